/*
 * Builds a one-page fee receipt PDF for one benefit statement, chosen by index in out, using iText
 * tables and paragraphs written into the shared Document. out lays out the title, date, target
 * month, addressee, a benefit table and an optional table of actual-cost rows, then the grand
 * total and the office block. The two private helpers append rows to the table field that out has
 * just created, and read the fields meisai, bottom, jippiListIndex and rowIndex that out resets
 * first. So out must run before either helper, and the helpers only work while the actual-cost
 * table is the current table.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Calendar;
import java.util.Formatter;

public class PrintRiyouryouRyousyuusyo extends Printer {
    private Document doc;
    private PdfWriter pdfwriter;
    /**
     * Position in meisai.jippiList, which moves past zero-amount entries; rowIndex instead counts
     * addJippiRow calls up to jippiMax.
     */
    private int jippiListIndex;
    private int rowIndex;
    private int jippiMax;
    /**
     * Last getCell argument for each detail row; it starts at 0.5f and becomes 1.5f for the final
     * row of the cost table.
     */
    private float bottom;
    private KyuhuMeisai meisai;
    private Formatter f;
    private Table table;

    public PrintRiyouryouRyousyuusyo(Document doc, PdfWriter pdfwriter) {
        this.doc = doc;
        this.pdfwriter = pdfwriter;
    }

    void out(int i) {
        // All per-receipt fields are reset here, because one instance can print several statements
        // in turn.
        meisai = meisais.get(i);
        jippiListIndex = 0;
        rowIndex = 0;
        jippiMax = meisai.getJippiNum();

        bottom = 0.5f;
        // isEmpty is true only if there are no actual-cost entries and the snack and all three
        // meal fees are zero; it then hides the cost table and the ① and ② markers.
        boolean isEmpty = false; // 実費が一つもなければ空の領収書状態
        if (jippiMax == 0) {
            if (meisai.oyatuDai == 0) {
                if (meisai.tyousyokuDai == 0) {
                    if (meisai.tyuusyokuDai == 0) {
                        if (meisai.yuusyokuDai == 0) {
                            isEmpty = true;
                        }
                    }
                }
            }
        }

        try {
            doc.resetHeader();
            doc.setMargins(60, 60, 30, 10);
            doc.open();
            // to open the Document
            // タイトル
            int titleSize = 20;
            int totalSize = 18;
            int nameSize = 16;
            int subSize = 14;
            int dateSize = 12;
            int parentSpacingBefore = 15;
            int userSpacingBefore = 15;
            Paragraph ph1 = new Paragraph("利用料領収書", font(titleSize));
            ph1.setAlignment(Paragraph.ALIGN_CENTER); // align the center
            doc.add(ph1);
            // 日付
            int hakkouYear = PrintDialog.hakkouDate.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 gives the calendar month used to pick the era
            // name.
            int hakkouMonth = PrintDialog.hakkouDate.get(Calendar.MONTH) + 1;
            String nengou = Main.getGengou(hakkouYear, hakkouMonth);
            Paragraph ph2 = new Paragraph(nengou + " 　　 年 　　 月 　 　 日", font(dateSize));
            // With no receipt date, the era plus blank year, month and day fields are shown;
            // ryousyuuHidukeNasi swaps this for a blank line, and a set receipt date overrides
            // both.
            if (Main.ryousyuuHidukeNasi)
                ph2 = new Paragraph("　 　", font(12));
            if (PrintDialog.isRyousyuuDate) {
                int ryousyuuYear = PrintDialog.ryousyuuDate.get(Calendar.YEAR);
                int ryousyuuMonth = PrintDialog.ryousyuuDate.get(Calendar.MONTH) + 1;
                int day = PrintDialog.ryousyuuDate.get(Calendar.DATE);
                nengou = Main.getGengou(ryousyuuYear, ryousyuuMonth) + " " + Main.getNen(ryousyuuYear, ryousyuuMonth)
                        + " 年 ";
                ph2 = new Paragraph(nengou + ryousyuuMonth + " 月 " + day + " 日", font(dateSize));
            }
            ph2.setSpacingBefore(15f);
            ph2.setAlignment(Paragraph.ALIGN_RIGHT); // align the right
            doc.add(ph2);
            // 対象年月
            Paragraph p = new Paragraph(Main.getGengou(year, month) + " " + Main.getNen(year, month) + " 年 "
                    + Integer.toString(month) + " 月分", font(subSize));
            doc.add(p);

            // 保護者宛ての場合は児童氏名も併記する
            Paragraph s;
            int ssc = meisai.user.serviceSyuruiCode;
            // Parent-addressed receipts: service codes 61, 63 or 64, a home-visit office with
            // jidou 1, or code 24 with tanki 1; the parent is underlined and the child named
            // after.
            if (meisai.user.serviceSyuruiCode == 61
                    || meisai.user.serviceSyuruiCode == 63
                    || meisai.user.serviceSyuruiCode == 64
                    || (meisai.office.isHoumon() && meisai.user.jidou == 1)
                    || (ssc == 24 && meisai.user.tanki == 1)) { // 短期

                s = new Paragraph();
                Phrase pp;
                pp = new Phrase(meisai.user.parentName + "　様", new Font(heikaku, nameSize, Font.UNDERLINE));

                s.add(pp);
                pp = new Phrase("　（児童氏名：" + meisai.user.name + "　様）", new Font(heikaku, subSize, Font.NORMAL));
                s.add(pp);
                s.setSpacingBefore(parentSpacingBefore);
            } else {
                s = new Paragraph(meisai.user.name + "　様", new Font(heikaku, nameSize, Font.UNDERLINE));
                s.setSpacingBefore(userSpacingBefore);
            }
            doc.add(s);

            table = new Table(3);
            table.setOffset(40);
            table.setWidth(100f);
            // Widths are relative, so the first column gets half the width and the other two a
            // quarter each.
            float[] widths = { 20f, 10f, 10f };
            table.setWidths(widths);
            table.setBorderWidth(0);
            table.setPadding(2);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

            // first raw
            Cell cell = getCell("給付費", 12, 2, 12, 1, 3, 1.5f, 1.5f, 1.5f, 0.5f);
            table.addCell(cell);
            cell = getCell("利用日数", 10, 2, 10, 1, 1, 0.5f, 1.5f, 0.5f, 0.5f);
            table.addCell(cell);
            cell = getCell("上限月額", 10, 2, 10, 1, 1, 0.5f, 0.5f, 0.5f, 0.5f);
            table.addCell(cell);
            cell = getCell("利用者負担額" + (isEmpty ? "" : "①"), 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, 0.5f);
            table.addCell(cell);

            // next row
            String youshiki2 = Integer.toString(meisai.hontaiRiyouNissuu);
            youshiki2 += " 日";

            // For combined services the day count is replaced by one "short name N日" line per
            // sub-statement whose souHiyou is positive; sub-statements with zero cost are left
            // out.
            if (meisai.isHoumonMulti() || meisai.user.serviceSyuruiCode1 > 0) {
                youshiki2 = "";
                KyuhuMeisaiMulti m = ((KyuhuMeisaiMulti) meisai);
                for (KyuhuMeisai k : m.meisais) {
                    if (k.souHiyou > 0) {
                        youshiki2 += ServiceCode.getShortName(k.serviceSyuruiCode);
                        youshiki2 += " " + k.hontaiRiyouNissuu + "日\n";
                    }
                }
            }

            cell = getCell(youshiki2, 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, 1.5f);
            table.addCell(cell);

            f = new Formatter();
            // "%,d" adds grouping separators, so 12345 prints as 12,345 in a comma locale; a new
            // Formatter is made each time because it keeps adding to its buffer.
            f.format("%,d", meisai.riyousyaJougen);
            String youshiki = f.toString();
            youshiki += " 円";
            cell = getCell(youshiki, 10, 1, 10, 1, 1, 0.5f, 0.5f, 0.5f, 1.5f);
            table.addCell(cell);

            f = new Formatter();
            f.format("%,d", meisai.riyousyaHutan);
            youshiki = f.toString();
            youshiki += " 円";

            cell = getCell(youshiki, 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, 1.5f);
            table.addCell(cell);

            doc.add(table);

            // 実費訳
            int tax = 0;
            if (!isEmpty) {
                table = new Table(2);
                table.setOffset(20);
                table.setWidth(100f);
                table.setBorderWidth(0);
                table.setPadding(2);
                float[] widths2 = { 30f, 10f };
                table.setWidths(widths2);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

                // first raw
                cell = getCell("実費負担分", 12, 2, 12, 1, 2, 1.5f, 1.5f, 1.5f, 0.5f);
                table.addCell(cell);

                cell = getCell("内容", 10, 2, 10, 1, 1, 0.5f, 1.5f, 0.5f, 0.5f);
                table.addCell(cell);
                cell = getCell("実費負担額②", 10, 2, 10, 1, 1, 0.5f, 0.5f, 1.5f, 0.5f);
                table.addCell(cell);

                if (meisai.oyatuDai > 0) {
                    // The snack row is the last row only when there is no tax row, no actual-cost
                    // entry and no meal fee, so only then does it get 1.5f.
                    if (Main.taxAri == 0 && jippiMax == 0 && meisai.tyousyokuDai == 0 && meisai.tyuusyokuDai == 0
                            && meisai.yuusyokuDai == 0)
                        bottom = 1.5f;
                    f = new Formatter();
                    f.format("%,d", meisai.office.oyatuTanka);
                    youshiki = Integer.toString(meisai.oyatuCount);
                    youshiki += " 回";
                    cell = getCell("おやつ代（" + f.toString() + " 円 × " + youshiki + "）", 10, 1, 10, 1, 1, 0.5f, 1.5f,
                            0.5f, bottom);
                    cell.setHorizontalAlignment(Table.ALIGN_LEFT);

                    table.addCell(cell);

                    f = new Formatter();
                    f.format("%,d", meisai.oyatuDai);
                    youshiki = f.toString();
                    youshiki += " 円";
                    cell = getCell(youshiki, 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, bottom);
                    cell.setHorizontalAlignment(Table.ALIGN_RIGHT);

                    table.addCell(cell);

                }
                // Each meal check repeats the rule for the rows that can follow it, so 1.5f goes
                // to whichever fee row comes last.
                if (meisai.tyousyokuDai > 0) {
                    if (Main.taxAri == 0 && jippiMax == 0 && meisai.tyuusyokuDai == 0 && meisai.yuusyokuDai == 0)
                        bottom = 1.5f;
                    addSyokuhiRow(0); // 0なら朝昼夜の朝
                }
                if (meisai.tyuusyokuDai > 0) {
                    if (Main.taxAri == 0 && jippiMax == 0 && meisai.yuusyokuDai == 0)
                        bottom = 1.5f;
                    addSyokuhiRow(1); // 1なら朝昼夜の昼
                }
                if (meisai.yuusyokuDai > 0) {
                    if (Main.taxAri == 0 && jippiMax == 0)
                        bottom = 1.5f;
                    addSyokuhiRow(2); // 2なら朝昼夜の夕
                }

                // rowIndex, not the list size, bounds the loop: jippiMax calls are made, and
                // addJippiRow itself skips entries whose amount is zero.
                while (rowIndex < jippiMax) {
                    addJippiRow();
                    rowIndex++;
                }
                // With tax on, the tax row always closes the table with 1.5f, so the earlier rows
                // keep 0.5f.
                if (Main.taxAri > 0) {
                    tax = meisai.getTax();
                    bottom = 1.5f;
                    cell = getCell("消費税", 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom);
                    cell.setHorizontalAlignment(Table.ALIGN_LEFT);
                    table.addCell(cell);

                    f = new Formatter();
                    f.format("%,d", tax);
                    youshiki = f.toString();
                    youshiki += " 円";
                    cell = getCell(youshiki, 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, bottom);
                    cell.setHorizontalAlignment(Table.ALIGN_RIGHT);

                    table.addCell(cell);

                }
                doc.add(table);
            }
            // The total adds the same parts that were printed: e.g. burden 4,600, snacks 1,000,
            // actual costs 500 and tax 0 give 6,100. When isEmpty is set, the fee and cost terms
            // are zero, so this is just the user burden.
            int sum = tax + meisai.riyousyaHutan + meisai.oyatuDai + meisai.tyousyokuDai + meisai.tyuusyokuDai
                    + meisai.yuusyokuDai + meisai.getJippiSum();

            f = new Formatter();
            f.format("%,d", sum);
            youshiki = f.toString();

            Paragraph sum_p = new Paragraph("領収金額" + (isEmpty ? "" : "①＋②") + "　　" + youshiki + "　円", font(totalSize));
            sum_p.setAlignment(Paragraph.ALIGN_CENTER);
            sum_p.setSpacingBefore(20f);
            doc.add(sum_p);
            Paragraph shuu = new Paragraph(Main.getGengou(year, month) + " " + Main.getNen(year, month) + " 年 "
                    + Integer.toString(month) + " 月分の利用料として受領しました。", font(dateSize));

            shuu.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(shuu);

            // 事業所の表示
            table = new Table(1);
            table.setOffset(40);
            table.setWidth(100f);
            table.setBorderWidth(0);
            table.setPadding(0);
            cell = getCell(meisai.office.name, 12, 0, 12, 1, 1, 0, 0, 0, 0);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);

            cell = getCell("\n" + meisai.office.simei + "\n" + meisai.office.tel + "\n"
                    + meisai.office.juusyo.replace('\n', ' ') + "\n", 11, 0, 13, 1, 1, 0, 0, 0, 0);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.addCell(cell);
            doc.add(table);

            doc.setMargins(30, 30, 30, 30);

        } catch (Exception e) {
            // Any failure is printed and then rethrown unchecked, so the caller sees it and this
            // receipt stops.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    // flag: 0=朝食代, 1=昼食代, 2=夕食代
    private void addSyokuhiRow(int flag) throws Exception {
        // Breakfast values are the defaults; flag 1 or 2 swaps in lunch or dinner, and any other
        // flag leaves breakfast.
        int tanka = meisai.office.tyousyokuTanka;
        int count = meisai.tyousyokuCount;
        int dai = this.meisai.tyousyokuDai;
        String name = "朝食代";
        switch (flag) {
        case 1:
            tanka = meisai.office.tyuusyokuTanka;
            count = meisai.tyuusyokuCount;
            dai = this.meisai.tyuusyokuDai;
            name = "昼食代";
            break;
        case 2:
            tanka = meisai.office.yuusyokuTanka;
            count = meisai.yuusyokuCount;
            dai = this.meisai.yuusyokuDai;
            name = "夕食代";
            break;

        }
        f = new Formatter();
        f.format("%,d", tanka);
        String youshiki = Integer.toString(count);
        youshiki += " 回";

        // The label shows unit price times count, for example "朝食代（300 円 × 4 回）", while the right
        // cell shows the stored fee dai, which is not recomputed here.
        Cell cell = getCell(name + "（" + f.toString() + " 円 × " + youshiki + "）", 10, 1, 10, 1, 1, 0.5f, 1.5f,
                0.5f, bottom);
        cell.setHorizontalAlignment(Table.ALIGN_LEFT);

        table.addCell(cell);

        f = new Formatter();
        f.format("%,d", dai);
        youshiki = f.toString();
        youshiki += " 円";
        cell = getCell(youshiki, 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, bottom);
        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);

        table.addCell(cell);
    }

    private void addJippiRow() throws Exception {
        // もし実費でhutangakuが0なら飛ばす
        while ((jippiListIndex < meisai.jippiList.size())
                && (meisai.jippiList.get(jippiListIndex).hutangaku == 0)) {
            jippiListIndex++;
        }
        // Once the list runs out, the call adds no cells, so a row count higher than the nonzero
        // entries adds nothing.
        if (this.jippiListIndex >= meisai.jippiList.size())
            return;
        // With jippiMax 3 the calls run at rowIndex 0, 1 and 2, and only the last gets 1.5f; with
        // tax on, the tax row takes that role.
        if (rowIndex >= jippiMax - 1 && Main.taxAri == 0)
            bottom = 1.5f;

        Jippi jippi = meisai.jippiList.get(jippiListIndex);
        String naiyou = jippi.naiyou;
        int hutangaku = jippi.hutangaku;
        // Under taxation an entry whose tax is 0 is marked non-taxable so the reader can tell
        // which amounts the tax row covers.
        if (Main.taxAri > 0 && jippi.tax == 0) {
            naiyou += "(非課税)";
        }

        Cell cell = getCell(naiyou, 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom);
        cell.setHorizontalAlignment(Table.ALIGN_LEFT);

        table.addCell(cell);

        f = new Formatter();
        f.format("%,d", hutangaku);
        String youshiki = f.toString();
        youshiki += " 円";
        cell = getCell(youshiki, 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, bottom);
        cell.setHorizontalAlignment(Table.ALIGN_RIGHT);

        table.addCell(cell);
        // Advancing past the printed entry makes the next call start at the following entry.
        jippiListIndex++;
    }
}
