/*
 * Fragment for creating and editing one hunting report item (game, hunter, dog, stand, location,
 * photo and so on), acting as the presenter's view. The launch arguments pick one of four modes.
 * An existing server item carries both ids and is saved through an update request. A new server
 * item carries only a report id and goes through a create request. A local item passed as JSON, or
 * a brand-new local item with no ids, is handed back to the target fragment as JSON through
 * onActivityResult. getReportItem() rebuilds the item from the widgets each time it is called, and
 * the lat/lon fields share location state between the map picker, the detail display and the save
 * path.
 */
package com.application.hunting.team.reports;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.EHCommonActivity;
import com.application.hunting.activities.MapActivity;
import com.application.hunting.activities.MoveMapObjectFragment;
import com.application.hunting.dao.EHAnimal;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportDog;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHUser;
import com.application.hunting.dialogs.EHSpinnerWithSearchingDialog;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;
import com.application.hunting.utils.ui.DialogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.squareup.picasso.Picasso;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import api.callback.ReportItemDeleteCallback;
import app.hunting.payload.UpdateNotice;
import app.dao.DaoAccess;
import app.di.AppComponent;
import app.map.model.GeoLayer;
import app.map.model.GeoTile;
import app.dialogs.BaseStandFragment;
import app.map2.MapConstants;
import app.core.SecurePreferences;
import app.translation.ui.TranslationManager;
import app.hunting.report.callback.ReportItemAddCallback;
import app.hunting.report.callback.ReportItemSubmitCallback;
import app.hunting.report.callback.ReportItemListCallback;
import app.hunting.report.callback.ReportItemPhotoMenuListener;
import app.hunting.report.callback.ReportItemSaveCallback;
import app.hunting.report.callback.ToolbarMenuListener;
import app.hunting.report.callback.ReportItemUpdateCallback;
import app.hunting.report.callback.WeightSpinnerListener;
import app.hunting.report.view.ReportItemView;
import app.image.util.JsonHelper;
import app.image.picker.ImagePickerHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import retrofit.client.Response;

/**
 * Implements ReportItemView so the presenter can push item data in and ask for confirmation
 * dialogs; most error and progress callbacks are left empty.
 */
public class HuntingReportItemCreateFragment extends BaseStandFragment implements ReportItemView {

    /**
     * Also passed as the dialog tag to MoveMapObjectFragment, alongside this class, when the
     * location picker is opened.
     */
    public static final String TAG = HuntingReportItemCreateFragment.class.getName();
    /**
     * Result extra holding the creating id of a local item that is being removed.
     */
    public static final String EXTRA_ITEM_CREATE_ID = HuntingReportItemCreateFragment.class.getCanonicalName() + ".EXTRA_ITEM_CREATE_ID";
    /**
     * Result extra holding the Gson JSON of the saved item when it is returned to the target
     * fragment.
     */
    public static final String EXTRA_REPORT_ITEM = HuntingReportItemCreateFragment.class.getCanonicalName() + ".EXTRA_REPORT_ITEM";
    /**
     * Result extra carrying the presenter's hasMainTeam flag along with the saved item.
     */
    public static final String EXTRA_GMA_ENABLED = HuntingReportItemCreateFragment.class.getCanonicalName() + ".EXTRA_GMA_ENABLED";

    @BindView(R.id.item_appbar)
    public AppBarLayout appbar;

    @BindView(R.id.comment_value)
    public EditText comment;

    @BindView(R.id.direction_value_spinner)
    public Spinner direction;

    @BindView(R.id.dog_value)
    public EditText dog;

    @BindView(R.id.dog_button)
    public ImageButton dogButton;

    @BindView(R.id.remove_report_item_button)
    public Button removeItemButton;

    @BindView(R.id.remove_image)
    public Button removeImageButton;

    @BindView(R.id.item_toolbar)
    public Toolbar toolbar;

    @BindView(R.id.game_value)
    public TextView game;

    @BindView(R.id.game_button)
    public ImageButton gameButton;

    @BindView(R.id.game_type_value_spinner)
    public Spinner gameType;

    @BindView(R.id.hunter_value)
    public EditText hunter;

    @BindView(R.id.hunter_button)
    public ImageButton hunterButton;

    @BindView(R.id.location_value)
    public Button location;

    @BindView(R.id.image_button_value)
    public ImageButton newImageButton;

    @BindView(R.id.qty_value)
    public EditText number;

    @BindView(R.id.number_of_tines_value)
    public EditText numberOfTines;

    @BindView(R.id.number_of_tines_layout)
    public LinearLayout numberOfTinesLayout;

    @BindView(R.id.stand_value)
    public EditText stand;

    @BindView(R.id.stand_button)
    public ImageButton standButton;

