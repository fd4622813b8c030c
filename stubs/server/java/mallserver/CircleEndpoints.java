/*
 * Circle endpoints of the mall server stand-in: the four kinds of posts (news, job ads and job
 * seeking, second-hand, talk) in pages, posting (forms and multipart with pictures), comments,
 * likes, collects and follows per member, and a member's own releases with deleting them. Every
 * post has a barcode unique over all kinds. A list request with currents N answers page N+1.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CircleEndpoints {

    static final int PAGE_SIZE = 5;
    private static final String[] KINDS = {null, "job", "secondhand", "talk"};

    static void register(MallServer server) {
        MallData data = server.data;

        server.endpoint("/ap1circle/industry/industrylist", call -> page(server, call, posts(data, "news", null)));
        server.endpoint("/ap1circle/job/joblist", call -> page(server, call, posts(data, "job", null)));
        server.endpoint("/ap1circle/secondhand/secondhandList", call -> page(server, call, posts(data, "secondhand", null)));
        server.endpoint("/ap1circle/workingtalk/wrokingtalklist", call -> page(server, call, posts(data, "talk", null)));

        // type 1 jobs, 2 second-hand, 3 talk; of the follower, else of the member who asks
        server.endpoint("/appcircle/user/myrelease", call -> {
            String user = call.param("follower") != null ? call.param("follower") : call.member().get("barcode").getAsString();
            return page(server, call, posts(data, KINDS[Integer.parseInt(call.required("type", "类型"))], user));
        });

        server.endpoint("/ap1circle/job/postjob", call -> {
            JsonObject post = newPost(data, call.member(), "job", "J");
            post.addProperty("type", "1");
            post.addProperty("jobre", call.required("jobre", "类型"));
            for (String[] field : new String[][]{{"post", "职位"}, {"salarylevel", "薪资"}, {"workaddress", "地址"},
                    {"jobrequest", "内容"}, {"phone", "电话"}, {"contact", "联系人"}}) {
                post.addProperty(field[0], call.required(field[0], field[1]));
            }
            data.list("posts").add(post);
            return ShopEndpoints.message("发布成功");
        });

        server.endpoint("/ap1circle/secondhand/sendsecondhand", call -> {
            JsonObject post = newPost(data, call.member(), "secondhand", "S");
            post.addProperty("type", "2");
            for (String[] field : new String[][]{{"productname", "商品名称"}, {"extent", "新旧程度"}, {"productprice", "价格"},
                    {"phone", "电话"}, {"title", "标题"}, {"content", "内容"}}) {
                post.addProperty(field[0], call.required(field[0], field[1]));
            }
            post.addProperty("image", pictures(server, call));
            data.list("posts").add(post);
            return ShopEndpoints.message("发布成功");
        });

        // a form with the text only, or multipart with the text and pictures
        server.endpoint("/ap1circle/workingtalk/sendtalk", call -> {
            JsonObject post = newPost(data, call.member(), "talk", "T");
            post.addProperty("type", "3");
            post.addProperty("content", call.required("content", "内容"));
            post.addProperty("image", pictures(server, call));
            data.list("posts").add(post);
            return ShopEndpoints.message("发布成功");
        });

        server.endpoint("/ap1circle/comment/sendcommentjob", call -> {
            JsonObject member = call.member();
            JsonObject post = post(data, call.required("commentcode", "帖子"));
            JsonObject comment = new JsonObject();
            comment.addProperty("barcode", "PC" + System.nanoTime());
            comment.add("commentcode", post.get("barcode"));
            comment.addProperty("commenttype", call.param("commenttype"));
            comment.addProperty("content", call.required("content", "评论内容"));
            comment.add("isuser", member.get("barcode"));
            comment.addProperty("releasetime", String.valueOf(System.currentTimeMillis()));
            data.list("postComments").add(comment);
            return ShopEndpoints.message("评论成功");
        });

        server.endpoint("/ap1circle/like/likes", call ->
                toggle(MallData.own(call.member(), "likedPosts"), post(data, call.required("commentcode", "帖子")).get("barcode"),
                        call.required("likestate", "状态"), "已经赞过了", "还没有赞过"));

        server.endpoint("/ap1circle/like/collect", call ->
                toggle(MallData.own(call.member(), "collectedPosts"), post(data, call.required("circlecode", "帖子")).get("barcode"),
                        call.required("collectstate", "状态"), "已经收藏过了", "还没有收藏过"));

        server.endpoint("/ap1circle/like/attention", call -> {
            JsonObject member = call.member();
            String follower = call.required("follower", "用户");
            if (follower.equals(member.get("barcode").getAsString())) {
                throw new MallServer.Refusal("不能关注自己");
            }
            return toggle(MallData.own(member, "followedUsers"), new JsonPrimitive(follower),
                    call.required("attentionstate", "状态"), "已经关注过了", "还没有关注过");
        });

        // the member's collected posts, as the collection list shows them: layout 0 job ad,
        // 1 job seeking, 2 second-hand, 3 talk, 4 news
        server.endpoint("/appcircle/user/collectionlist", call -> {
            List<JsonObject> collected = new ArrayList<>();
            for (JsonElement code : MallData.own(call.member(), "collectedPosts")) {
                JsonObject post = view(data, call, post(data, code.getAsString()));
                String kind = post.get("kind").getAsString();
                post.addProperty("layout", kind.equals("job") ? ("1".equals(post.get("jobre").getAsString()) ? "0" : "1")
                        : kind.equals("secondhand") ? "2" : kind.equals("talk") ? "3" : "4");
                post.add("circlecode", post.get("barcode"));
                if (kind.equals("news")) {
                    post.add("isuser", post.get("commitadmincode"));
                    post.add("releasetime", post.get("publishdate"));
                    post.add("content", post.get("articletitle"));
                }
                collected.add(post);
            }
            return page(call, collected);
        });

        server.endpoint("/appcircle/user/attentionlist", call -> {
            List<JsonObject> followed = new ArrayList<>();
            for (JsonElement user : MallData.own(call.member(), "followedUsers")) {
                JsonObject member = data.member(user.getAsString());
                JsonObject row = new JsonObject();
                row.add("follower", user);
                row.add("nickname", member == null ? null : member.get("nickname"));
                row.add("pic", member == null ? null : member.get("pic"));
                row.add("facecode", member == null ? null : member.get("facecode"));
                int followers = 0;
                for (JsonElement other : data.list("members")) {
                    followers += MallData.own(other.getAsJsonObject(), "followedUsers").contains(user) ? 1 : 0;
                }
                row.addProperty("attentionnum", followers);
                followed.add(row);
            }
            return page(call, followed);
        });

        server.endpoint("/appcircle/user/deleterelease", call -> {
            JsonObject post = post(data, call.required("circlecode", "帖子"));
            if (!post.get("isuser").equals(call.member().get("barcode"))) {
                throw new MallServer.Refusal("只能删除自己的发布");
            }
            data.list("posts").remove(post);
            return ShopEndpoints.message("删除成功");
        });
    }

    /** Posts of a kind (of one user when given), newest first. */
    static List<JsonObject> posts(MallData data, String kind, String user) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : data.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (post.get("kind").getAsString().equals(kind) && (user == null || post.get("isuser").getAsString().equals(user))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing((JsonObject p) -> p.has("releasetime") ? p.get("releasetime").getAsString()
                : p.get("publishdate").getAsString()).reversed());
        return posts;
    }

    /** Page currents+1 of the posts, each as the asking member sees it. */
    private static JsonObject page(MallServer server, MallServer.Call call, List<JsonObject> posts) throws MallServer.Refusal {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject post : posts) {
            views.add(view(server.data, call, post));
        }
        return page(call, views);
    }

    /** Page currents+1 of the rows. */
    private static JsonObject page(MallServer.Call call, List<JsonObject> rows) throws MallServer.Refusal {
        int shown = Integer.parseInt(call.required("currents", "currents"));
        int totalpage = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(rows.size(), shown * PAGE_SIZE), Math.min(rows.size(), (shown + 1) * PAGE_SIZE))) {
            page.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalpage", totalpage);
        answer.addProperty("currents", rows.isEmpty() ? 0 : shown + 1);
        answer.addProperty("totalrows", rows.size());
        answer.add("data", page);
        return answer;
    }

    /** The post with its poster, comments, counts and the asking member's like, collect and follow. */
    static JsonObject view(MallData data, MallServer.Call call, JsonObject post) {
        JsonObject view = post.deepCopy();
        JsonElement barcode = post.get("barcode");
        JsonObject poster = post.has("isuser") ? data.member(post.get("isuser").getAsString()) : null;
        if (poster != null) {
            view.add("nickname", poster.get("nickname"));
            view.add("pic", poster.get("pic"));
            view.add("facecode", poster.get("facecode"));
        }
        JsonArray comments = new JsonArray();
        for (JsonElement element : data.list("postComments")) {
            JsonObject comment = element.getAsJsonObject().deepCopy();
            if (comment.get("commentcode").equals(barcode)) {
                JsonObject author = data.member(comment.get("isuser").getAsString());
                comment.add("facename", author.get("nickname"));
                comment.add("nicename", author.get("nickname"));
                comment.add("facecomment", author.get("pic"));
                comments.add(comment);
            }
        }
        int likes = 0;
        for (JsonElement member : data.list("members")) {
            likes += MallData.own(member.getAsJsonObject(), "likedPosts").contains(barcode) ? 1 : 0;
        }
        view.add("commentlist", comments);
        view.addProperty("commentnum", comments.size());
        view.addProperty("likenum", likes);
        JsonObject member = call.memberOrNull();
        JsonElement author = post.has("isuser") ? post.get("isuser") : post.get("commitadmincode");
        view.addProperty("likestate", state(member, "likedPosts", barcode));
        view.addProperty("collectstate", state(member, "collectedPosts", barcode));
        view.addProperty("attentionstate", state(member, "followedUsers", author));
        return view;
    }

    private static String state(JsonObject member, String list, JsonElement value) {
        return member != null && MallData.own(member, list).contains(value) ? "1" : "0";
    }

    /** "1" adds the value to the member's list, "0" takes it away; a move to the state it has is refused. */
    private static JsonObject toggle(JsonArray list, JsonElement value, String state, String already, String not) throws MallServer.Refusal {
        if ("1".equals(state)) {
            if (!ShopEndpoints.addOnce(list, value)) {
                throw new MallServer.Refusal(already);
            }
        } else if (!list.remove(value)) {
            throw new MallServer.Refusal(not);
        }
        return ShopEndpoints.message("操作成功");
    }

    static JsonObject post(MallData data, String barcode) throws MallServer.Refusal {
        JsonObject post = data.find("posts", "barcode", barcode);
        if (post == null) {
            throw new MallServer.Refusal("帖子不存在");
        }
        return post;
    }

    /** A new post of the member, kept by the caller once its fields pass. */
    private static JsonObject newPost(MallData data, JsonObject member, String kind, String prefix) {
        JsonObject post = new JsonObject();
        post.addProperty("barcode", prefix + System.nanoTime());
        post.addProperty("kind", kind);
        post.add("isuser", member.get("barcode"));
        post.addProperty("releasetime", String.valueOf(System.currentTimeMillis()));
        return post;
    }

    /** Keeps the uploaded pictures; their addresses joined with commas. */
    private static String pictures(MallServer server, MallServer.Call call) {
        List<String> urls = new ArrayList<>();
        for (byte[] picture : call.files) {
            urls.add(server.keepUpload(picture));
        }
        return String.join(",", urls);
    }
}
