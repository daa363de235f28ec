/*
 * Team version of the shared feed screen. It plugs a TeamFeedPresenter into FeedFragment and gives
 * the presenter a lifecycle-driven visibility listener. It also returns no title text and answers
 * false to isNonNewsFeed.
 */
package app.team.feed;

import com.application.hunting.feed.FeedFragment;
import com.application.hunting.team.feed.TeamFeedPresenter;

import app.mvp.BasePresenter;
import app.feed.ui.FeedScreen;
import app.feed.ui.FeedView;
import com.application.hunting.feed.FeedPresenterBase;
import app.visibility.LifecycleVisibilityListener;
import app.visibility.VisibilityListener;

public class TeamFeedFragment extends FeedFragment implements FeedScreen {

	@Override
	public FeedPresenterBase createPresenter() {
		return new TeamFeedPresenter();
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public VisibilityListener createStreamListener(BasePresenter presenter) {
		return new LifecycleVisibilityListener(presenter);
	}

	@Override
	public boolean isNonNewsFeed() {
		return false;
	}
}
