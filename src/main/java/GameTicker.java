/*
 * A TimerTask that KaInit's timer runs every 60 ms to drive the active screen, chosen by step: 0
 * for the menu, 1 for the game, 2 for loading. Each branch updates state on that screen and then
 * repaints it. A change of screen starts a TaskThread, sets step to 2 and shows the loading
 * canvas. The loading branch waits for the thread's done flag and its progress, then picks the
 * game or the menu by the thread's task number.
 */
import java.util.TimerTask;

public final class GameTicker extends TimerTask {
 private KaInit game;
 /**
  * Other classes write this field to switch which screen run works on.
  */
 int step;
 
 public GameTicker (KaInit g) {
  game = g;
 }
 
 public final void run () {
  switch (step) {
   case 0:
	// menu screen
    GameCanvas gc = game.menuScreen;
    switch (GameCanvas.state) {
	 case 0:
      // In menu state 0 a bar grows by 10 pixels per tick until it reaches barMaxWidth, then the
      // menu moves to screen 1.
      gc.barWidth += 10;
      if (gc.barWidth >= gc.barMaxWidth) {
	   gc.setScreen(1);
	  }
      break;
	}
	gc.repaint();
    break;
   case 1:
    Game screen = game.gameScreen;
    switch (screen.mode) {
	 case 0:
      // Mode 0 is the instruction demo: dartTimer counts ticks between darts, and every demo
      // sprite and both actors are updated each tick.
      screen.dartTimer++;
      for (int i = 0; i < screen.instSprites.length; i++) {
       screen.instSprites[i].update();
      }
	  screen.instActor1.update();
	  screen.instActor2.update();
      if (!screen.instDart.active) {
		// A new demo dart is launched only when the dart is inactive, dartTimer is exactly 30 and
		// dartFired is clear.
		if (screen.dartTimer == 30 && !screen.dartFired) {
	     // time to fire a new dart
	     screen.dartCount++;
		 // The fourth count resets the sprites instead of firing, so each cycle shows three darts.
		 if (screen.dartCount == 4) {
		  // after the last dart, reset the sprites
	      for (int i = 0; i < screen.instSprites.length; i++) {
		   screen.instSprites[i].setMode(0);
		  }
	      screen.dartCount = 0;
		 }
		 else {
	      // For dartCount 1, 2 and 3 the dart starts at x 80, 116 and 152, using slots 0 to 2.
	      screen.instDart.spawn(10, 80 + ((screen.dartCount-1) * 36), 145, 1, screen.dartCount-1, 0);
          screen.dartFired = true;
		 }
	     screen.dartTimer = 0;
		}
      }
      if (screen.dartCount > 0) {
       screen.instDart.update();
      }
      break;
	 case 1:
      // Closing runs in stages: counter first rises to 100, then doorColumn sweeps each column and
      // doorRow steps through the rows, and after the last row the run ends and task 4 loads the
      // menu.
      if (screen.doorClosing) {
       if (screen.counter < 100) screen.counter++;
       else {
        // screen is closed, go on to next screen
        if (screen.doorColumn < GameGraphics.colOffsets.length) screen.doorColumn++;
        else if (screen.doorRow < GameGraphics.rowOffsets.length) {
         screen.doorRow++;
         screen.doorColumn = 0;
        }
        else {
         screen.running = false;
         // the level screen shows levels up to 9: clearing that one wins the run
         screen.won = screen.level == 10;
         GameCanvas.state = screen.won ? 41 : 25;
         // The loader is created and started before step becomes 2, so the loading branch never
         // finds it null.
         screen.midlet.loader = new TaskThread(screen.midlet, 4);
         screen.midlet.loader.start();
         screen.midlet.ticker.step = 2;
         screen.midlet.display.setCurrent(screen.midlet.loadingScreen);
        }
       }
      }
      else if (screen.levelEnding) {
       // counter selects the phase. At 0, doorRow slides up by 5 until it passes -50. At -1 the
       // door sweep runs and then the menu loads in state 40. Any other value advances counter by
       // 2 toward the 160 threshold.
       if (screen.counter == 0 && screen.doorRow > -50) screen.doorRow -= 5;
       else if (screen.counter == -1) {
        if (screen.doorColumn < GameGraphics.colOffsets.length) screen.doorColumn++;
        else if (screen.doorRow < GameGraphics.rowOffsets.length) {
         screen.doorRow++;
         screen.doorColumn = 0;
        }
        else {
         screen.running = false;
         GameCanvas.state = 40;
         screen.midlet.loader = new TaskThread(screen.midlet, 4);
         screen.midlet.loader.start();
         screen.midlet.ticker.step = 2;
         screen.midlet.display.setCurrent(screen.midlet.loadingScreen);
        }
       }
       else {
		screen.counter += 2;
        if (screen.pigsLeft > 0 && screen.counter >= 160) {
         // next level
		 screen.setupLevel();
        }
        else if (screen.pigsLeft == 0 && screen.counter == 160) {
         // From -60, steps of 20 reach 120 after nine ticks, and then the sweep restarts with
         // counter set to -1.
         screen.doorRow = -60;
        }
        else if (screen.pigsLeft == 0 && screen.counter > 160) {
		 if (screen.doorRow < 120) screen.doorRow += 20;
		 else {
		  screen.doorRow = 1;
          screen.doorColumn = 0;
          screen.counter = -1;
		 }
        }
       }
      }
      else if (!screen.paused) {
       // climb rises 2 per tick toward climbTarget; only once it has arrived does a hit count of
       // level times 10, for example 30 on level 3, start the door closing.
       if (screen.climb < screen.climbTarget) screen.climb += 2; 
       else if (screen.hits == (screen.level*10)) {
        screen.doorClosing = true;
        screen.level++;
        screen.doorRow = 1;
        screen.doorColumn = 0;
       }
       if (!screen.moveLocked) {
		// Move codes 0 to 3 map to actions 3, 2, 1 and 0. Setting move to 5 afterwards consumes
		// the input, so each press is applied once.
		switch (screen.move) {
         case 0:
          screen.player.setAction(3);
          break;
         case 1:
          screen.player.setAction(2);
          break;
         case 2:
          screen.player.setAction(1);
          break;
         case 3:
          screen.player.setAction(0);
          break;
        }
        screen.move = 5;
       }
       screen.counter++;
       // Spawning happens on tick 1 and on every multiple of spawnInterval. Only the first slot
       // with kind -1 is filled, and the inner break stops after it, so a full array spawns
       // nothing.
       if (screen.counter == 1 || ((screen.counter % screen.spawnInterval) == 0)) {
		for (int i = 0; i < screen.npcs.length; i++) {
         if (screen.npcs[i].kind == -1) {
	      // spawn into the first free slot
		  switch (Math.abs(screen.random.nextInt() % 3)) {
		   case 0:
            screen.npcs[i].start(i, screen.spawnSpeed, 20 + (Math.abs(screen.random.nextInt() % 5) * 40), -10, screen.spawnDelay, 0, 210);
			break;
		   case 1:
            screen.npcs[i].start(i, screen.spawnSpeed, 20 + (Math.abs(screen.random.nextInt() % 5) * 40), -11, screen.spawnDelay, 1, 210);
			break;
		   case 2:
            screen.npcs[i].start(i, screen.spawnSpeed, 20 + (Math.abs(screen.random.nextInt() % 5) * 40), -11, screen.spawnDelay, 2, 210);
			break;
		  }
		  break;
		 }
		}
	   }
	   // Each tick updates the player first, then every dart, then every npc.
	   screen.player.update();
       for (int i = 0; i < screen.darts.length; i++) {
        screen.darts[i].update();
       }
       for (int i = 0; i < screen.npcs.length; i++) {
        screen.npcs[i].update();
       }
      }
      break;
	}
	screen.repaint();
    break;
   case 2:
    LoadingCanvas lc = game.loadingScreen;
    // The loading background scrolls diagonally, with offsets wrapping at 51 and 42.
    GameGraphics.offsetX++;
    if (GameGraphics.offsetX >= 51) {
     GameGraphics.offsetX = 0;
    }
    GameGraphics.offsetY++;
    if (GameGraphics.offsetY >= 42) {
     GameGraphics.offsetY = 0;
    }
    // After the loader finishes, the bar climbs by 25 per tick to progress. Tasks -100, 21, 22 and
    // 23 then show the game with step 1, and tasks 4, 20 and 24 show the menu with step 0. Nulling
    // loader stops this dispatch from running again.
    if (lc.game.loader != null && lc.game.loader.done) {
     if (lc.barWidth < TaskThread.progress) lc.barWidth += 25; 
     else {
      switch (lc.game.loader.task) {
       case -100:
       case 21:
       case 22:
       case 23:
        lc.barWidth = 0;
        lc.game.loader = null;
        lc.game.ticker.step = 1;
        lc.game.display.setCurrent(lc.game.gameScreen);
        break;
       case 4:
       case 20:
       case 24:
        lc.barWidth = 0;
        lc.game.loader = null;
        lc.game.ticker.step = 0;
        lc.game.display.setCurrent(lc.game.menuScreen);
        break;
      }
     }
    }
    else { 
	 // While loading is still running, the bar creeps forward by phase per tick but stays at least
	 // 10 pixels behind progress.
	 if (lc.barWidth < TaskThread.progress-10) lc.barWidth += lc.phase;
    }
	lc.repaint();
    break;
  }
 }
}
