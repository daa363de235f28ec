/*
 * Lets an object report whether it can be dismissed.
 */
package app.hunting.user;

public interface Dismissible {
    boolean isDismissible();
}
