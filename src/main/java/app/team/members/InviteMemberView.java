/*
 * Invite form that reads the entered data, clears it, and shows error dialogs from resource ids.
 */
package app.team.members;

import app.mvp.MvpView;

public interface InviteMemberView extends MvpView {

   InviteMemberData getInviteData();

   void clearForm();

   void showErrorDialog(int titleId, int messageId);
}
