/*
 * Turns the billing details held by a KyuhuMeisai (its office, user, service type and the
 * mikeikaku value) into service codes, unit prices and lists of add-on codes. getCodeStr is the
 * main entry point. For some service types it builds the code directly. For others it builds a
 * name string and resolves it through getCode(int,String) and the per-type lookup object from
 * getCodeIF. Any remaining type goes to the numeric getCode(KyuhuMeisai,...), which may in turn
 * delegate to ServiceCode27. The class holds no state: every method is static and reads only the
 * fields of the objects passed in, so calls can be made in any order.
 */
package brisara;

import java.util.Formatter;
import java.util.Vector;

import brisara.h30.Map22;
import brisara.h30.Map33;
import brisara.h30.Map34;
import brisara.h30.Map41;
import brisara.h30.Map42;
import brisara.h30.Map43;
import brisara.h30.Map44;
import brisara.h30.Map45;
import brisara.h30.Map46;
import brisara.h30.Map47;
import brisara.h30.Map52;
import brisara.h30.Map53;
import brisara.h30.Map54;
import brisara.h30.Map55;
import brisara.h30.Map61;
import brisara.h30.Map63;

public class ServiceCode30 {

	/**
	 * Resolves the lookup object from the first two digits of the code and asks it for the name;
	 * an unknown or malformed code yields an empty string instead of null.
	 */
	static String getName(String code){
		ServiceCodeIF obj = getCodeIF(code);
		if(obj == null )return "";
		return obj.getName(code);
	}

	/**
	 * Same routing as getName; an unresolvable code yields 0, so callers cannot tell "no entry"
	 * from a real zero.
	 */
	static int getTanisuu(String code){
		ServiceCodeIF obj = getCodeIF(code);
		if(obj == null )return 0;
		return obj.getTanisuu(code);
	}
	
	/**
	 * Reverse lookup used by getCodeStr: the name string built there must match a name known to
	 * the type's lookup object, or the result is whatever that object returns for a miss; a type
	 * with no lookup object gives "".
	 */
	static String getCode(int serviceSyuruiCode, String name){
		ServiceCodeIF obj = getCodeIF(serviceSyuruiCode);
		if(obj == null )return "";
		return obj.getCode(name);
	}
	
	/**
	 * The service type is the numeric value of the first two characters, e.g. "221551" gives 22
	 * and so Map22. A null code, one shorter than two characters, or a non-numeric prefix such as
	 * "A1" gives null rather than an exception.
	 */
	private static ServiceCodeIF getCodeIF(String code){
		if(code == null)return null;
		if(code.length()<2)return null;
		int serviceSyuruiCode = 0;
		try{
			serviceSyuruiCode = Integer.parseInt(code.substring(0,2));
		}catch(Exception ex){
			return null;
		}
		return getCodeIF(serviceSyuruiCode);
	}
	
