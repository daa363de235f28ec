/*
 * Forwards toolbar menu clicks to the move-object fragment's options handler.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.application.hunting.activities.MoveMapObjectFragment;

public class MoveMapObjectMenuItemListener implements Toolbar.OnMenuItemClickListener {

    public final MoveMapObjectFragment fragment;

    public MoveMapObjectMenuItemListener(MoveMapObjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The returned boolean tells the toolbar whether the fragment consumed the click.
        return fragment.onOptionsItemSelected(item);
    }
}
