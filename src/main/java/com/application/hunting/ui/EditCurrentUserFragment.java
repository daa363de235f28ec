/*
 * Edits the signed-in user's profile. The presenter created in onViewCreated fills the form
 * through showUser, and the form is read back through getProfile when the save action fires. Three
 * server calls start here: saving the profile, changing the email and uploading a photo. Each call
 * cancels the previous callback in its slot, stores a new callback, calls presenter.onSuccess and
 * then sends the request. Photos come back through onActivityResult and are resized by
 * ImagePickerHelper before upload, and onDestroyView detaches the presenter and clears the
 * ButterKnife bindings.
 */
package com.application.hunting.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedUser;
import com.application.hunting.dialogs.EHSpinnerWithSearchingDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import api.callback.ApiRequests;
import app.feed2.CountryInfo;
import app.dialogs.EnterTextDialog;
import app.hunting.core.events.user.ProfileUpdatedEvent;
import app.hunting.core.events.user.UserChangedEvent;
import app.image.circle.CircleCropTransformation;
import app.translation.ui.TranslationManager;
import app.hunting.map.BaseFragment;
import app.hunting.user.CancelDialogListener;
import app.hunting.user.ChangeEmailClickListener;
import app.hunting.user.CloseDialogListener;
import app.hunting.user.CountrySelectedListener;
import app.hunting.user.EditCurrentUserView;
import app.hunting.user.ProfileRefreshCallback;
import app.hunting.user.HunterProfile;
import app.hunting.user.PhotoMenuItemListener;
import app.hunting.user.ProfileUpdateCallback;
import app.hunting.user.ProfileSaveCallback;
import app.image.picker.ImagePickerHelper;

import java.io.File;

import retrofit.client.Response;

/**
 * Fragment shows current user information (Name, Email, Phone, Address, Postal Code, Country, City, Description, Profile image), which can be modified and saved by the user himself.
 */

public class EditCurrentUserFragment extends BaseFragment implements EditCurrentUserView {

    public static final String TAG = EditCurrentUserFragment.class.getName();

    @BindView(R.id.profile_image_button)
    public ImageButton photoImageButton;
    @BindView(R.id.email_value_button)
    public Button emailButton;
    @BindView(R.id.email_label_textview)
    public TextView emailLabel;
    @BindView(R.id.descriptionTextView)
    public TextView descriptionTextView;
    @BindView(R.id.phone_edit_text)
    public EditText phoneEditText;
    @BindView(R.id.fullname_edit_text)
    public EditText fullnameEditText;

    @BindView(R.id.descriptionEditText)
    public EditText descriptionEditText;

    @BindView(R.id.address_edit_text)
    public EditText addressEditText;
    @BindView(R.id.postal_edit_text)
    public EditText postalEditText;
    @BindView(R.id.city_edit_text)
    public EditText cityEditText;
    @BindView(R.id.country_button)
    public EditText countryEditText;

    public Unbinder unbinder;

    /**
     * Created anew in each onViewCreated; getProfile, onOptionsItemSelected, onActivityResult and
     * uploadPhoto dereference it without a null check, so they rely on the view existing.
     */
    public EditCurrentUserPresenter presenter;
    public TranslationManager translator = TranslationManager.getInstance();
    /**
     * Also created in onViewCreated; onActivityResult writes to it and uploadPhoto reads its
     * sourceUri.
     */
    public ImagePickerHelper photoHelper;
    /**
     * The same object is reused across getProfile calls, so fields that call does not overwrite
     * keep earlier values: a lastName set from a two-word name stays after the name becomes a
     * single word.
     */
    public HunterProfile userInfo = new HunterProfile();


    @OnClick({R.id.camera_image_button, R.id.profile_image_button, R.id.country_button, R.id.email_value_button})
    public void onButtonClick(View v) {
        // The camera and profile image buttons open the same photo menu.
        switch (v.getId()) {

            case R.id.camera_image_button:
                showPhotoMenu();
                break;
            case R.id.profile_image_button:
                showPhotoMenu();
                break;
            case R.id.country_button:
                // The country picker is built over presenter.countries, the same list getProfile
                // searches by name to find an ISO code.
                EHSpinnerWithSearchingDialog newFragment = new EHSpinnerWithSearchingDialog(EHSpinnerWithSearchingDialog.SpinnerType.COUNTRY, presenter.countries, new CountrySelectedListener(this));
                newFragment.show(getActivity().getSupportFragmentManager(), EHSpinnerWithSearchingDialog.TAG);
                break;

            // The change is confirmed in a dialog first; translateDialog is called after show
            // because the dialog's views only exist from then on.
            case R.id.email_value_button:
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

                alertBuilder.setCancelable(true);
                alertBuilder.setTitle(translator.getTranslatedString(R.string.infobox_change_email_title));
                alertBuilder.setMessage(textFormatter.getTranslatedString(R.string.infobox_change_email_message));
                alertBuilder.setPositiveButton(translator.getTranslatedString(R.string.ok_button), new ChangeEmailClickListener(this));
                alertBuilder.setNegativeButton(translator.getTranslatedString(R.string.cancel_button), new CancelDialogListener(this));

                AlertDialog dialog = alertBuilder.create();
                dialog.show();
                textFormatter.translateDialog(dialog);
                break;
        }
    }


