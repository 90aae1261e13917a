/*
 * Builds the pre-game option popup: three player-count buttons, a NEW GAME banner, six bet boxes
 * in a table and a balance box. Player count and bet index are written to BetSettings as soon as a
 * choice is tapped, so onStart only runs after the popup closes. Before the bet boxes are built,
 * the saved bet index is lowered to the highest one the balance covers, and that box becomes the
 * first selection. refreshBalance is static and reaches the latest popup through instance.
 */
package app.lobby;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.Colors;
import app.core.Dialog;
import app.core.Localization;
import app.core.NumberFormatter;
import app.core.TextAnimator;
import app.core.WidgetFactory;
import app.core2.GameConfig;
import app.core2.PlayerData;
import app.popup.Popup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PlayerSelectPopup extends Popup {

    public static PlayerSelectPopup instance;

    public Label moneyLabel;
    public Group[] playerButtons =new Group[3];
    public Group selectedPlayerButton;
    public Group selectedBetButton;

    public PlayerSelectPopup(Runnable onStart) {
        super(true, "popupSellectPlayer", "OPTION");
        instance=this;
        for (int i=0;i<playerButtons.length;i++) {
            // Buttons for 2, 3 and 4 players sit 200 apart, centred on the dialog; button i stands
            // for i+2 players.
            playerButtons[i]=WidgetFactory.createTwoImageGroupSimple("btTotalPlayerOff","txt"+(i+2),Dialog.width/2+i*200-200,panel.getY(Align.center)+50,content);
            int k=i;
            ActionUtils.addPopWithAction(playerButtons[i],()->{
                // Tapping the current choice does nothing. Otherwise the old button gets the off
                // image before the new one gets the on image.
                if(selectedPlayerButton==playerButtons[k])return;
                ActorUtils.placeNamedImageAtSize(ActorUtils.getFirstChild(selectedPlayerButton),"btTotalPlayerOff");
                ActorUtils.placeNamedImageAtSize(ActorUtils.getFirstChild(selectedPlayerButton=playerButtons[k]),"btTotalPlayerOn");
                BetSettings.setPlayerCount(k+2);
            });
        }
        // Needs playerCount between 2 and 4, because the button index is the count minus 2.
        ActorUtils.placeNamedImageAtSize(ActorUtils.getFirstChild(playerButtons[BetSettings.playerCount -2]),"btTotalPlayerOn");
        selectedPlayerButton=playerButtons[BetSettings.playerCount -2];

        WidgetFactory.createClickableBanner(Localization.translate("NEW GAME"), "btGreen", Dialog.width / 2, panel.getY(Align.bottom) + 30, Align.bottom, 1.2F, 1.2F, content, () -> {
            closeAnimated();
            if (onStart != null) onStart.run();
        });

        // step down from the saved bet to the highest one the player can afford
        int i;
        // If no bet is affordable, the loop ends with betIndex saved as 0.
        for (i=BetSettings.betIndex;i>=0;i--) {
            BetSettings.setBetIndex(i);
            if (BetSettings.canAfford(GameConfig.betting[i])) {
                break;
            }
        }

        Table betTable= WidgetFactory.createTableNoName(Dialog.width/2,panel.getY(Align.center)-130,Align.center,700,65,content);

        // Reads GameConfig.betting[0] to [5]. Every box starts with its gray overlay, child 2,
        // shown; only the selected box hides it.
        for (i = 0; i < 6; i++) {
            int k = i;
            addBetBox(betTable, i, () -> {
                if(selectedBetButton==betTable.getChild(k))return;
                // An unaffordable bet keeps the current selection and shows a floating message
                // with the cost given by costOf.
                if (BetSettings.canAfford(GameConfig.betting[k])) {

                    selectedBetButton.getChild(2).setVisible(true);
                    selectedBetButton=(Group) betTable.getChild(k);
                    selectedBetButton.getChild(2).setVisible(false);
                    BetSettings.setBetIndex(k);
                } else {
                    TextAnimator.showFloatingText(null, Localization.translate("You must have") + " " + Colors.redText("$" + NumberFormatter.formatCompact(BetSettings.costOf(GameConfig.betting[k]))) + " " + Localization.translate("to play this bet!"), Color.WHITE, 1, Dialog.width / 2, panel.getY(Align.bottom)-200, Align.center, content);
                }
            }).getChild(2).setVisible(true);
        }
        selectedBetButton=(Group) betTable.getChild(BetSettings.betIndex);
        selectedBetButton.getChild(2).setVisible(false);
        addMoneyBox(Dialog.width/2,Dialog.height-20,Align.top);
    }

    /**
     * moneyLabel holds the balance text. Any failure is swallowed, for example when no popup
     * or label exists yet.
     */
    public static void refreshBalance() {
        try {
            ActorUtils.setLabelTextNoWrap(instance.moneyLabel,PlayerData.getMoneyText());
        }catch (Exception ignored){}
    }

    public final void addMoneyBox(float x, float y,int anchor) {
        Actor box = WidgetFactory.createScaledImageDefault("boxMoney",x,y ,anchor, content);
        // Right-aligned 5 in from the box's right edge, and 53 narrower than the box.
        moneyLabel = WidgetFactory.createLabel(PlayerData.getMoneyText(), Color.WHITE, 1, box.getX(Align.right)-5, box.getY(Align.center)+1, Align.right, box.getWidth()-53, box.getHeight(), content);

        refreshBalance();
    }

    public final Group addBetBox(Table table, int i, Runnable onClick) {
        // The two end boxes use boxCuoc1 and the four middle ones use boxCuoc2; the overlay copies
        // the same image in gray at half alpha. The button has no parent until the table adds it.
        Group btn = WidgetFactory.createLabeledButtonAt(BetSettings.formatBet(GameConfig.betting[i]), Color.WHITE, 1, (i != 0 && i != 5) ? "boxCuoc2" : "boxCuoc1", 0, 0, Align.center, null);
        Actor banner = WidgetFactory.createImageFromNameAtActor(i == 0 || i == 5 ? "boxCuoc1" : "boxCuoc2", btn.getChild(0), btn);
        banner.setColor(Color.GRAY);
        banner.getColor().a = 0.5F;
        ActionUtils.runOnTap(btn, onClick);
        if (i == 5) {
            // Box 5 flips its base image and its overlay horizontally, so it mirrors box 0.
            ActorUtils.setScaleXCentered(btn.getChild(0), -1);
            ActorUtils.setScaleXCentered(btn.getChild(2), -1);
        }

        Cell cell = table.add(btn);
        cell.size(102, 65);
        cell.space(2f);

        return btn;
    }
}
