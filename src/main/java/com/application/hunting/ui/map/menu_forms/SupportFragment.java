/*
 * Presents a support form that collects contact details, team, issue type, subject and message,
 * then sends it either as a ticket through the support API or, when no access token is stored, as
 * an email through a share chooser. onViewCreated fills the form from the stored user, the cached
 * team list and any recorded HTTP request errors, and the send button stays enabled only while the
 * four text fields are non-empty. With a token, an attached image is uploaded first through
 * uploadAttachmentTicket; without an image, sendTicket posts the ticket directly. buildTicket
 * turns the form, the error history and device data into the ticket body. Each request keeps its
 * callback in a field, so a newer request of the same kind or onDestroy can mark it cancelled, and
 * an invalid-token failure triggers one token refetch before a resend or an email fallback.
 */
package com.application.hunting.ui.map.menu_forms;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import androidx.appcompat.widget.PopupMenu;
import app.utils.AppUtils;

import app.util.CommonUtils;
import app.core.AppPreferences;
import app.core.SecurePreferences;
import api.callback.ApiRequests.FragmentCallback;
import app.hunting.payload.AccessTokens;
import app.hunting.payload.TicketRequest;
import app.hunting.payload.UserProfile;
import app.hunting.payload.support.BatterySettings;
import app.hunting.payload.support.AuthResponse;
import app.dao.DaoAccess;
import app.di.AppComponent;
import app.payload.message.MessageMarker;
import app.quaterel.SupportMenuItemListener;
import app.quaterel.SupportUploadCallback;
import app.quaterel.TeamListTypeToken;
import app.hunting.map.BaseFragment;
import app.image.util.ShareUtils;
import app.batterysaver.BatterySaverHelper;
import app.image.picker.ImagePickerHelper;
import app.hunting.ui.support.ScrollController;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHUser;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.error.FetchTranslationsError;
import com.application.hunting.network.error.HttpRequestError;
import com.application.hunting.network.model.Login;
import com.application.hunting.utils.permissions.EHFileProvider;
import com.application.hunting.utils.ui.DialogUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Screen for sending support feature request or bug reports.
 */
public class SupportFragment extends BaseFragment {

    /**
     * Bundle keys for the chosen image URI and the handle-last-error flag. They are written in
     * onSaveInstanceState and read back in onViewCreated, so a recreated screen keeps both values.
     */
    private static final String ATTACHED_IMAGE_URI_STATE = "ATTACHED_IMAGE_URI_STATE";
    private static final String HANDLE_LAST_HTTP_REQUEST_ERROR_STATE = "HANDLE_LAST_HTTP_REQUEST_ERROR_STATE";

    /**
     * Argument key for the header flag. newInstance always sets it, and shouldShowHeader reads it
     * with true as the fallback.
     */
    private static final String SHOW_HEADER_ARG = "SHOW_HEADER_ARG";

    /**
     * Callbacks of the requests in flight: image upload, ticket send and token fetch. Before a new
     * request of the same kind starts, and again in onDestroy, the previous callback has its
     * cancelled flag set.
     */
    public FragmentCallback<AuthResponse> uploadCallback;
    public FragmentCallback<Response> ticketCallback;
    public FragmentCallback<AccessTokens> tokenCallback;

    /**
     * Released in onDestroy. The scroll helper is registered in onResume and when the fragment
     * becomes visible, and unregistered in onPause and when it is hidden.
     */
    public Unbinder unbinder;
    public ScrollController scrollHelper;
    /**
     * Built in onViewCreated with the maximum width and height taken from integer resources;
     * onActivityResult hands it the picked image to resize.
     */
    public ImagePickerHelper imageHelper;

    @BindView(R.id.form_scroll_view)
    public ScrollView scrollView;

    /**
     * Local loading overlay, used by showLoading and hideLoading only when the header is hidden.
     * Its background is cleared at the end of onViewCreated.
     */
    @BindView(R.id.loading_view)
    public View loadingView;

    @BindView(R.id.support_user_name)
    public EditText supportContactName;

