/*
 * Drives the game's 240x320 front-end screens: splash with loading bar, sound prompt, intro
 * picture, main and pause menus, text pages, score tables and the level panel. The static state
 * selects what paint draws and how keyPressed reacts; setScreen changes it, first clearing the
 * labels, coordinates and text arrays of the screen being left, then filling those of the new one.
 * Some states are transitional, and paint acts on them instead of drawing: it switches state
 * again, starts a TaskThread loader with the loading screen, or ends the MIDlet. A MIDI player is
 * prepared in the constructor and started or stopped whenever the main menu paints.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class GameCanvas extends Canvas
{
  /**
   * Owning app object; through it this class reads the font, settings, game screen and scores, and
   * hands off to the loader, score form and loading screen.
   */
  private KaInit app;
  /**
   * Static, so one value is shared by all instances. setScreen is the normal way to change it
   * because it also swaps the per-screen fields; paint and handleSelect assign it directly only
   * for states that need no setup (10, -3, 30 to 33).
   */
  static int state = 0;  // current screen/state identifier
  /**
   * Filled width of the loading bar in state 0, meant to stay between 0 and barMaxWidth; this
   * class only resets it and never increases it.
   */
  int barWidth = 0;
  /**
   * Highlighted row in states 3 and 4. It is not cleared when the main menu is left, so the
   * redirect check in setScreen still sees the chosen row.
   */
  private int selectedIndex = 0;
  private int listX;
  private int listY;
  private int rowHeight;
  private int listWidth;
  /**
   * Index of the first of the five rowLabels shown in state 20; keyPressed keeps it between 0 and
   * rowLabels.length - 5.
   */
  private int scrollOffset;
  /**
   * When non-null, state 20 prints it in capitals in the header row of the list.
   */
  String playerName;
  /**
   * Set by showNotify and hideNotify; while false, paint draws nothing and also skips the state
   * transitions it normally performs.
   */
  private boolean visible = true;
  private Player player;
  private InputStream midiStream;
  private VolumeControl volumeControl;
  private Image logoImage;
  private Image soundImage;
  private Image introImage;
  private Image menuBackground;
  private Image buttonImage1;
  private Image selectedButtonImage;
  private Image buttonImage0;
  private Image volumeOffImage;
  private Image volumeOnImage;
  private Image levelBackground;
  private Image levelTitleImage;
  private String[] menuItems = null;
  /**
   * Row text for states 13 and 20. setScreen fills it for 13 (a header plus five ranks) but not
   * for 20, where paint and keyPressed still index it and need at least five entries.
   */
  String[] rowLabels;
  private String[] rowValues;
  /**
   * Full width of the loading bar track: 100 in state 0 and 0 after leaving it.
   */
  int barMaxWidth;
  private int barHeight;
  private int barX;
  private int barY;
  private int leftLabelX;
  private int rightLabelX;
  private int menuX;
  private int menuY;
  private int menuSpacing;
  private int titleY;
  private int rowPadding;
  private String leftLabel;
  private String rightLabel;
  private String titleText;
  private Image[] levelImages;

  /**
   * Resets the static state to 0, loads the splash and menu images and sets up the splash screen
   * before preparing the intro MIDI player.
   */
  public GameCanvas(KaInit app)
  {
    this.app = app;
    state = 0;


     this.barWidth = 0;
     this.selectedIndex = 0;
    this.menuItems = null;

    this.soundImage = GameGraphics.loadImage("/soundImg.png");
    this.logoImage = GameGraphics.loadImage("/fuguLogo.png");
    this.introImage = GameGraphics.loadImage("/intro.png");

    loadImages();

    // Called while state is already 0, so the teardown branch for 0 runs first and the bar
    // geometry is filled in afterwards.
    setScreen(0);
    try
    {
      // The name has no leading slash, so it is resolved relative to this class's package.
      this.midiStream = getClass().getResourceAsStream("intro.mid");

      this.player = Manager.createPlayer(this.midiStream, "audio/midi");

      // The player is only realized here and starts when the main menu paints. If creation fails,
      // the exception is printed and player and volumeControl stay null.
      this.player.realize();

      this.volumeControl = ((VolumeControl)((Controllable) this.player).getControl("VolumeControl"));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
  }

  public final void paint(Graphics g)
  {
    // The full-screen clip is restored on each paint because the main menu narrows it to draw the
    // volume meter.
    g.setClip(0, 0, 240, 320);
    if (this.visible)
      switch (state)
      {
      // Splash: white background, logo centred (anchor 3 is HCENTER|VCENTER), then a red track of
      // barMaxWidth with a black fill of barWidth drawn over it.
      case 0:
        g.setColor(16777215);
        g.fillRect(0, 0, 240, 320);
        GameGraphics.drawImageIfPresent(g, this.logoImage, 120, 160, 3);
        g.setColor(16711680);
        g.fillRect(this.barX, this.barY, this.barMaxWidth, this.barHeight);
        g.setColor(0);
        g.fillRect(this.barX, this.barY, this.barWidth, this.barHeight);



        break;
      case 1:
        g.setColor(16777215);
        g.fillRect(0, 0, 240, 320);
        GameGraphics.drawImageIfPresent(g, this.soundImage, 120, 160, 3);
        g.setColor(0);
        g.fillRect(0, 300, 240, 20);
        this.app.font.setCurrentPage(0);

        this.app.font.drawString(g, this.rightLabel, this.rightLabelX, 305, 17, 1);
        this.app.font.drawString(g, this.leftLabel, this.leftLabelX, 305, 17, 1);
        break;
      // Transitional: drops the three splash images and moves to the main menu. setScreen sees
      // state -3 rather than 3, so its row-0 redirect cannot fire here.
      case -3:
        this.soundImage = null;
        this.logoImage = null;
        this.introImage = null;
        setScreen(3);
        this.selectedIndex = 0;
        break;
      case 2:
        // If the intro image failed to load, this paint skips the screen and switches straight to
        // the -3 transition.
        if (this.introImage != null)
        {
          GameGraphics.drawImageIfPresent(g, this.introImage, 120, 160, 3);
        }
        else
        {
          state = -3;
          this.selectedIndex = 0;
        }
        break;
      case 3:
        // Runs on every menu paint, so a changed sound setting or volume takes effect at the next
        // repaint.
        setMusicPlaying(this.app.settings.soundOn);
        GameGraphics.drawImageIfPresent(g, this.menuBackground, 0, 0, 20);

        drawMenuButtons(g, this.menuX, this.menuY, this.menuSpacing, this.selectedIndex, 20);
        if (this.app.settings.soundOn)
        {
          GameGraphics.drawImageIfPresent(g, this.volumeOffImage, this.menuX + 69, this.menuY + (this.menuSpacing << 1) + 2, 20);
          // The meter image is revealed 5 pixels per volume step: volume 3 gives a clip 15 pixels
          // wide, and volume 0 hides it. The meter sits on the third row, menuSpacing << 1 = 44
          // pixels below menuY.
          g.setClip(this.menuX + 78, this.menuY + (this.menuSpacing << 1) + 3, 5 * this.app.settings.volume, 15);
          GameGraphics.drawImageIfPresent(g, this.volumeOnImage, this.menuX + 78, this.menuY + (this.menuSpacing << 1) + 3, 20);

          g.setClip(0, 0, 240, 320);
        }
        break;
      case 4:
        GameGraphics.drawImageIfPresent(g, this.menuBackground, 0, 0, 20);

        drawMenuButtons(g, this.menuX, this.menuY, this.menuSpacing, this.selectedIndex, 20);
        break;
      case 10:
        // With a saved game, the level panel is not drawn; loader task 23 starts and the display
        // switches to the loading screen. Otherwise the panel shows levelImages[1].
        if (this.app.gameScreen.hasSave)
        {
          this.app.loader = new TaskThread(this.app, 23);
          this.app.loader.start();
          this.app.ticker.step = 2;
          this.app.display.setCurrent(this.app.loadingScreen);
        }
        else
        {
          GameGraphics.drawImageIfPresent(g, this.levelBackground, 0, 0, 20);

          g.setColor(16777215);
          g.fillRect(58, 28, 124, 101);
          g.setColor(0);
          g.fillRect(62, 32, 116, 93);
          GameGraphics.drawImageIfPresent(g, this.levelTitleImage, 120, 42, 17);
          GameGraphics.drawImageIfPresent(g, this.levelImages[1], 120, 75, 17);
        }
        break;
      case 11:
        // Transitional state reached from main menu row 1: starts loader task 21 and shows the
        // loading screen.
        this.app.loader = new TaskThread(this.app, 21);
        this.app.loader.start();
        this.app.ticker.step = 2;
        this.app.display.setCurrent(this.app.loadingScreen);
        break;
      case 41:
        GameGraphics.drawImageIfPresent(g, this.menuBackground, 0, 0, 20);

        this.app.font.setCurrentPage(0);
        // The (#) label is hidden from level 21 on, which matches keyPressed ignoring # then.
        if (this.app.gameScreen.level < 21)
          this.app.font.drawString(g, this.leftLabel, this.leftLabelX, 240, 17, 1);
        this.app.font.drawString(g, this.rightLabel, this.rightLabelX, 240, 20, 1);
        break;
      case 100:
        GameGraphics.drawImageIfPresent(g, this.menuBackground, 0, 0, 20);

        drawMenuText(g, this.menuX, this.menuY, this.menuSpacing, 20);
        break;
      case 14:
      case 40:
        GameGraphics.drawImageIfPresent(g, this.menuBackground, 0, 0, 20);

        drawMenuText(g, this.menuX, this.menuY, this.menuSpacing, 20);

        this.app.font.setCurrentPage(0);
        this.app.font.drawString(g, this.leftLabel, this.leftLabelX, 240, 17, 1);
        this.app.font.drawString(g, this.rightLabel, this.rightLabelX, 240, 20, 1);
        this.app.font.drawString(g, this.titleText, 120, this.titleY, 17, 1);
        break;
      case 13:
      case 20:
        GameGraphics.drawImageIfPresent(g, this.menuBackground, 0, 0, 20);
        this.app.font.setCurrentPage(0);
        this.app.font.drawString(g, this.titleText, 120, this.titleY, 17, 1);
        // Five striped rows below the header: row i is drawn at listY + rowHeight*(i+1), so with
        // the values set in setScreen they span y 100 to 200 in alternating greys.
        for (int i = 0; i <= 4; i++)
        {
          if (i % 2 == 1)
            g.setColor(62, 62, 62);
          else
            g.setColor(42, 42, 42);
          g.fillRect(this.listX, this.listY + this.rowHeight * i + this.rowHeight, this.listWidth, this.rowHeight);
        }

        switch (state)
        {
        case 13:
          g.setColor(16777215);
          g.fillRect(this.listX, this.listY, this.listWidth, this.rowHeight);
          g.setColor(0);
          // Vertical divider a third of the way across, tall enough for the header plus five rows
          // (rowHeight*6 = 120).
          g.fillRect(this.listX + this.listWidth / 3, this.listY, 2, this.rowHeight * 6);
          for (int rank = 0; rank < this.rowLabels.length; rank++)
          {
            // The header row uses font page 1, and the rank rows use page 0.
            if (rank == 0)
              this.app.font.setCurrentPage(1);
            else
              this.app.font.setCurrentPage(0);
            // With listX 24 and listWidth 192, labels are centred at x 56 and scores at 24 + 128 =
            // 152; rowPadding drops the text 5 pixels into each row.
            this.app.font.drawString(g, this.rowLabels[rank], this.listX + this.listWidth / 6, this.listY + rank * this.rowHeight + this.rowPadding, 17, 1);

            this.app.font.drawString(g, this.rowValues[rank], this.listX + (this.listWidth / 3 << 1), this.listY + rank * this.rowHeight + this.rowPadding, 17, 1);
          }

          break;
        case 20:
          int i;
          // Both branches draw the same five rows starting at rowLabels[scrollOffset]; a name only
          // adds a header line.
          if (this.playerName != null)
          {
            this.app.font.setCurrentPage(1);
            this.app.font.drawString(g, this.playerName.toUpperCase(), 120, this.listY + 5, 17, 1);

            this.app.font.setCurrentPage(0);
            for (i = 0; i < 5; i++)
            {
              this.app.font.drawString(g, this.rowLabels[(i + this.scrollOffset)], 120, this.listY + i * this.rowHeight + this.rowHeight + this.rowPadding, 17, 1);
            }

          }
          else
          {
            this.app.font.setCurrentPage(0);
            for (i = 0; i < 5; i++)
            {
              this.app.font.drawString(g, this.rowLabels[(i + this.scrollOffset)], 120, this.listY + i * this.rowHeight + this.rowHeight + this.rowPadding, 17, 1);
            }
          }

          this.app.font.setCurrentPage(0);
          // Scroll markers appear when rows exist above or below the visible five; both are drawn
          // at the same position.
          if (this.scrollOffset > 0)
            this.app.font.drawString(g, "{", 120, this.listY + 120, 17, 1);
          if (this.scrollOffset < this.rowLabels.length - 5)
            this.app.font.drawString(g, "}", 120, this.listY + 120, 17, 1);
          break;
        }
        this.app.font.drawString(g, this.rightLabel, this.rightLabelX, 240, 20, 1);
        break;
      case 15:
        GameGraphics.drawImageIfPresent(g, this.menuBackground, 0, 0, 20);

        this.app.font.setCurrentPage(0);
        this.app.font.drawString(g, this.titleText, 120, this.titleY, 17, 1);

        drawMenuText(g, this.menuX, this.menuY, this.menuSpacing, 20);
        break;
      case 25:
        GameGraphics.drawImageIfPresent(g, this.levelBackground, 0, 0, 20);

        g.setColor(16777215);
        g.fillRect(58, 28, 124, 101);
        g.setColor(0);
        g.fillRect(62, 32, 116, 93);
        GameGraphics.drawImageIfPresent(g, this.levelTitleImage, 120, 42, 17);
        // levelImages has ten slots, so this needs gameScreen.level in 0..9.
        GameGraphics.drawImageIfPresent(g, this.levelImages[this.app.gameScreen.level], 120, 75, 17);
        break;
      case 30:
        // Pause menu "Continue Game": state 10 is acted on at the next paint, which with a saved
        // game starts loader task 23.
        state = 10;
        break;
      case 31:
        // "New Game" clears the saved-game flag first, so state 10 shows the level panel instead
        // of resuming.
        this.app.gameScreen.hasSave = false;
        state = 10;
        break;
      case 32:
        setScreen(3);
        this.selectedIndex = 0;
        break;
      case 16:
      case 33:
        // Exit: stops the music, then destroys and ends the MIDlet; reached from main menu row 6
        // (16) and pause menu row 3 (33).
        setMusicPlaying(false);
        this.app.destroyApp(false);
        this.app.notifyDestroyed();
        break;
      }
  }

  /**
   * Every exception is swallowed, including the NullPointerException raised when the constructor
   * failed to create the player, so the sound simply stays off.
   */
  private void setMusicPlaying(boolean playing)
  {
    try
    {
      if (playing)
      {
        this.player.start();
        // Maps the 0..5 volume setting onto VolumeControl's 0..100 scale; for example, 3 gives 60.
        this.volumeControl.setLevel(this.app.settings.volume * 20);
      }
      else
      {
        this.player.stop();
      }
    }
    catch (Exception e) {
    }
  }

  public final void keyPressed(int key_code)
  {
    // Arrow and fire keys are matched on the game action, so they follow the device's key mapping.
    switch (getGameAction(key_code))
    {
    case DOWN:
    case KEY_NUM8:
      switch (state)
      {
      case 3:
      case 4:
        // Moves down, wrapping from the last row back to 0.
        this.selectedIndex = (this.selectedIndex >= this.menuItems.length - 1 ? 0 : this.selectedIndex + 1);
        break;

      case 20:
        if (this.scrollOffset < this.rowLabels.length - 5) this.scrollOffset += 1;
        break;
      }

      break;
    case UP:
    case KEY_NUM2:
      switch (state)
      {
      case 3:
      case 4:
        // At row 0 this gives menuItems.length - 1, for example 6 on the seven-row main menu, so
        // the selection wraps to the bottom.
        this.selectedIndex = (this.selectedIndex <= 0 ? this.selectedIndex + (this.menuItems.length - 1) : this.selectedIndex - 1);

        break;
      case 20:
        if (this.scrollOffset > 0) this.scrollOffset -= 1;
        break;
      }
      break;
    case RIGHT:
    case KEY_NUM6:
      switch (state)
      {
      case 3:
        // Row 2 is the sound row; left and right step the volume within 0..5.
        if (this.selectedIndex == 2)
        {
          if (this.app.settings.volume < 5)
          {
            this.app.settings.volume += 1;
          }
        }
        break;
      }
      break;
    case LEFT:
    case KEY_NUM4:
      switch (state)
      {
      case 3:
        if (this.selectedIndex == 2)
        {
          if (this.app.settings.volume > 0)
          {
            this.app.settings.volume -= 1;
          }
        }
        break;
      }
      break;
    case FIRE:
    case KEY_NUM5:
      handleSelect();
      break;
    default:
      // soft keys and '#'/'*' are matched on the raw key code
      switch (key_code)
      {
      case -7:
      case KEY_POUND:
        switch (state)
        {
        case 40:
          // If the game score beats any of the five stored scores, the score form opens offline;
          // otherwise the score is recorded and the main menu returns.
          if ((this.app.scores.scores[0] < this.app.gameScreen.score) || (this.app.scores.scores[1] < this.app.gameScreen.score) || (this.app.scores.scores[2] < this.app.gameScreen.score) || (this.app.scores.scores[3] < this.app.gameScreen.score) || (this.app.scores.scores[4] < this.app.gameScreen.score))
          {
            this.app.scoreForm.online = false;
            this.app.display.setCurrent(this.app.scoreForm);
          }
          else
          {
            setScreen(3);

            this.selectedIndex = 0;
            this.app.gameScreen.recordScore();
          }
          break;
        case 1:
          this.app.settings.soundOn = false;
          setScreen(2);
          break;
        case 14:
          setScreen(3);
          break;
        case 41:
          // From level 21 on, # does nothing. Otherwise a won game starts loader task 22 and a
          // lost one task -100.
          if (this.app.gameScreen.level < 21)
          {
            if (this.app.gameScreen.won)
            {
              this.app.loader = new TaskThread(this.app, 22);
            }
            else
            {
              this.app.loader = new TaskThread(this.app, -100);
            }
            this.app.loader.start();
            this.app.ticker.step = 2;
            this.app.display.setCurrent(this.app.loadingScreen);
          }
          break;
        }
        break;
      case -6:
      case KEY_STAR:
        switch (state)
        {
        case 1:
          this.app.settings.soundOn = true;
          setScreen(2);
          break;
        case 14:
          this.app.loader = new TaskThread(this.app, 20);
          this.app.loader.start();
          this.app.ticker.step = 2;
          this.app.display.setCurrent(this.app.loadingScreen);
          break;
        case 41:
          // Star records the score and moves to the submit prompt (40), where Yes(*) opens the
          // score form online.
          this.app.gameScreen.recordScore();
          setScreen(40);
          break;
        case 40:
          this.app.scoreForm.online = true;
          this.app.display.setCurrent(this.app.scoreForm);
          break;
        default:
          handleSelect();
        }break;
      }
      break;
    }
  }

  /**
   * If any load throws, the images later in this order stay null and only a message is printed.
   */
  final void loadImages()
  {
    try
    {
      this.levelImages = new Image[10];
      this.volumeOffImage = GameGraphics.loadImage("/sound/vol0.png");
      this.volumeOnImage = GameGraphics.loadImage("/sound/vol1.png");
      GameGraphics.loadImage("/sound3.png");
      GameGraphics.loadImage("/sound4.png");
      this.menuBackground = GameGraphics.loadImage("/menu.png");
      this.buttonImage0 = GameGraphics.loadImage("/menuBtn0.png");
      this.buttonImage1 = GameGraphics.loadImage("/menuBtn1.png");
      this.selectedButtonImage = GameGraphics.loadImage("/menuBtn2.png");
      this.levelBackground = GameGraphics.loadImage("/level/bg.png");
      this.levelTitleImage = GameGraphics.loadImage("/level/level.png");
      // Ten level images, /level/0.png to /level/9.png.
      for (int i = 0; i < this.levelImages.length; i++)
        this.levelImages[i] = GameGraphics.loadImage("/level/" + i + ".png");
    }
    catch (Exception e)
    {
      System.out.println("Load intro image's exception.........");
    }
  }

  /**
   * Drops the menu and level images but keeps levelImages and the splash images, so loadImages has
   * to run again before a menu or level screen paints.
   */
  final void releaseImages()
  {
    this.volumeOffImage = null;
    this.volumeOnImage = null;
    this.menuBackground = null;
    this.buttonImage0 = null;
    this.buttonImage1 = null;
    this.selectedButtonImage = null;
    this.levelBackground = null;
    this.levelTitleImage = null;
  }

  /**
   * Draws each menuItems entry as one line, lineHeight apart, always with font page 0 and anchor
   * 20 (TOP|LEFT).
   */
  private void drawMenuText(Graphics g, int x, int y, int lineHeight, int anchor)
  {
    for (int i = 0; i < this.menuItems.length; i++)
    {
      this.app.font.setCurrentPage(0);
      this.app.font.drawString(g, this.menuItems[i], x, y + i * lineHeight, 20, 1);
    }
  }
/**
 * One button per menuItems entry, centred on x 122 (anchor 17, TOP|HCENTER). The selected row gets
 * selectedButtonImage and font page 0; other rows alternate buttonImage1 (even) and buttonImage0
 * (odd) with page 1. Text sits 10 pixels right of x and 5 pixels down in its row.
 */
private void drawMenuButtons(Graphics g, int x, int y, int lineHeight, int selected, int anchor) {
    for (int i = 0; i < this.menuItems.length; i++) {
      if (i == selected) {
        this.app.font.setCurrentPage(0);
        GameGraphics.drawImageIfPresent(g, this.selectedButtonImage, 122, y + i * lineHeight, 17);
      } else {
        this.app.font.setCurrentPage(1);
        if (i % 2 == 0)
          GameGraphics.drawImageIfPresent(g, this.buttonImage1, 122, y + i * lineHeight, 17);
        else
          GameGraphics.drawImageIfPresent(g, this.buttonImage0, 122, y + i * lineHeight, 17);
      }
      this.app.font.drawString(g, this.menuItems[i], x + 10, y + i * lineHeight + 5, 20, 1);
    }
  }


  /**
   * Runs for the fire or 5 key, and for a * press in any state that keyPressed does not handle
   * itself.
   */
  private void handleSelect()
  {
    switch (state)
    {
    case 3:
      // Main menu row i opens state 10 + i: 0 start or continue (redirected to 100 by setScreen),
      // 1 loader (11), 2 sound toggle (12), 3 top score (13), 4 global score notice (14), 5 about
      // (15), 6 exit (16).
      setScreen(10 + this.selectedIndex);
      break;
    case 4:
      // Pause menu row i becomes transitional state 30 + i, which paint handles; setScreen is
      // bypassed, so the state 4 menuItems stay set.
      state = 30 + this.selectedIndex;
      break;
    case 13:
    case 15:
      setScreen(3);
      break;
    case 20:
      setScreen(3);

      break;
    case 2:
      state = -3;
      this.selectedIndex = 0;
      break;
    case 100:
      // Leaves the story page for the level panel or resume check in state 10.
      state = 10;
      break;
    case 25:
      this.app.loader = new TaskThread(this.app, -100);
      this.app.loader.start();
      this.app.ticker.step = 2;
      this.app.display.setCurrent(this.app.loadingScreen);
      break;
    case 10:
      if (!this.app.gameScreen.hasSave)
      {
        this.app.loader = new TaskThread(this.app, 22);
        this.app.loader.start();
        this.app.ticker.step = 2;
        this.app.display.setCurrent(this.app.loadingScreen);
      }
      break;
    }
  }

  /**
   * The teardown switch keys on the old state and the setup switch on the new one, so a field used
   * by both screens is cleared and then reassigned. Fields not listed for a state keep their
   * values.
   */
  final void setScreen(int newState)
  {
    // clear the data of the screen being left
    switch (state)
    {
    case 1:
      this.leftLabel = null;
      this.rightLabel = null;
      this.leftLabelX = 0;
      this.rightLabelX = 0;
      break;
    case 3:
    case 4:
    case 100:
      this.menuX = 0;
      this.menuY = 0;
      this.menuSpacing = 0;
      this.menuItems = null;
      break;
    case 15:
      this.menuX = 0;
      this.menuY = 0;
      this.menuSpacing = 0;
      this.titleText = null;
      this.titleY = 0;
      this.rightLabel = null;
      this.rightLabelX = 0;
      this.menuItems = null;
      break;
    case 20:
      this.listX = 0;
      this.listY = 0;
      this.rowHeight = 0;
      this.rowPadding = 0;
      this.listWidth = 0;
      this.titleText = null;
      this.titleY = 0;
      this.rightLabel = null;
      this.rightLabelX = 0;
      this.rowLabels = null;
      break;
    case 13:
      this.listX = 0;
      this.listY = 0;
      this.rowHeight = 0;
      this.rowPadding = 0;
      this.listWidth = 0;
      this.titleText = null;
      this.titleY = 0;
      this.rightLabel = null;
      this.rightLabelX = 0;
      this.rowLabels = null;
      this.rowValues = null;
      break;
    case 14:
      this.menuX = 0;
      this.menuY = 0;
      this.menuSpacing = 0;
      this.rightLabel = null;
      this.leftLabel = null;
      this.rightLabelX = 0;
      this.leftLabelX = 0;
      this.menuItems = null;
      break;
    case 40:
      this.menuX = 0;
      this.menuY = 0;
      this.menuSpacing = 0;
      this.rightLabel = null;
      this.leftLabel = null;
      this.rightLabelX = 0;
      this.leftLabelX = 0;
      this.menuItems = null;
      break;
    case 41:
      this.rightLabel = null;
      this.leftLabel = null;
      this.rightLabelX = 0;
      this.leftLabelX = 0;
      break;
    case 0:
      this.barMaxWidth = 0;
      this.barHeight = 0;
      this.barX = 0;
      this.barY = 0;
      this.selectedIndex = 0;
      this.barWidth = 0;
      break;
    default:
      break;
    }
    // Leaving the main menu with row 0 selected always goes to story screen 100, whatever newState
    // is; for example, setScreen(10) from row 0 lands on 100, and firing there moves to 10.
    if ((this.selectedIndex == 0) && (state == 3))
      state = 100;
    else
      state = newState;
    // set up the data of the new screen
    switch (state)
    {
    case 1:
      this.leftLabel = "Yes(*)";
      this.rightLabel = "(#)No";
      this.leftLabelX = 20;
      this.rightLabelX = 220;
      break;
    case 3:
      this.menuX = 11;
      this.menuY = 77;
      this.menuSpacing = 22;
      // Rows 0 and 2 are then relabelled from the saved-game flag and the sound setting.
      this.menuItems = new String[] { "Start Game", "Instructions", "Sound ON", "Top Score", "Global Scorecard", "About Pufferplay", "Exit" };

      if (this.app.gameScreen.hasSave)
        this.menuItems[0] = "Continue Game";
      else {
        this.menuItems[0] = "Start Game";
      }if (this.app.settings.soundOn)
        this.menuItems[2] = "Sound ON";
      else
        this.menuItems[2] = "Sound OFF";
      break;
    // Flips the sound setting and rebuilds the main menu. The inner call sees state 12, so no
    // redirect occurs, and selectedIndex stays 2 on the sound row.
    case 12:
      if (this.app.settings.soundOn)
      {
        this.app.settings.soundOn = false;
      }
      else
      {
        this.app.settings.soundOn = true;
      }

      setScreen(3);
      break;
    case 15:
      this.menuX = 55;
      this.menuY = 80;
      this.menuSpacing = 15;
      this.titleText = "About Pufferplay";
      this.titleY = 60;
      this.rightLabel = "Menu(*)";
      this.rightLabel = "";
      this.rightLabelX = 16;
      this.menuItems = new String[] { "Did you know that Fugu", "is a fatal delicacy?", "Now experience the same", "heart pounding but yet", "deliciously prepared", "menu of games @", "www.pufferplay.example.", "What r u waiting for?", "Get Hooked!" };

      break;
    case 4:
      this.menuX = 11;
      this.menuY = 77;
      this.menuSpacing = 22;
      this.menuItems = new String[] { "Continue Game", "New Game", "Main menu", "Exit" };
      break;
    // rowLabels is not filled here; it must already hold at least five entries for paint and
    // keyPressed.
    case 20:
      this.listX = 24;
      this.listY = 80;
      this.rowHeight = 20;
      this.rowPadding = 5;
      this.listWidth = 192;
      this.titleText = "Global Scorecard";
      this.titleY = 60;
      this.rightLabel = "Menu(*)";
      this.rightLabelX = 16;

      break;
    case 13:
      this.listX = 24;
      this.listY = 80;
      this.rowHeight = 20;
      this.rowPadding = 5;
      this.listWidth = 192;
      this.titleText = "Top 10";
      this.titleY = 60;
      this.rightLabel = "";
      this.rightLabelX = 16;
      this.rowLabels = new String[] { "Top", "1", "2", "3", "4", "5" };

      // Scores are captured as strings on entry, so later changes show only once the screen is
      // entered again.
      this.rowValues = new String[] { "Score", String.valueOf(this.app.scores.scores[0]), String.valueOf(this.app.scores.scores[1]), String.valueOf(this.app.scores.scores[2]), String.valueOf(this.app.scores.scores[3]), String.valueOf(this.app.scores.scores[4]) };

      break;
    case 14:
      this.menuX = 55;
      this.menuY = 110;
      this.menuSpacing = 15;
      this.titleText = "Global Scorecard";
      this.titleY = 60;
      this.rightLabel = "Continue(*)";
      this.leftLabel = "(#)Back";
      this.rightLabelX = 16;
      this.leftLabelX = 204;
      this.menuItems = new String[] { "Retrieval of Global", "Scorecard will depend", "on carrier networks", "and handset compatibility" };


      break;
    case 40:
      this.menuX = 60;
      this.menuY = 100;
      this.menuSpacing = 15;
      this.rightLabel = "Yes(*)";
      this.leftLabel = "(#)No";
      this.rightLabelX = 16;
      this.leftLabelX = 210;
      this.menuItems = new String[] { "Submit your score to", "compete with gamers", "all round the globe.", "(This feature will", "depend on carrier ", "networks and handset", "compatibility.)" };

      break;
    case 41:
      this.rightLabel = "Sumbit Score(*)";
      if (this.app.gameScreen.won)
        this.leftLabel = "(#)Play Again";
      else {
        this.leftLabel = "(#)Next Level";
      }this.rightLabelX = 12;
      this.leftLabelX = 200;

      break;
    case 100:
      this.menuX = 20;
      this.menuY = 70;
      this.menuSpacing = 15;
      this.menuItems = new String[] { "Hola Compadres, welcome to the sunny", "Sierra Madres.Unfortunately,the", "news isn't so good here, what with", "rumour's flying around about a ", "certain'flu' being blamed on our", "brethren! We now have to stand and", " fight.A fight to protect our sties,", "to protect our land, to protect our", "way of life and most importantly", "to protect the 3 little piggies", "from the doctors and their 'oink'ments." };

      break;
    case 0:
      this.barMaxWidth = 100;
      this.barHeight = 8;
      // Centres the bar: (240 - 100) / 2 = 70.
      this.barX = ((240 - this.barMaxWidth) / 2);
      this.barY = 288;
    }
  }

  /**
   * Platform visibility callbacks; they only toggle the flag that paint checks.
   */
  protected final void showNotify()
  {
    this.visible = true;
  }

  protected final void hideNotify()
  {
    this.visible = false;
  }
}
