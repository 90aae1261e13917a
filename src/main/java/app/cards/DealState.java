package app.cards;

import com.badlogic.gdx.utils.Array;

import app.core.ActorUtils;
import app.core2.GameConfig;
import app.core2.NameTables;
import app.core2.PlayerData;
import app.lobby.BetSettings;

public class DealState {

	public static Array<String> avatarPool = new Array<>();
	public static Array<String> namePool = new Array<>();

	public int delta;
	public int winnings;
	public long money;
	public String avatar;
	public String name;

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
	public static long randomMoney() {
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
		if (avatarPool.size < BetSettings.playerCount - 1) {
			avatarPool.clear();
			avatarPool.addAll(NameTables.AVATAR_NAMES);
		}
		if (avatarPool.contains(PlayerData.avatar, false)) {
			avatarPool.removeValue(PlayerData.avatar, false);
		}
		avatarPool.shuffle();

		if (namePool.size < BetSettings.playerCount - 1) {
			namePool.clear();
			namePool.addAll(NameTables.FIRST_NAMES);
		}
		namePool.shuffle();
	}

	public void deal() {
		setProfile(randomMoney(), drawRandom(namePool), drawRandom(avatarPool));
	}

	public void setProfile(long money, String name, String avatar) {
		this.money = money;
		this.name = name;
		this.avatar = avatar;
	}

	/**
	 * Removes the given name and avatar, so later random draws cannot deal them again.
	 */
	public void dealNamed(String name, String avatar) {
		setProfile(randomMoney(), name, avatar);
		namePool.removeValue(name, false);
		avatarPool.removeValue(avatar, false);
	}
}
