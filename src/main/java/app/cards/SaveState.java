/*
 * Stores one seat's phase progress in preferences and reads it back into an ActionPanel. keyFor
 * appends the panel's seat index to every key, and each write records its key in savedKeys so
 * flushAll can delete it later. Lists are written as comma-joined strings and parsed back by
 * readCards and readInts. loadTask must read the same keys, in the same slot layout, that saveTask
 * wrote, because the stored meldCount alone decides which slots it reads.
 */
package app.cards;

import com.badlogic.gdx.utils.Array;

import app.board.Card;
import app.board.CardBoard;
import app.board.ActionPanel;
import app.core.Prefs;
import app.lobby.BetSettings;
import app.popup.task.GamePlayScreen;

public class SaveState {
    /**
     * Holds the keys written since start-up, without duplicates; flushAll removes only these.
     */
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
	public static void saveTask(final ActionPanel panel) {
		if (BetSettings.mode == BetSettings.PlayMode.Online) {
			// online games keep no local save
		} else {
			saveInt(panel, taskIdKey, panel.taskRow.phase);
			saveInt(panel, delMoneyAllRoundKey, panel.seatView.profile.winnings);
			saveInt(panel, delMoneyLoseKey, panel.seatView.profile.delta);
			saveBool(panel, skipKey, panel.skipped);
			saveBool(panel, isConfirmTaskKey, panel.taskRow.laidDown);
			saveInt(panel, totalTaskInRoundKey, panel.taskRow.meldCount);
			saveCards(panel, panel.taskRow.hand.cards, listCardMainKey);

			if (panel.taskRow.meldCount == 2) { // two melds
				for (int i=1; i<=2; ++i) {
					saveBool(panel, isDoneTaskKey + i, panel.taskRow.tasks[i].meld.complete);
					saveCards(panel, panel.taskRow.tasks[i].cards, listCardTaskKey + i);
					saveInts(panel, panel.taskRow.tasks[i].meld.tiles, listIntInTaskKey +i);
					saveInts(panel, panel.taskRow.tasks[i].meld.extras, listNumCoTheAddInTaskKey +i);
				}
			} else { // one meld
				saveBool(panel, isDoneTaskKey + "0", panel.taskRow.tasks[0].meld.complete);
				saveCards(panel, panel.taskRow.tasks[0].cards, listCardTaskKey + "0");
				saveInts(panel, panel.taskRow.tasks[0].meld.tiles, listIntInTaskKey + "0");
				saveInts(panel, panel.taskRow.tasks[0].meld.extras, listNumCoTheAddInTaskKey + "0");
			}
		}
	}

	/**
	 * Missing keys fall back to -1, false or an empty string. With no save, meldCount reads -1, so
	 * the one-meld branch runs on slot 0 with empty lists. Nothing here checks the play mode.
	 */
	public static void loadTask(ActionPanel panel) {
		panel.taskRow.phase = readInt(panel, taskIdKey);
		panel.seatView.profile.winnings = readInt(panel, delMoneyAllRoundKey);
		panel.seatView.profile.delta = readInt(panel, delMoneyLoseKey);
		panel.skipped = readBool(panel, skipKey);
		panel.taskRow.laidDown = readBool(panel, isConfirmTaskKey);
		panel.taskRow.meldCount = readInt(panel, totalTaskInRoundKey);
		
		// Cards are taken from CardBoard.instance by their saved names.
		Array<Card> mainCards = readCards(panel, listCardMainKey);
		// Appends to whatever the hand already holds.
		panel.taskRow.hand.cards.addAll(mainCards);
		
		if (panel.taskRow.meldCount == 2) { // two melds
			for (int i=1; i<=2; ++i) {
				panel.taskRow.tasks[i].meld.complete = readBool(panel, isDoneTaskKey + i);
				panel.taskRow.tasks[i].cards = readCards(panel, listCardTaskKey + i);
				// While seat 0 has not laid its melds down, its restored meld cards become
				// draggable. If there are any such cards, the cancel button is shown and confirm
				// is enabled.
				if (panel.seatIndex == 0 && !panel.taskRow.laidDown)
					for (Card c : panel.taskRow.tasks[i].cards) {
						c.draggable = true;
					}
				if (panel.seatIndex == 0 && !panel.taskRow.laidDown)
					if (panel.taskRow.tasks[i].cards.size > 0) {
						GamePlayScreen.setCancelVisible(true);
						GamePlayScreen.setConfirmEnabled(true, false);
					}
				// Tiles are restored before the loop below, which gives the j-th card the j-th
				// tile value. The saved tile list must therefore be at least as long as the card
				// list and in the same order.
				panel.taskRow.tasks[i].meld.tiles.addAll(readInts(panel, listIntInTaskKey + i));
				for (int j=0; j<panel.taskRow.tasks[i].cards.size; ++j) {
					Card c = panel.taskRow.tasks[i].cards.get(j);
					c.info.setValueFor(panel.taskRow.tasks[i].meld, panel.taskRow.tasks[i].meld.tiles.get(j));
				}
				panel.taskRow.tasks[i].meld.extras.addAll(readInts(panel, listNumCoTheAddInTaskKey + i));
			}

		} else { // one meld
			panel.taskRow.tasks[0].meld.complete = readBool(panel, isDoneTaskKey + "0");
			panel.taskRow.tasks[0].cards = readCards(panel, listCardTaskKey + "0");
			if (panel.seatIndex == 0 && !panel.taskRow.laidDown)
				for (Card c : panel.taskRow.tasks[0].cards) {
					c.draggable = true;
				}
			if (panel.seatIndex == 0 && !panel.taskRow.laidDown)
				if (panel.taskRow.tasks[0].cards.size > 0) {
					GamePlayScreen.setCancelVisible(true);
					GamePlayScreen.setConfirmEnabled(true, false);
				}
			panel.taskRow.tasks[0].meld.tiles.addAll(readInts(panel, listIntInTaskKey + "0"));
			for (int j=0; j<panel.taskRow.tasks[0].cards.size; ++j) {
				Card c = panel.taskRow.tasks[0].cards.get(j);
				c.info.setValueFor(panel.taskRow.tasks[0].meld, panel.taskRow.tasks[0].meld.tiles.get(j));
			}
			panel.taskRow.tasks[0].meld.extras.addAll(readInts(panel, listNumCoTheAddInTaskKey + "0"));
		}
	}
	
