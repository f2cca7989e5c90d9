package app.quran.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network state and plain HTTP GETs for the version check and the database updates.
 */
public class NetworkUtils {

    /**
     * False when there is no active network at all, as well as when one exists but is not
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns the body of a GET of url, or null when the request fails or the server answers with an
     * error.
     */
    public static String fetchUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connect and read, so a stalled server ends in null instead of
            // hanging. Blocking I/O belongs off the main thread on Android.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any final status other than 200 returns null, even a 204 or another 2xx.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, and each line gets '\n' back. For example,
                    // "a\r\nb" becomes "a\nb\n", so a non-empty body always ends with a newline.
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } catch (IOException e) {
            // Timeouts, unknown hosts and malformed URLs are all IOExceptions, so each yields null
            // here.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
