/*
 * Collects a subject, a message and image attachments for a new conversation, then either sends it
 * to one user or posts it as a draft on the app event bus. The USER_ID_ARG argument picks the
 * mode. A non-zero id creates a lifecycle-observing SyledorCreatePresenter and inflates the send
 * menu, while zero leaves presenter null and inflates the next menu. Picked images return through
 * onActivityResult and are appended to attachmentAdapter's URI list. The action_next item
 * validates input before sending or posting, and missing-field errors appear in one tagged
 * SimpleDialog.
 */
package com.application.hunting.syledor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dialogs.SimpleDialog;

import api.callback.ApiRequests.EmptyListener;
import app.mvp.MvpView;
import app.syledor.CreateConversationCallback;
import app.syledor.adapter.AttachmentGridAdapter;
import app.hunting.map.BaseFragment;
import app.image.picker.ImagePickerHelper;
import app.image.util.ShareUtils;
import app.payload.conversation.MessageDraft;
import app.translation.ui.TranslationManager;

import java.util.Collections;
import java.util.List;

public class SyledorCreateFragment extends BaseFragment implements MvpView {
    /**
     * Null means no recipient id was given. onOptionsItemSelected and sendConversation rely on
     * this null to choose between posting a draft and sending.
     */
    public SyledorCreatePresenter presenter = null;
    public TranslationManager stringHelper = TranslationManager.getInstance();

    public static final String TAG = SyledorCreateFragment.class.getName();

    @BindView(R.id.new_subject_edit_text)
    public EditText subjectEditText;

    @BindView(R.id.new_message_edit_text)
    public EditText messageEditText;

    @BindView(R.id.attach_syledor_file_button)
    public Button attachButton;

    @BindView(R.id.pictures_grid)
    public GridView attachmentGrid;

    public AttachmentGridAdapter attachmentAdapter;

