// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. The options a MapView starts with.
package com.mapbox.mapboxsdk.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapboxMapOptions implements Parcelable {
    public static final Parcelable.Creator<MapboxMapOptions> CREATOR = new Parcelable.Creator<MapboxMapOptions>() {
        @Override
        public MapboxMapOptions createFromParcel(Parcel in) {
            MapboxMapOptions options = new MapboxMapOptions();
            if (in.readInt() == 1) {
                LatLng target = in.readParcelable(LatLng.class.getClassLoader());
                options.cameraPosition = new CameraPosition(target, in.readDouble(), in.readDouble(), in.readDouble(), null);
            }
            options.textureMode = in.readInt() == 1;
            return options;
        }

        @Override
        public MapboxMapOptions[] newArray(int size) {
            return new MapboxMapOptions[size];
        }
    };

    private CameraPosition cameraPosition;
    private boolean textureMode;

    public MapboxMapOptions camera(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public CameraPosition getCamera() {
        return cameraPosition;
    }

    public MapboxMapOptions textureMode(boolean textureMode) {
        this.textureMode = textureMode;
        return this;
    }

    public boolean getTextureMode() {
        return textureMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cameraPosition == null ? 0 : 1);
        if (cameraPosition != null) {
            dest.writeParcelable(cameraPosition.target, flags);
            dest.writeDouble(cameraPosition.zoom);
            dest.writeDouble(cameraPosition.tilt);
            dest.writeDouble(cameraPosition.bearing);
        }
        dest.writeInt(textureMode ? 1 : 0);
    }
}
