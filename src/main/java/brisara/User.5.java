/*
 * Holds one recipient's record as plain fields, and the static addUser writes it to the database
 * as one main row plus many side-table rows. addUser first looks up the (受給者証番号, 市町村番号) pair and
 * stops if that pair already exists. Otherwise it turns off auto-commit, inserts the main row,
 * then adds optional rows chosen by flags, service codes and non-null dates, and commits. Any
 * exception rolls all of them back. On success the pair is mapped to the row number in
 * db.rowNoHash, so callers must fill in a new User before the call.
 */
package brisara;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;

/**
 * Callers set the package-private fields directly before calling addUser. A value of -1 in the
 * numbered service codes means there is no update period. A 0 or 1 in the End fields says whether
 * the matching end Calendar is read.
 */
public class User implements Serializable {
	static int year,month;
	/**
	 * Together with cityNo this forms the key of every row that addUser writes and of the
	 * rowNoHash entry.
	 */
	long no; //受給者証番号
	String name; //名前
	String kana; //カナ
	String  parentName=""; //保護者氏名
	String  parentKana=""; //保護者カナ
	String ken; //都道府県
	String city; //市町村
	int cityNo; //市町村番号
	int syotokuKubun; //所得区分
	/**
	 * Chooses which side tables addUser fills. Codes 33 and 34 get the lodging, night-support and
	 * related tables. Codes 33, 34, 61 and 63 get 宿泊型利用者テーブル. Codes 15, 22 and 41 get the decided
	 * service code row.
	 */
	int serviceSyuruiCode=46; //サービス種類コード
	Calendar serviceStartDate; //サービス支給開始日
	/**
	 * serviceEndDate is read only when this is 1; otherwise the end column is written as SQL null,
	 * so the Calendar may stay null.
	 */
	int serviceEnd=0; //支給終了日決定
	Calendar serviceEndDate;
	//サービス種類更新
	int serviceSyuruiCode1=-1; //サービス種類コード
	Calendar service1StartDate=null; //サービス支給開始日
	int service1End=0; 
	Calendar service1EndDate;
	int serviceSyuruiCode2=-1; //サービス種類コード
	Calendar service2StartDate=null; //サービス支給開始日
	int service2End=0; 
	Calendar service2EndDate;
	//請求
	int keiyakuGensoku=1;
	int keiyakuRyou=0;
	int keiyakuNo=1;
	/**
	 * When this is null, addUser uses the service start date literal as the contract start column.
	 */
	Calendar keiyakuStartDate; //支給決定額改正日
	int keiyakuEnd=0; //上限額被管理予算終了日決定
	Calendar keiyakuEndDate; 
	//契約更新(サービス種類更新)
	int keiyaku1Gensoku=1;
	int keiyaku1Ryou=0;
	int keiyaku1No=1;
	Calendar keiyaku1StartDate; 
	int keiyaku1End=0; 
	Calendar keiyaku1EndDate; 
	int keiyaku2Gensoku=1;
	int keiyaku2Ryou=0;
	int keiyaku2No=1;
	Calendar keiyaku2StartDate; 
	int keiyaku2End=0; 
	Calendar keiyaku2EndDate; 
	/**
	 * If noSyoki is true, a 非初期加算テーブル row is written keyed by the service start date. noSyoki1
	 * does the same with the first update's start date.
	 */
	boolean noSyoki=false;
	boolean noSyoki1=false;
	//障害、大規模
	int syogaiKubun=0; //障害程度区分
	/**
	 * The update row depends only on syogaiKubun1Date being non-null, so this value is written
	 * even when it is still -1.
	 */
	int syogaiKubun1=-1; //障害程度区分
	Calendar syogaiKubun1Date;
	int daikibo=0; //大規模適用
	int daikibo1=-1; //大規模適用
	Calendar daikibo1Date;
	//夜間支援
	boolean yakan1=true; //夜間支援1
	boolean yakan2=true; //夜間支援2
	boolean yakan3=true; //夜間支援3
	int yakanCode1=0; //夜間支援コード1
	int yakanCode2=0; //夜間支援コード2
	int yakanCode3=0; //夜間支援コード3
	//H30更新
	int yakanCode11=-1; //夜間支援コード1
	Calendar yakanCode11Date;
	Calendar  kankeiKikanRenkei1Date;
	Calendar  kankeiKikanRenkei2Date;
	Calendar  syuurouIkouRenkeiDate;
	boolean tyoukikan=false; //長期間利用フラグ
	boolean tiikiseikatu=false;
	boolean seisinsyougai=false; //精神強度　精神障害
	boolean kyoudokoudou=false; // 強度　強度行動障害
	int kitakujisien=0; //帰宅支援加算

	int juudo33=0; //重度割合 該当:1

	int iryouCare33=0; //医療的ケア 該当:1

	int kyoukouTaiken=0; //強度行動障害支援者養成研修 受講：1

	boolean tokubetusien=true; //特別支援加算対象フラグ

	boolean kobetukeikaku=true; //個別計画対象フラグ

	int chiikiKubun=0; //地域区分コード

	int shokuinhaiti=0; //職員配置

	int yachin=0; //家賃

	boolean kyotaku=false; //居宅介護利用者加算


	Calendar tiikiikouNyuusyo1=null; //地域移行日

	Calendar tiikiikouNyuusyo2=null; //地域移行日

	Calendar tiikiikouTaisyo=null; //地域移行給付適用年月
	//①の有無
	int jougen=0;
	long jougenNo=0;
	String jougenName="";
	boolean jougenHukuJidou=false;
	/**
	 * Sets the size of jougenNos and jougenNames. addUser walks every slot and skips any slot
	 * whose number is not above 0.
	 */
	static int jougenNum=8;
	long[] jougenNos=new long[jougenNum];
	String[] jougenNames=new String[jougenNum];
	//リハビリテーション加算
	int rehabili=0;
	//決定サービスコード
	String ketteiCode="461000";
	//カスタム上限
	int customJougen=0;
	//多子軽減
	int tasiKeigen=0;
	//計画相談支援
	boolean keikaku=false;
	int keikakuGensan=0;
	//特別地域
	boolean tokubetutiiki=false;

	boolean hikoyou=false;	//非雇用型

	boolean juusyouSinsin=false;	//重症心身障害児
	boolean nantyou=false;	//難聴

	boolean ippan2Syokuji=false;
	
	boolean kasanH30=false; //利用者別生産性向上加算
	Calendar kasanH30Date;
	
	int kobetuSupport=0;
	
	int sidouinkahai61_1=0;
	int sidouinkahai63_1=0;
	int sidouinkahai61_2=0;
	int sidouinkahai63_2=0;
	
	int kangosyokuin61=0;
	int kangosyokuin63=0;
	
	boolean zaitaku=false; //在宅利用者加算

	int tanki=0;
	int iryouCare=0;

	Calendar taisyoDate=null;
	Calendar birthday=null;
	String bikou="";
}
