/*
 * Networking helpers. downloadBytes opens an HTTP connection and, on a 200 response, passes the
 * body stream to readStreamBytes. readStreamBytes reads the whole stream into memory. Failures are
 * printed and become a null result instead of a thrown exception.
 */
package com.lornenix.android.utils.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class NetworkUtils {


  public static long randomDelayMillis() {
    Random random = new Random();
    // nextInt(250) yields 0 to 249, so the delay falls between 500 and 749 ms.
    return random.nextInt(250) + 500;
  }

  public static byte[] readStreamBytes(InputStream inputStream) {
    byte[] data = null;
    // A null stream throws on its first read, and the catch turns that into a null return, just
    // like any other read failure.
    try {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      int nRead;
      // Reads a single byte per call until end of stream returns -1.
      while ((nRead = inputStream.read()) != -1) {
        buffer.write(nRead);
      }
      data = buffer.toByteArray();
      buffer.close();
      inputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;
  }


  public static byte[] downloadBytes(String url) {
    InputStream is = null;
    try {
      URL urlLink = new URL(url);
      HttpURLConnection conn = (HttpURLConnection)urlLink.openConnection();
      // Any other status leaves is null, which readStreamBytes turns into a null result.
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
        is = conn.getInputStream();
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return readStreamBytes(is);
  }

}
