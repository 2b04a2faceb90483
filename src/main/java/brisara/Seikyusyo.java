/*
 * Builds the comma-separated claim lines for one city number from the selected KyuhuMeisai entries
 * and appends them to a shared Formatter. getRecord first asks getKihon for a summary line, which
 * also fills the kaigo and tokutei counter fields through utiwake. Only when that line exists does
 * getRecord ask getMeisai for one detail line per service code, in a fixed order. The static
 * licensed flag widens both the entries counted in the summary and the codes that get detail
 * lines. Record numbering is threaded through recordNo, which is incremented before each line and
 * returned to the caller.
 */
package brisara;

import java.util.ArrayList;
import java.util.Formatter;

public class Seikyusyo {
	public Seikyusyo() {}
	
	/**
	 * Shared by every instance; when false, getKihon skips entries with the listed service codes
	 * and getRecord writes detail lines only for codes 43, 44 and 46.
	 */
	static boolean licensed = false;

	private int cityNo;
	private ArrayList<KyuhuMeisai> meisais;
	private ArrayList<Boolean> selects;
	private int recordNo;
	private Formatter dataRecord;
	
	private int year;
	private int month;
	private Office office;
	
	/**
	 * Running totals filled by utiwake and getKihon; they start at zero and are only ever added
	 * to, never reset.
	 */
	int kaigoKensuu = 0;
	int kaigoTanisuu = 0;
	int kaigoHiyou = 0;
	int kaigoKyuuhuhi = 0;
	int kaigoTokubetu = 0;
	int kaigoRiyousya = 0;
	int kaigoJititai = 0;
	int tokuteiKensuu = 0;
	int tokuteiHiyou = 0;
	int tokuteiKyuuhuhi = 0;
	
	/**
	 * The first list entry supplies year, month and office for every line, so an empty list makes
	 * meisais.get(0) throw IndexOutOfBoundsException; meisais and selects are read by the same
	 * index.
	 */
	public Seikyusyo(int _cityNo, ArrayList<KyuhuMeisai> _meisais, ArrayList<Boolean> _selects, int _recordNo, Formatter _dataRecord) {
		cityNo = _cityNo;
		meisais = _meisais;
		selects  = _selects;
		recordNo = _recordNo;
		dataRecord = _dataRecord;
		
		KyuhuMeisai meisai0 = meisais.get(0);
		year = meisai0.year;
		month = meisai0.month;
		office = meisai0.office;
	}
	
