package com.norbelia.total.bean

/** One uploaded picture or video of a feedback: whether it is a video and its Qiniu key. */
data class FeedbackFilesType(
    val isVideo: Boolean,
    val qiniuKey: String
)
