/*
 * Writes one month's 同行援護サービス提供実績記録票 for a KyuhuMeisai into a com.lowagie (iText) Document. out()
 * sets the page header and opens the document, then adds four things in order: a title, an
 * identity table, the daily record table and a totals table. The daily table lives in the shared
 * field table so that appendDateYoubi and the two DoukouTime helpers can add cells to it. Each
 * written row adds 15 cells to match its 15 columns. Each day's DoukouTime pairs become one or two
 * rows, and entries without 算定 time are merged up to the next entry that has it; blank rows then
 * pad the table.
 */
package brisara;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Calendar;

public class PrintDoukouJisseki extends Printer {
	
	private Document doc;
	private PdfWriter pdfwriter;
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is only filler; a
	 * Monday gives 2, which maps to 月.
	 */
	private final String[] youbis = {"0", "日", "月", "火", "水", "木", "金", "土"};
	private KyuhuMeisai meisai;
	private User user;
	private Office office;
	/**
	 * Copied from meisai.calBox.main.kakuninin1 in out(). When true, the daily header's check
	 * column is left blank, blank cells use size 12 instead of 13, and the totals table gains a
	 * 利用者確認欄 cell.
	 */
	private boolean kakuninin1;
	/**
	 * The table the helper methods append to; out() reassigns it several times, so the helpers are
	 * only called while the daily record table is current.
	 */
	private Table table;
	/**
	 * The current day's list of DoukouTime pairs, set inside out()'s day loop before the helpers
	 * run; appendDoukouTimeStr2hMiman reads it by index.
	 */
	private ArrayList<DoukouTime[]> doukouTimeResults;
	
	public PrintDoukouJisseki(Document document, PdfWriter pdfwriter) {
		this.doc = document;
		this.pdfwriter = pdfwriter;
	}
	
