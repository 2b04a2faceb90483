/*
 * Writes a 同行記録票 into a shared Formatter as CSV lines, each prefixed "2,<n>," with a running
 * record number. getRecord writes one basic-info line from getKihon, then walks
 * meisai.doukouTimeResultsArray day by day; each list entry is a pair of DoukouTime whose second
 * element may be null. Detail lines come from getMeisai, and pairs whose first santei is not
 * positive go through appendDoukouTimeStr2hMiman. recordNo is pre-incremented for every line and
 * its final value is returned.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

public class DoukouJissekiKirokuHyou {
	private KyuhuMeisai meisai;
	/**
	 * Number of the last line written; a constructor value of 5 makes the basic line record 6.
	 */
	private int recordNo;
	/**
	 * Caller's Formatter; every method here appends to it.
	 */
	private Formatter dataRecord;
	
	/**
	 * constructor
	 */
	public DoukouJissekiKirokuHyou() {
	}

	public DoukouJissekiKirokuHyou(KyuhuMeisai aMeisai, int aRecordNo, Formatter aDataRecord) {
		this.meisai = aMeisai;
		this.recordNo = aRecordNo;
		this.dataRecord = aDataRecord;
	}

	/**
	 * 同行記録票のレコードを出力する
	 *  
	 * @return 最後のレコード番号
	 */
	int getRecord() {
		dataRecord.format("2,%d,", ++recordNo);
		dataRecord.format(getKihon() + "\r\n");
		int tuuban = 1; // 通番
		// Array index idx is day idx+1, so index 0 is day 1.
		for (int idx = 0; idx < meisai.doukouTimeResultsArray.length; idx++) {
			int date = idx + 1; // 日付
			ArrayList<DoukouTime[]> doukouTimeResults = meisai.doukouTimeResultsArray[idx];
			if (doukouTimeResults == null || doukouTimeResults.isEmpty())
				continue;
			for (int j = 0; j < doukouTimeResults.size(); j++) {
				DoukouTime[] doukouTimePair = doukouTimeResults.get(j);
				DoukouTime doukouTime0 = doukouTimePair[0];
				DoukouTime doukouTime1 = doukouTimePair[1];
				// 上乗区分
				int kaisuu = doukouTime1 == null ? 0 : 1;
				if (doukouTime0.santei > 0) {
					dataRecord.format("2,%d,", ++recordNo);
					dataRecord.format(getMeisai(date, tuuban, doukouTime0, kaisuu) + "\r\n");
					tuuban++;
					if (doukouTime1 != null) {
						dataRecord.format("2,%d,", ++recordNo);
						dataRecord.format(getMeisai(date, tuuban, doukouTime1, 2) + "\r\n");
						tuuban++;
					}
				} else {
					// 算定時間が無い場合
					int startJ = j;
					// The returned index replaces j, and the loop's j++ then moves past the
					// entries the helper consumed. When a second entry exists, that second call
					// restarts at startJ and its result overwrites j.
					j = appendDoukouTimeStr2hMiman(date, tuuban, kaisuu, doukouTimeResults, startJ);
					tuuban++;
					if (doukouTime1 != null) {
						j = appendDoukouTimeStr2hMiman(date, tuuban, 2, doukouTimeResults, startJ);
						tuuban++;
					}
				}
			}
		}
		return recordNo;
	}
	
	/**
	 * 同行時間テーブル の 追加部分
	 * @param date: 日付
	 * @param tuuban: 連番
	 * @param kaisuu: 上乗区分
	 * @param doukouTimeResults: 同行時間区間配列
	 * @param startJ: 開始位置
	 * @return 終了位置
	 */
	private int appendDoukouTimeStr2hMiman(int date, int tuuban, int kaisuu, ArrayList<DoukouTime[]> doukouTimeResults, int startJ) {
		int pairIdx = 0;
		if (kaisuu == 2)
			pairIdx = 1;
		// prevDoukouTime holds the last interval not yet written, starting with the entry at
		// startJ.
		DoukouTime prevDoukouTime = doukouTimeResults.get(startJ)[pairIdx]; // 開始
		int j;
		for (j = startJ; j < doukouTimeResults.size(); j++) {
			DoukouTime[] doukouTimePair = doukouTimeResults.get(j);
			DoukouTime aDoukouTime = doukouTimePair[pairIdx];
			// A zero-length interval gets no line of its own; its santei is lent to the previous
			// interval for one line and restored after it.
			if (aDoukouTime.jsCal.compareTo(aDoukouTime.jeCal) == 0) {
				// jsとjeが同じとき 算定時間を直前の区間に付ける
				if (aDoukouTime.santei > 0) {
					// 算定時間があるとき（直前の区間は書き出しの間だけ算定時間を持つ）
					int santei = prevDoukouTime.santei;
					prevDoukouTime.santei = aDoukouTime.santei;
					dataRecord.format("2,%d,", ++recordNo);
					dataRecord.format(getMeisai(date, tuuban, prevDoukouTime, kaisuu) + "\r\n");
					prevDoukouTime.santei = santei;
					break;
				}
			} else {
				// Writes the pending interval and this one, both with the same tuuban, then stops
				// scanning.
				if (aDoukouTime.santei > 0) {
					// 算定時間があるとき
					dataRecord.format("2,%d,", ++recordNo);
					dataRecord.format(getMeisai(date, tuuban, prevDoukouTime, kaisuu)
							+ "\r\n");
					dataRecord.format("2,%d,", ++recordNo);
					dataRecord.format(getMeisai(date, tuuban, aDoukouTime, kaisuu)
							+ "\r\n");
					break;
				} else {
					// 算定時間が無いとき
					if (j > startJ) {
						dataRecord.format("2,%d,", ++recordNo);
						dataRecord.format(getMeisai(date, tuuban, prevDoukouTime, kaisuu)
								+ "\r\n");
					}
					prevDoukouTime = aDoukouTime;
				}
			}
		}
		// Index where scanning stopped, or the list size if no entry had santei.
		return j;
	}

	/**
	 * 同行記録レコードの基本情報部分を取得する
	 * 
	 * @return 基本情報部分
	 */
	String getKihon() {
		Formatter record = new Formatter();
		String sikibetu = "J611"; // レコード識別子
		record.format("%s,01," // 識別子, 同行記録票情報
				+ "%d%02d,%06d,%010d,%010d,%04d,", sikibetu, meisai.year, meisai.month,
				meisai.user.cityNo, meisai.office.no, meisai.user.no, 1901); // 給付管理票の情報
		// Fields 8 to 23 are empty: 16 commas.
		for (int i = 8; i < 24; i++) // 空白
			record.format(",");
		// 同行援護及び行動援護
		// 100/100合計
		record.format("%05d,", meisai.doukouSantei100Sum);
		// 90/100合計
		record.format("%05d,", meisai.doukouSantei90Sum);
		// 合計
		record.format("%05d,", meisai.doukouSanteiSum);

		// Fields 27 to 111 are empty: 85 commas.
		for (int i = 27; i < 112; i++) // 空白
			record.format(",");
		// 緊急時間 15分単位 件数
		record.format("%d,", meisai.kinkyuu15Count);
		// 初回時間 15分単位 件数
		record.format("%d,", meisai.syokai15Count);
		// Fields 114 to 153 are empty: 40 commas.
		for (int i = 114; i < 154; i++) // 空白
			record.format(",");
		return record.toString();
	}

	/**
	 * 同行記録レコードを取得する
	 * 
	 * @param date: 日付
	 * @param tuuban: 通番
	 * @param doukouTime: 同行時間
	 * @param kaisuu: 上乗区分
	 * @return 同行記録レコード
	 */
	String getMeisai(int date, int tuuban, DoukouTime doukouTime, int kaisuu) {
		Formatter record = new Formatter();
		String sikibetu = "J611"; // レコード識別子
		record.format("%s,02," // 識別子, 同行記録票明細
				+ "%d%02d,%06d,%010d,%010d,%04d,", sikibetu, meisai.year, meisai.month,
				meisai.user.cityNo, meisai.office.no, meisai.user.no, 1901); // 給付管理票の情報
		record.format("%d,%d,", tuuban, date);
		// Zero kaisuu leaves the 上乗区分 field empty.
		if (kaisuu > 0)
			record.format("%d,", kaisuu);
		else
			record.format(",");
		record.format("%s,", meisai.user.ketteiCode);
		record.format("%d,", doukouTime.sikaku); // 資格
		if (doukouTime.unten > 0)
			record.format("%d,", doukouTime.unten); // 運転形態
		else
			record.format(",");

		Calendar sCal = doukouTime.jsCal;
		Calendar eCal = doukouTime.jeCal;
		int sHour = sCal.get(Calendar.HOUR_OF_DAY);
		int sMin = sCal.get(Calendar.MINUTE);
		int eHour = eCal.get(Calendar.HOUR_OF_DAY);
		int eMin = eCal.get(Calendar.MINUTE);
		// jsとje
		record.format("%02d%02d,%02d%02d,", sHour, sMin, eHour, eMin);
		// santei is hours times 100, so 90 minutes is 150 and prints as "0150".
		if (doukouTime.santei > 0)
			record.format("%04d,", doukouTime.santei); // 算定時間
		else
			record.format(",");
		for (int i = 17; i < 19; i++) // 空白
			record.format(",");
		record.format("%d,", doukouTime.ninzuu); // 人数
		if (doukouTime.keizoku > 0)
			record.format("%d,", doukouTime.keizoku); // 継続支援加算
		else
			record.format(",");
		// Fields 21 to 68 are empty: 48 commas.
		for (int i = 21; i < 69; i++) // 空白
			record.format(",");
		if (doukouTime.kinkyuu > 0)
			record.format("%d,", doukouTime.kinkyuu); // 緊急時間外加算
		else
			record.format(",");
		if (doukouTime.syokai > 0)
			record.format("%d,", doukouTime.syokai); // 初回加算
		else
			record.format(",");
		for (int i = 71; i < 96; i++) // 空白
			record.format(",");
		// The record ends with a comma; getRecord appends the CRLF.
		return record.toString();
	}

}
