/*
 * Turns a list of marker items into one GeoJSON source and one symbol layer on a Mapbox map. Each
 * item becomes a point feature carrying per-marker properties such as iconImage, textField and
 * textOffset, and the layer reads those values back by name, so the names written in
 * toFeatureCollection and read in build must match. The builder copies its settings onto a new
 * group, builds the first feature collection and installs the source and layer through
 * StyleLayerUpdater. Later, a caller can rebuild the features and push them with updateSource.
 * toFeatureCollection hands each custom icon to its item through setIcon, and applyItemImages
 * registers the bitmap each such item returns under its icon image name.
 */
package app.map.marker2;

import android.graphics.Bitmap;

import com.application.hunting.R;
import com.application.hunting.utils.IdleUtils;
import com.google.gson.JsonArray;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import app.markers.CrosshairMarkerFactory;
import app.markers.DogMarkerFactory;
import app.markers.MarkerSet;
import app.markers.TextLabelView;
import app.map.style.StyleLayerUpdater;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public class MarkerGroup {
	
	/**
	 * A marker's data as the group reads it. toFeatureCollection skips an item whose latitude or
	 * longitude is null. A null from getIconSize, getText, getTextSize, getTextAnchor,
	 * getTextColor or getTextHaloWidth leaves that property off the feature.
	 */
	public static interface MarkerItem {
		String getId();
		Double getLatitude();
		Double getLongitude();

		/**
		 * needsCustomIcon decides whether toFeatureCollection draws a bitmap for the item and
		 * passes it to setIcon; applyItemImages registers bitmaps only for items that answer true.
		 */
		boolean needsCustomIcon();
		Bitmap getBitmap();
		void setIcon(Bitmap bitmap);
		String getIconImage();
		Float getIconSize();
		Float getIconOffsetX();
		Float getIconOffsetY();

		String getText();
		Float getTextSize();
		String getTextColor();
		Float getTextOffsetX();
		Float getTextOffsetY();
		Float getTextHaloWidth();
		String getTextHaloColor();
		String getTextAnchor();
	}

	public static interface MarkerListener {
		void onMarkerSelected(MarkerItem item);
	}

	/**
	 * Settings are public fields set directly before build is called; iconAnchor,
	 * iconAllowOverlap, textFont and textAllowOverlap left null are not set on the layer at all.
	 */
	public static class MarkerGroupBuilder {
		/**
		 * Default for baseTextSize; if baseTextSize is set to null instead, applyTextProperties
		 * falls back to 11.
		 */
		public static final Float DEFAULT_BASE_TEXT_SIZE = 10f;
		public MapboxMap mapContext;
		public String sourceId;
		public String layerId;
		public String sourceLayerId;
		public List<MarkerGroup.MarkerItem> items;
		public MarkerGroup.MarkerListener listener;
		public boolean useZoomScaling;
		public float scale = 1f;
		/**
		 * Maps zoom level to icon size; when set, the layer sizes icons by zoom and
		 * toFeatureCollection writes no per-feature iconSize.
		 */
		public Map<Double, Float> iconSizeStops;
		/**
		 * Maps zoom level to a multiplier applied to each feature's textSize, or to baseTextSize
		 * when a feature has none.
		 */
		public Map<Double, Float> textSizeStops;
		public Float baseTextSize = DEFAULT_BASE_TEXT_SIZE;
		public String iconAnchor;
		public Boolean iconAllowOverlap;
		public String textFont;
		public Boolean textAllowOverlap;

		public MarkerGroupBuilder(MapboxMap mapContext, String sourceId, String layerId, List<MarkerItem> items, MarkerListener listener) {
			this.mapContext = mapContext;
			this.sourceId = sourceId;
			this.layerId = layerId;
			this.items = items;
			this.listener = listener;
		}

		/**
		 * Order matters: every setting is copied onto the group before toFeatureCollection runs,
		 * because that method reads iconSizeStops and scale while it builds features.
		 */
		public MarkerGroup build() {
			MarkerGroup result = new MarkerGroup(mapContext, sourceId, layerId, items, listener);
			result.sourceLayerId = sourceLayerId;
			result.useZoomScaling = useZoomScaling;
			result.iconSizeStops = iconSizeStops;
			result.textSizeStops = textSizeStops;
			result.scale = scale;
			result.iconAnchor = iconAnchor;
			result.iconAllowOverlap = iconAllowOverlap;
			result.textFont = textFont;
			result.baseTextSize = baseTextSize;
			result.textAllowOverlap = textAllowOverlap;

			FeatureCollection featureCollection = result.toFeatureCollection();
			GeoJsonSource source = new GeoJsonSource(result.sourceId, featureCollection);

			SymbolLayer layer = new SymbolLayer(result.layerId, result.sourceId);
			// Each property reads the matching feature property written in toFeatureCollection, so
			// marker styling lives in the data and a later updateSource restyles markers without
			// touching the layer.
			layer.setProperties(new PropertyValue[]{
					PropertyFactory.iconImage(Expression.get("iconImage")),
					PropertyFactory.iconOffset(Expression.get("iconOffset")),
					new LayoutPropertyValue<>("text-field", Expression.get("textField")),
					new LayoutPropertyValue<>("text-anchor", Expression.get("textAnchor")),
					new LayoutPropertyValue<>("text-offset", Expression.get("textOffset")),
					new PaintPropertyValue<>("text-color", Expression.get("textColor")),
					new PaintPropertyValue<>("text-halo-width", Expression.get("textHaloWidth")),
					new PaintPropertyValue<>("text-halo-color", Expression.get("textHaloColor"))});

			// With iconSizeStops the size follows the zoom expression; without them each feature's
			// own iconSize is used.
			if (result.iconSizeStops != null) {
				result.applyIconProperties(layer);
			}
			else {
				layer.setProperties(PropertyFactory.iconSize(Expression.get("iconSize")));
			}
			// The same choice for text: zoom stops scale each feature's size, otherwise the
			// feature's textSize is read as is.
			if (result.textSizeStops != null) {
				result.applyTextProperties(layer);
			}
			else {
				layer.setProperties(PropertyFactory.textSize(Expression.get("textSize")));
			}
			// The remaining four settings are set only when non-null, so unset ones keep the layer
			// defaults.
			if (result.iconAnchor != null) {
				layer.setProperties(new LayoutPropertyValue<>("icon-anchor", result.iconAnchor));
			}
			if (result.iconAllowOverlap != null) {
				layer.setProperties(PropertyFactory.iconAllowOverlap(result.iconAllowOverlap));
			}
			if (result.textFont != null) {
				layer.setProperties(new LayoutPropertyValue<>("text-font", new String[]{result.textFont}));
			}
			if (result.textAllowOverlap != null) {
				layer.setProperties(new LayoutPropertyValue<>("text-allow-overlap", result.textAllowOverlap));
			}

			// Apply style layer
			(new StyleLayerUpdater(source, layer, result.sourceLayerId, result.useZoomScaling)).applyStyle(result.mapContext);
			return result;
		}
	}

	public MapboxMap mapContext;
	public String sourceId;
	public String layerId;
	public String sourceLayerId;
	public List<MarkerGroup.MarkerItem> items;
	public MarkerGroup.MarkerListener listener;
	/**
	 * Created on the first custom icon and kept for the group's lifetime, so the dog and crosshair
	 * factories, the bark label view and cached bitmaps are reused across rebuilds.
	 */
	public MarkerSet bitmapFactory;
	public boolean useZoomScaling;
	/**
	 * Multiplies only text offsets, not icon offsets or sizes; for example, a text offset of 1.7
	 * with a scale of 2 is written as 3.4.
	 */
	public float scale = 1f;
	public Map<Double, Float> iconSizeStops;
	public Map<Double, Float> textSizeStops;
	public String iconAnchor;
	public Boolean iconAllowOverlap;
	public String textFont;
	public Float baseTextSize;
	public Boolean textAllowOverlap;

	private MarkerGroup(MapboxMap mapContext, String sourceId, String layerId, List<MarkerItem> items, MarkerListener listener) {
		this.mapContext = mapContext;
		this.sourceId = sourceId;
		this.layerId = layerId;
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Linear scan by id; returns the first match when ids repeat, and null when items is null or
	 * nothing matches.
	 */
	public MarkerGroup.MarkerItem findItem(String id) {
		if (this.items != null) {
			for (MarkerItem item : this.items) {
				if (item.getId().equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Registers each custom-icon item's bitmap under its icon image name, removing any existing
	 * image of that name first so a redrawn bitmap replaces the old one; when items share a name,
	 * the last one's bitmap stays. Items without a bitmap are skipped, and items must not be null
	 * here.
	 */
	public void applyItemImages(Style mapStyle) {
		for (MarkerItem item : this.items) {
			if (item.needsCustomIcon()) {
				if (item.getBitmap() != null) {
					String imageId = item.getIconImage();
					if (mapStyle.getImage(imageId) != null) {
						mapStyle.removeImage(imageId);
					}
					mapStyle.addImage(imageId, item.getBitmap());
				}
			}
		}
	}

	/**
	 * Swaps the data of the source already installed; does nothing if the style has no source with
	 * this id, so build must have run against this style first.
	 */
	public void updateSource(FeatureCollection featureCollection, Style mapStyle) {
		GeoJsonSource source = (GeoJsonSource) mapStyle.getSourceAs(this.sourceId);
		if (source != null) {
			source.setGeoJson(featureCollection);
		}
	}

	/**
	 * Reapplies the zoom-based icon size to the layer already in the style, for example after
	 * iconSizeStops changes.
	 */
	public void applyIconLayer(Style mapStyle) {
		applyIconProperties((SymbolLayer) mapStyle.getLayerAs(this.layerId));
	}

	/**
	 * The same for text size; textSizeStops must be set, because applyTextProperties iterates over
	 * it.
	 */
	public void applyTextLayer(Style mapStyle) {
		applyTextProperties((SymbolLayer) mapStyle.getLayerAs(this.layerId));
	}

	/**
	 * Builds one point feature per usable item, in list order, with the item id as the feature id;
	 * a null items list yields an empty collection.
	 */
	public FeatureCollection toFeatureCollection() {
		List<Feature> features = new ArrayList<Feature>();
		if (this.items != null) {
			for (MarkerGroup.MarkerItem item : this.items) {
				Feature feature = null;
				// Null items, and items missing either coordinate, produce no feature and are left
				// out.
				if ((item != null) && (item.getLongitude() != null) && (item.getLatitude() != null)) {
					feature = Feature.fromGeometry(Point.fromLngLat(item.getLongitude(), item.getLatitude()), null, item.getId());
					feature.addStringProperty("iconImage", item.getIconImage());
					// The custom icon is redrawn on every call and handed to the item; the item's
					// concrete class decides which drawing is used.
					if (item.needsCustomIcon()) {
						if (this.bitmapFactory == null) {
							this.bitmapFactory = new MarkerSet();
						}
						MarkerSet markerSet = this.bitmapFactory;
						Bitmap icon;
						// Dog icon: the base image is picked from idle state and battery, and a
						// nonzero heading adds an arrow rotated by heading plus 270 degrees. A
						// heading of 90 draws the arrow at 360; a heading of exactly 0 draws no
						// arrow.
						if (item instanceof DogMarker) {
							DogMarker dogMarker = (DogMarker) item;
							if (markerSet.dogMarkers == null) {
								markerSet.dogMarkers = new DogMarkerFactory(1.515f);
							}
							DogMarkerFactory dogFactory = markerSet.dogMarkers;
							IdleUtils.IdleState idleState = dogMarker.idleState();
							Integer battery = dogMarker.dog.getBattery();
							float heading = dogMarker.rotation();
							if (heading != 0f) {
								Bitmap arrow = AppUtils.getScaledBitmap(dogFactory.context, R.drawable.dog_arrow, dogFactory.scale * 0.5f);
								icon = dogFactory.composeBitmap((Bitmap) dogFactory.new DogMarkerIcons().choose(idleState, battery), arrow, 1.5f, 0f, heading + 270f);
							}
							else {
								icon = (Bitmap) dogFactory.new DogMarkerIcons().choose(idleState, battery);
							}
							// A bark rate adds a label drawn from one shared view; the lock keeps
							// concurrent builds from setting text on that view while it is drawn
							// to a bitmap, and a missing view is an error.
							String barkText = dogMarker.barkRate();
							if (barkText != null) {
								if (dogFactory.labelView == null) {
									dogFactory.labelView = new TextLabelView(R.layout.layout_bark_label);
								}
								TextLabelView barkLabel = dogFactory.labelView;
								Bitmap labelBitmap;
								synchronized (barkLabel) {
									if (barkLabel.view == null) {
										throw new IllegalStateException("Icon layout not defined.");
									}
									if (barkLabel.textView != null) {
										barkLabel.textView.setText(barkText);
									}
									labelBitmap = AppUtils.viewToBitmap(barkLabel.view, 0, 0);
								}
								icon = dogFactory.composeBitmap(icon, labelBitmap, -1f, -1f, 0f);
							}
						}
						else if (item instanceof HuntReportMarker) {
							HuntReportMarker itemMarker = (HuntReportMarker) item;
							if (markerSet.crosshairMarkers == null) {
								markerSet.crosshairMarkers = new CrosshairMarkerFactory(1.515f);
							}
							CrosshairMarkerFactory crosshairFactory = markerSet.crosshairMarkers;
							int heading = itemMarker.directionDegrees();
							// Item type by ordinal: default icon, eye icon or crosshair icon, each turned by a heading arrow
							int typeOrdinal = itemMarker.reportItem.getItemType().ordinal();
							if (typeOrdinal == 0) {
								float rotation = heading;
								Bitmap arrow = AppUtils.getScaledBitmap(crosshairFactory.context, R.drawable.dog_arrow, crosshairFactory.scale * 0.35f);
								icon = crosshairFactory.getBaseBitmap();
								if (rotation != 0f) {
									icon = crosshairFactory.composeBitmap(icon, arrow, 1.7f, 0f, rotation + 270f);
								}
							}
							else if (typeOrdinal == 1) {
								float rotation = heading;
								Bitmap arrow = AppUtils.getScaledBitmap(crosshairFactory.context, R.drawable.dog_arrow, crosshairFactory.scale * 0.35f);
								if (crosshairFactory.spareBitmap == null) {
									crosshairFactory.spareBitmap = AppUtils.getScaledBitmap(crosshairFactory.context, R.drawable.eye_orange, crosshairFactory.scale);
								}
								icon = crosshairFactory.spareBitmap;
								if (rotation != 0f) {
									icon = crosshairFactory.composeBitmap(icon, arrow, 1.7f, 0f, rotation + 270f);
								}
							}
							else if (typeOrdinal == 2) {
								float rotation = heading;
								Bitmap arrow = AppUtils.getScaledBitmap(crosshairFactory.context, R.drawable.dog_arrow, crosshairFactory.scale * 0.35f);
								if (crosshairFactory.spareOverlay == null) {
									crosshairFactory.spareOverlay = AppUtils.getScaledBitmap(crosshairFactory.context, R.drawable.crosshair_red, crosshairFactory.scale);
								}
								icon = crosshairFactory.spareOverlay;
								if (rotation != 0f) {
									icon = crosshairFactory.composeBitmap(icon, arrow, 1.7f, 0f, rotation + 270f);
								}
							}
							else {
								icon = crosshairFactory.getBaseBitmap();
							}
						}
						else {
							// Other item classes get a null icon, which is still passed to
							// setIcon.
							icon = null;
						}
						item.setIcon(icon);
					}
					// Per-feature iconSize is written only when there are no zoom stops, since
					// only then does the layer read it.
					if (item.getIconSize() != null) {
						if (this.iconSizeStops == null) {
							feature.addNumberProperty("iconSize", item.getIconSize());
						}
						else {
							item.getIconSize();
						}
					}
					// An offset is added only when toJsonArray returns a value.
					JsonArray iconOffset = AppUtils.toJsonArray(item.getIconOffsetX(), item.getIconOffsetY());
					if (iconOffset != null) {
						feature.addProperty("iconOffset", iconOffset);
					}
					// Text styling is written only for items with text; a null text leaves every
					// text property off the feature.
					if (item.getText() != null) {
						feature.addStringProperty("textField", item.getText());
						if (item.getTextSize() != null) {
							feature.addNumberProperty("textSize", item.getTextSize());
						}
						if (item.getTextAnchor() != null) {
							feature.addStringProperty("textAnchor", item.getTextAnchor());
						}
						// Each text offset axis is multiplied by scale separately, and a null axis
						// stays null.
						Float toX = item.getTextOffsetX() != null ? item.getTextOffsetX() * scale : null;
						Float toY = item.getTextOffsetY() != null ? item.getTextOffsetY() * scale : null;
						JsonArray textOffset = AppUtils.toJsonArray(toX, toY);
						if (textOffset != null) {
							feature.addProperty("textOffset", textOffset);
						}
						if (item.getTextColor() != null) {
							feature.addStringProperty("textColor", item.getTextColor());
						}
						// Halo color is written only together with a halo width.
						if (item.getTextHaloWidth() != null) {
							feature.addNumberProperty("textHaloWidth", item.getTextHaloWidth());
							if (item.getTextHaloColor() != null) {
								feature.addStringProperty("textHaloColor", item.getTextHaloColor());
							}
						}
					}
				}
				if (feature != null) {
					features.add(feature);
				}
			}
		}
		return FeatureCollection.fromFeatures(features);
	}

	// Property helper methods

	public final void applyIconProperties(SymbolLayer layer) {
		// Builds a zoom expression from iconSizeStops and sets it as the layer's icon size.
		Expression expression = AppUtils.createZoomExpression(this.iconSizeStops);
		layer.setProperties(PropertyFactory.iconSize(expression));
	}

	/**
	 * Text size is the feature's textSize if present, otherwise baseTextSize (11 when null),
	 * multiplied by each stop's factor. Example: stops {10: 0.5, 16: 1.5} and a feature textSize
	 * of 9 give 4.5 at zoom 10 and 13.5 at zoom 16. Stops keep the input map's iteration order.
	 */
	public final void applyTextProperties(SymbolLayer layer) {
		Map<Double, Float> stops = this.textSizeStops;
		Float baseTextSize = this.baseTextSize;

		Map<Double, Expression> resultStops = new LinkedHashMap<Double, Expression>();
		if (baseTextSize == null) {
			baseTextSize = 11f;
		}
		Expression referenceExpression = Expression.switchCase(new Expression[]{
				new Expression("has", new Expression.ExpressionLiteral("textSize")),
				Expression.get("textSize"),
				Expression.literal(baseTextSize)});
		for (Map.Entry<Double, Float> entry : stops.entrySet()) {
			resultStops.put(entry.getKey(), new Expression("*", new Expression[]{referenceExpression, new Expression.ExpressionLiteral(entry.getValue())}));
		}
		Expression expression = AppUtils.createZoomExpression(resultStops);
		layer.setProperties(PropertyFactory.textSize(expression));
	}
}
