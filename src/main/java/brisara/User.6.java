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
}
