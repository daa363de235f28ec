/*
 * Shows one report item as a row: bind looks up the animal by the item's code, fills name and
 * count, picks an icon by item type and turns the pulsing background on only for not-found game. A
 * tap on the container either opens an item through the listener's presenter view, when the row is
 * editable, or posts the item's id on the app event bus. A tap before bind does nothing, since
 * onClick first checks the stored item.
 */
package app.hunting.report.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHAnimal;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;
import com.application.hunting.ui.PulsationCircleImageView;

import app.dao.DaoAccess;
import app.map.model.ItemId;
import app.hunting.report.view.ReportEditView;
import app.mvp.MvpPresenterBase;

public class AwardItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;
    public TextView countView;
    public ImageView itemImage;
    public PulsationCircleImageView backgroundImage;
    public EHHuntingReportItem item;
    /**
     * Chooses the tap path: true opens the listener's item for editing, false posts this row's id.
     */
    public Boolean editable;
    public ViewGroup container;
    public AwardItemListener listener;

    public AwardItemViewHolder(View itemView) {
        super(itemView);
        container = (ViewGroup) itemView.findViewById(R.id.hunting_award_item);
        titleView = (TextView) itemView.findViewById(R.id.award_title_text_view);
        countView = (TextView) itemView.findViewById(R.id.award_count_text_view);
        itemImage = (ImageView) itemView.findViewById(R.id.award_item_image);
        backgroundImage = (PulsationCircleImageView) itemView.findViewById(R.id.background_award_item_image);
        // Only the container gets the click listener, not the whole row view.
        container.setOnClickListener(this);

    }

    public void bind(EHHuntingReportItem item, Boolean editable, AwardItemListener listener) {
        this.listener = listener;
        this.item = item;
        this.editable = editable;
        EHAnimal ehAnimal = DaoAccess.getAnimalByCode(item.getAnimalCode());
        // When no animal matches the code, the texts, icon and background stay as a previous bind
        // set them, because RecyclerView reuses holders; only the stored fields change.
        if (ehAnimal != null) {
            titleView.setText(ehAnimal.getName());
            // %d prints the count as a whole number, e.g. 3 gives "3".
            countView.setText(String.format("%d", this.item.getNum()));
            if (this.item.getItemType() == HuntingReportHelper.ReportItemType.HUNT_ITEM_OBSERVED) {
                itemImage.setImageResource(R.drawable.eye_orange);
            } else if (this.item.getItemType() == HuntingReportHelper.ReportItemType.HUNT_ITEM_NOT_FOUND_GAME) {
                itemImage.setImageResource(R.drawable.crosshair_red);
            } else {
                itemImage.setImageResource(R.drawable.crosshair_orange);
            }
            // Only not-found game turns the pulsing background on; invalidate in both branches
            // makes the view redraw with the new flag.
            if(item.getItemType() == HuntingReportHelper.ReportItemType.HUNT_ITEM_NOT_FOUND_GAME){
                backgroundImage.enabled = Boolean.TRUE;
                backgroundImage.invalidate();
            } else {
                backgroundImage.enabled = Boolean.FALSE;
                backgroundImage.invalidate();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            // The editable path opens the listener's report item rather than the bound item, and
            // does nothing without a listener.
            if (editable) {
                if (listener != null) {
                    // Saved items are opened by id, unsaved ones by the item itself
                    if (listener.getReportItem().getId() != null) {
                        MvpPresenterBase presenter = listener.getPresenter();
                        Long itemId = listener.getReportItem().getId();
                        Long reportId = listener.getReport().getId();
                        // The presenter's view is cast to ReportEditView and only touched while
                        // attached; otherwise the tap is dropped.
                        if (presenter.isViewAttached()) {
                            ((ReportEditView) presenter.view).openReportItemById(reportId, itemId);
                        }
                    } else {
                        MvpPresenterBase presenter = listener.getPresenter();
                        EHHuntingReportItem reportItem = listener.getReportItem();
                        if (presenter.isViewAttached()) {
                            ((ReportEditView) presenter.view).openReportItem(reportItem);
                        }
                    }
                }
            } else {
                // Posts an ItemId built from the bound item's id, with no listener involved.
                EasyhuntApp.eventBus.post(new ItemId(item.getId()));
            }
        }
    }

    /**
     * Supplies what an editable tap needs: the item to open, the presenter whose view opens it,
     * and the report whose id is passed alongside a saved item's id.
     */
    public interface AwardItemListener {
        EHHuntingReportItem getReportItem();

        MvpPresenterBase getPresenter();

        EHHuntingReport getReport();
    }
}
