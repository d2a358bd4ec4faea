/*
 * Shows device images in a four-column grid inside a bottom sheet and keeps an ordered selection
 * of them. Once the view exists, it either loads images at once or requests the read-images
 * permission, whose grant callback loads them. Loading queries the media store on an IO thread
 * into photos. The showScreenshotsOnly flag decides whether submitPhotos gives the adapter all of
 * photos or only the screenshot-marked ones. confirm sends the selection through the parent
 * fragment manager and closes the sheet.
 */
package com.bradevel.garvevex.dialog

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bradevel.garvevex.adapter.ChatAnalysisPhoto
import com.bradevel.garvevex.adapter.ChatAnalysisPhotoAdapter
import com.bradevel.garvevex.databinding.DialogChatAnalysisPhotoBinding
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 选择要分析的聊天截图：从相册（全部 / 仅截图）中按顺序最多选 [MAX_SELECT] 张，
 * 确认后以 "chat_analysis_photo_result"（uris）回传给打开它的页面。
 */
class ChatAnalysisPhotoDialog : BottomSheetDialogFragment() {

    private var _binding: DialogChatAnalysisPhotoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws, so
     * delayed callbacks read _binding instead.
     */
    private val binding get() = _binding!!

    /** 已选图片，按选择顺序；适配器按引用读取它来显示序号 */
    private val selected = mutableListOf<Uri>()
    /**
     * toggle is the per-photo click callback, so every tap goes through the selection limit.
     */
    private val adapter = ChatAnalysisPhotoAdapter(selected, ::toggle)
    private var photos: List<ChatAnalysisPhoto> = emptyList()
    private var showScreenshotsOnly = false

