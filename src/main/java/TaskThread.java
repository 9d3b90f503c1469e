/*
 * Background thread that swaps image sets between the menu and game screens, or fetches an online
 * high-score list, chosen by task number. It reports through the static progress field, which
 * GameTicker reads to grow the loading bar, and it ends each task by setting done, which the
 * ticker waits for before switching screens. Tasks -100, 21, 22 and 23 prepare the game screen,
 * tasks 4 and 24 return to the menu, and task 20 reads the score list.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class TaskThread extends Thread {
 int task;
 private KaInit game;
 boolean done;
 /**
  * progress is shared by all instances and reaches 240 when a task finishes.
  */
 static int progress = 0;
 
 /**
  * Thread that can run background tasks (like loading images)
  * @param g game class
  * @param t the task to run
  */
 public TaskThread (KaInit g, int t) {
  game = g;
  task = t;
  done = false;
 }
 
 /**
  * percent-encode a value for use in a URL query
  */
 private static String encode (String s) {
  // Only unreserved bytes (letters, digits, -, _, . and ~) pass through; a null value becomes the
  // text null, and if UTF-8 is unsupported the platform encoding is used.
  if (s == null) s = "null";
  byte[] bytes;
  try {
   bytes = s.getBytes("UTF-8");
  }
  catch (Exception ex) {
   bytes = s.getBytes();
  }
  StringBuffer sb = new StringBuffer();
  for (int i = 0; i < bytes.length; i++) {
   int b = bytes[i] & 0xff;
   if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
       || b == '-' || b == '_' || b == '.' || b == '~') {
    sb.append((char) b);
   }
   else {
    // Each other byte becomes % plus its high and low nibble in hex; for example, a space byte
    // 0x20 becomes %20.
    sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
   }
  }
  return sb.toString();
 }
 
 public final void run () { 
  switch (task) {
   // Task -100 keeps the current game state and only sets up the level again, while task 22 also
   // resets the game first.
   case -100:
   	progress = 80;
    // release the menu images
    game.menuScreen.releaseImages();
    progress = 80;
    game.gameScreen.setupLevel();
    progress = 160;
	// load all the game images
    game.gameScreen.loadImages();
    progress = 240;
	done = true;
    break;
   case 22:
   	progress = 48;
    // release the menu images
    game.menuScreen.releaseImages();
    progress = 60;
    game.gameScreen.resetGame();
    game.gameScreen.setupLevel();
    progress = 160;
    // load all the game images
    game.gameScreen.loadImages();
    progress = 240;
    done = true;
    break;
   case 4:
   	progress = 60;
    // release images
    Game g = game.gameScreen;
   	// Game images are dropped so they can be collected before the menu images load.
   	g.gameImage1 = null;
	g.gameImage2 = null;
   	g.gameImage3 = null;
   	g.gameImage4 = null;
   	g.gameImage5 = null;
   	g.gameImage6 = null;
   	g.gameImage7 = null;
   	g.gameImage8 = null;
   	g.doctorImage1 = null;
   	g.doctorImage2 = null;
   	g.nurseImage = null;
   	g.shadowImage = null;
   	g.npcShadowImage = null;
   	g.dartImage1 = null;
   	g.dartImage2 = null;
   	g.booImage1 = null;
   	g.booImage2 = null;
   	g.booImage3 = null;
   	g.booImage4 = null;
   	g.gasImage1 = null;
   	g.gasImage2 = null;
   	g.gasImage3 = null;
   	g.gasImage4 = null;
   	g.gasImage5 = null;
   	g.signImage1 = null;
   	g.signImage2 = null;
   	g.signImageMirrored1 = null;
   	g.signImageMirrored2 = null;
   	g.gameImage9 = null;
   	g.gameImage10 = null;
   	g.gameImage11 = null;
   	progress = 80;
    game.menuScreen.loadImages();
    // The menu reopens on GameCanvas.state, which the ticker sets to 25, 40 or 41 when a run ends.
    game.menuScreen.setScreen(GameCanvas.state);
    progress = 240;
    done = true;
    break;
   case 21:
    progress = 48;
    // release the menu images
    game.menuScreen.releaseImages();
    progress = 60;
    game.gameScreen.setupInstructions();
    progress = 160;
	// load the instruction images
	g = game.gameScreen;
	g.doctorImage1 = GameGraphics.loadImage("/doctor1.png");
	g.doctorImage2 = GameGraphics.loadImage("/doctor2.png");
	g.nurseImage = GameGraphics.loadImage("/nurse.png");
	g.instArrowLeft = GameGraphics.loadImage("/inst/arrowL.png");
	g.instArrowRight = GameGraphics.loadImage("/inst/arrowR.png");
	g.instNumber = GameGraphics.loadImage("/inst/number.png");
	g.instSelect = GameGraphics.loadImage("/inst/select.png");
	g.instTitle = GameGraphics.loadImage("/inst/title.png");	
	g.instBackground = GameGraphics.loadImage("/inst/bg.png");
	g.instBackground1 = GameGraphics.loadImage("/inst/bg1.png");
	g.shadowImage = GameGraphics.loadImage("/shadow.png");
	g.npcShadowImage = GameGraphics.loadImage("/npcShadow.png");
	g.dartImage1 = GameGraphics.loadImage("/dart1.png");
	g.dartImage2 = GameGraphics.loadImage("/dart2.png");
	g.booImage1 = GameGraphics.loadImage("/boo1.png");
	g.booImage2 = GameGraphics.loadImage("/boo2.png");
	g.booImage3 = GameGraphics.loadImage("/boo3.png");
	g.booImage4 = GameGraphics.loadImage("/boo4.png");
	g.gasImage1 = GameGraphics.loadImage("/gas1.png");
	g.gasImage2 = GameGraphics.loadImage("/gas2.png");
	g.gasImage3 = GameGraphics.loadImage("/gas3.png");
	g.gasImage4 = GameGraphics.loadImage("/gas4.png");
	g.gasImage5 = GameGraphics.loadImage("/gas5.png");
    progress = 240;
	done = true;
    break;
   case 23:
    progress = 60;
    // release the menu images
    game.menuScreen.releaseImages();
    progress = 80;
    game.gameScreen.loadImages();
    // Task 23 loads the game images and leaves the screen in mode 1 with running false.
    game.gameScreen.mode = 1;
    progress = 240;
    game.gameScreen.running = false;
    done = true;
    break;
   case 24:
    progress = 48;
   	// release images
    g = game.gameScreen;
   	g.instBackground = null;
	g.instBackground1 = null;
   	g.doctorImage1 = null;
   	g.doctorImage2 = null;
   	g.nurseImage = null;
   	g.instArrowLeft = null;
   	g.instArrowRight = null;
   	g.instNumber = null;
   	g.instSelect = null;
   	g.instTitle = null;
   	g.shadowImage = null;
   	progress = 60;
   	// remove the instruction objects
   	g.dartCount = 0;
   	g.dartTimer = 0;
   	g.dartFired = false;
   	g.instActor1 = null;
   	g.instDart = null;
   	g.instActor2 = null;
   	g.instSprites = null;
    progress = 160;
    game.menuScreen.loadImages();
    game.menuScreen.setScreen(GameCanvas.state);
    progress = 240;
    done = true;
    break;
   case 20:
    // progress starts at 239 because the request reports no steps along the way.
    progress = 239;
	String address = new StringBuffer("http://www.scores.example/backend/globalhighscore1.asp?game=Hilbert&name=")
					 .append(encode(game.scoreForm.name))
					 .append("&email=")
					 .append(encode(game.scoreForm.email)).toString();
	
	String[] entries;
	HttpConnection c = null;
	InputStream is = null;
	
    try {
	 c = (HttpConnection)Connector.open(address);
	 // A null connection, or any exception below, sets done and shows menu screen 3.
	 if (c == null) {
	  done = true;
	  game.menuScreen.setScreen(3);
      break;
	 }
	 is = c.openInputStream();
	 c.getLength();
     c.getResponseCode();
     String sp = "";
     int i = 0;
     
     // The whole response is read one byte at a time, each byte appended as a char.
     while ((i = is.read()) != -1) {
	  sp += (char)i;
     }
     
     // the entry count follows the '{'
     int arraylength = Integer.parseInt(sp.substring(sp.indexOf(123)+1, sp.length()));
     entries = new String[arraylength];
     
     int pos = 0, j = 0;
     // Pieces are split on ~~, and a first piece containing your rank is goes to playerName
     // instead of the table. When pos reaches arraylength - 1 the rows are copied and the menu
     // shows screen 20; with a count of 4, three pieces are read.
     while (sp.indexOf("~~") != -1) {
	  String tmpString = sp.substring(0, sp.indexOf("~~"));
	  
	  if (pos == 0 && tmpString.indexOf("your rank is") != -1) {
	   game.menuScreen.playerName = tmpString;
	  }
	  else {
	   entries[j] = sp.substring(0, sp.indexOf("~~"));
	   j++;
	  }
	  sp = sp.substring(sp.indexOf("~~")+2);
	  if (pos < arraylength-1) {
	   pos++;
	   if (pos == arraylength-1) {
	    // We got the final thing
		game.menuScreen.rowLabels = new String[j];
	    for (int k = 0; k < j; k++) game.menuScreen.rowLabels[k] = entries[k];
        // show the high scores screen
		game.menuScreen.setScreen(task);
        progress = 240;
	    done = true;
        // return skips the break, but the finally block still runs.
        return;
	   }
	  }
     }
	}
    catch (Exception ex) {
	 done = true;
	 game.menuScreen.setScreen(3);
	}
    finally {
     // The stream and connection are closed on every path, including the early break and the
     // return.
     try {
      if (is != null) is.close();
      if (c != null) c.close();
     }
     catch (Exception ex) {}
    }
    break;
  }
 }
}
