package com.norbelia.total.activity

import com.norbelia.total.activity.base.AGBaseActivity

/**
 * Base of the SDK's full-screen Compose screens (login, language): AGBaseActivity's bar modes,
 * loading dialog and language-change recreation. Subclasses join Hilt in the long form,
 * `@AndroidEntryPoint(AGBaseDarkSpaceActivity::class) class X : Hilt_X()`.
 */
open class AGBaseDarkSpaceActivity : AGBaseActivity()
