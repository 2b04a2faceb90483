/*
 * Renders one month's service record form as a PDF. out() writes a header table of recipient and
 * office data, then a 20-column record table with one or more rows per day, blank padding rows and
 * a totals table. appendTimePairs12 writes each day's rows by adding the date cells and passing
 * each time slot to appendStr12. appendStr12 walks the day's time entries and may call
 * appendDoukouStr12, which closes the current row and opens a continuation row whenever the doukou
 * state changes. All helpers append to the shared this.table field in strict left-to-right cell
 * order, and ii counts the rows written so the padding loop knows when to stop.
 */
package brisara;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class PrintJuudoJisseki extends Printer {

	private Document doc;
	private PdfWriter pdfwriter;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so the lookup
	 * never reaches the entry at index 0.
	 */
	private final String[] youbis = { "0", "日", "月", "火", "水", "木", "金", "土"};

	private KyuhuMeisai meisai;
	private User user;
	private Office office;
	private boolean kakuninin1;//利用者確認欄の設定

	/**
	 * Record table that the append helpers write into. Cells are added in order, so a row is
	 * complete only once 20 cells have been added after the previous row.
	 */
	private Table table;
	/**
	 * Rows written to the record table, starting at -1. out() adds blank rows until it reaches 25,
	 * so a month with no entries gets 26 blank rows and the body never has fewer than 26 rows.
	 */
	private int ii = -1;

	public PrintJuudoJisseki(Document document, PdfWriter pw) {
		doc = document;
		pdfwriter = pw;
	}

	/**
	 * Draws the whole form for one KyuhuMeisai. Any exception is printed and rethrown as a
	 * RuntimeException, so callers need not handle the checked PDF exceptions.
	 */
	void out(KyuhuMeisai meisai) {
		this.meisai = meisai;
		user = this.meisai.user;
		office = this.meisai.office;
		kakuninin1 = this.meisai.calBox.main.kakuninin1;
		try {
			float[] resize;
			String w;
			final String label = "（様式3-1）";
			final String title = "重度訪問介護サービス提供実績記録票";
			HeaderFooter header = new HeaderFooter(new Phrase(label, font10), false);
			header.setAlignment(Element.ALIGN_RIGHT);
			header.setBorder(Rectangle.NO_BORDER);
			// The header is set before doc.open() so that it appears from the first page on.
			doc.setHeader(header);
			doc.open();

			//ヘッダー出力
			Paragraph stitle = new Paragraph();
			String wg = Main.getGengou(year,month) + " " + Main.getNen(year,month) + " 年 ";

			stitle.add(new Phrase("　" + wg + month + " 月分", font11));
			stitle.add(new Phrase("　　　　 " + title, font14));
			doc.add(stitle);

			// This local table shadows the this.table field; the helpers write only to the field,
			// which is created later for the record table. Columns: 0 label, 1–10 recipient
			// digits, 11–12 name label and name, 13–14 office labels, 15–24 office digits.
			Table table = new Table(25);
			table.setWidth(100f);
			resize = new float[25];
			resize[ 0] = 10;
			resize[11] = 18;
			resize[12] = 18;
			resize[13] = 10;
			resize[14] = 8;
			for (int i = 0; i < 10; i++) resize[ 1 + i] = 1.8f;
			for (int i = 0; i < 10; i++) resize[15 + i] = 1.8f;
			table.setWidths(resize);
			table.setBorderWidth(1.5f);// 枠の太さ
			table.setPadding(2f);// 内側余白
			table.setOffset(7f);// 枠外余白
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

			table.addCell(getCell("受給者証\n番　　号", 9, 2f, 10.0f, 2, 1));
			// Writes the number as ten digit cells, most significant first. For i from 0 to 9 each
			// cell is (no / 10^(9-i)) % 10, so no = 12345 gives 0,0,0,0,0,1,2,3,4,5.
			for (int i = 0; i < 10; i++) table.addCell(getCell(Integer.toString((int)((meisai.user.no / (int)Math.pow(10.0, 9 - i)) % 10)), 9, 0f, 9.0f, 2, 1));

			table.addCell(getCell("支給決定障害者氏名", 9, 0f, 9.0f, 2, 1));
			table.addCell(getCell(meisai.user.name, 10, 0f, 10.0f, 2, 1));
			// Spans columns 13 and 14. Together with the ten office digits in columns 15–24 this
			// completes the first row of 25 columns.
			table.addCell(getCell("事業所番号", 9, 0f, 9.0f, 1, 2));
			for (int i = 0; i < 10; i++) table.addCell(getCell(Integer.toString((int)((meisai.office.no / (int)Math.pow(10.0, 9 - i)) % 10)), 9));

			// Columns 0–12 are still covered by the two-row cells above, so this cell starts at
			// column 13. This label and the office name cover columns 13–24 for two rows, leaving
			// only columns 0–12 free in the third row.
			table.addCell(getCell("事業者及び\nその事業所", 9, 2f, 10.0f, 2, 1));
			// Names of 15 or more characters drop to font size 8 so they fit the 11-column cell.
			if (meisai.office.name.length() < 15) {
				table.addCell(getCell(meisai.office.name, 9, 1f, 9f, 2, 11));
			} else {
				table.addCell(getCell(meisai.office.name, 8, 1f, 8f, 2, 11));
			}
			table.addCell(getCell("契約支給量", 9));
			String str = "";
			String str2;
			// Keys are sorted in descending order, so 123000, 122000 and 121000 come before
			// 120901. As a result the 加算移動介護 part, which begins with a line break, always comes
			// last on its own line.
			Object[] keylist = user.keiyakuDataMap.keySet().toArray();
			java.util.Arrays.sort(keylist, Collections.reverseOrder());
			for (Object keyo : keylist) {
				str2 = "";
				String s = (String)keyo;
				int k = -1;
				if (s.equals("120901")) k = 3;
				else if (s.equals("121000")) k = 0;
				else if (s.equals("122000")) k = 1;
				else if (s.equals("123000")) k = 2;
				// Keys other than the four listed reach default, where continue moves on to the
				// next key, so they add nothing to the text.
				switch (k) {
				case 3: str2 = "\n加算移動介護 "; break;
				case 0: str2 = "重度障害者等包括支援対象者決定 "; break;
				case 1: str2 = "障害支援区分６該当者決定 "; break;
				case 2: str2 = "その他決定 "; break;
				default: continue;
				}
				str += str2;
				// Each matched key appends its amount as formatted by getSanteiStr, followed by
				// 時間／月.
				w = Kyotaku11Time.getSanteiStr(user.keiyakuDataMap.get(keyo).ryou);
				str += w + "時間／月 ";
			}
			// Spans 12 columns so that, with the 契約支給量 label, it fills columns 0–12 of the third
			// row.
			table.addCell(getCell("重度訪問介護 " + str, 9, 0f, 9.0f, 1, 12));
			doc.add(table);
			// Record table whose 20 widths match the columns written by the helpers. Its bottom
			// border is set close to zero, leaving the lower edge of the frame to the tables added
			// after it.
			this.table = new Table(20);
			resize = new float[]{
				5f,  5f,  5f, 15f,
				12f, 12f,
				8f,  8f, 12f, 12f,  8f,  8f,  5f,  5f,
				8f,  9f,  9f,  9f, 10f,
				32f
			};
			this.table.setWidth(100f);
			this.table.setWidths(resize);
			this.table.setBorderWidthTop(1.5f);
			this.table.setBorderWidthLeft(1.5f);
			this.table.setBorderWidthRight(1.5f);
			this.table.setBorderWidthBottom(0.001f);
			this.table.setPadding(2f);
			this.table.setOffset(5f);
			this.table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			this.table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

			// 1行目
			this.table.addCell(getCell("日\n付"               ,  9, 4.0f, 12.0f, 2,  1, 0.00f, 0.00f, 0.25f, 1.2f));
			this.table.addCell(getCell("曜\n日"               ,  9, 4.0f, 12.0f, 2,  1, 0.00f, 0.25f, 0.25f, 1.2f));
			this.table.addCell(getCell(""                    ,  9, 4.0f, 12.0f, 2,  1, 0.00f, 0.25f, 0.50f, 1.2f));
			this.table.addCell(getCell("サービス\n提供の状況"  ,  7, 4.0f, 12.0f, 2,  1, 0.00f, 0.50f, 0.50f, 1.2f));
			this.table.addCell(getCell("重度訪問介護計画"       ,  7, 0.0f,  7.0f, 1,  4, 0.00f, 0.50f, 0.50f, 0.25f));
			this.table.addCell(getCell("サービス提供時間"       ,  7, 0.0f,  7.0f, 1,  2, 0.00f, 0.50f, 0.50f, 0.25f));
			this.table.addCell(getCell("算定時間数"            ,  7, 0.0f,  7.0f, 1,  2, 0.00f, 0.50f, 0.50f, 0.25f));
			this.table.addCell(getCell("派\n遣\n人\n数"         ,  7, 0.0f,  7.0f, 2,  1, 0.00f, 0.50f, 0.50f, 1.2f));
			this.table.addCell(getCell("同\n行\n支\n援"         ,  7, 0.0f,  7.0f, 2,  1, 0.00f, 0.50f, 0.25f, 1.2f));
			this.table.addCell(getCell("初\n回\n加\n算"         ,  7, 0.0f,  7.0f, 2,  1, 0.00f, 0.25f, 0.25f, 1.2f));
			this.table.addCell(getCell("緊急時\n対応\n加算"     ,  6, 2.0f,  9.0f, 2,  1, 0.00f, 0.25f, 0.25f, 1.2f));
			this.table.addCell(getCell("行動障害支援連携\n加算", 6, 2.0f,  9.0f, 2,  1, 0.00f, 0.25f, 0.25f, 1.2f));
			this.table.addCell(getCell("移動介護緊急時支援加算", 6, 2.0f,  9.0f, 2,  1, 0.00f, 0.25f, 0.50f, 1.2f));

			// When kakuninin1 is true this column label stays blank, and the totals table shows
			// 利用者確認欄 cells instead.
			String bikouStr = "利用者\n確認欄";
			if (kakuninin1 == true) bikouStr = "";
			this.table.addCell(getCell(bikouStr,  7, 4.0f, 12.0f, 2,  1, 0.00f,  0.50f, 0.50f, 1.2f));
			this.table.addCell(getCell("備考", 9,  2.0f,   9.0f, 2,  1, 0.00f,  0.50f, 0.00f, 1.2f));

			// 2行目
			this.table.addCell(getCell("開始\n時間", 7,  2.0f,   9.0f, 1,  1, 0.25f, 0.50f, 0.25f, 1.2f));
			this.table.addCell(getCell("終了\n時間", 7,  2.0f,   9.0f, 1,  1, 0.25f, 0.25f, 0.25f, 1.2f));
			this.table.addCell(getCell("時間", 7,  2.0f,   9.0f, 1,  1, 0.25f, 0.25f, 0.25f, 1.2f));
			this.table.addCell(getCell("移動", 7,  2.0f,   9.0f, 1,  1, 0.25f, 0.25f, 0.50f, 1.2f));
			this.table.addCell(getCell("開始\n時間", 7,  2.0f,   9.0f, 1,  1, 0.25f, 0.50f, 0.25f, 1.2f));
			this.table.addCell(getCell("終了\n時間", 7,  2.0f,   9.0f, 1,  1, 0.25f, 0.25f, 0.50f, 1.2f));
			this.table.addCell(getCell("時間", 7,  2.0f,   9.0f, 1,  1, 0.25f, 0.50f, 0.25f, 1.2f));
			this.table.addCell(getCell("移動", 7,  2.0f,   9.0f, 1,  1, 0.25f, 0.25f, 0.50f, 1.2f));

			// Holds one list per day of the month, with index 0 being day 1. Days with a null or
			// empty list get no row.
			ArrayList<Kyotaku11Time[]>[] timePairsDays = meisai.juudoTimePairsDays;
			Calendar c = Calendar.getInstance();
			// clear() removes the current time fields. MONTH is set to month - 1 because Calendar
			// months start at 0.
			c.clear();
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, month - 1);
			for (int i = 0; i < timePairsDays.length; i++) {
				int day = i + 1;
				c.set(Calendar.DAY_OF_MONTH, day);
				String youbi = youbis[c.get(Calendar.DAY_OF_WEEK)];
				ArrayList<Kyotaku11Time[]> list = timePairsDays[i];
				if (list == null || list.isEmpty()) continue;
				appendTimePairs12(list, day, youbi);
			}
			int fontSize;
			// Adds blank 20-cell rows until ii reaches 25. The font size, 12 or 13 depending on
			// kakuninin1, is the same size the data rows use for their confirmation cell.
			while (true) {
				if (ii >= 25) break;
				fontSize = 13;
				if (kakuninin1 == true) fontSize = 12;
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.00f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.50f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.50f, 0.50f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.50f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.50f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.50f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.50f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.50f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.50f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.50f, 0.50f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.50f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.25f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.25f, 0.50f, 0.25f));
				this.table.addCell(getCell("　", fontSize, 0f, fontSize, 0.25f, 0.50f, 0.00f, 0.25f));
				ii++;
			}
			doc.add(this.table);

			// A one-column table with a size-3 blank cell and only side borders, placed between
			// the record and totals tables as a thin band.
			this.table = new Table(1);
			this.table.setWidth(100f);
			this.table.setBorderWidthTop(0f);
			this.table.setBorderWidthLeft(1f);
			this.table.setBorderWidthRight(1f);
			this.table.setBorderWidthBottom(0f);
			this.table.setPadding(0f);
			this.table.setOffset(0f);
			this.table.addCell(getCell("　", 3, 0f, 3.0f));
			doc.add(this.table);

			this.table = new Table(20);
			// Same widths as the record table except that the last two are swapped (32 then 10),
			// so in the kakuninin1 case the 利用者確認欄 label sits in the wider column 18.
			resize = new float[]{
				5f,  5f,  5f, 15f,
				12f, 12f,
				8f,  8f, 12f, 12f,  8f,  8f,  5f,  5f,
				8f,  9f,  9f,  9f, 32f,
				10f
			};
			this.table.setWidth(100f);
			this.table.setWidths(resize);
			this.table.setBorderWidthTop(1.5f);
			this.table.setBorderWidthLeft(1.5f);
			this.table.setBorderWidthRight(1.5f);
			this.table.setBorderWidthBottom(1.5f);
			this.table.setPadding(1f);
			this.table.setOffset(0f);
			this.table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			this.table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

			float lh = 8f;
			fontSize = 7;
			// The label spans columns 0–5, which puts idouKeikakuSum in column 7 and idouSanteiSum
			// in column 11, under the two 移動 columns of the record table.
			this.table.addCell(getCell("移動介護分", 8, 4f, 14.0f, 1, 6, 0.00f, 0.00f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			w = Kyotaku11Time.getSanteiStr(meisai.idouKeikakuSum);
			this.table.addCell(getCell(w, fontSize,  1f, lh,  0.00f, 0.25f, 0.50f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.50f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			w = Kyotaku11Time.getSanteiStr(meisai.idouSanteiSum);
			this.table.addCell(getCell(w, fontSize,  1f, lh,  0.00f, 0.25f, 0.50f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.50f, 0.50f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.50f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.50f, 0.25f));
			// With kakuninin1 two cells fill columns 18 and 19; otherwise one blank cell spans
			// both, so the row has 20 columns either way.
			if (kakuninin1) {
				this.table.addCell(getCell("利用者確認欄", 9,  7f, 20f, 0.0f, 0.5f, 0.25f, 0.00f));
				this.table.addCell(getCell(" "    , 9,  7f, 20f, 0.0f, 0.25f, 0.00f, 0.00f));
			} else {
				this.table.addCell(getCell(" "    , 9,  1f, 9f, 1, 2, 0.00f, 0.50f, 0.00f, 0.00f));
			}

			// In this row juudoKeikakuSum goes to column 6 and juudoSanteiSum to column 10, the
			// two 時間 columns. The four counts fill columns 14–17 under the 加算 headers.
			this.table.addCell(getCell("合計", 8, 4f, 14.0f, 1, 6, 0.00f, 0.00f, 0.25f, 0.25f));
			w = Kyotaku11Time.getSanteiStr(meisai.juudoKeikakuSum);
			this.table.addCell(getCell(w, fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.50f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.50f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			w = Kyotaku11Time.getSanteiStr(meisai.juudoSanteiSum);
			this.table.addCell(getCell(w, fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.25f, 0.50f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.50f, 0.50f, 0.25f));
			this.table.addCell(getCell("", fontSize,  1f, lh,  0.00f, 0.50f, 0.25f, 0.25f));
			this.table.addCell(getCell(Integer.toString(meisai.syokai12Count) + " 回", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell(Integer.toString(meisai.kinkyuu12Count) + " 回", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell(Integer.toString(meisai.renkei12Count) + " 回", fontSize,  1f, lh,  0.00f, 0.25f, 0.25f, 0.25f));
			this.table.addCell(getCell(Integer.toString(meisai.idokyuu12Count) + " 回", fontSize,  1f, lh,  0.00f, 0.25f, 0.50f, 0.25f));
			if (kakuninin1) {
				this.table.addCell(getCell("利用者確認欄", 9,  7f, 20f, 2, 1, 0.0f, 0.5f, 0.25f, 0.00f));
				this.table.addCell(getCell(" "    , 9,  7f, 20f, 2, 1, 0.0f, 0.25f, 0.00f, 0.00f));
			} else {
				this.table.addCell(getCell(" "    , 9,  1f, 9f, 2, 2, 0.00f, 0.50f, 0.00f, 0.00f));
			}

			doc.add(this.table);

		} catch(Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the first element of the list decides whether the day has a second slot. When its [1]
	 * is null the row gets a blank number cell and one slot; otherwise row ① covers slot 0 and row
	 * ② covers slot 1 with blank date and weekday cells. The joukyou text also comes from that
	 * element's slot 0 and is repeated on every row of the day.
	 */
	private void appendTimePairs12(ArrayList<Kyotaku11Time[]> list, int day, String youbi) throws Exception {
		Kyotaku11Time[] bb = list.get(0);
		Kyotaku11Time b1 = bb[0];
		Kyotaku11Time b2 = bb[1];
		String joukyouStr = b1.getJoukyouStr();

		appendDateYoubi(day, youbi);
		String s = (b2 == null) ? "" : "①";
		this.table.addCell(getCell(s, 9,     0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
		appendJoukyouStr(joukyouStr);
		appendStr12( list, 0, joukyouStr);
		// Counted after appendStr12 returns; appendStr12 itself adds one to ii for each
		// continuation row it opens.
		ii++;
		if (b2 == null) return;

		this.table.addCell(getCell(""  , 9,  0f, 9f, 0.25f, 0.00f, 0.25f, 0.25f));
		this.table.addCell(getCell(""  , 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
		s = "②";
		this.table.addCell(getCell(s, 9,     0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
		appendJoukyouStr(joukyouStr);
		appendStr12( list, 1, joukyouStr);
		ii++;
	}

	private void appendDateYoubi(int day, String youbi) throws Exception {
		String s;
		s = Integer.toString(day);
		this.table.addCell(getCell(s, 9,     0f, 9f, 0.25f, 0.00f, 0.25f, 0.25f));
		this.table.addCell(getCell(youbi, 9, 0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
	}

	/**
	 * Fills column 3 of the row being built.
	 */
	private void appendJoukyouStr(String joukyouStr) throws Exception {
		this.table.addCell(getCell(joukyouStr, 7, 0f, 7f, 0.25f, 0.50f, 0.50f, 0.25f));
	}

	/**
	 * Writes columns 4–19 for slot no, possibly as several rows. The first loop picks i1, the
	 * first entry whose interval is non-empty, using ksCal/keCal instead of jsCal/jeCal when
	 * isOnlyKeikaku() is true; if no entry qualifies, i1 stays 0. The second loop then scans from
	 * i1, sums the flags and collects gaps. It completes the row at the first entry whose
	 * juudoKeikaku0 is positive and returns right after.
	 */
	private void appendStr12(ArrayList<Kyotaku11Time[]> list, int no, String joukyouStr) throws Exception {
		int i1 = 0;
		int i2 = list.size() - 1;
		Calendar js, je;
		for (int i = i1; i <= i2; i++) {
			Kyotaku11Time j1 = list.get(i)[no];
			js = j1.jsCal;
			je = j1.jeCal;
			if (j1.isOnlyKeikaku()) {
				js = j1.ksCal;
				je = j1.keCal;
			}
			if (js.compareTo(je) < 0) {
				i1 = i;
				break;
			}
		}
		Kyotaku11Time hb1 = list.get(i1)[no];
		int no2 = 0;
		// no2 is the other slot of the same entry: 1 for slot 0 and 0 for slot 1. It is read only
		// when ninzuu is 1.
		if (no == 0) no2 = 1;

		String juudoKeikaku_ks = hb1.getKsStr();
		String juudoKeikaku_js = hb1.getJsStr();
		String juudoKeikaku_ke = hb1.getKeStr();
		String juudoKeikaku_je = hb1.getJeStr();
		int ninzuu = hb1.ninzuu;
		int doukou = hb1.doukou;
		int syokaiCount = 0;
		int kinkyuu1Count = 0;
		int renkeiCount = 0;
		int kinkyuu2Count = 0;
		String renkeiTuika = "";
		String renkeiTuika_wk = "";
		int kakutanFlag = 0;  // 喀痰吸引追加区分が1日の間にどこかであればsetする

		// Holds the doukou state of the previous non-empty entry. A change from that state makes
		// appendDoukouStr12 close the span built so far.
		int zenDoukou = doukou;
		String bikou;
		String juudoJisseki_js, juudoJisseki_je, juudoKeikaku, juudoSantei, idou;
		Kyotaku11Time timeTmp;
		{
			for (int i = i1; i <= i2; i++) {
				timeTmp = list.get(i)[no];
				js = timeTmp.jsCal;
				je = timeTmp.jeCal;
				juudoJisseki_js = timeTmp.getJsStr();
				juudoJisseki_je = timeTmp.getJeStr();
				// Entries with js/je times use santei and jSikaku; entries for which
				// isOnlyKeikaku() is true use keikaku and kSikaku instead.
				int juudoKeikaku0 = timeTmp.santei;
				int juudoSantei0  = timeTmp.jSikaku;
				if (timeTmp.isOnlyKeikaku()) {
					js = timeTmp.ksCal;
					je = timeTmp.keCal;
					juudoJisseki_js = timeTmp.getKsStr();
					juudoJisseki_je = timeTmp.getKeStr();
					juudoKeikaku0  = timeTmp.keikaku;
					juudoSantei0 = timeTmp.kSikaku;
				}

				if (js.compareTo(je) < 0) {
					// When ninzuu is 2, a change in the entry's own doukou closes the current span
					// under the old value. The next span then starts from this entry's ks and js
					// strings.
					if (ninzuu == 2) {
						doukou = timeTmp.doukou;
						if (zenDoukou != doukou) {
							appendDoukouStr12(juudoKeikaku_ks, juudoKeikaku_ke, juudoKeikaku_js, juudoKeikaku_je, 2, zenDoukou, joukyouStr);
							juudoKeikaku_ks = timeTmp.getKsStr();
							juudoKeikaku_js = timeTmp.getJsStr();
						}
					}

					Kyotaku11Time tmp2 = list.get(i)[no2];
					// When ninzuu is 1 and the other slot is present, the doukou state is derived
					// from the other slot's interval instead of being read from the entry.
					if (ninzuu == 1 && tmp2 != null) {
						Calendar js2 = tmp2.jsCal;
						Calendar je2 = tmp2.jeCal;
						int juudoSantei01 = tmp2.jSikaku;
						if (tmp2.isOnlyKeikaku()) {
							js2 = tmp2.ksCal;
							je2 = tmp2.keCal;
							juudoSantei01 = tmp2.kSikaku;
						}
						// When neither side has the value 1 the state is 0. A span that was marked
						// 1 until now is closed.
						if (juudoSantei0 != 1 && juudoSantei01 != 1) {
							doukou = 0;
							if (zenDoukou != doukou) {
								appendDoukouStr12(juudoKeikaku_ks, juudoKeikaku_ke, juudoKeikaku_js, juudoKeikaku_je, 1, zenDoukou, joukyouStr);
								juudoKeikaku_ks = timeTmp.getKsStr();
								juudoKeikaku_js = timeTmp.getJsStr();
							}
						} else {
							// When the other slot's interval is empty the state is 0. A span
							// marked 1 from an earlier entry is closed, which can only happen
							// after i1, since nothing precedes it.
							if (js2.compareTo(je2) == 0) {
								doukou = 0;
								if (i > i1 && zenDoukou == 1) {
									appendDoukouStr12(juudoKeikaku_ks, juudoKeikaku_ke, juudoKeikaku_js, juudoKeikaku_je, 1, zenDoukou, joukyouStr);
									juudoKeikaku_ks = timeTmp.getKsStr();
									juudoKeikaku_js = timeTmp.getJsStr();
								}
							} else {
								// This entry starts before the other slot: close any pending span
								// marked 1, then write an unmarked span ending at the other slot's
								// start and restart from there. Example: own 9:00–12:00 and other
								// 10:00–11:00 give an unmarked row ending at 10:00 and a marked
								// row ending at 11:00; the rest continues unmarked from 11:00.
								if (js.compareTo(js2) < 0) {
									if (i > i1 && zenDoukou == 1) {
										appendDoukouStr12(juudoKeikaku_ks, juudoKeikaku_ke, juudoKeikaku_js, juudoKeikaku_je, 1, zenDoukou, joukyouStr);
										juudoKeikaku_ks = timeTmp.getKsStr();
										juudoKeikaku_js = timeTmp.getJsStr();
									}
									appendDoukouStr12(juudoKeikaku_ks, tmp2.getKsStr(), juudoKeikaku_js, tmp2.getJsStr(), 1, 0, joukyouStr);
									juudoKeikaku_ks = tmp2.getKsStr();
									juudoKeikaku_js = tmp2.getJsStr();
								} else {
									if (i > i1 && zenDoukou == 0) {
										appendDoukouStr12(juudoKeikaku_ks, juudoKeikaku_ke, juudoKeikaku_js, juudoKeikaku_je, 1, zenDoukou, joukyouStr);
										juudoKeikaku_ks = timeTmp.getKsStr();
										juudoKeikaku_js = timeTmp.getJsStr();
									}
								}
								doukou = 1;
								// The other slot ends before this entry, so the overlap is closed,
								// marked 1, at the other slot's end, and the state falls back to
								// 0.
								if (je.compareTo(je2) > 0) {
									appendDoukouStr12(juudoKeikaku_ks, tmp2.getKeStr(), juudoKeikaku_js, tmp2.getJeStr(), 1, 1, joukyouStr);
									juudoKeikaku_ks = tmp2.getKeStr();
									juudoKeikaku_js = tmp2.getJeStr();
									doukou = 0;
								}
							}
						}
					}
					zenDoukou = doukou;
					// A gap text started at an earlier entry is finished here. If the previous
					// entry ends before this one starts, this start is appended, giving 空き時間 plus
					// end, ～ and start, and the result is added to renkeiTuika. The pending text
					// is cleared either way.
					if (renkeiTuika_wk.length() > 0) {
						Kyotaku11Time zen = list.get(i - 1)[no];
						Calendar zen_je = zen.jeCal;
						if (zen.isOnlyKeikaku()) zen_je = zen.keCal;
						if (zen_je.compareTo(js) < 0) {
							renkeiTuika_wk += juudoJisseki_js;
							renkeiTuika += renkeiTuika_wk;
						}
						renkeiTuika_wk = "";
					}

					// The end strings follow the latest non-empty entry, so a row that covers
					// several entries shows the first start and the last end.
					juudoKeikaku_ke = timeTmp.getKeStr();
					juudoKeikaku_je = timeTmp.getJeStr();
					syokaiCount += timeTmp.syokai;
					// kinkyuu is a bit set: bit 0x1 counts toward column 15 and bit 0x2 toward
					// column 17, so kinkyuu = 3 adds one to each.
					kinkyuu1Count += ((timeTmp.kinkyuu & 0x1) == 0x1) ? 1 : 0;
					renkeiCount += timeTmp.renkei;
					kinkyuu2Count += ((timeTmp.kinkyuu & 0x2) == 0x2) ? 1 : 0;
					if (timeTmp.kakutan > 0) kakutanFlag = 1;
				}
				if (juudoKeikaku0 > 0) {//算定時間あり
					// The row is closed with this entry's keikaku, santei and idou strings. Each
					// flag column shows 1 if its count was positive for any scanned entry, and the
					// bikou gains the 喀痰吸引 note and any gap text.
					bikou = timeTmp.bikou;
					if (kakutanFlag != 0) bikou = JissekiUtil.appendBikou(bikou, "喀痰吸引等支援体制加算");
					bikou = JissekiUtil.appendBikou(bikou, renkeiTuika);
					juudoKeikaku = timeTmp.getKeikakuStr();
					juudoSantei  = timeTmp.getSanteiStr();
					idou = timeTmp.getIdouStr();
					this.table.addCell(getCell(juudoKeikaku_ks, 9,   0f, 9f, 0.25f, 0.50f, 0.25f, 0.25f));
					this.table.addCell(getCell(juudoKeikaku_ke,9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
					this.table.addCell(getCell(juudoKeikaku,    9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
					this.table.addCell(getCell(idou,                 9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
					this.table.addCell(getCell(juudoKeikaku_js, 9,   0f, 9f, 0.25f, 0.50f, 0.25f, 0.25f));
					this.table.addCell(getCell(juudoKeikaku_je,  9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
					this.table.addCell(getCell(juudoSantei,    9,  0f, 9f, 0.25f, 0.50f, 0.25f, 0.25f));
					this.table.addCell(getCell(idou,                 9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
					this.table.addCell(getCell(Integer.toString(ninzuu), 9,  0f, 9f, 0.25f, 0.50f, 0.50f, 0.25f));
					this.table.addCell(getCell(((doukou > 0) ? "1" : ""), 9,  0f, 9f, 0.25f, 0.50f, 0.25f, 0.25f));
					this.table.addCell(getCell(((syokaiCount > 0) ? "1" : ""), 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
					this.table.addCell(getCell(((kinkyuu1Count > 0) ? "1" : ""), 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
					this.table.addCell(getCell(((renkeiCount > 0) ? "1" : ""), 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
					this.table.addCell(getCell(((kinkyuu2Count > 0) ? "1" : ""), 9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
					//利用者確認欄
					int fontSize = 13;
					if (kakuninin1 == true) fontSize = 12;
					this.table.addCell(getCell("　", fontSize,  0f, fontSize, 0.25f, 0.50f, 0.50f, 0.25f));
					int s = 7;
					this.table.addCell(getCell(bikou, s,  0f, s, 0.25f, 0.50f, 0.00f, 0.25f));

					return;
				}
				if (js.compareTo(je) < 0) { // 空きを見つける
					// When the next entry starts after this one ends, this end time and ～ go into
					// the pending text. The first gap overall is prefixed 空き時間 and later ones /,
					// and the start time is added once the next non-empty entry is reached.
					if (i + 1 <= i2) {
						Kyotaku11Time next = list.get(i + 1)[no];
						Calendar nextJs = next.jsCal;
						if (next.isOnlyKeikaku()) nextJs = next.ksCal;
						if (je.compareTo(nextJs) < 0) {
							if (renkeiTuika.length() == 0) renkeiTuika_wk += "空き時間";
							else renkeiTuika_wk += "/";
							renkeiTuika_wk +=  juudoJisseki_je + "～";
						}
					}
					if (timeTmp.kakutan > 0) kakutanFlag = 1;
				}
			}
		}
	}

	/**
	 * Closes the current row with a span that has times but no durations. Columns 4–19 get the
	 * ks/ke and js/je strings, ninzuu, 1 in the 同行 column when f > 0, and blank flag and bikou
	 * cells. It then opens the next row with blank date, weekday and number cells and the same
	 * joukyou text, and counts that row in ii; the caller must later add its remaining 16 cells.
	 */
	private void appendDoukouStr12(
			String juudoKeikaku_ks,
			String juudoKeikaku_ke,
			String juudoKeikaku_js,
			String juudoKeikaku_je,
			int ninzuu,
			int f,
			String joukyouStr) throws Exception {
		this.table.addCell(getCell(juudoKeikaku_ks, 9,   0f, 9f, 0.25f, 0.50f, 0.25f, 0.25f));
		this.table.addCell(getCell(juudoKeikaku_ke,  9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
		this.table.addCell(getCell("",                 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
		this.table.addCell(getCell("",                 9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
		this.table.addCell(getCell(juudoKeikaku_js,  9,   0f, 9f, 0.25f, 0.50f, 0.25f, 0.25f));
		this.table.addCell(getCell(juudoKeikaku_je,   9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
		this.table.addCell(getCell("",                 9,  0f, 9f, 0.25f, 0.50f, 0.25f, 0.25f));
		this.table.addCell(getCell("",                 9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
		this.table.addCell(getCell(Integer.toString(ninzuu), 9,  0f, 9f, 0.25f, 0.50f, 0.50f, 0.25f));
		this.table.addCell(getCell(((f > 0) ? "1" : ""), 9,  0f, 9f, 0.25f, 0.50f, 0.25f, 0.25f));
		this.table.addCell(getCell("",                 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
		this.table.addCell(getCell("",                 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
		this.table.addCell(getCell("",                 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
		this.table.addCell(getCell("",                 9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
		//利用者確認欄
		int fontSize = 13;
		if (kakuninin1 == true) fontSize = 12;
		this.table.addCell(getCell("　", fontSize,  0f, fontSize, 0.25f, 0.50f, 0.50f, 0.25f));
		int s = 7;
		this.table.addCell(getCell("", s,  0f, s, 0.25f, 0.50f, 0.00f, 0.25f));
		// Columns 0–2 of the continuation row; appendJoukyouStr then adds column 3.
		this.table.addCell(getCell("", 9,  0f, 9f, 0.25f, 0.00f, 0.25f, 0.25f));
		this.table.addCell(getCell("", 9,  0f, 9f, 0.25f, 0.25f, 0.25f, 0.25f));
		this.table.addCell(getCell("", 9,  0f, 9f, 0.25f, 0.25f, 0.50f, 0.25f));
		appendJoukyouStr(joukyouStr);
		ii++;
	}

}
