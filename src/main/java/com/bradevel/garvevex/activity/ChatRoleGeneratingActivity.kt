/*
 * Runs a waiting screen while a custom chat role is saved. It starts falling icons, twinkling
 * stars and a mesh background, then calls the view model about two seconds in. The view model
 * answers through callback. That stops new icons and waits until every icon on screen has finished
 * its fall. A check mark and a flower then animate in, and the flower's end runs the stored
 * navigation. The running flag, the falling-item counter and the pending navigation lambda are the
 * state these steps share.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.arc.fast.core.extensions.dpToPx
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.ReportType
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityChatRoleGeneratingBinding
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.CustomChatRoleViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel

import kotlin.math.sin
import kotlin.random.Random

@Route(path = RoutePath.ChatRoleGenerating)
class ChatRoleGeneratingActivity : BaseActivity<ActivityChatRoleGeneratingBinding>() {
    /**
     * Both view models are created lazily with the same factory, so neither exists until first
     * use.
     */
    private val viewModel: CustomChatRoleViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))
            .get(CustomChatRoleViewModel::class.java)
    }

    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))
            .get(UserViewModel::class.java)
    }

    /**
     * Set up in initView. onDestroy cancels it, so initView must have run first.
     */
    private lateinit var timer: CountDownTimer
    private var customRoleBean: CustomRoleBean? = null
    /**
     * Defaults to true when the "isGuide" extra is absent. It picks between preToKeyboard and
     * saveCustomRole, and whether the keyboard-enable route opens at the end.
     */
    private var isGuide = true
    
    private val fallingItems = mutableListOf<View>()
    /**
     * Counts icons added to the container whose fade-out has not ended yet. The success animation
     * only starts once this reaches zero.
     */
    private var fallingItemsCount = 0
    /**
     * Cleared by callback and onDestroy. After that the spawning runnable stops rescheduling and
     * createFallingItem adds nothing, so the counter can only go down.
     */
    private var isFallingAnimationRunning = true
    /**
     * Built in callback and run only when the flower animation ends, so navigation waits for the
     * success animation.
     */
    private var pendingNavigationCallback: (() -> Unit)? = null
    /**
     * Holds the infinitely repeating star sets so onDestroy can cancel them.
     */
    private val starAnimators = mutableListOf<AnimatorSet>()

    /**
     * Animations start before the extras are read, so they are already running while the save is
     * pending.
     */
    override fun initView(savedInstanceState: Bundle?) {
        startFallingAnimation()
        startStarTwinkleAnimation()

        customRoleBean = intent.getParcelableExtra("role")
        isGuide = intent.getBooleanExtra("isGuide", true)
        // Inside this branch the local flag is true, so the stored isGuided value is always 1
        // here.
        if (isGuide) {
            userViewModel.updateUserInfo(isGuided = true) {
                UserManager.getCurrentUser()?.userInfo?.isGuided = if (isGuide) 1 else 0
                UserManager.updateLocalUser()
            }
        }
        // Ticks come every 200 ms over 3000 ms. The first tick with under 1000 ms left comes about
        // 2.2 s after start, and it triggers the save.
        timer = object : CountDownTimer(3000L, 200L) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished < 1000) {
                    // Cancelling inside the tick stops later ticks, which are also under 1000 ms
                    // and would otherwise send the save again.
                    timer.cancel()
                    // With no "role" extra neither call is made, so callback is not reached from
                    // here.
                    customRoleBean?.let {
                        if (isGuide) {
                            viewModel.preToKeyboard(it, isAutoReply = false, form = 1, callback = ::callback)
                        } else {
                            viewModel.saveCustomRole(it, isAutoReply = false, form = 1, callback = ::callback)
                        }
                    }
                }
            }
            override fun onFinish() {}
        }
        timer.start()
        // Reported on every opening, whether or not isGuide is set.
        ReportHelper.report(ReportType.NEW_USER_GUIDE)

        // 配置Mesh渐变背景
        binding.meshView.setColors(
            intArrayOf(
                Color.parseColor("#C7D6FF"),
                Color.parseColor("#D9E9FF"),
                Color.parseColor("#C9EDFF"),
                Color.parseColor("#C7D6FF"),
                Color.parseColor("#D9E9FF"),
                Color.parseColor("#C9EDFF")
            )
        )
        binding.meshView.setSpeed(10f)        // 设置动画速度
    }

    /**
     * Back is swallowed for the whole life of the screen, so it can only close through the pending
     * navigation's finish().
     */
    override fun onBackPressed() {
        // 生成动画时不允许返回，不处理任何返回事件
    }

    /**
     * Receives the result code from the view model. The UI moves to its finished state the same
     * way for any code.
     */
    fun callback(code: Int) {
        isFallingAnimationRunning = false
        binding.tvState.text = "组建完成"
        binding.stateTipsTv.text = ""
        
        // When guided, the keyboard-enable route also opens with from=1 and the role. In both
        // cases the result is set to OK and the screen closes.
        pendingNavigationCallback = {
            if (isGuide) {
                ARouter.getInstance()
                    .build("/app/keyboard/enable")
                    .withInt("from", 1)
                    .withParcelable("role", customRoleBean)
                    .navigation(this)
            }
            setResult(RESULT_OK)
            finish()
        }
        waitForFallingItemsAndShowSuccessAnimation()
    }
    
    /**
     * Polls every 100 ms on the container's queue until the falling-item counter reaches zero. For
     * example, an icon spawned just before callback can take up to about 960 ms to fade out, which
     * is roughly ten polls.
     */
    private fun waitForFallingItemsAndShowSuccessAnimation() {
        binding.fallingContainer.post {
            if (fallingItemsCount <= 0) {
                showSuccessAnimation()
            } else {
                binding.fallingContainer.postDelayed({
                    waitForFallingItemsAndShowSuccessAnimation()
                }, 100)
            }
        }
    }
    
    /**
     * The check mark is reset to invisible and zero scale first, so the pop-in starts from nothing
     * even if it was shown in the layout.
     */
    private fun showSuccessAnimation() {
        binding.generateSuccessYesIv.apply {
            visibility = View.VISIBLE
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
        }
        
        // Positive translationY is downward. The mark rises from 80 dp below its place to 8 dp
        // above in 280 ms, then yesBounce settles it to 0 in 200 ms. The 480 ms total matches the
        // scale animators.
        val yesSlideDown = ObjectAnimator.ofFloat(
            binding.generateSuccessYesIv,
            View.TRANSLATION_Y,
            80f.dpToPx,
            (-8f).dpToPx
        ).apply {
            duration = 280
            interpolator = DecelerateInterpolator()
        }
        
        val yesBounce = ObjectAnimator.ofFloat(
            binding.generateSuccessYesIv,
            View.TRANSLATION_Y,
            (-8f).dpToPx,
            0f
        ).apply {
            duration = 200
            interpolator = OvershootInterpolator(0.8f)
        }
        
        val yesScaleX = ObjectAnimator.ofFloat(
            binding.generateSuccessYesIv,
            View.SCALE_X,
            0f,
            1f
        ).apply {
            duration = 480
            interpolator = OvershootInterpolator(1.5f)
        }
        
        val yesScaleY = ObjectAnimator.ofFloat(
            binding.generateSuccessYesIv,
            View.SCALE_Y,
            0f,
            1f
        ).apply {
            duration = 480
            interpolator = OvershootInterpolator(1.5f)
        }
        
        val yesAlpha = ObjectAnimator.ofFloat(
            binding.generateSuccessYesIv,
            View.ALPHA,
            0f,
            1f
        ).apply {
            duration = 350
            interpolator = DecelerateInterpolator()
        }
        
        // Slide and bounce run in sequence, and this pair runs alongside scale and alpha in
        // successAnimatorSet.
        val yesAnimator = AnimatorSet().apply {
            playSequentially(yesSlideDown, yesBounce)
        }
        
        val flowerScaleX = ObjectAnimator.ofFloat(
            binding.generateSuccessFlowerIv,
            View.SCALE_X,
            0f,
            1f
        ).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
        }
        
        val flowerScaleY = ObjectAnimator.ofFloat(
            binding.generateSuccessFlowerIv,
            View.SCALE_Y,
            0f,
            1f
        ).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
        }

        val successAnimatorSet = AnimatorSet().apply {
            playTogether(
                yesAnimator,
                yesScaleX,
                yesScaleY,
                yesAlpha
            )
        }
        
        // The flower starts 100 ms after the check mark starts, not after it ends, so the two
        // overlap.
        successAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding.root.postDelayed({
                    startFlowerAnimation(flowerScaleX, flowerScaleY)
                }, 100)
            }
        })
        
        successAnimatorSet.start()
    }
    
    /**
     * The flower animators are built in showSuccessAnimation and only started here, after the view
     * is made visible.
     */
    private fun startFlowerAnimation(flowerScaleX: ObjectAnimator, flowerScaleY: ObjectAnimator) {
        binding.generateSuccessFlowerIv.apply {
            visibility = View.VISIBLE
            scaleX = 0f
            scaleY = 0f
        }
        
        // Posting waits for layout so height is measured. Putting the pivot at the bottom edge
        // makes the flower grow upward from its base.
        binding.generateSuccessFlowerIv.post {
            binding.generateSuccessFlowerIv.pivotY = binding.generateSuccessFlowerIv.height.toFloat()
            val flowerAnimatorSet = AnimatorSet().apply {
                playTogether(flowerScaleX, flowerScaleY)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The only place the pending navigation runs. If this set never ends, the
                        // screen stays open.
                        pendingNavigationCallback?.invoke()
                    }
                })
            }
            flowerAnimatorSet.start()
        }
    }
    
    /**
     * Icon resources are used in turn, so the seventh spawn reuses the first image.
     */
    private fun startFallingAnimation() {
        val iconResList = listOf(
            R.drawable.icon_gen_anim_1,
            R.drawable.icon_gen_anim_2,
            R.drawable.icon_gen_anim_3,
            R.drawable.icon_gen_anim_4,
            R.drawable.icon_gen_anim_5,
            R.drawable.icon_gen_anim_6
        )
        
        // Container size and the keyboard icon's y are read once after layout, when they are no
        // longer zero. Later size changes are not picked up.
        binding.fallingContainer.post {
            val containerHeight = binding.fallingContainer.height
            val containerWidth = binding.fallingContainer.width.toFloat()
            val iconY = binding.iconKeyboardIv.y

            var iconIndex = 0
            val fallingRunnable = object : Runnable {
                override fun run() {
                    // Once the flag is false the chain ends, because nothing reposts this
                    // runnable.
                    if (!isFallingAnimationRunning) return

                    val currentIconIndex = iconIndex % iconResList.size
                    iconIndex++
                    
                    createFallingItem(iconResList[currentIconIndex], containerWidth, iconY, containerHeight)
                    
                    // Spawns are spaced 275–439 ms apart, since nextLong's upper bound is
                    // exclusive.
                    val nextDelay = 275L + Random.nextLong(0, 165)
                    binding.fallingContainer.postDelayed(this, nextDelay)
                }
            }
            binding.fallingContainer.post(fallingRunnable)
        }
    }
    
    /**
     * Adds one transparent icon at once and counts it. Position and motion are set after it is
     * measured, because its width feeds both startX and endX.
     */
    fun createFallingItem(iconRes: Int, containerWidth: Float, targetY: Float, containerHeight: Int) {
        if (!isFallingAnimationRunning) return
        
        val itemView = ImageView(this).apply {
            setImageResource(iconRes)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            adjustViewBounds = true
            alpha = 0f
        }
        
        binding.fallingContainer.addView(itemView)
        fallingItemsCount++
        
        itemView.post {
            val itemWidth = itemView.width.toFloat()
            
            // Start x is kept inside the middle half of the container. For example, width 1000 px
            // and icon 100 px give an edge margin of 250 and a usable width of 500, so startX
            // falls in 250–650.
            val edgeMargin = containerWidth * 0.25f
            val usableWidth = containerWidth - (edgeMargin * 2)
            val startX = edgeMargin + Random.nextFloat() * (usableWidth - itemWidth)
            val startY = containerHeight * 0.25f
            
            val endX = containerWidth / 2 - itemWidth / 2
            // The end point is horizontally centred and 20 dp above the keyboard icon's y, using
            // the local density-based dpToPx.
            val endY = targetY - 20f.dpToPx()
            
            itemView.x = startX
            itemView.y = startY
            
            // Lifetime is 800–959 ms. The wave's peak offset is 50–100 dp, and the frequency is
            // 2–4 radians over the whole fall, so each icon sways less than one full cycle.
            val duration = 800L + Random.nextLong(0, 160)
            val maxWaveAmplitude = 50f.dpToPx() + Random.nextFloat() * 50f.dpToPx()
            val waveFrequency = 2f + Random.nextFloat() * 2f
            val wavePhase = Random.nextFloat() * 2 * Math.PI
            
            val alphaIn = ObjectAnimator.ofFloat(itemView, View.ALPHA, 0f, 1f).apply {
                this.duration = 400
                interpolator = DecelerateInterpolator()
            }
            
            // Inside this apply the bare duration is the local lifetime, not the animator's own
            // 400 ms. For lifetime 900, the fade starts at 500 and ends at 900, together with the
            // fall.
            val alphaOut = ObjectAnimator.ofFloat(itemView, View.ALPHA, 1f, 0f).apply {
                this.duration = 400
                startDelay = duration - 400
                interpolator = AccelerateInterpolator()
            }
            
            // The icon tilts to a random angle between -30 and 30 degrees over its lifetime.
            val rotation = ObjectAnimator.ofFloat(
                itemView,
                View.ROTATION,
                0f,
                Random.nextFloat() * 60f - 30f
            ).apply {
                this.duration = duration
                interpolator = DecelerateInterpolator()
            }

            // AccelerateInterpolator(0.5f) makes the fall speed up gently. Position is set by hand
            // on each frame from progress, not through the x/y properties.
            val progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                interpolator = AccelerateInterpolator(0.5f)
                addUpdateListener { animation ->
                    val progress = animation.animatedValue as Float
                    val waveOffset = sin(waveFrequency * progress + wavePhase).toFloat() * maxWaveAmplitude
                    // The sway is scaled by (1 - progress), so at progress 1 it is zero and the
                    // icon lands exactly on endX.
                    val currentWaveAmplitude = waveOffset * (1f - progress)
                    val currentX = startX + (endX - startX) * progress + currentWaveAmplitude
                    val currentY = startY + (endY - startY) * progress
                    
                    itemView.x = currentX
                    itemView.y = currentY
                }
            }
            
            // Removal and the counter decrement happen only when the fade-out ends, which is what
            // waitForFallingItemsAndShowSuccessAnimation waits for.
            alphaOut.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.fallingContainer.removeView(itemView)
                    fallingItems.remove(itemView)
                    fallingItemsCount--
                }
            })
            
            val animatorSet = AnimatorSet().apply {
                playTogether(
                    alphaIn,
                    progressAnimator,
                    rotation,
                    alphaOut
                )
            }
            
            animatorSet.start()
        }
    }
    
    /**
     * Multiplies by the screen density. Calls with parentheses use this, while the property form
     * used in showSuccessAnimation comes from the imported extension.
     */
    private fun Float.dpToPx(): Float {
        return this * resources.displayMetrics.density
    }
    
    /**
     * The three stars get periods of 1.5, 1.8 and 2.0 s, so they drift out of step with each
     * other.
     */
    private fun startStarTwinkleAnimation() {
        val stars = listOf(
            binding.star1Iv to 1500L,
            binding.star2Iv to 1800L,
            binding.star3Iv to 2000L
        )
        
        stars.forEach { (starView, duration) ->
            starView.post {
                // Built after a post so the view is attached before animating. Each set is stored
                // for cancelling in onDestroy.
                val animator = createTwinkleAnimator(starView, duration)
                starAnimators.add(animator)
                animator.start()
            }
        }
    }
    
    /**
     * Each star pulses 1→1.3→1 in scale and 0.4→1→0.4 in alpha, restarting forever. Only an
     * explicit cancel stops it.
     */
    private fun createTwinkleAnimator(starView: View, duration: Long): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(starView, View.SCALE_X, 1f, 1.3f, 1f).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
        }
        
        val scaleY = ObjectAnimator.ofFloat(starView, View.SCALE_Y, 1f, 1.3f, 1f).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
        }

        val alpha = ObjectAnimator.ofFloat(starView, View.ALPHA, 0.4f, 1f, 0.4f).apply {
            this.duration = duration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
        }
        
        return AnimatorSet().apply {
            playTogether(scaleX, scaleY, alpha)
        }
    }
    
    /**
     * Clearing the flag makes any spawning runnable still queued return without reposting.
     * Removing all views drops the falling icons still in the container.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        isFallingAnimationRunning = false
        binding.fallingContainer.removeAllViews()
        fallingItems.clear()
        starAnimators.forEach { it.cancel() }
        starAnimators.clear()
    }
}
