// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: the adapter of a MessageList. Messages are kept
// newest first (position 0 is the newest; the list is laid out from the bottom). A message's getType() chooses
// the holder: SEND_TEXT / RECEIVE_TEXT (by ordinal) use the HoldersConfig holders, other values the custom types.
package cn.jiguang.imui.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String senderId;
    private final HoldersConfig holders;
    private final ImageLoader imageLoader;
    private final Map<Integer, CustomMsgConfig> customTypes = new HashMap<>();
    private final List<MESSAGE> items = new ArrayList<>();
    private MessageListStyle style = new MessageListStyle();
    private RecyclerView recyclerView;

    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    void setStyle(MessageListStyle style) {
        this.style = style;
    }

    public void addCustomMsgType(int type, CustomMsgConfig config) {
        customTypes.put(type, config);
    }

    /** Adds the newest message; with scrollToBottom the list scrolls to it. */
    public void addToStart(MESSAGE message, boolean scrollToBottom) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scrollToBottom && recyclerView != null) recyclerView.scrollToPosition(0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        recyclerView = rv;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) {
        recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends BaseMessageViewHolder> cls;
        int layout;
        boolean isSender;
        CustomMsgConfig custom = customTypes.get(viewType);
        if (custom != null) {
            cls = custom.getClazz();
            layout = custom.getResourceId();
            isSender = custom.getIsSender();
        } else if (viewType == IMessage.MessageType.SEND_TEXT.ordinal()) {
            cls = holders.senderTxtHolder;
            layout = holders.senderTxtLayout;
            isSender = true;
        } else if (viewType == IMessage.MessageType.RECEIVE_TEXT.ordinal()) {
            cls = holders.receiverTxtHolder;
            layout = holders.receiverTxtLayout;
            isSender = false;
        } else {
            // Only text messages and registered custom types get a holder in this stub, unlike the
            // IMUI library, whose adapter also has default holders for image, voice, video and the
            // other message types.
            throw new IllegalStateException("No view holder for message type " + viewType);
        }
        if (cls == null || layout == 0) throw new IllegalStateException("No view holder for message type " + viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            Constructor<? extends BaseMessageViewHolder> c = cls.getDeclaredConstructor(View.class, boolean.class);
            c.setAccessible(true);
            BaseMessageViewHolder<?> holder = c.newInstance(view, isSender);
            holder.mContext = parent.getContext();
            holder.mDensity = parent.getResources().getDisplayMetrics().density;
            holder.mImageLoader = imageLoader;
            if (holder instanceof DefaultMessageViewHolder) ((DefaultMessageViewHolder) holder).applyStyle(style);
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cls.getName() + "(View, boolean)", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMessageViewHolder<MESSAGE> h = (BaseMessageViewHolder<MESSAGE>) holder;
        h.mPosition = position;
        h.onBind(items.get(position));
    }

    /** Holders that take the list style. */
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }

    /** Holder classes and layouts of the text messages. */
    public static class HoldersConfig {
        private Class<? extends BaseMessageViewHolder> senderTxtHolder;
        private int senderTxtLayout;
        private Class<? extends BaseMessageViewHolder> receiverTxtHolder;
        private int receiverTxtLayout;

        public void setSenderTxtMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            senderTxtHolder = holder;
            senderTxtLayout = layout;
        }

        public void setReceiverTxtMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            receiverTxtHolder = holder;
            receiverTxtLayout = layout;
        }
    }
}
