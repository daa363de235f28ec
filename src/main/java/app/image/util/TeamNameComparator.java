/*
 * Orders teams by name, ignoring case. Both names must be non-null, as compareToIgnoreCase reads
 * them.
 */
package app.image.util;

import com.application.hunting.network.model.Login;

import java.util.Comparator;

public final class TeamNameComparator implements Comparator<Login.Response.Team> {

    @Override
    public int compare(Login.Response.Team lhs, Login.Response.Team rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }

}
