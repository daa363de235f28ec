/*
 * Holds the email and team role that the invite form collects, returned by
 * InviteMemberView.getInviteData.
 */
package app.team.members;

import com.application.hunting.network.model.feed.NewMember$UserRole;

public class InviteMemberData {

   public String email;
   public NewMember$UserRole role;

   public InviteMemberData(String email, NewMember$UserRole role) {
      this.email = email;
      this.role = role;
   }
}
