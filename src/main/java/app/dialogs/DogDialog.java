/*
 * Shows a dialog with a tracked dog's details and its tracker settings, taking the selected dog
 * from a sticky FilterCriteria event on the app event bus. onCreateDialog inflates and binds the
 * views, fills the spinners and labels from the locally stored tracker, and starts StatsLoader,
 * which sums distance, average speed and intense-bark time over the last 48 hours off the main
 * thread. onStart then requests the tracker from the server and, on success, reruns the update
 * methods so the controls show fresh values. The save button turns the enabled controls into a
 * DetailedFilter event, while the follow switch, restart and shutdown post their own
 * FilterCriteria events and close the dialog. onDismiss cancels the loader and flags the network
 * callback as cancelled.
 */
package app.dialogs;

import app.utils.AppUtils;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHDogPosition;
import com.application.hunting.dao.EHTracker;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.map.ColorEnum;
import com.application.hunting.map.etrackers.BarkLevel;
import com.application.hunting.map.etrackers.BarksVisibility;
import com.application.hunting.map.etrackers.DogType;
import com.application.hunting.map.etrackers.ETrackerType;
import com.application.hunting.network.model.etracks.ETracker;
import com.squareup.picasso.Picasso;

import app.core.AppPreferences;
import app.adapters.TeamListAdapter;
import api.callback.ApiRequests;
import api.callback.TrackerSaveCallback;
import app.devices.TeamVisibility;
import app.dao.DaoAccess;
import app.di.AppComponent;
import app.map2.MapConstants;
import app.map.marker2.DogMarker;
import app.hunting.spinner.adapters.IconSpinnerAdapter;
import app.time.ElapsedTimeFormatter;
import app.image.util.ShareUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;
import app.translation.ui.TranslationManager;

/**
 * Fields are filled in onCreateDialog, and the update methods dereference the bound views and dog
 * directly, so they can only run after onCreateDialog has set them.
 */
public class DogDialog extends BaseStandFragment implements View.OnClickListener
{
    /**
     * Result handed from StatsLoader to its onPostExecute: distance in meters as summed by
     * Location.distanceTo, the plain mean of the stored position speeds, and bark time summed from
     * position timestamps, which onPostExecute divides by 60 and shows as minutes.
     */
    private static class TrackStats
    {
        float distance;
        float averageSpeed;
        long barkTime;
        public TrackStats(float distance, float averageSpeed, long barkTime)
        {
            this.distance = distance;
            this.averageSpeed = averageSpeed;
            this.barkTime = barkTime;
        }
    }

    /**
     * Runs the database query and the loops over up to 48 hours of positions on a background
     * thread so the UI does not block. onPostExecute then writes the three results into text views
     * on the main thread. The task reads the outer dog field directly, so it uses whatever dog
     * onCreateDialog set before execute was called.
     */
    private class StatsLoader extends AsyncTask<Void, Void, TrackStats>
    {
        @Override
        protected TrackStats doInBackground(Void... param)
        {
            // With no dog there is nothing to load; null is returned, which onPostExecute ignores,
            // so the text views keep their layout defaults.
            if (dog != null)
            {
                DateTime dateTime = DateTime.now();
                int buildMode = EasyhuntApp.buildMode;
                // The window is the 48 hours before the moment the task runs, so the stats cover
                // the last two days of positions.
                DateTime dateTimeStart = dateTime.minusHours(48);
                List<EHDogPosition> dogPositionList = DaoAccess.getDogPositionsSince(dog, dateTimeStart);

                // onDismiss and a repeated onCreateDialog call cancel(true); checking here skips
                // the loops once the query returns, and AsyncTask then calls onCancelled instead
                // of onPostExecute.
                if (isCancelled()) { return null; }

                float distance = 0;
                // Distance needs at least two points; it adds the distance between each
                // consecutive pair in list order, so positions A, B, C give AB + BC. An empty or
                // single-point list leaves 0.
                if (dogPositionList != null && dogPositionList.size() >= 2)
                {
                    // calculate distance
                    for (int i=0; i < dogPositionList.size() - 1; i++)
                    {
                        EHDogPosition pos1 = dogPositionList.get(i);
                        // A Location with an empty provider name only holds the coordinates so
                        // distanceTo can compute the distance in meters between the two points.
                        Location location1 = new Location("");
                        location1.setLongitude(pos1.getLongitude());
                        location1.setLatitude(pos1.getLatitude());
                        EHDogPosition pos2 = dogPositionList.get(i + 1);
                        Location location2 = new Location("");
                        location2.setLongitude(pos2.getLongitude());
                        location2.setLatitude(pos2.getLatitude());
                        distance += location1.distanceTo(location2);
                    }
                }

                // Positions without a speed add nothing to the sum but still count in the divisor,
                // so speeds 2, null and 4 average to 6 / 3 = 2, not 3. An empty list leaves 0 and
                // avoids dividing by zero.
                float averageSpeed = 0;
                if (dogPositionList != null && dogPositionList.size() > 0)
                {
                    // calculate average speed
                    float speedSum = 0;
                    for (EHDogPosition dogPosition : dogPositionList)
                    {
                        if (dogPosition.getSpeed() != null)
                        {
                            speedSum += dogPosition.getSpeed();
                        }
                    }
                    averageSpeed = speedSum / dogPositionList.size();
                }

                // Bark time only counts runs of consecutive BARKS_INTENSE positions: each intense
                // position that follows another intense one adds the gap between their updated
                // values. For three intense positions updated at 100, 130 and 160 this adds 30 +
                // 30 = 60; the first position of a run adds nothing and any other level ends the
                // run. barking is false at i = 0, so get(i - 1) is only reached for i of 1 or
                // more.
                long totalBarkTimeSec = 0;
                boolean barking = false;
                for (int i=0; i<dogPositionList.size(); i++)
                {
                    if (BarkLevel.fromString(dogPositionList.get(i).getBarkLevel()) == BarkLevel.BARKS_INTENSE)
                    {
                        if (barking)
                        {
                            // Math.abs keeps each added gap non-negative whatever order the
                            // positions arrive in.
                            totalBarkTimeSec += Math.abs(dogPositionList.get(i).getUpdated() - dogPositionList.get(i - 1).getUpdated());
                        }
                        barking = true;

                    }
                    else
                    {
                        barking = false;
                    }
                }

                return new TrackStats(distance, averageSpeed, totalBarkTimeSec);
            }
            return null;
        }

