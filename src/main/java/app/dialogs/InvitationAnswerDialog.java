/*
 * Dialog listing the invitation answers as single-choice options, apart from NULL and UNEXPECTED,
 * with the current answer preselected. Choosing one posts an InvitationDeclineReply with the
 * invitation id and the chosen answer, then closes.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHCalendarInvitation.InvitationAnswer;

import app.payload.calendar.InvitationDeclineReply;

import java.util.Arrays;
import java.util.List;

public class InvitationAnswerDialog extends BaseStandFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<InvitationAnswer> answers = InvitationAnswer.
                getAllAnswers(Arrays.asList(InvitationAnswer.NULL, InvitationAnswer.UNEXPECTED));
        String[] titles = new String[answers.size()];
        for (int i = 0; i < answers.size(); i++) {
            InvitationAnswer answer = answers.get(i);
            titles[i] = answer.getLocalizedTitle();
        }

        // Bundle.getLong returns 0 when the id argument is missing.
        Long invitationId = getArguments().getLong("INVITATION_ID_ARG");
        // indexOf gives -1 when the current answer is missing, null or one of the excluded values,
        // and -1 leaves no option checked.
        int checkedItem = answers.indexOf((InvitationAnswer) getArguments().getSerializable("CURRENT_ANSWER_ARG"));

        return new AlertDialog.Builder(getActivity())
                .setTitle(dialogHelper.getTranslatedString(R.string.answer_to_invitation))
                .setCancelable(true)
                .setSingleChoiceItems(titles, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InvitationAnswer answer = answers.get(which);
                        // which indexes titles, and titles were built in the same order as
                        // answers, so it picks the matching answer.
                        EasyhuntApp.eventBus.post(new InvitationDeclineReply(invitationId, answer));

                        dialog.dismiss();
                    }
                })
                .create();
    }
}
