/*
 * Date-choosing dialog built on SimpleDialog. newInstance stores the initial UTC date in the
 * arguments. onCreateDialog reads it back, or falls back to the start of today in the app time
 * zone, and loads it into the DatePicker. createIntent turns the picked day into midnight UTC
 * under EXTRA_PICKED_DATE. onCreateDialog must run before createIntent, since only it assigns
 * datePicker.
 */
package app.dialogs;

import app.utils.AppUtils;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.utils.EHDateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.ReadableDateTime;

public class DatePickerDialog extends SimpleDialog {

    public static final String TAG8 = DatePickerDialog.class.getName();

    /**
     * The extra key is prefixed with the canonical class name, so it stays distinct from other
     * extras in the same Intent.
     */
    public static final String EXTRA_PICKED_DATE = DatePickerDialog.class.getCanonicalName() + ".EXTRA_PICKED_DATE";

    /**
     * Assigned only in onCreateDialog, and only when both the arguments and the content view
     * exist; it is null until then.
     */
    public DatePicker datePicker;

    public static DatePickerDialog newInstance(String title, String message, DateTime dateUtc, String okButtonText,
                                               String cancelButtonText) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = SimpleDialog.createArguments(title, message, okButtonText, cancelButtonText, -1);
        // The date travels under UTC_DATE beside the standard SimpleDialog arguments. A null
        // dateUtc is allowed and is replaced in onCreateDialog.
        args.putSerializable("UTC_DATE", dateUtc);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_simple_date;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Bundle args = getArguments();
        View contentView = this.view;

        if (args != null && contentView != null) {
            String messageArg = args.getString("MESSAGE");
            ReadableDateTime localDate = (DateTime) args.getSerializable("UTC_DATE");
            // With no date supplied, the picker opens on the start of the current day in
            // EHDateUtils' time zone.
            if (localDate == null) {
                DateTimeZone timeZone = EHDateUtils.getTimeZone();
                localDate = AppUtils.startOfDay(DateTime.now(timeZone));
            }

            TextView message = (TextView) contentView.findViewById(R.id.messageTextView);
            // Only visibility is decided here, from whether the MESSAGE argument is non-empty.
            message.setVisibility(!TextUtils.isEmpty(messageArg) ? View.VISIBLE : View.GONE);

            datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
            // DatePicker months are zero-based, Joda months start at 1
            datePicker.init(localDate.getYear(), localDate.getMonthOfYear() - 1, localDate.getDayOfMonth(), null);
        }

        return dialog;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // Adds one back to the zero-based picker month. For example, picker month 0 and day 15
        // give January 15 at 00:00 UTC, whatever the device time zone.
        DateTime utcDate = new DateTime(datePicker.getYear(), datePicker.getMonth() + 1,
                datePicker.getDayOfMonth(), 0, 0, DateTimeZone.UTC);
        intent.putExtra(EXTRA_PICKED_DATE, utcDate);

        return intent;
    }
}