        @Override
        protected void onPostExecute(TrackStats stats)
        {
            // Null comes from a task that had no dog.
            if (stats != null)
            {
                traveledDistanceText.setText(AppUtils.formatMeters(stats.distance));

                averageSpeedText.setText(formatSpeed(stats.averageSpeed));

                // barkTime is divided by 60 and rounded to no decimals before display, so a total
                // of 120 is shown as "2 min".
                totalBarkTimeText.setText(String.format("%.0f min", ShareUtils.roundTo((double)stats.barkTime / 60, 0)));
            }
        }

    }

    /**
     * Sticky event read in onCreateDialog; when it is null onCreateDialog returns an empty dialog
     * and onStart dismisses it. Its target supplies the dog and position data, limit the battery
     * percentage shown, and radiusMeters the elapsed-time value.
     */
    @Nullable private FilterCriteria viewModel;
    @Nullable private EHDog dog;
    /**
     * Set once in onCreateDialog from dog.userIsTrackerOwner(user); it decides whether the
     * frequency, bark, dog type, color and team controls are editable or shown, and whether the
     * call and restart buttons appear.
     */
    private boolean isTrackerOwner;
    /**
     * Looked up from the stored username each time the dialog is created; the ownership checks
     * here, in updateSaveButton and in the save handler all use it.
     */
    @Nullable private EHUser user;
    /** state of internal data model */
    @Nullable private DogMarker dogState;
    /** the string deviceId of the eTrack */
    @Nullable private String deviceId;

    /**
     * Transmission intervals in the same order as the frequency spinner entries, so a spinner
     * position indexes straight into this array; empty when the dog has no tracker.
     */
    private int[] updateFrequencies;
    /**
     * Insertion order defines spinner order, so AppUtils.indexOfKey and keyAt convert between a
     * ColorEnum and a spinner position; the values are drawable ids shown as icons.
     */
    private LinkedHashMap<ColorEnum, Integer> colorMap = new LinkedHashMap<ColorEnum, Integer>();
    /**
     * Same position mapping as colorMap but with translated labels; updateBarkIndicator may add a
     * null key labelled "?" for an unrecognized tracker value, which then sits after the three
     * known entries.
     */
    private LinkedHashMap<BarksVisibility, String> barkIndicatorMap = new LinkedHashMap<BarksVisibility, String>();
    /**
     * Same position mapping as barkIndicatorMap, used by updateDogType and the save handler for
     * the dog type spinner.
     */
    private LinkedHashMap<DogType, String> dogTypeMap = new LinkedHashMap<DogType, String>();

    private ImageView batteryImage;
    private TextView batteryText;
    private ImageView gpsImage;
    private ImageView gsmImage;
    private ImageButton callButton;
    private CompoundButton followSwitch;
    private Button restartButton;
    private Button shutdownButton;
    private TextView distanceText;
    private TextView traveledDistanceText;
    private TextView speedText;
    private TextView averageSpeedText;
    private TextView barksPerMinuteText;
    private ViewGroup barksPerMinuteContainer;
    private TextView totalBarkTimeText;
    private ViewGroup totalBarkTimeContainer;
    private ViewGroup updateFrequencyLayout;
    private Spinner updateFrequencySpinner;

    /**
     * Made visible over the spinner for PRO trackers, whose spinner is disabled, so a tap there
     * shows the interval warning instead.
     */
    private View updateFrequencyClickArea;

    private ViewGroup barkIndicatorContainer;
    private Spinner barkIndicatorSpinner;
    private Spinner trackColorSpinner;
    private ViewGroup teamsContainer;
    private RecyclerView teamsRecycler;

    private Spinner dogTypeSpinner;
    private TextView weightLabel;
    private TextView sensitivityLabel;

    private ImageButton weightIncreaseButton;
    private ImageButton weightDecreaseButton;
    private ImageButton sensitivityIncreaseButton;
    private ImageButton sensitivityDecreaseButton;

    /**
     * The maps are filled here, so their labels use the translations available when this fragment
     * instance is created; later translation changes do not reach them.
     */
    public DogDialog()
    {
        super();
        colorMap.put(ColorEnum.RED, R.drawable.track_color_red);
        colorMap.put(ColorEnum.PURPLE, R.drawable.track_color_purple);
        colorMap.put(ColorEnum.GREEN, R.drawable.track_color_green);
        colorMap.put(ColorEnum.YELLOW, R.drawable.track_color_yellow);
        colorMap.put(ColorEnum.TURQUOISE, R.drawable.track_color_turquoise);
        colorMap.put(ColorEnum.BLUE, R.drawable.track_color_blue);
        colorMap.put(ColorEnum.ORANGE, R.drawable.track_color_orange);

        barkIndicatorMap.put(BarksVisibility.ALL, TranslationManager.getInstance().getTranslatedString(R.string.text_bark_indicator_all));
        barkIndicatorMap.put(BarksVisibility.ONLY_ME, TranslationManager.getInstance().getTranslatedString(R.string.text_bark_indicator_only_me));
        barkIndicatorMap.put(BarksVisibility.HIDE, TranslationManager.getInstance().getTranslatedString(R.string.text_bark_indicator_hide));

        dogTypeMap.put(DogType.HUNTING_DOG, TranslationManager.getInstance().getTranslatedString(R.string.dog_type_hunting));
        dogTypeMap.put(DogType.DOG_PUTTING_GAME_IN_BAY, TranslationManager.getInstance().getTranslatedString(R.string.dog_type_putting_game_in_bay));
        dogTypeMap.put(DogType.POINTING_DOG, TranslationManager.getInstance().getTranslatedString(R.string.dog_type_pointing));
        dogTypeMap.put(DogType.OTHER_DOG, TranslationManager.getInstance().getTranslatedString(R.string.dog_type_other));
    }

