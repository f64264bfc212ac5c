/*
 * Loads an image from a URL into an ImageView on a background thread, shaping it to a given
 * radius. displayRound and displayCorners only choose a radius before delegating to display, as
 * ImageViewUtil.GameImage does with 0. display downloads and decodes on a new thread, shape masks
 * the bitmap, and the result is posted to the main looper. There, the view's tag decides whether
 * the image is still wanted.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the placeholder at once, then the downloaded image: as a circle, with rounded corners,
 * or as it is. No image library: a plain download on a background thread.
 */
public class ImageLoaderUtils {
    public static void displayRound(Context context, ImageView imageView, String url, int placeholder) {
        // -1 asks shape for a circular crop.
        display(imageView, url, placeholder, -1);
    }

    public static void displayCorners(Context context, ImageView imageView, String url, int placeholder) {
        // 8dp is converted to pixels; on a device with a density of 3.0, this is a 24px corner
        // radius.
        display(imageView, url, placeholder, 8 * context.getResources().getDisplayMetrics().density);
    }

    /** radius -1 crops a circle, 0 leaves the image as it is. */
    static void display(final ImageView imageView, final String url, int placeholder, final float radius) {
        imageView.setImageResource(placeholder);
        // The tag marks the URL this view now wants, so any earlier download for another URL is
        // discarded when it finishes.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL leaves the placeholder in place, and its tag still cancels any
            // earlier pending load.
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        // decodeStream returns null for data it cannot decode; shape passes null
                        // through, and the posted task then skips it.
                        bitmap = shape(BitmapFactory.decodeStream(in), radius);
                    } finally {
                        // The stream is closed even when decoding or shaping throws.
                        in.close();
                    }
                } catch (Exception e) {
                    // Any network, URL or decode failure leaves the placeholder showing.
                    return;
                }
                // Views may only be changed on the main thread, so the result is handed to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // url is non-empty here, since empty ones returned earlier; a view
                        // retagged in the meantime keeps its newer image.
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap shape(Bitmap source, float radius) {
        // A radius of 0 returns the decoded bitmap untouched.
        if (source == null || radius == 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A negative radius uses half the shorter side: a 200x100 image gets a corner of 50,
        // giving rounded ends, and only a square source becomes a true circle.
        float corner = radius < 0 ? Math.min(width, height) / 2f : radius;
        canvas.drawRoundRect(new RectF(0, 0, width, height), corner, corner, paint);
        // With SRC_IN, source pixels are kept only where the rounded rectangle was drawn, so
        // everything outside it becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return out;
    }
}
