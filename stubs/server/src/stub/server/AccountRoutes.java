/* Stand-in for the app's back end (see StubServer): the member's own account (name, password, avatar, log-out). */
package stub.server;

import com.google.gson.JsonObject;

import java.util.Base64;

class AccountRoutes {

    static void register(StubServer server) {
        server.route("index/logout", form -> {
            server.member(form);
            server.endSession(form.get("token"));
            return true;
        });
        // A guest's name is the name it logs in with; a company account's is its real name.
        server.route("index/modifyNickname", form -> {
            JsonObject member = server.member(form);
            String name = form.get("name");
            if (name == null || name.trim().isEmpty()) {
                throw new StubServer.ApiException(400, "请输入名字");
            }
            member.addProperty("3".equals(member.get("login_type").getAsString()) ? "name" : "real_name", name.trim());
            return true;
        });
        // The old password must match where the account has one; a guest has none.
        server.route("index/modifyPassword", form -> {
            JsonObject member = server.member(form);
            String password = form.get("new_password");
            if (password == null || password.isEmpty()) {
                throw new StubServer.ApiException(400, "请输入新密码");
            }
            if (member.has("password") && !member.get("password").getAsString().isEmpty()
                    && !member.get("password").getAsString().equals(form.get("old_password"))) {
                throw new StubServer.ApiException(400, "旧密码错误");
            }
            member.addProperty("password", password);
            return true;
        });
        // The image (Base64 text) is kept in the table "images" under the path that is answered.
        server.route("index/changeAvatar", form -> {
            JsonObject member = server.member(form);
            String avatar = form.get("avatar");
            if (avatar == null || Base64.getDecoder().decode(avatar).length == 0) {
                throw new StubServer.ApiException(400, "请选择头像");
            }
            String path = "avatar/" + member.get("id").getAsString() + "_" + server.nextId("images") + ".jpg";
            JsonObject image = new JsonObject();
            image.addProperty("id", server.nextId("images"));
            image.addProperty("path", path);
            image.addProperty("data", avatar);
            server.table("images").add(image);
            // The member's avatar is the address the app shows: the image host and the path.
            member.addProperty("avatar", "http://images.example/" + path);
            return path;
        });
    }
}
