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
import java.util.Map;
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

    /** A member's public fields, without the password and the member's own lists. */
    static JsonObject memberView(JsonObject member) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : member.entrySet()) {
            if (!entry.getKey().equals("password") && !entry.getValue().isJsonArray()) {
                view.add(entry.getKey(), entry.getValue());
            }
        }
        return view;
    }

    /** The member's own list of that name (cart, addresses, ...), made when first used. */
    static JsonArray own(JsonObject member, String name) {
        if (!member.has(name)) {
            member.add(name, new JsonArray());
        }
        return member.getAsJsonArray(name);
    }

    /** The 8-character code the app opens a product page with, cut from the 36-character barcode. */
    static String shortCode(String barcode) {
        return barcode.substring(13, 15) + barcode.substring(29, 31) + barcode.substring(32, 36);
    }

    /** The goods and the package of a package barcode, or null. */
    JsonObject[] goodsOfPackage(String packagecode) {
        for (JsonElement goods : list("goods")) {
            for (JsonElement pack : goods.getAsJsonObject().getAsJsonArray("packages")) {
                if (pack.getAsJsonObject().get("barcode").getAsString().equals(packagecode)) {
                    return new JsonObject[]{goods.getAsJsonObject(), pack.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The price a package sells at: the activity price when there is one. */
    static double price(JsonObject pack) {
        String act = pack.get("actprice").getAsString();
        return Double.parseDouble(act.isEmpty() ? pack.get("packageprice").getAsString() : act);
    }
}
