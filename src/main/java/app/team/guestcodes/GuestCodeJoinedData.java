/*
 * Holds everything a guest codes view shows in one update: text field rows, joined items, and
 * whether the add button is visible. It is passed to GuestCodesView.showData.
 */
package app.team.guestcodes;

import com.application.hunting.common.core.ui.FieldData;
import com.application.hunting.team.guest_codes.adapters.GuestCodeJoinedItem;

import java.util.List;

public class GuestCodeJoinedData {

   public List<FieldData<String>> fields;
   public List<GuestCodeJoinedItem> joinedItems;
   public boolean showAddButton;

   /**
    * The no-argument constructor leaves both lists null and showAddButton false.
    */
   public GuestCodeJoinedData() {
   }

   public GuestCodeJoinedData(List<FieldData<String>> fields, List<GuestCodeJoinedItem> joinedItems, boolean showAddButton) {
      this.fields = fields;
      this.joinedItems = joinedItems;
      this.showAddButton = showAddButton;
   }
}
