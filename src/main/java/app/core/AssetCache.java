package app.core;

import com.badlogic.gdx.utils.Array;

import d.a.a.o.e_2;
import d.a.a.o.g.i_2;
import d.a.a.p.a;
import d.a.a.s.s.b_2;
import d.a.a.s.s.f_2;
import d.a.a.s.s.l_2;
import d.a.a.s.s.m_2;

import gameGDX.H5;

import app.core2.GameConfig;
import core.assets.AssetDesc;
import core.assets.AssetDesc.AssetType;
import core.assets.AssetListBuilder;

import java.util.HashMap;

/**
 * Static registry keyed by asset name; a name maps to one entry across all asset types.
 */
public class AssetCache {

    public static e_2 manager = new e_2();
    public static HashMap<String, AssetDesc> entries = new HashMap<>();

    /**
     * The first entry for a name wins. A later one with the same name is only logged, so no getter
     * ever returns its path.
     */
    public static void register(AssetDesc entry) {
        if (!entries.containsKey(entry.name)) {
            entries.put(entry.name, entry);
        } else
            ActorUtils.logDebug("THE SAME *** ||" + entry.type + " --- " + entries.get(entry.name).type + "|| " + entry.path + " -*- " + entries.get(entry.name).path + " || " + entry.name);
    }

    /**
     * An unregistered name makes entries.get return null, and this throws NullPointerException.
     */
    public static String getPath(String name) {
        return entries.get(name).path;
    }

    public static b_2 getFont(String name) {
        return manager.s(getPath(name), b_2.class);
    }

    public static a getMusic(String name) {
        return manager.s(getPath(name), a.class);
    }

    public static f_2 getParticle(String name) {
        // A new f_2 is built on every call, so callers do not share one instance.
        return new f_2(manager.s(getPath(name), f_2.class));
    }

    /**
     * Scaled by 100 and truncated toward zero, e.g. 0.457 gives 45.
     */
    public static int getProgress() {
        return (int) (manager.L() * 100);
    }

    public static d.a.a.p.b_2 getSound(String name) {
        return manager.s(getPath(name), d.a.a.p.b_2.class);
    }

    public static Runnable onLoaded;

    /**
     * Entries with a pack name resolve in "atlas/<packName>.atlas"; others use their own path. An
     * unregistered name throws NullPointerException.
     */
    public static m_2 getRegion(String name) {
        AssetDesc assetDesc = entries.get(name);
        if (assetDesc.packName != null)
            return manager.s("atlas/" + assetDesc.packName + ".atlas", l_2.class).k(name);
        d.a.a.s.m_2 texture = manager.s(assetDesc.path, d.a.a.s.m_2.class);
        ActorUtils.checkTexture(texture);
        return new m_2(texture);
    }

    /**
     * Types go in enum declaration order. Constructing the builder may first rebuild the list on
     * desktop.
     */
    public static void queueAll() {
        AssetListBuilder builder = new AssetListBuilder();
        for (AssetType type : AssetType.values()) {
            Array<AssetDesc> entries = builder.entriesByType.get(type);
            if (entries != null)
                for (AssetDesc assetDesc : entries) {
                    loadEntry(assetDesc.type, assetDesc);
                }
        }
    }

    /**
     * GameConfig loads first because its configDir is passed in the next call. onLoaded is stored
     * only after everything is queued.
     */
    public static void load(Runnable onLoaded) {
        GameConfig.load();
        d.b.b_2.c(true, manager, new String[]{"texture", "atlas", "preload", "font", "particle", GameConfig.configDir});
        queueAll();
        AssetCache.onLoaded = onLoaded;
    }

    /**
     * Falls back to the entry's own path when there is no pack or the atlas lookup yields a null
     * r.
     */
    public static d.a.a.s.s.e_2 getSprite(String name) {
        AssetDesc assetDesc = entries.get(name);
        if (assetDesc.packName != null) {
            l_2 atlas = manager.s("atlas/" + assetDesc.packName + ".atlas", l_2.class);
            if (atlas.k(name).r != null)
                return atlas.h(name);
        }
        return new d.a.a.s.s.e_2(manager.s(assetDesc.path, d.a.a.s.m_2.class));
    }

    public static void loadEntry(AssetType type, AssetDesc entry) {
        switch (type) {
            case Atlas:
                manager.S(entry.path, l_2.class);
                break;
            // Packed regions carry no path, so they are registered without being queued here.
            case Texture:
                if (entry.path != null)
                    manager.S(entry.path, d.a.a.s.m_2.class);
                break;
            case Font:
                d.a.a.o.g.c_2.a params = new d.a.a.o.g.c_2.a();
                params.d_5 = d.a.a.s.m_2.b_2.Linear;
                params.e = d.a.a.s.m_2.b_2.Linear;
                manager.T(entry.path, b_2.class, params);
                break;
            case ParticleAtlas:
                i_2.a params2 = new i_2.a();
                params2.b = "particle/atlas/particle.atlas";
                manager.T(entry.path, f_2.class, params2);
                break;
            case ParticleNoAtlas:
                manager.S(entry.path, f_2.class);
                break;
            // On WebGL, sound and music go through H5 instead of the manager.
            case Sound:
                if (ActorUtils.isWebGL())
                    H5.loadSound_H5(entry.path);
                else
                    manager.S(entry.path, d.a.a.p.b_2.class);
                break;
            case Music:
                if (ActorUtils.isWebGL())
                    H5.loadSound_H5(entry.path);
                else
                    manager.S(entry.path, a.class);
                break;
        }
        // Every type is registered, including entries sent to H5 or skipped for lack of a path.
        register(entry);
    }


    /**
     * Can be called repeatedly. The callback fires once, then is cleared, so later calls do
     * nothing until load sets a new one.
     */
    public static void update() {
        if (onLoaded != null && manager.a0()) {
            onLoaded.run();
            onLoaded = null;
        }
    }
}
