package core.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import d.a.a.g_2;
import d.a.a.r.a;
import d.a.a.s.s.l_2;

import app.core.ActorUtils;
import app.core.AssetCache;
import app.core.JsonUtils;
import core.assets.AssetDesc.AssetType;

import java.util.HashMap;

public class AssetListBuilder {
    public String ignoredName = "DS_Store";// files with this extension are skipped and deleted while scanning
    public String listPath = "data/assets.txt";
    public HashMap<AssetType, Array<AssetDesc>> entriesByType = new HashMap<>();

    /**
     * On desktop the folders are rescanned and listPath rewritten before reading, so the list
     * matches the current files. Elsewhere the saved list is read as is.
     */
    public AssetListBuilder() {
        if (ActorUtils.isDesktop())
            build();
        readList();
    }

    /**
     * Returns false only for "png" files (by e()) under Font, ParticleAtlas or ParticleNoAtlas,
     * which keeps those out of the list. Everything else passes.
     */
    public final boolean shouldPack(AssetType type, a file) {
        Array<String> allowedPack = new Array<>();
        allowedPack.addAll("png");
        return !((type == AssetType.Font || type == AssetType.ParticleAtlas
                || type == AssetType.ParticleNoAtlas)
                && allowedPack.contains(file.e(), false));
    }

    public final void readList() {
        // Each top-level key must be an exact AssetType name, or valueOf throws
        // IllegalArgumentException.
        for (JsonValue type : JsonUtils.readJsonFile(listPath)) {
            AssetType assetType = AssetType.valueOf(type.name);
            if (!entriesByType.containsKey(assetType))
                entriesByType.put(assetType, new Array<>());
            for (JsonValue asset : type) {
                entriesByType.get(assetType).add(new AssetDesc(assetType, asset));
            }

        }
    }

    /**
     * Collects one child array per type across addFolder and addAtlasFolder calls. build writes it
     * out.
     */
    public JsonValue root = new JsonValue(JsonValue.ValueType.object);

    /**
     * The same parent is passed down the recursion, so nested folders flatten into one array.
     */
    public final void addFile(AssetType type, a file, JsonValue parent) {
        if (file.g())
            for (a child : file.i()) {
                addFile(type, child, parent);
            }
        else {
            if (file.e().equals(ignoredName)) {
                file.b();
            } else if (shouldPack(type, file))
                parent.addChild(new AssetDesc(type).toJson(file));
        }
    }

    public final void addFileTracked(AssetType type, a file, JsonValue parent, Array<String> paths, boolean addToAtlasPath) {
        if (file.g())
            for (a child : file.i()) {
                addFileTracked(type, child, parent, paths, addToAtlasPath);
            }
        else {
            if (file.e().equals(ignoredName)) {
                file.b();
            } else if (!addToAtlasPath) {
                parent.addChild(new AssetDesc(type).toJson(file));
            } else if (file.e().equals("atlas")) {
                parent.addChild(new AssetDesc(type).toJson(file));
                // Split on ':' later, so neither part may contain a colon.
                paths.add(file.l() + ":" + file.n());
            }
        }
    }

    public final void addFolder(AssetType type, String path) {
        JsonValue folder = new JsonValue(JsonValue.ValueType.array);
        addFile(type, g_2.e.d(path), folder);
        root.addChild(type.toString(), folder);
    }

    public final void addAtlasFolder(AssetType type, String path, Array<String> atlasPaths) {
        JsonValue folder = new JsonValue(JsonValue.ValueType.array);
        // Only the Atlas pass collects paths and the Texture pass consumes them. This relies on
        // Atlas preceding Texture in the enum.
        boolean addToAtlasPath = type == AssetType.Atlas;
        addFileTracked(type, g_2.e.d(path), folder, atlasPaths, addToAtlasPath);
        // every region of the collected atlases is listed as a packed entry
        if (!addToAtlasPath)
            for (String p : atlasPaths) {
                String[] data = p.split(":");
                AssetCache.manager.S(data[1], l_2.class);
                // S, o and s run on the same path in this order; keep that order.
                AssetCache.manager.o();
                for (l_2.b_2 region : AssetCache.manager.s(data[1], l_2.class).o())
                    folder.addChild(new AssetDesc(type).toPackJson(region.i, data[0]));
            }
        root.addChild(type.toString(), folder);
    }

    public final void build() {
        Array<String> allAtlasPaths = new Array<>();
        for (AssetType type : AssetType.values()) {
            if (type == AssetType.Atlas || type == AssetType.Texture)
                addAtlasFolder(type, AssetDesc.typeFolders[type.ordinal()], allAtlasPaths);
            else {
                String folder = AssetDesc.typeFolders[type.ordinal()];
                // Other types get a key only when their folder has children, so readList may find
                // no array for them.
                if (g_2.e.b(folder).i().length > 0)
                    addFolder(type, AssetDesc.typeFolders[type.ordinal()]);
            }
        }
        // Saved before the constructor calls readList, which reads this file back.
        JsonUtils.saveJson(listPath, root);

    }

}
