/*
 * Holds one office's settings for a given year and month, and moves them between SQL tables
 * reached through DataBase and the rest of the program. The static getOffice first asks OfficeYM
 * for a per-month record. Only when that yields nothing does it rebuild an Office from the first
 * row of the main office table and a series of small side tables, resolving the chiikiKubun values
 * through City or CityJ. The instance's year and month fields then drive before, after and the
 * IRYOU_KAKUTAN load and save. The day-list helpers read and rewrite year/month/day rows in
 * whatever table the caller names, and save and reset hand the whole object to OfficeYM.
 */
package brisara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Many fields below keep their declared defaults until getOffice or the caller assigns them after
 * construction, so a default here is the value seen when a side table has no row.
 */
public class Office {
	/**
	 * Table names used in the SQL below; the CREATE_* strings pair with them, and the day tables
	 * are passed by name to loadNoDays, saveNoDays and saveAllDays.
	 */
	static final String OFFICE_TABLE = "事業所テーブルV2";
	static final String OFFICE_JUUSYO_TABLE = "事業所住所テーブル";
	static final String SYURUI_TABLE = "サービス種類テーブル";
	static final String KASAN_TABLE = "事業所加算テーブル";
	static final String YACHIN_TABLE = "家賃テーブル";
	static final String HOUKATU_TABLE = "包括テーブル";
	static final String SYOGUUKAIZEN_TABLE = "処遇改善テーブル";
	static final String SYOGUUYOUKEN_TABLE = "キャリアパス要件テーブル";
	static final String JIGYOUANTEI_TABLE = "事業運営安定化テーブル";

	static final String IKOUJIANTEI_TABLE = "移行時運営安定化テーブル";
	static final String SOUGEI2_TABLE = "送迎加算２テーブル";
	static final String TANTEI_TABLE = "短時間定着テーブル";
	static final String OFFICEH27_TABLE = "事業所H27テーブル";
	static final String OFFICEJ_TABLE = "児童事業所テーブル";
	static final String JUUSYOUSINSINTEIIN_TABLE = "重症心身定員テーブル";
	static final String JUUSYOUSINSIN_TABLE = "重症心身テーブル";
	static final String NO_YUUSIKAKU_TABLE = "非有資格者テーブル";
	static final String NO_SIDOUINKAHAI_TABLE = "非指導員加配テーブル";
	static final String NO_SIDOUINKAHAI_TABLE2= "非指導員加配テーブル2";
	static final String NO_SIDOUINKAHAI_TABLE3= "非指導員加配テーブル3";
	static final String NO_SIDOUINKAHAI_TABLE4= "非指導員加配テーブル4";
	static final String NO_KANGOSYOKUIN61_TABLE = "非看護職員加配テーブル61";
	static final String NO_KANGOSYOKUIN63_TABLE = "非看護職員加配テーブル63";
	static final String NO_TOKUBETUSIEN61_TABLE = "非特別支援テーブル61";
	static final String NO_TOKUBETUSIEN63_TABLE = "非特別支援テーブル63";
	static final String NO_JUUDO22_TABLE = "非重度22テーブル";
	static final String NO_MOKUHYOUSIDOUIN_TABLE = "非目標工賃達成指導員配置テーブル";
	static final String NO_YAKAN_TABLE = "非夜間支援体制テーブル";
	static final String NO_YAKAN_TABLE1 = "非夜間支援体制テーブル1";
	static final String NO_YAKAN_TABLE2 = "非夜間支援体制テーブル2";
	static final String NO_YAKAN_TABLE3 = "非夜間支援体制テーブル3";
	static final String NO_YAKIN_TABLE = "非夜勤職員加配テーブル";
	static final String NO_KANGO33_TABLE = "非看護職員33テーブル";
	static final String NO_ENCHO_TABLE = "非延長支援加算テーブル";
	static final String TEITYOU_TABLE = "定員超過テーブル";
	static final String KAISYO4_TABLE = "開所時間4減算テーブル";
	static final String KAISYO6_TABLE = "開所時間6減算テーブル";
	static final String OYATU_TABLE = "おやつテーブル";
	static final String KIJUNGAITOU_TABLE = "基準該当テーブル";
	static final String KYOUSEIGATA_TABLE = "共生型テーブル";

	/**
	 * getOffice uses only the first row returned, and createSampleOffice inserts its twelve values
	 * by position, so the column order here must not change. The times default to 8:30 and 17:00
	 * when a row omits them.
	 */
	static final String CREATE_OFFICE_TABLE =
		"CREATE TABLE " + OFFICE_TABLE + "("
		+ "事業所番号       BIGINT PRIMARY KEY, "
		+ "名称             VARCHAR(50), "
		+ "都道府県         VARCHAR(50), "
		+ "市町村           VARCHAR(50), "
		+ "地域区分         INT DEFAULT 1, "
		+ "定員             INT DEFAULT 1, "
		+ "職員配置基準     INT DEFAULT 1, "
		+ "福祉専門職員     INT DEFAULT 0, "
		+ "地方公共団体     INT DEFAULT 0, "
		+ "生活指導員等欠員 INT DEFAULT 0, "
		+ "開始時間         TIME DEFAULT '8:30', "
		+ "終了時間         TIME DEFAULT '17:00')";

	/**
	 * Has no key, so several rows may exist; getOffice loops over all of them and the last row
	 * read sets the address fields.
	 */
	static final String CREATE_OFFICE_JUUSYO_TABLE =
		"CREATE TABLE " + OFFICE_JUUSYO_TABLE + "("
		+ "住所 VARCHAR(150), "
		+ "電話番号 VARCHAR(50), "
		+ "氏名 VARCHAR(50))";

	/**
	 * One row per サービス種類コード; getOffice gathers them into syuruis, and the primary key keeps each
	 * code at most once.
	 */
	static final String CREATE_SYURUI_TABLE =
		"CREATE TABLE " + SYURUI_TABLE + "("
		+ "サービス種類コード INT PRIMARY KEY)";

	/**
	 * Codes read into kasans; isYakan1, isYakan2 and isYakan3 test this set against fixed code
	 * ranges.
	 */
	static final String CREATE_KASAN_TABLE =
		"CREATE TABLE " + KASAN_TABLE + "("
		+ "コード INT PRIMARY KEY)";

	/**
	 * getOffice assigns every row to the single yachin field, so only the last row returned
	 * counts; with no row yachin stays 0.
	 */
	static final String CREATE_YACHIN_TABLE =
		"CREATE TABLE " + YACHIN_TABLE + "("
		+ "家賃 INT PRIMARY KEY DEFAULT 0)";

	static final String CREATE_HOUKATU_TABLE =
		"CREATE TABLE " + HOUKATU_TABLE + "("
		+ "包括型 INT PRIMARY KEY DEFAULT 1)";

	static final String CREATE_SYOGUUKAIZEN_TABLE =
		"CREATE TABLE " + SYOGUUKAIZEN_TABLE + "("
		+ "処遇改善 INT PRIMARY KEY)";

	static final String CREATE_SYOGUUYOUKEN_TABLE =
		"CREATE TABLE " + SYOGUUYOUKEN_TABLE + "("
		+ "要件 INT PRIMARY KEY DEFAULT 2)";

