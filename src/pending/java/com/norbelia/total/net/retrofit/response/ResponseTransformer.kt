/*
 * Converts a stream of Response wrappers into a stream of their payloads for use with compose.
 * Upstream errors are replaced by what CustomException.handleException returns. Each response is
 * then checked with RestApiAdapter.isSuccessCode: a success emits its data, and a failure calls
 * RestApiAdapter.handlerErrorCode and emits an ApiException carrying the code and message.
 */
package com.norbelia.total.net.retrofit.response

import com.norbelia.total.net.retrofit.RestApiAdapter
import com.norbelia.total.net.retrofit.exception.ApiException
import com.norbelia.total.net.retrofit.exception.CustomException
import h7.ObservableSource
import h7.ObservableTransformer
import h7.Observable
import l7.Function

/**
 * 出来服务器返回的结果，通过RxJava的compose操作转换为一个ObservableTransformer
 *
 */
object ResponseTransformer {
    /**
     * onErrorResumeNext sits before flatMap, so only upstream failures pass through
     * handleException. An ApiException raised by the code check reaches the subscriber as it is.
     */
    fun <T> handleResult(): ObservableTransformer<Response<T>, T> {
        return ObservableTransformer { upstream: Observable<Response<T>> ->
            upstream.onErrorResumeNext(ErrorResumeFunction()).flatMap(
                ResponseFunction()
            )
        }
    }

    private class ErrorResumeFunction<T> : Function<Throwable, ObservableSource<out Response<T>>> {
        public override fun apply(throwable: Throwable): ObservableSource<Response<T>> {
            return Observable.error(CustomException.handleException(throwable))
        }
    }

    private class ResponseFunction<T> : Function<Response<T>, ObservableSource<T>> {
        @Throws(Exception::class)
        public override fun apply(tResponse: Response<T>): ObservableSource<T> {
            return if (RestApiAdapter.isSuccessCode(tResponse!!.code)) {
                if (tResponse!!.data == null) {
                    // Gives success responses without data something to emit, as for calls typed
                    // Any. The cast to T is not checked at this point.
                    tResponse!!.data = Any() as T?// 布尔和Void类型特殊处理
                }
                Observable.just(tResponse!!.data)
            } else {
                // Runs before the error is emitted, so its effect happens whether or not anyone
                // handles the error.
                RestApiAdapter.handlerErrorCode(tResponse!!.code)
                Observable.error(
                    ApiException(
                        tResponse!!.code,
                        tResponse.message,
                        "code=" + tResponse!!.code + " message=" + tResponse.message
                    )
                )
            }
        }
    }
}
