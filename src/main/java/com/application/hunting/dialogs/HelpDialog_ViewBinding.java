/*
 * Assigns HelpDialog's pager and indicator fields from the inflated view, and throws if either id
 * is missing or has the wrong type. unbind nulls both fields and throws if called a second time.
 */
package com.application.hunting.dialogs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.application.hunting.R;
import com.viewpagerindicator.LinePageIndicator;

public class HelpDialog_ViewBinding implements Unbinder {
    public HelpDialog target;

    public HelpDialog_ViewBinding(HelpDialog target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pageIndicator'", LinePageIndicator.class);
    }

    @Override
    public void unbind() {
        HelpDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the second-call check above works.
        this.target = null;

        target.viewPager = null;
        target.pageIndicator = null;
    }
}
