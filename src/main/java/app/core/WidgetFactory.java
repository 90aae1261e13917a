package app.core;

import d.a.a.s.k_2;
import d.a.a.s.s.m_2;
import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.i_2;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.k.g_2;
import d.a.a.w.a.k.j_2;

public class WidgetFactory {

	public static j_2 createImageActor(b_2 actor, float x, float y, int align, float w, float h, e_2 parent) {
		j_2 imgActor = new j_2(actor);
		ActorUtils.applyTransform(imgActor, x, y, align, w, h, parent);
		return imgActor;
	}

	public static d.a.a.w.a.k.o createTableNoName(float x, float y, int align, float w, float h, e_2 parent) {
		return createTable(null, x, y, align, w, h, parent);
	}

	public static d.a.a.w.a.k.o createTable(String bgImage, float x, float y, int align, float w, float h, e_2 parent) {
		// The background is added to parent before the table and uses the same x, y and align at
		// its own texture size.
		if (bgImage != null)
			createImageFromNameAuto(bgImage, x, y, align, parent);

		d.a.a.w.a.k.o table = new d.a.a.w.a.k.o();
		ActorUtils.applyTransform(table, x, y, align, w, h, parent);
		return table;
	}

	public static e_2 createEditNameBox(String text, float x, float y, int align, int w, int h, e_2 parent) {
		e_2 group = createGroup(x, y, align, w, h, parent);

		b_2 box;
		// A positive w builds a blank w x h box with align 12. Otherwise the "boxEditName" asset
		// is used and h is ignored.
		if (w > 0)
			box = createImageFromRegion(createBlankTexture(w, h), 0, 0, 12, w, h, group);
		else
			box = createImageFromNameAuto("boxEditName", 0, 0, 1, group);

		// The text area takes the box's own I() and y().
		createTextButtonAt(text, d.a.a.s.b_2.e, 1.3f, box, box.I(), box.y(), group);
		return group;
	}

	public static e_2 createEditNameBoxDefault(String text, float x, float y, int align, e_2 parent) {
		return createEditNameBox(text, x, y, align, 0, 0, parent);
	}

	public static m_2 createBlankTexture(int width, int height) {
		// Each call builds a new texture. The pixmap is disposed as soon as the texture has been
		// made from it.
		k_2 pixmap = new k_2(width, height, k_2.c_2.RGBA8888);
		pixmap.m(d.a.a.s.b_2.e);
		pixmap.r(0, 0, width, height);
		d.a.a.s.m_2 rawTex = new d.a.a.s.m_2(pixmap);
		pixmap.dispose();
		return new m_2(rawTex);
	}

	public static e_2 createGroup(float x, float y, int align, float w, float h, e_2 parent) {
		e_2 group = new e_2();
		ActorUtils.applyTransform(group, x, y, align, w, h, parent);
		return group;
	}

