/*
 * Holds one service recipient's record and derives billing values from it, with the target year
 * and month kept in static fields shared by every instance. The constructor and both update
 * methods fill the fields and recompute ketteiCode through setKetteiCode and getKetteiCode.
 * getJougen turns the income class into a monthly cap. The Calendar helpers, before, after and
 * isMusyoukaKikan compare dates against the static target month, so year and month must be set
 * before any of them, or setKetteiCode, is called. saveKitakujisien and updateRowNo write to
 * database tables keyed by no and cityNo, and chkEndedBefore decides which of a multi-service
 * user's services is inactive on a given day.
 */
package brisara;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Hashtable;

/**利用者データを記録するためのクラス。
 */

public class User implements Serializable {
    // 対象年月
    static int year;
    /**
     * year and month are static, so every User sees the same target month; before(), after(),
     * isMusyoukaKikan() and getKetteiCode all read them.
     */
    static int month;

    /**
     * no together with cityNo forms the WHERE key in saveKitakujisien and updateRowNo.
     */
    long no;                  // 受給者証番号
    String name;       // 氏名
    String kana;       // フリガナ
    String parentName = "";     // 保護者の氏名
    String parentKana = "";      // 保護者のフリガナ
    
    String ken;        // 支給決定都道府県
    String city;       // 支給決定市町村
    int cityNo;        // 市町村番号
    int syotokuKubun;         // 所得区分

    int serviceSyuruiCode = 46;      // サービス種別コード
    Calendar serviceStartDate;  // サービス開始日
    /**
     * 1 means serviceEndDate holds a valid end; 0 means no end, and update then leaves
     * serviceEndDate as it was, so readers must check this flag first.
     */
    int serviceEnd = 0;           // サービス終了があるかどうか
    Calendar serviceEndDate;    // サービス終了日
    /**
     * update(User) copies service1StartDate only when this code is above 0, so at -1 any earlier
     * start date stays in place.
     */
    int serviceSyuruiCode1 = -1;      // サービス種別コード1(-1の場合は未設定)
    Calendar service1StartDate = null;  // サービス種別コード1開始日
    int service1End = 0;      // サービス種別コード1終了があるかどうか
    Calendar service1EndDate; // サービス種別コード1終了日
    
    int serviceSyuruiCode2 = -1;      // サービス種別コード2(-1の場合は未設定)
    Calendar service2StartDate = null;  // サービス種別コード2開始日
    int service2End = 0;            // サービス種別コード2終了があるかどうか
    Calendar service2EndDate;       // サービス種別コード2終了日

    int keiyakuGensoku = 1;
    int keiyakuRyou = 0;        // 契約量
    int keiyakuNo = 1;          // 契約番号
    Calendar keiyakuStartDate;      // 契約開始日
    int keiyakuEnd = 0;           // 契約終了があるかどうか
    Calendar keiyakuEndDate;    // 契約終了日

    // サービス種別コード1の契約
    int keiyaku1Gensoku = 1;
    int keiyaku1Ryou = 0;       // 契約量
    int keiyaku1No = 1;         // 契約番号
    Calendar keiyaku1StartDate; // 契約開始日
    int keiyaku1End = 0;          // 契約終了があるかどうか
    Calendar keiyaku1EndDate;   // 契約終了日

    // サービス種別コード2の契約
    int keiyaku2Gensoku = 1;
    int keiyaku2Ryou = 0;           // 契約量
    int keiyaku2No = 1;             // 契約番号
    Calendar keiyaku2StartDate;     // 契約開始日
    int keiyaku2End = 0;              // 契約終了があるかどうか
    Calendar keiyaku2EndDate;       // 契約終了日

    boolean noSyoki = false;
    boolean noSyoki1 = false;

    int syogaiKubun = 0;
    int syogaiKubun1 = -1;        // -1:未設定
    Calendar syogaiKubun1Date;

    int daikibo = 0;
    int daikibo1 = -1;            // -1:未設定
    Calendar daikibo1Date;

    // 夜間関係
    boolean yakan1 = true;
    boolean yakan2 = true;
    boolean yakan3 = true;
    int yakanCode1 = 0;
    int yakanCode2 = 0;
    int yakanCode3 = 0;
    int yakanCode11 = -1;
    Calendar yakanCode11Date;
    Calendar kankeiKikanRenkei1Date; // 関係機関連携加算1の日付
    Calendar kankeiKikanRenkei2Date; // 関係機関連携加算2の日付
    Calendar syuurouIkouRenkeiDate; // 就労移行連携加算の日付
    
    boolean tyoukikan = false;
    boolean tiikiseikatu =  false;        // 地域生活支援拠点等
    boolean seisinsyougai =  false;       // 精神障がい者
    boolean kyoudokoudou = false;         // 強度行動障がい者

    int kitakujisien = 0;	// 帰宅時支援加算 (0:なし)

    int shokuinhaiti = 0;  // 職員配置
    int yachin = 0;        // 家賃
    boolean kyotaku = false;

    int juudo33 = 0;
    int iryouCare33 = 0;
    int kyoukouTaiken = 0;
    boolean tokubetusien = true;
    boolean kobetukeikaku = true ;

    int chiikiKubun = 0; // 地域区分

    // 上限管理関係
    int jougen = 0;
    long jougenNo = 0L;
    String jougenName = "";
    boolean jougenHukuJidou = false;
    /**
     * Sets the length of the default jougenNos and jougenNames arrays; the constructor replaces
     * both with the caller's arrays, whatever their length.
     */
    static int jougenNum = 8;
    long[] jougenNos = new long[User.jougenNum];
    String[] jougenNames = new String[User.jougenNum];

    int rehabili = 0;
    /**
     * Matches getKetteiCode for the default service code 46 (46*10000+1000); the constructor
     * overwrites it through setKetteiCode.
     */
    String ketteiCode = "461000";   // 決定コード
    /**
     * Returned as-is by getJougen when syotokuKubun is 6.
     */
    int customJougen = 0;           // 所得区分6のときの上限額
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
    int sidouinkahai61_1 = 0;
    int sidouinkahai63_1 = 0;
    int sidouinkahai61_2 = 0;
    int sidouinkahai63_2 = 0;
    int kangosyokuin61 = 0;
    int kangosyokuin63 = 0;
    boolean zaitaku = false;
    int tanki = 0;
    int iryouCare = 0;
    Calendar taisyoDate = null;
    /**
     * When null, isMusyoukaKikan always returns false.
     */
    Calendar birthday = null;       // 生年月日
    String bikou = "";              // 摘要
}
