// Stand-in for JPush/JCore (cn.jpush, cn.jiguang), written for this project: the result of an alias/tag operation.
package cn.jpush.android.api;

public class JPushMessage {
    private final String alias;
    private final int errorCode;
    private final int sequence;

    public JPushMessage(String alias, int errorCode, int sequence) {
        this.alias = alias;
        this.errorCode = errorCode;
        this.sequence = sequence;
    }

    public String getAlias() { return alias; }

    public int getErrorCode() { return errorCode; }

    public int getSequence() { return sequence; }
}
