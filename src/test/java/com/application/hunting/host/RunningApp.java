package com.application.hunting.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInServer;
import stubs.keystore.AndroidKeyStoreProvider;

/** Base of the tests that run the app from its start, as a user would, against the stand-in server, on the start's phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class RunningApp {
    protected static StandInServer server;
    protected AppHost host;
    private final ByteArrayOutputStream screen = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws IOException {
        AndroidKeyStoreProvider.install();
        server = StandIn.server();
    }

    /**
     * The app's component, encrypted store and rate prompt are process-wide statics: those of an earlier test would
     * hand this one the earlier app's event bus, stored login and preferences, where a phone starts a new process.
     */
    @Before
    public void launch() throws Exception {
        AppHost.newProcess();
        host = new AppHost(new PrintStream(screen, true, "UTF-8"));
        host.launch();
        // the first run opens the help over the login screen: the user closes it first
        if (screen().contains("window: ")) {
            host.command("back");
        }
    }

    @After
    public void close() {
        host.close();
    }

    /** The text the app shows for a string resource: its translation, as the app's translator gives it. */
    protected static String text(int id) {
        return app.translation.ui.TranslationManager.getInstance().getTranslatedString(id);
    }

    /** What the user sees now, as `show` prints it. */
    protected String screen() throws IOException {
        screen.reset();
        host.command("show");
        return screen.toString(StandardCharsets.UTF_8.name());
    }

    /** What the user sees once the text has appeared (or after ten seconds). */
    protected String screenWith(String text) throws Exception {
        String screen = screen();
        for (int i = 0; i < 40 && !screen.contains(text); i++) {
            Thread.sleep(250);
            host.settle();
            screen = screen();
        }
        return screen;
    }

    /** The map opens with its notices over it (the e-map's, the start-hunting warning, a pending settings warning): the user closes each. */
    protected void closeNotices() throws Exception {
        for (int i = 0; i < 5 && screen().contains("\nwindow: "); i++) {
            host.command("back");
        }
    }

    /** What the host printed since the last screen(), such as intents for other apps. */
    protected String printed() throws IOException {
        return screen.toString(StandardCharsets.UTF_8.name());
    }

    /** The first shown text view with that text below the view. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps X, scrolling down to it first while it lies below the screen, as the user looks for it. */
    protected void scrollAndTap(String name) throws IOException {
        for (int i = 0; ; i++) {
            try {
                host.command("tap", name);
                return;
            } catch (IllegalStateException e) {
                if (i == 5 || !e.getMessage().endsWith("off the screen")) {
                    throw e;
                }
                host.command("scroll", name);
            }
        }
    }

    protected void logIn(String user, String password) throws IOException {
        host.command("type", "loginUsernameEditText", user);
        host.command("type", "loginPasswordEditText", password);
        host.command("tap", "loginButton");
    }
}
