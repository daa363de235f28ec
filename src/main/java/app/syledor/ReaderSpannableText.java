/*
 * Reader summary text whose whole length is one ReaderClickableSpan pointing back at this object.
 * The span therefore reads readers at tap time.
 */
package app.syledor;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.application.hunting.dao.EHSyledorConversationItemReader;

import java.util.List;

public class ReaderSpannableText extends SpannableStringBuilder {

    /**
     * Reassigning this after construction changes the list that a later tap posts.
     */
    public List<EHSyledorConversationItemReader> readers;

    public ReaderSpannableText(String text, List<EHSyledorConversationItemReader> readers) {
        super(text);
        this.readers = readers;

        setSpan(new ReaderClickableSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
