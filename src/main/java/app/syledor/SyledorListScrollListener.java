/*
 * Drives paging of the conversation list. When the endless-scroll base asks for more, it requests
 * the page after the last conversation the presenter already holds. After an idle period it
 * requests with 0 instead of a conversation id.
 */
package app.syledor;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.syledor.SyledorListFragment;
import com.application.hunting.syledor.SyledorListPresenter;

import java.util.List;

public class SyledorListScrollListener extends EndlessScrollListener {
  public final SyledorListFragment fragment;

  public SyledorListScrollListener(SyledorListFragment fragment, LinearLayoutManager layoutManager, Integer pageSize, Integer firstPageOffset) {
    super(layoutManager, pageSize, firstPageOffset);
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(RecyclerView view) {
    SyledorListPresenter syledorListPresenter = fragment.presenter;
    List<EHSyledorConversation> conversations = syledorListPresenter.conversations;
    // An empty list has no last id to page from, so nothing is requested. For example, with ids 9,
    // 7 and 4 loaded, the call is loadConversations(4).
    if (conversations.size() != 0) {
      syledorListPresenter.loadConversations(conversations.get(conversations.size() - 1).getId());
    }
  }

  @Override
  public void onLoadMoreAfterIdle(RecyclerView view) {
    SyledorListPresenter syledorListPresenter = fragment.presenter;
    syledorListPresenter.loadConversations(0L);
  }
}
