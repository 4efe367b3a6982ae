package ru.galtelio.droidcashcore.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Print data is a raster of 1 bit per dot, widthDots / 8 bytes a row, the high bit leftmost; a set
 * bit is a black dot.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** As many rows as the data holds whole. */
    public static Bitmap byteArrayToBitmap(byte[] bits, int widthDots) {
        return byteArrayToBitmap(bits, widthDots, bits.length / (widthDots / 8));
    }

    public static Bitmap byteArrayToBitmap(byte[] bits, int widthDots, int rows) {
        int rowBytes = widthDots / 8;
        int[] pixels = new int[widthDots * rows];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < widthDots; x++) {
                boolean black = (bits[y * rowBytes + x / 8] & (0x80 >> (x % 8))) != 0;
                pixels[y * widthDots + x] = black ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, widthDots, rows, Bitmap.Config.ARGB_8888);
    }
}
