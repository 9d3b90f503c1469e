import javax.microedition.lcdui.Graphics;

public final class Player2 {

	private KaInit midlet;
	int animation, frame, x, y;
	private int speed, mode, frameTimer, frameLength, targetY, jumpStep;
	boolean active;

	public Player2(KaInit midlet) {
		this.midlet = midlet;
		animation = -1;
	}
	
	final void start(final int jumpStep, final int speed, final int x, final int y, 
			final int frameLength, final int animation, final int targetY) {
		this.jumpStep = jumpStep;
		this.speed = speed;
		this.x = x;
		this.y = y;
		this.frame = 0;
		this.frameLength = frameLength;
		this.animation = animation;
		this.targetY = targetY;
		setMode(0);
	}
	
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
			switch(animation) {
			case 0:
				switch(frame) {
				case 0:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 33, 20);
					g.setClip(x, y, 32, 40);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.frontImage, x - (frame << 5), y, 20);
					break;
				case 1:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 33, 20);
					g.setClip(x + 1, y, 32, 40);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.frontImage, x - (frame << 5) + 1, y, 20);
					break;
				case 2:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 33, 20);
					g.setClip(x + 4, y, 32, 40);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.frontImage, x - (frame << 5) + 4, y, 20);
					break;
				case 3:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 28, 20);
					g.setClip(x, y - 5, 32, 40);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.frontImage, x - (frame << 5), y - 5, 20);
					break;
				case 4:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 23, 20);
					g.setClip(x,y - 10, 32, 40);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.frontImage, x - (frame << 5), y - 10, 20);
					break;
				case 5:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.spikeImage, x - 2, y - 10, 20);
					break;
				case 6:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.rockImage, x - 5, y - 14, 20);
					break;
				case 7:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.crateImage, x - 2, y - 11, 20);
					break;
				case 8:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.barrelImage, x - 3, y - 11, 20);
					break;
				case 9:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.coinImage, x, y - 10, 20);
					break;
				}
				break;
			case 1:
				switch(frame) {
				case 0:
				case 1:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 32, 20);
					g.setClip(x, y, 32, 39);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.sideImage, x - (frame << 5), y, 20);
					break;
				case 2:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 32, 20);
					g.setClip(x + 4, y, 32, 39);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.sideImage, x - (frame << 5) + 4, y, 20);
					break;
				case 3:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 27, 20);
					g.setClip(x, y - 5, 32, 39);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.sideImage, x - (frame << 5), y - 5, 20);
					break;
				case 4:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 9, y + 22, 20);
					g.setClip(x, y - 10, 32, 39);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.sideImage, x - (frame << 5), y - 10, 20);
					break;
				case 5:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.spikeImage, x - 2, y - 10, 20);
					break;
				case 6:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.rockImage, x - 5, y - 14, 20);
					break;
				case 7:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.crateImage, x - 2, y - 11, 20);
					break;
				case 8:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.barrelImage, x - 3, y - 11, 20);
					break;
				case 9:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.coinImage, x, y - 10, 20);
					break;
				}
				break;
			case 2:
				switch(frame) {
				case 0:
				case 1:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 6, y + 32, 20);
					g.setClip(x, y, 27, 39);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.backImage, x - frame * 27, y, 20);
					break;
				case 2:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 6, y + 32, 20);
					g.setClip(x + 3, y, 27, 39);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.backImage, x - frame * 27 + 3, y, 20);
					break;
				case 3:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 6, y + 27, 20);
					g.setClip(x, y - 5, 27, 39);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.backImage, x - frame * 27, y - 5, 20);
					break;
				case 4:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.shadowImage, x + 6, y + 22, 20);
					g.setClip(x, y - 10, 27, 39);
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.backImage, x - frame * 27, y - 10, 20);
					break;
				case 5:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.spikeImage, x - 3, y - 10, 20);
					break;
				case 6:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.rockImage, x - 8, y - 14, 20);
					break;
				case 7:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.crateImage, x - 5, y - 11, 20);
					break;
				case 8:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.barrelImage, x - 5, y - 11, 20);
					break;
				case 9:
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.coinImage, x - 3, y - 10, 20);
					break;
				}
				break;
			}
			g.setClip(0, 0, 240, 320);
			switch(frame) {
			case 3:
				if(this.frameTimer < this.frameLength / 2) {
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.dropImage0, x + 12, y + 15, 20);
				}
				else {
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.dropImage1, x + 9, y + 13, 20);
				}
				break;
			case 4:
				if(this.frameTimer < this.frameLength / 2) {
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.splashImage0, x + 6, y, 20);
				}
				else {
					ImageUtil.drawImageIfPresent(g, midlet.gameScreen.splashImage1, x + 7, y + 1, 20);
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
					midlet.gameScreen.remaining--;
					midlet.gameScreen.gameOver = true;
					midlet.gameScreen.hitTimer = 0;
					switch(midlet.gameScreen.remaining) {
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
					if(frame == 10) {
						active = false;
						if(midlet.gameScreen.mode==0) {
							start(jumpStep,speed,x,targetY-70,frameLength,animation,targetY);
							midlet.gameScreen.canSpawn = false;
						}
						else {
							animation = -1;
							midlet.gameScreen.coins+=10;
							midlet.gameScreen.stageCount++;
						}
					}
					frameTimer = 0;
				}
				break;
			}
		}
	}
}
