package com.bradevel.garvevex.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.event.LoginSuccessEvent
import com.bradevel.garvevex.model.constant.RoutePath
import com.bradevel.garvevex.model.entity.UserBean
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The signed-in user of this process. The user is kept in memory and persisted through
 * MMKVUtil (multi-process MMKV plus the SPUtils token), so the keyboard process reads the same
 * session after reloadUser.
 *
 * A session is either a visitor (guest) or a formal account. "Logged in" means a formal account
 * with a token; a guest is not logged in. VIP comes from the account's member_vip (1 = member until
 * vip_expired_at, 2 = permanent member) as the server reported it.
 */
object UserManager {

    private var loaded = false
    private var user: UserBean? = null
    private val guestLoginRunning = AtomicBoolean(false)

    var currentUser: UserBean?
        @JvmName("currentUser")
        get() {
            if (!loaded) {
                loaded = true
                user = MMKVUtil.getUser()
            }
            return user
        }
        @JvmName("currentUser")
        set(value) {
            loaded = true
            user = value
        }

    fun getCurrentUser(): UserBean? = currentUser

    /** Replaces the in-memory user only; updateLocalUser persists it. */
    fun setCurrentUser(userBean: UserBean?) {
        currentUser = userBean
    }

    /**
     * Stores a new session (null = sign out). A formal login is announced with LoginSuccessEvent,
     * so open login and bind screens can close.
     */
    fun login(userBean: UserBean?) {
        currentUser = userBean
        MMKVUtil.login(userBean)
        if (userBean != null && isFormal()) {
            EventBus.getDefault().post(LoginSuccessEvent())
        }
    }

    /** Persists the in-memory user after a field of it was changed. */
    fun updateLocalUser() {
        val current = currentUser ?: return
        MMKVUtil.login(current)
    }

    /** Reads the stored session again (another process may have changed it). */
    fun reloadUser() {
        user = MMKVUtil.getUser()
        loaded = true
    }

    val isFormal: Boolean
        @JvmName("isFormalUser")
        get() = currentUser?.accountBean?.isFormal() == true

    fun isFormal(): Boolean = isFormal

    val isLogin: Boolean
        @JvmName("isLoggedIn")
        get() = !currentUser?.accessToken.isNullOrEmpty() && isFormal

    fun isLogin(): Boolean = isLogin

    val isVip: Boolean
        @JvmName("isVipUser")
        get() {
            val info = currentUser?.userInfo ?: return false
            return when (info.memberVip ?: 0) {
                1 -> info.vipExpiredAt.isNullOrBlank() || notExpired(info.vipExpiredAt!!)
                2 -> true
                else -> false
            }
        }

    fun isVip(): Boolean = isVip

    /** A permanent member (member_vip 2). */
    val isForeverVip: Boolean
        get() = isVip && (currentUser?.userInfo?.memberVip ?: 0) > 1

    /**
     * Only one guest login may run at a time: returns false while another is in flight. The
     * caller must call finishGuestLogin when its request ends.
     */
    fun tryStartGuestLogin(): Boolean = guestLoginRunning.compareAndSet(false, true)

    fun finishGuestLogin() {
        guestLoginRunning.set(false)
    }

    /**
     * Opens the login page. [targetPath] is the route that asked for a login; the login page opens
     * it once the login succeeds.
     */
    fun toLoginActivity(context: Context?, targetPath: String?) {
        ARouter.getInstance()
            .build(RoutePath.Login)
            .withString("targetPath", targetPath)
            .navigation(context)
    }

    private fun notExpired(expiredAt: String): Boolean {
        val time = runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(expiredAt)?.time
        }.getOrNull() ?: runCatching {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(expiredAt)?.time
        }.getOrNull() ?: return false
        return time > System.currentTimeMillis()
    }
}
