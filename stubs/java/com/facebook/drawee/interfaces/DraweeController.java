// Stand-in for Fresco (com.facebook.fresco), written for this project: what a SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

import com.facebook.drawee.view.SimpleDraweeView;

public interface DraweeController {
    /** Called by the view it is set on; starts loading the image into it. */
    void onAttach(SimpleDraweeView view);
}
