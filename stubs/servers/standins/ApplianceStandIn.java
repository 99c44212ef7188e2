/*
 * Stand-in for the appliance (hood or LHOV) and its local HTTP API, which the app reaches on the
 * appliance's own Wi-Fi. It is not the device: it answers from its start arguments (CUID, MAC and
 * modules) and from the requests it gets, and remembers them for a run to read back.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standins.ApplianceStandIn
 *          -Dexec.args="18080 ABCD12345678 AA:BB:CC:DD:EE:FF 1:61"
 */
package standins;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApplianceStandIn extends StandInServer {

    private final String cuid;
    private final String mac;
    private final List<Map<String, String>> modules = new ArrayList<>();

    /** Last VALUE written with SET_REFID (the lights), null before any. */
    public volatile Double lights;
    public volatile boolean eolMode;
    /** Body of the last accepted /appliance_parameters request. */
    public volatile Map<?, ?> applianceParameters;
    /** AUTH_PWD of the last /service_parameters or /appliance_parameters request. */
    public volatile String lastAuth;
    /** The AUTH_PWD that /service_parameters takes; null takes any. */
    public volatile String password;

    /** modules: "id:version" pairs split by commas, e.g. "1:61,2:12". */
    public ApplianceStandIn(String cuid, String mac, String modules) {
        this.cuid = cuid;
        this.mac = mac;
        for (String module : modules.split(",")) {
            String[] idVersion = module.split(":");
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("ID", idVersion[0]);
            entry.put("VERSION", idVersion[1]);
            this.modules.add(entry);
        }
    }

    @Override
    Reply handle(HttpExchange exchange, String body) {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/device_info") && exchange.getRequestMethod().equals("GET")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("CUID", cuid);
            info.put("MAC ADDRESS", mac);
            info.put("MODULE COUNT", String.valueOf(modules.size()));
            info.put("MODULE LIST", modules);
            info.put("WIFI STATUS", "AP");
            return new Reply(200, info);
        }
        if (!exchange.getRequestMethod().equals("POST")) {
            return new Reply(404, null);
        }
        Map<?, ?> request = GSON.fromJson(body, Map.class);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (path.equals("/service_parameters")) {
            lastAuth = (String) request.get("AUTH_PWD");
            Object cmd = request.get("CMD");
            if (lastAuth == null || lastAuth.isEmpty()) {
                answer.put("RESULT", "ko");
                answer.put("ERROR", "missing AUTH_PWD");
            } else if (password != null && !password.equals(lastAuth)) {
                answer.put("RESULT", "ko");
                answer.put("ERROR", "wrong AUTH_PWD");
            } else if ("SET_REFID".equals(cmd) && request.get("VALUE") != null) {
                lights = (Double) request.get("VALUE");
                answer.put("RESULT", "ok");
            } else if ("GET_REFID".equals(cmd)) {
                answer.put("RESULT", "ok");
                answer.put("VALUE", lights == null ? 0 : lights.intValue());
            } else if ("EOL_MODE".equals(cmd)) {
                eolMode = true;
                answer.put("RESULT", "ok");
            } else if ("RESET".equals(cmd)) {
                answer.put("RESULT", "ok");
            } else {
                answer.put("RESULT", "ko");
                answer.put("ERROR", "unknown command " + cmd);
            }
            return new Reply(200, answer);
        }
        if (path.equals("/appliance_parameters")) {
            lastAuth = (String) request.get("AUTH_PWD");
            for (String key : new String[]{"SERIAL NUMBER", "12NC", "PRF"}) {
                Object value = request.get(key);
                if (value == null || value.toString().isEmpty()) {
                    answer.put("RESULT", "ko");
                    answer.put("ERROR REASON", "missing " + key);
                    return new Reply(200, answer);
                }
            }
            applianceParameters = request;
            answer.put("RESULT", "ok");
            return new Reply(200, answer);
        }
        return new Reply(404, null);
    }

    public static void main(String[] args) throws Exception {
        new ApplianceStandIn(args[1], args[2], args[3]).start(Integer.parseInt(args[0]));
        System.out.println("appliance stand-in on http://127.0.0.1:" + args[0]);
    }
}
