/*
 * Loading overlay: a spinner that turns forever, a percentage label that shows AssetCache progress
 * on each frame, and a "LOADING" text with animated dots. Each custom Action returns false, so it
 * never completes and runs until the dialog is removed.
 */
package app.ui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.asset.AtlasLoader;

import app.core.AssetCache;
import app.core.Dialog;
import app.core.Fonts;
import app.core.Localization;
import app.core.WidgetFactory;

import app.core.Platform;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Color;

public class LoadingScreen extends Dialog {

    public LoadingScreen() {
        BitmapFont font = Fonts.getDefaultFont();
        Actor img = WidgetFactory.createImageFromRegion(AtlasLoader.loadRegion("texture/loading_circle.png"), width/2, height/2,Align.center, 110, 110, content);
        img.setOrigin(Align.center);
        // Rotates 10° per 0.1s, which is 100° per second, forever.
        img.addAction(Actions.forever(Actions.rotateBy(10,0.1f)));
        //loading percent
        Label percentLabel = WidgetFactory.createLabelFromFontAutoSize(font, "",Color.WHITE, 0.7f, img.getX(Align.center), img.getY(Align.center), Align.center, content);
        // Polls the progress on each act call instead of waiting for load events.
        percentLabel.addAction(new Action(){ @Override public boolean act(float delta) {percentLabel.setText(AssetCache.getProgress()+"%");return false;}});
        //loading
        String loadingText = Localization.language.equals(Localization.enSuffix) ? "LOADING" : "ĐANG TẢI";
        Label loadingLabel = WidgetFactory.createLabelFromFontAutoSize(font, loadingText+"...",Color.WHITE, 0.7f, img.getX(Align.center), img.getY(Align.bottom)-15, Align.top, content);
        loadingLabel.addAction(new Action(){
            public float time = 0;
            public float second = 0.5f;
            public String dots = ".";
            @Override
            public boolean act(float delta) {
                // Dot cycle: up to 0.5s shows ".", up to 1s shows "..", and beyond that "...".
                // Once time exceeds 1.5s it resets to 0 after "..." has been chosen, so the next
                // frame restarts at ".".
                time += delta;
                dots = ".";
                if(time > second) dots = "..";
                if(time > 2*second) dots = "...";
                if(time > 3*second) time = 0;

                loadingLabel.setText(loadingText+dots);
                return false;
            }
        });

        Platform.instance.logEvent("Loading");
    }


}
