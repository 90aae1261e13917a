package app.popup.task;

import com.badlogic.gdx.utils.Array;

import d.a.a.u.f_2;
import d.a.a.u.m_2;
import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.k.g_2;
import d.a.a.w.a.k.o;
import d.c.c_2;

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
        b_2 boxEnd = WidgetFactory.createImageFromNameAuto("boxEnd", width / 2, height / 2 - 50, 1, content);
        b_2 listCard = WidgetFactory.createImageFromNameAuto("listCard", width / 2, height - 10, 2, content);
        listCard.j0(1);
        listCard.k(a.j(a.C(
                a.x(0.05f, 0.05f, 1),
                a.x(-0.05f, -0.05f, 1))));
        b_2 ribbon = WidgetFactory.createImageFromNameAuto("ribbon" + (isWin ? "Win" : "Lose"), listCard.K(1),
                listCard.M(4) + 40, 1, content);
        WidgetFactory.createImageFromNameAuto("txt" + (isWin ? "Win" : "Lose") + "_en", ribbon.K(1), ribbon.M(2), 1,
                content);
        o playerTable = WidgetFactory.createTableNoName(boxEnd.K(1), boxEnd.M(1) + 10, 1, 595, 640, content);
        // Row i is built for seat i; animateRanking relies on this when it reads winnings with
        // getScreen(i) for table row i.
        for (int i = 0; i < BetSettings.playerCount; i++) {
            d.a.a.w.a.k.b_2 row = playerTable.V0(new PlayerRow(GameController.getScreen(i)));
            row.p(10);
            row.i();
        }
        playerTable.U0();
        animateRanking(playerTable);
        b_2 menuBtn = WidgetFactory.createLabeledButtonAt("MENU", d.a.a.s.b_2.e, 1, "btRed", width / 2 - 110,
                boxEnd.M(4) + 20, 4, content);
        // MENU closes this popup and the board, and the board's close runs
        // GameController.updateAll first.
        ActionUtils.addPopWithAction(menuBtn, () -> {
            closeAnimated();
            GamePlayScreen.instance.closeAnimated();
            MainMenu.show();
        });
        b_2 newGameBtn = WidgetFactory.createLabeledButtonAt("NEW GAME", d.a.a.s.b_2.e, 1, "btGreen", width / 2 + 110,
                menuBtn.M(1), 1, content);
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
        c_2.a.h("EndGame");
        RateGamePopup.checkAndShow();
        AdPrompts.showBigWin();
    }

    /**
     * Sort the rows by round winnings (highest first), then after 1.5s:
     * 1. Each row moves to its ranked place and collects its winnings
     * 2. Every other player is charged the bet times its row index
     * 3. Their coins fly to the top player's row
     * 4. The top player receives the collected total, updating PlayerData or the panel's money
     */
    public final void animateRanking(o playerTable) {
        // values, archive and positions are parallel lists: archive holds seat indexes, values
        // their winnings, and positions each row's original spot.
        Array<Integer> values = new Array<>();
        Array<Integer> archive = new Array<>();
        Array<m_2> positions = new Array<>();
        int i;
        int j;
        int k;
        for (i = 0; i < playerTable.K0().size; i++) {
            archive.add(i);
            values.add(GameController.getScreen(i).account.profile.winnings);
            positions.add(new m_2(playerTable.J0(i).K(1), playerTable.J0(i).M(1)));
        }
        // Swap sort, highest winnings first, moving all three lists together. Winnings [50, 200,
        // 120] give values [200, 120, 50] and archive [1, 2, 0]. With equal winnings the seats do
        // not always keep their seat order.
        for (j = 0; j < values.size; j++) {
            for (k = j + 1; k < values.size; k++) {
                int a = archive.get(j);
                int b = archive.get(k);
                int v0 = values.get(j);
                int v1 = values.get(k);
                m_2 p0 = positions.get(j);
                m_2 p1 = positions.get(k);
                if (v0 < v1) {
                    values.set(j, v1);
                    values.set(k, v0);
                    archive.set(j, b);
                    archive.set(k, a);
                    positions.set(j, p1);
                    positions.set(k, p0);
                }
            }
        }
        ActorUtils.addRunAction(playerTable, 1.5f, () -> {
            SoundManager.playPlayerMoveTask();
            // The first entry of archive is the seat with the highest winnings after the sort.
            int winnerIndex = archive.first();
            ActionPanel winnerScreen = GameController.getScreen(winnerIndex);
            Array<PlayerRow> losers = new Array<>();
            // The 3 here matches the 3 used for the loser payouts and the winner credit below.
            winnerScreen.k(a.g(1, a.r(10,
                    a.g(0.1f, a.w(() -> SoundManager.playCalMoney())))));
            winnerScreen.k(a.g(3, a.r(10,
                    a.g(0.1f, a.w(() -> SoundManager.playCoin2())))));
            PlayerRow winnerRow = null;
            for (int rowIndex = 0; rowIndex < archive.size; rowIndex++) {
                PlayerRow row = (PlayerRow) playerTable.J0(rowIndex);
                m_2 target = positions.get(archive.get(rowIndex));
                row.k(a.C(
                        a.m(target.a, target.b, 1, 0.7f),
                        a.g(0.5f, a.w(() -> row.collectMoney()))));
                if (rowIndex != winnerIndex) {
                    // The charge grows with rowIndex: at a bet of 100, rows 1, 2 and 3 are charged
                    // 100, 200 and 300, and row 0 is charged 0 when it is not the winner.
                    GameController.getScreen(archive.get(rowIndex)).account.profile.delta = -BetSettings.currentBet() * rowIndex;
                    losers.add(row);
                } else {
                    winnerRow = row;
                }
            }
            long collected = 0;
            for (int loserIndex = 0; loserIndex < losers.size; loserIndex++) {
                PlayerRow row2 = losers.get(loserIndex);
                long diff = row2.player.account.profile.delta;
                // Loser deltas are zero or negative, so negating them sums what is collected, e.g.
                // 100 + 200 + 300 = 600.
                collected += -diff;
                row2.k(a.g(3, a.o(
                        a.w(() ->
                        {
                            row2.animatePriceLabel(0, diff);
                            long earned = row2.player.account.profile.money;
                            row2.animateMoneyLabel(earned, earned + diff);
                        }),
                        a.r(15,
                                a.g(0.05f, a.w(() ->
                                {
                                    PlayerRow r2 = (PlayerRow) playerTable.J0(winnerIndex);
                                    row2.flyMoneyIcon(r2.nameBox, content);
                                }))))));
            }
            // Effectively final copies are needed because the lambda below captures them, and
            // winnerRow and collected are reassigned above.
            PlayerRow winnerRow2 = winnerRow;
            long totalFly = collected;
            ActorUtils.addRunAction(winnerRow2, 3, () ->
            {
                SoundManager.playCoin2();
                winnerRow2.animatePriceLabel(0, totalFly);
                long balance = winnerScreen.account.profile.money;
                winnerRow2.animateMoneyLabel(balance, balance + totalFly);
                // Seat 0 is the local player, whose money lives in PlayerData; other seats keep it
                // in their profile.
                boolean localPlayer = winnerRow2.player.seat == 0;
                long newBalance = (localPlayer ? PlayerData.getMoney() : winnerRow2.player.account.profile.money) + totalFly;
                if (winnerRow2.player.seat == 0) {
                    PlayerData.addMoney(newBalance);
                } else {
                    winnerRow2.player.account.profile.money = newBalance;
                }
            });
        });
    }


    /**
     * One row of the end screen for a single seat, showing avatar, name, current money and this
     * round's winnings.
     */
    public static class PlayerRow extends e_2 {
        // Reference to the ActionPanel for this player
        public ActionPanel player;
        // Avatar image shown inside the avatar frame
        public d_2 nameBox;
        // Money icon widget inside the player row
        public d_2 moneyIcon;
        // Labels for the player's money and the round's winnings
        public g_2 moneyLabel;
        public g_2 priceLabel;

        public PlayerRow(ActionPanel screen) {
            player = screen;
            q0(ActorUtils.getTextureWidthByName("boxPlayerEnd"), ActorUtils.getTextureHeightByName("boxPlayerEnd"));
            b_2 boxPlayerEnd = WidgetFactory.createImageFromNameAuto("boxPlayerEnd", 0, 0, 12, this);
            b_2 boxAva = WidgetFactory.createImageFromName("boxAva", 40 + boxPlayerEnd.K(8),
                    boxPlayerEnd.M(1) + 10, 8, 110, 110, this);
            nameBox = WidgetFactory.createImageFromName(screen.account.profile.avatar, boxAva.K(1), boxAva.M(1), 1,
                    (int) (boxAva.I() - 10), (int) (boxAva.y() - 10), this);
            b_2 boxName = WidgetFactory.createImageFromNameAuto("boxName", nameBox.K(1), nameBox.M(4) - 5, 1, this);
            ActorUtils.scaleUniform(boxName, 0.9f);
            WidgetFactory.createTextButtonNoStyle(screen.account.profile.name, d.a.a.s.b_2.e, 1, boxName.K(1), boxName.M(1) + 3,
                    1, boxName.I() - 10, boxName.y(), this);
            moneyIcon = WidgetFactory.createImageFromNameAuto("iconMoney", boxPlayerEnd.K(1) - 30,
                    boxPlayerEnd.M(1) - 25, 1, this);
            moneyLabel = WidgetFactory.createTextButtonWithStyle("" + NumberFormatter.formatWithCommas(screen.account.profile.money), 8, d.a.a.s.b_2.e, 1, moneyIcon.K(16) + 10, moneyIcon.M(1), 8,
                    270, 50, this);
            priceLabel = WidgetFactory.createTextButtonWithStyle("$" + screen.account.profile.winnings, 8, d.a.a.s.b_2.e, 1, moneyLabel.K(1), boxPlayerEnd.M(1) + 25, 1, moneyLabel.I(),
                    moneyLabel.y(), this);
        }

        /**
         * Adds the round winnings to the seat's money: the money label counts up from the current
         * money while the price label counts down to 0. Seat 0 reads and writes PlayerData, other
         * seats their profile.
         */
        public void collectMoney() {
            boolean localPlayer = this.player.seat == 0;
            long current = localPlayer ? PlayerData.getMoney() : this.player.account.profile.money;
            long newTotal = current + this.player.account.profile.winnings;
            animateMoneyLabel(current, newTotal);
            animatePriceLabel(this.player.account.profile.winnings, 0);
            if (this.player.seat == 0) {
                PlayerData.addMoney(newTotal);
            } else {
                this.player.account.profile.money = newTotal;
            }
        }

        /**
         * The copy of the icon starts at the centre of this row's moneyIcon, and its target is
         * offset from dest by half of this row's nameBox size.
         */
        public void flyMoneyIcon(b_2 dest, e_2 parent) {
            m_2 srcPos = ActorUtils.readPixels(moneyIcon);
            b_2 flyIcon = WidgetFactory.createImageFromNameAuto("iconMoney",
                    srcPos.a + (moneyIcon.I() / 2),
                    srcPos.b + (moneyIcon.y() / 2), 1, parent);
            m_2 destPos = ActorUtils.readPixels(dest);
            flyIcon.k(a.C(
                    a.n(
                            destPos.a + (nameBox.I() / 2),
                            destPos.b + (nameBox.y() / 2), 1,
                            0.5f, f_2.e),
                    a.i(0.5f)));
        }

        public void animatePriceLabel(long from, long to) {
            TextAnimator.animateNumber(priceLabel, "$", from, to, 1);
        }

        public void animateMoneyLabel(long from, long to) {
            TextAnimator.animateFormattedNumber(moneyLabel, "", from, to, 1);
        }
    }
}
