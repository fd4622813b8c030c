/*
 * Catalogue endpoints of the mall server stand-in: goods categories and news.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class CatalogueEndpoints {

    static void register(MallServer server) {
        MallData data = server.data;

        server.endpoint("/ap1webmall/goods/goodstype", call -> {
            JsonObject answer = new JsonObject();
            answer.add("goodsType", data.list("goodsType"));
            return answer;
        });

        // the news centre: the menus, and the news of one menu (the first when none is asked)
        server.endpoint("/ap1webmall/news/list", call -> {
            JsonArray menus = data.list("newsMenus");
            Map<String, String> condition = MallServer.pagecondition(call.param("pagecondition"));
            String type = condition.getOrDefault("articletypecode",
                    menus.get(0).getAsJsonObject().get("barcode").getAsString());
            JsonArray menuList = new JsonArray();
            for (JsonElement element : menus) {
                JsonObject menu = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("codename", menu.get("codename"));
                item.add("image", menu.get("image"));
                item.addProperty("pagecondition", "articletypecode=0P=" + menu.get("barcode").getAsString());
                menuList.add(item);
            }
            JsonArray datalist = new JsonArray();
            for (JsonElement element : data.list("news")) {
                if (element.getAsJsonObject().get("articletypecode").getAsString().equals(type)) {
                    datalist.add(element);
                }
            }
            JsonObject list = new JsonObject();
            list.add("datalist", datalist);
            JsonObject answer = new JsonObject();
            answer.add("menuList", menuList);
            answer.add("list", list);
            return answer;
        });
    }
}
