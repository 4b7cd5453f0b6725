/*
 * Reads fields from an org.json object and maps anything absent to a fixed default: a null object,
 * a missing key or a JSON null all yield the default. The scalar getters also treat the literal
 * string "null" as absent. Strings default to "", amounts to "0.0", numbers to 0, booleans to
 * false, and nested objects and arrays to null.
 */
package com.selvatro.sdkIslandPayConsumer.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GettersFromJsonWithOutNulls {
    public static String optString(JSONObject json, String field) {
        // isNull is true for a missing key, so the short circuit stops opt(field) from being null
        // when equals is called on it.
        return ( json!=null &&  (!json.isNull(field)) &&  (!(json.opt(field).equals("null")) ))  ? json.optString(field,"") : "";
    }
    public static Double optDouble(JSONObject json, String field) {
        return ( json!=null &&  (!json.isNull(field)) &&  (!(json.opt(field).equals("null")) ))  ? json.optDouble(field,0.0) : 0.0;
    }
    public static JSONObject optJSONObject(JSONObject json, String field) {
        return ( json!=null &&  (!json.isNull(field))  )  ? json.optJSONObject(field) : null;        }
    public static JSONArray optJSONArray(JSONObject json, String field) {
        return ( json!=null &&  (!json.isNull(field))  )  ? json.optJSONArray(field) : null;
    }

    public static String optStringAmount(JSONObject json, String field) {
        return ( json!=null &&  (!json.isNull(field)) &&  (!(json.opt(field).equals("null")) ))  ? json.optString(field,"0.0") : "0.0";
    }

    public static Boolean optBoolean(JSONObject json, String field) {
        return ( json!=null &&  (!json.isNull(field)) &&  (!(json.opt(field).equals("null")) ))  ? json.optBoolean(field,false) : false;
    }

    public static Integer optInt(JSONObject json, String field) {
        return ( json!=null &&  (!json.isNull(field)) &&  (!(json.opt(field).equals("null")) ))  ? json.optInt(field,0) : 0;
    }

}
