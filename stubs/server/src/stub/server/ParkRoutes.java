/*
 * Stand-in for the app's back end (see StubServer): the park's news and banners, its introduction,
 * its incubated enterprises and its incubator stations.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
            return page.size() == 0 ? null : StubServer.list(page);
        });
        server.webPage("news", form -> {
            JsonObject news = server.find("news", "id", form.get("id"));
            if (news == null) {
                throw new StubServer.ApiException(404, "<p>该资讯不存在</p>");
            }
            return "<h3>" + news.get("news_title").getAsString() + "</h3><p>" + news.get("news_content").getAsString() + "</p>";
        });
        // The banners of a type, each linking to the page of its news.
        server.route("banner/bannerList", form -> {
            JsonArray banners = new JsonArray();
            for (JsonElement element : server.table("banners")) {
                JsonObject banner = element.getAsJsonObject();
                if (banner.get("banner_type").getAsString().equals(form.get("banner_type"))) {
                    JsonObject item = new JsonObject();
                    item.add("info_title", banner.get("info_title"));
                    item.addProperty("url", server.baseUrl() + "/v_1_app/h5/news?id=" + banner.get("news_id").getAsString());
                    banners.add(item);
                }
            }
            return banners.size() == 0 ? null : banners;
        });
        server.webPage("introduce", form -> {
            JsonObject park = server.table("incubators").get(0).getAsJsonObject();
            return "<h3>" + park.get("incubator_name").getAsString() + "</h3><p>" + park.get("incubator_introduce").getAsString() + "</p>";
        });
        server.route("Company/getCompanyList", form -> StubServer.list(StubServer.page(server.table("companies"), form, "page_count")));
        server.route("index/getAllIncubatorList", form -> {
            List<JsonObject> stations = stations(server);
            return stations.isEmpty() ? null : stations;
        });
        // With the member's position, each station's distance, the nearest first.
        server.route("index/recommendIncubatorList", form -> {
            List<JsonObject> stations = stations(server);
            String lng = form.get("user_longitude"), lat = form.get("user_latitude");
            if (lng != null && !lng.isEmpty() && lat != null && !lat.isEmpty()) {
                Map<JsonObject, Double> km = new IdentityHashMap<>();
                // A station without coordinates gets no distance and sorts last.
                for (JsonObject station : stations) {
                    String stationLat = station.get("incubator_latitude").getAsString().trim(), stationLng = station.get("incubator_longitude").getAsString().trim();
                    if (stationLat.isEmpty() || stationLng.isEmpty()) {
                        km.put(station, Double.MAX_VALUE);
                        continue;
                    }
                    km.put(station, km(Double.parseDouble(lat), Double.parseDouble(lng), Double.parseDouble(stationLat), Double.parseDouble(stationLng)));
                    station.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", km.get(station)));
                }
                stations.sort(Comparator.comparingDouble(km::get));
            }
            return stations.isEmpty() ? null : stations;
        });
        // The app asks without naming one: the park's first incubator.
        server.route("Leasemeetingroom/incubatorInfo", form -> server.table("incubators").get(0));
    }

    private static List<JsonObject> stations(StubServer server) {
        List<JsonObject> stations = new ArrayList<>();
        for (JsonElement element : server.table("incubators")) {
            JsonObject station = element.getAsJsonObject().deepCopy();
            station.add("incubator_id", station.remove("id"));
            stations.add(station);
        }
        return stations;
    }

    /** The great-circle distance between two points, in kilometres. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
