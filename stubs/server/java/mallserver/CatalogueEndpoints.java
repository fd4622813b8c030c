/*
 * Catalogue endpoints of the mall server stand-in: goods categories, goods lists of a category or
 * a search (sorted, in pages; the next page of a list is asked by its pagecode), picture
 * materials, the search-term lookup, news lists and the news article page.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class CatalogueEndpoints {

    static final int PAGE_SIZE = 6;

    static void register(MallServer server) {
        MallData data = server.data;

        server.endpoint("/ap1webmall/goods/goodstype", call -> {
            JsonObject answer = new JsonObject();
            answer.add("goodsType", data.list("goodsType"));
            return answer;
        });

        server.endpoint("/ap1webmall/goods/goodslist", call -> goodsPage(data,
                "goodstypecode=0P=" + call.param("goodstypecode") + "=0P=sort=0P=" + call.param("sort")
                        + "=0P=blurtext=0P=" + call.param("blurtext"), 1));

        // the next page of a goods or shop list: the pagecode is the list's query
        server.endpoint("/ap1webmall/goods/addLastFloor", call -> {
            String pagecode = call.required("pagecode", "pagecode");
            int page = Integer.parseInt(call.required("currents", "currents")) + 1;
            Map<String, String> query = MallServer.pagecondition(pagecode);
            return "shop".equals(query.get("rows")) ? HomeEndpoints.shopPage(data, query.get("blurtext"), page)
                    : goodsPage(data, pagecode, page);
        });

        server.endpoint("/system/samcode", call -> ShopEndpoints.message(call.required("content", "搜索内容")));

        // the app asks for page currents (0 is the first)
        server.endpoint("/ap1webmall/material/picture", call -> {
            List<JsonObject> materials = new ArrayList<>();
            String text = call.param("blurtext");
            for (JsonElement element : data.list("materials")) {
                JsonObject material = element.getAsJsonObject();
                if (text == null || material.get("rstitle").getAsString().contains(text) || material.get("rsdesc").getAsString().contains(text)) {
                    materials.add(material);
                }
            }
            String sort = String.valueOf(call.param("sort"));
            if (sort.equals("AAAA")) {
                materials.sort(Comparator.comparingInt((JsonObject m) -> m.get("downloadnum").getAsInt()).reversed());
            } else if (sort.equals("A") || sort.equals("AA")) {
                materials.sort(Comparator.comparing((JsonObject m) -> m.get("releasedate").getAsString()).reversed());
            }
            int page = Math.max(1, Integer.parseInt(call.required("currents", "currents")));
            JsonObject list = page(materials, page);
            list.addProperty("currents", page);
            list.addProperty("pagecode", "material");
            list.addProperty("totalrows", materials.size());
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });

        // an article page: a news-centre article, or a news post of the circle; a shared link
        // ends in ".html"
        server.page("/ap1webmall/news/read/", name -> {
            String code = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
            JsonObject article = data.find("news", "barcode", code);
            if (article != null) {
                return articlePage(article, article.get("articletypename").getAsString(), article.get("content").getAsString());
            }
            JsonObject post = data.find("posts", "barcode", code);
            return post == null || !post.get("kind").getAsString().equals("news") ? null
                    : articlePage(post, post.get("author").getAsString(), "");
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

    /**
     * One page of the goods that the query (pagecondition syntax: goodstypecode, sort, blurtext)
     * names. Sorts: AAAA by sales, A and AA newest first, BB oldest first, else as listed.
     */
    private static JsonObject goodsPage(MallData data, String query, int page) {
        Map<String, String> condition = MallServer.pagecondition(query);
        String type = condition.get("goodstypecode");
        String text = condition.get("blurtext");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : data.list("goods")) {
            JsonObject item = element.getAsJsonObject();
            if (("null".equals(type) || item.get("goodstypecode").getAsString().equals(type))
                    && ("null".equals(text) || item.get("goodstitle").getAsString().contains(text))) {
                goods.add(item);
            }
        }
        Comparator<JsonObject> released = Comparator.comparing((JsonObject g) -> g.get("barcode").getAsString().substring(1, 15));
        switch (condition.get("sort")) {
            case "AAAA":
                goods.sort(Comparator.comparingInt((JsonObject g) -> Integer.parseInt(g.get("salenum").getAsString())).reversed());
                break;
            case "A":
            case "AA":
                goods.sort(released.reversed());
                break;
            case "BB":
                goods.sort(released);
                break;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : goods) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"barcode", "goodstitle", "goodsprice", "coverimagecode"}) {
                row.add(key, item.get(key));
            }
            JsonObject store = data.find("stores", "usercode", item.get("shopusercode").getAsString());
            row.add("shopName", store == null ? null : store.get("shopName"));
            rows.add(row);
        }
        JsonObject list = page(rows, page);
        list.addProperty("currents", String.valueOf(page));
        list.addProperty("pagecode", query);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    /** An article's page: its title, date and byline, then the body. */
    private static String articlePage(JsonObject article, String byline, String body) {
        String title = article.get("articletitle").getAsString();
        return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + article.get("publishdate").getAsString().substring(0, 8) + " " + byline
                + "</p><p>" + body + "</p></body></html>";
    }

    /** The rows of page (from 1) and the page count. */
    private static JsonObject page(List<JsonObject> rows, int page) {
        JsonArray datalist = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE))) {
            datalist.add(row);
        }
        JsonObject list = new JsonObject();
        list.addProperty("totalpage", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        list.add("datalist", datalist);
        return list;
    }
}
