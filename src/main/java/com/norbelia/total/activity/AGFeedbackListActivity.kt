/*
 * Shows the user's feedback list and routes its actions: creating feedback, opening attached media
 * and deleting an entry. New feedback is started through an activity-result launcher, and a
 * RESULT_OK result makes the view model reload the list. Deletion first asks for confirmation,
 * then calls deleteFeedback, whose completion callback pops the navigation controller created
 * inside the composition.
 */
package com.norbelia.total.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.compose.rememberNavController
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.MediaOpener
import com.norbelia.total.viewmodel.AGFeedBackViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.norbelia.total.dialog.ConfirmDialog
import com.norbelia.total.feedback.FeedbackListScreen

@AndroidEntryPoint(AGBaseActivity::class)
class AGFeedbackListActivity : Hilt_AGFeedbackListActivity() {

    val viewModel: AGFeedBackViewModel by ViewModelLazy(
        AGFeedBackViewModel::class,
        { viewModelStore },
        this::defaultViewModelProviderFactory, {
            defaultViewModelCreationExtras
        })

    /**
     * As a property initializer this registers during construction, before the activity is
     * started, as registerForActivityResult requires; any other result code, such as a cancel,
     * leaves the list as it is.
     */
    val resultLauncher =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.refreshFeedbackList()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // After hiding the bar, clearing the support action bar leaves the Compose content without
        // one.
        setSupportActionBar(null)
        setContent {
            // The controller is remembered across recompositions and is captured by the delete
            // callback below.
            val navController = rememberNavController()
            FeedbackListScreen(
                viewModel = viewModel,
                navController = navController,
                onCreateFeedback = {
                    // qq, phone, androidPhone, appName, wishes, goMyFeedback (a Java method: no names)
                    val intent = DialogHelper.createFeedbackIntent(
                        this,
                        "",
                        "",
                        "",
                        "",
                        "意见反馈",
                        false
                    )
                    resultLauncher.launch(intent)
                },
                onMediaClick = {
                    if (it.isVideo() == 1) {
                        // Only an isVideo() value of exactly 1 opens the video player; any other
                        // value opens the key as an image.
                        MediaOpener.openVideo(this, it.getQiniuKey())
                    } else {
                        MediaOpener.openImage(this, it.getQiniuKey())
                    }
                },
                onRequestDelete = { feedbackDto ->
                    ConfirmDialog.show(this@AGFeedbackListActivity) {
                        // This runs only from the dialog's confirm action; once deletion
                        // completes, the navigation stack returns to the previous destination.
                        viewModel.deleteFeedback(feedbackDto.getId()) {
                            navController.popBackStack()
                        }
                    }
                }
            )
        }
    }
}
