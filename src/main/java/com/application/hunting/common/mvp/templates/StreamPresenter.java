/*
 * Keeps a paged list of items in memory and pushes it to an ItemsView. loadPage fetches the first
 * page through the subclass's loadItems, and refresh fetches the page before the last held item's
 * ID through loadItemsBefore. Each request gets a new callback object, and starting a request
 * marks the earlier callbacks cancelled. The callbacks write into the shared items list and
 * hasMore, then publish to the view only while it is attached. onStop also marks both pending
 * callbacks cancelled.
 */
package com.application.hunting.common.mvp.templates;

import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.network.error.EHAPIError;

import app.mvp.list.IdProvider;
import app.mvp.list.ItemsHolder;
import app.mvp.list.ItemsPresenter;
import app.mvp.list.ItemsView;
import api.callback.ApiRequests.EmptyListener;
import api.callback.ApiRequests.Listener;

import java.util.ArrayList;
import java.util.List;

public abstract class StreamPresenter<E extends IdProvider>
        extends LcaPresenterBase<ItemsView<E>> implements ItemsPresenter<E> {
    public final List<E> items = new ArrayList<>();
	/**
	 * Set true only after a fetch returns at least one item. refresh does nothing while it is
	 * false, and the holder's refreshing flag copies it.
	 */
	public boolean hasMore = false;
    public EmptyListener<List<E>> pendingRefresh;
    public EmptyListener<List<E>> pendingLoadMore;

    @Override
	public void onStart() {
        this.loadPage(true);
	}

    @Override
    public void loadData() {
        this.loadPage(false);
    }

    public void loadPage(boolean isReplace) {
		if (pendingRefresh != null) {
			pendingRefresh.cancelled = true;
		}
		if (pendingLoadMore != null) {
			pendingLoadMore.cancelled = true;
		}
        pendingRefresh = new RefreshCallback(isReplace);
        onSuccess();

        loadItems(pendingRefresh);
	}
	
	@Override
	public void onStop() {
        unregisterEventBus();
	    if (this.pendingRefresh != null) this.pendingRefresh.cancelled = true;
        if (this.pendingLoadMore != null) this.pendingLoadMore.cancelled = true;
	}

    @Override
    public void refresh() {
        if (!hasMore) return;

		int size = items.size();
		// An empty list yields -1, which the next check rejects, so no request is made. A null or
		// non-positive last ID is rejected the same way.
		Long id = (size > 0) ? items.get(size - 1).getId() : Long.valueOf(-1L);

		if (id == null || id <= 0) return;
		
		if (this.pendingLoadMore != null) this.pendingLoadMore.cancelled = true;
		this.pendingLoadMore = new LoadMoreCallback();
		if (isViewAttached()) {
			view.setRefreshing(true);
		}
		
		loadItemsBefore(id, pendingLoadMore);
	}

    public abstract void loadItems(Listener<List<E>> onListener);
    public abstract void loadItemsBefore(long id, Listener<List<E>> onListener);

	public class RefreshCallback extends EmptyListener<List<E>> {
        public boolean replaceItems;

		public RefreshCallback(boolean replaceItems) {
            this.replaceItems = replaceItems;
        }

        @Override
        public void onSuccess(List<E> result) {
            // The first page replaces every held item even for loadPage(false). replaceItems only
            // picks between setItems and addItems.
            StreamPresenter.this.items.clear();
            appendItems(result);
            publishItems(replaceItems);
		}
				
		@Override
		public void onError(EHAPIError apiError) {
			StreamPresenter.this.onError(apiError);
		}
	}

    public class LoadMoreCallback extends EmptyListener<List<E>> {
        @Override
        public void onSuccess(List<E> result) {
            appendItems(result);
            publishItems(false);
        }

        @Override
        public void onError(EHAPIError apiError) {
            StreamPresenter.this.onError(apiError);
        }

    }

    public final void appendItems(List<E> result) {
        if (result != null) {
            items.addAll(result);
        }

        // A null or empty page sets hasMore false, which stops later refresh calls. For example,
        // pages of 20, 20, then 0 items leave hasMore false after the third.
        hasMore = result != null && result.size() > 0;
    }

    public final void publishItems(boolean replace) {
        if (!isViewAttached()) return;

        ItemsHolder<E> holder = new ItemsHolder<>(this.items);
        holder.refreshing = this.hasMore;
        hideLoadingIfAttached();

        if (replace) {
            view.setItems(holder);
        }
        else {
            view.addItems(holder);
        }
    }

    @Override
    public void onSuccess() {
        if (isViewAttached()) {
            view.setRefreshing(false);
        }
    }

    public void removeItem(Long id) {
        for (E item: items) {
            if (item.getId().equals(id)) {
                // Breaks right after the removal so the for-each iterator is never advanced after
                // a structural change, which would throw ConcurrentModificationException. Only the
                // first match is removed, and the view is not told.
                items.remove(item);
                break;
            }
        }
    }
}
