/*
 * Loads the game's tunable numbers from a JSON list of [keyName, value] pairs and copies them into
 * static fields that the rest of the game reads. On desktop, load first rewrites the local config
 * file from the defaults table and then reads it back, so that copy always matches defaults; other
 * platforms read the bundled file. Bytes may be decoded by DataCodec before parsing. Each lookup
 * finds an entry by the position of its ConfigKey, not by its name, and falls back to the matching
 * defaults string when the entry is missing or unreadable. The fields stay zero or null until load
 * has run.
 */
package app.core2;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import app.codec.DataCodec;

import app.core.ActorUtils;
import app.core.JsonUtils;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;

public class GameConfig {
    public static JsonValue config;
    public static String configDir = "data/config/";
    /**
     * Indexed by ConfigKey ordinal, so it must keep the same order as the enum and have at least
     * one entry per key, or the desktop rewrite loop throws. The last three entries are
     * comma-separated lists for the array keys.
     */
    public static String[] defaults = {"0","1000","5","10","1000","1000000","1","120","10000",
            "500,600,700,2000,3000,10000,50000",
            "500,1000,10000,2000,3000,50000,5000,100000",
            "25,100,600,5000,60000,1000000"
    };


    /**
     * Zero until loadValues runs, because Java gives static ints a default of 0.
     */
    public static int  moneyMin, moneyDefault, cardNormal, cardSpecial, donate, donateVideo, spin, minutes, freeCoin;
    public static int[] bonusDailyLogin;
    public static int[] bonusLuckySpin;
    public static int[] betting;


    public static void loadValues() {
        moneyMin = getInt(ConfigKey.MONEY_MIN);
        moneyDefault = getInt(ConfigKey.MONEY_DEFAULT);
        cardNormal = getInt(ConfigKey.MONEY_CARDNORMAL);
        cardSpecial = getInt(ConfigKey.MONEY_CARDSPECIAL);
        donate = getInt(ConfigKey.MONEY_DONATE);
        donateVideo = getInt(ConfigKey.MONEY_DONATEVIDEO);
        spin = getInt(ConfigKey.SPIN);
        minutes = getInt(ConfigKey.MINUTES);
        freeCoin = getInt(ConfigKey.FREECOIN);
        bonusDailyLogin = getIntArray(ConfigKey.BONUS_DAILYLOGIN);
        bonusLuckySpin = getIntArray(ConfigKey.BONUS_LUCKYSPIN);
        betting = getIntArray(ConfigKey.BETTING);

    }

    public static void load() {

        // Desktop uses a local, writable file so that it can be rewritten below; other platforms
        // read the packaged internal file.
        FileHandle handle = openFile(ActorUtils.isDesktop(), configDir+"config.txt");
        if (ActorUtils.isDesktop()) {
            // rewrite the config file from the default values
            JsonValue array = new JsonValue(JsonValue.ValueType.array);
            // Produces entries such as ["MONEY_MIN","0"], storing every value as a string; getInt
            // later parses those strings.
            for (int i = 0; i < ConfigKey.values().length; i++) {
                JsonValue block = new JsonValue(JsonValue.ValueType.array);
                block.addChild(new JsonValue(ConfigKey.values()[i].name()));
                block.addChild(new JsonValue(defaults[i]));
                array.addChild(block);
            }
            // Passing false overwrites the file instead of appending to it.
            handle.writeString(array.toJson(JsonWriter.OutputType.json), false);

        }

        byte[] bytes = handle.readBytes();
        // Plain JSON is passed through unchanged; only bytes that DataCodec recognises are
        // decoded.
        if(DataCodec.isEncoded(bytes)) bytes = DataCodec.decode(bytes);

        // new String(bytes) uses the platform default charset.
        config = JsonUtils.parseJsonString(new String(bytes));
        loadValues();

    }

    public static FileHandle openFile(boolean isLocal, String name) {
        return isLocal ? Gdx.files.local(name) : Gdx.files.internal(name);
    }


    /**
     * If getValue returns null, or the value is not numeric, asInt throws and the default for that
     * key is returned instead.
     */
    public static int getInt(ConfigKey key) {
        try {
            return getValue(key).asInt();
        } catch (Exception e) {
            return getDefaultInt(key);
        }
    }

    public static JsonValue getValue(ConfigKey key) {

        try {
            // Looks up the entry at the enum's ordinal and takes its second element, so reordering
            // ConfigKey silently shifts which value each key reads.
            return config.get(key.ordinal()).get(1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Example: a stored "25,100,600" becomes {25,100,600}. A null entry throws and falls back to
     * the defaults list.
     */
    public static int[] getIntArray(ConfigKey key) {
        try {
            return parseIntArray(getValue(key).asString());
        } catch (Exception e) {
            return getDefaultIntArray(key);
        }

    }

    /**
     * Returns 0 when the default is not a single integer, for example a comma list.
     */
    public static int getDefaultInt(ConfigKey key) {
        try {
            return Integer.parseInt(defaults[key.ordinal()]);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int[] getDefaultIntArray(ConfigKey key) {
        return parseIntArray(defaults[key.ordinal()]);
    }

    /**
     * A malformed part becomes 0, so "500,,700" gives {500,0,700}. split drops trailing empty
     * parts, so "5," gives {5}.
     */
    public static int[] parseIntArray(String s) {
        String[] parts = s.split(",");
        int[] ints = new int[parts.length];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = parseInt(parts[i]);
        }
        return ints;
    }


    /**
     * Declaration order fixes both the entry position in the config file and the index into
     * defaults.
     */
    public enum ConfigKey {
        MONEY_MIN,
        MONEY_DEFAULT,
        MONEY_CARDNORMAL,
        MONEY_CARDSPECIAL,
        MONEY_DONATE,
        MONEY_DONATEVIDEO,
        SPIN,
        MINUTES,
        FREECOIN,
        BONUS_DAILYLOGIN,
        BONUS_LUCKYSPIN,
        BETTING
    }

}
