/*
 * Lays out one notice page into a caller-supplied iText Document for the record at the given row.
 * The page has a right-aligned office block, the addressee, a title and an issue date. Below those
 * come a recipient table, two fixed paragraphs and a three-column table showing the received
 * amount and its breakdown. Issue and receipt dates come from PrintDialog settings, and era and
 * year text comes from Main. out sets margins before opening the document and narrows them again
 * at the end.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Calendar;
import java.util.Formatter;

public class PrintDairi extends Printer {
	private Document doc = null;
	private PdfWriter pdfwriter = null;

	//コンストラクタ
	public PrintDairi( Document aDoc , PdfWriter aPdfwriter) {
		doc = aDoc;
		pdfwriter = aPdfwriter;
	}

	//印刷処理
	void out(int rowNo) {
		// The record is looked up before the try block, so a bad row index is not wrapped by the
		// catch below.
		KyuhuMeisai meisai = meisais.get(rowNo);
		try{
			doc.resetHeader();
			// Margins are set before open so that the first page already uses them.
			doc.setMargins(80,80,60,80);
			doc.open();

			//事業所情報
			Table juusyoTable = new Table(1);
			juusyoTable.setWidth(100);
			juusyoTable.setBorderWidth(0);
			juusyoTable.setPadding(0);
			Cell cell = getCell(meisai.office.name,14 , 4, 18,1,1,0,0,0,0);
			cell.setHorizontalAlignment(2);//右詰
			juusyoTable.addCell(cell);
			String officeJuusyo =
				"\n" + meisai.office.simei + "\n"
				+ meisai.office.tel + "\n"
				+ meisai.office.juusyo + "\n";
			cell = getCell(officeJuusyo,11, 0, 13,1,1,0,0,0,0);
			cell.setHorizontalAlignment(2);
			juusyoTable.addCell(cell);
			doc.add(juusyoTable);

			//利用者
			Paragraph para;
			int serviceSyuruiCode = meisai.user.serviceSyuruiCode;
			// The same condition is repeated for the name-row label below; when it holds, the
			// parent name is addressed and the row is labeled as the child's name, so both tests
			// must change together. Example: code 24 with tanki == 1 selects parentName.
			if(
				serviceSyuruiCode == 61
			||
				serviceSyuruiCode == 63
			||
				serviceSyuruiCode == 64
			||
				serviceSyuruiCode == 55
			||
				(meisai.office.isHoumon()
				&&
					meisai.user.jidou == 1
				)
			||
				(serviceSyuruiCode == 24
				&&
					meisai.user.tanki == 1
				)
			) {
				// Font style 4 is iText's underline style.
				para = new Paragraph(meisai.user.parentName + "　様", new Font(heikaku, 16, 4));
			} else {
				para = new Paragraph(meisai.user.name + "　様", new Font(heikaku, 16, 4));
			}
			para.setSpacingBefore(10);
			doc.add(para);

			//タイトル
			para = new Paragraph("代理受領額通知書", font(20));
			para.setAlignment(1);
			para.setSpacingBefore(30);
			doc.add(para);

			//作成日
			Calendar now = PrintDialog.hakkouDate;
			int nyear = now.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so March gives 2, printed as 3; nyear and nmonth are
			// reused for the blank receipt date further down.
			int nmonth = now.get(Calendar.MONTH)+1;
			int ndate = now.get(Calendar.DATE);
			if (PrintDialog.isHakkouDate) {
				String nGengouNen =  Main.getGengou(nyear, nmonth) + " " + Main.getNen(nyear, nmonth) + " 年 ";
				para = new Paragraph(nGengouNen + nmonth + " 月 " + ndate + " 日", font(12));
			} else {
				// Without an issue date, only the era is printed and the year, month and day are
				// left blank for hand entry.
				para = new Paragraph(Main.getGengou(nyear, nmonth) + " 　　 年 　　 月 　 　 日", font(12));
			}
			para.setSpacingBefore(30);
			para.setAlignment(2);
			doc.add(para);

			//受給者情報
			Table table = new Table(2);
			table.setOffset(40);
			table.setWidth(100);
			float widths[] = {1, 2};
			table.setWidths(widths);
			table.setBorderWidth(1.5f);
			table.setPadding(10);
			table.getDefaultCell().setHorizontalAlignment(1);

			table.addCell(getCell("受給者証番号",12, 0, 12));
			Formatter formatter = new Formatter();
			// Zero-pads the number to ten digits, so 12345 prints as 0000012345.
			formatter.format("%010d" , meisai.user.no);
			table.addCell(getCell(formatter.toString(),12, 0, 12));
			if(
				serviceSyuruiCode == 61
			||
				serviceSyuruiCode == 63
			||
				serviceSyuruiCode == 64
			||
				serviceSyuruiCode == 55
			||
				(meisai.office.isHoumon()
				&&
					meisai.user.jidou == 1
				)
			||
				(serviceSyuruiCode == 24
				&&
					meisai.user.tanki == 1
				)
			){
				table.addCell(getCell("児童氏名",12, 2, 14));
			} else {
				table.addCell(getCell("支給決定障害者等\n氏　　　　　　名",12, 2, 14));
			}
			table.addCell(getCell(meisai.user.name,12, 0, 12));
			doc.add(table);

			//段落
			para = new Paragraph(
				"このたび下記の内容で提供しましたサービスに要した費用について、市町村から支払いを受けましたので、お知らせします。", font10);
			para.setSpacingBefore(30);
			doc.add(para);

			//段落
			para = new Paragraph(
				"このお知らせの内容に疑義がある場合は、" + meisai.office.name + "もしくは下記の市区町村にお問い合わせください。", font10);
			para.setSpacingBefore(10);
			doc.add(para);

			//受領表
			table = new Table(3);
			table.setOffset(10);
			table.setWidth(100);
			float widths2[] = {1, 3, 8};
			table.setWidths(widths2);
			table.setBorderWidth(1.5f);
			table.setPadding(5);
			table.getDefaultCell().setHorizontalAlignment(1);

			table.addCell(getCell("サービス提供年月",12, 0, 12,1,2));
			// The service period comes from the year and month fields rather than from the record.
			String gengouNen =  Main.getGengou(year, month) + " " + Main.getNen(year, month) + " 年 ";
			table.addCell(getCell(gengouNen	+ Integer.toString(month) + " 月分",12, 0, 12));

			table.addCell(getCell("市区町村名",12, 0, 12,1,2));
			table.addCell(getCell(meisai.user.city,12, 0, 12));

			table.addCell(getCell("受領日付",12, 0, 12,1,2));
			if(PrintDialog.isJuryouDate) {
				int jyear = PrintDialog.juryouDate.get(Calendar.YEAR);
				int jmonth = PrintDialog.juryouDate.get(Calendar.MONTH)+1;
				int jdate = PrintDialog.juryouDate.get(Calendar.DATE);
				String jGengouNen =  Main.getGengou(jyear, jmonth) + " " + Main.getNen(jyear, jmonth) + " 年 ";
				table.addCell(getCell(jGengouNen + jmonth + " 月 " + jdate + " 日",12, 0, 12));
			} else {
				// A blank receipt date takes its era from the issue date, not from the receipt
				// date.
				table.addCell(getCell(Main.getGengou(nyear, nmonth)	+ "　　　年　　　月　　　日",12, 0, 12));
			}

			table.addCell(getCell("受領金額\n(A) － (B)",12, 2, 14,1,2));
			formatter = new Formatter();
			// Shows (A) minus (B): total cost plus keikakuhi, less the user's share. For example,
			// 100000 + 0 − 9300 prints as 90,700, with %,d grouping thousands.
			formatter.format("%,d" , meisai.souHiyou + meisai.keikakuhi- meisai.riyousyaHutan);
			cell = getCell(formatter.toString() + "　円　　" ,12, 0, 12);
			cell.setHorizontalAlignment(2);
			table.addCell(cell);

			table.addCell(getCell("内\n　\n訳",12, 0, 12,2,1));
			table.addCell(getCell("サービスに要した費用の全体の額(A)",11, 1, 12));

			formatter = new Formatter();
			formatter.format("%,d", meisai.souHiyou + meisai.keikakuhi );
			String nameAndHiyou = ServiceCode.getSyuruiName(meisai.user.serviceSyuruiCode) + "　　　" + formatter.toString() + "　円　　";
			// In this case the record must be a KyuhuMeisaiMulti for the cast to work; the single
			// summary line is replaced by one line per sub-record whose souHiyou is positive.
			if (meisai.isHoumonMulti() || meisai.user.serviceSyuruiCode1 > 0) {
				nameAndHiyou = "";
				//サービス種類ごとの内訳
				for (KyuhuMeisai subMeisai : ((KyuhuMeisaiMulti)meisai).meisais) {
					if(subMeisai.souHiyou > 0 && subMeisai.souHiyou + subMeisai.keikakuhi > 0) {
						formatter = new Formatter();
						formatter.format("%,d", subMeisai.souHiyou + subMeisai.keikakuhi );
						nameAndHiyou += ServiceCode.getSyuruiName(subMeisai.serviceSyuruiCode) + "　　　" + formatter.toString() + "　円　　\n";
					}
				}
			}
			cell = getCell(nameAndHiyou,12, 0, 12);
			cell.setHorizontalAlignment(2);
			table.addCell(cell);
			table.addCell(getCell("利用者負担額(B)" , 12, 4, 16));
			formatter = new Formatter();
			formatter.format("%,d" , meisai.riyousyaHutan);
			cell = getCell(formatter.toString() + "　円　　" ,12, 4, 16);
			cell.setHorizontalAlignment(2);
			table.addCell(cell);
			doc.add(table);
			// Later content added to this Document gets 30-point margins until the next out call
			// sets them again.
			doc.setMargins(30,30,30,30);

		} catch (Exception ex) {
			ex.printStackTrace();
			// Any layout failure is logged and rethrown unchecked, so out needs no throws clause
			// and the caller stops at the first failing row.
			throw new RuntimeException(ex);
		}
	}
}
