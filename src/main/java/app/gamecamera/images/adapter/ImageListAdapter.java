/*
 * Turns images grouped by date into a flat row list for a grid: one header row per date, followed
 * by that date's image rows. buildItems must run after imagesByDate changes and before any notify
 * call, since counts, view types and binding all read items. Image rows load thumbnails with
 * Picasso and open the full-size image on tap through the owning dialog.
 */
package app.gamecamera.images.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.ui.BigImageFragment;
import com.squareup.picasso.Picasso;

import app.di.AppComponent;
import app.gamecamera.images.GameCameraClickListener;
import app.gamecamera.images.GameCameraDialog;
import app.hunting.payload.gamecamera.ImageInfo;
import app.image.util.ShareUtils;

import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Adapter for game camera images
 */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keys are times in seconds, since they are multiplied by 1000 for DateTime.
     */
    public Map<Long, List<ImageInfo>> imagesByDate = null;

    /**
     * Flattened rows built from imagesByDate; an index here is an adapter position.
     */
    public List<ListItem> items = null;

    /**
     * List item width.
     */
    public int cellWidth = 0;

    public OnImageClickListener clickListener;

    public ImageListAdapter(Map<Long, List<ImageInfo>> imagesByDate, OnImageClickListener clickListener) {
        this.clickListener = clickListener;
        this.imagesByDate = imagesByDate;
        buildItems();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder type follows getItemViewType, so an image row's content is an ImageInfo and a
        // header row's content is its formatted date String.
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder ivh = (ImageViewHolder) holder;
            // The image is kept on the holder so the click handler can use it.
            ivh.image = (ImageInfo) items.get(position).content;
            RequestCreator request = Picasso.get().load(ivh.image.thumbImageFilepath);
            request.fit();
            request.centerCrop();
            request.error(R.drawable.tower_placeholder);
            request.into(ivh.imageView, null);
            // created is in seconds and is turned into milliseconds for DateTime.
            String time = new DateTime(ivh.image.created * 1000)
                    .toString(EasyhuntApp.appContext.getString(R.string.minute_hour_date_time_format));
            ivh.timeText.setText(time);
        }
        else {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            String date = (String) items.get(position).content;
            dateViewHolder.dateText.setText(date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == 1) {

            // Computed once, from the first image holder's parent: a 1080 px parent with 3 columns
            // gives 360. The holder constructor reads this value for the minimum height, so it
            // must be set before the holder is created.
            if (cellWidth == 0) {
                cellWidth = parent.getWidth() / ((AppComponent) EasyhuntApp.getAppComponent()).getContext()
                        .getResources()
                        .getInteger(R.integer.game_camera_images_number_of_columns);
            }

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_camera_image, parent, false);
            return new ImageViewHolder(view);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_text_item, parent, false);
            return new DateViewHolder(view);
        }
    }

    /**
     * Always replaces items with a new list, so a null or empty map leaves zero rows. For {100:
     * [c], 200: [a, b]} the dates sort to 200, 100 and the rows become header 200, a, b, header
     * 100, c.
     */
    public final void buildItems() {
        items = new ArrayList<>();
        if (imagesByDate == null || imagesByDate.size() == 0) {
            return;
        }
        ArrayList<Long> dates = new ArrayList<>(imagesByDate.keySet());
        // Descending order
        Collections.sort(dates, new Comparator() {
            @Override
            public int compare(Object day1, Object day2) {
                return ((Long) day2).compareTo((Long) day1);
            }
        });
        for (Long date : dates) {
            // The header text is the date key in seconds, formatted with a pattern from resources.
            String text = new DateTime(date * 1000).toString(EasyhuntApp.appContext.getString(R.string.text_elapsed_time_for_report));
            items.add(new ListItem(text, 0));

            for (ImageInfo image : imagesByDate.get(date)) {
                items.add(new ListItem(image, 1));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, and the dialog turns stable ids on.
        return position;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;

        public TextView timeText;

        public ImageInfo image;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            timeText = view.findViewById(R.id.time_text_view);
            final int more = 20;
            // The minimum height is the cell width plus 20 px, so it relies on cellWidth having
            // been set in onCreateViewHolder.
            imageView.setMinimumHeight(cellWidth + more);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            OnImageClickListener listener = clickListener;
            if (listener != null) {
                ImageInfo image = this.image;
                // The listener interface has no methods, so the dialog is reached by casting to
                // GameCameraClickListener; any other implementation fails at this cast.
                GameCameraDialog dialog = ((GameCameraClickListener) listener).dialog;
                // Nothing opens without a bound image and a full-size path. A missing title
                // becomes an empty string.
                if (image != null) {
                    String imageFilepath = image.imageFilepath;
                    if (imageFilepath != null) {
                        String title = image.title;
                        BigImageFragment fragment = BigImageFragment.newInstance(imageFilepath, title == null ? "" : title);
                        // The close callback returns to the dialog. The tag matches the one the
                        // dialog finds and pops, and bigImageShown lets the hidden state survive
                        // recreation.
                        fragment.closeListener = () -> dialog.onBigImageClosed();
                        ShareUtils.replaceFragment(dialog.getActivity(), fragment, GameCameraDialog.fragmentTag);
                        dialog.getDialog().hide();
                        dialog.bigImageShown = true;
                    }
                }
            }
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public DateViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.text_view_1);
        }
    }

    /**
     * Marker type with no methods; the click handler casts it to GameCameraClickListener.
     */
    public interface OnImageClickListener {
    }
}
