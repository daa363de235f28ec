/*
 * Marker for a game camera with a fixed "game_camera" icon and no icon scale. The id and
 * coordinates are read from the camera and its position on every call. The constructor throws
 * IllegalArgumentException when the camera is null.
 */
package app.map.marker2;

import com.application.hunting.dao.EHGameCamera;

public class GameCameraMarker extends BaseMapMarker {

    public EHGameCamera camera;

    public GameCameraMarker(EHGameCamera camera) {
        super();
        if (camera == null) {
            throw new IllegalArgumentException("Argument 'symbol' cannot be null");
        }
        this.camera = camera;
        this.iconScale = null;
    }

    @Override
    public String getId() {
        return camera.getId().toString();
    }

    @Override
    public Double getLatitude() {
        // A camera with no position fails here with a NullPointerException.
        return camera.getPosition().getLatitude();
    }

    @Override
    public Double getLongitude() {
        return camera.getPosition().getLongitude();
    }

    @Override
    public String getIconImage() {
        return "game_camera";
    }
}
