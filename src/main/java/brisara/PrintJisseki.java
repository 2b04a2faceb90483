/*
 * Renders one month's service-record sheet for one user and office into an iText PDF Document. The
 * single method out reads a KyuhuMeisai and adds, in order: a right-aligned form-number header, a
 * title line, an identity table (table1), a per-day table (table2), a totals table (table3) and,
 * for some codes, a trailing addition table (table4). The columns of table2 and table3 depend on
 * the service code and on whether the printed month falls before or after April of 2012, 2014,
 * 2018 or 2021. Each day's cells are decoded from bit flags in the int arrays jisseki and
 * jissekiJ, with help from JissekiUtil, the meisai's CalendarRowItem, and the User and Office
 * objects. The width arrays chosen up front fix each table's column count, so every header, day
 * row, filler row and total row must add exactly that many cells.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

/**
 * Holds the target Document and writer; all drawing happens in out. out also reads year, month,
 * the font fields, db and getCell, none of which are declared in this class.
 */
public class PrintJisseki extends Printer {
  /**
   * Target document; out sets its header, opens it, and then adds every table to it in sequence.
   */
  private Document doc;
  private PdfWriter pdfwriter;
  /**
   * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday). Slot 0
   * only pads the array so the index needs no shift; it is never read.
   */
  private final String[] youbi = {"0", "日", "月", "火", "水", "木", "金", "土"};

  /**
   * Only stores the two references; nothing is opened or written until out is called.
   */
  public PrintJisseki(Document aDoc, PdfWriter aPdfwriter) {
    doc = aDoc;
    pdfwriter = aPdfwriter;
  }

