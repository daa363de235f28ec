/*
 * Forwards toolbar menu clicks on the report item creation fragment to its onOptionsItemSelected.
 * Toolbar items thus follow the options-menu path, and that method's result says whether the click
 * was handled.
 */
package app.hunting.report.callback;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.application.hunting.team.reports.HuntingReportItemCreateFragment;

public class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {

    public final HuntingReportItemCreateFragment fragment;

    public ToolbarMenuListener(HuntingReportItemCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return fragment.onOptionsItemSelected(item);
    }
}
