/*
 * Draws the play screen and the instructions screen, and takes their keys, with mode choosing
 * between them. resetGame starts a run and setupLevel starts each try at a level, reusing the
 * player, three dart slots and five NPC slots that the constructor makes. setupInstructions
 * instead builds new demo sprites, and it must run before paint in mode 0, because paint
 * dereferences them there. Key handlers change fields such as move, moveLocked and hasSave, spawn
 * a dart, or leave through the loading screen with a loader task. paint draws whatever the fields
 * hold, in layers: background, NPCs, darts, player, score bar, key bar, pig icons, then the
 * end-of-try overlays.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game extends Canvas {
 /**
  * The owning midlet: leave() uses its ticker, display, loading screen and loader, and paint uses
  * its font.
  */
 KaInit midlet;
 // 0 = instructions, 1 = play
 int mode;
 /**
  * A soft key in play sets hasSave and recordScore clears it, so it tells whether there is a run
  * to continue.
  */
 boolean running, paused, hasSave, won;
 /**
  * paint draws one pig icon for each of pigsLeft, and it shows the falling banner only once
  * pigsLeft is 0.
  */
 int level, score, pigsLeft, hits;
 // the pending move (5 = none) and the lock held while a throw plays
 int move = 5;
 /**
  * While this is true, keys 1 to 3 throw nothing, because the throw loop tests it in its
  * condition.
  */
 boolean moveLocked;
 int throwTicks;
 int counter, spawnInterval, spawnSpeed, spawnDelay;
 Random random = new Random();
 /**
  * paint places the score bar at climb - climbTarget, so with climb 0 and climbTarget 24 the bar
  * sits 24 pixels above the screen, and it is in place once climb equals climbTarget.
  */
 int climb, climbTarget;
 /**
  * While doorClosing is set, or counter is -1, paint covers the screen with tiles up to doorRow
  * and doorColumn; doorRow also sets the height of the falling banner.
  */
 boolean doorClosing, levelEnding;
 int doorRow, doorColumn;
 // where the lost pig is drawn
 int startX, startY;
 
 CharacterSprite player;
 /**
  * Made once in the constructor; setupLevel clears their flags rather than making new ones, and
  * the three slots bound how many darts exist at once.
  */
 Enemy[] darts = new Enemy[3];
 Player2[] npcs = new Player2[5];
 
 // the instructions
 Player2[] instSprites;
 Enemy instDart;
 CharacterSprite instActor1, instActor2;
 int dartCount, dartTimer;
 boolean dartFired;
 
 Image gameImage1, gameImage2, gameImage3, gameImage4, gameImage5, gameImage6, gameImage7, gameImage8, gameImage9, gameImage10, gameImage11;
 Image doctorImage1, doctorImage2, nurseImage, shadowImage, npcShadowImage, dartImage1, dartImage2;
 Image booImage1, booImage2, booImage3, booImage4, gasImage1, gasImage2, gasImage3, gasImage4, gasImage5;
 Image signImage1, signImage2, signImageMirrored1, signImageMirrored2;
 Image instBackground, instBackground1, instTitle, instArrowLeft, instArrowRight, instNumber, instSelect;
 
 /**
  * Builds every play sprite up front, so setupLevel and keyPressed never allocate them.
  */
 public Game (KaInit g) {
  midlet = g;
  player = new CharacterSprite(g);
  for (int i = 0; i < darts.length; i++) {
   darts[i] = new Enemy(g);
  }
  for (int i = 0; i < npcs.length; i++) {
   npcs[i] = new Player2(g);
  }
 }
 
 /**
  * a new run: level 1, no score, three pigs
  */
 final void resetGame () {
  // reset runs first, so score goes to 0 and hasSave is cleared before the run's level and pigs
  // are set.
  reset();
  level = 1;
  pigsLeft = 3;
  won = false;
 }
 
 /**
  * the run is over: there is nothing left to continue
  */
 final void recordScore () {
  hasSave = false;
 }
 
 /**
  * the run's score has been dealt with
  */
 final void reset () {
  // recordScore runs before the score is zeroed, so hasSave is always cleared along with the
  // score.
  recordScore();
  score = 0;
 }
 
 /**
  * start the current level, or start it again after a lost pig
  */
 final void setupLevel () {
  mode = 1;
  counter = 0;
  hits = 0;
  climb = 0;
  climbTarget = 24;
  doorClosing = false;
  levelEnding = false;
  doorRow = 0;
  doorColumn = 0;
  move = 5;
  setMoveLocked(false);
  // Difficulty follows from the level by integer arithmetic: spawnSpeed is 1 at level 1, 2 at
  // level 4 and 3 at level 9, and spawnInterval drops by 4 per level, from 60 at level 1 to 28 at
  // level 9.
  spawnSpeed = 1 + level / 4;
  spawnDelay = 4;
  spawnInterval = 64 - level * 4;
  player.init(3, 98, 222, 0, 0);
  for (int i = 0; i < darts.length; i++) {
   // Darts and NPCs left from a previous try are dropped, so after a lost pig the level starts
   // empty; kind -1 marks a free NPC slot.
   darts[i].active = false;
  }
  for (int i = 0; i < npcs.length; i++) {
   npcs[i].kind = -1;
   npcs[i].active = false;
  }
 }
 
 /**
  * the instructions: three targets, a dart and two walking pigs
  */
 final void setupInstructions () {
  mode = 0;
  // New objects are made on each call, unlike the play sprites, and paint in mode 0 reads all of
  // them.
  instSprites = new Player2[3];
  for (int i = 0; i < instSprites.length; i++) {
   instSprites[i] = new Player2(midlet);
   // The three targets are spaced 36 pixels apart, at x 70, 106 and 142.
   instSprites[i].start(i, 2, 70 + i * 36, 90, 3, i, 90);
  }
  instDart = new Enemy(midlet);
  instActor1 = new CharacterSprite(midlet);
  instActor1.init(0, 40, 215, 0, 2);
  instActor2 = new CharacterSprite(midlet);
  instActor2.init(0, 157, 215, 0, 3);
 }
 
 /**
  * load the images of the play screen (task 4 releases them)
  */
 final void loadImages () {
  gameImage1 = GameGraphics.loadImage("/game/1.png");
  gameImage2 = GameGraphics.loadImage("/game/2.png");
  gameImage3 = GameGraphics.loadImage("/game/3.png");
  gameImage4 = GameGraphics.loadImage("/game/4.png");
  gameImage5 = GameGraphics.loadImage("/game/5.png");
  gameImage6 = GameGraphics.loadImage("/game/6.png");
  gameImage7 = GameGraphics.loadImage("/game/7.png");
  gameImage8 = GameGraphics.loadImage("/game/8.png");
  gameImage9 = GameGraphics.loadImage("/game/9.png");
  gameImage10 = GameGraphics.loadImage("/game/10.png");
  gameImage11 = GameGraphics.loadImage("/game/11.png");
  doctorImage1 = GameGraphics.loadImage("/doctor1.png");
  doctorImage2 = GameGraphics.loadImage("/doctor2.png");
  nurseImage = GameGraphics.loadImage("/nurse.png");
  shadowImage = GameGraphics.loadImage("/shadow.png");
  npcShadowImage = GameGraphics.loadImage("/npcShadow.png");
  dartImage1 = GameGraphics.loadImage("/dart1.png");
  dartImage2 = GameGraphics.loadImage("/dart2.png");
  booImage1 = GameGraphics.loadImage("/boo1.png");
  booImage2 = GameGraphics.loadImage("/boo2.png");
  booImage3 = GameGraphics.loadImage("/boo3.png");
  booImage4 = GameGraphics.loadImage("/boo4.png");
  gasImage1 = GameGraphics.loadImage("/gas1.png");
  gasImage2 = GameGraphics.loadImage("/gas2.png");
  gasImage3 = GameGraphics.loadImage("/gas3.png");
  gasImage4 = GameGraphics.loadImage("/gas4.png");
  gasImage5 = GameGraphics.loadImage("/gas5.png");
  signImage1 = GameGraphics.loadImage("/sign1.png");
  signImage2 = GameGraphics.loadImage("/sign2.png");
  signImageMirrored1 = GameGraphics.loadImage("/sign1m.png");
  signImageMirrored2 = GameGraphics.loadImage("/sign2m.png");
 }
 
 /**
  * lock the moves while a throw plays
  */
 final void setMoveLocked (boolean b) {
  moveLocked = b;
 }
 
 /**
  * leave this screen through the loader
  * @param t the loader's task
  */
 private void leave (int t) {
  // Callers set GameCanvas.state first; this shows the loading screen, then makes and starts a new
  // TaskThread for task t on each call.
  midlet.ticker.step = 2;
  midlet.display.setCurrent(midlet.loadingScreen);
  midlet.loader = new TaskThread(midlet, t);
  midlet.loader.start();
 }
 
 public final void keyPressed (int key) {
  // keyPressed acts only on FIRE here, and the return keeps the play keys from working on the
  // instructions screen.
  if (mode == 0) {
   if (getGameAction(key) == FIRE) {
    // back to the main menu
    GameCanvas.state = 3;
    leave(24);
   }
   return;
  }
  switch (key) {
   case -6:
   case -7:
    // the pause menu
    hasSave = true;
    GameCanvas.state = 4;
    leave(4);
    break;
   case KEY_NUM1:
   case KEY_NUM2:
   case KEY_NUM3:
    // throw a dart of the kind of the key: doctor 1, doctor 2, nurse
    for (int i = 0; i < darts.length && !moveLocked; i++) {
     if (!darts[i].active) {
      darts[i].spawn(level, player.x + 15, player.y, 1, key - KEY_NUM1, i);
      // it flies once the throw lets it go
      darts[i].active = false;
      // The player sprite restarts where it stands with the dart's slot, taking 5 when its action
      // is 1 or 2 and 4 otherwise.
      player.init(3, player.x, player.y, i, player.action == 1 || player.action == 2 ? 5 : 4);
      setMoveLocked(true);
     }
    }
    break;
   default:
    // Going through getGameAction maps each phone's own arrow codes to RIGHT and LEFT; any other
    // key leaves move as it was.
    switch (getGameAction(key)) {
     case RIGHT:
      move = 0;
      break;
     case LEFT:
      move = 1;
      break;
    }
    break;
  }
 }
 
 protected final void keyReleased (int key) {
  // Releases are handled in both modes, and each gives a code different from the press code for
  // the same direction.
  switch (getGameAction(key)) {
   case RIGHT:
    move = 3;
    break;
   case LEFT:
    move = 2;
    break;
  }
 }
 
 /**
  * The paused flag tracks whether the canvas is shown, set false on show and true on hide.
  */
 protected final void showNotify () {
  paused = false;
 }
 
 protected final void hideNotify () {
  paused = true;
 }
 
 public final void paint (Graphics g) {
  // The clip is reset to the full 240 by 320 screen and cleared to black each frame, since later
  // layers may leave gaps.
  g.setClip(0, 0, 240, 320);
  g.setColor(0);
  g.fillRect(0, 0, 240, 320);
  // The instructions screen draws only its own layers, then returns before any play drawing.
  if (mode == 0) {
   GameGraphics.drawImageIfPresent(g, instBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
   GameGraphics.drawImageIfPresent(g, instTitle, 120, 8, Graphics.TOP | Graphics.HCENTER);
   for (int i = 0; i < instSprites.length; i++) {
    instSprites[i].draw(g);
   }
   instDart.draw(g);
   GameGraphics.drawImageIfPresent(g, instNumber, 120, 165, Graphics.TOP | Graphics.HCENTER);
   GameGraphics.drawImageIfPresent(g, instBackground1, 0, 205, Graphics.TOP | Graphics.LEFT);
   GameGraphics.drawImageIfPresent(g, instArrowLeft, 10, 230, Graphics.TOP | Graphics.LEFT);
   GameGraphics.drawImageIfPresent(g, instArrowRight, 206, 230, Graphics.TOP | Graphics.LEFT);
   instActor1.draw(g);
   instActor2.draw(g);
   GameGraphics.drawImageIfPresent(g, instSelect, 120, 290, Graphics.TOP | Graphics.HCENTER);
   return;
  }
  GameGraphics.drawImageIfPresent(g, gameImage1, 0, 0, Graphics.TOP | Graphics.LEFT);
  // the line the doctors must not pass
  GameGraphics.drawImageIfPresent(g, gameImage7, 0, 250, Graphics.TOP | Graphics.LEFT);
  for (int i = 0; i < npcs.length; i++) {
   npcs[i].draw(g);
  }
  for (int i = 0; i < darts.length; i++) {
   darts[i].draw(g);
  }
  player.draw(g);
  // the score bar slides in at the start of a level
  GameGraphics.drawImageIfPresent(g, gameImage2, 0, climb - climbTarget, Graphics.TOP | Graphics.LEFT);
  midlet.font.setCurrentPage(0);
  midlet.font.drawString(g, "Score " + score, 6, climb - climbTarget + 6, Graphics.TOP | Graphics.LEFT, 1);
  midlet.font.drawString(g, "Level " + level, 234, climb - climbTarget + 6, Graphics.TOP | Graphics.RIGHT, 1);
  // the keys of the three darts and the pigs left
  GameGraphics.drawImageIfPresent(g, gameImage8, 0, 270, Graphics.TOP | Graphics.LEFT);
  GameGraphics.drawImageIfPresent(g, gameImage9, 6, 276, Graphics.TOP | Graphics.LEFT);
  GameGraphics.drawImageIfPresent(g, gameImage10, 38, 276, Graphics.TOP | Graphics.LEFT);
  GameGraphics.drawImageIfPresent(g, gameImage11, 70, 276, Graphics.TOP | Graphics.LEFT);
  // The icons run right to left, so three pigs sit at x 210, 180 and 150, and a lost pig removes
  // the one at 150.
  for (int i = 0; i < pigsLeft; i++) {
   GameGraphics.drawImageIfPresent(g, gameImage3, 210 - i * 30, 275, Graphics.TOP | Graphics.LEFT);
  }
  if (levelEnding) {
   GameGraphics.drawImageIfPresent(g, gameImage4, startX, startY, Graphics.TOP | Graphics.LEFT);
   // The banner appears only after the last pig is lost and counter has reached 160, falling with
   // doorRow.
   if (pigsLeft == 0 && counter >= 160) {
    // the falling banner
    GameGraphics.drawImageIfPresent(g, gameImage5, 120, doorRow, Graphics.TOP | Graphics.HCENTER);
   }
  }
  if (doorClosing) {
   GameGraphics.drawImageIfPresent(g, gameImage6, 120, 120, Graphics.TOP | Graphics.HCENTER);
  }
  // The previous row is drawn with the full column count and the current row only up to
  // doorColumn, so the current row fills tile by tile.
  if (doorClosing || counter == -1) {
   // the tiles close over the screen, row by row
   GameGraphics.drawBackgroundTiles(g, doorRow - 1, GameGraphics.colOffsets.length);
   GameGraphics.drawBackgroundTiles(g, doorRow, doorColumn);
  }
 }
}
