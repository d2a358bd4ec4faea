// Stand-in for Curtain (com.qw.curtain.lib), written for this project: control of a running CurtainFlow.
package com.qw.curtain.lib.flow;

import android.view.View;

public interface CurtainFlowInterface {
    /** Dismisses the current curtain and shows the next one (or finishes after the last). */
    void push();

    /** Dismisses the current curtain and ends the flow. */
    void finish();

    /** The view with this id in the current curtain's top view, or null. */
    View findViewInCurrentCurtain(int id);
}