	public static e_2 createTextButtonDefaultSize(String label, float scale, String name, float x, float y, int align, e_2 parent) {
		return createLabeledButton(label, d.a.a.s.b_2.e, scale, name, x, y, align, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static e_2 createLabeledButtonFull(String text, int flag, d.a.a.s.b_2 color, float scale, float textX, float textY, String name, float x, float y, int align, int gw, int gh, int padW, int padH, e_2 parent) {
		e_2 group = createGroup(x, y, align, gw, gh, parent);
		// The background is placed at half the group's I() and y() with align 1, and sized gw x
		// gh.
		b_2 background = createImageFromName(name, group.I() / 2, group.y() / 2, 1, gw, gh, group);
		// padW and padH are added to the background size. With the -10 used by
		// createLabeledButton, a 200x80 background gives a 190x70 text area.
		g_2 label = createTextButtonFromSkin(Fonts.defaultFont, text, flag, color, scale, background.K(1) + textX, background.M(1) + textY, 1, background.I() + padW, background.y() + padH, group);
		// This re-applies the text with N0(false), replacing the fitting done inside
		// createTextButtonFromSkin.
		ActorUtils.setLabelTextNoWrap(label, text);
		return group;
	}

	public static e_2 createLabeledButton(String label, d.a.a.s.b_2 color, float scale, String name, float x, float y, int align, int gw, int gh, e_2 parent) {
		return createLabeledButtonFull(label, 1, color, scale, 0, 0, name, x, y, align, gw, gh, -10, -10, parent);
	}

	public static e_2 createLabeledButtonAt(String label, d.a.a.s.b_2 color, float scale, String name, float x, float y, int align, e_2 parent) {
		return createLabeledButton(label, color, scale, name, x, y, align, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static e_2 createTwoLabelGroup(String bgName, String labelName, float x, float y, float bgW, float bgH, int bgAlign, float labelW, float labelH, int labelAlign, e_2 parent) {
		// A zero size leaves the group's size untouched. The two images are then placed relative
		// to the group.
		e_2 group = createGroup(x, y, 12, 0, 0, parent);
		createImageFromNameAuto(bgName, bgW, bgH, bgAlign, group);
		createImageFromNameAuto(labelName, labelW, labelH, labelAlign, group);
		return group;
	}

	public static e_2 createClickableBanner(String targetName, String bgName, float x, float y, int align, float scaleX, float scaleY, e_2 parent, Runnable onClick) {
		e_2 group = new e_2();
		// The group size is the background texture size times the scale. For example, 300x100 at
		// (1.5, 1) gives 450x100.
		ActorUtils.applyTransform(group, x, y, align, ActorUtils.getTextureWidthByName(bgName) * scaleX, ActorUtils.getTextureHeightByName(bgName) * scaleY, parent);

		b_2 bg = createScaledImage(bgName, 0, 0, 12, scaleX, scaleY, group);
		// The text area is 10 smaller than the background in each direction.
		createTextButtonAt(targetName, d.a.a.s.b_2.e, 1, bg, bg.I() - 10, bg.y() - 10, group);
		Effects.addPopWithAction(group, onClick);
		return group;
	}

	public static e_2 createTwoLabelGroupSimple(String bgName, String labelName, float x, float y, e_2 parent) {
		return createTwoLabelGroup(bgName, labelName, x, y, 0, 0, 1, 0, 0, 1, parent);
	}

	public static e_2 createClickableBannerAt(String targetName, String bgName, b_2 srcActor, float scaleX, float scaleY, e_2 parent, Runnable onClick) {
		return createClickableBanner(targetName, bgName, srcActor.K(1), srcActor.M(1), 1, scaleX, scaleY, parent, onClick);
	}

	public static d_2 createBlankImage(float x, float y, int align, int w, int h, e_2 parent) {
		d_2 blank = new d_2(createBlankTexture(w, h));
		// Passing 0, 0 keeps the size the image got from its texture. w and h only shape that
		// texture.
		ActorUtils.applyTransform(blank, x, y, align, 0, 0, parent);
		return blank;
	}

	public static d_2 createImageWithTexture(d.a.a.s.b_2 color, float x, float y, int align, int w, int h, e_2 parent) {
		d_2 blank = createBlankImage(x, y, align, w, h, parent);
		blank.f0(color);
		return blank;
	}

	public static d_2 createImageFromRegion(m_2 region, float x, float y, int align, int w, int h, e_2 parent) {
		d_2 img = new d_2(region);
		ActorUtils.applyTransform(img, x, y, align, w, h, parent);
		return img;
	}

	public static d_2 createImageFromDrawable(d.a.a.w.a.l.e_2 drawable, float x, float y, int align, int w, int h, e_2 parent) {
		d_2 img = new d_2(drawable);
		ActorUtils.applyTransform(img, x, y, align, w, h, parent);
		return img;
	}

	public static d_2 createImageFromName(String name, float x, float y, int align, int w, int h, e_2 parent) {
		return createImageFromRegion(Assets.getRegion(name), x, y, align, w, h, parent);
	}

	public static d_2 createImageFromNameAuto(String name, float x, float y, int align, e_2 parent) {
		return createImageFromName(name, x, y, align, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static d_2 createImageFromNameAtRegion(String name, d.a.a.u.m_2 bounds, e_2 parent) {
		return createImageFromName(name, bounds.a, bounds.b, 1, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static d_2 createImageFromNameAtActor(String name, b_2 source, e_2 parent) {
		return createImageFromName(name, source.K(1), source.M(1), 1, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static d_2 createImageFromNameSimple(String name, e_2 parent) {
		return createImageFromRegion(Assets.getRegion(name), 0, 0, 1, ActorUtils.getTextureWidthByName(name), ActorUtils.getTextureHeightByName(name), parent);
	}

	public static d_2 createScaledImage(String name, float x, float y, int align, float scaleW, float scaleH, e_2 parent) {
		d_2 scaled = new d_2(Assets.getSprite(name));
		ActorUtils.applyTransform(scaled, x, y, align, scaled.I() * scaleW, scaled.y() * scaleH, parent);
		return scaled;
	}

	public static d_2 createScaledImageDefault(String name, float x, float y, int align, e_2 parent) {
		return createScaledImage(name, x, y, align, 1, 1, parent);
	}

	public static g_2 createTextButtonFromSkin(d.a.a.s.s.b_2 skin, String text, int only, d.a.a.s.b_2 color, float scl, float x, float y, int align, float w, float h, e_2 parent) {
		g_2 btn = new g_2(text, new g_2.a(skin, color));
		// The font size is skin.j().o times scl. A zero w or h falls back to the button's own I()
		// or y().
		btn.I0(skin.j().o * scl);
		ActorUtils.applyTransform(btn, x, y, align, w == 0 ? btn.I() : w, h == 0 ? btn.y() : h, parent);
		btn.G0(only);
		btn.s0(i_2.disabled);
		// The text is set again after sizing so that setLabelText fits it to the final box.
		ActorUtils.setLabelText(btn, text, true);
		return btn;
	}

	public static g_2 createTextButtonSimple(d.a.a.s.s.b_2 skin, String text, d.a.a.s.b_2 color, float scale, float x, float y, int align, e_2 parent) {
		return createTextButtonFromSkin(skin, text, 1, color, scale, x, y, align, 0, 0, parent);
	}

	public static g_2 createTextButtonWithStyle(String text, int only, d.a.a.s.b_2 color, float scale, float x, float y, int align, float w, float h, e_2 parent) {
		return createTextButtonFromSkin(Fonts.defaultFont, text, only, color, scale, x, y, align, w, h, parent);
	}

	public static g_2 createTextButtonNoStyle(String text, d.a.a.s.b_2 color, float scale, float x, float y, int align, float w, float h, e_2 parent) {
		return createTextButtonFromSkin(Fonts.defaultFont, text, 1, color, scale, x, y, align, w, h, parent);
	}

	public static g_2 createTextButtonDefault(String text, d.a.a.s.b_2 color, float scale, float x, float y, int align, e_2 parent) {
		return createTextButtonSimple(Fonts.defaultFont, text, color, scale, x, y, align, parent);
	}

	public static g_2 createTextButtonAt(String text, d.a.a.s.b_2 color, float scale, b_2 baseActor, float x, float y, e_2 parent) {
		// The x and y arguments fill the w and h slots. A 0 there keeps the label's own size.
		return createTextButtonFromSkin(Fonts.defaultFont, text, 1, color, scale, baseActor.K(1), baseActor.M(1), 1, x, y, parent);
	}
	
}
