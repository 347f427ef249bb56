// Stand-in for the carrier's tracking REST server (/trail-rest/locateme over http on 80 and https on 443):
// answers each request from the accounts and devices in stubs/carrier/devices.txt.
package carrier;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CarrierServer {
    private static final String DIR = "stubs/carrier/";
    private final List<String[]> devices = new ArrayList<>();
    private final HttpServer http;
    private final HttpsServer https;

    public CarrierServer() throws Exception {
        for (String line : Files.readAllLines(Paths.get(DIR + "devices.txt"))) {
            if (!line.startsWith("#") && !line.isBlank()) devices.add(line.split("\\|", -1));
        }
        char[] password = "carrier".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "carrier.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpServer.create(new InetSocketAddress(80), 0);
        https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/trail-rest/locateme", this::locate);
        https.createContext("/trail-rest/locateme", this::locate);
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private void locate(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        byte[] body = answer(query).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(Map<String, String> query) {
        boolean user = false;
        for (String[] d : devices) {
            if (!d[0].equals(query.get("acc")) || !d[1].equals(query.get("userid"))) continue;
            user = true;
            if (!d[2].equals(query.get("password"))) return "<loginError><message>Invalid password</message></loginError>";
            if (d[3].equals(query.get("device"))) {
                return "<result><device><address>" + d[8] + "</address><datetime>" + d[4] + "</datetime><fleetid>" + d[5]
                        + "</fleetid><latitude>" + d[6] + "</latitude><longitude>" + d[7] + "</longitude></device></result>";
            }
        }
        return user ? "<notFoundError><message>Device not found</message></notFoundError>"
                : "<baseError><message>Unknown user</message></baseError>";
    }
}
