/*
 * Wraps a JSON object or array, and toString prints the object when it is non-null, otherwise the
 * array.
 */
package com.lanteria.excelsior.models;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONData {

    private JSONObject object;
    private JSONArray array;

    @Override
    public String toString() {
        if (object instanceof JSONObject) {
            return object.toString();
        }
        return array.toString();
    }
}
