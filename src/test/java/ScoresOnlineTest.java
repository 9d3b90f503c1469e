/*
 * Starts ScoreServer as a separate java process on a free port and points this JVM's HTTP proxy at
 * it, so the game's requests to its score hosts reach that process. The tests send a score through
 * the online form, read the ranked table in the scorecard, and check the menu after a fetch
 * through a port where nothing listens.
 */
import static org.junit.Assert.*;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** runs the score server stand-in (stubs/) as the README does, as the emulator's HTTP proxy */
public class ScoresOnlineTest extends Emulator {
 static Process server;
 static String port;
 
 static String freePort () throws Exception {
  // Port 0 makes the system pick a free port, and the socket is closed on return so the server can
  // bind that port.
  try (ServerSocket s = new ServerSocket(0)) {
   return "" + s.getLocalPort();
  }
 }
 
 @BeforeClass
 public static void server () throws Exception {
  port = freePort();
  server = new ProcessBuilder("java", "stubs/ScoreServer.java", port).inheritIO().start();
  // Polls until a TCP connection succeeds, so no test starts before the server accepts.
  waitFor("the score server", () -> {
   try (Socket s = new Socket("127.0.0.1", Integer.parseInt(port))) {
    return true;
   }
   catch (Exception ex) {
    return false;
   }
  });
  // The emulator runs in this JVM, started by Headless.main, so these properties reach the
  // midlet's HTTP connections.
  System.setProperty("http.proxyHost", "127.0.0.1");
  System.setProperty("http.proxyPort", port);
 }
 
 @AfterClass
 public static void stop () {
  server.destroy();
 }
 
 static String get (String address) throws Exception {
  // The \\A delimiter makes next() return the whole response body at once.
  try (InputStream in = new URL(address).openStream(); Scanner s = new Scanner(in).useDelimiter("\\A")) {
   return s.next();
  }
 }
 
 static void scorecard () {
  toMenu();
  choose(4);
  press(FIRE);
  waitState(14);
 }
 
 @Test
 public void anOnlineSubmissionIsListedByTheServer () throws Exception {
  gameOver(70);
  // * on the submit screen picks the online form, shown by its online flag.
  press(STAR);
  waitFor("the form", () -> midlet.display.getCurrent() == midlet.scoreForm);
  assertTrue(midlet.scoreForm.online);
  ((TextField) field(midlet.scoreForm, "emailField")).setString("bo@day.example");
  command("okCommand", "Bo Day");
  waitState(3);
  // Fetching the table under the submitted name checks both that the ranked line comes first and
  // that the row with score 70 ends in ~~.
  String list = get("http://www.scores.example/backend/globalhighscore1.asp?game=Hilbert&name=Bo%20Day&email=x");
  assertTrue(list, list.startsWith("Bo Day, your rank is "));
  assertTrue(list, list.contains(". Bo Day 70~~"));
 }
 
 @Test
 public void theScorecardShowsTheServersTableAndScrolls () throws Exception {
  // Six scores, 1001 to 1006, fill more than five rows, so the table can scroll, and P6 ranks
  // first with P5 second.
  for (int i = 1; i <= 6; i++) {
   get("http://www.highscores.example/backend/scoresubmission.asp?game=Hilbert&name=P" + i + "&score=" + (1000 + i) + "&email=p@x");
  }
  scorecard();
  press(POUND);
  waitState(3);
  // With the name set to P5, the fetched table starts with P5's rank line; the # pass before it
  // goes straight back to the menu.
  midlet.scoreForm.name = "P5";
  scorecard();
  press(STAR);
  waitState(20);
  assertEquals("P5, your rank is 2", midlet.menuScreen.playerName);
  assertEquals("1. P6 1006", midlet.menuScreen.rowLabels[0]);
  press(DOWN);
  assertEquals(1, field(midlet.menuScreen, "scrollOffset"));
  press(UP);
  assertEquals(0, field(midlet.menuScreen, "scrollOffset"));
  press(FIRE);
  waitState(3);
 }
 
 @Test
 public void withTheServerDownContinueGoesBackToAWorkingMenu () throws Exception {
  // A new free port with nothing listening makes every request fail; finally puts back the
  // server's port for the other tests.
  System.setProperty("http.proxyPort", freePort());
  try {
   scorecard();
   press(STAR);
   waitState(3);
   // All seven items, and About opening and closing, show that the failed fetch left the menu
   // working.
   assertEquals(7, ((String[]) field(midlet.menuScreen, "menuItems")).length);
   choose(5);
   press(FIRE);
   waitState(15);
   press(FIRE);
   waitState(3);
  }
  finally {
   System.setProperty("http.proxyPort", port);
  }
 }
}
