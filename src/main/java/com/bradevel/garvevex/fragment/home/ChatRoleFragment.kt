/*
 * Runs the role market home screen, with two modes (helper and super wording), a banner carousel,
 * a chip-style tag list, a custom tab strip and a ViewPager2 of role list pages. The RoleViewModel
 * tab list observer fills the tag list, rebuilds the tab strip and creates one page per tab from
 * the same list, so an index means the same tab in all three. curTabIndex is the shared selection,
 * and tag clicks, strip selection, the tab dialog and page swipes all move it. isHelper chooses
 * which list is requested and which page fragment and styling are used. A role passed in arguments
 * is added to the keyboard at once, or after login and purchase via onActivityResult.
 */
package com.bradevel.garvevex.fragment.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import cn.jiguang.imui.utils.DisplayUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.getDp
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.adapter.ChatRoleBannerAdapter
import com.bradevel.garvevex.adapter.SimpleFragmentViewpagerAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.FragmentChatRoleBinding
import com.bradevel.garvevex.databinding.ItemRoleHomeTabListBinding
import com.bradevel.garvevex.dialog.BannerDialog
import com.bradevel.garvevex.dialog.RoleTabDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.AdBanner
import com.bradevel.garvevex.model.entity.RoleBannerBean
import com.bradevel.garvevex.model.entity.RoleBean
import com.bradevel.garvevex.model.entity.RoleTabBean
import com.bradevel.garvevex.model.event.ChatRoleDatChangeEvent
import com.bradevel.garvevex.sdk.setVisibleOnMotionLayout
import com.bradevel.garvevex.utils.IJumpTop
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.utils.reduceDragSensitivity
import com.bradevel.garvevex.viewmodel.RoleViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.refreshItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
class ChatRoleFragment : BaseFragment<FragmentChatRoleBinding>(), IJumpTop {

