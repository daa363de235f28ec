package app.feed.ui;

import app.feed2.FeedImage;
import app.mvp.list.ListPresenter;

/**
 * List presenter for feed images that also receives image clicks by id.
 */
public interface ImagePresenter extends ListPresenter<FeedImage> {

    void onImageClicked(final long imageId);
}
