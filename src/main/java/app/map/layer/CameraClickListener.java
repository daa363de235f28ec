package app.map.layer;

import app.map.marker2.GameCameraMarker;
import app.map.marker2.MarkerGroup;

public class CameraClickListener implements MarkerGroup.MarkerListener {

    public final CameraLayerHelper layerHelper;

    public CameraClickListener(CameraLayerHelper _layerHelper) {
        layerHelper = _layerHelper;
    }

    @Override
    public void onMarkerSelected(MarkerGroup.MarkerItem item) {
        // Only GameCameraMarker items are handled; selecting any other marker type does nothing.
        if(item instanceof GameCameraMarker){
            layerHelper.addMarker(item, 17.0f);
        }
    }

}
