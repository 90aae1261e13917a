/*
 * A Dialog subclass that lays out a panel image 50 above the dialog centre, a close button at the
 * panel's top-right and a translated title at its top. Constructors without a panel name use
 * "popup". The close button closes with animation and then runs onClose if it is non-null.
 */
package app.popup;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;

import app.core.ActionUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.WidgetFactory;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Popup extends Dialog {
    public Image panel;

    public Popup(boolean closeOnExit,String name,String title) {
        // Only this constructor passes a background name to Dialog; the others use its no-argument
        // constructor.
        super("bgStart");
        buildPopup(name, title, 0f, null);
    }

    public final void buildPopup(String namePanel,String title, float titleDy, Runnable onClose) {
        panel = WidgetFactory.createImageFromNameAuto(namePanel, width / 2, height / 2 + 50, Align.center, content);

        Image btnExit = WidgetFactory.createImageFromNameAuto("btX", panel.getX(Align.right)-5, panel.getY(Align.top)-5, Align.topRight, content);
        ActionUtils.addPopWithAction(btnExit, () -> {
            closeAnimated();
            if (onClose != null) onClose.run();
        });

        // The title box spans the panel width, is 120 high, and hangs from the panel top plus
        // titleDy.
        WidgetFactory.createLabel(Localization.translate(title), Color.WHITE, 1.7F, panel.getX(Align.center), panel.getY(Align.top) + titleDy, Align.top, panel.getWidth(), 120F, content);
    }

    public Popup(String name, String title, float dyLabel) {
        buildPopup(name, title, dyLabel, null);
    }

    public Popup(String name,String title) {
        buildPopup(name, title, 0f, null);
    }
    public Popup(String title,Runnable onClose) {
        buildPopup("popup", title, 0f, onClose);
    }

    public Popup(String title) {
        buildPopup("popup", title, 0f, null);
    }
}
