/*
 * Supplies the four tabs of a pager, with each tab's title taken from the titles array. createItem
 * builds a new fragment for a given position. When initialPosition is positive, the fragment also
 * gets a Bundle holding its own initial-position key, set to 1.
 */
package com.beltetec.loibaihat.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.beltetec.loibaihat.fragments.FragmentFavorite;
import com.beltetec.loibaihat.fragments.FragmentNewSong;
import com.beltetec.loibaihat.fragments.FragmentRecentSong;
import com.beltetec.loibaihat.fragments.FragmentVietnamese;

public class TabPagerAdapter extends CacheFragmentStatePagerAdapter {
    /**
     * The array's length is the tab count, and index i is the title of the tab at position i.
     * getPageTitle throws for positions outside 0 to 3.
     */
    private final static String[] titles = {"MỚI CẬP NHẬT", "DANH SÁCH","ĐÃ XEM", "YÊU THÍCH"};
    /**
     * Only read, in createItem. It starts at 0, so argument bundles are added only once it becomes
     * positive.
     */
    private int initialPosition;


    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    protected Fragment createItem(int position) {
        Fragment f = null;
        // Wraps the position into 0 to 3: for example, position 5 gives 1, FragmentVietnamese.
        // Java's remainder keeps the sign, so a negative position such as -1 gives -1 and lands in
        // default, which also builds FragmentVietnamese.
        switch (position % getCount() ){
            case 0:
                f = new FragmentNewSong();
                if (initialPosition > 0) {
                    Bundle args = new Bundle();
                    // The stored value is 1 whatever initialPosition holds.
                    args.putInt("NEW_SONGS_ARG_INITIAL_POSITION", 1);
                    f.setArguments(args);
                }
               break;
            case 1:
                f = new FragmentVietnamese();
                if (initialPosition > 0) {
                    Bundle args = new Bundle();
                    args.putInt("VI_ARG_INITIAL_POSITION", 1);
                    f.setArguments(args);
                }
                break;
            case 2:
                f = new FragmentRecentSong();
                if (initialPosition > 0) {
                    Bundle args = new Bundle();
                    args.putInt("RECENT_SONGS_ARG_INITIAL_POSITION", 1);
                    f.setArguments(args);
                }
                break;
            case 3:
                f = new FragmentFavorite();
                if (initialPosition > 0) {
                    Bundle args = new Bundle();
                    args.putInt("FAV_ARG_INITIAL_POSITION", 1);
                    f.setArguments(args);
                }
                break;
            default:
                f = new FragmentVietnamese();
                if (initialPosition > 0) {
                    Bundle args = new Bundle();
                    args.putInt("VI_ARG_INITIAL_POSITION", 1);
                    f.setArguments(args);
                }
                break;
        }
        return f;
    }
}
