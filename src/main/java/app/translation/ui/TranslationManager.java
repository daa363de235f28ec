/*
 * Singleton that translates UI strings with a Translator holding three maps: the chosen language,
 * English, and Swedish as a further fallback. setLanguage loads these maps from
 * TranslationDbHelper. Every translating entry point does nothing unless isActive is true.
 * translateViewTree walks a view hierarchy with ViewTreeWalker and hands each view to
 * translateView, which dispatches by view type. Menus, dialogs and string arrays have their own
 * entry points. The many one-line methods at the end only forward to these.
 */
package app.translation.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.translation.Language;
import com.application.hunting.translation.Translator;
import com.application.hunting.ui.NonSwipeableViewPager;
import com.application.hunting.utils.ui.DialogUtils;
import com.github.pedrovgs.lynx.LynxView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.soundcloud.android.crop.CropImageActivity;

import app.dao.TranslationDbHelper;
import com.roomorama.caldroid.CaldroidFragment;
import com.github.pedrovgs.lynx.LynxActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Singleton.
 * Traverses a view and translates the strings found.
 */
public class TranslationManager
{
  /**
   * Requires both the enabled flag and a language code. enabled starts false in the constructor,
   * so translation stays off until a caller sets it.
   */
  public boolean isActive()
  {
    return enabled && translator.languageCode != null;
  }
  
  public boolean enabled;
  /**
   * True only while setLanguage runs.
   */
  public boolean busy;
  public String currentLanguage;
  public Translator translator;

  public static final List<Class> excludedActivityClasses = Arrays.asList(CropImageActivity.class, CaldroidFragment.class, LynxActivity.class);

  /**
   * View classes whose child views are not traversed.
   */
  public static final List<Class> containerViewClasses = Arrays.asList(LynxView.class, MapView.class, NavigationView.class,
      NonSwipeableViewPager.class, RecyclerView.class, SearchView.class, ViewPager.class);

  /**
   * Created lazily by the synchronized getInstance. The public constructor can still build
   * separate instances.
   */
  public static TranslationManager instance;
  public static synchronized TranslationManager getInstance()
  {
    if (instance == null) instance = new TranslationManager();
    return instance;
  }

  public TranslationManager()
  {
    enabled = false;
    currentLanguage = null;
    translator = new Translator();
  }

  /**
   * True while setLanguage loads the maps.
   */
  public boolean isBusy()
  {
    return busy;
  }

  /**
   * The language map is reloaded only when no code is set yet, the code differs ignoring case, or
   * reloadRequired is set. For example, going from "sv" to "SV" reloads nothing. A null code
   * empties that map in place.
   */
  public TranslationManager setLanguage(String aLanguageCode)
  {
    busy = true;
    if (aLanguageCode != null) {
      String languageCode = translator.languageCode;
      if (languageCode == null || !languageCode.equalsIgnoreCase(aLanguageCode) || translator.reloadRequired) {
        translator.primaryStrings = TranslationDbHelper.loadTranslations(aLanguageCode);
      }
    } else {
      Map<String, String> translations = translator.primaryStrings;
      // Clearing in place means any holder of the same map also sees it empty.
      if (translations != null) translations.clear();
    }

    Map<String, String> englishTranslations = translator.secondaryStrings;
    // English and Swedish are loaded only when missing or empty, unless a reload is forced.
    if (englishTranslations == null || englishTranslations.size() == 0 || translator.reloadRequired) {
      translator.secondaryStrings = TranslationDbHelper.loadTranslations(Language.ENGLISH.getCode());
    }

    Map<String, String> swedishTranslations = translator.fallbackStrings;
    if (swedishTranslations == null || swedishTranslations.size() == 0 || translator.reloadRequired) {
      translator.fallbackStrings = TranslationDbHelper.loadTranslations(Language.SWEDISH.getCode());
    }

    // Reset only after all three maps are handled, so one forced reload covers all of them.
    translator.reloadRequired = false;
    // A null code here makes isActive false.
    translator.languageCode = aLanguageCode;
    currentLanguage = aLanguageCode;
    busy = false;
    return this;
  }
  
  public void translateDialog(Dialog dialog)
  {
    // Only framework and appcompat AlertDialogs are handled. Their input view and all three
    // buttons are translated, and other dialog types are left unchanged.
    if (!isActive()) return;

    if (dialog instanceof AlertDialog) {
      AlertDialog alert = (AlertDialog)dialog;
      translateView(DialogUtils.findInputView(alert));
      translateView(alert.getButton(AlertDialog.BUTTON_POSITIVE));
      translateView(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
      translateView(alert.getButton(AlertDialog.BUTTON_NEUTRAL));
    } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
      androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog)dialog;
      translateView(DialogUtils.findCompatInputView(alert));
      // The framework button constants come from DialogInterface, so they select the same buttons
      // on the appcompat dialog.
      translateView(alert.getButton(AlertDialog.BUTTON_POSITIVE));
      translateView(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
      translateView(alert.getButton(AlertDialog.BUTTON_NEUTRAL));
    }
  }

  /**
   * Translates each item's title and action view, and recurses into submenus because a SubMenu is
   * itself a Menu.
   */
  public void translateMenu(Menu menu)
  {
    if (!isActive()) return;
    if (menu == null) return;

    for (int i = 0; i < menu.size(); i++) {
      MenuItem item = menu.getItem(i);

      CharSequence text = item.getTitle();
      if (text != null) {
        String translation = translator.translate(text.toString());
        // A null result means no entry was found, so the original title stays.
        if (translation != null) item.setTitle(translation);
      }

      View view = item.getActionView();
      if (view != null) {
        translateViewTree(view);
        // The translated action view is set back on the item.
        item.setActionView(view);
      }

      SubMenu subMenu = item.getSubMenu();
      if (subMenu != null) translateMenu(subMenu);
    }
  }

