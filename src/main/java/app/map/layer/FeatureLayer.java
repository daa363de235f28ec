/*
 * Base for layers backed by a GeoJSON source whose features a subclass builds. displayLayer pushes
 * freshly built features and clearLayer pushes an empty list. Both go through updateSource, which
 * waits for the map style and then replaces the source's data.
 */
package app.map.layer;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public abstract class FeatureLayer extends BaseLayer {

    public FeatureLayer(MapboxMap mapboxMap, String sourceId, String layerId) {
        super(mapboxMap, sourceId, layerId);
    }

    @Override
    public void displayLayer() {
        updateFeatures(null);
    }

    @Override
    public void clearLayer() {
        updateFeatures(new ArrayList<>());
    }

    public GeoJsonSource createSource(boolean isPrecreate) {

        // When precreating, the collection is empty and buildFeatures is not called.
        List<Feature> features = isPrecreate ? new ArrayList<Feature>() : buildFeatures();

        FeatureCollection featureCollection = FeatureCollection.fromFeatures(features);
        return new GeoJsonSource(sourceId, featureCollection);
    }

    public void updateFeatures(List<Feature> features) {
        // A null list means rebuild through buildFeatures; an empty list clears the source.
        updateSource(FeatureCollection.fromFeatures(features == null ? buildFeatures() : features));
    }

    public void updateSource(FeatureCollection featureCollection) {
        mapboxMap.getStyle(style -> applySource(featureCollection, style));
    }

    public void applySource(FeatureCollection featureCollection, Style style) {
        GeoJsonSource source = (GeoJsonSource) style.getSourceAs(sourceId);
        // If the style has no source with this id yet, the update is dropped.
        if (source != null) {
            source.setGeoJson(featureCollection);
        }
    }

    public abstract List<Feature> buildFeatures();
}
