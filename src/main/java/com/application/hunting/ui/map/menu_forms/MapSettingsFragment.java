/*
 * Runs the map settings screen: toggles for map overlays, one visibility switch per stand colour,
 * and two scale pickers, all stored in AppPreferences. onViewCreated copies every stored value
 * into the widgets while settingsLoaded is false, so the change listeners that fire during that
 * load write nothing back. After loading, each user change is written at once and sets
 * settingsChanged. The pending change is announced as one MapSettingsChangedEvent on the event
 * bus, either in onPause or when a MessageSignal arrives between onResume and onPause. Scale
 * choices come back from a MapIconsSizeFragment through onActivityResult, which also posts
 * MapScalesChangedEvent straight away.
 */
package com.application.hunting.ui.map.menu_forms;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.utils.AppUtils;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHBorderDao;
import com.application.hunting.map.ColorEnum;
import com.mapbox.mapboxsdk.offline.OfflineManager;

import app.core.AppPreferences;
import app.hunting.map.BaseFragment;
import app.dao.DaoAccess;
import app.payload.message.MessageSignal;
import app.hunting.core.events.map.MapScalesChangedEvent;
import app.payload.message.FragmentHolder;
import app.hunting.core.events.settings.MapSettingsChangedEvent;
import app.quaterel.CacheClearedCallback;
import app.support.helpers.prefs.PreferenceEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapSettingsFragment extends BaseFragment {

    @BindView(R.id.accuracyCirclesToggleButton)
    public CompoundButton accuracyCirclesToggleButton;

    @BindView(R.id.scaleBarToggleButton)
    public CompoundButton scaleBarToggleButton;

    @BindView(R.id.distanceCirclesToggleButton)
    public CompoundButton distanceCirclesToggleButton;

    @BindView(R.id.standLabelsToggleButton)
    public CompoundButton standLabelsToggleButton;

    @BindView(R.id.propertyBoundariesToggleButton)
    public CompoundButton propertyBoundariesToggleButton;

    @BindView(R.id.propertyBoundariesDescriptionLabel)
    public TextView propertyBoundariesDescription;

    @BindView(R.id.red_stand_item)
    public ViewGroup redStandItem;

    @BindView(R.id.green_stand_item)
    public ViewGroup greenStandItem;

    @BindView(R.id.blue_stand_item)
    public ViewGroup blueStandItem;

    @BindView(R.id.yellow_stand_item)
    public ViewGroup yellowStandItem;

    @BindView(R.id.black_stand_item)
    public ViewGroup blackStandItem;

    @BindView(R.id.observationsToggleButton)
    public CompoundButton observationsToggleButton;

    @BindView(R.id.shotGamesToggleButton)
    public CompoundButton shotGamesToggleButton;

    @BindView(R.id.markersScaleTextView)
    public TextView markersScaleTextView;

    @BindView(R.id.textScaleTextView)
    public TextView textScaleTextView;

    @BindView(R.id.property_boundaries_section)
    public RelativeLayout propertyBoundariesSection;

    /**
     * Read by getScaleTitle as two parallel arrays: the scale at index i is labelled by the string
     * at index i of markersScaleStringArray. Both the markers scale and the text scale use these
     * same arrays.
     */
    @BindArray(R.array.markers_scale_values)
    public TypedArray markersScaleValueArray;

    @BindArray(R.array.markers_scale_strings)
    public TypedArray markersScaleStringArray;

    // Variables

    public Unbinder unbinder;

    /**
     * Maps each of the five stand colours to the switch_1 toggle inside its row. It is filled in
     * onViewCreated and read by saveHiddenStandColors, so it only holds views once the view has
     * been created.
     */
    public Map<ColorEnum, CompoundButton> standColorButtons;

    /**
     * Guards every change listener. It is false while onViewCreated pushes stored values into the
     * widgets, so those setChecked calls are neither saved back nor counted as user changes.
     */
    public boolean settingsLoaded = false;

    /**
     * Set by any user change. Cleared once MapSettingsChangedEvent has been posted, in onPause or
     * on a MessageSignal.
     */
    public boolean settingsChanged = false;

    // Lifecycle


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_settings, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        // Must be false before the setChecked calls below. A second onViewCreated on the same
        // instance would otherwise still find it true from the previous view.
        settingsLoaded = false;

        //Ucitanje postavki

        accuracyCirclesToggleButton.setChecked(AppPreferences.prefs.getBoolean("accuracyCirclesTrackingPref", false));
        scaleBarToggleButton.setChecked(AppPreferences.isScaleBarEnabled());
        distanceCirclesToggleButton.setChecked(AppPreferences.isDistanceCircleEnabled());
        standLabelsToggleButton.setChecked(AppPreferences.isStandMarkerWithText());
        // Like the accuracy circles toggle above, this reads its key straight from prefs with its
        // own default (true here, false there). Both keys must match the ones written in
        // onCompoundButtonChecked.
        observationsToggleButton.setChecked(AppPreferences.prefs.getBoolean("observationsPref", true));
        shotGamesToggleButton.setChecked(AppPreferences.isShotGamesEnabled());

        // The boundaries section shows only when pbAvailablePref is set. Its toggle is usable only
        // when at least one EHBorder row has ActivatedPropertyBoundaries true; otherwise the
        // toggle is forced off and the description shows instead.
        if (AppPreferences.prefs.getBoolean("pbAvailablePref", false)) {
            propertyBoundariesSection.setVisibility(View.VISIBLE);

            // Loads every matching row just to count them, and any non-empty result enables the
            // toggle.
            boolean propertyBoundariesEnabled = DaoAccess.getSession().getEHBorderDao().queryBuilder()
                    .where(EHBorderDao.Properties.ActivatedPropertyBoundaries.eq(true)).list().size() > 0;
            if (propertyBoundariesEnabled) {
                propertyBoundariesToggleButton.setEnabled(true);
                propertyBoundariesToggleButton.setChecked(AppPreferences.prefs.getBoolean("propertyBoundariesPref", true));
                propertyBoundariesDescription.setVisibility(View.GONE);
            } else {
                propertyBoundariesToggleButton.setEnabled(false);
                // This runs while settingsLoaded is still false, so forcing the toggle off does
                // not overwrite the stored propertyBoundariesPref.
                propertyBoundariesToggleButton.setChecked(false);
                propertyBoundariesDescription.setVisibility(View.VISIBLE);
            }
        } else {
            propertyBoundariesSection.setVisibility(View.GONE);
        }

        // Every coloured row uses the same inner id, so each toggle is found by switch_1 inside
        // its own row's ViewGroup.
        standColorButtons = new HashMap<>();

        standColorButtons.put(ColorEnum.RED, redStandItem.findViewById(R.id.switch_1));
        standColorButtons.put(ColorEnum.GREEN, greenStandItem.findViewById(R.id.switch_1));
        standColorButtons.put(ColorEnum.BLUE, blueStandItem.findViewById(R.id.switch_1));
        standColorButtons.put(ColorEnum.YELLOW, yellowStandItem.findViewById(R.id.switch_1));
        standColorButtons.put(ColorEnum.BLACK, blackStandItem.findViewById(R.id.switch_1));

        List<ColorEnum> hiddenColors = AppPreferences.getHiddenStandsColors();

        for (Map.Entry<ColorEnum, CompoundButton> entry: standColorButtons.entrySet()) {
            ColorEnum color = entry.getKey();
            CompoundButton colorCompoundButton = entry.getValue();

            // A switch starts checked (colour shown) unless its colour is in the stored hidden
            // list. A null list means no colour is hidden.
            colorCompoundButton.setChecked(hiddenColors == null || !hiddenColors.contains(color));

            // Any change rebuilds the whole hidden list from all five switches rather than adding
            // or removing just this colour.
            colorCompoundButton.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                if (settingsLoaded) {
                    saveHiddenStandColors();

                    settingsChanged = true;
                }
            });
        }

        // The label is empty when the stored scale is not exactly one of the listed values (see
        // getScaleTitle).
        float markersScale = AppPreferences.getMarkersScale();
        markersScaleTextView.setText(getScaleTitle(markersScale));

        float textScale = AppPreferences.getMapTextScale();
        textScaleTextView.setText(getScaleTitle(textScale));

        // From here on, toggle changes count as user changes.
        settingsLoaded = true;

        QuateRelState.pending = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        EasyhuntApp.eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // When the activity is finishing, nothing is posted and settingsChanged stays true, but
        // the bus is still unregistered below.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (settingsChanged) {
                EasyhuntApp.eventBus.post(new MapSettingsChangedEvent());

                settingsChanged = false;
            }
        }

        // Pairs with the register in onResume, so onEventMainThread only runs while the fragment
        // is resumed.
        EasyhuntApp.eventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. 7001 and 7002 are the request codes onClick passes to
        // showScaleForm for markers and text, and a missing extra falls back to 1f. Any other
        // request code with RESULT_OK stores nothing but still sets settingsChanged and posts
        // MapScalesChangedEvent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7001) {
                float scale = data.getFloatExtra(MapIconsSizeFragment.SELECTED_SCALE_EXTRA_KEY, 1f);
                AppPreferences.prefs.edit().putFloat("markersScalePref", scale).apply();
            } else if (requestCode == 7002) {
                float scale = data.getFloatExtra(MapIconsSizeFragment.SELECTED_SCALE_EXTRA_KEY, 1f);
                AppPreferences.prefs.edit().putFloat("mapTextScalePref", scale).apply();
            }

            settingsChanged = true;
            // Scale changes are announced right away, while MapSettingsChangedEvent still waits
            // for onPause or a MessageSignal.
            EasyhuntApp.eventBus.post(new MapScalesChangedEvent());
        }
    }

    // Actions

    @OnClick({
            // The root layout is bound as well, so clicks on empty space land here, reach the
            // default branch and do nothing.
            R.id.fragment_map_settings_root_layout, R.id.clearCacheItem,
            R.id.markersScaleItem, R.id.textScaleItem})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearCacheItem:
                // Clearing the ambient cache completes asynchronously, and its result goes to
                // CacheClearedCallback, which is given this fragment.
                OfflineManager.getInstance(getContext()).clearAmbientCache(new CacheClearedCallback(this));
                break;
            case R.id.markersScaleItem:
                // Markers use the tower_red drawable with colour id 0 and request code 7001. Text
                // uses feed_post_text_only tinted off_black and code 7002. These codes must match
                // the branches in onActivityResult.
                showScaleForm(AppPreferences.getMarkersScale(),
                        R.string.battery_map_icons_size,
                        R.drawable.tower_red, 0, 7001);
                break;
            case R.id.textScaleItem:
                showScaleForm(AppPreferences.getMapTextScale(),
                        R.string.text_map_text_size,
                        R.drawable.feed_post_text_only, R.color.off_black, 7002);
                break;

            default:
                // Intentionally blank
        }
    }

    // Actions

    @OnCheckedChanged({
            R.id.accuracyCirclesToggleButton, R.id.scaleBarToggleButton,
            R.id.distanceCirclesToggleButton, R.id.standLabelsToggleButton,
            R.id.propertyBoundariesToggleButton, R.id.observationsToggleButton,
            R.id.shotGamesToggleButton})
    public void onCompoundButtonChecked(CompoundButton buttonView, boolean isChecked) {
        // Each branch writes the new state at once under its own key. The keys must match those
        // read in onViewCreated and by AppPreferences.
        if (settingsLoaded) {
            switch (buttonView.getId()) {
                case R.id.accuracyCirclesToggleButton: {
                    PreferenceEditor.putBoolean(AppPreferences.prefs, "accuracyCirclesTrackingPref", isChecked);
                } break;
                case R.id.scaleBarToggleButton: {
                    PreferenceEditor.putBoolean(AppPreferences.prefs, "scaleBarPref", isChecked);
                } break;
                case R.id.distanceCirclesToggleButton: {
                    PreferenceEditor.putBoolean(AppPreferences.prefs, "distanceCirclePref", isChecked);
                } break;
                case R.id.standLabelsToggleButton: {
                    PreferenceEditor.putBoolean(AppPreferences.prefs, "standMarkerWithTextPref", isChecked);
                } break;
                case R.id.propertyBoundariesToggleButton: {
                    PreferenceEditor.putBoolean(AppPreferences.prefs, "propertyBoundariesPref", isChecked);
                } break;
                case R.id.observationsToggleButton: {
                    PreferenceEditor.putBoolean(AppPreferences.prefs, "observationsPref", isChecked);
                } break;
                case R.id.shotGamesToggleButton: {
                    PreferenceEditor.putBoolean(AppPreferences.prefs, "shotGamesPref", isChecked);
                } break;
            }

            // Set after any branch, so a single flag covers all seven toggles.
            settingsChanged = true;
        }
    }

    // Util

    public final String getScaleTitle(float scale) {
        // Both lists are rebuilt on every call, with 1.0f passed as the default to toFloatList.
        // indexOf compares Float values by equals, so the scale must match exactly. For example,
        // with values [0.75, 1.0, 1.25] and scale 1.0, index is 1 and the second string is
        // returned.
        List<Float> scaleValues = AppUtils.toFloatList(markersScaleValueArray, 1.0f);
        List<String> scaleStrings = AppUtils.toStringList(markersScaleStringArray);

        int index = scaleValues.indexOf(scale);

        // Also covers a strings array that is shorter than the values array.
        if (index < 0 || index >= scaleStrings.size()) {
            return "";
        }

        return scaleStrings.get(index);
    }

    public final void saveHiddenStandColors() {
        // Collects the colours whose switches are unchecked. When every switch is checked, an
        // empty list is stored, not null.
        ArrayList<ColorEnum> hiddenColors = new ArrayList<>();

        for (Map.Entry<ColorEnum, CompoundButton> entry: standColorButtons.entrySet()) {
            CompoundButton colorCompoundButton = entry.getValue();

            if (!colorCompoundButton.isChecked()) {
                hiddenColors.add(entry.getKey());
            }
        }

        AppPreferences.putList(hiddenColors, "hiddenStandsColorsPref");
    }

    /**
     * The picker is shown by posting a FragmentHolder. Its choice comes back through
     * onActivityResult under requestCode, because this fragment is set as its target.
     */
    public final void showScaleForm(float scale, int formTitleId, int iconId, int iconColor, int requestCode) {
        MapIconsSizeFragment popupFragment = new MapIconsSizeFragment();
        popupFragment.ensureArguments().putFloat("ARG_SELECTED_SCALE", scale);
        popupFragment.ensureArguments().putInt("ARG_FORM_TITLE_RES_ID", formTitleId);
        popupFragment.ensureArguments().putInt("ARG_ICON_DRAWABLE_RES_ID", iconId);
        popupFragment.ensureArguments().putInt("ARG_ICON_COLOR_RES_ID", iconColor);
        popupFragment.setTargetFragment(this, requestCode);
        EasyhuntApp.eventBus.post(new FragmentHolder(popupFragment));
    }

    // Events
    public void onEventMainThread(MessageSignal event) {
        // Runs when a MessageSignal is posted while the fragment is registered. It flushes a
        // pending change the same way onPause does, but without the finishing-activity check.
        if (settingsChanged) {
            EasyhuntApp.eventBus.post(new MapSettingsChangedEvent());

            settingsChanged = false;
        }
    }
}
