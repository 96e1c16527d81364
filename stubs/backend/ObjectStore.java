// Stand-in for Aliyun OSS (the bucket the app uploads to, and the STS server that hands out its temporary keys); written from the app's calls.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * One bucket on disk: every path under / is an object key (the SDK sends an IP endpoint the
 * key alone, after a double slash, and the bucket's host in the Host header). PUT stores the bytes, HEAD and GET answer 200 or 404
 * NoSuchKey, DELETE removes (204). /sts-server/sts.php hands out a security token; object requests
 * must carry one that it handed out (403 InvalidAccessKeyId otherwise). The app reaches it through
 * the setting oss.host, e.g. -Doss.host=http://127.0.0.1:8081/.
 */
public class ObjectStore {

    private static final String STS_PATH = "/sts-server/sts.php";

    private final Path dir;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private HttpServer server;

    public ObjectStore(Path dir) {
        this.dir = dir.toAbsolutePath().normalize();
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The file that holds an object, or null for a key that leaves the bucket. */
    public Path file(String key) {
        Path file = dir.resolve(key).normalize();
        return file.startsWith(dir) && !file.equals(dir) ? file : null;
    }

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 1 ? args[1] : "target/oss");
        Files.createDirectories(dir);
        int port = new ObjectStore(dir).start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Object store stand-in at http://127.0.0.1:" + port + "/ in " + dir.toAbsolutePath() + " (app setting: -Doss.host=http://127.0.0.1:" + port + "/)");
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            // The request line's target as sent: "//key" would otherwise read as a host.
            String path = URLDecoder.decode(x.getRequestURI().toString().replaceFirst("\\?.*", "").replace("+", "%2B"), "UTF-8");
            String method = x.getRequestMethod();
            if (STS_PATH.equals(path)) {
                sts(x);
                return;
            }
            // Only the x-oss-security-token header is checked, and every token ever issued stays
            // accepted for the life of the server. Real OSS also verifies the request's
            // Authorization signature and rejects a token once its Expiration has passed.
            if (!tokens.contains(String.valueOf(x.getRequestHeaders().getFirst("x-oss-security-token")))) {
                error(x, 403, "InvalidAccessKeyId", "The security token you provided is invalid.");
                return;
            }
            Path file = file(path.replaceFirst("^/+", ""));
            if (file == null) {
                error(x, 400, "InvalidObjectName", "The object name is not valid.");
            } else if ("PUT".equals(method)) {
                Files.createDirectories(file.getParent());
                try (InputStream in = x.getRequestBody()) {
                    Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
                }
                x.getResponseHeaders().set("ETag", "\"" + md5(Files.readAllBytes(file)) + "\"");
                send(x, 200, null);
            } else if (!Files.isRegularFile(file)) {
                error(x, 404, "NoSuchKey", "The specified key does not exist.");
            } else if ("HEAD".equals(method)) {
                x.getResponseHeaders().set("ETag", "\"" + md5(Files.readAllBytes(file)) + "\"");
                x.getResponseHeaders().set("Content-Type", "application/octet-stream");
                x.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                x.sendResponseHeaders(200, -1);
            } else if ("GET".equals(method)) {
                // The Content-Type sent with a PUT is not stored, so every object comes back as
                // application/octet-stream. Real OSS returns the type the object was uploaded
                // with.
                x.getResponseHeaders().set("Content-Type", "application/octet-stream");
                send(x, 200, Files.readAllBytes(file));
            } else if ("DELETE".equals(method)) {
                // A missing key never gets here: it already got 404 NoSuchKey above. Real OSS
                // answers a DELETE of a missing key with 204.
                Files.delete(file);
                send(x, 204, null);
            } else {
                error(x, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(x, 500, "InternalError", String.valueOf(e));
        } finally {
            x.close();
        }
    }

    /** A fresh temporary key pair and token, valid for an hour. */
    private void sts(HttpExchange x) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject answer = Backend.obj("StatusCode", 200, "AccessKeyId", "STS." + token.substring(0, 16), "AccessKeySecret", token.substring(16),
                "SecurityToken", token, "Expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        x.getResponseHeaders().set("Content-Type", "application/json");
        send(x, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange x, int status, String code, String message) throws IOException {
        String requestId = UUID.randomUUID().toString();
        x.getResponseHeaders().set("x-oss-request-id", requestId);
        if ("HEAD".equals(x.getRequestMethod())) {
            x.sendResponseHeaders(status, -1);
            return;
        }
        x.getResponseHeaders().set("Content-Type", "application/xml");
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>" + x.getRequestHeaders().getFirst("Host") + "</HostId></Error>";
        send(x, status, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, byte[] body) throws IOException {
        x.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        x.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = x.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
