/*
 * Builds one benefit billing statement (明細書) for a single KyuhuMeisai as a series of com.lowagie
 * tables added to the Document, top to bottom. The sections are the title and service list, the
 * recipient and office boxes, the user burden and 上限額管理 boxes, the service period rows, the 給付費明細欄
 * and the 請求額集計欄. The detail rows of the 給付費明細欄 enter through the MeisaiIF methods getMeisai and
 * addServiceCode while that table is the current one. The fields table, row, colMax, cell and
 * meisai are shared between out and its helpers, because every helper appends to whatever table
 * holds. For a composite record (serviceSyuruiCode1 > 0) out points meisai at each element of
 * KyuhuMeisaiMulti.meisais in turn, so the helpers read that element, and then restores the multi
 * record before reading totals.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Calendar;
import java.util.Formatter;

/**
 * Implements MeisaiIF so the statement's detail rows can be produced outside this class. During
 * each serviceNaiyou pass, getMeisai returns the record currently held in meisai and
 * addServiceCode appends to the current table.
 */
public class PrintMeisaisyo extends Printer implements MeisaiIF {
	private Document doc;
	private PdfWriter pdfwriter;
	/**
	 * Read once from db in the constructor. Any value above 0 switches on every 就労継続支援A型 reduction
	 * display below: the office flag, the user flag, 事業者減免額 and 減免後利用者負担額.
	 */
	private int genmenritu;
	/**
	 * Record being printed. In composite passes it temporarily holds one sub record, so every read
	 * of meisai depends on where it sits in that swap sequence.
	 */
	private KyuhuMeisai meisai;
	/**
	 * Table under construction. Each helper appends here, so whichever table was assigned last
	 * receives their cells; a new table must be assigned before a section's helpers run.
	 */
	private Table table;
	/**
	 * Counts detail lines in the 給付費明細欄, starting at 1 for the header line. addServiceCode
	 * increments it and out pads blank lines until it reaches 17.
	 */
	private int row = 1;
	/**
	 * Number of blank two-column service slots still to pad in the 請求額集計欄, which has four slots.
	 * Starting from 3 assumes the first slot is filled, and each further filled slot decrements
	 * it. Example: a single service with tokubetuHi > 0 fills two slots, so colMax ends at 2.
	 */
	private int colMax = 3;
	/**
	 * Scratch cell shared by out and the helpers; it is overwritten on each use and never read
	 * back later.
	 */
	private Cell cell;

	/**
	 * Only keeps the document and writer and reads genmenritu from the inherited db. Nothing is
	 * drawn until out is called.
	 */
	public PrintMeisaisyo(Document document, PdfWriter pdfWriter) {
		doc = document;
		pdfwriter = pdfWriter;
		genmenritu = db.getGenmenritu();
	}

	/**
	 * Writes the whole statement for one record. Any exception is printed and rethrown unchecked,
	 * so the caller sees a failed statement as a RuntimeException.
	 */
	void out(KyuhuMeisai kyuhuMeisai) {
		meisai = kyuhuMeisai;

		try {

			// A positive serviceSyuruiCode1 or serviceSyuruiCode2 marks a composite record, and
			// the code below then casts meisai to KyuhuMeisaiMulti and uses meisais indexes 1 and
			// 2.
			int serviceSyuruiCode = meisai.user.serviceSyuruiCode;
			int serviceSyuruiCode1 = meisai.user.serviceSyuruiCode1;
			int serviceSyuruiCode2 = meisai.user.serviceSyuruiCode2;

			// 帳票タイトル

			String title = "介護給付費・訓練等給付費等明細書";

			// The branch order decides the title. The child codes 61/63/64 are tested first, then
			// 33, then a negative teiin (特例), then 53/54. Example: code 33 with teiin -1 still
			// gets 訓練等給付費等明細書, and code 53 with teiin -1 gets the 特例 title.
			if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64) {
				// 障害児通所給付費・入所給付費等明細書
				title = "障害児通所給付費・入所給付費等明細書";
				// Reads the inherited office field rather than meisai.office, so this title
				// depends on that object's kijungaitou.
				if (office.kijungaitou > 0) {
					title = "特例障害児通所給付費等明細書";
				}
			} else if (serviceSyuruiCode == 33) {
				title = "訓練等給付費等明細書";
			} else if (meisai.office.teiin < 0) {
				title = "特例介護給付費・特例訓練等給付費等明細書";
			} else if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				title = "地域相談支援給付費明細書";
			}

			// The header is reset and the document opened here because Document.add rejects
			// content before open.
			doc.resetHeader();
			doc.open();

			Paragraph titlep = new Paragraph(title, font14);
			titlep.setAlignment(Paragraph.ALIGN_CENTER);
			doc.add(titlep);

