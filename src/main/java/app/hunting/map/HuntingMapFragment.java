package app.hunting.map;

import app.translation.ui.TranslationManager;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dialogs.NoteDialog;
import com.application.hunting.dialogs.SimpleFragmentDialog;
import com.application.hunting.events.map.SymbolEvent;
import com.application.hunting.team.reports.HuntingReportItemCreateFragment;
import com.application.hunting.team.reports.TodayReportListFragment;
import com.application.hunting.utils.ui.DialogUtils;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.dialogs.CreateStandFragment;
import app.dialogs.FilterCriteria;
import app.dialogs.StandDialog;
import app.dialogs.DogDialog;
import app.hunt.common.events.data.DogsChangedEvent;
import app.payload.network.NetworkFlag;
import app.payload.network.NetworkSignal;
import app.tracking.timer.AlarmScheduler;
import app.map.marker2.ChatMarker;
import app.map.marker2.DogMarker;
import app.dialogs.NamedLocation;
import app.dialogs.SymbolDialogFragment;
import app.dialogs.StandEditDialog;
import app.dao.DaoAccess;
import app.location.LocationTimeHolder;
import app.location.StandTimeHolder;
import app.gamecamera.images.GameCameraDialog;
import app.map.layer.CameraLayerHelper;
import app.map.marker2.GameCameraMarker;
import app.map.marker2.SymbolMarker;
import com.application.hunting.dao.EHGameCamera;
import com.application.hunting.dao.EHSymbol;
import retrofit.mime.TypedFile;
import app.hunt.common.events.map.AddNoteEvent;
import app.hunt.common.events.map.AddStandEvent;
import app.hunt.common.events.map.EraseTracksEvent;
import app.hunt.common.events.map.RefreshMapObjectsEvent;
import app.hunt.common.events.map.TeamDataReloadedEvent;
import app.hunt.common.events.positions.PositionsRefreshEvent;
import app.hunting.core.events.map.MapScalesChangedEvent;
import app.hunting.core.events.map.MapSnapshotReady;
import app.hunting.core.events.settings.MapSettingsChangedEvent;
import app.hunting.payload.UpdateNotice;
import app.image.util.RestartTrackerCallback;
import api.callback.DogColorCallback;
import api.callback.TrackerIntervalCallback;
import api.callback.TrackerTurnOffCallback;
import api.callback.TrackerUpdateCallback;
import app.devices.BarkDeviceSettings;
import app.devices.DeviceTrackColor;
import app.image.util.ChangeTrackerCallback;
import app.image.util.ErrorBarkIndicatorCallback;
import app.image.util.ErrorDogColorCallback;
import app.image.util.ShutdownTrackerCallback;
import com.google.gson.JsonObject;
import app.image.util.TrackerMapController;
import app.feed.model.FeedIdHolder;
import app.hunt.common.events.syledor.OpenUserChatSettingsEvent;
import app.location.InfoWindowUpdateEvent;
import app.location.LocationFix;
import app.location.LocationFixHolder;
import app.location.LocationMarkerR;
import app.location.LocationMarkerZ;
import app.location.LocationPointHolder;
import app.location.MapReadyEvent;
import app.location.StandHolder;
import app.location.TrackEntryHolder;
import app.location.TrackSegmentHolder;
import api.events.map.MapDetailsUpdatedEvent;
import app.map.layer.AnimatedLayer;
import app.map.layer.AreaLayer;
import app.map.layer.ArrowHeadLayer;
import app.map.layer.ArrowLineLayer;
import app.map.layer.BaseLayer;
import app.map.layer.BarkingDogLayer;
import app.map.layer.BaseMarkerLayer;
import app.map.layer.DogTrackLayer;
import app.map.layer.ShortTrackLayer;
import app.map.layer.TeamLocationLayer;
import app.map.layer.UserTrailLayer;
import app.map.accuracy.PolylineLoader;
import app.map.marker2.MarkerRefresher;
import com.application.hunting.dao.EHUserPosition;
import app.map.layer.BorderLineLayer;
import app.map.layer.CircleLayer;
import app.map.layer.DistanceRingLayer;
import app.map.layer.DogPositionLayer;
import app.map.layer.EHLabelLayer;
import app.map.layer.EHLineLayer;
import app.map.layer.FeatureLayer;
import app.map.layer.GameAreaFillLayer;
import app.map.layer.GameAreaLineLayer;
import app.map.layer.LocationCircleLayer;
import app.map.layer.MapHuntReportLayer;
import app.map.layer.MapLayer;
import app.map.layer.MarkerLayer;
import app.map.layer.NotFoundGameLayer;
import app.map.layer.NotificationMarkerLayer;
import app.map.layer.RectangleLayer;
import app.map.layer.StandLayer;
import app.map.layer.SymbolMarkerLayer;
import app.map.layer.UserPositionLayer;
import app.map.layer.task.BorderBoundaryTask;
import app.map.layer.task.BorderSourcesTask;
import app.map.layer.task.MapLayerSourcesTask;
import app.map.layer.task.MarkerRefreshTask;
import app.map.location.LocationComponentController;
import app.map.marker2.InfoWindowLayer;
import app.map.marker2.StandMarker;
import app.map.marker2.UserMarker;
import app.map.model.LocatedPoint;
import app.map2.MapConstants;
import app.payload.message.SubjectPayload;
import app.map2.HuntingMapView;
import app.task.AsyncLoader;
import app.utils.AppUtils;

