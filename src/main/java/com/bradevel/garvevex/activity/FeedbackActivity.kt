/*
 * Collects a written feedback message and optional images, then submits them through
 * UserViewModel. The image list begins with one type-1 item that acts as the add tile. Tapping it
 * checks the storage or media-image permission that fits the SDK level, then opens the gallery or
 * requests the permission, and onPermissionsGranted resumes selectPic for request code 998. Picked
 * images are compressed into the cache directory and inserted at the front of picList as type-2
 * items. On submit, images are uploaded first when the list holds more than one item, and the
 * upload result is passed to the feedback call.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.FeedbackPicListAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityFeedbackBinding
import com.bradevel.garvevex.dialog.PermissionTipDialog
import com.bradevel.garvevex.utils.GlideEngine
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.viewmodel.UserViewModel
import com.bradevel.loveknow.model.entity.FeedbackPicBean
import java.io.File
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

@Route(path = RoutePath.Feedback)
class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>() {

    lateinit var feedbackPicListAdapter: FeedbackPicListAdapter
    private lateinit var permissionTipDialog: PermissionTipDialog
    /**
     * Shared by the adapter and every handler here; each change is made in place and followed by
     * an adapter notify call.
     */
    lateinit var picList: MutableList<FeedbackPicBean>
    private val userInfoViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModel.BaseViewModelFactory(this)
        )[UserViewModel::class.java]
    }

    override fun initView(savedInstanceState: Bundle?) {

        permissionTipDialog = PermissionTipDialog(this, "为了选取和拍摄反馈图片\n我们需要使用您的存储权限")

        // The add tile starts as the only item, and picked images are inserted ahead of it, so it
        // stays at the end while it remains in the list.
        picList = arrayListOf(FeedbackPicBean(1))
        feedbackPicListAdapter = FeedbackPicListAdapter(picList)
        binding.picRlv.adapter = feedbackPicListAdapter
        // Only taps on a type-1 item act; taps on image items are ignored here.
        feedbackPicListAdapter.setOnItemClickListener { _, _, position ->
            if (picList[position].itemType == 1) {
                //选择图片
                //判断权限
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    // Below Android 13 (TIRAMISU) the gallery needs READ_EXTERNAL_STORAGE, while
                    // the else branch asks for READ_MEDIA_IMAGES instead.
                    if (!EasyPermissions.hasPermissions(
                            this@FeedbackActivity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        // The tip dialog is shown while the system request runs and is dismissed
                        // in both onPermissionsGranted and onPermissionsDenied.
                        permissionTipDialog.show()
                        //请求权限
                        val request = PermissionRequest.Builder(
                            this@FeedbackActivity,
                            998,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ).setNegativeButtonText("取消")
                            .setPositiveButtonText("确定")
                            .setRationale("为了选取反馈图片，我们需要使用您的存储权限").build()
                        // Request code 998 must match the branch in onPermissionsGranted, or a
                        // grant would not reopen the gallery.
                        EasyPermissions.requestPermissions(
                            request
                        )
                    } else {
                        //开启相册
                        selectPic()
                    }
                } else {
                    if (!EasyPermissions.hasPermissions(
                            this@FeedbackActivity,
                            Manifest.permission.READ_MEDIA_IMAGES
                        )
                    ) {
                        permissionTipDialog.show()
                        //请求权限
                        val request = PermissionRequest.Builder(
                            this@FeedbackActivity,
                            998,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ).setNegativeButtonText("取消")
                            .setPositiveButtonText("确定")
                            .setRationale("为了选取反馈图片，我们需要使用您的存储权限").build()
                        EasyPermissions.requestPermissions(
                            request
                        )
                    } else {
                        //开启相册
                        selectPic()
                    }

                }
            }
        }
        feedbackPicListAdapter.addChildClickViewIds(R.id.closeBtn)
        feedbackPicListAdapter.setOnItemChildClickListener { _, view, position ->
            if (R.id.closeBtn == view.id) {
                // Removes the tapped item, then refreshes whichever item is now last in the list.
                picList.removeAt(position)
                feedbackPicListAdapter.notifyItemRemoved(position)
                feedbackPicListAdapter.notifyItemChanged(picList.size - 1)
            }
        }

        binding.btnSub.setOnClickListener {
            if (binding.etInput.text.toString().isEmpty()) {
                ToastUtil.show("请输入您的问题或意见")
                return@setOnClickListener
            }
            // A size above one means at least one item exists besides the initial tile.
            if (picList.size > 1) {
                //上传图片
                userInfoViewModel.uploadImgs(picList.map {
                    // Items with an empty path map to null, so the list passed for upload has one
                    // entry per item in picList.
                    if (it.path.isNotEmpty()) Uri.fromFile(
                        File(it.path)
                    ) else null
                }) {
                    // The upload callback's result is forwarded as the second argument, while the
                    // no-image branch passes null.
                    userInfoViewModel.feedbacks(binding.etInput.text.toString(), it) {
                        ToastUtil.show("提交成功")
                        finish()
                    }
                }
            } else {
                userInfoViewModel.feedbacks(binding.etInput.text.toString(), null) {
                    ToastUtil.show("提交成功")
                    finish()
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        permissionTipDialog.dismiss()
        // Only code 998 reopens the gallery; other codes just close the tip.
        when (requestCode) {
            998 -> {
                selectPic()
            }
        }
    }

    /**
     * On denial nothing else happens, so the user can tap the tile again to retry.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        permissionTipDialog.dismiss()
    }

    private fun selectPic() {
        val selectorStyle = PictureSelectorStyle()
        val bottomNavBarStyle = BottomNavBarStyle()
        // Hides the selected-count tip and blanks the preview label on the bottom bar.
        bottomNavBarStyle.setCompleteCountTips(false)
        bottomNavBarStyle.setBottomPreviewSelectText("")
        selectorStyle.bottomBarStyle = bottomNavBarStyle
        // Opens a gallery of images only, with the camera hidden and multi-select on. Each picked
        // image is compressed by Luban into cacheDir, and files under 50 KB are left as they are.
        // The limit is 5 minus the list size: with the tile plus two images, size is 3, so two
        // more can be picked.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine()).setCompressEngine { context, source: ArrayList<Uri>, call ->
                Luban.with(context).load(source).ignoreBy(50)
                    .setTargetDir(cacheDir.absolutePath).setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {

                        }

                        override fun onSuccess(source: String, compressFile: File) {
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            // A failed compression still reports back with a null result, so the
                            // selector is not left waiting on that image.
                            call?.onCallback(source, null)
                        }
                    }).launch()
            }.isDisplayCamera(false).setSelectorUIStyle(selectorStyle).setSelectionMode(SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(5 - picList.size).forResult(object : OnResultCallbackListener<LocalMedia> {

                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        result?.forEach {
                            // Uses the compressed path when present, else the real path, and skips
                            // the media item if both are null.
                            val path = it.compressPath ?: it.realPath ?: return@forEach
                            // Inserting at index 0 reverses the pick order: picking A then B
                            // yields B, A, tile.
                            picList.add(0, FeedbackPicBean(2, path))
                        }
                        // A full refresh covers the several inserts made in the loop above.
                        feedbackPicListAdapter.notifyDataSetChanged()
                    }

                    override fun onCancel() {

                    }
                })
    }
}
