/*
 * Builds the shared behavior for map layers whose markers live in a MarkerGroup. A subclass
 * supplies the group and its items, tap handling finds which marker was hit, and addMarker turns
 * one marker item into an info-window bubble. A tap is converted to a screen point and matched
 * against rendered features of the group's style layer, and the first hit is passed to the group's
 * listener, which may call addMarker back. addMarker inflates one of three layouts by marker type,
 * fills it, wraps it in InfoWindowData and posts it on the app event bus instead of drawing it
 * itself. Feature updates reach the map style only through getStyle callbacks.
 */
package app.map.layer;

import app.utils.AppUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHChatMessage;
import com.application.hunting.dao.EHUser;
import com.application.hunting.utils.EHDateUtils;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.annotations.BubbleLayout;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.squareup.picasso.Picasso;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.location.TrackSegmentHolder;
import app.map2.ListenerBridge;
import app.map2.MapConstants;
import app.map2.HuntingMapView;
import app.map.marker2.ChatMarker;
import app.map.marker2.DogMarker;
import app.map.marker2.GameCameraMarker;
import app.map.marker2.HuntReportMarker;
import app.map.marker2.ImageViewDrawableTarget;
import app.map.marker2.InfoWindowData;
import app.map.marker2.InfoWindowIconLoader;
import app.map.marker2.MarkerGroup;
import app.map.marker2.PicassoBitmapTarget;
import app.map.marker2.PicassoBitmapTargetAlt;
import app.map.marker2.StandMarker;
import app.map.marker2.SymbolMarker;
import app.map.marker2.ThumbnailCountCallback;
import app.map.marker2.UserMarker;
import app.map.marker2.ViewHitRects;
import app.image.util.ShareUtils;
import app.time.ElapsedTimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public abstract class BaseMarkerLayer extends BaseLayer {
    /**
     * Supplies the items a subclass wants shown; nothing in this class calls it, so when its
     * result reaches the group is up to callers.
     */
    public abstract List<MarkerGroup.MarkerItem> loadMarkers();

    /**
     * Called once from the constructor with a null list, so implementations must build the group
     * without a marker list and without fields their own constructor has not yet assigned.
     */
    public abstract MarkerGroup createMarkerLayer(List<MarkerGroup.MarkerItem> markers);

    /**
     * Source of the Context used for inflating info windows; when it is a HuntingMapView it also
     * serves as the icon image cache.
     */
    public Fragment fragment;
    /**
     * Created in the constructor and read by every method here; clearLayer swaps the group's item
     * list rather than the group itself.
     */
    public MarkerGroup layer;

    public BaseMarkerLayer(Fragment fragment, MapboxMap mapContext, String sourceId, String layerId) {
        super(mapContext, sourceId, layerId);
        this.fragment = fragment;
        // This runs inside the superclass constructor chain, so a subclass's own constructor body
        // has not executed yet when createMarkerLayer is invoked.
        layer = createMarkerLayer(null);
    }

    @Override
    public boolean onTap(LatLng latLng) {
        MarkerGroup markerGroup = layer;
        // Without a listener the method falls through to false and the tap is reported as
        // unhandled.
        if (markerGroup.listener != null) {
            // Pick the first rendered marker feature under the tapped point
            PointF point = markerGroup.mapContext.getProjection().toScreenLocation(latLng);
            // Restricting the query to this group's layer id keeps features of other layers from
            // matching; when several markers overlap, the first feature returned wins.
            String[] layerIds = {markerGroup.layerId};
            List<Feature> features = markerGroup.mapContext.queryRenderedFeatures(point, layerIds);
            if (!features.isEmpty()) {
                // The feature id is the key findItem uses to recover the MarkerItem behind the
                // rendered point.
                MarkerGroup.MarkerItem marker = markerGroup.findItem(features.get(0).id());
                markerGroup.listener.onMarkerSelected(marker);
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearLayer() {
        ArrayList<MarkerGroup.MarkerItem> markers = new ArrayList<>();
        MarkerGroup markerGroup = layer;
        markerGroup.items = markers;
        updateFeatures(markerGroup.toFeatureCollection());
    }

    /**
     * Both steps run through getStyle callbacks, so they take effect only once the style is
     * available; the image step is requested before the source update.
     */
    public void updateFeatures(FeatureCollection features) {
        MarkerGroup markerGroup = layer;
        // Images are registered only when an item list exists, while the source update below runs
        // even when items is null.
        if (markerGroup.items != null) {
            markerGroup.mapContext.getStyle(style -> markerGroup.applyItemImages(style));
        }
        MarkerGroup currentGroup = layer;
        currentGroup.mapContext.getStyle(style -> currentGroup.updateSource(features, style));
    }

    /**
     * Marker scale relative to map text scale: a markers scale of 1.2 with a text scale of 0.8
     * gives 1.5, and equal scales give 1.0.
     */
    public float getDisplayScale() {
        return AppPreferences.getMarkersScale() / AppPreferences.getMapTextScale();
    }

    /**
     * Icon width per zoom level, read from a shared cache; NotificationMarkerLayer uses it as its
     * icon-size stops.
     */
    public Map<Double, Float> getZoomScales() {
        return MapConstants.zoomWidthCache.getWidthsByZoom();
    }

    /**
     * Same shape as getZoomScales, but read from a different shared calculator.
     */
    public Map<Double, Float> getAltitudeScales() {
        return MapConstants.cachedWidthCalculator.getWidthsByZoom();
    }

    /**
     * Builds the info window for one marker, choosing between a ChatMarker layout, a UserMarker
     * layout and a generic one, and posts it on the event bus. v lifts the bubble and is stored
     * negated as verticalOffset, so MarkerClickListener's 35f becomes -35.
     */
    public void addMarker(MarkerGroup.MarkerItem markerItem, float v) {

        final Context context = fragment.getContext();
        final HuntingMapView mapView = fragment instanceof HuntingMapView ? ((HuntingMapView) fragment) : null;

        final String itemId = markerItem != null ? markerItem.getId() : null;
        String title = null;
        // The title is the layer id and item id joined by a dot, so layer "notes" and id "42" give
        // "notes.42"; if either is empty the title stays null.
        if (!TextUtils.isEmpty(layerId) && !TextUtils.isEmpty(itemId)) {
            title = String.format("%s.%s", layerId, itemId);
        }
        // markerItem must be non-null from here on, because its coordinates are read
        // unconditionally; the guard above only protects itemId.
        final LatLng latLng = new LatLng(markerItem.getLatitude(), markerItem.getLongitude());
        final InfoWindowData markerOptions;

        final InfoWindowIconLoader markerLoader = new InfoWindowIconLoader(context);
        // The cache is null when the hosting fragment is not a HuntingMapView.
        markerLoader.imageCache = mapView;

if (markerItem instanceof ChatMarker) {
    ChatMarker chatMarker = (ChatMarker) markerItem;
    final EHChatMessage chatMessage = chatMarker.chatMessage;
    final EHUser user = chatMarker.user;
    final String thumbnailUrl = user != null ? user.getThumbnailUrl() : null;
    final Long updated = chatMessage.getUpdated();

    // Inflating into a new FrameLayout, which becomes the returned view, and measuring with
    // UNSPECIFIED specs gives every child a measured size without attaching anything; the Picasso
    // resize below reads the icon's measured width and height.
    final View view = LayoutInflater.from(markerLoader.context).inflate(R.layout.map_info_window_note, new FrameLayout(markerLoader.context));
    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(widthSpec, heightSpec);

    TextView nameText = (TextView) view.findViewById(R.id.nameText);
    // The full name needs a user; when user is null, the message's own username is shown instead.
    nameText.setText(chatMarker.user != null ? (chatMarker.user.getFirstName() + " " + chatMarker.user.getLastName()) : chatMarker.chatMessage.getUsername());

    TextView messageText = (TextView) view.findViewById(R.id.messageText);
    messageText.setText(chatMessage.getMessage());

    TextView timeSinceText = (TextView) view.findViewById(R.id.timeSinceWritten);
    timeSinceText.setText(ElapsedTimeFormatter.getInstance().formatElapsed(updated));

    TextView timeLeftText = (TextView) view.findViewById(R.id.timeLeftBeforeRemoved);
    String timeLeft = EHDateUtils.formatTimeLeft(updated);
    // An empty time-left string hides the field with INVISIBLE, which keeps its space in the
    // layout, unlike the GONE used for distance rows.
    if (!TextUtils.isEmpty(timeLeft)) {
        timeLeftText.setText(timeLeft);
    } else {
        timeLeftText.setVisibility(View.INVISIBLE);
    }

    ImageButton deleteButton = (ImageButton) view.findViewById(R.id.deleteMessageButton);
    // Guests get the delete button only as reserved invisible space; every other role sees it.
    deleteButton.setVisibility(!AppPreferences.hasGuestRole() ? View.VISIBLE : View.INVISIBLE);

    ImageView imageView = (ImageView) view.findViewById(R.id.userIcon);
    // With no thumbnail URL a static placeholder is shown; otherwise Picasso center-crops the
    // download to the icon's measured size and falls back to the same placeholder on error.
    if (TextUtils.isEmpty(thumbnailUrl)) {
        imageView.setImageResource(R.drawable.chat_placeholder_online);
    } else {
        com.squareup.picasso.RequestCreator request = Picasso.get().load(thumbnailUrl);
        request.centerCrop();
        request.resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        request.error(R.drawable.chat_placeholder_online);
        // The target holds the loader and view, so the bitmap can arrive after this method has
        // already posted the bubble.
        request.into(new PicassoBitmapTarget(markerLoader, imageView));
    }

    // The filled view is wrapped in a bubble, and the info window stays pinned, ignores zoom
    // scaling and carries a ListenerBridge for the marker as its state.
    BubbleLayout markerLayout = ShareUtils.createInfoWindowBubble(markerLoader.context, view);
    markerOptions = new InfoWindowData(latLng, markerLayout);
    markerOptions.title = title;
    markerOptions.verticalOffset = -v;
    markerOptions.pinned = true;
    markerOptions.scaledToZoom = false;
    markerOptions.state = new ListenerBridge(markerItem);
    // Ids of views inside the bubble that get their own hit rectangles; in this branch the
    // ChatMarker case supplies the delete button.
    List<Integer> clickableIds = null;
    if (markerItem instanceof StandMarker) {
        clickableIds = Arrays.asList(R.id.icon_image_view, R.id.info_image_view);
    } else if (markerItem instanceof UserMarker) {
        clickableIds = Arrays.asList(R.id.callUserImageButton, R.id.syledorUserImageButton);
    } else if (markerItem instanceof ChatMarker) {
        clickableIds = Arrays.asList(R.id.deleteMessageButton);
    }
    if (clickableIds != null) {
        markerOptions.hitRegions = new ViewHitRects(markerLayout, clickableIds);
    }
    // The bubble is handed off wrapped in a TrackSegmentHolder, and whatever subscribes on the
    // event bus decides how it is shown.
    EasyhuntApp.eventBus.post(new TrackSegmentHolder(markerOptions));
} else if (markerItem instanceof UserMarker) {
    UserMarker userMarker = (UserMarker) markerItem;
    final String thumbnailUrl = userMarker.user.getThumbnailUrl();

    final Location currentLocation = MapConstants.lastLocationHolder.getLastLocation();

    final View view = LayoutInflater.from(markerLoader.context).inflate(R.layout.map_info_window_user, new FrameLayout(markerLoader.context));
    // Texts in the inflated tree are translated before measuring, so the measured sizes reflect
    // the translated strings.
    markerLoader.translationManager.translateViewTree(view);
    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(widthSpec, heightSpec);

    TextView userNameTextView = view.findViewById(R.id.userNameTextView);
    userNameTextView.setText(userMarker.user.getFullName() != null ? userMarker.user.getFullName() : "");

    TextView distanceTextView = view.findViewById(R.id.distanceTextView);
    // Distance is computed only when a location is known; without one the row is set to GONE and
    // takes no space.
    if (currentLocation != null) {
        final String dist = AppUtils.formatDistanceBetween(
                userMarker.getLatitude(), userMarker.getLongitude(),
                currentLocation.getLatitude(), currentLocation.getLongitude());
        distanceTextView.setText(String.format("%s: %s",
                markerLoader.translationManager.getString(R.string.stand_dialog_distance), dist));
    }
    distanceTextView.setVisibility(currentLocation != null ? View.VISIBLE : View.GONE);

    TextView lastUpdatedTextView = view.findViewById(R.id.last_updated_text_view);
    String positionStr = markerLoader.translationManager.getString(R.string.dog_last_position);
    Long updated = userMarker.position.getUpdated();
    lastUpdatedTextView.setText(String.format("%s: %s", positionStr, ElapsedTimeFormatter.getInstance().formatElapsed(updated)));

    ImageButton callButton = (ImageButton) view.findViewById(R.id.callUserImageButton);
    // Calling needs a non-empty mobile number; otherwise the button stays shown but disabled.
    callButton.setEnabled(!TextUtils.isEmpty(userMarker.user.getMobile()));

    final ImageView imageView = (ImageView) view.findViewById(R.id.userIconImageView);
    if (TextUtils.isEmpty(thumbnailUrl)) {
        imageView.setImageResource(R.drawable.chat_placeholder_online);
    } else {
        com.squareup.picasso.RequestCreator request = Picasso.get().load(thumbnailUrl);
        request.centerCrop();
        request.resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        request.error(R.drawable.chat_placeholder_online);
        // Same loading rules as the chat icon, delivered through the alternate bitmap target.
        request.into(new PicassoBitmapTargetAlt(markerLoader, imageView));
    }

    BubbleLayout markerLayout = ShareUtils.createInfoWindowBubble(markerLoader.context, view);
    markerOptions = new InfoWindowData(latLng, markerLayout);
    markerOptions.title = title;
    markerOptions.verticalOffset = -v;
    markerOptions.pinned = true;
    markerOptions.scaledToZoom = false;
    markerOptions.state = new ListenerBridge(markerItem);
    List<Integer> clickableIds = null;
    if (markerItem instanceof StandMarker) {
        clickableIds = Arrays.asList(R.id.icon_image_view, R.id.info_image_view);
    } else if (markerItem instanceof UserMarker) {
        clickableIds = Arrays.asList(R.id.callUserImageButton, R.id.syledorUserImageButton);
    }
    if (clickableIds != null) {
        markerOptions.hitRegions = new ViewHitRects(markerLayout, clickableIds);
    }
    EasyhuntApp.eventBus.post(new TrackSegmentHolder(markerOptions));
} else {
    Bitmap bitmap = null;
    boolean isDog = markerItem instanceof DogMarker;
    if (isDog) {
        // Dogs use a bundled drawable scaled by the factor 2.0, while the other types load an icon
        // by name through the loader.
        bitmap = AppUtils.getScaledBitmap(markerLoader.context, R.drawable.dog, 2.0f);
    } else if (markerItem instanceof StandMarker) {
        bitmap = markerLoader.loadBitmap(AppUtils.getStandIconName(((StandMarker) markerItem).stand));
        // A stand whose named icon cannot be loaded falls back to the stand placeholder; other
        // types keep whatever loadBitmap returned.
        if (bitmap == null) {
            bitmap = AppUtils.getBitmap(markerLoader.context, R.drawable.stand_placeholder);
        }
    } else if (markerItem instanceof SymbolMarker) {
        bitmap = markerLoader.loadBitmap(((SymbolMarker) markerItem).getIconImage());
    } else if (markerItem instanceof HuntReportMarker) {
        bitmap = markerLoader.loadBitmap(((HuntReportMarker) markerItem).itemIcon());
    } else if (markerItem instanceof GameCameraMarker) {
        bitmap = markerLoader.loadBitmap("game_camera");
    }

    String thumbnailUrl = null;
    // Game cameras get no thumbnail URL here; their image is handled by the camera info request
    // further down.
    if (isDog) {
        thumbnailUrl = ((DogMarker) markerItem).dog.getThumbnailUrl();
    } else if (markerItem instanceof StandMarker) {
        thumbnailUrl = ((StandMarker) markerItem).stand.getThumbnailUrl();
    } else if (markerItem instanceof SymbolMarker) {
        thumbnailUrl = ((SymbolMarker) markerItem).symbol.getThumbnailUrl();
    } else if (markerItem instanceof HuntReportMarker) {
        thumbnailUrl = ((HuntReportMarker) markerItem).reportItem.getThumbnailUrl();
    }
    Location currentLocation = MapConstants.lastLocationHolder.getLastLocation();
    Long updated = null;
    // Only dogs and hunt reports carry an update time, so only they can fill the last-updated row.
    if (isDog) {
        updated = ((DogMarker) markerItem).dogPosition.getUpdated();
    } else if (markerItem instanceof HuntReportMarker) {
        updated = ((HuntReportMarker) markerItem).reportItem.getUpdated();
    }

    final View view = LayoutInflater.from(markerLoader.context).inflate(R.layout.map_info_window, new FrameLayout(markerLoader.context));
    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(widthSpec, heightSpec);

    final ImageView imageView = (ImageView) view.findViewById(R.id.icon_image_view);

    TextView titleTextView = (TextView) view.findViewById(R.id.title_text_view);
    TextView distanceTextView = (TextView) view.findViewById(R.id.distance_text_view);
    TextView lastUpdatedTextView = (TextView) view.findViewById(R.id.last_updated_text_view);

    String titleStr = null;
    if (isDog) {
        DogMarker dogMarker = (DogMarker) markerItem;
        titleStr = dogMarker.dog.getName() != null ? dogMarker.dog.getName() : "";
    } else if (markerItem instanceof StandMarker) {
        titleStr = ((StandMarker) markerItem).stand.getNum();
    } else if (markerItem instanceof SymbolMarker) {
        // The symbol type is lowercased and turned into a resource name. If a string resource by
        // that name exists (getIdentifier returns nonzero), its localized text replaces the raw
        // name, and the result goes through translateText either way.
        String name = AppUtils.toSymbolName(((SymbolMarker) markerItem).symbol.getType().toLowerCase());
        final String pkg = markerLoader.context.getPackageName();
        int resId = markerLoader.context.getResources().getIdentifier(name, "string", pkg);
        if (resId != 0) {
            name = markerLoader.context.getString(resId);
        }
        titleStr = markerLoader.translationManager.translateText(name);
    } else if (markerItem instanceof HuntReportMarker) {
        titleStr = ((HuntReportMarker) markerItem).reportItem.getAnimalName();
    } else if (markerItem instanceof GameCameraMarker) {
        titleStr = ((GameCameraMarker) markerItem).camera.getName();
    }
    titleTextView.setText(titleStr);

    // Hunt reports reuse the distance row to show the reporting hunter's name, so it is filled
    // even without a location.
    if (markerItem instanceof HuntReportMarker) {
        String user = ((HuntReportMarker) markerItem).reportItem.getPerson();
        distanceTextView.setText(String.format("%s %s", markerLoader.translationManager.getString(R.string.hunter), user));
    } else if (currentLocation != null && !(markerItem instanceof GameCameraMarker)) {
        final String dist = AppUtils.formatDistanceBetween(
                markerItem.getLatitude(), markerItem.getLongitude(),
                currentLocation.getLatitude(), currentLocation.getLongitude());
        distanceTextView.setText(String.format("%s: %s",
                markerLoader.translationManager.getString(R.string.stand_dialog_distance), dist));
    }
    // The row is shown for a known location, a hunt report or a game camera. For example, a stand
    // with no location gets GONE, while a camera with no location stays visible with whatever text
    // it later receives.
    distanceTextView.setVisibility(currentLocation != null || (markerItem instanceof HuntReportMarker) || (markerItem instanceof GameCameraMarker) ? View.VISIBLE : View.GONE);

    // The row is made visible only when there is a time to show; otherwise its visibility is
    // whatever the layout declares.
    if (updated != null && !(markerItem instanceof GameCameraMarker)) {
        String positionStr = markerLoader.translationManager.getString(R.string.dog_last_position);
        lastUpdatedTextView.setText(String.format("%s: %s", positionStr, ElapsedTimeFormatter.getInstance().formatElapsed(updated)));
        lastUpdatedTextView.setVisibility(View.VISIBLE);
    }

    // Camera info is fetched asynchronously, and the callback gets the icon view, the type bitmap
    // and both text rows so it can fill them when the request returns.
    if (markerItem instanceof GameCameraMarker) {
        long cameraId = ((GameCameraMarker) markerItem).camera.getId();
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        final Bitmap currentIcon = bitmap;
        final TextView finalLastUpdatedTextView = lastUpdatedTextView;
        Callback callback = apiRequests.createCallback(new ThumbnailCountCallback(markerLoader, imageView, currentIcon, finalLastUpdatedTextView, distanceTextView));
        apiRequests.api.fetchInfoForGameCamera(cameraId, callback);
    } else if (TextUtils.isEmpty(thumbnailUrl)) {
        imageView.setImageBitmap(bitmap);
    } else {
        // The type bitmap becomes Picasso's error drawable, so a failed thumbnail download still
        // shows the marker's own icon.
        Drawable icon = new BitmapDrawable(markerLoader.context.getResources(), bitmap);
        com.squareup.picasso.RequestCreator request = Picasso.get().load(thumbnailUrl);
        request.centerCrop();
        request.resize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        request.error(icon);
        request.into(new ImageViewDrawableTarget(markerLoader, imageView));
    }

    BubbleLayout markerLayout = ShareUtils.createInfoWindowBubble(markerLoader.context, view);
    markerOptions = new InfoWindowData(latLng, markerLayout);
    markerOptions.title = title;
    markerOptions.verticalOffset = -v;
    markerOptions.pinned = true;
    markerOptions.scaledToZoom = false;
    markerOptions.state = new ListenerBridge(markerItem);
    List<Integer> clickableIds = null;
    // In this branch only stands register hit regions: their icon and info views.
    if (markerItem instanceof StandMarker) {
        clickableIds = Arrays.asList(R.id.icon_image_view, R.id.info_image_view);
    } else if (markerItem instanceof UserMarker) {
        clickableIds = Arrays.asList(R.id.callUserImageButton, R.id.syledorUserImageButton);
    }
    if (clickableIds != null) {
        markerOptions.hitRegions = new ViewHitRects(markerLayout, clickableIds);
    }
    EasyhuntApp.eventBus.post(new TrackSegmentHolder(markerOptions));
}
}
}
