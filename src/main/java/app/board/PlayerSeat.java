/*
 * Builds the seat display for one table slot: slot 0 gets a scaled deck layout near the vertical
 * middle of the screen, and every other slot gets a top layout at the given hand layout point.
 * Both layouts place a hidden body image first and position the avatar frame, name box and task
 * box from its edges. Only the top layout makes cardBox and cardLabel, so they stay null for slot
 * 0, and ActionPanel.setCount skips slot 0. refreshSeat later fills the name and avatar from
 * profile.
 */
package app.board;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.cards.DealState;
import app.core.ActorUtils;
import app.core.GameStage;
import app.core.ParticleActor;
import app.core.WidgetFactory;
import app.core2.PlayerData;
import app.lobby.BetSettings;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PlayerSeat extends Group {
    public Image bodyBox;
    public Image avatar;
    public Label nameLabel;
    public Label taskLabel;
    public Label cardLabel;
    public Group cardBox;
    public ParticleActor timerBar;
    public Image taskBox;
    public DealState profile = new DealState();

    public PlayerSeat(int position, Vector2 layout, Group parent) {
        parent.addActor(this);
        if (position == 0) {
            // For slot 0 the layout y is ignored, and the deck sits 40 below the screen's vertical
            // centre.
            buildDeckLayout(layout.x, GameStage.screenHeight / 2 - 40);
        } else {
            buildTopLayout(layout.x, layout.y);
        }
    }

    public final void buildTopLayout(float x, float y) {
        Image body = bodyBox = WidgetFactory.createImageFromNameAuto("boxBot", x - 15, y, Align.center, this);
        // Hidden, but its edges still position the timer, avatar frame, name box and task box
        // below.
        body.setVisible(false);

        timerBar = new ParticleActor(ParticleActor.victory2Effect,
                body.getX(Align.left) + 60,
                body.getY(Align.center),
                1, true, false, this);

        // The avatar frame is left-aligned 5 in from the body's left edge, and the avatar picture
        // is placed on it.
        Actor ava = WidgetFactory.createImageFromNameAuto("boxAva", body.getX(Align.left) + 5, body.getY(Align.center), Align.left, this);
        avatar = WidgetFactory.createImageFromNameAtActor("ava(0)", ava, this);

        Actor name = WidgetFactory.createImageFromNameAuto("boxName", ava.getX(Align.center) - 1, body.getY(Align.bottom) + 20, Align.center, this);
        nameLabel = WidgetFactory.createLabel("Name", Color.WHITE, .9f, name.getX(Align.center), name.getY(Align.center) + 3, Align.center, ActorUtils.getWidthInt(name) - 10, ActorUtils.getHeightInt(name), this);

        Image task = taskBox = WidgetFactory.createImageFromNameAuto("boxTxtTask", body.getX(Align.right), body.getY(Align.center), Align.center, this);
        taskLabel = WidgetFactory.createLabel("1", Color.BROWN, 1.1F, task.getX(Align.center) + 3, taskBox.getY(Align.center) + 2, Align.center, ActorUtils.getWidthInt(taskBox), ActorUtils.getHeightInt(taskBox), this);

        // A button showing the card count, anchored 10 right of the avatar frame's left edge and
        // 15 under its top, then turned 10 degrees about its centre.
        cardBox = WidgetFactory.createLabeledButtonAt("10", Color.WHITE, 1, "cardBot", ava.getX(Align.left) + 10, ava.getY(Align.top) - 15, Align.center, this);
        ActorUtils.setRotationCentered(cardBox, 10);
        // The count text is the button's second child, and ActionPanel.setCount writes into it.
        cardLabel = ActorUtils.getSecondChild(cardBox);
    }

    public final void buildDeckLayout(float x, float y) {
        Image deckBox = bodyBox = WidgetFactory.createImageFromNameAuto("boxDeck", x, y, Align.center, this);
        // Applied to the avatar frame, the avatar and the name box only; the labels and the task
        // box keep full size.
        float scale = 0.85F;

        deckBox.setVisible(false);

        timerBar = new ParticleActor(ParticleActor.victory2Effect,
                deckBox.getX(Align.left),
                deckBox.getY(Align.center) - 5f,
                0.9F, true, false, this);

        // Sits 60 left of the deck box's left edge, so the avatar hangs outside it.
        Actor ava = WidgetFactory.createImageFromNameAuto("boxAva", deckBox.getX(Align.left) - 60, deckBox.getY(Align.center), Align.left, this);
        ActorUtils.scaleUniform(ava, scale);

        avatar = WidgetFactory.createImageFromNameAtActor("ava(0)", ava, this);
        ActorUtils.scaleUniform(avatar, scale);

        Actor name = WidgetFactory.createImageFromNameAuto("boxName", ava.getX(Align.center) - 1, deckBox.getY(Align.bottom) + 35, Align.center, this);
        ActorUtils.scaleUniform(name, scale);

        nameLabel = WidgetFactory.createLabel("Name", Color.WHITE, .9f, name.getX(Align.center), name.getY(Align.center) + 3, Align.center, ActorUtils.getWidthInt(name) - 10, ActorUtils.getHeightInt(name), this);

        // The task label sits 3 right of and 2 above the task box centre, and it spans the box's
        // size.
        Image task = taskBox = WidgetFactory.createImageFromNameAuto("boxTxtTask", deckBox.getX(Align.right), deckBox.getY(Align.center), Align.center, this);
        taskLabel = WidgetFactory.createLabel("1", Color.BROWN, 1.1F, task.getX(Align.center) + 3, taskBox.getY(Align.center) + 2, Align.center, ActorUtils.getWidthInt(taskBox), ActorUtils.getHeightInt(taskBox), this);
    }

    /**
     * Slots at or beyond playerCount are left as they were. Offline, other seats get fresh picks
     * from deal() on every refresh. Online, they keep whatever profile already holds. Seat 0
     * always takes PlayerData.
     */
    public void refreshSeat(int slot) {
        if (slot >= BetSettings.playerCount) return;
        if (slot != 0) {
            if (BetSettings.mode == BetSettings.PlayMode.Offline) {
                profile.deal();
            }
        } else {
            profile.setProfile(PlayerData.getMoney(), PlayerData.name, PlayerData.avatar);
        }
        ActorUtils.setLabelTextNoWrap(nameLabel, profile.name);
        ActorUtils.placeNamedImageAtSize(avatar, profile.avatar);
        // After the avatar image is swapped, seat 0's avatar is scaled to 0.85 again to match the
        // deck layout.
        if (slot == 0) ActorUtils.scaleUniform(avatar, 0.85F);
    }
}
