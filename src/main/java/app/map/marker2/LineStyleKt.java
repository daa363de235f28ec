/*
 * Writes line styling onto a GeoJSON feature under the property names lineWidth, lineColor,
 * lineOpacity and lineDasharray. The width is always written. The color is written only when
 * non-empty, and the opacity and dash array only when non-null.
 */
package app.map.marker2;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;

public class LineStyleKt {

    public static void addLineProperties(Feature feature, double lineWidth, String lineColor, Float lineOpacity, Float[] dashArray) {
        feature.addNumberProperty("lineWidth", lineWidth);
        if (!TextUtils.isEmpty(lineColor)) {
            feature.addStringProperty("lineColor", lineColor);
        }
        if (lineOpacity != null) {
            feature.addNumberProperty("lineOpacity", lineOpacity);
        }
        if (dashArray != null) {
            JsonArray dashArrayArray = new JsonArray();
            for (Float value : dashArray) {
                dashArrayArray.add(value);
            }
            // The dash values are copied in order into one JSON array.
            feature.addProperty("lineDasharray", dashArrayArray);
        }
    }
}
