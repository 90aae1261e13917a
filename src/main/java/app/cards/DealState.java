package app.cards;

import com.badlogic.gdx.utils.Array;

import app.core.ActorUtils;
import app.core2.GameConfig;
import app.core2.NameTables;
import app.core2.PlayerData;
import app.lobby.BetSettings;

public class DealState {

	public static Array<String> primaryPool = new Array<>();
	public static Array<String> secondaryPool = new Array<>();

	public int stage;
	public int rounds;
	public long elapsed;
	public String valuePick;
	public String colorPick;

	/**
	 * Removes the drawn value, so the same name cannot be dealt twice before the next refill.
	 */
	public static String drawRandom(Array<String> bag) {
		String chosen = bag.random();
		bag.removeValue(chosen, false);
		return chosen;
	}

	/**
	 * The stake is floored at GameConfig.moneyDefault and then multiplied by a random factor from
	 * 2 up to a cap. The cap is 10 below 100,000,000 and 5 from there up.
	 */
	public static long bonusScore() {
		long stake = PlayerData.getMoney();
		if (stake <= GameConfig.moneyDefault) {
			stake = GameConfig.moneyDefault;
		}
		int cap = stake < 100_000_000L ? 10 : 5;
		return stake * ActorUtils.randomInt(2, cap);
	}

	/**
	 * Each pool is refilled only when it holds fewer entries than opponents (playerCount - 1).
	 * The player's own avatar is then taken out, so a refill cannot bring it back.
	 */
	public static void refillPools() {
		if (primaryPool.size < BetSettings.playerCount - 1) {
			primaryPool.clear();
			primaryPool.addAll(NameTables.AVA_TOKENS);
		}
		if (primaryPool.contains(PlayerData.avatar, false)) {
			primaryPool.removeValue(PlayerData.avatar, false);
		}
		primaryPool.shuffle();

		if (secondaryPool.size < BetSettings.playerCount - 1) {
			secondaryPool.clear();
			secondaryPool.addAll(NameTables.FIRST_NAMES);
		}
		secondaryPool.shuffle();
	}

	public void deal() {
		setPicks(bonusScore(), drawRandom(secondaryPool), drawRandom(primaryPool));
	}

	public void setPicks(long amount, String colorTag, String valueTag) {
		elapsed = amount;
		colorPick = colorTag;
		valuePick = valueTag;
	}

	/**
	 * Removes the given tags, so later random draws cannot deal them again.
	 */
	public void playPicks(String colorTag, String valueTag) {
		long amount = bonusScore();
		setPicks(amount, colorTag, valueTag);
		secondaryPool.removeValue(colorTag, false);
		primaryPool.removeValue(valueTag, false);
	}
}
