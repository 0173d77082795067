/*
 * Pages the feedback list from AGFeedBackRepository.getFeedbackList by 1-based page number for
 * Paging 3, logging the requested page, item count and next key of each load. A nonzero has_more
 * yields the next key, page 1 has no previous key, and exceptions become error results after
 * logging.
 */
package com.norbelia.total.pagesource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.repository.AGFeedBackRepository
import com.norbelia.total.utils.LogUtils

class FeedBackListSource(
    private val userService: AGFeedBackRepository,
) : PagingSource<Int, FeedbackDto>() {
    /**
     * Example: if the page nearest the anchor has nextKey 5 the refresh starts at 4; on the last
     * page nextKey is null, so prevKey 3 gives 4 as well.
     */
    override fun getRefreshKey(state: PagingState<Int, FeedbackDto>): Int? {
        // 根据最近页面的前后页键推算当前页
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
                ?: state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FeedbackDto> {
        // A null key means the initial load, which begins at page 1.
        val currentPage = params.key ?: 1
        LogUtils.log("FeedBackListSource", "加载页面: $currentPage")
        return try {
            val response = userService.getFeedbackList(currentPage)
            val users = response.data.list
            LogUtils.log("FeedBackListSource", "返回数据数量: ${users.size}, has_more: ${response.data.has_more}")
            val hasMore = response.data.has_more != 0
            // has_more 0 ends the list with a null next key; page 2 with has_more 1 gives next key
            // 3.
            val nextKey = if (hasMore) currentPage + 1 else null
            LogUtils.log("FeedBackListSource", "nextKey: $nextKey")
            LoadResult.Page(
                data = users,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // The exception is only logged and wrapped, so the pager's load state reports the
            // failure.
            LogUtils.log("FeedBackListSource", "加载失败: $e")
            LoadResult.Error(e)
        }
    }
}
