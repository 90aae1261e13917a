package app.popup.task;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.core.Platform;

import app.ui.AdPrompts;
import app.core.Dialog;
import app.core.NumberFormatter;
import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.SoundManager;
import app.core.TextAnimator;
import app.core.WidgetFactory;

import app.GameController;
import app.core2.PlayerData;
import app.promo.popup.RateGamePopup;
import app.promo.popup.MainMenu;
import app.lobby.BetSettings;
import app.board.ActionPanel;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.graphics.Color;

/**
 * Win/Lose popup after a game round.
 * Shows all players ranked by their round winnings with animated money counting,
 * then coins flying to the top player's row. Also offers MENU and NEW GAME buttons.
 */
public class EndGameScreen extends Dialog {

    // Singleton reference for external access
    public static EndGameScreen instance;

    /**
     * Build the win/lose screen.
     * @param isWin true for "WIN" ribbon, false for "LOSE"
     */
    public EndGameScreen(boolean isWin) {
        // Reuses the background name last picked by GamePlayScreen, so the popup matches the
        // current round's background.
        super(GamePlayScreen.bgName);
        instance = this;
        Actor boxEnd = WidgetFactory.createImageFromNameAuto("boxEnd", width / 2, height / 2 - 50, Align.center, content);
        Actor listCard = WidgetFactory.createImageFromNameAuto("listCard", width / 2, height - 10, Align.top, content);
        listCard.setOrigin(Align.center);
        listCard.addAction(Actions.forever(Actions.sequence(
                Actions.scaleBy(0.05f, 0.05f, 1),
                Actions.scaleBy(-0.05f, -0.05f, 1))));
        Actor ribbon = WidgetFactory.createImageFromNameAuto("ribbon" + (isWin ? "Win" : "Lose"), listCard.getX(Align.center),
                listCard.getY(Align.bottom) + 40, Align.center, content);
        WidgetFactory.createImageFromNameAuto("txt" + (isWin ? "Win" : "Lose") + "_en", ribbon.getX(Align.center), ribbon.getY(Align.top), Align.center,
                content);
        Table playerTable = WidgetFactory.createTableNoName(boxEnd.getX(Align.center), boxEnd.getY(Align.center) + 10, Align.center, 595, 640, content);
        // Row i is built for seat i; animateRanking relies on this when it reads winnings with
        // getPanel(i) for table row i.
        for (int i = 0; i < BetSettings.playerCount; i++) {
            Cell row = playerTable.add(new PlayerRow(GameController.getPanel(i)));
            row.space(10);
            row.row();
        }
        playerTable.layout();
        animateRanking(playerTable);
        Actor menuBtn = WidgetFactory.createLabeledButtonAt("MENU", Color.WHITE, 1, "btRed", width / 2 - 110,
                boxEnd.getY(Align.bottom) + 20, Align.bottom, content);
        // MENU closes this popup and the board, and the board's close runs
        // GameController.clearLayerActions first.
        ActionUtils.addPopWithAction(menuBtn, () -> {
            closeAnimated();
            GamePlayScreen.instance.closeAnimated();
            MainMenu.show();
        });
        Actor newGameBtn = WidgetFactory.createLabeledButtonAt("NEW GAME", Color.WHITE, 1, "btGreen", width / 2 + 110,
                menuBtn.getY(Align.center), Align.center, content);
        // NEW GAME keeps the existing board; startGame sends the player to the menu instead if
        // money is below the bet.
        ActionUtils.addPopWithAction(newGameBtn, () -> {
            closeAnimated();
            GamePlayScreen.instance.startGame();
        });
    }

    public static void show(boolean isWin) {
        new EndGameScreen(isWin);
        SoundManager.playWinOrLose(isWin);
        Platform.instance.logEvent("EndGame");
        RateGamePopup.checkAndShow();
        AdPrompts.showBigWin();
    }

