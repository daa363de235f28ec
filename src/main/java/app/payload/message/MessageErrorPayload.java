/*
 * Payload carrying an EHAPIError in a public field for receivers to inspect.
 */
package app.payload.message;

import com.application.hunting.network.error.EHAPIError;

public class MessageErrorPayload {
    public EHAPIError error;

    public MessageErrorPayload(EHAPIError error) {
        this.error = error;
    }
}
