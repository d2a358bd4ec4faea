// Stand-in for Fresco (com.facebook.fresco), written for this project: the size an image is decoded to.
package com.facebook.imagepipeline.common;

public class ResizeOptions {
    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
