/* Stand-in for the app's back end (see StubServer): a member's meeting-room orders, their detail and state. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * An order ("meeting_orders", its id the app's order_id) is "0" unpaid, "1" paid, "2" cancelled or
 * "3" unsubscribed. It keeps its room's number, head count, remark and price, the day (book_time),
 * the time slots ("09:00-10:00") and the value-added services; an unpaid order may be cancelled,
 * a paid one unsubscribed (and refunded) until its first slot begins.
 */
class MeetingOrderRoutes {

    private static final Map<String, String> STATE_NAMES = Map.of("0", "待支付", "1", "已支付", "2", "已取消", "3", "已退订");

    static void register(StubServer server) {
        server.route("Leasemeetingroom/orderList", form -> {
            String member = server.member(form).get("id").getAsString();
            JsonArray mine = new JsonArray();
            JsonArray all = server.table("meeting_orders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject order = all.get(i).getAsJsonObject();
                if (order.get("member_id").getAsString().equals(member)) {
                    JsonObject item = new JsonObject();
                    item.add("order_id", order.get("id"));
                    item.add("room_number", order.get("room_number"));
                    item.addProperty("content", order.get("book_time").getAsString() + " " + slots(order));
                    item.add("create_time", order.get("create_time"));
                    item.add("state", order.get("state"));
                    item.addProperty("state_name", STATE_NAMES.get(order.get("state").getAsString()));
                    item.addProperty("is_red", "0".equals(order.get("state").getAsString()) ? 1 : 0);
                    mine.add(item);
                }
            }
            return StubServer.list(StubServer.page(mine, form, "page_count"));
        });
        server.route("Leasemeetingroom/orderInfo", form -> {
            JsonObject order = order(server, form);
            JsonObject detail = order.deepCopy();
            detail.add("order_id", order.get("id"));
            String state = order.get("state").getAsString();
            detail.addProperty("pay_state", "1".equals(state) || "3".equals(state) ? "已支付" : "未支付");
            detail.addProperty("is_show_refund", refundable(order) ? 1 : 0);
            JsonObject member = server.find("members", "id", order.get("member_id").getAsString());
            JsonObject company = member.has("company_id") ? server.find("companies", "id", member.get("company_id").getAsString()) : null;
            detail.addProperty("company_name", company == null ? "" : company.get("company_name").getAsString());
            return detail;
        });
        server.route("Leasemeetingroom/changeOrderState", form -> {
            JsonObject order = order(server, form);
            String state = form.get("state");
            if ("2".equals(state) && !"0".equals(order.get("state").getAsString())) {
                throw new StubServer.ApiException(400, "该订单不能取消");
            } else if ("3".equals(state) && !refundable(order)) {
                throw new StubServer.ApiException(400, "该订单不能退订");
            } else if (!"2".equals(state) && !"3".equals(state)) {
                throw new StubServer.ApiException(400, "不支持的订单状态");
            }
            order.addProperty("state", state);
            return true;
        });
    }

    /** The order of the form's order_id that belongs to the member of its token. */
    static JsonObject order(StubServer server, Map<String, String> form) throws StubServer.ApiException {
        String member = server.member(form).get("id").getAsString();
        JsonObject order = server.find("meeting_orders", "id", form.get("order_id"));
        if (order == null || !order.get("member_id").getAsString().equals(member)) {
            throw new StubServer.ApiException(400, "订单不存在");
        }
        return order;
    }

    private static String slots(JsonObject order) {
        StringBuilder text = new StringBuilder();
        for (JsonElement slot : order.getAsJsonArray("room_time")) {
            text.append(text.length() > 0 ? "," : "").append(slot.getAsString());
        }
        return text.toString();
    }

    /** Paid, and its first slot has not begun. */
    static boolean refundable(JsonObject order) {
        if (!"1".equals(order.get("state").getAsString())) {
            return false;
        }
        String first = order.getAsJsonArray("room_time").get(0).getAsString().split("-")[0];
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(order.get("book_time").getAsString() + " " + first);
            return start.after(new Date());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
