/*
 * Lets the user toggle location tracking for themselves, shooters, beaters, dog handlers and dogs,
 * saving each toggle to shared preferences. onViewCreated restores the toggles from preferences,
 * and bindingReady stays false until then so the restore does not write back. Any user change sets
 * trackingChanged. That pending change is announced once by posting a LocationMarkerR on the event
 * bus, either when a MessageSignal arrives or on pause if the activity is not finishing. The
 * fragment is registered on the bus only between onResume and onPause.
 */
package com.application.hunting.ui.map.menu_forms;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.core.AppPreferences;
import app.hunting.map.BaseFragment;
import app.payload.message.MessageSignal;
import app.location.LocationMarkerR;

public class TracesFragment extends BaseFragment {
	@BindView(R.id.myselfToggleButton)
	public CompoundButton myselfToggleButton;
	@BindView(R.id.shootersToggleButton)
	public CompoundButton shootersToggleButton;
	@BindView(R.id.beatersToggleButton)
	public CompoundButton beatersToggleButton;
	@BindView(R.id.dogHandlersToggleButton)
	public CompoundButton dogHandlersToggleButton;
	@BindView(R.id.dogsToggleButton)
	public CompoundButton dogsToggleButton;

	public Unbinder unbinder;
	/**
	 * Set by any toggle and cleared after one post, so several toggles in a row produce a single
	 * LocationMarkerR.
	 */
	public boolean trackingChanged = false;
	public boolean bindingReady = false;

	@SuppressWarnings("unused")
	@OnClick
	public void onClick() {
	}

	@OnCheckedChanged
	public void onCompoundButtonChecked(CompoundButton button, boolean checked) {
		// Checks fired while the saved state is being restored are ignored
		if (bindingReady) {
			switch (button.getId()) {
			case R.id.myselfToggleButton:
				// Each button writes its own preference key. apply() stores the value
				// asynchronously.
				AppPreferences.prefs.edit().putBoolean("myselfTrackingPref", checked).apply();
				break;
			case R.id.shootersToggleButton:
				AppPreferences.prefs.edit().putBoolean("shootersTrackingPref", checked).apply();
				break;
			case R.id.beatersToggleButton:
				AppPreferences.prefs.edit().putBoolean("beatersTrackingPref", checked).apply();
				break;
			case R.id.dogHandlersToggleButton:
				AppPreferences.prefs.edit().putBoolean("dogHandlersTrackingPref", checked).apply();
				break;
			case R.id.dogsToggleButton:
				AppPreferences.prefs.edit().putBoolean("dogsTrackingPref", checked).apply();
				break;
			default:
				break;
			}

			// This is set even for an id not matched above, so such a check still triggers a post
			// later.
			trackingChanged = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_traces, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared before unbinding, so no check callback from this point on writes preferences or
		// marks a change.
		bindingReady = false;
		unbinder.unbind();
	}

	/**
	 * Reached through the event bus only while registered. Any MessageSignal flushes a pending
	 * change, and a signal with nothing pending does nothing.
	 */
	public void onEventMainThread(MessageSignal signal) {
		if (trackingChanged) {
			EasyhuntApp.eventBus.post(new LocationMarkerR());
			trackingChanged = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// When the activity is finishing nothing is posted and trackingChanged keeps its value.
		if (getActivity() != null && !getActivity().isFinishing() && trackingChanged) {
			EasyhuntApp.eventBus.post(new LocationMarkerR());
			trackingChanged = false;
		}

		// Paired with the register call in onResume, so signals are handled only while the
		// fragment is resumed.
		EasyhuntApp.eventBus.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EasyhuntApp.eventBus.register(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		unbinder = ButterKnife.bind(this, view);
		SharedPreferences prefs = AppPreferences.prefs;
		// The myself toggle reads its key directly and defaults to checked when the key is absent.
		// The other four go through AppPreferences getters.
		myselfToggleButton.setChecked(prefs.getBoolean("myselfTrackingPref", true));
		shootersToggleButton.setChecked(AppPreferences.isShootersTracking());
		beatersToggleButton.setChecked(AppPreferences.isBeatersTracking());
		dogHandlersToggleButton.setChecked(AppPreferences.isDogHandlersTracking());
		dogsToggleButton.setChecked(AppPreferences.isDogsTracking());
		// Set only after all five setChecked calls, because each of them fires
		// onCompoundButtonChecked and would otherwise save a preference and set trackingChanged.
		bindingReady = true;
	}
}
