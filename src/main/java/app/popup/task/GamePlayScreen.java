package app.popup.task;

import d.a.a.u.m_2;
import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.i_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.k.g_2;
import d.c.c_2;

import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.NumberFormatter;
import app.core.WidgetFactory;

import app.GameController;
import app.board.BocBaiGameScreen;
import app.board.CardBoard;
import app.cards.DealState;
import app.core2.PlayerData;
import app.lobby.BetSettings;
import app.promo.popup.MainMenu;
import app.ui.NetworkCheckScreen;
import app.ui.SettingScreen;

/**
 * Main game board screen — top-level Dialog displayed during card gameplay.
 * Manages three layered containers:
 *   - mainLayer: deck images, sort button, settings, money display, bet badge
 *   - boxLayer: all player panels (GameController attaches all ActionPanels)
 *   - effectLayer: blinking tap areas over the main deck and the discard pile
 *
 * The shared Cancel and Confirm buttons are created once on the first player panel.
 *
 * Handles game start, round restart, and the visibility of the deck widgets.
 */
public class GamePlayScreen extends Dialog {

    public static GamePlayScreen instance;

    // Randomly selected background name for this round
    public static String bgName = randomBackgroundName();

    /** Control whether the "Confirm" button is tappable and its visibility. */
    public static void setConfirmEnabled(boolean visible, boolean enabled) {
        // Confirm is only created by the first GamePlayScreen; calls made before that are ignored.
        if (confirmButton != null) {
            confirmButton.t0(visible);
            confirmButton.s0(enabled ? i_2.enabled : i_2.disabled);
            // Children are recoloured too, so the button's label follows the enabled state.
            for (b_2 child : confirmButton.K0())
                child.f0(enabled ? d.a.a.s.b_2.e : d.a.a.s.b_2.g);
        }
    }

    // Player's money display in the top-right corner
    public g_2 moneyLabel;

    // --- Layer containers ---
    public e_2 mainLayer = new e_2();
    public e_2 boxLayer = new e_2();
    public e_2 effectLayer = new e_2();

    // Sort button and deck images
    public d_2 sortButton;
    public d_2 mainDeck;
    public d_2 outDeck;
    public b_2 mainDeckButton;
    public b_2 outDeckButton;

    /** Update the money display in the top-right corner. */
    public static void updateMoneyLabel() {
        // Any exception, for example when no board has been built yet, leaves the label unchanged.
        try {
            ActorUtils.setLabelTextNoWrap(instance.moneyLabel, PlayerData.getMoneyText());
        } catch (Exception e) {
        }
    }

    public static void show() {
        new GamePlayScreen();
        c_2.a.h("GamePlay");
    }

    public static String randomBackgroundName() {
        return "bgGame" + ActorUtils.randomInt(0, 3);
    }

    public GamePlayScreen() {
        super(bgName);
        // super draws the current bgName first; refreshBackground then picks and applies a new
        // name, which later EndGameScreen also reads.
        refreshBackground();
        instance = this;
        content.A0(mainLayer);
        content.A0(boxLayer);
        content.A0(effectLayer);
        sortButton = WidgetFactory.createImageFromNameAuto("btSort", width - 40, 305, 1, mainLayer);
        ActionUtils.addPopWithAction(sortButton, () -> BocBaiGameScreen.instance.toggleSortOrder());
        ActorUtils.scaleUniform(sortButton, 0.7f);
        m_2 activeMainDeckPosition = CardBoard.mainDeckPosition;
        mainDeck = WidgetFactory.createImageFromNameAuto("deckMain", activeMainDeckPosition.a,
                activeMainDeckPosition.b - 11, 1, mainLayer);
        outDeck = WidgetFactory.createImageFromNameAtRegion("deckOut", CardBoard.discardPosition,
                mainLayer);
        mainDeckButton = createDeckButton(true, CardBoard.mainDeckPosition,
                () -> BocBaiGameScreen.instance.drawFromDeck(true));
        outDeckButton = createDeckButton(false, CardBoard.discardPosition,
                () -> BocBaiGameScreen.instance.drawFromDeck(false));
        setDecksVisible(false);
        // Cancel and Confirm are static and built only once, on screens[0]; later boards reuse
        // them with their first positions.
        if (cancelButton == null) {
            cancelButton = WidgetFactory.createTextButtonDefaultSize(Localization.translate("CANCEL"), 1,
                    "btRed", BocBaiGameScreen.instance.hand.centerX() - 165,
                    BocBaiGameScreen.instance.hand.slots[0].position.b - 95, 1,
                    GameController.screens[0]);
            ActionUtils.addPopWithAction(cancelButton, () -> BocBaiGameScreen.instance.clearAllMelds());
        }
        if (confirmButton == null) {
            // Confirm takes its height from cancelButton, so Cancel must be created first.
            confirmButton = WidgetFactory.createTextButtonDefaultSize(Localization.translate("CONFIRM"), 1,
                    "btGreen", GameController.getScreen(0).hand.centerX() + 165, cancelButton.M(1), 1,
                    GameController.screens[0]);
            ActionUtils.addPopWithAction(confirmButton, () -> BocBaiGameScreen.instance.endRound());
        }
        // Both buttons start hidden each time a board is built, even when they are reused.
        cancelButton.t0(false);
        confirmButton.t0(false);
        b_2 btSetting = WidgetFactory.createImageFromNameAuto("btSetting", 10, height - 5, 10, mainLayer);
        ActionUtils.addPopWithAction(btSetting, () -> SettingScreen.show(true));
        b_2 boxMoney = WidgetFactory.createImageFromNameAuto("boxMoney", width - 10, height - 5, 18, mainLayer);
        moneyLabel = WidgetFactory.createTextButtonNoStyle(PlayerData.getMoneyText(), d.a.a.s.b_2.e, 1, boxMoney.K(16), boxMoney.M(1), 16,
                (int) (boxMoney.I() * 0.75f), (int) boxMoney.y(), mainLayer);
        WidgetFactory.createTextButtonScaled("$" + NumberFormatter.formatCompact(BetSettings.currentBet()), "btGreen", width / 2, btSetting.M(1), 1,
                0.8f, 1, mainLayer, null);
        GameController.attachAll(boxLayer);
    }

