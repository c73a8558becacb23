/*
 * Bitmap helpers: getAppIcon renders the host app's icon synchronously on the caller's thread,
 * while loadImage fetches a remote image on a fresh background thread and hands the decoded bitmap
 * back to the view's UI thread through view.post.
 */
package com.mdad.sdk.mduisdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

    /** The app's icon drawn on a bitmap (96 px a side when the drawable has no size). */
    public static Bitmap getAppIcon(Activity activity) {
        Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 96;
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 96;
        // ARGB_8888 keeps the icon's transparency, and drawing through a Canvas turns any drawable
        // type into a bitmap, not only a BitmapDrawable.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A drawable's bounds start empty, so without setBounds it would paint nothing and the
        // bitmap would stay blank.
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Downloads url on a new thread and sets the image on view's UI thread. */
    public static void loadImage(final String url, final ImageView view) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    // decodeStream returns null for data it cannot decode; the view then keeps its
                    // current image and nothing is logged.
                    if (bitmap != null) {
                        view.post(new Runnable() {
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any network or I/O failure only reaches the log; the view is left unchanged.
                    Log.e("ImageUtils", "loadImage " + url + ": " + e.getMessage());
                }
            }
        }).start();
    }
}
