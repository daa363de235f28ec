/*
 * Shows a grid of feed images and acts as the list view that an ImagePresenter feeds. onCreate
 * asks the subclass for the presenter and binds it to the fragment lifecycle, which must happen
 * before onViewCreated because the adapter is built around that presenter. onViewCreated binds the
 * views, sets up a grid whose column count comes from resources, and attaches load-more and
 * pull-to-refresh listeners. Each items holder goes through setItems, which replaces the adapter's
 * list, toggles the empty view, sizes the list and decides whether load-more stays on. hideLoading
 * ends both the footer indicator and the refresh spinner.
 */
package com.application.hunting.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import app.feed2.FeedImage;
import app.feed.ui.FeedImagesAdapter;
import app.feed.ui.FeedImagesLoadMoreListener;
import app.feed.ui.FeedImagesRefreshListener;
import app.feed.ui.ImagePresenter;
import app.mvp.list.ItemsHolder;
import app.mvp.list.ItemsView;
import app.hunting.map.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedImagesFragment extends BaseFragment implements ItemsView<FeedImage>
{
    /**
     * Required by the binding class, so it is non-null between onViewCreated and onDestroyView.
     */
    @BindView(R.id.images_recycler_view)
    public UltimateRecyclerView imagesRecyclerView;
    
    /**
     * Optional in the layout: the binding uses a plain findViewById, so this can be null, and
     * setRefreshing and hideLoading fall back to the activity's loading view when it is.
     */
    @BindView(R.id.loading_more_view)
    public View loadingMoreView;
    
    /**
     * Set in onViewCreated and used in onDestroyView to null the bound views again.
     */
    public Unbinder unbinder;
    
    public FeedImagesAdapter adapter;
    
    public ImagePresenter presenter;
    
    /**
     * Layout id handed to setEmptyView; the empty view is shown or hidden on every setItems call.
     */
    public abstract int getEmptyViewId();
    
    /**
     * The list is replaced rather than appended to, which is why addItems can simply delegate
     * here.
     */
    @Override
    public void setItems(ItemsHolder<FeedImage> holder)
    {
        List<FeedImage> images = holder.items;
        // A null list becomes an empty one, so the adapter never holds null and the count checks
        // below see 0.
        if (images != null)
        {
            adapter.images = images;
        }
        else
        {
            adapter.images = new ArrayList<>();
        }
        adapter.notifyDataSetChanged();
        
        if (adapter.getAdapterItemCount() == 0)
        {
            adapter.recyclerView.showEmptyView();
        }
        else
        {
            adapter.recyclerView.hideEmptyView();
        }
        
        // Size the list to fit all rows of images
        ViewGroup.LayoutParams layoutParams = adapter.recyclerView.getLayoutParams();
        // Rounds the item count up to whole rows: with 3 columns, 7 items gives 6 / 3 + 1 = 3 rows
        // and 6 items gives 5 / 3 + 1 = 2 rows. Each row is given a height of adapter.imageWidth.
        int count = adapter.getAdapterItemCount();
        if (count > 0)
        {
            count--;
            int rows = count / adapter.columns + 1;
            layoutParams.height = adapter.imageWidth * rows;
        }
        else
        {
            // With no items, the height goes back to wrap content so that the empty view can size
            // itself.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        adapter.recyclerView.setLayoutParams(layoutParams);
        
        // A refreshing holder turns load-more back on. Otherwise load-more is switched off once,
        // and the "no more posts" toast appears only on that switch and only when some images are
        // shown.
        if (holder.refreshing)
        {
            imagesRecyclerView.reenableLoadmore();
        }
        else
        {
            if (imagesRecyclerView.isLoadMoreEnabled())
            {
                imagesRecyclerView.disableLoadmore();
                
                if (adapter.getAdapterItemCount() > 0)
                {
                    String noMorePostsText = textFormatter.formatString(R.string.feed_no_more_posts);
                    Toast.makeText(getActivity(), noMorePostsText, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    /**
     * A true value shows the footer view when the layout has one and otherwise the activity's
     * loading view. Both branches depend on whether loadingMoreView was bound.
     */
    @Override
    public void setRefreshing(boolean refreshing)
    {
        if (refreshing)
        {
            if (loadingMoreView != null)
            {
                loadingMoreView.setVisibility(View.VISIBLE);
            }
            else
            {
                if (isHostAttached()) getCommonActivity().showLoading(); // show normal loading view
            }
        }
        else
        {
            // false comes when a first page starts loading; hideLoading clears it afterwards.
            if (isHostAttached()) getCommonActivity().showLoading();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.presenter = createPresenter();
        // Binding to getLifecycle lets the presenter follow this fragment's lifecycle from
        // creation on.
        this.presenter.bindView(this, getLifecycle());
    }
    
    public abstract ImagePresenter createPresenter();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_feed_images, container, false);
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind throws, so this must run only once per
        // view.
        unbinder.unbind();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        
        int columns = getResources().getInteger(R.integer.feed_images_number_of_columns);
        
        // The adapter gets the recycler view and the presenter. adapter.recyclerView is what
        // setItems resizes and uses for the empty view.
        adapter = new FeedImagesAdapter(imagesRecyclerView, presenter);
        adapter.enableLoadMore(true);
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        imagesRecyclerView.setHasFixedSize(false);
        // Load-more starts enabled, and setItems can later turn it off.
        imagesRecyclerView.reenableLoadmore();
        
        imagesRecyclerView.setOnLoadMoreListener(new FeedImagesLoadMoreListener(this));
        imagesRecyclerView.setDefaultOnRefreshListener(new FeedImagesRefreshListener(this));
        imagesRecyclerView.setAdapter(adapter);
        imagesRecyclerView.setEmptyView(getEmptyViewId(), 0);
    }
    
    /**
     * Hides the footer view when there is one and always stops the pull-to-refresh spinner.
     */
    @Override
    public void hideLoading()
    {
        super.hideLoading();
        
        if (loadingMoreView != null)
        {
            loadingMoreView.setVisibility(View.GONE);
        }
        else
        {
            super.hideLoading();
        }
        
        imagesRecyclerView.setRefreshing(false);
    }
    
    /**
     * Pages are not merged here. The holder's list replaces whatever was shown before.
     */
    @Override
    public void addItems(ItemsHolder<FeedImage> holder)
    {
        setItems(holder);
    }
}
