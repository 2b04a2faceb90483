/*
 * Builds one billing statement per call of out(index) into a shared PDF document: the title, issue
 * date, target month, addressee, a benefit table, an out-of-pocket table, the grand total and an
 * office footer. out drives the whole page and keeps the current entry, the table being filled,
 * two row counters and a border width in fields, so that addSyokuhiRow and addJippiRow can append
 * rows to that same table. The two helpers work only while out has set meisai and holds the
 * out-of-pocket table in table. The bottom value starts at 0.5 and is set to 1.5 just before the
 * row expected to end the table.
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

public class PrintRiyouryouSeikyuusyo extends Printer {
	
	private Document doc;
	private PdfWriter pdfwriter;
	
	/**
	 * Index into meisai.jippiList; unlike i, it also moves past entries whose hutangaku is 0, so
	 * the two counters differ once any entry is skipped.
	 */
	private int ii;
	private int i;
	/**
	 * Number of addJippiRow calls out makes, taken from getJippiNum.
	 */
	private int imax;
	/**
	 * Last getCell argument for every out-of-pocket row cell: 0.5 normally and 1.5 for the row
	 * expected to close the table. Once raised, it is never lowered within a statement.
	 */
	private float bottom;
	private KyuhuMeisai meisai;
	private Formatter formatter;
	private Table table;
	
	public PrintRiyouryouSeikyuusyo(Document d, PdfWriter p) {
		doc = d;
		pdfwriter = p;
	}
	
	/**
	 * Resets the per-entry fields first because the same object prints several indices, and values
	 * from the previous statement would otherwise carry over.
	 */
	void out(int index) {
		meisai = meisais.get(index);
		ii = 0;
		i = 0;
		imax = meisai.getJippiNum();
		bottom = 0.5f;
		
		// True only when there are no extra-cost entries and all four meal and snack charges are
		// 0; then the out-of-pocket table is skipped and the ① and ② markers are dropped from the
		// labels.
		boolean isMukekin =
			imax == 0 &&
			meisai.oyatuDai == 0 &&
			meisai.tyousyokuDai == 0 &&
			meisai.tyuusyokuDai == 0 &&
			meisai.yuusyokuDai == 0
		;
		
		try {
			doc.resetHeader();
			// Margins are set before open so they apply to the page for this statement; they are
			// changed to 30 on every side once the content is written.
			doc.setMargins(60, 60, 30, 10);
			
			doc.open();
			
			// タイトル文字の大きさ
			int daimoku = 20;
			// Officeデータの文字の大きさ
			int officeTextSize = 18;
			// 利用者氏名の文字の大きさ
			int linSaiMoku = 16;
			// 月表記の文字の大きさ
			int gengouGetuSize = 14;
			// 発行日付の文字の大きさ
			int hakkouDateSize = 12;

			// 利用者氏名の前のスペース
			int lineSpaceUserName = 15;
			// 利用者氏名の前のスペース
			int lineSpaceChildName = 15;
			
			// タイトル
			Paragraph title = new Paragraph("利用料請求書", font(daimoku));
			title.setAlignment(Element.ALIGN_CENTER);
			doc.add(title);
			
			// 発行日付
			Calendar hakkouDate = PrintDialog.hakkouDate;
			int hakkouYear = hakkouDate.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so adding 1 gives 1–12; for example, MONTH 0 becomes
			// 1.
			int hakkouMonth = hakkouDate.get(Calendar.MONTH) + 1;
			int hakkouDay = hakkouDate.get(Calendar.DATE);
			Paragraph hakkoubi;
			// When the issue-date flag is off, only the era is printed, with blank spaces where
			// the year, month and day would go.
			if (PrintDialog.isHakkouDate)
				hakkoubi = new Paragraph(Main.getGengou(hakkouYear, hakkouMonth) + " " + Main.getNen(hakkouYear, hakkouMonth) + " 年 " + hakkouMonth + " 月 " + hakkouDay + " 日", font(hakkouDateSize));
			else
				hakkoubi = new Paragraph(Main.getGengou(hakkouYear, hakkouMonth) + " 　　 年 　　 月 　 　 日", font(hakkouDateSize));
			hakkoubi.setSpacingBefore(15);
			hakkoubi.setAlignment(Element.ALIGN_RIGHT);
			doc.add(hakkoubi);
			
			// 対象月
			Paragraph taisyouTuki = new Paragraph(Main.getGengou(year, month) + " " + Main.getNen(year, month) + " 年 " + Integer.toString(month) + " 月分",
				font(gengouGetuSize)
			);
			doc.add(taisyouTuki);
			
			// 氏名
			Paragraph siName;
			// Service codes 61, 63 and 64, home-visit offices with jidou == 1, and code 24 with
			// tanki == 1 are addressed to the parent, with the child's name in parentheses; all
			// other cases use the user's own name.
			if (
				meisai.user.serviceSyuruiCode == 61 ||
				meisai.user.serviceSyuruiCode == 63 ||
				meisai.user.serviceSyuruiCode == 64 ||
				(meisai.office.isHoumon() && meisai.user.jidou == 1) ||
				(meisai.user.serviceSyuruiCode == 24 && meisai.user.tanki == 1)
			) {
				siName = new Paragraph();
				siName.add(new Phrase(meisai.user.parentName + "　様", new Font(heikaku, linSaiMoku, Font.UNDERLINE)));
				siName.add(new Phrase("　（児童氏名：" + meisai.user.name + "　様）", new Font(heikaku, gengouGetuSize, Font.NORMAL)));
				siName.setSpacingBefore(lineSpaceChildName);
			} else {
				siName= new Paragraph(meisai.user.name + "　様", new Font(heikaku, linSaiMoku, Font.UNDERLINE));
				siName.setSpacingBefore(lineSpaceUserName);
			}
			doc.add(siName);
			
			// 基本的な本体部分の項目
			table = new Table(3);
			table.setOffset(40);
			table.setWidth(100);
			float[] w0_1 = {20f, 10f, 10f};
			table.setWidths(w0_1);
			table.setBorderWidth(0);
			table.setPadding(2f);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
			
			table.addCell(getCell("給付費", 12, 2, 12, 1, 3, 1.5f, 1.5f, 1.5f, 0.5f));
			table.addCell(getCell("利用日数", 10, 2, 10, 1, 1, 0.5f, 1.5f, 0.5f, 0.5f));
			table.addCell(getCell("上限月額", 10, 2, 10, 1, 1, 0.5f, 0.5f, 0.5f, 0.5f));
			table.addCell(getCell("利用者負担額" + (isMukekin ? "" : "①"), 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, 0.5f));
			
			String serviceName = Integer.toString(meisai.hontaiRiyouNissuu) + " 日";
			// 複数サービスの場合下記で処理
			if (meisai.isHoumonMulti() || meisai.user.serviceSyuruiCode1 > 0) {
				// With multiple services, the day-count cell lists one line for each sub-entry
				// whose souHiyou is above 0, such as a short service name followed by "12日". This
				// branch needs meisai to be a KyuhuMeisaiMulti for the cast to succeed.
				serviceName = "";
				for (KyuhuMeisai m: ((KyuhuMeisaiMulti)meisai).meisais) {
					if (m.souHiyou > 0) {
						serviceName += ServiceCode.getShortName(m.serviceSyuruiCode);
						serviceName += " " + m.hontaiRiyouNissuu + "日\n";
					}
				}
			}
			table.addCell(getCell(serviceName, 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, 1.5f));
			
			// A new Formatter is created for each amount because a Formatter keeps its earlier
			// output. "%,d" adds grouping separators, so 4600 prints as "4,600".
			formatter = new Formatter();
			formatter.format("%,d", meisai.riyousyaJougen);
			Cell cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5f, 0.5f, 1.5f);
			table.addCell(cell);
			
			formatter = new Formatter();
			formatter.format("%,d", meisai.riyousyaHutan);
			cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, 1.5f);
			table.addCell(cell);
			
			doc.add(table);
			
			// Stays 0 when the out-of-pocket table is skipped or taxAri is 0, so in those cases it
			// adds nothing to the total.
			int tax = 0;
			// ここまで本体部分
			
			// 無負担金の場合は、実費項目をスキップする
			if (!isMukekin) {
				table = new Table(2);
				table.setOffset(20f);
				table.setWidth(100);
				float[] w0 = {30f, 10f};
				table.setWidths(w0);
				table.setBorderWidth(0f);
				table.setPadding(2f);
				table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				
				table.addCell(getCell("実費負担分", 12, 2, 12, 1, 2, 1.5f, 1.5f, 1.5f, 0.5f));
				table.addCell(getCell("内容", 10, 2, 10, 1, 1, 0.5f, 1.5f, 0.5f, 0.5f));
				table.addCell(getCell("実費負担額②", 10, 2, 10, 1, 1, 0.5f, 0.5f, 1.5f, 0.5f));
				
				if (meisai.oyatuDai > 0) {
					// Each charge row checks that no later row will follow. For example, if snacks
					// are above 0, the three meal charges are 0, there are no extra-cost entries
					// and taxAri is 0, the snack row closes the table with 1.5.
					if (Main.taxAri == 0 && imax == 0 && meisai.tyousyokuDai == 0 && meisai.tyuusyokuDai == 0 && meisai.yuusyokuDai == 0)
						bottom = 1.5f;
					
					formatter = new Formatter();
					formatter.format("%,d", meisai.office.oyatuTanka);
					String count = Integer.toString(meisai.oyatuCount) + " 回";
					cell = getCell("おやつ代（" + formatter.toString() + " 円 × " + count + "）", 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);
					
					formatter = new Formatter();
					formatter.format("%,d", meisai.oyatuDai);
					cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, bottom);
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
				}
				
				if (meisai.tyousyokuDai > 0) {
					if (Main.taxAri == 0 &&  imax == 0 && meisai.tyuusyokuDai == 0 && meisai.yuusyokuDai == 0)
						bottom = 1.5f;
					
					addSyokuhiRow(0);
				}
				
				if (meisai.tyuusyokuDai > 0) {
					if (Main.taxAri == 0 &&  imax == 0 && meisai.yuusyokuDai == 0)
						bottom = 1.5f;
					
					addSyokuhiRow(1);
				}

				if (meisai.yuusyokuDai > 0) {
					if (Main.taxAri == 0 &&  imax == 0)
						bottom = 1.5f;
					
					addSyokuhiRow(2);
				}
				
				// Runs imax times; a call can add no row if the only entries left have an amount
				// of 0.
				while (i < imax) {
					addJippiRow();
					i++;
				}
				
				// The tax row always closes the table when tax applies, which is why every earlier
				// check also requires taxAri == 0.
				if (Main.taxAri > 0) {
					tax = meisai.getTax();
					bottom = 1.5f;
					
					cell = getCell("消費税", 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom);
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					table.addCell(cell);
					
					formatter = new Formatter();
					formatter.format("%,d", tax);
					cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, bottom);
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					table.addCell(cell);
				}

				// 消費税追加
				doc.add(table);
			}
			
			// Adds tax, the user burden, the four meal and snack charges and the extra-cost sum;
			// for example, 4,600 + 1,500 snacks + 0 tax gives 6,100.
			int kingaku = tax + meisai.riyousyaHutan + meisai.oyatuDai + meisai.tyousyokuDai + meisai.tyuusyokuDai + meisai.yuusyokuDai + meisai.getJippiSum();
			formatter = new Formatter();
			formatter.format("%,d", kingaku);
			Paragraph p = new Paragraph("請求金額合計" + (isMukekin ? "" : "①＋②") +  "　　" + formatter.toString() + "　円", new Font(heikaku, linSaiMoku, Font.UNDERLINE));
			p.setAlignment(Element.ALIGN_RIGHT);
			p.setSpacingBefore(20);
			doc.add(p);

			// フッターの表示用（事業所の名前など会社の情報）
			table = new Table(1);
			table.setOffset(40);
			table.setWidth(100);
			table.setBorderWidth(0);
			table.setPadding(0f);
			cell = getCell(meisai.office.name, 12, 0, 12, 1, 1, 0, 0, 0, 0);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			// Newlines in the address become spaces so the address fills one line of this
			// multi-line cell.
			cell = getCell("\n" + meisai.office.simei + "\n" + meisai.office.tel + "\n" + meisai.office.juusyo.replace('\n',' ') + "\n", 11, 0, 13, 1, 1, 0f, 0f, 0f, 0f);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			doc.add(table);
			
			doc.setMargins(30, 30, 30, 30);
			
		} catch (Exception e) {e.printStackTrace(); throw new RuntimeException(e);}
	}
	
	/**
	 * Defaults to breakfast; 1 selects lunch and 2 selects dinner, and any other value keeps
	 * breakfast. The row uses whatever bottom the caller last set.
	 */
	private void addSyokuhiRow(int zenhantyuusyokuyuusyoku) throws Exception {
		
		int tanka = meisai.office.tyousyokuTanka;
		int count = meisai.tyousyokuCount;
		int dai = meisai.tyousyokuDai;
		String naiyou = "朝食代";
		
		switch (zenhantyuusyokuyuusyoku) {
		case 1:
			tanka = meisai.office.tyuusyokuTanka;
			count = meisai.tyuusyokuCount;
			dai = meisai.tyuusyokuDai;
			naiyou = "昼食代";
			break;
		case 2:
			tanka = meisai.office.yuusyokuTanka;
			count = meisai.yuusyokuCount;
			dai = meisai.yuusyokuDai;
			naiyou = "夕食代";
		}
		
		formatter = new Formatter();
		formatter.format("%,d", tanka);
		String scount = Integer.toString(count) + " 回";
		Cell cell = getCell(naiyou + "（" + formatter.toString() + " 円 × " + scount + "）", 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell);
		
		formatter = new Formatter();
		formatter.format("%,d", dai);
		cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, bottom);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
	}
	
	/**
	 * Starting at ii, skips entries with a zero amount, prints the next one as a row and moves ii
	 * past it; it returns without adding a row when the list runs out.
	 */
	private void addJippiRow() throws Exception {
		
		while (ii < meisai.jippiList.size() && meisai.jippiList.get(ii).hutangaku == 0)
			ii++;
		
		if (ii >= meisai.jippiList.size())
			return;
		
		// True on the final loop call (i == imax - 1); when tax applies, the tax row closes the
		// table instead.
		if (i >= imax - 1 && Main.taxAri == 0)
			bottom = 1.5f;
		
		Jippi j = meisai.jippiList.get(ii);
		String naiyou = j.naiyou;
		int hutangaku = j.hutangaku;
		
		// When tax applies, entries whose tax is 0 are labelled as non-taxable.
		if (Main.taxAri > 0 && j.tax == 0)
			naiyou += "(非課税)";
		
		Cell cell = getCell(naiyou, 10, 1, 10, 1, 1, 0.5f, 1.5f, 0.5f, bottom);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell);
		
		formatter = new Formatter();
		formatter.format("%,d", hutangaku);
		cell = getCell(formatter.toString() + " 円", 10, 1, 10, 1, 1, 0.5f, 0.5f, 1.5f, bottom);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		ii++;
	}
}
