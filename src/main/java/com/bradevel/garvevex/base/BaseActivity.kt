/*
 * A generic base screen that builds its view from a ViewBinding found by reflection, locks
 * portrait, styles the system bars and adapts screen density through AutoSize. onCreate styles the
 * bars before super.onCreate, then inflates the binding, wires the optional back button and login
 * observer, calls setContentView and only then calls initView. A shared loading dialog is shown
 * and hidden through showLoading and hideLoading. EventBus registration follows onStart and
 * onStop, permission results go to EasyPermissions, and a failed request with code 1200 clears the
 * user and starts a guest login.
 */
package com.bradevel.garvevex.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.AttributeSet
import android.util.EventLog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.garvevex.ime.ImeManager
import com.bradevel.garvevex.R
import com.bradevel.garvevex.dialog.LoadingDialog
import com.bradevel.garvevex.utils.log
import com.bradevel.garvevex.utils.LogUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel
import kotlinx.coroutines.CoroutineScope
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions
import java.lang.reflect.ParameterizedType


abstract class BaseActivity<T : ViewBinding> : AppCompatActivity(), IView,
    EasyPermissions.PermissionCallbacks, CustomAdapt {

    private var isDestroy = false
    protected val TAG: String = this::class.java.name
    /**
     * Reads the type arguments of the concrete class's direct superclass and calls the static
     * inflate(LayoutInflater) of the first one that implements ViewBinding. The concrete activity
     * must extend BaseActivity<SomeBinding> itself, or the ParameterizedType cast fails and the
     * RuntimeException is thrown.
     */
    val binding: T by lazy {
        try {
            val type = this::class.java.genericSuperclass as ParameterizedType
            val actualTypeArguments = type.actualTypeArguments
            val size = actualTypeArguments.size
            for (index in 0 until size) {
                val viewBindingClass = try {
                    (actualTypeArguments[index]) as Class<*>
                } catch (e: Exception) {
                    // Arguments that are not plain classes, such as type variables, are skipped.
                    continue
                }
                if (ViewBinding::class.java.isAssignableFrom(viewBindingClass)) {
                    val view = viewBindingClass
                        .getMethod("inflate", LayoutInflater::class.java)
                        .invoke(null, layoutInflater) as T
                    return@lazy view
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw RuntimeException("${this::class.java.name} binding get failed")
        }
        // Reached when no type argument is a ViewBinding class.
        throw RuntimeException("${this::class.java.name} binding get failed")
    }

    open fun getPageTitle(): String? {
        return null
    }

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * The view model gets this activity as its view, so it can report back through IView callbacks
     * such as onRequestFailed.
     */
    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))[UserViewModel::class.java].also { it.view = this }
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    open fun isTransparentNavigationBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Bar styling happens before super.onCreate and before the content is set.
        ImmersionBar.with(this, false).apply {
            transparentStatusBar()
            if (isTransparentNavigationBar()) {
                transparentNavigationBar()
            } else {
                navigationBarColor(R.color.white)
            }
            statusBarDarkFont(true)
        }.init()
        super.onCreate(savedInstanceState)
        binding.root.also {

            // The lookup is nullable, so layouts without btn_back are allowed.
            val btnBack = it.findViewById<ImageView?>(R.id.btn_back)
            btnBack?.setOnClickListener {
                onBackPressed()
            }
            // Each login result is stored as the current user and saved locally.
            viewModel.loginData.observe(this) { data ->
                UserManager.setCurrentUser(data)
                UserManager.updateLocalUser()
            }
            setContentView(it)
        }
        // Runs after setContentView, so subclasses can use binding views that are already attached
        // to the activity.
        initView(savedInstanceState)
        "${this::class.java.name}==>onCreate".log()
    }

    /**
     * Runs for every view the factory inflates, so in landscape the density is reset to a 390dp
     * design width before each view is created.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // 横屏时按 390dp 宽度重新适配
        val d = ImeManager.isLandscape()
        intent.putExtra("REFRESH_AUTO_SIZE", d)
        val refreshAutoSize =
            intent?.getBooleanExtra("REFRESH_AUTO_SIZE", false) ?: false
        if (refreshAutoSize) {
            AutoSize.autoConvertDensity(this, 390f, false)
        }
        return super.onCreateView(name, context, attrs)
    }

    open fun onUserInfoUpdate() {
        Log.e(TAG, "onUserInfoUpdate: $TAG")
    }

    override val life: CoroutineScope
        get() = lifecycleScope

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * Returns early while a dialog is visible. Otherwise it dismisses any earlier dialog and shows
     * a new one right away with showNow, tagged per activity class. runCatching swallows failures
     * such as showing after the state is saved.
     */
    fun showLoading(msg: String) {
        runCatching {
            if (loadingDialog?.isVisible == true) {
                return@runCatching
            }
            loadingDialog?.dismissAllowingStateLoss()
            LoadingDialog().also {
                loadingDialog = it
            }.showNow(supportFragmentManager, "loadingDialog${this::class.java.name}")
        }
    }

    override fun getContext(): Context {
        return this@BaseActivity
    }

    override fun showLoading() {
        showLoading("正在加载")
    }

    /**
     * Shared instance, so removeCallbacks in hideLoading can cancel an earlier queued dismissal.
     */
    private val hideLoadingRunnable = Runnable {
        runCatching {
            if (loadingDialog?.isAdded == true) {
                loadingDialog?.dismissAllowingStateLoss()
            }
        }
    }

    override fun hideLoading() {
        runCatching {
            // An added dialog is closed even before its window has drawn (isVisible is false until then).
            if (loadingDialog?.isAdded == true) {
                // While attached, the dismissal is queued on the root view, and any earlier queued
                // one is removed first, so repeated calls leave one pending dismissal. Without a
                // window, a posted runnable would wait for attachment, so the dialog is dismissed
                // directly.
                if ((window.decorView.isAttachedToWindow)) {
                    binding.root.removeCallbacks(hideLoadingRunnable)
                    binding.root.post(hideLoadingRunnable)
                } else {
                    loadingDialog?.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun isDestroy(): Boolean {
        return isDestroy
    }

    override fun onResume() {
        super.onResume()
        "${this::class.java.name}==>onResume".log()
    }

    override fun onStart() {
        super.onStart()
        "${this::class.java.name}==>onStart".log()

        // The isRegistered checks keep EventBus from registering this activity twice across
        // repeated onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        "${this::class.java.name}==>onStop".log()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Gives every subclass at least one subscriber method, because EventBus refuses to register a
     * class that has none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun simpleSubscribe(event: EventLog.Event) {
    }

    override fun onDestroy() {
        "${this::class.java.name}==>onDestroy".log()
        // Set before super.onDestroy, so isDestroy() already reports true during teardown.
        isDestroy = true
        super.onDestroy()
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        LogUtil.http("onRequestFailed: code:\t$code \nmsg:\t$msg")
        // Only code 1200 clears the stored user and asks the view model for a guest login. The
        // toast below runs for every code that has a non-null message.
        if (code == 1200) {
            UserManager.login(null)
            viewModel.guestLogin()
        }
        msg?.also(ToastUtil::show)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * AutoSize design size: with isBaseOnWidth true, the layout is scaled so the screen width
     * equals 390dp. A subclass returning false gets an 844dp height basis.
     */
    override fun getSizeInDp(): Float {
        return if (isBaseOnWidth()) {
            390f
        } else {
            844f
        }
    }

    override fun getResources(): Resources {
        return super.getResources().apply {
            val configuration = configuration
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * Lets subclasses declare `val vm by viewModel<SomeVM>()`. The default factory and the view
     * link are the same as for the private UserViewModel above.
     */
    inline fun <reified VM : BaseViewModel> BaseActivity<T>.viewModel(
        factory: ViewModelProvider.Factory? = null,
    ) = lazy {
        ViewModelProvider(
            this,
            factory ?: BaseViewModel.BaseViewModelFactory(this)
        )[VM::class.java].also { it.view = this }
    }
}
