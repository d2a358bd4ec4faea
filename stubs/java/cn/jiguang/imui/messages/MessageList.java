// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: the RecyclerView of a chat. With a MsgListAdapter it
// lays the messages out from the bottom (newest at position 0) and hands the list style to the adapter.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessageList extends RecyclerView {
    private final MessageListStyle style = new MessageListStyle();

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof MsgListAdapter) {
            ((MsgListAdapter<?>) adapter).setStyle(style);
            if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        }
        super.setAdapter(adapter);
    }
}
