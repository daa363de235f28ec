/*
 * Callback that receives a team's id together with the checked state of its checkbox.
 */
package app.conversation.callback;

public interface TeamCheckListener {
    void onTeamChecked(Boolean isChecked, int teamId);
}
