/*
 * Stand-in for the factory server the app reaches at <serverIp>:8080: eiot-hood-testing/ping and
 * /save with HTTP Basic auth for the account it was started with; /save keeps the rows it got.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standins.FactoryServerStandIn
 *          -Dexec.args="8080 factoryplant:secret"
 */
package standins;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FactoryServerStandIn extends StandInServer {

    private final String authorization;
    /** Every row saved so far, as JSON objects. */
    public final List<Map<?, ?>> rows = new CopyOnWriteArrayList<>();

    /** account: "user:password". */
    public FactoryServerStandIn(String account) {
        authorization = "Basic " + Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    Reply handle(HttpExchange exchange, String body) {
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return new Reply(401, Map.of("result", "unauthorized"));
        }
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/eiot-hood-testing/ping")) {
            return new Reply(200, Map.of("result", "ok"));
        }
        if (path.equals("/eiot-hood-testing/save") && exchange.getRequestMethod().equals("POST")) {
            for (Object row : GSON.fromJson(body, List.class)) {
                rows.add((Map<?, ?>) row);
            }
            return new Reply(200, Map.of("result", "ok"));
        }
        return new Reply(404, null);
    }

    public static void main(String[] args) throws Exception {
        new FactoryServerStandIn(args[1]).start(Integer.parseInt(args[0]));
        System.out.println("factory server stand-in on http://127.0.0.1:" + args[0]);
    }
}
