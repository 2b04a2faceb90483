/*
 * Builds the remark text printed for each day of one service month and answers related per-day
 * checks. The constructor copies year, month, database, office, user and the two service-type
 * codes from the `KyuhuMeisai` it is given. It also records which days of that month three of the
 * user's calendar dates fall on. `getBikou` returns the day's manually entered remark, or else
 * falls back to `getDefaultBikou`, which picks a fixed string from the service-type codes, bit
 * flags in the day's value and the year and month. `getDefaultBikou` may also query the database
 * through `getIryouNo` or `getIryouNoSyukuhaku`. `thisDay` is shared mutable state:
 * `getDefaultBikou` and `isJuudo` reset its day before each comparison.
 */
package brisara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Formatter;

class JissekiUtil{
	KyuhuMeisai meisai;
	int year;
	int month;
	DataBase db;
	Office office;
	User user;
	int serviceSyuruiCode;
	int serviceSyuruiCode1;
	/**
	 * Each slot stays 0 unless the matching user date lies in this month; otherwise it holds the
	 * day of month (1-31), so comparing it with a date never matches on 0.
	 */
	int[] tiikiikouDate={0,0,0};//0:1個目　1:2個目　2:体制変更先
	/**
	 * Keeps the current time of day and the current day until a day is set, so comparisons against
	 * it include those fields.
	 */
	Calendar thisDay=Calendar.getInstance();
	public JissekiUtil(KyuhuMeisai kyuhuMeisai){
		meisai=kyuhuMeisai;
		year=meisai.year;//各クラスからアクセスしやすいようにサービス提供月と年をコピーしておく
		month=meisai.month;
		db=meisai.db;
		office=meisai.office;
		user=meisai.user;
		serviceSyuruiCode=user.serviceSyuruiCode;
		serviceSyuruiCode1=user.serviceSyuruiCode1;
		// Field 1 is `Calendar.YEAR`, and `Calendar` months are 0-based, hence `month-1`.
		thisDay.set(1,year);
		thisDay.set(Calendar.MONTH,month-1);
		//月の地域移行を取得する
		if(user.tiikiikouNyuusyo1!=null){
			// `get(1)` is the year and `get(2)` the 0-based month, so `+1` aligns it with `month`;
			// for example, month 3 matches `get(2)==2`.
			if(user.tiikiikouNyuusyo1.get(1)==year && user.tiikiikouNyuusyo1.get(2)+1==month){
				tiikiikouDate[0]=user.tiikiikouNyuusyo1.get(Calendar.DATE);
			}
		}
		if(user.tiikiikouNyuusyo2!=null){
			if(user.tiikiikouNyuusyo2.get(1)==year && user.tiikiikouNyuusyo2.get(2)+1==month){
				tiikiikouDate[1]=user.tiikiikouNyuusyo2.get(Calendar.DATE);
			}
		}
		if(user.tiikiikouTaisyo!=null){
			if(user.tiikiikouTaisyo.get(1)==year && user.tiikiikouTaisyo.get(2)+1==month){
				tiikiikouDate[2]=user.tiikiikouTaisyo.get(Calendar.DATE);
			}
		}
	}
	/**
	 * Returns whole hours plus either 0 or 50 minutes, and the order of the two times does not
	 * matter because of `abs`. For example, 1h20m gives 4800 s, hour 1 and minute 20, which
	 * becomes {1,50}; 45m gives {0,50}; exactly 2h gives {2,0}.
	 */
	int[] getHoumonJikan(Calendar sCal,Calendar eCal){
		int houmonHour=0;
		int houmonMin=0;
		int[] result=new int[2];//[0]:時間 [1]:分
		int houmonTimeMillis=(int)Math.abs(eCal.getTimeInMillis()-sCal.getTimeInMillis());
		int houmonTimeSec=houmonTimeMillis/1000;
		if(houmonTimeSec<60*60){//60分未満
			houmonHour=0;
		}
		else{
			houmonHour=houmonTimeSec/3600;
		}
		houmonMin=houmonTimeSec/60-houmonHour*60;
		if(houmonMin>0){
			houmonMin=50;//端数は50分として扱う
		}
		result[0]=houmonHour;
		result[1]=houmonMin;
		return result;
	}
	String getBikou(int date){
		// Arrays are indexed by day minus one, while `sTimeJ` and `eTimeJ` are looked up by the
		// day itself.
		int i=date-1;
		//i=0-30
		//date=1-31
		CalendarRowItem calRowItem=meisai.calRowItem;
		String bikou=calRowItem.bikous[i];
		//メインの備考があれば、これを印字する
		if(bikou!=null && bikou.length()>0){
			if(meisai.after(2018) && bikou.equals("施設外就労（施設外就労実施報告書等添付）")){
				return "施設外就労（実施報告書等添付）";
			}
			else{
				return bikou;
			}
		}
		int value=calRowItem.jisseki[i];
		int valueJ=calRowItem.jissekiJ[i];
		int juudo22Value=calRowItem.juudo22Jisseki[i];
		int kyoudokoudouValue=calRowItem.kyoudokoudouJisseki[i];

		Calendar sCalJ=calRowItem.sTimeJ.get(date);
		// A day with no recorded start or end time falls back to the office's standard time.
		if(sCalJ==null){
			sCalJ=meisai.office.startTime;
		}
		Calendar eCalJ=calRowItem.eTimeJ.get(date);
		if(eCalJ==null){
			eCalJ=meisai.office.endTime;
		}
		return getDefaultBikou(date,value,valueJ,juudo22Value,kyoudokoudouValue,sCalJ,eCalJ);
	}
	String getDefaultBikou(int date,int value,int valueJ,int juudo22Value,int kyoudokoudouValue,Calendar sCalJ,Calendar eCalJ){
		String bikou="";
		// For service types other than 61, 63 and 64, a negative day value skips every branch and
		// yields an empty remark.
		if(	(serviceSyuruiCode==61 || serviceSyuruiCode==63 ||serviceSyuruiCode==64 ||	serviceSyuruiCode1==61 || serviceSyuruiCode1==63||serviceSyuruiCode1==64) ||	value>=0 ){
			int meisaiServiceSyuruiCode=meisai.serviceSyuruiCode;
			// This check runs before the type-24 check, so a matching type-46 day returns here
			// first.
			if(serviceSyuruiCode==46 && office.shokuinhaitiB>2 && meisai.after(2021) && (value & 0x00200000)==0x00200000){
				bikou="ピアサポート";
				return bikou;
			}
			if(serviceSyuruiCode==24 || serviceSyuruiCode1==24){
				if((value & 2048)==2048 || (value & 134217728)==134217728){
					bikou=tandoku24Bikou;
				}
				return bikou;
			}
			//以下24時間連続以外
			if(serviceSyuruiCode==61 || serviceSyuruiCode==63 ||serviceSyuruiCode==64 || serviceSyuruiCode1==61 || serviceSyuruiCode1==63||serviceSyuruiCode1==64){
				if(valueJ>0){
					if(valueJ==1){
						bikou="家庭連携加算 ";	
					}
					else if(valueJ==2){
						bikou="事業所内相談支援加算 ";	
					}
					else if(valueJ==3){
						bikou="事業所内相談支援加算(ペアトレーニング) ";	
					}
					// Appends the times as H:MM, for example 9:05～15:30, after the label chosen
					// above; a `valueJ` other than 1-3 gets the times with no label.
					int hour=sCalJ.get(Calendar.HOUR_OF_DAY);
					int min=sCalJ.get(Calendar.MINUTE);
					Formatter formatter=new Formatter();
					formatter.format("%d:%02d",hour,min);
					bikou=bikou+formatter.toString()+"～";
					hour=eCalJ.get(Calendar.HOUR_OF_DAY);
					min=eCalJ.get(Calendar.MINUTE);
					formatter=new Formatter();
					formatter.format("%d:%02d",hour,min);
					bikou+=formatter.toString();
				}
				
				if(meisai.after(2018) &&user.kasanH30 &&(value>0) &&(kyoudokoudouValue>=0)){
					bikou="強行加算 "+bikou;
				}
				// Holds only when the value equals 0xFFFFFFFE apart from bits 16-18, for example
				// -2.
				if(meisai.after(2021) && ((value | 0x00070000)==0xFFFFFFFE)){
					if(bikou.length()>0){
						bikou=bikou+" ";
					}
					bikou=bikou+"欠席時対応加算(Ⅱ) ";
				}

				return bikou;
			}

			boolean tiikiikou=false;
			tiikiikou=(tiikiikouDate[0]==date || tiikiikouDate[1]==date || tiikiikouDate[2]==date);//地域移行の備考を入れるか否か

			// Service types 33 and 34 skip this block and continue to the checks further down.
			if(serviceSyuruiCode!=34 && serviceSyuruiCode!=33){
				if(year<2018 || (year==2018 && month<4)){
					// Before April 2018 the extra arguments are ignored, since `getIryouNo` then
					// takes its `before(2021)` path.
					int iryouNo=getIryouNo(date,value,0,0);
					if(iryouNo>0){
						switch(iryouNo){
						case 1:return "医療連携体制加算（Ⅰ）";
						case 2:return "医療連携体制加算（Ⅱ）";
						case 4:return "医療連携体制加算（Ⅳ）";
						}
					}
				}
				if(year<2021 || (year==2021 && month<4)){
					if(meisaiServiceSyuruiCode==22 && user.kasanH30 && value>0 && (value & 8)!=8){
						// A day listed in `noJuudo22Days` suppresses every later remark for that
						// day, not only this one.
						if(office.noJuudo22Days.size()>0 && office.noJuudo22Days.contains(date)){
							return "";
						}
						else{
							if(juudo22Value>=0){
								thisDay.set(Calendar.DATE,date);
								// `thisDay` carries this day's date, so this compares the start
								// date of the addition with the service day.
								if(user.kasanH30Date.compareTo(thisDay)<=0){//サービス提供日 >=  加算適応開始日
									return "重度障害者支援加算";	
								}
							}
						}
					}	
				}

				if((value & 16)==16){
					return "日報有り（職場体験実習）";
				}
				if((value&64)==64){
					// For service type 43, from April 2012 onward, bit 64 yields no remark.
					if(meisaiServiceSyuruiCode==43 && (year>2012 ||( year==2012 && month>=4))){
						return "";
					}
					else if(year>=2018 && !(year==2018 && month<4)){
						return "施設外就労（実施報告書等添付）";
					}	
					else{
						return "施設外就労（施設外就労実施報告書等添付）";																	
					}
				}
				return "";
			}

			//以下サービス種類34/33
			if(meisai.before(2018)){
				int iryouNo=getIryouNoSyukuhaku(date,value,0);
				if(iryouNo>0){
					switch(iryouNo){
					case 1:return "医療連携体制加算（Ⅰ）";
					case 2:return "医療連携体制加算（Ⅱ）";
					case 4:return "医療連携体制加算（Ⅳ）";
					}
				}
			}
			if((value & 67108864)==67108864){
				return "長期入院時支援特別加算";	
			}
			if((value & 134217728)==134217728){
				return "長期帰宅時支援加算";	
			}

			// From April 2018 a matching day still returns an empty remark here.
			if(tiikiikou){
				//2018年4月以降は地域移行の備考を記入しない
				if(year<2018 || (year==2018 && month<4)){
					if(serviceSyuruiCode==34){
						return "地域移行へ向けた支援を実施";	
					}
					else if(serviceSyuruiCode==33){
						return "自立生活へ向けた支援を実施";	
					}
				}
				return "";
			}
			return "";
		}
		return bikou;
	}

