/*
 * Keeps one libGDX AssetManager and a name-to-descriptor map for every game asset. load reads the
 * config, sets up folders and queues every entry that AssetListBuilder lists, registering each
 * under its name. update must then be called repeatedly until the manager reports that everything
 * is loaded; at that point the onLoaded callback runs once and is cleared. The getters turn a
 * logical name into its path through entries and fetch the loaded object, so they only work for
 * names registered and loaded this way.
 */
package app.core;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import gameGDX.H5;

import app.core2.GameConfig;
import core.assets.AssetDesc;
import core.assets.AssetDesc.AssetType;
import core.assets.AssetListBuilder;

import java.util.HashMap;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public class AssetCache {

    public static AssetManager manager = new AssetManager();
    /**
     * Keyed by asset name; the first entry registered for a name is kept, and later ones with the
     * same name are only logged.
     */
    public static HashMap<String, AssetDesc> entries = new HashMap<>();

    public static void register(AssetDesc entry) {
        if (!entries.containsKey(entry.name)) {
            entries.put(entry.name, entry);
        } else
            ActorUtils.logDebug("THE SAME *** ||" + entry.type + " --- " + entries.get(entry.name).type + "|| " + entry.path + " -*- " + entries.get(entry.name).path + " || " + entry.name);
    }

    public static String getPath(String name) {
        // Throws NullPointerException for a name that was never registered, and every getter that
        // goes through here inherits that.
        return entries.get(name).path;
    }

    public static BitmapFont getFont(String name) {
        return manager.get(getPath(name), BitmapFont.class);
    }

    public static Music getMusic(String name) {
        return manager.get(getPath(name), Music.class);
    }

    public static ParticleEffect getParticle(String name) {
        // A new ParticleEffect is built on every call, so callers do not share one instance.
        return new ParticleEffect(manager.get(getPath(name), ParticleEffect.class));
    }

    public static int getProgress() {
        // Manager progress from 0 to 1, scaled to a whole percent and truncated, so 0.996 gives
        // 99.
        return (int) (manager.getProgress() * 100);
    }

    public static Sound getSound(String name) {
        return manager.get(getPath(name), Sound.class);
    }

    /**
     * Set by load and cleared by update after it has run once.
     */
    public static Runnable onLoaded;

    public static TextureRegion getRegion(String name) {
        AssetDesc assetDesc = entries.get(name);
        // Packed images are looked up by name in atlas/<packName>.atlas; an unpacked entry is
        // loaded as its own texture instead.
        if (assetDesc.packName != null)
            return manager.get("atlas/" + assetDesc.packName + ".atlas", TextureAtlas.class).findRegion(name);
        Texture texture = manager.get(assetDesc.path, Texture.class);
        ActorUtils.applyLinearFilter(texture);
        return new TextureRegion(texture);
    }

    public static void queueAll() {
        AssetListBuilder builder = new AssetListBuilder();
        for (AssetType type : AssetType.values()) {
            // This local variable shadows the static entries map for the rest of the loop.
            Array<AssetDesc> entries = builder.entriesByType.get(type);
            if (entries != null)
                for (AssetDesc assetDesc : entries) {
                    loadEntry(assetDesc.type, assetDesc);
                }
        }
    }

    public static void load(Runnable onLoaded) {
        // Only queues loads, so nothing is usable until update reports completion; onLoaded is
        // stored after queueing.
        GameConfig.load();
        app.codec.DataCodec.setupFolders(true, manager, new String[]{"texture", "atlas", "preload", "font", "particle", GameConfig.configDir});
        queueAll();
        AssetCache.onLoaded = onLoaded;
    }

    /**
     * Falls back to the entry's own path when there is no pack or the atlas lookup yields a region without split data.
     */
    public static NinePatch getNinePatch(String name) {
        AssetDesc assetDesc = entries.get(name);
        if (assetDesc.packName != null) {
            TextureAtlas atlas = manager.get("atlas/" + assetDesc.packName + ".atlas", TextureAtlas.class);
            if (atlas.findRegion(name).findValue("split") != null)
                return atlas.createPatch(name);
        }
        return new NinePatch(manager.get(assetDesc.path, Texture.class));
    }

    /**
     * Queues one entry according to its type and always registers it afterwards. This happens even
     * when nothing was queued, as for a Texture with a null path or for audio under WebGL, which
     * goes through H5 instead.
     */
    public static void loadEntry(AssetType type, AssetDesc entry) {
        switch (type) {
            case Atlas:
                manager.load(entry.path, TextureAtlas.class);
                break;
            case Texture:
                if (entry.path != null)
                    manager.load(entry.path, Texture.class);
                break;
            case Font:
                BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
                params.minFilter = Texture.TextureFilter.Linear;
                params.magFilter = Texture.TextureFilter.Linear;
                manager.load(entry.path, BitmapFont.class, params);
                break;
            case ParticleAtlas:
                ParticleEffectLoader.ParticleEffectParameter params2 = new ParticleEffectLoader.ParticleEffectParameter();
                // Particle effects of this type take their images from the shared particle atlas
                // file.
                params2.atlasFile = "particle/atlas/particle.atlas";
                manager.load(entry.path, ParticleEffect.class, params2);
                break;
            case ParticleNoAtlas:
                manager.load(entry.path, ParticleEffect.class);
                break;
            case Sound:
                if (ActorUtils.isWebGL())
                    H5.loadSound_H5(entry.path);
                else
                    manager.load(entry.path, Sound.class);
                break;
            case Music:
                if (ActorUtils.isWebGL())
                    H5.loadSound_H5(entry.path);
                else
                    manager.load(entry.path, Music.class);
                break;
        }
        register(entry);
    }


    public static void update() {
        // When onLoaded is null the manager is not advanced at all; manager.update returns true
        // only once every queued asset is finished.
        if (onLoaded != null && manager.update()) {
            onLoaded.run();
            // Cleared after running, so later update calls do not repeat the callback.
            onLoaded = null;
        }
    }
}
