package app.core;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import d.a.a.g_2;
import d.a.a.r.a;

public class JsonUtils {
	
	public static JsonReader jsonReader = new JsonReader();

	/**
	 * Any exception while parsing returns null instead of throwing, so callers must check the
	 * result.
	 */
	public static JsonValue parseJsonFile(a file) {
		try {
			return jsonReader.parse(file);
		} catch (Exception e) {
			return null;
		}
	}

	public static JsonValue readJsonFile(String path) {
		return parseJsonFile(g_2.e.b(path));
	}

	public static JsonValue parseJsonString(String json) {
		try {
			return jsonReader.parse(json);
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveJson(String path, JsonValue value) {
		// A failed write is logged as "Error Save Json" rather than thrown.
		ActorUtils.runSafelyNamed(() -> g_2.e.d(path).A(value.toJson(JsonWriter.OutputType.json), false), "Save Json");
	}
	
}
