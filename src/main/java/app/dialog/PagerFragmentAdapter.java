/*
 * Pager adapter that serves fragments and tab titles from two parallel collections supplied by the
 * caller. titles must hold at least as many entries as fragments, or getPageTitle throws.
 */
package app.dialog;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public String[] titles;

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Skipping the superclass call means pages scrolled away are never detached, so every fragment
     * stays attached for the adapter's life.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁Fragment
    }
}
