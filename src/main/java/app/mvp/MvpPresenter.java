package app.mvp;

/**
 * Presenter contract covering view attach and detach, start and stop, and resume and pause.
 */
public interface MvpPresenter<V extends MvpView> {


    void attachView(V view);

    void onStart();

    void onStop();

    void resume();

    boolean isViewAttached();

    void pause();

    void detachView();
}
