/*
 * Lists the error categories the app can report, each holding a title and a message read from
 * string resources when the enum class is first initialised. Callers do not get those stored
 * strings directly: title() and message() pass them through TranslationManager on every call, and
 * message() appends any extra parts separated by single spaces. fromRetrofitError recovers a
 * category only when a RetrofitError directly wraps an EHAPIError, which links this enum back to
 * EHAPIError.
 */
package com.application.hunting.network.error;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.translation.ui.TranslationManager;

import retrofit.RetrofitError;

public enum EHAPIErrorType {

    /**
     * Every constant's strings are resolved during enum class initialisation, so the resources
     * must be reachable before any code first touches this type.
     */
    GENERIC_ERROR(
            EasyhuntApp.y.getString(R.string.error_generic_title),
            EasyhuntApp.y.getString(R.string.error_generic_message)),

    NETWORK_ERROR(
            EasyhuntApp.y.getString(R.string.error_network_title),
            EasyhuntApp.y.getString(R.string.error_network_message)),

    UNAUTHORIZED_ERROR(
            EasyhuntApp.y.getString(R.string.error_unauthorized_title),
            EasyhuntApp.y.getString(R.string.error_unauthorized_message)),

    ACCOUNT_DOES_NOT_EXIST_ERROR(
            EasyhuntApp.y.getString(R.string.error_account_does_not_exist_title),
            EasyhuntApp.y.getString(R.string.error_account_does_not_exist_message)),

    WRONG_PASSWORD_ERROR(
            EasyhuntApp.y.getString(R.string.error_wrong_password_title),
            EasyhuntApp.y.getString(R.string.error_wrong_password_message)),

    KICKED_OUT_ERROR(
            EasyhuntApp.y.getString(R.string.error_kicked_out_title),
            EasyhuntApp.y.getString(R.string.error_kicked_out_message)),

    DUPLICATE_GUEST_ACCOUNT_ERROR(
            EasyhuntApp.y.getString(R.string.error_duplicate_guest_account_title),
            EasyhuntApp.y.getString(R.string.error_duplicate_guest_account_message)),

    INTERNAL_SERVER_ERROR(
            EasyhuntApp.y.getString(R.string.error_internal_server_error_title),
            EasyhuntApp.y.getString(R.string.error_internal_server_error_message)),

    NON_PREMIUM_USER_ERROR(
            EasyhuntApp.y.getString(R.string.error_basic_user_title),
            EasyhuntApp.y.getString(R.string.error_basic_user_message)),


    AUTOMATIC_LOGOUT(
            EasyhuntApp.y.getString(R.string.battery_automatic_logout_dialog_title),
            EasyhuntApp.y.getString(R.string.battery_automatic_logout_dialog_message)),

    APP_KILLED_ERROR(
            EasyhuntApp.y.getString(R.string.error_app_killed_title),
            EasyhuntApp.y.getString(R.string.error_app_killed_message)),

    DUPLICATE_ACCOUNT_EXCEPTION(
            EasyhuntApp.y.getString(R.string.error_duplicate_account_title),
            EasyhuntApp.y.getString(R.string.error_duplicate_account_message)),

    INVALID_DATA_EXCEPTION(
            EasyhuntApp.y.getString(R.string.error_invalid_data_title),
            EasyhuntApp.y.getString(R.string.error_invalid_data_message)),

    ALREADY_MEMBER_EXCEPTION(
            EasyhuntApp.y.getString(R.string.invite_member_error_already_member_title),
            EasyhuntApp.y.getString(R.string.invite_member_error_already_member_message)),

    /**
     * The only constant built with extras; message() yields the translated first part, a space,
     * then the translated second part.
     */
    NEED_ACTIVATION_EXCEPTION(
            EasyhuntApp.y.getString(R.string.error_needs_activation_title),
            EasyhuntApp.y.getString(R.string.error_needs_activation_message_pt1),
            EasyhuntApp.y.getString(R.string.error_needs_activation_message_pt2)),

    /**
     * Reuses the wrong-password title, so this category and WRONG_PASSWORD_ERROR show the same
     * heading.
     */
    SOCIAL_ACCOUNT_NOT_CONNECTED_EXCEPTION(
            EasyhuntApp.y.getString(R.string.error_wrong_password_title),
            EasyhuntApp.y.getString(R.string.error_social_account_not_connected_exception_message)),

    NOT_HAVE_PERMISSION_ERROR(
            EasyhuntApp.y.getString(R.string.error_not_have_permission_title),
            EasyhuntApp.y.getString(R.string.error_not_have_permission_message)),

    NOT_ONLINE_ERROR(
            EasyhuntApp.y.getString(R.string.error_not_online_title),
            EasyhuntApp.y.getString(R.string.error_not_online_message)),
    ZENDESK_INVALID_TOKEN_ERROR(
            EasyhuntApp.y.getString(R.string.error_zendesk_invalid_token_title),
            EasyhuntApp.y.getString(R.string.error_zendesk_invalid_token_message));
    public final String title;
    public final String message;
    /**
     * Stays null for constants built with the two-argument constructor; message() checks for null
     * and for an empty array before appending.
     */
    public String[] extras;
    /**
     * Each constant takes the TranslationManager instance once, when the constant is created,
     * rather than on each call.
     */
    public TranslationManager translationHelper = TranslationManager.getInstance();

    EHAPIErrorType(String title, String message) {
        this.title = title;
        this.message = message;
    }

    EHAPIErrorType(String title, String message, String...extras){
        this.title = title;
        this.message = message;
        this.extras = extras;
    }

    public static EHAPIErrorType fromRetrofitError(RetrofitError retrofitError) {
        // Looks only one level down: a category is found when the direct cause is an EHAPIError,
        // and any other cause, including null, returns null, so callers must handle null.
        Throwable cause = retrofitError.getCause();
        if (cause instanceof EHAPIError) {
            return ((EHAPIError) cause).getErrorType();
        }
        return null;
    }

    public String message() {
        // Translation happens here rather than in the constructor, so the returned text follows
        // whatever TranslationManager gives at call time.
        String translatedMessage = translationHelper.translateText(this.message);
        if (extras != null && extras.length > 0) {
            StringBuilder sb = new StringBuilder(translatedMessage);
            for (String extra : extras) {
                // Each extra is translated on its own and joined with one space; message "A" with
                // extra "B" becomes translate("A") + " " + translate("B").
                sb.append(" ").append(translationHelper.translateText(extra));
            }
            translatedMessage = sb.toString();
        }
        return translatedMessage;
    }

    public String title() {
        return translationHelper.translateText(this.title);
    }
}
