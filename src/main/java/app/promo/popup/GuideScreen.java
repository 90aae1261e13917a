/*
 * Builds the in-game rules screen as a dialog with a localized title, a close button and a
 * scrolling block of guide text. The constructor reads Localization.language and uses the English
 * title and text when it equals Localization.enSuffix; any other value gets the Vietnamese ones.
 * Widgets are created in a fixed order because each later one is placed from an earlier one: the
 * close button from the title, then the scroll area from the close button. showGuide is the static
 * entry point that constructs the screen and then logs a "Guide" event through Platform.instance.
 */
package app.promo.popup;

import com.badlogic.gdx.utils.Align;
import app.core.ActionUtils;
import app.core.Colors;
import app.core.Dialog;
import app.core.Localization;
import app.core.WidgetFactory;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import app.core.Platform;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.graphics.Color;

/**
 * A Dialog subclass whose whole layout is built in its constructor; it declares no fields, so its
 * widgets are reached only through the content container it passes to WidgetFactory.
 */
public class GuideScreen extends Dialog {

  public GuideScreen() {
    // The title uses the same language test as the body text, so heading and guide are always in
    // the same language. Its x of half the dialog width, y of the full dialog height and Align.top
    // put its top edge at the top centre of the dialog.
    Actor title = WidgetFactory.createLabel(Localization.language.equals(Localization.enSuffix) ? "HOW TO PLAY" : "HƯỚNG DẪN",
        Color.YELLOW, 1.5f, Dialog.width / 2, Dialog.height, Align.top, Dialog.width, 150, content);
    // The close button's x and y come from the title's own coordinates, so it follows the title if
    // the title moves. The x is pulled 60 back from title.getX(Align.right) to keep the button inside the
    // title row.
    Actor close = WidgetFactory.createImageFromNameAuto("btX", title.getX(Align.right) - 60, title.getY(Align.center), Align.center, content);
    // Tapping the close button runs closeAnimated on this instance. The lambda captures this, so
    // each screen's button closes only the screen that created it.
    ActionUtils.addPopWithAction(close, () -> closeAnimated());

    {
      // scrollable area holding the guide text, placed below the close button
      Table pane = new Table();
      // The pane's top edge (Align.top) hangs from the bottom of the close button, so the text
      // starts below the title row. It is 30 narrower and 220 shorter than the dialog; for an 800
      // by 600 dialog that gives a 770 by 380 pane.
      WidgetFactory.createScrollPane(pane, Dialog.width / 2, close.getY(Align.bottom), Align.top, Dialog.width - 30, Dialog.height - 220, content);

      // The label gets zero coordinates and a null parent because the Table places it, not the
      // caller; pane.add puts it in the table's only cell. Align.left keeps every line of the long
      // guide flush to the left edge rather than centred.
      Cell textTable = pane.add(
          WidgetFactory.createLabelAligned(
              Localization.language.equals(Localization.enSuffix) ? englishGuideText() : vietnameseGuideText(),
              Align.left, Color.WHITE, 1.0f,
              0, 0,
              Align.center, 0, 0, null));
      // expand lets this single cell claim all spare room in the table, and fill on the next line
      // stretches the label across that cell. Without both, the label would sit at its preferred
      // size, centred in the scroll pane.
      textTable.expand();
      textTable.fill();
    }

  }

  /**
   * Constructing the screen comes before the log call, so the event is recorded only after the
   * dialog has been built. Code that constructs GuideScreen directly does not log anything.
   */
  public static void showGuide() {
    // The new instance is not assigned to anything; this method keeps no reference to the screen
    // and never closes it itself.
    new GuideScreen();
    Platform.instance.logEvent("Guide");
  }

