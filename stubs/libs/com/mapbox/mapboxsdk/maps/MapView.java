// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk): its AAR carries native renderer libraries that cannot
// load on the JVM. An empty FrameLayout that owns a MapboxMap; taps on it reach the map's click listeners, a
// finger's drag moves the camera with it.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle methods other than onDestroy do nothing here, while the SDK's drive the renderer
 * and save the camera state.
 */
public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap;
    private final List<OnMapReadyCallback> mapReadyCallbacks = new ArrayList<>();
    private boolean ready;
    private boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, (MapboxMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapboxMap = initialize(null);
    }

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        mapboxMap = initialize(options);
    }

    private MapboxMap initialize(MapboxMapOptions options) {
        MapboxMap map = new MapboxMap(this, getResources().getDisplayMetrics().density);
        if (options != null && options.getCamera() != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(options.getCamera()));
        }
        // Like the real renderer, the map becomes ready after the constructor returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            ready = true;
            List<OnMapReadyCallback> callbacks = new ArrayList<>(mapReadyCallbacks);
            mapReadyCallbacks.clear();
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(mapboxMap);
            }
        });
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready) {
            callback.onMapReady(mapboxMap);
        } else {
            mapReadyCallbacks.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        mapReadyCallbacks.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Only a one-finger pan, a tap and a long tap are handled here, and UiSettings is never read.
     * The SDK also pinches, rotates, tilts and double-tap zooms, and honours its gesture switches.
     * A long click is decided here only when the finger lifts, while the SDK reports it while the
     * finger is still down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            lastX = downX;
            lastY = downY;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_UP) {
            dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (dragging) {
            // the place under the finger stays under it
            PointF center = new PointF(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(mapboxMap.getProjection().fromScreenLocation(center)));
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean longClick = event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
            mapboxMap.onTap(new PointF(event.getX(), event.getY()), longClick);
        }
        return true;
    }
}
