/*
 * RecyclerView adapter that shows each team as a checkbox row and passes check toggles on to a
 * TeamCheckListener. onCreateViewHolder inflates syledor_team_item and gives every holder the same
 * listener; onBindViewHolder then sets the holder's label and team id for a position. Because the
 * id is rewritten on each bind, a click reports the team that the recycled row currently shows.
 */
package app.syledor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.model.Login$Response;

import app.util.CommonUtils;
import app.di.AppComponent;
import app.conversation.callback.TeamCheckListener;

import java.util.List;

public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Login$Response.Team> teams = null;
    public final TeamCheckListener listener;

    public TeamListAdapter(List<Login$Response.Team> data, TeamCheckListener listener) {
        // Fails fast when the application component is not available
        if ((AppComponent) EasyhuntApp.getComponent() == null) {
            throw new NullPointerException();
        }
        this.teams = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null team list yields zero rows instead of failing on size().
        return (teams != null ? teams.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TeamViewHolder instances.
        TeamViewHolder viewHolder = (TeamViewHolder) holder;
        Login$Response.Team team = teams.get(position);

        viewHolder.checkBox.setText(team.getName());
        // The id set here is what onClick later reports, so it must be refreshed on every bind.
        viewHolder.teamId = team.getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateLayout(parent, R.layout.syledor_team_item, parent, false);
        return new TeamViewHolder(view, listener);
    }
}
