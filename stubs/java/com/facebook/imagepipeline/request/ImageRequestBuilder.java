// Stand-in for Fresco (com.facebook.fresco), written for this project: builds an ImageRequest.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {
    private final Uri source;
    private ResizeOptions resizeOptions;

    private ImageRequestBuilder(Uri source) {
        this.source = source;
    }

    /**
     * A null URI is accepted here, unlike Fresco, which throws.
     */
    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        this.resizeOptions = resizeOptions;
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(source, resizeOptions);
    }
}
