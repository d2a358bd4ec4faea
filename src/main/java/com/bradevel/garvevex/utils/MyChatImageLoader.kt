package com.bradevel.garvevex.utils

import android.widget.ImageView
import cn.jiguang.imui.commons.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading for the demo chat of the keyboard try page: avatars cropped to a circle, images
 * and video covers as they are, all with Glide.
 */
class MyChatImageLoader : ImageLoader {

    override fun loadAvatarImage(avatarImageView: ImageView, string: String?) {
        Glide.with(avatarImageView).load(string).apply(RequestOptions.circleCropTransform())
            .into(avatarImageView)
    }

    override fun loadImage(imageView: ImageView, string: String?) {
        Glide.with(imageView).load(string).into(imageView)
    }

    override fun loadVideo(imageCover: ImageView, uri: String?) {
        Glide.with(imageCover).load(uri).into(imageCover)
    }
}
