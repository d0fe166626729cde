/*
 * Supplies pager pages from the static currentNewsTabsArrayList. getCount is its size, each title
 * comes from an entry's tab title, and getItem turns the entry's tab id into a new fragment. The
 * list must be filled before the pager asks for pages.
 */
package com.ixrono;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrono.Model.NewsTab;
import com.ixrono.TabFragments.AutoFragment;
import com.ixrono.TabFragments.BollywoodFragment;
import com.ixrono.TabFragments.BusinessFragment;
import com.ixrono.TabFragments.CareerFragment;
import com.ixrono.TabFragments.CricketFragment;
import com.ixrono.TabFragments.HealthFragment;
import com.ixrono.TabFragments.NationalFragment;
import com.ixrono.TabFragments.NewsHomeFragment;
import com.ixrono.TabFragments.SportsFragment;
import com.ixrono.TabFragments.TechnologyFragment;
import com.ixrono.TabFragments.WorldFragment;

import java.util.ArrayList;

public class TabPageAdapter extends FragmentStatePagerAdapter {
        /**
         * Static, so every instance shares it. After a change, the pager's adapter needs
         * notifyDataSetChanged to see it.
         */
        public static ArrayList<NewsTab> currentNewsTabsArrayList = new ArrayList<>();
        String tabs[] = {"Home","National", "World","Technology","Bollywood","Business","Lifestyle","Auto"};

        TabPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from getTabTitle, and the fragment is chosen from getTabId, so the
            // label can differ from the id.
            return currentNewsTabsArrayList.get(position).getTabTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this when it needs to create a page, so each call
            // returns a new fragment.
            return getFragmentByName(currentNewsTabsArrayList.get(position).getTabId());
        }

        /**
         * Exact, case-sensitive match on the tab id. "Cinema" gives BollywoodFragment and
         * "Lifestyle" gives HealthFragment. Any id not listed returns null.
         */
        public Fragment getFragmentByName(String tabName){
            switch (tabName){
                case "Home":
                    return new NewsHomeFragment();
                case "National":
                    return new NationalFragment();
                case "World":
                    return new WorldFragment();
                case "Technology":
                    return new TechnologyFragment();
                case "Cinema":
                    return new BollywoodFragment();
                case "Business":
                    return new BusinessFragment();
                case "Lifestyle":
                    return new HealthFragment();
                case "Auto":
                    return new AutoFragment();
                case "Career":
                    return new CareerFragment();
                case "Sports":
                    return new SportsFragment();
                case "Cricket":
                    return new CricketFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return currentNewsTabsArrayList.size();
        }
    }
