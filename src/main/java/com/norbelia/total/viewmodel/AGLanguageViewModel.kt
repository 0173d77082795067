/*
 * Holds a sorted language list and switches the app language in three ways: follow the system, use
 * the configured default from MMKV, or apply an entry the user picked. A successful switch updates
 * the locale, stores the chosen AGUILang under "ag_language" through MMKVUtils, and resets
 * isSelect on the shared list entries. It then publishes the list to filteredLanguages, posts
 * LanguageChanged on EventBus and recreates the activity. The two query methods read the same
 * "ag_language" entry back.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.norbelia.total.R
import com.norbelia.total.bean.AGUILang
import com.norbelia.total.bean.EventbusParam
import com.norbelia.total.utils.DialogHelper
import com.norbelia.total.utils.MMKVUtils
import com.norbelia.total.utils.LanguageUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import javax.inject.Inject
import com.norbelia.total.languages.LanguageSource
import com.norbelia.total.locale.LocaleManager

class AGLanguageViewModel @Inject constructor() : BaseNetViewModel() {

    /**
     * Loaded once per ViewModel. Its entries are mutable and the setters flip isSelect in place,
     * so any list holding these same objects sees those changes.
     */
    private val allLanguages: List<AGUILang> = LanguageUtils.sortLanguages(LanguageSource.loadLanguages())
    val filteredLanguages = MutableLiveData(allLanguages)

    /**
     * 过滤语言列表：支持按 ISO 代码、显示文本或完整语言名搜索
     * @param query 搜索关键词（不区分大小写）
     */
    fun filterLanguages(query: String?) {
        // Only null or "" shows everything. A query of spaces is not empty and is matched
        // literally.
        if (query.isNullOrEmpty()) {
            // 无过滤条件则显示全部语言
            filteredLanguages.value = allLanguages
        } else {
            // 按关键词过滤（支持部分匹配）
            val filtered = allLanguages.filter { language ->
                language.langIsoCode.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
                        language.showLangText.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
                        language.locale.displayName.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
            }
            filteredLanguages.value = filtered
        }
    }

    /**
     * 判断当前是否使用系统自动跟随语言
     * @return true 表示跟随系统语言
     */
    fun isFollowingSystemLanguage(): Boolean {
        val selectedLanguage = MMKVUtils.get<AGUILang>("ag_language")
        // "default" is the code that setFollowSystemLanguage stores. If nothing is stored, this
        // returns false.
        return selectedLanguage?.langIsoCode == "default"
    }

    /**
     * 判断当前是否使用全局默认语言（自定义设置的默认语言）
     * @return true 表示使用自定义默认语言
     */
    fun isUsingDefaultLanguage(): Boolean {
        val mmkv = MMKV.defaultMMKV()
        val languageCode = mmkv.getString("default_language", "en") ?: "en"
        val default = Locale(languageCode)
        val current = MMKVUtils.get<AGUILang>("ag_language")
        // Only the language part is compared, so a stored pt-BR counts as default when
        // default_language is "pt", whatever default_country holds.
        return current != null && current.langIsoCode != "default" && current.locale.language == default.language
    }

    /**
     * 设置为全局默认语言（从MMKV读取配置）
     * @param context 当前上下文（为 FragmentActivity 时会重启）
     */
    fun setDefaultLanguage(context: Context) {
        val mmkv = MMKV.defaultMMKV()
        val languageCode = mmkv.getString("default_language", "en") ?: "en"
        val country = mmkv.getString("default_country", "") ?: ""
        val default = if (country.isNotEmpty()) Locale(languageCode, country) else Locale(languageCode)

        // 更新语言环境
        LocaleManager.getInstance().updateLocale(context, default.language, default.country)
        LanguageUtils.applyLocale(context, default)

        // 显示提示
        Toast.makeText(context, context.getString(R.string.default_language_applied), Toast.LENGTH_SHORT).show()

        // 同步更新内部数据状态
        val matchingLang = allLanguages.find {
            // With no default_country, the first entry of that language in sorted order wins. For
            // example, "zh" picks whichever zh variant sorts first.
            it.locale.language == default.language &&
            (country.isEmpty() || it.locale.country == default.country)
        }

        if (matchingLang != null) {
            allLanguages.forEach { it.isSelect = false }
            matchingLang.isSelect = true
            MMKVUtils.put("ag_language", matchingLang)
            // Publishes a new list instance wrapping the same entry objects.
            filteredLanguages.value = ArrayList(allLanguages)
            EventBus.getDefault().post(EventbusParam.LanguageChanged())

            // 触发Activity重启让语言生效
            if (context is FragmentActivity) {
                // Other Context types get the locale applied and the toast, but no restart.
                context.recreate()
            }
        } else {
            // 若未找到匹配语言，默认选择英语
            val fallbackLang = allLanguages.firstOrNull { it.langIsoCode == "en" }
            // If no "en" entry exists either, the locale was already applied and the toast shown,
            // but nothing is stored, published or posted.
            if (fallbackLang != null) {
                allLanguages.forEach { it.isSelect = false }
                fallbackLang.isSelect = true
                MMKVUtils.put("ag_language", fallbackLang)
                filteredLanguages.value = ArrayList(allLanguages)
                EventBus.getDefault().post(EventbusParam.LanguageChanged())

                // 触发Activity重启让语言生效
                if (context is FragmentActivity) {
                    context.recreate()
                }
            }
        }
    }

    /**
     * 设置为跟随系统语言：
     * 1. 更新 LocaleManager 为系统语言并重置为跟随系统
     * 2. 更新资源配置为系统语言
     */
    fun setFollowSystemLanguage(context: Context) {
        val systemLocale = Locale.getDefault()

        LocaleManager.getInstance().apply {
            // 更新 LocaleManager 记录当前语言
            updateLocale(context, systemLocale.language, systemLocale.country)
            // 重置为跟随系统
            resetToSystem(context)
        }

        // 更新当前上下文的语言配置
        LanguageUtils.applyLocale(context, systemLocale)

        // 创建系统默认语言对象用于显示
        val systemLang = AGUILang("default", context.getString(R.string.follow_system_language), systemLocale, true)

        // 显示确认 Toast
        Toast.makeText(context, context.getString(R.string.follow_system_language), Toast.LENGTH_SHORT).show()

        // 更新 KeyValueUtils 中的选中状态为系统语言（标记为已选）
        MMKVUtils.put("ag_language", systemLang)

        // 清除列表中其他语言的选中状态
        allLanguages.forEach { it.isSelect = false }
        // 更新 LiveData 触发 UI 刷新
        filteredLanguages.value = allLanguages
        // This path republishes allLanguages itself rather than a copy.
        EventBus.getDefault().post(EventbusParam.LanguageChanged())

        // 触发 Activity 重启以完全应用系统语言
        if (context is FragmentActivity) {
            context.recreate()
        }
    }

    /**
     * 应用指定语言：
     * 1. 显示确认对话框
     * 2. 确认后保存语言配置、更新UI数据、发射语言变更事件
     * 3. 触发FragmentActivity重启以应用新语言
     * @param context 当前FragmentActivity上下文
     * @param lang 目标语言对象
     */
    fun setLanguage(context: FragmentActivity, lang: AGUILang) {
        val confirmText = context.getString(R.string.confirm_switch_language)

        // All changes happen only inside the confirm callback, so dismissing the dialog leaves
        // state as it was.
        DialogHelper.confirm(context, {
            // 保存语言配置到本地
            LanguageUtils.saveLanguage(context, lang)

            // 重新加载语言列表
            val updatedList = LanguageUtils.loadLanguages(context)
            // In-memory flags are synced by matching both code and locale against the reloaded
            // list. filteredLanguages, however, receives updatedList's own objects, which are
            // separate from allLanguages until the next filter or switch.
            allLanguages.forEach { a -> a.isSelect = updatedList.any { it.isSelect && it.langIsoCode == a.langIsoCode && it.locale == a.locale } }
            filteredLanguages.value = updatedList

            // 发送语言变更事件
            EventBus.getDefault().post(EventbusParam.LanguageChanged())

            // 重启Activity应用新语言
            context.recreate()
        }, confirmText)
    }
}
