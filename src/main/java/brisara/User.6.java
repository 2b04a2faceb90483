/*
 * Holds one recipient's settings and writes an edited recipient back to the database through the
 * static updateUser. Every table is keyed by recipient number plus municipality number. updateUser
 * first checks, outside any transaction, that the old key exists and that a changed new key is
 * free. It then runs one transaction that rewrites the main row and several dated history tables.
 * For each history table it decides whether a row earlier than the target year and month exists,
 * which chooses between editing that history row and editing the base row. Many per-recipient flag
 * tables are then cleared and refilled, record tables are moved to the new key, the transaction is
 * committed, and db.rowNoHash is re-keyed.
 */
package brisara;

import java.io.Serializable;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

/**
 * 利用者クラス
 *
 */

public class User implements Serializable {
	
	// 利用者変更時の対象年月
	static int year;
	/**
	 * The target year and month are static, so all instances share them. updateUser overwrites
	 * both on entry, and every later step of that call reads them. month is 1-based.
	 */
	static int month;


	/**
	 * Together with cityNo this forms the key. It is placed into every WHERE clause, every INSERT,
	 * and the rowNoHash key string.
	 */
	long  no;               // 受給者証番号
	String name;             // 氏名

	/**
	 * No default value is set. updateUser calls length() on it, so it must be non-null before
	 * saving, and an empty value leaves no kana row.
	 */
	String kana;             // カナ
	
	/**
	 * These default to "" because updateUser calls length() on them. A guardian row is written
	 * when either one is non-empty.
	 */
	String parentName = ""; // 保護者氏名
	String parentKana = ""; // 保護者カナ

	String ken;              // 都道府県
	String city;             // 市町村
	int   cityNo;           // 市町村番号
	int   syotokuKubun;     // 所得区分
	/**
	 * Codes 33 and 34 switch on the lodging, large-residence and night-support sections of
	 * updateUser. Codes 33, 34, 61 and 63 write the lodging-user row.
	 */
	int   serviceSyuruiCode = 46; // サービス種類コード
	Calendar serviceStartDate; // サービス開始日
	/**
	 * Only the value 1 makes updateUser read serviceEndDate. Any other value stores a NULL end
	 * date, or leaves the main row's end date column untouched.
	 */
	int   serviceEnd = 0;   // サービス終了フラグ
	Calendar serviceEndDate; // サービス終了日
	/**
	 * -1 means there is no second service. updateUser treats any value above 0 as present, and
	 * then service1StartDate must be non-null.
	 */
	int   serviceSyuruiCode1 = -1; // サービス種類コード(1)
	Calendar service1StartDate = null; // サービス開始日(1)
	int   service1End = 0;   // サービス終了フラグ(1)
	Calendar service1EndDate; // サービス終了日(1)
	/**
	 * Read only when serviceSyuruiCode1 > 0 and office.is61364() is true. service2StartDate must
	 * then be non-null.
	 */
	int   serviceSyuruiCode2 = -1; // サービス種類コード(2)
	Calendar service2StartDate = null; // サービス開始日(2)
	int   service2End = 0;   // サービス終了フラグ(2)
	Calendar service2EndDate; // サービス終了日(2)

	/**
	 * updateUser reads keiyakuStartDate unconditionally, so it must always be set. keiyakuEndDate
	 * is read only when keiyakuEnd is 1.
	 */
	int   keiyakuGensoku = 1;   // 契約原則
	int   keiyakuRyou = 0;  // 契約支給量
	int   keiyakuNo = 1;   // 契約番号
	Calendar keiyakuStartDate;  // 契約開始日
	int   keiyakuEnd = 0;   // 契約終了フラグ
	Calendar keiyakuEndDate;  // 契約終了日

	/**
	 * This second contract is saved only when keiyaku1StartDate is non-null.
	 */
	int   keiyaku1Gensoku = 1;   // 契約原則(1)
	int   keiyaku1Ryou = 0;  // 契約支給量(1)
	int   keiyaku1No = 1;   // 契約番号(1)
	Calendar keiyaku1StartDate;  // 契約開始日(1)
	int   keiyaku1End = 0;   // 契約終了フラグ(1)
	Calendar keiyaku1EndDate;  // 契約終了日(1)

	/**
	 * Saved only alongside a second contract, and only when office.is61364() is true.
	 */
	int   keiyaku2Gensoku = 1;   // 契約原則(2)
	int   keiyaku2Ryou = 0;  // 契約支給量(2)
	int   keiyaku2No = 1;   // 契約番号(2)
	Calendar keiyaku2StartDate;  // 契約開始日(2)
	int   keiyaku2End = 0;   // 契約終了フラグ(2)
	Calendar keiyaku2EndDate;  // 契約終了日(2)

	/**
	 * Consulted only while the first day of the target month falls before start date + 30 days.
	 * When true, a row is inserted into the non-initial-addition table. When false, the existing
	 * row is only deleted.
	 */
	boolean noSyoki = false; // 初期加算なし
	boolean noSyoki1 = false; // 初期加算なし(1)
	int   syogaiKubun = 0;  // 障害程度区分
	/**
	 * A value scheduled for syogaiKubun1Date. It is written as a history row dated on that day,
	 * and only when the date is non-null.
	 */
	int   syogaiKubun1 = -1; // 障害程度区分(反映日と反映月があらかじめ決まっているもの)
	Calendar syogaiKubun1Date;
	int   daikibo = 0;      // 大規模住居減算
	/**
	 * Like syogaiKubun1, but saved only for service codes 33 and 34.
	 */
	int   daikibo1 = -1;    // 大規模住居減算(反映日と反映月があらかじめ決まっているもの)
	Calendar daikibo1Date;
	/**
	 * These flags are stored inverted: false inserts a row with value 1 into the matching
	 * non-night-support table. They are saved only for codes 33 and 34.
	 */
	boolean yakan1 = true;  // 夜間支援(1)
	boolean yakan2 = true;  // 夜間支援(2)
	boolean yakan3 = true;  // 夜間支援(3)
	int   yakanCode1 = 0;   // 夜間コード1
	int   yakanCode2 = 0;   // 夜間コード2
	int   yakanCode3 = 0;   // 夜間コード3
	/**
	 * A scheduled night code 1. It is inserted as a history row dated yakanCode11Date when that
	 * date is non-null.
	 */
	int   yakanCode11 = -1; // 夜間コード1(反映日と反映月があらかじめ決まっているもの)
	Calendar yakanCode11Date;
	
