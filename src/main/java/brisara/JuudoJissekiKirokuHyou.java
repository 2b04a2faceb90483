/*
 * Converts per-day service time pairs for heavy home-visit care into a basic line plus detail
 * lines written to a Formatter owned by the caller. getRecord writes the basic line, then for each
 * day with pairs calls appendTimePairs12, which runs appendStr12 once or twice to join
 * back-to-back intervals; appendTimeStr then writes each resulting interval as one or more lines
 * through getMeisai. recordNo grows by one per written line and is returned, while tuuban grows
 * once per appendStr12 pass, so lines split from one interval share a serial number.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

/**
 * 重度訪問介護 ファイルの事業所毎請求を作成
 *
 */
public class JuudoJissekiKirokuHyou {

	private KyuhuMeisai meisai;
	/**
	 * Last record number written; every line pre-increments it, so the constructor argument must
	 * be the number already used.
	 */
	private int recordNo;
	private Formatter dataRecord;
	private int tuuban; //明細行の通し番号１～

	public JuudoJissekiKirokuHyou() {}

	public JuudoJissekiKirokuHyou(KyuhuMeisai meisai, int recordNo, Formatter dataRecord) {
		this.meisai = meisai;
		this.recordNo = recordNo;
		this.dataRecord = dataRecord;
	}

	int getRecord() {
		dataRecord.format("2,%d,", ++recordNo);
		dataRecord.format(getKihon() + "\r\n");
		tuuban = 1;
		//dayNo: 1から始まる日付
		int dayNo = 0;
		// Array index j is day j+1, so index 0 is written as day 1.
		for (int j = 0; j < meisai.juudoTimePairsDays.length; ++j) {
			dayNo = j + 1;
			ArrayList<Kyotaku11Time[]> timePairs = meisai.juudoTimePairsDays[j];
			if (timePairs != null && !timePairs.isEmpty()) {
				appendTimePairs12(timePairs, dayNo);
			}
		}

		return recordNo;
	}

	private void appendTimePairs12(ArrayList<Kyotaku11Time[]> timePairs, int dayNo) {
		Kyotaku11Time[] timeAB = timePairs.get(0);
		// Only the first pair's B entry decides whether the day gets a second pass; with no B one
		// pass writes a blank category, otherwise category 1 uses slot 0 as the main time and
		// category 2 swaps the slots.
		Kyotaku11Time timeB = timeAB[1];

//１行目: 提供Bの時間がなければ区分なし、あれば区分1
		int start = (timeB == null)? 0: 1;
		appendStr12(timePairs, dayNo, start);
		++tuuban;

//２行目: 提供Bの時間があれば区分2で出力
		if (timeB == null) { return; }
		start = 2;
		appendStr12(timePairs, dayNo, start);
		++tuuban;
	}

	private void appendStr12(ArrayList<Kyotaku11Time[]> timePairs, int dayNo, int start) {

		// Start 2 reads slot 1 as the main time and slot 0 as the partner, so in each pass the
		// overlap partner is the opposite slot.
		int idx = 0;
		if (start == 2) {
			idx = 1;
		}
		int idxB = 0;
		if (idx == 0) {
			idxB = 1;
		}

		Kyotaku11Time time = null;
		Kyotaku11Time timeB = null;

		for (int k = 0; k < timePairs.size(); ++k) {
			Kyotaku11Time currTime  = timePairs.get(k)[idx];
			Kyotaku11Time currTimeB = timePairs.get(k)[idxB];
			// An entry whose start equals its end carries only a santei value; when that value is
			// positive it is moved onto the pending interval, which is written, and the scan ends.
			if (currTime.jsCal.compareTo(currTime.jeCal) == 0) { //中断時間のみ
				if (currTime.santei > 0) {
					time.santei = currTime.santei;
					appendTimeStr(time, timeB, dayNo, start);
					break;
				}
			} else { //サービス時間あり
				if (time != null) {
					//ひとつ前の時間の終了と連続していれば結合する
					if (time.jeCal.compareTo(currTime.jsCal) == 0
						&& (currTimeB == null || (currTime.jSikaku != 1 && currTimeB.jSikaku != 1))) {
							Kyotaku11Time merged = new Kyotaku11Time();
							time.copyTo(merged);
							merged.jeCal = currTime.jeCal;
							merged.santei = currTime.santei;
							currTime = merged;
					} else {
						//行出力
						appendTimeStr(time, timeB, dayNo, start);
					}
				}
				// The first interval with a positive santei is written and ends the scan, so later
				// pairs in the same pass are not read.
				if (currTime.santei > 0) {
					appendTimeStr(currTime, currTimeB, dayNo, start);
					break;
				}
				time = currTime;
				timeB = currTimeB;
			}
		}
	}

