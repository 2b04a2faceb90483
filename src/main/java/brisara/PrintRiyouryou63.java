/*
 * Builds a PDF page with a facility-usage-fee invoice in the upper half and a matching receipt in
 * the lower half, for the statement picked by row number. The `out` method reads the statement
 * list, the billing year and month, and the font and cell helpers from `Printer`. It opens the
 * supplied `Document` and adds its paragraphs and tables in top-to-bottom order. It then draws a
 * dotted cut line across the page through the writer's direct content.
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
 * Holds the document that `out` fills and the writer whose direct content receives the dotted
 * divider.
 */
public class PrintRiyouryou63 extends Printer{

	

	private Document doc;
	private PdfWriter pdfwriter;
    
    public PrintRiyouryou63(Document aDoc, PdfWriter aPdfwriter) {
    	super();
    	doc = aDoc;
    	pdfwriter = aPdfwriter;
    }
    
    /**
     * 
     * @param rowNo　行番号
     */
    void out(int rowNo){
    	
    	// The row number selects the statement; every amount and name below comes from it or its
    	// sub-statements.
    	KyuhuMeisai meisai = meisais.get(rowNo);
    	
    	try {
    		doc.resetHeader();
    		// Margins are set before `open()` so the first page uses 60 left and right, 40 top and
    		// 10 bottom.
    		doc.setMargins(60, 60, 40, 10);
    		
    		doc.open();
    		
    		Paragraph para = new Paragraph("施設利用料請求書", font(20));
    		para.setAlignment(Paragraph.ALIGN_CENTER);
    		doc.add(para);
    		
    		// The issue date comes from a shared Calendar. `Calendar.MONTH` is zero-based, so
    		// January (0) prints as 1.
    		Calendar now = PrintDialog.hakkouDate;
    		int nyear = now.get(Calendar.YEAR);
    		int nmonth = now.get(Calendar.MONTH) + 1;
    		int ndate = now.get(Calendar.DATE);
    		
    		para = new Paragraph(
    				Main.getGengou(nyear, nmonth) + " " +
    				Main.getNen(nyear, nmonth) + " 年 " +
    				nmonth + " 月 " +
    				ndate + " 日", font(12));
    		para.setSpacingBefore(7f);
    		para.setAlignment(Paragraph.ALIGN_RIGHT);
    		doc.add(para);
    		
    		
    		// The billing period uses the inherited year and month, not the issue date.
    		para = new Paragraph(Main.getGengou(year, month) + " " + Main.getNen(year, month) + " 年 " + Integer.toString(month) + " 月分", font(16));
    		
    		doc.add(para);
    		    		
    		
    		int serviceSyuruiCode = meisai.user.serviceSyuruiCode;
    		
    		// For service codes 61, 63 and 64, or code 24 with `tanki` equal to 1, the bill is
    		// addressed to the parent, with the child's name in brackets; otherwise it is
    		// addressed to the user.
    		if(meisai.user.serviceSyuruiCode == 61
    				|| meisai.user.serviceSyuruiCode == 63
    				|| meisai.user.serviceSyuruiCode == 64 ||
    				(serviceSyuruiCode == 24 && meisai.user.tanki == 1)){
    			para = new Paragraph();
    			para.add(new Phrase(meisai.user.parentName + "　様" , new Font(Printer.heikaku, 16f, Font.UNDERLINE)));
    			para.add(new Phrase("　（児童氏名：" + meisai.user.name + "）", new Font(Printer.heikaku, 14f, Font.NORMAL)));
    			para.setSpacingBefore(10f);
    		}else{
    			para = new Paragraph(meisai.user.name + "　様" , new Font(Printer.heikaku, 16f, Font.UNDERLINE));
    			para.setSpacingBefore(7f);
    		}
    		
    		doc.add(para);
    		
    		
    		// The relative widths 20,10,10,1,10,10,10 sum to 71, so the first column takes about
    		// 28% of the width. The 1-wide fourth column holds borderless blank cells that split
    		// the benefit group from the snack group.
    		Table table = new Table(7);
    		table.setOffset(20);
    		table.setWidth(100);
    		float table_width[] = {20, 10, 10, 1, 10,10, 10};
    		table.setWidths(table_width);
    		table.setBorderWidth(0f);
    		table.setPadding(2f);
    		table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    		
	    	float top = 2f;	
	    	float topB = 12f;
	    	// Each header row must total seven columns: three benefit columns, the spacer and
	    	// three snack columns.
	    	table.addCell(this.getCell("通所支援給付費", 12, top, topB, 1, 3, 1.5f, 1.5f, 1.5f, 0.5f));
	    	table.addCell(this.getCell("　", 12, top, topB, 1, 1, 0f, 0f, 0f, 0f));
	    	table.addCell(this.getCell("実費負担分（おやつ代）", 12, top, topB, 1, 3, 1.5f, 1.5f, 1.5f, 0.5f));
	    	
	    	table.addCell(this.getCell("利用日数", 12, top, topB, 1, 1, 0.5f, 1.5f, 0.5f, 0.5f));
	    	table.addCell(this.getCell("上限月額", 12, top, topB, 1, 1, 0.5f, 0.5f, 0.5f, 0.5f));
	    	table.addCell(this.getCell("利用者\n負担額①", 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, 0.5f));
	    	
	    	table.addCell(this.getCell("　", 12, top, topB, 1, 1, 0f, 0f, 0f, 0f));
	    	table.addCell(this.getCell("単価", 12, top, topB, 1, 1, 0.5f, 1.5f, 0.5f, 0.5f));
	    	table.addCell(this.getCell("回数", 12, top, topB, 1, 1, 0.5f, 0.5f, 0.5f, 0.5f));
	    	table.addCell(this.getCell("実費負担額②", 10, 2f, 10, 1, 1, 0.5f, 0.5f, 1.5f, 0.5f));

	    	
	    	// In the single-service case the days cell shows one count, for example "12 日".
	    	String nissuu = Integer.toString(meisai.hontaiRiyouNissuu) + " 日";
	    	
	    	// A positive `serviceSyuruiCode1` requires the statement to be a `KyuhuMeisaiMulti`,
	    	// or the cast throws. Each sub-statement with a positive `souHiyou` adds a line like
	    	// "<short name> 12日".
	    	if(meisai.user.serviceSyuruiCode1 > 0){
	    		
	    		KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) (meisai);
	    		
	    		// Sub-statements 0 and 1 are always read. If the first one has no cost, the text
	    		// is reset to empty before the second is appended.
	    		meisai = meisaiMulti.meisais.get(0);
	    		
	    		if(meisai.souHiyou > 0){
	    			
	    		nissuu = ServiceCode.getShortName(meisai.serviceSyuruiCode);
		    	nissuu = nissuu + " " + Integer.toString(meisai.hontaiRiyouNissuu);
		    	nissuu = nissuu + "日\n";
	    		}else{
	    			nissuu = "";
	    		}

	    		meisai = meisaiMulti.meisais.get(1);
	    		if(meisai.souHiyou > 0){
		    	nissuu = nissuu + ServiceCode.getShortName(meisai.serviceSyuruiCode);
		    	nissuu = nissuu + " " + Integer.toString(meisai.hontaiRiyouNissuu);
			    nissuu = nissuu + "日\n";
	    		}
	    		
	    		// This check reads `serviceSyuruiCode2` from the user of sub-statement 1, and only
	    		// then is index 2 read.
	    		if(meisai.user.serviceSyuruiCode2 > 0){

	    		meisai = meisaiMulti.meisais.get(2);
	    		
	    		if(meisai.souHiyou > 0){
			    	nissuu = nissuu + ServiceCode.getShortName(meisai.serviceSyuruiCode);
			    	nissuu = nissuu + " " + Integer.toString(meisai.hontaiRiyouNissuu);
				    nissuu = nissuu + "日\n";
		    		}
	    		}
	    		// Restores the combined statement so the cap, burden, snack and office values
	    		// below come from it, not from a sub-statement.
	    		meisai = meisaiMulti;
	    		
	    	}
	    	
	    	table.addCell(this.getCell(nissuu, 12, top, topB, 1, 1, 0.5f, 1.5f, 0.5f, 1.5f));
	    	// `%,d` adds grouping separators, so 4600 prints as "4,600". A new Formatter is
	    	// created for each value because `format` appends to the previous output.
	    	Formatter formatter = new Formatter();
	    	formatter.format("%,d",meisai.riyousyaJougen);
	    	Cell cell = this.getCell(formatter.toString() + " 円", 12, top, topB, 1, 1, 0.5f, 0.5f, 0.5f, 1.5f);
	    	table.addCell(cell);
	    	

	    	formatter = new Formatter();
	    	formatter.format("%,d",meisai.riyousyaHutan);
	    	cell = this.getCell(formatter.toString() + " 円", 12, top, topB, 1, 1, 0.5f, 0.5f, 1.5f, 1.5f);
	    	
	    	table.addCell(cell);

	    	table.addCell(this.getCell("　", 12, top, topB, 1, 1, 0f, 0f, 0f, 0f));
	    	formatter = new Formatter();
	    	formatter.format("%,d",meisai.office.oyatuTanka);
	    	cell = this.getCell(formatter.toString() + " 円", 12, top, topB, 1, 1, 0.5f, 1.5f, 0.5f, 1.5f);
	    	table.addCell(cell);
	    	String oyatuCount = Integer.toString(meisai.oyatuCount) + " 回";
	    	table.addCell(this.getCell(oyatuCount, 12, top, topB, 1, 1, 0.5f, 0.5f, 0.5f, 1.5f));
	    	formatter = new Formatter();
	    	formatter.format("%,d",meisai.oyatuDai);
	    	cell = this.getCell(formatter.toString() + " 円", 12, top, topB, 1, 1, 0.5f, 0.5f, 1.5f, 1.5f);
	    	table.addCell(cell);
	    	
	    	
	    	doc.add(table);
	    	
	    	
	    	formatter = new Formatter();
	    	// The total is burden ① plus snack charge ②, for example 4,600 + 1,500 = 6,100.
	    	formatter.format("%,d", meisai.riyousyaHutan + meisai.oyatuDai);
	    	para = new Paragraph("請求金額合計①＋②　　" + formatter.toString() + "　円", new Font(Printer.heikaku, 16f, Font.UNDERLINE));
	    	para.setAlignment(Paragraph.ALIGN_RIGHT);
	    	para.setSpacingBefore(6f);
	    	
	    	doc.add(para);
	    	
	    	
	    	// This office block is built once and added to both the invoice and the receipt.
	    	Table juusyoTable = new Table(1);
	    	juusyoTable.setOffset(23f);
	    	juusyoTable.setWidth(100);
	    	juusyoTable.setBorderWidth(0f);
	    	juusyoTable.setPadding(0f);
	    	
	    	cell = this.getCell(meisai.office.name, 14, 0f, 14f, 1, 1, 0f, 0f, 0f, 0f);
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	juusyoTable.addCell(cell);
	    	
	    	cell = this.getCell("\n" + 
	    			meisai.office.simei + "\n" + 
	    			meisai.office.juusyo + "\n" + 
	    			meisai.office.tel + "\n", 11, 0f, 13f, 1, 1, 0f, 0f, 0f, 0f);
	    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    	juusyoTable.addCell(cell);
	    	
	    	
	    	doc.add(juusyoTable);
	    	
	    	//点線を入れる境目
	    	float w = 595f;
	    	// With 595 by 842 points (an A4 page), y = 421 is the vertical middle. The dash
	    	// pattern is 1 point on and 1 point off.
	    	float h = 0f;
	    	float px = 0f;
	    	float py = 421f;
	    	// Direct content is drawn at absolute coordinates, outside the flow of paragraphs, so
	    	// the line stays at mid-page whatever text is above it.
	    	PdfContentByte cb = pdfwriter.getDirectContent();
	    	cb.setLineDash(1f, 1f);
	    	line(cb, px, py, w, h);
	    	
	    	/**************** 下半分の利用料領収書 *********************/
	    	
	    	para = new Paragraph("施設利用料領収書", font(20));
    		para.setAlignment(Paragraph.ALIGN_CENTER);
    		// The 80-point gap moves the receipt title below the divider. This only works while
    		// the invoice content stays above mid-page.
    		para.setSpacingBefore(80f);
    		doc.add(para);
    		
    		// Only the era is printed; year, month and day are left as blanks for handwriting.
    		// With `ryousyuuHidukeNasi` set, even the era is dropped.
    		para = new Paragraph(Main.getGengou(nyear, nmonth) + " 　　 年 　　 月 　 　 日", font(12));
    		if(Main.ryousyuuHidukeNasi){
    			para = new Paragraph("　 　", font(12));
    		}
    		para.setSpacingBefore(30f);
    		para.setAlignment(Paragraph.ALIGN_RIGHT);
    		doc.add(para);

    		
    		
    		// The addressee rule is repeated here, except that the user branch gets no extra
    		// spacing.
    		if(meisai.user.serviceSyuruiCode == 61
    				|| meisai.user.serviceSyuruiCode == 63
    				|| meisai.user.serviceSyuruiCode == 64 ||
    				(serviceSyuruiCode == 24 && meisai.user.tanki == 1)){
    			para = new Paragraph();
    			para.add(new Phrase(meisai.user.parentName + "　様" , new Font(Printer.heikaku, 16f, Font.UNDERLINE)));
    			para.add(new Phrase("　（児童氏名：" + meisai.user.name + "）", new Font(Printer.heikaku, 14f, Font.NORMAL)));
    			para.setSpacingBefore(10f);
    		}else{
    			para = new Paragraph(meisai.user.name + "　様" , new Font(Printer.heikaku, 16f, Font.UNDERLINE));
    		}
    		
    		doc.add(para);
    		
    		
    		formatter = new Formatter();
	    	// The received amount is the same sum as the invoice total, so both halves always
	    	// agree.
	    	formatter.format("%,d", meisai.riyousyaHutan + meisai.oyatuDai);
    		para = new Paragraph("領収金額　　" + formatter.toString() + "　円", font(18));
    		para.setAlignment(Paragraph.ALIGN_CENTER);
    		para.setSpacingBefore(40f);
    		doc.add(para);
    		
    		para = new Paragraph(Main.getGengou(year, month) + " " + Main.getNen(year, month) + " 年 " + Integer.toString(month) + " 月分の施設利用料として受領しました。", font(12));
    		para.setAlignment(Paragraph.ALIGN_CENTER);
    		para.setSpacingBefore(30f);
    		doc.add(para);
    		
    		doc.add(juusyoTable);
	    	
	    	
	    	
	    	// Smaller margins are set after the content, so they apply only to pages that begin
	    	// later.
	    	doc.setMargins(30, 30, 30, 30);
    		
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		throw new RuntimeException(ex);
    	}
    	
    }
    

	
	
	
}
