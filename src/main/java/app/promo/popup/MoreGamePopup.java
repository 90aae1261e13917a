/*
 * Shows a popup grid of up to eight other games. The list comes from a remote config JSON, with a
 * bundled default, and tapping an icon opens that game's store page. The constructor attaches one
 * static group that every instance shares, and fills it only while it is still empty. loadGameList
 * parses and shuffles the entries, builds a table inside the popup panel, and defers creating the
 * item views to the render thread. Each entry becomes a GameItem holding a name, a package id and
 * an icon, which GameItemView lays out as an icon over a label.
 */
package app.promo.popup;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.asset.RemoteTexture;

import app.core.ActionUtils;
import app.core.ActorUtils;
import app.core.Dialog;
import app.core.WidgetFactory;

import app.popup.Popup;

import app.core.Platform;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class MoreGamePopup extends Popup
{
    /**
     * Static and shared by every instance, so whatever it holds carries over from one popup to the
     * next.
     */
    public static Group gameGrid = new Group();

    public MoreGamePopup()
    {
        super("MORE GAME");
        // In scene2d, adding an actor that already has a parent first removes it from that parent,
        // so the shared grid moves from any earlier popup into this one.
        this.content.addActor(gameGrid);

        Platform.instance.logEvent("MoreGameScreen");

        // the shared list is only filled once
        if (gameGrid.getChildren().size == 0)
        {
            ActorUtils.runSafely(() -> loadGameList(gameGrid));
        }
    }

    public static void show()
    {
        new MoreGamePopup();
        // Logged on every show, separately from the MoreGameScreen event the constructor sends.
        Platform.instance.logEvent("MoreGame");
    }

    /**
     * Reads the inherited panel for placement, so it must run after the Popup constructor has
     * built it, as it does when called from this class's constructor.
     */
    public final void loadGameList(final Group container)
    {
        // configured list, with the bundled one as default
        String json = Platform.instance.getConfigString("moreGameRequest",
                "{\"result\":true,\"message\":\"Request success\",\"crossData\":[{\"name\":\"Space Shooter\",\"name_vi\":\"Space Shooter\",\"packageUrl\":\"com.raider.spaceshooter\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/bmb\\/icon128.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/bmb\\/icon128.png\"},{\"name\":\"Xi Dach\",\"name_vi\":\"Xi Dach\",\"packageUrl\":\"com.xidach\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/xidach\\/icon_xidach_128.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/xidach\\/icon_xidach_128.png\"},{\"name\":\"Li\\u00eang\",\"name_vi\":\"Li\\u00eang\",\"packageUrl\":\"game.lieng\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/lieng\\/icon_lieng_512.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/lieng\\/icon_lieng_128.png\"},{\"name\":\"Animal connect\",\"name_vi\":\"N\\u1ed1i Th\\u00fa\",\"packageUrl\":\"com.noithu\",\"ads_l\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/noithu\\/noithu512.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/noithu\\/noithu128.png\"},{\"name\":\"Binh X\\u1eadp X\\u00e1m\",\"name_vi\":\"Binh X\\u1eadp X\\u00e1m\",\"packageUrl\":\"com.maubinh\",\"ads_l\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/maubinh\\/icon_maubinh_512.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/maubinh\\/icon_maubinh_128.png\"},{\"name\":\"Catte\",\"name_vi\":\"Catte\",\"packageUrl\":\"game.catte\",\"ads_l\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte512.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte128.png\"},{\"name\":\"Ph\\u1ecfm T\\u00e1 L\\u1ea3\",\"name_vi\":\"Ph\\u1ecfm T\\u00e1 L\\u1ea3\",\"packageUrl\":\"com.phomtala\",\"ads_l\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/phomlib\\/icon_phom_lib_128.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/phomlib\\/icon_phom_lib_128.png\"},{\"name\":\"S\\u00e2m L\\u1ed1c\",\"name_vi\":\"S\\u00e2m L\\u1ed1c\",\"packageUrl\":\"game.samloc\",\"ads_l\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/samloc\\/128.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/samloc\\/128.png\"},{\"name\":\"Tile Animal\",\"name_vi\":\"Tile Animal\",\"packageUrl\":\"com.tilematch\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/tilematch\\/128.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/tilematch\\/128.png\"},{\"name\":\"TLMN\",\"name_vi\":\"Ti\\u1ebfn L\\u00ean\",\"packageUrl\":\"com.tienlenmiennam\",\"ads_l\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_l.jpg\",\"ads_p\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/catte\\/catte_p.jpg\",\"icon512\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/tl6\\/icon5122.png\",\"icon128\":\"http:\\/\\/static.promo-cdn.example\\/ads\\/tl6\\/icon128.png\"}],\"updateData\":{\"forceUpdate\":false,\"newPackage\":\"\"},\"configData\":{\"slideCross\":true}}");
        // Each crossData entry must carry name_vi, packageUrl and icon128, the keys GameItem
        // reads; the other keys in the default are not read by this class. The entries are copied
        // into an Array, which offers shuffle.
        final Array<JsonValue> gameList = new Array<>();
        for (final JsonValue gameValue : new JsonReader().parse(json).get("crossData"))
        {
            gameList.add(gameValue);
        }

        // The order is random on every load, so when the list holds more than eight entries, which
        // ones appear changes.
        gameList.shuffle();
        // Centered horizontally on the dialog and 13 units below the panel center, 70 narrower and
        // 250 shorter than the panel.
        final Table gameTable = WidgetFactory.createTableNoName(Dialog.width / 2, panel.getY(Align.center) - 13, Align.center, panel.getWidth() - 70, panel.getHeight() - 250, container);

        // The item views are built on the render thread at the start of a later frame, after this
        // method returns; gameList and gameTable are final so the deferred code can capture them.
        Gdx.app.postRunnable(() ->
        {
            // At most eight items fit in two rows of four; for example, 10 entries show the first
            // 8 after shuffling, and 3 entries fill only part of the first row.
            final int itemCount = gameList.size > 8 ? 8 : gameList.size;
            for (int i = 0; i < itemCount; i++)
            {
                // add to panel
                final Cell cell = gameTable.add(new GameItemView(new GameItem(gameList.get(i)),
                        gameTable.getWidth() / 4,
                        gameTable.getHeight() / 2));

                // Each view is a quarter of the table width and half its height, so four per row
                // and two rows fill the table; expandX and fillX spread the columns evenly across
                // its width.
                cell.center();
                cell.expandX();
                cell.fillX();

                // start next row
                if (i == 3)
                {
                    // Breaking after index 3 puts items 4 to 7 on the second row; with four or
                    // fewer items the break adds only an empty row.
                    gameTable.row();
                }
            }
        });
    }

    public class GameItem {
        public String displayName;
        public String packageUrl;
        public Drawable icon;

        /**
         * The label uses name_vi rather than name; getString throws when a key is missing, so one
         * incomplete entry stops the whole load.
         */
        public GameItem(final JsonValue game) {
            this.displayName = game.getString("name_vi");
            this.packageUrl = game.getString("packageUrl");
            // Only the RemoteTexture's sprite is kept, as the Drawable the view draws.
            this.icon = new RemoteTexture(game.getString("icon128"), 180, 180).sprite;
        }
    }

    public class GameItemView extends Group
    {
        /**
         * The icon is a square 70 percent of the cell width, anchored top-center, and the label
         * fills the height left beneath it; for a 200 by 150 cell the icon is 140 by 140 and the
         * label area is 200 by 10.
         */
        public GameItemView(final GameItem gameItem,
                            final float width,
                            final float height)
        {
            this.setSize(width, height);
            final int iconSize = (int)(0.7f * width);
            final Drawable icon = gameItem.icon;
            Actor iconWidget = WidgetFactory.createImageFromDrawable(icon, width / 2, height, Align.top, iconSize, iconSize, this);
            // The click handler passed here opens the store page for this entry's package id.
            ActionUtils.addPopWithAction(iconWidget, () -> Platform.instance.openStorePage(gameItem.packageUrl));

            // create label
            WidgetFactory.createLabel(gameItem.displayName, Color.WHITE, 0.65f, iconWidget.getX(Align.center), iconWidget.getY(Align.bottom), Align.top, width, height - iconWidget.getHeight(), this);
        }
    }
}
