package api.callback;

import com.application.hunting.network.error.EHAPIError;

import app.feed2.CountriesLanguages;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands over only the country list of a countries-and-languages reply. The languages part is not
 * passed on.
 */
public class CountriesCallback implements Callback<CountriesLanguages> {
    public final ApiRequests client;

    public final ApiRequests.Listener listener;

    /**
     * Forwards the countries of the result to the registered {@link ApiRequests.Listener}.
     * On failure, an API error is reported to the listener before the client handles the error.
     */
    public CountriesCallback(ApiRequests client, ApiRequests.Listener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void success(CountriesLanguages response, Response rawResponse) {
        if (listener != null) {
            listener.onSuccess(response.countries);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (listener != null) {
            // With no listener, API errors are not reported to anyone but the client.
            if (error.getCause() instanceof EHAPIError) {
                listener.onError((EHAPIError) error.getCause());
            }
        }
        // Runs on every failure, with or without a listener.
        client.handleError(error);
    }
}
