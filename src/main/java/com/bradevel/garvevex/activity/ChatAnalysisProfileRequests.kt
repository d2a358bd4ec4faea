/*
 * Thin suspend wrappers that each build a new ChatAnalysisRepository from the profile activity and
 * forward a single call. None of them catches anything, so a failed request surfaces as an
 * exception to whoever called it. saveProfileUpdate and deleteChatUserRemote read the contact id
 * and pending fields straight from the activity.
 */
package com.bradevel.garvevex.activity

import android.net.Uri
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.model.entity.ChatUserDetail

/**
 * 联系人资料页的远端请求：读取资料、上传头像、提交待保存的修改、删除联系人。失败时抛出，由页面提示。
 */
internal suspend fun fetchChatUserDetail(activity: ChatAnalysisProfileActivity, chatUserId: Long): ChatUserDetail =
    ChatAnalysisRepository(activity).chatUserDetail(chatUserId)

/** 上传裁剪好的头像，返回可提交的头像地址 */
internal suspend fun uploadAvatarFile(activity: ChatAnalysisProfileActivity, avatar: Uri): String =
    ChatAnalysisRepository(activity).uploadAvatar(avatar)

/** 提交页面上所有待保存的字段；avatar 为本次保存开始时待提交的头像 */
internal suspend fun saveProfileUpdate(activity: ChatAnalysisProfileActivity, avatar: String?) {
    // Each pending field is read from the activity at the moment of this call, so any change made
    // on the page before the save starts is included.
    ChatAnalysisRepository(activity).updateChatUser(
        chatUserId = activity.chatUserId,
        remarkName = activity.pendingRemarkName,
        gender = activity.pendingGender,
        relationship = activity.pendingRelationship,
        meetWay = activity.pendingMeetWay,
        expectDirection = activity.pendingExpectDirection,
        names = activity.pendingNames,
        avatar = avatar,
    )
}

/** 删除联系人及其分析记录（本地缓存一并清理） */
internal suspend fun deleteChatUserRemote(activity: ChatAnalysisProfileActivity) {
    // The id comes from the activity, not a parameter, so this deletes the contact the page
    // currently holds.
    ChatAnalysisRepository(activity).deleteChatUser(activity.chatUserId)
}
