/*
 * Order endpoints of the mall server stand-in: the default address for a new order, saving an
 * order (total from the stand-in's own prices, stock taken, lines leave the cart), payment
 * through WeChat (a prepay answer) or Alipay (the app reports the SDK's result; only "9000" is
 * paid), the member's orders by state, their counts and detail, and the moves between states
 * (cancel, receipt, refund, evaluation), each refused when the order's state does not allow it.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

class OrderEndpoints {

    static final String AWAITING_PAYMENT = "U20160414151833K192168001241R14W7715";
    static final String AWAITING_SHIPMENT = "U20151214105505K192168001241R60W3558";
    static final String AWAITING_RECEIPT = "U20151214105505K192168001241R62W8475";
    static final String AWAITING_EVALUATION = "U20151214105505K192168001241R64W4833";
    static final String CANCELLED = "U20160414164109K192168001241R30W1001";
    static final String CANCELLED_BEFORE_SHIPMENT = "U20160414164109K192168001241R32W1002";
    static final String REFUNDING = "U20160414164109K192168001241R70W2001";
    static final String FINISHED = "U20151214105505K192168001241R66W4000";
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
                line.addProperty("barcode", "L" + System.nanoTime());
                line.add("goodscode", found[0].get("barcode"));
                line.add("goodstitle", found[0].get("goodstitle"));
                line.add("coverimagecode", found[0].get("coverimagecode"));
                line.add("packagecode", found[1].get("barcode"));
                line.add("packagename", found[1].get("packagename"));
                line.addProperty("goodsprice", String.format(Locale.ROOT, "%.2f", price));
                line.addProperty("actprice", "");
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
            // The sign is the hex hash code of the JSON built so far, not a signature made with a
            // merchant key by WeChat Pay's rules, and the appid, partnerid and prepayid are made
            // up, so the WeChat SDK cannot complete a real payment with this answer.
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

        // orderstatecode: "null" for all, else "orderstatecode=0P=" and one or more state codes
        server.endpoint("/appmall/order/list", call -> {
            String filter = MallServer.pagecondition(call.param("orderstatecode")).getOrDefault("orderstatecode", "");
            JsonArray datalist = new JsonArray();
            for (JsonObject order : orders(data, call.member())) {
                if (filter.isEmpty() || filter.contains(order.get("orderstatecode").getAsString())) {
                    JsonObject row = view(order, "goodsList");
                    JsonObject goods = data.find("goods", "barcode", order.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("goodscode").getAsString());
                    JsonObject store = goods == null ? null : data.find("stores", "usercode", goods.get("shopusercode").getAsString());
                    row.add("shopName", store == null ? null : store.get("shopName"));
                    datalist.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("currents", 1);
            answer.addProperty("totalpage", 1);
            answer.add("datalist", datalist);
            return answer;
        });

        server.endpoint("/appmall/order/ordernum", call -> {
            int[] counts = new int[4];
            for (JsonObject order : orders(data, call.member())) {
                String state = order.get("orderstatecode").getAsString();
                counts[0] += state.equals(AWAITING_PAYMENT) ? 1 : 0;
                counts[1] += state.equals(AWAITING_SHIPMENT) ? 1 : 0;
                counts[2] += state.equals(AWAITING_RECEIPT) ? 1 : 0;
                counts[3] += state.equals(AWAITING_EVALUATION) ? 1 : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("obligation", String.valueOf(counts[0]));
            answer.addProperty("toSendTheGoods", String.valueOf(counts[1]));
            answer.addProperty("waitForReceiving", String.valueOf(counts[2]));
            answer.addProperty("remaintoBeEvaluated", String.valueOf(counts[3]));
            return answer;
        });

        server.endpoint("/appmall/order/detail", call -> {
            JsonObject member = call.member();
            JsonObject order = memberOrder(data, member, call.required("ordercode", "订单"));
            JsonObject receiver = new JsonObject();
            receiver.add("username", member.get("nickname"));
            receiver.add("phone", member.get("phone"));
            receiver.addProperty("areacode", "");
            receiver.add("address", order.get("address"));
            JsonObject answer = new JsonObject();
            answer.add("orderEntity", view(order, "goodsList"));
            answer.add("menberbaseEntity", receiver);
            answer.add("ordergoodsList", order.get("goodsList"));
            return answer;
        });

        server.endpoint("/webmall/menber/manage/updateCancelOrder/", call -> {
            JsonObject order = memberOrder(data, call.member(), call.rest);
            String state = order.get("orderstatecode").getAsString();
            if (state.equals(AWAITING_PAYMENT)) {
                move(order, CANCELLED, "已取消");
            } else if (state.equals(AWAITING_SHIPMENT)) {
                move(order, CANCELLED_BEFORE_SHIPMENT, "未发货取消订单");
            } else {
                throw refused();
            }
            return ShopEndpoints.message("订单已取消");
        });

        server.endpoint("/appmall/order/checkincome", call -> {
            JsonObject order = memberOrder(data, call.member(), call.required("ordercode", "订单"));
            if (!order.get("orderstatecode").getAsString().equals(AWAITING_RECEIPT)) {
                throw refused();
            }
            move(order, AWAITING_EVALUATION, "待评价");
            return ShopEndpoints.message("确认收货成功");
        });

        server.endpoint("/appmall/order/backpay", call -> {
            JsonObject order = memberOrder(data, call.member(), call.required("ordercode", "订单"));
            String state = order.get("orderstatecode").getAsString();
            if (!state.equals(AWAITING_SHIPMENT) && !state.equals(AWAITING_RECEIPT) && !state.equals(CANCELLED_BEFORE_SHIPMENT)) {
                throw refused();
            }
            move(order, REFUNDING, "退款中");
            order.addProperty("refundreason", call.param("remark"));
            // photos: Base64 pictures joined with commas, kept and served under /upload/
            java.util.List<String> urls = new java.util.ArrayList<>();
            for (String pic : (call.param("pics") == null ? "" : call.param("pics")).split(",")) {
                if (!pic.isEmpty()) {
                    urls.add(server.keepUpload(java.util.Base64.getMimeDecoder().decode(pic)));
                }
            }
            order.addProperty("refundpics", String.join(",", urls));
            return ShopEndpoints.message("退款申请已提交");
        });

        // one comment per package of the order; contents, type codes and package codes are comma
        // lists; anonymous "1" keeps the member's name off the comments
        server.endpoint("/appmall/order/commont", call -> {
            JsonObject member = call.member();
            JsonObject order = memberOrder(data, member, call.required("ordercode", "订单"));
            if (!order.get("orderstatecode").getAsString().equals(AWAITING_EVALUATION)) {
                throw refused();
            }
            String[] types = call.required("commonttypecodes", "评价类型").split(",", -1);
            String[] packages = call.required("packagecodes", "商品").split(",");
            String[] contents = (call.param("commontcontents") == null ? "" : call.param("commontcontents")).split(",", -1);
            for (int i = 0; i < packages.length; i++) {
                JsonObject[] found = data.goodsOfPackage(packages[i]);
                if (found == null) {
                    throw new MallServer.Refusal("商品规格不存在");
                }
                JsonObject comment = new JsonObject();
                comment.add("goodscode", found[0].get("barcode"));
                comment.add("nickname", "1".equals(call.param("anonymous")) ? new JsonPrimitive("") : member.get("phone"));
                comment.addProperty("commoncontent", i < contents.length && !contents[i].isEmpty() ? contents[i] : null);
                comment.addProperty("commontime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                comment.add("packagename", found[1].get("packagename"));
                comment.addProperty("commonttypecode", i < types.length ? types[i] : "");
                comment.addProperty("clientstylename", "安卓");
                comment.addProperty("clientstyleremark", "v1.png");
                data.list("comments").add(comment);
            }
            move(order, FINISHED, "已完成");
            return ShopEndpoints.message("评价成功");
        });
    }

    private static java.util.List<JsonObject> orders(MallData data, JsonObject member) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement element : data.list("orders")) {
            if (element.getAsJsonObject().get("menbercode").equals(member.get("barcode"))) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject memberOrder(MallData data, JsonObject member, String barcode) throws MallServer.Refusal {
        JsonObject order = data.find("orders", "barcode", barcode);
        if (order == null || !order.get("menbercode").equals(member.get("barcode"))) {
            throw new MallServer.Refusal("订单不存在");
        }
        return order;
    }

    /** The order's fields, with its goods list when asked. */
    private static JsonObject view(JsonObject order, String goodsList) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"barcode", "orderbun", "goodsprice", "goodsmoney", "goodsnum", "sendchargemoney",
                "ordertime", "orderstatecode", "orderstatename", goodsList}) {
            view.add(key, order.get(key));
        }
        return view;
    }

    private static void move(JsonObject order, String code, String name) {
        order.addProperty("orderstatecode", code);
        order.addProperty("orderstatename", name);
    }

    private static MallServer.Refusal refused() {
        return new MallServer.Refusal("订单当前状态不能进行此操作");
    }

    /** The member's order of that barcode, which must still await payment. */
    private static JsonObject unpaidOrder(MallData data, MallServer.Call call, String barcode) throws MallServer.Refusal {
        JsonObject order = memberOrder(data, call.member(), barcode);
        if (!AWAITING_PAYMENT.equals(order.get("orderstatecode").getAsString())) {
            throw new MallServer.Refusal("订单已支付");
        }
        return order;
    }
}
