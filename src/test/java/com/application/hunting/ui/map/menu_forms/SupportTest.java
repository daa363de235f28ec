/*
 * Drives the support form opened from the login screen down its two paths. With a support token
 * from an earlier login, sending creates a server ticket, and the attached image shows up in the
 * store's files. Without a token, an invalid email is rejected, and a valid one ends in an email
 * chooser with no ticket. openSupportForm and fillAndSend are separate so the first test can
 * attach an image between them.
 */
package com.application.hunting.ui.map.menu_forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;
import com.application.hunting.activities.LoginScreenTest;
import com.application.hunting.host.RunningApp;
import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import standin.Store;

public class SupportTest extends RunningApp {

    private void reportProblem(String email, String subject) throws Exception {
        openSupportForm();
        fillAndSend(email, subject);
    }

    private void openSupportForm() throws Exception {
        host.command("tap", "reportButton");
        // button1 is the Android id of a dialog's positive button.
        host.command("tap", "button1");
    }

    private void fillAndSend(String email, String subject) throws Exception {
        host.command("type", "supportContactName", "Sam Support");
        host.command("type", "supportContactEmail", email);
        host.command("type", "supportSubject", subject);
        host.command("type", "supportMessage", "The map does not load");
        host.command("tap", "send_button");
    }

    /**
     * Counts ticket rows whose JSON text contains the subject, under the store lock. Because the
     * subjects carry System.nanoTime, tickets left by other tests do not match.
     */
    private long tickets(String subject) {
        synchronized (server.store) {
            return server.store.table("tickets").values().stream()
                    .filter(t -> t.toString().contains(subject)).count();
        }
    }

    /** A user who logged in before (the app keeps the support token) and logged out reports from the login screen. */
    @Test
    public void reportFromTheLoginScreenCreatesATicket() throws Exception {
        String email = LoginScreenTest.unique("two");
        JsonObject user = LoginScreenTest.newUser(email, "pw");
        server.store.addMember(user, LoginScreenTest.newPremiumTeam("Alpha Team"), "ROLE_ADMIN");
        server.store.addMember(user, LoginScreenTest.newPremiumTeam("Beta Team"), "ROLE_MEMBER");
        logIn(email, "pw");
        host.command("tap", text(R.string.logout_button));
        assertEquals(LoginActivity.class, host.current().getClass());

        // The nanoTime suffix makes this subject unique, so tickets(subject) counts only this
        // test's ticket.
        String subject = "Map " + System.nanoTime();
        openSupportForm();
        // Writes a 40x30 PNG to a temp file to serve as the picked gallery image.
        File screenshot = File.createTempFile("screenshot", ".png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.command("tap", "attach_image_button");
        host.command("tap", "Choose from gallery");
        // Delivers the gallery result by hand: it finds the dialog by
        // LoginActivity.SUPPORT_DIALOG_TAG, takes its first child fragment as the form, and calls
        // onActivityResult with request code 8101, RESULT_OK and the file's Uri.
        FragmentActivity login = (FragmentActivity) host.current();
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(LoginActivity.SUPPORT_DIALOG_TAG);
        Fragment form = dialog.getChildFragmentManager().getFragments().get(0);
        form.onActivityResult(8101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(screenshot)));
        fillAndSend(email, subject);

        // Exactly one ticket must exist for this subject, so a duplicate send would fail here.
        assertEquals(1, tickets(subject));
        synchronized (server.store) {
            JsonObject ticket = server.store.table("tickets").values().stream().filter(t -> t.toString().contains(subject)).findFirst().get();
            // The first entry of comment.uploads must be a key of store.files, which shows that
            // the image was uploaded and linked to the ticket.
            String upload = ticket.getAsJsonObject("comment").getAsJsonArray("uploads").get(0).getAsString();
            assertTrue(server.store.files.containsKey(upload));
        }
        // the confirmation shows once the app has the server's answer
        host.command("wait", text(R.string.request_for_support_created));
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.request_for_support_created)));
    }

    @Test
    public void withoutASupportTokenTheReportGoesByEmail() throws Exception {
        String subject = "Mail " + System.nanoTime();
        // A value with no address form brings up the invalid-email error instead of sending.
        reportProblem("not-an-address", subject);
        String screen = screen();
        assertTrue(screen, screen.contains(text(R.string.invite_member_error_invalid_email_message)));

        // Dismisses the error, then retries with a valid address in the same form.
        host.command("tap", "button1");
        host.command("type", "supportContactEmail", "sam@example.com");
        host.command("tap", "send_button");
        String printed = printed();
        // The fallback hands off through a chooser intent, which shows in the printed output as
        // android.intent.action.CHOOSER.
        assertTrue(printed, printed.contains("android.intent.action.CHOOSER"));
        // The email path must not create any server ticket.
        assertEquals(0, tickets(subject));
    }
}
