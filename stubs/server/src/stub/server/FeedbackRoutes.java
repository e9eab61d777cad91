/* Stand-in for the app's back end (see StubServer): the members' suggestions. */
package stub.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class FeedbackRoutes {

    static void register(StubServer server) {
        server.route("News/addFeedback", form -> {
            String content = form.get("feedback_content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiException(400, "请输入反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", server.nextId("feedbacks"));
            feedback.addProperty("member_id", form.get("member_id"));
            feedback.addProperty("feedback_content", content.trim());
            feedback.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            server.table("feedbacks").add(feedback);
            return true;
        });
    }
}
