package app.promo.popup;

import app.core.Platform;

import app.core.ActorUtils;
import app.core.Prefs;

import app.popup.ConfirmPopup;

public class RateGamePopup extends ConfirmPopup 
{
	/**
	 * Read from the num_Rate config when the class loads, default 1, so with the default the first
	 * check already shows the popup.
	 */
	public static int rateThreshold;
    public static int rateCount;

    static
    {
        rateThreshold = Platform.instance.getConfigInt("num_Rate", 1);
    }


    public RateGamePopup() 
    {
        super("RATE GAME",
                "If you like this game, please leave a review, and rate us! Thank you!",
                "Ignore",
                "Rate",
                null,
                () -> Platform.instance.rateApp());
    }
    
    public static void checkAndShow()
    {
        if (!Prefs.getBoolean("isRate", true)) return;
        
        // Kept only in memory; it keeps growing past the threshold, so every later check shows the
        // popup again until isRate is cleared.
        rateCount++;
        if (rateCount >= rateThreshold)
            ActorUtils.runAfterDelay(2f, () -> new RateGamePopup());
        
        Platform.instance.logEvent("Rate");
    }
    
	@Override
	public void closeAnimated() {
		// Once cleared, isRate makes checkAndShow return at once.
		Prefs.putBoolean("isRate", false);
		super.closeAnimated();
	}
}
