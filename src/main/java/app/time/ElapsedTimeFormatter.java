/*
 * Turns a past moment, given in seconds since the epoch, into a short label. The label is "just
 * now", a count of minutes or hours, or a date formatted with a pattern chosen by how long ago the
 * moment was. A lazily created shared instance builds one Joda-Time formatter per label key from
 * translated pattern strings. For each key it falls back to an untranslated default pattern, then
 * to a medium date-time style. formatElapsed picks the key, and formatWithPattern applies its
 * formatter.
 */
package app.time;

import android.content.Context;

import app.di.AppComponent;
import app.image.util.LanguageUtils;
import app.translation.ui.TranslationManager;

import app.utils.AppUtils;

import com.application.hunting.R;
import com.application.hunting.translation.Language;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

public class ElapsedTimeFormatter {

    /**
     * Created on the first getInstance call; its labels and formatters are built once in the
     * constructor and never rebuilt.
     */
    public static ElapsedTimeFormatter instance;

    public final String justNowLabel;

    public final String minutesLabel;

    public final String hoursLabel;

    /**
     * Both maps use the same four keys. defaultLabels holds patterns read directly from the
     * context resources, and labels holds translated patterns, which are tried first.
     */
    public final Map<String, String> defaultLabels = new HashMap<>();
    public final Map<String, String> labels = new HashMap<>();

    public final Map<String, org.joda.time.format.DateTimeFormatter> formatters = new HashMap<>();

    /**
     * Because this method is synchronized, concurrent first calls still create only one instance.
     */
    public static synchronized ElapsedTimeFormatter getInstance() {
        if (instance == null) {
            instance = new ElapsedTimeFormatter();
        }

        return instance;
    }

    /**
     * Requires AppUtils.getInstance() to be an AppComponent whose context and translation
     * providers can return values; otherwise the cast or a provider throws.
     */
    public ElapsedTimeFormatter() {
        Context context = ((AppComponent) AppUtils.getInstance())
                .getContext();

        TranslationManager res = ((AppComponent) AppUtils.getInstance())
                .getStringResources();

        justNowLabel = res.getTranslatedString(R.string.text_elapsed_time_just_now);
        minutesLabel = res.getTranslatedString(R.string.text_elapsed_time_minutes);
        hoursLabel = res.getTranslatedString(R.string.text_elapsed_time_hours);

        defaultLabels.put("LAST_30_DAYS", context.getString(R.string.text_elapsed_time_last_30_days_default));
        defaultLabels.put("THIS_YEAR", context.getString(R.string.text_elapsed_time_this_year_default));
        defaultLabels.put("PREVIOUS_YEARS", context.getString(R.string.text_elapsed_time_previous_years_default));
        defaultLabels.put("REPORT_TITLE", context.getString(R.string.text_elapsed_time_for_report));

        labels.put("LAST_30_DAYS", res.getTranslatedString(R.string.text_elapsed_time_last_30_days));
        labels.put("THIS_YEAR", res.getTranslatedString(R.string.text_elapsed_time_this_year));
        labels.put("PREVIOUS_YEARS", res.getTranslatedString(R.string.text_elapsed_time_previous_years));
        labels.put("REPORT_TITLE", res.getTranslatedString(R.string.text_elapsed_time_for_report));

        // The locale comes from the current app language's language and country codes. It falls
        // back to the device default when the code matches no Language.
        Language language = Language.getLanguageByCode(LanguageUtils.getCurrentLanguage());

        Locale locale;
        if (language != null) {
            locale = new Locale(language.getCode(), language.getCountryCode());
        } else {
            locale = Locale.getDefault();
        }

        for (Map.Entry<String, String> entry : labels.entrySet()) {
            org.joda.time.format.DateTimeFormatter formatter;
            // If Joda-Time rejects a translated pattern, the default pattern for the same key is
            // used, and if that fails too, the medium date-time style. Every key in labels
            // therefore ends up with a formatter.
            try {
                formatter = org.joda.time.format.DateTimeFormat.forPattern(entry.getValue());
            } catch (Exception e) {
                try {
                    formatter = org.joda.time.format.DateTimeFormat.forPattern(defaultLabels.get(entry.getKey()));
                } catch (Exception e1) {
                    formatter = org.joda.time.format.DateTimeFormat.mediumDateTime();
                }
            }

            formatters.put(entry.getKey(), formatter.withLocale(locale));
        }
    }

    /**
     * utcSeks is in seconds, so it is multiplied by 1000 because DateTime takes milliseconds.
     */
    public String formatElapsed(long utcSeks) {
        DateTime requestTime = new DateTime(utcSeks * 1000);
        DateTime currentTime = DateTime.now();

        // Elapsed time is in whole seconds. A moment in the future gives a negative value and
        // falls into the just-now branch.
        long elapsedSeks = (currentTime.getMillis()/1000) - utcSeks;
        //  less than one minute - just now
        //  less than one hour - ... minutes
        //  less than one day - ... hours
        //  else the date formatted with the period's pattern

        if (elapsedSeks < 60) {
            return justNowLabel;
        } else if (elapsedSeks < 3600) {
            // Integer division truncates: 150 seconds gives 2, shown as "2" followed by the
            // minutes label.
            int minutes = ((int)elapsedSeks) / 60;
            return String.format("%s %s", minutes, minutesLabel);
        } else if (elapsedSeks < 86400) {
            // Truncates twice: 7300 seconds gives 121 minutes, then 2 hours.
            int hours = (int) ((elapsedSeks/60)/60);
            return String.format("%s %s", hours, hoursLabel);
        } else if (elapsedSeks < 2592000) {
            // 2592000 seconds is thirty days of 86400 seconds. Anything from one day up to just
            // under thirty days uses the LAST_30_DAYS pattern.
            return formatWithPattern(requestTime, "LAST_30_DAYS");
        } else {
            // For moments older than thirty days, the calendar year in the default time zone
            // decides between the THIS_YEAR and PREVIOUS_YEARS patterns.
            int year = requestTime.getYear();
            if (year == currentTime.getYear()) {
                return formatWithPattern(requestTime, "THIS_YEAR");
            } else {
                return formatWithPattern(requestTime, "PREVIOUS_YEARS");
            }
        }

    }

    public String formatWithPattern(DateTime time, String pattern) {
        org.joda.time.format.DateTimeFormatter formatter = formatters.get(pattern);

        if (formatter != null) {
            try {
                return time.toString(formatter);
            } catch (Exception e) {
                // do nothing
            }
        }

        // If there is no formatter for the key, or formatting throws, the result is DateTime's own
        // ISO 8601 text.
        return time.toString();
    }


}
