/*
 * Shows the player's profile popup, with an avatar that opens a picker grid when tapped, the
 * current money text and an editable name. The picker writes the chosen avatar to PlayerData as
 * soon as a cell is tapped. Closing the picker lays the avatar out again on the popup that the
 * static instance points to. The edited name is kept in playerName and is only written to
 * PlayerData when the info popup closes. Each class stores its newest object in a static instance
 * field, which the static show and refresh methods read.
 */
package app.promo.popup;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.WidgetFactory;
import app.core2.NameTables;
import app.core2.PlayerData;
import app.popup.Popup;
import app.core.Platform;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.Color;

public class InfoPopup extends Popup {
	/**
	 * Overwritten by every constructor, so it holds the most recently built popup;
	 * AvatarPicker.closeAnimated passes it to refreshPopup.
	 */
	public static InfoPopup instance;

	/**
	 * A copy taken when the popup is built; the name box edits this copy, and closeAnimated writes
	 * it back.
	 */
	public String playerName = PlayerData.name;
	public Image avatarImage;

	public static void show() {
		new InfoPopup();
		Platform.instance.logEvent("Info");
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

		Actor avatarBox = WidgetFactory.createImageFromNameAuto("boxAva", panel.getX(Align.center), panel.getY(Align.center) + 30, Align.center, content);
		ActorUtils.scaleUniform(avatarBox, 1.3f);

		// The first avatar texture only serves to create the actor; layoutAvatar below swaps in
		// PlayerData.avatar.
		avatarImage = WidgetFactory.createImageFromNameAuto("ava(0)", avatarBox.getX(Align.center), avatarBox.getY(Align.center) + 2, Align.center, content);
		ActionUtils.addPopWithAction(avatarImage, () -> AvatarPicker.show());
		layoutAvatar();

		Actor moneyIcon = WidgetFactory.createImageFromNameAuto("iconMoney", avatarBox.getX(Align.left), avatarBox.getY(Align.bottom) - 35, Align.topLeft,
				content);
		ActorUtils.scaleUniform(moneyIcon, 1.2f);
		WidgetFactory.createLabelAligned(PlayerData.getMoneyText(), Align.left, Color.WHITE, 1.3f,
				moneyIcon.getX(Align.right) + 15, moneyIcon.getY(Align.center), Align.left, 150f, 120f, content);

		Group nameBox = WidgetFactory.createEditNameBoxDefault(playerName, panel.getX(Align.center), panel.getY(Align.bottom) + 52, Align.bottom, content);
		Label nameField = ActorUtils.getSecondChild(nameBox);
		// Each submit replaces only the local copy; PlayerData is untouched until the popup
		// closes.
		ActionUtils.submitText(nameBox, nameField, () -> playerName = "" + nameField.getText(), null, "NAME");
	}

	@Override
	public void closeAnimated() {
		// Commits the edited name before the picker's reference is dropped and the popup animates
		// away.
		PlayerData.setName(playerName);
		// With the static reference gone, the next AvatarPicker.show builds a new grid instead of
		// fading in the old one.
		InfoPopup.AvatarPicker.clearInstance();
		super.closeAnimated();
	}

	public final void layoutAvatar() {
		// Swaps the texture to the current PlayerData.avatar and then applies the 1.25 scale;
		// refreshPlayerUi lets other screens show the change.
		ActorUtils.placeNamedImageAtSize(avatarImage, PlayerData.avatar);
		ActorUtils.scaleUniform(avatarImage, 1.25f);
		PlayerData.refreshPlayerUi();
	}

	/**
	 * Grid of avatars named "ava(0)" to "ava(n-1)", where n is NameTables.AVATAR_NAMES.length, three
	 * cells per row.
	 */
	public static class AvatarPicker extends Popup {
		/**
		 * Non-null while a picker exists and has not been cleared; show fades that picker in again
		 * instead of building another.
		 */
		public static Popup instance;

		public Image selected;
		public int selectedIndex;
		public ScrollPane scrollPane;
		public Image tick;

		public AvatarPicker() {
			super("popupListAva", "AVATAR");
			instance = this;

			Table grid = new Table();
			scrollPane = WidgetFactory.createScrollPane(grid, panel.getX(Align.center), panel.getY(Align.center) - 30, Align.center, panel.getWidth() - 30, 500,
					content);

			for (int i = 0; i < NameTables.AVATAR_NAMES.length; i++) {
				final int index = i;
				// Cell i gets the name "ava(i)", so the loop index, the texture name and the value
				// stored in PlayerData.avatar all line up.
				final String avatarName = "ava(" + i + ")";
				Group cell = new Group();
				cell.setSize(178, 182);

				Actor cellFrame = WidgetFactory.createImageFromNameAuto("boxAvaInfo", 0, 0, Align.bottomLeft, cell);
				Image avatarIcon = WidgetFactory.createImageFromNameAtActor(avatarName, cellFrame, cell);
				avatarIcon.setName(avatarName);

				// A tap saves the avatar at once, records it as selected and, once the tick
				// exists, moves the tick onto this cell.
				ActionUtils.addPopWithAction(cell, () -> {
					PlayerData.setAvatar(avatarIcon.getName());
					select(avatarIcon, avatarName, index);
					if (tick != null) {
						moveTick();
					}
				});

				grid.add(cell).space(25);
				// Ends a row after every third cell: i = 2, 5 and 8 close rows, giving cells 0-2,
				// 3-5 and 6-8.
				if ((i + 1) % 3 == 0) {
					grid.row();
				}

				// Marks the cell that matches the saved avatar, so scrollToRow and the tick start
				// on it.
				if (PlayerData.avatar.equals(avatarName)) {
					select(avatarIcon, avatarName, i);
				}
			}

			// Laying the pane out first gives it its scroll limits before it scrolls to the
			// selected row.
			scrollPane.layout();
			scrollToRow();

			// Added to the grid, so it scrolls with the cells; its position is set by the action
			// below.
			tick = WidgetFactory.createImageFromNameSimple("tick", grid);
			ActorUtils.setScaleCentered(tick, 1.2f);
			// Keeps the tick on the selected avatar's cell until it is in place
			tick.addAction(new Action() {
				@Override
				public boolean act(float delta) {
					// The action ends once both centre coordinates match the selected cell's
					// exactly; until then the tick follows that cell each frame while the table
					// places it.
					if ((tick.getX(Align.center) == selected.getParent().getX(Align.center)) && (tick.getY(Align.center) == selected.getParent().getY(Align.center))) {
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
			// Closes without animation and keeps the static instance, then lays out the avatar
			// again on the info popup so it shows the new choice.
			super.closeInstantly();
			InfoPopup.refreshPopup(InfoPopup.getInstance());
		}

		@Override
		public void fadeIn() {
			if (scrollPane != null) {
				scrollToRow();
			}
			super.fadeIn();
		}

		public final void select(Image image, String name, int index) {
			selected = image;
			image.setName(name);
			selectedIndex = index;
		}

		public final void moveTick() {
			tick.setPosition(selected.getParent().getX(Align.center), selected.getParent().getY(Align.center), Align.center);
		}

		public final void scrollToRow() {
			// A row is the cell height 182 plus the spacing 25, which is 207; for example, index 7
			// is row 7 / 3 = 2, a scroll of 414.
			scrollPane.setScrollY((selectedIndex / 3) * 207);
		}
	}
}
