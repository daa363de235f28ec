/*
 * Shows a user's details page through IconTitleDetailsFragment with a UserDetailsPresenter. When
 * the shown item id equals the feed profile id, an options menu is added whose edit item posts an
 * open-edit event. As a DogsView, it answers refreshDogs with a centred popup offering call and
 * SMS, and each choice calls back into the presenter.
 */
package com.application.hunting.team.members;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.ui.IconTitleDetailsFragment;

import app.core.AppPreferences;
import app.hunting.user.OverflowPopupMenu;
import app.hunting.core.events.feed.OpenEditCurrentUserEvent;
import app.team.members.DogsView;

public class UserDetailsFragment
        extends IconTitleDetailsFragment<UserDetailsPresenter>
        implements DogsView {

    /**
     * The class's full name, used as its tag.
     */
    public static final String TAG = UserDetailsFragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = ensureArguments();
        // getLong returns 0 when the key is absent, so a missing argument is compared as 0.
        Long itemId = args.getLong("ITEM_ID_ARG");
        // Only a matching id turns on the options menu, and with it the edit item.
        if (itemId == AppPreferences.getFeedProfileId()) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds this menu's items after the superclass's, then styles the whole menu.
        menuInflater.inflate(R.menu.menu_change, menu);
        textFormatter.styleMenu(menu);
    }

    /**
     * Edit posts an OpenEditCurrentUserEvent on the app bus. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int className = menuItem.getItemId();

        if (className == R.id.action_edit) {
            EasyhuntApp.eventBus.post(new OpenEditCurrentUserEvent());

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void refreshDogs() {
        // If the grid layout is null, no popup is shown.
        if (detailsGridLayout != null) {
            OverflowPopupMenu popupMenu = new OverflowPopupMenu(
                detailsGridLayout,
                R.menu.menu_phone,
                menuItem -> {
                    // Items other than call and SMS do nothing.
                    switch (menuItem.getItemId()) {
                        case R.id.action_call:
                            ((UserDetailsPresenter) getPresenter()).callUser();
                            break;
                        case R.id.action_sms:
                            ((UserDetailsPresenter) getPresenter()).smsUser();
                            break;
                        default:
                            break;
                    }
                }
            );

            popupMenu.itemLayoutResId = R.layout.item_centered_text;

            // With zero offsets, the popup sits at the centre of the grid layout.
            popupMenu.show(Gravity.CENTER, 0, 0);
        }
    }
}