    public ImagePickerHelper attachmentHelper;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_syledor_create,
                container, false);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The FeedActivity toolbar is shown and titled only when there is a recipient id, the
        // fragment is visible to the user, and the host is a FeedActivity.
        if (getUserId() != 0) {
            if (getUserVisibleHint()) {
                if (getActivity() instanceof FeedActivity) {
                    ((FeedActivity) getActivity()).setToolbarVisible(true);
                }

                if (getActivity() instanceof FeedActivity) {
                    ((FeedActivity) getActivity()).feedToolbarTitle.setText(
                            stringHelper.translateText(getString(R.string.text_syledor))
                    );
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        if (getUserId() != 0) {
            presenter = new SyledorCreatePresenter(getUserId());
            // The presenter gets a back reference to this fragment. Its detachView clears that
            // reference again.
            presenter.view = this;
            getLifecycle().addObserver(presenter);
        }

        attachmentAdapter = new AttachmentGridAdapter(getContext());
        attachmentGrid.setAdapter(attachmentAdapter);

        int frameWidth = getResources().getInteger(R.integer.stand_photo_width);
        int frameHeight = getResources().getInteger(R.integer.stand_photo_height);
        attachmentHelper = new ImagePickerHelper(frameWidth, frameHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);
    }

    //region Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu choice follows the same id test as the presenter creation in onViewCreated.
        // Either menu is passed through textFormatter.translateMenu afterwards.
        if (getUserId() != 0) {
            inflater.inflate(R.menu.menu_send_conversation, menu);
        } else {
            inflater.inflate(R.menu.menu_next, menu);
        }
        textFormatter.translateMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_next:
                // When validation fails, an error dialog has already been shown and the item still
                // counts as handled, so nothing else processes it.
                if (validateInput()) {
                    if (presenter == null) {
                        // With no presenter, the subject, the message and the adapter's
                        // attachmentUris list are posted as a MessageDraft on the event bus, and
                        // no request is made here.
                        EasyhuntApp.eventBus.post(
                                new MessageDraft(
                                        subjectEditText.getText().toString(), messageEditText.getText().toString(),
                                        attachmentAdapter.attachmentUris
                                )
                        );
                    } else {
                        sendConversation();
                    }
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
    //endregion

    //region Activity result
    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        // Cancelled or failed picks are ignored entirely. Otherwise the request code decides where
        // the picked image's URI comes from.
        if (resultCode != Activity.RESULT_OK) { return; }

        switch (requestCode) {
            case 8101:
                // The URI is taken from the result intent and stored in the helper before
                // resizing. The helper's sourceUri is then appended to the grid and the grid is
                // refreshed.
                attachmentHelper.sourceUri = data.getData();
                attachmentHelper.resizeIntoTempFile();

                attachmentAdapter.attachmentUris.add(attachmentHelper.sourceUri);
                attachmentAdapter.notifyDataSetChanged();
                break;
            case 8102:
                // This branch reads nothing from the intent and relies on the sourceUri that
                // attachmentHelper already holds.
                attachmentHelper.revokePermissionAndResize();

                attachmentAdapter.attachmentUris.add(attachmentHelper.sourceUri);
                attachmentAdapter.notifyDataSetChanged();
        }

    }
    //endregion

    public void sendConversation() {
        // This does nothing without a presenter, so it only acts when a non-zero recipient id was
        // supplied.
        if (presenter != null) {
            String subject = subjectEditText.getText().toString();
            String message = messageEditText.getText().toString();
            List<Uri> attachmentUris = attachmentAdapter.attachmentUris;
            // Cancel a request that is still running before starting a new one
            EmptyListener<EHSyledorConversation> pendingCall = presenter.pendingCall;
            if (pendingCall != null) {
                pendingCall.cancelled = true;
            }
            // The new callback is stored on the presenter so that a later send or the presenter's
            // onStop can mark it cancelled.
            presenter.pendingCall = new CreateConversationCallback(presenter);
            presenter.onSuccess();
            // The recipient list always has exactly one entry, presenter.userId. The texts and
            // attachments are the values read at the start of this method.
            EasyhuntApp.api.createConversation(subject, message, Collections.singletonList(presenter.userId),
                    attachmentUris, presenter.pendingCall);
        }
    }

    public long getUserId() {
        // requireArguments throws if the fragment has no arguments. A missing key yields Bundle's
        // default of 0, which the rest of the class treats as no recipient.
        return requireArguments().getLong("USER_ID_ARG");
    }

    /**
     * The keyboard is hidden and both fields lose focus before any check, even when the input
     * passes. Checks stop at the first failure, so the subject error wins when both are empty.
     * Length counts spaces, so a subject of "  " (length 2) passes.
     */
    public Boolean validateInput() {
        ShareUtils.hideKeyboardForFocusedView(getView());
        subjectEditText.clearFocus();
        messageEditText.clearFocus();

        // Subject is not empty
        if (subjectEditText.getText().toString().length() == 0) {
            showErrorDialog(stringHelper.getTranslatedString(R.string.empty_subject_error_message));
            return false;
        }

        // Message is not empty
        if (messageEditText.getText().toString().length() == 0) {
            showErrorDialog(stringHelper.getTranslatedString(R.string.empty_message_error_message));
            return false;
        }

        return true;
    }

    public final void showErrorDialog(final String message) {

        FragmentManager fm = getFragmentManager();
        // With no fragment manager, such as when the fragment is detached, the error is silently
        // not shown.
        if (fm == null) {
            return;
        }

        // The tag is fixed, so the lookup finds a dialog left over from an earlier call instead of
        // always creating a second one.
        String dialogTag = SimpleDialog.TAG + ":SyledorConversationInfoEmptyField";
        SimpleDialog attachByUrlDialog = (SimpleDialog) fm.findFragmentByTag(dialogTag);
        if (attachByUrlDialog == null) {
            attachByUrlDialog = SimpleDialog.newInstance("", message,
                    stringHelper.getTranslatedString(R.string.ok_button), "", -1, null);
            // Setting this fragment as target lets the dialog report back to it.
            attachByUrlDialog.setTargetFragment(SyledorCreateFragment.this, 0);
        }
        attachByUrlDialog.show(fm, dialogTag);
    }

}
