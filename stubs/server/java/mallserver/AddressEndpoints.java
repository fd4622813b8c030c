/*
 * Address endpoints of the mall server stand-in: the member's delivery addresses, one of which
 * is the default ("isuse" "1").
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AddressEndpoints {

    static void register(MallServer server) {
        server.endpoint("/app/myAddress", call -> {
            JsonObject answer = new JsonObject();
            answer.add("result", MallData.own(call.member(), "addresses"));
            return answer;
        });

        server.endpoint("/app/addAddress", call -> {
            JsonArray addresses = MallData.own(call.member(), "addresses");
            JsonObject address = new JsonObject();
            address.addProperty("barcode", "AD" + System.nanoTime());
            fill(call, address);
            address.addProperty("isuse", addresses.size() == 0 ? "1" : "0");
            addresses.add(address);
            return ShopEndpoints.message("添加地址成功");
        });

        server.endpoint("/app/updateAddress", call -> {
            fill(call, address(call));
            return ShopEndpoints.message("修改地址成功");
        });

        server.endpoint("/app/deleteAddress", call -> {
            JsonArray addresses = MallData.own(call.member(), "addresses");
            JsonObject address = address(call);
            addresses.remove(address);
            if ("1".equals(address.get("isuse").getAsString()) && addresses.size() > 0) {
                addresses.get(0).getAsJsonObject().addProperty("isuse", "1");
            }
            return ShopEndpoints.message("删除地址成功");
        });

        server.endpoint("/app/useAddress", call -> {
            JsonObject chosen = address(call);
            for (JsonElement element : MallData.own(call.member(), "addresses")) {
                element.getAsJsonObject().addProperty("isuse", element == chosen ? "1" : "0");
            }
            return ShopEndpoints.message("设置成功");
        });
    }

    /** The member's address named by the barcode parameter. */
    private static JsonObject address(MallServer.Call call) throws MallServer.Refusal {
        String barcode = call.required("barcode", "地址");
        for (JsonElement element : MallData.own(call.member(), "addresses")) {
            if (element.getAsJsonObject().get("barcode").getAsString().equals(barcode)) {
                return element.getAsJsonObject();
            }
        }
        throw new MallServer.Refusal("地址不存在");
    }

    private static void fill(MallServer.Call call, JsonObject address) throws MallServer.Refusal {
        address.addProperty("name", call.required("name", "收货人"));
        address.addProperty("phone", call.required("phone", "手机号"));
        address.addProperty("areacode", call.required("areacode", "所在地区"));
        address.addProperty("address", call.required("address", "详细地址"));
    }

    /** The member's default address, or null. */
    static JsonObject defaultAddress(JsonObject member) {
        for (JsonElement element : MallData.own(member, "addresses")) {
            if ("1".equals(element.getAsJsonObject().get("isuse").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
