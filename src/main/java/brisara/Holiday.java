/*
 * Returns the holiday name for a Calendar day, or null. name() checks one-off days, then a
 * fixed-date table filtered by year, the equinoxes from an approximation, and nth-Monday holidays;
 * each holiday found in the same month is also passed to furikaeUpdate, which builds the list of
 * substitute days, and the day is finally matched against that list. main prints sample days
 * through printDate.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;

public class Holiday {

    /**
     * 日付が固定の祝日（月、日、名称）。年による例外は name() で判定する。
     */
    static final String[][] holidays = {
	{"1", "1", "元日"},
	{"2", "11", "建国記念の日"},
	{"2", "23", "天皇誕生日"},
	{"4", "29", "昭和の日"},
	{"5", "3", "憲法記念日"},
	{"5", "4", "みどりの日"},
	{"5", "5", "こどもの日"},
	{"7", "22", "海の日"},
	{"7", "23", "海の日"},
	{"7", "23", "スポーツの日"},
	{"7", "24", "スポーツの日"},
	{"8", "8", "山の日"},
	{"8", "10", "山の日"},
	{"8", "11", "山の日"},
	{"11", "3", "文化の日"},
	{"11", "23", "勤労感謝の日"},
	{"12", "23", "天皇誕生日"},
    };

    /**
     * ハッピーマンデー（月、第何月曜日、名称）。
     */
    static final String[][] happyMondays = {
	{"1", "2", "成人の日"},
	{"7", "3", "海の日"},
	{"9", "3", "敬老の日"},
	{"10", "2", "体育の日"},
    };

    /**
     * 祝日名を返す。振替休日・国民の休日も含む。
     *
     * @param cal
     * @return 祝日でなければ null
     */
    static String name(Calendar cal) {
	int year = cal.get(Calendar.YEAR);
	// Month and day are compared as unpadded strings against the tables, so "3" matches but "03"
	// would not.
	String month = Integer.toString(cal.get(Calendar.MONTH) + 1);
	String date = Integer.toString(cal.get(Calendar.DATE));
	int dow = cal.get(Calendar.DAY_OF_WEEK);
	// dow              Calendar.SUNDAY to Calendar.SATURDAY

        ArrayList<Calendar> furikaes = new ArrayList<Calendar>();
	// Scratch copy moved to each holiday's day in the same month; it keeps cal's year, month and
	// time, so Calendar.equals against cal works later.
	Calendar holiday = (Calendar)cal.clone();

	// ２０１９年の特例
	if (year == 2019) {
	    if (month.equals("4")) {
		if (date.equals("30")) {
		    return "国民の休日";
		}
	    }
	    else if (month.equals("5")) {
		if (date.equals("1")) {
		    return "新天皇即位";
		}
		else if (date.equals("2")) {
		    return "国民の休日";
		}
	    }
	    else if (month.equals("10")) {
		if (date.equals("22")) {
		    return "即位礼正殿の儀";
		}
	    }
	}
	for (int h = 0; h < holidays.length; h++) {
	    String hMonth = holidays[h][0];
	    String hDate = holidays[h][1];
	    String hName = holidays[h][2];
	    // Only rows for cal's month are used; each extra clause drops one row in the years it does
	    // not apply to, which lets one month and day appear more than once under different names.
	    if ((month.equals(hMonth)) 
	     && ((year >= 2020 || !(month.equals("2") && hDate.equals("23"))))
	     && ((year <= 2018 || !(month.equals("12") && hDate.equals("23"))))
	     && ((year == 2021 || !(month.equals("7") && hDate.equals("22"))))
	     && ((year == 2020 || !(month.equals("7") && hDate.equals("23") && hName.equals("海の日"))))
	     && ((year == 2021 || !(month.equals("7") && hDate.equals("23") && hName.equals("スポーツの日"))))
	     && ((year == 2020 || !(month.equals("7") && hDate.equals("24"))))
	     && ((year == 2021 || !(month.equals("8") && hDate.equals("8"))))
	     && ((year == 2020 || !(month.equals("8") && hDate.equals("10"))))
	     && ((year != 2020 && year != 2021 || !(month.equals("8") && hDate.equals("11"))))
	    ) {
		if (date.equals(hDate)) {
		    return hName;
		}
		// Holidays on other days still feed the substitute list, since a Sunday holiday earlier in
		// the month can make cal a substitute day.
		holiday.set(Calendar.DATE, Integer.parseInt(hDate));
		furikaeUpdate(furikaes, holiday);
	    }
	}

	// 春分と秋分は近似式で計算する。
	int shun = 21;
	int shuu = 23;
	if (month.equals("3")) {
	    // The (int) cast truncates and (year - 1980) / 4 is integer division. shuu keeps its
	    // default of 23 outside September, and the September value is reused below for the 国民の休日
	    // check.
	    shun = (int)(20.8431 + 0.242194 * (year - 1980) 
		                 - (year - 1980) / 4);
	    if (date.equals(Integer.toString(shun))) {
		return "春分の日";
	    }
	    holiday.set(Calendar.DATE, shun);
	    furikaeUpdate(furikaes, holiday);
        }
        else if (month.equals("9")) {
	    shuu = (int)(23.2488 + 0.242194 * (year - 1980)
	                           - (year - 1980) / 4);
	    if (date.equals(Integer.toString(shuu))) {
		return "秋分の日";
	    }
	    holiday.set(Calendar.DATE, shuu);
	    furikaeUpdate(furikaes, holiday);
        }

	// ハッピーマンデーの計算
	for (int h = 0; h < happyMondays.length; h++) {
	    String hMonth = happyMondays[h][0];
	    String hWeek = happyMondays[h][1];
	    String hName = happyMondays[h][2];
	    if ((month.equals(hMonth)) 
	     && ((year != 2020 && year != 2021 || !(month.equals("7") && hWeek.equals("3"))))
	     && ((year != 2020 && year != 2021 || !(month.equals("10") && hWeek.equals("2"))))
	    ) {
		// ２０２１年より後はスポーツの日になる
		if (year > 2021 && month.equals("10") && hWeek.equals("2")) {
		    hName = "スポーツの日";
		}
		// The day on which the nth week starts: 1, 8, 15, 22 or 29; any other week number skips
		// the row.
		int cntStartDay = 0;
		// 第n月曜日を探し始める日（第n週の初日）
		switch (Integer.parseInt(hWeek)) {
		case 1:
		    cntStartDay = 1;
		    break;
		case 2:
		    cntStartDay = 8;
		    break;
		case 3:
		    cntStartDay = 15;
		    break;
		case 4:
		    cntStartDay = 22;
		    break;
		case 5:
		    cntStartDay = 29;
		    break;
		default:
		    continue;
		}
		Calendar cntStartCal = (Calendar)cal.clone();
		cntStartCal.set(Calendar.DATE, cntStartDay);
		int cntStartDoW = cntStartCal.get(Calendar.DAY_OF_WEEK);
		// 開始日から次の月曜日までの日数
		int delta = Calendar.MONDAY - cntStartDoW;
		// delta is the number of days from that start day to the next Monday (MONDAY is 2). If the
		// 8th is a Thursday (5), delta is -3 and the holiday is 8 + 7 - 3 = 12; if the 8th is a
		// Sunday (1), delta is 1 and the holiday is the 9th.
		int happyMonday = 0;
		if (delta < 0) {
		    happyMonday = cntStartDay + 7 + delta;
		}
		else {
		    happyMonday = cntStartDay + delta;
		}
		if (date.equals(Integer.toString(happyMonday))) {
		    return hName;
		}
		// When the September Monday holiday falls two days before the autumn equinox, the day
		// between them is 国民の休日; with shuu 23 and a Monday on the 21st, the 22nd qualifies.
		if (month.equals("9")) {
		    int shuu_2 = shuu - 2;
		    if (happyMonday == shuu_2) {
			// 国民の休日
			int kokumin = shuu - 1;
			if (date.equals(Integer.toString(kokumin))) {
			    return "国民の休日";
			}
		    }
		}
		holiday.set(Calendar.DATE, happyMonday);
		furikaeUpdate(furikaes, holiday);
            }
        }

	// A substitute day is returned only after no named holiday matched.
	for (int f = 0; f < furikaes.size(); f++) {
	    Calendar furikae = furikaes.get(f);
	    if ((cal.equals(furikae)) ) {
		return "振替休日";
            }
        }
	return null;
    }

    /**
     * Called once per holiday in the month, in table order. A listed substitute day that equals
     * this holiday moves forward one day, so a substitute landing on a later holiday is pushed
     * past it; a Sunday holiday then adds the following day. A substitute is pushed only by
     * holidays processed after it was added.
     */
    private static void furikaeUpdate(ArrayList<Calendar> furikaes,
		    	              Calendar holiday) {
	for (int f = 0; f < furikaes.size(); f++) {
	    Calendar furikae = furikaes.get(f);
	    if ((holiday.equals(furikae)) ) {
		furikae.add(Calendar.DATE, 1);
            }
        }
	if (holiday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
	    Calendar furikae = (Calendar)holiday.clone();
	    furikae.add(Calendar.DATE, 1);	// 次の日
	    furikaes.add(furikae);
	}
    }

    static void printDate(int year, int month, int date) {
	// Index 0 is filler because DAY_OF_WEEK runs from 1 (SUNDAY) to 7.
	String[] youbi = { "0", "日", "月", "火", "水", "木", "金", "土" };
	// getInstance keeps the current time of day; name() clones cal, so its equality checks still
	// compare like with like.
	Calendar cal = Calendar.getInstance();
	cal.set(Calendar.YEAR, year);
	cal.set(Calendar.MONTH, month - 1);
	cal.set(Calendar.DATE, date);
	System.out.print(Integer.toString(year) + '年');
	System.out.print(Integer.toString(month) + '月');
	System.out.print(Integer.toString(date) + '日');
	System.out.print('(' + youbi[cal.get(Calendar.DAY_OF_WEEK)] + ")は、");
	String holidayName = Holiday.name(cal);
	if (holidayName != null) {
	    System.out.print(holidayName);
	}
	else {
	    System.out.print("平日");
	}
	System.out.println("です。");
    }

    public static void main(String[] args) {

        printDate(2008,  3, 20);
        printDate(2008,  3, 21);
	printDate(2008,  5,  3);
	printDate(2008,  5,  4);
	printDate(2008,  5,  5);
	printDate(2008,  5,  6);
	printDate(2008,  5,  7);
        printDate(2009,  9, 15);
        printDate(2009,  9, 21);
        printDate(2009,  9, 22);
        printDate(2009,  9, 23);

    }
}
