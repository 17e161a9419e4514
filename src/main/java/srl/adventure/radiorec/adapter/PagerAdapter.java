/*
 * Supplies a view pager with one page per entry in the app singleton's listContinente, and takes
 * each tab title from the continenteName of that entry.
 */
package srl.adventure.radiorec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import srl.adventure.radiorec.fragment.CountryListFragment;
import srl.adventure.radiorec.utils.RadioRecApp;

public class PagerAdapter extends FragmentPagerAdapter {

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position is passed, so page i lines up with entry i of listContinente as read
        // by getCount and getPageTitle.
        return CountryListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return RadioRecApp.getInstance().listContinente.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return RadioRecApp.getInstance().listContinente.get(position).continenteName;
    }
}
