/*
 * Resolves the app's distribution channel and keeps it in a static field. The first lookup tries
 * the value saved in UIConfigManager. If nothing is saved, it scans the installed APK for a
 * META-INF/channel entry and saves the result back to UIConfigManager. Later calls return the
 * cached name directly. initChannel fills this cache early by going through getDefaultChannel.
 */
package com.lornenix.android.utils.channel;

import android.content.Context;
import android.text.TextUtils;

import com.lornenix.android.data.local.UIConfigManager;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

  /**
   * Stays empty until a lookup succeeds; after that, getChannel returns it without reading storage
   * or the APK.
   */
  private static String channelName = "";

  public static String getChannel(Context context, String defaultChannel) {
    String result = defaultChannel;
    if (!TextUtils.isEmpty(channelName)) {
      result = channelName;
    } else {
      String channel = loadSavedChannel();
      if (!TextUtils.isEmpty(channel)) {
        channelName = channel;
        result = channel;
      } else {
        channel = ChannelUtils.readChannelFromApk(context);
        if (!TextUtils.isEmpty(channel)) {
          channelName = channel;
          // Persisting the name read from the APK lets later launches take the saved-channel path
          // and skip the zip scan.
          UIConfigManager.getInstance().setChannel(channel);
          return channel;
        }
      }
    }
    return result;
  }


  private static String loadSavedChannel() {
    return UIConfigManager.getInstance().getChannel();
  }

  public static void initChannel(Context context){
    getDefaultChannel(context);
  }

  public static String getDefaultChannel(Context context) {
    return ChannelUtils.getChannel(context, "default");
  }

  private static String readChannelFromApk(Context context) {
    // sourceDir is the path of the installed APK, which is opened here as a zip archive.
    String source = context.getApplicationInfo().sourceDir;
    ZipFile zipFile = null;
    String apkChannel = "";
    try {
      zipFile = new ZipFile(source);
      Enumeration entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        String entryName = ((ZipEntry)entries.nextElement()).getName();
        // Takes the first matching entry whose name does not contain "default"; entries that
        // contain it are skipped and the scan continues.
        if (entryName.startsWith("META-INF/channel")) {
          if (!entryName.contains("default")) {
            apkChannel = entryName;
            break;
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (zipFile != null) {
        try {
          // Closing in finally releases the zip whether the scan finished, broke early or threw.
          zipFile.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    // the channel name is everything after the first '_' of the entry name
    String[] channelInfo = apkChannel.split("_");
    // For example, "META-INF/channel_store_a" splits into three parts, and the substring after the
    // first underscore gives "store_a". No matching entry, or an entry with nothing after '_',
    // yields a single part and falls back to "Default".
    if (channelInfo != null && channelInfo.length >= 2) {
      apkChannel = apkChannel.substring(channelInfo[0].length() + 1);
    } else {
      apkChannel = "Default";
    }
    return apkChannel;
  }
}
