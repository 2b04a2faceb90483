/*
 * Builds a PDF list of user burden amounts for one upper-limit manager, given by jougenNo. It
 * reads the meisais list and its parallel uselects flags, plus office, year, month, the fonts and
 * getCell, none of which are declared here. out first collects the selected meisais that belong to
 * that manager, and returns 0 without touching the document if there are none. Otherwise it opens
 * the document and adds, in order, a title, today's date, an office and recipient header table, a
 * year-month box and a seven-column detail table.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

public class PrintHutangaku extends Printer
{
    private Document doc;
    private PdfWriter pdfwriter;
    /**
     * Holds whichever of the three tables is being built; out reassigns it for the header, the
     * year-month box and the detail list in turn.
     */
    Table table;

    /**
     * Only stores the document and writer; opening the document happens inside out.
     */
    public PrintHutangaku(Document aDoc, PdfWriter aPdfwriter) {
        doc = aDoc;
        pdfwriter = aPdfwriter;
    }

    /**
     * Returns how many meisais were printed for jougenNo, so 0 means nothing was written. Index i
     * of uselects must match index i of meisais.
     */
    int out(long jougenNo) {
        KyuhuMeisai meisai;
        int i, syurui, syuruiNo;
        Formatter formatter;
        String nGengouNen;

        ArrayList<KyuhuMeisai> thisMeisais = new ArrayList<KyuhuMeisai>();
        for (i = 0; i < meisais.size(); i++) {
            if (uselects.get(i) == false) {
                continue;
            }
            meisai = meisais.get(i);
            // A meisai qualifies only when its total cost is positive and its user has jougen 1
            // with the requested jougenNo.
            if (meisai.souHiyou > 0
                    && meisai.user.jougen == 1
                    && meisai.user.jougenNo == jougenNo) {
                thisMeisais.add(meisai);
            }
        }

        // This return comes before doc.open, so a manager with no qualifying meisai adds nothing
        // to the PDF.
        if (thisMeisais.size() == 0) {
            return 0;
        }

        // Every collected meisai shares the same jougenNo, so the first one's user supplies the
        // addressee name.
        String jougenName = thisMeisais.get(0).user.jougenName;
        
        try {
            String title = "\u5229\u7528\u8005\u8ca0\u62c5\u984d\u4e00\u89a7\u8868"; // 利用者負担額一覧表

            // Clears any header set on the document before it is opened for this list.
            doc.resetHeader();
            doc.open();

            Paragraph titlep = new Paragraph(title, font14);
            titlep.setAlignment(Element.ALIGN_CENTER);
            doc.add(titlep);

            Calendar now = Calendar.getInstance();
            int nyear = now.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so March reads as 2 and becomes 3 here.
            int nmonth = now.get(Calendar.MONTH) + 1;
            int ndate = now.get(Calendar.DAY_OF_MONTH);

            nGengouNen = Main.getGengou(nyear, nmonth) + " " + Main.getNen(nyear, nmonth) + " \u5e74 "; // 年
            Paragraph datep = new Paragraph(nGengouNen + nmonth + " \u6708 " + ndate + " \u65e5", font10); // 月 日
            datep.setSpacingBefore(5f);
            datep.setAlignment(Element.ALIGN_RIGHT);
            doc.add(datep);

            table = new Table(4); // 提供先・事業所
            table.setOffset(7f);
            table.setWidth(100f);
            float[] headerWidths = {50f, 3f, 13f, 34f};
            table.setWidths(headerWidths);
            table.setBorderWidth(0);
            table.setPadding(2f);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

            Cell cell;
            cell = getCell("\uff08\u3000\u63d0\u3000\u4f9b\u3000\u5148\u3000\uff09", 11, 0f, 11f, 2, 1, 0f, 0f, 0f, 0f); // （　提　供　先　）
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            table.addCell(getCell("\u4e8b\u696d\u8005", 10, 0f, 11f, 4, 1, 1.5f, 1.5f, 0.5f, 1.5f)); // 事業者
            table.addCell(getCell("\u6307\u5b9a\u4e8b\u696d\u6240\u756a\u53f7", 8, 1f, 8f, 1, 1, 1.5f, 0f, 0.5f, 0.5f)); // 指定事業所番号
            formatter = new Formatter();
            // Zero-pads the office number to ten digits; for example 1234567 prints as 0001234567.
            formatter.format("%010d", office.no);
            table.addCell(getCell(formatter.toString(), 10, 1f, 11f, 1, 1, 1.5f, 0f, 1.5f, 0.5f));

            table.addCell(getCell("\n\u4f4f\u6240\n\uff08\u6240\u5728\u5730\uff09\n \n", 10, 2f, 12f, 1, 1, 0f, 0f, 0.5f, 0.5f)); // 住所　（所在地）
            cell = getCell(office.juusyo, 10, 2f, 12f, 1, 1, 0f, 0f, 1.5f, 0.5f);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            table.addCell(getCell(jougenName + "\u3000\u3000\u6bbf", 12, 0f, 12f, 1, 1, 0f, 0f, 0f, 0f)); // 殿
            table.addCell(getCell("\u96fb\u8a71\u756a\u53f7", 10, 2f, 12f, 1, 1, 0f, 0f, 0.5f, 0.5f)); // 電話番号
            table.addCell(getCell(office.tel, 10, 2f, 12f, 1, 1, 0f, 0f, 1.5f, 0.5f));

            cell = getCell("\n\u4e0b\u8a18\u306e\u901a\u308a\u63d0\u4f9b\u3057\u307e\u3059\u3002", 10, 0f, 10f, 1, 1, 0f, 0f, 0f, 0f); // 下記の通り提供します。
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            table.addCell(getCell("\n\u540d\u79f0\n\n", 10, 1f, 10f, 1, 1, 0f, 0f, 0.5f, 1.5f)); // 名称
            table.addCell(getCell(office.name, 10, 1f, 10f, 1, 1, 0f, 0f, 1.5f, 1.5f));

            doc.add(table);

            // A five-cell strip, at 35 percent width and left-aligned, showing the era, the era
            // year, the year mark, the month and the month mark for the billed year and month.
            table = new Table(5); // 年月
            table.setOffset(7f);
            table.setWidth(35f);
            table.setAlignment(Element.ALIGN_LEFT);
            table.setBorderWidth(1.5f);
            table.setPadding(5f);

            // year and month of the statement
            table.addCell(getCell(Main.getGengou(year, month), 10, 2f, 10f));
            table.addCell(getCell(Main.getNen(year, month), 10, 2f, 10f));
            table.addCell(getCell("\u5e74", 10, 2f, 10f)); // 年
            table.addCell(getCell(Integer.toString(month), 10, 2f, 10f));
            table.addCell(getCell("\u6708\u5206", 10, 2f, 10f)); // 月分
            
            doc.add(table);

            // Inside the loop each meisai adds seven cells and then six and six more. This fits
            // seven columns when the service label cell fills the fifth column across all three
            // rows.
            table = new Table(7); // 受益者一覧表
            table.setOffset(7f);
            table.setPadding(3f);
            table.setBorderWidth(1.5f);
            table.setWidth(100f);
            float[] detailWidths = {6f, 10f, 6f, 5f, 7f, 3f, 10f};
            table.setWidths(detailWidths);

            table.addCell(getCell("\u652f\u7d66\u6c7a\u5b9a\u969c\u5bb3\u8005\u7b49\u6b04", 10, 2f, 10f, 1, 7)); // 支給決定障害者等欄

            for (i = 0; i < thisMeisais.size(); i++) {
                meisai = thisMeisais.get(i);

                table.addCell(getCell("\u5e02\u753a\u6751\u756a\u53f7", 9, 1f, 9f)); // 市町村番号
                table.addCell(getCell(Integer.toString(meisai.user.cityNo), 9, 1f, 9f));
                table.addCell(getCell("\u7dcf\u8cbb\u7528\u984d", 9, 1f, 9f)); // 総費用額
                formatter = new Formatter();
                // Groups digits by the default locale; under a comma-grouping locale 1234567
                // prints as 1,234,567.
                formatter.format("%,d", meisai.souHiyou);
                cell = getCell(formatter.toString(), 9, 1f, 9f);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cell);

                table.addCell(getCell("\u63d0\u4f9b\u30b5\u30fc\u30d3\u30b9", 9, 1f, 9f, 3, 1, 0.1f, 0.1f, 0.1f, 1f)); // 提供サービス

                // Picks the service kind for the first row. If the user has serviceSyuruiCode1,
                // the first sub-meisai at index 0, then 1, then 2 with a positive cost supplies
                // the code. Index 2 is tried only when serviceSyuruiCode2 is also set. syuruiNo
                // records the index used. For example, sub-costs 0, 5000 and 3000 give index 1. If
                // none is positive, the meisai's own code stays and syuruiNo stays 0.
                syurui = meisai.serviceSyuruiCode;
                syuruiNo = 0;
                if (meisai.user.serviceSyuruiCode1 > 0) {
                    // The cast expects any meisai whose user has serviceSyuruiCode1 above 0 to be
                    // a KyuhuMeisaiMulti holding at least two sub-meisais, and three when
                    // serviceSyuruiCode2 is set.
                    KyuhuMeisai meisai0 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
                    if (meisai0.souHiyou > 0) {
                        syurui = meisai0.serviceSyuruiCode;
                    } else {
                        KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
                        if (meisai1.souHiyou > 0) {
                            syurui = meisai1.serviceSyuruiCode;
                            syuruiNo = 1;
                        } else if (meisai.user.serviceSyuruiCode2 > 0) {
                            KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
                            if (meisai2.souHiyou > 0) {
                                syurui = meisai2.serviceSyuruiCode;
                                syuruiNo = 2;
                            }
                        }
                    }
                }
                table.addCell(getCell(Integer.toString(syurui), 9, 1f, 9f));
                table.addCell(getCell(ServiceCode.getSyuruiName(syurui), 9, 1f, 9f));

                table.addCell(getCell("\u53d7\u7d66\u8005\u8a3c\u756a\u53f7", 9, 1f, 9f)); // 受給者証番号
                formatter = new Formatter();
                formatter.format("%010d", meisai.user.no);
                table.addCell(getCell(formatter.toString(), 9, 1f, 9f));

                table.addCell(getCell("\u5229\u7528\u8005\u8ca0\u62c5\u984d", 9, 1f, 9f)); // 利用者負担額
                formatter = new Formatter();
                formatter.format("%,d", meisai.tyouseigoHutan);
                cell = getCell(formatter.toString(), 9, 1f, 9f);
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(cell);

                // The second row shows the next positive-cost sub-meisai after the one used in the
                // first row, and blank cells when there is none. With sub-costs 5000, 0 and 3000,
                // the first row takes index 0, index 1 is skipped here and index 2 is shown.
                Cell syuruiCell = getCell("", 9, 1f, 9f);
                Cell nameCell = getCell("", 9, 1f, 9f);

                if (meisai.user.serviceSyuruiCode1 > 0) {
                    if (syuruiNo == 0) {
                        KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
                        if (meisai1.souHiyou > 0) {
                            syurui = meisai1.serviceSyuruiCode;
                            syuruiCell = getCell(Integer.toString(syurui), 9, 1f, 9f);
                            nameCell = getCell(ServiceCode.getSyuruiName(syurui), 9, 1f, 9f);
                            syuruiNo = 1;
                        } else if (meisai.user.serviceSyuruiCode2 > 0) {
                            KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
                            if (meisai2.souHiyou > 0) {
                                syurui = meisai2.serviceSyuruiCode;
                                syuruiCell = getCell(Integer.toString(syurui), 9, 1f, 9f);
                                nameCell = getCell(ServiceCode.getSyuruiName(syurui), 9, 1f, 9f);
                                syuruiNo = 2;
                            }
                        }
                    } else if (syuruiNo == 1) {
                        if (meisai.user.serviceSyuruiCode2 > 0) {
                            KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
                            if (meisai2.souHiyou > 0) {
                                syurui = meisai2.serviceSyuruiCode;
                                syuruiCell = getCell(Integer.toString(syurui), 9, 1f, 9f);
                                nameCell = getCell(ServiceCode.getSyuruiName(syurui), 9, 1f, 9f);
                                syuruiNo = 2;
                            }
                        }
                    }
                }
                table.addCell(syuruiCell);
                table.addCell(nameCell);

                // These cells pass the 1, 1 and border arguments that the service label also uses,
                // while the other detail cells do not.
                table.addCell(getCell("\u6c0f\u540d", 9, 1f, 9f, 1, 1, 0.1f, 0.1f, 0.1f, 1f)); // 氏名
                table.addCell(getCell(meisai.user.name, 9, 1f, 9f, 1, 1, 0.1f, 0.1f, 0.1f, 1f));

                // The same blank cell fills the two middle columns of the name row, which have no
                // label or value.
                cell = getCell("", 9, 1f, 9f, 1, 1, 0.1f, 0.1f, 0.1f, 1f);
                table.addCell(cell);
                table.addCell(cell);

                syuruiCell = getCell("", 9, 1f, 9f);
                nameCell = getCell("", 9, 1f, 9f);

                // The third row can only show index 2, and only when the second row took index 1.
                // If the second row took index 2 or found nothing, this row stays blank.
                if (meisai.user.serviceSyuruiCode1 > 0) {
                    if (syuruiNo == 1) {
                        if (meisai.user.serviceSyuruiCode2 > 0) {
                            KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
                            if (meisai2.souHiyou > 0) {
                                syurui = meisai2.serviceSyuruiCode;
                                syuruiCell = getCell(Integer.toString(syurui), 9, 1f, 9f);
                                nameCell = getCell(ServiceCode.getSyuruiName(syurui), 9, 1f, 9f);
                                syuruiNo = 2;
                            }
                        }
                    }
                }
                table.addCell(syuruiCell);
                table.addCell(nameCell);
            } 
            doc.add(table);
            
        } catch (Exception ex) {
            ex.printStackTrace();
            // Prints the stack trace and rethrows any failure from building the PDF unchecked, so
            // callers of out need not declare checked exceptions.
            throw new RuntimeException(ex);
        }

        // The count of meisais listed, matching the rows written to the detail table.
        return thisMeisais.size();
    }
}
