/*
 * Builds one month's facility-fee invoice and matching receipt for a single billing record on one
 * PDF page, using the com.lowagie iText API. out(rowNo) takes a record from the inherited meisais
 * list and counts how many expense rows it needs. When there are six or fewer it switches to a
 * larger-font layout with a dashed cut line across the page. The helpers skipCells, addSyokuhiRow
 * and addJippiRow append to the shared table field and read the shared meisai, ii, i, imax and
 * bottom fields, so they only work inside out after those are set. The invoice total is reused as
 * the receipt amount, and the office contact table is added under both halves.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Calendar;
import java.util.Formatter;

/**
 * Relies on members inherited from Printer: meisais, year, month, heikaku, font(), getCell() and
 * line().
 */
public class PrintRiyouryouJippi extends Printer
{
  private Document doc;
  private PdfWriter pdfwriter;

  /**
   * i counts the expense rows emitted against imax, the record's getJippiNum(). ii walks jippiList
   * separately, because entries whose hutangaku is zero are skipped without using up a row.
   */
  private int ii, i, imax;
  /**
   * Bottom border width for expense rows: 0.5 normally, switched to 1.5 by addJippiRow for the
   * last row so the table closes with a heavy line.
   */
  private float bottom;
  private KyuhuMeisai meisai;
  /**
   * A new Formatter is created for each number because a Formatter keeps its earlier output, so
   * reusing one would join the amounts together.
   */
  private Formatter formatter;
  private Table table;

  /**
   * The writer is used only to draw the dashed cut line directly onto the page.
   */
  public PrintRiyouryouJippi(Document aDoc, PdfWriter aPdfwriter)
  {
    doc = aDoc;
    pdfwriter = aPdfwriter;
  }

