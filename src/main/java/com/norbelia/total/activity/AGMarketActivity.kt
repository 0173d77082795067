/*
 * Shows a searchable, paged list of apps in a RecyclerView inside a pull-to-refresh layout. A
 * refresh or a new search resets the page to 1, clears the adapter and asks AGAppMarketViewModel
 * for that page with the current keyword, while load-more asks for the next page. Results arrive
 * through the view model's listData, which is observed only once the installed-apps permission is
 * granted. Each non-empty batch is appended and moves the page forward. Tapping a row opens a
 * detail dialog, and the row's button either launches the installed app or shows the detail.
 */
package com.norbelia.total.activity

import com.norbelia.total.adapter.MarketAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbelia.total.R
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.databinding.ActivityMarketOtherAppBinding
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.PackageUtils
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.round.RoundTextView
import com.norbelia.total.viewmodel.AGAppMarketViewModel
import com.hjq.permissions.XXPermissions
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.dialog.InfoDialogs
import com.norbelia.total.menu.MenuHelper
import com.norbelia.total.permission.PermissionDialogInfo
import com.norbelia.total.utils.ToastUtils

@AndroidEntryPoint(AGBaseBindingActivity::class)
class AGMarketActivity : Hilt_AGMarketActivity<ActivityMarketOtherAppBinding>(ActivityMarketOtherAppBinding::inflate) {
    private val tag = "MainActivity"

    private val requestCode = 1001
    /**
     * The next page to request. It is reset to 1 on refresh and raised after each non-empty batch,
     * so a refresh fetches page 1 and leaves page at 2, and the following load-more then fetches
     * page 2.
     */
    private var page = 1

    /**
     * Search text sent with every page request; the search view sets it and a cancelled search
     * empties it.
     */
    var keyword = ""

    val viewModel: AGAppMarketViewModel by viewModels()

    override fun getEdgeToEdgeFlexView(): View = binding.contentLayout


    lateinit var adapter: MarketAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        initViews()

    }

    private fun setupToolbar() {
        ToolbarUtils.initToolbar(
            this,
            binding.includeToolbar.agToolbar,
            true
        )
    }
    private fun initViews() {
        adapter = MarketAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.infoButton.setOnClickListener { view: View ->
            showInfoDialog(view)
        }

        setupAdapterListeners()
        setupRefresh()

        // 申请获取已安装应用列表的权限
        XXPermissions.with(this)
            .permission("com.android.permission.GET_INSTALLED_APPS")
            .interceptor(PermissionDialogInfo(getString(R.string.get_installed_apps_permission),getString(R.string.get_installed_apps_permission)))
            .request { permissions, allGranted ->
                onPermissionResult(permissions, allGranted)
            }
    }

    private fun setupAdapterListeners() {
        adapter.setListener(object : MarketAdapter.OnItemActionListener {
            override fun onButtonClick(position: Int, item: AdminParams, roundTextView: RoundTextView) {
                val packageName = item.package_name
                val localVersionName = item.version_name
                // The button acts only when the package is installed locally; the installed
                // version name then decides between launching the app and showing its details.
                if (PackageUtils.isAppInstalled(this@AGMarketActivity, packageName)) {
                    val version = PackageUtils.getVersionName(
                        this@AGMarketActivity,
                        packageName
                    )
                    // Compares the listed version with the installed one; for example, listed
                    // "1.3" against installed "1.2" opens the detail dialog instead of launching
                    // the app.
                    if (localVersionName == version) {
                        PackageUtils.openPackage(this@AGMarketActivity, packageName)
                    } else {
                        DialogHelper.showAppDetail(this@AGMarketActivity, item.package_name)
                    }
                }
            }

            override fun onItemClick(position: Int, item: AdminParams) {
                DialogHelper.showAppDetail(this@AGMarketActivity, item.package_name)
            }
        })
    }

    private fun setupRefresh() {
        binding.refreshLayout.autoRefresh()
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener {
            loadData(false)
        }
        binding.refreshLayout.setOnRefreshListener {
            loadData(true)
        }
    }

    private fun showInfoDialog(view: View) {
        InfoDialogs.show(
            this, R.drawable.ic_market_info,
            getString(R.string.market_info_title),
            getString(R.string.market_info_content)
        )
    }

    private fun onPermissionResult(permissions: List<String>, allGranted: Boolean) {
        if (allGranted) {
            // Results are consumed only after the permission is granted; when it is denied,
            // nothing observes listData and the list stays empty.
            viewModel.listData.observe(this) { data ->
                onDataLoaded(data)
            }
        } else {
            ToastUtils.show(getString(R.string.permission_denied))
        }
    }

    private fun onDataLoaded(data: List<AdminParams>) {
        LogUtils.d(tag, "dataw " + data.size)
        // An empty batch marks the end of the list: both the refresh and load-more animations are
        // finished, and further load-more is flagged as having no more data.
        if (data.isEmpty()) {
            ToastUtils.show(getString(R.string.no_more_data))
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore(false)
        } else {
            // page advances only here, so an empty load leaves it pointing at the same page.
            page++
            adapter.addData(ArrayList(data))
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore(true)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
            // Clearing before the request makes the page-1 batch replace the old rows, since
            // onDataLoaded always appends.
            adapter.clear()
        }
        viewModel.getDevelopOtherApps(this, keyword, page)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val searchCallbck = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                LogUtils.d(tag, "onQueryTextSubmit: $query")
                keyword = query
                loadData(true)
                // Returning false lets SearchView also perform its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                LogUtils.d(tag, "onQueryTextChange: $newText")
                // Every text change reloads from page 1 with the new keyword, so typing sends one
                // request per change.
                keyword = newText
                loadData(true)
                return false
            }
        }
        MenuHelper.initMenu(
            this,
            menu,
            false,
            true,
            false,
            false,
            resources.getString(R.string.search_hint) ,
            searchCallbck
        ) {
            // 处理搜索取消事件
            keyword = ""
            loadData(true)
            false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        MenuHelper.handleOptionsItemSelected(item, this)
        return super.onOptionsItemSelected(item)
    }

}