	/**
	 * Each written line is prefixed with "2," and the pre-incremented record number, so with
	 * recordNo 5 and a summary plus two detail lines the lines are numbered 6, 7 and 8 and 8 is
	 * returned; when getKihon returns null nothing is written and the incoming number comes back
	 * unchanged.
	 */
	int getRecord() {
		String kihon = getKihon();
		if(kihon == null) {
			return recordNo;
		}
		dataRecord.format("2,%d,", ++recordNo);
		dataRecord.format(kihon + "\r\n");
		
		if(licensed) {
			String meisai = getMeisai(15, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}			
		
		if(licensed) {
			String meisai = getMeisai(22, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}			
		
		if(licensed) {
			String meisai = getMeisai(24, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}			
		
		if(licensed) {
			String meisai = getMeisai(35, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}			
		
		if(licensed) {
			String meisai = getMeisai(41, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}			
		
		if(licensed) {
			String meisai = getMeisai(42, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}			
		
		if(licensed) {
			String meisai = getMeisai(34, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}			

		// Codes 43, 44 and 46 are queried whatever the licensed flag says.
		String meisai = getMeisai(43, 1);
		if(meisai != null) {
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(meisai + "\r\n");
		}			
		
		meisai = getMeisai(44, 1);
		if(meisai != null) {
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(meisai + "\r\n");
		}			
		
		if(licensed) {
			meisai = getMeisai(45, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}			
		}
		
		meisai = getMeisai(46, 1);
		if(meisai != null) {
			dataRecord.format("2,%d,", ++recordNo);
			dataRecord.format(meisai + "\r\n");
		}			
		
		if(licensed) {
			meisai = getMeisai(47, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}			
		}
		
		if(licensed) {
			// Code 33 is the only one queried twice: syubetsu 1 totals the service amounts and
			// syubetsu 2 totals the tokutei amounts of the same entries.
			meisai = getMeisai(33, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}			

			meisai = getMeisai(33, 2);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}			
		}
		
		if(licensed) {
			meisai = getMeisai(53, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
			
			meisai = getMeisai(54, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
		}
		
		if(licensed) {
			meisai = getMeisai(61, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
			
			meisai = getMeisai(63, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}
			
			meisai = getMeisai(64, 1);
			if(meisai != null) {
				dataRecord.format("2,%d,", ++recordNo);
				dataRecord.format(meisai + "\r\n");
			}

		}
		
		return recordNo;
	}
	
	/**
	 * Walks the selected entries once, adding service amounts through utiwake and tokutei amounts
	 * directly, then returns null if nothing was counted or else one summary line built from those
	 * totals.
	 */
	private String getKihon() {
		for(int i = 0; i < meisais.size(); i++) {
			if(selects.get(i)) {
				KyuhuMeisai meisai = meisais.get(i);
				// An entry counts only if its combined cost is positive and its user belongs to
				// this city; without a licence the user's service code must also be outside the
				// listed set.
				if(meisai.souHiyou + meisai.tokuteiKyuhuhi > 0 && meisai.user.cityNo == cityNo &&
					(licensed || meisai.user.serviceSyuruiCode != 15 && meisai.user.serviceSyuruiCode != 22 &&
						meisai.user.serviceSyuruiCode != 24 && meisai.user.serviceSyuruiCode != 33 &&
						meisai.user.serviceSyuruiCode != 34 && meisai.user.serviceSyuruiCode != 35 &&
						meisai.user.serviceSyuruiCode != 41 && meisai.user.serviceSyuruiCode != 42 && meisai.user.serviceSyuruiCode != 45 &&
						meisai.user.serviceSyuruiCode != 47 &&
						meisai.user.serviceSyuruiCode != 53 && meisai.user.serviceSyuruiCode != 54 && meisai.user.serviceSyuruiCode != 64)) {
					// A positive serviceSyuruiCode1 marks a combined entry that is cast to
					// KyuhuMeisaiMulti; sub-entries 0 and 1 are always read, and each one with a
					// positive souHiyou is counted separately.
					if(meisai.user.serviceSyuruiCode1 > 0) {	//マルチ
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;
						
						meisai = meisaiMulti.meisais.get(0);
						if(meisai.souHiyou > 0) {
							utiwake(meisai);
						}
						
						meisai = meisaiMulti.meisais.get(1);
						if(meisai.souHiyou > 0) {
							utiwake(meisai);
						}

						// This check reads serviceSyuruiCode2 from the user of sub-entry 1.
						if(meisai.user.serviceSyuruiCode2 > 0) {
							meisai = meisaiMulti.meisais.get(2);
							if(meisai.souHiyou > 0) {
								utiwake(meisai);
							}
						}
						
						// Restores the combined entry so that the tokutei check below reads the
						// combined entry's own amounts rather than those of the last sub-entry.
						meisai = meisaiMulti;
					} else {
						if(meisai.souHiyou > 0) {
							utiwake(meisai);
						}
					}
						
					if(meisai.tokuteiKyuhuhi > 0) {
						tokuteiKensuu++;
						tokuteiHiyou += meisai.jippiSanteigaku;
						tokuteiKyuuhuhi += meisai.tokuteiKyuhuhi;
					}
				}
			}
		}
		// Count, cost and benefit merge both kinds of total; units and the remaining fields come
		// from the service totals alone.
		int goukeiKensuu = kaigoKensuu + tokuteiKensuu;
		if(goukeiKensuu == 0) {
			return null;
		}
		int goukeiTanisuu = kaigoTanisuu;
		int goukeiHiyou = kaigoHiyou + tokuteiHiyou;
		int goukeiKyuuhuhi = kaigoKyuuhuhi + tokuteiKyuuhuhi;
		int goukeiTokubetu = kaigoTokubetu;
		int goukeiRiyousya = kaigoRiyousya;
		int goukeiJititai = kaigoJititai;
		
		Formatter record = new Formatter();
		// The identifier depends on two KokuhoIF flags: neither set gives J111, only kijungaitou
		// gives J211, only jidou gives K112, and both give K211.
		String sikibetu = "J111";
		KyuhuMeisai meisai = meisais.get(0);
		if(KokuhoIF.jidou) {
			sikibetu = "K112";
			if(KokuhoIF.kijungaitou) {
				sikibetu = "K211";
			}
		} else if(KokuhoIF.kijungaitou) {
			sikibetu = "J211";
		}
		// Year and zero-padded month are joined, so month 4 appears as "04" after the year digits;
		// cityNo is padded to 6 digits and office.no to 10.
		record.format("%s,01,%d%02d,%06d,%010d,", sikibetu, year, month, cityNo, office.no);	//0-4
		// Field 5 adds benefit, special and subsidy totals, e.g. 9000 + 1000 tokutei benefit, 0
		// special and 500 subsidy gives 10500.
		record.format("%d,", goukeiKyuuhuhi + goukeiTokubetu + goukeiJititai);						//5
		record.format("%d,%d,%d,", kaigoKensuu, kaigoTanisuu, kaigoHiyou);						//6-8
		record.format("%d,%d,", kaigoKyuuhuhi, kaigoTokubetu);										//9-10
		record.format("%d,%d,", kaigoRiyousya, kaigoJititai);										//11-12
		record.format("%d,%d,%d,", tokuteiKensuu, tokuteiHiyou, tokuteiKyuuhuhi);					//13-15
		
		record.format("%d,%d,%d,", goukeiKensuu, goukeiTanisuu, goukeiHiyou);						//16-18
		record.format("%d,%d,", goukeiKyuuhuhi, goukeiTokubetu);									//19-20
		record.format("%d,%d", goukeiRiyousya, goukeiJititai);										//21-22
		
		return record.toString();
	}
	
	/**
	 * Adds one entry to the service totals; the office's two unit values are added once per
	 * counted entry, so 1000 units with office values 10 and 5 add 1015.
	 */
	private void utiwake(KyuhuMeisai meisai) {
		kaigoKensuu++;
		kaigoTanisuu += meisai.kyuhuTanisuu + office.jigyouAnteiTani + office.ikoujiAnteiTani;
		// Cost includes tokubetuHi on top of souHiyou, while tokubetuHi is also kept in its own
		// total.
		kaigoHiyou += meisai.souHiyou + meisai.tokubetuHi;
		kaigoKyuuhuhi += meisai.kyuhuhi;
		kaigoTokubetu += meisai.tokubetuHi;
		kaigoRiyousya += meisai.riyousyaHutan;
		kaigoJititai += meisai.joseigaku;
	}
	
	/**
	 * Totals the selected entries of this city whose service code matches, as service amounts when
	 * syubetsu is 1 or as tokutei amounts otherwise, and returns one detail line or null when
	 * nothing matched.
	 */
	private String getMeisai(int serviceSyuruiCode, int syubetsu) {
		int kensuu = 0;
		int tanisuu = 0;
		int hiyou = 0;
		int kyuuhuhi = 0;
		int tokubetu = 0;
		int riyousya = 0;
		int jititai = 0;

		for(int i = 0; i < meisais.size(); i++) {
			if(selects.get(i)) {
				KyuhuMeisai meisai = meisais.get(i);
				if(meisai.user.cityNo == cityNo) {
					// For a combined entry the first sub-entry whose code matches is used,
					// checking 0, then 1, then 2 only if serviceSyuruiCode2 is positive; if none
					// matches, the last one checked is left and fails the test below.
					if(meisai.user.serviceSyuruiCode1 > 0) {
						KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;
						meisai = meisaiMulti.meisais.get(0);
						if(meisai.serviceSyuruiCode != serviceSyuruiCode) {
							meisai = meisaiMulti.meisais.get(1);
							if(meisai.user.serviceSyuruiCode2 > 0 && meisai.serviceSyuruiCode != serviceSyuruiCode) {
								meisai = meisaiMulti.meisais.get(2);
							}
						}
					}
					if(meisai.serviceSyuruiCode == serviceSyuruiCode) {
						if(syubetsu == 1) {
							int mTanisuu = meisai.kyuhuTanisuu;
							int mSouHiyou = meisai.souHiyou;
							int mKyuhuhi = meisai.kyuhuhi;
							int mRiyousya = meisai.riyousyaHutan;
							int mJoseigaku = meisai.joseigaku;
							
							// Only an exact zero is skipped, so a negative souHiyou is still
							// counted.
							if(mSouHiyou != 0) {	//ゼロは除く !!
								kensuu++;
								tanisuu += mTanisuu + office.jigyouAnteiTani + office.ikoujiAnteiTani;
								hiyou += mSouHiyou + meisai.tokubetuHi;
								kyuuhuhi += mKyuhuhi;
								tokubetu += meisai.tokubetuHi;
								riyousya += mRiyousya;
								jititai += mJoseigaku;
							}
						} else {	///2
							// Tokutei lines fill only count, cost and benefit; the other four
							// fields stay 0.
							if(meisai.tokuteiKyuhuhi > 0) {
								kensuu++;
								hiyou += meisai.jippiSanteigaku;
								kyuuhuhi += meisai.tokuteiKyuhuhi;
							}
						}
					}
				}
			}
		}

		if(kensuu == 0) {
			return null;
		}
		Formatter record = new Formatter();
		String sikibetu = "J111";
		if(KokuhoIF.jidou) {
			sikibetu = "K112";
			if(KokuhoIF.kijungaitou) {
				sikibetu = "K211";
			}
		} else if(KokuhoIF.kijungaitou) {
			sikibetu = "J211";
		}
		// The line carries syubetsu in field 5 and the service code in field 6, followed by the
		// seven totals in fields 7 to 13.
		record.format("%s,02,%d%02d,%06d,%010d,%d,%d,", sikibetu, year, month, cityNo, office.no, syubetsu, serviceSyuruiCode);	//0 - 6
		record.format("%d,%d,%d,%d,%d,%d,%d", kensuu, tanisuu, hiyou, kyuuhuhi, tokubetu, riyousya, jititai);						//7 - 13
		return record.toString();
	}
}
