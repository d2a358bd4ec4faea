/*
 * Robolectric tests that drive the app through an AppHost against a BackendServer and check the
 * keyboard base profile, the avatar upload, the intimacy level and the keyboard skin. Most tests
 * start a fresh AppHost, reach the main screen through SetupFlow and log in by SMS with a phone of
 * their own. They then click views by id and poll with SetupFlow.until until the expected screen,
 * text or toast appears. One server lives in the companion object and is shared by the class; the
 * test that needs a guest with no guide starts and stops its own. Assertions check both what the
 * screen shows and what UserManager holds locally.
 */
package com.bradevel.garvevex.setup

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.activity.IntimacyChangeActivity
import com.bradevel.garvevex.activity.KeyboardBasePresetActivity
import com.bradevel.garvevex.activity.KeyboardThemeManagerActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.dialog.KeyboardBasePresetEditDialog
import com.bradevel.garvevex.dialog.MyAppNamesDialog
import com.bradevel.garvevex.fragment.guide.GuideGenderFragment
import com.bradevel.garvevex.utils.UserManager
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ai.AiFlow
import com.garvevex.ime.theme.ThemeManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** Keyboard base profile, intimacy level, keyboard skin. */
@RunWith(RobolectricTestRunner::class)
class KeyboardProfileTest {
    companion object {
        private val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * Reads a view's text by id as a String; the cast fails if the id belongs to a view that is
     * not a TextView.
     */
    private fun text(host: AppHost, id: String) = (host.view(id) as TextView).text.toString()

    /**
     * Works in a fixed order on one preset page: my names in one dialog, then the chat style in a
     * second dialog, then the gender in the shared editor; the final check reads the names back
     * from the local profile.
     */
    @Test
    fun baseProfileNamesChatStyleAndGender() {
        val host = AppHost()
        SetupFlow.toMainGuided(host, server) // the guide asked for the user's gender and birthday
        host.click("mineIv"); host.settle(300)
        host.loginBySms("13800004444")
        assertTrue(SetupFlow.until(host) { host.current is MineActivity })
        host.click("layout_keyboard_base_preset")
        assertTrue(SetupFlow.until(host) { host.current is KeyboardBasePresetActivity })
        // Both dialogs are looked up among this activity's fragments, so the manager is taken once
        // and reused.
        val fm = (host.current as FragmentActivity).supportFragmentManager
        // my names: added in the dialog, saved to the profile at once
        host.click("layout_my_names")
        // The dialog shown by the click just above is taken from the fragments; first() throws if
        // it was not added.
        val names = fm.fragments.filterIsInstance<MyAppNamesDialog>().first().requireView()
        // Types a name and taps add, then settles so the save and its toast have happened before
        // the caller asserts.
        fun add(name: String) {
            names.findViewById<EditText>(R.id.inputText).setText(name)
            names.findViewById<View>(R.id.addButton).performClick(); host.settle()
        }
        add("小王")
        assertTrue(SetupFlow.until(host) { text(host, "tv_my_names") == "小王" && SetupFlow.toastText() == "资料已更新" })
        // A second add of the same name must produce the duplicate-name toast instead of the
        // update toast.
        add("小王")
        assertEquals("已添加过该昵称", SetupFlow.toastText())
        add("阿王")
        // Names are shown in the order added, joined with the ideographic comma.
        assertTrue(SetupFlow.until(host) { text(host, "tv_my_names") == "小王、阿王" })
        names.findViewById<View>(R.id.closeButton).performClick(); host.settle()
        // chat style: picking one closes the dialog and saves it
        host.click("layout_chat_style")
        val style = fm.fragments.filterIsInstance<KeyboardBasePresetEditDialog>().first().requireView()
        // The second option (index 1) is taken and its label read before the click, so the check
        // compares with whatever the option shows.
        val option = style.findViewById<ViewGroup>(R.id.optionsContainer).getChildAt(1)
        val label = option.findViewById<TextView>(R.id.optionText).text.toString()
        option.performClick()
        assertTrue(SetupFlow.until(host) { text(host, "tv_chat_style") == label })
        // gender: the shared editor opens on the gender page and hands the choice back
        host.click("layout_gender")
        assertTrue(SetupFlow.until(host) { host.current is AddChatRoleActivity })
        // The current value decides the tap, so the gender always changes: 0 leads to layout_boy,
        // which must show R.string.male and store 1; any other value leads to layout_girl, showing
        // R.string.female and storing 0.
        val was = UserManager.getCurrentUser()?.accountBean?.gander ?: 0
        val gender = SetupFlow.page<GuideGenderFragment>(host).requireView()
        gender.findViewById<View>(if (was == 0) R.id.layout_boy else R.id.layout_girl).performClick()
        gender.findViewById<View>(R.id.btn_next).performClick()
        assertTrue(SetupFlow.until(host, results = true) { host.current is KeyboardBasePresetActivity })
        val want = host.app.getString(if (was == 0) R.string.male else R.string.female)
        assertTrue(SetupFlow.until(host) { text(host, "tv_gender") == want })
        assertEquals(if (was == 0) 1 else 0, UserManager.getCurrentUser()?.accountBean?.gander)
        // the local profile keeps what the backend accepted
        assertEquals(listOf("小王", "阿王"), UserManager.getCurrentUser()?.userInfo?.mynames?.toList())
    }

    /** Avatar: the picture picked in the album is cropped square, uploaded and saved to the profile. */
    @Test
    fun avatarPickedCroppedAndUploaded() {
        val host = AppHost()
        SetupFlow.toMainGuided(host, server)
        host.click("mineIv"); host.settle(300)
        host.loginBySms("13800004446")
        assertTrue(SetupFlow.until(host) { host.current is MineActivity })
        host.click("layout_keyboard_base_preset")
        assertTrue(SetupFlow.until(host) { host.current is KeyboardBasePresetActivity })
        // Called before the click on user_head, so the album holds a picture when the picker
        // opens.
        host.album(1)
        host.click("user_head")
        // Polls until btnCheck exists; runCatching turns the failing lookup into false while the
        // picker is not yet on screen.
        assertTrue(SetupFlow.until(host) { runCatching { host.view("btnCheck") }.isSuccess })
        host.handResults = true // the crop screen hands its result back to the picker
        host.click("btnCheck"); host.click("ps_complete_select")
        assertTrue(SetupFlow.until(host) { SetupFlow.toastText() == "资料已更新" })
        // The avatar URL must be set once the update toast has shown; !! fails the test if it is
        // null.
        val url = UserManager.getCurrentUser()?.userInfo?.avatarUrlV2!!
        // Fetches the uploaded bytes from the backend by URL and decodes them to read the
        // picture's size; a square crop gives equal sides, e.g. 300 to 300.
        val size = BackendServer.storedObject(url)!!.let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }.run { width to height }
        assertEquals(size.first, size.second)
    }