	void out(KyuhuMeisai meisai) {
		// The fields are filled before anything is drawn because the helper methods read
		// kakuninin1 and table rather than taking them as arguments.
		this.meisai = meisai;
		this.user = meisai.user;
		this.office = meisai.office;
		this.kakuninin1 = meisai.calBox.main.kakuninin1;
		
		try {
			String yousiki = "（様式19）";
			String title = "同行援護サービス提供実績記録票";
			// The header is set before doc.open() so that it applies from the first page.
			HeaderFooter header = new HeaderFooter(new Phrase(yousiki, font10), false);
			header.setAlignment(HeaderFooter.ALIGN_RIGHT);
			header.setBorder(0);
			doc.setHeader(header);
			doc.open();
			Paragraph titlep = new Paragraph();
			// year and month come from the Printer superclass; Main converts them to an era name
			// and era year for the title.
			String gengouNen = Main.getGengou(year, month) + " " + Main.getNen(year, month) + " 年 ";
			titlep.add(new Phrase("　" + gengouNen + month + " 月分", font11));
			titlep.add(new Phrase("　　　　 " + title, font14));
			doc.add(titlep);
			
			Table table1 = new Table(25);
			table1.setWidth((float)100.0);
			// These are relative widths for 25 columns: a label column, ten 1.8-wide digit
			// columns, four wider columns (indices 11–14), then ten more 1.8-wide digit columns.
			float[] table1_width = new float[25];
			table1_width[0] = (float)10.0;
			table1_width[11] = (float)18.0;
			table1_width[12] = (float)18.0;
			table1_width[13] = (float)10.0;
			table1_width[14] = (float)8.0;
			for (int i = 0; i < 10; i++) {
				table1_width[1 + i] = (float)1.8;
				table1_width[15 + i] = (float)1.8;
			}
			table1.setWidths(table1_width);
			table1.setBorderWidth(1.5f);
			table1.setPadding(2f);
			table1.setOffset(7);
			table1.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table1.addCell(getCell("受給者証\n番　　号", 9, 2, 10, 2, 1));
			for (int i = 0; i < 10; i++) {
				// Each pass prints one decimal digit, most significant first. For no = 1234567890,
				// i = 0 divides by 10^9 and gives 1, and i = 9 divides by 1 and gives 0. Shorter
				// numbers are printed with leading zeros.
				table1.addCell(getCell(Integer.toString((int)(meisai.user.no/((int)Math.pow(10,9-i))%10L)),9,0f,9f,2,1));
			}
			table1.addCell(getCell("支給決定障害者氏名", 9, 0, 9, 2, 1));
			table1.addCell(getCell(meisai.user.name, 10, 0, 10, 2, 1));
			
			table1.addCell(getCell("事業所番号", 9, 0, 9, 1, 2));
			for (int i = 0; i < 10; i++) {
				table1.addCell(getCell(Integer.toString((int)(meisai.office.no/((int)Math.pow(10,9-i))%10L)),9));
			}
			table1.addCell(getCell("事業者及び\nその事業所", 9, 2, 10, 2, 1));
			// Names of 15 or more characters drop from size 9 to size 8.
			if (meisai.office.name.length() < 15) {
				table1.addCell(getCell(meisai.office.name, 9, 1, 9, 2,11));
			} else {
				table1.addCell(getCell(meisai.office.name, 8, 1, 8, 2,11));
			}
			table1.addCell(getCell("契約支給量", 9));
			String sikyuuryou = "同行援護 ";
			sikyuuryou += DoukouTime.getSanteiStr(user.keiyakuRyou);
			sikyuuryou += "時間／月";
			table1.addCell(getCell(sikyuuryou, 9, 0, 9, 1,12));

			doc.add(table1);


			// The daily record table; its bottom border is almost zero because a spacer table and
			// the totals table follow directly below.
			table = new Table(15);
			float[] table_width = {5f, 5f, 5f, 15f, 10f, 10f, 10f, 10f, 10f, 10f, 5f, 10f, 10f, 10f, 40f};
			table.setWidth((float)100.0);
			table.setWidths(table_width);
			table.setBorderWidthTop(1.5f);
			table.setBorderWidthLeft(1.5f);
			table.setBorderWidthRight(1.5f);
			table.setBorderWidthBottom(0.001f);
			table.setPadding(2f);
			table.setOffset(5);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			
			// The first header row has twelve cells whose spans add up to 15 columns; the 同行援護計画
			// group spans three columns and サービス提供時間 spans two.
			table.addCell(getCell("日\n付", 9, 4, 12, 2, 1, 0f,0f,0.25f,1.2f));
			table.addCell(getCell("曜\n日", 9, 4, 12, 2, 1, 0f,0.25f,0.25f,1.2f));

			table.addCell(getCell("", 9, 4, 12, 2, 1, 0f,0.25f,0.5f,1.2f));
			table.addCell(getCell("サービス\n内容", 9, 4, 12, 2, 1, 0f,0.5f,0.5f,1.2f));

			table.addCell(getCell("同行援護計画", 7, 0, 7, 1, 3, 0f,0.5f,0.5f,0.25f));
			table.addCell(getCell("サービス提供時間", 7, 0, 7, 1, 2, 0f,0.5f,0.5f,0.25f));
			table.addCell(getCell("算定\n時間", 9, 4, 12, 2, 1, 0f,0.5f,0.5f,1.2f));
			table.addCell(getCell("派\n遣\n人\n数", 7, 0, 7, 2, 1, 0f,0.5f,0.25f,1.2f));
			table.addCell(getCell("初回\n加算", 9, 4, 12, 2, 1, 0f,0.25f,0.25f,1.2f));
			table.addCell(getCell("緊急時\n対応\n加算", 8, 1f,9f, 2, 1, 0f,0.25f,0.5f,1.2f));

			String kakuninin = "利用者\n確認欄";
			if (kakuninin1) {
				kakuninin = "";
			}
			table.addCell(getCell(kakuninin, 9, 4, 12, 2, 1, 0f,0.5f,0.5f,1.2f));
			
			table.addCell(getCell("備考", 9, 2, 9, 2, 1, 0f,0.5f,0f,1.2f));

			// The second header row supplies the five sub-headings under those two spanned groups.
			table.addCell(getCell("開始\n時間", 7, 2, 9, 1, 1, 0.25f,0.5f,0.25f,1.2f));
			table.addCell(getCell("終了\n時間", 7, 2, 9, 1, 1, 0.25f,0.25f,0.25f,1.2f));
			table.addCell(getCell("計画\n時間数", 7, 2, 9, 1, 1, 0.25f,0.25f,0.5f,1.2f));

			table.addCell(getCell("開始\n時間", 7, 2, 9, 1, 1, 0.25f,0.5f,0.25f,1.2f));
			table.addCell(getCell("終了\n時間", 7, 2, 9, 1, 1, 0.25f,0.25f,0.5f,1.2f));
			
			Calendar tmpCal = Calendar.getInstance();
			// clear() drops the current time so that only the year, month and the day set in the
			// loop matter; MONTH is zero-based, hence month-1.
			tmpCal.clear();
			tmpCal.set(Calendar.YEAR, year);
			tmpCal.set(Calendar.MONTH, month-1);

			// Counts written rows minus one. The padding loop then adds blank rows until 31 rows
			// exist: 5 data rows leave ii = 4 and add 26 blanks.
			int ii = -1;
			int date, i, j;
			String youbi;
			DoukouTime doukouTime0;
			DoukouTime doukouTime1;
			for (int idx = 0; idx < meisai.doukouTimeResultsArray.length; idx++) {
				// Array index 0 is the 1st of the month, so the weekday is looked up even for days
				// that are then skipped.
				date = idx + 1;
				tmpCal.set(Calendar.DATE,date);
				youbi = youbis[tmpCal.get(Calendar.DAY_OF_WEEK)];
				
				doukouTimeResults = meisai.doukouTimeResultsArray[idx];
				if (doukouTimeResults == null || doukouTimeResults.isEmpty()) {
					continue;
				}
				
				for (j = 0; j < doukouTimeResults.size(); j++) {
					DoukouTime[] doukouTimePair = doukouTimeResults.get(j);
					doukouTime0 = doukouTimePair[0];
					doukouTime1 = doukouTimePair[1];
					ii++;
					
					appendDateYoubi(date, youbi);
					// The third column shows ① only when the pair also has a second entry, which
					// is then printed on its own row marked ②.
					table.addCell(getCell(doukouTime1 == null ? "" : "①", 9, 0, 9, 0.25f, 0.25f, 0.5f, 0.25f));
					// An entry with 算定 time gets a row of its own; otherwise
					// appendDoukouTimeStr2hMiman merges it with following entries and returns the
					// index where the merge closed.
					if (doukouTime0.santei > 0) {
						appendDoukouTimeStr2hIjou(doukouTime0);
						if (doukouTime1 != null) {
							appendDateYoubi(date, youbi);
							table.addCell(getCell("②", 9, 0, 9, 0.25f, 0.25f, 0.5f, 0.25f));
							appendDoukouTimeStr2hIjou(doukouTime1);
							ii++;
						}
					} else {
						// i keeps the start index so that the second pair member is merged from
						// the same position. When a second member exists, j ends up at the index
						// returned by that second merge.
						i = j;
						j = appendDoukouTimeStr2hMiman(i, 0);
						if (doukouTime1 != null) {
							appendDateYoubi(date, youbi);
							table.addCell(getCell("②", 9, 0, 9, 0.25f, 0.25f, 0.5f, 0.25f));
							j = appendDoukouTimeStr2hMiman(i, 1);
							ii++;
						}
					}
				}
			}
			
			// Each blank row adds 15 cells whose borders follow the column groups of the data
			// rows.
			for (; ii < 30; ii++) {
				int size = 13;
				if (kakuninin1) {
					size = 12;
				}
				table.addCell(getCell("　", size, 0.0f,size, 0.25f,0.0f,0.25f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.25f,0.25f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.25f,0.5f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0.5f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0.25f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.25f,0.25f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.25f,0.5f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0.25f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.25f,0.5f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0.5f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0.25f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.25f,0.25f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.25f,0.5f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0.5f,0.25f));
				table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0,0.25f));
			}
			doc.add(table);
			
