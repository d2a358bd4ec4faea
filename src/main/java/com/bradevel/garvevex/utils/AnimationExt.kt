/*
 * Two pairs of View extensions that start and stop an endless wiggle, combining rotation with X
 * and Y scaling in one AnimatorSet. Both start functions store the set under the view tag
 * R.id.wiggle_anim_set and return early if that tag is already set, so a view never runs two
 * wiggles at once. Either stop function cancels whatever set is stored there and resets rotation
 * and scale. A random start delay of 0–199 ms and randomised durations keep several views from
 * moving in step.
 */
package com.bradevel.garvevex.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.bradevel.garvevex.R
import kotlin.random.Random

/**
 * 抖动动画
 */
fun View.startWiggleAnimation() {
    if (getTag(R.id.wiggle_anim_set) != null) return //已经在动画中

    val random = Random
    val delay = random.nextLong(0, 200)

    val rotate = ObjectAnimator.ofFloat(this, View.ROTATION, -2f, 2f).apply {
        // Durations range from 120 to 169 ms, and REVERSE mode swings between -2 and 2 degrees
        // without a jump.
        duration = 120 + random.nextLong(0, 50)
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    // The keyframes start and end at 1, so each restart of the loop joins without a visible jump.
    val scaleX = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.03f, 0.97f, 1f).apply {
        duration = 350 + random.nextLong(0, 100)
        repeatCount = ValueAnimator.INFINITE
    }

    val scaleY = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.03f, 0.97f, 1f).apply {
        duration = 350 + random.nextLong(0, 100)
        repeatCount = ValueAnimator.INFINITE
    }

    val set = AnimatorSet().apply {
        playTogether(rotate, scaleX, scaleY)
        startDelay = delay
        start()
    }

    setTag(R.id.wiggle_anim_set, set)
}

fun View.stopWiggleAnimation() {
    val existingSet = getTag(R.id.wiggle_anim_set) as? AnimatorSet
    existingSet?.cancel()
    setTag(R.id.wiggle_anim_set, null)
    // Cancelling leaves the properties mid-swing, so they are reset explicitly here.
    rotation = 0f
    scaleX = 1f
    scaleY = 1f
}

fun View.startWiggle() {
    if (getTag(R.id.wiggle_anim_set) != null) return //已经在动画中

    val random = Random
    val delay = random.nextLong(0, 200)

    val wiggleRotate = ObjectAnimator.ofFloat(
        this, View.ROTATION,
        -0.6f, 0f, 0.6f, 0f
    ).apply {
        duration = (400L..600L).random(random)
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }


    val scaleX = ObjectAnimator.ofFloat(
        this, View.SCALE_X,
        1f, 1.01f, 0.99f, 1f
    ).apply {
        duration = 400
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }

    val scaleY = ObjectAnimator.ofFloat(
        this, View.SCALE_Y,
        1f, 1.01f, 0.99f, 1f
    ).apply {
        duration = 400
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }

    AnimatorSet().apply {
        playTogether(wiggleRotate, scaleX, scaleY)
        // A duration set on the AnimatorSet is applied to all three child animators, so each one
        // runs for 500–600 ms.
        duration = (500L..600L).random(random)
        startDelay = delay
        start()
    }.also {
        setTag(R.id.wiggle_anim_set, it)
    }
}

fun View.stopWiggle() {
    val existingSet = getTag(R.id.wiggle_anim_set) as? AnimatorSet
    existingSet?.cancel()
    setTag(R.id.wiggle_anim_set, null)
    rotation = 0f
    scaleX = 1f
    scaleY = 1f
}
