/*
 * Binds a row in the team selection list. The first field gets its text color from the item, and
 * the second field's text and visibility also come from the item. A click on the whole row reports
 * the item to the picked listener.
 */
package app.ui.team.select;

import android.view.View;
import android.widget.TextView;

import com.application.hunting.common.adapters.recycler_view.TextFieldsButtonsItem;
import com.application.hunting.login.adapters.SelectTeamItem;

import app.hunting.recycler.holders.TextFieldsButtonsHolder;

public class SelectTeamViewHolder extends TextFieldsButtonsHolder<SelectTeamItem> {

    public SelectTeamViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {
        // Clicks on child views are ignored here, and nothing happens without an item picked
        // listener.
        if (itemPickedListener != null && view == itemView) {
            itemPickedListener.onItemPicked(item);
        }
    }

    @Override
    public void bindField1() {
        super.bindField1();
        // This runs after the base binding, so the item's color overrides whatever that binding
        // set.
        field1View.setTextColor(androidx.core.content.ContextCompat.getColor(context, ((SelectTeamItem) item).getField1TextColorRes()));
    }

    @Override
    public void bindField2() {
        TextView view = field2View;
        String field2Text = ((TextFieldsButtonsItem) item).getField2Text();
        if (view != null) {
            view.setText(field2Text);
        }
        // INVISIBLE keeps the field's space, so hiding the second field doesn't change the row's
        // height or layout.
        field2View.setVisibility(((SelectTeamItem) item).isField2Visible() ? View.VISIBLE : View.INVISIBLE);
    }
}
