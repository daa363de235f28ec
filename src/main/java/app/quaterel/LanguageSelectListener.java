/*
 * Changes the app language when a list item is picked: it shows loading and sends the language
 * code to the server, and only after the server accepts it stores the code locally, refreshes
 * animal data, drops the cached elapsed-time formatter and posts an ErrorReport event. A failure
 * hides loading and shows a translated snackbar instead, leaving preferences unchanged.
 */
package app.quaterel;

import android.app.Activity;

import app.core.AppPreferences;
import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;
import api.callback.ApiRequests;
import api.callback.CallbackUtils;
import app.error.model.ErrorReport;
import app.time.ElapsedTimeFormatter;
import app.translation.ui.TranslationManager;
import app.image.util.ShareUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.network.error.EHAPIError;
import com.application.hunting.translation.Language;
import com.application.hunting.ui.map.menu_forms.LanguageFragment;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Applies the selected language.
 */
public class LanguageSelectListener implements CheckableListAdapter.CheckableItemListener {

  public final LanguageFragment fragment;
  public final List<Language> languages;

  /**
   * Creates a selection listener.
   *
   * @param fragment host fragment
   * @param languages available languages
   */
  public LanguageSelectListener(LanguageFragment fragment, List<Language> languages) {
    this.fragment = fragment;
    this.languages = languages;
  }

  @Override
  public void onItemSelected(int position) {
    final Language language = languages.get(position);
    fragment.showLoading();
    final ApiRequests apiRequests = EasyhuntApp.apiRequests;
    String languageCode = language.getCode();
    ApiRequests.Listener listener = new ApiRequests.Listener() {
      @Override
      public void onError(EHAPIError apiError) {
        fragment.hideLoading();
        Activity activity = fragment.getActivity();
        Integer width = 0;
        TranslationManager translationManager = TranslationManager.getInstance();
        // The snackbar goes on the activity's content view with width 0 and a fixed background
        // colour; the error text is read as a resource and then translated.
        ShareUtils.showSnackbar(activity.getWindow().getDecorView().findViewById(android.R.id.content), translationManager.translateText(fragment.getString(R.string.language_changing_error)), null, null, width, 0xffff4444);
      }

      @Override
      public void onSuccess(Object response) {
        EasyhuntApp.apiRequests.fetchAnimals(null);
        String languageCode;
        if (language != null) {
          languageCode = language.getCode();
        } else {
          languageCode = null;
        }
        // The preference is written only after the server confirmed the change; a null language
        // stores a null code.
        AppPreferences.prefs.edit().putString("appLanguagePref", languageCode).apply();
        // drop the cached instance
        synchronized (ElapsedTimeFormatter.class) {
          ElapsedTimeFormatter.instance = null;
        }
        EasyhuntApp.eventBus.post(new ErrorReport());
        fragment.hideLoading();
      }

      @Override
      public boolean isCancelled() {
        return CallbackUtils.isCancelled(this);
      }
    };
    // The body is an empty JSON object; the code travels as its own argument and the listener is
    // wrapped by createCallback.
    apiRequests.api.updateLanguage(languageCode, new JsonObject(), apiRequests.createCallback(listener));
  }

  @Override
  public void onItemLongClick(int position) {
    // Long press goes to the shared helper instead of changing the language.
    ItemClickHelper.notifyItemClick(this, position);
  }

}
