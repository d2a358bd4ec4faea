// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: loads the images of messages (app-provided).
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);
}