	/**
	 *
	 * @param time
	 * @param timeB
	 * @param dayNo
	 * @param jikanbetu
	 */
	private void appendTimeStr(Kyotaku11Time time, Kyotaku11Time timeB, int dayNo, int jikanbetu) {
		if (timeB == null || (time.jSikaku != 1 && timeB.jSikaku != 1)) {
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(getMeisai(time, dayNo, jikanbetu) + "\r\n");
			return;
		}

		//NOTE: 時間が重なっている場合は、重複前・重複部分・重複後に分けて出力する
		Kyotaku11Time split = new Kyotaku11Time();
		time.copyTo(split);
		split.doukou = 1; //重複
		// Example: main 9:00-12:00 with B 10:00-11:00 gives 9:00-10:00 with no santei, 10:00-11:00
		// marked doukou 1 with santei cleared, and 11:00-12:00 keeping the santei; if the main
		// time ends by B's end, the overlap line keeps the santei.
		if (time.jsCal.compareTo(timeB.jsCal) < 0) { //重複前の部分を別だし
			Kyotaku11Time former = new Kyotaku11Time();
			time.copyTo(former);
			former.jeCal = timeB.jsCal;
			former.doukou = 0; //非重複
			former.santei = 0;
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(getMeisai(former, dayNo, jikanbetu) + "\r\n");
			split.jsCal = timeB.jsCal;
		}
		if (time.jeCal.compareTo(timeB.jeCal) > 0) { //重複部分はBの終了まで
			split.jeCal = timeB.jeCal;
			split.santei = 0;
		}
		dataRecord.format("2,%d,", ++recordNo);
		dataRecord.format(getMeisai(split, dayNo, jikanbetu) + "\r\n");

		if (time.jeCal.compareTo(timeB.jeCal) > 0) { //遅い方残りを別だし
			Kyotaku11Time latter = new Kyotaku11Time();
			time.copyTo(latter);
			latter.jsCal = timeB.jeCal;
			latter.doukou = 0; //非重複
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(getMeisai(latter, dayNo, jikanbetu) + "\r\n");
		}

	}

	String getKihon() {
		Formatter record = new Formatter();
		record.format("%s,01,%d%02d,%06d,%010d,%010d,%04d,",
				"J611", meisai.year, meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no
				, 301
				);
		// Each loop writes one empty column per index, so indexes 8 to 18 give 11 blank fields
		// before the service time total.
		for (int i = 8; i < 19; i++) {
			record.format("" + ',');
		}
		//サービス提供時間
		record.format("%05d,", meisai.juudoSanteiSum);
		for (int i = 20; i < 33; i++) {
			record.format("" + ',');
		}
		//移動時間
		record.format("%03d,", meisai.idouSanteiSum/10);
		for (int i = 34; i < 112; i++) {
			record.format("" + ',');
		}
		record.format("%d,", meisai.kinkyuu12Count);
		record.format("%d,", meisai.syokai12Count);
		for (int i = 114; i < 115; i++) {
			record.format("" + ',');
		}
		record.format("%d,", meisai.renkei12Count);
		for (int i = 116; i < 147; i++) {
			record.format("" + ',');
		}
		record.format("%d,", meisai.idokyuu12Count);
		for (int i = 148; i < 154; i++) {
			record.format("" + ',');
		}
		return record.toString();
	}

	String getMeisai(Kyotaku11Time time, int dayNo, int jikanbetu) {
		Formatter record = new Formatter();
		record.format("%s,02,%d%02d,%06d,%010d,%010d,%04d,%d,%d,",
				"J611", meisai.year, meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no,
				301, this.tuuban, dayNo
				);
		if (jikanbetu > 0) {
			record.format("%d,", jikanbetu);
		} else {
			record.format(",");
		}
		record.format(",");
		record.format(",");
		record.format(",");

		Calendar jsCal = time.jsCal;
		Calendar jeCal = time.jeCal;
		int jsHour = jsCal.get(Calendar.HOUR_OF_DAY);
		int jsMinute = jsCal.get(Calendar.MINUTE);
		int jeHour = jeCal.get(Calendar.HOUR_OF_DAY);
		int jeMinute = jeCal.get(Calendar.MINUTE);
		//開始時刻,終了時刻
		record.format("%02d%02d,%02d%02d,", jsHour, jsMinute, jeHour, jeMinute);

		//サービス提供時間
		if (time.santei > 0) {
			record.format("%04d,", time.getFramedSantei()); //必ず4桁
		} else {
			record.format(",");
		}
		record.format(",");

		//重度訪問介護 移動時間
		if (time.idou > 0) {
			record.format("%02d,", time.getFramedIdou()/10); //必ず2桁
		} else {
			record.format(",");
		}
		//人数
		record.format("%d,", time.ninzuu);
		record.format(",");
		for (int i = 21; i < 36; i++) {
			record.format(",");
		}
		//算定種類決定コード
		switch (time.ketteiCode) {
		case "1":
		case "2":
			record.format(time.ketteiCode + ",");
			break;
		default:
			record.format(",");
			break;
		}
		for (int i = 37; i < 69; i++) {
			record.format(",");
		}
		// Bit 1 of kinkyuu fills this column and bit 2 fills a later one, so a value of 3 marks
		// both.
		if ((time.kinkyuu & 1) == 1) {
			record.format("1,");
		} else {
			record.format(",");
		}
		//初回
		if (time.syokai > 0) {
			record.format("%d,", time.syokai);
		} else {
			record.format(",");
		}

		for (int i = 71; i < 72; i++) {
			record.format(",");
		}
		if (time.renkei > 0) {
			record.format("%d,", time.renkei);
		} else {
			record.format(",");
		}
		for (int i = 73; i < 80; i++) {
			record.format(",");
		}
		//重複区分
		if (time.doukou > 0) {
			record.format("%d,", time.doukou);
		} else {
			record.format(",");
		}
		for (int i = 81; i < 91; i++) {
			record.format(",");
		}
		if ((time.kinkyuu & 2) == 2) {
			record.format("1,");
		} else {
			record.format(",");
		}
		for (int i = 92; i < 96; i++) {
			record.format(",");
		}
		return record.toString();
	}
}
