package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import d2.i_2
import f2.e_2
import l2.f
import o2.d
import w1.s_2

object GlideUtils {

    // 加载圆形
    fun loadCirPic(activity: Activity?, model: Any?, view: ImageView?) {
        // The argument is the current time in milliseconds, so it differs on every call.
        val myOptions = f().T(d(System.currentTimeMillis()))
        // A null activity or view throws NullPointerException.
        Glide.with(activity!!).i(myOptions).load(model)
            .apply(f.b0(i_2())).into(view!!)
    }

    /**
     * 加载圆形图片
     */
    fun loadCirPic(activity: Activity?, url: String?, view: ImageView?) {
        val myOptions = f().T(d(System.currentTimeMillis()))
        Glide.with(activity!!).i(myOptions).load(url)
            .apply(f.b0(i_2())).into(view!!)
    }


    /**
     * 加载图片
     */
    fun setImage(
        context: Context?,
        model: Any?,
        view: ImageView?,
        isShowSDJZ: Boolean,
        width: Int,
        height: Int
    ) {
        val requestOptions = f()
        requestOptions.c().O(width, height)
        // isShowSDJZ true pairs s_2.a with U(false); false pairs s_2.b with U(true).
        if (isShowSDJZ) {
            requestOptions.f(s_2.a)
                .U(false)
        } else {
            requestOptions.f(s_2.b)
                .U(true)
        }
        // A null context or view throws NullPointerException.
        Glide.with(context!!).load(model)
            .transition(e_2.d())
            .apply(requestOptions)
            .into(view!!)
    }

    /**
     * 加载图片
     */
    fun setImage(context: Context?, model: Any?, view: ImageView?, isShowSDJZ: Boolean) {
        // Same as the sized overload, but without the O(width, height) call.
        val requestOptions = f()
        requestOptions.c()
        if (isShowSDJZ) {
            requestOptions.f(s_2.a)
                .U(false)
        } else {
            requestOptions.f(s_2.b)
                .U(true)
        }
        Glide.with(context!!).load(model)
            .transition(e_2.d())
            .apply(requestOptions)
            .into(view!!)
    }
}
