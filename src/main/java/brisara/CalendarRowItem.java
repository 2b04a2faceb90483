/*
 * Holds one row of a monthly calendar and moves it between memory and the DataBase: per-day arrays
 * of recorded values, times, notes and transport counts, plus single marks and plan settings. The
 * constructor sizes every per-day array by the day count passed in, so index 0 is day 1. The
 * static load fills a list of rows from the database, save writes one row back, copy cuts a span
 * of days into a shorter row, and the two paste methods write such a row to the database for
 * target days and then mirror it into this row's arrays. Which arrays take part depends on the
 * user's or office's service codes and on Main.office.before(2021).
 */
package brisara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serializable, so serializing a row succeeds only if the KyotakuTime and DoukouTime objects held
 * in its lists are serializable too.
 */
class CalendarRowItem implements Serializable {
	/** 実績(本体) */
	int[] jisseki;
	/** 実績 開始時刻 */
	Hashtable<Integer, Calendar> sTime = new Hashtable<Integer, Calendar>();
	/** 実績 終了時刻 */
	Hashtable<Integer, Calendar> eTime = new Hashtable<Integer, Calendar>();
	/** 実績(J) */
	int[] jissekiJ;
	/** 実績(J) 開始時刻 */
	Hashtable<Integer, Calendar> sTimeJ = new Hashtable<Integer, Calendar>();
	/** 実績(J) 終了時刻 */
	Hashtable<Integer, Calendar> eTimeJ = new Hashtable<Integer, Calendar>();
	/** 備考 */
	String[] bikous;
	/** 実績(多機能用) */
	int[] syuruiJisseki;
	/** 実績(延長支援) */
	int[] enchoJisseki;
	/** 実績(重度22) */
	int[] juudo22Jisseki;
	/** 実績(特別支援) */
	int[] tokubetusienJisseki;
	/** 実績(強度行動) */
	int[] kyoudokoudouJisseki;
	/** 実績(医療) */
	int[] iryou;
	/** 実績(医療1) */
	int[] iryou1;
	/** 実績(夜間) */
	int[][] yakanJisseki123;
	/**
	 * Single per-day value used for service codes 33 and 34, apart from the three rows in
	 * yakanJisseki123, which are used only for code 33 when Main.office.before(2021) is true.
	 */
	int[] yakanJisseki;
	/**
	 * Seven rows by day, used for code 33 when Main.office.before(2021) is false; the paste and
	 * copy loops in this class handle rows 1 to 6 only.
	 */
	int[][] yakanR03;
	/**
	 * Three rows by day, used only for service code 34.
	 */
	int[][] yakan34;
	/**
	 * One list of times per day, used for code 33 when the office's houkatu is 0; the constructor
	 * leaves every element null.
	 */
	ArrayList<KyotakuTime>[] kyotakuTimes;
	/**
	 * One list per day for code 15; the constructor leaves every element null, and paste stores
	 * the copied list object itself, so several days can hold the same list.
	 */
	ArrayList<DoukouTime>[] doukouTimes;
	/** 送迎 */
	int[][] sougei;
	/** 送迎1 */
	int[][] sougei1;
	/** 送迎D */
	int[][] sougeiD;
	/** 送迎D1 */
	int[][] sougeiD1;
	/** 未契約 マーク */
	int mikeikaku = 0;
	/** 肢体マーク 番号 (-1:マークなし) */
	int hutanMaru2 = -1;
	/** 調整後マーク */
	int tyouseigo = -1;
	/** 上限後マーク */
	int jougengo = -1;
	/** 計画 サービス */
	int keikakuService = 0;
	/** 計画 日付 */
	Calendar keikakuCal = Calendar.getInstance();
	/** 計画 初回 */
	int keikakuSyokai = 0;
	/** 計画 支援費番号 */
	int keikakuSienhiNo = 1;
	/** 計画 経過的 */
	boolean keikakuKeikateki = false;
	/** 計画 加算 */
	Vector<Integer> keikakuKasans = new Vector<Integer>();

