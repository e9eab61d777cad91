/* Stand-in for the app's back end (see StubServer): property repairs, their list, detail and evaluation. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * A repair ("maintains") goes from state "0" (not started) to "1" (in repair) and "2" (finished),
 * which the staff set; the member's evaluation of a finished one makes it "3". Room "0" is a
 * public area.
 */
class RepairRoutes {

    static void register(StubServer server) {
        server.route("maintain/getCompanyRoom", form -> {
            JsonArray rooms = new JsonArray();
            server.table("company_rooms").forEach(room -> {
                if (room.getAsJsonObject().get("company_id").getAsString().equals(form.get("company_id"))) {
                    rooms.add(room);
                }
            });
            return StubServer.list(rooms);
        });
        server.route("maintain/maintainAdd", form -> add(server, form));
        server.route("maintain/maintainList", form -> {
            JsonArray mine = new JsonArray();
            JsonArray all = server.table("maintains");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject repair = all.get(i).getAsJsonObject();
                if (repair.get("company_id").getAsString().equals(form.get("company_id"))) {
                    mine.add(withCompany(server, repair));
                }
            }
            return StubServer.list(StubServer.page(mine, form, "page_count"));
        });
        server.route("Maintain/getMaintainDetail", form -> withCompany(server, repair(server, form.get("maintion_id"))));
        server.route("maintain/maintainComment", form -> {
            JsonObject repair = repair(server, form.get("id"));
            if (!"2".equals(repair.get("maintain_state").getAsString())) {
                throw new StubServer.ApiException(400, "维修完成后才能评价");
            }
            JsonObject score = JsonParser.parseString(form.get("score")).getAsJsonObject();
            float sum = 0;
            for (String key : new String[] {"service", "quality", "attitude"}) {
                int value = score.get(key).getAsInt();
                if (value < 1 || value > 5) {
                    throw new StubServer.ApiException(400, "评分须为1到5星");
                }
                sum += value;
            }
            repair.add("maintain_comment", score);
            repair.addProperty("maintain_score", String.format("%.1f", sum / 3));
            repair.addProperty("maintain_state", "3");
            return true;
        });
    }

    private static Object add(StubServer server, Map<String, String> form) throws StubServer.ApiException {
        JsonObject member = server.find("members", "id", form.get("member_id"));
        if (member == null) {
            throw new StubServer.ApiException(401, "登录已失效，请重新登录");
        }
        String content = form.getOrDefault("maintain_content", "").trim();
        if (content.isEmpty()) {
            throw new StubServer.ApiException(400, "请输入维修内容");
        }
        String room = form.get("mansion_room_id");
        JsonObject companyRoom = server.find("company_rooms", "id", room);
        if (!"0".equals(room) && (companyRoom == null
                || !companyRoom.get("company_id").getAsString().equals(form.get("company_id")))) {
            throw new StubServer.ApiException(400, "请选择维修房间号");
        }
        JsonObject repair = new JsonObject();
        String id = server.nextId("maintains");
        repair.addProperty("id", id);
        repair.addProperty("member_id", member.get("id").getAsString());
        repair.addProperty("mansion_room_id", room);
        repair.addProperty("maintain_order_id", "WX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        repair.addProperty("company_id", form.getOrDefault("company_id", ""));
        repair.addProperty("maintain_content", content);
        repair.addProperty("maintain_state", "0");
        repair.addProperty("maintain_create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.table("maintains").add(repair);
        JsonObject answer = new JsonObject();
        answer.addProperty("maintain_id", id);
        answer.add("maintain_order_id", repair.get("maintain_order_id"));
        return answer;
    }

    private static JsonObject repair(StubServer server, String id) throws StubServer.ApiException {
        JsonObject repair = server.find("maintains", "id", id);
        if (repair == null) {
            throw new StubServer.ApiException(400, "报修单不存在");
        }
        return repair;
    }

    private static JsonObject withCompany(StubServer server, JsonObject repair) {
        JsonObject shown = repair.deepCopy();
        JsonObject company = server.find("companies", "id", repair.get("company_id").getAsString());
        shown.addProperty("company_name", company == null ? "" : company.get("company_name").getAsString());
        return shown;
    }
}
