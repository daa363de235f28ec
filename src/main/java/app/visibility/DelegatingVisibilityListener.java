package app.visibility;

import app.mvp.BasePresenter;

/**
 * Forwards visibility callbacks to a presenter.
 */
public class DelegatingVisibilityListener implements VisibilityListener {

  /** Presenter receiving lifecycle callbacks. */
  public BasePresenter presenter;

  /**
   * Creates a delegating listener bound to the provided presenter.
   *
   * @param presenter presenter that will receive lifecycle callbacks, must not be {@code null}
   */
  public DelegatingVisibilityListener(BasePresenter presenter) {
    if (presenter == null) {
      throw new IllegalArgumentException("Argument 'presenter' cannot be null");
    }
    this.presenter = presenter;
  }

  /**
   * Each callback forwards unconditionally, with no state tracking, so repeated callbacks reach
   * the presenter every time.
   */
  @Override
  public void onHidden(boolean visible) {
    presenter.pause();
  }

  @Override
  public void onShown(boolean visible) {
    presenter.resume();
  }

  @Override
  public void onPreviewVisible(boolean visible) {
    presenter.onStart();
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    // VisibilityBinder.bindVisibility has an empty body, so this callback has no effect on the
    // presenter.
    VisibilityBinder.bindVisibility(this, visible);
  }

}
