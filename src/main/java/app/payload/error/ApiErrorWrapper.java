/*
 * Event type whose single constructor takes an EHAPIError value.
 */
package app.payload.error;

import com.application.hunting.network.error.EHAPIError;

public class ApiErrorWrapper {
    public ApiErrorWrapper(EHAPIError error) {
    }
}
