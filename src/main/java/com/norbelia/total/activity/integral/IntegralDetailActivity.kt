/*
 * Shows the user's point history as a paged list with pull-to-refresh and load-more, but only
 * after a login check succeeds; a failed login shows a toast and closes the screen. The page
 * counter and dataList are shared state: a refresh resets both, each request asks for the current
 * page, and each non-empty result is appended and advances the page. An empty page ends the
 * gesture and shows either the empty view or a no-more-data toast. A failure ends the gesture and
 * shows the returned message.
 */
package com.norbelia.total.activity.integral

import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbelia.total.R
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.bean.LoginFailedStatus
import com.norbelia.total.utils.LoginHelper
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.viewmodel.AGIntegralViewModel
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.adapter.HistoryAdapter
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.databinding.IntegralDetailBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout

@AndroidEntryPoint(AGBaseActivity::class)
class IntegralDetailActivity : Hilt_IntegralDetailActivity() {

    /**
     * Assigned in onCreate before anything reads it, including getEdgeToEdgeFlexView, which would
     * throw if called before inflation.
     */
    private lateinit var binding: IntegralDetailBinding

    private val viewModel: AGIntegralViewModel by viewModels()
    private val dataList = ArrayList<IntegralHistory>()
    /**
     * Created only in setupViews after login succeeds. The load callbacks call setData on it, so
     * no load may start before that.
     */
    lateinit var adapter: HistoryAdapter

    /**
     * The next page to request, counting from 1. It advances only after a non-empty result.
     */
    private var page = 1

    /**
     * Built at field initialisation from method references. checkLogin in onCreate receives its
     * onSuccess and onFailure.
     */
    private val loginCallback = LoginHelper.createCallback(
        activity = this,
        onSuccess = ::onUserInfoLoaded,
        onFailure = ::onLoginFailed
    )

    override fun getEdgeToEdgeFlexView(): View = binding.flexView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IntegralDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarUtils.setupToolbar(R.string.integral_detail, binding.toolbarLayout.agToolbar, this)
        LoginHelper.checkLogin(this, loginCallback::onSuccess, loginCallback::onFailure)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun bindItemClickListener() {
        adapter.setOnItemClickListener(object : HistoryAdapter.ItemClickListener {
            override fun onItemClick(position: Int, history: IntegralHistory) {}
        })
    }

    /**
     * The adapter is attached before setupRefreshLayout starts the automatic refresh, because that
     * refresh's result handler writes into it.
     */
    private fun setupViews() {
        adapter = HistoryAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        bindItemClickListener()
        setupRefreshLayout()
    }

    private fun setupRefreshLayout() {
        // The first load is the automatic refresh (through onRefresh), so page is 1 and dataList
        // is empty before the request; a second first load would add page 1 twice.
        binding.refreshLayout.autoRefresh()
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener(::onLoadMore)
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
    }

    /**
     * Worked case: a refresh sets page to 1, clears dataList and requests page 1. If 20 items come
     * back, dataList holds 20 and page becomes 2, so the next load-more requests page 2 and
     * appends to the list.
     */
    private fun loadHistory(resetPage: Boolean, refreshing: Boolean) {
        if (resetPage) {
            page = 1
            dataList.clear()
        }

        showLoading()
        viewModel.getIntegralHistoryList(
            page,
            onResult = { onHistoryLoaded(refreshing, it) },
            onFailure = { onHistoryLoadFailed(refreshing, it) }
        )
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadHistory(resetPage = false, refreshing = false)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadHistory(resetPage = true, refreshing = true)
    }

    private fun onHistoryLoaded(isRefreshing: Boolean, result: List<IntegralHistory>) {
        dismissLoading()

        // A refresh that returns nothing has already cleared dataList, so it shows the empty view.
        // An empty load-more after earlier pages shows a toast instead, and setData still pushes
        // the possibly cleared list.
        if (result.isEmpty()) {
            if (isRefreshing) {
                binding.refreshLayout.finishRefresh(false)
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            if (dataList.isEmpty()) {
                binding.emptyView.show(
                    android.R.anim.slide_in_left,
                    OvershootInterpolator()
                )
            } else {
                ToastUtils.showRes(R.string.no_more_data)
            }
            adapter.setData(dataList)
            return
        }

        dataList.addAll(result)
        ++page
        adapter.setData(dataList)
        binding.emptyView.visibility = View.GONE

        if (isRefreshing) {
            binding.refreshLayout.finishRefresh()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
    }

    /**
     * page and dataList are not changed here, so a later load-more asks for the same page. After a
     * failed refresh, both stay reset and cleared.
     */
    private fun onHistoryLoadFailed(isRefreshing: Boolean, message: String) {
        dismissLoading()
        if (isRefreshing) {
            binding.refreshLayout.finishRefresh(false)
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        ToastUtils.showMessage(message)
    }

    private fun onUserInfoLoaded(v2UserInfo: AGV2UserInfo) {
        setupViews()
    }

    private fun onLoginFailed(error: LoginFailedStatus) {
        ToastUtils.showRes(R.string.login_failed)
        finish()
    }

}
