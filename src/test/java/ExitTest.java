/*
 * Chooses menu item 6 and presses FIRE, then passes once the emulator no longer reports this
 * midlet as current.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends Emulator {
 @Test
 public void exitEndsTheMidlet () {
  toMenu();
  choose(6);
  press(FIRE);
  waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
 }
}
