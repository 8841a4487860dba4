/*
 * Sends an HTTP request to the URL that Utils.getUrlForPage builds and hands the parsed JSON back
 * on the main thread. A caller chains addParameter and then calls one of the two
 * performNetworkCall methods. The request runs on a new thread, where fetch reads the whole body
 * and Gson parses it. The result or an error message is then posted to the main looper for exactly
 * one callback. Parameters are sent only as a POST form body.
 */
package com.fentara.app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentara.app.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Connection {

    private final String url;
    /**
     * LinkedHashMap keeps parameters in insertion order, so the form body lists them that way;
     * adding a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> parameters = new LinkedHashMap<>();

    private Connection(String url) {
        this.url = url;
    }

    public static Connection with(Context context, String endpoint) {
        return new Connection(Utils.getUrlForPage(endpoint));
    }

    public Connection addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void performNetworkCall(ResponseCallback callback, boolean post) {
        perform(post, callback, null);
    }

    public void performNetworkCallForArray(ArrayResponseCallback callback, boolean post) {
        perform(post, null, callback);
    }

    /**
     * Exactly one of the two callbacks is non-null, and it decides which JSON kind counts as
     * success: an object for ResponseCallback, an array for ArrayResponseCallback.
     */
    private void perform(final boolean post, final ResponseCallback objectCallback, final ArrayResponseCallback arrayCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonElement result = null;
                String error = null;
                try {
                    String body = fetch(post);
                    result = new JsonParser().parse(body);
                    // A body that parses but is the other kind, for example an array while an
                    // object callback waits, becomes an error that carries the whole body.
                    if (objectCallback != null ? !result.isJsonObject() : !result.isJsonArray()) {
                        error = "Unexpected response: " + body;
                    }
                } catch (IOException | JsonParseException e) {
                    // String.valueOf turns a missing exception message into the text "null", so
                    // onFailure never receives null.
                    error = String.valueOf(e.getMessage());
                }
                final JsonElement response = result;
                final String message = error;
                // Callbacks run on the main thread. message being null implies that response is
                // non-null and of the expected kind, which is what the getAs calls below rely on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (objectCallback != null) {
                            if (message == null) objectCallback.onSuccess(response.getAsJsonObject());
                            else objectCallback.onFailure(message);
                        } else if (message == null) {
                            arrayCallback.onSuccess(response.getAsJsonArray());
                        } else {
                            arrayCallback.onFailure(message);
                        }
                    }
                });
            }
        }).start();
    }

    private String fetch(boolean post) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (post) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    // Each key and value is URL-encoded in UTF-8, so addParameter("q", "a b&c")
                    // sends q=a+b%26c.
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // Any status of 400 or more, such as 404, becomes IOException("HTTP 404") and so
            // reaches onFailure as the message "HTTP 404".
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1. The collected bytes are decoded as
            // UTF-8 in one go, so a multi-byte character split across two chunks stays intact.
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
