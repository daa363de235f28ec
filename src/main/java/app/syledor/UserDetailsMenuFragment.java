package app.syledor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.hunting.R;
import com.application.hunting.team.members.UserDetailsPresenter;
import com.application.hunting.ui.IconTitleDetailsFragment;

import app.team.members.DogsView;
import app.hunting.user.OverflowPopupMenu;

public class UserDetailsMenuFragment extends IconTitleDetailsFragment<UserDetailsPresenter> implements DogsView {
  /**
   * Shows a call or SMS choice built on detailsGridLayout; does nothing until that layout exists.
   */
  @Override
  public void refreshDogs() {
    if (detailsGridLayout != null) {
      // Only the call and SMS items act; any other menu item is ignored.
      OverflowPopupMenu phoneMenu = new OverflowPopupMenu(detailsGridLayout, R.menu.menu_phone, item -> {
        int id = item.getItemId();
        if (id == R.id.action_call) {
          getPresenter().callUser();
        } else if (id == R.id.action_sms) {
          getPresenter().smsUser();
        }
      });
      phoneMenu.itemLayoutResId = R.layout.item_centered_text;
      // Shown centred with no x or y offset.
      phoneMenu.show(Gravity.CENTER, 0, 0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_menu_user_info, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

}
