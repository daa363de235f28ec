/*
 * Base view holder for the recycler lists. It stores the bound item, the owning adapter and an
 * item-picked callback. The context comes from the application component, not from the item view.
 * bind and bindWithPayloads only record the item, so subclasses override bind to fill their views.
 */
package app.hunting.recycler.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.adapters.recycler_view.Item;
import com.application.hunting.common.adapters.recycler_view.ItemsAdapter;

import app.di.AppComponent;

import java.util.List;

public abstract class ItemHolder<T extends Item> extends RecyclerView.ViewHolder {
    public T item;
    public ItemsAdapter<T> adapter;
    public Context context;
    public ItemPickedListener<T> itemPickedListener;

    public ItemHolder(View itemView) {
        super(itemView);
        context = ((AppComponent) EasyhuntApp.getComponent()).getContext();
    }

    public void bind(T item) {
        this.item = item;
    }

    /**
     * Payloads are ignored here, so a partial update only swaps the item reference and leaves the
     * views unchanged.
     */
    public void bindWithPayloads(T item, List<Object> payloads) {
        this.item = item;
    }

    public interface ItemPickedListener<T extends Item> {
        void onItemPicked(T item);
    }
}