  void out(int rowNo)
  {
    // Kept in a field so the row helpers can read the same record.
    meisai = meisais.get(rowNo);

    //--------------------------------------------------------------------------
    ii = 0;
    i = 0;
    imax = meisai.getJippiNum();
    bottom = 0.5f;
    boolean gokanMode = false;
    // Row count for the expense column: the jippi rows plus one for each nonzero snack or meal
    // charge. For example, 3 jippi rows with snack and lunch charges give 5, which selects the
    // large layout.
    int gyousuu = imax;
    if (meisai.oyatuDai > 0)
      gyousuu++;
    if (meisai.tyousyokuDai > 0)
      gyousuu++;
    if (meisai.tyuusyokuDai > 0)
      gyousuu++;
    if (meisai.yuusyokuDai > 0)
      gyousuu++;
    if (gyousuu <= 6)
      gokanMode = true;

    //--------------------------------------------------------------------------
    try {
      // Margins are set before open() so that they apply to this page.
      doc.resetHeader();
      if (gokanMode)
        doc.setMargins(60f, 60f, 30f, 10f);
      else
        doc.setMargins(60f, 60f, 10f, 10f);
      doc.open();

      Paragraph para;
      int sizeL = 18, sizeMM = 16, sizeM = 14, sizeS = 12, sizeSS = 10, spaceM = 5, spaceS = 3;
      // The large layout raises every font size by 2 and doubles the main spacings.
      if (gokanMode) {
        sizeL = 20;
        sizeMM = 18;
        sizeM = 16;
        sizeS = 14;
        sizeSS = 12;
        spaceM = 10;
        spaceS = 5;
      }

      //--------------------------------------------------------------------------
      para = new Paragraph("施設利用料請求書", font(sizeL));
      para.setAlignment(Element.ALIGN_CENTER);
      doc.add(para);

      //--------------------------------------------------------------------------
      Calendar now = PrintDialog.hakkouDate;
      int nyear = now.get(Calendar.YEAR);
      int nmonth = now.get(Calendar.MONTH) + 1;
      int ndate = now.get(Calendar.DATE);
      // Era name and era year come from Main, followed by the month and day.
      para = new Paragraph(Main.getGengou(nyear, nmonth) + " " + Main.getNen(nyear, nmonth) + " 年 " + nmonth + " 月 " + ndate + " 日", font(sizeSS));
      para.setSpacingBefore(7);
      para.setAlignment(Element.ALIGN_RIGHT);
      doc.add(para);
      //-----
      para = new Paragraph(Main.getGengou(year, month) + " " + Main.getNen(year, month)
          + " 年 " + Integer.toString(month) + " 月分", font(sizeS));
      doc.add(para);

      //--------------------------------------------------------------------------
      int serviceSyuruiCode = meisai.user.serviceSyuruiCode;
      // For service codes 61, 63 and 64, or code 24 with tanki == 1, the bill is addressed to the
      // parent with the child's name in parentheses; otherwise it goes to the user. The receipt
      // repeats the same test.
      if ((meisai.user.serviceSyuruiCode == 61) || (meisai.user.serviceSyuruiCode == 63)
          || (meisai.user.serviceSyuruiCode == 64) || ((serviceSyuruiCode == 24) && (meisai.user.tanki == 1)))
      {
        para = new Paragraph();
        para.add(new Phrase(meisai.user.parentName + "　様", new Font(heikaku, sizeM, Font.UNDERLINE)));
        para.add(new Phrase("　（児童氏名：" + meisai.user.name + "）", new Font(heikaku, sizeS, Font.NORMAL)));
        para.setSpacingBefore(spaceM);
      } else {
        para = new Paragraph(meisai.user.name + "　様", new Font(heikaku, sizeM, Font.UNDERLINE));
        para.setSpacingBefore(spaceS);
      }

      doc.add(para);

      //--------------------------------------------------------------------------
      table = new Table(6);
      table.setOffset(20);
      table.setWidth(100);
      float[] table_width = { 20, 10, 10, 1, 30, 10 };
      table.setWidths(table_width);
      table.setBorderWidth(0);
      table.setPadding(2);
      table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

      //---------------------------- 1行目 ----------------------------
      table.addCell(getCell("給付費", 12, 2f, 12f, 1, 3, 1.5f, 1.5f, 1.5f, 0.5f));
      table.addCell(getCell("　", 12, 2, 12f, 1, 1, 0f, 0f, 0f, 0f));
      table.addCell(getCell("実費負担分", 12, 2, 12f, 1, 2, 1.5F, 1.5F, 1.5F, 0.5f));
      table.addCell(getCell("利用日数", 12, 2, 12, 1, 1, 0.5f, 1.5f, 0.5f, 0.5F));
      table.addCell(getCell("上限月額", 12, 2, 12, 1, 1, 0.5F, 0.5F, 0.5F, 0.5F));

      //---------------------------- 2行目 ----------------------------
      table.addCell(getCell("利用者\n負担額①", 10, 1, 10f, 1, 1, 0.5F, 0.5F, 1.5F, 0.5f));
      table.addCell(getCell("　", 12, 2f, 12, 1, 1, 0f, 0f, 0f, 0f));
      table.addCell(getCell("内容", 12, 2f, 12, 1, 1, 0.5F, 1.5F, 0.5F, 0.5F));
      table.addCell(getCell("実費負担額②", 10, 2f, 10, 1, 1, 0.5F, 0.5F, 1.5F, 0.5F));

      //---------------------------- 3行目 ----------------------------
      String nissuu;
      nissuu = Integer.toString(meisai.hontaiRiyouNissuu) + " 日";
      // For a multi-service record, meisai is swapped to each sub-record in turn to list its
      // service short name and day count, one per line. Only sub-records with souHiyou > 0 are
      // listed, and the third is checked only when serviceSyuruiCode2 > 0.
      if (meisai.user.serviceSyuruiCode1 > 0) {
        // 多機能のとき
        KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;
        meisai = meisaiMulti.meisais.get(0);
        if (meisai.souHiyou > 0) {
          nissuu = ServiceCode.getShortName(meisai.serviceSyuruiCode);
          nissuu += " " + meisai.hontaiRiyouNissuu + "日\n";
        } else {
          // Starting from an empty string keeps the second service's line from being appended to
          // the combined day count.
          nissuu = "";
        }

        meisai = meisaiMulti.meisais.get(1);
        if (meisai.souHiyou > 0) {
          nissuu += ServiceCode.getShortName(meisai.serviceSyuruiCode);
          nissuu += " " + meisai.hontaiRiyouNissuu + "日\n";
        }

        if (meisai.user.serviceSyuruiCode2 > 0) {
          // 特定多機能のとき
          meisai = meisaiMulti.meisais.get(2);
          if (meisai.souHiyou > 0) {
            nissuu += ServiceCode.getShortName(meisai.serviceSyuruiCode);
            nissuu += " " + meisai.hontaiRiyouNissuu + "日\n";
          }
        }

        // The combined record is restored because the amounts, the snack and meal charges,
        // jippiList and the helpers all read meisai from here on.
        meisai = meisaiMulti;
      }
      table.addCell(getCell(nissuu, 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, 1.5f));

      formatter = new Formatter();
      // "%,d" adds thousands separators, for example 37200 becomes "37,200".
      formatter.format("%,d", meisai.riyousyaJougen);
      Cell cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5F, 0.5F, 1.5f);
      table.addCell(cell);

      formatter = new Formatter();
      formatter.format("%,d", meisai.riyousyaHutan);
      cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5F, 1.5f, 1.5f);
      table.addCell(cell);

