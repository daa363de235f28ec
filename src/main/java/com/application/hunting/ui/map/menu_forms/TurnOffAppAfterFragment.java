/*
 * Shows a checkable list of hour options for turning the app off, with the stored choice checked.
 * The hours come from an int resource array that the binding loads. onViewCreated boxes them into
 * a list, finds the stored value's position, and gives the list, that position and a
 * ShutOffOptionListener to an HoursListAdapter that labels each row with the hours abbreviation.
 */
package com.application.hunting.ui.map.menu_forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.R;

import app.core.AppPreferences;
import app.adapters.CheckableListAdapter;
import app.hunting.map.BaseFragment;
import app.quaterel.ShutOffOptionListener;

import java.util.ArrayList;
import java.util.List;

public class TurnOffAppAfterFragment extends BaseFragment {

	/**
	 * Filled by the generated binding from resources before onViewCreated reads it.
	 */
	@BindArray(R.array.battery_shut_off_int_array)
	public int[] turnOffAfterArray;
	@BindView(R.id.turn_off_after_recycler_view)
	public RecyclerView turnOffAfterRecyclerView;
	public Unbinder unbinder;

	@SuppressWarnings("unused")
	@OnClick
	public void onButtonClick() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_turn_off_app_after, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		unbinder = ButterKnife.bind(this, view);

		// The ints are copied into an Integer list so indexOf can find the stored value and the
		// adapter can receive a List.
		ArrayList<Integer> turnOffAfterList = new ArrayList<Integer>(turnOffAfterArray.length);

		for (int hours : turnOffAfterArray) {
			turnOffAfterList.add(hours);
		}

		int selectedHours = AppPreferences.getShutOffTracking();
		// The int autoboxes, so indexOf compares by value. For example, options 2, 4, 8 with 4
		// stored give index 1. A stored value not in the array gives -1.
		int selectedIndex = turnOffAfterList.indexOf(selectedHours);
		ShutOffOptionListener shutOffOptionSelectListener = new ShutOffOptionListener(this, turnOffAfterList);
		CheckableListAdapter adapter = new HoursListAdapter(turnOffAfterList, selectedIndex, shutOffOptionSelectListener);

		adapter.showDelimiters = true;
		turnOffAfterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		turnOffAfterRecyclerView.setAdapter(adapter);
	}

	/**
	 * Builds one row per hour option, with a title made from the count and the hours abbreviation.
	 */
	public class HoursListAdapter extends CheckableListAdapter {
		public String hoursSuffix = null;

		public HoursListAdapter(List<Integer> items, int selectedIndex, CheckableItemListener itemCheckedListener) {
			super(items, selectedIndex, itemCheckedListener);
		}

		@NonNull
		@Override
		public CheckableRow createRow(Object item) {
			// The item is unboxed from Integer. Every item comes from the int array, so none is
			// null.
			int hours = (int)item;

			// The abbreviation is fetched once on the first row and reused for all later rows.
			if (hoursSuffix == null) {
				hoursSuffix = textFormatter.getString(R.string.text_hours_abbreviation);
			}

			String title = AppUtils.formatCount(hours, hoursSuffix);

			return new CheckableRow(title);
		}
	}
}