	/**
	 * Returns the lookup instance for the listed type numbers only; any other number (64, for
	 * example) gives null. An exception thrown while obtaining an instance is also turned into
	 * null, so callers degrade to "" or 0 instead of failing.
	 */
	private static ServiceCodeIF getCodeIF(int serviceSyuruiCode){
		try{
		switch(serviceSyuruiCode){
		case 22: return Map22.getInstance();
		case 33: return Map33.getInstance();
		case 34: return Map34.getInstance();
		case 41: return Map41.getInstance();
		case 42: return Map42.getInstance();
		case 43: return Map43.getInstance();
		case 44: return Map44.getInstance();
		case 45: return Map45.getInstance();
		case 46: return Map46.getInstance();
		case 47: return Map47.getInstance();
		case 52: return Map52.getInstance();
		case 53: return Map53.getInstance();
		case 54: return Map54.getInstance();
		case 55: return Map55.getInstance();
		case 61: return Map61.getInstance();
		case 63: return Map63.getInstance();
		default:
			return null;
		}
		}catch(Exception ex){
			return null;
		}
	}
	
	
	/**
	 * Returns the code as text. For types 22, 33, 61 and 63 the code is usually a name resolved
	 * through getCode(int,String). Types 47 and 64, and two special cases of type 22, compute
	 * digits or formatted text directly. Every other type goes through the numeric getCode. A
	 * non-positive numeric result becomes "". The boolean flags only steer which branch and which
	 * suffixes apply.
	 */
	static String getCodeStr(KyuhuMeisai kyuhuMeisai, boolean isFirst, boolean isOver150, boolean isTeityou){
		String str = "";
		Office office = kyuhuMeisai.office;
		User user = kyuhuMeisai.user;
		int mikeikaku = kyuhuMeisai.mikeikaku;
		int serviceSyuruiCode = kyuhuMeisai.serviceSyuruiCode;
		int year = office.year;
		int month = office.month;
		
		if(serviceSyuruiCode == 22){
		    // Direct numeric code, e.g. teiin -2 and kaisyo 6 give 221551 + 1 + 4 = 221556. A
		    // kaisyo value other than 4 or 6 adds nothing.
		    if(office.teiin < 0 && office.kyouseigata == 0){
		        int d = 221551;
		        if(office.teiin == -2){
		        	d++;
		        }
		        switch(office.kaisyo){
		        case 4: d+=2; break;   
		        case 6: d+=4; break;   
		        }
		        
		        return Integer.toString(d);
		    }else
		    if(office.kyouseigata > 0){

		    	// Trace for kyouseigata 1 without isTeityou: d = 61, kaisyo 4 makes 63, and
		    	// chikoutai > 0 makes 64, giving "22AM64". With isTeityou, kyouseigata 2 and
		    	// kaisyo 6 give 33 + 4 = 37, printed as "22H037". For a kyouseigata other than 1
		    	// or 2 without isTeityou, neither format call runs and the result is an empty
		    	// string.
		    	int d = 0;
		    	
				switch(office.kyouseigata){
				case 1: d = 56 + 5; if(isTeityou)d = 0 + 1; break;
				case 2: d = 56 + 1; if(isTeityou)d = 32 + 1; break;
				}

				switch(office.kaisyo){
				case 4: d+=2; break;
				case 6: d+=4; break;
				}
		    	
		    	if(office.chikoutai > 0)d++;
		    	
		    	Formatter f = new Formatter();
		    	
		    	if(isTeityou){
		    		f.format("22H%03d",d); 
		    	}else{
		    		switch(office.kyouseigata){
		    		case 1: 
		    			f.format("22AM%02d",d); 
		    			break;
		    		case 2: 
		    			f.format("22AN%02d",d); 
		    			break;
		    		}
		    	}
		        
		        return f.toString();
		    }
		    
		    
		    // Name-based path. A teiin of 5 is folded to 0, so the first digit is 1 + teiin; a
		    // disability class below 2 is raised to 2. For example, teiin 2 and class 4 append "3"
		    // and "4". When isFirst is set, syogaiKubun1 replaces syogaiKubun before that floor is
		    // applied.
		    int teiin = office.teiin;
		    if(teiin == 5)teiin = 0;
		    
			int syo = user.syogaiKubun;
			if(isFirst)syo = user.syogaiKubun1;
			if(syo < 2 )syo = 2;
			
			String d = "生活介護";
			d += Integer.toString(1 + teiin);
			d += Integer.toString(syo);
			
			// Only the base label and its digits pass through the full-width conversion; every
			// suffix appended afterwards is already written in full-width form. The final string
			// is a lookup key, so both the characters and the order of suffixes must match the
			// names held by the map.
			d = Util.hankakuToZenkaku(d);
			if(office.chikoutai > 0)d += "・地公";
		    
			// A ketuin of 3 or 4 returns early with its own suffix set. The teityou, ketuin 1/2
			// and mikeikaku suffixes below are therefore never combined with it. A ketuin above 4
			// also returns here, but with no ketuin suffix.
			if(office.ketuin > 2){
			    if(office.ketuin==3){
			    	d += "・責１";
			    }else
			    if(office.ketuin==4){
			    	d += "・責２";
			    }
			    
		    	if(office.kaisyo==4){
		    		d += "・開減１";
		    	}else
		    	if(office.kaisyo==6){
		    		d += "・開減２";
		    	}
		    	if(office.isiMihaiti > 0){
		    		d += "・医減";
		    	}
				
				return getCode(serviceSyuruiCode,d);
			}
		    
			// The teityou suffix and the ketuin 1/2 suffixes exclude each other, and teityou wins.
			// The mikeikaku, kaisyo and isiMihaiti suffixes are added independently after it.
			if(isTeityou){
		    	d += "・定超";
		    }else
		    	if(office.ketuin == 1){
		    		d += "・欠１";
		    	}else
		    	if(office.ketuin == 2){
		    		d += "・欠２";
		    	}
			if(mikeikaku == 1){
	    		d += "・未計画１";
	    	}else
	    	if(mikeikaku == 2){
	    		d += "・未計画２";
	    	}			
			
			
			if(office.kaisyo==4){
	    		d += "・開減１";
	    	}else
	    	if(office.kaisyo==6){
	    		d += "・開減２";
	    	}
			if(office.isiMihaiti > 0){
	    		d += "・医減";
	    	}
			
			return getCode(serviceSyuruiCode,d);
		    
		}else
	    if(serviceSyuruiCode == 33){
		    // With houkatu 0 the base label is replaced outright. Any text appended for houkatu 2
		    // is only built when houkatu is 2, so the two never mix.
		    String d = "生活援助";
		    if(office.houkatu==2){
		    	d += "日中";
		    	if(kyuhuMeisai.jkg){
		    		d += "共生";
		    	}
		    }
		    
		    if(office.houkatu == 0){
		    	d = "外部利用生活援助";
		    }
		    
		    // Trace of the numeral: houkatu 1 with shokuinhaiti 5 is clamped to 4, then reduced to
		    // 3 (Ⅲ). Houkatu 2 with 3 is clamped to 2, not reduced, then raised to 3. Houkatu 0
		    // with 4 becomes 3. isOverRule then overrides to 4 for houkatu 1 or 2 and 5 for
		    // houkatu 0. A value outside 1 to 5 appends no numeral.
		    int romaNo = office.shokuinhaiti;
		    
		    // The user's own value is used only when the office has at least one entry in
		    // shokuinhaitis and the user value is positive; otherwise the office-wide value
		    // applies.
		    if(office.shokuinhaitis.size()>0 && user.shokuinhaiti > 0){
		    	romaNo = user.shokuinhaiti;
		    }
		    
		    if(office.houkatu==1&& romaNo > 4)romaNo=4;
		    if(office.houkatu==2&& romaNo > 2)romaNo=2;
		    
		    if(romaNo > 2)romaNo--;
		    
		    if(office.houkatu==2)romaNo++;
		    
		    if(isOver150){
		    	if(office.houkatu==1)romaNo = 4;
		    	if(office.houkatu==2)romaNo = 4;
		    	if(office.houkatu==0)romaNo = 5;
		    }
		    switch(romaNo){
		    case 1: d += "Ⅰ"; break;
		    case 2: d += "Ⅱ"; break;
		    case 3: d += "Ⅲ"; break;
		    case 4: d += "Ⅳ"; break;
		    case 5: d += "Ⅴ"; break;
		    }
		    
			// Houkatu 0 gets no class digit at all. A negative syogaiKubun1 is ignored even when
			// isFirst is set. The class is floored at 1, or at 3 for houkatu 2 without jkg.
			if(office.houkatu>0){
			    int syo = user.syogaiKubun;
			    
			    if(isFirst && user.syogaiKubun1 >= 0)syo = user.syogaiKubun1;
			    
			    if(syo < 1)syo = 1;
			    
			    if(office.houkatu==2 && ! kyuhuMeisai.jkg && syo < 3)syo = 3;
			    
			    d += Util.hankakuToZenkaku(Integer.toString(syo));
			}
			
			
			// For houkatu 2 the value is lowered by one first, so 1 becomes 0 and adds no suffix.
			// For houkatu 0 it is capped at 2. Only a positive result is appended, as a full-width
			// digit.
			int daikibo = user.daikibo;
			if(isFirst && user.daikibo1 >= 0)daikibo=user.daikibo1;
		    if(office.houkatu==2)daikibo--;
		    
		    if(office.houkatu == 0)if(daikibo > 2)daikibo = 2;
			if(daikibo > 0)d += "・大" + Util.hankakuToZenkaku(Integer.toString(daikibo));
			
			
			// Ketuin 3 or 4 returns without the ketuin 1/2 or mikeikaku suffixes, matching the
			// same early exit used for type 22.
			if(office.ketuin > 2){
			    if(office.ketuin==3){
			    	d += "・責欠１";
			    }else
			    if(office.ketuin==4){
			    	d += "・責欠２";
			    }
			    return getCode(serviceSyuruiCode,d);
			}

			if(office.ketuin==1){
				d += "・人欠";
			}else
			if(office.ketuin==2){
				d += "・人欠２";
			}
			if(mikeikaku == 1){
				d += "・未計画";
			}else
			if(mikeikaku == 2){
				d += "・未計画２";
			}
		    return getCode(serviceSyuruiCode,d);
		    
		}else
	    if(serviceSyuruiCode == 47){
		    // Trace for ketuin 0, riyousya47 2, teichaku47 3 and mikeikaku 1: 471211 + 20 + 1 =
		    // 471232. Trace for ketuin 2, riyousya47 3, teichaku47 2 and mikeikaku 1: 479153 + 100
		    // + 3 + 1 = 479257. A riyousya47 outside 1 to 3 keeps the base value, and ketuin 3 or
		    // more never adds mikeikaku.
		    int add = 471111;
    		
    		if(office.ketuin == 0){
    			if(office.riyousya47 == 1){
    				add = 471111;
    			}else
    			if(office.riyousya47 == 2){
    				add = 471211;
    			}else
    			if(office.riyousya47 == 3){
    				add = 471311;
    			}
    		    add += 10 * (office.teichaku47 - 1 );
    			add += mikeikaku;
    		}else{
    			add = 479111;
    			if(office.riyousya47 == 1){
    				add = 479111;
    			}else
    			if(office.riyousya47 == 2){
    				add = 479132;
    			}else
    			if(office.riyousya47 == 3){
    				add = 479153;
    			}
    		    add += (office.ketuin - 1 ) * 100;
    			add += (office.teichaku47 - 1 ) * 3;
    			if(office.ketuin < 3)add += mikeikaku;
    		}
    		return Integer.toString(add);
			
		}else
		if(serviceSyuruiCode == 61){
			// The four branches are tried in priority order: kyouseigata 1 or kijungaitou 2, then
			// the juusyouSinsin case, then kijungaitou 1, then the default. If both of the first
			// conditions hold, the kijungaitou label assigned second replaces the other.
			if( office.kyouseigata == 1 || office.kijungaitou == 2 ){
				
				String d = "";
				
				if(office.kyouseigata == 1)
					d = "共生型児発";
				if(office.kijungaitou == 2)
					d = "基準該当児発Ⅱ";
				
				if(isTeityou)d += "・定超";
				
				if(office.kaisyo==4){
		    		d += "・開所減１";
		    	}else
		    	if(office.kaisyo==6){
		    		d += "・開所減２";
		    	}
		    	
		    	if(office.mikouhyou == 1)
		    		d += "・評価減";

				return getCode(serviceSyuruiCode,d);
				
			}else if(office.juusyouSinsin==2 && user.juusyouSinsin){
				
				// The digit is the capacity minus 4, so juusyouSinsinTeiin 5 appends a full-width
				// 1. This branch never appends a ketuin suffix.
				int teiin = office.juusyouSinsinTeiin;
				String d = "児発２" + Util.hankakuToZenkaku(Integer.toString(teiin-4));
				
				if(isTeityou)d += "・定超";
				
				if(mikeikaku == 1){
		    		d += "・未計画";
		    	}else
		    	if(mikeikaku == 2){
		    		d += "・未計画２";
		    	}
				
				if(office.kaisyo==4){
		    		d += "・開所減１";
		    	}else
		    	if(office.kaisyo==6){
		    		d += "・開所減２";
		    	}
				
				if(office.mikouhyou == 1){
		    		d += "・評価減";
		    	}
				
				return getCode(serviceSyuruiCode,d);
				
			}else if( office.kijungaitou == 1 ){
				
				String d = "基準該当児発Ⅰ";
				
				// Teityou suppresses any ketuin suffix. A ketuin of 3 or 4 also suppresses the
				// mikeikaku suffix through the check that follows.
				if(isTeityou){
					d += "・定超";
				}else
					if(office.ketuin == 1){
						d += "・人欠";
					}else
					if(office.ketuin == 2){
						d += "・人欠２";
					}else
				    if(office.ketuin==3){
				    	d += "・責欠";
				    }else
				    if(office.ketuin==4){
				    	d += "・責欠２";
				    }
				
				if(office.ketuin < 3){
				    if(mikeikaku == 1){
						d += "・未計画";
					}else
				    if(mikeikaku == 2){
						d += "・未計画２";
					}
				}
				
				if(office.kaisyo==4){
		    		d += "・開所減１";
		    	}else
		    	if(office.kaisyo==6){
		    		d += "・開所減２";
		    	}
		    	
		    	if(office.mikouhyou == 1)
		    		d += "・評価減";
				
				return getCode(serviceSyuruiCode,d);
				
			}else{
				// Trace of the number: teiin 2, misyuugaku 2 and ketuin 0 give 2 + 3 + 14 = 19.
				// The qualified-staff suffix uses the raw teiin, not t.
				int teiin = office.teiin;
				String d = "児発";
				int t = teiin;
				
				if(office.misyuugaku == 2)t+=3;
				if(office.ketuin == 0   )t+=14;
				
				d += Util.hankakuToZenkaku(Integer.toString(t));
				
				if(office.yuusikaku){
			    	d += "・有資格" + Util.hankakuToZenkaku(Integer.toString(teiin));
				}
				
				if(isTeityou){
					d += "・定超";
				}else
					if(office.ketuin == 1){
						d += "・人欠";
					}else
					if(office.ketuin == 2){
						d += "・人欠２";
					}else
				    if(office.ketuin==3){
				    	d += "・責欠";
				    }else
				    if(office.ketuin==4){
				    	d += "・責欠２";
				    }
				
				if(office.ketuin < 3){
				    if(mikeikaku == 1){
						d += "・未計画";
					}else
				    if(mikeikaku == 2){
						d += "・未計画２";
					}
				}
				
				if(office.kaisyo==4){
		    		d += "・開所減１";
		    	}else
		    	if(office.kaisyo==6){
		    		d += "・開所減２";
		    	}
		    	
		    	if(office.mikouhyou == 1)
		    		d += "・評価減";
				
				return getCode(serviceSyuruiCode,d);
			}

		}else
		if(serviceSyuruiCode == 63){
			// Same priority order as type 61. Here the digit after the label depends only on
			// isFirst, and the kaisyo suffixes apply only when isFirst is set.
			if( office.kyouseigata == 1 || office.kijungaitou == 2 ){
				
				String d = "";
				
				if(office.kyouseigata == 1)
					d = "共生型放デイ";
				if(office.kijungaitou == 2)
					d = "基準該当放デイⅡ";
				
				if( ! isFirst)d += "１";
				if(isFirst)d += "２";
				
				if(isTeityou)d += "・定超";
				
				// This unbraced if controls the whole kaisyo if/else chain; the mikouhyou check
				// after it runs whatever isFirst is.
				if(isFirst)
				if(office.kaisyo==4){
		    		d += "・開減１";
		    	}else
		    	if(office.kaisyo==6){
		    		d += "・開減２";
		    	}
		    	
		    	if(office.mikouhyou == 1)
		    		d += "・評減";

				return getCode(serviceSyuruiCode,d);
				
		    }else if(office.juusyouSinsin==2 && user.juusyouSinsin){
				
		    	
		    	// Trace: juusyouSinsinTeiin 5 gives digit 7 without isFirst and 14 with it.
		    	int teiin = office.juusyouSinsinTeiin;
				String d = "放デイ";
				
				if(isFirst==false){
					d += Util.hankakuToZenkaku(Integer.toString(teiin+2));
				}
				if(isFirst==true){
					d += Util.hankakuToZenkaku(Integer.toString(teiin+9));
				}
				if(isTeityou)d += "・定超";
				
				if(mikeikaku == 1)
		    		d += "・未計画";
		    	else
		    	if(mikeikaku == 2)
		    		d += "・未計画２";
				
				if(isFirst){
					if(office.kaisyo==4)
			    		d += "・開減１";
			    	else
			    	if(office.kaisyo==6){
			    		d += "・開減２";
			    	}
				}
			    	
			    if(office.mikouhyou == 1)
			    	d += "・評減";
				
			    return getCode(serviceSyuruiCode,d);
			    
			}else if(office.kijungaitou == 1){
				
				String d = "基準該当放デイⅠ";

				if(isFirst==false)d+="１";
				if(isFirst==true )d+="２";
				
				if(isTeityou)
					d += "・定超";
				else
				    if(office.ketuin == 1){
						d += "・人欠";
					}else
					if(office.ketuin == 2){
						d += "・人欠２";
					}else
				    if(office.ketuin==3){
				    	d += "・責欠";
				    }else
				    if(office.ketuin==4){
				    	d += "・責欠２";
				    }
				
				if(office.ketuin < 3){
				    if(mikeikaku == 1){
						d += "・未計画";
					}else
				    if(mikeikaku == 2){
						d += "・未計画２";
					}
				}
				
				if(isFirst)
				if(office.kaisyo==4){
		    		d += "・開減１";
		    	}else
		    	if(office.kaisyo==6){
		    		d += "・開減２";
		    	}
		    	
		    	if(office.mikouhyou == 1)
		    		d += "・評減";
				
				return getCode(serviceSyuruiCode,d);
				
		    }else{
				
				int teiin = office.teiin;
				String d = "放デイ";
				
				// Trace without isFirst: kubun63 2, jikan63 1 and teiin 3 give 23 + 3 = 26. With
				// isFirst: kubun63 2 and teiin 3 give 29 + 3 = 32. A kubun63 or jikan63 outside 1
				// and 2 leaves t at 0, so the digit written is 0.
				int t = 0;
				if(isFirst==false){
				    if(office.kubun63 == 1 && office.jikan63 == 1)
				    	t = teiin;
				    if(office.kubun63 == 1 && office.jikan63 == 2)
				    	t = 20 + teiin;
				    if(office.kubun63 == 2 && office.jikan63 == 1)
				    	t = 23 + teiin;
				    if(office.kubun63 == 2 && office.jikan63 == 2)
				    	t = 26 + teiin;
				    
				}
				if(isFirst==true ){
				    if(office.kubun63 == 1)
				    	t = 3 + teiin;
				    if(office.kubun63 == 2)
				    	t = 29 + teiin;
				}
				
				d += Util.hankakuToZenkaku(Integer.toString(t));
				
				// The qualified-staff number uses its own offsets. For example, isFirst with
				// kubun63 2 and teiin 3 gives 15 + 3 = 18.
				t = 0;
				if(office.yuusikaku){
					if(isFirst==false){
					    if(office.kubun63 == 1 && office.jikan63 == 1)t = teiin;
					    if(office.kubun63 == 1 && office.jikan63 == 2)t = 6 + teiin;
					    if(office.kubun63 == 2 && office.jikan63 == 1)t = 9 + teiin;
					    if(office.kubun63 == 2 && office.jikan63 == 2)t = 12 + teiin;
					}
					if(isFirst==true ){
					    if(office.kubun63 == 1 )t = 3 + teiin;
					    if(office.kubun63 == 2 )t = 15 + teiin;
					}
			    	d += "・有資格" + Util.hankakuToZenkaku(Integer.toString(t));
				}
				
				if(isTeityou){
					d += "・定超";
				}else
					if(office.ketuin == 1){
						d += "・人欠";
					}else
					if(office.ketuin == 2){
						d += "・人欠２";
					}else
				    if(office.ketuin==3){
				    	d += "・責欠";
				    }else
				    if(office.ketuin==4){
				    	d += "・責欠２";
				    }
				
				if(office.ketuin < 3){
				    if(mikeikaku == 1){
						d += "・未計画";
					}else
				    if(mikeikaku == 2){
						d += "・未計画２";
					}
				}
				
				if(isFirst){
				if(office.kaisyo==4){
		    		d += "・開減１";
		    	}else
		    	if(office.kaisyo==6){
		    		d += "・開減２";
		    	}
				}
		    	
		    	if(office.mikouhyou == 1)
		    		d += "・評減";
				
				return getCode(serviceSyuruiCode,d);
			}

		}else
		if(serviceSyuruiCode == 64){
			// Trace for ketuin 0: hohousenmon 1 gives 641115, and mikeikaku 1 makes it 641117;
			// mikeikaku 2 jumps to 641125, then to 641135 with hohousenmon 1. A negative ketuin
			// matches neither branch and returns "0".
			int d = 0;
			
			if(office.ketuin == 0){
				d = 641111;
				if(office.hohousenmon ==1)d = 641115;
				
				switch(mikeikaku){
				case 1: d+= 2; break;
				case 2: d = 641125; if(office.hohousenmon ==1)d+=10; break;
				}
			}else
			if(office.ketuin > 0){
				d = 649111;

				if(office.hohousenmon ==1)d+=100;
				
				if(office.ketuin == 4)d+=12;
				
				// This date test uses the year and month of kyuhuMeisai, not of office. From the
				// cutoff on, mikeikaku no longer changes the ketuin code.
				if( kyuhuMeisai.year < 2019 || (kyuhuMeisai.year == 2019 && kyuhuMeisai.month < 10)){
					switch(mikeikaku){
					case 1: d+= 4; break;
					case 2: d+= 8; break;
					}
				}
			}
			return Integer.toString(d);
			
		}else{
			// The numeric code is rendered as text. Zero or negative leaves str as "". For types
			// 43 to 46 the first three characters are replaced by the type number and a letter,
			// e.g. "432030" with ketuin 2 becomes "43D030". The teityou check comes first and
			// gives "43B030". Ketuin 0 or any value outside 1 to 4 keeps the plain digits. The
			// substring calls rely on the code having at least three digits.
			int i =  getCode(kyuhuMeisai, isFirst, isOver150, isTeityou);
			if(i>0){
				str = Integer.toString(i);
				
				if(kyuhuMeisai.serviceSyuruiCode==43
				 ||kyuhuMeisai.serviceSyuruiCode==44
				 ||kyuhuMeisai.serviceSyuruiCode==45
				 ||kyuhuMeisai.serviceSyuruiCode==46	 
					){
					String r = str.substring(3);
					String e = str.substring(0,3);
					
					if(isTeityou){
						e = Integer.toString(kyuhuMeisai.serviceSyuruiCode)+"B";
						str = e+r;
						return str;
					}
					
					switch(office.ketuin){
					case 0:return str; 
					case 1:e = Integer.toString(kyuhuMeisai.serviceSyuruiCode)+"C";break;
					case 2:e = Integer.toString(kyuhuMeisai.serviceSyuruiCode)+"D";break;
					case 3:e = Integer.toString(kyuhuMeisai.serviceSyuruiCode)+"E";break;
					case 4:e = Integer.toString(kyuhuMeisai.serviceSyuruiCode)+"F";break;
					default: return str;
					}
					
					str = e+r;
				}
			}
			
			return str;
		}
	}

	
	/**
	 * Numeric code for a bill line. Zero means no code could be computed. The default label and
	 * the breaking cases (47, 52 to 55, 64, and unmatched paths for 61 and 63) all return the
	 * initial 0.
	 */
	static int                 getCode(KyuhuMeisai kyuhuMeisai , boolean isFirst, boolean isOver150, boolean isTeityou){
		
		Office office = kyuhuMeisai.office;
		User user = kyuhuMeisai.user;
		int mikeikaku = kyuhuMeisai.mikeikaku;
		int serviceSyuruiCode = kyuhuMeisai.serviceSyuruiCode;
		int year = office.year;
		int month = office.month;
		int code = 0;
		
		switch(serviceSyuruiCode){
		default:
		    return code;
			
		case 22:
		case 33:
		    return ServiceCode27.getCode(kyuhuMeisai, isFirst, isOver150, isTeityou);
		
		case 34:
			
		    // Trace: tyoukikan, isFirst and ketuin 4 give 349211 + 40 + 20 + 10 = 349281.
		    if(office.ketuin > 2){
		    	
		    	code = 349211;
		    	if(user.tyoukikan)code+=40;
		    	if(isFirst)code+=20;
		    	if(office.ketuin==4){
			    	code+=10;
		    	}
		    	
		        return code;
		    }
		    
		    
		    // The ketuin checks run after the teityou check, so ketuin 1 or 2 overrides 348111.
		    // For example, isTeityou with ketuin 1 starts from 349111, then adds 20, 10 and
		    // mikeikaku as flagged.
		    code = 341111;
		    
		    if(isTeityou)code = 348111;
		    if(office.ketuin==1)code = 349111;
		    if(office.ketuin==2)code = 349151;
		    
		    if(user.tyoukikan)code+=20;
			if(isFirst)code+=10;
			code+=mikeikaku;
			
			return code;
			
		case 41:
		case 42:

			// Early codes for types 41 and 42. A negative teiin with kyouseigata 0 gives 1311 +
			// 410000 = 411311 for type 41. With kyouseigata set, type 42 with chikoutai and
			// isTeityou gives 1411 + 2 + 7000 + 420000 = 428413.
			if(serviceSyuruiCode==41){
				if(office.teiin < 0 && office.kyouseigata == 0){
					code = 1311;
					code += serviceSyuruiCode * 10000;
					return code;
				}else
				if(office.kyouseigata > 0){
					
					code = 1411;

					if( office.chikoutai   > 0 )	code +=  2;
						
					if(isTeityou)code += 7000;
					
					code += serviceSyuruiCode * 10000;
					return code;
					
				}	
			}else
			if(serviceSyuruiCode==42){
				if(office.teiin < 0 && office.kyouseigata == 0){
					code = 1311;
					code += serviceSyuruiCode * 10000;
					return code;
				}else
				if(office.kyouseigata > 0){
					code = 1411;

					if( office.chikoutai   > 0 )	code +=  2;
						
					if(isTeityou)code += 7000;
					
					code += serviceSyuruiCode * 10000;
					return code;
				}	
			}
			
			
			boolean isOpen = false;
			switch(serviceSyuruiCode){
			case 41: isOpen = office.kikantyouka41; break;
			case 42: isOpen = office.kikantyouka42; break;
			}
			
			// Teiin 5 is folded to 0 here, as in the other capacity tables. This local stays in
			// scope for the later case labels of the switch, which assign it before use.
			int teiin = office.teiin;
			if(teiin==5)teiin=0;
			
			// Trace: type 41 with teiin 2, ketuin 4, chikoutai and isOpen gives 9201 + 96 + 24 +
			// 12 + 2 + 410000 = 419335. The branches are ordered so that ketuin 3 or 4 wins over
			// ketuin 2, which wins over the mikeikaku 2 cases. Anything left over is delegated to
			// ServiceCode27.
			if(office.ketuin > 2){
				code = 9201;
				code+=teiin*48;
				if( office.chikoutai   > 0 )	code +=  24;
				if(office.ketuin==4)		code +=  12;
				if(isOpen)			code +=   2;
				code += serviceSyuruiCode * 10000;
				return code;
			}else
			if(office.ketuin == 2){
				code=9509;
				code+=teiin*40;

				if( office.chikoutai   > 0 )	code += 20;
				code+=kyuhuMeisai.mikeikaku*4;
				if(isOpen)			code +=   2;
				code += serviceSyuruiCode * 10000;
				return code;
			}else
			if(office.ketuin == 1 && kyuhuMeisai.mikeikaku==2){
				code = 9505;
				code+=teiin*40;
				if( office.chikoutai   > 0 )	code += 20;
				if(isOpen)			code +=   2;
				code += serviceSyuruiCode * 10000;
				return code;
			}else
			if(kyuhuMeisai.mikeikaku==2){
				code = 1505;
				
				if(isTeityou)code += 7000;
				
				code+=teiin*16;
				
			    if( office.chikoutai   > 0 )	code += 8;
			    if(isOpen)			code += 2;
				
				code += serviceSyuruiCode * 10000;
				return code;
			}
			
			
		    int add = ServiceCode27.getCode(kyuhuMeisai, isFirst, isOver150, isTeityou);
		    
		    return add;
			
			
			
		case 43:
			
			// Trace: teiin 1, teichakuH30 2, kikantyouka43 set, no chikoutai and mikeikaku 1 give
			// 432001 + 168 + 24 + 12 + 1 = 432206. A teichakuH30 of 0 would subtract 24 from the
			// base.
			code = 432001;

			teiin = office.teiin;
			if(teiin==5)teiin=0;
			
			code+=teiin*168;	

			code+=(office.teichakuH30 - 1 )*24;

			if(office.kikantyouka43)
				code+=12;

			if( office.chikoutai   > 0 ) code+= 3;

			if(office.ketuin < 3 )code+=mikeikaku;
			
			
			return code;

		case 44:		
			code = 442001;
			
			teiin = office.teiin;
			if(teiin==5)teiin=0;
			
			code+=teiin*168;

			code+=(office.teichakuH30 - 1 )*24;
			

			if(office.kikantyouka43)
				code+=12;

			if( office.chikoutai   > 0 ) code+= 3;
			
			if(office.ketuin < 3 )code+=mikeikaku;
			
			return code;			

		case 45:
			// Shokuinhaiti 2 switches the base. Then teiin steps by 84 and roudouJikan steps by 12
			// from a value of 1.
			code = 452001;
			if(office.shokuinhaiti == 2)code = 452421;
			teiin = office.teiin;
			if(teiin==5)teiin=0;
			code+=teiin*84;

			code+=(office.roudouJikan-1)*12;

			if( office.chikoutai   > 0 ) code+= 3;
			
			if(office.ketuin < 3 )code+=mikeikaku;
			
			return code;

		case 46:
			code = 462001;
			
			// kyuhuMeisai.after decides which staffing field is read; the rest of the formula
			// matches type 45, with koutin in place of roudouJikan.
			if(kyuhuMeisai.after(2021)){
			    if(office.shokuinhaitiB==2)code = 462421;
			}else{
			    if(office.shokuinhaiti==2)code = 462421;
			}
			
			teiin = office.teiin;
			if(teiin==5)teiin=0;
			code+=teiin*84;
			
			code+=(office.koutin-1)*12;
			
			if( office.chikoutai   > 0 ) code+= 3;

			if(office.ketuin < 3 )code+=mikeikaku;
			return code;

		// Types 47 and 52 to 55 compute nothing here and return 0; type 47 is handled in
		// getCodeStr before this method is reached.
		case 47:
			
			break;
		case 52:
		case 53:
		case 54:
		case 55:
			break;
		case 61:

			// Trace: kyouseigata 1, kaisyo 6 and isTeityou give 612930 + 8 + 5000 = 617938. The
			// following if is not chained with else, but this branch always returns first.
			if( office.kyouseigata == 1 ){
				code = 612930;
				switch(office.kaisyo){
				case 4: code +=  4; break;
				case 6: code +=  8; break;
				}
				if(isTeityou)code+=5000;
			    return code;
				
			}if( office.kijungaitou > 0 ){
				// Trace: kijungaitou 1, ketuin 0, mikeikaku 1, kaisyo 6 and isTeityou give 612950
				// + 6 + 4 + 5000 = 617960. The teityou offset applies only when ketuin is 0.
				if(office.kijungaitou == 1){
				    switch(office.ketuin){
				    case 1: code =  619919; break;
				    case 2: code =  619937; break;
				    default: code = 612950; break;
				    }
				    code +=mikeikaku * 6;
				    switch(office.kaisyo){
				    case 4: code +=  2; break;
				    case 6: code +=  4; break;
				    }
		    	}else
				if(office.kijungaitou == 2){
					code = 612970;
					switch(office.kaisyo){
					case 4: code += 2; break;
					case 6: code += 4; break;
					}
				}
				if(isTeityou && office.ketuin == 0)code+=5000;
				return code;
				
			}else
			if(office.juusyouSinsin==2 && user.juusyouSinsin){
				return ServiceCode27.getCode(kyuhuMeisai, isFirst, isOver150, isTeityou);
			}else
			if(office.misyuugaku == 1){
				return ServiceCode27.getCode(kyuhuMeisai, isFirst, isOver150, isTeityou);
			}else
			if(office.misyuugaku == 2){
				// Teiin 1 to 3 select the base, and any other teiin keeps 612490. The 12 is added
				// only for mikeikaku 1, not for 2.
				code = 612490;
				
				switch(office.teiin){
				case 1: code = 612490; break;
				case 2: code = 612570; break;
				case 3: code = 612642; break;
				}
				
				if(office.yuusikaku)code += 36;
				if(mikeikaku == 1)code += 12;
				
				switch(office.kaisyo){
				case 4: code += 4; break;
				case 6: code += 8; break;
				}
				return code;
			}else
			    break;
			    
		case 63:
			
			// Without isFirst the kaisyo offsets are not applied. The teityou offset of 5000
			// applies in both cases.
			if( office.kyouseigata == 1 ){
				
				if( isFirst == false )
					code = 632431;
				else if ( isFirst == true ){
					code = 632441;
					switch(office.kaisyo){
					case 4: code +=  2; break;
					case 6: code +=  4; break;
					}
				}
				if(isTeityou)code+=5000;
				return code;
				
			}else if( office.kijungaitou > 0 ){
				
				code = 632461;
				
				if(office.kijungaitou == 1){
					
					if( isFirst == false ){
						code = 632461;
						code += mikeikaku * 2;
					}else if( isFirst == true ){
				    	code = 632467;
				    	code += mikeikaku * 6;
				    	switch(office.kaisyo){
				    	case 4: code +=  2; break;
				    	case 6: code +=  4; break;
				    	}
				    }
					
				}else if(office.kijungaitou == 2){
					if( isFirst == false ){
				     	code = 632491;
					}else if( isFirst == true ){
				    	code = 632493;
				    	switch(office.kaisyo){
				    	case 4: code +=  2; break;
				    	case 6: code +=  4; break;
				    	}
				    }
				}
				
				if(isTeityou)code+=5000;
				return code;
				
				
			}else if(office.juusyouSinsin==2 && user.juusyouSinsin){
				
				// A mikeikaku of 0 or 1 is delegated. Otherwise, for example, isFirst with
				// juusyouSinsinTeiin 7 and kaisyo 4 gives 632229 + 60 + 2 = 632291.
				if(mikeikaku <= 1)
					return ServiceCode27.getCode(kyuhuMeisai, isFirst, isOver150, isTeityou);

				teiin = office.juusyouSinsinTeiin;
				
				if(isFirst==false){
					code = 632143 + (teiin-5)*10;
					return code; 
				}else
				if(isFirst){
					code = 632229 + (teiin - 5 )*30;
					
					
					switch(office.kaisyo){
					case 4: code +=  2; break;
					case 6: code +=  4; break;
					}
					return code;
				}
				
			}
			else
			if( ! isFirst ){
				if( office.kubun63 == 1 ){
					
					// The kubun63 1, jikan63 1 case returns directly and so never gets the shared
					// yuusikaku and mikeikaku offsets below. The jikan63 2 case falls through to
					// them.
					if( office.jikan63 == 1 ){
						if(mikeikaku<=1)
							return ServiceCode27.getCode(kyuhuMeisai, isFirst, isOver150, isTeityou);
						
						code = 631137 + (office.teiin-1)*20;
						
						if(office.yuusikaku)code+=10;
						return code;
					}else
					if( office.jikan63 == 2 ){
						
						code = 631271;
						switch(office.teiin){
						case 1: code = 631271; break;
						case 2: code = 631381; break;
						case 3: code = 631481; break;
						}
					}				
				}else
			    if( office.kubun63 == 2 ){
					
					// Trace: kubun63 2, jikan63 2, teiin 2, yuusikaku and mikeikaku 1 give 631601
					// + 30 + 12 + 2 = 631645.
					if( office.jikan63 == 1 ){
						code = 631511;
					}else if( office.jikan63 == 2 ){
						code = 631601;
					}
					code += (office.teiin - 1) * 30;
				}				
				
				
				if(office.yuusikaku)code += 12;
				code += mikeikaku * 2;
				return code;
				
			}
			else
			if( isFirst ){
				
				if( office.kubun63 == 1 ){
					
					if(mikeikaku<=1)
						return ServiceCode27.getCode(kyuhuMeisai, isFirst, isOver150, isTeityou);
					
					code = 631719 + (office.teiin-1)*70;
					
					if(office.yuusikaku)code+=30;
					
					switch(office.kaisyo){
					case 4: code +=  2; break;
					case 6: code +=  4; break;
					}
					return code;
					
				}else{
				    // Code starts at 0 unless kubun63 is 2. Trace: kubun63 2, teiin 3, mikeikaku 2
				    // and kaisyo 6 give 631901 + 160 + 24 + 4 = 632089, returned through the break
				    // below.
				    if( office.kubun63 == 2 ){
				    	code = 631901;
				    }
					code += (office.teiin-1)*80;
					
					if(office.yuusikaku)code+=36;
					
					code += mikeikaku * 12;
					
					switch(office.kaisyo){
					case 4: code +=  2; break;
					case 6: code +=  4; break;
					}
			    }		
			    
			}
			break;
			
		case 64:
			break;
		}
		
		return code;
	}
	
