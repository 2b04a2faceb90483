/*
 * Builds the remarks (備考) text and related flags for one user's monthly service record, working
 * from the day-indexed arrays held by a KyuhuMeisai. getBikou returns a typed remark if there is
 * one and otherwise derives a default from the day's bit-coded record value, the service type code
 * and the year and month. The constructor copies year, month, office, user and the two service
 * codes from the meisai and fills tiikiikouDate, which getDefaultBikou and isContinue both read.
 * thisDay is a shared Calendar whose day is overwritten by each reward date check, so these checks
 * rely on the year and month set in the constructor.
 */
package brisara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Formatter;

class JissekiUtil {
	/**
	 * Source of the per-day arrays and the era checks after() and before().
	 */
	KyuhuMeisai meisai;
	
	int year;
	int month;
	
	DataBase db;
	Office office;
	User user;
	
	int serviceSyuruiCode;
	int serviceSyuruiCode1;
	
	/**
	 * Days of this month for the two entry dates and the exit date; 0 means that date is not in
	 * this month and never equals a real day number.
	 */
	int[] tiikiikouDate={0,0,0};
	Calendar thisDay=Calendar.getInstance();
	
	static String tandoku24Bikou="単独型加算（１８時間以上）";
	
	public JissekiUtil(KyuhuMeisai meisai){
		this.meisai=meisai;
		
		year=this.meisai.year;
		month=this.meisai.month;
		
		db=KyuhuMeisai.db;
		office=this.meisai.office;
		user=this.meisai.user;
		serviceSyuruiCode=user.serviceSyuruiCode;
		serviceSyuruiCode1=user.serviceSyuruiCode1;
		
		thisDay.set(Calendar.YEAR, year);
		// Calendar months are zero-based, hence the -1 here and the +1 in the checks below.
		thisDay.set(Calendar.MONTH, month-1);
		
		if ( user.tiikiikouNyuusyo1!=null && user.tiikiikouNyuusyo1.get(Calendar.YEAR)==year
				&& user.tiikiikouNyuusyo1.get(Calendar.MONTH)+1==month) {
			tiikiikouDate[0]=user.tiikiikouNyuusyo1.get(Calendar.DAY_OF_MONTH);
		}
		if ( user.tiikiikouNyuusyo2!=null && user.tiikiikouNyuusyo2.get(Calendar.YEAR)==year
				&& user.tiikiikouNyuusyo2.get(Calendar.MONTH)+1==month) {
			tiikiikouDate[1]=user.tiikiikouNyuusyo2.get(Calendar.DAY_OF_MONTH);
		}
		if (user.tiikiikouTaisyo!=null  && user.tiikiikouTaisyo.get(Calendar.YEAR)==year
				&& user.tiikiikouTaisyo.get(Calendar.MONTH)+1==month) {
			tiikiikouDate[2]=user.tiikiikouTaisyo.get(Calendar.DAY_OF_MONTH);
		}
	}
	
	//訪問時間を時・分で返す（分に端数があれば50とする）
	int[] getHoumonJikan(Calendar sTime, Calendar eTime) {
		int hour=0;
		int min=0;
		int[] ret=new int[2];
			
		int sec=(int)Math.abs(eTime.getTimeInMillis()-sTime.getTimeInMillis())/1000;
		if (sec < 60*60) {
			hour = 0;
		} else {
			hour = sec/60/60;
		}

		min = sec/60-hour*60;
		if (min>0) min=50;
		ret[0]=hour;
		ret[1]=min;
		return ret;
	}
	
	//備考
	String getBikou(int day) {
		int kubun1;
		int kubun1_ex1;
		int juudo22Jisseki;
		int kyoudokoudouJisseki;
		Calendar sTime;
		Calendar eTime;
		
		// The arrays are 0-based, while sTimeJ and eTimeJ are looked up by the day number itself.
		int index=day-1;
		CalendarRowItem calRowItem=meisai.calRowItem;
		String bikou=calRowItem.bikous[index];
		if (bikou!=null && bikou.length()>0) {
			// Typed text wins over derived text; from 2018 the older wording is replaced by the
			// shorter one.
			if (meisai.after(2018) && bikou.equals("施設外就労（施設外就労実施報告書等添付）")) return "施設外就労（実施報告書等添付）";
			return bikou;
		}
			
		kubun1=calRowItem.jisseki[index];
		kubun1_ex1=calRowItem.jissekiJ[index];
		juudo22Jisseki=calRowItem.juudo22Jisseki[index];
		kyoudokoudouJisseki=calRowItem.kyoudokoudouJisseki[index];
		sTime=(Calendar)calRowItem.sTimeJ.get(day);
		// Missing times fall back to the office's standard hours.
		if (sTime==null) sTime=(Calendar)meisai.office.startTime;
		eTime=(Calendar)calRowItem.eTimeJ.get(day);
		if (eTime==null) eTime=(Calendar)meisai.office.endTime;

		return getDefaultBikou(day,kubun1,kubun1_ex1,juudo22Jisseki,kyoudokoudouJisseki,sTime,eTime);
	}
	
