/* Stand-in for the app's back end (see StubServer): the member's evaluations of finished repairs. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class EvaluationRoutes {

    static void register(StubServer server) {
        // The member's evaluated repairs (state "3"), of one room where mansion_room_id is given, the
        // latest finished first, a page of page_count.
        server.route("Maintain/getCommentList", form -> {
            JsonObject member = server.find("members", "id", form.get("member_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.table("maintains")) {
                JsonObject repair = element.getAsJsonObject();
                if (member != null && "3".equals(repair.get("maintain_state").getAsString())
                        && member.get("id").equals(repair.get("member_id"))
                        && (!form.containsKey("mansion_room_id") || new JsonPrimitive(form.get("mansion_room_id")).equals(repair.get("mansion_room_id")))) {
                    rows.add(repair);
                }
            }
            rows.sort((a, b) -> b.get("maintain_end_time").getAsString().compareTo(a.get("maintain_end_time").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject repair : rows) {
                JsonObject item = new JsonObject();
                item.add("id", repair.get("id"));
                item.add("member_name", member.get(member.has("real_name") ? "real_name" : "name"));
                item.add("member_avatar", member.get("avatar"));
                item.addProperty("maintain_score", repair.get("maintain_score").getAsFloat());
                item.add("maintain_end_time", repair.get("maintain_end_time"));
                list.add(item);
            }
            return StubServer.list(StubServer.page(list, form, "page_count"));
        });
    }
}
