/*
 * Shows the gift catalogue as a paged two-column staggered grid with pull-to-refresh and
 * load-more. loadGoods is the one fetch path, and it shares pageNum and dataList with the refresh
 * callbacks. A refresh resets both, and each non-empty page is appended before pageNum advances.
 * Tapping an item opens GoodsDetailActivity with that Goods under "data", and the suggestion view
 * runs LoginHelper and opens NewGiftSuggestActivity on success. The k3 menu item shows a dialog.
 */
package com.norbelia.total.activity.goods

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.R
import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.LoginCallback
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGGoodsViewModel
import com.norbelia.total.adapter.GoodsAdapter
import com.norbelia.total.activity.base.AGBaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.databinding.ActivityGiftExchangeBinding

/**
 * 礼品兑换Activity
 */
@AndroidEntryPoint(AGBaseActivity::class)
class GiftExchangeActivity : Hilt_GiftExchangeActivity() {

    val viewModel: AGGoodsViewModel by viewModels()

    private lateinit var binding: ActivityGiftExchangeBinding

    lateinit var adapter: GoodsAdapter
    /**
     * Holds every loaded page in order; the adapter is handed this list again after every
     * non-empty page and every empty-result response.
     */
    private val dataList: ArrayList<Goods> = ArrayList()
    /**
     * Page number of the next request, starting at 1 and raised only after a non-empty page. After
     * pages 1 and 2 load it is 3, and an empty or failed page leaves it unchanged, so the next
     * load-more asks for the same page.
     */
    private var pageNum: Int = 1


    /**
     * 登录回调 - 使用 LoginHelper 公共处理
     */
    private val loginCallback: LoginCallback = LoginHelper.createLoginCallback(
        activity = this,
        onSuccess = { _ ->
            // 打开新礼品建议页面
            startActivity(Intent(this, NewGiftSuggestActivity::class.java))
        },
        onFailed = { _ ->
            // 登录失败提示
            ToastUtils.showToast(R.string.F2)
        }
    )

    override fun getEdgeToEdgeFlexView(): View = binding.llAEG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 ViewBinding
        binding = ActivityGiftExchangeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置工具栏
        ToolbarUtils.setupToolbar(R.string.G1, binding.tbAID, this)

        initViews()
    }

    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.a, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true to mark the k3 selection as handled; any other item falls through to the
        // base class.
        if (item.itemId == R.id.k3) {
            DialogHelper.showDialog(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 初始化所有视图组件
     */
    private fun initViews() {
        // Created before bindItemClicks and initRefresh, which both use the lateinit adapter.
        adapter = GoodsAdapter(this)

        // 初始化RecyclerView
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter

        // 登录后进入新礼品建议页面
        binding.newGiftSuggestView.setOnClickListener {
            LoginHelper.login(
                activity = this,
                onSuccess = loginCallback::onSuccess,
                onFailed = loginCallback::onFailure
            )
        }

        bindItemClicks()
        initRefresh()
    }

    /**
     * 设置商品点击事件
     */
    private fun bindItemClicks() {
        adapter.setOnItemClickListener { position, goods ->
            val intent = Intent(this, GoodsDetailActivity::class.java)
            intent.putExtra("data", goods)
            startActivity(intent)
        }
    }

    /**
     * 初始化下拉刷新和上拉加载
     */
    private fun initRefresh() {
        // Clears any earlier no-more-data state so the load-more listener can fire.
        binding.refreshLayout.resetNoMoreData()
        binding.refreshLayout.setEnableLoadMore(true)
        // The load-more listener fetches the next page onto the current list. The refresh listener and the first
        // load below reset to page 1.
        binding.refreshLayout.setOnLoadMoreListener {
            loadGoods(false, false)
        }
        binding.refreshLayout.setOnRefreshListener {
            loadGoods(true, true)
        }
        // First load, run directly rather than through the refresh listener.
        loadGoods(true, true)
    }

    /**
     * 加载礼品列表
     */
    private fun loadGoods(isReset: Boolean, refresh: Boolean) {
        // The reset happens before the request, so the list is emptied even if the request later
        // fails.
        if (isReset) {
            pageNum = 1
            dataList.clear()
        }
        showLoading()
        viewModel.getAllGoods(
            pageNum,
            onSuccess = { dataw ->
                dismissLoading()
                if (dataw.isEmpty()) {
                    // The refresh flag chooses the finish call: finishRefresh(false) or finishRefresh()
                    // after a reset load, finishLoadMoreWithNoMoreData() or finishLoadMore() after a
                    // next-page load. The error path mirrors this.
                    if (refresh) {
                        binding.refreshLayout.finishRefresh(false)
                    } else {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // An empty page with nothing loaded shows the empty layout; an empty page
                    // after earlier pages only toasts R.string.R2.
                    if (dataList.isEmpty()) {
                        binding.emptyLayout.show(
                            android.R.anim.slide_in_left,
                            OvershootInterpolator()
                        )
                    } else {
                        ToastUtils.showToast(R.string.R2)
                    }
                    // Pushes the list to the adapter even when it is empty, so a refresh that
                    // returns nothing shows no leftover items.
                    adapter.setData(dataList)
                    return@getAllGoods
                }
                dataList.addAll(dataw)
                pageNum++
                adapter.setData(dataList)
                binding.emptyLayout.visibility = View.GONE
                if (refresh) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            },
            onError = { message ->
                dismissLoading()
                if (refresh) {
                    binding.refreshLayout.finishRefresh(false)
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                ToastUtils.showToast(message)
            }
        )
    }
}
