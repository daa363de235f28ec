/*
 * Shows tracker teams as rows with a name, an optional dog-name button and a selection switch.
 * Binding writes a team's state into its row, and toggling the switch writes it back through
 * setSelected, so the list's Team objects are edited in place. Tapping the dog button posts a
 * fragment holder carrying a dog-list fragment for that team on the app event bus. A
 * TranslationManager taken from the app component supplies the translated texts and fixes the "not
 * selected" label once, in the constructor.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.model.etracks.ETracker;
import com.application.hunting.ui.map.menu_forms.ETrackerDogListFragment;

import app.di.AppComponent;
import app.payload.message.FragmentHolder;
import app.translation.ui.TranslationManager;

import javax.inject.Inject;

import java.util.List;

public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    public TranslationManager dataSource;
    public List<ETracker.Team> teams;
    public TeamSelectionListener listener;
    /**
     * This layout is inflated for every holder. The holder copes with a layout that lacks the dog
     * button, but it needs the name view and the switch.
     */
    public int layoutResId = R.layout.item_etracker_team;

    public final String noTeamLabel;

    public TeamListAdapter(final List<ETracker.Team> teams, final TeamSelectionListener listener) {
        AppComponent appComponent = EasyhuntApp.getComponent();
        // Set by hand from the component's provider instead of through field injection; it has to
        // be set before the label is resolved on the next line.
        dataSource = appComponent.stringResourcesProvider.get();

        noTeamLabel = dataSource.getTranslatedString(R.string.text_not_selected);

        this.teams = teams;
        this.listener = listener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new TeamViewHolder(view);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        TeamViewHolder holder = (TeamViewHolder)h;
        ETracker.Team team = teams.get(i);

        holder.team = team;
        holder.nameView.setText(team.getTeamName());
        if (holder.dogNameButton != null) {
            // A team without a dog id shows the translated "not selected" label in place of a dog
            // name.
            holder.dogNameButton.setText((team.getDogId() != null) ? team.getDogName() : noTeamLabel);
        }
        // The switch listener is already attached, so if this call changes the checked state it
        // fires onCheckedChanged, which writes to holder.team. That is why holder.team is assigned
        // first. A basic team always shows unchecked, and its selected flag becomes false if the
        // recycled switch was checked.
        holder.selectedSwitch.setChecked(team.isSelected() && !team.isBasic());
        holder.selectedSwitch.setEnabled(!team.isBasic()); // if basic, then cannot enable/disable
    }

    @Override public int getItemCount() {
        return (teams != null) ? teams.size() : 0;
    }

    public interface TeamSelectionListener {
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        public TextView nameView;
        public Button dogNameButton;
        public SwitchCompat selectedSwitch;
        public ETracker.Team team;

        public TeamViewHolder(final View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.team_name_text_view);
            dogNameButton = (Button) itemView.findViewById(R.id.dog_name_button);
            selectedSwitch = (SwitchCompat) itemView.findViewById(R.id.selected_switch);

            if (dogNameButton != null) { dogNameButton.setOnClickListener(this); }

            selectedSwitch.setOnCheckedChangeListener(this);

            // The static texts are translated once, when the row is created, not on every bind.
            dataSource.translateViewTree(itemView);
        }

        @Override
        public void onClick(final View v) {
            // With no listener the tap is ignored, even though the dog-list action never uses the
            // listener itself.
            if (listener == null) { return; }

            switch (v.getId()) {
                case R.id.dog_name_button:
                    // open the dog list for this team
                    ETrackerDogListFragment fragment = ETrackerDogListFragment.newInstance(team);
                    EasyhuntApp.eventBus.post(new FragmentHolder(fragment));

                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            team.setSelected(isChecked);
        }
    }
}
