/*
 * Shows help as a swipeable pager inside a dialog. The first page is the changelog, and each
 * following page is an InfoPageFragment that is told which info image to show through a
 * "page_index" argument. The adapter works out the pages from InfoPageFragment.infoImageResIds,
 * and a line indicator bound to the same pager marks the current page.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.application.hunting.R;
import com.application.hunting.fragments.InfoPageFragment;
import com.viewpagerindicator.LinePageIndicator;

import app.hunting.map.ChangelogFragment;

public class HelpDialogFragment extends BaseStandFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().setTitle(dialogHelper.getString(R.string.info_title));
    View v = inflater.inflate(R.layout.dialog_help, container, false);
    ViewPager pager = (ViewPager) v.findViewById(R.id.viewPager);
    pager.setAdapter(new InfoPagerAdapter(getChildFragmentManager()));

    LinePageIndicator circleIndicator = (LinePageIndicator) v.findViewById(R.id.pagerIndicator);
    circleIndicator.setViewPager(pager);
    circleIndicator.setSelectedColor(getResources().getColor(R.color.very_dark_gray));
    circleIndicator.setUnselectedColor(getResources().getColor(R.color.gray));
    circleIndicator.setStrokeWidth(getResources().getDimension(R.dimen.line_page_indicator_line_height));
    circleIndicator.setLineWidth(getResources().getDimension(R.dimen.line_page_indicator_line_width));

    return v;
  }

  public static class InfoPagerAdapter extends FragmentStatePagerAdapter {

    public InfoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Position 0 is the changelog, and position p from 1 up is info page p - 1. With three
      // images, positions 1, 2 and 3 get page_index 0, 1 and 2.
      if (position < 1) {
        return new ChangelogFragment();
      } else if (position - 1 < InfoPageFragment.infoImageResIds.length) {
        Fragment fragment = new InfoPageFragment();
        Bundle args = new Bundle();
        args.putInt("page_index", position - 1);
        fragment.setArguments(args);
        return fragment;
      } else {
        return new InfoPageFragment();
      }
    }

    @Override
    public int getCount() {
      // One page for each info image, plus the changelog page in front.
      return InfoPageFragment.infoImageResIds.length + 1;
    }
  }
}
