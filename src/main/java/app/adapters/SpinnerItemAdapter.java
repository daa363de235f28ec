/*
 * Lists label/value pairs as text rows in a RecyclerView. Tapping a row hands that row's value and
 * the owning dialog's spinner type to the dialog's callback, then dismisses the dialog. The click
 * handler casts the adapter's listener to SpinnerDialogListener to reach that dialog, so the
 * listener passed in must be of that type.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.EHSpinnerWithSearchingDialog;

import app.dialogs.SpinnerDialogListener;
import app.util.CommonUtils;

import java.util.List;

public class SpinnerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Item> items = null;
    public OnItemSelectedListener listener = null;

    public SpinnerItemAdapter(final List<Item> items, final OnItemSelectedListener listener) {
        EasyhuntApp.getComponent().inject(this);
        this.items = items;
        this.listener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.item_text, parent, false);
        return new ItemViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        ItemViewHolder holder = (ItemViewHolder)h;
        Item item = items.get(i);
        String label = item.label;
        // The value is copied onto the holder at bind time, so onClick reports the item currently
        // shown even after recycling rebinds the row, with no position lookup.
        holder.value = item.value;
        holder.textView.setText(label);
    }

    @Override public int getItemCount() {
        // A null list shows as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    public interface OnItemSelectedListener {
    }

    public static class Item {

        public Object value;
        public String label;

        public Item(final String label, final Object value) {
            this.label = label;
            this.value = value;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;
        public Object value;

        public ItemViewHolder(final View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.text_view_1);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // Any other listener type fails this cast, and a null listener or a listener without a
            // dialog fails on the next line.
            SpinnerDialogListener listener = (SpinnerDialogListener) SpinnerItemAdapter.this.listener;
            EHSpinnerWithSearchingDialog dialog = listener.dialog;
            EHSpinnerWithSearchingDialog.SpinnerCallback callback = dialog.callback;
            // A missing callback is tolerated: the pick is dropped, but the dialog still closes.
            if (callback != null) {
                callback.onSpinnerItemPicked(value, dialog.spinnerType);
            }
            listener.dialog.dismiss();
        }
    }
}
