/*
 * Sends one blocking JSON request per call to the Spotify Web API, authorized with the bearer
 * token given at construction. call joins the fixed base URL with the caller's path and writes an
 * optional JSON body. It then turns the response into a JSONObject or an exception, using read to
 * drain whichever response stream applies into a UTF-8 string.
 */
package app.spotify;

import com.adamratzman.spotify.SpotifyException;
import com.adamratzman.spotify.models.Token;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** JSON calls to the Spotify Web API with the signed-in user's token (blocking; run off the main thread). */
final class SpotifyWebApi {
    private static final String BASE_URL = "https://api.spotify.com/v1";

    private final Token token;

    SpotifyWebApi(Token token) {
        this.token = token;
    }

    JSONObject call(String method, String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        try {
            connection.setRequestMethod(method);
            // The access token is read from the Token on every call rather than once at
            // construction.
            connection.setRequestProperty("Authorization", "Bearer " + token.getAccessToken());
            if (body != null) {
                // Output is enabled only when there is a body, so body-less requests such as GET
                // send none.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // A 401 is raised as an AuthenticationException before the body is read, so callers
            // can tell an expired sign-in apart from other failures.
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new SpotifyException.AuthenticationException("Spotify sign-in expired", null);
            }
            // getErrorStream can return null; read turns that into an empty string.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(in);
            if (status >= 400) {
                throw new SpotifyException("Spotify request " + path + " failed: " + status + " " + text, null);
            }
            // An empty body, such as a 204 reply, yields an empty object instead of a JSON parse
            // failure.
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } finally {
            // Runs on success and on every thrown exception, so the connection is released either
            // way.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) > 0) buffer.write(chunk, 0, n);
            return buffer.toString("UTF-8");
        }
    }
}
