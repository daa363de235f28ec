/*
 * Presents an invite form where the user enters an email and picks a role, then sends the
 * invitation through the shared API service. onViewCreated binds the views, attaches a new
 * InviteMemberPresenter as a lifecycle observer and starts it. clearForm, an InviteMemberView
 * method, builds the scroll controller and the role spinner, and getInviteData reads the form
 * back. The send button follows isFormValid after each email edit. The presenter holds the
 * callback of the latest send, so a newer send can flag the older one as cancelled.
 */
package com.application.hunting.ui.map.menu_forms;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.model.feed.NewMember$UserRole;
import com.application.hunting.team.members.InviteMemberPresenter;

import app.core.AppPreferences;
import api.callback.ApiRequests;
import app.feed2.FeedInvitation;
import app.di.AppComponent;
import app.team.members.InviteMemberCallback;
import app.team.members.InviteMemberData;
import app.team.members.InviteMemberView;
import app.hunting.map.BaseFragment;
import app.image.util.ShareUtils;
import app.hunting.ui.support.ScrollController;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.Locale;

import retrofit.client.Response;

public class InviteMemberFragment extends BaseFragment implements InviteMemberView {
    public static final String TAG = InviteMemberFragment.class.getName();

    /**
     * Filled from the application component's context provider when the fragment is constructed;
     * the spinner adapter is built with it.
     */
    @Inject
    public Context context = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();

    @BindView(R.id.scroll_view)
    public ScrollView scrollView;
    @BindView(R.id.email_edit_text)
    public EditText emailEditText;
    @BindView(R.id.role_spinner)
    public Spinner roleSpinner;
    @BindView(R.id.send_button)
    public Button sendButton;

    /**
     * Created anew in each onViewCreated; its view field points back here and its responseHolder
     * carries the callback of the latest send.
     */
    public InviteMemberPresenter presenter;
    public Unbinder unbinder;

