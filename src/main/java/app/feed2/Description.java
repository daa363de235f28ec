/*
 * Wraps one description string. TeamGroupDescription extends it with team and group ids.
 */
package app.feed2;

public class Description {
    public String description;

    public Description(String description) {
        this.description = description;
    }
}
