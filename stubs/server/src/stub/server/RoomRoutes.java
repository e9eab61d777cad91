/*
 * Stand-in for the app's back end (see StubServer): the park's rooms for rent ("mansion_rooms"), listed
 * by type, state, rent and orientation, ten a page, and those recommended on the home page.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RoomRoutes {

    static void register(StubServer server) {
        // A page with no rooms (none match, or past the end) answers 500, which the list reads as
        // "no more".
        server.route("mansionroom/list", form -> {
            JsonArray rooms = new JsonArray();
            for (JsonElement element : server.table("mansion_rooms")) {
                JsonObject room = element.getAsJsonObject();
                if (is(room, "type", form.get("type")) && is(room, "status", form.get("status"))
                        && rent(room, form.get("price"))
                        && ("0".equals(form.get("orientation")) || is(room, "mansion_room_orientation", form.get("orientation")))) {
                    rooms.add(room);
                }
            }
            JsonArray page = StubServer.page(rooms, form, "page_size");
            if (page.size() == 0) {
                throw new StubServer.ApiException(500, "暂无数据");
            }
            return StubServer.list(page);
        });
        server.route("index/recommendRoomList", form -> {
            JsonArray rooms = new JsonArray();
            for (JsonElement element : server.table("mansion_rooms")) {
                if (is(element.getAsJsonObject(), "recommend", "1") && is(element.getAsJsonObject(), "status", "2")) {
                    rooms.add(element);
                }
            }
            return rooms.size() == 0 ? null : rooms;
        });
    }

    private static boolean is(JsonObject room, String field, String value) {
        return room.has(field) && room.get(field).getAsString().equals(value);
    }

    /** "0" any rent, "a-b" from a up to (not including) b a month, "+a" a or more. */
    private static boolean rent(JsonObject room, String range) {
        if (range == null || "0".equals(range)) {
            return true;
        }
        double price = room.get("mansion_room_price_month").getAsDouble();
        if (range.startsWith("+")) {
            return price >= Double.parseDouble(range.substring(1));
        }
        String[] ends = range.split("-");
        return price >= Double.parseDouble(ends[0]) && price < Double.parseDouble(ends[1]);
    }
}
