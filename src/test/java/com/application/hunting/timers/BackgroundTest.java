/*
 * Tests the app's background work: the position-sending service, the alarms for keep-alive pings
 * and shut-off, the WorkManager keep-alive works, the feed heartbeat, unread badges, the
 * translations download and push messages with their tokens. Tests drive the running app with host
 * commands, read the server store under its lock, and inspect started services, alarms and
 * notifications through Robolectric shadows, matching by component class name. Robolectric only
 * records service start requests, so a test that needs the position service builds and starts it
 * from the Intent the app sent and destroys it at the end. The before hook clears the static
 * timers and the service's running flag so nothing carries over from an earlier test.
 */
package com.application.hunting.timers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import android.widget.CheckBox;
import app.tracking.timer.AlarmScheduler;
import com.application.hunting.R;
import org.junit.Before;
import androidx.work.WorkerParameters;
import app.core.AppPreferences;
import app.notification.fcm.FcmNotifier;
import app.dao.TranslationDbHelper;
import app.events.feed.KeepAliveEvent;
import com.application.hunting.EasyhuntApp;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import org.robolectric.shadows.ShadowAlarmManager;
import android.content.Context;
import android.content.Intent;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.activities.LoginActivity;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import standin.Store;

public class BackgroundTest extends RunningApp {

    @Before
    public void noTimersLeftFromEarlierSessions() {
        // The timers and the running flag are static and outlive a single test. Clearing them
        // first means later checks of running and of the alarms see only this test's state.
        AlarmScheduler.stopAllTimers();
        SendPositionToServerService.running = false;
    }

    /**
     * Event bus subscriber that counts KeepAliveEvents. It is registered only around an idled span
     * of time, so beats outside that span are not counted.
     */
    public static class BeatCounter {
        public int beats;

        public void onEvent(KeepAliveEvent event) {
            beats++;
        }
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void grantLocation() {
        // Grants fine, coarse and background location to the Robolectric application, so the
        // location permission checks on the login path pass.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** Logs in with "turn on hunting mode" ticked; returns the position service the app asked for. */
    private Intent huntingLogIn(String user, String password) throws Exception {
        grantLocation();
        // A tap toggles the box, so it is tapped only when the box is unticked.
        if (!((CheckBox) host.current().findViewById(R.id.turnOnHuntingModeCheckBox)).isChecked()) {
            host.command("tap", "turnOnHuntingModeCheckBox");
        }
        logIn(user, password);
        awaitFeed();
        Intent started;
        // Drains the recorded start requests and skips other services. It returns the first
        // request for the position service, or null once the queue is empty. The intents it reads
        // are consumed, so later calls do not see them again.
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && started.getComponent().getClassName().equals(SendPositionToServerService.class.getName())) {
                return started;
            }
        }
        return null;
    }

    private void awaitFeed() {
        // Settles at most five times and does not fail when the feed never shows, leaving that to
        // the caller's assertions.
        for (int i = 0; i < 5 && !(host.current() instanceof FeedActivity); i++) {
            host.settle();
        }
    }

    private List<JsonObject> positionsOf(long userId) {
        synchronized (server.store) {
            // Every position row must have a userId, or getAsLong on the missing member throws.
            return server.store.where("userPositions", p -> p.get("userId").getAsLong() == userId);
        }
    }