    /**
     * Informs the user that the email was changed, using the same build, show and translate order
     * as the confirmation dialog.
     */
    @Override
    public void onRequestCompleted() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle(translator.getTranslatedString(R.string.infobox_email_was_changed_title));
        alertBuilder.setMessage(textFormatter.getTranslatedString(R.string.infobox_email_was_changed_message));
        alertBuilder.setPositiveButton(translator.getTranslatedString(R.string.ok_button), new CloseDialogListener(this));
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
        textFormatter.translateDialog(dialog);
    }

    @Override
    public void onProfileUpdated() {
        // Two separate events are posted so that listeners to either a profile update or a user
        // change are notified.
        EasyhuntApp.eventBus.post(new ProfileUpdatedEvent());
        EasyhuntApp.eventBus.post(new UserChangedEvent());
    }


    @Override
    public HunterProfile getProfile() {
        // Matching is exact and case-sensitive against country names; empty text or an unmatched
        // name leaves the previous isoCode in place.
        if (!TextUtils.isEmpty(countryEditText.getText().toString())) {
            String countryName = countryEditText.getText().toString();
            CountryInfo country = null;
            for (CountryInfo candidate : presenter.countries) {
                if (candidate.name.equals(countryName)) {
                    country = candidate;
                    break;
                }
            }

            if (country != null) {
                userInfo.address.country.isoCode = country.isoCode;
            }

        }
        userInfo.address.city = cityEditText.getText().toString();
        userInfo.address.address = addressEditText.getText().toString();
        userInfo.address.zip = postalEditText.getText().toString();
        userInfo.hunterDescription = descriptionEditText.getText().toString();
        userInfo.mobile = phoneEditText.getText().toString();

        // The name is split at the last space: "Anna Maria Berg" gives firstName "Anna Maria" and
        // lastName "Berg"; a name with no inner space becomes firstName alone, and lastName is
        // left untouched.
        String fullname = fullnameEditText.getText().toString();
        if (!fullname.trim().contains(" ")) {
            userInfo.firstName = fullname;
        } else {
            userInfo.firstName = fullname.substring(0, fullname.lastIndexOf(' '));
            userInfo.lastName = fullname.substring(fullname.lastIndexOf(" ") + 1);
        }
        return userInfo;
    }


    @Override
    public void showUser(EHFeedUser user){
        // Picasso crops the image into a circle and shows the avatar icon if loading fails;
        // without a profile image, the icon is set directly.
        if (user.hasProfileImage()) {
            String imageUrl = user.getProfileImageUrl();
            final RequestCreator imageRequest = Picasso.get().load(imageUrl);
            imageRequest.transform(new CircleCropTransformation());
            imageRequest.error(R.drawable.avatar_icon);
            imageRequest.into(photoImageButton, null);
        }
        else {
            photoImageButton.setImageResource(R.drawable.avatar_icon);
        }
        fullnameEditText.setText(user.fullName());

        // The email is shown on a button rather than in an edit field, because changes go through
        // the confirmation dialog instead of getProfile.
        emailButton.setText(user.getEmail());

        phoneEditText.setText(user.getMobile());
        addressEditText.setText(user.getAddress());
        postalEditText.setText(user.getZip());
        cityEditText.setText(user.getCity());

        countryEditText.setText(user.getCountry());
        descriptionEditText.setText(user.getHunterDescription());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 8101) {
            // photo chosen in the gallery
            photoHelper.sourceUri = data.getData();
            // The gallery Uri is stored on the helper before resizing, because uploadPhoto reads
            // photoHelper.sourceUri.
            photoHelper.resizeIntoTempFile();
            uploadPhoto();
        } else if (requestCode == 8102) {
            // photo taken with the camera
            photoHelper.revokePermissionAndResize();
            uploadPhoto();
        }
        else if (requestCode == 0) {
            // Request code 0 carries the text entered in EnterTextDialog; an empty or missing
            // email starts no request.
            final String email = (String) data.getSerializableExtra(EnterTextDialog.EXTRA_ENTER_TEXT);
            if (!TextUtils.isEmpty(email)) {
                EditCurrentUserPresenter presenter = this.presenter;
                // cancel the pending request before starting a new one
                ApiRequests.EmptyListener previousListener = presenter.responseCallback;
                // Only the flag on the earlier listener is set; its request is not withdrawn here.
                if (previousListener != null) {
                    previousListener.cancelled = true;
                }
                // The new callback is stored before the request is sent, so the next change can
                // cancel it in turn.
                presenter.responseCallback = new ProfileRefreshCallback(presenter);
                HunterProfile.HunterEmail emailChange = new HunterProfile.HunterEmail(email);
                presenter.onSuccess();
                ApiRequests apiRequests = presenter.apiRequests;
                ApiRequests.EmptyListener<Response> listener = presenter.responseCallback;
                // createCallback wraps the stored listener into the Retrofit callback passed to
                // the API call.
                apiRequests.api.changeUserEmail(emailChange, apiRequests.createCallback(listener));
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save action does not appear.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_save, menu);
        // Menu titles are translated after inflation, since the items exist only from then on.
        textFormatter.translateMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_current_user, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is null if the view was never created; otherwise it stops observing the
        // lifecycle and drops its view before the bindings are cleared.
        if (presenter != null) {
            getLifecycle().removeObserver(presenter);
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are normally released in onDestroyView already.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            // Nothing is sent when validation fails, yet the click is still reported as handled.
            case R.id.action_save: {
                EditCurrentUserPresenter presenter = this.presenter;
                if (presenter.isDataValid()) {
                    // The profile is read through the presenter's view, which onViewCreated set to
                    // this fragment.
                    HunterProfile profile = presenter.view.getProfile();
                    // cancel the pending request before starting a new one
                    ApiRequests.EmptyListener previousListener = presenter.secondResponseCallback;
                    if (previousListener != null) {
                        previousListener.cancelled = true;
                    }
                    // Second callback slot, separate from the email slot, so a save and an email
                    // change can each cancel only their own earlier request.
                    presenter.secondResponseCallback = new ProfileSaveCallback(presenter);
                    presenter.onSuccess();
                    ApiRequests apiRequests = presenter.apiRequests;
                    ApiRequests.EmptyListener<Response> listener = presenter.secondResponseCallback;
                    apiRequests.api.updateCurrentUserInfo(profile, apiRequests.createCallback(listener));
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        // Only the save action reaches this point; other items go to the superclass.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Translate raw text
        emailLabel.setText(translator.getTranslatedString(R.string.email) + ":");
        descriptionTextView.setText(translator.getTranslatedString(R.string.about_user) + " " + translator.getTranslatedString(R.string.about_user_max_characters) + ":");


        // The view is assigned before the presenter is added as an observer; addObserver
        // immediately brings it up to the fragment's current lifecycle state, and then resume is
        // called.
        presenter = new EditCurrentUserPresenter();
        Lifecycle lifecycle = this.getLifecycle();
        presenter.view = this;
        lifecycle.addObserver(presenter);
        presenter.resume();

        int imageWidth = getResources().getInteger(R.integer.user_photo_width);
        int imageHeight = getResources().getInteger(R.integer.user_photo_height);
        // The target photo size comes from integer resources and is handed to the helper that
        // resizes picked images.
        photoHelper = new ImagePickerHelper(imageWidth, imageHeight);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint is read back after super, and the toolbar and toast are shown each time the
        // fragment becomes visible to the user.
        if (this.getUserVisibleHint()) {
            setToolbarVisible(true);

            showToast(translator.getTranslatedString(R.string.text_user_info));
        }
    }

    /**
     * Third callback slot, used for photo uploads: the helper's source Uri is turned into a File
     * and uploaded with the new callback.
     */
    public final void uploadPhoto() {
        EditCurrentUserPresenter presenter = this.presenter;
        Uri sourceUri = photoHelper.sourceUri;
        // cancel the pending request before starting a new one
        ApiRequests.EmptyListener previousListener = presenter.thirdResponseCallback;
        if (previousListener != null) {
            previousListener.cancelled = true;
        }
        presenter.thirdResponseCallback = new ProfileUpdateCallback(presenter);
        presenter.onSuccess();
        File file = ImagePickerHelper.uriToFile(sourceUri);
        presenter.apiRequests.uploadProfileImage(file, presenter.thirdResponseCallback);
    }

    public final void showPhotoMenu() {
        // A fragment that is not attached has no context, so the menu is not shown; otherwise it
        // is anchored to the photo button and translated before it is displayed.
        if (getContext() != null) {
            PopupMenu popup = new PopupMenu(getContext(), photoImageButton);
            popup.inflate(R.menu.menu_get_photo);
            popup.setOnMenuItemClickListener(new PhotoMenuItemListener(this));
            textFormatter.translateMenu(popup.getMenu());
            popup.show();
        }
    }

}
