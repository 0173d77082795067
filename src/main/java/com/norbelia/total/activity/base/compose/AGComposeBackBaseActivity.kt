/*
 * Base activity for Compose screens with a back title bar. ComposeContent asks the subclass for a
 * BackTitle and picks AGBackString for a string title or AGBack for a resource ID. It passes the
 * title's actions, with composeBackBody as the bar's content. Subclasses supply only getBackTitle
 * and composeBackBody.
 */
package com.norbelia.total.activity.base.compose

import androidx.compose.runtime.Composable
import com.norbelia.total.bean.BackTitle
import com.norbelia.total.ui.compose.components.AGBack
import com.norbelia.total.ui.compose.components.AGBackString

/**
 * Compose 返回页面 Activity 基类
 *
 * 只需实现 [composeBackBody] 来编写页面内容，标题栏由基类提供。
 */
abstract class AGComposeBackBaseActivity : AGComposeBaseActivity() {

    /**
     * 提供返回页面的标题。
     *
     * 使用 [BackTitle.StringTitle] 直接传入字符串，
     * 或使用 [BackTitle.ResourceTitle] 传入字符串资源 ID。
     */
    abstract fun getBackTitle(): BackTitle

    /**
     * 返回页面的内容实现。
     *
     * 标题栏由基类提供，此处只需编写主体内容。
     */
    @Composable
    abstract fun composeBackBody()

    @Composable
    override fun ComposeContent() {
        val title = getBackTitle()
        when (title) {
            is BackTitle.StringTitle -> {
                // getBackTitle is called again here and cast, so it must return the same kind of
                // BackTitle on each call within one composition; a different variant would make
                // this cast throw.
                val stringTitle = getBackTitle() as BackTitle.StringTitle
                AGBackString(
                    title = stringTitle.value,
                    actions = stringTitle.actions,
                    content = {
                        composeBackBody()
                    }
                )
            }

            is BackTitle.ResourceTitle -> {
                val resourceTitle = getBackTitle() as BackTitle.ResourceTitle
                AGBack(
                    titleResId = resourceTitle.resId,
                    actions = resourceTitle.actions,
                    content = {
                        composeBackBody()
                    }
                )
            }
        }
    }
}
