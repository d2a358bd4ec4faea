/*
 * Shows a digits-only keypad as a grid of keys in a RecyclerView, filled from
 * ImeKeyDef.Number.getONLY(). init builds the list once, and onThemeChange pushes the same key
 * list again so every item rebinds with the current theme. The delete key's press handling goes
 * through FunctionKeyHelper. Every other key vibrates and then calls inputKey.
 */
package com.garvevex.ime.container.key

import android.content.Context
import androidx.recyclerview.widget.SimpleItemAnimator
import com.arc.fast.core.extensions.dpToPx
import com.garvevex.ime.R
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.isDel
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.FunctionKeyHelper
import com.garvevex.ime.container.bindData
import com.garvevex.ime.databinding.ImeNumberOnlyBinding
import com.garvevex.ime.databinding.ItemKeyNumberBinding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clickDelay
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.vertical

class NumberOnlyContainer(override val context: Context) :
    BaseContainer<ImeNumberOnlyBinding>() {

    override val layoutId: Int
        get() = R.layout.ime_number_only

    override fun init() {
        setupRecyclerView()
    }

    override fun onThemeChange() {
        // The adapter only exists after setupRecyclerView has run, so a theme change that arrives
        // before init does nothing.
        if (mBinding.numberRecyclerView.adapter != null) {
            mBinding.numberRecyclerView.refreshData(ImeKeyDef.Number.getONLY())
        }
    }

    private fun setupRecyclerView() {
        val numberRecyclerView = mBinding.numberRecyclerView
        numberRecyclerView.vertical(3, false, true)
        numberRecyclerView.divider(0, 3.dpToPx, 2.8f.dpToPx.toInt())
        // 关闭条目变化动画
        (numberRecyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
            // A theme change rebinds every item through refreshData, and with change animations
            // off the items switch to the new colors without a cross-fade.
            changeDuration = 0L
        }
        // An adapter that is already set is kept, but the item layout is still registered on it.
        if (numberRecyclerView.adapter == null) {
            numberRecyclerView.adapter = BaseRvMultipleDataBindingAdapter()
        }
        (numberRecyclerView.adapter as? BaseRvMultipleDataBindingAdapter)?.registerItemLayout(
            numberRecyclerView.context,
            R.layout.item_key_number,
            IImeKey::class.java
        ) { binding: ItemKeyNumberBinding, data: IImeKey, _: Int ->
            binding.bindData(data)
            // 根据方向调整字体大小
            binding.labelTv.textSize = if (isPortrait()) 24f else 20f

            // Only the "." key gets the accent text color, read from the active theme at bind
            // time.
            if (data.name == ".") binding.labelTv.setTextColor(ThemeManager.activeTheme.accentKeyTextColor)

            if (data.isDel()) {
                // 删除键：按压处理交给 FunctionKeyHelper
                FunctionKeyHelper.processDelPress(binding.root, data) {
                    inputKey(data)
                }
            } else {
                // 普通键：点击时振动并输入
                binding.root.setOnTouchListener { _, _ -> false }
                binding.clickDelay(0) {
                    // The vibration fires before the key is input, so feedback comes first on each
                    // tap.
                    VibrateHelper.vibrate()
                    inputKey(data)
                }
            }
        } ?: throw RuntimeException("使用的适配器不支持多样式布局")
        numberRecyclerView.refreshData(ImeKeyDef.Number.getONLY())
    }
}
