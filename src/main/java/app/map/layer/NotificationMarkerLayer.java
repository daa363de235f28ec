/*
 * Shows notification chat messages from the local database as map markers. loadMarkers reads every
 * message flagged as a notification, deletes the ones whose lifetime has run out and wraps the
 * rest in ChatMarker items that share one marker scale. createMarkerLayer, called from the base
 * constructor, configures a bottom-anchored symbol group whose taps reach addMarker through
 * MarkerClickListener.
 */
package app.map.layer;

import androidx.fragment.app.Fragment;

import com.application.hunting.dao.DaoMaster;
import com.application.hunting.dao.DaoSession;
import com.application.hunting.dao.EHChatMessage;
import com.application.hunting.dao.EHChatMessageDao;
import com.application.hunting.utils.EHDateUtils;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.map.marker2.ChatMarker;
import app.map.marker2.MarkerGroup;

import java.util.ArrayList;
import java.util.List;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class NotificationMarkerLayer extends BaseMarkerLayer {


    public NotificationMarkerLayer(Fragment fragment, MapboxMap mapContext, String sourceId, String layerId) {
        super(fragment, mapContext, sourceId, layerId);
    }

    @Override
    public MarkerGroup createMarkerLayer(List<MarkerGroup.MarkerItem> markers) {
        // The listener is bound to this layer, so a tapped notification opens its chat info
        // window.
        MarkerGroup.MarkerGroupBuilder builder = new MarkerGroup.MarkerGroupBuilder(
                mapboxMap, sourceId, layerId, null, new MarkerClickListener(this));
        builder.sourceLayerId = "BASE_3_LAYER";
        // Icon size follows the shared per-zoom width stops instead of the builder's own zoom
        // scaling.
        builder.useZoomScaling = false;
        builder.iconSizeStops = getZoomScales();
        // The bottom anchor puts the icon's lower edge on the coordinate, and allowing overlap
        // keeps nearby notifications from hiding each other.
        builder.iconAnchor = "bottom";
        builder.iconAllowOverlap = true;
        return builder.build();
    }

    @Override
    public List<MarkerGroup.MarkerItem> loadMarkers() {
        // A fresh session on a readable database is opened on each call.
        DaoMaster master = new DaoMaster(DaoAccess.getOpenHelper().getReadableDatabase());
        DaoSession session = master.newSession();
        List<EHChatMessage> chatMessages = session.getEHChatMessageDao()
                .queryBuilder()
                .where(EHChatMessageDao.Properties.IsNotification.eq(true))
                .list();
        final ArrayList<MarkerGroup.MarkerItem> markers = new ArrayList<>();
        final Float scale = AppPreferences.getMarkersScale();
        for (EHChatMessage chatMessage : chatMessages) {
            Long updated = chatMessage.getUpdated();
            long timeLeft = EHDateUtils.timeLeftMillis(updated);
            // A message counts as expired only when its remaining time is negative; a remaining
            // time of exactly zero still yields a marker.
            boolean expired = timeLeft < 0;
            if (expired) {
                // Expired messages are deleted by id during the scan, so loading markers also
                // prunes the store.
                DaoAccess.deleteChatMessages(chatMessage.getId());
            } else {
                final ChatMarker chatMarker = new ChatMarker(chatMessage, scale);
                markers.add(chatMarker);
            }
        }
        return markers;
    }
}
