/*
 * Imports a CSV of attendance times into the database. Each row is matched to a user by name, and
 * the date, an optional category number and start/end times are read from it. Parsed rows are
 * grouped by year, month, user and day, and a later row for the same day replaces an earlier one.
 * The times for each day are then stored, and a record flag and any remark are added only on days
 * that have no record yet. Last, the calendar is redrawn and a completion dialog is shown.
 */
package brisara;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class TimeData{
  Main main;
  DataBase db;
  Office office;
  ArrayList<User> users;
  JFrame frame;
  CalendarBox calBox;
  int year;
  int month;
  
  public TimeData(Main m){
    main = m;
    db = main.db;
    office = main.office;
    users = main.users;
    frame = main.frame;
    calBox = main.calBox;
    // These are captured once, when the object is made; load uses them to tell the displayed month
    // from others and to redraw the calendar.
    year = calBox.calModel.year;    //カレンダーの年
    month = calBox.calModel.month;  //カレンダーの月
  }
  
  void load(File file){
    HashMap<Integer, HashMap<Integer, HashMap<User, HashMap<Integer, String[]>>>> map = new HashMap<>();
    //    <年, <月, <利用者, <日, String[]{開始時刻, 終了時刻, 区分}>>>> 

    String ostime = String.format("%02d:%02d", office.startTime.get(Calendar.HOUR_OF_DAY), office.startTime.get(Calendar.MINUTE));
    // Formatted as HH:mm, these are used in place of a start or end time that is blank, zero or
    // absent.
    String oetime = String.format("%02d:%02d", office.endTime.get(Calendar.HOUR_OF_DAY), office.endTime.get(Calendar.MINUTE));
    String[] timeacs = null;
    String name;
    User user;
    String line;
    String[] vals;
    int row = -1;
    int col = 2;
    int t1;
    int t2;
    //--データ取り込み--csvファイルから
    //CSVファイル
    try(BufferedReader br = new BufferedReader(new FileReader(file))){
      line = br.readLine();
      nextline:while(line!=null){
        // split drops trailing empty fields, so a row ending in commas yields a shorter array.
        vals = line.split(",");
        //データチェック--構成・内容
        if(vals.length<3 ){
        }else{
          // Reaching vals[3] is safe here: it is read only when vals[2] is empty, and because
          // trailing empties are dropped, an empty vals[2] cannot be the last field. Rows with
          // both fields blank are skipped.
          if(vals[2].equals("") && vals[3].equals("")){
          }else{
            // A one-character category other than 5 must be followed by a start-time column.
            // Category 5 carries no times.
            if(vals[2].length()==1 && !vals[2].equals("5")){
              if(vals.length<4){
                line = br.readLine();
                continue nextline;
              }
            }
            // Half-width and full-width spaces are removed from both names before comparing; the
            // first matching user wins, and unknown names skip the row.
            name = vals[0].replaceAll(" ", "").replaceAll("　", "");
            user = null;
            for(User u: users){
              String tuser = u.name.replaceAll(" ", "").replaceAll("　", "");
              if(name.equals(tuser)){
                user = u;
                break;
              }
            }
            if(user==null){
              //台帳に無い
              line = br.readLine();
              continue nextline;
            }

            // col is reset for each row, because it is advanced past the start time below.
            col = 2;
            int ac = 0;
            t1 = 0;
            t2 = 0;
            // A third field of one or two characters is the category, and times start in the
            // fourth field. A longer third field, such as "09:00", is read as the start time, and
            // the category stays 0.
            if(vals[2].length()==1 || vals[2].length()==2){
              try{
                //３列目が区分番号の場合
                ac = Integer.parseInt(vals[2]);
                col = 3;
              }catch(NumberFormatException e){
                //区分番号が数値でない
                line = br.readLine();
                continue nextline;
              }
            }
            if(ac!=5){
              //欠勤でない時の開始・終了時刻
              if(vals.length<=col){
                line = br.readLine();
                continue nextline;
              }
              // Removing colons turns "9:30" into 930, which is later split as 930/100 = 9 hours
              // and 930%100 = 30 minutes. An empty end field that is followed by more fields fails
              // to parse and skips the row.
              String cs1 = vals[col].replaceAll(":", "");
              if(cs1.equals("")){
                cs1 = null;
              }
              col++;  //<-- 終了時刻
              String cs2 = null;
              if(vals.length>col){
                cs2 = vals[col].replaceAll(":", "");
              }
              if(cs1!=null){
                try{
                  t1 = Integer.parseInt(cs1);
                }catch(NumberFormatException e){
                  line = br.readLine();
                  continue nextline;
                }
              }
              if(cs2!=null){
                try{
                  t2 = Integer.parseInt(cs2);
                }catch(NumberFormatException e){
                  line = br.readLine();
                  continue nextline;
                }
              }
            }
            // The second field must be year/month/day; vals is reused to hold its three parts.
            vals = vals[1].split("/");
            if(vals.length!=3){
              //年・月・日のどれかがまちがい
              line = br.readLine();
              continue nextline;
            }
            // These locals hide the fields of the same name only inside this block. The write
            // phase below compares against the fields.
            int year = 0;
            int month = 0;
            int day = 0;
            try{
              year = Integer.parseInt(vals[0]);
              month = Integer.parseInt(vals[1]);
              day = Integer.parseInt(vals[2]);
            }catch(NumberFormatException e){
              //日付に数値以外入っている
              line = br.readLine();
              continue nextline;
            }
            HashMap<Integer, HashMap<User, HashMap<Integer, String[]>>> yearmap;
            yearmap = map.get(year);
            if(yearmap==null){
              yearmap = new HashMap<>();
              map.put(year, yearmap);
            }
            HashMap<User, HashMap<Integer, String[]>> monthmap;
            monthmap = yearmap.get(month);
            if(monthmap==null){
              monthmap = new HashMap<>();
              yearmap.put(month, monthmap);
            }
            HashMap<Integer, String[]> usermap;
            usermap = monthmap.get(user);
            if(usermap==null){
              usermap = new HashMap<>();
              monthmap.put(user, usermap);
            }
            // Because the entry is put by day, a later row for the same user and day replaces the
            // earlier one.
            timeacs = new String[3];
            if(t1>0){
              timeacs[0] = String.format("%02d:%02d", t1/100, t1%100);
            }else{
              timeacs[0] = ostime;
            }
            if(t2>0){
              timeacs[1] = String.format("%02d:%02d", t2/100, t2%100);
            }else{
              timeacs[1] = oetime;
            }
            timeacs[2] = Integer.toString(ac);
            usermap.put(day, timeacs);
          }
        }
        line = br.readLine();
      }
      br.close();
    }catch(IOException e){
      e.printStackTrace();
    }
    
    //データ書き込み
    for(int y: map.keySet()){
      HashMap<Integer, HashMap<User, HashMap<Integer, String[]>>> ym = map.get(y);
      for(int m: ym.keySet()){
        HashMap<User, HashMap<Integer, String[]>> mm = ym.get(m);
        ArrayList<CalendarRowItem> aList = null;
        // For a month other than the displayed one, the existing records are read from the
        // database into fresh rows, one per user and sized to that month's days. The displayed
        // month uses the calendar's rows in memory. Either list is indexed by the user's position
        // in users, so both must follow that order.
        if(y!=year || m!=month){  //<-- カレンダーの年・月と違う
          aList = new ArrayList<>(users.size());
          //その月の実績をdbから取得
          int numd = CalendarBox.getGetumatu(y, m);
          CalendarRowItem cri;
          for(int i0=0; i0<users.size(); i0++){
            cri = new CalendarRowItem(numd);
            aList.add(cri);
          }
          db.getJissekis(y, m, aList);
        }
        for(User u: mm.keySet()){
          HashMap<Integer, String[]> smm = mm.get(u);
          // Times are stored for every parsed day; only the record flag and remark below depend on
          // the day being empty.
          db.setJikans(u.no, u.cityNo, y, m, smm);
          int[] jida;
          row = 0;
          while(row<users.size()){
            if(users.get(row).equals(u)){
              break;
            }
            row++;
          }
          if(y==year && m==month){
            jida = calBox.calModel.calRowItems.get(row).jisseki;
          }else{
            jida = aList.get(row).jisseki;
          }
          for(int d: smm.keySet()){
            int day = d;
            // The day must lie between 1 and the length of that month's record array.
            int jkjs = jida[day-1];
            if(jkjs==0){  //<-- 実績が無い場合のみ登録
              int ia = 1;
              String[] cs = smm.get(d);
              int ac = Integer.parseInt(cs[2]);
              // Category 5 maps to -1; 2, 3 and 4 to 64; 6 to 8; 7 to 16; 8 to 1024. Every other
              // value, including 0, 9 and 10, stays at 1.
              switch(ac){
                case 5:
                  ia = -1;  //<-- 欠勤
                  break;
                case 9:
                  ia = 1;   //<-- 在宅支援
                  break;
                case 2:
                case 3:
                case 4:
                  ia = 64;
                  break;
                case 6:
                  ia = 8;
                  break;
                case 7:
                  ia = 16;
                  break;
                case 8:
                  ia = 1024;
                  break;
                case 10:
                  ia = 1;   //<-- 達成度評価
                  break;
              }
              db.setJisseki(u.no, u.cityNo, y, m, d, ia);
              //----備考登録
              switch(ac){
                case 9:
                  db.setBikou(u.no, u.cityNo, y, m, day, "【在宅支援】");
                  break;
                case 10:
                  db.setBikou(u.no, u.cityNo, y, m, day, "【達成度評価】");
                  break;
              }
            }
          }
        }
      }
    }
    // The calendar is redrawn for the month captured at construction, so imported days in that
    // month show at once.
    calBox.setCalendar(year, month);
    JOptionPane.showMessageDialog(frame, "時刻データの読み込みが完了しました。", "", JOptionPane.INFORMATION_MESSAGE);
  }
  
}
