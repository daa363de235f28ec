/*
 * Gates translation: dispatch runs the subclass's track only while translation is active. For
 * TranslationHolder objects it also skips ones already handled and records the language after
 * tracking. Other objects are tracked on every dispatch.
 */
package app.analytics.screen;

import app.translation.ui.TranslationHolder;
import app.translation.ui.TranslationManager;
import app.translation.ui.TranslationState;

public abstract class TrackerBase<T> {

    public void dispatch(T object) {
        if (TranslationManager.getInstance().isActive()) {
            String language = TranslationManager.getInstance().currentLanguage;
            TranslationState translationState = null;
            boolean needTrack = true;
            if (object instanceof TranslationHolder) {
                translationState = ((TranslationHolder)object).getState();
                // skip objects whose state is already enabled or already in the current language
                needTrack =  language == null || (!translationState.enabled && !language.equalsIgnoreCase(translationState.language));
            }
            if (needTrack) {
                track(object);
                // Only holders record the language, and only after track returns. If track throws,
                // the old language stays.
                if (translationState != null) {
                    translationState.language = language;
                }
            }
        }
    }

    /**
     * Called from dispatch only while translation is active.
     */
    public abstract void track(T object);

}
