/*
 * Shows the pre-game lobby: one PlayerSlot per seat, a BEGIN banner, a READY toggle drawn at the
 * same spot, and a hidden crown icon. Slot positions are derived from each ActionPanel's hand
 * layout, so they are computed before the slots are built. startGame hides the lobby and types a
 * START GAME caption. After 2 seconds it clears every slot's ready flag, hands each active
 * non-zero slot's avatar and task text to that seat's profile, hides the lobby and restarts the
 * game screen.
 */
package app.board;


import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.GameController;
import app.core.ActorUtils;
import app.core.GameStage;
import app.core.Localization;
import app.core.TextAnimator;
import app.core.WidgetFactory;
import app.popup.task.GamePlayScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Pre-game lobby with four slots, each 200 left of and 30 above its seat hand layout.
 * GameController layers must already exist before construction.
 */
public class StartScreen extends Group {

    /**
     * Fixed at four, one per table panel; slotLayouts uses the same indexing.
     */
    public PlayerSlot[] slots =new PlayerSlot[4];
    public Vector2[] slotLayouts =new Vector2[4];
    public Group beginButton;
    public Group readyButton;

    public Image crownIcon;
    public static StartScreen instance;

    public StartScreen(Group parent) {
        instance = this;
        parent.addActor(this);
        // Must run before buildPlayerSlots, which reads slotLayouts.
        buildLayoutSlots();
        buildPlayerSlots();
        buildBeginButton();
        (crownIcon = WidgetFactory.createImageFromNameSimple("iconCrown", this)).setVisible(false);
    }

    private void buildPlayerSlots() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new PlayerSlot(i, slotLayouts[i].x, slotLayouts[i].y, this);
        }
    }

    private void buildLayoutSlots() {
        for (int i = 0; i < slotLayouts.length; i++) {
            // Calls GameController.getPanel(i) for 0 to 3, so those panels must already exist.
            Vector2 anchor = GameController.getPanel(i).taskRow.hand.layout;
            slotLayouts[i] = new Vector2(anchor.x - 200, anchor.y + 30);
        }
    }

    private void buildBeginButton() {
        // Placed at screen centre, 200 above slot 0's position. A tap stops slot 0's actions,
        // starts the game and hides this banner.
        beginButton = WidgetFactory.createClickableBanner(Localization.translate("BEGIN"), "btGreen", GameStage.screenWidth / 2, slotLayouts[0].y + 200, Align.center, 2, 1.3F, this, () -> {
            slots[0].clearActions();
            startGame();
            beginButton.setVisible(false);
        });
        // Drawn at the BEGIN banner's spot. Each tap flips slot 0's ready flag, and the caption
        // then names the opposite action, so it reads NOT READY while ready.
        readyButton = WidgetFactory.createClickableBannerAt(Localization.translate("READY"), "btGreen", beginButton, 2, 1.3F, this, () -> {
            PlayerSlot.setReady(slots[0], !PlayerSlot.isReady(slots[0]));
            ActorUtils.getSecondChild(readyButton).setText(Localization.translate(PlayerSlot.isReady(slots[0]) ? "NOT READY" : "READY"));
        });
        beginButton.setVisible(false);
        readyButton.setVisible(false);
    }


    public final void startGame() {
        crownIcon.setVisible(false);
        // Only the first activeSlots slots are hidden here; the whole screen is hidden after the
        // delay.
        for (int i = 0; i < activeSlots; i++) slots[i].setVisible(false);
        readyButton.setVisible(false);
        // Added to GameController.layers[2] rather than this group, so it stays up after this
        // screen hides. remove() is called on it when the delay ends.
        Label begin = WidgetFactory.createLabel("", Color.WHITE, 2, GameStage.screenWidth / 2, GameStage.screenHeight / 2, Align.center, GameStage.screenWidth, 300, GameController.layers[2]);
        TextAnimator.typewriter(begin, Localization.translate("START GAME"), false, 1);

        // Lets the caption show for 2 seconds before the lobby is torn down.
        addAction(Actions.delay(2, Actions.run(() -> {
            // Ready flags are cleared on all four slots, not only on the active ones.
            for (int i = 0; i < slots.length; i++) PlayerSlot.resetSlot(slots[i]);
            started = true;
            begin.remove();
            for (int i = 0; i < activeSlots; i++) {
                PlayerSlot.updateSlot(slots[i]);
                // PlayerSeat.refreshSeat fills seat 0 from PlayerData, so only the other seats get
                // the slot's avatar name and task text through dealNamed.
                if (i != 0) {
                    PlayerSlot slot = slots[i];
                    GameController.getPanel(i).seatView.profile.dealNamed(PlayerSlot.getAvatarName(slot), PlayerSlot.getTaskText(slot));
                }
            }
            setVisible(false);
            GamePlayScreen.instance.restartGame();
            clearActions();
        })));
    }

    public boolean started;

    public static int activeSlots;

    /**
     * One lobby avatar with a name box, a ready mark and, for slots other than 0, a loading
     * circle; the static helpers forward to instance methods.
     */
    public static class PlayerSlot extends Group {
        public int slotIndex;
        public String avatarName;
        public Image loadingIcon;
        public Image readyIcon;
        public boolean ready;
        public String taskText;

        public PlayerSlot(int index, float x, float y, Group parent) {
            parent.addActor(this);
            slotIndex = index;
            Actor ava = WidgetFactory.createImageFromNameAuto("boxAva", x, y, Align.center, this);
            WidgetFactory.createImageFromNameAtActor("ava(0)", ava, this);
            Actor name = WidgetFactory.createImageFromNameAuto("boxName", ava.getX(Align.center) - 1, ava.getY(Align.bottom) + 10, Align.center, this);
            WidgetFactory.createLabel("Name", Color.WHITE, .8f, name.getX(Align.center), name.getY(Align.center) + 3, Align.center, ActorUtils.getWidthInt(name) - 10, ActorUtils.getHeightInt(name), this);
            (this.readyIcon = WidgetFactory.createImageFromNameAtActor("iconReady", ava, this)).setVisible(false);
            setVisible(false);
            if (index != 0) {
                (loadingIcon = WidgetFactory.createImageFromNameAtActor("loading_circle", ava, parent)).setOrigin(Align.center);
                loadingIcon.setVisible(false);
            }
            // Slot 0 is drawn at 0.9, the others at 0.8.
            for (Actor child : getChildren()) ActorUtils.scaleUniform(child, index == 0 ? 0.9F : 0.8F);
        }

        public static boolean isReady(PlayerSlot slot) {
            return slot.ready;
        }

        public static void setReady(PlayerSlot slot, boolean ready) {
            slot.applyReady(ready);
        }

        public static void resetSlot(PlayerSlot slot) {
            slot.clearReady();
        }

        public static void updateSlot(PlayerSlot slot) {
            slot.refreshSlot();
        }

        public static String getAvatarName(PlayerSlot slot) {
            return slot.avatarName;
        }

        public static String getTaskText(PlayerSlot slot) {
            return slot.taskText;
        }

        public final void refreshSlot() {
            clearActions();
            // Only non-zero slots have a loadingIcon; for slot 0 it is null.
            if (slotIndex != 0) loadingIcon.clearActions();
        }

        public final void clearReady() {
            applyReady(false);
        }

        public final void applyReady(boolean v) {
            ready = v;
            // The ready mark's visibility follows the ready flag.
            readyIcon.setVisible(v);
        }
    }
}
