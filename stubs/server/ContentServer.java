// Stand-in for the app's content server (its song list, theme list, theme image lists and the
// files behind them). JDK only: java stubs/server/ContentServer.java <dataDir> <port> [pageSize]
// Everything is built from the data folder:
//   <data>/songs/*.mp3                        -> songs?page=N (one song per file, by name)
//   <data>/themes/<mainFolderId>/<subFolderId>/ -> themes?page=N (one theme per folder; its preview
//                                                is the file whose name holds "icon_theme")
//                                              -> theme?id=<subFolderId> (every file of the theme)
//   <data>/<path>                             -> files/<path>
// status is "1" when the folder asked about exists, "0" otherwise; next is "1" while more pages remain.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ContentServer {
  static File data;
  static int pageSize;

  public static void main(String[] args) throws Exception {
    data = new File(args[0]).getCanonicalFile();
    pageSize = args.length > 2 ? Integer.parseInt(args[2]) : 10;
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
    server.createContext("/", ContentServer::handle);
    server.start();
    System.out.println("Content server on http://127.0.0.1:" + args[1] + "/ serving " + data);
  }

  static void handle(HttpExchange ex) throws java.io.IOException {
    String path = ex.getRequestURI().getPath().substring(1);
    String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
    String value = query.substring(query.indexOf('=') + 1);
    String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
    if (path.startsWith("files/")) {
      File file = new File(data, path.substring(6)).getCanonicalFile();
      if (!file.isFile() || !file.getPath().startsWith(data.getPath())) {
        send(ex, 404, "text/plain", "not found".getBytes());
        return;
      }
      send(ex, 200, file.getName().endsWith(".mp3") ? "audio/mpeg" : "image/png", Files.readAllBytes(file.toPath()));
      return;
    }
    List<String> items = new ArrayList<>();
    File folder = new File(data, path.equals("songs") ? "songs" : "themes");
    boolean paged = true;
    if (path.equals("songs")) {
      for (File f : list(folder)) {
        if (!f.getName().endsWith(".mp3")) continue;
        String title = f.getName().replaceFirst("\\.mp3$", "").replace('_', ' ');
        items.add(obj("lyrics_id", String.valueOf(items.size() + 1), "title", title, "songName", title,
            "songPath", base + rel(f), "songLyrics", "",
            "create_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(f.lastModified())), "delay", "0"));
      }
    } else if (path.equals("themes")) {
      for (File main : list(folder))
        for (File sub : list(main)) {
          String icon = "";
          for (File f : list(sub))
            if (f.getName().contains("icon_theme")) icon = base + rel(f);
          items.add(obj("mainFolder_id", main.getName(), "subFolder_id", sub.getName(),
              "sub_folder_name", "Theme " + sub.getName(), "sub_image_path", icon));
        }
    } else if (path.equals("theme")) {
      paged = false;
      folder = new File(data, "missing");
      for (File main : list(new File(data, "themes")))
        if (new File(main, value).isDirectory()) folder = new File(main, value);
      for (File f : list(folder)) items.add(obj("imageName", base + rel(f)));
    } else {
      send(ex, 404, "text/plain", "not found".getBytes());
      return;
    }
    int from = 0, to = items.size();
    if (paged) {
      int page = Math.max(1, Integer.parseInt(value.isEmpty() ? "1" : value));
      from = Math.min(items.size(), (page - 1) * pageSize);
      to = Math.min(items.size(), page * pageSize);
    }
    String json = "{\"status\":\"" + (folder.isDirectory() ? "1" : "0") + "\","
        + (paged ? "\"next\":\"" + (to < items.size() ? "1" : "0") + "\"," : "")
        + "\"result\":[" + String.join(",", items.subList(from, to)) + "]}";
    send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
  }

  static String rel(File f) {
    return data.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
  }

  static File[] list(File folder) {
    File[] files = folder.listFiles();
    if (files == null) return new File[0];
    Arrays.sort(files);
    return files;
  }

  static String obj(String... pairs) {
    StringBuilder b = new StringBuilder("{");
    for (int i = 0; i < pairs.length; i += 2)
      b.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"")
          .append(pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
    return b.append('}').toString();
  }

  static void send(HttpExchange ex, int code, String type, byte[] body) throws java.io.IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }
}
