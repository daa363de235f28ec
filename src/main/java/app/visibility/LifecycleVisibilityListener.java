/*
 * Drives a presenter from visibility callbacks with two flags: visibleNow records that onStart ran
 * while the view was attached and visible, and started tracks whether resume has run since the
 * last pause. Resume and pause fire only after that start.
 */
package app.visibility;

import app.mvp.BasePresenter;

/**
 * Manages presenter lifecycle based on visibility changes.
 */
public class LifecycleVisibilityListener implements VisibilityListener {

  public boolean visibleNow;
  public boolean started;

  /** Presenter managed by this listener. */
  public BasePresenter presenter;

  /**
   * Creates a listener for the given presenter.
   *
   * @param presenter presenter whose lifecycle is controlled
   */
  public LifecycleVisibilityListener(BasePresenter presenter) {
    if (presenter == null) {
      throw new IllegalArgumentException("Argument 'presenter' cannot be null");
    }
    visibleNow = false;
    started = false;
    this.presenter = presenter;
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    // Starting first lets one visible event both start and resume: attached and visible gives
    // onStart, then resume, leaving both flags true.
    updateVisibility(visible);
    if (visible) {
      if (visibleNow && !started) {
        presenter.resume();
        started = true;
      }
    } else {
      if (visibleNow && started) {
        presenter.pause();
        started = false;
      }
    }
  }

  @Override
  public void onHidden(boolean visible) {
    if (visibleNow && started) {
      presenter.pause();
      started = false;
    }
  }

  @Override
  public void onShown(boolean visible) {
    if (visibleNow && !started) {
      presenter.resume();
      started = true;
    }
  }

  @Override
  public void onPreviewVisible(boolean visible) {
    updateVisibility(visible);
  }

  public final void updateVisibility(boolean visible) {
    // When the view is not attached nothing changes, so a later visible event retries the start;
    // nothing here resets visibleNow.
    if (presenter.isViewAttached() && visible) {
      if (!visibleNow) {
        presenter.onStart();
        visibleNow = true;
        started = false;
      }
    }
  }

}
