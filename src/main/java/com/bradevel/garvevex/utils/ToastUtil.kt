package com.bradevel.garvevex.utils

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.bradevel.garvevex.R
import kotlinx.coroutines.CancellationException

/**
 * App-wide toasts drawn from the toast_* layouts (their text view is android:id/message). Safe to
 * call from any thread: off the main thread the toast is posted. Blank texts are not shown. A new
 * toast replaces the one still on screen.
 */
@SuppressLint("StaticFieldLeak")
object ToastUtil {

    private lateinit var app: Application
    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: Toast? = null

    fun init(application: Application) {
        app = application
    }

    fun show(msg: String?) {
        showWith(R.layout.toast_info, msg)
    }

    fun showSuccess(msg: String?) {
        showWith(R.layout.toast_success, msg)
    }

    fun showFailed(msg: String?) {
        showWith(R.layout.toast_error, msg)
    }

    /** The success toast used over the keyboard demo (its own background). */
    fun showKeyboardSuccess(msg: String?) {
        showWith(R.layout.toast_keyboard_success, msg)
    }

    /**
     * Shows the error's message, or [fallback] when it has none. A cancelled coroutine is not an
     * error the user needs to see, so nothing is shown for it.
     */
    fun showUnlessCancelled(error: Throwable?, fallback: String) {
        if (error is CancellationException) return
        show(error?.message?.takeIf { it.isNotBlank() } ?: fallback)
    }

    private fun showWith(layout: Int, msg: String?) {
        if (msg.isNullOrBlank() || !this::app.isInitialized) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            display(layout, msg)
        } else {
            mainHandler.post { display(layout, msg) }
        }
    }

    @Suppress("DEPRECATION")
    private fun display(layout: Int, msg: String) {
        runCatching {
            current?.cancel()
            val view = LayoutInflater.from(app).inflate(layout, null)
            view.findViewById<TextView>(android.R.id.message)?.text = msg
            current = Toast(app).apply {
                duration = Toast.LENGTH_SHORT
                setGravity(Gravity.CENTER, 0, 0)
                this.view = view
                show()
            }
        }.onFailure {
            // A layout that cannot be inflated still gets the text shown.
            current = Toast.makeText(app, msg, Toast.LENGTH_SHORT).also { it.show() }
        }
    }
}
