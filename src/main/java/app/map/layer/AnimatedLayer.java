/*
 * Animates a symbol layer by cycling all of its features through the image frames of a pulse
 * animation. The constructor gets the animator from the subclass hook and registers one bitmap per
 * frame with the map style. It then creates a frame listener that, on each tick, rewrites every
 * feature's icon image and pushes the features back to this layer. updateSource applies a new
 * collection. It then starts the animator only when the shared features list is non-empty and the
 * animating flag is set, and cancels it otherwise.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.content.Context;

import com.application.hunting.EasyhuntApp;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

import app.di.AppComponent;
import app.map2.MapConstants;
import app.markers.PulseAnimation;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

public abstract class AnimatedLayer extends SymbolFeatureLayer {
    /**
     * Copy-on-write, so the frame listener can iterate over a stable snapshot even while the list
     * is changed between frames.
     */
    public final List<Feature> features = new CopyOnWriteArrayList<>();

    /**
     * Read only by updateSource, where it must be true together with a non-empty features list for
     * the animation to start.
     */
    public boolean animating = false;

    @javax.inject.Inject
    public Context context = ((AppComponent) EasyhuntApp.getComponent()).contextProvider.get();

    public final PulseAnimation.FrameListener animationListener;

    public final PulseAnimation animator;

    public final String baseLayerId;

    /**
     * Called from the superclass part of construction, before a subclass's own field initializers
     * have run; it must return an animator with at least one frame, because frame 0 supplies
     * baseLayerId.
     */
    public abstract PulseAnimation createAnimator();

    public AnimatedLayer(MapboxMap mapContext, String mapLayerId, String sourceId) {
        super(mapContext, mapLayerId, sourceId);
        LayerStyle style = getStyle();
        style.sourceName = "BASE_3_LAYER";
        style.autoHide = false;
        animationListener = new ArrowAnimationListener(this);
        animator = createAnimator();
        baseLayerId = animator.frames.get(0).name;
        // Bitmaps are keyed by frame name, which is the value the listener writes into each
        // feature's iconImage, so the layer can resolve every frame.
        HashMap images = new HashMap<>();
        for (PulseAnimation.Frame frame : animator.frames) {
            images.put(frame.name, AppUtils.getBitmap(context, frame.drawableRes));
        }
        mapboxMap.getStyle(new ImageSetter(images));
    }

    @Override
    public void createLayer(boolean cluster) {
        super.createLayer(cluster);
        // Runs after the superclass has created the layer, because updateIconScale reads it back
        // and casts it to SymbolLayer.
        updateIconScale();
    }

    public final void updateIconScale() {
        SymbolLayer layer = (SymbolLayer) getLayer();
        Map<Double, Float> zoomScales = MapConstants.zoomWidthCache.getWidthsByZoom();
        // LinkedHashMap keeps the cache's iteration order for the zoom stops; each width is scaled
        // by 4, so a cached width of 0.5 at a zoom stop becomes icon size 2.0.
        HashMap<Double, Float> convertedValues = new LinkedHashMap<>();
        for (Map.Entry<Double, Float> entry : zoomScales.entrySet()) {
            convertedValues.put(entry.getKey(), entry.getValue() * 4f);
        }
        layer.setProperties(PropertyFactory.iconSize(AppUtils.createZoomExpression(convertedValues)));
    }

    @Override
    public void updateSource(FeatureCollection collection) {
        mapboxMap.getStyle(style -> applySource(collection, style));
        // Decides using the features field, not the collection just passed in; the source itself
        // is applied asynchronously once the style is available.
        if (features.size() > 0 && animating) {
            if (!animator.animator.isStarted()) {
                animator.animator.start();
            }
        } else {
            if (animator.animator.isStarted()) {
                animator.animator.cancel();
            }
        }
    }
}
