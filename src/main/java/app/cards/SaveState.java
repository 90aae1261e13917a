package app.cards;

import com.badlogic.gdx.utils.Array;

import app.board.Card;
import app.board.CardBoard;
import app.board.ActionPanel;
import app.core.Prefs;
import app.lobby.BetSettings;
import app.popup.task.GamePlayScreen;

/**
 * Per-player save kept in Prefs. Every key gets the player's index appended by keyFor.
 */
public class SaveState {
    public static Array<String> savedKeys = new Array<>();
	public static String taskIdKey = "idTaskCurrent";
	public static String delMoneyAllRoundKey = "delMoneyAllRound";
	public static String delMoneyLoseKey = "delMoneyLose";
	public static String skipKey = "skip";
	public static String isConfirmTaskKey = "isConfirmTask";
	public static String totalTaskInRoundKey = "totalTaskInRound";
	public static String listCardMainKey = "listCardMain";
	public static String isDoneTaskKey = "isDoneTask";
	public static String listCardTaskKey = "listCardTask";
	public static String listIntInTaskKey = "listIntInTask";
	public static String listNumCoTheAddInTaskKey = "listNumCoTheAddInTask";
	
	/**
	 * Online games write nothing. A two-meld phase stores meld slots 1 and 2, and a one-meld phase stores only
	 * slot 0. The slot number goes into the key before keyFor adds the player index, e.g.
	 * "listCardTask1_0".
	 */
	public static void saveTask(final ActionPanel pb) {
		if (BetSettings.mode == BetSettings.PlayMode.Online) {
			// online games keep no local save
		} else {
			saveInt(pb, taskIdKey, pb.taskRow.phase);
			saveInt(pb, delMoneyAllRoundKey, pb.seatView.profile.winnings);
			saveInt(pb, delMoneyLoseKey, pb.seatView.profile.delta);
			saveBool(pb, skipKey, pb.skipped);
			saveBool(pb, isConfirmTaskKey, pb.taskRow.laidDown);
			saveInt(pb, totalTaskInRoundKey, pb.taskRow.meldCount);
			saveCards(pb, pb.taskRow.hand.cards, listCardMainKey);

			if (pb.taskRow.meldCount == 2) { // 2 doi
				for (int i=1; i<=2; ++i) {
					saveBool(pb, isDoneTaskKey + i, pb.taskRow.tasks[i].meld.complete);
					saveCards(pb, pb.taskRow.tasks[i].cards, listCardTaskKey + i);
					saveInts(pb, pb.taskRow.tasks[i].meld.tiles, listIntInTaskKey +i);
					saveInts(pb, pb.taskRow.tasks[i].meld.extras, listNumCoTheAddInTaskKey +i);
				}
			} else { // 1 doi
				saveBool(pb, isDoneTaskKey + "0", pb.taskRow.tasks[0].meld.complete);
				saveCards(pb, pb.taskRow.tasks[0].cards, listCardTaskKey + "0");
				saveInts(pb, pb.taskRow.tasks[0].meld.tiles, listIntInTaskKey + "0");
				saveInts(pb, pb.taskRow.tasks[0].meld.extras, listNumCoTheAddInTaskKey + "0");
			}
		}
	}

