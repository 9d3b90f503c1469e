/*
 * Moves an upward-flying projectile and resolves its hits. spawn places it in mode 0, and each
 * update moves it 10 pixels up and tests overlap against targets held by the midlet's game screen.
 * draw alternates two dart images. The game screen's own mode picks the target set: instDart
 * against instSprites in mode 0, or the darts entry at laneIndex against npcs in mode 1. A hit
 * puts dart and target into mode 1, and an object in mode 1 frees itself on its next update.
 */
import javax.microedition.lcdui.Graphics;

public final class Enemy {
		
	private KaInit midlet;
	int x, y, kind;
	private int moveDistance, frameCount, timer, mode, laneIndex;
	boolean active;

	public Enemy(final KaInit midlet) {
		this.midlet = midlet;
		active = false;
		// A kind of -1 marks the slot as holding no projectile; the mode 1 update sets this same
		// value again.
		kind = -1;
	}
	
	final void spawn(final int level, final int x, final int y, 
			final int animation, final int kind, final int laneIndex) {
		this.x = x;
		this.y = y;
		moveDistance = 10;
		frameCount = 1;
		timer = 0;
		active = true;
		this.kind = kind;
		this.laneIndex = laneIndex;
		setMode(0);
	}
	
	final void setMode(final int mode) {		
		this.mode = mode;
		this.timer = 0;
	}
	
	final void draw(final Graphics g) {
		if(active) {
			switch(mode) {				
			case 0:		
				// update wraps timer at frameCount*2, so with frameCount 1 it reads 1, 0, 1, ...
				// after each update, and the two images alternate every frame, the second one
				// pixel left.
				if(timer<frameCount)GameGraphics.drawImageIfPresent(g,midlet.gameScreen.dartImage1,x,y,20);
				else GameGraphics.drawImageIfPresent(g,midlet.gameScreen.dartImage2,x-1,y,20);
				break;
			}
		}
	}
	
	final void update() {
		if(active) {
			timer++;
			switch(mode) {
			case 0:
				y-=moveDistance;
				if(timer==(frameCount<<1))timer = 0;
				switch(midlet.gameScreen.mode) {
				case 0: {
					final Game game = midlet.gameScreen;
					for(int index = 0; index<game.instSprites.length; index++) {
						if(game.instSprites[index]!=null) {
							switch(game.instSprites[index].kind) {
							case 0:
								// The 13-pixel-wide dart must overlap the target's 32-pixel width
								// (27 for kind 2), be less than 20 pixels below its top, and share
								// its kind.
								if(game.instDart.kind==0
								&&game.instDart.x<game.instSprites[index].x+32
								&&game.instDart.x+13>game.instSprites[index].x
								&&game.instDart.y-game.instSprites[index].y<20) {
									game.instDart.setMode(1);
									game.instSprites[index].setMode(1);
								}
								break;
							case 1:
								if(game.instDart.kind==1
								&&game.instDart.x<game.instSprites[index].x+32
								&&game.instDart.x+13>game.instSprites[index].x
								&&game.instDart.y-game.instSprites[index].y<20) {
										game.instDart.setMode(1);
											game.instSprites[index].setMode(1);
								}	
								break;
							case 2:
								if(game.instDart.kind==2
								&&game.instDart.x<game.instSprites[index].x+27
								&&game.instDart.x+13>game.instSprites[index].x
								&&game.instDart.y-game.instSprites[index].y<20) {
									game.instDart.setMode(1);
									game.instSprites[index].setMode(1);
								}
								break;
							}
						}
					}
					break;
				}
				case 1:
					// Above y -5 the projectile is off the top and is retired through mode 1
					// instead of being tested.
					if(y < -5) setMode(1);
					else {
						final Game game = midlet.gameScreen;
						for(int index = 0; index < game.npcs.length; index++) {
							// Only npcs still on walk frames 0 to 2 can be hit, so one already
							// playing its hit frames is not struck again.
							if(game.npcs[index].active&&game.npcs[index].frame<3) {
								switch(game.npcs[index].kind) {
								case 0:
									if(game.darts[laneIndex].kind==0
									&&game.darts[laneIndex].x<game.npcs[index].x+32
									&&game.darts[laneIndex].x+13>game.npcs[index].x
									&&game.darts[laneIndex].y-game.npcs[index].y<20) {
										game.darts[laneIndex].setMode(1);
										game.npcs[index].setMode(1);
									}
									break;
								case 1:
									if(game.darts[laneIndex].kind==1
									&&game.darts[laneIndex].x<game.npcs[index].x+32
									&&game.darts[laneIndex].x+13>game.npcs[index].x
									&&game.darts[laneIndex].y-game.npcs[index].y<20) {
										game.darts[laneIndex].setMode(1);
										game.npcs[index].setMode(1);
									}
									break;
								case 2:
									if(game.darts[laneIndex].kind==2
									&&game.darts[laneIndex].x<game.npcs[index].x+27
									&&game.darts[laneIndex].x+13>game.npcs[index].x
									&&game.darts[laneIndex].y-game.npcs[index].y<20) {
										game.darts[laneIndex].setMode(1);
										game.npcs[index].setMode(1);
									}
									break;
								}
							}
						}
					}
					break;
				}
				break;
			case 1:
				active = false;
				kind = -1;
				break;
			}
		}
	}
}
