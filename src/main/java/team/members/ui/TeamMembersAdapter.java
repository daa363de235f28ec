/*
 * Adapter for the team member list that builds every row from the item_icon_title_buttons layout
 * with TeamMemberViewHolder. createViewHolder constructs each holder itself so it can hand over
 * the presenter. The holder needs that presenter for its clicks and for deciding which buttons to
 * show.
 */
package team.members.ui;

import android.view.View;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.ItemsAdapter;
import com.application.hunting.team.members.TeamMembersPresenter;
import com.application.hunting.team.members.adapters.TeamMemberItem;

import app.hunting.recycler.holders.ItemHolder;

import java.util.List;

public class TeamMembersAdapter extends ItemsAdapter<TeamMemberItem> {

	public TeamMembersPresenter presenter;

	public TeamMembersAdapter(List<TeamMemberItem> items, TeamMembersPresenter presenter) {
		super(items, R.layout.item_icon_title_buttons, TeamMemberViewHolder.class);
		this.presenter = presenter;
	}

	@Override
	public ItemHolder<TeamMemberItem> createViewHolder(View view) {
		TeamMemberViewHolder holder = new TeamMemberViewHolder(view);
		holder.presenter = presenter;
		return holder;
	}

}
