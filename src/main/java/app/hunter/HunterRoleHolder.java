/*
 * Converts a role string with the static UserPosition$HunterRole.toHunterRole method at
 * construction and keeps only the converted role.
 */
package app.hunter;

import com.application.hunting.network.model.UserPosition$HunterRole;

public class HunterRoleHolder {
    public UserPosition$HunterRole role;

    public HunterRoleHolder(String role) {
        this.role = UserPosition$HunterRole.toHunterRole(role);
    }
}
