/*
 * Edits an existing map stand in a dialog: onCreateDialog inflates and binds the form,
 * populateFields fills it from the fragment arguments, and the save button validates the input and
 * sends an update request with an optional photo. The arguments bundle is the shared state: it
 * holds the stand's fields plus working flags for a newly picked photo, a deleted photo, the stand
 * type and whether the location changed, and the image, menu and photo listeners read and write
 * it. The move flow packs the current edits into a bundle for MoveMapObjectFragment, and
 * onPositionSet installs the returned bundle and position as the arguments.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.MoveMapObjectFragment;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dialogs.SimpleDialog;
import com.application.hunting.map.ColorEnum;
import com.application.hunting.map.enums.StandMarkerTextType;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.squareup.picasso.Picasso;

import app.core.AppPreferences;
import app.adapters.ColorSwatchAdapter;
import api.callback.ApiRequests;
import api.callback.LocationPostCallback;
import api.callback.StandDownloadCallback;
import app.image.util.ShareUtils;
import app.image.picker.ImagePickerHelper;
import app.hunting.ui.support.ScrollController;
import androidx.appcompat.widget.PopupMenu;
import app.utils.AppUtils;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import retrofit.mime.TypedFile;
import app.translation.ui.TranslationManager;

public class StandEditDialog extends MoveMapObjectDialog {

	public static final String TAG = StandEditDialog.class.getName();

	/**
	 * Display names of the stand colors in ColorEnum.getStandColors() order, filled by the static
	 * block; spinner positions index straight into this array, so the spinner adapter must be
	 * built from it in the same order.
	 */
	public static final String[] standColorNames;
	public static final String redColorName = ColorEnum.RED.getColorName();
	public static final String blackColorName = ColorEnum.BLACK.getColorName();
	/**
	 * Resolved when the class loads, so the application-wide context must already be set by then.
	 */
	public static final String groundTypeName = EasyhuntApp.appContext.getString(R.string.stand_type_ground);

	public ScrollView scrollView;

	public ImageView iconView;
	public ImageButton addPhotoButton;
	public RadioButton towerRadio;
	public RadioButton groundRadio;
	public RadioGroup typeGroup;
	public TextView numberLabel;
	public TextView numberErrorLabel;
	public TextView nameLabel;
	public TextView nameErrorLabel;
	public TextView gpsLabel;
	public TextView distanceLabel;
	public TextView directionsLabel;
	public TextView descriptionLabel;
	public TextView todoLabel;
	public TextView iconColorLabel;

	public EditText numberInput;
	public EditText nameInput;
	public TextView gpsValueLabel;
	public TextView distanceValueLabel;
	public EditText directionsInput;
	public EditText descriptionInput;
	public EditText todoInput;
	public Spinner iconSpinner;

	public ScrollController scrollHelper;
	public ImagePickerHelper imagePicker;
	public Button deleteButton;
	public Button moveButton;
	/**
	 * Kept in a field because Picasso holds its targets only weakly; without this reference the
	 * download could be dropped before the bitmap arrives.
	 */
	private StandImageTarget imageTarget;

	/**
	 * Application context used to resolve the argument key strings.
	 */
	public Context context = EasyhuntApp.appContext;

	/**
	 * Working stand position in degrees, loaded from the actual-latitude and actual-longitude
	 * arguments and replaced by moveObject or onPositionSet; the save request and the move flow
	 * read these.
	 */
	public double latitude;
	public double longitude;


	static {
		ColorEnum[] standColors = ColorEnum.getStandColors();
		String[] colorNames = new String[standColors.length];
		for (int i = 0; i < standColors.length; i++) {
			colorNames[i] = standColors[i].getColorName();
		}
		standColorNames = colorNames;
	}

	/**
	 * Shows an error label for each field over its limit and returns false if any is; the number
	 * limit of 6 applies only when stand markers use numbered backgrounds, the name limit of 25
	 * always. Focus goes to the first bad field: with a 7-character number and a 26-character name
	 * both labels show, the number field gets focus and the result is false.
	 */
	public static boolean isValidInput(StandEditDialog dialog) {
		boolean valid = true;
		boolean numberInvalid = false;

		// The LengthFilter only limits typing, and populateFields sets the stored number before
		// adding the filter, so a longer stored number still reaches this check.
		if (dialog.usesNumberedBackground()
				&& dialog.numberInput.getText().toString().length() > 6) {
			dialog.numberInput.requestFocus();
			dialog.numberErrorLabel.setVisibility(View.VISIBLE);
			valid = false;
			numberInvalid = true;
		}

		if (dialog.nameInput.getText().toString().length() > 25) {
			if (!numberInvalid) {
				dialog.nameInput.requestFocus();
			}
			dialog.nameErrorLabel.setVisibility(View.VISIBLE);
			valid = false;
		}

		return valid;
	}

	@Override
	public void moveObject() {
		Location stayLoc = getArguments().getParcelable(getString(R.string.stand_arguments_self_location));
		if (stayLoc == null) {
			return;
		}

		latitude = stayLoc.getLatitude();
		longitude = stayLoc.getLongitude();

		getArguments().putBoolean(
				EasyhuntApp.appContext.getString(R.string.stand_arguments_locationChanged), true);

		updateLocationText(latitude, longitude);
	}

	/**
	 * Writes the formatted coordinates and the distance from the self location; orange is applied
	 * only while the location-changed flag is set, and nothing here resets the color.
	 */
	public final void updateLocationText(double lat, double lon) {
		Location standLocation = AppUtils.createLocation(lat, lon);
		Location myLocation = getArguments().getParcelable(getString(R.string.stand_arguments_self_location));
		gpsValueLabel.setText(AppUtils.formatCoordinates(lat, lon));
		distanceValueLabel.setText(AppUtils.formatDistance(standLocation, myLocation));

		if (getArguments().getBoolean(getContext().getString(R.string.stand_arguments_locationChanged))) {
			gpsValueLabel.setTextColor(getResources().getColor(R.color.orange));
		}
	}

	@Override
	public Location getLocation() {
		// Reports the self location, not the stand's own position.
		return getArguments().getParcelable(getString(R.string.stand_arguments_self_location));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keep the dialog layout unchanged when the keyboard appears
		Window w = getDialog().getWindow();
		if (w != null) {
			w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results leave the current image unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// Photo chosen from the gallery
		if (requestCode == 8101) {
			// Gallery results copy the returned uri into the picker; camera results rely on the
			// uri the picker already holds, and onNewImageSelected reads it in both cases.
			imagePicker.sourceUri = data.getData();
			imagePicker.resizeIntoTempFile();
			onNewImageSelected();

		// Photo taken with the camera
		} else if (requestCode == 8102) {
			imagePicker.revokePermissionAndResize();
			onNewImageSelected();
		}
	}

	/**
	 * Stores the picked photo as the new image and clears the delete flag, which makes hasImage
	 * true so refreshImage decodes the local file; DeletePhotoListener does the reverse.
	 */
	public final void onNewImageSelected() {
		Uri sourceUri = imagePicker.sourceUri;
		getArguments().putParcelable(context.getString(R.string.stand_arguments_new_image_uri), sourceUri);
		getArguments().putBoolean(context.getString(R.string.stand_arguments_delete_image), false);
		refreshImage();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		scrollHelper.release();
	}

	/**
	 * The scroll controller is registered while resumed, unregistered on pause and released on
	 * destroy; it is created in onCreateDialog, which runs before onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		scrollHelper.unregister();
	}

	@Override
	public void onResume() {
		super.onResume();
		scrollHelper.register();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		view = inflater.inflate(R.layout.dialog_stand_editmode, null);

		// bind views
		scrollView = view.findViewById(R.id.scroll_view);
		iconView = view.findViewById(R.id.towerIconView);
		addPhotoButton = view.findViewById(R.id.addImageButton);
		towerRadio = view.findViewById(R.id.towerRadioButton);
		groundRadio = view.findViewById(R.id.groundRadioButton);
		numberLabel = view.findViewById(R.id.numberTextView);
		numberErrorLabel = view.findViewById(R.id.numberErrorTextView);
		nameLabel = view.findViewById(R.id.nameTextView);
		nameErrorLabel = view.findViewById(R.id.nameErrorTextView);
		gpsLabel = view.findViewById(R.id.gpsTextView);
		distanceLabel = view.findViewById(R.id.distanceTextView);
		directionsLabel = view.findViewById(R.id.directionsTextView);
		descriptionLabel = view.findViewById(R.id.descTextView);
		todoLabel = view.findViewById(R.id.todoTextView);
		iconColorLabel = view.findViewById(R.id.iconColorTextView);
		numberInput = view.findViewById(R.id.editNumber);
		nameInput = view.findViewById(R.id.editName);
		gpsValueLabel = view.findViewById(R.id.gpsValuetext);
		distanceValueLabel = view.findViewById(R.id.distanceValueText);
		directionsInput = view.findViewById(R.id.editDirections);
		descriptionInput = view.findViewById(R.id.editDescription);
		todoInput = view.findViewById(R.id.editTodo);
		iconSpinner = view.findViewById(R.id.iconSpinner);

		typeGroup = view.findViewById(R.id.standTypeRadiogroup);
		// A radio change stores the new type in the arguments and redraws only when there is no
		// photo, so the ground or tower placeholder follows. Being attached before populateFields,
		// this listener also sees the initial radio check made there.
		typeGroup.setOnCheckedChangeListener((radioGroup, id) -> {
			String type = getString(id == R.id.groundRadioButton ?
					R.string.stand_type_ground : R.string.stand_type_tower);
			setStandType(type);

			if (!hasImage()) {
				refreshImage();
			}
		});

		deleteButton = view.findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(new RemoveObjectClickListener(this));

		moveButton = view.findViewById(R.id.moveButton);
		moveButton.setOnClickListener(new MoveObjectClickListener(this));

		scrollHelper = new ScrollController(getActivity(), scrollView);

		int width = getResources().getInteger(R.integer.stand_photo_width);
		int height = getResources().getInteger(R.integer.stand_photo_height);
		imagePicker = new ImagePickerHelper(width, height);

		populateFields();

		// Watchers are attached after populateFields so filling in the stored values does not
		// trigger them.
		numberInput.addTextChangedListener(new NumberTextWatcher(this));
		nameInput.addTextChangedListener(new NameTextWatcher(this));

		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setView(view)
				.setTitle(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_title))
				.setPositiveButton(TranslationManager.getInstance().getTranslatedString(R.string.save_button), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton(TranslationManager.getInstance().getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Buttons can only be fetched once the dialog is shown, which is why this wiring
				// happens in onShow.
				Button positiveButton = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Invalid input returns here with the dialog still open and the error
						// labels visible.
						if (!isValidInput(StandEditDialog.this)) {
							return;
						}

						long id = getArguments().getLong("id");
						// A null file makes updateStand send the request without a file part.
						File photoFile = ImagePickerHelper.uriToFile(getNewImageUri());
						// Fields come from the current inputs; the icon color is the spinner
						// position looked up in standColorNames, the second color is always black,
						// and the coordinates go through AppUtils conversions before sending.
						EHStand.Request request = new EHStand.Request(
								numberInput.getText().toString(),
								getStandType(),
								nameInput.getText().toString(),
								directionsInput.getText().toString(),
								descriptionInput.getText().toString(),
								todoInput.getText().toString(),
								standColorNames[iconSpinner.getSelectedItemPosition()],
								blackColorName,
								getImageFilename(),
								isImageDeleted(),
								AppUtils.latToMercatorY(latitude),
								AppUtils.degreesToMeters(longitude));

						updateStand(id, request, photoFile);
					}
				});

				ShareUtils.updateButtonState(positiveButton, numberInput);
			}
		});

		return dialog;
	}

	/**
	 * Fills the form from the arguments and sets translated labels and hints. Latitude and
	 * longitude are read first because updateLocationText uses them, and the 6-character filter is
	 * added only for numbered backgrounds.
	 */
	public void populateFields() {
		latitude = getArguments().getDouble(getContext().getString(R.string.stand_arguments_actualLatitude));
		longitude = getArguments().getDouble(getContext().getString(R.string.stand_arguments_actualLongitude));

		towerRadio.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_tower));
		groundRadio.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_ground));
		numberLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_number));
		// The appended limits 6 and 25 must match those enforced in isValidInput.
		numberErrorLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_number_error)
				+ String.format(" (%d)", 6));
		nameLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_name));
		nameErrorLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_name_error)
				+ String.format(" (%d)", 25));
		gpsLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_gps));
		distanceLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_distance));
		directionsLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_directions));
		descriptionLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_description));
		todoLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_todo));
		iconColorLabel.setText(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_iconcolor));
		numberInput.setHint(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_number));
		numberInput.setText(getArguments().getString(context.getString(R.string.stand_arguments_number)));

		if (usesNumberedBackground()) {
			ShareUtils.addInputFilter(numberInput, new InputFilter.LengthFilter(6));
		}

		nameInput.setHint(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_name));
		nameInput.setText(getArguments().getString(context.getString(R.string.stand_arguments_name)));

		updateLocationText(latitude, longitude);

		directionsInput.setHint(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_directions));
		directionsInput.setText(getArguments().getString(context.getString(R.string.stand_arguments_directions)));
		descriptionInput.setHint(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_description));
		descriptionInput.setText(getArguments().getString(context.getString(R.string.stand_arguments_description)));
		todoInput.setHint(TranslationManager.getInstance().getTranslatedString(R.string.stand_dialog_todo));
		todoInput.setText(getArguments().getString(context.getString(R.string.stand_arguments_todo)));

		List<String> colorNames =  Arrays.asList(standColorNames);
		ColorSwatchAdapter adapter = new ColorSwatchAdapter(EasyhuntApp.appContext, colorNames);
		iconSpinner.setAdapter(adapter);
		// indexOf gives -1 when the stored color is not one of the stand colors.
		iconSpinner.setSelection(colorNames.indexOf(getArguments().getString(context.getString(R.string.stand_arguments_iconColor))));

		refreshImage();

		// Any type other than the ground string checks the tower radio.
		if (getStandType().equals(context.getString(R.string.stand_type_ground))) {
			groundRadio.setChecked(true);
		} else {
			towerRadio.setChecked(true);
		}

		iconView.setOnLongClickListener(this::onPhotoLongClick);
		addPhotoButton.setOnClickListener(this::onAddPhotoClick);
	}

	/**
	 * True only when the stand marker text preference parses to NUM_WITH_BACKGROUND; it gates both
	 * the 6-character filter and the number check.
	 */
	public final boolean usesNumberedBackground() {
		String prefValue = AppPreferences.prefs.getString(
				"standMarkerTextTypePref", null);
		StandMarkerTextType textType = StandMarkerTextType.fromString(prefValue);
		return textType == StandMarkerTextType.NUM_WITH_BACKGROUND;
	}

	/**
	 * Offers deletion only when a photo is present; returns true in every case so the long click
	 * is consumed.
	 */
	public boolean onPhotoLongClick(@SuppressWarnings("unused") View v) {
		if (hasImage()) {
			String tag = SimpleDialog.TAG + ":DeletePhoto";
			SimpleDialog.newYesNoInstance(
					TranslationManager.getInstance().getTranslatedString(R.string.dialog_delete_photo_title),
					TranslationManager.getInstance().getTranslatedString(R.string.dialog_delete_photo_message),
					new DeletePhotoListener(this))
					.show(getChildFragmentManager(), tag);
		}
		return true;
	}

	/**
	 * Shows the photo source menu anchored to the add button, skipping it when the fragment has no
	 * context; the MenuBuilder cast is what shows icons beside the items.
	 */
	public void onAddPhotoClick(View v) {
		if (getContext() != null) {
			PopupMenu popup = new PopupMenu(getContext(), addPhotoButton);
			popup.inflate(R.menu.menu_get_photo);
			popup.setOnMenuItemClickListener(new StandMenuListener(this));
			((androidx.appcompat.view.menu.MenuBuilder) popup.getMenu()).setOptionalIconsVisible(true);
			TranslationManager.getInstance().translateMenu(popup.getMenu());
			popup.show();
		}
	}

	public final void setStandType(String type) {
		getArguments().putString(context.getString(R.string.stand_arguments_type), type);
	}

	/**
	 * A newly picked photo, decoded locally, wins over the stored filename, which Picasso loads
	 * from the team image url, center-cropped to a square of the dimension resource. With no
	 * photo, or with the delete flag set, the placeholder for the current type is shown.
	 */
	public final void refreshImage() {
		if (hasImage()) {
			if (getNewImageUri() != null) {
				Bitmap bitmap = ImagePickerHelper.decodeBitmap(getNewImageUri());
				iconView.setImageBitmap(bitmap);
			} else if (!TextUtils.isEmpty(getImageFilename())) {
				String imageUrl = ShareUtils.buildTeamImageUrl(getImageFilename());
				int imageSize = getResources().getDimensionPixelSize(R.dimen.stand_dialog_stand_photo_size);

				RequestCreator requestCreator = Picasso.get().load(imageUrl);
				requestCreator.centerCrop();
				requestCreator.resize(imageSize, imageSize);
				imageTarget = new StandImageTarget(this);
				requestCreator.into(imageTarget);
			}
		} else {
			int resId = getStandType().equals(context.getString(R.string.stand_type_ground)) ?
					R.drawable.ground_placeholder : R.drawable.tower_placeholder;
			iconView.setImageDrawable(getResources().getDrawable(resId));
		}
	}

	public final boolean isImageDeleted() {
		return getArguments().getBoolean(context.getString(R.string.stand_arguments_delete_image));
	}

	public final String getImageFilename() {
		return getArguments().getString(context.getString(R.string.stand_arguments_imageFilename));
	}

	public final Uri getNewImageUri() {
		return getArguments().getParcelable(context.getString(R.string.stand_arguments_new_image_uri));
	}

	public final String getStandType() {
		return getArguments().getString(context.getString(R.string.stand_arguments_type));
	}

	/**
	 * The delete flag overrides both sources: filename "a.jpg" with the flag set gives false,
	 * while no filename but a picked uri gives true.
	 */
	public final boolean hasImage() {
		return !isImageDeleted() && (!TextUtils.isEmpty(getImageFilename()) || getNewImageUri() != null);
	}

	/**
	 * Packs the current form state, including unsaved text, the new photo uri and the delete flag,
	 * into a bundle via AppUtils.createStandArguments and hands it to the move fragment with the
	 * starting position and this dialog's class and tag.
	 */
	@Override
	public void showMoveFragment(MoveMapObjectFragment fragment) {
		Bundle standBundle = AppUtils.createStandArguments(
				context,
				nameInput.getText().toString(),
				numberInput.getText().toString(),
				descriptionInput.getText().toString(),
				directionsInput.getText().toString(),
				todoInput.getText().toString(),
				getStandType(),
				standColorNames[iconSpinner.getSelectedItemPosition()],
				blackColorName,
				getImageFilename(),
				getArguments().getLong("id"),
				latitude,
				longitude,
				getArguments().getBoolean(context.getString(R.string.stand_arguments_locationChanged)),
				(Location) getArguments().getParcelable(getString(R.string.stand_arguments_self_location)),
				getNewImageUri(),
				isImageDeleted());

		fragment.setupData = standBundle;
		fragment.initialPosition = new LatLng(latitude, longitude);
		fragment.dialogClass = StandEditDialog.class;
		fragment.dialogTag = TAG;
	}

	/**
	 * Replaces the arguments wholesale with the bundle given back. A non-null position overwrites
	 * both the fields and the actual-latitude and actual-longitude keys that populateFields reads,
	 * and raises the location-changed flag; with a null position the fields keep their old values.
	 */
	@Override
	public void onPositionSet(Object editableOrArgument, LatLng position) {
		setArguments((Bundle) editableOrArgument);

		if (position != null) {
			latitude = position.getLatitude();
			longitude = position.getLongitude();

			getArguments().putDouble(
					EasyhuntApp.appContext.getString(R.string.stand_arguments_actualLatitude), latitude);
			getArguments().putDouble(
					EasyhuntApp.appContext.getString(R.string.stand_arguments_actualLongitude), longitude);
			getArguments().putBoolean(
					EasyhuntApp.appContext.getString(R.string.stand_arguments_locationChanged), true);
		}
	}

	@Override
	public void removeObject() {
		ApiRequests api = EasyhuntApp.api;
		// Reads the id under the stand id argument key; LocationPostCallback handles the outcome.
		long id = getArguments().getLong(context.getString(R.string.stand_arguments_id));
		LocationPostCallback callback = new LocationPostCallback(api, id);
		api.service.deleteStand(id, callback);
	}

	/**
	 * Sends the update with the photo as a multipart/mixed file part, or with a null part when
	 * there is no file; StandDownloadCallback receives the id and file.
	 */
	public void updateStand(long id, EHStand.Request request, File photoFile) {
		ApiRequests api = EasyhuntApp.api;
		StandDownloadCallback callback = new StandDownloadCallback(api, id, photoFile);
		if (photoFile == null) {
			api.service.updateStandWithImage(id, request, null, callback);
		} else {
			api.service.updateStandWithImage(id, request, new TypedFile("multipart/mixed", photoFile), callback);
		}
	}
}