			// A one-cell spacer table with only side borders joins the daily table to the totals
			// table.
			table = new Table(1);
			table.setWidth((float)100.0);
			table.setBorderWidthTop(0);
			table.setBorderWidthLeft(1f);
			table.setBorderWidthRight(1f);
			table.setBorderWidthBottom(0);
			table.setPadding(0);
			table.setOffset(0);
			table.addCell(getCell("　", 3, 0, 3));
			doc.add(table);
			
			
			table = new Table(15);
			// Same widths as the daily table except that the last two columns are swapped (40 then
			// 10).
			table_width = new float[]{5f, 5f, 5f, 15f, 10f, 10f, 10f, 10f, 10f, 10f, 5f, 10f, 10f, 40f, 10f};
			table.setWidth((float)100.0);
			table.setWidths(table_width);
			table.setBorderWidthTop(1.5f);
			table.setBorderWidthLeft(1.5f);
			table.setBorderWidthRight(1.5f);
			table.setBorderWidthBottom(1.5f);
			table.setPadding(1f);
			table.setOffset(0);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
			
			

			// The first header row lays out the 合計 label, the 計画時間数計 and 算定時間数計 headers, the
			// spanned 内訳 header, and filler cells.
			table.addCell(getCell("合計", 9, 4, 14, 3, 6, 0.0f,0.0f,0.5f,0f));