    @Test
    fun baseProfileOfAnAccountWithoutBirthday() {
        // Logs in, signs out from the settings page and logs in again with a second phone through
        // the preset page, then checks the fields a missing birthday and empty names leave.
        val host = AppHost()
        val backend = BackendServer.start() // new to this phone: its guest has done no guide (the class's has)
        SetupFlow.toMain(host, backend) // the guide is decided once a phone: a later account saves no birthday
        host.click("mineIv")
        host.loginBySms("13800004447")
        host.click("tv_name")
        assertTrue(SetupFlow.until(host) { host.current is com.bradevel.garvevex.activity.SettingActivity })
        // Signing out returns to the mine page as a guest, so the preset row below first asks for
        // a login.
        host.click("btn_sign_out")
        assertTrue(SetupFlow.until(host) { host.current is MineActivity && !UserManager.isLogin() })
        host.click("layout_keyboard_base_preset")
        host.loginBySms("13800004448")
        assertTrue(SetupFlow.until(host) { host.current is KeyboardBasePresetActivity })
        // With no birthday saved, the age field shows 0 followed by a comma.
        assertEquals("0,", text(host, "tv_age"))
        assertEquals("未设置", text(host, "tv_my_names"))
        backend.stop()
    }

    @Test
    fun intimacyLevel() {
        // Opens the intimacy page from the wave on the main screen, drags the ruler and checks the
        // new level on the account and on the main screen.
        val host = AppHost()
        SetupFlow.toMain(host, server)
        host.click("wave_view")
        SetupFlow.loginIfAsked(host, "13800004445")
        assertTrue(SetupFlow.until(host) { host.current is IntimacyChangeActivity })
        // The level before the drag is the baseline for the comparison below.
        val before = (host.view("rule_view") as com.bradevel.garvevex.view.RuleView).getCurrentValue().toInt()
        // drag the ruler to the left: the level goes up
        val ruler = host.view("rule_view")
        // A synthetic drag: DOWN at the ruler's centre, MOVEs 60 and 120 px to the left 20 ms
        // apart, and UP at the last point.
        val t = SystemClock.uptimeMillis()
        val y = ruler.height / 2f
        val x = ruler.width / 2f
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 60, y, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x - 120, y, 0))
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 120, y, 0))
        // Lets the ruler settle after the UP before its value is read.
        host.settle()
        val level = (host.view("rule_view") as com.bradevel.garvevex.view.RuleView).getCurrentValue().toInt()
        assertTrue("$before -> $level", level > before)
        assertTrue(text(host, "tv_desc").isNotEmpty())
        host.view("btn_done").performClick()
        assertTrue(SetupFlow.until(host, results = true) { host.current is MainActivity })
        // Tapping done must store exactly the level the ruler showed on the account.
        assertEquals(level, UserManager.currentUser?.accountBean?.intimacy)
        assertTrue(SetupFlow.until(host) { text(host, "tv_intimacy").contains("$level") })
    }

    @Test
    fun keyboardSkin() {
        // Records the keyboard's background first, picks a theme that differs from the current
        // one, and checks the next keyboard shows a different bitmap background.
        val host = AppHost()
        SetupFlow.toMain(host, server)
        // the keyboard was shown before: its root was built with the default background
        AiFlow.freshKeyboard()
        // Shows and hides the keyboard once so its binding exists and the background seen before
        // any skin can be kept as a baseline.
        ImeHost.show(ImeHost.fieldActivity()).hide()
        val shownBefore = ImeManager.mBinding.layoutMain.background
        host.click("layout_theme")
        SetupFlow.loginIfAsked(host, "13800004446")
        assertTrue(SetupFlow.until(host) { host.current is KeyboardThemeManagerActivity })
        val list = host.view("rlv_list") as RecyclerView
        assertTrue(SetupFlow.until(host) { (list.adapter?.itemCount ?: 0) > 1 })
        @Suppress("UNCHECKED_CAST")
        val themes = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<com.garvevex.ime.theme.ImeTheme, *>).data
        // Skips id 0 and the theme already in use, so the click is a real change; indexOfFirst
        // gives -1 when none fits, and the row lookup below then fails.
        val pos = themes.indexOfFirst { it.id != 0 && it.id != ThemeManager.themeId }
        // The row is scrolled into view first, because findViewHolderForAdapterPosition returns
        // null for a position with no bound holder.
        list.scrollToPosition(pos); host.settle(100)
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // the skin's images are fetched first, then it is applied and saved
        assertTrue(SetupFlow.until(host) { SetupFlow.toastText() == "更换皮肤成功" })
        // The choice must be both applied to ThemeManager and saved on the account.
        assertEquals(themes[pos].id, ThemeManager.themeId)
        assertEquals(themes[pos].id, UserManager.currentUser?.accountBean?.skinId)
        // the next keyboard shows the skin's picture behind its keys
        ImeHost.show(ImeHost.fieldActivity())
        assertTrue(SetupFlow.until(host) {
            // The background is compared by identity with the earlier one, so only a newly set
            // bitmap passes.
            ImeManager.mBinding.layoutMain.background.let { it is android.graphics.drawable.BitmapDrawable && it !== shownBefore }
        })
    }
}
