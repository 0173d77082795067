/*
 * Generic base that inflates a view binding through the function passed to the constructor and
 * sets its root as the content view.
 */
package com.norbelia.total.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class AGBaseBindingActivity<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : AGBaseActivity() {

    private lateinit var _binding: VB

    protected val binding: VB
        get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // super runs first so the theme chosen by the base class is set before inflation. Reading
        // binding before this point throws, because _binding is lateinit.
        super.onCreate(savedInstanceState)
        // 拿到 Binding 并设置
        _binding = bindingInflater(layoutInflater)
        setContentView(binding.root)
    }

}
