package app.board;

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

/**
 * Seat visuals. Position 0 gets the deck layout at mid-screen height; every other position gets
 * the top layout at the given layout point.
 */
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
            buildDeckLayout(layout.x, GameStage.screenHeight / 2 - 40);
        } else {
            buildTopLayout(layout.x, layout.y);
        }
    }

    public final void buildTopLayout(float x, float y) {
        Image body = bodyBox = WidgetFactory.createImageFromNameAuto("boxBot", x - 15, y, 1, this);
        // The body image is built hidden. Other widgets are positioned from its bounds.
        body.setVisible(false);

        timerBar = new ParticleActor(ParticleActor.victory2Effect,
                body.getX(8) + 60,
                body.getY(1),
                1, true, false, this);

        com.badlogic.gdx.scenes.scene2d.Actor ava = WidgetFactory.createImageFromNameAuto("boxAva", body.getX(8) + 5, body.getY(1), 8, this);
        avatar = WidgetFactory.createImageFromNameAtActor("ava(0)", ava, this);

        com.badlogic.gdx.scenes.scene2d.Actor name = WidgetFactory.createImageFromNameAuto("boxName", ava.getX(1) - 1, body.getY(4) + 20, 1, this);
        nameLabel = WidgetFactory.createLabel("Name", Color.WHITE, .9f, name.getX(1), name.getY(1) + 3, 1, ActorUtils.getWidthInt(name) - 10, ActorUtils.getHeightInt(name), this);

        Image task = taskBox = WidgetFactory.createImageFromNameAuto("boxTxtTask", body.getX(16), body.getY(1), 1, this);
        taskLabel = WidgetFactory.createLabel("1", Color.BROWN, 1.1F, task.getX(1) + 3, taskBox.getY(1) + 2, 1, ActorUtils.getWidthInt(taskBox), ActorUtils.getHeightInt(taskBox), this);

        // Only the top layout creates cardBox and cardLabel. ActionPanel.setCount never touches
        // seat 0, where they stay null.
        cardBox = WidgetFactory.createLabeledButtonAt("10", Color.WHITE, 1, "cardBot", ava.getX(8) + 10, ava.getY(2) - 15, 1, this);
        ActorUtils.setRotationCentered(cardBox, 10);
        cardLabel = ActorUtils.getSecondChild(cardBox);
    }

    public final void buildDeckLayout(float x, float y) {
        Image deckBox = bodyBox = WidgetFactory.createImageFromNameAuto("boxDeck", x, y, 1, this);
        // The deck layout is scaled to 0.85. refreshSeat reapplies this to the avatar for slot 0
        // after swapping its image.
        float sc = 0.85F;

        deckBox.setVisible(false);

        timerBar = new ParticleActor(ParticleActor.victory2Effect,
                deckBox.getX(8),
                deckBox.getY(1) - 5f,
                0.9F, true, false, this);

        com.badlogic.gdx.scenes.scene2d.Actor ava = WidgetFactory.createImageFromNameAuto("boxAva", deckBox.getX(8) - 60, deckBox.getY(1), 8, this);
        ActorUtils.scaleUniform(ava, sc);

        avatar = WidgetFactory.createImageFromNameAtActor("ava(0)", ava, this);
        ActorUtils.scaleUniform(avatar, sc);

        com.badlogic.gdx.scenes.scene2d.Actor name = WidgetFactory.createImageFromNameAuto("boxName", ava.getX(1) - 1, deckBox.getY(4) + 35, 1, this);
        ActorUtils.scaleUniform(name, sc);

        nameLabel = WidgetFactory.createLabel("Name", Color.WHITE, .9f, name.getX(1), name.getY(1) + 3, 1, ActorUtils.getWidthInt(name) - 10, ActorUtils.getHeightInt(name), this);

        Image task = taskBox = WidgetFactory.createImageFromNameAuto("boxTxtTask", deckBox.getX(16), deckBox.getY(1), 1, this);
        taskLabel = WidgetFactory.createLabel("1", Color.BROWN, 1.1F, task.getX(1) + 3, taskBox.getY(1) + 2, 1, ActorUtils.getWidthInt(taskBox), ActorUtils.getHeightInt(taskBox), this);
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
        // The image swap may change size, so slot 0 is rescaled to match buildDeckLayout.
        if (slot == 0) ActorUtils.scaleUniform(avatar, 0.85F);
    }
}
