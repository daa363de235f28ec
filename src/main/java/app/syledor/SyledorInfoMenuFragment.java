/*
 * Menu version of the conversation info screen. It inflates its own layout and, once the views
 * exist, points the header's action at a delete-confirmation listener. Without a header fragment
 * in the layout, the action is left untouched.
 */
package app.syledor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.hunting.R;
import com.application.hunting.syledor.SyledorInfoFragment;
import com.application.hunting.ui.MenuFormHeaderFragment;

public class SyledorInfoMenuFragment extends SyledorInfoFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_syledor_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MenuFormHeaderFragment formHeaderFragment = (MenuFormHeaderFragment)
                getChildFragmentManager().findFragmentById(R.id.form_header_fragment);

        if (formHeaderFragment != null) {
            formHeaderFragment.actionClickListener = new DeleteConversationClickListener(this);
        }
    }
}
