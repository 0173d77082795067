/*
 * Loads a feedback's conversation for Paging 3, one page per call, from
 * AGFeedBackRepository.fetchConversations, turning the server's has_more flag into the next key
 * and any exception into an error result.
 */
package com.norbelia.total.pagesource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norbelia.total.bean.ConversationDto
import com.norbelia.total.repository.AGFeedBackRepository
import com.norbelia.total.utils.LogUtils

/**
 * Pages a feedback's conversation by 1-based page number.
 */
class ConversionListSource(
    private val feedbackId: Int,
    private val userService: AGFeedBackRepository,
) : PagingSource<Int, ConversationDto>() {
    override fun getRefreshKey(state: PagingState<Int, ConversationDto>): Int? {
        // The page around the anchor (as FeedBackListSource does); anchorPosition is an item index.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
                ?: state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ConversationDto> {
        // The first load has no key, so paging starts at page 1.
        val currentPage = params.key ?: 1
        return try {
            val response =
                userService.fetchConversations(feedbackId, currentPage)
            val users = response.data.list
            // has_more is numeric: any nonzero value means another page exists.
            val hasMore = response.data.has_more != 0
            // For page 3 with has_more 1 the keys are prev 2 and next 4; page 1 gets no prev key,
            // so loading stops at the top.
            LoadResult.Page(
                data = users,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = if (hasMore) currentPage + 1 else null
            )
        } catch (e: Exception) {
            LogUtils.log("ConversionListSource", "加载失败: $e")
            // Returning Error instead of throwing lets Paging surface the failure through its load
            // state and allow a retry.
            LoadResult.Error(e)
        }
    }
}
