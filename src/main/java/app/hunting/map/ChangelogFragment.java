/*
 * Screen that inflates the changelog page layout without attaching it to the container, and takes
 * all host and listener behaviour from BaseFragment.
 */
package app.hunting.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.hunting.R;

public class ChangelogFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.changelog_page, container, false);
    }
}
