package d.d.a.o.follow.adapters;

import android.view.View;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.di.AppComponent;
import app.translation.ui.TranslationManager;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

/**
 * View holder for a section header of the follow lists
 */
public class HeaderViewHolder extends UltimateRecyclerviewViewHolder {

    public TranslationManager resources;

    /**
     * View where is set the header title
     */
    public TextView headerTextView ;

    /**
     * ViewHolder used in recycler view for a section header
     *
     * @param itemView The root view of the header layout
     */
    public HeaderViewHolder(View itemView) {
        super(itemView);

        // The manager is kept on the holder so header titles can be looked up at bind time.
        // Translating the tree once here means recycled holders keep their translated labels.
        resources = ((AppComponent) EasyhuntApp.getComponent()).translationManager();
        resources.translateViewTree(itemView);
        headerTextView = (TextView) itemView.findViewById(R.id.headerView);
    }

}
