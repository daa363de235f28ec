/*
 * Shows a checkable list of premium teams with the currently selected team checked. After the
 * layout is inflated, onViewCreated binds the views, fetches and sorts the teams, and finds the
 * index of the team whose id matches the stored selected team id. It then hands the list, that
 * index and a SwitchTeamSelectListener to a TeamListAdapter. onDestroyView releases the bindings
 * made in onViewCreated.
 */
package com.application.hunting.ui.map.menu_forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.model.Login$Response.Team;

import app.core.AppPreferences;
import app.adapters.CheckableListAdapter;
import app.hunting.map.BaseFragment;
import app.quaterel.SwitchTeamSelectListener;
import app.image.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchTeamFragment extends BaseFragment {
	@BindView(R.id.teams_recycler_view)
	public RecyclerView teamsRecyclerView;
	public Unbinder unbinder;

	/**
	 * The generated binding attaches this to the root layout's click. The body is empty, so such
	 * clicks have no effect here.
	 */
	@SuppressWarnings("unused")
	@OnClick
	public void onButtonClick() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_switch_team, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbinder is only set in onViewCreated, so this relies on that method having run for the
		// same view.
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		unbinder = ButterKnife.bind(this, view);

		ArrayList<Team> teams = ShareUtils.getPremiumTeams();
		ShareUtils.sortTeams(teams);
		// Stays 0, the first sorted team, when no team id equals the stored one.
		int defaultIndex = 0;
		int preselectedTeamId = AppPreferences.getSelectedTeamId();

		// The search runs after sorting, so the index refers to the sorted order. For example,
		// sorted ids 5, 9, 12 with stored id 9 give defaultIndex 1.
		for (Team team : teams) {
			if (team.getId() == preselectedTeamId) {
				defaultIndex = teams.indexOf(team);
				break;
			}
		}

		SwitchTeamSelectListener teamSelectListener = new SwitchTeamSelectListener(this, teams);
		CheckableListAdapter adapter = new TeamListAdapter(teams, defaultIndex, teamSelectListener);
		adapter.showDelimiters = true;

		teamsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		teamsRecyclerView.setAdapter(adapter);
	}

	/**
	 * Renders each team as a row: real premium teams in black, and other teams in gray with a
	 * basic-membership suffix.
	 */
	public class TeamListAdapter extends CheckableListAdapter {
		public String basicSuffix = null;

		public TeamListAdapter(List<Team> items, int defaultCheckedIndex, CheckableItemListener itemClickListener) {
			super(items, defaultCheckedIndex, itemClickListener);
		}

		@NonNull
		@Override
		public CheckableRow createRow(Object item) {
			Team team = (Team)item;
			boolean active = team.isRealPremiumTeam();
			@ColorRes int colorRes = active ? R.color.black : R.color.gray;
			String subtitle = team.getName();

			if (!active) {
				// The suffix string is fetched once on first need and reused for every later
				// non-premium row.
				if (basicSuffix == null) {
					basicSuffix = textFormatter.getString(R.string.basic_membership_team_suffix);
				}
				// A team named "North" becomes "North - (suffix)", with the resource string
				// filling the parentheses.
				subtitle = subtitle + String.format(" - (%s)", basicSuffix);
			}

			// colorRes is reused here to hold the resolved color value rather than a resource id,
			// and that value is what CheckableRow receives.
			colorRes = ContextCompat.getColor(EasyhuntApp.context, colorRes);
			return new CheckableRow(subtitle, colorRes);
		}
	}
}
