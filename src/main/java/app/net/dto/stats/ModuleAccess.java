/*
 * Holds module access values: top-level FEED and SYLEDOR, plus per-team CALENDAR and CHAT values
 * in TeamModules entries. toString prints the teams list through each entry's own toString.
 */
package app.net.dto.stats;

import java.util.List;

public class ModuleAccess {

    public int FEED = 0;
    public int SYLEDOR = 0;

    /**
     * FEED and SYLEDOR default to 0. teams stays null until assigned, and toString then prints
     * null.
     */
    public List<TeamModules> teams = null;

    public static class TeamModules {

        public int teamId;
        public int CALENDAR;
        public int CHAT;

        /**
         * Arguments map in order, so calendar goes to CALENDAR and chat goes to CHAT.
         */
        public TeamModules(int teamId, int calendar, int chat) {
            this.teamId = teamId;
            this.CALENDAR = calendar;
            this.CHAT = chat;
        }

        @Override
        public String toString() {
            return String.format("teamId: %s | CALENDAR: %s | CHAT: %s", teamId, CALENDAR, CHAT);
        }
    }

    @Override
    public String toString() {
        // A standard list prints its entries in brackets, for example teams: [teamId: 3 |
        // CALENDAR: 1 | CHAT: 0].
        return String.format("FEED: %s | SYLEDOR: %s | teams: %s", FEED, SYLEDOR, teams);
    }
}
