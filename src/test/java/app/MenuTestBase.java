/*
 * Shared setup for menu tests. Each test starts the harness game and records the ui layer's
 * children, the MainMenu instance, the language and the input. It then switches to English, opens
 * a fresh main menu and runs half a second of game time. Afterwards every ui actor missing from
 * the record is removed, the recorded globals are put back and both DesktopDispatcher video flags
 * are set to true. The static helpers find actors by walking the whole subtree, matching images by
 * texture and buttons by translated label text, and they call click listeners directly rather than
 * sending input.
 */
package app;

import app.callbacks.DesktopDispatcher;
import app.core.AssetCache;
import app.core.Dialog;
import app.core.GameStage;
import app.core.Localization;
import app.core2.PlayerData;
import app.promo.popup.InfoPopup;
import app.promo.popup.MainMenu;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Menu-side tests start from a fresh main menu on top of whatever the started game shows, and
 * afterwards remove every dialog they added, so the shared game is left as they found it.
 */
abstract class MenuTestBase {
    private Array<Actor> before;
    private MainMenu previousMenu;
    private String previousLanguage;
    private Input previousInput;
    protected MainMenu menu;

    @BeforeEach
    void openMenu() {
        GameHarness.start();
        // A copy is kept because the live children array changes as dialogs open; closeAdded
        // compares against this snapshot by identity.
        before = new Array<>(GameStage.layerGroup(GameStage.Layer.ui).getChildren());
        previousMenu = MainMenu.instance;
        previousLanguage = Localization.language;
        previousInput = Gdx.input;
        Localization.setLanguage(Localization.enSuffix);
        InfoPopup.AvatarPicker.clearInstance();
        MainMenu.show();
        menu = MainMenu.instance;
        // Half a second of game time runs before the test looks at the menu.
        GameHarness.play(0.5f);
    }

    @AfterEach
    void closeAdded() {
        // Loops over a copy because remove() changes the children array during the loop; the
        // identity check keeps actors that were there before the test.
        for (Actor actor : new Array<>(GameStage.layerGroup(GameStage.Layer.ui).getChildren()))
            if (!before.contains(actor, true)) actor.remove();
        MainMenu.instance = previousMenu;
        Localization.changeLanguage(previousLanguage);
        Gdx.input = previousInput;
        DesktopDispatcher.videoReady = true;
        DesktopDispatcher.videoSucceeds = true;
    }

    static void setMoney(long value) {
        // Adds the difference, which may be negative, so the balance ends exactly at value: with
        // 300 held and value 1000, 700 is added.
        PlayerData.addMoney(value - PlayerData.getMoney());
    }

    static <T extends Dialog> T top(Class<T> type) {
        // Fails the test unless the top dialog is of the given type, and returns it already cast.
        return assertInstanceOf(type, Dialog.topDialog());
    }

    /** Fires the actor's own click listeners, as a left-button tap would. */
    static void click(Actor actor) {
        // The event is shaped like a real left-button touchUp, with the actor as both target and
        // listener actor. Only clicked() is called, so the listener's own touchDown and touchUp
        // handling never runs.
        InputEvent event = new InputEvent();
        event.setType(InputEvent.Type.touchUp);
        event.setButton(0);
        event.setTarget(actor);
        event.setListenerActor(actor);
        boolean fired = false;
        // Loops over a copy of the listener list, so a click that adds or removes listeners does
        // not disturb the loop.
        for (EventListener listener : new Array<>(actor.getListeners()))
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(event, 0, 0);
                fired = true;
            }
        // An actor with no ClickListener fails the test, so a click that does nothing cannot pass
        // unnoticed.
        assertTrue(fired, "no click listener on " + actor);
    }

    static boolean shows(Image image, String textureName) {
        Drawable drawable = image.getDrawable();
        // Only region and nine-patch drawables are compared; any other drawable yields null and
        // reads as not showing the texture.
        Texture texture = drawable instanceof TextureRegionDrawable ? ((TextureRegionDrawable) drawable).getRegion().getTexture()
                : drawable instanceof NinePatchDrawable ? ((NinePatchDrawable) drawable).getPatch().getTexture() : null;
        // The comparison is by identity: the image must use the very texture the AssetCache
        // manager holds for that name.
        return texture == AssetCache.manager.get(AssetCache.getPath(textureName), Texture.class);
    }

    /** The first image under root that shows the named texture. */
    static Image image(Group root, String textureName) {
        for (Actor actor : descendants(root))
            if (actor instanceof Image && shows((Image) actor, textureName)) return (Image) actor;
        // fail always throws; its return value only matches the method's type.
        return fail("no image " + textureName);
    }

    /** The group under root holding a label that reads the translation of key. */
    static Group button(Group root, String key) {
        for (Label label : labels(root))
            if (label.getText().toString().equals(Localization.translate(key))) return label.getParent();
        return fail("no button " + key);
    }

    static Array<Label> labels(Group root) {
        Array<Label> labels = new Array<>();
        for (Actor actor : descendants(root))
            if (actor instanceof Label) labels.add((Label) actor);
        return labels;
    }

    static Array<Actor> descendants(Group root) {
        Array<Actor> all = new Array<>();
        // Depth-first and pre-order: a group is listed before its children, which sets the order
        // in which image() and button() find their first match.
        for (Actor child : root.getChildren()) {
            all.add(child);
            if (child instanceof Group) all.addAll(descendants((Group) child));
        }
        return all;
    }

    /** A keyboard stand-in: Escape/Back can read as just pressed, and text input answers at once. */
    static class FakeInput extends MockInput {
        boolean back;
        String typed;

        @Override
        public boolean isKeyJustPressed(int key) {
            // A press is reported only while back is true, and only for Escape or Back.
            return back && (key == Keys.ESCAPE || key == Keys.BACK);
        }

        @Override
        public void getTextInput(TextInputListener listener, String title, String text, String hint) {
            // A null typed value acts as the user cancelling. Otherwise the listener gets the text
            // before getTextInput returns.
            if (typed == null) listener.canceled();
            else listener.input(typed);
        }
    }
}
