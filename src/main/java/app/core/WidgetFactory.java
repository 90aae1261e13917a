/*
 * Builds scene2d widgets that are already sized, placed and optionally attached to a parent:
 * scroll panes, tables, groups, images, labels and labelled buttons. Every builder ends in
 * ActorUtils.applyTransform, so a width and height of 0 keep the widget's own size and a null
 * parent leaves it detached. Named images default to their region's pixel size from AssetCache,
 * and every label goes through createLabelFromFont. The composite builders add a background image
 * first and a label second, the order that ActorUtils.getFirstChild and getSecondChild expect.
 */
package app.core;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

public class WidgetFactory {

	public static ScrollPane createScrollPane(Actor actor, float x, float y, int align, float w, float h, Group parent) {
		ScrollPane scrollPane = new ScrollPane(actor);
		ActorUtils.applyTransform(scrollPane, x, y, align, w, h, parent);
		return scrollPane;
	}

	public static Table createTableNoName(float x, float y, int align, float w, float h, Group parent) {
		return createTable(null, x, y, align, w, h, parent);
	}

	public static Table createTable(String bgImage, float x, float y, int align, float w, float h, Group parent) {
		// The background goes to parent, not into the table, and is added first so it draws behind
		// the table. It uses its region's size, not w and h.
		if (bgImage != null)
			createImageFromNameAuto(bgImage, x, y, align, parent);

		Table table = new Table();
		// The table uses the same x, y and align as its background, so both are anchored at the
		// same point.
		ActorUtils.applyTransform(table, x, y, align, w, h, parent);
		return table;
	}

	public static Group createEditNameBox(String text, float x, float y, int align, int w, int h, Group parent) {
		// The group takes w and h, so the default variant's 0 leaves it 0x0 while the asset box
		// sets the label's size.
		Group group = createGroup(x, y, align, w, h, parent);

		Actor box;
		// A positive w builds a blank w x h box aligned bottom-left. Otherwise the "boxEditName" asset
		// is used and h is ignored.
		if (w > 0)
			box = createImageFromRegion(createBlankTexture(w, h), 0, 0, Align.bottomLeft, w, h, group);
		else
			box = createImageFromNameAuto("boxEditName", 0, 0, Align.center, group);

		// The text area takes the box's own getWidth() and getHeight().
		createLabelOn(text, Color.WHITE, 1.3f, box, box.getWidth(), box.getHeight(), group);
		return group;
	}

	public static Group createEditNameBoxDefault(String text, float x, float y, int align, Group parent) {
		return createEditNameBox(text, x, y, align, 0, 0, parent);
	}

	public static TextureRegion createBlankTexture(int width, int height) {
		// White pixels let Image.setColor tint the result to exactly the chosen colour, as
		// createTintedBlankImage does.
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fillRectangle(0, 0, width, height);
		Texture rawTex = new Texture(pixmap);
		// The Texture keeps its own uploaded copy, so the Pixmap can be freed at once. Each call
		// creates a new Texture.
		pixmap.dispose();
		return new TextureRegion(rawTex);
	}

	public static Group createGroup(float x, float y, int align, float w, float h, Group parent) {
		Group group = new Group();
		ActorUtils.applyTransform(group, x, y, align, w, h, parent);
		return group;
	}

