/*
 * Starts a UCrop square crop when the image picker asks for one. The result is capped at
 * AVATAR_SIZE_PX on each side and returned to the given fragment under requestCode.
 */
package com.bradevel.garvevex.activity

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop

/**
 * 聊天对象头像的裁剪：正方形，结果最大 1080×1080。
 */
class ChatAnalysisCropEngine : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        UCrop.of(srcUri, destinationUri, dataSource)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(AVATAR_SIZE_PX, AVATAR_SIZE_PX)
            .start(fragment.requireActivity(), fragment, requestCode)
    }

    companion object {
        /**
         * The same limit is passed for width and height, so a large 1:1 crop comes back at most
         * 1080×1080.
         */
        private const val AVATAR_SIZE_PX = 1080
    }
}
