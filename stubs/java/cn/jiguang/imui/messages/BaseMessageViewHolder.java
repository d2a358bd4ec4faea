// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: base of the message view holders. Subclasses have a
// (View itemView, boolean isSender) constructor; the adapter creates them with it and sets the fields below.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

public abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
    protected Context mContext;
    protected float mDensity;
    protected int mPosition;
    protected boolean mIsSelected;
    protected ImageLoader mImageLoader;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(MESSAGE message);
}