/**
 * The team map: the marker layers (members, dogs, stands, symbols, notes, reported game), the map
 * details' drawings, distance circles, the map type's own tile layers, orthophotos and property
 * boundaries, and the points picked in the map's context menu.
 */
public class HuntingMapFragment extends LocationMapFragment implements HuntingMapView {

    public static final String CLASS_NAME = HuntingMapFragment.class.getName();

    public final Map<String, MapLayer> layersByName = new LinkedHashMap<>();
    public final Map<String, MapLayer> mapTypeLayers = new HashMap<>();
    public final Map<String, MapLayer> orthoLayers = new HashMap<>();
    public final Map<String, MapLayer> propertyLayers = new HashMap<>();
    /** The layers of the map details' drawings: areas, game areas, borders, rectangles, circles, lines, arrows, labels. */
    public final List<String> drawingLayers = new ArrayList<>();

    public MarkerLayer infoWindowLayer;
    public TrackerMapController followTracker;
    public List<Polyline> polylines = new ArrayList<>();
    /** Draws the members' accuracy circles again, after their markers. */
    public final MarkerRefresher accuracyCircles = new ActionListener(this);
    public String styleUrl;

    public double distanceCircleRadius;
    public double previousDistance;
    public double lastBearing;
    public LocationComponentController locationController;
    private MapClickHandler mapClickHandler;
    private CameraChangeListener cameraChangeListener;

    /**
     * A report item created from the map, waiting for its photo upload before it is announced in
     * the chat.
     */
    public static class ReportItemSaver {
        public final HuntingMapFragment fragment;
        public final EHHuntingReportItem reportItem;

