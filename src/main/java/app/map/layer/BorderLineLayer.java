/*
 * Reads all borders through DaoAccess and converts each border's positions to lat/lng. It builds
 * one line feature per border, using the border's own stroke width and color names converted to
 * hex.
 */
package app.map.layer;

import app.utils.AppUtils;
import com.application.hunting.dao.EHBorder;
import com.application.hunting.dao.EHBorderPosition;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.dao.DaoAccess;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each stored border as a closed outline at its own line opacity, or 0.8 when none is stored.
 */
public class BorderLineLayer extends LineFeatureLayer {
    public BorderLineLayer(MapboxMap first, String second, String last) {
        super(first, second, last);
    }

    @Override
    public List<Feature> buildFeatures() {
        List<EHBorder> borders = DaoAccess.getBorders();
        List<Feature> result = new ArrayList<>();
        for (EHBorder border : borders) {
            double strokeWidth = border.getLineWidth();
            String strokeColor = AppUtils.colorNameToHex(border.getLineColor());
            // Stored opacity is used as is, with no percentage scaling, and is narrowed to float
            // when the feature is built.
            double opacity = border.getLineOpacity() != null ? border.getLineOpacity() : 0.8;
            List<EHBorderPosition> positions = border.getPositions();
            List<LatLng> points = new ArrayList<>();
            for (EHBorderPosition position : positions) {
                points.add(AppUtils.mercatorToLatLng(position.getLatitude().doubleValue(), position.getLongitude().doubleValue()));
            }
            if (points.size() > 1) {
                // Repeats the first point to close the outline, so positions A, B, C become A, B,
                // C, A; borders with fewer than two positions produce nothing.
                points.add(points.get(0));
                result.add(buildLineFeature(points, strokeWidth, strokeColor, (float) opacity));
            }
        }
        return result;
    }
}
