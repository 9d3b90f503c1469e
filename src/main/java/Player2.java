/*
 * Animates one hittable character of kind 0, 1 or 2 that walks down toward targetY and plays a
 * knockout sequence once hit. start sets position, speed and frame length and enters mode 0. In
 * that mode update loops walk frames 0, 1, 2, 1 while moving speed pixels each update. setMode(1)
 * jumps to frame 3 and steps one frame every frameLength updates up to 10. draw cuts walk and rise
 * frames from a horizontal sprite strip with a clip rectangle and uses whole gas images for frames
 * 5 to 9. Finishing either path writes score, lives or restart state into the midlet's game
 * screen.
 */
import javax.microedition.lcdui.Graphics;

public final class Player2 {

	private KaInit midlet;
	int kind, frame, x, y;
	private int speed, mode, frameTimer, frameLength, targetY, slot;
	boolean active;

	public Player2(KaInit midlet) {
		this.midlet = midlet;
		// kind -1 matches no case in draw, so until start gives a real kind only the clip reset
		// runs.
		kind = -1;
	}
	
	final void start(final int slot, final int speed, final int x, final int y, 
			final int frameLength, final int kind, final int targetY) {
		this.slot = slot;
		this.speed = speed;
		this.x = x;
		this.y = y;
		this.frame = 0;
		this.frameLength = frameLength;
		this.kind = kind;
		this.targetY = targetY;
		setMode(0);
	}
	
	/**
	 * Only mode 0 sets active, and nothing in this method clears it. Values other than 0 and 1
	 * change just mode and the timer.
	 */
	final void setMode(final int m) {
		switch(m) {
		case 0:
			frame = 0;
			active = true;
			break;
		case 1:
			frame = 3;
			break;
		}
		mode = m;
		frameTimer = 0;
	}
	
