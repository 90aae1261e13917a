package app.promo.popup;

import d.a.a.w.a.b_2;
import d.a.a.w.a.e_2;
import d.a.a.w.a.k.d_2;
import d.a.a.w.a.k.g_2;
import d.a.a.w.a.k.j_2;
import d.a.a.w.a.k.o;

import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.WidgetFactory;
import app.core2.NameTables;
import app.core2.PlayerData;
import app.popup.Popup;
import service.platform.Platform;

/**
 * Kept in the static instance by the constructor, so the last popup built is the one AvatarPicker
 * refreshes through getInstance() when it closes.
 */
public class InfoPopup extends Popup {
	public static InfoPopup instance;

	/**
	 * Copied from PlayerData.name once at construction. Edits stay here and reach PlayerData only
	 * in closeAnimated.
	 */
	public String playerName = PlayerData.name;
	public d_2 avatarImage;

	public static void show() {
		new InfoPopup();
		Platform.services.trackScreen("Info");
	}

	public static InfoPopup getInstance() {
		return instance;
	}

	public static void refreshPopup(InfoPopup popup) {
		popup.layoutAvatar();
	}

	public InfoPopup() {
		super("popupInfo", "INFORMATION", -40f);
		instance = this;

		b_2 avatarBox = WidgetFactory.createImageFromNameAuto("boxAva", panel.K(1), panel.M(1) + 30, 1, content);
		ActorUtils.scaleUniform(avatarBox, 1.3f);

		avatarImage = WidgetFactory.createImageFromNameAuto("ava(0)", avatarBox.K(1), avatarBox.M(1) + 2, 1, content);
		ActionUtils.addPopWithAction(avatarImage, () -> AvatarPicker.show());
		// Must run after avatarImage is assigned, since layoutAvatar reads that field.
		layoutAvatar();

		b_2 moneyIcon = WidgetFactory.createImageFromNameAuto("iconMoney", avatarBox.K(8), avatarBox.M(4) - 35, 10,
				content);
		ActorUtils.scaleUniform(moneyIcon, 1.2f);
		WidgetFactory.createTextButtonWithStyle(PlayerData.getMoneyText(), 8, d.a.a.s.b_2.e, 1.3f,
				moneyIcon.K(16) + 15, moneyIcon.M(1), 8, 150f, 120f, content);

		e_2 nameBox = WidgetFactory.createEditNameBoxDefault(playerName, panel.K(1), panel.M(4) + 52, 4, content);
		g_2 nameField = ActorUtils.getSecondChild(nameBox);
		// A submitted name is only held in playerName. Closing the popup writes it to PlayerData.
		ActionUtils.submitText(nameBox, nameField, () -> playerName = "" + nameField.E0(), null, "NAME");
	}

	@Override
	public void closeAnimated() {
		PlayerData.setName(playerName);
		// Only drops the static reference, so the next AvatarPicker.show() builds a new picker
		// instead of fading in the old one.
		InfoPopup.AvatarPicker.clearInstance();
		super.closeAnimated();
	}

	public final void layoutAvatar() {
		ActorUtils.placeNamedImageAtSize(avatarImage, PlayerData.avatar);
		ActorUtils.scaleUniform(avatarImage, 1.25f);
		PlayerData.refreshPlayerUi();
	}

	/**
	 * Grid of avatars named "ava(0)" to "ava(n-1)", where n is NameTables.avaTokens.length, three
	 * cells per row.
	 */
	public static class AvatarPicker extends Popup {
		public static Popup instance;

		public d_2 selected;
		public int selectedIndex;
		public j_2 scrollPane;
		public d_2 tick;

		public AvatarPicker() {
			super("popupListAva", "AVATAR");
			instance = this;

			o grid = new o();
			scrollPane = WidgetFactory.createImageActor(grid, panel.K(1), panel.M(1) - 30, 1, panel.I() - 30, 500,
					content);

			for (int i = 0; i < NameTables.avaTokens.length; i++) {
				final int index = i;
				final String avatarName = "ava(" + i + ")";
				e_2 cell = new e_2();
				cell.q0(178, 182);

				b_2 cellFrame = WidgetFactory.createImageFromNameAuto("boxAvaInfo", 0, 0, 12, cell);
				d_2 avatarIcon = WidgetFactory.createImageFromNameAtActor(avatarName, cellFrame, cell);
				avatarIcon.i0(avatarName);

				ActionUtils.addPopWithAction(cell, () -> {
					PlayerData.setAvatar(avatarIcon.z());
					select(avatarIcon, avatarName, index);
					// The tick is created after this loop, so it can still be null here.
					if (tick != null) {
						moveTick();
					}
				});

				grid.V0(cell).p(25);
				// Starts a new row after every third cell, i.e. after i = 2, 5, 8 and so on.
				if ((i + 1) % 3 == 0) {
					grid.i1();
				}

				// Preselects the cell whose name matches the stored avatar so the tick and scroll
				// start there.
				if (PlayerData.avatar.equals(avatarName)) {
					select(avatarIcon, avatarName, i);
				}
			}

			scrollPane.U0();
			// The scroll offset is derived from selectedIndex, which the loop above has just set.
			scrollToRow();

			tick = WidgetFactory.createImageFromNameSimple("tick", grid);
			ActorUtils.setUniformSize(tick, 1.2f);
			// Keeps the tick on the selected avatar's cell until it is in place
			tick.k(new d.a.a.w.a.a() {
				@Override
				public boolean a(float delta) {
					// The action ends once the tick sits on the selected cell. Until then it moves
					// the tick again every frame.
					if ((tick.K(1) == selected.C().K(1)) && (tick.M(1) == selected.C().M(1))) {
						return true;
					} else {
						moveTick();
						return false;
					}
				}
			});
		}

		public static void clearInstance() {
			if (instance != null) {
				instance = null;
			}
		}

		public static void show() {
			if (instance != null) {
				instance.fadeIn();
				return;
			}
			new AvatarPicker();
		}

		@Override
		public void closeAnimated() {
			super.closeInstantly();
			// Closes without animation, then lays out the chosen avatar in the info popup.
			InfoPopup.refreshPopup(InfoPopup.getInstance());
		}

		@Override
		public void fadeIn() {
			if (scrollPane != null) {
				scrollToRow();
			}
			super.fadeIn();
		}

		public final void select(d_2 image, String name, int index) {
			selected = image;
			image.i0(name);
			selectedIndex = index;
		}

		public final void moveTick() {
			tick.m0(selected.C().K(1), selected.C().M(1), 1);
		}

		public final void scrollToRow() {
			// Rows are 207 units apart. For example, selectedIndex 7 gives row 2, so the offset is
			// 414.
			scrollPane.l1((selectedIndex / 3) * 207);
		}
	}
}
