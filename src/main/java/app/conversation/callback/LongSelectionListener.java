/*
 * Callback reporting that an item, identified by a long id, was selected or deselected.
 */
package app.conversation.callback;

public interface LongSelectionListener {
    void onSelectionChanged(Boolean isSelected, long id);
}
