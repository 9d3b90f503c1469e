/*
 * Collects the player's name and email after a game, inserts the game screen's score into the
 * high-score table and saves it. The constructor pre-fills the name from stored player details. On
 * OK, commandAction sanitizes the name and updates the table arrays in the midlet's scores object.
 * It then writes everything as one record, optionally submits the score to a web service, resets
 * the game and shows menu screen 3. Cancel returns to the same menu without saving.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreForm extends Form implements CommandListener {
	
	private KaInit midlet;
	private Command okCommand, cancelCommand;
	private TextField nameField, emailField;
	boolean online;
	private String[] savedFields = new String[4];
	private String savedData;
	String name, email;
	private int score;
	
	ScoreForm(final KaInit midlet) {
		super("");
		this.midlet = midlet;
		okCommand = new Command("OK",Command.SCREEN,1);
		cancelCommand = new Command("Cancel",Command.CANCEL,1);
		nameField = new TextField("Your name:","",15,0);
		emailField = new TextField("Email:","",30,TextField.ANY);
		// Saved details look like name::email::. Each pass moves the text before the next :: into
		// savedFields and drops it with the separator, so savedFields[0] is the name and [1] the
		// email.
		if(midlet.scores.playerDetails!=null&&midlet.scores.playerDetails!="")
		{
			savedData = midlet.scores.playerDetails;
			int i = 0;
			while(savedData.indexOf("::")!=-1)
			{
				savedFields[i] = savedData.substring(0,savedData.indexOf("::"));
				savedData = savedData.substring(savedData.indexOf("::")+2);
				i++;
			}
			nameField.setString(savedFields[0]);
		}
		addCommand(okCommand);
		addCommand(cancelCommand);
		append(nameField);
		append(emailField);
		setCommandListener(this);
		// Without saved details both stay null.
		name = savedFields[0];
		email = savedFields[1];
	}
	
	public final void commandAction(final Command com, final Displayable dis) {
		if(com == okCommand) {
			// An empty name leaves the form on screen and saves nothing.
			if(nameField.getString().length() != 0) {
				score = midlet.gameScreen.score;
				name = nameField.getString();
				// the score record is split at these characters
				String separators = "@/*~^()!#%<:";
				// Replacing each of them with '_' means a typed name cannot add an extra split
				// point.
				for(int k = 0; k < separators.length(); k++) name = name.replace(separators.charAt(k), '_');
				email = emailField.getString();
				int i = 0; String g;
				// Finds the first entry lower than the new score and pushes the rest down, using
				// slot i as the carry. For 50,40,30,20,10 and a new 35, i is 2 and the swaps leave
				// 50,40,10,30,20. Storing 35 at i then gives 50,40,35,30,20, and the last entry
				// drops off. A score not above any entry changes nothing.
				while(i<midlet.scores.scores.length){
					if(midlet.scores.scores[i]<midlet.gameScreen.score) {
						int j = i; int m;
						while(j<midlet.scores.scores.length-1) {
							m = midlet.scores.scores[j+1];
							g = midlet.scores.names[j+1];
							midlet.scores.scores[j+1] = midlet.scores.scores[i];
							midlet.scores.names[j+1] = midlet.scores.names[i];
							midlet.scores.scores[i] = m;
							midlet.scores.names[i] = g;
							j++;
						}
						midlet.scores.scores[i] = midlet.gameScreen.score;
						midlet.scores.names[i] = name;
						break;
					}
					i++;
				}
				midlet.scores.playerDetails = name + "::" + email + "::";
				// the score table and the player's details are stored together in the first record
				try {
					midlet.scores.store = RecordStore.openRecordStore("Hilbert", true);
					try {
						// Every name/score pair gets its own separator and < closes the record;
						// these are the characters cleared from names above.
						String data = midlet.scores.names[0] + "@" + midlet.scores.scores[0] + "/"
							+ midlet.scores.names[1] + "*" + midlet.scores.scores[1] + "~"
							+ midlet.scores.names[2] + "^" + midlet.scores.scores[2] + "("
							+ midlet.scores.names[3] + ")" + midlet.scores.scores[3] + "!"
							+ midlet.scores.names[4] + "#" + midlet.scores.scores[4] + "%"
							+ midlet.scores.playerDetails + "<";
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(stream);
						out.writeUTF(data);
						byte[] bytes = stream.toByteArray();
						// Record id 1 is overwritten once any record exists; otherwise the data
						// becomes the first record.
						if(midlet.scores.store != null && midlet.scores.store.getNumRecords() != 0) {
							midlet.scores.store.setRecord(1, bytes, 0, bytes.length);
						}
						else {
							midlet.scores.store.addRecord(bytes, 0, bytes.length);
						}
						out.close();
						stream.close();
					} catch (IOException ex) {
						// Turning a write failure into a RecordStoreException lets the outer catch
						// discard both kinds of failure alike, while finally still closes the
						// store.
						throw new RecordStoreException();
					} finally {
						midlet.scores.store.closeRecordStore();
					}
				} catch (RecordStoreException ex) { }
				if(online) {
					HttpConnection c = null;
					try {
					    String url =
							  "http://www.highscores.example/backend/scoresubmission.asp?"
					    	+ "game=Hilbert"
					    	+ "&name=" + name.replace(' ', '_')
					    	+ "&score=" + score
					    	+ "&series=" + "N240_320"
					    	+ "&email=" + email;
		
					    c = (HttpConnection) Connector.open(url);
					    // Asking for the response code sends the request; the reply and any error
					    // are ignored, and the connection is closed either way.
					    c.getResponseCode();
					} catch (Exception ex) { }
					finally {
						try {
							if(c != null) c.close();
						} catch (IOException ex) { }
					}
				}
				midlet.gameScreen.reset();
				// State 2 is set only on this path; cancel leaves it as it was.
				GameCanvas.state = 2;
				midlet.menuScreen.setScreen(3);
				midlet.display.setCurrent(midlet.menuScreen);
			}
		}
		else if(com == cancelCommand) {
			midlet.gameScreen.reset();
			midlet.menuScreen.setScreen(3);
			midlet.display.setCurrent(midlet.menuScreen);
		}
	}
}
