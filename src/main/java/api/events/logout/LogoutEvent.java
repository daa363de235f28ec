/*
 * Carries an API error type by handing it to ApiErrorHolder and adds no state of its own.
 */
package api.events.logout;

import app.auth.model.ApiErrorHolder;
import com.application.hunting.network.error.EHAPIErrorType;

public class LogoutEvent extends ApiErrorHolder {
    public LogoutEvent(EHAPIErrorType errorType) {
        super(errorType);
    }
}
