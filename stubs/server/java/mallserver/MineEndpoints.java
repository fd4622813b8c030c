/*
 * "Mine" endpoints of the mall server stand-in: the member's favourite goods and followed stores
 * as one collection list (by type) with deleting, the member's coupons, and the app update check, which compares the
 * version the app sends with the newest one and serves the package to download.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class MineEndpoints {

    static final String GOODS_COLLECTION = "U20150829093407K192168001241R19W1810";
    static final String STORE_COLLECTION = "U20170406134908K192168001241R25W7167";

    static void register(MallServer server) {
        MallData data = server.data;

        // pagecondition: collectiontypecode=0P=<goods or store type>
        server.endpoint("/appmall/order/collection", call -> {
            JsonObject member = call.member();
            boolean goods = GOODS_COLLECTION.equals(MallServer.pagecondition(call.param("pagecondition")).get("collectiontypecode"));
            JsonArray datalist = new JsonArray();
            for (JsonElement code : MallData.own(member, goods ? "favouriteGoods" : "followedShops")) {
                JsonObject row = new JsonObject();
                row.addProperty("thisbarcode", (goods ? "CG" : "CS") + code.getAsString());
                row.add("thiscollectioncode", code);
                if (goods) {
                    JsonObject item = data.find("goods", "barcode", code.getAsString());
                    row.add("thistitle", item.get("goodstitle"));
                    row.add("thisprice", item.get("goodsprice"));
                    row.add("thiscoverimagecode", item.get("coverimagecode"));
                } else {
                    JsonObject store = data.find("stores", "usercode", code.getAsString());
                    row.add("thisshop", store.get("shopName"));
                    row.add("thisHead", store.get("shopHead"));
                }
                datalist.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("totalpage", "1");
            answer.addProperty("currents", "1");
            answer.add("datalist", datalist);
            return answer;
        });

        server.endpoint("/app/deleteCollection/", call -> {
            JsonObject member = call.member();
            String code = call.rest.substring(2);
            boolean goods = call.rest.startsWith("CG");
            if (!MallData.own(member, goods ? "favouriteGoods" : "followedShops").remove(new com.google.gson.JsonPrimitive(code))) {
                throw new MallServer.Refusal("收藏不存在");
            }
            if (!goods) {
                JsonObject store = data.find("stores", "usercode", code);
                store.addProperty("collectionNum", store.get("collectionNum").getAsInt() - 1);
            }
            return ShopEndpoints.message("删除成功");
        });

        server.endpoint("/appmall/order/coupon", call -> {
            JsonObject answer = new JsonObject();
            answer.add("datalist", MallData.own(call.member(), "coupons"));
            return answer;
        });

        server.endpoint("/ap1update/androidUpdate", call -> {
            JsonObject newest = data.root.getAsJsonObject("appVersion");
            String version = newest.get("version").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("isupdate", compare(call.param("version"), version) < 0);
            answer.addProperty("version", version);
            answer.add("value", newest.get("value"));
            answer.addProperty("url", server.uri() + "/download/GuangPinHui-" + version + ".apk");
            return answer;
        });

        // the package of the newest version (a stand-in: the version's text, not a real build)
        server.server.createContext("/download/", exchange -> {
            // The body is plain text naming the requested path, not an Android package, so an
            // installer handed this download cannot parse or install it, though the content type
            // says it is one.
            byte[] bytes = ("stand-in package " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Compares dotted versions part by part as numbers; a missing version is the oldest. */
    static int compare(String a, String b) {
        if (a == null) {
            return -1;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