    /**
     * Registered in a property initializer because launchers must be registered before the
     * fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        if (granted) {
            loadPhotos()
        } else {
            ToastUtil.show("请允许访问相册后再选择聊天截图")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChatAnalysisPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.photoRecyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.photoRecyclerView.adapter = adapter
        binding.allTab.setOnClickListener { selectTab(screenshotsOnly = false) }
        binding.screenshotTab.setOnClickListener { selectTab(screenshotsOnly = true) }
        binding.confirmButton.setOnClickListener { confirm() }
        // The tip is shown on the first opening of the album only.
        binding.tipText.isVisible = MMKVUtil.isAlbumFirstOpened()
        MMKVUtil.setAlbumFirstOpened(false)
        // Drawn before any photo arrives, so the count reads 0/9 and confirm is disabled while the
        // query runs.
        renderTabs()
        renderSelection()
        if (hasPhotoPermission()) {
            loadPhotos()
        } else {
            requestPhotoPermission()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.edgeToEdgeForBottomSheet()
            window.setDimAmount(DIM_AMOUNT)
        }
        (dialog as? BottomSheetDialog)?.let { sheetDialog ->
            sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { sheet ->
                    sheet.copySurfaceColorFrom(binding.root)
                    BottomSheetBehavior.from(sheet).apply {
                        // With skipCollapsed, dragging down from the expanded state hides the
                        // sheet instead of stopping at a collapsed height.
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
        }
    }

    /**
     * Android 13 (API 33) reads images under READ_MEDIA_IMAGES rather than READ_EXTERNAL_STORAGE,
     * so the name depends on the running version.
     */
    private fun photoPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    private fun hasPhotoPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), photoPermission()) == PackageManager.PERMISSION_GRANTED

    private fun requestPhotoPermission() {
        // After one refusal the system may no longer show its prompt, so the user is pointed to
        // the settings instead of asking again in silence.
        if (MMKVUtil.isPhotoPermissionRequested() && !shouldShowRequestPermissionRationale(photoPermission())) {
            ToastUtil.show("请在系统设置中允许访问相册")
            return
        }
        // Recorded before launching so a later call can tell an earlier request apart. After a
        // plain refusal the rationale check is true and the prompt launches again; once the system
        // stops offering a rationale, the settings toast shows instead.
        MMKVUtil.setPhotoPermissionRequested()
        permissionLauncher.launch(photoPermission())
    }

    private fun loadPhotos() {
        val context = requireContext().applicationContext
        // Cancelled with the view's lifecycle; a query that throws leaves the grid empty.
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = withContext(Dispatchers.IO) {
                runCatching { queryPhotos(context) }.getOrDefault(emptyList())
            }
            if (_binding == null) return@launch
            photos = loaded
            submitPhotos()
        }
    }

    /** 按添加时间倒序读取相册图片，所在相册或路径名含截图字样的记为截图 */
    private fun queryPhotos(context: Context): List<ChatAnalysisPhoto> {
        val result = mutableListOf<ChatAnalysisPhoto>()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
        )
        context.contentResolver.query(
            collection,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC",
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            // getColumnIndex gives -1 for an absent column, and that becomes an empty name below,
            // so the row is kept but not marked by that name.
            val bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            // Reads at most MAX_PHOTOS (500) rows, the newest first given the DATE_ADDED DESC
            // order.
            while (cursor.moveToNext() && result.size < MAX_PHOTOS) {
                val uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn))
                val bucket = if (bucketColumn >= 0) cursor.getString(bucketColumn).orEmpty() else ""
                val path = if (dataColumn >= 0) cursor.getString(dataColumn).orEmpty() else ""
                result += ChatAnalysisPhoto(uri, isScreenshot(bucket) || isScreenshot(path))
            }
        }
        return result
    }

    private fun isScreenshot(name: String): Boolean =
        SCREENSHOT_MARKERS.any { name.contains(it, ignoreCase = true) }

    private fun selectTab(screenshotsOnly: Boolean) {
        if (showScreenshotsOnly == screenshotsOnly) return
        showScreenshotsOnly = screenshotsOnly
        renderTabs()
        submitPhotos()
    }

    private fun renderTabs() {
        binding.allTab.isSelected = !showScreenshotsOnly
        binding.screenshotTab.isSelected = showScreenshotsOnly
        val target = if (showScreenshotsOnly) binding.screenshotTab else binding.allTab
        // The indicator slides under the chosen tab once both tabs have been laid out.
        target.post {
            // The view can be destroyed before this runs, so _binding is checked again.
            val b = _binding ?: return@post
            // translationX is measured from the indicator's own left, so that left is subtracted.
            // A target at left 200 and width 160 with a 40-wide indicator at left 0 gives 200 + 60
            // - 0 = 260, centred under the tab.
            b.tabIndicator.animate()
                .translationX(target.left + (target.width - b.tabIndicator.width) / 2f - b.tabIndicator.left)
                .setDuration(INDICATOR_DURATION_MS)
                .start()
        }
    }

    private fun submitPhotos() {
        // Always filters the full list, so selected URIs stay chosen while hidden by the
        // screenshot filter.
        adapter.submitList(if (showScreenshotsOnly) photos.filter { it.isScreenshot } else photos)
    }

    private fun toggle(photo: ChatAnalysisPhoto) {
        // A successful remove means the tap deselects, which works even at the limit. Otherwise a
        // ninth pick is accepted and a tenth is refused.
        if (!selected.remove(photo.uri)) {
            if (selected.size >= MAX_SELECT) {
                ToastUtil.show("最多选择${MAX_SELECT}张截图")
                return
            }
            selected += photo.uri
        }
        // Every badge after a removed one changes its number, so all rows are rebound.
        adapter.notifyDataSetChanged()
        renderSelection()
    }

    private fun renderSelection() {
        binding.selectedCountText.text = "已选 ${selected.size}/$MAX_SELECT"
        binding.confirmButton.isEnabled = selected.isNotEmpty()
        binding.confirmButton.alpha = if (selected.isNotEmpty()) 1f else DISABLED_ALPHA
    }

    private fun confirm() {
        // Together with the disabled button, this means an empty list is never sent.
        if (selected.isEmpty()) {
            ToastUtil.show("请先选择聊天截图")
            return
        }
        // The caller must listen on the manager that showed this dialog, under RESULT_KEY. The
        // URIs arrive as strings in the order they were picked.
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_URIS to ArrayList(selected.map(Uri::toString))),
        )
        dismiss()
    }

    override fun onDestroyView() {
        // Later callbacks see null and leave the destroyed view alone.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val RESULT_KEY = "chat_analysis_photo_result"
        const val RESULT_URIS = "uris"
        /** 一次最多分析的截图数 */
        const val MAX_SELECT = 9
        private const val MAX_PHOTOS = 500
        private const val SPAN_COUNT = 4
        private const val DIM_AMOUNT = 0.38f
        private const val DISABLED_ALPHA = 0.4f
        private const val INDICATOR_DURATION_MS = 200L
        private val SCREENSHOT_MARKERS = listOf("screenshot", "screen_shot", "截屏", "截图")
    }
}
