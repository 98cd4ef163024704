/*
 * Stand-in for the online pattern server (not served to this project), which the app's
 * PatternOnlineFragment reads from the address in the string resource pattern_list_url. It is a
 * small HTTP server on the loopback address serving, from the image files kept next to this
 * source (stubs/patternserver, read relative to the working directory):
 * <ul>
 * <li>/patterns.json: the pack list, a JSON array of {title, description, url, images};</li>
 * <li>/pattern/colours.png: the pack's thumbnail (icon.png);</li>
 * <li>/pattern/colours/pattern1.png and pattern2.png: its preview images;</li>
 * <li>/pattern/colours.zip: the pack, a folder colours/ with icon.png and the two pattern images.</li>
 * </ul>
 * Start it from the project folder, after a build, with {@code java -cp target/classes patternserver.PatternServer 18089}.
 */
package patternserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The pattern server stand-in described above. */
public class PatternServer {
    public static final File DIR = new File("stubs/patternserver");
    public static final String PACK = "colours";
    public static final String[] FILES = {"icon.png", "pattern1.png", "pattern2.png"};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, port));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    static void handle(HttpExchange exchange, int port) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/pattern/" + PACK;
        byte[] body = null;
        String type = "image/png";
        if (path.equals("/patterns.json")) {
            body = ("[{\"title\":\"Colours\",\"description\":\"Two plain colours\",\"url\":\"" + base + ".png\","
                    + "\"images\":[\"" + base + "/pattern1.png\",\"" + base + "/pattern2.png\"]}]").getBytes("UTF-8");
            type = "application/json";
        } else if (path.equals("/pattern/" + PACK + ".png")) {
            body = Files.readAllBytes(new File(DIR, "icon.png").toPath());
        } else if (path.equals("/pattern/" + PACK + "/pattern1.png") || path.equals("/pattern/" + PACK + "/pattern2.png")) {
            body = Files.readAllBytes(new File(DIR, path.substring(path.lastIndexOf('/') + 1)).toPath());
        } else if (path.equals("/pattern/" + PACK + ".zip")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(PACK + "/"));
                zip.closeEntry();
                for (String name : FILES) {
                    zip.putNextEntry(new ZipEntry(PACK + "/" + name));
                    zip.write(Files.readAllBytes(new File(DIR, name).toPath()));
                    zip.closeEntry();
                }
            }
            body = bytes.toByteArray();
            type = "application/zip";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
