/*
 * Stand-in for the app's back end (see StubServer): the member's mails by category and their read
 * state (a mail's page, once opened, marks it read), the number unread, and the summary of the
 * member's consultations.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MailRoutes {

    /** The categories of mail that the message centre lists, by their number 0 to 6. */
    static final int CATEGORIES = 7;

    static void register(StubServer server) {
        // One row per category: its newest mail and how many are unread.
        server.route("Mail/list", form -> {
            JsonArray rows = new JsonArray();
            for (int category = 0; category < CATEGORIES; category++) {
                List<JsonObject> mails = mails(server, form, String.valueOf(category));
                JsonObject row = new JsonObject();
                row.addProperty("mail_content", mails.isEmpty() ? "" : mails.get(0).get("mail_subject").getAsString());
                row.addProperty("mail_create_time", mails.isEmpty() ? "" : mails.get(0).get("mail_create_time").getAsString());
                row.addProperty("mail_nums", String.valueOf(mails.stream().filter(mail -> "0".equals(mail.get("mail_tags_is_read").getAsString())).count()));
                rows.add(row);
            }
            return StubServer.list(rows);
        });
        // The mails of one category, newest first, each with the link of its page; a page past the
        // end has no data.
        server.route("Mail/getList", form -> {
            JsonArray mails = new JsonArray();
            for (JsonObject mail : mails(server, form, form.get("category"))) {
                JsonObject item = mail.deepCopy();
                item.addProperty("url", server.baseUrl() + "/v_1_app/h5/mail?id=" + mail.get("id").getAsString()
                        + "&uid=" + mail.get("uid").getAsString());
                mails.add(item);
            }
            JsonArray page = StubServer.page(mails, form, "page_count");
            if (page.size() == 0) {
                return null;
            }
            return StubServer.list(page);
        });
        // The member's unread mails of every category.
        server.route("Mail/noReadMailNums", form -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("no_read_nums", mails(server, form, null).stream().filter(mail -> "0".equals(mail.get("mail_tags_is_read").getAsString())).count());
            return answer;
        });
        server.webPage("mail", form -> {
            JsonObject mail = server.find("mails", "id", form.get("id"));
            if (mail == null || !mail.get("uid").getAsString().equals(form.get("uid"))) {
                throw new StubServer.ApiException(404, "<p>该信件不存在</p>");
            }
            if ("0".equals(mail.get("mail_tags_is_read").getAsString())) {
                mail.addProperty("mail_tags_is_read", "1");
                mail.addProperty("mail_tags_read_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }
            return "<h3>" + mail.get("mail_subject").getAsString() + "</h3><p>" + mail.get("mail_content").getAsString() + "</p>";
        });
        // The services the member has consulted, the latest conversation first, and the number of
        // their answers (type "2") not yet read (the conversation's page marks them).
        server.route("ServiceMemberMessage/getMessageCenterList", form -> {
            Map<String, JsonObject> rows = new HashMap<>();
            int unread = 0;
            for (JsonElement element : server.table("service_messages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("member_id").getAsString().equals(form.get("member_id"))) {
                    unread += "2".equals(message.get("type").getAsString()) && !message.has("is_read") ? 1 : 0;
                    JsonObject row = new JsonObject();
                    row.add("service_content_id", message.get("service_content_id"));
                    row.add("service_content_name", server.find("service_contents", "id", message.get("service_content_id").getAsString()).get("service_content_name"));
                    row.add("service_member_lastdateline", message.get("dateline"));
                    rows.merge(message.get("service_content_id").getAsString(), row, (old, now) ->
                            dateline(old).compareTo(dateline(now)) >= 0 ? old : now);
                }
            }
            List<JsonObject> list = new ArrayList<>(rows.values());
            list.sort((a, b) -> dateline(b).compareTo(dateline(a)));
            JsonObject answer = StubServer.list(new Gson().toJsonTree(list));
            answer.addProperty("no_read_number", String.valueOf(unread));
            return answer;
        });
    }

    private static String dateline(JsonObject row) {
        return row.get("service_member_lastdateline").getAsString();
    }

    /** The mails of the form's member (id) in the category (any when null), newest first. */
    private static List<JsonObject> mails(StubServer server, Map<String, String> form, String category) {
        List<JsonObject> mails = new ArrayList<>();
        for (JsonElement element : server.table("mails")) {
            JsonObject mail = element.getAsJsonObject();
            if (mail.get("uid").getAsString().equals(form.get("id"))
                    && (category == null || mail.get("category").getAsString().equals(category))) {
                mails.add(mail);
            }
        }
        mails.sort((a, b) -> b.get("mail_create_time").getAsString().compareTo(a.get("mail_create_time").getAsString()));
        return mails;
    }
}
