/*
 * Turns text into a square barcode bitmap. The constructor resolves the format name and keeps the
 * size. generate encodes the contents with ZXing using a UTF-8 character set hint, then copies
 * every matrix cell into an ARGB pixel array.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Collections;

/** Encodes text contents ("TEXT_TYPE") as a square barcode bitmap, black on white. */
public class QrCodeGenerator {
    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    public QrCodeGenerator(String contents, Bundle extra, String type, String format, int dimension) {
        this.contents = contents;
        // Enum.valueOf throws IllegalArgumentException for any name that is not a BarcodeFormat
        // constant, so a bad format name fails here rather than in generate.
        this.format = BarcodeFormat.valueOf(format);
        this.dimension = dimension;
    }

    public Bitmap generate() throws WriterException {
        // The same dimension is passed as both width and height. The loops below size the pixel
        // array from the returned matrix, not from dimension.
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so cell (x, y) goes to index y*width+x. With width
                // 200, cell (3, 2) lands at 403. Set cells become opaque black and clear cells
                // opaque white.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // The array is laid out with stride equal to width, which matches the row-major indexing
        // used above.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
