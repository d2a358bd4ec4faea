// Stand-in for Fresco (com.facebook.fresco), written for this project: what to load (source URI) and at which size.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {
    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;

    ImageRequest(Uri sourceUri, ResizeOptions resizeOptions) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
    }

    public Uri getSourceUri() { return sourceUri; }

    public ResizeOptions getResizeOptions() { return resizeOptions; }
}
