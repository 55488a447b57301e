// Stand-in for BurstLinker (native GIF encoder, not served): writes the GIF through the pure-Java com.squareup.gifencoder.
package com.bilibili.burstlinker;

import android.graphics.Bitmap;

import com.squareup.gifencoder.FloydSteinbergDitherer;
import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.MedianCutQuantizer;
import com.squareup.gifencoder.NearestColorDitherer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BurstLinker {
    private OutputStream out;
    private GifEncoder encoder;

    /** Starts the file at path (looping forever); threads is not used: gifencoder encodes on the calling thread. */
    public void init(int width, int height, String path, int threads) {
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
            encoder = new GifEncoder(out, width, height, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Adds each bitmap as one image at (left, top), shown for delayMs. gifencoder has its own
     * quantizers: median cut stands for every quantizer; dither 0 maps each pixel to the nearest
     * colour, any other value dithers (Floyd-Steinberg).
     */
    public void connect(List<Bitmap> bitmaps, int quantizer, int dither, int left, int top, int delayMs) {
        ImageOptions options = new ImageOptions()
                .setColorQuantizer(MedianCutQuantizer.INSTANCE)
                .setDitherer(dither == 0 ? NearestColorDitherer.INSTANCE : FloydSteinbergDitherer.INSTANCE)
                .setLeft(left)
                .setTop(top)
                .setDelay(delayMs, TimeUnit.MILLISECONDS);
        try {
            for (Bitmap bitmap : bitmaps) {
                int width = bitmap.getWidth();
                int[] pixels = new int[width * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
                encoder.addImage(pixels, width, options);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the trailer and closes the file. */
    public void release() {
        try {
            encoder.finishEncoding();
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
