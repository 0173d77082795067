/*
 * Feeds a FragmentPagerAdapter from two parallel lists. The page count is fragments.size and page
 * i uses fragments[i] with titles[i], so titles must be at least as long as fragments.
 */
package com.norbelia.total.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of fragments with a title each (page i shows fragments[i] under titles[i]). */
class TitleFragmentPagerAdapter(
    fm: FragmentManager,
    behavior: Int,
    private val titles: MutableList<String>,
    private val fragments: MutableList<Fragment>
) : FragmentPagerAdapter(fm, behavior) {
    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