	String getDefaultBikou(int day, int kubun1, int kubun1_ex1, int juudo22Jisseki
			, int kyoudokoudouJisseki, Calendar sTime, Calendar eTime){
		Formatter fmt;
			
			int iryouNo;
			boolean isTiiki=false;
			String ret="";
			
			// Reads the field, because the local with the same name is declared only below.
			if ( !(serviceSyuruiCode==61 || serviceSyuruiCode==63 || serviceSyuruiCode==64 
					|| serviceSyuruiCode1==61 || serviceSyuruiCode1==63 || serviceSyuruiCode1==64)
					&& kubun1<0) return ret;
			
			// Shadows the field. Plain serviceSyuruiCode from here on is the meisai's code, while
			// this.serviceSyuruiCode is the user's code.
			int serviceSyuruiCode=meisai.serviceSyuruiCode;
			
			if ( this.serviceSyuruiCode==46 && office.shokuinhaitiB>2 && meisai.after(2021)
					&& (kubun1&0x200000)==0x200000) {
				return "ピアサポート";
			}
			if (!(this.serviceSyuruiCode==24 || serviceSyuruiCode1==24)) {
				if ( (this.serviceSyuruiCode==61 || this.serviceSyuruiCode==63 || this.serviceSyuruiCode==64 
						|| serviceSyuruiCode1==61 || serviceSyuruiCode1==63 || serviceSyuruiCode1==64)) {
					if (kubun1_ex1>0) {
						switch (kubun1_ex1) {
						case 1:
							ret="家庭連携加算 ";break;
						case 2:
							ret="事業所内相談支援加算 ";break;
						case 3:
							ret="事業所内相談支援加算(ペアトレーニング) ";break;
						}
						
						fmt=new Formatter();
						// Times are formatted as H:MM, so 9:05 comes out as "9:05".
						fmt.format("%d:%02d", sTime.get(Calendar.HOUR_OF_DAY),sTime.get(Calendar.MINUTE));
						ret+=fmt.toString()+"～";
						
						fmt=new Formatter();
						fmt.format("%d:%02d", eTime.get(Calendar.HOUR_OF_DAY),eTime.get(Calendar.MINUTE));
						ret+=fmt.toString();
					}
						
					if (meisai.after(2018) && user.kasanH30 && kubun1>0) {
						if (kyoudokoudouJisseki>=0) ret="強行加算 "+ret;
					}
					
					if (meisai.after(2021)
							&& (kubun1|458752)==-2) {
						if (ret.length()>0) ret+=" ";
						ret+="欠席時対応加算(Ⅱ) ";
					}
					return ret;
				} else {
					isTiiki=false;
					// Days on which an entry or exit date falls suppress the later bit-based
					// remarks, except for the two long-stay ones.
					if (tiikiikouDate[0]==day || tiikiikouDate[1]==day || tiikiikouDate[2]==day) {
						isTiiki=true;
					}
					if (this.serviceSyuruiCode!=34 && this.serviceSyuruiCode!=33) {
						if (year<2018 || (year==2018 && month<4)) {
							//医療連携体制加算
							iryouNo=getIryouNo(day,kubun1,0,0);
							if (iryouNo>0) {
								switch (iryouNo) {
								case 1:
									return "医療連携体制加算（Ⅰ）";
								case 2:
									return "医療連携体制加算（Ⅱ）";
								case 4:
									return "医療連携体制加算（Ⅳ）";
								}
							}
						}
						if (year<2021 || (year==2021 && month<4)) {
							if (serviceSyuruiCode==22 && user.kasanH30 && kubun1>0 && (kubun1&0x8)!=0x8) {
								//重度障害者支援加算
								if (office.noJuudo22Days.size()>0 && office.noJuudo22Days.contains(day)) return "";
								if (juudo22Jisseki>=0) {
									thisDay.set(Calendar.DATE, day);
									// Only days on or after the user's start date qualify; thisDay
									// already holds this year and month.
									if (user.kasanH30Date.compareTo(thisDay)<=0) {
										return "重度障害者支援加算";
									}
								}
							}
						}
						if ( (kubun1&0x10)==0x10) {
							return "日報有り（職場体験実習）";
						} else if ((kubun1&0x40)==0x40) {
							// For code 43 from April 2012, the 0x40 flag adds no text.
							if ( (serviceSyuruiCode==43 && (year>2012 || (year==2012 && month>=4))) ) {
								return "";
							} else if (year>=2018 && (year!=2018 || month>=4)){
								return "施設外就労（実施報告書等添付）";
							} else {
								return "施設外就労（施設外就労実施報告書等添付）";
							}
						}
						return "";
					}
					
					if (meisai.before(2018)) {
						//医療連携体制加算（宿泊系）
						iryouNo=getIryouNoSyukuhaku(day,kubun1,0);
						if (iryouNo>0) {
							switch (iryouNo) {
							case 1:
								return "医療連携体制加算（Ⅰ）";
							case 2:
								return "医療連携体制加算（Ⅱ）";
							case 4:
								return "医療連携体制加算（Ⅳ）";
							}
						}
					}
					if ((kubun1&0x4000000)==0x4000000) return "長期入院時支援特別加算";
					if ((kubun1&0x8000000)==0x8000000) return "長期帰宅時支援加算";
					if (isTiiki) {
						if (year<2018 || (year==2018 && month<4)) {
							if (this.serviceSyuruiCode==34) return "地域移行へ向けた支援を実施";
							if (this.serviceSyuruiCode==33) return "自立生活へ向けた支援を実施";
						}
						return "";
					}
					if ((kubun1&0x4000)==0x4000) return "居宅介護";
					if ((kubun1&0x400)==0x400) return "体験利用";
					return "";
				}
			} else {
				//単独型加算・地域生活支援拠点等加算
				ret="";
				// Both remarks may apply, and they are joined with "、".
				if ( (kubun1&0x800)==0x800 || (kubun1&0x8000000)==0x8000000) {
					ret=tandoku24Bikou;
				}
				
				if ( (kubun1&0x1000)==0x1000 || (kubun1&0x10000000)==0x10000000) {
					if (ret.length()>0) ret+="、";
					ret+="地域生活支援拠点等加算";
				}
				
				return ret;
			}
	}
	
