/*
 * Loads every service user for one year and month from the database into Main's user list, with
 * one User object per recipient number and city number. getUsers runs one wide LEFT OUTER JOIN
 * query and walks its rows in row-number order. It builds a User from the first row of a recipient
 * that survives the end-date checks, then merges later rows for the same recipient into that
 * object, found through the rowNoHash index kept on the shared DataBase. Ended records and skipped
 * rows are carried forward in local prev* variables, so that a following row of the same recipient
 * can take them over. After the walk, a second pass flags initial-period records, and Main's
 * selection list is reset to one true per loaded user.
 */
package brisara;

import java.io.Serializable;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Settings of one recipient for the loaded month: a main service and contract, up to two further
 * service and contract slots suffixed 1 and 2, update values paired with their dates, and many
 * per-user flags and codes read from side tables.
 */
public class User implements Serializable {
	/**
	 * Year and month of the last getUsers call, shared by every instance and overwritten on each
	 * load, so anything reading them during a load sees the month being built.
	 */
	static int year, month;

	// 受給者証番号
	long no;
	// 氏名
	String name;
	// カナ
	String kana;
	// 保護者氏名
	String parentName = "";
	// 保護者カナ
	String parentKana = "";
	// 都道府県
	String ken;
	// 市町村
	String city;
	// 市町村番号
	int cityNo;
	// サービス種類コード
	int serviceSyuruiCode = 46;
	// サービス開始年月日
	Calendar serviceStartDate;
	// サービス終了
	int serviceEnd = 0;
	// サービス終了年月日
	Calendar serviceEndDate;
	// 更新後のサービス種類コード
	int serviceSyuruiCode1 = -1;
	// 更新後のサービス開始年月日
	Calendar service1StartDate = null;
	// 更新後のサービス終了
	int service1End = 0;
	// 更新後のサービス終了年月日
	Calendar service1EndDate;
	// 2つ目の更新のサービス種類コード
	int serviceSyuruiCode2 = -1;
	// 2つ目の更新のサービス開始年月日
	Calendar service2StartDate = null;
	// 2つ目の更新のサービス終了
	int service2End = 0;
	// 2つ目の更新のサービス終了年月日
	Calendar service2EndDate;
	// 契約原則
	int keiyakuGensoku = 1;
	// 契約支給量
	int keiyakuRyou = 0;
	// 契約番号
	int keiyakuNo = 1;
	// 契約開始年月日
	Calendar keiyakuStartDate;
	// 契約終了
	int keiyakuEnd = 0;
	// 契約終了年月日
	Calendar keiyakuEndDate;
	// 更新後の契約原則
	int keiyaku1Gensoku = 1;
	// 更新後の契約支給量
	int keiyaku1Ryou = 0;
	// 更新後の契約番号
	int keiyaku1No = 1;
	// 更新後の契約開始年月日
	Calendar keiyaku1StartDate;
	// 更新後の契約終了
	int keiyaku1End = 0;
	// 更新後の契約終了年月日
	Calendar keiyaku1EndDate;
	// 2つ目の更新の契約原則
	int keiyaku2Gensoku = 1;
	// 2つ目の更新の契約支給量
	int keiyaku2Ryou = 0;
	// 2つ目の更新の契約番号
	int keiyaku2No = 1;
	// 2つ目の更新の契約開始年月日
	Calendar keiyaku2StartDate;
	// 2つ目の更新の契約終了
	int keiyaku2End = 0;
	// 2つ目の更新の契約終了年月日
	Calendar keiyaku2EndDate;

	// 非初期加算テーブルに該当レコードあり
	boolean noSyoki = false;
	// 更新後のサービスについて非初期加算テーブルに該当レコードあり
	boolean noSyoki1 = false;

	// 障害程度区分
	int syogaiKubun = 0;
	// 障害程度区分（更新）
	int syogaiKubun1 = -1;
	/**
	 * Date of the pending disability-class update; it is kept even after the update is folded into
	 * syogaiKubun, while syogaiKubun1 goes back to -1.
	 */
	Calendar syogaiKubun1Date = null;
	// 大規模住居減算
	int daikibo = 0;
	/**
	 * -1 means no pending update; any other value is the reduction that takes effect on
	 * daikibo1Date.
	 */
	int daikibo1 = -1;
	/**
	 * Set only when the update date does not lie after the loaded month, and kept after the value
	 * has been folded into daikibo.
	 */
	Calendar daikibo1Date = null;
	// 夜間支援1対象
	boolean yakan1 = true;
	// 夜間支援2対象
	boolean yakan2 = true;
	// 夜間支援3対象
	boolean yakan3 = true;
	// 夜間コード1
	int yakanCode1 = 0;
	// 夜間コード2
	int yakanCode2 = 0;
	// 夜間コード3
	int yakanCode3 = 0;
	// 夜間コード1（更新）
	int yakanCode11 = -1;
	/**
	 * Follows the same pattern as the other updates: once the value is folded into yakanCode1, the
	 * date stays and yakanCode11 returns to -1.
	 */
	Calendar yakanCode11Date = null;

