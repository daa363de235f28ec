/*
 * Shows the team in three sections, for members, guests and dogs, each a header above a recycler
 * list. After the views are bound, loadData sets this fragment as a TeamMembersPresenter's view,
 * registers the presenter as a lifecycle observer and starts it. The presenter later calls
 * showMembers with the three lists. The invite button is visible only to users without the guest
 * role, both at view creation and on every showMembers call.
 */
package com.application.hunting.team.members;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.team.members.adapters.TeamMemberItem;

import app.core.AppPreferences;
import app.hunting.map.TimedDataFragment;
import app.team.members.TeamMembersData;
import app.team.members.TeamMembersView;
import team.members.ui.TeamMembersAdapter;

import java.util.List;

public class TeamMembersFragment extends TimedDataFragment implements TeamMembersView {

    @BindView(R.id.members_header)
    public View membersHeader;

    @BindView(R.id.invite_member_button)
    public Button inviteMemberButton;

    @BindView(R.id.members_recycler_view)
    public RecyclerView membersRecyclerView;

    @BindView(R.id.guests_header)
    public View guestsHeader;

    @BindView(R.id.guests_recycler_view)
    public RecyclerView guestsRecyclerView;

    @BindView(R.id.dogs_header)
    public View dogsHeader;

    @BindView(R.id.dogs_recycler_view)
    public RecyclerView dogsRecyclerView;

    /**
     * Set in onViewCreated and released in onDestroy.
     */
    public Unbinder unbinder;

    /**
     * Created in onViewCreated before super.onViewCreated runs; loadData and every section adapter
     * use it.
     */
    public TeamMembersPresenter presenter;

    @Override
    public void showMembers(TeamMembersData data) {
        // The toolbar is hidden only while this fragment is the page the user sees.
        if (getUserVisibleHint()) {
            setToolbarVisible(false);
        }

        bindSection(membersHeader, membersRecyclerView, data.members);
        bindSection(guestsHeader, guestsRecyclerView, data.guests);
        bindSection(dogsHeader, dogsRecyclerView, data.dogs);

        // For non-guests the members header is forced visible even when bindSection hid it for an
        // empty member list. For example, with zero members a team owner still sees the header
        // next to the invite button.
        boolean isNotGuest = !AppPreferences.hasGuestRole();

        inviteMemberButton.setVisibility(isNotGuest ? View.VISIBLE : View.GONE);
        if(isNotGuest) {
            membersHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_members, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes first because the next line touches the bound invite button.
        unbinder = ButterKnife.bind(this, view);
        // Members that never load (no premium team, so no current team) leave the button as set here.
        inviteMemberButton.setVisibility(AppPreferences.hasGuestRole() ? View.GONE : View.VISIBLE);

        presenter = new TeamMembersPresenter();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    // TimedDataFragment
    @Override
    public void loadData() {
        Lifecycle lifecycle = getLifecycle();
        // The view is assigned before onStart so the presenter can push its results back to this
        // fragment.
        presenter.view = this;
        lifecycle.addObserver(presenter);
        presenter.onStart();
    }

    //Helpers
    public final <T> void bindSection(View header, RecyclerView recycler, List<T> data) {
        // A null list and an empty list both hide the header and the recycler.
        final boolean shouldShow = data != null && data.size() > 0;
        header.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

        // Each call builds a new adapter and layout manager that replace whatever the recycler
        // held. The presenter is passed in so the adapter can reach it.
        TeamMembersAdapter dogsAdapter = new TeamMembersAdapter(TeamMemberItem.getListFrom(data), presenter);

        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        recycler.setAdapter(dogsAdapter);
        recycler.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }
}