    @Override
    public void closeAnimated() {
        // updateAll runs on every close path, including MENU and the pause dialogs, before the
        // dialog itself closes.
        GameController.updateAll();
        super.closeAnimated();
    }

    /** Construct a blinking deck highlight with a tap-to-draw handler. */
    public final b_2 createDeckButton(boolean isMainDeck, m_2 position, Runnable onDraw) {
        b_2 button = WidgetFactory.createImageFromName("effDeck", position.a,
                position.b + (isMainDeck ? -10 : 0), 1, 104, (isMainDeck ? 20 : 0) + 151, effectLayer);
        ActionUtils.runOnTapSilent(button, onDraw);
        button.k(a.j(a.C(a.i(0.5f), a.h(0.5f))));
        // Starts hidden; setDeckButtonsVisible shows it.
        button.t0(false);
        return button;
    }

    @Override
    public void update(float dt) {
        // While online, each frame this check fails calls showIfNeeded again.
        if (BetSettings.mode == BetSettings.PlayMode.Online && !c_2.a.d())
            NetworkCheckScreen.showIfNeeded();
        super.update(dt);
    }

    /**
     * Begin a game round after checking the player can afford the bet.
     * A new round refills the pools, resets every hand, shows the task popup
     * and deals. A resumed session either refills the pools, resets the hands
     * and begins the turn, or skips the turn.
     */
    public void startGame() {
        // Money equal to the bet is enough; less than the bet goes back to the main menu without
        // starting.
        if (PlayerData.getMoney() < BetSettings.currentBet()) {
            closeAnimated();
            MainMenu.show();
            return;
        }
        c_2.a.j();
        refreshBackground();
        setDecksVisible(true);
        CardBoard.instance.t0(true);
        // A resumed session never shows the task popup or deals. With an active session the hands
        // are reset and the turn begins; otherwise only the turn is skipped.
        if (GameController.isResume) {
            if (GameController.sessionActive) {
                DealState.refillPools();
                for (int slot = 0; slot < BetSettings.playerCount; slot++)
                    GameController.getScreen(slot).hand.reset();
                GameController.instance.beginTurn();
            } else {
                GameController.instance.skipTurn();
            }
        } else {
            DealState.refillPools();
            GameController.instance.reset();
            for (int slot = 0; slot < BetSettings.playerCount; slot++)
                GameController.getScreen(slot).hand.reset();
            TaskPopup.show(true);
            // Dealing starts countdownStart + 0.5 after this call, and the deal's callback resumes
            // the turn.
            ActorUtils.addRunAction(content, TaskPopup.countdownStart + 0.5f,
                    () -> CardBoard.instance.dealCards(() -> GameController.instance.resumeTurn()));
        }
    }

    /**
     * Restart a round: hide the player panels and deck highlights, reset the game and deal again.
     * Errors while resetting are ignored.
     */
    public void restartGame() {
        c_2.a.j();
        refreshBackground();
        setDecksVisible(true);
        // The deck images are shown but their tap highlights stay hidden.
        setBoardVisible(false);
        CardBoard.instance.t0(true);
        // Uses maxPlayers rather than playerCount, so panels of seats beyond the current count are
        // hidden too.
        for (int i = 0; i < BetSettings.maxPlayers; i++)
            GameController.getScreen(i).t0(false);
        // Each reset has its own try, so a failure in GameController.reset does not skip the hand
        // resets, and the deal below always gets scheduled.
        try {
            GameController.instance.reset();
        } catch (Exception e) {
        }
        try {
            for (int i = 0; i < BetSettings.playerCount; i++)
                GameController.getScreen(i).hand.reset();
        } catch (Exception e) {
        }
        TaskPopup.show(true);
        ActorUtils.addRunAction(content, TaskPopup.countdownStart + 0.5f,
                () -> CardBoard.instance.dealCards(() -> GameController.instance.resumeTurn()));
    }

    /** Toggle visibility of the deck images and the sort button. */
    public void setDecksVisible(boolean visible) {
        mainDeck.t0(visible);
        outDeck.t0(visible);
        sortButton.t0(visible);
    }

    /** Pick a new random background and apply it at full screen size. */
    public void refreshBackground() {
        bgName = randomBackgroundName();
        ActorUtils.placeNamedImageWithSize(background, bgName, width, height);
    }

    /**
     * Show or hide both deck highlights.
     * @param deckBtn whether the deck highlights should be shown
     */
    public void setBoardVisible(boolean deckBtn) {
        setDeckButtonsVisible(deckBtn, deckBtn);
    }

    /** Show or hide the individual deck highlights. */
    public void setDeckButtonsVisible(boolean mainVisible, boolean outVisible) {
        // Ignored until a board exists and its buttons are built.
        if (instance != null && mainDeckButton != null)
            mainDeckButton.t0(mainVisible);
        if (instance != null && outDeckButton != null)
            outDeckButton.t0(outVisible);
    }

    public static e_2 confirmButton;
    public static e_2 cancelButton;

    /** Control whether the "Cancel" button is visible. */
    public static void setCancelEnabled(boolean visible) {
        if (cancelButton != null)
            cancelButton.t0(visible);
    }
}
