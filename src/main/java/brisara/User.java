/*
 * Holds the names of the database tables for users and their service records, plus CREATE TABLE
 * statements built from those names. Each statement splices in its name constant, so renaming a
 * constant also renames the table that the statement creates. Most tables are keyed by 受給者証番号
 * together with 市町村番号. The update tables add a date column to that key, so one user can hold
 * several dated rows where the matching base table holds only one.
 */
package brisara;

import java.io.Serializable;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Holds only static final strings. Serialization never writes static fields, so a serialized
 * instance carries no table names or SQL. Because every operand is a constant, each CREATE string
 * is a compile-time constant.
 */
public class User implements Serializable {
	//Create Table宣言
	static final String USERS_TABLE = "利用者テーブルV41";
	/**
	 * Used by CREATE_NO_SYOKIKASAN_TABLE. That statement keys this table by user plus サービス開始年月日,
	 * so it stores one row per service start date.
	 */
	static final String NO_SYOKIKASAN_TABLE = "非初期加算テーブル";
	/**
	 * Names the dated counterpart of the サービス種類 columns in USERS_TABLE, created by
	 * CREATE_UPDATED_SERVICESYURUI_TABLE.
	 */
	static final String UPDATED_SERVICESYURUI_TABLE = "サービス種類更新テーブル";
	static final String UPDATED_KEIYAKU_TABLE = "契約更新テーブル";
	/**
	 * The base table keeps one 障害程度区分 row per user. UPDATED_SYOGAIKUBUN_TABLE adds 更新年月日 to the
	 * key, so it can keep one row per change.
	 */
	static final String SYOGAIKUBUN_TABLE = "障害程度区分テーブルV41";
	static final String UPDATED_SYOGAIKUBUN_TABLE = "障害程度区分更新テーブル";
	/**
	 * Follows the same base-and-update pattern as the 障害程度区分 tables, with
	 * UPDATED_DAIKIBO_USER_TABLE keyed additionally by 更新年月日.
	 */
	static final String DAIKIBO_USER_TABLE = "大規模住居減算利用者テーブル";
	static final String UPDATED_DAIKIBO_USER_TABLE = "大規模住居減算利用者更新テーブル";
	static final String SYUKUHAKU_USERS_H30_TABLE = "宿泊型利用者H30テーブル";
	static final String UPDATED_YAKAN1_TABLE = "夜間支援1更新テーブル";
	static final String KANKEIKIKANRENKEI1_TABLE = "関係機関連携1テーブル";
	static final String KANKEIKIKANRENKEI2_TABLE = "関係機関連携2テーブル";
	static final String KANKEIKIKANRENKEI1_H30_TABLE = "関係機関連携1H30テーブル";
	static final String KANKEIKIKANRENKEI2_H30_TABLE = "関係機関連携2H30テーブル";
	static final String SYUUROUIKOURENKEI_TABLE = "就労移行連携テーブル";
	static final String KITAKUJISIEN_TABLE = "帰宅時支援加算テーブル";
	static final String JOUGEN_OFFICE_R01_TABLE = "上限額被管理事業所テーブルR01";
	static final String KANA_TABLE = "カナテーブル";
	static final String PARENT_TABLE = "保護者テーブル";
	static final String CUSTOM_JOUGEN_TABLE = "カスタム上限テーブル";
	static final String TASIKEIGEN_TABLE = "多子軽減テーブル";
	static final String JUUSYOUSINSIN_TABLE = "重症心身障害児テーブル";
	static final String IPPAN2SYOKUJI_TABLE = "一般2食事提供加算テーブル";
	static final String JOUGEN_HUKU_JIDOU_TABLE = "複数児童上限額管理テーブル";
	static final String REHABILI_TABLE = "リハビリテーション加算テーブルV41";
	static final String HIKOYOU_TABLE = "非雇用契約テーブル";
	static final String USER_KASAN_H30_TABLE = "利用者加算H30テーブル";
	static final String KOBETUSUPPORT_TABLE = "個別サポート加算テーブル";
	static final String OFFICEJ30_USER_TABLE = "児童事業所H30利用者テーブル";
	static final String ZAITAKU_TABLE = "在宅利用者テーブル";
	static final String TANKI_TABLE = "短期入所テーブル";
	static final String IRYOUCARE_TABLE = "医療的ケアテーブル";
	static final String TAISYO_TABLE = "退所等年月日テーブル";
	static final String BIRTHDAY_TABLE = "誕生日テーブル";
	static final String BIKOU_TABLE = "利用者備考テーブル";
	static final String KETTEICODE_TABLE = "決定サービスコードテーブルV41";
	static final String KEIKAKU_TABLE = "計画相談支援テーブル";
	static final String NO_TOKUBETUSIEN_USER_TABLE = "非特別支援利用者テーブル";
	static final String NO_KOBETUKEIKAKU_USER_TABLE = "非個別計画利用者テーブル";
				
	//宿泊型利用者
	static final String SYUKUHAKU_USERS_TABLE = "宿泊型利用者テーブル";
	/**
	 * Differs from SYUKUHAKU_USERS_TABLE only by its suffix, so the two name separate tables.
	 */
	static final String SYUKUHAKU_USERS_TABLE2 = "宿泊型利用者テーブル2";
	
	static final String YACHIN_USERS_TABLE = "家賃利用者テーブル";
	
	static final String KYOTAKU_USERS_TABLE = "居宅介護利用者テーブル";
	
	static final String TIIKISEIKATU_TABLE = "地域生活テーブル";
	
	
	static final String SEISINKYOUDO_TABLE = "精神強度テーブル";
	
	static final String SYUKUHAKU_USERS_R03_TABLE = "宿泊型利用者テーブルR03";
	
	/**
	 * The three numbered names are distinct strings and therefore name three separate tables.
	 */
	static final String NO_YAKAN_USER_TABLE1 = "非夜間支援利用者テーブル1";
	static final String NO_YAKAN_USER_TABLE2 = "非夜間支援利用者テーブル2";
	static final String NO_YAKAN_USER_TABLE3 = "非夜間支援利用者テーブル3";
	
	//利用者テーブルV41 create文
	static final String CREATE_USERS_TABLE = "CREATE TABLE "
			+ USERS_TABLE + "("
			+ "行番号                INT" + " NOT NULL,"
			+ " 受給者証番号          BIGINT,"
			+ " 氏名                  VARCHAR(50),"
			+ " 都道府県              VARCHAR(50),"
			+ " 市町村                VARCHAR(50),"
			+ " 市町村番号            INT" + " NOT NULL,"
			+ " 所得区分              INT DEFAULT 1,"
			+ " サービス種類コード    INT DEFAULT 46,"
			+ " サービス開始年月日    DATE NOT NULL,"
			+ " サービス終了          INT DEFAULT 0,"		//フラグ値
			
			+ " サービス終了年月日    DATE,"
			+ " 契約原則              INT DEFAULT 1,"
			+ " 契約支給量            INT DEFAULT 0,"
			+ " 契約番号              INT DEFAULT 0,"
			+ " 契約開始年月日        DATE,"
			+ " 契約終了              INT DEFAULT 0,"		//フラグ値
			
			+ " 契約終了年月日        DATE,"
			+ " 上限額管理            INT DEFAULT 0,"
			+ " 上限額管理事業所番号  BIGINT,"
			+ " 上限額管理事業所名称  VARCHAR(50),"
			+ " PRIMARY KEY (受給者証番号, 市町村番号)"	//P.K.は(受給者証番号 + 市町村番号)
			+ ")";
			
	/**
	 * Adding サービス開始年月日 to the key lets one user hold a row for each start date. A second insert
	 * with the same user and date breaks the primary key.
	 */
	static final String CREATE_NO_SYOKIKASAN_TABLE = "CREATE TABLE "
			+ NO_SYOKIKASAN_TABLE + "("
			+ "受給者証番号 BIGINT,"
			+ " 市町村番号   INT" + " NOT NULL,"
			+ " サービス開始年月日    DATE NOT NULL,"
			
			+ " PRIMARY KEY (受給者証番号, 市町村番号, サービス開始年月日)"	//P.K.は(受給者証番号, 市町村番号, サービス開始年月日)
			+ ")";
			
	/**
	 * サービス種類コード defaults to 0 here but to 46 in USERS_TABLE, so an insert that omits the code gets
	 * a different value in each table. The key includes サービス開始年月日, so rows for one user are told
	 * apart by start date.
	 */
	static final String CREATE_UPDATED_SERVICESYURUI_TABLE = "CREATE TABLE "
			+ UPDATED_SERVICESYURUI_TABLE + "("
			+ "受給者証番号 BIGINT,"
			+ " 市町村番号   INT" + " NOT NULL,"
			+ " サービス種類コード INT DEFAULT 0,"	//サービス種類更新するときのサービスコード
			+ " サービス開始年月日    DATE" + " NOT NULL,"
			+ " サービス終了          INT DEFAULT 0,"
			+ " サービス終了年月日    DATE,"
			
			+ " PRIMARY KEY (受給者証番号, 市町村番号, サービス開始年月日)"	//P.K.は(受給者証番号, 市町村番号, サービス開始年月日)
			+ ")";
			
	/**
	 * 契約開始年月日 and 受給者証番号 carry no explicit NOT NULL, yet both are in the primary key, and standard
	 * SQL treats primary key columns as NOT NULL. Rows with a null contract start date are
	 * therefore rejected.
	 */
	static final String CREATE_UPDATED_KEIYAKU_TABLE = "CREATE TABLE "
			+ UPDATED_KEIYAKU_TABLE + "("
			+ "受給者証番号 BIGINT,"
			+ " 市町村番号   INT" + " NOT NULL,"
			+ " 契約原則              INT DEFAULT 1,"
			+ " 契約支給量            INT DEFAULT 0,"
			+ " 契約番号              INT DEFAULT 0,"
			+ " 契約開始年月日        DATE,"		//テーブルの主キーとして使う
			+ " 契約終了              INT DEFAULT 0,"
			+ " 契約終了年月日        DATE,"
			
			+ " PRIMARY KEY (受給者証番号, 市町村番号, 契約開始年月日)"	//P.K.は(受給者証番号, 市町村番号, 契約開始年月日)
			+ ")";

	/**
	 * Keyed only by user, so this table holds at most one 障害程度区分 per user. Inserting the same user
	 * twice fails rather than adding a row.
	 */
	static final String CREATE_SYOGAIKUBUN_TABLE = "CREATE TABLE "
			+ SYOGAIKUBUN_TABLE + "("
			+ "受給者証番号 BIGINT,"
			+ " 市町村番号   INT" + " NOT NULL,"
			+ " 障害程度区分 INT DEFAULT 0,"
			
			+ " PRIMARY KEY (受給者証番号, 市町村番号)"	//P.K.は(受給者証番号 + 市町村番号)
			+ ")";
			
	/**
	 * 更新年月日 is NOT NULL and part of the key, so each user can have one row per update date.
	 */
	static final String CREATE_UPDATED_SYOGAIKUBUN_TABLE = "CREATE TABLE "
			+ UPDATED_SYOGAIKUBUN_TABLE + "("
			+ "受給者証番号 BIGINT,"
			+ " 市町村番号   INT" + " NOT NULL,"
			+ " 障害程度区分 INT DEFAULT 0,"
			+ " 更新年月日   DATE NOT NULL,"
			
			+ " PRIMARY KEY (受給者証番号, 市町村番号, 更新年月日)"	//P.K.は(受給者証番号, 市町村番号, 更新年月日)
			+ ")";
			
	/**
	 * With a key of user only, this table holds a single 大規模住居減算 value per user. The default of 0
	 * applies when an insert leaves the value out.
	 */
	static final String CREATE_DAIKIBO_USER_TABLE = "CREATE TABLE "
			+ DAIKIBO_USER_TABLE + "("
			+ "受給者証番号   BIGINT,"
			+ " 市町村番号     INT" + " NOT NULL,"
			+ " 大規模住居減算 INT DEFAULT 0,"
			+ " PRIMARY KEY (受給者証番号, 市町村番号)"	//P.K.は(受給者証番号 + 市町村番号)
			+ ")";
			
	/**
	 * Mirrors CREATE_DAIKIBO_USER_TABLE with 更新年月日 added to the key, so one user can hold several
	 * dated values.
	 */
	static final String CREATE_UPDATED_DAIKIBO_USER_TABLE = "CREATE TABLE "
			+ UPDATED_DAIKIBO_USER_TABLE + "("
			+ "受給者証番号   BIGINT,"
			+ " 市町村番号     INT" + " NOT NULL,"
			+ " 大規模住居減算 INT DEFAULT 0,"
			+ " 更新年月日   DATE NOT NULL,"
			
			+ " PRIMARY KEY (受給者証番号, 市町村番号, 更新年月日)"	//P.K.は(受給者証番号, 市町村番号, 更新年月日)
			+ ")";
			
	//宿泊型利用者H30テーブル作成
	static final String CREATE_SYUKUHAKU_USERS_H30_TABLE = "CREATE TABLE "
			+ SYUKUHAKU_USERS_H30_TABLE + "("
			+ "受給者証番号          BIGINT,"
			+ " 市町村番号            INT" + " NOT NULL,"
			+ " 入所中算定日          DATE,"
			+ " 夜間コード1           INT DEFAULT 0,"
			+ " 夜間コード2           INT DEFAULT 0,"
			+ " 夜間コード3           INT DEFAULT 0,"
			
			+ " PRIMARY KEY (受給者証番号, 市町村番号)"	//P.K.は(受給者証番号 + 市町村番号)
			+ ")";
			
	/**
	 * 夜間コード1 defaults to -1 here but to 0 in SYUKUHAKU_USERS_H30_TABLE. A row inserted without a
	 * code therefore reads -1 in this table and 0 in that one.
	 */
	static final String CREATE_UPDATED_YAKAN1_TABLE = "CREATE TABLE "
			+ UPDATED_YAKAN1_TABLE + "("
			+ "受給者証番号 BIGINT,"
			+ " 市町村番号   INT" + " NOT NULL,"
			+ " 夜間コード1  INT DEFAULT -1,"
			+ " 更新年月日   DATE NOT NULL,"
			
			+ " PRIMARY KEY (受給者証番号, 市町村番号, 更新年月日)"	//P.K.は(受給者証番号, 市町村番号, 更新年月日)
			+ ")";
	
	//テーブルつくり
	static final String CREATE_KANKEIKIKANRENKEI1_TABLE = "CREATE TABLE "
			+ KANKEIKIKANRENKEI1_TABLE + "("
			+ "受給者証番号 BIGINT,"
			+ " 市町村番号   INT NOT NULL,"
			+ " 年度         INT NOT NULL,"
			+ " 年月日       DATE,"

			+ " PRIMARY KEY (受給者証番号, 市町村番号, 年度)"	//P.K.は(受給者証番号, 市町村番号, 年度)
			+ ")";
			
	//テーブルつくり
	static final String CREATE_KANKEIKIKANRENKEI2_TABLE = "CREATE TABLE "
			+ KANKEIKIKANRENKEI2_TABLE + "("
			+ "受給者証番号 BIGINT,"
			+ " 市町村番号   INT NOT NULL,"
			+ " 年度         INT NOT NULL,"
			+ " 年月日       DATE,"

			+ " PRIMARY KEY (受給者証番号, 市町村番号, 年度)"	//P.K.は(受給者証番号, 市町村番号, 年度)
			+ ")";

/*
 * Holds the SQL text of CREATE TABLE statements as constants, and nothing here runs them. Almost
 * every table is keyed by 受給者証番号 and 市町村番号, so a person has one row per table. The monthly tables
 * add 年月 to that key, so they hold one row per person per month. Rows for the same person in
 * different tables line up through those shared key columns. Each statement is a constant
 * expression, so the Java compiler joins its pieces into a single string.
 */
    /**
     * Under standard SQL, a primary key column is NOT NULL, so 受給者証番号 cannot be null even without
     * the keyword. Each fragment except the last ends in ", ", and the last closes both the key
     * list and the table. Keep that pattern when adding a column, or adjacent tokens will run
     * together.
     */
    static final String CREATE_KANKEIKIKANRENKEI1_H30_TABLE = "CREATE TABLE 関係機関連携1H30テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "年月         DATE NOT NULL, "
            + "年月日       DATE, "
            + "PRIMARY KEY (受給者証番号, 市町村番号, 年月))";

    /**
     * Same columns and the same three-part key as the table above, so both tables hold rows of
     * identical shape.
     */
    static final String CREATE_KANKEIKIKANRENKEI2_H30_TABLE = "CREATE TABLE 関係機関連携2H30テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "年月         DATE NOT NULL, "
            + "年月日       DATE, "
            + "PRIMARY KEY (受給者証番号, 市町村番号, 年月))";

    /**
     * Also keyed per month. 年月日 may be null, so a row can mark the month without a specific day.
     */
    static final String CREATE_SYUUROUIKOURENKEI_TABLE = "CREATE TABLE 就労移行連携テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "年月         DATE NOT NULL, "
            + "年月日       DATE, "
            + "PRIMARY KEY (受給者証番号, 市町村番号, 年月))";

    /**
     * 加算 is NOT NULL and has no default, so every insert must supply a value for it.
     */
    static final String CREATE_KITAKUJISIEN_TABLE = "CREATE TABLE 帰宅時支援加算テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT  NOT NULL, "
            + "年月         DATE NOT NULL, "
            + "加算         INT  NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号, 年月))";

    /**
     * 項番 is not part of the key and has no uniqueness constraint, so two rows may share a 項番. The
     * same 事業所番号 cannot appear twice for one person, even with a different 項番.
     */
    static final String CREATE_JOUGEN_OFFICE_R01_TABLE = "CREATE TABLE 上限額被管理事業所テーブルR01("
            + "受給者証番号 BIGINT NOT NULL, "
            + "市町村番号   INT NOT NULL, "
            + "項番         INT NOT NULL, "
            + "事業所番号   BIGINT NOT NULL, "
            + "事業所名称   VARCHAR(50), "
            + "PRIMARY KEY (受給者証番号, 市町村番号, 事業所番号))";

    /**
     * Keyed per person only, so each person has at most one カナ value regardless of month.
     */
    static final String CREATE_KANA_TABLE = "CREATE TABLE カナテーブル("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "カナ                  VARCHAR(50), "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * 氏名 and カナ are both nullable, so a row can exist with either or both left empty.
     */
    static final String CREATE_PARENT_TABLE = "CREATE TABLE 保護者テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "氏名         VARCHAR(50), "
            + "カナ         VARCHAR(50), "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**カスタム上限テーブル*/
    static final String CREATE_CUSTOM_JOUGEN_TABLE = "CREATE TABLE カスタム上限テーブル("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "カスタム上限          INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**多子軽減テーブル*/
    static final String CREATE_TASIKEIGEN_TABLE = "CREATE TABLE 多子軽減テーブル("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "対象区分              INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**重症心身障害児テーブル*/
    static final String CREATE_JUUSYOUSINSIN_TABLE = "CREATE TABLE 重症心身障害児テーブル("
            + "受給者証番号   BIGINT, "
            + "市町村番号     INT NOT NULL, "
            + "重症心身障害児 INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**一般2食事提供加算テーブル*/
    static final String CREATE_IPPAN2SYOKUJI_TABLE = "CREATE TABLE 一般2食事提供加算テーブル("
            + "受給者証番号   BIGINT, "
            + "市町村番号     INT NOT NULL, "
            + "加算あり       INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**複数児童上限額管理テーブル*/
    static final String CREATE_JOUGEN_HUKU_JIDOU_TABLE = "CREATE TABLE 複数児童上限額管理テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "複数児童     INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * An insert that omits リハビリテーション加算 stores 1, unlike the DEFAULT 0 columns elsewhere in this
     * class.
     */
    static final String CREATE_REHABILI_TABLE = "CREATE TABLE リハビリテーション加算テーブルV41("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "リハビリテーション加算 INT DEFAULT 1, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**訪問系サービス種類テーブル (serviceSyuruiDataMap)*/
    static final String CREATE_HOUMON_SERVICESYURUI_TABLE = "CREATE TABLE 訪問系サービス種類テーブル("
            + "受給者証番号       BIGINT, "
            + "市町村番号         INT NOT NULL, "
            + "サービス種類コード INT NOT NULL, "
            + "サービス開始年月日 DATE, "
            + "サービス終了年月日 DATE, "
            + "PRIMARY KEY (受給者証番号, 市町村番号, サービス種類コード))";

