/* Stand-in for the app's back end (see StubServer): meeting rooms free in the asked slots, their value-added services, booking and payment. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * A slot is {start_time, end_time} as yyyyMMddHHmmss. A room is free in a slot when no unpaid or
 * paid order of it ("meeting_orders", see MeetingOrderRoutes) overlaps the slot. A new order is
 * unpaid; its room price is the room's member price for each slot, its price that plus each
 * service's price times its number.
 */
class MeetingRentRoutes {

    static void register(StubServer server) {
        server.route("Leasemeetingroom/meetingRoomList", form -> {
            JsonArray slots = JsonParser.parseString(form.get("lease_date")).getAsJsonArray();
            JsonArray free = new JsonArray();
            for (JsonElement room : server.table("meeting_rooms")) {
                if (free(server, room.getAsJsonObject(), slots)) {
                    free.add(room);
                }
            }
            return StubServer.list(free);
        });
        server.route("Leasemeetingroom/getUsedMeetingRoomService", form -> StubServer.list(server.table("meeting_services")));
        server.route("Leasemeetingroom/addMeetingOrder", form -> add(server, form));
        server.route("index/showPaymentType", form -> server.table("payment_types"));
        server.route("Leasemeetingroom/getAliPayOrderInfo", form -> {
            JsonObject order = unpaid(server, form);
            return "out_trade_no=" + order.get("id").getAsString() + "&total_amount=" + order.get("order_amount_payable").getAsString()
                    + "&subject=" + order.get("room_number").getAsString();
        });
        server.route("Wxpay/index", form -> {
            JsonObject order = unpaid(server, form);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject req = new JsonObject();
            req.addProperty("appId", "YOUR_WEIXIN_APP_ID");
            req.addProperty("partnerId", "stub");
            req.addProperty("prepayId", "wx" + time + order.get("id").getAsString());
            req.addProperty("packageValue", "Sign=WXPay");
            req.addProperty("nonceStr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            req.addProperty("timeStamp", time);
            req.addProperty("sign", Integer.toHexString(req.toString().hashCode()));
            return req;
        });
    }

    private static boolean free(StubServer server, JsonObject room, JsonArray slots) {
        for (JsonElement element : server.table("meeting_orders")) {
            JsonObject order = element.getAsJsonObject();
            String state = order.get("state").getAsString();
            if (!order.get("room_number").equals(room.get("room_number")) || !("0".equals(state) || "1".equals(state))) {
                continue;
            }
            String day = order.get("book_time").getAsString().replace("-", "");
            for (JsonElement booked : order.getAsJsonArray("room_time")) {
                String[] hours = booked.getAsString().replace(":", "").split("-");
                for (JsonElement slot : slots) {
                    String start = slot.getAsJsonObject().get("start_time").getAsString();
                    String end = slot.getAsJsonObject().get("end_time").getAsString();
                    if (start.compareTo(day + hours[1] + "00") < 0 && (day + hours[0] + "00").compareTo(end) < 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static Object add(StubServer server, Map<String, String> form) throws StubServer.ApiException {
        JsonObject member = server.member(form);
        JsonObject room = server.find("meeting_rooms", "id", form.get("room_id"));
        JsonArray slots = JsonParser.parseString(form.getOrDefault("lease_date", "[]")).getAsJsonArray();
        if (room == null) {
            throw new StubServer.ApiException(400, "请选择场地");
        }
        if (slots.isEmpty()) {
            throw new StubServer.ApiException(400, "请选择租赁时间");
        }
        if (!free(server, room, slots)) {
            throw new StubServer.ApiException(400, "该时间段场地已被预订");
        }
        double roomPrice = room.get("room_price_member").getAsDouble() * slots.size();
        double price = roomPrice;
        JsonArray services = new JsonArray();
        for (JsonElement element : JsonParser.parseString(form.getOrDefault("room_service", "[]")).getAsJsonArray()) {
            JsonObject asked = element.getAsJsonObject();
            JsonObject service = server.find("meeting_services", "id", asked.get("service_id").getAsString());
            int number = asked.get("service_number").getAsInt();
            if (service == null || number < 1) {
                throw new StubServer.ApiException(400, "增值服务有误");
            }
            price += service.get("service_price").getAsDouble() * number;
            JsonObject line = new JsonObject();
            line.add("service_name", service.get("service_name"));
            line.addProperty("service_number", String.valueOf(number));
            line.add("service_price", service.get("service_price"));
            services.add(line);
        }
        JsonArray times = new JsonArray();
        for (JsonElement slot : slots) {
            String start = slot.getAsJsonObject().get("start_time").getAsString();
            String end = slot.getAsJsonObject().get("end_time").getAsString();
            times.add(start.substring(8, 10) + ":" + start.substring(10, 12) + "-" + end.substring(8, 10) + ":" + end.substring(10, 12));
        }
        String day = slots.get(0).getAsJsonObject().get("start_time").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("id", server.nextId("meeting_orders"));
        order.add("member_id", member.get("id"));
        for (String key : new String[] {"room_number", "room_headcount", "room_remark"}) {
            order.add(key, room.get(key));
        }
        order.addProperty("room_price", String.format("%.2f", roomPrice));
        order.addProperty("book_time", day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8));
        order.add("room_time", times);
        order.add("order_service", services);
        order.addProperty("order_amount_payable", String.format("%.2f", price));
        order.addProperty("order_actual_payable", String.format("%.2f", price));
        order.addProperty("pay_method", "");
        order.addProperty("state", "0");
        order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.table("meeting_orders").add(order);
        JsonObject answer = new JsonObject();
        answer.add("order_id", order.get("id"));
        answer.add("order_price", order.get("order_amount_payable"));
        answer.add("room_price", order.get("room_price"));
        answer.add("order_create_time", order.get("create_time"));
        answer.add("order_service", services);
        answer.add("room_doorplate", room.get("room_number"));
        return answer;
    }

    /** The member's order of the form's order_id, while it waits for payment. */
    private static JsonObject unpaid(StubServer server, Map<String, String> form) throws StubServer.ApiException {
        JsonObject order = MeetingOrderRoutes.order(server, form);
        if (!"0".equals(order.get("state").getAsString())) {
            throw new StubServer.ApiException(400, "订单已失效");
        }
        return order;
    }
}
