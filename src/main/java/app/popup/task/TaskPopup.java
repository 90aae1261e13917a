package app.popup.task;

import d.a.a.s.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.j.a;
import d.a.a.w.a.k.g_2;
import d.a.a.w.a.k.o;

import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.SoundManager;
import app.core.WidgetFactory;

import app.board.ActionPanel;
import app.board.TaskRow;
import app.cards.TaskBoard;
import app.GameController;
import app.lobby.BetSettings;

public class TaskPopup extends Dialog {

    public static TaskPopup instance;

    /**
     * One slot per player, sized from BetSettings.playerCount when the popup is built.
     */
    public TaskSlot[] slots = new TaskSlot[BetSettings.playerCount];
    public o taskGrid;
    public static int countdownStart = 5;


    public static class TaskIcon extends e_2 {
        public d.a.a.w.a.b_2 label;

        public final d.a.a.w.a.b_2 createBox(float _x, float _y, int alignment, float w, float h) {
            d.a.a.w.a.b_2 box = new d.a.a.w.a.b_2();
            ActorUtils.applyTransform(box, _x, _y, alignment, w, h, this);
            return box;
        }

        public TaskIcon(int id, float w, float h) {
            this.q0(w, h);
            label = createBox(0, 0, 12, 210, h);
            WidgetFactory.createTextButtonNoStyle(TaskBoard.fieldAt(id), b_2.e, 1, label.K(16), label.M(1), 8, w - label.I(), h, this);
        }
    }

    public static class TaskSlot extends e_2 {

        public ActionPanel data;
        public int stage;

        public static void advanceSlot(TaskSlot slot) {
            slot.updateProgress();
        }

        // Moves the slot to the row matching its current stage
        public final void updateProgress() {
            TaskRow row = this.data.seatHolder;
            // The turn count only advances while the row is locked, and the stage is then re-read
            // from it, so an unlocked row keeps its stage.
            if (row.locked) row.turnCount++;
            this.stage = this.data.seatHolder.turnCount;
            this.k(a.g(1.0F, a.B(a.m(this.K(1), slotOf(instance, this.stage).M(1), 1, 1.0F))));
        }

        public TaskSlot(int boxId, float y, e_2 taskGrid) {
            this.data = GameController.getScreen(boxId);
            this.stage = this.data.seatHolder.turnCount;
            // The stage is used as a child index into taskGrid, so it must point at one of the ten
            // TaskIcon rows.
            ActorUtils.applyTransform(this, slotOf(instance, this.stage).K(8) + y, slotOf(instance, this.stage).M(1), 8, 45, 45, taskGrid);
            d.a.a.w.a.b_2 ava = WidgetFactory.createImageFromName("boxAva", I() / 2, y() / 2, 1, (int) I(), (int) y(), this);
            WidgetFactory.createImageFromName(this.data.seatView.profile.avatarName, ava.K(1), ava.M(1), 1, (int) (I() * 0.8f), (int) (y() * 0.8f), this);
            if (boxId != 0) w().d = 0.7f;
        }
    }


    public void runClose(boolean b) {
        // The game is started again only when the task is not finished.
        if (!b) GameController.instance.start();
        super.closeAnimated();
    }

    public final TaskIcon getSlot(int slotId) {
        // Returns null when the child at slotId is not a TaskIcon.
        return taskGrid.J0(slotId) instanceof TaskIcon ? ((TaskIcon) taskGrid.J0(slotId)) : null;
    }

    public TaskPopup(final boolean isFinished) {
        super("popupTask");
        SoundManager.playDoneOneTask();
        // This must be set before the slots are built, because the TaskSlot constructor looks rows
        // up through instance.
        instance = this;
        background.V(0, 50);
        taskGrid = WidgetFactory.createTableNoName(background.K(1), background.M(4) + 40, 4, background.I() - 40, background.y() - 176, this.content);
        // Ten rows, each a tenth of the grid height.
        for (int i = 0; i < 10; i++) {
            taskGrid.V0(new TaskIcon(i, taskGrid.I(), taskGrid.y() / 10)).i();
        }
        taskGrid.U0();
        for (int i = 0; i < slots.length; i++) {
            // Slots are 45 wide and spaced 50 apart, leaving a 5 gap; slot 2 sits at offset 107.
            slots[i] = new TaskSlot(i, i * 50 + 7, taskGrid);
        }

        final e_2 banner = new e_2();
        ActorUtils.applyTransform(banner, taskGrid.K(1), taskGrid.M(4), 2, taskGrid.I(), 130, this.content);
        banner.j0(1);
        banner.k(a.j(a.C(a.x(0.1f, 0.1f, 0.5f), a.x(-0.1f, -0.1f, 0.5f))));

        final String title = Localization.translate("NEW PHASE START IN");
        final g_2 label = WidgetFactory.createTextButtonNoStyle(title, b_2.e, 1, 0, 0, 12, banner.I(), banner.y(), banner);
        // Counts down and closes the popup when the time runs out
        label.k(new d.a.a.w.a.a() {
            // The start value is read once, when the countdown is created.
            public float remaining = TaskPopup.countdownStart;

            @Override
            public boolean a(float delta) {
                this.remaining -= delta;
                // The cast truncates, so 4.7 seconds left shows as 4.
                label.L0(title + " " + (int) this.remaining);
                if (this.remaining <= 0) {
                    runClose(isFinished);
                    // Returning true ends the action, so runClose runs only once.
                    return true;
                }
                return false;
            }
        });
    }

    public void animateSlots() {
        ActorUtils.addRunAction(this.content, 1.2f, () -> {
            SoundManager.playPlayerMoveTask();
        });
        for (TaskSlot cell : slots) TaskSlot.advanceSlot(cell);
    }

    public static TaskIcon slotOf(TaskPopup popup, int slot) {
        return popup.getSlot(slot);
    }

    public static void show(boolean isFinished) {
        new TaskPopup(isFinished);
        d.c.c_2.a.h("TaskProgress");
    }
}
