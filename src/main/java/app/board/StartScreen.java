package app.board;

import com.badlogic.gdx.utils.Array;

import d.a.a.s.b_2;
import d.a.a.u.m_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.k.g_2;

import app.GameController;
import app.core.ActorUtils;
import app.core.GameStage;
import app.core.Localization;
import app.core.TextAnimator;
import app.core.WidgetFactory;
import app.popup.task.GamePlayScreen;

/**
 * Pre-game lobby with four slots, each 200 left of and 30 above its seat header layout.
 * GameController screens must already exist before construction.
 */
public class StartScreen extends e_2 {

    public PlayerSlot[] slots =new PlayerSlot[4];
    public m_2[] slotLayouts =new m_2[4];
    public e_2 beginButton;
    public e_2 readyButton;

    public d_2 crownIcon;
    public static StartScreen instance;

    public StartScreen(e_2 parent) {
        instance = this;
        parent.A0(this);
        // Layouts come first, because the slots and the BEGIN button are placed from slotLayouts.
        buildLayoutSlots();
        buildPlayerSlots();
        buildBeginButton();
        (crownIcon = WidgetFactory.createImageFromNameSimple("iconCrown", this)).t0(false);
    }

    private void buildPlayerSlots() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new PlayerSlot(i, slotLayouts[i].a, slotLayouts[i].b, this);
        }
    }

    private void buildLayoutSlots() {
        for (int i = 0; i < slotLayouts.length; i++) {
            m_2 anchor = GameController.getScreen(i).seatHolder.header.layout;
            slotLayouts[i] = new m_2(anchor.a - 200, anchor.b + 30);
        }
    }

    private void buildBeginButton() {
        beginButton = WidgetFactory.createClickableBanner(Localization.translate("BEGIN"), "btGreen", GameStage.screenWidth / 2, slotLayouts[0].b + 200, 1, 2, 1.3F, this, () -> {
            slots[0].o();
            startGame();
            beginButton.t0(false);
        });
        // Toggles slot 0's ready flag. The label reads "NOT READY" while ready, naming what the
        // next tap does.
        readyButton = WidgetFactory.createClickableBannerAt(Localization.translate("READY"), "btGreen", beginButton, 2, 1.3F, this, () -> {
            PlayerSlot.setReady(slots[0], !PlayerSlot.isReady(slots[0]));
            ActorUtils.getSecondChild(readyButton).L0(Localization.translate(PlayerSlot.isReady(slots[0]) ? "NOT READY" : "READY"));
        });
        beginButton.t0(false);
        readyButton.t0(false);
    }


    public final void startGame() {
        crownIcon.t0(false);
        // activeSlots is static and starts at 0. Only that many slots are hidden and updated, so
        // it must not exceed 4.
        for (int i = 0; i < activeSlots; i++) slots[i].t0(false);
        readyButton.t0(false);
        // Added to GameController.screens[2] rather than this group, so it stays up after this
        // screen hides. Z() is called on it when the delay ends.
        g_2 begin = WidgetFactory.createTextButtonNoStyle("", b_2.e, 2, GameStage.screenWidth / 2, GameStage.screenHeight / 2, 1, GameStage.screenWidth, 300, GameController.screens[2]);
        TextAnimator.typewriter(begin, Localization.translate("START GAME"), false, 1);

        // After 2 s: every slot's ready flag clears, started is set, active slots refresh, then
        // this hides and the game restarts.
        k(a.g(2, a.w(() -> {
            for (int i = 0; i < slots.length; i++) PlayerSlot.resetSlot(slots[i]);
            started = true;
            begin.Z();
            for (int i = 0; i < activeSlots; i++) {
                PlayerSlot.updateSlot(slots[i]);
                // Slot 0 is skipped. The local seat is filled from PlayerData in
                // PlayerSeat.refreshSeat.
                if (i != 0) {
                    PlayerSlot slot = slots[i];
                    GameController.getScreen(i).seatView.turnState.playPicks(PlayerSlot.getAvatarName(slot), PlayerSlot.getTaskText(slot));
                }
            }
            t0(false);
            GamePlayScreen.instance.restartGame();
            o();
        })));
    }

    public boolean started;

    public static int activeSlots;

    static {
        new Array<>();
        new Array<>();
    }

    public static class PlayerSlot extends e_2 {
        public int slotIndex;
        public String avatarName;
        public d_2 loadingIcon;
        public d_2 readyIcon;
        public boolean ready;
        public String taskText;

        public PlayerSlot(int index, float x, float y, e_2 parent) {
            parent.A0(this);
            slotIndex = index;
            d.a.a.w.a.b_2 ava = WidgetFactory.createImageFromNameAuto("boxAva", x, y, 1, this);
            WidgetFactory.createImageFromNameAtActor("ava(0)", ava, this);
            d.a.a.w.a.b_2 name = WidgetFactory.createImageFromNameAuto("boxName", ava.K(1) - 1, ava.M(4) + 10, 1, this);
            WidgetFactory.createTextButtonNoStyle("Name", b_2.e, .8f, name.K(1), name.M(1) + 3, 1, ActorUtils.getWidthInt(name) - 10, ActorUtils.getHeightInt(name), this);
            (this.readyIcon = WidgetFactory.createImageFromNameAtActor("iconReady", ava, this)).t0(false);
            t0(false);
            // Only non-local slots get a loading icon. It is parented to the lobby, not the slot,
            // so hiding the slot does not hide it.
            if (index != 0) {
                (loadingIcon = WidgetFactory.createImageFromNameAtActor("loading_circle", ava, parent)).j0(1);
                loadingIcon.t0(false);
            }
            // The local slot is scaled to 0.9 and the others to 0.8. The loading icon is not a
            // child here, so it is not scaled.
            for (d.a.a.w.a.b_2 child : K0()) ActorUtils.scaleUniform(child, index == 0 ? 0.9F : 0.8F);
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
            o();
            // Guarded because slot 0 has no loading icon.
            if (slotIndex != 0) loadingIcon.o();
        }

        public final void clearReady() {
            applyReady(false);
        }

        /**
         * Keeps the flag and the icon visibility in step.
         */
        public final void applyReady(boolean v) {
            ready = v;
            readyIcon.t0(v);
        }
    }
}