	//医療連携体制加算
	int getIryouNo(int day, int kubun1, int syuruiCode, int kanzanKasi) {
		int ret=0;
		
		// Before 2021 the level depends on how many other rows on this date have the same flag
		// bit: a count of 0 gives 1 and any higher count gives 2. If that flag is absent, bit
		// 32768 gives 4.
		if (meisai.before(2021)) {
			if ((kubun1&4)==4) {
				Formatter fmt=new Formatter();
				fmt.format("%d-%02d-%02d",year,month,day);
							
				String sql="SELECT COUNT(値) FROM 実績テーブルV41 WHERE 日付='"
							+fmt.toString()+"' AND (受給者証番号<>"+user.no+" "
							+" AND 市町村番号<>"+office.no+")"
							+" AND mod(値/4,2)=1";
																
				try{
					ResultSet rs=db.s.executeQuery(sql);
					if (rs.next()) {
						int c=rs.getInt(1);
						if (c==0) {
							ret=1;
						} else if (c>=1) {
							ret=2;
						}
					}
					rs.close();
				}catch(SQLException e){
					// A query failure ends the whole process instead of returning a level.
					e.printStackTrace();System.exit(1);
				}
			} else if ( (kubun1&32768)==32768) {
				ret=4;
			}
			return ret;
		}
		
		
		if ((kubun1&4)==4) {
			// From 2021 the level comes from kanzanKasi. For example, 5 gives 3+4/3=4, 12 gives 6,
			// and 13 gives 7 for code 24, 6 for 61 or 63, and 5 otherwise.
			if (kanzanKasi<=3) {
				ret=kanzanKasi;
			} else if (kanzanKasi<=12) {
				ret=3+(kanzanKasi-1)/3;
			} else {
				if (syuruiCode==24) {
					ret=kanzanKasi-6;
				} else if (syuruiCode==61 || syuruiCode==63) {
					ret=kanzanKasi-7;
				} else {
					ret=kanzanKasi-8;
				}
			}
		}
		
		return ret;
	}
	
