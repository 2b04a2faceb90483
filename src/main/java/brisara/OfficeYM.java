/*
 * Loads and saves one office's settings month by month, in tables whose rows are keyed by the
 * first day of a month. getOffice picks the main office row through getQueryString and builds an
 * Office from it. It then fills that Office table by table, falling back to older unkeyed tables
 * where a month row is missing, and derives regional classes and per-service maps along the way.
 * setOffice writes the same fields back for o.year and o.month inside one transaction, replacing
 * that month's rows, and reset removes them. Whether a load looks backward or forward for the
 * nearest stored month depends on infoload.
 */
package brisara;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.util.Calendar;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * 事業所
 */
public class OfficeYM extends Office {
//	テーブル追加時には別行で宣言を付け加える
	static final String OFFICE_TABLE_YM = "事業所テーブル年月";
	static final String OFFICE_JUUSYO_TABLE_YM = "事業所住所テーブル年月";
	static final String SYURUI_TABLE_YM = "サービス種類テーブル年月";
	static final String KASAN_TABLE_YM = "事業所加算テーブル年月";
	static final String SHOKUINHAITI_TABLE_YM = "職員配置テーブル年月";
	static final String SHOKUINHAITIB_TABLE_YM = "職員配置Bテーブル年月";
	static final String KIKANTYOUKA_TABLE_YM = "期間超過テーブル年月";
	static final String CHIIKIKUBUN_TABLE_YM = "地域区分テーブル年月";
	static final String YACHIN_TABLE_YM = "家賃テーブル年月";
	static final String YACHINS_TABLE_YM = "家賃sテーブル年月";
	static final String HOUKATU_TABLE_YM = "包括テーブル年月";
	static final String CHIIKI53_TABLE_YM = "地域移行テーブル年月";
	static final String CHIIKIR03_TABLE_YM = "地域R03テーブル年月";
	static final String SYOGUUKAIZEN_TABLE_YM = "処遇改善テーブル年月";
	static final String SYOGUUYOUKEN_TABLE_YM = "キャリアパス要件テーブル年月";
	static final String SYOGUU_SYURUI_TABLE_YM = "処遇改善サービス種類テーブル年月";
	static final String SYOGUUR01_TABLE_YM = "特定処遇改善テーブル年月";
	static final String SYOGUUR01_SYURUI_TABLE_YM = "特定処遇改善サービス種類テーブル年月";
	static final String SYOGUUR01S_TABLE_YM = "特定処遇改善sテーブル年月";
	static final String SYOGUUR04S_TABLE_YM = "ベースアップ等支援sテーブル年月";
	static final String KETUINS_TABLE_YM = "欠員sテーブル年月";
	static final String TOKUTEIS_TABLE_YM = "特定sテーブル年月";
	static final String SOUGEI2_TABLE_YM = "送迎加算２テーブル年月";
	static final String SOUGEID_TABLE_YM = "送迎加算Dテーブル年月";
	static final String TANTEI_TABLE_YM = "短時間定着テーブル年月";
	static final String OFFICEH27_TABLE_YM = "事業所H27テーブル年月";
	static final String TOKUBETUCHIIKI_TABLE_YM = "特別地域テーブル年月";

	static final String OFFICEH30_22_TABLE_YM = "事業所H30_22テーブル年月";
	static final String OFFICEH30_41_TABLE_YM = "事業所H30_41テーブル年月";
	static final String OFFICEH30_42_TABLE_YM = "事業所H30_42テーブル年月";
	static final String OFFICEH30_43_TABLE_YM = "事業所H30_43テーブル年月";
	static final String OFFICEH30_45_TABLE_YM = "事業所H30_45テーブル年月";
	static final String OFFICEH30_46_TABLE_YM = "事業所H30_46テーブル年月";
	static final String OFFICEH30_47_TABLE_YM = "事業所H30_47テーブル年月";
	static final String OFFICEH30_47_TABLE2_YM = "事業所H30_47テーブル2年月";
	static final String FUKUSISENMONHENKOU_TABLE_YM = "福祉専門変更テーブル年月";
	static final String FUKUSISENMON613_TABLE_YM = "福祉専門613テーブル年月";
	static final String FUKUSISENMONS_TABLE_YM = "福祉専門sテーブル年月";
	static final String SHOKUINHAITIHENKOU_TABLE_YM = "職員配置変更テーブル年月";
	static final String TEIINHENKOU_TABLE_YM = "定員変更テーブル年月";
	static final String CHINGINAHENKOU_TABLE_YM = "賃金A変更テーブル年月";
	static final String MOKUHYOUBHENKOU_TABLE_YM = "目標B変更テーブル年月";
	static final String KANGO22_1HENKOU_TABLE_YM = "看護22_1変更テーブル年月";
	static final String OFFICEJ_TABLE_YM = "児童事業所テーブル年月";
	static final String OFFICEJ30_TABLE_YM = "児童事業所H30テーブル年月";
	static final String OFFICEJ30_TABLE2_YM = "児童事業所H30テーブル2年月";
	static final String OFFICEJ30_TABLE3_YM = "児童事業所H30テーブル3年月";
	static final String OFFICEJ30_TABLE4_YM = "児童事業所H30テーブル4年月";
	static final String OFFICEJ30_TABLE5_YM = "児童事業所H30テーブル5年月";
	static final String HOHOUSENMON_TABLE_YM = "保訪専門テーブル年月";
	static final String OFFICE_KYOUSEI_TABLE_YM = "共生型事業所テーブル年月";
	static final String JUUSYOUSINSINTEIIN_TABLE_YM = "重症心身定員テーブル年月";
	static final String JUUSYOUSINSIN_TABLE_YM = "重症心身テーブル年月";
	static final String OYATU_TABLE_YM = "おやつテーブル年月";
	static final String SYOKUHI_TABLE_YM = "食費テーブル";
	static final String ISIMIHAITI_TABLE_YM = "医師未配置テーブル年月";
	static final String KOUSOKUGEN_TABLE_YM = "拘束減テーブル年月";
	static final String OFFICE_KYOTAKU11_TABLE_YM = "居宅11事業所テーブル年月";
	static final String MIKOUHYOU_TABLE_YM = "未公表テーブル年月";
	static final String YAKAN_R03_TABLE_YM = "夜間R30テーブル年月";
	static final String YAKAN_34_TABLE_YM = "夜間34テーブル年月";
	static final String NO_ENCHO_ALL_TABLE_YM = "非延長支援加算全テーブル年月";
	static final String ENCHO_MANUAL_TABLE_YM = "延長時間手動テーブル年月";


	/**
	 * Column order matters here: setOffice inserts this row by position, not by column name, so
	 * adding or reordering a column means changing that INSERT as well. 年月 is the only key, so a
	 * month holds at most one office row. getOffice returns null when no row lies on the side of
	 * the requested month that getQueryString searches.
	 */
	static final String CREATE_OFFICE_TABLE_YM = "CREATE TABLE " + OFFICE_TABLE_YM + "(" +
			"年月             " + "DATE NOT NULL PRIMARY KEY, " +
			"事業所番号       " + "BIGINT, " +
			"名称             " + "VARCHAR(50), " +
			"都道府県         " + "VARCHAR(50), " +
			"市町村           " + "VARCHAR(50), " +
			"地域区分         " + "INT DEFAULT 1, " +
			"定員             " + "INT DEFAULT 1, " +
			"職員配置基準     " + "INT DEFAULT 1, " +
			"福祉専門職員     " + "INT DEFAULT 0, " +
			"地方公共団体     " + "INT DEFAULT 0, " +
			"生活指導員等欠員 " + "INT DEFAULT 0, " +
			"開始時間         " + "TIME DEFAULT '8:30', " +
			"終了時間         " + "TIME DEFAULT '17:00', " +
			"休日開始時間     " + "TIME DEFAULT '8:30', " +
			"休日終了時間     " + "TIME DEFAULT '17:00')";

	/**
	 * One address row per month. getOffice falls back to the unkeyed 事業所住所テーブル when getQueryString
	 * finds no row here, and setOffice writes all four values through placeholders.
	 */
	static final String CREATE_OFFICE_JUUSYO_TABLE_YM = "CREATE TABLE " + OFFICE_JUUSYO_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"住所 VARCHAR(150), " +
			"電話番号 VARCHAR(50), " +
			"氏名 VARCHAR(50))";

	/**
	 * A key of 年月 plus the value makes this table a set per month. Each service code of the month
	 * is one row, and the same code cannot be stored twice for one month. getOffice reads every
	 * row of the chosen month into o.syuruis.
	 */
	static final String CREATE_SYURUI_TABLE_YM = "CREATE TABLE " + SYURUI_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"サービス種類コード INT DEFAULT 0, " +
			"PRIMARY KEY (年月, サービス種類コード))";

	/**
	 * Several codes per month, one row each. A row with code 0 is written on every save, so each
	 * saved month has at least one row even when kasans is empty.
	 */
	static final String CREATE_KASAN_TABLE_YM = "CREATE TABLE " + KASAN_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"コード INT DEFAULT 0, " +
			"PRIMARY KEY (年月, コード))";

	static final String CREATE_SHOKUINHAITI_TABLE_YM = "CREATE TABLE " + SHOKUINHAITI_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"職員配置 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, 職員配置))";

	/**
	 * Keyed by 年月 alone, so there is at most one 職員配置B per month. getOffice reads it only when
	 * o.after(2021) holds and substitutes shokuinhaiti when the result is still 0.
	 */
	static final String CREATE_SHOKUINHAITIB_TABLE_YM = "CREATE TABLE " + SHOKUINHAITIB_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"職員配置B INT DEFAULT 0, " +
			"PRIMARY KEY (年月))";

	/**
	 * The default 2 matches the automatic case in getOffice's switch. setOffice never writes 2:
	 * for automatic mode it leaves the month without a row.
	 */
	static final String CREATE_KIKANTYOUKA_TABLE_YM = "CREATE TABLE " + KIKANTYOUKA_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"期間超過 INT DEFAULT 2)";

	static final String CREATE_CHIIKIKUBUN_TABLE_YM = "CREATE TABLE " + CHIIKIKUBUN_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"地域区分 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, 地域区分))";

	/**
	 * One rent value per month. The companion 家賃s table stores the list of rents, and getOffice
	 * guarantees that this value is a member of that list.
	 */
	static final String CREATE_YACHIN_TABLE_YM = "CREATE TABLE " + YACHIN_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"家賃 INT DEFAULT 0)";

	static final String CREATE_YACHINS_TABLE_YM = "CREATE TABLE " + YACHINS_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"家賃 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, 家賃))";

	static final String CREATE_HOUKATU_TABLE_YM = "CREATE TABLE " + HOUKATU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"包括型 INT DEFAULT 0)";

	static final String CREATE_CHIIKI53_TABLE_YM = "CREATE TABLE " + CHIIKI53_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"サービス費 INT DEFAULT 1)";

	static final String CREATE_CHIIKIR03_TABLE_YM = "CREATE TABLE " + CHIIKIR03_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"地域生活     INT DEFAULT 0, " +
			"ピアサポート INT DEFAULT 0, " +
			"居住支援     INT DEFAULT 0)";

	static final String CREATE_SYOGUUKAIZEN_TABLE_YM = "CREATE TABLE " + SYOGUUKAIZEN_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"処遇改善 INT DEFAULT 0)";

