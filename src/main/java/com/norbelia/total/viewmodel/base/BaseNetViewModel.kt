package com.norbelia.total.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetListData
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * 接口请求基类
 *
 */
open class BaseNetViewModel : ViewModel() {
    private val TAG = "BaseNetViewModel"
    /** 异步请求异常 */
    protected val _netErText = MutableLiveData<String>()
    /** 异步请求异常 */
    val netErText: LiveData<String> = _netErText

    /** 延时局部变量处理 */
    private val mLocalTrailMap = HashMap<String, String>()

    /**
     * 请求异常
     * @param msg String 异常提示
     */
    protected open fun onNetRequestErr(msg: String) {
        // Setting value must happen on the main thread, which holds for the default error
        // callbacks.
        _netErText.value = msg
    }

    /**
     * 请求异常
     * @param code Int 错误编码
     * @param msg String 异常提示
     */
    protected open fun onNetRequestErr(code: Int, msg: String) {
        _netErText.value = msg
    }

    /**
     * 请求响应判断
     * @param data T 数据响应实体
     * @param successBlock [@kotlin.ExtensionFunctionType] Function1<T, Unit> 成功回调
     * @param errBlock Function2<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] String, Unit> 失败回调
     */
    protected fun <T> checkNetDataResponse(
        data: NetDataResponse<T>,
        successBlock: T.() -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = { code, msg -> onNetRequestErr(code, msg) }
    ) = if (data.code == 20000) data.data.successBlock() else errBlock(data.code, data.message)


    /**
     * 请求响应判断
     * @param data T 数据响应实体
     * @param successBlock [@kotlin.ExtensionFunctionType] Function1<T, Unit> 成功回调
     * @param errBlock Function2<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] String, Unit> 失败回调
     */
    protected fun <T : NetResponse> checkNetResponse(
        data: T,
        successBlock: T.() -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = { code, msg -> onNetRequestErr(code, msg) }
    ) = if (data.code == 20000) data.successBlock() else errBlock(data.code, data.message)

    /**
     * Unlike the overload above, this one calls no callback on failure.
     */
    protected fun <T : NetResponse> checkNetResponse(data: T) = data.code == 20000

    /**
     * 列表请求响应判断
     * @param data T 数据响应实体
     * @param successBlock [@kotlin.ExtensionFunctionType] Function1<T, Unit> 成功回调
     * @param errBlock Function2<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] String, Unit> 失败回调
     */
    protected fun <T> checkNetListDataResponse(
        data: NetPaginationResponse<T>,
        successBlock: NetListData<T>.() -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = { code, msg -> onNetRequestErr(code, msg) }
    ) = if (data.code == 20000) data.data.successBlock() else errBlock(data.code, data.message)


    /**
     * 通用kotlin协程请求
     * @param requestBlock SuspendFunction0<T> 异步请求回调
     * @param successBlock Function1<T, Unit> 成功回调
     * @param errBlock Function1<[@kotlin.ParameterName] Throwable, Unit> 错误回调
     * @param finallyBlock Function0<Unit> 最终回调
     */
    protected fun <T> launchCoroutineRequest(
        requestBlock: suspend () -> T,
        successBlock: (T) -> Unit = {},
        errBlock: (e: Throwable) -> Unit = {},
        finallyBlock: () -> Unit = {}
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // Only requestBlock runs on the IO dispatcher; the success, error and finally
                // callbacks run on Main, so they may set LiveData values directly.
                val model = withContext(Dispatchers.IO) { requestBlock() }
                successBlock(model)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) throw throwable
                LogUtils.w(TAG, "=====launchCoroutineRequest.err->$throwable")
                throwable.printStackTrace()
                errBlock(throwable)
            } finally {
                finallyBlock()
            }
        }
    }

    /**
     * 通用网络请求
     * @param requestBlock SuspendFunction0<T> 异步请求回调
     * @param successBlock Function1<T, Unit> 成功回调 (callers read the answer as `it`)
     * @param errBlock Function2<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] String, Unit> 错误回调
     */
    protected fun <T : NetResponse> launchNetRequest(
        requestBlock: suspend () -> T,
        successBlock: (T) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = { code, msg ->
            onNetRequestErr(
                code,
                msg
            )
        }
    ) = launchCoroutineRequest(requestBlock, {
        // 20000 is the only success code; any other code goes to errBlock with the server's code
        // and message.
        if (it.code == 20000)
            successBlock(it)
        else {
            LogUtils.e(TAG, "launchNetRequest code:${it.code} message:${it.message}")
            // Only code 40000 with a non-empty message shows a toast, and errBlock still runs
            // afterwards, so the default path both toasts and posts to netErText.
            if (it.code == 40000
                && it.message.isNotEmpty()
            ) {
                ToastUtils.show(it.message)
            }
            errBlock(it.code, it.message)
        }
    }, {
        it.printStackTrace()
        LogUtils.e(TAG, "launchNetRequest throwable message:${it.message}")
        // -9 marks a thrown exception rather than a server code; a null exception message arrives
        // here as the text "null".
        errBlock(-9, "${it.message}")
    })


    /**
     * 清理异步请求
     */
    protected fun clearAsyncRequest() {
        // This cancels viewModelScope itself, so no later launch in this ViewModel will run.
        viewModelScope.cancel()
    }

}
