package app.ui;

import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.k.o;

import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.WidgetFactory;

import app.core.Platform;

public class LanguageScreen extends Dialog{
    public static String title = "Language";
    public static String greenStyle = "btGreen", redStyle = "btRed";
    public static float buttonWidth = 2.0f, buttonHeight = 1.2f;

    public o table;

    public LanguageScreen() {
        // The table is raised 50 and is 100 shorter than the dialog.
        table = WidgetFactory.createTableNoName(width/2,height/2+50, 1, width, height-100, content);
        // Language names are not bound to translations, so they read the same in every language.
        addButton("Vietnamese", redStyle, ()->{
            Localization.changeLanguage(Localization.viSuffix);
            closeAnimated();
        });
        addButton("English", redStyle, ()->{
            Localization.changeLanguage(Localization.enSuffix);
            closeAnimated();
        });
        // back button
        e_2 bt = addButton("", greenStyle, ()->closeAnimated());
        // The Back label starts empty and is bound here, so it follows the chosen language.
        Localization.bindTranslation(ActorUtils.getSecondChild(bt),"Back", title);
    }

    public static void show() {
        new LanguageScreen();
        Platform.instance.logScreen(title);
    }
    public final void addRow(b_2 row){
        d.a.a.w.a.k.b_2 bt = table.V0(row);
        bt.p(20);
        bt.i();
    }


    public final e_2 addButton(String text, String tStyle, Runnable onClick) {

        e_2 banner = WidgetFactory.createClickableBanner(text, tStyle, 0, 0,1, buttonWidth, buttonHeight,null, onClick);
        addRow(banner);
        return banner;
    }

}
