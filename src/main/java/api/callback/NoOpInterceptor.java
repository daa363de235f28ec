/*
 * A Retrofit request interceptor that adds no headers and leaves each request unchanged.
 */
package api.callback;

import retrofit.RequestInterceptor;

public class NoOpInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        /** Do nothing */
    }
}