    /**利用者追加設定テーブル (所得区分の変更、特例、個別サポート1、重度33_1、医療連携、児童、複数児童、自事業所なし、家賃なし、上限額管理の手動・加算なし)*/
    static final String CREATE_USER_SETTEI_TABLE = "CREATE TABLE 利用者追加設定テーブル("
            + "受給者証番号       BIGINT, "
            + "市町村番号         INT NOT NULL, "
            + "所得区分0          INT DEFAULT 0, "
            + "所得区分0年月日    DATE, "
            + "所得区分年月日     DATE, "
            + "カスタム上限0      INT DEFAULT 0, "
            + "特例               INT DEFAULT 0, "
            + "個別サポート1      INT DEFAULT 0, "
            + "個別サポート1年月日 DATE, "
            + "重度33_1           INT DEFAULT 0, "
            + "重度33_1年月日     DATE, "
            + "医療喀痰           INT DEFAULT 0, "
            + "医療V              INT DEFAULT 0, "
            + "児童               INT DEFAULT 0, "
            + "複数児童           INT DEFAULT 0, "
            + "自事業所なし       INT DEFAULT 0, "
            + "家賃なし           INT DEFAULT 0, "
            + "上限手動           INT DEFAULT 0, "
            + "上限加算なし       INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**非雇用契約テーブル*/
    static final String CREATE_HIKOYOU_TABLE = "CREATE TABLE 非雇用契約テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "雇用契約なし INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Has 年月日 but no 年月 in the key, so each person holds a single date in total rather than one
     * per month.
     */
    static final String CREATE_USER_KASAN_H30_TABLE = "CREATE TABLE 利用者加算H30テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "年月日       DATE, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Per-person, not per-month. 加算 must be given on every insert.
     */
    static final String CREATE_KOBETUSUPPORT_TABLE = "CREATE TABLE 個別サポート加算テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "加算         INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * All six flags default to 0, so inserting only the two key columns yields a row with every
     * flag at 0.
     */
    static final String CREATE_OFFICEJ30_USER_TABLE = "CREATE TABLE 児童事業所H30利用者テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "児童指導員等加配加算61 INT DEFAULT 0, "
            + "児童指導員等加配加算63 INT DEFAULT 0, "
            + "専門的支援加算61 INT DEFAULT 0, "
            + "専門的支援加算63 INT DEFAULT 0, "
            + "看護職員加配加算61 INT DEFAULT 0, "
            + "看護職員加配加算63 INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * 在宅利用者 has neither a default nor NOT NULL, so leaving it out stores NULL rather than 0.
     */
    static final String CREATE_ZAITAKU_TABLE = "CREATE TABLE 在宅利用者テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "在宅利用者   INT, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Omitting 短期入所 stores 0.
     */
    static final String CREATE_TANKI_TABLE = "CREATE TABLE 短期入所テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "短期入所     INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Omitting 医療的ケア stores 0.
     */
    static final String CREATE_IRYOUCARE_TABLE = "CREATE TABLE 医療的ケアテーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "医療的ケア   INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * One nullable date per person; a row may exist with the date still unset.
     */
    static final String CREATE_TAISYO_TABLE = "CREATE TABLE 退所等年月日テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "退所等年月日 DATE, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Holds one 誕生日 per person, and the date may be null.
     */
    static final String CREATE_BIRTHDAY_TABLE = "CREATE TABLE 誕生日テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "誕生日      DATE, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * 備考 allows up to 300 characters, the widest text column in these tables.
     */
    static final String CREATE_BIKOU_TABLE = "CREATE TABLE 利用者備考テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "備考         VARCHAR(300), "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * 決定サービスコード is NOT NULL with no default, so an insert without it fails.
     */
    static final String CREATE_KETTEICODE_TABLE = "CREATE TABLE 決定サービスコードテーブルV41("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "決定サービスコード INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * All three value columns are NOT NULL without defaults, so every insert must supply 支援あり, 減算
     * and 特別地域.
     */
    static final String CREATE_KEIKAKU_TABLE = "CREATE TABLE 計画相談支援テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "支援あり     INT NOT NULL, "
            + "減算         INT NOT NULL, "
            + "特別地域     INT NOT NULL, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Omitting 非特別支援 stores 0.
     */
    static final String CREATE_NO_TOKUBETUSIEN_USER_TABLE = "CREATE TABLE 非特別支援利用者テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "非特別支援   INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Omitting 非個別計画 stores 0.
     */
    static final String CREATE_NO_KOBETUKEIKAKU_USER_TABLE = "CREATE TABLE 非個別計画利用者テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "非個別計画   INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Only サービス開始年月日 is required. サービス終了 defaults to 0, and the end date and the two 算定日 columns
     * stay null until they are set.
     */
    static final String CREATE_SYUKUHAKU_USERS_TABLE = "CREATE TABLE 宿泊型利用者テーブル("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "サービス開始年月日    DATE NOT NULL, "
            + "サービス終了          INT DEFAULT 0, "
            + "サービス終了年月日    DATE, "
            + "長期間                INT DEFAULT 0, "
            + "入所中算定日          DATE, "
            + "退所後算定日          DATE, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Shares its key with 宿泊型利用者テーブル, so one person's row here pairs with their row there. Rows in
     * one table are not required to have a match in the other.
     */
    static final String CREATE_SYUKUHAKU_USERS_TABLE2 = "CREATE TABLE 宿泊型利用者テーブル2("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "地域区分              INT DEFAULT 0, "
            + "職員配置              INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Omitting 家賃 stores 0.
     */
    static final String CREATE_YACHIN_USERS_TABLE = "CREATE TABLE 家賃利用者テーブル("
            + "受給者証番号 BIGINT, "
            + "市町村番号   INT NOT NULL, "
            + "家賃         INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

/*
 * Holds one service user's record as a Serializable bean of package-private fields, alongside SQL
 * CREATE TABLE statements for per-user flag tables. Each table is keyed by the pair of recipient
 * certificate number and municipality number, so one certificate number can appear once per
 * municipality. Field initializers give every non-Calendar field a default, while most Calendar
 * fields stay null until assigned. The static year and month are shared by all instances and,
 * being static, are not written when a User is serialized.
 */

