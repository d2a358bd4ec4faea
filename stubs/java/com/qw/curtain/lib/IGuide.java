// Stand-in for Curtain (com.qw.curtain.lib), written for this project: a shown guide.
package com.qw.curtain.lib;

import android.view.View;

public interface IGuide {
    void dismissGuide();

    /** The view with this id in the guide's top view, or null. */
    View findViewByIdInTopView(int id);
}
