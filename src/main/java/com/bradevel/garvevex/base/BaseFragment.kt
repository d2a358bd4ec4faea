/*
 * Base fragment that builds its ViewBinding by reflection, keeps the stored user in step with a
 * UserViewModel and serves as the IView for requests. onViewCreated clears the destroyed flag,
 * runs initView, then observes login data; onDestroyView sets the flag and cancels the view scope.
 * EventBus registration spans onStart to onDestroy, and permission results pass through
 * EasyPermissions.
 */
package com.bradevel.garvevex.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bradevel.garvevex.dialog.LoadingDialog
import com.bradevel.garvevex.utils.LogUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseFragment<T : ViewBinding> : Fragment(), IView,
    EasyPermissions.PermissionCallbacks {

    protected val TAG = this.javaClass.name

    /**
     * Scans the direct superclass's type arguments and calls the static inflate(LayoutInflater) of
     * the first ViewBinding class; a subclass that does not extend BaseFragment<SomeBinding>
     * directly ends in the RuntimeException. Being lazy, one binding is kept for the fragment's
     * lifetime.
     */
    val binding by lazy {
        try {
            val superClass = this.javaClass.genericSuperclass!!
            val args = (superClass as ParameterizedType).actualTypeArguments
            for (arg in args) {
                val clazz = try {
                    arg as Class<T>
                } catch (e: Exception) {
                    continue
                }
                if (ViewBinding::class.java.isAssignableFrom(clazz)) {
                    val method = clazz.getMethod("inflate", LayoutInflater::class.java)
                    val result = method.invoke(null, layoutInflater) as T
                    return@lazy result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        throw RuntimeException("binding get failed")
    }

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))[UserViewModel::class.java].also { it.view = this }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset here because onDestroyView sets it, and the fragment may create a new view later.
        destroyed = false
        initView(savedInstanceState)

        // Tied to the view lifecycle, so the observer goes away with the view.
        viewModel.loginData.observe(viewLifecycleOwner){
            UserManager.currentUser = it
            UserManager.updateLocalUser()
        }
    }

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onRequestFailed(code: Int, msg: String?) {
        LogUtil.e("onRequestFailed: code:\t$code \nmsg:\t$msg")
        // Code 1200 also triggers a guest login; the message is toasted in every case unless it is
        // null.
        if (code == 1200) {
            UserManager.login(null)//清除登录并以游客身份重新登录
            viewModel.guestLogin()

        }
        msg?.let { ToastUtil.show(it) }
    }

    /**
     * Prefers the view's scope while a view exists, so launched work stops at onDestroyView; with
     * no view, the fragment's own scope is used.
     */
    override val life: CoroutineScope get() = viewLifecycleOwnerLiveData.value?.lifecycleScope ?: lifecycleScope

    override fun isDestroy() = destroyed

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied, which are empty
        // here for subclasses to override.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusDefault(string: String) {

    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * Delegated to the host activity when it implements IView; otherwise nothing happens.
     */
    override fun showLoading() {
        (activity as? IView)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? IView)?.hideLoading()
    }

    inline fun <reified VM : BaseViewModel> BaseFragment<T>.viewModel(factory: ViewModelProvider.Factory? = null) =
        lazy { ViewModelProvider(this, factory ?: BaseViewModel.BaseViewModelFactory(this))[VM::class.java].also { it.view = this } }

    private var destroyed = false

    override fun onDestroyView() {
        // Set first, so isDestroy reads true while the scope is being cancelled.
        destroyed = true
        viewLifecycleOwner.lifecycleScope.cancel()
        super.onDestroyView()
    }
}
