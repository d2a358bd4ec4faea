/*
 * Picks a default head drawable from a gender code, and current() applies it to the signed-in
 * user's stored gender.
 */
package com.bradevel.garvevex.utils

import com.bradevel.garvevex.R

/**
 * 默认头像解析（只读），按性别返回默认头像资源 ID。
 */
object DefaultAvatar {

    /** 「我本人」默认头像的特殊 exportKey。 */
    const val EXPORT_KEY_MY = "__default_my_avatar__"

    private const val GENDER_MALE = 1

    fun forGender(gander: Int?): Int {
        // Only the value 1 gives the boy image, while null, 0 or any other value gives the girl
        // image.
        return if (gander == GENDER_MALE) R.drawable.default_head_boy
        else R.drawable.default_head_girl
    }

    fun current(): Int {
        return forGender(UserManager.getCurrentUser()?.userInfo?.gander)
    }
}
