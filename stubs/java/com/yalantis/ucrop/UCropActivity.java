// Stand-in for uCrop (com.yalantis.ucrop), written for this project: the crop screen. It has no interactive
// frame: it cuts the largest centred area of the requested aspect ratio out of the input image, scales it down to
// the maximum result size, writes it as JPEG to the output Uri and finishes with RESULT_OK (or RESULT_ERROR
// with the Throwable under UCrop.EXTRA_ERROR).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No crop frame is shown and the activity finishes from onCreate without user input,
        // unlike uCrop, which lets the user move and scale the image before saving.
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
            Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (source == null || output == null) throw new IllegalArgumentException("Both input and output Uri must be specified");
            Bitmap bitmap;
            try (InputStream s = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(s);
            }
            if (bitmap == null) throw new IOException("Cannot decode " + source);
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            int w = bitmap.getWidth(), h = bitmap.getHeight(), x = 0, y = 0;
            if (ax > 0 && ay > 0) {
                float ratio = ax / ay;
                if (w / (float) h > ratio) { int nw = Math.round(h * ratio); x = (w - nw) / 2; w = nw; }
                else { int nh = Math.round(w / ratio); y = (h - nh) / 2; h = nh; }
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, Math.max(w, 1), Math.max(h, 1));
            int maxW = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxH = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxW > 0 && maxH > 0 && (cropped.getWidth() > maxW || cropped.getHeight() > maxH)) {
                float scale = Math.min(maxW / (float) cropped.getWidth(), maxH / (float) cropped.getHeight());
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                        Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null) throw new IOException("Cannot write " + output);
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropped.getWidth() / (float) cropped.getHeight())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight()));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