    /**
     * Sets the owner-only frequency controls and the restart and shutdown buttons from the
     * tracker. The spinner selects the entry whose value equals the tracker's interval, with a
     * null interval read as 0; for example interval 60 with updateFrequencies {30, 60, 120}
     * selects position 1. Non-owners get the whole frequency layout hidden.
     */
    public final void updateControls(@Nullable EHTracker eHTracker)
    {
        shutdownButton.setEnabled(eHTracker != null && eHTracker.isTrackerTurnedOn());
        shutdownButton.setOnClickListener(this);

        if (isTrackerOwner)
        {
            if (eHTracker != null)
            {
                boolean isPro = eHTracker.getETrackerType() == ETrackerType.PRO;
                int interval = eHTracker.getTransmissionInterval() == null ?
                               0 : eHTracker.getTransmissionInterval();
                int updateFrequencyIndex = -1;
                for (int i = 0; i < updateFrequencies.length; i++)
                {
                    if (updateFrequencies[i] == interval)
                    {
                        updateFrequencyIndex = i;
                        break;
                    }
                }
                updateFrequencySpinner.setSelection(updateFrequencyIndex);
                // A PRO tracker's interval is not editable here; the save handler only reads the
                // frequency when this spinner is enabled.
                updateFrequencySpinner.setEnabled(!isPro);

                updateFrequencyClickArea.setVisibility(isPro ? View.VISIBLE : View.GONE);
                updateFrequencyClickArea.setOnClickListener((v) ->
                 {
                     showIntervalWarning();
                 });
            }
            else
            {
                // Without a tracker the spinner is disabled, so the save handler ignores it.
                updateFrequencySpinner.setEnabled(false);
            }
        }
        updateFrequencyLayout.setVisibility(isTrackerOwner ? View.VISIBLE : View.GONE);

        restartButton.setOnClickListener(this);
        // Restart is offered only to the owner and not for PRO trackers; a null tracker counts as
        // non-PRO, so an owner sees the button before any tracker data arrives.
        if (!(eHTracker != null && eHTracker.getETrackerType() == ETrackerType.PRO)
            && isTrackerOwner)
        {
            restartButton.setVisibility(View.VISIBLE);
        }
        else
        {
            restartButton.setVisibility(View.GONE);
        }
        // The shutdown button ends hidden whatever was set above, so its onClick case is not
        // reachable through this dialog's layout as configured here.
        shutdownButton.setVisibility(View.GONE);  // shutdown button stays hidden
    }

    /**
     * Owners get a Save label and a visible Cancel button; others see a single OK button, whose
     * handler posts nothing because it rechecks ownership. When getDialog is null nothing changes.
     */
    public final void updateSaveButton()
    {
        // The dialog built in onCreateDialog is an androidx AlertDialog; onStart calls this after
        // super.onStart, which shows the dialog, so getButton returns both buttons.
        final AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null)
        {
            Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            Button negativeButton = alertDialog.getButton(Dialog.BUTTON_NEGATIVE);

            boolean showCancel = dog.userIsTrackerOwner(user);
            positiveButton.setText(TranslationManager.getInstance().getTranslatedString((showCancel ? R.string.save_button : R.string.ok_button)));
            negativeButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The call button appears only to the owner and only when the tracker reports it is callable;
     * a null callable flag counts as not callable.
     */
    public final void updateCallButton(@NonNull EHTracker eHTracker)
    {
        if (!isTrackerOwner || (eHTracker.getIsCallable() == null || !eHTracker.getIsCallable()))
        {
            callButton.setVisibility(View.GONE);
        }
        else
        {
            callButton.setOnClickListener(this);
            callButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The switch shows the tracker's followed flag; a null tracker leaves it unchecked.
     */
    public final void updateFollowSwitch(@Nullable EHTracker eHTracker)
    {
        boolean canFollow = eHTracker != null && eHTracker.isTrackerTurnedOn();
        canFollow = eHTracker != null && eHTracker.getIsFollowed();
        // The listener is removed before setChecked so setting the initial state does not post an
        // event and dismiss the dialog; it is reattached afterwards so only real changes by the
        // user post the FlagFilter.
        followSwitch.setOnCheckedChangeListener(null);
        followSwitch.setChecked(canFollow);
        followSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        // update ETrack's "isFollowed" status
                        EasyhuntApp.eventBus.post(new FilterCriteria.FlagFilter(deviceId, isChecked));
                        // close dialog
                        dismiss();
                    }
                }
        );
        followSwitch.setEnabled(true);
    }

    /**
     * The number is rounded to two decimals and printed with a km/h label; no unit conversion
     * happens here, so 3.5 shows as "3.50 km/h". String.format uses the default locale, so the
     * decimal separator follows the device setting.
     */
    @SuppressLint("DefaultLocale")
    public final String formatSpeed(float metersPerSecond)
    {
        return String.format("%.2f km/h", ShareUtils.roundTo(metersPerSecond, 2));
    }

    /**
     * Picks GPS and GSM icons and tints them from the tracker; a null tracker leaves both icons
     * unchanged. A missing GPS level defaults to 3 and a missing GSM level to 4, the highest
     * icons, and any value other than the lower listed levels, including negatives, also falls
     * through to the highest icon.
     */
    public final void updateSignalIcons(@Nullable EHTracker eHTracker)
    {
        if (eHTracker != null)
        {
            int gpsLevel = eHTracker.getGpsLevel() == null ? 3 : eHTracker.getGpsLevel();
            gpsImage.setImageResource(gpsLevel == 0
                    ? R.drawable.gps_level_0
                    : gpsLevel == 1
                    ? R.drawable.gps_level_1
                    : gpsLevel == 2
                    ? R.drawable.gps_level_2
                    : R.drawable.gps_level_3);
            // set image color
            String color = eHTracker.getGpsLevelColor();
            // The tint color is optional; Color.parseColor throws IllegalArgumentException for
            // strings it cannot read, which is caught so the icon simply stays without a new
            // filter.
            if (!TextUtils.isEmpty(color))
            {
                try
                {
                    gpsImage.setColorFilter(Color.parseColor(color));
                }
                catch (IllegalArgumentException iae)
                {
                    /* ignore */
                }
            }

            int gsmLevel = eHTracker.getGsmLevel() == null ? 4 : eHTracker.getGsmLevel();
            gsmImage.setImageResource(gsmLevel == 0
                    ? R.drawable.gsm_level_0
                    : gsmLevel == 1
                    ? R.drawable.gsm_level_1
                    : gsmLevel == 2
                    ? R.drawable.gsm_level_2
                    : gsmLevel == 3
                    ? R.drawable.gsm_level_3
                    : R.drawable.gsm_level_4);
            // set image color
            color = eHTracker.getGsmLevelColor();
            // Same optional tint handling as the GPS icon, applied to the GSM icon.
            if (!TextUtils.isEmpty(color))
            {
                try
                {
                    gsmImage.setColorFilter(Color.parseColor(color));
                }
                catch (IllegalArgumentException iae)
                {
                    /* ignore */
                }
            }
        }
    }