    @BindView(R.id.time_value)
    public EditText time;

    @BindView(R.id.show_in_team_union_value)
    public Switch showInTeamUnion;

    @BindView(R.id.weight_value)
    public EditText weight;

    @BindView(R.id.weight_layout)
    public LinearLayout weightLayout;

    /**
     * Set from the image picker or camera result and cleared by the remove-image button; while
     * null, getReportItem() leaves the image URI unset.
     */
    public Uri photoUri = null;

    public HuntingReportHelper huntingReportHelper = HuntingReportHelper.getInstance();

    /**
     * Set by the game spinner or loaded from an existing item; getReportItem() prefers it over the
     * argument item's animal code.
     */
    public EHAnimal animal = null;

    public Unbinder unbinder;

    /**
     * Stores the values that AppUtils.latToMercatorY / degreesToMeters return, not raw degrees; 0
     * in either field is treated as "no location" by the click and save paths.
     */
    public double lat;
    public double lon;
    public TranslationManager stringProvider = TranslationManager.getInstance();
    public JsonHelper jsonParser = new JsonHelper();
    /**
     * Created in onViewCreated(), so onActivityResult() relies on the view having been created
     * first.
     */
    public ImagePickerHelper imageResizer;
    /**
     * Built in onCreate() and registered as a lifecycle observer; nearly every save, delete and
     * list request goes through its callbacks and apiRequests.
     */
    public HuntingReportItemCreatePresenter presenter;

    public HuntingReportItemCreateFragment() {
        // The application component has to be available when the fragment is created
        if ((AppComponent) EasyhuntApp.getAppComponent() == null) {
            throw new NullPointerException();
        }
    }

    /**
     * This factory never stores REPORT_ITEM_ARG or ACTION_DONE_TEXT_ARG. Fragments built only
     * through it get null from getReportItemArgument() and have the app bar hidden in onViewCreated().
     */
    public static HuntingReportItemCreateFragment newInstance(Long reportItemId, Long reportId, LatLng location) {
        HuntingReportItemCreateFragment itemDetailFragment = new HuntingReportItemCreateFragment();

        Bundle args = new Bundle();

        args.remove("REPORT_ITEM_ARG");
        if (reportItemId != null) {
            args.putLong("REPORT_ITEM_ID_ARG", reportItemId);
        } else {
            args.remove("REPORT_ITEM_ID_ARG");
        }
        if (reportId != null) {
            args.putLong("REPORT_ID_ARG", reportId);
        } else {
            args.remove("REPORT_ID_ARG");
        }
        if (location != null) {
            // The location is stored as a Gson JSON string and read back in onCreate() with
            // JsonHelper.fromJson into a LatLng.
            args.putString("LOCATION_ARG", new Gson().toJson(location));
        } else {
            args.remove("LOCATION_ARG");
        }

        itemDetailFragment.setArguments(args);
        return itemDetailFragment;
    }

    /**
     * Bundle.getLong returns a primitive, so the containsKey check is what lets the method return
     * null instead of 0 when no report id was given.
     */
    public final Long getReportId() {
        Long reportId = null;

        if (ensureArguments().containsKey("REPORT_ID_ARG")) {
            reportId = ensureArguments().getLong("REPORT_ID_ARG");
        }

        return reportId;
    }

    public final Long getReportItemId() {
        Long reportItemId = null;

        if (ensureArguments().containsKey("REPORT_ITEM_ID_ARG")) {
            reportItemId = ensureArguments().getLong("REPORT_ITEM_ID_ARG");
        }

        return reportItemId;
    }

