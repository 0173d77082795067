/*
 * Shows a toolbar and four order tabs, each backed by an OrderFragment created for its tab index
 * and paged by a ViewPager. onCreate must inflate and set the binding before calling setupTabs,
 * because setupTabs and getEdgeToEdgeFlexView both read views from the binding.
 */
package com.norbelia.total.activity.order

import com.norbelia.total.adapter.TitleFragmentPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.norbelia.total.R
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.databinding.ActivityOrderListBinding
import com.norbelia.total.fragment.OrderFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AGBaseActivity::class)
class AGOrderListActivity : Hilt_AGOrderListActivity() {
    /**
     * Assigned in onCreate, and reading it before then throws because it is lateinit.
     */
    lateinit var binding: ActivityOrderListBinding
    private var nameTitles: List<String> = mutableListOf()
    /**
     * Holds the fragments in the same index order as nameTitles, and this same list instance is
     * handed to the adapter.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()


    private fun setupTabs() {
        val title = R.string.order_list_title
        val resources = resources

        ToolbarUtils.setupToolbar(
            title,
            binding.agToolbar,
            this
        )


        nameTitles = listOf(
            resources.getString(R.string.order_tab_first),
            resources.getString(R.string.order_tab_second),
            resources.getString(R.string.order_tab_third),
            resources.getString(R.string.order_tab_fourth)
        )

        // Index i pairs tab i, title i and OrderFragment.newInstance(i). The title and
        // fragment lists must stay the same length and order because the adapter maps pages across
        // both.
        nameTitles.forEachIndexed { index, title ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title))
            val fragment = OrderFragment.newInstance(index)
            fragments.add(fragment)
        }

        // The adapter gets a new mutable copy of the titles but the live fragments list, with 1 as
        // its second argument.
        binding.viewPager.adapter =
            TitleFragmentPagerAdapter(supportFragmentManager, 1, nameTitles.toMutableList(), fragments)

        // The false argument turns off automatic tab refresh when the adapter's data changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager, false)
    }

    /**
     * Reads the binding, so it is valid only after onCreate has assigned it.
     */
    override fun getEdgeToEdgeFlexView(): View {
        return binding.content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityOrderListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupTabs()
    }
}
