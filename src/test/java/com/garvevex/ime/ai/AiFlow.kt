package com.garvevex.ime.ai

import android.view.View
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.utils.ImePrefs
import standin.backend.BackendServer

/** Test-side states for the keyboard's AI jobs, reached through the app's own flows. */
object AiFlow {

    /** The first activity start of [cls] not yet taken (the splash starts its own screens at network-dependent times). */
    fun started(host: AppHost, cls: Class<*>): android.content.Intent? {
        while (true) {
            val next = org.robolectric.Shadows.shadowOf(host.app).nextStartedActivity ?: return null
            if (next.component?.className == cls.name) return next
        }
    }

    /** Launch with the backend stand-in, accept privacy, past the splash (guest session); then the keyboard on a field. */
    fun keyboard(host: AppHost, server: BackendServer, mode: ImeModeDef? = ImeModeDef.AI,
                 field: () -> android.widget.EditText = { ImeHost.fieldActivity() }, before: () -> Unit = {}): ImeHost {
        UserManager.login(null)
        host.useBackend(server)
        MMKVUtil.setGuid(false)
        mode?.let { ImePrefs.ImeMode.saveLocalImeMode(it); ImeModeSwitchHelper.record(it) }
        freshKeyboard()
        MMKVUtil.saveAINeedLogin(false)
        com.bradevel.garvevex.adapter.FloatToneGridAdapter.isReceive = false
        host.launch()
        if (host.current is com.bradevel.garvevex.activity.PrivacyAgreementActivity) host.click("btn_ok")
        // A guest session from the backend; the app screens after the splash are not needed.
        // (the looper only: the screens the splash opens next are not started)
        var left = 8000
        while (UserManager.currentUser?.accessToken.isNullOrEmpty() && left > 0) {
            Thread.sleep(20); host.looper.idleFor(java.time.Duration.ofMillis(100)); left -= 100
        }
        check(!UserManager.currentUser?.accessToken.isNullOrEmpty()) { "no session: ${host.current}" }
        before()
        return ImeHost.show(field())
    }

    /**
     * Drops the keyboard views an earlier test built (statics of ImeManager and the container cache), so this
     * test's service and clipboard are used.
     */
    fun freshKeyboard() {
        ImeHost.freshProcess()
        val cache = com.garvevex.ime.container.ContainerCacheHelper::class.java.getDeclaredField("cacheMap").apply { isAccessible = true }
        (cache.get(com.garvevex.ime.container.ContainerCacheHelper) as MutableMap<*, *>).clear()
        for (name in listOf("_binding", "purchasingContainer", "albumContainer", "analyzeContainer", "screenTipsContainer", "analyzeGuideView", "clipboardText", "lastClipboardShown")) {
            ImeManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ImeManager, null)
        }
    }

    /** Waits (app time, with real time for network threads) until [cond] holds, at most [ms]. */
    fun waitFor(host: AppHost, ms: Long = 30000, cond: () -> Boolean): Boolean {
        var left = ms
        while (left > 0) {
            if (cond()) return true
            Thread.sleep(20)
            host.settle(100)
            left -= 100
        }
        return cond()
    }

    fun ImeHost.waitFor(ms: Long = 30000, cond: () -> Boolean): Boolean {
        var left = ms
        while (left > 0) {
            if (cond()) return true
            Thread.sleep(20)
            settle(100)
            left -= 100
        }
        return cond()
    }

    /** A view of the keyboard by id name (also inside panels), or null when not shown. */
    fun ImeHost.shown(idName: String): View? {
        val id = service.resources.getIdentifier(idName, "id", service.packageName)
        fun find(v: View): View? {
            if (v.id == id && v.isShown) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(root)
    }

    /** A reply is still streaming (the grid is locked meanwhile). */
    fun replying(): Boolean = com.bradevel.garvevex.adapter.FloatToneGridAdapter.isReceive

    fun panel(): View? = ImeManager.mBinding.settingContainer.let { if (it.childCount > 0) it.getChildAt(0) else null }

    /** As [keyboard], but the keyboard shows on the field [field] makes (e.g. one of another app). */
    fun keyboardOn(host: AppHost, server: BackendServer, field: () -> android.widget.EditText, before: () -> Unit = {}): ImeHost =
        keyboard(host, server, ImeModeDef.AI, field, before)
}
