/*
 * Wraps network calls for Android view models. launchCoroutineRequest runs a suspend request on
 * the IO dispatcher inside viewModelScope and hands the result or the failure back on the main
 * thread. launchNetRequest builds on it: it splits responses by their code, where only 20000
 * counts as success, and turns thrown errors into code -9. The checkNet helpers apply the same
 * code test to responses the caller already holds. Unless a caller passes its own error callback,
 * failures end in onNetRequestErr, which publishes the message through netErText.
 */
package com.norbelia.total.viewmodel.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

/**
 * 封装一个与网络进行交互的ViewModel基类。
 * 提供了网络请求的基本功能，包括错误处理、请求结果的回调以及协程管理。
 */
open class BaseNetAndroidViewModel(val app: Application) : AndroidViewModel(app) {

    private val TAG = "BaseNetViewModel"

    // 用于存储网络请求错误文本的LiveData。
    protected val _netErText = MutableLiveData<String>()
    /**
     * Read-only view for observers; only this class and its subclasses can post error text through
     * _netErText.
     */
    val netErText: LiveData<String> = _netErText

    private val mLocalTrailMap = HashMap<String,String>()

    /**
     * This sets the value directly, so it must run on the main thread; the launch helpers call it
     * from Dispatchers.Main.
     */
    protected open fun onNetRequestErr(msg: String) {
        _netErText.value = msg
    }

    /**
     * This is the default errBlock for the check and launch helpers. It drops the code and passes
     * only the message to netErText, so a subclass overrides it to react to specific codes.
     */
    protected open fun onNetRequestErr(code: Int, msg: String) {
        _netErText.value = msg
    }

    /**
     * 检查网络响应是否成功。
     * @param data 网络响应数据。
     * @param T 泛型参数，网络响应的类型。
     * @return 是否成功。
     */
    protected fun <T : NetResponse> checkNetResponse(data: T): Boolean {
        val code = data.code
        if (code == 20000) {
            return true
        }

        return false
    }

    /**
     * 检查网络响应，并根据结果调用相应的回调函数。
     * @param data 网络响应数据。
     * @param successBlock 成功时调用的函数。
     * @param errBlock 失败时调用的函数。
     * @param T 泛型参数，网络响应的类型。
     */
    protected fun <T : NetResponse> checkNetResponse(
        data: T,
        successBlock: (data: T) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = this::onNetRequestErr
    ) {
        val code = data.code
        if (code == 20000) {
            successBlock(data)
            return
        }

        errBlock(code, data.message)
    }

    /**
     * 检查网络响应数据，并根据结果调用相应的回调函数。
     * @param data 网络响应数据。
     * @param successBlock 成功时调用的函数。
     * @param errBlock 失败时调用的函数。
     * @param T 泛型参数，网络响应数据的类型。
     */
    protected fun <T> checkNetDataResponse(
        data: NetDataResponse<T>,
        successBlock: (data: T) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = this::onNetRequestErr
    ) {
        val code = data.code
        if (code == 20000) {
            successBlock(data.data)
            return
        }

        errBlock(code, data.message)
    }

    /**
     * 检查网络响应列表，并根据结果调用相应的回调函数。
     * @param data 网络响应列表。
     * @param successBlock 成功时调用的函数。
     * @param errBlock 失败时调用的函数。
     * @param T 泛型参数，网络响应的类型。
     */
    protected fun <T> checkNetListDataResponse(
        data: NetPaginationResponse<T>,
        successBlock: (data: NetListData<T>?) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = this::onNetRequestErr
    ) {
        val code = data.code
        if (code == 20000) {
            successBlock.invoke(data.data)
            return
        }

        errBlock(code, data.message)
    }

    /**
     * 通过ViewModel Scope开启网络协程请求
     * @param requestBlock 网络请求方法体
     * @param successBlock 成功回调
     * @param errBlock 失败回调
     * @param finallyBlock 请求结束回调
     */
    protected fun <T : Any> launchCoroutineRequest(
        requestBlock: suspend () -> T,
        successBlock: (data: T) -> Unit = {},
        errBlock: (exception: Throwable) -> Unit = {},
        finallyBlock: () -> Unit = {}
    ) {
        // Main is the dispatcher for the whole coroutine, so successBlock, errBlock and
        // finallyBlock all run on the main thread, and only requestBlock moves to IO.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val bean = withContext(Dispatchers.IO) {
                    requestBlock()
                }
                // successBlock sits inside the try, so an exception it throws is also caught and
                // passed to errBlock.
                successBlock(bean)
            } catch (exception: Throwable) {
                // Rethrowing lets a cancelled viewModelScope end the coroutine quietly without
                // calling errBlock, while finallyBlock still runs.
                if (exception is CancellationException) throw exception
                LogUtils.e(TAG, "=====launchCoroutineRequest.err->$exception")
                exception.printStackTrace()
                errBlock(exception)
            } finally {
                finallyBlock()
            }
        }
    }

    /**
     * 通过ViewModel Scope开启网络协程请求，提供对网络响应的封装处理。
     * @param requestBlock 网络请求方法体。
     * @param successBlock 成功时调用的函数。
     * @param errBlock 失败时调用的函数，提供错误码和错误信息。
     * @param T 泛型参数，网络响应的类型。
     */
    protected fun <T : NetResponse> launchNetRequest(
        requestBlock: suspend () -> T,
        successBlock: (data: T) -> Unit = {},
        errBlock: (code: Int, msg: String) -> Unit = this::onNetRequestErr
    ) {
        launchCoroutineRequest(requestBlock,
            {
                if (it.code == 20000) {
                    successBlock(it)
                } else {
                    LogUtils.d(TAG, "launchNetRequest code:${it.code} message:${it.message}")
                    // 该错误码的消息直接提示给用户
                    if (it.code == 40000){
                        if (it.message.isNotEmpty()){
                            ToastUtils.show(it.message)
                        }
                    }
                    errBlock(it.code, it.message)
                }
            },
            {
                it.printStackTrace()
                LogUtils.d(TAG, "launchNetRequest throwable message:${it.message}")
                // Thrown errors are mapped to code -9, and a null exception message becomes the
                // text "null".
                errBlock(-9, it.message.toString())
            })
    }

    /**
     * 清除所有异步请求。
     */
    protected fun clearAsyncRequest(){
        // This cancels viewModelScope itself, which stops every running request. Any launch made
        // on this instance afterwards is cancelled at once, so its blocks do not run.
        this.viewModelScope.cancel()
    }

}
