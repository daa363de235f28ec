/*
 * Marker for a hunt report item. The item's latitude and longitude strings are parsed once in the
 * constructor and converted with AppUtils.mercatorToLatLng. An item with a direction gets a custom
 * icon named "hunt_item_" plus its id. Any other item gets a fixed icon chosen by its item type.
 */
package app.map.marker2;

import com.application.hunting.dao.EHMapHuntReportItem;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.utils.AppUtils;

public class HuntReportMarker extends BaseMapMarker {

    public EHMapHuntReportItem reportItem;
    public LatLng latLng;

    public HuntReportMarker(EHMapHuntReportItem reportItem) {
        super();
        this.reportItem = reportItem;
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so a malformed item cannot be turned into a marker.
        this.latLng = AppUtils.mercatorToLatLng(Double.parseDouble(reportItem.getLat()), Double.parseDouble(reportItem.getLon()));
        this.iconScale = null;
    }

    @Override
    public String getId() {
        return reportItem.getId().toString();
    }

    @Override
    public Double getLatitude() {
        return latLng.getLatitude();
    }

    @Override
    public Double getLongitude() {
        return latLng.getLongitude();
    }

    @Override
    public String getIconImage() {
        // For example, direction "dirrection.E" on item 12 gives "hunt_item_12", and no direction
        // gives itemIcon().
        return directionDegrees() == 0 ? itemIcon() : String.format("hunt_item_%s", String.valueOf(reportItem.getId()));
    }

    @Override
    public boolean needsCustomIcon() {
        return directionDegrees() != 0;
    }

    /**
     * Maps the eight direction strings to compass degrees. North returns 360 rather than 0, so it
     * still counts as a direction, because 0 is reserved for a null or unrecognised value.
     */
    public int directionDegrees() {
        if (reportItem.getDirection() != null) {
            switch (reportItem.getDirection()) {
                case "dirrection.N":
                    return 360;
                case "dirrection.NW":
                    return 315;
                case "dirrection.NE":
                    return 45;
                case "dirrection.E":
                    return 90;
                case "dirrection.SE":
                    return 135;
                case "dirrection.S":
                    return 180;
                case "dirrection.SW":
                    return 225;
                case "dirrection.W":
                    return 270;
            }
        }
        return 0;
    }

    public String itemIcon() {
        // Depends on the declaration order of the item-type enum. Ordinal 0 gives the orange
        // crosshair, ordinal 2 gives the red crosshair, and any other ordinal, including 1, gives
        // "eye_orange".
        int ordinal = reportItem.getItemType().ordinal();
        if (ordinal == 0) {
            return "crosshair_orange";
        }
        if (ordinal == 2) {
            return "crosshair_red";
        }
        return "eye_orange";
    }
}
