/*
 * Keeps all application data in an embedded Apache Derby database inside the data folder, which
 * the static block resolves from the brisara.dir property or the user's home. The constructor
 * connects, creates every table it does not find and seeds a new database. After that, private
 * helpers bind parameters, run statements on their own PreparedStatements and hand rows to
 * lambdas. Month readers fill CalendarRowItem arrays and find each user through rowNoHash. Writers
 * replace data by deleting and then inserting, per day or per user-month. Backup zips a Derby
 * online backup, and restore validates a zip in a temporary folder before it replaces the database
 * folder.
 */
package brisara;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * データベース (組込み Apache Derby)
 *
 * データフォルダ brisaraPath の中の DB_NAME フォルダにデータベースを置く。
 * 呼出し側は共有の Statement s と Connection con で直接 SQL を実行し、s の ResultSet を開いたまま
 * 他の処理をするので、このクラスのメソッドは s を使わず、自前の Statement を使う。
 * コンストラクタと save(File) 以外のメソッドは例外を自分で受け止め、既定値を返す。
 * decodeLicenseKey はメーカーのキー方式の代わり (スタンドイン) で、どのキーも受け付けない。
 */
class DataBase {
	/** データフォルダ (システムプロパティ brisara.dir で変更できる) */
	static String brisaraPath;
	/**
	 * The absolute data folder; brisaraPath is its path string. The database, derby.log and the
	 * temporary backup and restore folders all live inside it.
	 */
	static File brisaraDir;
	/** データフォルダ内のデータベースのフォルダ名 */
	private static final String DB_NAME = "database";
	/** 既定の窓位置 */
	private static final int[] DEFAULT_WINDOW = {0, 0, 1024, 768};

	static {
		String dir = System.getProperty("brisara.dir");
		// An empty brisara.dir is treated like an unset one and falls back to the brisara folder
		// in the user's home.
		if (dir == null || dir.length() == 0) {
			dir = System.getProperty("user.home") + File.separator + "brisara";
		}
		brisaraDir = new File(dir).getAbsoluteFile();
		brisaraPath = brisaraDir.getPath();
		// The result of mkdirs is ignored, so a folder that cannot be made only shows up later as
		// a connection or file error.
		brisaraDir.mkdirs();
		// An explicitly set derby.stream.error.file is kept. Otherwise Derby's log goes into the
		// data folder, provided this runs before the engine boots.
		if (System.getProperty("derby.stream.error.file") == null) {
			System.setProperty("derby.stream.error.file", new File(brisaraDir, "derby.log").getPath());
		}
	}

	Main main;
	Connection con;
	/**
	 * Shared with callers; no method here uses it, so a ResultSet a caller keeps open on s is not
	 * closed by these methods.
	 */
	Statement s;
	/** "受給者証番号 市町村番号" → 利用者の行番号 */
	Hashtable<String, Integer> rowNoHash;

	/** 利用者キー */
	private static final String K = "受給者証番号 BIGINT NOT NULL, 市町村番号 INT NOT NULL, ";
	/**
	 * Takes two parameters, the certificate number and then the city number.
	 */
	private static final String WHERE_USER = " WHERE 受給者証番号=? AND 市町村番号=?";
	/**
	 * Sentinels compared by identity in bind, so a missing time or date is bound with its own SQL
	 * type. A plain null is bound as VARCHAR.
	 */
	private static final Object NULL_TIME = new Object();
	private static final Object NULL_DATE = new Object();

	/** 日ごとに 値 を一つ持つ実績テーブル */
	private static final String[] DAY_INT_TABLES = {
		"実績テーブルV41", "種類実績テーブル", "延長支援実績テーブル", "重度22実績テーブル",
		"特別支援実績テーブル", "強度行動実績テーブル", "医療実績テーブル", "医療実績テーブル1",
		"夜間支援実績テーブル", "夜間支援実績テーブル1", "夜間支援実績テーブル2", "夜間支援実績テーブル3",
	};
	/** 送迎 (往,復) のテーブル */
	private static final String[] SOUGEI_TABLES = {"送迎テーブル", "送迎テーブル1", "送迎Dテーブル", "送迎Dテーブル1"};
	/** 利用者・月ごとの負担額のテーブル */
	private static final String[] HUTAN_TABLES = {"利用者負担額テーブル", "調整後負担額テーブル", "上限後負担額テーブル"};
	/** 事業所の日のリスト (年,月,日) */
	private static final String[] NO_DAYS_TABLES = {
		"開所時間4減算テーブル61", "開所時間4減算テーブル63", "開所時間6減算テーブル61", "開所時間6減算テーブル63",
		"非精神障害テーブル",
	};
	/** あれば「オン」のオプションのテーブル (Main.saveOption) */
	private static final String[] OPTION_TABLES = {
		"分間隔テーブル", "実費自由記述テーブル", "JIS90テーブル", "施設外就労確認テーブル", "確認印1テーブル",
		"ゼロ円PDFテーブル", "月マージオプションテーブル", "帰宅時支援加算オプションテーブル",
		"延長手動オプションテーブル", "請求領収別オプションテーブル", "通し番号オプションテーブル",
		"契約支給量チェックオプションテーブル", "医療的ケア児オプションテーブル", "医療的ケア児看護オプションテーブル",
		"日中支援オプションテーブル", "日中支援確認オプションテーブル", "消費税オプションテーブル",
	};
	/** 夜間支援 (共同生活援助34) の実績のテーブル */
	private static final String YAKAN34_TABLE = "夜間支援実績テーブル34";

	/** Office・OfficeYM・User の CREATE_* 定数で作られないテーブル */
	private static final String[] TABLES = {
		// 日ごとの記録
		"CREATE TABLE 時間テーブルV41(" + K + "日付 DATE NOT NULL, 開始時間 TIME, 終了時間 TIME)",
		"CREATE TABLE 児童実績テーブル(" + K + "日付 DATE NOT NULL, 開始時間 TIME, 終了時間 TIME, 値 INT DEFAULT 0)",
		"CREATE TABLE 夜間支援実績テーブルR03(" + K + "日付 DATE NOT NULL, 加算 INT DEFAULT 0, 人数 INT DEFAULT 0)",
		"CREATE TABLE " + YAKAN34_TABLE + "(" + K + "日付 DATE NOT NULL, 区分 INT DEFAULT 0, 値 INT DEFAULT 0)",
		"CREATE TABLE 備考テーブル(" + K + "日付 DATE NOT NULL, 備考 VARCHAR(1000))",
		"CREATE TABLE 居宅介護時間テーブル(" + K + "日付 DATE NOT NULL, 番号 INT DEFAULT 0, "
			+ "開始 TIME, 終了 TIME, 算定 DOUBLE DEFAULT 0, 人数 INT DEFAULT 0)",
		"CREATE TABLE 同行援護時間テーブル(" + K + "日付 DATE NOT NULL, 番号 INT DEFAULT 0, 資格 INT DEFAULT 0, "
			+ "計画開始 TIME, 計画終了 TIME, 開始 TIME, 終了 TIME, 計画 INT DEFAULT 0, 算定 INT DEFAULT 0, "
			+ "初回 INT DEFAULT 0, 緊急 INT DEFAULT 0, 格短 INT DEFAULT 0, 人数 INT DEFAULT 1, 運転 INT DEFAULT 0, "
			+ "継続 INT DEFAULT 0, 備考 VARCHAR(1000))",
		// 利用者・月ごとの値
		"CREATE TABLE 上限額管理テーブル2V41(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 事業所番号 BIGINT, "
			+ "総費用額 INT DEFAULT 0, 利用者負担額 INT DEFAULT 0)",
		"CREATE TABLE 上限額管理テーブル2手動(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 事業所番号 BIGINT, "
			+ "管理結果額 INT DEFAULT 0)",
		"CREATE TABLE 実費利用者テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 番号 INT DEFAULT 0, "
			+ "内容 VARCHAR(1000), 負担額 INT DEFAULT 0, 税 INT DEFAULT 0)",
		"CREATE TABLE 上限額管理テーブルV41(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 管理結果 INT DEFAULT 0)",
		"CREATE TABLE 上限額管理テーブル3(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 作成区分 INT DEFAULT 1, "
			+ "加算 INT DEFAULT 0)",
		"CREATE TABLE 複数児童上限額管理加算テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 加算 INT DEFAULT 0)",
		"CREATE TABLE 施設外差分テーブルV41(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 差分 INT DEFAULT 0)",
		"CREATE TABLE 未計画テーブルV41(" + K + "年 INT NOT NULL, 月 INT NOT NULL)",
		"CREATE TABLE 未計画テーブル2(" + K + "年 INT NOT NULL, 月 INT NOT NULL)",
		"CREATE TABLE 自治体助成額テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 助成額 INT DEFAULT 0)",
		"CREATE TABLE 利用者負担額テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 負担額 INT DEFAULT 0)",
		"CREATE TABLE 調整後負担額テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 負担額 INT DEFAULT 0)",
		"CREATE TABLE 上限後負担額テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 負担額 INT DEFAULT 0)",
		"CREATE TABLE 計画相談支援テーブル1(" + K + "年 INT NOT NULL, 月 INT NOT NULL, "
			+ "サービス INT DEFAULT 0, 日付 DATE, 初回 INT DEFAULT 0)",
		"CREATE TABLE 計画相談支援テーブル2(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 支援費番号 INT DEFAULT 1)",
		"CREATE TABLE 計画相談支援テーブルH30(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 経過的 INT DEFAULT 0)",
		"CREATE TABLE 計画相談加算テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 加算 INT DEFAULT 0)",
		"CREATE TABLE レポート47テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 共有日 DATE)",
		"CREATE TABLE 地域移行支援テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, "
			+ "集中支援 INT DEFAULT 0, 退院退所 INT DEFAULT 0, 退院退所日 DATE)",
		"CREATE TABLE 地域移行支援テーブル2(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 入院日 DATE)",
		"CREATE TABLE 地域定着支援テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, "
			+ "緊急回数 INT DEFAULT 0, 緊急回数2 INT DEFAULT 0)",
		"CREATE TABLE 実費算定額テーブル(" + K + "年 INT NOT NULL, 月 INT NOT NULL, 算定額 INT DEFAULT 0)",
		"CREATE TABLE 契約テーブル(" + K + "決定サービスコード VARCHAR(20), 契約原則 INT DEFAULT 0, "
			+ "契約支給量 INT DEFAULT 0, 契約番号 INT DEFAULT 0, 契約開始年月日 DATE, 契約終了 INT DEFAULT 0, "
			+ "契約終了年月日 DATE)",
		// オプションと画面 (Main が書く)
		"CREATE TABLE 請求領収オプションテーブル(請求日数0 INT DEFAULT 0, 領収日付なし INT DEFAULT 0)",
		"CREATE TABLE 時間範囲テーブル(最小 INT DEFAULT 0, 最大 INT DEFAULT 23)",
		"CREATE TABLE 上限管理1テーブル(自事業所 INT DEFAULT 0, 他事業所 INT DEFAULT 0)",
		"CREATE TABLE 実費初期値テーブル(番号 INT DEFAULT 0, 内容 VARCHAR(1000), 負担額 INT DEFAULT 0)",
		"CREATE TABLE 窓位置テーブル(x INT DEFAULT 0, y INT DEFAULT 0, w INT DEFAULT 0, h INT DEFAULT 0)",
		"CREATE TABLE 国保DIRテーブル(ディレクトリ VARCHAR(1000))",
		// DataBase 自身のテーブル
		"CREATE TABLE 保存DIRテーブル(ディレクトリ VARCHAR(1000))",
		"CREATE TABLE 表示年月テーブル(年 INT DEFAULT 0, 月 INT DEFAULT 0)",
		"CREATE TABLE 減免率テーブル(減免率 INT DEFAULT 0)",
		"CREATE TABLE 助成率テーブル(市町村番号 INT NOT NULL, サービス種類コード INT NOT NULL, 助成率 INT DEFAULT 0)",
		"CREATE TABLE ライセンステーブル(キー VARCHAR(2000))",
	};