    /**
     * The barks-per-minute and total bark time rows are shown when the tracker says barks are
     * visible for this viewer, with ownership passed in. The bark indicator row is hidden in every
     * case, although updateBarkIndicator still fills its spinner and the save handler still reads
     * it when enabled.
     */
    public final void updateBarksVisibility(@Nullable EHTracker eHTracker)
    {
        boolean barksVisible = eHTracker != null && eHTracker.isBarksVisible(isTrackerOwner);
        barksPerMinuteContainer.setVisibility(
                barksVisible ? View.VISIBLE : View.GONE);
        totalBarkTimeContainer.setVisibility(
                barksVisible ? View.VISIBLE : View.GONE);
        barkIndicatorContainer.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the bark indicator spinner from barkIndicatorMap and selects the tracker's value.
     * An unrecognized string gives a null BarksVisibility, so a "?" entry under the null key is
     * added and indexOfKey is asked for that key. The spinner is editable only for the owner and
     * only when the tracker has a value.
     */
    public final void updateBarkIndicator(@Nullable EHTracker eHTracker)
    {
        if (eHTracker != null && eHTracker.getBarkIndicator() != null)
        {
            BarksVisibility barksVisibility = BarksVisibility.fromString(eHTracker.getBarkIndicator());
            if (barksVisibility == null)
            {
                // Putting the null key again only replaces its label, so repeated refreshes from
                // onStart do not add a second "?" entry.
                barkIndicatorMap.put(null, "?");
            }

            // fill spinner with strings only
            String[] barkIndicatorStrings = barkIndicatorMap.values().toArray(new String[0]);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EasyhuntApp.appContext, android.R.layout.simple_spinner_dropdown_item, barkIndicatorStrings);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            barkIndicatorSpinner.setAdapter(adapter);

            // select the correct entry in spinner
            int indexOfKey = AppUtils.indexOfKey(barkIndicatorMap, barksVisibility);
            barkIndicatorSpinner.setSelection(indexOfKey);
        }
        barkIndicatorSpinner.setEnabled(
                eHTracker != null
                && eHTracker.getBarkIndicator() != null
                && isTrackerOwner
                );
    }

