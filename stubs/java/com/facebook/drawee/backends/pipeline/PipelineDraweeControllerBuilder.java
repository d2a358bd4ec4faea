// Stand-in for Fresco (com.facebook.fresco), written for this project: builds a controller from a URI and/or an ImageRequest.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private ImageRequest imageRequest;
    private boolean autoPlayAnimations;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
        this.imageRequest = imageRequest;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        this.autoPlayAnimations = autoPlay;
        return this;
    }

    /** The image request wins over the URI, as in the library. */
    public PipelineDraweeController build() {
        ImageRequest request = imageRequest != null ? imageRequest
                : (uri != null ? ImageRequestBuilder.newBuilderWithSource(uri).build() : null);
        return new PipelineDraweeController(request, autoPlayAnimations);
    }
}
