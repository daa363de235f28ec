// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. Holds its GeoJSON as a FeatureCollection.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private FeatureCollection featureCollection;

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    public void setGeoJson(FeatureCollection features) {
        this.featureCollection = features;
    }

    public void setGeoJson(Feature feature) {
        setGeoJson(FeatureCollection.fromFeature(feature));
    }

    /** The source's features; a filter is not evaluated here, so only null is accepted. */
    public List<Feature> querySourceFeatures(Expression filter) {
        if (filter != null) {
            throw new UnsupportedOperationException("filters are not evaluated by this stand-in");
        }
        if (featureCollection == null || featureCollection.features() == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(featureCollection.features());
    }
}
