package app.feed.ui2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.application.hunting.R;
import com.application.hunting.network.model.feed.FeedEntry;

import app.utils.AppUtils;

/**
 * Clickable group name inside a header title. A tap hands the header's entry to
 * presenter.addEntry.
 */
public class EntryNameSpan extends ClickableSpan {

    public final FeedHeaderAdapter owner;
    public final FeedEntry entry;

    public EntryNameSpan(FeedHeaderAdapter owner, FeedEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        owner.presenter.addEntry(entry);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Drops the default link underline and paints orange, matching the ForegroundColorSpan
        // used for targets.
        ds.setUnderlineText(false);
        ds.setColor(AppUtils.getColor(R.color.orange));
    }
}