	static String tandoku24Bikou="単独型加算（１８時間以上）";
	/**
	 * Before 2021, bit 4 leads to a database count and a result of 1 or 2, bit 32768 leads to 4,
	 * and otherwise 0; in this path `syuruiCode` and `iryou` are unused. From 2021, `iryou` is
	 * mapped: 1-3 stay as they are; 4-12 map three to one, so 5 gives 3+4/3=4 and 12 gives 6;
	 * above 12, for example 13 gives 7 for type 24, 6 for types 61 and 63, and 5 otherwise.
	 */
	int getIryouNo(int date,int value,int syuruiCode,int iryou){
		int result=0;
		if(meisai.before(2021)){
			if((value & 4)==4){
				Formatter formatter=new Formatter();
				formatter.format("%d-%02d-%02d",year,month,date);
				String dateStr=formatter.toString();
				// Counts rows dated the same day whose user number and office number both differ
				// from this user's and whose value has bit 4 set, since `mod(値/4,2)` reads that
				// bit.
				String query="SELECT COUNT(値) FROM 実績テーブルV41 WHERE 日付='"+dateStr+"'"
						+" AND (受給者証番号<>"+user.no
						+"  AND 市町村番号<>"+office.no+")"
						+" AND mod(値/4,2)=1";
				//同日の他の記録が無ければ1、有れば2
				try{
					ResultSet rs=db.s.executeQuery(query);
					if(rs.next()){
						int count=rs.getInt(1);
						if(count==0){
							result=1;
						}
						else if(count>=1){
							result=2;
						}
					}
					rs.close();
				}catch(SQLException ex){
					ex.printStackTrace();
					// Any SQL error ends the whole process rather than returning 0.
					System.exit(1);
				}	
				return result;
			}
			else if((value & 32768)==32768){
				//医療連携体制加算（Ⅳ）
				return 4;
			}
				return 0;
		}
		else{
			if((value & 4)==4){
				if(iryou<=3){
					return iryou;
				}
				else if(iryou<=12){
					return 3+(iryou-1)/3;
				}
				else if(syuruiCode==24){
					return iryou-6;
				}
				else if(syuruiCode==61 || syuruiCode==63){
					return iryou-7;
				}
				else{
					return iryou-8;
				}
			}
			return 0;
		}
	}

