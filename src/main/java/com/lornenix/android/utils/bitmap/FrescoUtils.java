/*
 * Looks up images in Fresco's disk caches and encodes thumbnails. getCachedFile and isCached
 * resolve a URI string against the image pipeline's disk caches. The two createThumbnailBytes
 * overloads decode a bitmap, either from a file path or from raw bytes, and centre-crop it to a
 * thumbnail 100 pixels wide. The thumbnail's height follows getScreenAspectRatio, and the result
 * comes back as PNG bytes. The cache lookups go through Fresco's global pipeline objects, so they
 * depend on the pipeline having been set up.
 */
package com.lornenix.android.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.android.common.util.device.PhoneUtil;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FrescoUtils {

  /**
   * The float cast applies before the division, so the ratio keeps its fraction. For example, 1920
   * over 1080 gives about 1.78 rather than 1.
   */
  private static float getScreenAspectRatio(Context context){
    return (float) PhoneUtil.getMaxScreenHeight(context)/
        PhoneUtil.getSmallerScreenSide(context);
  }

  public static Uri parseUri(String uri) {
    // Null and empty input both yield the same empty Uri, so callers always get a non-null Uri.
    return TextUtils.isEmpty(uri) ? Uri.parse("") : Uri.parse(uri);
  }

  public static File getCachedFile(String uri, Object callerContext) {
    Uri bitmapUri = Uri.parse(uri);
    ImageRequest request = ImageRequest.fromUri(bitmapUri);
    // Builds the encoded-image key that Fresco's default key factory produces for this URI and
    // caller context, which is what the disk caches are indexed by.
    CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, callerContext);
    File localFile = null;
    if (key != null) {
      // The main disk cache is checked before the small-image cache. When neither holds the key,
      // or no key is produced, the method returns null.
      if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(key)) {
        // getResource returns a BinaryResource; the cast to FileBinaryResource is what lets the
        // underlying File be handed back.
        localFile =
            ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(key)).getFile();
      } else if (ImagePipelineFactory.getInstance()
          .getSmallImageFileCache().hasKey(key)) {
        localFile =
            ((FileBinaryResource) ImagePipelineFactory.getInstance()
                .getSmallImageFileCache().getResource(key)).getFile();
      }
    }
    return localFile;
  }

  public static byte[] createThumbnailBytes(Context context, String file) {
    Bitmap bitmap = BitmapFactory.decodeFile(file);

    // The crop is 100 wide by ratio times 100 high. For example, a ratio of 1.78 gives 177,
    // because the int cast truncates.
    Bitmap thumbnail =
        ThumbnailUtils.extractThumbnail(bitmap,
            100,
            (int)(getScreenAspectRatio(context) * 100));

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The quality argument of 100 has no effect for PNG, which is lossless.
    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);
    // Both bitmaps are recycled only after compress has written their pixels into the stream.
    bitmap.recycle();
    thumbnail.recycle();
    return baos.toByteArray();
  }

  /**
   * The same thumbnail from downloaded bytes. Null, or bytes that are no image, give null, so the
   * share goes without a thumb.
   */
  public static byte[] createThumbnailBytes(Context context, byte[] data) {
    // The null check on data comes first, so data.length is never read on a null array.
    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    if (bitmap == null) {
      return null;
    }
    Bitmap thumbnail =
        ThumbnailUtils.extractThumbnail(bitmap,
            100,
            (int)(getScreenAspectRatio(context) * 100));
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, baos);
    bitmap.recycle();
    thumbnail.recycle();
    return baos.toByteArray();
  }

  public static boolean isCached(String uri) {
    // This is a synchronous disk-cache check, so it does disk I/O on the calling thread.
    return Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(uri));
  }
}