  public void translatePopupMenu(PopupMenu popupMenu)
  {
    if (!isActive()) return;
    translateMenu(popupMenu.getMenu());
  }
  
  public String getTranslatedString(int id)
  {
    return translateText(EasyhuntApp.appContext.getString(id));
  }
  
  public String translateText(String text)
  {
    // Returns the input unchanged when inactive, when the text is null, or when no translation
    // exists.
    if (!isActive() || text == null) return text;
    
    String translation = translator.translate(text);
    return translation != null ? translation : text;
  }

  /**
   * Replaces entries in place and leaves untranslatable ones as they are.
   */
  public void translateAll(String[] strings)
  {
    if (!isActive() || strings == null) return;

    for (int i = 0; i < strings.length; i++) {
      String s = strings[i];
      String translation = translator.translate(s);
      if (translation != null) strings[i] = translation;
    }
  }
  
  public String[] getTranslatedStringArray(int id)
  {
    Resources resources = EasyhuntApp.appContext.getResources();
    String[] result = resources.getStringArray(id);
    // The resource array is translated in place and then returned.
    translateAll(result);
    return result;
  }

  /**
   * Has no isActive check of its own. translateView checks before calling it.
   */
  public final void translateHint(TextView view)
  {
    CharSequence hint = view.getHint();
    if (hint != null) {
      String translation = translator.translate(hint.toString());
      if (translation != null) view.setHint(translation);
    }
  }

  public void translateView(View view)
  {
    if (!isActive()) return;

    // EditText is tested before TextView because it is a TextView subclass. Only its hint is
    // translated, so typed text is never replaced.
    if (view instanceof EditText) {
      translateHint((TextView)view);
    } else if (view instanceof TextView) {
      TextView textView = (TextView)view;
      String translation = translator.translate(textView.getText().toString());
      if (translation != null) textView.setText(translation);
      translateHint(textView);
    } else if (view instanceof SearchView) {
      SearchView searchView = (SearchView)view;
      String translation = searchView.getQueryHint() != null ? translator.translate(searchView.getQueryHint().toString()) : null;
      if (translation != null) searchView.setQueryHint(translation);
    } else if (view instanceof Spinner) {
      // Only items that implement TranslatableItem are relabelled, directly on the item.
      SpinnerAdapter adapter = ((Spinner) view).getAdapter();
      if (adapter != null) {
        for (int i = 0; i < adapter.getCount(); i++) {
          Object item = adapter.getItem(i);
          if (item instanceof TranslatableItem) {
            TranslatableItem translatableItem = (TranslatableItem) item;
            String translation = translator.translate(translatableItem.getLabel());
            if (translation != null) translatableItem.setLabel(translation);
          }
        }
      }
    } else if (view instanceof NavigationView) {
      NavigationView navigationView = (NavigationView)view;
      translateMenu(navigationView.getMenu());
      // The header tree is translated alongside the menu. translateViewTree ignores a null header.
      View headerView = navigationView.getHeaderView(0);
      translateViewTree(headerView);
    } else if (view instanceof TabLayout) {
      // A tab shows its own text again whenever it is selected, so the tab itself is translated.
      TabLayout tabLayout = (TabLayout) view;
      // A tab with no text is skipped.
      for (int i = 0; i < tabLayout.getTabCount(); i++) {
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        String translation = tab.getText() != null ? translator.translate(tab.getText().toString()) : null;
        if (translation != null) tab.setText(translation);
      }
    }
  }

  public void translateViewTree(View root)
  {
    if (!isActive() || root == null) return;

    ViewTreeWalker walker = new ViewTreeWalker(root);
    walker.walk((view, depth) -> {
      translateView(view);
      // Returning true stops descent into that view's children. The container itself was still
      // translated above, for example a NavigationView's menu. The class must match exactly, so
      // subclasses of the listed classes are descended.
      return containerViewClasses != null && containerViewClasses.contains(view.getClass());
    }, walker.root, 0);
  }


  /**
   * This method and the four below all return getTranslatedString(id).
   */
  public String getString(int id)
  {
    return getTranslatedString(id);
  }

  public String translate(int id)
  {
    return getTranslatedString(id);
  }

  public String getStringResource(int id)
  {
    return getTranslatedString(id);
  }

  public String h(int id)
  {
    return getTranslatedString(id);
  }

  public String formatString(int id)
  {
    return getTranslatedString(id);
  }

  /**
   * This method and the ones below forward unchanged to translateViewTree, translateMenu,
   * translateAll or translateDialog.
   */
  public void applyStyle(View view)
  {
    translateViewTree(view);
  }

  public void prepareMenu(Menu menu)
  {
    translateMenu(menu);
  }

  public void applyMenuStyle(Menu menu)
  {
    translateMenu(menu);
  }

  public void formatMenu(Menu menu)
  {
    translateMenu(menu);
  }

  public void styleMenu(Menu menu)
  {
    translateMenu(menu);
  }

  public void setMenu(Menu menu)
  {
    translateMenu(menu);
  }

  public void setLabels(String[] strings)
  {
    translateAll(strings);
  }

  public void styleDialog(Dialog dialog)
  {
    translateDialog(dialog);
  }
}
