/*
 * Receives a request's outcome: the parsed JSON object, or an error message.
 */
package com.fentara.app.network;

import com.google.gson.JsonObject;

public interface ResponseCallback {
    void onSuccess(JsonObject response);

    void onFailure(String error);
}
