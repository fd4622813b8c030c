/*
 * Home and cart endpoints of the mall server stand-in: the home page (banners, category
 * shortcuts, recommended goods, news), the six advert banners, the flash sale (its remaining time
 * and goods, from the activity prices), hot search words, shop search in pages, and the member's
 * cart with quantity changes and deleting.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class HomeEndpoints {

    static void register(MallServer server) {
        MallData data = server.data;
        JsonObject home = data.root.getAsJsonObject("home");

        server.endpoint("/ap1webmall/home/home", call -> {
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"adjalist", "hot", "brandService", "RD", "adgift", "material"}) {
                answer.add(key, home.get(key));
            }
            JsonArray goods = new JsonArray();
            for (JsonElement item : data.list("goods")) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"barcode", "goodstitle", "goodsprice", "coverimagecode"}) {
                    row.add(key, item.getAsJsonObject().get(key));
                }
                goods.add(row);
            }
            answer.add("goodslist", goods);
            answer.add("news", data.list("news"));
            JsonObject actlist = flashSale(server, false);
            if (actlist.getAsJsonArray("datalist").size() > 0) {
                answer.add("actlist", actlist);
            }
            return answer;
        });

        server.endpoint("/ap1webmall/home/getappadvert", call -> home.getAsJsonObject("appadverts").deepCopy());

        // the flash sale's remaining milliseconds
        server.endpoint("/ap1webmall/home/getTime", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("time", Math.max(0, server.flashSaleEnd - System.currentTimeMillis()));
            return answer;
        });

        server.endpoint("/act/goods/goodsact/null/1", call -> flashSale(server, true));

        server.endpoint("/ap1webmall/home/hotSearch", call -> {
            JsonObject answer = new JsonObject();
            answer.add("list", home.get("hotSearch"));
            return answer;
        });

        server.endpoint("/ap1webmall/thirdparty/searchShop", call -> shopPage(data,
                MallServer.pagecondition(call.param("pagecondition")).get("blurtext"), 1));

        server.endpoint("/appwebmall/home/shoppingcarts", call -> {
            JsonArray lines = new JsonArray();
            for (JsonElement element : MallData.own(call.member(), "cart")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject[] found = data.goodsOfPackage(line.get("packagecode").getAsString());
                JsonObject row = new JsonObject();
                row.add("barcode", line.get("barcode"));
                row.add("goodscode", found[0].get("barcode"));
                row.add("packagecode", found[1].get("barcode"));
                for (String key : new String[]{"packagename", "packageprice", "actprice", "inventorynum"}) {
                    row.add(key, found[1].get(key));
                }
                row.addProperty("goodsnum", line.get("goodsnum").getAsString());
                for (String key : new String[]{"goodstitle", "coverimagecode", "goodsweight"}) {
                    row.add(key, found[0].get(key));
                }
                JsonObject store = data.find("stores", "usercode", found[0].get("shopusercode").getAsString());
                row.add("shopName", store == null ? null : store.get("shopName"));
                row.add("shopusercode", store == null ? null : store.get("usercode"));
                lines.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("shoppingcartList", lines);
            answer.add("givelist", new JsonArray());
            return answer;
        });

        server.endpoint("/appwebmall/manage/updateShoppingBuyNum", call -> {
            JsonObject line = cartLine(call, call.required("buyshoppingcode", "购物车"));
            int number = Integer.parseInt(call.required("buynum", "数量"));
            if (number > data.goodsOfPackage(line.get("packagecode").getAsString())[1].get("inventorynum").getAsInt()) {
                throw new MallServer.Refusal("库存不足");
            }
            if (number <= 0) {
                MallData.own(call.member(), "cart").remove(line);
            } else {
                line.addProperty("goodsnum", number);
            }
            return ShopEndpoints.message("修改成功");
        });

        server.endpoint("/appwebmall/manage/deleteorcollectionGoods", call -> {
            JsonObject line = cartLine(call, call.required("shoppingcartcode", "购物车"));
            MallData.own(call.member(), "cart").remove(line);
            return ShopEndpoints.message("删除成功");
        });
    }

    private static JsonObject cartLine(MallServer.Call call, String barcode) throws MallServer.Refusal {
        for (JsonElement element : MallData.own(call.member(), "cart")) {
            if (element.getAsJsonObject().get("barcode").getAsString().equals(barcode)) {
                return element.getAsJsonObject();
            }
        }
        throw new MallServer.Refusal("购物车中没有该商品");
    }

    /** The goods on flash sale (with an activity price), each at its first package; only while the sale runs when asked. */
    private static JsonObject flashSale(MallServer server, boolean whileRunning) {
        long left = Math.max(0, server.flashSaleEnd - System.currentTimeMillis());
        JsonArray datalist = new JsonArray();
        for (JsonElement element : server.data.list("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if ((whileRunning && left == 0) || !"1".equals(goods.get("isact").getAsString())) {
                continue;
            }
            JsonObject pack = goods.getAsJsonArray("packages").get(0).getAsJsonObject();
            double price = Double.parseDouble(pack.get("packageprice").getAsString());
            JsonObject row = new JsonObject();
            for (String key : new String[]{"goodstitle", "goodssummary", "coverimagecode"}) {
                row.add(key, goods.get(key));
            }
            row.add("goodscode", goods.get("barcode"));
            row.addProperty("goodsprice", String.format(Locale.ROOT, "%.2f", price));
            row.addProperty("preferentialprice", String.format(Locale.ROOT, "%.2f", price - MallData.price(pack)));
            int stock = pack.get("inventorynum").getAsInt();
            row.addProperty("goodsnum", stock > 0 ? String.valueOf(stock) : null);
            datalist.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("residuetime", left);
        answer.addProperty("totalpage", "1");
        answer.addProperty("currents", "1");
        answer.add("datalist", datalist);
        return answer;
    }

    /** One page of the stores whose name or business has the text ("null": all); its pagecode asks for the next. */
    static JsonObject shopPage(MallData data, String text, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.list("stores")) {
            JsonObject store = element.getAsJsonObject();
            if (text == null || "null".equals(text) || store.get("shopName").getAsString().contains(text)
                    || store.get("mainbusiness").getAsString().contains(text)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"shopName", "mainbusiness", "shopHead", "usercode"}) {
                    row.add(key, store.get(key));
                }
                rows.add(row);
            }
        }
        int size = CatalogueEndpoints.PAGE_SIZE;
        JsonArray datalist = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            datalist.add(row);
        }
        JsonObject list = new JsonObject();
        list.addProperty("pagecode", "rows=0P=shop=0P=blurtext=0P=" + text);
        list.addProperty("currents", String.valueOf(page));
        list.addProperty("totalpage", Math.max(1, (rows.size() + size - 1) / size));
        list.add("datalist", datalist);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }
}
