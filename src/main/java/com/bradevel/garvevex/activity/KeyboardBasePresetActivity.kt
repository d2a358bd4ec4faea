/*
 * Shows and edits the signed-in user's base profile: gender, age with zodiac, names, chat style
 * and avatar. Gender and birthday are edited on a routed screen that reports back to
 * onActivityResult under request code 3333. Names and chat style come back from dialogs through
 * fragment result listeners. The avatar is picked from the gallery, cropped square and uploaded
 * through the repository. Each name, style or avatar change ends in submitProfile, which sends all
 * pending values together and, on success, copies them into the cached current user and redraws
 * the rows.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.ActivityKeyboardBasePresetBinding
import com.bradevel.garvevex.dialog.KeyboardBasePresetEditDialog
import com.bradevel.garvevex.dialog.MyAppNamesDialog
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.utils.DateUtil
import com.bradevel.garvevex.utils.DefaultAvatar
import com.bradevel.garvevex.utils.GlideEngine
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel
import com.yalantis.ucrop.UCrop
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = RoutePath.KeyboardBasePreset)
class KeyboardBasePresetActivity : BaseActivity<ActivityKeyboardBasePresetBinding>() {

    companion object {
        private const val KEY_PENDING_AVATAR = "pending_avatar_url"
        /**
         * Used for both crop width and height, so the uploaded avatar is at most 1080 by 1080
         * pixels.
         */
        private const val AVATAR_SIZE_PX = 1080
        /**
         * Both dialog tags are looked up before showing, so a quick double tap cannot stack two
         * copies of the same dialog.
         */
        private const val PRESET_EDIT_DIALOG_TAG = "keyboard_base_preset_edit"
        private const val MY_NAMES_DIALOG_TAG = "my_app_names_dialog"
    }

    /**
     * Holds an uploaded avatar URL until updateUserInfo succeeds. Because every submit resends it,
     * a later name or style change retries an unconfirmed avatar. It is the only pending value
     * kept across activity recreation.
     */
    private var pendingAvatarUrl: String? = null
    private lateinit var customRoleBean: CustomRoleBean
    /**
     * Set before an upload starts and reset in the upload's finally block, so it clears on
     * success, failure or cancellation.
     */
    private var isUploadingAvatar = false
    private val userViewModel: UserViewModel by viewModel()
    /**
     * Lazy, so the repository is only built on the first avatar upload.
     */
    private val chatAnalysisRepository by lazy { ChatAnalysisRepository(this) }
    /**
     * Blank entries are filtered out at every point where names enter this list.
     */
    private val pendingMyNames = arrayListOf<String>()
    /**
     * Null means no style chosen and shows as not_set.
     */
    private var pendingChatStyle: Int? = null

    override fun initView(savedInstanceState: Bundle?) {
        pendingAvatarUrl = savedInstanceState?.getString(KEY_PENDING_AVATAR)
        // A missing account or gander value of 0 shows female. Any other value shows male.
        binding.tvGender.setText(if ((UserManager.getCurrentUser()?.accountBean?.gander ?: 0) == 0) R.string.female else R.string.male)
        // A missing birthday is passed on as an empty string for both the age and the zodiac
        // lookup.
        binding.tvAge.setText(DateUtil.getAgeByDate(UserManager.getCurrentUser()?.accountBean?.birthday ?: "").toString() + "," + DateUtil.getZodiacsByDate(
            UserManager.getCurrentUser()?.accountBean?.birthday ?: "",
            this
        ))
        val userInfo = UserManager.getCurrentUser()?.userInfo
        pendingMyNames.clear()
        pendingMyNames.addAll(userInfo?.mynames.orEmpty().filter { it.isNotBlank() })
        pendingChatStyle = userInfo?.chatStyle
        renderMyNames(pendingMyNames)
        renderChatStyle(pendingChatStyle)
        // Seeded from the account and sent to the role screen. It is replaced by the parcel that
        // screen returns.
        customRoleBean = CustomRoleBean(
            gender = UserManager.getCurrentUser()?.accountBean?.gander,
            birthday = UserManager.getCurrentUser()?.accountBean?.birthday
        )
        // Listeners use the activity as lifecycle owner, so dialog results reach it only while it
        // is started.
        setupPresetEditResult()
        renderMyAvatar()
        binding.userHead.setOnClickListener {
            selectAndCropAvatar()
        }
        binding.layoutGender.setOnClickListener {
            // The gender and age rows open the same route with the same role and differ only in
            // pos. Both return through onActivityResult with 3333.
            ARouter.getInstance().build("/app/add_chat_role")
                .withBoolean("isEdit",true)
                .withParcelable("role",customRoleBean)
                .withInt("pos",1)
                .navigation(this, 3333)
        }
        binding.layoutAge.setOnClickListener {
            ARouter.getInstance().build("/app/add_chat_role")
                .withBoolean("isEdit",true)
                .withParcelable("role",customRoleBean)
                .withInt("pos",2)
                .navigation(this, 3333)
        }
        binding.layoutMyNames.setOnClickListener {
            if (supportFragmentManager.findFragmentByTag(MY_NAMES_DIALOG_TAG) == null) {
                MyAppNamesDialog.newInstance(pendingMyNames)
                    .show(supportFragmentManager, MY_NAMES_DIALOG_TAG)
            }
        }
        binding.layoutChatStyle.setOnClickListener {
            if (supportFragmentManager.findFragmentByTag(PRESET_EDIT_DIALOG_TAG) == null) {
                KeyboardBasePresetEditDialog.newChatStyleInstance(pendingChatStyle)
                    .show(supportFragmentManager, PRESET_EDIT_DIALOG_TAG)
            }
        }
    }

    /**
     * Pending values are copied into locals first, so the success callback writes back exactly
     * what was sent even if the fields change while the request runs. All three values go out on
     * every call.
     */
    private fun submitProfile() {
        val chatStyle = pendingChatStyle
        val names = pendingMyNames.filter { it.isNotBlank() }
        val avatarUrl = pendingAvatarUrl
        userViewModel.updateUserInfo(
            avatarUrl = avatarUrl,
            chatStyleContent = chatStyle,
            mynames = names,
            showLoading = false
        ) {
                UserManager.getCurrentUser()?.userInfo?.chatStyle = chatStyle
                UserManager.getCurrentUser()?.userInfo?.mynames = ArrayList(names)
                // The cached avatar is only overwritten, and the pending URL only cleared, when a
                // non-blank URL was sent. Otherwise the existing avatar stays.
                if (avatarUrl.isNullOrBlank().not()) {
                    UserManager.getCurrentUser()?.userInfo?.avatarUrlV2 = avatarUrl
                    pendingAvatarUrl = null
                }
                UserManager.updateLocalUser()
                renderMyNames(names)
                renderChatStyle(chatStyle)
                // Reloads the avatar from the cached user, which replaces the local preview set by
                // applyLocalAvatar.
                renderMyAvatar()
                ToastUtil.show("资料已更新")

        }
    }

    private fun setupPresetEditResult() {
        supportFragmentManager.setFragmentResultListener(
            "keyboard_base_preset_edit_result",
            this
        ) { _, result ->
            if (result.getString("mode") != KeyboardBasePresetEditDialog.Mode.CHAT_STYLE.value) {
                return@setFragmentResultListener
            }
            // getInt yields 0 when the bundle has no style_id.
            val styleId = result.getInt("style_id")
            pendingChatStyle = styleId
            renderChatStyle(styleId)
            submitProfile()
        }
        supportFragmentManager.setFragmentResultListener(
            "my_app_names_result",
            this
        ) { _, result ->
            val rawNames = result.getStringArrayList("names").orEmpty()
            val nextNames = rawNames.filter { it.isNotBlank() }
            pendingMyNames.clear()
            pendingMyNames.addAll(nextNames)
            renderMyNames(pendingMyNames)
            submitProfile()
        }
    }

    /**
     * For example, ["A", " ", "B"] shows "A、B". A null list, an empty list or an all-blank list
     * shows not_set.
     */
    private fun renderMyNames(names: List<String>?) {
        val displayNames = names
            ?.filter { it.isNotBlank() }
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString("、")
            ?: getString(R.string.not_set)
        binding.tvMyNames.text = displayNames
    }

    private fun renderChatStyle(styleId: Int?) {
        // Falls back to not_set when styleLabel has no label for the id, including null.
        binding.tvChatStyle.text = KeyboardBasePresetEditDialog.styleLabel(styleId)
            ?: getString(R.string.not_set)
    }

    private fun renderMyAvatar() {
        val avatarUrl = UserManager.getCurrentUser()?.userInfo?.displayAvatar.orEmpty()
        // Clears any request still pending on the view before loading the default avatar, so an
        // older load cannot overwrite it.
        if (avatarUrl.isBlank()) {
            Glide.with(this).clear(binding.userHead)
            Glide.with(this)
                .load(DefaultAvatar.current())
                .circleCrop()
                .into(binding.userHead)
        } else {
            Glide.with(this)
                .load(avatarUrl)
                .circleCrop()
                .into(binding.userHead)
        }
    }

    /**
     * Allows one image only, with no camera entry. The picked image goes through UCrop before the
     * result callback runs.
     */
    private fun selectAndCropAvatar() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCropEngine(object : CropFileEngine {
                override fun onStartCrop(
                    fragment: Fragment,
                    srcUri: Uri,
                    destinationUri: Uri,
                    dataSource: ArrayList<String>,
                    requestCode: Int
                ) {
                    // Square crop, capped at the avatar size
                    UCrop.of(srcUri, destinationUri, dataSource)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(AVATAR_SIZE_PX, AVATAR_SIZE_PX)
                        .start(fragment.requireActivity(), fragment, requestCode)
                }
            })
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // An empty or null result, for example when nothing was picked, does nothing.
                    val media = result.orEmpty().firstOrNull() ?: return
                    // The crop output is used only when the media is marked as cut and its path is
                    // non-blank. Otherwise availablePath is used.
                    val croppedPath = media.cutPath?.takeIf { media.isCut && it.isNotBlank() }
                        ?: media.availablePath
                    val uri = if (croppedPath.startsWith("content://") || croppedPath.startsWith("file://")) {
                        Uri.parse(croppedPath)
                    } else {
                        Uri.fromFile(File(croppedPath))
                    }
                    uploadAvatar(uri)
                }

                override fun onCancel() {}
            })
    }

    private fun uploadAvatar(croppedAvatar: Uri) {
        // Ignore new picks while an upload is still running
        if (isUploadingAvatar) return
        isUploadingAvatar = true
        lifecycleScope.launch {
            // The upload runs on the IO dispatcher. Its result, or null after a caught error,
            // becomes avatarUrl back on the main scope.
            val avatarUrl = try {
                withContext(Dispatchers.IO) {
                    chatAnalysisRepository.uploadAvatar(croppedAvatar)
                }
            } catch (throwable: Exception) {
                // Cancellation is rethrown so that leaving the activity stops the coroutine
                // instead of showing an error toast.
                if (throwable is CancellationException) {
                    throw throwable
                }
                // Uses the exception message, or the fallback text when the message is null or
                // blank.
                ToastUtil.show(throwable.message?.ifBlank { null } ?: "头像上传失败")
                null
            } finally {
                isUploadingAvatar = false
            }
            // Null means the catch block already showed a toast. A blank but non-null URL gets the
            // generic toast here. So "" shows one toast and null shows no second one.
            if (avatarUrl.isNullOrBlank()) {
                if (avatarUrl != null) {
                    ToastUtil.show("头像上传失败")
                }
                return@launch
            }
            applyLocalAvatar(avatarUrl, croppedAvatar)
        }
    }

    /**
     * Shows the local cropped image straight away, then submits the new URL together with the
     * current names and style.
     */
    private fun applyLocalAvatar(avatarUrl: String, previewUri: Uri) {
        pendingAvatarUrl = avatarUrl
        Glide.with(this)
            .load(previewUri)
            .circleCrop()
            .into(binding.userHead)
        submitProfile()
    }

    /**
     * Names and style are not saved because initView reloads them from the cached user.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PENDING_AVATAR, pendingAvatarUrl)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3333 matches the request code used by both the gender and age navigations.
        if (requestCode == 3333 && resultCode == RESULT_OK) {
            data?.let {
                val oldGender = customRoleBean.gender
                customRoleBean = it.getParcelableExtra("role")!!
                // A gender change clears the stored wording relation through MMKVUtil.
                if (oldGender != customRoleBean.gender){
                    MMKVUtil.saveSuperWordingRelation(null)
                }
                // Sends only gender and birthday, separately from submitProfile.
                userViewModel.updateUserInfo(
                    gander = customRoleBean.gender,
                    birthday = customRoleBean.birthday
                ) {
                    // A null gender is stored as 0 in both userInfo and accountBean, which the
                    // label below then shows as female.
                    UserManager.getCurrentUser()?.userInfo?.gander = customRoleBean.gender ?: 0
                    UserManager.getCurrentUser()?.accountBean?.gander =
                        customRoleBean.gender ?: 0
                    UserManager.getCurrentUser()?.accountBean?.birthday =
                        customRoleBean.birthday
                    UserManager.updateLocalUser()
                    renderMyAvatar()
                    binding.tvGender.setText(if ((customRoleBean.gender ?: 0) == 0) R.string.female else R.string.male)
                    binding.tvAge.setText(DateUtil.getAgeByDate(customRoleBean.birthday ?: "").toString() + "," + DateUtil.getZodiacsByDate(
                        customRoleBean.birthday ?: "",
                        this
                    ))
                }
            }
        }
    }
}
