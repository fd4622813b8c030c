/*
 * Data of the mall server stand-in: loaded from mall-data.json, then kept and changed in memory.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

class MallData {

    final JsonObject root;

    private MallData(JsonObject root) {
        this.root = root;
    }

    static MallData load() {
        try (Reader reader = new InputStreamReader(
                MallData.class.getResourceAsStream("/mall-data.json"), StandardCharsets.UTF_8)) {
            return new MallData(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("mall-data.json", e);
        }
    }

    JsonArray list(String name) {
        return root.getAsJsonArray(name);
    }

    /** The first element of a list whose field has the value, or null. */
    JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    JsonObject member(String barcode) {
        return find("members", "barcode", barcode);
    }

    /** A member's public fields, without the password. */
    static JsonObject memberView(JsonObject member) {
        JsonObject view = member.deepCopy();
        view.remove("password");
        return view;
    }
}
