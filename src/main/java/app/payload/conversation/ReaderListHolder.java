/*
 * Payload wrapping a list of item readers; the caller's list reference is kept rather than copied.
 */
package app.payload.conversation;

import com.application.hunting.dao.EHSyledorConversationItemReader;

import java.util.List;

public class ReaderListHolder {
    public List<EHSyledorConversationItemReader> readers;

    public ReaderListHolder(List<EHSyledorConversationItemReader> readers) {
        this.readers = readers;
    }
}
