package app.board;

import d.a.a.s.b_2;
import d.a.a.u.m_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.k.g_2;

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
public class PlayerSeat extends e_2 {
    public d_2 bodyBox;
    public d_2 avatar;
    public g_2 nameLabel;
    public g_2 taskLabel;
    public g_2 cardLabel;
    public e_2 cardBox;
    public ParticleActor timerBar;
    public d_2 taskBox;
    public DealState turnState = new DealState();

    public PlayerSeat(int position, m_2 layout, e_2 parent) {
        parent.A0(this);
        if (position == 0) {
            buildDeckLayout(layout.a, GameStage.screenHeight / 2 - 40);
        } else {
            buildTopLayout(layout.a, layout.b);
        }
    }

    public final void buildTopLayout(float x, float y) {
        d_2 body = bodyBox = WidgetFactory.createImageFromNameAuto("boxBot", x - 15, y, 1, this);
        // The body image is built hidden. Other widgets are positioned from its bounds.
        body.t0(false);

        timerBar = new ParticleActor(ParticleActor.victory2Effect,
                body.K(8) + 60,
                body.M(1),
                1, true, false, this);

        d.a.a.w.a.b_2 ava = WidgetFactory.createImageFromNameAuto("boxAva", body.K(8) + 5, body.M(1), 8, this);
        avatar = WidgetFactory.createImageFromNameAtActor("ava(0)", ava, this);

        d.a.a.w.a.b_2 name = WidgetFactory.createImageFromNameAuto("boxName", ava.K(1) - 1, body.M(4) + 20, 1, this);
        nameLabel = WidgetFactory.createTextButtonNoStyle("Name", b_2.e, .9f, name.K(1), name.M(1) + 3, 1, ActorUtils.getWidthInt(name) - 10, ActorUtils.getHeightInt(name), this);

        d_2 task = taskBox = WidgetFactory.createImageFromNameAuto("boxTxtTask", body.K(16), body.M(1), 1, this);
        taskLabel = WidgetFactory.createTextButtonNoStyle("1", b_2.B, 1.1F, task.K(1) + 3, taskBox.M(1) + 2, 1, ActorUtils.getWidthInt(taskBox), ActorUtils.getHeightInt(taskBox), this);

        // Only the top layout creates cardBox and cardLabel. ActionPanel.setCount never touches
        // seat 0, where they stay null.
        cardBox = WidgetFactory.createLabeledButtonAt("10", b_2.e, 1, "cardBot", ava.K(8) + 10, ava.M(2) - 15, 1, this);
        ActorUtils.setSizeOnly(cardBox, 10);
        cardLabel = ActorUtils.getSecondChild(cardBox);
    }

    public final void buildDeckLayout(float x, float y) {
        d_2 deckBox = bodyBox = WidgetFactory.createImageFromNameAuto("boxDeck", x, y, 1, this);
        // The deck layout is scaled to 0.85. refreshSeat reapplies this to the avatar for slot 0
        // after swapping its image.
        float sc = 0.85F;

        deckBox.t0(false);

        timerBar = new ParticleActor(ParticleActor.victory2Effect,
                deckBox.K(8),
                deckBox.M(1) - 5f,
                0.9F, true, false, this);

        d.a.a.w.a.b_2 ava = WidgetFactory.createImageFromNameAuto("boxAva", deckBox.K(8) - 60, deckBox.M(1), 8, this);
        ActorUtils.scaleUniform(ava, sc);

        avatar = WidgetFactory.createImageFromNameAtActor("ava(0)", ava, this);
        ActorUtils.scaleUniform(avatar, sc);

        d.a.a.w.a.b_2 name = WidgetFactory.createImageFromNameAuto("boxName", ava.K(1) - 1, deckBox.M(4) + 35, 1, this);
        ActorUtils.scaleUniform(name, sc);

        nameLabel = WidgetFactory.createTextButtonNoStyle("Name", b_2.e, .9f, name.K(1), name.M(1) + 3, 1, ActorUtils.getWidthInt(name) - 10, ActorUtils.getHeightInt(name), this);

        d_2 task = taskBox = WidgetFactory.createImageFromNameAuto("boxTxtTask", deckBox.K(16), deckBox.M(1), 1, this);
        taskLabel = WidgetFactory.createTextButtonNoStyle("1", b_2.B, 1.1F, task.K(1) + 3, taskBox.M(1) + 2, 1, ActorUtils.getWidthInt(taskBox), ActorUtils.getHeightInt(taskBox), this);
    }

    /**
     * Slots at or beyond playerCount are left as they were. Offline, other seats get fresh picks
     * from deal() on every refresh. Online, they keep whatever turnState already holds. Seat 0
     * always takes PlayerData.
     */
    public void refreshSeat(int slot) {
        if (slot >= BetSettings.playerCount) return;
        if (slot != 0) {
            if (BetSettings.mode == BetSettings.PlayMode.Offline) {
                turnState.deal();
            }
        } else {
            turnState.setPicks(PlayerData.getMoney(), PlayerData.name, PlayerData.avatar);
        }
        ActorUtils.setLabelTextNoWrap(nameLabel, turnState.colorPick);
        ActorUtils.placeNamedImageAtSize(avatar, turnState.valuePick);
        // The image swap may change size, so slot 0 is rescaled to match buildDeckLayout.
        if (slot == 0) ActorUtils.scaleUniform(avatar, 0.85F);
    }
}
