/*
 * Lists conversation item readers by full name in a checkable RecyclerView. The public readers
 * field must be assigned before the view is created, because onViewCreated hands the same list to
 * both the adapter and ConversationReaderClickListener. Views are bound in onViewCreated and
 * unbound in onDestroyView, so each view the fragment creates gets its own Unbinder.
 */
package com.application.hunting.syledor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.dao.EHSyledorConversationItemReader;

import app.adapters.CheckableListAdapter;
import app.syledor.ConversationReaderClickListener;

import java.util.List;

public class ConversationItemReadersFragment extends Fragment {
    public List<EHSyledorConversationItemReader> readers;


    @BindView(R.id.conversation_readers_recycler_view)
    public RecyclerView readersRecyclerView;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_conversation_item_readers, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here rather than in onDestroy drops the view references as soon as the view is
        // torn down, while the fragment instance itself may live on and later create a new view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The adapter and the click listener receive the same list object, so both see the same
        // readers by position.
        CheckableListAdapter adapter = new ReadersAdapter(this.readers,
                new ConversationReaderClickListener(this, this.readers));

        readersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        readersRecyclerView.setAdapter(adapter);
    }

    public class ReadersAdapter extends CheckableListAdapter<EHSyledorConversationItemReader> {

        public ReadersAdapter(List<EHSyledorConversationItemReader> readers,
                              CheckableItemListener itemListener){
            super(readers, -1, itemListener);
        }

        @Override
        public CheckableRow createRow(EHSyledorConversationItemReader item) {
            // Each row is built from the reader's full name alone.
            return new CheckableRow(item.getFullName());
        }
    }

}
