/*
 * Base fragment that builds its view binding with the constructor-supplied inflater in
 * onCreateView and drops it in onDestroyView, so subclasses must read binder only between those
 * two calls.
 */
package com.norbelia.total.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class AGBaseBindingFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var binding: VB? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binder: VB
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = bindingInflater.invoke(inflater, container, false)

        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
