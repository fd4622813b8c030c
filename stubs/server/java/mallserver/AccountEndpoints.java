/*
 * Account endpoints of the mall server stand-in: login and logout.
 */
package mallserver;

import com.google.gson.JsonObject;

class AccountEndpoints {

    static void register(MallServer server) {
        MallData data = server.data;

        server.endpoint("/app/login", call -> {
            String loginname = call.required("loginname", "用户名");
            String password = call.required("password", "密码");
            JsonObject member = data.find("members", "phone", loginname);
            if (member == null) {
                member = data.find("members", "username", loginname);
            }
            if (member == null) {
                throw new MallServer.Refusal("用户不存在");
            }
            if (!member.get("password").getAsString().equals(password)) {
                throw new MallServer.Refusal("密码错误");
            }
            call.login(member);
            JsonObject answer = new JsonObject();
            answer.addProperty("msg", "登录成功");
            answer.add("result", MallData.memberView(member));
            return answer;
        });

        server.endpoint("/app/logout", call -> {
            call.member();
            server.sessions.remove(call.session);
            JsonObject answer = new JsonObject();
            answer.addProperty("msg", "退出成功");
            return answer;
        });
    }
}
