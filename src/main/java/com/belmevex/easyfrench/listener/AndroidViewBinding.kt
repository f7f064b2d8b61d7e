package com.belmevex.easyfrench.listener

import androidx.viewbinding.ViewBinding

/**
 * Implemented by screens built on a view binding: clicks are set up from the binding.
 */
interface AndroidViewBinding<VB : ViewBinding> {
    fun getViewBinding(): VB? = null

    fun onClick(binding: VB?)
}
