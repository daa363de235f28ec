/*
 * Carries the fetch callback, the fetch timestamp and the fetched translation set into the
 * database layer's completion handler once the translations are saved. The constructor stores the
 * callback and the timestamp each under two field names.
 */
package api.callback;

import app.hunting.payload.translation.TranslationSet;
import app.dao.TranslationDbHelper;

public class TranslationSaveOperation implements TranslationDbHelper.FetchCallback<Void> {

    public final TranslationsFetchCallback owner;
    public final long timestamp;
    public final TranslationSet translations;
    public final TranslationsFetchCallback apiHolder;
    public final long fetchTime;

    public TranslationSaveOperation(TranslationsFetchCallback requests, long timestamp, TranslationSet translations) {
        owner = requests;
        this.timestamp = timestamp;
        this.translations = translations;
        apiHolder = requests;
        fetchTime = timestamp;
    }
}
