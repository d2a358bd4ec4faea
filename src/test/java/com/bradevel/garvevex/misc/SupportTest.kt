package com.bradevel.garvevex.misc

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.FeedbackActivity
import com.bradevel.garvevex.activity.MineActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    /** J58: Mine (logged in by phone) -> feedback; an empty text is refused, a written one is sent and the page closes. */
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
     * J58 with screenshots: the add tile asks for the photo permission, the user allows, the app opens the picture
     * selector; the user picks two photos of the media store, which the selector hands to the app's compress engine
     * and then, compressed, to the app's result listener. The feedback goes up with both pictures uploaded.
     */
    @Test
    fun feedbackIsSentWithItsPicturesUploaded() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        MiscFlow.toMineLoggedIn(host, "13900005802")
        host.click("layout_feedback")
        val page = MiscFlow.waitFor(host) { host.current as? FeedbackActivity }
        val grid = host.view("picRlv") as androidx.recyclerview.widget.RecyclerView
        fun tile(i: Int) = MiscFlow.waitFor(host) { grid.findViewHolderForAdapterPosition(i)?.itemView }
        tile(0).performClick()                                        // the add tile: no photo permission yet
        val ask = org.robolectric.Shadows.shadowOf(page).lastRequestedPermission
        assertEquals(998, ask.requestCode)
        assertEquals(listOf(android.Manifest.permission.READ_MEDIA_IMAGES), ask.requestedPermissions.toList())
        org.robolectric.Shadows.shadowOf(host.app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        page.onRequestPermissionsResult(998, ask.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        val selector = MiscFlow.waitStarted(host) { it.component?.className == com.luck.picture.lib.basic.PictureSelectorSupporterActivity::class.java.name }
        assertTrue(selector != null)
        val config = com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig
        assertEquals(4, config.maxSelectNum)

        // The media store holds two photos; the user picks both.
        PhotoLibrary.photos.clear()
        PhotoLibrary.photos += listOf(PhotoLibrary.photo(host.app.cacheDir, 720, 1280, 1), PhotoLibrary.photo(host.app.cacheDir, 1080, 1920, 2))
        org.robolectric.Robolectric.setupContentProvider(PhotoLibrary::class.java, "media")
        val picked = PhotoLibrary.photos.mapIndexed { i, f ->
            val uri = PhotoLibrary.uri(i + 1)
            org.robolectric.Shadows.shadowOf(host.app.contentResolver).registerInputStreamSupplier(uri) { f.inputStream() }
            com.luck.picture.lib.entity.LocalMedia().apply {
                id = i + 1L; path = uri.toString(); realPath = f.path; fileName = f.name; mimeType = "image/jpeg"
                width = if (i == 0) 720 else 1080; height = if (i == 0) 1280 else 1920; size = f.length()
            }
        }
        // The selector hands the picked pictures' uris to the app's compress engine and takes back, per uri, the file it
        // made; the pictures then go to the app's result listener.
        val calls = java.util.Collections.synchronizedList(mutableListOf<Pair<String?, String?>>())
        config.compressFileEngine.onStartCompress(page, ArrayList(picked.map { android.net.Uri.parse(it.path) })) { source, out ->
            calls += source to out
        }
        val end = System.currentTimeMillis() + 60000
        while (calls.size < 2 && System.currentTimeMillis() < end) { host.settle(100); Thread.sleep(30) }
        check(calls.size == 2) { "compress answers: $calls" }
        val compressed = calls.associate { (k, v) -> k to (v ?: "") }
        picked.forEach { m ->
            m.compressPath = compressed[m.path] ?: error("no compressed file for ${m.path}: $compressed")
            m.isCompressed = m.compressPath.isNotEmpty()
        }
        assertTrue(picked.all { it.isCompressed && java.io.File(it.compressPath).isFile && java.io.File(it.compressPath).length() in 1 until java.io.File(it.realPath).length() })
        config.onResultCallListener.onResult(ArrayList(picked))
        host.settle()
        assertEquals(3, grid.adapter!!.itemCount)                     // two pictures before the add tile
        val count = tile(2).findViewById<android.widget.TextView>(host.app.resources.getIdentifier("countTv", "id", host.app.packageName))
        assertEquals("(2/4)", count.text.toString())

        host.type("et_input", "截图里的键盘按键错位")
        host.click("btn_sub")
        MiscFlow.waitFor(host, 60000) { (host.current as? MineActivity)?.takeIf { page.isFinishing } }
        assertEquals("提交成功", MiscFlow.toast())
        val sent = BackendServer.feedbacks().single { it["content"] == "截图里的键盘按键错位" }
        assertEquals(4, sent["type"])
        @Suppress("UNCHECKED_CAST") val images = sent["images"] as List<String>
        assertEquals(2, images.size)
        // The app puts each new picture first: the second pick goes up first. The server keeps the compressed bytes.
        assertEquals(picked.reversed().map { java.io.File(it.compressPath).readBytes().toList() }, images.map { BackendServer.storedObject(it)!!.toList() })
    }

    /** J59: Mine -> online customer service asks WeChat for the customer-service chat, and is counted. */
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
