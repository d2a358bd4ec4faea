// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: a message the list shows. getType() picks the view
// holder: the ordinal of a MessageType, or a custom type registered with MsgListAdapter.addCustomMsgType.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

public interface IMessage {
    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();

    enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VOICE, RECEIVE_VOICE, SEND_VIDEO, RECEIVE_VIDEO,
        SEND_LOCATION, RECEIVE_LOCATION, SEND_FILE, RECEIVE_FILE, EVENT, SEND_CUSTOM, RECEIVE_CUSTOM
    }

    enum MessageStatus {
        CREATED, SEND_GOING, SEND_FAILED, SEND_SUCCEED, RECEIVE_GOING, RECEIVE_SUCCEED, RECEIVE_FAILED
    }
}
