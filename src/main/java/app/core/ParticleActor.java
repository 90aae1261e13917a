package app.core;

import d.a.a.s.s.a;
import d.a.a.s.s.f_2;
import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;

public class ParticleActor extends b_2 {
    public static String victory2Effect = "victory2";
    public static String skipEffect = "effSkip";
    public static String doneTaskEffect = "effDoneTask";
    public static String fireworkEffect = "firework";
    public static String coinEffect = "effCoin";
    public static String starEffect = "star";
    public static String victoryEffect = "victory";

    public f_2 particle;
    public boolean looping = false;
    public boolean active = false;
    
    public ParticleActor(String assetName, float x, float y, float scale, boolean loop, boolean autoStart, e_2 parent) {
        // An exception anywhere here is logged as "Error Particle: <name>". Fields assigned before
        // the failing step keep their values.
        ActorUtils.runSafelyNamed(() -> {
            this.looping = loop;
            this.active = autoStart;
            this.particle = Assets.getParticle(assetName);
            // This needs particle to be assigned first, so the order of these steps matters.
            setScale(scale);
            placeEffect(x, y);
            if (autoStart)
                startEmitting();
            if (parent != null)
                parent.A0(this);
        }, "Particle: " + assetName);
    }

    public ParticleActor(String assetName, b_2 target, float scale, boolean loop, boolean autoStart, e_2 parent) {
        this(assetName, target.K(1), target.M(1), scale, loop, autoStart, parent);
    }

    public void stopEffect() {
        this.active = false;
        Z();
    }

    public void setScale(float scale) {
        this.particle.N(scale);
    }

    public void placeEffect(float x, float y) {
        this.particle.P(x, y);
        m0(x, y, 1);
    }

    public void startEmitting() {
        this.active = true;
        this.particle.Q();
    }

    @Override
    public void j(float delta) {
        // Inactive effects also skip super.j, so actions added to this actor do not run.
        if (!this.active) return;
        super.j(delta);
        this.particle.R(delta);
        // The effect follows this actor's J(), L() every frame, after it has been advanced.
        placeEffect(J(), L());
        // A looping effect restarts through L(). A one-shot effect calls stopEffect.
        if (this.particle.j()) {
            if (this.looping)
                this.particle.L();
            else
                stopEffect();
        }
    }

    @Override
    public void s(a batch, float parentAlpha) {
        if (this.active)
            this.particle.h(batch);
    }
}
