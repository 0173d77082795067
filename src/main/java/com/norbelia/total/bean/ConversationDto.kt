package com.norbelia.total.bean

/** One message of a feedback's conversation; is_reply 1 = from support. */
data class ConversationDto(
    val id: Int = 0,
    val feedback_id: Int = 0,
    val content: String = "",
    val is_reply: Int = 0
)
