/*
 * Builds a long-image snapshot of a chat payload inside a bottom sheet and lets the user send it
 * to WeChat, share it through the system chooser or copy it into the gallery. The caller must set
 * the payload with withPayload before the view is created, otherwise renderPreview dismisses the
 * sheet. renderPreview loads avatars off the main thread, renders the bitmap through the adapter's
 * export views, writes it to a cache file and stores it in imageFile, then sizes the preview to
 * it. Every share and save action goes through requireImageFile, so nothing runs until that file
 * exists.
 */
package com.bradevel.garvevex.dialog

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bradevel.garvevex.adapter.ChatAnalysisMessageAdapter
import com.bradevel.garvevex.data.chatanalysis.ShareChatImageRenderer
import com.bradevel.garvevex.data.chatanalysis.ShareChatPayload
import com.bradevel.garvevex.databinding.DialogShareChatBinding
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.DefaultAvatar
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 底部弹层展示长图预览，并支持分享给微信、朋友圈、系统分享以及保存到相册。
 */
class ShareChatDialog : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the getter below throws outside that
     * window, so async code uses _binding with safe calls instead.
     */
    private var _binding: DialogShareChatBinding? = null
    private val binding get() = _binding!!

    /**
     * Plain field set by withPayload and not saved in the Bundle.
     */
    private var payload: ShareChatPayload? = null
    /**
     * Cached JPEG produced by renderPreview; null until rendering and the cache write both
     * succeed.
     */
    private var imageFile: File? = null
    /**
     * Guards against overlapping gallery copies when the save button is tapped again before the IO
     * work finishes.
     */
    private var isSaving = false
    private var isSharing = false

    /**
     * Returns this so creation and payload assignment can be chained before showing.
     */
    fun withPayload(payload: ShareChatPayload): ShareChatDialog {
        this.payload = payload
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogShareChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The WeChat SDK is initialised with the application before any button can call it.
        WxSdk.init(requireActivity().application)
        binding.shareWechatButton.setOnClickListener { shareToWechat(timeline = false) }
        binding.shareTimelineButton.setOnClickListener { shareToWechat(timeline = true) }
        binding.shareMoreButton.setOnClickListener { shareToSystem() }
        binding.saveImageButton.setOnClickListener { saveToGallery() }
        renderPreview()
    }

    /**
     * Runs once per view creation; the coroutine is tied to the view lifecycle, so closing the
     * sheet cancels rendering.
     */
    private fun renderPreview() {
        val data = payload ?: run {
            dismissAllowingStateLoss()
            return
        }
        // With no messages only the hint text changes; imageFile stays null and the buttons keep
        // showing the still-generating toast.
        if (data.messages.isEmpty()) {
            binding.sharePreviewHint.text = "还没有可以分享的聊天内容"
            return
        }

        val adapter = ChatAnalysisMessageAdapter()
        adapter.submitMessages(
            messages = data.messages,
            otherName = data.chatUserName,
            myAvatarUrl = data.myAvatarUrl,
            otherAvatarUrl = data.otherAvatarUrl,
            refineTimeLabels = data.refineTimeLabels
        )

        binding.sharePreviewHint.text = "正在生成长图…"
        binding.sharePreviewHint.visibility = View.VISIBLE

        viewLifecycleOwner.lifecycleScope.launch {
            val avatarBitmaps = loadExportAvatars(data)
            adapter.setExportAvatars(avatarBitmaps)
            // Suspends 32 ms on the main thread after the avatars are handed to the adapter, so
            // queued main-thread work can run before rendering starts.
            delay(32)

            // The view can be gone after the suspending avatar load; in that case rendering is
            // skipped.
            val sourceView = view ?: return@launch
            val context = sourceView.context
            // Any exception from rendering becomes null and shows the failure hint.
            val bitmap = runCatching {
                ShareChatImageRenderer.render(
                    context = context,
                    payload = data,
                    itemFactory = { parent, type ->
                        adapter.createExportView(parent, type)
                    }
                )
            }.getOrNull()

            if (bitmap == null) {
                _binding?.sharePreviewHint?.text = "长图生成失败，请重试"
                return@launch
            }

            // Width and height are read before recycle, because only the file and these numbers
            // are used afterwards.
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            // Only the disk write runs on IO; rendering above stays on the main thread because it
            // builds views.
            val file = withContext(Dispatchers.IO) {
                runCatching { ShareChatImageRenderer.saveToCache(context, bitmap) }.getOrNull()
            }
            bitmap.recycle()

            if (file == null) {
                _binding?.sharePreviewHint?.text = "长图生成失败，请重试"
                return@launch
            }

            imageFile = file
            showPreview(file, bitmapWidth, bitmapHeight)
        }
    }

    /**
     * Returns bitmaps keyed by trimmed avatar URL, plus one fixed key for the generated default
     * avatar.
     */
    private suspend fun loadExportAvatars(data: ShareChatPayload): Map<String, Bitmap> {
        // Trimming before distinct means " a" and "a" collapse into one load; blank URLs are never
        // requested.
        val urls = listOf(data.myAvatarUrl.trim(), data.otherAvatarUrl.trim())
            .filter { it.isNotBlank() }
            .distinct()
        val appContext = requireContext().applicationContext
        // dp(80) at density 3.0 gives a 240 x 240 px center-cropped bitmap.
        val avatarSize = dp(80)
        val avatarBitmaps = if (urls.isEmpty()) {
            emptyMap()
        } else {
            withContext(Dispatchers.IO) {
                // Failed loads are dropped by mapNotNull, so a URL may simply be missing from the
                // map.
                urls.mapNotNull { url ->
                    runCatching {
                        Glide.with(appContext)
                            .asBitmap()
                            .load(url)
                            .centerCrop()
                            .submit(avatarSize, avatarSize)
                            .get()
                    }.getOrNull()?.let { bitmap -> url to bitmap }
                }.toMap()
            }
        }
        // 本人头像为空时，按当前用户性别加载默认头像
        val defaultMyAvatar = if (data.myAvatarUrl.isBlank()) {
            val defaultAvatarRes = DefaultAvatar.forGender(UserManager.currentUser?.userInfo?.gander)
            // If the default load fails the map is returned without the fixed key.
            runCatching {
                withContext(Dispatchers.IO) {
                    Glide.with(appContext)
                        .asBitmap()
                        .load(defaultAvatarRes)
                        .centerCrop()
                        .submit(avatarSize, avatarSize)
                        .get()
                }
            }.getOrNull()
        } else {
            null
        }
        return if (defaultMyAvatar == null) {
            avatarBitmaps
        } else {
            avatarBitmaps + ("__default_my_avatar__" to defaultMyAvatar)
        }
    }

    /**
     * Scales the preview to the available width while keeping the bitmap's aspect ratio.
     */
    private fun showPreview(file: File, bitmapWidth: Int, bitmapHeight: Int) {
        val imageView = _binding?.sharePreviewImage ?: return
        // Width falls back from parent to the view itself to screen width minus 2 x 62 dp, which
        // is 1080 - 372 = 708 px at density 3.0.
        val parentWidth = (imageView.parent as? View)?.width?.takeIf { it > 0 }
            ?: imageView.width.takeIf { it > 0 }
            ?: (resources.displayMetrics.widthPixels - dp(PREVIEW_SIDE_MARGIN_DP * 2))
        // Example: width 1000 and a 1080 x 5400 bitmap give 1000 * 5400 / 1080 = 5000 px; the
        // result is at least 1.
        val targetHeight = ((parentWidth.toFloat() * bitmapHeight) / bitmapWidth)
            .roundToInt()
            .coerceAtLeast(1)

        imageView.layoutParams = imageView.layoutParams.apply {
            width = parentWidth
            height = targetHeight
        }
        imageView.invalidateOutline()
        // override decodes at the displayed size rather than the full bitmap size.
        Glide.with(this)
            .load(file)
            .override(parentWidth, targetHeight)
            .into(imageView)
        _binding?.sharePreviewHint?.visibility = View.GONE
    }

    private fun shareToWechat(timeline: Boolean) {
        val file = requireImageFile() ?: return
        if (!WxSdk.wxInstalled()) {
            ToastUtil.show("当前手机未安装微信App")
            return
        }
        if (isSharing) return
        isSharing = true
        WxSdk.shareImage(file.absolutePath, timeline)
        isSharing = false
    }

    /**
     * getUriForFile throws if no provider with this authority covers the file; runCatching turns
     * that into the failure toast.
     */
    private fun shareToSystem() {
        val file = requireImageFile() ?: return
        runCatching {
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileprovider",
                file
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Grants the receiving app read access to the content URI for this intent.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, "分享长图"))
        }.onFailure {
            ToastUtil.show("分享失败，请重试")
        }
    }

    private fun saveToGallery() {
        val file = requireImageFile() ?: return
        if (isSaving) return
        isSaving = true
        // Captured before launching so the IO block never calls requireContext after the fragment
        // may have detached.
        val appContext = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // Any exception during the copy counts as a failed save.
                runCatching { copyToGallery(appContext, file) }.getOrDefault(false)
            }
            // Reset on the main thread after IO, on both success and failure.
            isSaving = false
            ToastUtil.show(
                if (saved) {
                    "已保存到相册"
                } else {
                    "保存失败，请重试"
                }
            )
        }
    }

    /**
     * Inserts a MediaStore row, streams the cached file into it and removes the row again if
     * copying fails.
     */
    private fun copyToGallery(context: Context, file: File): Boolean {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            // The current time in milliseconds keeps repeated saves from sharing a name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "garvevex_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Garvevex")
                // On Q and later the pending flag hides the item from other apps until it is
                // cleared below.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        // A null insert result needs no cleanup because no row was created.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // A null output stream counts as failure, just like a thrown exception.
        val success = runCatching {
            resolver.openOutputStream(uri)?.use { output ->
                file.inputStream().use { input -> input.copyTo(output) }
                true
            } ?: false
        }.getOrDefault(false)

        if (!success) {
            // Removes the half-written row; errors from the delete are ignored.
            runCatching { resolver.delete(uri, null, null) }
            return false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(
                uri,
                ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) },
                null,
                null
            )
        }
        return true
    }

    private fun requireImageFile(): File? {
        // The exists check also covers a cache file that has been removed, which then shows the
        // same still-generating toast.
        imageFile?.takeIf { it.exists() }?.let { return it }
        ToastUtil.show("长图还在生成中，请稍候")
        return null
    }

    override fun onStart() {
        super.onStart()
        // Window styling applies to any dialog; the sheet sizing below needs a BottomSheetDialog.
        dialog?.window?.let { w ->
            w.edgeToEdgeForBottomSheet()
            w.setDimAmount(0.5f)
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        bottomSheet.copySurfaceColorFrom(binding.shareSheetRoot)

        // Applied now and again after layout, when the parent has a measured height.
        applySheetHeight(bottomSheet)
        bottomSheet.post {
            // Skips the resize if the fragment was removed before the posted block ran.
            if (isAdded) {
                applySheetHeight(bottomSheet)
            }
        }

        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isFitToContents = true
        // skipCollapsed makes a downward drag hide the sheet instead of stopping at a collapsed
        // height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Makes the sheet fill its parent except for a top gap, with a minimum height.
     */
    private fun applySheetHeight(bottomSheet: View) {
        val parentHeight = (bottomSheet.parent as? View)?.height?.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        // Example: parent 2400 px at density 3.0 gives 2400 - 180 = 2220; the floor is dp(320) =
        // 960.
        val targetHeight = (parentHeight - dp(SHEET_TOP_GAP_DP)).coerceAtLeast(dp(320))
        // Reassigns the height only when it changed, which avoids a needless layout request.
        if (bottomSheet.layoutParams?.height != targetHeight) {
            bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
                height = targetHeight
            }
        }
    }

    override fun onDestroyView() {
        // Clears the pending or shown Glide load before the binding is dropped.
        _binding?.let { Glide.with(it.sharePreviewImage).clear(it.sharePreviewImage) }
        _binding = null
        super.onDestroyView()
    }

    /**
     * Converts dp to pixels with rounding, e.g. 60 dp at density 2.75 is 165 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    companion object {
        const val TAG = "ShareChatDialog"
        // Space in dp left above the sheet so it never covers the whole parent.
        private const val SHEET_TOP_GAP_DP = 60
        // Horizontal margin per side used only for the fallback preview width.
        private const val PREVIEW_SIDE_MARGIN_DP = 62
    }
}
