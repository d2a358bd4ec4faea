// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: the sender of a message.
package cn.jiguang.imui.commons.models;

public interface IUser {
    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
