/*
 * Creates a new feed post or edits an existing one from a description and an optional image. The
 * factories put every input into the arguments: create mode gets an image URI and entry type,
 * update mode the feed id, text, image URL, team and group. onViewCreated fills the views from
 * those arguments; the continue action opens PostReceiversFragment to choose a team and group,
 * whose result returns through onActivityResult with request code 7001. That result either creates
 * the entry, with the image file when there is one, or sends an update, while a progress dialog
 * stays up until the submit callback or a Retrofit error event ends it.
 */
package com.application.hunting.fragments.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.EHCommonActivity;
import com.application.hunting.feed.post.PostReceiversFragment;
import com.application.hunting.network.model.feed.FeedEntry;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import api.callback.ApiRequests;
import app.feed2.FeedUpdate;
import app.feed2.TeamGroupDescription;
import app.errors.RetrofitErrorHolder;
import app.hunting.map.BaseFragment;
import app.main.core.ui.feed.PostDescriptionWatcher;
import app.feed.ui2.PostSubmitCallback;
import app.feed.ui2.PostSubmitEventCallback;
import app.image.util.ShareUtils;
import com.google.gson.Gson;

import java.io.File;

import retrofit.Callback;

public class PostFeedFragment extends BaseFragment {

    @BindView(R.id.postImagePreview)
    public ImageView postImagePreview;

    @BindView(R.id.postDescription)
    public EditText postDescription;

    public MenuItem menuItem;

    public Unbinder unbinder;

    /**
     * 0 means no team; in update mode it becomes -1 for a post that has no team and is not
     * available for followers.
     */
    public long teamId = 0L;

    /**
     * 0 means no group; when creating, only a positive value is sent.
     */
    public long groupId = 0L;

    /**
     * Read from the arguments in onViewCreated; getMode falls back to the arguments before that.
     */
    public Mode mode;
    public Boolean availableForFollowers;

    /**
     * Hides the host's progress dialog only when the host is an EHCommonActivity.
     */
    public static void hideProgress(PostFeedFragment fragment) {
        if (fragment.getActivity() instanceof EHCommonActivity) {
            ((EHCommonActivity) fragment.getActivity()).hideProgressDialog();
        }
    }

    /**
     * Besides hiding the keyboard, shows the host's progress dialog; both submit paths call it
     * just before sending.
     */
    public final void hideKeyboard() {
        ShareUtils.hideKeyboardForActivity(getActivity());
        if (getActivity() instanceof EHCommonActivity) {
            ((EHCommonActivity) getActivity()).showProgressDialog();
        }
    }