	// 関係機関連携1
	Calendar kankeiKikanRenkei1Date = null;
	// 関係機関連携2
	Calendar kankeiKikanRenkei2Date = null;
	// 就労移行連携
	Calendar syuurouIkouRenkeiDate = null;
	// 長期間
	boolean tyoukikan = false;
	// 地域生活
	boolean tiikiseikatu = false;
	// 精神障害
	boolean seisinsyougai = false;
	// 強度行動
	boolean kyoudokoudou = false;
	// 帰宅時支援加算
	int kitakujisien = 0;
	// 宿泊型の重度障害者・医療的ケア対応・強度行動体験
	int juudo33 = 0;
	/**
	 * These three are read only for service codes 33 and 34 and stay 0 for every other user.
	 */
	int iryouCare33 = 0;
	int kyoukouTaiken = 0;
	// 特別支援加算
	boolean tokubetusien = true;
	// 個別計画加算
	boolean kobetukeikaku = true;
	// 地域区分
	int chiikiKubun = 0;
	// 職員配置
	int shokuinhaiti = 0;
	// 家賃
	int yachin = 0;
	// 居宅介護
	boolean kyotaku = false;
	// 入所中算定日
	Calendar tiikiikouNyuusyo1 = null;
	/**
	 * Second in-stay date, from the H30 lodging table; unlike the lodging flags, it is read for
	 * every service code.
	 */
	Calendar tiikiikouNyuusyo2 = null;
	// 退所後算定日
	Calendar tiikiikouTaisyo = null;
	// 上限額管理
	int jougen = 0;
	// 上限額管理事業所番号
	long jougenNo = 0;
	// 上限額管理事業所名称
	String jougenName = "";
	// 上限額管理 複数児童
	boolean jougenHukuJidou = false;
	// 上限額被管理事業所の最大数
	static int jougenNum = 8;
	// 上限額被管理事業所番号・名称
	long[] jougenNos = new long[jougenNum];
	/**
	 * Both arrays are sized from jougenNum when the object is built; getUsers fills them only when
	 * jougen is 2, and unused slots keep 0 and null.
	 */
	String[] jougenNames = new String[jougenNum];
	// リハビリテーション加算
	int rehabili = 0;
	// 決定サービスコード
	String ketteiCode = "461000";
	// カスタム上限値
	int customJougen = 0;
	// 多子軽減対象区分
	int tasiKeigen = 0;
	// 計画相談支援あり
	boolean keikaku = false;
	// 計画相談支援の減算
	int keikakuGensan = 0;
	// 特別地域加算
	boolean tokubetutiiki = false;
	// 非雇用契約
	boolean hikoyou = false;
	// 重症心身障害児
	boolean juusyouSinsin = false;
	// 重症心身障害児テーブルの値が2
	boolean nantyou = false;
	// 一般2食事提供加算
	boolean ippan2Syokuji = false;

	// 利用者加算H30あり
	boolean kasanH30 = false;
	// 利用者加算H30の年月日
	Calendar kasanH30Date = null;
	// 個別サポート加算
	int kobetuSupport = 0;
	// 児童指導員等加配加算
	int sidouinkahai61_1 = 0;
	/**
	 * The 61/63 pairs here and below are loaded only when office.isMultiUnit() is true; otherwise
	 * all six stay 0.
	 */
	int sidouinkahai63_1 = 0;
	// 専門的支援加算
	int sidouinkahai61_2 = 0;
	int sidouinkahai63_2 = 0;
	// 看護職員加配加算
	int kangosyokuin61 = 0;
	int kangosyokuin63 = 0;
	// 在宅利用者
	boolean zaitaku = false;
	// 短期入所
	int tanki = 0;
	// 医療的ケア
	int iryouCare = 0;

	// 退所等年月日
	Calendar taisyoDate = null;
	// 誕生日
	Calendar birthday = null;
	// 備考
	String bikou = "";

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


}
