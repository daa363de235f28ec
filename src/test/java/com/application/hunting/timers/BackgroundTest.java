package com.application.hunting.timers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class BackgroundTest extends RunningApp {

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** Logs in with "turn on hunting mode" ticked; returns the position service the app asked for. */
    private Intent huntingLogIn(String user, String password) throws Exception {
        grantLocation();
        host.command("tap", "turnOnHuntingModeCheckBox");
        logIn(user, password);
        for (int i = 0; i < 5 && !(host.current() instanceof FeedActivity); i++) {
            host.settle();
        }
        Intent started;
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && started.getComponent().getClassName().equals(SendPositionToServerService.class.getName())) {
                return started;
            }
        }
        return null;
    }

    private List<JsonObject> positionsOf(long userId) {
        synchronized (server.store) {
            return server.store.where("userPositions", p -> p.get("userId").getAsLong() == userId);
        }
    }

    @Test
    public void premiumHuntingSendsPositionFixesToTheServer() throws Exception {
        server.makePremium(1);
        Intent intent = huntingLogIn("admin@example.com", "admin123");
        assertNotNull("position service started", intent);
        ServiceController<SendPositionToServerService> service =
                Robolectric.buildService(SendPositionToServerService.class, intent).create().startCommand(0, 1);
        assertTrue(SendPositionToServerService.running);
        int before = positionsOf(1).size();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(63.8);
        fix.setLongitude(20.25);
        fix.setAccuracy(12);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        host.settle();
        List<JsonObject> after = positionsOf(1);
        assertEquals(before + 1, after.size());
        assertEquals(63.8, after.get(after.size() - 1).get("latitude").getAsDouble(), 0.001);
        service.destroy();
    }
}
