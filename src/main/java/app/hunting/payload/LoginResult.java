/*
 * Holds team data returned after login: the active team id and name, its file server URL, roles,
 * every team and message counters. toString lists all of them.
 */
package app.hunting.payload;

import com.application.hunting.network.model.Login$Response;

import app.net.dto.stats.ModuleAccess;

import java.util.ArrayList;

public class LoginResult
{
	public int teamId;
	public String teamName;
	public String fileServerUrl;
	public ArrayList<String> roles;

	public ArrayList<Login$Response.Team> teams;
	public ModuleAccess msgcounters;

	@Override
	public String toString()
	{
		return String.format("teamId: %d | teamName: %s | fileServerUrl: %s | roles: %s | teams: %s | msgcounters: %s", teamId, teamName, fileServerUrl, roles, teams, msgcounters);
	}
}