	/**
	 * コンストラクタ
	 * @param getumatu 月末
	 */
	public CalendarRowItem(int getumatu) {
		// Every per-day array gets length getumatu, so day d lives at index d - 1; copy passes a
		// column count instead, giving a short row whose index 0 is the first copied day.
		jisseki = new int[getumatu];
		jissekiJ = new int[getumatu];
		bikous = new String[getumatu];
		syuruiJisseki = new int[getumatu];
		enchoJisseki = new int[getumatu];
		juudo22Jisseki = new int[getumatu];
		tokubetusienJisseki = new int[getumatu];
		kyoudokoudouJisseki = new int[getumatu];
		iryou = new int[getumatu];
		iryou1 = new int[getumatu];
		// Multi-row arrays are indexed [row][day]; the row counts here (3, 7, 3, and 2 for each
		// transport array) are the ones the loops in paste and copy rely on.
		yakanJisseki123 = new int[3][getumatu];
		yakanJisseki = new int[getumatu];
		yakanR03 = new int[7][getumatu];
		yakan34 = new int[3][getumatu];
		// Raw ArrayList arrays are created because Java does not allow generic array creation; the
		// lists themselves are not created, so each element starts as null.
		kyotakuTimes = new ArrayList[getumatu];
		doukouTimes = new ArrayList[getumatu];
		sougei = new int[2][getumatu];
		sougei1 = new int[2][getumatu];
		sougeiD = new int[2][getumatu];
		sougeiD1 = new int[2][getumatu];
	}

	/**
	 * Whole-month counts for sougei; the 1 and D variants below do the same for sougei1, sougeiD
	 * and sougeiD1, and the D variants sum without the decrement.
	 */
	int getSougeiCount() {
		return getSougeiCount(sougei);
	}
	int getSougeiCount1() {
		return getSougeiCount(sougei1);
	}
	int getSougeiDCount() {
		return getSougeiDCount(sougeiD);
	}
	int getSougeiDCount1() {
		return getSougeiDCount(sougeiD1);
	}
	/** 正の値は1を引いてから合計する */
	int getSougeiCount(int[][] array) {

		// A positive cell counts one less than its value, zero stays zero and a negative cell is
		// added unchanged; row 0 {2, 0, 1} and row 1 {1, 0, 0} give 1 + 0 + 0 + 0 + 0 + 0 = 1.
		int sum = 0;
		// Only rows 0 and 1 are read, each across its full length, so array must have at least two
		// rows.
		for (int ou: array[0]) {
			if (ou > 0) ou--;
			sum += ou;
		}
		for (int hk: array[1]) {
			if (hk > 0) hk--;
			sum += hk;
		}

		return sum;
	}
	int getSougeiDCount(int[][] array) {

		// Plain sum of rows 0 and 1 with no adjustment, so the same example {2, 0, 1} and {1, 0,
		// 0} gives 4.
		int sum = 0;
		for (int ou: array[0]) {
			sum += ou;
		}
		for (int hk: array[1]) {
			sum += hk;
		}

		return sum;
	}
	/**
	 * Range overloads take 0-based day indexes with startI inclusive and endI exclusive, so days 1
	 * to 7 are startI 0 and endI 7.
	 */
	int getSougeiCount(int startI, int endI) {
		return getSougeiCount(sougei, startI, endI);
	}
	int getSougeiCount1(int startI, int endI) {
		return getSougeiCount(sougei1, startI, endI);
	}
	int getSougeiDCount(int startI, int endI) {
		return getSougeiDCount(sougeiD, startI, endI);
	}
	int getSougeiDCount1(int startI, int endI) {
		return getSougeiDCount(sougeiD1, startI, endI);

	}
	/** 正の値は1を引いてから合計する */
	int getSougeiCount(int[][] array, int startI, int endI) {

		// Same decrement rule as the whole-month version, applied per day; startI >= endI returns
		// 0, and an endI past the array length throws ArrayIndexOutOfBoundsException.
		int sum = 0;
		for (int i = startI; i < endI; i++) {
			int ou = array[0][i];
			int hk = array[1][i];
			if (ou > 0) ou--;
			if (hk > 0) hk--;
			sum += ou;
			sum += hk;
		}

		return sum;
	}
	int getSougeiDCount(int[][] array, int startI, int endI) {

		// Raw sum of both rows over [startI, endI); row 0 {1, 1} and row 1 {0, 1} over 0 to 2
		// gives 3.
		int sum = 0;
		for (int i = startI; i < endI; i++) {
			int ou = array[0][i];
			int hk = array[1][i];
			sum += ou;
			sum += hk;
		}

		return sum;
	}

