package com.bradevel.garvevex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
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

    /** The backend stand-in on 127.0.0.1, reached through the app's saved startup base URL setting. */
    fun useBackend(server: BackendServer = BackendServer.start()): BackendServer {
        MMKVUtil.saveStartupBaseUrl(server.baseUrl())
        return server
    }

    fun launch(): Activity {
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
        repeat(50) {
            if (ms > 0) looper.idleFor(Duration.ofMillis(ms / 50 + 1)) else looper.idle()
            var changed = false
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component == null) continue
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<Activity>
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

    fun view(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return current.window.decorView.findViewById(id) ?: error("no view #$name on ${current.javaClass.simpleName}")
    }

    fun click(name: String): Boolean = view(name).performClick().also { settle() }

    fun type(name: String, text: String) {
        (view(name) as TextView).text = text
        settle()
    }

    fun shot(file: String): File {
        val root = current.window.decorView
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        return File(file).absoluteFile.also { f ->
            f.parentFile?.mkdirs()
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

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
            while (i >= 1) {
                if (i < stack.size && stack[i].get().isFinishing) {
                    val done = stack[i].get()
                    runCatching { shadowOf(stack[i - 1].get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent) }
                    val wasTop = i == stack.size - 1
                    stack.removeAt(i).pause().stop().destroy()
                    if (wasTop) stack.last().restart().start().resume()
                    changed = true
                }
                i--
            }
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component == null) continue
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<Activity>
                stack.addLast(Robolectric.buildActivity(cls, next).setup())
                changed = true
            }
            if (!changed && ms == 0L) return
        }
    }
}
