/*
 * Shows help as swipeable pages in a dialog, with a line indicator beneath the pager. onCreateView
 * sets a translated title and inflates the layout. onViewCreated binds the pager and indicator and
 * attaches an adapter that makes one HelpPageFragment per entry in
 * HelpPageFragment.helpImageResIds, passing each page its position as the page_index argument.
 */
package com.application.hunting.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.hunting.R;
import com.application.hunting.fragments.HelpPageFragment;
import com.viewpagerindicator.LinePageIndicator;

import app.dialogs.BaseStandFragment;
import app.translation.ui.TranslationManager;

/**
 * This is a fragment dialog which displays help information.
 **/
public class HelpDialog extends BaseStandFragment {

    public static final String TAG = HelpDialog.class.getName();

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.pagerIndicator)
    public LinePageIndicator pageIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title goes through TranslationManager rather than the string resource directly.
        getDialog().setTitle(TranslationManager.getInstance().getTranslatedString(R.string.menu_help));

        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.dialog_help, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The child fragment manager makes the page fragments belong to this dialog rather than to
        // the activity.
        final HelpPagerAdapter pagerAdapter = new HelpPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The indicator is attached after the pager has its adapter, which it reads for the page
        // count.
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setSelectedColor(getResources().getColor(R.color.very_dark_gray));
        pageIndicator.setUnselectedColor(getResources().getColor(R.color.gray));
        pageIndicator.setStrokeWidth(getResources().getDimension(R.dimen.line_page_indicator_line_height));
        pageIndicator.setLineWidth(getResources().getDimension(R.dimen.line_page_indicator_line_width));
    }



    /**
     * As a FragmentStatePagerAdapter it destroys page fragments that leave view and keeps only
     * their saved state.
     */
    public static class HelpPagerAdapter extends FragmentStatePagerAdapter {
        public HelpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Creates the page fragment for the given position.
        @Override
        public Fragment getItem(int position) {

            final Fragment fragment = new HelpPageFragment();
            Bundle args = new Bundle();
            // Passing the index as an argument rather than a field lets it survive the fragment
            // being recreated from saved state.
            args.putInt("page_index", position);
            fragment.setArguments(args);
            return fragment;
        }

        // Number of help pages.
        @Override
        public int getCount() {
            return HelpPageFragment.helpImageResIds.length;
        }
    }
}
