/*
 * Symbol layer that turns stored labels into text features. Each label's position is converted
 * from Mercator to LatLng, dashes in its text become spaces, and its color name becomes hex. After
 * the parent class builds the layer, text size is replaced by a zoom expression that scales a
 * cached per-zoom factor by the style's textSize.
 */
package app.map.layer;

import com.application.hunting.dao.EHLabel;
import com.application.hunting.dao.EHLabelPosition;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import app.dao.DaoAccess;
import app.map2.MapConstants;
import app.utils.AppUtils;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public class EHLabelLayer extends SymbolLayerBase {

    public EHLabelLayer(MapboxMap mapboxMap, String sourceId, String layerId) {
        super(mapboxMap, sourceId, layerId);

        LayerStyle style = getStyle();
        style.sourceName = "com.mapbox.annotations.points";
        style.autoHide = false;
        style.textSize = 14F;

    }


    @Override
    public void createLayer(boolean isPrecreate) {
        super.createLayer(isPrecreate);
        // Must run after super.createLayer, because it fetches the layer from the map style by id
        // and casts it to SymbolLayer.
        applyTextSizeStops();
    }

    @Override
    public List<Feature> buildFeatures() {

        List<EHLabel> labels = DaoAccess.getLabels();

        List<Feature> mapLabels = new ArrayList<>();

        for (EHLabel label : labels) {

            EHLabelPosition position = label.getPosition();
            String name = label.getContent();
            String color = label.getFontColor();

            mapLabels.add(createFeature(
                    AppUtils.mercatorToLatLng(position.getLatitude(), position.getLongitude()),
                    AppUtils.replaceDashesWithSpaces(name),
                    AppUtils.colorNameToHex(color)));
        }

        return mapLabels;
    }

    /**
     * Final, so subclasses cannot change how text size follows zoom.
     */
    public final void applyTextSizeStops() {

        SymbolLayer symbolLayer = (SymbolLayer) getLayer();

        Map<Double, Float> temp = MapConstants.cachedWidthCalculator.getWidthsByZoom();
        Float size = getStyle().textSize;

        // LinkedHashMap keeps the cached map's iteration order for the stops. For example, a
        // factor of 0.5 at zoom 10 with textSize 14 gives a stop of 7 at zoom 10.
        Map<Double, Float> zoomStops = new LinkedHashMap<>();
        for (Map.Entry<Double, Float> entry : temp.entrySet()) {
            zoomStops.put(entry.getKey(), entry.getValue() * size);
        }

        symbolLayer.setProperties(PropertyFactory.textSize(AppUtils.createZoomExpression(zoomStops)));
    }

}
