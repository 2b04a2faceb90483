/*
 * Renders one row's upper-limit burden management result sheet into an OpenPDF document. The
 * caller passes a row index to out, which takes that row's record from the inherited meisais list
 * and adds the following to doc in order: the title, a year/month box, the header grid, the
 * monthly cap, the result code, the legend, two five-item blocks from getTable and a confirmation
 * footer. getTable calls initIs at the start of every section, and getJougenNo and isJiOffice on
 * each item. These share the fields koubanI, jougenI, jougenNo and f, so they work only in that
 * call order.
 */
package brisara;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Calendar;
import java.util.Formatter;

public class PrintJougen extends Printer {

    private Document doc;
    private PdfWriter pdfwriter;
    private KyuhuMeisai meisai;
    private User user;
    /**
     * Leading-zero flag shared with getS: false until a nonzero digit is printed, so it must be
     * reset before each new amount.
     */
    private boolean f;
    /**
     * Item position on the sheet, 0 to 9 across both blocks; 0 can be the managing office itself
     * and 9 is the total column.
     */
    private int koubanI;
    /**
     * Index into the user's jougenNos, jougenNames and the meisai per-office arrays; it can be -1,
     * which getJougenNo treats as empty.
     */
    private int jougenI;
    /**
     * Office number of the current item, or 0 when the slot is empty; the item cells are left
     * blank when this is 0.
     */
    private long jougenNo;

    public PrintJougen(Document aDoc, PdfWriter aPdfwriter) {
        doc = aDoc;
        pdfwriter = aPdfwriter;
    }

