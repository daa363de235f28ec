/*
 * Lists the user's trackers and starts edits. onViewCreated wires the header action to
 * ETrackerHeaderClickListener and the rows to ETrackerSelectListener, both given this fragment,
 * and the adapter reads the trackers list directly. onStart begins a fresh load through
 * ETrackerLoadCallback and onStop marks it cancelled. Editors open by posting a FragmentHolder on
 * the event bus rather than through a fragment transaction here.
 */
package com.application.hunting.ui.map.menu_forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.ui.MenuFormHeaderFragment;

import java.util.ArrayList;
import java.util.List;

import api.callback.ApiRequests;
import app.adapters.TrackerListAdapter;
import app.utils.AppUtils;
import app.hunting.map.BaseFragment;
import app.payload.message.FragmentHolder;
import app.quaterel.ETrackerHeaderClickListener;
import app.quaterel.ETrackerLoadCallback;
import app.quaterel.ETrackerSelectListener;

/**
 * The user's GPS trackers (drawer "eTrackers"), sorted by name: each row edits or calls its
 * tracker, the header action creates a new one from the server's template.
 */
public class ETrackerListFragment extends BaseFragment {

    public RecyclerView trackersRecyclerView;
    public TrackerListAdapter adapter;
    /**
     * The adapter is handed this very list object in onViewCreated, so filling it in place is what
     * the adapter sees.
     */
    public List<ETracker> trackers = new ArrayList<>();
    public boolean loaded = false;
    public ETracker selectedTracker;
    public ETrackerLoadCallback loadCallback;

    /**
     * Static so callbacks holding the fragment can report errors; nothing is shown once the
     * fragment is detached.
     */
    public static void showError(ETrackerListFragment fragment, EHAPIError error) {
        if (fragment.isAdded()) {
            fragment.showError(error.getErrorMessage());
        }
    }

    public static void openEditor(ETrackerListFragment fragment, ETracker tracker) {
        // The editor is shown by whoever handles FragmentHolder on the event bus, not by this
        // fragment's manager.
        EasyhuntApp.eventBus.post(new FragmentHolder(EditETrackerFragment.newInstance(tracker)));
    }

    public static void openETrackerEditor(ETrackerListFragment fragment, ETracker tracker) {
        openEditor(fragment, tracker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_etracker_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MenuFormHeaderFragment formHeaderFragment = (MenuFormHeaderFragment)
                getChildFragmentManager().findFragmentById(R.id.form_header_fragment);
        if (formHeaderFragment != null) {
            // Without the header fragment the create action is simply not wired.
            formHeaderFragment.actionClickListener = new ETrackerHeaderClickListener(this);
        }
        trackersRecyclerView = view.findViewById(R.id.etrackers_recycler_view);
        trackersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TrackerListAdapter(trackers, new ETrackerSelectListener(this));
        trackersRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every start, so a tracker saved in the editor shows when the list comes back.
        if (loadCallback != null) {
            // A load still running from an earlier start is marked cancelled before the new one
            // begins, so only the newest callback is live.
            loadCallback.cancelled = true;
        }
        loadCallback = new ETrackerLoadCallback(this);
        AppUtils.showSecondDialog();
        ApiRequests api = EasyhuntApp.api;
        // The request runs asynchronously; its result goes to loadCallback, not to this method.
        api.service.fetchETrackers(api.wrapCallback(loadCallback));
    }

    @Override
    public void onStop() {
        if (loadCallback != null) {
            loadCallback.cancelled = true;
        }
        super.onStop();
    }

    /**
     * A new tracker is edited starting from the template the server fills in.
     */
    public void loadTemplateForCreation(boolean showProgress) {
        if (showProgress) {
            AppUtils.showSecondDialog();
        }
        ApiRequests api = EasyhuntApp.api;
        api.service.getETrackerTemplateForCreation(api.wrapCallback(new ApiRequests.EmptyListener<ETracker>() {
            @Override
            public void onSuccess(ETracker template) {
                // showFirstDialog is called before the isAdded check, so it runs even when the
                // fragment has been detached meanwhile.
                AppUtils.showFirstDialog();
                if (isAdded()) {
                    openEditor(ETrackerListFragment.this, template);
                }
            }

            @Override
            public void onError(EHAPIError error) {
                AppUtils.showFirstDialog();
                // The static showError checks isAdded itself.
                showError(ETrackerListFragment.this, error);
            }
        }));
    }
}
