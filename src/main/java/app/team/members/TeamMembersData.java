/*
 * Holds everything the members screen shows in one update: regular members, guest-role users and
 * dogs, matching the lists the two load callbacks store on the presenter.
 */
package app.team.members;

import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHUser;

import java.util.List;

public class TeamMembersData {

   public List<EHUser> members;
   public List<EHUser> guests;
   public List<EHDog> dogs;

   public TeamMembersData(List<EHUser> members, List<EHUser> guests, List<EHDog> dogs) {

      this.members = members;
      this.guests = guests;
      this.dogs = dogs;
   }
}