			table.addCell(getCell("計画\n時間数計", 6, 1, 7, 2, 1, 0.0f,0.5f,0.5f,0.5f));
			table.addCell(getCell("内訳(適用単価別)", 6, 1, 7, 1, 2, 0.0f,0.5f,0.5f,0.25f));

			table.addCell(getCell("算定\n時間数計", 6, 1, 7, 2, 1, 0.0f,0.5f,0.5f,0.5f));

			table.addCell(getCell(" ", 5, 0, 7, 3, 1, 0.0f,0.5f,0.5f,0.25f));
			table.addCell(getCell(" ", 5, 0, 7, 2, 2, 0.0f,0.5f,0.5f,0.25f));
			// With kakuninin1, two cells form a confirmation box; otherwise a single blank cell
			// takes that space.
			if (kakuninin1) {
				table.addCell(getCell("利用者確認欄", 9, 7, 20, 3, 1, 0.0f,0.5f,0.25f,0f));
				table.addCell(getCell(" ", 9, 7, 20, 3, 1, 0.0f,0.25f,0f,0f));
			} else {
				table.addCell(getCell(" ", 9, 1, 9, 3, 2, 0.0f,0.5f,0.0f,0f));
			}
			// Sub-headings under 内訳, matching the 100% and 90% sums printed below them.
			table.addCell(getCell("100%", 6, 1, 7, 0.25f,0.5f,0.25f,0.5f));
			table.addCell(getCell("90%", 6, 1, 7, 0.25f,0.25f,0.5f,0.5f));
			
			// The four totals come precomputed on meisai and are only formatted here by
			// DoukouTime.getSanteiStr.
			table.addCell(getCell(DoukouTime.getSanteiStr(meisai.doukouKeikakuSum), 8, 4, 14, 0.5f,0.5f,0.5f,0f));
			table.addCell(getCell(DoukouTime.getSanteiStr(meisai.doukouSantei100Sum), 8, 4, 14, 0.5f,0.5f,0.25f,0f));
			table.addCell(getCell(DoukouTime.getSanteiStr(meisai.doukouSantei90Sum), 8, 4, 14, 0.5f,0.25f,0.5f,0f));
			table.addCell(getCell(DoukouTime.getSanteiStr(meisai.doukouSanteiSum), 8, 4, 14, 0.5f,0.5f,0.5f,0f));
			
