package app.syledor;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.payload.conversation.ReaderListHolder;

/**
 * Link over the whole reader text. A tap hands a ReaderListHolder with span.readers, read at tap
 * time, to eventBus.post.
 */
public class ReaderClickableSpan extends ClickableSpan {

    public final ReaderSpannableText span;

    public ReaderClickableSpan(ReaderSpannableText span) {
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        EasyhuntApp.eventBus.post(new ReaderListHolder(span.readers));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // After super, so its underline and link colour are replaced: no underline and off_black
        // text.
        ds.setUnderlineText(false);
        ds.setColor(EasyhuntApp.context.getResources().getColor(R.color.off_black));
    }
}
