/*
 * Opens an informational popup with a single OK button and no callback, and logs a "CommingSoon"
 * event.
 */
package app.ui;

import app.core.Platform;

import app.popup.ConfirmPopup;

public class ComingSoonDialog extends ConfirmPopup {

    public ComingSoonDialog() {
        super("MODE ONLINE", "This feature will update soon", "OK", null);
    }


    public static void show() {
        new ComingSoonDialog();
        Platform.instance.logEvent("CommingSoon");
    }
}
