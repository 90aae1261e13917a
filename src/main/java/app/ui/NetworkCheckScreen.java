/*
 * Shows a "CHECK NETWORK" spinner for a fixed 2 seconds, then closes. Closing also closes the game
 * and lobby popups reached through their static instances, and opens the main menu if the ui layer
 * does not already hold one. The static instance is set while the screen exists and cleared on
 * close, which lets showIfNeeded avoid opening a second one.
 */
package app.ui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.asset.AtlasLoader;

import app.core.ActorUtils;
import app.core.Dialog;
import app.core.GameStage;
import app.core.Localization;
import app.core.WidgetFactory;

import app.lobby.BasePopup;
import app.lobby.PlayerSelectPopup;

import app.popup.task.CompleteTaskScreen;
import app.popup.task.EndGameScreen;
import app.popup.task.GamePlayScreen;
import app.popup.task.PauseDialog;
import app.popup.task.TaskPopup;

import app.promo.popup.MainMenu;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.Color;

public class NetworkCheckScreen extends Dialog{
    /**
     * Non-null from construction until closeAnimated finishes.
     */
    public static  NetworkCheckScreen instance;
    public NetworkCheckScreen() {
        instance = this;
        Actor img = WidgetFactory.createImageFromRegion(AtlasLoader.loadRegion("texture/loading_circle.png"), width/2, height/2,Align.center, 110, 110, content);
        img.setOrigin(Align.center);
        // 20 steps of 10° at 0.1s each, so 200° over 2s, and then the screen closes itself.
        img.addAction(Actions.sequence(
                Actions.repeat(20,Actions.rotateBy(10,0.1f)),
                Actions.run(()->closeAnimated())
        ));
        //checking network
        String loadingText = Localization.translate("CHECK NETWORK");
        Label loadingLabel = WidgetFactory.createLabel(loadingText+"...",Color.WHITE, 1.2f, img.getX(Align.center), img.getY(Align.bottom)-15, Align.top,500,100, content);
        // Uses the same 0.5s dot cycle as the loading screen, resetting after 1.5s.
        loadingLabel.addAction(new Action(){
            public float time = 0;
            public float second = 0.5f;
            public String dots = ".";
            @Override
            public boolean act(float delta) {
                time += delta;
                dots = ".";
                if(time > second) dots = "..";
                if(time > 2*second) dots = "...";
                if(time > 3*second) time = 0;

                loadingLabel.setText(loadingText+dots);
                return false;
            }
        });
    }

    public static  void showIfNeeded(){
        // Guards against stacking several network screens when checks fire repeatedly.
        if(instance == null) new NetworkCheckScreen();
    }

    @Override
    public  void closeAnimated(){
        super.closeAnimated();
        // Each popup is closed through its own ActorUtils.runSafely call.
        ActorUtils.runSafely(()-> TaskPopup.instance.closeAnimated());
        ActorUtils.runSafely(()-> PauseDialog.instance.closeAnimated());
        ActorUtils.runSafely(()-> CompleteTaskScreen.instance.closeAnimated());
        ActorUtils.runSafely(()-> EndGameScreen.instance.closeAnimated());
        ActorUtils.runSafely(()-> GamePlayScreen.instance.closeAnimated());
        ActorUtils.runSafely(()-> BasePopup.instance.closeAnimated());
        ActorUtils.runSafely(()-> PlayerSelectPopup.instance.closeAnimated());

        // show the main menu unless it is already on the ui layer
        boolean menuShown = false;
        // Only a MainMenu already on the ui layer counts. Any other popup there does not stop a
        // new menu from being shown.
        if(GameStage.layerGroup(GameStage.Layer.ui).getChildren().size> 0){
            for(Actor popup: GameStage.layerGroup(GameStage.Layer.ui).getChildren()){
                if(popup instanceof MainMenu) menuShown = true;
            }
        }

        if(! menuShown) MainMenu.show();
        // Cleared last, after the menu decision, so a later showIfNeeded can create a fresh
        // screen.
        instance = null;
    }
}
