/*
 * Lists trackers as editable rows showing the name, device id, device number and a subscription
 * warning. Each holder keeps the tracker last bound to it. The edit button opens the tracker
 * editor from the listener's fragment, and the phone icon starts a dial intent for the device
 * number. Both actions cast the listener to ETrackerSelectListener to reach its fragment, so it
 * must be of that type.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.ui.map.menu_forms.ETrackerListFragment;

import app.translation.ui.TranslationManager;
import app.quaterel.ETrackerSelectListener;
import app.util.CommonUtils;

import javax.inject.Inject;

import java.util.List;

public class TrackerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled by the field initializer from the app component before the constructor body runs, so
     * holders can translate their rows as soon as they are created.
     */
    @Inject public TranslationManager dataSource = EasyhuntApp.getComponent().stringResourcesProvider.get();
    public List<ETracker> trackers;
    public TrackerActionListener listener;

    public TrackerListAdapter(final List<ETracker> trackers, final TrackerActionListener listener) {
        this.trackers = trackers;
        this.listener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.item_etracker_edit, parent, false);
        return new TrackerViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        TrackerViewHolder holder = (TrackerViewHolder)h;
        ETracker tracker = trackers.get(i);

        holder.tracker = tracker;
        holder.nameView.setText(tracker.getName());
        // The label appears only for trackers that need a subscription; otherwise it is GONE and
        // takes no space.
        holder.inactiveLabel.setVisibility(tracker.isNeedSubscription() ? View.VISIBLE : View.GONE);

        holder.deviceIdView.setText(tracker.getDeviceId());
        // The number is shown when the tracker can be called or texted, and a dash otherwise. For
        // example, a tracker that cannot be called but can take SMS still shows its number, but
        // its phone icon is hidden.
        Boolean isCallable = tracker.getCallable() || tracker.getSMSable();
        holder.deviceNumberView.setText(isCallable ? tracker.getDeviceNumber() : "-");
        // The phone icon, and with it the dial action, is visible only for callable trackers.
        holder.phoneImage.setVisibility(tracker.getCallable() ? View.VISIBLE : View.GONE);
    }

    @Override public int getItemCount() {
        return (trackers != null) ? trackers.size() : 0;
    }

    public interface TrackerActionListener {
    }

    public class TrackerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView inactiveLabel;
        public TextView deviceIdView;
        public TextView deviceNumberView;
        public Button editButton;
        public ImageView phoneImage;

        public ETracker tracker;

        public TrackerViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.etracker_name_text_view);
            inactiveLabel = (TextView) itemView.findViewById(R.id.inactive_label_text_view);
            deviceIdView = (TextView) itemView.findViewById(R.id.device_id_text_view);
            deviceNumberView = (TextView) itemView.findViewById(R.id.device_number_text_view);

            editButton = (Button) itemView.findViewById(R.id.edit_button);
            phoneImage = (ImageView) itemView.findViewById(R.id.phone_image_view);

            editButton.setOnClickListener(this);
            phoneImage.setOnClickListener(this);

            dataSource.translateViewTree(itemView);
        }

        @Override public void onClick(final View v) {
            // Both actions below go through the listener, so taps are dropped when there is none.
            if (listener == null) { return; }
            switch (v.getId()) {
                case R.id.edit_button:
                    // start a edit-tracker screen/fragment
                    ETrackerListFragment.openETrackerEditor(((ETrackerSelectListener) listener).fragment, tracker);
                    break;

                case R.id.phone_image_view: {
                    ETrackerSelectListener selectListener = (ETrackerSelectListener) listener;
                    // A dial intent is sent only for a bound tracker with a non-empty number.
                    // ACTION_DIAL opens the dialer prefilled with a tel: URI and places no call
                    // itself.
                    if (tracker != null) {
                        String deviceNumber = tracker.getDeviceNumber();
                        if (!TextUtils.isEmpty(deviceNumber)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.fromParts("tel", deviceNumber, null));
                            // Started through the fragment, so the fragment must still be attached
                            // to an activity when the icon is tapped.
                            selectListener.fragment.startActivity(intent);
                        }
                    }
                    break;
                }
            }
        }
    }
}
