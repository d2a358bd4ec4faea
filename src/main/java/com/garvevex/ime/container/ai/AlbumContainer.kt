/*
 * Shows the device's images in a grid inside the keyboard, lets the user pick several, then
 * compresses, uploads and submits them to create an image analysis task. loadImages must be called
 * to fill the grid; it queries MediaStore off the main thread, restores a selection saved in
 * preferences, and keeps only URIs still present. Every grid click rewrites that saved selection.
 * Both upload paths (selected images, or the one-key latest screenshot) share one coroutine: it
 * compresses into the cache directory, fetches temporary storage credentials, uploads the files
 * one at a time, posts their URLs, and then shows the analyze or purchasing layout.
 */
package com.garvevex.ime.container.ai

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.activity.PermissionRequestActivity
import com.garvevex.ime.utils.AliyunUploadFile
import com.garvevex.ime.utils.MediaStoreHelper
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.view.CustomGridSpacingItemDecoration
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 相册
 * */
class AlbumContainer(context: Context) : RelativeLayout(context) {

    /**
     * Holds the grid data and the selectedImages collection that the click handler,
     * saveSelectedImages, loadImages and updateCreateBtn all read or rewrite.
     */
    private val adapter = AlbumAdapter()
    private val rcyPhotoAlbum: RecyclerView
    private val tvCreateTask: TextView
    private val tvPhotoCount: TextView
    private val llPermissionLimit: View
    private val tvOpenPermission: View
    private val llNoPermission: View
    private val tvOpenPermission2: View
    private val tvAnalyzeScreenshots: TextView
    private val tvNewOld: View
    private var itemDecoration: CustomGridSpacingItemDecoration? = null
    /**
     * Handle to the running upload coroutine; cancelling it falls into the CancellationException
     * branch, so no toast is shown and the analyze layout is left as is, but the finally block
     * still deletes the compressed files.
     */
    private var uploadJob: Job? = null

    fun cancelUploadJob() {
        uploadJob?.cancel()
        uploadJob = null
    }

    init {
        // 横屏模式下，强制加载横屏资源
        if (ImeManager.isLandscape()) {
            // Must run before inflate so the layout and drawables resolve against
            // landscape-qualified resources.
            forceLoadLandscapeResources(context)
        }

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.lk_container_album, this)

        rcyPhotoAlbum = findViewById(R.id.rcy_photo_album)
        tvCreateTask = findViewById(R.id.tv_create_task)
        tvPhotoCount = findViewById(R.id.tv_photo_count)
        llPermissionLimit = findViewById(R.id.ll_permission_limit)
        tvOpenPermission = findViewById(R.id.tv_open_permission)
        llNoPermission = findViewById(R.id.ll_no_permission)
        tvOpenPermission2 = findViewById(R.id.tv_open_permission2)
        tvAnalyzeScreenshots = findViewById(R.id.tv_analyze_screenshots)
        tvNewOld = findViewById(R.id.tv_new_old)

        // 设置创建任务按钮状态
        updateCreateTaskState(false)

        // 设置主题颜色
        updateTheme()

        // Closing only detaches the view and resets the badge and button; the adapter selection
        // and the saved preference entry stay, so the next loadImages restores them.
        findViewById<View>(R.id.iv_close).setOnClickListener {
            val parent = parent as? ViewGroup
            parent?.removeView(this@AlbumContainer)
            // 关闭容器后需要恢复原来键盘的高度
            ImeManager.restoreKeyboardHeight()
            tvPhotoCount.visibility = GONE
            updateCreateTaskState(false)
        }

