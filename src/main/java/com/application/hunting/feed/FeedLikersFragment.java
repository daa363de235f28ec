/*
 * Shows the full names of the members in a feed entry's likes list in a vertical list. The
 * feedEntry field has to be set before the view is created, because onViewCreated reads its likes
 * right away. The same list goes to both the adapter and the FeedLikersAdapterListener.
 */
package com.application.hunting.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.network.model.feed.FeedEntry;

import app.adapters.CheckableListAdapter;
import app.feed2.FeedMember;
import app.feed.ui.FeedLikersAdapterListener;

import java.util.List;

public class FeedLikersFragment extends Fragment
{
    /**
     * Fully qualified class name, usable as a fragment tag.
     */
    public static final String TAG = FeedLikersFragment.class.getName();
    
    @BindView(R.id.feed_likers_recycler_view)
    public RecyclerView readersRecyclerView;
    
    /**
     * Must be assigned before onViewCreated, since feedEntry.likes is read there without a null
     * check.
     */
    public FeedEntry feedEntry;
    
    public Unbinder unbinder;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_feed_likers, container, false);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the bound recycler view and the click listener that the binding class set.
        unbinder.unbind();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    
        // Adapter and listener share this one list instance.
        List<FeedMember> likes = feedEntry.likes;
        CheckableListAdapter.CheckableItemListener readerListener = new FeedLikersAdapterListener(this, likes);
        RecyclerView.Adapter adapter = new LikersAdapter(likes, readerListener);
    
        readersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        readersRecyclerView.setAdapter(adapter);
    }
    
    /**
     * Inner (non-static) adapter, so each instance holds a reference to this fragment.
     */
    public class LikersAdapter extends CheckableListAdapter
    {
        public LikersAdapter(List<FeedMember> items, CheckableItemListener listener)
        {
            // Passes the items and listener to CheckableListAdapter together with a fixed -1.
            super(items, -1, listener);
        }
        
        @Override
        public CheckableRow createRow(Object item)
        {
            // The cast requires every item to be a FeedMember, which holds for the likes list
            // passed in onViewCreated.
            FeedMember user = (FeedMember) item;
            return new CheckableRow(user.fullName);
        }
    }
}
