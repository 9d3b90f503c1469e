/*
 * Checks the main menu's seven items: the selection wraps both ways, the sound item switches its
 * label and setting, and left and right move the volume between 0 and 5. Top Score lists the five
 * saved scores, and About shows its text.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class MenuTest extends Emulator {
 @Before
 public void menu () {
  // Each test leaves item 0 selected, and sound must be off because toMenu answers the sound
  // question with #.
  if (GameCanvas.state != 3) toMenu();
  assertFalse(midlet.settings.soundOn);
 }
 
 static String[] items () {
  return (String[]) field(midlet.menuScreen, "menuItems");
 }
 
 @Test
 public void movesWrapAndSoundTogglesWithItsVolume () {
  assertEquals(7, items().length);
  press(UP);
  assertEquals(6, field(midlet.menuScreen, "selectedIndex"));
  press(DOWN);
  assertEquals(0, field(midlet.menuScreen, "selectedIndex"));
  choose(2);
  assertEquals("Sound OFF", items()[2]);
  press(FIRE);
  waitFor("sound on", () -> midlet.settings.soundOn && "Sound ON".equals(items()[2]));
  // Seven presses are more than the range holds, so the asserts show the volume stopping at 0 and
  // at 5.
  for (int i = 0; i < 7; i++) press(LEFT);
  assertEquals(0, midlet.settings.volume);
  for (int i = 0; i < 7; i++) press(RIGHT);
  assertEquals(5, midlet.settings.volume);
  press(FIRE);
  waitFor("sound off", () -> !midlet.settings.soundOn && "Sound OFF".equals(items()[2]));
  choose(0);
 }
 
 @Test
 public void topScoreShowsTheFiveSavedScores () {
  // The scores are set in memory directly, so the table shows them without any play.
  midlet.scores.scores = new int[] {50, 40, 30, 20, 10};
  choose(3);
  press(FIRE);
  waitState(13);
  assertArrayEquals(new String[] {"Score", "50", "40", "30", "20", "10"}, (String[]) field(midlet.menuScreen, "rowValues"));
  press(FIRE);
  waitState(3);
  choose(0);
 }
 
 @Test
 public void aboutShowsItsTextAndFireGoesBack () {
  choose(5);
  press(FIRE);
  waitState(15);
  assertEquals("Get Hooked!", items()[8]);
  press(FIRE);
  waitState(3);
  choose(0);
 }
}