	/**
	 * Collects plan-support codes in the order they are added. An empty list is returned at once
	 * when keikakuService is 0. keikakuService 1 adds the first code, 2 adds the second, and 3
	 * adds both. The office's own add-on codes for type 52 or 55 are always appended at the end,
	 * even when neither branch matched.
	 */
	static Vector<Integer> getKeikakuCodes(KyuhuMeisai kyuhuMeisai){
		int serviceSyuruiCode = kyuhuMeisai.serviceSyuruiCode;
		Office office = kyuhuMeisai.office;
		int year = kyuhuMeisai.year;
		int month = kyuhuMeisai.month;
		User user = kyuhuMeisai.user;
		int keikakuService = kyuhuMeisai.keikakuService;
		int jougenCount = kyuhuMeisai.jougenCount;
		int code = 0;
		
		Vector<Integer> codes = new Vector<>();
		
		if(kyuhuMeisai.keikakuService == 0)
			return codes;
		

	    if(user.keikaku && office.syuruis.contains(52)){
			
	    	if(kyuhuMeisai.keikakuService==1||kyuhuMeisai.keikakuService==3){
	   			// The older code family is used only when keikakuKeikateki is set and kyuhuMeisai
	   			// falls before the cutoff month. Trace: keikakuSienhiNo 1 with keikakuGensan 2
	   			// gives 521411 + 8 = 521419. In the else branch the gensan offset is added only
	   			// for values 1 or 2.
	   			if( kyuhuMeisai.keikakuKeikateki && (year<2019||(year==2019&&month<4))){
	    			if( kyuhuMeisai.keikakuSienhiNo==1){
	    				code = 521411;
	    				code+=user.keikakuGensan*4;
	    			}else if( kyuhuMeisai.keikakuSienhiNo==2){
	    				code = 521451;
	    			    if( user.keikakuGensan==2){
	    				    code = 521452;
	    			    }
	    			}
	    		}else{
		    		if( kyuhuMeisai.keikakuSienhiNo==1){
	    				code = 521111;
	    				if(user.keikakuGensan==1||user.keikakuGensan==2)
	    				    code+=user.keikakuGensan*4;
	    			}else if( kyuhuMeisai.keikakuSienhiNo==2){
	    				code = 521151;
	    			    if( user.keikakuGensan==2){
	    				    code = 521152;
	    			    }
	    			}
	    		}
	    		codes.add(code);
		    }
	    	
	    	if(kyuhuMeisai.keikakuService==2 ||kyuhuMeisai.keikakuService==3){
		    	
	    		if( kyuhuMeisai.keikakuKeikateki && (year<2019||(year==2019&&month<4))){
				    
	    			if( kyuhuMeisai.keikakuSienhiNo==1){
		   				code = 521511;
		   				code+=user.keikakuGensan*4;
		   			}else if( kyuhuMeisai.keikakuSienhiNo==2){
		   				code = 521551;
		   			    if(user.keikakuGensan==1)code = 521553;
		   			    if(user.keikakuGensan==2)code = 521552;
		   			}
	    		}else{
					if( kyuhuMeisai.keikakuSienhiNo==1){
						code = 521211;
						code+=user.keikakuGensan*4;
					}else if( kyuhuMeisai.keikakuSienhiNo==2){
					   	code = 521251;
					   	if( user.keikakuGensan==2)code = 521252;
					 }
	    		}
	    		codes.add(code);
		    }
	    	if( jougenCount>0 ){
		    	code = 525010;
		    	codes.add(code);
		    }
	    	if( kyuhuMeisai.keikakuSyokai==1 ){
		    	code = 526020;
		    	codes.add(code);
		    }
	    	// The tokutei level is added to the base, so level 2 gives 526011. The same pattern
	    	// gives 556011 for type 55.
	    	if( office.tokutei>0 ){
		    	code = 526010;
		    	code+=office.tokutei-1;
				codes.add(code);
		    }
	    }else
		if(serviceSyuruiCode==55){
			if(kyuhuMeisai.keikakuService==1||kyuhuMeisai.keikakuService==3){
				if(kyuhuMeisai.keikakuSienhiNo==1){
					code = 551111;
				}else
				if(kyuhuMeisai.keikakuSienhiNo==2){
					code = 551131;
				}
				codes.add(code);
			}
			if(kyuhuMeisai.keikakuService==2 ||kyuhuMeisai.keikakuService==3){
				if(kyuhuMeisai.keikakuSienhiNo==1){
					code = 551211;
				}else
				if(kyuhuMeisai.keikakuSienhiNo==2){
					code = 551231;
				}
				codes.add(code);
			}
			if( jougenCount>0 ){
				code = 555370;
				codes.add(code);
			}
			if(kyuhuMeisai.keikakuSyokai==1 ){
				code = 556020;
				codes.add(code);
			}
			if( office.tokutei>0 ){
				code = 556010;
				code+=office.tokutei-1;
				codes.add(code);
			}
		}
	   
		// An office code belongs to a type when its leading two digits, found by integer division
		// by 10000, equal that type, e.g. 525010 / 10000 = 52. An office offering 55 takes the 55
		// codes even if it also offers 52.
		int syuruiCode = 52;
		if(office.syuruis.contains(55))
			syuruiCode = 55;
		
		for(int ocode:office.kasans){
			if(ocode/10000 == syuruiCode)
				codes.add(ocode);
		}
		
		return codes;
	}
	
