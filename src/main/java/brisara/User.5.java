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
	/**
	 * Returns 1 when the pair already exists, -1 when the lookup or any insert fails (rolling the
	 * inserts back), and 0 after every row is committed. rowNo becomes the first column of the
	 * main row and the cached value in db.rowNoHash.
	 */
	static int addUser(DataBase db,User u,int rowNo) {
		//重複チェック
		String where=" WHERE 受給者証番号="+u.no+" AND 市町村番号="+u.cityNo;
		String sql="SELECT * FROM 利用者テーブルV41"+where;
		try {
			// This duplicate check runs before auto-commit is turned off, so it is not part of the
			// transaction below.
			ResultSet rs=db.s.executeQuery(sql);
			if (rs.next()) {
				rs.close();
				return 1;
			}
			rs.close();
		}
		catch(Exception exc) {
			exc.printStackTrace();
			System.err.println(sql);
			return -1;
		}
		try {
			// With auto-commit off, all inserts below are committed or rolled back together.
			// Auto-commit is turned back on both after commit and after rollback.
			db.con.setAutoCommit(false);
			// This new Statement is used for most of the side-table inserts; some others go
			// through db.s.
			Statement s=db.con.createStatement();
			// Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded, so a Calendar
			// with YEAR 2020, MONTH 0 and DATE 7 becomes '2020-1-7'. Every date literal below uses
			// this same pattern.
			String serviceStartDate="'"+u.serviceStartDate.get(Calendar.YEAR)+"-"+(u.serviceStartDate.get(Calendar.MONTH)+1)+"-"+u.serviceStartDate.get(Calendar.DATE)+"'";
			String serviceEndDate="null";
			if (u.serviceEnd==1) {
				serviceEndDate="'"+u.serviceEndDate.get(Calendar.YEAR)+"-"+(u.serviceEndDate.get(Calendar.MONTH)+1)+"-"+u.serviceEndDate.get(Calendar.DATE)+"'";
			}
			String keiyakuStartDate="null",keiyakuEndDate="null";
			if (u.keiyakuStartDate==null){
				keiyakuStartDate=serviceStartDate;
			}
			else {
				keiyakuStartDate="'"+u.keiyakuStartDate.get(Calendar.YEAR)+"-"+(u.keiyakuStartDate.get(Calendar.MONTH)+1)+"-"+u.keiyakuStartDate.get(Calendar.DATE)+"'";
			}
			if (u.keiyakuEnd==1) {
				keiyakuEndDate="'"+u.keiyakuEndDate.get(Calendar.YEAR)+"-"+(u.keiyakuEndDate.get(Calendar.MONTH)+1)+"-"+u.keiyakuEndDate.get(Calendar.DATE)+"'";
			}
			// The four ? placeholders are bound in order to name, ken, city and jougenName. All
			// other values, including the date literals, are concatenated into the text.
			sql="INSERT INTO 利用者テーブルV41 VALUES ("+rowNo+" , "+u.no+" ,?,?,?, "+u.cityNo+" , "+u.syotokuKubun+
				" , "+u.serviceSyuruiCode+" , "+serviceStartDate+" , "+u.serviceEnd+" , "+
				serviceEndDate+" , "+u.keiyakuGensoku+" , "+u.keiyakuRyou+" , "+u.keiyakuNo+" , "+
				keiyakuStartDate+" , "+u.keiyakuEnd+" , "+keiyakuEndDate+" , "+u.jougen+" , "+u.jougenNo+" ,?)"; 

			PreparedStatement ps=db.con.prepareStatement(sql);
			ps.setString(1,u.name);
			ps.setString(2,u.ken);
			ps.setString(3,u.city);
			ps.setString(4,u.jougenName);
			ps.execute();
			ps.close();
			if (u.noSyoki) {
				sql="INSERT INTO 非初期加算テーブル VALUES ("+u.no+","+u.cityNo+" ,"+serviceStartDate+")";
				// A failure of this one insert is caught and ignored, so it does not abort the
				// transaction. The later noSyoki1 insert has no such guard.
				try {
					s.executeUpdate(sql);
				}
				catch (Exception ex) {
				}
			}
			String service1StartDate,service1EndDate,service2StartDate,service2EndDate,keiyaku1StartDate,keiyaku1EndDate,keiyaku2StartDate,keiyaku2EndDate;
			// service1StartDate must be non-null whenever this branch runs, because it is read
			// without a check.
			if (u.serviceSyuruiCode1>0) {
				service1StartDate="'"+u.service1StartDate.get(Calendar.YEAR)+"-"+(u.service1StartDate.get(Calendar.MONTH)+1)+"-"+u.service1StartDate.get(Calendar.DATE)+"'";
				service1EndDate="NULL";
				if (u.service1End==1) {
					service1EndDate="'"+u.service1EndDate.get(Calendar.YEAR)+"-"+(u.service1EndDate.get(Calendar.MONTH)+1)+"-"+u.service1EndDate.get(Calendar.DATE)+"'";
				}
				sql="INSERT INTO サービス種類更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.serviceSyuruiCode1+","+service1StartDate+","+
					u.service1End+","+service1EndDate+")";
				db.s.executeUpdate(sql);
				if (u.noSyoki1) {
					sql="INSERT INTO 非初期加算テーブル VALUES ("+u.no+","+u.cityNo+" ,"+service1StartDate+")";
					s.executeUpdate(sql);
				}

				// The first contract update is written only when its start date is set. Unlike the
				// main row, it does not fall back to the service start date.
				if (u.keiyaku1StartDate!=null) {
					int ks1year=u.keiyaku1StartDate.get(Calendar.YEAR);
					int ks1month=u.keiyaku1StartDate.get(Calendar.MONTH)+1;
					keiyaku1StartDate="'"+ks1year+"-"+ks1month+"-"+u.keiyaku1StartDate.get(Calendar.DATE)+"'";
					keiyaku1EndDate="null";
					if (u.keiyaku1End==1) {
						keiyaku1EndDate="'"+u.keiyaku1EndDate.get(Calendar.YEAR)+"-"+(u.keiyaku1EndDate.get(Calendar.MONTH)+1)+"-"+u.keiyaku1EndDate.get(Calendar.DATE)+"'";
					}
					sql="INSERT INTO 契約更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.keiyaku1Gensoku+","+u.keiyaku1Ryou+","+
						u.keiyaku1No+" , "+keiyaku1StartDate+" , "+u.keiyaku1End+" , "+keiyaku1EndDate+")";
					db.s.executeUpdate(sql);
				}
				// The second update period is reached only when the first exists. It also needs
				// service2StartDate to be non-null.
				if (u.serviceSyuruiCode2>0) {
					service2StartDate="'"+u.service2StartDate.get(Calendar.YEAR)+"-"+(u.service2StartDate.get(Calendar.MONTH)+1)+"-"+u.service2StartDate.get(Calendar.DATE)+"'";
					service2EndDate="NULL";
					if (u.service2End==1) {
						service2EndDate="'"+u.service2EndDate.get(Calendar.YEAR)+"-"+(u.service2EndDate.get(Calendar.MONTH)+1)+"-"+u.service2EndDate.get(Calendar.DATE)+"'";
					}
					sql="INSERT INTO サービス種類更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.serviceSyuruiCode2+","+service2StartDate+","+
						u.service2End+","+service2EndDate+")";
					db.s.executeUpdate(sql);
					if (u.keiyaku2StartDate!=null) {
						keiyaku2StartDate="'"+u.keiyaku2StartDate.get(Calendar.YEAR)+"-"+(u.keiyaku2StartDate.get(Calendar.MONTH)+1)+"-"+u.keiyaku2StartDate.get(Calendar.DATE)+"'";
						keiyaku2EndDate="null";
						if (u.keiyaku2End==1) {
							keiyaku2EndDate="'"+u.keiyaku2EndDate.get(Calendar.YEAR)+"-"+(u.keiyaku2EndDate.get(Calendar.MONTH)+1)+"-"+u.keiyaku2EndDate.get(Calendar.DATE)+"'";
						}
						sql="INSERT INTO 契約更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.keiyaku2Gensoku+","+u.keiyaku2Ryou+","+
							u.keiyaku2No+" , "+keiyaku2StartDate+" , "+u.keiyaku2End+" , "+keiyaku2EndDate+")";
						db.s.executeUpdate(sql);
					}
				}
			}
			// A value of 0 writes no row.
			if (u.syogaiKubun>0) {
				sql="INSERT INTO 障害程度区分テーブルV41 VALUES ("+u.no+","+u.cityNo+","+u.syogaiKubun+")";
				s.executeUpdate(sql);
			}
			if (u.syogaiKubun1Date!=null) {
				int year=u.syogaiKubun1Date.get(Calendar.YEAR);
				int month=u.syogaiKubun1Date.get(Calendar.MONTH)+1;
				int date=u.syogaiKubun1Date.get(Calendar.DATE);
				sql="INSERT INTO 障害程度区分更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.syogaiKubun1+",'"+year+"-"+month+"-"+date+"')";
				s.executeUpdate(sql);
			}
			// The 大規模 row is always written for codes 33 and 34, even when daikibo is 0.
			if (u.serviceSyuruiCode==33 || u.serviceSyuruiCode==34) {
				sql="INSERT INTO 大規模住居減算利用者テーブル VALUES ("+u.no+","+u.cityNo+","+u.daikibo+")";
				s.executeUpdate(sql);
				if (u.daikibo1Date!=null) {
					int daikibo1year,daikibo1month;
					daikibo1year=u.daikibo1Date.get(Calendar.YEAR);
					daikibo1month=u.daikibo1Date.get(Calendar.MONTH)+1;
					sql="INSERT INTO 大規模住居減算利用者更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.daikibo1+",'"+daikibo1year+"-"+daikibo1month+"-"+u.daikibo1Date.get(Calendar.DATE)+"')";
					s.executeUpdate(sql);
				}
				String tiikiikouNyuusyo2;
				tiikiikouNyuusyo2="null";
				// If no 地域移行 date is set, the column is written as SQL null.
				if (u.tiikiikouNyuusyo2!=null) tiikiikouNyuusyo2="'"+u.tiikiikouNyuusyo2.get(Calendar.YEAR)+"-"+(u.tiikiikouNyuusyo2.get(Calendar.MONTH)+1)+"-"+u.tiikiikouNyuusyo2.get(Calendar.DATE)+"'";
				sql="INSERT INTO 宿泊型利用者H30テーブル VALUES ("+u.no+","+u.cityNo+","+tiikiikouNyuusyo2+
					","+u.yakanCode1+","+u.yakanCode2+","+u.yakanCode3+")";
				s.executeUpdate(sql);
				if (u.yakanCode11Date!=null) {
					int yakanCode11year,yakanCode11month;
					yakanCode11year=u.yakanCode11Date.get(Calendar.YEAR);
					yakanCode11month=u.yakanCode11Date.get(Calendar.MONTH)+1;
					sql="INSERT INTO 夜間支援1更新テーブル VALUES ("+u.no+","+u.cityNo+","+u.yakanCode11+",'"+yakanCode11year+"-"+yakanCode11month+"-"+u.yakanCode11Date.get(Calendar.DATE)+"')";
					db.s.executeUpdate(sql);
				}
			}
			if (u.serviceSyuruiCode==34 || u.serviceSyuruiCode==33 || u.serviceSyuruiCode==61 ||
				u.serviceSyuruiCode==63) {
				String tiikiikouNyuusyo1,tiikiikouTaisyo;
				// Rebuilds the same literals as at the top. Nothing in u changes in between, so
				// they match the main row.
				serviceStartDate="'"+u.serviceStartDate.get(Calendar.YEAR)+"-"+(u.serviceStartDate.get(Calendar.MONTH)+1)+"-"+u.serviceStartDate.get(Calendar.DATE)+"'";
				serviceEndDate="null";
				if (u.serviceEnd==1) {
					serviceEndDate="'"+u.serviceEndDate.get(Calendar.YEAR)+"-"+(u.serviceEndDate.get(Calendar.MONTH)+1)+"-"+u.serviceEndDate.get(Calendar.DATE)+"'";
				}
				tiikiikouNyuusyo1="null";
				if (u.tiikiikouNyuusyo1!=null) tiikiikouNyuusyo1="'"+u.tiikiikouNyuusyo1.get(Calendar.YEAR)+"-"+(u.tiikiikouNyuusyo1.get(Calendar.MONTH)+1)+"-"+u.tiikiikouNyuusyo1.get(Calendar.DATE)+"'";
				tiikiikouTaisyo="null";
				if (u.tiikiikouTaisyo!=null) tiikiikouTaisyo="'"+u.tiikiikouTaisyo.get(Calendar.YEAR)+"-"+(u.tiikiikouTaisyo.get(Calendar.MONTH)+1)+"-"+u.tiikiikouTaisyo.get(Calendar.DATE)+"'";
				// The boolean is stored as 1 or 0.
				int tyoukikan_i=0;
				if (u.tyoukikan) tyoukikan_i=1;
				sql="INSERT INTO 宿泊型利用者テーブル VALUES ("+u.no+","+u.cityNo+","+serviceStartDate+
					" , "+u.serviceEnd+" , "+serviceEndDate+
					" , "+tyoukikan_i+" , "+tiikiikouNyuusyo1+
					" , "+tiikiikouTaisyo+")";
				s.executeUpdate(sql);
			}
			// For codes 33 and 34, each of these tables always gets a row, even when every flag is
			// false or zero.
			if (u.serviceSyuruiCode==34 || u.serviceSyuruiCode==33) {
				sql="INSERT INTO 宿泊型利用者テーブル2 VALUES ("+u.no+","+u.cityNo+","+u.chiikiKubun+","+u.shokuinhaiti+")";
				s.executeUpdate(sql);
				int tiik_i=0;
				if (u.tiikiseikatu) tiik_i=1;
				sql="INSERT INTO 地域生活テーブル VALUES ("+u.no+","+u.cityNo+","+tiik_i+")";
				s.executeUpdate(sql);
				int seis_i=0,kyod_i=0;
				if (u.seisinsyougai) seis_i=1;
				if (u.kyoudokoudou) kyod_i=1;
				sql="INSERT INTO 精神強度テーブル VALUES ("+u.no+","+u.cityNo+","+seis_i+","+kyod_i+")";
				s.executeUpdate(sql);
				sql="INSERT INTO 宿泊型利用者テーブルR03 VALUES ("+u.no+","+u.cityNo+","+u.juudo33+","+
					u.iryouCare33+","+u.kyoukouTaiken+")";
				s.executeUpdate(sql);
				int kyot_i=0;
				if (u.kyotaku) kyot_i=1;
				sql="INSERT INTO 居宅介護利用者テーブル VALUES ("+u.no+","+u.cityNo+","+kyot_i+")";
				db.s.executeUpdate(sql);
				sql="INSERT INTO 家賃利用者テーブル VALUES ("+u.no+","+u.cityNo+","+u.yachin+")";
				s.executeUpdate(sql);
				if (u.yakan1==false) {
					sql="INSERT INTO 非夜間支援利用者テーブル1 VALUES ("+u.no+","+u.cityNo+",1)";
					s.executeUpdate(sql);
				}
				if (u.yakan2==false) {
					sql="INSERT INTO 非夜間支援利用者テーブル2 VALUES ("+u.no+","+u.cityNo+",1)";
					s.executeUpdate(sql);
				}
				if (u.yakan3==false) {
					sql="INSERT INTO 非夜間支援利用者テーブル3 VALUES ("+u.no+","+u.cityNo+",1)";
					s.executeUpdate(sql);
				}
			}
			if (u.kankeiKikanRenkei1Date!=null) {
				int year=u.kankeiKikanRenkei1Date.get(Calendar.YEAR);
				int month=u.kankeiKikanRenkei1Date.get(Calendar.MONTH)+1;
				int date=u.kankeiKikanRenkei1Date.get(Calendar.DATE);
				// Dates before April 2018 are stored with a fiscal year that starts in April: a
				// year Y with a month below 4 gives Y-1, so month 2 of 2017 gives 2016. Later
				// dates go to the H30 table keyed by the first day of their month, so the 20th of
				// month 5 gives the key '2019-5-1'.
				if (year<2018 || (year==2018 && month<4)) {
					int nendo=year;
					if (month<4) nendo--;
					sql="INSERT INTO 関係機関連携1テーブル VALUES ("+u.no+","+u.cityNo+","+nendo+",'"+year+"-"+month+"-"+date+"')";
				}
				else {
					String ym=year+"-"+month+"-1";
					sql="INSERT INTO 関係機関連携1H30テーブル VALUES ("+u.no+","+u.cityNo+",'"+ym+"','"+year+"-"+month+"-"+date+"')";
				}
				s.executeUpdate(sql);
			}
			if (u.kankeiKikanRenkei2Date!=null) {
				int year=u.kankeiKikanRenkei2Date.get(Calendar.YEAR);
				int month=u.kankeiKikanRenkei2Date.get(Calendar.MONTH)+1;
				int date=u.kankeiKikanRenkei2Date.get(Calendar.DATE);
				if (year<2018 || (year==2018 && month<4)) {
					int nendo=year;
					if (month<4) nendo--;
					sql="INSERT INTO 関係機関連携2テーブル VALUES ("+u.no+","+u.cityNo+","+nendo+",'"+year+"-"+month+"-"+date+"')";
				}
				else {
					String ym=year+"-"+month+"-1";
					sql="INSERT INTO 関係機関連携2H30テーブル VALUES ("+u.no+","+u.cityNo+",'"+ym+"','"+year+"-"+month+"-"+date+"')";
				}
				s.executeUpdate(sql);
			}
			if (u.syuurouIkouRenkeiDate!=null) {
				// The date is written only when after(2021) returns true; otherwise it is dropped
				// without error.
				if (after(2021)) {
					int year=u.syuurouIkouRenkeiDate.get(Calendar.YEAR);
					int month=u.syuurouIkouRenkeiDate.get(Calendar.MONTH)+1;
					int date=u.syuurouIkouRenkeiDate.get(Calendar.DATE);
					String ym=year+"-"+month+"-1";
					sql="INSERT INTO 就労移行連携テーブル VALUES ("+u.no+","+u.cityNo+",'"+ym+"','"+year+"-"+month+"-"+date+"')";
					s.executeUpdate(sql);
				}
			}
			if (u.kitakujisien>0) {
				// The month key comes from Main.office's year and month, not from any date in u.
				// So Main.office must be non-null whenever kitakujisien is above 0.
				String ym=Main.office.year+"-"+Main.office.month+"-1";
				sql="INSERT INTO 帰宅時支援加算テーブル VALUES ("+u.no+","+u.cityNo+",'"+ym+"',"+u.kitakujisien+")";
				s.executeUpdate(sql);
			}
			// kasanH30Date must be set whenever kasanH30 is true, because it is read without a
			// null check.
			if (u.kasanH30) {
				int year=u.kasanH30Date.get(Calendar.YEAR);
				int month=u.kasanH30Date.get(Calendar.MONTH)+1;
				int date=u.kasanH30Date.get(Calendar.DATE);
				sql="INSERT INTO 利用者加算H30テーブル VALUES ("+u.no+","+u.cityNo+",'"+year+"-"+month+"-"+date+"')";
				s.executeUpdate(sql);
			}
			if (u.kobetuSupport>0) {
				sql="INSERT INTO 個別サポート加算テーブル VALUES ("+u.no+","+u.cityNo+","+u.kobetuSupport+")";
				s.executeUpdate(sql);
			}
			// This row depends on the office, not on the user. All six staffing values are written
			// together, including zeros.
			if (Main.office!=null && Main.office.isMultiUnit()) {
				sql="INSERT INTO 児童事業所H30利用者テーブル VALUES ("+u.no+","+u.cityNo+","
					+u.sidouinkahai61_1+","+u.sidouinkahai63_1+","+u.sidouinkahai61_2+","+u.sidouinkahai63_2+","
					+u.kangosyokuin61+","+u.kangosyokuin63+")";
				s.executeUpdate(sql);
			}
			if (u.zaitaku) {
				sql="INSERT INTO 在宅利用者テーブル VALUES ("+u.no+","+u.cityNo+",1)";
				s.executeUpdate(sql);
			}
			// The slot index i is stored with each entry, so a gap such as slot 2 being empty
			// keeps the other slot numbers as they are.
			for (int i=0;i<jougenNum;i++) {
				if (u.jougenNos[i]>0) {
					sql="INSERT INTO 上限額被管理事業所テーブルR01 VALUES ("+u.no+" , "+u.cityNo+" , "+i+" , "+u.jougenNos[i]+",?)";
					ps=db.con.prepareStatement(sql);
					ps.setString(1,u.jougenNames[i]);
					ps.execute();
					ps.close();
				}
			}
			// An empty or null kana writes no row.
			if (u.kana!=null && u.kana.length()>0) {
				sql="INSERT INTO カナテーブル VALUES ("+u.no+","+u.cityNo+" ,?)";
				ps=db.con.prepareStatement(sql);
				ps.setString(1,u.kana);
				ps.execute();
				ps.close();
			}
			// If either name or kana is non-empty, both are written, so the other may be stored as
			// an empty string or null.
			if ((u.parentName!=null && u.parentName.length()>0) || (u.parentKana!=null && u.parentKana.length()>0)) {
				sql="INSERT INTO 保護者テーブル VALUES ("+u.no+","+u.cityNo+" ,?,?)";
				ps=db.con.prepareStatement(sql);
				ps.setString(1,u.parentName);
				ps.setString(2,u.parentKana);
				ps.execute();
				ps.close();
			}
			if (u.customJougen>0) {
				sql="INSERT INTO カスタム上限テーブル VALUES ("+u.no+","+u.cityNo+","+u.customJougen+")";
				s.executeUpdate(sql);
			}
			if (u.tasiKeigen>0) {
				sql="INSERT INTO 多子軽減テーブル VALUES ("+u.no+","+u.cityNo+","+u.tasiKeigen+")";
				s.executeUpdate(sql);
			}
			// The two flags share one table and at most one row is written: juusyouSinsin wins
			// with 1, and nantyou alone gives 2.
			if (u.juusyouSinsin) {
				sql="INSERT INTO 重症心身障害児テーブル VALUES ("+u.no+","+u.cityNo+", 1)";
				s.executeUpdate(sql);
			}
			else if (u.nantyou) {
				sql="INSERT INTO 重症心身障害児テーブル VALUES ("+u.no+","+u.cityNo+", 2)";
				s.executeUpdate(sql);
			}
			if (u.ippan2Syokuji) {
				sql="INSERT INTO 一般2食事提供加算テーブル VALUES ("+u.no+","+u.cityNo+", 1)";
				s.executeUpdate(sql);
			}
			if (u.jougenHukuJidou) {
				sql="INSERT INTO 複数児童上限額管理テーブル VALUES ("+u.no+","+u.cityNo+", 1)";
				s.executeUpdate(sql);
			}
			if (u.rehabili>0) {
				sql="INSERT INTO リハビリテーション加算テーブルV41 VALUES ("+u.no+","+u.cityNo+","+u.rehabili+")";
				s.executeUpdate(sql);
			}
			if (u.hikoyou) {
				sql="INSERT INTO 非雇用契約テーブル VALUES ("+u.no+","+u.cityNo+" , 1)";
				s.executeUpdate(sql);
			}
			if (u.tanki>0) {
				sql="INSERT INTO 短期入所テーブル VALUES ("+u.no+","+u.cityNo+","+u.tanki+")";
				s.executeUpdate(sql);
			}
			if (u.iryouCare>0) {
				sql="INSERT INTO 医療的ケアテーブル VALUES ("+u.no+","+u.cityNo+","+u.iryouCare+")";
				s.executeUpdate(sql);
			}
			if (u.taisyoDate!=null) {
				int year=u.taisyoDate.get(Calendar.YEAR);
				int month=u.taisyoDate.get(Calendar.MONTH)+1;
				int date=u.taisyoDate.get(Calendar.DATE);
				sql="INSERT INTO 退所等年月日テーブル VALUES ("+u.no+","+u.cityNo+",'"+year+"-"+month+"-"+date+"')";
				s.executeUpdate(sql);
			}
			if (u.birthday!=null) {
				int year=u.birthday.get(Calendar.YEAR);
				int month=u.birthday.get(Calendar.MONTH)+1;
				int date=u.birthday.get(Calendar.DATE);
				sql="INSERT INTO 誕生日テーブル VALUES ("+u.no+","+u.cityNo+",'"+year+"-"+month+"-"+date+"')";
				s.executeUpdate(sql);
			}
			if (u.bikou!=null && u.bikou.length()>0) {
				sql="INSERT INTO 利用者備考テーブル VALUES ("+u.no+","+u.cityNo+" ,?)";
				ps=db.con.prepareStatement(sql);
				ps.setString(1,u.bikou);
				ps.execute();
				ps.close();
			}
			// Stays 0 if parsing fails, and 0 suppresses the insert below.
			int keete=0;
			try {
				keete=Integer.parseInt(u.ketteiCode);
			}
			catch (Exception ex) {
				//コードが英字など数字以外の場合にはNumberFormatException
			}
			if ((u.serviceSyuruiCode==15 || u.serviceSyuruiCode==22 || u.serviceSyuruiCode==41) && keete>0) {
				sql="INSERT INTO 決定サービスコードテーブルV41 VALUES ("+u.no+","+u.cityNo+","+keete+")";
				s.executeUpdate(sql);
			}
			// One row covers all three values. It is written when any of them is set, with the
			// booleans stored as 1 or 0.
			if (u.keikaku || u.keikakuGensan>0 || u.tokubetutiiki) {
				sql="INSERT INTO 計画相談支援テーブル VALUES ("+u.no+","+u.cityNo+","+Integer.toString(u.keikaku?1:0)+","+
					u.keikakuGensan+","+Integer.toString(u.tokubetutiiki?1:0)+")";
				s.executeUpdate(sql);
			}
			// These flags default to true; only a false value writes a marker row.
			if (u.tokubetusien==false) {
				sql="INSERT INTO 非特別支援利用者テーブル VALUES ("+u.no+","+u.cityNo+",1)";
				s.executeUpdate(sql);
			}
			if (u.kobetukeikaku==false) {
				sql="INSERT INTO 非個別計画利用者テーブル VALUES ("+u.no+","+u.cityNo+",1)";
				s.executeUpdate(sql);
			}
			// Reached only if every insert succeeded. After the commit, auto-commit is restored
			// for the connection's other users.
			db.con.commit();
			db.con.setAutoCommit(true);
			s.close();
		}
		catch(Exception exc) {
			exc.printStackTrace();
			System.err.println(sql);
			// Undoes every insert made since auto-commit was turned off, including the main row.
			try {
				db.con.rollback();
				db.con.setAutoCommit(true);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			return -1;
		}
		// The cache is updated only after the commit. The key joins the two numbers with a space,
		// so no 123 and cityNo 45 give "123 45".
		db.rowNoHash.put(Long.toString(u.no)+" "+Long.toString(u.cityNo),rowNo);
		// Set only on the success path; failure and duplicate returns leave it unchanged.
		MetaMain.changed=true;
		return 0;
	}

}