      //---------------------------- 4行目 ----------------------------
      table.addCell(getCell("　", 10, 1, 10, 1, 1, 0f, 0f, 0f, 0f));

      // The first charge present, in the order snack, breakfast, lunch, dinner, is printed
      // directly. Each later one is preceded by skipCells so that it lines up under it. Jippi rows
      // are printed only by the final else branch and by the loop below.
      if (meisai.oyatuDai > 0) {
        //---------------------------- お八つ ----------------------------
        formatter = new Formatter();
        formatter.format("%,d", meisai.office.oyatuTanka);
        String oyatuCount = Integer.toString(meisai.oyatuCount) + " 回";
        table.addCell(getCell("おやつ代（" + formatter.toString() + " 円 × " + oyatuCount + "）", 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom));

        formatter = new Formatter();
        formatter.format("%,d", meisai.oyatuDai);
        cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5F, 1.5F, bottom);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        if (meisai.tyousyokuDai > 0) {
          skipCells();
          addSyokuhiRow(0);
        }
        if (meisai.tyuusyokuDai > 0) {
          skipCells();
          addSyokuhiRow(1);
        }
        if (meisai.yuusyokuDai > 0) {
          skipCells();
          addSyokuhiRow(2);
        }

      } else if (meisai.tyousyokuDai > 0) {
        //---------------------------- 朝食 ---------------------------
        addSyokuhiRow(0);
        if (meisai.tyuusyokuDai > 0) {
          skipCells();
          addSyokuhiRow(1);
        }
        if (meisai.yuusyokuDai > 0) {
          skipCells();
          addSyokuhiRow(2);
        }

      } else if (meisai.tyuusyokuDai > 0) {
        //---------------------------- 昼食 ---------------------------
        addSyokuhiRow(1);
        if (meisai.yuusyokuDai > 0) {
          skipCells();
          addSyokuhiRow(2);
        }

      } else if (meisai.yuusyokuDai > 0) {
        //---------------------------- 夕食 ---------------------------
        addSyokuhiRow(2);

      } else {
        //---------------------------- 実費 ---------------------------
        addJippiRow();
        // The first jippi row was printed here without leading blanks, so it counts as used before
        // the loop.
        i++;
      }

      // Each remaining jippi row needs four blank cells first so that it lands in the expense
      // columns.
      while (i < imax) {
        skipCells();
        addJippiRow();
        i++;
      }

      //--------------------------------------------------------------------------
      doc.add(table);

      //--------------------------------------------------------------------------
      int seikyugaku = meisai.riyousyaHutan + meisai.oyatuDai + meisai.tyousyokuDai + meisai.tyuusyokuDai + meisai.yuusyokuDai + meisai.getJippiSum();
      formatter = new Formatter();
      formatter.format("%,d", seikyugaku);
      para = new Paragraph("請求金額合計①＋②　　" + formatter.toString() + "　円", new Font(heikaku, sizeM, Font.UNDERLINE));
      para.setAlignment(Element.ALIGN_RIGHT);
      para.setSpacingBefore(6);
      doc.add(para);
      //-----
      Table juusyoTable = new Table(1);
      juusyoTable.setOffset(23);
      juusyoTable.setWidth(100);
      juusyoTable.setBorderWidth(0);
      juusyoTable.setPadding(0);

      cell = getCell(meisai.office.name, 12, 0, 12, 1, 1, 0f, 0f, 0f, 0f);
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      juusyoTable.addCell(cell);
      // Address line breaks are turned into spaces so the address stays on one line; the large
      // layout passes larger sizes.
      if (gokanMode) {
        cell = getCell("\n" + meisai.office.simei + "\n"
            + meisai.office.juusyo.replace('\n', ' ') + "\n"
            + meisai.office.tel + "\n", 11, 0, 13, 1, 1, 0f, 0f, 0f, 0f);
      } else {
        cell = getCell("\n" + meisai.office.simei + "\n"
            + meisai.office.juusyo.replace('\n', ' ') + "\n"
            + meisai.office.tel + "\n", 10, 0, 12, 1, 1, 0f, 0f, 0f, 0f);
      }
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      juusyoTable.addCell(cell);
      doc.add(juusyoTable);
      //-----
      if (gokanMode) {
        // dashed cut line across the middle of the page
        float w = 595;
        float h = 0;
        float px = 0;
        float py = 421;
        PdfContentByte cb = pdfwriter.getDirectContent();
        cb.setLineDash(1f, 1f);
        line(cb, px, py, w, h);
      } else {
        // Without the cut line, an underlined run of full-width spaces serves as the separator
        // between invoice and receipt.
        para = new Paragraph("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000", new Font(heikaku, 18f, Font.UNDERLINE));
        para.setAlignment(Element.ALIGN_CENTER);
        doc.add(para);
      }

      //--------------------------------------------------------------------------
      para = new Paragraph("施設利用料領収書", font(sizeL));
      para.setAlignment(Element.ALIGN_CENTER);
      if (gokanMode)
        para.setSpacingBefore(125 - (imax * 10));
      else
        para.setSpacingBefore(10);
      doc.add(para);

      //--------------------------------------------------------------------------
      para = new Paragraph(Main.getGengou(nyear, nmonth) + " 　　 年 　　 月 　 　 日", font(sizeSS));
      if (Main.ryousyuuHidukeNasi)
        para = new Paragraph("　 　", font(12));
      para.setSpacingBefore(30);
      para.setAlignment(Element.ALIGN_RIGHT);
      doc.add(para);

      if ((meisai.user.serviceSyuruiCode == 61) || (meisai.user.serviceSyuruiCode == 63)
          || (meisai.user.serviceSyuruiCode == 64) || ((serviceSyuruiCode == 24) && (meisai.user.tanki == 1)))
      {
        para = new Paragraph();
        para.add(new Phrase(meisai.user.parentName + "　様", new Font(heikaku, sizeM, Font.UNDERLINE)));
        para.add(new Phrase("　（児童氏名：" + meisai.user.name + "）", new Font(heikaku, sizeS, Font.NORMAL)));
        para.setSpacingBefore(10);
      } else {
        para = new Paragraph(meisai.user.name + "　様", new Font(heikaku, sizeM, Font.UNDERLINE));
      }
      doc.add(para);

      //--------------------------------------------------------------------------
      formatter = new Formatter();
      formatter.format("%,d", seikyugaku);
      para = new Paragraph("領収金額　　" + formatter.toString() + "　円", font(sizeMM));
      para.setAlignment(Element.ALIGN_CENTER);
      if (gokanMode)
        para.setSpacingBefore(40);
      else
        para.setSpacingBefore(30);
      doc.add(para);

      //--------------------------------------------------------------------------
      para = new Paragraph(Main.getGengou(year, month) + " " + Main.getNen(year, month)
          + " 年 " + Integer.toString(month) + " 月分の施設利用料として受領しました。", font(sizeSS));
      para.setAlignment(Element.ALIGN_CENTER);
      if (gokanMode)
        para.setSpacingBefore(30);
      else
        para.setSpacingBefore(20);
      doc.add(para);

      //--------------------------------------------------------------------------
      doc.add(juusyoTable);

      //--------------------------------------------------------------------------
      doc.setMargins(30f, 30f, 30f, 30f);
    } catch (Exception ex) {
      // out declares no checked exceptions, so failures are logged and rethrown unchecked.
      ex.printStackTrace();
      throw new RuntimeException(ex);
    }
  }

  //-----------------------------------------------------------------------------------------------
  private void skipCells() throws Exception {
    // Four blank cells fill the columns left of the expense pair. The loop variable shadows the
    // field i, which stays unchanged.
    for (int i = 0; i < 4; i++)
      table.addCell(getCell("　", 10, 1, 10, 1, 1, 0f, 0f, 0f, 0f));
  }

  //-----------------------------------------------------------------------------------------------
  private void addSyokuhiRow(int asahiruban) throws Exception {
    // Defaults to breakfast; 1 selects lunch and 2 dinner, and any other value stays on breakfast.
    int tanka = meisai.office.tyousyokuTanka;
    int count = meisai.tyousyokuCount;
    int daikin = meisai.tyousyokuDai;
    String daikinStr = "朝食代";

    switch (asahiruban) {
      case 1: // 昼
        tanka = meisai.office.tyuusyokuTanka;
        count = meisai.tyuusyokuCount;
        daikin = meisai.tyuusyokuDai;
        daikinStr = "昼食代";
        break;
      case 2: // 夕
        tanka = meisai.office.yuusyokuTanka;
        count = meisai.yuusyokuCount;
        daikin = meisai.yuusyokuDai;
        daikinStr = "夕食代";
        break;
    }

    formatter = new Formatter();
    formatter.format("%,d", tanka);
    String countStr = Integer.toString(count) + " 回";
    table.addCell(getCell(daikinStr + "（" + formatter.toString() + " 円 × " + countStr + "）", 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom));

    formatter = new Formatter();
    formatter.format("%,d", daikin);
    Cell cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5F, 1.5F, bottom);
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    table.addCell(cell);
  }

  //-----------------------------------------------------------------------------------------------
  private void addJippiRow() throws Exception {
    // ii persists between calls, so each call prints the next entry with a nonzero amount. If none
    // remains, the call adds nothing.
    while (ii < meisai.jippiList.size() && meisai.jippiList.get(ii).hutangaku == 0)
      ii++;
    if (ii >= meisai.jippiList.size())
      return;

    // The caller increments i after each call, so with imax 3 the rows for i = 0 and 1 get 0.5 and
    // the row for i = 2 gets 1.5. Snack and meal rows come first and keep 0.5.
    if (i >= imax - 1)
      bottom = 1.5f;
    table.addCell(getCell(meisai.jippiList.get(ii).naiyou, 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom));

    formatter = new Formatter();
    formatter.format("%,d", meisai.jippiList.get(ii).hutangaku);
    Cell cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5F, 1.5F, bottom);
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    table.addCell(cell);

    ii++;
  }
}
