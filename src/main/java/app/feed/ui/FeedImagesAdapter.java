/*
 * Backs a grid of feed images, giving one square thumbnail cell per FeedImage, with no headers or
 * footers. The constructor sizes images from screen width divided by the configured column count.
 * Each view holder gets the shared ImagePresenter so taps reach it. Binding cancels any pending
 * Picasso load on a recycled view, clears it, then loads the thumbnail path, falling back to the
 * full image path. Item ids come from image ids, and a null image list counts as empty.
 */
package app.feed.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.di.AppComponent;
import app.feed2.FeedImage;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.RequestCreator;

public class FeedImagesAdapter extends UltimateViewAdapter {

    public ImagePresenter presenter;
    public UltimateRecyclerView recyclerView;
    public int columns;
    public int imageWidth;
    public List<FeedImage> images;

    public FeedImagesAdapter(final UltimateRecyclerView recyclerView, final ImagePresenter presenter) {
        // Both collaborators are required. A null one is rejected with IllegalArgumentException
        // here instead of failing later during binding or on a click.
        if (recyclerView == null || presenter == null) {
            throw new IllegalArgumentException("Arguments 'recyclerView' and 'presenter' cannot be null");
        }
        this.recyclerView = recyclerView;
        this.presenter = presenter;

        final Context context = ((AppComponent) EasyhuntApp.getComponent()).getContext();
        final Resources resources = context.getResources();
        // Uses integer division. For example, a 1080-pixel-wide display with 3 columns gives
        // 360-pixel images, and any remainder pixels are dropped. A column count of zero would
        // throw ArithmeticException.
        this.imageWidth = resources.getDisplayMetrics().widthPixels / resources.getInteger(R.integer.feed_images_number_of_columns);
        this.columns = context.getResources().getInteger(R.integer.feed_images_number_of_columns);
    }

    @Override
    public long getItemId(final int position) {
        // Assumes images is non-null and position is in range. A null entry in the list maps to
        // NO_ID.
        final FeedImage item = images.get(position);
        if (item != null) {
            return item.id;
        } else {
            return RecyclerView.NO_ID;
        }
    }

    @Override
    public long generateHeaderId(final int position) {
        // Every item returns header id 0, so all images fall into a single header group.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        final ImageViewHolder imageViewHolder = new ImageViewHolder(root);
        // The holder forwards clicks to the presenter. It is assigned here because the holder
        // constructor only receives the view.
        imageViewHolder.presenter = presenter;
        return imageViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(final View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(final View view) {
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder imageHolder = (ImageViewHolder) holder;
        final FeedImage feedImage = images.get(position);

        imageHolder.feedImage = feedImage;

        // Cancelling first stops a slow load meant for the previously bound image from landing in
        // this recycled view.
        Picasso.get().cancelRequest(imageHolder.imageView);
        imageHolder.imageView.setImageDrawable(null);
        String imageToShow;

        // Prefers the thumbnail. For example, an empty thumb path with a set image path loads the
        // full image. If both are empty, the view is left blank.
        if (!TextUtils.isEmpty(feedImage.thumbImageFilepath)) {
            imageToShow = feedImage.thumbImageFilepath;
        } else {
            imageToShow = feedImage.imageFilepath;
        }

        if (!TextUtils.isEmpty(imageToShow)) {
            // load the image with Picasso
            final RequestCreator request = Picasso.get().load(imageToShow);
            // Uses the holder's own width, computed the same way as this adapter's imageWidth, so
            // the centre crop is square.
            request.resize(imageHolder.imageWidth, imageHolder.imageWidth);
            request.centerCrop();
            request.into(imageHolder.imageView, null);
        }
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    }

    @Override
    public int getAdapterItemCount() {
        return (images != null ? images.size() : 0);
    }
}
