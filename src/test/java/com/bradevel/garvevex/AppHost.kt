package com.bradevel.garvevex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bradevel.garvevex.utils.MMKVUtil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
        settle()
        return current
    }

    /** Runs the main looper, then follows the activities started and finished meanwhile. */
    fun settle(ms: Long = 0) {
        if (handResults) return settleHandingResults(ms)
        repeat(50) {
            if (ms > 0) looper.idleFor(Duration.ofMillis(ms / 50 + 1)) else looper.idle()
            var changed = false
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                val cls = appActivity(next) ?: continue
                stack.addLast(Robolectric.buildActivity(cls, next).setup())
                changed = true
            }
            while (stack.size > 1 && stack.last().get().isFinishing) {
                stack.removeLast().pause().stop().destroy()
                stack.last().restart().start().resume()
                changed = true
            }
            if (!changed && ms == 0L) return
        }
    }

    /** The app's activity [intent] starts; null (told to [onLeave], but for the permission prompt) when it leaves the app. */
    @Suppress("UNCHECKED_CAST")
    private fun appActivity(intent: Intent): Class<Activity>? =
        intent.component?.let { runCatching { Class.forName(it.className) as Class<Activity> }.getOrNull() }
            ?: null.also { if (intent.action != android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS) onLeave(intent) }

    /** The front activity's shown windows, topmost first: its dialogs, bottom sheets and popups, then its own. */
    fun windows(): List<View> {
        val act = current
        val tokens = setOf(act.window.attributes.token, act.window.decorView.windowToken)
        return android.view.WindowManagerGlobal.getInstance().windowViews.filter {
            it !== act.window.decorView && it.isShown && (it.layoutParams as? WindowManager.LayoutParams)?.token in tokens
        }.reversed() + act.window.decorView
    }

    /** The view with that id name in the topmost window holding one (dialogs first). */
    fun top(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return windows().firstNotNullOfOrNull { it.findViewById(id) } ?: error("no view #$name on ${current.javaClass.simpleName}")
    }

    /** The shown view (topmost window first) whose text is [text], or its clickable parent. */
    fun byText(text: String): View {
        fun find(v: View): View? = if (!v.isShown) null else if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = windows().firstNotNullOfOrNull { find(it) } ?: error("no view shows \"$text\"")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v
    }

    /** What keeps a finger from tapping [v], or null. */
    fun refusal(v: View): String? = when {
        !v.isShown -> "hidden"
        !v.isEnabled -> "disabled"
        v.width == 0 || v.height == 0 -> "0 px"
        else -> null
    }

    /** Clicks (or long-clicks) [v] as a finger would: a hidden, disabled or 0-px view is refused. */
    fun tap(v: View, long: Boolean = false): String {
        refusal(v)?.let { return "refused ($it)" }
        return (if (long) v.performLongClick() else v.performClick()).also { settle() }.toString()
    }

    /** Row [n] of the list [name] (RecyclerView or AdapterView), scrolled into view and tapped (or held, [long]). */
    fun item(name: String, n: Int, long: Boolean = false): String {
        val list = top(name)
        if (list is AdapterView<*>) {
            list.setSelection(n); settle(100)
            val row = list.getChildAt(n - list.firstVisiblePosition) ?: error("no row $n")
            refusal(row)?.let { return "refused ($it)" }
            return (if (long) row.performLongClick() else list.performItemClick(row, n, list.getItemIdAtPosition(n))).also { settle() }.toString()
        }
        val rv = list as androidx.recyclerview.widget.RecyclerView
        rv.scrollToPosition(n); settle(100)
        val row = rv.findViewHolderForAdapterPosition(n)?.itemView ?: error("no row $n of ${rv.adapter?.itemCount}")
        refusal(row)?.let { return "refused ($it)" }
        // a finger on the row's middle: the view under it takes the touch
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val down = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            if (long && action == android.view.MotionEvent.ACTION_UP) settle(800)
            val ev = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, at[0] + row.width / 2f, at[1] + row.height / 2f, 0)
            row.rootView.dispatchTouchEvent(ev)
            ev.recycle()
        }
        settle()
        return if (long) "held" else "touched"
    }

    /** Puts [text] on the system clipboard. */
    fun clip(text: String) =
        (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).setPrimaryClip(android.content.ClipData.newPlainText("t", text))

    /** [n] chat screenshots in the media store (misc/PhotoLibrary), with the pictures permission granted. */
    fun album(n: Int) {
        val lib = com.bradevel.garvevex.misc.PhotoLibrary
        lib.photos.clear()
        repeat(n) { lib.photos += com.bradevel.garvevex.chat.FakeMediaStore.chatScreenshot(app.cacheDir, listOf(true, it % 2 == 0, false)) }
        Robolectric.setupContentProvider(com.bradevel.garvevex.misc.PhotoLibrary::class.java, "media")
        lib.photos.forEachIndexed { i, f -> shadowOf(app.contentResolver).registerInputStreamSupplier(lib.uri(i + 1)) { f.inputStream() } }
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

    /** Saves [root] (the front screen) as a PNG, with [over] drawn on it (the keyboard's windows). */
    fun shot(file: String, root: View = current.window.decorView, over: (Canvas) -> Unit = {}): File {
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        Canvas(bmp).also { root.draw(it); over(it) }
        return File(file).absoluteFile.also { f ->
            f.parentFile?.mkdirs()
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Every shown window of the front activity (topmost first), then the last toast's text. */
    fun dumpAll(): String = windows().joinToString("") { dump(it) } +
        (org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { "toast \"$it\"\n" } ?: "")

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
            if (ms > 0) looper.idleFor(Duration.ofMillis(ms / 50 + 1)) else looper.idle()
            var changed = false
            var i = stack.size - 1
            while (i >= 0) {
                if (i < stack.size && stack.size > 1 && stack[i].get().isFinishing) {
                    val done = stack[i].get()
                    if (i > 0) runCatching { shadowOf(stack[i - 1].get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                    val wasTop = i == stack.size - 1
                    stack.removeAt(i).pause().stop().destroy()
                    if (wasTop) stack.last().restart().start().resume()
                    changed = true
                }
                i--
            }
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                val cls = appActivity(next) ?: continue
                stack.addLast(Robolectric.buildActivity(cls, next).setup())
                changed = true
            }
            if (!changed && ms == 0L) return
        }
    }
}
