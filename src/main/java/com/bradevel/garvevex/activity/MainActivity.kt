/*
 * Hosts the app's four bottom tabs and switches their fragments with hide/show transactions. A
 * background indicator slides behind the selected tab. Launch and new intents are handled here:
 * push-notification payloads, a target tab, a role sub-tab flag and a pending text-analysis
 * request. The tab and fragment work runs 200 ms later, after the first layout. On resume it
 * refreshes user data, and on the first user-info emission it may start phone quick-bind for VIP
 * users. currentPos is the index of the shown fragment, and pendingTabWork holds at most one
 * delayed scroll-to-top task.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.garvevex.ime.utils.ChatAnalysisLaunchRequest
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityMainBinding
import com.bradevel.garvevex.dialog.BindPhoneTipsDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.fragment.home.ChatAnalysisFragment
import com.bradevel.garvevex.fragment.home.ChatRoleFragment
import com.bradevel.garvevex.fragment.home.HomeFragment
import com.bradevel.garvevex.fragment.home.MyKeyBoardFragment
import com.bradevel.garvevex.model.entity.ChangeLocalEvent
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.utils.BindPhoneHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.QuickBindHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.LoginViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel

import com.bradevel.garvevex.model.entity.AccountBean

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@Route(path = RoutePath.Main)
class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Fragments already restored in the fragment manager after a recreation are reused, so no
     * second copy is added. The array order matches TAB_HOME..TAB_KEYBOARD and the tab indices
     * built in initTab.
     */
    private val fragments by lazy {
        arrayOf(
            supportFragmentManager.fragments.firstOrNull { it is HomeFragment } ?: HomeFragment.newInstance(),
            supportFragmentManager.fragments.firstOrNull { it is ChatAnalysisFragment } ?: ChatAnalysisFragment.newInstance(),
            supportFragmentManager.fragments.firstOrNull { it is ChatRoleFragment } ?: ChatRoleFragment.newInstance(),
            supportFragmentManager.fragments.firstOrNull { it is MyKeyBoardFragment } ?: MyKeyBoardFragment.newInstance()
        )
    }
    /**
     * -1 means no fragment has been shown yet. onTabSelect sets it after each committed
     * transaction.
     */
    var currentPos = -1


    val userViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(UserViewModel::class.java)
    }

    val loginViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(LoginViewModel::class.java)
    }
    /**
     * Only the first onResume passes true to getUserInfo; every later resume passes false.
     */
    private var isFirst = true
    /**
     * userInfoData can emit many times, but this flag lets the quick-bind check run only once per
     * activity instance.
     */
    private var quickBindChecked = false
    /**
     * Set by runAfterTabAnimation and cleared when the task runs or is cancelled, so a newer tab
     * switch can drop an older scroll request.
     */
    private var pendingTabWork: Runnable? = null
    private val tabAnimDuration = 200L
    private val uiHandler = Handler(Looper.getMainLooper())
    companion object {
        const val TAB_HOME = 0
        const val TAB_CHAT_ANALYSIS = 1
        const val TAB_ROLE = 2
        const val TAB_KEYBOARD = 3

        // Routes to the main screen with targetPosition, which the delayed block in initView or
        // onNewIntent reads to select that tab. For example, position 2 selects the role tab.
        fun openTab(context: Context?, position: Int) {
            val postcard = ARouter.getInstance()
                .build("/app/main")
                .withInt("targetPosition", position)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (context is Activity) {
                postcard.navigation(context)
            } else {
                // 非 Activity context（如 Application），添加 FLAG_ACTIVITY_NEW_TASK
                postcard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // With no context at all, navigation() is called without one, still carrying the
                // new-task flag added above.
                if (context == null) {
                    postcard.navigation()
                } else {
                    postcard.navigation(context)
                }
            }
        }
    }

    /**
     * Read from the launch intent and again in onNewIntent. It suppresses the purchase page in
     * initView when it is already showing.
     */
    var homePurchasingIsShow = false

    override fun initView(savedInstanceState: Bundle?) {
        MyApplication.mainIsStarted = true
        // The SDKs are initialised before the tabs so that later steps of initView can use them.
        SDKHelper.preInit(MyApplication.application)
        SDKHelper.permissionSdkInit(this)
        val tabTitles = resources.getStringArray(R.array.main_bottom_tab_titles)
        // The TypedArray is only read inside initTab and is recycled right after.
        val tabIcons = resources.obtainTypedArray(R.array.main_bottom_tab_icons)
        initTab(tabTitles, tabIcons)
        tabIcons.recycle()
        SDKHelper.checkVersion(this)
        // This local shadows the isFirst field. It comes from the "first" extra, not from the
        // resume counter.
        val isFirst = intent.getBooleanExtra("first", false)
        homePurchasingIsShow = intent.getBooleanExtra("homePurchasingIsShow", false)
        if (!isFirst) {
            KeyboardEnableActivity.toThis(this)
        }
        if (!homePurchasingIsShow) {
            // The purchase page opens only if all of these hold: the page is not already showing,
            // the user is not VIP, this is not the first launch, and the keyboard guide flag is
            // set.
            if (!UserManager.isVip() && !isFirst && MMKVUtil.keyboardGuideShow()) {
                ARouter.getInstance().build("/app/home_purchasing")
                    .withString("lastpage", "打开app")
                    .navigation(this)
            }
        }
        JPushInterface.setBadgeNumber(this, 0)
        handleNotifyOpenClick(intent)
        updateNotification()
        // The intent is handled 200 ms later on the tab layout's queue. Tab selection, the
        // analysis request and the role sub-tab switch then run after the first layout. helperRole
        // is checked after superWordingRole, so if both are true, sub-tab 0 wins.
        binding.tabLayout.postDelayed({
            val targetPos = intent?.getIntExtra("targetPosition", -1) ?: -1
            if (targetPos >= 0) {
                changeTabPosition(targetPos)
            }
            handleStartTextAnalysis()
            val superWordingRole = intent?.getBooleanExtra("superWordingRole", false) ?: false
            if (superWordingRole) {
                (fragments[TAB_ROLE] as? ChatRoleFragment)?.changeTabPosition(1)
            }
            val helperRole = intent?.getBooleanExtra("helperRole", false) ?: false
            if (helperRole) {
                (fragments[TAB_ROLE] as? ChatRoleFragment)?.changeTabPosition(0)
            }
        }, 200L)
        // Every emission calls the quick-bind check, but quickBindChecked makes only the first one
        // act.
        userViewModel.userInfoData.observe(this) {
            tryQuickBindAfterUserInfoRefreshed(it)
        }
        // From the second launch onwards the recommend flag is set, and then the launch counter is
        // advanced.
        if (MMKVUtil.launchNumber() > 0) {
            MMKVUtil.firstShowRecommend()
        }
        MMKVUtil.launch()
    }

    /**
     * Logged-out users are skipped. Otherwise the system notification permission is sent to the
     * server, and the local user is refreshed afterwards.
     */
    private fun updateNotification() {
        if (!UserManager.isLogin()) {
            return
        }
        val isAllow = NotificationManagerCompat.from(this).areNotificationsEnabled()
        userViewModel.updateUserInfo(isNotification = isAllow) {
            UserManager.updateLocalUser()
        }

    }

    /**
     * memberVip null counts as 0, so only a VIP without a phone proceeds. If quick bind returns no
     * phone, users with authorisation go to the bind page and others see a tips dialog. A returned
     * value is passed to bindPhone as the token.
     */
    private fun tryQuickBindAfterUserInfoRefreshed(userInfo: AccountBean) {
        if (quickBindChecked) return
        quickBindChecked = true
        Log.e(
            "quickQ",
            "isVip:${UserManager.isVip()} User Phone${UserManager.currentUser?.userInfo?.phone} isForm:${UserManager.isFormal()}"
        )
        if ((userInfo.memberVip ?: 0) > 0 && userInfo.phone.isNullOrEmpty()) {
            QuickBindHelper.tryQuickBind(this) { phone, hasAuth ->
                if (phone.isNullOrEmpty()) {
                    if (hasAuth) {
                        ARouter.getInstance().build("/app/new_bind_phone").navigation(this)
                    } else {
                        BindPhoneTipsDialog(this).show()
                    }
                } else {
                    bindPhone(phone)
                }
            }
        }
    }


    /**
     * setIntent is not called. The delayed block reads the intent parameter, while getIntent still
     * returns the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        homePurchasingIsShow = intent.getBooleanExtra("homePurchasingIsShow", false)
        // A non-empty link means a data URI or a notification payload. The screen then jumps to
        // home and reloads its data instead of handling the tab extras.
        val linkInfo = handleNotifyOpenClick(intent)
        if (!linkInfo.isNullOrEmpty()) {
            JPushInterface.setBadgeNumber(this, 0)
            binding.tabLayout.getTabAt(TAB_HOME)?.select()
            (fragments[TAB_HOME] as HomeFragment).getIndexData()
            return
        }
        binding.tabLayout.postDelayed({
            val targetPos = intent.getIntExtra("targetPosition", -1)
            if (targetPos >= 0) {
                changeTabPosition(targetPos)
            }
            handleStartTextAnalysis()
            val superWordingRole = intent.getBooleanExtra("superWordingRole", false)
            if (superWordingRole) {
                (fragments[TAB_ROLE] as? ChatRoleFragment)?.changeTabPosition(1)
            }
            val helperRole = intent.getBooleanExtra("helperRole", false)
            if (helperRole) {
                (fragments[TAB_ROLE] as? ChatRoleFragment)?.changeTabPosition(0)
            }
        }, 200L)
    }


    /**
     * Returns the data URI string if present, otherwise the JMessageExtra extra. With no data and
     * no extras the result is the empty string. push_type 1 resets the home VIP-discount show time
     * to 0. push_type 2 drops the home fragment's cached unpaid-order dialog.
     */
    private fun handleNotifyOpenClick(intent: Intent): String? {
        var linkInfo: String? = intent.data?.toString() ?: ""
        if (linkInfo.isNullOrEmpty() && intent.extras != null) {
            linkInfo = intent.extras?.getString("JMessageExtra")
        }
        if (!linkInfo.isNullOrEmpty()) {
            val jsonObject = JSONObject(linkInfo)
            if (jsonObject.has("n_extras")) {
                //点击了通知栏
                val nExtras = jsonObject.getJSONObject("n_extras")
                if (nExtras.has("push_type")) {
                    val pushType = nExtras.getInt("push_type")
                    when (pushType) {
                        1 -> {
                            //会员折扣弹窗
                            MMKVUtil.setHomeVipDiscountShowTime(0)
                        }

                        2 -> {
                            //待支付订单弹窗
                            if (fragments.isNotEmpty()) {
                                (fragments[TAB_HOME] as HomeFragment).unpaidOrderDialog = null
                            }
                        }
                    }
                }
            }
        }

        return linkInfo
    }

    /**
     * One custom view per title, with the icon at the same index. A missing icon entry yields
     * resource id 0.
     */
    private fun initTab(tabTitles: Array<String>, tabIcons: TypedArray) {
        for ((index, title) in tabTitles.withIndex()) {
            val tab = binding.tabLayout.newTab()
            val tabView = View.inflate(this, R.layout.item_main_tab, null)
            val titleText = tabView.findViewById<TextView>(R.id.title)
            titleText.text = title
            val iconView = tabView.findViewById<ImageView>(R.id.icon)
            iconView.setImageResource(tabIcons.getResourceId(index, 0))
            tab.customView = tabView
            binding.tabLayout.addTab(tab)
        }

        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection doesn't reach it. That is why onTabSelect(0) is called at the end.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Any new selection first drops a scroll task still waiting from an earlier
                // switch.
                cancelPendingTabWork()
                val eventCode = when (tab.position) {
                    0 -> "lk_tab_home"
                    1 -> "lk_tab_relation"
                    2 -> "lk_tab_market"
                    3 -> "lk_tab_mykeyboard"
                    else -> null
                }
                eventCode?.let { EventHelper.event(it) }

                // Role always scrolls to top after the switch animation. Home re-runs onResume
                // when coming from another tab, because hidden fragments don't get lifecycle
                // resumes. Keyboard scrolls to top only when arriving from a different tab.
                if (tab.position == TAB_ROLE) {
                    runAfterTabAnimation(fragments[TAB_ROLE].isAdded) {
                        (fragments[TAB_ROLE] as ChatRoleFragment).jumpToTop()
                    }
                } else if (currentPos > 0 && tab.position == TAB_HOME) {
                    (fragments[TAB_HOME] as HomeFragment).onResume()
                } else if (currentPos != TAB_KEYBOARD && tab.position == TAB_KEYBOARD) {
                    runAfterTabAnimation(fragments[TAB_KEYBOARD].isAdded) {
                        (fragments[TAB_KEYBOARD] as MyKeyBoardFragment).jumpToTop()
                    }
                }
                onTabSelect(tab.position)
                // Exactly one of the four highlight views is visible, the one matching the
                // selected index.
                binding.homeTab.visibility = if (tab.position == 0) View.VISIBLE else View.INVISIBLE
                binding.analysisTab.visibility =
                    if (tab.position == 1) View.VISIBLE else View.INVISIBLE
                binding.roleTab.visibility =
                    if (tab.position == 2) View.VISIBLE else View.INVISIBLE
                binding.keyboardTab.visibility =
                    if (tab.position == 3) View.VISIBLE else View.INVISIBLE
                // Any failure while moving the indicator is swallowed, so the switch itself still
                // completes.
                runCatching {
                    moveBgView(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Reselecting the role or keyboard tab scrolls to top at once, without the animation
            // delay.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == TAB_ROLE) {
                    (fragments[TAB_ROLE] as ChatRoleFragment).jumpToTop()
                } else if (tab.position == TAB_KEYBOARD) {
                    (fragments[TAB_KEYBOARD] as MyKeyBoardFragment).jumpToTop()
                }
            }

        })
        onTabSelect(0)
    }

    /**
     * The field isFirst is cleared after its one use, so only the first resume requests user info
     * with true.
     */
    override fun onResume() {
        super.onResume()
        SDKHelper.onResume(this)
        userViewModel.getUserInfo(isFirst)
        isFirst = false
        userViewModel.getKeyboardListWithSuperWording(false)
        userViewModel.getSuperWordingDefaultPreset()
    }


    override fun isTransparentNavigationBar() = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to the fragment currently shown.
        fragments[currentPos].onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The current fragment is hidden, and the target is shown or added to the container. commitNow
     * applies this synchronously, so currentPos matches the visible fragment as soon as this
     * returns. Selecting the already-current position hides it and then shows it, so it stays
     * visible.
     */
    private fun onTabSelect(position: Int) {
        val fragment = fragments[position]

        val trans = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            if (currentPos != -1) trans.hide(fragments[currentPos])
            trans.show(fragment)
        } else {
            if (currentPos > -1) trans.hide(fragments[currentPos])
            trans.add(binding.container.id, fragment)
        }
        trans.commitNow()
        currentPos = position
    }


    /**
     * The clearTask flag is consumed by one back press whichever branch runs.
     */
    override fun onBackPressed() {
        if (MyApplication.clearTask) {
            finishAndRemoveTask()
        } else {
            super.onBackPressed()
        }
        MyApplication.clearTask = false
    }

    /**
     * A queued scroll task is removed so it cannot run after destruction.
     */
    override fun onDestroy() {
        cancelPendingTabWork()
        MyApplication.mainIsStarted = false
        super.onDestroy()
    }

    /**
     * A sticky subscriber with an empty body. Receiving the event has no effect here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleChangeLocalEvent(changeLocalEvent: ChangeLocalEvent) {
    }

    fun changeTabPosition(position: Int) {
        binding.tabLayout.getTabAt(position)?.select()
    }

    /**
     * consume() decides whether to start parsing. Parsing starts only when it returns true.
     */
    private fun handleStartTextAnalysis() {
        if (!ChatAnalysisLaunchRequest.consume()) return
        (fragments[TAB_CHAT_ANALYSIS] as? ChatAnalysisFragment)?.startTextParsingFromKeyboard()
    }


    fun getFragment(tabPosition: Int): Fragment {
        return fragments[tabPosition]
    }

    /**
     * Zero widths mean the tabs are not measured yet. If the container is laid out with no layout
     * pending, the move is retried once at once without animation. Otherwise it waits for the next
     * layout change, then places the indicator without animation. allowDefer=false stops further
     * retries.
     */
    fun moveBgView(toPosition: Int, animate: Boolean = true, allowDefer: Boolean = true) {
        if (binding.tabContainer.width == 0 || binding.homeTab.width == 0) {
            if (allowDefer && binding.tabContainer.isLaidOut && !binding.tabContainer.isLayoutRequested) {
                moveBgView(toPosition, animate = false, allowDefer = false)
                return
            }
            if (allowDefer) {
                binding.tabContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        moveBgView(toPosition, animate = false, allowDefer = false)
                    }
                })
            }
            return
        }
        val tabViews = arrayOf(
            binding.homeTab,
            binding.analysisTab,
            binding.roleTab,
            binding.keyboardTab
        )
        // An out-of-range position falls back to the home tab, giving a distance of 0.
        val toView = tabViews.getOrNull(toPosition) ?: binding.homeTab
        val originalCenter: Float = binding.homeTab.left + binding.homeTab.width / 2f
        val newCenter: Float = toView.left + toView.width / 2f
        // The shift is measured from the home tab's centre. For example, home at left 0 and width
        // 120 has centre 60, and a target at left 300 and width 120 has centre 360, so the
        // indicator moves 300 px.
        val moveDistance = newCenter - originalCenter
        if (!animate) {
            binding.bgView.translationX = moveDistance
            binding.bgViewNewYear.translationX = moveDistance
        } else {
            val interpolator = AccelerateDecelerateInterpolator()
            // Both indicator layers move together, while bgView fades in and bgViewNewYear fades
            // out.
            binding.bgView.animate()
                .translationX(moveDistance)
                .alpha(1f)
                .setDuration(tabAnimDuration)
                .setInterpolator(interpolator)
                .start()
            binding.bgViewNewYear.animate()
                .translationX(moveDistance)
                .alpha(0f)
                .setDuration(tabAnimDuration)
                .setInterpolator(interpolator)
                .start()

            // The selected highlight starts invisible at zero scale and grows to full size after a
            // 120 ms start delay, overlapping the slide.
            toView.scaleX = 0f
            toView.scaleY = 0f
            toView.alpha = 0f
            toView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(tabAnimDuration)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(120L)
                .start()
        }
    }

    /**
     * Any earlier task is cancelled even when not ready, so an unadded fragment just drops the
     * request. The action runs after tabAnimDuration + 30 = 230 ms, only if the activity is still
     * alive, and its exceptions are swallowed.
     */
    private fun runAfterTabAnimation(ready: Boolean, action: () -> Unit) {
        cancelPendingTabWork()
        if (!ready) return

        val task = Runnable {
            pendingTabWork = null
            if (!isFinishing && !isDestroyed) {
                runCatching { action() }
            }
        }
        pendingTabWork = task
        uiHandler.postDelayed(task, tabAnimDuration + 30)
    }

    private fun cancelPendingTabWork() {
        pendingTabWork?.let { uiHandler.removeCallbacks(it) }
        pendingTabWork = null
    }

    /**
     * Failure codes: 100001 asks for confirmation. Yes retries with isSure = 1; no opens the bind
     * page with request code 8381. 100002 and 100004 show the already-used dialog with the
     * returned phone or an empty string. Any other code shows the message and closes this screen.
     */
    private fun bindPhone(token: String, isSure: Int = 0) {
        loginViewModel.oneKeyBind(token, isSure, {
            // On success only the cached user's phone is updated.
            UserManager.currentUser?.accountBean?.phone = it?.phone
        }, { code, msg, it ->
            when (code) {
                100001 -> {
                    BindPhoneHelper.confirmBind(this@MainActivity) {
                        if (it) {
                            bindPhone(token, 1)
                        } else {
                            ARouter.getInstance().build("/app/new_bind_phone")
                                .navigation(this@MainActivity, 8381)
                        }
                    }
                }

                100002, 100004 -> {
                    val phone = it?.phone ?: ""
                    BindPhoneHelper.showAlreadyUseDialog(this@MainActivity, phone)
                }

                else -> {
                    ToastUtil.show(msg)
                    finish()
                }
            }
        })
    }
}
