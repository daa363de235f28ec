/*
 * Turns a tap on the menu header's action into a request, through the host fragment's presenter,
 * to create a conversation.
 */
package app.syledor;

import android.view.View;

import com.application.hunting.ui.MenuFormHeaderFragment;

public class HeaderMenuClickListener implements MenuFormHeaderFragment.OnActionClickListener {
  public final SyledorUserMenuFragment host;

  @Override
  public void onClick(View v) {
    host.presenter.createConversation();
  }

  public HeaderMenuClickListener(SyledorUserMenuFragment host) {
    this.host = host;
  }

}