    /**
     * Sort the rows by round winnings (highest first), then after 1.5s:
     * 1. Each row moves to its ranked place and collects its winnings
     * 2. Every other player is charged the bet times its rank
     * 3. Their coins fly to the top player's row
     * 4. The top player receives the collected total, updating PlayerData or the panel's money
     */
    public final void animateRanking(Table playerTable) {
        // values, seats and positions are parallel lists: seats holds seat indexes, values
        // their winnings, and positions each row's original spot.
        Array<Integer> values = new Array<>();
        Array<Integer> seats = new Array<>();
        Array<Vector2> positions = new Array<>();
        int i;
        int j;
        int k;
        for (i = 0; i < playerTable.getChildren().size; i++) {
            seats.add(i);
            values.add(GameController.getPanel(i).seatView.profile.winnings);
            positions.add(new Vector2(playerTable.getChild(i).getX(Align.center), playerTable.getChild(i).getY(Align.center)));
        }
        // Swap sort, highest winnings first, moving all three lists together. Winnings [50, 200,
        // 120] give values [200, 120, 50] and seats [1, 2, 0]. With equal winnings the seats do
        // not always keep their seat order.
        for (j = 0; j < values.size; j++) {
            for (k = j + 1; k < values.size; k++) {
                int a = seats.get(j);
                int b = seats.get(k);
                int v0 = values.get(j);
                int v1 = values.get(k);
                Vector2 p0 = positions.get(j);
                Vector2 p1 = positions.get(k);
                if (v0 < v1) {
                    values.set(j, v1);
                    values.set(k, v0);
                    seats.set(j, b);
                    seats.set(k, a);
                    positions.set(j, p1);
                    positions.set(k, p0);
                }
            }
        }
        ActorUtils.addRunAction(playerTable, 1.5f, () -> {
            SoundManager.playPlayerMoveTask();
            // The first entry of seats is the seat with the highest winnings after the sort.
            int winnerIndex = seats.first();
            ActionPanel winnerScreen = GameController.getPanel(winnerIndex);
            Array<PlayerRow> losers = new Array<>();
            // The 3 here matches the 3 used for the loser payouts and the winner credit below.
            winnerScreen.addAction(Actions.delay(1, Actions.repeat(10,
                    Actions.delay(0.1f, Actions.run(() -> SoundManager.playCalMoney())))));
            winnerScreen.addAction(Actions.delay(3, Actions.repeat(10,
                    Actions.delay(0.1f, Actions.run(() -> SoundManager.playCoin2())))));
            PlayerRow winnerRow = null;
            for (int rank = 0; rank < seats.size; rank++) {
                PlayerRow row = (PlayerRow) playerTable.getChild(seats.get(rank));
                // The place of this rank is the original spot of row `rank`.
                Vector2 target = positions.get(seats.indexOf(rank, false));
                row.addAction(Actions.sequence(
                        Actions.moveToAligned(target.x, target.y, Align.center, 0.7f),
                        Actions.delay(0.5f, Actions.run(() -> row.collectMoney()))));
                if (rank != 0) {
                    // The charge grows with the rank: at a bet of 100, ranks 1, 2 and 3 are
                    // charged 100, 200 and 300.
                    GameController.getPanel(seats.get(rank)).seatView.profile.delta = -BetSettings.currentBet() * rank;
                    losers.add(row);
                } else {
                    winnerRow = row;
                }
            }
            long collected = 0;
            for (int loserIndex = 0; loserIndex < losers.size; loserIndex++) {
                PlayerRow loser = losers.get(loserIndex);
                long diff = loser.player.seatView.profile.delta;
                // Loser deltas are zero or negative, so negating them sums what is collected, e.g.
                // 100 + 200 + 300 = 600.
                collected += -diff;
                loser.addAction(Actions.delay(3, Actions.parallel(
                        Actions.run(() ->
                        {
                            loser.animateWinningsLabel(0, diff);
                            long earned = loser.player.seatView.profile.money;
                            loser.animateMoneyLabel(earned, earned + diff);
                        }),
                        Actions.repeat(15,
                                Actions.delay(0.05f, Actions.run(() ->
                                {
                                    PlayerRow winner = (PlayerRow) playerTable.getChild(winnerIndex);
                                    loser.flyMoneyIcon(winner.avatar, content);
                                }))))));
            }
            // Effectively final copies are needed because the lambda below captures them, and
            // winnerRow and collected are reassigned above.
            PlayerRow winnerRow2 = winnerRow;
            long totalFly = collected;
            ActorUtils.addRunAction(winnerRow2, 3, () ->
            {
                SoundManager.playCoin2();
                winnerRow2.animateWinningsLabel(0, totalFly);
                long balance = winnerScreen.seatView.profile.money;
                winnerRow2.animateMoneyLabel(balance, balance + totalFly);
                // Seat 0 is the local player, whose money lives in PlayerData; other seats keep it
                // in their profile.
                boolean localPlayer = winnerRow2.player.seatIndex == 0;
                long newBalance = (localPlayer ? PlayerData.getMoney() : winnerRow2.player.seatView.profile.money) + totalFly;
                if (winnerRow2.player.seatIndex == 0) {
                    PlayerData.addMoney(totalFly);
                } else {
                    winnerRow2.player.seatView.profile.money = newBalance;
                }
            });
        });
    }


