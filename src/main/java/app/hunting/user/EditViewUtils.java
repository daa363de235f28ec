/*
 * apply has an empty body, so calling it has no effect.
 */
package app.hunting.user;

public final class EditViewUtils {

    public static void apply(UserEditPresenter presenter, int index) {
    }
}