	/**
	 * Only presence matters for the flag: any row sets jigyouAntei to 1 and takes its 保障単位数, while
	 * an empty table leaves both fields at 0. IKOUJIANTEI_TABLE is read the same way.
	 */
	static final String CREATE_JIGYOUANTEI_TABLE =
			"CREATE TABLE " + JIGYOUANTEI_TABLE + "("
			+ "保障単位数 INT PRIMARY KEY)";

	static final String CREATE_IKOUJIANTEI_TABLE =
			"CREATE TABLE " + IKOUJIANTEI_TABLE + "("
										+ "保障単位数 INT PRIMARY KEY)";

	/**
	 * getOffice sets sougei2 to 1 when this table has any row; the column's value itself is never
	 * read.
	 */
	static final String CREATE_SOUGEI2_TABLE =
			"CREATE TABLE " + SOUGEI2_TABLE + "("
										+ "送迎加算２あり INT PRIMARY KEY)";

	/**
	 * When this table is empty getOffice sets tanjikan and teichaku to 0 explicitly, so no value
	 * from an earlier state survives.
	 */
	static final String CREATE_TANTEI_TABLE =
			"CREATE TABLE " + TANTEI_TABLE + "("
										+ "短時間 INT DEFAULT 0, "
										+ "定着   INT DEFAULT 0)";

	static final String CREATE_OFFICEH27_TABLE =
		"CREATE TABLE " + OFFICEH27_TABLE + "("
		+ "福祉専門職員H27  INT DEFAULT 0, "
		+ "送迎加算H27      INT DEFAULT 0, "
		+ "平均利用時間H27  INT DEFAULT 0, "
		+ "就労定着実績H27  INT DEFAULT 0, "
		+ "特定事業所       INT DEFAULT 0)";

	/**
	 * getOffice turns 有資格者 and 管理責任者専任加算 into booleans, true for any value above 0, and copies
	 * 指導員加配加算 into both sidouinkahai61_1 and sidouinkahai63_1.
	 */
	static final String CREATE_OFFICEJ_TABLE =
		"CREATE TABLE " + OFFICEJ_TABLE + "("
		+ "有資格者           INT DEFAULT 0, "
		+ "管理責任者専任加算 INT DEFAULT 0, "
		+ "指導員加配加算     INT DEFAULT 0)";

	static final String CREATE_JUUSYOUSINSINTEIIN_TABLE =
		"CREATE TABLE " + JUUSYOUSINSINTEIIN_TABLE + "("
		+ "定員 INT DEFAULT 5)";

	static final String CREATE_JUUSYOUSINSIN_TABLE =
		"CREATE TABLE " + JUUSYOUSINSIN_TABLE + "("
		+ "主たる障害種別 INT DEFAULT 1)";

	/**
	 * This and the other tables with only 年, 月 and 日 hold one row per listed day of a month. The
	 * day helpers address them by year and month, so a month's rows are replaced as a set.
	 */
	static final String CREATE_NO_YUUSIKAKU_TABLE =
		"CREATE TABLE " + NO_YUUSIKAKU_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_SIDOUINKAHAI_TABLE =
		"CREATE TABLE " + NO_SIDOUINKAHAI_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_SIDOUINKAHAI_TABLE2 =
		"CREATE TABLE " + NO_SIDOUINKAHAI_TABLE2 + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_SIDOUINKAHAI_TABLE3 =
		"CREATE TABLE " + NO_SIDOUINKAHAI_TABLE3 + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_SIDOUINKAHAI_TABLE4 =
		"CREATE TABLE " + NO_SIDOUINKAHAI_TABLE4 + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_KANGOSYOKUIN61_TABLE =
		"CREATE TABLE " + NO_KANGOSYOKUIN61_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_KANGOSYOKUIN63_TABLE =
		"CREATE TABLE " + NO_KANGOSYOKUIN63_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_TOKUBETUSIEN61_TABLE =
		"CREATE TABLE " + NO_TOKUBETUSIEN61_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_TOKUBETUSIEN63_TABLE =
		"CREATE TABLE " + NO_TOKUBETUSIEN63_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_MOKUHYOUSIDOUIN_TABLE =
		"CREATE TABLE " + NO_MOKUHYOUSIDOUIN_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_YAKAN_TABLE =
		"CREATE TABLE " + NO_YAKAN_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_YAKAN_TABLE1 =
		"CREATE TABLE " + NO_YAKAN_TABLE1 + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_YAKAN_TABLE2 =
		"CREATE TABLE " + NO_YAKAN_TABLE2 + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_YAKAN_TABLE3 =
		"CREATE TABLE " + NO_YAKAN_TABLE3 + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_YAKIN_TABLE =
		"CREATE TABLE " + NO_YAKIN_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_KANGO33_TABLE =
		"CREATE TABLE " + NO_KANGO33_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	// 医療連携体制加算（喀痰吸引）：適用日と看護職員数
	static final String IRYOU_KAKUTAN_TABLE = "医療連携喀痰テーブル";
	/**
	 * Unlike the plain day tables it also stores a count per day, which loadIryouKakutanDays reads
	 * into iryouKakutanKangosyokuinSuuMap keyed by day.
	 */
	static final String CREATE_IRYOU_KAKUTAN_TABLE =
		"CREATE TABLE " + IRYOU_KAKUTAN_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0, "
		+ "看護職員数 INT DEFAULT 0)";

	static final String CREATE_NO_ENCHO_TABLE =
		"CREATE TABLE " + NO_ENCHO_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_NO_JUUDO22_TABLE =
		"CREATE TABLE " + NO_JUUDO22_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_TEITYOU_TABLE =
		"CREATE TABLE " + TEITYOU_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_KAISYO4_TABLE =
		"CREATE TABLE " + KAISYO4_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	static final String CREATE_KAISYO6_TABLE =
		"CREATE TABLE " + KAISYO6_TABLE + "("
		+ "年 INT DEFAULT 0, "
		+ "月 INT DEFAULT 0, "
		+ "日 INT DEFAULT 0)";

	/**
	 * getOffice sets oyatu when おやつ有 is above 0 and copies おやつ単価 into oyatuTanka.
	 */
	static final String CREATE_OYATU_TABLE =
		"CREATE TABLE " + OYATU_TABLE + "("
		+ "おやつ有   INT DEFAULT 0, "
		+ "おやつ単価 INT DEFAULT 0)";

	static final String CREATE_KIJUNGAITOU_TABLE =
		"CREATE TABLE " + KIJUNGAITOU_TABLE + "("
		+ "基準該当 INT DEFAULT 0)";

	static final String CREATE_KYOUSEIGATA_TABLE =
			"CREATE TABLE " + KYOUSEIGATA_TABLE + "("
			+ "共生型 INT DEFAULT 0)";