    @BindView(R.id.support_user_email)
    public EditText supportContactEmail;

    @BindView(R.id.support_subject)
    public EditText supportSubject;

    @BindView(R.id.support_message)
    public EditText supportMessage;

    /**
     * The label and spinner are both hidden when no cached teams exist. The spinner then has no
     * adapter and no selection, so buildTicket writes an empty team value.
     */
    @BindView(R.id.hunting_team_label)
    public TextView teamLabel;

    @BindView(R.id.hunting_team_spinner)
    public Spinner teamSpinner;

    /**
     * buildTicket reads the label of the checked button in this group as the issue type.
     */
    @BindView(R.id.support_type_group)
    public RadioGroup supportTypes;

    /**
     * Checked automatically in onViewCreated when an HTTP request error is recorded and the handle
     * flag is set.
     */
    @BindView(R.id.support_type_bug)
    public RadioButton supportTypeBug;

    /**
     * Visible only while a bitmap can be decoded from attachedImageUri; the detach button hides it
     * again.
     */
    @BindView(R.id.image_container)
    public ViewGroup attachmentContainer;

    @BindView(R.id.support_attached_image)
    public ImageView attachmentImageView;

    @BindView(R.id.attach_image_button)
    public Button attachImageButton;

    @BindView(R.id.send_button)
    public Button sendButton;

    /**
     * Attachment paths read by buildTicket. uploadAttachmentTicket clears them first, so a ticket
     * sent without an image carries no stale paths; an empty array is sent as null.
     */
    public String[] attachmentPaths;

    /**
     * Image picked for the ticket, or null for none. It survives recreation through
     * ATTACHED_IMAGE_URI_STATE.
     */
    public Uri attachedImageUri;

    /**
     * Creates the fragment with the header flag in its arguments. Use this rather than the bare
     * constructor, since shouldShowHeader calls requireArguments, which throws when no arguments
     * are set.
     */
    public static SupportFragment newInstance(boolean showHeader) {
        SupportFragment fragment = new SupportFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_HEADER_ARG, showHeader);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with register in onResume, so the scroll helper is active only while the screen is
        // resumed.
        scrollHelper.unregister();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fetch access token in advance if none is stored
        if (org.apache.commons.lang3.StringUtils.isEmpty(SecurePreferences.instance.getZendeskAccessToken())) {
            // Prefetches the token without sending anything. This runs before onViewCreated binds
            // the views, so showLoading and hideLoading must tolerate a null loadingView.
            fetchZendeskToken(false);
        }

        return inflater.inflate(R.layout.fragment_support, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies the flag from AppPreferences into the bundle; onViewCreated writes it back after
        // recreation.
        outState.putBoolean(HANDLE_LAST_HTTP_REQUEST_ERROR_STATE, AppPreferences.isHandleLastHttpRequestError());
        outState.putParcelable(ATTACHED_IMAGE_URI_STATE, attachedImageUri);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds the annotated view fields and the click and text handlers. Every view access below
        // depends on this step running first.
        unbinder = ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // Restores saved state before the form is filled. The bug-type check further down then
            // sees the restored flag, and updateAttachmentPreview sees the restored URI.
            AppPreferences.setHandleLastHttpRequestError(savedInstanceState.getBoolean(HANDLE_LAST_HTTP_REQUEST_ERROR_STATE));
            attachedImageUri = savedInstanceState.getParcelable(ATTACHED_IMAGE_URI_STATE);
        }

        scrollHelper = new ScrollController(getActivity(), scrollView);

        int maxWidth = getResources().getInteger(R.integer.support_attached_image_width);
        int maxHeight = getResources().getInteger(R.integer.support_attached_image_height);
        imageHelper = new ImagePickerHelper(maxWidth, maxHeight);

