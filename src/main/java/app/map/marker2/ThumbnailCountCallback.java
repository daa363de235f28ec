/*
 * API listener that fills a game-camera info window from an ImageCountSummary. It loads the latest
 * thumbnail with Picasso into the image view through ThumbnailDrawableTarget, and shows how long
 * ago that image was created. It also writes the total count and today's count using translated
 * format strings. The placeholder bitmap given to the constructor is shown on an API error, on a
 * null summary, and as Picasso's error drawable.
 */
package app.map.marker2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.error.EHAPIError;
import com.squareup.picasso.Picasso;

import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.hunting.payload.gamecamera.ImageCountSummary;
import app.image.util.EmptyDrawableTarget;
import app.location.InfoWindowUpdateEvent;
import app.time.ElapsedTimeFormatter;

public class ThumbnailCountCallback implements ApiRequests.Listener {

    public final ImageView imageView;
    public final Bitmap bitmap;
    public final InfoWindowIconLoader renderer;
    public final TextView dateView;
    public final TextView countView;

    public ThumbnailCountCallback(InfoWindowIconLoader renderer, ImageView imageView, Bitmap bitmap, TextView dateView, TextView countView) {
        this.renderer = renderer;
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.dateView = dateView;
        this.countView = countView;
    }


    @Override
    public void onSuccess(Object o) {
        ImageCountSummary imageCountSummary = (ImageCountSummary) o;
        if (imageCountSummary != null && imageCountSummary.lastImage != null) {
            String imageUrl = imageCountSummary.lastImage.thumbImageFilepath;
            final com.squareup.picasso.RequestCreator creator = Picasso.get().load(imageUrl);
            creator.centerCrop();

            // Uses the view's measured size, so the view must already have been measured when the
            // response arrives.
            final int width = imageView.getMeasuredWidth();
            final int height = imageView.getMeasuredHeight();
            creator.resize(width, height);

            Drawable placeholderDrawable = new BitmapDrawable(renderer.context.getResources(), bitmap);
            // If the thumbnail fails to load, Picasso hands this drawable to
            // ThumbnailDrawableTarget.onBitmapFailed, which puts it back into the view.
            creator.error(placeholderDrawable);

            // The target reaches the image view through this callback.
            EmptyDrawableTarget imageTarget = new ThumbnailDrawableTarget(this);
            creator.into(imageTarget);

            final String relativeTime = ElapsedTimeFormatter.getInstance().formatElapsed(imageCountSummary.lastImage.created);
            dateView.setText(relativeTime);
            dateView.setVisibility(View.VISIBLE);
        }

        if (imageCountSummary != null) {
            String totalImages = renderer.translationManager.getTranslatedString(R.string.total_images);
            // The translated pattern must hold one placeholder that accepts totalCount, or
            // String.format throws.
            totalImages = String.format(totalImages, imageCountSummary.totalCount);
            String imagesToday = renderer.translationManager.getTranslatedString(R.string.images_today);
            imagesToday = String.format(imagesToday, imageCountSummary.countToday);
            // Both counts are shown on two lines of one TextView.
            countView.setText(String.format("%s\n%s", totalImages, imagesToday));
            // The event is posted only when counts were written; the null branch just restores the
            // placeholder.
            EasyhuntApp.eventBus.post(new InfoWindowUpdateEvent());
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onError(EHAPIError error) {
        // On an API error no event is posted, so the view keeps the placeholder bitmap.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
    }
}