    /**
     * Used only for its loginData, so that a guest login finishing after a failed request can
     * trigger a reload.
     */
    private val userviewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(UserViewModel::class.java)
    }
    /**
     * Set true by the event bus handler and cleared when jumpToTop reloads the tab list.
     */
    private var needData = false

    /** 标记是否正在等待用户登录完成 */
    private var isWaitingForGuestLogin = false

    companion object {
        /**
         * The bundle is empty, so it carries no "role" and initView skips the keyboard add.
         */
        fun newInstance(): ChatRoleFragment {
            val args = Bundle()
            val fragment = ChatRoleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(RoleViewModel::class.java)
    }

    /**
     * True selects helper mode. Every mode change is followed by resetting curTabIndex,
     * refreshTabStyle and setupTabListData.
     */
    private var isHelper = true

    // 记录最后一次tabLayout点击的时间，用于防抖动
    private var lastTabLayoutClickTime = 0L

    /**
     * A copy of the last tab list built into the strip, so setupTabLayout can skip a rebuild when
     * an equal list arrives again.
     */
    private var lastData: MutableList<RoleTabBean>? = null
    /**
     * A position 5 popup banner that arrived while the fragment was not resumed, shown later by
     * onResume.
     */
    private var pendingBanner: AdBanner? = null

    /**
     * Read from the "role" argument. onActivityResult reads its id after login or purchase
     * returns.
     */
    private var currentRole: RoleBean? = null

    /**
     * Set while a login or purchase screen was opened for currentRole. onActivityResult returns
     * early unless it is set.
     */
    private var addRole = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 观察用户登录数据，用于处理游客登录完成后的强制刷新
        userviewModel.loginData.observe(viewLifecycleOwner) {
            // Reacts only after onRequestFailed saw code 1200. The flag is cleared first, so later
            // login emissions do not reload again.
            if (isWaitingForGuestLogin) {
                isWaitingForGuestLogin = false
                // 重新请求 tab 列表和 banner
                setupTabListData()
                setupBannerData()
            }
        }
    }

    // 重写 onRequestFailed 方法
    override fun onRequestFailed(code: Int, msg: String?) {
        // 调用父类方法，保持基类默认行为
        super.onRequestFailed(code, msg)

        // 判断是否是 1200 错误码
        if (code == 1200) {
            // 标记状态：等待游客登录完成后再刷新
            isWaitingForGuestLogin = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The once-a-day check is repeated here. pendingBanner is cleared even when the check
        // fails, so a blocked banner is dropped rather than kept.
        pendingBanner?.let {
            if (MMKVUtil.positionBannerTodayShow()) {
                BannerDialog(requireContext(), it).show()
                // Records the show time that positionBannerTodayShow checks, which limits the
                // dialog to one showing per period.
                MMKVUtil.setPositionBannerShowTime()
            }
            pendingBanner = null
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val tagRecyclerView = binding.tagRecyclerView
        // The tag adapter and its item layout are registered before any tab list can arrive from
        // the observers set up below.
        setupTagRecyclerView(tagRecyclerView)

        // A passed role is added to the keyboard after sign-in and, for VIP roles, purchase.
        // addRole tells onActivityResult to continue. Both branches skip the immediate add and
        // the rest of initView still runs.
        currentRole = arguments?.getParcelable("role")
        currentRole?.let {
            // Not logged in: open the login route with request code 3001. return@let leaves only
            // this block, so initView goes on.
            if (!UserManager.isLogin) {
                ARouter.getInstance()
                    .build("/app/huaweiLogin")
                    .navigation(requireActivity(), 3001)
                addRole = true
                return@let
            }

            // A VIP role for a non-VIP user opens purchasing with request code 3002 instead of
            // adding.
            if (it.isVip == 1 && !UserManager.isVip) {
                ARouter.getInstance().build("/app/purchasing")
                    .withInt("payFor", 10)
                    .navigation(requireActivity(), 3002)
                EventHelper.event(
                    "lk_vip_page",
                    "lastpage" to "其他"
                )
                addRole = true
                return@let
            }

            // The user is already eligible, so the role is added now. id!! throws if the role has
            // no id. Failures are shown as a toast.
            viewModel.addToKeyboard(
                it.id!!,
                1,
                {

                },
                { _, msg ->
                    ToastUtil.show(msg)

                }
            )
        }

        setClick(binding)

        setupObserver()

        coordinateMotion()

        // banner
        setupBannerData()

        // Also logs a tab switch event, including on this first call.
        refreshTabStyle()

        setupTabListData()
        binding.viewPager2.reduceDragSensitivity()

        // 页面展示的时候埋点
        EventHelper.event(
            "lk_pmarket_page"
        )
    }

    private fun setupObserver() {
        // tag 列表
        viewModel.roleTabListData.observe(this) {
            val tagRecyclerView = binding.tagRecyclerView
            tagRecyclerView.refreshData(it)
            // Waits 300 ms so the tag list has laid out its new chips. For example, if the tags
            // measure 150 px and 299dp is 897 px, the motion layout becomes 1047 px tall.
            binding.tagRecyclerView.postDelayed({
                binding.motionLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = 299.getDp() + binding.tagRecyclerView.height
                }
            }, 300)
            // Strip and pages are built from the same list as the tags, which keeps their indexes
            // aligned.
            setupTabLayout(it)
            setupViewPager(binding.viewPager2, it)
        }

        // banner
        viewModel.roleBannerListData.observe(this) {
            setupBannerView(it)
        }

        // 弹窗
        viewModel.getBannerByPosition(5)
        viewModel.positionBannerData.observe(this) {
            if (!MMKVUtil.positionBannerTodayShow()) {
                return@observe
            }
            // Shown and recorded only while resumed. Otherwise it waits in pendingBanner for
            // onResume.
            it.adBanners?.getOrNull(0)?.let { data ->
                if (isResumed) {
                    BannerDialog(requireContext(), data).show()
                    MMKVUtil.setPositionBannerShowTime()
                } else {
                    pendingBanner = data
                }
            }
        }
    }

    private fun setupTabListData() {
        // The result comes back through roleTabListData, which rebuilds tags, strip and pages.
        viewModel.getRoleTabList(isHelper)
    }

    private fun setClick(binding: FragmentChatRoleBinding) {
        // Acts only on a real mode change. curTabIndex is reset to 0 before the request, so the
        // rebuilt views bind the first tab as selected.
        binding.tabHelpReply.setOnClickListener {
            if (!isHelper) {
                isHelper = true
                curTabIndex = 0
                setupTabListData()
                refreshTabStyle()
            }
        }

        binding.tabSuperWording.setOnClickListener {
            if (isHelper) {
                isHelper = false
                curTabIndex = 0
                setupTabListData()
                refreshTabStyle()
            }
        }

        // The as? cast makes this do nothing when the host is not MainActivity.
        binding.tvMyKeyboard.setOnClickListener {
            (requireActivity() as? MainActivity)?.changeTabPosition(MainActivity.TAB_KEYBOARD)
            EventHelper.event(
                "lk_pmarket_wdjp"
            )
        }
    }

    private fun setupBannerData() {
        viewModel.getRoleBannerList()
    }

    /**
     * Syncs swipes into the strip and tags. Only the previous and new indexes are restyled. When
     * handlerTabClick set the page, curTabIndex already equals position, so both refreshes hit the
     * same item.
     */
    private val viewPager2PageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val lastIndex = curTabIndex
            curTabIndex = position
            binding.tabLayout.dslSelector.selector(curTabIndex)
            refreshTagStyle(lastIndex)
            refreshTagStyle(curTabIndex)
            // Needs tabBindingMap to hold this index and a non-null categoryName, or the lookup
            // and cast throw.
            val tag = tabBindingMap[curTabIndex].first.categoryName as String
            if (isHelper) {
                EventHelper.event(
                    "lk_pmarket_bnhtag",
                    "tagname" to tag
                )
            } else {
                EventHelper.event(
                    "lk_pmarket_chstag",
                    "tagname" to tag
                )
            }
        }
    }

    private fun setupViewPager(viewPager2: ViewPager2, tabList: List<RoleTabBean>) {
        // Unregistering first keeps one registration across repeated rebuilds. runCatching
        // swallows any failure from that call.
        kotlin.runCatching {
            viewPager2.unregisterOnPageChangeCallback(viewPager2PageChangeListener)
        }
        viewPager2.registerOnPageChangeCallback(viewPager2PageChangeListener)
        // A new adapter is built on each tab list. Every page is created up front with its tab
        // bean and index, and the mode is fixed when it is created.
        val pagerAdapter = SimpleFragmentViewpagerAdapter(
            childFragmentManager,
            lifecycle,
            tabList.mapIndexed { index, roleTabBean ->
                if (isHelper) {
                    ChatHelperRoleListFragment.newInstance(roleTabBean, index)
                } else {
                    ChatSuperWordingRoleListFragment.newInstance(roleTabBean, index)
                }
            }
        )

        viewPager2.adapter = pagerAdapter
    }

    private fun setupTagRecyclerView(tagRecyclerView: RecyclerView) {
        // Scrolling is off, so the chips wrap and the list grows in height, which the motion
        // layout height calculation relies on.
        val layout = ChipsLayoutManager.newBuilder(requireContext())
            .setOrientation(ChipsLayoutManager.HORIZONTAL)
            .setChildGravity(Gravity.CENTER_HORIZONTAL)
            .setScrollingEnabled(false)
            .build()
        tagRecyclerView.layoutManager = layout
        val layoutRes = R.layout.item_role_home_tab_list
        (tagRecyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // With change animations off, refreshItem applies the new styling at once.
            supportsChangeAnimations = false
            changeDuration = 0L
        }
        // The adapter is created only if none is set. Registration needs
        // BaseRvMultipleDataBindingAdapter, and any other adapter type throws.
        if (tagRecyclerView.adapter == null) {
            tagRecyclerView.adapter = BaseRvMultipleDataBindingAdapter()
        }
        (tagRecyclerView.adapter as? BaseRvMultipleDataBindingAdapter)?.registerItemLayout(
            tagRecyclerView.context, layoutRes, RoleTabBean::class.java
        ) { itemBinding: ItemRoleHomeTabListBinding, item, position ->
            bindTabLayout(itemBinding, item, position)
        } ?: run {
            throw RuntimeException("使用的适配器不支持多样式布局")
        }
    }

    /**
     * The single selected tab index shared by tags, strip, pager and the tab dialog.
     */
    private var curTabIndex = 0
    /**
     * Strip views paired with their beans, in list order, so the list index equals the tab
     * position. setupTabLayout fills it.
     */
    private val tabBindingMap = mutableListOf<Pair<RoleTabBean, ItemRoleHomeTabListBinding>>()
    /**
     * Picks the styling for the current mode. Strip views pass headView true. At first build they
     * also pass setupClickHandler false, because the strip reports selection through its own
     * callback.
     */
    private fun bindTabLayout(
        itemBinding: ItemRoleHomeTabListBinding,
        data: RoleTabBean,
        position: Int,
        setupClickHandler: Boolean = true,
        headView: Boolean = false
    ) {
        if (isHelper) {
            bindTabLayoutHelper(itemBinding, data, position, setupClickHandler, headView)
        } else {
            bindTabLayoutSuperWording(itemBinding, data, position, setupClickHandler, headView)
        }
    }

    /**
     * 帮你回 tab 样式
     */
    private fun bindTabLayoutHelper(
        itemBinding: ItemRoleHomeTabListBinding,
        data: RoleTabBean,
        position: Int,
        setupClickHandler: Boolean = true,
        headView: Boolean = false
    ) {
        // Background rule: the selected tab 0 uses the top drawable, any other selected tab uses
        // bg_s, and unselected strip views past index 1 use the empty drawable. For example, with
        // curTabIndex 3, tag position 0 gets bg_new.
        val context = requireContext()
        itemBinding.tvLabel.text = data.categoryName
        val layoutRoot = itemBinding.layoutRoot
        layoutRoot.helper.setBackgroundDrawableNormal(
            when {
                curTabIndex == position && curTabIndex == 0 -> context.getDrawable(R.drawable.role_list_tab_top_1)
                curTabIndex == position -> context.getDrawable(R.drawable.role_list_tab_bg_s)
                else -> context.getDrawable(
                    if (headView && position > 1) R.drawable.role_list_tab_bg_empty else R.drawable.role_list_tab_bg_new
                )
            }
        )
        layoutRoot.helper.setCornerRadius(DisplayUtil.dp2px(context, 10f).toFloat())
        // 前两个 tab 只显示图标，其余只显示文字
        itemBinding.tvLabel.visibility = if (position >= 2) View.VISIBLE else View.GONE
        itemBinding.tvLabel.setTextColor(Color.parseColor(if (curTabIndex == position) "#FFFFFF" else "#858C99"))
        itemBinding.ivIcon.setImageResource(
            if (position == 0) R.drawable.ic_role_home_tab_rank else R.drawable.ic_role_home_tab_new
        )
        // Only the position 1 icon has a selected variant. The position 0 rank icon never changes.
        if (position == 1) {
            itemBinding.ivIcon.setImageResource(
                if (curTabIndex == 1) R.drawable.ic_role_home_tab_new_s else R.drawable.ic_role_home_tab_new
            )
        }
        itemBinding.ivIcon.visibility = if (position > 1) View.GONE else View.VISIBLE
        if (setupClickHandler) {
            layoutRoot.clickDelay {
                handlerTabClick(position)
            }
        }
    }

    /**
     * 超会说 tab 样式
     */
    private fun bindTabLayoutSuperWording(
        itemBinding: ItemRoleHomeTabListBinding,
        data: RoleTabBean,
        position: Int,
        setupClickHandler: Boolean = true,
        headView: Boolean = false
    ) {
        // In this mode only position 1 shows an icon, and every other position shows text.
        val context = requireContext()
        itemBinding.tvLabel.text = data.categoryName
        val layoutRoot = itemBinding.layoutRoot
        layoutRoot.helper.setBackgroundDrawableNormal(
            when {
                curTabIndex == position && position == 0 -> context.getDrawable(R.drawable.super_wording_role_list_tab_top_1)
                curTabIndex == position -> context.getDrawable(R.drawable.super_wording_role_list_tab_top_1)
                else -> context.getDrawable(
                    if (headView && position > 1) R.drawable.role_list_tab_bg_empty else R.drawable.role_list_tab_bg_new
                )
            }
        )
        layoutRoot.helper.setCornerRadius(DisplayUtil.dp2px(context, 10f).toFloat())
        // 第二个 tab 只显示图标，其余只显示文字
        itemBinding.tvLabel.visibility = if (position == 1) View.GONE else View.VISIBLE
        itemBinding.tvLabel.setTextColor(Color.parseColor(if (curTabIndex == position) "#FFFFFF" else "#858C99"))
        itemBinding.ivIcon.setImageResource(if (position == 1) R.drawable.ic_role_home_tab_new else 0)
        itemBinding.ivIcon.setImageResource(
            if (curTabIndex == 1) R.drawable.ic_role_home_tab_new_s else R.drawable.ic_role_home_tab_new
        )
        itemBinding.ivIcon.visibility = if (position == 1) View.VISIBLE else View.GONE
        if (setupClickHandler) {
            layoutRoot.clickDelay {
                handlerTabClick(position)
            }
        }
    }

    /**
     * Tab 切换
     */
    private fun handlerTabClick(position: Int) {
        // Does nothing for the tab already selected. Example: moving from 0 to 3 sets curTabIndex
        // to 3 first, so that bindTabLayout sees the new selection when tabs 3 and 0 are restyled.
        val currentTabIndex = curTabIndex
        if (currentTabIndex != position) {
            // 先更新数据，再更新 UI
            curTabIndex = position
            // 更新 tabLayout 的选择状态
            binding.tabLayout.dslSelector.selector(position)
            // 更新 tag 样式
            refreshTagStyle(position)
            refreshTagStyle(currentTabIndex)
            // 更新 viewPager（禁用动画）
            binding.viewPager2.setCurrentItem(position, false)
        }
    }

    /**
     * setupClickHandler defaults to true here, so a restyled strip view also gains a click
     * listener that calls handlerTabClick. An index out of range skips the strip but still
     * refreshes the tag item.
     */
    private fun refreshTagStyle(index: Int) {
        tabBindingMap.getOrNull(index)?.let { (bean, binding) ->
            bindTabLayout(binding, bean, index, headView = true)
        }
        binding.tagRecyclerView.refreshItem(index)
    }

    private fun setupTabLayout(datas: MutableList<RoleTabBean>) {
        // A rebuild is skipped only when the list is equal and the strip still has children.
        // jumpToTop empties the strip to force a rebuild.
        if (datas.toMutableList() == lastData && binding.tabLayout.childCount != 0) return

        lastData = datas.toMutableList()
        // The listener is reassigned on each rebuild, so the dialog gets the latest list and mode.
        // Its choice goes through handlerTabClick.
        binding.menuIv.clickDelay {
            RoleTabDialog.show(childFragmentManager, datas, curTabIndex, !isHelper) { changeIndex ->
                handlerTabClick(changeIndex)
            }
        }
        binding.tabLayout.removeAllViews()
        binding.tabLayout.configTabLayoutConfig {
            // Selections made by code are ignored. A user selection within 500 ms of the last
            // accepted one is bounced back with selector and does not reset the timer. For
            // example, after one accepted at 10,000 ms, 10,300 is bounced and 10,600 is handled.
            onSelectIndexChange = { selectIndex, selectIndexList, fromStatus, statusIsChanged ->
                // 忽略代码触发
                if (!fromStatus && statusIsChanged) {
                    // 核心防抖逻辑：检查是否在短时间内重复触发
                    val currentTime = SystemClock.elapsedRealtime()
                    val timeDiff = currentTime - lastTabLayoutClickTime

                    // 如果短时间内重复触发（小于 500ms）
                    if (timeDiff < 500L) {
                        // 执行回弹：恢复 tabLayout 的选择状态
                        binding.tabLayout.dslSelector.selector(selectIndex)
                    } else {
                        lastTabLayoutClickTime = currentTime
                        handlerTabClick(selectIndexList.first())
                    }
                }
            }
        }
        // Rebuilds one inflated item per tab, with the top margin zeroed and 10dp side padding on
        // the first two tabs, 8dp on the rest.
        tabBindingMap.clear()
        datas.forEachIndexed { index, bean ->
            val binding = ItemRoleHomeTabListBinding.inflate(layoutInflater)
            val marginLayoutParams = binding.layoutRoot.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, 0, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin)
            binding.layoutRoot.layoutParams = marginLayoutParams
            tabBindingMap.add(bean to binding)
            bindTabLayout(binding, bean, index, setupClickHandler = false, headView = true)
            binding.layoutRoot.setPadding(
                (if (index <= 1) 10 else 8).getDp(),
                binding.layoutRoot.paddingTop,
                (if (index <= 1) 10 else 8).getDp(),
                binding.layoutRoot.paddingBottom
            )
            this.binding.tabLayout.addView(binding.root)
        }
        // The strip starts on the first tab after each rebuild.
        binding.tabLayout.dslSelector.selector(0)
    }

    private fun coordinateMotion() {
        var lastSeek = 0f
        // seek runs from 0 (expanded) to 1 (collapsed). For example, a range of 600 and an offset
        // of -300 give 0.5: progress 0.5, background alpha 0.5, strip touches blocked and the menu
        // disabled. Above 0.8 the menu is enabled.
        val listener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val seek = -verticalOffset / binding.appBarLayout.totalScrollRange.toFloat()
            // 如果滑动到顶部，但是motionLayout的progress不为0，说明是滑动过快导致结果的UI错乱，重置AppBarLayout
            if (seek == 0f && lastSeek != 0f) {
                binding.motionLayout.post {
                    binding.appBarLayout.setExpanded(true, false)
                }
            }
            lastSeek = seek
            binding.motionLayout.progress = seek
            binding.bgViewTop.alpha = 1 - seek
            // 禁止滚动时拦截子view touch事件
            binding.tabLayout.setBlockChildrenTouch(seek < 0.8)
            binding.menuIv.isEnabled = seek > 0.8
        }
        binding.appBarLayout.addOnOffsetChangedListener(listener)
    }

    private fun refreshTabStyle() {
        // Applies every mode-dependent visual from isHelper: indicator, selected tab, tab
        // background and top background.
        binding.indicatorView1.setVisibleOnMotionLayout(isHelper)
        binding.indicatorView2.setVisibleOnMotionLayout(!isHelper)
        binding.tabHelpReply.isSelected = isHelper
        binding.tabSuperWording.isSelected = !isHelper
        binding.tabBgIv.setImageResource(if (isHelper) R.drawable.chat_role_tab_bg_left else R.drawable.chat_role_tab_bg_right)
        binding.topBgIv.setImageResource(if (isHelper) R.drawable.chat_role_top_bg_1 else R.drawable.chat_role_top_bg_2)

        EventHelper.event(
            "lk_pmarket_tabqh",
            "tabname" to (if (isHelper) "帮你回" else "超会说")
        )
    }

    private fun setupBannerView(datas: List<RoleBannerBean>) {
        // A new banner adapter is set for each banner list emission.
        binding.banner
            .addBannerLifecycleObserver(this)
            .setAdapter(ChatRoleBannerAdapter(datas))
            .addBannerLifecycleObserver(this)
            .setBannerGalleryEffect(8, 8, 12)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continues only for a role whose login or purchase flow this fragment started.
        if (addRole.not()) {
            return
        }
        if (currentRole == null) {
            return
        }
        // Back from login: a VIP role for a non-VIP user still needs purchase, so purchasing opens
        // with 3002 and addRole stays set.
        if (requestCode == 3001) {
            if (currentRole?.isVip == 1 && UserManager.isVip.not()) {
                ARouter.getInstance().build("/app/purchasing")
                    .withInt("payFor", 10)
                    .navigation(requireActivity(), 3002)
                EventHelper.event(
                    "lk_vip_page",
                    "lastpage" to "其他"
                )
                addRole = true
                return
            }
        }
        // Any other result clears addRole before the role is added.
        addRole = false
        viewModel.addToKeyboard(
            currentRole?.id!!,
            1,
            {

            },
            { _, msg ->
                ToastUtil.show(msg)

            }
        )
    }

    fun changeTabPosition(position: Int) {
        // Returns when there is no view. The delayed work runs inside runCatching, so a failure
        // there is swallowed.
        if (view == null) {
            return
        }
        binding.viewPager2.postDelayed({
            kotlin.runCatching {
                // Position 0 means helper mode. curTabIndex resets only when the mode actually
                // changes. The list is reloaded either way.
                if (isHelper != (position == 0)) curTabIndex = 0
                isHelper = position == 0
                refreshTabStyle()
                setupTabListData()
            }
        }, 200)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleChatRoleDataChange(event: ChatRoleDatChangeEvent) {
        // Runs on the main thread through EventBus and only sets needData.
        needData = true
    }

    override fun jumpToTop() {
        kotlin.runCatching {
            // With tabs built, this clears the strip, tags and pages and reloads. The empty strip
            // makes setupTabLayout rebuild even for an equal list.
            if (tabBindingMap.isNotEmpty()) {
                binding.tabLayout.removeAllViews()
                binding.tagRecyclerView.refreshData(emptyList<Any>())
                binding.viewPager2.adapter = null
                setupTabListData()
                needData = false
            }

            // Expands the app bar without animation if the header is partly or fully collapsed.
            if (binding.motionLayout.progress > 0) {
                binding.appBarLayout.setExpanded(true, false)
            }
            (binding.viewPager2.adapter as? SimpleFragmentViewpagerAdapter)?.fragments?.map {
                it as? IJumpTop
            }?.forEach {
                it?.jumpToTop()
            }
        }
    }
}
