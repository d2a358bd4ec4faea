package com.bradevel.garvevex

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bradevel.garvevex.utils.MMKVUtil
import com.garvevex.ime.ImeHost
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.BackendServer
import java.io.File
import java.time.Duration

/**
 * Plays the device for the app under Robolectric: starts the launcher activity, then every activity the app
 * starts, and goes back to the previous one when the front one finishes. Tests and AppSession drive it.
 */
class AppHost {
    val app = RuntimeEnvironment.getApplication() as MyApplication
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    /** The activities in [stack] that another one covers whole (stopped, not just paused under a translucent one). */
    private val stopped = mutableSetOf<ActivityController<out Activity>>()
    val looper = shadowOf(Looper.getMainLooper())

    init {
        // The system creates the manifest's providers at the process start (Robolectric does not): utilcodex's sets
        // up its Utils (SPUtils) on the main thread.
        Robolectric.buildContentProvider(com.blankj.utilcode.util.UtilsFileProvider::class.java).create(app.packageManager.getProviderInfo(
            android.content.ComponentName(app, com.blankj.utilcode.util.UtilsFileProvider::class.java), android.content.pm.PackageManager.GET_META_DATA))
    }

    val current: Activity get() = stack.last().get()

    /** When set, [settle] hands finished activities' results down ([settleHandingResults]), as the system does. */
    var handResults = false

    /** Told of each started intent that leaves the app (browser, settings, share...); the start command prints them. */
    var onLeave: (Intent) -> Unit = {}

    /** The backend stand-in on 127.0.0.1, reached through the app's saved startup base URL setting. */
    fun useBackend(server: BackendServer = BackendServer.start()): BackendServer {
        MMKVUtil.saveStartupBaseUrl(server.baseUrl())
        return server
    }

