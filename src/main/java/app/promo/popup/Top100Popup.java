/*
 * Shows a leaderboard of 100 generated players, with the current player ranked among them by
 * money. The ranking lives in static fields loaded from Prefs: the player's money when last
 * ranked, their rank, and the list as comma-separated name:amount entries. The constructor calls
 * refreshRanking, which regenerates the list the first time or when the player's money has grown,
 * and otherwise reloads it from the saved string. It then renders each entry as a Top100Row in a
 * scroll pane.
 */
package app.promo.popup;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.core.Platform;

import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.NumberFormatter;
import app.core.Prefs;
import app.core.WidgetFactory;

import app.core2.NameTables;
import app.core2.PlayerData;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Top100Popup extends Dialog
{
    /**
     * -1 means no ranking exists yet, which sends refreshRanking down its first-run branch.
     */
    public static long moneyTop = Prefs.getLong("moneyMainTop100", -1L);
    public static int rankTop = Prefs.getInt("rankMainTop100", -1);
    /**
     * Entries are name:amount pairs joined by commas, richest first; the copy saved to Prefs has
     * no trailing comma.
     */
    public static String listTop = Prefs.getString("listTop100", "");
    public static Array<String> top100List = new Array<>();
    public static int refreshCount = Prefs.getInt("countRefresh", 0);
    public static int listSize = 100;
    
    public Top100Popup()
    {
        super("bgStart");
        
        Actor popup = WidgetFactory.createImageFromNameAuto("popupTop100", width / 2, height / 2 + 50, Align.center, this.content);
        Actor title = WidgetFactory.createImageFromNameAuto("txtTop100", popup.getX(Align.center), popup.getY(Align.top) - 25, Align.top, this.content);
        WidgetFactory.createClickableBanner(Localization.translate("Back").toUpperCase(), "btGreen", Dialog.width / 2, popup.getY(Align.bottom) + 30, Align.bottom, 1.2f, 1.2f, this.content, () -> closeAnimated());
    
        // The three header widths of 140, 175 and 310 line up with the rank, name and money
        // columns in Top100Row.
        Actor rankLabel = WidgetFactory.createLabel(Localization.translate("RANK"), Color.WHITE, 1, popup.getX(Align.left) + 25, title.getY(Align.bottom) - 30, Align.topLeft, 140, 65, this.content);
        Actor nameLabel = WidgetFactory.createLabel(Localization.translate("NAME"), Color.WHITE, 1, rankLabel.getX(Align.right), rankLabel.getY(Align.center), Align.left, 175, rankLabel.getHeight(), this);
        WidgetFactory.createLabel(Localization.translate("MONEY"), Color.WHITE, 1, nameLabel.getX(Align.right), rankLabel.getY(Align.center), Align.left, 310, rankLabel.getHeight(), this);
        
        Table table100 = new Table();
        WidgetFactory.createScrollPane(table100, popup.getX(Align.center), popup.getY(Align.center) - 32, Align.center,  popup.getWidth() - 25, popup.getHeight() - 370, this.content);

        // The list must be filled before the loop, which reads entries 0 to 99.
        this.refreshRanking();
        for(int i = 0; i < 100; ++i)
        {
            // parts[0] is the name and parts[1] the amount, which holds only while the name
            // contains no ':' or ','.
            String[] parts = Top100Popup.top100List.get(i).split(":");
            Cell cell = table100.add(new Top100Row(i, parts[0], Long.parseLong(parts[1])));
            cell.space(8);
            // Calling row() after each cell stacks the entries in one column, richest at the top.
            cell.row();
        }

    }
    
    public static void show()
    {
        new Top100Popup();
        Platform.instance.logEvent("Top100");
    }

    // builds the ranking of generated players around the player's money
    public final void refreshRanking() 
    {
        // First run: the player's current money is recorded, and 100 rivals are drawn between
        // 10,000,000 and 100,000,000.
        if(Top100Popup.moneyTop == -1) 
        {
            Top100Popup.moneyTop = PlayerData.getMoney();
            Prefs.putLong("moneyMainTop100", Top100Popup.moneyTop);
            Top100Popup.top100List.clear();
            listTop = "";
            Array<Long> amounts = new Array<Long>();
            long moneyMin = 10000000L;
            long moneyMax = 100000000L;
            int i = 0;
            while(i < 100) 
            {
                amounts.add(ActorUtils.randomLong(moneyMin, moneyMax));
                i += 1;
            }

            amounts.add(Top100Popup.moneyTop);
            // Sorted ascending, so peek plus removeIndex at the end take the largest amount left,
            // and rank 0 is the richest; for example, 30, 70 and 50 sort to 30, 50, 70, and rank 0
            // gets 70.
            amounts.sort();
            // Only 100 of the 101 amounts are listed, so the smallest is dropped; if that amount
            // is the player's, rankTop keeps its old value.
            for(int rank = 0; rank < listSize; ++rank) 
            {
                long amount = amounts.peek();
                amounts.removeIndex(amounts.size - 1);
                // Nicknames are indexed by rank, so NameTables.NICKNAMES needs at least 100
                // entries.
                String entry = (Top100Popup.moneyTop == amount ? PlayerData.name : NameTables.NICKNAMES[rank]) + ":" + amount;
                listTop = listTop + entry + ",";
                Top100Popup.top100List.add( entry);
                // A generated amount equal to the player's money also gets the player's name, and
                // rankTop ends at the last matching rank, the larger index.
                if(Top100Popup.moneyTop == amount) 
                {
                    Top100Popup.rankTop = rank;
                    Prefs.putInt("rankMainTop100", rank);
                }
            }

            // The trailing comma is cut only from the saved copy; the in-memory listTop keeps it.
            Prefs.putString("listTop100", listTop.substring(0, listTop.length() - 1));
        }
        else if(Top100Popup.moneyTop < PlayerData.getMoney()) 
        {
            // The player's money has grown, so it is recorded and the list regenerated with rivals
            // drawn between the current list's poorest and richest amounts.
            Top100Popup.moneyTop = PlayerData.getMoney();
            Prefs.putLong("moneyMainTop100", Top100Popup.moneyTop);
            // These bounds come from the last and first entries of the saved list, which runs
            // from the richest down.
            String[] saved = listTop.split(",");
            // split drops the empty piece left by the in-memory trailing comma, so the last
            // element is still a real entry.
            long moneyMin = Long.parseLong(saved[saved.length - 1].split(":")[1]);
            long moneyMax = Long.parseLong(saved[0].split(":")[1]);
            if(Top100Popup.moneyTop >= moneyMin && Top100Popup.moneyTop <= moneyMax) 
            {
                Prefs.putInt("countRefresh", ++refreshCount);
                if(Top100Popup.refreshCount >= 10) 
                {
                    Top100Popup.refreshCount = 0;
                    Prefs.putInt("countRefresh", 0);
                    // On every tenth in-range refresh, a player at index 0 to 10 gets a new range
                    // from a fifth of their money to ten times it; for 50,000,000 that is
                    // 10,000,000 to 500,000,000.
                    if(Top100Popup.rankTop >= 0 && Top100Popup.rankTop <= 10) 
                    {
                        moneyMin = Top100Popup.moneyTop / 5L;
                        moneyMax = Top100Popup.moneyTop * 10L;
                    }
                }
            }

            // Same generation as the first run, using the bounds chosen above.
            Top100Popup.top100List.clear();
            listTop = "";
            Array<Long> amounts = new Array<Long>();
            int rank = 0;
            while(rank < 100) {
                amounts.add(ActorUtils.randomLong(moneyMin, moneyMax));
                ++rank;
            }

            amounts.add(Top100Popup.moneyTop);
            amounts.sort();
            for(rank = 0; rank < listSize; ++rank) 
            {
                long amount = amounts.peek();
                amounts.removeIndex(amounts.size - 1);
                String entry = (Top100Popup.moneyTop == amount ? PlayerData.name : NameTables.NICKNAMES[rank]) + ":" + amount;
                listTop = listTop + entry + ",";
                top100List.add( entry);
                if(Top100Popup.moneyTop == amount) 
                {
                    rankTop = rank;
                    Prefs.putInt("rankMainTop100", rank);
                }
            }

            Prefs.putString("listTop100", listTop.substring(0, listTop.length() - 1));
        }
        else 
        {
            // The player's money has not grown, so the saved list is reused; a string of length 0
            // or 1 leaves top100List unchanged.
            if(listTop.length() <= 1) {
                return;
            }

            Top100Popup.top100List.clear();
            for(int idx = 0; idx < listSize; ++idx) {
                String[] entries = listTop.split(",");
                for(String user : entries) {
                    Top100Popup.top100List.add(user);
                }
            }
        }
    }
    /**
     * A 626 by 95 row: a box background, a crown for the first three ranks, the one-based rank,
     * the name without wrapping, and the money with comma separators after a money icon.
     */
    public static class Top100Row extends Group 
    {
        public Top100Row(final int rank, final String name, final long money) 
        {
            this.setSize(626, 95);
            Actor widget = WidgetFactory.createImageFromNameAuto("boxTop100", 0, 0, Align.bottomLeft, this);

            // rank is the zero-based index, so indices 0 to 2 get the crown, and the label shows
            // rank + 1.
            if(rank < 3)
            {
                // Add rank icon
                Actor rankIcon = WidgetFactory.createImageFromNameAuto("iconCrown", widget.getX(Align.left), widget.getY(Align.center), Align.left, this);
                ActorUtils.scaleUniform(rankIcon, 0.5f);
            }

            Actor rankLabel = WidgetFactory.createLabel("" + (rank + 1), Color.GOLD, 1, widget.getX(Align.left), widget.getY(Align.center), Align.left, 142, this.getHeight(), this);
            Label label = WidgetFactory.createLabel("", Color.WHITE, 1, rankLabel.getX(Align.right), widget.getY(Align.center), Align.left, 175, rankLabel.getHeight(), this);
            ActorUtils.setLabelTextNoWrap(label, name);

            Actor moneyIcon = WidgetFactory.createImageFromNameAuto("iconMoney", label.getX(Align.right) + 20, label.getY(Align.center), Align.left, this);
            // The width is 310 minus the icon and its 20 plus 10 units of spacing, which keeps the
            // money label inside the MONEY column.
            label = WidgetFactory.createLabelAligned("", Align.left, Color.YELLOW, 1, moneyIcon.getX(Align.right) + 10, widget.getY(Align.center), Align.left, 310 - moneyIcon.getWidth() - 30, rankLabel.getHeight(), this);
            ActorUtils.setLabelTextNoWrap(label, NumberFormatter.formatWithCommas(money));

        }
    }
}
