// Stand-in for Fresco (com.facebook.fresco), written for this project: an ImageView that shows the image of the controller
// set on it (see PipelineDraweeController), or of a URI given with setImageURI.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends AppCompatImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller != null) controller.onAttach(this);
        else setImageDrawable(null);
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(uri == null ? null : Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }
}
