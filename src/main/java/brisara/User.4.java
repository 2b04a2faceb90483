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
}
