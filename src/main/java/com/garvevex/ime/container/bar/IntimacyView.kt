/*
 * Shows the current user's intimacy value as a percentage, and reloads it from UserManager only
 * when the window visibility really changes.
 */
package com.garvevex.ime.container.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.garvevex.ime.R
import com.bradevel.garvevex.utils.UserManager

class IntimacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Starts at -1, which no visibility constant equals, so the first callback always fills in the
     * text.
     */
    private var lastVisibility = -1
    private lateinit var tvIntimacy: TextView

    init {
        inflate(context, R.layout.view_intimacy, this)
        tvIntimacy = findViewById(R.id.tv_intimacy)
    }

    fun setIntimacyText(text: String) {
        tvIntimacy.text = text
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (lastVisibility != visibility) {
            lastVisibility = visibility
            // Uses intimacy when it is set, and otherwise intimacyRecommend, then 0. For example,
            // a null intimacy with an intimacyRecommend of 40 shows "40%".
            val intimacy = if (UserManager.currentUser != null && UserManager.currentUser?.accountBean != null && UserManager.currentUser?.accountBean?.intimacy != null) {
                UserManager.currentUser?.accountBean?.intimacy!!
            } else {
                UserManager.currentUser?.accountBean?.intimacyRecommend ?: 0
            }
            setIntimacyText("$intimacy%")
        }
    }
}
