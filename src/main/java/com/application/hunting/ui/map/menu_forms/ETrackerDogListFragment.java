/*
 * Shows an ETracker team's dogs as a single-choice list. The team comes in through newInstance as
 * a serializable argument. onViewCreated sorts the available dogs by name, ignoring case, puts a
 * "not selected" entry with a null id first, and checks the row for the team's current dog,
 * otherwise the first row. Selection is handled by ETrackerDogSelectListener, which gets the same
 * list.
 */
package com.application.hunting.ui.map.menu_forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.network.model.etracks.ETracker;

import app.adapters.CheckableListAdapter;
import app.hunting.map.BaseFragment;
import app.quaterel.ETrackerDogSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ETrackerDogListFragment extends BaseFragment {

    @BindView(R.id.dogs_recycler_view)
    public RecyclerView dogsRecyclerView;
    public Unbinder unbinder;

    /**
     * A null team is rejected up front. The team is stored in the arguments Bundle, so it is
     * available again when the fragment is recreated.
     */
    public static ETrackerDogListFragment newInstance(ETracker.Team team) {
        if (team == null) {
            throw new IllegalArgumentException("Argument 'team' cannot be null");
        }
        ETrackerDogListFragment fragment = new ETrackerDogListFragment();
        Bundle args = new Bundle();
        args.putSerializable("TEAM_ARG", team);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_etracker_dog_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        List<ETracker.Dog> dogList = new ArrayList<>();
        Long currentDogId = null;
        if (getArguments() != null) {
            ETracker.Team team = (ETracker.Team) getArguments().getSerializable("TEAM_ARG");
            // The arguments come from newInstance, so TEAM_ARG holds a non-null team.
            dogList.addAll(team.getAvailableDogs());
            currentDogId = team.getDogId();
        }
        // Sorting happens before the placeholder is inserted, so the placeholder stays at index 0.
        // Every dog name must be non-null for compareToIgnoreCase.
        Collections.sort(dogList, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));

        String notSelectedValue = textFormatter.getString(R.string.text_not_selected);
        ETracker.Dog nothingSelectedItem = new ETracker.Dog(null, notSelectedValue);
        dogList.add(0, nothingSelectedItem);

        // For example, sorted dogs Ace (id 7) and Bo (id 3) with current id 3 give the list [not
        // selected, Ace, Bo] and index 2. The placeholder's null id never equals a non-null
        // currentDogId.
        int initiallyCheckedIndex = 0;
        if (currentDogId != null) {
            for (int i = 0; i < dogList.size(); i++) {
                if (currentDogId.equals(dogList.get(i).getId())) {
                    initiallyCheckedIndex = i;
                    break;
                }
            }
        }

        CheckableListAdapter adapter = new DogListAdapter(
                dogList, initiallyCheckedIndex, new ETrackerDogSelectListener(ETrackerDogListFragment.this, dogList));
        adapter.showDelimiters = true;
        dogsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dogsRecyclerView.setAdapter(adapter);
    }

    public class DogListAdapter extends CheckableListAdapter {

        public DogListAdapter(List<ETracker.Dog> dataItems, int initiallyCheckedIndex,
                              CheckableListAdapter.CheckableItemListener itemListener) {
            super(dataItems, initiallyCheckedIndex, itemListener);
        }

        @Override
        public CheckableListAdapter.CheckableRow createRow(Object dataItem) {
            ETracker.Dog dog = (ETracker.Dog) dataItem;
            // A null item produces a row with a null name.
            String rowName = dog != null ? dog.getName() : null;
            return new CheckableListAdapter.CheckableRow(rowName);
        }
    }
}
