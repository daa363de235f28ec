/*
 * Carries a message text and an error flag; only the text has a getter, and both fields stay
 * public.
 */
package app.hunt.common.events.menu;

public class SnackbarMessageEvent {
    public String text;
    public boolean isError;

    public SnackbarMessageEvent(String text, boolean isError) {
        this.text = text;
        this.isError = isError;
    }

    public String getText() {
        return text;
    }
}
