/*
 * Shows a list of rows, one per item, each with an optional icon, a title or subtitle, a check
 * mark on the selected row and an optional delimiter. Subclasses turn each item into a
 * CheckableRow through createRow, which the constructor calls once per item, so rows is fixed at
 * construction and matches items by index. Whether icons and subtitles appear is decided once for
 * the whole list from those rows. Clicks reach the listener as row indexes, and the adapter never
 * changes selectedIndex itself.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CheckableListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CheckableItemListener {
        void onItemSelected(int i);

        // called when the already selected row is clicked again
        default void onItemLongClick(int i) {
        }
    }

    public List<T> items = null;
    public List<CheckableRow> rows = null;

    /**
     * Index of the row that shows the check mark; a value matching no row, such as -1, shows none.
     */
    public int selectedIndex = 0;
    public CheckableItemListener listener = null;

    /**
     * Layout inflated for every row; binding skips any of the four views it lacks.
     */
    public int layoutRes = R.layout.item_icon_title_checked;
    public boolean showDelimiters = false;
    public boolean showIcons = false;
    public boolean showSubtitles = false;

    /**
     * Null until the first bind, which records the title view's own color so rows without a color
     * of their own fall back to it.
     */
    public Integer defaultTextColor = null;

    public CheckableListAdapter(List<T> items, int selectedIndex, CheckableItemListener listener) {
        super();
        if (items == null) { throw new IllegalArgumentException("Argument 'objects' cannot be null"); }
        this.items = items;
        List<CheckableRow> rowsList = new ArrayList<>();
        for (T item : items) {
            // createRow runs inside this constructor, so it is called before any field declared in
            // a subclass has been assigned.
            CheckableRow row = createRow(item);
            rowsList.add(row);
        }
        this.rows = rowsList;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        // One row with an icon is enough to show the icon view on every row, including rows whose
        // icon is null.
        boolean hasIcons = false;
        for (CheckableRow checkableRow : this.rows) {
            if (checkableRow != null && checkableRow.icon != null) {
                hasIcons = true;
                break;
            }
        }
        this.showIcons = hasIcons;
        // Likewise, one row with a subtitle switches every row to showing its subtitle instead of
        // its title.
        boolean hasSubtitles = false;
        for (CheckableRow row : this.rows) {
            if (row != null && row.subtitle != null) {
                hasSubtitles = true;
                break;
            }
        }
        this.showSubtitles = hasSubtitles;
    }

    public abstract CheckableRow createRow(T row);

    @Override
    public int getItemCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final CheckableViewHolder viewHolder = (CheckableViewHolder) holder;
        CheckableRow row = rows.get(i);
        viewHolder.item = row;

        // icon
        if (viewHolder.iconView != null) {
            viewHolder.iconView.setImageDrawable(row.icon);
            viewHolder.iconView.setVisibility(showIcons ? View.VISIBLE : View.GONE);
        }

        // title
        if (viewHolder.titleView != null) {
            if (defaultTextColor == null) {
                defaultTextColor = viewHolder.titleView.getCurrentTextColor();
            }
            // The row constructors never set both title and subtitle, so with showSubtitles set, a
            // row built from a title alone gets null text here.
            if (showSubtitles) {
                viewHolder.titleView.setText(row.subtitle);
            } else {
                viewHolder.titleView.setText(row.title);
            }
            // A row with its own color is drawn in that color, and the next row with a null color
            // gets defaultTextColor, so a recycled view never keeps the previous row's color.
            Integer textColor = row.color != null ? row.color : defaultTextColor;
            viewHolder.titleView.setTextColor(textColor.intValue());
        }

        // checkmark
        if (viewHolder.checkView != null) {
            // indexOf matches by identity because CheckableRow does not override equals. INVISIBLE
            // rather than GONE keeps the mark's space, so titles line up whether or not a row is
            // checked.
            boolean selectedItem = (rows.indexOf(row) == selectedIndex);
            viewHolder.checkView.setVisibility(selectedItem ? View.VISIBLE : View.INVISIBLE);
        }

        // delimiter
        if (viewHolder.delimiterView != null) {
            viewHolder.delimiterView.setVisibility(showDelimiters ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        return new CheckableViewHolder(view);
    }

    public class CheckableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckableRow item;
        public ImageView iconView;
        public TextView titleView;
        public ImageView checkView;
        public View delimiterView;

        public CheckableViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_image_view);
            titleView = (TextView) itemView.findViewById(R.id.title_text_view);
            checkView = (ImageView) itemView.findViewById(R.id.check_mark_image_view);
            delimiterView = itemView.findViewById(R.id.delimiter_view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The index comes from the bound row, not the holder's adapter position. The listener
            // must update selectedIndex and rebind if the check mark should move.
            int index = rows.indexOf(item);
            if (listener != null) {
                if (index != selectedIndex) {
                    listener.onItemSelected(index);
                } else {
                    listener.onItemLongClick(index);
                }
            }
        }
    }

    /**
     * Display data for one row; each constructor leaves the fields it does not take as null.
     */
    public static class CheckableRow {
        public String title;
        public Integer color;
        public Drawable icon;
        public SpannableStringBuilder subtitle;

        public CheckableRow(String title) {
            this.title = title;
            this.color = null;
            this.icon = null;
            this.subtitle = null;
        }

        public CheckableRow(String title, Integer color) {
            this.title = title;
            this.color = color;
            this.icon = null;
            this.subtitle = null;
        }

        public CheckableRow(String title, Drawable icon) {
            this.title = title;
            this.color = null;
            this.icon = icon;
            this.subtitle = null;
        }

        public CheckableRow(String title, Integer color, Drawable icon) {
            this.title = title;
            this.color = color;
            this.icon = icon;
            this.subtitle = null;
        }

        public CheckableRow(SpannableStringBuilder subtitle) {
            this.subtitle = subtitle;
            this.icon = null;
            this.title = null;
            this.color = null;
        }
    }

}
