package app.promo.popup;

import com.badlogic.gdx.utils.Array;

import d.a.a.w.a.b_2;
import d.a.a.w.a.k.g_2;
import d.a.a.w.a.k.o;

import platform.bridge.Platform;

import app.core.ActorUtils;
import app.core.Dialog;
import app.core.Localization;
import app.core.NumberFormatter;
import app.core.Prefs;
import app.core.WidgetFactory;

import app.core2.NameTables;
import app.core2.PlayerData;

public class Top100Popup extends Dialog
{
    /**
     * These values are persisted, and -1 means no ranking has been generated yet.
     */
    public static long moneyTop = Prefs.getLong("moneyMainTop100", -1L);
    public static int rankTop = Prefs.getInt("rankMainTop100", -1);
    public static String listTop = Prefs.getString("listTop100", "");
    public static Array<String> top100List = new Array<>();
    public static int refreshCount = Prefs.getInt("countRefresh", 0);
    /**
     * 101 amounts are generated (100 random plus the player's), and only the top 100 are kept.
     */
    public static int listSize = 100;
    
    public Top100Popup()
    {
        super("bgStart");
        
        b_2 popup = WidgetFactory.createImageFromNameAuto("popupTop100", width / 2, height / 2 + 50, 1, this.content);
        b_2 title = WidgetFactory.createImageFromNameAuto("txtTop100", popup.K(1), popup.M(2) - 25, 2, this.content);
        WidgetFactory.createClickableBanner(Localization.translate("Back").toUpperCase(), "btGreen", Dialog.width / 2, popup.M(4) + 30, 4, 1.2f, 1.2f, this.content, () -> closeAnimated());
    
        b_2 levelLabel = WidgetFactory.createTextButtonNoStyle(Localization.translate("RANK"), d.a.a.s.b_2.e, (float)1, popup.K(8) + 25, title.M(4) - 30, 10, 140, 65, this.content);
        b_2 nameLabel = WidgetFactory.createTextButtonNoStyle(Localization.translate("NAME"), d.a.a.s.b_2.e, (float)1, levelLabel.K(16), levelLabel.M(1), 8, 175, levelLabel.y(), this);
        WidgetFactory.createTextButtonNoStyle(Localization.translate("MONEY"), d.a.a.s.b_2.e, (float)1, nameLabel.K(16), levelLabel.M(1), 8, 310, levelLabel.y(), this);
        
        o table100 = new o();
        WidgetFactory.createImageActor(table100, popup.K(1), popup.M(1) - 32, 1,  popup.I() - 25, popup.y() - 370, this.content);

        // top100List must hold 100 "name:money" entries before the loop below.
        this.refreshRanking();
        for(int i = 0; i < 100; ++i)
        {
            // Names must not contain ':' or ',' because entries are split on both.
            String[] s = Top100Popup.top100List.get(i).split(":");
            d.a.a.w.a.k.b_2 uigmtop = table100.V0(new Top100Row(i, s[0], Long.parseLong(s[1])));
            uigmtop.p(8);
            uigmtop.i();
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
        // On the first run, 100 random amounts from 10,000,000 to 100,000,000 are mixed with the
        // player's money.
        if(Top100Popup.moneyTop == -1) 
        {
            Top100Popup.moneyTop = PlayerData.getMoney();
            Prefs.getLong("moneyMainTop100", Top100Popup.moneyTop);
            Top100Popup.top100List.clear();
            listTop = "";
            Array<Long> infTop100 = new Array<Long>();
            long moneyMin = 10000000L;
            long moneyMax = 100000000L;
            byte i = 0;
            while(i < 100) 
            {
                infTop100.add(ActorUtils.randomLong(moneyMin, moneyMax));
                i += 1;
            }

            infTop100.add(Top100Popup.moneyTop);
            infTop100.sort();
            for(int ir = 0; ir < listSize; ++ir) 
            {
                // peek takes the largest remaining amount, so index 0 is the richest. If the
                // player's amount is the smallest of the 101, it is dropped and rankTop keeps its
                // old value.
                long moneyUser = infTop100.peek();
                infTop100.removeIndex(infTop100.size - 1);
                // Nicknames are indexed by rank, so NameTables.nicknames needs at least 100
                // entries.
                String infUser = new StringBuilder().append(Top100Popup.moneyTop == moneyUser ? PlayerData.name : NameTables.nicknames[ir]).append(":").append(moneyUser).toString();
                listTop = new StringBuilder().append(listTop).append(infUser).append(",").toString();
                Top100Popup.top100List.add( infUser);
                if(Top100Popup.moneyTop == moneyUser) 
                {
                    Top100Popup.rankTop = ir;
                    Prefs.putInt("rankMainTop100", ir);
                }
            }

            // This drops the trailing comma before saving.
            Prefs.putString("listTop100", listTop.substring(0, listTop.length() - 1));
        }
        else if(Top100Popup.moneyTop < PlayerData.getMoney()) 
        {
            Top100Popup.moneyTop = PlayerData.getMoney();
            Prefs.getLong("moneyMainTop100", Top100Popup.moneyTop);
            // These bounds come from the first and last entries of the current list.
            long moneyMin = Long.parseLong(Top100Popup.top100List.first().split(":")[1]);
            long moneyMax = Long.parseLong(Top100Popup.top100List.peek().split(":")[1]);
            if(Top100Popup.moneyTop >= moneyMin && Top100Popup.moneyTop <= moneyMax) 
            {
                // The count is saved at once so it survives restarts. Every tenth time, a player
                // ranked 0 to 10 gets bounds of money/5 to money*10, so 50,000,000 gives
                // 10,000,000 to 500,000,000.
                Prefs.putInt("countRefresh", ++refreshCount);
                if(Top100Popup.refreshCount >= 10) 
                {
                    Top100Popup.refreshCount = 0;
                    Prefs.putInt("countRefresh", 0);
                    if(Top100Popup.rankTop >= 0 && Top100Popup.rankTop <= 10) 
                    {
                        moneyMin = Top100Popup.moneyTop / 5L;
                        moneyMax = Top100Popup.moneyTop * 10L;
                    }
                }
            }

            Top100Popup.top100List.clear();
            listTop = "";
            Array<Long> top100Frr = new Array<Long>();
            int ir = 0;
            while(ir < 100) {
                top100Frr.add(ActorUtils.randomLong(moneyMin, moneyMax));
                ++ir;
            }

            top100Frr.add(Top100Popup.moneyTop);
            top100Frr.sort();
            for(ir = 0; ir < listSize; ++ir) 
            {
                long moneyUser = top100Frr.peek();
                top100Frr.removeIndex(top100Frr.size - 1);
                String infUser = new StringBuilder().append(Top100Popup.moneyTop == moneyUser ? PlayerData.name : NameTables.nicknames[ir]).append(":").append(moneyUser).toString();
                listTop = new StringBuilder().append(listTop).append(infUser).append(",").toString();
                top100List.add( infUser);
                if(Top100Popup.moneyTop == moneyUser) 
                {
                    rankTop = ir;
                    Prefs.putInt("rankMainTop100", ir);
                }
            }

            Prefs.putString("listTop100", listTop.substring(0, listTop.length() - 1));
        }
        else 
        {
            // A saved list of at most one character counts as no data, and the list is left as it
            // is.
            if(listTop.length() <= 1) {
                return;
            }

            Top100Popup.top100List.clear();
            for(int idx = 0; idx < listSize; ++idx) {
                String[] ba = listTop.split(",");
                for(String user : ba) {
                    Top100Popup.top100List.add(user);
                }
            }
        }
    }
    /**
     * Fixed 626 by 95 row. The rank is 0-based and shown as rank + 1, and the first three rows get
     * a crown.
     */
    public static class Top100Row extends d.a.a.w.a.e_2 
    {
        public Top100Row(final int rank, final String name, final long money) 
        {
            this.q0(626, 95);
            b_2 widget = WidgetFactory.createImageFromNameAuto("boxTop100", 0, 0, 12, this);

            if(rank < 3)
            {
                // Add rank icon
                b_2 rankIcon = WidgetFactory.createImageFromNameAuto("iconCrown", widget.K(8), widget.M(1), 8, this);
                ActorUtils.scaleUniform(rankIcon, 0.5f);
            }

            b_2 rankLabel = WidgetFactory.createTextButtonNoStyle("" + (rank + 1), d.a.a.s.b_2.y, (float)1, widget.K(8), widget.M(1), 8, 142, this.y(), this);
            g_2 label = WidgetFactory.createTextButtonNoStyle("", d.a.a.s.b_2.e, (float)1, rankLabel.K(16), widget.M(1), 8, 175, rankLabel.y(), this);
            ActorUtils.setLabelTextNoWrap(label, name);

            b_2 moneyIcon = WidgetFactory.createImageFromNameAuto("iconMoney", label.K(16) + 20, label.M(1), 8, this);
            label = WidgetFactory.createTextButtonWithStyle("", 8, d.a.a.s.b_2.x, (float)1, moneyIcon.K(16) + 10, widget.M(1), 8, 310 - moneyIcon.I() - 30, rankLabel.y(), this);
            // The money is shown with thousands separators.
            ActorUtils.setLabelTextNoWrap(label, NumberFormatter.formatWithCommas(money));

        }
    }
}
