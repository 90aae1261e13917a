/*
 * Checks the player info popup opened from the main menu's btRed image. A name typed through the
 * name box reaches the preferences only when the popup closes. An avatar picked in the picker is
 * saved at once and then shown both in the popup and on the menu. FakeInput answers the text
 * prompt with the typed name.
 */
package app;

import app.core.Prefs;
import app.core2.PlayerData;
import app.promo.popup.InfoPopup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlayerInfoTest extends MenuTestBase {
    private InfoPopup openInfo() {
        click(image(menu.content, "btRed"));
        return top(InfoPopup.class);
    }

    @Test
    void typedNameIsSavedWhenTheInfoPopupCloses() {
        PlayerData.setName("Player");
        InfoPopup info = openInfo();
        FakeInput input = new FakeInput();
        input.typed = "Alice";
        Gdx.input = input;
        // Clicking the box's parent asks for text, which FakeInput answers at once with Alice; the
        // saved name still reads Player until btX closes the popup.
        click(image(info.content, "boxEditName").getParent());
        assertEquals("Player", Prefs.getString("namePlayer", ""));
        click(image(info.content, "btX"));
        assertEquals("Alice", Prefs.getString("namePlayer", ""));
        assertEquals("Alice", menu.nameLabel.getText().toString());
    }

    @Test
    void pickedAvatarIsSavedAndShown() {
        PlayerData.setAvatar("ava(0)");
        InfoPopup info = openInfo();
        click(info.avatarImage);
        InfoPopup.AvatarPicker picker = top(InfoPopup.AvatarPicker.class);
        // The cell is found through the inner actor named ava(7); its parent is what gets clicked.
        Actor cell = descendants(picker.content).select(a -> "ava(7)".equals(a.getName())).iterator().next().getParent();
        click(cell);
        assertEquals("ava(7)", Prefs.getString("avatarPlayer", ""));
        click(image(picker.content, "btX"));
        assertTrue(shows(info.avatarImage, "ava(7)"));
        assertTrue(shows(menu.avatarImage, "ava(7)"));
        // The avatar is set back to ava(0), since the preferences outlast the test.
        PlayerData.setAvatar("ava(0)");
    }
}
