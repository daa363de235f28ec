/*
 * Lets the user pick who receives a post, with one spinner for a team and one for a group.
 * onCreate builds a PostReceiversPresenter from the team and group ids in the arguments and adds
 * it as a lifecycle observer. onViewCreated binds the views and starts the presenter, which fills
 * the spinners through setReceivers. When the send button is pressed, the binding reads the
 * spinner positions back into ids through getSelection. It then passes them to setRange, which
 * returns them to the target fragment through onActivityResult.
 */
package com.application.hunting.feed.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.common.collections.ObjectsArrayList;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.network.model.Login;

import app.hunting.spinner.adapters.TextSpinnerAdapter;
import app.feed.receivers.PostReceiverSelection;
import app.feed.receivers.PostReceiversContract;
import app.feed.receivers.PostReceiversView;
import app.hunting.map.BaseFragment;
import app.image.util.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class PostReceiversFragment extends BaseFragment implements PostReceiversView {

    public static final String className = PostReceiversFragment.class.getName();
    public static final String canonicalName = PostReceiversFragment.class.getCanonicalName();
    /**
     * The extra keys carry the canonical class name as a prefix, giving
     * com.application.hunting.feed.post.PostReceiversFragment.EXTRA_SELECTED_TEAM_ID and the
     * matching group key.
     */
    public static final String extraSelectedTeamId
            = new StringBuilder().append(canonicalName).append(".EXTRA_SELECTED_TEAM_ID").toString();
    public static final String extraSelectedGroupId
            = new StringBuilder().append(canonicalName).append(".EXTRA_SELECTED_GROUP_ID").toString();

    @BindView(R.id.team_title)
    public TextView teamTitle;
    @BindView(R.id.team_spinner)
    public Spinner teamSpinner;
    @BindView(R.id.group_title)
    public TextView groupTitle;
    @BindView(R.id.group_spinner)
    public Spinner groupSpinner;

    public String language;
    public PostReceiverSelection selection;
    public Unbinder unbinder;
    public PostReceiversContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        language = LanguageUtils.getPreferredLanguage();
        // A missing argument reads as 0 from the Bundle. Id 0 matches the all-followers team entry
        // and the no-group entry that the presenter places first.
        presenter = new PostReceiversPresenter(ensureArguments().getLong("ARG_SELECTED_TEAM_ID"),
                ensureArguments().getLong("ARG_SELECTED_GROUP_ID"));
        // The contract is cast to LcaPresenterBase so the view can be set before the presenter is
        // registered. That way the view is already in place when lifecycle callbacks reach the
        // presenter.
        LcaPresenterBase base = (LcaPresenterBase) presenter;
        base.view = this;
        getLifecycle().addObserver(base);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_receivers, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every item is cleared on each prepare, so this screen shows no options menu items.
        menu.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding must exist before the presenter is started a few lines below, because
        // starting it can call setReceivers, which uses the spinners.
        unbinder = ButterKnife.bind(this, view);
        // The toolbar and the toast appear only when the fragment is visible to the user.
        if (getUserVisibleHint()) {
            setToolbarVisible(true);
            showToast(textFormatter.getTranslatedString(R.string.create_post));
        }
        ((PostReceiversPresenter) presenter).onStart();
    }

    @Override
    public void setReceivers(PostReceiverSelection selection) {
        this.selection = selection;

        // Names are built in list order so that spinner rows line up with list indexes. Ids 0 and
        // -1 are the entries the presenter adds at the two ends of the list, and they get
        // translated labels instead of team names.
        ObjectsArrayList<Login.Response.Team, Long> teams = selection.teams;
        // Here rangeStart is read as the team id and rangeEnd as the group id.
        long teamSelected = selection.rangeStart;
        ArrayList<String> teamNames = new ArrayList<>();
        int teamPosSelected = -1;
        if (teams != null) {
            for (Login.Response.Team team : teams) {
                long id = team.getId();
                String name;
                if (id == 0) {
                    name = textFormatter.getString(R.string.feed_all_followers);
                } else if (id == -1) {
                    name = textFormatter.getString(R.string.feed_no_one);
                } else {
                    name = team.getName();
                }
                teamNames.add(name);
            }
            // When teams is null the position stays -1 and the names list stays empty.
            // setupSpinner then hides the team spinner and its title.
            teamPosSelected = teams.findIndexById(teamSelected);
        }
        setupSpinner(teamTitle, teamSpinner, teamNames, teamPosSelected);

        // group
        ObjectsArrayList<EHFeedGroup, Long> groups = selection.groups;
        final long groupSelected = selection.rangeEnd;
        ArrayList<String> groupsNames = new ArrayList<>();
        int groupPosSelected = -1;
        if (groups != null) {
            for (EHFeedGroup group : groups) {
                String name;
                // Group id 0 is the no-group entry. Every other group is shown by its name in the
                // preferred language.
                if (group.getId() == 0) {
                    name = textFormatter.getString(R.string.feed_no_group_selected);
                } else {
                    name = group.getNameWithLanguage(language);
                }
                groupsNames.add(name);
            }

            groupPosSelected = groups.findIndexById(groupSelected);
        }
        setupSpinner(groupTitle, groupSpinner, groupsNames, groupPosSelected);
    }

    @Override
    public void setRange(long teamId, long groupId) {
        // Without a target fragment the choice is dropped. With one, both ids go back under the
        // extra keys with RESULT_OK and the target's own request code.
        if (getTargetFragment() != null) {
            Intent data = new Intent();
            data.putExtra(extraSelectedTeamId, teamId);
            data.putExtra(PostReceiversFragment.extraSelectedGroupId, groupId);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }

    @Override
    public PostReceiverSelection getSelection() {
        // Spinner positions index straight into the selection lists, which holds because the names
        // were built from them in the same order. Before setReceivers has run, the ids passed in
        // the arguments are returned.
        if (selection == null) {
            return new PostReceiverSelection(ensureArguments().getLong("ARG_SELECTED_TEAM_ID"),
                    ensureArguments().getLong("ARG_SELECTED_GROUP_ID"));
        }
        long teamId = selection.teams.get(teamSpinner.getSelectedItemPosition()).getId();
        long groupId = selection.groups.get(groupSpinner.getSelectedItemPosition()).getId();

        return new PostReceiverSelection(teamId, groupId);
    }

    /**
     * The spinner and its title are shown only when there are names. A single name is shown but
     * disabled, so it cannot be changed. For example, three names with selectedPos -1 select row 0
     * and leave the spinner enabled.
     */
    public final void setupSpinner(View titleView, Spinner spinner, List<String> list, int selectedPos) {
        if (list.size() > 0) {
            final ArrayAdapter<String> adapter = new TextSpinnerAdapter(spinner, list);
            adapter.setDropDownViewResource(R.layout.spinner_custom_dropdown_item);
            if (selectedPos < 0) {
                selectedPos = 0;
            }
            spinner.setAdapter(adapter);
            spinner.setSelection(selectedPos);
            spinner.setEnabled(list.size() > 1);
            spinner.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }
}