			// Counts for 初回 and 緊急時 are printed with a 回 suffix.
			table.addCell(getCell(Integer.toString(meisai.syokai15Count) + " 回", 8, 4, 14, 0.5f,0.5f,0.25f,0f));
			table.addCell(getCell(Integer.toString(meisai.kinkyuu15Count) + " 回", 8, 4, 14, 0.5f,0.25f,0.5f,0f));
			
			doc.add(table);

		} catch (Exception ex) {
			// The exception is logged and then rethrown unchecked, so the caller sees the failure
			// and nothing is swallowed.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
	
	private void appendDateYoubi(int date, String youbi) throws Exception {
		// Adds the first two cells of a row, the day number and the weekday.
		table.addCell(getCell(Integer.toString(date), 9,0,9, 0.25f,0f,0.25f,0.25f));
		table.addCell(getCell(youbi, 9,0,9, 0.25f,0.25f,0.25f,0.25f));
	}
	
	private void appendDoukouTimeStr2hIjou(DoukouTime doukouTime) throws Exception {
		// Adds the remaining 12 cells of a row from a single entry, following the two date cells
		// and the marker cell.
		table.addCell(getCell(doukouTime.getSikakuStr("\n"), 7,1,8, 0.25f,0.5f,0.5f,0.25f));
		table.addCell(getCell(doukouTime.getKsStr(), 9, 0, 9, 0.25f,0.5f,0.25f,0.25f));
		table.addCell(getCell(doukouTime.getKeStr(), 9, 0, 9, 0.25f,0.25f,0.25f,0.25f));
		table.addCell(getCell(doukouTime.getKeikakuStr(), 9, 0, 9, 0.25f,0.25f,0.5f,0.25f));
		table.addCell(getCell(doukouTime.getJsStr(), 9, 0, 9, 0.25f,0.5f,0.25f,0.25f));
		table.addCell(getCell(doukouTime.getJeStr(), 9, 0, 9, 0.25f,0.25f,0.5f,0.25f));
		table.addCell(getCell(doukouTime.getSanteiStr(), 9, 0, 9, 0.25f,0.5f,0.5f,0.25f));
		table.addCell(getCell(Integer.toString(doukouTime.ninzuu), 9, 0, 9, 0.25f,0.5f,0.25f,0.25f));
		// 初回 and 緊急時 show 1 when their counter is positive and stay empty otherwise.
		table.addCell(getCell((doukouTime.syokai > 0) ? "1" : "", 9, 0, 9, 0.25f,0.25f,0.25f,0.25f));
		table.addCell(getCell((doukouTime.kinkyuu > 0) ? "1" : "", 9, 0, 9, 0.25f,0.25f,0.5f,0.25f));
		
		// The check column stays blank; its size follows kakuninin1 like the padding rows.
		int size = 13;
		if (kakuninin1) {
			size = 12;
		}
		table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0.5f,0.25f));
		size = 7;
		String bikou = doukouTime.bikou;
		if (doukouTime.kakutan > 0) {
			// The text is appended directly after any existing bikou, with no separator.
			bikou += "喀痰吸引等支援体制加算";
		}
		table.addCell(getCell(bikou, size, 0, size, 0.25f,0.5f,0f,0.25f));

	}
	
	// Merges consecutive entries into one row until an entry with santei > 0; gaps between them go into bikou
	private int appendDoukouTimeStr2hMiman(int startJ, int pairIdx) throws Exception {
		String sikakuStr = "";
		String ksStr = "";
		String jsStr = "";
		String ninzuu = "";
		String syokai = "";
		String kinkyuu = "";
		DoukouTime aDoukouTime;
		String bikou = "";
		boolean kakutan = false;
		
		// The loop scans forward from startJ using only member pairIdx of each pair.
		int j = startJ;
		for (; j < doukouTimeResults.size(); j++) {
			DoukouTime[] doukouTimePair = doukouTimeResults.get(j);
			aDoukouTime = doukouTimePair[pairIdx];
			
			// Only entries whose start time is before their end time carry times. The first such
			// entry, seen while bikou is still empty, supplies the row's start columns; later ones
			// add their start time to the gap text.
			if (aDoukouTime.jsCal.compareTo(aDoukouTime.jeCal) < 0) {
				if (bikou.length() > 0) {
					bikou += aDoukouTime.getJsStr();
				} else {
					sikakuStr = aDoukouTime.getSikakuStr("\n");
					ksStr = aDoukouTime.getKsStr();
					jsStr = aDoukouTime.getJsStr();
					ninzuu = Integer.toString(aDoukouTime.ninzuu);
					syokai = (aDoukouTime.syokai > 0) ? "1" : "";
					kinkyuu = (aDoukouTime.kinkyuu > 0) ? "1" : "";
				}
			}
			
			// The first entry with 算定 time closes the row. Its end, plan and 算定 values fill the
			// row's remaining columns, while the start columns come from the earlier entry.
			if (aDoukouTime.santei > 0) {
				if (bikou.length() > 0) {
					// For example, an entry A followed by a timed entry B with 算定 time yields 空き時間
					// + A's end + から + B's start.
					bikou = "空き時間" + bikou;
				}
				if (kakutan || aDoukouTime.kakutan > 0) {
					bikou += " 喀痰吸引等支援体制加算";
				}
				
				table.addCell(getCell(sikakuStr, 7,1,8, 0.25f,0.5f,0.5f,0.25f));
				table.addCell(getCell(ksStr, 9, 0, 9, 0.25f,0.5f,0.25f,0.25f));
				table.addCell(getCell(aDoukouTime.getKeStr(), 9, 0, 9, 0.25f,0.25f,0.25f,0.25f));
				table.addCell(getCell(aDoukouTime.getKeikakuStr(), 9, 0, 9, 0.25f,0.25f,0.5f,0.25f));
				table.addCell(getCell(jsStr, 9, 0, 9, 0.25f,0.5f,0.25f,0.25f));
				table.addCell(getCell(aDoukouTime.getJeStr(), 9, 0, 9, 0.25f,0.25f,0.5f,0.25f));
				table.addCell(getCell(aDoukouTime.getSanteiStr(), 9, 0, 9, 0.25f,0.5f,0.5f,0.25f));
				table.addCell(getCell(ninzuu, 9, 0, 9, 0.25f,0.5f,0.25f,0.25f));
				table.addCell(getCell(syokai, 9, 0, 9, 0.25f,0.25f,0.25f,0.25f));
				table.addCell(getCell(kinkyuu, 9, 0, 9, 0.25f,0.25f,0.5f,0.25f));
				int size = 13;
				if (kakuninin1) {
					size = 12;
				}
				table.addCell(getCell("　", size, 0, size, 0.25f,0.5f,0.5f,0.25f));
				size = 7;
				table.addCell(getCell(bikou, size, 0, size, 0.25f,0.5f,0f,0.25f));
				// The caller continues its own loop from this index, so the merged entries are not
				// printed again.
				return j;
			}
			
			if (aDoukouTime.jsCal.compareTo(aDoukouTime.jeCal) < 0) {
				// 空き時間は次の区間に時刻があるときだけ（時刻の無い区間は算定時間だけを持つ）
				DoukouTime next = j + 1 < doukouTimeResults.size() ? doukouTimeResults.get(j + 1)[pairIdx] : aDoukouTime;
				boolean aki = next.jsCal.compareTo(next.jeCal) < 0;
				if (aki && bikou.length() > 0) {
					bikou += "/";
				}
				if (aDoukouTime.kakutan > 0) {
					kakutan = true;
				}
				if (aki)
					bikou += aDoukouTime.getJeStr() + "から";
			}
		}
		
		// Reached only if no entry from startJ onward has 算定 time; no cells are added and the list
		// size is returned, which ends the caller's loop for that day.
		return j;
	}

}
