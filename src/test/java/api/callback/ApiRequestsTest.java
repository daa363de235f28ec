/*
 * Logs in, registers a subscriber on the app's event bus, asks the API layer for the current
 * user's feed profile and then lets the host run until idle. The subscriber keeps the delivered
 * FeedUserTag and the looper it arrived on. The test checks these against the logged-in e-mail and
 * the main looper.
 */
package api.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import app.feed.FeedUserTag;
import com.application.hunting.EasyhuntApp;
import com.application.hunting.host.RunningApp;
import org.junit.Test;

public class ApiRequestsTest extends RunningApp {

    /** Records the profile event and the thread it arrived on. */
    public static class ProfileSubscriber {
        public FeedUserTag event;
        public Looper looper;

        /**
         * The bus calls this with each FeedUserTag posted while the subscriber is registered.
         * Saving Looper.myLooper() here records which thread ran the handler.
         */
        public void onEventMainThread(FeedUserTag event) {
            this.event = event;
            this.looper = Looper.myLooper();
        }
    }

    @Test
    public void requestCarriesTheSessionAndItsAnswerArrivesOnTheMainThread() throws Exception {
        logIn("admin@example.com", "admin123");
        ProfileSubscriber subscriber = new ProfileSubscriber();
        EasyhuntApp.eventBus.register(subscriber);

        // A null argument is passed. The answer is read only through the registered subscriber.
        EasyhuntApp.apiRequests.fetchCurrentUserFeedProfile(null);
        // Drains queued work so the response has been posted and delivered before the subscriber's
        // fields are read. Without it, event would still be null.
        host.settle();

        assertNotNull("the server answered the session's request", subscriber.event);
        assertEquals("admin@example.com", subscriber.event.feedUser.getEmail());
        assertSame(Looper.getMainLooper(), subscriber.looper);
    }
}
