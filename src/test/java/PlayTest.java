/*
 * Checks that walking stops on release, then moves the pig under a doctor and throws a dart of the
 * wrong kind, then one of the doctor's kind. Only the second scores, for 10 points and one hit.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest extends Emulator {
 static final Game game() {
  return midlet.gameScreen;
 }
 
 @Test
 public void walkThenOnlyADartOfItsKindHitsADoctor () {
  startRun();
  int x = game().player.x;
  down(RIGHT);
  waitFor("walking right", () -> game().player.x > x + 6);
  up(RIGHT);
  int stop = game().player.x;
  sleep(300);
  assertEquals(stop, game().player.x);
  
  waitFor("a doctor", () -> game().npcs[0].kind >= 0);
  final Player2 doctor = game().npcs[0];
  // The pig's x + 21 is compared with the doctor's x + 16, and the pig counts as under the doctor
  // within 8 pixels.
  final int key = game().player.x + 21 < doctor.x + 16 ? RIGHT : LEFT;
  down(key);
  waitFor("the pig under the doctor", () -> Math.abs(game().player.x + 21 - (doctor.x + 16)) < 8);
  up(key);
  
  int kind = doctor.kind;
  // (kind + 1) % 3 picks a different kind, so a doctor of kind 2 gets key 1.
  press(Game.KEY_NUM1 + (kind + 1) % 3);
  waitFor("the throw", () -> game().darts[0].active && !game().moveLocked);
  // a second dart while the first flies takes the next slot
  press(Game.KEY_NUM1 + kind);
  waitFor("the second dart", () -> game().darts[1].active);
  waitFor("the first dart past the doctor", () -> game().darts[0].y < doctor.y);
  assertTrue(doctor.frame < 3);
  waitFor("the hit to play out", () -> doctor.kind == -1);
  assertEquals(10, game().score);
  assertEquals(1, game().hits);
 }
}
