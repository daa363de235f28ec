/*
 * Screen for choosing people for a new Syledor conversation: a search box filters a user list, and
 * a second list shows saved teams. Each text change passes the query and the presenter's teamIds
 * to SyledorUserListPresenter.loadUsers, and the presenter sends results back through showUsers.
 * The next menu action asks the presenter to create the conversation. The presenter is built in
 * the constructor, but it gets this view and is started only once the views are bound in
 * onViewCreated.
 */
package com.application.hunting.syledor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHSyledorConversation;

import app.hunting.map.BaseFragment;
import app.di.AppComponent;
import app.syledor.adapter.UserSearchAdapter;
import app.syledor.adapter.TeamListAdapter;
import app.conversation.callback.ConversationUsersView;
import app.syledor.UserSelectionListener;
import app.syledor.UserSelectionCountListener;
import app.image.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SyledorUserListFragment extends BaseFragment implements ConversationUsersView {

    /**
     * Created with an empty title, an empty message and no attachments, which createConversation
     * later sends as they are.
     */
    public SyledorUserListPresenter presenter;
    public static final String TAG = SyledorUserListFragment.class.getName();

    @BindView(R.id.syledor_users_recycler_view)
    public RecyclerView syledorUsersRecyclerView;
    @BindView(R.id.syledor_teams_recycler_view)
    public RecyclerView syledorTeamsRecyclerView;
    @BindView(R.id.syledor_search_view)
    public SearchView searchView;

    @BindView(R.id.users_title)
    public TextView usersTextView;

    @BindView(R.id.teams_title)
    public TextView teamsTextView;

    @BindView(R.id.searching_title)
    public TextView searchingTextView;

    public TeamListAdapter teamsAdapter;
    public UserSearchAdapter usersAdapter;

    public SyledorUserListFragment() {
        presenter = new SyledorUserListPresenter("", "", new ArrayList<>());
        // The app component has to be available when the fragment is created
        if ((AppComponent) EasyhuntApp.getComponent() == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Each text change stores the text and starts a new search, which cancels the one still
     * pending. Returning false on submit leaves the SearchView's default handling in place.
     */
    public final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            presenter.searchString = newText;
            presenter.loadUsers(newText, presenter.teamIds);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    @Override
    public void showUsers(List<EHSyledorConversation.UserResponse> users) {
        // Replaces the whole list and redraws every row, since no per-item change is known.
        usersAdapter.users = users;
        usersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the next action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_send_conversation, menu);
        textFormatter.prepareMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_next) {
            return super.onOptionsItemSelected(item);
        }
        presenter.createConversation();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_syledor_user_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the recycler views and the search view used below stay
        // null until then.
        ButterKnife.bind(this, view);

        syledorUsersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        usersAdapter = new UserSearchAdapter(new UserSelectionListener(this));
        // Stable ids require the adapter's getItemId to return a fixed id for each row.
        usersAdapter.setHasStableIds(true);
        syledorUsersRecyclerView.setAdapter(usersAdapter);

        syledorTeamsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The team list is filled once from saved teams; searches do not reload it.
        teamsAdapter = new TeamListAdapter(ShareUtils.loadSavedTeams(), new UserSelectionCountListener(this));
        teamsAdapter.setHasStableIds(true);
        syledorTeamsRecyclerView.setAdapter(teamsAdapter);

        if (presenter != null) {
            Lifecycle lifecycle = getLifecycle();
            // The view is set before onStart so that the first, unfiltered load can deliver its
            // results to this fragment.
            presenter.view = this;
            lifecycle.addObserver(presenter);
            presenter.onStart();
        }

        searchView.setOnQueryTextListener(queryTextListener);
    }
}
