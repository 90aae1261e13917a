package app.popup;

import d.a.a.s.b_2;

import app.core.ActionUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.WidgetFactory;

public class Popup extends Dialog {
    public d.a.a.w.a.k.d_2 panel;

    /**
     * Only this constructor passes "bgStart" to Dialog. The others use Dialog's no-argument
     * constructor.
     */
    public Popup(boolean closeOnExit,String name,String title) {
        super("bgStart");
        buildPopup(name, title, 0f, null);
    }

    /**
     * Builds the panel 50 above screen centre, an exit button at its corner and the title. onClose
     * runs only from the exit button, after closeAnimated.
     */
    public final void buildPopup(String namePanel,String title, float titleDy, Runnable onClose) {
        // panel must be set here, because subclasses position their widgets from panel as soon as
        // super returns.
        panel = WidgetFactory.createImageFromNameAuto(namePanel, width / 2, height / 2 + 50, 1, content);

        d.a.a.w.a.k.d_2 btnExit = WidgetFactory.createImageFromNameAuto("btX", panel.K(16)-5, panel.M(2)-5, 18, content);
        ActionUtils.addPopWithAction(btnExit, () -> {
            closeAnimated();
            if (onClose != null) onClose.run();
        });

        WidgetFactory.createTextButtonNoStyle(Localization.translate(title), b_2.e, 1.7F, panel.K(1), panel.M(2) + titleDy, 2, panel.I(), 120F, content);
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