    /**
     * Built only in clearForm and set back to null in onDestroyView. The visibility handler checks
     * it for null, while onResume and onPause expect clearForm to have run already.
     */
    public ScrollController scrollHelper;
    /**
     * Kept parallel to the spinner adapter: entry i is the role shown at spinner position i, which
     * getInviteData relies on.
     */
    public ArrayList<NewMember$UserRole> roles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_member, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // The presenter gets its view reference before it is added as an observer and started, so
        // it can reach this fragment as soon as it starts.
        presenter = new InviteMemberPresenter();
        Lifecycle lifecycle = getLifecycle();
        presenter.view = this;
        lifecycle.addObserver(presenter);
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollHelper.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        scrollHelper.unregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; the scroll controller is then released and
        // dropped, so a later visibility change skips it.
        unbinder.unbind();
        scrollHelper.release();
        scrollHelper = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists or after it is destroyed, when there is no
        // scroll controller to toggle.
        if (scrollHelper != null) {
            if (isVisibleToUser) scrollHelper.register();
            else scrollHelper.unregister();
        }
        updateGuestHeader();
    }

    @Override
    public void clearForm() {
        // A fresh controller is made on each call, tied to the current activity and scroll view.
        scrollHelper = new ScrollController(getActivity(), scrollView);

        Fragment titleFragment = getChildFragmentManager().findFragmentById(R.id.form_header_fragment);
        if (titleFragment != null) {
            // The third argument decides whether the header stays shown, following
            // shouldShowHeader.
            ShareUtils.hideFragmentByTag(getChildFragmentManager(), titleFragment, shouldShowHeader());
        }

        // The stored role string falls back to "ROLE_USER" when the preference is missing.
        NewMember$UserRole currentRole = NewMember$UserRole.toUserRole(
                AppPreferences.sharedPreferences.getString("userRolePref", "ROLE_USER"));
        roles = new ArrayList<>();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_custom_item);
        adapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
        roleSpinner.setAdapter(adapter);

        // Only guests can be invited, unless the current user is a team admin
        for (NewMember$UserRole role : NewMember$UserRole.values()) {
            if (role.isNotHigherThan(currentRole)) {
                // A role is offered only if it is not above the current role, and then only when
                // it is ROLE_GUEST or the current user is ROLE_TEAMADMIN. A team admin sees every
                // role up to admin, while anyone else sees at most the guest role.
                if (role == NewMember$UserRole.ROLE_GUEST || currentRole == NewMember$UserRole.ROLE_TEAMADMIN) {
                    adapter.add(role.getLocalizedTitle());
                    roles.add(role);
                }
            }
        }

        // With a single entry, for example only ROLE_GUEST, the spinner is disabled because there
        // is nothing to pick.
        boolean hasChoice = adapter.getCount() > 1;
        roleSpinner.setEnabled(hasChoice);
        roleSpinner.setClickable(hasChoice);

        // The button starts disabled while the email is blank.
        sendButton.setEnabled(isFormValid());
        updateGuestHeader();
    }

    @Override
    public InviteMemberData getInviteData() {
        // The spinner position indexes roles directly, so it must be 0 or more, which isFormValid
        // requires before it enables send.
        InviteMemberData data = new InviteMemberData(
                emailEditText.getText().toString(), roles.get(roleSpinner.getSelectedItemPosition()));
        return data;
    }

    @OnClick({R.id.send_button, R.id.fragment_invite_member_root_layout})
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        // Only the send button has a case; a click on the root layout matches none and does
        // nothing.
        switch (view.getId()) {
            case R.id.send_button:
                // Nothing happens when the presenter no longer has its view attached.
                if (presenter.isViewAttached()) {
                    InviteMemberData data = presenter.view.getInviteData();
                    String email = data.email;
                    Enum<?> role = data.role;
                    // A blank email and a malformed email each show their own error dialog; only
                    // an address matching the platform email pattern goes on to be sent.
                    if (ShareUtils.isNullOrBlank(email)) {
                        presenter.view.showErrorDialog(R.string.invite_member_error_empty_email_title,
                                R.string.invite_member_error_empty_email_message);
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        presenter.view.showErrorDialog(R.string.invite_member_error_invalid_email_title,
                                R.string.invite_member_error_invalid_email_message);
                    } else {
                        // Mark a previous request as cancelled before sending a new one
                        ApiRequests.EmptyListener previousCallback = presenter.responseHolder;
                        if (previousCallback != null) {
                            previousCallback.cancelled = true;
                        }
                        FeedInvitation request = new FeedInvitation(email.toLowerCase(Locale.ROOT), role.toString());
                        // The new callback is stored before the request goes out, so a later send
                        // can find it and flag it as cancelled.
                        presenter.responseHolder = new InviteMemberCallback(presenter);
                        presenter.onSuccess();
                        ApiRequests api = EasyhuntApp.apiRequests;
                        ApiRequests.EmptyListener<Response> callback = presenter.responseHolder;
                        api.service.inviteNewMember(request, api.wrap(callback));
                    }
                }
                break;
        }
    }

    @OnTextChanged(value = R.id.email_edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEmailChanged(CharSequence s) {
        // Runs after every edit of the email field, so clearing the field disables send again.
        sendButton.setEnabled(isFormValid());
    }

    public final boolean shouldShowHeader() {
        // Missing arguments and a missing "SHOW_HEADER_ARG" both count as showing the header.
        return getArguments() == null || getArguments().getBoolean("SHOW_HEADER_ARG", true);
    }

    public final boolean isFormValid() {
        // Only checks that the email is not blank and that a role is selected; the email format is
        // checked at send time.
        return !ShareUtils.isNullOrBlank(emailEditText.getText().toString())
                && roleSpinner.getSelectedItemPosition() >= 0;
    }

    public final void updateGuestHeader() {
        // When the header is hidden, the toolbar and a toast with the translated invite-guest text
        // are shown instead, but only while the fragment is visible to the user.
        if (!shouldShowHeader() && getUserVisibleHint()) {
            setToolbarVisible(true);
            showToast(textFormatter.getTranslatedString(R.string.menu_invite_guest));
        }
    }
}
