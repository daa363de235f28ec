package app.visibility;

/**
 * Default handling of visibility changes for listeners that do not handle them.
 */
public final class VisibilityBinder {

  /**
   * Handles a visibility change for the given listener; does nothing.
   *
   * @param listener the listener that received the change
   * @param visible {@code true} if visible, {@code false} otherwise
   */
  public static void bindVisibility(VisibilityListener listener, boolean visible) {
  }

}
