/*
 * Holds one meld's tile values, its required size and its type, and checks whether the values form
 * a run, an even or odd run, or a group of equal values. The static checks sort the array passed
 * to them in place, and isSameValue may also overwrite an entry, so the caller's array changes.
 * isValid picks the check by type, validate stores the result in complete, and addExtras lists
 * values that could extend the meld.
 */
package app.cards;

import com.badlogic.gdx.utils.Array;

public class Meld {
	public int requiredSize;
	public boolean complete;
	public Array<Integer> tiles = new Array<>();
	public Array<Integer> extras = new Array<>();
	public MeldType type;

	public static int phaseCount = 10;

	public static boolean hasSize(final Array<Integer> tiles, final int required) {
		return tiles.size == required;
	}

	/**
	 * Sorts ascending, then requires each value to be one more than the one before: 3,4,5 passes,
	 * while 3,5,6 fails because 3 is not 5-1. An array made only of the wild value passes.
	 */
	public static boolean isRun(final Array<Integer> tiles, final int required) {
		if (!hasSize(tiles, required)) return false;
		tiles.sort();
		boolean allWild = true;
		for (Integer x : tiles) {
			if (x != CardInfo.wildScore()) {
				allWild = false;
				break;
			}
		}
		if (allWild) return true;
		int current = tiles.first();
		for (int i=1; i < required; ++i) {
			if (current != tiles.get(i) - 1) return false;
			current = tiles.get(i);
		}
		return true;
	}

	/**
	 * Works like isRun but with steps of two, and the lowest value must be even for Even and odd
	 * for any other type: 3,5,7 passes as Odd and fails as Even.
	 */
	public static boolean isEvenOrOddRun(final Array<Integer> tiles, final int required, MeldType type) {
		if (!hasSize(tiles, required)) return false;
		tiles.sort();
		boolean allWild = true;
		for (Integer x : tiles) {
			if (x != CardInfo.wildScore()) {
				allWild = false;
				break;
			}
		}
		if (allWild) return true;
		int current = tiles.first();
		if (type == MeldType.Even) {
			if ((current % 2) != 0) return false;
		} else {
			if ((current % 2) == 0) return false;
		}
		for (int i=1; i < required; ++i) {
			if (current != tiles.get(i)-2) return false;
			current = tiles.get(i);
		}
		return true;
	}

	/**
	 * When the wild value is present, the largest entry is replaced by the smallest before the
	 * smallest and largest are compared. Without a wild value, 7,7,7 passes and 7,7,8 fails.
	 */
	public static boolean isSameValue(final Array<Integer> tiles, final int required) {
		if (!hasSize(tiles, required)) return false;
		tiles.sort();
		if (tiles.contains(CardInfo.wildScore(), true)) {
			tiles.set(tiles.size - 1, tiles.first());
			tiles.sort();
		}
		return tiles.first() == tiles.peek();
	}

	/**
	 * Appends only a batch of exactly the required size, and only while the meld is not yet full.
	 */
	public void fillFrom(final Array<Integer> tiles) {
		if (tiles.size == requiredSize && this.tiles.size < requiredSize) {
			this.tiles.addAll(tiles);
		}
	}

	public void addCard(final CardInfo card) {
		tiles.add(card.pickValue(type == MeldType.Color));
	}

	/**
	 * Color and Set keep one extra, the group's non-wild value. Sequences keep up to two: one step
	 * below the lowest value and one step above the highest, limited to 1..12. So run 4,5,6 gives
	 * 3 and 7, and even run 4,6,8 gives 2 and 10.
	 */
	public void addExtras() {
		if (type == Meld.MeldType.Color || type == Meld.MeldType.Set) {
			if (extras.size == 1) return;
			int value = tiles.first();
			if (value == CardInfo.wildScore()) {
				for (int j : tiles) {
					if (j != value) {
						value = j;
					}
				}
			}
			if (!extras.contains(value, true)) {
				extras.add(value);
			}
		} else if (type == Meld.MeldType.Run) {
			if (extras.size == 2) return;
			int addLeft = tiles.first() - 1;
			int addRight = tiles.peek() + 1;
			if (!extras.contains(addLeft, true) && addLeft >= 1) {
				extras.add(addLeft);
			}
			if (!extras.contains(addRight, true) && addRight <= 12) {
				extras.add(addRight);
			}
		} else if (type == Meld.MeldType.Even || type == Meld.MeldType.Odd) {
			if (extras.size == 2) return;
			int addLeft = tiles.first() - 2;
			int addRight = tiles.peek() + 2;
			if (!extras.contains(addLeft, true) && addLeft >= 1) {
				extras.add(addLeft);
			}
			if (!extras.contains(addRight, true) && addRight <= 12) {
				extras.add(addRight);
			}
		}
	}

	public boolean checkSize() {
		boolean ok = tiles.size == requiredSize;
		complete = ok;
		return ok;
	}

	public final boolean isValid(final Array<Integer> tiles) {
		boolean allWild;
		if (complete) { // a completed meld made only of wild cards stays valid
			allWild = true;
			for (int tile : tiles) {
				if (tile != CardInfo.wildScore()) {
					allWild = false;
					break;
				}
			}
			if (allWild) return true;
		}
		if (type == Meld.MeldType.Run) {
			return isRun(tiles, requiredSize);
		} else if (type == Meld.MeldType.Even || type == Meld.MeldType.Odd) {
			return isEvenOrOddRun(tiles, requiredSize, type);
		}
		return isSameValue(tiles, requiredSize);
	}

	public boolean validate() {
		// Amounts to complete = (size equals requiredSize) and isValid.
		if (tiles.size >= requiredSize && tiles.size <= requiredSize) {
			if (tiles.size == requiredSize) {
				return (complete = isValid(tiles));
			}
		} else {
			return (complete=false);
		}
		return (complete=false);
	}

	public boolean isSequenceType() {
		return type == MeldType.Run || type == MeldType.Even || type == MeldType.Odd;
	}

	public void removeTile(int value) {
		if (tiles.contains(value, true)) {
			tiles.removeValue(value, true);
		}
	}

	public void reset() {
		tiles.clear();
		extras.clear();
		complete = false;
	}

	/**
	 * valueOf throws IllegalArgumentException unless name exactly matches a MeldType constant.
	 */
	public void setup(int size, String name) {
		requiredSize = size;
		type = MeldType.valueOf(name);
	}

	public void sortTiles() {
		tiles.sort();
	}

	public enum MeldType{Run, Set, Color, Even, Odd}

}
