package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BlurBuilderV2 {

    private static final int SCALE = 4;

    /**
     * Draws the activity's window into a bitmap a quarter of its size, then averages each pixel
     * with those up to radius away along its row, then along its column.
     */
    public static Bitmap getAppBackgroundBlurred(Context context, int radius) {
        View decorView = ((Activity) context).getWindow().getDecorView();
        // Clamped to 1 so a view that is not laid out yet still yields a 1×1 bitmap. A 1080-wide
        // view gives 270.
        int width = Math.max(1, decorView.getWidth() / SCALE);
        int height = Math.max(1, decorView.getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        decorView.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows first, with step 1, then columns, with step width.
        pixels = boxBlur(boxBlur(pixels, width, radius, 1), height, radius, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Blurs lines whose pixels are step apart. */
    private static int[] boxBlur(int[] pixels, int length, int radius, int step) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Index within the line: the column when step is 1, the row when step is width.
            int position = i / step % length;
            // The window shrinks at the edges. With radius 2 at position 0 it averages positions 0
            // to 2, three pixels.
            int first = Math.max(-radius, -position);
            int last = Math.min(radius, length - 1 - position);
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0;
                for (int k = first; k <= last; k++) {
                    sum += (pixels[i + k * step] >>> shift) & 0xFF;
                }
                // Each 8-bit channel, alpha included, is averaged on its own. The sums stay far
                // below int overflow.
                out[i] |= sum / (last - first + 1) << shift;
            }
        }
        return out;
    }
}
