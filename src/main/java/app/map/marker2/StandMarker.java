/*
 * Presents a stand as a map marker whose icon, label and text layout depend on the text type and
 * the label length. The constructor converts the stand's stored mercator position to a LatLng
 * once. With the number type, the label sits to the right of a wider icon variant with no halo;
 * any other type places the text under the icon with a halo.
 */
package app.map.marker2;

import com.application.hunting.R;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHStandPosition;
import com.application.hunting.map.enums.StandMarkerTextType;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.map2.MapConstants;
import app.util.CommonUtils;
import app.utils.AppUtils;

public class StandMarker extends BaseMapMarker {

	public static final StandMarkerTextType DEFAULT_TEXT_TYPE = StandMarkerTextType.NUM_WITH_BACKGROUND;
	public static final String TEXT_COLOR = AppUtils.colorNameToHex(MapConstants.secondaryColorName);
	public static final String HALO_COLOR = AppUtils.intToHexColor(AppUtils.getColor(R.color.white));

	public EHStand stand;
	public boolean showLabel = true;
	public StandMarkerTextType textType = DEFAULT_TEXT_TYPE;
	public LatLng latLng;

	public StandMarker(EHStand stand, boolean showLabel, StandMarkerTextType textType) {
		// Only textType is checked; a null stand fails at getPosition below.
		if (textType == null) {
			throw new IllegalArgumentException("Arguments 'stand' and 'textType' cannot be null");
		}
		this.stand = stand;
		this.showLabel = showLabel;
		this.textType = textType;

		EHStandPosition position = stand.getPosition();
		this.latLng = AppUtils.mercatorToLatLng(position.getLatitude(), position.getLongitude());
		this.iconScale = null;
	}

	@Override
	public String getId() {
		return stand.getId().toString();
	}

	/**
	 * Returns null when showLabel is false, which leaves all text off the feature. Otherwise,
	 * number-type labels over 6 characters keep 4 plus an ellipsis, so "1234567" becomes "1234…";
	 * other labels over 25 characters keep 25.
	 */
	@Override
	public String getText() {
		String label = null;
		if (this.showLabel) {
			label = getLabelText();
			int threshold = this.isNumberType() ? 6 : 25;
			int skipCount = this.isNumberType() ? 2 : 0;
			if (label.length() > threshold) {
				label = label.substring(0, threshold - skipCount) + "…";
			}
		}
		return label;
	}

	@Override
	public Float getTextOffsetY() {
		return this.isNumberType() ? 0.1f : 1.7f;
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
	 * A number label shown beside the icon selects a wider variant: the base name plus
	 * _w_long_label for labels of 3 or more characters, otherwise _w_label.
	 */
	@Override
	public String getIconImage() {
		String result = AppUtils.getStandIconName(this.stand);
		if (this.showLabel && this.isNumberType()) {
			result = CommonUtils.newBuilder(result).append(this.isLongLabel() ? "_w_long_label" : "_w_label").toString();
		}
		return result;
	}

	/**
	 * Shifts the icon to make room for a shown number label, further for long labels; null
	 * otherwise.
	 */
	@Override
	public Float getIconOffsetX() {
		Float result = null;
		if (this.showLabel && this.isNumberType()) {
			result = this.isLongLabel() ? 17.8f : 9.8f;
		}
		return result;
	}

	@Override
	public String getTextHaloColor() {
		return this.isNumberType() ? null : HALO_COLOR;
	}

	/**
	 * The number type uses 8 for labels of 5 or more characters and 11 for shorter ones; other
	 * types use 9.
	 */
	@Override
	public Float getTextSize() {
		return isNumberType() ? getLabelText().length() >= 5 ? 8f : 11f : 9f;
	}

	@Override
	public String getTextAnchor() {
		return isNumberType() ? "right" : "top";
	}

	@Override
	public String getTextColor() {
		return TEXT_COLOR;
	}

	/**
	 * Example: the number labels "12", "123" and "12345" get 2.6, 4 and 5.5; non-number types get
	 * null. MarkerGroup then multiplies the value by its scale.
	 */
	@Override
	public Float getTextOffsetX() {
		Float result = null;
		if (this.isNumberType()) {
			float offsetX = this.getLabelText().length() >= 5 ? 5.5f : 4f;
			result = this.isLongLabel() ? offsetX : 2.6f;
		}
		return result;
	}

	@Override
	public Float getTextHaloWidth() {
		return isNumberType() ? null : MapConstants.markerScaleDefault;
	}

	/**
	 * Both numeric text types show the stand number with dashes replaced by spaces, though only
	 * NUM_WITH_BACKGROUND counts as the number type for layout; a missing value becomes an empty
	 * string, so length checks never see null.
	 */
	public String getLabelText() {
		boolean isNumericType = this.textType == StandMarkerTextType.NUM_WITH_BACKGROUND
				|| this.textType == StandMarkerTextType.NUM_WITHOUT_BACKGROUND;
		String result = isNumericType ? AppUtils.replaceDashesWithSpaces(this.stand.getNum()) : this.stand.getName();
		return result != null ? result : "";
	}

	public final boolean isLongLabel() {
		return getLabelText().length() >= 3;
	}

	public final boolean isNumberType() {
		return this.textType == StandMarkerTextType.NUM_WITH_BACKGROUND;
	}
}
