/*
 * Members screen that receives members, guests and dogs in one call.
 */
package app.team.members;

import app.mvp.MvpView;

public interface TeamMembersView extends MvpView {

	void showMembers(TeamMembersData data);
}
