/*
 * Row holder for one team checkbox: it listens for clicks on the box and reports the box's new
 * checked state together with the team id that the adapter set when binding.
 */
package app.syledor.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.R;

import app.conversation.callback.TeamCheckListener;

import java.lang.ref.WeakReference;

public class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public CheckBox checkBox;
    public int teamId;
    public WeakReference<TeamCheckListener> listenerRef;

    public TeamViewHolder(View v, TeamCheckListener listener) {
        super(v);

        // Held weakly, so the holder does not by itself keep the listener reachable.
        this.listenerRef = new WeakReference<>(listener);
        this.checkBox = v.findViewById(R.id.team_check_box);
        // The holder itself is the click listener, so onClick below runs on every tap of the box.
        this.checkBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listenerRef.get().onTeamChecked(checkBox.isChecked(), this.teamId);
    }

}
