/*
 * Builds the upper-limit management result lines for one billing detail and appends them to a
 * Formatter owned by the caller. getRecord writes a basic line from getKihon, then an own-office
 * detail line from getMeisai(meisai) unless the service kind is 52 or 55, then one detail line per
 * listed office from getMeisai(meisai, i). Each line is prefixed with "2," and the next record
 * number, and the last number used is returned so the caller can continue numbering.
 */
package brisara;

import java.util.Formatter;

public class JougenKanriKekka {

	// レコード番号は呼び出し元から引き継いだ番号に続けて連番で採番する
	static int getRecord(KyuhuMeisai meisai, int recordNo, Formatter dataRecord) {
		dataRecord.format("2,%d,", ++recordNo);
		dataRecord.format(getKihon(meisai) + "\r\n");
		if (meisai.serviceSyuruiCode != 52
				&& meisai.serviceSyuruiCode != 55) {
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(getMeisai(meisai) + "\r\n");
		}
		// Office numbers are read in order and the first zero entry ends the list, so no entry
		// after a zero is written.
		for (int i = 0; i < User.jougenNum; i++) {
			if (meisai.user.jougenNos[i] > 0) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(getMeisai(meisai, i) + "\r\n");
			} else {
				break;
			}
		}

		return recordNo;
	}

	static String getKihon(KyuhuMeisai meisai) {
		Formatter record = new Formatter();
		// The identifier becomes K411 instead of J411 while KokuhoIF.jidou is set, and both detail
		// builders repeat the same choice.
		String sikibetu = "J411";
		if (KokuhoIF.jidou) {
			sikibetu = "K411";
		}
		record.format("%s,01,%d%02d,%d,%06d,%010d,%010d,",
				sikibetu, meisai.year, meisai.month, meisai.sakuseiKubun,
				meisai.user.cityNo, meisai.office.no, meisai.user.no);
		int serviceSyuruiCode = meisai.user.serviceSyuruiCode;
		if (meisai.user.serviceSyuruiCode == 61
				|| meisai.user.serviceSyuruiCode == 63
				|| meisai.user.serviceSyuruiCode == 64
				|| meisai.user.serviceSyuruiCode == 55
				|| ((serviceSyuruiCode == 11 || serviceSyuruiCode == 13 || serviceSyuruiCode == 15)
						&& meisai.user.jidou == 1)
				|| (serviceSyuruiCode == 24 && meisai.user.tanki == 1)
				) {
			// 保護者名と本人名を両方出力する
			record.format("" + meisai.user.parentKana + "," + meisai.user.kana + ",");
		} else {
			record.format(meisai.user.kana + ",,");
		}
		record.format("%d,", meisai.riyousyaJougen);
		record.format("%d,", meisai.kanriKekka);
		record.format("%010d,%d,%d",
				meisai.getSouhiyouSum(), meisai.getRiyousyaSum(), meisai.getJougengoSum());
		return record.toString();
	}

	static String getMeisai(KyuhuMeisai meisai) {
		Formatter record = new Formatter();
		String sikibetu = "J411";
		if (KokuhoIF.jidou) {
			sikibetu = "K411";
		}
		record.format("%s,02,%d%02d,%06d,%010d,%010d,",
				sikibetu, meisai.year, meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no);
		record.format("%d,", 1);
		record.format("%010d,", meisai.office.no);
		record.format("%010d,%d,%d",
				meisai.souHiyou, meisai.tyouseigoHutan, meisai.jougengoHutan);
		return record.toString();
	}

	static String getMeisai(KyuhuMeisai meisai, int i) {
		Formatter record = new Formatter();
		String sikibetu = "J411";
		if (KokuhoIF.jidou) {
			sikibetu = "K411";
		}
		record.format("%s,02,%d%02d,%06d,%010d,%010d,",
				sikibetu, meisai.year, meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no);
		// With kind 52 or 55 no own-office line is written, so listed offices are numbered from 1;
		// otherwise number 1 belongs to the own office and index 0 is written as 2.
		if (meisai.serviceSyuruiCode == 52
				|| meisai.serviceSyuruiCode == 55
				) {
 			record.format("%d,", i + 1);
		} else {
			record.format("%d,", i + 2);
		}
		record.format("%010d,", meisai.user.jougenNos[i]);
		record.format("%010d,%d,%d",
				meisai.jougenKanriItems.get(i).souhiyou,
				meisai.jougenKanriItems.get(i).riyousya,
				meisai.jougenKanriItems.get(i).kanrigo);
		return record.toString();
	}
}
