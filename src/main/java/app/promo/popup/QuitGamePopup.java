/*
 * Confirmation popup asking whether to quit, with ActorUtils.exit as its only action; show fades
 * it in, logs the event and notifies the platform.
 */
package app.promo.popup;

import app.core.Platform;

import app.core.ActorUtils;

import app.popup.ConfirmPopup;

public class QuitGamePopup extends ConfirmPopup 
{
    public QuitGamePopup()
    {
        super("QUIT GAME",
                "Do you want to quit game?",
                "Yes",
                "No",
                () -> ActorUtils.exit(),
                null,
                null);
    }

    public static void show() 
    {
        new QuitGamePopup().fadeIn();
        Platform.instance.logEvent("Quit");
        Platform.instance.onQuitPopup();
    }
}
