/*
 * Lists strings as single text rows in a selection dialog. A tap dismisses the dialog and, when
 * the dialog has a callback, writes a weather value for the tapped position into the report
 * editing fragment's adapter and refreshes that adapter. The click handler requires the listener
 * to be a SelectionRowDialogListener and the callback a
 * HuntingReportEditingFragment.WeatherRowListener; any other types fail at the casts.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.SelectionRowDialogListener;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleSelectionRowDialog;
import com.application.hunting.team.reports.HuntingReportEditingFragment;
import com.application.hunting.team.reports.adapters.HuntingReportEditingAdapter;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;

import java.util.List;

public class TextRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TextRowListener {
    }

    public List<String> items = null;
    public TextRowListener listener = null;

    public TextRowAdapter(List<String> rows, TextRowListener listener) {
        EasyhuntApp.getAppComponent();

        items = rows;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TextRowViewHolder viewHolder = (TextRowViewHolder) holder;
        String item = items.get(i);
        // The bound position is stored because the click handler maps it to a weather key; if the
        // list changes, the row must be rebound to keep it current.
        viewHolder.position = i;
        viewHolder.textView.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text, viewGroup, false);
        return new TextRowViewHolder(view);
    }

    public class TextRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;
        public Integer position;

        public TextRowViewHolder(View itemView) {
            super(itemView);
            textView =  (TextView) itemView.findViewById(R.id.text_view_1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            SelectionRowDialogListener listener = (SelectionRowDialogListener) TextRowAdapter.this.listener;
            // The dialog is dismissed before its callback is read, even when there is no callback.
            listener.dialog.dismiss();
            SimpleSelectionRowDialog.SelectionCallback dialogListener = listener.dialog.callback;
            if (dialogListener != null) {
                HuntingReportEditingFragment.WeatherRowListener rowListener =
                        (HuntingReportEditingFragment.WeatherRowListener) dialogListener;
                // The callback row's ordinal picks the action: 0 maps the position to a weather
                // type key, 3 asks the helper for a direction key, and any other value stores
                // nothing but still refreshes.
                int ordinal = rowListener.row.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 3) {
                        HuntingReportEditingFragment fragment = rowListener.fragment;
                        fragment.adapter.setWeatherValue(fragment.helper.getDirectionKey(this.position),
                                HuntingReportHelper.WeatherRowEnum.WEATHER_WIND_DIRECTION);
                    }
                } else {
                    HuntingReportEditingFragment fragment = rowListener.fragment;
                    HuntingReportEditingAdapter adapter = fragment.adapter;
                    // weather keys in the order of the weather items
                    String weatherKey;
                    // The position indexes the WeatherItem values, so the list must not have more
                    // rows than there are WeatherItem constants. For example, position 2 gives
                    // ordinal 2 and the key "weather.sunny", while an ordinal above 6 stores an
                    // empty key.
                    switch (HuntingReportHelper.WeatherItem.values()[this.position.intValue()].ordinal()) {
                        case 0:
                            weatherKey = "weather.dry";
                            break;
                        case 1:
                            weatherKey = "weather.humid";
                            break;
                        case 2:
                            weatherKey = "weather.sunny";
                            break;
                        case 3:
                            weatherKey = "weather.snowing";
                            break;
                        case 4:
                            weatherKey = "weather.cloudy";
                            break;
                        case 5:
                            weatherKey = "weather.partly-cloudy";
                            break;
                        case 6:
                            weatherKey = "weather.wet";
                            break;
                        default:
                            weatherKey = "";
                            break;
                    }
                    adapter.setWeatherValue(weatherKey, HuntingReportHelper.WeatherRowEnum.WEATHER_TYPE);
                }
                // Refreshes the report's whole list so the stored value appears.
                rowListener.fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
