/*
 * Imports and exports monthly service-record CSV files for the users in the calendar. As a
 * SwingWorker, the import runs in doInBackground: load parses the rows and hands each to load43456
 * or load613 by the user's service code. Those loaders call the get* helpers, which advance the
 * shared column cursor j over the shared current record and append problems to message. Valid rows
 * become buffered records that dbSetAllRecords writes to seven tables inside one transaction,
 * flushed in batches and committed at the end. save walks the selected users' calendar rows and
 * writes one CSV block per user in the same column layouts as the headers.
 */
package brisara;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

/**
 * Only the import goes through doInBackground; save is a plain method and shows its dialog on
 * whichever thread calls it.
 */
public class JissekiCSVData extends SwingWorker<Void, Void> {
	Main main;
	DataBase db;
	JFrame frame;
	
	/**
	 * These start as Main's displayed month. getDateStr overwrites them with each imported row's
	 * date, and the save methods set date to the day being written, so after an import they hold
	 * the last parsed date.
	 */
	int year = 0;
	int month = 0;
	int date = 0;
	
	Office office;
	/**
	 * The calendar model's per-user rows; save reads main.selectUsers at the same index, so both
	 * lists must stay aligned.
	 */
	ArrayList<KyuhuMeisai> meisais;
	/**
	 * Collects one line per problem across all rows; the dialog lambdas read this field when they
	 * run, not a copy taken earlier.
	 */
	String message = "";
	/**
	 * Must be assigned before the worker executes, because doInBackground reads it.
	 */
	File file;
	/**
	 * The progress dialog, also assigned by the caller; every exit path of load disposes it, so it
	 * must be set before load runs.
	 */
	JDialog dialog;
	
	/**
	 * Rows waiting for dbSetAllRecords, one list per table; clearRecords replaces them after each
	 * flush.
	 */
	ArrayList<JissekiRecord> jissekiRecords;
	ArrayList<JikanRecord> jikanRecords;
	ArrayList<JissekiJRecord> jissekiJRecords;
	ArrayList<JissekiRecord> syuruiRecords;
	ArrayList<SougeiRecord> sougeiRecords;
	ArrayList<JissekiRecord> iryouRecords;
	ArrayList<BikouRecord> bikouRecords;
	
	/**
	 * Per-row parse state shared by load, the two row loaders and the get* helpers: record is the
	 * current row and j the next column to read, so the helpers must be called in the layout's
	 * column order.
	 */
	CSVRecord record;
	/**
	 * 1-based position among the non-blank lines, used to prefix every error message.
	 */
	int rowNo;
	int j;
	String dateStr = "";
	String joukyou = "";
	String sTimeStr = "";
	String eTimeStr = "";
	/**
	 * Set by getSougei and getIryou, which reset them to 0 first, so a blank cell never keeps the
	 * previous row's value.
	 */
	int ou = 0;
	int hk = 0;
	String syokujiStr = "";
	int iryou = 0;
	
	/**
	 * Column layout for codes 43/44. load43456 reads and save43456 writes cells in exactly this
	 * order, so a change here must be mirrored in both.
	 */
	String[] array434 = {"#氏名","年/月/日","サービス提供の状況","開始時間","終了時間","送迎加算 往",
			"復","訪問支援特別加算 時間数","食事提供加算","医療連携体制加算","通勤訓練加算(未対応)",
			"体験利用加算","支援計画会議実施加算","移行準備支援体制加算","備考"};
	ArrayList<String> header434 = new ArrayList<>(Arrays.asList(array434));
	/**
	 * Layout for 45/46: it has no unsupported column, and 地域協働加算 and 施設外支援 stand where 43/44 has
	 * 支援計画会議実施加算 and 移行準備支援体制加算.
	 */
	String[] array456 = {"#氏名","年/月/日","サービス提供の状況","開始時間","終了時間","送迎加算 往",
			"復","訪問支援特別加算 時間数","食事提供加算","医療連携体制加算","体験利用加算","地域協働加算","施設外支援","備考"};
	ArrayList<String> header456 = new ArrayList<>(Arrays.asList(array456));
	/**
	 * Filled in the constructor, because the optional おやつ column depends on the office setting.
	 */
	ArrayList<String> header61 = new ArrayList<>();
	ArrayList<String> header63 = new ArrayList<>();

	/**
	 * Copies shared objects and the displayed month from Main, then builds the 61 and 63 headers.
	 * They share every column except 提供形態, which only 63 has right after the status, and 食事提供加算,
	 * which only 61 has. おやつ is appended last to both only when office.oyatu is set, matching the
	 * optional read in load613 and the optional cell in save613.
	 */
	public JissekiCSVData(Main aMain){
		main = aMain;
		db = main.db;
		office = main.office;
		frame = main.frame;
		
		year = main.year;
		month = main.month;
		meisais = main.calBox.calModel.meisais;
		
		String koumoku = "#氏名";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "年/月/日";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "サービス提供の状況";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "提供形態";
		header63.add(koumoku);
		koumoku = "開始時間";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "終了時間";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "送迎加算 往";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "復";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "家庭連携加算時間数";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "食事提供加算";
		header61.add(koumoku);
		koumoku = "事業所内相談支援加算";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "医療連携体制加算";
		header61.add(koumoku);
		header63.add(koumoku);
		koumoku = "備考";
		header61.add(koumoku);
		header63.add(koumoku);
		if (office.oyatu) {
			koumoku = "おやつ";
			header61.add(koumoku);
			header63.add(koumoku);
		}
	}
	@Override
	public Void doInBackground(){
		db.setSaveDirectory(file);
		load(file);
		return null;
	}