  /**
   * Returns the English rules as one string. Each section is a heading passed through
   * Colors.goldText, followed by plain text that uses \n for line breaks and a blank line between
   * sections. Because the method is public and static, the text can be read without building the
   * dialog, and each call concatenates a new string.
   */
  public static String englishGuideText() {
    // The closing Winner Points lines give the payout as the bet amount times the player count
    // minus an offset that grows by one per place. For example, with 4 players and a bet of 100
    // the text yields 400 for first, 300 for second, 200 for third and 100 for fourth.
    return Colors.goldText("*** OBJECT ***") +
    "\n- To be the first player to complete all the 10 Phase. " +
    "In case of a lie, the player with the lowest score is considered as the Winner.\n\n" +

    Colors.goldText("*** DECK ***") +
    "\n- 10 Phase is played with one deck of 108 cards." +
    " It consists of 24 each of Red, Blue, Green and Yellow cards numbered from 1 through 12," +
    " 8 Wild cards and 4 Skip cards.\n" +
    "- During the play, player can draw a card from the Deck.\n\n" +

    Colors.goldText("*** DISCARD PILE ***") +
    "\n- Before ending the turn, the player has to discard a card to the discard pile.\n\n" +

    Colors.goldText("*** WILD CARD ***") +
    "\n- A Wild card may be used in place of a number card of may be used as any color.\n" +
    "- If the dealer starts the discard pile with the wild card," +
    " it may be picked up by the first player.\n" +
    "- More than 1 Wild card can be used in completing the Phase.\n" +
    "- Once a wild card has been played in Phase, " +
    "it cannot be replaced by the intended card and used elsewhere.\n" +
    "- A Wild card cannot be used as a skip card.\n\n" +

    Colors.goldText("*** SKIP CARD ***") +
    "\n- Skip card causes the other players to lose a turn." +
    " When players draw a Skip card, he might discard it immediately or save it for a later turn.\n" +
    "* Player may never pick up the Skip card from the discard pile instead he is forced to draw a card from Deck.\n" +
    "* Skip card is never used in making a Phase.\n" +
    "* If the dealer starts the discard pile with a Skip card, the first player's first turn is automatically " +
    "skipped.\n* Only 1 Skip card against each player per round may be used. " +
    "And when someone is skipped, a round is once around the table.\n\n" +

    Colors.goldText("*** HIT ***") +
    "\n- Hitting is the way to get rid of leftover cards after making the Phase " +
    "Once the player complete the Phase, if he has additional cards, that may be played/hit onto already laid down Phase.\n\n" +

    Colors.goldText("*** Player Turn:") +
    "\n- In Game modes with turn timer, player must finish the turn by discarding any " +
    "card onto discard pile " +
    "before the timer runs out.\n" +
    "- Failing to end the turn before timer runs out results in force " +
    "discard of a random card.\n\n" +

    Colors.goldText("*** Sets:") +
    "\n- A set is made of 2 or more cards with the same number and any color.\n\n" +

    Colors.goldText("*** Runs:") +
    "\n- A run is made of 2 or more numbered cards in ascending order in any color." +
    " Run can go from 1 to 12.\n\n" +

    Colors.goldText("*** Color:") +
    "\n- It requires the player to collect cards that are all the same color." +
    " The cards need not be in numberical order.\n\n" +

    Colors.goldText("*** Phase:") +
    "\n- It is a combination of cards.\n- Phases are made of Sets, Runs, cards of all one color or combination of sets and runs." +
    "\n- These are the ten Phases:" +
    "\n- Phase 1 – 2 sets of 3" +
    "\n- Phase 2 – 1 set of 3 and 1 run of 4" +
    "\n- Phase 3 – 1 set of 4 and 1 run of 4" +
    "\n- Phase 4 – 1 run of 7" +
    "\n- Phase 5 – 1 run of 8" +
    "\n- Phase 6 – 1 run of 9" +
    "\n- Phase 7 – 2 sets of 4" +
    "\n- Phase 8 – 7 cards of a color" +
    "\n- Phase 9 – 1 set of 5 and 1 set of 2" +
    "\n- Phase 10 – 1 set of 5 and 1 set of 3\n\n" +

    Colors.goldText("*** GamePlay:") +
    "\n- The dealer shuffers the deck and deals 10 cards, face down, one at a time," +
    " to each player.\n" +
    "- The remaining deck is to be faced down in the center of the play area to become the draw pile.\n" +
    "- The topmost card of the draw pile is placed it next to the draw pile faced up, to become the discard pile.\n" +
    "- The player to the left of the dealer plays first.\n" +
    "- Play continues in a clockwise direction.\n" +
    "- Player has to draw a card from the discard pile or the draw pile to the hand." +
    " End the turn by discarding any one of the cards onto the top of the discard pile.\n" +
    "- During the player's turn, if he is able to make a Phase with the cards," +
    " lay the Phase face down, face-up on the table before discarding.\n" +
    "- After laying down the Phase, players try to go out as soon as possible." +
    " To go out, the player must get rid of all his cards, by discarding or hitting on an existing Phase.\n" +
    "- The player who goes out first will win the hand.\n\n" +

    Colors.goldText("*** The Winner:") +
    "\n- The first player to complete Phase 10 at the end of the hand is the winner.\n" +
    "- If the player leaves the game in between then the bet amount get deducted.\n\n" +

    Colors.goldText("*** Winner Points:") +
    "\n- 1st - Bet amount * (no of players - 0)" +
    "\n- 2nd - Bet amount * (no of players - 1)" +
    "\n- 3rd - Bet amount * (no of players - 2)" +
    "\n- 4th - Bet amount * (no of players - 3)"
        ;
  }

