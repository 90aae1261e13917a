/*
 * A scene2d actor that drives a ParticleEffect taken from AssetCache. act advances the effect and
 * keeps it at the actor's position, and draw renders it, both only while active. When a one-shot
 * effect completes it removes its actor, and a looping effect restarts.
 */
package app.core;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ParticleActor extends Actor {
    public static String victory2Effect = "victory2";
    public static String skipEffect = "effSkip";
    public static String doneTaskEffect = "effDoneTask";
    public static String fireworkEffect = "firework";
    public static String coinEffect = "effCoin";
    public static String starEffect = "star";
    public static String victoryEffect = "victory";

    public ParticleEffect particle;
    public boolean looping = false;
    public boolean active = false;
    
    public ParticleActor(String assetName, float x, float y, float scale, boolean loop, boolean autoStart, Group parent) {
        // Any failure skips the remaining steps and is reported under "Particle: " plus the asset
        // name, so the actor may never be added to parent.
        ActorUtils.runSafelyNamed(() -> {
            this.looping = loop;
            this.active = autoStart;
            this.particle = AssetCache.getParticle(assetName);
            scaleEffect(scale);
            placeEffect(x, y);
            if (autoStart)
                startEmitting();
            if (parent != null)
                parent.addActor(this);
        }, "Particle: " + assetName);
    }

    public ParticleActor(String assetName, Actor target, float scale, boolean loop, boolean autoStart, Group parent) {
        this(assetName, target.getX(Align.center), target.getY(Align.center), scale, loop, autoStart, parent);
    }

    public void stopEffect() {
        this.active = false;
        // remove() detaches the actor. startEmitting can start it again after it is added back.
        remove();
    }

    public void scaleEffect(float scale) {
        // ParticleEffect.scaleEffect multiplies the current emitter values, so repeated calls
        // compound.
        this.particle.scaleEffect(scale);
    }

    public void placeEffect(float x, float y) {
        this.particle.setPosition(x, y);
        // The actor's size stays 0 unless it is set elsewhere, so centring leaves getX() and
        // getY() at x and y, and placeEffect(getX(), getY()) in act does not drift.
        setPosition(x, y, Align.center);
    }

    public void startEmitting() {
        this.active = true;
        this.particle.start();
    }

    @Override
    public void act(float delta) {
        // Inactive effects also skip super.act, so actions added to this actor do not run.
        if (!this.active) return;
        super.act(delta);
        this.particle.update(delta);
        // The effect follows this actor's getX(), getY() every frame, after it has been advanced.
        placeEffect(getX(), getY());
        // A looping effect restarts through reset(). A one-shot effect calls stopEffect.
        if (this.particle.isComplete()) {
            if (this.looping)
                this.particle.reset();
            else
                stopEffect();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing ignores parentAlpha and the actor's colour.
        if (this.active)
            this.particle.draw(batch);
    }
}
