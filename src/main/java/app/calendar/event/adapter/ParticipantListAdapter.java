/*
 * Binds event participant items to rows through the generic ItemsAdapter, fixing the row layout to
 * item_icon_title_check_boxes and the holder type to EventParticipantItemViewHolder.
 */
package app.calendar.event.adapter;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.ItemsAdapter;
import com.application.hunting.team.calendar.adapters.EventParticipantItem;
import com.application.hunting.team.calendar.adapters.EventParticipantItemViewHolder;

import java.util.List;

public class ParticipantListAdapter extends ItemsAdapter<EventParticipantItem> {
    public ParticipantListAdapter(List<EventParticipantItem> items) {
        super(items, R.layout.item_icon_title_check_boxes, EventParticipantItemViewHolder.class);
    }
}
