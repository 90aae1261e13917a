/*
 * Shows each player's progress through ten task phases as an avatar marker on a ten-row grid, then
 * closes itself after a countdown. The constructor builds the rows first and lays them out. Only
 * then does it create one slot per player, because each slot places itself by reading a row's
 * coordinates through the static instance. animateSlots advances every slot whose row is laid down
 * and slides its marker to the new row. When the countdown reaches zero the popup closes and,
 * unless the round is finished, starts the game controller again.
 */
package app.popup.task;

import com.badlogic.gdx.utils.Align;
import app.core.Platform;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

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
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TaskPopup extends Dialog {

    /**
     * Assigned by the constructor before any slot is built; slot placement and updateProgress look
     * rows up through it, so they use the most recently constructed popup.
     */
    public static TaskPopup instance;

    /**
     * Sized from BetSettings.playerCount when the popup is constructed, giving one slot per seat
     * index.
     */
    public TaskSlot[] slots = new TaskSlot[BetSettings.playerCount];
    public Table taskGrid;
    /**
     * Seconds the countdown starts from; the label truncates the remaining time, so it reads 4 as
     * soon as any time has passed.
     */
    public static int countdownStart = 5;


    /**
     * One grid row: an empty anchor actor 210 wide on the left, and to its right a label showing
     * TaskBoard.fieldAt(id) across the remaining width, w - 210.
     */
    public static class TaskIcon extends Group {
        public Actor box;

        /**
         * Creates a plain actor sized and aligned inside this group, which serves as a geometry
         * reference for placing the label.
         */
        public final Actor createBox(float x, float y, int alignment, float w, float h) {
            Actor box = new Actor();
            ActorUtils.applyTransform(box, x, y, alignment, w, h, this);
            return box;
        }

        public TaskIcon(int id, float w, float h) {
            this.setSize(w, h);
            box = createBox(0, 0, Align.bottomLeft, 210, h);
            WidgetFactory.createLabel(TaskBoard.fieldAt(id), Color.WHITE, 1, box.getX(Align.right), box.getY(Align.center), Align.left, w - box.getWidth(), h, this);
        }
    }

    /**
     * A 45x45 avatar marker for one seat, placed on the row that matches the phase of its panel's
     * task row.
     */
    public static class TaskSlot extends Group {

        public ActionPanel panel;
        public int phase;

        public static void advanceSlot(TaskSlot slot) {
            slot.updateProgress();
        }

        // Moves the slot to the row matching its current stage
        public final void updateProgress() {
            TaskRow row = this.panel.taskRow;
            // The phase only advances while the row is laid down, and the slot's phase is then re-read
            // from it, so a row not laid down keeps its phase.
            if (row.laidDown) row.phase++;
            this.phase = this.panel.taskRow.phase;
            // Keeps the marker's horizontal centre and, after a one-second delay, slides it over
            // one second to the vertical centre of the row for the new phase.
            this.addAction(Actions.delay(1.0F, Actions.sequence(Actions.moveToAligned(this.getX(Align.center), iconOf(instance, this.phase).getY(Align.center), Align.center, 1.0F))));
        }

        /**
         * offsetX spaces the markers side by side within a row; seat i gets i * 50 + 7, so seat 2
         * starts 107 to the right of the row's left edge.
         */
        public TaskSlot(int seat, float offsetX, Group taskGrid) {
            this.panel = GameController.getPanel(seat);
            this.phase = this.panel.taskRow.phase;
            // The phase is used as a child index into taskGrid, so it must point at one of the ten
            // TaskIcon rows.
            ActorUtils.applyTransform(this, iconOf(instance, this.phase).getX(Align.left) + offsetX, iconOf(instance, this.phase).getY(Align.center), Align.left, 45, 45, taskGrid);
            // A frame image fills the slot, and the player's avatar is drawn centred on it at 80%
            // size, which is 36x36 in a 45x45 slot.
            Actor ava = WidgetFactory.createImageFromName("boxAva", getWidth() / 2, getHeight() / 2, Align.center, (int) getWidth(), (int) getHeight(), this);
            WidgetFactory.createImageFromName(this.panel.seatView.profile.avatar, ava.getX(Align.center), ava.getY(Align.center), Align.center, (int) (getWidth() * 0.8f), (int) (getHeight() * 0.8f), this);
            // Seat 0 stays fully opaque, and every other seat is drawn at 70% alpha.
            if (seat != 0) getColor().a = 0.7f;
        }
    }


    /**
     * When isFinished is false, play continues, so the controller is started again before the
     * close animation runs.
     */
    public void runClose(boolean isFinished) {
        if (!isFinished) GameController.instance.start();
        super.closeAnimated();
    }

    public final TaskIcon iconAt(int index) {
        // Returns null when the child at index is not a TaskIcon.
        return taskGrid.getChild(index) instanceof TaskIcon ? ((TaskIcon) taskGrid.getChild(index)) : null;
    }

    public TaskPopup(final boolean isFinished) {
        super("popupTask");
        SoundManager.playDoneOneTask();
        instance = this;
        background.moveBy(0, 50);
        // The grid spans the background minus 20 on each side, starts 40 above its bottom edge and
        // leaves 176 of its height free.
        taskGrid = WidgetFactory.createTableNoName(background.getX(Align.center), background.getY(Align.bottom) + 40, Align.bottom, background.getWidth() - 40, background.getHeight() - 176, this.content);
        for (int i = 0; i < 10; i++) {
            taskGrid.add(new TaskIcon(i, taskGrid.getWidth(), taskGrid.getHeight() / 10)).row();
        }
        // Layout has to run here so the rows already have positions when the slots below read
        // them.
        taskGrid.layout();
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new TaskSlot(i, i * 50 + 7, taskGrid);
        }

        final Group banner = new Group();
        // The banner sits directly under the grid, with its top edge on the grid's bottom, and
        // pulses by 10% in a one-second loop.
        ActorUtils.applyTransform(banner, taskGrid.getX(Align.center), taskGrid.getY(Align.bottom), Align.top, taskGrid.getWidth(), 130, this.content);
        banner.setOrigin(Align.center);
        banner.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.5f), Actions.scaleBy(-0.1f, -0.1f, 0.5f))));

        final String title = Localization.translate("NEW PHASE START IN");
        final Label label = WidgetFactory.createLabel(title, Color.WHITE, 1, 0, 0, Align.bottomLeft, banner.getWidth(), banner.getHeight(), banner);
        // Counts down and closes the popup when the time runs out
        label.addAction(new Action() {
            public float remaining = TaskPopup.countdownStart;

            // Returning true after runClose ends this action, so the close happens once; until
            // then the label is rewritten every frame.
            @Override
            public boolean act(float delta) {
                this.remaining -= delta;
                label.setText(title + " " + (int) this.remaining);
                if (this.remaining <= 0) {
                    runClose(isFinished);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The move sound is scheduled 1.2 seconds out, which is 0.2 seconds into the markers' slide,
     * since the slide starts after a one-second delay.
     */
    public void animateSlots() {
        ActorUtils.addRunAction(this.content, 1.2f, () -> {
            SoundManager.playPlayerMoveTask();
        });
        for (TaskSlot cell : slots) TaskSlot.advanceSlot(cell);
    }

    public static TaskIcon iconOf(TaskPopup popup, int index) {
        return popup.iconAt(index);
    }

    public static void show(boolean isFinished) {
        new TaskPopup(isFinished);
        Platform.instance.logEvent("TaskProgress");
    }
}
