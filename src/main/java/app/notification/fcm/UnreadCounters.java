package app.notification.fcm;

import com.application.hunting.EasyhuntApp;

import com.google.gson.reflect.TypeToken;

import app.core.AppPreferences;
import app.net.dto.stats.ModuleAccess;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread counts for the badges: feed, per-team calendar and chat (msgcounters of the login reply)
 * and the ids of unread conversations. Kept in preferences; every change posts a CounterEvent.
 */
public class UnreadCounters {

    public static UnreadCounters instance;

    /**
     * One ModuleAccess, read under the names the callers use.
     */
    public ModuleAccess counters;
    public ModuleAccess counts;
    public ModuleAccess unreadCounts;

    public List<Long> unreadConversationIds;

    /**
     * Whether changes are posted as a CounterEvent.
     */
    public boolean notify;

    public UnreadCounters(boolean notify) {
        this.notify = notify;
        ModuleAccess stored = AppPreferences.getObject("msgCountersPref", ModuleAccess.class);
        setModuleAccess(stored != null ? stored : new ModuleAccess());
        List<Long> ids = AppPreferences.getGenericObject("unreadSyledorConversationIdsPref",
                new TypeToken<List<Long>>() {}.getType());
        unreadConversationIds = ids != null ? ids : new ArrayList<>();
    }

    public static synchronized UnreadCounters getInstance() {
        return getInstance(true);
    }

    public static synchronized UnreadCounters getInstance(boolean notify) {
        if (instance == null) {
            instance = new UnreadCounters(notify);
        }
        instance.notify = notify;
        return instance;
    }

    /**
     * Drops the counts held for an earlier login.
     */
    public static synchronized UnreadCounters resetInstance(boolean notify) {
        instance = new UnreadCounters(notify);
        return instance;
    }

    public final void setModuleAccess(ModuleAccess moduleAccess) {
        counters = counts = unreadCounts = moduleAccess;
    }

    public void setCounters(ModuleAccess moduleAccess) {
        setModuleAccess(moduleAccess != null ? moduleAccess : new ModuleAccess());
        save();
    }

    public void loadCounters(ModuleAccess moduleAccess) {
        setCounters(moduleAccess);
    }

    public void loadUnreadConversationIds(List<Long> conversationIds) {
        unreadConversationIds = conversationIds != null ? new ArrayList<>(conversationIds) : new ArrayList<>();
        save();
    }

    public ModuleAccess.TeamModules getTeamCounter(int teamId) {
        return findTeam(counters, teamId);
    }

    public int getCurrentTeamCalendarCount() {
        ModuleAccess.TeamModules team = getTeamCounter(AppPreferences.getTeamId());
        return team != null ? team.CALENDAR : 0;
    }

    public int getCurrentTeamChatCount() {
        ModuleAccess.TeamModules team = getTeamCounter(AppPreferences.getTeamId());
        return team != null ? team.CHAT : 0;
    }

    public int getUnreadConversationCount() {
        return unreadConversationIds.size();
    }

    public void addUnreadCount(int delta) {
        counters.FEED += delta;
        save();
    }

    /**
     * Changes the current team's calendar count in the given counts.
     */
    public void addUnreadTeamCount(ModuleAccess moduleAccess, int delta) {
        ModuleAccess.TeamModules team = findTeam(moduleAccess, AppPreferences.getTeamId());
        if (team != null) {
            team.CALENDAR += delta;
            save();
        }
    }

    /**
     * Changes the current team's chat count in the given counts.
     */
    public void addUnreadConversationCount(ModuleAccess moduleAccess, int delta) {
        ModuleAccess.TeamModules team = findTeam(moduleAccess, AppPreferences.getTeamId());
        if (team != null) {
            team.CHAT += delta;
            save();
        }
    }

    public static ModuleAccess.TeamModules findTeam(ModuleAccess moduleAccess, int teamId) {
        if (moduleAccess.teams != null) {
            for (ModuleAccess.TeamModules team : moduleAccess.teams) {
                if (team.teamId == teamId) {
                    return team;
                }
            }
        }
        return null;
    }

    public void save() {
        AppPreferences.putObject(counters, "msgCountersPref");
        AppPreferences.putObject(unreadConversationIds, "unreadSyledorConversationIdsPref");
        if (notify) {
            EasyhuntApp.eventBus.post(new CounterEvent());
        }
    }

    /**
     * Posted when the counts change.
     */
    public static class CounterEvent {
    }
}
