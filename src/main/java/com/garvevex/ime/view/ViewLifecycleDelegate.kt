/*
 * Gives a view its own Lifecycle that follows window attachment: attaching sets RESUMED and
 * detaching sets CREATED. Every layout pass also re-checks whether the view is shown and has a
 * window token. The listeners are registered in the constructor, so creating one delegate per view
 * keeps them from stacking.
 */
package com.garvevex.ime.view

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * View生命周期委托类
 *
 * 附加到窗口时进入RESUMED状态，分离时回到CREATED状态
 */
class ViewLifecycleDelegate(
    private val view: View
) : LifecycleOwner {

    /**
     * The registry starts INITIALIZED and stays there until the first attach or layout event.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    init {
        setupLifecycleHandlers()
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * 设置生命周期处理器
     */
    private fun setupLifecycleHandlers() {
        // 监听View的附加和分离状态
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            }

            override fun onViewDetachedFromWindow(v: View) {
                lifecycleRegistry.currentState = Lifecycle.State.CREATED
            }
        })

        // 监听View的可见性变化
        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateVisibilityState()
        }
    }

    /**
     * 更新基于可见性的状态
     */
    private fun updateVisibilityState() {
        if (view.isShown && view.windowToken != null) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } else {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }
}
