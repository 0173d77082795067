/*
 * Pages withdrawal history from AGWithdrawRepository.list for Paging 3, starting at page 1 and
 * deriving neighbour keys from the page number and the server's has_more flag. Failures are
 * returned as error results without logging.
 */
package com.norbelia.total.pagesource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norbelia.total.bean.WithdrawHistory
import com.norbelia.total.repository.AGWithdrawRepository

class WithdrawHistoryPagingSource(
    private val userService: AGWithdrawRepository,
) : PagingSource<Int, WithdrawHistory>() {

    override fun getRefreshKey(state: PagingState<Int, WithdrawHistory>): Int? {
        // The page around the anchor (as FeedBackListSource does); anchorPosition is an item index.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
                ?: state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WithdrawHistory> {
        // Without a key, as on the initial load, the first page is 1.
        val currentPage = params.key ?: 1

        return try {
            val response = userService.list(currentPage)
            val users = response.data.list
            val hasMore = response.data.has_more != 0
            // Page 1 has no previous key; page 4 with has_more 0 gives prev 3 and no next key,
            // which ends appending.
            LoadResult.Page(
                data = users,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = if (hasMore) currentPage + 1 else null
            )
        } catch (e: Exception) {
            // Caught exceptions are wrapped rather than rethrown, so Paging reports them as a load
            // error.
            LoadResult.Error(e)
        }
    }

}
