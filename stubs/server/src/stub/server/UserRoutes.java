/* Stand-in for the app's back end (see StubServer): log-in, SMS codes and the password reset. */
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

class UserRoutes {

    static void register(StubServer server) {
        server.route("member/login", form -> login(server, form));
        server.route("index/sendMessage", form -> {
            String mobile = form.get("mobile");
            // Type 2 resets the password of a company account, so the phone must have one.
            if ("2".equals(form.get("type")) && companyMember(server, mobile) == null) {
                throw new StubServer.ApiException(400, "该手机号未注册");
            }
            server.sendCode(mobile);
            return true;
        });
        server.route("index/forgotPassword", form -> {
            JsonObject member = companyMember(server, form.get("mobile"));
            if (member == null) {
                throw new StubServer.ApiException(400, "该手机号未注册");
            }
            server.checkCode(form.get("mobile"), form.get("code"));
            member.addProperty("password", form.get("password"));
            return true;
        });
    }

    private static JsonObject companyMember(StubServer server, String mobile) {
        JsonObject member = server.find("members", "mobile", mobile);
        return member != null && "2".equals(member.get("login_type").getAsString()) ? member : null;
    }

    /**
     * Login type 2: a company account by its account (the mobile) and password. Login type 3: a
     * guest by name, phone and the code sent to it; a new phone registers the guest.
     */
    private static Object login(StubServer server, Map<String, String> form) throws StubServer.ApiException {
        String mobile = form.get("mobile");
        JsonObject member;
        if ("3".equals(form.get("login_type"))) {
            if (companyMember(server, mobile) != null) {
                throw new StubServer.ApiException(400, "该手机号已是企业账号，请用账号密码登录");
            }
            server.checkCode(mobile, form.get("code"));
            member = server.find("members", "mobile", mobile);
            if (member == null) {
                member = new JsonObject();
                member.addProperty("id", server.nextId("members"));
                member.addProperty("mobile", mobile);
                member.addProperty("login_type", "3");
                server.table("members").add(member);
            }
            member.addProperty("name", form.get("name"));
        } else {
            member = companyMember(server, mobile);
            if (member == null) {
                throw new StubServer.ApiException(400, "账号不存在");
            }
            if (!member.get("password").getAsString().equals(form.get("password"))) {
                throw new StubServer.ApiException(400, "密码错误");
            }
        }
        JsonObject user = member.deepCopy();
        user.addProperty("token", server.newToken(member));
        if (member.has("company_id")) {
            user.add("company_name", server.find("companies", "id", member.get("company_id").getAsString()).get("company_name"));
        }
        return user;
    }
}
