/*
 * Stand-in, on this machine only, for the two outside services that the app reaches over plain HTTP
 * (manifest meta-data tencent_weibo_host and youdao_host), served by StubServer's HttpServer.
 * Their sign-in pages are not rebuilt: the app's web view gets the redirect as the real page
 * would give it. /tencentweibo/api/... plays Tencent Weibo's open API for the account of the
 * token the app sends: user/info gives that account, t/add and t/add_pic_url keep the post;
 * /youdao/oauth/access2 plays Youdao note's exchange of an authorization code for a new token.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThirdPartyApis {

    /** The Tencent Weibo posts kept, oldest first: openid, content and pic_url as sent. */
    public static final List<Map<String, String>> posts = new ArrayList<>();

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        int code = 200;
        String out;
        try {
            String query = ex.getRequestURI().getRawQuery();
            StubServer.parseBody(query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8), p, new HashMap<>());
            StubServer.parseBody(ex.getRequestBody().readAllBytes(), p, new HashMap<>());
            String openid = p.getOrDefault("openid", ""), token = p.getOrDefault("access_token", "");
            JSONObject json;
            if (path.equals("/youdao/oauth/access2")) {
                if (p.getOrDefault("code", "").isEmpty()) {
                    code = 400;
                    json = new JSONObject().put("error", "invalid_grant");
                } else
                    json = new JSONObject().put("accessToken", UUID.randomUUID().toString().replace("-", ""));
            } else if (token.isEmpty() || openid.isEmpty())
                json = new JSONObject().put("ret", 3).put("errcode", 36).put("msg", "access_token and openid are needed");
            else if (path.endsWith("/user/info"))
                json = new JSONObject().put("ret", 0).put("msg", "ok").put("data", new JSONObject().put("openid", openid)
                        .put("name", "t_" + openid).put("nick", "腾讯微博用户" + openid).put("head", "").put("sex", 1));
            else if (path.endsWith("/t/add") || path.endsWith("/t/add_pic_url")) {
                if (p.getOrDefault("content", "").isEmpty())
                    json = new JSONObject().put("ret", 1).put("errcode", 4).put("msg", "content is empty");
                else {
                    synchronized (posts) {
                        posts.add(Map.of("openid", openid, "content", p.get("content"), "pic_url", p.getOrDefault("pic_url", "")));
                        json = new JSONObject().put("ret", 0).put("msg", "ok").put("data", new JSONObject().put("id", posts.size()));
                    }
                }
            } else
                json = new JSONObject().put("ret", 4).put("msg", "unknown api");
            out = json.toString();
        } catch (Exception e) {
            code = 500;
            out = e.toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
