/*
 * Converts a JSON object string into ContentValues for an SQLite write: each top-level key becomes
 * a column, JSON null becomes SQL NULL, numbers become long or double, and other values are stored
 * as their string form.
 */
package com.dranera.cn.dranera.qadb;

import android.content.ContentValues;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

public class GsonUtils {
    public static ContentValues fromJSON(String json) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) {
                values.putNull(key);
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                Number number = value.getAsNumber();
                // Whole numbers are stored as long so the column gets an INTEGER. For example, 5
                // passes because 5.0 == 5 and is stored as 5L, while 2.5 fails because 2.5 != 2
                // and stays a double.
                if (number.doubleValue() == number.longValue()) {
                    values.put(key, number.longValue());
                } else {
                    values.put(key, number.doubleValue());
                }
            } else {
                values.put(key, value.getAsString());
            }
        }
        return values;
    }
}
