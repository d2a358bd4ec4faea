package com.bradevel.garvevex.chat

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.dialog.ShareChatDialog
import com.bradevel.garvevex.vip.latestToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** Share an analysis as a long image from its result screen. */
@RunWith(RobolectricTestRunner::class)
class ChatAnalysisShareTest {

    @Test
    fun resultIsSharedAsLongImage() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            ChatFlow.loggedInChatTab(host)
            ChatFlow.pasteChat(host, "小美：今天加班到好晚，好累啊\n我：辛苦了，早点休息吧\n小美：嗯嗯，周末想去看电影\n我：好呀一起去")
            ChatFlow.answerUntilDetail(host)
            host.click("shareButton")
            val dialog = ChatFlow.waitFor(host) { ChatFlow.dialog<ShareChatDialog>(host) }
            // Resolves the id by name in the app's package and searches only the dialog's own view
            // tree, not the activity behind it.
            fun view(name: String): View = dialog.requireView().findViewById(host.app.resources.getIdentifier(name, "id", host.app.packageName))
            // the long image is drawn off screen and written to the cache; then the hint gives way to the preview
            val t0 = System.currentTimeMillis()
            // Drawing the long image off screen can be slow, so this wait allows 60 s instead of
            // the default 40 s.
            ChatFlow.waitFor(host, 60000) { view("sharePreviewHint").takeIf { it.visibility == View.GONE } }
            println("render took ${System.currentTimeMillis() - t0} ms")
            // single() fails on an empty or a crowded cache folder, so exactly one render per
            // dialog is expected.
            val image = host.app.cacheDir.resolve("share_chat").listFiles()!!.single()
            val bytes = image.readBytes()
            // A real encoded picture: more than 1000 bytes and opening with 0xFF 0xD8, the JPEG
            // start-of-image marker.
            assertTrue(bytes.size > 1000 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte())

            view("shareWechatButton").performClick()                 // WeChat is not installed on this device
            host.settle()
            assertEquals("当前手机未安装微信App", latestToast())

            view("shareMoreButton").performClick()                    // the system share sheet with the image
            // Peek leaves the start in the queue rather than taking it.
            val chooser = shadowOf(host.app).peekNextStartedActivity()
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            assertEquals("com.fd.lovekeyboard.fileprovider", shared.authority)
            host.settle()

            // saved to the album: a new MediaStore picture holding the image's bytes
            Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
            FakeMediaStore.photos.clear()
            val saved = ByteArrayOutputStream()
            // Cleared photos make FakeMediaStore.insert return .../1 (size 0 + 1), so the app's
            // write lands in saved.
            shadowOf(host.app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved)
            view("saveImageButton").performClick()
            // Waiting for either toast turns a failed save into an assertion mismatch rather than
            // a timeout.
            ChatFlow.waitFor(host) { latestToast()?.takeIf { it == "已保存到相册" || it == "保存失败，请重试" } }
            assertEquals("已保存到相册", latestToast())
            assertTrue(bytes.contentEquals(saved.toByteArray()))
        } finally { server.stop() }
    }
}
