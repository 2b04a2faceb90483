/*
 * Renders a monthly attendance sheet into an iText PDF document on landscape A4. The sheet has a
 * title strip, a legend line, a per-user table with one cell per calendar day plus amount,
 * day-count and hour columns, a totals row, and a closing summary paragraph. Row data comes from
 * the calendar model and from the benefit statements in the inherited meisais list, read by the
 * same row index, so both must list users in the same order. The column layout is chosen once from
 * the office's service type codes and then reused for the headers, every row and the totals, so
 * each branch must add the same number of cells.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Formatter;

public class PrintMain extends Printer {
	private Document doc;
	private PdfWriter pdfwriter;

	public PrintMain(Document aDoc, PdfWriter aPdfwriter) {
		doc = aDoc;
		pdfwriter = aPdfwriter;
	}

	/**
	 * Sets landscape size and margins before calling doc.open(), so the first page uses them; the
	 * caller must pass a document that is not yet open.
	 */
	void out() {
		try {
			doc.resetHeader();
			doc.setPageSize(PageSize.A4.rotate());
			doc.setMargins(30, 30, 15, 10);
			doc.open();

			// テーブルの生成と配置
			Table nTable = new Table(3);
			// Width 100 makes the title table span the whole text area; the widths 20/60/20 are
			// relative, so the centred title gets three fifths of the line.
			nTable.setWidth(100f);
			
			
			nTable.setBorderWidth(0);
			float[] nTable_width = { 20f, 60f, 20f };
			nTable.setWidths(nTable_width);
			// The office number and name are stacked on two lines and left-aligned; the blank
			// third cell balances the first so the title stays centred.
			Cell nCell = getCell(office.no + "\n" + office.name, 10,
					1, 12, 1, 1, 0, 0, 0, 0);
			nCell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			nTable.addCell(nCell);
			// The title shows the western year, then the era name and era year that Main gives for
			// the same year and month.
			nTable.addCell(getCell(year + " 年(" + Main.getGengou(year, month)
					+ " " + Main.getNen(year, month) + " 年) "
					+ Integer.toString(month) + " 月分", 16, 1, 16, 1, 1, 0,
					0, 0, 0));
			nTable.addCell(getCell("", 10, 1, 12, 1, 1, 0, 0, 0, 0));
			doc.add(nTable);

			// hanrei
			String nLabel = calBox.main.nLabel.getText();
			// replaceAll scans left to right without overlap, so each pair of full-width spaces
			// becomes one: a run of four becomes two, and a run of three becomes two.
			nLabel = nLabel.replaceAll("　　", "　");
			Paragraph para = new Paragraph(nLabel, font(10));
			para.setAlignment(Paragraph.ALIGN_RIGHT);
			para.setSpacingBefore(8f);
			doc.add(para);

			int rowNum = calBox.calTable.getRowCount();

			boolean only52 = false;
			int tblColNum = 0;
			// The narrow two-column layout (user and total) is used when 52 is the only code, or
			// whenever 55 is present, whatever other codes exist.
			if ((office.syuruis.size() == 1 && office.syuruis
					.contains(52))
					|| office.syuruis.contains(55)) {
				only52 = true;
			}
			Table table;
			if (only52) {
				tblColNum = 2;
				table = new Table(tblColNum);
			} else {
				// With codes 53 or 54 there is no burden or day-count column, so one column fewer;
				// code 45 adds two hour columns at the end.
				int colNum = calBox.calTable.getColumnCount() - 2;
				if (office.syuruis.contains(53)
						|| office.syuruis.contains(54)) {
					tblColNum = colNum;
				} else {
					tblColNum = colNum + 1;
				}
				if (office.syuruis.contains(45)) {
					tblColNum += 2;
				}
				table = new Table(tblColNum);
				float[] table_width = new float[tblColNum];
				// Worked example without 53/54 and with colNum 10: widths are 5, seven 1s, then
				// three 3.5s (11 entries), and code 45 appends two more 3.5s for 13, matching
				// tblColNum.
				table_width[0] = 5f;
				int i = 1;
				if (office.syuruis.contains(53)
						|| office.syuruis.contains(54)) {
					for (; i < colNum - 1; ++i) {
						table_width[i] = 1f;
					}
					table_width[i++] = 3.5f;
				} else {
					for (; i < colNum - 2; ++i) {
						table_width[i] = 1f;
					}
					table_width[i++] = 3.5f;
					table_width[i++] = 3.5f;
					table_width[i++] = 3.5f;
				}
				if (office.syuruis.contains(45)) {
					table_width[i++] = 3.5f;
					table_width[i++] = 3.5f;
				}
				table.setWidths(table_width);
			}
			// An 8pt offset keeps space between the legend paragraph and the table.
			table.setOffset(8f);
			table.setWidth(100f);
			table.setBorderWidth(1f);
			table.setPadding(1);

			table.addCell(getCell("利用者", 10, 1, 10));
			int getumatu = calBox.calModel.getGetumatu();
			if (!only52) {
				// Index 0 is a placeholder because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
				// (Saturday); for example, Wednesday gives 4 and so "水".
				String[] youbi = { "0", "日", "月", "火", "水", "木", "金", "土" };
				Calendar tmpCal = Calendar.getInstance();
				for (int date = 1; date <= getumatu; ++date) {
					// The same Calendar is reused for each date; only the year, month and day are
					// set, and month is 1-based in this class, hence month - 1.
					tmpCal.set(Calendar.YEAR, year);
					tmpCal.set(Calendar.MONTH, month - 1);
					tmpCal.set(Calendar.DAY_OF_MONTH, date);
					int dayOfWeek = tmpCal.get(Calendar.DAY_OF_WEEK);
					table.addCell(getCell(
							Integer.toString(date) + "\n" + youbi[dayOfWeek],
							10, 2, 10));
				}
			}
			// The header cells are added in the same order as the row cells below: burden, total
			// or cost, day count, then the two hour columns.
			if (!only52 && !office.syuruis.contains(53)
					&& !office.syuruis.contains(54)) {
				table.addCell(getCell("利用者\n負担額", 10, 1, 10));
			}
			if (office.syuruis.contains(53)
					|| office.syuruis.contains(54)) {
				table.addCell(getCell("総費用額", 10, 1, 10));
			} else {
				table.addCell(getCell("合計\n金額", 10, 1, 10));
			}
			if (!only52 && !office.syuruis.contains(53)
					&& !office.syuruis.contains(54)) {
				table.addCell(getCell("利用日数", 10, 1, 10));
			}
			if (office.syuruis.contains(45)) {
				table.addCell(getCell("総\n利用時間", 10, 1, 10));
				table.addCell(getCell("平均\n利用時間", 10, 1, 10));
			}
			int riyouCountSum = 0;
			int sumMinutesSum = 0;
			int riyouCount45Sum = 0;
			// Even rows get a light grey fill and odd rows none, giving alternating stripes.
			for (int i = 0; i < rowNum; ++i) {
				float gray = 1.0f;
				if (i % 2 == 0) {
					gray = 0.96f;
				}
				int col = 0;
				String name = (String) calBox.calModel.getValueAt(i, col++);
				Cell cell = getCell(name, 10, 2, 10);
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setGrayFill(gray);
				table.addCell(cell);

				// col starts at 1 after the name. The loop always leaves col at getumatu + 1, even
				// when no day cells are emitted, so the getValueAt reads below hit the same model
				// columns in every layout.
				for (; col <= getumatu; ++col) {
					if (!only52) {
						int row = i;
						CalendarRowItem calRowItem = calBox.calModel.calRowItems
								.get(row);
						User user = calBox.calModel.users.get(row);
						int value = calRowItem.jisseki[col - 1];
						int valueJ = calRowItem.jissekiJ[col - 1];

						// 日ごとのサービス種類の切り替え
						int serviceSyuruiCode = user.serviceSyuruiCode;
						// When serviceSyuruiCode1 is 64, a day flag of 1 switches that day to 64,
						// and a flag of 2 maps 61 to 614 and 63 to 634; any other flag keeps the
						// base code.
						if (user.serviceSyuruiCode1 == 64) {
							switch (calRowItem.syuruiJisseki[col - 1]) {
							case 1:
								serviceSyuruiCode = 64;
								break;
							case 2:
								if (serviceSyuruiCode == 61) {
									serviceSyuruiCode = 614;
								} else if (serviceSyuruiCode == 63) {
									serviceSyuruiCode = 634;
								}
								break;
							}
						}
						// Days on or after service1StartDate switch to 63 first, so a flag of 2 on
						// such a day then yields 634. cal.clear() zeroes the time fields, so the
						// comparison uses midnight of that day.
						if (user.serviceSyuruiCode2 == 64) {
							Calendar cal = Calendar.getInstance();
							cal.clear();
							cal.set(year, month - 1, col);
							if (cal.compareTo(user.service1StartDate) >= 0) {
								serviceSyuruiCode = 63;
							}
							switch (calRowItem.syuruiJisseki[col - 1]) {
							case 1:
								serviceSyuruiCode = 64;
								break;
							case 2:
								if (serviceSyuruiCode == 61) {
									serviceSyuruiCode = 614;
								} else if (serviceSyuruiCode == 63) {
									serviceSyuruiCode = 634;
								}
								break;
							}
						}

						// Only the length of the day's note is passed on; null and empty notes
						// both give 0.
						int bikouLen = 0;
						String bikou = calRowItem.bikous[col - 1];
						if (bikou != null && bikou.length() > 0) {
							bikouLen = bikou.length();
						}
						String strValue = Main.getJissekiStrValue(value,
								valueJ, serviceSyuruiCode, bikouLen);

						cell = getCell(strValue, 10, 2, 10);
						cell.setGrayFill(gray);
						table.addCell(cell);

					}
				}

				// 利用者負担額
				if (!only52
						&& !office.syuruis
								.contains(53)
						&& !office.syuruis.contains(54)) {
					// Formats with grouping, so 12345 prints as "12,345". In the else branch col++
					// skips this model column, so the total is always read from the column after
					// it.
					Formatter formatter = new Formatter();
					formatter.format("%,d", (Integer) calBox.calModel.getValueAt(
							i, col++));
					cell = getCell(formatter.toString(), 10, 2, 10);
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setGrayFill(gray);
					table.addCell(cell);
				} else {
					col++;
				}

				// 合計
				Formatter formatter = new Formatter();
				formatter.format("%,d", (Integer) calBox.calModel.getValueAt(i,
						col++));
				cell = getCell(formatter.toString(), 10, 2, 10);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setGrayFill(gray);
				table.addCell(cell);

				KyuhuMeisai meisai = meisais.get(i);
				KyuhuMeisai meisai45 = meisai;
				int startDate = 1;
				int endDate = getumatu;
				// For multi-service users the sub-statement for code 45 is chosen. If the primary
				// code is 45, the first one covers days 1 to endIs[0]; if code1 is 45, the second
				// covers the rest. For example, endIs[0] = 15 gives days 16 to getumatu.
				if (meisai.user.serviceSyuruiCode1 > 0) {
					if (meisai.user.serviceSyuruiCode == 45) {
						meisai45 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
						endDate = ((KyuhuMeisaiMulti) meisai).endIs[0];
					} else if (meisai.user.serviceSyuruiCode1 == 45) {
						meisai45 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
						startDate = ((KyuhuMeisaiMulti) meisai).endIs[0] + 1;
					}
				}
				int count45 = meisai45.riyouCount;
				// 利用日数
				if (!only52
						&& !office.syuruis
								.contains(53)
						&& !office.syuruis.contains(54)) {
					String nissuu = "";
					int count = 0;
					// The day count of a multi-service user adds up the sub-statements'
					// hontaiRiyouNissuu: two of them, or three when serviceSyuruiCode2 is set.
					if (meisai.user.serviceSyuruiCode1 > 0) {
						count = ((KyuhuMeisaiMulti) meisai).meisais.get(0).hontaiRiyouNissuu
								+ ((KyuhuMeisaiMulti) meisai).meisais.get(1).hontaiRiyouNissuu;
						if (meisai.user.serviceSyuruiCode2 > 0) {
							count += ((KyuhuMeisaiMulti) meisai).meisais
									.get(2).hontaiRiyouNissuu;
						}
					} else {
						count = meisai.hontaiRiyouNissuu;
					}
					riyouCountSum += count;
					nissuu = Integer.toString(count);
					// Only users who are not hikoyou add to riyouCount45Sum, which later divides
					// the total hours.
					if ((meisai.user.serviceSyuruiCode == 45 || meisai.user.serviceSyuruiCode1 == 45)
							&& !meisai.user.hikoyou) {
						riyouCount45Sum += count45;
					}
					cell = getCell(nissuu, 10, 2, 10);
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setGrayFill(gray);
					table.addCell(cell);
				}

				// 利用時間
				if (office.syuruis.contains(45)) {

					if (meisai.user.serviceSyuruiCode1 == 45
							|| meisai.user.serviceSyuruiCode == 45) {

						if (!meisai.user.hikoyou) {
							if (count45 > 0) {
								int sumMinutes = 0;
								// A day counts if its jisseki value is positive and has any of the
								// bits 0x01, 0x10 or 0x40. Days with no start time are skipped,
								// and the minute division truncates seconds.
								for (int date = startDate; date <= endDate; ++date) {
									int value = meisai45.jisseki[date - 1];
									if (value > 0 && ((value & 0x01) == 0x01
											|| (value & 0x10) == 0x10
											|| (value & 0x40) == 0x40)) {
										Calendar sCal = meisai45.sTime
												.get(date);
										if (sCal != null) {
											Calendar eCal = meisai45.eTime
													.get(date);
											long diffMillis = eCal
													.getTimeInMillis()
													- sCal.getTimeInMillis();
											int diffMinutes = (int) (diffMillis / (60 * 1000));
											sumMinutes += diffMinutes;
										}
									}
								}
								sumMinutesSum += sumMinutes;
								// Worked example: 780 minutes over count45 = 2 prints "13.00" and
								// then "6.50". The count45 > 0 branch avoids dividing by zero.
								float sumHour = sumMinutes / 60f;
								cell = getCell(
										String.format("%.2f", sumHour), 10, 2, 10);
								cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								cell.setGrayFill(gray);
								table.addCell(cell);
								cell = getCell(String.format("%.2f", sumHour
										/ count45), 10, 2, 10);
								cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								cell.setGrayFill(gray);
								table.addCell(cell);
							} else {
								// The same cell object is added twice, filling both hour columns.
								cell = getCell("0", 10, 2, 10);
								cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								cell.setGrayFill(gray);
								table.addCell(cell);
								table.addCell(cell);
							}
						} else {
							cell = getCell("-- ", 10, 2, 10);
							cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							cell.setGrayFill(gray);
							table.addCell(cell);
							table.addCell(cell);
						}
					} else {
						cell = getCell("-- ", 10, 2, 10);
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						cell.setGrayFill(gray);
						table.addCell(cell);
						table.addCell(cell);
					}

				}
			}

			// 空行
			Cell cell = new Cell();
			cell.setColspan(tblColNum);
			table.addCell(cell);

			if (only52) {
				table.addCell(getCell("合計金額", 10, 2, 10));
			} else {
				table.addCell(getCell("合計人数・額", 10, 2, 10));
			}

			// 合計人数、報酬額
			int date;
			// After this loop date equals getumatu + 1, even in the two-column layout.
			// sums[getumatu + 1] is then the burden total, and after ++date sums[getumatu + 2] is
			// the amount total. When sisetugaiSum is positive, each day shows both counts on two
			// lines.
			for (date = 1; date <= getumatu; ++date) {
				if (!only52) {
					if (calBox.sumModel.sisetugaiSum > 0) {
						table.addCell(getCell(
								Integer.toString(calBox.sumModel.sums[date])
										+ "\n"
										+ Integer
												.toString(calBox.sumModel.sisetugaiSums[date]),
								10, 2, 10));
					} else {
						table.addCell(getCell(
								Integer.toString(calBox.sumModel.sums[date]),
								10, 2, 10));
					}
				}
			}
			if (!only52 && !office.syuruis.contains(53)
					&& !office.syuruis.contains(54)) {
				Formatter formatter = new Formatter();
				formatter.format("%,d", calBox.sumModel.sums[date]);
				cell = getCell(formatter.toString(), 10, 2, 10);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}
			++date;
			Formatter formatter = new Formatter();
			formatter.format("%,d", calBox.sumModel.sums[date]);
			cell = getCell(formatter.toString(), 10, 2, 10);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			table.addCell(cell);

			if (!only52 && !office.syuruis.contains(53)
					&& !office.syuruis.contains(54)) {
				String nissuuSum = Integer.toString(riyouCountSum);
				// When the office has code 45 among several codes, the 45 day subtotal follows in
				// parentheses.
				if (office.syuruis.size() > 1&& office.syuruis.contains(45)) {
					cell = getCell(nissuuSum + "(A型"
							+ Integer.toString(riyouCount45Sum) + ")", 10, 2, 10);
				} else {
					cell = getCell(nissuuSum, 10, 2, 10);
				}
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}

			if (office.syuruis.contains(45)) {
				float sumHourSum = sumMinutesSum / 60f;
				cell = getCell(String.format("%.2f", sumHourSum), 10, 2, 10);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
				// Gives the average hours per counted day for code 45, or 0 when there were none.
				float heikinHour = riyouCount45Sum > 0 ? sumHourSum
						/ riyouCount45Sum : 0f;
				cell = getCell(String.format("%.2f", heikinHour), 10, 2, 10);
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				table.addCell(cell);
			}
			doc.add(table);

			// hanrei2
			if (!only52 && !office.syuruis.contains(53)
					&& !office.syuruis.contains(54)) {

				// The summary line is built in order: total persons, per-type persons, averages,
				// per-type averages, amounts, and the grand total.
				String goukei = "合計延べ人数：";
				if (calBox.sumModel.sisetugaiSum > 0) {
					goukei = "合計延べ人数(施設内)：";
				}
				goukei += calBox.sumModel.sum + "人　";
				if (calBox.sumModel.sisetugaiSum > 0) {
					goukei += "(施設外)：" + calBox.sumModel.sisetugaiSum + "人　";
				}
				
				if(calBox.sumModel.takinou == true) {
							
					//サービス種類の抽出
					for(int i = 0; i< calBox.calModel.office.syuruis.size();i++) {
						int syurui = calBox.calModel.office.syuruis.get(i);
						String syuruiName =  ServiceCode.getShortName(syurui);
						int ninzuu = calBox.sumModel.ninzuus[i];
						goukei = goukei  + "("  + syuruiName + "："+ ninzuu + "人)　";
					}
				}
							
				if (calBox.sumModel.sisetugaiSum > 0) {
					goukei += "平均人数(施設内)：";
				} else {
					goukei += "平均人数：";
				}
				// Building the BigDecimal from Float.toString avoids the binary expansion. For
				// example, 3.2f would otherwise become 3.2000000476…, and ROUND_UP would lift it
				// to 3.3; a value of 3.21 still rounds up to 3.3.
				BigDecimal bd = new BigDecimal(Float.toString(calBox.sumModel.heikin));
				bd = bd.setScale(1, BigDecimal.ROUND_UP);
				goukei += bd.doubleValue() + "人　";
				if (calBox.sumModel.sisetugaiSum > 0) {
					goukei += "(施設外)：";
					bd = new BigDecimal(Float.toString(calBox.sumModel.sisetugaiHeikin));
					bd = bd.setScale(1, BigDecimal.ROUND_UP);
					goukei += bd.doubleValue() + "人　";
				}
				if (calBox.sumModel.takinou == true) {
					//サービス種類ごとの平均人数を削り出す。
					for(int i = 0; i< calBox.calModel.office.syuruis.size();i++) {
						int syurui = calBox.calModel.office.syuruis.get(i);
						String syuruiName =  ServiceCode.getShortName(syurui);
						int ninzuu = calBox.sumModel.ninzuus[i];
						double takinouHeikin = 0;
						// The per-type average is persons divided by days, with 0 when nissuu is
						// 0; for example, 45 / 20 = 2.25 rounds up to 2.3.
						if(calBox.sumModel.nissuu > 0) {
							takinouHeikin = (double)ninzuu / calBox.sumModel.nissuu;
						}
						bd = new BigDecimal(Double.toString(takinouHeikin));
						bd = bd.setScale(1,BigDecimal.ROUND_UP);
						goukei = goukei + "(" + syuruiName + "："+ bd.doubleValue() + "人)　";
					}
				}
				
				//合計金額の合成は後ろに回す。
				int souHiyou = calBox.sumModel.souHiyou;
				int kyuuhuhi = calBox.sumModel.kyuuhuhi;
				int riyousya = calBox.sumModel.riyousya;
				int jititai = calBox.sumModel.jititai;
				int tokubetu = calBox.sumModel.tokubetu;
				int syoguu = calBox.sumModel.syoguu;
				
				// 計画相談支援給付費
				int keikakuhi = calBox.sumModel.keikakuhi;

				// A no-argument Formatter writes to a StringBuilder that out() returns, so the
				// concatenation appends its text.
				formatter = new Formatter();
				formatter.format("　給付費請求額：%,d円 + 利用者負担額：%,d円", kyuuhuhi, riyousya);
				goukei += formatter.out();
				
				if(jititai > 0) {
					formatter = new Formatter();
					formatter.format(" + 自治体助成額：%,d円", jititai);
					goukei +=formatter.out();
				}
				
				if(tokubetu > 0) {
					formatter = new Formatter();
					formatter.format(" + 特別対策費：%,d円", tokubetu);
					goukei += formatter.out();
				}
				
				if(syoguu > 0) {
					formatter = new Formatter();
					formatter.format(" + 処遇改善助成金：%,d円", syoguu);
					goukei += formatter.out();
				}
				if(keikakuhi > 0) {
					formatter = new Formatter();
					formatter.format(" + 計画相談支援給付費：%,d円", keikakuhi);
					goukei += formatter.out();
				}

				// The grand total adds tokubetu, syoguu and keikakuhi to souHiyou.
				formatter = new Formatter();
				formatter.format(" = 合計金額：%,d円", souHiyou + tokubetu + syoguu + keikakuhi);

				goukei += formatter.out();

				para = new Paragraph(goukei, font(10));
				para.setAlignment(Paragraph.ALIGN_RIGHT);
				para.setSpacingBefore(8f);
				doc.add(para);
			}

			// Restores portrait A4 and 30pt margins, so any page added after this sheet uses that
			// layout.
			doc.setPageSize(PageSize.A4);
			doc.setMargins(30, 30, 30, 30);
		} catch (Exception ex) {
			// Any failure is printed and then rethrown unchecked, so the caller still sees it.
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}
}
