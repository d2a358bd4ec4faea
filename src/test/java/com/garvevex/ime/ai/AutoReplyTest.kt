package com.garvevex.ime.ai

import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.vip.loginBySms
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ai.AiFlow.waitFor
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.container.ai.LoginContainer
import com.garvevex.ime.container.ai.PurchasingContainer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/** The AI reply to the copied words, by a tap on a tone of the grid, streamed into the field; its gates. */
@RunWith(RobolectricTestRunner::class)
class AutoReplyTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun ImeHost.input(): String = (AiFlow.run { shown("tv_input") } as? TextView)?.text?.toString().orEmpty()

    /** The grid's tile of the tone [label] (shown as emoji + label). */
    private fun ImeHost.tone(label: String): TextView? = labelsViews().lastOrNull { it.text.toString().endsWith(label) }

    private fun ImeHost.labelsViews(): List<TextView> {
        val id = service.resources.getIdentifier("tv_title", "id", service.packageName)
        val out = mutableListOf<TextView>()
        fun walk(v: android.view.View) {
            if (v.id == id && v.isShown && v is TextView) out += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun ImeHost.tapTone(label: String) = tap(tone(label)!!.text.toString())

    /**
     * The reply has ended: the grid is unlocked (on the main thread, by the stream's last callback) and the
     * container's stream job has returned (on its IO thread, just after handing that callback on).
     */
    private fun replyEnded() = !AiFlow.replying() && !ImeManager.AIContainer.autoType.replying

    @Test
    fun emptyInputLoginAndMembershipGates() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server) {
            // A members-only tone on this account's keyboard, as the app's role editor saves it.
            runBlocking { RetrofitUtil.apiService.postMyKeyboard(mapOf("my_keyboard_id[0]" to "1_1", "my_keyboard_id[1]" to "5_1")) }
        }
        assertTrue(ime.waitFor { ime.tone("热烈深情") != null })

        // Nothing pasted: a hint, and the grid stays usable.
        // The tone list is fetched twice and the second answer redraws the grid: a tap landing meanwhile is lost,
        // and the user taps again.
        ime.tapTone("高情商")
        assertTrue(ime.waitFor { ShadowToast.getTextOfLatestToast() == "请粘贴TA的话" || run { ime.waitFor(600) { false }; ime.tapTone("高情商"); false } })
        assertTrue(!AiFlow.replying() && ime.text.isEmpty())

        // The channel needs a login for AI: a guest gets the login panel, nothing is asked.
        host.clip("周末一起看电影吗")
        assertTrue(ime.waitFor { ime.input() == "周末一起看电影吗" })
        MMKVUtil.saveAINeedLogin(true)
        ime.tapTone("高情商")
        assertTrue(AiFlow.panel() is LoginContainer)
        assertTrue(!AiFlow.replying() && ime.text.isEmpty())
        ImeManager.hiddenLoginLayout()

        // A members-only tone: the server refuses (10001), its reason is shown with the purchase panel.
        MMKVUtil.saveAINeedLogin(false)
        ime.tapTone("热烈深情")
        assertTrue(ime.waitFor { replyEnded() && AiFlow.panel() is PurchasingContainer })
        assertEquals("「热烈深情」为会员专属，开通会员即可使用", ShadowToast.getTextOfLatestToast())
        assertTrue(ime.text.isEmpty())
    }

    @Test
    fun guideRoleAnswersAfterLogin() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server) {
            // The guide's role (its tag 恋爱中) goes first on the guest's keyboard, as the role generating page saves it;
            // then the guest logs in by SMS and becomes a new account.
            val guide = "{\"pid\":\"701\",\"gander\":0,\"form\":1}".toRequestBody("application/json".toMediaType())
            runBlocking { RetrofitUtil.apiService.preToKeyboard(guide) }
            host.settle(); host.start(android.content.Intent(host.app, LoginActivity::class.java))
            host.loginBySms("13800005151")
        }
        host.clip("周末一起看电影吗")
        assertTrue(ime.waitFor { ime.input() == "周末一起看电影吗" && ime.labelsViews().firstOrNull()?.text?.endsWith("恋爱中") == true })
        // the account's keyboard has the guest's role: its first tone answers (tapped as a person does, a moment
        // after the grid shows: the keyboard sets the grid's tones again 500 ms after it builds it)
        ime.settle(1000)
        ime.tapTone("恋爱中")
        assertTrue(ime.waitFor { replyEnded() && ime.text.isNotEmpty() })
    }
}
