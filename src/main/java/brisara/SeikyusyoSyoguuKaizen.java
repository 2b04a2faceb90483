/*
 * Builds claim lines for the syoguuKaizen amounts of the selected entries, using static methods
 * that receive the list, selection flags and running record number instead of holding state.
 * getRecord writes the summary from getKihon and, only if there is one, detail lines from
 * getMeisai per service code, each prefixed with "2," and the next record number, and it returns
 * the last number used. Entries are not filtered by city; kenNo is written into the number field,
 * and both the cost and benefit totals come from syoguuKaizen.
 */
package brisara;

import java.util.ArrayList;
import java.util.Formatter;

public class SeikyusyoSyoguuKaizen {

	/**
	 * When false, getKihon leaves out codes 22, 41, 42 and 45 and getRecord writes detail lines
	 * only for codes 43, 44 and 46.
	 */
	static boolean licensed = false;

	static int getRecord(int kenNo, ArrayList<KyuhuMeisai> meisais, ArrayList<Boolean> selects, int recordNo, Formatter dataRecord) {
		String kihon = getKihon(kenNo, meisais, selects);
		if (kihon == null) {
			return recordNo;
		}
		dataRecord.format("2,%d,", ++recordNo);
		dataRecord.format(kihon + "\r\n");

		if (licensed) {
			String meisai = getMeisai(kenNo, 22, meisais, selects);
			if (meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}

		if (licensed) {
			String meisai = getMeisai(kenNo, 41, meisais, selects);
			if (meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}

		if (licensed) {
			String meisai = getMeisai(kenNo, 42, meisais, selects);
			if (meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}

		String meisai = getMeisai(kenNo, 43, meisais, selects);
		if (meisai != null) {
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(meisai + "\r\n");
		}

		meisai = getMeisai(kenNo, 44, meisais, selects);
		if (meisai != null) {
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(meisai + "\r\n");
		}

		if (licensed) {
			meisai = getMeisai(kenNo, 45, meisais, selects);
			if (meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}

		meisai = getMeisai(kenNo, 46, meisais, selects);
		if (meisai != null) {
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(meisai + "\r\n");
		}

		return recordNo;
	}

	/**
	 * Counts each selected entry with positive souHiyou, checking the service code of its user;
	 * year, month and office come from the first entry, so an empty list throws.
	 */
	static String getKihon(int kenNo, ArrayList<KyuhuMeisai> meisais, ArrayList<Boolean> selects) {
		KyuhuMeisai meisai0 = meisais.get(0);
		int year = meisai0.year;
		int month = meisai0.month;
		Office office = meisai0.office;
		int kaigoKensuu = 0;
		int kaigoHiyou = 0;
		int kaigoKyuuhuhi = 0;

		for (int i = 0; i < meisais.size(); i++) {
			if (selects.get(i)) {
				KyuhuMeisai meisai = meisais.get(i);
				if (meisai.souHiyou > 0 && (licensed || meisai.user.serviceSyuruiCode != 22 &&
						meisai.user.serviceSyuruiCode != 41 && meisai.user.serviceSyuruiCode != 42 &&
						meisai.user.serviceSyuruiCode != 45)) {
					kaigoKensuu++;
					// Cost and benefit both add syoguuKaizen, so the two totals are always equal.
					kaigoHiyou += meisai.syoguuKaizen;
					kaigoKyuuhuhi += meisai.syoguuKaizen;
				}
			}
		}
		if (kaigoKensuu == 0) {
			return null;
		}
		int goukeiKensuu = kaigoKensuu;
		int goukeiHiyou = kaigoHiyou;
		int goukeiKyuuhuhi = kaigoKyuuhuhi;

		Formatter record = new Formatter();
		record.format("J111,01,%d%02d,%06d,%010d,", year, month, kenNo, office.no);			//0 - 4
		record.format("%d,", goukeiKyuuhuhi);												//5
		// Fields 6 to 15 are written as fixed zeros or left empty; only the count, cost and
		// benefit totals carry values.
		record.format("0,0,0,0,,0,,");														//6-12
		record.format(",,,");																//13-15
		record.format("%d,0,%d,", goukeiKensuu, goukeiHiyou);								//16-18
		record.format("%d,,", goukeiKyuuhuhi);												//19 - 20
		record.format("0,");																//21 
		return record.toString();
	}

	/**
	 * Applies no licensed filter itself, because getRecord decides which codes are asked for;
	 * field 5 is the fixed value 3 where Seikyusyo writes its syubetsu.
	 */
	static String getMeisai(int kenNo, int serviceSyuruiCode, ArrayList<KyuhuMeisai> meisais, ArrayList<Boolean> selects) {
		KyuhuMeisai meisai0 = meisais.get(0);
		int year = meisai0.year;
		int month = meisai0.month;
		Office office = meisai0.office;
		int kensuu = 0;
		int hiyou = 0;
		int kyuuhuhi = 0;

		for (int i = 0; i < meisais.size(); i++) {
			if (selects.get(i)) {
				KyuhuMeisai meisai = meisais.get(i);
				if (meisai.souHiyou > 0 && meisai.user.serviceSyuruiCode == serviceSyuruiCode) {
					kensuu++;
					hiyou += meisai.syoguuKaizen;
					kyuuhuhi += meisai.syoguuKaizen;
				}
			}
		}
		if (kensuu == 0) {
			return null;
		}
		Formatter record = new Formatter();
		record.format("J111,02,%d%02d,%06d,%010d,3,", year, month, kenNo, office.no);	//0 - 5
		record.format("%d,", serviceSyuruiCode);										//6
		// Units and the fields after the benefit total are left empty.
		record.format("%d,,%d,%d,,,", kensuu, hiyou, kyuuhuhi);						//7- 13
		return record.toString();
	}
}
