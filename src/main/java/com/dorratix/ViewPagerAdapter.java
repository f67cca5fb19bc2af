/*
 * Supplies the tab pager with its fragments, titles and count. Position 0 gives Tab1, 1 gives
 * Tab2, 2 gives Tab3, and any other value gives Tab4. Titles and the tab count come from the
 * constructor.
 */
package com.dorratix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[];
    int NumbOfTabs;

    public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call; the state adapter keeps and restores the
        // instances.
        Fragment f = null;
        if (position == 0) // if the position is 0 we are returning the First tab
        {
            f = new Tab1();
        }
        else if(position == 1)
        {
            f = new Tab2();
        }
        else if(position  == 2)
        {
            f = new Tab3();
        }
        else
        {
            f = new Tab4();
        }
        return f;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have at least NumbOfTabs entries, or indexing throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    // This returns the number of tabs for the tabs Strip
    @Override
    public int getCount() {
        // The pager asks only for positions 0 through NumbOfTabs - 1.
        return NumbOfTabs;
    }
}