	/**
	 * Returns a pair of add-on codes in which 0 means none. Both stay 0 for kijungaitou or
	 * kyouseigata offices and for types other than 61 and 63. The option value picks a base, and
	 * then capacity and time offsets are added. Trace for type 61: option 1, misyuugaku 2 and
	 * teiin 3 give 614044 + 3 + 2 = 614049.
	 */
	static int[] getSidouinkahaiCodes(KyuhuMeisai kyuhuMeisai,boolean isFirst){
	
		Office office = kyuhuMeisai.office;
		User user = kyuhuMeisai.user;
		
		int[] codes = new int[2];
		
		codes[0] = 0;
		codes[1] = 0;
		
		if(office.kijungaitou > 0)
			return codes;
		
		if( office.kyouseigata > 0 )
			return codes;
		
		
		if(kyuhuMeisai.serviceSyuruiCode == 61){
			
			switch(office.sidouinkahai61_1){
			case 0: codes[0] = 0; break;
			case 1: codes[0] = 614044;break;
			case 2: codes[0] = 614074;break;
			case 3: codes[0] = 614014;break;
			default: codes[0] = 0;
		    }

			switch(office.sidouinkahai61_2){
			case 0: codes[1] = 0;break;
			case 1: codes[1] = 614093;break;
			case 2: codes[1] = 614096;break;
			case 3: codes[1] = 614090;break;
			default: codes[1] = 0;
		    }
			
		    if(codes[0]>0){
		    	// The juusyouSinsin capacity offset starts at 5. For example, juusyouSinsinTeiin 5
		    	// gives 614044 + 6 + 0 = 614050. The second code is dropped for this case and for
		    	// misyuugaku 2.
		    	if(office.juusyouSinsin==2 && user.juusyouSinsin){
			    	codes[0] += 6;
			    	codes[0] += (office.juusyouSinsinTeiin-5);
			    }else{
			    	if(office.misyuugaku == 2)codes[0] += 3;
			        codes[0] += office.teiin-1;   //定員別
			    }
		    }
		    
		    if(codes[1]>0){
		    	if(office.juusyouSinsin==2 && user.juusyouSinsin){
		    		codes[1] = 0;
		    	}else{
		    	    if(office.misyuugaku == 2)codes[1] = 0;
		    	    else codes[1] += office.teiin-1;   //定員別
		    	}
		    }
		    
			return codes;
			
		}else
		if(kyuhuMeisai.serviceSyuruiCode == 63){
			
			switch(office.sidouinkahai63_1){
			case 0: codes[0] = 0; break;
			case 1: codes[0] = 634040; break;
			case 2: codes[0] = 634081; break;
			case 3: codes[0] = 634000; break;
			default: codes[0] = 0;
		    }
			switch(office.sidouinkahai63_2){
			case 0: codes[1] = 0; break;
			case 1: codes[1] = 634130; break;
			case 2: codes[1] = 634140; break;
			case 3: codes[1] = 634120; break;
			default: codes[1] = 0;
		    }
			
			// Trace for type 63: option 2 without isFirst, kubun63 2, jikan63 2 and teiin 1 give
			// 634081 + 6 + 3 + 0 = 634090. The second code is cleared for juusyouSinsin or kubun63
			// 2.
			if(codes[0]>0){
		    	if(office.juusyouSinsin==2 && user.juusyouSinsin){
		    		codes[0] += 18;
		    		if(isFirst)codes[0] += 7;
		    		codes[0] += (office.juusyouSinsinTeiin-5);
		    	}else{
		    		if(isFirst){
		    			codes[0] += 12;
		    			if(office.kubun63==2)codes[0] += 3;
		    		}else{
		    			if(office.kubun63==2)codes[0] += 6;
		    			if(office.jikan63==2)codes[0] += 3;
		    		}
		            codes[0] += office.teiin-1; //定員別
		    	}
		    }
			
			if(codes[1]>0){
		    	if(office.juusyouSinsin==2 && user.juusyouSinsin){
		    		codes[1] = 0;
		    	}else{
		    		if(office.kubun63==2)codes[1] = 0;
		    		else{
		    			if(isFirst) codes[1] += 6;
		    			else{
		    				if(office.jikan63==2)codes[1] += 3;
		    			}
		    			codes[1] += office.teiin-1; //定員別
		            }
		    	}
		    }
			return codes;
		}
		return codes;
	}
	
