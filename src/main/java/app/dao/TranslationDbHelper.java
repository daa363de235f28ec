/*
 * Stores and reads UI translation strings in their own database file. A single lazily created open
 * helper backs every read: loadTranslations builds a code-to-value map for one language, and
 * isTranslationDbEmpty counts rows. replaceTranslations swaps the whole table for the contents of
 * a TranslationSet. onTranslationFetched handles the result of an async save; on success it
 * records the fetch time in preferences and then either applies the language at once or, if the
 * translation manager is busy, marks a reload as pending.
 */
package app.dao;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.translation.DaoMaster;
import com.application.hunting.dao.translation.DaoSession;
import com.application.hunting.dao.translation.EHTranslation;
import com.application.hunting.dao.translation.EHTranslationDao;

import app.core.AppPreferences;
import app.error.model.ErrorLog;
import app.error.model.RetrofitErrorHolder;
import app.hunting.payload.translation.TranslationSet;
import api.callback.TranslationApiHolder;
import api.callback.TranslationSaveOperation;
import app.translation.ui.TranslationManager;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Access to the translation database.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class TranslationDbHelper {
  /**
   * Shared by every caller and built on first use in getOpenHelper, which is synchronized so two
   * concurrent first calls cannot create two helpers.
   */
  public static volatile DaoMaster.DevOpenHelper openHelper = null;

  public synchronized static DaoMaster.DevOpenHelper getOpenHelper() {
    if (openHelper == null) {
      openHelper =
        new DaoMaster.DevOpenHelper(EasyhuntApp.instance, "easyhunt-translation-db", null);
    }
    return openHelper;
  }

  public static Map<String, String> loadTranslations(String language) {
    Map<String, String> map = new HashMap<>();
    // Each call opens a new DaoMaster and session, so no entities are cached between calls.
    DaoMaster daoMaster = new DaoMaster(getOpenHelper().getReadableDatabase());

      DaoSession daoSession = daoMaster.newSession();
      EHTranslationDao dao = daoSession.getEHTranslationDao();
      QueryBuilder<EHTranslation> qb = dao.queryBuilder();
      qb.where(EHTranslationDao.Properties.Language.eq(language));
      List<EHTranslation> list = qb.list();
      if (list != null) {
        for (EHTranslation tr : list) {
          // If a language has duplicate codes, the value returned last by the query is the one
          // kept.
          map.put(tr.getCode(), tr.getValue());
        }
      }

    return map;
  }

  public static boolean isTranslationDbEmpty() {
    DaoMaster daoMaster = new DaoMaster(getOpenHelper().getReadableDatabase());

      DaoSession daoSession = daoMaster.newSession();
      EHTranslationDao dao = daoSession.getEHTranslationDao();
      QueryBuilder<EHTranslation> qb = dao.queryBuilder();
      // The count covers all languages, so rows in any one language make this false.
      return qb.count() == 0;
  }

  public static void onTranslationFetched(FetchCallback hookup,
                                          AsyncOperation completed) {
    // A null hookup skips everything, including storing the fetch time.
    if (hookup == null) {
      return;
    }

    if (completed.isCompletedSucessfully()) {
      Object result = completed.getResult();
      // The hookup must be a TranslationSaveOperation, otherwise this cast throws
      // ClassCastException.
      TranslationSaveOperation operation = (TranslationSaveOperation) hookup;
      Void nothing = (Void) result;
      long fetchTime = operation.fetchTime;
      // The timestamp is written only after a successful save, so after a failure the previous
      // fetch time stays in place.
      AppPreferences.prefs.edit().putLong("lastFetchTranslationTimePref", fetchTime).apply();
      TranslationApiHolder.Callback callback = operation.apiHolder.callback;
      if (callback != null) {
        EasyhuntApp.TranslationUpdateCallback listener =
          (EasyhuntApp.TranslationUpdateCallback) callback;
        // Removing the sticky RetrofitErrorHolder keeps an earlier request error from being
        // delivered to later subscribers.
        EasyhuntApp.eventBus.removeStickyEvent(RetrofitErrorHolder.class);
        if (!listener.app.translationManager.isBusy()) {
          // apply the freshly stored translations right away
          EasyhuntApp app = listener.app;
          String language = listener.language;
          TranslationManager manager = app.translationManager;
          manager.enabled = true;
          manager.setLanguage(language);
          EasyhuntApp.eventBus.post(new ErrorLog());
        } else {
          // the manager is busy, so only mark a reload as pending
          listener.app.translationManager.translator.reloadRequired = true;
        }
      }
    } else {
      // A failed save changes neither the preferences nor the translation manager.
      Throwable ex = completed.getThrowable();
      TranslationSaveOperation operation = (TranslationSaveOperation) hookup;
      ex.getMessage();
      TranslationApiHolder.Callback callback = operation.apiHolder.callback;
      if (callback != null) {
        TranslationApiHolder.UpdateCallback listener =
          (TranslationApiHolder.UpdateCallback) callback;
      }
    }
  }

  /**
   * The language lists are gathered into one list so the table can be refilled with a single
   * batched insert. The fr and it lists may be null and are skipped; a null list among the other
   * six throws before anything is deleted.
   */
  public static void replaceTranslations(DaoSession session, TranslationSet translations) {

    AbstractDao dao = session.getEHTranslationDao();

    // create single list
    List<EHTranslation> all = new ArrayList<>();
    all.addAll(translations.da);
    all.addAll(translations.de);
    all.addAll(translations.en);
    all.addAll(translations.fi);
    if (translations.fr != null) {
      all.addAll(translations.fr);
    }
    if (translations.it != null) {
      all.addAll(translations.it);
    }
    all.addAll(translations.no);
    all.addAll(translations.sv);

    // write
    dao.deleteAll();
    // insertInTx writes all gathered rows in one transaction, after deleteAll has already run as
    // its own step.
    dao.insertInTx(all);
  }

  /**
   * Has no methods; onTranslationFetched casts the instance it receives to
   * TranslationSaveOperation.
   */
  public interface FetchCallback<T> {
  }
}
