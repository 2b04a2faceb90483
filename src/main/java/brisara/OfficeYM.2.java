/*
 * Saves and restores an office's settings month by month. Each setting has its own table, keyed by
 * a first-of-month DATE in the 年月 column, and this class holds both the table names and the CREATE
 * statements that define them. getOffice builds an Office for a requested year and month with one
 * query per table through getQueryString, which picks the nearest stored month at or before the
 * request (or at or after it when futureFlag is set); some settings fall back to undated tables.
 * setOffice writes every setting back under the Office's own year and month, deleting that month's
 * rows first, all in one transaction, and reset deletes the same rows without writing new ones.
 * The INSERT statements give no column lists, so the column order in each CREATE string must match
 * the order in which setOffice writes values.
 */
package brisara;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Used here only through its static members: getOffice builds and returns a plain Office, not an
 * OfficeYM, so no OfficeYM instance state takes part in loading or saving.
 */
public class OfficeYM extends Office{
  
  /**
   * Names of the dated tables. getOffice reads each one through getQueryString, and setOffice and
   * reset write and clear them under one month's 年月 value. Each string has to equal the table name
   * in the matching CREATE statement below, because only the string reaches SQL.
   */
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
  static final String SHOKUINHAITIHENKOU_TABLE_YM = "職員配置変更テーブル年月";
  static final String TEIINHENKOU_TABLE_YM = "定員変更テーブル年月";
  static final String CHINGINAHENKOU_TABLE_YM = "賃金A変更テーブル年月";
  static final String MOKUHYOUBHENKOU_TABLE_YM = "目標B変更テーブル年月";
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
  /**
   * This name has no 年月 suffix, but CREATE_SYOKUHI_TABLE_YM creates a table of exactly this name
   * with a 年月 key. getOffice and setOffice therefore query and write it the same dated way as the
   * other tables.
   */
  static final String SYOKUHI_TABLE_YM = "食費テーブル";
  static final String ISIMIHAITI_TABLE_YM = "医師未配置テーブル年月";
  static final String KOUSOKUGEN_TABLE_YM = "拘束減テーブル年月";
  static final String MIKOUHYOU_TABLE_YM = "未公表テーブル年月";
  /**
   * The string, not the constant's name, is what reaches SQL, and it is the same string written in
   * CREATE_YAKAN_R03_TABLE_YM; keep the two identical when editing either.
   */
  static final String YAKAN_R03_TABLE_YM = "夜間R30テーブル年月"; 
  static final String YAKAN_34_TABLE_YM = "夜間34テーブル年月";  
  