	/**
	 * Single add-on code in which 0 means none, built the same way as the first element of
	 * getSidouinkahaiCodes but from its own base values. Option 3 yields 0 for juusyouSinsin
	 * users. Trace for type 61: option 2, misyuugaku 0 and teiin 2 give 614144 + 1 = 614145.
	 */
	static int getKangosyokuinCode(KyuhuMeisai kyuhuMeisai, boolean isFirst){
		
		Office office = kyuhuMeisai.office;
		User user = kyuhuMeisai.user;
		int code = 0;
		
		if(office.kijungaitou > 0)
			return 0;
		
		if( office.kyouseigata > 0 )
		    return 0;
		
		if(kyuhuMeisai.serviceSyuruiCode == 61){
		    switch(office.kangosyokuin61){
		    case 0: return 0;
			case 1: code = 614114; break;
			case 2: code = 614144; break;
			case 3: code = 614171; break;
			default: return 0;
			}
		    
	    	if(office.juusyouSinsin==2 && user.juusyouSinsin){
	    		if(office.kangosyokuin61 == 3)
	    			return 0;
	    		code += 6;
	    		code += (office.juusyouSinsinTeiin-5);
	    	    return code;
	    	}
	    	
	    	if(office.misyuugaku == 2)code += 3;
	        code += office.teiin-1;   //定員別
	        return code;
		}
		
		if(kyuhuMeisai.serviceSyuruiCode == 63){
			switch(office.kangosyokuin63){
		    case 0: return 0;
			case 1: code = 634200; break;
			case 2: code = 634240; break;
			case 3: code = 634280; break;
			default: return 0;
			}
			
	    	if(office.juusyouSinsin==2 && user.juusyouSinsin){

	    		if(office.kangosyokuin63 == 3)
	    			return 0;
	    		code += 18;
	    		if(isFirst)code += 7;
	    		code += (office.juusyouSinsinTeiin-5);
	    		
	    	}else{
	    		
	    		// Trace for type 63: option 1, isFirst, kubun63 2 and teiin 1 give 634200 + 12 + 3
	    		// + 0 = 634215.
	    		if(isFirst){
	    			code += 12;
	    			if(office.kubun63==2)code += 3;
	    		}else{
	    			if(office.kubun63==2)code += 6;
	    			if(office.jikan63==2)code += 3;
	    		}
	            code += office.teiin-1; //定員別
	    	}
	        return code;
		}
		return code;
	}
	
	

