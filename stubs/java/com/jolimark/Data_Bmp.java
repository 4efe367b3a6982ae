// Stand-in for the Jolimark image converter: turns a bitmap into an ESC/POS raster command
// (GS v 0, 1 bit per dot, black dots set); not the vendor's code.
package com.jolimark;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Data_Bmp {

    public static byte[] convertImg(Bitmap bitmap) {
        int rowBytes = (bitmap.getWidth() + 7) / 8;
        int rows = bitmap.getHeight();
        byte[] out = new byte[8 + rowBytes * rows];
        out[0] = 0x1D;
        out[1] = 'v';
        out[2] = '0';
        out[4] = (byte) rowBytes;
        out[5] = (byte) (rowBytes >> 8);
        out[6] = (byte) rows;
        out[7] = (byte) (rows >> 8);
        for (int y = 0; y < rows; y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == Color.BLACK)
                    out[8 + y * rowBytes + x / 8] |= 0x80 >> (x % 8);
        return out;
    }
}
