package app.lobby;

import d.a.a.s.b_2;
import d.a.a.w.a.k.o;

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

/**
 * Options popup for choosing 2–4 players and one of six bet levels. It registers itself as the
 * static instance when built.
 */
public class PlayerSelectPopup extends Popup {

    public static PlayerSelectPopup instance;

    public d.a.a.w.a.k.g_2 playerCountLabel;
    /**
     * Button i stands for i + 2 players. Buttons sit at -200, 0 and +200 from screen centre.
     */
    public d.a.a.w.a.e_2[] playerButtons =new d.a.a.w.a.e_2[3];
    public d.a.a.w.a.e_2 selectedPlayerButton;
    public d.a.a.w.a.e_2 selectedBetButton;

    public PlayerSelectPopup(Runnable onStart) {
        super(true, "popupSellectPlayer", "OPTION");
        instance=this;
        for (int i=0;i<playerButtons.length;i++) {
            playerButtons[i]=WidgetFactory.createTwoLabelGroupSimple("btTotalPlayerOff","txt"+(i+2),Dialog.width/2+i*200-200,panel.M(1)+50,content);
            int k=i;
            ActionUtils.addPopWithAction(playerButtons[i],()->{
                // Tapping the selected button does nothing, so the on/off images swap only on a
                // real change.
                if(selectedPlayerButton==playerButtons[k])return;
                ActorUtils.placeNamedImageAtSize(ActorUtils.getFirstChild(selectedPlayerButton),"btTotalPlayerOff");
                ActorUtils.placeNamedImageAtSize(ActorUtils.getFirstChild(selectedPlayerButton=playerButtons[k]),"btTotalPlayerOn");
                BetSettings.setPlayerCount(k+2);
            });
        }
        // Needs playerCount in 2..4, or the array index goes out of range.
        ActorUtils.placeNamedImageAtSize(ActorUtils.getFirstChild(playerButtons[BetSettings.playerCount -2]),"btTotalPlayerOn");
        selectedPlayerButton=playerButtons[BetSettings.playerCount -2];

        WidgetFactory.createClickableBanner(Localization.translate("NEW GAME"), "btGreen", Dialog.width / 2, panel.M(4) + 30, 4, 1.2F, 1.2F, content, () -> {
            closeAnimated();
            if (onStart != null) onStart.run();
        });

        // step down from the saved bet to the highest one the player can afford
        int i;
        // Each step is persisted. If no bet is affordable, the loop exits with betIndex left at 0.
        for (i=BetSettings.betIndex;i>=0;i--) {
            BetSettings.setBetIndex(i);
            if (BetSettings.canAfford(GameConfig.betting[i])) {
                break;
            }
        }

        o cuoc= WidgetFactory.createTableNoName(Dialog.width/2,panel.M(1)-130,1,700,65,content);

        // Six boxes are always built, so GameConfig.betting needs at least six entries. Box k maps
        // to betting[k]. The third child is shown on every box except the selected one.
        for (i = 0; i < 6; i++) {
            int k = i;
            addBetBox(cuoc, i, () -> {
                if(selectedBetButton==cuoc.J0(k))return;
                // An unaffordable tap keeps the current selection. It shows the required amount
                // instead, which is costOf, 20 times the bet.
                if (BetSettings.canAfford(GameConfig.betting[k])) {

                    selectedBetButton.J0(2).t0(true);
                    selectedBetButton=(d.a.a.w.a.e_2) cuoc.J0(k);
                    selectedBetButton.J0(2).t0(false);
                    BetSettings.setBetIndex(k);
                } else {
                    TextAnimator.createFloatingText(null, Localization.translate("You must have") + " " + Colors.redText("$" + NumberFormatter.formatCompact(BetSettings.costOf(GameConfig.betting[k]))) + " " + Localization.translate("to play this bet!"), b_2.e, 1, Dialog.width / 2, panel.M(4)-200, 1, content);
                }
            }).J0(2).t0(true);
        }
        // This runs after the step-down loop, so the marked box matches the affordable bet when
        // one exists.
        selectedBetButton=(d.a.a.w.a.e_2) cuoc.J0(BetSettings.betIndex);
        selectedBetButton.J0(2).t0(false);
        addMoneyBox(Dialog.width/2,Dialog.height-20,2);
    }

    /**
     * playerCountLabel holds the balance text. Any failure is swallowed, for example when no popup
     * or label exists yet.
     */
    public static void refreshBalance() {
        try {
            ActorUtils.setLabelTextNoWrap(instance.playerCountLabel,PlayerData.getMoneyText());
        }catch (Exception ignored){}
    }

    public final void addMoneyBox(float x, float y,int anchor) {
        d.a.a.w.a.b_2 box = WidgetFactory.createScaledImageDefault("boxMoney",x,y ,anchor, content);
        playerCountLabel = WidgetFactory.createTextButtonNoStyle(PlayerData.getMoneyText(), b_2.e, 1, box.K(16)-5, box.M(1)+1, 16, box.I()-53, box.y(), content);

        refreshBalance();
    }

    public final d.a.a.w.a.e_2 addBetBox(o table, int i, Runnable onClick) {
        // The end boxes (0 and 5) use boxCuoc1. The middle ones use boxCuoc2.
        d.a.a.w.a.e_2 btn = WidgetFactory.createLabeledButtonAt(BetSettings.formatBet(GameConfig.betting[i]), b_2.e, 1, (i != 0 && i != 5) ? "boxCuoc2" : "boxCuoc1", 0, 0, 1, null);
        d.a.a.w.a.b_2 banner = WidgetFactory.createImageFromNameAtActor(i == 0 || i == 5 ? "boxCuoc1" : "boxCuoc2", btn.J0(0), btn);
        banner.f0(b_2.g);
        banner.w().d = 0.5F;
        ActionUtils.runOnTap(btn, onClick);
        if (i == 5) {
            ActorUtils.setAlignedHeight(btn.J0(0), -1);
            ActorUtils.setAlignedHeight(btn.J0(2), -1);
        }

        d.a.a.w.a.k.b_2 cell = table.V0(btn);
        cell.n(102, 65);
        cell.p(2f);

        return btn;
    }
}