    /**
     * The flag column defaults to 0, so inserting only the two key columns yields a row whose flag
     * reads 0.
     */
    static final String CREATE_KYOTAKU_USERS_TABLE = "CREATE TABLE 居宅介護利用者テーブル("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "居宅介護              INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    static final String CREATE_TIIKISEIKATU_TABLE = "CREATE TABLE 地域生活テーブル("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "地域生活              INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Holds two independent flags in one row, both defaulting to 0, unlike the single-flag tables
     * around it.
     */
    static final String CREATE_SEISINKYOUDO_TABLE = "CREATE TABLE 精神強度テーブル("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "精神障害              INT DEFAULT 0, "
            + "強度行動              INT DEFAULT 0, "
            + "PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Three flag columns, each defaulting to 0, under the same composite key as the other tables.
     */
    static final String CREATE_SYUKUHAKU_USERS_R03_TABLE = "CREATE TABLE 宿泊型利用者テーブルR03("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "重度障害者            INT DEFAULT 0, "
            + "医療的ケア対応        INT DEFAULT 0, "
            + "強度行動体験          INT DEFAULT 0, PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * This table and the two that follow have identical schemas and differ only in their table
     * names.
     */
    static final String CREATE_NO_YAKAN_USER_TABLE1 = "CREATE TABLE 非夜間支援利用者テーブル1("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "非夜間支援            INT DEFAULT 0, PRIMARY KEY (受給者証番号, 市町村番号))";

    static final String CREATE_NO_YAKAN_USER_TABLE2 = "CREATE TABLE 非夜間支援利用者テーブル2("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "非夜間支援            INT DEFAULT 0, PRIMARY KEY (受給者証番号, 市町村番号))";

    static final String CREATE_NO_YAKAN_USER_TABLE3 = "CREATE TABLE 非夜間支援利用者テーブル3("
            + "受給者証番号          BIGINT, "
            + "市町村番号            INT NOT NULL, "
            + "非夜間支援            INT DEFAULT 0, PRIMARY KEY (受給者証番号, 市町村番号))";

    /**
     * Static, so a single value is shared by every User and is left out of each instance's
     * serialized form.
     */
    static int year;
    static int month;

    long no; // 管理番号
    String name; // 利用者氏名
    String kana; // 利用者かな
    /**
     * parentName and parentKana start as empty strings, whereas name, kana, ken and city stay null
     * until assigned.
     */
    String parentName = ""; //保護者氏名
    String parentKana = ""; // 保護者かな
    String ken; // 都道府県番号
    String city;
    int cityNo;
    int syotokuKubun; //所得区分

    /**
     * Defaults to 46, while the numbered codes below start at -1.
     */
    int serviceSyuruiCode = 46; //サービス種類コード
    Calendar serviceStartDate; //サービス開始日
    int serviceEnd = 0;
    Calendar serviceEndDate; //サービス終了日
    /**
     * Like syogaiKubun1, daikibo1 and yakanCode11, this numbered value starts at -1 rather than
     * the 0 or 46 of its base field, and has its own Calendar fields beside it.
     */
    int serviceSyuruiCode1 = -1; //サービス種類コード1
    Calendar service1StartDate = null; //サービス開始日1
    int service1End = 0;
    Calendar service1EndDate; //サービス終了日1
    int serviceSyuruiCode2 = -1; //サービス種類コード2
    Calendar service2StartDate = null; //サービス開始日2
    int service2End = 0;
    Calendar service2EndDate; //サービス終了日2

    //基本契約
    int keiyakuGensoku = 1;
    int keiyakuRyou = 0; //契約量
    int keiyakuNo = 1; //契約Ｎｏ
    Calendar keiyakuStartDate; //契約開始日
    int keiyakuEnd = 0;
    Calendar keiyakuEndDate; //契約終了日

    //契約１
    int keiyaku1Gensoku = 1;
    int keiyaku1Ryou = 0; //契約量１
    int keiyaku1No = 1; //契約Ｎｏ１
    Calendar keiyaku1StartDate; //契約開始日１
    int keiyaku1End = 0;
    Calendar keiyaku1EndDate; //契約終了日１

    //契約２
    int keiyaku2Gensoku = 1;
    int keiyaku2Ryou = 0; //契約量２
    int keiyaku2No = 1; //契約Ｎｏ２
    Calendar keiyaku2StartDate; //契約開始日２
    int keiyaku2End = 0;
    Calendar keiyaku2EndDate; //契約終了日２

    boolean noSyoki = false;
    boolean noSyoki1 = false;

    int syogaiKubun = 0; // 障害支援区分
    int syogaiKubun1 = -1; // 障害支援区分１
    Calendar syogaiKubun1Date; // 障害支援区分１日付
    int daikibo = 0; // 大規模
    int daikibo1 = -1; // 大規模１
    Calendar daikibo1Date; // 大規模１日付

    /**
     * The three night-support flags default to true, while their yakanCode counterparts start at
     * 0.
     */
    boolean yakan1 = true; // 夜間支援
    boolean yakan2 = true; // 夜間支援
    boolean yakan3 = true; // 夜間支援
    int yakanCode1 = 0;
    int yakanCode2 = 0;
    int yakanCode3 = 0;

    int yakanCode11 = -1;
    Calendar yakanCode11Date;

    Calendar kankeiKikanRenkei1Date; // 関係機関連携１
    Calendar kankeiKikanRenkei2Date; // 関係機関連携２
    Calendar syuurouIkouRenkeiDate; // 就労移行連携

    boolean tyoukikan = false;
    boolean tiikiseikatu = false; // 地域生活
    boolean seisinsyougai = false; // 精神障害
    boolean kyoudokoudou = false; // 強度行動障害

    int kitakujisien = 0;
    int juudo33 = 0;
    int iryouCare33 = 0;
    int kyoukouTaiken = 0;
    /**
     * Unlike most boolean flags in this class, tokubetusien and kobetukeikaku default to true.
     */
    boolean tokubetusien = true;
    boolean kobetukeikaku = true;

    int chiikiKubun = 0; // 地域区分
    int shokuinhaiti = 0; // 職員配置
    int yachin = 0; // 家賃
    boolean kyotaku = false;

    Calendar tiikiikouNyuusyo1 = null;
    Calendar tiikiikouNyuusyo2 = null;
    Calendar tiikiikouTaisyo = null;
    int jougen = 0;
    long jougenNo = 0L;
    String jougenName = "";
    boolean jougenHukuJidou = false;
    boolean jougenHukuJidouKasan = false;
    /**
     * Read only when an instance is built: jougenNos and jougenNames are sized from it at
     * construction, so changing it later leaves existing arrays at their old length of 8.
     */
    static int jougenNum = 8;
    long[] jougenNos = new long[jougenNum];
    /**
     * Its elements start as null, unlike jougenName, which starts as an empty string; the
     * jougenNos elements start at 0.
     */
    String[] jougenNames = new String[jougenNum];

    int rehabili = 0;

    String ketteiCode = "461000";
    int customJougen = 0;
    int tasiKeigen = 0;

    boolean keikaku = false;
    int keikakuGensan = 0;
    boolean tokubetutiiki = false;
    boolean hikoyou = false;
    boolean juusyouSinsin = false;
    boolean nantyou = false;

    boolean ippan2Syokuji = false;

    boolean kasanH30 = false;
    Calendar kasanH30Date;

    int kobetuSupport = 0;

    int sidouinkahai61_1 = 0, sidouinkahai63_1 = 0;
    int sidouinkahai61_2 = 0, sidouinkahai63_2 = 0;
    int kangosyokuin61 = 0, kangosyokuin63 = 0;

    boolean zaitaku = false;
    int tanki = 0;
    int iryouCare = 0;

    Calendar taisyoDate = null;

    Calendar birthday = null;

    String bikou = "";

    // 所得区分の変更 (変更前の所得区分とその期限、今の所得区分の適用日)
    int syotokuKubun0 = 0;
    Calendar syotokuKubun0Date;
    Calendar syotokuKubunDate;
    int customJougen0 = 0;
    boolean tokurei = false;
    // 個別サポート加算の変更後の値と適用日
    int kobetuSupport1 = 0;
    Calendar kobetuSupport1Date;
    // 重度障害者支援加算(33) の変更後の値と適用日
    int juudo33_1 = 0;
    Calendar juudo33_1Date;
    boolean iryouKakutan = false;
    boolean iryouv = false;
    int jidou = 0;
    int jougenHukuJidouInt = 0;  // 1:複数児童あり -1:なし 0:未設定
    boolean noJiJigyousyo = false;
    boolean noYachin = false;
    // 上限額管理の結果を手動入力する・上限額管理加算を算定しない
    boolean jougenSyudou = false;
    boolean noJougenKasan = false;
    // 訪問系のサービス種類 (サービス種類コード→開始・終了) と決定サービスコードごとの契約
    HashMap<Integer,ServiceSyuruiData> serviceSyuruiDataMap = new HashMap<Integer,ServiceSyuruiData>();
    HashMap<String,KeiyakuData> keiyakuDataMap = new HashMap<String,KeiyakuData>();

	/**
	 * Rebuilds main.users for aYear and aMonth (month 1 to 12) and replaces db.rowNoHash. Any
	 * failure in the main query ends the process. Main.office must already be loaded, because its
	 * service types, rent list and additions steer how rows are read.
	 */
	static void getUsers(Main main, int aYear, int aMonth) {
		// A progress message is shown before the long query starts.
		Main.splash("利用者設定を読み込み中です...");
		Office office = Main.office;

		// Stored first, because the date checks and the initial-period pass below compare against
		// these statics.
		year = aYear;
		month = aMonth;

		DataBase db = Main.db;
		ArrayList<User> users = main.users;
		// Cleared together with a fresh rowNoHash, so that the hash values, which are indexes into
		// users, start again at 0 and match list positions.
		users.clear();
		db.rowNoHash = new Hashtable<String, Integer>();

		Statement s;
		ResultSet rs0;
		// Fiscal year starting in April: for 2019 and month 3, nendo is 2018; for month 4 it is
		// 2019. It filters the pre-2018 liaison tables in the join.
		int nendo = year;
		if (month < 4) {
			nendo -= 1;
		}
		// An unpadded first-of-month string, for example "2019-4-1", matched against the 年月 column
		// of the per-month tables.
		String yearMonth = year + "-" + month + "-1";

		try {
			// Every side table is LEFT OUTER JOINed on recipient number plus city number, so a
			// user with no side row still appears; the missing columns come back as SQL NULL,
			// which getInt reads as 0 and getDate as null. Update tables can hold several rows per
			// user, so one user can produce one result row per combination: for example, two
			// service-update rows and two contract-update rows give four rows. The ORDER BY keeps
			// a user's rows adjacent with each update in date order, and the merge logic below
			// depends on that order.
			String s1 = "SELECT 利用者テーブルV41.行番号 as 行番号, 利用者テーブルV41.受給者証番号 as 受給者証番号, 利用者テーブルV41.氏名 as 氏名, "
					+ "カナテーブル.カナ as カナ, 保護者テーブル.氏名 as 保護者氏名, 保護者テーブル.カナ as 保護者カナ, "
					+ "利用者テーブルV41.都道府県 as 都道府県, 利用者テーブルV41.市町村 as 市町村, 利用者テーブルV41.市町村番号 as 市町村番号, "
					+ "利用者テーブルV41.所得区分 as 所得区分, "
					+ "利用者テーブルV41.サービス種類コード as サービス種類コード, "
					+ "利用者テーブルV41.サービス開始年月日 as サービス開始年月日, "
					+ "利用者テーブルV41.サービス終了 as サービス終了, "
					+ "利用者テーブルV41.サービス終了年月日 as サービス終了年月日, "
					+ "宿泊型利用者テーブル.サービス開始年月日 as サービス開始年月日1, "
					+ "宿泊型利用者テーブル.サービス終了 as サービス終了1, "
					+ "宿泊型利用者テーブル.サービス終了年月日 as サービス終了年月日1, "
					+ "サービス種類更新テーブル.サービス種類コード as サービス種類コード更新, "
					+ "サービス種類更新テーブル.サービス開始年月日 as サービス種類コード更新年月日, "
					+ "サービス種類更新テーブル.サービス終了 as サービス種類コード更新終了, "
					+ "サービス種類更新テーブル.サービス終了年月日 as サービス種類コード更新終了年月日, "
					+ "利用者テーブルV41.契約原則 as 契約原則, 利用者テーブルV41.契約開始年月日 as 契約開始年月日, 利用者テーブルV41.契約支給量 as 契約支給量, 利用者テーブルV41.契約番号 as 契約番号, 利用者テーブルV41.契約終了 as 契約終了, 利用者テーブルV41.契約終了年月日 as 契約終了年月日, "
					+ "契約更新テーブル.契約原則 as 契約更新原則, 契約更新テーブル.契約開始年月日 as 契約更新開始年月日, 契約更新テーブル.契約支給量 as 契約更新支給量, 契約更新テーブル.契約番号 as 契約更新番号, 契約更新テーブル.契約終了 as 契約更新終了, 契約更新テーブル.契約終了年月日 as 契約更新終了年月日, "
					+ "障害程度区分テーブルV41.障害程度区分 as 障害程度区分, 障害程度区分更新テーブル.障害程度区分 as 障害程度区分更新, 障害程度区分更新テーブル.更新年月日 as 障害程度区分更新年月日, "
					+ "大規模住居減算利用者テーブル.大規模住居減算 as 大規模住居減算, 大規模住居減算利用者更新テーブル.大規模住居減算 as 大規模住居減算更新, 大規模住居減算利用者更新テーブル.更新年月日 as 大規模住居減算更新年月日, "
					+ "夜間支援1更新テーブル.夜間コード1 as 夜間コード1更新, 夜間支援1更新テーブル.更新年月日 as 夜間コード1更新年月日, "
					+ "カスタム上限テーブル.カスタム上限 as カスタム上限, "
					+ "多子軽減テーブル.対象区分 as 多子軽減対象区分, "
					+ "重症心身障害児テーブル.重症心身障害児 as 重症心身障害児, "
					+ "一般2食事提供加算テーブル.加算あり as 一般2食事, "
					+ "決定サービスコードテーブルV41.決定サービスコード as 決定サービスコード, "
					+ "関係機関連携1テーブル.年月日 as 関係機関連携1, "
					+ "関係機関連携2テーブル.年月日 as 関係機関連携2, "
					+ "関係機関連携1H30テーブル.年月日 as 関係機関連携1H30, "
					+ "関係機関連携2H30テーブル.年月日 as 関係機関連携2H30, "
					+ "就労移行連携テーブル.年月日 as 就労移行連携, "
					+ "帰宅時支援加算テーブル.加算 as 帰宅時支援加算, "
					+ "利用者加算H30テーブル.年月日 as 利用者加算H30, "
					+ "個別サポート加算テーブル.加算 as 個別サポート加算, "
					+ "児童事業所H30利用者テーブル.児童指導員等加配加算61 as 児童指導員等加配加算61, "
					+ "児童事業所H30利用者テーブル.児童指導員等加配加算63 as 児童指導員等加配加算63, "
					+ "児童事業所H30利用者テーブル.専門的支援加算61   as 専門的支援加算61,   "
					+ "児童事業所H30利用者テーブル.専門的支援加算63   as 専門的支援加算63,   "
					+ "児童事業所H30利用者テーブル.看護職員加配加算61 as 看護職員加配加算61, "
					+ "児童事業所H30利用者テーブル.看護職員加配加算63 as 看護職員加配加算63, "
					+ "在宅利用者テーブル.在宅利用者 as 在宅利用者, "
					+ "短期入所テーブル.短期入所 as 短期入所, "
					+ "医療的ケアテーブル.医療的ケア as 医療的ケア, "
					+ "退所等年月日テーブル.退所等年月日 as 退所等年月日, "
					+ "誕生日テーブル.誕生日 as 誕生日, "
					+ "利用者備考テーブル.備考   as 備考,   "
					+ "宿泊型利用者テーブル.長期間 as 長期間, "
					+ "宿泊型利用者テーブル.入所中算定日 as 入所中算定日1, "
					+ "宿泊型利用者テーブル.退所後算定日 as 退所後算定日, "
					+ "宿泊型利用者H30テーブル.入所中算定日 as 入所中算定日2, "
					+ "宿泊型利用者H30テーブル.夜間コード1 as 夜間コード1, "
					+ "宿泊型利用者H30テーブル.夜間コード2 as 夜間コード2, "
					+ "宿泊型利用者H30テーブル.夜間コード3 as 夜間コード3, "
					+ "非夜間支援利用者テーブル1.非夜間支援 as 非夜間1, "
					+ "非夜間支援利用者テーブル2.非夜間支援 as 非夜間2, "
					+ "非夜間支援利用者テーブル3.非夜間支援 as 非夜間3, "
					+ "宿泊型利用者テーブル2.地域区分 as 地域区分, "
					+ "宿泊型利用者テーブル2.職員配置 as 職員配置, "
					+ "家賃利用者テーブル.家賃 as 家賃, "
					+ "居宅介護利用者テーブル.居宅介護 as 居宅介護, "
					+ "地域生活テーブル.地域生活 as 地域生活, "
					+ "精神強度テーブル.精神障害 as 精神障害, "
					+ "精神強度テーブル.強度行動 as 強度行動, "
					+ "宿泊型利用者テーブルR03.重度障害者 as 宿泊重度障害者, "
					+ "宿泊型利用者テーブルR03.医療的ケア対応 as 宿泊医療的ケア対応, "
					+ "宿泊型利用者テーブルR03.強度行動体験 as 宿泊強度行動体験, "
					+ "非特別支援利用者テーブル.非特別支援 as 非特別支援, "
					+ "非個別計画利用者テーブル.非個別計画 as 非個別計画, "
					+ "リハビリテーション加算テーブルV41.リハビリテーション加算 as リハビリテーション加算, "
					+ "非雇用契約テーブル.雇用契約なし as 雇用契約なし, "
					+ "計画相談支援テーブル.支援あり as 支援あり, "
					+ "計画相談支援テーブル.特別地域 as 特別地域, "
					+ "計画相談支援テーブル.減算 as 減算, "
					+ "利用者テーブルV41.上限額管理 as 上限額管理, "
					+ "利用者テーブルV41.上限額管理事業所番号 as 上限額管理事業所番号, "
					+ "利用者テーブルV41.上限額管理事業所名称 as 上限額管理事業所名称, "
					+ "複数児童上限額管理テーブル.複数児童 as 複数児童 "
					+ " FROM 利用者テーブルV41 "
					+ "LEFT OUTER JOIN カナテーブル "
					+ " ON (利用者テーブルV41.受給者証番号=カナテーブル.受給者証番号   AND 利用者テーブルV41.市町村番号=カナテーブル.市町村番号) "
					+ "LEFT OUTER JOIN 保護者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=保護者テーブル.受給者証番号   AND 利用者テーブルV41.市町村番号=保護者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN リハビリテーション加算テーブルV41 "
					+ " ON (利用者テーブルV41.受給者証番号=リハビリテーション加算テーブルV41.受給者証番号   AND 利用者テーブルV41.市町村番号=リハビリテーション加算テーブルV41.市町村番号) "
					+ "LEFT OUTER JOIN 障害程度区分テーブルV41 "
					+ " ON (利用者テーブルV41.受給者証番号=障害程度区分テーブルV41.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=障害程度区分テーブルV41.市町村番号) "
					+ "LEFT OUTER JOIN カスタム上限テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=カスタム上限テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=カスタム上限テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 多子軽減テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=多子軽減テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=多子軽減テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 重症心身障害児テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=重症心身障害児テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=重症心身障害児テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 一般2食事提供加算テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=一般2食事提供加算テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=一般2食事提供加算テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 決定サービスコードテーブルV41 "
					+ " ON (利用者テーブルV41.受給者証番号=決定サービスコードテーブルV41.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=決定サービスコードテーブルV41.市町村番号) "
					+ "LEFT OUTER JOIN 計画相談支援テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=計画相談支援テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=計画相談支援テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 宿泊型利用者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=宿泊型利用者テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=宿泊型利用者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 宿泊型利用者H30テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=宿泊型利用者H30テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=宿泊型利用者H30テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 宿泊型利用者テーブル2 "
					+ " ON (利用者テーブルV41.受給者証番号=宿泊型利用者テーブル2.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=宿泊型利用者テーブル2.市町村番号) "
					+ "LEFT OUTER JOIN 家賃利用者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=家賃利用者テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=家賃利用者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 居宅介護利用者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=居宅介護利用者テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=居宅介護利用者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 非雇用契約テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=非雇用契約テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=非雇用契約テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 地域生活テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=地域生活テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=地域生活テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 精神強度テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=精神強度テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=精神強度テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 宿泊型利用者テーブルR03 "
					+ " ON (利用者テーブルV41.受給者証番号=宿泊型利用者テーブルR03.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=宿泊型利用者テーブルR03.市町村番号) "
					+ "LEFT OUTER JOIN 非夜間支援利用者テーブル1 "
					+ " ON (利用者テーブルV41.受給者証番号=非夜間支援利用者テーブル1.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=非夜間支援利用者テーブル1.市町村番号) "
					+ "LEFT OUTER JOIN 非夜間支援利用者テーブル2 "
					+ " ON (利用者テーブルV41.受給者証番号=非夜間支援利用者テーブル2.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=非夜間支援利用者テーブル2.市町村番号) "
					+ "LEFT OUTER JOIN 非夜間支援利用者テーブル3 "
					+ " ON (利用者テーブルV41.受給者証番号=非夜間支援利用者テーブル3.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=非夜間支援利用者テーブル3.市町村番号) "
					+ "LEFT OUTER JOIN 非特別支援利用者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=非特別支援利用者テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=非特別支援利用者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 非個別計画利用者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=非個別計画利用者テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=非個別計画利用者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 大規模住居減算利用者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=大規模住居減算利用者テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=大規模住居減算利用者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 関係機関連携1テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=関係機関連携1テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=関係機関連携1テーブル.市町村番号 "
					+ " AND 関係機関連携1テーブル.年度=" + nendo + ") "
					+ "LEFT OUTER JOIN 関係機関連携2テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=関係機関連携2テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=関係機関連携2テーブル.市町村番号 "
					+ " AND 関係機関連携2テーブル.年度=" + nendo + ") "
					+ "LEFT OUTER JOIN 関係機関連携1H30テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=関係機関連携1H30テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=関係機関連携1H30テーブル.市町村番号 "
					+ " AND 関係機関連携1H30テーブル.年月='" + yearMonth + "') "
					+ "LEFT OUTER JOIN 関係機関連携2H30テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=関係機関連携2H30テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=関係機関連携2H30テーブル.市町村番号 "
					+ " AND 関係機関連携2H30テーブル.年月='" + yearMonth + "') "
					+ "LEFT OUTER JOIN 就労移行連携テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=就労移行連携テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=就労移行連携テーブル.市町村番号 "
					+ " AND 就労移行連携テーブル.年月='" + yearMonth + "') "
					+ "LEFT OUTER JOIN 帰宅時支援加算テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=帰宅時支援加算テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=帰宅時支援加算テーブル.市町村番号 "
					+ " AND 帰宅時支援加算テーブル.年月='" + yearMonth + "') "
					+ "LEFT OUTER JOIN 利用者加算H30テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=利用者加算H30テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=利用者加算H30テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 個別サポート加算テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=個別サポート加算テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=個別サポート加算テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 児童事業所H30利用者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=児童事業所H30利用者テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=児童事業所H30利用者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 在宅利用者テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=在宅利用者テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=在宅利用者テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 短期入所テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=短期入所テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=短期入所テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 医療的ケアテーブル "
					+ " ON (利用者テーブルV41.受給者証番号=医療的ケアテーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=医療的ケアテーブル.市町村番号) "
					+ "LEFT OUTER JOIN 退所等年月日テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=退所等年月日テーブル.受給者証番号 "
					+ " AND 利用者テーブルV41.市町村番号=退所等年月日テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 誕生日テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=誕生日テーブル.受給者証番号   AND 利用者テーブルV41.市町村番号=誕生日テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 利用者備考テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=利用者備考テーブル.受給者証番号   AND 利用者テーブルV41.市町村番号=利用者備考テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 障害程度区分更新テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=障害程度区分更新テーブル.受給者証番号  AND 利用者テーブルV41.市町村番号=障害程度区分更新テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 大規模住居減算利用者更新テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=大規模住居減算利用者更新テーブル.受給者証番号  AND 利用者テーブルV41.市町村番号=大規模住居減算利用者更新テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 夜間支援1更新テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=夜間支援1更新テーブル.受給者証番号  AND 利用者テーブルV41.市町村番号=夜間支援1更新テーブル.市町村番号) "
					+ "LEFT OUTER JOIN サービス種類更新テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=サービス種類更新テーブル.受給者証番号  AND 利用者テーブルV41.市町村番号=サービス種類更新テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 契約更新テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=契約更新テーブル.受給者証番号  AND 利用者テーブルV41.市町村番号=契約更新テーブル.市町村番号) "
					+ "LEFT OUTER JOIN 複数児童上限額管理テーブル "
					+ " ON (利用者テーブルV41.受給者証番号=複数児童上限額管理テーブル.受給者証番号  AND 利用者テーブルV41.市町村番号=複数児童上限額管理テーブル.市町村番号) "
					+ " ORDER BY 利用者テーブルV41.行番号, 障害程度区分更新テーブル.更新年月日, 大規模住居減算利用者更新テーブル.更新年月日, 夜間支援1更新テーブル.更新年月日, サービス種類更新テーブル.サービス開始年月日, 契約更新テーブル.契約開始年月日";

			// Shared statement; rs0 stays open on it for the whole loop, which is why the per-user
			// queries below open statements of their own.
			s = db.s;
			rs0 = s.executeQuery(s1);

			// Index the next newly registered user will get; it counts only users actually added,
			// not result rows.
			int i = 0;
			// Recipient and city of the last row that was remembered and skipped, used to tell
			// whether the next new-user row continues the same person.
			long prevUserNo = 0;
			int prevCityNo = 0;
			// The 0 group holds the last ended main record; the 1 group holds the slot-1 values of
			// a row skipped because both of its services had ended. Their starting values match
			// the field defaults.
			int prevCode0 = -1, prevEnd0 = 0, prevKGensoku0 = 1, prevKRyou0 = 0, prevKNo0 = 1, prevKEnd0 = 0;
			Calendar prevSDate0 = null, prevEDate0 = null, prevKSDate0 = null, prevKEDate0 = null;
			int prevCode1 = -1, prevEnd1 = 0, prevKGensoku1 = 1, prevKRyou1 = 0, prevKNo1 = 1, prevKEnd1 = 0;
			Calendar prevSDate1 = null, prevEDate1 = null, prevKSDate1 = null, prevKEDate1 = null;
			// Stays -1 until one row of the remembered recipient has been skipped in the is61364
			// new-user path; it is then 0.
			int prevCode2 = -1;
			while (rs0.next()) {
				// Stored row number, compared with the new list index before the user is
				// registered.
				int rowNo = rs0.getInt("行番号");
				long userNo = rs0.getLong("受給者証番号");
				int cityNo = rs0.getInt("市町村番号");
				String name = rs0.getString("氏名");
				String ken = rs0.getString("都道府県");
				String city = rs0.getString("市町村");
				int syotoku = rs0.getInt("所得区分");
				int jougen = rs0.getInt("上限額管理");
				long jougenNo = rs0.getLong("上限額管理事業所番号");
				String jougenName = rs0.getString("上限額管理事業所名称");

				// The key is the recipient number, a space and the city number, for example
				// "1234567890 12". A hit means an earlier row already registered this person, and
				// this row only merges updates into that user.
				Integer rowNo0 = db.rowNoHash.get("" + userNo + " " + cityNo);
				User user0 = null;
				if (rowNo0 != null) {
					user0 = users.get(rowNo0);
				}
				// Local values for the main slot; anything not overwritten below is registered
				// with these values.
				int serviceSyuruiCode = rs0.getInt("サービス種類コード");
				Calendar serviceStartDate = Calendar.getInstance();
				int serviceEnd = 0;
				Calendar serviceEndDate = null;
				int keiyakuGensoku = rs0.getInt("契約原則");
				Calendar keiyakuStartDate = null;
				int keiyakuRyou = 0;
				int keiyakuNo = 1;
				int keiyakuEnd = 0;
				Calendar keiyakuEndDate = null;

				// 単一サービスの事業所では、サービス種類コードをその種類に合わせる。
				if (office.syuruis.size() == 1) {
					if (office.syuruis.contains(52)) {
						serviceSyuruiCode = 52;
					}
					if (office.syuruis.contains(55)) {
						serviceSyuruiCode = 55;
					}
				}
				String startDateStr = "サービス開始年月日";
				String endStr = "サービス終了";
				String endDateStr = "サービス終了年月日";
				// Codes 33 and 34 take their main dates from the lodging-table columns ending in 1
				// instead of the main table.
				if (serviceSyuruiCode == 33 || serviceSyuruiCode == 34) {
					startDateStr = "サービス開始年月日1";
					endStr = "サービス終了1";
					endDateStr = "サービス終了年月日1";
				}
				serviceStartDate.setTime(rs0.getDate(startDateStr));
				serviceEnd = rs0.getInt(endStr);
				// An end flag of 1 with no end date is turned back to 0, so serviceEndDate is
				// non-null exactly when serviceEnd is 1.
				if (serviceEnd == 1) {
					Date seDate = rs0.getDate(endDateStr);
					if (seDate != null) {
						serviceEndDate = Calendar.getInstance();
						serviceEndDate.setTime(seDate);
					} else {
						serviceEnd = 0;
					}
				}

				// With no contract start date, the contract starts with the service; a clone is
				// used so that later changes to one Calendar do not move the other.
				Date ksDate = rs0.getDate("契約開始年月日");
				if (ksDate != null) {
					keiyakuStartDate = Calendar.getInstance();
					keiyakuStartDate.setTime(ksDate);
				} else {
					keiyakuStartDate = (Calendar) serviceStartDate.clone();
				}
				// The supply amount is read only when 契約原則 is 0; for any other value it stays 0.
				if (keiyakuGensoku == 0) {
					keiyakuRyou = rs0.getInt("契約支給量");
				}
				// A stored 0, which is also how NULL reads, becomes contract number 1.
				keiyakuNo = rs0.getInt("契約番号");
				if (keiyakuNo == 0) {
					keiyakuNo = 1;
				}
				// The end flag is forced to 0 when the end date is NULL, so setTime below never
				// receives null.
				keiyakuEnd = rs0.getInt("契約終了");
				java.util.Date date = rs0.getDate("契約終了年月日");
				if (date == null) {
					keiyakuEnd = 0;
				}
				if (keiyakuEnd == 1) {
					keiyakuEndDate = Calendar.getInstance();
					keiyakuEndDate.setTime(date);
				}

				// Slot-1 and slot-2 values start at the field defaults and stay there unless an
				// update row fills them.
				int serviceSyuruiCode1 = -1;
				Calendar service1StartDate = null;
				int service1End = 0;
				Calendar service1EndDate = null;
				int keiyaku1Gensoku = 1;
				Calendar keiyaku1StartDate = null;
				int keiyaku1Ryou = 0;
				int keiyaku1No = 1;
				int keiyaku1End = 0;
				Calendar keiyaku1EndDate = null;

				int serviceSyuruiCode2 = -1;
				Calendar service2StartDate = null;
				int service2End = 0;
				Calendar service2EndDate = null;
				int keiyaku2Gensoku = 1;
				Calendar keiyaku2StartDate = null;
				int keiyaku2Ryou = 0;
				int keiyaku2No = 1;
				int keiyaku2End = 0;
				Calendar keiyaku2EndDate = null;

				// A non-null update start date is what marks this row as carrying a service-type
				// update.
				Date svc1Date = rs0.getDate("サービス種類コード更新年月日");
				boolean multiServiceUser = false;
				if (svc1Date != null) {
					service1StartDate = Calendar.getInstance();
					service1StartDate.setTime(svc1Date);
					serviceSyuruiCode1 = rs0.getInt("サービス種類コード更新");
					service1End = rs0.getInt("サービス種類コード更新終了");
					// multiServiceUser判定用の一時的な利用者
					User aUser = new User();
					aUser.serviceSyuruiCode = serviceSyuruiCode;
					aUser.serviceSyuruiCode1 = serviceSyuruiCode1;
					multiServiceUser = aUser.isMultiServiceUser(office);
					// Contract-update columns are read only when the same row carries a service
					// update.
					Date ks1Date = rs0.getDate("契約更新開始年月日");
					if (ks1Date != null) {
						keiyaku1StartDate = Calendar.getInstance();
						keiyaku1StartDate.setTime(ks1Date);

						keiyaku1Gensoku = rs0.getInt("契約更新原則");
						if (keiyaku1Gensoku == 0) {
							keiyaku1Ryou = rs0.getInt("契約更新支給量");
						}
						// The same 0-to-1 rule applies as for the main contract number.
						keiyaku1No = rs0.getInt("契約更新番号");
						if (keiyaku1No == 0) {
							keiyaku1No = 1;
						}
						keiyaku1End = rs0.getInt("契約更新終了");
						if (keiyaku1End == 1) {
							keiyaku1EndDate = Calendar.getInstance();
							keiyaku1EndDate.setTime(rs0.getDate("契約更新終了年月日"));
						}
						// 来月以降の契約更新は取り込まない。
						if (!multiServiceUser && afterThisMonth(keiyaku1StartDate, year, month)) {
							keiyaku1Gensoku = 1;
							keiyaku1StartDate = null;
							keiyaku1Ryou = 0;
							keiyaku1No = 1;
							keiyaku1End = 0;
							keiyaku1EndDate = null;
						}

					}
					if (service1End == 1) {
						service1EndDate = Calendar.getInstance();
						service1EndDate.setTime(rs0.getDate("サービス種類コード更新終了年月日"));
						// Runs only for multi-service users whose main service has also ended;
						// both end dates are then checked against the loaded month.
						if (multiServiceUser && serviceEnd == 1) {
							boolean ended0 = false;
							boolean ended1 = false;
							// Clones are taken so that the shifts below do not alter the stored
							// end dates.
							Calendar endDate0 = (Calendar) serviceEndDate.clone();
							Calendar endDate1 = (Calendar) service1EndDate.clone();
							// Here the main end date is pushed back one month, and the update's
							// end date too when its code is 63; for example, an end on 2020-03-15
							// is tested as 2020-04-15.
							if (office.is61364()) {
								endDate0.add(Calendar.MONTH, 1);
								if (serviceSyuruiCode1 == 63) {
									endDate1.add(Calendar.MONTH, 1);
								}
							}
							if (beforeThisMonth(endDate0, year, month)) {
								ended0 = true;
							}
							if (beforeThisMonth(endDate1, year, month)) {
								ended1 = true;
							}
							// When both services have ended, offices for which is61364 is false
							// drop the row outright.
							if (ended0 && ended1) {
								if (!office.is61364()) {
									continue;
								}
								// In an is61364 office, a row for a user not yet registered is
								// remembered in the slot-1 prev values, once per recipient number,
								// and then skipped. A user who is already registered falls through
								// to the merge below.
								if (user0 == null) {
									if (prevUserNo != userNo) {
										prevCode2 = -1;
										prevUserNo = userNo;
										prevCityNo = cityNo;
										prevCode1 = serviceSyuruiCode1;
										prevSDate1 = service1StartDate;
										prevEnd1 = service1End;
										prevEDate1 = service1EndDate;
										prevKGensoku1 = keiyaku1Gensoku;
										prevKRyou1 = keiyaku1Ryou;
										prevKNo1 = keiyaku1No;
										prevKSDate1 = keiyaku1StartDate;
										prevKEnd1 = keiyaku1End;
										prevKEDate1 = keiyaku1EndDate;
									}
									continue;
								}
							}
						}
					}
					// 来月以降のサービス更新は取り込まない。
					if (!multiServiceUser && afterThisMonth(service1StartDate, year, month)) {
						serviceSyuruiCode1 = -1;
						service1StartDate = null;
						service1End = 0;
					}
				}
				// Current values; the update columns below may replace them.
				int syogaiKubun = rs0.getInt("障害程度区分");
				int daikibo = rs0.getInt("大規模住居減算");
				int yakanCode1 = rs0.getInt("夜間コード1");

				// An update dated after the loaded month leaves the value at -1 and the date null,
				// so that update is ignored for this month.
				int syogaiKubun1 = -1;
				Calendar syogaiKubun1Date = null;
				Date sgk1Date = rs0.getDate("障害程度区分更新年月日");
				if (sgk1Date != null) {
					syogaiKubun1Date = Calendar.getInstance();
					syogaiKubun1Date.setTime(sgk1Date);
					if (afterThisMonth(syogaiKubun1Date, year, month)) {
						syogaiKubun1Date = null;
					} else {
						syogaiKubun1 = rs0.getInt("障害程度区分更新");
					}
				}
				// The same future-date rule applies to the large-residence reduction.
				int daikibo1 = -1;
				Calendar daikibo1Date = null;
				Date dkb1Date = rs0.getDate("大規模住居減算更新年月日");
				if (dkb1Date != null) {
					daikibo1Date = Calendar.getInstance();
					daikibo1Date.setTime(dkb1Date);
					if (afterThisMonth(daikibo1Date, year, month)) {
						daikibo1Date = null;
					} else {
						daikibo1 = rs0.getInt("大規模住居減算更新");
					}
				}
				// The same future-date rule applies to 夜間コード1.
				int yakanCode11 = -1;
				Calendar yakanCode11Date = null;
				Date yc11Date = rs0.getDate("夜間コード1更新年月日");
				if (yc11Date != null) {
					yakanCode11Date = Calendar.getInstance();
					yakanCode11Date.setTime(yc11Date);
					if (afterThisMonth(yakanCode11Date, year, month)) {
						yakanCode11Date = null;
					} else {
						yakanCode11 = rs0.getInt("夜間コード1更新");
					}
				}

				// 登録済みの利用者の追加レコードは、その利用者に反映する。
				if (user0 != null) {
					if (service1StartDate != null) {
						// In is61364 offices, the first update code that differs from slot 1 only
						// marks slot 2 as 0. Later rows with code 64 fill slot 2; code 63 takes
						// slot 1 and pushes the old slot 1 into slot 2; any other code changes
						// nothing.
						if (office.is61364()) {
							// 2つ目が未設定の場合
							if (user0.serviceSyuruiCode2 < 0) {
								// An equal code leaves slot 2 at -1, so a repeated row carrying
								// the same update changes nothing.
								if (user0.serviceSyuruiCode1 != serviceSyuruiCode1) {
									user0.serviceSyuruiCode2 = 0;
								}
							}
							else {
								// 64は2つ目に入れる。
								if (serviceSyuruiCode1 == 64) {

									user0.serviceSyuruiCode2 = serviceSyuruiCode1;
									user0.service2StartDate = service1StartDate;
									user0.service2End = service1End;
									user0.service2EndDate = service1EndDate;
									user0.keiyaku2Gensoku = keiyaku1Gensoku;
									user0.keiyaku2StartDate = keiyaku1StartDate;
									user0.keiyaku2Ryou = keiyaku1Ryou;
									user0.keiyaku2No = keiyaku1No;
									user0.keiyaku2End = keiyaku1End;
									user0.keiyaku2EndDate = keiyaku1EndDate;
								}
								// 63は1つ目に入れ、既存の1つ目を2つ目に移す。
								else if (serviceSyuruiCode1 == 63) {

									// The old slot 1 is copied into slot 2 before it is
									// overwritten; reversing the two blocks would lose it.
									user0.serviceSyuruiCode2 = user0.serviceSyuruiCode1;
									user0.service2StartDate = user0.service1StartDate;
									user0.service2End = user0.service1End;
									user0.service2EndDate = user0.service1EndDate;
									user0.keiyaku2Gensoku = user0.keiyaku1Gensoku;
									user0.keiyaku2StartDate = user0.keiyaku1StartDate;
									user0.keiyaku2Ryou = user0.keiyaku1Ryou;
									user0.keiyaku2No = user0.keiyaku1No;
									user0.keiyaku2End = user0.keiyaku1End;
									user0.keiyaku2EndDate = user0.keiyaku1EndDate;
									user0.serviceSyuruiCode1 = serviceSyuruiCode1;
									user0.service1StartDate = service1StartDate;
									user0.service1End = service1End;
									user0.service1EndDate = service1EndDate;
									user0.keiyaku1Gensoku = keiyaku1Gensoku;
									user0.keiyaku1StartDate = keiyaku1StartDate;
									user0.keiyaku1Ryou = keiyaku1Ryou;
									user0.keiyaku1No = keiyaku1No;
									user0.keiyaku1End = keiyaku1End;
									user0.keiyaku1EndDate = keiyaku1EndDate;

								}
							}
						} else {
							// 今月の更新
							if (isThisMonth(service1StartDate, year, month)) {
								// An update effective within the loaded month stays in slot 1 next
								// to the main service.
								user0.serviceSyuruiCode1 = serviceSyuruiCode1;
								user0.service1StartDate = service1StartDate;
								user0.service1End = service1End;
								user0.service1EndDate = service1EndDate;
							}
							// 更新日を過ぎた場合は本体に移す。
							else {
								// An update whose date has passed becomes the main service.
								user0.serviceSyuruiCode = serviceSyuruiCode1;
								user0.serviceStartDate = service1StartDate;
								user0.serviceEnd = service1End;
								user0.serviceEndDate = service1EndDate;
								// サービス種類が変わったので決定コードも更新。
								user0.setKetteiCode();
								// Slot 1 is cleared but keeps its start date, like the other
								// folded updates.
								user0.serviceSyuruiCode1 = -1;
								user0.service1StartDate = service1StartDate;
								user0.service1End = 0;
								user0.service1EndDate = null;
							}
						}
					}
					// Contract updates are merged here only outside is61364 offices; in those
					// offices they already moved with the service slots above.
					if (keiyaku1StartDate != null && !office.is61364()) {
						if (isThisMonth(keiyaku1StartDate, year, month)) {
							user0.keiyaku1Gensoku = keiyaku1Gensoku;
							user0.keiyaku1StartDate = keiyaku1StartDate;
							user0.keiyaku1Ryou = keiyaku1Ryou;
							user0.keiyaku1No = keiyaku1No;
							user0.keiyaku1End = keiyaku1End;
							user0.keiyaku1EndDate = keiyaku1EndDate;
						} else {
							// 本体に移す。
							user0.keiyakuGensoku = keiyaku1Gensoku;
							user0.keiyakuStartDate = keiyaku1StartDate;
							user0.keiyakuRyou = keiyaku1Ryou;
							user0.keiyakuNo = keiyaku1No;
							user0.keiyakuEnd = keiyaku1End;
							user0.keiyakuEndDate = keiyaku1EndDate;
							user0.keiyaku1Gensoku = 1;
							user0.keiyaku1StartDate = keiyaku1StartDate;
							user0.keiyaku1Ryou = 0;
							user0.keiyaku1No = 1;
							user0.keiyaku1End = 0;
							user0.keiyaku1EndDate = null;
						}
					}
					// A disability-class update dated in the loaded month waits in slot 1;
					// otherwise it replaces the main value.
					if (syogaiKubun1Date != null) {
						if (isThisMonth(syogaiKubun1Date, year, month)) {
							user0.syogaiKubun1 = syogaiKubun1;
							user0.syogaiKubun1Date = syogaiKubun1Date;
						} else {
							// 更新日を過ぎた場合は置き換える。
							user0.syogaiKubun = syogaiKubun1;
							user0.syogaiKubun1 = -1;
							// 日付は残しておく。
							user0.syogaiKubun1Date = syogaiKubun1Date;
						}
					}
					if (daikibo1Date != null) {
						if (isThisMonth(daikibo1Date, year, month)) {
							user0.daikibo1 = daikibo1;
							user0.daikibo1Date = daikibo1Date;
						} else {
							// 更新日を過ぎた場合は置き換える。
							user0.daikibo = daikibo1;
							user0.daikibo1 = -1;
							// 日付は残しておく。
							user0.daikibo1Date = daikibo1Date;
						}
					}
					if (yakanCode11Date != null) {
						if (isThisMonth(yakanCode11Date, year, month)) {
							user0.yakanCode11 = yakanCode11;
							user0.yakanCode11Date = yakanCode11Date;
						} else {
							// 更新日を過ぎた場合は置き換える。
							user0.yakanCode1 = yakanCode11;
							user0.yakanCode11 = -1;
							// 日付は残しておく。
							user0.yakanCode11Date = yakanCode11Date;
						}
					}
				}

				// 新しい利用者として登録する。
				else {
					// New-user path: nothing has been registered for this key yet.
					if (service1StartDate != null) {
						// 更新日を過ぎた場合は本体と入れ替える。
						if (!isThisMonth(service1StartDate, year, month) && !multiServiceUser) {
							serviceSyuruiCode = serviceSyuruiCode1;
							serviceStartDate = service1StartDate;
							serviceEnd = service1End;
							serviceEndDate = service1EndDate;
							serviceSyuruiCode1 = -1;
							service1End = 0;
							service1EndDate = null;
						}
						// 同じ利用者の前のレコードを引き継ぐ。
						else if (prevUserNo == userNo && prevCityNo == cityNo) {
							// In is61364 offices, the first such row is itself skipped after
							// prevCode2 is set to 0. The next row combines the records: code 64
							// goes to slot 2 with the remembered values in slot 1, while code 63
							// keeps its own slot 1 and puts the remembered values in slot 2.
							if (office.is61364()) {
								// 2つ目がまだなら次のレコードへ
								if (prevCode2 < 0) {
									prevCode2 = 0;
									continue;
								}
								if (serviceSyuruiCode1 == 64) {
									serviceSyuruiCode2 = serviceSyuruiCode1;
									service2StartDate = service1StartDate;
									service2End = service1End;
									service2EndDate = service1EndDate;
									keiyaku2Gensoku = keiyaku1Gensoku;
									keiyaku2StartDate = keiyaku1StartDate;
									keiyaku2Ryou = keiyaku1Ryou;
									keiyaku2No = keiyaku1No;
									keiyaku2End = keiyaku1End;
									keiyaku2EndDate = keiyaku1EndDate;
									serviceSyuruiCode1 = prevCode1;
									service1StartDate = prevSDate1;
									service1End = prevEnd1;
									service1EndDate = prevEDate1;
									keiyaku1Gensoku = prevKGensoku1;
									keiyaku1StartDate = prevKSDate1;
									keiyaku1Ryou = prevKRyou1;
									keiyaku1No = prevKNo1;
									keiyaku1End = prevKEnd1;
									keiyaku1EndDate = prevKEDate1;
								} else if (serviceSyuruiCode1 == 63) {
									serviceSyuruiCode2 = prevCode1;
									service2StartDate = prevSDate1;
									service2End = prevEnd1;
									service2EndDate = prevEDate1;
									keiyaku2Gensoku = prevKGensoku1;
									keiyaku2StartDate = prevKSDate1;
									keiyaku2Ryou = prevKRyou1;
									keiyaku2No = prevKNo1;
									keiyaku2End = prevKEnd1;
									keiyaku2EndDate = prevKEDate1;
								}
							} else {
								// 一つ前を入れる。
								serviceSyuruiCode = prevCode0;
								serviceStartDate = prevSDate0;
								serviceEnd = prevEnd0;
								serviceEndDate = prevEDate0;
								keiyakuGensoku = prevKGensoku0;
								keiyakuStartDate = prevKSDate0;
								keiyakuRyou = prevKRyou0;
								keiyakuNo = prevKNo0;
								keiyakuEnd = prevKEnd0;
								keiyakuEndDate = prevKEDate0;
							}
						}
					}

					// 今月以外の契約更新は本体に移す。
					if (keiyaku1StartDate != null && !isThisMonth(keiyaku1StartDate, year, month) && !multiServiceUser) {
						keiyakuGensoku = keiyaku1Gensoku;
						keiyakuStartDate = keiyaku1StartDate;
						keiyakuRyou = keiyaku1Ryou;
						keiyakuNo = keiyaku1No;
						keiyakuEnd = keiyaku1End;
						keiyakuEndDate = keiyaku1EndDate;
						keiyaku1Gensoku = 1;
						keiyaku1StartDate = null;
						keiyaku1Ryou = 0;
						keiyaku1No = 1;
						keiyaku1End = 0;
						keiyaku1EndDate = null;
					}

					// 終了済みの利用者は登録せず、前のレコードとして覚えておく。
					if (serviceEnd == 1 && !multiServiceUser) {
						Calendar endDate = (Calendar) serviceEndDate.clone();
						if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
							endDate.add(Calendar.MONTH, 1);
						}
						if (serviceSyuruiCode == 33 || serviceSyuruiCode == 34) {
							endDate.add(Calendar.DATE, 30);
						}
						// The record is still registered when a slot-1 service with a positive
						// code starts on day 1 of the loaded month.
						if (beforeThisMonth(endDate, year, month)
								&& (!(serviceSyuruiCode1 > 0 && service1StartDate != null && isThisMonth(service1StartDate, year, month) && service1StartDate.get(Calendar.DAY_OF_MONTH) == 1))
						) {
							// Remembered so that a following row for the same recipient can
							// restore it as its main slot.
							prevUserNo = userNo;
							prevCityNo = cityNo;
							prevCode0 = serviceSyuruiCode;
							prevSDate0 = serviceStartDate;
							prevEnd0 = serviceEnd;
							prevEDate0 = serviceEndDate;

							prevKGensoku0 = keiyakuGensoku;
							prevKRyou0 = keiyakuRyou;
							prevKNo0 = keiyakuNo;
							prevKSDate0 = keiyakuStartDate;
							prevKEnd0 = keiyakuEnd;
							prevKEDate0 = keiyakuEndDate;

							continue;
						}
					}
					// For new users, a passed update simply replaces the main value.
					if (syogaiKubun1Date != null) {
						if (!isThisMonth(syogaiKubun1Date, year, month)) {
							// 更新日を過ぎた場合は置き換える。
							syogaiKubun = syogaiKubun1;
							syogaiKubun1 = -1;
						}
					}
					if (daikibo1Date != null) {
						if (!isThisMonth(daikibo1Date, year, month)) {
							// 更新日を過ぎた場合は置き換える。
							daikibo = daikibo1;
							daikibo1 = -1;
						}
					}
					if (yakanCode11Date != null) {
						if (!isThisMonth(yakanCode11Date, year, month)) {
							// 更新日を過ぎた場合は置き換える。
							yakanCode1 = yakanCode11;
							yakanCode11 = -1;
						}
					}

					// 長期間
					boolean tyoukikan = false;
					// 地域生活
					boolean tiikiseikatu = false;
					// 精神障害
					boolean seisinsyougai = false;
					// 強度行動
					boolean kyoudokoudou = false;
					boolean kyotaku = false;
					int juudo33 = 0;
					int iryouCare33 = 0;
					int kyoukouTaiken = 0;
					boolean yakan1 = true;
					boolean yakan2 = true;
					boolean yakan3 = true;
					//地域区分
					int chiikiKubun = 0;
					//職員配置
					int shokuinhaiti = 0;
					//家賃
					int yachin = 0;
					//夜間コード2
					int yakanCode2 = 0;
					//夜間コード3
					int yakanCode3 = 0;

					// 宿泊型の利用者のみ
					if (serviceSyuruiCode == 34 || serviceSyuruiCode == 33) {
						// 入力は1のときのみ
						if (rs0.getInt("長期間") == 1) {
							tyoukikan = true;
						}
						if (rs0.getInt("地域生活") == 1) {
							tiikiseikatu = true;
						}
						if (rs0.getInt("精神障害") == 1) {
							seisinsyougai = true;
						}
						if (rs0.getInt("強度行動") == 1) {
							kyoudokoudou = true;
						}
						if (rs0.getInt("居宅介護") == 1) {
							kyotaku = true;
						}

						// A 1 in a 非夜間 column turns the matching night-support flag off; all three
						// start on.
						if (rs0.getInt("非夜間1") == 1) {
							yakan1 = false;
						}
						if (rs0.getInt("非夜間2") == 1) {
							yakan2 = false;
						}
						if (rs0.getInt("非夜間3") == 1) {
							yakan3 = false;
						}

						juudo33 = rs0.getInt("宿泊重度障害者");
						iryouCare33 = rs0.getInt("宿泊医療的ケア対応");
						kyoukouTaiken = rs0.getInt("宿泊強度行動体験");

						chiikiKubun = rs0.getInt("地域区分");
						shokuinhaiti = rs0.getInt("職員配置");
						yachin = rs0.getInt("家賃");
						// 未設定なら事業所の家賃
						if (yachin == 0) {
							yachin = office.yachin;
						}
						// 事業所の家賃一覧にない場合は事業所の家賃
						if (office.yachins.size() > 0) {
							boolean found = false;
							for (int oYachin : office.yachins) {
								if (yachin == oYachin) {
									found = true;
									break;
								}
							}
							if (!found) {
								yachin = office.yachin;
							}
						} else {
							yachin = office.yachin;
						}
						yakanCode2 = rs0.getInt("夜間コード2");
						yakanCode3 = rs0.getInt("夜間コード3");
						// 事業所の加算にない夜間コードは無効にする。
						if (!office.kasans.contains(yakanCode1)) {
							yakanCode1 = 0;
						}
						if (!office.kasans.contains(yakanCode2)) {
							yakanCode2 = 0;
						}
						if (!office.kasans.contains(yakanCode3)) {
							yakanCode3 = 0;
						}

						// 未設定なら事業所の加算から補う。
						if (yakanCode1 == 0) {
							if (office.kasans.contains(335641)) {
								yakanCode1 = 335641;
							} else if (office.kasans.contains(335642)) {
								yakanCode1 = 335642;
							} else {
								for (int ci = 0; ci < 9; ci++) {
									if (office.kasans.contains(335620 + ci)) {
										yakanCode1 = 335620 + ci;
										break;
									}
								}
							}
						}
						// Slot 2 takes the lowest of 335630 to 335638 found; slot 3 can take only
						// 335640.
						if (yakanCode2 == 0) {
							for (int ci = 0; ci < 9; ci++) {
								if (office.kasans.contains(335630 + ci)) {
									yakanCode2 = 335630 + ci;
									break;
								}
							}
						}
						if (yakanCode3 == 0) {
							if (office.kasans.contains(335640)) {
								yakanCode3 = 335640;
							}
						}
					}
					// These dates are read for every service code, not only for lodging users.
					Calendar tiikiikouNyuusyo1 = null;
					Calendar tiikiikouNyuusyo2 = null;
					Calendar tiikiikouTaisyo = null;
					Date nyuusyo1 = rs0.getDate("入所中算定日1");
					Date nyuusyo2 = rs0.getDate("入所中算定日2");
					Date taisyogo = rs0.getDate("退所後算定日");
					if (nyuusyo1 != null) {
						tiikiikouNyuusyo1 = Calendar.getInstance();
						tiikiikouNyuusyo1.setTime(nyuusyo1);
					}
					if (nyuusyo2 != null) {
						tiikiikouNyuusyo2 = Calendar.getInstance();
						tiikiikouNyuusyo2.setTime(nyuusyo2);
					}
					if (taisyogo != null) {
						tiikiikouTaisyo = Calendar.getInstance();
						tiikiikouTaisyo.setTime(taisyogo);
					}

					Calendar kankeiKikanRenkei1Date = null;
					Calendar kankeiKikanRenkei2Date = null;
					Calendar kasanH30Date = null;
					boolean kasanH30 = false;
					boolean zaitaku = false;
					int kobetuSupport = 0;
					int sidouinkahai61_1 = 0;
					int sidouinkahai63_1 = 0;
					int sidouinkahai61_2 = 0;
					int sidouinkahai63_2 = 0;
					int kangosyokuin61 = 0;
					int kangosyokuin63 = 0;
					// Before April 2018, the liaison dates come from the fiscal-year tables joined
					// by nendo. From April 2018 on, they come from the monthly tables joined by
					// yearMonth, and only then are 利用者加算H30, 在宅利用者 and 個別サポート加算 read.
					if (year < 2018 || (year == 2018 && month < 4)) {
						Date kkr1Date = rs0.getDate("関係機関連携1"); //2017以前処理用
						if (kkr1Date != null) {
							kankeiKikanRenkei1Date = Calendar.getInstance();
							kankeiKikanRenkei1Date.setTime(kkr1Date);
						}
						Date kkr2Date = rs0.getDate("関係機関連携2"); //2017以前処理用
						if (kkr2Date != null) {
							kankeiKikanRenkei2Date = Calendar.getInstance();
							kankeiKikanRenkei2Date.setTime(kkr2Date);
						}
					} else {
						Date kkr1Date = rs0.getDate("関係機関連携1H30");
						if (kkr1Date != null) {
							kankeiKikanRenkei1Date = Calendar.getInstance();
							kankeiKikanRenkei1Date.setTime(kkr1Date);
						}
						Date kkr2Date = rs0.getDate("関係機関連携2H30");
						if (kkr2Date != null) {
							kankeiKikanRenkei2Date = Calendar.getInstance();
							kankeiKikanRenkei2Date.setTime(kkr2Date);
						}
						Date kh30Date = rs0.getDate("利用者加算H30");
						if (kh30Date != null) {
							kasanH30 = true;
							kasanH30Date = Calendar.getInstance();
							kasanH30Date.setTime(kh30Date);
						}
						int zaitakuInt = rs0.getInt("在宅利用者");
						// Any positive value counts as a home user.
						if (zaitakuInt > 0) {
							zaitaku = true;
						}

						kobetuSupport = rs0.getInt("個別サポート加算");
					}
					// The six 61/63 addition columns are read only for multi-unit offices.
					if (office.isMultiUnit()) {
						sidouinkahai61_1 = rs0.getInt("児童指導員等加配加算61");
						sidouinkahai63_1 = rs0.getInt("児童指導員等加配加算63");
						sidouinkahai61_2 = rs0.getInt("専門的支援加算61");
						sidouinkahai63_2 = rs0.getInt("専門的支援加算63");
						kangosyokuin61 = rs0.getInt("看護職員加配加算61");
						kangosyokuin63 = rs0.getInt("看護職員加配加算63");
					}

					Calendar syuurouIkouRenkeiDate = null;
					// The employment-transition liaison date is taken only when after(2021) holds;
					// the join already limits it to the loaded month.
					if (after(2021)) {
						Date sIDate = rs0.getDate("就労移行連携");
						if (sIDate != null) {
							syuurouIkouRenkeiDate = Calendar.getInstance();
							syuurouIkouRenkeiDate.setTime(sIDate);
						}
					}
					// Read for every user, but the join matches only the loaded month's row, so
					// any other month gives 0.
					int kitakujisien = rs0.getInt("帰宅時支援加算");

					long[] jougenNos = new long[jougenNum];
					String[] jougenNames = new String[jougenNum];
					// For jougen 2, the managed-office list is read with a separate Statement,
					// because running another query on db.s would close rs0, as JDBC does with a
					// statement's open result set. At most jougenNum rows are taken in 項番 order,
					// and extra rows are ignored.
					if (jougen == 2) {
						// 上限額被管理事業所を読み込む。
						Statement s2;
						ResultSet rs2;
						s2 = db.con.createStatement();
						rs2 = s2.executeQuery("SELECT * FROM 上限額被管理事業所テーブルR01 WHERE 受給者証番号=" + userNo + " AND 市町村番号=" + cityNo + " ORDER BY 項番");
						for (int j = 0; rs2.next() && j < jougenNum; j++) {
							jougenNos[j] = rs2.getLong("事業所番号");
							jougenNames[j] = rs2.getString("事業所名称");
						}
						rs2.close();
						s2.close();
					}

					// NULL kana and parent values become empty strings, matching the "" defaults
					// of the fields.
					String kana = rs0.getString("カナ");
					if (kana == null) {
						kana = "";
					}
					String parentName = rs0.getString("保護者氏名");
					String parentKana = rs0.getString("保護者カナ");
					if (parentName == null) {
						parentName = "";
					}
					if (parentKana == null) {
						parentKana = "";
					}

					int customJougen = rs0.getInt("カスタム上限");
					int tasiKeigen = rs0.getInt("多子軽減対象区分");
					int juusyouSinsin = rs0.getInt("重症心身障害児");
					int ippan2Syokuji = rs0.getInt("一般2食事");
					// Any positive 複数児童 value sets the flag.
					boolean jougenHukuJidou = false;
					int jougehHukuJidouInt = rs0.getInt("複数児童");
					if (jougehHukuJidouInt > 0) {
						jougenHukuJidou = true;
					}
					int rehabili = rs0.getInt("リハビリテーション加算");
					// A stored 1 is replaced by 20; other values pass through unchanged.
					if (rehabili == 1) {
						rehabili = 20;
					}
					boolean hikoyou = false;
					if (rs0.getInt("雇用契約なし") == 1) {
						hikoyou = true;
					}

					int tanki = rs0.getInt("短期入所");
					int iryouCare = rs0.getInt("医療的ケア");
					Calendar taisyoDate = null;
					Date taisyobi = rs0.getDate("退所等年月日");
					if (taisyobi != null) {
						taisyoDate = Calendar.getInstance();
						taisyoDate.setTime(taisyobi);
					}
					Calendar birthday = null;
					Date birthDate = rs0.getDate("誕生日");
					if (birthDate != null) {
						birthday = Calendar.getInstance();
						birthday.setTime(birthDate);
					}

					String bikou = rs0.getString("備考");
					if (bikou == null) {
						bikou = "";
					}

					int ketteiCodeInt = rs0.getInt("決定サービスコード");
					String ketteiCodeStr = "";
					// A stored decision code is kept only when integer division by 10000 gives the
					// service code; for example, 461000 / 10000 = 46 fits code 46. Zero, which is
					// also how NULL reads, or a mismatch such as 461000 with code 63, is rebuilt
					// by getKetteiCode from the service code, juusyouSinsin, tanki and iryouCare.
					if (ketteiCodeInt == 0 || (ketteiCodeInt / 10000) != serviceSyuruiCode) {
						ketteiCodeStr = User.getKetteiCode(serviceSyuruiCode, juusyouSinsin, tanki, iryouCare);
					} else {
						ketteiCodeStr = "" + ketteiCodeInt;
					}

					// 計画相談支援
					boolean keikaku = false;
					int keikakuGensan = 0;
					// The plan-consultation columns count only when the office offers 52 or 55.
					if (Main.office.syuruis.contains(52) || Main.office.syuruis.contains(55)) {
						if (rs0.getInt("支援あり") == 1) {
							keikaku = true;
						}
						keikakuGensan = rs0.getInt("減算");
					}

					// 特別地域加算
					boolean tokubetutiiki = false;
					// The special-area flag is read only when the office offers one of these
					// service types.
					if (Main.office.syuruis.contains(15) ||
							Main.office.syuruis.contains(35) ||
							Main.office.syuruis.contains(41) ||
							Main.office.syuruis.contains(42) ||
							Main.office.syuruis.contains(52) ||
							Main.office.syuruis.contains(53) ||
							Main.office.syuruis.contains(54) ||
							Main.office.syuruis.contains(55) ||
							Main.office.syuruis.contains(64)) {
						if (rs0.getInt("特別地域") == 1) {
							tokubetutiiki = true;
						}
					}
					// Both flags start on; a 1 in the matching 非 table turns them off.
					boolean tokubetusien = true;
					boolean kobetukeikaku = true;
					if (rs0.getInt("非特別支援") == 1) {
						tokubetusien = false;
					}
					if (rs0.getInt("非個別計画") == 1) {
						kobetukeikaku = false;
					}
					// Values not passed to the constructor are assigned right after it.
					User user = new User(userNo, name, ken, city, cityNo, syotoku,
							serviceSyuruiCode, serviceStartDate, serviceEndDate, keiyakuStartDate, keiyakuEndDate,
							keiyakuRyou, keiyakuNo, jougen, jougenNo, jougenName, jougenNos, jougenNames);
					user.keiyakuGensoku = keiyakuGensoku;
					user.rehabili = rehabili;
					user.ketteiCode = ketteiCodeStr;
					user.kana = kana;
					user.parentName = parentName;
					user.parentKana = parentKana;
					user.jougenHukuJidou = jougenHukuJidou;
					user.syogaiKubun = syogaiKubun;
					user.syogaiKubun1 = syogaiKubun1;
					user.syogaiKubun1Date = syogaiKubun1Date;
					user.serviceSyuruiCode1 = serviceSyuruiCode1;
					user.service1StartDate = service1StartDate;
					user.service1End = service1End;
					user.service1EndDate = service1EndDate;
					user.keiyaku1Gensoku = keiyaku1Gensoku;
					user.keiyaku1Ryou = keiyaku1Ryou;
					user.keiyaku1No = keiyaku1No;
					user.keiyaku1StartDate = keiyaku1StartDate;
					user.keiyaku1End = keiyaku1End;
					user.keiyaku1EndDate = keiyaku1EndDate;
					user.serviceSyuruiCode2 = serviceSyuruiCode2;
					user.service2StartDate = service2StartDate;
					user.service2End = service2End;
					user.service2EndDate = service2EndDate;
					user.keiyaku2Gensoku = keiyaku2Gensoku;
					user.keiyaku2Ryou = keiyaku2Ryou;
					user.keiyaku2No = keiyaku2No;
					user.keiyaku2StartDate = keiyaku2StartDate;
					user.keiyaku2End = keiyaku2End;
					user.keiyaku2EndDate = keiyaku2EndDate;
					user.customJougen = customJougen;
					user.tasiKeigen = tasiKeigen;
					// A 1 and a 2 in 重症心身障害児 set separate flags, so at most one of juusyouSinsin
					// and nantyou is true.
					if (juusyouSinsin == 1) {
						user.juusyouSinsin = true;
					} else {
						user.juusyouSinsin = false;
					}
					if (juusyouSinsin == 2) {
						user.nantyou = true;
					} else {
						user.nantyou = false;
					}
					if (ippan2Syokuji == 1) {
						user.ippan2Syokuji = true;
					} else {
						user.ippan2Syokuji = false;
					}
					user.tyoukikan = tyoukikan;
					user.tiikiseikatu = tiikiseikatu;
					user.seisinsyougai = seisinsyougai;
					user.kyoudokoudou = kyoudokoudou;
					user.juudo33 = juudo33;
					user.iryouCare33 = iryouCare33;
					user.kyoukouTaiken = kyoukouTaiken;

					user.yakan1 = yakan1;
					user.yakan2 = yakan2;
					user.yakan3 = yakan3;
					user.yakanCode1 = yakanCode1;
					user.yakanCode2 = yakanCode2;
					user.yakanCode3 = yakanCode3;
					user.yakanCode11 = yakanCode11;
					user.yakanCode11Date = yakanCode11Date;
					user.tokubetusien = tokubetusien;
					user.kobetukeikaku = kobetukeikaku;
					user.daikibo = daikibo;
					user.daikibo1 = daikibo1;
					user.daikibo1Date = daikibo1Date;
					user.chiikiKubun = chiikiKubun;
					user.shokuinhaiti = shokuinhaiti;
					user.yachin = yachin;
					user.kyotaku = kyotaku;

					user.tiikiikouNyuusyo1 = tiikiikouNyuusyo1;
					user.tiikiikouNyuusyo2 = tiikiikouNyuusyo2;
					user.tiikiikouTaisyo = tiikiikouTaisyo;

					user.keikaku = keikaku;
					user.keikakuGensan = keikakuGensan;
					user.tokubetutiiki = tokubetutiiki;
					user.hikoyou = hikoyou;
					user.kankeiKikanRenkei1Date = kankeiKikanRenkei1Date;
					user.kankeiKikanRenkei2Date = kankeiKikanRenkei2Date;
					user.syuurouIkouRenkeiDate = syuurouIkouRenkeiDate;
					user.kasanH30 = kasanH30;
					user.kasanH30Date = kasanH30Date;
					user.kobetuSupport = kobetuSupport;
					user.sidouinkahai61_1 = sidouinkahai61_1;
					user.sidouinkahai63_1 = sidouinkahai63_1;
					user.sidouinkahai61_2 = sidouinkahai61_2;
					user.sidouinkahai63_2 = sidouinkahai63_2;
					user.kangosyokuin61 = kangosyokuin61;
					user.kangosyokuin63 = kangosyokuin63;
					user.zaitaku = zaitaku;

					user.tanki = tanki;
					user.iryouCare = iryouCare;
					user.taisyoDate = taisyoDate;
					user.birthday = birthday;
					user.bikou = bikou;

					user.kitakujisien = kitakujisien;
					// The index put into rowNoHash is the list position, which the merge path uses
					// to find this user again.
					users.add(user);
					db.rowNoHash.put("" + userNo + " " + cityNo, i);
					// 既存の行番号と異なる場合は更新。
					if (rowNo != i) {
						updateRowNo(db, user, i);
					}
					i++;

				}
			}
			// Only the result set is closed; db.s is shared and stays open.
			rs0.close();
		} catch (Exception ex) {
			// A failure in the main load prints the trace and ends the process with status 1, so
			// callers never continue with a half-built list.
			ex.printStackTrace();
			System.exit(1);
		}

		//非初期加算レコードを参照
		try {
			// Second pass: each user's start date plus 30 days is compared with the first day of
			// the loaded month. For example, a start on 2020-03-20 gives 2020-04-19, so loading
			// April 2020 queries 非初期加算テーブル, while loading May does not and noSyoki stays false.
			for (User user : users) {
				Calendar syokiGendoCal = (Calendar) user.serviceStartDate.clone();
				syokiGendoCal.add(Calendar.DAY_OF_MONTH, 30);
				// thisCal keeps the current time of day; only the year, month and date are
				// replaced, and month - 1 is needed because Calendar months count from 0.
				Calendar thisCal = Calendar.getInstance();
				thisCal.set(Calendar.YEAR, year);
				thisCal.set(Calendar.MONTH, month - 1);
				thisCal.set(Calendar.DATE, 1);
				if (thisCal.before(syokiGendoCal)) {
					// Builds an unpadded date literal such as '2020-3-20'; the +1 turns Calendar's
					// 0-based month back into a calendar month.
					String serviceStartDateStr = "'" + user.serviceStartDate.get(Calendar.YEAR) + "-" + (user.serviceStartDate.get(Calendar.MONTH) + 1) + "-" + user.serviceStartDate.get(Calendar.DAY_OF_MONTH) + "'";
					String query = "SELECT * FROM 非初期加算テーブル WHERE 受給者証番号=" + user.no + " AND 市町村番号=" + user.cityNo + " AND サービス開始年月日=" + serviceStartDateStr;
					Statement s2 = db.con.createStatement();
					ResultSet rs2 = s2.executeQuery(query);
					if (rs2.next()) {
						user.noSyoki = true;
					}
					rs2.close();
					s2.close();
				}
				// The same check runs on slot 1 when it holds a positive code, and it sets
				// noSyoki1 instead.
				if (user.serviceSyuruiCode1 > 0) {
					syokiGendoCal = (Calendar) user.service1StartDate.clone();
					syokiGendoCal.add(Calendar.DAY_OF_MONTH, 30);
					thisCal = Calendar.getInstance();
					thisCal.set(Calendar.YEAR, year);
					thisCal.set(Calendar.MONTH, month - 1);
					thisCal.set(Calendar.DATE, 1);
					if (thisCal.before(syokiGendoCal)) {
						String serviceStartDateStr = "'" + user.service1StartDate.get(Calendar.YEAR) + "-" + (user.service1StartDate.get(Calendar.MONTH) + 1) + "-" + user.service1StartDate.get(Calendar.DAY_OF_MONTH) + "'";
						String query = "SELECT * FROM 非初期加算テーブル WHERE 受給者証番号=" + user.no + " AND 市町村番号=" + user.cityNo + " AND サービス開始年月日=" + serviceStartDateStr;
						Statement s2 = db.con.createStatement();
						ResultSet rs2 = s2.executeQuery(query);
						if (rs2.next()) {
							user.noSyoki1 = true;
						}
						rs2.close();
						s2.close();
					}
				}
			}
		} catch (Exception ex) {
			// Failures here are only printed; the users after the failing one keep noSyoki and
			// noSyoki1 false.
			ex.printStackTrace();
		}
		//契約・訪問系サービス種類・利用者追加設定を参照
		try {
			for (User user : users) {
				user.loadSettei(db);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(1);
		}
		// A list parallel to main.users: one true per loaded user, in the same order.
		main.selectUsers = new ArrayList<Boolean>(users.size());
		for (int i = 0; i < users.size(); i++) {
			main.selectUsers.add(true);
		}
	}

	/**
	 * Appends a user with the next free row number and delegates to the three-argument addUser.
	 */
	static int addUser(DataBase db, User user) {
		// The count of keys in rowNoHash gives the next position, for example 12 when 12 users are
		// registered; this holds only while every listed user has exactly one key.
		int rowNo = db.rowNoHash.size();
		return addUser(db, user, rowNo);
	}


	/**
	 * Returns 1 when the pair already exists, -1 when the lookup or any insert fails (rolling the
	 * inserts back), and 0 after every row is committed. rowNo becomes the first column of the
	 * main row and the cached value in db.rowNoHash.
	 */
	static int addUser(DataBase db,User u,int rowNo) {
		//重複チェック
		String where=" WHERE 受給者証番号="+u.no+" AND 市町村番号="+u.cityNo;
		String sql="SELECT * FROM 利用者テーブルV41"+where;
		try {
			// This duplicate check runs before auto-commit is turned off, so it is not part of the
			// transaction below.
			ResultSet rs=db.s.executeQuery(sql);
			if (rs.next()) {
				rs.close();
				return 1;
			}
			rs.close();
		}
		catch(Exception exc) {
			exc.printStackTrace();
			System.err.println(sql);
			return -1;
		}
		Statement s=null;
		try {
			// With auto-commit off, all inserts below are committed or rolled back together.
			// Auto-commit is turned back on both after commit and after rollback.
			db.con.setAutoCommit(false);
			// This new Statement is used for most of the side-table inserts; some others go
			// through db.s.
			s=db.con.createStatement();
			// Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded, so a Calendar
			// with YEAR 2020, MONTH 0 and DATE 7 becomes '2020-1-7'. Every date literal below uses
			// this same pattern.
			String serviceStartDate="'"+u.serviceStartDate.get(Calendar.YEAR)+"-"+(u.serviceStartDate.get(Calendar.MONTH)+1)+"-"+u.serviceStartDate.get(Calendar.DATE)+"'";
			String serviceEndDate="null";
			if (u.serviceEnd==1) {
				serviceEndDate="'"+u.serviceEndDate.get(Calendar.YEAR)+"-"+(u.serviceEndDate.get(Calendar.MONTH)+1)+"-"+u.serviceEndDate.get(Calendar.DATE)+"'";
			}
			String keiyakuStartDate="null",keiyakuEndDate="null";
			if (u.keiyakuStartDate==null){
				keiyakuStartDate=serviceStartDate;
			}
			else {
				keiyakuStartDate="'"+u.keiyakuStartDate.get(Calendar.YEAR)+"-"+(u.keiyakuStartDate.get(Calendar.MONTH)+1)+"-"+u.keiyakuStartDate.get(Calendar.DATE)+"'";
			}
			if (u.keiyakuEnd==1) {
				keiyakuEndDate="'"+u.keiyakuEndDate.get(Calendar.YEAR)+"-"+(u.keiyakuEndDate.get(Calendar.MONTH)+1)+"-"+u.keiyakuEndDate.get(Calendar.DATE)+"'";
			}
			// The four ? placeholders are bound in order to name, ken, city and jougenName. All
			// other values, including the date literals, are concatenated into the text.
			sql="INSERT INTO 利用者テーブルV41 VALUES ("+rowNo+" , "+u.no+" ,?,?,?, "+u.cityNo+" , "+u.syotokuKubun+
				" , "+u.serviceSyuruiCode+" , "+serviceStartDate+" , "+u.serviceEnd+" , "+
				serviceEndDate+" , "+u.keiyakuGensoku+" , "+u.keiyakuRyou+" , "+u.keiyakuNo+" , "+
				keiyakuStartDate+" , "+u.keiyakuEnd+" , "+keiyakuEndDate+" , "+u.jougen+" , "+u.jougenNo+" ,?)"; 

			PreparedStatement ps=db.con.prepareStatement(sql);
			ps.setString(1,u.name);
			ps.setString(2,u.ken);
			ps.setString(3,u.city);
			ps.setString(4,u.jougenName);
			ps.execute();
			ps.close();
			if (u.noSyoki) {
				sql="INSERT INTO 非初期加算テーブル VALUES ("+u.no+","+u.cityNo+" ,"+serviceStartDate+")";
				// A failure of this one insert is caught and ignored, so it does not abort the
				// transaction. The later noSyoki1 insert has no such guard.
				try {
					s.executeUpdate(sql);
				}
				catch (Exception ex) {
				}
			}
			String service1StartDate,service1EndDate,service2StartDate,service2EndDate,keiyaku1StartDate,keiyaku1EndDate,keiyaku2StartDate,keiyaku2EndDate;
			// service1StartDate must be non-null whenever this branch runs, because it is read
			// without a check.
			if (u.serviceSyuruiCode1>0) {
				service1StartDate="'"+u.service1StartDate.get(Calendar.YEAR)+"-"+(u.service1StartDate.get(Calendar.MONTH)+1)+"-"+u.service1StartDate.get(Calendar.DATE)+"'";
				service1EndDate="NULL";
				if (u.service1End==1) {
					service1EndDate="'"+u.service1EndDate.get(Calendar.YEAR)+"-"+(u.service1EndDate.get(Calendar.MONTH)+1)+"-"+u.service1EndDate.get(Calendar.DATE)+"'";
				}
				sql="INSERT INTO サービス種類更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.serviceSyuruiCode1+","+service1StartDate+","+
					u.service1End+","+service1EndDate+")";
				db.s.executeUpdate(sql);
				if (u.noSyoki1) {
					sql="INSERT INTO 非初期加算テーブル VALUES ("+u.no+","+u.cityNo+" ,"+service1StartDate+")";
					s.executeUpdate(sql);
				}

				// The first contract update is written only when its start date is set. Unlike the
				// main row, it does not fall back to the service start date.
				if (u.keiyaku1StartDate!=null) {
					int ks1year=u.keiyaku1StartDate.get(Calendar.YEAR);
					int ks1month=u.keiyaku1StartDate.get(Calendar.MONTH)+1;
					keiyaku1StartDate="'"+ks1year+"-"+ks1month+"-"+u.keiyaku1StartDate.get(Calendar.DATE)+"'";
					keiyaku1EndDate="null";
					if (u.keiyaku1End==1) {
						keiyaku1EndDate="'"+u.keiyaku1EndDate.get(Calendar.YEAR)+"-"+(u.keiyaku1EndDate.get(Calendar.MONTH)+1)+"-"+u.keiyaku1EndDate.get(Calendar.DATE)+"'";
					}
					sql="INSERT INTO 契約更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.keiyaku1Gensoku+","+u.keiyaku1Ryou+","+
						u.keiyaku1No+" , "+keiyaku1StartDate+" , "+u.keiyaku1End+" , "+keiyaku1EndDate+")";
					db.s.executeUpdate(sql);
				}
				// The second update period is reached only when the first exists. It also needs
				// service2StartDate to be non-null.
				if (u.serviceSyuruiCode2>0) {
					service2StartDate="'"+u.service2StartDate.get(Calendar.YEAR)+"-"+(u.service2StartDate.get(Calendar.MONTH)+1)+"-"+u.service2StartDate.get(Calendar.DATE)+"'";
					service2EndDate="NULL";
					if (u.service2End==1) {
						service2EndDate="'"+u.service2EndDate.get(Calendar.YEAR)+"-"+(u.service2EndDate.get(Calendar.MONTH)+1)+"-"+u.service2EndDate.get(Calendar.DATE)+"'";
					}
					sql="INSERT INTO サービス種類更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.serviceSyuruiCode2+","+service2StartDate+","+
						u.service2End+","+service2EndDate+")";
					db.s.executeUpdate(sql);
					if (u.keiyaku2StartDate!=null) {
						keiyaku2StartDate="'"+u.keiyaku2StartDate.get(Calendar.YEAR)+"-"+(u.keiyaku2StartDate.get(Calendar.MONTH)+1)+"-"+u.keiyaku2StartDate.get(Calendar.DATE)+"'";
						keiyaku2EndDate="null";
						if (u.keiyaku2End==1) {
							keiyaku2EndDate="'"+u.keiyaku2EndDate.get(Calendar.YEAR)+"-"+(u.keiyaku2EndDate.get(Calendar.MONTH)+1)+"-"+u.keiyaku2EndDate.get(Calendar.DATE)+"'";
						}
						sql="INSERT INTO 契約更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.keiyaku2Gensoku+","+u.keiyaku2Ryou+","+
							u.keiyaku2No+" , "+keiyaku2StartDate+" , "+u.keiyaku2End+" , "+keiyaku2EndDate+")";
						db.s.executeUpdate(sql);
					}
				}
			}
			// A value of 0 writes no row.
			if (u.syogaiKubun>0) {
				sql="INSERT INTO 障害程度区分テーブルV41 VALUES ("+u.no+","+u.cityNo+","+u.syogaiKubun+")";
				s.executeUpdate(sql);
			}
			if (u.syogaiKubun1Date!=null) {
				int year=u.syogaiKubun1Date.get(Calendar.YEAR);
				int month=u.syogaiKubun1Date.get(Calendar.MONTH)+1;
				int date=u.syogaiKubun1Date.get(Calendar.DATE);
				sql="INSERT INTO 障害程度区分更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.syogaiKubun1+",'"+year+"-"+month+"-"+date+"')";
				s.executeUpdate(sql);
			}
			// The 大規模 row is always written for codes 33 and 34, even when daikibo is 0.
			if (u.serviceSyuruiCode==33 || u.serviceSyuruiCode==34) {
				sql="INSERT INTO 大規模住居減算利用者テーブル VALUES ("+u.no+","+u.cityNo+","+u.daikibo+")";
				s.executeUpdate(sql);
				if (u.daikibo1Date!=null) {
					int daikibo1year,daikibo1month;
					daikibo1year=u.daikibo1Date.get(Calendar.YEAR);
					daikibo1month=u.daikibo1Date.get(Calendar.MONTH)+1;
					sql="INSERT INTO 大規模住居減算利用者更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.daikibo1+",'"+daikibo1year+"-"+daikibo1month+"-"+u.daikibo1Date.get(Calendar.DATE)+"')";
					s.executeUpdate(sql);
				}
				String tiikiikouNyuusyo2;
				tiikiikouNyuusyo2="null";
				// If no 地域移行 date is set, the column is written as SQL null.
				if (u.tiikiikouNyuusyo2!=null) tiikiikouNyuusyo2="'"+u.tiikiikouNyuusyo2.get(Calendar.YEAR)+"-"+(u.tiikiikouNyuusyo2.get(Calendar.MONTH)+1)+"-"+u.tiikiikouNyuusyo2.get(Calendar.DATE)+"'";
				sql="INSERT INTO 宿泊型利用者H30テーブル VALUES ("+u.no+","+u.cityNo+","+tiikiikouNyuusyo2+
					","+u.yakanCode1+","+u.yakanCode2+","+u.yakanCode3+")";
				s.executeUpdate(sql);
				if (u.yakanCode11Date!=null) {
					int yakanCode11year,yakanCode11month;
					yakanCode11year=u.yakanCode11Date.get(Calendar.YEAR);
					yakanCode11month=u.yakanCode11Date.get(Calendar.MONTH)+1;
					sql="INSERT INTO 夜間支援1更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.yakanCode11+",'"+yakanCode11year+"-"+yakanCode11month+"-"+u.yakanCode11Date.get(Calendar.DATE)+"')";
					db.s.executeUpdate(sql);
				}
			}
			if (u.serviceSyuruiCode==34 || u.serviceSyuruiCode==33 || u.serviceSyuruiCode==61 ||
				u.serviceSyuruiCode==63) {
				String tiikiikouNyuusyo1,tiikiikouTaisyo;
				// Rebuilds the same literals as at the top. Nothing in u changes in between, so
				// they match the main row.
				serviceStartDate="'"+u.serviceStartDate.get(Calendar.YEAR)+"-"+(u.serviceStartDate.get(Calendar.MONTH)+1)+"-"+u.serviceStartDate.get(Calendar.DATE)+"'";
				serviceEndDate="null";
				if (u.serviceEnd==1) {
					serviceEndDate="'"+u.serviceEndDate.get(Calendar.YEAR)+"-"+(u.serviceEndDate.get(Calendar.MONTH)+1)+"-"+u.serviceEndDate.get(Calendar.DATE)+"'";
				}
				tiikiikouNyuusyo1="null";
				if (u.tiikiikouNyuusyo1!=null) tiikiikouNyuusyo1="'"+u.tiikiikouNyuusyo1.get(Calendar.YEAR)+"-"+(u.tiikiikouNyuusyo1.get(Calendar.MONTH)+1)+"-"+u.tiikiikouNyuusyo1.get(Calendar.DATE)+"'";
				tiikiikouTaisyo="null";
				if (u.tiikiikouTaisyo!=null) tiikiikouTaisyo="'"+u.tiikiikouTaisyo.get(Calendar.YEAR)+"-"+(u.tiikiikouTaisyo.get(Calendar.MONTH)+1)+"-"+u.tiikiikouTaisyo.get(Calendar.DATE)+"'";
				// The boolean is stored as 1 or 0.
				int tyoukikan_i=0;
				if (u.tyoukikan) tyoukikan_i=1;
				sql="INSERT INTO 宿泊型利用者テーブル VALUES ("+u.no+","+u.cityNo+","+serviceStartDate+
					" , "+u.serviceEnd+" , "+serviceEndDate+
					" , "+tyoukikan_i+" , "+tiikiikouNyuusyo1+
					" , "+tiikiikouTaisyo+")";
				s.executeUpdate(sql);
			}
			// For codes 33 and 34, each of these tables always gets a row, even when every flag is
			// false or zero.
			if (u.serviceSyuruiCode==34 || u.serviceSyuruiCode==33) {
				sql="INSERT INTO 宿泊型利用者テーブル2 VALUES ("+u.no+","+u.cityNo+","+u.chiikiKubun+","+u.shokuinhaiti+")";
				s.executeUpdate(sql);
				int tiik_i=0;
				if (u.tiikiseikatu) tiik_i=1;
				sql="INSERT INTO 地域生活テーブル VALUES ("+u.no+","+u.cityNo+","+tiik_i+")";
				s.executeUpdate(sql);
				int seis_i=0,kyod_i=0;
				if (u.seisinsyougai) seis_i=1;
				if (u.kyoudokoudou) kyod_i=1;
				sql="INSERT INTO 精神強度テーブル VALUES ("+u.no+","+u.cityNo+","+seis_i+","+kyod_i+")";
				s.executeUpdate(sql);
				sql="INSERT INTO 宿泊型利用者テーブルR03 VALUES ("+u.no+","+u.cityNo+","+u.juudo33+","+
					u.iryouCare33+","+u.kyoukouTaiken+")";
				s.executeUpdate(sql);
				int kyot_i=0;
				if (u.kyotaku) kyot_i=1;
				sql="INSERT INTO 居宅介護利用者テーブル VALUES ("+u.no+","+u.cityNo+","+kyot_i+")";
				db.s.executeUpdate(sql);
				sql="INSERT INTO 家賃利用者テーブル VALUES ("+u.no+","+u.cityNo+","+u.yachin+")";
				s.executeUpdate(sql);
				if (u.yakan1==false) {
					sql="INSERT INTO 非夜間支援利用者テーブル1 VALUES ("+u.no+","+u.cityNo+",1)";
					s.executeUpdate(sql);
				}
				if (u.yakan2==false) {
					sql="INSERT INTO 非夜間支援利用者テーブル2 VALUES ("+u.no+","+u.cityNo+",1)";
					s.executeUpdate(sql);
				}
				if (u.yakan3==false) {
					sql="INSERT INTO 非夜間支援利用者テーブル3 VALUES ("+u.no+","+u.cityNo+",1)";
					s.executeUpdate(sql);
				}
			}
			if (u.kankeiKikanRenkei1Date!=null) {
				int year=u.kankeiKikanRenkei1Date.get(Calendar.YEAR);
				int month=u.kankeiKikanRenkei1Date.get(Calendar.MONTH)+1;
				int date=u.kankeiKikanRenkei1Date.get(Calendar.DATE);
				// Dates before April 2018 are stored with a fiscal year that starts in April: a
				// year Y with a month below 4 gives Y-1, so month 2 of 2017 gives 2016. Later
				// dates go to the H30 table keyed by the first day of their month, so the 20th of
				// month 5 gives the key '2019-5-1'.
				if (year<2018 || (year==2018 && month<4)) {
					int nendo=year;
					if (month<4) nendo--;
					sql="INSERT INTO 関係機関連携1テーブル VALUES ("+u.no+","+u.cityNo+","+nendo+",'"+year+"-"+month+"-"+date+"')";
				}
				else {
					String ym=year+"-"+month+"-1";
					sql="INSERT INTO 関係機関連携1H30テーブル VALUES ("+u.no+","+u.cityNo+",'"+ym+"','"+year+"-"+month+"-"+date+"')";
				}
				s.executeUpdate(sql);
			}
			if (u.kankeiKikanRenkei2Date!=null) {
				int year=u.kankeiKikanRenkei2Date.get(Calendar.YEAR);
				int month=u.kankeiKikanRenkei2Date.get(Calendar.MONTH)+1;
				int date=u.kankeiKikanRenkei2Date.get(Calendar.DATE);
				if (year<2018 || (year==2018 && month<4)) {
					int nendo=year;
					if (month<4) nendo--;
					sql="INSERT INTO 関係機関連携2テーブル VALUES ("+u.no+","+u.cityNo+","+nendo+",'"+year+"-"+month+"-"+date+"')";
				}
				else {
					String ym=year+"-"+month+"-1";
					sql="INSERT INTO 関係機関連携2H30テーブル VALUES ("+u.no+","+u.cityNo+",'"+ym+"','"+year+"-"+month+"-"+date+"')";
				}
				s.executeUpdate(sql);
			}
			if (u.syuurouIkouRenkeiDate!=null) {
				// The date is written only when after(2021) returns true; otherwise it is dropped
				// without error.
				if (after(2021)) {
					int year=u.syuurouIkouRenkeiDate.get(Calendar.YEAR);
					int month=u.syuurouIkouRenkeiDate.get(Calendar.MONTH)+1;
					int date=u.syuurouIkouRenkeiDate.get(Calendar.DATE);
					String ym=year+"-"+month+"-1";
					sql="INSERT INTO 就労移行連携テーブル VALUES ("+u.no+","+u.cityNo+",'"+ym+"','"+year+"-"+month+"-"+date+"')";
					s.executeUpdate(sql);
				}
			}
			if (u.kitakujisien>0) {
				// The month key comes from Main.office's year and month, not from any date in u.
				// So Main.office must be non-null whenever kitakujisien is above 0.
				String ym=Main.office.year+"-"+Main.office.month+"-1";
				sql="INSERT INTO 帰宅時支援加算テーブル VALUES ("+u.no+","+u.cityNo+",'"+ym+"',"+u.kitakujisien+")";
				s.executeUpdate(sql);
			}
			// kasanH30Date must be set whenever kasanH30 is true, because it is read without a
			// null check.
			if (u.kasanH30) {
				int year=u.kasanH30Date.get(Calendar.YEAR);
				int month=u.kasanH30Date.get(Calendar.MONTH)+1;
				int date=u.kasanH30Date.get(Calendar.DATE);
				sql="INSERT INTO 利用者加算H30テーブル VALUES ("+u.no+","+u.cityNo+",'"+year+"-"+month+"-"+date+"')";
				s.executeUpdate(sql);
			}
			if (u.kobetuSupport>0) {
				sql="INSERT INTO 個別サポート加算テーブル VALUES ("+u.no+","+u.cityNo+","+u.kobetuSupport+")";
				s.executeUpdate(sql);
			}
			// This row depends on the office, not on the user. All six staffing values are written
			// together, including zeros.
			if (Main.office!=null && Main.office.isMultiUnit()) {
				sql="INSERT INTO 児童事業所H30利用者テーブル VALUES ("+u.no+","+u.cityNo+","
					+u.sidouinkahai61_1+","+u.sidouinkahai63_1+","+u.sidouinkahai61_2+","+u.sidouinkahai63_2+","
					+u.kangosyokuin61+","+u.kangosyokuin63+")";
				s.executeUpdate(sql);
			}
			if (u.zaitaku) {
				sql="INSERT INTO 在宅利用者テーブル VALUES ("+u.no+","+u.cityNo+",1)";
				s.executeUpdate(sql);
			}
			// The slot index i is stored with each entry, so a gap such as slot 2 being empty
			// keeps the other slot numbers as they are.
			for (int i=0;i<jougenNum;i++) {
				if (u.jougenNos[i]>0) {
					sql="INSERT INTO 上限額被管理事業所テーブルR01 VALUES ("+u.no+" , "+u.cityNo+" , "+i+" , "+u.jougenNos[i]+",?)";
					ps=db.con.prepareStatement(sql);
					ps.setString(1,u.jougenNames[i]);
					ps.execute();
					ps.close();
				}
			}
			// An empty or null kana writes no row.
			if (u.kana!=null && u.kana.length()>0) {
				sql="INSERT INTO カナテーブル VALUES ("+u.no+","+u.cityNo+" ,?)";
				ps=db.con.prepareStatement(sql);
				ps.setString(1,u.kana);
				ps.execute();
				ps.close();
			}
			// If either name or kana is non-empty, both are written, so the other may be stored as
			// an empty string or null.
			if ((u.parentName!=null && u.parentName.length()>0) || (u.parentKana!=null && u.parentKana.length()>0)) {
				sql="INSERT INTO 保護者テーブル VALUES ("+u.no+","+u.cityNo+" ,?,?)";
				ps=db.con.prepareStatement(sql);
				ps.setString(1,u.parentName);
				ps.setString(2,u.parentKana);
				ps.execute();
				ps.close();
			}
			if (u.customJougen>0) {
				sql="INSERT INTO カスタム上限テーブル VALUES ("+u.no+","+u.cityNo+","+u.customJougen+")";
				s.executeUpdate(sql);
			}
			if (u.tasiKeigen>0) {
				sql="INSERT INTO 多子軽減テーブル VALUES ("+u.no+","+u.cityNo+","+u.tasiKeigen+")";
				s.executeUpdate(sql);
			}
			// The two flags share one table and at most one row is written: juusyouSinsin wins
			// with 1, and nantyou alone gives 2.
			if (u.juusyouSinsin) {
				sql="INSERT INTO 重症心身障害児テーブル VALUES ("+u.no+","+u.cityNo+", 1)";
				s.executeUpdate(sql);
			}
			else if (u.nantyou) {
				sql="INSERT INTO 重症心身障害児テーブル VALUES ("+u.no+","+u.cityNo+", 2)";
				s.executeUpdate(sql);
			}
			if (u.ippan2Syokuji) {
				sql="INSERT INTO 一般2食事提供加算テーブル VALUES ("+u.no+","+u.cityNo+", 1)";
				s.executeUpdate(sql);
			}
			if (u.jougenHukuJidou) {
				sql="INSERT INTO 複数児童上限額管理テーブル VALUES ("+u.no+","+u.cityNo+", 1)";
				s.executeUpdate(sql);
			}
			if (u.rehabili>0) {
				sql="INSERT INTO リハビリテーション加算テーブルV41 VALUES ("+u.no+","+u.cityNo+","+u.rehabili+")";
				s.executeUpdate(sql);
			}
			if (u.hikoyou) {
				sql="INSERT INTO 非雇用契約テーブル VALUES ("+u.no+","+u.cityNo+" , 1)";
				s.executeUpdate(sql);
			}
			if (u.tanki>0) {
				sql="INSERT INTO 短期入所テーブル VALUES ("+u.no+","+u.cityNo+","+u.tanki+")";
				s.executeUpdate(sql);
			}
			if (u.iryouCare>0) {
				sql="INSERT INTO 医療的ケアテーブル VALUES ("+u.no+","+u.cityNo+","+u.iryouCare+")";
				s.executeUpdate(sql);
			}
			if (u.taisyoDate!=null) {
				int year=u.taisyoDate.get(Calendar.YEAR);
				int month=u.taisyoDate.get(Calendar.MONTH)+1;
				int date=u.taisyoDate.get(Calendar.DATE);
				sql="INSERT INTO 退所等年月日テーブル VALUES ("+u.no+","+u.cityNo+",'"+year+"-"+month+"-"+date+"')";
				s.executeUpdate(sql);
			}
			if (u.birthday!=null) {
				int year=u.birthday.get(Calendar.YEAR);
				int month=u.birthday.get(Calendar.MONTH)+1;
				int date=u.birthday.get(Calendar.DATE);
				sql="INSERT INTO 誕生日テーブル VALUES ("+u.no+","+u.cityNo+",'"+year+"-"+month+"-"+date+"')";
				s.executeUpdate(sql);
			}
			if (u.bikou!=null && u.bikou.length()>0) {
				sql="INSERT INTO 利用者備考テーブル VALUES ("+u.no+","+u.cityNo+" ,?)";
				ps=db.con.prepareStatement(sql);
				ps.setString(1,u.bikou);
				ps.execute();
				ps.close();
			}
			// Stays 0 if parsing fails, and 0 suppresses the insert below.
			int keete=0;
			try {
				keete=Integer.parseInt(u.ketteiCode);
			}
			catch (Exception ex) {
				//コードが英字など数字以外の場合にはNumberFormatException
			}
			if ((u.serviceSyuruiCode==15 || u.serviceSyuruiCode==22 || u.serviceSyuruiCode==41) && keete>0) {
				sql="INSERT INTO 決定サービスコードテーブルV41 VALUES ("+u.no+","+u.cityNo+","+keete+")";
				s.executeUpdate(sql);
			}
			// One row covers all three values. It is written when any of them is set, with the
			// booleans stored as 1 or 0.
			if (u.keikaku || u.keikakuGensan>0 || u.tokubetutiiki) {
				sql="INSERT INTO 計画相談支援テーブル VALUES ("+u.no+","+u.cityNo+","+Integer.toString(u.keikaku?1:0)+","+
					u.keikakuGensan+","+Integer.toString(u.tokubetutiiki?1:0)+")";
				s.executeUpdate(sql);
			}
			// These flags default to true; only a false value writes a marker row.
			if (u.tokubetusien==false) {
				sql="INSERT INTO 非特別支援利用者テーブル VALUES ("+u.no+","+u.cityNo+",1)";
				s.executeUpdate(sql);
			}
			if (u.kobetukeikaku==false) {
				sql="INSERT INTO 非個別計画利用者テーブル VALUES ("+u.no+","+u.cityNo+",1)";
				s.executeUpdate(sql);
			}
			u.saveSettei(db, u);
			// Reached only if every insert succeeded. After the commit, auto-commit is restored
			// for the connection's other users.
			db.con.commit();
			db.con.setAutoCommit(true);
			s.close();
		}
		catch(Exception exc) {
			exc.printStackTrace();
			System.err.println(sql);
			// Undoes every insert made since auto-commit was turned off, including the main row.
			try {
				db.con.rollback();
				db.con.setAutoCommit(true);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				if (s!=null) s.close();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			return -1;
		}
		// The cache is updated only after the commit. The key joins the two numbers with a space,
		// so no 123 and cityNo 45 give "123 45".
		db.rowNoHash.put(Long.toString(u.no)+" "+Long.toString(u.cityNo),rowNo);
		// Set only on the success path; failure and duplicate returns leave it unchanged.
		MetaMain.changed=true;
		return 0;
	}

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

					query = "DELETE FROM " + theTable + whereString2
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

			user.saveSettei(db, theUser);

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

    /**
     * Returns at once when both key parts are unchanged, so nothing is deleted.
     */
    static void updateUserDBNo(DataBase db, User selectUser, User editUser, String syubetu) throws Exception{
	if (selectUser.no == editUser.no && selectUser.cityNo == editUser.cityNo){
	    return;
	}
	
	String set =
	    "受給者証番号 = " + editUser.no + " ,"
	    + "市町村番号   = " + editUser.cityNo + " ";
	
	
	String idWhere = 
	    " WHERE 受給者証番号=" + selectUser.no + " AND 市町村番号=" + selectUser.cityNo;
	String idWhereNew = 
	    " WHERE 受給者証番号=" + editUser.no + " AND 市町村番号=" + editUser.cityNo;
	// Declared outside the try so the catch can print whichever statement failed before
	// rethrowing.
	String sql = "";
	try{
	    // Rows already holding the new key are dropped before the UPDATE, so old and new rows
	    // never end up merged under one key; e.g. moving 100/5 to 200/5 first removes any 200/5
	    // rows in syubetu.
	    sql = "DELETE FROM " + syubetu + idWhereNew;
	    db.s.executeUpdate(sql);
	    sql = "UPDATE " + syubetu + " SET " + set + idWhere;
	    db.s.executeUpdate(sql);
	}catch(Exception ex){
	    System.err.println(sql);
	    throw ex;
	}
    }


    
    /**
       DBから利用者を削除(1件のみ)
    */
    static int delUser(DataBase db, User delUser) {
	// Defaults compressUserTable to true and returns the same 0 or -1 as the three-argument form.
	return delUser(db, delUser, true);
    }
    

    
    /**
       DBから利用者を削除(1件のみ)
       例外発生時にはロールバック
    */
    static int delUser(DataBase db, User delUser, boolean compressUserTable) {
	// 削除対象の利用者を指定する条件
	String where = 
	    " WHERE 受給者証番号=" + delUser.no + " AND 市町村番号=" + delUser.cityNo;
	
	// Each table here is cleared for the user's key, and a table left out of this list keeps the
	// user's rows.
	String[] table = {
	    "利用者テーブルV41",
	    "契約テーブル",
	    "訪問系サービス種類テーブル",
	    "利用者追加設定テーブル",
	    "非初期加算テーブル",
	    "サービス種類更新テーブル",
	    "契約更新テーブル",
	    "障害程度区分テーブルV41",
	    "障害程度区分更新テーブル",
	    "大規模住居減算利用者テーブル",
	    "大規模住居減算利用者更新テーブル",
	    "宿泊型利用者H30テーブル",
	    "夜間支援1更新テーブル",
	    "宿泊型利用者テーブル",
	    "宿泊型利用者テーブル2",
	    "地域生活テーブル",
	    "精神強度テーブル",
	    "宿泊型利用者テーブルR03",
	    "居宅介護利用者テーブル",
	    "家賃利用者テーブル",
	    "非夜間支援利用者テーブル1",
	    "非夜間支援利用者テーブル2",
	    "非夜間支援利用者テーブル3",
	    "関係機関連携1テーブル",
	    "関係機関連携2テーブル",
	    "関係機関連携1H30テーブル",
	    "関係機関連携2H30テーブル",
	    "就労移行連携テーブル",
	    "帰宅時支援加算テーブル",
	    "利用者加算H30テーブル",
	    "個別サポート加算テーブル",
	    "児童事業所H30利用者テーブル",
	    "在宅利用者テーブル",
	    "上限額被管理事業所テーブルR01",
	    "カナテーブル",
	    "保護者テーブル",
	    "カスタム上限テーブル",
	    "多子軽減テーブル",
	    "重症心身障害児テーブル",
	    "一般2食事提供加算テーブル",
	    "複数児童上限額管理テーブル",
	    "リハビリテーション加算テーブルV41",
	    "非雇用契約テーブル",
	    "短期入所テーブル",
	    "医療的ケアテーブル",
	    "退所等年月日テーブル",
	    "誕生日テーブル",
	    "利用者備考テーブル",
	    "決定サービスコードテーブルV41",
	    "計画相談支援テーブル",
	    "非特別支援利用者テーブル",
	    "非個別計画利用者テーブル",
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
	try{
	    // Auto-commit is off so all deletes and the row renumbering commit or roll back together.
	    db.con.setAutoCommit(false);
	    // 関連テーブルから削除
	    for(String query : table){
		db.s.executeUpdate("DELETE FROM " +query + where);
	    }
	    if (compressUserTable){
		// 行番号を詰める
		
		// 削除対象行より、後の行の受給者証番号
		int rowNo = db.rowNoHash.get(Long.toString(delUser.no) + " "+  Long.toString(delUser.cityNo)).intValue();
		ResultSet rs = db.s.executeQuery("SELECT * FROM 利用者テーブルV41 WHERE 行番号 > " + rowNo);
		// 別にStatementを持つ(行を返しながらDB操作)
		Statement s2 = db.con.createStatement();
		while(rs.next()){
		    long no = rs.getLong("受給者証番号");
		    int cityNo = rs.getInt("市町村番号");
		    // Each later row moves up by one; e.g. deleting row 3 turns rows 4 and 5 into 3 and 4,
		    // leaving no gap.
		    int no2 = rs.getInt("行番号")-1;
		    String query = 
			"UPDATE 利用者テーブルV41 SET " +
			"行番号=" + no2+" " +
			"WHERE " +
			"受給者証番号=" + no + " AND   市町村番号=" + cityNo;
		    
		    s2.executeUpdate(query)	;			    			
		}
		s2.close();
		rs.close();
	    }
	    // Auto-commit is restored only after the commit succeeds; on failure the catch restores it
	    // after rollback.
	    db.con.commit();
	    db.con.setAutoCommit(true);
	}catch(Exception ex){
	    ex.printStackTrace();
	    try{
		db.con.rollback();
		db.con.setAutoCommit(true);
	    }catch (Exception ex2){
		ex2.printStackTrace();
	    }
	    // On this path rowNoHash and MetaMain.changed are left untouched, matching the rolled-back
	    // tables.
	    return -1;
	}
	
	// The map is adjusted only after a successful commit and with the same minus-one shift as the
	// SQL, so it stays in step with 利用者テーブルV41.
	if (compressUserTable){
	    // Mapから受給者証番号を削除し、後ろの行番号を詰める
	    int rowNo = db.rowNoHash.get(Long.toString(delUser.no) + " "+ Long.toString(delUser.cityNo)).intValue();
	    db.rowNoHash.remove(Long.toString(delUser.no) + " " + Long.toString(delUser.cityNo));
	    Enumeration<String> noSequence = db.rowNoHash.keys();
	    while(noSequence.hasMoreElements()){
		String key = noSequence.nextElement();
		int no = db.rowNoHash.get(key).intValue();
		if (no > rowNo){
		    db.rowNoHash.put(key, no-1);
		}
	    }
	}
	// Set after every successful deletion, including when compressUserTable is false.
	MetaMain.changed = true;

	return 0;
    }

    



    
    /**
       DBに保存
       @param nendo 保存する年度
    */
    void saveKankeiKikanRenkeiDates(DataBase db, int nendo) throws Exception {
	// Scoping by 年度 as well as the key leaves other years' dates in place.
	String extWhere = " AND 年度=" + nendo;
	// 関係機関連携1日付
	String where = 
	    " WHERE 受給者証番号=" + no + " AND 市町村番号=" + cityNo +
	    extWhere;
	
	String sql = "DELETE FROM 関係機関連携1テーブル" + where;
	db.s.executeUpdate(sql);
	// Delete-then-insert replaces the date, and a null Calendar simply leaves the year with no
	// row.
	if (kankeiKikanRenkei1Date != null) {
	    sql = "INSERT INTO 関係機関連携1テーブル VALUES ("
		+ no + "," + cityNo + "," + nendo
		+ ",'" + kankeiKikanRenkei1Date.get(Calendar.YEAR) + "-" + (kankeiKikanRenkei1Date.get(Calendar.MONTH)+1)
		+ "-" + kankeiKikanRenkei1Date.get(Calendar.DATE) + "')";
	    db.s.executeUpdate(sql);    
	}
	sql = "DELETE FROM 関係機関連携2テーブル" + where;
	db.s.executeUpdate(sql);
	if (kankeiKikanRenkei2Date != null) {
	    sql = "INSERT INTO 関係機関連携2テーブル VALUES ("
		+ no + "," + cityNo + "," + nendo
		+ ",'" + kankeiKikanRenkei2Date.get(Calendar.YEAR) + "-" + (kankeiKikanRenkei2Date.get(Calendar.MONTH)+1)
		+ "-" + kankeiKikanRenkei2Date.get(Calendar.DATE) + "')";
	    db.s.executeUpdate(sql);    
	}
    }


    
    /**
       DBに保存
       @param strNendo 保存する年月
    */
    void saveKankeiKikanRenkeiDates(DataBase db, String strNendo) throws Exception {
	// Unlike the int overload, this version targets the H30 tables and binds the 年月 value as a
	// string parameter.
	String extWhere = " AND 年月=?";
	// 関係機関連携1日付
	String where = 
	    " WHERE 受給者証番号=" + no + " AND 市町村番号=" + cityNo +
	    extWhere;
	
	String sql = "DELETE FROM 関係機関連携1H30テーブル" + where;
	PreparedStatement ps = db.con.prepareStatement(sql);
	// Each statement has a single ?, so strNendo is always bound at index 1; in the INSERT it
	// fills the third column.
	ps.setString(1, strNendo);
	ps.executeUpdate();
	ps.close();
	if (kankeiKikanRenkei1Date != null) {
	    sql = "INSERT INTO 関係機関連携1H30テーブル VALUES ("
		+ no + "," + cityNo + 
		",?" +
		",'" + kankeiKikanRenkei1Date.get(Calendar.YEAR) + "-" + (kankeiKikanRenkei1Date.get(Calendar.MONTH)+1)
		+ "-" + kankeiKikanRenkei1Date.get(Calendar.DATE) + "')";
	    ps = db.con.prepareStatement(sql);
	    ps.setString(1, strNendo);
	    ps.executeUpdate();
	    ps.close();
	}
	sql = "DELETE FROM 関係機関連携2H30テーブル" + where;
	ps = db.con.prepareStatement(sql);
	ps.setString(1, strNendo);
	ps.executeUpdate();
	ps.close();
	if (kankeiKikanRenkei2Date != null) {
	    sql = "INSERT INTO 関係機関連携2H30テーブル VALUES ("
		+ no + "," + cityNo + 
		",?" +
		",'" + kankeiKikanRenkei2Date.get(Calendar.YEAR) + "-" + (kankeiKikanRenkei2Date.get(Calendar.MONTH)+1)
		+ "-" + kankeiKikanRenkei2Date.get(Calendar.DATE) + "')";
	    ps = db.con.prepareStatement(sql);
	    ps.setString(1, strNendo);
	    ps.executeUpdate();
	    ps.close();
	}
    }

    



    /**
       就労移行連携日付をDBに保存
       @param strNendo 保存する年月
    */
    void saveSyuurouIkouRenkeiDate(DataBase db, String strNendo) throws Exception {
	String extWhere = " AND 年月=?";
	// 就労移行連携テーブルは1日しか登録しない
	String where = 
	    " WHERE 受給者証番号=" + no + " AND 市町村番号=" + cityNo +
	    extWhere;
	
	// Deleting before inserting keeps at most one date per key and 年月, and a null
	// syuurouIkouRenkeiDate just clears it.
	String sql = "DELETE FROM 就労移行連携テーブル" + where;
	PreparedStatement ps = db.con.prepareStatement(sql);
	ps.setString(1, strNendo);
	ps.executeUpdate();
	ps.close();

	if (syuurouIkouRenkeiDate  != null) {
	    sql = "INSERT INTO 就労移行連携テーブル VALUES ("
		+ no + "," + cityNo + 
		",?" +
		",'" + syuurouIkouRenkeiDate.get(Calendar.YEAR) + "-" + (syuurouIkouRenkeiDate.get(Calendar.MONTH)+1)
		+ "-" + syuurouIkouRenkeiDate.get(Calendar.DATE) + "')";
	    ps = db.con.prepareStatement(sql);
	    ps.setString(1, strNendo);
	    ps.executeUpdate();
	    ps.close();
	}
    }

    // 帰宅時支援加算テーブルの指定年月の行を書き直す
    void saveKitakujisien(DataBase db, String yearMonth) throws Exception {
	// The key values are concatenated into the SQL text; only the year-month is bound as a
	// parameter.
	String whereClause = " WHERE 受給者証番号=" + no
	    + " AND 市町村番号="	+ cityNo;
	// The delete runs first so that at most one row per user, city and month exists after saving;
	// when kitakujisien is 0 the month is left with no row at all.
	String sql = "DELETE FROM 帰宅時支援加算テーブル" + whereClause
	    + " AND 年月=?";
	try (PreparedStatement ps = db.con.prepareStatement(sql)) {
	    ps.setString(1, yearMonth);
	    ps.executeUpdate();
	}
	if (kitakujisien > 0) {
	    // VALUES has no column list, so the order (number, city number, year-month, value) must
	    // match the table's column order.
	    sql = "INSERT INTO 帰宅時支援加算テーブル VALUES (" + no + "," + cityNo
		+ ",?," + kitakujisien + ")";
	    try (PreparedStatement ps = db.con.prepareStatement(sql)) {
		ps.setString(1, yearMonth);
		ps.executeUpdate();
	    }
	}
    }

    /**
     * Returns 0 on success; on any exception it prints the stack trace and the SQL and returns -1
     * rather than throwing, so callers must check the result.
     */
    static int updateRowNo(DataBase db, User u, int rowNo) {
	String whereClause = " WHERE 受給者証番号=" + u.no
	    + " AND 市町村番号="	+ u.cityNo;
	String sql = "UPDATE 利用者テーブルV41 SET 行番号=" + rowNo + whereClause;
	try {
	    Statement s = db.con.createStatement();
	    s.executeUpdate(sql);
	    s.close();
	    return 0;
	} catch (Exception e) {
	    e.printStackTrace();
	    System.err.println(sql);
	    return -1;
	}
    }

    // テスト用データベースのテーブルに見本の利用者データを記録する
    static void createSampleUsers(DataBase db) {
	// Replaces db.rowNoHash with a new empty table before the samples are added.
	db.rowNoHash = new Hashtable<>();
	Calendar start = Calendar.getInstance();
	// Both samples receive this same Calendar object as their service start date, so changing one
	// in place changes the other.
	start.set(Calendar.DATE, 1); // 1日に

	// Arguments give service code 63 and income class 1; the null end dates leave serviceEnd and
	// keiyakuEnd at 0. ketteiCode is computed inside the constructor, before juusyouSinsin is set
	// below, so it reflects jSinsin 0.
	User tarou = new User(
			      Long.parseLong("9999999991"), "やまもり 健太",
			      "東京都", "東大和市", 132209, 1, 63, start, null,
			      null, null, 0, 0, 0, 0, "",
			      new long[jougenNum], new String[jougenNum]);
	tarou.juusyouSinsin = true;
	tarou.parentName = "やまもり 修一";
	User.addUser(db, tarou);
	
	User hanako = new User(
			       Long.parseLong("9999999992"), "ことぶき 美咲",
			       "東京都", "東大和市", 132209, 1, 63, start, null,
			       null, null, 0, 0, 0, 0, "",
			       new long[jougenNum], new String[jougenNum]);
	hanako.juusyouSinsin = true;
	hanako.parentName = "ことぶき 由美";
	User.addUser(db, hanako);
    }

    /**
     * Leaves every field at its declared default, including ketteiCode "461000", until an update
     * method runs.
     */
    public User() {
    }
    /**
     * All work is delegated to update, so construction and later edits share the same assignment
     * and ketteiCode logic.
     */
    public User(
            long aNo, String aName, String aKen, String aCity, int aCityNo,
            int aSyotoku, int aServiceSyuruiCode, Calendar aServiceStartDate,
            Calendar aServiceEndDate, Calendar aKeiyakuStartDate, Calendar aKeiyakuEndDate,
            int aKeiyakuRyou, int aKeiyakuNo, int aJougen, long aJougenNo,
            String aJougenName, long[] aJougenNos, String[] aJougenNames) {
        update(aNo, aName, aKen, aCity, aCityNo, aSyotoku, aServiceSyuruiCode, aServiceStartDate,
                aServiceEndDate, aKeiyakuStartDate, aKeiyakuEndDate, aKeiyakuRyou, aKeiyakuNo,
                aJougen, aJougenNo, aJougenName, aJougenNos, aJougenNames);
    }

    /**
     * Sets the identification, period, contract and cap fields, then recomputes ketteiCode. That
     * computation also reads juusyouSinsin, nantyou, tanki and iryouCare, which this method does
     * not assign, so it uses whatever values they already hold.
     */
    private void update(long aNo, String aName, String aKen, String aCity, int aCityNo,
            int aSyotoku, int aServiceSyuruiCode, Calendar aServiceStartDate,
            Calendar aServiceEndDate, Calendar aKeiyakuStartDate, Calendar aKeiyakuEndDate,
            int aKeiyakuRyou, int aKeiyakuNo, int aJougen, long aJougenNo, String aJougenName,
            long[] aJougenNos, String[] aJougenNames) {
        no = aNo;
        name = aName;
        ken = aKen;
        city = aCity;
        cityNo = aCityNo;
        syotokuKubun = aSyotoku;
        serviceSyuruiCode = aServiceSyuruiCode;
        serviceStartDate = aServiceStartDate;
        // A null end date only clears the flag; any earlier serviceEndDate remains in the field.
        if (aServiceEndDate == null) {
            serviceEnd = 0;
        } else {
            serviceEnd = 1;
            serviceEndDate = aServiceEndDate;
        }
        keiyakuStartDate = aKeiyakuStartDate;
        if (aKeiyakuEndDate == null) {
            keiyakuEnd = 0;
        } else {
            keiyakuEnd = 1;
            keiyakuEndDate = aKeiyakuEndDate;
        }
        keiyakuRyou = aKeiyakuRyou;
        keiyakuNo = aKeiyakuNo;
        jougen = aJougen;
        jougenNo = aJougenNo;
        jougenName = aJougenName;

        // The arrays are stored by reference, so the caller and this User share the same array
        // objects.
        jougenNos = aJougenNos;
        jougenNames = aJougenNames;
        setKetteiCode();
    } // end of update

    // 別の利用者データの内容をこの利用者にコピーする
    void update(User aUser) {
        // The private update runs first and recomputes ketteiCode from aUser's service code, but
        // with this object's old flags, because those flags are only copied further down.
        update(aUser.no, aUser.name, aUser.ken, aUser.city, aUser.cityNo, aUser.syotokuKubun,
                aUser.serviceSyuruiCode, aUser.serviceStartDate, aUser.serviceEndDate,
                aUser.keiyakuStartDate, aUser.keiyakuEndDate, aUser.keiyakuRyou, aUser.keiyakuNo,
                aUser.jougen, aUser.jougenNo, aUser.jougenName,
                aUser.jougenNos, aUser.jougenNames);
        keiyakuGensoku = aUser.keiyakuGensoku;
        rehabili = aUser.rehabili;
        // Overwrites the code computed just above with aUser's own, so the result does not depend
        // on this object's stale juusyouSinsin, nantyou, tanki and iryouCare.
        ketteiCode = aUser.ketteiCode;
        tyoukikan = aUser.tyoukikan;
        hikoyou = aUser.hikoyou;
        tiikiseikatu = aUser.tiikiseikatu;
        seisinsyougai = aUser.seisinsyougai;
        kyoudokoudou = aUser.kyoudokoudou;
        juudo33 = aUser.juudo33;
        iryouCare33 = aUser.iryouCare33;
        kyoukouTaiken = aUser.kyoukouTaiken;
	noSyoki = aUser.noSyoki;
	noSyoki1 = aUser.noSyoki1;
        yakan1 = aUser.yakan1;
        yakan2 = aUser.yakan2;
        yakan3 = aUser.yakan3;
        yakanCode1 = aUser.yakanCode1;
        yakanCode2 = aUser.yakanCode2;
        yakanCode3 = aUser.yakanCode3;
        yakanCode11 = aUser.yakanCode11;
		yakanCode11Date = aUser.yakanCode11Date ;
        tokubetusien = aUser.tokubetusien;
	    kobetukeikaku = aUser.kobetukeikaku;
        daikibo = aUser.daikibo;
        daikibo1 = aUser.daikibo1;
        daikibo1Date = aUser.daikibo1Date;
        chiikiKubun = aUser.chiikiKubun;
        shokuinhaiti = aUser.shokuinhaiti;
        yachin= aUser.yachin;
        kyotaku= aUser.kyotaku;
        kana = aUser.kana;
        parentName = aUser.parentName;
        parentKana = aUser.parentKana;
        jougenHukuJidou = aUser.jougenHukuJidou;
        kankeiKikanRenkei1Date = aUser.kankeiKikanRenkei1Date;
        kankeiKikanRenkei2Date = aUser.kankeiKikanRenkei2Date;
        syuurouIkouRenkeiDate = aUser.syuurouIkouRenkeiDate;
        kasanH30 = aUser.kasanH30;
        kasanH30Date = aUser.kasanH30Date;
        kobetuSupport = aUser.kobetuSupport;
        sidouinkahai61_1 = aUser.sidouinkahai61_1;
        sidouinkahai63_1 = aUser.sidouinkahai63_1;
        sidouinkahai61_2 = aUser.sidouinkahai61_2;
        sidouinkahai63_2 = aUser.sidouinkahai63_2;
        kangosyokuin61 = aUser.kangosyokuin61;
        kangosyokuin63 = aUser.kangosyokuin63;
        zaitaku = aUser.zaitaku;
        tanki = aUser.tanki;
        iryouCare = aUser.iryouCare;
        // Calendar fields are copied by reference, so both Users share the same objects;
        // chkEndedBefore clones end dates before it shifts them for this reason.
        taisyoDate = aUser.taisyoDate;
        birthday = aUser.birthday;
        bikou = aUser.bikou; // 摘要欄の記載
        kitakujisien = aUser.kitakujisien; // 帰宅時支援加算
	syogaiKubun = aUser.syogaiKubun;
	syogaiKubun1 = aUser.syogaiKubun1;
	syogaiKubun1Date = aUser.syogaiKubun1Date;
        // サービス種別コード1
        serviceSyuruiCode1 = aUser.serviceSyuruiCode1;
        if(serviceSyuruiCode1 > 0) {
            service1StartDate = aUser.service1StartDate;
        }
	service1End = aUser.service1End;
        service1EndDate = aUser.service1EndDate;
        keiyaku1Gensoku = aUser.keiyaku1Gensoku;
        keiyaku1Ryou = aUser.keiyaku1Ryou;
        keiyaku1No = aUser.keiyaku1No;
        keiyaku1StartDate = aUser.keiyaku1StartDate;
	keiyaku1End = aUser.keiyaku1End;
        keiyaku1EndDate = aUser.keiyaku1EndDate;
        // サービス種別コード2
        serviceSyuruiCode2 = aUser.serviceSyuruiCode2;
        service2StartDate = aUser.service2StartDate;
	service2End = aUser.service2End;
        service2EndDate = aUser.service2EndDate;
        keiyaku2Gensoku = aUser.keiyaku2Gensoku;
        keiyaku2Ryou = aUser.keiyaku2Ryou;
        keiyaku2No = aUser.keiyaku2No;
        keiyaku2StartDate = aUser.keiyaku2StartDate;
	keiyaku2End = aUser.keiyaku2End;
        keiyaku2EndDate = aUser.keiyaku2EndDate;
        customJougen = aUser.customJougen;
        tasiKeigen = aUser.tasiKeigen;
        juusyouSinsin = aUser.juusyouSinsin;
	ippan2Syokuji = aUser.ippan2Syokuji;

        nantyou = aUser.nantyou;
    	keikaku = aUser.keikaku;
	    keikakuGensan = aUser.keikakuGensan;
        tokubetutiiki = aUser.tokubetutiiki;
        syotokuKubun0 = aUser.syotokuKubun0;
        syotokuKubun0Date = aUser.syotokuKubun0Date;
        syotokuKubunDate = aUser.syotokuKubunDate;
        customJougen0 = aUser.customJougen0;
        tokurei = aUser.tokurei;
        kobetuSupport1 = aUser.kobetuSupport1;
        kobetuSupport1Date = aUser.kobetuSupport1Date;
        juudo33_1 = aUser.juudo33_1;
        juudo33_1Date = aUser.juudo33_1Date;
        iryouKakutan = aUser.iryouKakutan;
        iryouv = aUser.iryouv;
        jidou = aUser.jidou;
        jougenHukuJidouInt = aUser.jougenHukuJidouInt;
        noJiJigyousyo = aUser.noJiJigyousyo;
        noYachin = aUser.noYachin;
        jougenSyudou = aUser.jougenSyudou;
        noJougenKasan = aUser.noJougenKasan;
        serviceSyuruiDataMap = aUser.serviceSyuruiDataMap;
        keiyakuDataMap = aUser.keiyakuDataMap;
    }

    // 契約テーブル・訪問系サービス種類テーブル・利用者追加設定テーブルを読む
    void loadSettei(DataBase db) throws Exception {
        keiyakuDataMap = new HashMap<String,KeiyakuData>();
        serviceSyuruiDataMap = new HashMap<Integer,ServiceSyuruiData>();
        PreparedStatement ps = db.con.prepareStatement(
                "SELECT * FROM 契約テーブル WHERE 受給者証番号=? AND 市町村番号=?");
        ps.setLong(1, no);
        ps.setInt(2, cityNo);
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            KeiyakuData keiyakuData = new KeiyakuData();
            keiyakuData.ketteiCode = rs.getString("決定サービスコード");
            keiyakuData.gensoku = rs.getInt("契約原則");
            keiyakuData.ryou = rs.getInt("契約支給量");
            keiyakuData.no = rs.getInt("契約番号");
            if (rs.getDate("契約開始年月日") != null) {
                keiyakuData.startDate.setTime(rs.getDate("契約開始年月日"));
            }
            keiyakuData.end = rs.getInt("契約終了");
            keiyakuData.endDate = toCalendar(rs.getDate("契約終了年月日"));
            keiyakuDataMap.put(keiyakuData.ketteiCode, keiyakuData);
        }
        rs.close();
        ps.close();

        ps = db.con.prepareStatement(
                "SELECT * FROM 訪問系サービス種類テーブル WHERE 受給者証番号=? AND 市町村番号=?");
        ps.setLong(1, no);
        ps.setInt(2, cityNo);
        rs = ps.executeQuery();
        while (rs.next()) {
            ServiceSyuruiData sData = new ServiceSyuruiData();
            sData.code = rs.getInt("サービス種類コード");
            if (rs.getDate("サービス開始年月日") != null) {
                sData.startDate.setTime(rs.getDate("サービス開始年月日"));
            }
            sData.endDate = toCalendar(rs.getDate("サービス終了年月日"));
            serviceSyuruiDataMap.put(sData.code, sData);
        }
        rs.close();
        ps.close();

        ps = db.con.prepareStatement(
                "SELECT * FROM 利用者追加設定テーブル WHERE 受給者証番号=? AND 市町村番号=?");
        ps.setLong(1, no);
        ps.setInt(2, cityNo);
        rs = ps.executeQuery();
        if (rs.next()) {
            syotokuKubun0 = rs.getInt("所得区分0");
            syotokuKubun0Date = toCalendar(rs.getDate("所得区分0年月日"));
            syotokuKubunDate = toCalendar(rs.getDate("所得区分年月日"));
            customJougen0 = rs.getInt("カスタム上限0");
            tokurei = rs.getInt("特例") == 1;
            kobetuSupport1 = rs.getInt("個別サポート1");
            kobetuSupport1Date = toCalendar(rs.getDate("個別サポート1年月日"));
            juudo33_1 = rs.getInt("重度33_1");
            juudo33_1Date = toCalendar(rs.getDate("重度33_1年月日"));
            iryouKakutan = rs.getInt("医療喀痰") == 1;
            iryouv = rs.getInt("医療V") == 1;
            jidou = rs.getInt("児童");
            jougenHukuJidouInt = rs.getInt("複数児童");
            noJiJigyousyo = rs.getInt("自事業所なし") == 1;
            noYachin = rs.getInt("家賃なし") == 1;
            jougenSyudou = rs.getInt("上限手動") == 1;
            noJougenKasan = rs.getInt("上限加算なし") == 1;
        }
        rs.close();
        ps.close();
    }

    // 契約テーブル・訪問系サービス種類テーブル・利用者追加設定テーブルを書き直す
    // (oldUser の行を消し、この利用者の行を入れる)
    void saveSettei(DataBase db, User oldUser) throws Exception {
        String[] tables = {"契約テーブル", "訪問系サービス種類テーブル", "利用者追加設定テーブル"};
        for (String table : tables) {
            PreparedStatement ps = db.con.prepareStatement(
                    "DELETE FROM " + table + " WHERE 受給者証番号=? AND 市町村番号=?");
            ps.setLong(1, oldUser.no);
            ps.setInt(2, oldUser.cityNo);
            ps.executeUpdate();
            ps.close();
        }
        PreparedStatement ps = db.con.prepareStatement(
                "INSERT INTO 契約テーブル VALUES (?,?,?,?,?,?,?,?,?)");
        for (KeiyakuData keiyakuData : keiyakuDataMap.values()) {
            ps.setLong(1, no);
            ps.setInt(2, cityNo);
            ps.setString(3, keiyakuData.ketteiCode);
            ps.setInt(4, keiyakuData.gensoku);
            ps.setInt(5, keiyakuData.ryou);
            ps.setInt(6, keiyakuData.no);
            ps.setDate(7, toSqlDate(keiyakuData.startDate));
            ps.setInt(8, keiyakuData.end);
            ps.setDate(9, toSqlDate(keiyakuData.endDate));
            ps.executeUpdate();
        }
        ps.close();
        ps = db.con.prepareStatement(
                "INSERT INTO 訪問系サービス種類テーブル VALUES (?,?,?,?,?)");
        for (ServiceSyuruiData sData : serviceSyuruiDataMap.values()) {
            ps.setLong(1, no);
            ps.setInt(2, cityNo);
            ps.setInt(3, sData.code);
            ps.setDate(4, toSqlDate(sData.startDate));
            ps.setDate(5, toSqlDate(sData.endDate));
            ps.executeUpdate();
        }
        ps.close();
        ps = db.con.prepareStatement(
                "INSERT INTO 利用者追加設定テーブル VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        ps.setLong(1, no);
        ps.setInt(2, cityNo);
        ps.setInt(3, syotokuKubun0);
        ps.setDate(4, toSqlDate(syotokuKubun0Date));
        ps.setDate(5, toSqlDate(syotokuKubunDate));
        ps.setInt(6, customJougen0);
        ps.setInt(7, tokurei ? 1 : 0);
        ps.setInt(8, kobetuSupport1);
        ps.setDate(9, toSqlDate(kobetuSupport1Date));
        ps.setInt(10, juudo33_1);
        ps.setDate(11, toSqlDate(juudo33_1Date));
        ps.setInt(12, iryouKakutan ? 1 : 0);
        ps.setInt(13, iryouv ? 1 : 0);
        ps.setInt(14, jidou);
        ps.setInt(15, jougenHukuJidouInt);
        ps.setInt(16, noJiJigyousyo ? 1 : 0);
        ps.setInt(17, noYachin ? 1 : 0);
        ps.setInt(18, jougenSyudou ? 1 : 0);
        ps.setInt(19, noJougenKasan ? 1 : 0);
        ps.executeUpdate();
        ps.close();
    }

    static Calendar toCalendar(java.util.Date date) {
        if (date == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    static Date toSqlDate(Calendar cal) {
        if (cal == null) return null;
        return new Date(cal.getTimeInMillis());
    }

    // 所得区分から上限額を決める
    int getJougen(int year, int month) {
        // Examples: class 4 with code 63, or with code 24 and tanki 1, gives 4600, while class 4
        // with code 46 gives 9300. Classes 2 and 3 give 1500 up to March 2010 (year 2010, month 3)
        // and 0 from April 2010. Unknown classes give -1.
        switch (syotokuKubun) {
        case 1:
            return 0;
        case 2:
        case 3:
            if (year < 2010 || year == 2010 && month < 4) {
                return 1500;
            } else {
                return 0;
            }
        case 4:
            if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63
		|| serviceSyuruiCode == 64 || serviceSyuruiCode == 55
		|| (serviceSyuruiCode == 24 && tanki == 1)) {
                return 4600;
            } else {
		// 上記以外
                return 9300;
            }
        case 5:
            return 37200;
        case 6:
            return customJougen; // 個別に設定した上限額
        default:
            return -1;
        }
    }

    // サービス種別などから決定コードを設定する
    void setKetteiCode() {
        // juusyouSinsin takes priority: jSinsin is 1 for it, 2 for nantyou only when juusyouSinsin
        // is false, and 0 otherwise.
        int jSinsin = 0;
        if (juusyouSinsin) {
            jSinsin = 1;
        } else if (nantyou) {
            jSinsin = 2;
	}
        ketteiCode = getKetteiCode(serviceSyuruiCode, jSinsin, tanki, iryouCare);
    }

    static String getKetteiCode(int sCode, int jSinsin, int tanki, int iryouCare) {
	// This default holds for codes outside the switch; for example, 46 gives 461000.
	int kCode = sCode * 10000 + 1000;
        switch (sCode) {
        case 63: // 放課後等デイサービス
	    if (jSinsin == 1) {
		kCode = sCode * 10000 + 2000;
		// after(2021) is true from April 2021. iryouCare values other than 1 to 3 fall through, so
		// code 63 with jSinsin 1 returns 632000.
		if (after(2021) && iryouCare > 0) {
		    // 医療的ケアの区分があるときはここで返す
		    switch (iryouCare)	{
		    case 1:
			return "638000";
		    case 2:
			return "637000";
		    case 3:
			return "636000";
		    }
		}
	    } else {
		// Without jSinsin 1, iryouCare 1 to 3 gives a fixed code from April 2021; otherwise the
		// result is 631000.
		if (after(2021) && iryouCare > 0) {
		    switch (iryouCare)	{
		    case 1:
			return "635000";
		    case 2:
			return "634000";
		    case 3:
			return "633000";
		    }
		}
		kCode = sCode * 10000 + 1000;
	    }
            break;
	case 24:
	    // Examples: tanki 1 gives 244000, and any other tanki value gives 241000.
	    if (tanki == 1) {
		kCode = sCode * 10000 + 4000;
	    } else {
		kCode = sCode * 10000 + 1000;
	    }
	    break;
	case 61: // 児童発達支援
	    // Base codes are 613000 for jSinsin 1, 612000 for jSinsin 2 and 611000 otherwise. From
	    // April 2021, iryouCare 1 to 3 instead returns fixed strings, some containing letters,
	    // which is why the method returns a String.
	    if (jSinsin == 1) {
                kCode = sCode * 10000 + 3000;
                if (after(2021) && iryouCare > 0) {
		    // 医療的ケアの区分があるときはここで返す
		    switch (iryouCare)	{
		    case 1:
			return "61C000";
		    case 2:
			return "61B000";
		    case 3:
			return "61A000";
		    }
		}
	    } else if (jSinsin == 2) {
		kCode = sCode * 10000 + 2000;
                if (after(2021) && iryouCare > 0) {
		    switch (iryouCare)	{
		    case 1:
			return "619000";
		    case 2:
			return "618000";
		    case 3:
			return "617000";
		    }
		}
	    } else {
		kCode = sCode * 10000 + 1000;
                if (after(2021) && iryouCare > 0) {
		    switch (iryouCare)	{
		    case 1:
			return "616000";
		    case 2:
			return "615000";
		    case 3:
			return "614000";
		    }
		}
	    }
            break;
        }
        // Six digits for any two-digit sCode, for example 63 gives "631000".
        return Integer.toString(kCode);
    } // end of getKetteiCode

    // calの年月が指定の年月と同じかどうか
    static boolean isThisMonth(Calendar cal, int year, int month) {
        // Calendar.MONTH counts from 0, hence the +1 to compare with a month from 1 to 12; the day
        // of the month is ignored.
        return ((cal.get(Calendar.YEAR) == year)
                && (cal.get(Calendar.MONTH) + 1 == month));
    }

    // calの年月が指定の年月より後かどうか
    static boolean afterThisMonth(Calendar cal, int year, int month) {
        // Compares year and month only. Example: a cal in May 2024 checked against year 2024 and
        // month 4 returns true.
        return ((cal.get(Calendar.YEAR) > year)
            || (cal.get(Calendar.YEAR) == year
                && cal.get(Calendar.MONTH) + 1 > month));
    }

    static boolean beforeThisMonth(Calendar cal, int year, int month) {
        // Strictly earlier months only; a cal in the target month is neither before nor after it.
        return ((cal.get(Calendar.YEAR) < year)
            || (cal.get(Calendar.YEAR) == year
                && cal.get(Calendar.MONTH) + 1 < month));
    }

    // 複数のサービス種別を利用する利用者かどうか
    boolean isMultiServiceUser(Office office) {
        // True when any one of the Office checks accepts this user; evaluation stops at the first
        // match.
        return office.is2246User(this)
	    || office.is22456User(this)
	    || office.is4346User(this)
            || office.is4246User(this)
            || office.is61364User(this)
	    || office.is22424User(this);
    }

    boolean is613User() {
        return serviceSyuruiCode == 61 && serviceSyuruiCode1 == 63;
    }
    
    // 複数サービスの利用者について、指定日に主サービスが終了または未開始なら1を、
    // 副サービスが終了または未開始なら0を返す。それ以外は-1を返す
    int chkEndedBefore(int year, int month, int day, Office office) {
        // Single-service users get -1 without any date being examined.
        if (!isMultiServiceUser(office)) {
            return -1;
        }
        Calendar thisDay = Calendar.getInstance();
        // clear() resets all fields, so thisDay is midnight of the given day; the compareTo calls
        // below compare full instants, including the stored dates' times.
        thisDay.clear();
        thisDay.set(year, month - 1, day);
        int end0 = serviceEnd;
        int end1 = service1End;
        Calendar endDate0 = null;
        if (end0 == 1) {
            // Cloned so that the one-month extension applied below never changes the stored
            // serviceEndDate.
            endDate0 = (Calendar)serviceEndDate.clone();
        }
        Calendar endDate1 = null;
        if (end1 == 1) {
            endDate1 = (Calendar)service1EndDate.clone();
        }
        Calendar startDate0 = serviceStartDate;
        Calendar startDate1 = service1StartDate;

	// With a third service code, service 2 becomes the secondary service, and from the day service
	// 1 starts, service 1 replaces the primary for both the end and start checks.
	if (office.is61364() && serviceSyuruiCode2 > 0) {
            end1 = service2End;
            endDate1 = null;
            if (end1 == 1) {
                endDate1 = (Calendar)service2EndDate.clone();
            }
            startDate1 = service2StartDate;
            if (thisDay.compareTo(service1StartDate) >= 0) {
                end0 = service1End;
                endDate0 = null;
                if (end0 == 1) {
                    endDate0 = (Calendar)service1EndDate.clone();
                }
                startDate0 = service1StartDate;
            }
        }

	// Example: an end of March 31 becomes April 30 (Calendar clamps the day), so days in April are
	// not yet treated as after the end. This runs only when end0 is 1, so endDate0 is not null.
	if (office.is61364() && end0 == 1) {
	    // 61と63の組み合わせ以外では終了日を1か月延ばす
	    if (serviceSyuruiCode != 61 || serviceSyuruiCode1 != 63) {
		endDate0.add(Calendar.MONTH, 1);
	    }
	}
        // The primary end is checked first, so when both services have ended the result is 1.
        if ((end0 == 1) && (thisDay.compareTo(endDate0) > 0)) {
            return 1;  // 主サービスが終了した
        }
	
        if ((end1 == 1) && (thisDay.compareTo(endDate1) > 0)) {
            return 0;  // 副サービスが終了した
        }
        // Only the later-starting service is tested for not yet started. Both start dates must be
        // set, because compareTo throws on null.
        if (startDate0.compareTo(startDate1) < 0) {
            if (thisDay.compareTo(startDate1) < 0) {
                return 0;  // 副サービスはまだ開始していない
            }
        } else {
            if (thisDay.compareTo(startDate0) < 0) {
                return 1;  // 主サービスはまだ開始していない
            }
        }
        return -1;
    }

    // 対象年月が指定年度より前かどうか
    static boolean before(int nendo) {
        // nendo is a fiscal year starting in April; before(2021) is true up to March 2021.
        return year < nendo || year == nendo && month < 4;
    }

    // 対象年月が指定年度以降かどうか
    static boolean after(int nendo) {
        // Complement of before: after(2021) is true from April 2021.
        return year > nendo || year == nendo && month >= 4;
    }

    // 2019年10月以降の対象月が、満3歳後の最初の4月1日から3年間に入るかどうか
    boolean isMusyoukaKikan() {
        // True for October 2019 and every later month.
        if (year >= 2019 && (year != 2019 || month >= 10)) {
            if (birthday == null) {
                return false;
            }
            // startDate is April 1 of the birth year. Example: birthday 2018-04-01 is not after
            // it, so +3 gives 2021-04-01, ending 2024-03-31; birthday 2018-04-02 gets +4, giving
            // 2022-04-01.
            Calendar startDate = (Calendar)birthday.clone();
            startDate.set(Calendar.MONTH, Calendar.APRIL);
            startDate.set(Calendar.DATE, 1);
            if (birthday.compareTo(startDate) <= 0) {
                startDate.add(Calendar.YEAR, 3);
            } else {
                startDate.add(Calendar.YEAR, 4);
            }
            Calendar endDate = (Calendar)startDate.clone();
            endDate.add(Calendar.YEAR, 3);
            endDate.add(Calendar.DATE, -1);
            // Cloned from birthday so it shares the same time-of-day as startDate and endDate;
            // only the date then decides the comparisons, and both range ends are inclusive.
            Calendar thisMonth = (Calendar)birthday.clone();
            thisMonth.set(Calendar.YEAR, year);
            thisMonth.set(Calendar.MONTH, month - 1);
            thisMonth.set(Calendar.DATE, 1);
            if (thisMonth.compareTo(startDate) < 0) {
                return false;
            }
            if (thisMonth.compareTo(endDate) > 0) {
                return false;
            }
            return true;
        }
        return false;
    }
}
