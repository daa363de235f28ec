/*
 * Mutable holder for one int value, which callers can replace.
 */
package app.dialogs;

public class IdHolder {

    public int value;

    public IdHolder(int value) {
        this.value = value;
    }
}
