/*
 * Item presenter for feed images that also receives taps by image id.
 */
package app.feed.ui;

import app.feed2.FeedImage;
import app.mvp.list.ItemsPresenter;

public interface ImagePresenter extends ItemsPresenter<FeedImage> {

    void onImageClicked(final long imageId);
}