    /**
     * Builds the whole sheet for meisais.get(rowNo); any failure is printed and rethrown
     * unchecked, so a bad row stops the caller.
     */
    void out(int rowNo) {
        meisai = meisais.get(rowNo);
        user = meisai.user;
        try {
            String title = "利用者負担上限額管理結果票";

            doc.resetHeader();
            doc.open();

            Paragraph titlep = new Paragraph(title, font14);
            titlep.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(titlep);

            Table table = new Table(7);
            table.setOffset(10f);
            table.setWidth(30f);
            float[] table_width = {10, 6, 6, 6, 6, 6, 10};
            table.setWidths(table_width);
            table.setAlignment(Table.ALIGN_RIGHT);
            table.setBorderWidth(1.5f);
            table.setPadding(3f);
            table.getDefaultCell().setHorizontalAlignment(Table.ALIGN_CENTER);
            table.addCell(getCell(Main.getGengou(year, month), 9, 2f, 9f));
            String hyearStr = Main.getNen(year, month);
            try {
                // A numeric era year is split into tens and ones cells, e.g. 6 gives "0" and "6";
                // a value that does not parse goes whole into the second cell after a blank one.
                int hyear = Integer.parseInt(hyearStr);
                table.addCell(getCell(Integer.toString(hyear / 10), 9, 2f, 9f));
                table.addCell(getCell(Integer.toString(hyear % 10), 9, 2f, 9f));
            } catch (Exception ex) {
                table.addCell(getCell(" ", 9, 2f, 9f));
                table.addCell(getCell(hyearStr, 9, 2f, 9f));
            }
            table.addCell(getCell("年", 9, 2f, 9f));
            table.addCell(getCell(Integer.toString(month / 10), 9, 2f, 9f));
            table.addCell(getCell(Integer.toString(month % 10), 9, 2f, 9f));
            table.addCell(getCell("月分", 9, 2f, 9f));
            doc.add(table);

            table = new Table(12 * 2);
            table.setOffset(10f);
            table.setWidth(100f);
            float[] table_width1 = {40, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 2, 7,
                    30, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
            table.setWidths(table_width1);
            table.setBorderWidth(0f);
            table.setPadding(4f);
            table.getDefaultCell().setHorizontalAlignment(Table.ALIGN_CENTER);
            table.addCell(
                    getCell("市町村番号", 9, 1f, 9f, 1, 1, 1.5f, 1.5f, 0.5f, 0.5f));
            // Splits cityNo into six digit cells with value / 10^(5-i) % 10; 123456 gives
            // 1,2,3,4,5,6, and shorter numbers get leading zeros.
            for (int i = 0; i < 6; i++) {
                table.addCell(getCell(Integer.toString(meisai.user.cityNo /
                        (int) Math.pow(10, 5 - i) % 10), 9, 1f, 9f, 1, 1, 1.5f, 0f, 0.5f, 0.5f));
            }
            table.addCell(getCell("", 9, 1f, 9f, 1, 4, 1.5f, 0f, 1.5f, 0.5f));
            table.addCell(getCell("", 9, 1f, 9f, 1, 1, 0f, 0f, 0f, 0f));
            table.addCell(
                    getCell("管\n理\n事\n業\n者", 9, 1f, 12f, 4, 1,
                            1.5f, 1.5f, 0.5f, 1.5f));
            table.addCell(getCell("指定事業所番号", 9, 1f, 9f, 1, 1,
                    1.5f, 0f, 0.5f, 0.5f));
            int i;
            // Nine digits come from powers 10^9 down to 10^1; the tenth digit below reuses i = 9
            // to pick the ones place with a thicker right border, giving ten cells in total.
            for (i = 0; i < 9; i++) {
                table.addCell(getCell(Integer.toString((int) (meisai.office.no /
                        (int) Math.pow(10, 9 - i) % 10)), 9, 1f, 9f, 1, 1,
                        1.5f, 0f, 0.5f, 0.5f));
            }
            table.addCell(getCell(Integer.toString((int) (meisai.office.no /
                    (int) Math.pow(10, 9 - i) % 10)), 9, 1f, 9f, 1, 1,
                    1.5f, 0f, 1.5f, 0.5f));
            table.addCell(getCell("\n受 給 者 証 番 号\n\n", 9, 1f, 9f,
                    1, 1, 0f, 1.5f, 0.5f, 0.5f));
            // Same ten-digit split for the recipient number, again with the last digit added
            // separately to close the box.
            for (i = 0; i < 9; i++) {
                table.addCell(getCell(Integer.toString((int) (meisai.user.no /
                        (int) Math.pow(10, 9 - i) % 10)),
                        9, 1f, 9f, 1, 1, 0f, 0f, 0.5f, 0.5f));
            }
            table.addCell(getCell(Integer.toString((int) (meisai.user.no /
                            (int) Math.pow(10, 9 - i) % 10)),
                    9, 1f, 9f, 1, 1, 0f, 0f, 1.5f, 0.5f));
            table.addCell(getCell("", 9, 1f, 9f, 1, 1, 0f, 0f, 0f, 0f));
            table.addCell(getCell("事業者及び\nその事業所\nの名称",
                    9, 2f, 13f, 3, 1, 0f, 0f, 0.5f, 1.5f));
            table.addCell(getCell(meisai.office.name, 9, 1f, 9f,
                    3, 10, 0f, 0f, 1.5f, 1.5f));
            table.addCell(getCell("支給決定障害者等\n氏　　　　　　名", 9, 2f, 13f, 1, 1, 0f, 1.5f, 0.5f, 0.5f));

            int serviceSyuruiCode = meisai.user.serviceSyuruiCode;
            // For service codes 61, 63, 64, 55, or 24 with tanki equal to 1, the parent name goes
            // in the first name row and the user's own name moves to the child row below;
            // otherwise the child row stays blank.
            if (meisai.user.serviceSyuruiCode == 61 ||
                    meisai.user.serviceSyuruiCode == 63 ||
                    meisai.user.serviceSyuruiCode == 64 ||
                    meisai.user.serviceSyuruiCode == 55 ||
                    (serviceSyuruiCode == 24 &&
                            meisai.user.tanki == 1)) {
                table.addCell(getCell(meisai.user.parentName, 9, 1f, 9f,
                        1, 10, 0f, 0f, 1.5f, 0.5f));
            } else {
                table.addCell(getCell(meisai.user.name, 9, 1f, 9f,
                        1, 10, 0f, 0f, 1.5f, 0.5f));
            }
            table.addCell(getCell("", 9, 1f, 9f, 1, 1, 0f, 0f, 0f, 0f));
            table.addCell(getCell("支 給 決 定 に 係 る\n障　害　児　氏　名", 9, 2f, 13f, 1, 1, 0f, 1.5f, 0.5f, 1.5f));
            if (meisai.user.serviceSyuruiCode == 61 ||
                    meisai.user.serviceSyuruiCode == 63 ||
                    meisai.user.serviceSyuruiCode == 64 ||
                    meisai.user.serviceSyuruiCode == 55 ||
                    (serviceSyuruiCode == 24 &&
                            meisai.user.tanki == 1)) {
                table.addCell(getCell(meisai.user.name, 9, 1f, 9f,
                        1, 10, 0f, 0f, 1.5f, 1.5f));
            } else {
                table.addCell(getCell("", 9, 1f, 9f, 1, 10, 0f, 0f, 1.5f, 1.5f));
            }
            table.addCell(getCell("", 9, 1f, 9f, 1, 1, 0f, 0f, 0f, 0f));
            doc.add(table);

            table = new Table(6);
            table.setOffset(10f);
            table.setWidth(38);
            float[] table_width2 = {35, 5, 5, 5, 5, 5};
            table.setWidths(table_width2);
            table.setAlignment(Table.ALIGN_LEFT);
            table.setBorderWidth(1.5f);
            table.setPadding(4f);
            table.getDefaultCell().setHorizontalAlignment(Table.ALIGN_CENTER);
            table.addCell(
                    getCell("利用者負担上限月額",
                            9, 1f, 9f));
            f = false;
            // Prints the cap in five cells with leading zeros blanked through f; 9300 gives "",
            // "9", "3", "0", "0", and 0 leaves all five blank.
            for (i = 0; i < 5; i++) {
                String s = "";
                int j = meisai.riyousyaJougen / (int) Math.pow(10, 4 - i) % 10;
                if (j > 0 || f) {
                    s = Integer.toString(j);
                    f = true;
                }
                table.addCell(getCell(s, 9, 1f, 9f));
            }
            doc.add(table);

            table = new Table(2);
            table.setOffset(20f);
            table.setWidth(40f);
            float[] table_width3 = {80, 15};
            table.setWidths(table_width3);
            table.setAlignment(Table.ALIGN_LEFT);
            table.setBorderWidth(1.5f);
            table.setPadding(3f);
            table.getDefaultCell().setHorizontalAlignment(Table.ALIGN_CENTER);
            table.addCell(
                    getCell("利用者負担上限額管理結果",
                            11, 1f, 11f));
            // kanriKekka is printed as a bare number that picks one of the three numbered legend
            // lines that follow.
            table.addCell(
                    getCell(Integer.toString(meisai.kanriKekka),
                            11, 1f, 11f));
            doc.add(table);

            table = new Table(1);
            table.setOffset(0f);
            table.setWidth(100f);
            table.setBorderWidth(1.5f);
            table.setPadding(6f);
            table.getDefaultCell().setHorizontalAlignment(Table.ALIGN_LEFT);
            table.addCell(
                    getCell("1　管理事業所で利用者負担額を充当したため、他事業所の利用者負担は発生しない。\n" +
                                    "2　利用者負担額の合算額が、負担上限月額以下のため、調整事務は行わない。　　　\n" +
                                    "3　利用者負担額の合算額が、負担上限月額を超過するため、下記のとおり調整した。",
                            11, 4f, 18f));
            doc.add(table);

            // Block 0 holds items 1 to 5 and block 1 holds items 6 to 9 plus the total column.
            table = getTable(0);
            doc.add(table);
            table = getTable(1);
            doc.add(table);

            Paragraph para1 = new Paragraph(30, "　　　上記内容について確認しました。", font10);
            para1.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(para1);

            // Only the era name comes from the issue date; year, month and day are left as blank
            // spaces on the form.
            Calendar now = PrintDialog.hakkouDate;
            int nyear = now.get(Calendar.YEAR);
            int nmonth = now.get(Calendar.MONTH) + 1;
            int nday = now.get(Calendar.DATE);
            String para2Str = "　　　" +
                    Main.getGengou(nyear, nmonth) +
                    "　　　年　　　月　　　日";
            Paragraph para2 = new Paragraph(30, para2Str, font10);
            para2.setAlignment(Paragraph.ALIGN_CENTER);
            doc.add(para2);

            Paragraph para3 = new Paragraph(20
                    , "支給決定障害者等氏名　　　　　　　　　　　　　", font10);
            para3.setAlignment(Paragraph.ALIGN_RIGHT);
            doc.add(para3);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Builds one five-item block: each of the six sections restarts the counters with initIs(gyou)
     * and then advances koubanI and jougenI together for five items. The label takes two columns
     * and each item six, so 2 + 5 × 6 = 32.
     */
    private Table getTable(int gyou) throws Exception {
        int i;
        Table table = new Table(16 * 2);
        table.setOffset(10f);
        table.setWidth(100f);
        float[] table_width4 = {5, 30, 5, 5, 5, 5, 5, 5, 5, 5,
                5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
        table.setWidths(table_width4);
        table.setBorderWidth(0f);
        table.setPadding(3f);
        table.getDefaultCell().setHorizontalAlignment(Table.ALIGN_CENTER);
        table.addCell(getCell("利\n用\n者\n負\n担\n額\n集\n計\n・\n調\n整\n欄",
                8, 2f, 10f, 6, 1, 1.5f, 1.5f, 1.5f, 1.5f));
        table.addCell(getCell("項番", 9, 1f, 9f, 1, 1, 1.5f, 0f, 1.5f, 1.5f));
        initIs(gyou);
        for (i = 0; i < 5; i++, koubanI++, jougenI++) {
            getJougenNo();
            String naiyou = "";
            // Item numbers are shown only for occupied slots, so empty items keep a blank heading.
            if (jougenNo > 0) {
                naiyou = Integer.toString(koubanI + 1);
            }
            // At koubanI 9 the total heading is given 3 where the other headings get 1, and the
            // office number and name sections add no cell for koubanI 9, so this cell stands in
            // place of those cells.
            if (koubanI == 9) {
                table.addCell(getCell("合計", 9, 1f, 9f, 3, 6, 1.5f, 0f, 1.5f, 1.5f));
            } else {
                table.addCell(getCell(naiyou, 9, 1f, 9f, 1, 6, 1.5f, 0f, 1.5f, 1.5f));
            }
        }
        table.addCell(getCell("事業所番号", 9, 1f, 9f, 1, 1, 0f, 0f, 1.5f, 0.5f));
        initIs(gyou);
        for (i = 0; i < 5; i++, koubanI++, jougenI++) {
            getJougenNo();
            String naiyou = "";
            Formatter formatter = new Formatter();
            // Zero-pads to ten digits, e.g. 123456 becomes "0000123456".
            formatter.format("%010d", jougenNo);
            if (jougenNo > 0) {
                naiyou = formatter.toString();
            }
            if (koubanI != 9) {
                table.addCell(getCell(naiyou, 9, 1f, 9f, 1, 6, 0f, 0f, 1.5f, 0.5f));
            }
            formatter.flush();
            formatter.close();
        }

        table.addCell(getCell("\n事業所名称\n\n", 9, 4f, 16f, 1, 1, 0f, 0f, 1.5f, 0.5f));
        initIs(gyou);
        for (i = 0; i < 5; i++, koubanI++, jougenI++) {
            getJougenNo();
            String naiyou = "";
            if (jougenNo > 0) {
                // The first item takes name and amounts from meisai itself; the other items read
                // the parallel arrays at jougenI.
                if (isJiOffice()) {
                    naiyou = meisai.office.name;
                } else {
                    naiyou = user.jougenNames[jougenI];
                }
            }
            if (koubanI != 9) {
                table.addCell(getCell(naiyou, 9, 1f, 10f, 1, 6, 0f, 0f, 1.5f, 0.5f));
            }
        }

        table.addCell(getCell("総費用額", 9, 1f, 9f, 1, 1, 0f, 0f, 1.5f, 0.5f));
        initIs(gyou);
        for (i = 0; i < 5; i++, koubanI++, jougenI++) {
            getJougenNo();
            int souHiyou = 0;
            if (jougenNo > 0) {
                if (isJiOffice()) {
                    souHiyou = meisai.souHiyou;
                } else {
                    souHiyou = meisai.jougenSouhiyous[jougenI];
                }
            }
            // The total column ignores the slot lookup and uses the sum from meisai.
            if (koubanI == 9) {
                souHiyou = meisai.getSouhiyouSum();
            }
            f = false;
            // Each amount fills six digit cells through getS; only the last cell gets the thicker
            // right border that closes the item.
            for (int j = 0; j < 6; j++) {
                String s = getS(souHiyou, j);
                if (j == 5) {
                    table.addCell(getCell(s, 9, 1f, 9f, 1, 1, 0f, 0f, 1.5f, 0.5f));
                } else {
                    table.addCell(getCell(s, 9, 1f, 9f, 1, 1, 0f, 0f, 0.5f, 0.5f));
                }
            }
        }

        table.addCell(getCell("利用者負担額", 9, 1f, 9f, 1, 1, 0f, 0f, 1.5f, 1.5f));
        initIs(gyou);
        for (i = 0; i < 5; i++, koubanI++, jougenI++) {
            getJougenNo();
            int hutangaku = 0;
            if (jougenNo > 0) {
                if (isJiOffice()) {
                    hutangaku = meisai.genmengoHutan;
                } else {
                    hutangaku = meisai.jougenRiyousyas[jougenI];
                }
            }
            if (koubanI == 9) {
                hutangaku = meisai.getRiyousyaSum();
            }
            f = false;
            for (int j = 0; j < 6; j++) {
                String s = getS(hutangaku, j);
                if (j == 5) {
                    table.addCell(getCell(s, 9, 1f, 9f, 1, 1, 0f, 0f, 1.5f, 1.5f));
                } else {
                    table.addCell(getCell(s, 9, 1f, 9f, 1, 1, 0f, 0f, 0.5f, 1.5f));
                }
            }
        }

        table.addCell(getCell("管理結果後利用者負担額", 7, 2f, 7f, 1, 1,
                0f, 0f, 1.5f, 1.5f));
        initIs(gyou);
        for (i = 0; i < 5; i++, koubanI++, jougenI++) {
            getJougenNo();
            int hutangaku = 0;
            if (jougenNo > 0) {
                if (isJiOffice()) {
                    hutangaku = meisai.jougengoHutan;
                } else {
                    hutangaku = meisai.jougenKanrigos[jougenI];
                }
            }
            if (koubanI == 9) {
                hutangaku = meisai.getJougengoSum();
            }
            f = false;
            for (int j = 0; j < 6; j++) {
                String s = getS(hutangaku, j);
                if (j == 5) {
                    if (meisai.kanriKekka == 1 && jougenNo > 0 && koubanI > 0) {
                        s = "0";
                    }
                    table.addCell(getCell(s, 9, 1f, 9f, 1, 1, 0f, 0f, 1.5f, 1.5f));
                } else {
                    table.addCell(getCell(s, 9, 1f, 9f, 1, 1, 0f, 0f, 0.5f, 1.5f));
                }
            }
        }

        return table;
    }

    /**
     * Sets the counters for a block: koubanI starts at 5 × gyou. jougenI starts one lower unless
     * the meisai service code is 52 or 55, because item 1 is then the managing office itself. For
     * example, with gyou 0 and another code, koubanI 1 maps to jougenI 0; with code 52, koubanI 0
     * maps to jougenI 0 and no own-office item exists.
     */
    private void initIs(int gyou) {
        koubanI = 5 * gyou;
        jougenI = koubanI;
        // the managing office itself takes item 1, so the other offices start one slot later
        if (meisai.serviceSyuruiCode != 52 &&
                meisai.serviceSyuruiCode != 55) {
            jougenI--;
        }
    }

    /**
     * Resolves the current slot's office number; jougenI outside 0 to User.jougenNum - 1 yields 0,
     * which marks the slot as empty.
     */
    private void getJougenNo() {
        jougenNo = 0;
        if (isJiOffice()) {
            jougenNo = meisai.office.no;
        } else if (0 <= jougenI &&
                jougenI < User.jougenNum) {
            jougenNo = user.jougenNos[jougenI];
        }
    }

    /**
     * True only for item 0 when the service code is neither 52 nor 55, i.e. when the managing
     * office occupies the first slot itself.
     */
    private boolean isJiOffice() {
        return koubanI == 0 &&
                meisai.serviceSyuruiCode != 52 &&
                meisai.serviceSyuruiCode != 55;
    }

    /**
     * Returns the text for digit j (0 to 5) of kingaku, worked out as kingaku / 10^(5-j) % 10.
     * Leading zeros stay blank through f, and the last cell shows "0" if nothing printed earlier.
     * Amounts show for the own office and the total, and for other occupied slots only when
     * Main.jougenJiKanri1 is set or kanriKekka is above 1. For example, 12345 gives "", "1", "2",
     * "3", "4", "5".
     */
    private String getS(int kingaku, int j) {
        int k;
        String s = "";
        // The && binds tighter than ||, so the jougenNo > 0 check applies only to the last
        // condition, not to the own-office or total cases.
        if (isJiOffice() ||
                koubanI == 9 ||
                (Main.jougenJiKanri1 || meisai.kanriKekka > 1) && jougenNo > 0) {
            k = kingaku / (int) Math.pow(10, 5 - j) % 10;
            if (k > 0 || f) {
                s = Integer.toString(k);
                f = true;
            }
            if (j == 5 && !f) {
                s = "0";
            }
        }
        return s;
    }

}
