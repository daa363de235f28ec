/*
 * Shows, edits, moves and deletes a map symbol in an alert dialog. The symbol's data is kept in
 * the fragment's arguments bundle, which newInstance fills and the getters read back.
 * onCreateDialog builds the views from those arguments. Photo picks, photo deletion, type
 * selection (through SymbolTypeListener) and position changes write new values into the same
 * bundle and then refresh the matching views. Moving hands the bundle to a MoveMapObjectFragment
 * and gets it back through onPositionSet, while removal posts a REMOVE SymbolEvent on the event
 * bus. Positions are stored as Mercator metres and converted to degrees only for display.
 */
package app.dialogs;

import app.translation.ui.TranslationManager;

import app.utils.AppUtils;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;


import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.MoveMapObjectFragment;
import com.application.hunting.dao.EHSymbol;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.events.map.SymbolEvent;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.squareup.picasso.Picasso;

import app.dao.DaoAccess;
import app.image.util.ShareUtils;
import app.core.AppPreferences;
import app.image.picker.ImagePickerHelper;
import app.hunting.ui.support.ScrollController;
import app.map2.MapConstants;

public class SymbolDialogFragment extends MoveMapObjectDialog {


  public static final String FRAGMENT_TAG = SymbolDialogFragment.class.getName();

  public ScrollView scrollView;
  public ScrollController scrollHelper;
  public ImagePickerHelper photoPicker;
  public ImageView photoImageView;
  /**
   * Kept in a field because Picasso holds its targets only weakly, so a local target could be
   * collected before the image arrives.
   */
  private SymbolImageTarget photoTarget;
  public ImageButton addPhotoButton;
  public ViewGroup iconAndTitleContainer;
  public ImageView iconImageView;
  public TextView titleTextView;
  public TextView nameTextView;
  public EditText nameEditText;
  public TextView gpsValueTextView;
  public TextView distanceValueTextView;
  public Spinner typeSpinner;
  public TextView descriptionTextView;
  public EditText descriptionEditText;
  public Button moveButton;
  public Button deleteButton;

