import javax.microedition.lcdui.Graphics;

public final class Enemy {
		
	private KaInit midlet;
	int x, y, kind;
	private int moveDistance, frameCount, timer, mode, laneIndex;
	boolean active;

	public Enemy(final KaInit midlet) {
		this.midlet = midlet;
		active = false;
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
				if(timer<frameCount)ImageUtil.drawImageIfPresent(g,midlet.gameScreen.enemyImage0,x,y,20);
				else ImageUtil.drawImageIfPresent(g,midlet.gameScreen.enemyImage1,x-1,y,20);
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
					for(int index = 0; index<game.drops.length; index++) {
						if(game.drops[index]!=null) {
							switch(game.drops[index].animation) {
							case 0:
								if(game.player.kind==0
								&&game.player.x<game.drops[index].x+32
								&&game.player.x+13>game.drops[index].x
								&&game.player.y-game.drops[index].y<20) {
									game.player.setMode(1);
									game.drops[index].setMode(1);
								}
								break;
							case 1:
								if(game.player.kind==1
								&&game.player.x<game.drops[index].x+32
								&&game.player.x+13>game.drops[index].x
								&&game.player.y-game.drops[index].y<20) {
										game.player.setMode(1);
											game.drops[index].setMode(1);
								}	
								break;
							case 2:
								if(game.player.kind==2
								&&game.player.x<game.drops[index].x+27
								&&game.player.x+13>game.drops[index].x
								&&game.player.y-game.drops[index].y<20) {
									game.player.setMode(1);
									game.drops[index].setMode(1);
								}
								break;
							}
						}
					}
					break;
				}
				case 1:
					if(y < -5) setMode(1);
					else {
						final int lane = laneIndex;
						final Game game = midlet.gameScreen;
						for(int index = 0; index < game.hazards.length; index++) {
							if(game.hazards[index].active&&game.hazards[index].frame<3) {
								switch(game.hazards[index].animation) {
								case 0:
									if(game.players[lane].kind==0
									&&game.players[lane].x<game.hazards[index].x+32
									&&game.players[lane].x+13>game.hazards[index].x
									&&game.players[lane].y-game.hazards[index].y<20) {
										game.players[lane].setMode(1);
										game.hazards[index].setMode(1);
									}
									break;
								case 1:
									if(game.players[lane].kind==1
									&&game.players[lane].x<game.hazards[index].x+32
									&&game.players[lane].x+13>game.hazards[index].x
									&&game.players[lane].y-game.hazards[index].y<20) {
										game.players[lane].setMode(1);
										game.hazards[index].setMode(1);
									}
									break;
								case 2:
									if(game.players[lane].kind==2
									&&game.players[lane].x<game.hazards[index].x+27
									&&game.players[lane].x+13>game.hazards[index].x
									&&game.players[lane].y-game.hazards[index].y<20) {
										game.players[lane].setMode(1);
										game.hazards[index].setMode(1);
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
