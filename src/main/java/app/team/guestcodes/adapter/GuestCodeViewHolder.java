/*
 * Row holder for one guest code, drawn in a layout of text fields and buttons. The constructor
 * sets minimum widths for the first field and the first button from dimension resources. onClick
 * sends taps on the row root or on the first button to the details presenter, along with the
 * item's id.
 */
package app.team.guestcodes.adapter;

import android.view.View;

import com.application.hunting.R;
import com.application.hunting.team.guest_codes.adapters.GuestCodeItem;

import app.hunting.recycler.holders.TextFieldsButtonsHolder;
import app.team.guestcodes.GuestCodeDetailsPresenterContract;

public class GuestCodeViewHolder extends TextFieldsButtonsHolder<GuestCodeItem>  {

   public GuestCodeDetailsPresenterContract listener;

   public GuestCodeViewHolder(View itemView) {
      super(itemView);

      field1MinWidth = context.getResources().getDimensionPixelSize(R.dimen.guest_code_field_min_width);
      button1MinWidth = context.getResources().getDimensionPixelSize(R.dimen.guest_code_details_button_min_width);
   }

   @Override
   public void onClick(View v) {

      // With no listener set, every click is ignored; taps on any other view id fall through to
      // default and do nothing.
      if (listener != null) {
         int id = v.getId();
         switch (id) {
            case R.id.item_text_fields_buttons_root_layout:
               listener.onGuestCodeClicked(item.getItemId());
               break;
            case R.id.button_1:
               listener.onGuestCodeButtonClicked(item.getItemId());
               break;
            default:
               break;
         }
      }
   }
}
