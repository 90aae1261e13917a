/*
 * Dialog listing language choices as a vertical column of banners. Choosing a language switches
 * Localization and closes the dialog. A final green Back button only closes it.
 */
package app.ui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.WidgetFactory;

import app.core.Platform;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

public class LanguageScreen extends Dialog{
    public static String title = "Language";
    public static String greenStyle = "btGreen", redStyle = "btRed";
    public static float buttonScaleX = 2.0f, buttonScaleY = 1.2f;

    public Table table;

    public LanguageScreen() {
        // The table is centred 50 px above the dialog middle.
        table = WidgetFactory.createTableNoName(width/2,height/2+50, Align.center, width, height-100, content);
        addButton("Vietnamese", redStyle, ()->{
            Localization.changeLanguage(Localization.viSuffix);
            closeAnimated();
        });
        addButton("English", redStyle, ()->{
            Localization.changeLanguage(Localization.enSuffix);
            closeAnimated();
        });
        // back button
        Group bt = addButton("", greenStyle, ()->closeAnimated());
        Localization.bindTranslation(ActorUtils.getSecondChild(bt),"Back", title);
    }

    public static void show() {
        new LanguageScreen();
        Platform.instance.logEvent(title);
    }
    public final void addRow(Actor row){
        Cell cell = table.add(row);
        // Each banner goes into its own row with 20 px spacing, which stacks them vertically.
        cell.space(20);
        cell.row();
    }


    public final Group addButton(String text, String style, Runnable onClick) {

        Group banner = WidgetFactory.createClickableBanner(text, style, 0, 0,Align.center, buttonScaleX, buttonScaleY,null, onClick);
        addRow(banner);
        return banner;
    }

}
