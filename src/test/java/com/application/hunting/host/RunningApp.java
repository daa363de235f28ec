package com.application.hunting.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** Base of the tests that run the app from its start, as a user would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    protected static StandInServer server;
    protected AppHost host;
    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws IOException {
        AndroidKeyStoreProvider.install();
        server = StandIn.server();
    }

    @Before
    public void launch() throws Exception {
        host = new AppHost(new PrintStream(screen, true, "UTF-8"));
        host.launch();
    }

    /** What the user sees now, as `show` prints it. */
    protected String screen() throws IOException {
        screen.reset();
        host.command("show");
        return screen.toString(StandardCharsets.UTF_8.name());
    }

    protected void logIn(String user, String password) throws IOException {
        host.command("type", "loginUsernameEditText", user);
        host.command("type", "loginPasswordEditText", password);
        host.command("tap", "loginButton");
    }
}
