/*
 * Supplies a two-page fragment pager for saved media. Position 0 gets a saved-images fragment and
 * every other position gets a saved-videos fragment, each created with its position as argument
 * and titled from tabTitle.
 */
package com.quaronex.storysaverforwhatsapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaronex.storysaverforwhatsapp.fragments.SavedImagesFragment;
import com.quaronex.storysaverforwhatsapp.fragments.SavedVideosFragment;

public class SavedGalleryFragmentAdapter extends FragmentPagerAdapter {
    /**
     * getPageTitle indexes this array by position, so its order must match getItem and only
     * positions 0 and 1 are valid.
     */
    String tabTitle[] = new String[]{"Images", "Videos"};
    Context contexts;

    public SavedGalleryFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.contexts = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SavedImagesFragment.newInstance(position);
        } else {
            return SavedVideosFragment.newInstance(position);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }
}