	static final String CREATE_SYOGUUYOUKEN_TABLE_YM = "CREATE TABLE " + SYOGUUYOUKEN_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"要件 INT DEFAULT 2)";

	static final String CREATE_SYOGUU_SYURUI_TABLE_YM = "CREATE TABLE " + SYOGUU_SYURUI_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"サービス種類コード INT DEFAULT 0, " +
			"PRIMARY KEY (年月, サービス種類コード))";

	static final String CREATE_SYOGUUR01_TABLE_YM = "CREATE TABLE " + SYOGUUR01_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"特定処遇改善 INT DEFAULT 0)";

	static final String CREATE_SYOGUUR01_SYURUI_TABLE_YM = "CREATE TABLE " + SYOGUUR01_SYURUI_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"サービス種類コード INT DEFAULT 0, " +
			"PRIMARY KEY (年月, サービス種類コード))";

	/**
	 * One 特定処遇改善 value per service code per month, read into syoguuR01s. setOffice writes only
	 * this table and deletes the month's rows in the single-value and service-list tables above.
	 */
	static final String CREATE_SYOGUUR01S_TABLE_YM = "CREATE TABLE " + SYOGUUR01S_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"サービス種類コード INT DEFAULT 0, " +
			"特定処遇改善 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, サービス種類コード))";

	static final String CREATE_SYOGUUR04S_TABLE_YM = "CREATE TABLE " + SYOGUUR04S_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"サービス種類コード INT DEFAULT 0, " +
			"値 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, サービス種類コード))";

	static final String CREATE_KETUINS_TABLE_YM = "CREATE TABLE " + KETUINS_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"サービス種類コード INT DEFAULT 0, " +
			"欠員 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, サービス種類コード))";

	static final String CREATE_TOKUTEIS_TABLE_YM = "CREATE TABLE " + TOKUTEIS_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"サービス種類コード INT DEFAULT 0, " +
			"特定 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, サービス種類コード))";

	static final String CREATE_SOUGEI2_TABLE_YM = "CREATE TABLE " + SOUGEI2_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"送迎加算２あり INT DEFAULT 0)";

	static final String CREATE_SOUGEID_TABLE_YM = "CREATE TABLE " + SOUGEID_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"同一敷地内送迎あり INT DEFAULT 0)";

	static final String CREATE_TANTEI_TABLE_YM = "CREATE TABLE " + TANTEI_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"短時間 INT DEFAULT 0, " +
			"定着   INT DEFAULT 0)";

	/**
	 * The 特定事業所 column feeds the per-service tokuteis map only for services without their own row
	 * in 特定sテーブル. setOffice always writes it as 0.
	 */
	static final String CREATE_OFFICEH27_TABLE_YM = "CREATE TABLE " + OFFICEH27_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"福祉専門職員H27  INT DEFAULT 0, " +
			"送迎加算H27      INT DEFAULT 0, " +
			"平均利用時間H27  INT DEFAULT 0, " +
			"就労定着実績H27  INT DEFAULT 0, " +
			"特定事業所       INT DEFAULT 0)";

	static final String CREATE_OFFICEH30_22_TABLE_YM = "CREATE TABLE " + OFFICEH30_22_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"就労定員      INT DEFAULT 0, " +
			"就労人数      INT DEFAULT 0)";

	static final String CREATE_OFFICEH30_41_TABLE_YM = "CREATE TABLE " + OFFICEH30_41_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"就労定員      INT DEFAULT 0, " +
			"就労人数      INT DEFAULT 0)";

	static final String CREATE_OFFICEH30_42_TABLE_YM = "CREATE TABLE " + OFFICEH30_42_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"就労定員      INT DEFAULT 0, " +
			"就労人数      INT DEFAULT 0)";

	static final String CREATE_OFFICEH30_43_TABLE_YM = "CREATE TABLE " + OFFICEH30_43_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"就労定着実績  INT DEFAULT 1)";

	static final String CREATE_OFFICEH30_45_TABLE_YM = "CREATE TABLE " + OFFICEH30_45_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"平均労働時間  INT DEFAULT 1, " +
			"就労定員      INT DEFAULT 0, " +
			"就労人数      INT DEFAULT 0)";

	static final String CREATE_OFFICEH30_46_TABLE_YM = "CREATE TABLE " + OFFICEH30_46_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"平均工賃月額  INT DEFAULT 1, " +
			"就労定員      INT DEFAULT 0, " +
			"就労人数      INT DEFAULT 0)";

	static final String CREATE_OFFICEH30_47_TABLE_YM = "CREATE TABLE " + OFFICEH30_47_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"就労定着率  INT DEFAULT 1)";

	static final String CREATE_OFFICEH30_47_TABLE2_YM = "CREATE TABLE " + OFFICEH30_47_TABLE2_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"利用者数  INT DEFAULT 1)";

	/**
	 * Each 変更 table holds at most one mid-month change per month: the day it takes effect in 日 and
	 * the value after it. getOffice looks these rows up by the exact month of the loaded office
	 * row, not through getQueryString.
	 */
	static final String CREATE_FUKUSISENMONHENKOU_TABLE_YM = "CREATE TABLE " + FUKUSISENMONHENKOU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"日           INT DEFAULT 0, " +
			"福祉専門職員 INT DEFAULT 0)";

	static final String CREATE_FUKUSISENMON613_TABLE_YM = "CREATE TABLE " + FUKUSISENMON613_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"福祉専門職員61 INT DEFAULT 0, " +
			"福祉専門職員63 INT DEFAULT 0)";

	static final String CREATE_FUKUSISENMONS_TABLE_YM = "CREATE TABLE " + FUKUSISENMONS_TABLE_YM + "(" +
			"年月               " + "DATE NOT NULL, " +
			"サービス種類コード " + "INT DEFAULT 0, " +
			"福祉専門職員       " + "INT DEFAULT 0, " +
			"PRIMARY KEY (年月, サービス種類コード))";

	static final String CREATE_SHOKUINHAITIHENKOU_TABLE_YM = "CREATE TABLE " + SHOKUINHAITIHENKOU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"日       INT DEFAULT 0, " +
			"職員配置 INT DEFAULT 0)";

	static final String CREATE_TEIINHENKOU_TABLE_YM = "CREATE TABLE " + TEIINHENKOU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"日   INT DEFAULT 0, " +
			"定員 INT DEFAULT 0)";

	static final String CREATE_CHINGINAHENKOU_TABLE_YM = "CREATE TABLE " + CHINGINAHENKOU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"日     INT DEFAULT 0, " +
			"コード INT DEFAULT 0)";

	static final String CREATE_MOKUHYOUBHENKOU_TABLE_YM = "CREATE TABLE " + MOKUHYOUBHENKOU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"日     INT DEFAULT 0, " +
			"コード INT DEFAULT 0)";

	static final String CREATE_KANGO22_1HENKOU_TABLE_YM = "CREATE TABLE " + KANGO22_1HENKOU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"日     INT DEFAULT 0, " +
			"コード INT DEFAULT 0)";

	/**
	 * The single 指導員加配加算 column seeds both the 61 and 63 fields on load. The 63 side may then be
	 * overridden by the 児童事業所H30テーブル3 row.
	 */
	static final String CREATE_OFFICEJ_TABLE_YM = "CREATE TABLE " + OFFICEJ_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"有資格者           " + "INT DEFAULT 0, " +
			"管理責任者専任加算 " + "INT DEFAULT 0, " +
			"指導員加配加算     " + "INT DEFAULT 0)";

	/**
	 * setOffice writes the 看護職員加配加算 column here as 0. The nurse values go to table 4, which is the
	 * one getOffice reads them from.
	 */
	static final String CREATE_OFFICEJ30_TABLE_YM = "CREATE TABLE " + OFFICEJ30_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"未就学           " + "INT DEFAULT 1, " +
			"区分             " + "INT DEFAULT 1, " +
			"平日時間         " + "INT DEFAULT 1, " +
			"看護職員加配加算 " + "INT DEFAULT 0)";

	static final String CREATE_OFFICEJ30_TABLE2_YM = "CREATE TABLE " + OFFICEJ30_TABLE2_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"指導員加配加算2 " + "INT DEFAULT 0)";

	/**
	 * The -1 defaults mean "not set". getOffice overrides sidouinkahai63_1 and sidouinkahai63_2
	 * only with stored values of 0 or more.
	 */
	static final String CREATE_OFFICEJ30_TABLE3_YM = "CREATE TABLE " + OFFICEJ30_TABLE3_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"指導員加配加算1 " + "INT DEFAULT -1, " +
			"指導員加配加算2 " + "INT DEFAULT -1)";

	static final String CREATE_OFFICEJ30_TABLE4_YM = "CREATE TABLE " + OFFICEJ30_TABLE4_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"看護職員加配加算61 " + "INT DEFAULT 0, " +
			"看護職員加配加算63 " + "INT DEFAULT 0)";

	static final String CREATE_OFFICEJ30_TABLE5_YM = "CREATE TABLE " + OFFICEJ30_TABLE5_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"特別支援加算61 " + "INT DEFAULT 0, " +
			"特別支援加算63 " + "INT DEFAULT 0)";

	static final String CREATE_HOHOUSENMON_TABLE_YM = "CREATE TABLE " + HOHOUSENMON_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"保訪専門 INT DEFAULT 0)";

	static final String CREATE_OFFICE_KYOUSEI_TABLE_YM = "CREATE TABLE " + OFFICE_KYOUSEI_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"共生型加算 INT DEFAULT 0)";

	static final String CREATE_JUUSYOUSINSINTEIIN_TABLE_YM = "CREATE TABLE " + JUUSYOUSINSINTEIIN_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"定員 INT DEFAULT 5)";

	static final String CREATE_JUUSYOUSINSIN_TABLE_YM = "CREATE TABLE " + JUUSYOUSINSIN_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"主たる障害種別 INT DEFAULT 1)";

	/**
	 * Flag and unit price share one row. getOffice turns any positive flag into true, and
	 * setOffice writes true back as 1.
	 */
	static final String CREATE_OYATU_TABLE_YM = "CREATE TABLE " + OYATU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"おやつ有   INT DEFAULT 0, " +
			"おやつ単価 INT DEFAULT 0)";

	static final String CREATE_SYOKUHI_TABLE_YM = "CREATE TABLE " + SYOKUHI_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"朝食有   INT DEFAULT 0, " +
			"朝食単価 INT DEFAULT 0, " +
			"昼食有   INT DEFAULT 0, " +
			"昼食単価 INT DEFAULT 0, " +
			"夕食有   INT DEFAULT 0, " +
			"夕食単価 INT DEFAULT 0)";

	static final String CREATE_ISIMIHAITI_TABLE_YM = "CREATE TABLE " + ISIMIHAITI_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"医師未配置 INT DEFAULT 0)";

	static final String CREATE_KOUSOKUGEN_TABLE_YM = "CREATE TABLE " + KOUSOKUGEN_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"減算 INT DEFAULT 0)";

	static final String CREATE_OFFICE_KYOTAKU11_TABLE_YM = "CREATE TABLE " + OFFICE_KYOTAKU11_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"同一建物減算 INT DEFAULT 0,  " +
			"初任者計画   INT DEFAULT 0)";

	static final String CREATE_MIKOUHYOU_TABLE_YM = "CREATE TABLE " + MIKOUHYOU_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"減算 INT DEFAULT 0)";

