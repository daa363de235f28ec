/*
 * Maps tab selections to feed streams on the view and tints tab icons. Picking the EASY_TALK tab
 * switches the stream, resets the previously selected tab, and after one second restores that
 * earlier tab's stream. Any other tab becomes the new remembered selection.
 */
package app.feed.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Handler;

import com.application.hunting.feed.FeedStream;
import com.google.android.material.tabs.TabLayout;

import app.fields.TabIconTinter;

public class FeedTabSelectedListener extends TabIconTinter {

    public FeedView view;
    /**
     * Holds the last tab position that was not EASY_TALK. It is -1 only until the constructor
     * seeds it from the view's current stream.
     */
    public int selectedPosition = -1;

    public FeedTabSelectedListener(final TabLayout tabLayout, final FeedView view) {
        super(tabLayout, view.getStream().getPosition());
        this.view = view;
        selectedPosition = view.getStream().getPosition();
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        activateTabs();

        final FeedStream selectedStream = FeedStream.fromPosition(tab.getPosition());
        view.setStream(selectedStream);

        if (selectedStream == FeedStream.EASY_TALK) {
            resetTab(selectedPosition);
            // new Handler() binds to the calling thread's looper. The delayed restore still runs
            // even if another tab is picked within that second.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    view.setStream(FeedStream.fromPosition(selectedPosition));
                }
            }, 1000);
        } else {
            selectedPosition = tab.getPosition();
        }
    }

    @Override
    public Drawable tintIcon(final Drawable icon, final int position) {
        final int ordinal = FeedStream.fromPosition(position).ordinal();
        // Insets the icons of the first two declared streams by 2 pixels on every side. All other
        // icons are returned unchanged.
        return ordinal == 0 || ordinal == 1 ? new InsetDrawable(icon, 2) : icon;
    }
}
