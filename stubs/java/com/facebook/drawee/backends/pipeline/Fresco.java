// Stand-in for Fresco (com.facebook.fresco), written for this project: the entry point. initialize keeps the application
// context; images are loaded by PipelineDraweeController (no native pipeline).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {
    private static Context appContext;

    private Fresco() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean hasBeenInitialized() {
        return appContext != null;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        if (appContext == null) throw new NullPointerException("SimpleDraweeView was not initialized! Call Fresco.initialize first.");
        return new PipelineDraweeControllerBuilder();
    }
}