	boolean tyoukikan = false;  // 長期帰宅
	boolean tiikiseikatu = false;  // 地域生活
	boolean seisinsyougai = false;  // 精神障害
	boolean kyoudokoudou = false;  // 強度行動障害
	/**
	 * These three ints go into the R03 lodging table, which is refilled only for codes 33 and 34.
	 */
	int juudo33 = 0;
	int iryouCare33 = 0;
	int kyoukouTaiken = 0;
	/**
	 * Also stored inverted: a false value writes a row with value 1 into the matching negative
	 * table.
	 */
	boolean tokubetusien = true; // 特別支援
	boolean kobetukeikaku = true; // 個別計画
	int   chiikiKubun = 0;  // 地域区分
	int   shokuinhaiti = 0; // 職員配置
	int   yachin = 0;       // 家賃
	boolean kyotaku = false; // 居宅介護利用者
	/**
	 * Nyuusyo1 and Taisyo go into the lodging-user table, and Nyuusyo2 goes into the H30 lodging
	 * table. A null date becomes SQL null.
	 */
	Calendar tiikiikouNyuusyo1 = null; // 地域移行 入所中算定日1
	Calendar tiikiikouNyuusyo2 = null; // 地域移行 入所中算定日2
	Calendar tiikiikouTaisyo = null; // 地域移行 対象者
	int   jougen = 0;       // 上限額管理
	long  jougenNo = 0;    // 上限額管理事業所番号
	String jougenName = ""; // 上限額管理事業所名称

	boolean jougenHukuJidou = false; // 複数児童上限額管理
	/**
	 * The fixed slot count of both arrays. Slot t is saved with t as its index column, and slots
	 * whose number is 0 or less are skipped.
	 */
	static int jougenNum = 8;
	long   jougenNos[] = new long[jougenNum]; // 上限額被管理事業所番号
	String jougenNames[] = new String[jougenNum]; // 上限額被管理事業所名称

	int   rehabili = 0; // リハビリ
	/**
	 * Parsed as an int when saved. A non-numeric or non-positive value writes nothing, and a row
	 * is written only for service codes 15, 22 and 41.
	 */
	String ketteiCode = "461000"; // 決定サービスコード

	/**
	 * Only values above 0 are stored. 0 removes the row.
	 */
	int customJougen = 0;
	int   tasiKeigen = 0; // 多子軽減

	/**
	 * The planning-consultation row is written when any of keikaku, keikakuGensan > 0 or
	 * tokubetutiiki holds.
	 */
	boolean keikaku = false;
	int    keikakuGensan = 0;
	boolean tokubetutiiki = false;
	boolean hikoyou = false;
	boolean  juusyouSinsin = false;
	/**
	 * juusyouSinsin takes precedence. When both are true only value 1 is stored, and nantyou alone
	 * stores 2.
	 */
	boolean  nantyou = false;
	boolean ippan2Syokuji = false; // 一般2食事提供加算
	boolean kasanH30 = false; // 利用者加算H30
	/**
	 * It must be non-null whenever kasanH30 is true, because it is read only in that case.
	 */
	Calendar kasanH30Date; // 利用者加算H30の日付
	int  kobetuSupport = 0;    // 個別サポート加算
	/**
	 * These six values are written only when the office reports isMultiUnit().
	 */
	int  sidouinkahai61_1 = 0; // 指導員加配(61_1)
	int  sidouinkahai63_1 = 0; // 指導員加配(63_1)
	int  sidouinkahai61_2 = 0; // 指導員加配(61_2)
	int  sidouinkahai63_2 = 0; // 指導員加配(63_2)
	int  kangosyokuin61 = 0; // 看護職員加配(61)
	int  kangosyokuin63 = 0; // 看護職員加配(63)
	boolean zaitaku = false;
	int   tanki = 0;        // 短期入所
	int   iryouCare = 0;
	/**
	 * A null value means no row, and the same holds for birthday.
	 */
	Calendar taisyoDate = null; // 退所日
	Calendar birthday = null; // 生年月日

	/**
	 * It must not be null, because updateUser calls length() on it. An empty value leaves no
	 * remarks row.
	 */
	String bikou = "";