  /**
   * The Vietnamese rules, returned whenever the language is anything other than English. They
   * follow the same heading-then-body layout with Colors.goldText headings, but the wording is
   * their own.
   */
  public static String vietnameseGuideText(){
    // The Phase list keeps the card terms SET and RUN in English capitals inside the Vietnamese
    // text. The closing payout lines use the same place-offset formula as the English version, so
    // both languages state the same amounts for each place.
    return Colors.goldText("*** OBJECT ***") +
    "\n- Là người chơi đầu tiên hoàn thành cả 10 Phase. " +
    "Trong trường hợp hòa, người chơi có số điểm thấp nhất là " +
    "người chiến thắng.\n\n" +

    Colors.goldText("*** DECK ***") +
    "\n- Phase Rummy được chơi trên bàn gồm 108 lá bài. " +
    "Trong đó bao gồm 24 lá bài có mỗi loại màu đỏ, xanh lam, xanh lá cây, vàng " +
    "được đánh số từ 1 đến 12, 8 lá bài Wild và 4 lá bài Skip.\n" +
    "- Trong quá trình chơi, người chơi rút lá bài trên bàn.\n\n" +

    Colors.goldText("*** DISCARD PILE ***") +
    "\n- Trước khi kết thúc lượt, người chơi phải bỏ một lá bài.\n\n" +

    Colors.goldText("*** WILD CARD ***") +
    "\n- Lá bài Wild có thể được sử dụng thay cho lá bài số hoặc có thể được sử dụng như bất kỳ màu nào.\n" +
    "- Nếu chia bài bắt đầu với đống bài bị loại bỏ Wild, người chơi đầu tiên có thể nhặt nó.\n" +
    "- Nhiều hơn 1 lá bài Wild có thể được sử dụng để hoàn thành Phase.\n" +
    "- Khi một lá bài Wild đã được chơi trong Phase, thì nó không thể được thay thế bằng lá bài dự định " +
    "và được sử dụng ở nơi khác.\n" +
    "- Lá bài Wild không thể dùng làm lá bài Skip.\n\n" +

    Colors.goldText("*** SKIP CARD ***") +
    "\n- Lá bài Skip chỉ có một mục đích: khiến người chơi khác bị mất lượt. Để sử dụng, " +
    "chỉ cần bỏ lá bài Skip trong lượt của bạn, sau đó chọn người chơi sẽ mất lượt.\n" +
    "* Khi bạn rút một lá bài “Skip”, bạn có thể bỏ nó ngay lập tức hoặc lưu lại cho lượt sau.\n" +
    "* Không bao giờ được sử dụng lá bài “Skip” để thực hiện Phase 8 hoặc bất kỳ Phase nào khác.\n" +
    "* Không bao giờ có thể nhặt được lá bài “Skip” từ đống bỏ.\n" +
    "* Chỉ có thể sử dụng một lá bài “Skip” đối với một người chơi trong mỗi “vòng”.\n" +
    "* Khi ai đó bị mất lượt, một hiệp sẽ diễn ra quanh bàn.\n" +
    "* Nếu chia bài bắt đầu bằng lá bài “Skip”, lượt đầu tiên của người chơi đầu tiên sẽ tự động bị bỏ qua.\n\n" +

    Colors.goldText("*** HIT ***") +
    "\n- Đánh là cách để loại bỏ các lá bài còn sót lại sau khi hoàn thành Phase\n" +
    "- Khi người chơi đã chơi hoàn thành Phase, nếu anh ta có thêm lá bài, có thể được chơi đánh vào Phase đã được đặt sẵn.\n\n" +

    Colors.goldText("*** PLAYER TURN ***") +
    "\n- Trong các chế độ chơi có hẹn giờ, người chơi phải kết thúc lượt bằng cách bỏ bất kỳ lá bài nào vào đống bỏ trước khi hết giờ.\n" +
    "- Khi hết giờ dẫn đến buộc phải loại bỏ một lá bài ngẫu nhiên.\n\n" +

    Colors.goldText("*** RUN ***") +
    "\n- Một Run được làm bằng 2 hoặc nhiều lá bài đánh số theo thứ tự tăng dần với bất kỳ màu nào. Run có thể đi từ 1 đến 12.\n" +

    Colors.goldText("*** COLOR ***") +
    "\n- Nó yêu cầu người chơi thu thập các lá bài có cùng màu. Các lá bài không cần theo thứ tự số.\n\n" +

    Colors.goldText("*** PHASE ***") +
    "\n- Nó là sự kết hợp của các lá bài.\n" +
    "- Các Phase được làm bằng Sets, Runs, các lá bài có cùng một màu hoặc sự kết hợp của các Set và Run.\n"+
    "- Đây là ví dụ 10 Phase:\n"+
    "- Phase 1: 2 SETS OF 3\n"+
    "- Phase 2: 1 SET OF 3 and 1 RUN OF 4\n"+
    "- Phase 3: 1 SET OF 4 and 1 RUN OF 4\n"+
    "- Phase 4: 1 RUN OF 7\n"+
    "- Phase 5: 1 RUN OF 8\n"+
    "- Phase 6: 1 RUN OF 9\n"+
    "- Phase 7: 2 SETS OF 4\n"+
    "- Phase 8: 7 CARDS OF A COLOR\n"+
    "- Phase 9: 1 SET OF 5 and 1 SET OF 2\n"+
    "- Phase 10: 1 SET OF 5 and 1 SET OF 3\n\n"+

    Colors.goldText("*** CÁCH CHƠI ***") +
    "\n- Người chia bài xáo trộn bộ bài và chia 10 lá bài úp xuống, mỗi người một lá bài, cho mỗi người chơi.\n" +
    "- Bộ bài còn lại được úp xuống giữa khu vực chơi để trở thành cọc rút.\n" +
    "- Thẻ trên cùng của đống rút được đặt nó bên cạnh đống rút được úp, để trở thành đống bị loại bỏ.\n" +
    "- Người chơi bên trái của người chia bài sẽ chơi trước. Chơi tiếp tục theo chiều kim đồng hồ.\n" +
    "- Người chơi phải rút một lá bài từ cọc bị loại bỏ hoặc cọc rút vào tay.\n" +
    "- Kết thúc lượt bằng cách loại bỏ bất kỳ một quân bài vào đống bài bị loại bỏ.\n" +
    "- Trong lượt của người chơi, nếu anh ta có thể hoàn thành Phase với các lá bài, hãy đặt Phase úp mặt xuống bàn trước khi loại bỏ.\n" +
    "- Sau khi hoàn thành Phase, người chơi cố gắng kết thúc ván bài càng sớm càng tốt.\n" +
    "- Để kết thúc ván bài, người chơi phải loại bỏ tất cả các lá bài của mình, bằng cách loại bỏ hoặc đánh vào Phase hiện có.\n" +
    "- Người chơi hết lá bài trên tay trước sẽ thắng ván bài.\n\n" +

    Colors.goldText("*** NGƯỜI CHIẾN THẮNG ***") +
    "\n- Người chơi đầu tiên hoàn thành Phase 10 khi kết thúc ván bài là người chiến thắng.\n" +
    "- Nếu người chơi rời trò chơi giữa chừng thì số tiền đặt cược sẽ bị trừ.\n\n" +

    Colors.goldText("*** ĐIỂM CHIẾN THẮNG ***") +
    "\n- 1st: Tiền Cược * (Số Người Chơi - 0)" +
    "\n- 2nd: Tiền Cược * (Số Người Chơi - 1)" +
    "\n- 3rd: Tiền Cược * (Số Người Chơi - 2)" +
    "\n- 4th: Tiền Cược * (Số Người Chơi - 3)"
        ;
  }

}
