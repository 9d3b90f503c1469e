/*
 * Loads a five-entry high-score table and a player details string from the first record of a
 * record store. The record holds one UTF string in which names, scores and details are split by
 * different single characters. Defaults stay in place when nothing is stored or parsing fails.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {
 RecordStore store = null;
 private String saved;
 String[] names = {"A", "B", "C", "D", "E"};
 int[] scores = new int[5];
 String playerDetails = "::::::";
 
 ScoreStore (KaInit g) {
  try {
   // Opening with create set to true means a first run gets an empty store, and the default names
   // and scores stay.
   store = RecordStore.openRecordStore("Hilbert", true);
   if (store != null && store.getNumRecords() != 0) {
    byte[] scoreBytes = store.getRecord(1);
    ByteArrayInputStream bais = new ByteArrayInputStream(scoreBytes);
    DataInputStream dis = new DataInputStream(bais);
    saved = dis.readUTF();
    dis.close();
    bais.close();
   }
  } catch(Exception ex) {}
  finally {
   try {
    store.closeRecordStore();
   } catch(Exception ex) {}
  }
  // Each field sits between two different separator characters, found with indexOf on their
  // character codes. A missing separator or a non-numeric score throws, and the catch keeps the
  // entries parsed before it.
  if (saved != null && !saved.equals("")) {
   try {
    names[0] = saved.substring(0, saved.indexOf(64));
    scores[0] = Integer.parseInt(saved.substring(saved.indexOf(64) + 1, saved.indexOf(47)));
    names[1] = saved.substring(saved.indexOf(47) + 1, saved.indexOf(42));
    scores[1] = Integer.parseInt(saved.substring(saved.indexOf(42) + 1, saved.indexOf(126)));
    names[2] = saved.substring(saved.indexOf(126) + 1, saved.indexOf(94));
    scores[2] = Integer.parseInt(saved.substring(saved.indexOf(94) + 1, saved.indexOf(40)));
    names[3] = saved.substring(saved.indexOf(40) + 1, saved.indexOf(41));
    scores[3] = Integer.parseInt(saved.substring(saved.indexOf(41) + 1, saved.indexOf(33)));
    names[4] = saved.substring(saved.indexOf(33) + 1, saved.indexOf(35));
    scores[4] = Integer.parseInt(saved.substring(saved.indexOf(35) + 1, saved.indexOf(37)));
    playerDetails = saved.substring(saved.indexOf(37) + 1, saved.indexOf(60));
   } catch(Exception ex) {}
  }
 }
}
