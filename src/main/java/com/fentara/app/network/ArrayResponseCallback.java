/*
 * Receives a request's outcome: the parsed JSON array, or an error message.
 */
package com.fentara.app.network;

import com.google.gson.JsonArray;

public interface ArrayResponseCallback {

    void onSuccess(JsonArray response);

    void onFailure(String error);
}
