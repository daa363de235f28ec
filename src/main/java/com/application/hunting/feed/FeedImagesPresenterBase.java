/*
 * Base for image-stream presenters that ties event-bus registration to resume and pause and keeps
 * the shown items in step with feed events. Clicking an image posts a FeedCountTag carrying the
 * feed id. Removal events drop the item with the given id and republish the list, and a reload
 * event requests a page again.
 */
package com.application.hunting.feed;

import com.application.hunting.common.mvp.templates.StreamPresenter;

import app.feed2.FeedImage;
import app.feed.FeedCountBox;
import app.feed.FeedCountHolder;
import app.feed.FeedCountTag;
import app.hunting.core.events.feed.FeedReloadEvent;
import app.feed.ui.ImagePresenter;

public abstract class FeedImagesPresenterBase extends StreamPresenter<FeedImage> implements ImagePresenter
{
    @Override
    public void resume()
    {
        // Bus events reach the handlers below only between resume and pause.
        registerEventBus();
    }
    
    @Override
    public void onImageClicked(long feedId)
    {
        eventBus.post(new FeedCountTag(feedId));
    }
    
    @Override
    public void pause()
    {
        unregisterEventBus();
    }
    
    /**
     * Removes the item whose id matches event.count and publishes the reduced list.
     * FeedPresenterBase.selectEntry posts this event after a feed is deleted.
     */
    public void onEventMainThread(FeedCountHolder event)
    {
        removeItem(event.count);
        publishItems(false);
    }
    
    public void onEventMainThread(FeedReloadEvent event)
    {
        loadPage(false);
    }
    
    public void onEventMainThread(FeedCountBox event)
    {
        removeItem(event.count);
        publishItems(false);
    }
}
