/*
 * A settings screen showing the tracking shut-off time and battery drain details, plus a static
 * helper that shows a warning dialog leading to this screen. Tracking preference changes arrive as
 * TrackingPrefChanged events: delivered live while the fragment is resumed, or picked up as a
 * sticky event if they came while it was paused. Each one refreshes the shut-off text and sets
 * pendingRefresh. One SettingsChangedEvent is then posted on a MessageSignal or on pause, and the
 * flag is cleared. The fragment registers with the event bus in onResume and unregisters in
 * onPause.
 */
package com.application.hunting.ui.map.menu_forms;

import app.translation.ui.TranslationManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dialogs.SimpleCheckboxDialog;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.utils.ui.DialogUtils;

import app.util.CommonUtils;
import app.core.AppPreferences;
import app.di.AppComponent;
import app.payload.message.FragmentHolder;
import app.payload.message.MessageSignal;
import app.hunting.core.events.settings.SettingsChangedEvent;
import app.hunting.core.events.tracking.TrackingPrefChanged;
import app.hunting.map.BaseFragment;
import app.image.util.BatteryDrainStats;

public class AppSettingsFragment extends BaseFragment {

    @BindView(R.id.turnOffAfterTextView)
    public TextView turnOffAfterTextView;

    @BindView(R.id.batteryDetailsTextView)
    public TextView batteryDetailsTextView;

    public Unbinder unbinder;
    /**
     * True once a tracking preference change has been seen and no SettingsChangedEvent has been
     * posted since.
     */
    public boolean pendingRefresh = false;

    /**
     * Reuses a dialog already held under the tag and shows nothing if it is already showing.
     * Callbacks are attached only when a new dialog is created here. The stored never-show-again
     * preference only sets the checkbox's starting state; this method shows the dialog either way.
     */
    public static void showAppSettingsDialog(FragmentManager fragmentManager) {
        final SimpleCheckboxDialog checkboxDialog = (SimpleCheckboxDialog) fragmentManager.findFragmentByTag("APP_SETTINGS_DIALOG_TAG");
        if (!DialogUtils.isDialogShowing(checkboxDialog)) {
            String dialogTitle;
            String dialogDescription;
            String neverShowCheckbox;
            String positiveText;
            String negativeText;
            SimpleCheckboxDialog dialog = checkboxDialog;
            if (dialog == null) {
                dialogTitle = TranslationManager.getInstance().getTranslatedString(R.string.dialog_warning_title);
                dialogDescription = TranslationManager.getInstance().getTranslatedString(R.string.dialog_goto_app_settings_message);
                neverShowCheckbox = TranslationManager.getInstance().getTranslatedString(R.string.never_show_again_checkbox);
                positiveText = TranslationManager.getInstance().getTranslatedString(R.string.go_to_settings_button);
                negativeText = TranslationManager.getInstance().getTranslatedString(R.string.cancel_button);
                boolean checked = AppPreferences.prefs.getBoolean("AppSettingsNeverShowAgainPref", false);
                dialog = SimpleCheckboxDialog.newCheckboxInstance(dialogTitle, dialogDescription, neverShowCheckbox
                        , checked, positiveText, negativeText, null);
                // A final copy of the local variable, so the anonymous callbacks can read the
                // checkbox from it.
                final SimpleCheckboxDialog createdDialog = dialog;
                dialog.setCallbacks(new SimpleDialog.DialogCallbacksAdapter() {

                    @Override
                    public void onPositiveAnswer(AlertDialog dialogAnswer) {
                        // Both answers save the checkbox state first. The positive answer then
                        // opens this settings screen by posting a FragmentHolder with a new
                        // instance on the event bus.
                        saveCheckboxState();
                        AppSettingsFragment fragment = new AppSettingsFragment();
                        EasyhuntApp.eventBus.post(new FragmentHolder(fragment, true));
                    }

                    @Override
                    public void onNegativeAnswer(AlertDialog dialogAnswer) {
                        saveCheckboxState();
                    }

                    private void saveCheckboxState() {
                        boolean neverShowAgain = createdDialog.isCheckBoxChecked();
                        CommonUtils.putBooleanPref(AppPreferences.prefs,
                                "AppSettingsNeverShowAgainPref", neverShowAgain);
                    }
                });
            }
            dialog.show(fragmentManager, "APP_SETTINGS_DIALOG_TAG");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_settings, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onViewCreated; unbinding here clears the bound views once the view
        // hierarchy is gone.
        unbinder.unbind();
    }

    public void onEventMainThread(TrackingPrefChanged e) {
        pendingRefresh = true;
        updateTurnOffAfterText();
        // The sticky copy is removed so that the next onResume does not handle the same change a
        // second time.
        EasyhuntApp.eventBus.removeStickyEvent(TrackingPrefChanged.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the activity is finishing, nothing is posted and pendingRefresh stays true.
        if (getActivity() != null && !getActivity().isFinishing() && pendingRefresh) {
            EasyhuntApp.eventBus.post(new SettingsChangedEvent());
            pendingRefresh = false;
        }
        EasyhuntApp.eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EasyhuntApp.eventBus.register(this);
        // A sticky event catches a change that was posted while this fragment was paused and
        // unregistered.
        TrackingPrefChanged stickyEvent = EasyhuntApp.eventBus.getStickyEvent(TrackingPrefChanged.class);
        if (stickyEvent != null) {
            pendingRefresh = true;
            updateTurnOffAfterText();
            EasyhuntApp.eventBus.removeStickyEvent(TrackingPrefChanged.class);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        BatteryDrainStats stats = AppPreferences.getBatteryStateDetails();
        // When no battery stats are stored, an empty string is shown.
        batteryDetailsTextView.setText(stats != null ? stats.describe() : "");
        updateTurnOffAfterText();
        pageTracker.language = null;
    }

    public final void updateTurnOffAfterText() {
        // Shows the stored shut-off value together with the translated hours abbreviation.
        turnOffAfterTextView.setText(AppUtils.formatCount(AppPreferences.getShutOffTracking(), textFormatter.getString(R.string.text_hours_abbreviation)));
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        // The root layout is bound to this same handler, but only the turn-off item does anything;
        // it opens TurnOffAppAfterFragment through the event bus.
        if (id == R.id.turnOffAfterItem) {
            TurnOffAppAfterFragment fragment = new TurnOffAppAfterFragment();
            EasyhuntApp.eventBus.post(new FragmentHolder(fragment));
        }
    }

    public void onEventMainThread(MessageSignal e) {
        // A MessageSignal flushes any pending change as a single SettingsChangedEvent.
        if (pendingRefresh) {
            EasyhuntApp.eventBus.post(new SettingsChangedEvent());
            pendingRefresh = false;
        }
    }
}
