/*
 * Mutable box for one String; whoever holds it can reassign val.
 */
package app.dialogs;

public class StringHolder {

    public String val;

    public StringHolder(String val) {
        this.val = val;
    }
}
