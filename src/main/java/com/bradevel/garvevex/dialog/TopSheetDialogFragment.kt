/*
 * Base class for dialogs that drop from the top of the screen and can be swiped up to close.
 * onCreateView inflates the subclass layout into mBinding through data binding and wraps it in a
 * FrameLayout that carries the drag handling. onViewCreated then calls initView, so subclasses can
 * use mBinding from there on. onStart styles the window each time the dialog starts: it draws
 * behind the status bar and sits pinned to the top at full width.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.bradevel.garvevex.R
import kotlin.math.abs

abstract class TopSheetDialogFragment<Binding : ViewDataBinding> : DialogFragment() {

    protected lateinit var mBinding: Binding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Uses the top-sheet theme; a back press dismisses the dialog directly.
        return object : Dialog(requireContext(), R.style.TopSheetDialogTheme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {

            // Edge-to-edge with a transparent status bar and dark icons, so the sheet's content
            // sits under the status bar.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.TRANSPARENT
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true

            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            setWindowAnimations(R.style.TopSheet_Animation)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding =
            DataBindingUtil.inflate(inflater, getContentViewId(inflater, container), container, false)

        // The wrapper lets the gesture translate all of the content as one view.
        return FrameLayout(requireContext()).apply {
            addView(mBinding.root)
            setupGesture(this)
        }
    }

    /**
     * 上滑收回弹窗
     * 上划超过高度25%进行消失处理
     */
    private fun setupGesture(target: View) {
        // These locals are shared by every event the listener below receives and are reset on each
        // ACTION_DOWN.
        var downY = 0f
        var lastY = 0f
        var isDragging = false
        val touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        target.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downY = event.rawY
                    lastY = 0f
                    isDragging = false
                    // Keeps parents from intercepting this gesture until up or cancel; returning
                    // true ensures the later events are delivered.
                    target.parent?.requestDisallowInterceptTouchEvent(true)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dy = event.rawY - downY
                    // A drag begins only after the finger has moved more than the touch slop in
                    // either direction; smaller moves return false.
                    if (!isDragging && abs(dy) > touchSlop) {
                        isDragging = true
                    }

                    if(isDragging){
                        // Only upward movement shifts the sheet; pulling down pins it at 0, so it
                        // never moves below its resting place.
                        if (dy<0){
                            target.translationY = (dy)
                            lastY = dy
                        }else{
                            target.translationY = 0f
                            lastY = 0f
                        }
                        true
                    } else {
                        false
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    target.parent?.requestDisallowInterceptTouchEvent(false)
                    // lastY holds the last upward offset. For example, with a 400 px height, a
                    // release at -150 dismisses the sheet, while -80 animates it back to 0 over
                    // 180 ms.
                    if (lastY <-(target.height * 0.25f)) {
                        dismissAllowingStateLoss()
                    } else {
                        target.animate().translationY(0f).setDuration(180).withEndAction {
                            lastY = 0f
                        }.start()
                    }
                    true
                }

                else -> {false}
            }
        }

    }

    abstract fun getContentViewId(inflater: LayoutInflater, container: ViewGroup?): Int

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the padding to zero instead of applying the insets and passes the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(view){ v, insets ->
            v.setPadding(0,0,0,0)
            insets
        }

        initView()
    }

}
