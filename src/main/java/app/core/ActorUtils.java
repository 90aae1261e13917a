package app.core;

import com.badlogic.gdx.utils.Timer;

import d.a.a.a;
import d.a.a.g_2;
import d.a.a.s.s.m_2;
import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.l.k_2;
import d.c.c_2;

public class ActorUtils {
	//===== Core System Helpers =====
	public static boolean isWebGL() {
		return g_2.a.getType() == a.a_2.WebGL;
	}

	public static void logDebug(Object message) {
		// This passes a null name, so if logging itself fails, runSafelyWithFallback does not call
		// logDebug again and cannot recurse.
		runSafely(() -> {
			if (isWebGL())
				c_2.a.k(message.toString());
			else
				g_2.a.log("log", "\u001B[31m" + message.toString() + "\u001B[0m");
		});
	}

	public static void exit() {
		System.exit(0);
	}

	//======= Random Helpers =======
	public static float randomFloat(float min, float max) {
		return d.a.a.u.g_2.i(min, max);
	}

	public static int randomInt(int min, int max) {
		return d.a.a.u.g_2.k(min, max);
	}

	public static long randomLong(long min, long max) {
		return d.a.a.u.g_2.l(min, max);
	}

	//======= Actor Transform =======
	public static void scaleUniform(b_2 actor, float scale) {
		scaleFromSize(actor, scale, scale);
	}

	public static void scaleFromSize(b_2 actor, float scaleX, float scaleY) {
		// The position is read before the resize and written back with align 1. For example, scale
		// 2 on a 50x20 actor gives 100x40 at the same anchor.
		applyScaleAndPosition(actor, actor.K(1), actor.M(1), 1, actor.I() * scaleX, actor.y() * scaleY);
	}

	public static void scaleTo(b_2 actor, float targetWidth, float targetHeight) {
		applyScaleAndPosition(actor, actor.K(1), actor.M(1), 1, targetWidth, targetHeight);
	}

	public static void applyScaleAndPosition(b_2 actor, float x, float y, int align, float width, float height) {
		// The size is kept only when both values are 0. A single zero is still applied, so (0, 50)
		// sets width 0.
		if (width != 0 || height != 0)
			actor.q0(width, height);
		actor.m0(x, y, align);
	}

	public static void applyTransform(b_2 actor, float x, float y, int align, float width, float height, e_2 parent) {
		// The size is set before the position, and the parent is attached last. A null parent
		// leaves the actor unattached.
		if (width != 0 || height != 0)
			actor.q0(width, height);
		actor.m0(x, y, align);
		if (parent != null)
			parent.A0(actor);
	}

	public static void applyTransformWithTexture(d_2 image, m_2 region, float x, float y, int align, int width, int height, e_2 parent) {
		applyTransform(image, x, y, align, width, height, parent);
		image.C0(newRegionDrawable(region));
	}

	//======= Image Drawing Helpers =======
	public static void placeNamedImageAtSize(d_2 image, String name) {
		placeNamedImageAt(image, name, image.K(1), image.M(1), 1, getTextureWidthByName(name), getTextureHeightByName(name));
	}

	public static void placeNamedImageAt(d_2 image, String name, float x, float y, int align, int width, int height) {
		placeNamedImageWithListener(image, name, x, y, align, width, height, null);
	}

	public static void placeNamedImageWithListener(d_2 image, String name, float x, float y, int align, int width, int height, e_2 parent) {
		applyTransformWithTexture(image, Assets.getRegion(name), x, y, align, width, height, parent);
	}

	public static void placeNamedImageWithSize(d_2 image, String name, int width, int height) {
		placeNamedImageAt(image, name, image.K(1), image.M(1), 1, width, height);
	}

	//======= Texture Helpers =======
	public static void applyLinearFilter(d.a.a.s.m_2 texture) {
		d.a.a.s.m_2.b_2 linear = d.a.a.s.m_2.b_2.Linear;
		texture.C(linear, linear);
	}

	public static void setLinearFilterOf(m_2 region) {
		applyLinearFilter(region.f());
	}

	//======= Actor Sizing Helpers =======
	public static void setSizeOnly(b_2 actor, float width) {
		setSizeAndAlign(actor, width, 1);
	}

	public static void setSizeAndAlign(b_2 actor, float width, int align) {
		actor.j0(align);
		actor.n0(width);
	}

	public static void setUniformSize(b_2 actor, float sizeXY) {
		setPositionAndAlign(actor, sizeXY, sizeXY, 1);
	}

	public static void setPositionAndAlign(b_2 actor, float x, float y, int align) {
		actor.j0(align);
		actor.p0(x, y);
	}

	public static void setAlignedHeight(b_2 actor, float height) {
		setPositionAndAlign(actor, height, actor.F(), 1);
	}

