/*
 * Animates and draws the player character from a strip of 43-by-51 frames, with a shadow under it
 * and, in standing and throwing poses, a separate sign image. Actions come in pairs: 0 and 1
 * stand, 2 and 3 walk, and 4 and 5 throw, and the odd action of the first and third pairs and
 * action 3 use the mirrored transform. init must run before draw or update, because it creates the
 * Sprite that both use. setAction picks the pose's first frame and restarts the tick count, update
 * advances frames every frameDelay ticks and moves x, and draw places that frame. A throw
 * activates the dart at slot index in the game screen and releases the move lock when it ends.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class CharacterSprite {
 /**
  * x and y are the top-left of the character in screen pixels, index is the slot in
  * game.gameScreen.darts this character launches, and action is one of the six poses 0 to 5.
  */
 int x, y, index, action;
 private KaInit game;
 private Sprite sprite;
 /**
  * speed is pixels moved per update while walking, frameDelay is updates per animation step, frame
  * is the current sprite frame, and tick counts updates since the last step.
  */
 private int speed, frameDelay, frame, tick;
 
 /**
  * Character sprite constructor
  * @param g game class
  */
 public CharacterSprite (KaInit g) {
  // Only the game reference is kept here; the image strip is loaded in init.
  game = g;
 }
 
 /**
  * initialize the sprite
  * @param av movement speed
  * @param cx starting X position
  * @param cy starting Y position
  * @param i the dart slot it throws
  * @param st the starting action
  */
 final void init (int av, int cx, int cy, int i, int st) {
  x = cx;
  y = cy;
  index = i;
  speed = av;
  // With the ticker's 60 ms period, a delay of 3 changes the frame about every 180 ms.
  frameDelay = 3;
  try {
   // The Sprite is built only on the first init, so later calls reuse the loaded strip; a load
   // exception is swallowed and leaves sprite null.
   if (sprite == null) {
    sprite = new Sprite(Image.createImage("/big.png"), 43, 51);
   }
  }
  catch(Exception ex) {}
  setAction(st);
 }
 
 /**
  * set the action for this sprite
  * @param a the action
  */
 final void setAction (int a) {
  // Standing starts on frame 6, walking on 1 and throwing on 3; any other value keeps the current
  // frame but still stores the action and resets tick.
  switch (a) {
   case 0:
   case 1:
   	frame = 6;
   	break;
   case 2:
   case 3:
    frame = 1;
    break;
   case 4:
   case 5:
    frame = 3;
    break;
  }
  action = a;
  tick = 0;
 }
 
 /**
  * draw the sprite
  * @param g the graphics context
  */
 final void draw (Graphics g) {
  switch (action) {
  	case 0:
      // The shadow is painted before the sprite so the figure covers it; each pose uses its own
      // shadow and frame offsets relative to x and y.
      GameGraphics.drawImageIfPresent(g, game.gameScreen.shadowImage, x + 13, y + 43, Graphics.TOP | Graphics.LEFT);
      sprite.setTransform(Sprite.TRANS_NONE);
      sprite.setFrame(frame);
      // Standing alternates frames 6 and 7, and each frame is paired with a different sign image
      // placed 28 pixels right and 33 down from x and y.
      switch (frame) {
       case 6:
        sprite.setPosition(x - 2, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImage1, x + 28, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
       case 7:
        sprite.setPosition(x - 2, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImage2, x + 28, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
      }
      break;
  	case 1:
      GameGraphics.drawImageIfPresent(g, game.gameScreen.shadowImage, x + 6, y + 43, Graphics.TOP | Graphics.LEFT);
      // The mirrored standing pose shifts the frame the other way and draws the mirrored sign
      // images nearer to x.
      sprite.setTransform(Sprite.TRANS_MIRROR);
      sprite.setFrame(frame);
      switch (frame) {
       case 6:
        sprite.setPosition(x + 2, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImageMirrored1, x + 1, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
       case 7:
        sprite.setPosition(x + 2, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImageMirrored2, x + 2, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
      }
      break;
    case 2:
      GameGraphics.drawImageIfPresent(g, game.gameScreen.shadowImage, x + 8, y + 43, Graphics.TOP | Graphics.LEFT);
      sprite.setTransform(Sprite.TRANS_NONE);
      sprite.setFrame(frame);
      // Walking frames 0 to 2 each get a small nudge, and unlike the other poses the paint call
      // follows the inner switch, so every frame is drawn.
      switch (frame) {
       case 0:
        sprite.setPosition(x, y);
        break;
       case 1:
        sprite.setPosition(x - 1, y);
        break;
       case 2:
        sprite.setPosition(x + 1, y + 2);
        break;
      }
      sprite.paint(g);
      break;
    case 3:
      GameGraphics.drawImageIfPresent(g, game.gameScreen.shadowImage, x + 11, y + 43, Graphics.TOP | Graphics.LEFT);
      sprite.setTransform(Sprite.TRANS_MIRROR);
      sprite.setFrame(frame);
      switch (frame) {
       case 0:
        sprite.setPosition(x, y);
        break;
       case 1:
        sprite.setPosition(x + 1, y);
        break;
       case 2:
        sprite.setPosition(x - 1, y + 2);
        break;
      }
      sprite.paint(g);
      break;
    case 4:
      GameGraphics.drawImageIfPresent(g, game.gameScreen.shadowImage, x + 13, y + 43, Graphics.TOP | Graphics.LEFT);
      sprite.setTransform(Sprite.TRANS_NONE);
      sprite.setFrame(frame);
      // Throw frames 3 to 5 alternate sign images; update switches back to a standing pose before
      // frame 6 can be drawn here.
      switch (frame) {
       case 3:
        sprite.setPosition(x - 2, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImage2, x + 28, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
       case 4:
        sprite.setPosition(x - 3, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImage1, x + 27, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
       case 5:
        sprite.setPosition(x + 1, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImage2, x + 29, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
      }
      break;
    case 5:
      GameGraphics.drawImageIfPresent(g, game.gameScreen.shadowImage, x + 6, y + 43, Graphics.TOP | Graphics.LEFT);
      sprite.setTransform(Sprite.TRANS_MIRROR);
      sprite.setFrame(frame);
      switch (frame) {
       case 3:
        sprite.setPosition(x + 2, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImageMirrored2, x + 2, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
       case 4:
        sprite.setPosition(x + 3, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImageMirrored1, x + 2, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
       case 5:
        sprite.setPosition(x - 1, y + 2);
        sprite.paint(g);
        GameGraphics.drawImageIfPresent(g, game.gameScreen.signImageMirrored2, x + 1, y + 33, Graphics.TOP | Graphics.LEFT);
        break;
      }
      break;
   }
 }
 
 /**
  * update the sprite
  */
 final void update () {
  // tick grows on every update and is reset to 0 by each animation cycle or throw step.
  tick++;
  switch (action) {
   case 0:
   case 1:
   	// The standing cycle lasts twice frameDelay: with a delay of 3, tick 3 shows frame 7 and tick
   	// 6 shows frame 6 and restarts the count.
   	if (tick == frameDelay) {
     frame = 7;
    }
    else if (tick == (frameDelay << 1)) {
     frame = 6;
     tick = 0;
    }
   	break;
   case 2:
   	// Walking steps through four phases: with a delay of 3, ticks 3, 6, 9 and 12 give frames 2, 1,
   	// 0 and 1, and tick 12 restarts the cycle.
   	if (tick == frameDelay) {
     frame = 2;
    }
    else if (tick == (frameDelay << 1)) {
     frame = 1;
    }
    else if (tick == (frameDelay * 3)) {
     frame = 0;
    }
    else if (tick == (frameDelay << 2)) {
     frame = 1;
     tick = 0;
    }
    // The bound is checked before moving, so with x = 2 and speed 4, x becomes -2 for one update
    // and is set to 0 on the next.
    if (x > 0) {
     // move left
     x -= speed;
    }
    else {
     x = 0;
    }
   	break;
   case 3:
   	if (tick == frameDelay) {
     frame = 2;
    }
    else if (tick == (frameDelay << 1)) {
     frame = 1;
    }
    else if (tick == (frameDelay * 3)) {
     frame = 0;
    }
    else if (tick == (frameDelay << 2)) {
     frame = 1;
     tick = 0;
    }
    // The right bound works the same way, with 197 as the largest x.
    if (x < 197) {
     // move right
     x += speed;
    }
    else {
     x = 197;
    }
   	break;
   case 5:
   case 4:
   	// throwTicks in the game screen counts every update spent in a throw.
   	game.gameScreen.throwTicks++;
    // A throw advances one frame every frameDelay ticks. From frame 3, reaching 5 activates this
    // character's dart, and reaching 6 returns to standing with the same facing (5 to 1, 4 to 0)
    // and unlocks movement.
    if (tick == frameDelay) {
     frame++;
     if (frame == 5) {
      game.gameScreen.darts[index].active = true;
     }
     else if (frame == 6) {
      setAction(action == 5 ? 1 : 0);
      game.gameScreen.setMoveLocked(false);
     }
     tick = 0;
    }
   	break;
  }
 }
}
