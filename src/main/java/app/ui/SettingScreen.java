/*
 * Settings dialog with music and sound toggles, a rules button, and menu navigation, laid out as a
 * vertical table of banners. showResume marks the in-game version: Language is hidden, Menu opens
 * PauseDialog instead of closing, and a green Continue button closes the dialog. The static
 * instance points at the most recently built screen.
 */
package app.ui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.SoundManager;
import app.core.WidgetFactory;

import app.core.Platform;

import app.popup.task.PauseDialog;

import app.promo.popup.GuideScreen;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

public class SettingScreen extends Dialog{
    public static String title = "Setting";
    public static  SettingScreen instance;
    public static String greenStyle = "btGreen", redStyle = "btRed";
    public static float buttonScaleX = 2.0f, buttonScaleY = 1.2f;

    public Table table;

    public SettingScreen(boolean showResume) {
        instance = this;
        table = WidgetFactory.createTableNoName(width/2,height/2+50, Align.center, width, height-100, content);

        // Toggle banners show the current state image taken from SoundManager for each setting.
        addToggle("Music", SoundManager.SoundSetting.music);
        addToggle("Sound", SoundManager.SoundSetting.sound);
        addButton("Game Rules", redStyle, ()-> GuideScreen.showGuide());
        // Language is only offered outside gameplay.
        if(!showResume){
            addButton("Language", redStyle, ()-> LanguageScreen.show());
        }

        addButton("Menu", redStyle, ()->
        {
            // In game, Menu opens the pause dialog without closing this one.
            if(showResume){
                PauseDialog.show();
            }
            else {
                closeAnimated();
            }
        });

        if(showResume) {
            addButton("Continue", greenStyle, ()->closeAnimated());
        }
    }

    public static void show(boolean showResume) {
        new SettingScreen(showResume);
        Platform.instance.logEvent(title);
    }
    public final void addRow(Actor row){
        Cell cell = table.add(row);
        cell.space(20);
        cell.row();
    }


    public final Group addButton(String text, String style, Runnable onClick) {

        Group banner = WidgetFactory.createClickableBanner(text, style, 0, 0,Align.center, buttonScaleX, buttonScaleY,null, onClick);
        // Button text is bound for translation under the "Setting" title, unlike the language
        // screen's language buttons.
        Localization.bindTranslation(ActorUtils.getSecondChild(banner), text, title);
        addRow(banner);
        return banner;
    }


    public final Group addToggle(String text, SoundManager.SoundSetting type) {

        // No click handler is passed here; it is attached below, once toggleImg exists, because
        // the toggle action needs that image.
        Group banner = WidgetFactory.createClickableBanner(text, redStyle, 0, 0,Align.center, buttonScaleX, buttonScaleY, null,  null);
        Localization.bindTranslation(ActorUtils.getSecondChild(banner), text, title);
        // The state image sits 15 px inside the right edge of the banner's first child and is
        // vertically centred on it.
        Image toggleImg = WidgetFactory.createImageFromNameAuto(SoundManager.getToggleLabel(type), banner.getChild(0).getX(Align.right)-15, banner.getChild(0).getY(Align.center), Align.right, banner);
        addRow(banner);
        // Tapping the banner pops it and toggles the setting, which updates toggleImg.
        ActionUtils.addPopWithAction(banner, ()-> SoundManager.toggleSound(toggleImg,type));

        return banner;
    }


}
