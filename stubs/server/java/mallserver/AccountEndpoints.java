/*
 * Account endpoints of the mall server stand-in: login, third-party login, logout, registration
 * with an SMS code, and a forgotten password reset with an SMS code. Codes are random; the
 * stand-in "sends" one by keeping it and printing it.
 */
package mallserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(MallServer server) {
        MallData data = server.data;

        server.endpoint("/app/login", call -> {
            String loginname = call.required("loginname", "用户名");
            String password = call.required("password", "密码");
            JsonObject member = byLoginname(data, loginname);
            if (member == null) {
                throw new MallServer.Refusal("用户不存在");
            }
            if (!member.get("password").getAsString().equals(password)) {
                throw new MallServer.Refusal("密码错误");
            }
            return loggedIn(call, member);
        });

        server.endpoint("/app/thirdlogin", call -> {
            String openID = call.required("openID", "openID");
            JsonObject member = data.find("members", "qqopenid", openID);
            if (member == null) {
                member = newMember(data);
                member.addProperty("nickname", call.param("nickname"));
                member.addProperty("facecode", call.param("face"));
                member.addProperty("qqopenid", openID);
            }
            return loggedIn(call, member);
        });

        server.endpoint("/webmall/menber/register/validateUsername/", call -> {
            if (byLoginname(data, call.required("loginname", "手机号")) != null) {
                throw new MallServer.Refusal("该手机号已注册");
            }
            return message("该手机号可以注册");
        });

        server.endpoint("/webmall/menber/register/sendSMSVCode/", call -> sendCode(server, call.rest));

        server.endpoint("/ap1webmall/home/register", call -> {
            String phone = call.required("phone", "手机号");
            String password = checkedPassword(server, call, phone);
            if (byLoginname(data, phone) != null) {
                throw new MallServer.Refusal("该手机号已注册");
            }
            JsonObject member = newMember(data);
            member.addProperty("username", phone);
            member.addProperty("phone", phone);
            member.addProperty("password", password);
            member.addProperty("areacode", call.param("areacode"));
            return message("注册成功，请登录");
        });

        server.endpoint("/webmall/menber/register/sendSMSVCodeFindPassword", call -> {
            String phone = call.required("phone", "手机号");
            if (data.find("members", "phone", phone) == null) {
                throw new MallServer.Refusal("该手机号未注册");
            }
            return sendCode(server, phone);
        });

        server.endpoint("/ap1webmall/home/addFindPassword", call -> {
            String phone = call.required("phone", "手机号");
            String password = checkedPassword(server, call, phone);
            JsonObject member = data.find("members", "phone", phone);
            if (member == null) {
                throw new MallServer.Refusal("该手机号未注册");
            }
            member.addProperty("password", password);
            return message("密码已重置，请用新密码登录");
        });

        server.endpoint("/app/uploadPic", call -> {
            JsonObject member = call.member();
            String url = server.keepUpload(java.util.Base64.getMimeDecoder().decode(call.required("pic", "头像")));
            member.addProperty("pic", url);
            JsonObject answer = message("上传成功");
            answer.addProperty("message", url);
            return answer;
        });

        server.endpoint("/app/updatePass", call -> {
            JsonObject member = call.member();
            if (!member.get("password").getAsString().equals(call.required("loginpassold", "原密码"))) {
                throw new MallServer.Refusal("原密码错误");
            }
            String password = call.required("loginpass", "新密码");
            if (!password.equals(call.param("loginpasssecond")) || password.length() < 6) {
                throw new MallServer.Refusal("新密码至少6位且两次一致");
            }
            member.addProperty("password", password);
            return message("密码修改成功");
        });

        // {phone}/new: a code for binding a new phone
        server.endpoint("/app/menber/sendSMSVCode/", call -> {
            call.member();
            String phone = call.rest.split("/")[0];
            if (data.find("members", "phone", phone) != null) {
                throw new MallServer.Refusal("该手机号已被绑定");
            }
            return sendCode(server, phone);
        });

        server.endpoint("/app/updatePhone", call -> {
            JsonObject member = call.member();
            String phone = call.required("phoneNew", "手机号");
            if (!call.required("smsvcodeNew", "验证码").equals(server.smsCodes.get(phone))) {
                throw new MallServer.Refusal("验证码错误");
            }
            server.smsCodes.remove(phone);
            member.addProperty("phone", phone);
            return message("手机号绑定成功");
        });

        server.endpoint("/app/logout", call -> {
            call.member();
            server.sessions.remove(call.session);
            JsonObject answer = new JsonObject();
            answer.addProperty("msg", "退出成功");
            return answer;
        });
    }

    private static JsonObject byLoginname(MallData data, String loginname) {
        JsonObject member = data.find("members", "phone", loginname);
        return member != null ? member : data.find("members", "username", loginname);
    }

    private static JsonObject loggedIn(MallServer.Call call, JsonObject member) {
        call.login(member);
        JsonObject answer = message("登录成功");
        answer.add("result", MallData.memberView(member));
        return answer;
    }

    private static JsonObject newMember(MallData data) {
        JsonObject member = new JsonObject();
        member.addProperty("barcode", String.format("M%04d", data.list("members").size() + 1));
        member.addProperty("pic", "");
        data.list("members").add(member);
        return member;
    }

    private static JsonObject sendCode(MallServer server, String phone) throws MallServer.Refusal {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new MallServer.Refusal("手机号不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        server.smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return message("验证码已发送");
    }

    /** Checks the SMS code sent to the phone (used once) and the two passwords; returns the password. */
    private static String checkedPassword(MallServer server, MallServer.Call call, String phone) throws MallServer.Refusal {
        String code = call.required("smsvcode", "验证码");
        String password = call.required("loginpass", "密码");
        if (!code.equals(server.smsCodes.get(phone))) {
            throw new MallServer.Refusal("验证码错误");
        }
        if (!password.equals(call.param("loginpasssecond"))) {
            throw new MallServer.Refusal("两次输入的密码不一致");
        }
        if (password.length() < 6) {
            throw new MallServer.Refusal("密码至少为6位");
        }
        server.smsCodes.remove(phone);
        return password;
    }

    private static JsonObject message(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", msg);
        return answer;
    }
}
