/*
 * Order endpoints of the mall server stand-in: the default address for a new order, saving an
 * order (total from the stand-in's own prices, stock taken, lines leave the cart), and payment
 * through WeChat (a prepay answer) or Alipay (the app reports the SDK's result; only "9000" is
 * paid).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

class OrderEndpoints {

    static final String AWAITING_PAYMENT = "U20160414151833K192168001241R14W7715";
    static final String AWAITING_SHIPMENT = "U20151214105505K192168001241R60W3558";
    private static final String ALIPAY_PAID = "9000";
    private static final String[] DELIVERY = {"shsm", "kd", "wl", "mdzt"};

    static void register(MallServer server) {
        MallData data = server.data;

        server.endpoint("/appwebmall/home/shoppingcartGoodsSubmit", call -> {
            JsonObject answer = new JsonObject();
            answer.add("isuseaddress", AddressEndpoints.defaultAddress(call.member()));
            answer.add("thisuserAddrUnits", new JsonArray());
            return answer;
        });

        server.endpoint("/appmall/order/saveOrder", call -> {
            JsonObject member = call.member();
            String address = call.required("adsCode", "收货地址");
            String delivery = null;
            for (String key : DELIVERY) {
                if ("checked".equals(call.param(key))) {
                    delivery = key;
                }
            }
            if (delivery == null) {
                throw new MallServer.Refusal("请选择配送方式");
            }
            String[] codes = call.required("codes", "商品").split(",");
            String[] nums = call.required("nums", "数量").split(",");
            if (codes.length != nums.length) {
                throw new MallServer.Refusal("商品和数量不符");
            }
            JsonArray lines = new JsonArray();
            double total = 0;
            int count = 0;
            for (int i = 0; i < codes.length; i++) {
                JsonObject[] found = data.goodsOfPackage(codes[i]);
                int number = Integer.parseInt(nums[i]);
                if (found == null) {
                    throw new MallServer.Refusal("商品规格不存在");
                }
                if (number < 1 || number > found[1].get("inventorynum").getAsInt()) {
                    throw new MallServer.Refusal(found[0].get("goodstitle").getAsString() + "库存不足");
                }
                double price = MallData.price(found[1]);
                JsonObject line = new JsonObject();
                line.add("goodscode", found[0].get("barcode"));
                line.add("goodstitle", found[0].get("goodstitle"));
                line.add("coverimagecode", found[0].get("coverimagecode"));
                line.add("packagecode", found[1].get("barcode"));
                line.add("packagename", found[1].get("packagename"));
                line.addProperty("goodsprice", String.format(Locale.ROOT, "%.2f", price));
                line.addProperty("goodsnum", String.valueOf(number));
                lines.add(line);
                total += price * number;
                count += number;
            }
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                JsonObject pack = data.goodsOfPackage(line.get("packagecode").getAsString())[1];
                pack.addProperty("inventorynum", String.valueOf(pack.get("inventorynum").getAsInt() - line.get("goodsnum").getAsInt()));
                for (Iterator<JsonElement> it = MallData.own(member, "cart").iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("packagecode").equals(line.get("packagecode"))) {
                        it.remove();
                    }
                }
            }
            JsonArray orders = data.list("orders");
            JsonObject order = new JsonObject();
            order.addProperty("barcode", "OR" + System.nanoTime());
            order.addProperty("orderbun", String.format("%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), orders.size() + 1));
            order.add("menbercode", member.get("barcode"));
            order.addProperty("goodsprice", String.format(Locale.ROOT, "%.2f", total));
            order.addProperty("goodsmoney", String.format(Locale.ROOT, "%.2f", total));
            order.addProperty("goodsnum", String.valueOf(count));
            order.addProperty("sendchargemoney", "0");
            order.addProperty("ordertime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            order.addProperty("orderstatecode", AWAITING_PAYMENT);
            order.addProperty("orderstatename", "待付款");
            order.addProperty("address", address);
            order.addProperty("delivery", delivery);
            order.addProperty("remark", call.param("remark"));
            order.add("goodsList", lines);
            orders.add(order);

            JsonObject message = new JsonObject();
            for (String key : new String[]{"barcode", "orderbun", "goodsprice", "goodsnum", "goodsmoney", "ordertime"}) {
                message.add(key, order.get(key));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("subject", lines.get(0).getAsJsonObject().get("goodstitle").getAsString() + (lines.size() > 1 ? "等商品" : ""));
            answer.add("message", message);
            return answer;
        });

        server.endpoint("/appmall/order/wxOrder", call -> {
            JsonObject order = unpaidOrder(data, call, call.required("orderId", "订单"));
            JsonObject answer = new JsonObject();
            answer.addProperty("appid", "wx-stand-in");
            answer.addProperty("partnerid", "stand-in");
            answer.addProperty("prepayid", "prepay-" + order.get("barcode").getAsString());
            answer.addProperty("package", "Sign=WXPay");
            answer.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.addProperty("sign", Integer.toHexString(answer.toString().hashCode()));
            return answer;
        });

        server.endpoint("/appmall/order/alipaysuccess/", call -> {
            JsonObject order = unpaidOrder(data, call, call.rest);
            if (!ALIPAY_PAID.equals(call.param("result"))) {
                throw new MallServer.Refusal("支付未完成，订单仍待付款");
            }
            order.addProperty("orderstatecode", AWAITING_SHIPMENT);
            order.addProperty("orderstatename", "待发货");
            return ShopEndpoints.message("支付成功");
        });
    }

    /** The member's order of that barcode, which must still await payment. */
    private static JsonObject unpaidOrder(MallData data, MallServer.Call call, String barcode) throws MallServer.Refusal {
        JsonObject order = data.find("orders", "barcode", barcode);
        if (order == null || !order.get("menbercode").equals(call.member().get("barcode"))) {
            throw new MallServer.Refusal("订单不存在");
        }
        if (!AWAITING_PAYMENT.equals(order.get("orderstatecode").getAsString())) {
            throw new MallServer.Refusal("订单已支付");
        }
        return order;
    }
}