  /**
   * The column order fixes the positional INSERT in setOffice: 年月, the BIGINT office number, three
   * text columns bound through a prepared statement, six ints, then four times. 年月 alone is the
   * key, so a month holds one office row. When getQueryString resolves no row here, getOffice
   * returns null.
   */
  static final String CREATE_OFFICE_TABLE_YM = 
    "CREATE TABLE 事業所テーブル年月("
    + "年月             DATE NOT NULL PRIMARY KEY, "
    + "事業所番号       BIGINT, "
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
    + "終了時間         TIME DEFAULT '17:00', "
    + "休日開始時間     TIME DEFAULT '8:30', "
    + "休日終了時間     TIME DEFAULT '17:00')";
  /**
   * One address row per month. getOffice falls back to the undated 事業所住所テーブル when no dated row
   * resolves. setOffice binds all four columns, 年月 included, as strings through a prepared
   * statement.
   */
  static final String CREATE_OFFICE_JUUSYO_TABLE_YM =
    "CREATE TABLE 事業所住所テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "住所 VARCHAR(150), "
    + "電話番号 VARCHAR(50), "
    + "氏名 VARCHAR(50))";
  /**
   * The composite key (年月, サービス種類コード) lets a month hold several service codes, one row each, and
   * keeps any code from appearing twice in one month. getOffice collects every row of the resolved
   * month into office.syuruis.
   */
  static final String CREATE_SYURUI_TABLE_YM = 
    "CREATE TABLE サービス種類テーブル年月("
    + "年月 DATE NOT NULL, "
    + "サービス種類コード INT DEFAULT 0, "
    + "PRIMARY KEY (年月, サービス種類コード))";
  /**
   * Same set-per-month layout as the service types. setOffice always adds a code 0 row after the
   * real codes, and getOffice skips code 0 when reading. A month saved with no codes therefore
   * still has a row, so getQueryString resolves to it and does not fall through to an older
   * month's codes.
   */
  static final String CREATE_KASAN_TABLE_YM = 
    "CREATE TABLE 事業所加算テーブル年月("
    + "年月 DATE NOT NULL, "
    + "コード INT DEFAULT 0, "
    + "PRIMARY KEY (年月, コード))";
  /**
   * A set-per-month table read into office.shokuinhaitis. Unlike the kasan table, no placeholder
   * row is written. A month saved with an empty set has no rows here, and a later read of that
   * month resolves to the latest earlier month that has rows.
   */
  static final String CREATE_SHOKUINHAITI_TABLE_YM = 
    "CREATE TABLE 職員配置テーブル年月("
    + "年月 DATE NOT NULL, "
    + "職員配置 INT DEFAULT 0, "
    + "PRIMARY KEY (年月, 職員配置))";
  /**
   * Shaped like the 職員配置 table, but keyed by 年月 alone, so there is one value per month. setOffice
   * writes a row only when office.after(2021) holds, and getOffice reads it only under the same
   * test.
   */
  static final String CREATE_SHOKUINHAITIB_TABLE_YM = 
    "CREATE TABLE 職員配置Bテーブル年月("
    + "年月 DATE NOT NULL, "
    + "職員配置B INT DEFAULT 0, "
    + "PRIMARY KEY (年月))";
  /**
   * DEFAULT 2 is the value getOffice treats as automatic. setOffice stores a row only for the
   * manual states, so a month saved as automatic has no row and reads resolve to the nearest other
   * stored month.
   */
  static final String CREATE_KIKANTYOUKA_TABLE_YM =
    "CREATE TABLE 期間超過テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "  
    + "期間超過 INT DEFAULT 2)";
  /**
   * A set-per-month table of area codes, read in full into office.chiikiKubuns and rewritten one
   * row per element by setOffice.
   */
  static final String CREATE_CHIIKIKUBUN_TABLE_YM = 
    "CREATE TABLE 地域区分テーブル年月("
    + "年月 DATE NOT NULL, "
    + "地域区分 INT DEFAULT 0, "
    + "PRIMARY KEY (年月, 地域区分))";
  /**
   * One rent value per month. getOffice falls back to the undated 家賃テーブル when the dated lookup
   * finds nothing, and the value is also merged into the 家賃s set below.
   */
  static final String CREATE_YACHIN_TABLE_YM =
    "CREATE TABLE 家賃テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "家賃 INT DEFAULT 0)";
  /**
   * The set of rent values for a month. The key covers the value, so a duplicate in office.yachins
   * would make its second INSERT fail and the whole save roll back.
   */
  static final String CREATE_YACHINS_TABLE_YM = 
    "CREATE TABLE 家賃sテーブル年月("
    + "年月 DATE NOT NULL, "
    + "家賃 INT DEFAULT 0, "
    + "PRIMARY KEY (年月, 家賃))";
  /**
   * One value per month, with the undated 包括テーブル as the fallback in getOffice.
   */
  static final String CREATE_HOUKATU_TABLE_YM =
    "CREATE TABLE 包括テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "包括型 INT DEFAULT 0)";
  /**
   * One value per month with no undated fallback; if nothing resolves, office.chiiki53 keeps
   * whatever value the Office already holds.
   */
  static final String CREATE_CHIIKI53_TABLE_YM = 
    "CREATE TABLE 地域移行テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "サービス費 INT DEFAULT 1)";
  /**
   * Three independent values in one row per month, read together into chiikiSeikatu, peerSupport
   * and kyojuuSien. There is no fallback table.
   */
  static final String CREATE_CHIIKIR03_TABLE_YM = 
    "CREATE TABLE 地域R03テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "地域生活     INT DEFAULT 0, "
    + "ピアサポート INT DEFAULT 0, "
    + "居住支援     INT DEFAULT 0)";
    /**
     * One value per month, with the undated 処遇改善テーブル as fallback. A value above 0 also makes
     * getOffice read the 処遇改善サービス種類 set.
     */
    static final String CREATE_SYOGUUKAIZEN_TABLE_YM =
    "CREATE TABLE 処遇改善テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "処遇改善 INT DEFAULT 0)";
  /**
   * DEFAULT 2 for the requirement level, with the undated キャリアパス要件テーブル as the read fallback.
   */
  static final String CREATE_SYOGUUYOUKEN_TABLE_YM =
    "CREATE TABLE キャリアパス要件テーブル年月("    
    + "年月 DATE NOT NULL PRIMARY KEY, "  
    + "要件 INT DEFAULT 2)";
  /**
   * A set of service codes per month. getOffice loads it only when syoguuKaizen is above 0, while
   * setOffice always rewrites it from office.syoguuSyuruis.
   */
  static final String CREATE_SYOGUU_SYURUI_TABLE_YM = 
    "CREATE TABLE 処遇改善サービス種類テーブル年月("
    + "年月 DATE NOT NULL, "
    + "サービス種類コード INT DEFAULT 0, "
    + "PRIMARY KEY (年月, サービス種類コード))";
  /**
   * One value per month with no fallback. A value above 0 triggers loading of the matching
   * service-type set below.
   */
  static final String CREATE_SYOGUUR01_TABLE_YM =
    "CREATE TABLE 特定処遇改善テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "特定処遇改善 INT DEFAULT 0)";
  /**
   * Same set-per-month shape as 処遇改善サービス種類, loaded only when syoguuR01 is above 0.
   */
  static final String CREATE_SYOGUUR01_SYURUI_TABLE_YM = 
    "CREATE TABLE 特定処遇改善サービス種類テーブル年月("
    + "年月 DATE NOT NULL, "
    + "サービス種類コード INT DEFAULT 0, "
    + "PRIMARY KEY (年月, サービス種類コード))";
  /**
   * One flag per month, with the undated 送迎加算２テーブル as fallback.
   */
  static final String CREATE_SOUGEI2_TABLE_YM =
    "CREATE TABLE 送迎加算２テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "送迎加算２あり INT DEFAULT 0)";
  /**
   * One flag per month with no fallback; without a row, office.sougeiD keeps its prior value.
   */
  static final String CREATE_SOUGEID_TABLE_YM = 
    "CREATE TABLE 送迎加算Dテーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "同一敷地内送迎あり INT DEFAULT 0)";
  /**
   * Two values per month, with the undated 短時間定着テーブル as fallback. getOffice sets both to 0 when
   * neither table has a row.
   */
  static final String CREATE_TANTEI_TABLE_YM =
    "CREATE TABLE 短時間定着テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "短時間 INT DEFAULT 0, "
    + "定着   INT DEFAULT 0)";
  /**
   * Five values in one row per month, falling back to the undated 事業所H27テーブル. Only when the dated
   * row exists does getOffice also consult 福祉専門変更, which can replace 福祉専門職員H27.
   */
  static final String CREATE_OFFICEH27_TABLE_YM = 
    "CREATE TABLE 事業所H27テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "福祉専門職員H27  INT DEFAULT 0, "
    + "送迎加算H27      INT DEFAULT 0, "
    + "平均利用時間H27  INT DEFAULT 0, "
    + "就労定着実績H27  INT DEFAULT 0, "    
    + "特定事業所       INT DEFAULT 0)";
  /**
   * The 22, 41 and 42 tables share this shape; each feeds its own pair of office fields,
   * syuurou22, syuurou41 and syuurou42 Teiin and Ninzuu.
   */
  static final String CREATE_OFFICEH30_22_TABLE_YM = 
    "CREATE TABLE 事業所H30_22テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "就労定員      INT DEFAULT 0, "
    + "就労人数      INT DEFAULT 0)";
  static final String CREATE_OFFICEH30_41_TABLE_YM = 
    "CREATE TABLE 事業所H30_41テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "就労定員      INT DEFAULT 0, "
    + "就労人数      INT DEFAULT 0)";
  static final String CREATE_OFFICEH30_42_TABLE_YM = 
    "CREATE TABLE 事業所H30_42テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "就労定員      INT DEFAULT 0, "
    + "就労人数      INT DEFAULT 0)";
  /**
   * One value per month read into office.teichakuH30. There is no fallback, and the DEFAULT
   * applies only to inserts that omit the column, which setOffice never does.
   */
  static final String CREATE_OFFICEH30_43_TABLE_YM =
    "CREATE TABLE 事業所H30_43テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "就労定着実績  INT DEFAULT 1)";
  /**
   * Three values per month read into roudouJikan, syuurouATeiin and syuurouANinzuu in this column
   * order.
   */
  static final String CREATE_OFFICEH30_45_TABLE_YM =
    "CREATE TABLE 事業所H30_45テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "平均労働時間  INT DEFAULT 1, "
    + "就労定員      INT DEFAULT 0, "
    + "就労人数      INT DEFAULT 0)";
  /**
   * Three values per month read into koutin, syuurouBTeiin and syuurouBNinzuu in this column
   * order.
   */
  static final String CREATE_OFFICEH30_46_TABLE_YM =
    "CREATE TABLE 事業所H30_46テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "平均工賃月額  INT DEFAULT 1, "
    + "就労定員      INT DEFAULT 0, "
    + "就労人数      INT DEFAULT 0)";
  /**
   * Paired with the table2 variant below. Each holds one value per month with no fallback.
   */
  static final String CREATE_OFFICEH30_47_TABLE_YM =
    "CREATE TABLE 事業所H30_47テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "就労定着率  INT DEFAULT 1)";
  static final String CREATE_OFFICEH30_47_TABLE2_YM =
    "CREATE TABLE 事業所H30_47テーブル2年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "利用者数  INT DEFAULT 1)";
  /**
   * Each 変更 table records a change within a month: 日 is the day of the month the change applies
   * from, and the last column is the value after it. They are keyed by 年月 alone, and getOffice
   * reads them by exact month rather than through getQueryString.
   */
  static final String CREATE_FUKUSISENMONHENKOU_TABLE_YM =
    "CREATE TABLE 福祉専門変更テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "日           INT DEFAULT 0, "
    + "福祉専門職員 INT DEFAULT 0)";
  /**
   * Change of staffing level. Within its own month it is reported as a dated change; for later
   * months getOffice overwrites office.shokuinhaiti with the new value.
   */
  static final String CREATE_SHOKUINHAITIHENKOU_TABLE_YM =
    "CREATE TABLE 職員配置変更テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "日       INT DEFAULT 0, "
    + "職員配置 INT DEFAULT 0)";
  /**
   * Change of capacity, handled the same way as the staffing change but applied to office.teiin.
   */
  static final String CREATE_TEIINHENKOU_TABLE_YM =
    "CREATE TABLE 定員変更テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "日   INT DEFAULT 0, "
    + "定員 INT DEFAULT 0)";
  /**
   * コード holds a kasan code. For months after the change month, getOffice removes codes 455290 to
   * 455294 from office.kasans and adds this code if it is above 0.
   */
  static final String CREATE_CHINGINAHENKOU_TABLE_YM =
    "CREATE TABLE 賃金A変更テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "日     INT DEFAULT 0, "
    + "コード INT DEFAULT 0)";
  /**
   * Same scheme as 賃金A変更, but the codes replaced in office.kasans are 465255 to 465259.
   */
  static final String CREATE_MOKUHYOUBHENKOU_TABLE_YM =
    "CREATE TABLE 目標B変更テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "日     INT DEFAULT 0, "
    + "コード INT DEFAULT 0)";
  /**
   * 指導員加配加算 is loaded into both sidouinkahai61_1 and sidouinkahai63_1. Values above 20 are later
   * split into their tens and ones digits when an H30_2 row resolves.
   */
  static final String CREATE_OFFICEJ_TABLE_YM = 
    "CREATE TABLE 児童事業所テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "有資格者           INT DEFAULT 0, "
    + "管理責任者専任加算 INT DEFAULT 0, "
    + "指導員加配加算     INT DEFAULT 0)";
  /**
   * setOffice always writes 0 into 看護職員加配加算, and getOffice does not read that column; the nurse
   * values are read from the H30_4 table instead.
   */
  static final String CREATE_OFFICEJ30_TABLE_YM = 
    "CREATE TABLE 児童事業所H30テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "未就学           INT DEFAULT 1, "
    + "区分             INT DEFAULT 1, "
    + "平日時間         INT DEFAULT 1, "
    + "看護職員加配加算 INT DEFAULT 0)";
  /**
   * Holds only the 61 value. setOffice writes sidouinkahai61_2 here, while the 63 values go to
   * table 3.
   */
  static final String CREATE_OFFICEJ30_TABLE2_YM = 
    "CREATE TABLE 児童事業所H30テーブル2年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "指導員加配加算2 INT DEFAULT 0)";    
  /**
   * DEFAULT -1 means not set. getOffice overrides the 63 values only for columns that are 0 or
   * more, so -1 keeps the values derived from the earlier tables.
   */
  static final String CREATE_OFFICEJ30_TABLE3_YM = 
    "CREATE TABLE 児童事業所H30テーブル3年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "指導員加配加算1 INT DEFAULT -1, "
    + "指導員加配加算2 INT DEFAULT -1)";    
  /**
   * Two separate values for service codes 61 and 63. For 2021 onward, getOffice lowers a stored 3
   * to 2 in either column.
   */
  static final String CREATE_OFFICEJ30_TABLE4_YM = 
    "CREATE TABLE 児童事業所H30テーブル4年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "看護職員加配加算61 INT DEFAULT 0, "
    + "看護職員加配加算63 INT DEFAULT 0)";
  /**
   * Two separate values for service codes 61 and 63, read straight into tokubetusien61 and
   * tokubetusien63 with no adjustment.
   */
  static final String CREATE_OFFICEJ30_TABLE5_YM = 
    "CREATE TABLE 児童事業所H30テーブル5年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "特別支援加算61 INT DEFAULT 0, "
    + "特別支援加算63 INT DEFAULT 0)";    
  static final String CREATE_HOHOUSENMON_TABLE_YM = 
    "CREATE TABLE 保訪専門テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "保訪専門 INT DEFAULT 0)";
  static final String CREATE_OFFICE_KYOUSEI_TABLE_YM = 
    "CREATE TABLE 共生型事業所テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "共生型加算 INT DEFAULT 0)";
  /**
   * DEFAULT 5 for the capacity, with the undated 重症心身定員テーブル as the read fallback.
   */
  static final String CREATE_JUUSYOUSINSINTEIIN_TABLE_YM =
    "CREATE TABLE 重症心身定員テーブル年月("    
    + "年月 DATE NOT NULL PRIMARY KEY, "  
    + "定員 INT DEFAULT 5)";
  /**
   * One value per month, with the undated 重症心身テーブル as fallback.
   */
  static final String CREATE_JUUSYOUSINSIN_TABLE_YM = 
    "CREATE TABLE 重症心身テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "主たる障害種別 INT DEFAULT 1)";
  /**
   * A flag and a unit price. getOffice maps a flag above 0 to true, and setOffice writes true back
   * as 1. The undated おやつテーブル is the fallback.
   */
  static final String CREATE_OYATU_TABLE_YM = 
    "CREATE TABLE おやつテーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "おやつ有   INT DEFAULT 0, "
    + "おやつ単価 INT DEFAULT 0)";
  /**
   * Three flag and unit-price pairs in one row, read with no undated fallback. Without a dated
   * row, the meal fields keep their prior values.
   */
  static final String CREATE_SYOKUHI_TABLE_YM = 
    "CREATE TABLE 食費テーブル("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "朝食有   INT DEFAULT 0, "
    + "朝食単価 INT DEFAULT 0, "
    + "昼食有   INT DEFAULT 0, "
    + "昼食単価 INT DEFAULT 0, "
    + "夕食有   INT DEFAULT 0, "
    + "夕食単価 INT DEFAULT 0)";
  /**
   * One value per month. When no row resolves, getOffice sets it explicitly to 0 instead of
   * keeping a prior value.
   */
  static final String CREATE_ISIMIHAITI_TABLE_YM = 
    "CREATE TABLE 医師未配置テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "医師未配置 INT DEFAULT 0)";
  /**
   * Same rule as 医師未配置: a missing row reads as 0.
   */
  static final String CREATE_KOUSOKUGEN_TABLE_YM =
    "CREATE TABLE 拘束減テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "減算 INT DEFAULT 0)";
  /**
   * Same rule again: a missing row reads as 0 in office.mikouhyou.
   */
  static final String CREATE_MIKOUHYOU_TABLE_YM =
    "CREATE TABLE 未公表テーブル年月("
    + "年月 DATE NOT NULL PRIMARY KEY, "
    + "減算 INT DEFAULT 0)";  
  /**
   * The key spans all three columns, so a month can hold several (加算, 人数) pairs but never the same
   * pair twice. Both reading and writing happen only when office.after(2021) holds.
   */
  static final String CREATE_YAKAN_R03_TABLE_YM =
    "CREATE TABLE 夜間R30テーブル年月("
    + "年月 DATE NOT NULL, "
    + "加算 INT DEFAULT 0, "  
    + "人数 INT DEFAULT 0, "        
    + "PRIMARY KEY (年月, 加算, 人数))";          
  /**
   * Same pair layout as the table above, but read and written regardless of year.
   */
  static final String CREATE_YAKAN_34_TABLE_YM =
    "CREATE TABLE 夜間34テーブル年月("
    + "年月 DATE NOT NULL, "
    + "加算 INT DEFAULT 0, "  
    + "人数 INT DEFAULT 0, "      
    + "PRIMARY KEY (年月, 加算, 人数))";   

  /**
   * Loads the main row first and then each setting table in turn. Every dated read passes the same
   * year, month and futureFlag to getQueryString, so different tables can resolve to different
   * stored months, but only the main row's month is kept as loadYear and loadMonth. Returns null
   * when no main row resolves. Any exception prints its trace and ends the process with status 1,
   * so callers never receive a thrown error.
   */
  static Office getOffice(DataBase db, int year, int month, boolean futureFlag){
    //futureFlag ... trueなら未来のテーブルを採用
    try{
      /////事業所テーブル
      ResultSet rs = db.s.executeQuery(getQueryString(OFFICE_TABLE_YM, year, month, futureFlag));
      // With no main row, every setting read is skipped and the method falls through to return
      // null.
      if(rs.next()){
        long no = rs.getLong("事業所番号");
        String name = rs.getString("名称");
        String ken = rs.getString("都道府県");
        String city = rs.getString("市町村");
        // The city-matching loops below compare against office.city, so this rewrite decides which
        // spelling they look for.
        if(city.equals("四条畷市"))
          city = "四條畷市";
        int chiikiKubun23 = rs.getInt("地域区分");
        int teiin = rs.getInt("定員");
        int shokuinhaiti = rs.getInt("職員配置基準");
        int fukusisenmon = rs.getInt("福祉専門職員");
        int chikoutai = rs.getInt("地方公共団体");
        int ketuin = rs.getInt("生活指導員等欠員");
        Time startTime = rs.getTime("開始時間");
        Time endTime = rs.getTime("終了時間");
        Time startTime2 = rs.getTime("休日開始時間");
        Time endTime2 = rs.getTime("休日終了時間");
        // The 年月 of the row actually chosen. It equals the request only when that month was
        // stored; with futureFlag false and rows for April and October, a request for July gives
        // April here.
        Date d = rs.getDate("年月");
        Calendar loadCal = Calendar.getInstance();
        loadCal.setTime(d);
        // Each Calendar takes the instant of its stored TIME value. setOffice turns it back into a
        // TIME string with new Time(getTimeInMillis()), so the time of day is what round-trips.
        Calendar sCal = Calendar.getInstance();
        Calendar eCal = Calendar.getInstance();
        sCal.setTime(startTime);
        eCal.setTime(endTime);
        Calendar sCal2 = Calendar.getInstance();
        Calendar eCal2 = Calendar.getInstance();
        sCal2.setTime(startTime2);
        eCal2.setTime(endTime2);
        rs.close();
        
        // Fallback area codes kept when the city is not found in the lookups below; they change to
        // 88, 8 and 8 for the service types tested further on. The string variables only carry a
        // table value until it is parsed.
        String chiikiKubun24str = "21";
        String chiikiKubun30str = "20";
        String chiikiKubunR03str = "20";
        int chiikiKubun24 = 21;
        int chiikiKubun27 = 20;
        
        // The 24 and 27 codes passed here are placeholders; both are overwritten once the city
        // lookups run.
        Office office = new Office(no,name,ken,city,
                                   chiikiKubun23,chiikiKubun24,chiikiKubun27,teiin,shokuinhaiti,
                                   fukusisenmon,chikoutai,ketuin,sCal,eCal,db);
        office.startTime2 = sCal2;
        office.endTime2 = eCal2;
        // year and month are the requested month, which setOffice later writes under. loadYear and
        // loadMonth are the stored month actually read.
        office.year = year;
        office.month = month;
        office.chiikiKubun30 = 20;
        office.chiikiKubunR03 = 20;
        office.loadYear = loadCal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; a row dated 2021-04-01 gives loadMonth 4.
        office.loadMonth = loadCal.get(Calendar.MONTH)+1;
        
        /////事業所住所テーブル
        rs = db.s.executeQuery
          (getQueryString(OFFICE_JUUSYO_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          String juusyo = rs.getString("住所");
          String tel = rs.getString("電話番号");
          String simei = rs.getString("氏名");
          office.juusyo = juusyo;
          office.tel = tel;
          office.simei = simei;
          rs.close();
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 事業所住所テーブル");
          if(rs.next()){
            String juusyo = rs.getString("住所");
            String tel = rs.getString("電話番号");
            String simei = rs.getString("氏名");
            office.juusyo = juusyo;
            office.tel = tel;
            office.simei = simei;
          }
          rs.close();          
        }
        
        /////事業所種別
        rs = db.s.executeQuery
          (getQueryString(SYURUI_TABLE_YM, year, month, futureFlag));
        while(rs.next()){
          int syurui = rs.getInt("サービス種類コード");
          office.syuruis.add(syurui);
        }
        rs.close();
        
        // An office listing any of service codes 61, 63, 64 or 55 uses the CityJ tables and
        // different default codes. All three lookups below read from the table object chosen here,
        // so this test must come after the service types are loaded.
        City aCity = new City();
        if(office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64) || office.syuruis.contains(55)){
          aCity = new CityJ();
          chiikiKubun24str = "88";
          office.chiikiKubun24 = 88;
          chiikiKubun30str = "8";
          office.chiikiKubun30 = 8;
          chiikiKubunR03str = "8";
          office.chiikiKubunR03 = 8;
        }
        // A prefecture not found in City.kens leaves the index at 0, so the city loops then search
        // the first prefecture's list.
        int selectedKenIndex = 0;
        for(int i=0 ; i<City.kens.length; ++i){
          if(City.kens[i].equals(office.ken)){
            selectedKenIndex = i;
            break;
          }
        }
        // Each entry is a pair of city name and area code as text. The first exact match sets and
        // parses the code; no match keeps the default chosen above.
        for(int i=0 ; i<aCity.chiikiKubun24[selectedKenIndex].length; ++i){
          String cityi = aCity.chiikiKubun24[selectedKenIndex][i][0];
          if(cityi.equals(office.city)){
            chiikiKubun24str = aCity.chiikiKubun24[selectedKenIndex][i][1];
            office.chiikiKubun24 = Integer.parseInt(chiikiKubun24str);
            break;
          }
        }

        // Derived from the final chiikiKubun24, so it must run after the lookup above has settled
        // that value.
        office.chiikiKubun27 = aCity.getChiikiKubun27(office.chiikiKubun24);
        
        for(int i=0 ; i<aCity.chiikiKubun30[selectedKenIndex].length; ++i){
          String cityi = aCity.chiikiKubun30[selectedKenIndex][i][0];
          if(cityi.equals(office.city)){
            chiikiKubun30str = aCity.chiikiKubun30[selectedKenIndex][i][1];
            office.chiikiKubun30 = Integer.parseInt(chiikiKubun30str);
            break;
          }
        }
        for(int i=0 ; i<aCity.chiikiKubunR03[selectedKenIndex].length; ++i){
          String cityi = aCity.chiikiKubunR03[selectedKenIndex][i][0];
          if(cityi.equals(office.city)){
            chiikiKubunR03str = aCity.chiikiKubunR03[selectedKenIndex][i][1];
            office.chiikiKubunR03 = Integer.parseInt(chiikiKubunR03str);
            break;
          }
        }
        
        /////事業所加算
        rs = db.s.executeQuery
          (getQueryString(KASAN_TABLE_YM, year, month, futureFlag));
        // Code 0 is the placeholder setOffice always writes, so it is never loaded. Code 6880 is
        // also skipped and so is not kept in office.kasans.
        while(rs.next()){
          int code = rs.getInt("コード");
          if(code==0) continue;
          if(code==6880) continue;
          office.kasans.add(code);
        }
        rs.close();
        
        
        /////職員配置
        rs = db.s.executeQuery
          (getQueryString(SHOKUINHAITI_TABLE_YM, year, month, futureFlag));
        while(rs.next()){
          int code = rs.getInt("職員配置");
          office.shokuinhaitis.add(code);
        }
        rs.close();
  
        /////職員配置B
        if(office.after(2021)){
          rs = db.s.executeQuery(getQueryString(SHOKUINHAITIB_TABLE_YM, year, month, futureFlag));
          while(rs.next()){
            int code = rs.getInt("職員配置B");
            office.shokuinhaitiB = code;
          }
          if(office.shokuinhaitiB==0) 
            office.shokuinhaitiB = office.shokuinhaiti;
          rs.close();
        }        
        
        /////期間超過
        office.kikantyoukaAuto = true;
        rs = db.s.executeQuery
          (getQueryString(KIKANTYOUKA_TABLE_YM, year, month, futureFlag));
        while(rs.next()){
          int code = rs.getInt("期間超過");
          // Code 0 forces all three flags off, code 1 forces all on, and both turn automatic off.
          // Code 2 or any other value only sets automatic, leaving the three flags as the Office
          // already had them.
          switch(code){
            case 0:
              //届け出ない
              office.kikantyouka41 = false;
              office.kikantyouka42 = false;
              office.kikantyouka43 = false;
              office.kikantyoukaAuto = false;
              break;
            case 1:
              office.kikantyouka41 = true;
              office.kikantyouka42 = true;           
              office.kikantyouka43 = true;
              office.kikantyoukaAuto = false;
              break;
            case 2:
              office.kikantyoukaAuto = true;   
              break;            
            default:
              office.kikantyoukaAuto = true;   
          }
        }
        rs.close();
        
        /////地域区分
        rs = db.s.executeQuery
          (getQueryString(CHIIKIKUBUN_TABLE_YM, year, month, futureFlag));
        while(rs.next()){
          int code = rs.getInt("地域区分");
          office.chiikiKubuns.add(code);
        }
        rs.close();
        
        /////家賃
        rs = db.s.executeQuery
          (getQueryString(YACHIN_TABLE_YM, year, month, futureFlag));
        // One dated row is taken. In the fallback the loop keeps reading, so the last row of the
        // undated 家賃テーブル wins.
        if(rs.next()){
          int yachin = rs.getInt("家賃");
          office.yachin = yachin;
          rs.close();
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 家賃テーブル");
          while(rs.next()){
            int yachin = rs.getInt("家賃");
            office.yachin = yachin;
          }
          rs.close(); 
        }

        /////家賃s
        rs = db.s.executeQuery(getQueryString(YACHINS_TABLE_YM, year, month, futureFlag));
        while(rs.next()){
          int yachin = rs.getInt("家賃");
          office.yachins.add(yachin);
        }
        rs.close();
        // Keeps the single rent inside the set: if yachins holds 50000 and 60000 and yachin is
        // 40000, the list becomes 40000, 50000, 60000, and a later save writes all three.
        if(!office.yachins.contains(office.yachin))
          office.yachins.add(0,office.yachin);

        /////包括
        rs = db.s.executeQuery
          (getQueryString(HOUKATU_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int houkatu = rs.getInt("包括型");
          office.houkatu = houkatu;
          rs.close();
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 包括テーブル");
          if(rs.next()){
            int houkatu = rs.getInt("包括型");
            office.houkatu = houkatu;
          }
          rs.close();
        }
        
        //////地域移行
        rs = db.s.executeQuery
          (getQueryString(CHIIKI53_TABLE_YM, year, month, futureFlag));
        // No fallback here: without a dated row, chiiki53 keeps the value the Office already
        // holds.
        if(rs.next()){
          int chiiki53 = rs.getInt("サービス費");
          office.chiiki53 = chiiki53;
          rs.close();
        }
        //////地域R03
        rs = db.s.executeQuery
          (getQueryString(CHIIKIR03_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          office.chiikiSeikatu = rs.getInt("地域生活");
          office.peerSupport = rs.getInt("ピアサポート");
          office.kyojuuSien = rs.getInt("居住支援");
          rs.close();
        }
        /////処遇改善
        rs = db.s.executeQuery
          (getQueryString(SYOGUUKAIZEN_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int syoguuKaizen = rs.getInt("処遇改善");
          office.syoguuKaizen = syoguuKaizen;
          rs.close();
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 処遇改善テーブル");
          if(rs.next()){
            int syoguuKaizen = rs.getInt("処遇改善");
            office.syoguuKaizen = syoguuKaizen;
          }
          rs.close();
        }
        //////キャリアパス要件
        rs = db.s.executeQuery
          (getQueryString(SYOGUUYOUKEN_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int syoguuYouken = rs.getInt("要件");
          office.syoguuYouken = syoguuYouken;
          rs.close();
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM キャリアパス要件テーブル");
          if(rs.next()){
            int syoguuYouken = rs.getInt("要件");
            office.syoguuYouken = syoguuYouken;
          }
          rs.close();
        }
        
        /////処遇改善サービス種類
        if(office.syoguuKaizen>0){
          rs = db.s.executeQuery
            (getQueryString(SYOGUU_SYURUI_TABLE_YM, year, month, futureFlag));
          while(rs.next()){
            int syurui = rs.getInt("サービス種類コード");
            office.syoguuSyuruis.add(syurui);
          }
          rs.close();
        }
        
        /////特定処遇改善
        rs = db.s.executeQuery
          (getQueryString(SYOGUUR01_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int syoguuR01 = rs.getInt("特定処遇改善");
          office.syoguuR01 = syoguuR01;
          rs.close();
        }
        
        // Same guard for the 特定処遇改善 set, which depends on the value loaded just above.
        if(office.syoguuR01>0){
          /////特定処遇改善サービス種類
          rs = db.s.executeQuery
            (getQueryString(SYOGUUR01_SYURUI_TABLE_YM, year, month, futureFlag));
          while(rs.next()){
            int syurui = rs.getInt("サービス種類コード");
            office.syoguuR01Syuruis.add(syurui);
          }
          rs.close();
        }
        
        
        /////事業運営安定化
        rs = db.s.executeQuery
          ("SELECT * FROM 事業運営安定化テーブル");
        if(rs.next()){
          office.jigyouAntei = 1;
          office.jigyouAnteiHosyouTani = rs.getInt("保障単位数");
        } 
        rs.close();
        
        /////移行時運営安定化
        rs = db.s.executeQuery
          ("SELECT * FROM 移行時運営安定化テーブル");
        if(rs.next()){
          office.ikoujiAntei = 1;
          office.ikoujiAnteiHosyouTani = rs.getInt("保障単位数");
        }              
        rs.close();
        
        /////送迎加算2
        rs = db.s.executeQuery
          (getQueryString(SOUGEI2_TABLE_YM, year, month, futureFlag));

        if(rs.next()){
          office.sougei2 = rs.getInt("送迎加算２あり");
          rs.close();
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 送迎加算２テーブル");
          // The fallback reads only the first row of the undated table; without one, sougei2 keeps
          // its prior value.
          if(rs.next())
            office.sougei2 = rs.getInt("送迎加算２あり");
          rs.close();
        }
        
        /////送迎加算D
        rs = db.s.executeQuery
          (getQueryString(SOUGEID_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          office.sougeiD = rs.getInt("同一敷地内送迎あり");
          rs.close();
        }
        
        /////短時間定着
        rs = db.s.executeQuery
          (getQueryString(TANTEI_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int tanjikan = rs.getInt("短時間");
          int teichaku = rs.getInt("定着");
          office.tanjikan = tanjikan;
          office.teichaku = teichaku;
          rs.close();
        }
        else{
          // The fallback sets both values to 0 when the undated table is also empty, unlike most
          // other fallbacks, which leave values unchanged.
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 短時間定着テーブル");
          if(rs.next()){
            int tanjikan = rs.getInt("短時間");
            int teichaku = rs.getInt("定着");
            office.tanjikan = tanjikan;
            office.teichaku = teichaku;
          }
          else{
            office.tanjikan = 0;
            office.teichaku = 0;
          }
          rs.close();
        }
        
        /////職員配置変更
        rs = db.s.executeQuery
          ("SELECT * FROM 職員配置変更テーブル年月"
           + " WHERE 年月='" + office.loadYear + '-' + office.loadMonth + "-1'");
        if(rs.next()){
          int shokuinhaitiHenkouGo = rs.getInt("職員配置");          
          // If the request is the load month, the change is reported as a dated change. With a
          // stored change on day 15 to value 2, a request for that month sets
          // shokuinhaitiHenkouAri and a date of the 15th, leaving shokuinhaiti as the value from
          // before the change.
          if(year==office.loadYear && month==office.loadMonth){
            office.shokuinhaitiHenkouAri = true;
            office.shokuinhaitiHenkouGo = shokuinhaitiHenkouGo;
            int date = rs.getInt("日");
            // The Calendar starts from the current instant, and only year, month (counted from 0,
            // hence month-1) and day are replaced, so its time of day is the moment of loading.
            office.shokuinhaitiHenkouDate = Calendar.getInstance();
            office.shokuinhaitiHenkouDate.set(Calendar.YEAR, year);
            office.shokuinhaitiHenkouDate.set(Calendar.MONTH, month-1);
            office.shokuinhaitiHenkouDate.set(Calendar.DATE, date);
          }
          else{
            // For a request after the load month, the new value simply replaces the base one: in
            // the example above, a request two months later reads shokuinhaiti as 2. A request
            // before the load month, possible with futureFlag, applies neither branch.
            if((year==office.loadYear && month>office.loadMonth) ||
               (year>office.loadYear))
              office.shokuinhaiti = shokuinhaitiHenkouGo;
          }
        }          
        rs.close();
        
        /////定員変更
        rs = db.s.executeQuery
          ("SELECT * FROM 定員変更テーブル年月"
           + " WHERE 年月='" + office.loadYear + '-' + office.loadMonth + "-1'");
        if(rs.next()){
          int teiinHenkouGo = rs.getInt("定員");          
          // Same three-way rule as the staffing change, applied to teiin and the teiinHenkou
          // fields.
          if(year==office.loadYear && month==office.loadMonth){
            office.teiinHenkouAri = true;
            office.teiinHenkouGo = teiinHenkouGo;
            int date = rs.getInt("日");
            office.teiinHenkouDate = Calendar.getInstance();
            office.teiinHenkouDate.set(Calendar.YEAR, year);
            office.teiinHenkouDate.set(Calendar.MONTH, month-1);
            office.teiinHenkouDate.set(Calendar.DATE, date);
          }  
          else{
            if((year==office.loadYear && month>office.loadMonth) ||
               (year>office.loadYear))
              office.teiin = teiinHenkouGo;              
          }
        }          
        rs.close();
        
        
        /////賃金A変更
        rs = db.s.executeQuery
          ("SELECT * FROM 賃金A変更テーブル年月"
           + " WHERE 年月='" + office.loadYear + '-' + office.loadMonth + "-1'");
        if(rs.next()){
          int chinginAHenkouGo = rs.getInt("コード");
          if(year==office.loadYear && month==office.loadMonth){
            office.chinginAHenkouAri = true;
            office.chinginAHenkouGo = chinginAHenkouGo;
            int date = rs.getInt("日");
            office.chinginAHenkouDate = Calendar.getInstance();
            office.chinginAHenkouDate.set(Calendar.YEAR, year);
            office.chinginAHenkouDate.set(Calendar.MONTH, month-1);
            office.chinginAHenkouDate.set(Calendar.DATE, date);
          }
          else{
            // For later months the code replaces the whole 455290 to 455294 group: kasans of
            // 455291 and 100 with a change code 455293 become 100 and 455293, and a change code 0
            // leaves just 100.
            if((year==office.loadYear && month>office.loadMonth) ||
               (year>office.loadYear)){
              for(int code0=455290; code0<=455294; ++code0)
                office.kasans.removeElement(code0);
              if(chinginAHenkouGo>0)
                office.kasans.add(chinginAHenkouGo);
            }
          }
        }          
        rs.close();
        
        /////目標B変更
        rs = db.s.executeQuery
          ("SELECT * FROM 目標B変更テーブル年月"
           + " WHERE 年月='" + office.loadYear + '-' + office.loadMonth + "-1'");
        if(rs.next()){
          int mokuhyouBHenkouGo = rs.getInt("コード");
          if(year==office.loadYear && month==office.loadMonth){
            office.mokuhyouBHenkouAri = true;
            office.mokuhyouBHenkouGo = mokuhyouBHenkouGo;
            int date = rs.getInt("日");
            office.mokuhyouBHenkouDate = Calendar.getInstance();
            office.mokuhyouBHenkouDate.set(Calendar.YEAR, year);
            office.mokuhyouBHenkouDate.set(Calendar.MONTH, month-1);
            office.mokuhyouBHenkouDate.set(Calendar.DATE, date);
          }
          else{
            if((year==office.loadYear && month>office.loadMonth) ||
               (year>office.loadYear)){
              // Same replacement for the 465255 to 465259 group, using the 目標B change code.
              for(int code0=465255; code0<=465259; ++code0)
                office.kasans.removeElement(code0);
              if(mokuhyouBHenkouGo>0)
                office.kasans.add(mokuhyouBHenkouGo);
            }
          }
        }          
        rs.close();

        /////事業所H27
        rs = db.s.executeQuery
          (getQueryString(OFFICEH27_TABLE_YM, year, month, futureFlag));
        // The 福祉専門変更 table is consulted only inside this branch, so the undated fallback below
        // never applies a welfare-specialist change.
        if(rs.next()){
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
          rs.close();
          
          /////福祉専門変更
          rs = db.s.executeQuery
            ("SELECT * FROM 福祉専門変更テーブル年月"
             + " WHERE 年月='" + office.loadYear + '-' + office.loadMonth + "-1'");
          if(rs.next()){
            int fukusisenmonHenkouGo = rs.getInt("福祉専門職員");
            
            if(year==office.loadYear && month==office.loadMonth){
              office.fukusisenmonHenkouAri = true;
              office.fukusisenmonHenkouGo = fukusisenmonHenkouGo;
              int date = rs.getInt("日");
              office.fukusisenmonHenkouDate = Calendar.getInstance();
              office.fukusisenmonHenkouDate.set(Calendar.YEAR, year);
              office.fukusisenmonHenkouDate.set(Calendar.MONTH, month-1);
              office.fukusisenmonHenkouDate.set(Calendar.DATE, date);
            }
            else{  
              if((year==office.loadYear && month>office.loadMonth) ||
                 (year>office.loadYear)){
                // For months after the load month, the changed value replaces fukusisenmonH27
                // itself rather than the main row's fukusisenmon.
                office.fukusisenmonH27 = fukusisenmonHenkouGo;
              }
            }
          }
          rs.close();  
        }        
        else{
            // The undated 事業所H27テーブル supplies all five values when no dated row resolves; an empty
            // table leaves them unchanged.
            rs.close();
            rs = db.s.executeQuery("SELECT * FROM 事業所H27テーブル");
            if(rs.next()){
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
        }

        /////事業所H30_43
        rs = db.s.executeQuery
          (getQueryString(OFFICEH30_43_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          office.teichakuH30 = rs.getInt("就労定着実績");
          rs.close();
        }
        
        /////事業所H30_22
        rs = db.s.executeQuery
          (getQueryString(OFFICEH30_22_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int syuurouTeiin = rs.getInt("就労定員");
          int syuurouNinzuu = rs.getInt("就労人数");
          office.syuurou22Teiin = syuurouTeiin;
          office.syuurou22Ninzuu = syuurouNinzuu;
          rs.close();
        }
        
        /////事業所H30_41
        rs = db.s.executeQuery
          (getQueryString(OFFICEH30_41_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int syuurouTeiin = rs.getInt("就労定員");
          int syuurouNinzuu = rs.getInt("就労人数");
          office.syuurou41Teiin = syuurouTeiin;
          office.syuurou41Ninzuu = syuurouNinzuu;
          rs.close();
        }        

        /////事業所H30_42
        rs = db.s.executeQuery
          (getQueryString(OFFICEH30_42_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int syuurouTeiin = rs.getInt("就労定員");
          int syuurouNinzuu = rs.getInt("就労人数");
          office.syuurou42Teiin = syuurouTeiin;
          office.syuurou42Ninzuu = syuurouNinzuu;
          rs.close();
        }
        
        /////事業所H30_45
        rs = db.s.executeQuery
          (getQueryString(OFFICEH30_45_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int roudouJikan = rs.getInt("平均労働時間");
          int syuurouTeiin = rs.getInt("就労定員");
          int syuurouNinzuu = rs.getInt("就労人数");
          office.roudouJikan = roudouJikan;
          office.syuurouATeiin = syuurouTeiin;
          office.syuurouANinzuu = syuurouNinzuu;
          rs.close();          
        }
        
        /////事業所H30_46
        rs = db.s.executeQuery
          (getQueryString(OFFICEH30_46_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int koutin = rs.getInt("平均工賃月額");
          int syuurouTeiin = rs.getInt("就労定員");
          int syuurouNinzuu = rs.getInt("就労人数");
          office.koutin = koutin;
          office.syuurouBTeiin = syuurouTeiin;
          office.syuurouBNinzuu = syuurouNinzuu;
          rs.close();                
        }
        
        /////事業所H30_47
        rs = db.s.executeQuery
          (getQueryString(OFFICEH30_47_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          office.teichaku47 = rs.getInt("就労定着率");
          rs.close();                
        }
        
        /////事業所H30_47_2
        rs = db.s.executeQuery
          (getQueryString(OFFICEH30_47_TABLE2_YM, year, month, futureFlag));
        if(rs.next()){
          office.riyousya47 = rs.getInt("利用者数");
          rs.close();                
        }        
        
        /////児童事業所
        rs = db.s.executeQuery
          (getQueryString(OFFICEJ_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          int yuusikaku = rs.getInt("有資格者");
          int kanrisennin = rs.getInt("管理責任者専任加算");
          int sidouinkahai = rs.getInt("指導員加配加算");
          
          // In the dated branch, yuusikaku is loaded only before 2021 and otherwise keeps its
          // prior value. The undated fallback below sets it regardless of year.
          if(office.before(2021)){
            if(yuusikaku>0){
              office.yuusikaku = true;
            }
            else{
              office.yuusikaku = false;
            }
          }
          if(kanrisennin>0){
            office.kanrisennin = true;
          }
          else{
            office.kanrisennin = false;
          }
          // One stored value seeds both the 61 and 63 first values; the H30_2 and table 3 steps
          // below can then change either.
          office.sidouinkahai61_1 = sidouinkahai;
          office.sidouinkahai63_1 = sidouinkahai;
          
          rs.close();    
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 児童事業所テーブル");
          if(rs.next()){
            int yuusikaku = rs.getInt("有資格者");
            int kanrisennin = rs.getInt("管理責任者専任加算");
            int sidouinkahai = rs.getInt("指導員加配加算");
            
            if(yuusikaku>0){
              office.yuusikaku = true;
            }
            else{
              office.yuusikaku = false;
            }
            if(kanrisennin>0){
              office.kanrisennin = true;
            }
            else{
              office.kanrisennin = false;
            }
            office.sidouinkahai61_1 = sidouinkahai;
            office.sidouinkahai63_1 = sidouinkahai;
          }          
          rs.close();
        }
        
        /////児童事業所H30
        rs = db.s.executeQuery
          (getQueryString(OFFICEJ30_TABLE_YM, year, month, futureFlag));
        
        if(rs.next()){
          office.misyuugaku = rs.getInt("未就学");
          office.kubun63 = rs.getInt("区分");
          // For 2021 onward, kubun63 is forced to 1 whatever was stored.
          if(office.after(2021))
            office.kubun63 = 1;          
          office.jikan63 = rs.getInt("平日時間");
          rs.close();    
        }
        
        
          /////児童事業所H30_2
        rs = db.s.executeQuery
          (getQueryString(OFFICEJ30_TABLE2_YM, year, month, futureFlag));
        
        if(rs.next()){
          office.sidouinkahai61_2 = rs.getInt("指導員加配加算2");
          office.sidouinkahai63_2 = rs.getInt("指導員加配加算2");
          rs.close();    
          
          // Runs only when an H30_2 row resolved. A stored second value of 0 with a first value
          // above 20 takes its ones digit from the first value when the tens digit is 2 or 3: a
          // first value of 25 gives a second value of 5.
          if(office.sidouinkahai61_2==0 && office.sidouinkahai61_1>20){
            switch(office.sidouinkahai61_1/10){
              case 2:
                office.sidouinkahai61_2 = office.sidouinkahai61_1%10;
                office.sidouinkahai63_2 = office.sidouinkahai61_1%10;
                break;
              case 3:
                office.sidouinkahai61_2 = office.sidouinkahai61_1%10;
                office.sidouinkahai63_2 = office.sidouinkahai61_1%10;
                break;              
            }
          }
          // The first value is then reduced: a tens digit of 2 clears it, and a tens digit of 3
          // keeps only the ones digit. So 25 becomes 0, 32 becomes 2, and 41 or more is left
          // unchanged because no case matches.
          if(office.sidouinkahai61_1>20){
            switch(office.sidouinkahai61_1/10){
              case 2:
                office.sidouinkahai61_1 = 0;
                office.sidouinkahai63_1 = 0;
                break;
              case 3:
                office.sidouinkahai61_1 = office.sidouinkahai61_1%10;
                office.sidouinkahai63_1 = office.sidouinkahai61_1%10;
                break;
            }
          }
        }   
        
                
        /////児童事業所3_指導員加配加算1,2
        rs = db.s.executeQuery
          (getQueryString(OFFICEJ30_TABLE3_YM, year, month, futureFlag));
        
        // -1 here and as the table default both mean no value, so only entries of 0 or more
        // replace the 63 values worked out above.
        int kahai1 = -1;
        int kahai2 = -1;
        if(rs.next()){
          kahai1 = rs.getInt("指導員加配加算1");
          kahai2 = rs.getInt("指導員加配加算2");
          rs.close();    
        }
        if(kahai1>=0) office.sidouinkahai63_1 = kahai1;
        if(kahai2>=0) office.sidouinkahai63_2 = kahai2;
                
        
        /////児童事業所H30_4
        rs = db.s.executeQuery
          (getQueryString(OFFICEJ30_TABLE4_YM, year, month, futureFlag));
        
        if(rs.next()){
          office.kangosyokuin61 = rs.getInt("看護職員加配加算61");
          office.kangosyokuin63 = rs.getInt("看護職員加配加算63");
          
          // For 2021 onward, a stored 3 is lowered to 2 in each column before the fields are used.
          if(office.after(2021)){
            if(office.kangosyokuin61==3) office.kangosyokuin61 = 2;
            if(office.kangosyokuin63==3) office.kangosyokuin63 = 2;
          }
          rs.close();   
        }                
                
        rs = db.s.executeQuery
          (getQueryString(OFFICEJ30_TABLE5_YM, year, month, futureFlag));
        
        if(rs.next()){
          office.tokubetusien61 = rs.getInt("特別支援加算61");
          office.tokubetusien63 = rs.getInt("特別支援加算63");
          rs.close();    
        } 
        
        
        /////保訪専門
        rs = db.s.executeQuery
          (getQueryString(HOHOUSENMON_TABLE_YM, year, month, futureFlag));
        if(rs.next()){  
          office.hohousenmon = rs.getInt("保訪専門");
          rs.close();
        }
        
        /////共生型加算
        rs = db.s.executeQuery
          (getQueryString(OFFICE_KYOUSEI_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          office.kyouseikasan = rs.getInt("共生型加算");
          rs.close();  
        }         
        
        /////おやつ
        rs = db.s.executeQuery
          (getQueryString(OYATU_TABLE_YM, year, month, futureFlag));

        if(rs.next()){  
          int oyatuAri = rs.getInt("おやつ有");
          int oyatuTanka = rs.getInt("おやつ単価");
          
          // The stored integer flag becomes a boolean: any value above 0 is true. setOffice writes
          // true back as 1.
          if(oyatuAri>0){
            office.oyatu = true;
          }
          else
            office.oyatu = false;
          
          office.oyatuTanka = oyatuTanka;

          rs.close();
        }   
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM おやつテーブル");
          if(rs.next()){
            int oyatuAri = rs.getInt("おやつ有");
            int oyatuTanka = rs.getInt("おやつ単価");
            
            if(oyatuAri>0){
              office.oyatu = true;
            }
            else
              office.oyatu = false;
          
            office.oyatuTanka = oyatuTanka;
          }
          rs.close();
        }        
        ////食費
        rs = db.s.executeQuery
          (getQueryString(SYOKUHI_TABLE_YM, year, month, futureFlag));

        // The meals have no undated fallback; each flag above 0 becomes true, and each unit price
        // is copied as stored.
        if(rs.next()){  
          int tyousyokuAri = rs.getInt("朝食有");
          int tyousyokuTanka = rs.getInt("朝食単価");
          int tyuusyokuAri = rs.getInt("昼食有");
          int tyuusyokuTanka = rs.getInt("昼食単価");          
          int yuusyokuAri = rs.getInt("夕食有");
          int yuusyokuTanka = rs.getInt("夕食単価");          
          
          if(tyousyokuAri>0)
            office.tyousyoku = true;
            
          else
            office.tyousyoku = false;
            
          office.tyousyokuTanka = tyousyokuTanka;

          if(tyuusyokuAri>0)
            office.tyuusyoku = true;
            
          else
            office.tyuusyoku = false;
            
          office.tyuusyokuTanka = tyuusyokuTanka;     
          
          if(yuusyokuAri>0)
            office.yuusyoku = true;
            
          else
            office.yuusyoku = false;
            
          office.yuusyokuTanka = yuusyokuTanka;               

          rs.close();
        }  
        
        /////重症心身
        rs = db.s.executeQuery(getQueryString
                               (JUUSYOUSINSIN_TABLE_YM, year, month, futureFlag));
        if(rs.next()){
          office.juusyouSinsin = rs.getInt("主たる障害種別");
          rs.close();
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 重症心身テーブル");
          if(rs.next()){
            office.juusyouSinsin = rs.getInt("主たる障害種別");
          }
          rs.close();
        }
        
        /////重症心身定員
        rs = db.s.executeQuery(getQueryString
                               (JUUSYOUSINSINTEIIN_TABLE_YM, year, month, futureFlag));        
        if(rs.next()){
          office.juusyouSinsinTeiin = rs.getInt("定員");
          rs.close();
        }
        else{
          rs.close();
          rs = db.s.executeQuery("SELECT * FROM 重症心身定員テーブル");
          if(rs.next()){
            office.juusyouSinsinTeiin = rs.getInt("定員");
          }
          rs.close();
        }
        
        /////医師未配置
        rs = db.s.executeQuery
          (getQueryString(ISIMIHAITI_TABLE_YM, year, month, futureFlag));
        // An explicit 0 when no row resolves, so a value from an earlier load cannot carry over.
        if(rs.next()){
          office.isiMihaiti = rs.getInt("医師未配置");
        }
        else{
          office.isiMihaiti = 0;
        }
        rs.close();
        
        /////拘束減
        rs = db.s.executeQuery
          (getQueryString(KOUSOKUGEN_TABLE_YM, year, month, futureFlag));
        
        if(rs.next()){
          office.kousokugen = rs.getInt("減算");
        }
        else{
          office.kousokugen = 0;
        }
        rs.close();  
        
        /////未公表
        rs = db.s.executeQuery
          (getQueryString(MIKOUHYOU_TABLE_YM, year, month, futureFlag));

        if(rs.next()){
          office.mikouhyou = rs.getInt("減算");
        }
        else{
          office.mikouhyou = 0;
        }
        rs.close();          
        
        
        /////夜間R03
        if(office.after(2021)){
          rs = db.s.executeQuery
            (getQueryString(YAKAN_R03_TABLE_YM, year, month, futureFlag));
          while(rs.next()){
            Integer[] pair = new Integer[2];
            pair[0] = rs.getInt("加算");
            pair[1] = rs.getInt("人数");
            office.yakanR03s.add(pair);
          }
          rs.close(); 
        }
        
        /////夜間34
        rs = db.s.executeQuery
          (getQueryString(YAKAN_34_TABLE_YM, year, month, futureFlag));
        // Each row becomes a two-element array of 加算 then 人数, the order setOffice writes back.
        while(rs.next()){
          Integer[] pair = new Integer[2];
          pair[0] = rs.getInt("加算");
          pair[1] = rs.getInt("人数");
          office.yakan34s.add(pair);
        }
        rs.close();        
        
        /////基準該当
        if(office.syuruis.contains(24) || office.syuruis.contains(61) || office.syuruis.contains(63)){
          rs = db.s.executeQuery("SELECT * FROM 基準該当テーブル");
          if(rs.next())
            office.kijungaitou = rs.getInt("基準該当");
          else
            office.kijungaitou = 0;
          rs.close();
        }        
        
        
        // The undated 共生型 table is read only for service types 22, 24, 41, 42, 61 or 63, with 0
        // when the table is empty.
        if(office.syuruis.contains(22) || office.syuruis.contains(24)
           || office.syuruis.contains(41) || office.syuruis.contains(42)
           || office.syuruis.contains(61) || office.syuruis.contains(63)){

          /////共生型適用テーブル
          rs = db.s.executeQuery("SELECT * FROM 共生型テーブル");
          if(rs.next())
            office.kyouseigata = rs.getInt("共生型");
          else
            office.kyouseigata = 0;
          rs.close();
        }
        // Returned with every setting read, even where individual tables resolved to different
        // stored months.
        return office;
      }
      rs.close();
    }catch(Exception e){
      e.printStackTrace();
      // Any database or parsing error ends the whole process here instead of returning null.
      System.exit(1);
    }
    return null;  
  }
  
  /**
   * Builds a query that returns all rows of tableName for one stored month. The inner query finds
   * the latest 年月 on or before the first of the requested month, or the earliest on or after it
   * when futureFlag is true, and the join keeps only rows of that date.
   */
  static String getQueryString(String tableName, int year, int month, boolean futureFlag){
    String queryString = "SELECT * FROM "+tableName+" AS T1";
    // Rows stored for 2021-04-01 and 2021-10-01 with a request for 2021-7: MIN over dates on or
    // after 2021-7-1 picks October. With no qualifying date, MIN gives NULL, the join matches
    // nothing, and the result is empty.
    if(futureFlag){
      queryString+= " INNER JOIN "
        +"(   SELECT MIN(年月) AS MIN年月"
        +"   FROM " +tableName+ ""
        +"   WHERE 年月 >= '"+year+"-"+month+"-1') AS T2 ON T2.MIN年月=T1.年月";
    }
    else{
      // The same request with futureFlag false takes MAX over dates on or before 2021-7-1, so it
      // picks April. Every row of that month comes back, which is how set-per-month tables load
      // whole sets.
      queryString+= " INNER JOIN "
        +"(   SELECT MAX(年月) AS MAX年月"
        +"   FROM " +tableName+ ""
        +"   WHERE 年月 <= '"+year+"-"+month+"-1') AS T2 ON T2.MAX年月=T1.年月";
    }
    
    return queryString;    
  }
  
  /**
   * Writes every setting of the Office under its own year and month as one transaction. For each
   * dated table it deletes that month's rows and inserts the current values; undated tables are
   * cleared completely and refilled. On failure the user sees a dialog and all changes are rolled
   * back.
   */
  static void setOffice(DataBase db, Office office){
    int year = office.year;
    int month = office.month;
        
    // Same unpadded form as getQueryString builds, for example 2021-4-1, so rows written here are
    // found by the later reads.
    String yearMonth = year+"-"+month+"-1";
    String whereClause = " WHERE 年月='"+yearMonth+"'";
    
    try{
      // Autocommit is off so that every delete and insert below commits together, or none does
      // after a rollback.
      db.con.setAutoCommit(false);
      
      String query;      
      
      /////事業所テーブル
      query = "DELETE FROM " + OFFICE_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      // The values follow the CREATE column order. Only name, prefecture and city go through
      // placeholders, bound below as parameters 1 to 3; the other values are written into the SQL
      // text.
      query = "INSERT INTO " + OFFICE_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.no+" , "
        +"?,"
        +"?,?, "+office.chiikiKubun23+" , "
        +office.teiin+" , "
        + office.shokuinhaiti + " , " 
        +office.fukusisenmon+" , "
        +office.chikoutai+" , "        
        +office.ketuin+" ,"
        +"'"+(new Time(office.startTime.getTimeInMillis()).toString())+"',"
        +"'"+(new Time(office.endTime.getTimeInMillis()).toString())+"',"
        +"'"+(new Time(office.startTime2.getTimeInMillis()).toString())+"',"
        +"'"+(new Time(office.endTime2.getTimeInMillis()).toString())+"')";
      PreparedStatement s = db.con.prepareStatement(query);
      s.setString(1,office.name);
      s.setString(2,office.ken);
      s.setString(3,office.city);
      s.execute();
      s.close();
      
      /////事業所住所テーブル
      query = "DELETE FROM "+ OFFICE_JUUSYO_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO "+ OFFICE_JUUSYO_TABLE_YM + " VALUES (?,?,?,?)";
      s = db.con.prepareStatement(query);
      s.setString(1,yearMonth);
      s.setString(2,office.juusyo);
      s.setString(3,office.tel);
      s.setString(4,office.simei);
      s.execute();        
      s.close();
      
      //////事業所種別      
      query = "DELETE FROM " + SYURUI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      // One row per service code. A duplicate in office.syuruis would break the composite key and
      // roll back the whole save.
      for(int syurui:office.syuruis){
        query = "INSERT INTO "+ SYURUI_TABLE_YM + " VALUES "+
          "('"+yearMonth+"', "+syurui+")";
        db.s.executeUpdate(query);
      }
      
      ////事業所加算
      query = "DELETE FROM " + KASAN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      for(int code: office.kasans){
        query = "INSERT INTO " + KASAN_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+code+")";
        db.s.executeUpdate(query);
      }
      // The placeholder code 0 row is always written, so the month exists here even with no codes;
      // getOffice skips it when reading.
      query = "INSERT INTO " + KASAN_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+0+")";
      db.s.executeUpdate(query);
      
      /////職員配置
      query = "DELETE FROM " + SHOKUINHAITI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      for(int shokuinhaiti: office.shokuinhaitis){
        query = "INSERT INTO " + SHOKUINHAITI_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+shokuinhaiti+")";
        db.s.executeUpdate(query);
      }
 
      /////職員配置B
      query = "DELETE FROM " + SHOKUINHAITIB_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      // The old row is deleted for every year, but a new one is written only for 2021 onward,
      // matching the read condition in getOffice.
      if(office.after(2021)){
        query = "INSERT INTO " + SHOKUINHAITIB_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+office.shokuinhaitiB+")";
        db.s.executeUpdate(query);
      }

      ////期間超過テーブル
      query = "DELETE FROM " + KIKANTYOUKA_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      // Only manual states are stored: kikantyouka43 chooses code 1, otherwise code 0. The other
      // two flags are not consulted, since code 1 sets all three on read.
      if(!office.kikantyoukaAuto){   
        int code = 0;
        if(office.kikantyouka43)
          code = 1;
        query = "INSERT INTO " + KIKANTYOUKA_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+code+")";
        db.s.executeUpdate(query);
      }
      
      /////地域区分テーブル
      query = "DELETE FROM " + CHIIKIKUBUN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      for(int chiikikubun: office.chiikiKubuns){
        query = "INSERT INTO " + CHIIKIKUBUN_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+chiikikubun+")";
        db.s.executeUpdate(query);
      }
      
      /////家賃s
      query = "DELETE FROM " +YACHINS_TABLE_YM+ whereClause;
      db.s.executeUpdate(query);
      // Written after the set is complete, so the rent that getOffice placed in the set is saved
      // with it.
      for (int yachin : office.yachins) {
        query = "INSERT INTO " +YACHINS_TABLE_YM+ " VALUES ('"
            +yearMonth+"', "+yachin+")";
        db.s.executeUpdate(query);
      }

      /////家賃テーブル
      query = "DELETE FROM " + YACHIN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + YACHIN_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+office.yachin+")";
      db.s.executeUpdate(query);
      
      /////包括テーブル
      query = "DELETE FROM " + HOUKATU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + HOUKATU_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.houkatu+")";
      db.s.executeUpdate(query);
      
      /////地域移行テーブル
      query = "DELETE FROM " + CHIIKI53_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + CHIIKI53_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.chiiki53+")";
      db.s.executeUpdate(query);
      
      /////地域R03テーブル
      query = "DELETE FROM " + CHIIKIR03_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + CHIIKIR03_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.chiikiSeikatu+","
        +office.peerSupport+","+office.kyojuuSien+")";
      db.s.executeUpdate(query);
      
      /////処遇改善テーブル
      query = "DELETE FROM " + SYOGUUKAIZEN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + SYOGUUKAIZEN_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.syoguuKaizen+")";
      db.s.executeUpdate(query);
      
      /////キャリアパス要件テーブル
      query = "DELETE FROM " + SYOGUUYOUKEN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + SYOGUUYOUKEN_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.syoguuYouken+")";
      db.s.executeUpdate(query);
      
      /////処遇改善サービス種類
      query = "DELETE FROM " + SYOGUU_SYURUI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      for(int syurui: office.syoguuSyuruis){
        query = "INSERT INTO "+ SYOGUU_SYURUI_TABLE_YM + " VALUES "+
          "('"+yearMonth+"', "+syurui+")";
        db.s.executeUpdate(query);
      }
      
      /////特定処遇改善
      query = "DELETE FROM " + SYOGUUR01_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + SYOGUUR01_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.syoguuR01+")";
      db.s.executeUpdate(query);
      
      /////特定処遇改善サービス種類
      query = "DELETE FROM " + SYOGUUR01_SYURUI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      for(int syurui: office.syoguuR01Syuruis){
        query = "INSERT INTO "+ SYOGUUR01_SYURUI_TABLE_YM + " VALUES "+
          "('"+yearMonth+"', "+syurui+")";
        db.s.executeUpdate(query);
      }
      
      /////事業運営安定化
      query = "DELETE FROM 事業運営安定化テーブル";
      db.s.executeUpdate(query);
      if(office.jigyouAntei>0){
        query = "INSERT INTO 事業運営安定化テーブル"
          + " VALUES " + "("
          +office.jigyouAnteiHosyouTani+")";
        db.s.executeUpdate(query);
      }
      
      /////移行時運営安定化
      query = "DELETE FROM 移行時運営安定化テーブル";
      // Cleared and refilled the same way as the table above: undated, with at most one row.
      db.s.executeUpdate(query);
      
      if(office.ikoujiAntei>0){
        query = "INSERT INTO 移行時運営安定化テーブル"
          + " VALUES "+
          "("+office.ikoujiAnteiHosyouTani+")";
        db.s.executeUpdate(query);
      }
      
      /////送迎加算２テーブル
      query = "DELETE FROM " + SOUGEI2_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + SOUGEI2_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.sougei2+")";
      db.s.executeUpdate(query);
      
      /////送迎加算Dテーブル
      query = "DELETE FROM " + SOUGEID_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + SOUGEID_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.sougeiD+")";
      db.s.executeUpdate(query);
      
      /////短時間定着テーブル
      query = "DELETE FROM " +TANTEI_TABLE_YM+ whereClause;
      db.s.executeUpdate(query);

      query = "INSERT INTO " +TANTEI_TABLE_YM+ " VALUES ('"
          +yearMonth+"', "+office.tanjikan+","+office.teichaku+")";
      db.s.executeUpdate(query);
      
      ////事業所H27_テーブル
      query = "DELETE FROM " + OFFICEH27_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH27_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.fukusisenmonH27+","+office.sougeiH27+","
        +office.tanjikanH27+","+office.teichakuH27+","+office.tokutei+")";
      db.s.executeUpdate(query);
      
      /////事業所H30_43テーブル
      query = "DELETE FROM " + OFFICEH30_43_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH30_43_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.teichakuH30+")";
      db.s.executeUpdate(query);         
      
      /////事業所H30_47テーブル
      query = "DELETE FROM " + OFFICEH30_47_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH30_47_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.teichaku47+")";
      db.s.executeUpdate(query);  
      
      /////事業所H30_47テーブル2
      query = "DELETE FROM " + OFFICEH30_47_TABLE2_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH30_47_TABLE2_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.riyousya47+")";
      db.s.executeUpdate(query);  
      
      /////事業所H30_22テーブル      
      query = "DELETE FROM " + OFFICEH30_22_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH30_22_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.syuurou22Teiin+","+office.syuurou22Ninzuu+")";
      db.s.executeUpdate(query);  
      
       /////事業所H30_41テーブル      
      query = "DELETE FROM " + OFFICEH30_41_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH30_41_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.syuurou41Teiin+","+office.syuurou41Ninzuu+")";
      db.s.executeUpdate(query);  
      
       /////事業所H30_42テーブル      
      query = "DELETE FROM " + OFFICEH30_42_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH30_42_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.syuurou42Teiin+","+office.syuurou42Ninzuu+")";
      db.s.executeUpdate(query);  
      
      /////事業所H30_45テーブル      
      query = "DELETE FROM " + OFFICEH30_45_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH30_45_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.roudouJikan+","+office.syuurouATeiin+","+office.syuurouANinzuu+")";
      db.s.executeUpdate(query);  
      
      /////事業所H30_46テーブル      
      query = "DELETE FROM " + OFFICEH30_46_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEH30_46_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.koutin+","+office.syuurouBTeiin+","+office.syuurouBNinzuu+")";
      db.s.executeUpdate(query);  
      
      /////福祉専門変更テーブル
      query = "DELETE FROM " + FUKUSISENMONHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      // A change row is written only when a change within this month was recorded; saving any
      // other month clears it for this month.
      if(office.fukusisenmonHenkouAri){
        query = "INSERT INTO " + FUKUSISENMONHENKOU_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+office.fukusisenmonHenkouDate.get(Calendar.DATE)+","
          +office.fukusisenmonHenkouGo+")";
        db.s.executeUpdate(query);
      }
      
      /////職員配置変更テーブル
      query = "DELETE FROM " + SHOKUINHAITIHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      if(office.shokuinhaitiHenkouAri){
        query = "INSERT INTO " + SHOKUINHAITIHENKOU_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+office.shokuinhaitiHenkouDate.get(Calendar.DATE)+","
          +office.shokuinhaitiHenkouGo+")";
        db.s.executeUpdate(query);
      }
      
      query = "DELETE FROM " + TEIINHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      if(office.teiinHenkouAri){
        query = "INSERT INTO " + TEIINHENKOU_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+office.teiinHenkouDate.get(Calendar.DATE)+","
          +office.teiinHenkouGo+")";
        db.s.executeUpdate(query);
      }      
      
      query = "DELETE FROM " + CHINGINAHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      if(office.chinginAHenkouAri){
        query = "INSERT INTO " + CHINGINAHENKOU_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+office.chinginAHenkouDate.get(Calendar.DATE)+","
          +office.chinginAHenkouGo+")";
        db.s.executeUpdate(query);
      }          
          
      query = "DELETE FROM " + MOKUHYOUBHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      if(office.mokuhyouBHenkouAri){
        query = "INSERT INTO " + MOKUHYOUBHENKOU_TABLE_YM
          + " VALUES "+
          "('"+yearMonth+"', "+office.mokuhyouBHenkouDate.get(Calendar.DATE)+","
          +office.mokuhyouBHenkouGo+")";
        db.s.executeUpdate(query);
      }      
      
      // The boolean settings become 1 or 0, the form getOffice maps back by testing for values
      // above 0.
      int yuusikaku = 0;
      int kanrisennin = 0;
      if(office.yuusikaku)
        yuusikaku = 1;
      if(office.kanrisennin)
        kanrisennin = 1;
      
      
      ///児童事業所テーブル
      query = "DELETE FROM " + OFFICEJ_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICEJ_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+yuusikaku+","+kanrisennin+"," +office.sidouinkahai61_1+")";
      db.s.executeUpdate(query);
      
      
      ///児童事業所H30テーブル
      query = "DELETE FROM " + OFFICEJ30_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      // The last column is always written as 0; getOffice takes the nurse values from the H30_4
      // table.
      query = "INSERT INTO " + OFFICEJ30_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.misyuugaku+","
        +office.kubun63+","
        +office.jikan63+", 0)";
      db.s.executeUpdate(query);
      
      /////児童事業所テーブルH30_2
      query = "DELETE FROM " + OFFICEJ30_TABLE2_YM + whereClause;
      db.s.executeUpdate(query);
      
      // Only the 61 second value is written here; sidouinkahai63_2 goes into table 3 together with
      // sidouinkahai63_1.
      query = "INSERT INTO " + OFFICEJ30_TABLE2_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.sidouinkahai61_2+")";
        
      db.s.executeUpdate(query);
      
      /////児童事業所テーブルH30_3
      query = "DELETE FROM " + OFFICEJ30_TABLE3_YM + whereClause;
      db.s.executeUpdate(query);

      // For offices that are not multi-unit, first values 4, 8 and 16 are stored as 1, 2 and 3.
      // The assignment also changes the Office in memory, not only the saved row.
      if(!office.isMultiUnit()){
        if(office.sidouinkahai63_1==4) office.sidouinkahai63_1=1;
        if(office.sidouinkahai63_1==8) office.sidouinkahai63_1=2;
        if(office.sidouinkahai63_1==16) office.sidouinkahai63_1=3;
      }
      query = "INSERT INTO " + OFFICEJ30_TABLE3_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.sidouinkahai63_1+","+office.sidouinkahai63_2+")";
        
      db.s.executeUpdate(query);

      /////児童事業所テーブルH30_4
      query = "DELETE FROM " + OFFICEJ30_TABLE4_YM + whereClause;
      db.s.executeUpdate(query);      
      
      query = "INSERT INTO " + OFFICEJ30_TABLE4_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.kangosyokuin61+","+office.kangosyokuin63+")";
        
      db.s.executeUpdate(query);
      
      query = "DELETE FROM " + OFFICEJ30_TABLE5_YM + whereClause;
      db.s.executeUpdate(query);      
      
      query = "INSERT INTO " + OFFICEJ30_TABLE5_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.tokubetusien61+","+office.tokubetusien63+")";
        
      db.s.executeUpdate(query);
      
      
      /////保訪専門
      query = "DELETE FROM " + HOHOUSENMON_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + HOHOUSENMON_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.hohousenmon+")";
      db.s.executeUpdate(query);
      
      /////共生型加算テーブル
      query = "DELETE FROM " + OFFICE_KYOUSEI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OFFICE_KYOUSEI_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.kyouseikasan+")";
      db.s.executeUpdate(query);
      
      /////おやつテーブル
      int oyatuAri = 0;
      if(office.oyatu)
        oyatuAri = 1;
              
      query = "DELETE FROM " + OYATU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + OYATU_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+oyatuAri+","+office.oyatuTanka+")";
      db.s.executeUpdate(query);
      
      /////食費テーブル
      int tyousyokuAri = 0;
      if(office.tyousyoku)
        tyousyokuAri = 1;
      int tyuusyokuAri = 0;
      if(office.tyuusyoku)
        tyuusyokuAri = 1;
      int yuusyokuAri = 0;
      if(office.yuusyoku)
        yuusyokuAri = 1;
            
      query = "DELETE FROM " + SYOKUHI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + SYOKUHI_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "
          +tyousyokuAri+","+office.tyousyokuTanka+","
          +tyuusyokuAri+","+office.tyuusyokuTanka+","
          +yuusyokuAri+","+office.yuusyokuTanka+")";
      db.s.executeUpdate(query);
      
      /////基準該当テーブル
      query = "DELETE FROM 基準該当テーブル";
      db.s.executeUpdate(query);
      
      if(office.kijungaitou>0){
        query = "INSERT INTO 基準該当テーブル"
          + " VALUES " +
          "("+office.kijungaitou+")";
        db.s.executeUpdate(query);
      }
      
      /////共生型適用テーブル
      query = "DELETE FROM 共生型テーブル";
      db.s.executeUpdate(query);
      
      if(office.kyouseigata>0){
        query = "INSERT INTO 共生型テーブル"
          + " VALUES " +
          "("+office.kyouseigata+")";
        db.s.executeUpdate(query);
      }
      
      ////重症心身定員テーブル
      query = "DELETE FROM " + JUUSYOUSINSINTEIIN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + JUUSYOUSINSINTEIIN_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.juusyouSinsinTeiin+")";
      db.s.executeUpdate(query);
      
      ////重症心身テーブル
      query = "DELETE FROM " + JUUSYOUSINSIN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + JUUSYOUSINSIN_TABLE_YM
        + " VALUES "+
        "('"+yearMonth+"', "+office.juusyouSinsin+")";
      db.s.executeUpdate(query);
      
      ////医師未配置
      query = "DELETE FROM " + ISIMIHAITI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + ISIMIHAITI_TABLE_YM +
        " VALUES ('"+yearMonth+"', "+office.isiMihaiti+")";        
      db.s.executeUpdate(query);
      
      ////拘束減
      query = "DELETE FROM " + KOUSOKUGEN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + KOUSOKUGEN_TABLE_YM +
        " VALUES ('"+yearMonth+"', "+office.kousokugen+")";        
      db.s.executeUpdate(query);
      
      ////未公表
      query = "DELETE FROM " + MIKOUHYOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      query = "INSERT INTO " + MIKOUHYOU_TABLE_YM +
        " VALUES ('"+yearMonth+"', "+office.mikouhyou+")";        
      db.s.executeUpdate(query);
      
      ////夜間R03
      query = "DELETE FROM " + YAKAN_R03_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      // The delete always runs, but pairs are inserted only for 2021 onward; saving an earlier
      // month leaves this month with no rows.
      if(office.after(2021)){
        for(Integer[] pair: office.yakanR03s){  
          query = "INSERT INTO " + YAKAN_R03_TABLE_YM +
            " VALUES ('"+yearMonth+"', "+pair[0]+","+pair[1]+")";        
          db.s.executeUpdate(query);
        }
      }
      
      ////夜間34
      query = "DELETE FROM " + YAKAN_34_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      // Each pair becomes one row. A repeated pair would break the three-column key and roll back
      // the save.
      for(Integer[] pair: office.yakan34s){  
        query = "INSERT INTO " + YAKAN_34_TABLE_YM +
          " VALUES ('"+yearMonth+"', "+pair[0]+","+pair[1]+")";        
        db.s.executeUpdate(query);
      }
      
      // Commits all the deletes and inserts together, then restores autocommit for the rest of the
      // program.
      db.con.commit();      
      
      
      db.con.setAutoCommit(true);
    }catch(Exception e){
      // Shows a dialog, then rolls back every statement since autocommit was turned off, so the
      // month's tables keep their previous rows. Errors during rollback are only printed.
      e.printStackTrace();
      JOptionPane.showMessageDialog(new JFrame(),"データベースでエラーが発生しました。");
      try{
        db.con.rollback();
        db.con.setAutoCommit(true);
      }catch(Exception e2){
        e2.printStackTrace();
      }
    }
  }
  
  //テーブルクリア
  static void reset(DataBase db, Office office){
    // Deletes every dated table's rows for the Office's month in one transaction, leaving the
    // undated tables untouched. After this, reads for the month resolve to the nearest other
    // stored month, or to nothing.
    int year = office.year;
    int month = office.month;
        
    String yearMonth = year+"-"+month+"-1";
    String whereClause = " WHERE 年月='"+yearMonth+"'";
    
    try{
      // As in setOffice, all deletes commit together or are rolled back together.
      db.con.setAutoCommit(false);
      
      String query;      
      
      /////事業所テーブル
      query = "DELETE FROM " + OFFICE_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////事業所住所テーブル
      query = "DELETE FROM "+ OFFICE_JUUSYO_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      //////事業所種別      
      query = "DELETE FROM " + SYURUI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      ////事業所加算
      query = "DELETE FROM " + KASAN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////職員配置
      query = "DELETE FROM " + SHOKUINHAITI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////職員配置B
      query = "DELETE FROM " + SHOKUINHAITIB_TABLE_YM + whereClause;
      db.s.executeUpdate(query);      

      ////期間超過テーブル
      query = "DELETE FROM " + KIKANTYOUKA_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////地域区分テーブル
      query = "DELETE FROM " + CHIIKIKUBUN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////家賃sテーブル
      query = "DELETE FROM " +YACHINS_TABLE_YM+ whereClause;
      db.s.executeUpdate(query);
      
      /////家賃テーブル
      query = "DELETE FROM " + YACHIN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////包括テーブル
      query = "DELETE FROM " + HOUKATU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////地域移行テーブル
      query = "DELETE FROM " + CHIIKI53_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////地域R03テーブル
      query = "DELETE FROM " + CHIIKIR03_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////処遇改善テーブル
      query = "DELETE FROM " + SYOGUUKAIZEN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////キャリアパス要件テーブル
      query = "DELETE FROM " + SYOGUUYOUKEN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////処遇改善サービス種類
      query = "DELETE FROM " + SYOGUU_SYURUI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////特定処遇改善
      query = "DELETE FROM " + SYOGUUR01_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
            
      /////特定処遇改善サービス種類
      query = "DELETE FROM " + SYOGUUR01_SYURUI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////送迎加算２テーブル
      query = "DELETE FROM " + SOUGEI2_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////送迎加算Dテーブル
      query = "DELETE FROM " + SOUGEID_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////短時間定着テーブル
      query = "DELETE FROM " +TANTEI_TABLE_YM+ whereClause;
      db.s.executeUpdate(query);

      ////事業所H27_テーブル
      query = "DELETE FROM " + OFFICEH27_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////事業所H30_43テーブル
      query = "DELETE FROM " + OFFICEH30_43_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////事業所H30_47テーブル
      query = "DELETE FROM " + OFFICEH30_47_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////事業所H30_47テーブル2
      query = "DELETE FROM " + OFFICEH30_47_TABLE2_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////事業所H30_22テーブル      
      query = "DELETE FROM " + OFFICEH30_22_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////事業所H30_41テーブル      
      query = "DELETE FROM " + OFFICEH30_41_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////事業所H30_42テーブル      
      query = "DELETE FROM " + OFFICEH30_42_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////事業所H30_45テーブル      
      query = "DELETE FROM " + OFFICEH30_45_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////事業所H30_46テーブル      
      query = "DELETE FROM " + OFFICEH30_46_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////福祉専門変更テーブル
      query = "DELETE FROM " + FUKUSISENMONHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////職員配置変更テーブル
      query = "DELETE FROM " + SHOKUINHAITIHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
        
      query = "DELETE FROM " + TEIINHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      query = "DELETE FROM " + CHINGINAHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query); 

      query = "DELETE FROM " + MOKUHYOUBHENKOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);         
          
      ///児童事業所テーブル
      query = "DELETE FROM " + OFFICEJ_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      ///児童事業所H30テーブル
      query = "DELETE FROM " + OFFICEJ30_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      /////児童事業所テーブルH30_2
      query = "DELETE FROM " + OFFICEJ30_TABLE2_YM + whereClause;
      db.s.executeUpdate(query);

      /////児童事業所テーブルH30_3
      query = "DELETE FROM " + OFFICEJ30_TABLE3_YM + whereClause;
      db.s.executeUpdate(query);     

      /////児童事業所テーブルH30_4
      query = "DELETE FROM " + OFFICEJ30_TABLE4_YM + whereClause;
      db.s.executeUpdate(query);

      /////児童事業所テーブルH30_5
      query = "DELETE FROM " + OFFICEJ30_TABLE5_YM + whereClause;
      db.s.executeUpdate(query);

      /////保訪専門
      query = "DELETE FROM " + HOHOUSENMON_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////共生型加算テーブル
      query = "DELETE FROM " + OFFICE_KYOUSEI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////おやつテーブル
      query = "DELETE FROM " + OYATU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      /////食費テーブル          
      query = "DELETE FROM " + SYOKUHI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      ////重症心身定員テーブル
      query = "DELETE FROM " + JUUSYOUSINSINTEIIN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      ////重症心身テーブル
      query = "DELETE FROM " + JUUSYOUSINSIN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      ////医師未配置
      query = "DELETE FROM " + ISIMIHAITI_TABLE_YM + whereClause;
      db.s.executeUpdate(query);

      ////拘束減
      query = "DELETE FROM " + KOUSOKUGEN_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      ////未公表
      query = "DELETE FROM " + MIKOUHYOU_TABLE_YM + whereClause;
      db.s.executeUpdate(query);			
	  
      ////夜間R03
      query = "DELETE FROM " + YAKAN_R03_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      ////夜間34
      query = "DELETE FROM " + YAKAN_34_TABLE_YM + whereClause;
      db.s.executeUpdate(query);
      
      
      // Committed only after every delete succeeds; the handler below rolls back a partial reset.
      db.con.commit();
      db.con.setAutoCommit(true);
    }catch(Exception e){
      e.printStackTrace();
      // Same error handling as setOffice: show a dialog, roll back, restore autocommit, and only
      // print errors from the rollback itself.
      JOptionPane.showMessageDialog(new JFrame(),"データベースでエラーが発生しました。");
      try{
        db.con.rollback();
        db.con.setAutoCommit(true);
      }catch(Exception e2){
        e2.printStackTrace();
      }
    }
  }
  
}
