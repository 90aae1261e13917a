/*
 * Reads JSON through one shared JsonReader and writes it to local storage. Any parse error returns
 * null instead of throwing, so callers must check for null.
 */
package app.core;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class JsonUtils {
	
	public static JsonReader jsonReader = new JsonReader();

	public static JsonValue parseJsonFile(FileHandle file) {
		try {
			return jsonReader.parse(file);
		} catch (Exception e) {
			return null;
		}
	}

	public static JsonValue readJsonFile(String path) {
		return parseJsonFile(Gdx.files.internal(path));
	}

	public static JsonValue parseJsonString(String json) {
		try {
			return jsonReader.parse(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveJson(String path, JsonValue value) {
		// Overwrites the whole local file as standard JSON. A failure is reported and logged as
		// "Error Save Json" and is not thrown.
		ActorUtils.runSafelyNamed(() -> Gdx.files.local(path).writeString(value.toJson(JsonWriter.OutputType.json), false), "Save Json");
	}
	
}