	/**
	 * Reads the whole file first, then validates and buffers row by row inside one transaction. A
	 * read failure leaves the database untouched, a cancel or an exception rolls back everything,
	 * and an invalid row is only reported and skipped.
	 */
	void load(File file){
		List<CSVRecord> csvRecords = new ArrayList<>();
		try(BufferedReader br = new BufferedReader(new FileReader(file))){
        	
        	 // EXCEL format with blank lines dropped and spaces around each cell trimmed, so a
        	 // cell of " 1 " is read as "1".
        	 CSVParser csv = CSVFormat.EXCEL.withIgnoreEmptyLines(true).withIgnoreSurroundingSpaces(true).parse(br);
        
        	 csvRecords = csv.getRecords();
        } catch (Exception ex){
        	ex.printStackTrace();
        	dialog.dispose();
        	message = "実績CSVデータを読み込めませんでした:" + ex.getMessage();
        	SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message,"",JOptionPane.INFORMATION_MESSAGE));
        	return ;
        }
		int num = 0;
		ArrayList<String> errNames = new ArrayList<>();
		message = "";
		// Starts from empty buffers so the batching below counts from zero.
		clearRecords();
		
		try{
			// Turning off auto-commit makes every batch flushed below part of one transaction,
			// which either commits at the end or is rolled back.
			db.con.setAutoCommit(false);
		    for(int i=0 ; i < csvRecords.size() ; i++) {
		    	// Cancellation is checked once per row; batches already flushed are undone by the
		    	// rollback.
		    	if(isCancelled()) {
					try{
						db.con.rollback();
						db.con.setAutoCommit(true);
					} catch(Exception ex){
						ex.printStackTrace();
					}
					dialog.dispose();
					message = "読み込みを中止しました。";
					SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message,"",JOptionPane.INFORMATION_MESSAGE));
			    	return ;
			    }
		    	rowNo = i+1;
		    	// Percent of rows visited, by integer division: row 3 of 12 gives 25, and the last
		    	// row gives 100.
		    	setProgress(100 * rowNo / csvRecords.size());
		    		    	
		    	record = csvRecords.get(i);
			    // A first cell starting with # is a header line like the ones save writes, and is
			    // skipped without a message.
			    if (!record.get(0).startsWith("#")) {
			    	String name = record.get(0);
					if (name.length() == 0) {
			    		message += rowNo + "行目：氏名が空欄です。\n";
			    		continue;
			    	}					
			    	// Half-width and full-width spaces are removed on both sides of the
			    	// comparison, so the name matches however it was spaced.
			    	name = name.replaceAll(" ", "").replaceAll("　", "");
			    	// An unknown name is reported once; later rows with that name are skipped
			    	// silently.
			    	if (!errNames.contains(name)) {
			    		boolean found=false;
			    		KyuhuMeisai meisai = null;
			    		for (KyuhuMeisai aMeisai : meisais) {
			    			if (name.equals(aMeisai.user.name.replaceAll(" ", "")
			    					.replaceAll("　", ""))) {
			    				found = true;
			    				meisai = aMeisai;
			    				break;
			    			}
			    		}
			    		if(!found) {
			    			errNames.add(name);
			    			message += record.get(0) + "さんは、わかるくんに登録されておりません。\n";
			    		} else {
			    			User user = meisai.user;
			    			int code = user.serviceSyuruiCode;
			    			int code1 = user.serviceSyuruiCode1;
			    			// A secondary code of 43–46 also passes this test, but only the
			    			// primary code selects a loader, so with any other primary code result
			    			// stays 0.
			    			if ((43<=code && code<=46) || (43<=code1 && code1<=46) || (code==61||code==63)){
			    				int result = 0;
			    				if (43<=code && code<=46) {
			    					result = load43456(meisai);
			    				} else if (code==61||code==63) {
			    					result = load613(meisai);
			    				}
			    				if (result>0) num++; 
			    				// 10件ごとにデータベースへ登録する
			    				if ((num % 10) == 0) {
			    					// num % 10 is also 0 before any row has loaded or when a
			    					// failed row follows a tenth success, so this can flush small
			    					// or empty buffers; each dbSet method returns at once on an
			    					// empty list.
			    					dbSetAllRecords();
			    				}			    				
			    			} else {
			    				message += user.name + " さんのサービス種類は、実績CSVデータの読み書きに対応していません。\n";
			    			}
			    		}
			    	}
			    }
		    }
		    // Writes the last partial batch before the commit makes every batch permanent.
		    dbSetAllRecords();
		    db.con.commit();
			db.con.setAutoCommit(true);
		} catch (Exception ex){
			ex.printStackTrace();
			dialog.dispose();
			message = "データベースでエラーが発生しました:" + ex.getMessage();
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message,"",JOptionPane.INFORMATION_MESSAGE));
			try{
				db.con.rollback();
				db.con.setAutoCommit(true);
			} catch(Exception ex2){
				ex2.printStackTrace();
			}
			return ;			
		}
		dialog.dispose();
		// num counts rows that produced records. At zero nothing was stored, so the calendar is
		// not redrawn and only the collected messages, or a default note, are shown.
		if (num == 0){
			if (message.length() == 0){
				message = "読み込み対象データがありませんでした。";
			}
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message,"",JOptionPane.INFORMATION_MESSAGE));
			return ;
		}
		//全データ再表示をする。
		SwingUtilities.invokeLater(() -> main.calBox.setCalendar(year, month));
		// Problems found along the way are kept, with the completion note after a blank line.
		if(message.length() > 0) message += "\n";
		message += "実績CSVデータの読み込みが完了しました。";
		SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message,"",JOptionPane.INFORMATION_MESSAGE));
	}
	
	/**
	 * Flushes every buffer to its table and then empties them. Three buffers share dbSetJissekis
	 * because their rows have the same user, city, date and value columns.
	 */
	void dbSetAllRecords() throws Exception {
		dbSetJissekis(jissekiRecords, "実績テーブルV41");
		dbSetJikans(jikanRecords, "時間テーブルV41");
		dbSetJissekiJs(jissekiJRecords, "児童実績テーブル");
		dbSetJissekis(syuruiRecords, "種類実績テーブル");
		dbSetSougeis(sougeiRecords, "送迎テーブル");
		dbSetJissekis(iryouRecords, "医療実績テーブル");
		dbSetBikous(bikouRecords, "備考テーブル");
		clearRecords();
	}
	/**
	 * Called before the first row and after every flush, so each buffer holds only rows not yet
	 * written.
	 */
	void clearRecords() {
		jissekiRecords = new ArrayList<>();
		jikanRecords = new ArrayList<>();
		jissekiJRecords = new ArrayList<>();
		syuruiRecords = new ArrayList<>();
		sougeiRecords = new ArrayList<>();
		iryouRecords = new ArrayList<>();
		bikouRecords = new ArrayList<>();		
	}
	
	/**
	 * Replaces stored rows by key: one DELETE removes every existing row matching any buffered
	 * (受給者証番号, 市町村番号, 日付) triple, then one multi-row INSERT adds the buffer. For two records the
	 * WHERE reads (k1) OR (k2) and VALUES reads (r1), (r2). Two buffered rows with the same key
	 * both reach the INSERT, since the DELETE ran first. The INSERT names no columns, so the
	 * table's column order must be user, city, date, value.
	 */
	void dbSetJissekis(ArrayList<JissekiRecord> records, String table) throws Exception {
		// An empty buffer would leave the WHERE clause without a condition, so nothing is sent.
		if (records.size() == 0 ) return;
		String wheres = "";
		String values = "";
		for(int i=0 ; i < records.size() ; i++) {
			JissekiRecord record = records.get(i);
			if(i > 0){
				wheres += " OR ";
				values += ", ";
			}
			wheres += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo
					+ " AND 日付='" + record.date + "')";
			// Dates go in as quoted text; the numbers go in unquoted.
			values += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date
					+ "', " + record.value + ")";
		}
		
		String query = "DELETE FROM " + table + " WHERE " + wheres;
		db.s.executeUpdate(query);
		
		query = "INSERT INTO " + table + " VALUES " + values;
		db.s.executeUpdate(query);
	}
	
	/**
	 * Same delete-then-insert replacement as dbSetJissekis, with the start and end times as quoted
	 * text in place of the value.
	 */
	void dbSetJikans(ArrayList<JikanRecord> records, String table) throws Exception {
		if (records.size() == 0 ) return;
		String wheres = "";
		String values = "";
		for(int i=0 ; i < records.size() ; i++) {
			JikanRecord record = records.get(i);
			if(i > 0){
				wheres += " OR ";
				values += ", ";
			}
			wheres += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo
					+ " AND 日付='" + record.date + "')";
			values += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date
					+ "', '" + record.sTime + "', '" + record.eTime + "')";
		}
		
		String query = "DELETE FROM " + table + " WHERE " + wheres;
		db.s.executeUpdate(query);
		
		query = "INSERT INTO " + table + " VALUES " + values;
		db.s.executeUpdate(query);
	}

	/**
	 * Same replacement; each row carries the add-on's start and end times taken from the remarks,
	 * plus its kind (valueJ).
	 */
	void dbSetJissekiJs(ArrayList<JissekiJRecord> records, String table) throws Exception {
		if (records.size() == 0 ) return;
		String wheres = "";
		String values = "";
		for(int i=0 ; i < records.size() ; i++) {
			JissekiJRecord record = records.get(i);
			if(i > 0){
				wheres += " OR ";
				values += ", ";
			}
			wheres += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo
					+ " AND 日付='" + record.date + "')";
			values += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date
					+ "', '" + record.sTime + "', '" + record.eTime + "', " + record.value + ")";
		}
		
		String query = "DELETE FROM " + table + " WHERE " + wheres;
		db.s.executeUpdate(query);
		
		query = "INSERT INTO " + table + " VALUES " + values;
		db.s.executeUpdate(query);
	}

	/**
	 * Same replacement; stores the outbound and return transport counts as numbers.
	 */
	void dbSetSougeis(ArrayList<SougeiRecord> records, String table) throws Exception {
		if (records.size() == 0 ) return;
		String wheres = "";
		String values = "";
		for(int i=0 ; i < records.size() ; i++) {
			SougeiRecord record = records.get(i);
			if(i > 0){
				wheres += " OR ";
				values += ", ";
			}
			wheres += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo
					+ " AND 日付='" + record.date + "')";
			values += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date
					+ "', " + record.ou + ", " + record.hk + ")";
		}
		
		String query = "DELETE FROM " + table + " WHERE " + wheres;
		db.s.executeUpdate(query);
		
		query = "INSERT INTO " + table + " VALUES " + values;
		db.s.executeUpdate(query);
	}

	/**
	 * Same replacement for free-text remarks; a single quote is doubled, so the remark a'b is sent
	 * as 'a''b'.
	 */
	void dbSetBikous(ArrayList<BikouRecord> records, String table) throws Exception {
		if (records.size() == 0 ) return;
		String wheres = "";
		String values = "";
		for(int i=0 ; i < records.size() ; i++) {
			BikouRecord record = records.get(i);
			if(i > 0){
				wheres += " OR ";
				values += ", ";
			}
			wheres += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo
					+ " AND 日付='" + record.date + "')";
			// 備考は自由記述なので引用符をエスケープする
			values += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date
					+ "', '" + record.bikou.replace("'", "''") + "')";
		}
		
		String query = "DELETE FROM " + table + " WHERE " + wheres;
		db.s.executeUpdate(query);
		
		query = "INSERT INTO " + table + " VALUES " + values;
		db.s.executeUpdate(query);
	}
	
	/**
	 * Parses one row in the 43/44 or 45/46 layout, chosen by the code of the sub-meisai in force
	 * on the row's date, and buffers a 実績 record plus optional time, transport, medical and remark
	 * records. Every check returns -1 with a message before anything is buffered, so a bad row
	 * leaves no partial records; success returns 1.
	 */
	int load43456(KyuhuMeisai aMeisai) {
		//ユーザーの事業の開始日によって識別しないといけない。
		j = 1;
		
		// Column 0 is the name that load already read, so reading starts at column 1; getDateStr
		// also sets the year, month and date used below.
		if (getDateStr()<0) return -1;
		User user = aMeisai.user;
		KyuhuMeisai meisai = aMeisai;
		// A user with a secondary service holds a KyuhuMeisaiMulti with one sub-meisai per
		// service; the first is the default.
		if (user.serviceSyuruiCode1 > 0) {
			meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(0);
			if (user.isMultiServiceUser(office)){
				// chkEndedBefore is asked about the row's own day: 1 selects the second
				// sub-meisai, and 0 or any other result keeps the first.
				switch(user.chkEndedBefore(year, month, date, office)){
				case 0:
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(0);
					break;
				case 1:
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
					break;
				}
			} else {
				// Otherwise the second service applies from its start date on. Calendar months are
				// zero-based, hence month-1, and clear() drops the current time so the row's date
				// is compared at midnight.
				Calendar thisDay = Calendar.getInstance();
				thisDay.clear();
				thisDay.set(year, month-1, date);
				if (thisDay.compareTo(user.service1StartDate) >= 0){
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
				}
			}
		}
		// The chosen sub-meisai's code fixes which columns follow, so every later j step depends
		// on it.
		int code = meisai.serviceSyuruiCode;
		if (getJoukyou()<0) return -1;
		if (getTimeStr()<0) return -1;
		if (getSougei()<0) return -1;
		// Only checked to be a number; a filled cell later makes the day a 訪問支援 day with value 8.
		String houmonJikanStr = record.get(j++);
		if (houmonJikanStr.length()>0){
			try{
				Float.parseFloat(houmonJikanStr);
			} catch (Exception ex){
				message += rowNo + "行目：「訪問支援特別加算 時間数」欄を、ご確認ください。\n";
				return -1;
			}
		}
		if(getSyokujiStr()<0) return -1;
		if(getIryou(code)<0) return -1;
		switch(code){
		case 43:
		case 44:
			// 未対応の通勤訓練加算欄は読み飛ばす
			record.get(j++);
			break;
		}
		// Blank, 1 or 2 are accepted; only whether the cell is filled is used, not which number it
		// holds.
		String taikenStr = record.get(j++);
		if (taikenStr.length() >0 && !taikenStr.equals("1") && !taikenStr.equals("2")){
			message += rowNo + "行目：「体験利用加算」欄に、「1」又は「2」以外の文字が記載されています。\n";
			return -1;
		}
		// Only one of these two is read, depending on code; the other stays blank, so its flag is
		// never set.
		String keikakuKaigiStr = "";
		String chiikiKyoudouStr = "";
		switch(code){
		case 43:
		case 44:
			keikakuKaigiStr = record.get(j++);
			if (keikakuKaigiStr.length() >0 && !keikakuKaigiStr.equals("1")){
				message += rowNo + "行目：「支援計画会議実施加算」欄に、「1」以外の文字が記載されています。\n";
				return -1;
			}
			break;
		case 45:
		case 46:
			chiikiKyoudouStr = record.get(j++);
			if (chiikiKyoudouStr.length() >0 && !chiikiKyoudouStr.equals("1")){
				message += rowNo + "行目：「地域協働加算」欄に、「1」以外の文字が記載されています。\n";
				return -1;
			}
			break;
		}			
		// The same column is 移行準備支援体制加算 for 43/44 and 施設外支援 for 45/46; a filled cell gives bit 16
		// in both cases.
		String sisetugaiStr = record.get(j++);
		String columnName = "";
		switch(code){
		case 43:
		case 44:
			columnName = "移行準備支援体制加算";
			break;
		case 45:
		case 46:
			columnName = "施設外支援";
			break;
		}			
		if (sisetugaiStr.length() >0 && !sisetugaiStr.equals("1")){
			message += rowNo + "行目：「" + columnName + "」欄に、「1」以外の文字が記載されています。\n";
			return -1;
		}
		
		String bikou = record.get(j++);
		// Builds the day's bit field. 欠席, 訪問支援 and 体験 stand alone as -1, 8 and 1024 and ignore the
		// other cells; otherwise a base of 1 (or 16 or 64 for off-site work) is combined with the
		// add-on bits. Example: times 9:00–15:00 with 往 1 and 食事 1 give 1|2|256 = 259.
		int value = 0;
		if (joukyou.equals("欠席")){
			value = -1;
		} else if (houmonJikanStr.length()>0){
			value = 8;
		} else if (taikenStr.length()>0){
			value = 1024;	
		} else {
			value = 1;
				if (sisetugaiStr.length()>0){
					value = 16;
				} else if ((code == 45 || code == 46)
						&& bikou.startsWith("施設外就労")) {
					value = 64;
				}
				if (syokujiStr.length()>0){
					value = value | 2;
				}
				if (keikakuKaigiStr.length()>0){
					// A meeting row with no times stores 524288 alone, dropping every other bit,
					// transport included.
					if (sTimeStr.length()==0 && eTimeStr.length()==0) {
						value = 524288; //支援計画会議のみの場合。
					} else {
						value = value | 524288;
					}
				}
				if (chiikiKyoudouStr.length()>0){
					value = value | 1048576;
				}
				if ((code == 45 || code == 46)
						&& bikou.equals("ピアサポート")) {
					value = value | 2097152;
				}				
				if ( ou >0 ){
					value = value | 256;
				}
				if ( hk >0 ){
					value = value | 512;
				}
				if ( iryou >0 ){
					value = value | 4;
				}
				// A row with a blank status, no add-ons and no times ends as 0 and is still
				// stored, replacing whatever that day held.
				if ( value == 1 && sTimeStr.length() == 0  && eTimeStr.length() == 0 ){
					value = 0; //時間未入力は、対象外。
				}
		}
		// Dates are stored with - in place of /, keeping the numbers as typed, with no zero
		// padding added.
		JissekiRecord jissekiRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), value);
		jissekiRecords.add(jissekiRecord);
		
		// A time record is buffered only when there is a start time; chkTimeStr has already made
		// sure the end time is present too.
		if(sTimeStr.length() > 0){
			JikanRecord jikanRecord = new JikanRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"),
					sTimeStr, eTimeStr);
			jikanRecords.add(jikanRecord);
		}
		if(ou > 0 || hk > 0){
			SougeiRecord sougeiRecord = new SougeiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"),
					ou, hk);
			sougeiRecords.add(sougeiRecord);
		}
		if(iryou > 0){
			// CSV medical numbers become stored codes: 6→14, 41→4, 42→5, 43→6, while 1–4 stay as
			// they are. save43456 turns a 4 back into 42 or 43 from the day's stored code.
			int iryouValue = iryou;
			switch(iryou){
			case 6:iryouValue = 14; break;
			case 41:iryouValue = 4; break;
			case 42:iryouValue = 5; break;
			case 43:iryouValue = 6; break;
			}
			JissekiRecord iryouRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), iryouValue);
			iryouRecords.add(iryouRecord);
		}
		if(bikou.length() > 0){
			BikouRecord bikouRecord = new BikouRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), bikou);
			bikouRecords.add(bikouRecord);
		}

		return 1;
	}
	
	/**
	 * Parses one row in the 61 or 63 layout. Unlike load43456, it also reads the user's existing
	 * calendar entry for the day (syuruiJisseki and jisseki at index date-1, within 0–30 after
	 * getDateStr) to carry over the service-kind bits. Every check returns -1 with a message
	 * before anything is buffered.
	 */
	int load613(KyuhuMeisai aMeisai){
		//ユーザーの事業の開始日によって識別しないといけない。
		j = 1;
		
		if (getDateStr()<0) return -1;
		int i=date-1;
		User user = aMeisai.user;
		CalendarRowItem calRowItem = aMeisai.calRowItem;
		KyuhuMeisai meisai = aMeisai;
		boolean is613 = false;
		boolean before613 = true;
		if (user.serviceSyuruiCode1 > 0) {
			meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(0);
			// For a 61/63 user with a second service, the second sub-meisai applies only when
			// serviceEnd is 1 and only to days strictly after serviceEndDate.
			if (user.is613User()){
				Calendar thisDay = Calendar.getInstance();
				thisDay.clear();
				thisDay.set(year, month-1, date);
				if (user.serviceEnd ==1 && thisDay.compareTo(user.serviceEndDate) > 0){
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
				}
			}
		}
		int code = meisai.serviceSyuruiCode;
		// Taken from the calendar, not the CSV; it drives the absent-day masking and the
		// carry-over step below, and is stored unchanged or as 2.
		int syurui = calRowItem.syuruiJisseki[i];
		if (getJoukyou()<0) return -1;
		String teikyouKeitaiStr = "";
		int teikyouKeitai = 0;
		// 提供形態 exists only in the 63 layout, so for 61 the cursor does not move here.
		if(code == 63){
			teikyouKeitaiStr = record.get(j++);
			if (teikyouKeitaiStr.length() > 0) {
				boolean err = false;
				try {
					teikyouKeitai = Integer.parseInt(teikyouKeitaiStr);
				} catch(NumberFormatException ex) {
					err = true;
				}
				if(teikyouKeitai > 0 && teikyouKeitai != 1 && teikyouKeitai != 2 ) {
					err = true;
				}
				if(err){
					message += rowNo + "行目：「提供形態」欄に、「1」「2」以外の文字が記載されています。\n";
					return -1;
				}
			}
		}
		if (getTimeStr()<0) return -1;
		if (getSougei()<0) return -1;
		// Only checked to be a number; the hours are not stored, and this add-on's times come from
		// the remarks instead.
		String kateiRenkeiJikanStr = record.get(j++);
		if (kateiRenkeiJikanStr.length()>0){
			try{
				Float.parseFloat(kateiRenkeiJikanStr);
			} catch (Exception ex){
				message += rowNo + "行目：「家庭連携加算 時間数」欄を、ご確認ください。\n";
				return -1;
			}
		}
		// Reset here because only the 61 layout has the 食事 column; without the reset, a 63 row
		// would inherit the previous row's 食事 flag.
		syokujiStr = "";
		if(code==61&&(getSyokujiStr()<0)) return -1;
		String jigyousyonaiStr = record.get(j++);
		if (jigyousyonaiStr.length() >0 && !jigyousyonaiStr.equals("1")){
			message += rowNo + "行目：「事業所内相談支援加算」欄に、「1」以外の文字が記載されています。\n";
			return -1;
		}		
		if(getIryou(code)<0) return -1;
		// The remarks come before the optional おやつ column, which exists only when office.oyatu is
		// set, as in header61 and header63.
		String bikou = record.get(j++);
		String oyatuStr = "";
		if (office.oyatu) {
			oyatuStr = record.get(j++);
			if (oyatuStr.length() > 0 && !oyatuStr.equals("1")) {
				message += rowNo + "行目：「おやつ」欄に、「1」以外の文字が記載されています。\n";
				return -1;
			}
		}
		int value = 0;
		int valueJ = 0;
		String sTimeJStr = "";
		String eTimeJStr = "";
		// 家庭連携 wins when both add-ons are filled. Its times must be written in the remarks after
		// its name, so a remark containing 家庭連携加算 10:00-11:30 yields 10:00 and 11:30. valueJ
		// records the kind: 1, 2, or 3 when the remark also mentions ペアトレーニング.
		if (kateiRenkeiJikanStr.length()>0){
			String kasanmei = "家庭連携加算";
			String[] timeStrPair = new String[2];
			if (getBikouTimeStr(bikou, timeStrPair, kasanmei)<0) return -1;
			sTimeJStr = timeStrPair[0];
			eTimeJStr = timeStrPair[1];
			valueJ = 1;
		} else if (jigyousyonaiStr.length()>0) {
			String kasanmei = "事業所内相談支援加算";
			String[] timeStrPair = new String[2];
			if (getBikouTimeStr(bikou, timeStrPair, kasanmei)<0) return -1;
			sTimeJStr = timeStrPair[0];
			eTimeJStr = timeStrPair[1];
			valueJ = 2;
			if(bikou.contains("ペアトレーニング")) {
				valueJ = 3;
			}
		}
		// Absent days store -1, or -2 for a 63 row whose remark mentions both 欠席時対応加算 and Ⅱ.
		if (joukyou.equals("欠席")){
			value = -1;
			if (code==63 && bikou.contains("欠席時対応加算") && bikou.contains("Ⅱ")) {
				value = -2;
			}
			if (syurui >0){
				// The mask covers bits 16–18 (0x70000); clearing it from -1 gives -458753, leaving
				// room for the carried kind bits.
				int bit = 0b1110000000000000000;
				value = value & ~bit;
			}
		} else {
			// Attended days start at 1 and collect flags: 0x4000 for 提供形態 2, 0x2000 for 食事, 0x1000
			// for おやつ, 256 and 512 for transport, 4 for medical. Example: 提供形態 2 with 往 1 gives
			// 1|0x4000|256 = 16641.
			value = 1;//通常で登録。
			if (teikyouKeitai==2){
				value = value | 0x4000;
			}
			if (syokujiStr.length()>0){
				value = value | 0x2000;
			}
			if (oyatuStr.length() > 0) {
				value = value | 0x1000;
			}
			if ( ou >0 ){
				value = value | 256;
			}
			if ( hk >0 ){
				value = value | 512;
			}
			if ( iryou >0 ){
				value = value | 4;
			}
			// As in load43456, an attended row with no flags and no times ends as 0.
			if ( value == 1 && sTimeStr.length() == 0  && eTimeStr.length() == 0 ){
				value = 0; //時間未入力は、対象外。
			}
		}
		//種類のデータの前処理
		if ((user.serviceSyuruiCode1 == 64 || user.serviceSyuruiCode2 == 64) && syurui > 0){
			int oldValue = calRowItem.jisseki[i];
			if (syurui==1) {
				if ((oldValue & 1) == 1){
					oldValue = oldValue | 0x10000;
				}
				if ((oldValue & 2) == 2){
					oldValue = oldValue | 0x20000;
				}
				oldValue = oldValue & ~3;
				syurui=2;
			}
			if (syurui==2) {
				oldValue = oldValue & (0b111<<16);
				//3bitの値をとりだした
				value = value | oldValue;
			}
		}
		//jisseki登録
		JissekiRecord jissekiRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), value);
		jissekiRecords.add(jissekiRecord);
		
		if(sTimeStr.length() > 0){
			JikanRecord jikanRecord = new JikanRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"),
					sTimeStr, eTimeStr);
			jikanRecords.add(jikanRecord);
		}
		// The 児童実績 record is buffered only when 家庭連携 or 事業所内相談支援 was filled, carrying the times
		// found in the remarks.
		if(valueJ > 0) {
			JissekiJRecord jissekiJRecord = new JissekiJRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"),
					sTimeJStr, eTimeJStr, valueJ);
			jissekiJRecords.add(jissekiJRecord);
		}
		
		// syurui is the calendar's value, possibly changed from 1 to 2 above, not something read
		// from the row.
		if(syurui > 0){
			JissekiRecord syuruiRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"),
					syurui);
			syuruiRecords.add(syuruiRecord);
		}
		//送迎
		if(ou > 0 || hk > 0){
			SougeiRecord sougeiRecord = new SougeiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"),
					ou, hk);
			sougeiRecords.add(sougeiRecord);
		}		
		
		if(iryou > 0){
			// Stored codes for 61/63: 5→7, 7→14, 41→4, 42→5, 43→6, 51→7, 52→8, 53→9, while 1–4
			// stay as they are; 5 and 51 both store 7.
			int iryouValue = iryou;
			switch(iryou){
			case 5:iryouValue = 7; break;
			case 7:iryouValue = 14; break;
			case 41:iryouValue = 4; break;
			case 42:iryouValue = 5; break;
			case 43:iryouValue = 6; break;
			case 51:iryouValue = 7; break;
			case 52:iryouValue = 8; break;
			case 53:iryouValue = 9; break;
			}
			JissekiRecord iryouRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), iryouValue);
			iryouRecords.add(iryouRecord);
		}
		if(bikou.length() > 0){
			BikouRecord bikouRecord = new BikouRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), bikou);
			bikouRecords.add(bikouRecord);
		}

		return 1;
	}	
	
	/**
	 * Parses the next cell as three /-separated integers into the shared year, month and date. It
	 * checks only the ranges 1–12 and 1–31, not the length of the month, and year is already
	 * overwritten if a later part fails to parse.
	 */
	int getDateStr(){
		dateStr = record.get(j++);
		String[] ymd = dateStr.split("/");
		if (ymd.length != 3) {
			message += rowNo + "行目：「年/月/日」欄をご確認ください。\n";			
			return -1;
		}
		try{
			year = Integer.parseInt(ymd[0]);
			month = Integer.parseInt(ymd[1]);
			date = Integer.parseInt(ymd[2]);
		} catch(NumberFormatException ex){
			message += rowNo + "行目：「年/月/日」欄をご確認ください。\n";
			return -1;
		}
		if (month < 1 || month > 12 || date < 1 || date > 31) {
			message += rowNo + "行目：「年/月/日」欄をご確認ください。\n";
			return -1;
		}
		return 1;
	}
	
	/**
	 * A blank cell means attended; 欠席 is the only other text accepted.
	 */
	int getJoukyou(){
		joukyou = record.get(j++);
		if (joukyou.length()>0 && !joukyou.equals("欠席")){
			message += rowNo + "行目：「サービス提供の状況」欄に、「欠席」以外の文字列が記載されています。\n";
			return -1;
		}
		return 1;
	}

	/**
	 * Reads start and end into the shared fields that later drive the time record and the value
	 * rules.
	 */
	int getTimeStr(){
		sTimeStr = record.get(j++);
		eTimeStr = record.get(j++);
		if (chkTimeStr(sTimeStr, eTimeStr, "") < 0) return -1;
		return 1;
	}
	
	/**
	 * Both times must be blank, or both filled. Colons are removed and the rest is read as an HHMM
	 * integer: 9:30 gives 930, hour 9 and minute 30, while 24:00 gives hour 24 and fails; 0930 and
	 * 930 are also accepted. The end must be strictly later as an HHMM number, so equal times
	 * fail. mStr prefixes the message with the add-on the times belong to.
	 */
	int chkTimeStr(String sTimeStr, String eTimeStr, String mStr) {
		if (sTimeStr.length()==0 && eTimeStr.length()>0){
			message += rowNo + "行目：" + mStr + "開始時間をご確認ください。\n";
			return -1;			
		} else if (sTimeStr.length()>0 && eTimeStr.length()==0){
			message += rowNo + "行目：" + mStr + "終了時間をご確認ください。\n";
			return -1;			
		} else {
			int sTime = 0;
			if (sTimeStr.length()>0){
				try{
					sTime = Integer.parseInt(sTimeStr.replaceAll(":", ""));
				} catch (NumberFormatException ex){
					message += rowNo + "行目：" + mStr + "開始時間をご確認ください。\n";
					return -1;
				}
				if (sTime/100 > 23 || sTime%100 > 59) {
					message += rowNo + "行目：" + mStr + "開始時間をご確認ください。\n";
					return -1;
				}
			}
			int eTime=0;
			if (eTimeStr.length()>0){
				try{
					eTime = Integer.parseInt(eTimeStr.replaceAll(":", ""));
				} catch (NumberFormatException ex){
					message += rowNo + "行目：" + mStr + "終了時間をご確認ください。\n";
					return -1;
				}
				if (eTime/100 > 23 || eTime%100 > 59) {
					message += rowNo + "行目：" + mStr + "終了時間をご確認ください。\n";
					return -1;
				}
				if (sTime >= eTime) {
					message += rowNo + "行目：" + mStr + "終了時間が開始時間以前です。\n";
					return -1;
				}
			}
		}
		return 1;
	}
	
	/**
	 * Finds an add-on's times in the remarks. Only the text after the first occurrence of kasanmei
	 * is searched, and the first two H:MM or HH:MM matches become start and end in timeStrPair. A
	 * missing name or fewer than two matches adds the generic request; a bad format or order has
	 * already added its own message, so those paths return -1 without it.
	 */
	int getBikouTimeStr(String bikou, String[] timeStrPair, String kasanmei){
		boolean err = false;
		if (!bikou.contains(kasanmei)){
			err = true;
		} else {
			int idx = bikou.indexOf(kasanmei);
			String text = bikou.substring(idx+kasanmei.length());
			// The pattern also matches hours up to 29; chkTimeStr rejects anything above 23 after
			// formatting.
			Pattern pattern = Pattern.compile("[0-2]{0,1}[0-9]:[0-5][0-9]");
			Matcher matcher = pattern.matcher(text);
			if(!matcher.find()){
				err = true;
			} else {
				timeStrPair[0] = getFormattedJikanStr(matcher.group(), kasanmei, "開始時間");
				if (timeStrPair[0].length() == 0) return -1;
				if(!matcher.find()) {
					err = true;
				} else {
					timeStrPair[1] = getFormattedJikanStr(matcher.group(), kasanmei, "終了時間");
					if (timeStrPair[1].length() == 0) return -1;
					if (chkTimeStr(timeStrPair[0], timeStrPair[1], kasanmei+"の") < 0) return -1;
				}
			}
		}
		if (err) {
			message += rowNo + "行目：" + kasanmei +  "の開始時間及び終了時間を備考に記載してください。\n";
			return -1;
		}
		return 1;
	}

	/**
	 * Rounds the minutes down to a multiple of five and drops a leading zero from the hour, so
	 * 09:07 becomes 9:05. If a part does not parse, it adds a message and returns an empty string,
	 * which callers treat as failure.
	 */
	String getFormattedJikanStr(String jikanStr, String kasanmei, String jikanmei) {
		String[] jikanStrs = jikanStr.split(":");
		Formatter formatter = new Formatter();
		try {
			int hour = Integer.parseInt(jikanStrs[0]);
			int min = Integer.parseInt(jikanStrs[1]);
			min = (int)(min/5) * 5;
			formatter.format("%d:%02d", hour, min);
		} catch(Exception ex) {
			message += rowNo + "行目：" + kasanmei + "の" + jikanmei + "をご確認ください。\n";
			return "";
		}
		return formatter.toString();
	}
	
	/**
	 * Any integer is accepted for each direction, 0 included; a positive count later sets bit 256
	 * or 512 and buffers a transport record.
	 */
	int getSougei(){
		String ouStr = record.get(j++);
		ou = 0;
		if (ouStr.length()>0){
			try{
				ou = Integer.parseInt(ouStr);
			} catch (Exception ex){
				message += rowNo + "行目：「送迎加算 往」欄には、整数を記載してください。\n";
				return -1;
			}
		}
		String hkStr = record.get(j++);
		hk = 0;
		if (hkStr.length()>0){
			try{
				hk = Integer.parseInt(hkStr);
			} catch (Exception ex){
				message += rowNo + "行目：「送迎加算 復」欄には、整数を記載してください。\n";
				return -1;
			}
		}		
		return 1;
	}
	
	/**
	 * Blank or 1 only; a filled cell later sets the 食事 bit.
	 */
	int getSyokujiStr() {
		syokujiStr = record.get(j++);
		if (syokujiStr.length() >0 && !syokujiStr.equals("1")){
			message += rowNo + "行目：「食事提供加算」欄に、「1」以外の文字が記載されています。\n";
			return -1;
		}		
		return 1;
	}
	
	/**
	 * The values accepted depend on the code: 1–4 and 41–43 always, 6 only for 43–46, and 5, 51–53
	 * and 7 only for 61/63. Every whitelisted string is an integer, so the parse after the check
	 * succeeds for them. The error message lists the values allowed for the code.
	 */
	int getIryou(int code){
		String iryouStr = record.get(j++);
		iryou = 0;
		boolean err = false;
		if (iryouStr.length() >0){
			if (!iryouStr.equals("1")
					&& !iryouStr.equals("2")
					&& !iryouStr.equals("3")
					&& !iryouStr.equals("4")
					&& !iryouStr.equals("41")
					&& !iryouStr.equals("42")
					&& !iryouStr.equals("43")
					&& !(43<=code && code<=46 && iryouStr.equals("6"))
					&& !((code==61||code==63) && iryouStr.equals("5"))
					&& !((code==61||code==63) && iryouStr.equals("51"))
					&& !((code==61||code==63) && iryouStr.equals("52"))
					&& !((code==61||code==63) && iryouStr.equals("53"))
					&& !((code==61||code==63) && iryouStr.equals("7"))){
				err = true;
			}
			if (!err) {
				try{
					iryou = Integer.parseInt(iryouStr);
				} catch (Exception ex){
					err = true;
				}
			}
			if (err) {
				message += rowNo + "行目：「医療連携体制加算」欄に、";
				if (43<=code && code<=46) {
					message += "「1」「2」「3」「4」「41」「42」「43」「6」";
				} else if (code==61||code==63 ) {
					message += "「1」「2」「3」「4」「41」「42」「43」「5」「51」「52」「53」「7」";
				}
				message += "以外の文字が記載されています。\n";
				return -1;
			}
		}		
		return 1; 
	}

	/**
	 * Writes a CSV for each user whose flag in main.selectUsers is true. Each block starts with a
	 * header line from printHeader, so a later load skips it as a # row. An IOException ends the
	 * export with a message, and the database is not touched.
	 */
	void save(File file){
		message = "";
		int num = 0;
		try(CSVPrinter csvp = new CSVPrinter(new FileWriter(file), CSVFormat.EXCEL);){

			for(int i=0 ; i < meisais.size() ; i++) {
				if(main.selectUsers.get(i) == true){
					KyuhuMeisai meisai = meisais.get(i);
					User user = meisai.user;
	    			int code = user.serviceSyuruiCode;
	    			int code1 = user.serviceSyuruiCode1;
	    			if((43<=code && code<=46) || (43<=code1 && code1<=46) || (code==61||code==63)){
						if (43<=code && code<=46) {
	    					save43456(csvp, meisai);
	    				} else if (code==61||code==63) {
	    					save613(csvp, meisai);
	    				}
	    				// Counted for every user that passes the code check; this decides whether
	    				// the completion note is added.
	    				num++;
					} else {
						message += user.name + " さんのサービス種類は、実績CSVデータの読み書きに対応していません。\n";
					}
				}
			}
		} catch(IOException ex){
			//ここは、データベースへの影響はないので、ただ報告だけする。
			ex.printStackTrace();
			message += "実績CSVデータの書き出しでエラーが発生しました:" + ex.getMessage();
			JOptionPane.showMessageDialog(frame, message, "", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		if(num > 0){
			if(message.length() > 0) message += "\n";
			message += "実績CSVデータの書き出しが完了しました。";
		}
		JOptionPane.showMessageDialog(frame, message, "", JOptionPane.INFORMATION_MESSAGE);		
	}
	
	/**
	 * Prints the layout for a service code; other codes print nothing. It is also called mid-block
	 * when a user's service changes, so a block can contain two header lines.
	 */
	void printHeader(CSVPrinter csvp, int code) throws IOException {
		switch (code){
		case 43: case 44:
			csvp.printRecord(header434);
			break;
		case 45: case 46:
			csvp.printRecord(header456);
			break;
		case 61:
			csvp.printRecord(header61);
			break;
		case 63:
			csvp.printRecord(header63);
			break;
		}
	}
	
	/**
	 * Writes one row per calendar day for a 43–46 user. For a user with two services, the
	 * sub-meisai in force on day 1 is chosen first. When an end or start date falls in this month,
	 * a flag is set and the loop switches to the other sub-meisai once, printing its header. Days
	 * are written only while the current code is 43–46.
	 */
	void save43456(CSVPrinter csvp, KyuhuMeisai aMeisai) throws IOException {
		User user = aMeisai.user;
		CalendarRowItem calRowItem = aMeisai.calRowItem;
		KyuhuMeisai meisai = aMeisai;
		boolean serviceEnd = false;
		boolean service1End = false;
		boolean before = true;
		if (user.serviceSyuruiCode1 > 0) {
			meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(0);
			if (user.isMultiServiceUser(office)){
				// Asked about day 1 of the month being exported.
				switch(user.chkEndedBefore(year, month, 1, office)){
				case 0:
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(0);
					break;
				case 1:
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
					break;
				}
				if (user.serviceEnd == 1 && user.serviceEndDate.get(Calendar.YEAR)==year && user.serviceEndDate.get(Calendar.MONTH)+1==month){
					serviceEnd = true;
				} else if(user.service1End == 1 && user.service1EndDate.get(Calendar.YEAR) == year && user.service1EndDate.get(Calendar.MONTH)+1==month){
					service1End = true;
				}
			} else if (user.service1StartDate.get(Calendar.YEAR) < year ||
					(user.service1StartDate.get(Calendar.YEAR) == year
					&& user.service1StartDate.get(Calendar.MONTH)+1 < month)){
				// A second service that started before this month covers the whole month. If it
				// starts in this month (next branch), serviceEnd is reused to ask for a switch on
				// the start day.
				meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
			} else if (user.service1StartDate.get(Calendar.YEAR) == year
					&& user.service1StartDate.get(Calendar.MONTH)+1 == month){
				serviceEnd = true;
			}
		}
		int code = meisai.serviceSyuruiCode;
		printHeader(csvp, code);
		int tmpTaikenCount = 0;
		for(int i=0 ; i<calRowItem.jisseki.length ; i++){
			date = i+1;
			// before limits the switch to once. A service ending on day d switches from day d+1,
			// while a second service starting on day d switches on day d itself.
			if ((serviceEnd || service1End) && before){
				if (serviceEnd && user.serviceEndDate != null && user.serviceEndDate.get(Calendar.DATE) < date ){
					before = false;
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
					code = meisai.serviceSyuruiCode;
					printHeader(csvp, code);
				} else if (service1End && user.service1EndDate != null && user.service1EndDate.get(Calendar.DATE) < date) {
					before = false;
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(0);
					code = meisai.serviceSyuruiCode;
					printHeader(csvp, code);
				} else if (serviceEnd && user.service1StartDate != null && user.service1StartDate.get(Calendar.DATE) <= date){
					before = false;
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
					code = meisai.serviceSyuruiCode;
					printHeader(csvp, code);
				}
			}
			if (43<=code && code<=46) {
				JissekiUtil util = new JissekiUtil(meisai);
				int value = calRowItem.jisseki[i];
				int valueJ = calRowItem.jissekiJ[i];
				String bikou = util.getBikou(date);
				// Days for which isContinueBikou returns true produce no row.
				if (util.isContinueBikou(value, valueJ, date)) continue;
				// Absent days write only the name, date, 欠席 and remarks, with blanks in between:
				// 15 cells for 43/44 and 14 for 45/46, as in the headers.
				if (value < 0) {
					switch (code){
					case 43: case 44:
						csvp.printRecord(user.name, year+"/"+month+"/"+date, "欠席", "", "", "", "", "", "", "", "", "", "", "", bikou);
						break;
					case 45: case 46:
						csvp.printRecord(user.name, year+"/"+month+"/"+date, "欠席", "", "", "", "", "", "", "", "", "", "", bikou);
						break;
					}
				} else {
					Calendar sCal = calRowItem.sTime.get(date);
					// A day without its own times falls back to the office's start and end times.
					if (sCal == null) sCal = office.startTime;
					Calendar eCal = calRowItem.eTime.get(date);
					if (eCal == null) eCal = office.endTime;
					String sCalStr = "";
					String eCalStr = "";
					// Times stay blank for value 0, off-site (16), trial (1024) and a 43/44
					// meeting-only value (524288), so those rows are read back without times.
					if (value != 0
						&& (value & 16) != 16
						&& (value & 1024) != 1024
						&& !((code == 43 || code ==44) && value == 524288)) {
						int hour = sCal.get(Calendar.HOUR_OF_DAY);
						int min = sCal.get(Calendar.MINUTE);
						Formatter formatter = new Formatter();
						// Zero-padded HH:MM such as 09:05, which chkTimeStr accepts after removing
						// the colon.
						formatter.format("%02d:%02d", hour, min);
						sCalStr = formatter.toString();
						hour = eCal.get(Calendar.HOUR_OF_DAY);
						min = eCal.get(Calendar.MINUTE);
						formatter = new Formatter();
						formatter.format("%02d:%02d", hour, min);
						eCalStr = formatter.toString();
					}
					int ou = 0;
					// When the bit is set, the count comes from sougei with a minimum of 1;
					// sougeiD is added even without the bit.
					if ((value & 256) == 256) {
						ou = calRowItem.sougei[0][i];
						if (ou == 0) ou = 1;
					}
					ou += calRowItem.sougeiD[0][i];
					int hk = 0;
					if ((value & 512) == 512) {
						hk = calRowItem.sougei[1][i];
						if (hk == 0) hk = 1;
					}
					hk += calRowItem.sougeiD[1][i];
					String houmonJikan = "";
					// Visit hours come from getHoumonJikan: {2, 30} is written as 2.5 and {2, 0}
					// as 2, so any nonzero minutes count as half an hour.
					if ((value & 8) == 8){
						int[] result = util.getHoumonJikan(sCal, eCal);
						int houmonHour = result[0];
						int houmonMin = result[1];
						houmonJikan = Integer.toString(houmonHour);
						if (houmonMin > 0) houmonJikan += ".5";
					}
					int iryou = calRowItem.iryou[i];
					int iryouNo = util.getIryouNo(date, value, code, iryou);
					// A medical number of 4 is split back into 42 or 43 when the day's stored code
					// is 5 or 6, reversing load43456's mapping.
					if(iryouNo == 4) {
						switch(iryou){
						case 5:iryouNo = 42; break;
						case 6:iryouNo = 43; break;
						}
					}
					String taiken = "";
					// Trial days are counted across months: prior uses (oldTaikenCount) plus trial
					// days already written this month. A total of 0–4 gives 1, 5–14 gives 2, and
					// 15 or more leaves the cell blank. Example: oldTaikenCount 3 with this
					// month's third trial day (tmp 2) totals 5, so 2.
					if ((value & 1024) == 1024) {
						if (meisai.oldTaikenCount + tmpTaikenCount < 5){
							taiken = "1";
						} else if (meisai.oldTaikenCount + tmpTaikenCount < 15) {
							taiken = "2";
						}
						tmpTaikenCount++;
					}
					String keikakuKaigi = "";
					if ((code == 43 || code ==44)
							&& (value & 524288) == 524288){
						keikakuKaigi = "1";
					}
					String chiikiKyoudou = "";
					// Written only for code 46 with office.shokuinhaitiB above 2, even if the bit
					// is set for another code.
					if ( code == 46
							&& office.shokuinhaitiB > 2
							&& (value & 1048576) == 1048576){
						chiikiKyoudou = "1";
					}
					switch (code){
					case 43: case 44:
						csvp.printRecord(user.name, year+"/"+month+"/"+date, "", sCalStr, eCalStr, (ou > 0)? ou: "", (hk > 0)? hk: "", houmonJikan, ((value & 2) == 2)? "1": "", (iryouNo > 0)? iryouNo: "", "", taiken, keikakuKaigi, ((value & 16) == 16)? "1": "", bikou);
						break;
					case 45: case 46:
						csvp.printRecord(user.name, year+"/"+month+"/"+date, "", sCalStr, eCalStr, (ou > 0)? ou: "", (hk > 0)? hk: "", houmonJikan, ((value & 2) == 2)? "1": "", (iryouNo > 0)? iryouNo: "", taiken, chiikiKyoudou, ((value & 16) == 16)? "1": "", bikou);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Writes one row per calendar day for a 61/63 user, building both layouts side by side and
	 * printing the one for the current code. If the first service ends in this month, the block
	 * switches to the second sub-meisai from the day after the end date and prints its header; an
	 * end in an earlier month selects the second sub-meisai for the whole month.
	 */
	void save613(CSVPrinter csvp, KyuhuMeisai aMeisai) throws IOException {
		User user = aMeisai.user;
		CalendarRowItem calRowItem = aMeisai.calRowItem;
		KyuhuMeisai meisai = aMeisai;
		boolean is613 = false;
		boolean before613 = true;
		if (user.serviceSyuruiCode1 > 0) {
			meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(0);
			if (user.is613User()){
				if (user.serviceEnd == 1 && (user.serviceEndDate.get(Calendar.YEAR)<year
						||user.serviceEndDate.get(Calendar.YEAR)==year&&user.serviceEndDate.get(Calendar.MONTH) + 1<month)){
					meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
				} else if(user.serviceEnd == 1 && user.serviceEndDate.get(Calendar.YEAR) == year && user.serviceEndDate.get(Calendar.MONTH)+1==month){
					is613 = true;
				}
			}
		}
		int code = meisai.serviceSyuruiCode;
		printHeader(csvp, code);
		for(int i=0 ; i<calRowItem.jisseki.length ; i++){
			int syurui = calRowItem.syuruiJisseki[i];
			// Kind-1 days of users with a service code 64 are left out of the file entirely.
			if ((user.serviceSyuruiCode1 == 64 || user.serviceSyuruiCode2 == 64) && syurui == 1){
				continue;
			}
			date = i+1;
			if (is613 && before613 && user.serviceEndDate.get(Calendar.DATE) < date){
				before613 = false;
				meisai = ((KyuhuMeisaiMulti)aMeisai).meisais.get(1);
				code = meisai.serviceSyuruiCode;
				printHeader(csvp, code);
			}
			JissekiUtil util = new JissekiUtil(meisai);
			int value = calRowItem.jisseki[i];
			int valueJ = calRowItem.jissekiJ[i];
			String bikou = util.getBikou(date);
			// Kind-2 days clear bits 16–18 that load613 merged in; an absent day is then given all
			// three bits back, so -458753 becomes -1 again.
			if (syurui == 2) {
				value = value & ~0x70000;
				if(value < 0) value = value | 7<<16;
			}
			if (util.isContinueBikou(value, valueJ, date)) continue;
				Calendar sCal = calRowItem.sTime.get(date);
				if (sCal == null) sCal =  office.startTime;
				Calendar eCal = calRowItem.eTime.get(date);
				if (eCal == null) eCal =  office.endTime;
				
				String sCalStr = "";
				String eCalStr = "";
				// The main times are written only for a nonzero value. The 児童 times below are
				// always computed, with office times as fallback, but only feed the 家庭連携 hours.
				if (value != 0) {
					int hour = sCal.get(Calendar.HOUR_OF_DAY);
					int min = sCal.get(Calendar.MINUTE);
					Formatter formatter = new Formatter();
					formatter.format("%02d:%02d", hour, min);
					sCalStr = formatter.toString();
					hour = eCal.get(Calendar.HOUR_OF_DAY);
					min = eCal.get(Calendar.MINUTE);
					formatter = new Formatter();
					formatter.format("%02d:%02d", hour, min);
					eCalStr = formatter.toString();
				}
			Calendar sCalJ = calRowItem.sTimeJ.get(date);
			if (sCalJ == null) sCalJ =  office.startTime;
			Calendar eCalJ = calRowItem.eTimeJ.get(date);
			if (eCalJ == null) eCalJ =  office.endTime;
			String sCalJStr = "";
			String eCalJStr = "";
			int hour = sCalJ.get(Calendar.HOUR_OF_DAY);
			int min = sCalJ.get(Calendar.MINUTE);
			Formatter formatter = new Formatter();
			formatter.format("%02d:%02d", hour, min);
			sCalJStr = formatter.toString();
			hour = eCalJ.get(Calendar.HOUR_OF_DAY);
			min = eCalJ.get(Calendar.MINUTE);
			formatter = new Formatter();
			formatter.format("%02d:%02d", hour, min);
			eCalJStr = formatter.toString();				
			String kateiRenkeiJikan = "";
			// valueJ 1 is 家庭連携, written as hours with .5 for any leftover minutes; 2 and 3 both
			// write 事業所内相談支援 as 1. The times themselves get no cells, since load613 expects them
			// in the remarks.
			if (valueJ == 1) {
				int[] result = util.getHoumonJikan(sCalJ, eCalJ);
				int kateiRenkeiHour = result[0];
				int kateiRenkeiMin = result[1];
				kateiRenkeiJikan = Integer.toString(kateiRenkeiHour);
				if (kateiRenkeiMin > 0) kateiRenkeiJikan += ".5";
			}
			String jigyousyonai = "";
			if (valueJ == 2 || valueJ == 3) {
				jigyousyonai = "1";
			}
			ArrayList<String> record61 = new ArrayList<>();
			ArrayList<String> record63 = new ArrayList<>();
			// Absent rows still carry the 家庭連携 hours and 事業所内相談支援, and the 63 record gets an empty
			// 提供形態 cell, so both lists keep their header's column count.
			if (value < 0) {
				String koumoku = user.name;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = year + "/" + month + "/" + date;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = "欠席";
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = "";
				record63.add(koumoku);
				koumoku = "";
				record61.add(koumoku);
				record63.add(koumoku);
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = "";
				record61.add(koumoku);
				record63.add(koumoku);
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = kateiRenkeiJikan;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = "";
				record61.add(koumoku);
				koumoku = jigyousyonai;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = "";
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = bikou;					
				record61.add(koumoku);
				record63.add(koumoku);
				if (office.oyatu) {
					koumoku = "";
					record61.add(koumoku);
					record63.add(koumoku);
				}
				switch (code){
				case 61:
					csvp.printRecord(record61);
					break;
				case 63:
					csvp.printRecord(record63);
					break;
				}
			} else {
				String teikyouKeitai = "";
				// 提供形態 is 2 when bit 0x4000 is set, otherwise 1 when bit 1 is set, otherwise
				// blank.
				if (code==63){
					int bit = 0x4000;
					if ((value & bit) == bit) {
						teikyouKeitai = "2";
					} else if ((value & 1) == 1){
						teikyouKeitai = "1";
					}
				}
				int ou = 0;
				if ((value & 0x100) == 0x100) {
					ou = calRowItem.sougei[0][i];
					if (ou == 0) ou = 1;
				}
				ou += calRowItem.sougeiD[0][i];
				int hk = 0;
				if ((value & 0x200) == 0x200) {
					hk = calRowItem.sougei[1][i];
					if (hk == 0) hk = 1;
				}
				hk += calRowItem.sougeiD[1][i];
				String syokuji = "";
				// 食事 exists only in the 61 layout and reads bit 0x2000, as set by load613.
				if (code == 61) {
					int bit = 8*1024; //8192
					if ((value & bit) == bit) { //食事提供加算
						syokuji = "1";
					}
				}
				int iryou = calRowItem.iryou[i];
				int iryouNo = util.getIryouNo(date, value, code, iryou);
				// Splits codes back where the CSV had distinct numbers: 4 becomes 42 or 43 for
				// stored 5 or 6, and 5 becomes 52 or 53 for stored 8 or 9.
				if(iryouNo == 4) {
					switch(iryou){
					case 5:iryouNo = 42; break;
					case 6:iryouNo = 43; break;
					}
				} else if (iryouNo == 5) {
					switch(iryou){
					case 8:iryouNo = 52; break;
					case 9:iryouNo = 53; break;
					}
				}
				String oyatu = "";
				// Only when the office uses the おやつ column, matching the header's optional last
				// cell.
				if (office.oyatu && (value & 4096) == 4096) {
					oyatu = "1";
				}
				
				
				// Cells are added in header order; record63 has no 食事 cell and record61 has no
				// 提供形態 cell.
				String koumoku = user.name;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = year + "/" + month + "/" + date;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = "";
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = teikyouKeitai;
				record63.add(koumoku);
				koumoku = sCalStr;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = eCalStr;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = (ou>0)? Integer.toString(ou): "";
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = (hk>0)? Integer.toString(hk): "";
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = kateiRenkeiJikan;
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = syokuji;
				record61.add(koumoku);
				koumoku = jigyousyonai;
				record61.add(koumoku);
				record63.add(koumoku);
								
				koumoku = (iryouNo>0)? Integer.toString(iryouNo): "";
				record61.add(koumoku);
				record63.add(koumoku);
				koumoku = bikou;
				record61.add(koumoku);
				record63.add(koumoku);
				if (office.oyatu) {
					koumoku = oyatu;
					record61.add(koumoku);
					record63.add(koumoku);
				}
				switch (code){
				case 61:
					csvp.printRecord(record61);
					break;
				case 63:
					csvp.printRecord(record63);
					break;
				}
			}
		}
	}
}
