/*
 * Stand-in for the app's back end (see StubServer): the park's news, its incubated enterprises and
 * its incubator stations.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ParkRoutes {

    static void register(StubServer server) {
        // The news of one type (1 policies, 2 news, 3 events); a page past the end has no data.
        server.route("News/getNewsList", form -> {
            JsonArray news = new JsonArray();
            for (JsonElement element : server.table("news")) {
                if (element.getAsJsonObject().get("type").getAsString().equals(form.get("type"))) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    item.addProperty("url", server.baseUrl() + "/v_1_app/h5/news?id=" + item.get("id").getAsString());
                    news.add(item);
                }
            }
            JsonArray page = StubServer.page(news, form, "page_count");
            return page.size() == 0 ? null : list(page);
        });
        server.webPage("news", form -> {
            JsonObject news = server.find("news", "id", form.get("id"));
            if (news == null) {
                throw new StubServer.ApiException(404, "<p>该资讯不存在</p>");
            }
            return "<h3>" + news.get("news_title").getAsString() + "</h3><p>" + news.get("news_content").getAsString() + "</p>";
        });
        server.route("Company/getCompanyList", form -> list(StubServer.page(server.table("companies"), form, "page_count")));
        server.route("index/getAllIncubatorList", form -> {
            JsonArray stations = new JsonArray();
            for (JsonElement element : server.table("incubators")) {
                JsonObject station = element.getAsJsonObject().deepCopy();
                station.add("incubator_id", station.remove("id"));
                stations.add(station);
            }
            return stations.size() == 0 ? null : stations;
        });
        // The app asks without naming one: the park's first incubator.
        server.route("Leasemeetingroom/incubatorInfo", form -> server.table("incubators").get(0));
    }

    private static JsonObject list(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("list", items);
        return answer;
    }
}
