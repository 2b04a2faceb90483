/*
 * Turns service code strings into names and unit counts, and builds service codes from a
 * KyuhuMeisai's office and user settings. Lookups go through getCodeIF, which takes the service
 * type number from a code's first two digits and returns that type's map singleton; getName,
 * getTanisuu and getCode delegate to it and give "" or 0 when no map matches. getCodeStr15s splits
 * recorded time spans into five time bands and turns the per-band amounts into names that
 * getCode(15, ...) resolves to codes. The other methods build numeric codes by adding offsets to
 * fixed bases from office and user fields, and hand some cases to ServiceCodeR01 or ServiceCode30.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Vector;

import brisara.r03.Map15;
import brisara.r03.Map22;
import brisara.r03.Map24;
import brisara.r03.Map33;
import brisara.r03.Map34;
import brisara.r03.Map35;
import brisara.r03.Map41;
import brisara.r03.Map42;
import brisara.r03.Map43;
import brisara.r03.Map44;
import brisara.r03.Map45;
import brisara.r03.Map46;
import brisara.r03.Map47;
import brisara.r03.Map52;
import brisara.r03.Map53;
import brisara.r03.Map54;
import brisara.r03.Map55;
import brisara.r03.Map61;
import brisara.r03.Map63;
import brisara.r03.Map64;

public class ServiceCodeR03 {

	/**
	 * A six-character code ending in "ZZ01" gets a fixed name with no map lookup; every other code
	 * is resolved through the map for its first two digits.
	 */
	static String getName(String code) {
		if( code.length() == 6 ){
			if(code.substring(2).equals("ZZ01")){
				return "令和３年９月３０日までの上乗せ分";
			}
		}

		ServiceCodeIF cd = getCodeIF(code);
		if( cd == null ) return "";
		return cd.getName(code);
	}

	static int getTanisuu(String code) {
		ServiceCodeIF cd = getCodeIF(code);
		if( cd == null ) return 0;
		return cd.getTanisuu(code);
	}

	static String getCode(int serviceSyuruiCode, String name) {
		ServiceCodeIF cd = getCodeIF(serviceSyuruiCode);
		if( cd == null ) return "";
		return cd.getCode(name);
	}

	/**
	 * The service type is the first two characters parsed as an int, so "15ABCD" selects type 15.
	 * A null code, a code shorter than two characters or a non-numeric prefix gives null, and the
	 * public callers then return "" or 0.
	 */
	private static ServiceCodeIF getCodeIF(String code) {
		if( code == null ) return null;
		if( code.length() < 2 ) return null;
		int serviceSyuruiCode = 0;
		try{
			serviceSyuruiCode = Integer.parseInt( code.substring(0, 2));
		}catch( Exception e ){ return null; }
		return getCodeIF(serviceSyuruiCode);
	}

	/**
	 * Returns false for every type, so the check in getCodeIF never excludes a type.
	 */
	static boolean isMitaiou(int serviceSyuruiCode) {
		return false;
	}

	/**
	 * A type missing from the switch gives null, and so does any exception thrown while a map's
	 * getInstance runs.
	 */
	private static ServiceCodeIF getCodeIF(int serviceSyuruiCode) {
		try{
			if( isMitaiou(serviceSyuruiCode) ) return null;
			switch( serviceSyuruiCode ){
				case 15:	return Map15.getInstance();
				case 22:	return Map22.getInstance();
				case 24:	return Map24.getInstance();
				case 33:	return Map33.getInstance();
				case 34:	return Map34.getInstance();
				case 35:	return Map35.getInstance();
				case 41:	return Map41.getInstance();
				case 42:	return Map42.getInstance();
				case 43:	return Map43.getInstance();
				case 44:	return Map44.getInstance();
				case 45:	return Map45.getInstance();
				case 46:	return Map46.getInstance();
				case 47:	return Map47.getInstance();
				case 52:	return Map52.getInstance();
				case 53:	return Map53.getInstance();
				case 54:	return Map54.getInstance();
				case 55:	return Map55.getInstance();
				case 61:	return Map61.getInstance();
				case 63:	return Map63.getInstance();
				case 64:	return Map64.getInstance();
				default:	return null;
			}
		}catch(Exception e ){ return null; }
	}

	/**
	 * Builds the type-15 codes for records startJ to endJ. hutari picks the column of each
	 * DoukouTime pair: 0 and 1 are used as they are, and 2 falls back to column 0. The same hutari
	 * also decides whether getSikakuName15 appends the two-person suffix.
	 */
	static ArrayList<String> getCodeStr15s(KyuhuMeisai meisai,
		ArrayList<DoukouTime[]> doukouTimeResults, int startJ, int endJ, int hutari) {
		ArrayList<String> codeStr15s = new ArrayList<String>();

		// Five slots, one per band between the six boundaries from getBoundTimes15. getSuuji15
		// reads each amount with 100 as one whole unit.
		int[] jikantaiSanteis = new int[5];
		Calendar[] boundTimes = getBoundTimes15();
		
		int idx = hutari;
		if( idx == 2 ) idx = 0;
		
		int sikaku = 0;

		// 実時間のある最初と最後の記録を探す
		int newStartJ = startJ;
		// The first record whose start is before its end sets the span start. If no record has a
		// positive length, startJ stays.
		for( int j = startJ; j <= endJ; j++ ){
			DoukouTime dt = doukouTimeResults.get(j)[idx];
			if( dt.jsCal.compareTo(dt.jeCal) < 0 ){
				newStartJ = j;
				break;
			}
		}
		int newEndJ = endJ;
		// Scans backwards but never past newStartJ, so newEndJ is never less than newStartJ.
		for( int j = endJ; j >= newStartJ; j-- ){
			DoukouTime dt = doukouTimeResults.get(j)[idx];
			if( dt.jsCal.compareTo(dt.jeCal) < 0 ){
				newEndJ = j;
				break;
			}
		}
		
		Calendar jsCal = doukouTimeResults.get(newStartJ)[idx].jsCal;
		Calendar jeCal = doukouTimeResults.get(newEndJ)[idx].jeCal;

		// 一つの時間帯に収まる場合はコード一つ
		for( int i = 0; i < boundTimes.length -1; i++ ){
			if( jsCal.compareTo(boundTimes[i]) >= 0 && jeCal.compareTo(boundTimes[i+1]) <= 0 ){
				jikantaiSanteis[i] = doukouTimeResults.get(endJ)[idx].santei;
				sikaku = doukouTimeResults.get(endJ)[idx].sikaku;
				String code = getCodeStr15(meisai, jikantaiSanteis, sikaku, hutari);
				codeStr15s.add(code);
				return codeStr15s;
			}
		}
	
		boolean zoubun = false;
		int[] santeiSum = new int[1];
		// Otherwise each record is split at band boundaries. Example: 17:00 to 19:00 first passes
		// boundary 3 (18:00), so 17–18 goes to slot 2; then the inner loop finds 19:00 before
		// boundary 4 (22:00), so 18–19 goes to slot 3.
		for( int j = startJ; j <= endJ; j++ ){
			DoukouTime dt = doukouTimeResults.get(j)[idx];
			jsCal = dt.jsCal;
			jeCal = dt.jeCal;
			// Zero-length records add nothing, and they also leave sikaku unchanged, so the last
			// non-empty record's sikaku is the one used for the names.
			if( jsCal.compareTo(jeCal) == 0 ) continue;
			sikaku = dt.sikaku;
			int santei = 0;
			// i starts at 1 because boundary i closes band i-1; boundaries at or before the record
			// start are skipped.
			for( int i = 1; i < boundTimes.length; i++ ){
				if( jsCal.compareTo(boundTimes[i]) >= 0 ) continue;
				if( jeCal.compareTo(boundTimes[i]) <= 0 ){
					santei = DoukouTime.calcJikansuu(jsCal, jeCal);
					zoubun = addSantei(jikantaiSanteis, i-1, santei, santeiSum, zoubun,
							codeStr15s, meisai, sikaku, hutari);
					break;
				}
				santei = DoukouTime.calcJikansuu(jsCal, boundTimes[i]);
				zoubun = addSantei(jikantaiSanteis, i-1, santei, santeiSum, zoubun,
						codeStr15s, meisai, sikaku, hutari);
				// Every band the record covers completely gets its full length, and the loop stops
				// at the band that holds the end time.
				for( int j2 = i+1; j2 < boundTimes.length; j2++ ){
					if( jeCal.compareTo(boundTimes[j2]) <= 0 ){
						santei = DoukouTime.calcJikansuu(boundTimes[j2-1], jeCal);
						zoubun = addSantei(jikantaiSanteis, j2-1, santei, santeiSum, zoubun,
								codeStr15s, meisai, sikaku, hutari);
						break;
					}
					santei = DoukouTime.calcJikansuu(boundTimes[j2-1], boundTimes[j2]);
					zoubun = addSantei(jikantaiSanteis, j2-1, santei, santeiSum, zoubun,
							codeStr15s, meisai, sikaku, hutari);
				}
				break;
			}
		}

		// 上乗せコード
		if( zoubun ){
			codeStr15s.addAll(getZoubunCodeStr15s( meisai, jikantaiSanteis, sikaku, hutari));
		}else{
			codeStr15s.add(getCodeStr15( meisai, jikantaiSanteis, sikaku, hutari));
		}
		return codeStr15s;
	}

	// 合計が300を超えたら、そこまでのコードを確定し、超えた分を増分として積み直す
	private static boolean addSantei(int[] jikantaiSanteis, int jikantaiIdx, int santei, int[] santeiSum,
			boolean zoubun, ArrayList<String> codeStr15s, KyuhuMeisai meisai, int sikaku, int hutari) {
		if( !zoubun && santeiSum[0] + santei > 300 ){
			int newSantei = 300 - santeiSum[0];
			jikantaiSanteis[jikantaiIdx] += newSantei;
			codeStr15s.add(getCodeStr15( meisai, jikantaiSanteis, sikaku, hutari));
			zoubun = true;
			for( int ii = 0; ii < jikantaiSanteis.length; ii++ ) jikantaiSanteis[ii] = 0;
			jikantaiSanteis[jikantaiIdx] += santei - newSantei;
		}else{
			santeiSum[0] += santei;
			jikantaiSanteis[jikantaiIdx] += santei;
		}
		return zoubun;
	}

	/**
	 * Each non-empty slot adds its band marker and figure, joined by "・", after the fixed prefix;
	 * the sikaku suffixes come last. If every slot is zero, the name is the prefix plus the
	 * suffixes.
	 */
	private static String getCodeStr15( KyuhuMeisai meisai,
			int[] jikantaiSanteis, int sikaku, int hutari)
	{
		String name = "";
		for( int i = 0; i < jikantaiSanteis.length; i++ ){
			int santei = jikantaiSanteis[i];
			if( santei <= 0 ) continue;
			if( name.length() > 0 ) name += "・";
			name += getJikantaiName15(i);
			name += getSuuji15(santei);
		}
		name = "同援"+name;
		name += getSikakuName15( meisai, sikaku, hutari);
		return getCode(15, name);
	}

	/**
	 * Unlike getCodeStr15, each non-empty slot becomes its own name and code, with "増" placed
	 * between the band marker and the figure.
	 */
	private static ArrayList<String> getZoubunCodeStr15s(KyuhuMeisai meisai,
		int[] jikantaiSanteis, int sikaku, int hutari)
	{
		ArrayList<String> codeStr15s = new ArrayList<String>();
		for( int i = 0; i < jikantaiSanteis.length; i++ ){
			int santei = jikantaiSanteis[i];
			if( santei <= 0 ) continue;
			String name = "同援";
			name += getJikantaiName15(i);
			name += "増";
			name += getSuuji15(santei);
			name += getSikakuName15( meisai, sikaku, hutari);
			codeStr15s.add(getCode(15, name));
		}
		return codeStr15s;
	}

	/**
	 * clear() resets each calendar to the epoch date, so only the hour differs between boundaries.
	 * Hour 24 becomes the next day's midnight under the default lenient calendar, which gives five
	 * bands: 0–6, 6–8, 8–18, 18–22 and 22–24.
	 */
	private static Calendar[] getBoundTimes15()
	{
		Calendar[] boundTimes = new Calendar[6];
		for( int i = 0; i < boundTimes.length; i++ ){
			boundTimes[i] = Calendar.getInstance();
			boundTimes[i].clear();
		}
		boundTimes[0].set(Calendar.HOUR_OF_DAY, 0);
		boundTimes[1].set(Calendar.HOUR_OF_DAY, 6);
		boundTimes[2].set(Calendar.HOUR_OF_DAY, 8);
		boundTimes[3].set(Calendar.HOUR_OF_DAY, 18);
		boundTimes[4].set(Calendar.HOUR_OF_DAY, 22);
		boundTimes[5].set(Calendar.HOUR_OF_DAY, 24);
		return boundTimes;
	}

	private static String getJikantaiName15(int jikantai)
	{
		// Slots 0 and 4 share a marker, so a night amount gets the same name whether it falls
		// before 6:00 or after 22:00.
		switch( jikantai ){
		case 0: return "深";
		case 1: return "早";
		case 2: return "日";
		case 3: return "夜";
		case 4: return "深";
		default: return "";
		}
	}

	/**
	 * Any nonzero remainder below 100 shows as .5. Examples: 200 gives "2.0", 201 gives "2.5" and
	 * 250 gives "2.5", before Util.hankakuToZenkaku converts the string.
	 */
	private static String getSuuji15( int santei)
	{
		int santeiH = santei / 100;
		int santeiM = (santei - santeiH * 100) > 0 ? 5: 0;
		String suuji = Integer.toString(santeiH) + "." + Integer.toString(santeiM);
		return Util.hankakuToZenkaku(suuji);
	}

	/**
	 * Suffixes are added in a fixed order. A syogaiKubun of 3 adds the 区３ suffix, and any value of
	 * 4 or more adds the 区４ suffix.
	 */
	private static String getSikakuName15( KyuhuMeisai meisai, int sikaku, int hutari)
	{
		User user = meisai.user;
		int kubun = user.syogaiKubun;
		String name = "";
		if( sikaku == 12 || sikaku == 16 ) name += "・基礎";
		if( sikaku == 17 ) name += "・通訳";
		if( hutari >= 1 ) name += "・２人";
		if( user.ketteiCode.equals("154000") ) name += "・盲ろう";
		if( kubun == 3 ) name += "・区３";
		if( kubun >= 4 ) name += "・区４";
		return name;
	}


	/**
	 * Type 45 with mikouhyou 1, type 46 under the stated shokuinhaitiB/koutin conditions, and
	 * types 61 and 63 with iryouCare 1 to 3 are built here. Every other case ends in
	 * ServiceCodeR01.getCodeStr.
	 */
	static String getCodeStr( KyuhuMeisai meisai, boolean flag,
			boolean taiken, boolean teityou){
		Office office = meisai.office;
		User user = meisai.user;
		int mikeikaku = meisai.mikeikaku;
		int serviceSyuruiCode = meisai.serviceSyuruiCode;
		int year = office.year;
		int month = office.month;
		int code = 0;
		
		if( serviceSyuruiCode == 45 ){
			if( office.mikouhyou == 1 ){
				int teiin = office.teiin;
				// A teiin of 5 counts as position 0 in every offset below.
				if( teiin == 5 ) teiin = 0;
				if( office.ketuin < 3 ){
					code = 451531;
					if( teityou || office.ketuin < 3 ){
						// Example that ends here with 841: shokuinhaiti 1, teiin 2, roudouJikan 3,
						// mikeikaku 0 and chikoutai 0 give 841+84+12 = 937. With ketuin 0 the
						// result is "45B937".
						code = 841;
					}
					if( office.shokuinhaiti == 2 ) code += 210;
					code += teiin * 42;
					code += (office.roudouJikan - 1) * 6;
					code += mikeikaku;
					if( office.chikoutai > 0 ) code += 3;

					if( !teityou && office.ketuin >= 3 ) return Integer.toString(code);

					String pfx = "45B";
					switch( office.ketuin ){
						case 0: break;
						case 1: pfx = "45C"; break;
						case 2: pfx = "45D"; break;
					}

					// Codes of 1000 and up are written as a letter plus two digits. Examples: 1023
					// becomes "45BA23", and 1105 becomes "45BB05".
					if( code < 1000 ) return pfx + Integer.toString(code);
					if( code < 1100 ){
						Formatter f = new Formatter();
						f.format("%sA%02d", pfx, code - 1000);
						return f.toString();
					}
					if( code < 1200 ){
						Formatter f = new Formatter();
						f.format("%sB%02d", pfx, code - 1100);
						return f.toString();
					}
					if( code < 1300 ){
						Formatter f = new Formatter();
						f.format("%sC%02d", pfx, code - 1200);
						return f.toString();
					}
				}
				// 減算
				String pfx = "45E";
				switch( office.ketuin ){
					case 0:
					case 1:
					case 2:
					case 3:
					case 5: break;
					case 4: pfx = "45F"; break;
				}
				code = 841;
				if( office.shokuinhaiti == 2 ) code += 70;
				code += teiin * 14;
				code += (office.roudouJikan - 1) * 2;
				if( office.chikoutai > 0 ) code += 1;
				return pfx + Integer.toString(code);
			}
		}
		if( serviceSyuruiCode == 46 &&
				(office.shokuinhaitiB < 3 && office.koutin == 8 ||
					office.shokuinhaitiB > 2) )
		{
			// Example: shokuinhaitiB 2, koutin 8, ketuin 0, teiin 1, chikoutai 0 and mikeikaku 0
			// give 853+30+6 = 889, so the result is "462889".
			if( office.shokuinhaitiB < 3 && office.koutin == 8 ){
				code = 853;
				if( teityou ) code = 841;
			} else
			if( office.shokuinhaitiB > 2 ){
				code = 913;
				if( teityou ) code = 901;

				if( office.ketuin > 2 ) code = 873;
			}
			int teiin = office.teiin;
			if( teiin == 5 ) teiin = 0;
			if( office.ketuin < 3 ){
				if( office.shokuinhaitiB % 2 == 0 ) code += 30;
				code += teiin * 6;
				if( office.chikoutai > 0 ) code += 3;
				code += mikeikaku;
			}else{
				if( office.shokuinhaitiB % 2 == 0 ) code += 10;
				code += teiin * 2;
				if( office.chikoutai > 0 ) code += 1;
			}
			// teityou takes the "46B" prefix whatever ketuin is. A ketuin outside 0 to 4 matches
			// no case and falls through to ServiceCodeR01 at the end.
			if( teityou ) return "46B"+Integer.toString(code);
			switch( office.ketuin ){
				case 0:	return "462"+Integer.toString(code);
				case 1:	return "46C"+Integer.toString(code);
				case 2:	return "46D"+Integer.toString(code);
				case 3:	return "46E"+Integer.toString(code);
				case 4:	return "46F"+Integer.toString(code);
			}
		} else
		if(serviceSyuruiCode == 61 ){
			// Any of these office or user conditions sends the whole case to ServiceCodeR01. Only
			// iryouCare 1 to 3 is built by name here.
			if( office.kijungaitou > 0 || office.kyouseigata == 1 ||
					( office.juusyouSinsin == 2 && user.juusyouSinsin ) ){
				return ServiceCodeR01.getCodeStr(meisai, flag, taiken, teityou);
			} else
			if( user.iryouCare == 0 || user.iryouCare == 4 ){
				return ServiceCodeR01.getCodeStr(meisai, flag, taiken, teityou);
			} else {
				int teiin = office.teiin;
				String name = "児発";
				// Example: teiin 3, misyuugaku 2 and iryouCare 2 give 60+3+9+3 = 75, which
				// Util.hankakuToZenkaku converts before it joins the name.
				int suuji = 60 + teiin;
				if( office.misyuugaku == 2 ) suuji += 9;
				
				suuji += (user.iryouCare - 1) * 3;
				name += Util.hankakuToZenkaku(Integer.toString(suuji));
				// teityou wins over the ketuin suffixes. The 未計画 suffixes are only added while
				// ketuin is below 3.
				if( teityou ){
					name += "・定超";
				}else
				if( office.ketuin ==1 ){
					name += "・人欠";
				}else
				if( office.ketuin ==2 ){
					name += "・人欠２";
				}else
				if( office.ketuin ==3 ){
					name += "・責欠";
				}else
				if( office.ketuin ==4 ){
					name += "・責欠２";
				}
				if( office.ketuin < 3 ){
					if( mikeikaku == 1 ){
						name += "・未計画";
					}else if( mikeikaku == 2 ){
						name += "・未計画２";
					}
				}
				if( office.kaisyo == 4 ){
					name += "・開所減１";
				}else if( office.kaisyo == 6 ){
					name += "・開所減２";
				}
				if( office.mikouhyou == 1 ){  //1:減算
					name += "・評価減";
				}
				return getCode(serviceSyuruiCode, name);
			}
		} else
		if(serviceSyuruiCode == 63 ){
			if( office.kijungaitou > 0 || office.kyouseigata == 1 ||
					( office.juusyouSinsin == 2 && user.juusyouSinsin ) ){
				return ServiceCodeR01.getCodeStr(meisai, flag, taiken, teityou);
			} else
			if( user.iryouCare == 0 || user.iryouCare == 4 ){
				return ServiceCodeR01.getCodeStr(meisai, flag, taiken, teityou);
			} else {
				int teiin = office.teiin;
				String name = "放デイ";
				int suuji = 0;
				// flag takes base 41. Without flag, jikan63 1 or 2 picks base 23 or 32, and any
				// other jikan63 leaves 0. Example: no flag, jikan63 2, teiin 1 and iryouCare 3
				// give 32+1+6 = 39.
				if( ! flag ){
					if( office.jikan63 == 1 ) suuji = 23 + teiin;
					if( office.jikan63 == 2 ) suuji = 32 + teiin;
				}
				if( flag ) suuji = 41 + teiin;
				suuji += (user.iryouCare - 1) * 3;
				name += Util.hankakuToZenkaku(Integer.toString(suuji));
				if( teityou ){
					name += "・定超";
				}else
				if( office.ketuin ==1 ){
					name += "・人欠";
				}else
				if( office.ketuin ==2 ){
					name += "・人欠２";
				}else
				if( office.ketuin ==3 ){
					name += "・責欠";
				}else
				if( office.ketuin ==4 ){
					name += "・責欠２";
				}
				if( office.ketuin < 3 ){
					if( mikeikaku == 1 ){
						name += "・未計画";
					}else if( mikeikaku == 2 ){
						name += "・未計画２";
					}
				}
				// The 開減 suffixes apply only when flag is set, unlike type 61, where they are
				// added whatever flag is.
				if( flag ) {
					if( office.kaisyo ==4 ){
						name += "・開減１";
					}else if( office.kaisyo == 6 ){
						name += "・開減２";
					}
				}
				if( office.mikouhyou == 1 ){
					name += "・評減";	// 評価減算
				}
				return getCode(serviceSyuruiCode, name);
			}
		}
		return ServiceCodeR01.getCodeStr(meisai, flag, taiken, teityou);
	}

	/**
	 * The base comes from the user's service type times 10000, while the switch uses the meisai's
	 * type. 0 means no code.
	 */
	static int getSyuurouCode(KyuhuMeisai meisai) {
		Office office = meisai.office;
		User user = meisai.user;
		int year = meisai.year;
		int month = meisai.month;
		int code = user.serviceSyuruiCode * 10000;
		int offset = 0;
		int teiin = 0;
		switch( meisai.serviceSyuruiCode ){
			case 22:
				teiin = office.syuurou22Teiin;
				return ServiceCode30.getSyuurouCode(meisai);
			case 41:
			case 42:
				return ServiceCode30.getSyuurouCode(meisai);
			// Example: user type 45, shokuinhaiti 1, syuurouATeiin 2 and roudouJikan 3 give
			// 450000+6594+12+1 = 456607. A teiin of 0 gives 0, and a roudouJikan of 1 is handed to
			// ServiceCode30.
			case 45:
				if( office.roudouJikan == 1 ){
					return ServiceCode30.getSyuurouCode(meisai);
				}
				offset = 6594;
				if( office.shokuinhaiti == 2 ) offset += 30;
				code += offset;
				teiin = office.syuurouATeiin;
				if( teiin == 0 ) return 0;
				if( teiin == 5 ) teiin = 0;
				code += teiin * 6;
				code += office.roudouJikan - 2;
				return code;
			case 46:
				teiin = office.syuurouBTeiin;
				if( teiin == 0 ) return 0;
				if( teiin == 5 ) teiin = 0;
				// Example: shokuinhaitiB 2, teiin 1 and koutin 3 give 466775+35+7+1 = 466818. In
				// the other branch, shokuinhaitiB 4 with teiin 2 gives 466845+5+2 = 466852.
				if( office.shokuinhaitiB < 3 ){
					if( office.koutin == 1 ) 
					return ServiceCode30.getSyuurouCode(meisai);
					code = 466775;
					if( office.shokuinhaitiB == 2 ) code += 35;
					code += teiin * 7;
					code += office.koutin - 2;
				}else{
					code = 466845;
					if( office.shokuinhaitiB == 4 ) code += 5;
					code += teiin ;
				}
				return code;
			default: return 0;
		}
	}

	/**
	 * Returns two slots, where 0 means no code. Codes are only set for types 61 and 63, and only
	 * when kijungaitou and kyouseigata are both 0 or below.
	 */
	static int[] getSidouinkahaiCodes(KyuhuMeisai meisai, boolean flag) {
		Office office = meisai.office;
		User user = meisai.user;
		int[] codes = new int[2];
		codes[0] = 0;
		codes[1] = 0;
		if( office.kijungaitou <= 0 && office.kyouseigata <= 0 ){
			if( meisai.serviceSyuruiCode == 61 ){
				switch( office.sidouinkahai61_1 ){
					case 0:	codes[0] = 0; break;
					case 1:	codes[0] = 614044; break;
					case 2:	codes[0] = 614074; break;
					case 3:	codes[0] = 614014; break;
					default:
						codes[0] = 0;
				}
				switch( office.sidouinkahai61_2 ){
					case 0:	codes[1] = 0; break;
					case 1:	codes[1] = 616847; break;
					case 2:	codes[1] = 0; break;
					case 3:	codes[1] = 616820; break;
					default:
						codes[1] = 0;
				}
				// Example: setting 1, misyuugaku 2 and teiin 3 give 614044+3+2 = 614049. Under the
				// juusyouSinsin case with juusyouSinsinTeiin 5, the same base gives 614044+6 =
				// 614050.
				if( codes[0] > 0 ){
					if( office.juusyouSinsin == 2 && user.juusyouSinsin ){
						codes[0] += 6;
						codes[0] += office.juusyouSinsinTeiin - 5;
					}else{
						if(office.misyuugaku==2) codes[0] += 3;
						codes[0] += office.teiin - 1;
					}
				}
				if( codes[1] > 0 ){
					if( office.juusyouSinsin == 2 && user.juusyouSinsin ){
						codes[1] += 6;
						codes[1] += office.juusyouSinsinTeiin - 5;
					}else{
						if(office.misyuugaku==2) codes[1] += 3;
						codes[1] += office.teiin - 1;
					}
				}
			}else
			if( meisai.serviceSyuruiCode == 63 ){
				int sidouinkahai63_1 = office.sidouinkahai63_1;
				// For multi-unit offices, an office setting above 3 means each user's own setting
				// is used.
				if( office.isMultiUnit() && office.sidouinkahai63_1 > 3 ){
					sidouinkahai63_1 = user.sidouinkahai63_1;
				}
				switch( sidouinkahai63_1 ){
					case 0:	codes[0] = 0; break;
					case 1:	codes[0] = 634040; break;
					case 2:	codes[0] = 634081; break;
					case 3:	codes[0] = 634000; break;
					default:
						codes[0] = 0;
				}
				switch( office.sidouinkahai63_2 ){
					case 0:	codes[1] = 0; break;
					case 1:	codes[1] = 0; break;
					case 2:	codes[1] = 0; break;
					case 3:	codes[1] = 636810; break;
					default:
						codes[1] = 0;
				}
				// Example: setting 1, flag true and teiin 1, without the juusyouSinsin case, give
				// 634040+12+0 = 634052.
				if( codes[0] > 0 ){
					if( office.juusyouSinsin == 2 && user.juusyouSinsin ){
						codes[0] += 18;
						if( flag )codes[0] += 7;
						codes[0] += office.juusyouSinsinTeiin - 5;
					}else{
						if(!flag) if( office.jikan63 == 2 ) codes[0] += 3;
						if(flag) codes[0] += 12;
						codes[0] += office.teiin - 1;
					}
				}
				if( codes[1] > 0 ){
					if( office.juusyouSinsin == 2 && user.juusyouSinsin ){
						codes[1] += 9;
						if( flag ) codes[1] += 7;
						codes[1] += office.juusyouSinsinTeiin - 5;
					}else{
						if(!flag) if( office.jikan63 == 2 ) codes[1] += 3;
						if(flag) codes[1] += 6;
						codes[1] += office.teiin - 1;
					}
				}
			}
		}
		return codes;
	}

	/**
	 * Gives 0 unless the office has juusyouSinsin 2, the user's juusyouSinsin flag is set, and
	 * kijungaitou and kyouseigata are both 0 or below. Only then does it delegate to
	 * ServiceCodeR01.
	 */
	static int getKangosyokuinCode(KyuhuMeisai meisai, boolean flag) {
		Office office = meisai.office;
		User user = meisai.user;
		if( office.kijungaitou > 0 || office.kyouseigata > 0 ){
			return 0;
		}else{
			if( office.juusyouSinsin != 2 ) return 0;
			if( !user.juusyouSinsin ) return 0;

			return ServiceCodeR01.getKangosyokuinCode(meisai, flag);
		}
	}

	/**
	 * keikakuService 1 and 2 each add one code, and 3 adds both; 0 returns only the codes from
	 * getKeikakuJougenSyokaiCodes. Type 52 is used when the user has keikaku and the office offers
	 * 52; otherwise only type 55 meisai get codes here.
	 */
	static Vector<Integer> getKeikakuCodes(KyuhuMeisai meisai) {
		int serviceSyuruiCode = meisai.serviceSyuruiCode;
		Office office = meisai.office;
		User user = meisai.user;
		int code = 0;
		Vector<Integer> codes = new Vector<Integer>();
		if( meisai.keikakuService == 0 ){
			getKeikakuJougenSyokaiCodes(meisai, codes);
			return codes;
		}
		if( user.keikaku && office.syuruis.contains(52) ){
			if( meisai.keikakuService == 1 ||
				meisai.keikakuService == 3 )
			{
				if( meisai.keikakuSienhiNo == 1 ){
					// Example: tokutei 2 and keikakuGensan 1 give 521171+1 = 521172. Without
					// tokutei, keikakuGensan 2 gives 521111+8 = 521119. A keikakuGensan of 3 or
					// more adds nothing in this branch.
					if( office.tokutei > 0 ){
						code = 521161 + (office.tokutei - 1) * 10;
						if( user.keikakuGensan < 3 ) code += user.keikakuGensan;
					}else{
						code = 521111;
						if( user.keikakuGensan < 3 ) code += user.keikakuGensan * 4;
					}
				}else
				if( meisai.keikakuSienhiNo == 2 ){
					code = 521151;
					if( user.keikakuGensan == 2 ) code = 521152;
				}
				codes.add(code);
			}
			if( meisai.keikakuService == 2 ||
				meisai.keikakuService == 3 )
			{
				if( meisai.keikakuSienhiNo == 1 ){
					if( office.tokutei > 0 ){
						code = 521261 + (office.tokutei - 1) * 10;
						code += user.keikakuGensan;
					}else{
						code = 521211;
						code += user.keikakuGensan * 4;
					}
				}else
				if( meisai.keikakuSienhiNo == 2 ){
					code = 521251;
					if( user.keikakuGensan == 2 ) code = 521252;
				}
				codes.add(code);
			}
		}else{
			if( serviceSyuruiCode == 55 ){
				if( meisai.keikakuService == 1 ||
					meisai.keikakuService == 3 )
				{
					if( meisai.keikakuSienhiNo == 1 ){
						if( office.tokutei > 0 ){
							code = 551161 + (office.tokutei - 1) * 10;
						}else{
							code = 551111;
						}
					}else
					if( meisai.keikakuSienhiNo == 2 ){
						code = 551131;
					}
					codes.add(code);
				}
				if( meisai.keikakuService == 2 ||
					meisai.keikakuService == 3 )
				{
					if( meisai.keikakuSienhiNo == 1 ){
						if( office.tokutei > 0 ){
							code = 551261 + (office.tokutei - 1) * 10;
						}else{
							code = 551211;
						}
					}else
					if( meisai.keikakuSienhiNo == 2 ){
						code = 551231;
					}
					codes.add(code);
				}
			}
		}
		getKeikakuJougenSyokaiCodes(meisai, codes);
		int syuruiCode = 52;
		if( office.syuruis.contains(55) ) syuruiCode = 55;
		// Office add-on codes are kept when their first two digits match the type. For example
		// 526010/10000 is 52. peerSupport adds 526890 or 556890.
		for( int ocode: office.kasans ){
			if( ocode / 10000 == syuruiCode ){
				codes.add(ocode);
			}
		}
		if( office.peerSupport == 1 ){	// ピアサポ
			codes.add(syuruiCode *10000 + 6890);
		}
		return codes;
	}

	/**
	 * A positive jougenCount adds one fixed code for the type. keikakuSyokai 1 adds the type's
	 * 6020 code, for example 526020.
	 */
	private static void getKeikakuJougenSyokaiCodes(KyuhuMeisai meisai, Vector<Integer> codes) {
		int syuruiCode = 52;
		if( meisai.office.syuruis.contains(55) ) syuruiCode = 55;
		if( meisai.jougenCount > 0 ){
			int code = 525010;
			if( meisai.office.syuruis.contains(55) ) code = 555370;
			codes.add(code);
		}
		if( meisai.keikakuSyokai == 1 ){
			int code = syuruiCode *10000 + 6020;
			codes.add(code);
		}
	}

	/**
	 * Returns 0 unless kasan is 1 to 6 and ninzuu is 1 to 30. Each kasan also has its own lower
	 * ninzuu limit.
	 */
	static int getYakanR03Code(int kasan, int ninzuu, KyuhuMeisai meisai, boolean kubunHenkougo) {
		if( kasan < 1 || kasan > 6 ) return 0;
		if( ninzuu < 1 || ninzuu > 30 ) return 0;
	
		if( kasan == 3 ) return 335640;
		// Example: kasan 5 with ninzuu 20 gives 336551+16+5 = 336572. Below 15 people the result
		// is 0.
		if( kasan >= 4 ){
			if( ninzuu < 15 ) return 0;
			int code = 336551;
			code += (kasan - 4) * 16;
			code += ninzuu - 15;
			return code;
		}
		// Four to seven people map to 335630 to 335633. Eight or more continue from 336521.
		if( kasan == 2 ){
			if( ninzuu < 4 ) return 0;
			if( ninzuu < 8 ){
				int code = 335630;
				code += ninzuu - 4;
				return code;
			}
			int code = 336521;
			code += ninzuu - 8;
			return code;
		}
		if( kasan == 1 ){
			if( ninzuu < 2 ) return 0;
			// 障害区分は2～4に丸める
			int kubun = meisai.user.syogaiKubun;
			if( kubunHenkougo ) kubun = meisai.user.syogaiKubun1;
			if( kubun < 2 ) kubun = 2;
			if( kubun > 4 ) kubun = 4;
			// Example: ninzuu 3 and kubun 3 give 336425+3+1 = 336429. With kubunHenkougo,
			// syogaiKubun1 is used in place of syogaiKubun.
			int code = 336425;
			code += (ninzuu - 2) * 3;
			code += 4 - kubun;
			return code;
		}
		return 0;
	}

	/**
	 * kasan 2 gives a fixed code. kasan 0 or 1 adds ninzuu to its base, so kasan 1 with 4 people
	 * gives 345764. Values out of range give 0.
	 */
	static int getYakan34Code(int kasan, int ninzuu, KyuhuMeisai meisai) {
		int code = 0;
		if( kasan < 0 || kasan > 2) return 0;
		if( ninzuu < 0 || ninzuu > 10) return 0;

		if( kasan == 2 ) return 345830;
		if( kasan == 0 ) code = 345620;
		if( kasan == 1 ) code = 345760;
		code += ninzuu;

		return code;
	}

	/**
	 * Unit prices come from ServiceCodeR01 for every type.
	 */
	static int getTanka(int serviceSyuruiCode, KyuhuMeisai meisai) {
		return ServiceCodeR01.getTanka(serviceSyuruiCode, meisai);
	}
}
