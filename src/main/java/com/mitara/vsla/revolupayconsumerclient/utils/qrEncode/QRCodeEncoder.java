/*
 * Turns a text into a barcode image. The constructor keeps the text, the format and the requested
 * size. encodeAsBitmap then has the ZXing writer build a module matrix and paints each module
 * black or white into an ARGB bitmap of the matrix's own size.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.qrEncode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a barcode bitmap (black on white) of the given size and format.
 */
public class QRCodeEncoder {

    private final String contents;
    private final BarcodeFormat format;
    private final int width;
    private final int height;

    /**
     * type "TEXT_TYPE" encodes data as it is; bundle carries nothing for a text.
     */
    public QRCodeEncoder(String data, Bundle bundle, String type, String format, int width, int height) {
        this.contents = data;
        // format must be the exact name of a BarcodeFormat constant, such as QR_CODE, or valueOf
        // throws IllegalArgumentException.
        this.format = BarcodeFormat.valueOf(format);
        this.width = width;
        this.height = height;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The UTF-8 hint lets text outside ASCII be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are filled row by row: with w = 200, the module at x = 3, y = 2 lands at
                // index 2 * 200 + 3 = 403.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
