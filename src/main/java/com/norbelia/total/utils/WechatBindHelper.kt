/*
 * Shows AGBindBottomSheetDialog for the third-party account and passes onLoginSuccess on to the
 * sheet.
 */
package com.norbelia.total.utils

import androidx.fragment.app.FragmentActivity
import com.norbelia.total.bean.ThirdParty
import com.norbelia.total.bean.V2LoginData
import com.norbelia.total.bottomsheet.AGBindBottomSheetDialog

/** A third-party account the server doesn't know yet is bound to a phone account first. */
object WechatBindHelper {
    fun showBindPhone(activity: FragmentActivity, thirdParty: ThirdParty, onLoginSuccess: (V2LoginData) -> Unit) {
        // The tag names the sheet in the activity's support fragment manager.
        AGBindBottomSheetDialog(thirdParty, onLoginSuccess)
            .show(activity.supportFragmentManager, "AGBindBottomSheetDialog")
    }
}