	static final String CREATE_NO_ENCHO_ALL_TABLE_YM = "CREATE TABLE " + NO_ENCHO_ALL_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"加算なし INT DEFAULT 0)";

	static final String CREATE_ENCHO_MANUAL_TABLE_YM = "CREATE TABLE " + ENCHO_MANUAL_TABLE_YM + "(" +
			"年月 DATE NOT NULL PRIMARY KEY, " +
			"手動 INT DEFAULT 0)";

	/**
	 * The three-column key lets a month hold several 加算 and 人数 pairs, each at most once. getOffice
	 * keeps them in stored row order as two-element arrays.
	 */
	static final String CREATE_YAKAN_R03_TABLE_YM = "CREATE TABLE " + YAKAN_R03_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"加算 INT DEFAULT 0, " +
			"人数 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, 加算, 人数))";

	static final String CREATE_YAKAN_34_TABLE_YM = "CREATE TABLE " + YAKAN_34_TABLE_YM + "(" +
			"年月 DATE NOT NULL, " +
			"加算 INT DEFAULT 0, " +
			"人数 INT DEFAULT 0, " +
			"PRIMARY KEY (年月, 加算, 人数))";

	/**
	 * Builds the Office for the requested month, or returns null when the office table has no row
	 * on the searched side. Later steps depend on earlier ones, so the order matters. The service
	 * codes choose the regional tables and seed the per-service maps. The month of the loaded row
	 * decides how change tables apply. The 指導員加配 values are decoded before the 63 overrides and
	 * the unit remapping. Any exception prints its trace and ends the process with status 1, so no
	 * caller ever receives a half-filled Office.
	 */
	static Office getOffice(DataBase db, int year, int month, boolean infoload) {
		Office o = null;

		try {
			// Only this first row fixes loadYear and loadMonth. Every other table is looked up on
			// its own, so each one may come from a different stored month than the office row.
			ResultSet rs = db.s.executeQuery(getQueryString(OFFICE_TABLE_YM, year, month, infoload));
			if (rs.next()) {
				long no = rs.getLong("事業所番号");
				String name = rs.getString("名称");
				String ken = rs.getString("都道府県");
				String city = rs.getString("市町村");
				//旧字体の表記に統一
				if (city.equals("四条畷市")) city = "四條畷市";
				int cc23 = rs.getInt("地域区分");
				int teiin = rs.getInt("定員");
				int shokuin = rs.getInt("職員配置基準");
				int senmon = rs.getInt("福祉専門職員");
				int chikoutai = rs.getInt("地方公共団体");
				int ketuin = rs.getInt("生活指導員等欠員");
				Time st = rs.getTime("開始時間");
				Time et = rs.getTime("終了時間");
				Time st2 = rs.getTime("休日開始時間");
				Time et2 = rs.getTime("休日終了時間");
				// 年月 of the matched row. It differs from the requested month whenever
				// getQueryString had to fall back to another stored month.
				Date ym = rs.getDate("年月");
				Calendar loadYmCal = Calendar.getInstance();
				loadYmCal.setTime(ym);
				Calendar stcal = Calendar.getInstance();
				Calendar etcal = Calendar.getInstance();
				stcal.setTime(st);
				etcal.setTime(et);
				Calendar st2cal = Calendar.getInstance();
				Calendar et2cal = Calendar.getInstance();
				st2cal.setTime(st2);
				et2cal.setTime(et2);
				rs.close();
				// The literals 21 and 20 are fixed arguments on this path, not values read from
				// the table. chiikiKubun30 and chiikiKubunR03 are then preset to 20 as defaults,
				// and the city lookups below replace them when the city is listed.
				o = new Office(no,
						name,
						ken,
						city,
						cc23,
						21,
						20,
						teiin,
						shokuin,
						senmon,
						chikoutai,
						ketuin,
						stcal,
						etcal,
						db);
				o.startTime2 = st2cal;
				o.endTime2 = et2cal;
				o.year = year;
				o.month = month;
				o.chiikiKubun30 = 20;
				o.chiikiKubunR03 = 20;
				o.loadYear = loadYmCal.get(Calendar.YEAR);
				// Calendar.MONTH counts from zero: an April row yields MONTH 3, so loadMonth
				// becomes 4. The change-table queries further down build their date literal from
				// loadYear and loadMonth.
				o.loadMonth = loadYmCal.get(Calendar.MONTH) + 1;


				// When no month row exists, the first row of the unkeyed address table is used. If
				// that table is empty too, juusyo, tel and simei keep whatever the constructor
				// left in them.
				rs = db.s.executeQuery(getQueryString(OFFICE_JUUSYO_TABLE_YM, year, month, infoload));
				if (rs.next()) {
					String juusyo = rs.getString("住所");
					String tel = rs.getString("電話番号");
					String simei = rs.getString("氏名");
					o.juusyo = juusyo;
					o.tel = tel;
					o.simei = simei;
					rs.close();
				} else {
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 事業所住所テーブル");
					if (rs.next()) {
						String juusyo = rs.getString("住所");
						String tel = rs.getString("電話番号");
						String simei = rs.getString("氏名");
						o.juusyo = juusyo;
						o.tel = tel;
						o.simei = simei;
					}
					rs.close();
				}

				// The service codes drive most later steps. They choose between City and CityJ,
				// and they seed ketuins, fukusisenmons, tokuteis and syoguuR01s when those tables
				// have no rows for the month.
				rs = db.s.executeQuery(getQueryString(SYURUI_TABLE_YM, year, month, infoload));
				while (rs.next()) {
					int syurui = rs.getInt("サービス種類コード");
					o.syuruis.add(syurui);
				}
				rs.close();


				City city2 = new City();
				// If any code that the trailing comment marks as a child service is present, CityJ
				// is used and the defaults become 88, 8 and 8 instead of 20. An unlisted city
				// keeps these defaults through every lookup below.
				if( o.syuruis.contains(61) || o.syuruis.contains(63) || o.syuruis.contains(64) || o.syuruis.contains(55) ){ //児童
					city2 = new CityJ();
					o.chiikiKubun24 = 88;
					o.chiikiKubun30 = 8;
					o.chiikiKubunR03 = 8;
				}
				// kencount stays 0 when o.ken matches no entry in City.kens. An unknown prefecture
				// is then searched in the first prefecture's city list instead of failing.
				int kencount = 0;
				for(int k=0;k<City.kens.length;k++){
					if(City.kens[k].equals(o.ken)){
						kencount = k;
						break;
					}
				}
				// Each entry pairs a city name with its class number as text, and the first match
				// wins. Integer.parseInt on a non-numeric entry would throw and end the program
				// through the catch at the bottom.
				for(int c=0;c<city2.chiikiKubun24[kencount].length;c++){
					if(city2.chiikiKubun24[kencount][c][0].equals(o.city)){
						o.chiikiKubun24 = Integer.parseInt(city2.chiikiKubun24[kencount][c][1]);
						break;
					}
				}
				// chiikiKubun27 is derived from chiikiKubun24, so this call must stay after the
				// loop that sets chiikiKubun24.
				o.chiikiKubun27 = city2.getChiikiKubun27(o.chiikiKubun24);
				for(int c=0;c<city2.chiikiKubun30[kencount].length;c++){
					if(city2.chiikiKubun30[kencount][c][0].equals(o.city)){
						o.chiikiKubun30 = Integer.parseInt(city2.chiikiKubun30[kencount][c][1]);
						break;
					}
				}
				//地域区分R03
				for(int c=0;c<city2.chiikiKubunR03[kencount].length;c++){
					if(city2.chiikiKubunR03[kencount][c][0].equals(o.city)){
						o.chiikiKubunR03 = Integer.parseInt(city2.chiikiKubunR03[kencount][c][1]);
						break;
					}
				}


				// Codes 0 and 6880 are skipped. The 0 row that setOffice writes on every save
				// keeps the saved month present in this table. Without it, an empty kasans list
				// would make getQueryString fall back to an earlier month's codes.
				rs = db.s.executeQuery(getQueryString(KASAN_TABLE_YM, year, month, infoload));
				while (rs.next()) {
					int kasan = rs.getInt("コード");
					if( kasan == 0 || kasan == 6880 ) continue; //他に取得するものがない場合
					o.kasans.add(kasan);
				}
				rs.close();

				// Every row of the chosen month is appended, so shokuinhaitis mirrors the stored
				// set in query order.
				rs = db.s.executeQuery(getQueryString(SHOKUINHAITI_TABLE_YM, year, month, infoload));
				while (rs.next()) {
					int shokuinhaiti = rs.getInt("職員配置");
					o.shokuinhaitis.add(shokuinhaiti);
				}
				rs.close();

				//職員配置B
				if(o.after(2021)){
					rs = db.s.executeQuery(getQueryString(SHOKUINHAITIB_TABLE_YM, year, month, infoload));
					while (rs.next()) {
 						o.shokuinhaitiB = rs.getInt("職員配置B");
					}
					// If shokuinhaitiB is still 0 after the loop, it follows shokuinhaiti. This
					// step runs before the 職員配置変更 step further down, so a change applied there
					// does not reach shokuinhaitiB.
					if(o.shokuinhaitiB ==0) o.shokuinhaitiB = o.shokuinhaiti;
					rs.close();
				}

				// Automatic mode is the starting value, so no row leaves it on. Mode 0 forces the
				// three flags off and mode 1 forces them on, and both turn automatic off. Mode 2
				// and any other value keep automatic and leave the three flags as they were.
				o.kikantyoukaAuto = true;
				rs = db.s.executeQuery(getQueryString(KIKANTYOUKA_TABLE_YM, year, month, infoload));
				while (rs.next()) {
					int mode = rs.getInt("期間超過");
					switch (mode) {
					case 0:
						o.kikantyouka41 = false;
						o.kikantyouka42 = false;
						o.kikantyouka43 = false;
						o.kikantyoukaAuto = false;
						break;
					case 1:
						o.kikantyouka41 = true;
						o.kikantyouka42 = true;
						o.kikantyouka43 = true;
						o.kikantyoukaAuto = false;
						break;
					case 2:
						o.kikantyoukaAuto = true;
						break;
					default:
						o.kikantyoukaAuto = true;
					}
				}
				rs.close();

				// Several regional classes per month, each appended in query order.
				rs = db.s.executeQuery(getQueryString(CHIIKIKUBUN_TABLE_YM, year, month, infoload));
				while (rs.next()) {
					int chiikikubun = rs.getInt("地域区分");
					o.chiikiKubuns.add(chiikikubun);
				}
				rs.close();

				// Without a month row, the unkeyed 家賃テーブル is read. The loop leaves the last row's
				// value in yachin, so with several rows the last one wins.
				rs = db.s.executeQuery(getQueryString(YACHIN_TABLE_YM, year, month, infoload));
				if( rs.next() ) {
					o.yachin = rs.getInt("家賃");
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 家賃テーブル");
					while (rs.next()) o.yachin = rs.getInt("家賃");
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(YACHINS_TABLE_YM, year, month, infoload));
				while (rs.next()) {
					int yachin = rs.getInt("家賃");
					o.yachins.add(yachin);
				}
				rs.close();
				// After this step yachins always contains yachin. Example: yachin 0 and no 家賃s
				// rows give the list [0]. Yachin 500 with stored rents 300 and 700 gives [500,
				// 300, 700].
				if( !o.yachins.contains(o.yachin) ) {
					o.yachins.add(0, o.yachin);
				}

				// Same fallback pattern as 家賃, except that only the first row of the unkeyed
				// 包括テーブル is used.
				rs = db.s.executeQuery(getQueryString(HOUKATU_TABLE_YM, year, month, infoload));
				if( rs.next() ) {
					o.houkatu = rs.getInt("包括型");
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 包括テーブル");
					if (rs.next()) o.houkatu = rs.getInt("包括型");
					rs.close();
				}

				// There is no unkeyed fallback here or for 地域R03. Without a row on the searched
				// side, these fields keep the values they already had.
				rs = db.s.executeQuery(getQueryString(CHIIKI53_TABLE_YM, year, month, infoload));
				if (rs.next()) {
					o.chiiki53 = rs.getInt("サービス費");
					rs.close();
				}


				rs = db.s.executeQuery(getQueryString(CHIIKIR03_TABLE_YM, year, month, infoload));
				if (rs.next()) {
					o.chiikiSeikatu = rs.getInt("地域生活");
					o.peerSupport = rs.getInt("ピアサポート");
					o.kyojuuSien = rs.getInt("居住支援");
					rs.close();
				}

				// 処遇改善 and キャリアパス要件 both fall back to their unkeyed tables. If those are empty as
				// well, the fields keep their earlier values.
				rs = db.s.executeQuery(getQueryString(SYOGUUKAIZEN_TABLE_YM, year, month, infoload));
				if( rs.next() ) {
					o.syoguuKaizen = rs.getInt("処遇改善");
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 処遇改善テーブル");
					if (rs.next()) o.syoguuKaizen = rs.getInt("処遇改善");
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(SYOGUUYOUKEN_TABLE_YM, year, month, infoload));
				if( rs.next() ) {
					o.syoguuYouken = rs.getInt("要件");
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM キャリアパス要件テーブル");
					if (rs.next()) o.syoguuYouken = rs.getInt("要件");
					rs.close();
				}

				// The 処遇改善 service list is read only when syoguuKaizen is positive. Otherwise
				// syoguuSyuruis is left unfilled, and setOffice then writes no rows for it.
				if( o.syoguuKaizen > 0 ) {
					rs = db.s.executeQuery(getQueryString(SYOGUU_SYURUI_TABLE_YM, year, month, infoload));
					while (rs.next()) {
						int syurui = rs.getInt("サービス種類コード");
						o.syoguuSyuruis.add(syurui);
					}
					rs.close();
				}

				// The per-service table takes precedence. The single value and its service list
				// are consulted only when this query yields no rows at all.
				rs = db.s.executeQuery(getQueryString(SYOGUUR01S_TABLE_YM, year, month, infoload));
				while (rs.next()){
					int syurui = rs.getInt("サービス種類コード");
					int kaizen = rs.getInt("特定処遇改善");
					o.syoguuR01s.put(syurui,kaizen);
				}
				rs.close();


				// Example: no per-service rows, single value 2, a service list holding 41, and
				// syuruis holding 41 and 42; the map becomes {41=2}. With an empty service list it
				// becomes {41=2, 42=2}. A value of 0 or no row leaves the map empty.
				if( o.syoguuR01s.size() == 0 ){
					rs = db.s.executeQuery(getQueryString(SYOGUUR01_TABLE_YM, year, month, infoload));
					int kaizenR01 = 0;
					if (rs.next()) {
						kaizenR01 = rs.getInt("特定処遇改善");
						rs.close();
					}

					if( kaizenR01 > 0 ){
						rs = db.s.executeQuery(getQueryString(SYOGUUR01_SYURUI_TABLE_YM, year, month, infoload));
						while (rs.next()){
							int syurui = rs.getInt("サービス種類コード");
							o.syoguuR01s.put(syurui,kaizenR01);
						}
						rs.close();
						if( o.syoguuR01s.size() == 0 ){
							for(int syurui:o.syuruis){
								o.syoguuR01s.put(syurui,kaizenR01);
							}
						}
					}
				}

				// Read as-is with no fallback; services without a row simply have no entry in
				// syoguuR04s.
				rs = db.s.executeQuery(getQueryString(SYOGUUR04S_TABLE_YM, year, month, infoload));
				while (rs.next()){
					int syurui = rs.getInt("サービス種類コード");
					int kachi = rs.getInt("値");
					o.syoguuR04s.put(syurui,kachi);
				}
				rs.close();


				rs = db.s.executeQuery(getQueryString(KETUINS_TABLE_YM, year, month, infoload));
				while( rs.next() ){
					int syurui = rs.getInt("サービス種類コード");
					int v = rs.getInt("欠員");
					o.ketuins.put(syurui, v);
				}
				rs.close();
				// Without per-service rows, every service gets the office-wide 生活指導員等欠員 value read
				// at the start. o.ketuin is then zeroed so that the map is the only holder of the
				// value. The next save stores that 0 in the office row.
				if( o.ketuins.size() == 0 ){
					for(int syurui : o.syuruis) {
						o.ketuins.put(syurui, ketuin);
					}
				}
				o.ketuin = 0;

				// This table and the next are not keyed by month. Any row turns the flag on for
				// every month loaded, only the first row's 保障単位数 is used, and setOffice empties
				// and rewrites both tables as a whole.
				rs = db.s.executeQuery("SELECT * FROM 事業運営安定化テーブル");
				if( rs.next() ){
					o.jigyouAntei = 1;
					o.jigyouAnteiHosyouTani = rs.getInt("保障単位数");
				}
				rs.close();

				rs = db.s.executeQuery("SELECT * FROM 移行時運営安定化テーブル");
				if( rs.next() ){
					o.ikoujiAntei = 1;
					o.ikoujiAnteiHosyouTani = rs.getInt("保障単位数");
				}
				rs.close();

				// 送迎加算２ falls back to its unkeyed table. 同一敷地内送迎 below has no fallback and keeps
				// its earlier value when no row is found.
				rs = db.s.executeQuery(getQueryString(SOUGEI2_TABLE_YM, year, month, infoload));
				if( rs.next() ) {
					o.sougei2 = rs.getInt("送迎加算２あり");
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 送迎加算２テーブル");
					if (rs.next()) o.sougei2 = rs.getInt("送迎加算２あり");
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(SOUGEID_TABLE_YM, year, month, infoload));
				if( rs.next() ) {
					o.sougeiD = rs.getInt("同一敷地内送迎あり");
					rs.close();
				}

				// Unlike most fallbacks, this one resets both fields to 0 when neither the month
				// table nor the unkeyed table has a row.
				rs = db.s.executeQuery(getQueryString(TANTEI_TABLE_YM, year, month, infoload));
				if( rs.next() ) {
					int tanji = rs.getInt("短時間");
					int teichaku = rs.getInt("定着");
					o.tanjikan= tanji;
					o.teichaku = teichaku;
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 短時間定着テーブル");
					if( rs.next() ){
						int tanji = rs.getInt("短時間");
						int teichaku = rs.getInt("定着");
						o.tanjikan= tanji;
						o.teichaku = teichaku;
					}else{
						o.tanjikan = 0;
						o.teichaku = 0;
					}
					rs.close();
				}

				// Looked up at the exact month of the loaded office row. If the request is that
				// same month, the change stays mid-month: a flag, the new value and a Calendar on
				// the stored day. If the request is later, the office row was a fallback and the
				// new value becomes the base shokuinhaiti. An earlier request, possible with
				// infoload, ignores the row. Example: a month-4 row with day 15 and value 3 sets
				// the flag and day 15 for month 4, and sets shokuinhaiti to 3 for month 6.
				rs = db.s.executeQuery("SELECT * FROM 職員配置変更テーブル年月 WHERE 年月='"+o.loadYear+"-"+o.loadMonth+"-1'");
				if( rs.next() ){
					int shokuinGo = rs.getInt("職員配置");
					if( year == o.loadYear && month == o.loadMonth ) {
						o.shokuinhaitiHenkouAri = true;
						o.shokuinhaitiHenkouGo = shokuinGo;
						int d = rs.getInt("日");
						// Only year, month and day are set; the time-of-day fields keep the values
						// Calendar.getInstance() gave them.
						o.shokuinhaitiHenkouDate = Calendar.getInstance();
						o.shokuinhaitiHenkouDate.set(Calendar.YEAR, year);
						o.shokuinhaitiHenkouDate.set(Calendar.MONTH, month-1);
						o.shokuinhaitiHenkouDate.set(Calendar.DATE, d);
					}else if( year == o.loadYear && month > o.loadMonth || year > o.loadYear ){
						o.shokuinhaiti = shokuinGo;
					}
				}
				rs.close();

				// Same rule as the 職員配置 change above, applied to teiin and the 定員 change fields.
				rs = db.s.executeQuery("SELECT * FROM 定員変更テーブル年月 WHERE 年月='"+o.loadYear+"-"+o.loadMonth+"-1'");
				if( rs.next() ){
					int teiinGo = rs.getInt("定員");
					if( year == o.loadYear && month == o.loadMonth ) {
						o.teiinHenkouAri = true;
						o.teiinHenkouGo = teiinGo;
						int d = rs.getInt("日");
						o.teiinHenkouDate = Calendar.getInstance();
						o.teiinHenkouDate.set(Calendar.YEAR, year);
						o.teiinHenkouDate.set(Calendar.MONTH, month-1);
						o.teiinHenkouDate.set(Calendar.DATE, d);
					}else if( year == o.loadYear && month > o.loadMonth || year > o.loadYear ){
						o.teiin = teiinGo;
					}
				}
				rs.close();

				// Same timing rule, but on a later month the code replaces rather than adds. Codes
				// 455290 to 455294 are removed from kasans first, then the new code is added when
				// positive. A stored 0 therefore drops that whole range.
				rs = db.s.executeQuery("SELECT * FROM 賃金A変更テーブル年月 WHERE 年月='"+o.loadYear+"-"+o.loadMonth+"-1'");
				if( rs.next() ){
					int chingina = rs.getInt("コード");
					if( year == o.loadYear && month == o.loadMonth ) {
						o.chinginAHenkouAri = true;
						o.chinginAHenkouGo = chingina;
						int d = rs.getInt("日");
						o.chinginAHenkouDate = Calendar.getInstance();
						o.chinginAHenkouDate.set(Calendar.YEAR, year);
						o.chinginAHenkouDate.set(Calendar.MONTH, month-1);
						o.chinginAHenkouDate.set(Calendar.DATE, d);
					}else if( year == o.loadYear && month > o.loadMonth || year > o.loadYear ){
						for( int ccc = 455290; ccc <= 455294; ccc++){
							o.kasans.removeElement(ccc);
						}
						if( chingina > 0 ){
							o.kasans.add(chingina);
						}
					}
				}
				rs.close();

				// Same replacement rule as the 賃金A change, using the range 465255 to 465259.
				rs = db.s.executeQuery("SELECT * FROM 目標B変更テーブル年月 WHERE 年月='"+o.loadYear+"-"+o.loadMonth+"-1'");
				if( rs.next() ){
					int mokuhyou = rs.getInt("コード");
					if( year == o.loadYear && month == o.loadMonth ) {
						o.mokuhyouBHenkouAri = true;
						o.mokuhyouBHenkouGo = mokuhyou;
						int d = rs.getInt("日");
						o.mokuhyouBHenkouDate = Calendar.getInstance();
						o.mokuhyouBHenkouDate.set(Calendar.YEAR, year);
						o.mokuhyouBHenkouDate.set(Calendar.MONTH, month-1);
						o.mokuhyouBHenkouDate.set(Calendar.DATE, d);
					}else if( year == o.loadYear && month > o.loadMonth || year > o.loadYear ){
						for( int ccc = 465255; ccc <= 465259; ccc++){
							o.kasans.removeElement(ccc);
						}
						if( mokuhyou > 0 ){
							o.kasans.add(mokuhyou);
						}
					}
				}
				rs.close();

				// Same replacement rule again, using the range 226725 to 226729.
				rs = db.s.executeQuery("SELECT * FROM 看護22_1変更テーブル年月 WHERE 年月='"+o.loadYear+"-"+o.loadMonth+"-1'");
				if( rs.next() ){
					int c = rs.getInt("コード");
					if( year == o.loadYear && month == o.loadMonth ) {
						o.kango22_1HenkouAri = true;
						o.kango22_1HenkouGo = c;
						int d = rs.getInt("日");
						o.kango22_1HenkouDate = Calendar.getInstance();
						o.kango22_1HenkouDate.set(Calendar.YEAR, year);
						o.kango22_1HenkouDate.set(Calendar.MONTH, month-1);
						o.kango22_1HenkouDate.set(Calendar.DATE, d);
					}else if( year == o.loadYear && month > o.loadMonth || year > o.loadYear ){
						for( int ccc = 226725; ccc <= 226729; ccc++){
							o.kasans.removeElement(ccc);
						}
						if( c > 0 ){
							o.kasans.add(c);
						}
					}
				}
				rs.close();

				// tokuteij keeps the office-wide 特定事業所 value for the per-service fill after this
				// block. The 福祉専門 change, 613 and per-service steps run only when a month row
				// exists. The unkeyed fallback fills the four H27 fields and nothing more.
				rs = db.s.executeQuery(getQueryString(OFFICEH27_TABLE_YM, year, month, infoload));
				int tokuteij = 0;
				if( rs.next() ){
					int f = rs.getInt("福祉専門職員H27");
					int s = rs.getInt("送迎加算H27");
					int t = rs.getInt("平均利用時間H27");
					int teichaku = rs.getInt("就労定着実績H27");
					tokuteij = rs.getInt("特定事業所");
					o.fukusisenmonH27 = f;
					o.sougeiH27 = s;
					o.tanjikanH27 = t;
					o.teichakuH27 = teichaku;
					rs.close();

					// Same timing rule as the 職員配置 change; on a later month the post-change value
					// replaces fukusisenmonH27.
					rs = db.s.executeQuery("SELECT * FROM 福祉専門変更テーブル年月 WHERE 年月='"+o.loadYear+"-"+o.loadMonth+"-1'");
					if( rs.next() ){
						int fukusi = rs.getInt("福祉専門職員");
						if( year == o.loadYear && month == o.loadMonth ) {
							o.fukusisenmonHenkouAri = true;
							o.fukusisenmonHenkouGo = fukusi;
							int d = rs.getInt("日");
							o.fukusisenmonHenkouDate = Calendar.getInstance();
							o.fukusisenmonHenkouDate.set(Calendar.YEAR, year);
							o.fukusisenmonHenkouDate.set(Calendar.MONTH, month-1);
							o.fukusisenmonHenkouDate.set(Calendar.DATE, d);
						}else if( year == o.loadYear && month > o.loadMonth || year > o.loadYear ){
							o.fukusisenmonH27 = fukusi;
						}
					}
					rs.close();

					rs = db.s.executeQuery(getQueryString(FUKUSISENMON613_TABLE_YM, year, month, infoload));
					if( rs.next() ){
						o.fukusisenmon61 = rs.getInt("福祉専門職員61");
						o.fukusisenmon63 = rs.getInt("福祉専門職員63");
					}
					rs.close();

					rs = db.s.executeQuery(getQueryString(FUKUSISENMONS_TABLE_YM, year, month, infoload));
					while( rs.next() ){
						int syurui = rs.getInt("サービス種類コード");
						int v = rs.getInt("福祉専門職員");
						o.fukusisenmons.put(syurui, v);
					}
					rs.close();
					// Without per-service rows, each service gets fukusisenmonH27, and with
					// Main.fukusisenmon613Option set, 61 and 63 take their own values. Example:
					// syuruis 61, 63 and 22, fukusisenmonH27 1, option on, 61 value 2 and 63 value
					// 0 give {61=2, 63=0, 22=1}.
					if( o.fukusisenmons.size() == 0 ){
						for(int syurui : o.syuruis) {
							o.fukusisenmons.put(syurui, o.fukusisenmonH27);
						}
						if( Main.fukusisenmon613Option ){
							if( o.syuruis.contains(61) ) o.fukusisenmons.put(61, o.fukusisenmon61);
							if( o.syuruis.contains(63) ) o.fukusisenmons.put(63, o.fukusisenmon63);
						}
					}
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 事業所H27テーブル");
					if( rs.next() ){
						int f = rs.getInt("福祉専門職員H27");
						int s = rs.getInt("送迎加算H27");
						int t = rs.getInt("平均利用時間H27");
						int teichaku = rs.getInt("就労定着実績H27");
						tokuteij = rs.getInt("特定事業所");
						o.fukusisenmonH27 = f;
						o.sougeiH27 = s;
						o.tanjikanH27 = t;
						o.teichakuH27 = teichaku;
					}
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(TOKUTEIS_TABLE_YM, year, month, infoload));
				while( rs.next() ){
					int syurui = rs.getInt("サービス種類コード");
					int v = rs.getInt("特定");
					o.tokuteis.put(syurui, v);
				}
				rs.close();

				// Services without their own row get tokuteij. That is the H27 value, or 0 when
				// neither H27 source had a row. A service with a stored row keeps it, even when
				// the row holds 0.
				for(int syurui : o.syuruis) {
					if( o.tokuteis.get(syurui) == null ) {
						o.tokuteis.put(syurui, tokuteij);
					}
				}

				// None of the H30 employment tables below have a fallback. A field keeps its
				// earlier value when its table has no row on the searched side.
				rs = db.s.executeQuery(getQueryString(OFFICEH30_43_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.teichakuH30 = rs.getInt("就労定着実績");
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEH30_47_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.teichaku47 = rs.getInt("就労定着率");
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEH30_47_TABLE2_YM, year, month, infoload));
				if( rs.next() ){
					o.riyousya47 = rs.getInt("利用者数");
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEH30_22_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					int t = rs.getInt("就労定員");
					int j = rs.getInt("就労人数");
					o.syuurou22Teiin = t;
					o.syuurou22Ninzuu = j;
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEH30_41_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					int t = rs.getInt("就労定員");
					int j = rs.getInt("就労人数");
					o.syuurou41Teiin = t;
					o.syuurou41Ninzuu = j;
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEH30_42_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					int t = rs.getInt("就労定員");
					int j = rs.getInt("就労人数");
					o.syuurou42Teiin = t;
					o.syuurou42Ninzuu = j;
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEH30_45_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					int j = rs.getInt("平均労働時間");
					int t = rs.getInt("就労定員");
					int ninzuu = rs.getInt("就労人数");
					o.roudouJikan = j;
					o.syuurouATeiin = t;
					o.syuurouANinzuu = ninzuu;
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEH30_46_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					int k = rs.getInt("平均工賃月額");
					int t = rs.getInt("就労定員");
					int ninzuu = rs.getInt("就労人数");
					o.koutin = k;
					o.syuurouBTeiin = t;
					o.syuurouBNinzuu = ninzuu;
					rs.close();
				}

				// From the month table, yuusikaku is applied only while o.before(2021) holds; the
				// unkeyed fallback applies it without that check. The single 指導員加配加算 value seeds
				// both the 61 and 63 fields, and the steps below may decode it or override the 63
				// side.
				rs = db.s.executeQuery(getQueryString(OFFICEJ_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					int yuusikaku = rs.getInt("有資格者");
					int kanrisennin = rs.getInt("管理責任者専任加算");
					int sidounin = rs.getInt("指導員加配加算");

					if( o.before(2021) ) {
						if (yuusikaku > 0) o.yuusikaku = true;
						else o.yuusikaku = false;
					}

					if (kanrisennin > 0) o.kanrisennin = true;
					else o.kanrisennin = false;

					o.sidouinkahai61_1 = sidounin;
					o.sidouinkahai63_1 = sidounin;
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 児童事業所テーブル");
					if( rs.next() ){
						int yuusikaku = rs.getInt("有資格者");
						int kanrisennin = rs.getInt("管理責任者専任加算");
						int sidounin = rs.getInt("指導員加配加算");
						if (yuusikaku > 0) o.yuusikaku = true;
						else o.yuusikaku = false;
						if (kanrisennin > 0) o.kanrisennin = true;
						else o.kanrisennin = false;
						o.sidouinkahai61_1 = sidounin;
						o.sidouinkahai63_1 = sidounin;
					}
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEJ30_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.misyuugaku = rs.getInt("未就学");
					o.kubun63 = rs.getInt("区分");
					// When o.after(2021) holds, kubun63 is forced to 1 whatever is stored.
					if( o.after(2021) ){
						o.kubun63 = 1;
					}

					o.jikan63 = rs.getInt("平日時間");
					rs.close();
				}

				// Both second-level fields take the same stored value. The decoding that follows
				// runs only when this table has a row for the searched month.
				rs = db.s.executeQuery(getQueryString(OFFICEJ30_TABLE2_YM, year, month, infoload));
				if( rs.next() ){
					o.sidouinkahai61_2 = rs.getInt("指導員加配加算2");
					o.sidouinkahai63_2 = rs.getInt("指導員加配加算2");
					rs.close();

					// A first-level value above 20 packs two settings. Example: 23 with a stored
					// second value of 0 puts 3 into both second fields and then sets both first
					// fields to 0. The value 32 gives 2 in both second fields and 2 in both first
					// fields. Tens digits other than 2 and 3 leave everything unchanged.
					if( o.sidouinkahai61_2 == 0 && o.sidouinkahai61_1 > 20 ){
						switch( o.sidouinkahai61_1 / 10 ){
							case 2:
								o.sidouinkahai61_2 = o.sidouinkahai61_1 % 10;
								o.sidouinkahai63_2 = o.sidouinkahai61_1 % 10;
								break;
							case 3:
								o.sidouinkahai61_2 = o.sidouinkahai61_1 % 10;
								o.sidouinkahai63_2 = o.sidouinkahai61_1 % 10;
								break;
						}
					}
					if( o.sidouinkahai61_1 > 20 ){
						switch (o.sidouinkahai61_1 / 10) {
							case 2:
								o.sidouinkahai61_1 = 0;
								o.sidouinkahai63_1 = 0;
								break;
							case 3:
								o.sidouinkahai61_1 = o.sidouinkahai61_1 % 10;
								o.sidouinkahai63_1 = o.sidouinkahai61_1 % 10;
								break;
						}
					}
				}

				//設定があれば63の指導員加配加算を上書きする
				rs = db.s.executeQuery(getQueryString(OFFICEJ30_TABLE3_YM, year, month, infoload));
				// The -1 sentinels survive when there is no row, and a stored -1 also counts as
				// unset. Either way the decoded 61-derived values remain on the 63 side.
				int sidounin1 = -1,sidounin2 = -1;
				if( rs.next() ){
					sidounin1 = rs.getInt("指導員加配加算1");
					sidounin2 = rs.getInt("指導員加配加算2");
					rs.close();
				}
				if( sidounin1 >= 0 ) o.sidouinkahai63_1 = sidounin1;
				if( sidounin2 >= 0 ) o.sidouinkahai63_2 = sidounin2;

				//多数事業所でない場合は4・8・16を1・2・3に読み替える
				if( !o.isMultiUnit() ){
					// This runs after the table-3 override, so a stored 4, 8 or 16 is remapped as
					// well. setOffice repeats the same remap before writing table 3.
					if( o.sidouinkahai63_1 == 4 ) o.sidouinkahai63_1 = 1;
					if( o.sidouinkahai63_1 == 8 ) o.sidouinkahai63_1 = 2;
					if( o.sidouinkahai63_1 == 16 ) o.sidouinkahai63_1 = 3;
				}

				rs = db.s.executeQuery(getQueryString(OFFICEJ30_TABLE4_YM, year, month, infoload));
				if( rs.next() ){
					o.kangosyokuin61 = rs.getInt("看護職員加配加算61");
					o.kangosyokuin63 = rs.getInt("看護職員加配加算63");

					// When o.after(2021) holds, a stored 3 on either side is read as 2.
					if( o.after(2021) ){
						if( o.kangosyokuin61 == 3 ) o.kangosyokuin61 = 2;
						if( o.kangosyokuin63 == 3 ) o.kangosyokuin63 = 2;
					}

					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICEJ30_TABLE5_YM, year, month, infoload));
				if( rs.next() ){
					o.tokubetusien61 = rs.getInt("特別支援加算61");
					o.tokubetusien63 = rs.getInt("特別支援加算63");
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(HOHOUSENMON_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.hohousenmon = rs.getInt("保訪専門");
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(OFFICE_KYOUSEI_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.kyouseikasan = rs.getInt("共生型加算");
					rs.close();
				}

				// The unkeyed おやつテーブル fallback uses the same decoding. The meal table below has no
				// fallback, and its six fields keep earlier values when no row is found.
				rs = db.s.executeQuery(getQueryString(OYATU_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					int oyatuari = rs.getInt("おやつ有");
					int oyatutanka = rs.getInt("おやつ単価");
					if( oyatuari > 0 ) o.oyatu = true;
					else o.oyatu = false;
					o.oyatuTanka = oyatutanka;
					rs.close();
				} else {
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM おやつテーブル");
					if( rs.next() ){
						int oyatuari = rs.getInt("おやつ有");
						int oyatutanka = rs.getInt("おやつ単価");
						if( oyatuari > 0 ) o.oyatu = true;
						else o.oyatu = false;
						o.oyatuTanka = oyatutanka;
					}
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(SYOKUHI_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					int chouari = rs.getInt("朝食有");
					int choutanka = rs.getInt("朝食単価");
					int hiruari = rs.getInt("昼食有");
					int hirutanka = rs.getInt("昼食単価");
					int yoruari = rs.getInt("夕食有");
					int yorutanka = rs.getInt("夕食単価");

					if( chouari > 0 ) o.tyousyoku = true;
					else o.tyousyoku = false;
					o.tyousyokuTanka = choutanka;

					if( hiruari > 0 ) o.tyuusyoku = true;
					else o.tyuusyoku = false;
					o.tyuusyokuTanka = hirutanka;

					if( yoruari > 0 ) o.yuusyoku = true;
					else o.yuusyoku = false;
					o.yuusyokuTanka = yorutanka;

					rs.close();
				}

				// 主たる障害種別 and 重症心身定員 each fall back to their own unkeyed table, taking its first
				// row.
				rs = db.s.executeQuery(getQueryString(JUUSYOUSINSIN_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.juusyouSinsin = rs.getInt("主たる障害種別");
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 重症心身テーブル");
					if( rs.next() ){
						o.juusyouSinsin = rs.getInt("主たる障害種別");
					}
					rs.close();
				}

				rs = db.s.executeQuery(getQueryString(JUUSYOUSINSINTEIIN_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.juusyouSinsinTeiin = rs.getInt("定員");
					rs.close();
				}else{
					rs.close();
					rs = db.s.executeQuery("SELECT * FROM 重症心身定員テーブル");
					if( rs.next() ){
						o.juusyouSinsinTeiin = rs.getInt("定員");
					}
					rs.close();
				}

				// From here on, a missing row resets the field to 0 or false instead of keeping
				// its earlier value.
				rs = db.s.executeQuery(getQueryString(ISIMIHAITI_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.isiMihaiti = rs.getInt("医師未配置");
				} else {
					o.isiMihaiti = 0;
				}
				rs.close();

				rs = db.s.executeQuery(getQueryString(KOUSOKUGEN_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.kousokugen = rs.getInt("減算");
				} else {
					o.kousokugen = 0;
				}
				rs.close();

				rs = db.s.executeQuery(getQueryString(OFFICE_KYOTAKU11_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.douituTatemonoGen = rs.getInt("同一建物減算");
					o.syoninsyaKeikaku = rs.getInt("初任者計画");
				} else {
					o.douituTatemonoGen = 0;
					o.syoninsyaKeikaku = 0;
				}
				rs.close();

				rs = db.s.executeQuery(getQueryString(MIKOUHYOU_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.mikouhyou = rs.getInt("減算");
				} else {
					o.mikouhyou = 0;
				}
				rs.close();

				//非延長支援加算全テーブル
				rs = db.s.executeQuery(getQueryString(NO_ENCHO_ALL_TABLE_YM, year, month, infoload));
				// Only a stored value of exactly 1 counts as true; any other number reads as
				// false.
				if( rs.next() ){
					o.noEnchoAll = rs.getInt("加算なし") == 1;
				} else {
					o.noEnchoAll = false;
				}
				rs.close();

				//延長時間手動
				rs = db.s.executeQuery(getQueryString(ENCHO_MANUAL_TABLE_YM, year, month, infoload));
				if( rs.next() ){
					o.enchoManual = rs.getInt("手動") == 1;
				} else {
					o.enchoManual = false;
				}
				rs.close();

				//夜間
				if( o.after(2021) ) {
					rs = db.s.executeQuery(getQueryString(YAKAN_R03_TABLE_YM, year, month, infoload));
					while (rs.next()) {
						Integer[] ary = new Integer[2];
						ary[0] = rs.getInt("加算");
						ary[1] = rs.getInt("人数");
						o.yakanR03s.add(ary);
					}
					rs.close();
				}
				// yakan34s is read for every month, while yakanR03s is read only when
				// o.after(2021) holds. Each row becomes an array of 加算 then 人数, appended in query
				// order.
				rs = db.s.executeQuery(getQueryString(YAKAN_34_TABLE_YM, year, month, infoload));
				while (rs.next()) {
					Integer[] ary = new Integer[2];
					ary[0] = rs.getInt("加算");
					ary[1] = rs.getInt("人数");
					o.yakan34s.add(ary);
				}
				rs.close();

				// 基準該当 and 共生型 come from unkeyed tables and are read only when the listed service
				// codes are present. Otherwise the fields keep their earlier values, yet setOffice
				// still rewrites both tables from them.
				if( o.syuruis.contains(24) || o.syuruis.contains(61) || o.syuruis.contains(63) ) {
					ResultSet ksrs = db.s.executeQuery("SELECT * FROM 基準該当テーブル");
					if( ksrs.next() ){
						o.kijungaitou = ksrs.getInt("基準該当");
					} else {
						o.kijungaitou = 0;
					}
					ksrs.close();
				}

				if( o.syuruis.contains(22) || o.syuruis.contains(24) || o.syuruis.contains(41) || o.syuruis.contains(42) || o.syuruis.contains(61) || o.syuruis.contains(63) ) {
					ResultSet ksrs = db.s.executeQuery("SELECT * FROM 共生型テーブル");
					if( ksrs.next() ){
						o.kyouseigata = ksrs.getInt("共生型");
					}else{
						o.kyouseigata = 0;
					}
					ksrs.close();
				}

			}
			// Closes the office result when no office row matched. Otherwise it closes the last
			// result, which is already closed; a second close has no effect under JDBC.
			rs.close();

		} catch (Exception e) {
			// Any failure ends the whole program here, including a missing table or column. A null
			// return therefore only ever means that no office row was found.
			e.printStackTrace();
			System.exit(1);
		}
		return o;
	}

	/**
	 * Selects every column of the rows whose 年月 equals one extreme month: with infoload, the
	 * earliest at or after the first of the requested month, otherwise the latest at or before it.
	 * Example: rows for months 1 and 6, request month 4 gives month 1 without infoload and month 6
	 * with it. No row on that side gives an empty result. The month is not zero-padded, so the
	 * literal looks like Y-4-1 and depends on the database parsing it.
	 */
	static String getQueryString(String table, int year, int month, boolean infoload) {
		String sql = "SELECT * FROM " + table + " AS T1";
		if (infoload) {
			sql = sql +
					" INNER JOIN (" +
					"   SELECT MIN(年月) AS MIN年月" +
					"   FROM " + table +
					"   WHERE 年月 >= '" + year + "-" + month + "-1') AS T2 ON T2.MIN年月=T1.年月";
		} else {
			sql = sql +
					" INNER JOIN (" +
					"   SELECT MAX(年月) AS MAX年月" +
					"   FROM " + table +
					"   WHERE 年月 <= '" + year + "-" + month + "-1') AS T2 ON T2.MAX年月=T1.年月";
		}
		return sql;
	}

	/**
	 * Saves o under the month o.year and o.month. For each table, that month's rows are deleted
	 * and fresh ones inserted, so saving twice replaces rows rather than duplicating them. On
	 * failure, the last SQL text and a trace are printed, a dialog is shown and everything is
	 * rolled back. Unkeyed tables are emptied and rewritten whole, which affects every month.
	 */
	static void setOffice(DataBase db, Office o) {
		String ym = o.year + "-" + o.month + "-1";
		String condition = " WHERE 年月='" + ym + "'";

		String sql = "";
		try {
			// Auto-commit is off so that every delete and insert below commits together at the
			// end; it is turned back on after commit or after rollback.
			db.con.setAutoCommit(false);

			sql = "DELETE FROM " + OFFICE_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// Values follow the column order of CREATE_OFFICE_TABLE_YM. Name, prefecture and city
			// go through placeholders; numbers and times are written into the text. chiikiKubun23
			// fills 地域区分, which getOffice reads back as cc23. The four times come from each
			// Calendar's milliseconds as java.sql.Time text in hh:mm:ss form.
			sql = "INSERT INTO " + OFFICE_TABLE_YM + " VALUES ('" + ym + "', " +
					o.no + " ," +
					" ?," + // name
					"?," + // ken
					"?, " + // city
					o.chiikiKubun23 + " ," +
					o.teiin + " ," +
					o.shokuinhaiti + " ," +
					o.fukusisenmon + " ," +
					o.chikoutai + " ," +
					o.ketuin + " ," +
					"'" + new Time(o.startTime.getTimeInMillis()) + "'," +
					"'" + new Time(o.endTime.getTimeInMillis()) + "'," +
					"'" + new Time(o.startTime2.getTimeInMillis()) + "'," +
					"'" + new Time(o.endTime2.getTimeInMillis()) +
					"')";
			PreparedStatement ps = db.con.prepareStatement(sql);
			ps.setString(1, o.name);
			ps.setString(2, String.valueOf(o.ken));
			ps.setString(3, String.valueOf(o.city));
			ps.execute();
			ps.close();
			//事業所住所テーブル
			sql = "DELETE FROM " + OFFICE_JUUSYO_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// 年月 is passed as a text parameter here, and the database converts it to DATE.
			sql = "INSERT INTO " + OFFICE_JUUSYO_TABLE_YM + " VALUES (?,?,?,?)";
			ps = db.con.prepareStatement(sql);
			ps.setString(1, ym);
			ps.setString(2, o.juusyo);
			ps.setString(3, o.tel);
			ps.setString(4, o.simei);
			ps.execute();
			ps.close();
			//サービス種類テーブル
			sql = "DELETE FROM " + SYURUI_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for (int syurui : o.syuruis) {
				sql = "INSERT INTO " + SYURUI_TABLE_YM + " VALUES ('" + ym + "', " + syurui + ")";
				db.s.executeUpdate(sql);
			}
			//事業所加算テーブル
			sql = "DELETE FROM " + KASAN_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			/* コード0の行は読み込み時に読み飛ばされる */
			for (int kasan : o.kasans) {
				sql = "INSERT INTO " + KASAN_TABLE_YM + " VALUES ('" + ym+ "', " + kasan + ")";
				db.s.executeUpdate(sql);
			}
			sql = "INSERT INTO " + KASAN_TABLE_YM + " VALUES ('" + ym+ "', 0)";
			db.s.executeUpdate(sql);
			//職員配置テーブル
			sql = "DELETE FROM " + SHOKUINHAITI_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for (int shokuinhaiti : o.shokuinhaitis) {
				sql = "INSERT INTO " + SHOKUINHAITI_TABLE_YM + " VALUES ('" + ym + "', " + shokuinhaiti + ")";
				db.s.executeUpdate(sql);
			}

			//職員配置B
			sql = "DELETE FROM " + SHOKUINHAITIB_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			if(o.after(2021)){
				sql = "INSERT INTO " + SHOKUINHAITIB_TABLE_YM + " VALUES ('" + ym + "', " + o.shokuinhaitiB + ")";
				db.s.executeUpdate(sql);
			}

			//期間超過テーブル
			sql = "DELETE FROM " + KIKANTYOUKA_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// Only a manual setting is stored: 1 when kikantyouka43 is set, otherwise 0.
			// kikantyouka41 and 42 are not written; getOffice restores all three flags from this
			// one value.
			if (!o.kikantyoukaAuto) {
				int i = 0;
				if( o.kikantyouka43 ) i = 1;
				sql = "INSERT INTO " + KIKANTYOUKA_TABLE_YM + " VALUES ('" + ym + "', " + i + ")";
				db.s.executeUpdate(sql);
			}
			sql = "DELETE FROM " + CHIIKIKUBUN_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for (int kubun : o.chiikiKubuns) {
				sql = "INSERT INTO " + CHIIKIKUBUN_TABLE_YM + " VALUES ('" + ym + "', " + kubun + ")";
				db.s.executeUpdate(sql);
			}
			// Rents are written before the single yachin. The key of 年月 and 家賃 allows each rent
			// value only once per month.
			sql = "DELETE FROM " + YACHINS_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for (int kubun : o.yachins) {
				sql = "INSERT INTO " + YACHINS_TABLE_YM + " VALUES ('" + ym + "', " + kubun + ")";
				db.s.executeUpdate(sql);
			}
			sql = "DELETE FROM " + YACHIN_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + YACHIN_TABLE_YM + " VALUES ('" + ym + "', " + o.yachin + ")";
			db.s.executeUpdate(sql);
			sql = "DELETE FROM " + HOUKATU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + HOUKATU_TABLE_YM + " VALUES ('" + ym + "', " + o.houkatu + ")";
			db.s.executeUpdate(sql);


			sql = "DELETE FROM " + CHIIKI53_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + CHIIKI53_TABLE_YM + " VALUES ('" + ym + "', " + o.chiiki53 + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + CHIIKIR03_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + CHIIKIR03_TABLE_YM + " VALUES ('" + ym + "', " + o.chiikiSeikatu + "," + o.peerSupport + "," + o.kyojuuSien + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUKAIZEN_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + SYOGUUKAIZEN_TABLE_YM + " VALUES ('" + ym + "', " + o.syoguuKaizen + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUYOUKEN_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + SYOGUUYOUKEN_TABLE_YM + " VALUES ('" + ym + "', " + o.syoguuYouken + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUU_SYURUI_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for (int syurui : o.syoguuSyuruis) {
				sql = "INSERT INTO " + SYOGUU_SYURUI_TABLE_YM + " VALUES ('" + ym + "', " + syurui + ")";
				db.s.executeUpdate(sql);
			}

			// Only deleted, never inserted: syoguuR01s is saved solely in the per-service table
			// below. getOffice consults the single-value tables only when that table yields no
			// rows.
			sql = "DELETE FROM " + SYOGUUR01_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "DELETE FROM " + SYOGUUR01_SYURUI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUR01S_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for(Map.Entry<Integer,Integer> ent : o.syoguuR01s.entrySet()){
				sql = "INSERT INTO " + SYOGUUR01S_TABLE_YM + " VALUES ('" + ym + "', " + ent.getKey() + ", " + ent.getValue() + ")";
				db.s.executeUpdate(sql);
			}
			sql = "DELETE FROM " + SYOGUUR04S_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for(Map.Entry<Integer,Integer> ent : o.syoguuR04s.entrySet()){
				sql = "INSERT INTO " + SYOGUUR04S_TABLE_YM + " VALUES ('" + ym + "', " + ent.getKey() + ", " + ent.getValue() + ")";
				db.s.executeUpdate(sql);
			}
			sql = "DELETE FROM " + KETUINS_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for(Map.Entry<Integer,Integer> ent : o.ketuins.entrySet()){
				sql = "INSERT INTO " + KETUINS_TABLE_YM + " VALUES ('" + ym + "', " + ent.getKey() + ", " + ent.getValue() + ")";
				db.s.executeUpdate(sql);
			}
			// Not keyed by month. Clearing and rewriting it here changes the setting for every
			// month that getOffice loads.
			sql = "DELETE FROM 事業運営安定化テーブル";
			db.s.executeUpdate(sql);
			if( o.jigyouAntei > 0 ){
				sql = "INSERT INTO 事業運営安定化テーブル VALUES (" + o.jigyouAnteiHosyouTani + ")";
				db.s.executeUpdate(sql);
			}
			sql = "DELETE FROM 移行時運営安定化テーブル";
			db.s.executeUpdate(sql);
			if( o.ikoujiAntei > 0 ){
				sql = "INSERT INTO 移行時運営安定化テーブル VALUES (" + o.ikoujiAnteiHosyouTani + ")";
				db.s.executeUpdate(sql);
			}
			sql = "DELETE FROM " + SOUGEI2_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + SOUGEI2_TABLE_YM + " VALUES ('" + ym + "', " + o.sougei2 + ")";
			db.s.executeUpdate(sql);
			sql = "DELETE FROM " + SOUGEID_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + SOUGEID_TABLE_YM + " VALUES ('" + ym + "', " + o.sougeiD + ")";
			db.s.executeUpdate(sql);
			sql = "DELETE FROM " + TANTEI_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + TANTEI_TABLE_YM + " VALUES ('" + ym + "', " + o.tanjikan +","+ o.teichaku + ")";
			db.s.executeUpdate(sql);
			sql = "DELETE FROM " + OFFICEH27_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// The 特定事業所 column is written as 0 because the per-service tokuteis rows carry that
			// setting. getOffice uses the column only for services missing from them.
			sql = "INSERT INTO " + OFFICEH27_TABLE_YM + " VALUES ('" + ym + "', " +
							o.fukusisenmonH27 + "," +
							o.sougeiH27 + "," +
							o.tanjikanH27 + "," +
							o.teichakuH27 + "," +
							0 + ")";
			db.s.executeUpdate(sql);

			// Entries for services that are not in syuruis are dropped. The rest go into one
			// multi-row INSERT; services 22 and 41 produce two parenthesised value groups joined
			// by a comma. When nothing is left, no INSERT is issued.
			sql = "DELETE FROM " + TOKUTEIS_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			String sql2 = "";
			for(Map.Entry<Integer,Integer> ent : o.tokuteis.entrySet()){
				int key = ent.getKey();
				int value = ent.getValue();
				if( !o.syuruis.contains(key) ) continue;
				if( sql2.length() > 0 ) sql2 = sql2 + ", ";
				sql2 = sql2 +  "('" + ym + "', " + key + ", " + value + ")";
			}
			if( sql2.length() > 0 ){
				sql = "INSERT INTO " + TOKUTEIS_TABLE_YM + " VALUES " + sql2;
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + OFFICEH30_43_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEH30_43_TABLE_YM + " VALUES ('" + ym + "', " + o.teichakuH30 + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_47_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEH30_47_TABLE_YM + " VALUES ('" + ym + "', " + o.teichaku47 + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_47_TABLE2_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEH30_47_TABLE2_YM + " VALUES ('" + ym + "', " + o.riyousya47 + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_22_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEH30_22_TABLE_YM + " VALUES ('" + ym + "', " + o.syuurou22Teiin + "," + o.syuurou22Ninzuu + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_41_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEH30_41_TABLE_YM + " VALUES ('" + ym + "', " + o.syuurou41Teiin + "," + o.syuurou41Ninzuu + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_42_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEH30_42_TABLE_YM + " VALUES ('" + ym + "', " + o.syuurou42Teiin + "," + o.syuurou42Ninzuu + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_45_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEH30_45_TABLE_YM + " VALUES ('" + ym + "', " + o.roudouJikan + "," + o.syuurouATeiin + "," + o.syuurouANinzuu + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_46_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEH30_46_TABLE_YM + " VALUES ('" + ym + "', " + o.koutin + "," + o.syuurouBTeiin + "," + o.syuurouBNinzuu + ")";
			db.s.executeUpdate(sql);

			// A change row is stored only when its flag is set, with the day of month taken from
			// the Calendar. The same holds for each 変更 table below.
			sql = "DELETE FROM " + FUKUSISENMONHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			if( o.fukusisenmonHenkouAri ) {
				sql = "INSERT INTO " + FUKUSISENMONHENKOU_TABLE_YM + " VALUES ('" + ym + "', " + o.fukusisenmonHenkouDate.get(Calendar.DATE) + "," + o.fukusisenmonHenkouGo + ")";
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + FUKUSISENMON613_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// Written only when Main.fukusisenmon613Option is set. Without it the month has no
			// row, and a later load may pick an earlier month's row through getQueryString.
			if( Main.fukusisenmon613Option ) {
				sql = "INSERT INTO " + FUKUSISENMON613_TABLE_YM + " VALUES ('" + ym + "', " + o.fukusisenmon61 + "," + o.fukusisenmon63 + ")";
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + FUKUSISENMONS_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			for(Map.Entry<Integer,Integer> ent : o.fukusisenmons.entrySet()){
				sql = "INSERT INTO " + FUKUSISENMONS_TABLE_YM + " VALUES ('" + ym + "', " + ent.getKey() + ", " + ent.getValue() + ")";
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + SHOKUINHAITIHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			if( o.shokuinhaitiHenkouAri ) {
				sql = "INSERT INTO " + SHOKUINHAITIHENKOU_TABLE_YM + " VALUES ('" + ym + "', " + o.shokuinhaitiHenkouDate.get(Calendar.DATE) + "," + o.shokuinhaitiHenkouGo + ")";
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + TEIINHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			if( o.teiinHenkouAri ) {
				sql = "INSERT INTO " + TEIINHENKOU_TABLE_YM + " VALUES ('" + ym + "', " + o.teiinHenkouDate.get(Calendar.DATE) + "," + o.teiinHenkouGo + ")";
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + CHINGINAHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			if( o.chinginAHenkouAri ) {
				sql = "INSERT INTO " + CHINGINAHENKOU_TABLE_YM + " VALUES ('" + ym + "', " + o.chinginAHenkouDate.get(Calendar.DATE) + "," + o.chinginAHenkouGo + ")";
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + MOKUHYOUBHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			if( o.mokuhyouBHenkouAri ) {
				sql = "INSERT INTO " + MOKUHYOUBHENKOU_TABLE_YM + " VALUES ('" + ym + "', " + o.mokuhyouBHenkouDate.get(Calendar.DATE) + "," + o.mokuhyouBHenkouGo + ")";
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + KANGO22_1HENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			if( o.kango22_1HenkouAri ) {
				sql = "INSERT INTO " + KANGO22_1HENKOU_TABLE_YM + " VALUES ('" + ym + "', " + o.kango22_1HenkouDate.get(Calendar.DATE) + "," + o.kango22_1HenkouGo + ")";
				db.s.executeUpdate(sql);
			}

			// The booleans are stored as 1 or 0, matching getOffice, which treats any positive
			// value as true.
			int yuusikaku = 0;
			int kanrisennin = 0;
			if( o.yuusikaku ) yuusikaku = 1;
			if( o.kanrisennin ) kanrisennin = 1;

			sql = "DELETE FROM " + OFFICEJ_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// Only the 61 first-level value is stored here; the 63 values are kept in table 3,
			// which overrides them on load.
			sql = "INSERT INTO " + OFFICEJ_TABLE_YM + " VALUES ('" + ym + "', " +
					yuusikaku + "," +
					kanrisennin + "," +
					o.sidouinkahai61_1 +
					")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ30_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// The last column is written as 0; kangosyokuin61 and kangosyokuin63 are stored in
			// table 4.
			sql = "INSERT INTO " + OFFICEJ30_TABLE_YM + " VALUES ('" + ym + "', " +
					o.misyuugaku + "," +
					o.kubun63 + "," +
					o.jikan63 + "," +
					0 +
					")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ30_TABLE2_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEJ30_TABLE2_YM + " VALUES ('" + ym + "', " +
					o.sidouinkahai61_2 +
					")";
			db.s.executeUpdate(sql);


			sql = "DELETE FROM " + OFFICEJ30_TABLE3_YM + condition;
			db.s.executeUpdate(sql);
			//多数事業所でない場合、指導員加配加算が4・8・16の場合は1,2,3に修正
			if( !o.isMultiUnit() ){
				// This remap changes o itself, so the caller's Office also holds 1, 2 or 3 after
				// saving.
				if( o.sidouinkahai63_1 == 4 ) o.sidouinkahai63_1 = 1;
				if( o.sidouinkahai63_1 == 8 ) o.sidouinkahai63_1 = 2;
				if( o.sidouinkahai63_1 == 16 ) o.sidouinkahai63_1 = 3;
			}
			sql = "INSERT INTO " + OFFICEJ30_TABLE3_YM + " VALUES ('" + ym + "', " +
					o.sidouinkahai63_1 + "," +
					o.sidouinkahai63_2 +
					")";
			db.s.executeUpdate(sql);


			sql = "DELETE FROM " + OFFICEJ30_TABLE4_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEJ30_TABLE4_YM + " VALUES ('" + ym + "', " +
					o.kangosyokuin61 + "," +
					o.kangosyokuin63 +
					")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ30_TABLE5_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICEJ30_TABLE5_YM + " VALUES ('" + ym + "', " +
					o.tokubetusien61 + "," +
					o.tokubetusien63 +
					")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + HOHOUSENMON_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + HOHOUSENMON_TABLE_YM + " VALUES ('" + ym + "', " + o.hohousenmon + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICE_KYOUSEI_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICE_KYOUSEI_TABLE_YM + " VALUES ('" + ym + "', " + o.kyouseikasan + ")";
			db.s.executeUpdate(sql);

			int oyatu = 0;
			if( o.oyatu ) oyatu = 1;
			sql = "DELETE FROM " + OYATU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OYATU_TABLE_YM + " VALUES ('" + ym + "', " + oyatu + "," + o.oyatuTanka + ")";
			db.s.executeUpdate(sql);

			int ti = 0; int tyu = 0; int yu = 0;
			if( o.tyousyoku ) ti = 1;
			if( o.tyuusyoku ) tyu = 1;
			if( o.yuusyoku ) yu = 1;
			sql = "DELETE FROM " + SYOKUHI_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + SYOKUHI_TABLE_YM + " VALUES ('" + ym + "', " + ti + "," + o.tyousyokuTanka + "," + tyu + "," + o.tyuusyokuTanka + "," + yu + "," + o.yuusyokuTanka + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM 基準該当テーブル";
			db.s.executeUpdate(sql);
			// An unkeyed table again: the row is written only when the value is positive, so 0
			// leaves the table empty. 共生型 below works the same way.
			if( o.kijungaitou > 0 ) {
				sql = "INSERT INTO 基準該当テーブル VALUES (" + o.kijungaitou + ")";
				db.s.executeUpdate(sql);
			}
			sql = "DELETE FROM 共生型テーブル";
			db.s.executeUpdate(sql);
			if( o.kyouseigata > 0 ) {
				sql = "INSERT INTO 共生型テーブル VALUES (" + o.kyouseigata + ")";
				db.s.executeUpdate(sql);
			}

			sql = "DELETE FROM " + JUUSYOUSINSINTEIIN_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + JUUSYOUSINSINTEIIN_TABLE_YM + " VALUES ('" + ym + "', " + o.juusyouSinsinTeiin + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + JUUSYOUSINSIN_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + JUUSYOUSINSIN_TABLE_YM + " VALUES ('" + ym + "', " + o.juusyouSinsin + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + ISIMIHAITI_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + ISIMIHAITI_TABLE_YM + " VALUES ('" + ym + "', " + o.isiMihaiti + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + KOUSOKUGEN_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + KOUSOKUGEN_TABLE_YM + " VALUES ('" + ym + "', " + o.kousokugen + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICE_KYOTAKU11_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + OFFICE_KYOTAKU11_TABLE_YM + " VALUES ('" + ym + "', " + o.douituTatemonoGen + "," + o.syoninsyaKeikaku + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + MIKOUHYOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + MIKOUHYOU_TABLE_YM + " VALUES ('" + ym + "', " + o.mikouhyou + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + NO_ENCHO_ALL_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// Booleans are stored as 1 or 0; getOffice accepts only exactly 1 as true.
			sql = "INSERT INTO " + NO_ENCHO_ALL_TABLE_YM + " VALUES ('" + ym + "', " + Integer.toString(o.noEnchoAll ? 1 : 0) + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + ENCHO_MANUAL_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			sql = "INSERT INTO " + ENCHO_MANUAL_TABLE_YM + " VALUES ('" + ym + "', " + Integer.toString(o.enchoManual ? 1 : 0) + ")";
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + YAKAN_R03_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			// The rows are deleted for every month but inserted only when o.after(2021) holds,
			// matching the condition under which getOffice reads them.
			if( o.after(2021) ) {
				for (Integer[] ary : o.yakanR03s) {
					sql = "INSERT INTO " + YAKAN_R03_TABLE_YM + " VALUES ('" + ym + "', " + ary[0] + "," + ary[1] + ")";
					db.s.executeUpdate(sql);
				}
			}
			sql = "DELETE FROM " + YAKAN_34_TABLE_YM + condition;
			db.s.executeUpdate(sql);
			for (Integer[] ary : o.yakan34s) {
				sql = "INSERT INTO " + YAKAN_34_TABLE_YM + " VALUES ('" + ym + "', " + ary[0] + "," + ary[1] + ")";
				db.s.executeUpdate(sql);
			}
			// Nothing written above becomes visible until this commit. Auto-commit is turned back
			// on only after it.
			db.con.commit();

			db.con.setAutoCommit(true);
		} catch(Exception e) {
			// sql is assigned before every execution, so it holds the text of the statement that
			// failed, or of the prepared INSERT if that one failed.
			System.err.println(sql);
			e.printStackTrace();
			JOptionPane.showMessageDialog(
				new JFrame(),
				"データベースでエラーが発生しました。");

			try {
				// Rollback undoes the deletes too, so a failed save leaves the month's earlier
				// rows as they were.
				db.con.rollback();
				db.con.setAutoCommit(true);
			} catch(Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Removes the month's rows from the month-keyed tables that setOffice writes, in one
	 * transaction, with the same dialog and rollback on failure. Unkeyed tables are not touched. A
	 * later getOffice for that month then takes each table from its nearest other stored month, or
	 * returns null if the office table has none on the searched side.
	 */
	static void reset(DataBase db, Office o) {
		String ym = o.year + "-" + o.month + "-1";

		String sql = "";
		String condition = " WHERE 年月='" + ym + "'";
		try {
			db.con.setAutoCommit(false);

			sql = "DELETE FROM " + OFFICE_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICE_JUUSYO_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYURUI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + KASAN_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SHOKUINHAITI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SHOKUINHAITIB_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + KIKANTYOUKA_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + CHIIKIKUBUN_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + YACHINS_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + YACHIN_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + HOUKATU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + CHIIKI53_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + CHIIKIR03_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUKAIZEN_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUYOUKEN_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUU_SYURUI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUR01_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUR01_SYURUI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUR01S_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOGUUR04S_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + KETUINS_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + TOKUTEIS_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SOUGEI2_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SOUGEID_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + TANTEI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH27_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_43_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_47_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_47_TABLE2_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_22_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_41_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_42_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_45_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEH30_46_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + FUKUSISENMONHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + FUKUSISENMON613_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + FUKUSISENMONS_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SHOKUINHAITIHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + TEIINHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + CHINGINAHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + MOKUHYOUBHENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + KANGO22_1HENKOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ30_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ30_TABLE2_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ30_TABLE3_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ30_TABLE4_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICEJ30_TABLE5_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + HOHOUSENMON_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICE_KYOUSEI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OYATU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + SYOKUHI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + JUUSYOUSINSINTEIIN_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + JUUSYOUSINSIN_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + ISIMIHAITI_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + KOUSOKUGEN_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + OFFICE_KYOTAKU11_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + MIKOUHYOU_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + NO_ENCHO_ALL_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + ENCHO_MANUAL_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + YAKAN_R03_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			sql = "DELETE FROM " + YAKAN_34_TABLE_YM + condition;
			db.s.executeUpdate(sql);

			db.con.commit();
			db.con.setAutoCommit(true);
		} catch(Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(
				new JFrame(),
				"データベースでエラーが発生しました。");

			try {
				db.con.rollback();
				db.con.setAutoCommit(true);
			} catch(Exception e2) {
				e2.printStackTrace();
			}
		}
	}
}
