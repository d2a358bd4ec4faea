/*
 * Renders a chat transcript off-screen into a bitmap and writes that bitmap to a JPEG in the app
 * cache. render inflates the share layout, fills in the header, and asks the caller's factory for
 * one view per message. It then measures and lays out the tree by hand at a fixed width, and draws
 * it scaled onto a bitmap. saveToCache re-encodes the bitmap at falling quality until it fits the
 * byte limit.
 */
package com.bradevel.garvevex.data.chatanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bradevel.garvevex.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.roundToInt

object ShareChatImageRenderer {

    private const val BACKGROUND_COLOR = 0xFFEEF0FF.toInt()
    private const val MAX_PIXELS = 12_000_000L
    private const val MAX_FILE_BYTES = 20L * 1024L * 1024L

    fun render(
        context: Context,
        payload: ShareChatPayload,
        itemFactory: (ViewGroup, Int) -> View
    ): Bitmap {
        val container = FrameLayout(context)
        // Inflating against a throwaway FrameLayout without attaching gives root layout params
        // from that parent; the view is never shown on screen.
        val root = LayoutInflater.from(context).inflate(
            R.layout.layout_share_chat_image,
            container,
            false
        )
        root.findViewById<TextView>(R.id.shareImageUserName).text =
            payload.chatUserName
        bindHeaderTime(
            root.findViewById(R.id.shareImageTime),
            payload.messages,
            payload.refineTimeLabels
        )
        val messageContainer = root.findViewById<LinearLayout>(
            R.id.shareImageMessageContainer
        )
        // The factory gets only the index, so it must read the message from the same list itself;
        // views are added in list order.
        payload.messages.forEachIndexed { index, _ ->
            messageContainer.addView(itemFactory(messageContainer, index))
        }

        val horizontalPadding = root.paddingLeft + root.paddingRight
        // A positive contentWidthPx is the width without padding; otherwise the screen width less
        // padding is used, and the padding is then added back in both cases.
        val targetWidth = (payload.contentWidthPx.takeIf { it > 0 }
            ?: (context.resources.displayMetrics.widthPixels - horizontalPadding)) +
            horizontalPadding
        // An unspecified height lets the view grow to fit every message, and coerceAtLeast keeps
        // an empty layout from yielding a zero-sized bitmap.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = root.measuredHeight.coerceAtLeast(1)
        root.layout(0, 0, targetWidth, targetHeight)

        // Shrink to the screen width and keep the bitmap under the pixel budget.
        val screenWidth = context.resources.displayMetrics.widthPixels
        var scale = if (targetWidth > screenWidth) screenWidth.toFloat() / targetWidth.toFloat() else 1f
        val totalPixels = targetWidth.toLong() * targetHeight.toLong()
        if (totalPixels > MAX_PIXELS) {
            // The square root shrinks both sides so the area fits: 1080 by 20000 is 21.6M pixels,
            // and a scale of about 0.745 gives roughly 805 by 14907.
            scale = minOf(scale, kotlin.math.sqrt(MAX_PIXELS.toDouble() / totalPixels.toDouble()).toFloat())
        }

        val bitmapWidth = (targetWidth * scale).roundToInt().coerceAtLeast(1)
        val bitmapHeight = (targetHeight * scale).roundToInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(BACKGROUND_COLOR)
            // The layout stays at full size, and the canvas scale shrinks it into the smaller
            // bitmap after the background fill.
            scale(scale, scale)
            root.draw(this)
        }
        return bitmap
    }

    private fun bindHeaderTime(
        view: TextView,
        messages: List<ChatAnalysisMessage>,
        refineTimeLabels: Boolean
    ) {
        // The first message with a non-blank time wins, with surrounding whitespace dropped.
        val sentAt = messages.firstNotNullOfOrNull { message ->
            message.sentAt
                ?.trim()
                ?.takeIf { value -> value.isNotEmpty() }
        }
            .orEmpty()
        if (sentAt.isEmpty()) {
            view.visibility = View.GONE
            return
        }
        val label = ChatAnalysisTimeLabel.parse(sentAt)
        // The raw string is shown when parsing fails or refinement is off.
        view.text = if (label != null && refineTimeLabels) {
            ChatAnalysisTimeLabel.format(label)
        } else {
            sentAt
        }
        view.visibility = View.VISIBLE
    }

    @Throws(FileNotFoundException::class)
    fun saveToCache(context: Context, bitmap: Bitmap): File {
        val directory = File(context.cacheDir, "share_chat")
        directory.mkdirs()
        val file = File(directory, "share_chat_${System.currentTimeMillis()}.jpg")
        // Lower the JPEG quality step by step until the file fits the size limit.
        var quality = 99
        do {
            // Each pass truncates and rewrites the same file, trying qualities 99, 91, 83, 75 and
            // 67; after 67 the loop stops and returns the file whatever its size.
            FileOutputStream(file, false).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            }
            quality -= 8
        } while (file.length() > MAX_FILE_BYTES && quality >= 60)
        return file
    }
}
