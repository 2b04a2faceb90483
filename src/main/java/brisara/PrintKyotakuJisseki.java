/*
 * Lays out one month's group-home service delivery record as a PDF page with iText tables, for the
 * user and office in the given KyuhuMeisai. out() sets a right-aligned form header, opens the
 * document, then adds in order a title line with era year and month, an identification table, a
 * day-by-day detail table padded with blank rows, a thin spacer and a totals table. It relies on
 * year, month, the fonts and getCell from Printer. The header must be set before doc.open() so
 * that it also appears on the first page.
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

public class PrintKyotakuJisseki extends Printer{
	private Document doc;
    private PdfWriter pdfwriter;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot 0 is
	 * never read.
	 */
	private final String[] youbi = {"0", "日" ,"月", "火", "水", "木", "金", "土"};

	public PrintKyotakuJisseki (Document aDoc, PdfWriter aPdfwriter) {
        doc = aDoc;
        pdfwriter = aPdfwriter;
	}
	void out(KyuhuMeisai meisai) {
		User user = meisai.user;
		Office office = meisai.office;
		// When set, this flag blanks the confirmation column heading, shrinks the row font from 13
		// to 12 and gives the totals row a labelled confirmation cell plus a blank one instead of
		// a single blank cell.
		boolean kakuninin1 = meisai.calBox.main.kakuninin1;

	  try {
		String yousiki = "（様式18-2）";
		String title = "共同生活援助サービス提供実績記録票";
	    HeaderFooter header = new HeaderFooter(new Phrase(yousiki, font10), false);
	    header.setAlignment(Element.ALIGN_RIGHT);
	    header.setBorder(Rectangle.NO_BORDER);
	    doc.setHeader(header);
	    doc.open();

	    Paragraph titlep = new Paragraph();
	    String gengouNen=Main.getGengou(year, month)+" "+ Main.getNen(year, month) +" 年 ";
	    titlep.add(new Phrase("　" + gengouNen + month + " 月分", font11));
	    titlep.add(new Phrase("　　　　 " + title, font14));
	    doc.add(titlep);

	    // The widths give a wide first column, ten narrow digit columns, three wider label and
	    // name columns, one more label column and ten more narrow digit columns, so each number
	    // prints one digit per box.
	    Table table1 = new Table(25);
	    table1.setWidth(100);
	    float[] table1_width = new float[25];
	    table1_width[0]=10; table1_width[11]=18;table1_width[12]=18;table1_width[13]=10;table1_width[14]=8;
	    for (int i=0; i<10; i++){
	    	table1_width[1+i]=1.8f;
	    	table1_width[15+i]=1.8f;
	    }
	    table1.setWidths(table1_width);
	    table1.setBorderWidth(1.5f); table1.setPadding(2.0f); table1.setOffset(7);
	    table1.getDefaultCell().setHorizontalAlignment(Cell.ALIGN_CENTER);//まんなか
	    table1.addCell(getCell("受給者証\n番　　号",  9, 2,10,  2, 1));
	    for(int i=0; i<10; i++) {
	    	// Dividing by 10^(9-i) and taking the remainder by 10 yields the i-th of ten digits,
	    	// left to right, with leading zeros; for no = 1234567, i = 0 gives "0" and i = 9 gives
	    	// "7".
	    	table1.addCell(getCell(Integer.toString((int)(meisai.user.no/((int)Math.pow(10, 9-i)) % 10)),  9, 0, 9,  2, 1));
	    }
	    table1.addCell(getCell("支給決定障害者氏名",  9, 0, 9,  2, 1));
        table1.addCell(getCell(meisai.user.name,  10, 0, 10,  2, 1));
	    table1.addCell(getCell("事業所番号",  9, 0, 9,  1,2));
	    for(int i=0; i<10; i++) {
	    	table1.addCell(getCell(Integer.toString((int)(meisai.office.no/((int)Math.pow(10, 9-i)) % 10)),  9));
	    }
        table1.addCell(getCell("事業者及び\nその事業所",  9, 2,10,  2, 1));
        // Names of 15 characters or more drop from size 9 to size 8 to fit the same cell.
        if (meisai.office.name.length() < 15 ) {
            table1.addCell(getCell(meisai.office.name,  9, 1,9,  2, 11));
        }else {
            table1.addCell(getCell(meisai.office.name,  8, 1,8,  2, 11));
        }
        table1.addCell(getCell("",  9));
        table1.addCell(getCell("",  9, 0, 9,  1, 12));
	    doc.add(table1);

		Table table2 = new Table(11);
	    // The eleven columns are date, weekday, plan start, plan end, plan hours, actual start,
	    // actual end, counted hours, number of users, confirmation and remarks.
	    float[] table2_width = {5.0f, 5.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 10.0f, 10.0f, 30.0f};
	    table2.setWidth(100);
	    table2.setWidths(table2_width);
	    table2.setBorderWidthTop(1.5f); table2.setBorderWidthLeft(1.5f); table2.setBorderWidthRight(1.5f);table2.setBorderWidthBottom(0.001f);
	    table2.setPadding(2.0f);
	    table2.setOffset(5);
	    table2.getDefaultCell().setHorizontalAlignment(Cell.ALIGN_CENTER);//まんなか
	    table2.getDefaultCell().setVerticalAlignment(Cell.ALIGN_MIDDLE); // 上下まんなか
	    table2.addCell(getCell("日\n付",  9, 4,12,  2, 1, 0, 0 , 0.25f, 1.2f));
	    table2.addCell(getCell("曜\n日",  9, 4,12,  2, 1, 0, 0.25f , 1.2f, 1.2f));
	    table2.addCell(getCell("外部サービス利用型\n共同生活援助計画",  7, 1,9,  1, 3, 0, 0.25f , 0.5f, 0.25f));
	    table2.addCell(getCell("サービス提供時間",  9, 1,11,  1, 2, 0, 0.5f , 0.25f, 0.25f));
	    table2.addCell(getCell("算定\n時間数",  9, 4,12,  2, 1, 0, 0.25f , 0.5f, 1.2f));
	    table2.addCell(getCell("利用\n人数",  9, 4,12,  2, 1, 0, 0.5f , 0.5f, 1.2f));
	    String kakuninin = "利用者\n確認欄";
	    if (kakuninin1){
	    	kakuninin = "";
	    }
	    table2.addCell(getCell(kakuninin,  9, 4,12,  2, 1, 0, 0.5f , 0.5f, 1.2f));
	    table2.addCell(getCell("備考",  9, 0,9,  2, 1, 0, 0.5f , 0f, 1.2f));

	    // The second heading row fills only the five sub-columns under the two spanning headings;
	    // the other headings already cover both rows.
	    table2.addCell(getCell("開始時間",  7, 1,7,  1, 1, 0.25f, 0.25f , 0.25f, 1.2f));
	    table2.addCell(getCell("終了時間",  7, 1,7,  1, 1, 0.25f, 0.25f , 0.25f, 1.2f));
	    table2.addCell(getCell("計画\n時間数",  7, 2,9,  1, 1, 0.25f, 0.25f , 0.5f, 1.2f));
	    table2.addCell(getCell("開始時間",  7, 1,7,  1, 1, 0.25f, 0.5f, 0.25f, 1.2f));
	    table2.addCell(getCell("終了時間",  7, 1,7,  1, 1, 0.25f, 0.25f , 0.25f, 1.2f));

		// ii counts the rows written, starting at -1 so that it equals the last row's index; the
		// padding loop below uses it to reach 23 rows in all.
		int ii=-1;
		Calendar tmpCal = Calendar.getInstance();
		// Clearing first removes the current time of day, and MONTH takes month-1 because Calendar
		// months start at 0; index idx of kyotakuTimes is taken as day idx+1.
		tmpCal.clear();  // 時分秒などクリア
		tmpCal.set(Calendar.YEAR, year);tmpCal.set(Calendar.MONTH, month-1);
		for(int idx=0; idx<meisai.calRowItem.kyotakuTimes.length; idx++) {
			int date = idx+1;
		    tmpCal.set(Calendar.DATE, date);
		    int dayOfWeek = tmpCal.get(Calendar.DAY_OF_WEEK);
		    ArrayList<KyotakuTime> kyotakuTimes = meisai.calRowItem.kyotakuTimes[idx];
		    // Days with no entries produce no row at all, so only days with service appear in the
		    // table.
		    if(kyotakuTimes == null || kyotakuTimes.isEmpty()) continue;
			for(int j=0; j<kyotakuTimes.size();  j++) {
				KyotakuTime kyotakuTime = kyotakuTimes.get(j);

			    ii++;
			    // A day with several entries repeats its date and weekday on every one of its
			    // rows.
			    table2.addCell(getCell(Integer.toString(date), 9, 0, 9,  0.25f, 0,0.25f ,0.25f));
			    Cell cell =  getCell(youbi[dayOfWeek], 9, 0, 9,  1, 1, 0.25f, 0.25f , 1.2f, 0.25f);
			    table2.addCell(cell);

				int hour, min;
			    hour = kyotakuTime.sCal.get(Calendar.HOUR_OF_DAY);
			    min = kyotakuTime.sCal.get(Calendar.MINUTE);
			    // Formats as zero-padded hours and minutes, so 9:05 prints as "09:05".
			    Formatter formatter = new Formatter();
			    formatter.format("%02d:%02d", hour, min);
			    table2.addCell(getCell(formatter.toString(),  9, 0, 9,  0.25f, 0.25f, 0.25f, 0.25f));

			    hour = kyotakuTime.eCal.get(Calendar.HOUR_OF_DAY);
			    min = kyotakuTime.eCal.get(Calendar.MINUTE);
			    formatter = new Formatter();
			    formatter.format("%02d:%02d", hour, min);
			    table2.addCell(getCell(formatter.toString(),  9, 0, 9,  0.25f, 0.25f, 0.25f, 0.25f));
				// A zero count prints as an empty cell rather than "0.0"; 1.5 prints as "1.5".
				if (kyotakuTime.santei == 0.0) {
				    table2.addCell(getCell("",  9, 0, 9,  0.25f, 0.25f, 0.5f, 0.25f));
				}else{
				    table2.addCell(getCell(Float.toString(kyotakuTime.santei),  9, 0, 9,  0.25f, 0.25f, 0.5f, 0.25f));
				}

			    // The actual-time columns are filled from the same start and end as the plan
			    // columns, and the counted hours below from the same santei.
			    hour = kyotakuTime.sCal.get(Calendar.HOUR_OF_DAY);
			    min = kyotakuTime.sCal.get(Calendar.MINUTE);
			    formatter = new Formatter();
			    formatter.format("%02d:%02d", hour, min);
			    table2.addCell(getCell(formatter.toString(),  9, 0, 9,  0.25f, 0.5f, 0.25f, 0.25f));

			    hour = kyotakuTime.eCal.get(Calendar.HOUR_OF_DAY);
			    min = kyotakuTime.eCal.get(Calendar.MINUTE);
			    formatter = new Formatter();
			    formatter.format("%02d:%02d", hour, min);
			    table2.addCell(getCell(formatter.toString(),  9, 0, 9,  0.25f, 0.25f, 0.25f, 0.25f));

				if (kyotakuTime.santei == 0.0) {
				    table2.addCell(getCell("",  9, 0, 9,  0.25f, 0.25f, 0.5f, 0.25f));
				}else{
				    table2.addCell(getCell(Float.toString(kyotakuTime.santei),  9, 0, 9,  0.25f, 0.25f, 0.5f, 0.25f));
				}
				table2.addCell(getCell(Integer.toString(kyotakuTime.ninzuu),  9, 0, 9,  0.25f, 0.5f, 0.5f, 0.25f));
				int size = 13;
				if (kakuninin1){
					size = 12;
				}
			    // The confirmation cell is left blank for hand marking, at the same font size as
			    // the heading choice above.
			    cell = getCell("　",  size, 0, size,  1, 1, 0.25f, 0.5f, 0.5f, 0.25f);
			    table2.addCell(cell);
				String bikou = "";
				size = 9;
			    table2.addCell(getCell(bikou,  size, 0, size,  1, 1, 0.25f, 0.5f, 0f, 0.25f));

			} // for j
		} // for idx
		// 空行で残りの行を埋める
		while (ii<22) {
			ii++;
			int size = 13;
			if (kakuninin1){
				size = 12;
			}
		    // The blank rows use the same font size and border widths as the data rows so the grid
		    // lines stay even.
		    table2.addCell(getCell("　",  size, 0, size,  0.25f, 0, 0.25f ,0.25f));
		    Cell cell =  getCell("　", size, 0, size,  1, 1, 0.25f, 0.25f , 1.2f, 0.25f);
		    table2.addCell(cell);
		    table2.addCell(getCell("　",  size, 0, size,  0.25f, 0.25f, 0.25f, 0.25f));
		    table2.addCell(getCell("　",  size, 0, size,  0.25f, 0.25f, 0.25f, 0.25f));
		    table2.addCell(getCell("　",  size, 0, size,  0.25f, 0.25f, 0.5f, 0.25f));
		    table2.addCell(getCell("　",  size, 0, size,  0.25f, 0.5f, 0.25f, 0.25f));
		    table2.addCell(getCell("　",  size, 0, size,  0.25f, 0.25f, 0.25f, 0.25f));
		    table2.addCell(getCell("　",  size, 0, size,  0.25f, 0.25f, 0.5f, 0.25f));
		    table2.addCell(getCell("　",  size, 0, size,  0.25f, 0.5f, 0.5f, 0.25f));
			cell = getCell("　",  size, 0, size,  1, 1, 0.25f, 0.5f, 0.5f, 0.25f);
		    table2.addCell(cell);
			String bikou = "";
			size = 9;
		    table2.addCell(getCell(bikou,  size, 0, size,  1, 1, 0.25f, 0.5f, 0f, 0.25f));
		}
	    doc.add(table2);

		// This one-column table with a size-3 space draws a small gap. It carries only the side
		// borders, which keeps the outer frame unbroken between the detail table and the totals
		// table.
		Table table = new Table(1);
	    table.setWidth(100); table.setBorderWidthTop(0f); table.setBorderWidthLeft(1.5f); table.setBorderWidthRight(1.5f);table.setBorderWidthBottom(0f);
	    table.setPadding(0f); table.setOffset(0);
	    table.addCell(getCell("　", 3, 0,3));
	    doc.add(table);

	    table = new Table(11);
	    // The last two widths are swapped compared with the detail table, which gives the totals
	    // row a wide cell before a narrow one for the confirmation layout.
	    float[] table_width = {5.0f, 5.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 10.0f, 30.0f, 10.0f};
	    table.setWidth(100);
	    table.setWidths(table_width);
	    table.setBorderWidthTop(0f); table.setBorderWidthLeft(1.5f); table.setBorderWidthRight(1.5f);table.setBorderWidthBottom(1.5f);
	    table.setPadding(1.0f);
	    table.setOffset(0);
	    table.getDefaultCell().setHorizontalAlignment(Cell.ALIGN_CENTER);//まんなか
	    table.getDefaultCell().setVerticalAlignment(Cell.ALIGN_MIDDLE); // 上下まんなか
	    table.addCell(getCell("合計",  9, 4,14,  1, 4, 0.25f, 0 , 0.25f, 0.25f));
	    // The monthly sum is printed twice, under the plan hours column and again under the
	    // counted hours column.
	    table.addCell(getCell(Float.toString(meisai.kyotakuSanteiSum),  9, 1,9,  0.25f, 0.25f, 0.5f, 0.25f));
	    table.addCell(getCell("",  9, 0,9,  0.25f, 0.25f, 0.25f , 0.25f));
	    table.addCell(getCell("",  9, 0,9,  0.25f, 0.25f, 0.25f, 0.25f));
	    table.addCell(getCell(Float.toString(meisai.kyotakuSanteiSum),  9, 1,9,  0.25f, 0.25f, 0.5f, 0.25f));
    	table.addCell(getCell("",  9, 0,9,  0.25f, 0.5f, 0.5f, 0.25f));
	    if(kakuninin1){
	    	table.addCell(getCell("利用者確認欄",  9, 7,20,  0.25f, 0.5f, 0.25f, 0.25f));
	    	table.addCell(getCell(" ",  9, 7,20,  0.25f, 0.25f, 0.25f, 0.25f));
	    }else{
	    	table.addCell(getCell(" ",  9, 1,9,  1, 2, 0.25f, 0.5f, 0.25f, 0.25f));
	    }
	    doc.add(table);

	  } catch (Exception ex) {
	    ex.printStackTrace();
	    throw new RuntimeException(ex);
	  }
	}

}
