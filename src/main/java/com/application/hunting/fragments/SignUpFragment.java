/*
 * Builds and runs the sign-up screen. onCreateView finds the four text inputs inside their
 * sub-layouts and sets translated hints. onViewCreated wires the buttons, text watcher and
 * per-field focus listeners, builds the linked terms text and creates the form. SignUpForm is a
 * shared snapshot of the inputs, and each check re-reads the views into it before judging them.
 * FieldFocusListener shows a field's error when focus leaves it, and attemptSignUp either sends a
 * registration request behind a progress dialog or shows an alert.
 */
package com.application.hunting.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.LoginActivity;
import com.application.hunting.utils.ui.DialogUtils;

import app.hunting.map.BackClickListener;
import app.hunting.map.BaseFeedFragment;
import app.hunting.map.SignUpCallback;
import app.hunting.map.SignUpCheckedListener;
import app.hunting.core.ui.SignUpEditorActionListener;
import app.hunting.map.SignUpPhotoClickListener;
import app.hunting.map.SignUpTextWatcher;
import api.callback.ApiRequests;
import api.callback.ResponseOnlyCallback;
import app.hunting.payload.RegistrationRequest;
import app.translation.ui.TranslationHolder;
import app.translation.ui.TranslationManager;
import app.translation.ui.TranslationState;
import app.image.util.ShareUtils;

import java.util.Locale;

import roboguice.inject.InjectView;

/**
 * Fragment with the account sign-up form.
 */