	final void draw(final Graphics g) {
		if(active) {
			switch(kind) {
			case 0:
				switch(frame) {
				case 0:
					// Strip cells are 32 pixels wide. The clip opens a 32x40 window at x and the
					// strip is drawn shifted left by frame*32, so cell frame lands in the window.
					// In frame 2 both move 4 pixels right, which shifts the cell 4 pixels right.
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 33, 20);
					g.setClip(x, y, 32, 40);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage1, x - (frame << 5), y, 20);
					break;
				case 1:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 33, 20);
					g.setClip(x + 1, y, 32, 40);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage1, x - (frame << 5) + 1, y, 20);
					break;
				case 2:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 33, 20);
					g.setClip(x + 4, y, 32, 40);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage1, x - (frame << 5) + 4, y, 20);
					break;
				case 3:
					// Frames 3 and 4 lift the sprite 5 and 10 pixels, and the shadow rises by the
					// same amount.
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 28, 20);
					g.setClip(x, y - 5, 32, 40);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage1, x - (frame << 5), y - 5, 20);
					break;
				case 4:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 23, 20);
					g.setClip(x,y - 10, 32, 40);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage1, x - (frame << 5), y - 10, 20);
					break;
				case 5:
					// From frame 5 on the strip is not used; each gas image is drawn whole at its
					// own offset without a clip.
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage1, x - 2, y - 10, 20);
					break;
				case 6:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage2, x - 5, y - 14, 20);
					break;
				case 7:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage3, x - 2, y - 11, 20);
					break;
				case 8:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage4, x - 3, y - 11, 20);
					break;
				case 9:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage5, x, y - 10, 20);
					break;
				}
				break;
			case 1:
				switch(frame) {
				case 0:
				case 1:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 32, 20);
					g.setClip(x, y, 32, 39);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage2, x - (frame << 5), y, 20);
					break;
				case 2:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 32, 20);
					g.setClip(x + 4, y, 32, 39);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage2, x - (frame << 5) + 4, y, 20);
					break;
				case 3:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 27, 20);
					g.setClip(x, y - 5, 32, 39);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage2, x - (frame << 5), y - 5, 20);
					break;
				case 4:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 22, 20);
					g.setClip(x, y - 10, 32, 39);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.doctorImage2, x - (frame << 5), y - 10, 20);
					break;
				case 5:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage1, x - 2, y - 10, 20);
					break;
				case 6:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage2, x - 5, y - 14, 20);
					break;
				case 7:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage3, x - 2, y - 11, 20);
					break;
				case 8:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage4, x - 3, y - 11, 20);
					break;
				case 9:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage5, x, y - 10, 20);
					break;
				}
				break;
			case 2:
				switch(frame) {
				case 0:
				case 1:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 6, y + 32, 20);
					g.setClip(x, y, 27, 39);
					// Nurse strip cells are 27 pixels wide, so the shift is frame*27 instead of a
					// five-bit shift.
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.nurseImage, x - frame * 27, y, 20);
					break;
				case 2:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 6, y + 32, 20);
					g.setClip(x + 3, y, 27, 39);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.nurseImage, x - frame * 27 + 3, y, 20);
					break;
				case 3:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 6, y + 27, 20);
					g.setClip(x, y - 5, 27, 39);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.nurseImage, x - frame * 27, y - 5, 20);
					break;
				case 4:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 6, y + 22, 20);
					g.setClip(x, y - 10, 27, 39);
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.nurseImage, x - frame * 27, y - 10, 20);
					break;
				case 5:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage1, x - 3, y - 10, 20);
					break;
				case 6:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage2, x - 8, y - 14, 20);
					break;
				case 7:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage3, x - 5, y - 11, 20);
					break;
				case 8:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage4, x - 5, y - 11, 20);
					break;
				case 9:
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.gasImage5, x - 3, y - 10, 20);
					break;
				}
				break;
			}
			// Restores the full 240x320 clip so the overlays below, and anything drawn after this
			// character, are not cut to the sprite window.
			g.setClip(0, 0, 240, 320);
			switch(frame) {
			case 3:
				// The overlay swaps images halfway through the frame's frameLength updates. With
				// frameLength 6, the first image shows while frameTimer is 0 to 2.
				if(this.frameTimer < this.frameLength / 2) {
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.booImage1, x + 12, y + 15, 20);
				}
				else {
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.booImage2, x + 9, y + 13, 20);
				}
				break;
			case 4:
				if(this.frameTimer < this.frameLength / 2) {
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.booImage3, x + 6, y, 20);
				}
				else {
					GameGraphics.drawImageIfPresent(g, midlet.gameScreen.booImage4, x + 7, y + 1, 20);
				}
				break;
			}
		}
	}
	
	final void update() {
		if(active) {
			frameTimer++;
			switch(mode) {
			case 0://falling
				// With frameLength 3 the walk shows frame 1 at timer 3, frame 2 at 6, frame 1 at 9
				// and frame 0 at 12, where the timer restarts.
				if(frameTimer == frameLength) {
					frame = 1;
				}
				else if(frameTimer == frameLength << 1) {
					frame = 2;
				}
				else if(frameTimer == 3 * this.frameLength) {
					frame = 1;
				}
				else if(frameTimer == frameLength << 2) {
					frame = 0;
					frameTimer = 0;
				}
				if(y < targetY) {
					y += speed;
				}
				else if(y>=targetY&&midlet.gameScreen.mode==1) {
					midlet.gameScreen.pigsLeft--;
					midlet.gameScreen.levelEnding = true;
					midlet.gameScreen.counter = 0;
					switch(midlet.gameScreen.pigsLeft) {
					case 0: midlet.gameScreen.startX = 210;
							midlet.gameScreen.startY = 275;
							break;
					case 1: midlet.gameScreen.startX = 180;
							midlet.gameScreen.startY = 275;
							break;
					case 2: midlet.gameScreen.startX = 150;
							midlet.gameScreen.startY = 275;
							break;
					}
				}
				break;
			case 1:
				if(frameTimer==frameLength) {
					frame++;
					// Frame 10 ends the knockout after seven frames of frameLength updates each.
					// In game mode 0 the character restarts 70 pixels above targetY and dartFired
					// is cleared. Otherwise kind becomes -1 and the hit adds 10 to score and 1 to
					// hits.
					if(frame == 10) {
						active = false;
						if(midlet.gameScreen.mode==0) {
							start(slot,speed,x,targetY-70,frameLength,kind,targetY);
							midlet.gameScreen.dartFired = false;
						}
						else {
							kind = -1;
							midlet.gameScreen.score+=10;
							midlet.gameScreen.hits++;
						}
					}
					frameTimer = 0;
				}
				break;
			}
		}
	}
}
