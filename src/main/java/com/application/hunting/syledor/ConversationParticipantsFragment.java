/*
 * Lists conversation participants by full name in a checkable RecyclerView, reusing the readers
 * layout and its recycler view id. The public participants field must be set before the view is
 * created, since onViewCreated passes that same list to the adapter and to
 * ParticipantClickListener. Binding is made in onViewCreated and released in onDestroyView, giving
 * each created view its own Unbinder.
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
import com.application.hunting.dao.EHSyledorConversationParticipant;

import app.adapters.CheckableListAdapter;
import app.syledor.ParticipantClickListener;

import java.util.List;

public class ConversationParticipantsFragment extends Fragment {
    public List<EHSyledorConversationParticipant> participants;


    /**
     * The id is the readers recycler view because the layout inflated below is the readers layout.
     */
    @BindView(R.id.conversation_readers_recycler_view)
    public RecyclerView participantsRecyclerView;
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
        // Unbinding with the view rather than with the fragment clears the view fields whenever
        // the view is destroyed, even if the fragment stays alive.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The adapter and the listener share one list, so a click position maps to the same
        // participant in both.
        CheckableListAdapter adapter = new ParticipantsAdapter(this.participants,
                new ParticipantClickListener(this, this.participants));

        participantsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        participantsRecyclerView.setAdapter(adapter);
    }

    public class ParticipantsAdapter extends CheckableListAdapter<EHSyledorConversationParticipant> {

        public ParticipantsAdapter(List<EHSyledorConversationParticipant> participants,
                              CheckableItemListener itemListener){
            super(participants, -1, itemListener);
        }

        @Override
        public CheckableRow createRow(EHSyledorConversationParticipant item) {
            // Rows carry only the participant's full name.
            return new CheckableRow(item.getFullName());
        }
    }

}
