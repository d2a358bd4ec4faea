/*
 * Shows a draggable overlay button at the screen's right edge, vertically centred, while the
 * service runs. Each start command calls floatWindowShow. That method stops the service if overlay
 * permission is missing, builds the EasyWindow only once, and shows it only when it is not already
 * showing. Tapping the button opens a keyboard picker, either through MyApplication or through
 * KeyboardPickerActivity, and onDestroy cancels the window.
 */
package com.bradevel.garvevex.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.hjq.window.EasyWindow
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.KeyboardPickerActivity
import com.bradevel.garvevex.view.FloatWindowDraggable

class MyFloatWindowService : Service() {

    private var easyWindow: EasyWindow<*>? = null
    /**
     * Holds the inflated view and handles dragging; onWindowClick reads its actionMode and
     * menuMode flags to ignore taps made in those modes.
     */
    private val floatWindowDraggable = FloatWindowDraggable(0)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        floatWindowShow()
        return super.onStartCommand(intent, flags, startId)
    }

    fun floatWindowShow() {
        if (!Settings.canDrawOverlays(applicationContext)) {
            stopSelf()
        } else {
            if (easyWindow == null) {
                val view = View.inflate(applicationContext, R.layout.float_window, null)
                floatWindowDraggable.view = view
                easyWindow = EasyWindow<EasyWindow<*>>(MyApplication.application).setContentView(view)
                    .setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                    .setWindowType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                    .setDraggable(floatWindowDraggable).setOnClickListener(R.id.floating, { _: EasyWindow<*>, _: View ->
                        onWindowClick(view)
                    })
            }

            easyWindow?.let {
                // Returning here stops a repeated start command from running show, the flag update
                // and changeState again.
                if (it.isShowing) return
            }
            easyWindow?.show()
            MyApplication.keyboardFloatIsShow = true
            (easyWindow?.draggable as FloatWindowDraggable).changeState()
        }
    }

    private fun onWindowClick(view: View) {
        if (floatWindowDraggable.actionMode || floatWindowDraggable.menuMode) {
            return
        }
        val defInput = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
        // The default input method id begins with this package name when this app's own keyboard
        // is active, so the application shows the picker directly.
        if (defInput!!.startsWith(packageName)) {
            MyApplication.application.showKeyboardPicker()
        } else {
            val intent = Intent(this, KeyboardPickerActivity::class.java)
            // This flag is needed because the activity is started from a Service rather than from
            // an Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }


    override fun onDestroy() {
        easyWindow?.cancel()
        super.onDestroy()
    }
}