	/**
	 * データベースに接続し、テーブルを作る (既にあるテーブルはそのまま)。
	 * 新しいデータベースには窓位置と見本の事業所・利用者を入れる。
	 */
	DataBase() throws Exception {
		File dir = dbDir();
		// fresh must be read before connecting, because ";create=true" creates the folder and
		// exists() would then be true.
		boolean fresh = !dir.exists();
		con = DriverManager.getConnection(url() + ";create=true");
		s = con.createStatement();
		rowNoHash = new Hashtable<String, Integer>();
		// Runs on every start and leaves existing tables alone, so tables added to the lists
		// appear in older databases without touching their data.
		createTables();
		// Seeding happens only when the folder did not exist, so reopening a database never adds
		// the sample rows twice.
		if (fresh) {
			exec("INSERT INTO 窓位置テーブル VALUES (?,?,?,?)",
					DEFAULT_WINDOW[0], DEFAULT_WINDOW[1], DEFAULT_WINDOW[2], DEFAULT_WINDOW[3]);
			// Must come after createTables, because the sample office and users are written into
			// tables created there.
			Office.createSampleOffice(this);
			User.createSampleUsers(this);
		}
	}

	private static File dbDir() {
		return new File(brisaraDir, DB_NAME);
	}

	private static String url() {
		return "jdbc:derby:" + dbDir().getPath();
	}

