/*
 * View contract that shows receiver choices and a range, and returns the current selection.
 */
package app.feed.receivers;

import app.mvp.MvpView;

public interface PostReceiversView extends MvpView {

    void setReceivers(PostReceiverSelection selection);

    void setRange(long initialRangeIdx, long rangeSelectionIdx);

    PostReceiverSelection getSelection();

}
