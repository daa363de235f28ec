/*
 * Header action for the conversation info screen. It asks for confirmation before deleting,
 * showing a translated title and message through the fragment's showConfirmDialog.
 */
package app.syledor;

import app.translation.ui.TranslationManager;

import android.view.View;

import com.application.hunting.R;
import com.application.hunting.ui.MenuFormHeaderFragment;

public class DeleteConversationClickListener implements MenuFormHeaderFragment.OnActionClickListener {

    public final SyledorInfoMenuFragment fragment;

    public DeleteConversationClickListener(SyledorInfoMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Request code 0 with no payload tells this prompt apart from the participant prompt in
        // InfoItemActionListener, which uses code 1 and a Pair.
        fragment.showConfirmDialog(
                TranslationManager.getInstance().getTranslatedString(R.string.questionbox_delete_syledor_title),
                TranslationManager.getInstance().getTranslatedString(R.string.questionbox_delete_syledor_message),
                0,
                null);
    }
}
