/*
 * Pages a fixed list of fragments, showing fragments.get(i) under titles.get(i) for page i.
 */
package com.mh.sharedr.first.ui.project;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ProjectPagerAdapter extends FragmentPagerAdapter
{
  private List<Fragment> fragments;
  private List<String> titles;

  public ProjectPagerAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles)
  {
    super(manager);
    this.fragments = fragments;
    this.titles = titles;
  }

  @Override
  public Fragment getItem(int position)
  {
    return this.fragments.get(position);
  }

  @Override
  public int getCount()
  {
    // The count comes from titles, so fragments must have at least as many entries.
    return this.titles.size();
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    return this.titles.get(position);
  }
}
