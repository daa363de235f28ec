/*
 * Binds map objects such as grounds, stands, users and dogs into rows showing an icon, a title,
 * the distance from the last known location and a go-to button whose label and enabled state
 * depend on the object. Tapping the row or the button acts on the map through the listener, which
 * must be a SearchOnMapListener with a dialog. A ground with a border is drawn as a polyline, any
 * other object with a position centers the camera on it, and the dialog is then dismissed. Users
 * and dogs are rebuilt from their latest stored position at tap time. Labels and icon size are
 * resolved once in the constructor, and stand icons are cached across binds.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.DaoAccess;
import app.di.AppComponent;
import app.dialogs.SearchOnMapListener;
import app.image.util.ShareUtils;
import app.map2.MapConstants;
import app.translation.ui.TranslationManager;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHBorder;
import com.application.hunting.dao.EHBorderPosition;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHDogPosition;
import com.application.hunting.dao.EHGameArea;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dao.EHUserPosition;
import com.application.hunting.map.MapObjectType;
import com.application.hunting.utils.IdleUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * MapObjectAdapter
 *
 * Adapter for map objects (eg. dogs, users, stands, hunt grounds)
 */

public class MapObjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both are assigned directly from the app component's providers in the constructor rather than
     * through an injection call.
     */
    @Inject public Context context;
    @Inject public TranslationManager dataSource;

    /**
     * Pixel size from a dimension resource, used as both width and height when Picasso resizes
     * user and dog thumbnails.
     */
    public final int iconSize;
    /**
     * The labels are final and translated once here, so each bind only formats strings, and a
     * language change needs a new adapter.
     */
    public final String distanceLabel;
    public final String goToLabel;
    public final String offlineLabel;

    public List<MapObjectItem> items = null;
    public MapObjectListener listener = null;

    public boolean showDelimiters = false;

    /**
     * Maps a stand icon name to its loaded bitmap for the adapter's lifetime. Only non-null
     * bitmaps are stored, so a failed load is tried again on the next bind.
     */
    public Map<String, Bitmap> bitmapCache = new HashMap<>();

    public MapObjectAdapter(List<MapObjectItem> mapItems, MapObjectListener listener) {
        AppComponent component = (AppComponent) EasyhuntApp.getAppComponent();
        context = component.contextProvider.get();
        dataSource = component.translationManagerProvider.get();
        Resources resources = context.getResources();
        iconSize = resources.getDimensionPixelSize(R.dimen.map_object_item_icon_size);
        distanceLabel = dataSource.getTranslatedString(R.string.stand_dialog_distance);
        goToLabel = dataSource.getTranslatedString(R.string.text_go_to);
        dataSource.getTranslatedString(R.string.text_inactive);
        offlineLabel = dataSource.getTranslatedString(R.string.text_offline);
        items = mapItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MapObjectViewHolder viewHolder = (MapObjectViewHolder) holder;
        MapObjectItem item = items.get(i);
        viewHolder.item = item;

        // Cleared first so a recycled holder never shows the previous object's icon while a new
        // one loads, and so a type with no matching case below ends up blank.
        viewHolder.iconView.setImageDrawable(null);
        switch (viewHolder.item.type) {
            case GROUND: {
                viewHolder.iconView.setImageResource(R.drawable.hunt_ground);
                break;
            }
            case STAND: {
                // A stand looks up its icon in the cache by name and otherwise asks the search
                // dialog's map callbacks to load it. Without a listener, callbacks or a name, the
                // placeholder is used.
                String iconName = AppUtils.getStandIconName((EHStand) viewHolder.item.data);
                Bitmap bitmap = bitmapCache.containsKey(iconName)
                        ? bitmapCache.get(iconName)
                        : (listener != null && ((SearchOnMapListener) listener).dialog.mapCallbacks != null && iconName != null
                            ? ((SearchOnMapListener) listener).dialog.mapCallbacks.loadIcon(iconName) : null);
                if (bitmap != null) {
                    bitmapCache.put(iconName, bitmap);
                    viewHolder.iconView.setImageBitmap(bitmap);
                } else {
                    viewHolder.iconView.setImageResource(R.drawable.stand_placeholder);
                }
                break;
            }
            case USER: {
                EHUser user = (EHUser) viewHolder.item.data;
                // A thumbnail URL goes through Picasso, where centerCrop relies on the resize that
                // follows. The same placeholder is used for an empty URL and as the load error
                // image.
                String imagePath = user.getThumbnailUrl();
                if (!TextUtils.isEmpty(imagePath)) {
                    RequestCreator request = Picasso.get().load(imagePath);
                    request.centerCrop();
                    request.resize(iconSize, iconSize);
                    request.error(R.drawable.chat_placeholder_online);
                    request.into(viewHolder.iconView, null);
                } else {
                    viewHolder.iconView.setImageResource(R.drawable.chat_placeholder_online);
                }
                break;
            }
            case DOG: {
                EHDog dog = (EHDog) viewHolder.item.data;
                // Whether an image file name is present decides if the thumbnail URL is fetched at
                // all.
                if (TextUtils.isEmpty(dog.getImageFilename())) {
                    viewHolder.iconView.setImageResource(R.drawable.dog);
                } else {
                    RequestCreator request = Picasso.get().load(dog.getThumbnailUrl());
                    request.centerCrop();
                    request.resize(iconSize, iconSize);
                    request.error(R.drawable.dog);
                    request.into(viewHolder.iconView, null);
                }
                break;
            }
            default:
                // only the fifth object type is shown with a label icon
                if (viewHolder.item.type.ordinal() == 4) {
                    viewHolder.iconView.setImageResource(R.drawable.ic_label_24dp);
                }
        }
        viewHolder.titleView.setText(item.title);

        // The subtitle stays empty unless both the last known location and the object's position
        // exist.
        Location myLocation = MapConstants.lastLocationHolder.getLastLocation();
        String formattedDistance = null;
        if (myLocation != null) {
            if (viewHolder.item.latLng != null) {
                formattedDistance = AppUtils.formatDistanceBetween(viewHolder.item.latLng.getLatitude(), viewHolder.item.latLng.getLongitude(),
                                          myLocation.getLatitude(), myLocation.getLongitude());
            }
        }
        // For example, a label L and a formatted distance D give "L: D"; a null or empty distance
        // gives an empty subtitle.
        String distanceStr = !TextUtils.isEmpty(formattedDistance) ? String.format("%s: %s", distanceLabel, formattedDistance) : "";
        viewHolder.subtitleView.setText(distanceStr);

        // buttons
        String buttonTitle = goToLabel;
        boolean enableButton = true;
        // A stand or the fifth type needs a position, and a ground needs a border with a position
        // list. A user or dog needs a position plus a known state other than OFFLINE, and any
        // other type keeps the button enabled.
        switch (viewHolder.item.type) {
            case STAND: enableButton = viewHolder.item.latLng != null; break;
            case GROUND: {
                if (viewHolder.item.data instanceof EHBorder) {
                    enableButton = ((EHBorder) viewHolder.item.data).getPositions() != null;
                } else {
                    if (viewHolder.item.data instanceof EHGameArea) {
                        ((EHGameArea) viewHolder.item.data).getGeometry();
                    }
                    // A ground backed by anything other than a border, including a game area,
                    // always gets a disabled button.
                    enableButton = false;
                }
                break;
            }
            case DOG:
            case USER: {
                // disable offline objects
                boolean valid = viewHolder.item.latLng != null;
                if (valid) {
                    if (viewHolder.item.state == null || viewHolder.item.state == IdleUtils.IdleState.OFFLINE) {
                        valid = false;
                    }
                }
                enableButton = valid;
                break;
            }
            default:
                // the fifth object type needs a position, like a stand
                if (viewHolder.item.type.ordinal() == 4) {
                    enableButton = viewHolder.item.latLng != null;
                }
        }
        // For users and dogs the label follows only the state: no state, or the idle state with
        // ordinal 2, reads offline, and any other state reads go-to, whether or not the button was
        // enabled above.
        if (viewHolder.item.type == MapObjectType.USER || viewHolder.item.type == MapObjectType.DOG) {
            if (viewHolder.item.state == null) {
                buttonTitle = offlineLabel;
            } else {
                // the third idle state is shown as offline
                buttonTitle = viewHolder.item.state.ordinal() != 2 ? goToLabel : offlineLabel;
            }
        }

        viewHolder.actionButton.setText(buttonTitle);
        // A ColorStateList is set on every bind so the text color follows the enabled flag set
        // right after it.
        android.content.res.ColorStateList enabledButtonTextColor = androidx.core.content.ContextCompat.getColorStateList(EasyhuntApp.appContext, R.color.button_go_to_map_object_text);
        viewHolder.actionButton.setTextColor(enabledButtonTextColor);
        // Disabling only the button leaves the row clickable, and a tap on the row runs the same
        // handler.
        viewHolder.actionButton.setEnabled(enableButton);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_icon_title_buttons, viewGroup, false);
        return new MapObjectViewHolder(view);
    }

    public class MapObjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MapObjectItem item;
        public ViewGroup rootLayout;
        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public Button actionButton;
        public View delimiterView;

        public MapObjectViewHolder(View itemView) {
            super(itemView);
            rootLayout = (ViewGroup) itemView.findViewById(R.id.item_icon_title_buttons_root_layout);
            iconView = (ImageView) itemView.findViewById(R.id.icon_image_view);
            titleView = (TextView) itemView.findViewById(R.id.title_text_view);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle_text_view);
            actionButton = (Button) itemView.findViewById(R.id.button_1);
            delimiterView = itemView.findViewById(R.id.delimiter_view);

            // Row and button share one handler. Delimiter visibility is read only here, when the
            // holder is created, so changing showDelimiters later affects only holders created
            // afterwards.
            rootLayout.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            delimiterView.setVisibility(showDelimiters ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // Any other view id is ignored, and nothing happens without a listener.
            if (viewId == R.id.button_1 || viewId == R.id.item_icon_title_buttons_root_layout) {
                if (listener != null) {
                    if (item.type == MapObjectType.GROUND) {
                        // Stays null for a ground without a border position list; then nothing is
                        // drawn and the dialog stays open.
                        ArrayList<LatLng> boundaries = null;
                        if (item.data instanceof EHBorder) {
                            EHBorder border = (EHBorder) item.data;
                            if (border != null && border.getPositions() != null) {
                                List<EHBorderPosition> positions = border.getPositions();
                                boundaries = new ArrayList<>();
                                for (EHBorderPosition position : positions) {
                                    // Each stored position goes through mercatorToLatLng before
                                    // the polyline is drawn.
                                    LatLng latLng = AppUtils.mercatorToLatLng(position.getLatitude().doubleValue(), position.getLongitude().doubleValue());
                                    boundaries.add(latLng);
                                }
                            }
                        } else if (item.data instanceof EHGameArea) {
                            ((EHGameArea) item.data).getGeometry();
                        }
                        SearchOnMapListener mapListener = (SearchOnMapListener) listener;
                        // The dialog is dismissed only after the polyline has been drawn.
                        if (mapListener.dialog.mapCallbacks != null && boundaries != null) {
                            mapListener.dialog.mapCallbacks.drawPolyline(boundaries, 10, true);
                            mapListener.dialog.dismiss();
                        }
                    } else {
                        // get fresh
                        if (item.type == MapObjectType.DOG) {
                            // Replaces the holder's item with one built from the latest stored
                            // position, so the camera goes to the current location; the holder
                            // keeps this new item until it is rebound.
                            item = MapObjectItem.fromDog((EHDog) item.data);
                        } else if (item.type == MapObjectType.USER) {
                            item = MapObjectItem.fromUser((EHUser) item.data);
                        }

                        // An object still without a position after the refresh is ignored, as is
                        // any tap when there are no callbacks, and in both cases the dialog stays
                        // open.
                        if (item.latLng != null) {
                            // center on map
                            SearchOnMapListener mapListener = (SearchOnMapListener) listener;
                            if (mapListener.dialog.mapCallbacks != null) {
                                double zoom = mapListener.dialog.mapCallbacks.getZoom();
                                // The zoom is raised to at least 12 but never lowered: a current
                                // zoom of 9.5 moves at 12, and one of 15 stays at 15.
                                if (zoom < 12.0) { zoom = 12.0; }
                                mapListener.dialog.mapCallbacks.moveCamera(item.latLng, zoom, true);
                                mapListener.dialog.dismiss();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Plain value for one list entry. data must match type, because binding and clicks cast it:
     * EHStand for a stand, EHUser for a user, EHDog for a dog, and EHBorder or EHGameArea for a
     * ground.
     */
    public static class MapObjectItem {
        public MapObjectType type;
        public String title;
        public LatLng latLng;
        public IdleUtils.IdleState state;
        public Object data;

        public MapObjectItem(MapObjectType type, String title, Object data) {
            this.type = type;
            this.title = title;
            this.latLng = null;
            this.state = null;
            this.data = data;
        }

        public MapObjectItem(MapObjectType type, String title, LatLng latLng, Object data) {
            this.type = type;
            this.title = title;
            this.latLng = latLng;
            this.state = null;
            this.data = data;
        }

        public MapObjectItem(MapObjectType type, String title, LatLng latLng, IdleUtils.IdleState state, Object data) {
            this.type = type;
            this.title = title;
            this.latLng = latLng;
            this.state = state;
            this.data = data;
        }

        @Override
        public String toString() {
            return String.format("objectType: %s | title: %s | latLng: %s | state: %s", type, title, latLng, state);
        }

        /**
         * A user with no stored position gets a null position and state, which binding shows as an
         * offline, disabled row.
         */
        public static MapObjectItem fromUser(EHUser user) {
            EHUserPosition position = DaoAccess.getLatestUserPosition(user);
            LatLng latLng = null;
            IdleUtils.IdleState state = null;
            if (position != null) {
                latLng = new LatLng(position.getLatitude(), position.getLongitude());
                // getIdleState receives the position's update time, with false here and true for
                // dogs.
                state = ShareUtils.getIdleState(position.getUpdated(), false);
            }
            return new MapObjectItem(MapObjectType.USER, user.getFullName(), latLng, state, user);
        }

        public static MapObjectItem fromDog(EHDog dog) {
            EHDogPosition position = DaoAccess.getLatestDogPosition(dog);
            LatLng latLng = null;
            IdleUtils.IdleState state = null;
            if (position != null) {
                latLng = new LatLng(position.getLatitude(), position.getLongitude());
                state = ShareUtils.getIdleState(position.getUpdated(), true);
            }
            return new MapObjectItem(MapObjectType.DOG, dog.getName(), latLng, state, dog);
        }
    }

    // Listener
    public interface MapObjectListener {
    }
}
