package com.bradevel.garvevex.misc

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.PhoneDataDir
import com.bradevel.garvevex.activity.FeedbackActivity
import com.bradevel.garvevex.activity.MineActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneDataDir::class])   // the app's data folder where a phone has it (the selector's compressed pictures)
class SupportTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    /** Mine (logged in by phone) -> feedback; an empty text is refused, a written one is sent and the page closes. */
    @Test
    fun feedbackIsSentOnlyWithText() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        MiscFlow.toMineLoggedIn(host, "13900005801")
        host.click("layout_feedback")
        val page = MiscFlow.waitFor(host) { host.current as? FeedbackActivity }
        host.click("btn_sub")
        assertEquals("请输入您的问题或意见", MiscFlow.toast())
        assertTrue(host.current === page)

        host.type("et_input", "键盘偶尔没有反应")
        host.click("btn_sub")
        MiscFlow.waitFor(host) { (host.current as? MineActivity)?.takeIf { page.isFinishing } }
        assertEquals("提交成功", MiscFlow.toast())
    }

    /**
     * With screenshots: the add tile asks for the photo permission, the user allows, the app opens the picture
     * selector on the media store's two photos; the user ticks both and taps complete: the selector hands them to the
     * app's compress engine and takes back, per picture, the compressed file in the app's cache, then gives the app
     * the pictures. The feedback goes up with both pictures uploaded.
     */
    @Test @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // the cells' real pixels
    fun feedbackIsSentWithItsPicturesUploaded() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        MiscFlow.toMineLoggedIn(host, "13900005802")
        host.click("layout_feedback")
        val page = MiscFlow.waitFor(host) { host.current as? FeedbackActivity }
        // The media store holds two photos.
        PhotoLibrary.fill(host.app, listOf(PhotoLibrary.photo(host.app.cacheDir, 720, 1280, 1), PhotoLibrary.photo(host.app.cacheDir, 1080, 1920, 2)))
        val grid = host.view("picRlv") as androidx.recyclerview.widget.RecyclerView
        fun tile(i: Int) = MiscFlow.waitFor(host) { grid.findViewHolderForAdapterPosition(i)?.itemView }
        tile(0).performClick()                                        // the add tile: no photo permission yet
        val ask = org.robolectric.Shadows.shadowOf(page).lastRequestedPermission
        assertEquals(998, ask.requestCode)
        assertEquals(listOf(android.Manifest.permission.READ_MEDIA_IMAGES), ask.requestedPermissions.toList())
        org.robolectric.Shadows.shadowOf(host.app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        page.onRequestPermissionsResult(998, ask.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        MiscFlow.waitFor(host) { host.current as? com.luck.picture.lib.basic.PictureSelectorSupporterActivity }
        assertEquals(4, com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig.maxSelectNum)

        // The user ticks both photos and completes.
        val album = host.view("recycler") as androidx.recyclerview.widget.RecyclerView
        MiscFlow.waitFor(host) { album.adapter?.itemCount?.takeIf { it == 2 } }
        // each cell shows its own picture (Glide's thumbnail of it)
        fun pic(i: Int) = MiscFlow.waitFor(host) { (album.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<android.widget.ImageView>(
            host.app.resources.getIdentifier("ivPicture", "id", host.app.packageName))?.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap }
        assertTrue(!pic(0).sameAs(pic(1)))
        for (i in 0..1) MiscFlow.waitFor(host) { album.findViewHolderForAdapterPosition(i)?.itemView }
            .findViewById<android.view.View>(host.app.resources.getIdentifier("btnCheck", "id", host.app.packageName)).performClick()
        host.click("ps_complete_select")
        MiscFlow.waitFor(host, 60000) { (host.current as? FeedbackActivity)?.takeIf { grid.adapter!!.itemCount == 3 } }
        val count = tile(2).findViewById<android.widget.TextView>(host.app.resources.getIdentifier("countTv", "id", host.app.packageName))
        assertEquals("(2/4)", count.text.toString())
        // Each picture is the compressed file the engine made in the app's cache.
        val files = page.picList.filter { it.itemType == 2 }.map { java.io.File(it.path) }
        assertEquals(2, files.size)
        // (the app puts each new picture first: the second pick comes first)
        assertTrue(files.zip(PhotoLibrary.photos.reversed()).all { (c, o) -> c.isFile && c.parentFile == host.app.cacheDir && c.length() in 1 until o.length() })

        host.type("et_input", "截图里的键盘按键错位")
        host.click("btn_sub")
        MiscFlow.waitFor(host, 60000) { (host.current as? MineActivity)?.takeIf { page.isFinishing } }
        assertEquals("提交成功", MiscFlow.toast())
        val sent = BackendServer.feedbacks().single { it["content"] == "截图里的键盘按键错位" }
        assertEquals(4, sent["type"])
        @Suppress("UNCHECKED_CAST") val images = sent["images"] as List<String>
        // The server keeps the compressed bytes, in the page's order.
        assertEquals(files.map { it.readBytes().toList() }, images.map { BackendServer.storedObject(it)!!.toList() })
    }

    /** Mine -> online customer service asks WeChat for the customer-service chat, and is counted. */
    @Test
    fun contactCustomerServiceReportsTheClick() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        MiscFlow.toMine(host)
        host.click("layout_contactus_wx")
        MiscFlow.waitFor(host) { BackendServer.telemetry().lastOrNull { it.endsWith("event lk_me_qtcz") } }
    }
}