	/** CREATE_* 定数と TABLES を実行する。既にあるもの (X0Y32) は飛ばす */
	private void createTables() throws SQLException {
		// All SQL is collected first and run afterwards, so every CREATE TABLE comes before the
		// CREATE INDEX statements that need those tables.
		ArrayList<String> list = new ArrayList<String>();
		for (Class<?> c : new Class<?>[] {Office.class, OfficeYM.class, User.class}) {
			// Picks up static String fields whose names start with CREATE in Office, OfficeYM and
			// User. setAccessible allows private fields to be read. A value that does not start
			// with CREATE, ignoring case and outer spaces, is skipped.
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || f.getType() != String.class
						|| !f.getName().startsWith("CREATE")) {
					continue;
				}
				try {
					f.setAccessible(true);
					String sql = (String) f.get(null);
					if (sql != null && sql.trim().toUpperCase().startsWith("CREATE")) {
						list.add(sql);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		for (String sql : TABLES) {
			list.add(sql);
		}
		for (String table : DAY_INT_TABLES) {
			list.add("CREATE TABLE " + table + "(" + K + "日付 DATE NOT NULL, 値 INT DEFAULT 0)");
		}
		for (String table : SOUGEI_TABLES) {
			list.add("CREATE TABLE " + table + "(" + K + "日付 DATE NOT NULL, 往 INT DEFAULT 0, 復 INT DEFAULT 0)");
		}
		for (String table : NO_DAYS_TABLES) {
			list.add("CREATE TABLE " + table + "(年 INT DEFAULT 0, 月 INT DEFAULT 0, 日 INT DEFAULT 0)");
		}
		for (String table : OPTION_TABLES) {
			list.add("CREATE TABLE " + table + "(値 INT DEFAULT 0)");
		}
		// Every table with a 日付 column gets an index on it, since the month readers filter on date
		// ranges and the day writers on single dates.
		ArrayList<String> dayTables = new ArrayList<String>();
		for (String table : DAY_INT_TABLES) dayTables.add(table);
		for (String table : SOUGEI_TABLES) dayTables.add(table);
		String[] others = {"時間テーブルV41", "児童実績テーブル", "夜間支援実績テーブルR03", YAKAN34_TABLE,
				"備考テーブル", "居宅介護時間テーブル", "同行援護時間テーブル"};
		for (String table : others) dayTables.add(table);
		for (String table : dayTables) {
			list.add("CREATE INDEX " + table + "索引 ON " + table + "(日付)");
		}
		Statement st = con.createStatement();
		try {
			for (String sql : list) {
				// Each statement is tried on its own, so one failure does not stop the rest.
				// Indexes hit X0Y32 on every later start, just as tables do.
				try {
					st.executeUpdate(sql);
				} catch (SQLException ex) {
					if (!"X0Y32".equals(ex.getSQLState())) {
						ex.printStackTrace();
					}
				}
			}
		} finally {
			st.close();
		}
	}

	/* ------------------------------------------------------------------ */
	/* SQL の下請け                                                        */
	/* ------------------------------------------------------------------ */

	private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
		// JDBC parameters are 1-based, so params[0] binds to position 1.
		for (int i = 0; i < params.length; i++) {
			Object v = params[i];
			if (v == NULL_TIME) {
				ps.setNull(i + 1, Types.TIME);
			} else if (v == NULL_DATE) {
				ps.setNull(i + 1, Types.DATE);
			} else if (v == null) {
				ps.setNull(i + 1, Types.VARCHAR);
			} else {
				// setObject lets the Java type choose the SQL type: Long for BIGINT, Integer for
				// INT, and Double, String, java.sql.Date or Time as they are.
				ps.setObject(i + 1, v);
			}
		}
	}

	private int exec(String sql, Object... params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			bind(ps, params);
			// Returns the update count. The statement is closed even when execution throws, and
			// the exception reaches the caller.
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private void insert(String table, Object... values) throws SQLException {
		// Builds one placeholder per value, so values must cover every column in table order. For
		// example, three values give "VALUES (?,?,?)".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) sb.append(",");
			sb.append("?");
		}
		exec("INSERT INTO " + table + " VALUES (" + sb + ")", values);
	}

	private interface RowReader {
		void read(ResultSet rs) throws SQLException;
	}

	/**
	 * Calls reader once per row in result order and never when there are no rows. Exceptions from
	 * SQL or from the reader close the statement and propagate.
	 */
	private void query(String sql, RowReader reader, Object... params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			bind(ps, params);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				reader.read(rs);
			}
			rs.close();
		} finally {
			ps.close();
		}
	}

	private static java.sql.Date date(int year, int month, int day) {
		// LocalDate.of throws for a day past the month's end, so callers bound days by getumatu
		// first.
		return java.sql.Date.valueOf(LocalDate.of(year, month, day));
	}

	private static java.sql.Date firstDay(int year, int month) {
		return date(year, month, 1);
	}

	private static java.sql.Date nextFirstDay(int year, int month) {
		// Exclusive upper bound for month ranges. December rolls into the next year: 2024/12 gives
		// 2025-01-01.
		return java.sql.Date.valueOf(LocalDate.of(year, month, 1).plusMonths(1));
	}

	private static int getumatu(int year, int month) {
		// Includes leap years: 2024/2 gives 29.
		return YearMonth.of(year, month).lengthOfMonth();
	}

	/** 時刻 (時・分) → TIME の値 */
	private static Object time(Calendar cal) {
		if (cal == null) return NULL_TIME;
		// Only hour and minute are stored; seconds and milliseconds are dropped.
		return Time.valueOf(LocalTime.of(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
	}

	private static Object date(Calendar cal) {
		if (cal == null) return NULL_DATE;
		return date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
	}

	/** TIME → その日の時刻の Calendar (null は null) */
	private static Calendar toCalendar(int year, int month, int day, Time t) {
		if (t == null) return null;
		LocalTime lt = t.toLocalTime();
		// The Calendar is cleared first so seconds and milliseconds are 0. The month is converted
		// to Calendar's 0-based numbering.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, day, lt.getHour(), lt.getMinute());
		return cal;
	}

	/** TIME → 時・分だけの Calendar (clear した Calendar に時・分を入れる) */
	private static Calendar toHourMinute(Time t) {
		// Unlike toCalendar, a NULL time gives a non-null cleared Calendar that reads as 0:00.
		// Writing it back therefore stores 00:00 rather than NULL.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		if (t != null) {
			LocalTime lt = t.toLocalTime();
			cal.set(Calendar.HOUR_OF_DAY, lt.getHour());
			cal.set(Calendar.MINUTE, lt.getMinute());
		}
		return cal;
	}

	private static Calendar toCalendar(java.sql.Date d) {
		if (d == null) return null;
		Calendar cal = Calendar.getInstance();
		cal.clear();
		LocalDate ld = d.toLocalDate();
		cal.set(ld.getYear(), ld.getMonthValue() - 1, ld.getDayOfMonth());
		return cal;
	}

	private void delDay(String table, long no, int cityNo, java.sql.Date date) throws SQLException {
		// Removes every row of the user on that date, so a day holding several numbered time rows
		// is cleared as a whole.
		exec("DELETE FROM " + table + WHERE_USER + " AND 日付=?", no, cityNo, date);
	}

	private void delMonthDays(String table, long no, int cityNo, int year, int month) throws SQLException {
		// Covers the whole month with a half-open range from day 1 up to the next month's day 1.
		exec("DELETE FROM " + table + WHERE_USER + " AND 日付>=? AND 日付<?",
				no, cityNo, firstDay(year, month), nextFirstDay(year, month));
	}

	private void delUserMonth(String table, long no, int cityNo, int year, int month) throws SQLException {
		exec("DELETE FROM " + table + WHERE_USER + " AND 年=? AND 月=?", no, cityNo, year, month);
	}

	/** 行の値 (受給者証番号・市町村番号・日付の後ろ)。null は「その日は空」 */
	private interface DayRows {
		/**
		 * i is a 0-based index into the caller's arrays. One returned list may hold several rows
		 * for the same day.
		 */
		ArrayList<Object[]> rows(int i);
	}

	private static ArrayList<Object[]> one(Object... values) {
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		list.add(values);
		return list;
	}

	private void insertDay(String table, long no, int cityNo, java.sql.Date date, ArrayList<Object[]> rows)
			throws SQLException {
		for (Object[] values : rows) {
			// Prepends no, cityNo and date to each row's values to match the K columns and 日付. An
			// empty list inserts nothing.
			Object[] all = new Object[values.length + 3];
			all[0] = no;
			all[1] = cityNo;
			all[2] = date;
			System.arraycopy(values, 0, all, 3, values.length);
			insert(table, all);
		}
	}

	/**
	 * 一か月分を書く (月データのマージ)。
	 * mload が true なら月の行をすべて消してから値のある日を書き、false なら値のある日だけを書き換える。
	 */
	private void putMonth(String table, long no, int cityNo, int year, int month, boolean mload,
			int length, DayRows dayRows) {
		try {
			// With mload the whole month is deleted first, so days whose rows are null or empty
			// end up with no row. Without mload such days keep whatever is stored.
			if (mload) {
				delMonthDays(table, no, cityNo, year, month);
			}
			int getumatu = getumatu(year, month);
			// Stops at the shorter of length and the month's length. For example, a 31-slot array
			// writes only 28 days for February 2023.
			for (int i = 0; i < length && i < getumatu; i++) {
				ArrayList<Object[]> rows = dayRows.rows(i);
				if (rows == null || rows.isEmpty()) continue;
				java.sql.Date date = date(year, month, i + 1);
				if (!mload) {
					// Without mload, only each day being written is cleared, just before its
					// insert.
					delDay(table, no, cityNo, date);
				}
				insertDay(table, no, cityNo, date, rows);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 指定した日 (1から) に同じ値を書く。rows が null か空ならその日を消す */
	private void putDays(String table, long no, int cityNo, int year, int month, int[] days,
			ArrayList<Object[]> rows) {
		try {
			int getumatu = getumatu(year, month);
			for (int day : days) {
				// Days outside 1 to the month's length are skipped. Each valid day is cleared and
				// then given the same rows.
				if (day < 1 || day > getumatu) continue;
				java.sql.Date date = date(year, month, day);
				delDay(table, no, cityNo, date);
				if (rows != null && !rows.isEmpty()) {
					insertDay(table, no, cityNo, date, rows);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** col 日 (1から) から length 日分を書く。値のない日は消す */
	private void putRun(String table, long no, int cityNo, int year, int month, int col, int length,
			DayRows dayRows) {
		try {
			int getumatu = getumatu(year, month);
			for (int c = 0; c < length; c++) {
				// day is 1-based: col=30 with length 5 in April writes day 30 and skips 31 to 34.
				// Unlike putMonth without mload, a day without rows is deleted, not kept.
				int day = col + c;
				if (day < 1 || day > getumatu) continue;
				java.sql.Date date = date(year, month, day);
				delDay(table, no, cityNo, date);
				ArrayList<Object[]> rows = dayRows.rows(c);
				if (rows != null && !rows.isEmpty()) {
					insertDay(table, no, cityNo, date, rows);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static ArrayList<Object[]> intRow(int value) {
		// Zero yields no row, so a zero is stored as an absent row and is not read back into the
		// array.
		return value != 0 ? one(value) : null;
	}

	/** 行番号の表から、その利用者の CalendarRowItem を探す */
	private CalendarRowItem item(ArrayList<CalendarRowItem> items, long no, int cityNo) {
		if (rowNoHash == null) return null;
		// The key must match the format used to fill rowNoHash: number, one space, city number.
		// Users missing from the map or indexing past the end of items give null and are skipped.
		Integer idx = rowNoHash.get(no + " " + cityNo);
		if (idx == null || idx < 0 || idx >= items.size()) return null;
		return items.get(idx);
	}

	private interface DaySetter {
		void set(CalendarRowItem item, int i, ResultSet rs) throws SQLException;
	}

	/** 月の日ごとの行を読む。rs の列は 1:受給者証番号 2:市町村番号 3:日付 4〜:cols */
	private void loadMonth(String table, String cols, String order, int year, int month,
			ArrayList<CalendarRowItem> items, DaySetter setter) {
		try {
			// cols must start with a comma. order is appended after the WHERE clause, so it is
			// either "" or an ORDER BY clause.
			String sql = "SELECT 受給者証番号,市町村番号,日付" + cols + " FROM " + table
					+ " WHERE 日付>=? AND 日付<?" + order;
			query(sql, rs -> {
				CalendarRowItem item = item(items, rs.getLong(1), rs.getInt(2));
				if (item == null) return;
				// i is the 0-based day. Days beyond the item's jisseki length are skipped for
				// every table, not only the main one.
				int i = rs.getDate(3).toLocalDate().getDayOfMonth() - 1;
				if (i >= item.jisseki.length) return;
				// Only days that have rows are set; slots for other days keep their current
				// contents.
				setter.set(item, i, rs);
			}, firstDay(year, month), nextFirstDay(year, month));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private interface IntDays {
		int[] of(CalendarRowItem item);
	}

	private void loadInts(String table, int year, int month, ArrayList<CalendarRowItem> items, IntDays days) {
		// The value is column 4, right after the three key columns.
		loadMonth(table, ",値", "", year, month, items, (item, i, rs) -> days.of(item)[i] = rs.getInt(4));
	}

	private interface MonthSetter {
		void set(CalendarRowItem item, ResultSet rs) throws SQLException;
	}

	/** 利用者・月の行を読む。rs の列は 1:受給者証番号 2:市町村番号 3〜:cols */
	private void loadUserMonth(String table, String cols, int year, int month,
			ArrayList<CalendarRowItem> items, MonthSetter setter) {
		try {
			// Rows for users not in rowNoHash are ignored. cols is "" when only the presence of a
			// row matters.
			String sql = "SELECT 受給者証番号,市町村番号" + cols + " FROM " + table + " WHERE 年=? AND 月=?";
			query(sql, rs -> {
				CalendarRowItem item = item(items, rs.getLong(1), rs.getInt(2));
				if (item != null) setter.set(item, rs);
			}, year, month);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 利用者・月の値を一つ書き換える */
	private void putUserMonth(String table, long no, int cityNo, int year, int month, Object... values) {
		try {
			// The delete and the insert commit separately, so a failed insert leaves the
			// user-month with no row.
			delUserMonth(table, no, cityNo, year, month);
			Object[] all = new Object[values.length + 4];
			all[0] = no;
			all[1] = cityNo;
			all[2] = year;
			all[3] = month;
			System.arraycopy(values, 0, all, 4, values.length);
			insert(table, all);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void delUserMonthQuietly(String table, long no, int cityNo, int year, int month) {
		try {
			delUserMonth(table, no, cityNo, year, month);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 利用者・月の int の値 (なければ def) */
	private int getUserMonthInt(String table, String col, long no, int cityNo, int year, int month, int def) {
		// A one-element array lets the lambda write the result. With several rows the last one
		// wins; with none, def is returned.
		int[] r = {def};
		try {
			query("SELECT " + col + " FROM " + table + WHERE_USER + " AND 年=? AND 月=?",
					rs -> r[0] = rs.getInt(1), no, cityNo, year, month);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r[0];
	}

	/** 一行だけのテーブルの最初の行 (なければ null) */
	private int[] getRow(String table, int columns) {
		int[][] r = {null};
		try {
			// Only the first row is used, and each of the first columns is read as an int, so
			// those columns must be numeric.
			query("SELECT * FROM " + table, rs -> {
				if (r[0] != null) return;
				r[0] = new int[columns];
				for (int i = 0; i < columns; i++) {
					r[0][i] = rs.getInt(i + 1);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r[0];
	}

	private boolean hasRow(String table) {
		// The stored value is ignored; any row means the option is on.
		return getRow(table, 1) != null;
	}

	/** 一行だけのテーブルを書き換える */
	private void putRow(String table, Object... values) {
		try {
			// Every row is deleted first, so the table keeps at most the one row written here.
			exec("DELETE FROM " + table);
			insert(table, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/* ------------------------------------------------------------------ */
	/* オプション (Main.saveOption が書くテーブル)                          */
	/* ------------------------------------------------------------------ */

	void getJippiDefault(ArrayList<Jippi> list) {
		try {
			// Appends in 番号 order without clearing list.
			query("SELECT 内容,負担額 FROM 実費初期値テーブル ORDER BY 番号", rs -> {
				Jippi jippi = new Jippi();
				jippi.naiyou = rs.getString(1);
				jippi.hutangaku = rs.getInt(2);
				list.add(jippi);
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	boolean isMinute1() {
		return hasRow("分間隔テーブル");
	}

	boolean isJippi() {
		return hasRow("実費自由記述テーブル");
	}

	boolean isJis90() {
		return hasRow("JIS90テーブル");
	}

	int[] getSeikyuuRyousyuuOptions() {
		int[] r = getRow("請求領収オプションテーブル", 2);
		// A new {0, 0} is returned when the table has no row.
		return r != null ? r : new int[] {0, 0};
	}

	boolean isGaiSyuurouCheck() {
		return hasRow("施設外就労確認テーブル");
	}

	boolean getComboHours(int[] results) {
		int[] r = getRow("時間範囲テーブル", 2);
		// results is left untouched when there is no row.
		if (r == null) return false;
		results[0] = r[0];
		results[1] = r[1];
		return true;
	}

	int[] getJougenKanri1() {
		int[] r = getRow("上限管理1テーブル", 2);
		return r != null ? r : new int[] {0, 0};
	}

	boolean isKakuninin1() {
		return hasRow("確認印1テーブル");
	}

	boolean isZeroenPdf() {
		return hasRow("ゼロ円PDFテーブル");
	}

	boolean isMloadOption() {
		return hasRow("月マージオプションテーブル");
	}

	boolean isKitakuOption() {
		return hasRow("帰宅時支援加算オプションテーブル");
	}

	boolean isEnchoManual() {
		return hasRow("延長手動オプションテーブル");
	}

	/** 消費税の設定 (行の値、なければ 0) */
	int getTaxAri() {
		int[] r = getRow("消費税オプションテーブル", 1);
		// Returns the stored value as is.
		return r != null ? r[0] : 0;
	}

	boolean isSeikyuuRyousyuuBetu() {
		return hasRow("請求領収別オプションテーブル");
	}

	boolean isToosiBangouOption() {
		return hasRow("通し番号オプションテーブル");
	}

	boolean isChkKeiyakuRyouOption() {
		return hasRow("契約支給量チェックオプションテーブル");
	}

	boolean isIryouCareJiOption() {
		return hasRow("医療的ケア児オプションテーブル");
	}

	boolean isIryouCareJiKangoOption() {
		return hasRow("医療的ケア児看護オプションテーブル");
	}

	boolean isNittyuuOption() {
		return hasRow("日中支援オプションテーブル");
	}

	boolean isNittyuuCheckOption() {
		return hasRow("日中支援確認オプションテーブル");
	}

	/** 前回表示した年月 {年, 月} (なければ {0, 0}) */
	int[] getMainYearMonth() {
		int[] r = getRow("表示年月テーブル", 2);
		return r != null ? r : new int[] {0, 0};
	}

	void saveMainYearMonth(int year, int month) {
		putRow("表示年月テーブル", year, month);
	}

	/* ------------------------------------------------------------------ */
	/* ファイル選択                                                         */
	/* ------------------------------------------------------------------ */

	/** 前回保存したフォルダを開く新しいファイル選択 */
	JFileChooser getFileChooser() {
		File dir = null;
		try {
			String[] r = {null};
			// With several rows the last one wins. A saved folder that no longer exists falls back
			// to the default chooser.
			query("SELECT ディレクトリ FROM 保存DIRテーブル", rs -> r[0] = rs.getString(1));
			if (r[0] != null && new File(r[0]).isDirectory()) {
				dir = new File(r[0]);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (dir != null) {
			return new JFileChooser(dir);
		}
		return new JFileChooser();
	}

	/** 選んだファイルのフォルダを覚える */
	void setSaveDirectory(File file) {
		if (file == null) return;
		// A directory argument is stored as is; for a file, its absolute parent folder is stored.
		File dir = file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
		if (dir == null) return;
		putRow("保存DIRテーブル", dir.getPath());
	}

	/* ------------------------------------------------------------------ */
	/* 月の実績の読込み                                                     */
	/* ------------------------------------------------------------------ */

	void getJissekis(int year, int month, ArrayList<CalendarRowItem> items) {
		loadInts("実績テーブルV41", year, month, items, item -> item.jisseki);
	}

	void getJissekiJs(int year, int month, ArrayList<CalendarRowItem> items) {
		// Columns 4 and 5 are the times and column 6 is the value. Times go into maps keyed by the
		// 1-based day, and a NULL time leaves that day out of the map.
		loadMonth("児童実績テーブル", ",開始時間,終了時間,値", "", year, month, items, (item, i, rs) -> {
			item.jissekiJ[i] = rs.getInt(6);
			Calendar sCal = toCalendar(year, month, i + 1, rs.getTime(4));
			Calendar eCal = toCalendar(year, month, i + 1, rs.getTime(5));
			if (sCal != null) item.sTimeJ.put(i + 1, sCal);
			if (eCal != null) item.eTimeJ.put(i + 1, eCal);
		});
	}

	void getJikans(int year, int month, ArrayList<CalendarRowItem> items) {
		loadMonth("時間テーブルV41", ",開始時間,終了時間", "", year, month, items, (item, i, rs) -> {
			Calendar sCal = toCalendar(year, month, i + 1, rs.getTime(4));
			Calendar eCal = toCalendar(year, month, i + 1, rs.getTime(5));
			if (sCal != null) item.sTime.put(i + 1, sCal);
			if (eCal != null) item.eTime.put(i + 1, eCal);
		});
	}

	void getJikanKs(int year, int month, ArrayList<CalendarRowItem> items) {
		// ORDER BY 番号 restores the order in which kyotakuRows numbered the entries. Rows are
		// appended to any list already in the slot.
		loadMonth("居宅介護時間テーブル", ",開始,終了,算定,人数", " ORDER BY 番号", year, month, items,
				(item, i, rs) -> {
			KyotakuTime kyotakuTime = new KyotakuTime();
			kyotakuTime.sCal = toHourMinute(rs.getTime(4));
			kyotakuTime.eCal = toHourMinute(rs.getTime(5));
			kyotakuTime.santei = (float) rs.getDouble(6);
			kyotakuTime.ninzuu = rs.getInt(7);
			if (item.kyotakuTimes[i] == null) item.kyotakuTimes[i] = new ArrayList<KyotakuTime>();
			item.kyotakuTimes[i].add(kyotakuTime);
		});
	}

	void getDoukouTimes(int year, int month, ArrayList<CalendarRowItem> items) {
		loadMonth("同行援護時間テーブル",
				",資格,計画開始,計画終了,開始,終了,計画,算定,初回,緊急,格短,人数,運転,継続,備考", " ORDER BY 番号",
				year, month, items, (item, i, rs) -> {
			// Columns 4 to 17 follow the SELECT list in order. A NULL 備考 becomes "".
			DoukouTime doukouTime = new DoukouTime();
			doukouTime.sikaku = rs.getInt(4);
			doukouTime.ksCal = toHourMinute(rs.getTime(5));
			doukouTime.keCal = toHourMinute(rs.getTime(6));
			doukouTime.jsCal = toHourMinute(rs.getTime(7));
			doukouTime.jeCal = toHourMinute(rs.getTime(8));
			doukouTime.keikaku = rs.getInt(9);
			doukouTime.santei = rs.getInt(10);
			doukouTime.syokai = rs.getInt(11);
			doukouTime.kinkyuu = rs.getInt(12);
			doukouTime.kakutan = rs.getInt(13);
			doukouTime.ninzuu = rs.getInt(14);
			doukouTime.unten = rs.getInt(15);
			doukouTime.keizoku = rs.getInt(16);
			String bikou = rs.getString(17);
			doukouTime.bikou = bikou != null ? bikou : "";
			if (item.doukouTimes[i] == null) item.doukouTimes[i] = new ArrayList<DoukouTime>();
			item.doukouTimes[i].add(doukouTime);
		});
	}

	void getBikous(int year, int month, ArrayList<CalendarRowItem> items) {
		loadMonth("備考テーブル", ",備考", "", year, month, items,
				(item, i, rs) -> item.bikous[i] = rs.getString(4));
	}

	void getSyuruiJissekis(int year, int month, ArrayList<CalendarRowItem> items) {
		loadInts("種類実績テーブル", year, month, items, item -> item.syuruiJisseki);
	}

	void getEnchoJissekis(int year, int month, ArrayList<CalendarRowItem> items) {
		loadInts("延長支援実績テーブル", year, month, items, item -> item.enchoJisseki);
	}

	void getJuudo22Jissekis(int year, int month, ArrayList<CalendarRowItem> items) {
		loadInts("重度22実績テーブル", year, month, items, item -> item.juudo22Jisseki);
	}

	void getTokubetusienJissekis(int year, int month, ArrayList<CalendarRowItem> items) {
		loadInts("特別支援実績テーブル", year, month, items, item -> item.tokubetusienJisseki);
	}

	void getKyoudokoudouJissekis(int year, int month, ArrayList<CalendarRowItem> items) {
		loadInts("強度行動実績テーブル", year, month, items, item -> item.kyoudokoudouJisseki);
	}

	/** k=0: 医療実績テーブル, k=1: 医療実績テーブル1 */
	void getIryouJissekis(int year, int month, ArrayList<CalendarRowItem> items, int k) {
		if (k == 0) {
			loadInts("医療実績テーブル", year, month, items, item -> item.iryou);
		} else {
			loadInts("医療実績テーブル1", year, month, items, item -> item.iryou1);
		}
	}

	void getYakanJisseki(int year, int month, ArrayList<CalendarRowItem> items) {
		loadInts("夜間支援実績テーブル", year, month, items, item -> item.yakanJisseki);
	}

	void getYakanJissekis(int year, int month, ArrayList<CalendarRowItem> items) {
		loadInts("夜間支援実績テーブル1", year, month, items, item -> item.yakanJisseki123[0]);
		loadInts("夜間支援実績テーブル2", year, month, items, item -> item.yakanJisseki123[1]);
		loadInts("夜間支援実績テーブル3", year, month, items, item -> item.yakanJisseki123[2]);
	}

	void getYakanR03s(int year, int month, ArrayList<CalendarRowItem> items) {
		loadMonth("夜間支援実績テーブルR03", ",加算,人数", "", year, month, items, (item, i, rs) -> {
			int kasan = rs.getInt(4);
			// The stored 加算 selects the first index. Rows whose 加算 is 0 or past the end of the
			// array are ignored.
			if (1 <= kasan && kasan < item.yakanR03.length) item.yakanR03[kasan][i] = rs.getInt(5);
		});
	}

	void getYakan34s(int year, int month, ArrayList<CalendarRowItem> items) {
		loadMonth(YAKAN34_TABLE, ",区分,値", "", year, month, items, (item, i, rs) -> {
			int kubun = rs.getInt(4);
			// Rows whose 区分 falls outside the array are ignored.
			if (0 <= kubun && kubun < item.yakan34.length) item.yakan34[kubun][i] = rs.getInt(5);
		});
	}

	void getSougeis(int year, int month, ArrayList<CalendarRowItem> items) {
		loadSougei("送迎テーブル", year, month, items, item -> item.sougei);
		loadSougei("送迎テーブル1", year, month, items, item -> item.sougei1);
		loadSougei("送迎Dテーブル", year, month, items, item -> item.sougeiD);
		loadSougei("送迎Dテーブル1", year, month, items, item -> item.sougeiD1);
	}

	private interface SougeiOf {
		int[][] of(CalendarRowItem item);
	}

	private void loadSougei(String table, int year, int month, ArrayList<CalendarRowItem> items, SougeiOf sougei) {
		loadMonth(table, ",往,復", "", year, month, items, (item, i, rs) -> {
			// Index 0 receives 往 and index 1 receives 復.
			sougei.of(item)[0][i] = rs.getInt(4);
			sougei.of(item)[1][i] = rs.getInt(5);
		});
	}

	/** 未計画 (未計画テーブルV41 → 1, 未計画テーブル2 → 2) */
	void getMikeikakus(int year, int month, ArrayList<CalendarRowItem> items) {
		// Table 2 is read second, so if both tables hold the user-month the item ends up with 2.
		loadUserMonth("未計画テーブルV41", "", year, month, items, (item, rs) -> item.mikeikaku = 1);
		loadUserMonth("未計画テーブル2", "", year, month, items, (item, rs) -> item.mikeikaku = 2);
	}

	void getHutanMaru2(int year, int month, ArrayList<CalendarRowItem> items) {
		loadUserMonth("利用者負担額テーブル", ",負担額", year, month, items, (item, rs) -> item.hutanMaru2 = rs.getInt(3));
	}

	void getTyouseigo(int year, int month, ArrayList<CalendarRowItem> items) {
		loadUserMonth("調整後負担額テーブル", ",負担額", year, month, items, (item, rs) -> item.tyouseigo = rs.getInt(3));
	}

	void getJougengo(int year, int month, ArrayList<CalendarRowItem> items) {
		loadUserMonth("上限後負担額テーブル", ",負担額", year, month, items, (item, rs) -> item.jougengo = rs.getInt(3));
	}

	/** 計画相談の個別の値 (事業所の年月) */
	void getKeikaku(Office office, ArrayList<CalendarRowItem> items) {
		// The month comes from the office rather than from arguments.
		int year = office.year;
		int month = office.month;
		loadUserMonth("計画相談支援テーブル1", ",サービス,日付,初回", year, month, items, (item, rs) -> {
			item.keikakuService = rs.getInt(3);
			Calendar cal = toCalendar(rs.getDate(4));
			// A NULL date leaves keikakuCal as it was.
			if (cal != null) item.keikakuCal = cal;
			item.keikakuSyokai = rs.getInt(5);
		});
		loadUserMonth("計画相談支援テーブル2", ",支援費番号", year, month, items,
				(item, rs) -> item.keikakuSienhiNo = rs.getInt(3));
		loadUserMonth("計画相談支援テーブルH30", ",経過的", year, month, items,
				(item, rs) -> item.keikakuKeikateki = rs.getInt(3) != 0);
		loadUserMonth("計画相談加算テーブル", ",加算", year, month, items, (item, rs) -> {
			Integer kasan = rs.getInt(3);
			// A 加算 value already in the list is not added again.
			if (!item.keikakuKasans.contains(kasan)) item.keikakuKasans.add(kasan);
		});
	}

	/** 日中支援 (実績の 1<<29, 1<<30) の利用者の数を日ごとに数える */
	void getNittyuu(int year, int month, int[] ninzuu) {
		try {
			query("SELECT 受給者証番号,市町村番号,日付,値 FROM 実績テーブルV41 WHERE 日付>=? AND 日付<?", rs -> {
				// Only users present in rowNoHash are counted, so the count follows the loaded
				// user list.
				if (rowNoHash == null || !rowNoHash.containsKey(rs.getLong(1) + " " + rs.getInt(2))) return;
				int i = rs.getDate(3).toLocalDate().getDayOfMonth() - 1;
				int value = rs.getInt(4);
				// Counts are added to ninzuu as passed in, so it must start at zero. A row with
				// both bits set counts once.
				if (i < ninzuu.length && ((value & 0x20000000) != 0 || (value & 0x40000000) != 0)) {
					ninzuu[i]++;
				}
			}, firstDay(year, month), nextFirstDay(year, month));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/* ------------------------------------------------------------------ */
	/* 月の実績の保存 (月データのマージ)                                     */
	/* ------------------------------------------------------------------ */

	void setJissekis(long no, int cityNo, int year, int month, int[] jisseki, boolean mloadOption) {
		setCalRowJissekis(no, cityNo, year, month, mloadOption, "実績テーブルV41", jisseki);
	}

	void setJissekiJs(long no, int cityNo, int year, int month, CalendarRowItem item, boolean mloadOption) {
		// A day is written only when its value is non-zero. A missing start or end time is stored
		// as NULL.
		putMonth("児童実績テーブル", no, cityNo, year, month, mloadOption, item.jissekiJ.length, i ->
				item.jissekiJ[i] != 0
				? one(time(item.sTimeJ.get(i + 1)), time(item.eTimeJ.get(i + 1)), item.jissekiJ[i]) : null);
	}

	void setJikans(long no, int cityNo, int year, int month, CalendarRowItem item, boolean mloadOption) {
		// A day is written only when both its start and end times are present.
		putMonth("時間テーブルV41", no, cityNo, year, month, mloadOption, item.jisseki.length, i ->
				item.sTime.get(i + 1) != null && item.eTime.get(i + 1) != null
				? one(time(item.sTime.get(i + 1)), time(item.eTime.get(i + 1))) : null);
	}

	void setBikous(long no, int cityNo, int year, int month, String[] bikous, boolean mloadOption) {
		// Empty strings count as no remark.
		putMonth("備考テーブル", no, cityNo, year, month, mloadOption, bikous.length, i ->
				bikous[i] != null && bikous[i].length() > 0 ? one(bikous[i]) : null);
	}

	void setCalRowJissekis(long no, int cityNo, int year, int month, boolean mloadOption, String table, int[] values) {
		putMonth(table, no, cityNo, year, month, mloadOption, values.length, i -> intRow(values[i]));
	}

	void setYakanR03s(long no, int cityNo, int year, int month, CalendarRowItem item, boolean mloadOption) {
		putMonth("夜間支援実績テーブルR03", no, cityNo, year, month, mloadOption, item.jisseki.length,
				i -> yakanR03Rows(item.yakanR03, i));
	}

	private static ArrayList<Object[]> yakanR03Rows(int[][] yakanR03, int i) {
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		// k runs from 1 to at most 6, and only positive counts become rows. A day with none gives
		// an empty list, which the put helpers treat as no value.
		for (int k = 1; k < yakanR03.length && k <= 6; k++) {
			if (i < yakanR03[k].length && yakanR03[k][i] > 0) rows.add(new Object[] {k, yakanR03[k][i]});
		}
		return rows;
	}

	void setJikanKs(long no, int cityNo, int year, int month, CalendarRowItem item, boolean mloadOption) {
		putMonth("居宅介護時間テーブル", no, cityNo, year, month, mloadOption, item.kyotakuTimes.length,
				i -> kyotakuRows(item.kyotakuTimes[i]));
	}

	private static ArrayList<Object[]> kyotakuRows(ArrayList<KyotakuTime> times) {
		if (times == null) return null;
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		for (int n = 0; n < times.size(); n++) {
			KyotakuTime t = times.get(n);
			// n is the list position, stored as 番号 so getJikanKs reads the entries back in the
			// same order. santei is widened from float to double.
			rows.add(new Object[] {n, time(t.sCal), time(t.eCal), (double) t.santei, t.ninzuu});
		}
		return rows;
	}

	void setYakan34s(long no, int cityNo, int year, int month, CalendarRowItem item, boolean mloadOption) {
		putMonth(YAKAN34_TABLE, no, cityNo, year, month, mloadOption, item.jisseki.length,
				i -> yakan34Rows(item.yakan34, i));
	}

	private static ArrayList<Object[]> yakan34Rows(int[][] yakan34, int i) {
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		for (int k = 0; k < yakan34.length; k++) {
			// Writes one row per non-zero 区分, starting from 0.
			if (i < yakan34[k].length && yakan34[k][i] != 0) rows.add(new Object[] {k, yakan34[k][i]});
		}
		return rows;
	}

	void setDoukouTimes(long no, int cityNo, int year, int month, CalendarRowItem item, boolean mloadOption) {
		putMonth("同行援護時間テーブル", no, cityNo, year, month, mloadOption, item.doukouTimes.length,
				i -> doukouRows(item.doukouTimes[i]));
	}

	private static ArrayList<Object[]> doukouRows(ArrayList<DoukouTime> times) {
		if (times == null) return null;
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		for (int n = 0; n < times.size(); n++) {
			DoukouTime t = times.get(n);
			// Values follow the table's column order after 日付; null Calendars become NULL times.
			rows.add(new Object[] {n, t.sikaku, time(t.ksCal), time(t.keCal), time(t.jsCal), time(t.jeCal),
					t.keikaku, t.santei, t.syokai, t.kinkyuu, t.kakutan, t.ninzuu, t.unten, t.keizoku, t.bikou});
		}
		return rows;
	}

	void setSougeis(long no, int cityNo, int year, int month, boolean mloadOption, String table, int[][] sougei) {
		// A day is stored when either direction is non-zero. sougei[1] must be at least as long as
		// sougei[0].
		putMonth(table, no, cityNo, year, month, mloadOption, sougei[0].length, i ->
				sougei[0][i] != 0 || sougei[1][i] != 0 ? one(sougei[0][i], sougei[1][i]) : null);
	}

	/** 未計画 0:なし 1:未計画テーブルV41 2:未計画テーブル2 */
	void setMikeikaku(long no, int cityNo, int year, int month, int mikeikaku) {
		try {
			// Both tables are cleared first, so at most one of them holds the user-month. A value
			// of 0, or any value other than 1 or 2, leaves neither.
			delUserMonth("未計画テーブルV41", no, cityNo, year, month);
			delUserMonth("未計画テーブル2", no, cityNo, year, month);
			if (mikeikaku == 1) {
				insert("未計画テーブルV41", no, cityNo, year, month);
			} else if (mikeikaku == 2) {
				insert("未計画テーブル2", no, cityNo, year, month);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 計画相談の個別の値を保存する */
	void setKeikaku(User user, int year, int month, CalendarRowItem item) {
		long no = user.no;
		int cityNo = user.cityNo;
		// A null keikakuCal is written as a NULL date.
		putUserMonth("計画相談支援テーブル1", no, cityNo, year, month,
				item.keikakuService, date(item.keikakuCal), item.keikakuSyokai);
		putUserMonth("計画相談支援テーブル2", no, cityNo, year, month, item.keikakuSienhiNo);
		putUserMonth("計画相談支援テーブルH30", no, cityNo, year, month, item.keikakuKeikateki ? 1 : 0);
		try {
			// Replaces the month's whole set of 加算 values; null entries are skipped.
			delUserMonth("計画相談加算テーブル", no, cityNo, year, month);
			for (Integer kasan : item.keikakuKasans) {
				if (kasan != null) insert("計画相談加算テーブル", no, cityNo, year, month, kasan);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/* ------------------------------------------------------------------ */
	/* 貼付け・セルの編集 (a) 一つの値を指定した日に                          */
	/* ------------------------------------------------------------------ */

	void setJissekis(long no, int cityNo, int year, int month, int[] cols, int value) {
		// cols are 1-based days; a value of 0 deletes those days.
		putDays("実績テーブルV41", no, cityNo, year, month, cols, intRow(value));
	}

	void setBikous(long no, int cityNo, int year, int month, int[] cols, String bikou) {
		putDays("備考テーブル", no, cityNo, year, month, cols,
				bikou != null && bikou.length() > 0 ? one(bikou) : null);
	}

	void setCalRowJissekis(long no, int cityNo, int year, int month, int[] cols, String table, int value) {
		putDays(table, no, cityNo, year, month, cols, intRow(value));
	}

	void setYakanR03s(long no, int cityNo, int year, int month, int[] cols, CalendarRowItem copied, int idx) {
		// The values at day index idx in copied are written to every day in cols.
		putDays("夜間支援実績テーブルR03", no, cityNo, year, month, cols, yakanR03Rows(copied.yakanR03, idx));
	}

	void setJikanKs(long no, int cityNo, int year, int month, int[] cols, ArrayList<KyotakuTime> times) {
		putDays("居宅介護時間テーブル", no, cityNo, year, month, cols, kyotakuRows(times));
	}

	/** 指定した日の行を table から消す */
	void delJikans(long no, int cityNo, int year, int month, int[] cols, String table) {
		// Passing null rows makes putDays only delete.
		putDays(table, no, cityNo, year, month, cols, null);
	}

	void setYakan34s(long no, int cityNo, int year, int month, int[] cols, CalendarRowItem copied, int idx) {
		putDays(YAKAN34_TABLE, no, cityNo, year, month, cols, yakan34Rows(copied.yakan34, idx));
	}

	void setDoukouTimes(long no, int cityNo, int year, int month, int[] cols, ArrayList<DoukouTime> times) {
		putDays("同行援護時間テーブル", no, cityNo, year, month, cols, doukouRows(times));
	}

	void setSougeis(long no, int cityNo, int year, int month, int[] cols, String table, int ou, int hk) {
		putDays(table, no, cityNo, year, month, cols, ou != 0 || hk != 0 ? one(ou, hk) : null);
	}

	void setJissekiJs(long no, int cityNo, int year, int month, int[] days, Calendar sCalJ, Calendar eCalJ, int code) {
		// A code of 0 or less deletes those days instead.
		putDays("児童実績テーブル", no, cityNo, year, month, days,
				code > 0 ? one(time(sCalJ), time(eCalJ), code) : null);
	}

	void setJikans(long no, int cityNo, int year, int month, int[] days, Calendar sCal, Calendar eCal) {
		putDays("時間テーブルV41", no, cityNo, year, month, days,
				sCal != null && eCal != null ? one(time(sCal), time(eCal)) : null);
	}

	/* ------------------------------------------------------------------ */
	/* 貼付け (b) col 日から続く日に                                          */
	/* ------------------------------------------------------------------ */

	void setJissekis(long no, int cityNo, int year, int month, int col, int[] values) {
		// values[c] goes to day col + c.
		putRun("実績テーブルV41", no, cityNo, year, month, col, values.length, c -> intRow(values[c]));
	}

	void setBikous(long no, int cityNo, int year, int month, int col, String[] bikous) {
		putRun("備考テーブル", no, cityNo, year, month, col, bikous.length,
				c -> bikous[c] != null && bikous[c].length() > 0 ? one(bikous[c]) : null);
	}

	void setCalRowJissekis(long no, int cityNo, int year, int month, int col, String table, int[] values) {
		putRun(table, no, cityNo, year, month, col, values.length, c -> intRow(values[c]));
	}

	void setYakanR03s(long no, int cityNo, int year, int month, int col, int[][] yakanR03) {
		putRun("夜間支援実績テーブルR03", no, cityNo, year, month, col, yakanR03[0].length,
				c -> yakanR03Rows(yakanR03, c));
	}

	void setJikanKs(long no, int cityNo, int year, int month, int col, ArrayList<KyotakuTime>[] times, int[] jisseki) {
		// Time rows are written only on days whose jisseki is positive and that have an entry in
		// times. Other days in the run are deleted.
		putRun("居宅介護時間テーブル", no, cityNo, year, month, col, jisseki.length,
				c -> jisseki[c] > 0 && c < times.length ? kyotakuRows(times[c]) : null);
	}

	void setYakan34s(long no, int cityNo, int year, int month, int col, int[][] yakan34) {
		putRun(YAKAN34_TABLE, no, cityNo, year, month, col, yakan34[0].length, c -> yakan34Rows(yakan34, c));
	}

	void setDoukouTimes(long no, int cityNo, int year, int month, int col, ArrayList<DoukouTime>[] times, int[] jisseki) {
		putRun("同行援護時間テーブル", no, cityNo, year, month, col, jisseki.length,
				c -> jisseki[c] > 0 && c < times.length ? doukouRows(times[c]) : null);
	}

	void setSougeis(long no, int cityNo, int year, int month, int col, String table, int[] ou, int[] hk) {
		putRun(table, no, cityNo, year, month, col, ou.length,
				c -> ou[c] != 0 || hk[c] != 0 ? one(ou[c], hk[c]) : null);
	}

	void setJikans(long no, int cityNo, int year, int month, int col, Calendar[] sCals, Calendar[] eCals, int[] jisseki) {
		// A day is written only when its jisseki is positive, both arrays reach index c and both
		// times are present. Otherwise the day is cleared.
		putRun("時間テーブルV41", no, cityNo, year, month, col, jisseki.length,
				c -> jisseki[c] > 0 && c < sCals.length && c < eCals.length && sCals[c] != null && eCals[c] != null
				? one(time(sCals[c]), time(eCals[c])) : null);
	}

	void setJissekiJs(long no, int cityNo, int year, int month, int col, Calendar[] sCalJs, Calendar[] eCalJs,
			int[] jissekiJ) {
		putRun("児童実績テーブル", no, cityNo, year, month, col, jissekiJ.length,
				c -> jissekiJ[c] > 0
				? one(time(c < sCalJs.length ? sCalJs[c] : null), time(c < eCalJs.length ? eCalJs[c] : null),
						jissekiJ[c]) : null);
	}

	/* ------------------------------------------------------------------ */
	/* 時刻データの読込み (TimeData)                                         */
	/* ------------------------------------------------------------------ */

	/** 日 → {"HH:mm" 開始, "HH:mm" 終了, 区分} */
	void setJikans(long no, int cityNo, int year, int month, HashMap<Integer, String[]> dayMap) {
		// Each day runs in its own try, so a malformed entry skips only that day.
		for (Integer day : dayMap.keySet()) {
			try {
				String[] times = dayMap.get(day);
				putDays("時間テーブルV41", no, cityNo, year, month, new int[] {day},
						one(parseTime(times[0]), parseTime(times[1])));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private static Time parseTime(String hhmm) {
		// Splits on ":" and trims both parts, so " 9 : 05 " gives 09:05. Text without a colon
		// throws, and the caller then skips that day.
		String[] hm = hhmm.trim().split(":");
		return Time.valueOf(LocalTime.of(Integer.parseInt(hm[0].trim()), Integer.parseInt(hm[1].trim())));
	}

	void setJisseki(long no, int cityNo, int year, int month, int day, int value) {
		putDays("実績テーブルV41", no, cityNo, year, month, new int[] {day}, intRow(value));
	}

	void setBikou(long no, int cityNo, int year, int month, int day, String bikou) {
		putDays("備考テーブル", no, cityNo, year, month, new int[] {day},
				bikou != null && bikou.length() > 0 ? one(bikou) : null);
	}

	/* ------------------------------------------------------------------ */
	/* 利用者・月の値                                                        */
	/* ------------------------------------------------------------------ */

	int getSisetugaiSienDelta(long no, int cityNo, int year, int month) {
		return getUserMonthInt("施設外差分テーブルV41", "差分", no, cityNo, year, month, 0);
	}

	void setSisetugaiSienDelta(long no, int cityNo, int year, int month, int delta) {
		putUserMonth("施設外差分テーブルV41", no, cityNo, year, month, delta);
	}

	/**
	 * 施設外支援 (実績の 16) の日数の本年度分合計 (4月1日から month 月末まで)。
	 * flag はサービスが月の途中で変わった利用者の後の部分で、サービス開始日1からの日数を数える。
	 */
	int getSisetugaiSienRuikei(User user, int year, int month, boolean flag) {
		// The fiscal year starts in April. For 2024/2 the range is 2023-04-01 up to but not
		// including 2024-03-01; for 2024/5 it is 2024-04-01 up to 2024-06-01.
		int nendo = month >= 4 ? year : year - 1;
		java.sql.Date from = date(nendo, 4, 1);
		if (flag && user.service1StartDate != null) {
			java.sql.Date start = (java.sql.Date) date(user.service1StartDate);
			// The service start date replaces April 1 only when it is later.
			if (start.after(from)) from = start;
		}
		int[] count = {0};
		try {
			query("SELECT 値 FROM 実績テーブルV41" + WHERE_USER + " AND 日付>=? AND 日付<?", rs -> {
				int value = rs.getInt(1);
				// A day counts when its stored value is positive and has bit 16 set; each day row
				// counts once.
				if (value > 0 && (value & 16) != 0) count[0]++;
			}, user.no, user.cityNo, from, nextFirstDay(year, month));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count[0];
	}

	/** 支援レポート共有日 (47) */
	void setReport47(KyuhuMeisai meisai) {
		User user = meisai.user;
		// Without a date the row is deleted rather than stored as NULL.
		if (meisai.report47Cal == null) {
			delUserMonthQuietly("レポート47テーブル", user.no, user.cityNo, meisai.year, meisai.month);
		} else {
			putUserMonth("レポート47テーブル", user.no, user.cityNo, meisai.year, meisai.month,
					date(meisai.report47Cal));
		}
	}

	/**
	 * 上限額管理の結果 (月データのマージ)。KyuhuMeisai.saveJougenKanriKekka と同じテーブルに書く:
	 * 管理結果、作成区分 (加算は登録済みの値、なければ初期値)、他事業所管理で結果3の上限後負担額、
	 * 自事業所管理の事業所ごとの総費用額・利用者負担額。
	 */
	void setJougen(User user, int year, int month, int kanriKekka, int jougengoHutan,
			int[] souhiyous, int[] riyousyas, int sakuseiKubun) {
		// Users with jougen 0 or less write nothing here.
		if (user.jougen <= 0) return;
		long no = user.no;
		int cityNo = user.cityNo;
		putUserMonth("上限額管理テーブルV41", no, cityNo, year, month, kanriKekka);
		// An existing 加算 is kept. Only when none is stored does the default apply: 1 for jougen 2
		// without noJougenKasan, otherwise 0.
		int kasan = getUserMonthInt("上限額管理テーブル3", "加算", no, cityNo, year, month,
				(user.jougen == 2 && !user.noJougenKasan) ? 1 : 0);
		putUserMonth("上限額管理テーブル3", no, cityNo, year, month, sakuseiKubun, kasan);
		// && binds before ||. The amount is written for jougen 1 with result 3, or for jougen 2
		// when jougenSyudou is set; otherwise the stored amount is left as it was.
		if (user.jougen == 1 && kanriKekka == 3 || user.jougen == 2 && user.jougenSyudou) {
			putUserMonth("上限後負担額テーブル", no, cityNo, year, month, jougengoHutan);
		}
		if (user.jougen != 2) return;
		try {
			// The delete and the inserts for the offices run in one transaction, so a failure
			// rolls back to the previous rows.
			con.setAutoCommit(false);
			delUserMonth("上限額管理テーブル2V41", no, cityNo, year, month);
			// Stops at the first office number that is 0 or less: with jougenNos {a, b, 0, ...}
			// two rows are written. Missing amounts are stored as 0.
			for (int i = 0; i < user.jougenNos.length && user.jougenNos[i] > 0; i++) {
				int souhiyou = souhiyous != null && i < souhiyous.length ? souhiyous[i] : 0;
				int riyousya = riyousyas != null && i < riyousyas.length ? riyousyas[i] : 0;
				insert("上限額管理テーブル2V41", no, cityNo, year, month, user.jougenNos[i], souhiyou, riyousya);
			}
			con.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				con.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} finally {
			try {
				// Auto-commit is restored in every case, because every other method relies on each
				// statement committing by itself.
				con.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/** 自治体助成額 (直接入力) */
	void setJoseigaku(KyuhuMeisai meisai) {
		User user = meisai.user;
		putUserMonth("自治体助成額テーブル", user.no, user.cityNo, meisai.year, meisai.month, meisai.joseigaku);
	}

	/** 利用者負担額② (直接入力のときだけ残す) */
	void setHutanMaru2(KyuhuMeisai meisai) {
		User user = meisai.user;
		// When the amount was not entered by hand its row is removed, so getHutanMaru2 leaves the
		// item's value alone.
		if (meisai.customHutanMaru2) {
			putUserMonth("利用者負担額テーブル", user.no, user.cityNo, meisai.year, meisai.month,
					meisai.riyousyaHutanMaru2);
		} else {
			delUserMonthQuietly("利用者負担額テーブル", user.no, user.cityNo, meisai.year, meisai.month);
		}
	}

	void setJippiSanteigaku(Office office, User user, int santeigaku) {
		putUserMonth("実費算定額テーブル", user.no, user.cityNo, office.year, office.month, santeigaku);
	}

	/** 利用者の月の実費 (あれば true) */
	boolean getJippiUser(User user, int year, int month, ArrayList<Jippi> list) {
		// Appends to list and returns true when at least one row was found.
		boolean[] found = {false};
		try {
			query("SELECT 内容,負担額,税 FROM 実費利用者テーブル" + WHERE_USER + " AND 年=? AND 月=? ORDER BY 番号",
					rs -> {
				Jippi jippi = new Jippi();
				jippi.naiyou = rs.getString(1);
				jippi.hutangaku = rs.getInt(2);
				jippi.tax = rs.getInt(3);
				list.add(jippi);
				found[0] = true;
			}, user.no, user.cityNo, year, month);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return found[0];
	}

	/** 地域移行支援 (53) の集中支援・退院退所月とその日、入院開始日 (退院・退所月加算のときだけ) */
	void setChiiki53(KyuhuMeisai meisai) {
		User user = meisai.user;
		putUserMonth("地域移行支援テーブル", user.no, user.cityNo, meisai.year, meisai.month,
				meisai.syutyu53 ? 1 : 0, meisai.taiin53 ? 1 : 0, date(meisai.taiin53Cal));
		// The admission date is kept only when 退院退所 is set and a date exists; otherwise its row is
		// deleted.
		if (meisai.taiin53 && meisai.nyuin53Cal != null) {
			putUserMonth("地域移行支援テーブル2", user.no, user.cityNo, meisai.year, meisai.month,
					date(meisai.nyuin53Cal));
		} else {
			delUserMonthQuietly("地域移行支援テーブル2", user.no, user.cityNo, meisai.year, meisai.month);
		}
	}

	/** 地域定着支援 (54) の緊急時支援の回数 */
	void setChiiki54(KyuhuMeisai meisai) {
		User user = meisai.user;
		putUserMonth("地域定着支援テーブル", user.no, user.cityNo, meisai.year, meisai.month,
				meisai.kinkyu54Count, meisai.kinkyu54Count2);
	}

	/* ------------------------------------------------------------------ */
	/* 事業所全体の値                                                        */
	/* ------------------------------------------------------------------ */

	/** 減免率 (0〜100) */
	int getGenmenritu() {
		int[] r = getRow("減免率テーブル", 1);
		return r != null ? r[0] : 0;
	}

	void setGenmenritu(int genmenritu) {
		putRow("減免率テーブル", genmenritu);
	}

	/** 自治体助成率 (-1 は助成額の直接入力) */
	int getJoseiritu(int cityNo, int serviceSyuruiCode) {
		// Returns 0 when no rate is stored for that city and service type.
		int[] r = {0};
		try {
			query("SELECT 助成率 FROM 助成率テーブル WHERE 市町村番号=? AND サービス種類コード=?",
					rs -> r[0] = rs.getInt(1), cityNo, serviceSyuruiCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r[0];
	}

	void setJoseiritu(int cityNo, int serviceSyuruiCode, int joseiritu) {
		try {
			// The city number and service type together identify the row; earlier rows for the
			// pair are removed first.
			exec("DELETE FROM 助成率テーブル WHERE 市町村番号=? AND サービス種類コード=?", cityNo, serviceSyuruiCode);
			insert("助成率テーブル", cityNo, serviceSyuruiCode, joseiritu);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/* ------------------------------------------------------------------ */
	/* ライセンス                                                            */
	/* ------------------------------------------------------------------ */

	/** 保存したライセンスキー (なければ "") */
	String loadLicenseKey() {
		// Returns "" when there are no rows or only NULL keys; with several rows the last non-null
		// one wins.
		String[] r = {""};
		try {
			query("SELECT キー FROM ライセンステーブル", rs -> {
				String key = rs.getString(1);
				if (key != null) r[0] = key;
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return r[0];
	}

	/** 入力されたライセンスキーを保存する (null はキーなし) */
	void saveLicenseKey(String key) {
		try {
			// A null key leaves the table empty.
			exec("DELETE FROM ライセンステーブル");
			if (key != null) {
				insert("ライセンステーブル", key);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * ライセンスキーを解読し、result[0] に事業所番号、result[1] に有効期限 (エポックミリ秒) を入れる。
	 *
	 * これはメーカーのキー方式の代わりである。その方式はこのプロジェクトのどのファイルにもないので、
	 * ここはどのキーも受け付けない: 常に false を返し、例外を投げない。
	 */
	boolean decodeLicenseKey(String key, long[] result) {
		return false;
	}

	/** 保存したキーが解読でき、事業所番号が合い、期限内ならライセンスあり */
	boolean isLicensed(Office office) {
		try {
			if (office == null) return false;
			String key = loadLicenseKey();
			long[] result = new long[2];
			// An empty key fails before decoding. After decoding, result[0] must equal the office
			// number and result[1] must not be earlier than the current time in epoch
			// milliseconds. Any exception gives false.
			if (key == null || key.length() == 0 || !decodeLicenseKey(key, result)) return false;
			return result[0] == office.no && result[1] >= System.currentTimeMillis();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/* ------------------------------------------------------------------ */
	/* バックアップと復元 (.wkr = Derby のオンラインバックアップの zip)         */
	/* ------------------------------------------------------------------ */

	/** 全データを f に保存する (起動時のバックアップ) */
	boolean save(File f) throws Exception {
		File file = f.getAbsoluteFile();
		// The temporary folder lies inside the data folder. Derby's backup writes the copy under
		// it in a subfolder named after the database folder, and that subfolder is what gets
		// zipped.
		Path tmp = Files.createTempDirectory(brisaraDir.toPath(), "backup");
		// Writing to a ".part" file and then moving it over the target means an existing file is
		// replaced only once the zip is complete.
		File part = new File(file.getParentFile(), file.getName() + ".part");
		try {
			CallableStatement cs = con.prepareCall("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)");
			try {
				cs.setString(1, tmp.toString());
				cs.execute();
			} finally {
				cs.close();
			}
			zip(new File(tmp.toFile(), DB_NAME), part);
			Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			// The .part file is deleted in every case, which does nothing after a successful move,
			// and the temporary backup is removed too. Exceptions propagate to the caller.
			part.delete();
			deleteTree(tmp.toFile());
		}
		return true;
	}

	/**
	 * 全データを f に保存する。ask のときは既にあるファイルの上書きを確かめる。
	 * 保存しなかったときは false (Main は保存先を尋ね直す)。
	 */
	boolean save(File f, Main main, boolean ask) {
		Component parent = main != null ? main.frame : null;
		try {
			if (ask && f.exists()) {
				// With no window to ask in, an existing file is not overwritten.
				if (parent == null && GraphicsEnvironment.isHeadless()) return false;
				int result = JOptionPane.showConfirmDialog(parent, f.getName() + "は既に存在します。\n上書きしますか？",
						"", JOptionPane.OK_CANCEL_OPTION);
				if (result != JOptionPane.OK_OPTION) return false;
			}
			save(f);
		} catch (Exception ex) {
			ex.printStackTrace();
			message(parent, "ファイルを保存できませんでした。\n" + ex.getMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The file is recorded as loaded and the change flag cleared only after a successful save.
		MetaMain.loadedFile = f;
		MetaMain.changed = false;
		// A failing title update does not turn the save into a failure.
		try {
			if (main != null) main.updateTitle();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		message(parent, "ファイルの保存が完了しました。", JOptionPane.INFORMATION_MESSAGE);
		return true;
	}

	/**
	 * 全データを f で置き換える。f が null なら全データを初期化する (次の new DataBase() が作り直す)。
	 * f が読めないときはダイアログで知らせ、データはそのままで false を返す。
	 */
	static boolean load(File f, JFrame frame, DataBase db) {
		File restored = null;
		File tmp = null;
		try {
			if (f != null) {
				// Validation happens before the current database is touched: unzip into a
				// temporary folder, check for service.properties, then boot and shut down the
				// copy. An unreadable file therefore leaves the data as it was.
				try {
					tmp = Files.createTempDirectory(brisaraDir.toPath(), "restore").toFile();
					restored = new File(tmp, DB_NAME);
					unzip(f, restored);
					if (!new File(restored, "service.properties").isFile()) {
						throw new IOException("service.properties がありません");
					}
					// 復元するデータベースを一度起動して確かめる
					String tmpUrl = "jdbc:derby:" + restored.getPath();
					Connection c = DriverManager.getConnection(tmpUrl);
					c.close();
					shutdownDatabase(tmpUrl);
				} catch (Exception ex) {
					ex.printStackTrace();
					if (tmp != null) deleteTree(tmp);
					message(frame, "「" + f.getName() + "」を読み込めませんでした。", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			// The shared connection is closed and the current database shut down before its folder
			// is deleted, since a booted Derby database keeps its files open.
			if (db != null) {
				db.close();
			}
			shutdownDatabase(url());
			File dir = dbDir();
			// With f null nothing is moved in. The next constructor then finds no folder, so fresh
			// is true and it seeds a new database.
			deleteTree(dir);
			if (restored != null) {
				// The restored folder is moved out of tmp before the finally block deletes tmp.
				Files.move(restored.toPath(), dir.toPath());
			}
			MetaMain.loadedFile = f;
			MetaMain.changed = false;
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			message(frame, "データを置き換えられませんでした。\n" + ex.getMessage(), JOptionPane.ERROR_MESSAGE);
			return false;
		} finally {
			if (tmp != null) deleteTree(tmp);
		}
	}

	/** このデータベースだけを止める (エンジンは止めない) */
	private static void shutdownDatabase(String url) {
		try {
			// Derby reports a successful shutdown by throwing an SQLException rather than
			// returning a connection.
			DriverManager.getConnection(url + ";shutdown=true").close();
		} catch (SQLException ex) {
			// 08006: 停止した。XJ004 などは起動していなかった
			if (!"08006".equals(ex.getSQLState()) && !"XJ004".equals(ex.getSQLState())) {
				ex.printStackTrace();
			}
		}
	}

	void close() {
		try {
			// Errors while closing are ignored, and the statement is closed before the connection.
			if (s != null) s.close();
		} catch (Exception ex) {
		}
		try {
			if (con != null) con.close();
		} catch (Exception ex) {
		}
	}

	/** Derby のエンジンを止める (終了の直前だけ) */
	static void shutdown() {
		try {
			// Stops the whole Derby engine. XJ015 is the state Derby reports for a normal engine
			// shutdown, so only other states are printed.
			DriverManager.getConnection("jdbc:derby:;shutdown=true").close();
		} catch (SQLException ex) {
			if (!"XJ015".equals(ex.getSQLState())) {
				ex.printStackTrace();
			}
		}
	}

	private static void message(Component parent, String msg, int type) {
		// In a headless environment with no parent, the message is dropped.
		if (parent == null && GraphicsEnvironment.isHeadless()) return;
		try {
			JOptionPane.showMessageDialog(parent, msg, "", type);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void zip(File dir, File zipFile) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			zipDir(dir, "", zos);
		} finally {
			zos.close();
		}
	}

	/**
	 * Entry names are relative paths joined with "/". Directories get their own entries ending in
	 * "/", so empty folders come back on unzip.
	 */
	private static void zipDir(File dir, String prefix, ZipOutputStream zos) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			String name = prefix + file.getName();
			if (file.isDirectory()) {
				zos.putNextEntry(new ZipEntry(name + "/"));
				zos.closeEntry();
				zipDir(file, name + "/", zos);
			} else {
				zos.putNextEntry(new ZipEntry(name));
				Files.copy(file.toPath(), zos);
				zos.closeEntry();
			}
		}
	}

	private static void unzip(File zipFile, File dir) throws IOException {
		// root ends with a separator, so a sibling folder whose name only begins with the same
		// text does not pass the check.
		String root = dir.getCanonicalPath() + File.separator;
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(dir, entry.getName());
				// An entry whose canonical path lies outside dir, such as one named "../x", stops
				// the whole unzip with an IOException.
				if (!out.getCanonicalPath().startsWith(root)) {
					throw new IOException("不正なエントリ: " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					// Parent folders are created for each file, even when the zip has no directory
					// entries.
					out.getParentFile().mkdirs();
					InputStream in = zf.getInputStream(entry);
					try {
						Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
					} finally {
						in.close();
					}
				}
			}
		} finally {
			zf.close();
		}
	}

	/**
	 * Deletes children before the folder itself. Failed deletes are ignored, and a missing file
	 * does nothing.
	 */
	private static void deleteTree(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
