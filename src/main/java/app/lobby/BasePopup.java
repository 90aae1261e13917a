/*
 * A Popup with a null title and a static instance field.
 */
package app.lobby;

import app.popup.Popup;

public class BasePopup extends Popup {

    public static BasePopup instance;

    protected BasePopup() {
        super(null);
    }
}
