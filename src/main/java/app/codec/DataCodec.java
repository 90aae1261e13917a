/*
 * Answers whether a byte array is encoded, decodes one, and prepares decoding for asset folders on
 * an AssetManager. isEncoded returns false for every input, so a caller that checks it first never
 * reaches decode, which always throws.
 */
package app.codec;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Stand-in for the codec of hidden game data. It decodes nothing: every file this build ships is
 * plain, so no data is reported as encoded, decoding is refused, and no folder gets a decoder.
 */
public class DataCodec {
    public static boolean isEncoded(byte[] data) {
        return false;
    }

    public static byte[] decode(byte[] data) {
        throw new UnsupportedOperationException("DataCodec stand-in: encoded data is not supported");
    }

    /** Would set up decoding of the given asset folders on the manager; the stand-in sets nothing up. */
    public static void setupFolders(boolean enabled, AssetManager manager, String[] folders) {
    }
}