public class SignUpFragment extends BaseFeedFragment implements
        TranslationHolder {
    @InjectView(R.id.signupFragmentDismissModalButton)
    public ImageButton closeButton;
    @InjectView(R.id.approveTextView)
    public TextView approveTextView;
    @InjectView(R.id.approveCheckBox)
    public CheckBox approveCheckBox;
    @InjectView(R.id.approveErrorTextView)
    public TextView approveErrorTextView;
    @InjectView(R.id.signupFragmentToolbarSendButton)
    public Button toolbarSendButton;
    @InjectView(R.id.signupFragmentBottomSendButton)
    public Button bottomSendButton;
    /**
     * These four inputs and their error views are assigned in onCreateView, not injected. Each one
     * sits in a copy of the same sub-layout, so their child ids repeat and must be looked up
     * inside each container.
     */
    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText emailEditText;
    public EditText passwordEditText;
    // Validation
    public TextView firstNameErrorView;
    public TextView lastNameErrorView;
    public TextView emailErrorView;
    public TextView passwordErrorView;
    /**
     * Null until the end of onViewCreated, and attemptSignUp and every FieldFocusListener
     * dereference it. Each of them calls readFields first, so values never go stale between
     * checks.
     */
    public SignUpForm form;
    /**
     * Handed to the translation layer through getState, which makes this fragment a
     * TranslationHolder.
     */
    public TranslationState loginState = new TranslationState();
    public TranslationManager stringProvider = TranslationManager.getInstance();

    /**
     * Snapshots the inputs and sends the request only if every field passes isValid. The progress
     * dialog and the alert need the host to be a LoginActivity; with any other host the request is
     * still sent, but no dialog appears.
     */
    public static void attemptSignUp(SignUpFragment fragment) {
        // Store values at the time of the login attempt.
        SignUpForm form = fragment.form;
        form.readFields(fragment);
        if (form.isValid()) {
            ShareUtils.hideKeyboardForActivity(fragment.getActivity());
            if (fragment.getActivity() instanceof LoginActivity) {
                LoginActivity loginActivity = (LoginActivity) fragment.getActivity();
                loginActivity.showProgress(R.string.signup_progress_dialog_title, R.string.signup_progress_dialog_message);
            }
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            String email = fragment.emailEditText.getText().toString()
                    .toLowerCase(Locale.ROOT);
            String password = fragment.passwordEditText.getText().toString();
            String firstName = fragment.firstNameEditText.getText().toString();
            String lastName = fragment.lastNameEditText.getText().toString();
            // The language code of the device's default locale goes along with the registration,
            // for example "sv" or "en".
            String language = Locale.getDefault().getLanguage();
            SignUpCallback callback = new SignUpCallback(fragment);
            RegistrationRequest request = new RegistrationRequest(email, password, firstName, lastName, language);
            request.toString();
            apiRequests.service.signUp(request, new ResponseOnlyCallback(apiRequests, callback));
        } else {
            // Invalid input never reaches the API. Any open progress dialog is hidden before the
            // translated alert is shown.
            if (fragment.getActivity() instanceof LoginActivity) {
                LoginActivity loginActivity = (LoginActivity) fragment.getActivity();
                String title = fragment.stringProvider.getTranslatedString(R.string.signup_error_invalid_fields_title);
                String message = fragment.stringProvider.getTranslatedString(R.string.signup_error_invalid_fields_message);
                loginActivity.hideProgressDialog();
                DialogUtils.showAlertDialog(loginActivity, title, message);
            }
        }
    }

    /**
     * getActivity() is null when the fragment is detached, and instanceof is false for null, so
     * nothing happens then.
     */
    public static void dismissProgress(SignUpFragment fragment) {
        if (fragment.getActivity() instanceof LoginActivity) {
            ((LoginActivity) fragment.getActivity()).hideProgressDialog();
        }
    }
    /**
     * Returns only an opening anchor tag, so the caller must add "</a>" after the link text. A "/"
     * is inserted only when neither the base URL ends with one nor the link starts with one. For
     * example, base "B" with "eula" gives "B/eula", while base "B" with "/eula" gives "B/eula"
     * with no separator added.
     */
    public final String buildLink(String link) {
        String baseUrl = getString(R.string.easyhunt_base_url);
        return String.format(
                "<a href=\"%s%s%s\">",
                baseUrl,
                baseUrl.endsWith("/") || link.startsWith("/") ? "" : "/",
                link
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signup, container,
                false);

        // The four inputs repeat this pattern: find the container, then its edit text and error
        // view by the shared inner ids, then set a translated hint.
        View inputField = rootView
                .findViewById(R.id.signupFirstnameInputField);
        firstNameEditText = (EditText) inputField
                .findViewById(R.id.signupInputFieldEditText);
        firstNameErrorView = (TextView) inputField
                .findViewById(R.id.signupInputFieldErrorTextView);
        firstNameEditText.setHint(stringProvider.getTranslatedString(R.string.firstname));

        inputField = rootView.findViewById(R.id.signupLastnameInputField);
        lastNameEditText = (EditText) inputField
                .findViewById(R.id.signupInputFieldEditText);
        lastNameErrorView = (TextView) inputField
                .findViewById(R.id.signupInputFieldErrorTextView);
        lastNameEditText.setHint(stringProvider.getTranslatedString(R.string.lastname));

        inputField = rootView.findViewById(R.id.signupEmailInputField);
        emailEditText = (EditText) inputField
                .findViewById(R.id.signupInputFieldEditText);
        emailErrorView = (TextView) inputField
                .findViewById(R.id.signupInputFieldErrorTextView);
        // TYPE_CLASS_TEXT is OR-ed with the variation because a variation alone does not select a
        // text keyboard. The password variation below masks the typed characters.
        emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        emailEditText.setHint(stringProvider.getTranslatedString(R.string.email));

        inputField = rootView.findViewById(R.id.signupPasswordInputField);
        passwordEditText = (EditText) inputField
                .findViewById(R.id.signupInputFieldEditText);
        passwordErrorView = (TextView) inputField
                .findViewById(R.id.signupInputFieldErrorTextView);
        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordEditText.setHint(stringProvider.getTranslatedString(R.string.password_hint));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both send buttons start disabled, and nothing in this method enables them. They share a
        // single click listener.
        toolbarSendButton.setEnabled(false);
        bottomSendButton.setEnabled(false);

        SignUpPhotoClickListener clickListener = new SignUpPhotoClickListener(this);
        toolbarSendButton.setOnClickListener(clickListener);
        bottomSendButton.setOnClickListener(clickListener);

        closeButton.setOnClickListener(new BackClickListener(this));

        SignUpTextWatcher textWatcher = new SignUpTextWatcher(this);
        firstNameEditText.addTextChangedListener(textWatcher);
        lastNameEditText.addTextChangedListener(textWatcher);
        emailEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);

        // Each focus listener is given the edit text, error view and field kind it judges. The
        // checkbox listener gets null for the edit text and relies only on the form snapshot.
        firstNameEditText.setOnFocusChangeListener(new FieldFocusListener(firstNameEditText, firstNameErrorView, InputField.FIRST_NAME));
        lastNameEditText.setOnFocusChangeListener(new FieldFocusListener(lastNameEditText, lastNameErrorView, InputField.LAST_NAME));
        emailEditText.setOnFocusChangeListener(new FieldFocusListener(emailEditText, emailErrorView, InputField.EMAIL));
        passwordEditText
                .setOnFocusChangeListener(new FieldFocusListener(passwordEditText, passwordErrorView, InputField.PASSWORD));
        passwordEditText.setOnEditorActionListener(new SignUpEditorActionListener(this));

        // Buils links to eula
        String approveText = String.format(
                "%s %s%s%s %s %s%s%s",
                stringProvider.translate(R.string.login_text_eula_approve),buildLink("/eula"), stringProvider.translate(R.string.login_text_eula_terms_conditions), "</a>",
                stringProvider.translate(R.string.login_text_eula_and), buildLink("/pp"), stringProvider.translate(R.string.login_text_eula_privacy_policy), "</a>"
        );
        approveTextView.setText(Html.fromHtml(approveText));
        approveTextView.setMovementMethod(LinkMovementMethod.getInstance());

        approveCheckBox.setChecked(false);
        approveCheckBox.setOnFocusChangeListener(new FieldFocusListener(null, approveErrorTextView, InputField.APPROVE));
        approveCheckBox.setOnCheckedChangeListener(new SignUpCheckedListener(this));

        // Puts the caret in the first field. The form is created only after this, from the views'
        // current contents.
        firstNameEditText.requestFocus();

        form = new SignUpForm().readFields(this);
    }

    @Override
    public TranslationState getState() {
        return loginState;
    }

    public enum InputField {
        FIRST_NAME, LAST_NAME, EMAIL, PASSWORD, APPROVE
    }

    /**
     * Validates one field when it loses focus and hides its error while it has focus. The error
     * text is chosen first, and then the field's check alone decides whether that text is shown.
     */
    public class FieldFocusListener implements View.OnFocusChangeListener {
        public final EditText editText;
        public final TextView errorView;
        public final InputField inputField;

        public FieldFocusListener(EditText editText, TextView errorView, InputField inputField) {
            this.editText = editText;
            this.errorView = errorView;
            this.inputField = inputField;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                // Despite the name, this is true when the field passes its check. For example, a
                // non-empty first name sets it to true, which hides the error view at the end.
                final boolean errorFound;
                form.readFields(SignUpFragment.this);
                switch (inputField) {
                    case FIRST_NAME:
                        errorFound = !TextUtils.isEmpty(form.firstName);
                        break;
                    case LAST_NAME:
                        errorFound = !TextUtils.isEmpty(form.lastName);
                        break;
                    case EMAIL:
                        errorFound = form.isEmailValid();
                        break;
                    case PASSWORD:
                        errorFound = form.isPasswordValid();
                        break;
                    case APPROVE:
                        errorFound = form.approved;
                        break;
                    // Every InputField constant has its own case above, so this branch only keeps
                    // the final variable definitely assigned.
                    default:
                        errorFound = true;
                        break;
                }
                if(inputField == InputField.EMAIL) {
                    form.readFields(SignUpFragment.this);
                    boolean characters_not_allowed = form.email.matches(".*[ÅÄÖåäö].*");
                    form.readFields(SignUpFragment.this);
                    boolean email_empty = TextUtils.isEmpty(form.email);
                    if (characters_not_allowed) {
                        errorView.setText(stringProvider.translate(R.string.signup_email_bad_characters));
                    } else if (email_empty) {
                        errorView.setText(stringProvider.translate(R.string.signup_cannot_be_empty));
                    } else {
                        errorView.setText(stringProvider.translate(R.string.signup_email_error_text));
                    }
                }
                if(inputField == InputField.PASSWORD) {
                    form.readFields(SignUpFragment.this);
                    // Lengths from 1 to 5 get the too-short text. An empty field gets the
                    // cannot-be-empty text. A length of 6 or more also gets that text, but the
                    // error view stays hidden because isPasswordValid passed.
                    boolean password_bad =  form.password.length() < 6 && form.password.length() != 0;
                    if (password_bad) {
                        errorView.setText(stringProvider.translate(R.string.signup_password_error_text));
                    } else {
                        errorView.setText(stringProvider.translate(R.string.signup_cannot_be_empty));
                    }
                }

                errorView.setVisibility(errorFound ? View.GONE : View.VISIBLE);

            } else {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds plain copies of the inputs so validation never touches views directly. This also lets
     * attemptSignUp and the focus listeners share one set of rules.
     */
    public static class SignUpForm {
        public String firstName;
        public String lastName;
        public String email;
        public String password;
        public boolean approved;

        /**
         * All five conditions must hold, and && stops at the first one that fails.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(firstName) &&
                    !TextUtils.isEmpty(lastName) &&
                    isEmailValid() &&
                    isPasswordValid() &&
                    approved;
        }

        public final boolean isEmailValid() {
            // Uses Android's built-in email-address pattern, and the whole string must match.
            return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }

        public final boolean isPasswordValid() {
            // The minimum length is six characters. For example, "abc12" fails with a length of 5,
            // and "abc123" passes.
            return !TextUtils.isEmpty(password) && password.length() >= 6;
        }

        /**
         * Overwrites every field from the current view state and returns this, so creation and the
         * first read can be chained.
         */
        public SignUpForm readFields(SignUpFragment fragment) {
            firstName = fragment.firstNameEditText.getText().toString();
            lastName = fragment.lastNameEditText.getText().toString();
            email = fragment.emailEditText.getText().toString();
            password = fragment.passwordEditText.getText().toString();
            approved = fragment.approveCheckBox.isChecked();
            return this;
        }
    }
}
