/*
 * Stand-in for the app's back end (see StubServer): members' consultations with service companies.
 * A message of type "1" is the member's, of type "2" the company's answer.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

class ConsultRoutes {

    static void register(StubServer server) {
        // One row per service the member consulted, the latest conversation first.
        server.route("ServiceMemberMessage/ServiceMemberMessageList", form -> {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            JsonArray messages = messages(server, form.get("member_id"), null);
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject message = messages.get(i).getAsJsonObject();
                latest.putIfAbsent(message.get("service_content_id").getAsString(), message);
            }
            JsonArray list = new JsonArray();
            for (JsonObject message : latest.values()) {
                JsonObject content = server.find("service_contents", "id", message.get("service_content_id").getAsString());
                JsonObject item = new JsonObject();
                item.add("service_content_id", content.get("id"));
                item.add("service_content_name", content.get("service_content_name"));
                item.add("service_content_introduce", content.get("service_content_introduce"));
                item.add("service_content_logo", content.get("service_content_logo"));
                item.add("service_member_lastdateline", message.get("dateline"));
                list.add(item);
            }
            return StubServer.list(StubServer.page(list, form, "page_count"));
        });
        // Page 1 holds the latest page_count messages, page 2 the ones before; each in time order.
        server.route("ServiceMemberMessage/getServiceMemberMessageDetail", form -> {
            JsonArray messages = messages(server, form.get("member_id"), form.get("service_content_id"));
            JsonArray latestFirst = new JsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) {
                latestFirst.add(messages.get(i));
                // The member now has the company's answers: they are read.
                messages.get(i).getAsJsonObject().addProperty("is_read", "1");
            }
            JsonArray page = StubServer.page(latestFirst, form, "page_count");
            JsonArray list = new JsonArray();
            for (int i = page.size() - 1; i >= 0; i--) {
                list.add(page.get(i));
            }
            return StubServer.list(list);
        });
        server.route("ServiceMemberMessage/ServiceMemberMessageAdd", form -> {
            if (server.find("members", "id", form.get("member_id")) == null) {
                throw new StubServer.ApiException(401, "请先登录");
            }
            if (server.find("service_contents", "id", form.get("service_content_id")) == null) {
                throw new StubServer.ApiException(400, "服务不存在");
            }
            String text = form.get("message");
            if (text == null || text.trim().isEmpty()) {
                throw new StubServer.ApiException(400, "请输入咨询内容");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", server.nextId("service_messages"));
            message.addProperty("member_id", form.get("member_id"));
            message.addProperty("service_content_id", form.get("service_content_id"));
            message.addProperty("service_category_content_id", form.get("service_category_content_id"));
            message.addProperty("message", text.trim());
            message.addProperty("type", "1");
            message.addProperty("dateline", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            server.table("service_messages").add(message);
            return true;
        });
    }

    /** The member's messages (of one service, unless null) in the order they were written. */
    private static JsonArray messages(StubServer server, String memberId, String serviceId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.table("service_messages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("member_id").getAsString().equals(memberId)
                    && (serviceId == null || message.get("service_content_id").getAsString().equals(serviceId))) {
                found.add(message);
            }
        }
        return found;
    }
}