    /**
     * Same approach as updateBarkIndicator, applied to dogTypeMap and the tracker's dog type
     * string, with a "?" entry under the null key for values DogType.fromString does not
     * recognize.
     */
    public final void updateDogType(@Nullable EHTracker eHTracker)
    {
        if (eHTracker != null && eHTracker.getDogType() != null)
        {
            DogType dogType = DogType.fromString(eHTracker.getDogType());
            if (dogType == null)
            {
                dogTypeMap.put(null, "?");
            }

            // fill spinner with strings only
            String[] dogTypeStrings = dogTypeMap.values().toArray(new String[0]);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EasyhuntApp.appContext, android.R.layout.simple_spinner_dropdown_item, dogTypeStrings);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dogTypeSpinner.setAdapter(adapter);

            // select the correct entry in spinner
            int indexOfKey = AppUtils.indexOfKey(dogTypeMap, dogType);
            dogTypeSpinner.setSelection(indexOfKey);
        }
        dogTypeSpinner.setEnabled(
                eHTracker != null
                && eHTracker.getDogType() != null
                && isTrackerOwner
        );
    }

    /**
     * Lists the teams the tracker reports visibility for, shown only to the owner and only when
     * that list is non-empty. Null entries are skipped and a null visibility is read as false. On
     * a refresh from onStart the existing adapter is reused by replacing its list, so the
     * RecyclerView keeps one adapter.
     */
    public final void updateTeams(EHTracker eHTracker)
    {
        List<TeamVisibility> teamVisibilities = eHTracker != null ? eHTracker.getIsVisibleForTeams() : null;
        if (isTrackerOwner && teamVisibilities != null && teamVisibilities.size() > 0)
        {
            List<ETracker.Team> items = new ArrayList<>();
            for (TeamVisibility vis : teamVisibilities)
            {
                if (vis != null)
                {
                    boolean isVisible = vis.isVisible != null ? vis.isVisible : false;
                    items.add(new ETracker.Team(vis.teamId, vis.teamName, false, isVisible));
                }
            }

            TeamListAdapter adapter = (TeamListAdapter) teamsRecycler.getAdapter();
            if (adapter == null)
            {
                adapter = new TeamListAdapter(items, null);
                // layoutResId is set before setAdapter so the rows are created with the
                // tracker-team item layout.
                adapter.layoutResId = R.layout.item_dog_tracker_team;
                teamsRecycler.setAdapter(adapter);
            }
            else
            {
                adapter.teams = items;
                adapter.notifyDataSetChanged();
            }
            teamsContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            teamsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the call, restart, shutdown and stepper buttons. The weight and sensitivity steppers
     * share view ids, so the id picks increase or decrease and comparing v with the stored button
     * picks which label changes.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.call_image_button:
                // ACTION_DIAL opens the dialer with the tracker's number filled in and lets the
                // user place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", dog.getTracker().getDeviceNumber(), null));
                startActivity(intent);
                break;

            // The label text holds the current value and is parsed on each click; weight rises by
            // one up to 60 and sensitivity up to 10.
            case R.id.increase_button:
                if (v == weightIncreaseButton)
                {
                    int weightCurrent = Integer.parseInt(weightLabel.getText().toString());
                    if (weightCurrent < 60)
                    {
                        weightLabel.setText(String.valueOf(++weightCurrent));
                    }
                }
                else
                {
                    int sensitivityCurrent = Integer.parseInt(sensitivityLabel.getText().toString());
                    if (sensitivityCurrent < 10)
                    {
                        sensitivityLabel.setText(String.valueOf(++sensitivityCurrent));
                    }
                }
                break;
            // Weight stops at 0 and sensitivity at -10, so weight stays within 0 to 60 and
            // sensitivity within -10 to 10.
            case R.id.decrease_button:
                if (v == weightDecreaseButton)
                {
                    int weightCurrent = Integer.parseInt(weightLabel.getText().toString());
                    if (weightCurrent > 0)
                    {
                        weightLabel.setText(String.valueOf(--weightCurrent));
                    }
                }
                else
                {
                    int sensitivityCurrent = Integer.parseInt(sensitivityLabel.getText().toString());
                    if (sensitivityCurrent > -10)
                    {
                        sensitivityLabel.setText(String.valueOf(--sensitivityCurrent));
                    }
                }
                break;

            // Shutdown asks for a password first; only after PasswordDialogFragment calls
            // onPasswordConfirmed is the NameFilter for this deviceId posted and this dialog
            // closed.
            case R.id.shutdownButton:
                String title = dialogHelper.getTranslatedString(R.string.shutdown_tracker_title);
                PasswordDialogFragment.PasswordCallbacks passwordCallbacks =
                        new PasswordDialogFragment.PasswordCallbacks()
                        {
                            @Override
                            public void onPasswordConfirmed()
                            {
                                EasyhuntApp.eventBus.post(new FilterCriteria.NameFilter(deviceId));
                                dismiss();
                            }
                        };
                PasswordDialogFragment passwordDialog = new PasswordDialogFragment();
                Bundle args = new Bundle();
                args.putString("TITLE", title);
                passwordDialog.setArguments(args);
                passwordDialog.callbacks = passwordCallbacks;
                // Shown through the child fragment manager, so the password dialog is nested in
                // this dialog fragment.
                passwordDialog.show(getChildFragmentManager(), PasswordDialogFragment.TAG + "ShutdownETrack");
                break;

            // Restart needs a yes/no confirmation; on yes a NumberFilter for this deviceId is
            // posted and this dialog closes.
            case R.id.restartButton:
                SimpleDialog.newYesNoInstance(dialogHelper.getTranslatedString(R.string.restart_tracker_title), dialogHelper.getTranslatedString(R.string.restart_tracker_note),
                        new SimpleDialog.DialogCallbacksAdapter()
                        {
                            @Override
                            public void onPositiveAnswer(AlertDialog dialog)
                            {
                                EasyhuntApp.eventBus.post(
                                    new FilterCriteria.NumberFilter(deviceId));
                                dismiss();
                            }
                        })
                        .show(getChildFragmentManager(), SimpleDialog.TAG + "RestartETrack");
                break;

            default:
                break;
        }
    }

    /**
     * Builds the whole dialog. Views are bound before the sticky event is read, and with no event
     * an empty AlertDialog is returned that onStart dismisses. Otherwise dog, deviceId and
     * isTrackerOwner are set first because every update method and the save handler depend on
     * them, then the locally stored tracker fills the controls until onStart refreshes them from
     * the server.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        user = DaoAccess.getUserByNameOrEmail(AppPreferences.getUsername());

        // Inflated with a null parent because the builder's setView attaches it later;
        // translateViewTree runs over the tree before any field is bound or filled.
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_dog, null);
        dialogHelper.translateViewTree(view);

        batteryImage = view.findViewById(R.id.battery_image_view);
        batteryText = view.findViewById(R.id.battery_percentage_text_view);
        gpsImage = view.findViewById(R.id.gps_image_view);
        gsmImage = view.findViewById(R.id.gsm_image_view);
        callButton = view.findViewById(R.id.call_image_button);
        followSwitch = view.findViewById(R.id.followETrackSwitch);
        restartButton  = view.findViewById(R.id.restartButton);
        shutdownButton = view.findViewById(R.id.shutdownButton);
        distanceText = view.findViewById(R.id.dogDistance);
        traveledDistanceText = view.findViewById(R.id.traveled_distance_text_view);
        speedText = view.findViewById(R.id.speed_text_view);
        averageSpeedText = view.findViewById(R.id.average_speed_text_view);
        barksPerMinuteContainer = view.findViewById(R.id.barks_per_minute_container);
        barksPerMinuteText = view.findViewById(R.id.barks_per_minute_text_view);
        totalBarkTimeContainer = view.findViewById(R.id.total_bark_time_container);
        totalBarkTimeText = view.findViewById(R.id.total_bark_time_text_view);
        ImageView dogImage = view.findViewById(R.id.dogImage);
        updateFrequencyLayout = view.findViewById(R.id.eTrackUpdateFrequencyLayout);
        updateFrequencySpinner = view.findViewById(R.id.updateFrequencySpinner);
        updateFrequencyClickArea = view.findViewById(R.id.updateFrequencySpinnerClickArea);
        barkIndicatorContainer = view.findViewById(R.id.bark_indicator_container);
        barkIndicatorSpinner = view.findViewById(R.id.bark_indicator_spinner);
        trackColorSpinner = view.findViewById(R.id.trackColorSpinner);
        teamsContainer = view.findViewById(R.id.teams_container);

        weightLabel = view.findViewById(R.id.weight_of_dog_label);
        sensitivityLabel = view.findViewById(R.id.sensitivity_label);
        dogTypeSpinner = view.findViewById(R.id.dog_type_spinner);

        // The weight and sensitivity steppers use identical button ids, so each pair is looked up
        // inside its own container; a lookup from the root would return the first match for both.
        LinearLayout weightLayoutLayout = view.findViewById(R.id.weight_of_dog_layout);
        weightIncreaseButton = weightLayoutLayout.findViewById(R.id.increase_button);
        weightDecreaseButton = weightLayoutLayout.findViewById(R.id.decrease_button);

        LinearLayout sensitivityLayout = view.findViewById(R.id.sensitivity_layout);
        sensitivityIncreaseButton = sensitivityLayout.findViewById(R.id.increase_button);
        sensitivityDecreaseButton = sensitivityLayout.findViewById(R.id.decrease_button);

        weightIncreaseButton.setOnClickListener(this);
        weightDecreaseButton.setOnClickListener(this);
        sensitivityIncreaseButton.setOnClickListener(this);
        sensitivityDecreaseButton.setOnClickListener(this);

        teamsRecycler = view.findViewById(R.id.teams_recycler_view);
        // Nested scrolling is off so the team list moves with the dialog content instead of
        // scrolling on its own.
        teamsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamsRecycler.setNestedScrollingEnabled(false);

        TextView dogBreed = view.findViewById(R.id.dogBreed);
        TextView dogOwner = view.findViewById(R.id.dogOwner);
        TextView dogLastPosition = view.findViewById(R.id.dogLastPosition);
        TextView dogInfo = view.findViewById(R.id.dogInfo);

        // The selected dog arrives as the last sticky FilterCriteria on the event bus rather than
        // through fragment arguments.
        viewModel = EasyhuntApp.eventBus.getStickyEvent(FilterCriteria.class);
        if (viewModel == null)
        {
            // A dialog is still returned so DialogFragment has one to show; onStart then sees
            // viewModel null and dismisses it.
            return new AlertDialog.Builder(getActivity()).create();
        }
        dogState = viewModel.target;
        dog = dogState.dog;
        deviceId = dog.getDeviceId();
        isTrackerOwner = dog.userIsTrackerOwner(user);
        EHTracker eHTracker = dog.getTracker();

        // fill the update frequency spinner; the tracker type with ordinal 1 uses the pro arrays
        int[] updateFrequencies_;
        // The integer values, value strings and unit strings come from arrays of the same variant
        // so position i in each refers to the same interval.
        if (eHTracker != null)
        {
            Context c = ((AppComponent) AppUtils.getInstance()).getContext();
            updateFrequencies_ = eHTracker.getETrackerType().ordinal() != 1
                    ? c.getResources().getIntArray(R.array.etrack_update_frequency_int_array)
                    : c.getResources().getIntArray(R.array.etrack_pro_update_frequency_int_array);
        }
        else
        {
            updateFrequencies_ = new int[]{};
        }
        updateFrequencies = updateFrequencies_;
        String[] updateFrequencyStrings = new String[updateFrequencies_.length];

        // fill the value strings
        String[] stringPartA;
        if (eHTracker != null)
        {
            Context c = ((AppComponent) AppUtils.getInstance()).getContext();
            stringPartA = eHTracker.getETrackerType().ordinal() != 1
                    ? c.getResources().getStringArray(R.array.etrack_update_frequency_value_array)
                    : c.getResources().getStringArray(R.array.etrack_pro_update_frequency_value_array);
        }
        else
        {
            stringPartA = new String[]{};
        }

        // fill string units
        String[] stringPartB;
        if (eHTracker != null)
        {
            Context c = ((AppComponent) AppUtils.getInstance()).getContext();
            stringPartB = eHTracker.getETrackerType().ordinal() != 1
                    ? c.getResources().getStringArray(R.array.etrack_update_frequency_unit_array)
                    : c.getResources().getStringArray(R.array.etrack_pro_update_frequency_unit_array);
        }
        else
        {
            stringPartB = new String[]{};
        }
        // Only the unit strings go through translation; the value strings are used as stored.
        TranslationManager.getInstance().translateAll(stringPartB);

        // combine values and units into the spinner labels
        for (int i = 0; i < updateFrequencies_.length; ++i)
        {
            // Missing value or unit entries become empty strings, so every interval gets a label
            // even when the arrays differ in length; for example value "5" and unit "min" give "5
            // min".
            String valueString = i < stringPartA.length ? stringPartA[i] : "";
            String unitString = i < stringPartB.length ? stringPartB[i] : "";
            updateFrequencyStrings[i] = String.format("%s %s", valueString, unitString);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(EasyhuntApp.appContext, android.R.layout.simple_spinner_dropdown_item, updateFrequencyStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        updateFrequencySpinner.setAdapter(adapter);

        // Battery thresholds are inclusive: 20 or less shows battery_20, 21 to 40 battery_40, 41
        // to 60 battery_60, 61 to 80 battery_80 and above 80 battery_100; for example 55 picks
        // battery_60 and the text reads "55 %".
        int battery = viewModel.limit;
        batteryImage.setImageResource(
                battery <= 20
                        ? R.drawable.battery_20
                        : battery <= 40
                        ? R.drawable.battery_40
                        : battery <= 60
                        ? R.drawable.battery_60
                        : battery <= 80
                        ? R.drawable.battery_80
                        : R.drawable.battery_100);
        batteryText.setText(String.format("%s %%", battery));

        updateSignalIcons(dog.getTracker());
        updateCallButton(dog.getTracker());

        updateBarksVisibility(dog.getTracker());

        // show distance between dog position and user if the user's location is known
        Location currentUserPos = MapConstants.lastLocationHolder.getLastLocation();
        // When the user's last location is unknown the distance keeps its layout default.
        if (currentUserPos != null)
        {
            String distanceBetweenDogAndPositionText = AppUtils.formatDistanceBetween(dogState.latitude, dogState.longitude, currentUserPos.getLatitude(), currentUserPos.getLongitude());
            distanceText.setText(distanceBetweenDogAndPositionText);
        }
        // show current speed
        if (dogState.dogPosition != null && dogState.dogPosition.getSpeed() != null)
        {
            speedText.setText(formatSpeed(dogState.dogPosition.getSpeed()));
        }

        if (dogState.dogPosition != null)
        {
            Integer barksPerMinute = dogState.dogPosition.getBarksPerMinute();
            // A missing barks-per-minute value is shown as 0.
            barksPerMinuteText.setText(String.format("%s", barksPerMinute != null ? barksPerMinute : 0));
        }

        // calculate traveled distance
        // start an async task that does this caclculations that takes possibly some times
        if (statsLoader != null)
        {
            // A loader from an earlier onCreateDialog call on this instance is cancelled before
            // the new one starts, so its onPostExecute does not run.
            statsLoader.cancel(true);
            statsLoader = null;
        }
        statsLoader = new StatsLoader();
        // execute runs the task on AsyncTask's default serial executor.
        statsLoader.execute();

        // eTrack info is only shown when the dog has a tracker
        if (dog.hasTracker())
        {
            updateFollowSwitch(dog.getTracker());
        }
        else
        {
            // INVISIBLE rather than GONE keeps the space of the eTrack row in the layout.
            view.findViewById(R.id.eTrackTopLayout).setVisibility(View.INVISIBLE);
        }

        updateControls(dog.getTracker());
        updateBarkIndicator(dog.getTracker());

        // fill spinner with icons for track color
        ArrayList<Integer> colorValues = new ArrayList<>(colorMap.values());
        IconSpinnerAdapter colorAdapter = new IconSpinnerAdapter(EasyhuntApp.appContext, colorValues);
        colorAdapter.spinner = trackColorSpinner;
        colorAdapter.iconHeight = getResources().getDimensionPixelSize(R.dimen.list_item_icon_size);
        colorAdapter.iconMargin = getResources().getDimensionPixelOffset(R.dimen.m_padding);
        trackColorSpinner.setAdapter(colorAdapter);

        ColorEnum trackColorEnum = ColorEnum.fromColorName(dog.getTrackColor());
        int currentColorIndex = AppUtils.indexOfKey(colorMap, trackColorEnum);
        trackColorSpinner.setSelection(currentColorIndex);
        // Only the owner can change the color; the save handler reads the spinner only while it is
        // enabled.
        trackColorSpinner.setEnabled(isTrackerOwner);

        // fill in teams this device is registered with
        updateTeams(eHTracker);

        // update dog type
        updateDogType(eHTracker);

        dogOwner.setText(dog.getOwner());
        if (!TextUtils.isEmpty(dog.getBreed()))
        {
            dogBreed.setText(dog.getBreed());
        }
        if (!TextUtils.isEmpty(dog.getMisc()))
        {
            dogInfo.setText(dog.getMisc());
        }
        // A radiusMeters of 0 leaves the last-position text as in the layout; any other value is
        // formatted as elapsed time.
        if (viewModel.radiusMeters != 0)
        {
            String elapsedTime = ElapsedTimeFormatter.getInstance()
                    .formatElapsed(viewModel.radiusMeters);
            dogLastPosition.setText(elapsedTime);
        }
        if (dog.getImageFilename() == null)
        {
            dogImage.setVisibility(View.GONE);
        }
        else
        {
            dogImage.setVisibility(View.VISIBLE);
            // The Target is kept in a field because Picasso holds targets only weakly; an
            // anonymous Target in a local variable could be collected before the bitmap arrives.
            dogImageTarget = new com.squareup.picasso.Target()
            {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                {
                    dogImage.setImageBitmap(bitmap);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable)
                {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable)
                {
                }
            };
            Picasso.get().load(dog.getImageUrl()).into(dogImageTarget);
        }
        // Without a tracker or a stored weight the stepper starts at 0; the steppers and the save
        // handler parse these labels, so they must hold integer text.
        if(dog.getTracker() != null && dog.getTracker().getDogWeight() != null) {
            weightLabel.setText(String.valueOf(dog.getTracker().getDogWeight()));
        } else {

            weightLabel.setText("0");
        }

        if(dog.getTracker() != null && dog.getTracker().getBarkSensitivity() != null) {
            sensitivityLabel.setText(String.valueOf(dog.getTracker().getBarkSensitivity()));
        } else {

            sensitivityLabel.setText("0");
        }

        // The positive button's label set here is replaced by updateSaveButton in onStart, which
        // switches it to OK for non-owners.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(dog.getName());
        builder
                .setPositiveButton(dialogHelper.getTranslatedString(R.string.save_button), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Ownership is checked again when the button is pressed; for non-owners
                        // the button is OK and nothing is posted.
                        if (dog.userIsTrackerOwner(user))
                        {
                            // start building the etrackers filter criteria
                            FilterCriteria.DetailedFilter filter = new FilterCriteria.DetailedFilter(deviceId);
                            // check if update frequency was changed
                            if (updateFrequencySpinner.isEnabled())
                            {
                                // The position indexes updateFrequencies; -1 for no selection and
                                // a value of 0 both mean no frequency is sent. For example, a
                                // stored interval of 60 and a selected 120 set
                                // transmissionInterval to 120, while selecting 60 again sets
                                // nothing.
                                int selectedFrequencyPosition = updateFrequencySpinner.getSelectedItemPosition();
                                int updateFrequency = selectedFrequencyPosition >= 0 ? updateFrequencies[selectedFrequencyPosition] : 0;
                                if (updateFrequency > 0)
                                {
                                    EHTracker tracker = dog.getTracker();
                                    int currentFrequency = tracker.getTransmissionInterval() == null ? 0 : tracker.getTransmissionInterval();
                                    if (updateFrequency != currentFrequency)
                                    {
                                        filter.transmissionInterval = updateFrequency;
                                    }
                                }
                            }
                            // check if bark visibility indicator was changed
                            if (barkIndicatorSpinner.isEnabled())
                            {
                                // keyAt turns the position back into the BarksVisibility key; the
                                // "?" entry has a null key and is skipped. The comparison ignores
                                // case because the tracker stores the indicator as a string.
                                if (barkIndicatorSpinner.getSelectedItemPosition() >= 0)
                                {
                                    BarksVisibility barkIndicator = AppUtils.keyAt(barkIndicatorMap, barkIndicatorSpinner.getSelectedItemPosition());
                                    if (barkIndicator != null)
                                    {
                                        // check if bark indicator in tracker is different from what user has selected
                                        if (!barkIndicator.toString().equalsIgnoreCase(dog.getTracker().getBarkIndicator()))
                                        {
                                            filter.barkIndicator = barkIndicator.toString();
                                        }
                                    }
                                }
                                // The stepper labels are parsed back to integers, so sensitivity
                                // lies within -10 to 10 and weight within 0 to 60 as onClick keeps
                                // them.
                                int sensitivityChoose = Integer.parseInt(sensitivityLabel.getText().toString());
                                filter.barkSensitivity = sensitivityChoose;
                                int weight = Integer.parseInt(weightLabel.getText().toString());
                                filter.dogWeight = weight;
                                if (dogTypeSpinner.getSelectedItemPosition() >= 0)
                                {
                                    DogType dogType = AppUtils.keyAt(dogTypeMap, dogTypeSpinner.getSelectedItemPosition());
                                    if (dogType != null)
                                    {
                                        // check if dog type in tracker is different from what user has selected
                                        if (!dogType.toString().equalsIgnoreCase(dog.getTracker().getDogType()))
                                        {
                                            filter.dogType = dogType.toString();
                                        }
                                    }
                                }
                            }
                            // check if track color is different
                            if (trackColorSpinner.isEnabled())
                            {
                                // Track color is compared by color name, ignoring case, against
                                // the dog's stored color name.
                                ColorEnum trackColor = AppUtils.keyAt(colorMap, trackColorSpinner.getSelectedItemPosition());
                                if (trackColor != null)
                                {
                                    // check if track color in tracker is different from what user has selected
                                    if (!trackColor.getColorName().equalsIgnoreCase(dog.getTrackColor()))
                                    {
                                        filter.trackColor = trackColor.getColorName();
                                    }
                                }
                            }
                            // check if user has made changes to the list of teams
                            if (teamsContainer.getVisibility() == View.VISIBLE
                                    && teamsRecycler.getAdapter() instanceof TeamListAdapter)
                            {
                                List<ETracker.Team> items = ((TeamListAdapter)teamsRecycler.getAdapter()).teams;
                                if (items != null)
                                {
                                    ArrayList<Long> changedVisibilities = new ArrayList<>();
                                    EHTracker tracker = dog.getTracker();
                                    for (ETracker.Team team : items)
                                    {
                                        // we need to compare item value to value in eTrackers object
                                        Boolean teamVis = tracker.isVisibleForTeam(team.getTeamId());
                                        if (teamVis != null && (team.isSelected() != teamVis))
                                        {
                                            changedVisibilities.add(team.getTeamId());
                                        }
                                    }
                                    filter.changedTeamIds = changedVisibilities;
                                }
                            }
                            // post the changes
                            EasyhuntApp.eventBus.post(filter);
                        }
                    }
                })
                .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                })
        ;
        return builder.create();
    }

    /**
     * super.onStart shows the dialog, so updateSaveButton can reach its buttons. For a dog with a
     * tracker it then requests the tracker by deviceId; any earlier callback is flagged as
     * cancelled and replaced first, as onDismiss also does.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        if (viewModel == null)
        {
            dismiss();
        }
        else
        {
            updateSaveButton();
            if (dog.hasTracker())
            {
                // update the tracker from web
                if (trackerCallback != null)
                {
                    trackerCallback.cancelled = true;
                    trackerCallback = null;
                }
                trackerCallback = new ApiRequests.EmptyListener<EHTracker>()
                {
                    @Override
                    public void onSuccess(EHTracker tracker)
                    {
                        // update tracker with refreshed values
                        EHTracker eHTracker = DogDialog.this.dog.getTracker();
                        DaoAccess.refreshTracker(eHTracker);
                        eHTracker.setIsVisibleForTeams(tracker.getIsVisibleForTeams());
                        updateSignalIcons(eHTracker);
                        updateCallButton(eHTracker);
                        updateBarksVisibility(eHTracker);
                        updateBarkIndicator(eHTracker);
                        updateDogType(eHTracker);
                        updateFollowSwitch(eHTracker);
                        updateControls(eHTracker);
                        updateTeams(eHTracker);
                        // Non-owners keep the labels set in onStart, so the refresh only reapplies
                        // them for owners.
                        if (isTrackerOwner)
                        {
                            updateSaveButton();
                        }
                    }
                };
                ApiRequests apiRequests = EasyhuntApp.apiRequests;
                apiRequests.service.fetchETrackByDeviceId(deviceId, new TrackerSaveCallback(apiRequests, trackerCallback));
            }
        }
    }

    /**
     * Shows the PRO interval warning with a single OK button. A dialog already registered under
     * the same tag is reused rather than built again, and nothing happens when there is no
     * fragment manager.
     */
    public void showIntervalWarning()
    {
        FragmentManager fragmentManager = getFragmentManager();
        String TAG_WARNING = SimpleDialog.TAG + "_CannotBeChanged";
        if (fragmentManager != null)
        {
            SimpleDialog warningDialog = (SimpleDialog)fragmentManager.findFragmentByTag(TAG_WARNING);
            if (warningDialog == null)
            {
                warningDialog = SimpleDialog.newInstance("",
                        dialogHelper.getTranslatedString(R.string.warning_etrack_pro_interval_message),
                        dialogHelper.getTranslatedString(R.string.ok_button),
                        "",
                        getResources().getDimensionPixelSize(R.dimen.xl_padding), null);
            }
            warningDialog.show(fragmentManager, TAG_WARNING);
        }
    }

    /**
     * Stops work tied to this dialog: the stats task is cancelled with interruption allowed and
     * the network callback is flagged as cancelled. Both fields are cleared so a later
     * onCreateDialog or onStart starts fresh.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (statsLoader != null)
        {
            statsLoader.cancel(true);
            statsLoader = null;
        }

        if (trackerCallback != null)
        {
            trackerCallback.cancelled = true;
            trackerCallback = null;
        }
    }

    /** used to load the distance traveled, the average speed and the bark time asynchronously */
    private StatsLoader statsLoader;

    /**
     * Listener for the current server refresh of the tracker; onStart replaces it and onDismiss
     * flags it as cancelled.
     */
    private ApiRequests.EmptyListener<EHTracker> trackerCallback;

    /**
     * Strong reference that keeps the Picasso target alive until the dog image loads or fails.
     */
    private com.squareup.picasso.Target dogImageTarget;

}