	/**
	 * 利用者情報更新メソッド
	 * @param db データベース
	 * @param theUser 変更前の利用者
	 * @param user 変更後の利用者
	 * @param step 対象年
	 * @param step2 対象月
	 * @return 0:成功 1:変更後の利用者が既に存在 2:変更前の利用者が存在しない -1:エラー
	 */
	static int updateUser(DataBase db, User theUser, User user,
			int step, int step2)
	{

		// 対象年月
		year = step;
		// Calendar months are 0-based, so later steps subtract 1 when they build a Calendar from
		// this value.
		month = step2;

		// Office answers isMultiServiceUser, is61364 and isMultiUnit, and those answers choose
		// which branches run.
		Main main = db.main;
		Office office = main.office;


		// whereString1 finds rows under the old key and whereString2 finds rows under the new one.
		// The two are identical when neither number changed, and the values are concatenated as
		// plain numbers.
		String whereString1 = " WHERE 受給者証番号=" + theUser.no + " AND 市町村番号=" + theUser.cityNo;
		String whereString2 = " WHERE 受給者証番号=" + user.no + " AND 市町村番号=" + user.cityNo;

		// Returns 2 when the recipient being edited has no main row.
		String query = "SELECT * FROM 利用者テーブルV41" + whereString1;
		try{
			ResultSet result = db.s.executeQuery(query);
			if (result.next() == false){
				result.close();
				return 2;
			}
			result.close();

			// This check runs only when the key changes. Returning 1 when the new key already
			// exists stops two recipients from being merged.
			if (theUser.no != user.no || theUser.cityNo != user.cityNo){
				query = "SELECT * FROM 利用者テーブルV41" + whereString2;
				result = db.s.executeQuery(query);
				if (result.next() == true){
					result.close();
					return 1;
				}
				result.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			System.err.println(query);
			// Returns -1 before any write has happened, so nothing needs rolling back here.
			return -1;
		}

		try{
			// Every write from here on belongs to one transaction on db.con. It is committed at
			// the end or rolled back in the catch block.
			db.con.setAutoCommit(false);


			// The main row is found by the old key and its key columns are set to the new values.
			// From here on the main row is addressed with whereString2. Text columns are bound as
			// parameters, and numbers are concatenated.
			query = "UPDATE 利用者テーブルV41 SET 受給者証番号         = " + user.no
					+ " ,氏名                 =?"
					+ ",都道府県             =?"
					+ ",市町村               =?"
					+ ",市町村番号           = " + user.cityNo
					+ " ,所得区分             = " + user.syotokuKubun
					+ " ,上限額管理           = " + user.jougen
					+ " ,上限額管理事業所番号 = " + user.jougenNo
					+ " ,上限額管理事業所名称 =? " + whereString1;
			PreparedStatement ps = db.con.prepareStatement(query);
			ps.setString(1, user.name);
			ps.setString(2, user.ken);
			ps.setString(3, user.city);
			ps.setString(4, user.jougenName);
			ps.execute();
			ps.close();

			// 非初期加算
			String theTable = "非初期加算テーブル";
			// Called before this table is deleted from or inserted into by the new key.
			updateUserDBNo(db, theUser, user, theTable);

			// 初期加算の期限
			Calendar syokiGendoCal  = (Calendar) user.serviceStartDate.clone();
			syokiGendoCal.add(Calendar.DATE, 30);

			// 利用月
			Calendar thisCal = Calendar.getInstance();
			// clear() zeroes the time fields, so the comparison is against midnight of the 1st.
			thisCal.clear();
			thisCal.set(Calendar.YEAR, year);
			thisCal.set(Calendar.MONTH, month-1);
			thisCal.set(Calendar.DATE, 1);

			if (thisCal.before(syokiGendoCal)){
				String s1 = "'" + user.serviceStartDate.get(Calendar.YEAR)
						+ "-" + (user.serviceStartDate.get(Calendar.MONTH) + 1)
						+ "-" + user.serviceStartDate.get(Calendar.DATE) + "'";

				// Deleting first keeps one row per start date across repeated saves. Dates are
				// written unpadded, for example '2021-3-20'.
				query = "DELETE FROM 非初期加算テーブル" + whereString2 + " AND サービス開始年月日=" + s1;
				db.s.executeUpdate(query);

				if (user.noSyoki){
					query = "INSERT INTO 非初期加算テーブル VALUES (" + user.no + "," + user.cityNo + " ," + s1 + ")";
					db.s.executeUpdate(query);
				}
			}

			// サービス(1)の非初期加算
			if (user.serviceSyuruiCode1 > 0){
				// service1StartDate must be non-null here, since code1 > 0 is the only guard.
				syokiGendoCal  = (Calendar) user.service1StartDate.clone();
				syokiGendoCal.add(Calendar.DATE, 30);

				thisCal = Calendar.getInstance();
				thisCal.set( Calendar.YEAR, year );
				thisCal.set( Calendar.MONTH, month - 1 );
				thisCal.set( Calendar.DATE, 1 );

				if (thisCal.before(syokiGendoCal)){
					String s1 = "'" + user.service1StartDate.get(Calendar.YEAR)
							+ "-" + (user.service1StartDate.get(Calendar.MONTH) + 1)
							+ "-" + user.service1StartDate.get(Calendar.DATE) + "'";

					query = "DELETE FROM 非初期加算テーブル" + whereString2 + " AND サービス開始年月日=" + s1;
					db.s.executeUpdate(query);

					if (user.noSyoki1){
						query = "INSERT INTO 非初期加算テーブル VALUES (" + user.no + "," + user.cityNo + " ," + s1 + ")";
						db.s.executeUpdate(query);
					}
				}
			}

			// サービス種類更新
			boolean update = false;
			theTable  = "サービス種類更新テーブル";
			updateUserDBNo(db, theUser, user, theTable);
			// The history check is skipped for a user who is multi-service either before or after
			// the edit, so update stays false for them.
			if (!user.isMultiServiceUser(office) && !theUser.isMultiServiceUser(office)){
				query = "SELECT サービス種類更新テーブル.サービス開始年月日 as サービス種類コード更新年月日  FROM サービス種類更新テーブル" + whereString2
						+ " ORDER BY サービス種類更新テーブル.サービス開始年月日";

				ResultSet rs = db.s.executeQuery(query);
				while (rs.next()){
					Date d = rs.getDate("サービス種類コード更新年月日");
					Calendar cal1 = Calendar.getInstance();
					cal1.setTime(d);
					int y0 = cal1.get(Calendar.YEAR);
					int m0 = cal1.get(Calendar.MONTH) + 1;
					// True when a history row falls in a month before the target. With target
					// 2021-04, a row on 2021-03-15 sets it and a row on 2021-04-01 does not.
					// Because rows are ascending, the first match suffices.
					if (y0 < year || (y0 == year && m0 < month)){
						update = true;
						break;
					}
				}
				rs.close();
			}

			if (update == true){
				// With earlier history present, the row for the start month is replaced in the
				// history table, and the main row's service columns are not changed.
				int y = user.serviceStartDate.get(Calendar.YEAR);
				int m = user.serviceStartDate.get(Calendar.MONTH) + 1;

				query = "DELETE FROM サービス種類更新テーブル" + whereString2
						+ "  AND YEAR(サービス開始年月日)="  + y
						+ "  AND MONTH(サービス開始年月日)=" + m ;
				db.s.executeUpdate(query);
				// The SQL literal NULL is used when the service has not ended.
				String s1 = "NULL";
				if (user.serviceEnd == 1){
					s1 = "'" + user.serviceEndDate.get(Calendar.YEAR)
							+ "-" + (user.serviceEndDate.get(Calendar.MONTH) + 1)
							+ "-" + user.serviceEndDate.get(Calendar.DATE) + "'";
				}

				query = "INSERT INTO サービス種類更新テーブル VALUES ("
						+ user.no + "," + user.cityNo + "," + user.serviceSyuruiCode
						+ ",'" + y + "-" +  m + "-" + user.serviceStartDate.get(Calendar.DATE)
						+ "'," + user.serviceEnd + "," + s1 + ")";
				db.s.executeUpdate(query);
			}else{
				query = "UPDATE 利用者テーブルV41 SET サービス種類コード   = " + user.serviceSyuruiCode
						+ " ,サービス開始年月日   ='" + user.serviceStartDate.get(Calendar.YEAR)
						+ "-" + (user.serviceStartDate.get(Calendar.MONTH) + 1)
						+ "-" + user.serviceStartDate.get(Calendar.DATE)
						+ "',サービス終了 = " + user.serviceEnd + whereString2;
				db.s.executeUpdate(query);
				if (user.serviceEnd == 1){
					query = "UPDATE 利用者テーブルV41 SET サービス終了年月日 ='" + user.serviceEndDate.get(Calendar.YEAR)
							+ "-" + (user.serviceEndDate.get(Calendar.MONTH) + 1)
							+ "-" + user.serviceEndDate.get(Calendar.DATE) + "' " + whereString2;
					db.s.executeUpdate(query);
				}
			}

			// For a multi-service user every history row under the new key is deleted before
			// service 1 (and possibly service 2) is re-inserted. Otherwise only the start month's
			// row is deleted.
			if (user.serviceSyuruiCode1 > 0){
				int y = user.service1StartDate.get(Calendar.YEAR);
				int m = user.service1StartDate.get(Calendar.MONTH) + 1;

				query = "DELETE FROM サービス種類更新テーブル" + whereString2;
				if (!user.isMultiServiceUser(office)){
					query = query + "  AND YEAR(サービス開始年月日)="  + y
							+ "  AND MONTH(サービス開始年月日)=" + m ;
				}
				db.s.executeUpdate(query);

				String s1 = "NULL";
				if (user.service1End == 1){
					s1 = "'" + user.service1EndDate.get(Calendar.YEAR)
							+ "-" + (user.service1EndDate.get(Calendar.MONTH) + 1)
							+ "-" + user.service1EndDate.get(Calendar.DATE) + "'";
				}
				query = "INSERT INTO サービス種類更新テーブル VALUES ("
						+ user.no + "," + user.cityNo + "," + user.serviceSyuruiCode1
						+ ",'" + y + "-" + m + "-" + user.service1StartDate.get(Calendar.DATE)
						+ "'," + user.service1End + "," + s1 + ")";
				db.s.executeUpdate(query);

				// The service-2 start date goes in as a literal. Its end date becomes "NULL"
				// unless service2End is 1.
				if (office.is61364() && user.serviceSyuruiCode2 > 0){
					String s2 = "'" + user.service2StartDate.get(Calendar.YEAR)
							+ "-" + (user.service2StartDate.get(Calendar.MONTH) + 1)
							+ "-" + user.service2StartDate.get(Calendar.DATE) + "'";
					String s3 = "NULL";
					if (user.service2End == 1){
						s3 = "'" + user.service2EndDate.get(Calendar.YEAR)
								+ "-" + (user.service2EndDate.get(Calendar.MONTH) + 1)
								+ "-" + user.service2EndDate.get(Calendar.DATE) + "'";
					}
					query = "INSERT INTO サービス種類更新テーブル VALUES ("
							+ user.no + "," + user.cityNo + "," + user.serviceSyuruiCode2
							+ "," + s2 + "," + user.service2End + "," + s3 + ")";
					db.s.executeUpdate(query);
				}
			}else{
				// With no second service, a single-service user loses only the target month's
				// rows, and a multi-service user loses all of them.
				query = "DELETE FROM サービス種類更新テーブル" + whereString2;
				if (!user.isMultiServiceUser(office) && !theUser.isMultiServiceUser(office)){
					query = query + "  AND YEAR(サービス開始年月日)="  + year
							+ "  AND MONTH(サービス開始年月日)=" + month ;
				}
				db.s.executeUpdate(query);
			}
			// サービス種類更新ここまで

			// 契約更新
			theTable = "契約更新テーブル";
			// Contracts follow the same pattern as service kinds, reusing the update flag computed
			// above.
			updateUserDBNo(db, theUser, user, theTable);
			int y = user.keiyakuStartDate.get(Calendar.YEAR);
			int m = user.keiyakuStartDate.get(Calendar.MONTH) + 1;
			String s1 = "'" + y + "-" + m + "-" + user.keiyakuStartDate.get(Calendar.DATE) + "'";
			// The lowercase "null" is the same SQL NULL as "NULL" above.
			String s2 = "null";

			if (user.keiyakuEnd == 1){
				s2 = "'" + user.keiyakuEndDate.get(Calendar.YEAR) + "-"
						+ (user.keiyakuEndDate.get(Calendar.MONTH) + 1) + "-"
						+ user.keiyakuEndDate.get(Calendar.DATE) + "'";
			}

			// Replaces the contract history row of the start month. Otherwise the main row's
			// contract columns are set.
			if (update == true){
				query = "DELETE FROM 契約更新テーブル" + whereString2
						+ "  AND YEAR(契約開始年月日)="  + y
						+ "  AND MONTH(契約開始年月日)=" + m ;
				db.s.executeUpdate(query);
				query = "INSERT INTO 契約更新テーブル VALUES (" + user.no
						+ "," + user.cityNo
						+ "," + user.keiyakuGensoku
						+ "," + user.keiyakuRyou
						+ "," + user.keiyakuNo
						+ " , " + s1
						+ " , " + user.keiyakuEnd
						+ " , " + s2 + ")";
				db.s.executeUpdate(query);
			}else{
				query = "UPDATE 利用者テーブルV41"
						+ " SET 契約開始年月日 = "   + s1
						+ ",契約原則   = "           + user.keiyakuGensoku
						+ ",契約支給量 = "           + user.keiyakuRyou
						+ ",契約番号   = "           + user.keiyakuNo
						+ ",契約終了   = "           + user.keiyakuEnd
						+ " " + whereString2;
				db.s.executeUpdate(query);

				if (user.keiyakuEnd == 1){
					query = "UPDATE 利用者テーブルV41 SET 契約終了年月日 = "  + s2
							+ " " + whereString2;
					db.s.executeUpdate(query);
				}
			}

			// A second contract is present only when its start date is set. Multi-service users
			// again lose every contract history row before the inserts.
			if (user.keiyaku1StartDate != null){
				y = user.keiyaku1StartDate.get(Calendar.YEAR);
				m = user.keiyaku1StartDate.get(Calendar.MONTH) + 1;
				s1 = "'" + y + "-" + m + "-" + user.keiyaku1StartDate.get(Calendar.DATE) + "'";
				s2 = "null";

				if (user.keiyaku1End == 1){
					s2 = "'" + user.keiyaku1EndDate.get(Calendar.YEAR) + "-"
							+ (user.keiyaku1EndDate.get(Calendar.MONTH) + 1) + "-"
							+ user.keiyaku1EndDate.get(Calendar.DATE) + "'";
				}
				query = "DELETE FROM 契約更新テーブル" + whereString2;
				if (!user.isMultiServiceUser(office)){
					query = query + "  AND YEAR(契約開始年月日)="  + y
							+ "  AND MONTH(契約開始年月日)=" + m ;
				}
				db.s.executeUpdate(query);

				query = "INSERT INTO 契約更新テーブル VALUES (" + user.no + "," + user.cityNo
						+ "," + user.keiyaku1Gensoku
						+ "," + user.keiyaku1Ryou
						+ "," + user.keiyaku1No
						+ " , " + s1
						+ " , " + user.keiyaku1End
						+ " , " + s2 + ")";
				db.s.executeUpdate(query);

				// The third contract row is inserted only after the second one, and only when
				// office.is61364() is true.
				if (office.is61364() &&  user.keiyaku2StartDate != null){
					s1 = "'" + user.keiyaku2StartDate.get(Calendar.YEAR) + "-"
							+ (user.keiyaku2StartDate.get(Calendar.MONTH) + 1) + "-"
							+ user.keiyaku2StartDate.get(Calendar.DATE) + "'";
					s2 = "null";

					if (user.keiyaku2End == 1){
						s2 = "'" + user.keiyaku2EndDate.get(Calendar.YEAR) + "-"
								+ (user.keiyaku2EndDate.get(Calendar.MONTH) + 1) + "-"
								+ user.keiyaku2EndDate.get(Calendar.DATE) + "'";
					}
					query = "INSERT INTO 契約更新テーブル VALUES (" + user.no + "," + user.cityNo
							+ "," + user.keiyaku2Gensoku
							+ "," + user.keiyaku2Ryou
							+ "," + user.keiyaku2No
							+ " , " + s1
							+ " , " + user.keiyaku2End
							+ " , " + s2 + ")";
					db.s.executeUpdate(query);
				}
			}else{
				// With no second contract, the target month's rows are deleted for single-service
				// users and all rows for multi-service users.
				query = "DELETE FROM 契約更新テーブル" + whereString2;
				if (!user.isMultiServiceUser(office)){
					query = query + "  AND YEAR(契約開始年月日)="  + year
							+ "  AND MONTH(契約開始年月日)=" + month ;
				}
				db.s.executeUpdate(query);
			}
			// 契約更新ここまで

			// 障害程度区分更新
			theTable = "障害程度区分更新テーブル";
			// Disability class keeps its own history, independent of the service-kind flag, so
			// update is reset below.
			updateUserDBNo(db, theUser, user, theTable);

			update = false;
			int y1 = -1;
			int m1 = -1;

			// 更新年月日を昇順に並べ、対象月より前の直近の更新年月を検索
			Calendar cal = Calendar.getInstance();
			query = "SELECT 更新年月日 FROM " + theTable + whereString2
					 + " ORDER BY 更新年月日";
			ResultSet rs = db.s.executeQuery(query);
			// There is no break, so with ascending dates the last match is the latest month before
			// the target. For example, rows 2020-10, 2021-02 and 2021-05 with target 2021-04 leave
			// y1=2021 and m1=2.
			while (rs.next()){
				cal.setTime(rs.getDate("更新年月日"));
				int y0 = cal.get(Calendar.YEAR);
				int m0 = cal.get(Calendar.MONTH) + 1;
				if (y0 < year || (y0 == year && m0 < month)){
					update = true;
					y1 = y0;
					m1 = m0;
				}
			}
			rs.close();

			// 対象月より前の更新があればそれを書き換え、無ければ基本のテーブルを書き換える
			if (update == true){
				// The row is matched by year and month only, so every row in that month receives
				// the new class.
				query = "UPDATE " + theTable  + " SET 障害程度区分 = "  + user.syogaiKubun
						+ whereString2
						+ "  AND YEAR(更新年月日)="  + y1
						+ "  AND MONTH(更新年月日)=" + m1 ;
				db.s.executeUpdate(query);
			}else{
				// The base table row is removed by the old key and re-added by the new key. A
				// class of 0 leaves no base row.
				query = "DELETE FROM 障害程度区分テーブルV41" + whereString1;
				db.s.executeUpdate(query);

				if (user.syogaiKubun > 0){
					query = "INSERT INTO 障害程度区分テーブルV41 VALUES (" + user.no
							+ "," + user.cityNo + "," + user.syogaiKubun + ")";
					db.s.executeUpdate(query);
				}
			}

			// 対象月の更新を消し、反映日の決まった更新を入れ直す
			query = "DELETE FROM " + theTable + whereString2
					+ "  AND YEAR(更新年月日)="  + year
					+ "  AND MONTH(更新年月日)=" + month ;
			// The target month's history row is removed because its value is now held by the
			// earlier row or the base table.
			db.s.executeUpdate(query);

			// A scheduled change is put back after that delete. If its date falls in the target
			// month, the deleted row is effectively replaced.
			if (user.syogaiKubun1Date != null){
				int y2 = user.syogaiKubun1Date.get(Calendar.YEAR);
				int m2 = user.syogaiKubun1Date.get(Calendar.MONTH) + 1;

				query = "DELETE FROM " + theTable + whereString2
						+ "  AND YEAR(更新年月日)="  + y2
						+ "  AND MONTH(更新年月日)=" + m2 ;
				db.s.executeUpdate(query);

				query = "INSERT INTO " + theTable + " VALUES (" + user.no
						+ "," + user.cityNo + "," + user.syogaiKubun1
						+ ",'" + y2
						+ "-" + m2 + "-" + user.syogaiKubun1Date.get(Calendar.DATE) + "')";
				db.s.executeUpdate(query);
			}
			// 障害程度区分更新ここまで

			if (user.serviceSyuruiCode == 33 || user.serviceSyuruiCode == 34){

				// 大規模住居減算更新
				theTable = "大規模住居減算利用者更新テーブル";
				// The large-residence history follows the same three steps as disability class:
				// edit the latest earlier row or the base table, drop the target month's row, then
				// re-add the scheduled one.
				updateUserDBNo(db, theUser, user, theTable);
				update = false;
				y1 = -1;
				m1 = -1;

				cal = Calendar.getInstance();
				query = "SELECT 更新年月日 FROM " + theTable + whereString2
						+ " ORDER BY 更新年月日";
				rs = db.s.executeQuery(query);
				while (rs.next()){
					cal.setTime(rs.getDate("更新年月日"));
					int y0 = cal.get(Calendar.YEAR);
					int m0 = cal.get(Calendar.MONTH) + 1;
					if (y0 < year || (y0 == year && m0 < month)){
						update = true;
						y1 = y0;
						m1 = m0;
					}
				}
				rs.close();

				if (update == true){
					query = "UPDATE " + theTable  + " SET 大規模住居減算 = " + user.daikibo
							+ whereString2
							+ "  AND YEAR(更新年月日)="  + y1
							+ "  AND MONTH(更新年月日)=" + m1 ;
					db.s.executeUpdate(query);
				}else{

					query = "DELETE FROM 大規模住居減算利用者テーブル" + whereString1;
					db.s.executeUpdate(query);

					if (user.daikibo > 0){
						query = "INSERT INTO 大規模住居減算利用者テーブル VALUES (" + user.no
								+ "," + user.cityNo + "," + user.daikibo + ")";
						db.s.executeUpdate(query);
					}
				}

				query = "DELETE FROM " + theTable + whereString2
						+ "  AND YEAR(更新年月日)="  + year
						+ "  AND MONTH(更新年月日)=" + month ;
				db.s.executeUpdate(query);

				if (user.daikibo1Date != null){
					int y2 = user.daikibo1Date.get(Calendar.YEAR);
					int m2 = user.daikibo1Date.get(Calendar.MONTH) + 1;

					query = "DELETE FROM " + theTable + whereString1
							+ "  AND YEAR(更新年月日)="  + y2
							+ "  AND MONTH(更新年月日)=" + m2 ;
					db.s.executeUpdate(query);

					query = "INSERT INTO " + theTable + " VALUES (" + user.no
							+ "," + user.cityNo + "," + user.daikibo1
							+ ",'" + y2
							+ "-" + m2 + "-" + user.daikibo1Date.get(Calendar.DATE) + "')";
					db.s.executeUpdate(query);
				}
				// 大規模住居減算更新ここまで

				// 宿泊型 夜間支援更新
				theTable = "宿泊型利用者H30テーブル";
				// Both tables are moved to the new key before the night-code-1 history is read by
				// it.
				updateUserDBNo(db, theUser, user, theTable);

				theTable = "夜間支援1更新テーブル";
				updateUserDBNo(db, theUser, user, theTable);

				update = false;
				y1 = -1;
				m1 = -1;

				cal = Calendar.getInstance();
				query = "SELECT 更新年月日 FROM " + theTable + whereString2
						+ " ORDER BY 更新年月日";
				rs = db.s.executeQuery(query);
				while (rs.next()){
					cal.setTime(rs.getDate("更新年月日"));
					int y0 = cal.get(Calendar.YEAR);
					int m0 = cal.get(Calendar.MONTH) + 1;
					if (y0 < year || (y0 == year && m0 < month)){
						update = true;
						y1 = y0;
						m1 = m0;
					}
				}
				rs.close();

				if (update == true){
					query = "UPDATE " + theTable  + " SET 夜間コード1 = " + user.yakanCode1
							+ whereString2
							+ "  AND YEAR(更新年月日)="  + y1
							+ "  AND MONTH(更新年月日)=" + m1 ;
					db.s.executeUpdate(query);
				}else{
					// Without earlier history, the H30 row is updated in place. An UPDATE on a
					// missing row changes nothing.
					query = "UPDATE 宿泊型利用者H30テーブル SET 夜間コード1 = " + user.yakanCode1
							+ whereString2;
					db.s.executeUpdate(query);
				}

				query = "DELETE FROM " + theTable + whereString2
						+ "  AND YEAR(更新年月日)="  + year
						+ "  AND MONTH(更新年月日)=" + month ;
				db.s.executeUpdate(query);

				if (user.yakanCode11Date != null){
					int y2 = user.yakanCode11Date.get(Calendar.YEAR);
					int m2 = user.yakanCode11Date.get(Calendar.MONTH) + 1;

					query = "DELETE FROM " + theTable + whereString2
							+ "  AND YEAR(更新年月日)="  + y2
							+ "  AND MONTH(更新年月日)=" + m2 ;
					db.s.executeUpdate(query);

					query = "INSERT INTO " + theTable + " VALUES (" + user.no
							+ "," + user.cityNo + "," + user.yakanCode11
							+ ",'" + y2
							+ "-" + m2 + "-" + user.yakanCode11Date.get(Calendar.DATE) + "')";
					db.s.executeUpdate(query);

				}

				// s1 is reused here for the second in-facility date, and stays "null" when that
				// date is unset.
				s1 = "null";
				if (user.tiikiikouNyuusyo2 != null){
					s1 = "'" + user.tiikiikouNyuusyo2.get(Calendar.YEAR)
							+ "-" + (user.tiikiikouNyuusyo2.get(Calendar.MONTH) + 1)
							+ "-" + user.tiikiikouNyuusyo2.get(Calendar.DATE) + "'";
				}

				query = "UPDATE 宿泊型利用者H30テーブル SET  入所中算定日 = " + s1
						+ ", 夜間コード2  = " + user.yakanCode2
						+ ", 夜間コード3  = " + user.yakanCode3
						+ " " + whereString2;
				db.s.executeUpdate(query);
				// 宿泊型 夜間支援更新ここまで
			}
			// This runs for every service code, so a user whose code leaves the four listed values
			// ends up with no lodging row.
			query = "DELETE FROM 宿泊型利用者テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.serviceSyuruiCode == 33 || user.serviceSyuruiCode == 34 ||
					user.serviceSyuruiCode == 61 || user.serviceSyuruiCode == 63){
				s1 = "'" + user.serviceStartDate.get(Calendar.YEAR)
						+ "-" +  (user.serviceStartDate.get(Calendar.MONTH) + 1)
						+ "-" + user.serviceStartDate.get(Calendar.DATE) + "'";
				s2 = "null";
				if (user.serviceEnd == 1){
					s2 = "'" + user.serviceEndDate.get(Calendar.YEAR)
							+ "-" +  (user.serviceEndDate.get(Calendar.MONTH) + 1)
							+ "-" + user.serviceEndDate.get(Calendar.DATE) + "'";
				}
				String s3 = "null";
				if (user.tiikiikouNyuusyo1 != null){
					s3 = "'" + user.tiikiikouNyuusyo1.get(Calendar.YEAR)
							+ "-" +  (user.tiikiikouNyuusyo1.get(Calendar.MONTH) + 1)
							+ "-" + user.tiikiikouNyuusyo1.get(Calendar.DATE) + "'";
				}
				String s4 = "null";
				if (user.tiikiikouTaisyo != null){
					s4 = "'" + user.tiikiikouTaisyo.get(Calendar.YEAR)
							+ "-" +  (user.tiikiikouTaisyo.get(Calendar.MONTH) + 1)
							+ "-" + user.tiikiikouTaisyo.get(Calendar.DATE) + "'";
				}

				// The long-stay flag is stored as 1 or 0.
				int x = 0;
				if (user.tyoukikan){
					x = 1;
				}
				query = "INSERT INTO 宿泊型利用者テーブル VALUES ("
						+ user.no + "," + user.cityNo
						+ "," + s1 + " , " + user.serviceEnd
						+ " , " + s2 + " , " + x
						+ " , " + s3 + " , "+ s4 + ")";
				db.s.executeUpdate(query);
			}

			// 宿泊型利用者2
			query = "DELETE FROM 宿泊型利用者テーブル2" + whereString1;
			// These tables are cleared for every user and refilled below only for codes 33 and 34.
			db.s.executeUpdate(query);
			// 地域生活
			query = "DELETE FROM 地域生活テーブル" + whereString1;
			db.s.executeUpdate(query);
			// 精神強度
			query = "DELETE FROM 精神強度テーブル" + whereString1;
			db.s.executeUpdate(query);
			// 宿泊型利用者
			query = "DELETE FROM 宿泊型利用者テーブルR03" + whereString1;
			db.s.executeUpdate(query);
			// 居宅介護利用者
			query = "DELETE FROM 居宅介護利用者テーブル" + whereString1;
			db.s.executeUpdate(query);
			// 家賃利用者
			query = "DELETE FROM 家賃利用者テーブル" + whereString1;
			db.s.executeUpdate(query);
			// 夜間支援利用者
			query = "DELETE FROM 非夜間支援利用者テーブル1" + whereString1;
			db.s.executeUpdate(query);
			query = "DELETE FROM 非夜間支援利用者テーブル2" + whereString1;
			db.s.executeUpdate(query);
			query = "DELETE FROM 非夜間支援利用者テーブル3" + whereString1;
			db.s.executeUpdate(query);

			// Each boolean is converted to 1 or 0, because the values are concatenated into SQL.
			if (user.serviceSyuruiCode == 34 || user.serviceSyuruiCode == 33){
				query = "INSERT INTO 宿泊型利用者テーブル2 VALUES ("
						+ user.no + "," + user.cityNo
						+ "," + user.chiikiKubun + "," + user.shokuinhaiti + ")";
				db.s.executeUpdate(query);

				int b = 0;
				if (user.tiikiseikatu){
					b = 1;
				}
				query = "INSERT INTO 地域生活テーブル VALUES ("
						+ user.no + "," + user.cityNo + "," + b + ")";
				db.s.executeUpdate(query);

				b = 0;
				int c = 0;
				if (user.seisinsyougai){
					b = 1;
				}
				if (user.kyoudokoudou){
					c = 1;
				}
				query = "INSERT INTO 精神強度テーブル VALUES ("
						+ user.no + "," + user.cityNo
						+ "," + b + "," + c + ")";
				db.s.executeUpdate(query);

				query = "INSERT INTO 宿泊型利用者テーブルR03 VALUES ("
						+ user.no + "," + user.cityNo + "," + user.juudo33
						+ "," + user.iryouCare33 + "," + user.kyoukouTaiken + ")";
				db.s.executeUpdate(query);

				b = 0;
				if (user.kyotaku){
					b = 1;
				}
				query = "INSERT INTO 居宅介護利用者テーブル VALUES ("
						+ user.no + "," + user.cityNo + "," + b + ")";
				db.s.executeUpdate(query);

				query = "INSERT INTO 家賃利用者テーブル VALUES ("
						+ user.no + "," + user.cityNo + "," + user.yachin + ")";
				db.s.executeUpdate(query);

				if (user.yakan1 == false){
					query = "INSERT INTO 非夜間支援利用者テーブル1 VALUES (" 
							+ user.no + "," + user.cityNo + ",1)";
					db.s.executeUpdate(query);
				}
				if (user.yakan2 == false){
					query = "INSERT INTO 非夜間支援利用者テーブル2 VALUES (" 
							+ user.no + "," + user.cityNo + ",1)";
					db.s.executeUpdate(query);
				}
				if (user.yakan3 == false){
					query = "INSERT INTO 非夜間支援利用者テーブル3 VALUES (" 
							+ user.no + "," + user.cityNo + ",1)";
					db.s.executeUpdate(query);
				}
			}

			// 関係機関連携など
			String[] theTables ={"関係機関連携1テーブル",
					"関係機関連携2テーブル",
					"関係機関連携1H30テーブル",
					"関係機関連携2H30テーブル",
					"就労移行連携テーブル",
					"帰宅時支援加算テーブル"
			};

			// The keys are moved before the save calls below write to these tables.
			for (String theTableX: theTables){
				updateUserDBNo(db, theUser, user, theTableX);
			}

			// Holds the first day of the target month, for example "2021-4-1".
			String s = "" + year + "-" + month + "-1";
			// Equivalent to year > 2018 or (2018 and month ≥ 4). Earlier months are saved under a
			// fiscal year that starts in April, so 2018-02 gives y2 = 2017 and 2017-05 gives 2017.
			if (year >= 2018 && (year > 2018 || (year==2018 && month >= 4))){
				// 2018年4月分以降
				user.saveKankeiKikanRenkeiDates(db, s);
			}else{
				// それ以前は年度で保存
				int y2 = year;
				if (month < 4){
					y2 = year-1;
				}
				user.saveKankeiKikanRenkeiDates(db, y2);
			}

			if (after(2021)){
				user.saveSyuurouIkouRenkeiDate(db, s);
			}

			user.saveKitakujisien(db, s);

			// 利用者加算H30
			query = "DELETE FROM 利用者加算H30テーブル" + whereString1;
			// Each flag table below is first cleared by the old key and then given one row under
			// the new key only when the value is set. Clearing a value therefore removes its row.
			db.s.executeUpdate(query);

			if (user.kasanH30 == true){
				query = "INSERT INTO 利用者加算H30テーブル VALUES ("
						+ user.no + "," + user.cityNo
						+ ",'" + user.kasanH30Date.get(Calendar.YEAR)
						+ "-" + (user.kasanH30Date.get(Calendar.MONTH) + 1)
						+ "-" + user.kasanH30Date.get(Calendar.DATE) + "')";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 個別サポート加算テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.kobetuSupport > 0){
				query = "INSERT INTO 個別サポート加算テーブル VALUES ("
						+ user.no + "," + user.cityNo + "," + user.kobetuSupport + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 児童事業所H30利用者テーブル" + whereString1;
			db.s.executeUpdate(query);

			// Staff-allocation values are saved only for multi-unit offices. For other offices the
			// row is just removed.
			if (office.isMultiUnit()){
				query = "INSERT INTO 児童事業所H30利用者テーブル VALUES ("
						+ user.no + "," + user.cityNo
						+ "," + user.sidouinkahai61_1 + "," + user.sidouinkahai63_1
						+ "," + user.sidouinkahai61_2 + "," + user.sidouinkahai63_2
						+ "," + user.kangosyokuin61 + "," + user.kangosyokuin63 + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 在宅利用者テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.zaitaku == true){
				query = "INSERT INTO 在宅利用者テーブル VALUES (" + user.no + ","
						+ user.cityNo + ",1)";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 上限額被管理事業所テーブルR01" + whereString1;
			db.s.executeUpdate(query);

			// Slot positions are kept because t is stored. Names are bound as parameters, and a
			// null name is passed through as it is.
			for (int t = 0; t < jougenNum; t++){
				if (user.jougenNos[t] > 0){
					query = "INSERT INTO 上限額被管理事業所テーブルR01 VALUES ("
							+ user.no + " , " + user.cityNo + " , " + t + " , " + user.jougenNos[t] + ",?)";
					ps = db.con.prepareStatement(query);
					ps.setString(1, user.jougenNames[t]);
					ps.execute();
					ps.close();
				}
			}

			query = "DELETE FROM カナテーブル" + whereString1;
			db.s.executeUpdate(query);

			// kana must be non-null. An empty string writes no row.
			if (user.kana.length() > 0){
				query = "INSERT INTO カナテーブル VALUES (" + user.no + "," + user.cityNo + ",?)";
				ps = db.con.prepareStatement(query);
				ps.setString(1, user.kana);
				ps.execute();
				ps.close();
			}

			query = "DELETE FROM 保護者テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.parentName.length() > 0 || user.parentKana.length() > 0){
				query = "INSERT INTO 保護者テーブル VALUES (" + user.no + "," + user.cityNo + " ,?,?)";
				ps = db.con.prepareStatement(query);
				ps.setString(1, user.parentName);
				ps.setString(2, user.parentKana);
				ps.execute();
				ps.close();
			}

			query = "DELETE FROM カスタム上限テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.customJougen > 0){
				query = "INSERT INTO カスタム上限テーブル VALUES ("
						+ user.no + "," + user.cityNo
						+ "," + user.customJougen + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 多子軽減テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.tasiKeigen > 0){
				query = "INSERT INTO 多子軽減テーブル VALUES (" + user.no + ","
						+ user.cityNo + "," + user.tasiKeigen + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 重症心身障害児テーブル" + whereString1;
			db.s.executeUpdate(query);

			// The values are exclusive: 1 for juusyouSinsin, otherwise 2 for nantyou, and no row
			// when neither is set.
			if (user.juusyouSinsin){
				query = "INSERT INTO 重症心身障害児テーブル VALUES ("
						+ user.no + "," + user.cityNo + ", 1)";
				db.s.executeUpdate(query);
			}else if (user.nantyou){
				query = "INSERT INTO 重症心身障害児テーブル VALUES ("
						+ user.no + "," + user.cityNo + ", 2)";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 一般2食事提供加算テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.ippan2Syokuji == true){
				query = "INSERT INTO 一般2食事提供加算テーブル VALUES ("
						+ user.no + "," + user.cityNo + ", 1)";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 複数児童上限額管理テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.jougenHukuJidou == true){
				query = "INSERT INTO 複数児童上限額管理テーブル VALUES ("
						+ user.no + "," + user.cityNo + ", 1)";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM リハビリテーション加算テーブルV41" + whereString1;
			db.s.executeUpdate(query);

			if (user.rehabili > 0){
				query = "INSERT INTO リハビリテーション加算テーブルV41 VALUES ("
						+ user.no + "," + user.cityNo + "," + user.rehabili + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 非雇用契約テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.hikoyou == true){
				query = "INSERT INTO 非雇用契約テーブル VALUES ("
						+ user.no + "," + user.cityNo + " , 1)";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 短期入所テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.tanki > 0){
				query = "INSERT INTO 短期入所テーブル VALUES (" + user.no + "," + user.cityNo + "," + user.tanki + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 医療的ケアテーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.iryouCare > 0){
				query = "INSERT INTO 医療的ケアテーブル VALUES ("
						+ user.no + "," + user.cityNo + "," + user.iryouCare + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 退所等年月日テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.taisyoDate != null){
				query = "INSERT INTO 退所等年月日テーブル VALUES ("
						+ user.no + "," + user.cityNo + ",'"
						+ user.taisyoDate.get(Calendar.YEAR)
						+ "-" + (user.taisyoDate.get(Calendar.MONTH) + 1)
						+ "-" + user.taisyoDate.get(Calendar.DATE) + "')";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 誕生日テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.birthday != null){
				query = "INSERT INTO 誕生日テーブル VALUES ("
						+ user.no + "," + user.cityNo
						+ ",'" + user.birthday.get(Calendar.YEAR)
						+ "-" + (user.birthday.get(Calendar.MONTH) + 1)
						+ "-" + user.birthday.get(Calendar.DATE)
						+ "')";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 利用者備考テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.bikou.length() > 0){
				query = "INSERT INTO 利用者備考テーブル VALUES (" + user.no + "," + user.cityNo + ",?)";
				ps = db.con.prepareStatement(query);
				ps.setString(1, user.bikou);
				ps.execute();
				ps.close();
			}

			query = "DELETE FROM 決定サービスコードテーブルV41" + whereString1;
			db.s.executeUpdate(query);

			// id stays 0 when parsing fails, for example on an empty or non-numeric code. The id >
			// 0 check then skips the insert.
			int id = 0;
			try{
				id = Integer.parseInt(user.ketteiCode);
			}catch(Exception e){
			}
			if ((user.serviceSyuruiCode == 15 || user.serviceSyuruiCode == 22 ||
					user.serviceSyuruiCode ==41) && id > 0){
				query = "INSERT INTO 決定サービスコードテーブルV41 VALUES ("
						+ user.no + "," + user.cityNo + "," + id + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 計画相談支援テーブル" + whereString1;
			db.s.executeUpdate(query);

			// Booleans become 1 or 0, so the row holds all three values even when only one
			// triggered the insert.
			if (user.keikaku || user.keikakuGensan > 0 || user.tokubetutiiki){
				query = "INSERT INTO 計画相談支援テーブル VALUES (" + user.no + "," + user.cityNo + "," +
						Integer.toString(user.keikaku ? 1 : 0) + "," +
						user.keikakuGensan + "," + Integer.toString(user.tokubetutiiki ? 1 : 0) + ")";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 非特別支援利用者テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.tokubetusien == false){
				query = "INSERT INTO 非特別支援利用者テーブル VALUES ("
						+ user.no + "," + user.cityNo + ",1)";
				db.s.executeUpdate(query);
			}

			query = "DELETE FROM 非個別計画利用者テーブル" + whereString1;
			db.s.executeUpdate(query);

			if (user.kobetukeikaku == false){
				query = "INSERT INTO 非個別計画利用者テーブル VALUES ("
						+ user.no + "," + user.cityNo + ",1)";
				db.s.executeUpdate(query);
			}

			// 実績などのテーブルの利用者番号を更新
			{
				// Moving record tables to the new key is done last, inside the same transaction,
				// so a failure leaves both the settings and the records under the old key.
				String[] theTableX = {
						"実績テーブルV41",
						"児童実績テーブル",
						"時間テーブルV41",
						"居宅介護時間テーブル",
						"同行援護時間テーブル",
						"送迎テーブル",
						"送迎テーブル1",
						"送迎Dテーブル",
						"送迎Dテーブル1",
						"上限額管理テーブルV41",
						"上限額管理テーブル2V41",
						"上限額管理テーブル3",
						"複数児童上限額管理加算テーブル",
						"施設外差分テーブルV41",
						"未計画テーブルV41",
						"未計画テーブル2",
						"自治体助成額テーブル",
						"利用者負担額テーブル",
						"調整後負担額テーブル",
						"上限後負担額テーブル",
						"計画相談支援テーブル1",
						"計画相談支援テーブル2",
						"計画相談支援テーブルH30",
						"計画相談加算テーブル",
						"レポート47テーブル",
						"地域移行支援テーブル",
						"地域移行支援テーブル2",
						"地域定着支援テーブル",
						"備考テーブル",
						"夜間支援実績テーブル1",
						"夜間支援実績テーブル2",
						"夜間支援実績テーブル3",
						"特別支援実績テーブル",
						"強度行動実績テーブル",
						"延長支援実績テーブル",
						"重度22実績テーブル",
						"種類実績テーブル",
						"実費算定額テーブル",
						"実費利用者テーブル"
				};

				for (String theTableX1: theTableX){
					updateUserDBNo(db, theUser, user, theTableX1);
				}
			}

			// Commits everything, then restores autocommit for other users of db.con.
			db.con.commit();
			db.con.setAutoCommit(true);

			// rowNoHash keys are "no cityNo", for example "123 45". The row number moves to the
			// new key only after the commit succeeds.
			if (theUser.no != user.no || theUser.cityNo != user.cityNo){
				int rowNo = db.rowNoHash.get(Long.toString(theUser.no) + " " + Long.toString(theUser.cityNo));
				db.rowNoHash.remove(Long.toString(theUser.no) + " " + Long.toString(theUser.cityNo));
				db.rowNoHash.put(Long.toString(user.no) + " " + Long.toString(user.cityNo), rowNo);
			}

		}catch(Exception e){
			// Any failure inside the transaction is rolled back and -1 is returned. The nested try
			// keeps a failing rollback from escaping.
			e.printStackTrace();
			System.err.println(query);
			try {
				db.con.rollback();
				db.con.setAutoCommit(true);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return -1;
		}

		// Set only on success. Every failure path above returns before reaching it.
		MetaMain.changed = true;
		return 0;
	}

}
