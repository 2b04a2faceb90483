/*
 * Builds PDF forms for one billing month by driving a set of form printers that all share one
 * iText Document and PdfWriter. The constructor loads a Gothic TrueType-collection font in several
 * sizes and copies the calendar model's office, database, year, month and detail list into static
 * fields. The static helpers (getCell, font, before, after) read that state, so they reflect
 * whichever instance was built last. Each output method opens the target file, writes its forms,
 * closes the document and shows a dialog. In out, outputCount decides whether a page break is
 * needed before each form and whether the file is kept or deleted.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Printer {
	/**
	 * Font path is taken from the SystemRoot environment variable; the ",0" suffix selects the
	 * first face inside the .ttc collection, as iText expects for TrueType collections.
	 */
	static String fontName = System.getenv("SystemRoot") + "\\Fonts\\msgothic.ttc,0";
	/**
	 * Identity-H encoding and the embed flag are passed to every createFont call, so glyphs are
	 * embedded into the PDF.
	 */
	static String fontName2 = BaseFont.IDENTITY_H;
	static boolean fontName3 = BaseFont.EMBEDDED;
	/**
	 * Counts forms written by out on this instance; a new page is started only when it is already
	 * above zero, so the first form never gets a blank page before it.
	 */
	private int outputCount = 0;
	private Document doc;
	/**
	 * Kept as a field rather than a local because jissekiOut prints through it; out assigns it
	 * before any jissekiOut call.
	 */
	private PrintJisseki jisseki;
	static BaseFont heikaku;
	static Font font20;
	static Font font16;
	static Font font14;
	static Font font12;
	static Font font11;
	static Font font10;
	static Font font9;
	static CalendarBox calBox;
	static DataBase db;
	static int year;
	static int month;
	static Office office;
	static ArrayList<KyuhuMeisai> meisais;
	/**
	 * Parallel to meisais: index i tells whether detail i is printed.
	 */
	static ArrayList<Boolean> uselects;// selection
	/**
	 * Indexed by form slot numbers that out computes from the office's service kinds, not by fixed
	 * positions.
	 */
	static ArrayList<Boolean> yselects;// selection

	public Printer() {
	}

	/**
	 * If font loading throws, the stack trace is printed and the font fields stay null, while the
	 * model state below is still copied.
	 */
	public Printer(CalendarBox calBox, ArrayList<Boolean> uselects, ArrayList<Boolean> yselects) {
		try {
			heikaku = BaseFont.createFont(fontName, fontName2, fontName3);
			font20 = new Font(BaseFont.createFont(fontName, fontName2, fontName3), 20);
			font16 = new Font(BaseFont.createFont(fontName, fontName2, fontName3), 16);
			font14 = new Font(BaseFont.createFont(fontName, fontName2, fontName3), 14);
			font12 = new Font(BaseFont.createFont(fontName, fontName2, fontName3), 12);
			font11 = new Font(BaseFont.createFont(fontName, fontName2, fontName3), 11);
			font10 = new Font(BaseFont.createFont(fontName, fontName2, fontName3), 10);
			font9 = new Font(BaseFont.createFont(fontName, fontName2, fontName3), 9);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.calBox = calBox;
		this.office = calBox.calModel.office;
		this.db = calBox.calModel.db;
		this.year = calBox.calModel.cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added to get 1 to 12, which before and after
		// compare against April (4).
		this.month = calBox.calModel.cal.get(Calendar.MONTH) + 1;
		this.meisais = calBox.calModel.meisais;
		this.uselects = uselects;
		this.yselects = yselects;
	}

	/**
	 * メイン画面を印刷します。
	 *
	 * @throws Exception
	 */
	void outMain(File pdfFile) throws Exception {
		// Stream is opened outside the try, so a failure to create the file throws before there is
		// anything to close.
		FileOutputStream fos = new FileOutputStream(pdfFile);
		try {
		doc = new Document(PageSize.A4, 30, 30, 30, 30);
		PdfWriter pdfwriter = PdfWriter.getInstance(doc, fos);
		PrintMain maingamen = new PrintMain(doc, pdfwriter);
		maingamen.out();

		// The document is closed before the stream so iText can write the end of the PDF into it.
		doc.close();
		} finally {
			fos.close();
		}

		JOptionPane.showMessageDialog(calBox.main.frame, "PDF出力が完了しました。", "", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * 利用者一覧表を印刷します。
	 *
	 * @throws Exception
	 */
	void outRiyousya(File pdfFile) throws Exception {
		FileOutputStream fos = new FileOutputStream(pdfFile);
		try {
		doc = new Document(PageSize.A4, 30, 30, 30, 30);
		PdfWriter pdfwriter = PdfWriter.getInstance(doc, fos);
		PrintRiyousya riyousya = new PrintRiyousya(doc, pdfwriter);
		riyousya.out();

		doc.close();
		} finally {
			fos.close();
		}

		JOptionPane.showMessageDialog(calBox.main.frame, "PDF出力が完了しました。", "", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * 請求書、利用者別請求書、計画相談、利用者別計画相談を印刷します。
	 *
	 * @throws Exception
	 */
	void out(File pdfFile) throws Exception {
		FileOutputStream fos = new FileOutputStream(pdfFile);
		try {
		doc = new Document(PageSize.A4, 30, 30, 30, 30);
		PdfWriter pdfwriter = PdfWriter.getInstance(doc, fos);
		// 印刷クラスのインスタンス作成
		PrintSeikyusyo seikyusyo = new PrintSeikyusyo(doc, pdfwriter);
		PrintMeisaisyo meisaisyo = new PrintMeisaisyo(doc, pdfwriter);
		PrintKeikakuSoudan keikakuSoudan = new PrintKeikakuSoudan(doc, pdfwriter);
		jisseki = new PrintJisseki(doc, pdfwriter);
		PrintJougen jougen = new PrintJougen(doc, pdfwriter);
		PrintHutangaku hutangaku = new PrintHutangaku(doc, pdfwriter);
		PrintRiyouryou riyouryou = new PrintRiyouryou(doc, pdfwriter);
		PrintRiyouryou63 riyouryou63 = new PrintRiyouryou63(doc, pdfwriter);
		PrintRiyouryouJippi riyouryouJippi = new PrintRiyouryouJippi(doc, pdfwriter);
		PrintDairi dairi = new PrintDairi(doc, pdfwriter);
		PrintRiyouryouSeikyuusyo riyouryouSeikyuusyo = new PrintRiyouryouSeikyuusyo(doc, pdfwriter);
		PrintRiyouryouRyousyuusyo riyouryouRyousyuusyo = new PrintRiyouryouRyousyuusyo(doc, pdfwriter);

		// 市町村のリストを作成
		ArrayList<String> cityNames = new ArrayList<>();
		// One invoice or plan-consultation form is printed per distinct city found here.
		String query = "SELECT DISTINCT 市町村 FROM 利用者テーブルV41";
		try {
			ResultSet rs = db.s.executeQuery(query);
			while (rs.next()) {
				String cityName = rs.getString("市町村");
				cityNames.add(cityName);
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println(query);
			// A failed query ends the whole process rather than printing a partial file.
			System.exit(1);
		}
		// 上限管理事業所番号のリストを作成
		ArrayList<Long> jougenNos = new ArrayList<>();
		// Only users with cap management set to 1 contribute office numbers for the per-office cap
		// sheet.
		query = "SELECT DISTINCT 上限額管理事業所番号 FROM 利用者テーブルV41 WHERE 上限額管理=1";
		try {
			ResultSet rs = db.s.executeQuery(query);
			while (rs.next()) {
				long jougenNo = rs.getLong("上限額管理事業所番号");
				jougenNos.add(jougenNo);
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println(query);
			System.exit(1);
		}
		Vector<Integer> syuruis = office.syuruis;
		boolean contain523 = false;
		// contain523 is true when kind 52 appears together with 53 or 54.
		if ((syuruis.contains(52) && syuruis.contains(53))
				|| (syuruis.contains(52) && syuruis.contains(54))) {
			contain523 = true;
		}

		int seikyuNo = 0;// 請求書シート番号
		int meisaiNo = 1;// 明細書シート番号
		int teikyoNo = 2;// 提供票シート番号
		// When contain523, slot 0 is taken by plan consultation, so the other slots move up by
		// one: 0, 1, 2 becomes 1, 2, 3.
		if (contain523) {
			seikyuNo++;
			meisaiNo++;
			teikyoNo++;
		}
		// Example: kinds {52} give false, {52,53} give true, {33} give true, so plan-only offices
		// skip the invoice, detail and record sections.
		boolean kyuhu = contain523 || !(syuruis.contains(52) || syuruis.contains(55));// 請求書・明細書・実績記録票の行がある
		// 計画相談
		if (syuruis.contains(52) || syuruis.contains(55)) {
			if (yselects.get(0)) {
				for (int i = 0; i < cityNames.size(); i++) {
					// ページ分け
					if (outputCount > 0)
						doc.newPage();
					String cityName = cityNames.get(i);
					keikakuSoudan.out(cityName);
					outputCount++;
				}

				// 計画費明細書
				if (Printer.after(2018)) {
					PrintKeikakuMeisaisyo keikakuMeisaisyo = new PrintKeikakuMeisaisyo(doc, pdfwriter);
					for (int i = 0; i < meisais.size(); i++) {// すべての明細について
						if (uselects.get(i)) {
							KyuhuMeisai meisai = meisais.get(i);
							// Only details with a positive plan cost get a plan-cost detail sheet.
							if (meisai.keikakuhi > 0) {
								if (outputCount > 0)
									doc.newPage();
								keikakuMeisaisyo.out(meisai);
								outputCount++;
							}
						}
					}
				}
			}
		}
		// 請求書
		if (kyuhu && yselects.get(seikyuNo)) {
			// Before fiscal 2012, an office with syoguuKaizen above zero gets an extra invoice
			// addressed with office.ken and the true flag, ahead of the per-city invoices.
			if (office.syoguuKaizen > 0 && before(2012)) {
				seikyusyo.out(office.ken, true);
				outputCount++;
			}
			for (int i = 0; i < cityNames.size(); i++) {
				// ページ分け
				if (outputCount > 0)
					doc.newPage();
				String cityName = cityNames.get(i);
				seikyusyo.out(cityName, false);
				outputCount++;
			}
		}

		// 明細書シート
		if (kyuhu && yselects.get(meisaiNo)) {
			for (int i = 0; i < meisais.size(); i++) {// すべての明細について
				if (uselects.get(i)) {
					KyuhuMeisai meisai = meisais.get(i);
					// Details whose total cost plus special benefit is zero are skipped unless
					// Main.zeroenPdf is set.
					if (meisai.souHiyou + meisai.tokuteiKyuhuhi > 0 || Main.zeroenPdf) {
						// ページ分け
						if (outputCount > 0)
							doc.newPage();

						meisaisyo.out(meisai);
						outputCount++;
					}
				}
			}
		}

		// 提供票
		if (kyuhu && yselects.get(teikyoNo)) {
			for (int i = 0; i < meisais.size(); i++) {// すべての明細について
				if (uselects.get(i)) {
					KyuhuMeisai meisai = meisais.get(i);
					if (meisai.souHiyou + meisai.tokuteiKyuhuhi > 0 || Main.zeroenPdf) {
						// Default day range is the whole month, from 0 to the value returned by
						// getGetumatu.
						int getumatu = calBox.calModel.getGetumatu();
						int startI = 0;
						int endI = getumatu;

						// A positive serviceSyuruiCode1 marks a multi-business user; the cast
						// requires that such a detail really is a KyuhuMeisaiMulti.
						if (meisai.user.serviceSyuruiCode1 > 0) {// 複数事業の場合
							KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;
							KyuhuMeisai meisai0 = meisaiMulti.meisais.get(0);
							KyuhuMeisai meisai1 = meisaiMulti.meisais.get(1);
							// When the first two sub-details both have code 45 or 46, one record
							// covering the whole month is printed for the combined detail.
							if ((meisai0.serviceSyuruiCode == 45 || meisai0.serviceSyuruiCode == 46)
									&& (meisai1.serviceSyuruiCode == 45
											|| meisai1.serviceSyuruiCode == 46)) {
								jissekiOut(meisai, startI, endI, false);
							} else {
								startI = 0;
								endI = 0;
								boolean flag = false;
								for (int syuruiNo = 0; syuruiNo < meisaiMulti.syuruis.length; syuruiNo++) { // 各計画の明細ごとに
									meisai = meisaiMulti.meisais.get(syuruiNo);
									User user = meisai.user;
									// A sub-detail with zero total cost prints nothing and leaves
									// startI and endI untouched, so the next range still starts
									// where the last printed one ended.
									if (meisai.souHiyou != 0) {
										if (user.is613User()) {
											if (syuruiNo == 2) {
												startI = 0;
												endI = getumatu;
											} else {
												// For these users, indexes 0 and 1 chain their
												// ranges through endIs, and index 2 covers the whole
												// month.
												startI = endI;
												endI = meisaiMulti.endIs[syuruiNo];
											}
										} else if (user.isMultiServiceUser(office)) {
											startI = 0;
											endI = getumatu;
										} else {
											if (syuruiNo == 0) {
												startI = 0;
												// Example: a service1 start date on the 15th gives
												// endI 14 for the first plan; the second plan then
												// runs from 14 to month end with flag true.
												endI = user.service1StartDate.get(Calendar.DAY_OF_MONTH) - 1;
												flag = false;
											} else if (syuruiNo == 1) {
												startI = endI;
												endI = getumatu;
												flag = true;
											}
										}
										jissekiOut(meisai, startI, endI, flag);
									}
								}
							}
						} else {// 複数事業以外の場合
							// Codes 15 and 12 use their own record forms, and only when the
							// matching code counts are non-empty; otherwise nothing is printed for
							// that detail.
							if (meisai.serviceSyuruiCode == 15) {
								if (!meisai.doukouCodeCounts.isEmpty()) {
									if (outputCount > 0)
										doc.newPage();
									PrintDoukouJisseki pdj = new PrintDoukouJisseki(doc, pdfwriter);
									pdj.out(meisai);
									outputCount++;
								}
							} else if (meisai.serviceSyuruiCode == 12) {
								if (!meisai.juudoCodeCounts.isEmpty()) {
									if (outputCount > 0)
										doc.newPage();
									new PrintJuudoJisseki(doc, pdfwriter).out(meisai);
									outputCount++;
								}
							} else {
								jissekiOut(meisai, startI, endI, false);
							}

							// Code 33 users marked kyotaku also get a separate home-care record,
							// but only when office.houkatu is 0.
							if (meisai.serviceSyuruiCode == 33) {
								if (office.houkatu == 0) {
									if (meisai.user.kyotaku) {
										if (!meisai.kyotakuCodeCounts.isEmpty()) {
											if (outputCount > 0)
												doc.newPage();
											PrintKyotakuJisseki pkj = new PrintKyotakuJisseki(doc, pdfwriter);
											pkj.out(meisai);
											outputCount++;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// 自己負担上限額管理実績表
		int jougenNo = 3;
		if (contain523) {
			jougenNo++;
		} else if (office.syuruis.contains(52) || office.syuruis.contains(55)) {
			jougenNo -= 2;
		}
		// The empty branch skips the cap sheet for offices that have 53 or 54 but not 52.
		if ((!syuruis.contains(52) && (syuruis.contains(53) || syuruis.contains(54)))) {
		} else {
			if (yselects.get(jougenNo)) {
				for (int i = 0; i < meisais.size(); i++) {// すべての明細について
					if (uselects.get(i)) {
						KyuhuMeisai meisai = meisais.get(i);
						// Printed only for users with jougen 2, a positive management result and
						// not marked jougenHukuJidou.
						if (meisai.user.jougen == 2 && meisai.kanriKekka > 0 && !meisai.user.jougenHukuJidou) {
							if (outputCount > 0)
								doc.newPage();
							jougen.out(i);
							outputCount++;
						}
					}
				}
			}
		}

		// 該当者実績
		if (!(syuruis.contains(52) || syuruis.contains(53) || syuruis.contains(54) || syuruis.contains(55)) && yselects.get(jougenNo + 1)) {
			for (int i = 0; i < jougenNos.size(); i++) {
				if (outputCount > 0)
					doc.newPage();
				long jougenOfficeNo = jougenNos.get(i);
				// A page break is taken before each office, but the count only grows when the
				// printer reports at least one row.
				int count = hutangaku.out(jougenOfficeNo);
				if (count > 0)
					outputCount++;
			}
		}

		// 利用料集計表
		int sisetuNo = 5;
		if (office.syuruis.contains(52) || office.syuruis.contains(53)
				|| office.syuruis.contains(54) || office.syuruis.contains(55)) {
		} else {
			if (yselects.get(sisetuNo)) {
				for (int i = 0; i < meisais.size(); i++) {// すべての明細について
					if (uselects.get(i)) {
						KyuhuMeisai meisai = meisais.get(i);
						if (calBox.main.jippiAri) {// 実費あり
							boolean seikyuuNissuu = false;
							if (Main.seikyuuNissuu0 || meisai.syuukeiRiyouNissuu > 0) {
								seikyuuNissuu = true;
							}
							// && binds tighter than ||, so the expense sum counts only together
							// with seikyuNissuu, while any other non-zero charge is enough by
							// itself.
							if (meisai.riyousyaHutan != 0 ||
									meisai.oyatuDai != 0 || meisai.tyousyokuDai != 0 || meisai.tyuusyokuDai != 0 || meisai.yuusyokuDai != 0 ||
									meisai.getJippiSum() != 0 && seikyuuNissuu) {
								if (outputCount > 0)
									doc.newPage();
								// With seikyuuRyousyuuBetu set, the invoice and the receipt go on
								// two pages, but outputCount rises only once.
								if (Main.seikyuuRyousyuuBetu) { riyouryouSeikyuusyo.out(i); doc.newPage(); riyouryouRyousyuusyo.out(i); } else
								if (meisai.oyatuDai != 0 || meisai.tyousyokuDai != 0 || meisai.tyuusyokuDai != 0 || meisai.yuusyokuDai != 0 || meisai.getJippiSum() != 0) {
									riyouryouJippi.out(i);
								} else {
									riyouryou.out(i);
								}
								outputCount++;
							}
						} else {// 実費なし
							// By operator precedence the else branch is reached only when the
							// user's code is 61, 63 or 22 and the office charges for snacks.
							if (meisai.user.serviceSyuruiCode != 61
									&& meisai.user.serviceSyuruiCode != 63
									&& meisai.user.serviceSyuruiCode != 22 || !meisai.office.oyatu) {
								if (meisai.user.serviceSyuruiCode == 33 && (meisai.office.tyousyoku || meisai.office.tyuusyoku || meisai.office.yuusyoku)) {// 食事代の実費徴収がある場合
									if (meisai.riyousyaHutan > 0 ||
											meisai.tyousyokuDai > 0 || meisai.tyuusyokuDai > 0 || meisai.yuusyokuDai > 0) {
										if (outputCount > 0)
											doc.newPage();
										if (Main.seikyuuRyousyuuBetu) { riyouryouSeikyuusyo.out(i); doc.newPage(); riyouryouRyousyuusyo.out(i); } else
										riyouryouJippi.out(i);
										outputCount++;
									}
								} else {// 通常の場合
									if (meisai.riyousyaHutan > 0) {
										if (outputCount > 0)
											doc.newPage();
										if (Main.seikyuuRyousyuuBetu) { riyouryouSeikyuusyo.out(i); doc.newPage(); riyouryouRyousyuusyo.out(i); } else
										riyouryou.out(i);
										outputCount++;
									}
								}
							} else {// おやつ代ありの場合 負担額またはおやつ代が0より大
								if (meisai.riyousyaHutan > 0 || meisai.oyatuDai > 0) {
									if (outputCount > 0)
										doc.newPage();
									if (Main.seikyuuRyousyuuBetu) { riyouryouSeikyuusyo.out(i); doc.newPage(); riyouryouRyousyuusyo.out(i); } else
									riyouryou63.out(i);
									outputCount++;
								}
							}
						}
					}
				}
			}
		}

		// 代理受領計
		int dairiNo = contain523 ? 5 : 6;
		if (!contain523) {
			if (office.syuruis.contains(52) || office.syuruis.contains(55)) {
				dairiNo -= 4;
			} else if (office.syuruis.contains(53) || office.syuruis.contains(54)) {
				dairiNo -= 3;
			}
		}
		if (yselects.get(dairiNo)) {
			for (int i = 0; i < meisais.size(); i++) {// すべての明細について
				if (uselects.get(i)) {
					KyuhuMeisai meisai = meisais.get(i);
					// Included when total cost plus plan cost is positive.
					if (meisai.souHiyou + meisai.keikakuhi > 0) {
						// ページ分け
						if (outputCount > 0)
							doc.newPage();

						dairi.out(i);
						outputCount++;
					}
				}
			}
		}

		// The file is kept only if some form was written and the document is still open; otherwise
		// the stream is closed and the empty file deleted.
		if (outputCount > 0 && doc.isOpen()) {
			doc.close();
			fos.close();

			JOptionPane.showMessageDialog(calBox.main.frame, "PDF出力が完了しました。", "", JOptionPane.INFORMATION_MESSAGE);
		} else {
			fos.close();
			pdfFile.delete();

			JOptionPane.showMessageDialog(calBox.main.frame, "選択された様式を出力する対象者はいません。", "", JOptionPane.INFORMATION_MESSAGE);
		}
		} finally {
			// Closing the stream again here has no effect once FileOutputStream is already closed,
			// and it covers the paths that throw earlier.
			fos.close();
		}
	}

	/**
	 * Prints one service record sheet through jisseki, with its own page break and count, unless
	 * the detail is one of the cases filtered below.
	 */
	private void jissekiOut(KyuhuMeisai meisai, int startI, int endI, boolean flag) {
		// 提供票共通 以下は出力しない
		if (meisai.serviceSyuruiCode == 54) {
			// Code 54 details are printed only if at least one of the two emergency counts is
			// non-zero.
			if (meisai.kinkyu54Count == 0 && meisai.kinkyu54Count2 == 0) {
				return;
			}
		}
		// A detail with cap-management entries but no use, family-link, in-office or absence
		// counts carries nothing to show on the record.
		if (meisai.jougenCount > 0 && meisai.riyouCount == 0 && meisai.riyouCount2 == 0 &&
				meisai.kateiRenkei1val0Count == 0 && meisai.kateiRenkei2val0Count == 0 &&
				meisai.jigyousyonaiCount == 0 && meisai.jigyousyonai2Count == 0 && meisai.kessekiCount == 0 && meisai.kesseki2Count == 0) {// 上限管理のみの場合
			return;
		}

		// ページ分け
		if (outputCount > 0)
			doc.newPage();
		jisseki.out(meisai, startI, endI, flag);
		outputCount++;
	}

	// セル設定
	static Cell getCell(String text, int size) throws Exception {
		// Defaults: text rise 4 and leading 16.
		return Printer.getCell(text, size, 4, 16f);
	}

	static Cell getCell(String text, int size, float textRise, float setLeading) throws Exception {
		// Each cell builds its own Font of the requested size from the shared font settings
		// instead of reusing the static sizes.
		Chunk chunk = new Chunk(text, new Font(BaseFont.createFont(fontName, fontName2, fontName3), size));
		chunk.setTextRise(textRise);
		Phrase phrase = new Phrase(chunk);
		phrase.setLeading(setLeading);
		Cell cell = new Cell(phrase);
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		return cell;
	}

	static Cell getCell(String text, int size, float textRise, float setLeading, int rowspan, int colspan)
			throws Exception {
		Cell cell = getCell(text, size, textRise, setLeading);
		cell.setRowspan(rowspan);
		cell.setColspan(colspan);
		return cell;
	}

	static Cell getCell(String text, int size, float textRise, float setLeading, int rowspan, int colspan,
			float borderWidthBottom) throws Exception {
		Cell cell = getCell(text, size, textRise, setLeading, rowspan, colspan);
		// Top, left and right borders are fixed at 0.5; only the bottom width varies.
		cell.setBorderWidthTop(0.5f);
		cell.setBorderWidthLeft(0.5f);
		cell.setBorderWidthRight(0.5f);
		cell.setBorderWidthBottom(borderWidthBottom);
		return cell;
	}

	static Cell getCell(String text, int size, float textRise, float setLeading, float borderWidthTop,
			float borderWidthLeft, float borderWidthRight, float borderWidthBottom) throws Exception {
		// Forwards with a rowspan and colspan of 1.
		return getCell(text, size, textRise, setLeading, 1, 1, borderWidthTop, borderWidthLeft, borderWidthRight,
				borderWidthBottom);
	}

	static Cell getCell(String text, int size, float textRise, float setLeading, int rowspan, int colspan,
			float borderWidthTop, float borderWidthLeft, float borderWidthRight, float borderWidthBottom)
			throws Exception {
		Cell cell = getCell(text, size, textRise, setLeading, rowspan, colspan);
		cell.setBorderWidthTop(borderWidthTop);
		cell.setBorderWidthLeft(borderWidthLeft);
		cell.setBorderWidthRight(borderWidthRight);
		cell.setBorderWidthBottom(borderWidthBottom);
		return cell;
	}

	/**
	 * Draws a 0.3-wide segment from (x, y) to (x + width, y + height), so a height of 0 gives a
	 * horizontal line and a width of 0 a vertical one.
	 */
	static void line(PdfContentByte cb, float x, float y, float width, float height) {
		cb.setLineWidth(0.3f);
		cb.moveTo(x, y);
		cb.lineTo(x + width, y + height);
		cb.stroke();
	}

	static Font font(int size) throws Exception {
		return new Font(BaseFont.createFont(fontName, fontName2, fontName3), size);
	}

	/**
	 * Fiscal years start in April: for year 2012, month 3 gives true (still fiscal 2011) and month
	 * 4 gives false.
	 */
	static boolean before(int nendo) {
		return year < nendo || year == nendo && month < 4;
	}

	/**
	 * For after(2018): 2018 with month 3 gives false, 2018 with month 4 gives true, and any month
	 * of 2019 gives true.
	 */
	static boolean after(int nendo) {
		return year > nendo || year == nendo && month >= 4;
	}
}
