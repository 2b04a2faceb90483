/*
 * Holds the SQL text of CREATE TABLE statements as constants, and nothing here runs them. Almost
 * every table is keyed by 受給者証番号 and 市町村番号, so a person has one row per table. The monthly tables
 * add 年月 to that key, so they hold one row per person per month. Rows for the same person in
 * different tables line up through those shared key columns. Each statement is a constant
 * expression, so the Java compiler joins its pieces into a single string.
 */
package brisara;

import java.io.Serializable;

/**
 * Implements Serializable but has no instance fields; all of its content is static,
 * package-private constants.
 */
public class User implements Serializable {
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

}