  /**
   * Prints one record sheet from meisai. startI and endI are zero-based day indices bounding the
   * rows: day index i prints date i + 1, and endI is exclusive. flag is passed to
   * db.getSisetugaiSienRuikei, and when it is false db.getSisetugaiSienDelta is also added to the
   * running 施設外支援 total.
   */
  void out(KyuhuMeisai meisai, int startI, int endI, boolean flag) {
    User user = meisai.user;
    Office office = meisai.office;
    int serviceSyuruiCode = meisai.serviceSyuruiCode;
    JissekiUtil util = new JissekiUtil(meisai);
    int[] jisseki = meisai.jisseki;
    int[] jissekiJ = meisai.jissekiJ;
    // When true, the confirmation labels move. The daily table's confirmation header is left blank
    // (for code 24 always, for other codes from April 2018), and a labelled confirmation cell is
    // added after the daily table or in the totals instead.
    boolean kakuninin1 = meisai.calBox.main.kakuninin1;

    try {
      String yousiki = "（様式）";
      String title = "実績記録票";
      // Picks the form number for the page header and the sheet title together. An unlisted code
      // keeps the generic （様式） and 実績記録票. Codes 43/44 and 45/46 share a form, and both 24 and 64
      // print （様式6）.
      switch (serviceSyuruiCode) {
        case 22:
          yousiki = "（様式7）";
          title = "生活介護サービス提供実績記録票";
          break;
        case 24:
          yousiki = "（様式6）";
          title = "短期入所サービス提供実績記録票";
          break;
        case 33:
          yousiki = "（様式18-1）";
          title = "共同生活援助サービス提供実績記録票";
          break;
        case 34:
          yousiki = "（様式15）";
          title = "宿泊型自立訓練サービス提供実績記録票";
          break;
        case 35:
          yousiki = "（様式23）";
          title = "自立生活援助提供実績記録票";
          break;
        case 41:
          yousiki = "（様式13）";
          title = "自立訓練（機能訓練）サービス提供実績記録票";
          break;
        case 42:
          yousiki = "（様式14）";
          title = "自立訓練（生活訓練）サービス提供実績記録票";
          break;
        case 43:
        case 44:
          yousiki = "（様式16）";
          title = "就労移行支援提供実績記録票";
          break;
        case 45:
        case 46:
          yousiki = "（様式17）";
          title = "就労継続支援提供実績記録票";
          break;
        case 47:
          yousiki = "（様式22）";
          title = "就労定着支援提供実績記録票";
          break;
        case 53:
          yousiki = "（様式20）";
          title = "地域移行支援提供実績記録票";
          break;
        case 54:
          yousiki = "（様式21）";
          title = "地域定着支援提供実績記録票";
          break;
        case 61:
          yousiki = "（様式3）";
          title = "児童発達支援提供実績記録票";
          break;
        case 63:
          yousiki = "（様式5）";
          title = "放課後等デイサービス提供実績記録票";
          break;
        case 64:
          yousiki = "（様式6）";
          title = "保育所等訪問支援提供実績記録票";
          break;
        default:
          break;
      }

      // The header is the form number alone, right-aligned and unbordered. It is set before
      // doc.open() because iText applies a header set after opening only from the following page.
      HeaderFooter header = new HeaderFooter(new Phrase(yousiki, font10), false);
      header.setAlignment(Element.ALIGN_RIGHT);
      header.setBorder(Rectangle.NO_BORDER);
      doc.setHeader(header);

      doc.open();
      // タイトル
      Paragraph titlep = new Paragraph();
      // The title line combines the era text that Main returns for the printed year and month, the
      // month with 月分, and, after full-width padding, the form title in the larger font14.
      String gengouNen = Main.getGengou(year, month) + " " + Main.getNen(year, month) + " 年 ";
      titlep.add(new Phrase("　" + gengouNen + month + " 月分", font11));
      titlep.add(new Phrase("　　　　 " + title, font14));
      doc.add(titlep);

      // Twenty-five relative-width columns: a label column, ten narrow digit columns for the
      // recipient number, the name label and name, two columns for the office-number label, and
      // ten narrow digit columns for the office number. setWidths needs exactly 25 entries, and
      // every slot of the array is filled here or in the loop below.
      Table table1 = new Table(25);
      table1.setWidth(100.0f);
      float[] table1_width = new float[25];
      table1_width[0] = 10.0f;
      table1_width[11] = 18.0f;
      table1_width[12] = 18.0f;
      table1_width[13] = 10.0f;
      table1_width[14] = 8.0f;
      // Fills columns 1-10 and 15-24 with the same narrow width of 1.8, one column per digit of
      // the two ten-digit numbers.
      for (int i = 0; i < 10; i++) {
        table1_width[i + 1] = 1.8f;
        table1_width[i + 15] = 1.8f;
      }
      table1.setWidths(table1_width);
      table1.setBorderWidth(1.25f);
      table1.setPadding(2.0f);
      table1.setOffset(7.0f);
      table1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      // 受給者証番号
      table1.addCell(getCell("受給者証\n番　　号", 9, 2f, 10, 2, 1));
      for (int i = 0; i < 10; i++) {
        // Extracts the i-th of ten digits, most significant first, by dividing by 10^(9-i) and
        // taking the remainder by 10. For example, with no = 1234567890, i = 0 gives 1 and i = 9
        // gives 0. A shorter number is printed with leading zeros, so 12345 shows as 0000012345.
        table1.addCell(getCell(Integer.toString((int)(meisai.user.no / (int)Math.pow(10.0, (double)(9 - i)) % 10L)), 9, 0f, 9, 2, 1));
      }
      // 支給決定者名
      if (serviceSyuruiCode == 61
          || serviceSyuruiCode == 63
          || serviceSyuruiCode == 64
          || serviceSyuruiCode == 24 && meisai.user.tanki == 1) {
        table1.addCell(getCell("給付決定保護者氏名\n（障害児氏名）", 9, 0f, 9, 2, 1));
      } else {
        table1.addCell(getCell("支給決定障害者氏名", 9, 0f, 9, 2, 1));
      }
      if (serviceSyuruiCode == 61
          || serviceSyuruiCode == 63
          || serviceSyuruiCode == 64
          || serviceSyuruiCode == 24 && meisai.user.tanki == 1) {
        table1.addCell(getCell(meisai.user.parentName + "\n" + "（" + meisai.user.name + "）", 10, 0f, 10, 2, 1));
      } else {
        table1.addCell(getCell(meisai.user.name, 10, 0f, 10, 2, 1));
      }
      // 事業所番号
      table1.addCell(getCell("事業所番号", 9, 0f, 9, 1, 2));
      for (int i = 0; i < 10; i++) {
        // The office number is split into ten digits the same way as the recipient number.
        table1.addCell(getCell(Integer.toString((int)(meisai.office.no / (int)Math.pow(10.0, (double)(9 - i)) % 10L)), 9));
      }
      // 事業者名等
      table1.addCell(getCell("事業者及び\nその事業所", 9, 2f, 10, 2, 1));
      // Names of 15 characters or more drop from size 9 to size 8 so they fit the same spanning
      // cell.
      if (meisai.office.name.length() < 15) {
        table1.addCell(getCell(meisai.office.name, 9, 1f, 9, 2, 11));
      } else {
        table1.addCell(getCell(meisai.office.name, 8, 1f, 8, 2, 11));
      }
      // 契約支給量
      String sikyuuryou = "";
      if (serviceSyuruiCode == 34
          || serviceSyuruiCode == 33) {
        table1.addCell(getCell("", 9));
      } else if (serviceSyuruiCode == 47
          || serviceSyuruiCode == 35
          || serviceSyuruiCode == 53
          || serviceSyuruiCode == 54) {
        table1.addCell(getCell("", 9));
      } else {
        table1.addCell(getCell("契約支給量", 9));
        // Sets the service-name prefix. For 22 and 41 the suffix depends on user.ketteiCode, and
        // an unmatched ketteiCode leaves just the service name. Codes 45 and 46 print identical
        // text.
        switch (serviceSyuruiCode) {
          case 22:
            sikyuuryou = "生活介護";
            if (meisai.user.ketteiCode.equals("221000")) {
              sikyuuryou += " 基本決定 ";
            } else if (meisai.user.ketteiCode.equals("222000")) {
              sikyuuryou += " 経過的措置対象者決定 ";
            }
            break;
          case 24:
            sikyuuryou = "短期入所障害者決定 ";
            break;
          case 41:
            sikyuuryou = "自立訓練（機能訓練）";
            if (meisai.user.ketteiCode.equals("411000")) {
              sikyuuryou += " 基本決定 ";
            } else if (meisai.user.ketteiCode.equals("412000")) {
              sikyuuryou += " 基本決定（視覚障害）";
            }
            break;
          case 42:
            sikyuuryou = "自立訓練（生活訓練）基本決定 ";
            break;
          case 43:
            sikyuuryou = "就労移行支援 基本決定 ";
            break;
          case 44:
            sikyuuryou = "就労移行支援（養成施設）基本決定 ";
            break;
          case 45:
            sikyuuryou = "就労継続支援 基本決定 ";
            break;
          case 46:
            sikyuuryou = "就労継続支援 基本決定 ";
            break;
          case 61:
            sikyuuryou = "児童発達支援　";
            break;
          case 63:
            sikyuuryou = "放課後等デイサービス　";
            break;
          case 64:
            sikyuuryou = "保育所等訪問支援　";
            break;
          default:
            break;
        }

        // The user's primary contract fields are the default. When the printed code equals
        // user.serviceSyuruiCode1, the keiyaku1 pair is used instead, so a user with two services
        // shows the amount of the service being printed.
        int keiyakuGensoku = user.keiyakuGensoku;
        int keiyakuRyou = user.keiyakuRyou;
        if (serviceSyuruiCode == user.serviceSyuruiCode1) {
          keiyakuGensoku = user.keiyaku1Gensoku;
          keiyakuRyou = user.keiyaku1Ryou;
        }

        // A keiyakuGensoku of 1 prints the fixed 原則の日数 wording and ignores keiyakuRyou. Otherwise
        // a non-negative amount prints as a count, for example 20 gives "20 日". A negative amount
        // takes the longer 当該月における日数 wording, with the value inserted unchanged.
        if (keiyakuGensoku == 1) {
          sikyuuryou += "原則の日数";
        } else {
          if (keiyakuRyou >= 0) {
            sikyuuryou += keiyakuRyou + " 日";
          } else {
            sikyuuryou += "当該月における日数 " + keiyakuRyou + " 日";
          }
        }
      }

      // This cell is added for every code, including those where sikyuuryou is empty, which keeps
      // table1's layout the same.
      table1.addCell(getCell(sikyuuryou, 9, 0f, 9, 1, 12));

      doc.add(table1);
      Table table2;
      float[] table2_width;
      Table table3;
      float[] table3_width;

      // Chooses column counts and relative widths for the daily table (table2) and the totals
      // table (table3) by service code and by the month's date band. Each new Table(n) matches the
      // length of its width array. Every header, day row and filler row added below must supply
      // exactly that many cells, so changing a column here means adding or removing the matching
      // cell in each of those places.
      switch (serviceSyuruiCode) {
        case 22:
          // Date bands use the form year >= Y && (year != Y || month >= 4), which is true from
          // April of year Y onward. For example, 2012/3 is false while 2012/4 and 2013/1 are true.
          // The nested tests check the newest band innermost.
          if (year >= 2012 && (year != 2012 || month >= 4)) {
            if (year >= 2018 && (year != 2018 || month >= 4)) {
              if (year >= 2021 && (year != 2021 || month >= 4)) {
                table2 = new Table(13);
                table2_width = new float[]{5, 5, 10, 8, 8, 5, 5, 10, 6, 6, 8, 8, 22};
                table3 = new Table(8);
                table3_width = new float[]{36, 10, 10, 6, 6, 8, 22, 8};
              } else {
                table2 = new Table(12);
                table2_width = new float[]{5, 5, 12, 10, 10, 5, 5, 10, 6, 6, 8, 30};
                table3 = new Table(7);
                table3_width = new float[]{42, 10, 10, 6, 6, 30, 8};
              }
            } else {
              table2 = new Table(11);
              table2_width = new float[]{5, 5, 12, 10, 10, 5, 5, 10, 6, 8, 30};
              table3 = new Table(5);
              table3_width = new float[]{42, 10, 10, 6, 38};
            }
          } else {
            table2 = new Table(9);
            table2_width = new float[]{5, 5, 10, 10, 10, 10, 6, 8, 30};
            table3 = new Table(4);
            table3_width = new float[]{40, 10, 6, 38};
          }
          break;
        case 24:
          if (year >= 2021 && (year != 2021 || month >= 4)) {
            table2 = new Table(13);
            table2_width = new float[]{5, 5, 5, 15, 5, 5, 6, 6, 6, 8, 6, 8, 20};
            table3 = new Table(11);
            table3_width = new float[]{10, 5, 15, 10, 6, 6, 6, 8, 6, 20, 8};
          } else {
            table2 = new Table(11);
            table2_width = new float[]{5, 5, 5, 5, 5, 6, 6, 6, 6, 8, 30};
            table3 = new Table(9);
            table3_width = new float[]{10, 5, 10, 6, 6, 6, 6, 30, 8};
          }
          break;
        case 33:
          if (year >= 2014 && (year != 2014 || month >= 4)) {
            if (year >= 2018 && (year != 2018 || month >= 4)) {
              table2 = new Table(12);
              table2_width = new float[]{5, 5, 12, 5, 10, 10, 10, 10, 10, 10, 8, 30};
              table3 = new Table(10);
              table3_width = new float[]{22, 5, 10, 10, 10, 10, 10, 10, 28, 10};
            } else {
              table2 = new Table(9);
              table2_width = new float[]{5, 5, 12, 10, 10, 10, 10, 8, 30};
              table3 = new Table(6);
              table3_width = new float[]{22, 10, 10, 10, 10, 38};
            }
          } else {
            table2 = new Table(10);
            table2_width = new float[]{5, 5, 12, 10, 10, 10, 10, 10, 8, 30};
            table3 = new Table(7);
            table3_width = new float[]{22, 10, 10, 10, 10, 10, 38};
          }
          break;
        case 34:
          if (year >= 2018 && (year != 2018 || month >= 4)) {
            table2 = new Table(12);
            table2_width = new float[]{5, 5, 12, 10, 10, 10, 10, 10, 10, 10, 8, 30};
            table3 = new Table(10);
            table3_width = new float[]{22, 10, 10, 10, 10, 10, 10, 10, 28, 10};
          } else {
            table2 = new Table(10);
            table2_width = new float[]{5, 5, 12, 10, 10, 10, 10, 10, 8, 30};
            table3 = new Table(7);
            table3_width = new float[]{22, 10, 10, 10, 10, 10, 38};
          }
          break;
        case 35:
          if (year >= 2021 && (year != 2021 || month >= 4)) {
            table2 = new Table(10);
            table2_width = new float[]{5, 5, 6, 8, 5, 6, 8, 8, 8, 40};
            table3 = new Table(9);
            table3_width = new float[]{10, 6, 8, 5, 6, 8, 8, 40, 8};
          } else {
            table2 = new Table(7);
            table2_width = new float[]{5, 5, 8, 10, 6, 8, 50};
            table3 = new Table(6);
            table3_width = new float[]{10, 8, 10, 6, 50, 8};
          }
          break;
        case 41:
          if (year >= 2012 && (year != 2012 || month >= 4)) {
            if (year >= 2018 && (year != 2018 || month >= 4)) {
              table2 = new Table(12);
              table2_width = new float[]{5, 5, 12, 10, 10, 10, 5, 5, 6, 6, 8, 30};
              table3 = new Table(11);
              table3_width = new float[]{22, 5, 5, 5, 10, 5, 10, 6, 6, 28, 10};
            } else {
              table2 = new Table(11);
              table2_width = new float[]{5, 5, 12, 10, 10, 10, 5, 5, 6, 8, 30};
              table3 = new Table(9);
              table3_width = new float[]{22, 5, 5, 5, 10, 5, 10, 6, 38};
            }
          } else {
            table2 = new Table(9);
            table2_width = new float[]{5, 5, 10, 10, 10, 10, 6, 8, 30};
            table3 = new Table(8);
            table3_width = new float[]{20, 5, 5, 5, 10, 5, 6, 38};
          }
          break;
        case 42:
          if (year >= 2012 && (year != 2012 || month >= 4)) {
            if (year >= 2018 && (year != 2018 || month >= 4)) {
              table2 = new Table(14);
              table2_width = new float[]{3, 3, 7, 7, 7, 7, 4, 4, 6, 6, 6, 6, 8, 12};
              table3 = new Table(13);
              table3_width = new float[]{13, 4, 3, 4, 6, 4, 8, 6, 6, 6, 6, 12, 8};
            } else {
              table2 = new Table(12);
              table2_width = new float[]{5, 5, 12, 10, 10, 10, 5, 5, 6, 6, 8, 30};
              table3 = new Table(10);
              table3_width = new float[]{22, 5, 5, 5, 10, 5, 10, 6, 6, 38};
            }
          } else {
            table2 = new Table(10);
            table2_width = new float[]{5, 5, 10, 10, 10, 10, 6, 6, 8, 30};
            table3 = new Table(9);
            table3_width = new float[]{20, 5, 5, 5, 10, 5, 6, 6, 38};
          }
          break;
        case 43:
        case 44:
          if (year >= 2012 && (year != 2012 || month >= 4)) {
            if (year >= 2018 && (year != 2018 || month >= 4)) {
              if (year >= 2021 && (year != 2021 || month >= 4)) {
                table2 = new Table(16);
                table2_width = new float[]{4, 4, 8, 7, 7, 4, 4, 8, 6, 6, 6, 6, 6, 6, 8, 20};
                table3 = new Table(13);
                table3_width = new float[]{30, 8, 8, 6, 6, 6, 6, 6, 8, 6, 8, 6, 6};
              } else {
                table2 = new Table(15);
                table2_width = new float[]{5, 5, 8, 7, 7, 5, 5, 10, 6, 6, 6, 6, 6, 8, 22};
                table3 = new Table(12);
                table3_width = new float[]{32, 10, 10, 6, 6, 6, 6, 8, 6, 10, 6, 6};
              }
            } else {
              table2 = new Table(12);
              table2_width = new float[]{5, 5, 12, 10, 10, 5, 5, 10, 6, 6, 8, 30};
              table3 = new Table(8);
              table3_width = new float[]{42, 10, 10, 6, 8, 6, 10, 20};
            }
          } else {
            table2 = new Table(10);
            table2_width = new float[]{5, 5, 10, 10, 10, 10, 6, 6, 8, 30};
            table3 = new Table(7);
            table3_width = new float[]{40, 10, 6, 8, 6, 10, 20};
          }
          break;
        case 45:
        case 46:
          if (year >= 2012 && (year != 2012 || month >= 4)) {
            if (year >= 2018 && (year != 2018 || month >= 4)) {
              if (year >= 2021 && (year != 2021 || month >= 4)) {
                table2 = new Table(15);
                table2_width = new float[]{4, 4, 8, 7, 7, 4, 4, 8, 6, 6, 6, 6, 6, 8, 24};
                table3 = new Table(12);
                table3_width = new float[]{30, 8, 8, 6, 6, 6, 6, 8, 6, 8, 8, 8};
              } else {
                table2 = new Table(14);
                table2_width = new float[]{5, 5, 10, 7, 7, 5, 5, 10, 6, 6, 6, 6, 8, 26};
                table3 = new Table(11);
                table3_width = new float[]{34, 10, 10, 6, 6, 6, 8, 6, 10, 8, 8};
              }
            } else {
              table2 = new Table(12);
              table2_width = new float[]{5, 5, 12, 10, 10, 5, 5, 10, 6, 6, 8, 30};
              table3 = new Table(8);
              table3_width = new float[]{42, 10, 10, 6, 8, 6, 10, 20};
            }
          } else {
            table2 = new Table(10);
            table2_width = new float[]{5, 5, 10, 10, 10, 10, 6, 6, 8, 30};
            table3 = new Table(7);
            table3_width = new float[]{40, 10, 6, 8, 6, 10, 20};
          }
          break;
        case 47:
          if (year >= 2021 && (year != 2021 || month >= 4)) {
            table2 = new Table(7);
            table2_width = new float[]{5, 5, 10, 10, 10, 10, 45};
            table3 = new Table(6);
            table3_width = new float[]{10, 10, 10, 10, 45, 10};
          } else {
            table2 = new Table(6);
            table2_width = new float[]{5, 5, 12, 10, 10, 50};
            table3 = new Table(5);
            table3_width = new float[]{10, 12, 10, 50, 10};
          }
          break;
        case 53:
          if (year >= 2018 && (year != 2018 || month >= 4)) {
            if (year >= 2021 && (year != 2021 || month >= 4)) {
              table2 = new Table(8);
              table2_width = new float[]{5, 5, 10, 18, 8, 10, 10, 40};
              table3 = new Table(7);
              table3_width = new float[]{10, 10, 18, 8, 10, 40, 10};
            } else {
              table2 = new Table(7);
              table2_width = new float[]{5, 5, 12, 20, 10, 10, 50};
              table3 = new Table(6);
              table3_width = new float[]{10, 12, 20, 10, 50, 10};
            }
          } else {
            table2 = new Table(6);
            table2_width = new float[]{5, 5, 12, 20, 10, 50};
            table3 = new Table(5);
            table3_width = new float[]{10, 12, 20, 10, 50};
          }
          break;
        case 54:
          if (year >= 2021 && (year != 2021 || month >= 4)) {
            table2 = new Table(7);
            table2_width = new float[]{5, 5, 10, 8, 8, 10, 40};
            table3 = new Table(6);
            table3_width = new float[]{10, 10, 8, 8, 10, 40};
          } else {
            table2 = new Table(5);
            table2_width = new float[]{5, 5, 20, 10, 50};
            table3 = new Table(5);
            table3_width = new float[]{5, 5, 20, 10, 50};
          }
          break;
        case 61:
          if (year >= 2018 && (year != 2018 || month >= 4)) {
            if (year >= 2021 && (year != 2021 || month >= 4)) {
              table2 = new Table(13);
              table2_width = new float[]{5, 5, 12, 10, 10, 5, 5, 8, 8, 8, 8, 8, 16};
              table3 = new Table(8);
              table3_width = new float[]{42, 10, 8, 8, 8, 8, 16, 8};
            } else {
              table2 = new Table(14);
              table2_width = new float[]{5, 5, 12, 10, 10, 5, 5, 8, 8, 8, 8, 8, 8, 16};
              table3 = new Table(9);
              table3_width = new float[]{42, 10, 8, 8, 8, 8, 8, 16, 8};
            }
          } else {
            table2 = new Table(12);
            table2_width = new float[]{5, 5, 12, 10, 10, 5, 5, 8, 8, 8, 8, 28};
            table3 = new Table(7);
            table3_width = new float[]{42, 10, 8, 8, 8, 8, 28};
          }
          break;
        case 63:
          if (year >= 2018 && (year != 2018 || month >= 4)) {
            if (year >= 2021 && (year != 2021 || month >= 4)) {
              table2 = new Table(13);
              table2_width = new float[]{5, 5, 12, 10, 10, 10, 6, 6, 6, 6, 6, 8, 16};
              table3 = new Table(7);
              table3_width = new float[]{52, 12, 6, 6, 6, 16, 8};
            } else {
              table2 = new Table(14);
              table2_width = new float[]{5, 5, 12, 10, 10, 10, 6, 6, 6, 6, 6, 6, 8, 16};
              table3 = new Table(8);
              table3_width = new float[]{52, 12, 6, 6, 6, 6, 16, 8};
            }
          } else {
            table2 = new Table(12);
            table2_width = new float[]{5, 5, 12, 10, 10, 10, 6, 6, 6, 6, 8, 28};
            table3 = new Table(6);
            table3_width = new float[]{52, 12, 6, 6, 8, 28};
          }
          break;
        case 64:
          table2 = new Table(7);
          table2_width = new float[]{5, 5, 12, 15, 10, 10, 50};
          table3 = new Table(6);
          table3_width = new float[]{10, 12, 15, 10, 10, 50};
          break;
        default:
          // Unlisted codes fall back to the same 15/12-column layout that 45/46 use from April
          // 2021.
          table2 = new Table(15);
          table2_width = new float[]{4, 4, 8, 7, 7, 4, 4, 8, 6, 6, 6, 6, 6, 8, 24};
          table3 = new Table(12);
          table3_width = new float[]{30, 8, 8, 6, 6, 6, 6, 8, 6, 8, 8, 8};
          break;
      }

      // Only the top, left and right borders are heavy. The spacer table0 and the totals table3
      // that follow are added with offset 0 directly beneath this table.
      table2.setWidth(100.0f);
      table2.setWidths(table2_width);
      table2.setBorderWidthTop(1.5f);
      table2.setBorderWidthLeft(1.5f);
      table2.setBorderWidthRight(1.5f);
      table2.setBorderWidthBottom(0.001f);
      table2.setPadding(2.0f);
      table2.setOffset(5.0f);
      table2.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      table2.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
      // 日付
      if (serviceSyuruiCode == 24) {
        table2.addCell(getCell("日付", 9, 4f, 12, 2, 1, 0f, 0f, 0.25f, 1.2f));
        table2.addCell(getCell("曜日", 9, 4f, 12, 2, 1, 0f, 0.25f, 1.2f, 1.2f));
        table2.addCell(getCell("算定\n日数", 9, 4f, 12, 2, 1, 0f, 0f, 0.25f, 1.2f));
        if (year > 2021 || year == 2021 && month >= 4) {
          table2.addCell(getCell("サービス提供\nの状況", 9, 4f, 12, 2, 1, 0f, 0f, 0.25f, 1.2f));
        }
      } else {
        table2.addCell(getCell("日\n付", 9, 4f, 12, 3, 1, 0f, 0f, 0.25f, 1.2f));
        table2.addCell(getCell("曜\n日", 9, 4f, 12, 3, 1, 0f, 0.25f, 1.2f, 1.2f));
      }
      // colspan is the number of data columns between the weekday and the confirmation column: the
      // total minus the date, weekday, confirmation and remarks columns. For example, code 22 from
      // April 2021 has 13 columns, so colspan is 9. It sizes the group header, the padding of
      // absent rows and the blank filler rows.
      int colspan = table2_width.length - 4;
      // サービス提供実績
      String sienJisseki = "サービス提供実績";
      // Codes 33, 34, 35, 47, 53 and 54 title the data-column group 支援実績 instead of サービス提供実績.
      if (serviceSyuruiCode == 33
          || serviceSyuruiCode == 34
          || serviceSyuruiCode == 35
          || serviceSyuruiCode == 47
          || serviceSyuruiCode == 53
          || serviceSyuruiCode == 54) {
        sienJisseki = "支援実績";
      }
      if (serviceSyuruiCode != 24) {
        table2.addCell(getCell(sienJisseki, 9, 2f, 11, 1, colspan, 0f, 0.25f, 0.25f, 0.25f));
      }
      // 利用者の確認欄
      if (serviceSyuruiCode == 61
          || serviceSyuruiCode == 63
          || serviceSyuruiCode == 64) {
        String kakuninin = "保護者等\n確認欄";
        if ((year >= 2018 && (year != 2018 || month >= 4)) && kakuninin1) {
          kakuninin = "";
        }
        table2.addCell(getCell(kakuninin, 8, 4f, 16, 3, 1, 0f, 1f, 1.2f, 1.2f));
      } else if (serviceSyuruiCode != 24) {
        String kakuninin = "利用者\n確認欄";
        if ((year >= 2018 && (year != 2018 || month >= 4)) && kakuninin1) {
          kakuninin = "";
        }
        table2.addCell(getCell(kakuninin, 9, 4f, 12, 3, 1, 0f, 1f, 1.2f, 1.2f));
      }
      // 備考
      if (serviceSyuruiCode != 24) {
        // Code 24 skips this remarks header because its own remarks header is added after its
        // addition columns.
        table2.addCell(getCell("備考", 9, 0, 9, 3, 1, 0f, 0f, 0f, 1.2f));
      }

      // Adds the addition headers in the same order in which the day rows later fill them. Codes
      // 35, 47, 53, 54 and 64 each have their own fixed list with date-gated extras. All other
      // codes except 24 get a service-status header here, which is shown at size 6 for 42, 43 and
      // 44 from April 2018.
      if (serviceSyuruiCode == 35) {
        table2.addCell(getCell("算定日数", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("同行支援加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("初回\n加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        if (year > 2021 || year == 2021 && month >= 4) {
          table2.addCell(getCell("緊急時\n支援加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          table2.addCell(getCell("地域居住支援\n体制強化推進\n加算", 6, 1f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          table2.addCell(getCell("日常生活支援\n情報提供加算", 6, 1f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      } else if (serviceSyuruiCode == 47) {
        table2.addCell(getCell("算定日数", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("特別地域加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        if (year > 2021 || year == 2021 && month >= 4) {
          table2.addCell(getCell("定着支援連携\n促進加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      } else if (serviceSyuruiCode == 53) {
        table2.addCell(getCell("算定日数", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("サービス提供の状況", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        if (year > 2018 || year == 2018 && month >= 4) {
          table2.addCell(getCell("初回\n加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        if (year > 2021 || year == 2021 && month >= 4) {
          table2.addCell(getCell("地域居住支援\n体制強化推進\n加算", 6, 1f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      } else if (serviceSyuruiCode == 54) {
        table2.addCell(getCell("サービス提供の状況", 8, 2f, 11, 2, 1, 0f, 0f, 0.25f, 1.2f));
        if (year > 2021 || year == 2021 && month >= 4) {
          table2.addCell(getCell("地域居住支援\n体制強化推進\n加算", 6, 1f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          table2.addCell(getCell("日常生活支援\n情報提供加算", 6, 1f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      } else if (serviceSyuruiCode == 64) {
        // Day rows for 64 fill three data columns (7 columns minus 4): 算定日数, the hours under
        // 家庭連携加算/時間数, and 初回加算.
        table2.addCell(getCell("算定日数", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("家庭連携加算", 8, 1f, 8, 1, 1, 0.25f, 0.25f, 0.25f, 0.25f));
        table2.addCell(getCell("初回加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("時間数", 8, 1f, 8, 1, 1, 0.25f, 0.25f, 0.25f, 1.2f));
      } else if (serviceSyuruiCode != 24) {
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          if (serviceSyuruiCode != 42 && serviceSyuruiCode != 43 && serviceSyuruiCode != 44) {
            table2.addCell(getCell("サービス提\n供の状況", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          } else {
            table2.addCell(getCell("サービス提\n供の状況", 6, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          }
        } else {
          table2.addCell(getCell("サービス提供の状況", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      }

      // The 提供形態 column exists only for 41, 42 and 63, and the day rows fill it for the same three
      // codes. Its label shrinks to size 7 from April 2018.
      if (serviceSyuruiCode == 41 || serviceSyuruiCode == 42 || serviceSyuruiCode == 63) {
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          table2.addCell(getCell("提供形態", 7, 0f, 7, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        } else {
          table2.addCell(getCell("提供形態", 9, 0f, 9, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      }

      // Code 34 and code 33 get the night-support header, and 33 also gets 住居外利用 before it from
      // April 2018. The remaining time-tracking codes, except 24, get start and end time headers.
      // From April 2012 these codes also get a transport header, whose 往 and 復 sub-headers are
      // added further down.
      if (serviceSyuruiCode == 34) {
        table2.addCell(getCell("夜間支援等\n体制加算", 7, 1f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
      } else if (serviceSyuruiCode == 33) {
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          table2.addCell(getCell("住居外\n利用", 5, 2f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        table2.addCell(getCell("夜間支援等\n体制加算", 7, 2f, 10, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
      } else if (serviceSyuruiCode != 53 && serviceSyuruiCode != 54 && serviceSyuruiCode != 47
          && serviceSyuruiCode != 35 && serviceSyuruiCode != 64) {
        if (serviceSyuruiCode != 24) {
          table2.addCell(getCell("開始時間", 7, 0f, 7, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          table2.addCell(getCell("終了時間", 7, 0f, 7, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        if (year > 2012 || year == 2012 && month >= 4) {
          table2.addCell(getCell("送迎加算", 8, 1f, 8, 1, 2));
        }
      }

      // 短期滞在加算
      if (serviceSyuruiCode == 42) {
        table2.addCell(getCell("短期滞在\n加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
      }
      // 家庭連携加算 is shown for 61/63. The 訪問支援特別加算 header appears for them only before April 2021,
      // which matches the houmon column in their day rows.
      if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
        table2.addCell(getCell("家庭連携加算", 5, 0, 5));
        if (year < 2021 || year == 2021 && month < 4) {
          table2.addCell(getCell("訪問支援特別加算", 5, 0, 5));
        }
      }

      // Codes 22 and 43-46 always get 訪問支援特別加算. The label is split over two lines only for 43-46
      // from April 2021. Any code outside 43-46, or any month before April 2021, keeps the
      // single-line label.
      if (serviceSyuruiCode == 22 || serviceSyuruiCode == 43 || serviceSyuruiCode == 44
          || serviceSyuruiCode == 45 || serviceSyuruiCode == 46) {
        if ((serviceSyuruiCode < 43 || serviceSyuruiCode > 46)
            || year <= 2021 && (year != 2021 || month < 4)) {
          table2.addCell(getCell("訪問支援特別加算", 5, 0, 5));
        } else {
          table2.addCell(getCell("訪問支援\n特別加算", 6, 0, 6));
        }
      }

      // Codes 33 and 34 list their stay-type additions. Code 33 shows 自立生活支援加算 in the middle
      // before April 2014 and at the end from April 2018, matching where the day rows add that
      // cell.
      if (serviceSyuruiCode == 33) {
        table2.addCell(getCell("入院時支援\n特別加算", 7, 2f, 10, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("帰宅時支援\n加算", 7, 2f, 10, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        if (year < 2014 || year == 2014 && month < 4) {
          table2.addCell(getCell("自立生活\n支援加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        table2.addCell(getCell("日中支援\n加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          table2.addCell(getCell("医療連携\n体制加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          table2.addCell(getCell("自立生活\n支援加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      } else if (serviceSyuruiCode == 34) {
        table2.addCell(getCell("食事提供\n加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("入院時支援\n特別加算", 7, 2f, 10, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("帰宅時支援\n加算", 7, 2f, 10, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        table2.addCell(getCell("日中支援\n加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          table2.addCell(getCell("医療連携\n体制加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          table2.addCell(getCell("地域移行\n加算", 8, 2f, 11, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      } else if (serviceSyuruiCode != 35
          && serviceSyuruiCode != 47
          && serviceSyuruiCode != 53
          && serviceSyuruiCode != 54
          && serviceSyuruiCode != 64) {
        // The remaining day-service codes (22, 24, 41-46, 61, 63 and any unlisted code) build a
        // header list from date-gated items. Each branch here has a twin in the day-row code that
        // adds a cell under the same condition, so they must be changed together.
        if (serviceSyuruiCode != 63) {
          table2.addCell(getCell("食事提供\n加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        if ((serviceSyuruiCode == 61 || serviceSyuruiCode == 63)
            && (year >= 2018 && (year != 2018 || month >= 4))) {
          table2.addCell(getCell("事業所内\n相談支援\n加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        // 医療連携体制加算 is shown from April 2018 for 42-46, 24, 61 and 63. The day rows use
        // util.getIryouNo under the identical test.
        if ((42 <= serviceSyuruiCode && serviceSyuruiCode <= 46
            || serviceSyuruiCode == 24
            || serviceSyuruiCode == 61
            || serviceSyuruiCode == 63)
            && (year >= 2018 && (year != 2018 || month >= 4))) {
          table2.addCell(getCell("医療連携\n体制加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 44
            && (year >= 2018 && (year != 2018 || month >= 4))) {
          table2.addCell(getCell("通勤訓練\n加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        // 体験利用支援加算 is shown from April 2018 for 22 and 41-46. It pairs with the tiered 1/2 cell in
        // the day rows.
        if ((22 == serviceSyuruiCode || 41 <= serviceSyuruiCode && serviceSyuruiCode <= 46)
            && (year >= 2018 && (year != 2018 || month >= 4))) {
          table2.addCell(getCell("体験利用\n支援加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        if (22 == serviceSyuruiCode
            && (year > 2021 || year == 2021 && month >= 4)) {
          table2.addCell(getCell("重度障害者\n支援加算\n(研修修了者)", 6, 1f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 44) {
          if (year > 2021 || year == 2021 && month >= 4) {
            table2.addCell(getCell("支援計画\n会議実施\n加算", 6, 1f, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          }
          if (year >= 2012 && (year != 2012 || month >= 4)) {
            table2.addCell(getCell("移行準備\n支援", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.5f, 1.2f));
          } else {
            table2.addCell(getCell("施設外\n支援", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.5f, 1.2f));
          }
        } else if (45 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
          if (year > 2021 || year == 2021 && month >= 4) {
            table2.addCell(getCell("地域協働\n加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          }
          table2.addCell(getCell("施設外\n支援", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.5f, 1.2f));
        }

        // For code 24 the confirmation and remarks headers come last, after its own additions. The
        // blank label under kakuninin1 applies regardless of month.
        if (serviceSyuruiCode == 24) {
          if (year >= 2021 && (year != 2021 || month >= 4)) {
            table2.addCell(getCell("緊急短期\n入所受入\n加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
            table2.addCell(getCell("重度障害者\n支援加算\n(研修修了者)", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          } else {
            table2.addCell(getCell("緊急短期入\n所受入加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          }
          table2.addCell(getCell("定員超過\n特例加算", 6, 1, 8, 2, 1, 0.25f, 0.25f, 0.25f, 1.2f));

          String kakuninin = "利用者\n確認欄";
          if (kakuninin1) {
            kakuninin = "";
          }
          table2.addCell(getCell(kakuninin, 9, 4f, 12, 2, 1, 0f, 1f, 1.2f, 1.2f));
          table2.addCell(getCell("備考", 9, 0, 9, 2, 1, 0, 0, 0, 1.2f));
        }

        // 往 and 復 are the two transport sub-headers, shown from April 2012 for the codes that
        // reach this list.
        if (year > 2012 || year == 2012 && month >= 4) {
          table2.addCell(getCell("往", 8, 1, 8, 1, 1, 0.25f, 0.25f, 0.25f, 1.2f));
          table2.addCell(getCell("復", 8, 1, 8, 1, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        // Before April 2021, 61/63 get two 時間数 headers in a row: this one for 家庭連携加算 hours and the
        // one below for 訪問支援特別加算 hours. From April 2021 only the one below remains.
        if ((year < 2021 || year == 2021 && month < 4)
            && (serviceSyuruiCode == 61 || serviceSyuruiCode == 63)) {
          table2.addCell(getCell("時間数", 8, 1, 8, 1, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
        if (serviceSyuruiCode == 22
            || serviceSyuruiCode == 43
            || serviceSyuruiCode == 44
            || serviceSyuruiCode == 45
            || serviceSyuruiCode == 46
            || serviceSyuruiCode == 61
            || serviceSyuruiCode == 63) {
          table2.addCell(getCell("時間数", 8, 1, 8, 1, 1, 0.25f, 0.25f, 0.25f, 1.2f));
        }
      }

      // Calendar used for the weekday lookup. YEAR and MONTH are set once here, DATE is set per
      // row before DAY_OF_WEEK is read, and Calendar.MONTH is zero-based, hence month - 1.
      Calendar tmpCal = Calendar.getInstance();
      tmpCal.set(Calendar.YEAR, year);
      tmpCal.set(Calendar.MONTH, month - 1);
      // houmonCount tallies printed days that carry the 訪問支援特別加算 bit. It counts only rows in this
      // call's range, and the totals for 22, 43-46 and, before April 2021, 61/63 print this value.
      int houmonCount = 0;
      // ii counts printed rows, starting from -1, so after the loop it equals rows printed minus
      // one. The filler loop relies on this to pad the table to 23 rows.
      int ii = -1;
      // For users whose own code is 33 or 34 and whose service has ended, rows after the end date
      // are cut off. If the end falls in an earlier year or month, aEndI is 0 and no day rows
      // print. If the end falls in this month on the 15th with endI 31, aEndI becomes 15, so dates
      // 1-15 print.
      int aEndI = endI;
      if ((user.serviceSyuruiCode == 33
          || user.serviceSyuruiCode == 34)
          && user.serviceEnd == 1) {
        if (user.serviceEndDate.get(Calendar.YEAR) < year) {
          aEndI = 0;
        } else if (user.serviceEndDate.get(Calendar.YEAR) == year
            && user.serviceEndDate.get(Calendar.MONTH) + 1 < month) {
          aEndI = 0;
        } else if (user.serviceEndDate.get(Calendar.YEAR) == year
            && user.serviceEndDate.get(Calendar.MONTH) + 1 == month) {
          aEndI = Math.min(endI, user.serviceEndDate.get(Calendar.DATE));
        }
      }

      // Counts 体験利用 days already printed in this call. It is added to meisai.oldTaikenCount to
      // choose tier 1 or 2 for each further day.
      int tmpTaikenCount = 0;

      // One iteration per day index, where date is the 1-based day of the month. jisseki holds the
      // day's packed flag bits, and a negative value is printed as an absence for the day-service
      // codes. jissekiJ holds a small code: 1 prints 家庭連携 hours, and 2 or 3 marks 事業所内相談支援.
      for (int i = startI; i < aEndI; i++) {
        int value = jisseki[i];
        int valueJ = jissekiJ[i];
        int date = i + 1;

        CalendarRowItem calRowItem = meisai.calRowItem;
        // syurui tells which of the user's services the day belongs to. The filter below compares
        // 0 with code0 and 1 with code1, and 2 is handled specially for the combined users of
        // is61364User and is22424User.
        int syurui = calRowItem.syuruiJisseki[i];
        int juudo22Value = calRowItem.juudo22Jisseki[i];
        int iryou = calRowItem.iryou[i];

        // For users with more than one service at this office, user.chkEndedBefore may return a
        // replacement syurui for the date, which is used when it is zero or more. code0 and code1
        // start as the user's primary and secondary codes.
        if (user.isMultiServiceUser(office)) {
          int endedBefore = user.chkEndedBefore(year, month, date, office);
          if (endedBefore >= 0) {
            syurui = endedBefore;
          }
          int code0 = user.serviceSyuruiCode;
          int code1 = user.serviceSyuruiCode1;
          // For a 613 user whose third code is 64, code1 becomes 64. When the sheet being printed
          // is 63, code0 is also forced to 63, so primary-service days stay on the 63 sheet.
          if (user.is613User()) {
            if (user.serviceSyuruiCode2 == 64) {
              code1 = user.serviceSyuruiCode2;
              if (serviceSyuruiCode == 63) {
                code0 = 63;
              }
            }
          }
          // The day is skipped, without advancing ii, when it belongs to the other service. syurui
          // 2 and any other value pass through to every sheet.
          if (syurui == 0 && serviceSyuruiCode != code0
              || syurui == 1 && serviceSyuruiCode != code1) {
            continue;
          }
        }

        // syurui 2 days for combined users carry flags for more than one service in one value. The
        // value is therefore narrowed to the bits for the sheet being printed before any cell is
        // drawn.
        if (syurui == 2) {
          if (office.is61364User(user)) {
            if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
              // For 61/63, bits 16-18 are cleared. If the value is still negative, which is the
              // absence marker, those three bits are set instead of cleared.
              value &= ~0x00070000;
              if (value < 0) {
                value |= 0x00070000;
              }
            } else if (serviceSyuruiCode == 64) {
              // For 64, only bits 16-18 are kept. Bit 16 is copied to bit 0 and bit 17 to bit 1,
              // then bits 16-17 are cleared, leaving bit 18 for 初回加算. For example, 0x00050003
              // becomes 0x50000, then 0x50001, then 0x40001. valueJ is zeroed, so no hours print
              // on this sheet.
              value &= 0x00070000;
              if ((value & 0x00010000) == 0x00010000) {
                value |= 0x01;
              }
              if ((value & 0x00020000) == 0x00020000) {
                value |= 0x02;
              }
              value &= ~0x00030000;
              valueJ = 0;
            }
          } else if (office.is22424User(user)) {
            // For the user's primary code the value goes through clearHigh24Values. For the
            // secondary code it goes through move24ValuesToLow, and the medical-support source
            // switches to the iryou1 array.
            if (serviceSyuruiCode == user.serviceSyuruiCode) {
              value = CalendarEditDialog22424.clearHigh24Values(value);
            } else if (serviceSyuruiCode == user.serviceSyuruiCode1) {
              value = CalendarEditDialog22424.move24ValuesToLow(value);
              iryou = calRowItem.iryou1[i];
            }
          }
        }

        // When util.isContinueBikou returns true, the day gets no row at all and ii is not
        // advanced.
        if (util.isContinueBikou(value, valueJ, date)) {
          continue;
        }

        // Per-day times for 家庭連携 hours come from the sTimeJ/eTimeJ maps keyed by date. Each falls
        // back on its own to the office's start or end time when the date has no entry.
        Calendar sCalJ = meisai.sTimeJ.get(date);
        if (sCalJ == null) {
          sCalJ = meisai.office.startTime;
        }
        Calendar eCalJ = meisai.eTimeJ.get(date);
        if (eCalJ == null) {
          eCalJ = meisai.office.endTime;
        }

        // value17 holds bits 16-18, so it is always between 0 and 7. Only the 33/34 branch reads
        // it, to pick the hospital/overnight label.
        int value17 = (value >> 16) & 0x07;

        // ii is advanced here, before any cell is added, so absence rows that end early still
        // count toward the 23 printed rows.
        ii++;

        // Only DATE changes per row. YEAR and MONTH were set before the loop.
        tmpCal.set(Calendar.DATE, date);
        int dayOfWeek = tmpCal.get(Calendar.DAY_OF_WEEK);

        // 日付
        table2.addCell(getCell(Integer.toString(date), 9, 0f, 9, 1, 1, 0.25f, 0f, 0.25f, 0.25f));
        // 曜日
        Cell cell = getCell(youbi[dayOfWeek], 9, 0f, 9, 1, 1, 0.25f, 0.25f, 1.2f, 0.25f);
        table2.addCell(cell);

        // Code 24 adds its 算定日数 cell, "1" when bit 0 is set. From April 2021 it also adds a status
        // cell that prints 他サービス併給 when bit 0x4000 is set.
        if (serviceSyuruiCode == 24) {
          String str = "";
          if ((value & 0x01) == 0x01) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9, 1, 1, 0.25f, 0.25f, 0.25f, 0.25f));
          if (year > 2021 || year == 2021 && month >= 4) {
            str = "";
            final int bit = 0x4000;
            if ((value & bit) == bit) {
              str = "他サービス併給";
            }
            table2.addCell(getCell(str, 9, 0f, 9, 1, 1, 0.25f, 0.25f, 0.25f, 0.25f));
          }
        }

        // Code 35 reads one bit per column in header order: bit 0 for 算定日数, bit 1 for 同行支援,
        // 0x40000 for 初回. From April 2021 three more columns follow, for 緊急時, 地域居住 and 日常生活.
        if (serviceSyuruiCode == 35) {
          String str = "";
          if ((value & 0x01) == 0x01) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          str = "";
          if ((value & 0x02) == 0x02) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          str = "";
          if ((value & 0x40000) == 0x40000) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          if (year > 2021 || year == 2021 && month >= 4) {
            str = "";
            if ((value & 0x04) == 0x04) {
              // 0x04 is checked first, so a day with both 0x04 and 0x08 set prints 1, not 2.
              str = "1";
            } else if ((value & 0x08) == 0x08) {
              str = "2";
            }
            table2.addCell(getCell(str, 9, 0f, 9));

            str = "";
            if ((value & 0x100000) == 0x100000) {
              str = "1";
            }
            table2.addCell(getCell(str, 9, 0f, 9));

            str = "";
            if ((value & 0x200000) == 0x200000) {
              str = "1";
            }
            table2.addCell(getCell(str, 9, 0f, 9));
          }
        } else if (serviceSyuruiCode == 47) {
          String str = "";
          if ((value & 0x01) == 0x01) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          str = "";
          if ((value & 0x40000) == 0x40000) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          if (year > 2021 || year == 2021 && month >= 4) {
            str = "";
            if ((value & 0x80000) == 0x80000) {
              str = "1";
            }
            table2.addCell(getCell(str, 9, 0f, 9));
          }
        } else if (serviceSyuruiCode == 53) {
          String str = "";
          if ((value & 0x01) == 0x01) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          // 体験利用・体験宿泊
          int taikenValue = (value >> 16) & 0x03;
          switch (taikenValue) {
            case 0:
              str = "";
              break;
            case 1:
              if (year >= 2018 && (year != 2018 || month >= 4)) {
                str = "体験利用Ⅰ";
              } else {
                str = "体験利用";
              }
              break;
            case 2:
              str = "体験宿泊Ⅰ";
              break;
            case 3:
              str = "体験宿泊Ⅱ";
              break;
            default:
              break;
          }
          // Bit 19 overrides whatever bits 16-17 selected and prints 体験利用Ⅱ.
          if (((value >> 19) & 1) == 1) {
            str = "体験利用Ⅱ";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          // For code 53, 初回加算 has its own column from April 2018. Before then it is appended to
          // the remarks at the end of the row.
          if (year > 2018 || year == 2018 && month >= 4) {
            str = "";
            if ((value & 0x40000) == 0x40000) {
              str = "1";
            }
            table2.addCell(getCell(str, 9, 0f, 9));
          }

          if (year > 2021 || year == 2021 && month >= 4) {
            str = "";
            if ((value & 0x100000) == 0x100000) {
              str = "1";
            }
            table2.addCell(getCell(str, 9, 0f, 9));
          }

        } else if (serviceSyuruiCode == 54) {
          // From April 2018 bit 0 prints 緊急時支援Ⅰ and otherwise bit 1 prints Ⅱ. Before then only bit
          // 0 is read, with the unnumbered label.
          String str = "";
          if (year >= 2018 && (year != 2018 || month >= 4)) {
            if ((value & 0x01) == 0x01) {
              str = "緊急時支援Ⅰ";
            } else if ((value & 0x02) == 0x02) {
              str = "緊急時支援Ⅱ";
            }
          } else {
            if ((value & 0x01) == 0x01) {
              str = "緊急時支援";
            }
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          if (year > 2021 || year == 2021 && month >= 4) {
            str = "";
            if ((value & 0x100000) == 0x100000) {
              str = "1";
            }
            table2.addCell(getCell(str, 9, 0f, 9));

            str = "";
            if ((value & 0x200000) == 0x200000) {
              str = "1";
            }
            table2.addCell(getCell(str, 9, 0f, 9));
          }

        } else if (serviceSyuruiCode == 64) {
          String str = "";
          if ((value & 0x01) == 0x01) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

          // Hours are shown only when valueJ is exactly 1. They are computed from the per-day J
          // times, not from the service times.
          if (valueJ == 1) {
            int[] jikanArray = util.getHoumonJikan(sCalJ, eCalJ);
            int jikan = jikanArray[0];
            int fun = jikanArray[1];
            String str2 = Integer.toString(jikan);
            // util.getHoumonJikan returns a pair: the first element is printed as a whole number,
            // and any non-zero second element adds ".5". For example, {2, 15} prints 2.5, and {2,
            // 0} prints 2.
            if (fun != 0) {
              str2 += ".5";
            }
            table2.addCell(getCell(str2, 9, 0f, 9));
          } else {
            table2.addCell(getCell("", 9, 0f, 9));
          }

          str = "";
          if ((value & 0x40000) == 0x40000) {
            str = "1";
          }
          table2.addCell(getCell(str, 9, 0f, 9));

        } else if (serviceSyuruiCode != 33 && serviceSyuruiCode != 34) {
          // A negative value prints 欠席 in the status column and pads the remaining colspan - 1
          // data columns. The row then ends early with its own confirmation and remarks cells.
          if (value < 0) {
            // 欠席
            table2.addCell(getCell("欠席", 9, 0f, 9));
            for (int iii = 1; iii < colspan; iii++) {
              // For 61/63 two columns of the absent row still carry data. The 家庭連携 hours column is
              // at colspan - 4, minus 1 for 61 (which has no 提供形態 column) and plus 1 from April
              // 2021. For example, 63 from April 2021 has colspan 9, so the hours column is 6 and
              // the 事業所内 column is 7.
              if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
                int katei = colspan - 4;
                if (serviceSyuruiCode == 61) {
                  katei -= 1;
                }
                if (year > 2021 || year == 2021 && month >= 4) {
                  katei += 1;
                }
                if (iii == katei) {
                  if (valueJ == 1) {
                    int[] jikanArray = util.getHoumonJikan(sCalJ, eCalJ);
                    int jikan = jikanArray[0];
                    int fun = jikanArray[1];
                    String str = Integer.toString(jikan);
                    if (fun != 0) {
                      str += ".5";
                    }
                    table2.addCell(getCell(str, 9, 0f, 9));
                  } else {
                    table2.addCell(getCell("", 9, 0f, 9));
                  }
                } else if (iii == colspan - 2) {
                  // From April 2018 the 事業所内相談支援 column of an absent 61/63 row shows 1 when valueJ
                  // is 2 or 3. Before then that column is padding.
                  if (year >= 2018 && (year != 2018 || month >= 4)) {
                    if (valueJ == 2 || valueJ == 3) {
                      table2.addCell(getCell("1", 9, 0f, 9));
                    } else {
                      table2.addCell(getCell("", 9, 0f, 9));
                    }
                  } else {
                    table2.addCell(getCell("　", 14, 0f, 14));
                  }
                } else {
                  // Unused columns of the absent row are padded with a full-width space at size
                  // 14.
                  table2.addCell(getCell("　", 14, 0f, 14));
                }
              } else {
                table2.addCell(getCell("　", 14, 0f, 14));
              }
            }
            // The absent row adds its own confirmation and remarks cells here because the continue
            // below bypasses the shared ones at the end of the loop.
            int size = 18;
            cell = getCell("　", size, 0f, size, 1, 1, 0.25f, 1, 1.2f, 0.25f);
            table2.addCell(cell);
            // 備考
            String bikou = util.getBikou(date);
            // A remark equal to JissekiUtil.tandoku24Bikou is dropped on every sheet except 24's.
            // On the 64 sheet, remarks are dropped for days whose stored syuruiJisseki is 2, which
            // is the stored value, not the syurui that chkEndedBefore may have replaced.
            if (serviceSyuruiCode != 24 && bikou.equals(JissekiUtil.tandoku24Bikou)) {
              bikou = "";
            }
            if (calRowItem.syuruiJisseki[i] == 2 && serviceSyuruiCode == 64) {
              bikou = "";
            }
            // Full-width parentheses become ASCII before the length check. A remark of 10 or more
            // characters drops to size 7.
            bikou = bikou.replace('（', '(');
            bikou = bikou.replace('）', ')');
            size = 9;
            if (bikou.length() >= 10) {
              size = 7;
            }
            table2.addCell(getCell(bikou, size, 0f, size, 1, 1, 0.25f, 0, 0, 0.25f));

            // Skips the normal addition cells and the shared confirmation and remarks cells, which
            // this absent row has already added.
            continue;
          }

          // The service-status column is left blank on normal days. Code 24 has no such column in
          // its data group.
          if (serviceSyuruiCode != 24) {
            table2.addCell(getCell("", 9, 0f, 9));
          }

          // 提供形態 for 41/42: bit 0x08 gives 2, else 0x20 gives 3, else 0x400 leaves it blank, and
          // otherwise 1. The checks run in that order, so 0x08 wins over the others.
          if (serviceSyuruiCode == 41 || serviceSyuruiCode == 42) {
            if ((value & 0x08) == 0x08) {
              table2.addCell(getCell("2", 9, 0f, 9));
            } else if ((value & 0x20) == 0x20) {
              table2.addCell(getCell("3", 9, 0f, 9));
            } else if ((value & 0x400) == 0x400) {
              table2.addCell(getCell("", 9, 0f, 9));
            } else {
              table2.addCell(getCell("1", 9, 0f, 9));
            }
          } else if (serviceSyuruiCode == 63) {
            int bit = 0x4000;
            if ((value & bit) == bit) {
              table2.addCell(getCell("2", 9, 0f, 9));
            } else if ((value & 0x01) == 0x01) {
              table2.addCell(getCell("1", 9, 0f, 9));
            } else {
              table2.addCell(getCell(" ", 9, 0f, 9));
            }
          }
          // Service times come from the sTime/eTime maps. If either entry is missing, both fall
          // back to the office times together, so a day never mixes a recorded start with an
          // office end.
          Calendar sCal = meisai.sTime.get(date);
          Calendar eCal = meisai.eTime.get(date);
          if (sCal == null || eCal == null) {
            sCal = meisai.office.startTime;
            eCal = meisai.office.endTime;
          }

          // The start and end cells are blank when bit 0x10 is set; when bit 0x40 is set on code
          // 43 from April 2012; when the value is 0; when bit 0x400 is set on 22 or 41-46; or when
          // the value for 43/44 is exactly 0x80000. Otherwise both times print.
          if (serviceSyuruiCode != 24) {
            if ((value & 0x10) == 0x10) {
              table2.addCell(getCell("", 9, 0f, 9));
              table2.addCell(getCell("", 9, 0f, 9));
            } else if ((value & 0x40) == 0x40
                      && serviceSyuruiCode == 43
                      && (year > 2012 || (year == 2012 && month >= 4))) {
              table2.addCell(getCell("", 9, 0f, 9));
              table2.addCell(getCell("", 9, 0f, 9));
            } else if (value == 0) {
              table2.addCell(getCell("", 9, 0f, 9));
              table2.addCell(getCell("", 9, 0f, 9));
            } else if ((value & 0x400) == 0x400
                      && (22 == serviceSyuruiCode
                      || 41 <= serviceSyuruiCode && serviceSyuruiCode <= 46)) {
              table2.addCell(getCell("", 9, 0f, 9));
              table2.addCell(getCell("", 9, 0f, 9));
            } else if ((43 == serviceSyuruiCode || serviceSyuruiCode == 44)
                       && value == 0x80000) {
              table2.addCell(getCell("", 9, 0f, 9));
              table2.addCell(getCell("", 9, 0f, 9));
            } else {
              int sHour = sCal.get(Calendar.HOUR_OF_DAY);
              int sMin = sCal.get(Calendar.MINUTE);
              int eHour = eCal.get(Calendar.HOUR_OF_DAY);
              int eMin = eCal.get(Calendar.MINUTE);
              // Times print as two-digit hour:minute, so 9:05 becomes "09:05". A new Formatter is
              // used for the end time because Formatter appends to its buffer.
              Formatter formatter = new Formatter();
              formatter.format("%02d:%02d", sHour, sMin);
              table2.addCell(getCell(formatter.toString(), 9, 0f, 9));
              formatter = new Formatter();
              formatter.format("%02d:%02d", eHour, eMin);
              table2.addCell(getCell(formatter.toString(), 9, 0f, 9));
            }
          }

          // 送迎加算
          if (year > 2012 || year == 2012 && month >= 4) {
            int ou = 0;
            if ((value & 0x100) == 0x100) {
              // For 22424 users printing the secondary code, the sougei1 and sougeiD1 arrays
              // replace sougei and sougeiD.
              if (office.is22424User(user) && serviceSyuruiCode == user.serviceSyuruiCode1) {
                ou = calRowItem.sougei1[0][i];
              } else {
                ou = calRowItem.sougei[0][i];
              }
              if (ou == 0) {
                ou = 1;
              }
            }
            if (office.is22424User(user) && serviceSyuruiCode == user.serviceSyuruiCode1) {
              ou += calRowItem.sougeiD1[0][i];
            } else {
              ou += calRowItem.sougeiD[0][i];
            }
            if (ou > 0) {
              table2.addCell(getCell(Integer.toString(ou), 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
            int hk = 0;
            if ((value & 0x200) == 0x200) {
              if (office.is22424User(user) && serviceSyuruiCode == user.serviceSyuruiCode1) {
                hk = calRowItem.sougei1[1][i];
              } else {
                hk = calRowItem.sougei[1][i];
              }
              if (hk == 0) {
                hk = 1;
              }
            }
            if (office.is22424User(user) && serviceSyuruiCode == user.serviceSyuruiCode1) {
              hk += calRowItem.sougeiD1[1][i];
            } else {
              hk += calRowItem.sougeiD[1][i];
            }
            if (hk > 0) {
              table2.addCell(getCell(Integer.toString(hk), 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }

          // Code 42's 短期滞在加算 column is always blank on the sheet.
          if (serviceSyuruiCode == 42) {
            table2.addCell(getCell("", 9, 0f, 9));
          }
          if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
            if (valueJ == 1) {
              int[] jikanArray = util.getHoumonJikan(sCalJ, eCalJ);
              int jikan = jikanArray[0];
              int fun = jikanArray[1];
              String str = Integer.toString(jikan);
              if (fun != 0) {
                str += ".5";
              }
              table2.addCell(getCell(str, 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }
          // && binds tighter than ||, so the before-April-2021 limit applies only to 61/63. Codes
          // 22 and 43-46 always get this column. When bit 0x08 is set, the day counts toward
          // houmonCount and its hours come from the service times sCal/eCal.
          if (serviceSyuruiCode == 22
              || serviceSyuruiCode == 43
              || serviceSyuruiCode == 44
              || serviceSyuruiCode == 45
              || serviceSyuruiCode == 46
              || (serviceSyuruiCode == 61 || serviceSyuruiCode == 63)
              && (year < 2021 || (year == 2021 && month < 4))) {
            // 訪問支援特別加算
            if ((value & 0x08) == 0x08) {
              houmonCount++;
              int[] jikanArray = util.getHoumonJikan(sCal, eCal);
              int jikan = jikanArray[0];
              int fun = jikanArray[1];
              String str = Integer.toString(jikan);
              if (fun != 0) {
                str += ".5";
              }
              table2.addCell(getCell(str, 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }
          // 食事提供加算 is bit 0x02 for most codes but bit 0x2000 for 61. Code 63 has no meal column.
          if (serviceSyuruiCode != 63) {
            int bit = 0x02;
            if (serviceSyuruiCode == 61) {
              bit = 0x2000;
            }
            if ((value & bit) == bit) {
              table2.addCell(getCell("1", 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }
          if ((year >= 2018 && (year != 2018 || month >= 4))
              && (serviceSyuruiCode == 61
              || serviceSyuruiCode == 63)) {
            // From April 2018, 事業所内相談支援 for 61/63 prints 1 when valueJ is 2 or 3.
            if (valueJ == 2 || valueJ == 3) {
              table2.addCell(getCell("1", 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }

          if ((42 <= serviceSyuruiCode && serviceSyuruiCode <= 46
              || serviceSyuruiCode == 24
              || serviceSyuruiCode == 61
              || serviceSyuruiCode == 63)
              && (year >= 2018 && (year != 2018 || month >= 4))) {
            // util.getIryouNo decides the 医療連携 number from the date, value, code and the possibly
            // switched iryou. Only positive numbers are printed.
            int iryouNo = util.getIryouNo(date, value, serviceSyuruiCode, iryou);
            if (iryouNo > 0) {
              table2.addCell(getCell(Integer.toString(iryouNo), 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }

          // Code 24 prints bit 0x400 under 緊急短期入所受入. The 重度 column (from April 2021) and the 定員超過
          // column stay blank. Its confirmation and remarks cells come from the shared tail of the
          // loop.
          if (serviceSyuruiCode == 24) {
            if ((value & 0x400) == 0x400) {
              table2.addCell(getCell("1", 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
            if (year > 2021 || year == 2021 && month >= 4) {
              table2.addCell(getCell("", 9, 0f, 9));
            }
            table2.addCell(getCell("", 9, 0f, 9));
          }

          // Code 43/44's 通勤訓練 column from April 2018 is always blank.
          if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 44
              && (year >= 2018 && (year != 2018 || month >= 4))) {
            table2.addCell(getCell("", 9, 0f, 9));
          }

          // Days with bit 0x400 are numbered by the running total of trial days: under 5 prints 1,
          // under 15 prints 2, and 15 or more prints blank. For example, with oldTaikenCount 3 the
          // first two flagged days print 1 and the third (3 + 2 = 5) prints 2. Every flagged day
          // still increments the count.
          if ((22 == serviceSyuruiCode || 41 <= serviceSyuruiCode && serviceSyuruiCode <= 46)
              && (year >= 2018 && (year != 2018 || month >= 4))) {
            if ((value & 0x400) == 0x400) {
              if (meisai.oldTaikenCount + tmpTaikenCount < 5) {
                table2.addCell(getCell("1", 9, 0f, 9));
              } else if (meisai.oldTaikenCount + tmpTaikenCount < 15) {
                table2.addCell(getCell("2", 9, 0f, 9));
              } else {
                table2.addCell(getCell("", 9, 0f, 9));
              }
              tmpTaikenCount++;
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }

          if (22 == serviceSyuruiCode && (year > 2021 || year == 2021 && month >= 4)) {
            // util.isJuudo decides the 重度障害者支援加算 cell for 22 from April 2021.
            if (util.isJuudo(date, value, juudo22Value)) {
              table2.addCell(getCell("1", 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }

          if ((serviceSyuruiCode == 43 || serviceSyuruiCode == 44)
              && (year > 2021 || year == 2021 && month >= 4)) {
            String str = "";
            if ((value & 0x80000) == 0x80000) {
              str = "1";
            }
            table2.addCell(getCell(str, 9, 0f, 9));
          }

          // From April 2021, 45 always prints blank here. Code 46 prints 1 only when
          // office.shokuinhaitiB exceeds 2 and bit 0x100000 is set.
          if ((serviceSyuruiCode == 45 || serviceSyuruiCode == 46)
              && (year > 2021 || year == 2021 && month >= 4)) {
            String str = "";
            if (serviceSyuruiCode == 46) {
              if (office.shokuinhaitiB > 2) {
                if ((value & 0x100000) == 0x100000) {
                  str = "1";
                }
              }
            }
            table2.addCell(getCell(str, 9, 0f, 9));
          }

          // 43-46: bit 0x10 prints 1. Otherwise bit 0x40 prints 2, for 43 from April 2012 only.
          if (serviceSyuruiCode == 43
              || serviceSyuruiCode == 44
              || serviceSyuruiCode == 45
              || serviceSyuruiCode == 46) {
            if ((value & 0x10) == 0x10) {
              table2.addCell(getCell("1", 9, 0f, 9));
            } else if ((value & 0x40) == 0x40 && serviceSyuruiCode == 43
                && (year > 2012 || year == 2012 && month >= 4)) {
              table2.addCell(getCell("2", 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }
        } else {
          // 夜間支援等体制加算
          String yakanStr = "";
          // Before 2021, code 33 checks three tiers, each enabled by meisai.yakan1-3, against that
          // tier's day values and no-night-support date list.
          if (serviceSyuruiCode == 33 && meisai.before(2021)) {
            int[] yakanCounts = new int[3];
            for (int index = 0; index < 3; index++) {
              boolean yakan = meisai.yakan1;
              ArrayList<Integer> noYakanDays = office.noYakanDays1;
              switch (index) {
                case 0:
                  yakan = meisai.yakan1;
                  noYakanDays = office.noYakanDays1;
                  break;
                case 1:
                  yakan = meisai.yakan2;
                  noYakanDays = office.noYakanDays2;
                  break;
                case 2:
                  yakan = meisai.yakan3;
                  noYakanDays = office.noYakanDays3;
                  break;
                default:
                  break;
              }
              if (yakan) {
                int yakanValue = meisai.calRowItem.yakanJisseki123[index][date - 1];
                if (yakanValue == 0) {
                  // A day value of 0 counts unless the date is in the tier's no-night-support
                  // list, and an empty list means every 0 day counts. A value of 1 always counts,
                  // and any other value never does.
                  if (noYakanDays.size() <= 0 || !noYakanDays.contains(date)) {
                    yakanCounts[index] = 1;
                  }
                } else if (yakanValue == 1) {
                  yakanCounts[index] = 1;
                }
              }
            }
            // The lowest counted tier wins, so a day counted in tiers 1 and 3 prints 1.
            if (yakanCounts[0] == 1) {
              yakanStr = "1";
            } else if (yakanCounts[1] == 1) {
              yakanStr = "2";
            } else if (yakanCounts[2] == 1) {
              yakanStr = "3";
            }
          }
          // After 2021, a 33 office without isYakanOnlyOne scans classes 1 to 6. The highest class
          // with a positive headcount that day wins.
          if (serviceSyuruiCode == 33 && meisai.after(2021) && !office.isYakanOnlyOne()) {
            for (int kasan = 1; kasan <= 6; kasan++) {
              int ninzuu = meisai.calRowItem.yakanR03[kasan][date - 1];
              if (ninzuu > 0) {
                yakanStr = Integer.toString(kasan);
              }
            }
          }
          // For 34 without isYakanOnlyOne, the highest index 0-2 with a positive headcount wins,
          // printed plus one.
          if (serviceSyuruiCode == 34 && !office.isYakanOnlyOne()) {
            for (int kasan = 0; kasan < 3; kasan++) {
              int ninzuu = meisai.calRowItem.yakan34[kasan][date - 1];
              if (ninzuu > 0) {
                yakanStr = Integer.toString(kasan + 1);
              }
            }
          }
          // For offices with isYakanOnlyOne, a single day value and office.noYakanDays decide
          // whether the day counts, using the same 0/1 rule as the tiers.
          if ((serviceSyuruiCode == 33 && office.after(2021) || serviceSyuruiCode == 34)
              && office.isYakanOnlyOne()) {
            ArrayList<Integer> noYakanDays = office.noYakanDays;
            int yakanValue = meisai.calRowItem.yakanJisseki[date - 1];
            boolean doCount = false;
            if (yakanValue == 0) {
              if (noYakanDays.size() <= 0 || !noYakanDays.contains(date)) {
                doCount = true;
              }
            } else if (yakanValue == 1) {
              doCount = true;
            }
            if (doCount) {
              if (serviceSyuruiCode == 33 && office.after(2021)) {
                int kasan = 0;
                // With several configured classes, the first one other than 1 is taken. If every
                // entry is 1 the result is 1, and an empty list leaves kasan at 0. With exactly
                // one entry, that entry is used.
                if (office.yakanR03s.size() != 1) {
                  // 区分1以外を優先する
                  for (Integer[] pair : office.yakanR03s) {
                    kasan = pair[0];
                    if (kasan == 1) {
                      continue;
                    }
                    break;
                  }
                } else {
                  Integer[] pair = office.yakanR03s.get(0);
                  kasan = pair[0];
                }
                yakanStr = Integer.toString(kasan);
              }
              if (serviceSyuruiCode == 34) {
                Integer[] pair = office.yakan34s.get(0);
                int kasan = pair[0];
                yakanStr = Integer.toString(kasan + 1);
              }
            }
            // A day value of -2 on a 33 office after 2021 prints class 1 when class 1 is
            // configured, overriding any class chosen above.
            if (yakanValue == -2 && serviceSyuruiCode == 33 && office.after(2021)) {
              for (Integer[] pair : office.yakanR03s) {
                int kasan = pair[0];
                if (kasan == 1) {
                  yakanStr = Integer.toString(kasan);
                  break;
                }
              }
            }
          }

          // 住居外利用 is marked only for code 33 offices whose houkatu is 2 and whose day value has
          // bit 0x800000 set.
          String jkg = "";
          if (serviceSyuruiCode == 33 && office.houkatu == 2 && (value & 0x800000) == 0x800000) {
            jkg = "1";
          }
          // value20 holds bits 19-20. A hospital or overnight day keeps its night-support class
          // only when value20 is 2.
          int value20 = (value >> 19) & 0x03;
          // value17 picks the status label. 0 and 1 leave it blank, 2 is hospital, 3 is overnight,
          // and 4-7 are transitions that never carry a night-support class. Every case adds the
          // same cells (status, 33's 住居外 from April 2018, night support), so the row width does
          // not change.
          switch (value17) {
            case 0:
            case 1:
              table2.addCell(getCell("", 9, 0f, 9));
              if ((year >= 2018 && (year != 2018 || month >= 4)) && serviceSyuruiCode == 33) {
                table2.addCell(getCell(jkg, 9, 0f, 9));
              }
              table2.addCell(getCell(yakanStr, 9, 0f, 9));
              break;
            case 2:
              table2.addCell(getCell("入院", 9, 0f, 9));
              if ((year >= 2018 && (year != 2018 || month >= 4)) && serviceSyuruiCode == 33) {
                table2.addCell(getCell(jkg, 9, 0f, 9));
              }
              if (value20 == 2) {
                table2.addCell(getCell(yakanStr, 9, 0f, 9));
              } else {
                table2.addCell(getCell("", 9, 0f, 9));
              }
              break;
            case 3:
              table2.addCell(getCell("外泊", 9, 0f, 9));
              if ((year >= 2018 && (year != 2018 || month >= 4)) && serviceSyuruiCode == 33) {
                table2.addCell(getCell(jkg, 9, 0f, 9));
              }
              if (value20 == 2) {
                table2.addCell(getCell(yakanStr, 9, 0f, 9));
              } else {
                table2.addCell(getCell("", 9, 0f, 9));
              }
              break;
            case 4:
              table2.addCell(getCell("入院→外泊", 9, 0f, 9));
              if ((year >= 2018 && (year != 2018 || month >= 4)) && serviceSyuruiCode == 33) {
                table2.addCell(getCell(jkg, 9, 0f, 9));
              }
              table2.addCell(getCell("", 9, 0f, 9));
              break;
            case 5:
              table2.addCell(getCell("外泊→入院", 9, 0f, 9));
              if ((year >= 2018 && (year != 2018 || month >= 4)) && serviceSyuruiCode == 33) {
                table2.addCell(getCell(jkg, 9, 0f, 9));
              }
              table2.addCell(getCell("", 9, 0f, 9));
              break;
            case 6:
              table2.addCell(getCell("入院→共同生活\n住居に戻る→外泊", 6, 1f, 8));
              if ((year >= 2018 && (year != 2018 || month >= 4)) && serviceSyuruiCode == 33) {
                table2.addCell(getCell(jkg, 9, 0f, 9));
              }
              table2.addCell(getCell("", 9, 0f, 9));
              break;
            case 7:
              table2.addCell(getCell("外泊→共同生活\n住居に戻る→入院", 6, 1f, 8));
              if ((year >= 2018 && (year != 2018 || month >= 4)) && serviceSyuruiCode == 33) {
                table2.addCell(getCell(jkg, 9, 0f, 9));
              }
              table2.addCell(getCell("", 9, 0f, 9));
              break;
            default:
              table2.addCell(getCell("", 9, 0f, 9));
              if ((year >= 2018 && (year != 2018 || month >= 4)) && serviceSyuruiCode == 33) {
                table2.addCell(getCell(jkg, 9, 0f, 9));
              }
              table2.addCell(getCell("", 9, 0f, 9));
              break;
          }

          // Code 34 reads bit 0x200000 for its meal column. Both codes then read 0x1000000 for
          // 入院時支援.
          if (serviceSyuruiCode == 34) {
            if ((value & 0x200000) == 0x200000) {
              table2.addCell(getCell("1", 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          }
          if ((value & 0x1000000) == 0x1000000) {
            table2.addCell(getCell("1", 9, 0f, 9));
          } else {
            table2.addCell(getCell("", 9, 0f, 9));
          }
          // With bit 0x2000000 set, 帰宅時支援 prints 1 either when the calBox kitakuOption is on and
          // user.kitakujisien is positive, or, without that option, when meisai.kitakuKikan is at
          // least 3.
          if ((value & 0x2000000) == 0x2000000) {
            if (meisai.calBox.main.kitakuOption) {
              if (meisai.user.kitakujisien > 0) {
                table2.addCell(getCell("1", 9, 0f, 9));
              } else {
                table2.addCell(getCell("", 9, 0f, 9));
              }
            } else if (meisai.kitakuKikan >= 3) {
              table2.addCell(getCell("1", 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
          } else {
            table2.addCell(getCell("", 9, 0f, 9));
          }
          // Code 33 fills its pre-April-2014 自立生活支援 column with a blank.
          if ((year < 2014 || year == 2014 && month < 4) && serviceSyuruiCode == 33) {
            table2.addCell(getCell("", 9, 0f, 9));
          }
          // 日中支援: for 34 bit 0x800000 prints 1. Otherwise 0x20000000 prints 1 and 0x40000000
          // prints 2, checked in that order.
          if (serviceSyuruiCode == 34 && (value & 0x800000) == 0x800000) {
            table2.addCell(getCell("1", 9, 0f, 9));
          } else if ((value & 0x20000000) == 0x20000000) {
            table2.addCell(getCell("1", 9, 0f, 9));
          } else if ((value & 0x40000000) == 0x40000000) {
            table2.addCell(getCell("2", 9, 0f, 9));
          } else {
            table2.addCell(getCell("", 9, 0f, 9));
          }
          // From April 2018, util.getIryouNoSyukuhaku gives the medical number, and bit 0x10000000
          // fills the last column. That column is 地域移行 for 34 and 自立生活支援 for 33, printed the same
          // way.
          if (year >= 2018 && (year != 2018 || month >= 4)) {
            int iryouNo = util.getIryouNoSyukuhaku(date, value, iryou);
            if (iryouNo > 0) {
              table2.addCell(getCell(Integer.toString(iryouNo), 9, 0f, 9));
            } else {
              table2.addCell(getCell("", 9, 0f, 9));
            }
            boolean tiikiikou = false;
            if ((value & 0x10000000) == 0x10000000) {
              tiikiikou = true;
            }
            if (serviceSyuruiCode == 34) {
              if (tiikiikou) {
                table2.addCell(getCell("1", 9, 0f, 9));
              } else {
                table2.addCell(getCell("", 9, 0f, 9));
              }
            } else if (serviceSyuruiCode == 33) {
              if (tiikiikou) {
                table2.addCell(getCell("1", 9, 0f, 9));
              } else {
                table2.addCell(getCell("", 9, 0f, 9));
              }
            }
          }
        }

        // Shared row tail. The confirmation cell is size 18, except for 33/34, where it is 12 or
        // 13 depending on kakuninin1. The same sizes are used for the filler rows.
        int size = 18;
        if (serviceSyuruiCode == 34 || serviceSyuruiCode == 33) {
          if (kakuninin1) {
            size = 12;
          } else {
            size = 13;
          }
        }

        cell = getCell("　", size, 0f, size, 1, 1, 0.25f, 1, 1.2f, 0.25f);
        table2.addCell(cell);

        // 備考
        String bikou = util.getBikou(date);
        if (serviceSyuruiCode != 24 && bikou.equals(JissekiUtil.tandoku24Bikou)) {
          bikou = "";
        }
        if (calRowItem.syuruiJisseki[i] == 2 && serviceSyuruiCode == 64) {
          bikou = "";
        }
        // Before April 2018 code 53 had no 初回加算 column, so bit 0x40000 is appended to the remarks
        // instead.
        if (serviceSyuruiCode == 53
            && (year < 2018 || year == 2018 && month < 4)
            && (value & 0x40000) == 0x40000) {
          bikou += "、初回加算";
        }
        bikou = bikou.replace('（', '(');
        bikou = bikou.replace('）', ')');
        // Remarks are always size 7 for 61/63. Other codes except 64 use size 7 from 10
        // characters, and 64 keeps size 9.
        size = 9;
        if (serviceSyuruiCode == 61
            || serviceSyuruiCode == 63) {
          size = 7;
        } else if (serviceSyuruiCode != 64 && bikou.length() >= 10) {
          size = 7;
        }
        table2.addCell(getCell(bikou, size, 0f, size, 1, 1, 0.25f, 0, 0, 0.25f));
      }

      // Filler rows reuse the confirmation-cell size the day rows used.
      int size = 18;
      if (serviceSyuruiCode == 33 || serviceSyuruiCode == 34) {
        if (kakuninin1) {
          size = 12;
        } else {
          size = 13;
        }
      }
      // Pads to 23 rows in total. Each filler row adds 2 + colspan + 2 cells, which is exactly the
      // table width. For example, 10 printed rows leave ii at 9, giving 13 filler rows, and no
      // printed rows gives 23.
      for (; ii < 22; ii++) {
        Cell cell = getCell("　", size, 0f, size, 1, 1, 0.25f, 0, 0.25f, 0.25f);
        table2.addCell(cell);
        cell = getCell("　", size, 0f, size, 1, 1, 0.25f, 0.25f, 1.2f, 0.25f);
        table2.addCell(cell);
        for (int iii = 0; iii < colspan; iii++) {
          table2.addCell(getCell("　", size, 0f, size));
        }
        table2.addCell(getCell("　", size, 0f, size, 1, 1, 0.25f, 1, 1.2f, 0.25f));
        table2.addCell(getCell("　", size, 0f, size, 1, 1, 0.25f, 0, 0, 0.25f));
      }
      doc.add(table2);

      // Before April 2021 code 54 ends after the daily table. Only a small right-aligned
      // confirmation table follows, and only when kakuninin1 is set. table3 is not printed.
      if (serviceSyuruiCode == 54
          && (year < 2021 || year == 2021 && month < 4)) {
        if (kakuninin1) {
          Table table = new Table(2);
          table.setOffset(10f);
          table.setWidth(30f);
          float[] table_width3 = {30, 10};
          table.setWidths(table_width3);
          table.setBorderWidthTop(1.5f);
          table.setBorderWidthLeft(1.5f);
          table.setBorderWidthRight(1.5f);
          table.setBorderWidthBottom(1.4f);
          table.setPadding(2.0f);
          table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
          table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
          table.setAlignment(Element.ALIGN_RIGHT);
          table.addCell(getCell("利用者確認欄", 9, 8f, 25));
          table.addCell(getCell(" ", 9, 8f, 25));
          doc.add(table);
        }
        return;
      }

      // A one-column, nearly empty table at size 3 acts as a thin separator between the daily
      // table and the totals.
      Table table0 = new Table(1);
      table0.setWidth(100f);
      table0.setBorderWidthTop(0.25f);
      table0.setBorderWidthLeft(1.5f);
      table0.setBorderWidthRight(1.5f);
      table0.setBorderWidthBottom(0.25f);
      table0.setPadding(0f);
      table0.setOffset(0f);
      table0.addCell(getCell("　", 3, 0f, 3, 1, 1, 0.25f, 0, 0, 0.25f));
      doc.add(table0);

      table3.setWidth(100f);
      table3.setWidths(table3_width);
      table3.setBorderWidthTop(0.25f);
      table3.setBorderWidthLeft(1.25f);
      table3.setBorderWidthRight(1.25f);
      table3.setBorderWidthBottom(1.25f);
      table3.setPadding(1f);
      table3.setOffset(0f);
      table3.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      table3.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

      // The totals for 24 follow the order of its addition columns. The 定員超過 column, and the 重度
      // column from April 2021, always print 0 回. The last cells are either a labelled
      // confirmation pair or one blank cell spanning their place, and the method then returns.
      if (serviceSyuruiCode == 24) {
        table3.addCell(getCell("合計", 9, 5f, 16));
        table3.addCell(getCell(meisai.hontaiRiyouNissuu + " 日", 9, 5f, 16));
        if (year > 2021 || year == 2021 && month >= 4) {
          table3.addCell(getCell("", 9, 5f, 16));
        }
        // Transport totals here and below add the normal and sougeiD counts from meisai.
        table3.addCell(getCell(meisai.sougeiCount + meisai.sougeiDCount + " 回", 9, 5f, 16));
        table3.addCell(getCell(meisai.syokujiCount + " 回", 9, 5f, 16));
        int count = meisai.iryouCount;
        table3.addCell(getCell(count + " 回", 9, 5f, 16));
        count = meisai.kinkyuu24Count;
        table3.addCell(getCell(count + " 回", 9, 5f, 16));
        if (year > 2021 || year == 2021 && month >= 4) {
          count = 0;
          table3.addCell(getCell(count + " 回", 9, 5f, 16));
        }
        count = 0;
        table3.addCell(getCell(count + " 回", 9, 5f, 16));
        if (kakuninin1) {
          table3.addCell(getCell("利用者確認欄", 9, 7f, 20));
          table3.addCell(getCell(" ", 9, 7f, 20));
        } else {
          table3.addCell(getCell(" ", 9, 5f, 16, 1, 2));
        }
        doc.add(table3);
        return;
      }
      if (serviceSyuruiCode == 35) {
        table3.addCell(getCell("合計", 9, 1f, 9));
        table3.addCell(getCell(meisai.hontaiRiyouNissuu + " 日", 9, 1f, 9));
        table3.addCell(getCell(meisai.doukou35Count + " 回", 9, 1f, 9));
        table3.addCell(getCell(meisai.syokai35Count + " 回", 9, 1f, 9));
        if (year > 2021 || year == 2021 && month >= 4) {
          // The 緊急時 total adds both kinkyu35 counters, because the day cell shows 1 or 2 for
          // either kind.
          int kinkyuuCount = meisai.kinkyu35Count1 + meisai.kinkyu35Count2;
          table3.addCell(getCell(kinkyuuCount + " 回", 9, 1f, 9));
          table3.addCell(getCell(meisai.chiikiKyojuuCount + " 回", 9, 1f, 9));
          table3.addCell(getCell(meisai.nichijouSeikatuCount + " 回", 9, 1f, 9));
        }
        if (kakuninin1) {
          table3.addCell(getCell("利用者確認欄", 9, 7f, 20));
          table3.addCell(getCell(" ", 9, 7f, 20));
        } else {
          table3.addCell(getCell(" ", 18, 0f, 18, 1, 2));
        }
        doc.add(table3);
        return;
      }
      if (serviceSyuruiCode == 54) {
        table3.addCell(getCell("合計", 9, 1f, 9));
        table3.addCell(getCell(" ", 9, 1f, 9));
        table3.addCell(getCell(meisai.chiikiKyojuuCount + " 回", 9, 1f, 9));
        table3.addCell(getCell(meisai.nichijouSeikatuCount + " 回", 9, 1f, 9));
        if (kakuninin1) {
          table3.addCell(getCell("利用者確認欄", 9, 7f, 20));
          table3.addCell(getCell(" ", 9, 7f, 20));
        } else {
          table3.addCell(getCell(" ", 18, 0f, 18, 1, 2));
        }
        doc.add(table3);
        return;
      }
      // Code 64's totals end with two blank cells and no confirmation cell, whatever kakuninin1
      // is.
      if (serviceSyuruiCode == 64) {
        table3.addCell(getCell("合計", 9, 1f, 9));
        table3.addCell(getCell(meisai.hontaiRiyouNissuu + " 日", 9, 1f, 9));
        table3.addCell(getCell(meisai.kateiRenkeiJissekiCount + " 回", 9, 4f, 16));
        table3.addCell(getCell(meisai.syokai64Count + " 回", 9, 1f, 9));
        table3.addCell(getCell("", 9, 1f, 9));
        table3.addCell(getCell("", 9, 1f, 9));
        doc.add(table3);
        return;
      }

      // Code 22 uses this call's houmonCount rather than a meisai counter. The trial total adds
      // both taiken counters.
      if (serviceSyuruiCode == 22) {
        table3.addCell(getCell("合計", 9, 5f, 16, 1, 1, 0.25f, 0, 0.25f, 0));
        if (year > 2012 || year == 2012 && month >= 4) {
          table3.addCell(getCell(meisai.sougeiCount + meisai.sougeiDCount + " 回", 9, 5f, 16, 1, 1, 0.25f, 0.25f, 0.25f, 0));
        }
        table3.addCell(getCell(houmonCount + " 回", 9, 5f, 16, 1, 1, 0.25f, 0.25f, 0.25f, 0));
        table3.addCell(getCell(meisai.syokujiCount + " 回", 9, 5f, 16, 1, 1, 0.25f, 0.25f, 0.25f, 0));
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          int count = meisai.taikenCount + meisai.taiken2Count;
          table3.addCell(getCell(count + " 回", 9, 5f, 16, 1, 1, 0.25f, 0.25f, 0.25f, 0));
        }
        if (year > 2021 || year == 2021 && month >= 4) {
          int count = meisai.juudo22_2Count;
          table3.addCell(getCell(count + " 回", 9, 5f, 16, 1, 1, 0.25f, 0.25f, 0.25f, 0));
        }
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          if (kakuninin1) {
            table3.addCell(getCell("利用者確認欄", 9, 7f, 20));
            table3.addCell(getCell(" ", 9, 7f, 20));
          } else {
            table3.addCell(getCell(" ", 9, 5f, 16, 1, 2, 0.25f, 0.25f, 0, 0));
          }
        } else {
          table3.addCell(getCell(" ", 9, 5f, 16));
        }
      } else if (serviceSyuruiCode == 34
                || serviceSyuruiCode == 33) {
        table3.addCell(getCell("合計", 9, 1f, 10));

        // The 住居外利用 day total is 0 unless office.houkatu is 2, matching the row rule for jkg.
        if ((year >= 2018 && (year != 2018 || month >= 4))
            && serviceSyuruiCode == 33) {
          int count = 0;
          if (office.houkatu == 2) {
            count = meisai.jkgCount + meisai.jkgCount2
                    + meisai.jkgTaikenCount + meisai.jkgTaiken2Count;
          }
          table3.addCell(getCell(count + " 日", 6, 0f, 6));
        }

        // Before 2021 the night-support total adds each tier's counter only when the user has that
        // tier, with tier 1 also adding yakanCount11. From 2021 a single counter is used.
        int count = 0;
        if (meisai.before(2021)) {
          if (meisai.user.yakan1) {
            count += meisai.yakanCount1;
            count += meisai.yakanCount11;
          }
          if (meisai.user.yakan2) {
            count += meisai.yakanCount2;
          }
          if (meisai.user.yakan3) {
            count += meisai.yakanCount3;
          }
        } else {
          count = meisai.yakanR03Count;
        }
        table3.addCell(getCell(count + " 回", 9, 1f, 9));

        if (serviceSyuruiCode == 34) {
          table3.addCell(getCell(meisai.syokujiCount + " 回", 9, 1f, 9));
        }
        table3.addCell(getCell(meisai.nyuuinJissekiCount + " 回", 9, 1f, 9));
        table3.addCell(getCell(meisai.kitakuJissekiCount + " 回", 9, 1f, 9));
        if ((year < 2014 || year == 2014 && month < 4) && serviceSyuruiCode == 33) {
          table3.addCell(getCell("0 回", 9, 1f, 9));
        }
        if (serviceSyuruiCode == 34) {
          table3.addCell(getCell(meisai.nittyuuJissekiCount + " 回", 9, 1f, 9));
        } else if (serviceSyuruiCode == 33) {
          count = meisai.nittyuu1Count + meisai.nittyuu2JissekiCount;
          table3.addCell(getCell(count + " 回", 9, 1f, 9));
        }
        // The 地域移行/自立生活 total drops by one when user.tiikiikouTaisyo falls in the printed month.
        // For example, a count of 3 with tiikiikouTaisyo in this month prints 2.
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          count = meisai.iryouCount;
          table3.addCell(getCell(count + " 回", 9, 4f, 16));
          count = meisai.tiikiikouCount;
          if (user.tiikiikouTaisyo != null) {
            if (user.tiikiikouTaisyo.get(Calendar.YEAR) == year && user.tiikiikouTaisyo.get(Calendar.MONTH) + 1 == month) {
              count--;
            }
          }
          if (serviceSyuruiCode == 34) {
            table3.addCell(getCell(count + " 回", 9, 1f, 9));
          } else if (serviceSyuruiCode == 33) {
            table3.addCell(getCell(count + " 回", 9, 1f, 9));
          }
        }

        if (year >= 2018 && (year != 2018 || month >= 4)) {
          if (kakuninin1) {
            table3.addCell(getCell("利用者確認欄", 9, 7f, 20));
            table3.addCell(getCell(" ", 9, 7f, 20));
          } else {
            table3.addCell(getCell(" ", 9, 1f, 9, 1, 2));
          }
        } else {
          table3.addCell(getCell(" ", 9, 1f, 9));
        }
      } else if (serviceSyuruiCode == 41 || serviceSyuruiCode == 42) {
        table3.addCell(getCell("合計", 9, 0f, 9, 2, 1));
        table3.addCell(getCell("通所型", 6, 0f, 7, 2, 1));
        // Visits are subtracted from all uses: riyouCount 20 with houmon counts 2, 1 and 0 gives
        // 17 通所型.
        int tuusyoCount = meisai.riyouCount - meisai.houmon1Count - meisai.houmon2Count
            - meisai.houmon3Count;
        table3.addCell(getCell(tuusyoCount + " 回", 7, 0f, 7, 2, 1));
        table3.addCell(getCell("訪問型", 6, 0f, 7, 2, 1));
        table3.addCell(getCell("1時間未満", 7, 1f, 9));
        table3.addCell(getCell(meisai.houmon1Count + " 回", 7, 1f, 9));
        if (year > 2012 || year == 2012 && month >= 4) {
          table3.addCell(getCell(meisai.sougeiCount + meisai.sougeiDCount + " 回", 9, 0f, 9, 2, 1));
        }
        if (serviceSyuruiCode == 42) {
          // Code 42's 短期滞在加算 total shows only the unit, with no number.
          table3.addCell(getCell(" 回", 9, 0f, 9, 2, 1));
        }
        table3.addCell(getCell(meisai.syokujiCount + " 回", 9, 0f, 9, 2, 1));
        if (42 == serviceSyuruiCode
            && (year >= 2018 && (year != 2018 || month >= 4))) {
          int count = meisai.iryouCount;
          table3.addCell(getCell(count + " 回", 9, 0f, 9, 2, 1));
        }
        if ((41 <= serviceSyuruiCode && serviceSyuruiCode <= 42)
            && (year >= 2018 && (year != 2018 || month >= 4))) {
          int count = meisai.taikenCount + meisai.taiken2Count;
          table3.addCell(getCell(count + " 回", 9, 0f, 9, 2, 1));
        }
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          if (kakuninin1) {
            table3.addCell(getCell("利用者確認欄", 9, 0f, 9, 2, 1));
            table3.addCell(getCell(" ", 9, 0f, 9, 2, 1));
          } else {
            table3.addCell(getCell(" ", 9, 0f, 9, 2, 2));
          }
        } else {
          Cell slashCell = getCell("　", 9, 0f, 9, 2, 1);
          table3.addCell(slashCell);
        }
        table3.addCell(getCell("1時間以上", 7, 3f, 11));
        table3.addCell(getCell(meisai.houmon2Count + " 回", 7, 3f, 11));
      } else if (serviceSyuruiCode == 47) {
        Cell cell = getCell("合計", 9, 1f, 9, 1, 1, 0.25f, 0, 1.2f, 0.25f);
        table3.addCell(cell);
        table3.addCell(getCell(meisai.santei47Count + " 回", 9, 1f, 9));
        table3.addCell(getCell(meisai.tokuti47Count + " 回", 9, 1f, 9));
        if (year > 2021 || year == 2021 && month >= 4) {
          table3.addCell(getCell(meisai.sokusin47Count + " 回", 9, 1f, 9));
        }
        if (kakuninin1) {
          table3.addCell(getCell("利用者確認欄", 9, 7f, 20));
          table3.addCell(getCell(" ", 9, 7f, 20));
        } else {
          table3.addCell(getCell(" ", 18, 0f, 18, 1, 2));
        }
      } else if (serviceSyuruiCode == 53) {
        table3.addCell(getCell("合計", 9, 1f, 9));
        table3.addCell(getCell(meisai.santei53Count + " 回", 9, 1f, 9));
        table3.addCell(getCell(" ", 9, 1f, 9));
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          table3.addCell(getCell(meisai.syokai53Count + " 回", 9, 1f, 9));
        }
        if (year > 2021 || year == 2021 && month >= 4) {
          table3.addCell(getCell(meisai.chiikiKyojuuCount + " 回", 9, 1f, 9));
        }
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          if (kakuninin1) {
            table3.addCell(getCell("利用者確認欄", 9, 7f, 20));
            table3.addCell(getCell(" ", 9, 7f, 20));
          } else {
            table3.addCell(getCell(" ", 18, 0f, 18, 1, 2));
          }
        } else {
          table3.addCell(getCell(" ", 18, 0f, 18, 1, 2));
        }
      } else if (serviceSyuruiCode == 61) {
        table3.addCell(getCell("合計", 9, 4f, 16));
        table3.addCell(getCell(meisai.sougeiCount + meisai.sougeiDCount + " 回", 9, 4f, 16));
        table3.addCell(getCell(meisai.kateiRenkeiJissekiCount + " 回", 9, 4f, 16));
        if (year < 2021 || year == 2021 && month < 4) {
          table3.addCell(getCell(houmonCount + " 回", 9, 4f, 16));
        }
        table3.addCell(getCell(meisai.syokujiCount + " 回", 9, 4f, 16));
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          int count = meisai.jigyousyonaiCount + meisai.jigyousyonai2Count;
          table3.addCell(getCell(count + " 回", 9, 4f, 16));
          count = meisai.iryouCount;
          table3.addCell(getCell(count + " 回", 9, 4f, 16));
        }
        String kakuninin = "保護者等確認欄";
        Cell slashCell = getCell("　", 9, 4f, 16, 1, 2);
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          if (kakuninin1) {
            table3.addCell(getCell(kakuninin, 8, 7f, 20));
            table3.addCell(getCell("", 8, 2f, 11));
          } else {
            table3.addCell(slashCell);
          }
        } else {
          table3.addCell(slashCell);
        }
      } else if (serviceSyuruiCode == 63) {
        table3.addCell(getCell("合計", 9, 4f, 16));
        table3.addCell(getCell(meisai.sougeiCount + meisai.sougeiDCount + " 回", 9, 4f, 16));
        table3.addCell(getCell(meisai.kateiRenkeiJissekiCount + " 回", 9, 4f, 16));
        if (year < 2021 || year == 2021 && month < 4) {
          table3.addCell(getCell(houmonCount + " 回", 9, 4f, 16));
        }
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          int count = meisai.jigyousyonaiCount + meisai.jigyousyonai2Count;
          table3.addCell(getCell(count + " 回", 9, 4f, 16));
          count = meisai.iryouCount;
          table3.addCell(getCell(count + " 回", 9, 4f, 16));
        }
        String kakuninin = "保護者等確認欄";
        Cell slashCell = getCell("　", 9, 4f, 16, 1, 2);
        if (year >= 2018 && (year != 2018 || month >= 4)) {
          if (kakuninin1) {
            table3.addCell(getCell(kakuninin, 8, 7f, 20));
            table3.addCell(getCell("", 8, 2f, 11));
          } else {
            table3.addCell(slashCell);
          }
        } else {
          table3.addCell(slashCell);
        }
      } else {
        // Codes 43-46 and any unlisted code. The date-gated totals mirror the columns of their day
        // rows, and 通勤訓練 for 43/44 always totals 0.
        table3.addCell(getCell("合計", 9, 0f, 9, 2, 1));
        if (year > 2012 || year == 2012 && month >= 4) {
          table3.addCell(getCell(meisai.sougeiCount + meisai.sougeiDCount + " 回", 9, 0f, 9, 2, 1));
        }
        table3.addCell(getCell(houmonCount + " 回", 9, 0f, 9, 2, 1));
        table3.addCell(getCell(meisai.syokujiCount + " 回", 9, 0f, 9, 2, 1));

        if ((43 <= serviceSyuruiCode && serviceSyuruiCode <= 46)
          && (year >= 2018 && (year != 2018 || month >= 4))) {
          int count = meisai.iryouCount;
          table3.addCell(getCell(count + " 回", 9, 0f, 9, 2, 1));
        }
        if ((43 <= serviceSyuruiCode && serviceSyuruiCode <= 44)
            && (year >= 2018 && (year != 2018 || month >= 4))) {
          int count = 0;
          table3.addCell(getCell(count + " 回", 9, 0f, 9, 2, 1));
        }
        if ((43 <= serviceSyuruiCode && serviceSyuruiCode <= 46)
            && (year >= 2018 && (year != 2018 || month >= 4))) {
          int count = meisai.taikenCount + meisai.taiken2Count;
          table3.addCell(getCell(count + " 回", 9, 0f, 9, 2, 1));
        }
        if ((43 <= serviceSyuruiCode && serviceSyuruiCode <= 44)
          && (year >= 2021 && (year != 2021 || month >= 4))) {
          int count = meisai.keikakuKaigiCount;
          table3.addCell(getCell(count + " 回", 9, 0f, 9, 2, 1));
        }
        if ((45 <= serviceSyuruiCode && serviceSyuruiCode <= 46) && (year >= 2021 && (year != 2021 || month >= 4))) {
          int count = meisai.chiikiKyoudouCount;
          table3.addCell(getCell(count + " 回", 9, 0f, 9, 2, 1));
        }

        // For 43/44 from April 2012 the label becomes 移行準備支援 and the count switches from
        // gaiSienCount to ikoujunbi1Count. From April 2021 the (Ⅰ) suffix is dropped.
        String sisetugai = "施設外\n支援";
        int count = meisai.gaiSienCount;
        if ((serviceSyuruiCode == 43 || serviceSyuruiCode == 44)
            && (year > 2012 || year == 2012 && month >= 4)) {
          sisetugai = "移行準備\n支援(Ⅰ)";
          if (year > 2021 || year == 2021 && month >= 4) {
            sisetugai = "移行準備\n支援";
          }
          count = meisai.ikoujunbi1Count;
        }
        table3.addCell(getCell(sisetugai, 8, 2f, 11, 2, 1));
        table3.addCell(getCell("当月", 7, 1f, 9));
        table3.addCell(getCell(count + " 日", 7, 1f, 9));

        if (year >= 2018 && (year != 2018 || month >= 4)) {
          if (kakuninin1) {
            table3.addCell(getCell("利用者\n確認欄", 6, 1f, 7, 2, 1));
            table3.addCell(getCell("", 8, 2f, 11, 2, 1));
          } else {
            table3.addCell(getCell("", 8, 2f, 11, 2, 2));
          }
        } else {
          Cell slashCell = getCell("　", 9, 0f, 9, 2, 1);
          table3.addCell(slashCell);
        }

        table3.addCell(getCell("累計", 7, 3f, 11));
        // The running total comes from db for this user and month. When flag is false,
        // db.getSisetugaiSienDelta is added on top. It is printed against a 180-day limit, for
        // example "45日/180日".
        int ruikei = db.getSisetugaiSienRuikei(meisai.user, year, month, flag);
        if (!flag) {
          ruikei += db.getSisetugaiSienDelta(meisai.user.no, meisai.user.cityNo, year, month);
        }
        table3.addCell(getCell(ruikei + "日/180日", 6, 3f, 11));
      }
      doc.add(table3);

      // Code 47 ends with a borderless 初期加算 table showing the service start date, plus the
      // 支援レポート共有日 from meisai.after(2021). The locals year, month and date shadow the sheet's year
      // and month inside this block.
      if (serviceSyuruiCode == 47) {
        Table table4 = new Table(6);
        table4.setWidth(100f);
        table4.setBorderWidth(0f);
        float[] table4_width = {30, 20, 30, 10, 30, 30};
        table4.setWidths(table4_width);
        table4.setOffset(10f);
        table4.setPadding(2.0f);
        table4.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table4.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        table4.setAlignment(Element.ALIGN_LEFT);

        Calendar cal = meisai.serviceStartCal;
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);

        table4.addCell(getCell("初期加算", 9, 5f, 18, 1, 1, 1.5f, 1.5f, 0.25f, 1.5f));
        table4.addCell(getCell("利用開始日", 9, 5f, 18, 1, 1, 1.5f, 0.25f, 0.25f, 1.5f));
        table4.addCell(getCell(Main.getGengou(year, month) + Main.getNen(year, month) + "年" + month + "月" + date + "日", 9, 5f, 18, 1, 1, 1.5f, 0.25f, 1.5f, 1.5f));

        if (meisai.after(2021)) {
          table4.addCell(getCell("　", 9, 5f, 18, 1, 1, 0f, 0f, 0f, 0f));
          cal = meisai.report47Cal;
          year = cal.get(Calendar.YEAR);
          month = cal.get(Calendar.MONTH) + 1;
          date = cal.get(Calendar.DATE);
          table4.addCell(getCell("支援レポート共有日", 9, 5f, 18, 1, 1, 1.5f, 1.5f, 0.25f, 1.5f));
          table4.addCell(getCell(Main.getGengou(year, month) + Main.getNen(year, month) + "年" + month + "月" + date + "日", 9, 5f, 18, 1, 1, 1.5f, 0.25f, 1.5f, 1.5f));
        }
        doc.add(table4);
        return;
      }
      // Code 53 ends with the 退院・退所月加算 table: three columns at half width when meisai.before(2021)
      // is true, otherwise five columns with the hospital start date. The dates print only when
      // taiin53 is set.
      if (serviceSyuruiCode == 53) {
        Table table4;
        float[] table4_width;
        if (meisai.before(2021)) {
          table4 = new Table(3);
          table4_width = new float[]{30, 20, 30};
          table4.setWidth(50f);
        } else {
          table4 = new Table(5);
          table4_width = new float[]{30, 20, 30, 20, 30};
          table4.setWidth(100f);
        }

        table4.setOffset(10f);
        table4.setWidths(table4_width);
        table4.setBorderWidthTop(1.5f);
        table4.setBorderWidthLeft(1.5f);
        table4.setBorderWidthRight(1.5f);
        table4.setBorderWidthBottom(1.4f);
        table4.setPadding(2.0f);
        table4.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table4.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        table4.setAlignment(Element.ALIGN_LEFT);

        table4.addCell(getCell("退院・退所月加算", 9, 5f, 18));
        if (meisai.after(2021)) {
          table4.addCell(getCell("入院開始日", 9, 5f, 18));
          if (meisai.taiin53) {
            Calendar cal = meisai.nyuin53Cal;
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int date = cal.get(Calendar.DATE);
            table4.addCell(getCell(Main.getGengou(year, month) + Main.getNen(year, month) + "年" + month + "月" + date + "日", 9, 5f, 18));
          } else {
            table4.addCell(getCell("", 9, 5f, 18));
          }
        }
        table4.addCell(getCell("退院・退所日", 9, 5f, 18));
        if (meisai.taiin53) {
          Calendar cal = meisai.taiin53Cal;
          int year = cal.get(Calendar.YEAR);
          int month = cal.get(Calendar.MONTH) + 1;
          int date = cal.get(Calendar.DATE);
          table4.addCell(getCell(Main.getGengou(year, month) + Main.getNen(year, month) + "年" + month + "月" + date + "日", 9, 5f, 18));
        } else {
          table4.addCell(getCell("", 9, 5f, 18));
        }
        doc.add(table4);
        return;
      }
      // Codes 61/63 end with the 保育・教育等移行支援加算 table. Its two dates are filled only when
      // user.tiikiikouTaisyo falls in the printed month and an end of service qualifies.
      if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
        Table table4 = new Table(5);
        table4.setOffset(5f);
        float[] table4_width = {20, 10, 16, 14, 16};
        table4.setWidth(100f);
        table4.setWidths(table4_width);
        table4.setPadding(1.0f);
        table4.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table4.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        String ikoubiStr = "";
        String ikougoSanteibi = "";
        if (user.tiikiikouTaisyo != null) {
          if (user.tiikiikouTaisyo.get(Calendar.YEAR) == year && user.tiikiikouTaisyo.get(Calendar.MONTH) + 1 == month) {
            boolean tiikiikou = false;
            Calendar serviceEndDate = user.serviceEndDate;
            // For a 613 user, the 61 sheet qualifies when service ended before tiikiikouTaisyo and
            // service 1 started after it. The 63 sheet qualifies when service 1 ended before
            // tiikiikouTaisyo. Other users qualify whenever serviceEnd is 1.
            if (user.is613User()) {
              if (user.serviceEnd == 1 && user.serviceEndDate.compareTo(user.tiikiikouTaisyo) < 0
                  && user.service1StartDate.compareTo(user.tiikiikouTaisyo) > 0
                  && serviceSyuruiCode == 61) {
                tiikiikou = true;
                serviceEndDate = user.serviceEndDate;
              } else if (user.service1End == 1 && user.service1EndDate.compareTo(user.tiikiikouTaisyo) < 0
                  && serviceSyuruiCode == 63) {
                tiikiikou = true;
                serviceEndDate = user.service1EndDate;
              }
            } else {
              if (user.serviceEnd == 1) {
                tiikiikou = true;
                serviceEndDate = user.serviceEndDate;
              }
            }

            if (tiikiikou) {
              // The transfer date is the day after the end date, computed on a clone so
              // user.serviceEndDate is not changed. Calendar.add rolls into the next month, so an
              // end on the 31st of a 31-day month gives the 1st of the following month.
              Calendar ikoubi = (Calendar)serviceEndDate.clone();
              ikoubi.add(Calendar.DATE, 1);
              int nYear = ikoubi.get(Calendar.YEAR);
              int nMonth = ikoubi.get(Calendar.MONTH) + 1;
              int nDate = ikoubi.get(Calendar.DATE);
              ikoubiStr = Main.getGengou(nYear, nMonth) + Main.getNen(nYear, nMonth) + "年" + nMonth + "月" + nDate + "日";
              nYear = user.tiikiikouTaisyo.get(Calendar.YEAR);
              nMonth = user.tiikiikouTaisyo.get(Calendar.MONTH) + 1;
              nDate = user.tiikiikouTaisyo.get(Calendar.DATE);
              ikougoSanteibi = Main.getGengou(nYear, nMonth) + Main.getNen(nYear, nMonth) + "年" + nMonth + "月" + nDate + "日";
            }
          }
        }
        table4.addCell(getCell("保育・教育等移行支援加算", 9, 5f, 18));
        table4.addCell(getCell("移行日", 9, 5f, 18));
        table4.addCell(getCell(ikoubiStr, 9, 5f, 18));
        table4.addCell(getCell("移行後算定日", 9, 5f, 18));
        table4.addCell(getCell(ikougoSanteibi, 9, 5f, 18));
        doc.add(table4);
        return;
      }

      // Shared seven-column layout used by both the 初期加算 table and the 33/34 addition table below.
      float[] table4_width = {13, 12, 18, 12, 18, 12, 18};
      // The 初期加算 table is printed when office.teiin is positive, for the codes that reach this
      // point except 33. It shows the start date, meisai.syokiGendo30, and this month's
      // syokiCount.
      if (serviceSyuruiCode != 33 && office.teiin > 0) {
        Table table4 = new Table(7);
        table4.setOffset(10f);
        table4.setWidth(100f);
        table4.setWidths(table4_width);
        table4.setBorderWidthTop(1.3f);
        table4.setBorderWidthLeft(1.3f);
        table4.setBorderWidthRight(1.3f);
        table4.setBorderWidthBottom(1.2f);
        table4.setPadding(2.0f);
        table4.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table4.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

        int year1 = meisai.serviceStartCal.get(Calendar.YEAR);
        int month1 = meisai.serviceStartCal.get(Calendar.MONTH) + 1;
        int date1 = meisai.serviceStartCal.get(Calendar.DAY_OF_MONTH);
        int year2 = meisai.syokiGendo30.get(Calendar.YEAR);
        int month2 = meisai.syokiGendo30.get(Calendar.MONTH) + 1;
        int date2 = meisai.syokiGendo30.get(Calendar.DAY_OF_MONTH);
        int syokiCount = meisai.syokiCount;

        Cell cell = getCell("初期加算", 9, 5f, 18);
        table4.addCell(cell);
        table4.addCell(getCell("利用開始日", 9, 5f, 18));
        table4.addCell(getCell(Main.getGengou(year1, month1) + Main.getNen(year1, month1) + "年" + month1 + "月" + date1 + "日", 9, 5f, 18));
        table4.addCell(getCell("30日目", 9, 5f, 18));
        table4.addCell(getCell(Main.getGengou(year2, month2) + Main.getNen(year2, month2) + "年" + month2 + "月" + date2 + "日", 9, 5f, 18));
        table4.addCell(getCell("当月算定日数", 9, 5f, 18));
        table4.addCell(getCell(syokiCount + " 日", 9, 5f, 18));
        doc.add(table4);
      }

      // Only 33 and 34 continue to the 地域移行/自立生活支援 table.
      if (serviceSyuruiCode != 33 && serviceSyuruiCode != 34) {
        return;
      }
      if (serviceSyuruiCode != 33 && serviceSyuruiCode != 34) {
        return;
      }
      // Code 34's table uses a slightly negative offset and 33's uses a 5-point gap. The labels
      // switch between 退所 and 退居 wording by code.
      Table table4 = new Table(7);
      if (serviceSyuruiCode == 34) {
        table4.setOffset(-0.25f);
      } else if (serviceSyuruiCode == 33) {
        table4.setOffset(5f);
      }
      table4.setWidth(100f);
      table4.setWidths(table4_width);
      table4.setPadding(1.0f);
      table4.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
      table4.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

      // Each date defaults to a blank year-month-day template and is replaced only when its source
      // date applies.
      String nyuusyoSanteibi = "　年　月　日";
      String taisyobi = "　年　月　日";
      String taisyogoSanteibi = "　年　月　日";
      // The in-stay date takes tiikiikouNyuusyo1 when it is set, otherwise tiikiikouNyuusyo2. It
      // is printed only before April 2018.
      if (user.tiikiikouNyuusyo1 != null) {
        int nYear = user.tiikiikouNyuusyo1.get(Calendar.YEAR);
        int nMonth = user.tiikiikouNyuusyo1.get(Calendar.MONTH) + 1;
        int nDate = user.tiikiikouNyuusyo1.get(Calendar.DATE);
        nyuusyoSanteibi = Main.getGengou(nYear, nMonth) + Main.getNen(nYear, nMonth) + "年" + nMonth + "月" + nDate + "日";
      } else if (user.tiikiikouNyuusyo2 != null) {
        int nYear = user.tiikiikouNyuusyo2.get(Calendar.YEAR);
        int nMonth = user.tiikiikouNyuusyo2.get(Calendar.MONTH) + 1;
        int nDate = user.tiikiikouNyuusyo2.get(Calendar.DATE);
        nyuusyoSanteibi = Main.getGengou(nYear, nMonth) + Main.getNen(nYear, nMonth) + "年" + nMonth + "月" + nDate + "日";
      }
      // The move-out date is shown only when the printed month is the service-end month or later.
      if (user.serviceEnd == 1) {
        int eYear = user.serviceEndDate.get(Calendar.YEAR);
        int eMonth = user.serviceEndDate.get(Calendar.MONTH) + 1;
        int eDate = user.serviceEndDate.get(Calendar.DATE);
        if (year >= eYear && (year != eYear || month >= eMonth)) {
          taisyobi = Main.getGengou(eYear, eMonth) + Main.getNen(eYear, eMonth) + "年" + eMonth + "月" + eDate + "日";
        }
      }
      // The after-move-out date is shown only when tiikiikouTaisyo falls in meisai's year and
      // month.
      if (user.tiikiikouTaisyo != null) {
        int tYear = user.tiikiikouTaisyo.get(Calendar.YEAR);
        int tMonth = user.tiikiikouTaisyo.get(Calendar.MONTH) + 1;
        int tDate = user.tiikiikouTaisyo.get(Calendar.DATE);
        if (meisai.year == tYear && meisai.month == tMonth) {
          taisyogoSanteibi = Main.getGengou(tYear, tMonth) + Main.getNen(tYear, tMonth) + "年" + tMonth + "月" + tDate + "日";
        }
      }
      Cell cell = getCell("地域移行加算", 9, 5f, 18);
      if (serviceSyuruiCode == 33) {
        cell = getCell("自立生活支援加算", 7, 6f, 18);
      }
      table4.addCell(cell);
      if (year < 2018 || year == 2018 && month < 4) {
        cell = getCell("入所中算定日", 9, 5f, 18);
        if (serviceSyuruiCode == 33) {
          cell = getCell("入居中算定日", 9, 5f, 18);
        }
        table4.addCell(cell);
        table4.addCell(getCell(nyuusyoSanteibi, 9, 5f, 18));
      }
      cell = getCell("退所日", 9, 5f, 18);
      if (serviceSyuruiCode == 33) {
        cell = getCell("退居日", 9, 5f, 18);
      }
      table4.addCell(cell);
      table4.addCell(getCell(taisyobi, 9, 5f, 18));
      cell = getCell("退所後算定日", 9, 5f, 18);
      if (serviceSyuruiCode == 33) {
        cell = getCell("退居後算定日", 9, 5f, 18);
      }
      table4.addCell(cell);
      table4.addCell(getCell(taisyogoSanteibi, 9, 5f, 18));
      doc.add(table4);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }
}
