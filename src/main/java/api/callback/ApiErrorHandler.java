/*
 * Turns each failed Retrofit call into an EHAPIError that carries a typed category, the original
 * RetrofitError and, when a response came back, its HTTP status. Network failures are classified
 * first. Otherwise the body is parsed as an ErrorResponse and its exception name is mapped to a
 * type, and if that parse or lookup throws, the body is parsed again as an OAuthError. Callbacks
 * in this package read the result back through error.getCause().
 */
package api.callback;

import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.network.error.EHAPIErrorType;

import app.hunting.payload.ErrorResponse;
import app.hunting.payload.OAuthError;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * based on the response, we determine the type of ApiError that should be
 * sent to the app.
 */
public class ApiErrorHandler implements ErrorHandler {

    /**
     * Returns the EHAPIError in place of the RetrofitError it receives. The type stays
     * GENERIC_ERROR whenever no rule below matches.
     */
    @Override
    public Throwable handleError(RetrofitError error) {
        EHAPIErrorType errorType;
        EHAPIError apiError;
        // Connection-level failures have no response to inspect, so they get NETWORK_ERROR and no
        // status code.
        if (error.isNetworkError()) {
            errorType = EHAPIErrorType.NETWORK_ERROR;
            apiError = new EHAPIError(errorType, error);
        } else {
            Response response = error.getResponse();
            if (response != null) {
                if (response.getBody() != null) {
                    // Starting value, kept when the server sends an exception name that no case
                    // lists.
                    errorType = EHAPIErrorType.GENERIC_ERROR;
                    try {
                        // Any exception from here to the end of the switch moves control to the
                        // OAuth fallback below. Examples are a body that does not parse, a null
                        // error object, or a null exception name reaching the switch.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                        /*
                         * Compare known exception names with the exception received from server
						 */
                            String exception = errorResponse.error.exception;
                            switch (exception) {
								/* Regular error details */
                                case "UnathorizedException":
                                    errorType = EHAPIErrorType.UNAUTHORIZED_ERROR;
                                    break;
                                case "AlreadyMemberException":
                                    errorType = EHAPIErrorType.ALREADY_MEMBER_EXCEPTION;
                                    break;
                                case "InvalidUsernameOrPasswordException":
                                    // Only this exact message yields ACCOUNT_DOES_NOT_EXIST_ERROR.
                                    // Any other text, including a differently worded one, yields
                                    // WRONG_PASSWORD_ERROR, and a null message throws into the
                                    // fallback.
                                    if (errorResponse.error.errorMessage.equals("The email/username does not exist")) {
                                        errorType = EHAPIErrorType.ACCOUNT_DOES_NOT_EXIST_ERROR;
                                    } else {
                                        errorType = EHAPIErrorType.WRONG_PASSWORD_ERROR;
                                    }
                                    break;
                                case "KickedOutException":
                                    errorType = EHAPIErrorType.KICKED_OUT_ERROR;
                                    break;
                                case "InvalidDataException":
                                    errorType = EHAPIErrorType.INVALID_DATA_EXCEPTION;
                                    break;
                                case "DuplicateAccountException":
                                    errorType = EHAPIErrorType.DUPLICATE_ACCOUNT_EXCEPTION;
                                    break;
                                case "DuplicateGuestAccountException":
                                    errorType = EHAPIErrorType.DUPLICATE_GUEST_ACCOUNT_ERROR;
                                    break;

                                case "NeedActivationException":
                                    errorType = EHAPIErrorType.NEED_ACTIVATION_EXCEPTION;
                                    break;


                                case "SocialAccountNotConnectedException":
                                    errorType = EHAPIErrorType.SOCIAL_ACCOUNT_NOT_CONNECTED_EXCEPTION;
                                    break;
                                case "NotHavePermissionException":
                                    errorType = EHAPIErrorType.NOT_HAVE_PERMISSION_ERROR;
                                    break;
                                case "NotOnlineException":
                                    errorType = EHAPIErrorType.NOT_ONLINE_ERROR;
                                    break;

                                // Both server exceptions map to the same NON_PREMIUM_USER_ERROR
                                // type.
                                case "NotFoundTeamException":
                                case "FreeUserNotAllowedException":
                                    errorType = EHAPIErrorType.NON_PREMIUM_USER_ERROR;
                                    break;
                                default:
                                    // keep default generic error
                            }
                        }
                    } catch (Exception e) {
                        try {
                            // Second attempt for bodies that are not an ErrorResponse. Only the
                            // value invalid_token changes the type, so any other OAuth error stays
                            // GENERIC_ERROR.
                            OAuthError oAuthError = (OAuthError) error.getBodyAs(OAuthError.class);
                            if (oAuthError != null) {
                                String error1 = oAuthError.error;
                                switch (error1) {
                                    case "invalid_token":
                                        errorType = EHAPIErrorType.ZENDESK_INVALID_TOKEN_ERROR;
                                        break;
                                }
                            }
                        } catch (Exception e1) {
                            String message = e.getMessage();
                            // Reached only when the body matches neither format, so the error is
                            // reported as INTERNAL_SERVER_ERROR whatever the status.
                            errorType = EHAPIErrorType.INTERNAL_SERVER_ERROR;
                        }
                    }

                    // The status is attached here and in the empty-body branch, but not for
                    // network errors or a missing response.
                    apiError = new EHAPIError(errorType, error, response.getStatus());
                } else {
                    // Response body is empty
                    apiError = new EHAPIError(EHAPIErrorType.GENERIC_ERROR, error, response.getStatus());
                }
            } else {
                // A non-network failure without a response still yields an error, typed
                // GENERIC_ERROR and with no status.
                apiError = new EHAPIError(EHAPIErrorType.GENERIC_ERROR, error);
            }
        }
        return apiError;
    }

}
