/*
 * Shows the conversation list with paging: onViewCreated creates a SyledorListPresenter, makes it
 * observe the lifecycle, registers it on the event bus and asks for the first page, then installs
 * an empty adapter and a scroll listener that pages by SyledorListPresenter.pageSize. The
 * presenter delivers results through showConversations, which replaces the adapter's list. The
 * first load is requested before the adapter is created, so a result that arrives while the
 * adapter is still null is dropped.
 */
package com.application.hunting.syledor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.syledor.SyledorListScrollListener;
import app.syledor.adapter.ConversationListAdapter;
import app.conversation.callback.ConversationListView;
import app.translation.ui.TranslationManager;
import app.hunting.map.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.EHSyledorConversation;

import java.util.ArrayList;
import java.util.List;

public class SyledorListFragment extends BaseFragment implements ConversationListView {
    public static final String TAG = SyledorListFragment.class.getName();

    @BindView(R.id.new_button)
    public Button newButton;

    @BindView(R.id.syledor_list_recycler_view)
    public RecyclerView syledorConversationRecyclerView;

    public ConversationListAdapter adapter;
    public Unbinder unbinder;

    public SyledorListPresenter presenter;
    public TranslationManager strings = TranslationManager.getInstance();

    /**
     * Throws a NullPointerException when the app component is null.
     */
    public SyledorListFragment() {
        if (EasyhuntApp.getAppComponent() == null) {
            throw null;
        }
    }

    @Override
    public void showConversations(List<EHSyledorConversation> list) {
        ConversationListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.conversations = list;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_syledor_list, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; calling it twice would throw, and it needs onViewCreated to have
        // bound first.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.unbinder = ButterKnife.bind(this, view);
        // A new presenter is built each time the view is created; the fragment is set as its view
        // before it starts observing.
        this.presenter = new SyledorListPresenter();
        SyledorListPresenter syledorListPresenter = this.presenter;
        Lifecycle lifecycle = getLifecycle();
        syledorListPresenter.view = this;
        lifecycle.addObserver(syledorListPresenter);
        syledorListPresenter.registerEventBus();
        // The first page is requested with 0L before the adapter exists.
        syledorListPresenter.loadConversations(0L);
        ArrayList<EHSyledorConversation> list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.syledorConversationRecyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new ConversationListAdapter(list);
        // Stable ids are set before setAdapter, since RecyclerView rejects the change afterwards.
        this.adapter.setHasStableIds(true);
        this.syledorConversationRecyclerView.setAdapter(this.adapter);
        // The scroll listener gets the fragment, the layout manager, the page size and a starting
        // value of 0 to request further pages.
        this.syledorConversationRecyclerView.addOnScrollListener(new SyledorListScrollListener(this, linearLayoutManager, SyledorListPresenter.pageSize, 0));
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // When visible inside FeedActivity, this screen shows the toolbar and its actions and sets
        // the title; the screens opened from it keep them. The info fragment only sets the title.
        if (getUserVisibleHint()) {
            if (getActivity() instanceof FeedActivity) {
                ((FeedActivity) getActivity()).setToolbarVisible(true);
                ((FeedActivity) getActivity()).setToolbarActionsVisible(true);
            }
            if (getActivity() instanceof FeedActivity) {
                String string = getString(R.string.text_syledor);
                FeedActivity feedActivity = (FeedActivity) getActivity();
                // The title comes from a string resource passed through the translation manager
                // before it is set on the FeedActivity toolbar.
                String translatedString = strings.translateText(string);

                feedActivity.feedToolbarTitle.setText(translatedString);
            }
        }
    }
}