	/**
	 * Mirrors `getIryouNo`, but before 2021 it tests bit 4194304 both in the value and in the
	 * query, and from 2021 it has no service-type case, so values above 12 give `iryou-8`.
	 */
	int getIryouNoSyukuhaku(int date,int value,int iryou){
		int result=0;
		if(meisai.before(2021)){
			if((value & 4194304)==4194304){
				Formatter formatter=new Formatter();
				formatter.format("%d-%02d-%02d",year,month,date);
				String dateStr=formatter.toString();
				String query="SELECT COUNT(値) FROM 実績テーブルV41 WHERE 日付='"+dateStr+"'"
						+" AND (受給者証番号<>"+user.no
						+"  AND 市町村番号<>"+office.no+")"
						+" AND mod(値/4194304,2)=1";
				//同日の他の記録が無ければ1、有れば2
				try{
					ResultSet rs=db.s.executeQuery(query);
					if(rs.next()){
						int count=rs.getInt(1);
						if(count==0){
							result=1;
						}
						else if(count>=1){
							result=2;
						}
					}
					rs.close();
				}catch(SQLException ex){
					ex.printStackTrace();
					System.exit(1);
				}	
				return result;
			}
			else if((value & 32768)==32768){
				//医療連携体制加算（Ⅳ）
				return 4;
			}
				return 0;
		}
		else{
			if((value & 4)==4){
				if(iryou<=3){
					return iryou;
				}
				else if(iryou<=12){
					return 3+(iryou-1)/3;
				}
				else{
					return iryou-8;
				}
			}
			return 0;
		}
	}
	/**
	 * Any manual remark on the day ends continuation, whatever the value holds.
	 */
	boolean isContinueBikou(int value,int valueJ,int date){
		int i=date-1;
		CalendarRowItem calRowItem=meisai.calRowItem;
		String bikou=calRowItem.bikous[i];
		//メイン欄に備考がある就業日の場合単独型加算の出勤を継続しない
		//i=0-30
		//date=1-31
		if(bikou!=null && bikou.length()>0){
			return false;
		}
		return isContinue(value,valueJ,date);
	}
	//実績情報があって、同じ単独型加算の日が継続となる条件のチェック
	boolean isContinue(int value,int valueJ,int date){
		// From April 2018, bit 1024 breaks continuation for service types 22 and 41-46, before the
		// type-specific checks below.
		if((serviceSyuruiCode==22 || (41<=serviceSyuruiCode && serviceSyuruiCode<=46))
				&& year>=2018 && !(year==2018 && month<4)
				&& (value & 1024)==1024){
			return false;
		}
		else if((serviceSyuruiCode==43 || serviceSyuruiCode==44)&& (value & 524288)==524288){
			return false;
		}
		int value17=(value>>16)&7;//17-19bit 地域移行フラグ	
		// For these four types only a day value of exactly 0 continues.
		if(serviceSyuruiCode==35 ||	serviceSyuruiCode==47 || serviceSyuruiCode==53 || serviceSyuruiCode==54 ){
			if(value==0){
				return true;
			}
		}
		else if(serviceSyuruiCode==34){
			if(
				value17==0//地域移行対象者でない
				&& tiikiikouDate[0]!=date
				&& tiikiikouDate[1]!=date
				&& tiikiikouDate[2]!=date
					){
				return true;
			}
		}
		else if(serviceSyuruiCode==33){
			if(
				value17==0//地域移行対象者でない
				&& (value & 1024)!=1024//看護欄の（単独型加算有り）でない
				&& tiikiikouDate[0]!=date
				&& tiikiikouDate[1]!=date
				&& tiikiikouDate[2]!=date
					){
				return true;
			}
		}
		else{
			// Continues when all masked bits are clear, which for types 61, 63 and 64 also needs
			// `valueJ` 0, or when bit 1024 is the only masked bit set.
			int mask=0xE000FFFF;//下位16ビットと上位3ビットを判定対象とする
			if((value & mask)==0){
				if (serviceSyuruiCode==61 || serviceSyuruiCode==63 ||serviceSyuruiCode==64){
					if(valueJ==0){
						return true;
					}
				}
				else{
					return true;		
				}
			}

			if((value & mask)==1024){//看護欄の（単独型加算有り（２４時間以上））有りなら加算継続
				return true;
			}
		}
		return false;
	}



	/**
	 * Repeats the remark test from `getDefaultBikou`, but it checks the user's own service type
	 * instead of the `KyuhuMeisai`'s and applies no date cutoff.
	 */
	boolean isJuudo(int date,int value,int juudo22Value){
		//実績情報があって、同じ重度扱いの日が継続となる条件のチェック
		if(serviceSyuruiCode==22&&user.kasanH30 &&( value>0)	&& (value & 8)!=8){
			//加算有り（制限無）
			if((office.noJuudo22Days.size()>0) && office.noJuudo22Days.contains(date)){
				return false;
			}
			if(juudo22Value>=0){
				thisDay.set(Calendar.DATE,date);
				if(user.kasanH30Date.compareTo(thisDay)<=0){//サービス提供日 >=  加算適応開始日
					return true;
				}
			}
		}
		return false;
	}
}
