/*
 * Two paged lists come from the repository through PagingSources. The feedback list is one shared
 * flow cached in viewModelScope, and its current source is remembered so it can be invalidated.
 * Each conversations call builds a new, uncached flow. Sending and deleting go through
 * launchNetRequest, and a successful delete invalidates the feedback source so the list reloads.
 */
package com.norbelia.total.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.norbelia.total.bean.ConversationDto
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.bean.FeedbackFilesType
import com.norbelia.total.pagesource.ConversionListSource
import com.norbelia.total.pagesource.FeedBackListSource
import com.norbelia.total.repository.AGFeedBackRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/** Sends feedback, and pages the user's feedback and a feedback's conversation from the server. */
@HiltViewModel
class AGFeedBackViewModel @Inject constructor(val mRepository: AGFeedBackRepository) : BaseNetViewModel() {

    /**
     * Set each time the Pager creates a source, so it points at the source behind the current
     * data. It stays null until the list is first collected.
     */
    private var listSource: FeedBackListSource? = null

    /** The user's feedback, newest first; refreshFeedbackList() loads it again. */
    val feedbackList: Flow<PagingData<FeedbackDto>> =
        Pager(PagingConfig(pageSize = 10)) { FeedBackListSource(mRepository).also { listSource = it } }
            .flow.cachedIn(viewModelScope)

    /**
     * Each call returns a new flow that is not cached in viewModelScope, so every collection
     * starts paging again from the first page.
     */
    fun conversations(feedbackId: Int): Flow<PagingData<ConversationDto>> =
        Pager(PagingConfig(pageSize = 10)) { ConversionListSource(feedbackId, mRepository) }.flow

    fun refreshFeedbackList() {
        // Invalidating makes the Pager create a new FeedBackListSource and reload. Before the
        // first collection there is nothing to invalidate, so the call does nothing.
        listSource?.invalidate()
    }

    fun feedBack(
        packageName: String,
        content: String,
        category: String,
        shareInfo: String,
        deviceId: String,
        appVersion: String,
        buildVersionDetail: String,
        installAppTimeStr: String,
        feedbackType: String,
        files: List<FeedbackFilesType>,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        launchNetRequest({
            // files reaches the repository as a new list made by toList.
            mRepository.feedBack(
                packageName, content, category, shareInfo, deviceId, appVersion, buildVersionDetail,
                installAppTimeStr, feedbackType, files.toList()
            )
        }, {
            onSuccess()
        }, { _, message ->
            onError(message)
        })
    }

    /** Deletes one of the user's feedback; the list reloads and onDone runs once it is gone. */
    fun deleteFeedback(id: Int, onDone: () -> Unit) {
        launchNetRequest({
            mRepository.deleteFeedback(id)
        }, {
            refreshFeedbackList()
            onDone()
        })
    }
}
