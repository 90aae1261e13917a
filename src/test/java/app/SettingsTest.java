/*
 * Drives the settings screen reached from the menu's "btSetting" image. It checks that the music
 * and sound buttons flip their stored booleans and swap the button's icon. It also checks that
 * choosing a language on the language screen stores its suffix, changes translations and relabels
 * a label that is already on screen. Both tests share the Prefs store, so the toggle test sets its
 * keys first and the language test ends back on English.
 */
package app;

import app.core.Localization;
import app.core.Prefs;
import app.ui.LanguageScreen;
import app.ui.SettingScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SettingsTest extends MenuTestBase {
    /**
     * Every test opens settings this way: it clicks the image in the menu's content and returns
     * the SettingScreen that top finds.
     */
    private SettingScreen openSettings() {
        click(image(menu.content, "btSetting"));
        return top(SettingScreen.class);
    }

    @Test
    void musicAndSoundTogglesPersistAndSwitchTheIcon() {
        // Both flags start false, so the first click on each button must turn it on.
        Prefs.putBoolean("music", false);
        Prefs.putBoolean("sound", false);
        SettingScreen settings = openSettings();
        Group music = button(settings.content, "Music");
        click(music);
        assertTrue(Prefs.getBoolean("music", false));
        // Child 2 of the button is its icon: with music on it must show "audioOff", and after the
        // second click "audioOn".
        assertTrue(shows((Image) music.getChild(2), "audioOff"));
        click(music);
        assertFalse(Prefs.getBoolean("music", true));
        assertTrue(shows((Image) music.getChild(2), "audioOn"));
        click(button(settings.content, "Sound"));
        assertTrue(Prefs.getBoolean("sound", false));
        // Sound was switched on above and is put back to false so later tests start from the same
        // stored state.
        Prefs.putBoolean("sound", false);
    }

    @Test
    void choosingALanguageTranslatesAndRelabels() {
        SettingScreen settings = openSettings();
        // The label is fetched before any language change, so the checks below prove that this
        // same label object is relabelled in place.
        Label musicLabel = (Label) button(settings.content, "Music").getChild(1);
        click(button(settings.content, "Language"));
        click(button(top(LanguageScreen.class).content, "Vietnamese"));
        // The language is stored under "keyLanguage" as a suffix, "_vi" here and "_en" for
        // English.
        assertEquals("_vi", Prefs.getString("keyLanguage", ""));
        assertEquals("Đồng ý", Localization.translate("OK"));
        assertEquals("Nhạc nền", musicLabel.getText().toString());

        GameHarness.play(1);
        // The same settings screen and label from before are reused, so switching back must
        // relabel them too.
        click(button(settings.content, "Language"));
        click(button(top(LanguageScreen.class).content, "English"));
        assertEquals("_en", Prefs.getString("keyLanguage", ""));
        assertEquals("OK", Localization.translate("OK"));
        assertEquals("Music", musicLabel.getText().toString());
    }
}
