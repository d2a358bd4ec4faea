// Stand-in for Fresco (com.facebook.fresco), written for this project: loads the request's image on a background thread -
// asset:, res:/android.resource:, file:/content: and http(s): URIs - decodes it (animated WebP/GIF as an
// animated drawable where the platform decoder can, else the first frame), scaled down to the resize options, and
// shows it in the view on the main thread; autoPlayAnimations starts an animated image.
package com.facebook.drawee.backends.pipeline;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PipelineDraweeController implements DraweeController {
    private static final String TAG = "Fresco";
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "fresco-stand-in-loader");
        t.setDaemon(true);
        return t;
    });

    private final ImageRequest request;
    private final boolean autoPlayAnimations;

    PipelineDraweeController(ImageRequest request, boolean autoPlayAnimations) {
        this.request = request;
        this.autoPlayAnimations = autoPlayAnimations;
    }

    public ImageRequest getImageRequest() {
        return request;
    }

    @Override
    public void onAttach(SimpleDraweeView view) {
        if (request == null || request.getSourceUri() == null) {
            view.setImageDrawable(null);
            return;
        }
        final Context context = view.getContext();
        final Handler main = new Handler(Looper.getMainLooper());
        // Every attach reads and decodes the source again on this class's two daemon threads;
        // Fresco would serve a repeat request from its memory or disk cache, but this stub keeps
        // no cache, so showing the same http image twice downloads it twice.
        LOADER.execute(() -> {
            Drawable d = null;
            try {
                byte[] bytes = read(context, request.getSourceUri());
                d = decode(context, bytes, request.getResizeOptions());
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Cannot load " + request.getSourceUri(), e);
            }
            final Drawable result = d;
            main.post(() -> {
                if (view.getController() != PipelineDraweeController.this || result == null) return;
                view.setImageDrawable(result);
                if (autoPlayAnimations && result instanceof Animatable) ((Animatable) result).start();
            });
        });
    }

    private static byte[] read(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        InputStream in;
        switch (scheme) {
            case "asset": {
                String path = uri.getPath() != null ? uri.getPath() : uri.getSchemeSpecificPart();
                while (path.startsWith("/")) path = path.substring(1);
                in = context.getAssets().open(path);
                break;
            }
            case "res": {
                String id = uri.getLastPathSegment();
                in = context.getResources().openRawResource(Integer.parseInt(id));
                break;
            }
            case "file":
                in = new FileInputStream(uri.getPath());
                break;
            case "http":
            case "https": {
                HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                in = c.getInputStream();
                break;
            }
            case ContentResolver.SCHEME_CONTENT:
            case ContentResolver.SCHEME_ANDROID_RESOURCE:
                in = context.getContentResolver().openInputStream(uri);
                break;
            default:
                in = new FileInputStream(uri.toString());
        }
        if (in == null) throw new IOException("No stream for " + uri);
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = s.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static Drawable decode(Context context, byte[] bytes, ResizeOptions resize) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(ByteBuffer.wrap(bytes));
                return ImageDecoder.decodeDrawable(source, (decoder, info, src) -> {
                    if (resize != null && resize.width > 0 && resize.height > 0) {
                        int w = info.getSize().getWidth(), h = info.getSize().getHeight();
                        float scale = Math.min(1f, Math.min(resize.width / (float) w, resize.height / (float) h));
                        if (scale < 1f) decoder.setTargetSize(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)));
                    }
                });
            } catch (IOException | RuntimeException e) {
                Log.d(TAG, "Platform decoder failed, trying BitmapFactory", e);
            }
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        if (resize != null && resize.width > 0 && resize.height > 0) {
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
            int sample = 1;
            while (o.outWidth / (sample * 2) >= resize.width && o.outHeight / (sample * 2) >= resize.height) sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
        if (bitmap == null) throw new IOException("Cannot decode the image");
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
