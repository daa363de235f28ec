package api.events.errors;

import com.application.hunting.network.error.EHAPIError;

public class ApiErrorHolder extends app.errors.ApiErrorHolder {
    public ApiErrorHolder(EHAPIError apiError) {
        super(apiError);
    }
}
