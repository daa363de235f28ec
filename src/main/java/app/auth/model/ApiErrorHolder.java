/*
 * Wraps one API error type in a mutable holder object.
 */
package app.auth.model;

import com.application.hunting.network.error.EHAPIErrorType;

public class ApiErrorHolder {
    public EHAPIErrorType errorType;

    public ApiErrorHolder(final EHAPIErrorType errorType) {
        this.errorType = errorType;
    }
}
