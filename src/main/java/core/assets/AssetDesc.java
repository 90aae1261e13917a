/*
 * Describes one asset: its type, its lookup name, and either a file path or the name of the atlas
 * pack that holds it. It is read from a JSON object in the asset list, or written back with toJson
 * for a file or toPackJson for an atlas region.
 */
package core.assets;

import com.badlogic.gdx.utils.JsonValue;

import app.core.ActorUtils;
import com.badlogic.gdx.files.FileHandle;

public class AssetDesc {

    /**
     * Indexed by AssetType ordinal, so the order here must match the enum's declaration order.
     */
    public static String[] typeFolders = new String[]{
            "atlas",
            "texture",
            "font",
            "particle/atlas/particle",
            "particle/noAtlas",
            "audio/sound",
            "audio/music"
    };

    public String path;
    public String name;
    public AssetType type;
    public String packName;

    public static enum AssetType {
        Atlas,
        Texture,
        Font,
        ParticleAtlas,
        ParticleNoAtlas,
        Sound,
        Music,
    }

    public final String keyOf(AssetField key) {
        // JSON keys are the enum constant names, so renaming a constant changes the file format.
        return key.name();
    }

    public AssetDesc(AssetType type) {
        this.type = type;
    }

    public AssetDesc(AssetType type, JsonValue obj) {
        this.type = type;
        this.name = obj.getString(keyOf(AssetField.name));
        // JsonValue.getString throws when a key is absent; url and pack are read through
        // runSafely, while name is read directly.
        ActorUtils.runSafely(() -> this.path = obj.getString(keyOf(AssetField.url)));
        ActorUtils.runSafely(() -> this.packName = obj.getString(keyOf(AssetField.pack)));
    }


    public static enum AssetField {
        name,
        url,
        extension,
        pack
    }


    public JsonValue toJson(FileHandle file) {
        JsonValue root = new JsonValue(JsonValue.ValueType.object);
        root.addChild(keyOf(AssetField.name), new JsonValue(file.nameWithoutExtension()));
        root.addChild(keyOf(AssetField.url), new JsonValue(file.path()));
        return root;
    }

    public JsonValue toPackJson(String name, String path) {
        JsonValue root = new JsonValue(JsonValue.ValueType.object);
        root.addChild(keyOf(AssetField.name), new JsonValue(name));
        root.addChild(keyOf(AssetField.pack), new JsonValue(path));
        return root;
    }
}