	/**
	 * 実績保存
	 * @param db
	 * @param user
	 * @param year
	 * @param month
	 * @param mloadOption
	 */
	void save(DataBase db, User user, int year, int month, boolean mloadOption) {
		// Every write is keyed by user.no, user.cityNo, year and month and forwards mloadOption
		// unchanged; recorded values, J values, times and notes are written for every user.
		db.setJissekis(user.no, user.cityNo, year, month, jisseki, mloadOption);
		// setJissekiJs and setJikans receive the whole row rather than one array, so they read the
		// fields they need from it.
		db.setJissekiJs(user.no, user.cityNo, year, month, this, mloadOption);
		db.setJikans(user.no, user.cityNo, year, month, this, mloadOption);
		db.setBikous(user.no, user.cityNo, year, month, bikous, mloadOption);

		// The table name chooses where each per-day array is stored; syuruiJisseki is saved for
		// every user, while paste updates it in memory only for multi-service users.
		db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "種類実績テーブル", syuruiJisseki);

		// Codes 22, 61 and 63 share the extension array; 22 alone adds juudo22Jisseki, and 61 or
		// 63 add the special-support and behaviour arrays.
		if (user.serviceSyuruiCode == 22 || user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
			db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "延長支援実績テーブル", enchoJisseki);
		}
		if (user.serviceSyuruiCode == 22) {
			db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "重度22実績テーブル", juudo22Jisseki);
		}
		if (user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
			db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "特別支援実績テーブル", tokubetusienJisseki);
			db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "強度行動実績テーブル", kyoudokoudouJisseki);
		}

		db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "医療実績テーブル", iryou);
		db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "医療実績テーブル1", iryou1);

		if (user.serviceSyuruiCode == 33 || user.serviceSyuruiCode == 34) {
			db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "夜間支援実績テーブル", yakanJisseki);
		}
		if (user.serviceSyuruiCode == 33) {
			// Code 33 saves the three-row arrays when Main.office.before(2021) is true and the
			// seven-row yakanR03 through setYakanR03s otherwise, the same split used in load, copy
			// and paste.
			if (Main.office.before(2021)) {
				db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "夜間支援実績テーブル1", yakanJisseki123[0]);
				db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "夜間支援実績テーブル2", yakanJisseki123[1]);
				db.setCalRowJissekis(user.no, user.cityNo, year, month, mloadOption, "夜間支援実績テーブル3", yakanJisseki123[2]);
			} else {
				db.setYakanR03s(user.no, user.cityNo, year, month, this,  mloadOption);
			}
			// Kyotaku times are saved only when the office's houkatu is 0 and this user is
			// kyotaku, whereas load reads them whenever the office has code 33 and houkatu 0.
			if (Main.office.houkatu == 0 && user.kyotaku) {
				db.setJikanKs(user.no, user.cityNo, year, month, this, mloadOption);
			}
		}
		if (user.serviceSyuruiCode == 34) {
			db.setYakan34s(user.no, user.cityNo, year, month, this, mloadOption);
		}
		if (user.serviceSyuruiCode == 15) {
			db.setDoukouTimes(user.no, user.cityNo, year, month, this, mloadOption);
		}

		// All four transport arrays are saved for every user regardless of service code.
		db.setSougeis(user.no, user.cityNo, year, month, mloadOption, "送迎テーブル", sougei);
		db.setSougeis(user.no, user.cityNo, year, month, mloadOption, "送迎テーブル1", sougei1);
		db.setSougeis(user.no, user.cityNo, year, month, mloadOption, "送迎Dテーブル", sougeiD);
		db.setSougeis(user.no, user.cityNo, year, month, mloadOption, "送迎Dテーブル1", sougeiD1);
		/** 未契約マーク */
		db.setMikeikaku(user.no, user.cityNo, year, month, mikeikaku);
		/** 個別予定 */
		db.setKeikaku(user, year, month, this);
	}

	/**
	 * 実績貼付け
	 * @param copiedCalRowItem
	 * @param cols
	 * @param db
	 * @param user
	 * @param year
	 * @param month
	 */
	void paste(CalendarRowItem copiedCalRowItem, int[] cols, DataBase db, User user, int year, int month) {
		// Only a one-day copy is handled: its single value at index 0 is written to every day
		// listed in cols, and a copy of any other length makes the method do nothing.
		if (copiedCalRowItem.jisseki.length == 1) {
			/** update or insert */
			db.setJissekis(user.no, user.cityNo, year, month, cols, copiedCalRowItem.jisseki[0]);
			db.setBikous(user.no, user.cityNo, year, month, cols, copiedCalRowItem.bikous[0]);

			db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "種類実績テーブル", copiedCalRowItem.syuruiJisseki[0]);

			if (user.serviceSyuruiCode == 22 || user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
				db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "延長支援実績テーブル",
						copiedCalRowItem.enchoJisseki[0]);
			}
			if (user.serviceSyuruiCode == 22) {
				db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "重度22実績テーブル",
						copiedCalRowItem.juudo22Jisseki[0]);
			}
			if (user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
				db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "特別支援実績テーブル",
						copiedCalRowItem.tokubetusienJisseki[0]);
				db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "強度行動実績テーブル",
						copiedCalRowItem.kyoudokoudouJisseki[0]);
			}

			db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "医療実績テーブル", copiedCalRowItem.iryou[0]);
			db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "医療実績テーブル1", copiedCalRowItem.iryou1[0]);

			if (user.serviceSyuruiCode == 33 || user.serviceSyuruiCode == 34) {
				db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "夜間支援実績テーブル",
						copiedCalRowItem.yakanJisseki[0]);
			}
			if (user.serviceSyuruiCode == 33) {
				if (Main.office.before(2021)) {
					db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "夜間支援実績テーブル1",
							copiedCalRowItem.yakanJisseki123[0][0]);
					db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "夜間支援実績テーブル2",
							copiedCalRowItem.yakanJisseki123[1][0]);
					db.setCalRowJissekis(user.no, user.cityNo, year, month, cols, "夜間支援実績テーブル3",
							copiedCalRowItem.yakanJisseki123[2][0]);
				} else {
					db.setYakanR03s(user.no, user.cityNo, year, month, cols, copiedCalRowItem, 0);
				}
				// When kyotaku times apply, a copied day whose recorded value is above 0 writes
				// its time list to the target days; otherwise delJikans is called on the kyotaku
				// time table for those days.
				if (Main.office.houkatu == 0 && user.kyotaku) {
					ArrayList<KyotakuTime> aKyotakuTimes = copiedCalRowItem.kyotakuTimes[0];
					if (copiedCalRowItem.jisseki[0] > 0) {
						db.setJikanKs(user.no, user.cityNo, year, month, cols, aKyotakuTimes);
					} else {
						db.delJikans(user.no, user.cityNo, year, month, cols, "居宅介護時間テーブル");
					}
				}
			}
			if (user.serviceSyuruiCode == 34) {
				db.setYakan34s(user.no, user.cityNo, year, month, cols, copiedCalRowItem, 0);
			}
			// Same rule for code 15: a recorded value above 0 writes the copied time list, and
			// otherwise delJikans is called on the doukou time table.
			if (user.serviceSyuruiCode == 15) {
				ArrayList<DoukouTime> aDoukouTimes = copiedCalRowItem.doukouTimes[0];
				if (copiedCalRowItem.jisseki[0] > 0) {
					db.setDoukouTimes(user.no, user.cityNo, year, month, cols, aDoukouTimes);
				} else {
					db.delJikans(user.no, user.cityNo, year, month, cols, "同行援護時間テーブル");
				}
			}

			// Each transport table receives the copied day's row 0 value and then its row 1 value.
			db.setSougeis(user.no, user.cityNo, year, month, cols, "送迎テーブル",
					copiedCalRowItem.sougei[0][0], copiedCalRowItem.sougei[1][0]);
			db.setSougeis(user.no, user.cityNo, year, month, cols, "送迎テーブル1",
					copiedCalRowItem.sougei1[0][0], copiedCalRowItem.sougei1[1][0]);
			db.setSougeis(user.no, user.cityNo, year, month, cols, "送迎Dテーブル",
					copiedCalRowItem.sougeiD[0][0], copiedCalRowItem.sougeiD[1][0]);
			db.setSougeis(user.no, user.cityNo, year, month, cols, "送迎Dテーブル1",
					copiedCalRowItem.sougeiD1[0][0], copiedCalRowItem.sougeiD1[1][0]);

			// After the database writes, memory is updated with the same values; cols holds
			// 1-based day numbers, and a day past the month's last day is skipped here though it
			// was already passed to the database calls above.
			int getumatu = CalendarBox.getGetumatu(year, month);
			for (int c = 0; c < cols.length; c++) {
				int col = cols[c];
				if (col <= getumatu) {

					jisseki[col - 1] = copiedCalRowItem.jisseki[0];
					bikous[col - 1] = copiedCalRowItem.bikous[0];
					// syuruiJisseki changes in memory only for multi-service users, while the
					// database write above does not depend on that check.
					if (user.isMultiServiceUser(Main.office)) {
						syuruiJisseki[col - 1] = copiedCalRowItem.syuruiJisseki[0];
					}
					if (user.serviceSyuruiCode == 22 || user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
						enchoJisseki[col - 1] = copiedCalRowItem.enchoJisseki[0];
					}
					if (user.serviceSyuruiCode == 22) {
						juudo22Jisseki[col - 1] = copiedCalRowItem.juudo22Jisseki[0];
					}
					if (user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
						tokubetusienJisseki[col - 1] = copiedCalRowItem.tokubetusienJisseki[0];
						kyoudokoudouJisseki[col - 1] = copiedCalRowItem.kyoudokoudouJisseki[0];
					}
					iryou[col - 1] = copiedCalRowItem.iryou[0];
					iryou1[col - 1] = copiedCalRowItem.iryou1[0];
					if (user.serviceSyuruiCode == 33 || user.serviceSyuruiCode == 34) {
						yakanJisseki[col - 1] = copiedCalRowItem.yakanJisseki[0];
					}
					if (user.serviceSyuruiCode == 33) { // 夜間支援
						if (Main.office.before(2021)) {
							for (int i = 0; i < 3; i++) {
								yakanJisseki123[i][col - 1] = copiedCalRowItem.yakanJisseki123[i][0];
							}
						} else {
							// Only rows 1 to 6 of yakanR03 are copied into memory.
							for (int i = 1; i <= 6; i++) {
								yakanR03[i][col - 1] = copiedCalRowItem.yakanR03[i][0];
							}
						}
						if (Main.office.houkatu == 0 && user.kyotaku) {
							// The same list object from the copy is stored on every target day, so
							// a change to one day's list shows on all of them and on the copy.
							kyotakuTimes[col - 1] = copiedCalRowItem.kyotakuTimes[0];
						}
					}
					if (user.serviceSyuruiCode == 34) {
						for (int i = 0; i < 3; i++) {
							yakan34[i][col - 1] = copiedCalRowItem.yakan34[i][0];
						}
					}
					if (user.serviceSyuruiCode == 15) {
						doukouTimes[col - 1] = copiedCalRowItem.doukouTimes[0];
					}

					for (int i = 0; i < 2; i++) {
						sougei[i][col - 1] = copiedCalRowItem.sougei[i][0];
						sougei1[i][col - 1] = copiedCalRowItem.sougei1[i][0];
						sougeiD[i][col - 1] = copiedCalRowItem.sougeiD[i][0];
						sougeiD1[i][col - 1] = copiedCalRowItem.sougeiD1[i][0];
					}
				}
			}
		}
	}

	/**
	 * 実績貼付け
	 * @param copiedCalRowItem
	 * @param col
	 * @param db
	 * @param user
	 * @param year
	 * @param month
	 */
	void paste(CalendarRowItem copiedCalRowItem, int col, DataBase db, User user, int year, int month) {

		// Pastes a copied span starting at day col: copied index c lands on day col + c, and each
		// database call receives the whole copied array together with the start column.
		db.setJissekis(user.no, user.cityNo, year, month, col, copiedCalRowItem.jisseki);
		db.setBikous(user.no, user.cityNo, year, month, col, copiedCalRowItem.bikous);
		db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "種類実績テーブル", copiedCalRowItem.syuruiJisseki);

		if (user.serviceSyuruiCode == 22 || user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
			db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "延長支援実績テーブル",
					copiedCalRowItem.enchoJisseki);
		}
		if (user.serviceSyuruiCode == 22) {
			db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "重度22実績テーブル",
					copiedCalRowItem.juudo22Jisseki);
		}
		if (user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
			db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "特別支援実績テーブル",
					copiedCalRowItem.tokubetusienJisseki);
			db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "強度行動実績テーブル",
					copiedCalRowItem.kyoudokoudouJisseki);
		}

		db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "医療実績テーブル", copiedCalRowItem.iryou);
		db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "医療実績テーブル1", copiedCalRowItem.iryou1);
		if (user.serviceSyuruiCode == 33 || user.serviceSyuruiCode == 34) {
			db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "夜間支援実績テーブル", copiedCalRowItem.yakanJisseki);
		}
		if (user.serviceSyuruiCode == 33) {
			if (Main.office.before(2021)) {
				db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "夜間支援実績テーブル1", copiedCalRowItem.yakanJisseki123[0]);
				db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "夜間支援実績テーブル2", copiedCalRowItem.yakanJisseki123[1]);
				db.setCalRowJissekis(user.no, user.cityNo, year, month, col, "夜間支援実績テーブル3", copiedCalRowItem.yakanJisseki123[2]);
			} else {
				db.setYakanR03s(user.no, user.cityNo, year, month, col, copiedCalRowItem.yakanR03);
			}
			if (Main.office.houkatu == 0 && user.kyotaku) {
				// setJikanKs and setDoukouTimes also receive the copied recorded values alongside
				// the time lists.
				db.setJikanKs(user.no, user.cityNo, year, month, col, copiedCalRowItem.kyotakuTimes, copiedCalRowItem.jisseki);
			}
		}
		if (user.serviceSyuruiCode == 34) {
			db.setYakan34s(user.no, user.cityNo, year, month, col, copiedCalRowItem.yakan34);
		}
		if (user.serviceSyuruiCode == 15) {
			db.setDoukouTimes(user.no, user.cityNo, year, month, col, copiedCalRowItem.doukouTimes, copiedCalRowItem.jisseki);
		}
		db.setSougeis(user.no, user.cityNo, year, month, col, "送迎テーブル",
				copiedCalRowItem.sougei[0], copiedCalRowItem.sougei[1]);
		db.setSougeis(user.no, user.cityNo, year, month, col, "送迎テーブル1",
				copiedCalRowItem.sougei1[0], copiedCalRowItem.sougei1[1]);
		db.setSougeis(user.no, user.cityNo, year, month, col, "送迎Dテーブル",
				copiedCalRowItem.sougeiD[0], copiedCalRowItem.sougeiD[1]);
		db.setSougeis(user.no, user.cityNo, year, month, col, "送迎Dテーブル1",
				copiedCalRowItem.sougeiD1[0], copiedCalRowItem.sougeiD1[1]);

		// Mirrors the copy into memory; with col 29 and a five-day copy in a 30-day month, indexes
		// 0 and 1 land on days 29 and 30, and indexes 2 to 4 are dropped.
		int getumatu = CalendarBox.getGetumatu(year, month);
		for (int c = 0; c < copiedCalRowItem.jisseki.length; c++) {
			int day = col + c;
			if (day <= getumatu) {
				jisseki[day - 1] = copiedCalRowItem.jisseki[c];
				bikous[day - 1] = copiedCalRowItem.bikous[c];
				if (user.isMultiServiceUser(Main.office)) {
					syuruiJisseki[day - 1] = copiedCalRowItem.syuruiJisseki[c];
				}
				if (user.serviceSyuruiCode == 22 || user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
					enchoJisseki[day - 1] = copiedCalRowItem.enchoJisseki[c];
				}
				if (user.serviceSyuruiCode == 22) {
					juudo22Jisseki[day - 1] = copiedCalRowItem.juudo22Jisseki[c];
				}
				if (user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63) {
					tokubetusienJisseki[day - 1] = copiedCalRowItem.tokubetusienJisseki[c];
					kyoudokoudouJisseki[day - 1] = copiedCalRowItem.kyoudokoudouJisseki[c];
				}
				iryou[day - 1] = copiedCalRowItem.iryou[c];
				iryou1[day - 1] = copiedCalRowItem.iryou1[c];
				if (user.serviceSyuruiCode == 33 || user.serviceSyuruiCode == 34) {
					yakanJisseki[day - 1] = copiedCalRowItem.yakanJisseki[c];
				}
				if (user.serviceSyuruiCode == 33) { // 夜間支援
					if (Main.office.before(2021)) {
						for (int i = 0; i < 3; i++) {
							yakanJisseki123[i][day - 1] = copiedCalRowItem.yakanJisseki123[i][c];
						}
					} else {
						for (int i = 1; i <= 6; i++) {
							yakanR03[i][day - 1] = copiedCalRowItem.yakanR03[i][c];
						}
					}
					if (Main.office.houkatu == 0 && user.kyotaku) {
						// Stores the copy's list object itself, so this row and the copy share
						// that day's list.
						kyotakuTimes[day - 1] = copiedCalRowItem.kyotakuTimes[c];
					}
				}
				if (user.serviceSyuruiCode == 34) {
					for (int i = 0; i < 3; i++) {
						yakan34[i][day - 1] = copiedCalRowItem.yakan34[i][c];
					}
				}
				if (user.serviceSyuruiCode == 15) {
					doukouTimes[day - 1] = copiedCalRowItem.doukouTimes[c];
				}
				// Both rows of every transport array are copied for every user.
				for (int i = 0; i < 2; i++) {
					sougei[i][day - 1] = copiedCalRowItem.sougei[i][c];
					sougei1[i][day - 1] = copiedCalRowItem.sougei1[i][c];
					sougeiD[i][day - 1] = copiedCalRowItem.sougeiD[i][c];
					sougeiD1[i][day - 1] = copiedCalRowItem.sougeiD1[i][c];
				}
			}
		}
	}

	/**
	 * データベースから実績ロード
	 * @param db
	 * @param year
	 * @param month
	 * @param calRowItems
	 */
	static void load(DataBase db, int year, int month, ArrayList<CalendarRowItem> calRowItems) {

		// Takes an already built list and hands it to every get call, so the rows are filled in
		// place and nothing is returned.
		db.getJissekis(year, month, calRowItems);
		db.getJissekiJs(year, month, calRowItems);
		db.getJikans(year, month, calRowItems);
		// Conditions here test the office's service codes, unlike save and paste, which test each
		// user's code.
		if (Main.office.syuruis.contains(33) && Main.office.houkatu == 0) {
			db.getJikanKs(year, month, calRowItems);
		}
		if (Main.office.syuruis.contains(15)) {
			db.getDoukouTimes(year, month, calRowItems);
		}
		db.getBikous(year, month, calRowItems);

		if (Main.office.isMultiServiceOffice()) {
			db.getSyuruiJissekis(year, month, calRowItems);
		}

		if (Main.office.syuruis.contains(22) || Main.office.syuruis.contains(61) || Main.office.syuruis.contains(63)) {
			db.getEnchoJissekis(year, month, calRowItems);
		}
		if (Main.office.syuruis.contains(22)) {
			db.getJuudo22Jissekis(year, month, calRowItems);
		}
		if (Main.office.syuruis.contains(61) || Main.office.syuruis.contains(63)) {
			db.getTokubetusienJissekis(year, month, calRowItems);
			db.getKyoudokoudouJissekis(year, month, calRowItems);
		}

		// The two medical reads differ only in their last argument, 0 or 1.
		db.getIryouJissekis(year, month, calRowItems, 0);
		db.getIryouJissekis(year, month, calRowItems, 1);

		if (Main.office.syuruis.contains(33) || Main.office.syuruis.contains(34)) {
			db.getYakanJisseki(year, month, calRowItems);
		}
		if (Main.office.syuruis.contains(33)) {
			if (Main.office.before(2021)) {
				db.getYakanJissekis(year, month, calRowItems);
			} else {
				db.getYakanR03s(year, month, calRowItems);
			}
		}
		if (Main.office.syuruis.contains(34)) {
			db.getYakan34s(year, month, calRowItems);
		}
		/** 未契約マーク */
		db.getMikeikakus(year, month, calRowItems);

		db.getHutanMaru2(year, month, calRowItems);
		/** 調整後 or 上限後 */
		db.getTyouseigo(year, month, calRowItems);
		db.getJougengo(year, month, calRowItems);

		/** 個別予定 */
		if (Main.office.syuruis.contains(52) || Main.office.syuruis.contains(55)) {
			// Plan settings are read only for offices with code 52 or 55, and this call takes the
			// office instead of year and month.
			db.getKeikaku(Main.office, calRowItems);
		}

		// Transport arrays are read for every office, matching save, which always writes them.
		db.getSougeis(year, month, calRowItems);
	}

	/**
	 * 指定範囲の実績をコピーする
	 * @param idx0
	 * @param colCount
	 * @return コピーした実績
	 */
	CalendarRowItem copy(int idx0, int colCount) {

		// Builds a row of colCount days starting at 0-based index idx0; idx0 4 and colCount 3 copy
		// days 5, 6 and 7 into indexes 0 to 2, and idx0 + colCount past the month's length makes
		// System.arraycopy throw IndexOutOfBoundsException.
		CalendarRowItem copiedCalRowItem = new CalendarRowItem(colCount);
		// Start and end time tables, single marks and plan settings are not copied, so the result
		// carries per-day arrays only, with its marks and plan fields at their defaults.
		System.arraycopy(jisseki, idx0, copiedCalRowItem.jisseki, 0, colCount);
		System.arraycopy(jissekiJ, idx0, copiedCalRowItem.jissekiJ, 0, colCount);
		System.arraycopy(bikous, idx0, copiedCalRowItem.bikous, 0, colCount);
		System.arraycopy(syuruiJisseki, idx0, copiedCalRowItem.syuruiJisseki, 0, colCount);
		System.arraycopy(enchoJisseki, idx0, copiedCalRowItem.enchoJisseki, 0, colCount);
		System.arraycopy(juudo22Jisseki, idx0, copiedCalRowItem.juudo22Jisseki, 0, colCount);
		System.arraycopy(tokubetusienJisseki, idx0, copiedCalRowItem.tokubetusienJisseki, 0, colCount);
		System.arraycopy(kyoudokoudouJisseki, idx0, copiedCalRowItem.kyoudokoudouJisseki, 0, colCount);
		System.arraycopy(iryou, idx0, copiedCalRowItem.iryou, 0, colCount);
		System.arraycopy(iryou1, idx0, copiedCalRowItem.iryou1, 0, colCount);
		// Conditions here use the office's codes, so the copy holds every array the office may
		// need, whichever user the row belongs to.
		if (Main.office.syuruis.contains(33) || Main.office.syuruis.contains(34)) {
			System.arraycopy(yakanJisseki, idx0, copiedCalRowItem.yakanJisseki, 0, colCount);
		}
		if (Main.office.syuruis.contains(33)) { // 夜間支援
			if (Main.office.before(2021)) {
				for (int i = 0; i < 3; i++) {
					System.arraycopy(yakanJisseki123[i], idx0, copiedCalRowItem.yakanJisseki123[i], 0, colCount);
				}
			} else {
				for (int i = 1; i <= 6; i++) {
					System.arraycopy(yakanR03[i], idx0, copiedCalRowItem.yakanR03[i], 0, colCount);
				}
			}
			if (Main.office.houkatu == 0) {
				// System.arraycopy on the list arrays copies references, so the copy shares each
				// day's list object with this row.
				System.arraycopy(kyotakuTimes, idx0, copiedCalRowItem.kyotakuTimes, 0, colCount);
			}
		}
		if (Main.office.syuruis.contains(34)) {
			for (int i = 0; i < 3; i++) {
				System.arraycopy(yakan34[i], idx0, copiedCalRowItem.yakan34[i], 0, colCount);
			}
		}
		if (Main.office.syuruis.contains(15)) {
			System.arraycopy(doukouTimes, idx0, copiedCalRowItem.doukouTimes, 0, colCount);
		}
		// All four transport arrays are copied regardless of service code.
		for (int i = 0; i < 2; i++) {
			System.arraycopy(sougei[i], idx0, copiedCalRowItem.sougei[i], 0, colCount);
			System.arraycopy(sougei1[i], idx0, copiedCalRowItem.sougei1[i], 0, colCount);
			System.arraycopy(sougeiD[i], idx0, copiedCalRowItem.sougeiD[i], 0, colCount);
			System.arraycopy(sougeiD1[i], idx0, copiedCalRowItem.sougeiD1[i], 0, colCount);
		}
		return copiedCalRowItem;
	}
}
