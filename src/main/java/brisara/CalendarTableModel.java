/*
 * Backs a Swing table showing one month: one row per user, a name column, one column per day, and
 * four summary columns. `init` loads the office for the month and its day tables, groups users by
 * parent name, and loads each user's `CalendarRowItem`. It then computes per-day counts and builds
 * one `KyuhuMeisai` per row. `users`, `calRowItems`, `meisais` and `main.selectUsers` are parallel
 * lists indexed by row, and every edit path must keep them aligned. Edits go through the
 * `setValueAt` overloads, which write to the database and the row items, rebuild the affected
 * meisais, then notify table listeners and `sumModel`. `setSumModel` must be called before any
 * path that calls `sumModel.init`.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

class CalendarTableModel extends AbstractTableModel {

	/**
	 * Header for the leading name column; its length is the offset of the day-1 column in
	 * `getColumnName`.
	 */
	final String[] columnNames = new String[] {
		"<html><br>利用者<br><br></html>"
	};

	/**
	 * Headers for the four trailing columns; `init` overwrites entries 1 and 2 depending on the
	 * office's service codes.
	 */
	final String[] columnNames2 = new String[] {
		"<html><center>利用者<br>負担額<br></center></html>",
		"<html><center>合計<br>金額<br></center></html>",
		"<html><center>明細書<br><font size=\"-1\">上限額管理</font><br></center></html>",
		"<html><center>実績<br>記録票<br></center></html>"
	};

	/**
	 * Indexed directly by `Calendar.DAY_OF_WEEK`, which runs from 1 (Sunday) to 7 (Saturday), so
	 * slot 0 is only filler.
	 */
	final String[] youbi = {"0", "日", "月", "火", "水", "木", "金", "土"};
	final CalendarBox calBox;

	private SumTableModel sumModel;

	/**
	 * Stays 0 until `init` runs, so the table has no columns before that; afterwards it is 1 +
	 * days in month + 4, e.g. 35 for a 30-day month.
	 */
	private int columnCount = 0;
	final Main main;
	final DataBase db;
	Office office;
	/**
	 * The same list object as `main.users`; its size is the row count, and `calRowItems`,
	 * `meisais` and `main.selectUsers` must hold one entry per user in the same order.
	 */
	final ArrayList<User> users;
	ArrayList<KyuhuMeisai> meisais = null;
	ArrayList<CalendarRowItem> calRowItems = null;
	/**
	 * Per-day counts, index day-1, filled by `getNittyuu` or from the database, and passed to
	 * every meisai built by `createMeisai`.
	 */
	int[] nittyuuNinzuu;

	Calendar cal = Calendar.getInstance();
	int year = cal.get(Calendar.YEAR);
	int month = cal.get(Calendar.MONTH) + 1;

	public CalendarTableModel(CalendarBox calBox, Main main) {
		// Pinning the date to the 1st stops later `set(MONTH, ...)` calls from rolling over, which
		// a lenient Calendar would do on e.g. the 31st when moving to a 30-day month.
		cal.set(Calendar.DATE, 1);
		this.main = main;
		this.calBox = calBox;
		this.db = main.db;
		this.users = this.main.users;
	}

	private KyuhuMeisai createMeisai(User user, CalendarRowItem celItem) {
		// Uses nittyuuOld = false, the mode used by single-row rebuilds and `userAdded`.
		return createMeisai(user, celItem, false);
	}
	/**
	 * Picks one of three meisai kinds. A visiting-type office whose user has more than one entry
	 * in `serviceSyuruiDataMap` gets a multi meisai built from that map. A user with a second
	 * service code gets a multi meisai with two or three service slots. Anyone else gets a plain
	 * `KyuhuMeisai`. The same condition is tested in `setValueAt(Object,int,int)` before casting
	 * to `KyuhuMeisaiMulti`.
	 */
	private KyuhuMeisai createMeisai(User user, CalendarRowItem celItem, boolean nittyuuOld) {
		KyuhuMeisai meisai;
		if (office.isHoumon() && user.serviceSyuruiDataMap.size() > 1) {
			int size = user.serviceSyuruiDataMap.size();
			int[] serviceSyuruiList = new int[size];
			int[] jissekiDayList = new int[size];
			Calendar[] serviceStartList = new Calendar[size];
			Calendar[] serviceEndList = new Calendar[size];
			Calendar[] keiyakuStartList = new Calendar[size];
			Calendar[] keiyakuEndList = new Calendar[size];
			// Slots are filled in the order of `CalendarEditDialog11.codes`, not map order.
			// `jissekiDayList` and the contract arrays are passed with their default zeros and
			// nulls in this branch.
			int i = 0;
			int[] rows = CalendarEditDialog11.codes;
			for (int j=0; j<rows.length; j++) {
				int code = rows[j];
				if (user.serviceSyuruiDataMap.keySet().contains(code)) {
					ServiceSyuruiData data = user.serviceSyuruiDataMap.get(code);
					serviceSyuruiList[i] = code;
					serviceStartList[i] = data.startDate;
					serviceEndList[i] = data.endDate;
					i++;
				}
			}
			meisai = new KyuhuMeisaiMulti(
				db, year, month, office, user, celItem,
				nittyuuNinzuu, nittyuuOld, calBox,
				serviceSyuruiList, jissekiDayList,
				serviceStartList, serviceEndList,
				keiyakuStartList, keiyakuEndList
			);
		} else if (user.serviceSyuruiCode1 > 0) {
			int[] serviceSyuruiList;
			int[] jissekiDayList;
			Calendar[] serviceStartList;
			Calendar[] serviceEndList;
			Calendar[] keiyakuStartList;
			Calendar[] keiyakuEndList;
			if (user.serviceSyuruiCode2 > 0) {
				serviceSyuruiList = new int[]{
					user.serviceSyuruiCode,
					user.serviceSyuruiCode1,
					user.serviceSyuruiCode2
				};
				// The first slot counts the days before service 1 starts, e.g. a start on day 16
				// gives 15. The later slots use the full length of the row's jisseki array.
				jissekiDayList = new int[]{
					user.service1StartDate.get(Calendar.DATE) -1,
					celItem.jisseki.length,
					celItem.jisseki.length
				};
				serviceStartList = new Calendar[]{
					user.serviceStartDate,
					user.service1StartDate,
					user.service2StartDate
				};
				serviceEndList = new Calendar[] {
					user.serviceEndDate,
					user.service1EndDate,
					user.service2EndDate
				};
				keiyakuStartList = new Calendar[] {
					user.keiyakuStartDate,
					user.keiyaku1StartDate,
					user.keiyaku2StartDate
				};
				keiyakuEndList = new Calendar[] {
					user.keiyakuEndDate,
					user.keiyaku1EndDate,
					user.keiyaku2EndDate
				};
			} else {
				serviceSyuruiList = new int[]{
					user.serviceSyuruiCode,
					user.serviceSyuruiCode1
				};
				jissekiDayList = new int[]{
					user.service1StartDate.get(Calendar.DATE) -1,
					celItem.jisseki.length
				};
				serviceStartList = new Calendar[]{
					user.serviceStartDate,
					user.service1StartDate
				};
				serviceEndList = new Calendar[] {
					user.serviceEndDate,
					user.service1EndDate
				};
				keiyakuStartList = new Calendar[] {
					user.keiyakuStartDate,
					user.keiyaku1StartDate
				};
				keiyakuEndList = new Calendar[] {
					user.keiyakuEndDate,
					user.keiyaku1EndDate
				};
			}
			// For these users the day counts are recomputed. The first slot is 0 if service ended
			// in an earlier month, the end day if it ended this month (ending on day 20 gives 20),
			// and otherwise the whole row. The second slot is 0 while service 1 starts after the
			// shown month.
			if (user.is613User()) {
				if (
				    user.serviceEnd == 1 && (
						user.serviceEndDate.get(Calendar.YEAR) < year ||
						user.serviceEndDate.get(Calendar.YEAR) == year &&
						user.serviceEndDate.get(Calendar.MONTH) + 1 < month
					)
				) {
					jissekiDayList[0] = 0;
				} else if (
					user.serviceEnd == 1 &&
						user.serviceEndDate.get(Calendar.YEAR) == year &&
						user.serviceEndDate.get(Calendar.MONTH) + 1 == month
				) {
					jissekiDayList[0] = user.serviceEndDate.get(Calendar.DATE);
				} else {
					jissekiDayList[0] = celItem.jisseki.length;
				}
				if (
					user.service1StartDate.get(Calendar.YEAR) > year ||
					user.service1StartDate.get(Calendar.YEAR) == year &&
						user.service1StartDate.get(Calendar.MONTH) + 1 > month
				) {
					jissekiDayList[1] = 0;
				} else {
					jissekiDayList[1] = celItem.jisseki.length;
				}
			}
			meisai = new KyuhuMeisaiMulti(
				db, year, month, office, user, celItem,
				nittyuuNinzuu, nittyuuOld, calBox,
				serviceSyuruiList,
				jissekiDayList,
				serviceStartList,
				serviceEndList,
				keiyakuStartList,
				keiyakuEndList
			);
		} else {
			// Single-service case: no per-slot lists are needed.
			meisai = new KyuhuMeisai(db, year, month, office, user, celItem, nittyuuNinzuu, nittyuuOld, calBox);
		}

		return meisai;
	}

	/**
	 * Same as `init`, except that per-day counts are read from the database rather than computed
	 * from the loaded records.
	 */
	void initNittyuuOld(int year, int month) {
		init(year, month, true);
	}
	void init(int year, int month) {
		init(year, month, false);
	}
	/**
	 * Order matters here. The office must be loaded before anything reads `office`, and users
	 * before parent grouping and row items. Row items must be loaded before the counts and
	 * meisais, and `columnCount` is set last because it depends on the month length.
	 */
	void init(int year, int month, boolean nittyuuOld) {
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		// Reading year and month back from `cal` normalises out-of-range input through Calendar
		// leniency, e.g. month 13 becomes January of the next year.
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH) + 1;
		// Publishes the new month and office to `main` so other code sees the same state as this
		// model.
		this.main.cal = this.cal;
		this.main.year = this.year;
		this.main.month = this.month;
		office = Office.getOffice(db, this.year, this.month);
		this.main.office = office;
		// Resets the label every call, because the 53/54 branch overwrites it and the old label
		// would otherwise persist after switching to an office without those codes.
		columnNames2[2] = "<html><center>明細書<br><font size=\"-1\">上限額管理</font><br></center></html>";
		if (
			office.syuruis.contains(53) ||
			office.syuruis.contains(54)
		) {
			columnNames2[1] = "<html><br>総費用額<br><br></html>";
			columnNames2[2] = "<html><br>明細書<br><br></html>";
		} else if (office.is613() && main.iryouCareJiKangoOption) {
			columnNames2[1] = "<html><br>合計<br><br></html>";
		} else {
			columnNames2[1] = "<html><center>合計<br>金額<br></center></html>";
		}
		// The license flag depends on the office, so it is refreshed each time the month, and thus
		// the office, changes.
		this.main.licensed = db.isLicensed(office);
		this.main.licenseChanged();
		User.getUsers(this.main, this.year, this.month);
		// 保護者ごとの児童（複数児童の上限額管理）
		Main.parentChilds.clear();
		// The grouping key is the parent name with full-width and ASCII spaces removed, so names
		// that differ only in spacing fall into one group. Users with an empty parent name join no
		// group.
		for (User user : users) {
			if (user.parentName.length() == 0) continue;
			String parentname = user.parentName.replaceAll("　| ", "");
			JougenHukuJidouItem jidouItem = Main.parentChilds.get(parentname);
			if (jidouItem == null) {
				jidouItem = new JougenHukuJidouItem();
				jidouItem.childs = new ArrayList<User>();
				Main.parentChilds.put(parentname, jidouItem);
			}
			jidouItem.childs.add(user);
		}
		// Groups are initialised only after every child has been added, since `init` works on the
		// complete child list.
		for (JougenHukuJidouItem jidouItem : Main.parentChilds.values()) {
			jidouItem.init();
		}
		office.calcTanjikanH27(this.year, this.month);
		if (office.kikantyoukaAuto) {
			office.calcKikantyouka(this.year, this.month, users);
		}
		// Day tables are loaded only for service codes the office actually has; each call fills
		// the given office list from the named table for this month.
		if (
			this.office.syuruis.contains(61) ||
			this.office.syuruis.contains(63)
		) {
			office.loadNoDays(this.year, this.month, office.noYuusikakuDays, "非有資格者テーブル");
			office.loadNoDays(this.year, this.month, office.noSidouinKahai61Days1, "非指導員加配テーブル");
			office.loadNoDays(this.year, this.month, office.noSidouinKahai61Days2, "非指導員加配テーブル2");
			office.loadNoDays(this.year, this.month, office.noSidouinKahai63Days1, "非指導員加配テーブル3");
			office.loadNoDays(this.year, this.month, office.noSidouinKahai63Days2, "非指導員加配テーブル4");
			office.loadNoDays(this.year, this.month, office.noKangosyokuin61Days, "非看護職員加配テーブル61");
			office.loadNoDays(this.year, this.month, office.noKangosyokuin63Days, "非看護職員加配テーブル63");
			office.loadNoDays(this.year, this.month, office.noTokubetusien61Days, "非特別支援テーブル61");
			office.loadNoDays(this.year, this.month, office.noTokubetusien63Days, "非特別支援テーブル63");
		}
		if (office.syuruis.contains(46)) {
			office.loadNoDays(this.year, this.month, office.noMokuhyouSidouinDays, "非目標工賃達成指導員配置テーブル");
		}
		if (
			office.syuruis.contains(33) ||
			office.syuruis.contains(34)
		) {
			office.loadNoDays(this.year, this.month, office.noYakanDays, "非夜間支援体制テーブル");
			office.loadNoDays(this.year, this.month, office.noYakanDays1, "非夜間支援体制テーブル1");
			office.loadNoDays(this.year, this.month, office.noYakanDays2, "非夜間支援体制テーブル2");
			office.loadNoDays(this.year, this.month, office.noYakanDays3, "非夜間支援体制テーブル3");
			office.loadNoDays(this.year, this.month, office.noSeisinsyougaiDays, "非精神障害テーブル");
		}
		if (office.syuruis.contains(33)) {
			office.loadNoDays(this.year, this.month, office.noKango33Days, "非看護職員33テーブル");
			office.loadNoDays(this.year, this.month, office.noYakinDays, "非夜勤職員加配テーブル");
		}
		office.loadDays(this.year, this.month, office.teityouDays, "定員超過テーブル");
		if (
			office.syuruis.contains(22) ||
			office.syuruis.contains(61) ||
			office.syuruis.contains(63)
		) {
			office.loadDays(this.year, this.month, office.kaisyo4Days, "開所時間4減算テーブル");
			office.loadDays(this.year, this.month, office.kaisyo6Days, "開所時間6減算テーブル");
			office.loadNoDays(this.year, this.month, office.noEnchoDays, "非延長支援加算テーブル");
		}
		if (office.syuruis.contains(61)) {
			office.loadDays(this.year, this.month, office.kaisyo4Days61, "開所時間4減算テーブル61");
			office.loadDays(this.year, this.month, office.kaisyo6Days61, "開所時間6減算テーブル61");
			// When the code-61 table has no days for the month but the shared table does, the
			// shared days are copied into it and saved, so the 61 table starts from the shared
			// setting.
			if (
				office.kaisyo4Days61.size() == 0 &&
				office.kaisyo4Days.size() > 0
			) {
				office.kaisyo4Days61 = new ArrayList<Integer>(office.kaisyo4Days);
				office.saveDays(this.year, this.month, office.kaisyo4Days61, "開所時間4減算テーブル61");
			}
			if (
				office.kaisyo6Days61.size() == 0
				&&
				office.kaisyo6Days.size() > 0
			) {
				office.kaisyo6Days61 = new ArrayList<Integer>(office.kaisyo6Days);
				office.saveDays(this.year, this.month, office.kaisyo6Days61, "開所時間6減算テーブル61");
			}
		}
		if (office.syuruis.contains(63)) {
			office.loadDays(this.year, this.month, office.kaisyo4Days63, "開所時間4減算テーブル63");
			office.loadDays(this.year, this.month, office.kaisyo6Days63, "開所時間6減算テーブル63");
			// Same seeding as for code 61, applied to the code-63 tables.
			if (
				office.kaisyo4Days63.size() == 0 &&
				office.kaisyo4Days.size() > 0
			) {
				office.kaisyo4Days63 = new ArrayList<Integer>(office.kaisyo4Days);
				office.saveDays(this.year, this.month, office.kaisyo4Days63, "開所時間4減算テーブル63");
			}
			if (
				office.kaisyo6Days63.size() == 0
				&&
				office.kaisyo6Days.size() > 0
			) {
				office.kaisyo6Days63 = new ArrayList<Integer>(office.kaisyo6Days);
				office.saveDays(this.year, this.month, office.kaisyo6Days63, "開所時間6減算テーブル63");
			}
		}
		if (
			office.syuruis.contains(61) ||
			office.syuruis.contains(63)
		) {
			office.saveAllDays(this.year, this.month, office.kaisyo4Days, "開所時間4減算テーブル", false);
			office.saveAllDays(this.year, this.month, office.kaisyo6Days, "開所時間6減算テーブル", false);
		}
		if (office.syuruis.contains(22)) {
			office.loadNoDays(this.year, this.month, office.noJuudo22Days, "非重度22テーブル");
		}
		if (
			office.syuruis.contains(24) ||
			office.syuruis.contains(33) ||
			office.syuruis.contains(34) ||
			office.syuruis.contains(42) ||
			office.syuruis.contains(43) ||
			office.syuruis.contains(44) ||
			office.syuruis.contains(45) ||
			office.syuruis.contains(46) ||
			office.syuruis.contains(61) ||
			office.syuruis.contains(63)
		) {
			office.loadIryouKakutanDays();
		}
		main.splash("サービス実績記録を読み込み中です...");

		// Fresh lists are created per month. `main.meisais` points at the same list, and
		// `updateMeisais` clears and refills it in place, so that reference stays valid.
		calRowItems = new ArrayList<CalendarRowItem>(users.size());
		meisais = new ArrayList<KyuhuMeisai>(users.size());
		main.meisais = meisais;
		int getumatu = getGetumatu();
		// One empty item per user, sized to the month, must exist before `CalendarRowItem.load`
		// fills them by position.
		for (int i=0; i<users.size(); i++) {
			CalendarRowItem item = new CalendarRowItem(getumatu);
			calRowItems.add(item);
		}
		CalendarRowItem.load(db, this.year, this.month, calRowItems);
		// In the nittyuuOld mode the counts stay all zero unless the office has code 33, in which
		// case the database fills them.
		if (nittyuuOld) {
			nittyuuNinzuu = new int[getumatu];
			if (office.syuruis.contains(33)) {
				db.getNittyuu(this.year, this.month, nittyuuNinzuu);
			}
			updateMeisais(nittyuuOld);
		} else {
			getNittyuu();
			updateMeisais();
		}
		// E.g. 1 name column + 31 days + 4 trailing columns = 36.
		columnCount = columnNames.length + getumatu + columnNames2.length;
	}

	/**
	 * Writes both new row numbers to the database first and returns without touching memory if
	 * either update returns nonzero. Then the entry at row2 is removed and reinserted at row1 in
	 * each parallel list, which swaps two adjacent rows. The `rowNoHash` keys are "no cityNo".
	 */
	void swapRows(int row1, int row2) {
		User user1 = users.get(row1);
		User user2 = users.get(row2);
		int rc = User.updateRowNo(db, user1, row2);
		if (rc != 0) {
			return;
		}
		rc = User.updateRowNo(db, user2, row1);
		if (rc != 0) {
			return;
		}
		users.remove(row2);
		users.add(row1, user2);
		db.rowNoHash.put(Long.toString(user1.no) + " " + Long.toString(user1.cityNo), row2);
		db.rowNoHash.put(Long.toString(user2.no) + " " + Long.toString(user2.cityNo), row1);
		// The selection flag moves with its user so that checkbox state stays attached to the
		// right row.
		boolean b = main.selectUsers.get(row2).booleanValue();
		main.selectUsers.remove(row2);
		main.selectUsers.add(row1, Boolean.valueOf(b));
		KyuhuMeisai meisai = meisais.get(row2);
		meisais.remove(row2);
		meisais.add(row1, meisai);
		CalendarRowItem item = calRowItems.get(row2);
		calRowItems.remove(row2);
		calRowItems.add(row1, item);
		fireTableRowsUpdated(row1, row2);
	}

	void setSumModel(SumTableModel sumModel) {
		this.sumModel = sumModel;
	}

	int getGetumatu() {
		return CalendarBox.getGetumatu(year, month);
	}

	Calendar getCalendar() {
		return cal;
	}

	/**
	 * Requires `setSumModel` to have been called. The model is rebuilt before the structure-change
	 * events, so listeners read the new column count.
	 */
	void setCalendar(int year, int month) {
		init(year, month);
		sumModel.init();
		fireTableStructureChanged();
		sumModel.fireTableStructureChanged();
		calBox.init();
	}

	public boolean isCellEditable(int row,int col) {
		// Only the last two columns (detail and record) are editable, e.g. columns 33 and 34 of
		// 35. Editing them opens dialogs rather than storing a value.
		if (col > columnCount - 3) {
			return true;
		}
		return false;
	}
	public int getRowCount() {
		return users.size();
	}
	public int getColumnCount() {
		return columnCount;
	}
	/**
	 * Three ranges: column 0 is the name, the last four columns are the trailing headers, and the
	 * columns in between are days. Because `columnNames` has one entry, column n is day n.
	 */
	public String getColumnName(int col) {
		if (col < columnNames.length) {
			return columnNames[col];
		}
		if (col > columnCount - columnNames2.length - 1) {
			return columnNames2[col - (columnCount - columnNames2.length)];
		}
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = col - columnNames.length + 1;
		// `calDay` is cloned from the current time so its time-of-day fields match `today`, which
		// makes `compareTo` return 0 exactly when the column's date is today. That day's header is
		// set in bold.
		Calendar today = Calendar.getInstance();
		Calendar calDay = (Calendar)today.clone();
		calDay.set(Calendar.YEAR, year);
		calDay.set(Calendar.MONTH, month-1);
		calDay.set(Calendar.DATE, day);
		int eigh = calDay.get(Calendar.DAY_OF_WEEK);
		String s = "<html><body marginwidth=\"-3\"><div align=\"center\">";
		if (calDay.compareTo(today) == 0) {
			s += "<b>";
		}
		// A smaller font is used when the OS name contains "XP".
		if (System.getProperty("os.name").indexOf("XP") >= 0) {
			s += "<font size=2 color=";
		} else {
			s += "<font color=";
		}
		// Holidays are red regardless of weekday; otherwise Sunday is red, Saturday blue and other
		// days black.
		if (Holiday.name(calDay) != null) {
			s += "\"red\">";
		} else {
			switch (eigh) {
			case Calendar.SUNDAY:
				s += "\"red\">";
				break;
			case Calendar.SATURDAY:
				s += "\"blue\">";
				break;
			default:
				s += "\"black\">";
			}
		}
		s += Integer.toString(day);
		s += "<br>";
		s += youbi[eigh];
		s += "</font>";
		if (calDay.compareTo(today) == 0) {
			s += "</b>";
		}
		s += "</div></body></html>";
		return s;
	}

	void updateMeisais() {
		updateMeisais(false);
	}
	/**
	 * Rebuilds every row's meisai in row order and shows their concatenated error messages in one
	 * dialog. Upper-limit management runs only afterwards, because a multi-child group spans
	 * several rows whose meisais must all exist first.
	 */
	void updateMeisais(boolean nittyuuOld) {
		String errMsg = "";
		meisais.clear();
		for (int i=0; i<users.size(); i++) {
			User user = users.get(i);
			CalendarRowItem celItem = calRowItems.get(i);
			KyuhuMeisai meisai = createMeisai(user, celItem, nittyuuOld);
			meisais.add(meisai);
			errMsg += meisai.errMessage;
		}
		if (calBox != null && errMsg.length() > 0) {
			JOptionPane.showMessageDialog(calBox.main.frame, errMsg, "", JOptionPane.ERROR_MESSAGE);
		}
		for (JougenHukuJidouItem item : Main.parentChilds.values()) {
			if (item.isHukuJidou()) {
				item.jougenKanri();
			}
		}
	}

	/**
	 * Rebuilds one row. If the user belongs to a multi-child group, the group is re-initialised
	 * and upper-limit management rerun. Every sibling row is then refreshed because their amounts
	 * can change, and `sumModel` is rebuilt only in that case.
	 */
	void updateMeisai(int row) {
		User user = users.get(row);
		KyuhuMeisai meisai = createMeisai(user, calRowItems.get(row));
		meisais.set(row, meisai);
		if (calBox != null && meisai.errMessage.length() > 0) {
			JOptionPane.showMessageDialog(calBox.main.frame, meisai.errMessage, "", JOptionPane.ERROR_MESSAGE);
		}
		JougenHukuJidouItem parent = main.getJougenHukuJidouItem(user);
		if (parent == null) {
			return;
		}
		parent.init();
		if (parent.isHukuJidou()) {
			parent.jougenKanri();
			for (User childUser : parent.childs) {
				int rows = main.users.indexOf(childUser);
				fireTableRowsUpdated(rows, rows);
			}
			sumModel.init();
		}
	}

	/**
	 * Column 0 holds the name, prefixed with the 1-based row number when that option is on. The
	 * trailing columns hold the user burden, the total (four amounts summed, or a notice text for
	 * codes not yet handled) and 0 for the last two. Day columns return int[4]: record bits, J
	 * record bits, the service code in effect that day, and the remark length.
	 */
	public Object getValueAt(int row, int col) {
		if (col == 0) {
			if (main.toosiBangouOption) {
				return (row + 1) + " " + users.get(row).name;
			}
			return users.get(row).name;
		}
		KyuhuMeisai meisai = meisais.get(row);
		if (col > columnCount - columnNames2.length - 1) {
			switch (col - (columnCount - columnNames2.length)) {
			case 0:
				return meisai.riyousyaHutan;
			case 1:
				if (
				    meisai.after(2021) &&
					ServiceCodeR03.isMitaiou(meisai.serviceSyuruiCode)
				) {
					return "只今準備中です";
				} else {
					return meisai.souHiyou + meisai.tokubetuHi + meisai.syoguuKaizen + meisai.keikakuhi;
				}
			default:
				return 0;
			}
		}
		int[] celValue = new int[4];
		CalendarRowItem item = calRowItems.get(row);
		User user = users.get(row);
		int syurui = user.serviceSyuruiCode;
		// When the second code is 64, the per-day marker chooses the code: 1 means 64, and 2
		// combines the base code into 614 or 634.
		if (user.serviceSyuruiCode1 == 64) {
			switch (item.syuruiJisseki[col - 1]) {
			case 1:
				syurui = 64;
				break;
			case 2:
				if (syurui == 61) {
					syurui = 614;
				} else if (syurui == 63) {
					syurui = 634;
				}
			}
		}
		// `clear` zeroes the time fields so the comparison with `service1StartDate` is by date.
		// From that start date the base code becomes 63, and then the same per-day marker override
		// as above applies.
		if (user.serviceSyuruiCode2 == 64) {
			Calendar date = Calendar.getInstance();
			date.clear();
			date.set(year, month-1, col);
			if (date.compareTo(user.service1StartDate) >= 0) {
				syurui = 63;
			}
			switch (item.syuruiJisseki[col - 1]) {
			case 1:
				syurui = 64;
				break;
			case 2:
				if (syurui == 61) {
					syurui = 614;
				} else if (syurui == 63) {
					syurui = 634;
				}
			}
		}
		// For these users marker 0 gives the first code, 1 the second, and 2 a combined 224 or 424
		// from base code 22 or 42.
		if (office.is22424User(user)) {
			switch (item.syuruiJisseki[col - 1]) {
			case 0:
				syurui = user.serviceSyuruiCode;
				break;
			case 1:
				syurui = user.serviceSyuruiCode1;
				break;
			case 2:
				if (user.serviceSyuruiCode == 22) {
					syurui = 224;
				} else if (user.serviceSyuruiCode == 42) {
					syurui = 424;
				}
			}
		}
		celValue[0] = item.jisseki[col - 1];
		celValue[1] = item.jissekiJ[col - 1];
		celValue[2] = syurui;
		celValue[3] = 0;
		String s = item.bikous[col - 1];
		if (s != null && s.length() > 0) {
			// Only the remark length is passed on, and it stays 0 when the remark is null or
			// empty.
			celValue[3] = s.length();
		}
		return celValue;
	}


	/**
	 * Wraps one row and one day into arrays for the bulk overload.
	 */
	void setValueAt(
		CalendarRowItem item,
		Calendar sTime,
		Calendar eTime,
		Calendar sTimeJ,
		Calendar eTimeJ,
		int row,
		int day
	) {
		setValueAt(
			item,
			sTime,
			eTime,
			sTimeJ,
			eTimeJ,
			new int[]{row},
			new int[]{day}
		);
	}
	/**
	 * Pastes the first day of `item` onto each listed row and day. Rows past the end and users
	 * with code 52 or 55 are skipped. `rows` is read as an ascending range through `rows[0]` and
	 * its last element, and `days[0]` and the last day bound the summary refresh.
	 */
	void setValueAt(
		CalendarRowItem item,
		Calendar sTime,
		Calendar eTime,
		Calendar sTimeJ,
		Calendar eTimeJ,
		int[] rows,
		int[] days
	) {
		int jissekiCode = item.jisseki[0];
		ArrayList kyotaku = item.kyotakuTimes[0];
		for (int i=0; i<rows.length; i++) {
			int row  = rows[i];
			if (row >= users.size()) {
				continue;
			}
			User user = users.get(row);
			CalendarRowItem celItem = calRowItems.get(row);
			if (user.serviceSyuruiCode == 52 || user.serviceSyuruiCode == 55) {
				continue;
			}
			celItem.paste(item, days, db, user, year, month);
			int jissekiJCode = item.jissekiJ[0];
			// J times are written whatever the code. Main times are stored when the pasted code is
			// positive and deleted otherwise, and the in-memory maps below mirror that choice.
			db.setJissekiJs(user.no, user.cityNo, year, month, days, sTimeJ, eTimeJ, jissekiJCode);
			if (jissekiCode > 0) {
				db.setJikans(user.no, user.cityNo, year, month, days, sTime, eTime);
			} else {
				db.delJikans(user.no, user.cityNo, year, month, days, "時間テーブルV41");
			}
			int getumatu = getGetumatu();
			for (int j=0; j<days.length; j++) {
				int day = days[j];
				// Days past the month end are ignored in memory.
				if (day > getumatu) {
					continue;
				}
				if (jissekiCode > 0) {
					celItem.sTime.put(day, sTime);
					celItem.eTime.put(day, eTime);
				} else {
					celItem.sTime.remove(day);
					celItem.eTime.remove(day);
				}
				if (
					user.serviceSyuruiCode == 61 ||
					user.serviceSyuruiCode == 63 ||
					user.serviceSyuruiCode == 64
				) {
					if (jissekiJCode > 0) {
						celItem.sTimeJ.put(day, sTimeJ);
						celItem.eTimeJ.put(day, eTimeJ);
					} else {
						celItem.sTimeJ.remove(day);
						celItem.eTimeJ.remove(day);
					}
					celItem.jissekiJ[day-1] = jissekiJCode;
				}
			}
			// Clearing a day also clears any stay-type calculation date of this month that falls
			// on a cleared day, and then writes all three dates back.
			if (jissekiCode == 0) {
				boolean upd = false;
				if (user.tiikiikouNyuusyo1 != null) {
					int y = user.tiikiikouNyuusyo1.get(Calendar.YEAR);
					int m = user.tiikiikouNyuusyo1.get(Calendar.MONTH) + 1;
					int d = user.tiikiikouNyuusyo1.get(Calendar.DATE);
					if (year == y && month == m) {
						for (int j=0; j<days.length; j++) {
							int day = days[j];
							if (day > getumatu) {
								continue;
							}
							if (day == d) {
								user.tiikiikouNyuusyo1 = null;
								upd = true;
								break;
							}
						}

					}
				}
				if (user.tiikiikouNyuusyo2 != null) {
					int y = user.tiikiikouNyuusyo2.get(Calendar.YEAR);
					int m = user.tiikiikouNyuusyo2.get(Calendar.MONTH) + 1;
					int d = user.tiikiikouNyuusyo2.get(Calendar.DATE);
					if (year == y && month == m) {
						for (int j=0; j<days.length; j++) {
							int day = days[j];
							if (day > getumatu) {
								continue;
							}
							if (day == d) {
								user.tiikiikouNyuusyo2 = null;
								upd = true;
								break;
							}
						}
					}
				}
				if (user.tiikiikouTaisyo != null) {
					int y = user.tiikiikouTaisyo.get(Calendar.YEAR);
					int m = user.tiikiikouTaisyo.get(Calendar.MONTH) + 1;
					int d = user.tiikiikouTaisyo.get(Calendar.DATE);
					if (year == y && month == m) {
						for (int j=0; j<days.length; j++) {
							int day = days[j];
							if (day > getumatu) {
								continue;
							}
							if (day == d) {
								user.tiikiikouTaisyo = null;
								upd = true;
								break;
							}
						}
					}
				}
				if (upd) {
					// Each date becomes an unpadded 'Y-M-D' literal, e.g. month 3 day 5 ends in
					// -3-5, or the SQL keyword null once cleared.
					String nyuusyo1 = "null";
					if (user.tiikiikouNyuusyo1 != null) {
						nyuusyo1 = "'" +
							user.tiikiikouNyuusyo1.get(Calendar.YEAR) + "-" +
							(user.tiikiikouNyuusyo1.get(Calendar.MONTH) + 1) + "-" +
							user.tiikiikouNyuusyo1.get(Calendar.DATE) +
							"'"
						;
					}
					String nyuusyo2 = "null";
					if (user.tiikiikouNyuusyo2 != null) {
						nyuusyo2 = "'" +
							user.tiikiikouNyuusyo2.get(Calendar.YEAR) + "-" +
							(user.tiikiikouNyuusyo2.get(Calendar.MONTH) + 1) + "-" +
							user.tiikiikouNyuusyo2.get(Calendar.DATE) +
							"'"
						;
					}
					String taisyou = "null";
					if (user.tiikiikouTaisyo != null) {
						taisyou = "'" +
							user.tiikiikouTaisyo.get(Calendar.YEAR) + "-" +
							(user.tiikiikouTaisyo.get(Calendar.MONTH) + 1) + "-" +
							user.tiikiikouTaisyo.get(Calendar.DATE) +
							"'"
						;
					}
					String where =
						  " WHERE 受給者証番号=" + user.no +
						  " AND 市町村番号=" + user.cityNo
					;
					String sql =
						  "UPDATE 宿泊型利用者テーブル SET 入所中算定日=" + nyuusyo1 +
						  ",     退所後算定日=" + taisyou +
						  where
					;
					String sqlH30 =
						  "UPDATE 宿泊型利用者H30テーブル SET 入所中算定日=" + nyuusyo2 +
						  where
					;
					// On failure the error is shown, but the in-memory dates stay cleared.
					try {
						db.s.executeUpdate(sql);
						db.s.executeUpdate(sqlH30);
					} catch (Exception e) {
						e.printStackTrace();
						System.err.println(sql);
						JOptionPane.showMessageDialog(main.frame, "宿泊型利用者の算定日の更新に失敗しました。\n" + e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			// The row is rebuilt after its own writes so the checks below see current meisais.
			updateMeisai(row);
		}
		// For each pasted day the code checks rows outside the pasted range, or every row when the
		// pasted code has bit 4. Any record that day clears `houmonFuttei`, and meisais dated
		// before 2021 whose record has bit 4 (or bit 0x400000 in 22/424 offices) are rebuilt.
		for (int i=0; i<days.length; i++) {
			int day = days[i];
			if (day > getGetumatu()) {
				continue;
			}
			boolean houmonFuttei = true;
			for (int k=0; k<users.size(); k++) {
				if (
					k < rows[0] || k > rows[rows.length -1] ||
					(jissekiCode & 4) == 4
				) {
					KyuhuMeisai meisai = meisais.get(k);
					CalendarRowItem celItem = calRowItems.get(k);
					int jisseki = celItem.jisseki[day-1];
					if (jisseki > 0) {
						houmonFuttei = false;
					}
					if (meisai.before(2021) && jisseki > 0) {
						boolean upd = false;
						if (office.is22424()) {
							if (
								(jisseki & 4) == 4 || (jisseki & 0x400000) == 0x400000
							) {
								upd = true;
							}
						} else {
							if ((jisseki & 4) == 4) {
								upd = true;
							}
						}
						if (upd) {
							updateMeisai(k);
							fireTableRowsUpdated(k, k);
						}
					}
				}
			}
			// If no checked row had a record that day, rows outside the pasted range with visit
			// records are rebuilt.
			if (houmonFuttei) {
				for (int k=0; k<users.size(); k++) {
					if (
						k >= rows[0] && k <= rows[rows.length - 1]
					) {
						continue;
					}
					KyuhuMeisai meisai = meisais.get(k);
					if (meisai.houmonJissekiCount > 0) {
						updateMeisai(k);
						fireTableRowsUpdated(k, k);
					}
				}
			}
		}
		// Per-day counts depend on every row, so code-33 offices recompute them and rebuild all
		// meisais.
		if (office.syuruis.contains(33)) {
			getNittyuu();
			updateMeisais();
			fireTableRowsUpdated(0, users.size() -1);
		}
		// The refreshed range is clipped to the last existing row.
		if (rows[rows.length -1] < users.size()) {
			fireTableRowsUpdated(rows[0], rows[rows.length -1]);
		} else {
			fireTableRowsUpdated(rows[0], users.size() -1);
		}
		sumModel.init(days[0], days[days.length - 1]);
		// Any nonzero `jigyouAntei` forces a full refresh. So does a nonzero `ikoujiAntei` for
		// months before April 2012.
		if (main.office.jigyouAntei > 0) {
			fireTableDataChanged();
		} else if (
			main.office.ikoujiAntei > 0 &&
			(
				year < 2012 || year == 2012 && month < 4
			)
		) {
			fireTableDataChanged();
		}
	}

	/**
	 * Applies the multi-day paste to each row in turn; each call rebuilds every meisai.
	 */
	void setValueAt(
		CalendarRowItem item,
		Calendar[] sTimes,
		Calendar[] eTimes,
		Calendar[] sTimesJ,
		Calendar[] eTimesJ,
		int[] rows,
		int day
	) {
		int getumatu = getGetumatu();
		for (int i=0; i<rows.length; i++) {
			setValueAt(
				item,
				sTimes,
				eTimes,
				sTimesJ,
				eTimesJ,
				rows[i],
				day
			);
		}
	}

	/**
	 * Element i of `item` lands on day + i, and days past the month end are skipped. A row past
	 * the end, or a code 52/55 user, leaves everything untouched. Afterwards the counts, all
	 * meisais and the summary are rebuilt.
	 */
	void setValueAt(
		CalendarRowItem item,
		Calendar[] sTimes,
		Calendar[] eTimes,
		Calendar[] sTimesJ,
		Calendar[] eTimesJ,
		int row,
		int day
	) {
		if (row >= users.size()) {
			return;
		}
		User user = users.get(row);
		CalendarRowItem celItem = calRowItems.get(row);
		if (user.serviceSyuruiCode == 52 || user.serviceSyuruiCode == 55) {
			return;
		}
		celItem.paste(item, day, db, user, year, month);
		db.setJikans(user.no, user.cityNo, year, month, day, sTimes, eTimes, item.jisseki);
		db.setJissekiJs(user.no, user.cityNo, year, month, day, sTimesJ, eTimesJ, item.jissekiJ);
		int getumatu = getGetumatu();
		for (int i=0; i<item.jisseki.length; i++) {
			int pasteDay = day + i;
			if (pasteDay > getumatu) {
				continue;
			}
			if (item.jisseki[i] > 0) {
				celItem.sTime.put(pasteDay, sTimes[i]);
				celItem.eTime.put(pasteDay, eTimes[i]);
			} else {
				celItem.sTime.remove(pasteDay);
				celItem.eTime.remove(pasteDay);
			}
			if (
				user.serviceSyuruiCode == 61 ||
				user.serviceSyuruiCode == 63 ||
				user.serviceSyuruiCode == 64
			) {
				if (item.jissekiJ[i] > 0) {
					celItem.sTimeJ.put(pasteDay, sTimesJ[i]);
					celItem.eTimeJ.put(pasteDay, eTimesJ[i]);
				} else {
					celItem.sTimeJ.remove(pasteDay);
					celItem.eTimeJ.remove(pasteDay);
				}
				celItem.jissekiJ[pasteDay - 1] = item.jissekiJ[i];
			}
		}
		getNittyuu();
		updateMeisais();
		sumModel.init();
	}

	public void setValueAt(
		Object obj,
		int row,
		int col
	) {
		// Swing's edit call acts as a button press here, and `obj` is ignored. The detail column
		// opens the multi dialog under the same condition `createMeisai` uses for
		// `KyuhuMeisaiMulti`, so the cast matches.
		if (col == columnCount - 2) {
			calBox.chkKeiyakuRyou(row);
			KyuhuMeisai meisai = meisais.get(row);
			KyuhuMeisaiDialog dialog;
			if (
				meisai.user.serviceSyuruiCode1 > 0 ||
				office.isHoumon()&& meisai.user.serviceSyuruiDataMap.size() > 1
			) {
				dialog = new KyuhuMeisaiMultiDialog((KyuhuMeisaiMulti)meisai);
			} else {
				dialog = new KyuhuMeisaiDialog(meisai);
			}
			dialog.show();
			// Focus is returned to the calendar after the dialog closes, queued on the event
			// thread.
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						calBox.requestFocusInWindow();
					}
				}
			);
			return;
		}
		// The last column opens the record dialog for the row.
		if (col == columnCount - 1) {
			calBox.chkKeiyakuRyou(row);
			new JissekiDialog(this, row).show();
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						calBox.requestFocusInWindow();
					}
				}
			);
			return;
		}
	}


	/**
	 * Expects the new user to be already appended to `users`. It adds an empty, unloaded row item,
	 * a fresh meisai and a selected flag at the same index.
	 */
	void userAdded() {
		CalendarRowItem item = new CalendarRowItem(getGetumatu());
		calRowItems.add(item);
		int row = users.size() -1;
		KyuhuMeisai meisai = createMeisai(users.get(row), item);
		meisais.add(meisai);
		main.selectUsers.add(Boolean.valueOf(true));
		fireTableRowsInserted(row, row);
	}

	void userUpdated(int i) {
		fireTableRowsUpdated(i, i);
		updateMeisai(i);
		sumModel.init();
	}

	/**
	 * Removes only this model's parallel entries. `getRowCount` reads `users`, so the user must
	 * also be removed there for the counts to match.
	 */
	void userDeleted(int i) {
		meisais.remove(i);
		calRowItems.remove(i);
		main.selectUsers.remove(i);
		fireTableRowsDeleted(i, i);
		sumModel.init();
	}

	/**
	 * Only code-45 rows are rebuilt.
	 */
	void genmenUpdated() {
		for (int i=0; i<users.size(); i++) {
			User user = users.get(i);
			if (user.serviceSyuruiCode == 45) {
				fireTableRowsUpdated(i, i);
				updateMeisai(i);
			}
		}
		sumModel.init();
	}
	/**
	 * Only rows whose city number matches are rebuilt.
	 */
	void joseiUpdated(int cityCode) {
		for (int i=0; i<users.size(); i++) {
			User user = users.get(i);
			if (user.cityNo == cityCode) {
				fireTableRowsUpdated(i, i);
				updateMeisai(i);
			}
		}
		sumModel.init();
	}

	/**
	 * Starts from a fresh zero array each call and counts only for code-33 offices. Bit 0x20000000
	 * counts on every day it appears; bit 0x40000000 counts only from the user's third such day
	 * onward. E.g. that bit on days 1, 2, 3 and 5 adds 1 to days 3 and 5.
	 */
	void getNittyuu() {
		nittyuuNinzuu = new int[getGetumatu()];
		if (!office.syuruis.contains(33)) {
			return;
		}
		for (int i=0; i<users.size(); i++) {
			int[] cells = calRowItems.get(i).jisseki;
			int nittyuuCnt = 0;
			for (int j=0; j<cells.length; j++) {
				int cell = cells[j];
				if ((cell & 0x20000000) == 0x20000000) {
					nittyuuNinzuu[j]++;
				} else if ((cell & 0x40000000) == 0x40000000) {
					nittyuuCnt++;
					if (nittyuuCnt > 2) {
						nittyuuNinzuu[j]++;
					}
				}
			}
		}
	}
}
