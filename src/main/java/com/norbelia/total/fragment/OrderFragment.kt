/*
 * Shows the device's orders for one status tab in a paged, pull-to-refresh list. newInstance
 * stores the tab index in the arguments, and onCreateView inflates the binding. Each onStart
 * rebuilds the adapter, attaches its click listeners and loads page 1. loadOrders builds request
 * parameters from page, status index and device id, and asks the activity-scoped view model for
 * orders. It appends the results to orders and advances page. Item clicks open the goods, express
 * or order detail screens, or confirm an order.
 */
package com.norbelia.total.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norbelia.total.R
import com.norbelia.total.activity.express.ExpressActivity
import com.norbelia.total.activity.goods.GoodsDetailActivity
import com.norbelia.total.activity.order.OrderDetailActivity
import com.norbelia.total.adapter.rv.OrderAdapter
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.databinding.FragmentOrderBinding
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.viewmodel.AGGoodsViewModel
import com.norbelia.total.utils.ToastUtils

class OrderFragment : Fragment() {
    lateinit var binding: FragmentOrderBinding
    /**
     * Scoped to the host activity, so sibling fragments share the same view model instance.
     */
    val viewModel by activityViewModels<AGGoodsViewModel>()
    lateinit var adapter: OrderAdapter
    /**
     * Next page to request; starts at 1 and only increments after a non-empty result.
     */
    var page = 1
    /**
     * Accumulates every loaded page; the adapter is handed this same list on each load.
     */
    val orders = ArrayList<GoodsOrder>()

    private fun setAdapterListeners() {
        adapter.setOnGoodsClickListener { _, item ->
            viewModel.queryGoodsDetail(item.goods_id, {
                // A detail whose main id is 0 is treated as no goods to show, so a toast replaces
                // navigation.
                if (it.main.id == 0L) {
                    ToastUtils.show(getString(R.string.n2))
                } else {
                    val intent = Intent(requireContext(), GoodsDetailActivity::class.java)
                    intent.putExtra("data", it.main)
                    startActivity(intent)
                }
            }) {
                ToastUtils.show(it)
            }
        }
        adapter.setOnConfirmClickListener { _, item ->
            viewModel.confirmOrder(item.id, {
                // Updates the item locally after the server confirms, instead of reloading the
                // list.
                item.status = 3
                adapter.notifyDataSetChanged()
            }) {
                ToastUtils.show(it)
            }
        }
        adapter.setOnExpressClickListener { _, item ->
            val intent = Intent(requireContext(), ExpressActivity::class.java)
            intent.putExtra("data", item)
            startActivity(intent)
        }
        adapter.setOnDetailClickListener { _, item ->
            val intent = Intent(requireContext(), OrderDetailActivity::class.java)
            intent.putExtra("data", item)
            startActivity(intent)
        }
    }

    private fun initViews() {
        // Called from onStart, so a new adapter replaces the previous one each time the fragment
        // starts.
        adapter = OrderAdapter(requireActivity())

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        setAdapterListeners()
        setupRefresh()
    }

    private fun setupRefresh() {
        binding.refreshLayout.resetNoMoreData()

        binding.refreshLayout.setEnableLoadMore(true)
        // next page
        binding.refreshLayout.setOnLoadMoreListener { loadOrders(false, false) }
        // reload from the first page
        binding.refreshLayout.setOnRefreshListener { loadOrders(true, true) }

        loadOrders(true, true)
    }

    private fun loadOrders(cleanList: Boolean, refresh: Boolean) {
        // Example: after pages 1 and 2 have loaded, page is 3; a refresh resets it to 1 and
        // empties orders before requesting.
        if (cleanList) {
            page = 1
            orders.clear()
        }

        val unique_id = DeviceUtils.getUniqueDeviceId(requireContext())
        // getInt yields 0 when the argument is absent.
        val index  =  requireArguments().getInt("index")

        val search = mutableMapOf<String, Any>()
        search["query_status"] = index
        val params = mutableMapOf<String, Any>()
        params["search"] = search
        params["page"] = page
        params["device_unique_id"] = unique_id

       viewModel.getAllOrder(
           params,
           w@ {
                // An empty page ends the request without advancing page; the empty view appears if
                // earlier pages left nothing in orders, otherwise a toast shows.
                if (it.isEmpty()) {
                    if (refresh) {
                        binding.refreshLayout.finishRefresh(false)
                    } else {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    if (orders.isEmpty()) {
                        // show the empty view with an animation
                        binding.emptyState.show(
                            android.R.anim.slide_in_left, OvershootInterpolator()
                        )
                    } else {
                        ToastUtils.showRes(R.string.f3)
                    }
                    adapter.setData(orders)
                    return@w
                }

                orders.addAll(it)
                page++
                adapter.setData(orders)
                binding.emptyState.visibility = View.GONE
                if (refresh) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            }, {
                // Failures end the same way as an empty page, so a failed load-more also marks the
                // list as having no more data.
                if (refresh) {
                    binding.refreshLayout.finishRefresh(false)
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }

                ToastUtils.show(it)
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment reloads from page 1.
        initViews()
    }

    companion object {
        /**
         * The tab index becomes the query_status filter in loadOrders.
         */
        fun newInstance(index: Int): OrderFragment {
            val fragment = OrderFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
