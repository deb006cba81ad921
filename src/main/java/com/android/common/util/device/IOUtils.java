/*
 * Reads a whole stream into a String, line by line, in the platform default charset.
 */
package com.android.common.util.device;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {

    public static String readToString(InputStream inputStream) {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream), 8 * 1024);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = br.readLine()) != null) {
                // Every line gets "\n", so the output ends with one and "\r\n" endings become
                // "\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // After a read error, the text read so far is still returned.
            Log.e("convertStreamToString", "convertStreamToString error");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

}