        // 打开权限
        fun openPermission() {
            // Uses the same SDK rule as isFullPermission (API 33+ asks for READ_MEDIA_IMAGES,
            // older versions for READ_EXTERNAL_STORAGE), so the permission requested is the one
            // later checked.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                android.Manifest.permission.READ_MEDIA_IMAGES
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            }
            PermissionRequestActivity.launch(context, permission, true)
        }
        tvOpenPermission.setOnClickListener { openPermission() }
        tvOpenPermission2.setOnClickListener { openPermission() }
        // 一键分析最近截图
        tvAnalyzeScreenshots.setOnClickListener {
            // 最近截图上传
            val latestImage = MediaStoreHelper.getLatestImage(context)
            // The one-key path skips the grid selection and the saved cache; it passes the
            // MediaStore id so the id is recorded only after a task has been created.
            if (latestImage != null) {
                // 直接上传最新的一张图片，并且isOneKey为true
                uploadImagesAndStartAnalyze(
                    listOf(latestImage.uri),
                    isOneKey = true,
                    imageId = latestImage.id
                )
            } else {
                ToastUtil.show("暂无截图")
            }
        }

        // Starts at 3 columns; updateSpanCount then switches to 5 in landscape, and because
        // itemDecoration is still null it always installs the first spacing decoration here.
        rcyPhotoAlbum.layoutManager = GridLayoutManager(context, 3)
        rcyPhotoAlbum.adapter = adapter
        updateSpanCount()
        adapter.setOnItemClickListener { _, _, position ->
            val uri = adapter.data[position]
            val success = adapter.toggleSelection(uri)
            // A false result from toggleSelection counts as a refusal; the toast appears only when
            // 3 or more images are already selected.
            if (!success && adapter.selectedImages.size >= 3) {
                Toast.makeText(context, "最多选择3张", Toast.LENGTH_SHORT).show()
            }
            // 保存选中项
            saveSelectedImages()
            // Saving on every click lets a closed and reopened panel restore the same picks
            // through loadImages.
            updateCreateBtn()
        }
        // The URIs are copied into a list before the cache is cleared, and the upload works on
        // that copy.
        tvCreateTask.setOnClickListener {
            // 确保是否已经选择了图片
            if (adapter.selectedImages.isEmpty()) {
                Toast.makeText(context, "请选择至少1张图片", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            EventHelper.event("lk_keyboard_ltfx_qrsc")
            // 上传图片并开始分析
            val uris = adapter.selectedImages.toList()
            // 立即清除缓存（点击后不需要恢复了）
            clearSavedImages()
            uploadImagesAndStartAnalyze(uris)
        }

        updateTheme()
    }

    /**
     * 上传图片并开始分析
     */
    private fun uploadImagesAndStartAnalyze(
        uris: List<Uri>,
        isOneKey: Boolean = false,
        imageId: Long = -1
    ) {
        // 禁用按钮，防止重复点击
        tvCreateTask.isEnabled = false

        // 收起相册选择页面
        val parent = parent as? ViewGroup
        // The analyze layout opens at once with task id -1; on success it is shown again with the
        // server's id and the same uris.
        parent?.removeView(this@AlbumContainer)

        // 立即跳转到分析页面
        ImeManager.showAnalyzeLayout(-1, uris)

        // 启动上传任务
        uploadJob = MainScope().launch {
            // Declared outside try so the finally block can delete the temporary files once
            // compression has returned them.
            var compressedPaths: List<String> = emptyList()
            try {
                // 压缩图片
                compressedPaths = withContext(Dispatchers.IO) {
                    // Images are compressed one after another on the IO dispatcher; compressImage
                    // catches its own errors and still returns a path, so this step does not throw
                    // for a bad image.
                    uris.map { compressImage(it) }
                }

                //  获取STS临时凭证
                val response = RetrofitUtil.getApiService().getStsInfo()
                // A non-success code or null data becomes an exception, whose message the catch
                // below shows as a toast before hiding the analyze layout and re-enabling the
                // button.
                if (response.code != BaseResponse.ResponseCode.SUCCESS.code || response.data == null) {
                    throw Exception("获取上传配置失败")
                }
                val ossInfo = response.data!!
                // Each missing credential throws its own message, which becomes the toast text.
                val akId =
                    ossInfo.credentials?.accessKeyId ?: throw Exception("OSS KeyId is null")
                val akSecret =
                    ossInfo.credentials?.accessKeySecret ?: throw Exception("OSS KeySecret is null")
                val securityToken =
                    ossInfo.credentials?.securityToken ?: throw Exception("OSS Token is null")

                // 上传到OSS
                val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                val uploadedUrls = mutableListOf<String>()

                // 顺序上传每张图片
                for (path in compressedPaths) {
                    // The key puts a per-day folder (yyyy-MM-dd, default locale) before a random
                    // UUID file name, so uploads on the same day share a folder without name
                    // clashes.
                    val uniqueName = "android" + UUID.randomUUID().toString() + ".jpg"
                    val objectKey = "user/screenshot/$currentDate/$uniqueName"

                    // Bridges the callback uploader to a suspend call; the isActive checks stop a
                    // resume after cancellation or a second resume. Awaiting each file in turn
                    // keeps uploadedUrls in the same order as uris.
                    val url =
                        suspendCancellableCoroutine<String> { continuation ->
                            val uploader =
                                AliyunUploadFile(object : AliyunUploadFile.AliyunUploadView {
                                    override fun UploadSuccess(s: String?) {
                                        if (continuation.isActive) {
                                            if (s != null) continuation.resume(s)
                                            else continuation.resumeWithException(Exception("上传成功但URL为空"))
                                        }
                                    }

                                    override fun Uploaddefeated(error: String?) {
                                        if (continuation.isActive) {
                                            continuation.resumeWithException(Exception("上传失败: $error"))
                                        }
                                    }
                                })
                            uploader.UploadFileUri(
                                context,
                                akId,
                                akSecret,
                                securityToken,
                                "https://oss-cn-shanghai.aliyuncs.com",
                                "cck-data-garvevex",
                                objectKey,
                                Uri.fromFile(File(path))
                            )
                        }
                    uploadedUrls.add(url)
                }

                // 调用业务接口创建分析任务
                val jsonObject = JsonObject().apply {
                    // Request body has the form {"img_list":["url1","url2"]}, one entry per
                    // uploaded file.
                    add("img_list", JsonArray().apply {
                        uploadedUrls.forEach { add(it) }
                    })
                }
                val requestBody = jsonObject.toString()
                    .toRequestBody("application/json".toMediaTypeOrNull())

                val taskResponse = RetrofitUtil.getApiService().createImgTask(requestBody)

                // Success needs both the success code and non-null data; the task id is read as an
                // int from the data's "id" field.
                if (taskResponse.code == BaseResponse.ResponseCode.SUCCESS.code && taskResponse.data != null) {
                    // 任务创建成功，跳转到最终的分析界面
                    val taskId = taskResponse.data!!.get("id").asInt

                    // 刷新分析页面
                    ImeManager.showAnalyzeLayout(taskId, uris)

                    // 记录最后分析的截图ID（仅一键分析）
                    if (isOneKey && imageId != -1L) {
                        // Only the one-key path records this, and only with a real id; the grid
                        // path keeps the default -1 and never reaches it.
                        MMKVUtil.saveLastAnalyzedScreenshotId(imageId)
                    }
                } else if (taskResponse.code == 10002) {
                    ToastUtil.show("聊天分析试用次数已用完")
                    // 关闭当前容器
                    (this@AlbumContainer.parent as? ViewGroup)?.removeView(this@AlbumContainer)
                    // 隐藏当前分析页面
                    ImeManager.hideAnalyzeLayout()
                    // 跳转到购买列表
                    ImeManager.showPurchasingLayout(26)
                } else {
                    // Any other response code goes to the generic catch branch.
                    throw Exception("创建分析任务失败")
                }

            } catch (e: CancellationException) {
                // 协程被取消时不需要处理异常
            } catch (e: Exception) {
                // 上传或创建任务失败，提示并恢复按钮
                Toast.makeText(
                    context,
                    e.message ?: "上传失败，请重试",
                    Toast.LENGTH_SHORT
                ).show()
                // After a failure the analyze layout opened earlier is hidden and the create
                // button is enabled again so the user can retry.
                ImeManager.hideAnalyzeLayout()
                updateCreateTaskState(true)
            } finally {
                // Runs on success, failure and cancellation alike, so compressed copies never
                // outlive the job.
                compressedPaths.forEach { File(it).delete() }
            }
        }
    }

    /**
     * 等比压缩图片并返回本地文件路径
     */
    private fun compressImage(imageUri: Uri): String {
        // The output file gets a random name in cacheDir, and this same path is returned in every
        // case, so callers cannot tell a recompressed JPEG from the raw fallback copy.
        val compressedFile = File(context.cacheDir, "compressed_" + UUID.randomUUID().toString() + ".jpg")
        val resolver = context.contentResolver
        try {
            // 1. 获取图片的实际尺寸（不加载内容）
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 仅解码边框
            }
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, and
            // consumes the stream, so a second stream is opened for the real decode.
            resolver.openInputStream(imageUri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
            var scale = 1
            val srcWidth = options.outWidth
            val srcHeight = options.outHeight
            val targetWidth = 1080
            val targetHeight = 1920
            // 2. 计算缩放比例
            while (srcWidth / scale > targetWidth || srcHeight / scale > targetHeight) {
                scale *= 2
            }
            // 3. 重新解码图片并压缩
            options.inJustDecodeBounds = false
            options.inSampleSize = scale // 设置缩放比例

            // A null stream throws here and sends the image to the raw-copy fallback.
            val bitmap = resolver.openInputStream(imageUri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            } ?: throw IllegalStateException("decode failed")
            // 4. 保存压缩后的图片
            FileOutputStream(compressedFile).use { fos ->
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.flush()
            }
            bitmap?.recycle()
        } catch (e: Exception) {
            // 压缩失败时，直接落盘原图
            e.printStackTrace()
            try {
                // The fallback copies the original bytes unchanged into the .jpg-named file,
                // whatever the source format.
                resolver.openInputStream(imageUri)?.use { input ->
                    FileOutputStream(compressedFile).use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return compressedFile.absolutePath
    }

    /**
     * The badge shows the selection count and is hidden at zero, while the button is enabled only
     * when at least one image is picked.
     */
    private fun updateCreateBtn() {
        val count = adapter.selectedImages.size
        if (count > 0) {
            updateCreateTaskState(true)
            tvPhotoCount.visibility = VISIBLE
            tvPhotoCount.text = count.toString()
        } else {
            updateCreateTaskState(false)
            tvPhotoCount.visibility = GONE
        }
    }

    /**
     * Text colour, background and left icon all switch with the enabled flag, so a disabled button
     * looks different as well as ignoring taps.
     */
    private fun updateCreateTaskState(isEnable: Boolean) {
        tvCreateTask.isEnabled = isEnable
        tvCreateTask.setTextColor(
            Color.parseColor(
                if (isEnable) "#FFFFFFFF" else "#66FFFFFF"
            )
        )
        tvCreateTask.setBackgroundResource(
            if (isEnable) R.drawable.bg_task_create else R.drawable.bg_task_create_unable
        )
        tvCreateTask.setCompoundDrawablesWithIntrinsicBounds(
            if (isEnable) R.drawable.ic_album_left else R.drawable.ic_album_left_unable,
            0,
            0,
            0
        )
    }

    /**
     * 保存选中的Uri列表到SharedPreferences
     */
    private fun saveSelectedImages() {
        val selected = adapter.selectedImages
        // Stored as a JSON array of URI strings under album_cache / selected_images, which
        // getSavedImages reads back.
        val list = selected.map { it.toString() }
        val json = Gson().toJson(list)
        // 使用 SPUtils 保存 json 字符串
        SPUtils.getInstance("album_cache").put("selected_images", json)
    }

    /**
     * 清除缓存的图片列表
     */
    private fun clearSavedImages() {
        SPUtils.getInstance("album_cache").remove("selected_images")
    }

    private fun getSavedImages(): List<Uri> {
        // 使用 SPUtils 获取
        val json = SPUtils.getInstance("album_cache").getString("selected_images", "")
        // An empty or unparsable entry yields an empty list, so nothing is restored.
        if (json.isNotEmpty()) {
            try {
                val type = object : TypeToken<List<String>>() {}.type
                val list: List<String> = Gson().fromJson(json, type)
                return list.map { it.toUri() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return emptyList()
    }

    /**
     * 加载最新的图片列表查询结果
     */
    fun loadImages() {
        // Neither permission hides the grid, both buttons and the new/old view and shows the
        // no-permission block; partial access also shows the limit banner above the grid.
        val hasPartial = isPartialPermission()
        val hasFull = isFullPermission()
        llPermissionLimit.visibility = if (hasPartial) VISIBLE else GONE
        if (!hasFull && !hasPartial) {
            llNoPermission.visibility = VISIBLE
            tvNewOld.visibility = GONE
            rcyPhotoAlbum.visibility = GONE
            tvAnalyzeScreenshots.visibility = GONE
            tvCreateTask.visibility = GONE
            return
        } else {
            tvNewOld.visibility = VISIBLE
            tvCreateTask.visibility = VISIBLE
        }
        llNoPermission.visibility = GONE
        rcyPhotoAlbum.visibility = VISIBLE
        // One-key analysis is offered only with full permission.
        tvAnalyzeScreenshots.visibility = if (hasFull) VISIBLE else GONE
        val scope = MainScope()
        scope.launch {
            val images = withContext(Dispatchers.IO) {
                val list = mutableListOf<Uri>()
                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED)

                try {
                    // Newest first by DATE_ADDED; only _ID is read, and each URI is built by
                    // appending that id to the collection URI.
                    context.contentResolver.query(
                        collection,
                        projection,
                        null,
                        null,
                        "${MediaStore.Images.Media.DATE_ADDED} DESC"
                    )?.use { cursor ->
                        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        while (cursor.moveToNext()) {
                            val id = cursor.getLong(idColumn)
                            val contentUri = Uri.withAppendedPath(collection, id.toString())
                            list.add(contentUri)
                        }
                    }
                } catch (e: Exception) {
                    // A query failure leaves the list empty, which also drops every saved
                    // selection in the filter below.
                    e.printStackTrace()
                }
                list
            }

            // 获取缓存的选中项
            val savedImages = getSavedImages()

            // 过滤掉已经不存在的图片（保留有效的选择以便恢复）
            adapter.selectedImages.clear()
            // A saved URI is kept only if its string exactly matches one from the query, so
            // deleted or no-longer-visible images are dropped from the selection.
            savedImages.forEach { uri ->
                if (images.contains(uri)) {
                    adapter.selectedImages.add(uri)
                }
            }

            adapter.setNewInstance(images.toMutableList())
            // Runs after the selection is rebuilt, so the badge and button reflect restored picks.
            updateCreateBtn()
        }
    }

    /**
     * 是否有完整权限
     */
    private fun isFullPermission(): Boolean {
        // Checks the same permission that openPermission requests for the running SDK level.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 是否有部分权限（仅适用于Android 14+）
     */
    private fun isPartialPermission(): Boolean {
        // Only on API 34 and newer: true when the user-selected-media permission is granted and
        // READ_MEDIA_IMAGES is not.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 有部分权限（用户选择了照片），但没有完整权限
            val partialGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED

            val fullGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED

            partialGranted && !fullGranted
        } else {
            false // 低版本没有部分权限概念
        }
    }

    private fun updateSpanCount() {
        // 5 columns in landscape, 3 otherwise.
        val count = if (ImeManager.isLandscape()) 5 else 3
        val layoutManager = rcyPhotoAlbum.layoutManager as? GridLayoutManager
        // Rebuilds only when the column count changes or no decoration exists yet, because the
        // spacing decoration is created for one specific column count.
        if (layoutManager?.spanCount != count || this.itemDecoration == null) {
            // 更新布局管理器的列数
            layoutManager?.spanCount = count
            // 移除旧的装饰
            itemDecoration?.let {
                rcyPhotoAlbum.removeItemDecoration(it)
            }
            // 计算边距间隔
            val spacing: Int = getDp(6)
            val spacingItemDecoration =
                CustomGridSpacingItemDecoration(
                    count,
                    spacing,
                    false
                )
            // 添加新的装饰
            this.itemDecoration = spacingItemDecoration
            // 添加边距间隔
            rcyPhotoAlbum.addItemDecoration(spacingItemDecoration)
            // 需要通知 adapter 重布局以更新数据边距
            adapter.notifyDataSetChanged()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checked again on attach and on configuration change, so the columns follow the current
        // orientation.
        updateSpanCount()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateSpanCount()
    }

    private fun updateTheme() {
        // Called twice during init; each call sets the same values, so repeating it has no further
        // effect.
        findViewById<ConstraintLayout>(R.id.al_root).setBackgroundColor(
            Color.parseColor("#FF2E2E2E")
        )
        // 拦截点击事件，防止穿透到下层
        findViewById<ConstraintLayout>(R.id.al_root).setOnClickListener { }
        // title
        findViewById<ImageView>(R.id.tips_title).setImageResource(
            R.drawable.ic_album_title_night
        )
    }

    /**
     * 强制加载横屏资源
     *
     * 在资源加载流程（如 inflate）之前，通过 updateConfiguration 强制把当前资源配置的方向改为横向。
     */
    private fun forceLoadLandscapeResources(context: Context) {
        try {
            val resources = context.resources
            // Works on a copy of the configuration, but updateConfiguration then changes the
            // shared Resources object of this context, so other views using it also resolve
            // landscape resources.
            val config = Configuration(resources.configuration)
            config.orientation = Configuration.ORIENTATION_LANDSCAPE
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
