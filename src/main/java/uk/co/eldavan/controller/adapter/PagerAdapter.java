package uk.co.eldavan.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Vector;

/**
 * Pages over a fixed list of fragments, in the order they were added to the vector.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

	private final Vector<Fragment> fragments;

	public PagerAdapter(FragmentManager fm, Vector<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
