package app.adapters;

public final class ItemClickHelper {

    /**
     * The body of CheckableItemListener's default onItemLongClick, which does nothing.
     */
    public static void notifyItemClick(CheckableListAdapter.CheckableItemListener listener, int position) {
    }
}
