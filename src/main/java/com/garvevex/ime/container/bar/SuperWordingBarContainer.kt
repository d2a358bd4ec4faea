/*
 * Runs the AI rewording bar shown above the keyboard: an input field, a horizontal row of preset
 * tone chips, a relation chip that toggles a relation picker, and an optimize button. Text typed
 * in the field enables the optimize button through refreshState. Either the button or a tone chip
 * caches the text with a timestamp in MMKVUtil and hands it to ImeManager.showSuperWordingReply.
 * On attach, the field is filled from the current edit content or the cached text. On detach, the
 * field's text is kept in lastInputStr so restore can put it back. Theme and orientation decide
 * every colour, and refreshChangeRelation reapplies them to the relation chip.
 */
package com.garvevex.ime.container.bar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.internal.TextWatcherAdapter
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.SuperWordingSource
import com.garvevex.ime.databinding.ImeSuperWordingBarBinding
import com.garvevex.ime.databinding.ItemSuperWordingRoleImeBinding
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.SuperWordingRoleCacheHelper
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.dp
import com.garvevex.ime.utils.vibrate
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.RelationBean
import com.bradevel.garvevex.model.entity.SuperWordingTextCacheBean
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.horizontal
import com.zl.recyclerviewext.itemClickListener
import com.zl.recyclerviewext.refreshData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SuperWordingBarContainer(override val context: Context) :
    BaseContainer<ImeSuperWordingBarBinding>() {

    override val layoutId = R.layout.ime_super_wording_bar

    private var relationBean: RelationBean? = null
    /**
     * Snapshot of the field taken in onViewDetachedFromWindow and written back by restore; empty
     * until the first detach.
     */
    private var lastInputStr: String = ""

    /**
     * Main-looper handler used by refreshState and inputStr, so their view updates run on the main
     * thread whichever thread calls them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onThemeChange() {
        val isDarkMode = ThemeManager.isDarkMode()
        // Posted to the root view, so the colours apply on a later pass of the UI thread rather
        // than inside the caller.
        mBinding.root.post {
            mBinding.root.setBackgroundResource(
                if (isDarkMode) {
                    R.drawable.super_wording_bar_bg_night
                } else {
                    R.drawable.super_wording_bar_bg
                }
            )

            mBinding.superWordingLogo.setImageResource(R.drawable.icon_super_wording)
            mBinding.inputView.setTextColor(if (isDarkMode) Color.WHITE else Color.parseColor("#222222"))
            mBinding.inputView.setHintTextColor(Color.parseColor(if (isDarkMode) "#FF67676B" else "#FFC5C5C6"))
            mBinding.inputView.backgroundTintList = colorToStateList(if (isDarkMode) Color.parseColor("#FF424243") else Color.WHITE)

            val bgColor = if (isDarkMode) "#FF3A3A3B" else "#FFECEDF2"
            val optimizeTvHelper = mBinding.optimizeTv.helper
            optimizeTvHelper.backgroundColorNormal = Color.parseColor(bgColor)

            val textColor = if (isDarkMode) "#FFBBBBBF" else "#FFB7B7B8"
            optimizeTvHelper.textColorNormal = Color.parseColor(textColor)


            mBinding.closeIv.setImageResource(R.drawable.icon_super_wording_close)
            // Re-run last so the relation chip picks up the new theme's text and tint colours.
            refreshChangeRelation()
        }
    }

    override fun init() {
        // Background is set at once here; the posted onThemeChange at the end of init sets it
        // again along with the other colours.
        mBinding.root.setBackgroundResource(
            if (ThemeManager.isDarkMode()) {
                R.drawable.super_wording_bar_bg_night
            } else {
                R.drawable.super_wording_bar_bg
            }
        )
        setupRecyclerView()

        mBinding.changeRelation.clickDelay {
            VibrateHelper.vibrate()
            val isDarkMode = ThemeManager.isDarkMode()
            this.vibrate()
            mBinding.tipsLayout?.root?.isVisible = false
            // A parent on the picker's root view means the picker is showing, so this click closes
            // it; otherwise the click opens it.
            if (ImeManager.AIContainer.selectRelationContainer.rootView.parent != null) {
                ImeManager.hideSelectRelation()
                refreshChangeRelation()
            } else {
                EventHelper.event("lk_keyboard_chs_qhgx")

                // Highlight tint for the open state; refreshChangeRelation later restores the idle
                // tint.
                mBinding.changeRelation.apply {
                    backgroundTintList = if (isPortrait()) {
                        if (isDarkMode) {
                            colorToStateList(Color.parseColor("#295E75FA"))
                        } else {
                            colorToStateList(Color.parseColor("#FFE0E5FF"))
                        }
                    } else {
                        if (isDarkMode) {
                            colorToStateList(Color.parseColor("#FF3A3A3B"))
                        } else {
                            colorToStateList(Color.parseColor("#FFE0E5FF"))
                        }
                    }
                }

                // Falls back to "通用" when no relation has been stored.
                mBinding.changeRelation.text =
                    MMKVUtil.lastSuperWordingRelation()?.name ?: "通用"
                // The first callback receives the chosen relation. refreshChangeRelation then
                // rereads the stored relation from MMKVUtil, not relationBean, so the label it
                // sets comes from storage.
                ImeManager.showSelectRelation(
                    {
                        this@SuperWordingBarContainer.relationBean = it
                        mBinding.changeRelation.text = it.name
                        refreshChangeRelation()
                    },
                    {
                        refreshChangeRelation()
                    },
                )
            }
        }

        mBinding.closeIv.clickDelay {
            VibrateHelper.vibrate()
            ImeManager.hideSuperWordingBar()
            // Leaves the bar for the last mode that was not this one, then has the menu redraw its
            // background.
            ImeManager.switch(ImeModeSwitchHelper.lastNotSuperWordingMode())
            ImeManager.BarContainer.menu.refreshBg()
        }
        mBinding.inputView.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                // Every edit re-evaluates whether the optimize button is usable.
                refreshState(s.toString())
            }
        })
        mBinding.optimizeTv.clickDelay {
            VibrateHelper.vibrate()
            // 未同意隐私协议
            if (!MMKVUtil.privacyPolicyAgree()) {
                val intent = Intent(this.context, PrivacyAgreementActivity::class.java)
                // Required by Android when starting an activity from a non-activity context such
                // as an input method service.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(
                    "REFRESH_AUTO_SIZE",
                    ImeManager.isLandscape()
                )
                this.context.startActivity(intent)
                return@clickDelay
            }
            // 未登录
            if (MMKVUtil.aiNeedLogin() && !UserManager.isLogin()) {
                ImeManager.showLoginLayout()
                return@clickDelay
            }
            // The timestamped cache is what onViewAttachedToWindow falls back to when there is no
            // current edit content.
            MMKVUtil.saveSuperWordingTextCacheBean(
                SuperWordingTextCacheBean(
                    System.currentTimeMillis(),
                    mBinding.inputView.text.toString()
                )
            )
            ImeManager.showSuperWordingReply(
                mBinding.inputView.text.toString(),
                source = SuperWordingSource.Bar
            )
            EventHelper.event("lk_keyboard_chs_yh")
        }

        mBinding.root.clickDelay {

        }

        mBinding.inputView.isCursorVisible = true

        onThemeChange()
    }


    private fun setupRecyclerView() {
        // Safe-call because the binding may have no roleRecyclerView; in that case no tone chips
        // or click handling are set up.
        mBinding.roleRecyclerView?.apply {
            horizontal()
            // Horizontal list with 3 dp gaps between chips.
            divider(0, 3.dp)
            val itemLayout = R.layout.item_super_wording_role_ime
            // Each chip shows the tone's label over a three-piece background (left, centre, right
            // images).
            val bindItem: (ItemSuperWordingRoleImeBinding, ToneBean, Int) -> Unit = { binding, data, _ ->
                binding.contentTv.text = data.label
                binding.bgLeft.setImageResource(R.drawable.super_wording_role_bg_left)
                binding.bgCenter.setImageResource(R.drawable.super_wording_role_bg_center)
                binding.bgRight.setImageResource(R.drawable.super_wording_role_bg_right)
            }
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Change animations are off, so refreshData rebinding chips on every attach does
                // not cross-fade them.
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            // An adapter already set on the view is kept. One that is not a
            // BaseRvMultipleDataBindingAdapter makes registration impossible, so the code throws.
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            (adapter as? BaseRvMultipleDataBindingAdapter)
                ?.registerItemLayout(context, itemLayout, ToneBean::class.java, bindItem)
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            refreshData(SuperWordingRoleCacheHelper.getPresetList())
            itemClickListener { view, item: ToneBean, _ ->
                VibrateHelper.vibrate()
                // isBlank also covers empty, so whitespace-only input such as "  " gets the toast
                // and nothing is sent.
                if (mBinding.inputView.text.toString().isEmpty() || mBinding.inputView.text.toString().isBlank()) {
                    ImeManager.showToast("请输入内容")
                    return@itemClickListener
                }
                EventHelper.event("lk_keyboard_chs_ls")
                MMKVUtil.saveSuperWordingTextCacheBean(
                    SuperWordingTextCacheBean(
                        System.currentTimeMillis(),
                        mBinding.inputView.text.toString()
                    )
                )
                // Unlike the optimize button, this passes the tone's id and label along with the
                // text.
                ImeManager.showSuperWordingReply(
                    mBinding.inputView.text.toString(),
                    item.id,
                    item.label,
                    SuperWordingSource.Bar
                )
            }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // The preset list is reloaded on every attach, so changes made while the bar was hidden
        // show up.
        mBinding.roleRecyclerView?.refreshData(SuperWordingRoleCacheHelper.getPresetList())
        mBinding.inputView.requestFocus()
        val editContent = ImeManager.curEditContent.value
        // Priority: current edit content if non-empty, else cached bar text, else "".
        val text = if (editContent.isNullOrEmpty())
            MMKVUtil.getSuperWordingTextCache()?.text ?: ""
        else editContent
        mBinding.inputView.setText(text)
        // Cursor goes to the end of the restored text.
        mBinding.inputView.setSelection(
            mBinding.inputView.text?.length ?: 0
        )

        refreshChangeRelation()

        // First-open tips show once per firstOpenSuperWording and hide themselves after a delay.
        if (MMKVUtil.firstOpenSuperWording()) {
            mBinding.tipsLayout?.root?.visibility = View.VISIBLE
            delayHideTips()
        }

        // Cleared on both attach and detach, so keys pressed in another mode do not carry over.
        ImeEngine.clearKey()
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Kept so restore can reinstate what the user had typed before the bar was detached.
        lastInputStr = mBinding.inputView.text.toString()
        ImeEngine.clearKey()
    }

    private fun refreshChangeRelation() {

        mBinding.changeRelation.apply {
            // Label comes from the stored relation, not from the relationBean field.
            text = MMKVUtil.lastSuperWordingRelation()?.name ?: "通用"
            val isDarkMode = ThemeManager.isDarkMode()
            // Text colour depends on orientation, theme, and whether the label is the "通用"
            // fallback; a chosen relation gets the accent colour.
            val textColor = if (isPortrait()) {
                if (isDarkMode) {
                    if (text == "通用") {
                        "#FFBBBCC7"
                    } else {
                        "#FF6F83FA"
                    }
                } else {
                    if (text == "通用") {
                        "#FF535353"
                    } else {
                        "#FF5E75FA"
                    }
                }
            } else {
                if (isDarkMode) {
                    if (text == "通用") {
                        "#FFBBBBBF"
                    } else {
                        "#FF6F83FA"
                    }
                } else {
                    if (text == "通用") {
                        "#FF535353"
                    } else {
                        "#FF5E75FA"
                    }
                }
            }

            // Idle tint, replacing the highlight set when the picker was opened.
            backgroundTintList = if (isPortrait()) {
                if (isDarkMode) {
                    colorToStateList(Color.parseColor("#1AFFFFFF"))
                } else {
                    colorToStateList(Color.parseColor("#99FFFFFF"))
                }
            } else {
                if (isDarkMode) {
                    colorToStateList(Color.parseColor("#FF3A3A3B"))
                } else {
                    colorToStateList(Color.parseColor("#FFECEDF2"))
                }
            }
            setTextColor(Color.parseColor(textColor))
            // The compound drawable uses the same colour as the text.
            compoundDrawableTintList = colorToStateList(Color.parseColor(textColor))
        }
    }

    fun getInputView(): EditText = mBinding.inputView

    fun restore() {
        // Cursor is placed at the end, as on attach.
        mBinding.inputView.setText(lastInputStr)
        mBinding.inputView.setSelection(
            mBinding.inputView.text?.length ?: 0
        )
    }

    private fun delayHideTips() {
        // Tied to the container's lifecycleScope, so the 3000 ms wait is cancelled with that
        // lifecycle; any Throwable from hiding is caught and ignored.
        lifecycleScope.launch {
            delay(3000)
            try {
                mBinding.tipsLayout?.root?.isVisible = false
            } catch (e: Throwable) {
            }
        }
    }

    fun refreshState(s: String) {
        mainHandler.post {
            // Enabled only when the text has a non-whitespace character; isBlank already implies
            // the emptiness check.
            mBinding.optimizeTv.isSelected = !s.isBlank() && s.isNotEmpty()
            mBinding.optimizeTv.isEnabled = mBinding.optimizeTv.isSelected
        }
    }

    /**
     * Swaps the last preInputLength characters before the cursor for s, keeping the cursor just
     * after the inserted text.
     */
    fun inputStr(preInputLength: Int, s: String) {
        mainHandler.post {
            val editText = mBinding.inputView
            val sourceStr = editText.text.toString()
            // Example: cursor at 5, preInputLength 2, s "abc". Range 3 to 5 is replaced, and the
            // cursor moves to 5 + (3 − 2) = 6.
            if (editText.selectionStart >= preInputLength) {
                //光标在中途
                val cursorPosition = editText.selectionStart
                val start = editText.selectionStart - preInputLength
                val end = editText.selectionStart
                editText.setText(sourceStr.replaceRange(start, end, s))

                editText.setSelection(
                    cursorPosition + (s.length - preInputLength)
                )
            } else {
                // When the cursor sits before preInputLength, nothing is replaced: s is appended
                // to the end and the cursor moves to the new end.
                editText.setText(
                    sourceStr + s
                )
                editText.setSelection(
                    (sourceStr + s).length
                )
            }
        }
    }
}
