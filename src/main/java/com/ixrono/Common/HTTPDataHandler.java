/*
 * Fetches a URL with a blocking GET and returns its body as text, or null on any failure. Because
 * it blocks on the network, on Android it has to run off the main thread.
 */
package com.ixrono.Common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HTTPDataHandler {
    /** The body of a GET on urlString, or null when the request fails or does not answer 200. */
    public String GetHTTPData(String urlString) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
            try {
                // Any status other than 200, such as 204 or 404, gives null, the same result as a
                // network error.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Reads in 8 KB chunks until read returns -1 at the end of the stream, so a
                    // body of any length is copied whole.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // The bytes are decoded as UTF-8 whatever charset the server names.
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            } finally {
                // Runs on every path, the early null return included, so the connection is
                // released.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
