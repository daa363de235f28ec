/*
 * Forwards typed weather values from a WeatherViewHolder to its listener: on each change, rows
 * other than weather type and wind direction send their row kind and current text to
 * onValueChanged.
 */
package app.hunting.report.holder;

import android.text.Editable;
import android.text.TextWatcher;

import com.application.hunting.team.reports.adapters.HuntingReportEditingAdapter;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;

public class ReportEditTextWatcher implements TextWatcher {
    /**
     * Read on every change, so the holder's listener and weatherRow at typing time are used, not
     * those at construction.
     */
    public final HuntingReportEditingAdapter.WeatherViewHolder adapterCallback;

    public ReportEditTextWatcher(HuntingReportEditingAdapter.WeatherViewHolder holder) {
        this.adapterCallback = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        HuntingReportEditingAdapter.WeatherViewHolder.WeatherClickListener listener = adapterCallback.listener;
        if (listener != null) {
            // Weather type and wind direction are picked from lists, not typed
            if (adapterCallback.weatherRow != HuntingReportHelper.WeatherRowEnum.WEATHER_TYPE
                    && adapterCallback.weatherRow != HuntingReportHelper.WeatherRowEnum.WEATHER_WIND_DIRECTION) {
                // String.valueOf gives the whole current text, e.g. typing 5 after 1 sends "15",
                // not just the new character.
                String text = String.valueOf(s);
                listener.onValueChanged(adapterCallback.weatherRow, text);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
