package com.facebook.imagepipeline.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.Pools;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imageutils.BitmapUtil;

import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Decodes straight into bitmaps taken from the BitmapPool through inBitmap.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ThreadSafe
public class ArtDecoder implements PlatformDecoder {
    // JPEG end of image marker
    private static final byte[] EOI_TAIL = new byte[] {(byte) 0xFF, (byte) 0xD9};

    private final BitmapPool mBitmapPool;
    // Temporary buffers used for decoding, allocated once and reused.
    final Pools.SynchronizedPool<ByteBuffer> mDecodeBuffers;

    public ArtDecoder(
            BitmapPool bitmapPool,
            int maxNumThreads,
            Pools.SynchronizedPool decodeBuffers) {
        this.mBitmapPool = bitmapPool;
        this.mDecodeBuffers = decodeBuffers;
        for (int i = 0; i < maxNumThreads; i++) {
            // Puts one 16384-byte buffer per decoding thread in the pool, so normal decoding needs
            // no new buffer.
            this.mDecodeBuffers.release(ByteBuffer.allocate(16384));
        }
    }

    /**
     * Creates bitmap from encoded bytes.
     * @param encodedImage the encoded image with reference to the encoded bytes
     * @param bitmapConfig the Bitmap.Config used to create the decoded Bitmap
     * @return CloseableReference of Bitmap
     */
    @Override
    public CloseableReference<Bitmap> decodeFromEncodedImage(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
        // Throws IllegalArgumentException when the image bounds cannot be read; no retry is made
        // for that.
        final BitmapFactory.Options decodeOptions =  getDecodeOptionsForStream(encodedImage, bitmapConfig);

        // The retry passes ARGB_8888, so there it is false and at most one retry happens.
        final boolean retryOnFail = (decodeOptions.inPreferredConfig != Bitmap.Config.ARGB_8888);
        try {
            return decodeStaticImageFromStream(encodedImage.getInputStream(), decodeOptions);
        } catch (RuntimeException re) {
            if (retryOnFail) {
                return decodeFromEncodedImage(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw re;
        }
    }

    /**
     * Creates a bitmap from encoded JPEG bytes.
     * In case of JPEGs, it will not decode the full image but crop it to the requested length.
     *
     * <p> This will properly deal with JPEG end of image markers in the following
     * cases:
     *
     * 1) There is no EOI
     *      It will append an EOI to the output stream.
     * 2) There is an EOI but it is not at the end
     *      It will ignore the remaining data after the EOI.
     *
     * @param encodedImage the encoded image with reference to the encoded bytes
     * @param bitmapConfig the Bitmap.Config used to create the decoded Bitmap
     * @param length the number of encoded bytes in the buffer
     * @return  CloseableReference of Bitmap
     */
    @Override
    public CloseableReference<Bitmap> decodeJPEGFromEncodedImage(EncodedImage encodedImage, Bitmap.Config bitmapConfig, int length) {
        boolean isJpegComplete = encodedImage.isCompleteAt(length);
        final BitmapFactory.Options decodeOptions =  getDecodeOptionsForStream(encodedImage, bitmapConfig);

        InputStream jpegDataStream = encodedImage.getInputStream();
        Preconditions.checkNotNull(jpegDataStream);
        // The stream is only trimmed to length bytes when more data than that is present.
        if (encodedImage.getSize() > length) {
            jpegDataStream = new LimitedInputStream(jpegDataStream, length);
        }
        if (!isJpegComplete) {
            // Adds the JPEG end marker when the first length bytes are not a complete image, so a
            // partial image can still be decoded.
            jpegDataStream = new TailAppendingInputStream(jpegDataStream, EOI_TAIL);
        }

        final boolean retryOnFail = decodeOptions.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return decodeStaticImageFromStream(jpegDataStream, decodeOptions);
        } catch (RuntimeException re) {
            if (retryOnFail) {
                // The retry decodes the same first length bytes, in ARGB_8888.
                return decodeJPEGFromEncodedImage(encodedImage, Bitmap.Config.ARGB_8888, length);
            }
            throw re;
        }
    }

    private static BitmapFactory.Options getDecodeOptionsForStream(
            EncodedImage encodedImage,
            Bitmap.Config bitmapConfig) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // The bounds pass uses the sample size too, so outWidth and outHeight are already the
        // scaled size used to pick the pooled bitmap.
        options.inSampleSize = encodedImage.getSampleSize();
        options.inJustDecodeBounds = true;
        // fill outWidth and outHeight
        BitmapFactory.decodeStream(encodedImage.getInputStream(), null, options);
        // -1 means the header could not be parsed.
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IllegalArgumentException();
        }

        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inPreferredConfig = bitmapConfig;
        options.inMutable = true;

        return options;
    }

    /**
     * Creates a Bitmap from the given inputStream to be used to hold a decoded
     * image of the size (width x height).
     *
     * @param inputStream the InputStream that holds the compressed data
     * @param options the options that track bitmap reuse
     * @return CloseableReference of Bitmap
     */
    protected CloseableReference<Bitmap> decodeStaticImageFromStream(
            InputStream inputStream,
            BitmapFactory.Options options) {
        Preconditions.checkNotNull(inputStream);
        final int width = options.outWidth;
        final int height = options.outHeight;

        final int sizeInBytes = BitmapUtil.getSizeInByteForBitmap(width, height, options.inPreferredConfig);
        final Bitmap bitmapToReuse = mBitmapPool.get(sizeInBytes);
        if (bitmapToReuse == null) {
            throw new NullPointerException("BitmapPool.get returned null");
        }

        options.inBitmap = bitmapToReuse;

        // When the pool is empty a new buffer is made. It is still offered back to the pool
        // afterwards.
        ByteBuffer byteBuffer = mDecodeBuffers.acquire();
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocate(16384);
        }
        Bitmap decodedBitmap;
        try {
            options.inTempStorage = byteBuffer.array();
            decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (RuntimeException re) {
            // The pooled bitmap goes back to the pool on failure. The temp buffer is returned in
            // finally on both paths.
            mBitmapPool.release(bitmapToReuse);
            throw re;
        } finally {
            mDecodeBuffers.release(byteBuffer);
        }

        // The decoder must have written into the pooled bitmap. Otherwise the pooled one is
        // released, the other is recycled, and the call fails.
        if (bitmapToReuse != decodedBitmap) {
            mBitmapPool.release(bitmapToReuse);
            decodedBitmap.recycle();
            throw new IllegalStateException();
        }

        // Closing the reference returns the bitmap to the pool.
        return CloseableReference.of(decodedBitmap, mBitmapPool);
    }

}
