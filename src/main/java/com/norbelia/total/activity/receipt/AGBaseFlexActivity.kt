package com.norbelia.total.activity.receipt

import com.norbelia.total.activity.base.AGBaseActivity

/**
 * Base of the edge-to-edge form screens: a subclass returns its content view from
 * getEdgeToEdgeFlexView() and AGBaseActivity pads it clear of the system bars and the keyboard.
 * Hilt: `@AndroidEntryPoint(AGBaseFlexActivity::class)`.
 */
open class AGBaseFlexActivity : AGBaseActivity()
