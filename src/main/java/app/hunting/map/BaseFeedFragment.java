package app.hunting.map;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import roboguice.RoboGuice;

/**
 * Fragment whose members and @InjectView fields are injected by RoboGuice, as
 * RoboXFragmentActivity does for activities.
 */
public abstract class BaseFeedFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectViewMembers(this);
    }
}
