package com.application.hunting.feed.search;

import static org.junit.Assert.assertTrue;

import com.application.hunting.feed.profile.LoggedIn;
import org.junit.Test;

public class SearchTest extends LoggedIn {

    @Test
    public void explore() throws Exception {
        enter("olle@example.com", "olle123");
        host.command("tap", "open_search_image_button");
        host.command("type", "search_src_text", "Carl");
        System.out.println("S1" + screenWith("Carl Carlsson"));
        host.command("tap", "Carl Carlsson");
        System.out.println("S2" + screenWith("statusForFollowingText"));
        host.command("tap", "statusForFollowingLayout");
        Thread.sleep(1000); host.settle();
        System.out.println("S3" + screen());
        System.out.println("FOLLOWS " + server.store.follows);
        host.command("tap", "profileOptionsImageView");
        System.out.println("S4" + screen());
    }
}
