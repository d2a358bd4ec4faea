/*
 * Shows and edits one chat contact's analysis profile, then saves the edits and reports the
 * outcome to the caller. Intent extras seed the name, avatar and ids, and a background fetch fills
 * in the remaining rows. Each edit from a dialog, a fragment result or an avatar upload is stored
 * in a pending field and shown at once. submitUpdate then saves it, with at most one save running
 * at a time. Reloads skip any row that still has a pending value, and finish picks the result code
 * from the deleted-record state and whether a save succeeded.
 */
package com.bradevel.garvevex.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.chatanalysis.ChatAnalysisRecordsChanged
import com.bradevel.garvevex.databinding.ActivityChatAnalysisProfileBinding
import com.bradevel.garvevex.dialog.ChatAnalysisAppNameDialog
import com.bradevel.garvevex.dialog.ChatAnalysisDeleteDialog
import com.bradevel.garvevex.dialog.ChatAnalysisGenderDialog
import com.bradevel.garvevex.dialog.ChatAnalysisProfileEditDialog
import com.bradevel.garvevex.model.entity.ChatUserDetail
import com.bradevel.garvevex.utils.GlideEngine
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.initialChar
import com.bradevel.garvevex.utils.setOnDebouncedClickListener
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatAnalysisProfileActivity : BaseActivity<ActivityChatAnalysisProfileBinding>() {
    /**
     * Starts from the intent but is overwritten by renderHeaderName, so it always holds the header
     * name currently shown; finish returns it and the dialogs receive it.
     */
    private var chatUserName = ""
    private var chatUserImg = ""
    /**
     * Minus one means the contact is not known yet; loading, saving and deleting are all refused
     * until it is positive.
     */
    internal var chatUserId: Long = -1L
    private var recordId: Long = 0L
    /**
     * Snapshot of ChatAnalysisRecordsChanged.version at the last load, compared in onResume.
     */
    private var recordsVersion = 0
    /**
     * App names as shown in the app-name row, trimmed with blanks removed; the first one is the
     * fallback header name.
     */
    private var appNames: List<String> = emptyList()
    private var isImportant = false
    /**
     * Set while a save runs, so that a second submitUpdate only raises pendingSubmitAgain.
     */
    private var isUpdating = false
    private var isDeleting = false
    private var isUploadingAvatar = false
    /**
     * Each non-null pending field is an edit that is shown but not yet confirmed saved. These
     * fields are internal, so other code in the module can read them.
     */
    internal var pendingRemarkName: String? = null
    internal var pendingGender: Int? = null
    internal var pendingRelationship: Int? = null
    internal var pendingMeetWay: Int? = null
    internal var pendingExpectDirection: Int? = null
    internal var pendingNames: List<String>? = null
    private var pendingAvatar: String? = null
    private var pendingSubmitAgain = false
    /**
     * Set only after a successful save; it makes finish report RESULT_UPDATED.
     */
    private var hasSavedChanges = false
    private var editDialog: ChatAnalysisProfileEditDialog? = null
    private var genderDialog: ChatAnalysisGenderDialog? = null

    /**
     * Dismisses any dialog still showing, so its window does not outlive the activity.
     */
    override fun onDestroy() {
        editDialog?.takeIf { it.isShowing }?.dismiss()
        editDialog = null
        genderDialog?.takeIf { it.isShowing }?.dismiss()
        genderDialog = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_DISPLAY_NAME = "extra_display_name"
        const val EXTRA_CHAT_USER_IMG = "chat_user_img"
        /**
         * Result codes set in finish and deleteChatUser.
         */
        const val RESULT_UPDATED = 1002
        const val RESULT_DELETED = 1001
        const val RESULT_RECORD_DELETED = 1003
        private const val EXTRA_CHAT_USER_ID = "chat_user_id"
        private const val EXTRA_RECORD_ID = "record_id"
        private const val EXTRA_CHAT_USER_NAME = "chat_user_name"
        private const val APP_NAME_DIALOG_TAG = "chat_analysis_profile_app_name"
        private const val DEFAULT_RELATION = "未设置"
        private const val DEFAULT_UNSET = "未设置"
        private const val NAME_UNKNOWN = "未识别名称"
        private const val DELETE_DIALOG_TAG = "chat_analysis_profile_delete"
        /**
         * Declared here but not read by any code in this class.
         */
        private const val AVATAR_SIZE_PX = 1080

        fun newIntent(
            context: Context,
            recordId: Long,
            chatUserId: Long?,
            chatUserName: String,
            chatUserImg: String = ""
        ): Intent {
            // A null chatUserId is stored as minus one, which every id check treats as not synced.
            return Intent(context, ChatAnalysisProfileActivity::class.java)
                .putExtra(EXTRA_RECORD_ID, recordId)
                .putExtra(EXTRA_CHAT_USER_ID, chatUserId ?: -1L)
                .putExtra(EXTRA_CHAT_USER_NAME, chatUserName)
                .putExtra(EXTRA_CHAT_USER_IMG, chatUserImg)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing or blank name becomes NAME_UNKNOWN, so the header and the initial are never
        // empty.
        chatUserName = intent.getStringExtra(EXTRA_CHAT_USER_NAME)?.trim().orEmpty().ifBlank {
            NAME_UNKNOWN
        }
        chatUserImg = intent.getStringExtra(EXTRA_CHAT_USER_IMG).orEmpty()
        chatUserId = intent.getLongExtra(EXTRA_CHAT_USER_ID, -1L)
        recordId = intent.getLongExtra(EXTRA_RECORD_ID, 0L)
        // Fills the header and default rows from the extras first, so something is shown before
        // loadProfile returns.
        bindProfile()
        setupInsets()
        // The fragment result listeners are tied to this activity's lifecycle, so dialog results
        // are only handled while it is at least started.
        setupEditResult()
        setupDeleteResult()
        // The snapshot is taken before the first load, so onResume does not reload again unless
        // the version has changed since.
        recordsVersion = ChatAnalysisRecordsChanged.version
        if (chatUserId > 0L) {
            loadProfile(chatUserId)
        }

        binding.backButton.setOnDebouncedClickListener { finish() }
        binding.avatarText.setOnDebouncedClickListener { selectAndCropAvatar() }
        binding.avatarImage.setOnDebouncedClickListener { selectAndCropAvatar() }
        binding.avatarRow.setOnDebouncedClickListener { selectAndCropAvatar() }
        binding.remarkRow.setOnDebouncedClickListener {
            showEditDialog(ChatAnalysisProfileEditDialog.Mode.REMARK, binding.remarkValue.text.toString())
        }
        binding.appNameRow.setOnDebouncedClickListener { showAppNameDialog(appNames) }
        binding.genderRow.setOnDebouncedClickListener {
            showGenderDialog(binding.genderValue.text.toString())
        }
        binding.relationRow.setOnDebouncedClickListener {
            showEditDialog(ChatAnalysisProfileEditDialog.Mode.RELATIONSHIP, binding.relationValue.text.toString())
        }
        binding.meetWayRow.setOnDebouncedClickListener {
            showEditDialog(ChatAnalysisProfileEditDialog.Mode.MEET_WAY, binding.meetWayValue.text.toString())
        }
        binding.expectationRow.setOnDebouncedClickListener {
            showEditDialog(ChatAnalysisProfileEditDialog.Mode.EXPECTATION, binding.expectationValue.text.toString())
        }
        binding.importRow.setOnDebouncedClickListener {
            // Until the contact id is known there is no history to open, so only a toast is shown.
            if (chatUserId <= 0L) {
                ToastUtil.show("联系人信息尚未同步，暂时无法查看")
            } else {
                startActivity(
                    ChatAnalysisContactHistoryActivity.newIntent(
                        this,
                        chatUserId,
                        chatUserName
                    )
                )
            }
        }
        binding.deleteRow.setOnDebouncedClickListener { showDeleteDialog() }
    }

    override fun onResume() {
        super.onResume()
        if (chatUserId <= 0L) return
        // Reload only when the records changed since the last load
        val version = ChatAnalysisRecordsChanged.version
        if (version == recordsVersion) return
        recordsVersion = version
        loadProfile(chatUserId)
    }

    /**
     * Both branches replace any result set earlier. A deleted record takes precedence over saved
     * edits; a deleted contact keeps its RESULT_DELETED, as deleteChatUser clears hasSavedChanges.
     */
    override fun finish() {
        if (ChatAnalysisRecordsChanged.isDeleted(recordId)) {
            setResult(RESULT_RECORD_DELETED, Intent().putExtra(EXTRA_RECORD_ID, recordId))
        } else if (hasSavedChanges) {
            setResult(
                RESULT_UPDATED,
                Intent()
                    .putExtra(EXTRA_DISPLAY_NAME, chatUserName)
                    .putExtra(EXTRA_CHAT_USER_IMG, chatUserImg)
            )
        }
        super.finish()
    }

    private fun bindProfile() {
        val initial = chatUserName.initialChar()
        binding.avatarText.text = initial
        binding.avatarValue.text = initial
        renderAvatar()
        binding.nameText.text = chatUserName
        binding.appNameValue.text = DEFAULT_UNSET
        binding.relationBadge.text = DEFAULT_RELATION
        binding.relationValue.text = DEFAULT_RELATION
    }

    private fun loadProfile(chatUserId: Long) {
        // The fetch runs on the IO dispatcher, and applyProfile then runs back on the main thread
        // that lifecycleScope uses.
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    fetchChatUserDetail(this@ChatAnalysisProfileActivity, chatUserId)
                }
            }.onSuccess { detail ->
                applyProfile(detail)
            }.onFailure { error ->
                ToastUtil.showUnlessCancelled(error, "获取联系人信息失败")
            }
        }
    }

    /**
     * Writes the fetched values only into rows with no pending edit, so a reload that finishes
     * during or before a save cannot undo what the user just picked.
     */
    private fun applyProfile(detail: ChatUserDetail) {
        val remark = detail.remarkName?.trim().orEmpty()
        // Trims each name and drops null or blank ones; for example, the names " A", "", null give
        // the list ["A"].
        val names = detail.getNames.mapNotNull { item ->
            item.name?.trim().orEmpty().takeIf { it.isNotBlank() }
        }
        if (pendingRemarkName == null) {
            binding.remarkValue.text = remark.ifBlank { DEFAULT_UNSET }
        }
        if (pendingNames == null) {
            appNames = names
            renderAppNames()
        }
        if (pendingGender == null) {
            binding.genderValue.text = genderText(detail.gender)
        }
        if (pendingRelationship == null) {
            renderRelation(detail.relationship)
        }
        if (pendingMeetWay == null) {
            binding.meetWayValue.text = meetWayText(detail.meetWay)
        }
        if (pendingExpectDirection == null) {
            binding.expectationValue.text = expectDirectionText(detail.expectDirection)
        }
        // The analyses count has no pending edit, so it is always refreshed.
        binding.importValue.text = "${detail.getAnalysesCount}次"
        val avatar = detail.avatar?.trim().orEmpty()
        // A server avatar is adopted only if it is non-blank, differs from the current one and no
        // upload is pending. This avoids a needless Glide reload and avoids replacing a freshly
        // uploaded avatar.
        if (pendingAvatar == null && avatar.isNotBlank() && avatar != chatUserImg) {
            chatUserImg = avatar
            renderAvatar()
        }
        // Runs last, because it reads the remark row and appNames that were just updated.
        renderHeaderName()
    }

    private fun renderAppNames() {
        // An empty list joins to an empty string, which then shows DEFAULT_UNSET.
        binding.appNameValue.text = appNames.joinToString("、").ifBlank { DEFAULT_UNSET }
    }

    private fun renderRelation(relationship: Int) {
        val relation = relationshipText(relationship)
        binding.relationBadge.text = relation
        binding.relationValue.text = relation
    }

    /**
     * Builds the header name from the remark text shown on screen, then the first app name, then
     * NAME_UNKNOWN. For example, a remark row showing the unset label with appNames ["A","B"]
     * gives "A". A remark equal to the unset label is treated as empty.
     */
    private fun renderHeaderName() {
        val remark = binding.remarkValue.text.toString().trim().takeIf { it != DEFAULT_UNSET }.orEmpty()
        val primaryName = appNames.firstOrNull().orEmpty()
        val displayName = remark.ifBlank { primaryName }.ifBlank { NAME_UNKNOWN }
        // Also updates chatUserName, so the value returned in finish follows the header.
        chatUserName = displayName
        binding.nameText.text = displayName
        val initial = displayName.initialChar()
        binding.avatarText.text = initial
        binding.avatarValue.text = initial
    }

    /**
     * Shows either the initials views or the image views; clearing Glide when there is no image
     * stops an earlier picture from staying in the recycled views.
     */
    private fun renderAvatar() {
        val has = chatUserImg.isNotBlank()
        binding.avatarText.visibility = if (has) View.GONE else View.VISIBLE
        binding.avatarImage.visibility = if (has) View.VISIBLE else View.GONE
        binding.avatarValue.visibility = if (has) View.GONE else View.VISIBLE
        binding.avatarValueImage.visibility = if (has) View.VISIBLE else View.GONE
        if (has) {
            Glide.with(this).load(chatUserImg).circleCrop().into(binding.avatarImage)
            Glide.with(this).load(chatUserImg).circleCrop().into(binding.avatarValueImage)
        } else {
            Glide.with(this).clear(binding.avatarImage)
            Glide.with(this).clear(binding.avatarValueImage)
        }
    }

    private fun selectAndCropAvatar() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCropEngine(ChatAnalysisCropEngine())
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val media = result?.firstOrNull() ?: return
                    // The cropped file is preferred when a crop happened and produced a path;
                    // otherwise the picker's available path is used.
                    val path = media.cutPath.takeIf { media.isCut && it.isNotBlank() }
                        ?: media.availablePath
                    // Content and file URIs are parsed as they are, and a plain filesystem path is
                    // wrapped with Uri.fromFile.
                    val uri = if (path.startsWith("content://") || path.startsWith("file://")) {
                        Uri.parse(path)
                    } else {
                        Uri.fromFile(File(path))
                    }
                    uploadAvatar(uri)
                }

                // Cancelling the picker leaves the profile unchanged.
                override fun onCancel() {
                }
            })
    }

    private fun uploadAvatar(croppedAvatar: Uri) {
        // Ignores a new pick while an upload is in flight, so two uploads cannot race to set the
        // avatar.
        if (isUploadingAvatar) return
        isUploadingAvatar = true
        lifecycleScope.launch {
            val url = try {
                withContext(Dispatchers.IO) {
                    uploadAvatarFile(this@ChatAnalysisProfileActivity, croppedAvatar)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ToastUtil.showUnlessCancelled(e, "头像上传失败")
                null
            } finally {
                // Resets in every outcome, cancellation included, so a later pick is not blocked.
                isUploadingAvatar = false
            }
            if (url.isNullOrBlank()) {
                // A null url means the exception branch already showed a toast; only a blank url
                // from a completed upload needs its own message.
                if (url != null) ToastUtil.show("头像上传失败")
                return@launch
            }
            onAvatarUploaded(url)
        }
    }

    /**
     * The parameter has the same name as the field, hence this.pendingAvatar. Setting the pending
     * avatar before submitUpdate makes hasPendingUpdate true and keeps applyProfile from replacing
     * the avatar until the save clears it.
     */
    private fun onAvatarUploaded(pendingAvatar: String) {
        this.pendingAvatar = pendingAvatar
        chatUserImg = pendingAvatar
        renderAvatar()
        submitUpdate()
    }

    private fun showEditDialog(mode: ChatAnalysisProfileEditDialog.Mode, currentValue: String) {
        // A second tap while the dialog is open is ignored, so only one edit dialog exists at a
        // time.
        if (editDialog?.isShowing == true) return
        val dialog = ChatAnalysisProfileEditDialog(
            this,
            mode,
            currentValue,
            chatUserName,
            ::onEditPicked
        )
        dialog.show()
        editDialog = dialog
    }

    private fun onEditPicked(mode: ChatAnalysisProfileEditDialog.Mode, rawValue: String) {
        // A blank choice becomes the unset label, which none of the value maps accept. The
        // relation, meet way and expectation branches therefore return without saving.
        val safeValue = rawValue.ifBlank { DEFAULT_UNSET }
        when (mode) {
            ChatAnalysisProfileEditDialog.Mode.REMARK -> {
                // Unlike the other modes, the remark takes the trimmed raw value, so an empty
                // remark is still stored as pending and saved as a cleared remark.
                rawValue.trim().also {
                    pendingRemarkName = it
                    binding.remarkValue.text = it.ifBlank { DEFAULT_UNSET }
                    renderHeaderName()
                }
            }
            ChatAnalysisProfileEditDialog.Mode.RELATIONSHIP -> {
                relationshipValueOf(safeValue)?.let {
                    pendingRelationship = it
                    renderRelation(it)
                } ?: return
            }
            ChatAnalysisProfileEditDialog.Mode.MEET_WAY -> {
                meetWayValueOf(safeValue)?.let {
                    pendingMeetWay = it
                    binding.meetWayValue.text = meetWayText(it)
                } ?: return
            }
            ChatAnalysisProfileEditDialog.Mode.EXPECTATION -> {
                expectDirectionValueOf(safeValue)?.let {
                    pendingExpectDirection = it
                    binding.expectationValue.text = expectDirectionText(it)
                } ?: return
            }
        }
        submitUpdate()
    }

    private fun showAppNameDialog(currentNames: List<String>) {
        // Checking the tag prevents a second dialog when one is already attached, for example
        // after rapid taps or after the activity is recreated.
        if (supportFragmentManager.findFragmentByTag(APP_NAME_DIALOG_TAG) != null) return
        ChatAnalysisAppNameDialog.newInstance(currentNames)
            .show(supportFragmentManager, APP_NAME_DIALOG_TAG)
    }

    private fun showGenderDialog(currentValue: String) {
        if (genderDialog?.isShowing == true) return
        val dialog = ChatAnalysisGenderDialog(
            this,
            currentValue,
            ::onGenderPicked
        )
        dialog.show()
        genderDialog = dialog
    }

    private fun onGenderPicked(rawValue: String) {
        // An unrecognised label leaves the gender unchanged and does not trigger a save.
        val gender = genderValueOf(rawValue) ?: return
        pendingGender = gender
        binding.genderValue.text = genderText(gender)
        submitUpdate()
    }

    private fun setupEditResult() {
        supportFragmentManager.setFragmentResultListener(
            "chat_analysis_profile_edit_result",
            this
        ) { _, result ->
            val mode = result.getString("mode").orEmpty()
            val value = result.getString("value")
                .orEmpty()
                .ifBlank { DEFAULT_UNSET }
            if (mode == "app_name") {
                // The list extra wins over the single value. Entries are trimmed, blanks dropped
                // and duplicates removed, so [" a", "a", " "] gives ["a"]. Without a list, a value
                // that was blank (and so became the unset label) gives an empty list.
                val names = result.getStringArrayList("value_list")
                    ?.mapNotNull { it.trim().takeIf(String::isNotBlank) }
                    ?.distinct()
                    ?: listOf(value.trim()).filter { it.isNotBlank() && value != DEFAULT_UNSET }
                appNames = names
                // Also storing the list as pending stops a reload from replacing it before the
                // save finishes.
                pendingNames = names
                renderAppNames()
                renderHeaderName()
                submitUpdate()
            }
        }
    }

    /**
     * Keeps at most one save running. An edit that arrives during a save only raises
     * pendingSubmitAgain, and one follow-up save runs after the current one ends.
     */
    private fun submitUpdate() {
        if (chatUserId <= 0L) {
            ToastUtil.show("联系人信息尚未同步，暂时无法更新")
            return
        }
        // Pending fields stay set after a failed save, so the next edit resubmits them along with
        // the new change.
        if (!hasPendingUpdate()) return
        if (isUpdating) {
            pendingSubmitAgain = true
            return
        }

        isUpdating = true
        // The avatar is read before launch, so the save sends the value that was pending when it
        // started.
        val avatarToSubmit = pendingAvatar
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    saveProfileUpdate(this@ChatAnalysisProfileActivity, avatarToSubmit)
                }
            }.onSuccess {
                // On success every pending field is cleared, unless an edit arrived during the save;
                // the follow-up run then saves and clears them. Clearing lets later reloads update
                // all rows again.
                if (!pendingSubmitAgain) clearPendingUpdate()
                hasSavedChanges = true
                ToastUtil.show("已更新")
            }.onFailure { error ->
                ToastUtil.showUnlessCancelled(error, "更新失败，请稍后重试")
            }
            // Cleared before the follow-up check, so the recursive submitUpdate can start a new
            // save instead of setting the flag again.
            isUpdating = false

            if (pendingSubmitAgain) {
                pendingSubmitAgain = false
                submitUpdate()
            }
        }
    }

    /**
     * True when any field holds an unsaved edit; an empty remark or an empty name list still
     * counts because only null means no edit.
     */
    private fun hasPendingUpdate(): Boolean {
        return pendingRemarkName != null ||
            pendingGender != null ||
            pendingRelationship != null ||
            pendingMeetWay != null ||
            pendingExpectDirection != null ||
            pendingNames != null ||
            pendingAvatar != null
    }

    private fun clearPendingUpdate() {
        pendingRemarkName = null
        pendingGender = null
        pendingRelationship = null
        pendingMeetWay = null
        pendingExpectDirection = null
        pendingNames = null
        pendingAvatar = null
    }

    private fun showDeleteDialog() {
        // Same tag guard as the app-name dialog, so only one confirmation can be open.
        if (supportFragmentManager.findFragmentByTag(DELETE_DIALOG_TAG) != null) return
        ChatAnalysisDeleteDialog.newInstance(chatUserName)
            .show(supportFragmentManager, DELETE_DIALOG_TAG)
    }

    private fun setupDeleteResult() {
        supportFragmentManager.setFragmentResultListener(
            "chat_analysis_delete_result",
            this
        ) { _, result ->
            if (result.getString("action") == "delete") {
                deleteChatUser()
            }
        }
    }

    private fun deleteChatUser() {
        if (chatUserId <= 0L) {
            ToastUtil.show("联系人信息尚未同步，暂时无法删除")
            return
        }
        // Stops a repeated confirmation from sending a second delete while one is in flight.
        if (isDeleting) return

        isDeleting = true
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    deleteChatUserRemote(this@ChatAnalysisProfileActivity)
                }
            }.onSuccess {
                ToastUtil.show("已删除")
                hasSavedChanges = false
                // Set before finish, which keeps this result unless the record itself is marked
                // deleted.
                setResult(RESULT_DELETED)
                finish()
            }.onFailure { error ->
                ToastUtil.showUnlessCancelled(error, "删除失败，请稍后重试")
            }
            // Runs after both outcomes; after a success the activity is already finishing, so this
            // only matters for a retry after a failure.
            isDeleting = false
        }
    }

    /**
     * Inverse of genderText; a prefix check lets the full displayed label match, and any other
     * text returns null.
     */
    private fun genderValueOf(text: String): Int? {
        return when {
            text.startsWith("男") -> 1
            text.startsWith("女") -> 0
            else -> null
        }
    }

    /**
     * Inverse of relationshipText, so each label maps back to the same code from 1 to 7; other
     * text, including the unset label, returns null.
     */
    private fun relationshipValueOf(text: String): Int? {
        return when (text) {
            "刚认识" -> 1
            "心动对象" -> 2
            "暧昧中" -> 3
            "恋人" -> 4
            "前任" -> 5
            "朋友" -> 6
            "同事" -> 7
            else -> null
        }
    }

    /**
     * Mostly inverse of meetWayText; the prefix check lets the shown label 社交app map to 1, and
     * unknown text returns null.
     */
    private fun meetWayValueOf(text: String): Int? {
        return when {
            text.startsWith("社交") -> 1
            text == "朋友介绍" -> 2
            text == "相亲" -> 3
            text == "同事" -> 4
            text == "搭讪" || text == "培训" -> 5
            text == "其他" -> 6
            else -> null
        }
    }

    /**
     * Inverse of expectDirectionText for codes 1 to 6; anything else returns null, so the edit is
     * dropped.
     */
    private fun expectDirectionValueOf(text: String): Int? {
        return when (text) {
            "继续了解" -> 1
            "尝试邀约" -> 2
            "修复分歧" -> 3
            "保持现状" -> 4
            "表达边界" -> 5
            "考虑放下" -> 6
            else -> null
        }
    }

    private fun setupInsets() {
        // The starting padding and margin are captured once, so each insets pass adds to the
        // original values and never to the previous result. For example, top padding 16 with a 24
        // status bar stays 40 on every pass instead of growing.
        val initialPaddingTop = binding.contentScrollView.paddingTop
        val initialPaddingBottom = binding.contentScrollView.paddingBottom
        val updateButtonParams = binding.updateButton.layoutParams as ConstraintLayout.LayoutParams
        val initialUpdateButtonBottomMargin = updateButtonParams.bottomMargin

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val safeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.contentScrollView.updatePadding(
                top = initialPaddingTop + safeInsets.top,
                bottom = initialPaddingBottom + safeInsets.bottom
            )
            val buttonParams = binding.updateButton.layoutParams as ConstraintLayout.LayoutParams
            buttonParams.bottomMargin = initialUpdateButtonBottomMargin + safeInsets.bottom
            binding.updateButton.layoutParams = buttonParams
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    /**
     * Codes outside 1 to 6, such as 0 for a profile with no value, show the unset label.
     */
    private fun expectDirectionText(expectDirection: Int): String {
        return when (expectDirection) {
            1 -> "继续了解"
            2 -> "尝试邀约"
            3 -> "修复分歧"
            4 -> "保持现状"
            5 -> "表达边界"
            6 -> "考虑放下"
            else -> DEFAULT_UNSET
        }
    }

    private fun genderText(gender: Int): String = if (gender == 1) "男性" else "女性"

    /**
     * Codes outside 1 to 6 show the unset text.
     */
    private fun meetWayText(meetWay: Int): String {
        return when (meetWay) {
            1 -> "社交app"
            2 -> "朋友介绍"
            3 -> "相亲"
            4 -> "同事"
            5 -> "搭讪"
            6 -> "其他"
            else -> "未设置"
        }
    }

    /**
     * Codes outside 1 to 7 show the unset text, which renderRelation writes to both the badge and
     * the row.
     */
    private fun relationshipText(relationship: Int): String {
        return when (relationship) {
            1 -> "刚认识"
            2 -> "心动对象"
            3 -> "暧昧中"
            4 -> "恋人"
            5 -> "前任"
            6 -> "朋友"
            7 -> "同事"
            else -> "未设置"
        }
    }
}