        Bundle args = getArguments();
        Fragment headerFragment = getChildFragmentManager().findFragmentById(R.id.form_header_fragment);
        // Passes the header flag to ShareUtils.hideFragmentByTag for the header child fragment.
        // This is skipped when either the arguments or the header fragment are missing.
        if (args != null && headerFragment != null) {
            ShareUtils.hideFragmentByTag(getChildFragmentManager(), headerFragment, shouldShowHeader());
        }

        // initialize form data based on user profile and app state
        EHUser eHUserDao = DaoAccess.getUserByNameOrEmail(AppPreferences.getUsername());

        // Prefills name and email from the stored user whose name or email matches the saved
        // username. Both fields stay empty when no user is found.
        if (null != eHUserDao) {
            supportContactName.setText(eHUserDao.getFullName());
            supportContactEmail.setText(eHUserDao.getEmail());
        }

        // populate teamSpinner with options and pre-select current default team (if user has joined any)
        Type teamListType = new TeamListTypeToken(this).getType();
        // Parses the cached team list JSON. An empty stored string makes Gson return null, which
        // the next line treats like an empty list.
        List<Login.Response.Team> preloadedTeams = new Gson().fromJson(AppPreferences.prefs.getString("teamsPref", ""), teamListType);

        int teamVisibility = null != preloadedTeams && preloadedTeams.size() > 0 ? View.VISIBLE : View.GONE;
        teamLabel.setVisibility(teamVisibility);
        teamSpinner.setVisibility(teamVisibility);

