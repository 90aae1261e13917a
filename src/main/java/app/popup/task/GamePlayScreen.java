package app.popup.task;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.core.Platform;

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
import com.badlogic.gdx.graphics.Color;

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
            confirmButton.setVisible(visible);
            confirmButton.setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
            // Children are recoloured too, so the button's label follows the enabled state.
            for (Actor child : confirmButton.getChildren())
                child.setColor(enabled ? Color.WHITE : Color.GRAY);
        }
    }

    // Player's money display in the top-right corner
    public Label moneyLabel;

    // --- Layer containers ---
    public Group mainLayer = new Group();
    public Group boxLayer = new Group();
    public Group effectLayer = new Group();

    // Sort button and deck images
    public Image sortButton;
    public Image mainDeck;
    public Image outDeck;
    public Actor mainDeckButton;
    public Actor outDeckButton;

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
        Platform.instance.logEvent("GamePlay");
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
        content.addActor(mainLayer);
        content.addActor(boxLayer);
        content.addActor(effectLayer);
        sortButton = WidgetFactory.createImageFromNameAuto("btSort", width - 40, 305, Align.center, mainLayer);
        ActionUtils.addPopWithAction(sortButton, () -> BocBaiGameScreen.instance.toggleSortOrder());
        ActorUtils.scaleUniform(sortButton, 0.7f);
        mainDeck = WidgetFactory.createImageFromNameAuto("deckMain", CardBoard.deckPosition.x,
                CardBoard.deckPosition.y - 11, Align.center, mainLayer);
        outDeck = WidgetFactory.createImageFromNameAt("deckOut", CardBoard.discardPosition,
                mainLayer);
        mainDeckButton = createDeckButton(true, CardBoard.deckPosition,
                () -> BocBaiGameScreen.instance.drawFromDeck(true));
        outDeckButton = createDeckButton(false, CardBoard.discardPosition,
                () -> BocBaiGameScreen.instance.drawFromDeck(false));
        setDecksVisible(false);
        // Cancel and Confirm are static and built only once, on layers[0]; later boards reuse
        // them with their first positions.
        if (cancelButton == null) {
            cancelButton = WidgetFactory.createTextButtonDefaultSize(Localization.translate("CANCEL"), 1,
                    "btRed", BocBaiGameScreen.instance.taskRow.handX() - 165,
                    BocBaiGameScreen.instance.taskRow.tasks[0].layout.y - 95, Align.center,
                    GameController.layers[0]);
            ActionUtils.addPopWithAction(cancelButton, () -> BocBaiGameScreen.instance.clearAllMelds());
        }
        if (confirmButton == null) {
            // Confirm takes its height from cancelButton, so Cancel must be created first.
            confirmButton = WidgetFactory.createTextButtonDefaultSize(Localization.translate("CONFIRM"), 1,
                    "btGreen", GameController.getPanel(0).taskRow.handX() + 165, cancelButton.getY(Align.center), Align.center,
                    GameController.layers[0]);
            ActionUtils.addPopWithAction(confirmButton, () -> BocBaiGameScreen.instance.confirmMelds());
        }
        // Both buttons start hidden each time a board is built, even when they are reused.
        cancelButton.setVisible(false);
        confirmButton.setVisible(false);
        Actor btSetting = WidgetFactory.createImageFromNameAuto("btSetting", 10, height - 5, Align.topLeft, mainLayer);
        ActionUtils.addPopWithAction(btSetting, () -> SettingScreen.show(true));
        Actor boxMoney = WidgetFactory.createImageFromNameAuto("boxMoney", width - 10, height - 5, Align.topRight, mainLayer);
        moneyLabel = WidgetFactory.createLabel(PlayerData.getMoneyText(), Color.WHITE, 1, boxMoney.getX(Align.right), boxMoney.getY(Align.center), Align.right,
                (int) (boxMoney.getWidth() * 0.75f), (int) boxMoney.getHeight(), mainLayer);
        WidgetFactory.createClickableBanner("$" + NumberFormatter.formatCompact(BetSettings.currentBet()), "btGreen", width / 2, btSetting.getY(Align.center), Align.center,
                0.8f, 1, mainLayer, null);
        GameController.attachAll(boxLayer);
    }

    @Override
    public void closeAnimated() {
        // clearLayerActions runs on every close path, including MENU and the pause dialogs, before the
        // dialog itself closes.
        GameController.clearLayerActions();
        super.closeAnimated();
    }

    /** Construct a blinking deck highlight with a tap-to-draw handler. */
    public final Actor createDeckButton(boolean isMainDeck, Vector2 position, Runnable onDraw) {
        Actor button = WidgetFactory.createImageFromName("effDeck", position.x,
                position.y + (isMainDeck ? -10 : 0), Align.center, 104, (isMainDeck ? 20 : 0) + 151, effectLayer);
        ActionUtils.runOnTapSilent(button, onDraw);
        button.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f))));
        // Starts hidden; setDeckButtonsVisible shows it.
        button.setVisible(false);
        return button;
    }

    @Override
    public void act(float dt) {
        // While online, each frame this check fails calls showIfNeeded again.
        if (BetSettings.mode == BetSettings.PlayMode.Online && !Platform.instance.isOnline())
            NetworkCheckScreen.showIfNeeded();
        super.act(dt);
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
        Platform.instance.showInterstitial();
        refreshBackground();
        setDecksVisible(true);
        CardBoard.instance.setVisible(true);
        // A resumed session never shows the task popup or deals. With an active session the hands
        // are reset and the turn begins; otherwise only the turn is skipped.
        if (GameController.isResume) {
            if (GameController.sessionActive) {
                DealState.refillPools();
                for (int slot = 0; slot < BetSettings.playerCount; slot++)
                    GameController.getPanel(slot).taskRow.loadData();
                GameController.instance.beginTurn();
            } else {
                GameController.instance.skipTurn();
            }
        } else {
            DealState.refillPools();
            GameController.instance.reset();
            for (int slot = 0; slot < BetSettings.playerCount; slot++)
                GameController.getPanel(slot).taskRow.loadData();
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
        Platform.instance.showInterstitial();
        refreshBackground();
        setDecksVisible(true);
        // The deck images are shown but their tap highlights stay hidden.
        setDeckButtonsVisible(false);
        CardBoard.instance.setVisible(true);
        // Uses maxPlayers rather than playerCount, so panels of seats beyond the current count are
        // hidden too.
        for (int i = 0; i < BetSettings.maxPlayers; i++)
            GameController.getPanel(i).setVisible(false);
        // Each reset has its own try, so a failure in GameController.reset does not skip the hand
        // resets, and the deal below always gets scheduled.
        try {
            GameController.instance.reset();
        } catch (Exception e) {
        }
        try {
            for (int i = 0; i < BetSettings.playerCount; i++)
                GameController.getPanel(i).taskRow.loadData();
        } catch (Exception e) {
        }
        TaskPopup.show(true);
        ActorUtils.addRunAction(content, TaskPopup.countdownStart + 0.5f,
                () -> CardBoard.instance.dealCards(() -> GameController.instance.resumeTurn()));
    }

    /** Toggle visibility of the deck images and the sort button. */
    public void setDecksVisible(boolean visible) {
        mainDeck.setVisible(visible);
        outDeck.setVisible(visible);
        sortButton.setVisible(visible);
    }

    /** Pick a new random background and apply it at full screen size. */
    public void refreshBackground() {
        bgName = randomBackgroundName();
        ActorUtils.placeNamedImageWithSize(background, bgName, width, height);
    }

    /**
     * Show or hide both deck highlights.
     * @param visible whether the deck highlights should be shown
     */
    public void setDeckButtonsVisible(boolean visible) {
        setDeckButtonsVisible(visible, visible);
    }

    /** Show or hide the individual deck highlights. */
    public void setDeckButtonsVisible(boolean mainVisible, boolean outVisible) {
        // Ignored until a board exists and its buttons are built.
        if (instance != null && mainDeckButton != null)
            mainDeckButton.setVisible(mainVisible);
        if (instance != null && outDeckButton != null)
            outDeckButton.setVisible(outVisible);
    }

    public static Group confirmButton;
    public static Group cancelButton;

    /** Control whether the "Cancel" button is visible. */
    public static void setCancelVisible(boolean visible) {
        if (cancelButton != null)
            cancelButton.setVisible(visible);
    }
}
