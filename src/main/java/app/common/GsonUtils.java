/*
 * Wraps one shared Gson instance for converting JSON to objects and back.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class GsonUtils {
    public static Gson gson = new Gson();

    public static <T> ArrayList<T> parseList(String json, Class<T> cls) {
        ArrayList<T> mList = new ArrayList<>();
        // Elements are decoded one by one with cls because the type ArrayList<T> is erased at
        // runtime. Input that is not a JSON array throws IllegalStateException, and "[]" gives an
        // empty list.
        JsonArray arry = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement jsonElement : arry) {
            mList.add(gson.fromJson(jsonElement, cls));
        }
        return mList;
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }


}
