/*
 * Stand-in for the cloud API (a sign-in and upload service): checkTesterLogin accepts the
 * accounts it was started with and answers with a session id it made; uploadTesterData needs a
 * session id it issued (else 401), refuses an upload with a row that has no CUID (400) and keeps
 * the rows it received.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standins.CloudStandIn
 *          -Dexec.args="18081 tester:secret"
 */
package standins;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudStandIn extends StandInServer {

    private final Map<String, String> accounts = new HashMap<>();
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();
    /** Every row uploaded so far, as JSON objects. */
    public final List<Map<?, ?>> rows = new CopyOnWriteArrayList<>();

    /** accounts: "user:password" pairs split by commas. */
    public CloudStandIn(String accounts) {
        for (String account : accounts.split(",")) {
            String[] userPassword = account.split(":", 2);
            this.accounts.put(userPassword[0], userPassword[1]);
        }
    }

    @Override
    Reply handle(HttpExchange exchange, String body) {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(decode(keyValue[0]), decode(keyValue[1]));
            }
        }
        if (path.endsWith("/checkTesterLogin")) {
            String password = accounts.get(params.get("username"));
            if (password == null || !password.equals(params.get("password"))) {
                return new Reply(401, Map.of("message", "wrong username or password"));
            }
            String sessionId = UUID.randomUUID().toString();
            sessions.add(sessionId);
            return new Reply(200, Map.of("sessionId", sessionId));
        }
        if (path.endsWith("/uploadTesterData")) {
            if (!sessions.contains(params.get("sessionId"))) {
                return new Reply(401, Map.of("message", "session expired"));
            }
            List<?> upload = GSON.fromJson(body, List.class);
            for (Object row : upload) {
                Object cuid = ((Map<?, ?>) row).get("cuid");
                if (cuid == null || cuid.toString().isEmpty()) {
                    return new Reply(400, Map.of("message", "a row has no cuid"));
                }
            }
            for (Object row : upload) {
                rows.add((Map<?, ?>) row);
            }
            return new Reply(200, null);
        }
        return new Reply(404, null);
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        new CloudStandIn(args[1]).start(Integer.parseInt(args[0]));
        System.out.println("cloud stand-in on http://127.0.0.1:" + args[0] + "/eiot-api/v1/");
    }
}