  /**
   * Copies every value needed later into the arguments, so the dialog can be rebuilt from them.
   * Only CREATE_INPUT starts in edit mode, and the position always starts as unchanged.
   */
  public static SymbolDialogFragment newInstance(SymbolEvent event) {
    EHSymbol symbol = event.symbol;
    Location selfLocation = event.location;
    SymbolEvent.EventType eventType = event.type;
    boolean editMode = eventType == SymbolEvent.EventType.CREATE_INPUT;
    SymbolDialogFragment fragment = new SymbolDialogFragment();
    fragment.setArguments(new Bundle());
    fragment.getArguments().putLong("SYMBOL_ID_ARG", symbol.getId());
    fragment.getArguments().putString("SYMBOL_TYPE_ARG", symbol.getType());
    fragment.getArguments().putString("SYMBOL_NAME_ARG", symbol.getName());
    fragment.getArguments().putString("SYMBOL_DESCRIPTION_ARG", symbol.getDescription());
    // Latitude and longitude are stored exactly as EHSymbol gives them. The rest of this class
    // reads them as Mercator values.
    fragment.getArguments().putDouble("SYMBOL_LATITUDE_ARG", symbol.getLatitude());
    fragment.getArguments().putDouble("SYMBOL_LONGITUDE_ARG", symbol.getLongitude());
    fragment.getArguments().putString("SYMBOL_PHOTO_FILENAME_ARG", symbol.getImageFilename());
    fragment.getArguments().putParcelable("SELF_LOCATION_ARG", selfLocation);
    fragment.getArguments().putString("EVENT_TYPE_ARG", eventType.name());
    fragment.getArguments().putBoolean("EDIT_MODE_ARG", editMode);
    fragment.getArguments().putBoolean("SYMBOL_POSITION_CHANGED_ARG", false);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    view = getActivity().getLayoutInflater().inflate(R.layout.dialog_symbol, null);
    AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setView(view)
        .setTitle(TranslationManager.getInstance().getTranslatedString(R.string.map_context_menu_symbol))
        .setPositiveButton(TranslationManager.getInstance().getTranslatedString(R.string.save_button), new NoOpClickListener(this))
        .setNegativeButton(TranslationManager.getInstance().getTranslatedString(R.string.cancel_button), new DismissClickListener(this))
        .create();

    // Registered before the dialog is returned, so it fires on the first show, when AlertDialog's
    // buttons exist.
    dialog.setOnShowListener(new SymbolShowListener(this));

    scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
    scrollHelper = new ScrollController(getActivity(), scrollView);
    int photoWidth = getResources().getInteger(R.integer.symbol_photo_width);
    int photoHeight = getResources().getInteger(R.integer.symbol_photo_height);
    photoPicker = new ImagePickerHelper(photoWidth, photoHeight);
    photoImageView = (ImageView) view.findViewById(R.id.symbol_photo_image_view);
    addPhotoButton = (ImageButton) view.findViewById(R.id.add_photo_button);
    // A long press on the photo offers deletion only in edit mode. Returning true consumes the
    // press in both cases.
    photoImageView.setOnLongClickListener((vw) -> {
      if (isEditMode()) {
        confirmPhotoDelete();
      }
      return true;
    });
    addPhotoButton.setOnClickListener((vw) -> showPhotoMenu());
    // Must come after the view lookups above, because it writes into photoImageView.
    updatePhotoView();
    this.iconAndTitleContainer = (ViewGroup) view.findViewById(R.id.icon_and_title_container);
    iconImageView = (ImageView) view.findViewById(R.id.symbol_icon_image_view);
    titleTextView = (TextView) view.findViewById(R.id.symbol_title_text_view);
    // Existing symbols show a fixed icon and title for their type. getIdentifier returns 0 for a
    // missing resource, so an unknown type shows its key as the title.
    if (getEventType() == SymbolEvent.EventType.UPDATE_INPUT && getType() != null) {
      String packageName = EasyhuntApp.instance.getPackageName();

      String symbolKey = AppUtils.toSymbolName(getType().toLowerCase());
      int drawableId = getResources().getIdentifier(symbolKey, "drawable", packageName);
      int stringId = getResources().getIdentifier(symbolKey, "string", packageName);

      String title = stringId != 0 ? dialogHelper.getTranslatedString(stringId) : symbolKey;

      iconImageView.setImageResource(drawableId);
      titleTextView.setText(title);
    }
    typeSpinner = (Spinner) view.findViewById(R.id.dialog_symbol_spinner);
    String packageName = EasyhuntApp.instance.getPackageName();
    SpinnerAdapter adapter = typeSpinner.getAdapter();
    // Turns the entries the spinner got from its layout into three parallel arrays, index for
    // index: the raw key, a title (the key itself when no string resource exists) and a drawable
    // id. These feed the icon adapter that then replaces the original one.
    String[] symbolKeys = new String[adapter.getCount()];
    String[] symbolTitles = new String[adapter.getCount()];
    Integer[] symbolDrawableIds = new Integer[adapter.getCount()];

    for (int position = 0; position < adapter.getCount(); position++) {
      Object item = adapter.getItem(position);
      symbolKeys[position] = item.toString();
      String symbolKey = AppUtils.toSymbolName(item.toString());
      int stringId = getResources().getIdentifier(symbolKey, "string", packageName);
      symbolTitles[position] = stringId != 0 ? getString(stringId) : symbolKey;
      symbolDrawableIds[position] = getResources().getIdentifier(symbolKey, "drawable", packageName);
    }
    dialogHelper.setLabels(symbolTitles);
    SymbolTypeAdapter adapter1 = new SymbolTypeAdapter(getContext(), symbolKeys, symbolTitles, symbolDrawableIds);
    typeSpinner.setAdapter(adapter1);
    typeSpinner.setOnItemSelectedListener(new SymbolTypeListener(this));

    // Preselects the stored type by upper-casing each entry before comparing, so an entry "abc"
    // matches a stored "ABC".
    if (getEventType() == SymbolEvent.EventType.UPDATE_INPUT) {
      String type = getType();
      SpinnerAdapter adapter2 = typeSpinner.getAdapter();

      for (int position = 0; position < adapter2.getCount(); position += 1) {
        if (adapter2.getItem(position).toString().toUpperCase().equals(type)) {
          typeSpinner.setSelection(position);
          break;
        }
      }
    }
    nameTextView = (TextView) view.findViewById(R.id.nameTextView);
    nameEditText = (EditText) view.findViewById(R.id.nameEditText);
    descriptionTextView = (TextView) view.findViewById(R.id.descriptionTextView);
    descriptionEditText = (EditText) view.findViewById(R.id.descriptionEditText);
    // Null or empty values leave the layout's default text in both the read-only and the editable
    // fields.
    if (!TextUtils.isEmpty(getName())) {
      nameTextView.setText(getName());
      nameEditText.setText(getName());
    }
    if (!TextUtils.isEmpty(getDescription())) {
      descriptionTextView.setText(getDescription());
      descriptionEditText.setText(getDescription());
    }
    gpsValueTextView = (TextView) view.findViewById(R.id.gpsValueTextView);
    distanceValueTextView = (TextView) view.findViewById(R.id.distanceValueTextView);
    // Needs both labels found above and the coordinates already in the arguments.
    updateLocationLabels();
    moveButton = (Button) view.findViewById(R.id.moveButton);
    moveButton.setOnClickListener(new MoveObjectClickListener(this));
    deleteButton = (Button) view.findViewById(R.id.deleteButton);
    // New symbols cannot be deleted, so the button gets no listener and is hidden.
    // updateViewVisibility below then removes it from the layout as well.
    if (getEventType() == SymbolEvent.EventType.CREATE_INPUT) {
      deleteButton.setVisibility(View.INVISIBLE);
    } else {
      deleteButton.setOnClickListener(new RemoveObjectClickListener(this));
    }
    // Runs last, so every view it toggles has already been looked up.
    updateViewVisibility(isEditMode());
    return dialog;
  }

