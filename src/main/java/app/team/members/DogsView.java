/*
 * Profile edit view that can also be told to refresh its dog list.
 */
package app.team.members;

import app.hunting.user.ProfileEditView;

public interface DogsView extends ProfileEditView {

	void refreshDogs();
}
