package app.gamecamera.images;

import app.hunting.payload.gamecamera.ImageInfo;

import app.mvp.MvpView;

import java.util.List;
import java.util.Map;

/**
 * View side of the game camera gallery; receives image groups keyed by day.
 */
public interface GameCameraImagesView extends MvpView {
    /**
     * Called when images have been loaded and the list should show them
     *
     * @param images images grouped by date
     */
    void setImages(Map<Long, List<ImageInfo>> images);
}
