package com.norbelia.total.activity

import com.norbelia.total.activity.base.AGBaseActivity

/**
 * Base of the SDK's Compose screens that set their own content and use AGBaseActivity's loading
 * dialog (showLoading/dismissLoading). Hilt: `@AndroidEntryPoint(AnGuoBaseComposeActivity::class)`.
 */
open class AnGuoBaseComposeActivity : AGBaseActivity()
