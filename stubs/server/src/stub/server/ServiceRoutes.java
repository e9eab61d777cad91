/*
 * Stand-in for the app's back end (see StubServer): the service categories and the home page's other
 * service entries, the categories' packages, the service companies of a package, and the calls
 * members place to them.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ServiceRoutes {

    static void register(StubServer server) {
        // Each category on the page with its packages; a page past the end has no data.
        server.route("service/serviceCategoryPackageList", form -> {
            JsonArray page = StubServer.page(server.table("service_categories"), form, "page_count");
            JsonArray answer = new JsonArray();
            for (JsonElement element : page) {
                JsonObject category = new JsonObject();
                category.add("service_category_name", element.getAsJsonObject().get("service_category_name"));
                category.add("classes", packages(server, element.getAsJsonObject().get("id").getAsString()));
                answer.add(category);
            }
            return answer.size() == 0 ? null : answer;
        });
        // The categories, then the other entries ("service_entries", string ids), a page's among
        // them with its link.
        server.route("service/serviceCategoryList", form -> {
            JsonArray entries = server.table("service_categories").deepCopy();
            for (JsonElement element : server.table("service_entries")) {
                JsonObject entry = element.getAsJsonObject().deepCopy();
                if (entry.has("page")) {
                    entry.addProperty("url", server.baseUrl() + "/v_1_app/h5/" + entry.remove("page").getAsString());
                }
                entries.add(entry);
            }
            return entries.size() == 0 ? null : entries;
        });
        server.route("service/getAllServiceCategoryList", form ->
                server.table("service_categories").size() == 0 ? null : server.table("service_categories"));
        // A category without packages has no data.
        server.route("service/servicePackage", form -> {
            JsonArray packages = packages(server, form.get("id"));
            return packages.size() == 0 ? null : packages;
        });
        // The companies of the package, each with its entry in the package.
        server.route("service/packageServiceContent", form -> {
            JsonArray companies = new JsonArray();
            for (JsonElement element : server.table("package_contents")) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.get("package_id").getAsString().equals(form.get("id"))) {
                    JsonObject company = server.find("service_contents", "id", entry.get("service_content_id").getAsString()).deepCopy();
                    company.add("service_category_content_id", entry.get("service_category_content_id"));
                    company.add("service_content_id", company.remove("id"));
                    companies.add(company);
                }
            }
            return StubServer.page(companies, form, "page_size");
        });
        server.route("service/serviceCall", form -> {
            if (server.find("package_contents", "service_category_content_id", form.get("service_category_content_id")) == null) {
                throw new StubServer.ApiException(400, "服务不存在");
            }
            JsonObject call = new JsonObject();
            call.addProperty("member_id", form.get("member_id"));
            call.addProperty("service_category_content_id", form.get("service_category_content_id"));
            call.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            server.table("service_calls").add(call);
            return true;
        });
    }

    /** The packages of the category, each named with its category. */
    private static JsonArray packages(StubServer server, String categoryId) {
        JsonObject category = server.find("service_categories", "id", categoryId);
        JsonArray packages = new JsonArray();
        for (JsonElement element : server.table("service_packages")) {
            if (category != null && element.getAsJsonObject().get("category_id").getAsString().equals(categoryId)) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                item.add("service_category_name", category.get("service_category_name"));
                packages.add(item);
            }
        }
        return packages;
    }
}
