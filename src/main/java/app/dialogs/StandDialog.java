/*
 * Shows one stand read-only in an AlertDialog, filled from the argument Bundle, whose keys are
 * string resources. The photo loads in two steps: a cache-only request through StandImageCallback,
 * which on success or failure calls loadStandImage for a network request through
 * StandThumbnailCallback. Tapping the photo opens BigImageFragment and hides the dialog.
 * bigImageShown survives recreation, and onResume re-hides the dialog and rewires the close
 * listener so restoreDialog can bring the dialog back. The edit button passes the same arguments
 * to StandEditDialog and is disabled for guests.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.ui.BigImageFragment;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.core.AppPreferences;
import app.image.util.ShareUtils;
import app.utils.AppUtils;
import com.squareup.picasso.RequestCreator;

public class StandDialog extends BaseStandFragment {

    public static final String TAG = StandDialog.class.getName();
    /**
     * This one tag is passed to replaceFragment, findFragmentByTag and popBackStackNamed, so
     * onResume and restoreDialog reach the same image fragment that onImageClicked added.
     */
    public static final String BIG_IMAGE_TAG = BigImageFragment.TAG + ":StandDialog";

    private static final String IS_BIG_IMAGE_SHOWN_KEY = "IS_BIG_IMAGE_SHOWN_KEY";

    public ImageView towerIconView;

    public TextView standTextView;
    public TextView numberLabelView;
    public TextView numberValueView;
    public TextView nameLabelView;
    public TextView nameValueView;
    public TextView descriptionLabelView;
    public TextView descriptionValueView;
    public TextView distanceLabelView;
    public TextView distanceValueView;
    public TextView gpsLabelView;
    public TextView gpsValueView;
    public TextView todoLabelView;
    public TextView todoValueView;
    public TextView directionsLabelView;
    public TextView directionsValueView;
    public TextView iconColorLabelView;
    public ImageView iconColorImageView;

    /**
     * True while the full-size image covers the dialog; it is saved in onSaveInstanceState and
     * read back in onCreateDialog.
     */
    public boolean bigImageShown = false;

    public int photoSize;
    public int photoSizeY;
    /**
     * Picasso keeps only a weak reference to a Target, so this field holds the pending callback
     * until it fires; loadStandImage replaces it with the second-stage target.
     */
    private com.squareup.picasso.Target imageTarget;
    /**
     * Application context from EasyhuntApp, usable before the fragment is attached, which the
     * constructor relies on.
     */
    public Context context = EasyhuntApp.appContext;

    public DismissListener dismissListener;

    public StandDialog() {
        // Width and height both come from one dimension resource, giving a square center-cropped
        // photo.
        photoSize = photoSizeY = context.getResources().getDimensionPixelSize(R.dimen.stand_dialog_stand_photo_size);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null bundle means a fresh dialog, so the flag keeps its false default.
        if (savedInstanceState != null) {
            bigImageShown = savedInstanceState.getBoolean(IS_BIG_IMAGE_SHOWN_KEY, false);
        }
        // Inflated without a parent because the AlertDialog hosts it;
        // BaseStandFragment.onCreateView later translates this same view.
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_stand_viewmode, null);

        towerIconView = view.findViewById(R.id.towerIconView);

        standTextView = view.findViewById(R.id.standText);

        numberLabelView = view.findViewById(R.id.numberTextView);
        numberValueView = view.findViewById(R.id.numberValueText);

        nameLabelView = view.findViewById(R.id.nameTextView);
        nameValueView = view.findViewById(R.id.nameValueText);

        gpsLabelView = view.findViewById(R.id.gpsTextView);
        gpsValueView = view.findViewById(R.id.gpsValuetext);

        distanceLabelView = view.findViewById(R.id.distanceTextView);
        distanceValueView = view.findViewById(R.id.distanceValueText);

        directionsLabelView = view.findViewById(R.id.directionsTextView);
        directionsValueView = view.findViewById(R.id.directionsValueText);

        descriptionLabelView = view.findViewById(R.id.descTextView);
        descriptionValueView = view.findViewById(R.id.descriptionValueText);

        todoLabelView = view.findViewById(R.id.todoTextView);
        todoValueView = view.findViewById(R.id.todoValueText);

        iconColorLabelView = view.findViewById(R.id.iconColorTextView);
        iconColorImageView = view.findViewById(R.id.iconColorImageView);

        // These coordinates are the stand position, used for both the distance and the GPS text; a
        // missing key reads as 0.0 from the Bundle.
        double actualLatitude = getArguments().getDouble(getContext().getString(R.string.stand_arguments_actualLatitude));
        double actualLongitude = getArguments().getDouble(getContext().getString(R.string.stand_arguments_actualLongitude));
        Location location = AppUtils.createLocation(actualLatitude, actualLongitude);
        Location myLocation = getArguments().getParcelable(getString(R.string.stand_arguments_self_location));

        // Labels go through the translation manager, while the value fields show the raw argument
        // strings.
        numberLabelView.setText(dialogHelper.getTranslatedString(R.string.stand_dialog_number));
        nameLabelView.setText(dialogHelper.getTranslatedString(R.string.stand_dialog_name));
        gpsLabelView.setText(dialogHelper.getTranslatedString(R.string.stand_dialog_gps));
        distanceLabelView.setText(dialogHelper.getTranslatedString(R.string.stand_dialog_distance));
        directionsLabelView.setText(dialogHelper.getTranslatedString(R.string.stand_dialog_directions));
        descriptionLabelView.setText(dialogHelper.getTranslatedString(R.string.stand_dialog_description));
        todoLabelView.setText(dialogHelper.getTranslatedString(R.string.stand_dialog_todo));
        iconColorLabelView.setText(dialogHelper.getTranslatedString(R.string.stand_dialog_iconcolor));

        nameValueView.setText(getArguments().getString(context.getString(R.string.stand_arguments_name)));
        numberValueView.setText(getArguments().getString(context.getString(R.string.stand_arguments_number)));
        descriptionValueView.setText(getArguments().getString(context.getString(R.string.stand_arguments_description)));
        distanceValueView.setText(AppUtils.formatDistance(location, myLocation));
        gpsValueView.setText(AppUtils.formatCoordinates(actualLatitude, actualLongitude));
        todoValueView.setText(getArguments().getString(context.getString(R.string.stand_arguments_todo)));
        directionsValueView.setText(getArguments().getString(context.getString(R.string.stand_arguments_directions)));

        // The type argument must be present, because equals is called on it; any value other than
        // the ground type string is shown as a tower.
        if (getArguments().getString(context.getString(R.string.stand_arguments_type)).equals(context.getString(R.string.stand_type_ground))) {
            //stand is ground type
            if (TextUtils.isEmpty(getImageFilename())) {
                // The placeholder is set only when there is no photo; otherwise the icon is left
                // for the load below to fill.
                towerIconView.setImageDrawable(getResources().getDrawable(R.drawable.ground_placeholder));
            }
            standTextView.setText(dialogHelper.getTranslatedString(R.string.stand_ground));
        } else {
            if (TextUtils.isEmpty(getImageFilename())) {
                towerIconView.setImageDrawable(getResources().getDrawable(R.drawable.tower_placeholder));
            }
            standTextView.setText(dialogHelper.getTranslatedString(R.string.stand_tower));
        }

        // Example: with a filename set, the thumbnail URL is tried from cache only. Whether that
        // hits or misses, StandImageCallback then calls loadStandImage, so a cached copy can show
        // at once before the network copy replaces it.
        if (!TextUtils.isEmpty(getImageFilename())) {
            // load the cached thumbnail first, offline only
            RequestCreator request = Picasso.get().load(ShareUtils.buildTeamThumbUrl(getImageFilename()));
            request.networkPolicy(NetworkPolicy.OFFLINE);
            request.centerCrop();
            request.resize(photoSize, photoSizeY);
            imageTarget = new StandImageCallback(this);
            request.into(imageTarget);
        }

        // The listener is set even without a photo, because onImageClicked ignores clicks when the
        // filename is empty.
        towerIconView.setOnClickListener(this::onImageClicked);

        String iconColor = getArguments().getString(context.getString(R.string.stand_arguments_iconColor));
        // Clearing the bitmap leaves the background colour as the view's only content, which turns
        // it into a colour swatch.
        iconColorImageView.setImageBitmap(null);
        iconColorImageView.setBackgroundColor(AppUtils.getStandColorRes(context, iconColor));

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(dialogHelper.getTranslatedString(R.string.stand_dialog_title))
                .setPositiveButton(dialogHelper.getTranslatedString(R.string.stand_dialog_edit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StandEditDialog standDialog = new StandEditDialog();
                        // The editor receives this dialog's arguments, so it starts from the
                        // values shown here.
                        standDialog.setArguments(getArguments());
                        standDialog.show(getFragmentManager(), StandEditDialog.TAG);
                        // This dialog closes once the editor has been shown.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        //disable edit button if guest
        dialog.setOnShowListener((dialogInterface) ->
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!AppPreferences.hasGuestRole())
        );
        // The edit button can only be fetched after the dialog is shown, which is why the guest
        // check sits in the show listener.
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; with none set, only the base dismissal runs.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After recreation with the image still open, the found BigImageFragment is given a close
        // listener that points at this dialog instance. The dialog, already shown by this point,
        // is then hidden again.
        if (bigImageShown) {
            BigImageFragment fragment = (BigImageFragment) getActivity().getSupportFragmentManager()
                    .findFragmentByTag(BIG_IMAGE_TAG);
            if (fragment != null) {
                fragment.closeListener = () -> {
                    restoreDialog();
                };
            }
            getDialog().hide();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_BIG_IMAGE_SHOWN_KEY, bigImageShown);
    }

    public final String getImageFilename() {
        // Read from the arguments on every call; null and empty both count as no photo at the
        // TextUtils.isEmpty checks.
        return getArguments().getString(context.getString(R.string.stand_arguments_imageFilename));
    }

    public void onImageClicked(View it) {
        if (!TextUtils.isEmpty(getImageFilename())) {
            // Uses the buildTeamImageUrl address rather than the thumbnail URL that the dialog
            // tries first.
            BigImageFragment fragment = BigImageFragment.newInstance(ShareUtils.buildTeamImageUrl(getImageFilename()), "");
            fragment.closeListener = () -> {
                restoreDialog();
            };
            ShareUtils.replaceFragment(getActivity(), fragment, BIG_IMAGE_TAG);
            // Hidden rather than dismissed, so the dialog and its fields stay alive until
            // restoreDialog shows it again.
            getDialog().hide();
            bigImageShown = true;
        }
    }

    public final void restoreDialog() {
        // The image fragment is popped first, and the dialog is shown again only if it still
        // exists; the flag is cleared in either case.
        ShareUtils.popBackStackNamed(getActivity(), BIG_IMAGE_TAG);
        if (getDialog() != null) {
            getDialog().show();
        }
        bigImageShown = false;
    }

    /**
     * Second load stage, called from StandImageCallback on both success and failure. It fetches
     * the buildTeamImageUrl address with network allowed, at the same square size, into a
     * StandThumbnailCallback. Assigning imageTarget drops the reference to the first-stage
     * callback.
     */
    public static void loadStandImage(StandDialog standDialog) {
        if (!TextUtils.isEmpty(standDialog.getImageFilename())) {
            RequestCreator request = Picasso.get().load(ShareUtils.buildTeamImageUrl(standDialog.getImageFilename()));
            request.centerCrop();
            request.resize(standDialog.photoSize, standDialog.photoSizeY);
            standDialog.imageTarget = new StandThumbnailCallback(standDialog);
            request.into(standDialog.imageTarget);
        }
    }

}
