/*
 * Gives the tabbed pager a new fragment for each position it asks for. The tab titles come from a
 * string array held in a static field, so every instance shares them.
 */
package com.zaldelio.extractsgeneral.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.fragments.LawsFragment;
import com.zaldelio.extractsgeneral.fragments.NotificationsFragment;
import com.zaldelio.extractsgeneral.fragments.RateFragment;

/**
 * The main screen's tabs: laws, rate and notifications. setTabsTitles must run before the adapter
 * is shown.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    /**
     * Null until setTabsTitles runs. getCount and getPageTitle read it directly, so the array's
     * length decides how many tabs exist.
     */
    private static String[] tabsTitles;

    public static void setTabsTitles(Context ctx) {
        tabsTitles = ctx.getResources().getStringArray(R.array.tab_titles);
    }

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new LawsFragment();
        }
        if (position == 1) {
            return new RateFragment();
        }
        // Position 0 gives the laws tab, 1 the rate tab, and any other position the notifications
        // tab.
        return new NotificationsFragment();
    }

    @Override
    public int getCount() {
        return tabsTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabsTitles[position];
    }
}
