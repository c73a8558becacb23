// Stand-in for the ad-task server, which can't be had: answers the SDK from a task table file and records reports.
package adserver;

import com.mdad.sdk.mduisdk.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * Usage: java -cp target/classes adserver.AdTaskServer PORT TASK_FILE SIGN_KEY (binds 127.0.0.1; port 0 = free port).
 * Task file: one tab-separated row per line (taskId adId appId miniProgramId jumpurl jumptype packageName places), '#' comments.
 * Uses the JDK only (SignUtils.cipher is JDK-only too).
 */
public class AdTaskServer {
    public static final int DOWNLOAD_SIZE = 200 * 1024;

    public static class Task {
        public String taskId, adId, appId, miniProgramId, jumpurl, packageName;
        public int jumptype, places;

        public Task(String line) {
            String[] c = line.split("\t");
            taskId = c[0]; adId = c[1]; appId = c[2]; miniProgramId = c[3]; jumpurl = c[4];
            jumptype = Integer.parseInt(c[5]); packageName = c[6]; places = Integer.parseInt(c[7]);
        }
    }

    public final List<Task> tasks = new CopyOnWriteArrayList<>();
    /** appid + "/" + cuid -> token. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Every report taken: the sign's fields (appid, applinkid, status, cuid, package, ...). */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public final String signKey;
    private final HttpServer server;

    public AdTaskServer(int port, String taskFile, String signKey) throws IOException {
        for (String line : Files.readAllLines(Paths.get(taskFile), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                tasks.add(new Task(line));
            }
        }
        this.signKey = signKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                send(ex, 500, "{\"code\":-1,\"msg\":" + q(String.valueOf(e)) + "}");
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AdTaskServer s = new AdTaskServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Ad-task server stand-in on http://127.0.0.1:" + s.getPort() + ", " + s.tasks.size() + " tasks");
    }

    private void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = split(ex.getRequestURI().getRawQuery(), true);
        if (path.equals("/sdk/init")) {
            String app = q.get("appid"), user = q.get("cuid");
            if (app == null || app.isEmpty() || user == null || user.isEmpty()) {
                send(ex, 200, "{\"code\":0,\"msg\":\"missing appid or cuid\"}");
                return;
            }
            String token = tokens.computeIfAbsent(app + "/" + user, k -> UUID.randomUUID().toString());
            send(ex, 200, "{\"code\":1,\"token\":" + q(token) + "}");
        } else if (path.equals("/sdk/adlist")) {
            StringBuilder sb = new StringBuilder();
            for (Task t : tasks) {
                if (t.taskId.equals(q.get("taskid"))) {
                    sb.append(sb.length() > 0 ? "," : "").append("{\"id\":").append(q(t.adId)).append(",\"appId\":").append(q(t.appId))
                            .append(",\"miniProgramId\":").append(q(t.miniProgramId)).append(",\"jumpurl\":").append(q(t.jumpurl))
                            .append(",\"jumptype\":").append(t.jumptype).append(",\"packageName\":").append(q(t.packageName)).append("}");
                }
            }
            send(ex, 200, sb.length() == 0 ? "{\"code\":0,\"msg\":\"unknown task\",\"data\":[]}" : "{\"code\":1,\"data\":[" + sb + "]}");
        } else if (path.equals("/sdk/taskstate")) {
            Task t = find(q.get("adid"), false);
            send(ex, 200, t == null ? "{\"code\":-1,\"msg\":\"unknown task\"}"
                    : t.places > 0 ? "{\"code\":1,\"places\":" + t.places + "}" : "{\"code\":0,\"msg\":\"no places left\"}");
        } else if (path.equals("/sdk/report") && "POST".equals(ex.getRequestMethod())) {
            report(ex);
        } else if (path.startsWith("/download/") && find(path.substring(10), true) != null) {
            byte[] p = path.substring(10).getBytes(StandardCharsets.UTF_8);
            byte[] b = new byte[DOWNLOAD_SIZE];
            for (int i = 0; i < b.length; i++) {
                b[i] = p[i % p.length];
            }
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } else {
            send(ex, 404, "{\"code\":-1,\"msg\":\"not found\"}");
        }
    }

    private void report(HttpExchange ex) throws IOException {
        String body = new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).readLine();
        Map<String, String> form = split(body, true);
        Map<String, String> ev;
        try {
            String plain = decrypt(form.get("sign"), signKey);
            String app = plain.substring(0, plain.indexOf('&'));
            ev = split(plain.substring(app.length() + 1), false);
            ev.put("appid", app);
        } catch (Exception e) {
            send(ex, 400, "{\"code\":-1,\"msg\":\"unreadable sign\"}");
            return;
        }
        String token = form.get("token");
        if (token == null || !token.equals(tokens.get(ev.get("appid") + "/" + ev.get("cuid")))) {
            send(ex, 403, "{\"code\":-1,\"msg\":\"unknown token\"}");
            return;
        }
        reports.add(ev);
        Task t = find(ev.get("applinkid"), false);
        if ("3".equals(ev.get("status")) && t != null && t.places > 0) {
            t.places--;
        }
        send(ex, 200, "{\"code\":1,\"msg\":\"ok\"}");
    }

    private Task find(String v, boolean byPackage) {
        for (Task t : tasks) {
            if ((byPackage ? t.packageName : t.adId).equals(v)) {
                return t;
            }
        }
        return null;
    }

    /** The reverse of SignUtils.sign for the given key; throws on a sign it can't read. */
    private static String decrypt(String sign, String key) throws Exception {
        byte[] dec = SignUtils.cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(sign));
        return new String(dec, StandardCharsets.UTF_8);
    }

    /** a=1&b=2 into a map; decode URL-decodes the values. */
    private static Map<String, String> split(String s, boolean decode) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                String v = pair.substring(i + 1);
                m.put(pair.substring(0, i), decode ? URLDecoder.decode(v, "UTF-8") : v);
            }
        }
        return m;
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
