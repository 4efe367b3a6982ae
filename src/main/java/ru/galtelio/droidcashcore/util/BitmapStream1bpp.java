package ru.galtelio.droidcashcore.util;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a raster of 1 bit per dot (width / 8 bytes a row, the high bit leftmost) as a 1-bpp BMP
 * file: file header, info header, a palette of black (index 0) and white (index 1), then the rows
 * bottom-up, each padded to 4 bytes.
 */
public class BitmapStream1bpp {

    private static final String TAG = "BitmapStream1bpp";
    private static final int HEADERS_SIZE = 14 + 40 + 2 * 4;

    public void saveBitmap(OutputStream out, byte[] bits, int width, int height) {
        int rowBytes = width / 8;
        int stride = (width + 31) / 32 * 4;
        int imageSize = stride * height;
        try {
            // file header
            out.write('B');
            out.write('M');
            writeInt(out, HEADERS_SIZE + imageSize);
            writeInt(out, 0);
            writeInt(out, HEADERS_SIZE);
            // info header: positive height = rows bottom-up
            writeInt(out, 40);
            writeInt(out, width);
            writeInt(out, height);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, 0);
            writeInt(out, imageSize);
            writeInt(out, 2835);
            writeInt(out, 2835);
            writeInt(out, 2);
            writeInt(out, 2);
            // palette (B, G, R, 0)
            writeInt(out, 0x00000000);
            writeInt(out, 0x00FFFFFF);
            byte[] padding = new byte[stride - rowBytes];
            for (int y = height - 1; y >= 0; y--) {
                out.write(bits, y * rowBytes, rowBytes);
                out.write(padding);
            }
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap: " + e.getMessage());
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        writeShort(out, v);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >>> 8) & 0xFF);
    }
}
