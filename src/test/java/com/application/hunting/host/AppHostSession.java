package com.application.hunting.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.keystore.AndroidKeyStoreProvider;

/**
 * Starts the app as the phone would, under Robolectric, with the stand-in server on this machine, and reads
 * the user's commands from standard input (the README lists them), on the screen of a common phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppHostSession {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHostSession.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AndroidKeyStoreProvider.install();
        StandIn.server();
    }

    @Test
    public void session() throws Exception {
        new AppHost(System.out, true).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
