/*
 * Produces the grouped asset list that AssetCache queues. On desktop, build scans the local
 * folders from AssetDesc.typeFolders and saves one JSON array per type to data/assets.txt.
 * readList then parses that file into AssetDesc objects grouped by AssetType; other platforms only
 * read it. The .atlas files in the Atlas folder are recorded and loaded, and each of their regions
 * is listed in the Texture group under the atlas's base name as its pack.
 */
package core.assets;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.core.ActorUtils;
import app.core.AssetCache;
import app.core.JsonUtils;
import core.assets.AssetDesc.AssetType;

import java.util.HashMap;

public class AssetListBuilder {
    public String ignoredExtension = "DS_Store";// files with this extension are skipped and deleted while scanning
    /**
     * Written by build on desktop and read by readList on every platform.
     */
    public String listPath = "data/assets.txt";
    public HashMap<AssetType, Array<AssetDesc>> entriesByType = new HashMap<>();

    public AssetListBuilder() {
        if (ActorUtils.isDesktop())
            build();
        readList();
    }

    /**
     * Returns false only for "png" files (by extension()) under Font, ParticleAtlas or ParticleNoAtlas,
     * which keeps those out of the list. Everything else passes.
     */
    public final boolean isListed(AssetType type, FileHandle file) {
        Array<String> excludedExtensions = new Array<>();
        excludedExtensions.addAll("png");
        return !((type == AssetType.Font || type == AssetType.ParticleAtlas
                || type == AssetType.ParticleNoAtlas)
                && excludedExtensions.contains(file.extension(), false));
    }

    public final void readList() {
        // Each top-level child is named after an AssetType constant, since valueOf throws on any
        // other name, and holds an array of asset objects.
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
     * Filled by addFolder and addAtlasFolder with one child array per type, then saved by build.
     */
    public JsonValue root = new JsonValue(JsonValue.ValueType.object);

    public final void addFile(AssetType type, FileHandle file, JsonValue parent) {
        // Recurses into subfolders, so nested files end up listed flat in the same array.
        if (file.isDirectory())
            for (FileHandle child : file.list()) {
                addFile(type, child, parent);
            }
        else {
            if (file.extension().equals(ignoredExtension)) {
                file.delete();
            } else if (isListed(type, file))
                parent.addChild(new AssetDesc(type).toJson(file));
        }
    }

    public final void addFileTracked(AssetType type, FileHandle file, JsonValue parent, Array<String> paths, boolean addToAtlasPath) {
        if (file.isDirectory())
            for (FileHandle child : file.list()) {
                addFileTracked(type, child, parent, paths, addToAtlasPath);
            }
        else {
            if (file.extension().equals(ignoredExtension)) {
                file.delete();
            } else if (!addToAtlasPath) {
                parent.addChild(new AssetDesc(type).toJson(file));
            } else if (file.extension().equals("atlas")) {
                parent.addChild(new AssetDesc(type).toJson(file));
                // Recorded as name:path; for example, atlas/ui.atlas is stored as
                // "ui:atlas/ui.atlas".
                paths.add(file.nameWithoutExtension() + ":" + file.path());
            }
        }
    }

    public final void addFolder(AssetType type, String path) {
        JsonValue folder = new JsonValue(JsonValue.ValueType.array);
        addFile(type, Gdx.files.local(path), folder);
        root.addChild(type.toString(), folder);
    }

    public final void addAtlasFolder(AssetType type, String path, Array<String> atlasPaths) {
        JsonValue folder = new JsonValue(JsonValue.ValueType.array);
        boolean addToAtlasPath = type == AssetType.Atlas;
        addFileTracked(type, Gdx.files.local(path), folder, atlasPaths, addToAtlasPath);
        // every region of the collected atlases is listed as a packed entry
        if (!addToAtlasPath)
            for (String p : atlasPaths) {
                // parts[0] is the pack name written into each region entry, and parts[1] is the
                // file path to load.
                String[] parts = p.split(":");
                AssetCache.manager.load(parts[1], TextureAtlas.class);
                // load, finishLoading and get run on the same path in this order; keep that order.
                AssetCache.manager.finishLoading();
                for (TextureAtlas.AtlasRegion region : AssetCache.manager.get(parts[1], TextureAtlas.class).getRegions())
                    folder.addChild(new AssetDesc(type).toPackJson(region.name, parts[0]));
            }
        root.addChild(type.toString(), folder);
    }

    public final void build() {
        Array<String> allAtlasPaths = new Array<>();
        for (AssetType type : AssetType.values()) {
            // Atlas is declared before Texture, so atlas paths are collected before the Texture
            // pass lists their regions.
            if (type == AssetType.Atlas || type == AssetType.Texture)
                addAtlasFolder(type, AssetDesc.typeFolders[type.ordinal()], allAtlasPaths);
            else {
                String folder = AssetDesc.typeFolders[type.ordinal()];
                // Types whose folder lists no files get no array in the saved list.
                if (Gdx.files.internal(folder).list().length > 0)
                    addFolder(type, AssetDesc.typeFolders[type.ordinal()]);
            }
        }
        JsonUtils.saveJson(listPath, root);

    }

}
