/*
 * Writes one page per billing row: a facility fee invoice in the upper part and a receipt for the
 * same amount below a dashed line drawn directly on the page. out(rowNo) reads the row's meisai
 * from the inherited meisais list and adds paragraphs and tables to the shared Document in
 * top-to-bottom order. The billed year and month come from the inherited year and month fields,
 * and the issue date comes from PrintDialog.hakkouDate. One address table is built for the invoice
 * and added again under the receipt.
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

public class PrintRiyouryou extends Printer
{        
    /**
     * Supplied by the caller; out opens it, and the writer's direct content is used only for the
     * dashed divider.
     */
    private Document doc;
    private PdfWriter pdfwriter;

    public PrintRiyouryou(final Document doc, final PdfWriter pdfwriter)
    {
        this.doc = doc;
        this.pdfwriter = pdfwriter;
    }
    
    /**
     * Requires rowNo to be a valid index into meisais; the Document's header is reset and it is
     * opened on every call.
     */
    void out(final int rowNo)
    {
        KyuhuMeisai meisai = meisais.get(rowNo);
        try {
            doc.resetHeader();
            // Margins are left 80, right 80, top 40 and bottom 10, set before open so they apply
            // to this page.
            doc.setMargins(80f, 80f, 40f, 10f);
            doc.open();
            
            // -- Header 上
            Paragraph para = new Paragraph("施設利用料請求書", font(20));
            // In iText, alignment 1 centres a paragraph and 2 right-aligns it.
            para.setAlignment(1);
            doc.add(para);
            
            // 発行日
            Calendar now = PrintDialog.hakkouDate;
            int nyear = now.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January reads as 0 and becomes 1.
            int nmonth = now.get(Calendar.MONTH) + 1;
            int ndate = now.get(Calendar.DATE);
            para = new Paragraph(Main.getGengou(nyear,nmonth) + " " +
                    Main.getNen(nyear, nmonth) + " 年 " + nmonth + " 月 "
                    + ndate + " 日", font(12));
            para.setSpacingBefore(15f);
            para.setAlignment(2);
            doc.add(para);
            
            // 利用者氏名
            final int serviceSyuruiCode = meisai.user.serviceSyuruiCode;
            // For service kinds 61, 63 and 64, and for kind 24 with tanki set to 1, the invoice is
            // addressed to the parent with the child's name in brackets. Font style 4 is iText's
            // underline.
            if (meisai.user.serviceSyuruiCode == 61
                    || meisai.user.serviceSyuruiCode == 63
                    || meisai.user.serviceSyuruiCode == 64
                    || (serviceSyuruiCode == 24 && meisai.user.tanki == 1)) {
                para = new Paragraph();
                para.add(new Phrase(meisai.user.parentName + "　様", 
                new Font(heikaku, 16f, 4)));
                para.add(new Phrase("　（児童氏名：" + meisai.user.name + "）",
                            new Font(heikaku, 14f, 0)));
            } else {
                para = new Paragraph(meisai.user.name + "　様", 
                        new Font(heikaku, 16f, 4));
            }
            para.setSpacingBefore(15f);
            doc.add(para);
            
            // table 請求金額の内訳
            Table table = new Table(4);
            table.setOffset(50f);
            table.setWidth(100f);
            // Relative column widths of 15:18:10:10 spread across the full table width of 100
            // percent.
            float [] table_width = new float[] {15f, 18f, 10f, 10f};
            table.setWidths(table_width);
            table.setBorderWidth(1.5f);
            table.setPadding(5f);
            table.getDefaultCell().setHorizontalAlignment(1);
            
            table.addCell(getCell("対　象　月", 12, 0f, 12f));
            table.addCell(getCell("利用日数", 12, 0f, 12f));
            table.addCell(getCell("上限月額", 12, 0f, 12f));
            table.addCell(getCell("請求金額", 12, 0f, 12f));
            
            table.addCell(getCell(
                    Main.getGengou(year, month) + " " +
                    Main.getNen(year, month) + " 年 " +
                    Integer.toString(month) + " 月分", 12, 6f, 24f));
            String nissuu = meisai.hontaiRiyouNissuu + " 日";
            // A positive serviceSyuruiCode1 means the row is a KyuhuMeisaiMulti. Each
            // sub-statement with souHiyou above 0 adds a line with its short service name and day
            // count. Entries 0 and 1 are always read, and entry 2 only when serviceSyuruiCode2 is
            // positive. If entry 0 has souHiyou 0 and entry 1 has 1200, the cell holds only entry
            // 1's line; if neither is positive, the cell is empty.
            if (meisai.user.serviceSyuruiCode1 > 0) {
                KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;
                meisai = meisaiMulti.meisais.get(0);
                if (meisai.souHiyou > 0) {
                    nissuu = ServiceCode.getShortName(meisai.serviceSyuruiCode);
                    nissuu += " " + meisai.hontaiRiyouNissuu + "日\n";
                } else {
                    nissuu = "";
                }
                meisai = meisaiMulti.meisais.get(1);
                if (meisai.souHiyou > 0) {
                    nissuu += ServiceCode.getShortName(meisai.serviceSyuruiCode);
                    nissuu += " " + meisai.hontaiRiyouNissuu + "日\n";
                }
                if (meisai.user.serviceSyuruiCode2 > 0) {
                    meisai = meisaiMulti.meisais.get(2);
                    if (meisai.souHiyou > 0) {
                        nissuu += ServiceCode.getShortName(meisai.serviceSyuruiCode);
                        nissuu += " " + meisai.hontaiRiyouNissuu + "日\n";
                    }
                }
                // 以降は全体の明細を使う
                meisai = meisaiMulti;
            }
            table.addCell(getCell(nissuu, 12, 6f, 24f));
            
            // A new Formatter is made for each amount because toString returns everything written
            // so far, so reusing one would join the numbers. %,d adds grouping, turning 37200 into
            // 37,200 with a comma-grouping locale.
            Formatter formatter = new Formatter();
            formatter.format("%,d", meisai.riyousyaJougen);
            Cell cell = getCell(formatter.toString() + " 円", 12, 6f, 24f);
            table.addCell(cell);
            formatter = new Formatter();
            formatter.format("%,d", meisai.riyousyaHutan);
            cell = getCell(formatter.toString() + " 円", 12, 6f, 24f);
            table.addCell(cell);
            doc.add(table);
            
            // 事業所の住所電話など
            Table juusyoTable = new Table(1);
            juusyoTable.setOffset(40f);
            juusyoTable.setWidth(100f);
            juusyoTable.setBorderWidth(0f);
            juusyoTable.setPadding(0f);
            cell = getCell(meisai.office.name, 14, 4f, 18f,
                    1, 1, 0f, 0f, 0f, 0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            juusyoTable.addCell(cell);
            cell = getCell("\n" + meisai.office.simei + "\n" + meisai.office.juusyo + "\n" + meisai.office.tel + "\n", 11, 0f, 13f,
                    1, 1, 0f, 0f, 0f, 0f);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            juusyoTable.addCell(cell);
            doc.add(juusyoTable);
            
            // -- Header 下
            float w = 595f;
            float h = 0f;
            float px = 0f;
            // The divider is placed at a fixed height of 421 on the direct content, not in the
            // text flow. Its position therefore does not move with the length of the invoice above
            // it.
            float py = 421f; 
            PdfContentByte cb = pdfwriter.getDirectContent();
            // Dashes are 1 point on and 1 point off.
            cb.setLineDash(1,1);
            line(cb, px, py, w, h);
            
            para = new Paragraph("施設利用料領収書", font(20));
            para.setAlignment(1);
            para.setSpacingBefore(80f);
            doc.add(para);
            
            // 発行日
            para = new Paragraph(Main.getGengou(nyear,nmonth) + 
                    " 　　 年 　　 月 　 　 日",
                    font(12));
            if (Main.ryousyuuHidukeNasi) {
                para = new Paragraph("　 　", font(12));
            }
            para.setSpacingBefore(30f);
            para.setAlignment(2);
            doc.add(para);
            
            // 利用者氏名
            if (meisai.user.serviceSyuruiCode == 61
                    || meisai.user.serviceSyuruiCode == 63
                    || meisai.user.serviceSyuruiCode == 64
                    || (serviceSyuruiCode == 24 && meisai.user.tanki == 1)) {
                para = new Paragraph();
                para.add(new Phrase(meisai.user.parentName + "　様", 
                new Font(heikaku, 16f, 4)));
                para.add(new Phrase("　（児童氏名：" + meisai.user.name + "）",
                            new Font(heikaku, 14f, 0)));
                para.setSpacingBefore(10f);
            } else {
                para = new Paragraph(meisai.user.name + "　様", 
                        new Font(heikaku, 16f, 4));
            }                
            doc.add(para);
            
            formatter = new Formatter();
            // The receipt amount is riyousyaHutan, the same figure as the invoice's billed amount.
            formatter.format("%,d", meisai.riyousyaHutan);
            para = new Paragraph("領収金額　　" + formatter.toString() + "　円", font(18));
            para.setAlignment(1);
            para.setSpacingBefore(40f);
            doc.add(para);
            
            para = new Paragraph(Main.getGengou(year,month) + " " +
                    Main.getNen(year, month) + " 年 " +
                    Integer.toString(month) + " 月分の施設利用料として受領しました。",
                    font(12));
            para.setAlignment(1);
            para.setSpacingBefore(30f);
            doc.add(para);
            
            // 事業所の住所電話など
            doc.add(juusyoTable);
            
            // Margins are restored to 30 on every side after the page content is written.
            doc.setMargins(30f, 30f, 30f, 30f);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }
}
