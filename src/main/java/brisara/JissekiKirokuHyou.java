/*
 * Writes one client's monthly service record as comma-separated lines to a shared Formatter.
 * getRecord first writes a summary line built by getKihon, then one line per qualifying day built
 * by getMeisai, giving each line a running record number that it returns. Nearly every value comes
 * from the KyuhuMeisai given to the constructor; daily flags are bits of each day's jisseki int,
 * and the service type code decides which fields are filled and which stay blank. Blank-field
 * loops run over field positions, so each line keeps a fixed column layout, which ends early for
 * months before 2018 or 2021 and, for pre-2021 months, also while the clock is before cal2021.
 * getRecord resets the per-record counters and getMeisai updates them day by day, but a few
 * counters are never reset and keep counting across calls on the same instance.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class JissekiKirokuHyou {
	private KyuhuMeisai meisai;
	/**
	 * Last record number written; getRecord pre-increments it before each line, so the first line
	 * gets the constructor value plus one.
	 */
	private int recordNo;
	/**
	 * Output sink shared with the caller: getRecord appends every line here, ending each with
	 * CRLF, while getKihon and getMeisai only build and return strings.
	 */
	private Formatter dataRecord;
	private JissekiUtil util;

	public JissekiKirokuHyou() {
	}

	/**
	 * Daily-life and community-living state for codes 35/54 and 35/53/54, set per day by getMeisai
	 * but never reset in this class, so each count reaches 1 only once and the "first day" marker
	 * appears at most once per instance.
	 */
	private int myNichijouSeikatuCount = 0;
	private int myChiikiKyojuuCount = 0;
	private boolean myNichijouSeikatu = false;
	private boolean myChiikiKyojuu = false;
	/**
	 * Reset by getRecord for each record: the hospital and home-return counters make only the
	 * first qualifying day billed, and the day-support counter bills from the third day.
	 */
	private int nyuuinSanteiCount = 0;
	private int kitakuSanteiCount = 0;
	private int nittyuuJissekiCount = 0;
	/**
	 * How many days of each of meisai's unbilled-day quotas this record has already used;
	 * getMeisai compares them with the matching meisai counts.
	 */
	private int ninzuu1MinusCount = 0;
	private int ninzuu2MinusCount = 0;
	private int ninzuu1MinusCount2 = 0;
	private int ninzuu2MinusCount2 = 0;
	/**
	 * Day of month on which the user's new disability category takes effect; getRecord sets it
	 * only for codes 22 and 33, and otherwise it keeps an earlier value, starting at 0.
	 */
	private int syogaiKubun1Day = 0;
	/**
	 * Two day numbers taken from JissekiUtil; getMeisai writes 1 for codes 33 and 34 on a day
	 * matching either.
	 */
	int[] tiikiikouDate;
	/**
	 * Trial-use days already written by getMeisai; nothing here resets it, so it keeps counting
	 * across getRecord calls on the same instance.
	 */
	int tmpTaikenCount=0;
	/**
	 * now is the time the instance was built, and cal2021 is a copy set to 1 May 2021 (1 March in
	 * debug) that keeps now's time of day; together they decide whether pre-2021 months use the
	 * shortest layout.
	 */
	Calendar now;
	Calendar cal2021;

	public JissekiKirokuHyou(KyuhuMeisai aMeisai, int aRecordNo,
			Formatter aDataRecord) {
		meisai = aMeisai;
		recordNo = aRecordNo;
		dataRecord = aDataRecord;
		// The helper is built from the same meisai and supplies tiikiikouDate and the per-day
		// checks used below.
		util = new JissekiUtil(meisai);
		tiikiikouDate = util.tiikiikouDate;
		now = Calendar.getInstance();
		cal2021 = (Calendar)now.clone();
		int theMonth = 5;
		if(Main.DEBUG)theMonth = 3;
		// Calendar months are zero-based, so theMonth-1 selects the intended month.
		cal2021.set(2021,theMonth-1,1);
	}

	// 実績記録票レコードの出力
	// パラメータ startI 開始インデックス
	// パラメータ endI 終了インデックス
	// 戻り値 最後のレコード番号
	int getRecord(int startI, int endI, boolean flag) {
		// flag is only passed on to getKihon, where it decides whether the database change not yet
		// stored is added to the outside-facility total.
		Office office = meisai.office;
		User user = meisai.user;
		int year = meisai.year;
		int month = meisai.month;
		int serviceSyuruiCode = meisai.serviceSyuruiCode;

		// レコード番号を１加算
		dataRecord.format("2,%d,", ++recordNo);

		// 基本レコードの取得
		dataRecord.format(getKihon(flag) + "\r\n");

		// カウンタの初期化
		nyuuinSanteiCount = 0;
		// These must be zeroed before the day loop, because getMeisai reads and raises them for
		// each day of this record; the trial and daily-life counters are not reset here.
		kitakuSanteiCount = 0;
		nittyuuJissekiCount = 0;
		ninzuu1MinusCount = 0;
		ninzuu2MinusCount = 0;
		ninzuu1MinusCount2 = 0;
		ninzuu2MinusCount2 = 0;

		// 障害支援区分の変更日
		if ((serviceSyuruiCode == 22 || serviceSyuruiCode == 33)
				&& user.syogaiKubun1 >= 0) {

			// Only the day of month is kept, and getMeisai compares it with each day number
			// without checking year or month.
			syogaiKubun1Day = user.syogaiKubun1Date
					.get(Calendar.DAY_OF_MONTH);
		}
		
		// サービス終了日以降は出力しない
		int aEndI = endI;
		// When the user's own code is 33 or 34 and an end date is set, the loop bound is lowered:
		// an end in an earlier year or month writes no days, an end in this month stops after that
		// day (end on the 10th gives aEndI 10, days 1 to 10), and a later end keeps endI.
		if((user.serviceSyuruiCode == 33 || user.serviceSyuruiCode==34)
				&& user.serviceEnd==1) {
			if(user.serviceEndDate.get(Calendar.YEAR)<year) {
				aEndI = 0;
			}else if(user.serviceEndDate.get(Calendar.YEAR)==year
					&& user.serviceEndDate.get(Calendar.MONTH)+1<month) {
				aEndI = 0;
			}else if(user.serviceEndDate.get(Calendar.YEAR)==year
					&& user.serviceEndDate.get(Calendar.MONTH)+1==month) {
				aEndI = user.serviceEndDate.get(Calendar.DAY_OF_MONTH);
			}
		}

		// 実績データ毎のループ
		for (int i = startI; i < aEndI; i++) {
			// 実績区分
			int value = meisai.jisseki[i];
			// 実績区分J
			int valueJ = meisai.jissekiJ[i];

			// 日にち
			int date = i + 1;

			// The index i is the zero-based day; syurui 0 and 1 select the first or second service
			// code below, and 2 gets bit rewriting further down.
			CalendarRowItem calRowItem = meisai.calRowItem;
			int syurui = calRowItem.syuruiJisseki[i];
			int iryou = calRowItem.iryou[i];
			// 複数サービス利用のとき
			if (user.isMultiServiceUser(office)) {

				// 終了済みのサービスを判定する
				int endedBefore = user.chkEndedBefore(year,month,
						date,office);

				// 終了済みのとき
				if (endedBefore >= 0) {
					// A service that has already ended by this date replaces the day's recorded
					// service column.
					syurui = endedBefore;
				}

				// For a 613 user whose third code is 64, the second slot is compared with 64, and
				// code 63 is accepted in the first slot, so 63 days are not skipped while the 63
				// record is written.
				int multiCode0 = user.serviceSyuruiCode;
				int multiCode1 = user.serviceSyuruiCode1;
				if (user.is613User() && user.serviceSyuruiCode2 == 64) {
					multiCode1 = user.serviceSyuruiCode2;
					if (serviceSyuruiCode == 63) {
						multiCode0 = 63;
					}
				}

				// サービスが異なるとき
				if ((syurui == 0 && serviceSyuruiCode != multiCode0)
						|| (syurui == 1 && serviceSyuruiCode != multiCode1)) {

					// A skipped day writes no line, so each day appears only under the service
					// code it belongs to.
					continue;
				}

			}
			// Type-2 days hold values for two services in one int, so the bits that belong to the
			// other code are cleared or moved before output.
			if (syurui == 2) {
				if (office.is61364User(user)) {
					if (serviceSyuruiCode != 61 && serviceSyuruiCode != 63) {
						if(serviceSyuruiCode == 64) {
							// Code 64 keeps bits 16 to 18, copies bits 16 and 17 down to bits 0
							// and 1, then drops bits 16 and 17: 0x10005 becomes 0x10000, then
							// 0x10001, then 0x1. valueJ is cleared so no home-link visit is
							// written.
							value = value & 0x0070000;
							if((value&0x10000)==0x10000) {
								value = value | 1;
							}
							if((value&0x20000)==0x20000) {
								value = value | 2;
							}
							value = value & ~0x0030000;
							valueJ = 0x0;
						}
					} else {
						// 18〜16ビットを0にする
						value = value & ~0x00070000;
						// After bits 16 to 18 are cleared, a negative (no-record) value gets them
						// set again, so -1 stays -1 and is still treated as a no-record day.
						if(value<0)value=value|0x00070000;
					}
				}
				else if (office.is22424User(user)) {
					// For 22424 users the first code keeps only the low values, and the second
					// code gets the high values shifted down and takes its medical data from
					// iryou1.
					if (serviceSyuruiCode == user.serviceSyuruiCode) {
						value = CalendarEditDialog22424.clearHigh24Values(value);
					} else if (serviceSyuruiCode == user.serviceSyuruiCode1) {
						value = CalendarEditDialog22424
								.move24ValuesToLow(value);
						iryou = calRowItem.iryou1[i];
					}

				}

			}

			// 連続データは出力しない
			if(util.isContinue(value,valueJ,date))continue;

			// レコード番号を１加算
			dataRecord.format("2,%d,", ++recordNo);

			// 日毎のレコードを取得
			dataRecord.format(getMeisai(date, value, iryou)
					+ "\r\n");
		}

		// The returned number is the last one used, so the caller can continue numbering from it.
		return recordNo;
	}

	// 基本
	String getKihon(boolean flag) {

		// Fields are separated by commas, and every blank loop runs over the field positions it
		// leaves empty, counted from the identifier as position 1, so the loop bounds must stay in
		// step with the fixed layout.
		User user = meisai.user;
		int serviceSyuruiCode = meisai.serviceSyuruiCode;
		Formatter record = new Formatter();
		// The identifier is J611 by default and K611 when KokuhoIF.jidou is set; getMeisai makes
		// the same choice.
		String sikibetu = "J611";
		if(KokuhoIF.jidou)sikibetu = "K611";

		// 識別情報の設定
		record.format("%s,01,%d%02d,%06d,%010d,%010d,%04d,",
				sikibetu,
				meisai.year, meisai.month, meisai.user.cityNo,
				meisai.office.no, meisai.user.no,
				ServiceCode.getYousikiSyubetu(serviceSyuruiCode));

		for (int i = 8; i < 34; i++) {
			record.format(",");
		}

		// 送迎回数
		if (serviceSyuruiCode == 33 || serviceSyuruiCode == 34
				|| serviceSyuruiCode == 35 || serviceSyuruiCode == 47
				|| serviceSyuruiCode == 53 || serviceSyuruiCode==54) {
			// Codes 33, 34, 35, 47, 53 and 54 leave the transport count blank; other codes write
			// the pick-up count plus the sougeiD count.
			record.format(",");
		} else {
			record.format("%d,", meisai.sougeiCount + meisai.sougeiDCount);
		}

		// 家庭連携の実績数・算定数
		if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63
				|| serviceSyuruiCode==64) {
			record.format("%d,%d,", meisai.kateiRenkeiJissekiCount,
					meisai.kateiRenkeiSanteiCount);
		} else {
			record.format(",,");
		}
		
		// 本体利用日数
		if(serviceSyuruiCode==53) {
			record.format("%d,",meisai.santei53Count);
		}else if(serviceSyuruiCode==47) {
			record.format("%d,",meisai.santei47Count);
		}else if(serviceSyuruiCode==24 
				|| serviceSyuruiCode==35
				|| serviceSyuruiCode==64) {
			record.format("%d,",meisai.hontaiRiyouNissuu);
		}else {
			record.format(",");
		}

		switch (serviceSyuruiCode) {
		case 33:
			// For code 33 before 2021, the night count adds only the night types the user has
			// enabled, with type 1 adding two counters; from 2021 one combined count is used.
			int yakanCount = 0;
			if(meisai.before(2021)) {
				if (meisai.user.yakan1) {

					yakanCount += meisai.yakanCount1;
					yakanCount += meisai.yakanCount11;
				}
				if (meisai.user.yakan2) {
					yakanCount += meisai.yakanCount2;
				}
				if (meisai.user.yakan3) {
					yakanCount += meisai.yakanCount3;
				}
			}else {
				yakanCount = meisai.yakanR03Count;
			}

			int jissekiCount = 0;
			int santeiCount = 0;
			// 日中支援は３日目以降を算定する
			jissekiCount = meisai.nittyuu1Count + meisai.nittyuu2JissekiCount;
			santeiCount = meisai.nittyuu1Count;
			if (meisai.nittyuu2JissekiCount > 2) {
				santeiCount += meisai.nittyuu2JissekiCount - 2;
			}

			record.format("%d,%d,%d,", yakanCount, jissekiCount, santeiCount);

			for (int i = 41; i < 45; i++) {
				record.format(",");
			}
			break;

		case 34:
			record.format("%d,%d,%d,", meisai.yakan34Count
					,meisai.nittyuuJissekiCount
					,meisai.nittyuuSanteiCount);
			for (int i = 41; i < 45; i++) {
				record.format(",");
			}
			break;
		case 41:
		case 42:
			for (int i = 38; i < 41; i++) {
				record.format(",");
			}
			// 通所・訪問の回数
			int tuusyoCount = meisai.riyouCount - meisai.houmon1Count
					- meisai.houmon2Count - meisai.houmon3Count;
			// Centre-based uses are the total uses minus the three visit types, so 10 uses with
			// visits 2, 1 and 0 give 7; only visit types 1 and 2 are written, and position 44
			// stays blank.
			record.format("%d,%d,%d,", tuusyoCount, meisai.houmon1Count,
					meisai.houmon2Count);
			record.format(",");
			break;
		default:
			for (int i = 38; i < 45; i++) {
				record.format(",");
			}

		}

		// Codes other than 33 and 34 write the meal count (blank for 63, 47, 35, 53 and 54) and
		// then blanks up to position 50. Codes 33 and 34 write the meal count (34 only), a blank,
		// the hospital actual and billed counts, and two blanks.
		if (serviceSyuruiCode != 33 && serviceSyuruiCode != 34) {

			if (serviceSyuruiCode == 63
					|| serviceSyuruiCode == 47
					|| serviceSyuruiCode == 35
					|| serviceSyuruiCode == 53
					|| serviceSyuruiCode == 54) {
				record.format(",");
			} else {
				record.format("%d,", meisai.syokujiCount);
			}
			for (int i = 46; i < 51; i++) {
				record.format(",");
			}
		} else {
			
			if (serviceSyuruiCode == 34) {
				// 食事を提供した回数
				record.format("%d,", meisai.syokujiCount);
			} else {
				record.format(",");
			}

			record.format(",%d,%d,,,", meisai.nyuuinJissekiCount
					,meisai.nyuuinSanteiCount);
		}

		switch (serviceSyuruiCode) {
		case 24:
		case 33:
		case 34:
		case 35:
		case 41:
		case 42:
		case 47:
		case 53:
		case 54:
			for (int i = 51; i < 55; i++) {
				record.format(",");
			}
			break;
		case 61:
		case 63:
		case 22:
			// Codes 61, 63 and 22 write the visit actual and billed counts followed by two blanks.
			record.format("%d,", meisai.houmonJissekiCount);
			record.format("%d,", meisai.houmonSanteiCount);
			record.format(",");
			record.format(",");
			break;

		default:

			record.format("%d,", meisai.houmonJissekiCount);
			record.format("%d,", meisai.houmonSanteiCount);
			// From April 2012, code 43 writes the transition-preparation count in this field
			// instead of the outside-facility count.
			int count = meisai.gaiSienCount;
			if(serviceSyuruiCode == 43 
					&& (meisai.year>2012
							||(meisai.year==2012
							&&meisai.month>=4))){
				count = meisai.ikoujunbi1Count;
			}
			record.format("%d,", count);
			// The cumulative total comes from the database; when flag is false, the change not yet
			// stored is added on top.
			int sisetugaiSienRuikei
			= meisai.db.getSisetugaiSienRuikei(user,meisai.year,meisai.month,flag);

			if(!flag) {
				sisetugaiSienRuikei
				+= meisai.db.getSisetugaiSienDelta(user.no,user.cityNo,meisai.year,meisai.month);
			}
			// Above 180, only a modal error dialog is shown, using a temporary owner frame that is
			// disposed afterwards; the total is still written and the line is still produced. The
			// label depends on the code and the period.
			if(sisetugaiSienRuikei>180) {
				String sisetugai = "施設外支援";
				if((serviceSyuruiCode == 43 
						|| serviceSyuruiCode == 44)
						&& meisai.after(2012)){
					sisetugai = "移行準備支援Ⅰ";
					if(meisai.after(2021)) {
						sisetugai = "移行準備支援";
					}
				}
				JFrame owner = new JFrame();
				try {
					JOptionPane.showMessageDialog(owner,user.name+"さんの"+sisetugai+"の累計が180日を超えています。","",JOptionPane.ERROR_MESSAGE);
				} finally {
					owner.dispose();
				}
			}
			record.format("%d,",sisetugaiSienRuikei);

			break;
		}

		// 帰宅時支援
		if (serviceSyuruiCode == 34 || serviceSyuruiCode == 33) {

			// Codes 33 and 34 write the home-return actual and billed counts, then blanks to
			// position 69; other codes leave positions 55 to 69 blank.
			record.format("%d,%d,", meisai.kitakuJissekiCount,
					meisai.kitakuSanteiCount);
			for (int i = 57; i < 70; i++) {
				record.format(",");
			}

		} else {
			for (int i = 55; i < 70; i++) {
				record.format(",");
			}
		}

		// 開始日等

		if (serviceSyuruiCode != 34 && serviceSyuruiCode != 33) {

			// The start-date section fills positions 70 to 75 for codes other than 33 and 34.
			if (serviceSyuruiCode == 47) {

				// 初期加算なしのとき
				if (meisai.noSyoki) {

					record.format(",");

				} else {

					// 開始年月日
					record.format("%d%02d%02d,",
							meisai.serviceStartCal.get(Calendar.YEAR),
							meisai.serviceStartCal.get(Calendar.MONTH) + 1,
							meisai.serviceStartCal.get(Calendar.DAY_OF_MONTH));
				}

				for (int i = 71; i < 76; i++) {
					record.format(",");
				}

			} else if (serviceSyuruiCode == 53) {
				for (int i = 70; i < 74; i++) {
					record.format(",");
				}

				// 退院日
				if (meisai.taiin53) {
					// The discharge date is followed by one blank; without a discharge, two blanks
					// keep the same width.
					record.format("%d%02d%02d,,",
							meisai.taiin53Cal.get(Calendar.YEAR),
							meisai.taiin53Cal.get(Calendar.MONTH) + 1,
							meisai.taiin53Cal.get(Calendar.DAY_OF_MONTH));
				} else {
					record.format(",,");
				}

			} else {
				// These codes, and offices with a negative capacity, leave all six positions
				// blank.
				if ((serviceSyuruiCode == 24) ||
						(serviceSyuruiCode == 35) ||
						(serviceSyuruiCode == 54) ||
						(serviceSyuruiCode == 61) ||
						(serviceSyuruiCode == 63) ||
						(serviceSyuruiCode == 64) ||

						// 定員なし事業所
						(meisai.office.teiin < 0)){
					for (int i = 70; i < 76; i++) {
						record.format(",");
					}
				} else {

					// 初期加算なしのとき
					if (meisai.noSyoki) {

						// Without the initial add-on, the start date, 30th day and count are
						// blank, giving the same three fields as the branch below.
						record.format(",,,");

					} else {
						// 開始年月日
						record.format("%d%02d%02d,",
								meisai.serviceStartCal.get(Calendar.YEAR),
								meisai.serviceStartCal.get(Calendar.MONTH) + 1,
								meisai.serviceStartCal.get(Calendar.DAY_OF_MONTH));

						// 30日目
						record.format("%d%02d%02d,",
								meisai.syokiGendo30.get(Calendar.YEAR),
								meisai.syokiGendo30.get(Calendar.MONTH) + 1,
								meisai.syokiGendo30.get(Calendar.DAY_OF_MONTH));

						// 初期加算の回数
						record.format("%d,", meisai.syokiCount);
					}

					for (int i = 73; i < 76; i++) {
						record.format(",");
					}
				}
			}

		} else {

			if (serviceSyuruiCode == 33) {
				for (int i = 70; i < 73; i++) {
					record.format(",");
				}
			} else if (serviceSyuruiCode == 34) {
				// 開始年月日
				record.format("%d%02d%02d,",
						meisai.serviceStartCal.get(Calendar.YEAR),
						meisai.serviceStartCal.get(Calendar.MONTH) + 1,
						meisai.serviceStartCal.get(Calendar.DAY_OF_MONTH));

				// 30日目
				record.format("%d%02d%02d,",
						meisai.syokiGendo30.get(Calendar.YEAR),
						meisai.syokiGendo30.get(Calendar.MONTH) + 1,
						meisai.syokiGendo30.get(Calendar.DAY_OF_MONTH));

				// 初期加算の回数
				record.format("%d,", meisai.syokiCount);
			}
			// 地域移行の入所日
			int year = meisai.year;
			int month = meisai.month;
			// The transfer admission date is written only for months before April 2018: 2018/3
			// writes it, while 2018/4 and later write a blank. The first admission date takes
			// priority over the second.
			if(year>=2018 && (year!=2018||month>=4))
			{
				record.format(",");
			}else if(meisai.user.tiikiikouNyuusyo1!=null){
				record.format("%d%02d%02d,",
						meisai.user.tiikiikouNyuusyo1.get(Calendar.YEAR),
						meisai.user.tiikiikouNyuusyo1.get(Calendar.MONTH)+1,
						meisai.user.tiikiikouNyuusyo1.get(Calendar.DATE));
			}else if(meisai.user.tiikiikouNyuusyo2!=null){
				record.format("%d%02d%02d,",
						meisai.user.tiikiikouNyuusyo2.get(Calendar.YEAR),
						meisai.user.tiikiikouNyuusyo2.get(Calendar.MONTH)+1,
						meisai.user.tiikiikouNyuusyo2.get(Calendar.DATE));
			}
			else
			{
				record.format(",");
			}

			// サービス終了日
			if(meisai.user.serviceEnd==0){
				record.format(",");
			}else{
				int eYear = meisai.user.serviceEndDate.get(Calendar.YEAR);
				int eMonth = meisai.user.serviceEndDate.get(Calendar.MONTH)+1;
				int eDate = meisai.user.serviceEndDate.get(Calendar.DATE);
				if(meisai.year<eYear){
					record.format(",");
				}else if(meisai.year==eYear && meisai.month<eMonth){
					record.format(",");
				}else{
					record.format("%d%02d%02d,",eYear,eMonth,eDate);
				}
			}

			// 地域移行対象日（当月のみ）
			if(meisai.user.tiikiikouTaisyo==null)
			{
				record.format(",");
			}
			else
			{
				int tYear = meisai.user.tiikiikouTaisyo.get(Calendar.YEAR);
				int tMonth = meisai.user.tiikiikouTaisyo.get(Calendar.MONTH)+1;
				int tDate = meisai.user.tiikiikouTaisyo.get(Calendar.DATE);
				if(meisai.year==tYear && meisai.month==tMonth)
				{
					record.format("%d%02d%02d,",tYear,tMonth,tDate);
				}
				else
				{
					record.format(",");
				}
			}
		}

		for (int i = 76; i < 111; i++) {
			record.format(",");
		}

		// Months before 2018 end after blank positions 111 to 142. Positions 143 to 153 are added
		// unless the clock is before cal2021 and the month is before 2021, so the same month can
		// give a shorter line before the cutoff and a longer one after it.
		if(meisai.before(2018)) {
			for (int i = 111; i < 143; i++) {
				record.format(",");
			}
			if(now.before(cal2021)
					&& meisai.before(2021)) {
				return record.toString();
			}

			for(int i=143;i<154;i++)record.format(",");

			return record.toString();
		}else {
			for (int i = 111; i < 113; i++) {
				record.format(",");
			}
		}
		
		// 初回加算
		if (serviceSyuruiCode == 35) {
			int count = meisai.syokai35Count;
			record.format("%d,", count);
		}else if(serviceSyuruiCode == 53) {
			int count = meisai.syokai53Count;
			record.format("%d,", count);
		}else if(serviceSyuruiCode == 64) {
			int count = meisai.syokai64Count;
			record.format("%d,", count);
		} else {
			record.format(",");
		}

		for (int i = 114; i < 117; i++) {
			record.format(",");
		}
		
		// 医療連携
		if((42<=serviceSyuruiCode && serviceSyuruiCode <= 46)
			|| serviceSyuruiCode==24||serviceSyuruiCode==33
			|| serviceSyuruiCode==34
			|| serviceSyuruiCode==61 || serviceSyuruiCode==63) {
			int count = meisai.iryouCount;
			record.format("%d,", count);
		}else {
			record.format(",");
		}
		if(serviceSyuruiCode==24) {
			int count = meisai.kinkyuu24Count;
			record.format("%d,", count);

			count = meisai.tandoku24Count;
			record.format("%d,", count);
		}else {
			for(int i=118;i<120;i++)record.format(",");
		}
		
		if(serviceSyuruiCode == 22) {
			int count = meisai.juudo22_2Count;
			record.format("%d,", count);
		}else if(serviceSyuruiCode==24){
			// Code 24 writes an explicit 0 here instead of a blank.
			record.format("0,");
		}else {
			record.format(",");
		}
		
		if(serviceSyuruiCode==61||serviceSyuruiCode==63) {
			int count = meisai.jigyousyonaiCount+meisai.jigyousyonai2Count;
			record.format("%d,", count);
		}else {
			record.format(",");
		}
		
		if(serviceSyuruiCode == 35) {
			int count = meisai.doukou35Count;
			record.format("%d,", count);
		}else {
			record.format(",");
		}
		
		if(serviceSyuruiCode == 47) {
			int count = meisai.tokuti47Count;
			record.format("%d,", count);
		}else {
			record.format(",");
		}
		
			// Position 124 is blank for every code.
			record.format(",");
		

		if((22==serviceSyuruiCode) || (41<=serviceSyuruiCode && serviceSyuruiCode <= 46)) {
			int count = meisai.taikenCount+meisai.taiken2Count;
			record.format("%d,", count);
		}else {
			record.format(",");
		}
		for(int i=126;i<130;i++)record.format(",");

		// For code 33 at offices with houkatu 2, this field is the sum of four counters.
		if(serviceSyuruiCode==33 && meisai.office.houkatu==2) {
			int count = meisai.jkgCount + meisai.jkgCount2
					+meisai.jkgTaikenCount + meisai.jkgTaiken2Count;
			record.format("%d,", count);
		}else {
			record.format(",");
		}
		
		for(int i=131;i<140;i++)
		record.format(",");

		// 地域移行日
		if ((serviceSyuruiCode == 61 || serviceSyuruiCode == 63)
				&& user.tiikiikouTaisyo != null
				&& user.tiikiikouTaisyo.get(Calendar.YEAR) == meisai.year
				&& user.tiikiikouTaisyo.get(Calendar.MONTH) + 1 == meisai.month) {

			boolean tiikiikou = false;
			// サービス終了日
			Calendar serviceEndDate = user.serviceEndDate;
			// For a 613 user, the end date used depends on the code: 61 needs the first service
			// ended before the target date and the second started after it, and 63 needs the
			// second service ended before it. Other users need only an end date.
			if (user.is613User()) {

				if (user.serviceEnd == 1
						&& user.serviceEndDate
								.compareTo(user.tiikiikouTaisyo) < 0
						&& user.service1StartDate
								.compareTo(user.tiikiikouTaisyo) > 0
						&& serviceSyuruiCode == 61) {
					tiikiikou = true;
					serviceEndDate = user.serviceEndDate;
				} else if (user.service1End == 1
						&& user.service1EndDate
								.compareTo(user.tiikiikouTaisyo) < 0
						&& serviceSyuruiCode == 63) {
					tiikiikou = true;
					serviceEndDate = user.service1EndDate;
				}
			} else {
				if (user.serviceEnd == 1) {
					tiikiikou = true;
					serviceEndDate = user.serviceEndDate;
				}
			}

			if (tiikiikou) {

				// 移行日
				Calendar ikoubi = (Calendar) serviceEndDate.clone();
				// サービス終了日の翌日
				ikoubi.add(Calendar.DATE, 1);
				// The transfer date is the day after the end date, with Calendar rolling the month
				// (end 2020/3/31 gives 20200401), followed by the target date.
				record.format("%d%02d%02d,", ikoubi.get(Calendar.YEAR),
						ikoubi.get(Calendar.MONTH) + 1,
						ikoubi.get(Calendar.DAY_OF_MONTH));
				// 地域移行対象日
				record.format("%d%02d%02d,",
						user.tiikiikouTaisyo.get(Calendar.YEAR),
						user.tiikiikouTaisyo.get(Calendar.MONTH) + 1,
						user.tiikiikouTaisyo.get(Calendar.DAY_OF_MONTH));

			} else {
				record.format(",,");
			}

		} else {
			record.format(",,");
		}

		record.format(",");

		// With the same cutoff as above, pre-2021 months built before cal2021 stop at position
		// 142.
		if(now.before(cal2021)
				&& meisai.before(2021)) {
			return record.toString();
		}
		
		// Otherwise pre-2021 months are padded with blank positions 143 to 153.
		if(meisai.before(2021)) {
			for(int i=143;i<154;i++)record.format(",");
			return record.toString();
		}

		record.format(",");

		if (serviceSyuruiCode == 35) {
			int count = meisai.kinkyu35Count1 + meisai.kinkyu35Count2;
			record.format("%d,", count);
		}else{
			record.format(",");
		}

		if(serviceSyuruiCode==43||serviceSyuruiCode == 44) {
			int count = meisai.keikakuKaigiCount;
			record.format("%d,", count);

		}else{
			record.format(",");
		}

		if(serviceSyuruiCode == 47) {
			int count = meisai.sokusin47Count;
			record.format("%d,", count);
		}else{
			record.format(",");
		}
		record.format(",");

		// 日常生活継続支援
		if(serviceSyuruiCode == 35||serviceSyuruiCode==54) {
			int count = meisai.nichijouSeikatuCount;
			record.format("%d,", count);
		}else {
			record.format(",");
		}

		if(serviceSyuruiCode == 35||serviceSyuruiCode==54) {
			// The second field is a 0 or 1 flag for whether any such day exists.
			int count = meisai.nichijouSeikatuCount>0?1:0;
			record.format("%d,", count);
		}else {
			record.format(",");
		}

		// 地域居住
		if(serviceSyuruiCode == 35
				|| serviceSyuruiCode==53
				|| serviceSyuruiCode==54) {
			int count = meisai.chiikiKyojuuCount;
			record.format("%d,", count);
		}else {
			record.format(",");
		}

		if(serviceSyuruiCode == 35
				|| serviceSyuruiCode==53
				|| serviceSyuruiCode==54) {
			int count = meisai.chiikiKyojuuCount>0?1:0;
			record.format("%d,", count);
		}else {
			record.format(",");
		}

		// 地域協働
		if(serviceSyuruiCode==46 && meisai.office.shokuinhaitiB>2) {
			int count = meisai.chiikiKyoudouCount;
			record.format("%d,", count);
		}else {
			record.format(",");
		}

		// Code 47 writes the report date. Code 53 writes the admission date as a final field with
		// no trailing comma; for other codes the line ends with the comma of position 153.
		if(serviceSyuruiCode==47){
			Calendar cal = meisai.report47Cal;
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH)+1;
			int date = cal.get(Calendar.DATE);
			record.format("%d%02d%02d,",year,month,date);
		}else {
			record.format(",");
		}
		if(serviceSyuruiCode==53) {
			Calendar cal = meisai.nyuin53Cal;
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH)+1;
			int date = cal.get(Calendar.DATE);
			record.format("%d%02d%02d",year,month,date);
		}
		
		return record.toString();
	}

	// 明細行
	String getMeisai(int date, int jisseki, int iryou) {

		// サービスコード
		int serviceSyuruiCode = meisai.serviceSyuruiCode;
		// 重度対応
		CalendarRowItem calRowItem = meisai.calRowItem;
		// Per-day arrays are indexed by date-1, while the meisai time lookups below use the day
		// number itself.
		int juudo22Value = calRowItem.juudo22Jisseki[date - 1];
		
		DataBase db = meisai.db;
		Office office = meisai.office;
		User user = meisai.user;
		int year = meisai.year;
		int month = meisai.month;

		Formatter record = new Formatter();
		String sikibetu = "J611";
		if(KokuhoIF.jidou)sikibetu = "K611";

		// 識別情報の設定
		record.format("%s,02,%d%02d,%06d,%010d,%010d,%04d,,%d,",
				sikibetu,
				meisai.year, meisai.month, meisai.user.cityNo,
				meisai.office.no, meisai.user.no,
				ServiceCode.getYousikiSyubetu(serviceSyuruiCode),
				date);
		// 実績のない日
		if (serviceSyuruiCode != 61 && serviceSyuruiCode != 63
				&& serviceSyuruiCode!=64
				&& jisseki<0) {

			for (int i = 10; i < 35; i++) {
				record.format(",");
			}

			String bikou = getZenkakuBikou(date);
			if (bikou.length() > 0) {
				// Notes longer than 50 characters are cut to the first 50 and written in double
				// quotes.
				if (bikou.length() > 50)
					bikou = bikou.substring(0, 50);
				record.format("\"" + bikou + "\",");
			} else {
				record.format(",");
			}

			record.format("8,");

			for (int i = 37; i < 68; i++) {
				record.format(",");
			}

			for (int i = 68; i < 87; i++) {
				record.format(",");
			}

			for (int i = 87; i < 96; i++) {
				record.format(",");
			}

			return record.toString();
		}

		for (int i = 10; i < 14; i++) {
			record.format(",");
		}

		// 開始終了時刻を取得
		Calendar sCal = meisai.sTime.get(date);
		Calendar eCal = meisai.eTime.get(date);

		// These codes leave the start and end times blank.
		if (serviceSyuruiCode == 34
				|| serviceSyuruiCode == 33
				|| serviceSyuruiCode == 24
				|| serviceSyuruiCode == 47
				|| serviceSyuruiCode == 35
				|| serviceSyuruiCode == 53
				|| serviceSyuruiCode == 54
				|| serviceSyuruiCode == 64) {

			for (int i = 14; i < 16; i++) {
				record.format(",");
			}
		}else if((serviceSyuruiCode == 61 || serviceSyuruiCode == 63)
				&& jisseki==0){

			for(int i=14;i<16;i++){
				record.format(",");
			}

		} else {

			// 時刻が未設定のときは事業所の時刻
			if (sCal == null || eCal == null) {
				sCal = meisai.office.startTime;
				eCal = meisai.office.endTime;
			}

			int value = jisseki;

			// Times are left blank with bit 16, with bit 64 for code 43 from April 2012, with bit
			// 1024 for codes 22 and 41 to 46, or for codes 43 and 44 when the value is exactly
			// 524288 (bit 19 alone).
			if ((jisseki & 16) == 16) {
				record.format(",,");
			} else if ((jisseki & 64) == 64 && (serviceSyuruiCode == 43) 
										&& (meisai.year>2012
												||(meisai.year==2012
												&&meisai.month>=4))){
				record.format(",,");
			} else if ((value&1024) == 1024
					&& (22==serviceSyuruiCode
					|| (41<=serviceSyuruiCode && serviceSyuruiCode<=46))) {
				record.format(",,");
			} else if((43 == serviceSyuruiCode 
						|| serviceSyuruiCode == 44)
						&& value==524288){
				record.format(",,");

			} else {
				int sHour = sCal.get(Calendar.HOUR_OF_DAY);
				int sMin = sCal.get(Calendar.MINUTE);
				int eHour = eCal.get(Calendar.HOUR_OF_DAY);
				int eMin = eCal.get(Calendar.MINUTE);

				// Times are written as zero-padded HHMM, so 9:05 to 16:30 gives 0905,1630.
				record.format("%02d%02d,%02d%02d,", sHour, sMin, eHour, eMin);
			}
		}

		for (int i = 16; i < 21; i++) {
			record.format(",");
		}

		// 送迎（往路・復路）
		if (serviceSyuruiCode != 34 && serviceSyuruiCode != 33 &&
				serviceSyuruiCode != 47 && serviceSyuruiCode != 35 &&
				serviceSyuruiCode != 53 && serviceSyuruiCode != 54 &&
				serviceSyuruiCode != 64) {
			
			// Bit 256 (outbound) and bit 512 (return) take the stored count, raised to 1 when it
			// is 0, and the sougeiD count is then added whether or not the bit is set; bit 256
			// with stored 0 and sougeiD 1 gives 2. A 22424 user's second code uses the sougei1 and
			// sougeiD1 arrays, and a negative value gives 0,0.
			int ou = 0;
			int hk = 0;
			if(jisseki>=0) {
				if ((jisseki & 256) == 256) {

					if(office.is22424User(user)
						&& serviceSyuruiCode == user.serviceSyuruiCode1){

						ou=calRowItem.sougei1[0][date - 1];
					
					}else{
						
						ou=calRowItem.sougei[0][date - 1];
					}			

					if (ou == 0) {
						ou = 1;
					}
				}
					
				
				if(office.is22424User(user)
					&& serviceSyuruiCode == user.serviceSyuruiCode1){
					ou += calRowItem.sougeiD1[0][date - 1];

				}else{
					ou += calRowItem.sougeiD[0][date - 1];
				}	

				if ((jisseki & 512) == 512) {
					
					if(office.is22424User(user)
						&& serviceSyuruiCode == user.serviceSyuruiCode1){
								
						hk = calRowItem.sougei1[1][date - 1];
						
					}else{
						hk = calRowItem.sougei[1][date - 1];
					}
					if (hk == 0) {
						hk = 1;
					}
				}
				
	
				if(office.is22424User(user)
					&& serviceSyuruiCode == user.serviceSyuruiCode1){
					hk += calRowItem.sougeiD1[1][date - 1];

				}else{
					hk += calRowItem.sougeiD[1][date - 1];
				}
			}
			record.format("%d,%d,", ou,hk);
			
		}else {
			for(int i=21;i<23;i++)record.format(",");
		}
		
		// 実績区分J
		int valueJ = meisai.jissekiJ[date-1];
		
		// valueJ is read again from meisai rather than taken from getRecord, so for code 64 type-2
		// days it is cleared to 0 here as well.
		Calendar sCalJ = meisai.sTimeJ.get(date);
		Calendar eCalJ = meisai.eTimeJ.get(date);
		
		if (calRowItem.syuruiJisseki[date-1]==2
				&& serviceSyuruiCode == 64) {
			valueJ = 0;
		}
		// For codes 61, 63 and 64 with valueJ 1, the duration comes from getHoumonJikan. On days
		// listed in kateiRenkeiSanteis, billed is 1 when the hour part is 0 and 2 otherwise, so
		// 1h30 on a listed day gives 0130,2.
		if((serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ||
			serviceSyuruiCode==64)
			&& valueJ==1){
			
			//開始終了を取得
			int[] result = util.getHoumonJikan(sCalJ, eCalJ);
			int hour = result[0];
			int min = result[1];
			
			int santei=0;
			if (meisai.kateiRenkeiSanteis.contains(date)) {
				if (hour == 0) {
					santei = 1;
				} else {
					santei = 2;
				}
			}
			record.format("%02d%02d,%d,",hour,min,santei);
			
		}else {
			record.format(",,");
		}
		
		for(int i=25;i<27;i++){
			record.format(",");
		}

		// These codes leave positions 27 to 29 blank; the default branch fills the same three
		// positions.
		switch (serviceSyuruiCode) {
		case 24:
		case 47:
		case 35:
		case 53:
		case 54:
		case 64:
		case 33:
		case 34:
		case 41:
		case 42:

			for (int i = 27; i < 30; i++) {
				record.format(",");
			}
			break;
		default:

			// 訪問
			if (jisseki < 0 ||
					(jisseki&8) != 8) {

				record.format(",,");

			} else {

				int houmonHour = 0;
				int houmonMin = 0;
				int houmonSantei = 0;
		
				// 開始終了時刻を取得
				int[] result = util.getHoumonJikan(sCal, eCal);
				houmonHour = result[0];
				houmonMin = result[1];
		
				if (meisai.houmonSanteis.contains(date)) {
					if (houmonHour == 0) {
						houmonSantei = 1;
					} else {
						houmonSantei = 2;
					}
				} else {
					houmonSantei = 0;
				}
		
				record.format("%02d%02d,%d,", houmonHour, 
						houmonMin, houmonSantei);
			}
		
			// Position 29 is 1 with bit 0x10, or 2 with bit 0x40 for code 43 from April 2012;
			// codes 22, 61 and 63 keep it blank.
			if(serviceSyuruiCode!=22
					&&serviceSyuruiCode!=61
					&&serviceSyuruiCode!=63){
				if((jisseki&0x10)== 0x10){
					record.format("1,");
				}
				else if ((jisseki&0x40) == 0x40 
						&& serviceSyuruiCode == 43 
						&& (meisai.year>2012
						||(meisai.year==2012
						&&meisai.month>=4))){
					record.format("2,");
				}
				else {
					record.format(",");
				}
			}else{
				record.format(",");
			}
		
		}

		record.format(",");

		if (serviceSyuruiCode == 34) {
			if (tiikiikouDate[0] == date || tiikiikouDate[1] == date) {
				record.format("1,");
			} else {
				record.format(",");
			}
		}else {

			record.format(",");
		}

		// 食事提供
		if (serviceSyuruiCode == 33
				|| serviceSyuruiCode == 63
				|| serviceSyuruiCode == 47
				|| serviceSyuruiCode == 35
				|| serviceSyuruiCode == 53
				|| serviceSyuruiCode==54
				|| serviceSyuruiCode==64) {

			record.format(",");
		} else {

			// The meal bit depends on the code: bit 2 by default, 2097152 (bit 21) for 34 and 8192
			// (bit 13) for 61. The field is an explicit 0 when the bit is unset or the value is
			// negative.
			int syokuji = 0;
			if(jisseki>=0){
				int bit = 2;
				if (serviceSyuruiCode == 34){
					bit = 2097152;
				}
				else if (serviceSyuruiCode == 61){
					bit = 8192;
				}
				if ((jisseki&bit) == bit) {
					syokuji = 1;
				}
			}
			record.format("%d,", syokuji);
		}

		record.format(",");
		if(jisseki<0){
			record.format(",");
		}else{
			
			switch(serviceSyuruiCode){
			case 63:
				// Code 63 writes 2 with bit 0x4000, otherwise 1 with bit 1, otherwise a blank.
				int bit = 0x4000;
				if((jisseki&bit)==bit)
					record.format("2,");
				else{
					if((jisseki&1)==1)
						record.format("1,");
					else
						record.format(",");
				}
				break;
				
			case 41:
			case 42:
				// Codes 41 and 42 use form 1 by default, 2 with visit bit 8 and 3 with bit 32 (bit
				// 8 wins when both are set); the field is blank with bit 1024.
				int keitai = 1;
				if((jisseki&8)==8) {
					keitai=2;
				}
				else if((jisseki&32)==32)keitai=3;
				
				if((jisseki&1024)==1024) {
					record.format(",");
				}
				else record.format("%d,",keitai);
				break;
			default:
				record.format(",");
				break;
			}
		}

		int value = jisseki;
		String bikou = "";
		// The note is read when the value is zero or negative or lacks bit 1024, and util.isJuudo
		// does not flag the day.
		if(value <= 0 || (value &1024) != 1024){
			if(!util.isJuudo(date,value,juudo22Value)){				
				bikou = getZenkakuBikou(date);
			}
		}

		if(calRowItem.syuruiJisseki[date-1]==2
				&& serviceSyuruiCode == 64) {
			bikou = "";
		}
		if (bikou.length() > 0) {
			
			// 初回加算を摘要に追加
			if(serviceSyuruiCode==53 
					&& (year<2018||(year==2018&&month<4))
					&& (value&262144)==262144){
				
				bikou = bikou+"、初回加算";
			}

			if (bikou.length() > 50)
				bikou = bikou.substring(0, 50);
			record.format("\"" + bikou + "\",");

		} else {
			record.format(",");
		}
		
		if(serviceSyuruiCode!=34 && serviceSyuruiCode!=33){
			if(serviceSyuruiCode==53){
				// For code 53, bits 16 and 17 give the trial value, which becomes 4 when bit 19 is
				// set; 0x20001 writes 2, eight blanks, then 1.
				int taikenValue = (value>>16)&0x03;
				if(((value>>19)&0x1)==1){
					taikenValue = 4;
				}
				if(taikenValue>0)record.format("%d,",taikenValue);
				else record.format(",");
				
				for(int i=37;i<45;i++)record.format(",");
				
				if((value&1)==1)record.format("1,");
				else record.format(",");
						
			}else if(serviceSyuruiCode==54){
				
				if((value&1)==1)record.format("1,");
				else if((value&2)==2)record.format("2,");
				else record.format(",");
				
				for(int i=37;i<46;i++)record.format(",");
				
			}else if(serviceSyuruiCode==24){
				
				// 夜間対応
				if(meisai.after(2021) && (value&16384)==16384) {
					record.format("1,");
				} else {
					record.format(",");
				}
				for(int i=37;i<45;i++){
					record.format(",");
				}
				
				if((value&1)==1)record.format("1,");
				else record.format(",");
						
			}else if(serviceSyuruiCode!=47
					&& serviceSyuruiCode!=35
					&& serviceSyuruiCode!=64){
				
				// 実績のない日は８を記載
				if(jisseki<0){
					record.format("8,");
				}else{
					record.format(",");
				}
				for(int i=37;i<46;i++){
					record.format(",");
				}
			}else{
				for(int i=36;i<45;i++)record.format(",");
				
				if((value&1)==1)record.format("1,");
				else record.format(",");
			}
		}else{
			
			// For codes 33 and 34, value17 is bits 16 to 18; code 33 writes it only when it is
			// above 1, and code 34 always writes it, including 0.
			int value17 = (jisseki >> 16) & 0x07;
			
			if(serviceSyuruiCode==33){
				if(value17>1){
					record.format("%d,",value17);
				}else{
					record.format(",",value17);
				}
			}else{
				record.format("%d,",value17);
			}

			// value20 is bits 19 and 20; below, it decides whether value17 of 2 or 3 allows the
			// night category.
			int value20 = (jisseki >> 19) & 0x03;
			// 夜間支援・夜勤の加算区分
			int yakanbousai = 0;
			if(serviceSyuruiCode==33 && meisai.before(2021)){
				int[] yakanCounts = new int[3];
				for(int index=0;index<3;index++){
					boolean yakan = meisai.yakan1;
					ArrayList<Integer> noYakanDays = meisai.office.noYakanDays1;
					switch(index){
					case 0:
						yakan = meisai.yakan1;
						noYakanDays = meisai.office.noYakanDays1;
						break;
					case 1:
						yakan = meisai.yakan2;
						noYakanDays = meisai.office.noYakanDays2;
						break;
					case 2:
						yakan = meisai.yakan3;
						noYakanDays = meisai.office.noYakanDays3;
						break;
					default:
						break;
					}
					if(yakan){
						int yakanValue = meisai.calRowItem.yakanJisseki123[index][date-1];
						if(yakanValue==0){
							// A day with 0 counts unless it is in the office's no-night days for
							// that type; 1 always counts; other values never count.
							if(noYakanDays.size()<=0 || !noYakanDays.contains(date)){
								yakanCounts[index] = 1;
							}
						}else if(yakanValue==1){
							yakanCounts[index] = 1;
						}
					}
				}
				// The first enabled type that counts wins, checked in the order 1, 2, 3.
				if(yakanCounts[0]==1){
					yakanbousai = 1;
				}else if(yakanCounts[1]==1){
					yakanbousai = 2;
				}else if(yakanCounts[2]==1){
					yakanbousai = 3;
				}
			}
			if(serviceSyuruiCode==33 && meisai.after(2021) && !office.isYakanOnlyOne()){
				// From 2021, when the office has more than one category, the highest category with
				// a positive head count wins; counts at 2 and 5 give 5.
				for(int kasan=1;kasan<=6;kasan++){
					int ninzuu = meisai.calRowItem.yakanR03[kasan][date-1];
					if(ninzuu>0){
						yakanbousai = kasan;
					}
				}
			}
			// Code 34 uses the same rule over three categories and adds 1 to the index.
			if(serviceSyuruiCode==34 && !office.isYakanOnlyOne()){
				for(int kasan=0;kasan<3;kasan++){
					int ninzuu = meisai.calRowItem.yakan34[kasan][date-1];
					if(ninzuu>0){
						yakanbousai = kasan+1;
					}
				}
			}
			// Offices with a single night category use the office-wide day flag with the same 0/1
			// rule as the per-type case.
			if(((serviceSyuruiCode==33 && office.after(2021)) || serviceSyuruiCode==34)
					&& office.isYakanOnlyOne()){
				ArrayList<Integer> noYakanDays = office.noYakanDays;
				int yakanValue = meisai.calRowItem.yakanJisseki[date-1];
				boolean doCount = false;
				if(yakanValue==0){
					if(noYakanDays.size()<=0 || !noYakanDays.contains(date)){
						doCount = true;
					}
				}else if(yakanValue==1){
					doCount = true;
				}
				if(doCount){
					if(serviceSyuruiCode==33 && office.after(2021)){
						int kasan = 0;
						// With one entry, its category is used; with several, the first entry not
						// equal to 1 is taken, and 1 remains only when every entry is 1. An empty
						// list leaves 0.
						if(office.yakanR03s.size()==1){
							Integer[] pair = office.yakanR03s.get(0);
							kasan = pair[0];
						}else{
							// 区分1以外を優先する
							for(Integer[] pair : office.yakanR03s){
								kasan = pair[0];
								if(kasan!=1)break;
							}
						}
						yakanbousai = kasan;
					}
					if(serviceSyuruiCode==34){
						Integer[] pair = office.yakan34s.get(0);
						int kasan = pair[0];
						yakanbousai = kasan+1;
					}
				}
				// A value of -2 for code 33 from 2021 sets category 1 when the office has it,
				// replacing the choice above.
				if(yakanValue==-2 && serviceSyuruiCode==33 && office.after(2021)){
					for(Integer[] pair : office.yakanR03s){
						int kasan = pair[0];
						if(kasan==1){
							yakanbousai = kasan;
							break;
						}
					}
				}
			}
			// value17 of 0 or 1 writes the category; 2 or 3 writes it only when value20 is 2; 4
			// and above stay blank.
			if(yakanbousai==0){
				record.format(",");
			}else{
				switch(value17){
				case 0:
				case 1:
					record.format("%d,",yakanbousai);
					break;
				case 2:
				case 3:
					if(value20==2){
						record.format("%d,",yakanbousai);
					}else{
						record.format(",");
					}
					break;
				default:
					record.format(",");
					break;
				}
			}

			// 入院
			if((jisseki&0x1000000)==0x1000000){
				record.format("1,");
				if(nyuuinSanteiCount==0){
					nyuuinSanteiCount = 1;
					record.format("1,");
				}else{
					record.format("0,");
				}
			}else{
				record.format(",,");
			}

			// 帰宅
			if((jisseki&0x2000000)==0x2000000){
				if(meisai.calBox.main.kitakuOption){
					if(meisai.user.kitakujisien>0){
						record.format("1,");
						if(kitakuSanteiCount==0){
							kitakuSanteiCount = 1;
							record.format("1,");
						}else{
							record.format("0,");
						}
					}else{
						record.format(",,");
					}
				}else if(meisai.kitakuKikan>=3){
					record.format("1,");
					if(kitakuSanteiCount==0){
						kitakuSanteiCount = 1;
						record.format("1,");
					}else{
						record.format("0,");
					}
				}else{
					record.format(",,");
				}
			}else{
				record.format(",,");
			}

			if(serviceSyuruiCode==33){
				if(tiikiikouDate[0]==date || tiikiikouDate[1]==date){
					record.format("1,");
				}else{
					record.format(",");
				}
			}else{
				record.format(",");
			}

			// 日中支援
			if(serviceSyuruiCode==34 && (jisseki&0x800000)==0x800000){
				nittyuuJissekiCount++;
				record.format("1,");
				if(nittyuuJissekiCount>2){
					record.format("1,");
				}else{
					record.format("0,");
				}
			}else if((jisseki&0x20000000)==0x20000000){
				record.format("1,");
				record.format("1,");
			}else if((jisseki&0x40000000)==0x40000000){
				record.format("2,");
				boolean santei = true;
				if(meisai.nittyuu2JissekiCount<3){
					santei = false;
				}else if(meisai.nittyuuNinzuu[date-1]==1){
					// The change applies when a new category exists, takes effect on or before
					// this day, and crosses the boundary between categories 3 and 4.
					if(user.syogaiKubun1>=0 && syogaiKubun1Day<=date
							&& (user.syogaiKubun<=3 && user.syogaiKubun1>3
							|| user.syogaiKubun>3 && user.syogaiKubun1<=3)){
						if(meisai.ninzuu1MinusCount2>ninzuu1MinusCount2){
							santei = false;
							ninzuu1MinusCount2++;
						}
					}else if(meisai.ninzuu1MinusCount>ninzuu1MinusCount){
						santei = false;
						ninzuu1MinusCount++;
					}
				}else if(user.syogaiKubun1>=0 && syogaiKubun1Day<=date
						&& (user.syogaiKubun<=3 && user.syogaiKubun1>3
						|| user.syogaiKubun>3 && user.syogaiKubun1<=3)){
					if(meisai.ninzuu2MinusCount2>ninzuu2MinusCount2){
						santei = false;
						ninzuu2MinusCount2++;
					}
				}else if(meisai.ninzuu2MinusCount>ninzuu2MinusCount){
					santei = false;
					ninzuu2MinusCount++;
				}
				if(santei){
					record.format("2,");
				}else{
					record.format(",");
				}
			}else{
				record.format(",,");
			}
			record.format(",");
		}
		
		
		// Codes 41 and 42 write the visit duration again at position 46 when bit 8 is set.
		switch(serviceSyuruiCode){
		case 41:
		case 42:
			if((jisseki&8)==8) {
				int[] result = util.getHoumonJikan(sCal, eCal);
				int houmonHour = result[0];
				int houmonMin = result[1];
				
				record.format("%02d%02d,",houmonHour,houmonMin);
			}else{
				record.format(",");
			}
			break;
		default:
			record.format(",");
			break;
		}
		
		for(int i=47;i<68;i++)record.format(",");

		// This uses the same layout cutoffs as getKihon, here for positions 68 to 95.
		if(meisai.before(2018)) {
			for(int i=68;i<87;i++)record.format(",");
			if(now.before(cal2021)
					&& meisai.before(2021)) {
				return record.toString();
			}
			
			for(int i=87;i<96;i++)record.format(",");
			return record.toString();
		}else {
			for(int i=68;i<70;i++)record.format(",");
		}

			// Position 70 is 1 with bit 18 (262144) for codes 35, 53 and 64.
			if(serviceSyuruiCode == 35
					|| serviceSyuruiCode==53
					|| serviceSyuruiCode==64) {
				if((value&262144)==262144)record.format("1,");
				else record.format(",");
			}else record.format(",");

			for(int i=71;i<74;i++)record.format(",");

		// The medical number at position 74 is written only when the helper returns a positive
		// number.
		if(jisseki<0){
			record.format(",");
		}else if((42<=serviceSyuruiCode && serviceSyuruiCode <= 46)
			|| serviceSyuruiCode==24
			|| serviceSyuruiCode==61||serviceSyuruiCode==63) {

			int iryouNo  = util.getIryouNo(date, value, serviceSyuruiCode, iryou);
			if(iryouNo>0) {
				record.format("%d,",iryouNo);
			}else {
				record.format(",");
			}
		}else if(serviceSyuruiCode==33 || serviceSyuruiCode==34) {
			int iryouNo=util.getIryouNoSyukuhaku(date,value,iryou);
			if(iryouNo>0) {
				record.format("%d,",iryouNo);
			}else {
				record.format(",");
			}
		}else {
			record.format(",");
		}

		if(serviceSyuruiCode==24) {
			if((value&1024)==1024) {
				record.format("1,");
			}else {
				record.format(",");
			}
			if((value&2048)==2048) {
				record.format("1,");
			}else {
				record.format(",");
			}
		}else {
			for(int i=75;i<77;i++)record.format(",");
		}
		
		if(serviceSyuruiCode==22) {
			if(util.isJuudo(date,value,juudo22Value)) {
				record.format("1,");
			}else {
				record.format(",");
			}
		}else {
			record.format(",");
		}
		
		if(serviceSyuruiCode==61||serviceSyuruiCode==63){
			if(valueJ==2||valueJ==3) {
				record.format("1,");
			}else {
				record.format(",");
			}
		}else {
			record.format(",");
		}
		
		record.format(",");
		if(serviceSyuruiCode == 35 ) {
			if((value&0x2)==0x2) {
				record.format("1,");
			}else record.format(",");
		}else {
			record.format(",");
		}
		
		if(serviceSyuruiCode == 47 ){
			if((value&262144)==262144)
				record.format("1,");
			else
				record.format(",");
		}else {
			record.format(",");
		}
		
		record.format(",");

		// 体験利用
		if((22==serviceSyuruiCode) || (41<=serviceSyuruiCode && serviceSyuruiCode <= 46)) {
			
			// Counting starts at meisai.oldTaikenCount plus the trial days already written: below
			// 5 gives 1, below 15 gives 2, and beyond that blank. With oldTaikenCount 3, two days
			// get 1 and later days get 2. tmpTaikenCount rises even when the field is blank.
			if(year>=2018 && (year!=2018||month>=4)){

				if((value&1024)==1024){

					if(meisai.oldTaikenCount+tmpTaikenCount<5)
						record.format("1,");
					else if(meisai.oldTaikenCount+tmpTaikenCount<15)
						record.format("2,");
					else
						record.format(",");
					
					tmpTaikenCount++;
				
				}else {

					record.format(",");
				}
				
			}else {
				record.format(",");
			}
		}else {
			record.format(",");
		}

		for(int i=84;i<87;i++)record.format(",");

		// The jkg flag is position 87 with no trailing comma, so pre-2021 lines cut off here end
		// with it.
		String jkg = "";
			if(serviceSyuruiCode==33&&meisai.office.houkatu==2
					&&(value&8388608)==8388608){
				jkg = "1";
			}
		record.format(jkg);
		
		if(now.before(cal2021)
				&& meisai.before(2021)) {
			return record.toString();
		}
		record.format(",");

		if(meisai.before(2021)) {
			for(int i=88;i<96;i++)record.format(",");

			return record.toString();
		}

		// Code 35 writes 1 with bit 4 and 2 with bit 8, with bit 4 taking priority.
		if(serviceSyuruiCode==35){
			String str = ",";
			if((value&4)==4) {
				str = "1,";
			}else if((value&8)==8) {
				str = "2,";
			}
			record.format(str);
		}else {
			record.format(",");
		}

		if(serviceSyuruiCode==43 
				|| serviceSyuruiCode == 44){
			String str = ",";
			if((value&524288)==524288) {
				str = "1,";
			}
			record.format(str);
		}else {
			record.format(",");
		}
		
		if(serviceSyuruiCode == 47){
			String str = ",";
			if((value&524288)==524288)
				str = "1,";
			record.format(str);
		}else {
			record.format(",");
		}
		
		record.format(",");

		// 日常生活継続支援
		if(serviceSyuruiCode==35
				||serviceSyuruiCode==54){
			String str = ",";
			if((value&2097152)==2097152) {
				str = "1,";
				myNichijouSeikatu=true;
				myNichijouSeikatuCount++;
			}else {
				myNichijouSeikatu=false;
			}
			record.format(str);
		}else {
			record.format(",");
		}
		if(serviceSyuruiCode==35||serviceSyuruiCode==54){
			String str=",";
			if(myNichijouSeikatu
				&&myNichijouSeikatuCount==1)str="1,";
			record.format(str);
		}else {
			record.format(",");
		}

		// 地域居住
		if(serviceSyuruiCode==35
				|| serviceSyuruiCode==53
				|| serviceSyuruiCode==54){
			String str = ",";
			if((value&1048576)==1048576) {
				str = "1,";
				myChiikiKyojuu=true;
				myChiikiKyojuuCount++;
			}else {
				myChiikiKyojuu=false;
			}
			record.format(str);
		}else {
			record.format(",");
		}
		if(serviceSyuruiCode==35 
				|| serviceSyuruiCode==53
				|| serviceSyuruiCode==54){
			String str=",";
			if(myChiikiKyojuu
				&&myChiikiKyojuuCount==1)str="1,";
			record.format(str);
		}else {
			record.format(",");
		}

		// Code 46 with shokuinhaitiB above 2 ends the line with 1 when bit 20 is set; otherwise
		// the line ends with the preceding comma.
		if(serviceSyuruiCode==46
				&& meisai.office.shokuinhaitiB>2){
			if((value&1048576)==1048576)
				record.format("1");
		}

		return record.toString();
	}

	// 備考の取得
	String getZenkakuBikou(int date) {

		// The single-provider note is kept only for code 24 and emptied for other codes; the
		// result goes through Util.hankakuToZenkaku before callers quote and cut it.
		String bikou = util.getBikou(date);

		if (meisai.serviceSyuruiCode != 24
				&& bikou.equals(JissekiUtil.tandoku24Bikou)) {
			bikou = "";
		}

		return Util.hankakuToZenkaku(bikou);
	}

}
