package com.application.hunting.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import stubs.keystore.AndroidKeyStoreProvider;

/**
 * Starts the app as the phone would, under Robolectric, with the stand-in server on this machine, and reads
 * the user's commands from standard input (the README lists them), on the screen of a common phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
// the app starts with the first command but `network`: the phone can be off its network from the start
@LazyApplication(LazyApplication.LazyLoad.ON)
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
        // the phone's log, which its logcat prints (stubs/bin/logcat stands in for logcat)
        File log = new File(System.getProperty("java.io.tmpdir"), "logcat-" + ProcessHandle.current().pid());
        log.deleteOnExit();
        ShadowLog.setTimeSupplier(() -> new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
        ShadowLog.stream = new PrintStream(new FileOutputStream(log), true, "UTF-8");
        new AppHost(System.out, true).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
