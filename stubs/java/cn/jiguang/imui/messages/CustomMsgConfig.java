// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: layout and holder of a custom message type.
package cn.jiguang.imui.messages;

public class CustomMsgConfig {
    private final int viewType;
    private final int resourceId;
    private final boolean isSender;
    private final Class<? extends BaseMessageViewHolder> clazz;

    public CustomMsgConfig(int viewType, int resourceId, boolean isSender, Class<? extends BaseMessageViewHolder> clazz) {
        this.viewType = viewType;
        this.resourceId = resourceId;
        this.isSender = isSender;
        this.clazz = clazz;
    }

    public int getViewType() { return viewType; }

    public int getResourceId() { return resourceId; }

    public boolean getIsSender() { return isSender; }

    public Class<? extends BaseMessageViewHolder> getClazz() { return clazz; }
}
