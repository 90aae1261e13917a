/*
 * Static helpers for libGDX scene2d: sizing and placing actors around an anchor, giving Images
 * cached named regions, fitting Label text to its box, random numbers, and running code with
 * exceptions caught and passed to Platform.instance.reportError. The placement methods chain
 * downward: the placeNamedImage variants look up a region through AssetCache,
 * applyTransformWithTexture sizes and places the image through applyTransform, and then the
 * drawable is set. A width and height of 0 means keep the current size throughout. logDebug and
 * runSafelyWithFallback call each other, but logDebug passes no name, so an error inside logging
 * is reported without being logged again.
 */
package app.core;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import app.core.Platform;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class ActorUtils {
	//===== Core System Helpers =====
	public static boolean isWebGL() {
		return Gdx.app.getType() == Application.ApplicationType.WebGL;
	}

	/**
	 * A null message throws in toString inside runSafely, and runSafely passes no name, so the
	 * failure goes to reportError without calling logDebug again.
	 */
	public static void logDebug(Object message) {
		runSafely(() -> {
			// WebGL output goes to Platform.instance.consoleLog. Elsewhere Gdx.app.log writes
			// under the tag "log", with the text wrapped in ANSI escape codes that turn it red and
			// then reset the colour.
			if (isWebGL())
				Platform.instance.consoleLog(message.toString());
			else
				Gdx.app.log("log", "\u001B[31m" + message.toString() + "\u001B[0m");
		});
	}

	public static void exit() {
		// Ends the JVM directly with status 0, not through Gdx.app.exit().
		System.exit(0);
	}

	//======= Random Helpers =======
	public static float randomFloat(float min, float max) {
		return MathUtils.random(min, max);
	}

	public static int randomInt(int min, int max) {
		// Both bounds are inclusive, so randomInt(0, 2) returns 0, 1 or 2, which playSmile relies
		// on.
		return MathUtils.random(min, max);
	}

	public static long randomLong(long min, long max) {
		return MathUtils.random(min, max);
	}

	//======= Actor Transform =======
	public static void scaleUniform(Actor actor, float scale) {
		// This changes width and height, not the actor's scale, so calls compound: scaling a 50x20
		// actor by 2 twice gives 200x80.
		scaleFromSize(actor, scale, scale);
	}

	public static void scaleFromSize(Actor actor, float scaleX, float scaleY) {
		// The position is read before the resize and written back centred. For example, scale
		// 2 on a 50x20 actor gives 100x40 at the same anchor.
		applySizeAndPosition(actor, actor.getX(Align.center), actor.getY(Align.center), Align.center, actor.getWidth() * scaleX, actor.getHeight() * scaleY);
	}

	public static void setSizeCentered(Actor actor, float targetWidth, float targetHeight) {
		applySizeAndPosition(actor, actor.getX(Align.center), actor.getY(Align.center), Align.center, targetWidth, targetHeight);
	}

	public static void applySizeAndPosition(Actor actor, float x, float y, int align, float width, float height) {
		// When both are 0 the current size is kept. If only one is 0, the size is still set and
		// that side becomes 0.
		if (width != 0 || height != 0)
			actor.setSize(width, height);
		// Position is set after size because setPosition with an align subtracts part of the
		// current size: centring a 100x40 actor at (200, 100) puts its corner at (150, 80).
		actor.setPosition(x, y, align);
	}

	public static void applyTransform(Actor actor, float x, float y, int align, float width, float height, Group parent) {
		if (width != 0 || height != 0)
			actor.setSize(width, height);
		actor.setPosition(x, y, align);
		if (parent != null)
			parent.addActor(actor);
	}

	public static void applyTransformWithTexture(Image image, TextureRegion region, float x, float y, int align, int width, int height, Group parent) {
		applyTransform(image, x, y, align, width, height, parent);
		image.setDrawable(newRegionDrawable(region));
	}

	//======= Image Drawing Helpers =======
	public static void placeNamedImageAtSize(Image image, String name) {
		// Takes the region's pixel size and the image's current centre, so swapping names, as
		// Localization and SoundManager do, keeps the image centred. A 120x40 region gives a
		// 120x40 image.
		placeNamedImageAt(image, name, image.getX(Align.center), image.getY(Align.center), Align.center, getTextureWidthByName(name), getTextureHeightByName(name));
	}

	public static void placeNamedImageAt(Image image, String name, float x, float y, int align, int width, int height) {
		placeNamedImageIn(image, name, x, y, align, width, height, null);
	}

	public static void placeNamedImageIn(Image image, String name, float x, float y, int align, int width, int height, Group parent) {
		applyTransformWithTexture(image, AssetCache.getRegion(name), x, y, align, width, height, parent);
	}

	public static void placeNamedImageWithSize(Image image, String name, int width, int height) {
		placeNamedImageAt(image, name, image.getX(Align.center), image.getY(Align.center), Align.center, width, height);
	}

	//======= Texture Helpers =======
	public static void applyLinearFilter(Texture texture) {
		Texture.TextureFilter linear = Texture.TextureFilter.Linear;
		// The filter belongs to the Texture, so every region cut from it changes, not only the
		// region passed to setLinearFilterOf.
		texture.setFilter(linear, linear);
	}

	public static void setLinearFilterOf(TextureRegion region) {
		applyLinearFilter(region.getTexture());
	}

	//======= Actor Rotation and Scale Helpers =======
	public static void setRotationCentered(Actor actor, float degrees) {
		setRotationAligned(actor, degrees, Align.center);
	}

	public static void setRotationAligned(Actor actor, float degrees, int align) {
		// setOrigin(align) computes the pivot from the current size, so it must come after any
		// resize. A later size change does not move the pivot.
		actor.setOrigin(align);
		actor.setRotation(degrees);
	}

	public static void setScaleCentered(Actor actor, float scale) {
		setScaleAligned(actor, scale, scale, Align.center);
	}

	public static void setScaleAligned(Actor actor, float scaleX, float scaleY, int align) {
		actor.setOrigin(align);
		// Unlike scaleFromSize, this scales rendering around the origin and leaves getWidth() and
		// getHeight() unchanged.
		actor.setScale(scaleX, scaleY);
	}

	public static void setScaleXCentered(Actor actor, float scaleX) {
		setScaleAligned(actor, scaleX, actor.getScaleY(), Align.center);
	}

	//======= Safe Exec Helpers =======
	public static void runSafely(Runnable block) {
		runSafelyWithFallback(block, null, null);
	}

	/**
	 * On an Exception, errorHandler runs first, then Platform.instance.reportError, then the log
	 * line. Errors are not caught.
	 */
	public static void runSafelyWithFallback(Runnable block, Runnable errorHandler, String name) {
		try {
			block.run();
		} catch (Exception e) {
			// If errorHandler or reportError throws, the later steps are skipped and that
			// exception leaves this method.
			if (errorHandler != null)
				errorHandler.run();
			Platform.instance.reportError(e);
			if (name != null)
				logDebug(name + " --- " + e.getMessage());
		}
	}

	public static void runSafelyNamed(Runnable block, String name) {
		// The prefix goes into the log line: the name "Save Json" logs "Error Save Json --- "
		// followed by the message.
		runSafelyWithFallback(block, null, "Error " + name);
	}

	public static void runAfterDelay(float delay, Runnable action) {
		// Timer counts the delay in seconds, independent of any actor. Exceptions from the action
		// are not caught here.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				action.run();
			}
		}, delay);
	}

	//======= Actor Action Helpers =======
	public static void addAction(Actor actor, float duration, Action action) {
		// The delay advances only while the actor acts, so it never fires on a detached actor or
		// on a stage that is not acting. Compare runAfterDelay.
		actor.addAction(Actions.delay(duration, action));
	}

	public static void addRunAction(Actor actor, float duration, Runnable action) {
		addAction(actor, duration, Actions.run(action));
	}

	//======= UI Element Helpers =======
	public static Drawable newRegionDrawable(TextureRegion region) {
		return new TextureRegionDrawable(region);
	}

	public static void setLabelText(Label label, String text, boolean shouldScaleToFit) {
		label.setText(text);
		// This resets to getFontScaleX() before measuring, so shrinking from an earlier call does not build
		// up.
		label.setFontScale(label.getFontScaleX());
		label.setWrap(shouldScaleToFit);
		// A height of 0 cannot be fitted vertically, so this case falls back to the same width
		// scaling as the no-wrap case.
		if (label.getHeight() == 0 || !shouldScaleToFit) {
			if (label.getPrefWidth() <= label.getWidth()) return;
			label.setFontScale(label.getFontScaleX() * label.getWidth() / label.getPrefWidth());
		} else {
			// shrink the font in 10% steps until the text fits the height
			if (label.getPrefHeight() <= label.getHeight()) return;
			// Steps are 1.0, 0.9, ..., 0.1 of getFontScaleX(). If the text still does not fit at 0.1, it
			// stays at 0.1.
			for (int i = 10; i > 0; i--) {
				// Each step multiplies the scale already set, so from a scale of 1 the tries run
				// 1, 0.9, 0.72, 0.504 and so on.
				label.setFontScale(i * 0.1f * label.getFontScaleX());
				if (label.getPrefHeight() <= label.getHeight()) return;
			}
		}
	}

	public static void setLabelTextNoWrap(Label label, String text) {
		label.setText(text);
		// This sets the Y scale equal to the current X scale before the text is measured.
		label.setFontScale(label.getFontScaleX());
		label.setWrap(false);
		if (label.getPrefWidth() <= label.getWidth()) return;
		// Example: getPrefWidth() = 300, getWidth() = 200 and getFontScaleX() = 1 give a scale of about 0.667.
		label.setFontScale(label.getFontScaleX() * label.getWidth() / label.getPrefWidth());
	}

	//======= General Actor/Texture Helpers =======
	public static float getDeltaTime() {
		return Gdx.graphics.getDeltaTime();
	}

	public static int getTextureHeight(TextureRegion region) {
		return region.getRegionHeight();
	}

	public static int getHeightInt(Actor actor) {
		return getScaledHeight(actor, 1);
	}

	public static int getScaledHeight(Actor actor, float scale) {
		// The cast truncates toward zero, so a height of 12.9 gives 12.
		return (int) (actor.getHeight() * scale);
	}

	public static int getTextureHeightByName(String name) {
		return getTextureHeight(AssetCache.getRegion(name));
	}

	public static int getScreenHeight() {
		return Gdx.graphics.getHeight();
	}

	public static Image getFirstChild(Group group) {
		// In the groups that WidgetFactory builds for labelled buttons, edit-name boxes and
		// banners, index 0 is the background image. An empty group throws
		// IndexOutOfBoundsException from get.
		return getChildAt(group, 0);
	}

	public static Image getChildAt(Group group, int index) {
		// The cast throws ClassCastException if the child at index is not an Image.
		return (Image) group.getChildren().get(index);
	}

	public static Label getSecondChild(Group group) {
		// Index 1 is the label that those WidgetFactory groups add after their background image.
		return getLabelAt(group, 1);
	}

	public static Label getLabelAt(Group group, int index) {
		return (Label) group.getChildren().get(index);
	}

	public static Vector2 stagePosition(Actor actor) {
		// Each call allocates a new vector.
		Vector2 position = new Vector2();
		// Converts the local point (0, 0), the actor's bottom-left corner, through every parent
		// transform into stage coordinates.
		actor.localToStageCoordinates(position);
		return position;
	}

	public static int getTextureWidth(TextureRegion region) {
		return region.getRegionWidth();
	}

	public static int getWidthInt(Actor actor) {
		return getScaledWidth(actor, 1);
	}

	public static int getScaledWidth(Actor actor, float scale) {
		return (int) (actor.getWidth() * scale);
	}

	public static int getTextureWidthByName(String name) {
		return getTextureWidth(AssetCache.getRegion(name));
	}

	public static int getScreenWidth() {
		return Gdx.graphics.getWidth();
	}

	//======= Platform Helpers =======
	public static boolean isDesktop() {
		// SoundManager uses this to report every audio setting as off on desktop.
		return Gdx.app.getType() == Application.ApplicationType.Desktop;
	}
	
}
