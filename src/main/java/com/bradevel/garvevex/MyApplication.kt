/*
 * Sets up the application process and keeps its global flags. In onCreate it stores the singleton,
 * initializes toast, storage, routing, screen-size and image utilities, and fully initializes push
 * and analytics only when the stored privacy-policy consent is true; otherwise those SDKs are only
 * pre-initialized or have collection turned off. It also observes the process lifecycle: each
 * foreground start raises launchNum and sends launch and active reports from a coroutine, and a
 * stop with no unfinished activity resets the count. ThemeManager is seeded from the configuration
 * at creation and follows later dark-mode changes.
 */
package com.bradevel.garvevex

import android.content.res.Configuration
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bradara.hw.IMDecoderService
import com.facebook.drawee.backends.pipeline.Fresco
import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.theme.isDarkMode
import com.garvevex.ime.utils.ReportHelper
import com.qq.gdt.action.ActionType
import com.qq.gdt.action.GDTAction
import com.reyun.solar.engine.SolarEngineManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.MyActivityLifecycleCallback
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.view.GarvevexRefreshFooter
import com.bradevel.garvevex.view.GarvevexRefreshHeader
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.unit.Subunits
import kotlin.system.exitProcess

class MyApplication : ImeSdkApplication(), LifecycleEventObserver {

    companion object {
        /**
         * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException;
         * the JvmName makes the getter application() for Java callers.
         */
        lateinit var application: MyApplication
            @JvmName("application") get

        fun getApplication(): MyApplication = application
        var hwBtn: Boolean =
            false //华为厂商配置了手势快捷操作，需要在分享悬浮条状态栏补一个返回键，但是登陆的时候不显示（登陆页默认有返回按钮）
        var keyboardFloatIsShow: Boolean = false //键盘悬浮条和状态栏显示状态
        var mainIsStarted: Boolean = false //Main是否实例化 程序是否在运行中
        var clearTask: Boolean = false //是否清空任务
    }

    override fun onCreate() {
        super.onCreate()
        SolarEngineManager.getInstance().preInit(ImeSdkApplication.context, "YOUR_SOLAR_ENGINE_APP_KEY")
        // Set before the utility inits below so that code they trigger can already reach the
        // companion property.
        application = this
        ToastUtil.init(this)
        MMKVUtil.init(this)
        ARouter.init(this) // 尽可能早，推荐在Application中初始化
        AutoSize.checkAndInit(this)
        AutoSizeConfig.getInstance().setCustomFragment(true)//是否放大非Activity的Fragment
            .setExcludeFontScale(true)//是否排除系统字体和显示尺寸设置对框架的影响
            .setLog(false)
            .setBaseOnWidth(true)
            .unitsManager.setSupportSP(true).setSupportDP(true)
            .setSupportSubunits(Subunits.MM)
        registerActivityLifecycleCallbacks(activityLifecycleCallback)
        //判断SP文件中是否有同意隐私政策的记录,有的话直接初始化。用户同意隐私协议之后才会初始化sdk
        //友盟 预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannelName())
        // Without stored consent, JPush is never initialized, collection auth is set to false, and
        // Umeng stays at the preInit stage.
        if (MMKVUtil.privacyPolicyAgree()) {
            //初始化极光sdk
            JPushInterface.init(this)
            JCollectionAuth.setAuth(this, true)
            //**在使用sdk的其他功能前加上这一行*/
            UMConfigure.init(
                this,
                "YOUR_UMENG_APP_KEY",
                ChannelHelper.getChannelName(),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            // A null OAID is stored as an empty string. The first-start flag is set before the
            // upload is launched, so the upload is attempted once per install, and the empty
            // handler keeps a failed call from reaching the default handler.
            UMConfigure.getOaid(this) { oaid ->
                MMKVUtil.saveOaid(oaid ?: "")
                if (MMKVUtil.isFirstStart()) {
                    MMKVUtil.firstStart()
                    GlobalScope.launch(CoroutineExceptionHandler { _, _ ->
                    }) {
                        RetrofitUtil.getApiService().uploadOaid()
                    }
                }
            }
        } else {
            JCollectionAuth.setAuth(this, false)
        }
        IMDecoderService.apkBinding(this)

        ThemeManager.init(resources.configuration)
        // Process-level observer: ON_START and ON_STOP fire when the app as a whole enters or
        // leaves the foreground, not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            GarvevexRefreshHeader(context)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            GarvevexRefreshFooter(context)
        }
        Fresco.initialize(this)
    }

    /**
     * Property initializers run during construction, before onCreate, so this is non-null when
     * registered.
     */
    private val activityLifecycleCallback = MyActivityLifecycleCallback()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeManager.onSystemDarkModeChange(newConfig.isDarkMode())
    }

    /**
     * Finishes the activities tracked by the callback, then ends the process with status 0.
     */
    fun exit() {
        activityLifecycleCallback.destroyAllActivity()
        exitProcess(0)
    }

    /**
     * Android calls onTerminate only in emulated processes, so on devices mainIsStarted is not
     * reset here.
     */
    override fun onTerminate() {
        mainIsStarted = false
        super.onTerminate()
    }

    /**
     * 拉起键盘选择器
     */
    fun showKeyboardPicker() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
    }

    // 启动次数
    var launchNum = 0
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Example: on the first start launchNum is 0, so launched is false and only reportActive runs;
     * after a trip to the background with an activity still alive, launchNum is 1, so the launch
     * report and START_APP are sent too. In the isGuid branch every report needs consent and the
     * flag is 1; otherwise the flag is 2 and no consent check is made.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // The count is read and raised when the event is received, before the reports
                // are sent.
                val launched = launchNum > 0
                launchNum++
                GlobalScope.launch(exceptionHandler) {
                    if (MMKVUtil.isGuid()) {
                        if (MMKVUtil.privacyPolicyAgree()) {
                            if (launched) {
                                ReportHelper.reportLaunchWithApp(flag = 1)
                                GDTAction.logAction(ActionType.START_APP)
                            }
                            ReportHelper.reportActive()
                        }
                    } else {
                        if (launched) {
                            ReportHelper.reportLaunchWithApp(flag = 2)
                            GDTAction.logAction(ActionType.START_APP)
                        }
                        ReportHelper.reportActive()
                    }
                }
            }

            // The count resets only when every tracked activity is finishing; if one remains, the
            // next start counts as a relaunch. runCatching ignores any exception thrown while
            // reading the list.
            Lifecycle.Event.ON_STOP -> {
                runCatching {
                    val runningActivity = ActivityUtils.getActivityList().filter {
                        !it.isFinishing
                    }
                    if (runningActivity.filterNotNull().isEmpty())
                        launchNum = 0
                }
            }

            else -> {

            }
        }
    }
}
