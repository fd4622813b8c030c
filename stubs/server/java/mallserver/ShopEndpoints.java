/*
 * Goods and store endpoints of the mall server stand-in: the product page, its comments, the
 * store page, following a store, favourite goods, adding to the cart and the cart count, and
 * chat contacts. Per-member state (cart, favourites, follows, contacts) lives in the member.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ShopEndpoints {

    private static final String ALL_TYPES = "null";

    static void register(MallServer server) {
        MallData data = server.data;

        server.endpoint("/ap1webgoods/r/out", call -> {
            JsonObject goods = goodsByCode(data, call.required("barcode", "商品编号"));
            String barcode = goods.get("barcode").getAsString();
            JsonObject base = new JsonObject();
            for (String key : new String[]{"barcode", "goodstitle", "goodssummary", "goodsprice", "originalprice", "totalnum",
                    "inventorynum", "salenum", "coverimagecode", "goodsweight", "goodsstatecode", "enabled", "shopusercode"}) {
                base.add(key, goods.get(key));
            }
            JsonArray packages = new JsonArray();
            for (JsonElement pack : goods.getAsJsonArray("packages")) {
                JsonObject item = pack.getAsJsonObject().deepCopy();
                item.addProperty("goodscode", barcode);
                packages.add(item);
            }
            JsonArray pictures = new JsonArray();
            for (JsonElement code : goods.getAsJsonArray("pictures")) {
                JsonObject picture = new JsonObject();
                picture.add("filecode", code);
                picture.addProperty("filetypecode", "picture");
                pictures.add(picture);
            }
            JsonObject text = new JsonObject();
            text.add("goodsservice", goods.get("goodsservice"));
            List<JsonObject> comments = comments(data, barcode, ALL_TYPES);
            JsonArray firstComments = new JsonArray();
            for (JsonObject comment : comments.subList(0, Math.min(1, comments.size()))) {
                firstComments.add(comment);
            }
            JsonObject commentList = new JsonObject();
            commentList.addProperty("totalrows", String.valueOf(comments.size()));
            commentList.add("datalist", firstComments);

            JsonObject answer = new JsonObject();
            answer.add("isact", goods.get("isact"));
            answer.add("base", base);
            answer.add("barcodeForListWithPackage", packages);
            answer.add("barcodeForListWithPicture", pictures);
            answer.add("barcodeForListWithProperty", goods.get("properties"));
            answer.add("barcodeForEntityWithText", text);
            answer.add("allcommontlist", commentList);
            JsonObject store = data.find("stores", "usercode", goods.get("shopusercode").getAsString());
            if (store != null) {
                base.add("shopName", store.get("shopName"));
                JsonObject shop = new JsonObject();
                for (String key : new String[]{"usercode", "shopName", "shopHead", "mainbusiness"}) {
                    shop.add(key, store.get(key));
                }
                shop.addProperty("collectionNum", store.get("collectionNum").getAsString());
                JsonObject score = new JsonObject();
                for (String key : new String[]{"commontmatch", "commontservice", "commontsend"}) {
                    score.add(key, store.get(key));
                }
                JsonObject hx = new JsonObject();
                hx.add("userhx", store.get("userhx"));
                hx.add("nickname", store.get("shopName"));
                hx.add("pic", store.get("shopHead"));
                answer.add("shop", shop);
                answer.add("shopComment", score);
                answer.add("shophx", hx);
                answer.addProperty("shopgoodsnum", storeGoods(data, store).size());
            }
            return answer;
        });

        // goodscode=0P=<barcode>=0P=commonttypecode=0P=<type or null>
        server.endpoint("/webmall/goods/goodsread/commont/", call -> {
            Map<String, String> condition = MallServer.pagecondition(call.rest);
            JsonArray datalist = new JsonArray();
            for (JsonObject comment : comments(data, condition.get("goodscode"), condition.getOrDefault("commonttypecode", ALL_TYPES))) {
                datalist.add(comment);
            }
            JsonObject answer = new JsonObject();
            answer.add("datalist", datalist);
            return answer;
        });

        server.endpoint("/ap1webmall/thirdparty/shop", call -> {
            JsonObject store = data.find("stores", "usercode", call.required("shopusercode", "店铺"));
            if (store == null) {
                throw new MallServer.Refusal("店铺不存在");
            }
            List<JsonObject> goods = storeGoods(data, store);
            JsonObject entity = new JsonObject();
            for (String key : new String[]{"shopHead", "shopName", "name", "mainbusiness"}) {
                entity.add(key, store.get(key));
            }
            entity.addProperty("collectionNum", store.get("collectionNum").getAsString());
            List<JsonObject> bestSelling = new ArrayList<>(goods);
            bestSelling.sort(Comparator.comparingInt((JsonObject g) -> Integer.parseInt(g.get("salenum").getAsString())).reversed());
            List<JsonObject> newest = new ArrayList<>(goods);
            java.util.Collections.reverse(newest);
            JsonObject answer = new JsonObject();
            answer.add("shopusercode", store.get("usercode"));
            answer.add("slideImage", store.get("slideImage"));
            answer.add("entity", entity);
            answer.add("list_sale", goodsList(bestSelling));
            answer.add("list_com", goodsList(newest));
            answer.add("list", goodsList(goods));
            return answer;
        });

        server.endpoint("/appwebmall/manage/collectionShop", call -> {
            JsonObject member = call.member();
            JsonObject store = data.find("stores", "usercode", call.required("barcode", "店铺"));
            if (store == null) {
                throw new MallServer.Refusal("店铺不存在");
            }
            if (!addOnce(MallData.own(member, "followedShops"), store.get("usercode"))) {
                throw new MallServer.Refusal("您已关注过该店铺");
            }
            store.addProperty("collectionNum", store.get("collectionNum").getAsInt() + 1);
            return message("添加关注成功");
        });

        server.endpoint("/appwebmall/manage/collectionGoods", call -> {
            JsonObject member = call.member();
            JsonObject goods = data.find("goods", "barcode", call.required("goodscode", "商品"));
            if (goods == null) {
                throw new MallServer.Refusal("商品不存在");
            }
            if (!addOnce(MallData.own(member, "favouriteGoods"), goods.get("barcode"))) {
                throw new MallServer.Refusal("您已收藏过该商品");
            }
            return message("收藏成功");
        });

        server.endpoint("/appwebmall/manage/shoppingcartGoods", call -> {
            JsonObject member = call.member();
            JsonObject[] found = data.goodsOfPackage(call.required("packagecode", "规格"));
            if (found == null || !found[0].get("barcode").getAsString().equals(call.param("goodscode"))) {
                throw new MallServer.Refusal("商品规格不存在");
            }
            int number = Integer.parseInt(call.required("goodsbuynum", "数量"));
            JsonArray cart = MallData.own(member, "cart");
            JsonObject line = null;
            for (JsonElement element : cart) {
                if (element.getAsJsonObject().get("packagecode").getAsString().equals(found[1].get("barcode").getAsString())) {
                    line = element.getAsJsonObject();
                }
            }
            int total = number + (line == null ? 0 : line.get("goodsnum").getAsInt());
            if (number < 1 || total > found[1].get("inventorynum").getAsInt()) {
                throw new MallServer.Refusal("库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("barcode", "C" + System.nanoTime());
                line.add("packagecode", found[1].get("barcode"));
                cart.add(line);
            }
            line.addProperty("goodsnum", total);
            return message("加入购物车成功");
        });

        server.endpoint("/appwebmall/home/cartgoodsnums", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("num", MallData.own(call.member(), "cart").size());
            return answer;
        });

        server.endpoint("/appchat/addcontacts", call -> {
            addOnce(MallData.own(call.member(), "contacts"), new JsonPrimitive(call.required("friendUsername", "联系人")));
            return message("添加好友成功");
        });
    }

    /** The goods whose short code is code. */
    static JsonObject goodsByCode(MallData data, String code) throws MallServer.Refusal {
        for (JsonElement goods : data.list("goods")) {
            if (MallData.shortCode(goods.getAsJsonObject().get("barcode").getAsString()).equals(code)) {
                return goods.getAsJsonObject();
            }
        }
        throw new MallServer.Refusal("商品不存在");
    }

    private static List<JsonObject> comments(MallData data, String goodscode, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.list("comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("goodscode").getAsString().equals(goodscode)
                    && (ALL_TYPES.equals(type) || comment.get("commonttypecode").getAsString().equals(type))) {
                list.add(comment);
            }
        }
        return list;
    }

    private static List<JsonObject> storeGoods(MallData data, JsonObject store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement goods : data.list("goods")) {
            if (goods.getAsJsonObject().get("shopusercode").equals(store.get("usercode"))) {
                list.add(goods.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject goodsList(List<JsonObject> goods) {
        JsonArray datalist = new JsonArray();
        for (JsonObject item : goods) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"barcode", "goodstitle", "goodsprice", "coverimagecode", "goodssummary"}) {
                row.add(key, item.get(key));
            }
            datalist.add(row);
        }
        JsonObject list = new JsonObject();
        list.add("datalist", datalist);
        return list;
    }

    /** Adds the value unless the list has it; tells whether it was added. */
    static boolean addOnce(JsonArray list, JsonElement value) {
        if (list.contains(value)) {
            return false;
        }
        list.add(value);
        return true;
    }

    static JsonObject message(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", msg);
        return answer;
    }
}