	public static Group createTextButtonDefaultSize(String label, float scale, String name, float x, float y, int align, Group parent) {
		// White text on a button sized to the named region.
		return createLabeledButton(label, Color.WHITE, scale, name, x, y, align, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static Group createLabeledButtonFull(String text, int textAlign, Color color, float scale, float textX, float textY, String name, float x, float y, int align, int gw, int gh, int padW, int padH, Group parent) {
		Group group = createGroup(x, y, align, gw, gh, parent);
		// The background is placed at half the group's getWidth() and getHeight(), centred, and sized gw x
		// gh.
		Actor background = createImageFromName(name, group.getWidth() / 2, group.getHeight() / 2, Align.center, gw, gh, group);
		// The label sits on the background's centre, shifted by textX and textY, and spans the
		// background's size plus padW and padH. With createLabeledButton's -10 pads, a 200x80
		// background gives a 190x70 text area.
		Label label = createLabelFromFont(Fonts.defaultFont, text, textAlign, color, scale, background.getX(Align.center) + textX, background.getY(Align.center) + textY, Align.center, background.getWidth() + padW, background.getHeight() + padH, group);
		// This re-applies the text with setWrap(false), replacing the fitting done inside
		// createLabelFromFont.
		ActorUtils.setLabelTextNoWrap(label, text);
		return group;
	}

	public static Group createLabeledButton(String label, Color color, float scale, String name, float x, float y, int align, int gw, int gh, Group parent) {
		return createLabeledButtonFull(label, Align.center, color, scale, 0, 0, name, x, y, align, gw, gh, -10, -10, parent);
	}

	/**
	 * The button takes the named region's pixel size.
	 */
	public static Group createLabeledButtonAt(String label, Color color, float scale, String name, float x, float y, int align, Group parent) {
		return createLabeledButton(label, color, scale, name, x, y, align, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static Group createTwoImageGroup(String bgName, String labelName, float x, float y, float bgX, float bgY, int bgAlign, float labelX, float labelY, int labelAlign, Group parent) {
		// The group has size 0, so bgX, bgY and labelX, labelY are offsets from the point (x, y).
		Group group = createGroup(x, y, Align.bottomLeft, 0, 0, parent);
		createImageFromNameAuto(bgName, bgX, bgY, bgAlign, group);
		createImageFromNameAuto(labelName, labelX, labelY, labelAlign, group);
		return group;
	}

	public static Group createClickableBanner(String text, String bgName, float x, float y, int align, float scaleX, float scaleY, Group parent, Runnable onClick) {
		Group group = new Group();
		// The group's size is the region's pixel size times the scales: a 300x100 region with
		// scaleX 1.5 and scaleY 1 gives a 450x100 group.
		ActorUtils.applyTransform(group, x, y, align, ActorUtils.getTextureWidthByName(bgName) * scaleX, ActorUtils.getTextureHeightByName(bgName) * scaleY, parent);

		// The nine-patch background is anchored bottom-left at (0, 0) and scaled from its own size
		// by scaleX and scaleY.
		Actor bg = createScaledImage(bgName, 0, 0, Align.bottomLeft, scaleX, scaleY, group);
		// The label area is 10 smaller than the background in each dimension.
		createLabelOn(text, Color.WHITE, 1, bg, bg.getWidth() - 10, bg.getHeight() - 10, group);
		ActionUtils.addPopWithAction(group, onClick);
		return group;
	}

	public static Group createTwoImageGroupSimple(String bgName, String labelName, float x, float y, Group parent) {
		return createTwoImageGroup(bgName, labelName, x, y, 0, 0, Align.center, 0, 0, Align.center, parent);
	}

	public static Group createClickableBannerAt(String text, String bgName, Actor srcActor, float scaleX, float scaleY, Group parent, Runnable onClick) {
		// srcActor's centre is read in its own parent's coordinates and then used as a position in
		// parent.
		return createClickableBanner(text, bgName, srcActor.getX(Align.center), srcActor.getY(Align.center), Align.center, scaleX, scaleY, parent, onClick);
	}

	public static Image createBlankImage(float x, float y, int align, int w, int h, Group parent) {
		Image blank = new Image(createBlankTexture(w, h));
		// Passing 0, 0 keeps the w x h size that the Image takes from the region.
		ActorUtils.applyTransform(blank, x, y, align, 0, 0, parent);
		return blank;
	}

	public static Image createTintedBlankImage(Color color, float x, float y, int align, int w, int h, Group parent) {
		Image blank = createBlankImage(x, y, align, w, h, parent);
		blank.setColor(color);
		return blank;
	}

	public static Image createImageFromRegion(TextureRegion region, float x, float y, int align, int w, int h, Group parent) {
		Image img = new Image(region);
		ActorUtils.applyTransform(img, x, y, align, w, h, parent);
		return img;
	}

	public static Image createImageFromDrawable(Drawable drawable, float x, float y, int align, int w, int h, Group parent) {
		Image img = new Image(drawable);
		ActorUtils.applyTransform(img, x, y, align, w, h, parent);
		return img;
	}

	public static Image createImageFromName(String name, float x, float y, int align, int w, int h, Group parent) {
		return createImageFromRegion(AssetCache.getRegion(name), x, y, align, w, h, parent);
	}

	public static Image createImageFromNameAuto(String name, float x, float y, int align, Group parent) {
		return createImageFromName(name, x, y, align, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static Image createImageFromNameAt(String name, Vector2 position, Group parent) {
		// position is the image's centre.
		return createImageFromName(name, position.x, position.y, Align.center, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static Image createImageFromNameAtActor(String name, Actor source, Group parent) {
		return createImageFromName(name, source.getX(Align.center), source.getY(Align.center), Align.center, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static Image createImageFromNameSimple(String name, Group parent) {
		// Centred on (0, 0), the bottom-left corner of the parent.
		return createImageFromRegion(AssetCache.getRegion(name), 0, 0, Align.center, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static Image createScaledImage(String name, float x, float y, int align, float scaleW, float scaleH, Group parent) {
		Image scaled = new Image(AssetCache.getNinePatch(name));
		// The size is read after construction, so it is the nine-patch drawable's own size before
		// multiplying. Scales of 1, 1 keep that size.
		ActorUtils.applyTransform(scaled, x, y, align, scaled.getWidth() * scaleW, scaled.getHeight() * scaleH, parent);
		return scaled;
	}

	public static Image createScaledImageDefault(String name, float x, float y, int align, Group parent) {
		return createScaledImage(name, x, y, align, 1, 1, parent);
	}

	public static Label createLabelFromFont(BitmapFont font, String text, int textAlign, Color color, float scale, float x, float y, int align, float w, float h, Group parent) {
		// Each label gets its own new LabelStyle, so changing one label's style does not affect
		// other labels.
		Label label = new Label(text, new Label.LabelStyle(font, color));
		// The font size is font.getData().scaleX times scale. A zero w or h falls back to the label's own getWidth()
		// or getHeight().
		label.setFontScale(font.getData().scaleX * scale);
		ActorUtils.applyTransform(label, x, y, align, w == 0 ? label.getWidth() : w, h == 0 ? label.getHeight() : h, parent);
		label.setAlignment(textAlign);
		// Labels ignore touches, so clicks reach the actors beneath them, such as a button's
		// background.
		label.setTouchable(Touchable.disabled);
		// Fitting runs last because it measures against the size set above. Wrap is on, so the
		// text shrinks in steps until it fits the height.
		ActorUtils.setLabelText(label, text, true);
		return label;
	}

	public static Label createLabelFromFontAutoSize(BitmapFont font, String text, Color color, float scale, float x, float y, int align, Group parent) {
		// Passing 0, 0 keeps the size the Label computed for its text when it was constructed.
		return createLabelFromFont(font, text, Align.center, color, scale, x, y, align, 0, 0, parent);
	}

	public static Label createLabelAligned(String text, int textAlign, Color color, float scale, float x, float y, int align, float w, float h, Group parent) {
		return createLabelFromFont(Fonts.defaultFont, text, textAlign, color, scale, x, y, align, w, h, parent);
	}

	public static Label createLabel(String text, Color color, float scale, float x, float y, int align, float w, float h, Group parent) {
		return createLabelFromFont(Fonts.defaultFont, text, Align.center, color, scale, x, y, align, w, h, parent);
	}

	public static Label createLabelAutoSize(String text, Color color, float scale, float x, float y, int align, Group parent) {
		return createLabelFromFontAutoSize(Fonts.defaultFont, text, color, scale, x, y, align, parent);
	}

	public static Label createLabelOn(String text, Color color, float scale, Actor baseActor, float w, float h, Group parent) {
		// The label is centred on baseActor. A 0 for w or h keeps the label's own size.
		return createLabelFromFont(Fonts.defaultFont, text, Align.center, color, scale, baseActor.getX(Align.center), baseActor.getY(Align.center), Align.center, w, h, parent);
	}
	
}
