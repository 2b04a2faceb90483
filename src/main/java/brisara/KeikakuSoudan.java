/*
 * Builds comma-separated records of planning-consultation charges for one city and writes them to
 * a shared Formatter, one CRLF-terminated line each. getRecord picks the selected entries whose
 * user has keikaku set, has a matching cityNo and has a nonzero keikakuhi. It writes one header
 * line from getKihon, then for each such entry a detail line from getMeisai and service lines from
 * getService. Each line starts with "2," and a running record number, which the caller passes in
 * and gets back. In each builder, KokuhoIF.jidou chooses identifier K311 with kind 55, or J312
 * with kind 52.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

public class KeikakuSoudan {
	/**
	 * Returns recordNo unchanged when no entry qualifies or getKihon returns null; otherwise
	 * returns the last number written.
	 */
	static int getRecord(int cityNo, ArrayList<KyuhuMeisai> meisais, ArrayList<Boolean> selects, int recordNo, Formatter formatter) {
		int i,kensuu;
    	int kouban;
    	String zanteiR03KeikakuCode; //暫定R03 サービスコード
    	int zanteiR03KeikakuTani; //単位数
    	String tokutiCode; //特別地域加算 サービスコード
    	int tokutiTani; //単位数
    	int kaisuu;
    	int syuruiCode;
    	
    	// This count must use the same filter as the loop below and getKihon, so the header's
    	// count matches the detail lines.
    	kensuu = 0;
		for (i = 0; i < meisais.size(); i++) {
			KyuhuMeisai meisai = meisais.get(i);
			if (selects.get(i) && meisai.user.keikaku && meisai.user.cityNo == cityNo && meisai.keikakuhi != 0) { // 市のみ
				++kensuu;
			}
		}
		if (kensuu == 0)
			return recordNo; // 1件も該当者なし
		String kihon = getKihon(cityNo, meisais, selects);
		if (kihon == null)
			return recordNo;
		++recordNo;
		formatter.format("2,%d,", recordNo);
		formatter.format(kihon + "\r\n");
		kouban = 0;
		for (i = 0; i < meisais.size(); i++) {
			if (selects.get(i) == false)
				continue;
			KyuhuMeisai meisai = meisais.get(i);
			if (meisai.user.keikaku == false || meisai.user.cityNo != cityNo || meisai.keikakuhi == 0)
				continue;
			++kouban;
			++recordNo;
			formatter.format("2,%d,", recordNo);
			formatter.format(getMeisai(meisai, kouban) + "\r\n");
			// Entries for which after(2018) is false get only the detail line and no service
			// lines.
			if (meisai.after(2018) == false)
				continue;
			boolean zanteiR03Done = false;
			boolean tokutiDone = false;
			for (int code : meisai.keikakuCodes) {
				// Takes the thousands digit of the last four digits: 521234 gives 1234 and then 1,
				// so it is skipped; 526840 gives 6840 and then 6. The provisional and special-area
				// lines are written once, just before the first code whose digit is not 1.
				if (zanteiR03Done == false && code % 10000 / 1000 != 1) {
					zanteiR03KeikakuCode = meisai.zanteiR03KeikakuCode;
					zanteiR03KeikakuTani = meisai.zanteiR03KeikakuTani;
					if (zanteiR03KeikakuTani > 0) { // 暫定R03
						++recordNo;
						formatter.format("2,%d,", recordNo);
						formatter.format(getService(meisai, zanteiR03KeikakuCode, zanteiR03KeikakuTani, 1) + "\r\n");
					}
					zanteiR03Done = true;
				}
				if (tokutiDone == false && code % 10000 / 1000 != 1) {
					tokutiCode = Integer.toString(meisai.tokutiCode);
					tokutiTani = meisai.tokutiTani;
					if (tokutiTani > 0) { // 特別地域加算
						++recordNo;
						formatter.format("2,%d,", recordNo);
						formatter.format(getService(meisai, tokutiCode, tokutiTani, 1) + "\r\n");
					}
					tokutiDone = true;
				}
				kaisuu = 1;
				int baseCode = code % 10000;
				// For base codes 6840, 6845 and 6850 the count becomes 2 when keikakuService is 3.
				if (baseCode == 6840 || baseCode == 6845 || baseCode == 6850) {
					if (meisai.keikakuService == 3)
						kaisuu = 2;
				}
				++recordNo;
				formatter.format("2,%d,", recordNo);
				formatter.format(getService(meisai, code, kaisuu) + "\r\n");
			}
			// When the list is empty or every code has thousands digit 1, the two addition lines
			// go after all the codes.
			if (zanteiR03Done == false) {
				zanteiR03KeikakuCode = meisai.zanteiR03KeikakuCode;
				zanteiR03KeikakuTani = meisai.zanteiR03KeikakuTani;
				if (zanteiR03KeikakuTani > 0) { // 暫定R03
					++recordNo;
					formatter.format("2,%d,", recordNo);
					formatter.format(getService(meisai, zanteiR03KeikakuCode, zanteiR03KeikakuTani, 1) + "\r\n");
				}
			}
			if (tokutiDone == false) {
				tokutiCode = Integer.toString(meisai.tokutiCode);
				tokutiTani = meisai.tokutiTani;
				if (tokutiTani > 0) { // 特別地域加算
					++recordNo;
					formatter.format("2,%d,", recordNo);
					formatter.format(getService(meisai, tokutiCode, tokutiTani, 1) + "\r\n");
				}
			}
			// Addition codes are kept only if their kind prefix matches: 52, or 55 when the office
			// lists 55.
			syuruiCode = 52;
			if (meisai.office.syuruis.contains(55)) {
				syuruiCode = 55;
			}
			for (int code : meisai.keikakuKasans) {
				// Seven-digit codes carry one extra trailing digit. 5268201 / 100000 gives 52, and
				// 68201 / 10 gives 6820, so the code is sent as 526820 with count 1. A six-digit
				// 526820 gives bCode 2682 and keeps count 1.
				if (code > 1000000) {
					if (code / 100000 != syuruiCode)
						continue;
				} else if (code / 10000 != syuruiCode)
					continue;
				int aCode = code;
				kaisuu = 1;
				int bCode = code % 100000 / 10;
				if (bCode == 6820 || bCode == 6855) {
					aCode = code / 10;
					kaisuu = code % 10;
				}
				++recordNo;
				formatter.format("2,%d,", recordNo);
				formatter.format(getService(meisai, aCode, kaisuu) + "\r\n");
			}
		}
		return recordNo;
	}

	static String getKihon(int cityNo, ArrayList<KyuhuMeisai> meisais, ArrayList<Boolean> selects) {
    	int i;
		int keikakuhi;
		int kensuu = 0;
		// Office, year and month come from the last element of the whole list, whether or not it
		// is selected. The list must not be empty.
		KyuhuMeisai last = meisais.get(meisais.size() - 1);
		Office office = last.office;
		User user = last.user;
		int year = last.year;
		int month = last.month;
		keikakuhi = 0;
		for (i = 0; i < meisais.size(); i++) {
			if (selects.get(i) == false)
				continue;
			KyuhuMeisai meisai = meisais.get(i);
			if (meisai.user.keikaku == false || meisai.user.cityNo != cityNo || meisai.keikakuhi == 0)
				continue;
			++kensuu;
			keikakuhi += meisai.keikakuhi;
		}
		Formatter formatter = new Formatter();
		int syurui = 52;
		String sikibetu = KokuhoIF.jidou ? "K311" : "J312";
		if (KokuhoIF.jidou) {
			syurui = 55;
		}
		formatter.format(sikibetu + ",01,%d%02d,%06d,%010d,%06d,",
				year, month, cityNo,
				office.no,
				kensuu
		);
		City city;
		if (syurui == 55)
			city = new CityJ();
		else
			city = new City();
		// The area code comes from CityJ for kind 55, otherwise from City.
		formatter.format("%02d,", city.getChiikiKubunCode(last));
		formatter.format("%010d,", keikakuhi);
		int tanka;
		// For kind 55 the getTanka result is replaced by getTankaJ.
		tanka = ServiceCode.getTanka(syurui, last);
		if (syurui == 55) {
			tanka = ServiceCode.getTankaJ(syurui, last);
		}
		formatter.format("%05d", tanka);
		return formatter.toString();
	}

	static String getMeisai(KyuhuMeisai meisai, int kouban) {
		Formatter formatter = new Formatter();
		int syurui = 52;
		String sikibetu = KokuhoIF.jidou ? "K311" : "J312";
		if (KokuhoIF.jidou) {
			syurui = 55;
		}
		// kouban is the entry's 1-based position among qualifying entries, in a four-digit field.
		formatter.format(sikibetu + ",02,%d%02d,%06d,%010d,%04d,%010d,",
				meisai.year, meisai.month, meisai.user.cityNo,
				meisai.office.no,
				kouban,
				meisai.user.no
		);
		// Kind 55 writes parentKana then kana; otherwise kana is followed by an empty field.
		if (syurui == 55)
			formatter.format(meisai.user.parentKana + "," + meisai.user.kana + ",");
		else
			formatter.format(meisai.user.kana + ",,");
		// Date is yyyymmdd from keikakuCal; Calendar.MONTH is zero-based, hence the +1. The field
		// is empty when keikakuService is not positive.
		if (meisai.keikakuService > 0)
			formatter.format("%d%02d%02d,",
					meisai.keikakuCal.get(Calendar.YEAR),
					meisai.keikakuCal.get(Calendar.MONTH) + 1,
					meisai.keikakuCal.get(Calendar.DATE)
			);
		else
			formatter.format(",");
		formatter.format("%06d,%04d,%06d,%05d",
				meisai.keikakuCode,
				meisai.keikakuTani,
				meisai.keikakuhi,
				meisai.keikakuTanka
		);
		return formatter.toString();
	}

	static String getService(KyuhuMeisai meisai, int code, int kaisuu) {
		int tani = ServiceCode.getTanisuu(code, meisai);
		return getService(meisai, Integer.toString(code), tani, kaisuu);
	}

	static String getService(KyuhuMeisai meisai, String service, int tani, int kaisuu) {
		Formatter formatter = new Formatter();
		int syurui = 52;
		String sikibetu = KokuhoIF.jidou ? "K311" : "J312";
		if (KokuhoIF.jidou) {
			syurui = 55;
		}
		formatter.format(sikibetu + ",03,%d%02d,%06d,%010d,%010d,",
				meisai.year, meisai.month, meisai.user.cityNo,
				meisai.office.no,
				meisai.user.no
		);
		// Units, count and their product are zero-padded: tani 1500 with kaisuu 2 gives
		// "001500,002,000003000,".
		formatter.format("%s,%06d,%03d,%09d,",
				service, tani, kaisuu, tani * kaisuu
		);
		return formatter.toString();
	}

}
