/*
 * Clickable span over a participant's name; it drops the default link underline.
 */
package app.syledor;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHSyledorConversationParticipant;

import app.feed.model.FeedIdHolder;

/**
 * Link over one participant's name. A tap hands a FeedIdHolder with that participant's id to
 * eventBus.post.
 */
public class ParticipantClickableSpan extends ClickableSpan {

    /**
     * Not final, so it can be reassigned; the user id is read at click time.
     */
    public EHSyledorConversationParticipant participant;

    public ParticipantClickableSpan(EHSyledorConversationParticipant participant) {
        this.participant = participant;
    }

    @Override
    public void onClick(View widget) {
        EasyhuntApp.eventBus.post(new FeedIdHolder(participant.getUserId()));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies ClickableSpan's default link drawing, and only the underline is turned off
        // afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
