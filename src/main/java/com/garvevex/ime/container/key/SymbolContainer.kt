/*
 * Builds the symbol keyboard panel. Three fixed keys (number, delete, back) send their presses to
 * inputKey. A ViewPager of symbol pages is linked to a TabLayout of icon tabs. init binds the keys
 * and tab styling but not the pager. The pager is created on the first setupImeMode call; later
 * calls only reset it to page 0 and pass the new mode to the adapter. onThemeChange rebinds
 * everything so colours are read from the active theme again.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.adapter.SymbolPagerAdapter
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.bindData
import com.garvevex.ime.container.bindLightIconReturn
import com.garvevex.ime.databinding.ImeKeySymbolBinding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.SymbolDef
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.transAlpha

class SymbolContainer(override val context: Context) : BaseContainer<ImeKeySymbolBinding>() {
    /**
     * Created once by setupViewpager; later mode changes reuse it through updateImeMode.
     */
    private var symbolPagerAdapter: SymbolPagerAdapter? = null
    /**
     * Kept so the next setupTabLayout call can detach this listener before adding a new one.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override val layoutId: Int get() {
        return R.layout.ime_key_symbol
    }

    override fun onThemeChange() {
        setupOtherKey()
        setupTabLayout()
        setupImeMode()
    }


    override fun init() {
        setupOtherKey()
        setupTabLayout()
    }

    fun setupImeMode() {
        setupViewpager(ImeModeSwitchHelper.lastKeyMode())
        setupOtherKey()
    }

    private fun setupOtherKey() {
        mBinding.itemNumberLayout.bindData(
            ImeKeyDef.PresetDef.KEY_NUMBER,
        ) {
            inputKey(it)
        }
        // Set after bindData, so this size is the one left on the number label.
        mBinding.itemNumberLayout.labelTv.textSize = 18f
        mBinding.itemDelLayout.bindData(
            ImeKeyDef.PresetDef.KEY_DEL,
        ) {
            inputKey(it)
        }

        mBinding.itemBackLayout.bindLightIconReturn(
            ImeKeyDef.PresetDef.KEY_BACK,
        ) {
            inputKey(it)
        }
    }

    private fun setupTabLayout() {
        // Built once per call and captured by the listener. A theme change therefore needs a fresh
        // listener to pick up the new colour.
        val selectDrawable = GradientDrawable().apply {
            setColor(ThemeManager.activeTheme.keyTextColor.transAlpha(0.1f))
            shape = GradientDrawable.OVAL
        }

        // This runs again on every theme change. Removing the previous listener first stops
        // listeners from stacking, which would leave the older theme's drawable to be applied.
        tabSelectedListener?.let { mBinding.symbolTabLayout.removeOnTabSelectedListener(it) }
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selected tab gets a tinted oval background and a full-strength icon tint.
                // onTabUnselected clears the background and drops the tint to 60% alpha.
                tab?.view?.background = selectDrawable
                (tab?.customView as? ImageView)?.imageTintList =
                    ThemeManager.activeTheme.keyTextColor.colorToStateList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.background = null
                (tab?.customView as? ImageView)?.imageTintList =
                    ThemeManager.activeTheme.keyTextColor.transAlpha(0.6f).colorToStateList()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        }
        tabSelectedListener = listener
        mBinding.symbolTabLayout.addOnTabSelectedListener(listener)
    }


    private fun setupViewpager(imeModeDef: ImeModeDef) {
        // An adapter means an earlier call already built the pager and attached the mediator. Here
        // only the page and the mode are refreshed.
        if (mBinding.symbolViewPager.adapter != null) {
            // 直接回到第一个页面
            mBinding.symbolViewPager.setCurrentItem(0, false)
            symbolPagerAdapter?.updateImeMode(imeModeDef)
            return
        }

        symbolPagerAdapter = SymbolPagerAdapter(imeModeDef)
        mBinding.symbolViewPager.adapter = symbolPagerAdapter
        // Captured by the tab callback below, so tab icons come from the mode given on the first
        // call. Each icon is the first element of the pair at the tab's position.
        val symbolList = SymbolDef.getAllSymbol(imeModeDef)
        TabLayoutMediator(
            mBinding.symbolTabLayout,
            mBinding.symbolViewPager
        ) { tab, position ->
            tab.view.background = null
            tab.customView = ImageView(context).apply {
                setImageResource(symbolList[position].first)
                imageTintList = ThemeManager.activeTheme.keyTextColor.transAlpha(0.6f).colorToStateList()
            }
        }.attach()
    }
}
