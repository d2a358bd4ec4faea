// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: the look of the message list, handed to every
// holder's applyStyle. Read from the MessageList's attributes in the library; the stand-in has the defaults.
package cn.jiguang.imui.messages;

public class MessageListStyle {
    private int dateTextColor = 0xFF8E8E93;
    private float dateTextSize = 12f;

    public int getDateTextColor() { return dateTextColor; }

    public float getDateTextSize() { return dateTextSize; }
}
