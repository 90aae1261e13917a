/*
 * Loads task definitions from data/task.txt into static lists and tracks which one is current,
 * keeping that index in preferences under idBoardCurrent. nextBoard advances the index and wraps
 * it to 0. fieldAt returns the second comma-separated part of a child of the current task.
 */
package app.cards;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import app.core.JsonUtils;
import app.core.Prefs;

public class TaskBoard {

	public static Array<JsonValue> taskList = new Array<>();
	public static Array<Integer> taskOrder = new Array<>();
 	public static int currentBoard = Prefs.getInt("idBoardCurrent", 0);

	/**
	 * Appends on every construction, because the lists are static.
	 */
	public TaskBoard() {
		JsonValue tasks = JsonUtils.readJsonFile("data/task.txt");
		for (JsonValue task : tasks) {
			taskList.add(task);
		}
		for (int i=0; i<taskList.size; ++i) {
			taskOrder.add(i);
		}
		if (taskOrder.size == 0) {
			for (int i=0; i<taskList.size; ++i) {
				taskOrder.add(i);
			}
		}
	}

	public static JsonValue currentTask() {
		return taskList.get(currentBoard);
	}

	public static String[] fieldsOf(int index) {
		JsonValue task = currentTask();
		String blob = task.get(index).toString();
		return blob.split(",");
	}

	public static void nextBoard() {
		if (++currentBoard >= taskOrder.size) currentBoard = 0;
		Prefs.putInt("idBoardCurrent", currentBoard);
	}

	public static String fieldAt(int index) {
		return fieldsOf(index)[1];
	}

}
