/*
 * Wraps one EHAPIError in a mutable public field set by the constructor.
 */
package app.feed;

import com.application.hunting.network.error.EHAPIError;

public class FeedErrorHolder {
    public EHAPIError apiError;

    public FeedErrorHolder(EHAPIError apiError) {
        this.apiError = apiError;
    }
}