	/**
	 * The code is the type number times 10000 plus a 5240 or 5245 base plus a capacity digit.
	 * Trace: type 46, shokuinhaiti 2 and syuurouBTeiin 3 give 460000 + 5245 + 3 = 465248. A
	 * capacity of 0 returns 0 before the fold, while 5 is folded to 0 and still yields a code.
	 */
	static int getSyuurouCode(KyuhuMeisai kyuhuMeisai){
		
		Office office = kyuhuMeisai.office;
		User user = kyuhuMeisai.user;
		int year = kyuhuMeisai.year;
		int month = kyuhuMeisai.month;
		
		int code = kyuhuMeisai.serviceSyuruiCode*10000;
		int teiin = 0;
		switch(kyuhuMeisai.serviceSyuruiCode){
		default: return 0;
		case 22:
			teiin = office.syuurou22Teiin;
			break;
		case 41:
			teiin = office.syuurou41Teiin;
			break;
		case 42:
			teiin = office.syuurou42Teiin;
			break;
		case 45:
			teiin = office.syuurouATeiin;
			break;
		case 46:
			teiin = office.syuurouBTeiin;
			break;
		}
		
		if( teiin == 0 )return 0;
		
		int d = 5240;
		if(office.shokuinhaiti == 2)d=5245;
		
		code += d;
		
		if(teiin == 5)teiin = 0;
		
		code += teiin;
		
		return code;
	}
	
	
	
	
	/**
	 * Returns the table value for the area class, or 0 for an unlisted type or class; class 20
	 * gives 10000 in every table. Type 33 uses the user's class when the office lists any classes
	 * and the user's class is positive. Otherwise the office year and month choose between
	 * chiikiKubunR03 (from the cutoff month on) and chiikiKubun30.
	 */
	static int getTanka(int serviceSyuruiCode, KyuhuMeisai kyuhuMeisai){
		
		Office office = kyuhuMeisai.office;
		User user = kyuhuMeisai.user;
		
		int year = office.year;
		int month = office.month;
		
		int chiikiKubun = 0;
		
		if(serviceSyuruiCode == 33 && office.chiikiKubuns.size() > 0 && user.chiikiKubun > 0){
			chiikiKubun = user.chiikiKubun; 
		}else{
		    if(year >= 2021 && (year != 2021 || month >=4)){
		        chiikiKubun = office.chiikiKubunR03;
		    }else{
		        chiikiKubun = office.chiikiKubun30;
		    }
		}
		
		switch(serviceSyuruiCode){
		
		case 15:
		  switch( chiikiKubun ){
		  case 1: return 11200;
		  case 2: return 10960;
		  case 3: return 10900;
		  case 4: return 10720;
		  case 5: return 10600; 
		  case 6: return 10360;
		  case 7: return 10180;
		  case 20: return 10000;
		  }
		  break;
		  
		case 22:
			switch( chiikiKubun ){
			case 1: return 11220;
			case 2: return 10980;
			case 3: return 10920;
			case 4: return 10730;
			case 5: return 10610; 
			case 6: return 10370;
			case 7: return 10180;
			case 20: return 10000;
			}
			break;
			  
		case 24:
			switch( chiikiKubun ){
			case 1: return 11200;
			case 2: return 10960;
			case 3: return 10900;
			case 4: return 10720;
			case 5: return 10600; 
			case 6: return 10360;
			case 7: return 10180;
			case 20: return 10000;
			}
			break;
			
		case 33:
			switch( chiikiKubun ){
			case 1: return 11600;
			case 2: return 11280;
			case 3: return 11200;
			case 4: return 10960;
			case 5: return 10800; 
			case 6: return 10480;
			case 7: return 10240;
			case 20: return 10000;
			}
			break;
			
		case 34:
            switch( chiikiKubun ){
			case 1: return 11180;
			case 2: return 10940;
			case 3: return 10890;
			case 4: return 10710;
			case 5: return 10590; 
			case 6: return 10350;
			case 7: return 10180;
			case 20: return 10000;
			}
            break;
			
		// These five types share one table, so changing a value here changes all of them.
		case 35:
		case 47:
		case 52:
		case 53:
		case 54:
			switch( chiikiKubun ){
			case 1: return 11200;
			case 2: return 10960;
			case 3: return 10900;
			case 4: return 10720;
			case 5: return 10600; 
			case 6: return 10360;
			case 7: return 10180;
			case 20: return 10000;
			}
			break;
			
		case 41:
			switch( chiikiKubun ){
			case 1: return 11180;
			case 2: return 10940;
			case 3: return 10890;
			case 4: return 10710;
			case 5: return 10590; 
			case 6: return 10350;
			case 7: return 10180;
			case 20: return 10000;
			}
			break;
			
		case 42:
			switch( chiikiKubun ){
			case 1: return 11180;
			case 2: return 10940;
			case 3: return 10890;
			case 4: return 10710;
			case 5: return 10590; 
			case 6: return 10350;
			case 7: return 10180;
			case 20: return 10000;
			}
			break;
			
		case 43: 
			switch( chiikiKubun ){
			case 1: return 11180;
			case 2: return 10940;
			case 3: return 10890;
			case 4: return 10710;
			case 5: return 10590; 
			case 6: return 10350;
			case 7: return 10180;
			case 20: return 10000;
			}
			break;
			
		case 44:
			switch( chiikiKubun ){
			case 1: return 11180;
			case 2: return 10940;
			case 3: return 10890;
			case 4: return 10710;
			case 5: return 10590; 
			case 6: return 10350;
			case 7: return 10180;
			case 20: return 10000;
			}
			break;
			
		case 45:
			switch( chiikiKubun ){
			case 1: return 11140;
			case 2: return 10910;
			case 3: return 10860;
			case 4: return 10680;
			case 5: return 10570; 
			case 6: return 10340;
			case 7: return 10170;
			case 20: return 10000;
			}
			break;
			
		case 46:
			switch( chiikiKubun ){
			case 1: return 11140;
			case 2: return 10910;
			case 3: return 10860;
			case 4: return 10680;
			case 5: return 10570; 
			case 6: return 10340;
			case 7: return 10170;
			case 20: return 10000;
			}
			break;
		}//end of switch(serviceSyuruiCode)
		// Reached for types with no table (61 and 63, for example) and for an area class with no
		// entry in the chosen table.
		return 0;
	}//end of getTanka()
}
