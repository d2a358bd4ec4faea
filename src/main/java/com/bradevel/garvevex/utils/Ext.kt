/*
 * Holds Kotlin extension helpers for views and strings. They widen a ViewPager2's touch slop by
 * reflection, load asset WebP images into a Fresco SimpleDraweeView or a plain ImageView, parse a
 * date-time string to epoch millis and take the first code point as an avatar placeholder.
 * playWebp builds its image request through getImageRequest, which limits decoding to the view's
 * max size when both limits are set.
 */
package com.bradevel.garvevex.utils

import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.text.SimpleDateFormat

/**
 * Reaches ViewPager2's private inner RecyclerView and multiplies its touch slop, so a slop of 8 px
 * with factor 2 becomes 16 px and a drag must travel farther before paging starts; any reflection
 * failure is only printed.
 */
fun ViewPager2.reduceDragSensitivity(factor: Int = 2) {
    try {
        val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        field.isAccessible = true
        val recyclerView = field.get(this) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true

        val touchSlop = touchSlopField.get(recyclerView) as Int
        touchSlopField.set(recyclerView, touchSlop * factor)   // 增大滑动阈值，降低灵敏度
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 播放 Webp 动画图
 */
fun SimpleDraweeView.playWebp(drawable: String, autoPlay:Boolean = false) {
    try {
        //uri的schema为asset。
        val uri = Uri.Builder().scheme("asset").path(drawable).build()
        // With autoPlay left false, Fresco loads the animated image but does not start the
        // animation by itself.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(autoPlay)
            .setImageRequest(getImageRequest(uri,this))
            .build()
        setController(controller)
    } catch (e: Throwable) {
        // 加载失败时忽略
    }
}

/**
 * 加载 assets 里的 WebP 动图（API 28+ 走 ImageDecoder 原生动画，无限循环），
 * 返回 Drawable，加载失败返回 null。
 * API < 28 降级为第一帧静图。
 */
fun ImageView.playWebpAsset(assetName: String, autoPlay: Boolean = false, targetSizeDp: Int = 50): Drawable? {
    var drawable: Drawable? = null
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        runCatching {
            val density = resources.displayMetrics.density
            // For example, 50 dp on a 3.0-density screen decodes at 150 by 150 px, and
            // coerceAtLeast keeps a zero or tiny size at 1 px.
            val targetPx = (targetSizeDp * density).toInt().coerceAtLeast(1)
            val source = ImageDecoder.createSource(context.assets, assetName)
            drawable = ImageDecoder.decodeDrawable(source) { decoder, _, _ ->
                decoder.setTargetSize(targetPx, targetPx)
            }.also {
                // The decoded drawable is only an AnimatedImageDrawable for animated sources, so
                // it is made to loop forever, while still images pass through unchanged.
                if (it is AnimatedImageDrawable) it.repeatCount = AnimatedImageDrawable.REPEAT_INFINITE
            }
        }
    } else {
        runCatching {
            context.assets.open(assetName).use { stream ->
                BitmapFactory.decodeStream(stream)?.let {
                    drawable = BitmapDrawable(resources, it)
                }
            }
        }
    }

    // Only a successfully decoded drawable is set on the view, and a BitmapDrawable is not
    // Animatable, so autoPlay has no effect on the pre-28 path.
    drawable?.let {
        setImageDrawable(it)
        if (autoPlay) (it as? Animatable)?.start()
    }
    return drawable
}

fun getImageRequest(uri: Uri?, simpleDraweeView: SimpleDraweeView):ImageRequest{
    var width = simpleDraweeView.getMaxWidth()
    var height = simpleDraweeView.getMaxHeight()
    var builder = ImageRequestBuilder.newBuilderWithSource(uri)
    // Resize hints are added only when both limits are positive; otherwise the request carries no
    // ResizeOptions.
    if (width > 0 && height > 0) {
        val resizeOptions = ResizeOptions(width, height)
        builder.setResizeOptions(resizeOptions)
    }
    return builder.build()
}


fun String.timeToMillis(): Long{
    // Parses in the device's default time zone and locale, and input missing the time part throws
    // ParseException instead of returning a value.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this).time
}

/**
 * 把字符串首字符作为头像占位字。
 * - 用 codePointAt + Character.charCount，正确处理 4 字节 emoji / 增补平面 CJK（如 𠀀），不会切半 surrogate。
 * - trim 后为空（如纯空格）回退 [fallback]。
 */
fun String.initialChar(fallback: String = "聊"): String {
    val s = this.trim()
    if (s.isEmpty()) return fallback
    // For example, "  hi" trims to "hi" and yields "h".
    val cp = s.codePointAt(0)
    return s.substring(0, Character.charCount(cp))
}
