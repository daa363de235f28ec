/*
 * View contract that can display a report error from its cause text.
 */
package app.feed.report;

import app.mvp.MvpView;

public interface ReportErrorView extends MvpView {
    void showError3(String causeString);
}
