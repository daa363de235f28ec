/*
 * Wraps one EHAPIError in a mutable public field set by the constructor.
 */
package app.errors;

import com.application.hunting.network.error.EHAPIError;

public class ApiErrorHolder {
    public EHAPIError apiError;

    public  ApiErrorHolder(EHAPIError apiError) {
        this.apiError = apiError;
    }

}