        public ReportItemSaver(HuntingMapFragment fragment, EHHuntingReportItem reportItem) {
            this.fragment = fragment;
            this.reportItem = reportItem;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMapAsync(new MapStyleListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyhuntApp.eventBus.register(this);
        animatePulses(true);
    }

    @Override
    public void onStop() {
        animatePulses(false);
        EasyhuntApp.eventBus.unregister(this);
        super.onStop();
    }

    /** The pulses (barking dogs, not found game) run while the map shows. */
    public void animatePulses(boolean shown) {
        for (MapLayer layer : layersByName.values()) {
            if (layer instanceof AnimatedLayer) {
                ((AnimatedLayer) layer).animating = shown;
                layer.displayLayer();
            }
        }
    }

    /**
     * Called each time the map is ready; the layers are built again when the style was replaced.
     */
    public static void setupMap(HuntingMapFragment owner, MapboxMap map, boolean styleChanged) {
        owner.mapboxMap = map;
        if (styleChanged || owner.layersByName.isEmpty()) {
            owner.createLayers(map);
        }
        if (owner.mapClickHandler != null) {
            map.removeOnMapClickListener(owner.mapClickHandler);
            map.removeOnCameraIdleListener(owner.cameraChangeListener);
        }
        owner.mapClickHandler = new MapClickHandler(owner);
        owner.cameraChangeListener = new CameraChangeListener(owner);
        map.addOnMapClickListener(owner.mapClickHandler);
        map.addOnCameraIdleListener(owner.cameraChangeListener);
        if (owner.locationController == null) {
            owner.locationController = new LocationComponentController(owner.getContext(), map,
                    (LocationComponentController.LocationModeListener) owner.getActivity());
        }
        EasyhuntApp.eventBus.post(new MapReadyEvent());
    }

    public void createLayers(MapboxMap map) {
        layersByName.clear();
        mapTypeLayers.clear();
        orthoLayers.clear();
        propertyLayers.clear();
        distanceCircleRadius = map.getCameraPosition().zoom;

        addLayer("DISTANCE_CIRCLES_LAYER", new LocationCircleLayer(map, "DISTANCE_CIRCLES_SOURCE", "DISTANCE_CIRCLES_LAYER", distanceCircleRadius));
        addLayer("DISTANCE_MARKERS_LAYER", new DistanceRingLayer(map, "DISTANCE_MARKERS_SOURCE", "DISTANCE_MARKERS_LAYER", distanceCircleRadius));
        // the map details' drawings, under the markers
        drawingLayers.clear();
        for (FeatureLayer drawing : new FeatureLayer[]{new AreaLayer(map, "AREAS_SOURCE", "AREAS_LAYER"),
                new GameAreaFillLayer(map, "GAME_AREAS_FILL_SOURCE", "GAME_AREAS_FILL_LAYER"),
                new GameAreaLineLayer(map, "GAME_AREAS_LINE_SOURCE", "GAME_AREAS_LINE_LAYER"),
                new BorderLineLayer(map, "BORDERS_SOURCE", "BORDERS_LAYER"),
                new RectangleLayer(map, "RECTANGLES_SOURCE", "RECTANGLES_LAYER"),
                new CircleLayer(map, "CIRCLES_SOURCE", "CIRCLES_LAYER"),
                new EHLineLayer(map, "LINES_SOURCE", "LINES_LAYER"),
                new ArrowLineLayer(map, "ARROW_LINES_SOURCE", "ARROW_LINES_LAYER"),
                new ArrowHeadLayer(map, "ARROW_HEADS_SOURCE", "ARROW_HEADS_LAYER"),
                new EHLabelLayer(map, "LABELS_SOURCE", "LABELS_LAYER")}) {
            addLayer(drawing.layerId, drawing);
            drawingLayers.add(drawing.layerId);
        }
        // trails (the Traces toggles), the dogs' tracks and their bark pulses, under the markers
        addLayer("MY_TRAIL_LAYER", new TeamLocationLayer(map, "MY_TRAIL_SOURCE", "MY_TRAIL_LAYER"));
        addLayer("USER_TRAILS_LAYER", new UserTrailLayer(map, "USER_TRAILS_SOURCE", "USER_TRAILS_LAYER"));
        addLayer("DOG_SHORT_TRACKS_LAYER", new ShortTrackLayer(map, "DOG_SHORT_TRACKS_SOURCE", "DOG_SHORT_TRACKS_LAYER"));
        addLayer("DOG_TRACKS_LAYER", new DogTrackLayer(map, "DOG_TRACKS_SOURCE", "DOG_TRACKS_LAYER"));
        addLayer("BARKING_DOGS_LAYER", new BarkingDogLayer(map, "BARKING_DOGS_SOURCE", "BARKING_DOGS_LAYER"));
        addLayer("STANDS_LAYER", new StandLayer(this, map, "STANDS_SOURCE", "STANDS_LAYER"));
        addLayer("SYMBOLS_LAYER", new SymbolMarkerLayer(this, map, "SYMBOLS_SOURCE", "SYMBOLS_LAYER"));
        addLayer("NOTES_LAYER", new NotificationMarkerLayer(this, map, "NOTES_SOURCE", "NOTES_LAYER"));
        addLayer("USERS_LAYER", new UserPositionLayer(this, map, "USERS_SOURCE", "USERS_LAYER"));
        DogPositionLayer dogsLayer = new DogPositionLayer(this, map, "DOGS_SOURCE", "DOGS_LAYER");
        addLayer("DOGS_LAYER", dogsLayer);
        addLayer("GAME_CAMERAS_LAYER", new CameraLayerHelper(this, map, "GAME_CAMERAS_SOURCE", "GAME_CAMERAS_LAYER"));
        // today's shot, observed and not found game of the team's reports
        addLayer("NOT_FOUND_GAME_LAYER", new NotFoundGameLayer(map, "NOT_FOUND_GAME_SOURCE", "NOT_FOUND_GAME_LAYER"));
        addLayer("HUNT_REPORTS_LAYER", new MapHuntReportLayer(this, map, "HUNT_REPORTS_SOURCE", "HUNT_REPORTS_LAYER"));
        followTracker = new TrackerMapController(getActivity(), dogsLayer, null);

        infoWindowLayer = new MarkerLayer(map, "INFO_WINDOW_SOURCE", "INFO_WINDOW_LAYER");

        new MapLayerSourcesTask(map, new MarkersCallback(this)).execute();
        new BorderSourcesTask(map, new LinesCallback(this)).execute();
        new BorderBoundaryTask(map, new CirclesCallback(this)).execute();
        reloadMarkerLayers();
        refreshTrails();
        showDistanceCircles();
    }

    public final void addLayer(String name, BaseLayer layer) {
        // a marker layer's group puts its source and layer on the map when it is built
        if (!(layer instanceof BaseMarkerLayer)) {
            layer.createLayer(false);
        }
        if (layer instanceof AnimatedLayer) {
            ((AnimatedLayer) layer).animating = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
        layersByName.put(name, layer);
    }

    public boolean isDistanceTrackingEnabled() {
        return AppPreferences.isDistanceCircleEnabled();
    }

    /** The distance circles and their labels are drawn while the map settings show them, else emptied. */
    public void showDistanceCircles() {
        showLayers("DISTANCE_CIRCLES_LAYER", "DISTANCE_MARKERS_LAYER");
    }

    /**
     * Reloads a marker layer's items from the database in the background and shows them.
     */
    public void refreshLayer(String layerName, AsyncLoader.ResultCallback callback) {
        MapLayer layer = layersByName.get(layerName);
        if (layer instanceof BaseMarkerLayer) {
            BaseMarkerLayer markerLayer = (BaseMarkerLayer) layer;
            new MarkerRefreshTask(markerLayer, new AsyncLoader.NoopResultCallback<com.mapbox.geojson.FeatureCollection>() {
                @Override
                public void onResult(com.mapbox.geojson.FeatureCollection features) {
                    markerLayer.updateFeatures(features);
                    if (callback != null) {
                        callback.onResult(features);
                    }
                }
            }).execute();
        }
    }

    /**
     * Draws the trails, tracks and bark pulses again from the stored positions; a layer its toggle
     * hides is emptied.
     */
    public void refreshTrails() {
        showLayers("MY_TRAIL_LAYER", "USER_TRAILS_LAYER", "DOG_SHORT_TRACKS_LAYER", "DOG_TRACKS_LAYER", "BARKING_DOGS_LAYER");
    }

    /** Draws each named layer again while its setting shows it (isShown), else empties it. */
    public void showLayers(String... names) {
        for (String name : names) {
            MapLayer layer = layersByName.get(name);
            if (layer != null && isShown(name)) {
                layer.displayLayer();
            } else if (layer != null) {
                layer.clearLayer();
            }
        }
    }

    /**
     * Whether the Traces toggles show the layer: the own track and the dogs' tracks; the other
     * members' trails are filtered by their roles' toggles as they are built. The map settings
     * show the distance circles.
     */
    public static boolean isShown(String layerName) {
        switch (layerName) {
            case "DISTANCE_CIRCLES_LAYER":
            case "DISTANCE_MARKERS_LAYER":
                return AppPreferences.isDistanceCircleEnabled();
            case "MY_TRAIL_LAYER":
                return AppPreferences.prefs.getBoolean("myselfTrackingPref", true);
            case "DOG_SHORT_TRACKS_LAYER":
            case "DOG_TRACKS_LAYER":
                return AppPreferences.isDogsTracking();
            default:
                return true;
        }
    }

    /**
     * Builds a drawn (not marker) layer's features again from the database and shows them.
     */
    public void redrawLayer(String layerName) {
        MapLayer layer = layersByName.get(layerName);
        if (layer instanceof FeatureLayer) {
            layer.displayLayer();
        }
    }

    public final void reloadMarkerLayers() {
        for (String name : layersByName.keySet()) {
            refreshLayer(name, null);
        }
    }

    public static void reloadNotesLayer(HuntingMapFragment owner) {
        owner.refreshLayer("NOTES_LAYER", null);
    }

    /**
     * One circle per member's latest position, as wide as its accuracy, when the map settings
     * show them; they take the place of the lines drawn before.
     */
    public static void showAccuracyCircles(HuntingMapFragment owner) {
        if (AppPreferences.prefs.getBoolean("accuracyCirclesTrackingPref", false)) {
            List<EHUserPosition> positions = new ArrayList<>();
            for (EHUser user : DaoAccess.getUsersExcluding(AppPreferences.getUsername())) {
                EHUserPosition position = DaoAccess.getLatestUserPosition(user);
                if (position != null && position.getAccuracy() != null) {
                    positions.add(position);
                }
            }
            new PolylineLoader(positions, new PolylinesCallback(owner)).execute();
        }
    }

    /**
     * Shows the tile layers of the chosen map type and hides the others.
     */
    public static void updateLayerVisibility(HuntingMapFragment owner) {
        for (MapLayer layer : owner.mapTypeLayers.values()) {
            layer.displayLayer();
        }
    }

    public static void refreshOrthoLayers(HuntingMapFragment owner) {
        for (MapLayer layer : owner.orthoLayers.values()) {
            layer.displayLayer();
        }
    }

    public static void refreshPropertyBoundaries(HuntingMapFragment owner) {
        boolean shown = AppPreferences.prefs.getBoolean("propertyBoundariesPref", false);
        for (MapLayer layer : owner.propertyLayers.values()) {
            if (shown) {
                layer.displayLayer();
            } else {
                layer.clearLayer();
            }
        }
    }

    /**
     * Announces a report item made on the map in the team chat, at the item's position.
     */
    public static void submitReportItem(HuntingMapFragment fragment, EHHuntingReportItem reportItem) {
        UpdateNotice notice = new UpdateNotice(new Date().getTime() / 1000L, reportItem.getAnimalCode(),
                Float.parseFloat(reportItem.getLat()), Float.parseFloat(reportItem.getLon()), false, reportItem.getId());
        EasyhuntApp.api.sendChatMessage(notice, new ReportSubmitCallback(fragment, notice));
    }

    public void onEventMainThread(RefreshMapObjectsEvent event) {
        refreshLayer("STANDS_LAYER", null);
        refreshLayer("SYMBOLS_LAYER", null);
        refreshLayer("NOTES_LAYER", null);
        refreshLayer("GAME_CAMERAS_LAYER", null);
    }

    public void onEventMainThread(MapDetailsUpdatedEvent event) {
        onEventMainThread(new RefreshMapObjectsEvent());
        for (String name : drawingLayers) {
            redrawLayer(name);
        }
    }

    public void onEventMainThread(PositionsRefreshEvent event) {
        refreshLayer("USERS_LAYER", features -> accuracyCircles.refresh());
        refreshLayer("DOGS_LAYER", null);
        refreshTrails();
        refreshLayer("HUNT_REPORTS_LAYER", null);
        redrawLayer("NOT_FOUND_GAME_LAYER");
    }

    /**
     * The trackers are stored: their dogs are loaded next, and then again by the dogs timer.
     */
    public void onEventMainThread(NetworkFlag event) {
        if (AlarmScheduler.dogsTimer.handler == null) {
            EasyhuntApp.eventBus.post(new DogsChangedEvent());
        }
    }

    public void onEventMainThread(NetworkSignal event) {
        refreshLayer("DOGS_LAYER", null);
    }

    public void onEventMainThread(TeamDataReloadedEvent event) {
        if (mapboxMap != null) {
            createLayers(mapboxMap);
        }
    }

    public void onEventMainThread(LocationMarkerR event) {
        refreshLayer("USERS_LAYER", null);
        refreshLayer("DOGS_LAYER", null);
        refreshTrails();
    }

    public void onEventMainThread(LocationMarkerZ event) {
        refreshLayer("STANDS_LAYER", null);
    }

    public void onEventMainThread(StandHolder event) {
        refreshLayer("STANDS_LAYER", null);
        DialogUtils.dismissDialog(getActivity().getSupportFragmentManager(), CreateStandFragment.TAG9);
    }

    /**
     * A stand saved in its edit dialog: stored (which shows it again) and the dialog closed.
     */
    public void onEventMainThread(StandTimeHolder event) {
        DaoAccess.saveStand(event.stand);
        DialogUtils.dismissDialog(getActivity().getSupportFragmentManager(), StandEditDialog.TAG);
    }

    /**
     * A stand deleted in its edit dialog; the holder carries the stand's id.
     */
    public void onEventMainThread(LocationTimeHolder event) {
        DaoAccess.deleteStand(event.timeMillis);
        DialogUtils.dismissDialog(getActivity().getSupportFragmentManager(), StandEditDialog.TAG);
        refreshLayer("STANDS_LAYER", null);
    }

    public void onEventMainThread(MapSettingsChangedEvent event) {
        refreshPropertyBoundaries(this);
        showDistanceCircles();
        reloadMarkerLayers();
        // the accuracy circles are taken off, and drawn again when shown
        clearLines();
        accuracyCircles.refresh();
        redrawLayer("NOT_FOUND_GAME_LAYER");
    }

    /**
     * The info window of a tapped marker.
     */
    public void onEventMainThread(TrackSegmentHolder holder) {
        if (infoWindowLayer != null) {
            infoWindowLayer.select(holder.trackSegment);
        }
    }

    /**
     * The window's picture arrived after it was shown.
     */
    public void onEventMainThread(InfoWindowUpdateEvent event) {
        if (infoWindowLayer != null) {
            infoWindowLayer.layerState.updateSource();
        }
    }

    /**
     * A tap on a marker's info window. For a member: the call and message buttons, or elsewhere
     * the member's details; the index is the id of the button view hit, 0 for none.
     */
    public void onEventMainThread(TrackEntryHolder entry) {
        if (entry.trackEntry instanceof DogMarker) {
            // The dog dialog reads its dog, last position time and battery from the sticky criteria.
            DogMarker marker = (DogMarker) entry.trackEntry;
            // its follow switch shows whether the map follows this dog's tracker
            marker.dog.getTracker().isFollowed = marker.dog.getDeviceId().equals(followTracker.selectedDeviceId);
            Integer battery = marker.dogPosition.getBattery();
            EasyhuntApp.eventBus.postSticky(new FilterCriteria(marker, marker.dogPosition.getUpdated(), battery != null ? battery : 0));
            new DogDialog().show(getActivity().getSupportFragmentManager(), DogDialog.class.getName());
            return;
        }
        if (entry.trackEntry instanceof UserMarker) {
            EHUser user = ((UserMarker) entry.trackEntry).user;
            if (entry.index == R.id.callUserImageButton) {
                EasyhuntApp.eventBus.post(new SubjectPayload(user.getMobile()));
            } else if (entry.index == R.id.syledorUserImageButton) {
                EasyhuntApp.eventBus.post(new OpenUserChatSettingsEvent(user.getId()));
            } else {
                EasyhuntApp.eventBus.post(new FeedIdHolder(user.getId()));
            }
        } else if (entry.trackEntry instanceof StandMarker) {
            // The stand's window opens the stand dialog, built from the stand as it is stored.
            StandMarker marker = (StandMarker) entry.trackEntry;
            StandDialog dialog = new StandDialog();
            dialog.setArguments(AppUtils.createStandArgumentsFromStand(getContext(), marker.stand,
                    marker.latLng.getLatitude(), marker.latLng.getLongitude(), false,
                    MapConstants.lastLocationHolder.getLastLocation(), null, false));
            dialog.show(getActivity().getSupportFragmentManager(), StandDialog.TAG);
        } else if (entry.trackEntry instanceof SymbolMarker) {
            SymbolEvent event = new SymbolEvent((SymbolMarker) entry.trackEntry, SymbolEvent.EventType.UPDATE_INPUT);
            event.location = MapConstants.lastLocationHolder.getLastLocation();
            onEventMainThread(event);
        } else if (entry.trackEntry instanceof GameCameraMarker) {
            EHGameCamera camera = ((GameCameraMarker) entry.trackEntry).camera;
            GameCameraDialog.newInstance(camera.getId(), camera.getName()).show(getActivity().getSupportFragmentManager(), GameCameraDialog.class.getName());
        } else if (entry.trackEntry instanceof ChatMarker && entry.index == R.id.deleteMessageButton) {
            // a note's delete button asks first; the answer deletes it
            TranslationManager translations = TranslationManager.getInstance();
            new AlertDialog.Builder(getActivity())
                    .setTitle(translations.getTranslatedString(R.string.remove_object_title))
                    .setMessage(translations.getTranslatedString(R.string.remove_object_message))
                    .setPositiveButton(translations.getTranslatedString(R.string.yes_button), new MessageDeleteListener(this, (ChatMarker) entry.trackEntry))
                    .setNegativeButton(translations.getTranslatedString(R.string.no_button), null)
                    .show();
        }
    }

    /**
     * Marker or label size changed in the map settings.
     */
    public void onEventMainThread(MapScalesChangedEvent event) {
        reloadMarkerLayers();
    }

    /**
     * A dog's track colour or bark indicator was changed in the dog dialog.
     */
    public void onEventMainThread(MapSnapshotReady event) {
        refreshLayer("DOGS_LAYER", null);
        refreshTrails();
    }

    public void onEventMainThread(FilterCriteria.Filter event) {
        refreshLayer("DOGS_LAYER", null);
    }

    /**
     * The dog dialog's follow switch: the camera follows the chosen tracker, or none.
     */
    public void onEventMainThread(FilterCriteria.FlagFilter event) {
        if (followTracker != null) {
            followTracker.selectDevice(event.enabled ? event.key : null);
            if (followTracker.selectedLocation != null) {
                moveCamera(followTracker.selectedLocation, getZoom(), true);
            }
        }
    }

    /**
     * Restart confirmed in the dog dialog.
     */
    public void onEventMainThread(FilterCriteria.NumberFilter event) {
        if (followTracker != null) {
            ApiRequests api = EasyhuntApp.api;
            api.service.restartETrack(event.key, api.wrapCallback(new RestartTrackerCallback(followTracker)));
        }
    }

    /**
     * Shutdown confirmed with the password in the dog dialog.
     */
    public void onEventMainThread(FilterCriteria.NameFilter event) {
        if (followTracker != null) {
            ApiRequests api = EasyhuntApp.api;
            api.service.shutdownETrack(event.key, new TrackerTurnOffCallback(api, event.key, new ShutdownTrackerCallback(followTracker, event.key)));
        }
    }

    /**
     * The owner's settings saved in the dog dialog: each changed one goes to its own endpoint.
     */
    public void onEventMainThread(FilterCriteria.DetailedFilter event) {
        if (followTracker == null) {
            return;
        }
        ApiRequests api = EasyhuntApp.api;
        String id = event.key;
        if (event.transmissionInterval != null) {
            api.service.setETrackTransmissionInterval(id, event.transmissionInterval, new JsonObject(),
                    new TrackerIntervalCallback(api, id, event.transmissionInterval, new ChangeTrackerCallback(followTracker, id)));
        }
        if (event.barkSensitivity != null) {
            api.service.setBarkIndicator(new BarkDeviceSettings(id, event.barkIndicator, event.barkSensitivity, event.dogType, event.dogWeight),
                    new TrackerUpdateCallback(api, new ErrorBarkIndicatorCallback(followTracker), id, event.barkIndicator, event.barkSensitivity, event.dogType, event.dogWeight));
        }
        if (event.trackColor != null) {
            api.service.setTrackColor(new DeviceTrackColor(id, event.trackColor),
                    new DogColorCallback(api, new ErrorDogColorCallback(followTracker), id, event.trackColor));
        }
        if (event.changedTeamIds != null) {
            for (Long teamId : event.changedTeamIds) {
                api.service.invertETrackVisibilityForTeam(id, teamId, new JsonObject(), api.wrapCallback(new ChangeTrackerCallback(followTracker, id)));
            }
        }
    }

    /**
     * Erase tracks: the stored positions but each member's and dog's latest go, and with them the
     * trails and tracks drawn from them; the lines drawn on the map are removed.
     */
    public void onEventMainThread(EraseTracksEvent event) {
        DaoAccess.deleteOldPositions();
        clearLines();
        refreshTrails();
    }

    public void onEventMainThread(AddNoteEvent event) {
        NoteDialog dialog = new NoteDialog();
        dialog.ensureArguments().putParcelable("LOCATION_ARG", event.latLng);
        dialog.show(getActivity().getSupportFragmentManager(), NoteDialog.TAG);
    }

    /**
     * A note written in NoteDialog goes to the team chat at its point.
     */
    public void onEventMainThread(NamedLocation note) {
        UpdateNotice notice = new UpdateNotice(new Date().getTime() / 1000L, note.name,
                (float) note.location.getLatitude(), (float) note.location.getLongitude(), true, 0L);
        EasyhuntApp.api.sendChatMessage(notice, new ReportSubmitCallback(this, notice));
    }

    public void onEventMainThread(AddStandEvent event) {
        CreateStandFragment dialog = new CreateStandFragment();
        // a new stand starts as a tower with no name, colour or picture
        dialog.ensureArguments().putAll(AppUtils.createStandArguments(getContext(), null, null, null, null, null,
                getString(R.string.stand_type_tower), null, null, null, 0, event.latLng.getLatitude(),
                event.latLng.getLongitude(), false, MapConstants.lastLocationHolder.getLastLocation(), null, false));
        dialog.show(getActivity().getSupportFragmentManager(), CreateStandFragment.TAG9);
    }

    /**
     * Game at a picked point: today's reports are listed first, and the report picked there gets
     * the new item.
     */
    public void onEventMainThread(LocationPointHolder event) {
        LatLng point = event.point;
        ApiRequests api = EasyhuntApp.api;
        api.service.fetchReportListForToday(api.wrapCallback(new ApiRequests.EmptyListener<ArrayList<com.application.hunting.dao.EHHuntingReport>>() {
            @Override
            public void onSuccess(ArrayList<com.application.hunting.dao.EHHuntingReport> reports) {
                if (getActivity() == null) {
                    return;
                }
                SimpleFragmentDialog.newFragmentInstance(() -> {
                    TodayReportListFragment fragment = new TodayReportListFragment();
                    fragment.location = point;
                    fragment.reportList = reports;
                    return fragment;
                }, TranslationManager.getInstance().getTranslatedString(R.string.hunting_report_info)).show(getActivity().getSupportFragmentManager(), TodayReportListFragment.TAG);
            }
        }));
    }

    public void onEventMainThread(LocatedPoint event) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogUtils.dismissDialog(fm, TodayReportListFragment.TAG);
        HuntingReportItemCreateFragment fragment = HuntingReportItemCreateFragment.newInstance(null, event.pointId, event.position);
        // shown in a dialog, the form saves from its own toolbar
        fragment.ensureArguments().putString("ACTION_DONE_TEXT_ARG", TranslationManager.getInstance().getTranslatedString(R.string.save_button));
        SimpleFragmentDialog.newFragmentInstance(() -> fragment, TranslationManager.getInstance().getTranslatedString(R.string.add_animal))
                .show(fm, HuntingReportItemCreateFragment.TAG);
    }

    /** The game item is saved: its form closes. */
    public void onEventMainThread(app.map.model.GeoLayer event) {
        DialogUtils.dismissDialog(getActivity().getSupportFragmentManager(), HuntingReportItemCreateFragment.TAG);
    }

    /**
     * A symbol picked on the map opens its dialog; the dialog's save or delete goes to the server,
     * and the map objects are loaded again once it answers.
     */
    public void onEventMainThread(SymbolEvent event) {
        if (event.type == SymbolEvent.EventType.CREATE_INPUT && event.symbol == null) {
            // a new symbol starts at the picked point, in the mercator metres symbols are kept in
            event.symbol = new EHSymbol(0L, null, null, null, null, AppUtils.latToMercatorY(event.latLng.getLatitude()),
                    AppUtils.degreesToMeters(event.latLng.getLongitude()));
            event.location = MapConstants.lastLocationHolder.getLastLocation();
        }
        if (event.type == SymbolEvent.EventType.CREATE_INPUT || event.type == SymbolEvent.EventType.UPDATE_INPUT) {
            SymbolDialogFragment.newInstance(event).show(getActivity().getSupportFragmentManager(), SymbolDialogFragment.FRAGMENT_TAG);
            return;
        }
        ApiRequests api = EasyhuntApp.api;
        EHSymbol symbol = event.symbol;
        ApiRequests.EmptyListener saved = new ApiRequests.EmptyListener() {
            @Override
            public void onSuccess(Object result) {
                if (getActivity() != null) {
                    DialogUtils.dismissDialog(getActivity().getSupportFragmentManager(), SymbolDialogFragment.FRAGMENT_TAG);
                }
                api.fetchMapDetails();
            }
        };
        TypedFile file = event.file != null ? new TypedFile("multipart/mixed", event.file) : null;
        EHSymbol.Request request = symbol == null ? null : new EHSymbol.Request(symbol.getType(), symbol.getName(), symbol.getDescription(),
                event.flag, symbol.getLatitude(), symbol.getLongitude());
        if (event.type == SymbolEvent.EventType.CREATE) {
            api.service.createSymbol(request, file, api.wrapCallback(saved));
        } else if (event.type == SymbolEvent.EventType.UPDATE) {
            api.service.updateSymbol(symbol.getId(), request, file, api.wrapCallback(saved));
        } else if (event.type == SymbolEvent.EventType.REMOVE && symbol != null) {
            api.service.deleteSymbol(symbol.getId(), api.wrapCallback(saved));
        }
    }

    @Override
    public void clearLines() {
        if (mapboxMap != null) {
            for (Polyline polyline : polylines) {
                mapboxMap.removePolyline(polyline);
            }
        }
        polylines.clear();
    }

    @Override
    public double getZoom() {
        return mapboxMap != null ? mapboxMap.getCameraPosition().zoom : 0;
    }

    @Override
    public Bitmap loadIcon(String iconType) {
        return null;
    }

    @Override
    public void moveCamera(LatLng latLng, double zoom, boolean animate) {
        if (mapboxMap == null) {
            return;
        }
        if (animate) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        } else {
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    @Override
    public void setMode(int mode) {
        if (locationController != null) {
            locationController.setCameraMode(mode);
        }
    }

    @Override
    public int getCurrentMode() {
        return locationController != null ? locationController.cameraMode : 8;
    }

    /**
     * The first GPS fix brings the camera to the user, at a zoom where the team's markers stand
     * apart, and the distance circles around it; it and the later ones reach the location
     * component once it is active.
     */
    public void onEventMainThread(LocationFixHolder fix) {
        moveCamera(new LatLng(fix.location), 15, false);
        showDistanceCircles();
        showLocation(fix.location);
    }

    public void onEventMainThread(LocationFix fix) {
        showLocation(fix.location);
    }

    public void showLocation(Location location) {
        if (locationController != null && locationController.isLocationReady()) {
            locationController.locationComponent.forceLocationUpdate(location);
        }
    }

    @Override
    public void drawPolyline(List<LatLng> lls, int color, boolean hasIcons) {
        if (mapboxMap != null) {
            polylines.add(mapboxMap.addPolyline(new PolylineOptions().addAll(lls).color(color)));
        }
    }

    @Override
    public void setZoom(double zoom) {
        if (mapboxMap != null) {
            mapboxMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    @Override
    public void zoomBy(double amount) {
        if (mapboxMap != null) {
            mapboxMap.animateCamera(CameraUpdateFactory.zoomBy(amount));
        }
    }

    @Override
    public boolean isTracking() {
        return getCurrentMode() != 8;
    }
}