	/**
	 * Inserts a fixed row with office number 9999999999, the number getOffice checks before asking
	 * OfficeYM a second time. Running it twice hits the primary key, and the exception is only
	 * printed.
	 */
	static void createSampleOffice(DataBase db) {
		try {
			db.s.execute("INSERT INTO " + OFFICE_TABLE
					+ " VALUES"
					+ " (9999999999, 'わかる事業所',"
					+ "'東京都','東大和市', 4,  1, 1, 0, 0, 0, '8:30', '17:00')");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * getOffice sets these to the requested year and month. before, after, loadIryouKakutanDays
	 * and saveIryouKakutanDays all read them, so they must be set before any of those is called.
	 */
	int year, month;
	int loadYear = 0;
	int loadMonth = 0;

	/**
	 * Returns the office for the given month, or null when OfficeYM has nothing and the main table
	 * is empty. Any exception in the table reads prints its trace and ends the process with status
	 * 1 instead of returning.
	 */
	static Office getOffice(DataBase db, int year, int month) {
		Main.splash("事業所設定を読み込み中です...");
		// A per-month record from OfficeYM takes priority; every table read below runs only when
		// this returns null.
		Office office = OfficeYM.getOffice(db, year, month, false);
		if (office != null) {
			return office;
		}
		try {
			ResultSet rs = db.s.executeQuery("SELECT * FROM "
					+ OFFICE_TABLE);
			// Only the first row of the main table is used; any further rows are ignored.
			if (rs.next()) {
				long no = rs.getLong("事業所番号");
				String name = rs.getString("名称");
				String ken = rs.getString("都道府県");
				String city = rs.getString("市町村");
				int chiikiKubun23 = rs.getInt("地域区分");
				int teiin = rs.getInt("定員");
				int shokuinhaiti = rs.getInt("職員配置基準");
				int fukusisenmon = rs.getInt("福祉専門職員");
				int chikoutai = rs.getInt("地方公共団体");
				int ketuin = rs.getInt("生活指導員等欠員");
				Time startTime = rs.getTime("開始時間");
				Time endTime = rs.getTime("終了時間");
				// Two separate Calendar pairs are built from the same times: one goes to startTime
				// and endTime through the constructor, the other to startTime2 and endTime2.
				// Changing one pair therefore does not move the other.
				Calendar sCal = Calendar.getInstance();
				Calendar eCal = Calendar.getInstance();
				sCal.setTime(startTime);
				eCal.setTime(endTime);
				Calendar sCal2 = Calendar.getInstance();
				Calendar eCal2 = Calendar.getInstance();
				sCal2.setTime(startTime);
				eCal2.setTime(endTime);
				// Closed here, before the possible early return below.
				rs.close();

				// For the number createSampleOffice inserts, OfficeYM is asked again with true as
				// the last argument. If that also gives null, the office is built from the tables
				// like any other.
				if (no == 9999999999L) {
					office = OfficeYM.getOffice(db, year, month, true);
					if (office != null) {
						return office;
					}
				}

				// Fallbacks kept when the city is not found in the lookups below: 21 for
				// chiikiKubun24, and 20 for chiikiKubun27, chiikiKubun30 and chiikiKubunR03.
				String chiikiKubun24str = "21";
				String chiikiKubun30str = "20";
				String chiikiKubunR03str = "20";
				int chiikiKubun24 = 21;
				int chiikiKubun27 = 20;
				office = new Office(no, name, ken, city, chiikiKubun23, chiikiKubun24,
						chiikiKubun27,
						teiin, shokuinhaiti, fukusisenmon, chikoutai, ketuin,
						sCal, eCal, db);
				office.startTime2 = sCal2;
				office.endTime2 = eCal2;
				office.year = year;
				office.month = month;

				office.chiikiKubun30 = 20;
				office.chiikiKubunR03 = 20;
				// shokuinhaitiB starts equal to the shokuinhaiti read from the main row.
				office.shokuinhaitiB = shokuinhaiti;

				rs = db.s.executeQuery("SELECT * FROM "
						+ OFFICE_JUUSYO_TABLE);
				// Each row overwrites all three address fields, so the last row wins; with no row
				// they keep their empty-string defaults.
				while (rs.next()) {
					String juusyo = rs.getString("住所");
					String tel = rs.getString("電話番号");
					String simei = rs.getString("氏名");
					office.juusyo = juusyo;
					office.tel = tel;
					office.simei = simei;
				}
				rs.close();

				// syuruis must be filled before the city lookup below, because both the lookup
				// class and the fallback values depend on which codes it contains.
				rs = db.s.executeQuery("SELECT * FROM "
						+ SYURUI_TABLE);
				while (rs.next()) {
					int syurui = rs.getInt("サービス種類コード");
					office.syuruis.add(syurui);
				}
				rs.close();

				City aCity = new City();
				// If code 61, 63, 64 or 55 is present, CityJ replaces City and the fallbacks
				// become 88 for chiikiKubun24 and 8 for chiikiKubun30 and chiikiKubunR03. For
				// example, codes {22, 63} switch to CityJ, while {22, 24} keep City.
				if (office.syuruis.contains(61)
						|| office.syuruis.contains(63)
						|| office.syuruis.contains(64)
						|| office.syuruis.contains(55)) {
					aCity = new CityJ();
					chiikiKubun24str = "88";
					office.chiikiKubun24 = 88;
					chiikiKubun30str = "8";
					office.chiikiKubun30 = 8;
					chiikiKubunR03str = "8";
					office.chiikiKubunR03 = 8;
				}

				// Finds the position of the office's ken in City.kens. When nothing matches, index
				// 0 is kept and the first entry's city lists are searched.
				int selectedKenIndex = 0;
				for (int i = 0; i < City.kens.length; i++) {
					if (City.kens[i].equals(office.ken)) {
						selectedKenIndex = i;
						break;
					}
				}
				// Each entry is a pair {city, value string}. The first entry whose city equals
				// office.city supplies the value, parsed as an int; no match leaves the fallback
				// set above.
				for (int i = 0; i < aCity.chiikiKubun24[selectedKenIndex].length; i++) {
					String cityi = aCity.chiikiKubun24[selectedKenIndex][i][0];
					if (cityi.equals(office.city)) {
						chiikiKubun24str = aCity.chiikiKubun24[selectedKenIndex][i][1];
						office.chiikiKubun24 = Integer.parseInt(chiikiKubun24str);
						break;
					}
				}
				// chiikiKubun27 is derived from the chiikiKubun24 just resolved, so this line must
				// stay after that lookup.
				office.chiikiKubun27 = aCity.getChiikiKubun27(office.chiikiKubun24);

				// Same pattern as above for chiikiKubun30 and then chiikiKubunR03, both using the
				// same ken index.
				for (int i = 0; i < aCity.chiikiKubun30[selectedKenIndex].length; i++) {
					String cityi = aCity.chiikiKubun30[selectedKenIndex][i][0];
					if (cityi.equals(office.city)) {
						chiikiKubun30str = aCity.chiikiKubun30[selectedKenIndex][i][1];
						office.chiikiKubun30 = Integer.parseInt(chiikiKubun30str);
						break;
					}
				}
				for (int i = 0; i < aCity.chiikiKubunR03[selectedKenIndex].length; i++) {
					String cityi = aCity.chiikiKubunR03[selectedKenIndex][i][0];
					if (cityi.equals(office.city)) {
						chiikiKubunR03str = aCity.chiikiKubunR03[selectedKenIndex][i][1];
						office.chiikiKubunR03 = Integer.parseInt(chiikiKubunR03str);
						break;
					}
				}

				rs = db.s.executeQuery("SELECT * FROM "
						+ KASAN_TABLE);
				while (rs.next()) {
					int code = rs.getInt("コード");
					office.kasans.add(code);
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ YACHIN_TABLE);
				while (rs.next()) {
					int yachin = rs.getInt("家賃");
					office.yachin = yachin;
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ HOUKATU_TABLE);
				while (rs.next()) {
					int houkatu = rs.getInt("包括型");
					office.houkatu = houkatu;
				}
				rs.close();

				// From here on the side tables are read with if rather than while, so only the
				// first row counts, and an empty table leaves the field's default.
				rs = db.s.executeQuery("SELECT * FROM "
						+ SYOGUUKAIZEN_TABLE);
				if (rs.next()) {
					int syoguuKaizen = rs.getInt("処遇改善");
					office.syoguuKaizen = syoguuKaizen;
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ SYOGUUYOUKEN_TABLE);
				if (rs.next()) {
					int syoguuYouken = rs.getInt("要件");
					office.syoguuYouken = syoguuYouken;
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ JIGYOUANTEI_TABLE);
				if (rs.next()) {
					office.jigyouAntei = 1;
					office.jigyouAnteiHosyouTani = rs.getInt("保障単位数");
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ IKOUJIANTEI_TABLE);
				if (rs.next()) {
					office.ikoujiAntei = 1;
					office.ikoujiAnteiHosyouTani = rs.getInt("保障単位数");
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ SOUGEI2_TABLE);
				if (rs.next()) {
					office.sougei2 = 1;
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ TANTEI_TABLE);
				if (rs.next()) {
					int tanjikan = rs.getInt("短時間");
					int teichaku = rs.getInt("定着");
					office.tanjikan = tanjikan;
					office.teichaku = teichaku;
				} else {
					office.tanjikan = 0;
					office.teichaku = 0;
				}
				rs.close();

				// An empty table leaves the four H27 fields and tokutei at their default 0.
				rs = db.s.executeQuery("SELECT * FROM "
						+ OFFICEH27_TABLE);
				if (rs.next()) {
					int fukusisenmonH27 = rs.getInt("福祉専門職員H27");
					int sougeiH27 = rs.getInt("送迎加算H27");
					int tanjikanH27 = rs.getInt("平均利用時間H27");
					int teichakuH27 = rs.getInt("就労定着実績H27");
					int tokutei = rs.getInt("特定事業所");
					office.fukusisenmonH27 = fukusisenmonH27;
					office.sougeiH27 = sougeiH27;
					office.tanjikanH27 = tanjikanH27;
					office.teichakuH27 = teichakuH27;
					office.tokutei = tokutei;
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ OFFICEJ_TABLE);
				if (rs.next()) {
					int yuusikaku = rs.getInt("有資格者");
					int kanrisennin = rs.getInt("管理責任者専任加算");
					int sidouinkahai = rs.getInt("指導員加配加算");
					if (yuusikaku > 0) {
						office.yuusikaku = true;
					} else {
						office.yuusikaku = false;
					}
					if (kanrisennin > 0) {
						office.kanrisennin = true;
					} else {
						office.kanrisennin = false;
					}
					// The one stored value feeds both the 61 and 63 fields; the *_2 counterparts
					// are not touched here.
					office.sidouinkahai61_1 = sidouinkahai;
					office.sidouinkahai63_1 = sidouinkahai;
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ OYATU_TABLE);
				if (rs.next()) {
					int oyatuAri = rs.getInt("おやつ有");
					int oyatuTanka = rs.getInt("おやつ単価");
					if (oyatuAri > 0) {
						office.oyatu = true;
					} else {
						office.oyatu = false;
					}
					office.oyatuTanka = oyatuTanka;
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ JUUSYOUSINSINTEIIN_TABLE);
				if (rs.next()) {
					office.juusyouSinsinTeiin = rs.getInt("定員");
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM "
						+ JUUSYOUSINSIN_TABLE);
				if (rs.next()) {
					office.juusyouSinsin = rs.getInt("主たる障害種別");
				}
				rs.close();

				// Main.progress runs only on this successful path; the null and OfficeYM returns
				// skip it.
				Main.progress();
				return office;
			}
			// Reached only when the main table has no rows, after which the method returns null.
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(1);
		}
		return null;
	}

	long no;
	String name;
	String ken;
	String city;
	int chiikiKubun23;
	int chiikiKubun24;
	int chiikiKubun27;
	int chiikiKubun30;
	int chiikiKubunR03;
	int teiin;
	int shokuinhaiti;
	int shokuinhaitiB=0;
	Vector<Integer> shokuinhaitis = new Vector<Integer>();
	Vector<Integer> chiikiKubuns = new Vector<Integer>();
	ArrayList<Integer> yachins = new ArrayList<Integer>();
	int fukusisenmon;
	int fukusisenmonH27;

	/**
	 * Each change group pairs a flag, the value after the change and the change date, and repeats
	 * for fukusisenmon, shokuinhaiti, teiin, chinginA and mokuhyouB. Every group starts with the
	 * flag false and the date null.
	 */
	boolean fukusisenmonHenkouAri=false;
	int fukusisenmonHenkouGo=0;
	Calendar fukusisenmonHenkouDate=null;
	boolean shokuinhaitiHenkouAri = false;
	int shokuinhaitiHenkouGo=0;
	Calendar shokuinhaitiHenkouDate=null;
	boolean teiinHenkouAri = false;
	int teiinHenkouGo=5;
	Calendar teiinHenkouDate=null;
	boolean chinginAHenkouAri=false;
	int chinginAHenkouGo=0;
	Calendar chinginAHenkouDate=null;
	boolean mokuhyouBHenkouAri=false;
	int mokuhyouBHenkouGo=0;
	Calendar mokuhyouBHenkouDate=null;

	int kousokugen=0;	//事業所のこーそくげん
	int isiMihaiti=0;
	int mikouhyou=0;

	int chikoutai;
	int ketuin;
	int yachin=0;
	/**
	 * Default 1 matches the DEFAULT of 包括型 in HOUKATU_TABLE, so a missing row and a defaulted row
	 * give the same value.
	 */
	int houkatu=1;
	int chiiki53 = 1;
	int chiikiSeikatu = 0;
	int peerSupport = 0;
	int kyojuuSien = 0;

	Calendar startTime;
	Calendar endTime;
	Calendar startTime2;
	Calendar endTime2;
	DataBase db;
	String juusyo="";
	String tel="";
	String simei="";

	/**
	 * Codes from SYURUI_TABLE and KASAN_TABLE; the is… checks, calcKikantyouka and the tanjikan
	 * methods test membership in these vectors.
	 */
	Vector<Integer> syuruis = new Vector<Integer>();
	Vector<Integer> kasans = new Vector<Integer>();

	/**
	 * isYakanOnlyOne compares only the first element of each yakanR03s entry, and checks only the
	 * size of yakan34s.
	 */
	Vector<Integer[]> yakanR03s = new Vector<Integer[]>();
	Vector<Integer[]> yakan34s = new Vector<Integer[]>();

	int jigyouAntei;
	int jigyouAnteiHosyouTani;
	int jigyouAnteiTani;
	int ikoujiAntei;
	int ikoujiAnteiHosyouTani;
	int ikoujiAnteiTani;
	int syoguuKaizen;
	int kenNo;
	int syoguuYouken = 0;
	Vector<Integer> syoguuSyuruis = new Vector<Integer>();
	int syoguuR01 = 0;
	Vector<Integer> syoguuR01Syuruis = new Vector<Integer>();

	int sougeiH27 = 0;
	int sougei2 = 0;
	int sougeiD = 0;
	int tanjikan = 0;
	int tanjikanH27 = 0;
	/**
	 * Set by calcTanjikanH27; a computed value above 5 is stored as 0.
	 */
	int tanjikanH27auto = 0;
	boolean kikantyouka41 = false;
	boolean kikantyouka42 = false;
	boolean kikantyouka43 = false;
	boolean kikantyoukaAuto = true;
	int teichaku = 0;
	int teichakuH27 = 0;
	int teichakuH30 = 1;
	int teichaku47 = 1;
	int riyousya47 = 1;
	int tokutei = 0;
	boolean yuusikaku = false;
	boolean kanrisennin = false;
	int hohousenmon = 0;
	int sidouinkahai61_1 = 0;
	int sidouinkahai61_2 = 0;

	int sidouinkahai63_1 = 0;
	int sidouinkahai63_2 = 0;
	int kangosyokuin61 = 0;
	int kangosyokuin63 = 0;
	int tokubetusien61 = 0;
	int tokubetusien63 = 0;
	int kyouseikasan = 0;

	int misyuugaku = 1;
	int kubun63 = 1;
	int jikan63 = 1;
	boolean oyatu = false;
	int oyatuTanka = 0;
	boolean tyousyoku = false;
	int tyousyokuTanka = 0;
	boolean tyuusyoku = false;
	int tyuusyokuTanka = 0;
	boolean yuusyoku = false;
	int yuusyokuTanka = 0;
	/**
	 * Default 5 matches DEFAULT 5 of 定員 in JUUSYOUSINSINTEIIN_TABLE, and juusyouSinsin's default 1
	 * matches 主たる障害種別, so an empty table yields the same values.
	 */
	int juusyouSinsinTeiin = 5;
	int juusyouSinsin = 1;
	int kijungaitou = 0;
	int kyouseigata = 0;

	int kaisyo = 0;
	int syuurou22Teiin = 0;
	int syuurou22Ninzuu = 0;
	int syuurou41Teiin = 0;
	int syuurou41Ninzuu = 0;
	int syuurou42Teiin = 0;
	int syuurou42Ninzuu = 0;
	int roudouJikan = 1;
	int syuurouATeiin = 0;
	int syuurouANinzuu = 0;
	int koutin = 1;
	int syuurouBTeiin = 0;
	int syuurouBNinzuu = 0;

	/**
	 * Day-of-month lists of the kind loadNoDays fills and saveNoDays writes; each holds plain day
	 * numbers for one month.
	 */
	ArrayList<Integer> noYuusikakuDays = new ArrayList<Integer>();
	ArrayList<Integer> noSidouinKahai61Days1 = new ArrayList<Integer>();
	ArrayList<Integer> noSidouinKahai61Days2 = new ArrayList<Integer>();
	ArrayList<Integer> noSidouinKahai63Days1 = new ArrayList<Integer>();
	ArrayList<Integer> noSidouinKahai63Days2 = new ArrayList<Integer>();
	ArrayList<Integer> noKangosyokuin61Days = new ArrayList<Integer>();
	ArrayList<Integer> noKangosyokuin63Days = new ArrayList<Integer>();
	ArrayList<Integer> noTokubetusien61Days = new ArrayList<Integer>();
	ArrayList<Integer> noTokubetusien63Days = new ArrayList<Integer>();
	ArrayList<Integer> noMokuhyouSidouinDays = new ArrayList<Integer>();
	ArrayList<Integer> noYakanDays = new ArrayList<Integer>();
	ArrayList<Integer> noYakanDays1 = new ArrayList<Integer>();
	ArrayList<Integer> noYakanDays2 = new ArrayList<Integer>();
	ArrayList<Integer> noYakanDays3 = new ArrayList<Integer>();

	ArrayList<Integer> noYakinDays = new ArrayList<Integer>();
	ArrayList<Integer> noKango33Days = new ArrayList<Integer>();
	ArrayList<Integer> noEnchoDays = new ArrayList<Integer>();
	ArrayList<Integer> noJuudo22Days = new ArrayList<Integer>();
	ArrayList<Integer> teityouDays = new ArrayList<Integer>();
	ArrayList<Integer> kaisyo4Days = new ArrayList<Integer>();
	ArrayList<Integer> kaisyo6Days = new ArrayList<Integer>();
	ArrayList<Integer> kaisyo4Days61 = new ArrayList<Integer>();
	ArrayList<Integer> kaisyo6Days61 = new ArrayList<Integer>();
	ArrayList<Integer> kaisyo4Days63 = new ArrayList<Integer>();
	ArrayList<Integer> kaisyo6Days63 = new ArrayList<Integer>();
	ArrayList<Integer> noSeisinsyougaiDays = new ArrayList<Integer>();

	// サービス種類コード→値 (OfficeYM の年月テーブル)
	Map<Integer,Integer> syoguuR01s = new HashMap<Integer,Integer>();	// 特定処遇改善
	Map<Integer,Integer> syoguuR04s = new HashMap<Integer,Integer>();	// ベースアップ等支援
	Map<Integer,Integer> ketuins = new HashMap<Integer,Integer>();		// 欠員
	Map<Integer,Integer> tokuteis = new HashMap<Integer,Integer>();		// 特定事業所
	Map<Integer,Integer> fukusisenmons = new HashMap<Integer,Integer>();	// 福祉専門職員
	int fukusisenmon61 = 0;
	int fukusisenmon63 = 0;
	boolean kango22_1HenkouAri = false;
	int kango22_1HenkouGo = 0;
	Calendar kango22_1HenkouDate = null;
	int douituTatemonoGen = 0;	// 同一建物減算 (居宅11)
	int syoninsyaKeikaku = 0;	// 初任者計画 (居宅11)
	boolean noEnchoAll = false;
	boolean enchoManual = false;
	// 医療連携体制加算（喀痰吸引）：日→看護職員数、対象の利用者数
	HashMap<Integer,Integer> iryouKakutanKangosyokuinSuuMap = new HashMap<Integer,Integer>();
	/**
	 * Count of users whose iryouKakutan flag is set, recomputed on every loadIryouKakutanDays.
	 */
	int iryouKakutanRiyousyaSuu = 0;

	/**
	 * Leaves db null and year and month at 0, so the methods that query need those fields set
	 * before use.
	 */
	public Office() {
	}

	/**
	 * Copies the arguments into fields and derives kenNo from ken through City.getKenNo. startTime
	 * and endTime keep the caller's Calendar objects, so later changes by the caller show through.
	 */
	public Office(long aNo, String aName, String aKen, String aCity,
			int aChiikiKubun23, int aChiikiKubun24, int aChiikiKubun27,
			int aTeiin, int aShokuinhaiti, int aFukusisenmon,
			int aChikoutai, int aKetuin, Calendar aStartTime, Calendar aEndTime,
			DataBase aDb) {
		no = aNo;
		name = aName;
		ken = aKen;
		city = aCity;
		chiikiKubun23 = aChiikiKubun23;
		chiikiKubun24 = aChiikiKubun24;
		chiikiKubun27 = aChiikiKubun27;
		teiin = aTeiin;
		shokuinhaiti = aShokuinhaiti;
		fukusisenmon = aFukusisenmon;
		chikoutai = aChikoutai;
		ketuin = aKetuin;
		startTime = aStartTime;
		endTime = aEndTime;
		db = aDb;
		kenNo = City.getKenNo(ken);
	}

	/**
	 * save and reset both pass this object to OfficeYM and then set MetaMain.changed.
	 */
	void save() {
		OfficeYM.setOffice(db, this);
		MetaMain.changed = true;
	}

	void reset() {
		OfficeYM.reset(db, this);
		MetaMain.changed = true;
	}

	/**
	 * Returns -1 before October 2015, or when tanjikanH27 is 0 or more; only a negative
	 * tanjikanH27 triggers the calculation. The result maps the average minutes per record over
	 * the prior three months as minutes/60 + 1, and anything above 5 becomes 0. For example, 150
	 * minutes gives 3, while 330 gives 6 and is stored as 0.
	 */
	int calcTanjikanH27(int year, int month) {// 直近3か月の平均利用時間から区分を自動計算する
		if (year < 2015 || (year == 2015 && month < 10)) {
			return -1;
		}

		if (tanjikanH27 >= 0) {
			return -1;
		}

		try {
			String bunsi = "SUM({fn TIMESTAMPDIFF(SQL_TSI_MINUTE,開始時間,終了時間)})";
			// NULLIF turns a zero row count into NULL, so an empty window yields NULL instead of a
			// division by zero, and getInt reads that NULL as 0.
			String bunbo = "NULLIF(COUNT(*),0)";

			int sYear = year;
			// For month 2 this gives -1, which rolls to November of the previous year, so the
			// range runs from 1 November up to but not including 1 February. For month 3 it gives
			// 0, which rolls to December.
			int sMonth = month - 3; //3ケ月前からの　平均時間
			if (sMonth <= 0) {
				sYear--;
				sMonth += 12;
			}

			// A record counts if the user has code 45 in 利用者テーブルV41 with the date not past its
			// end, or a code-45 row in サービス種類更新テーブル covers the date. Rows whose joined 雇用契約なし is
			// non-null are excluded. The 値 test keeps rows with the 1, 16 or 64 bit set: 17
			// passes, 2 does not.
			String query = "SELECT " + bunsi + "/" + bunbo + " FROM 時間テーブルV41"
					+ " LEFT OUTER JOIN 利用者テーブルV41 "
					+ " ON (時間テーブルV41.受給者証番号=利用者テーブルV41.受給者証番号 "
					+ " AND 時間テーブルV41.市町村番号=利用者テーブルV41.市町村番号) "

					+ " LEFT OUTER JOIN 実績テーブルV41 "
					+ " ON (時間テーブルV41.受給者証番号=実績テーブルV41.受給者証番号 "
					+ " AND 時間テーブルV41.市町村番号=実績テーブルV41.市町村番号 "
					+ " AND 時間テーブルV41.日付=実績テーブルV41.日付)"

					+ " LEFT OUTER JOIN 非雇用契約テーブル "
					+ " ON (時間テーブルV41.受給者証番号=非雇用契約テーブル.受給者証番号 "
					+ " AND 時間テーブルV41.市町村番号=非雇用契約テーブル.市町村番号) "

					+ " LEFT OUTER JOIN サービス種類更新テーブル "
					+ " ON (時間テーブルV41.受給者証番号=サービス種類更新テーブル.受給者証番号 "
					+ " AND 時間テーブルV41.市町村番号=サービス種類更新テーブル.市町村番号 "
					+ "  AND サービス種類更新テーブル.サービス種類コード=45) "

					+ " WHERE 時間テーブルV41.日付>=DATE('" + sYear + "-" + sMonth + "-1')"
					+ " AND   時間テーブルV41.日付< DATE('" + year + "-" + month + "-1')"

					+ " AND   雇用契約なし IS NULL"

					+ " AND  ((利用者テーブルV41.サービス種類コード=45 "
					+ "        AND (利用者テーブルV41.サービス終了=0 "
					+ "          OR 時間テーブルV41.日付<=利用者テーブルV41.サービス終了年月日)) "
					+ "    OR (サービス種類更新テーブル.サービス開始年月日<=時間テーブルV41.日付 "
					+ "        AND (サービス種類更新テーブル.サービス終了=0 "
					+ "          OR 時間テーブルV41.日付<=サービス種類更新テーブル.サービス終了年月日)))"

					// 値のビットで対象となる記録を絞り込む
					+ "  AND  ((mod(値,2)=1)"
					+ "     OR (mod(値/16,2)=1)"
					+ "     OR (mod(値/64,2)=1))"
			;

			ResultSet rs = db.s.executeQuery(query);
			if (rs.next()) {
				// An average below one minute and the NULL of an empty window both read as 0, and
				// both map to 0.
				int rsint = rs.getInt(1);
				if (rsint == 0) {
					tanjikanH27auto = 0;
				} else {
					tanjikanH27auto = (rsint / 60) + 1;
				}
				if (tanjikanH27auto > 5) {
					tanjikanH27auto = 0;
				}
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(1);
		}
		return tanjikanH27auto;
	}

	/**
	 * Uses the same record filter as calcTanjikanH27, but for the given calendar month through
	 * YEAR and MONTH, and returns the raw average in minutes. Returns -1 when code 45 is not in
	 * syuruis, and 0 when the month has no matching records.
	 */
	int calcTanjikanH27OneMonthMinutes(int year, int month) { // 当該月の平均利用時間を分単位で求める
		if (!syuruis.contains(45)) {
			return -1;
		}
		int result = 0;
		try {

			String bunsi = "SUM({fn TIMESTAMPDIFF(SQL_TSI_MINUTE,開始時間,終了時間)})";
			String bunbo = "NULLIF(COUNT(*),0)";

			String query = "SELECT " + bunsi + "/" + bunbo + " FROM 時間テーブルV41"
					+ " LEFT OUTER JOIN 利用者テーブルV41 "
					+ " ON (時間テーブルV41.受給者証番号=利用者テーブルV41.受給者証番号 "
					+ " AND 時間テーブルV41.市町村番号=利用者テーブルV41.市町村番号) "

					+ " LEFT OUTER JOIN 実績テーブルV41 "
					+ " ON (時間テーブルV41.受給者証番号=実績テーブルV41.受給者証番号 "
					+ " AND 時間テーブルV41.市町村番号=実績テーブルV41.市町村番号 "
					+ " AND 時間テーブルV41.日付=実績テーブルV41.日付)"

					+ " LEFT OUTER JOIN 非雇用契約テーブル "
					+ " ON (時間テーブルV41.受給者証番号=非雇用契約テーブル.受給者証番号 "
					+ " AND 時間テーブルV41.市町村番号=非雇用契約テーブル.市町村番号) "

					+ " LEFT OUTER JOIN サービス種類更新テーブル "
					+ " ON (時間テーブルV41.受給者証番号=サービス種類更新テーブル.受給者証番号 "
					+ " AND 時間テーブルV41.市町村番号=サービス種類更新テーブル.市町村番号 "
					+ "  AND サービス種類更新テーブル.サービス種類コード=45) "

					+ " WHERE YEAR(時間テーブルV41.日付)=" + year
					+ " AND  MONTH(時間テーブルV41.日付)=" + month

					+ " AND  雇用契約なし IS NULL"
					+ " AND  ((利用者テーブルV41.サービス種類コード=45 "
					+ "        AND (利用者テーブルV41.サービス終了=0 "
					+ "          OR 時間テーブルV41.日付<=利用者テーブルV41.サービス終了年月日)) "
					+ "    OR (サービス種類更新テーブル.サービス開始年月日<=時間テーブルV41.日付 "
					+ "        AND (サービス種類更新テーブル.サービス終了=0 "
					+ "          OR 時間テーブルV41.日付<=サービス種類更新テーブル.サービス終了年月日)))"

					// 値のビットで対象となる記録を絞り込む
					+ "  AND  ((mod(値,2)=1)"
					+ "     OR (mod(値/16,2)=1)"
					+ "     OR (mod(値/64,2)=1)) "
			;
			ResultSet rs = db.s.executeQuery(query);
			if (rs.next()) {
				result = rs.getInt(1); //分単位返す
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(1);
		}
		return result;
	}



	/**
	 * Sets one flag for each of codes 41, 42 and 43; a code the office does not offer gives false.
	 */
	void calcKikantyouka(int year, int month, ArrayList<User> users) {
		kikantyouka41 = calcKikantyouka(year, month, users, 41);
		kikantyouka42 = calcKikantyouka(year, month, users, 42);
		kikantyouka43 = calcKikantyouka(year, month, users, 43);
	}

	/**
	 * Averages, over users of this code who began more than a year before the first of the month,
	 * the days from their start to that first day. Returns true when that average reaches back
	 * past 24 months (41) or 30 months (42, 43). Example: April 2020, code 41, with starts 800 and
	 * 700 days back, averages 750 days, landing in March 2018, before 1 April 2018, so true.
	 */
	private boolean calcKikantyouka(int year, int month, ArrayList<User> users, int syurui) {
		if (!syuruis.contains(syurui))
			return false;

		Calendar cal = Calendar.getInstance();
		// clear() zeroes the time fields so cal is midnight on the first of the month; month - 1
		// is needed because Calendar months count from 0.
		cal.clear();
		cal.set(year, month - 1, 1);
		Calendar cal_1 = (Calendar) cal.clone();
		cal_1.add(Calendar.YEAR, -1);
		Calendar cal_m = (Calendar) cal.clone();
		switch (syurui) {
		case 41:
			cal_m.add(Calendar.MONTH, -24);
			break;
		case 42:
			cal_m.add(Calendar.MONTH, -30);
			break;
		case 43:
			cal_m.add(Calendar.MONTH, -30);
			break;
		default:
			return false;
		}
		int n = 0;
		int sumDays = 0;
		for (User user : users) {
			if (user.serviceSyuruiCode != syurui)
				continue;
			// Users who started within the last year are left out of both the count and the sum.
			if (user.serviceStartDate.compareTo(cal_1) < 0) {
				n++;
				long diffTime = cal.getTime().getTime() - user.serviceStartDate.getTime().getTime();
				// Integer division drops any partial day.
				int diffDays = (int) (diffTime / (1000 * 60 * 60 * 24));
				sumDays += diffDays;
			}
		}
		// With no qualifying users there is no average, so the result is false.
		if (n == 0)
			return false;

		int avgDays = sumDays / n;
		Calendar cal_a = (Calendar) cal.clone();
		cal_a.add(Calendar.DATE, -1 * avgDays);
		if (cal_a.compareTo(cal_m) < 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * loadDays and saveDays are plain aliases of loadNoDays and saveNoDays.
	 */
	void loadDays(int year, int month, ArrayList<Integer> days, String tableName) {
		loadNoDays(year, month, days, tableName);
	}

	/**
	 * noDays is emptied first, so a query error leaves the list empty; the error is only printed.
	 */
	void loadNoDays(int year, int month, ArrayList<Integer> noDays, String tableName) {
		noDays.clear();
		try {
			String query = "SELECT 日 FROM " + tableName
					+ " WHERE 年=" + year + " AND   月=" + month;
			ResultSet rs = db.s.executeQuery(query);
			while (rs.next()) {
				int day = rs.getInt("日");
				noDays.add(day);
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes the month's rows, then inserts all days in one multi-row INSERT. For year 2021,
	 * month 5 and days [3, 10], the values are (2021,5,3), (2021,5,10). An empty list skips the
	 * INSERT and simply clears the month, and duplicate days become duplicate rows because these
	 * tables have no key.
	 */
	void saveNoDays(int year, int month, ArrayList<Integer> noDays, String tableName) {
		try {
			String whereClause = " WHERE 年=" + year + " AND   月=" + month;

			String values = "";
			int i = 0;
			for (int day : noDays) {
				if (i > 0)
					values += ", ";
				values += "(" + year + "," + month + "," + day + ")";
				i++;
			}

			String query = "DELETE FROM " + tableName + whereClause;
			db.s.executeUpdate(query);

			if (noDays.size() > 0) {
				query = "INSERT INTO " + tableName + " VALUES "
						+ values;
				db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void saveDays(int year, int month, ArrayList<Integer> days, String tableName) {
		saveNoDays(year, month, days, tableName);
	}

	// 医療連携体制加算（喀痰吸引）の日と看護職員数をこの事業所の年月について読む
	void loadIryouKakutanDays() {
		// A fresh map replaces the old one, so days no longer in the table do not linger.
		iryouKakutanKangosyokuinSuuMap = new HashMap<Integer,Integer>();
		try {
			PreparedStatement ps = db.con.prepareStatement("SELECT 日, 看護職員数 FROM "
					+ IRYOU_KAKUTAN_TABLE + " WHERE 年=? AND 月=?");
			// Reads the instance's year and month fields rather than parameters, so they must
			// already be set, as getOffice does.
			ps.setInt(1, year);
			ps.setInt(2, month);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				iryouKakutanKangosyokuinSuuMap.put(rs.getInt("日"), rs.getInt("看護職員数"));
			}
			rs.close();
			ps.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The user count comes from db.main.users, not from the table, and stays 0 when main or
		// its user list is null.
		iryouKakutanRiyousyaSuu = 0;
		if (db.main != null && db.main.users != null) {
			for (User user : db.main.users) {
				if (user.iryouKakutan) {
					iryouKakutanRiyousyaSuu++;
				}
			}
		}
	}

	// 医療連携体制加算（喀痰吸引）の日と看護職員数をこの事業所の年月について書き直す
	void saveIryouKakutanDays() {
		// Deletes the month's rows and inserts one row per map entry; an empty map leaves the
		// month with no rows.
		try {
			PreparedStatement ps = db.con.prepareStatement("DELETE FROM "
					+ IRYOU_KAKUTAN_TABLE + " WHERE 年=? AND 月=?");
			ps.setInt(1, year);
			ps.setInt(2, month);
			ps.executeUpdate();
			ps.close();
			// The parameter order year, month, day, count must match the column order of
			// CREATE_IRYOU_KAKUTAN_TABLE.
			ps = db.con.prepareStatement("INSERT INTO " + IRYOU_KAKUTAN_TABLE + " VALUES (?,?,?,?)");
			for (Map.Entry<Integer,Integer> ent : iryouKakutanKangosyokuinSuuMap.entrySet()) {
				ps.setInt(1, year);
				ps.setInt(2, month);
				ps.setInt(3, ent.getKey());
				ps.setInt(4, ent.getValue());
				ps.executeUpdate();
			}
			ps.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	boolean isIryouKakutan() {
		// True once at least one day is in the map, whether it was loaded or put there by a
		// caller.
		return !iryouKakutanKangosyokuinSuuMap.isEmpty();
	}

	// 特定事業所加算の区分 (0 はなし)
	int getTokutei(int syurui) {
		Integer v = tokuteis.get(syurui);
		// A code with no entry in tokuteis counts as 0.
		return v == null ? 0 : v;
	}

	// 訪問系 (居宅介護・重度訪問介護・行動援護・同行援護)
	boolean isHoumon() {
		return syuruis.contains(11) || syuruis.contains(12)
				|| syuruis.contains(13) || syuruis.contains(15);
	}

	// 児童発達支援 (61) か放課後等デイサービス (63)
	boolean is613() {
		return syuruis.contains(61) || syuruis.contains(63);
	}

	/**
	 * Deletes the month's rows and clears days. With allAdd it then refills both the list and the
	 * table in one INSERT, with every day from 1 to the value CalendarBox.getGetumatu returns. For
	 * example, a result of 30 stores rows (y,m,1) through (y,m,30).
	 */
	void saveAllDays(int year, int month, ArrayList<Integer> days,
			String tableName, boolean allAdd) {
		String whereClause = " WHERE 年=" + year + " AND   月=" + month;

		try {
			String query = "DELETE FROM " + tableName + whereClause;
			db.s.executeUpdate(query);

			days.clear();
			if (allAdd) {
				int getumatu = CalendarBox.getGetumatu(year, month);
				String values = "";
				for (int day=1; day<=getumatu; day++) {
					days.add(day);
					if (day > 1) {
						values += ", ";
					}
					values += "(" + year + "," + month + "," + day + ")";
				}
				query = "INSERT INTO " + tableName + " VALUES "
						+ values;
				db.s.executeUpdate(query);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * True if kasans holds any code from 335620 to 335628, or 335641 or 335642.
	 */
	boolean isYakan1() {
		boolean result = false;
		for (int i=0; i<9; i++) {
			if (kasans.contains(335620+i)) {
				result = true;
			}
		}
		for (int i=0; i<2; i++) {
			if (kasans.contains(335641+i)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Codes 335630 to 335638.
	 */
	boolean isYakan2() {
		boolean result = false;
		for (int i=0; i<9; i++) {
			if (kasans.contains(335630+i)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Only code 335640.
	 */
	boolean isYakan3() {
		boolean result = false;
		if (kasans.contains(335640)) {
			result = true;
		}
		return result;
	}

	/**
	 * The non-short-circuit | evaluates all three checks, with the same result as ||.
	 */
	boolean isYakan() {
		return isYakan1() | isYakan2() | isYakan3();
	}

	/**
	 * Needs code 24 together with 22 or 42. The User variant also requires the user's main code to
	 * be 22 or 42 and serviceSyuruiCode1 to be 24.
	 */
	boolean is22424() {
		return (syuruis.contains(22) || syuruis.contains(42))
				&& syuruis.contains(24);
	}

	boolean is22424User(User user) {
		return is22424() && (user.serviceSyuruiCode == 22
				|| user.serviceSyuruiCode == 42) && user.serviceSyuruiCode1 == 24;
	}

	/**
	 * Matches a single office number, and only when exactly two codes, 22 and 46, are present.
	 */
	boolean is2246() {
		return no == 3510201290L && syuruis.size()==2 &&
				syuruis.contains(22) && syuruis.contains(46);
	}

	boolean is2246User(User user) {
		return is2246() && user.serviceSyuruiCode == 22
				&& user.serviceSyuruiCode1 == 46;
	}

	/**
	 * Unlike is2246, other codes may sit beside 22 and 46, and the User variant accepts the two
	 * codes in either order.
	 */
	boolean is22456() {
		return no == 1110401583L &&
				syuruis.contains(22) && syuruis.contains(46);
	}

	boolean is22456User(User user) {
		return is22456() && ((user.serviceSyuruiCode == 22
				&& user.serviceSyuruiCode1 == 46) ||
				(user.serviceSyuruiCode == 46
				&& user.serviceSyuruiCode1 == 22));
	}

	/**
	 * Tied to one office number; the User variant needs main code 42 with serviceSyuruiCode1 46,
	 * and is4346 follows the same form for 43.
	 */
	boolean is4246() {
		return no == 2610700433L &&
				syuruis.contains(42) && syuruis.contains(46);
	}

	boolean is4246User(User user) {
		return is4246() && user.serviceSyuruiCode == 42
				&& user.serviceSyuruiCode1 == 46;
	}

	boolean is4346() {
		return no == 1313501254L &&
				syuruis.contains(43) && syuruis.contains(46);
	}

	boolean is4346User(User user) {
		return is4346() && user.serviceSyuruiCode == 43
				&& user.serviceSyuruiCode1 == 46;
	}

	/**
	 * Code 64 with 61 or 63; the User variant accepts 64 as either serviceSyuruiCode1 or
	 * serviceSyuruiCode2.
	 */
	boolean is61364() {
		return (syuruis.contains(61) || syuruis.contains(63))
				&& syuruis.contains(64);
	}

	boolean is61364User(User user) {
		return is61364() && (user.serviceSyuruiCode1 == 64
				|| user.serviceSyuruiCode2 == 64);
	}

	//複合サービス対応
	boolean isMultiServiceOffice() {
		// True if any of the six combination checks holds.
		return is22424() || is2246() || is22456() || is4246() || is4346()
				|| is61364();
	}

	/**
	 * Decided by the office number alone.
	 */
	boolean isMultiUnit() {
		return no == 1453800607L;
	}

	// 夜間支援体制の加算が一つに限られるか
	boolean isYakanOnlyOne() {
		// Offering both 33 and 34 always gives false. With 33 from April 2021 on, the size of
		// yakanR03s decides: none gives false, one gives true, and more than two give false. With
		// exactly two, the result is true only if neither first element is 2 or 3 and the two
		// differ; first elements 1 and 1 give false, as the repeat matches prevKasan.
		if (syuruis.contains(33)
				&& syuruis.contains(34)) {
			return false;
		}
		if (syuruis.contains(33) && after(2021)) {
			if (yakanR03s.size() == 0) {
				return false;
			}
			if (yakanR03s.size() == 1) {
				return true;
			}
			if (yakanR03s.size() > 2) {
				return false;
			}
			int prevKasan = -1;
			for (Integer[] pair : yakanR03s) {
				int kasan = pair[0];
				if (kasan == 2) {
					return false;
				} else
					if (kasan == 3) {
						return false;
					} else
						if (kasan == prevKasan) {
							return false;
						}
				prevKasan = kasan;
			}
			return true;
		}
		// Otherwise the result is true only when 34 is offered and yakan34s has exactly one entry,
		// so 33 alone before April 2021 gives false.
		if (syuruis.contains(34)) {
			if (yakan34s.size() == 1) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Both read the instance year and month and count years from April. before(2021) holds up to
	 * March 2021 and after(2021) from April 2021 on, so exactly one of them is true for any year
	 * and month.
	 */
	boolean before(int nendo) {
		return (year < nendo) || (year == nendo && month < 4);
	}

	boolean after(int nendo) { // その年度以降
		return year > nendo || (year == nendo && month >= 4);
	}
}
