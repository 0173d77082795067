/*
 * Observer that, on subscribe, adds its Disposable to an optional CompositeDisposable. On
 * completion or error it removes that Disposable with delete, which does not dispose it. It then
 * drops its reference to the container, so the removal happens at most once. onNext and the two
 * process hooks have empty bodies.
 */
package com.norbelia.total.net.retrofit.rxjavaex

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 可以用在需要管控解除订阅的 Disposable 对象
 */
class ObserveEx<T : Any>(private var compositeDisposable: CompositeDisposable?) :
    Observer<T> {
    private var disposable: Disposable? = null

    /**
     * 在 成功结束请求后处理操作
     */
    private fun onCompleteProcess() {}

    override fun onComplete() {
        onCompleteProcess()
        if (disposable != null && compositeDisposable != null) {
            compositeDisposable!!.delete(disposable!!)
            compositeDisposable = null
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        onErrorProcess(e)
        if (disposable != null && compositeDisposable != null) {
            compositeDisposable!!.delete(disposable!!)
            compositeDisposable = null
        }
    }

    /**
     * 在 异常结束请求后处理操作
     */
    protected fun onErrorProcess(e: Throwable) {}

    override fun onNext(t: T) {
    }

    /**
     * Must be called before onComplete or onError for the later removal to have a Disposable. With
     * a null container nothing is tracked.
     */
    override fun onSubscribe(d: Disposable) {
        this.disposable = d
        if (compositeDisposable != null) {
            compositeDisposable!!.add(disposable!!)
        }
    }
}
