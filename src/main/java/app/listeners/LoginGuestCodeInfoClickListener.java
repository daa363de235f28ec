/*
 * Shows an info dialog about guest codes. Four translated strings are joined into one text, both
 * headings are made bold with spans computed from the string lengths, and the dialog is built,
 * shown and then handed to TranslationManager.
 */
package app.listeners;

import app.translation.ui.TranslationManager;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;

import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;

public class LoginGuestCodeInfoClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginGuestCodeInfoClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String infoBoxTitle1 = TranslationManager.getInstance().getTranslatedString(R.string.infobox_guest_code_title1);
        String infoBoxTitle2 = TranslationManager.getInstance().getTranslatedString(R.string.infobox_guest_code_title2);
        String infoBox1 = TranslationManager.getInstance().getTranslatedString(R.string.infobox_guest_code_message1);
        String infoBox2 = TranslationManager.getInstance().getTranslatedString(R.string.infobox_guest_code_message2);

        // Create a Rich Text
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The layout is heading, newline, body, blank line, heading, newline, body; the span
        // offsets below depend on exactly these separators.
        spannable.append(String.format("%s\n%s\n\n%s\n%s", infoBoxTitle1, infoBox1, infoBoxTitle2, infoBox2));

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a span from taking the bold
        // style.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, infoBoxTitle1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second heading starts after title1, one newline, body1 and two newlines, hence the
        // +3: with a 3-letter title1 and a 2-letter body1 it starts at 8 and ends at 8 plus
        // title2's length.
        spannable.setSpan(new StyleSpan(Typeface.BOLD),
                (infoBoxTitle1.length() + infoBox1.length() + 3),
                (infoBoxTitle1.length() + infoBox1.length() + infoBoxTitle2.length() + 3),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setCancelable(true);
        alert.setTitle("");
        alert.setMessage(spannable);
        // OK only dismisses the dialog; setCancelable(true) also lets the back button close it.
        alert.setPositiveButton(TranslationManager.getInstance().getTranslatedString(R.string.ok_button), new LoginOkDismissListener(activity));
        AlertDialog alertDialog = alert.create();
        alertDialog.show();

        // The dialog is passed to TranslationManager only after show().
        TranslationManager.getInstance().translateDialog(alertDialog);
    }
}