    /** A premium team's admin logs in with hunting mode ticked; the service runs as the system would run it. */
    private ServiceController<SendPositionToServerService> startHunting() throws Exception {
        // Team 1 is made premium first, because a basic team never starts the service, as
        // basicTeamNeverStartsThePositionService shows.
        server.makePremium(1);
        Intent intent = huntingLogIn("admin@example.com", "admin123");
        assertNotNull("position service started", intent);
        // Builds the service from the recorded Intent, runs onCreate and then onStartCommand with
        // flags 0 and start id 1. Each caller destroys the controller at the end of its test.
        return Robolectric.buildService(SendPositionToServerService.class, intent).create().startCommand(0, 1);
    }

    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Returns the first alarm whose PendingIntent was made for the given receiver class, or
        // null when none is scheduled.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (target.getComponent() != null && target.getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void premiumHuntingSendsPositionFixesToTheServer() throws Exception {
        ServiceController<SendPositionToServerService> service = startHunting();
        assertTrue(SendPositionToServerService.running);
        int before = positionsOf(1).size();
        // One GPS fix must add exactly one position row, and the newest row must hold latitude
        // 63.8 within 0.001.
        host.command("gps", "63.8", "20.25");
        List<JsonObject> after = positionsOf(1);
        assertEquals(before + 1, after.size());
        assertEquals(63.8, after.get(after.size() - 1).get("latitude").getAsDouble(), 0.001);
        service.destroy();
    }

    @Test
    public void basicTeamNeverStartsThePositionService() throws Exception {
        synchronized (server.store) {
            // Team 1 is made basic before the login.
            server.store.get("teams", 1).addProperty("memberStatus", "BASIC");
        }
        // Null means none of the recorded start requests was for the position service.
        assertNull(huntingLogIn("admin@example.com", "admin123"));
        assertFalse(SendPositionToServerService.isServiceAllowed());
    }

    @Test
    public void iAmAliveAlarmPingsTheServerAndReschedules() throws Exception {
        ServiceController<SendPositionToServerService> service = startHunting();
        synchronized (server.store) {
            // lastAlive is removed first, so if it is present after the wait it can only come from
            // this test's ping.
            server.store.get("users", 1).remove("lastAlive");
        }
        assertNotNull(alarmFor(SendIamAliveBroadcastReceiver.class));
        // After the wait the alarm has fired, the server has recorded lastAlive, and an alarm for
        // the same receiver is scheduled again.
        host.command("wait", "600");
        synchronized (server.store) {
            assertTrue(server.store.get("users", 1).has("lastAlive"));
        }
        assertNotNull(alarmFor(SendIamAliveBroadcastReceiver.class));
        service.destroy();
    }

    @Test
    public void keepAliveWorkerRestartsAKilledService() throws Exception {
        ServiceController<SendPositionToServerService> service = startHunting();
        // Once hunting starts, exactly five keep-alive works with this tag are enqueued.
        assertEquals(5, WorkManager.getInstance(app()).getWorkInfosByTag("KEEP_APP_ALIVE_REQUEST_TAG").get()
                .stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).count());
        service.destroy();
        // Empties the recorded start requests, so the next one read can only come from the worker.
        while (shadowOf(app()).getNextStartedService() != null) {
            // drop the earlier start requests
        }
        // The worker parameters are built by hand with the keep-alive tag and run attempt 0; the
        // collaborators the test does not need are null.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.singleton("KEEP_APP_ALIVE_REQUEST_TAG"),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        // doWork runs on the test thread, must return success, and must ask for the position
        // service to be started again.
        assertEquals(ListenableWorker.Result.success(), new KeepAppAliveWorker(app(), params).doWork());
        Intent restarted = shadowOf(app()).getNextStartedService();
        assertEquals(SendPositionToServerService.class.getName(), restarted.getComponent().getClassName());
        // the restarted service runs, and the works run as their time comes, every 15 minutes; once background
        // location is taken away, the next one (the second run of the one due at 3 minutes) stops the service
        service = Robolectric.buildService(SendPositionToServerService.class, restarted).create().startCommand(0, 1);
        host.command("wait", "1000");
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        host.command("wait", "200");
        // The first recorded stop request must be for the position service.
        assertEquals(SendPositionToServerService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void shutOffAlarmAfterHoursInBackgroundEndsHuntingAndSession() throws Exception {
        ServiceController<SendPositionToServerService> service = startHunting();
        // Cancel dismisses the open dialog; then the map tab is opened and the home press sends
        // the app to the background.
        host.command("tap", "Cancel");
        host.command("tap", "mapTabButton");
        host.command("home");
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(ShutOffBroadcastReceiver.class);
        assertNotNull(alarm);
        // The shut-off alarm must fire two hours ahead: 2 × 3,600,000 = 7,200,000 ms, give or take
        // one minute.
        assertEquals(2 * 3600000L, alarm.triggerAtTime - System.currentTimeMillis(), 60000L);
        host.command("wait", "7300");
        // The wait goes past the alarm: the session is logged out and the service is no longer
        // allowed.
        assertFalse(AppPreferences.isLoggedIn());
        assertFalse(SendPositionToServerService.isServiceAllowed());
        host.command("open");
        String screen = screen();
        assertTrue(screen, screen.contains("activity: " + LoginActivity.class.getName()));
        // the map that started the login screen ended with it: back leaves the app
        host.command("tap", "OK");
        host.command("back");
        screen = screen();
        // "activity: none" means the back press from the login screen closed the app, with no
        // activity left behind it.
        assertTrue(screen, screen.contains("activity: none"));
        service.destroy();
    }

    @Test
    public void swipingTheTaskAwayStopsHunting() throws Exception {
        ServiceController<SendPositionToServerService> service = startHunting();
        // Simulates the user swiping the task away. The service must stop itself, clear the
        // hunting-started preference and no longer be allowed.
        service.get().onTaskRemoved(null);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(AppPreferences.getBoolean("huntingStartedPref", false));
        assertFalse(SendPositionToServerService.isServiceAllowed());
        service.destroy();
    }

    @Test
    public void feedHeartbeatBeatsEveryTwoMinutes() throws Exception {
        logIn("carl@example.com", "carl123");
        awaitFeed();
        host.settle();
        // a beat fetches the own feed profile: a follow request sent meanwhile shows in the profile tab's badge
        server.store.follows.put("5>3", "NEW");
        BeatCounter counter = new BeatCounter();
        EasyhuntApp.eventBus.register(counter);
        // Moves the main looper four minutes ahead in virtual time, which gives two beats at two
        // minutes each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        EasyhuntApp.eventBus.unregister(counter);
        assertEquals(2, counter.beats);
        String screen = screenWith("profileTabBadge TextView \"1\"");
        // The follow entry is removed before the assertion, so a failing assertion does not leave
        // it in the store for later tests.
        server.store.follows.remove("5>3");
        assertTrue(screen, screen.contains("profileTabBadge TextView \"1\""));
        // back from the home screen, the feed beats again
        host.command("home");
        host.command("open");
        EasyhuntApp.eventBus.register(counter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        EasyhuntApp.eventBus.unregister(counter);
        // The counter keeps its earlier 2, so any beat after the return makes it larger.
        assertTrue(counter.beats > 2);
    }

    @Test
    public void unreadCountersFromTheLoginReplyShowAsBadges() throws Exception {
        long carl;
        synchronized (server.store) {
            carl = server.store.userByName("carl@example.com").get("id").getAsLong();
            // Adjusts the FEED counter by the difference, so it ends at 3 whatever it held; for
            // example a value of 1 gets +2.
            server.store.count(carl, "FEED", 3 - server.store.counter(carl, "FEED"));
        }
        logIn("carl@example.com", "carl123");
        awaitFeed();
        String screen = screen();
        // The counter comes with the login reply and shows as the feed tab's badge.
        assertTrue(screen, screen.contains("feedTabBadge TextView \"3\""));
    }

    @Test
    public void startDownloadsEveryLanguagesTranslations() throws Exception {
        for (String language : new String[] {"en", "sv", "de"}) {
            int served;
            synchronized (server.store) {
                // The number of keys the server holds for the language. The app's local database
                // must hold the same number, checked language by language with the language as the
                // assertion message.
                served = server.store.translations.getAsJsonObject(language).size();
            }
            assertEquals(language, served, TranslationDbHelper.loadTranslations(language).size());
        }
    }

    @Test
    public void pushMessagesRaiseTheBadgesAndShowNotifications() throws Exception {
        long carl;
        synchronized (server.store) {
            carl = server.store.userByName("carl@example.com").get("id").getAsLong();
            // Each counter is lowered by its own value to zero, so each push below raises its
            // badge from 0 to 1.
            server.store.count(carl, "FEED", -server.store.counter(carl, "FEED"));
            server.store.count(carl, "CHAT:1", -server.store.counter(carl, "CHAT:1"));
        }
        server.makePremium(1);
        logIn("carl@example.com", "carl123");
        awaitFeed();
        synchronized (server.store) {
            server.store.get("teams", 1).addProperty("memberStatus", "BASIC");
        }
        // A FEED push raises the feed badge and posts a notification with its title and body. The
        // CHAT push for team 1 raises the map tab's badge.
        host.command("push", "category=FEED title=New post body=Bertil posted");
        host.command("push", "category=CHAT teamId=1 body=Drive starts");
        String screen = screen();
        assertTrue(screen, screen.contains("feedTabBadge TextView \"1\""));
        assertTrue(screen, screen.contains("mapTabBadge TextView \"1\""));
        assertTrue(screen, screen.contains("notification: \"New post\" \"Bertil posted\""));
    }

    @Test
    public void aNewPushTokenReachesTheServer() throws Exception {
        logIn("bertil@example.com", "bertil123");
        awaitFeed();
        // The new token arrives while the user is logged in and must be stored on the user's
        // server record.
        host.command("token", "push-token-bertil");
        synchronized (server.store) {
            assertEquals("push-token-bertil", server.store.userByName("bertil@example.com").get("pushToken").getAsString());
        }
    }

    /** Firebase hands out a token once; after the app starts again the next login still sends it. */
    @Test
    public void aPushTokenFromBeforeARestartReachesTheServerAtLogin() throws Exception {
        // The token is issued before any login and then the app is closed. Clearing the static
        // token simulates a fresh process, so the login can only send a token the app kept from
        // before.
        host.command("token", "push-token-carl");
        close();
        FcmNotifier.token = null;
        launch();
        logIn("carl@example.com", "carl123");
        awaitFeed();
        synchronized (server.store) {
            assertEquals("push-token-carl", Store.s(server.store.userByName("carl@example.com"), "pushToken"));
        }
    }

    @Test
    public void pushMessagesAfterLogoutAreDropped() throws Exception {
        // No one is logged in during this test, so the push must post no notification.
        host.command("push", "category=FEED body=Nobody sees this");
        assertTrue(shadowOf((android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
