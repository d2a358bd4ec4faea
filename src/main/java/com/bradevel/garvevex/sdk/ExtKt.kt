/*
 * Extension helpers for Android UI code. Two countdowns build a flow that emits from a start value
 * down to 0 and launch it in the caller's scope, returning the Job. A span builder sizes the text
 * appended in a block, and a click debounce keeps one top-level timestamp shared by all callers.
 * Visibility get and set, inside a MotionLayout, work on both the start and end constraint sets so
 * transitions keep the state.
 */
package com.bradevel.garvevex.sdk

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 使用 flow 实现 max->0 的倒计时流，每次延迟 1000 毫秒
 * @param onFinish 当倒计时正常执行完时执行
 */
fun Int.countDownByFlow(
    scope: CoroutineScope,
    onTick: (value: Int) -> Unit,
    onFinish: (() -> Unit)? = null
): Job {
    // Emits the receiver down to 0, so onTick runs n+1 times with delays only between values; 3 gives
    // 3,2,1,0 over 3000 ms. A negative receiver emits nothing and still finishes.
    val max = this
    return flow {
        var value = max
        while (value >= 0) {
            emit(value)
            value--
            if (value >= 0) delay(1000)
        }
    }.flowOn(Dispatchers.Main).onEach {
        onTick(it)
    }
        .onCompletion {
            if (it == null) {
                onFinish?.invoke()
            }
        }.launchIn(scope)
}

/**
 * 使用 flow 实现 max->0 的倒计时流，可在任意协程域下调用
 * @param max 最大倒计时值
 * @param scope [CoroutineScope] scope
 * @param step 每次延迟 step 毫秒
 * @param onTick 每次值 -1 后执行，值为0时为结束，总共会执行 (max+1)次
 * @param onFinish 当倒计时正常执行完时执行
 */
fun countDownByFlow(
    max: Int,
    scope: CoroutineScope,
    step: Long = 1000,
    onTick: (value: Int) -> Unit,
    onFinish: (() -> Unit)? = null
): Job {
    // step is the pause between values, so max 2 with step 500 gives 2,1,0 over 1000 ms.
    return flow {
        var value = max
        while (value >= 0) {
            emit(value)
            value--
            if (value >= 0) delay(step)
        }
    }.flowOn(Dispatchers.Main).onEach {
        onTick(it)
    }
        .onCompletion {
            // A null cause means normal completion; cancelling the Job passes a cancellation
            // cause, so onFinish is skipped.
            if (it == null) {
                onFinish?.invoke()
            }
        }.launchIn(scope)
}

fun SpannableStringBuilder.absSize(
    textSize: Int,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val span = AbsoluteSizeSpan(textSize, true)
    // Recording length before the block makes the span cover exactly the text the block appends;
    // the true flag means textSize is in dip.
    val start = length
    builderAction()
    // INCLUSIVE_EXCLUSIVE keeps text appended later outside the span.
    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

private var lastClickTime: Long = 0

fun isFastClick(): Boolean {
    val time = System.currentTimeMillis()
    // A rejected call leaves lastClickTime unchanged, so the 500 ms window counts from the last
    // accepted click: clicks at t, t+300 and t+600 give false, true, false.
    if (time - lastClickTime < 500) {
        return true
    }
    lastClickTime = time
    return false
}

/**
 * 设置是否显示，同时更新motion状态
 */
fun View.setVisibleOnMotionLayout(value: Boolean) {
    val parent = parent
    if (parent !is MotionLayout) {
        visibility = if (value) View.VISIBLE else View.GONE
        return
    }
    // INVISIBLE rather than GONE here keeps the view's space in the constraint sets.
    val visi = if (value) View.VISIBLE else View.INVISIBLE
    val layout = parent
    val set1 = layout.getConstraintSet(R.id.start)
    val set2 = layout.getConstraintSet(R.id.end)
    set1.setVisibility(id, visi)
    set2.setVisibility(id, visi)
    layout.updateState(R.id.start, set1)
    layout.updateState(R.id.end, set2)
    // rebuildScene makes the transition pick up the updated sets.
    layout.rebuildScene()
}

/**
 * 是否在可视状态
 * 结合motion
 */
val View.isVisibleOnMotionLayout: Boolean
    get() {
        val parent = parent
        if (parent !is MotionLayout) {
            return visibility == View.VISIBLE
        }
        val startV = parent.getConstraintSet(R.id.start).getVisibility(id)
        val endV = parent.getConstraintSet(R.id.end).getVisibility(id)
        // Visible only when both sets say VISIBLE; the view's own visibility field is not read.
        return startV == View.VISIBLE && endV == View.VISIBLE
    }

fun Any.getTAG(): String = this::class.java.name
