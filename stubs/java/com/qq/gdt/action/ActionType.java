// Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action), written for this project: action names.
package com.qq.gdt.action;

public final class ActionType {
    public static final String START_APP = "START_APP";

    private ActionType() {
    }
}
