/*
 * Works out the service code, display name and unit count for a billing detail line. Name and
 * unit-count lookups take the first two digits of the code, pick a per-prefix table object for
 * that prefix, and fall back to ServiceCode30 when no table matches. getCodeStr builds the codes
 * for service kinds 24 and 35 by adding offsets to a base number, and hands every other kind to
 * ServiceCode30. The remaining methods pass straight through to ServiceCode30.
 */
package brisara;

import java.util.Calendar;
import java.util.Vector;

import brisara.r01.Map22;
import brisara.r01.Map24;
import brisara.r01.Map33;
import brisara.r01.Map34;
import brisara.r01.Map35;
import brisara.r01.Map41;
import brisara.r01.Map42;
import brisara.r01.Map43;
import brisara.r01.Map44;
import brisara.r01.Map45;
import brisara.r01.Map46;
import brisara.r01.Map47;
import brisara.r01.Map52;
import brisara.r01.Map53;
import brisara.r01.Map54;
import brisara.r01.Map55;
import brisara.r01.Map61;
import brisara.r01.Map63;
import brisara.r01.Map64;

public class ServiceCodeR01 {
  /**
   * Asks the table for the code's two-digit prefix for the name; prefixes without a table, and
   * codes that cannot be parsed, go to ServiceCode30 instead.
   */
  static String getName(String meisai){
    ServiceCodeIF sci = getCodeIF(meisai);
    if(sci==null){
      return ServiceCode30.getName(meisai);
    }else{
      return sci.getName(meisai);
    }
  }
  
  /**
   * Uses the same lookup and fallback as getName, but returns the unit count.
   */
  static int getTanisuu(String meisai){
    ServiceCodeIF sci = getCodeIF(meisai);
    if(sci==null){
      return ServiceCode30.getTanisuu(meisai);
    }else{
      return sci.getTanisuu(meisai);
    }
  }

  /**
   * Returns null for any prefix the switch does not list. It also returns null when the code is
   * null, shorter than two characters, or starts with non-digits, because every exception is
   * swallowed. For example, "241111" gives 24 and Map24, while a code starting "32" gives null.
   */
  static ServiceCodeIF getCodeIF(String meisai){
    ServiceCodeIF sci = null;
    try {
    	switch(Integer.parseInt(meisai.substring(0, 2))) {
    	case 22:
    		sci = Map22.getInstance();
    		break;
    	case 24:
    		sci = Map24.getInstance();
    		break;
    	case 33:
    		sci = Map33.getInstance();
    		break;
    	case 34:
    		sci = Map34.getInstance();
    		break;
    	case 35:
    		sci = Map35.getInstance();
    		break;
    	case 41:
    		sci = Map41.getInstance();
    		break;
    	case 42:
    		sci = Map42.getInstance();
    		break;
    	case 43:
    		sci = Map43.getInstance();
    		break;
    	case 44:
    		sci = Map44.getInstance();
    		break;
    	case 45:
    		sci = Map45.getInstance();
    		break;
    	case 46:
    		sci = Map46.getInstance();
    		break;
    	case 47:
    		sci = Map47.getInstance();
    		break;
    	case 52:
    		sci = Map52.getInstance();
    		break;
    	case 53:
    		sci = Map53.getInstance();
    		break;
    	case 54:
    		sci = Map54.getInstance();
    		break;
    	case 55:
    		sci = Map55.getInstance();
    		break;
    	case 61:
    		sci = Map61.getInstance();
    		break;
    	case 63:
    		sci = Map63.getInstance();
    		break;
    	case 64:
    		sci = Map64.getInstance();
    		break;
    	}
    }catch(Exception e){
    }
    return sci;
  }