  @Override
  public void removeObject() {
    // Looks the symbol up again by its stored id and announces the removal on the event bus,
    // rather than deleting it here.
    EHSymbol symbol = DaoAccess.getSymbolById(getArguments().getLong("SYMBOL_ID_ARG"));
    SymbolEvent event = new SymbolEvent(SymbolEvent.EventType.REMOVE);
    event.symbol = symbol;
    EasyhuntApp.eventBus.post(event);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the helper that onCreateDialog created.
    scrollHelper.release();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with register in onResume, so the helper only listens while the dialog is in the
    // foreground.
    scrollHelper.unregister();
  }

  @Override
  public void onResume() {
    super.onResume();
    scrollHelper.register();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed pick changes nothing.
    if (resultCode != Activity.RESULT_OK) return;
    // For 8101 the chosen URI comes in the result intent and is resized into a temp file. For 8102
    // the picker's existing sourceUri is used, and nothing happens if it is null.
    if (requestCode == 8101) {
      this.photoPicker.sourceUri = data.getData();
      this.photoPicker.resizeIntoTempFile();
      onPhotoChosen();
    } else if (requestCode == 8102) {
      if (photoPicker.sourceUri != null) {
        this.photoPicker.revokePermissionAndResize();
        onPhotoChosen();
      }
    }
  }

  @Override
  public void onPositionSet(Object setupData, LatLng target) {
    // The bundle handed back is the one passed out in showMoveFragment, so restoring it also
    // brings back the typed name and description. A null target keeps the old position.
    setArguments((Bundle) setupData);
    if (target != null) setPosition(target);
  }

  @Override
  public Location getLocation() {
    return getSelfLocation();
  }

  @Override
  public void moveObject() {
    // Moves the symbol to the user's own location, when one was passed in. The refreshed labels
    // then show the new coordinates in orange.
    Location location = getSelfLocation();
    if (location != null) {
      setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
      updateLocationLabels();
    }
  }

  @Override
  public void showMoveFragment(MoveMapObjectFragment fragment) {
    // The typed name and description are written into the arguments first, so they survive the
    // trip through the move screen.
    String name = nameEditText.getText().toString();
    getArguments().putString("SYMBOL_NAME_ARG", name);
    String description = descriptionEditText.getText().toString();
    getArguments().putString("SYMBOL_DESCRIPTION_ARG", description);
    Bundle arguments = getArguments();
    // The map opens at the stored position, converted from Mercator metres back to degrees.
    LatLng initialPosition = AppUtils.mercatorToLatLng(getLatitude(), getLongitude());
    String tag = SymbolDialogFragment.FRAGMENT_TAG;
    fragment.dialogClass = SymbolDialogFragment.class;
    fragment.setupData = arguments;
    fragment.initialPosition = initialPosition;
    fragment.dialogTag = tag;
  }

  public final void onPhotoChosen() {
    Uri uri = photoPicker.sourceUri;
    // A fresh pick cancels any pending photo deletion.
    getArguments().putParcelable("SYMBOL_NEW_PHOTO_URI_ARG", uri);
    getArguments().putBoolean("SYMBOL_DELETE_PHOTO_ARG", false);
    updatePhotoView();
  }

