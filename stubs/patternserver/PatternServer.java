/*
 * Stand-in for the online pattern server (not served to this project), which the app's
 * PatternOnlineFragment reads from the address in the string resource pattern_list_url. It is a
 * small HTTP server on the loopback address serving the packs kept next to this source
 * (stubs/patternserver, read relative to the working directory, at each request). Each folder there
 * is a pack: its title is the folder name, its thumbnail its icon.png, its images the other image
 * files of the folder, by name. For a pack folder <pack> it serves:
 * <ul>
 * <li>/patterns.json: the list of all packs, a JSON array of {title, description (the image
 * count), url (the thumbnail), images};</li>
 * <li>/pattern/<pack>.png: the pack's thumbnail (its icon.png);</li>
 * <li>/pattern/<pack>/<file>: a file of the pack, such as its preview images;</li>
 * <li>/pattern/<pack>.zip: the pack, a folder <pack>/ with all the files of the pack folder.</li>
 * </ul>
 * Any other path answers 404, and a failure while answering 500.
 * Start it from the project folder, after a build, with {@code java -cp target/classes patternserver.PatternServer 18089}.
 */
package patternserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The pattern server stand-in described above. */
public class PatternServer {
    public static final File DIR = new File("stubs/patternserver");
    static final String ICON = "icon.png";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, port));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Answers every request with a status: 200 with the body, 404 when no file is named, 500 on failure. */
    static void handle(HttpExchange exchange, int port) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status;
            try {
                body = body(path, port);
                status = body == null ? 404 : 200;
            } catch (Exception e) {
                e.printStackTrace();
                body = null;
                status = 500;
            }
            String type = URLConnection.guessContentTypeFromName(path);
            if (body != null && type != null) {
                exchange.getResponseHeaders().set("Content-Type", type);
            }
            exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
        }
    }

    /** The body for path, or null when it names nothing. */
    static byte[] body(String path, int port) throws IOException {
        String name = path.startsWith("/pattern/") ? path.substring("/pattern/".length()) : "";
        int slash = name.indexOf('/');
        String pack = name.replaceFirst("\\.(png|zip)$", "");
        if (path.equals("/patterns.json")) {
            return list("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/pattern/")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (slash > 0 && files(name.substring(0, slash)).contains(name.substring(slash + 1))) {
            return Files.readAllBytes(new File(DIR, name).toPath());
        } else if (name.endsWith(".png") && files(pack).contains(ICON)) {
            return Files.readAllBytes(new File(DIR, pack + "/" + ICON).toPath());
        } else if (name.endsWith(".zip") && packs().contains(pack)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(pack + "/"));
                zip.closeEntry();
                for (String file : files(pack)) {
                    zip.putNextEntry(new ZipEntry(pack + "/" + file));
                    zip.write(Files.readAllBytes(new File(DIR, pack + "/" + file).toPath()));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        }
        return null;
    }

    /** The pack list as the app reads it, with the urls under base. */
    static String list(String base) {
        StringBuilder json = new StringBuilder("[");
        for (String pack : packs()) {
            List<String> images = files(pack).stream().filter(file -> !file.equals(ICON) && isImage(file))
                    .collect(Collectors.toList());
            String url = base + encode(pack);
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"title\":").append(quote(pack))
                    .append(",\"description\":").append(quote(images.size() + (images.size() == 1 ? " pattern" : " patterns")))
                    .append(",\"url\":").append(quote(url + ".png"))
                    .append(",\"images\":[").append(images.stream().map(file -> quote(url + "/" + encode(file)))
                            .collect(Collectors.joining(","))).append("]}");
        }
        return json.append("]").toString();
    }

    /** The pack folder names, sorted. */
    static List<String> packs() {
        return names(DIR, File::isDirectory);
    }

    /** The file names of a pack folder, sorted; none for a name that is not a pack. */
    static List<String> files(String pack) {
        return packs().contains(pack) ? names(new File(DIR, pack), File::isFile) : List.of();
    }

    static List<String> names(File dir, FileFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null ? List.of() : Arrays.stream(files).map(File::getName).sorted().collect(Collectors.toList());
    }

    static boolean isImage(String file) {
        String type = URLConnection.guessContentTypeFromName(file);
        return type != null && type.startsWith("image/");
    }

    static String encode(String name) {
        return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