	/**
	 * keyFor runs twice with the same inputs, so the remembered key and the written key match.
	 */
	public static void saveBool(ActionPanel panel, String k, boolean v) {
		rememberKey(keyFor(panel, k));
		Prefs.putBoolean(keyFor(panel, k), v);
	}

	public static void saveInt(ActionPanel panel, String k, int v) {
		rememberKey(keyFor(panel, k));
		Prefs.putInt(keyFor(panel, k), v);
	}

	/**
	 * Joins each card's name plus label with commas and drops the trailing comma; an empty list is
	 * saved as an empty string.
	 */
	public static void saveCards(ActionPanel panel, Array<Card> list, String key) {
		String s = "";
		if (list.size > 0) for (Card c : list) s += c.getName() + c.info.label + ",";
		if (!s.equals("")) s = s.substring(0, s.length()-1);
		saveString(panel, key, s);
	}

	/**
	 * Uses the same encoding for numbers: 3,4,5 is saved as "3,4,5".
	 */
	public static void saveInts(ActionPanel panel, Array<Integer> list, String key) {
		String s = "";
		if (list.size > 0) for (int i : list) s += i + ",";
		if (!s.equals("")) s = s.substring(0, s.length()-1);
		saveString(panel, key, s);
	}

	public static void saveString(ActionPanel panel, String k, String v) {
		rememberKey(keyFor(panel, k));
		Prefs.putString(keyFor(panel, k), v);
	}


	public static boolean readBool(ActionPanel panel, String k) {
		return Prefs.getBoolean(keyFor(panel, k), false);
	}

	/**
	 * Returns -1 for a missing key.
	 */
	public static int readInt(ActionPanel panel, String k) {
		return Prefs.getInt(keyFor(panel, k), -1);
	}

	/**
	 * An empty stored string splits into a single empty part and returns an empty array; other
	 * empty parts are skipped.
	 */
	public static Array<Card> readCards(ActionPanel panel, String key) {
		Array<Card> out = new Array<>();
		String raw = readString(panel, key);
		String[] parts = raw.split(",");
		if (parts.length == 1 && parts[0].equals("")) return new Array<>();
		for (String s : parts) {
			if ( !s.equals("") ) out.add( CardBoard.instance.takeCard(s) );
		}
		return out;
	}

	/**
	 * Removes every recorded key and flushes after each removal; savedKeys itself stays filled.
	 */
	public static void flushAll() {
		for (String tag : savedKeys) {
			Prefs.prefs.remove(tag);
			Prefs.prefs.flush();
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException on any part that is not a whole number.
	 */
	public static Array<Integer> readInts(ActionPanel panel, String key) {
		Array<Integer> out = new Array<>();
		String raw = readString(panel, key);
		String[] parts = raw.split(",");
		if (parts.length == 1 && parts[0].equals("")) return new Array<>();
		for (String s : parts) {
			if ( !s.equals("") ) out.add( Integer.parseInt(s) );
		}
		return out;
	}

	public static String readString(ActionPanel panel, String k) {
		return Prefs.getString(keyFor(panel, k), "");
	}

	/**
	 * The key listCardTask1 for seat 2 becomes listCardTask1_2, which keeps each seat's save
	 * apart.
	 */
	public static String keyFor(ActionPanel panel, String k) {
		return k + "_" + panel.seatIndex;
	}

	/**
	 * Compares with equals, so a key saved again is kept only once.
	 */
	public static void rememberKey(String tag) {
		if (!savedKeys.contains(tag, false)) {
			savedKeys.add(tag);
		}
	}
}
