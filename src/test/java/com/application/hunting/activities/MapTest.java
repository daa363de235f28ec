package com.application.hunting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.hunting.host.RunningApp;
import org.junit.After;
import org.junit.Test;

public class MapTest extends RunningApp {

    @After
    public void backToBasic() {
        synchronized (server.store) {
            server.store.get("teams", 1).addProperty("memberStatus", "BASIC");
        }
    }

    private void openMap(boolean premium) throws Exception {
        if (premium) {
            server.makePremium(1);
        }
        logIn("admin@example.com", "admin123");
        System.out.println("FEED>>>" + screen());
        host.command("tap", "mapTabButton");
    }

    @Test
    public void explore() throws Exception {
        openMap(true);
        System.out.println("SCREEN>>>" + screen());
        assertEquals(MapActivity.class, host.current().getClass());
    }
}
