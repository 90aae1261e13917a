/*
 * Holds one card's two comparable values: a plain value and a value used in Color melds. Meld code
 * reads and writes whichever one the meld type selects. On the plain value, 13 marks a wild and 14
 * marks a skip. A wild that was given a natural value can be reset with resolveWild.
 */
package app.cards;

public class CardInfo {
   
	public enum CardKind{Blue, Green, Red, Yellow, Wild, Skip}
	
	/**
	 * Used by every meld type except Color. It equals 13 for a wild and 14 for a skip, and becomes
	 * the chosen number while a wild sits in a meld.
	 */
	public int plainValue;  
	/**
	 * Read and written in place of plainValue when the meld type is Color.
	 */
	public int colorValue;  
	/**
	 * Fixed at construction, so it stays true after setValue gives a wild a natural number. In
	 * HitTest a wild set to 2 has isWild() false but wildCard true.
	 */
	public boolean wildCard;
	public String label;
	
	/**
	 * wildCard is computed from plainValue, so it must be set after plainValue is assigned.
	 */
	public CardInfo(int value, int altValue) {
		plainValue = value;
		colorValue = altValue;
		wildCard = isWild();
	}
	
	
	/**
	 * Wild scores 13 and every other kind scores 14, so wildScore() is 13 and skipScore() is 14.
	 */
	public static int scoreOf(CardKind kind) {
		return kind == CardKind.Wild ? 13 : 14;
	}

	public static int skipScore() {
		return scoreOf(CardKind.Skip);
	}

	public static int wildScore() {
		return scoreOf(CardKind.Wild);
	}
	

	
	/**
	 * Only Meld.MeldType.Color reads colorValue; every other type reads plainValue.
	 */
	public int valueFor(Meld meld) {
		boolean useColor = meld.type == Meld.MeldType.Color;
		return pickValue(useColor);
	}
	
	
	public int pickValue(boolean viaColor) {
		if (viaColor) return colorValue;
		return plainValue;
	}
	

	/**
	 * Compares against the current plainValue, so it reflects any value set later.
	 */
	public boolean isSkip() {
		return plainValue == CardInfo.skipScore();
	}
	
	/**
	 * Turns false as soon as a wild is given a natural number, while wildCard keeps the original
	 * fact.
	 */
	public boolean isWild() {
		return plainValue == CardInfo.wildScore();
	}
	
	/**
	 * Puts plainValue back to 13, but only for cards that were wild when they were constructed.
	 */
	public void resolveWild() {
		if (wildCard) {
			plainValue = CardInfo.wildScore();
		}
	}
	
	
	/**
	 * Mirrors valueFor: a Color meld writes colorValue, and any other type writes plainValue.
	 */
	public void setValueFor(Meld meld, int val) {
		boolean useColor = meld.type == Meld.MeldType.Color;
		setValue(useColor, val);
	}
	
	public void setValue(boolean colorFlag, int v) {
		if (colorFlag) {
			colorValue = v;
		} else {
			plainValue = v;
		}
	}

	
	

}