  /**
   * Builds the code as an int and returns its decimal text; only service kinds 24 and 35 are
   * computed here.
   */
  static String getCodeStr(KyuhuMeisai km, boolean miraikuhaku, boolean taikenkouryuu, boolean teityoushien){
    Office office = km.office;
    User user = km.user;
    int mikeikaku = km.mikeikaku;
    int syuruicode = km.serviceSyuruiCode;
    int year = office.year;
    int month = office.month;
    
    if(syuruicode==24){
      // Gives 241213, or 241313 with miraikuhaku.
      if(office.kijungaitou==1){
        int code = 241213;
        if(miraikuhaku){
          code += 100;
        }
        return Integer.toString(code);
      
      }else if(office.kyouseigata>0){
        // Adds 10 for miraikuhaku and 7000 for teityoushien, so with both flags the code is
        // 248921.
        int code = 241911;
        if(miraikuhaku){
          code += 10;
        }
        if(teityoushien){
          code += 7000;
        }
        return Integer.toString(code);
        
      }else{
        int syougai1 = user.syogaiKubun;
        // With ketuin 2 the base codes are 2492xx and 2494xx, and each step in the disability
        // class moves the code by 4. Any tanki other than 0 or 1 falls out of the switch and
        // returns "0".
        if(office.ketuin==2){
          switch(user.tanki){
            case 0:
              int code = 249261;
              if(miraikuhaku){
                code += 100;
              }
              // Classes below 2 count as 2. For example, class 4 with miraikuhaku gives 249261 +
              // 100 + 8 = 249369.
              if(syougai1<2){
                syougai1 = 2;
              }
              code += (6 - syougai1) * 4;
              return Integer.toString(code);

            // This `code` is the variable declared under case 0, because switch cases share one
            // scope. It is assigned here, not declared again, so removing case 0 would stop this
            // compiling.
            case 1:
              code = 249461;
              if(miraikuhaku){
                code += 100;
              }
              // The class is held to 1..3, so class 1 gives 249461 + 8 = 249469.
              if(syougai1>3){
                syougai1 = 3;
              }
              if(syougai1<1){
                syougai1 = 1;
              }
              code += (3 - syougai1) * 4;
              return Integer.toString(code);
          }
        }else{
          // Any tanki other than 0 or 1 falls out of this switch too and returns "0".
          switch(user.tanki){
            case 0:
              int code = 241111;
              // teityoushien takes precedence, so the ketuin 1 offset of 8000 applies only without
              // it.
              if(teityoushien){
                code += 7000;
              }else if(office.ketuin==1){
                //欠員の場合
                code += 8000;
              }
              if(miraikuhaku){
                code += 20;
              }
              if(syougai1<2){
                syougai1 = 2;
              }
              // For example, class 3 with ketuin 1 and miraikuhaku gives 241111 + 8000 + 20 + 3 =
              // 249134.
              code += 6 - syougai1;
              return Integer.toString(code);

            case 1:
              code = 241121;
              if(teityoushien){
                code += 7000;
              }else if(office.ketuin==1){
                //欠員の場合
                code += 8000;
              }
              if(miraikuhaku){
                code += 20;
              }
              if(syougai1>3){
                syougai1 = 3;
              }
              if(syougai1<1){
                syougai1 = 1;
              }
              // With the class held to 1..3, class 1 gives 241121 + 2 = 241123.
              code += 3 - syougai1;
              return Integer.toString(code);
              
          }
        }
        //該当する区分が無い場合
        return "0";
      }
      
    }else if(syuruicode==35){
      int code = 351111;
      // Switches to the 3512xx base once the office's year and month reach the month one year
      // after the target date. With no target date, the 3511xx base is kept.
      if(user.taisyoDate!=null){
        // The date is cloned so that adding a year does not change the user's stored date.
        Calendar tc = (Calendar) user.taisyoDate.clone();
        tc.add(Calendar.YEAR, 1);
        int gendoy = tc.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to compare against office.month.
        int gendom = tc.get(Calendar.MONTH) + 1;
        boolean gendo = false;
        // If the target date falls in month 5 of year Y, gendo becomes true from month 5 of Y+1
        // onward, and for every later year.
        if(year>=gendoy){
          if(year==gendoy){
            if(month>=gendom){
              gendo = true;
            }
          }else{
            gendo = true;
          }
        }
        if(gendo){
          //対象日＋１年の月以降
          code = 351211;
        }
      }
      switch(office.shokuinhaiti){
        case 2:
          code += 20;
      }
      switch(office.ketuin){
        case 3:
          code += 6;
          break;
        case 4:
          code += 12;
          break;
      }
      // The mikeikaku offset applies only when ketuin is below 3. For example, shokuinhaiti 2,
      // ketuin 0 and mikeikaku 1 give 351111 + 20 + 2 = 351133.
      if(office.ketuin<3){
        code += mikeikaku * 2;
      }
      return Integer.toString(code);
    }

    return ServiceCode30.getCodeStr(km, miraikuhaku, taikenkouryuu, teityoushien);

  }
  
  /**
   * These methods add nothing to ServiceCode30, so kinds 24 and 35 get its results here too.
   */
  static int getCode(KyuhuMeisai km, boolean miraikuhaku, boolean taikenkouryuu, boolean teityoushien){
    return ServiceCode30.getCode(km, miraikuhaku, taikenkouryuu, teityoushien);
  }
  
  static Vector<Integer> getKeikakuCodes(KyuhuMeisai km){
    return ServiceCode30.getKeikakuCodes(km);
  }
  
  static int[] getSidouinkahaiCodes(KyuhuMeisai kyuhumeisai, boolean ha){
    return ServiceCode30.getSidouinkahaiCodes(kyuhumeisai, ha);
  }



  static int getKangosyokuinCode(KyuhuMeisai km, boolean isyougu){
    return ServiceCode30.getKangosyokuinCode(km, isyougu);
  }
  
  static int getTanka(int syuruicode, KyuhuMeisai km){
    return ServiceCode30.getTanka(syuruicode, km);
  }

}
