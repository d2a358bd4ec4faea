/*
 * Receives one permission name in the launch intent. The page finishes at once if the permission
 * is empty or already granted. Otherwise it shows the system request and finishes when the result
 * arrives. The answer reaches the keyboard service through report, which the reported flag limits
 * to one send. onDestroy reports the current grant state when the page closes without having
 * reported.
 */
package com.garvevex.ime.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeService
import com.garvevex.ime.databinding.ActivityPermissionRequestBinding

/**
 * The keyboard cannot ask for a permission itself, so this small page asks for it and hands the
 * answer back to the keyboard service (extras "granted" and "permission_type").
 */
class PermissionRequestActivity : Activity() {

    private var permission: String = ""
    /**
     * Guards report so each page sends the service at most one answer.
     */
    private var reported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPermissionRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        permission = intent.getStringExtra(EXTRA_PERMISSION).orEmpty()
        binding.microphonePermissionTip.visibility =
            if (permission == Manifest.permission.RECORD_AUDIO) View.VISIBLE else View.GONE
        if (permission.isEmpty()) {
            // Finishing here still leads to onDestroy, which reports false because an empty name
            // is never granted.
            finish()
            return
        }
        if (isGranted(permission)) {
            report(true)
            finish()
            return
        }
        // Skipped on recreation, so a restored page does not ask a second time.
        if (savedInstanceState == null) {
            requestPermissions(requestList(permission), REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE) return
        // Partial photo access (Android 14 "selected photos") counts as granted.
        val granted = grantResults.isNotEmpty() && grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        report(granted)
        finish()
    }

    override fun onDestroy() {
        // Covers a page closed before any result, for example by going back. It reports whatever
        // state the system holds then.
        if (!reported && isFinishing) report(isGranted(permission))
        super.onDestroy()
    }

    private fun isGranted(permission: String): Boolean =
        permission.isNotEmpty() && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    private fun requestList(permission: String): Array<String> =
        if (permission == Manifest.permission.READ_MEDIA_IMAGES && Build.VERSION.SDK_INT >= 34) {
            arrayOf(permission, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else {
            arrayOf(permission)
        }

    private fun report(granted: Boolean) {
        // A missing fromIme extra counts as true. Pages launched with fromIme false never report.
        if (reported || !intent.getBooleanExtra(EXTRA_FROM_IME, true)) return
        reported = true
        // Failures in startService, such as a background-start refusal, are swallowed, and
        // reported stays true.
        runCatching {
            startService(
                Intent(this, ImeService::class.java)
                    .putExtra("granted", granted)
                    .putExtra("permission_type", permission)
            )
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x501
        private const val EXTRA_PERMISSION = "permission"
        private const val EXTRA_FROM_IME = "fromIme"

        /**
         * Opens the page; with [fromIme] the answer is sent to the keyboard service.
         */
        fun launch(context: Context, permission: String, fromIme: Boolean) {
            if (fromIme) ImeManager.setRequestingPermission(true)
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, for
            // example the keyboard service.
            val intent = Intent(context, PermissionRequestActivity::class.java)
                .putExtra(EXTRA_PERMISSION, permission)
                .putExtra(EXTRA_FROM_IME, fromIme)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
