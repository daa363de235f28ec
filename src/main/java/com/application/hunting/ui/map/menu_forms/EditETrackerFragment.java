/*
 * Edits a tracker passed in through the fragment arguments. onCreate reads it and guarantees a
 * team list, and onViewCreated fills the fields and builds a team adapter over that same list. Dog
 * choices arrive as sticky DogSelection events while the fragment is started. Saving first asks
 * the server for the device number of the typed device ID, then saves the tracker with it. Success
 * posts a MessageNotice, and a failure in either step ends in SaveListener's error display.
 */
package com.application.hunting.ui.map.menu_forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.ui.MenuFormHeaderFragment;

import java.util.ArrayList;

import api.callback.ApiRequests;
import app.adapters.TeamListAdapter;
import app.devices.DeviceStatus;
import app.utils.AppUtils;
import app.hunting.map.BaseFragment;
import app.location.DogSelection;
import app.payload.message.MessageNotice;
import app.quaterel.EditETrackerListener;

/**
 * Edits one tracker (or a new one from the creation template): its name and number, and per team
 * whether the team sees it and which dog wears it. The header action saves it.
 */
public class EditETrackerFragment extends BaseFragment {

    public ETracker tracker;
    public EditText nameEditText;
    public EditText deviceIdEditText;
    public TextView deviceNumberTextView;
    public RecyclerView teamsRecyclerView;
    public TeamListAdapter adapter;

    public static EditETrackerFragment newInstance(ETracker tracker) {
        EditETrackerFragment fragment = new EditETrackerFragment();
        Bundle args = new Bundle();
        // The tracker travels in the argument bundle under ETRACKER_ARG, which onCreate reads
        // back, so it is there again when the fragment is recreated.
        args.putSerializable("ETRACKER_ARG", tracker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = (ETracker) ensureArguments().getSerializable("ETRACKER_ARG");
        // A tracker without teams gets an empty list here, so the adapter is never given null.
        if (tracker.getTeams() == null) {
            tracker.setTeams(new ArrayList<>());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_etracker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MenuFormHeaderFragment formHeaderFragment = (MenuFormHeaderFragment)
                getChildFragmentManager().findFragmentById(R.id.form_header_fragment);
        if (formHeaderFragment != null) {
            formHeaderFragment.actionClickListener = v -> save();
        }
        nameEditText = view.findViewById(R.id.etracker_name_edit_text);
        deviceIdEditText = view.findViewById(R.id.device_id_edit_text);
        deviceNumberTextView = view.findViewById(R.id.device_number_text_view);
        nameEditText.setText(tracker.getName());
        deviceIdEditText.setText(tracker.getDeviceId());
        deviceNumberTextView.setText(tracker.getDeviceNumber());

        teamsRecyclerView = view.findViewById(R.id.teams_recycler_view);
        teamsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the tracker's own team list, so the team changes made in
        // onEventMainThread show once notifyDataSetChanged is called.
        adapter = new TeamListAdapter(tracker.getTeams(), new EditETrackerListener(this));
        teamsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers a DogSelection posted while this fragment was stopped, such
        // as one picked in the dog list, as soon as it starts again.
        EasyhuntApp.eventBus.registerSticky(this);
    }

    @Override
    public void onStop() {
        EasyhuntApp.eventBus.unregister(this);
        super.onStop();
    }

    /**
     * The dog picked in ETrackerDogListFragment for one of the teams.
     */
    public void onEventMainThread(DogSelection selection) {
        // The sticky event is removed first so it is not delivered again on the next start.
        EasyhuntApp.eventBus.removeStickyEvent(selection);
        ETracker.Team team = tracker.getTeamById(selection.teamId);
        // A selection for a team the tracker does not have is ignored.
        if (team != null) {
            team.setDogId(selection.selectedDog.getId());
            team.setDogName(selection.selectedDog.getName());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the tracker with the number the server knows for the device ID typed, shown here.
     */
    public void save() {
        // The trimmed name and device ID are written into the tracker before any request, so they
        // stay there even if saving fails.
        tracker.setName(nameEditText.getText().toString().trim());
        tracker.setDeviceId(deviceIdEditText.getText().toString().trim());
        AppUtils.showSecondDialog();
        ApiRequests api = EasyhuntApp.api;
        // The two requests run one after the other: the save starts only after the device number
        // lookup succeeds, and a failure in either goes to SaveListener.onError.
        api.service.getETrackerDeviceNumberByDeviceId(tracker.getDeviceId(), api.wrapCallback(new SaveListener<DeviceStatus>() {
            @Override
            public void onSuccess(DeviceStatus status) {
                tracker.setDeviceNumber(status.deviceNumber);
                // The field is updated at once, so the number shows even if the save that follows
                // fails.
                deviceNumberTextView.setText(status.deviceNumber);
                api.service.saveETracker(tracker, api.wrapCallback(new SaveListener<ETracker>() {
                    @Override
                    public void onSuccess(ETracker saved) {
                        AppUtils.showFirstDialog();
                        EasyhuntApp.eventBus.post(new MessageNotice());
                    }
                }));
            }
        }));
    }

    /**
     * A failed request ends the save with the server's message.
     */
    public class SaveListener<T> extends ApiRequests.EmptyListener<T> {
        @Override
        public void onError(EHAPIError error) {
            // showFirstDialog runs even when the fragment is detached; only the message needs the
            // fragment attached.
            AppUtils.showFirstDialog();
            if (isAdded()) {
                showError(error.getErrorMessage());
            }
        }
    }
}
