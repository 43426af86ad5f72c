package com.quarilia.presentation.view.base

/**
 * BaseView presents a view block which is used to initialize our views
 */
interface BaseView {
    /**
     * Called from BaseFragment.onViewCreated, before message observation begins.
     */
    fun initView()
    /**
     * Inflated without attaching to the container.
     */
    fun getLayoutId(): Int
}
