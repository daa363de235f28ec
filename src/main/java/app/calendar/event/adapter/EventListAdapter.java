/*
 * Lists calendar events as rows showing the title, a response deadline, and the current user's
 * answer as a tinted icon with its localized title. The answer is looked up by the stored feed
 * profile id on each bind. Tapping a row posts a CalendarEventPayload for that row's event on the
 * app event bus. Strings come from the TranslationManager taken from the app component in the
 * constructor.
 */
package app.calendar.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;
import app.di.AppComponent;
import app.payload.calendar.CalendarEventPayload;
import app.translation.ui.TranslationManager;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.dao.EHCalendarInvitation.InvitationAnswer;
import com.application.hunting.utils.EHDateUtils;

import java.util.List;

import org.joda.time.DateTime;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @javax.inject.Inject
    public TranslationManager stringProvider;

    /**
     * Held by reference; a null list shows no rows.
     */
    public List<EHCalendarEvent> events = null;

    public EventListAdapter(List<EHCalendarEvent> events) {
        AppComponent component = (AppComponent) EasyhuntApp.getAppComponent();
        Context context = component.contextProvider.get();
        // Filled by hand from the component rather than by injecting into this adapter.
        this.stringProvider = component.stringResourcesProvider.get();

        this.events = events;
    }

    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The -1 branch only covers a null list, when getItemCount already reports no rows.
        return events != null ? events.get(position).getId() : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder eventViewHolder = (EventViewHolder) holder;
        EHCalendarEvent event = events.get(position);
        // The deadline shown is the event's getOsaDateAsLocal value, formatted after the
        // translated respond-until label.
        DateTime date = new DateTime(event.getOsaDateAsLocal());
        InvitationAnswer answer = event.getAnswerByUserId(AppPreferences.getFeedProfileId());

        // Kept on the holder so a click reports the event bound most recently.
        eventViewHolder.event = event;
        eventViewHolder.titleView.setText(event.getTitle());
        eventViewHolder.dateView.setText(String.format("%s %s",
                stringProvider.getTranslatedString(R.string.respond_until),
                EHDateUtils.formatDate(date)));

        if (answer != null) {
            // Any other ordinal, including 0, keeps the question icon; the tint and title still
            // follow the answer.
            int answerImage = R.drawable.question_icon;
            // 1: following, 2: declined
            switch (answer.ordinal()) {
                case 1:
                    answerImage = R.drawable.following_icon;
                    break;

                case 2:
                    answerImage = R.drawable.decline_icon;
                    break;
            }
            eventViewHolder.answerIcon.setImageResource(answerImage);
            eventViewHolder.answerIcon.setColorFilter(AppUtils.getAnswerColor(answer));
            eventViewHolder.answerText.setText(answer.getLocalizedTitle());
        } else {
            // Clearing both views keeps a recycled holder from showing the previous row's answer.
            eventViewHolder.answerIcon.setImageDrawable(null);
            eventViewHolder.answerText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_event_item, parent, false);
        return new EventViewHolder(view);
    }

    /**
     * Implements event holder
     */
    public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewGroup layout;
        public TextView titleView;
        public TextView dateView;
        public ImageView answerIcon;
        public TextView answerText;
        public EHCalendarEvent event;

        public EventViewHolder(View itemView) {
            super(itemView);
            layout = (ViewGroup) itemView.findViewById(R.id.calendarEventItemLayout);
            titleView = (TextView) itemView.findViewById(R.id.eventTitleTextView);
            dateView = (TextView) itemView.findViewById(R.id.eventResponseDateTextView);
            answerIcon = (ImageView) itemView.findViewById(R.id.eventAnswerImageView);
            answerText = (TextView) itemView.findViewById(R.id.eventAnswerTextView);

            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder that has not been bound yet has no event and ignores clicks.
            if (event != null) {
                EasyhuntApp.eventBus.post(new CalendarEventPayload(event));
            }
        }
    }
}
