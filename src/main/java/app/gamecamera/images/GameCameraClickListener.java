/*
 * Click listener that holds only the owning dialog, which image rows read to open the full-size
 * image.
 */
package app.gamecamera.images;

import app.gamecamera.images.adapter.ImageListAdapter;

public class GameCameraClickListener implements ImageListAdapter.OnImageClickListener {
    public final GameCameraDialog dialog;

    public GameCameraClickListener(GameCameraDialog dialog) {
        this.dialog = dialog;
    }

}
