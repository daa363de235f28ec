/*
 * Shows an editable copy of an existing feed comment and hands the edited text back to the
 * fragment that opened it. newInstance stores the entry id, comment id and original text in the
 * arguments, and onViewCreated binds the input, reads the ids and puts the text into the field.
 * The menu's update action stays disabled while the input is empty. Selecting it sends the ids and
 * the current text to the target fragment's onActivityResult with RESULT_OK. The keyboard is shown
 * when the fragment becomes visible and hidden on stop or submit.
 */
package com.application.hunting.fragments.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;

import app.hunting.map.BaseFragment;
import app.hunting.common.fragments.feed.CommentTextWatcher;
import app.image.util.ShareUtils;
import app.util.CommonUtils;

public class UpdateFeedCommentFragment extends BaseFragment {

  public static final String TAG = UpdateFeedCommentFragment.class.getName();
  public static final String CANONICAL_NAME = UpdateFeedCommentFragment.class.getCanonicalName();
  /**
   * Result extra keys are built from the canonical class name plus a suffix, and the receiving
   * fragment must read these same constants.
   */
  public static final String EXTRA_FEED_ENTRY_ID =
      CommonUtils.appendTwoStrings(new StringBuilder(), CANONICAL_NAME, ".EXTRA_FEED_ENTRY_ID");
  public static final String EXTRA_COMMENT_ID =
      CommonUtils.appendTwoStrings(new StringBuilder(), CANONICAL_NAME, ".EXTRA_COMMENT_ID");
  public static final String EXTRA_COMMENT_TEXT =
      CommonUtils.appendTwoStrings(new StringBuilder(), CANONICAL_NAME, ".EXTRA_COMMENT_TEXT");

  /**
   * Argument keys are used only between newInstance and onViewCreated.
   */
  private static final String ARG_FEED_ENTRY_ID = "feedEntryIdArg";
  private static final String ARG_COMMENT_ID = "commentIdArg";
  private static final String ARG_COMMENT_TEXT = "commentTextArg";

  public Unbinder unbinder;
  @BindView(R.id.feedUpdateCommentInput) public EditText feedUpdateCommentInput;
  public long entryId;
  public long commentId;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Without this call the options menu callbacks below are never invoked for this fragment.
    setHasOptionsMenu(true);
    return inflater.inflate(R.layout.fragment_feed_update_comment, container, false);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_update_comment_final, menu);
    textFormatter.styleMenu(menu);
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // This is re-evaluated each time the menu is prepared, so an empty or cleared input leaves the
    // update action disabled.
    MenuItem menuItem = menu.findItem(R.id.updateCommentAction);
    menuItem.setEnabled(!TextUtils.isEmpty(feedUpdateCommentInput.getText()));
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);

    // This repeats the visibility handling of setUserVisibleHint, because the hint may already be
    // true when the view is created.
    if (getUserVisibleHint()) {
      setToolbarVisible(true);
      showToast(textFormatter.getTranslatedString(R.string.text_edit_comment));
    }
    if (getArguments() != null) {
      // Missing keys read as 0 for both ids.
      entryId = getArguments().getLong(ARG_FEED_ENTRY_ID);
      commentId = getArguments().getLong(ARG_COMMENT_ID);
    }
    // The watcher is attached before setText, so filling in the original text already passes
    // through it.
    feedUpdateCommentInput.addTextChangedListener(new CommentTextWatcher(this));
    feedUpdateCommentInput.setText(getArguments().getString(ARG_COMMENT_TEXT));
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    if (getUserVisibleHint()) {
      setToolbarVisible(true);
      showToast(textFormatter.getTranslatedString(R.string.text_edit_comment));
    }

    // The hint can change before the view exists, hence the null check before focusing the input.
    if (isVisibleToUser && feedUpdateCommentInput != null) {
      feedUpdateCommentInput.requestFocus();
      ShareUtils.showKeyboard(feedUpdateCommentInput, getActivity());
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != R.id.updateCommentAction) {
      return super.onOptionsItemSelected(item);
    }
    ShareUtils.hideKeyboardForActivity(getActivity());

    // Without a target fragment the edit is dropped, but the item is still reported as handled.
    // The result goes straight to the target's onActivityResult with its request code, and this
    // fragment does not remove itself.
    if (getTargetFragment() != null) {
      String updatedCommentText = feedUpdateCommentInput.getText().toString();
      Intent resultIntent = new Intent().putExtra(EXTRA_FEED_ENTRY_ID, entryId)
          .putExtra(EXTRA_COMMENT_ID, commentId)
          .putExtra(EXTRA_COMMENT_TEXT, updatedCommentText);
      getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
    }
    return true;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @Override public void onStop() {
    super.onStop();
    ShareUtils.hideKeyboardForActivity(getActivity());
  }

  /**
   * Example: newInstance(12, 34, "Nice shot") stores 12, 34 and "Nice shot". Submitting the text
   * unchanged returns those same three values under the EXTRA_ keys.
   */
  public static UpdateFeedCommentFragment newInstance(long entryId, long commentId, String commentText) {
    UpdateFeedCommentFragment fragment = new UpdateFeedCommentFragment();
    Bundle args = new Bundle();
    args.putLong(ARG_FEED_ENTRY_ID, entryId);
    args.putLong(ARG_COMMENT_ID, commentId);
    args.putString(ARG_COMMENT_TEXT, commentText);
    fragment.setArguments(args);
    return fragment;
  }
}
