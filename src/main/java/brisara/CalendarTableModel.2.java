/*
 * Backs a monthly calendar grid with one row per user: a name column, one column per day of the
 * displayed month, and four summary columns. init loads the office settings and each user's daily
 * records, then builds one statement object (KyuhuMeisai) per user. getValueAt packs each day cell
 * into an int array for the renderer. The setValueAt overloads paste copied records into rows and
 * days, save them through DataBase, rebuild the affected statements and notify the table and the
 * sum model. users, meisais, calRowItems and main.selectUsers are parallel lists indexed by row;
 * init and setSumModel must run before cells are read or pasted.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

class CalendarTableModel extends AbstractTableModel {
	/**
	 * Header of column 0, which holds the user name.
	 */
	final String[] columnNames = {
		"<html><br>利用者<br><br></html>"
	};
	/**
	 * Headers of the four trailing columns; init rewrites entries 1 and 2 for each month,
	 * depending on the office's service types.
	 */
	final String[] columnNames2 = {
			"<html><center>利用者<br>負担額<br></center></html>"
			,"<html><center>合計<br>金額<br></center></html>"
			,"<html><center>明細書<br><font size=\"-1\">上限額管理</font><br></center></html>"
			,"<html><center>実績<br>記録票<br></center></html>"
	};
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so index 0 is
	 * never shown.
	 */
	final String[] youbi = {
			"0","日","月","火","水","木","金","土"
	};
	final CalendarBox calBox;
	private SumTableModel sumModel;
	/**
	 * Stays 0 until init sets it to 1 + days in month + 4, e.g. 35 for a 30-day month.
	 */
	private int columnCount = 0;
	final Main main;
	final DataBase db;
	Office office;
	final ArrayList<User> users;
	ArrayList<KyuhuMeisai> meisais = null;
	ArrayList<CalendarRowItem> calRowItems = null;
	/**
	 * Per-day counts, one slot per day of the month; only filled for offices offering type 33, and
	 * passed into every statement.
	 */
	int[] nittyuuNinzuu;
	Calendar cal = Calendar.getInstance();
	int year = cal.get(Calendar.YEAR);
	int month = cal.get(Calendar.MONTH) + 1;

	public CalendarTableModel(CalendarBox aCalBox, Main aMain)
	{
		// Pinning the day to 1 keeps later month changes in init from rolling over, e.g. the 31st
		// moved to February would otherwise land in March.
		cal.set(Calendar.DATE,1);
		main = aMain;
		calBox = aCalBox;
		db = main.db;
		users = main.users;
	}

	/**
	 * Users with a second service type (code1 > 0) get a multi-segment statement built from
	 * parallel arrays, one slot per service type: type code, last day index, service and contract
	 * date ranges. endIs[0] defaults to the day before service 1 starts (service 1 from the 11th
	 * gives 10), and later segments run to month end (jisseki.length).
	 */
	private KyuhuMeisai createMeisai(User user, CalendarRowItem calRowItem)
	{
		KyuhuMeisai meisai;
		if ( user.serviceSyuruiCode1 > 0 ){
			int[] syuruis;
			int[] endIs;
			Calendar[] sCals;
			Calendar[] eCals;
			Calendar[] skCals;
			Calendar[] ekCals;
			if ( user.serviceSyuruiCode2 > 0 ){
				syuruis = new int[]{
					user.serviceSyuruiCode
					,user.serviceSyuruiCode1
					,user.serviceSyuruiCode2
				};
				endIs = new int[]{
					user.service1StartDate.get(Calendar.DATE)-1
					,calRowItem.jisseki.length
					,calRowItem.jisseki.length
				};
				sCals = new Calendar[]{
					user.serviceStartDate
					,user.service1StartDate
					,user.service2StartDate
				};
				eCals = new Calendar[]{
					user.serviceEndDate
					,user.service1EndDate
					,user.service2EndDate
				};
				skCals = new Calendar[]{
					user.keiyakuStartDate
					,user.keiyaku1StartDate
					,user.keiyaku2StartDate
				};
				ekCals = new Calendar[]{
					user.keiyakuEndDate
					,user.keiyaku1EndDate
					,user.keiyaku2EndDate
				};
			}
			else {
				syuruis = new int[]{
					user.serviceSyuruiCode
					,user.serviceSyuruiCode1
				};
				endIs = new int[]{
					user.service1StartDate.get(Calendar.DATE)-1
					,calRowItem.jisseki.length
				};
				sCals = new Calendar[]{
					user.serviceStartDate
					,user.service1StartDate
				};
				eCals = new Calendar[]{
					user.serviceEndDate
					,user.service1EndDate
				};
				skCals = new Calendar[]{
					user.keiyakuStartDate
					,user.keiyaku1StartDate
				};
				ekCals = new Calendar[]{
					user.keiyakuEndDate
					,user.keiyaku1EndDate
				};
			}
			// For these users the first segment's end is recomputed from the service end date
			// instead of the service-1 start: 0 if service ended in an earlier month, the end day
			// if it ended this month, else the whole month. Example: displaying 2023/5 with an end
			// of 2023-04-30 gives 0.
			if ( user.is613User() ){
				if ( (user.serviceEnd == 1)
					 && ( (user.serviceEndDate.get(Calendar.YEAR)<year)
						  || (user.serviceEndDate.get(Calendar.YEAR)==year
							  && user.serviceEndDate.get(Calendar.MONTH)+1<month)
					 )
				){
					endIs[0] = 0;
				}
				else if ( (user.serviceEnd==1)
						  && (user.serviceEndDate.get(Calendar.YEAR)==year 
							  &&user. serviceEndDate.get(Calendar.MONTH)+1==month)
				){
					endIs[0] = user.serviceEndDate.get(Calendar.DATE);
				}
				else {
					endIs[0] = calRowItem.jisseki.length;
				}
				// True when service 1 started in an earlier year, or in this year at or before
				// this month; then segment 1 covers the whole month, otherwise none of it.
				if ( user.service1StartDate.get(Calendar.YEAR)<=year
					&& (user.service1StartDate.get(Calendar.YEAR)!=year
						|| user.service1StartDate.get(Calendar.MONTH)+1<=month) )
				{
					endIs[1] = calRowItem.jisseki.length;
				}
				else {
					endIs[1] = 0;
				}
			}
			meisai = new KyuhuMeisaiMulti(db,year,month,office,user,calRowItem,nittyuuNinzuu
										  ,calBox, syuruis, endIs, sCals, eCals, skCals, ekCals);
		}
		else {
		    meisai = new KyuhuMeisai(db,year,month,office,user,calRowItem,nittyuuNinzuu,calBox);
		}
		return meisai;
	}


	/**
	 * 表示年月の設定
	 */
	void init(int aYear, int aMonth)
	{
		// DATE is still 1 from the constructor, so setting the month cannot overflow into the next
		// one.
		cal.set(Calendar.YEAR,aYear);
		cal.set(Calendar.MONTH,aMonth-1);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		// main receives the same Calendar object, not a copy, so later changes to cal are seen
		// through main.cal.
		main.cal = cal;
		main.year = year;
		main.month = month;
		//事業所
		office = Office.getOffice(db,year,month);
		Main.office = office;
		// 別表見出し　介護 or 総費用額
		columnNames2[1] = "<html><center>合計<br>金額<br></center></html>";
		columnNames2[2] = "<html><center>明細書<br><font size=\"-1\">上限額管理</font><br></center></html>";
		if ( office.syuruis.contains(53) || office.syuruis.contains(54) ){
			columnNames2[1] = "<html><br>総費用額<br><br></html>";
			columnNames2[2] = "<html><br>明細書<br><br></html>";
		}
		// ライセンス
		main.licensed = db.isLicensed(office);
		// The office must already be loaded here, since the licence check and every table load
		// below depend on it.
		main.licenseChanged();
		// 対象者
		User.getUsers(main,year,month);
		office.calcTanjikanH27(year, month);
		// 期間超過訪問看護
		if ( office.kikantyoukaAuto ){
			office.calcKikantyouka(year,month,users);
		}
		// 各種配置加算基準の読み込み
		if ( office.syuruis.contains(61)
			|| office.syuruis.contains(63) )
		{
			office.loadNoDays(year,month, office.noYuusikakuDays
							  , "非有資格者テーブル");
			office.loadNoDays(year,month, office.noSidouinKahai61Days1
							  , "非指導員加配テーブル");
			office.loadNoDays(year,month, office.noSidouinKahai61Days2
							  , "非指導員加配テーブル2");
			office.loadNoDays(year,month, office.noSidouinKahai63Days1
							  , "非指導員加配テーブル3");
			office.loadNoDays(year,month, office.noSidouinKahai63Days2
							  , "非指導員加配テーブル4");
			office.loadNoDays(year,month, office.noKangosyokuin61Days
							  , "非看護職員加配テーブル61");
			office.loadNoDays(year,month, office.noKangosyokuin63Days
							  , "非看護職員加配テーブル63");
			office.loadNoDays(year,month, office.noTokubetusien61Days
							  , "非特別支援テーブル61");
			office.loadNoDays(year,month, office.noTokubetusien63Days
							  , "非特別支援テーブル63");
		}
		if ( office.syuruis.contains(46) ){
			office.loadNoDays(year,month, office.noMokuhyouSidouinDays
							  , "非目標工賃達成指導員配置テーブル");
		}
		if ( office.syuruis.contains(33) || office.syuruis.contains(34) ){
			office.loadNoDays(year,month, office.noYakanDays
							  , "非夜間支援体制テーブル");
			office.loadNoDays(year,month, office.noYakanDays1
							  , "非夜間支援体制テーブル1");
			office.loadNoDays(year,month, office.noYakanDays2
							  , "非夜間支援体制テーブル2");
			office.loadNoDays(year,month, office.noYakanDays3
							  , "非夜間支援体制テーブル3");
		}
		if ( office.syuruis.contains(33) ){
			office.loadNoDays(year,month, office.noKango33Days
							  , "非看護職員33テーブル");
			office.loadNoDays(year,month, office.noYakinDays
							  , "非夜勤職員加配テーブル");
		}
		// Unlike the other tables, this one is loaded for every office regardless of its service
		// types.
		office.loadDays(year,month, office.teityouDays
						, "定員超過テーブル");
		if ( office.syuruis.contains(22)
			 || office.syuruis.contains(61)
			 || office.syuruis.contains(63) ){
			office.loadDays(year,month, office.kaisyo4Days
							, "開所時間4減算テーブル");
			office.loadDays(year,month, office.kaisyo6Days
							, "開所時間6減算テーブル");
			office.loadNoDays(year,month, office.noEnchoDays
							  , "非延長支援加算テーブル");
		}
		if ( office.syuruis.contains(22) ){
			office.loadNoDays(year,month, office.noJuudo22Days
							  , "非重度22テーブル");
		}

		// サービス実績記録票データ
		Main.splash("サービス実績記録を読み込み中です...");
		// One empty row item per user, sized to the month, is created before CalendarRowItem.load
		// fills them, so the items line up with users by index.
		meisais = new ArrayList<KyuhuMeisai>(users.size());
		calRowItems = new ArrayList<CalendarRowItem>(users.size());
		int getumatu = getGetumatu();
		nittyuuNinzuu = new int[getumatu];
		for ( int i=0; i<users.size(); i++ ){
			CalendarRowItem calRowItem = new CalendarRowItem(getumatu);
			calRowItems.add(calRowItem);
		}
		CalendarRowItem.load(db,year,month,calRowItems);
		// Day counts are only fetched for type 33 offices; for the others the array stays all
		// zero.
		if ( office.syuruis.contains(33) ){
			db.getNittyuu(year,month,nittyuuNinzuu);
		}
		// Statements are built last because createMeisai needs office, nittyuuNinzuu and the
		// loaded row items.
		updateMeisais();
		// e.g. a 31-day month gives 1 + 31 + 4 = 36 columns.
		columnCount = columnNames.length + getumatu + columnNames2.length;
	}

	/**
	 * Stored row numbers are changed in the database first; because of &&, the second update runs
	 * only if the first returns 0, and the in-memory lists move only if both do. The remove/insert
	 * steps exchange two neighbours: for row0=2 and row1=3, the user at 3 is moved to 2 and the
	 * one at 2 shifts to 3.
	 */
	void swapRows(int row0, int row1)
	{
		User user0 = users.get(row0);
		User user1 = users.get(row1);
		if ( User.updateRowNo(db,user0,row1) == 0
			 && User.updateRowNo(db,user1,row0) == 0
			 ){
			users.remove(row1);
			users.add(row0,user1);
			// rowNoHash keys are the user number and city number joined by a single space.
			db.rowNoHash.put(Long.toString(user0.no) + " " + Long.toString(user0.cityNo), row1);
			db.rowNoHash.put(Long.toString(user1.no) + " " + Long.toString(user1.cityNo), row0);
			// 利用者選択モデルの並び替え
			boolean select = main.selectUsers.get(row1);
			main.selectUsers.remove(row1);
			main.selectUsers.add(row0, select);
			// 実績モデルの並び替え
			KyuhuMeisai meisai = meisais.get(row1);
			meisais.remove(row1);
			meisais.add(row0,meisai);
			CalendarRowItem calRowItem = calRowItems.get(row1);
			calRowItems.remove(row1);
			calRowItems.add(row0,calRowItem);
			// 反映
			fireTableRowsUpdated(row0,row1);
		}
	}

	void setSumModel(SumTableModel aSumModel)
	{
		sumModel = aSumModel;
	}

	int getGetumatu()
	{
		// Number of days in the displayed month, as computed by CalendarBox.
		return CalendarBox.getGetumatu(year,month);
	}

	Calendar getCalendar()
	{
		return cal;
	}

	void setCalendar(int year, int month)
	{
		// init runs first so that columnCount and the headers are current before the
		// structure-changed events make the table re-read them.
		init(year, month);
		sumModel.init();
		fireTableStructureChanged();
		sumModel.fireTableStructureChanged();
		calBox.init();
	}

	public boolean isCellEditable(int row, int col)
	{
		// 明細書と実績記録票の列のみ編集可
		if ( col > columnCount-3 ){
			return true;
		}
		return false;
	}
	public int getRowCount()
	{
		return users.size();
	}
	public int getColumnCount()
	{
		return columnCount;
	}

	public String getColumnName(int col)
	{
		if ( col < columnNames.length ){
			return columnNames[col];
		}
		if ( col > columnCount-columnNames2.length-1 ){
			// Maps the last four columns to indexes 0–3 of columnNames2.
			return columnNames2[col-(columnCount-columnNames2.length)];
		}
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH)+1;
		// Day columns start at 1, so column 1 is the 1st of the month.
		int date = col-columnNames.length+1;
		Calendar now = Calendar.getInstance();
		// Cloning now keeps its time of day, so compareTo returns 0 only when the year, month and
		// day set below are today's.
		Calendar tmpCal = (Calendar)now.clone();
		tmpCal.set(Calendar.YEAR,year);
		tmpCal.set(Calendar.MONTH,month-1);
		tmpCal.set(Calendar.DATE,date);

		int dayOfWeek = tmpCal.get(Calendar.DAY_OF_WEEK);
		// 日付と曜日のhtml 今日を強調 曜日で色分け
		String result = "<html><body marginwidth=\"-3\"><div align=\"center\">";
		if ( tmpCal.compareTo(now) == 0 ){
			result += "<b>";
		}
		if ( System.getProperty("os.name").indexOf("XP") >= 0 ){
			result += "<font size=2 color=";
		}
		else {
			result += "<font color=";
		}
		// A named holiday is coloured red whatever weekday it falls on.
		if ( Holiday.name(tmpCal) != null ){
			result += "\"red\">";
		}
		else {
			switch ( dayOfWeek ){
			case Calendar.SUNDAY:
				result += "\"red\">";
				break;
			case Calendar.SATURDAY:
				result += "\"blue\">";
				break;
			default: // 平日黒
				result += "\"black\">";
			}
		}
		result += Integer.toString(date) + "<br>" + youbi[dayOfWeek];
		result += "</font>";

		if ( tmpCal.compareTo(now) == 0 ){
			result += "</b>";
		}
		result += "</div></body></html>";

		return result;
	}

	void updateMeisais()
	{
		meisais.clear();
		for ( int i=0; i<users.size(); i++ ){
			User user = users.get(i);
			CalendarRowItem calRowItem = calRowItems.get(i);
			KyuhuMeisai meisai = createMeisai(user,calRowItem);
			meisais.add(meisai);
		}
	}

	void updateMeisai(int row)
	{
		User user = users.get(row);
		CalendarRowItem calRowItem = calRowItems.get(row);
		KyuhuMeisai meisai = createMeisai(user,calRowItem);
		meisais.set(row,meisai);
	}

	public Object getValueAt(int row, int col)
	{
		// Column 0 shows the user name; every other column reads this row's statement or row item.
		if ( col == 0 ){
			return users.get(row).name;
		}
		KyuhuMeisai meisai = meisais.get(row);
		if ( col > columnCount-columnNames2.length-1 ){
			// Summary index 0 is the user's share, 1 is the total, or a placeholder text for
			// unsupported service types from 2021; indexes 2 and 3 return 0, since those cells
			// only open dialogs.
			switch ( col - (columnCount-columnNames2.length) ){
			case 0:		// 個人負担
				return meisai.riyousyaHutan;
			case 1:		// 合計金額
				if ( meisai.after(2021)
						&& ServiceCodeR03.isMitaiou(meisai.serviceSyuruiCode) ){
					return "只今準備中です";
				}
				return meisai.souHiyou
					+ meisai.tokubetuHi
					+ meisai.syoguuKaizen
					+ meisai.keikakuhi;
			default:
				return 0;
			}
		}
		// The renderer receives four ints: the day's record flags, the work record, the service
		// type to show, and the note length.
		int[] vals = new int[4]; // 実績 就労 サービスコード 備考長
		CalendarRowItem calRowItem = calRowItems.get(row);
		User user = users.get(row);
		int serviceSyuruiCode = user.serviceSyuruiCode;
		// A per-day type flag overrides the user's main type: 1 selects 64, and 2 appends 4 to 61
		// or 63 (614, 634).
		if ( user.serviceSyuruiCode1 == 64 ){
			switch ( calRowItem.syuruiJisseki[col-1] ){
			case 1:
				serviceSyuruiCode = 64;
				break;
			case 2:
				if ( serviceSyuruiCode == 61 ){
					serviceSyuruiCode = 614;
				}
				else if ( serviceSyuruiCode == 63 ){
					serviceSyuruiCode = 634;
				}
				break;
			default:
				break;
			}
		}
		if ( user.serviceSyuruiCode2 == 64 ){
			// This local Calendar hides the field. clear() zeroes the time fields, so a day on or
			// after the service 1 start date compares as at or later and is shown as 63 before the
			// per-day flag applies.
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.set(year,month-1,col);
			if ( cal.compareTo(user.service1StartDate) >= 0 ){
				serviceSyuruiCode = 63;
			}
			switch ( calRowItem.syuruiJisseki[col-1] ){
			case 1:
				serviceSyuruiCode = 64;
				break;
			case 2:
				if ( serviceSyuruiCode == 61 ){
					serviceSyuruiCode = 614;
				}
				else if ( serviceSyuruiCode == 63 ){
					serviceSyuruiCode = 634;
				}
				break;
			default:
				break;
			}
		}
		// Checked last, so for these users it overrides any type chosen above: flag 0 gives the
		// main type, 1 the second type, and 2 gives 224 or 424.
		if ( office.is22424User(user) ){
			switch ( calRowItem.syuruiJisseki[col-1] ){
			case 0:
				serviceSyuruiCode = user.serviceSyuruiCode;
				break;
			case 1:
				serviceSyuruiCode = user.serviceSyuruiCode1;
				break;
			case 2:
				if ( user.serviceSyuruiCode == 22 ){
					serviceSyuruiCode = 224;
				}
				else if ( user.serviceSyuruiCode == 42 ){
					serviceSyuruiCode = 424;
				}
				break;
			default:
				break;
			}
		}
		// 実績
		vals[0] = calRowItem.jisseki[col-1];
		// 就労
		vals[1] = calRowItem.jissekiJ[col-1];
		// サービスコード
		vals[2] = serviceSyuruiCode;
		// 備考の文字数
		vals[3] = 0;
		String bikou = calRowItem.bikous[col-1];
		// A null or empty note both give length 0.
		if ( bikou != null && bikou.length() > 0 ){
			vals[3] = bikou.length();
		}
		return vals;
	}

	void setValueAt(CalendarRowItem copiedCalRowItem,
		  Calendar sCal, Calendar eCal, Calendar sCalJ, Calendar eCalJ,
		  int row, int col)
	{
		// Wraps a single cell into one-element arrays and reuses the range version.
		int[] rows = { row };
		int[] cols = { col };
		setValueAt(copiedCalRowItem,sCal,eCal,sCalJ,eCalJ,rows,cols);
	}

	void setValueAt(CalendarRowItem copiedCalRowItem,
		  Calendar sCal, Calendar eCal, Calendar sCalJ, Calendar eCalJ,
		  int[] rows, int[] cols)
	{
		// The first day of the copied item supplies the record value and its flags for every
		// target cell in rows × cols.
		int intValue = copiedCalRowItem.jisseki[0];
		ArrayList<KyotakuTime> kyotakuTimes = copiedCalRowItem.kyotakuTimes[0];
		// 実績を入れる
		for ( int r=0; r<rows.length; r++ ){
			int row = rows[r];
			// 未登録の利用者は無視 実績を付加しない
			if ( row >= users.size() ){
				continue;
			}
			User user = users.get(row);
			CalendarRowItem calRowItem = calRowItems.get(row);
			// Users of type 52 or 55 never receive pasted records.
			if ( user.serviceSyuruiCode == 52 || user.serviceSyuruiCode == 55 ){
				continue;
			}
			// 実績を入れる
			calRowItem.paste(copiedCalRowItem,cols,db,user,year,month);
			// 就労
			int valueJ = copiedCalRowItem.jissekiJ[0];
			db.setJissekiJs(user.no,user.cityNo,year,month,cols,sCalJ,eCalJ,valueJ);
			// A positive record value stores the time slot for the columns; zero deletes their
			// time rows.
			if ( intValue > 0 ){
				// 実績あり 時間帯の書き込み
				db.setJikans(user.no,user.cityNo,year,month,cols,sCal,eCal);
			}
			else {
				// 実績なし 時間帯の削除
				db.delJikans(user.no,user.cityNo,year,month,cols,"時間テーブルV41");
			}
			int getumatu = getGetumatu();
			for ( int c=0; c<cols.length; c++ ){
				int col = cols[c];
				// Columns past month end are skipped, e.g. column 31 in a 30-day month.
				if ( col > getumatu ){
					continue;
				}
				if ( intValue > 0 ){
					calRowItem.sTime.put(col,sCal);
					calRowItem.eTime.put(col,eCal);
				}
				else {
					calRowItem.sTime.remove(col);
					calRowItem.eTime.remove(col);
				}
				// Work times and work values are kept in memory only for types 61, 63 and 64.
				if ( user.serviceSyuruiCode == 61
				  || user.serviceSyuruiCode == 63
				  || user.serviceSyuruiCode == 64 )
				{
					// 就労
					if ( valueJ > 0 ){
						calRowItem.sTimeJ.put(col,sCalJ);
						calRowItem.eTimeJ.put(col,eCalJ);
					}
					else
					{
						calRowItem.sTimeJ.remove(col);
						calRowItem.eTimeJ.remove(col);
					}
					calRowItem.jissekiJ[col-1] = valueJ;
				}
			}
			// 実績を消した日が地域移行の算定日なら算定日を解除する
			if ( intValue == 0 ){
				boolean tiikiikou = false;
				Calendar savedNyuusyo1 = user.tiikiikouNyuusyo1;
				Calendar savedNyuusyo2 = user.tiikiikouNyuusyo2;
				Calendar savedTaisyo = user.tiikiikouTaisyo;
				// 入所中算定日
				if ( user.tiikiikouNyuusyo1 != null ){
					int year1 = user.tiikiikouNyuusyo1.get(Calendar.YEAR);
					int month1 = user.tiikiikouNyuusyo1.get(Calendar.MONTH) + 1;
					int date1 = user.tiikiikouNyuusyo1.get(Calendar.DATE);
					if ( this.year == year1
						&& this.month == month1 ){
						for ( int c=0; c<cols.length; c++ ){
							int col = cols[c];
							if ( col > getumatu ){
								continue;
							}
							if ( col == date1 ){
								user.tiikiikouNyuusyo1 = null;
								tiikiikou = true;
								break;
							}
						}
					}
				}
				if ( user.tiikiikouNyuusyo2 != null ){
					int year1 = user.tiikiikouNyuusyo2.get(Calendar.YEAR);
					int month1 = user.tiikiikouNyuusyo2.get(Calendar.MONTH) + 1;
					int date1 = user.tiikiikouNyuusyo2.get(Calendar.DATE);
					if ( this.year == year1
						&& this.month == month1 ){
						for ( int c=0; c<cols.length; c++ ){
							int col = cols[c];
							if ( col > getumatu ){
								continue;
							}
							if ( col == date1 ){
								user.tiikiikouNyuusyo2 = null;
								tiikiikou = true;
								break;
							}
						}
					}
				}
				if ( user.tiikiikouTaisyo != null ){
					int year1 = user.tiikiikouTaisyo.get(Calendar.YEAR);
					int month1 = user.tiikiikouTaisyo.get(Calendar.MONTH) + 1;
					int date1 = user.tiikiikouTaisyo.get(Calendar.DATE);
					if ( this.year == year1
						&& this.month == month1 ){
						for ( int c=0; c<cols.length; c++ ){
							int col = cols[c];
							if ( col > getumatu ){
								continue;
							}
							if ( col == date1 ){
								user.tiikiikouTaisyo = null;
								tiikiikou = true;
								break;
							}
						}
					}
				}
				if ( tiikiikou ){
					// Each date becomes a quoted 'Y-M-D' literal, or the SQL keyword null when it
					// was cleared.
					String tiikiikouNyuusyo1Str = "null";
					if ( user.tiikiikouNyuusyo1 != null ){
						tiikiikouNyuusyo1Str = "'" 
							+ user.tiikiikouNyuusyo1.get(Calendar.YEAR) 
							+ "-" + (user.tiikiikouNyuusyo1.get(Calendar.MONTH)+1)
							+ "-" + user.tiikiikouNyuusyo1.get(Calendar.DATE) + "'";
					}
					String tiikiikouNyuusyo2Str = "null";
					if ( user.tiikiikouNyuusyo2 != null ){
						tiikiikouNyuusyo2Str = "'" 
							+ user.tiikiikouNyuusyo2.get(Calendar.YEAR) 
							+ "-" + (user.tiikiikouNyuusyo2.get(Calendar.MONTH)+1)
							+ "-" + user.tiikiikouNyuusyo2.get(Calendar.DATE) + "'";
					}
					String tiikiikouTaisyoStr = "null";
					if ( user.tiikiikouTaisyo != null ){
						tiikiikouTaisyoStr = "'" 
							+ user.tiikiikouTaisyo.get(Calendar.YEAR) 
							+ "-" + (user.tiikiikouTaisyo.get(Calendar.MONTH)+1)
							+ "-" + user.tiikiikouTaisyo.get(Calendar.DATE) + "'";
					}
					String whereClause = " WHERE 受給者証番号=" + user.no 
						+ " AND 市町村番号=" + user.cityNo;
					String query = "UPDATE 宿泊型利用者テーブル SET 入所中算定日=" + tiikiikouNyuusyo1Str  
						+ ",     退所後算定日=" + tiikiikouTaisyoStr + whereClause;
					String query2 = "UPDATE 宿泊型利用者H30テーブル SET 入所中算定日=" + tiikiikouNyuusyo2Str + whereClause;
					// firstDone records which update succeeded: if the first failed, all three
					// dates are restored; if only the second failed, only the second stay date is
					// restored, because the first update has already been saved.
					boolean firstDone = false;
					try {
						db.s.executeUpdate(query);
						firstDone = true;
						db.s.executeUpdate(query2);
					}
					catch(Exception ex) {
						ex.printStackTrace();
						System.err.println(query);
						// 書き込めなかった算定日はメモリ上も元に戻す
						if ( !firstDone ){
							user.tiikiikouNyuusyo1 = savedNyuusyo1;
							user.tiikiikouTaisyo = savedTaisyo;
						}
						user.tiikiikouNyuusyo2 = savedNyuusyo2;
					}
				}
			}
			// This row's statement is rebuilt after its records and dates change.
			updateMeisai(row);
		}
		// For each pasted day, other users' statements may depend on this day. rows is treated as
		// an ascending range from rows[0] to rows[last]; users inside it are skipped unless the
		// pasted value carries bit 4.
		for ( int c=0; c<cols.length; c++ ){
			int col = cols[c];
			if ( col > getGetumatu() ){
				continue;
			}
			boolean result = true; // 他の利用者に実績が無いときのフラグ
			for ( int i=0; i<users.size(); i++ ){
				// result stays true only if no user scanned has a record on this day.
				if ( i < rows[0] || i > rows[rows.length-1] || (intValue & 4) == 4 ){
					KyuhuMeisai meisai = meisais.get(i);
					int intValue2 = calRowItems.get(i).jisseki[col-1];
					if ( intValue2 > 0 ){
						result = false;
						if ( meisai.before(2021) ){
							boolean iryou = false;
							if ( office.is22424() ){
								// Offices with is22424() also treat bit 0x00400000 as this add-on
								// flag; only statements before 2021 are rebuilt for it.
								if ( (intValue2 & 4) == 4 || (intValue2 & 0x00400000) == 0x00400000 ){
									iryou = true;
								}
							}
							else {
								if ( (intValue2 & 4) == 4 ){
									iryou = true;
								}
							}
							if ( iryou ){
								// 医療連携加算
								updateMeisai(i);
								fireTableRowsUpdated(i,i);
							}
						}
					}
				}
			}
			// When nobody else has a record that day, statements of other users with visit records
			// are rebuilt.
			if ( result ){
				for ( int i=0; i<users.size(); i++ ){
					if ( i >= rows[0] && i <= rows[rows.length-1] ){
						// 選択中の利用者は無視
					}
					else if ( meisais.get(i).houmonJissekiCount > 0 ){
						updateMeisai(i);
						fireTableRowsUpdated(i,i);
					}
				}
			}
		}
		// 日中加算が変った場合
		if ( (intValue&0x20000000) == 0x20000000 || (intValue&0x40000000) == 0x40000000 ){
			nittyuuNinzuu = new int[getGetumatu()];
			db.getNittyuu(year,month,nittyuuNinzuu);
			for ( int i=0; i<users.size(); i++ ){
				if ( meisais.get(i).nittyuu1Count > 0
				  || meisais.get(i).nittyuu2JissekiCount > 0 ){
					updateMeisai(i);
					fireTableRowsUpdated(i,i);
				}
			}
		}
		// 実績画面更新
		if ( rows[rows.length-1] < users.size() ){
			fireTableRowsUpdated(rows[0],rows[rows.length-1]);
		}
		else {
			fireTableRowsUpdated(rows[0],users.size()-1);
		}
		// Only the pasted column range of the sum model is recomputed.
		sumModel.init(cols[0],cols[cols.length-1]);
		// jigyouAntei > 0, or ikoujiAntei > 0 for months before April 2012, triggers a full data
		// refresh.
		if ( main.office.jigyouAntei > 0 ){
			fireTableDataChanged();
		}
		else if ( main.office.ikoujiAntei > 0
				  && (year < 2012 || (year==2012 && month < 4)) ){
			fireTableDataChanged();
		}
	}

	void setValueAt(CalendarRowItem copiedCalRowItem,
		  Calendar[] copiedSCals, Calendar[] copiedECals, Calendar[] copiedSCalJs, Calendar[] copiedECalJs,
		  int[] rows, int col)
	{
		getGetumatu();
		// Pastes the same multi-day block into each listed row, starting at col.
		for ( int r=0; r<rows.length; r++ ){
			int row = rows[r];
			setValueAt(copiedCalRowItem,copiedSCals,copiedECals,copiedSCalJs,copiedECalJs,row,col);
		}
	}

	/**
	 * Pastes a block of several days: copied day c goes to day col + c, each with its own times.
	 * For example, a 5-day block at column 28 of a 30-day month writes days 28–30 and stops.
	 */
	void setValueAt(CalendarRowItem copiedCalRowItem,
		  Calendar[] copiedSCals, Calendar[] copiedECals, Calendar[] copiedSCalJs, Calendar[] copiedECalJs,
		  int row, int col)
	{
		// 未登録の利用者は無視 実績を付加しない
		if ( row >= users.size() ){
			return;
		}
		User user = users.get(row);
		CalendarRowItem calRowItem = calRowItems.get(row);
		// 実績を付加しない
		if ( user.serviceSyuruiCode == 52 || user.serviceSyuruiCode == 55 ){
			return;
		}
		// 実績を入れる
		calRowItem.paste(copiedCalRowItem,col,db,user,year,month);
		db.setJikans(user.no,user.cityNo,year,month,col,copiedSCals,copiedECals,copiedCalRowItem.jisseki);
		// 就労も入れる
		db.setJissekiJs(user.no,user.cityNo,year,month,col,copiedSCalJs,copiedECalJs,copiedCalRowItem.jissekiJ);
		int getumatu = getGetumatu();
		for ( int c=0; c<copiedCalRowItem.jisseki.length; c++ ){
			int day = col + c;
			if ( day > getumatu ){
				break;
			}
			if ( copiedCalRowItem.jisseki[c] > 0 ){
				calRowItem.sTime.put(day,copiedSCals[c]);
				calRowItem.eTime.put(day,copiedECals[c]);
			}
			else {
				calRowItem.sTime.remove(day);
				calRowItem.eTime.remove(day);
			}
			// 就労分
			if ( user.serviceSyuruiCode == 61
			  || user.serviceSyuruiCode == 63
			  || user.serviceSyuruiCode == 64 )
			{
				if ( copiedCalRowItem.jissekiJ[c] > 0 ){
					calRowItem.sTimeJ.put(day,copiedSCalJs[c]);
					calRowItem.eTimeJ.put(day,copiedECalJs[c]);
				}
				else
				{
					calRowItem.sTimeJ.remove(day);
					calRowItem.eTimeJ.remove(day);
				}
				calRowItem.jissekiJ[day-1] = copiedCalRowItem.jissekiJ[c];
			}
		}
		// All statements are rebuilt and the whole sum model is recomputed, not only this row.
		updateMeisais();
		sumModel.init();
	}

	public void setValueAt(Object value, int row, int col)
	{
		// The value argument is ignored: the two editable columns only open dialogs.
		if ( col == columnCount-2 ){ // 明細書
			KyuhuMeisai meisai = meisais.get(row);
			KyuhuMeisaiDialog meisaiDialog;
			// createMeisai builds KyuhuMeisaiMulti whenever code1 > 0, so the cast matches that
			// rule.
			if ( meisai.user.serviceSyuruiCode1 > 0 ){
				meisaiDialog = new KyuhuMeisaiMultiDialog((KyuhuMeisaiMulti)meisai);
			}
			else {
				meisaiDialog = new KyuhuMeisaiDialog(meisai);
			}
			meisaiDialog.show();
			// Focus is given back to the calendar once the dialog has been handled on the event
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					calBox.requestFocusInWindow();
				}
			});
			return;
		}
		if ( col == columnCount-1 ){ // 実績記録票
			JissekiDialog jisseki = new JissekiDialog(this,row);
			jisseki.show();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					calBox.requestFocusInWindow();
				}
			});
			return;
		}
	}

	/**
	 * Expects the new user to be at the end of users already; adds a matching row item, a
	 * statement and a selection flag (checked by default), so the four lists stay parallel.
	 */
	void userAdded() {
		CalendarRowItem calRowItem = new CalendarRowItem(getGetumatu());
		calRowItems.add(calRowItem);
		int row = users.size()-1;
		User user = users.get(row);
		KyuhuMeisai meisai = createMeisai(user,calRowItem);
		meisais.add(meisai);
		main.selectUsers.add(true); // チェック
		fireTableRowsInserted(row,row);
	}
	void userUpdated(int row) {
		fireTableRowsUpdated(row,row);
		updateMeisai(row);
		sumModel.init();
	}
	/**
	 * Only the parallel lists are shortened here; users itself is not changed by this method.
	 */
	void userDeleted(int row) {
		meisais.remove(row);
		calRowItems.remove(row);
		main.selectUsers.remove(row); // チェック
		fireTableRowsDeleted(row, row);
		sumModel.init();
	}
	void genmenUpdated() {
		// 減免の更新があったときの再計算
		for ( int row=0; row<users.size(); row++ ){
			// Only type 45 users are recomputed when reductions change.
			if ( users.get(row).serviceSyuruiCode == 45 ){
				fireTableRowsUpdated(row,row);
				updateMeisai(row);
			}
		}
		sumModel.init();
	}
	void joseiUpdated(int cityNo) {
		for ( int row=0; row<users.size(); row++ ){
			// Rebuilds only rows whose user belongs to the given city number, then recomputes the
			// sums.
			if ( users.get(row).cityNo == cityNo ){
				fireTableRowsUpdated(row,row);
				updateMeisai(row);
			}
		}
		sumModel.init();
	}

}