    /**
     * One row of the end screen for a single seat, showing avatar, name, current money and this
     * round's winnings.
     */
    public static class PlayerRow extends Group {
        // Reference to the ActionPanel for this player
        public ActionPanel player;
        // Avatar image shown inside the avatar frame
        public Image avatar;
        // Money icon widget inside the player row
        public Image moneyIcon;
        // Labels for the player's money and the round's winnings
        public Label moneyLabel;
        public Label winningsLabel;

        public PlayerRow(ActionPanel panel) {
            player = panel;
            setSize(ActorUtils.getTextureWidthByName("boxPlayerEnd"), ActorUtils.getTextureHeightByName("boxPlayerEnd"));
            Actor boxPlayerEnd = WidgetFactory.createImageFromNameAuto("boxPlayerEnd", 0, 0, Align.bottomLeft, this);
            Actor boxAva = WidgetFactory.createImageFromName("boxAva", 40 + boxPlayerEnd.getX(Align.left),
                    boxPlayerEnd.getY(Align.center) + 10, Align.left, 110, 110, this);
            avatar = WidgetFactory.createImageFromName(panel.seatView.profile.avatar, boxAva.getX(Align.center), boxAva.getY(Align.center), Align.center,
                    (int) (boxAva.getWidth() - 10), (int) (boxAva.getHeight() - 10), this);
            Actor boxName = WidgetFactory.createImageFromNameAuto("boxName", avatar.getX(Align.center), avatar.getY(Align.bottom) - 5, Align.center, this);
            ActorUtils.scaleUniform(boxName, 0.9f);
            WidgetFactory.createLabel(panel.seatView.profile.name, Color.WHITE, 1, boxName.getX(Align.center), boxName.getY(Align.center) + 3,
                    Align.center, boxName.getWidth() - 10, boxName.getHeight(), this);
            moneyIcon = WidgetFactory.createImageFromNameAuto("iconMoney", boxPlayerEnd.getX(Align.center) - 30,
                    boxPlayerEnd.getY(Align.center) - 25, Align.center, this);
            moneyLabel = WidgetFactory.createLabelAligned("" + NumberFormatter.formatWithCommas(panel.seatView.profile.money), Align.left, Color.WHITE, 1, moneyIcon.getX(Align.right) + 10, moneyIcon.getY(Align.center), Align.left,
                    270, 50, this);
            winningsLabel = WidgetFactory.createLabelAligned("$" + panel.seatView.profile.winnings, Align.left, Color.WHITE, 1, moneyLabel.getX(Align.center), boxPlayerEnd.getY(Align.center) + 25, Align.center, moneyLabel.getWidth(),
                    moneyLabel.getHeight(), this);
        }

        /**
         * Adds the round winnings to the seat's money: the money label counts up from the current
         * money while the winnings label counts down to 0. Seat 0 reads and writes PlayerData, other
         * seats their profile.
         */
        public void collectMoney() {
            boolean localPlayer = this.player.seatIndex == 0;
            long current = localPlayer ? PlayerData.getMoney() : this.player.seatView.profile.money;
            long newTotal = current + this.player.seatView.profile.winnings;
            animateMoneyLabel(current, newTotal);
            animateWinningsLabel(this.player.seatView.profile.winnings, 0);
            if (this.player.seatIndex == 0) {
                PlayerData.addMoney(this.player.seatView.profile.winnings);
            } else {
                this.player.seatView.profile.money = newTotal;
            }
        }

        /**
         * The copy of the icon starts at the centre of this row's moneyIcon, and its target is
         * offset from dest by half of this row's avatar size.
         */
        public void flyMoneyIcon(Actor dest, Group parent) {
            Vector2 srcPos = ActorUtils.stagePosition(moneyIcon);
            Actor flyIcon = WidgetFactory.createImageFromNameAuto("iconMoney",
                    srcPos.x + (moneyIcon.getWidth() / 2),
                    srcPos.y + (moneyIcon.getHeight() / 2), Align.center, parent);
            Vector2 destPos = ActorUtils.stagePosition(dest);
            flyIcon.addAction(Actions.sequence(
                    Actions.moveToAligned(
                            destPos.x + (avatar.getWidth() / 2),
                            destPos.y + (avatar.getHeight() / 2), Align.center,
                            0.5f, Interpolation.fade),
                    Actions.fadeOut(0.5f)));
        }

        public void animateWinningsLabel(long from, long to) {
            TextAnimator.animateNumber(winningsLabel, "$", from, to, 1);
        }

        public void animateMoneyLabel(long from, long to) {
            TextAnimator.animateFormattedNumber(moneyLabel, "", from, to, 1);
        }
    }
}
