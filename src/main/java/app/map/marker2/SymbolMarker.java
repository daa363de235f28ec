/*
 * Presents a symbol as a map marker with fixed styling. The constructor converts its mercator
 * position to a LatLng, the label is the symbol's name under the icon with a halo, and the icon
 * image name comes from the symbol type.
 */
package app.map.marker2;

import com.application.hunting.R;
import com.application.hunting.dao.EHSymbol;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.map2.MapConstants;
import app.utils.AppUtils;

public class SymbolMarker extends BaseMapMarker {

	public static final String TEXT_COLOR = AppUtils.colorNameToHex(MapConstants.blackColorName);
	public static final String HALO_COLOR = AppUtils.intToHexColor(AppUtils.getColor(R.color.white));

	public EHSymbol symbol;
	public LatLng latLng;

	public SymbolMarker(EHSymbol symbol) {
		if (symbol == null) {
			throw new IllegalArgumentException("Argument 'symbol' cannot be null");
		}
		this.symbol = symbol;

		this.latLng = AppUtils.mercatorToLatLng(symbol.getLatitude(), symbol.getLongitude());
		this.iconScale = null;
	}

	@Override
	public String getId() {
		return this.symbol.getId().toString();
	}

	/**
	 * A null name becomes an empty string, and names over 25 characters keep 25 plus an ellipsis,
	 * so this never returns null and MarkerGroup always writes a textField.
	 */
	@Override
	public String getText() {
		String label = this.symbol.getName();
		label = label != null ? label : "";
		int threshold = 25;
		int skipCount = 0;
		if (label.length() > threshold) {
			label = label.substring(0, threshold - skipCount) + "…";
		}
		return label;
	}

	@Override
	public Float getTextOffsetY() {
		return 1.7f;
	}

	@Override
	public Double getLongitude() {
		return this.latLng.getLongitude();
	}

	@Override
	public Double getLatitude() {
		return this.latLng.getLatitude();
	}

	/**
	 * Example: a type of "TREE_STAND" maps to the image name "tree-stand".
	 */
	@Override
	public String getIconImage() {
		return this.symbol.getType().replace("_", "-").toLowerCase();
	}

	@Override
	public String getTextHaloColor() {
		return HALO_COLOR;
	}

	@Override
	public Float getTextSize() {
		return 9f;
	}

	@Override
	public String getTextAnchor() {
		return "top";
	}

	@Override
	public String getTextColor() {
		return TEXT_COLOR;
	}

	/**
	 * Uses MapConstants.markerScale for the halo width, where StandMarker uses markerScaleDefault.
	 */
	@Override
	public Float getTextHaloWidth() {
		return MapConstants.markerScale;
	}
}
