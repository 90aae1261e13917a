package app.ui;

import d.a.a.w.a.b_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.g_2;

import app.asset.AtlasLoader;

import app.core.AssetCache;
import app.core.Dialog;
import app.core.Fonts;
import app.core.Localization;
import app.core.WidgetFactory;

import app.core.Platform;

public class LoadingScreen extends Dialog {

    public LoadingScreen() {
        d.a.a.s.s.b_2 font = Fonts.getDefaultFont();
        b_2 img = WidgetFactory.createImageFromRegion(AtlasLoader.loadAtlas("texture/loading_circle.png"), width/2, height/2,1, 110, 110, content);
        img.j0(1);
        img.k(a.j(a.s(10,0.1f)));
        //loading percent
        g_2 lb = WidgetFactory.createTextButtonSimple(font, "",d.a.a.s.b_2.e, 0.7f, img.K(1), img.M(1), 1, content);
        // Set again on every call, so the label tracks AssetCache.getProgress.
        lb.k(new d.a.a.w.a.a(){ @Override public boolean a(float delta) {lb.L0(AssetCache.getProgress()+"%");return false;}});
        //loading
        String loadingText = Localization.language.equals(Localization.enSuffix) ? "LOADING" : "ĐANG TẢI";
        g_2 lb2 = WidgetFactory.createTextButtonSimple(font, loadingText+"...",d.a.a.s.b_2.e, 0.7f, img.K(1), img.M(4)-15, 2, content);
        lb2.k(new d.a.a.w.a.a(){
            public float time = 0;
            public float second = 0.5f;
            public String point = ".";
            @Override
            public boolean a(float delta) {
                // The dots cycle every 1.5 s: "." below 0.5 s, ".." below 1 s, then "..." until
                // the timer passes 1.5 s and resets.
                time += delta;
                point = ".";
                if(time > second) point = "..";
                if(time > 2*second) point = "...";
                if(time > 3*second) time = 0;

                lb2.L0(loadingText+point);
                return false;
            }
        });

        Platform.instance.logScreen("Loading");
    }


}
