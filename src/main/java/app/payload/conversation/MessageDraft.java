/*
 * Payload for composing a message: a title, the body text and a list of attachment Uris, each
 * stored exactly as given.
 */
package app.payload.conversation;

import android.net.Uri;

import java.util.List;

public class MessageDraft {
    public String title;
    public String body;
    public List<Uri> attachments;

    public MessageDraft(String title, String body, List<Uri> attachments) {
        this.title = title;
        this.body = body;
        this.attachments = attachments;
    }
}