    fun launch(): Activity {
        // A phone has a system keyboard as its default input method (tests that set their own keep it).
        if (Settings.Secure.getString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD) == null)
            Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME")
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        open(cls, intent)
        settle()
        return current
    }

    /** Runs the main looper, then follows the activities started and finished meanwhile. */
    fun settle(ms: Long = 0) {
        if (handResults) return settleHandingResults(ms)
        repeat(50) {
            if (ms > 0) pass(ms / 50 + if (it < ms % 50) 1 else 0) else frames()
            var changed = takeStarted()
            while (stack.size > 1 && stack.last().get().isFinishing) {
                close(stack.removeLast())
                front(stack.last())
                changed = true
            }
            if (!changed && ms == 0L) return
        }
    }

    /**
     * The app's activity [intent] starts (an activity-alias's target); null (told to [onLeave], but for the permission
     * prompt) when it leaves the app. WeChat, when the phone has it ([wechat]), answers what the app sent it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun appActivity(intent: Intent): Class<Activity>? =
        intent.component?.let { c ->
            val name = runCatching { app.packageManager.getActivityInfo(c, 0).targetActivity }.getOrNull() ?: c.className
            runCatching { Class.forName(name) as Class<Activity> }.getOrNull()
        } ?: null.also {
            if (intent.action != android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS) onLeave(intent)
            if (wechatInstalled && intent.component?.packageName == WECHAT) wechatAnswers(intent)
        }

    private val WECHAT = "com.tencent.mm"
    private var wechatInstalled = false

    /** The phone has WeChat installed (and signed in) from now on: the app's WeChat requests go to it ([wechatAnswers]). */
    fun wechat() {
        val launcher = android.content.ComponentName(WECHAT, "$WECHAT.ui.LauncherUI")
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = WECHAT; versionName = "8.0.50" })
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        wechatInstalled = true
    }

    /**
     * WeChat's answer to a request the app's WeChat library sent it ([intent], extra "_wxapi_command_type"), handed to
     * the app's entry activities as WeChat does: a login is confirmed with this phone's WeChat code, which the backend
     * stand-in takes for its user; a payment is cancelled (orders stay unpaid). Shares, customer service and mini
     * programs get no answer: the person is in WeChat.
     */
    private fun wechatAnswers(intent: Intent) {
        val answer = when (intent.getIntExtra("_wxapi_command_type", 0)) {
            com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH -> Intent().setClassName(app, "${app.packageName}.wxapi.WXEntryActivity")
                .putExtra("_wxapi_sendauth_resp_token", "wx-code-phone")
                .putExtra("_wxapi_sendauth_resp_state", intent.getStringExtra("_wxapi_sendauth_req_state"))
            com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX -> Intent().setClassName(app, "${app.packageName}.wxapi.WXPayEntryActivity")
                .putExtra("_wxapi_baseresp_errcode", com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL)
                .putExtra("_wxapi_payresp_prepayid", intent.getStringExtra("_wxapi_payreq_prepayid"))
            else -> return
        }
        app.startActivity(answer.putExtra("_wxapi_command_type", intent.getIntExtra("_wxapi_command_type", 0)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The front activity's shown windows, topmost first: its dialogs, bottom sheets and popups, then its own. */
    fun windows(): List<View> {
        val act = current
        return shownWindows(act.window.decorView, setOf(act.window.attributes.token, act.window.decorView.windowToken))
    }

    companion object {
        /** The most app time [settle] gives the frames a command asked for. */
        const val FRAMES_MS = 500L

        /**
         * Lets [ms] of app time pass as a phone's clock does, a frame time at most a step: with the choreographer paused
         * (the start command) each frame comes at its time, so animations and per-frame posters move the clock by [ms] only.
         */
        fun pass(ms: Long) {
            val looper = shadowOf(Looper.getMainLooper())
            var left = ms
            do {
                val step = minOf(left, ShadowChoreographer.getFrameDelay().toMillis())
                looper.idleFor(Duration.ofMillis(step)); left -= step
            } while (left > 0)
        }

        /**
         * Runs what is due; with the choreographer paused (the start command), also the frames already asked for, each at
         * its time, until none is asked for or [FRAMES_MS] have passed (a layout, a short animation finishes; an endless
         * one stops there).
         */
        fun frames() {
            shadowOf(Looper.getMainLooper()).idle()
            var left = FRAMES_MS
            while (ShadowChoreographer.isPaused() && ShadowChoreographer.getNextVsyncTimeNanos() > 0 && left > 0) {
                val step = maxOf(ShadowChoreographer.getNextVsyncTimeNanos() / 1_000_000 - android.os.SystemClock.uptimeMillis(), 1)
                pass(step); left -= step
            }
        }

        /** The shown windows opened on one of [tokens] (dialogs, sheets, popups), topmost first, then [main] itself. */
        fun shownWindows(main: View, tokens: Set<android.os.IBinder?>): List<View> =
            android.view.WindowManagerGlobal.getInstance().windowViews.filter {
                it !== main && it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token in tokens
            }.reversed() + main
    }

    /**
     * The view with that id name a person can see, topmost window first (dialogs first): one outside the window's shown
     * area (e.g. on the page beside a ViewPager2's shown one) is passed over; one below the fold of a vertical scroll
     * view is scrolled into view as a person would. When none shows, the first match (refused by [refusal]).
     */
    fun top(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return seen(windows().flatMap { w -> views(w).filter { it.id == id } }) ?: error("no view #$name on ${current.javaClass.simpleName}")
    }

    /** The shown view (topmost window and view first) whose text is [text]; the touch goes to it (or its clickable parent). */
    fun byText(text: String): View = seen(windows().flatMap { w ->
        views(w, topmost = true).filter { it is TextView && it.text.toString() == text && it.isShown } }) ?: error("no view shows \"$text\"")

    /** [v] and the views in it, in layout order or, [topmost], the ones drawn over others first. */
    private fun views(v: View, topmost: Boolean = false): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(if (topmost) v.childCount - 1 - i else i), topmost))
    }

    /** The first of [all] on screen, else the first a scroll brings on screen, else the first shown one, else the first. */
    private fun seen(all: List<View>): View? = all.firstOrNull { it.isShown && onScreen(it) }
        ?: all.firstOrNull { it.isShown && scrollIntoView(it) } ?: all.firstOrNull { it.isShown } ?: all.firstOrNull()

    /** Some of [v] lies inside its window's shown area (and every parent's clip). */
    fun onScreen(v: View) = v.getGlobalVisibleRect(Rect())

    /**
     * Scrolls [v] into view when it lies in a vertical scroll view that shows (a ViewPager2 does not turn to another
     * page for it); true when [v] then shows.
     */
    private fun scrollIntoView(v: View): Boolean {
        val box = generateSequence(v.parent as? View) { it.parent as? View }
            .firstOrNull { it is android.widget.ScrollView || it is androidx.core.widget.NestedScrollView } ?: return false
        if (!onScreen(box)) return false
        val r = Rect(0, 0, v.width, v.height).also { (box as ViewGroup).offsetDescendantRectToMyCoords(v, it) }
        box.scrollTo(0, r.centerY() - box.height / 2) // the finger scrolls the box only (it clamps), to the view's middle
        settle()
        return onScreen(v)
    }

    /** What keeps a finger from tapping [v], or null. */
    fun refusal(v: View): String? = when {
        !v.isShown -> "hidden"
        v.width == 0 || v.height == 0 -> "0 px"
        !onScreen(v) -> "off screen"
        !v.isEnabled || generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable }?.isEnabled == false -> "disabled"
        else -> null
    }

    /**
     * Taps (or, [long], holds) [v] as a finger: a touch down and up at the middle of its shown part, dispatched to its
     * window, so the view under the finger takes it. A hidden, disabled, 0-px or off-screen view is refused.
     */
    fun tap(v: View, long: Boolean = false): String {
        refusal(v)?.let { return "refused ($it)" }
        val r = Rect().also { v.getGlobalVisibleRect(it) }
        finger(v.rootView, listOf(r.exactCenterX() to r.exactCenterY()), hold = long)
        return if (long) "held" else "touched"
    }

    /**
     * A finger on [root]'s window: down at the first point (window pixels), resting a long press first when [hold], then
     * moved through the other points over app time (10 moves, 200 ms, each stretch), and lifted at the last.
     */
    fun finger(root: View, points: List<Pair<Float, Float>>, hold: Boolean = false) {
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float) {
            val ev = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
            root.dispatchTouchEvent(ev)
            ev.recycle()
        }
        var (x, y) = points.first()
        send(android.view.MotionEvent.ACTION_DOWN, x, y)
        pass(if (hold) 800 else 60)
        for ((tx, ty) in points.drop(1)) {
            for (i in 1..10) {
                send(android.view.MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10)
                pass(20)
            }
            x = tx; y = ty
        }
        send(android.view.MotionEvent.ACTION_UP, x, y)
        settle()
    }

    /**
     * Drags a finger over [v] through [points], fractions of [v] (0,0 its top left, 1,1 its bottom right; a finger may
     * pass its edges); one point is a tap there. With [row] set, [v] is a list row and the fractions are of its place
     * in the list (a row shifted sideways by a swipe leaves its place bare).
     */
    fun drag(v: View, points: List<Pair<Float, Float>>, hold: Boolean = false, row: Boolean = false): String {
        refusal(v)?.let { return "refused ($it)" }
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x0 = at[0] - if (row) v.translationX else 0f
        val y0 = at[1] - if (row) v.translationY else 0f
        finger(v.rootView, points.map { (fx, fy) -> x0 + fx * v.width to y0 + fy * v.height }, hold)
        settle(300) // what the lifted finger set going (a fling, a snap) settles
        return if (points.size > 1) "dragged" else "touched"
    }

    /** Row [n] of [list] (a RecyclerView or AdapterView), scrolled into view. */
    fun row(list: View, n: Int): View {
        if (list is AdapterView<*>) {
            list.setSelection(n); settle(100)
            return list.getChildAt(n - list.firstVisiblePosition) ?: error("no row $n")
        }
        val rv = list as androidx.recyclerview.widget.RecyclerView
        rv.scrollToPosition(n); settle(100)
        return rv.findViewHolderForAdapterPosition(n)?.itemView ?: error("no row $n of ${rv.adapter?.itemCount}")
    }

    /** Row [n] of the list [name] (RecyclerView or AdapterView), scrolled into view and tapped (or held, [long]). */
    fun item(name: String, n: Int, long: Boolean = false): String {
        val list = top(name)
        val row = row(list, n)
        if (list is AdapterView<*>) {
            refusal(row)?.let { return "refused ($it)" }
            return (if (long) row.performLongClick() else list.performItemClick(row, n, list.getItemIdAtPosition(n))).also { settle() }.toString()
        }
        return tap(row, long) // a finger on the row: the view under it takes the touch
    }

    /** Back as the system hands it: to the topmost focusable window (its dialog, sheet or popup closes), else the activity. */
    fun back() {
        val w = windows().first { it === current.window.decorView ||
            ((it.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0 }
        if (w === current.window.decorView) current.onBackPressed()
        else for (a in listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) w.dispatchKeyEvent(android.view.KeyEvent(a, android.view.KeyEvent.KEYCODE_BACK))
        settle()
    }

    /** Puts [text] on the system clipboard; an empty [text] empties it, as the system's clear does. */
    fun clip(text: String) = (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).run {
        if (text.isEmpty()) clearPrimaryClip() else setPrimaryClip(android.content.ClipData.newPlainText("t", text))
    }

    /** [n] new chat screenshots in the media store (misc/PhotoLibrary) after those it holds, with the pictures permission granted. */
    fun album(n: Int) {
        com.bradevel.garvevex.misc.PhotoLibrary.add(app, List(n) { com.bradevel.garvevex.chat.FakeMediaStore.chatScreenshot(app.cacheDir, listOf(true, it % 2 == 0, false)) })
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private var answered: Any? = null

    /** Answers the front activity's open permission request as the user would (allow or deny). */
    fun answerPermissions(grant: Boolean): String {
        val act = current
        val ask = shadowOf(act).lastRequestedPermission?.takeIf { it !== answered } ?: error("no permission request on ${act.javaClass.simpleName}")
        answered = ask
        val perms = ask.requestedPermissions
        if (grant) shadowOf(app).grantPermissions(*perms) else shadowOf(app).denyPermissions(*perms)
        act.onRequestPermissionsResult(ask.requestCode, perms, IntArray(perms.size) { if (grant) 0 else -1 })
        settle()
        return perms.joinToString()
    }

    fun view(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return current.window.decorView.findViewById(id) ?: error("no view #$name on ${current.javaClass.simpleName}")
    }

    fun click(name: String): Boolean = view(name).performClick().also { settle() }

    fun type(name: String, text: String) {
        (view(name) as TextView).text = text
        settle()
    }

    /**
     * Saves [root] (the front screen) as a PNG: the front activity's shown dialogs, sheets and popups over it where they
     * show (topmost last), then [over] drawn on it (the keyboard's windows).
     */
    fun shot(file: String, root: View = current.window.decorView, over: (Canvas) -> Unit = {}): File {
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        Canvas(bmp).also { root.draw(it); if (root === current.window.decorView) windows().dropLast(1).reversed().forEach { w -> drawWindow(it, w) }; over(it) }
        return File(file).absoluteFile.also { f ->
            f.parentFile?.mkdirs()
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Draws window [w] on [screen] where the system puts it (its gravity and offset on the screen), a dialog's dimmed screen behind it. */
    private fun drawWindow(screen: Canvas, w: View) {
        val lp = w.layoutParams as WindowManager.LayoutParams
        if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) screen.drawColor(android.graphics.Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
        val at = Rect()
        android.view.Gravity.apply(lp.gravity, w.width, w.height, Rect(0, 0, screen.width, screen.height), lp.x, lp.y, at)
        screen.save()
        screen.translate(at.left.toFloat(), at.top.toFloat())
        w.draw(screen)
        screen.restore()
    }

    /** Every shown window of the front activity (topmost first), then the last toast's text (its own view's message too). */
    fun dumpAll(): String = windows().joinToString("") { dump(it) } +
        ((org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
            ?: org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text)?.let { "toast \"$it\"\n" } ?: "")

    fun dump(v: View = current.window.decorView, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrElse { "0x" + Integer.toHexString(v.id) } else ""
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        if (v.visibility == View.VISIBLE) {
            out.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(if (id.isNotEmpty()) " #$id" else "")
                .append(text).append(" ${v.width}x${v.height}\n")
            if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, out)
        }
        return out.toString()
    }

    /** The user went to a system screen (settings, picker) and came back: the front activity pauses and resumes. */
    fun returnToFront() {
        stack.last().pause().resume()
        settle()
    }

    /**
     * In the system's input-method settings (where the app sent the person) the app's keyboard is turned on, as the
     * system records it; then the person comes back to the app.
     */
    fun enableKeyboard() {
        val default = Settings.Secure.getString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        com.bradevel.garvevex.setup.SetupFlow.imeState(app, enabled = true, isDefault = default.startsWith(app.packageName))
        returnToFront()
    }

    /**
     * On the app's page of the system's notification settings (where the app sent the person) its notifications are
     * turned on or off, as the system records it; then the person comes back to the app.
     */
    fun notifications(on: Boolean) {
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(on)
        returnToFront()
    }

    /**
     * In the system's input-method picker over the front screen the person picks the app's keyboard ([ours]) or the
     * system one: the picker (which lists enabled keyboards only) closes and the front window has the focus again.
     */
    fun pickKeyboard(ours: Boolean): String {
        val imm = app.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        val enabled = imm.enabledInputMethodList.any { it.packageName == app.packageName }
        if (ours && !enabled) return "refused (the app's keyboard is not enabled)"
        focusFront(false)
        com.bradevel.garvevex.setup.SetupFlow.imeState(app, enabled, isDefault = ours)
        val id = Settings.Secure.getString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        app.sendBroadcast(Intent(Intent.ACTION_INPUT_METHOD_CHANGED).putExtra("input_method_id", id))
        focusFront(true)
        return id
    }

    /** The front activity's window loses or regains the focus (a system dialog over it opened or closed). */
    fun focusFront(hasFocus: Boolean) {
        stack.last().windowFocusChanged(hasFocus)
        settle()
    }

    /** Hands [intent] to the front activity's onNewIntent, as the system does when it brings that activity forward. */
    fun newIntent(intent: Intent) {
        stack.last().newIntent(intent)
        settle()
    }

    /**
     * Like [settle], but every activity that finished (on top or under one it just started) hands its result
     * (setResult) to the activity below it before it is dropped, as the system does; an activity that started
     * none for a result ignores it.
     */
    fun settleHandingResults(ms: Long = 0) {
        repeat(50) {
            if (ms > 0) pass(ms / 50 + if (it < ms % 50) 1 else 0) else frames()
            var changed = false
            var i = stack.size - 1
            while (i >= 0) {
                if (i < stack.size && stack.size > 1 && stack[i].get().isFinishing) {
                    val done = stack[i].get()
                    if (i > 0) runCatching { shadowOf(stack[i - 1].get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                    val wasTop = i == stack.size - 1
                    close(stack.removeAt(i))
                    if (wasTop) front(stack.last())
                    changed = true
                }
                i--
            }
            if (takeStarted()) changed = true
            if (!changed && ms == 0L) return
        }
    }

    /**
     * Takes the activities the app started since the last look, in the order it started them (the last on top), as the
     * system does by the manifest's launchMode and the intent's flags: a running singleTask one (or any, with
     * FLAG_ACTIVITY_CLEAR_TOP) comes forward, the activities above it closing, and gets the intent (onNewIntent), as a
     * singleTop one (or FLAG_ACTIVITY_SINGLE_TOP) on top does; CLEAR_TOP on a standard one makes it anew. True when
     * the stack changed.
     */
    private fun takeStarted(): Boolean {
        var changed = false
        for (next in generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()) { // newest first
            val cls = appActivity(next) ?: continue
            val mode = runCatching { app.packageManager.getActivityInfo(android.content.ComponentName(app.packageName, cls.name), 0).launchMode }
                .getOrDefault(ActivityInfo.LAUNCH_MULTIPLE) // a library's activity that the app's manifest doesn't list: standard
            val singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || next.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
            val single = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
            val at = stack.indexOfLast { it.get().javaClass == cls && !it.get().isFinishing }
            val reuse = at >= 0 && (single || singleTop && (at == stack.size - 1 || next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0))
            val onTop = at == stack.lastIndex
            if (at >= 0 && (single || next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0))
                while (stack.size > at + (if (reuse) 1 else 0)) close(stack.removeLast())
            if (!reuse) open(cls, next)
            else if (onTop) stack.last().pause().newIntent(next).resume()
            else front(stack.last(), next)
            changed = true
        }
        return changed
    }

    /**
     * Puts a new [cls] activity on top, as the system orders it: the one below pauses, the new one is created, started
     * and resumed, then the one below stops, unless the new one is translucent (windowIsTranslucent: it shows through).
     */
    private fun open(cls: Class<Activity>, intent: Intent) {
        val below = stack.lastOrNull()?.pause()
        val top = Robolectric.buildActivity(cls, intent).setup()
        stack.addLast(top)
        val translucent = top.get().obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run { getBoolean(0, false).also { recycle() } }
        if (below != null && !translucent) stopped += below.stop()
    }

    /** [c], paused or stopped under the activities that closed, comes to the front (with [intent], onNewIntent) again. */
    private fun front(c: ActivityController<out Activity>, intent: Intent? = null) {
        if (stopped.remove(c)) c.restart().start()
        intent?.let { c.newIntent(it) }
        c.resume()
    }

    /** Closes [c], an activity leaving the stack; the keyboard shown on a field of its screen hides, as the system hides it. */
    private fun close(c: ActivityController<out Activity>) {
        val a = c.get()
        ImeHost.current?.takeIf { k -> !k.hidden && generateSequence(k.edit.context) { (it as? ContextWrapper)?.baseContext }.any { it === a } }?.hide()
        stopped.remove(c)
        c.close() // paused and stopped first as far as it is not yet, then destroyed
    }
}
