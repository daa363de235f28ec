/*
 * Renders each stored area as a filled polygon. Each feature carries its own outline color, fill
 * color and opacity as properties, and the fill layer reads them back through get expressions, so
 * one layer styles every area separately. createLayer builds the source and layer. It then hands
 * them to StyleLayerUpdater with the source name and autoHide flag set in the constructor.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.text.TextUtils;

import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.EHArea;
import com.application.hunting.dao.EHAreaPosition;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import app.dao.DaoAccess;
import app.map.style.StyleLayerUpdater;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AreaLayer extends FeatureLayer {
    public AreaLayer(MapboxMap row_first, String row_second, String last_row_format) {
        super(row_first, row_second, last_row_format);
        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
    }

    @Override
    public void createLayer(boolean visibility) {
        LayerStyle style = getStyle();
        GeoJsonSource source = createSource(visibility);
        FillLayer layer = new FillLayer(layerId, sourceId);
        PropertyValue[] properties = new PropertyValue[3];
        // These property names must match the ones added in buildFeatures; a feature without one
        // of them gets no value from that expression.
        properties[0] = new PaintPropertyValue<>("fill-outline-color", Expression.get("fillOutlineColor"));
        properties[1] = new PaintPropertyValue<>("fill-color", Expression.get("fillColor"));
        properties[2] = new PaintPropertyValue<>("fill-opacity", Expression.get("fillOpacity"));
        layer.setProperties(properties);
        new StyleLayerUpdater(source, layer, style.sourceName, style.autoHide).applyStyle(mapboxMap);
    }

    @Override
    public List<Feature> buildFeatures() {
        // Opens a new session on the readable database on every call and reads every area.
        List<EHArea> areas = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase()).newSession().getEHAreaDao().queryBuilder().list();
        List<Feature> features = new ArrayList<>();
        for (EHArea area : areas) {
            double row_second = area.getBorderWidth();
            String name_col_format = AppUtils.colorNameToHex(area.getBorderColor());
            area.getBorderOpacity();
            String name_col_format3 = AppUtils.colorNameToHex(area.getFillColor());
            // Stored opacity is treated as a percentage: 40 becomes 0.4, and a null value becomes
            // 0, so the result is never null.
            Float name_col_format4 = (area.getFillOpacity() == null ? 0.0F : area.getFillOpacity().floatValue()) / 100.0F;
            List<EHAreaPosition> positions = area.getPositions();
            ArrayList<LatLng> points = new ArrayList<>();
            for (EHAreaPosition position : positions) {
                // Stored positions are mercator coordinates, converted in order to lat/lng before
                // building geometry.
                points.add(AppUtils.mercatorToLatLng(position.getLatitude().doubleValue(), position.getLongitude().doubleValue()));
            }
            // Areas with fewer than two positions produce no feature; the polygon ring uses the
            // points exactly as stored, with no closing point appended here.
            if (points.size() > 1) {
                Feature feature = Feature.fromGeometry(Polygon.fromLngLats(Collections.singletonList(AppUtils.toPoints(points))));

                // Properties are added only for non-empty hex strings, so a missing color leaves
                // the expression without a value for that feature.
                if (!TextUtils.isEmpty(name_col_format))
                    feature.addStringProperty("fillOutlineColor", name_col_format);
                if (!TextUtils.isEmpty(name_col_format3))
                    feature.addStringProperty("fillColor", name_col_format3);
                if(name_col_format4 != null) feature.addNumberProperty("fillOpacity", name_col_format4);
                features.add(feature);
            }
        }
        return features;
    }
}
