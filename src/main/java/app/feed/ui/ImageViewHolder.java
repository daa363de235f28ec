/*
 * Holds one feed-image cell. It finds the root layout and image view, and computes a square side
 * from screen width over column count. When the root layout is tapped, it forwards the bound
 * image's id to the presenter.
 */
package app.feed.ui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.application.hunting.R;

import app.feed2.FeedImage;
import app.image.util.ShareUtils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

public class ImageViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {

    public final int imageWidth;
    public ViewGroup rootLayout;
    public ImageView imageView;
    public FeedImage feedImage;
    public ImagePresenter presenter;

    public ImageViewHolder(final View itemView) {
        super(itemView);
        final Resources resources = itemView.getContext().getResources();
        this.imageWidth = resources.getDisplayMetrics().widthPixels / resources.getInteger(R.integer.feed_images_number_of_columns);

        rootLayout = (ViewGroup) itemView.findViewById(R.id.item_image_root_layout);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);

        // The root layout may be missing from the inflated view. In that case no click listener is
        // set and taps do nothing.
        if (rootLayout != null) {
            ShareUtils.measureAndLayout(rootLayout, 0, 0, 0, 0);
            rootLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        // presenter and feedImage are assigned by the adapter after construction, so both are
        // checked before use.
        if (presenter != null && feedImage != null && id == R.id.item_image_root_layout) {
            presenter.onImageClicked(feedImage.id);
        }
    }
}
