/*
 * Lets callers reach a map view and set its render mode without depending on the class that holds
 * it.
 */
package app.map2;

public interface MapHolder {

    void setRenderMode(int renderMode);
    HuntingMapView getMapView();
}