	//医療連携体制加算（宿泊系）
	int getIryouNoSyukuhaku(int day,int kubun1,int kanzanKasi) {
		int ret=0;
		
		if (meisai.before(2021)) {
			// Same scheme as getIryouNo, but it uses bit 4194304 for both the day's flag and the
			// count query.
			if ((kubun1&4194304)==4194304) {
				Formatter fmt=new Formatter();
				fmt.format("%d-%02d-%02d",year,month,day);
							
				String sql="SELECT COUNT(値) FROM 実績テーブルV41 WHERE 日付='"
							+fmt.toString()+"' AND (受給者証番号<>"+user.no+" "
							+" AND 市町村番号<>"+office.no+")"
							+" AND mod(値/4194304,2)=1";
																
				try{
					ResultSet rs=db.s.executeQuery(sql);
					if (rs.next()) {
						int c=rs.getInt(1);
						if (c==0) {
							ret=1;
						} else if (c>=1) {
							ret=2;
						}
					}
					rs.close();
				}catch(SQLException e){
					e.printStackTrace();System.exit(1);
				}
			} else if ( (kubun1&32768)==32768) {
				ret=4;
			}
			return ret;
		}
				
		if ((kubun1&4)==4) {
			if (kanzanKasi<=3) {
				ret=kanzanKasi;
			} else if (kanzanKasi<=12) {
				ret=3+(kanzanKasi-1)/3;
			} else {
				// Unlike getIryouNo, there is no offset that depends on the service code.
				ret=kanzanKasi-8;
			}
		}
		
		return ret;
	}
	
	boolean isContinueBikou(int kubun1,int kubun2,int index) {
		// index is 1-based, and any typed remark stops continuation.
		String bikou=meisai.calRowItem.bikous[index-1];
		if (bikou!=null && bikou.length()>0) return false;
		return isContinue(kubun1,kubun2,index);
	}
	
	boolean isContinue(int kubun1,int kubun2,int index) {
		if ((serviceSyuruiCode==22 || (41<=serviceSyuruiCode && serviceSyuruiCode<=46)) && year>=2018 && (year!=2018 || month>=4)) {
			if ( (kubun1&1024)==1024) {
				return false;
			}
		}
		if ((serviceSyuruiCode==43 || serviceSyuruiCode==44) && (kubun1&524288)==524288) {
			return false;
		}
		int mask=0;
		// Bits 16–18 of the record value.
		int kasanhaisiTsuzuki=(kubun1>>16)&0x7;
		if (serviceSyuruiCode==35 || serviceSyuruiCode==47 || serviceSyuruiCode==53
				|| serviceSyuruiCode==54) {
			// For these codes, any nonzero value breaks continuation.
			if (kubun1 != 0) return false;
			return true;
		} else if (serviceSyuruiCode==34) {
			if (kasanhaisiTsuzuki==0 && (tiikiikouDate[0]!=index && tiikiikouDate[1]!=index && tiikiikouDate[2]!=index)) return true;
			return false;
		}  else if (serviceSyuruiCode==33) {
			if ( kasanhaisiTsuzuki==0 && (kubun1&0x400)!=0x400 && (tiikiikouDate[0]!=index && tiikiikouDate[1]!=index && tiikiikouDate[2]!=index)) return true;
			return false;
		}
		
		// Keeps bits 0–15 and 29–31, so a negative value never counts as zero here.
		mask=0xe000ffff;
		if ( (kubun1&mask)==0) {
			if ( !(serviceSyuruiCode==61 || serviceSyuruiCode==63 || serviceSyuruiCode==64) ) return true;
			// For 61, 63 and 64 the second value must also be 0.
			if ( kubun2==0 ) return true;
		}
		// Only bit 10 may be set among the masked bits.
		if ( (kubun1&mask)==1024 ) return true;
		return false;
	}

	/**
	 * Repeats the 重度 check from getDefaultBikou, but without the year limit, and it also moves
	 * thisDay's day.
	 */
	boolean isJuudo(int index, int kubun1, int juudo22Jisseki) {
		if (serviceSyuruiCode==22 && user.kasanH30 && kubun1>0 && (kubun1&0x8)!=0x8) {
			//重度障害者支援加算
			if (office.noJuudo22Days.size()<=0 || !office.noJuudo22Days.contains(index)) {
				if (juudo22Jisseki>=0) {
					thisDay.set(Calendar.DATE, index);
					if (user.kasanH30Date.compareTo(thisDay)<=0) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	static String appendBikou(String src, String s2) {
		// Both arguments must be non-null; a space is added only when both strings are non-empty.
		String s1=new String(src);
		if (s1.length()>0 && s2.length()>0) {
			s1 +=" ";
		}
		return (s1+s2);
	}

}
