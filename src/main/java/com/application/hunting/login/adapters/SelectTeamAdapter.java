/*
 * Supplies the RecyclerView adapter for team-selection rows: each SelectTeamItem is bound through
 * a SelectTeamViewHolder inflated from the text-with-badge layout. The Builder creates this
 * adapter from a list, matching the ItemsAdapter.IBuilder that a list dialog stores in its
 * arguments.
 */
package com.application.hunting.login.adapters;

import android.view.View;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.ItemsAdapter;

import app.hunting.recycler.holders.ItemHolder;
import app.ui.team.select.SelectTeamViewHolder;

import java.util.List;

public class SelectTeamAdapter extends ItemsAdapter<SelectTeamItem>
{
	public SelectTeamAdapter(List<SelectTeamItem> itemList)
	{
		// The raw Class cast is needed to pass the holder class where the superclass expects a
		// holder class typed for SelectTeamItem.
		super(itemList, R.layout.item_text_with_badge, (Class) SelectTeamViewHolder.class);
	}

	@Override
	public ItemHolder<SelectTeamItem> createViewHolder(View itemView)
	{
		ItemHolder<SelectTeamItem> holder = new SelectTeamViewHolder(itemView);
		// Each new holder takes the adapter's current listener, so the listener must be set before
		// rows are created for picks to be reported.
		holder.itemPickedListener = listener;
		return holder;
	}

	/**********************************************************************************************
	 * Inner classes
	 **********************************************************************************************/

	public static class Builder implements IBuilder<SelectTeamItem>
	{
		@Override
		public ItemsAdapter<SelectTeamItem> build(List<SelectTeamItem> itemList)
		{
			return new SelectTeamAdapter(itemList);
		}
	}
}