  public final String getName() {
    return getArguments().getString("SYMBOL_NAME_ARG");
  }

  public final Double getLatitude() {
    return getArguments().getDouble("SYMBOL_LATITUDE_ARG");
  }

  public final Double getLongitude() {
    return getArguments().getDouble("SYMBOL_LONGITUDE_ARG");
  }

  public final String getDescription() {
    return getArguments().getString("SYMBOL_DESCRIPTION_ARG");
  }

  public final String getType() {
    return getArguments().getString("SYMBOL_TYPE_ARG");
  }

  public final String getPhotoFilename() {
    return getArguments().getString("SYMBOL_PHOTO_FILENAME_ARG");
  }

  public final boolean hasPhoto() {
    // A photo counts if there is a stored filename or a newly picked URI, unless deletion was
    // requested. A set filename with the delete flag true gives false.
    boolean hasPhoto = !TextUtils.isEmpty(getPhotoFilename()) || getNewPhotoUri() != null;
    return hasPhoto && !getArguments().getBoolean("SYMBOL_DELETE_PHOTO_ARG");
  }

  public final void confirmPhotoDelete() {
    // Does nothing when there is no photo. Confirming clears the picked URI and sets the delete
    // flag instead of touching the stored filename, which makes hasPhoto return false.
    if (hasPhoto()) {
      String tag = SimpleDialog.TAG + ":" + "DeletePhoto";
      SimpleDialog dialog = SimpleDialog.newYesNoInstance(TranslationManager.getInstance().getTranslatedString(R.string.dialog_delete_photo_title),
          TranslationManager.getInstance().getTranslatedString(R.string.dialog_delete_photo_message),
          new SimpleDialog.DialogCallbacksAdapter() {
            @Override
            public void onPositiveAnswer(androidx.appcompat.app.AlertDialog dialog) {
              SymbolDialogFragment.this.getArguments().putParcelable("SYMBOL_NEW_PHOTO_URI_ARG", null);
              SymbolDialogFragment.this.getArguments().putBoolean("SYMBOL_DELETE_PHOTO_ARG", true);
              SymbolDialogFragment.this.updatePhotoView();
            }
          });
      dialog.show(getChildFragmentManager(), tag);
    }
  }

  public final void showPhotoMenu() {
    // The popup needs a context, so a detached fragment shows no menu.
    if (getContext() != null) {
      androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(getContext(), addPhotoButton);
      popup.inflate(R.menu.menu_get_photo);
      popup.setOnMenuItemClickListener(new SymbolMenuListener(this));
      dialogHelper.setMenu((androidx.appcompat.view.menu.MenuBuilder) popup.getMenu());
      popup.show();
    }
  }