    /**
     * A null groupId on the entry is stored as 0, which later counts as no group.
     */
    public static PostFeedFragment newUpdateInstance(FeedEntry entry) {
        Bundle args = new Bundle();
        args.putInt("modeArg", Mode.UPDATE.id);
        args.putString("remoteImageUrlArg", entry.getThumbImagePath());
        args.putString("descriptionArg", entry.description);
        args.putLong("feedIdArg", entry.id);
        args.putInt("entryTypeArg", entry.getEntryType().id);
        args.putBoolean("availableForFollowersArg", entry.availableForFollowers);
        args.putInt("teamIdArg", entry.teamId);
        args.putLong("groupIdArg", entry.groupId != null ? entry.groupId : 0L);

        PostFeedFragment fragment = new PostFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PostFeedFragment newCreateInstance(Uri imageUri) {
        Bundle args = new Bundle();
        args.putInt("modeArg", Mode.CREATE.id);
        args.putParcelable("imageUriArg", imageUri);
        // Without an image URI the post is TEXT_ONLY, so hasContent then needs a description.
        args.putInt("entryTypeArg", (imageUri == null ? FeedEntry.EntryType.TEXT_ONLY : FeedEntry.EntryType.IMAGE).id);

        PostFeedFragment fragment = new PostFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7001: result of choosing the post receivers
        if (requestCode == 7001 && resultCode == Activity.RESULT_OK) {
            // The result is used only when both team and group ids are present; the current values
            // serve as defaults.
            if (data.hasExtra(PostReceiversFragment.extraSelectedTeamId) &&
                    data.hasExtra(PostReceiversFragment.extraSelectedGroupId)) {
                teamId = data.getLongExtra(PostReceiversFragment.extraSelectedTeamId, teamId);
                groupId = data.getLongExtra(PostReceiversFragment.extraSelectedGroupId, groupId);

                if (getMode() == Mode.CREATE) {
                    PostSubmitCallback postSubmitCallback = new PostSubmitCallback(this);

                    hideKeyboard();

                    Parcelable parcelable = getArguments().getParcelable("imageUriArg");
                    String description = postDescription.getText().toString();
                    TeamGroupDescription teamGroupDescription = new TeamGroupDescription(description, teamId, groupId);

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("description", teamGroupDescription.description);
                    // Example: teamId -1 and groupId 0 give {"description": ..., "teamId": -1},
                    // while teamId 0 and groupId 0 give only the description.
                    if (teamGroupDescription.teamId != null
                            && teamGroupDescription.teamId != 0) {
                        jsonObject.addProperty("teamId", teamGroupDescription.teamId);
                    }
                    if (teamGroupDescription.groupId != null
                    && teamGroupDescription.groupId > 0) {
                        jsonObject.addProperty("groupId", teamGroupDescription.groupId);
                    }

                    String content = new Gson().toJson(jsonObject);

                    // The image is sent as a local file built from the URI's path; with no URI the
                    // entry is created without a file.
                    if (parcelable != null && parcelable instanceof Uri) {
                        File file = new File(((Uri) parcelable).getPath());
                        EasyhuntApp.apiClient.createFeedEntry(
                                content, file, postSubmitCallback);
                    } else {
                        EasyhuntApp.apiClient.createFeedEntry(
                                content, null, postSubmitCallback);
                    }
                } else {
                    long feedId = getArguments().getLong("feedIdArg");
                    String description = postDescription.getText().toString();

                    // Recomputed from teamId: only 0 makes the post available for followers, so
                    // the -1 set in onViewCreated keeps it unavailable.
                    availableForFollowers = teamId == 0;
                    PostSubmitEventCallback postSubmitEventCallback = new PostSubmitEventCallback(this);

                    hideKeyboard();

                    ApiRequests apiClient = EasyhuntApp.apiClient;
                    FeedUpdate feedUpdate = new FeedUpdate(feedId, description,
                            availableForFollowers,
                            teamId,
                            groupId);
                    Callback callback = apiClient.wrapCallback(postSubmitEventCallback);
                    apiClient.service.updateFeedEntry(feedUpdate, callback);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_post_feed_final, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setHasOptionsMenu(true) is needed for onCreateOptionsMenu and onPrepareOptionsMenu to be
        // called.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_post_feed, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * A network error closes the progress dialog that hideKeyboard opened.
     */
    public void onEventMainThread(RetrofitErrorHolder errHolder) {
        if (getActivity() instanceof EHCommonActivity) {
            ((EHCommonActivity) getActivity()).hideProgressDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.postFeedAction) {

            ShareUtils.hideKeyboardDelayed(getActivity());

            String tag = PostReceiversFragment.className;
            Fragment fragment = getFragmentManager().findFragmentByTag(tag);

            // An existing receivers fragment is reused as it is; a new one starts with the current
            // team and group selected.
            if (fragment == null) {
                PostReceiversFragment receiversFragment = new PostReceiversFragment();
                receiversFragment.ensureArguments().putLong("ARG_SELECTED_TEAM_ID", teamId);
                receiversFragment.ensureArguments().putLong("ARG_SELECTED_GROUP_ID", groupId);
                fragment = receiversFragment;
            }

            // The target and request code 7001 send the chosen receivers back to onActivityResult
            // here.
            fragment.setTargetFragment(this, 7001);

            openFragment(fragment, tag);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Events are handled only while resumed: unregistered here and registered again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        EasyhuntApp.eventBus.unregister(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Hides the next-step and rotate actions if the inflated menu holds them.
        MenuItem nextStepAction = menu.findItem(R.id.postNextStepAction);
        if (nextStepAction != null) {
            nextStepAction.setVisible(false);
        }

        MenuItem rotateContinueAction = menu.findItem(R.id.rotateContinueAction);
        if (rotateContinueAction != null) {
            rotateContinueAction.setVisible(false);
        }

        menuItem = menu.findItem(R.id.postFeedAction);

        menuItem.setTitle(textFormatter.getTranslatedString(R.string.continue_button));

        // The continue action is enabled only while hasContent is true.
        menuItem.setEnabled(hasContent());

        textFormatter.styleMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        EasyhuntApp.eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ShareUtils.hideKeyboardForActivity(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // At this point the description is still empty, so hasContent depends on the entry type
        // alone: image posts get no watcher, text-only posts do.
        if (!hasContent()) {
            postDescription.addTextChangedListener(
                    new PostDescriptionWatcher(this));
        }

        // A missing "modeArg" reads as 0, which fromId maps to CREATE.
        mode = Mode.fromId(getArguments().getInt("modeArg"));

        if (mode == Mode.CREATE) {
            Parcelable parcelable = getArguments().getParcelable("imageUriArg");

            // Without an image URI the preview is hidden, for a text-only post.
            if (parcelable != null && parcelable instanceof Uri) {
                postImagePreview.setImageURI((Uri) parcelable);
            } else {
                postImagePreview.setVisibility(View.GONE);
            }
        } else {

            String url = getArguments().getString("remoteImageUrlArg");

            FeedEntry.EntryType entryType = FeedEntry.EntryType.
                    byId(getArguments().getInt("entryTypeArg"));

            // The remote image is shown only for IMAGE entries that have a URL.
            if (entryType == FeedEntry.EntryType.IMAGE && url != null) {
                postImagePreview.setVisibility(View.VISIBLE);
                Picasso.get().load(url).into(postImagePreview, null);
            } else {
                postImagePreview.setVisibility(View.GONE);
            }
            postDescription.setText(getArguments().getString("descriptionArg"));

            availableForFollowers = getArguments().getBoolean("availableForFollowersArg");

            // Stored with putInt, so it is read with getInt and widened to long.
            teamId = getArguments().getInt("teamIdArg");
            groupId = getArguments().getLong("groupIdArg");

            // Example: teamId 0 with availableForFollowers false becomes -1, so onActivityResult
            // later computes availableForFollowers as false again.
            if (teamId <= 0
                    && (availableForFollowers != null && !availableForFollowers)) {
                teamId = -1L;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            setToolbarVisible(true);
            showToast(getString(getMode() == Mode.CREATE
                    ? R.string.create_post : R.string.update));
        }
        // Focuses the description and raises the keyboard each time the page becomes visible with
        // its view created.
        if (isVisibleToUser && postDescription != null) {
            postDescription.requestFocus();
            ShareUtils.showKeyboard(postDescription, getActivity());
        }
    }

    /**
     * True when the description has text or the entry type stored in the arguments is IMAGE.
     */
    public final boolean hasContent() {
        return !TextUtils.isEmpty(postDescription.getText()) ||
                FeedEntry.EntryType.byId(getArguments().getInt("entryTypeArg")) ==
                        FeedEntry.EntryType.IMAGE;
    }

    /**
     * Before onViewCreated sets mode, this reads the argument, defaulting to CREATE.
     */
    public Mode getMode() {
        if (mode != null) {
            return mode;
        }
        return Mode.fromId(getArguments().getInt("modeArg", Mode.CREATE.id));
    }

    /**
     * The ids are the values the factories store under "modeArg".
     */
    public enum Mode {

        UPDATE(1), CREATE(2);

        public int id;

        Mode(int id) {
            this.id = id;
        }

        /**
         * Any id without a match, including 0, gives CREATE.
         */
        public static Mode fromId(int id) {

            for (Mode each : values()) {
                if (each.id == id) {
                    return each;
                }
            }
            return CREATE;
        }
    }

}
