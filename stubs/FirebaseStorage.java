/*
 * Stand-in for Firebase Storage's download endpoint, which can't be reached here.
 *
 * HTTPS on 127.0.0.1:443 with the self-signed certificate in stubs/firebasestorage.p12 (made for
 * firebasestorage.googleapis.com; stubs/hosts maps that name to 127.0.0.1 for the test JVM).
 * GET /v0/b/<bucket>/o/<url-encoded object name>?alt=media answers 200 with the bytes of
 * <folder>/<object name> and their Content-Length, or 404 where there is no such object. Any bucket
 * and token are taken, since the app's links carry placeholders for both.
 *
 * Run from the project's root, as root (port 443): java stubs/FirebaseStorage.java <folder>
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FirebaseStorage {

    public static void main(String[] args) throws Exception {
        Path folder = Paths.get(args[0]);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/firebasestorage.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v0/b/", exchange -> {
            // getPath() has decoded the object name, so "Patthan%20Joke%2Fp1.jpg" is "Patthan Joke/p1.jpg"
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            int object = path.indexOf("/o/", "/v0/b/".length());
            Path file = object < 0 ? null : folder.resolve(path.substring(object + "/o/".length()));
            // Without alt=media this stub answers 404, unlike Firebase Storage, which returns the
            // object's metadata as JSON.
            if (file == null || query == null || !query.contains("alt=media") || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Firebase Storage stand-in serving " + folder + " on https://127.0.0.1:443");
    }
}