  public final void updatePhotoView() {
    // A newly picked URI takes precedence over the stored filename. The stored photo is fetched
    // remotely and center-cropped to a square of the stand photo size. With neither, or after
    // deletion, the placeholder is shown.
    if (hasPhoto()) {
      if (getNewPhotoUri() != null) {
        Bitmap photo = ImagePickerHelper.decodeBitmap(getNewPhotoUri());
        photoImageView.setImageBitmap(photo);
      } else if (!TextUtils.isEmpty(getPhotoFilename())) {
        String url = ShareUtils.buildTeamImageUrl(getPhotoFilename());
        int photoSize = getResources().getDimensionPixelSize(R.dimen.stand_dialog_stand_photo_size);
        com.squareup.picasso.RequestCreator requestCreator = Picasso.get().load(url);
        requestCreator.centerCrop();
        requestCreator.resize(photoSize, photoSize);
        photoTarget = new SymbolImageTarget(this);
        requestCreator.into(photoTarget);
      }
    } else {
      photoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ground_placeholder));
    }
  }

  public final void setPosition(LatLng position) {
    // Stores latitude as Mercator Y and longitude as metres, the same units the arguments use from
    // the start, and flags the position as changed.
    Double degY = position.getLatitude();
    Double y = AppUtils.latToMercatorY(degY);
    getArguments().putDouble("SYMBOL_LATITUDE_ARG", y);
    Double degX = position.getLongitude();
    Double x = AppUtils.degreesToMeters(degX);
    getArguments().putDouble("SYMBOL_LONGITUDE_ARG", x);
    getArguments().putBoolean("SYMBOL_POSITION_CHANGED_ARG", true);
  }

  public void updateLocationLabels() {
    // Converts the stored Mercator values back to degrees for display. The distance stays blank
    // when there is no own location. A changed position turns the coordinates orange, and nothing
    // here resets that colour.
    LatLng latLng = AppUtils.mercatorToLatLng(getLatitude(), getLongitude());
    double lat = latLng.getLatitude();
    double lng = latLng.getLongitude();
    Location selfLocation = getSelfLocation();
    String distance = selfLocation != null ?
        AppUtils.formatDistanceBetween(lat, lng, selfLocation.getLatitude(), selfLocation.getLongitude()) : "";
    gpsValueTextView.setText(AppUtils.formatCoordinates(lat, lng));
    distanceValueTextView.setText(distance);
    if (getArguments().getBoolean("SYMBOL_POSITION_CHANGED_ARG", false)) {
      gpsValueTextView.setTextColor(AppUtils.getColor(R.color.orange));
    }
  }

  public final Location getSelfLocation() {
    return getArguments().getParcelable("SELF_LOCATION_ARG");
  }

  public final boolean isEditMode() {
    return getArguments().getBoolean("EDIT_MODE_ARG", false);
  }

  public final void updateViewVisibility(boolean editMode) {
    addPhotoButton.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
    iconAndTitleContainer.setVisibility(editMode ? View.GONE : View.VISIBLE);
    if (typeSpinner != null) typeSpinner.setVisibility(editMode ? View.VISIBLE : View.GONE);
    nameEditText.setVisibility(editMode ? View.VISIBLE : View.GONE);
    descriptionEditText.setVisibility(editMode ? View.VISIBLE : View.GONE);

    if (moveButton != null && deleteButton != null) {
      // Move and delete are shown only while editing an existing symbol.
      boolean visible = editMode && getEventType() != SymbolEvent.EventType.CREATE_INPUT;
      moveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
      deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public final Uri getNewPhotoUri() {
    return getArguments().getParcelable("SYMBOL_NEW_PHOTO_URI_ARG");
  }

  public final SymbolEvent.EventType getEventType() {
    // valueOf throws if the name is missing or unknown, so EVENT_TYPE_ARG must hold a name written
    // by newInstance.
    String action = getArguments().getString("EVENT_TYPE_ARG");
    return SymbolEvent.EventType.valueOf(action);
  }

  public static boolean checkEditMode(SymbolDialogFragment fragment) {
    return fragment.isEditMode();
  }

  public static void updateSaveButton(SymbolDialogFragment fragment, boolean editMode) {
    // Does nothing before the dialog exists. The label reads save in edit mode and edit otherwise,
    // and the button is disabled for guests.
    AlertDialog dialog = (AlertDialog) fragment.getDialog();
    if (dialog != null) {
      Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      int resId = editMode ? R.string.save_button : R.string.edit_button;
      String title = fragment.dialogHelper.getString(resId);
      button.setText(title);
      button.setEnabled(!AppPreferences.hasGuestRole());
    }
  }

  /**
   * Backed by parallel arrays, so values, labels and icons must match in length and order, as
   * onCreateDialog builds them.
   */
  public class SymbolTypeAdapter extends ArrayAdapter<String> {

    public Context context;
    public Integer[] icons;
    public String[] labels;

    public SymbolTypeAdapter(Context context, String[] values, String[] labels, Integer[] icons) {
      super(context, android.R.layout.simple_spinner_item, values);
      this.context = context;
      this.labels = labels;
      this.icons = icons;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
      return getRowView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      return getRowView(position, parent);
    }

    /**
     * Inflates a new row on every call, sets the label and icon for the position, and caps the
     * icon at MapConstants.iconSize in both directions.
     */
    public final View getRowView(int position, ViewGroup parent) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View rowView = inflater.inflate(R.layout.spinner_image_and_text_row, parent, false);

      TextView textView = (TextView) rowView.findViewById(R.id.spinnerTextView);
      textView.setText(labels[position]);

      ImageView imageView = (ImageView) rowView.findViewById(R.id.spinnerImageView);
      imageView.setImageResource(icons[position]);
      imageView.setAdjustViewBounds(true);
      imageView.setMaxWidth(MapConstants.iconSize);
      imageView.setMaxHeight(MapConstants.iconSize);

      return rowView;
    }
  }
}
