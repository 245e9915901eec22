/*
 * Callers implement all five methods; onUpdate and onRedirect each get a URL string, and
 * onExtraData gets the extra data as a JSON object.
 */
package app.ads;

import org.json.JSONObject;

/**
 * Receives the outcome of a settings fetch: exactly one of onSuccess, onUpdate, onRedirect or
 * onFailure, after onExtraData when the document carries extra data.
 */
public interface SettingsCallback {

    void onSuccess();

    void onFailure();

    void onUpdate(String url);

    void onExtraData(JSONObject extraData);

    void onRedirect(String url);
}
