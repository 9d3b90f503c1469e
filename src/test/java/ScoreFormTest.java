/*
 * With five saved scores, a run ending at 45 opens the local form. OK with an empty name keeps the
 * form up, and Cancel saves nothing. A run ending at 35, saved as Ann, takes third place and
 * pushes 10 off. New score store and form objects then show the name, e-mail and table read back
 * from storage.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ScoreFormTest extends Emulator {
 static TextField nameField () {
  return (TextField) field(midlet.scoreForm, "nameField");
 }
 
 static void form () {
  press(POUND);
  waitFor("the form", () -> midlet.display.getCurrent() == midlet.scoreForm);
  assertFalse(midlet.scoreForm.online);
 }
 
 @Test
 public void aScoreAboveOneOfTheFiveGoesIntoTheTableAndComesBackAfterARestart () {
  midlet.scores.scores = new int[] {50, 40, 30, 20, 10};
  gameOver(45);
  form();
  // An empty name is refused, so the form stays on screen.
  command("okCommand", "");
  assertSame(midlet.scoreForm, midlet.display.getCurrent());
  command("cancelCommand", "Nobody");
  waitState(3);
  assertArrayEquals(new int[] {50, 40, 30, 20, 10}, midlet.scores.scores);
  
  gameOver(35);
  form();
  ((TextField) field(midlet.scoreForm, "emailField")).setString("ann@x.example");
  command("okCommand", "Ann");
  waitState(3);
  assertArrayEquals(new int[] {50, 40, 35, 30, 20}, midlet.scores.scores);
  assertEquals("Ann", midlet.scores.names[2]);
  
  // a restart reads the RecordStore "Hilbert" again
  midlet.scores = new ScoreStore(midlet);
  midlet.scoreForm = new ScoreForm(midlet);
  assertEquals("Ann", nameField().getString());
  assertEquals("ann@x.example", midlet.scoreForm.email);
  choose(3);
  press(FIRE);
  waitState(13);
  assertArrayEquals(new String[] {"Score", "50", "40", "35", "30", "20"}, (String[]) field(midlet.menuScreen, "rowValues"));
  assertEquals("Ann", midlet.scores.names[2]);
 }
}
