/*
 * Handles the reply to a translation download. On success it tags each language's block in the set
 * and then replaces the stored translations in one asynchronous transaction. It hands the outcome
 * to TranslationDbHelper.onTranslationFetched together with a TranslationSaveOperation that
 * carries the fetch time. On failure, what happens depends on whether any translations are stored.
 * With none, the error is kept in preferences and posted as a sticky event. With some, the
 * translation manager is switched on with the listener's language.
 */
package api.callback;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.translation.DaoMaster;
import com.application.hunting.dao.translation.DaoSession;
import com.application.hunting.network.error.FetchTranslationsError;
import com.application.hunting.translation.Language;

import app.core.AppPreferences;
import app.hunting.payload.translation.TranslationSet;
import app.dao.TranslationDbHelper;
import app.error.model.ErrorCode;
import app.error.model.RetrofitErrorHolder;

import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncSession;

import org.joda.time.DateTime;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TranslationsFetchCallback implements Callback {

    public final TranslationApiHolder.TranslationCallback callback;

    public TranslationsFetchCallback(TranslationApiHolder requests, TranslationApiHolder.TranslationCallback translationCallback) {
        callback = translationCallback;
    }

    @Override
    public void failure(RetrofitError error) {
        error.getMessage();

        // With a null callback a failure has no effect at all.
        if (callback != null) {
            // Any non-null callback must be the application's TranslationsFetchListener, or this
            // cast throws.
            EasyhuntApp.TranslationsFetchListener appCallback = (EasyhuntApp.TranslationsFetchListener) callback;
            if (TranslationDbHelper.isTranslationDbEmpty()) {
                // No translations are available yet: keep the error and report it.
                AppPreferences.putObject(new FetchTranslationsError(error), "fetchTranslationsErrorPref");
                // Sticky posting lets a subscriber that registers later still receive the error.
                EasyhuntApp.eventBus.postSticky(new RetrofitErrorHolder(error));
            } else {
                // Translations were stored before, so the translation manager goes on with them.
                if (!appCallback.outer1.translationManager.isActive()) {
                    String temp = appCallback.language;
                    // The manager is enabled before setLanguage is called with the language held
                    // by the listener.
                    appCallback.outer1.translationManager.enabled = true;
                    appCallback.outer1.translationManager.setLanguage(temp);
                    EasyhuntApp.eventBus.post(new ErrorCode());
                }
            }
        }
    }

    @Override
    public void success(Object o, Response response) {
        TranslationSet translations = (TranslationSet) o;

        // Taken before the save starts, so it marks when the reply arrived, not when the
        // transaction ends.
        long timestamp = DateTime.now().getMillis();

        // Set properties for each language.
        translations.applyLanguage(Language.DANISH, translations.da);
        translations.applyLanguage(Language.GERMAN, translations.de);
        translations.applyLanguage(Language.ENGLISH, translations.en);
        translations.applyLanguage(Language.FINNISH, translations.fi);
        // French and Italian are applied only when present in the reply, while the other six
        // languages are applied unconditionally.
        if (translations.fr != null) {
            translations.applyLanguage(Language.FRENCH, translations.fr);
        }
        if (translations.it != null) {
            translations.applyLanguage(Language.ITALIAN, translations.it);
        }
        translations.applyLanguage(Language.NORWEGIAN, translations.no);
        translations.applyLanguage(Language.SWEDISH, translations.sv);

        // Store the translations in an asynchronous transaction.
        TranslationDbHelper.FetchCallback<Void> saveListener = new TranslationSaveOperation(this, timestamp, translations);

        DaoSession session = new DaoMaster(TranslationDbHelper.getOpenHelper().getWritableDatabase()).newSession();
        AsyncSession asyncSession = (session == null ? new DaoMaster(TranslationDbHelper.getOpenHelper().getWritableDatabase()).newSession()
                : session).startAsyncSession();
        // The listener is set before runInTx, so the finished transaction is reported through it.
        asyncSession.setListener((AsyncOperation operation) -> TranslationDbHelper.onTranslationFetched(saveListener, operation));
        // The replacement runs on the same session that backs the async session, inside one
        // transaction.
        asyncSession.runInTx(() -> TranslationDbHelper.replaceTranslations(session, translations));
    }
}
