/*
 * Shows a titled message with one or two choice buttons; each button closes the popup with
 * animation and then runs its task if it is non-null. The constructors without isTranslate
 * translate the message. The six-argument one also runs onRed when the X button closes it.
 */
package app.popup;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;

import app.core.Dialog;
import app.core.Localization;
import app.core.WidgetFactory;

public class ConfirmPopup extends Popup {

    public static String redStyle="btRed";
    public static String greenStyle="btGreen";

    public ConfirmPopup(boolean isTranslate, String header, String text, String red, String green, Runnable onRed, Runnable onGreen, Runnable onClose) {
        super(header, onClose);
        addMessage(text, isTranslate);
        // Red sits 130 left of the dialog centre and green 130 right of it.
        addChoiceButton(red, redStyle, -130, onRed);
        addChoiceButton(green, greenStyle, 130,onGreen);
    }

    public final void addChoiceButton(String key, String style, float dx, Runnable task) {
        // Button labels are always translated, whatever isTranslate says; the buttons sit 20 above
        // the panel's bottom edge.
        WidgetFactory.createClickableBanner(Localization.translate(key), style, Dialog.width / 2 + dx, panel.getY(Align.bottom) + 20, Align.bottom, 1.2F,1.1f, content, () -> {
            closeAnimated();
            if (task != null) task.run();
        });
    }

    public final void addMessage(String text, boolean isTranslate) {
        WidgetFactory.createLabelAligned(isTranslate ? Localization.translate(text) : text,Align.center, Color.WHITE, 1.3F, panel.getX(Align.center), panel.getY(Align.center) + 20, Align.center, panel.getWidth() - 40, 250F, content);
    }

    public ConfirmPopup(boolean isTranslate, String header, String text, String green, Runnable onGreen) {
        // onGreen doubles as the close action, so the X button and the single green button run the
        // same task.
        super(header, onGreen);
        addMessage(text, isTranslate);
        addChoiceButton(green, greenStyle, 0, onGreen);
    }

    public ConfirmPopup(String header, String text, String red, String green, Runnable onRed, Runnable onGreen) {
        this(true,header, text, red, green, onRed, onGreen, onRed);
    }
    public ConfirmPopup(String header, String text, String red, String green, Runnable onRed, Runnable onGreen, Runnable onClose) {
        this(true,header, text, red, green, onRed, onGreen, onClose);
    }

    public ConfirmPopup(String header, String text, String green, Runnable onGreen) {
        this(true,header, text,green, onGreen);
    }
}
