package app.mvp;

/**
 * Presenter contract covering view attach and detach, start and stop, and loading.
 */
public interface MvpPresenter<V extends MvpView> {


    void attachView2(V view);

    void onStart();

    void onStop();

    void onDetach();

    boolean isViewAttached();

    void hideLoading();

    void detachView();
}
