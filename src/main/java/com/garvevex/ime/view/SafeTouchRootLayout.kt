/*
 * A RelativeLayout whose touch dispatch catches just the NPE that TouchDispatchGuard recognises,
 * logs it and reports the event as not handled; every other NullPointerException is rethrown as
 * is.
 */
package com.garvevex.ime.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.garvevex.ime.utils.TouchDispatchGuard

class SafeTouchRootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: NullPointerException) {
            if (TouchDispatchGuard.isBrokenTouchTargetNpe(e)) {
                TouchDispatchGuard.logSwallowed(ev, e)
                // Returning false tells the parent this layout did not handle the event.
                false
            } else {
                throw e
            }
        }
    }
}
