// Stand-in for JPush/JCore (cn.jpush, cn.jiguang), written for this project: a notification the push host delivered.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId = "";
    public int notificationId;
    public String notificationTitle = "";
    public String notificationContent = "";
    /** JSON object of the extra fields sent with the notification. */
    public String notificationExtras = "{}";

    public NotificationMessage() {
    }

    public NotificationMessage(String title, String content, String extras) {
        this.notificationTitle = title;
        this.notificationContent = content;
        this.notificationExtras = extras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", title=" + notificationTitle + ", content=" + notificationContent + ", extras=" + notificationExtras + '}';
    }
}
