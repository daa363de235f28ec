/*
 * Lists the enabled languages sorted by their native names and marks the app's current language as
 * checked. onViewCreated binds the views, may hide the form header, sorts the list and finds the
 * checked index. It then hands the same list to both the adapter and a LanguageSelectListener, so
 * row positions match list positions for both. Each row shows a country flag followed by the
 * native name.
 */
package com.application.hunting.ui.map.menu_forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.translation.Language;

import app.core.AppPreferences;
import app.adapters.CheckableListAdapter;
import app.quaterel.LanguageSelectListener;
import app.hunting.map.BaseFragment;
import app.image.util.ShareUtils;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageFragment extends BaseFragment {

    @BindView(R.id.languages_recycler_view)
    public RecyclerView languagesRecyclerView;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_language, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();

        Fragment titleFragment = getChildFragmentManager().findFragmentById(R.id.form_header_fragment);
        // The header is touched only when arguments exist; without them it keeps its layout
        // default, and a missing "SHOW_HEADER_ARG" means show.
        if (args != null && titleFragment != null) {
            boolean showHeader = args.getBoolean("SHOW_HEADER_ARG", true);
            ShareUtils.hideFragmentByTag(getChildFragmentManager(), titleFragment, showHeader);
        }

        List<Language> languages = Language.getEnabledLanguages();
        if (languages != null) {
            // Sorting ignores case and uses the localized native name. It reorders the same list
            // that is later passed to the adapter and the listener.
            Collections.sort(languages, (l1, l2) -> {
                String native1 = getString(l1.getNativeNameResId());
                String native2 = getString(l2.getNativeNameResId());
                return native1.compareToIgnoreCase(native2);
            });
        }

        String selectedLanguage = AppPreferences.getAppLanguage();
        int checkedIndex = -1;
        // The checked index stays -1 when the stored language is null, the list is null, or no
        // code matches. Codes compare ignoring case, so "FR" matches "fr".
        if (selectedLanguage != null && languages != null) {
            for (int i = 0; i < languages.size(); ++i) {
                Language item = languages.get(i);
                if (item != null && selectedLanguage.equalsIgnoreCase(item.getCode())) {
                    checkedIndex = i;
                    break;
                }
            }
        }

        CheckableListAdapter adapter = new LanguageAdapter(
                languages, checkedIndex,
                new LanguageSelectListener(this, languages));

        adapter.showDelimiters = false;
        languagesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        languagesRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.fragment_language_root_layout)
    public void onButtonClick() {
        // No action; the binding only makes the root layout clickable
    }

    /**
     * Turns each Language into a row titled with a flag and the native name.
     */
    public class LanguageAdapter extends CheckableListAdapter {

        public LanguageAdapter(List<Language> languages, int checkedIndex,
                               CheckableListAdapter.CheckableItemListener listener) {
            super(languages, checkedIndex, listener);
        }

        @Override
        public CheckableListAdapter.CheckableRow createRow(Object item) {
            Language language = (Language) item;
            String title = null;
            if (language != null) {
                String nativeName = getString(language.getNativeNameResId());
                Locale countryLocale = new Locale(language.getCode(), language.getCountryCode());
                // The title joins the flag built from the language and country codes and the
                // native name with a tab and two spaces; a null entry gets a null title.
                title = String.format("%s\t  %s", AppUtils.countryFlagEmoji(countryLocale), nativeName);
            }
            return new CheckableListAdapter.CheckableRow(title);
        }
    }
}
