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
