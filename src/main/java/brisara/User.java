/*
 * Holds the names of the database tables for users and their service records, plus CREATE TABLE
 * statements built from those names. Each statement splices in its name constant, so renaming a
 * constant also renames the table that the statement creates. Most tables are keyed by 受給者証番号
 * together with 市町村番号. The update tables add a date column to that key, so one user can hold
 * several dated rows where the matching base table holds only one.
 */
package brisara;

import java.io.Serializable;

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

}