	/**
	 * Reads the keys saveTask writes, in the same slot layout. A missing int comes back as -1 and
	 * a missing boolean as false.
	 */
	public static void loadTask(ActionPanel pb) {
		pb.taskRow.phase = readInt(pb, taskIdKey);
		pb.seatView.profile.winnings = readInt(pb, delMoneyAllRoundKey);
		pb.seatView.profile.delta = readInt(pb, delMoneyLoseKey);
		pb.skipped = readBool(pb, skipKey);
		pb.taskRow.laidDown = readBool(pb, isConfirmTaskKey);
		pb.taskRow.meldCount = readInt(pb, totalTaskInRoundKey);
		
		Array<Card> mainCards = readCards(pb, listCardMainKey);
		// Appends to whatever the hand already holds.
		pb.taskRow.hand.cards.addAll(mainCards);
		
		if (pb.taskRow.meldCount == 2) { // 2 doi
			for (int i=1; i<=2; ++i) {
				pb.taskRow.tasks[i].meld.complete = readBool(pb, isDoneTaskKey + i);
				pb.taskRow.tasks[i].cards = readCards(pb, listCardTaskKey + i);
				// Only the local player (index 0) with an unconfirmed row gets draggable cards and
				// the cancel and confirm buttons.
				if (pb.seatIndex == 0 && !pb.taskRow.laidDown)
					for (Card c : pb.taskRow.tasks[i].cards) {
						c.draggable = true;
					}
				if (pb.seatIndex == 0 && !pb.taskRow.laidDown)
					if (pb.taskRow.tasks[i].cards.size > 0) {
						GamePlayScreen.setCancelVisible(true);
						GamePlayScreen.setConfirmEnabled(true, false);
					}
				// Tile j is applied to card j. The saved tile list must therefore be in hand order
				// and at least as long as the hand, or get(j) throws.
				pb.taskRow.tasks[i].meld.tiles.addAll(readInts(pb, listIntInTaskKey + i));
				for (int j=0; j<pb.taskRow.tasks[i].cards.size; ++j) {
					Card c = pb.taskRow.tasks[i].cards.get(j);
					c.info.setValueFor(pb.taskRow.tasks[i].meld, pb.taskRow.tasks[i].meld.tiles.get(j));
				}
				pb.taskRow.tasks[i].meld.extras.addAll(readInts(pb, listNumCoTheAddInTaskKey + i));
			}

		} else { // 1 doi
			pb.taskRow.tasks[0].meld.complete = readBool(pb, isDoneTaskKey + "0");
			pb.taskRow.tasks[0].cards = readCards(pb, listCardTaskKey + "0");
			if (pb.seatIndex == 0 && !pb.taskRow.laidDown)
				for (Card c : pb.taskRow.tasks[0].cards) {
					c.draggable = true;
				}
			if (pb.seatIndex == 0 && !pb.taskRow.laidDown)
				if (pb.taskRow.tasks[0].cards.size > 0) {
					GamePlayScreen.setCancelVisible(true);
					GamePlayScreen.setConfirmEnabled(true, false);
				}
			pb.taskRow.tasks[0].meld.tiles.addAll(readInts(pb, listIntInTaskKey + "0"));
			// Same position pairing of tiles to cards as for slots 1 and 2.
			for (int j=0; j<pb.taskRow.tasks[0].cards.size; ++j) {
				Card c = pb.taskRow.tasks[0].cards.get(j);
				c.info.setValueFor(pb.taskRow.tasks[0].meld, pb.taskRow.tasks[0].meld.tiles.get(j));
			}
			pb.taskRow.tasks[0].meld.extras.addAll(readInts(pb, listNumCoTheAddInTaskKey + "0"));
		}
	}
	
	public static void saveBool(ActionPanel p, String k, boolean v) {
		rememberKey(keyFor(p, k));
		Prefs.putBoolean(keyFor(p, k), v);
	}

	public static void saveInt(ActionPanel p, String k, int v) {
		rememberKey(keyFor(p, k));
		Prefs.putInt(keyFor(p, k), v);
	}

	/**
	 * Each card is written as its id followed by its label, joined by commas with the trailing
	 * comma trimmed. An empty list saves "".
	 */
	public static void saveCards(ActionPanel p, Array<Card> list, String key) {
		String s = "";
		if (list.size > 0) for (Card c : list) s += c.getName() + c.info.label + ",";
		if (!s.equals("")) s = s.substring(0, s.length()-1);
		saveString(p, key, s);
	}

	public static void saveInts(ActionPanel p, Array<Integer> list, String key) {
		String s = "";
		if (list.size > 0) for (int i : list) s += i + ",";
		if (!s.equals("")) s = s.substring(0, s.length()-1);
		saveString(p, key, s);
	}

	public static void saveString(ActionPanel p, String k, String v) {
		rememberKey(keyFor(p, k));
		Prefs.putString(keyFor(p, k), v);
	}


	public static boolean readBool(ActionPanel p, String k) {
		return Prefs.getBoolean(keyFor(p, k), false);
	}

	public static int readInt(ActionPanel p, String k) {
		return Prefs.getInt(keyFor(p, k), -1);
	}

	public static Array<Card> readCards(ActionPanel p, String key) {
		Array<Card> out = new Array<>();
		String raw = readString(p, key);
		String[] parts = raw.split(",");
		// "".split(",") yields one empty token, so an absent or empty value gives an empty array.
		if (parts.length == 1 && parts[0].equals("")) return new Array<>();
		for (String s : parts) {
			if ( !s.equals("") ) out.add( CardBoard.instance.takeCard(s) );
		}
		return out;
	}

	/**
	 * Removes only keys written through this class since the process started, flushing after each
	 * removal.
	 */
	public static void flushAll() {
		for (String tag : savedKeys) {
			Prefs.prefs.remove(tag);
			Prefs.prefs.flush();
		}
	}

	public static Array<Integer> readInts(ActionPanel p, String key) {
		Array<Integer> out = new Array<>();
		String raw = readString(p, key);
		String[] parts = raw.split(",");
		if (parts.length == 1 && parts[0].equals("")) return new Array<>();
		for (String s : parts) {
			// Integer.parseInt throws NumberFormatException on a malformed token.
			if ( !s.equals("") ) out.add( Integer.parseInt(s) );
		}
		return out;
	}

	public static String readString(ActionPanel p, String k) {
		return Prefs.getString(keyFor(p, k), "");
	}

	/**
	 * For example, "skip" for player 2 becomes "skip_2".
	 */
	public static String keyFor(ActionPanel p, String k) {
		return k + "_" + p.seatIndex;
	}

	/**
	 * Each key is kept once, so flushAll removes it once.
	 */
	public static void rememberKey(String tag) {
		if (!savedKeys.contains(tag, false)) {
			savedKeys.add(tag);
		}
	}
}