			// The subtitle lists the services for the billing month. Child codes and 53/54 print
			// an empty line, a negative teiin overrides the date choice, and otherwise the
			// cut-over points are April 2012 and April 2018.
			String services = "";
			if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64) {
				// 障害児はサービス種別を表示しない
			} else if (serviceSyuruiCode == 33) {
				services = "（共同生活援助）";
			} else if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談はサービス種別を表示しない
			} else {
				if (meisai.office.teiin < 0) {
					services = "（居宅介護、重度訪問介護、同行援護、行動援護、短期入所、生活介護、自立訓練、就労継続支援）";
				} else if (year < 2012 || (year == 2012 && month < 4)) {
					services = "（居宅介護、行動援護、重度訪問介護、重度障害者等包括支援、児童デイサービス、短期入所、\n療養介護、生活介護、施設入所支援、旧法施設支援、自立訓練、就労移行支援、就労継続支援）";
				} else if (year < 2018 || (year == 2018 && month < 4)) {
					services = "（居宅介護、重度訪問介護、同行援護、行動援護、重度障害者等包括支援、短期入所、\n療養介護、生活介護、施設入所支援、自立訓練、就労移行支援、就労継続支援）";
				} else {
					services = "（居宅介護、重度訪問介護、同行援護、行動援護、重度障害者等包括支援、短期入所、療養介護、\n生活介護、施設入所支援、自立訓練、就労移行支援、就労継続支援、就労定着支援、自立生活援助）";
				}
			}
			// Uses a fixed leading of 10 so the two-line lists, split with \n, stay compact under
			// the title.
			Paragraph servicesp = new Paragraph(10, services, font9);
			servicesp.setSpacingBefore(5f);
			servicesp.setAlignment(Paragraph.ALIGN_CENTER);
			doc.add(servicesp);

			// 受給者・事業者情報テーブル

			table = new Table(8);
			table.setOffset(7);
			table.setWidth(100);
			float[] table_width = { 20f, 30f, 50f, 10f, 10f, 6f, 10f, 10f };
			table.setWidths(table_width);
			table.setBorderWidth(0f);
			table.setPadding(2);
			table.getDefaultCell().setHorizontalAlignment(Cell.ALIGN_CENTER);
			// For 53/54 the 助成自治体番号 row is not added, so the first row's bottom border is
			// thickened to close the box itself.
			float botomLine = 0.5f;
			if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談
				botomLine = 1.5f;
			}
			table.addCell(getCell("市町村番号", 9, 1, 9, 1, 1, 1.5f, 1.5f, 0.5f, botomLine));
			// Pads the city number to six digits, for example 1234 becomes 001234.
			Formatter formatter = new Formatter();
			formatter.format("%06d", meisai.user.cityNo);
			table.addCell(getCell(formatter.toString(), 9, 1, 9, 1, 1, 1.5f, 0f, 1.5f, botomLine));
			// A full-width space separator keeps the number group apart from the billing month
			// group.
			table.addCell(getCell("　", 9, 2, 9, 1, 1, 0f, 0f, 0f, 0f));
			table.addCell(getCell(Main.getGengou(year, month), 9, 1, 9, 1, 1, 1.5f, 1.5f, 0.5f, 1.5f));
			table.addCell(getCell(Main.getNen(year, month), 9, 1, 9, 1, 1, 1.5f, 0f, 0.5f, 1.5f));
			table.addCell(getCell("年", 9, 1, 9, 1, 1, 1.5f, 0f, 0.5f, 1.5f));
			table.addCell(getCell(Integer.toString(month), 9, 1, 9, 1, 1, 1.5f, 0f, 0.5f, 1.5f));
			table.addCell(getCell("月分", 9, 1, 9, 1, 1, 1.5f, 0f, 1.5f, 1.5f));
			if (serviceSyuruiCode != 53 && serviceSyuruiCode != 54) {
				// 地域相談以外
				table.addCell(getCell("助成自治体番号", 9, 2, 9, 1, 1, 0f, 1.5f, 0.5f, 1.5f));
				// A full-width space by default keeps the cell's height when there is no grant
				// amount.
				String joseijititaino = "　";
				if (meisai.joseigaku > 0) {
					int cityNo = meisai.user.cityNo;
					// Both bounds are exclusive, so 271000 and 271300 themselves keep their own
					// number and only the values between them are replaced.
					if (cityNo > 271000 && cityNo < 271300) {
						// この範囲の市町村番号は271007を助成自治体番号とする
						cityNo = 271007;
					}
					formatter = new Formatter();
					formatter.format("%06d", cityNo);
					joseijititaino = formatter.toString();
				}
				table.addCell(getCell(joseijititaino, 9, 2, 9, 1, 1, 0f, 0f, 1.5f, 1.5f));
			}

			doc.add(table);

			// Second box: recipient number, office number, names, 地域区分 and, for ordinary offices,
			// the A型 reduction flag.
			table = new Table(8);
			table.setOffset(3);
			table.setWidth(100);
			float[] table_width2 = { 25f, 35f, 1f, 5f, 20f, 17f, 25f, 17f };
			table.setWidths(table_width2);
			table.setBorderWidth(0f);
			table.setPadding(2);
			table.getDefaultCell().setHorizontalAlignment(Cell.ALIGN_CENTER);

			table.addCell(getCell("受給者証番号", 9, 1, 9, 1, 1, 1.5f, 1.5f, 0.5f, 0.5f));
			formatter = new Formatter();
			// Pads to ten digits, so 123 becomes 0000000123; the office number below uses the same
			// width.
			formatter.format("%010d", meisai.user.no);
			table.addCell(getCell(formatter.toString(), 9, 1, 9, 1, 1, 1.5f, 0f, 1.5f, 0.5f));
			// A blank spacer between the recipient column group and the 請求事業者 block.
			table.addCell(getCell("", 9, 1, 9, 4, 1, 0f, 0f, 0f, 0f));
			// 地域相談以外
			int rowspan = 4;
			if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談
				rowspan = 3;
			}
			table.addCell(getCell("請\n求\n事\n業\n者", 9, 1, 9, rowspan, 1, 1.5f, 1.5f, 0.5f, 1.5f));
			table.addCell(getCell("指定事業所番号", 9, 1, 9, 1, 1, 1.5f, 0f, 0.5f, 0.5f));
			formatter = new Formatter();
			formatter.format("%010d", meisai.office.no);
			table.addCell(getCell(formatter.toString(), 9, 1, 9, 1, 3, 1.5f, 0f, 1.5f, 0.5f));
			// The default labels name the recipient. Children, and 短期入所 (24) with tanki equal to
			// 1, show the guardian here instead, and the child's own name goes in the 障害児氏名 row
			// below.
			String name0 = "支給決定障害者等\n氏　　　　　　名";
			String name1 = meisai.user.name;
			if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64
					|| (serviceSyuruiCode == 24 && meisai.user.tanki == 1)) {
				// 障害児または短期入所(tanki=1)の場合、受給者証氏名の欄に保護者の氏名を印字
				name0 = "給付決定保護者\n氏　　　　　名";
				name1 = meisai.user.parentName;
			}
			// For 53/54 the name cells span two rows to take the place of the missing 障害児氏名 row.
			rowspan = 1;
			if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談
				rowspan = 2;
			}
			table.addCell(getCell(name0, 9, 1, 11, rowspan, 1, 0f, 1.5f, 0.5f, botomLine));
			table.addCell(getCell(name1, 9, 1, 9, rowspan, 1, 0f, 0f, 1.5f, botomLine));
			// For 33, child and 特例 offices, delta adds one row to the office name area and line
			// becomes 1.5. The A型 row is omitted for these offices, so the 地域区分 row must close the
			// box.
			int delta = 0;
			float line = 0.5f;
			String name = meisai.office.name;
			if (serviceSyuruiCode != 33 && serviceSyuruiCode != 61 && serviceSyuruiCode != 63 && serviceSyuruiCode != 64
					&& meisai.office.teiin >= 0) {
				// 通常
				line = botomLine;
			} else {
				// 共同生活援助・障害児・特例事業所は事業者及びその事業所の名称の行を広げる
				delta = 1;
				line = 1.5f;
				// A name shorter than 23 characters is wrapped with a leading newline and a
				// trailing full-width-space line so that it fills the taller cell. Example: a
				// 10-character name prints on the middle of three lines.
				if (meisai.office.name.length() < 23) {
					// 事業所名が短い時は改行
					name = "\n" + name + "\n　";
				}
			}
			table.addCell(getCell("事業者及び\nその事業所\nの名称", 9, 1, 11, 2 + delta, 1, 0f, 0f, 0.5f, line));
			// The office name cell spans one more row than the label cell minus one, so the label
			// covers both this row and the 地域区分 row below it.
			table.addCell(getCell(name, 9, 1, 9, 1 + delta, 3, 0f, 0f, 1.5f, 0.5f));
			if (serviceSyuruiCode != 53 && serviceSyuruiCode != 54) {
				// 通常
				name0 = "支給決定に係る\n障害児氏名";
				name1 = "";
				if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64
						|| (serviceSyuruiCode == 24 && meisai.user.tanki == 1)) {
					// 障害児は受給者証氏名の欄に保護者の氏名、支給決定に係る障害児の欄に障害児の氏名が入る。
					name0 = "給付決定に係る\n障害児氏名";
					name1 = meisai.user.name;
				}
				table.addCell(getCell(name0, 9, 1, 11, 2, 1, 0f, 1.5f, 0.5f, 1.5f));
				table.addCell(getCell(name1, 9, 1, 11, 2, 1, 0f, 0f, 1.5f, 1.5f));
			}
			table.addCell(getCell("地域区分", 9, 1, 9, 1, 1, 0f, 0f, 0.5f, line));
			// The 地域区分 calculator is chosen from the office's syuruis list, not from the user's
			// code. An office offering any child code uses CityJ even for an adult user.
			City city = new City();
			// 障害児の事業所はCityJで地域区分を判断する。
			if (meisai.office.syuruis.contains(61) || meisai.office.syuruis.contains(63)
					|| meisai.office.syuruis.contains(64)) {
				city = new CityJ();
			}
			String chiikiKubun = city.getChiikiKubunCodeLabel(meisai);
			table.addCell(getCell(chiikiKubun, 9, 1, 9, 1, 2, 0f, 0f, 1.5f, line));
			// The A型 row is added only for ordinary offices: it is excluded for 33, child, 53/54
			// and 特例.
			if (!(serviceSyuruiCode == 33 || serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64
					|| serviceSyuruiCode == 53 || serviceSyuruiCode == 54 || meisai.office.teiin < 0)) {
				table.addCell(getCell("就労継続支援A型事業者負担減免措置実施", 9, 1, 9, 1, 3, 0f, 0f, 0.5f, 1.5f));
				String genmenj = "無し";
				// The office flag ignores the user. It reads 有り whenever the office lists 45 and
				// genmenritu is positive.
				if (meisai.office.syuruis.contains(45) && genmenritu > 0) {
					// 事業所がA型で、減免率が有効値の時
					genmenj = "有り";
				}
				table.addCell(getCell(genmenj, 9, 1, 9, 1, 1, 0f, 0f, 1.5f, 1.5f));
			}

			doc.add(table);

			// 利用者負担額

			if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談は利用者負担額なし
			} else {
				// The burden box has 5 columns for 33 (limit plus 障害支援区分), 2 for child and 特例
				// offices (limit only), and 4 otherwise (limit plus the A型 user flag).
				if (serviceSyuruiCode == 33) {
					table = new Table(5);
					table.setWidth((float) 83.4);
					float[] table_width3 = { 40f, 20f, 1f, 40f, 20f };
					table.setWidths(table_width3);
				} else {
					if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64
							|| meisai.office.teiin < 0) {
						// 障害児・特例事業所の場合
						table = new Table(2);
						table.setWidth(40);
						float[] table_width3 = { 30f, 15f };
						table.setWidths(table_width3);
					} else {
						// 事業所種別が障害福祉サービスの場合
						table = new Table(4);
						table.setWidth(80);
						float[] table_width3 = { 30f, 15f, 30f, 15f };
						table.setWidths(table_width3);
					}
				}
				table.setOffset(3);
				table.setAlignment(Table.ALIGN_LEFT);
				table.setBorderWidth(0f);
				table.setPadding(2);

				table.addCell(getCell("利用者負担上限月額①", 9, 1, 9, 1, 1, 1.5f, 1.5f, 0.5f, 1.5f));
				formatter = new Formatter();
				formatter.format("%,d", meisai.riyousyaJougen);
				table.addCell(getCell(formatter.toString(), 9, 1, 9, 1, 1, 1.5f, 0f, 1.5f, 1.5f));

				if (serviceSyuruiCode == 33) {
					// 共同生活援助の場合、障害支援区分を表示
					table.addCell(getCell("", 9, 1, 9, 1, 1, 0f, 0f, 0f, 0f));
					table.addCell(getCell("障害支援区分", 9, 1, 9, 1, 1, 1.5f, 1.5f, 0.5f, 1.5f));

					// syogaiKubun1 overrides syogaiKubun when it is 0 or more. Example: with
					// syogaiKubun 3 and syogaiKubun1 -1 the cell prints 3; with syogaiKubun1 4 it
					// prints 4.
					int kubun = meisai.user.syogaiKubun;
					if (meisai.user.syogaiKubun1 >= 0) {
						kubun = meisai.user.syogaiKubun1;
					}

					table.addCell(getCell(Integer.toString(kubun), 9, 1, 9, 1, 1, 1.5f, 0f, 1.5f, 1.5f));
				} else if (!(serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64)
						&& meisai.office.teiin >= 0) {
					// 就労継続支援A型の減免対象者を表示する
					table.addCell(getCell("就労継続支援A型減免対象者", 9, 1, 9, 1, 1, 1.5f, 0f, 0.5f, 1.5f));
					String genmenu = "無し";
					// For composite records, sub record 0 is tested against the main code and sub
					// record 1 against serviceSyuruiCode1. Either one that is 45 with cost,
					// positive genmenritu and joseiritu below 100 sets 有り.
					if (serviceSyuruiCode1 > 0) {
						// 複合
						KyuhuMeisai meisai0 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
						if (serviceSyuruiCode == 45 && genmenritu > 0 && meisai0.souHiyou > 0 && (meisai0.joseiritu < 100)) {
							// 複合の場合、助成率が100の時は無し
							genmenu = "有り";
						}
						KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
						if (serviceSyuruiCode1 == 45 && genmenritu > 0 && meisai1.souHiyou > 0 && (meisai1.joseiritu < 100)) {
							genmenu = "有り";
						}

					} else if (serviceSyuruiCode == 45 && genmenritu > 0 && meisai.joseiritu < 100) {
						// 助成率100の時は減免対象無し
						genmenu = "有り";
					}
					table.addCell(getCell(genmenu, 9, 1, 9, 1, 1, 1.5f, 0f, 1.5f, 1.5f));
				}

				doc.add(table);

				// The 上限額管理 box. Its cells are filled only when the user has a limit and a
				// positive management result; otherwise they print empty.
				table = new Table(7);
				table.setOffset(3);
				table.setWidth(100);
				float[] table_width4 = { 20f, 20f, 30f, 15f, 6, 20f, 20f };
				table.setWidths(table_width4);
				table.setBorderWidth(1.5f);
				table.setPadding(2);

				table.addCell(getCell("利用者負担上限額\n管理事業所", 9, 1, 11, 2, 1));
				String jougenNo = "";
				String jougenName = "";
				String kanriKekka = "";
				String jougengoHutan = "";
				if (this.meisai.user.jougen > 0 && this.meisai.kanriKekka > 0) {
					// 上限額あり
					formatter = new Formatter();
					// The managing office number is padded to ten digits like the other office
					// numbers.
					formatter.format("%010d", this.meisai.user.jougenNo);
					jougenNo = formatter.toString();

					jougenName = this.meisai.user.jougenName;
					kanriKekka = Integer.toString(this.meisai.kanriKekka);
					if (serviceSyuruiCode == 63 && meisai.user.cityNo == 231001 && meisai.user.jougen == 2
							&& year == 2020 && month == 3) {
						// この条件の2020年3月分は管理結果を1として印字する
						kanriKekka = "1";
					}

					formatter = new Formatter();
					// The post-management burden is printed with thousands separators, for example
					// 37200 becomes 37,200.
					formatter.format("%,d", this.meisai.jougengoHutan);
					jougengoHutan = formatter.toString();
				}
				table.addCell(getCell("指定事業所番号", 9, 1, 9, 1, 1));
				table.addCell(getCell(jougenNo, 9, 1, 9, 1, 1));
				table.addCell(getCell("管理結果", 9, 1, 9, 1, 1));
				table.addCell(getCell(kanriKekka, 9, 1, 9, 1, 1));
				table.addCell(getCell("管理結果額", 9, 1, 9, 1, 1));
				table.addCell(getCell(jougengoHutan, 9, 1, 9, 1, 1));
				table.addCell(getCell("事業所名称", 9, 1, 9, 1, 1));
				table.addCell(getCell(jougenName, 9, 1, 9, 1, 5));

				doc.add(table);
			}

			// サービス種別テーブル

			if (!(serviceSyuruiCode == 33
					|| serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64)) {
				table = new Table(17);
				float[] table_width5 = { 15f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f };
				table.setWidths(table_width5);
			} else {
				// 共同生活援助・障害児は列を追加
				table = new Table(19);
				float[] table_width5 = { 15f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f };
				table.setWidths(table_width5);
			}
			table.setOffset(3);
			table.setWidth(100);
			table.setBorderWidth(1.5f);
			table.setPadding(1);

			table.addCell(getCell("サービス種別", 9, 1, 9, 1, 1));
			table.addCell(getCell("開始年月日", 9, 1, 9, 1, 7));
			table.addCell(getCell("終了年月日", 9, 1, 9, 1, 7));
			if (serviceSyuruiCode == 33) {
				// 共同生活援助は入院・外泊日数も印刷する
				table.addCell(getCell("入院日数", 9, 1, 9, 1, 2));
				table.addCell(getCell("外泊日数", 9, 1, 9, 1, 2));
			} else if (!(serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64)) {
				// 利用日数
				table.addCell(getCell("利用日数", 9, 1, 9, 1, 2));
			} else {
				// 障害児は利用日数と入院日数
				table.addCell(getCell("利用日数", 9, 1, 9, 1, 2));
				// For child codes the 入院日数 heading appears only when office.kijungaitou is 0,
				// matching the blank cells serviceSyubetu writes in the other case.
				if (office.kijungaitou == 0) {
					table.addCell(getCell("入院日数", 9, 1, 9, 1, 2));
				} else {
					table.addCell(getCell("　", 9, 1, 9, 1, 2));
				}
			}

			Calendar date = meisai.user.serviceStartDate;
			int serviceEnd = meisai.user.serviceEnd;
			Calendar endDate = meisai.user.serviceEndDate;
			String riyouStr = Integer.toString(meisai.nissuuRiyouNissuu);

			// The table always holds three rows. Each printed service consumes one and the rest
			// are padded blank.
			int imax = 3; // 明細行最大数
			if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談
				if (riyouStr.equals("0")) {
					// 地域相談は利用日数0を空欄にする
					riyouStr = "";
				}
				serviceSyubetu(serviceSyuruiCode, date, serviceEnd, endDate, riyouStr);
				imax--;
			} else {
				// For a composite record the first row shows sub record 0's day count, and the row
				// is skipped when that count is 0. Example: sub 0 has 0 days and sub 1 has cost,
				// so one service row and two blank rows are printed.
				if (serviceSyuruiCode1 > 0) {
					riyouStr = Integer.toString(((KyuhuMeisaiMulti) meisai).meisais.get(0).nissuuRiyouNissuu);
				}
				if (!(serviceSyuruiCode1 > 0 && riyouStr.equals("0"))) {
					serviceSyubetu(serviceSyuruiCode, date, serviceEnd, endDate, riyouStr);
					imax--;
				}

				if (serviceSyuruiCode1 > 0) {
					// The second and third services print only when their sub record has souHiyou
					// above 0. Their dates come from the user's service1 and service2 fields.
					date = meisai.user.service1StartDate;

					serviceEnd = meisai.user.service1End;
					endDate = meisai.user.service1EndDate;
					KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
					if (meisai1.souHiyou > 0) {
						riyouStr = Integer.toString(meisai1.nissuuRiyouNissuu);
						serviceSyubetu(serviceSyuruiCode1, date, serviceEnd, endDate, riyouStr);
						imax--;
					}
				}
				if (serviceSyuruiCode2 > 0) {
					date = meisai.user.service2StartDate;

					serviceEnd = meisai.user.service2End;
					endDate = meisai.user.service2EndDate;
					KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
					if (meisai2.souHiyou > 0) {
						riyouStr = Integer.toString(meisai2.nissuuRiyouNissuu);
						serviceSyubetu(serviceSyuruiCode2, date, serviceEnd, endDate, riyouStr);
						imax--;
					}
				}
			}

			// Blank rows still carry the 年, 月 and 日 literals so the empty lines keep the form's
			// layout. The extra pair for 33 and child codes keeps the column count at 19.
			for (int i = 0; i < imax; i++) {
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("年", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("月", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("日", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("年", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("月", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("日", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("日", 9, 1, 9));
				if (serviceSyuruiCode == 33 || serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64) {
					// 共同生活援助及び障害児は追加の日数欄も印刷する
					table.addCell(getCell("", 9, 1, 9));
					if(office.kijungaitou == 0){
						table.addCell(getCell("日", 9, 1, 9));
					} else{
						table.addCell(getCell("", 9, 1, 9));
					}
				}
			}

			doc.add(table);

			// 給付費明細欄

			table = new Table(7);
			table.setOffset(3);
			table.setWidth(100);
			float[] table_width6 = { 6, 62, 32, 22, 15f, 30, 50 };
			table.setWidths(table_width6);
			table.setBorderWidth(1.5f);
			table.setPadding(1);

			table.addCell(getCell("給付費明細欄", 9, 1, 9, 18, 1));

			table.addCell(getCell("サービス内容", 9, 1, 9));
			table.addCell(getCell("サービスコード", 9, 1, 9));
			table.addCell(getCell("単位数", 9, 1, 9));
			table.addCell(getCell("回数", 9, 1, 9));
			table.addCell(getCell("サービス単位数", 9, 1, 9));
			table.addCell(getCell("摘要", 9, 1, 9));

			// Reset before any detail line is added. addServiceCode advances it as lines arrive.
			row = 1;
			// For composites, meisai is pointed at each sub record so that getMeisai exposes it
			// during serviceNaiyou. It is then restored, because every later section reads the
			// multi record's totals.
			if (serviceSyuruiCode1 > 0) {
				KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

				meisai = meisaiMulti.meisais.get(0);
				serviceNaiyou();

				meisai = meisaiMulti.meisais.get(1);
				serviceNaiyou();

				if (serviceSyuruiCode2 > 0) {
					meisai = meisaiMulti.meisais.get(2);
					serviceNaiyou();
				}
				meisai = meisaiMulti;
			} else {
				serviceNaiyou();
			}
			// Pads from the current row up to 17 lines of six cells. Example: 5 detail lines leave
			// row at 6, so 12 blank lines are added; at 18 or more nothing is padded.
			for (int i = row; i < 18; i++) {
				for(int j=0;j < 6; j++){
					table.addCell(getCell("　", 9, 1, 9));
				}
			}

			doc.add(table);

			// 請求額集計欄

			table = new Table(12);
			table.setOffset(3);
			table.setWidth(100);
			float[] table_width7 = { 6, 17, 26, 13, 20f, 13, 20f, 13, 20f, 13, 20f, 35 };
			table.setWidths(table_width7);
			table.setBorderWidth(1.5f);
			table.setPadding(1);

			table.addCell(getCell("請求額集計欄", 9, 1, 9, 18, 1));

			table.addCell(getCell("サービス種類コード", 9, 1, 9, 1, 2));

			// Reset before counting, since out may run again for the next record.
			colMax = 3;

			// If sub record 0 of a composite has no cost, its slot is left to padding, so colMax
			// goes up to 4 and every later row pads all four slots. A single record always fills
			// the first slot.
			if (serviceSyuruiCode1 > 0) {
				KyuhuMeisai meisai0 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
				if (meisai0.souHiyou > 0) {
					serviceSyuruiCode(serviceSyuruiCode);
				} else {
					colMax++;
				}
			} else {
				serviceSyuruiCode(serviceSyuruiCode);

			}

			if (serviceSyuruiCode1 > 0) {
				KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
				if (meisai1.souHiyou > 0) {
					serviceSyuruiCode(serviceSyuruiCode1);
					colMax--;
				}
			}
			if (serviceSyuruiCode2 > 0) {
				KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
				if (meisai2.souHiyou > 0) {
					serviceSyuruiCode(serviceSyuruiCode2);
					colMax--;
				}
			}

			// 特別対策費 takes its own slot, labelled with the main code again, and every later row
			// writes a matching cell for it.
			if (meisai.tokubetuHi > 0) {
				serviceSyuruiCode(serviceSyuruiCode);
				colMax--;
			}

			// Pads the unused slots in the code row. Example: a single service without tokubetuHi
			// leaves colMax at 3, so three blank pairs follow.
			for (int col = 0; col < colMax; col++) {
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
			}
			table.addCell(getCell("合計", 9, 1, 9, 2, 1));

			table.addCell(getCell("サービス利用日数", 9, 1, 9, 1, 2));

			// The day counts come from syuukeiRiyouNissuu of each costed sub record, in the same
			// order as the code row, so each value sits under its code.
			if (serviceSyuruiCode1 > 0) {
				KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

				meisai = meisaiMulti.meisais.get(0);
				if (meisai.souHiyou > 0) {
					serviceRiyouNissuu();
				}
				meisai = meisaiMulti.meisais.get(1);
				if (meisai.souHiyou > 0) {
					serviceRiyouNissuu();
				}
				if (serviceSyuruiCode2 > 0) {
					meisai = meisaiMulti.meisais.get(2);
					if (meisai.souHiyou > 0) {
						serviceRiyouNissuu();
					}
				}
				meisai = meisaiMulti;
			} else {
				serviceRiyouNissuu();
			}

			// The 特別対策費 slot shows riyouCount as its day count.
			if (meisai.tokubetuHi > 0) {
				cell = getCell(Integer.toString(meisai.riyouCount), 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				cell = getCell("日", 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
			}
			for (int col = 0; col < colMax; col++) {
				table.addCell(getCell("", 9, 1, 9));
				cell = getCell("日", 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
			}

			table.addCell(getCell("給付単位数", 9, 1, 9, 1, 2));

			if (serviceSyuruiCode1 > 0) {
				KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

				meisai = meisaiMulti.meisais.get(0);
				if (meisai.souHiyou > 0) {
					kyuuhuTanisuu();
				}
				meisai = meisaiMulti.meisais.get(1);
				if (meisai.souHiyou > 0) {
					kyuuhuTanisuu();
				}
				if (serviceSyuruiCode2 > 0) {
					meisai = meisaiMulti.meisais.get(2);
					if (meisai.souHiyou > 0) {
						kyuuhuTanisuu();
					}
				}
				meisai = meisaiMulti;
			} else {
				kyuuhuTanisuu();
			}

			// Units for the 特別対策費 slot are (jigyouAnteiTani + ikoujiAnteiTani) × riyouCount.
			// Example: (100 + 20) × 10 days = 1200.
			if (meisai.tokubetuHi > 0) {
				cell = getCell(
						Integer.toString(
								(meisai.office.jigyouAnteiTani + meisai.office.ikoujiAnteiTani) * meisai.riyouCount),
						9, 1, 9, 1, 2);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}
			for (int col = 0; col < colMax; col++) {
				table.addCell(getCell("", 9, 1, 9, 1, 2));
			}

			// The total column adds the same extra units to kyuhuTanisuu. Example: 8000 + 1200 =
			// 9200.
			cell = getCell(
					Integer.toString(meisai.kyuhuTanisuu
							+ (meisai.office.jigyouAnteiTani + meisai.office.ikoujiAnteiTani) * meisai.riyouCount),
					9, 1, 9);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			table.addCell(getCell("単位数単価", 9, 1, 9, 1, 2));

			// The unit price of the first (or only) record is kept and repeated in the 特別対策費 slot.
			// The prices of later sub records are only printed.
			float tanka = 0f;
			if (serviceSyuruiCode1 > 0) {
				KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

				meisai = meisaiMulti.meisais.get(0);
				if (meisai.souHiyou > 0) {
					tanka = tanisuuTanka();
				}
				meisai = meisaiMulti.meisais.get(1);
				if (meisai.souHiyou > 0) {
					tanisuuTanka();
				}
				if (serviceSyuruiCode2 > 0) {
					meisai = meisaiMulti.meisais.get(2);
					if (meisai.souHiyou > 0) {
						tanisuuTanka();
					}
				}
				meisai = meisaiMulti;
			} else {
				tanka = tanisuuTanka();
			}

			if (meisai.tokubetuHi > 0) {
				cell = getCell(Float.toString(tanka), 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				cell = getCell("円／単位", 7, 1, 7);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
			}
			for (int col = 0; col < colMax; col++) {
				table.addCell(getCell("", 9, 1, 9));
				cell = getCell("円／単位", 7, 1, 7);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
			}

			// Empty total cell that closes the unit price row.
			table.addCell(getCell("", 9, 1, 9));

			// 線

			float w = (float) 86.67;
			float h = 12;
			float px = 565 - w;
			float py = 276;

			PdfContentByte cb = pdfwriter.getDirectContent();

			// For 53/54 the summary is shorter, so only one line is drawn, at py 381.
			if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談支援給付費
				py = 381;
				line(cb, px, py, w, h);
			} else {
				// The base height is 276, raised by 12 for 33 and 特例 offices and by 22 for child
				// codes. Example: an ordinary office after April 2012 gets lines at 276, 252 and
				// 240; before April 2012 it gets 276, 264, 240 and 228.
				if (serviceSyuruiCode == 33 || meisai.office.teiin < 0) {
					// 共同生活援助・特例事業所は線の位置を調整する
					py = py + 12f;
				} else if (serviceSyuruiCode == 61 ||  serviceSyuruiCode == 63 ||  serviceSyuruiCode == 64 ) {
					// 障害児
					py = py + 22;
				}
				line(cb, px, py, w, h);

				if (year < 2012 || (year == 2012 && month < 4)) {
					py = py - 12f;
					line(cb, px, py, w, h);
				}

				py = py - 24f;
				line(cb, px, py, w, h);

				py = py - 12f;
				line(cb, px, py, w, h);
			}

			// Before April 2012 a 給付率 row is added with a fixed 90/100, and 100/100 in the 特別対策費
			// slot when that slot exists. This is the row the extra line above accounts for.
			if (year < 2012 || (year == 2012 && month < 4)) {
				// 給付率が存在

				table.addCell(getCell("給付率", 9, 1, 9, 1, 2));
				cell = getCell("90", 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				cell = getCell("/100", 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);
				if (meisai.tokubetuHi > 0) {
					// 特別対策費
					cell = getCell("100", 9, 1, 9);
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell);
				} else {
					table.addCell(getCell("", 9, 1, 9));
				}
				cell = getCell("/100", 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);

				table.addCell(getCell("", 9, 1, 9));
				cell = getCell("/100", 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);

				table.addCell(getCell("", 9, 1, 9));
				cell = getCell("/100", 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				table.addCell(cell);

				table.addCell(getCell("", 9, 1, 9));
			}

			// Each costed sub record shows its own total cost in its slot.
			table.addCell(getCell("総費用額", 9, 1, 9, 1, 2));

			if (serviceSyuruiCode1 > 0) {
				KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

				meisai = meisaiMulti.meisais.get(0);
				if (meisai.souHiyou > 0) {
					tableAddCell(meisai.souHiyou);
				}
				meisai = meisaiMulti.meisais.get(1);
				if (meisai.souHiyou > 0) {
					tableAddCell(meisai.souHiyou);
				}
				if (serviceSyuruiCode2 > 0) {
					meisai = meisaiMulti.meisais.get(2);
					if (meisai.souHiyou > 0) {
						tableAddCell(meisai.souHiyou);
					}
				}
				meisai = meisaiMulti;
			} else {
				tableAddCell(meisai.souHiyou);
			}
			if (meisai.tokubetuHi > 0) {

				formatter = new Formatter();
				formatter.format("%,d", meisai.tokubetuHi);
				cell = getCell(formatter.toString(), 9, 1, 9, 1, 2);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}
			for (int col = 0; col < colMax; col++) {
				table.addCell(getCell("", 9, 1, 9, 1, 2));
			}

			formatter = new Formatter();
			// The 合計 column uses the multi record's souHiyou plus tokubetuHi. Example: 120,000 +
			// 5,000 prints 125,000.
			formatter.format("%,d", meisai.souHiyou + meisai.tokubetuHi);
			cell = getCell(formatter.toString(), 9, 1, 9);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談支援給付費
			} else {
				if (year < 2012 || (year == 2012 && month < 4)) {
					// 給付率が存在

					table.addCell(getCell("給付率に\n基づく", 7, 1, 9, 2, 1));

					table.addCell(getCell("請求額", 9, 1, 9));

					// 請求額の計算
					int seikyuu = meisai.souHiyou * 90 / 100;
					formatter = new Formatter();
					formatter.format("%,d", seikyuu);
					cell = getCell(formatter.toString(), 9, 1, 9, 1, 2);
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell);

					if (meisai.tokubetuHi > 0) {
						formatter = new Formatter();
						formatter.format("%,d", meisai.tokubetuHi);
						cell = getCell(formatter.toString(), 9, 1, 9, 1, 2);
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						table.addCell(cell);
					} else {
						table.addCell(getCell("", 9, 1, 9, 1, 2));
					}
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					table.addCell(getCell("", 9, 1, 9, 1, 2));

					table.addCell(getCell("", 9, 1, 9));

					table.addCell(getCell("利用者負担額②", 7, 1, 7));
					formatter = new Formatter();
					formatter.format("%,d", meisai.souHiyou - seikyuu);
					cell = getCell(formatter.toString(), 9, 1, 9, 1, 2);
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell);

					if (meisai.tokubetuHi > 0) {
						cell = getCell("0", 9, 1, 9, 1, 2);
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						table.addCell(cell);
					} else {
						table.addCell(getCell("", 9, 1, 9, 1, 2));
					}
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					table.addCell(getCell("", 9, 1, 9, 1, 2));

					table.addCell(getCell("", 9, 1, 9));
				} else {
					// From April 2012 each costed record shows its ichiwariSoutou. The rest of the
					// row is padded with an empty string, so the 特別対策費 slot is blank rather than 0
					// here.
					table.addCell(getCell("１割相当額", 9, 1, 9, 1, 2));

					if (serviceSyuruiCode1 > 0) {
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

						meisai = meisaiMulti.meisais.get(0);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.ichiwariSoutou);
						}
						meisai = meisaiMulti.meisais.get(1);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.ichiwariSoutou);
						}
						if (serviceSyuruiCode2 > 0) {
							meisai = meisaiMulti.meisais.get(2);
							if (meisai.souHiyou > 0) {
								tableAddCell(meisai.ichiwariSoutou);
							}
						}
						meisai = meisaiMulti;
					} else {
						tableAddCell(meisai.ichiwariSoutou);
					}
					tableAddRestCell("");
					table.addCell(getCell("", 9, 1, 9));

					table.addCell(getCell("利用者負担額②", 9, 1, 9, 1, 2));

					if (serviceSyuruiCode1 > 0) {
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

						meisai = meisaiMulti.meisais.get(0);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.riyousyaHutanMaru2);
						}
						meisai = meisaiMulti.meisais.get(1);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.riyousyaHutanMaru2);
						}
						if (serviceSyuruiCode2 > 0) {
							meisai = meisaiMulti.meisais.get(2);
							if (meisai.souHiyou > 0) {
								tableAddCell(meisai.riyousyaHutanMaru2);
							}
						}
						meisai = meisaiMulti;
					} else {
						tableAddCell(meisai.riyousyaHutanMaru2);
					}
					tableAddRestCell();
					table.addCell(getCell("", 9, 1, 9));
				}

				// Each slot shows jougenChousei, and the total column shows the multi record's
				// value.
				table.addCell(getCell("上限月額調整(①②の内少ない数)", 6, 1, 6, 1, 2));

				if (serviceSyuruiCode1 > 0) {
					KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

					meisai = meisaiMulti.meisais.get(0);
					if (meisai.souHiyou > 0) {
						tableAddCell(meisai.jougenChousei);
					}
					meisai = meisaiMulti.meisais.get(1);
					if (meisai.souHiyou > 0) {
						tableAddCell(meisai.jougenChousei);
					}
					if (serviceSyuruiCode2 > 0) {
						meisai = meisaiMulti.meisais.get(2);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.jougenChousei);
						}
					}
					meisai = meisaiMulti;
				} else {
					tableAddCell(meisai.jougenChousei);
				}

				// The no-argument form writes 0 into the 特別対策費 slot when that slot exists.
				tableAddRestCell();

				tableAddCellSum(meisai.jougenChousei);

				// The two A型 rows are added only for ordinary offices. Their first cell spans both
				// rows.
				if (serviceSyuruiCode == 33 || serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64 || meisai.office.teiin < 0) {
					// 共同生活援助・障害児・特例事業所は何も表示しない
				} else {
					// 以下A型用

					table.addCell(getCell("A型減免", 7, 1, 9, 2, 1));

					table.addCell(getCell("事業者減免額", 9, 1, 9));

					if (serviceSyuruiCode1 > 0) {
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

						meisai = meisaiMulti.meisais.get(0);
						if (meisai.souHiyou > 0) {
							genmengaku();
						}
						meisai = meisaiMulti.meisais.get(1);
						if (meisai.souHiyou > 0) {
							genmengaku();
						}
						if (serviceSyuruiCode2 > 0) {
							meisai = meisaiMulti.meisais.get(2);
							if (meisai.souHiyou > 0) {
								genmengaku();
							}
						}
						meisai = meisaiMulti;
					} else {
						genmengaku();
					}

					if (meisai.tokubetuHi > 0) {
						table.addCell(getCell("", 9, 1, 9, 1, 2));
					}
					for (int col = 0; col < colMax; col++) {
						table.addCell(getCell("", 9, 1, 9, 1, 2));
					}

					// The A型 totals appear when any sub record (or the single record) has code 45
					// while genmenritu is positive; otherwise the total cells stay blank.
					boolean genmenari = false;

					if (serviceSyuruiCode1 > 0) {
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;
						for (KyuhuMeisai meisaiItem : meisaiMulti.meisais) {
							if (meisaiItem.serviceSyuruiCode == 45 && genmenritu > 0) {
								genmenari = true;
								break;
							}
						}
					} else if (meisai.serviceSyuruiCode == 45 && genmenritu > 0) {
						genmenari = true;
					}

					if (genmenari) {
						// A型の場合
						tableAddCellSum(meisai.genmengaku);
					} else {
						// A型以外の場合
						table.addCell(getCell("", 9, 1, 9));
					}

					table.addCell(getCell("減免後利用者負担額", 6, 1, 6));

					if (serviceSyuruiCode1 > 0) {
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

						meisai = meisaiMulti.meisais.get(0);
						if (meisai.souHiyou > 0) {
							genmengoHutan();
						}
						meisai = meisaiMulti.meisais.get(1);
						if (meisai.souHiyou > 0) {
							genmengoHutan();
						}
						if (serviceSyuruiCode2 > 0) {
							meisai = meisaiMulti.meisais.get(2);
							if (meisai.souHiyou > 0) {
								genmengoHutan();
							}
						}
						meisai = meisaiMulti;
					} else {
						genmengoHutan();
					}

					if (meisai.tokubetuHi > 0) {
						table.addCell(getCell("", 9, 1, 9, 1, 2));
					}
					for (int col = 0; col < colMax; col++) {
						table.addCell(getCell("", 9, 1, 9, 1, 2));
					}

					if (genmenari) {
						// A型の場合。A型以外は空欄。
						tableAddCellSum(meisai.genmengoHutan);
					} else {
						table.addCell(getCell("", 9, 1, 9));
					}

				}

				table.addCell(getCell("調整後利用者負担額", 9, 1, 9, 1, 2));

				// The per-service breakdown is used only for composites whose tyouseigoHutan is
				// below genmengoHutan. Other composites go to the custom or blank branch below.
				if (serviceSyuruiCode1 > 0 && meisai.tyouseigoHutan < meisai.genmengoHutan) {
					// 複合の場合
					KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

					meisai = meisaiMulti.meisais.get(0);
					if (meisai.souHiyou > 0) {
						tableAddCell(meisai.tyouseigoHutan);
					}
					meisai = meisaiMulti.meisais.get(1);
					if (meisai.souHiyou > 0) {
						tableAddCell(meisai.tyouseigoHutan);
					}
					if (serviceSyuruiCode2 > 0) {
						meisai = meisaiMulti.meisais.get(2);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.tyouseigoHutan);
						}
					}
					meisai = meisaiMulti;

					for (int col = 0; col < colMax; col++) {
						table.addCell(getCell("", 9, 1, 9, 1, 2));
					}

					tableAddCellSum(meisai.tyouseigoHutan);

				} else if (meisai.customTyouseigoHutan) {
					// 調整後負担額が個別に指定されているとき
					tableAddCell(meisai.tyouseigoHutan);
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					tableAddCellSum(meisai.tyouseigoHutan);
				} else {
					// Without adjustment, all four slots and the total stay blank.
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					table.addCell(getCell("", 9, 1, 9, 1, 2));
					table.addCell(getCell("", 9, 1, 9));
				}

				table.addCell(getCell("上限額管理後利用者負担額", 7, 1, 7, 1, 2));

				// The figures are shown when limit management applies, or when a custom post-limit
				// amount was set. The same test gates the total cell below.
				if ((this.meisai.user.jougen > 0 && this.meisai.kanriKekka > 0) || meisai.customJougengoHutan) {

					if (serviceSyuruiCode1 > 0) {
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

						meisai = meisaiMulti.meisais.get(0);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.jougengoHutan);

						}
						meisai = meisaiMulti.meisais.get(1);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.jougengoHutan);

						}
						if (serviceSyuruiCode2 > 0) {
							meisai = meisaiMulti.meisais.get(2);
							if (meisai.souHiyou > 0) {
								tableAddCell(meisai.jougengoHutan);

							}
						}
						meisai = meisaiMulti;
					} else {
						tableAddCell(meisai.jougengoHutan);
					}

				} else {
					// 上限額無し
					if (serviceSyuruiCode1 > 0) {
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

						meisai = meisaiMulti.meisais.get(0);
						if (meisai.souHiyou > 0) {
							// A single space keeps each costed record's slot, so the padding that
							// follows still lines up.
							table.addCell(getCell(" ", 9, 1, 9, 1, 2));
						}
						meisai = meisaiMulti.meisais.get(1);
						if (meisai.souHiyou > 0) {
							table.addCell(getCell(" ", 9, 1, 9, 1, 2));
						}
						if (serviceSyuruiCode2 > 0) {
							meisai = meisaiMulti.meisais.get(2);
							if (meisai.souHiyou > 0) {
								table.addCell(getCell(" ", 9, 1, 9, 1, 2));
							}
						}
						meisai = meisaiMulti;

					} else {
						table.addCell(getCell(" ", 9, 1, 9, 1, 2));
					}
				}
				tableAddRestCell();
				// 上限額管理後合計
				if ((this.meisai.user.jougen > 0 && this.meisai.kanriKekka > 0) || meisai.customJougengoHutan) {
					// 上限額あり
					tableAddCellSum(meisai.jougengoHutan);
				} else {
					// 上限額無し
					table.addCell(getCell(" ", 9, 1, 9));
				}
				table.addCell(getCell("決定利用者負担額", 9, 1, 9, 1, 2));

				if (serviceSyuruiCode1 > 0) {
					KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

					meisai = meisaiMulti.meisais.get(0);
					if (meisai.souHiyou > 0) {
						tableAddCell(meisai.ketteiRiyousyaHutan);
					}
					meisai = meisaiMulti.meisais.get(1);
					if (meisai.souHiyou > 0) {
						tableAddCell(meisai.ketteiRiyousyaHutan);
					}
					if (serviceSyuruiCode2 > 0) {
						meisai = meisaiMulti.meisais.get(2);
						if (meisai.souHiyou > 0) {
							tableAddCell(meisai.ketteiRiyousyaHutan);
						}
					}
					meisai = meisaiMulti;
				} else {
					tableAddCell(meisai.ketteiRiyousyaHutan);
				}
				tableAddRestCell();
				tableAddCellSum(meisai.ketteiRiyousyaHutan);
			}

			// 給付費請求額
			if (serviceSyuruiCode == 33 || serviceSyuruiCode == 53 || serviceSyuruiCode == 54
					|| serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64) {
				// 共同生活援助・地域相談・障害児は「給付費請求額」
				table.addCell(getCell("給付費請求額", 9, 1, 9, 1, 2));
			} else {
				table.addCell(getCell("請求額", 9, 1, 9, 2, 1));

				table.addCell(getCell("給付費", 9, 1, 9));
			}

			if (serviceSyuruiCode1 > 0) {
				KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

				meisai = meisaiMulti.meisais.get(0);
				if (meisai.souHiyou > 0) {
					tableAddCell(meisai.kyuhuhi);
				}
				meisai = meisaiMulti.meisais.get(1);
				if (meisai.souHiyou > 0) {
					tableAddCell(meisai.kyuhuhi);
				}
				if (serviceSyuruiCode2 > 0) {
					meisai = meisaiMulti.meisais.get(2);
					if (meisai.souHiyou > 0) {
						tableAddCell(meisai.kyuhuhi);
					}

				}
				meisai = meisaiMulti;
			} else {
				tableAddCell(meisai.kyuhuhi);
			}

			// An empty string leaves the 特別対策費 slot blank in the 給付費 row.
			tableAddRestCell("");

			tableAddCellSum(meisai.kyuhuhi);

			if (serviceSyuruiCode == 33 || serviceSyuruiCode == 53 || serviceSyuruiCode == 54
					|| serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64) {
				// 共同生活援助・地域相談・障害児は項目を印刷しない。
			} else {
				// 特例 offices relabel the second line. The 特別対策費 amount still goes in the second
				// slot.
				if (meisai.office.teiin < 0) {
					// 特例事業所の場合、特別対策費の欄を高額障害福祉サービス費にする
					table.addCell(getCell("高額障害福祉サービス費", 5, 3, 9));
				} else{
					table.addCell(getCell("特別対策費", 9, 1, 9));
				}
				// Four fixed slots: a blank, tokubetuHi or a blank, then two blanks. colMax is not
				// used here.
				table.addCell(getCell("", 9, 1, 9, 1, 2));
				if (meisai.tokubetuHi > 0) {
					tableAddCell(meisai.tokubetuHi);
				} else {
					table.addCell(getCell("", 9, 1, 9, 1, 2));
				}
				table.addCell(getCell("", 9, 1, 9, 1, 2));
				table.addCell(getCell("", 9, 1, 9, 1, 2));

				if (meisai.tokubetuHi > 0) {
					tableAddCellSum(meisai.tokubetuHi);
				} else {
					table.addCell(getCell("", 9, 1, 9));
				}
			}

			// The 53/54 statement ends with this table. Every other code adds a spacer, the grant
			// line and the optional boxes below.
			if (serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
				// 地域相談支援給付費
				doc.add(table);
			} else {
				table.addCell(getCell("", 3, 0, 3, 1, 11));

				table.addCell(getCell("自治体助成分請求額", 9, 1, 9, 1, 2));

				if (serviceSyuruiCode1 > 0) {
					KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;

					meisai = meisaiMulti.meisais.get(0);
					if (meisai.souHiyou > 0) {
						// Shows each costed record's grant amount, or a space when it is zero or
						// less.
						tableAddCellIfExists(meisai.joseigaku);
					}
					meisai = meisaiMulti.meisais.get(1);
					if (meisai.souHiyou > 0) {
						tableAddCellIfExists(meisai.joseigaku);
					}
					if (serviceSyuruiCode2 > 0) {
						meisai = meisaiMulti.meisais.get(2);
						if (meisai.souHiyou > 0) {
							tableAddCellIfExists(meisai.joseigaku);
						}
					}
					meisai = meisaiMulti;
				} else {
					tableAddCellIfExists(meisai.joseigaku);
				}

				// When there is both a grant and a 特別対策費 slot, that slot shows 0 rather than
				// blank.
				if (meisai.joseigaku > 0 && meisai.tokubetuHi > 0) {
					cell = getCell("0", 9, 1, 9, 1, 2);
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell);
				} else {
					table.addCell(getCell("", 9, 1, 9, 1, 2));
				}
				table.addCell(getCell("", 9, 1, 9, 1, 2));
				table.addCell(getCell("", 9, 1, 9, 1, 2));

				if (meisai.joseigaku > 0) {
					tableAddCellSum(meisai.joseigaku);
				} else {
					table.addCell(getCell("", 9, 1, 9));
				}

				doc.add(table);

				// 助成金情報

				if (year < 2012 || (year == 2012 && month < 4)) {
					// 平成２４年度は出力しない

					table = new Table(4);
					table.setOffset(3);
					table.setWidth((float) 68.5);
					table.setAlignment(Table.ALIGN_LEFT);
					float[] table_width8 = { 11.9f, 10.1f, 6f, (float) 8.0 };
					table.setWidths(table_width8);
					table.setBorderWidth(1.5f);
					table.setPadding((float) 1.5);

					table.addCell(getCell("助成金", 9, 1, 9, 2, 1));
					table.addCell(getCell("請求先都道府県番号", 9, 1, 9));
					table.addCell(getCell("サービス種類", 8, 1, 8));
					table.addCell(getCell("請求額", 9, 1, 9));
					table.addCell(getCell(Integer.toString(meisai.office.kenNo), 9, 1, 9));
					table.addCell(getCell(Integer.toString(meisai.user.serviceSyuruiCode), 9, 1, 9));

					formatter = new Formatter();
					formatter.format("%,d", meisai.syoguuKaizen);
					cell = getCell(formatter.toString(), 9, 1, 9);
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					table.addCell(cell);

					doc.add(table);
				}

				// 特定情報

				if (meisai.office.teiin >= 0 && meisai.office.kijungaitou == 0) {
					// 特例事業所・kijungaitouありの事業所は印刷しない
					if (serviceSyuruiCode == 33) {
						// 共同生活援助は「日数」記載しない。
						table = new Table(3);
						float[] table_width9 = { 11.9f, 8.0f, 8.0f };
						table.setWidths(table_width9);
						table.setWidth((float) 60.5);
					} else {
						table = new Table(5);
						float[] table_width9 = { 11.9f, 5.1f, 3f, 8.0f, 8.0f };
						table.setWidths(table_width9);
						table.setWidth((float) 68.5);
					}

					table.setOffset(3);
					table.setAlignment(Table.ALIGN_LEFT);
					table.setBorderWidth(1.5f);
					table.setPadding((float) 1.5);

					// Reusing title does not affect the heading already added at the top of the
					// page.
					title = "特定障害者特別給付費";
					if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
						title = "特定入所障害児\n食費等給付費";
					}
					table.addCell(getCell(title, 9, 1, 9, 2, 1));
					if (serviceSyuruiCode != 33) {
						table.addCell(getCell("算定日額", 9, 1, 9));
						table.addCell(getCell("日数", 9, 1, 9));
					}
					table.addCell(getCell("給付費請求額", 9, 1, 9));
					table.addCell(getCell("実費算定額", 9, 1, 9));

					if (serviceSyuruiCode != 33) {
						table.addCell(getCell("", 9, 1, 9));
						table.addCell(getCell("", 9, 1, 9));
					}

					// Amounts are printed only when tokuteiKyuhuhi is positive; otherwise the two
					// cells stay blank.
					if (meisai.tokuteiKyuhuhi > 0) {

						formatter = new Formatter();
						formatter.format("%,d", meisai.tokuteiKyuhuhi);
						cell = getCell(formatter.toString(), 9, 1, 9);
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						table.addCell(cell);

						formatter = new Formatter();
						formatter.format("%,d", meisai.jippiSanteigaku);
						cell = getCell(formatter.toString(), 9, 1, 9);
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						table.addCell(cell);

					} else {
						table.addCell(getCell(" ", 9, 1, 9));
						table.addCell(getCell("", 9, 1, 9));
					}

					doc.add(table);
				}
			}
		} catch (Exception ex) {
			// Both printed and rethrown, so the caller gets the failure unchecked and the trace
			// also appears on standard error.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Writes one row of the period table: the code, the start date as era, year, month and day,
	 * the end date, and then the day columns. The nyuuinKikan and kitakuKikan values come from the
	 * shared meisai, which out leaves as the multi record during these calls.
	 */
	private void serviceSyubetu(int serviceSyuruiCode, Calendar date, int serviceEnd, Calendar endDate, String riyouStr)
			throws Exception {
		table.addCell(getCell(Integer.toString(serviceSyuruiCode), 9, 1, 9));
		int sYear = date.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added. The start month is printed the same way a
		// few lines below.
		int sMonth = date.get(Calendar.MONTH) + 1;
		table.addCell(getCell(Main.getGengou(sYear, sMonth), 9, 1, 9));
		table.addCell(getCell(Main.getNen(sYear, sMonth), 9, 1, 9));
		table.addCell(getCell("年", 9, 1, 9));
		table.addCell(getCell(Integer.toString(date.get(Calendar.MONTH) + 1), 9, 1, 9));
		table.addCell(getCell("月", 9, 1, 9));
		table.addCell(getCell(Integer.toString(date.get(Calendar.DAY_OF_MONTH)), 9, 1, 9));
		table.addCell(getCell("日", 9, 1, 9));

		// 受給者証上のサービス終了年月

		String eGenStr = "";
		String eNenStr = "";
		String eMonStr = "";
		String eDayStr = "";

		if (serviceEnd > 0) {
			// サービス終了日の指定あり

			int eYear = endDate.get(Calendar.YEAR);
			int eMonth = endDate.get(Calendar.MONTH) + 1;
			int eDate = endDate.get(Calendar.DATE);

			// An end date in a month after the billing month prints blank. Example: billing March
			// 2020 with end April 2020 stays blank, while an end of March 2020 or earlier is
			// printed.
			if (year < eYear || (year == eYear && month < eMonth)) {
				// サービス終了年月が未来月は印字しない。
			} else{
				eGenStr = Main.getGengou(eYear, eMonth);
				eNenStr = Main.getNen(eYear, eMonth);
				eMonStr = Integer.toString(eMonth);
				eDayStr = Integer.toString(eDate);
			}
		}

		table.addCell(getCell(eGenStr, 9, 1, 9));
		table.addCell(getCell(eNenStr, 9, 1, 9));
		table.addCell(getCell("年", 9, 1, 9));
		table.addCell(getCell(eMonStr, 9, 1, 9));
		table.addCell(getCell("月", 9, 1, 9));
		table.addCell(getCell(eDayStr, 9, 1, 9));
		table.addCell(getCell("日", 9, 1, 9));

		// The cells added here must match the header columns: two day pairs for 33, days plus
		// hospital days or two blanks for child codes, and one day pair otherwise.
		if (serviceSyuruiCode == 33) {
			// 共同生活援助のときは入院・外泊日数も印刷する
			String nyuuin = Integer.toString(meisai.nyuuinKikan);
			table.addCell(getCell(nyuuin, 9, 1, 9));
			table.addCell(getCell("日", 9, 1, 9));
			String gaihaku = Integer.toString(meisai.kitakuKikan);
			table.addCell(getCell(gaihaku, 9, 1, 9));
			table.addCell(getCell("日", 9, 1, 9));
		} else if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64) {
			// 障害児は利用日数と入院日数
			table.addCell(getCell(riyouStr, 9, 1, 9));
			table.addCell(getCell("日", 9, 1, 9));
			if (office.kijungaitou == 0) {
				String nyuuin = Integer.toString(meisai.nyuuinKikan);
				table.addCell(getCell(nyuuin, 9, 1, 9));
				table.addCell(getCell("日", 9, 1, 9));
			} else {
				table.addCell(getCell("", 9, 1, 9));
				table.addCell(getCell("", 9, 1, 9));
			}
		} else {
			table.addCell(getCell(riyouStr, 9, 1, 9));
			table.addCell(getCell("日", 9, 1, 9));
		}
	}

	/**
	 * A fresh MeisaiUtil is created over this object on each call, so the record it can reach
	 * through getMeisai is whatever meisai holds at that moment.
	 */
	private void serviceNaiyou() {
		MeisaiUtil meisaiUtil = new MeisaiUtil(this);
		meisaiUtil.serviceNaiyou();
	}

	/**
	 * During composite detail passes this returns a sub record, not the multi record given to out.
	 */
	@Override
	public KyuhuMeisai getMeisai() {
		return meisai;
	}

	/**
	 * Looks up the unit count for the code and the current record. A zero result adds nothing, and
	 * row is not advanced.
	 */
	@Override
	public void addServiceCode(String name, String code, int count) {
		int tanisuu = ServiceCode.getTanisuu(code, meisai);
		if (tanisuu == 0) {
			return;
		}
		addServiceCode(name, code, tanisuu, count);
	}

	@Override
	public void addServiceCode(String name, String code, int tanisuu, int count) {
		if (tanisuu == 0) {
			return;
		}
		if (count > 0) {
			try {
				int size = 9;
				if (name.length() > 16) {
					size = 7;
				}
				if (name.length() > 21) {
					size = 6;
				}
				table.addCell(getCell(name, size, 1, size));
				table.addCell(getCell(code, 9, 1, 9));
				Cell cell = getCell(Integer.toString(tanisuu), 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				cell = getCell(Integer.toString(count), 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				cell = getCell(Integer.toString(tanisuu * count), 9, 1, 9);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				table.addCell(getCell("", 9, 1, 9));
				row++;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// サービス種類コード行
	private void serviceSyuruiCode(int serviceSyuruiCode) throws Exception {
		table.addCell(getCell(Integer.toString(serviceSyuruiCode), 9, 1, 9));
		String serviceName = "";

		switch (serviceSyuruiCode) {
		case 15:
			serviceName = "同行援護";
			break;
		case 22:
			serviceName = "生活介護";
			break;
		case 24:
			serviceName = "短期入所";
			break;
		case 33:
			serviceName = "共同生活\n援助";
			break;
		case 34:
			serviceName = "宿泊型\n自立訓練";
			break;
		case 35:
			serviceName = "自立生活\n援助";
			break;
		case 41:
			serviceName = "自立訓練\n(機能訓練)";
			break;
		case 42:
			serviceName = "自立訓練\n(生活訓練)";
			break;
		case 43:
			serviceName = "就労移行\n支援";
			break;
		case 44:
			serviceName = "就労移行支援\n(養成施設)";
			break;
		case 45:
			serviceName = "就労継続\n支援A型";
			break;
		case 46:
			serviceName = "就労継続\n支援B型";
			break;
		case 47:
			serviceName = "就労定着\n支援";
			break;
		case 53:
			serviceName = "地域移行\n支援";
			break;
		case 54:
			serviceName = "地域定着\n支援";
			break;
		case 61:
			serviceName = "児童発達\n支援";
			break;
		case 63:
			serviceName = "放課後等\nデイサービス";
			break;
		case 64:
			serviceName = "保育所等\n訪問支援";
			break;
		default:
			break;
		}

		Cell cell;

		if (serviceSyuruiCode == 15 || serviceSyuruiCode == 22 || serviceSyuruiCode == 24) {
			// 改行のない種別名は大きい文字で印刷する
			cell = getCell(serviceName, 8, 4, 14);
		} else {
			cell = getCell(serviceName, 6, 1, 7);
		}
		table.addCell(cell);
	}

	// サービス利用日数
	private void serviceRiyouNissuu() throws Exception {

		cell = getCell(Integer.toString(meisai.syuukeiRiyouNissuu), 9, 1, 9);
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		table.addCell(cell);
		cell = getCell("日", 9, 1, 9);
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		table.addCell(cell);
	}

	// 給付単位数
	private void kyuuhuTanisuu() throws Exception {

		int tanisuu = meisai.kyuhuTanisuu;
		cell = getCell(Integer.toString(tanisuu), 9, 1, 9, 1, 2);
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		table.addCell(cell);

	}

	// 単位数単価
	private float tanisuuTanka() throws Exception {
		float tanka = 0f;
		tanka = ServiceCode.getTanka(meisai.serviceSyuruiCode, meisai) / 1000f;
		cell = getCell(Float.toString(tanka), 9, 1, 9);
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		table.addCell(cell);
		cell = getCell("円／単位", 7, 1, 7);
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		table.addCell(cell);
		return tanka;
	}

	/**
	 * Fills one slot with the value right-aligned and grouped by %,d, for example 1234567 becomes
	 * 1,234,567.
	 */
	private void tableAddCell(int value) throws Exception {
		Formatter formatter = new Formatter();
		formatter.format("%,d", value);
		cell = getCell(formatter.toString(), 9, 1, 9, 1, 2);
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		table.addCell(cell);
	}

	/**
	 * Zero or negative amounts print a single space, so the slot stays occupied.
	 */
	private void tableAddCellIfExists(int value) throws Exception {
		if (value > 0) {
			tableAddCell(value);
		} else {
			table.addCell(getCell(" ", 9, 1, 9, 1, 2));
		}
	}

	// 合計列までの残りの列を埋める
	private void tableAddRestCell() throws Exception {
		tableAddRestCell("0");
	}
	/**
	 * Writes str into the 特別対策費 slot only when that slot exists, then pads colMax blank slots, so
	 * every row reaches the 合計 column.
	 */
	private void tableAddRestCell(String str) throws Exception {
		if (meisai.tokubetuHi > 0) {
			// 特別対策費
			cell = getCell(str, 9, 1, 9, 1, 2);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);
		}

		for (int col = 0; col < colMax; col++) {
			table.addCell(getCell("", 9, 1, 9, 1, 2));
		}
	}

	// 合計列を記入
	private void tableAddCellSum(int value) throws Exception {
		Formatter formatter = new Formatter();
		formatter.format("%,d", value);
		cell = getCell(formatter.toString(), 9, 1, 9);
		cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		table.addCell(cell);
	}
	// 事業者減免額：給付がA型以外の場合は印字しない。
	private void genmengaku() throws Exception {
		if (meisai.serviceSyuruiCode == 45 && genmenritu > 0) {
			tableAddCell(meisai.genmengaku);
		} else {
			table.addCell(getCell(" ", 9, 1, 9, 1, 2));
		}

	}

	// 減免後利用者負担
	private void genmengoHutan() throws Exception {
		if (meisai.serviceSyuruiCode == 45 && genmenritu > 0) {
			tableAddCell(meisai.genmengoHutan);
		} else {
			table.addCell(getCell(" ", 9, 1, 9, 1, 2));
		}
	}

}
