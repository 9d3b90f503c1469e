/*
 * Stand-in for the game's score server (www.highscores.example, www.scores.example), which can't
 * be had here: a plain HTTP server on 127.0.0.1 that keeps the submitted scores in memory. The
 * emulator reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the
 * game keeps its own addresses.
 *
 * Run: java stubs/ScoreServer.java [port]   (port 8099 when none is given)
 */
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer {
 // name, score and e-mail of each submission, by game
 private static final Map<String, List<String[]>> games = new HashMap<String, List<String[]>>();
 
 public static void main (String[] args) throws IOException {
  int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
  HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
  server.createContext("/backend/scoresubmission.asp", ScoreServer::submit);
  server.createContext("/backend/globalhighscore1.asp", ScoreServer::list);
  server.start();
  System.out.println("score server on 127.0.0.1:" + port);
 }
 
 private static Map<String, String> query (HttpExchange ex) throws UnsupportedEncodingException {
  Map<String, String> q = new HashMap<String, String>();
  String raw = ex.getRequestURI().getRawQuery();
  if (raw != null) {
   for (String pair : raw.split("&")) {
    int eq = pair.indexOf('=');
    if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
   }
  }
  return q;
 }
 
 private static List<String[]> table (String game) {
  List<String[]> rows = games.get(game);
  if (rows == null) {
   rows = new ArrayList<String[]>();
   games.put(game, rows);
  }
  return rows;
 }
 
 private static void answer (HttpExchange ex, int status, String body) throws IOException {
  byte[] bytes = body.getBytes("UTF-8");
  ex.sendResponseHeaders(status, bytes.length);
  OutputStream out = ex.getResponseBody();
  out.write(bytes);
  out.close();
 }
 
 /** game, name, score, email: stores the score */
 private static void submit (HttpExchange ex) throws IOException {
  Map<String, String> q = query(ex);
  String name = q.get("name"), score = q.get("score");
  if (name == null || name.length() == 0 || score == null || !score.matches("\\d+")) {
   answer(ex, 400, "bad submission");
   return;
  }
  synchronized (games) {
   table(q.get("game")).add(new String[] {name.replace('_', ' '), score, q.get("email")});
  }
  answer(ex, 200, "OK");
 }
 
 /**
  * game, name: the ranked table, as the game parses it: entries ended by "~~" ("NAME, your rank
  * is N" first when the name is on the table), five rows at least, then '{' and the entry count + 1
  */
 private static void list (HttpExchange ex) throws IOException {
  Map<String, String> q = query(ex);
  List<String[]> rows;
  synchronized (games) {
   rows = new ArrayList<String[]>(table(q.get("game")));
  }
  rows.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
  List<String> entries = new ArrayList<String>();
  String asking = q.get("name") == null ? "" : q.get("name").replace('_', ' ');
  for (int i = 0; i < rows.size(); i++) {
   if (rows.get(i)[0].equalsIgnoreCase(asking)) {
    entries.add(rows.get(i)[0] + ", your rank is " + (i + 1));
    break;
   }
  }
  for (int i = 0; i < Math.max(5, rows.size()); i++) {
   entries.add(i < rows.size() ? (i + 1) + ". " + rows.get(i)[0] + " " + rows.get(i)[1] : (i + 1) + ".");
  }
  StringBuilder body = new StringBuilder();
  for (String e : entries) body.append(e.replace("~", "-").replace("{", "(")).append("~~");
  answer(ex, 200, body.append('{').append(entries.size() + 1).toString());
 }
}
