/*
 * Shows the user's feedback as a paged list and, on a tap, a detail page, switching between the
 * two with a NavHost on the caller's controller. The paged feedback and the selected item are held
 * above the NavHost, so the list keeps its loaded pages while the detail page is open. The detail
 * page loads the conversation as a second paged flow keyed by feedback id. Creating, opening media
 * and deleting are only handed back to the caller through its lambdas.
 */
package com.norbelia.total.feedback

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.norbelia.total.R
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.ui.BackButton
import com.norbelia.total.ui.BackScaffold
import com.norbelia.total.ui.compose.AGText33
import com.norbelia.total.ui.compose.AGText66
import com.norbelia.total.ui.compose.AGTextRed
import com.norbelia.total.ui.compose.CardModify
import com.norbelia.total.ui.theme.AppTheme
import com.norbelia.total.viewmodel.AGFeedBackViewModel

private const val LIST = "list"
private const val CONVERSATION = "conversation"

/**
 * "My feedback": the user's feedback from the server, newest first ("new feedback" opens the form);
 * a tap opens that feedback's page: its text, its pictures/videos (a tap opens one), the
 * conversation with support, and delete.
 */
@Composable
fun FeedbackListScreen(
    viewModel: AGFeedBackViewModel,
    navController: NavHostController,
    onCreateFeedback: () -> Unit,
    onMediaClick: (FeedbackDto.Media) -> Unit,
    onRequestDelete: (FeedbackDto) -> Unit
) {
    // Plain remember, not rememberSaveable, so the choice lives as long as this composition. While
    // it is null, the detail page draws nothing.
    var selected by remember { mutableStateOf<FeedbackDto?>(null) }
    val feedback = viewModel.feedbackList.collectAsLazyPagingItems()
    AppTheme {
        NavHost(navController, startDestination = LIST) {
            composable(LIST) {
                BackScaffold(R.string.ag_help_feedback_list_title) {
                    FeedbackList(feedback, onCreateFeedback) {
                        selected = it
                        // selected is set before navigating, so the detail destination reads the
                        // item on its first composition.
                        navController.navigate(CONVERSATION)
                    }
                }
            }
            composable(CONVERSATION) {
                // Popping the back stack returns to the list, whose paging state is kept in
                // feedback above the NavHost.
                BackScaffold(R.string.ag_help_conversation_title, backIcon = {
                    BackButton { navController.popBackStack() }
                }) {
                    selected?.let { Conversation(viewModel, it, onMediaClick, onRequestDelete) }
                }
            }
        }
    }
}

@Composable
private fun FeedbackList(
    feedback: LazyPagingItems<FeedbackDto>,
    onCreateFeedback: () -> Unit,
    onOpen: (FeedbackDto) -> Unit
) {
    Column(Modifier.fillMaxSize()) {
        Button(onClick = onCreateFeedback, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.ag_help_new_feedback))
        }
        val refresh = feedback.loadState.refresh
        // A refresh error shows its message, or an empty argument when the error has none. The
        // list below is still drawn with any items already loaded.
        if (refresh is LoadState.Error) {
            AGTextRed(stringResource(R.string.ag_help_load_failed, refresh.error.message ?: ""), modifier = Modifier.padding(16.dp))
        } else if (refresh is LoadState.NotLoading && feedback.itemCount == 0) {
            // Needs both a finished load and zero items, so nothing shows here while the first
            // page is loading.
            AGText66(stringResource(R.string.ag_help_feedback_empty), modifier = Modifier.padding(16.dp))
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            // Indexing the paging items also tells them which position is in view, so further
            // pages load. A null entry is a placeholder and draws nothing.
            items(feedback.itemCount) { index ->
                feedback[index]?.let { item ->
                    CardModify(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).clickable { onOpen(item) }) {
                        Column(Modifier.padding(16.dp)) {
                            AGText33(item.content)
                            if (item.category.isNotEmpty()) AGText66(item.category)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun Conversation(
    viewModel: AGFeedBackViewModel,
    feedback: FeedbackDto,
    onMediaClick: (FeedbackDto.Media) -> Unit,
    onRequestDelete: (FeedbackDto) -> Unit
) {
    // Keyed on feedback.id, so the conversation flow is created once per feedback and recreated
    // only when another one is opened.
    val messages = remember(feedback.id) { viewModel.conversations(feedback.id) }.collectAsLazyPagingItems()
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            // Attachments are numbered from one: three files give labels with 1, 2 and 3, each
            // opening its own media.
            feedback.files.forEachIndexed { index, media ->
                AGText33(stringResource(R.string.ag_help_attachment, index + 1),
                    modifier = Modifier.clickable { onMediaClick(media) }.padding(8.dp))
            }
        }
        // weight(1f) gives the message list the space left between the attachment row and the
        // delete button.
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            items(messages.itemCount) { index ->
                messages[index]?.let { message ->
                    Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
                        Column {
                            // is_reply equal to 1 marks a support message; any other value is
                            // shown as the user's own.
                            AGText66(stringResource(if (message.is_reply == 1) R.string.ag_help_support else R.string.ag_help_me))
                            AGText33(message.content)
                        }
                    }
                }
            }
        }
        // Only hands the request to the caller; this screen neither confirms nor navigates back
        // after a delete.
        Button(onClick = { onRequestDelete(feedback) }, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.delete))
        }
    }
}
