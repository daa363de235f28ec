/*
 * Builds the text for a conversation's participant line. The first range is bolded. In the list
 * constructor, each later range i becomes a clickable, orange link to the participant at index i -
 * 1. The second constructor only bolds one range.
 */
package app.syledor;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.util.Pair;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHSyledorConversationParticipant;

import java.util.ArrayList;
import java.util.List;

public class ParticipantSpannableText extends SpannableStringBuilder {

    public List<EHSyledorConversationParticipant> participants;

    public ParticipantSpannableText(String text, ArrayList<Pair<Integer, Integer>> names,
                                    List<EHSyledorConversationParticipant> participants) {
        super(text);
        this.participants = participants;

        // The first range is drawn bold
        Pair<Integer, Integer> addedByNameRange = names.get(0);
        // Here the pair is read as start and end offsets.
        setSpan(new StyleSpan(Typeface.BOLD), addedByNameRange.first, addedByNameRange.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 0 is the bold range, so range i maps to participant i - 1; three ranges need at
        // least two participants. An empty names list throws at get(0).
        for (int i = 1; i < names.size(); i++) {
            Pair<Integer, Integer> nameRange = names.get(i);

            ParticipantClickableSpan span = new ParticipantClickableSpan(participants.get(i - 1));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(EasyhuntApp.context.getResources().getColor(R.color.eh_map_orange));
            // For links the pair is a start and a length, so range (10, 4) covers offsets 10 to
            // 14.
            setSpan(span, nameRange.first, nameRange.first + nameRange.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setSpan(colorSpan, nameRange.first, nameRange.first + nameRange.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public ParticipantSpannableText(String text, Pair<Integer, Integer> addedByNameRange) {
        super(text);

        // This range is also read as start and end offsets.
        setSpan(new StyleSpan(Typeface.BOLD), addedByNameRange.first, addedByNameRange.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
