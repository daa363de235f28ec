/*
 * Recycler adapter for guest code items that inflates item_text_fields_buttons rows and gives each
 * holder it creates the same details presenter as its click listener.
 */
package app.team.guestcodes.adapter;

import android.view.View;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.ItemsAdapter;
import com.application.hunting.team.guest_codes.adapters.GuestCodeItem;

import app.hunting.recycler.holders.ItemHolder;
import app.team.guestcodes.GuestCodeDetailsPresenterContract;

import java.util.List;

public class GuestCodesAdapter extends ItemsAdapter<GuestCodeItem> {

   public GuestCodeDetailsPresenterContract listener;

   public GuestCodesAdapter(List<GuestCodeItem> objects, GuestCodeDetailsPresenterContract listener) {
      super(objects, R.layout.item_text_fields_buttons, GuestCodeViewHolder.class);

      this.listener = listener;
   }

   @Override
   public ItemHolder<GuestCodeItem> createViewHolder(View view) {
      GuestCodeViewHolder viewHolder = new GuestCodeViewHolder(view);
      // The listener is copied into each holder when it is created, so a later change to the
      // adapter's listener field reaches only holders created after that change.
      viewHolder.listener = listener;

      return viewHolder;
   }
}