        if (View.VISIBLE == teamVisibility) {
            ShareUtils.sortTeams(preloadedTeams);

            // The selection falls back to index 0 when the default team id matches no cached team.
            // The search runs after sorting, so the index lines up with the sorted names given to
            // the adapter; for example, sorted ids [7, 3, 9] with default id 9 select index 2.
            int defaultTeamSelection = 0;
            int defaultTeamId = AppPreferences.getTeamId();

            for (Login.Response.Team team : preloadedTeams) {
                if (team.getId() == defaultTeamId) {
                    defaultTeamSelection = preloadedTeams.indexOf(team);
                    break;
                }
            }

            ArrayAdapter<String> teamSpinner_adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_item, ShareUtils.getTeamNames(preloadedTeams));
            teamSpinner_adapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            teamSpinner.setAdapter(teamSpinner_adapter);
            teamSpinner.setSelection(defaultTeamSelection);
        }

        // automatically switch to bug report type if last http request error have occurred and was not reported yet
        List<HttpRequestError> errors = AppPreferences.getHttpRequestErrorsForUser();
        boolean handleLastError = AppPreferences.isHandleLastHttpRequestError();

        // The form switches to the bug type, with a prefilled subject and an emptied message, only
        // when the user has recorded errors and the handle flag is set.
        if (null != errors && errors.size() > 0 && handleLastError) {
            supportTypeBug.setChecked(true);

            supportSubject.setText(textFormatter.getString(R.string.error_http_request_error_title));
            supportMessage.setText("");
        }

        // Shows any restored attachment and sets the send button to match the prefilled fields.
        updateAttachmentPreview();
        sendButton.setEnabled(isFormValid());

        androidx.core.view.ViewCompat.setBackground(loadingView, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Flags each outstanding callback as cancelled, since its request may still complete after
        // the fragment is gone.
        if (null != uploadCallback) {
            uploadCallback.cancelled = true;
        }

        if (null != ticketCallback) {
            ticketCallback.cancelled = true;
        }

        if (null != tokenCallback) {
            tokenCallback.cancelled = true;
        }

        unbinder.unbind();
        scrollHelper.release();

        // Clears the "handleLastHttpRequestErrorPref" entry when the fragment is destroyed.
        CommonUtils.removePref(AppPreferences.prefs, "handleLastHttpRequestErrorPref");
    }

    @Override
    public void onResume() {
        super.onResume();

        scrollHelper.register();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and the current attachment stays unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // Request code 8101 takes the image URI from the result intent, while 8102 keeps the
        // helper's existing sourceUri and calls revokePermissionAndResize. Both paths then adopt
        // the helper's sourceUri and refresh the preview.
        if (8101 == requestCode) {
            imageHelper.sourceUri = data.getData();
            imageHelper.resizeIntoTempFile();

            attachedImageUri = imageHelper.sourceUri;
            updateAttachmentPreview();
        } else if (8102 == requestCode) {
            imageHelper.revokePermissionAndResize();

            attachedImageUri = imageHelper.sourceUri;
            updateAttachmentPreview();
        }
    }

    @OnClick
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.send_button:
                // run basic validation first
                String errorText = null;
                // The checks run in order, and only the first failure is reported: name, email
                // presence, email format via Patterns.EMAIL_ADDRESS, subject, then message. The
                // email format check is the only one isFormValid does not also make.
                if (ShareUtils.isEditTextEmpty(supportContactName)) {
                    errorText = textFormatter.getTranslatedString(R.string.support_error_name_missing);
                } else if (ShareUtils.isEditTextEmpty(supportContactEmail)) {
                    errorText = textFormatter.getTranslatedString(R.string.invite_member_error_empty_email_message);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(supportContactEmail.getText().toString()).matches()) {
                    errorText = textFormatter.getTranslatedString(R.string.invite_member_error_invalid_email_message);
                } else if (ShareUtils.isEditTextEmpty(supportSubject)) {
                    errorText = textFormatter.getTranslatedString(R.string.support_error_subject_missing);
                } else if (ShareUtils.isEditTextEmpty(supportMessage)) {
                    errorText = textFormatter.getTranslatedString(R.string.support_error_message_missing);
                }

                if (null != errorText) {
                    DialogUtils.showAlert(getContext(), textFormatter.getTranslatedString(R.string.support_error_title), errorText);
                } else {
                    // With a stored token the ticket goes through the API with one token retry
                    // allowed. Without a token it goes out by email instead.
                    if (!org.apache.commons.lang3.StringUtils.isEmpty(SecurePreferences.instance.getZendeskAccessToken())) {
                        uploadAttachmentTicket(true);
                    } else {
                        shareTicketByEmail();
                    }
                }
                break;
            case R.id.attach_image_button:
                if (null != getContext()) {
                    // The popup is anchored to the attach button. Item clicks go to
                    // SupportMenuItemListener, and the menu titles are translated before the popup
                    // is shown.
                    PopupMenu attachImageMenu = new PopupMenu(getContext(), attachImageButton);
                    attachImageMenu.inflate(R.menu.menu_get_photo);
                    attachImageMenu.setOnMenuItemClickListener(new SupportMenuItemListener(this));

                    textFormatter.translateMenu(attachImageMenu.getMenu());
                    attachImageMenu.show();
                }
                break;
            case R.id.detach_image_button:
                // Detaching clears the URI, so neither sending path includes the image.
                attachedImageUri = null;
                attachmentImageView.setImageBitmap(null);
                attachmentContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Enable send button only when all required fields are filled.
     */
    @OnTextChanged({R.id.support_user_name, R.id.support_user_email, R.id.support_subject, R.id.support_message})
    public void onTextChanged() {
        sendButton.setEnabled(isFormValid());
    }

    /**
     * Show loading indicator.
     */
    @Override
    public void showLoading() {
        // With the header shown, the app-level dialog helpers are used instead of the local
        // overlay. loadingView may still be null before binding, hence the check.
        if (shouldShowHeader()) {
            AppUtils.showSecondDialog();
        } else {
            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hide loading indicator.
     */
    @Override
    public void hideLoading() {
        if (shouldShowHeader()) {
            AppUtils.showFirstDialog();
        } else {
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onViewCreated has created the helper, hence the null check.
        if (null != scrollHelper) {
            if (isVisibleToUser) {
                scrollHelper.register();
            } else {
                scrollHelper.unregister();
            }
        }
    }

    public final boolean isFormValid() {
        // Requires only non-empty text in the four fields; the email format is checked at send
        // time.
        return !ShareUtils.isEditTextEmpty(supportContactName) && !ShareUtils.isEditTextEmpty(supportContactEmail)
                && !ShareUtils.isEditTextEmpty(supportSubject) && !ShareUtils.isEditTextEmpty(supportMessage)
                ;
    }

    public final boolean shouldShowHeader() {
        // Defaults to true when the key is absent. requireArguments throws IllegalStateException
        // when the fragment has no arguments.
        return requireArguments().getBoolean(SHOW_HEADER_ARG, true);
    }

    /**
     * Upload image to zendesk servers (use stored access token and available attachment).
     * Send ticket immediately if no image is available.
     */
    public final void uploadAttachmentTicket(final boolean retryOnTokenError) {
        // Cleared before either path runs, so buildTicket sees only paths produced for this send.
        attachmentPaths = null;

        if (null != attachedImageUri) {
            // Any earlier upload is flagged cancelled before the new one starts.
            if (null != uploadCallback) {
                uploadCallback.cancelled = true;
            }

            File attachmentFile = ImagePickerHelper.uriToFile(attachedImageUri);
            Pair<String, String> uploadData = getAttachmentNameAndType(attachmentFile);
            String uploadName = uploadData.first;
            String uploadType = uploadData.second;

            uploadCallback = new SupportUploadCallback(this, retryOnTokenError);

            showLoading();

            // A missing type or file sends a null TypedFile. The upload name comes from
            // getAttachmentNameAndType, for example "attachment.png".
            TypedFile typedFile = null != uploadType && null != attachmentFile ? new TypedFile(uploadType, attachmentFile) : null;
            EasyhuntApp.supportApi.supportApi.uploadFile(
                    uploadName, typedFile, EasyhuntApp.requestHelper.createSilentCallback(uploadCallback));
        } else {
            // With no image, the ticket is sent straight away with the same retry flag.
            sendTicket(retryOnTokenError);
        }
    }

    /**
     * Launch external email share intent with the ticket contents.
     */
    public final void shareTicketByEmail() {
        // build ticket object (we may need some fields later)
        TicketRequest request = buildTicket();

        String toAddr = getContext().getString(R.string.easyhunt_support_email_address);
        String subject = request.ticket.subject;
        String text = request.ticket.comment.body;
        File attachmentFile = ImagePickerHelper.uriToFile(attachedImageUri);
        // The attachment is exposed through the file provider as a content URI. Without a file,
        // the stream extra is null and the intent type stays text/plain.
        Uri attachmentUri = null != attachmentFile ? EHFileProvider.getFileUri(getContext(), attachmentFile) : null;
        String mimeType = "text/plain";

        if (null != attachmentFile) {
            Pair<String, String> uploadData = getAttachmentNameAndType(attachmentFile);
            // With an image, the intent type becomes the image's MIME type, for example image/jpeg
            // for a .jpg file.
            mimeType = uploadData.second;
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType(mimeType);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toAddr});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);

        String chooserTitle = textFormatter.getString(R.string.feedback_action);

        Stack<Intent> targetedShareIntents = new Stack<>();
        // Apps that handle mailto: are found through ACTION_SENDTO. Each one then gets its own
        // copy of the ACTION_SEND intent pinned to its package, which keeps non-email share
        // targets out of the chooser.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        PackageManager packageManager = ((AppComponent) AppUtils.getInstance()).getContext().getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

        for (ResolveInfo info : activities) {
            Intent targetedShareIntent = new Intent(emailIntent);
            targetedShareIntent.setPackage(info.activityInfo.packageName);

            targetedShareIntents.add(targetedShareIntent);
        }

        Intent chooserIntent;

        // The first targeted intent becomes the chooser's main intent, and the rest are added as
        // initial intents; for example, three mail apps give one main intent plus two extras. With
        // no mail app found, the chooser falls back to every handler of the plain send intent.
        if (!targetedShareIntents.isEmpty()) {
            chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), chooserTitle);
            chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
        } else {
            chooserIntent = Intent.createChooser(emailIntent, chooserTitle);
        }

        startActivity(chooserIntent);
    }

    /*** Send support request to zendesk servers.
     *
     * @param retryOnTokenError
     *         if set to true, token will be re-fetched and ticket will be re-sent (applied to error handling only)
     */
    public final void sendTicket(final boolean retryOnTokenError) {
        // Flags the previous ticket request cancelled before building and sending a new one.
        if (null != ticketCallback) {
            ticketCallback.cancelled = true;
        }

        final TicketRequest request = buildTicket();

        // assign new callback object
        ticketCallback = new FragmentCallback<Response>() {
            @Override
            public void onFailure(EHAPIError error) {
                hideLoading();
                // Error handling is shared through handleSupportError, which may refetch the token
                // when retryOnTokenError is true.
                handleSupportError(SupportFragment.this, error, retryOnTokenError);
            }

            @Override
            public void onSuccess(Response callbackResponse) {
                hideLoading();

                // On success, the recorded HTTP errors for the logged-in username are dropped from
                // the per-user map, and the map is saved back. Other users' errors stay.
                Map<String, List<HttpRequestError>> errorsByUser = AppPreferences.getHttpRequestErrors();
                UserProfile credentials = AppPreferences.getLoggedUser();
                if (null != errorsByUser && null != credentials) {
                    // remove errors related to current user only
                    errorsByUser.remove(credentials.username);
                    AppPreferences.setHttpRequestErrors(errorsByUser);
                }

                // reset have-to-handle flag once the ticket has been sent
                AppPreferences.prefs.edit().remove("handleLastHttpRequestErrorPref").apply();
                // also clear old translation error towards the next support requests
                AppPreferences.removeKey("fetchTranslationsErrorPref");

                // Posts a MessageMarker on the app event bus after the stored error state has been
                // cleared.
                EasyhuntApp.eventBus.post(new MessageMarker());
            }
        };

        showLoading();
        EasyhuntApp.supportApi.supportApi.sendTicket(request, EasyhuntApp.requestHelper.createSilentCallback(ticketCallback));
    }

    public final String formatLine(String lineName, String lineValue) {
        // Formats one caption-value line with a trailing newline; for example, formatLine("Name",
        // "Ann") gives "Name : Ann" followed by a newline.
        return String.format("%1$s : %2$s\n", lineName, lineValue);
    }

    /**
     * Build ticket object from current form state.
     */
    public final TicketRequest buildTicket() {
        // platform info
        String platformName = textFormatter.getTranslatedString(R.string.support_app_text);
        String platformText = textFormatter.getTranslatedString(R.string.support_android_text);

        // user contact info
        String nameCaption = supportContactName.getHint().toString();
        String nameText = supportContactName.getText().toString();

        // user email
        String emailCaption = supportContactEmail.getHint().toString();
        String emailText = supportContactEmail.getText().toString();

        // team name
        String teamCaption = textFormatter.getTranslatedString(R.string.support_hunting_team_label);
        Object teamSelection = teamSpinner.getSelectedItem();
        // With no team list, the spinner has no selection and the team line is written empty.
        String teamText = null == teamSelection ? "" : teamSelection.toString();

        // type of issue
        String typeCaption = textFormatter.getTranslatedString(R.string.support_type_label);
        // The label of the checked radio button is used as the issue type.
        RadioButton typeRadio = supportTypes.findViewById(supportTypes.getCheckedRadioButtonId());
        String typeText = typeRadio.getText().toString();

        // subject
        String subjectCaption = supportSubject.getHint().toString();
        String subjectText = supportSubject.getText().toString();

        // message
        String messageCaption = textFormatter.getTranslatedString(R.string.support_message_label);
        String messageText = supportMessage.getText().toString();

        // error data
        String lastErrorText = "";
        String previousErrorsText = "";
        {
            // Each build reads the user's recorded errors. When the handle flag is set, the newest
            // error is written as its own line.
            List<HttpRequestError> errors = AppPreferences.getHttpRequestErrorsForUser();
            boolean handleLastError = AppPreferences.isHandleLastHttpRequestError();

            // last error has its own standalone field
            if (null != errors && errors.size() > 0) {
                if (handleLastError) {
                    String caption = textFormatter.getTranslatedString(R.string.support_last_http_request_error_label);
                    // The last list element is treated as the newest error. Once removed, it is
                    // not repeated among the previous errors below.
                    HttpRequestError lastError = errors.remove(errors.size() - 1);
                    if (null != lastError) {
                        lastErrorText = formatLine(caption, lastError.toString());
                    }
                }

                // previous errors must be separated by comma and place between [] brackets
                if (errors.size() > 0) {
                    // Each non-null error is quoted, joined with commas and wrapped in brackets;
                    // for example, errors e1 and e2 give ["e1","e2"]. No line is written if every
                    // entry is null.
                    StringBuilder errorsSb = new StringBuilder();

                    for (HttpRequestError error : errors) {
                        if (null != error) {
                            errorsSb.append(String.format("%1$s\"%2$s\"",
                                    errorsSb.length() > 0 ? "," : "",
                                    error.toString()));
                        }
                    }

                    if (errorsSb.length() > 0) {
                        errorsSb.insert(0, "[").append("]");

                        String caption = textFormatter.getTranslatedString(R.string.support_prev_http_request_errors_label);
                        previousErrorsText = formatLine(caption, errorsSb.toString());
                    }
                }
            }
        }

        // translations fetch error
        String fetchTranslationsErrorText = "";
        {
            FetchTranslationsError fetchTranslationsError = AppPreferences.getFetchTranslationsError();
            // Appends the stored translations fetch error if one exists; a successful sendTicket
            // removes it, so later tickets omit it.
            if (null != fetchTranslationsError) {
                String fetchTranslationsCaption = textFormatter.getTranslatedString(R.string.support_fetch_translations_error_label);
                fetchTranslationsErrorText = formatLine(fetchTranslationsCaption, fetchTranslationsError.toString());
            }
        }

        // The subject reads "platformName : type (platformText)" plus the newline formatLine adds;
        // for example, P, T and A give "P : T (A)".
        String subject = formatLine(platformName, String.format("%s (%s)", typeText, platformText));

        // platform meta-info
        String applicationName = textFormatter.getTranslatedString(R.string.support_application_text);
        // The application line joins both platform strings, for example "P / A".
        String applicationText = String.format("%1$s / %2$s", platformName, platformText);
        String clientPlatform = textFormatter.getTranslatedString(R.string.client_platform);
        String clientVersion = textFormatter.getTranslatedString(R.string.client_version);
        String clientVersionText = Build.VERSION.RELEASE;

        String applicationVersion = textFormatter.getTranslatedString(R.string.application_version);
        String applicationVersionText = EasyhuntApp.getAppVersion();

        String deviceModel = textFormatter.getTranslatedString(R.string.device_model);
        // This avoids repeating the maker when the model already starts with it. Manufacturer "M"
        // with model "M X1" gives AppUtils.capitalize("M X1"). With model "X1", it gives AppUtils.capitalize("M") + " X1".
        String deviceModelUpper = Build.MODEL.startsWith(Build.MANUFACTURER) ? AppUtils.capitalize(Build.MODEL)
                : (AppUtils.capitalize(Build.MANUFACTURER) + " " + Build.MODEL);

        // important settings
        String importantSettings = textFormatter.getTranslatedString(R.string.important_settings);
        boolean excludedFromBattery = BatterySaverHelper.isIgnoringBatteryOptimizations();
        // Battery settings combine whether the app ignores battery optimizations with the shut-off
        // tracking preference.
        String importantSettingsText = new BatterySettings(excludedFromBattery,
                AppPreferences.getShutOffTracking()).toString();

        // leave nullable attachment path if none is set
        String[] attachments = null;

        // A null path array and an empty one both leave attachments null.
        if (null != attachmentPaths && attachmentPaths.length != 0) {
            attachments = attachmentPaths;
        }

        // Body order: contact lines and team, then the message (which starts on its own line),
        // subject and type. The optional error lines follow, as empty strings when absent, then
        // application, version, platform, OS release, device model and settings.
        String comment = formatLine(nameCaption, nameText)
                + formatLine(emailCaption, emailText)
                + formatLine(teamCaption, teamText)
                + formatLine(messageCaption, "\n" + messageText)
                + formatLine(subjectCaption, subjectText)
                + formatLine(typeCaption, typeText)
                + lastErrorText
                + previousErrorsText
                + fetchTranslationsErrorText
                + formatLine(applicationName, applicationText)
                + formatLine(applicationVersion, applicationVersionText)
                + formatLine(clientPlatform, platformText)
                + formatLine(clientVersion, clientVersionText)
                + formatLine(deviceModel, deviceModelUpper)
                + formatLine(importantSettings, importantSettingsText)
                ;

        return new TicketRequest(nameText, emailText, subject, comment, attachments);
    }

    public final void updateAttachmentPreview() {
        // When the decode yields no bitmap the container is hidden, so the preview appears only
        // for a decodable image.
        Bitmap attachmentBitmap = ImagePickerHelper.decodeBitmap(attachedImageUri);
        attachmentImageView.setImageBitmap(attachmentBitmap);
        attachmentContainer.setVisibility(null != attachmentBitmap ? View.VISIBLE : View.GONE);
    }

    /**
     * Get image file name and selected mime type.
     *
     * @param sourceImage input file object
     * @return file name and mime type values
     */
    public final Pair<String, String> getAttachmentNameAndType(File sourceImage) {
        // The extension comes from the file name; for example, photo.jpg gives jpg and the name
        // attachment.jpg. An empty extension gives plain "attachment".
        String extension = MimeTypeMap.getFileExtensionFromUrl(sourceImage.getName());

        String name = CommonUtils.newBuilder("attachment")
                .append(!TextUtils.isEmpty(extension) ? CommonUtils.concat(".", extension) : "")
                .toString();

        String mimeType;
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        mimeType = mimeTypeMap.hasExtension(extension) ? mimeTypeMap.getMimeTypeFromExtension(extension) : "image/*";

        return new Pair<>(name, mimeType);
    }

    public final void fetchZendeskToken(final boolean sendAfterFetch) {
        // Flags any earlier token request cancelled before a new one starts.
        if (null != tokenCallback) {
            tokenCallback.cancelled = true;
        }

        tokenCallback = new FragmentCallback<AccessTokens>() {
            @Override
            public void onFailure(EHAPIError error) {
                hideLoading();

                // When a send was requested, a failed fetch falls back to the email share.
                if (sendAfterFetch) {
                    shareTicketByEmail();
                }
            }

            @Override
            public void onSuccess(AccessTokens response) {
                hideLoading();

                // The resend passes false, so a second token error shows a dialog instead of
                // refetching again.
                if (sendAfterFetch) {
                    uploadAttachmentTicket(false);
                }
            }
        };

        // Loading is shown for every fetch, including the silent prefetch started from
        // onCreateView.
        showLoading();
        ((AppComponent) AppUtils.getInstance()).getSessionManager()
                .requestToken("zendeskAccessToken", tokenCallback);
    }

    public static void handleSupportError(final SupportFragment that, EHAPIError error, boolean retryOnTokenError) {
        // Static and takes the fragment explicitly, so callbacks can route errors to it.
        String message = error.getErrorMessage();
        String title = error.getErrorTitle();

        switch (error.getErrorType()) {
            // Only an invalid-token error with retry allowed refetches the token, and a successful
            // fetch resends through uploadAttachmentTicket(false). Every other case shows the
            // error's title and message in a dialog.
            case ZENDESK_INVALID_TOKEN_ERROR:
                if (retryOnTokenError) {
                    // update access token and re-fire callback on success
                    that.fetchZendeskToken(true);
                } else {
                    that.showDialog(title, message);
                }
                break;
            default:
                that.showDialog(title, message);
        }
    }
}
