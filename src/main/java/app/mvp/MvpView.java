/*
 * Callbacks a presenter uses to report an error message or code, success, and the end of loading.
 */
package app.mvp;

public interface MvpView {

    void showError(String error);
    void showErrorCode(int errorCode);
    void hideLoading();

    void showSuccess();

}