    @Override
    public void showEmpty() {
        // Asks the user to confirm the delete. A dialog already registered under the same tag is
        // reused instead of being built again, and nothing is shown when no FragmentManager is
        // attached.
        FragmentManager fm = getFragmentManager();
        String dialogTag = SimpleDialog.TAG + ":DeleteReportItemEvent";
        if (fm != null) {
            SimpleDialog fragment = (SimpleDialog) fm.findFragmentByTag(dialogTag);
            if (fragment == null) {
                fragment = SimpleDialog.newInstanceWithoutMargin(stringProvider.getTranslatedString(R.string.dialog_delete_hunting_report_item_title),
                        stringProvider.getTranslatedString(R.string.dialog_delete_Hunting_report_item_message),
                        stringProvider.getTranslatedString(R.string.ok_button),
                        stringProvider.getTranslatedString(R.string.cancel_button),
                        new SimpleDialog.DialogCallbacksAdapter() {
                            @Override
                            public void onPositiveAnswer(AlertDialog dialog) {
                                // Flags any earlier delete callback as cancelled before replacing
                                // it, so only the newest request's callback stays live.
                                if (presenter.deleteCallback != null) {
                                    presenter.deleteCallback.cancelled = true;
                                }
                                presenter.deleteCallback = new ReportItemSubmitCallback(presenter);
                                presenter.onSuccess();
                                ApiRequests apiRequests = presenter.apiRequests;
                                Long reportId = presenter.reportItem.getReportId();
                                Long id = presenter.reportItem.getId();
                                ApiRequests.EmptyListener<Response> deleteCallback = presenter.deleteCallback;
                                // The same presenter callback is passed twice, as both the success
                                // and the failure listener, together with the item id.
                                ReportItemDeleteCallback callback = new ReportItemDeleteCallback(apiRequests, deleteCallback, deleteCallback, id);
                                // Deletes by report id and item id taken from the presenter's
                                // item, so both must already be set.
                                apiRequests.service.deleteReportItemWithId(reportId, id, callback);
                                dialog.dismiss();
                            }
                        });
            }

            fragment.show(fm, dialogTag);
        }
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showErrorCode(int code) {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void refreshItems() {
        showSpinnerDialog(EHSpinnerWithSearchingDialog.SpinnerType.DOG);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showTeamUnionSwitch() {
        // The union switch is only visible when the presenter reports a main team.
        this.showInTeamUnion.setVisibility(this.presenter.hasMainTeam ? View.VISIBLE : View.GONE);
        if (this.presenter.hasMainTeam) {
            // A translation written with the %@ placeholder is rewritten to %s for String.format,
            // e.g. "Show in %@" becomes "Show in %s" and then "Show in Team A" for that team name.
            String titleSwitch = TranslationManager.getInstance().getTranslatedString(R.string.show_in_GMA).replace("%@", "%s");
            this.showInTeamUnion.setText(String.format(titleSwitch, this.presenter.mainTeamName));
            this.showInTeamUnion.setChecked(this.presenter.reportItem.getShowInTeamUnion());
        }
    }

    @Override
    public void showItemDetail(EHHuntingReportItem reportItem) {
        Long reportItemId = getReportItemId();
        Long reportId = getReportId();

        // Only an existing server item restores its animal and projected coordinates here; local
        // and new items keep what the user picked.
        if (reportItemId != null) {
            animal = DaoAccess.getAnimalByCode(reportItem.getAnimalCode());
            if (reportItem.getLat() != null && reportItem.getLat().length() != 0
                    && reportItem.getLon() != null && reportItem.getLon().length() != 0) {
                // Double.parseDouble throws NumberFormatException if the stored text is not a
                // number.
                lat = Double.parseDouble(reportItem.getLat());
                lon = Double.parseDouble(reportItem.getLon());
            }
        }

        HuntingReportHelper.ReportItemType reportItemType = reportItem.getItemType();

        // The order of these three labels matters: getReportItem() maps position 0 to SHOOTING, 1
        // to OBSERVATION and 2 to NOTFOUND_GAME.
        List<String> types = new ArrayList<>();
        types.add(this.huntingReportHelper.resources.getTranslatedString(R.string.shot_game));
        types.add(this.huntingReportHelper.resources.getTranslatedString(R.string.observation));
        types.add(this.huntingReportHelper.resources.getTranslatedString(R.string.not_found_game));
        this.gameType.setAdapter(new ArrayAdapter<>(this.getContext(), R.layout.spinner_item_view, types));

        // Only items that already exist, on the server or locally, restore their type; a new item
        // stays at position 0, shot game.
        if (this.presenter.reportItem.getId() != null || this.presenter.reportItem.getCreatingId() != null) {
            this.gameType.setSelection(types.indexOf(this.huntingReportHelper.getReportItemLabel(reportItemType)));
            // Weight is hidden for observations; WeightSpinnerListener, installed below, handles
            // later changes of type.
            if (this.presenter.reportItem.getItemType() == HuntingReportHelper.ReportItemType.HUNT_ITEM_OBSERVED) {
                this.weightLayout.setVisibility(View.GONE);
            }
        }

        // Attached after the restoring setSelection call, so that call runs before this listener
        // is installed.
        this.gameType.setOnItemSelectedListener(new WeightSpinnerListener(this));

        String reportDirection = reportItem.getDirection();
        List<String> directions = this.huntingReportHelper.getDirectionLabels();
        this.direction.setAdapter(new ArrayAdapter<>(this.getContext(), R.layout.spinner_item_view, directions));

        // The stored direction key is turned into a resource, then into its translated label, and
        // that label's index in the list is selected.
        if (this.presenter.reportItem.getId() != null || this.presenter.reportItem.getCreatingId() != null) {
            int directionLabel = this.huntingReportHelper.getDirectionResource(reportDirection);
            this.direction.setSelection(directions.indexOf(this.stringProvider.getTranslatedString(directionLabel)));
        } else {
            // New items start on index 8 of the direction label list.
            this.direction.setSelection(8);
        }
        // The remove button is hidden while creating a new server item (report id only) and for a
        // brand-new local item (no ids, no creating id); it is shown otherwise.
        if ((reportId != null && reportItemId == null)
                || (reportId == null && reportItemId == null && reportItem.getCreatingId() == null)) {
            this.removeItemButton.setVisibility(View.GONE);
        } else {
            this.removeItemButton.setVisibility(View.VISIBLE);
        }

        // With no animal code, the first animal from the DAO is displayed, which matches the
        // default getReportItem() uses for items without an id.
        EHAnimal reportAnimal = (reportItem.getAnimalCode() != null)
                ? DaoAccess.getAnimalByCode(reportItem.getAnimalCode())
                : DaoAccess.getFirstAnimal();

        if (reportAnimal != null) {
            this.game.setText(reportAnimal.getName());
        }

        // Only shown here, never hidden; the game spinner callback toggles the tines row both ways
        // afterwards.
        if (this.huntingReportHelper.isMaleGameKey(reportItem.getAnimalCode())) {
            numberOfTinesLayout.setVisibility(View.VISIBLE);
        }

        if (reportItem.getNum() != null) {
            this.number.setText(String.valueOf(reportItem.getNum()));
        }
        if (reportItem.getPerson() != null) {
            this.hunter.setText(reportItem.getPerson());
        }
        if (reportItem.getDog() != null) {
            this.dog.setText(reportItem.getDog());
        }
        if (reportItem.getStand() != null) {
            this.stand.setText(reportItem.getStand());
        }
        else if (reportItemId == null && reportItem.getLon().length() != 0) {
            reportItem.getLat().length();
        }
        // A stored tines count of 0 is treated like no value and leaves the field empty.
        if (reportItem.getNumTines() != null && reportItem.getNumTines() != 0) {
            numberOfTines.setText(String.valueOf(reportItem.getNumTines()));
        }
        // The stored lat/lon strings are shown as they are and also parsed into the shared fields,
        // so saving without touching the map keeps them.
        if (reportItem.getLon() != null && reportItem.getLon().length() != 0 && reportItem.getLat() != null && reportItem.getLat().length() != 0) {
            lat = Double.parseDouble(reportItem.getLat());
            lon = Double.parseDouble(reportItem.getLon());
            this.location.setText(String.format("%s %s", reportItem.getLat(), reportItem.getLon()));
        }
        if (reportItem.getWeight() != null) {
            this.weight.setText(reportItem.getWeight());
        }

        if (reportItem.getTime() != null) {
            this.time.setText(reportItem.getTime());
        }

        if (reportItem.getComment() != null) {
            this.comment.setText(reportItem.getComment());
        }

        // A local item shows its local image URI; otherwise a server image URL is loaded with
        // Picasso; with neither, the placeholder is shown and the remove-image button hidden.
        if (reportItem.getCreatingId() != null && reportItem.getImageUriString() != null) {
            newImageButton.setImageURI(Uri.parse(reportItem.getImageUriString()));
            removeImageButton.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(reportItem.getImageURL())) {
            String imageURL = reportItem.getImageURL();
            Picasso.get()
                    .load(imageURL)
                    .into(newImageButton, null);
            removeImageButton.setVisibility(View.VISIBLE);
        } else {
            newImageButton.setImageResource(R.drawable.select_photo);
            removeImageButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showItemEdit(EHHuntingReportItem huntingReportItem) {
        // In MapActivity the edit is sent as an UpdateNotice; anywhere else only a GeoLayer event
        // is posted on the event bus.
        if (getActivity() instanceof MapActivity) {
            EHAnimal reportAnimal = DaoAccess.getAnimalByCode(huntingReportItem.getAnimalCode());
            // Milliseconds are turned into whole seconds by integer division, e.g. 12345 ms
            // becomes 12.
            long time = new Date().getTime() / 1000L;
            // The animal must exist for its code, and lat/lon must parse as floats, or this line
            // throws.
            UpdateNotice itemData = new UpdateNotice(time, reportAnimal.getName(),
                    Float.parseFloat(huntingReportItem.getLat()), Float.parseFloat(huntingReportItem.getLon()),
                    false, huntingReportItem.getId());
            ReportItemSaveCallback callback = new ReportItemSaveCallback(this.presenter, itemData);
            EasyhuntApp.apiRequests.sendReportItemData(itemData, callback);
        } else {
            GeoLayer event = new GeoLayer();
            EasyhuntApp.eventBus.post(event);
        }
    }

    public String getActionDoneText() {
        return ensureArguments().getString("ACTION_DONE_TEXT_ARG");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed picker results are ignored, so photoUri and the button image keep
        // their previous state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Gallery-style result: the returned content URI is handed to the resizer before resizing
        // into a temp file, so data must not be null here.
        if (requestCode == 8101) {
            imageResizer.sourceUri = data.getData();
            imageResizer.resizeIntoTempFile();
            this.photoUri = imageResizer.sourceUri;
            this.newImageButton.setImageURI(photoUri);
            removeImageButton.setVisibility(View.VISIBLE);
        } else if (requestCode == 8102) {
            imageResizer.revokePermissionAndResize();
            // In both branches photoUri is read back from the resizer after resizing, so it is
            // whatever sourceUri the resizer holds after that step.
            this.photoUri = imageResizer.sourceUri;
            this.newImageButton.setImageURI(photoUri);
            removeImageButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back_image_button, R.id.dog_button, R.id.game_button, R.id.hunter_button,
            R.id.image_button_value, R.id.location_value, R.id.remove_image,
            R.id.remove_report_item_button, R.id.stand_button})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.back_image_button: {
                dismiss();
                break;
            }

            case R.id.dog_button: {
                // Dogs are fetched from the server only the first time, when the presenter has no
                // list; after that the spinner opens directly.
                if (this.presenter.dogs == null) {
                    if (this.presenter.dogsCallback != null) {
                        this.presenter.dogsCallback.cancelled = true;
                    }
                    this.presenter.dogsCallback = new ReportItemListCallback(this.presenter);
                    this.presenter.onSuccess();
                    EasyhuntApp.apiRequests.getDogs(AppPreferences.getTeamId(), this.presenter.dogsCallback);
                }
                else {
                    this.showSpinnerDialog(EHSpinnerWithSearchingDialog.SpinnerType.DOG);
                }
                break;
            }

            case R.id.game_button: {
                showSpinnerDialog(EHSpinnerWithSearchingDialog.SpinnerType.GAME);
                break;
            }

            case R.id.hunter_button: {
                showSpinnerDialog(EHSpinnerWithSearchingDialog.SpinnerType.USER);
                break;
            }

            // The popup needs a context, so the click does nothing once the fragment is detached.
            case R.id.image_button_value: {
                if (this.getContext() == null) {
                    return;
                }

                androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(this.getContext(), this.newImageButton);
                popup.inflate(R.menu.menu_get_photo);
                popup.setOnMenuItemClickListener(new ReportItemPhotoMenuListener(this));
                this.dialogHelper.prepareMenu(popup.getMenu());
                popup.show();
                break;
            }

            case R.id.location_value: {
                EHHuntingReportItem reportItem = this.presenter.reportItem;

                //Mapbox initialization
                Mapbox.getInstance(this.getContext(), SecurePreferences.getPreferences().getString("MAPBOX_ACCESS_TOKEN", null));

                // Coordinates come from the fields set on this screen first, then from the item's
                // stored values, then from the last known device location; if all are missing, the
                // picker opens with a null position.
                LatLng coords = null;

                if (lat != 0 && lon != 0) {
                    coords = AppUtils.mercatorToLatLng(lat, lon);
                }
                else if (Double.parseDouble(reportItem.getLat()) != 0 && Double.parseDouble(reportItem.getLon()) != 0) {
                    coords = AppUtils.mercatorToLatLng(Double.parseDouble(reportItem.getLat()), Double.parseDouble(reportItem.getLon()));
                }
                else {
                    Location location = MapConstants.lastLocationHolder.getLastLocation();

                    if (location != null) {
                        coords = new LatLng(location);
                    }
                }

                // The picker reports back through onLocationPicked(), which also dismisses it by
                // MoveMapObjectFragment.TAG.
                MoveMapObjectFragment fragment = new MoveMapObjectFragment();
                fragment.dialogClass = HuntingReportItemCreateFragment.class;
                fragment.mapObject = null;
                fragment.initialPosition = coords;
                fragment.dialogTag = TAG;
                DialogUtils.showDialog(getActivity().getSupportFragmentManager(), fragment, MoveMapObjectFragment.TAG);
                break;
            }

            case R.id.remove_image: {
                this.photoUri = null;
                this.newImageButton.setImageResource(R.drawable.select_photo);
                removeImageButton.setVisibility(View.GONE);
                break;
            }

            case R.id.remove_report_item_button: {
                // A local item is removed by returning result code 3003 with its creating id to
                // the target fragment; a server item first goes through the delete confirmation in
                // showEmpty().
                EHHuntingReportItem reportItem = getReportItemArgument();

                if (reportItem != null) {
                    Intent intentResult = new Intent();
                    intentResult.putExtra(EXTRA_ITEM_CREATE_ID, reportItem.getCreatingId());
                    getTargetFragment().onActivityResult(3003, Activity.RESULT_OK, intentResult);
                    EasyhuntApp.eventBus.post(new GeoTile());
                }
                else {
                    Long reportItemId = getReportItemId();
                    Long reportId = getReportId();
                    // With neither a local argument item nor both ids, the button does nothing.
                    if (reportId != null && reportItemId != null && this.presenter.isViewAttached()) {
                        this.presenter.view.showEmpty();
                    }
                }
                break;
            }

            case R.id.stand_button: {
                showSpinnerDialog(EHSpinnerWithSearchingDialog.SpinnerType.STAND);
                break;
            }

            default:
                // Only the ids in the @OnClick list are routed here, so any other id means the
                // binding and this switch disagree.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu() and onOptionsItemSelected() to be called for this
        // fragment's save action.
        this.setHasOptionsMenu(true);

        // The presenter must exist before onViewCreated(), which calls onStart() on it.
        EHHuntingReportItem reportItem = getReportItemArgument();
        // A local item passed as JSON takes priority; otherwise the presenter is built from the
        // ids and the optional picked location.
        if (reportItem != null) {
            this.presenter = new HuntingReportItemCreatePresenter(reportItem);
        }
        else {
            Long reportItemId = getReportItemId();
            Long reportId = getReportId();
            LatLng location = null;

            if (ensureArguments().containsKey("LOCATION_ARG")) {
                location = this.jsonParser.fromJson(ensureArguments().getString("LOCATION_ARG"), LatLng.class);
            }

            this.presenter = new HuntingReportItemCreatePresenter(reportId, reportItemId, location);
        }

        // The view reference is set before the presenter is added as an observer, so lifecycle
        // callbacks sent to it can already reach this fragment.
        Lifecycle lifecycle = this.getLifecycle();
        this.presenter.view = this;
        lifecycle.addObserver(this.presenter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_save, menu);
        // The same menu preparation is applied to the photo popup menu in onButtonClick().
        this.dialogHelper.prepareMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hunting_report_item_create, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save action is handled here; other items fall through to the default handling.
        if (item.getItemId() != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }

        EHHuntingReportItem reportItem = getReportItemArgument();
        Long reportItemId = getReportItemId();
        Long reportId = getReportId();

        // Existing server item: the rebuilt item keeps the presenter item's id, and any older
        // update callback is cancelled before the new request.
        if (reportId != null && reportItemId != null) {
            if (this.presenter.isViewAttached()) {
                EHHuntingReportItem updatedItem = this.presenter.view.getReportItem();
                updatedItem.setId(this.presenter.reportItem.getId());
                if (this.presenter.updateCallback != null) {
                    this.presenter.updateCallback.cancelled = true;
                }
                this.presenter.updateCallback = new ReportItemUpdateCallback(this.presenter);
                this.presenter.onSuccess();
                String imageUriString = updatedItem.getImageUriString();
                // The image is only sent when getReportItem() found a photoUri; the presenter's
                // hasMainTeam flag and Boolean.FALSE are passed along with it.
                this.presenter.apiRequests.updateReportItem(updatedItem.getReportId(), updatedItem,
                        imageUriString != null ? Uri.parse(imageUriString) : null,
                        this.presenter.hasMainTeam, Boolean.FALSE, this.presenter.updateCallback);
            }
        }
        else if (reportId != null && reportItemId == null) {
            if (this.presenter.isViewAttached()) {
                EHHuntingReportItem newItem = this.presenter.view.getReportItem();
                if (this.presenter.createCallback != null) {
                    this.presenter.createCallback.cancelled = true;
                }
                this.presenter.createCallback = new ReportItemAddCallback(this.presenter, newItem);
                this.presenter.onSuccess();
                String imageUriString = newItem.getImageUriString();
                this.presenter.apiRequests.createReportItem(newItem.getReportId(), newItem,
                        imageUriString != null ? Uri.parse(imageUriString) : null,
                        this.presenter.hasMainTeam, this.presenter.createCallback);
            }
        } else if (getTargetFragment() != null) {
            EHHuntingReportItem reportItem2 = this.getReportItem();
            Intent intentResult = new Intent();
            intentResult.putExtra(HuntingReportItemCreateFragment.EXTRA_REPORT_ITEM, new Gson().toJson(reportItem2));
            intentResult.putExtra(HuntingReportItemCreateFragment.EXTRA_GMA_ENABLED, this.presenter.hasMainTeam);
            // An edited local item comes back with code 3002 and a brand-new one with 3001; with
            // only an item id and no report id, no result is sent but GeoTile is still posted.
            if (reportItem != null) {
                getTargetFragment().onActivityResult(3002, Activity.RESULT_OK, intentResult);
            } else if (reportId == null && reportItemId == null && reportItem == null) {
                getTargetFragment().onActivityResult(3001, Activity.RESULT_OK, intentResult);
            }
            EasyhuntApp.eventBus.post(new GeoTile());
        }

        // Returning true marks the save as handled in every branch, even when no request or result
        // was sent.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before the presenter starts, since the view callbacks it may trigger
        // write to these fields.
        this.unbinder = ButterKnife.bind(this, view);

        this.presenter.onStart();

        // The in-layout app bar appears only when an action-done text argument is present, and
        // that text then replaces the save button's label.
        if (TextUtils.isEmpty(getActionDoneText())) {
            appbar.setVisibility(View.GONE);
        } else {
            toolbar.inflateMenu(R.menu.menu_save);
            if (!TextUtils.isEmpty(getActionDoneText())) {
                View actionDone = toolbar.findViewById(R.id.action_save);
                if (actionDone instanceof TextView) {
                    ((TextView) actionDone).setText(getActionDoneText());
                }
            }
            toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        }

        // The picker resizes photos to the stand photo dimensions from the integer resources.
        int stand_photo_width = getResources().getInteger(R.integer.stand_photo_width);
        int stand_photo_height = getResources().getInteger(R.integer.stand_photo_height);
        imageResizer = new ImagePickerHelper(stand_photo_width, stand_photo_height);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment becomes visible: it enables the back button and shows the
        // item title.
        if (!this.getUserVisibleHint()) {
            return;
        }

        if (getActivity() instanceof EHCommonActivity) {
            ((EHCommonActivity) getActivity()).setBackButtonEnabled(true);
        }
        showMessage(stringProvider.getTranslatedString(R.string.hunting_item_title));
    }

    public void onLocationPicked(LatLng location) {
        // The picker is dismissed even when no location was chosen.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DialogUtils.dismissDialog(fm, MoveMapObjectFragment.TAG);

        // A null location keeps the previous lat/lon. The shown text is in the projected values,
        // not degrees, matching what getReportItem() saves.
        if (location != null) {
            lat = AppUtils.latToMercatorY(location.getLatitude());
            lon = AppUtils.degreesToMeters(location.getLongitude());

            this.location.setText(String.format("%s %s", String.valueOf(lat), String.valueOf(lon)));
        }
    }

    public final void showSpinnerDialog(EHSpinnerWithSearchingDialog.SpinnerType type) {
        // The callback casts the picked object according to the spinner type, so each type must
        // deliver the matching class (EHAnimal, EHUser, EHStand, EHDog).
        EHSpinnerWithSearchingDialog spinner = new EHSpinnerWithSearchingDialog(new EHSpinnerWithSearchingDialog.SpinnerCallback() {
            @Override
            public void onSpinnerItemPicked(Object obj, EHSpinnerWithSearchingDialog.SpinnerType spinerType) {
                switch (spinerType) {
                    case GAME:
                        animal = (EHAnimal) obj;

                        // The tines row follows the picked animal, shown only for male game keys.
                        if (huntingReportHelper.isMaleGameKey(animal.getCode())) {
                            numberOfTinesLayout.setVisibility(View.VISIBLE);
                        } else {
                            numberOfTinesLayout.setVisibility(View.GONE);
                        }

                        game.setText(animal.getName());
                        break;
                    case USER:
                        EHUser ehUser = (EHUser) obj;
                        hunter.setText(ehUser.getFullName());
                        break;
                    case STAND:
                        EHStand ehStand = (EHStand) obj;
                        stand.setText(ehStand.getStandTitle());
                        break;
                    case DOG:
                        EHDog ehDog = (EHDog) obj;
                        dog.setText(ehDog.getName());
                        break;
                }
            }
        });

        // For dogs inside a report, the report's dogs are listed first as name-only EHDog entries,
        // followed by the presenter's dog list.
        if (type == EHSpinnerWithSearchingDialog.SpinnerType.DOG) {
            Long reportId = this.getReportId();
            if (reportId != null) {
                EHHuntingReport report = DaoAccess.getHuntingReportById(reportId);
                List<EHDog> ehDogs = new ArrayList<>();
                if (report != null) {
                    // Only dogs without ids are taken from the report.
                    for (EHHuntingReportDog ehHuntingReportDog : report.getDogsWithoutId()) {
                        EHDog dog = new EHDog(null, ehHuntingReportDog.getName(), null, null, null, null, null, null, null);
                        ehDogs.add(dog);
                    }
                }
                ehDogs.addAll(this.presenter.dogs);
                spinner.dogs = ehDogs;
            }
            else {
                spinner.dogs = this.presenter.dogs;
            }
        }
        spinner.spinnerType = type;
        spinner.show(getActivity().getSupportFragmentManager(), EHSpinnerWithSearchingDialog.TAG);
    }

    @Override
    public EHHuntingReportItem getReportItem() {
        Long reportItemId = this.getReportItemId();
        Long reportId = this.getReportId();

        // Parsed fresh from the arguments on every call; used only for fallbacks and the creating
        // id.
        EHHuntingReportItem reportItem = this.getReportItemArgument();

        EHHuntingReportItem reportItemNew = new EHHuntingReportItem();
        reportItemNew.setReportId(reportId);
        reportItemNew.setId(reportItemId);

        // The animal code comes from the picked animal, then the argument item, then the first
        // animal for items without an id; a server item with an id and no pick gets no code.
        if (animal != null) {
            reportItemNew.setAnimalCode(animal.getCode());
        } else if (reportItem != null) {
            reportItemNew.setAnimalCode(reportItem.getAnimalCode());
        } else if (reportItemId == null) {
            EHAnimal ehAnimal = DaoAccess.getFirstAnimal();
            reportItemNew.setAnimalCode(ehAnimal.getCode());
        }

        // Example: position 2 gives "NOTFOUND_GAME"; any position other than 1 or 2 gives
        // "SHOOTING".
        Integer gameTypeSelectedItemPosition = this.gameType.getSelectedItemPosition();
        String gameTypeCode = gameTypeSelectedItemPosition == 1 ? "OBSERVATION"
                : gameTypeSelectedItemPosition == 2 ? "NOTFOUND_GAME" : "SHOOTING";
        reportItemNew.setType(gameTypeCode);

        reportItemNew.setDirection(this.huntingReportHelper.getDirectionKey(this.direction.getSelectedItemPosition()));

        // An empty count defaults to 1; non-numeric text makes Long.parseLong throw
        // NumberFormatException, as does the tines field below.
        if (number.getText().length() != 0) {
            reportItemNew.setNum(Long.parseLong(number.getText().toString()));
        } else {
            reportItemNew.setNum(1L);
        }

        reportItemNew.setPerson(hunter.getText().toString());
        reportItemNew.setDog(dog.getText().toString());
        reportItemNew.setStand(stand.getText().toString());

        // Both values must be non-zero to be saved; otherwise the item stores "0.0" for both.
        if (lat != 0.0 && lon != 0.0) {
            reportItemNew.setLat(String.valueOf(lat));
            reportItemNew.setLon(String.valueOf(lon));
        } else {
            reportItemNew.setLat("0.0");
            reportItemNew.setLon("0.0");
        }

        if (weight.getText().length() != 0) {
            reportItemNew.setWeight(weight.getText().toString());
        }

        if (numberOfTines.getText().length() != 0) {
            reportItemNew.setNumTines(Long.parseLong(numberOfTines.getText().toString()));
        }

        reportItemNew.setTime(time.getText().toString());

        // Without a main team the flag is never set on the new item.
        if (this.presenter.hasMainTeam) {
            int selectedItemPosition = this.gameType.getSelectedItemPosition();
            // Only shot and not found game can be shown in the team union
            if (selectedItemPosition == 0 || selectedItemPosition == 2) {
                reportItemNew.setShowInTeamUnion(this.showInTeamUnion.isChecked());
            }
        }

        reportItemNew.setComment(comment.getText().toString());

        // A local item keeps its creating id across edits. A new local item gets a random
        // non-negative long id, and server items get none.
        if (reportItem != null && reportItem.getCreatingId() != null) {
            reportItemNew.setCreatingId(reportItem.getCreatingId());
        } else if (reportId == null && reportItemId == null && reportItem == null) {
            // Masking with Long.MAX_VALUE clears the sign bit, e.g. a drawn -1 becomes
            // 9223372036854775807.
            reportItemNew.setCreatingId(new Random().nextLong() & Long.MAX_VALUE);
        }

        // Only a photo picked on this screen is carried over.
        if (photoUri != null) {
            reportItemNew.setImageUriString(photoUri.toString());
        }

        return reportItemNew;
    }

    public final EHHuntingReportItem getReportItemArgument() {
        EHHuntingReportItem reportItem = null;

        // Returns null when the argument is absent, which the mode checks across the class read as
        // "not a local item".
        if (ensureArguments().containsKey("REPORT_ITEM_ARG")) {
            String reportItemJson = ensureArguments().getString("REPORT_ITEM_ARG");

            reportItem = this.jsonParser.fromJson(reportItemJson, EHHuntingReportItem.class);
        }

        return reportItem;
    }
}
