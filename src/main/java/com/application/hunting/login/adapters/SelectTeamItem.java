/*
 * Turns a Login$Response.Team into a row model for the team list. The first text field holds the
 * team name, with a translated basic-membership suffix and gray colour for non-premium teams and
 * black for premium ones. The second field is a badge with the team's unread calendar plus chat
 * count, shown only when that sum is above zero.
 */
package com.application.hunting.login.adapters;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.Item;
import com.application.hunting.common.adapters.recycler_view.TextFieldsButtonsItem;
import com.application.hunting.network.model.Login$Response;

import app.net.dto.stats.ModuleAccess;
import app.notification.fcm.UnreadCounters;
import app.translation.ui.TranslationManager;

import java.util.List;

public class SelectTeamItem extends TextFieldsButtonsItem
{
	public Login$Response.Team team;
	public int field1TextColorRes;
	public boolean field2Visible;

	public SelectTeamItem(Login$Response.Team team)
	{
		this.team = team;

		int teamId = team.getId();
		boolean isPremium = team.isRealPremiumTeam();
		String text = team.getName();
		if(!isPremium)
		{
			// For a non-premium team named "Alpha", the label becomes "Alpha - (" + translated
			// suffix + ")".
			String teamSuffix = TranslationManager.getInstance().getTranslatedString(R.string.basic_membership_team_suffix);
			text = text + String.format(" - (%s)", teamSuffix);
		}

		UnreadCounters unreadCounters = UnreadCounters.getInstance();
		ModuleAccess.TeamModules moduleCounter = unreadCounters.getTeamCounter(teamId);
		// A team with no counter entry counts as zero; with CALENDAR 2 and CHAT 3 the badge reads
		// "5" and is visible, while 0 and 0 give a hidden "0".
		int calendarCounter = (moduleCounter != null ? moduleCounter.CALENDAR : 0);
		ModuleAccess.TeamModules teamCounter = unreadCounters.getTeamCounter(teamId);
		int chatCounter = (teamCounter != null ? teamCounter.CHAT : 0);
		int sum = calendarCounter + chatCounter;

		// The team id doubles as the stable item id, so two teams sharing an id would share one
		// item id.
		setItemId((long) teamId);
		setField1Text(text);
		setField1TextColorRes(isPremium ? R.color.black : R.color.gray);
		setField2Text(String.format("%s", sum));
		setField2Visible(sum > 0);
	}

	public static List<SelectTeamItem> getListFrom(List<Login$Response.Team> teams)
	{
		// Builds one SelectTeamItem per team, passing each team to the constructor.
		return Item.getListFrom(teams, SelectTeamItem::new);
	}

	/**********************************************************************************************
	 * Getters / Setters
	 **********************************************************************************************/

	public int getField1TextColorRes()
	{
		return field1TextColorRes;
	}

	public Login$Response.Team getTeam()
	{
		return team;
	}

	public boolean isField2Visible()
	{
		return field2Visible;
	}

	public void setField1TextColorRes(int field1TextColorRes)
	{
		this.field1TextColorRes = field1TextColorRes;
	}

	public void setField2Visible(boolean field2Visible)
	{
		this.field2Visible = field2Visible;
	}
}
