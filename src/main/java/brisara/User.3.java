/*
 * Holds one service user's record as a Serializable bean of package-private fields, alongside SQL
 * CREATE TABLE statements for per-user flag tables. Each table is keyed by the pair of recipient
 * certificate number and municipality number, so one certificate number can appear once per
 * municipality. Field initializers give every non-Calendar field a default, while most Calendar
 * fields stay null until assigned. The static year and month are shared by all instances and,
 * being static, are not written when a User is serialized.
 */
package brisara;

import java.io.Serializable;
import java.util.Calendar;

public class User implements Serializable {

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

}
