package app.visibility;

/**
 * Callback interface for UI visibility changes.
 */
public interface VisibilityListener {

  /**
   * Called when the visibility changes.
   *
   * @param visible {@code true} if visible, {@code false} otherwise
   */
  void onVisibilityChanged(boolean visible);

  /**
   * Called when the element becomes hidden.
   *
   * @param visible visibility flag
   */
  void onHidden(boolean visible);

  /**
   * Called when the element becomes visible.
   *
   * @param visible visibility flag
   */
  void onShown(boolean visible);

  /**
   * Called when the preview visibility changes.
   *
   * @param visible {@code true} if visible, {@code false} otherwise
   */
  void onPreviewVisible(boolean visible);

}