	//======= Safe Exec Helpers =======
	public static void runSafely(Runnable block) {
		runSafelyWithFallback(block, null, null);
	}

	/**
	 * Despite its name, fallback is the main block. On an Exception, errorHandler runs first, then
	 * c_2.a.b, then the log line. Errors are not caught.
	 */
	public static void runSafelyWithFallback(Runnable fallback, Runnable errorHandler, String name) {
		try {
			fallback.run();
		} catch (Exception e) {
			if (errorHandler != null)
				errorHandler.run();
			c_2.a.b(e);
			if (name != null)
				logDebug(name + " --- " + e.getMessage());
		}
	}

	public static void runSafelyNamed(Runnable fallback, String name) {
		// The log line reads like "Error Sound: sfx_Coin --- <message>".
		runSafelyWithFallback(fallback, null, "Error " + name);
	}

	public static void runAfterDelay(float delay, Runnable action) {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				action.run();
			}
		}, delay);
	}

	//======= Actor Action Helpers =======
	public static void addAction(b_2 actor, float duration, d.a.a.w.a.a action) {
		actor.k(d.a.a.w.a.j.a.g(duration, action));
	}

	public static void addRunAction(b_2 actor, float duration, Runnable action) {
		addAction(actor, duration, d.a.a.w.a.j.a.w(action));
	}

	//======= UI Element Helpers =======
	public static d.a.a.w.a.l.e_2 newRegionDrawable(m_2 region) {
		return new k_2(region);
	}

	public static void setLabelText(d.a.a.w.a.k.g_2 label, String text, boolean shouldScaleToFit) {
		label.L0(text);
		// This resets to D0() before measuring, so shrinking from an earlier call does not build
		// up.
		label.I0(label.D0());
		label.N0(shouldScaleToFit);
		if (label.y() == 0 || !shouldScaleToFit) {
			if (label.c() <= label.I()) return;
			label.I0(label.I() / label.c());
		} else {
			// shrink the font in 10% steps until the text fits the height
			if (label.d() <= label.y()) return;
			// Steps are 1.0, 0.9, ..., 0.1 of D0(). If the text still does not fit at 0.1, it
			// stays at 0.1.
			for (int i = 10; i > 0; i--) {
				label.I0(i * 0.1f * label.D0());
				if (label.d() <= label.y()) return;
			}
		}
	}

	public static void setLabelTextNoWrap(d.a.a.w.a.k.g_2 label, String text) {
		label.L0(text);
		label.I0(label.D0());
		label.N0(false);
		if (label.c() <= label.I()) return;
		// Example: c() = 300, I() = 200 and D0() = 1 give a scale of about 0.667.
		label.I0(label.D0() * label.I() / label.c());
	}

	//======= General Actor/Texture Helpers =======
	public static float getDeltaTime() {
		return g_2.b.a();
	}

	public static int getTextureHeight(m_2 region) {
		return region.b();
	}

	public static int getHeightInt(b_2 actor) {
		return getScaledHeight(actor, 1);
	}

	public static int getScaledHeight(b_2 actor, float scale) {
		// The int cast truncates, so 99.9 becomes 99.
		return (int) (actor.y() * scale);
	}

	public static int getTextureHeightByName(String name) {
		return getTextureHeight(Assets.getRegion(name));
	}

	public static int getScreenHeight() {
		return g_2.b.getHeight();
	}

	public static d_2 getFirstChild(e_2 group) {
		return getChildAt(group, 0);
	}

	public static d_2 getChildAt(e_2 group, int index) {
		// The cast throws ClassCastException if the child at index is not a d_2.
		return (d_2) group.K0().get(index);
	}

	public static d.a.a.w.a.k.g_2 getSecondChild(e_2 group) {
		return getLabelAt(group, 1);
	}

	public static d.a.a.w.a.k.g_2 getLabelAt(e_2 group, int index) {
		return (d.a.a.w.a.k.g_2) group.K0().get(index);
	}

	public static d.a.a.u.m_2 readPixels(b_2 actor) {
		// Each call allocates a new buffer.
		d.a.a.u.m_2 buffer = new d.a.a.u.m_2();
		actor.U(buffer);
		return buffer;
	}

	public static int getTextureWidth(m_2 region) {
		return region.c();
	}

	public static int getWidthInt(b_2 actor) {
		return getScaledWidth(actor, 1);
	}

	public static int getScaledWidth(b_2 actor, float scale) {
		return (int) (actor.I() * scale);
	}

	public static int getTextureWidthByName(String name) {
		return getTextureWidth(Assets.getRegion(name));
	}

	public static int getScreenWidth() {
		return g_2.b.getWidth();
	}

	//======= Platform Helpers =======
	public static boolean isDesktop() {
		return g_2.a.getType() == a.a_2.Desktop;
	}
	
}
