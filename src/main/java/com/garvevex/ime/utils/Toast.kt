/*
 * Context extensions that show toasts from text, a string resource, a throwable or a Result; the
 * suspend Result form switches to the main thread first.
 */
package com.garvevex.ime.utils

import android.content.Context
import android.widget.Toast
import com.garvevex.ime.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun Context.toast(string: String, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, string, duration).show()
fun Context.toast(resId: Int, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, resId, duration).show()

fun Context.toast(t: Throwable, duration: Int = Toast.LENGTH_SHORT) = toast(
    t.localizedMessage ?: t.stackTraceToString(), duration
)

suspend fun <T> Context.toast(result: Result<T>, duration: Int = Toast.LENGTH_SHORT) {
    withContext(Dispatchers.Main.immediate) {
        if (result.isSuccess) toast(R.string.done, duration)
        result.onFailure { toast(it, duration) }
    }
}
