/*
 * Imports per-day service records from a CSV file into the database, and exports the calendar's
 * monthly records back to CSV, with the column layout chosen by each user's service type code. On
 * import, load reads every CSV row and matches its first cell to a user by name with spaces
 * stripped. It then hands the row to one of four per-code parsers, which check the cells left to
 * right through the shared cursor j and buffer rows for several tables; dbSetAllRecords writes
 * those buffers with delete-then-insert statements inside one transaction that is committed after
 * the last row. The parsing helpers pass their results through fields such as record, j, rowNo,
 * year, month, date, the time strings, ou, hk and iryou, so they must run in the same order as the
 * header arrays' columns. On export, save walks the users ticked in main.selectUsers and writes a
 * header row plus one line per calendar day, and problems from either direction are gathered in
 * message and shown in one dialog.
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
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;

/**
 * 実績CSVデータの読み込み書き出しクラス
 */
public class JissekiCSVData extends SwingWorker<Void, Void> {
    /**
     * Source of db, office, frame, year, month and the calendar's meisais list, all copied in the
     * constructor; save also reads main.selectUsers by index and load asks main.calBox to redraw
     * after a successful import.
     */
    Main main;
    DataBase db;
    JFrame frame;
    /**
     * Start as the month shown in main, but getDateStr overwrites year, month and date with each
     * parsed row's date, so after an import they hold the last row that got past the date check;
     * the final setCalendar call and any later save read whatever values they hold then.
     */
    int year=0, month=0, date=0;
    Office office;
    /**
     * One entry per calendar user: load searches it by stripped name, and save walks it in step
     * with main.selectUsers, so both lists must keep the same order and length.
     */
    ArrayList<KyuhuMeisai> meisais;

    /**
     * Per-row warnings are appended here, each ending in a newline; the fatal error paths replace
     * the whole text instead, and the result becomes the body of the single closing dialog.
     */
    String message="";
    /**
     * Both must be set before the worker runs: doInBackground reads file, and every exit path of
     * load calls dialog.dispose().
     */
    File file;
    JDialog dialog;

    /**
     * Buffers that gather rows for one table each between flushes; dbSetAllRecords writes them out
     * and clearRecords swaps in empty lists, so a row is never written twice.
     */
    ArrayList<JissekiRecord> jissekiRecords;
    ArrayList<JikanRecord> jikanRecords;
    ArrayList<JissekiJRecord> jissekiJRecords;
    ArrayList<JissekiRecord> syuruiRecords;
    ArrayList<SougeiRecord> sougeiRecords;
    ArrayList<JissekiRecord> iryouRecords;
    ArrayList<JissekiRecord> juudo22Records;
    ArrayList<JissekiRecord> yakanJissekiRecords;
    ArrayList<YakanR03Record> yakanR03Records;
    ArrayList<BikouRecord> bikouRecords;
    
    /**
     * The CSV row being parsed, its 1-based position among all records (comment rows included) and
     * the next column index; every reading helper takes record.get(j++), so the order of helper
     * calls decides which column each one sees.
     */
    CSVRecord record;
    int rowNo, j;
    /**
     * Set by load to the user matched by name; the loaders for codes 22, 41 to 46 and 47, and for
     * 61 and 63, may swap meisai for one sub-entry of a KyuhuMeisaiMulti, and load resets it to
     * null before matching each row.
     */
    KyuhuMeisai meisai;
    User user;
    /**
     * Filled by the reading helpers and read later by the loader that called them; each helper
     * assigns its field before it can fail, so after an error the field holds the rejected text.
     */
    String dateStr="", joukyou="", sTimeStr="", eTimeStr="";
    /**
     * getSougei and getIryou reset ou, hk and iryou to 0 before parsing, so a blank cell leaves 0
     * and no value carries over from the row before.
     */
    int ou=0, hk=0, iryou=0;
    String syokujiStr="";

    /**
     * Dates already taken for each user during this import, kept as the raw cell text, so a
     * zero-padded and an unpadded spelling of the same day count as different keys.
     */
    HashMap<User,ArrayList<String>> dateMap = new HashMap<>();
    /**
     * For each user, maps year*100+month to the day that already carries the "定着支援連携促進加算" flag in
     * this import, so load47 rejects a second day in the same month without asking the database
     * again.
     */
    HashMap<User,HashMap<Integer,Integer>> sokusin47Map = new HashMap<>();
    /**
     * For each user, the date strings where load33 accepted "自立生活支援加算" as 1; these only add detail
     * to the limit message.
     */
    HashMap<User,ArrayList<String>> jiritu33Map = new HashMap<>();
    
    /**
     * Header rows written by printHeader; the loaders read the cells of a data row in this same
     * order, and because the first cell starts with "#", load skips these rows when an exported
     * file is read back.
     */
    String[] array22 = {"#氏名","年/月/日","サービス提供の状況","開始時間","終了時間","送迎加算 往",
    "復","訪問支援特別加算 時間数","食事提供加算",
    "体験利用支援加算","重度障害者支援加算(研修修了者)","備考"}; 
    /**
     * Wrapped as a list so CSVPrinter.printRecord(Iterable) writes one cell per element; header33
     * to header47 below follow the same pattern.
     */
    ArrayList<String> header22 = new ArrayList<String>(Arrays.asList(array22));

    /**
     * Column layout for code 33, read by load33 and written by save33's datas1 array in the same
     * order.
     */
    String[] array33 = {"#氏名","年/月/日","サービス提供の状況","住居外利用","夜間支援等体制加算","入院時支援特別加算",
    "帰宅時支援加算","日中支援加算","医療連携体制加算","自立生活支援加算","備考"};
    ArrayList<String> header33 = new ArrayList<String>(Arrays.asList(array33));

    String[] array41 = {"#氏名","年/月/日","サービス提供の状況","提供形態","開始時間","終了時間","送迎加算 往",
    "復","食事提供加算","体験利用支援加算","備考"};
    ArrayList<String> header41 = new ArrayList<String>(Arrays.asList(array41));

    String[] array42 = {"#氏名","年/月/日","サービス提供の状況","提供形態","開始時間","終了時間","送迎加算 往",
    "復","短期滞在加算(未対応)","食事提供加算",
    "医療連携体制加算","体験利用支援加算","備考"};
    ArrayList<String> header42 = new ArrayList<String>(Arrays.asList(array42));

    String[] array434 = {"#氏名","年/月/日","サービス提供の状況","開始時間","終了時間","送迎加算 往",
    "復","訪問支援特別加算 時間数","食事提供加算","医療連携体制加算","通勤訓練加算(未対応)","体験利用支援加算",
    "支援計画会議実施加算","移行準備支援体制加算","備考"};
    ArrayList<String> header434 = new ArrayList<String>(Arrays.asList(array434)); // 43,44

    String[] array456 = {"#氏名","年/月/日","サービス提供の状況","開始時間","終了時間","送迎加算 往",
    "復","訪問支援特別加算 時間数","食事提供加算","医療連携体制加算",
    "体験利用支援加算","地域協働加算","施設外支援","備考"};
    ArrayList<String> header456 = new ArrayList<String>(Arrays.asList(array456)); // 45,46

    /**
     * Column layout for code 47, shared by load47 and save47; it has no time or pickup columns.
     */
    String[] array47 = {"#氏名","年/月/日","算定日数","特別地域加算","定着支援連携促進加算","備考"};
    ArrayList<String> header47 = new ArrayList<String>(Arrays.asList(array47));

    // 61, 63（コンストラクタで設定）
    ArrayList<String> header61 = new ArrayList<String>();
    /**
     * Built in the constructor rather than here because the trailing "おやつ" column depends on
     * office.oyatu.
     */
    ArrayList<String> header63 = new ArrayList<String>();

    // **************************************************************
    // コンストラクタ
    // **************************************************************
    public JissekiCSVData(Main main){
        // References are copied once, so a later change of month in main does not reach an
        // existing instance.
        this.main = main;
        db = this.main.db;
        office = this.main.office;
        frame = this.main.frame;
        year = this.main.year;
        month = this.main.month;
        meisais = this.main.calBox.calModel.meisais;

        // The two headers are built side by side: only header63 gets "提供形態" after the status
        // column and only header61 gets "食事提供加算", the same differences that load613 reads and that
        // save613 builds into dk and dh.
        header61.add("#氏名");
        header63.add("#氏名");
        header61.add("年/月/日");
        header63.add("年/月/日");
        header61.add("サービス提供の状況");
        header63.add("サービス提供の状況");
        header63.add("提供形態");
        header61.add("開始時間");
        header63.add("開始時間");
        header61.add("終了時間");
        header63.add("終了時間");
        header61.add("送迎加算 往");
        header63.add("送迎加算 往");
        header61.add("復");
        header63.add("復");
        header61.add("家庭連携加算時間数");
        header63.add("家庭連携加算時間数");
        header61.add("食事提供加算");
        header61.add("事業所内相談支援加算");
        header63.add("事業所内相談支援加算");
        header61.add("医療連携体制加算");
        header63.add("医療連携体制加算");
        header61.add("備考");
        header63.add("備考");
        // Appended last, and load613 reads it only when the row has that many cells, so a file
        // exported without this column still imports.
        if(office.oyatu){
            header61.add("おやつ");
            header63.add("おやつ");
        }
    }

    // **************************************************************
    // 実績CSVデータ読み込み処理（バックグラウンド）
    // **************************************************************
    @Override
    public Void doInBackground(){
        // *******************************************
        // *************** データ読み込み処理 ***************
        // *******************************************
        db.setSaveDirectory(file); // 前回保存ディレクトリの保存
        // Runs the whole import on the worker thread; the stored directory is set before reading,
        // so it is kept even when the read fails.
        load(file);
        return null;
    }
    
    // **************************************************************
    // 実績CSVデータ読み込み処理（バックグラウンド）
    // **************************************************************
    void load(File file){
        // *****************************/
        // CSVファイルから全データ読み込み
        // *****************************/
        List<CSVRecord> records = new ArrayList<CSVRecord>();
        // The file is parsed in full before any database work; EXCEL format with empty lines
        // dropped and surrounding spaces trimmed means a cell like " 1 " compares equal to "1",
        // and FileReader decodes with the platform default charset.
        try (BufferedReader br = new BufferedReader(new FileReader(file))){
            records = CSVFormat.EXCEL.withIgnoreEmptyLines().withIgnoreSurroundingSpaces().parse(br).getRecords();
        }
        catch (Exception e) {
            // A read or parse failure ends the import before the transaction starts; the dialog
            // text is replaced, and the message box is queued with invokeLater because this code
            // runs off the event thread.
            e.printStackTrace();
            dialog.dispose();
            message = "実績CSVデータの読み込みでエラーが発生しました:"+e.getMessage();
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message, "", JOptionPane.INFORMATION_MESSAGE));
            return;
        }

        // ************************************
        // CSVデータを読み込んで実績記録テーブルに登録
        // ************************************
        int cntLoad=0;
        // Caches names that matched no user, so each unknown name is reported once however many
        // rows it has.
        ArrayList<String> noRegistNames = new ArrayList<String>(); // 未登録の氏名
        message="";

        // Fresh buffers before the first row, so nothing left from an earlier call is written.
        clearRecords();
        try{
            // With autocommit off, every delete and insert across all intermediate flushes is
            // committed or rolled back as one unit.
            db.con.setAutoCommit(false);  // トランザクション開始

            for (int index=0; index<records.size(); index++){
                // Checked before each row; cancelling rolls back even the batches already flushed,
                // so a cancelled import leaves the tables as they were.
                if(this.isCancelled()){
                    try{
                        db.con.rollback(); // ロールバック
                        db.con.setAutoCommit(true);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                    }

                    dialog.dispose();
                    message = "読み込みを中止しました。";
                    SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message, "", JOptionPane.INFORMATION_MESSAGE));
                    return;
                }
                rowNo = index+1;
                // Multiplying before dividing keeps the percentage from truncating to 0; for row 3
                // of 12 it gives 100*3/12 = 25.
                setProgress(100*rowNo/records.size());
                
                record = records.get(index);
                // Comment and header rows are skipped but still advance rowNo, so messages use the
                // row's position in the file.
                if(record.get(0).startsWith("#")) continue; // #始まりはスキップ
                // *****************************
                // 氏名の確認（未登録の氏名の行はスキップ）
                // *****************************
                String nameStr = record.get(0);
                if(nameStr.length()==0){ // 氏名が空欄
                    message += rowNo + "行目：氏名が空欄です。\n";
                    continue;
                }
                else{
                    // ASCII and full-width spaces are both removed here and from each stored name
                    // below, so a name typed with a space between its parts matches one stored
                    // without it.
                    nameStr = nameStr.replaceAll(" ","").replaceAll("　","");
                }
                // Later rows for a name already found unregistered are skipped with no second
                // message.
                if(noRegistNames.contains(nameStr)) continue;

                boolean find=false;
                meisai=null;

                // The first meisai whose stripped name matches wins, so two users whose names
                // differ only in spacing always resolve to the earlier one.
                for (KyuhuMeisai meisai1:meisais){
                    String name1 = meisai1.user.name.replaceAll(" ","").replaceAll("　","");
                    if(nameStr.equals(name1)){
                        find=true;
                        meisai=meisai1;
                        break;
                    }
                }
                if(!find){
                    noRegistNames.add(nameStr);
                    message += record.get(0) + "さんは、わかるくんに登録されておりません。\n";
                    continue;
                }
                else{
                    user=meisai.user;
                }

                int serviceSyuruiCode = user.serviceSyuruiCode;
                int serviceSyuruiCode1 = user.serviceSyuruiCode1;
                // Rows are accepted for primary codes 22, 33, 41 to 47, 61 and 63, or for a second
                // code of 41 to 46 or 63; code 47 is accepted only as the primary code.
                if(serviceSyuruiCode!=22 && serviceSyuruiCode!=33
                && !(41<=serviceSyuruiCode && serviceSyuruiCode<=47)
                && !(41<=serviceSyuruiCode1 && serviceSyuruiCode1<=46)
                && serviceSyuruiCode != 61 && serviceSyuruiCode != 63 && serviceSyuruiCode1!=63){
                    message += user.name +" さんのサービス種類は、実績CSVデータの読み書きに対応していません。\n";
                    continue;
                }

                int rtn=0;
                // *******************
                // 実績データ読み込み
                // *******************
                if(serviceSyuruiCode==22 || (41<=serviceSyuruiCode && serviceSyuruiCode<=46)
                || (41<=serviceSyuruiCode1 && serviceSyuruiCode1<=46)){
                    rtn = load22414243456(); // 22, 41〜46
                }
                else if(serviceSyuruiCode==33){
                    rtn = load33();
                }
                else if(serviceSyuruiCode==47){
                    rtn = load47();
                }
                else if(serviceSyuruiCode==61 || serviceSyuruiCode==63 || serviceSyuruiCode1==63){
                    rtn = load613();
                }

                // Loaders return 1 on success and -1 after adding a message; a rejected row adds
                // nothing to the buffers beyond what was queued before its check failed.
                if(rtn>0){
                    cntLoad++;
                }
                // Flushes whenever the success count is a multiple of ten; rejected rows leave the
                // count unchanged, so this can run again, and then the empty buffers make each
                // write method return at once.
                if(cntLoad%10 == 0) dbSetAllRecords();
            }
            // The last flush must come before commit so that rows buffered since the previous
            // multiple of ten are included.
            dbSetAllRecords(); // 最後に全レコードのデータベース登録
            db.con.commit();
            db.con.setAutoCommit(true);
        }
        catch (Exception ex) {
            // Any exception from a loader or a flush lands here, for example record.get on a row
            // with too few cells; the whole import is rolled back, including batches already
            // flushed.
            ex.printStackTrace();
            dialog.dispose();
            message = "データベースでエラーが発生しました:"+ex.getMessage();
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message, "", JOptionPane.INFORMATION_MESSAGE));
            try{
                db.con.rollback();
                db.con.setAutoCommit(true);
            }
            catch(Exception ewr){
                ewr.printStackTrace();
            }
            return;
        }
        // Reached only after a successful commit, so the progress dialog closes before any message
        // box.
        dialog.dispose();

        // With no accepted rows the calendar is not redrawn; the collected warnings are shown, or
        // a fixed text when there are none.
        if(cntLoad==0){
            if(message.length()==0){
                message = "読み込み対象データがありませんでした。";
            }
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message, "", JOptionPane.INFORMATION_MESSAGE));
            return;
        }

        // *************************************
        // 実績CSVデータ読み込み完了
        // *************************************
        SwingUtilities.invokeLater(() -> main.calBox.setCalendar(year, month));
        // Warnings stay above the completion notice with a blank line between them.
        if(message.length()>0){
            message += "\n";
        }
        message += "実績CSVデータの読み込みが完了しました。";
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, message, "", JOptionPane.INFORMATION_MESSAGE));
    }

    /**
     * Writes each buffer to its table in a fixed order; JissekiRecord lists serve five different
     * tables, so the table name passed with each list is what separates them.
     */
    void dbSetAllRecords() throws Exception{
        dbSetJissekis(jissekiRecords,"実績テーブルV41");
        dbSetJikans(jikanRecords,"時間テーブルV41");
        dbSetJissekiJs(jissekiJRecords,"児童実績テーブル");
        dbSetJissekis(syuruiRecords,"種類実績テーブル");
        dbSetSougeis(sougeiRecords,"送迎テーブル");
        dbSetJissekis(iryouRecords,"医療実績テーブル");
        dbSetJissekis(juudo22Records,"重度22実績テーブル");
        dbSetJissekis(yakanJissekiRecords,"夜間支援実績テーブル");
        dbSetYakanR03s(yakanR03Records,"夜間支援実績テーブルR03");
        dbSetBikous(bikouRecords,"備考テーブル");
        clearRecords();
    }

    /**
     * Replaces each list with a new empty one, which both starts the import and follows each
     * flush.
     */
    void clearRecords(){
        jissekiRecords = new ArrayList<JissekiRecord>();
        jikanRecords = new ArrayList<JikanRecord>();
        jissekiJRecords = new ArrayList<JissekiJRecord>();
        syuruiRecords = new ArrayList<JissekiRecord>();
        sougeiRecords = new ArrayList<SougeiRecord>();
        iryouRecords = new ArrayList<JissekiRecord>();
        juudo22Records = new ArrayList<JissekiRecord>();
        yakanJissekiRecords = new ArrayList<JissekiRecord>();
        yakanR03Records = new ArrayList<YakanR03Record>();
        bikouRecords = new ArrayList<BikouRecord>();
    }

    /**
     * Builds one DELETE whose WHERE clause joins per-row key conditions with OR, then one
     * multi-row INSERT; for two records the clause is "(A) OR (B)" and the values "(a), (b)". An
     * empty list sends no SQL, and the INSERT lists no columns, so values follow the table's
     * column order.
     */
    void dbSetJissekis(ArrayList<JissekiRecord> records, String tableName) throws Exception{
        if(records.size()==0) return;

        String whereStr="", valuesStr="";
        for(int i=0;i<records.size();i++){
            JissekiRecord record = records.get(i);

            if(i>0){
                whereStr+=" OR ";
                valuesStr+=", ";
            }
            // The key is user number, city number and date; deleting every key first makes
            // re-importing the same rows replace them instead of adding copies.
            whereStr += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo + " AND 日付='" + record.date + "')";

            valuesStr += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date + "', " + record.value + ")";
        }
        String sql = "DELETE FROM " + tableName + " WHERE " + whereStr;
        db.s.executeUpdate(sql);

        sql = "INSERT INTO " + tableName + " VALUES " + valuesStr;
        db.s.executeUpdate(sql);
    }
    
    /**
     * The same delete-then-insert pattern with the start and end times as quoted strings;
     * load22414243456 and load613 add a row here only when a start time was given.
     */
    void dbSetJikans(ArrayList<JikanRecord> records, String tableName) throws Exception{
        if(records.size()==0) return;

        String whereStr="", valuesStr="";
        for(int i=0;i<records.size();i++){
            JikanRecord record = records.get(i);

            if(i>0){
                whereStr+=" OR ";
                valuesStr+=", ";
            }
            whereStr += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo + " AND 日付='" + record.date + "')";

            valuesStr += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date + "', '" + record.sTime + "', '" + record.eTime + "')";
        }
        String sql = "DELETE FROM " + tableName + " WHERE " + whereStr;
        db.s.executeUpdate(sql);

        sql = "INSERT INTO " + tableName + " VALUES " + valuesStr;
        db.s.executeUpdate(sql);
    }

    /**
     * The same pattern with the two times taken from the remarks text plus the kind number held in
     * value.
     */
    void dbSetJissekiJs(ArrayList<JissekiJRecord> records, String tableName) throws Exception{
        if(records.size()==0) return;

        String whereStr="", valuesStr="";
        for(int i=0;i<records.size();i++){
            JissekiJRecord record = records.get(i);

            if(i>0){
                whereStr+=" OR ";
                valuesStr+=", ";
            }
            whereStr += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo + " AND 日付='" + record.date + "')";

            valuesStr += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date + "', '" + record.sTime + "', '" + record.eTime + "', " + record.value + ")";
        }
        String sql = "DELETE FROM " + tableName + " WHERE " + whereStr;
        db.s.executeUpdate(sql);

        sql = "INSERT INTO " + tableName + " VALUES " + valuesStr;
        db.s.executeUpdate(sql);
    }
    
    /**
     * The same pattern with the two pickup counts ou and hk; rows reach this list only when at
     * least one count is above 0.
     */
    void dbSetSougeis(ArrayList<SougeiRecord> records, String tableName) throws Exception{
        if(records.size()==0) return;

        String whereStr="", valuesStr="";
        for(int i=0;i<records.size();i++){
            SougeiRecord record = records.get(i);

            if(i>0){
                whereStr+=" OR ";
                valuesStr+=", ";
            }
            whereStr += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo + " AND 日付='" + record.date + "')";

            valuesStr += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date + "', " + record.ou + ", " + record.hk + ")";
        }
        String sql = "DELETE FROM " + tableName + " WHERE " + whereStr;
        db.s.executeUpdate(sql);

        sql = "INSERT INTO " + tableName + " VALUES " + valuesStr;
        db.s.executeUpdate(sql);
    }

    /**
     * Every record's key is deleted, but only records with a positive person count are inserted,
     * so a record with 0 people just clears that day; separators are added by checking string
     * length because skipped records break the index test the other methods use.
     */
    void dbSetYakanR03s(ArrayList<YakanR03Record> records, String tableName) throws Exception{
        if(records.size()==0) return;

        String whereStr="", valuesStr="";
        for(int i=0;i<records.size();i++){
            YakanR03Record record = records.get(i);

            if(whereStr.length()>0){
                whereStr+=" OR ";
            }
            whereStr += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo + " AND 日付='" + record.date + "')";

            if(record.ninzuu>0){
                if(valuesStr.length()>0){
                    valuesStr+=", ";
                }
                valuesStr += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date + "', " + record.kasan + ", " + record.ninzuu + ")";
            }
        }
        String sql = "DELETE FROM " + tableName + " WHERE " + whereStr;
        db.s.executeUpdate(sql);

        // When no record qualified, only the DELETE runs.
        if(valuesStr.length()>0){
            sql = "INSERT INTO " + tableName + " VALUES " + valuesStr;
            db.s.executeUpdate(sql);
        }
    }

    /**
     * The same pattern for remark text; rows reach this list only when the remark cell is not
     * blank.
     */
    void dbSetBikous(ArrayList<BikouRecord> records, String tableName) throws Exception{
        if(records.size()==0) return;
        
        String whereStr="", valuesStr="";
        for(int i=0;i<records.size();i++){
            BikouRecord record = records.get(i);

            if(i>0){
                whereStr+=" OR ";
                valuesStr+=", ";
            }
            whereStr += "(受給者証番号=" + record.userNo + " AND 市町村番号=" + record.cityNo + " AND 日付='" + record.date + "')";

            // 備考の引用符はエスケープする
            valuesStr += "(" + record.userNo + ", " + record.cityNo + ", '" + record.date + "', '" + record.bikou.replace("'", "''") + "')";
        }
        String sql = "DELETE FROM " + tableName + " WHERE " + whereStr;
        db.s.executeUpdate(sql);

        sql = "INSERT INTO " + tableName + " VALUES " + valuesStr;
        db.s.executeUpdate(sql);
    }
    
    // ********************************************************************************
    // 実績CSVデータの１行読み込み
    // （実績、時間、送迎、医療、重度22、備考各テーブルに新データを登録する）
    // 22, 41〜46
    // ********************************************************************************
    int load22414243456(){
        // Column 0 holds the name already used by load, so reading starts at column 1.
        j=1;

        // **********
        // 年月日
        // **********
        if(getDateStr()<0) return -1;

        // **********
        // 利用者
        // **********
        KyuhuMeisai meisai1=meisai;
        // For users with a second service the row's date picks the sub-entry: multi-service users
        // take entry 0 or 1 by the result of chkEndedBefore, leaving entry 0 for any other result;
        // other users switch to entry 1 from service1StartDate onward.
        if(user.serviceSyuruiCode1>0){
            meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);

            if(user.isMultiServiceUser(office)){
                switch(user.chkEndedBefore(year, month, date, office)){
                case 0:
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);
                    break;
                case 1:
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                    break;
                }
            }
            else{ // 複数利用ではない場合は、2番目のサービスの開始日で切り替える
                Calendar cal2 = Calendar.getInstance();
                cal2.clear();
                // Calendar months count from 0, hence month-1; clear() zeroes the time fields so
                // compareTo compares dates only.
                cal2.set(year,month-1,date);
                if(cal2.compareTo(user.service1StartDate)>=0){
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                }
            }
        }
        // The chosen sub-entry's code decides which columns follow, so the file must use that
        // code's header layout.
        int syuruiCode = meisai.serviceSyuruiCode;

        // **********
        // サービス提供の状況
        // **********
        if(getJoukyou()<0) return -1;

        // **********
        // 提供形態(41,42)
        // **********
        String str_keitai="";
        int i_keitai=0;
        // The "提供形態" column exists only for codes 41 and 42; "1", "2" and "3" are accepted and a
        // blank leaves i_keitai at 0.
        if(syuruiCode==41 || syuruiCode==42){
            str_keitai = record.get(j++);
            if(str_keitai.length()>0){
                boolean rtn1=false;
                try{
                    i_keitai = Integer.parseInt(str_keitai);
                }
                catch(NumberFormatException nfe1){
                    rtn1=true;
                }
                if(i_keitai>0 && i_keitai!=1 && i_keitai!=2 && i_keitai!=3){
                    rtn1=true;
                }
                if(rtn1){
                    message += rowNo +"行目：「提供形態」欄に、「1」「2」「3」以外の文字が記載されています。\n";
                    return -1;
                }
            }
        }

        // **********
        // 時間
        // **********
        if(getTimeStr()<0) return -1;

        // **********
        // 送迎 往復
        // **********
        if(getSougei()<0) return -1;

        // **********
        // 訪問支援特別加算 時間数
        // **********
        String jikanStr = "";
        // Codes 41 and 42 have no hour-count column; the value only has to parse as a number,
        // since later steps use just whether the cell is blank.
        if(syuruiCode!=41 && syuruiCode!=42){
            jikanStr = record.get(j++);
            if(jikanStr.length()>0){
                try{
                    Float.parseFloat(jikanStr);
                }
                catch(Exception nfe1){
                    message += rowNo +"行目：「訪問支援特別加算 時間数」欄を、ご確認ください。\n";
                    return -1;
                }
            }
        }

        // The placeholder column is read and thrown away so that j stays on the next column.
        if(syuruiCode==42){            // 短期滞在加算(未対応)欄は読み飛ばす
            record.get(j++);
        }

        // **********
        // 食事提供加算
        // **********
        if(getSyokujiStr()<0) return -1;

        // **********
        // 医療連携体制加算
        // **********
        if(syuruiCode!=22 && syuruiCode!=41 && getIryou(syuruiCode)<0) return -1;

        // 43,44: 通勤訓練加算(未対応)欄は読み飛ばす
        switch(syuruiCode){
            case 43:
            case 44:
                record.get(j++);
                break;
        }

        // **********
        // 体験利用支援加算
        // **********
        String taikenStr = record.get(j++);
        if(taikenStr.length()>0 && !taikenStr.equals("1") && !taikenStr.equals("2")){
            message += rowNo +"行目：「体験利用支援加算」欄に、「1」又は「2」以外の文字が記載されています。\n";
            return -1;
        }

        // **********
        // 重度22実績など
        // **********
        String juudoStr = "";
        String kaigiStr = "";
        String chiikiStr = "";
        // Reads the one code-specific flag column that follows; for other codes the strings stay
        // blank and add no bits.
        switch(syuruiCode){
            case 22:
                // **********
                // 重度障害者支援加算
                // **********
                juudoStr = record.get(j++);
                if(juudoStr.length()>0 && !juudoStr.equals("1")){
                    message += rowNo +"行目：「重度障害者支援加算(研修修了者)」欄に、「1」以外の文字が記載されています。\n";
                    return -1;
                }
                break;
            case 43:
            case 44:
                // **********
                // 支援計画会議実施加算
                // **********
                kaigiStr = record.get(j++);
                if(kaigiStr.length()>0 && !kaigiStr.equals("1")){
                    message += rowNo +"行目：「支援計画会議実施加算」欄に、「1」以外の文字が記載されています。\n";
                    return -1;
                }
                break;
            case 45:
            case 46:
                // **********
                // 地域協働加算
                // **********
                chiikiStr = record.get(j++);
                if(chiikiStr.length()>0 && !chiikiStr.equals("1")){
                    message += rowNo +"行目：「地域協働加算」欄に、「1」以外の文字が記載されています。\n";
                    return -1;
                }
                break;
        }

        String ishouStr="";
        String ishouName="";
        // The second code-specific column; for codes 22, 41 and 42 ishouStr stays blank, so the
        // check after the switch passes.
        switch(syuruiCode){
            case 43: // 移行準備
            case 44:
                ishouStr = record.get(j++);
                ishouName = "移行準備支援体制加算";
                break;
            case 45:
            case 46:
                ishouStr = record.get(j++);
                ishouName = "施設外支援";
                break;
        }
        if(ishouStr.length()>0 && !ishouStr.equals("1")){
            message += rowNo +"行目：「" + ishouName + "」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }
        
        // **********
        // 備考
        // **********
        String bikou = record.get(j++);

        // ******************************
        // 利用者実績テーブルV41処理
        // ******************************
        int k=1;
        int jis;

        if(joukyou.equals("欠席")){    // 欠席
            jis = -1;
        }
        else if(i_keitai==2){
            jis = k<<3;
        }
        else if(i_keitai==3){
            jis = k<<5;
        }
        else if(jikanStr.length()>0){
            jis = k<<3;
        }
        else if(taikenStr.length()>0){
            jis = k<<10;
        }
        else{
            jis = k<<0;
            // 移行準備支援体制加算・施設外支援
            if(ishouStr.length()>0){
                // An "移行準備支援体制加算" or "施設外支援" mark replaces bit 0 with bit 4 (16), and for 45 and
                // 46 a remark starting "施設外就労" replaces it with bit 6 (64); the flags below are
                // then ORed onto that base.
                jis = k<<4;
            }
            // 施設外就労
            else if((syuruiCode==45 || syuruiCode==46) && bikou.startsWith("施設外就労")){
                jis = k<<6;
            }

            if(syokujiStr.length()>0) jis |= k<<1; // 食事提供加算
            // With no times the meeting mark makes the value exactly bit 19, dropping the meal bit
            // set just above; with times it is ORed in. The flags below are still ORed on
            // afterwards, so this order matters.
            if(kaigiStr.length()>0){ // (43,44)支援計画会議実施加算
                if(sTimeStr.length()==0 && eTimeStr.length()==0){
                    jis = k<<19;
                }
                else{
                    jis |= k<<19;
                }
            }
            if(chiikiStr.length()>0){ // (45,46)地域協働加算
                jis |= k<<20;
            }
            if((syuruiCode==45 || syuruiCode==46) && bikou.equals("ピアサポート")){  // (45,46)ピアサポート
                jis |= k<<21;
            }
            if(ou>0) jis |= k<<8; // 送迎往
            if(hk>0) jis |= k<<9; // 送迎復
            if(iryou>0) jis |= k<<2;  // 医療連携体制加算

            // A row carrying only the base bit and no times is stored as 0.
            if(jis==1 && (sTimeStr.length()==0 && eTimeStr.length()==0)) jis=0;
        }

        // Slashes become hyphens for the database key; the digits are kept as typed, with no zero
        // padding added.
        JissekiRecord jissekiRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), jis);
        jissekiRecords.add(jissekiRecord);

        // ****************
        // 時間テーブル処理
        // ****************
        if(sTimeStr.length()>0){
            JikanRecord jikanRecord = new JikanRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), sTimeStr, eTimeStr);
            jikanRecords.add(jikanRecord);
        }

        // ****************
        // 送迎テーブル処理
        // ****************
        if(ou>0 || hk>0){
            SougeiRecord sougeiRecord = new SougeiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), ou, hk);
            sougeiRecords.add(sougeiRecord);
        }

        // ****************
        // 医療テーブル処理
        // ****************
        if(iryou>0){
            int iryou_db = iryou;
            switch(iryou){
            case 41:
                iryou_db =4;
                break;
            case 42:
                iryou_db =5;
                break;
            case 43:
                iryou_db =6;
                break;
            case 6:
                iryou_db = 14;
            }

            JissekiRecord iryouRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), iryou_db);
            iryouRecords.add(iryouRecord);
        }
        
        // **********************
        // 重度22 実績テーブル処理
        // **********************
        if(syuruiCode==22 && user.kasanH30){
            int juudo_db = -1;
            if(juudoStr.equals("1")){ // 実施あり
                juudo_db = 1;
            }
            JissekiRecord juudo22Record = new JissekiRecord(user.no, user.cityNo, dateStr.replaceAll("/","-"), juudo_db);
            juudo22Records.add(juudo22Record);
        }

        // *********************
        // 備考テーブル処理
        // *********************
        if(bikou.length()>0){
            BikouRecord bikouRecord = new BikouRecord(
                meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), bikou);
            bikouRecords.add(bikouRecord);
        }

        return 1;
    }
    
    // ********************************************************************************
    // 実績CSVデータの１行読み込み
    // （実績、夜間支援、医療、備考各テーブルに新データを登録する）
    // 33
    // ********************************************************************************
    int load33(){
        // Code 33 has no multi-service switch, so meisai stays as matched by name.
        j=1;

        // **********
        // 年月日
        // **********
        if(getDateStr()<0) return -1;


        int syuruiCode = meisai.serviceSyuruiCode;

        // **********
        // サービス提供の状況
        // **********
        if(getJoukyou33()<0) return -1;

        // **********
        // 住居外利用
        // **********
        int riyou = getInt();
        if(riyou<0 || riyou>1){
            message += rowNo +"行目：「住居外利用」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }

        // **********
        // 夜間支援等体制加算(夜間支援種類)
        // **********
        // 0～6、102～130、204～230、402～430、502～530、602～630で判定
        int yakanKind = getInt();
        if(yakanKind<0 || !((0<=yakanKind&&yakanKind<=6)
        ||(102<=yakanKind&&yakanKind<=130)||(204<=yakanKind&&yakanKind<=230)
        ||(402<=yakanKind&&yakanKind<=430)||(502<=yakanKind&&yakanKind<=530)
        ||(602<=yakanKind&&yakanKind<=630))){
            message += rowNo +"行目：「夜間支援等体制加算」欄に、"
            +"1～6、102～130、204～230、402～430、"
            +"502～530、602～630以外の文字が記載されています。\n";
            return -1;
        }

        // Splits the three-digit form: 405 gives 5 people and kind 4, and for kinds 4 to 6 the
        // second count is raised to at least 15, so 405 gives 15 and 420 gives 20.
        int jinzuu = 0;        // 人数
        int tokko = 0;         // 4～6の人数（最低15人）
        if(yakanKind>=102){
            jinzuu = yakanKind%100;
            yakanKind /= 100;
            if(yakanKind>=4){
                tokko = jinzuu;
                if(tokko<15) tokko = 15;
            }
        }
        // Kinds 4 to 6 are checked and stored against kind 1 as their base, with a second entry
        // for their own kind.
        int baseKind = yakanKind;  // 4～6は1として扱う
        if(baseKind>=4) baseKind = 1;

        if(yakanKind>0){ // 夜間支援種類
            boolean ok_yakan=false;
            
            // office.yakanR03s holds [kind, people] pairs; the base kind must be present, with
            // matching people when a count was given. Kinds 4 to 6 with a count also need their
            // own [kind, raised count] pair, so 405 needs both [1,5] and [4,15].
            for(Integer[] yakanR03:office.yakanR03s){
                if(yakanR03[0]==baseKind && (jinzuu<=0 || yakanR03[1]==jinzuu)){ // 事業所に種類・人数が設定済みか
                    ok_yakan=true;
                    break;
                }
            }
            if(ok_yakan && yakanKind>=4 && tokko>0){ // 4～6の種類・人数が設定済みか
                ok_yakan=false;
                for(Integer[] yakanR03:office.yakanR03s){
                    if(yakanR03[0]==yakanKind && yakanR03[1]==tokko){
                        ok_yakan=true;
                        break;
                    }
                }
            }

            if(!ok_yakan){
                // The label uses the kind as an index into this array; 405 reports the kind 4
                // label with "(5人)", and base kind 1 with 2 people or base kind 2 with 4 people is
                // shown with a leading "～".
                String[] state_strs = {"0","Ⅰ","Ⅱ","Ⅲ","Ⅳ","Ⅴ","Ⅵ"};
                String strJititon = "夜間支援等体制加算" + state_strs[yakanKind];
                if(jinzuu>0){
                    String ninzuuStr = Integer.toString(jinzuu) + "人";
                    if(baseKind==1 && jinzuu==2) ninzuuStr = "～2人";
                    if(baseKind==2 && jinzuu==4) ninzuuStr = "～4人";
                    strJititon += "(" + ninzuuStr + ")";
                }
                
                message += rowNo + "行目：" + strJititon + "は、事業所に設定されていません。\n";
                return -1;
            }
        }

        // **********
        // 入院時支援特別加算
        // **********
        int nyuuinStr = getInt();
        if(nyuuinStr<0 || nyuuinStr>1){
            message += rowNo +"行目：「入院時支援特別加算」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }
        
        // **********
        // 帰宅時支援加算
        // **********
        int kizaiStr = getInt();
        if(kizaiStr<0 || kizaiStr>1){
            message += rowNo +"行目：「帰宅時支援加算」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }

        // **********
        // 日中支援加算
        // **********
        int nitchuuStr = getInt();
        if(nitchuuStr<0 || nitchuuStr>2){
            message += rowNo +"行目：「日中支援加算」欄に、「1」「2」以外の文字が記載されています。\n";
            return -1;
        }
        boolean flag_nitchuuI = nitchuuStr==1;
        boolean flag_nitchuuII = nitchuuStr==2;

        // **********
        // 医療連携体制加算
        // **********
        if(getIryou(syuruiCode)<0){
            return -1;
        }

        // **********
        // 自立生活支援加算
        // **********
        int tiikiStr = getInt();
        if(tiikiStr<0 || tiikiStr>1){
            message += rowNo +"行目：「自立生活支援加算」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }

        // **********
        // 自立生活支援加算の算定回数チェック（入居中2回まで）
        // **********
        ArrayList<String> dateList3 = jiritu33Map.get(user);
        if(tiikiStr==1){
            if(dateList3==null){
                dateList3 = new ArrayList<String>();
                jiritu33Map.put(user, dateList3);
            }

            int cnt=0;
            String cntmes = "";

            if(user.tiikiikouNyuusyo1!=null){
                cnt++;
                cntmes += user.tiikiikouNyuusyo1.get(Calendar.YEAR) + "/" + (user.tiikiikouNyuusyo1.get(Calendar.MONTH)+1) + "/" + user.tiikiikouNyuusyo1.get(Calendar.DATE) + "\n";
            }
            if(user.tiikiikouNyuusyo2!=null){
                cnt++;
                cntmes += user.tiikiikouNyuusyo2.get(Calendar.YEAR) + "/" + (user.tiikiikouNyuusyo2.get(Calendar.MONTH)+1) + "/" + user.tiikiikouNyuusyo2.get(Calendar.DATE) + "\n";
            }
            for(String str:dateList3){
                cntmes += str + "\n";
            }

            if(cnt>=2){
                message += rowNo +"行目：自立生活支援加算は入居中は2回が限度です。\n"
                + "以下の日に算定しています。\n"
                + cntmes + "\n";
                return -1;
            }
        }

        // **********
        // 備考読み込み
        // **********
        String bikou = record.get(j++);

        // ******************************
        // 利用者実績テーブルV41処理
        // ******************************
        int k=1;
        int jis = 0;
        
        // 16～18ビット：状況、19ビット：「(」、20ビット：「)」
        switch(joukyou){
        case "(入院":
            jis = 2<<16 | k<<19;
            break;
        case "入院":
            jis = 2<<16;
            break;
        case "入院)":
            jis = 2<<16 | k<<20;
            break;
        case "(外泊":
            jis = 3<<16 | k<<19;
            break;
        case "外泊":
            jis = 3<<16;
            break;
        case "外泊)":
            jis = 3<<16 | k<<20;
            break;
        case "入院→外泊":
            jis = 4<<16;
            break;
        case "外泊→入院":
            jis = 5<<16;
            break;
        case "入院→共同生活住居に戻る→外泊":
            jis = 6<<16 | k<<19|k<<20;
            break;
        case "外泊→共同生活住居に戻る→入院":
            jis = 7<<16 | k<<19|k<<20;
            break;
        default:
            jis = k<<16;
            break;
        }
        
        // Each accepted 1 in the four following columns sets its own bit: 23, 24 and 25, then 29
        // for "日中支援加算" value 1 or 30 for value 2.
        if(riyou==1) jis |= k<<23;
        if(nyuuinStr==1) jis |= k<<24;
        if(kizaiStr==1) jis |= k<<25;
        if(flag_nitchuuI==true){
            jis |= k<<29;
        }
        else if(flag_nitchuuII==true){
            jis |= k<<30;
        }
        
        // 夜間支援データ処理
        if(office.isYakanOnlyOne()){
            int jissekiVal=0;
            if(yakanKind==0){
                jissekiVal=-1;
            }
            else if(yakanKind==1 && office.yakanR03s.size()==2){
                jissekiVal=-2;
            }
            else{
                jissekiVal=1;
            }

            JissekiRecord yakanRecord = new JissekiRecord(user.no, user.cityNo, dateStr.replaceAll("/","-"), jissekiVal);
            yakanJissekiRecords.add(yakanRecord);
        }
        else{
            // Without a people count, the first office entry of the base kind supplies it, and for
            // kinds 4 to 6 the first entry of their own kind supplies the second count; for kind 0
            // the count stays 0 unless the office has a kind 0 entry, so the write step only
            // clears the day.
            if(jinzuu==0){ // 人数未指定の場合は事業所の設定から
                for(Integer[] yakanR03:office.yakanR03s){
                    if(yakanR03[0]==baseKind){
                        jinzuu=yakanR03[1];
                        break;
                    }
                }
                if(yakanKind>=4){
                    for(Integer[] yakanR03:office.yakanR03s){
                        if(yakanR03[0]==yakanKind){
                            tokko=yakanR03[1];
                            break;
                        }
                    }
                }
            }

            YakanR03Record yakanR03Record = new YakanR03Record(user.no, user.cityNo, dateStr.replaceAll("/","-"), baseKind, jinzuu);
            yakanR03Records.add(yakanR03Record);

            // Kinds 4 to 6 add a second record under their own kind with the raised count, next to
            // the base kind 1 record.
            if(yakanKind>=4){
                YakanR03Record yakanR03Record2 = new YakanR03Record(user.no, user.cityNo, dateStr.replaceAll("/","-"), yakanKind, tokko);
                yakanR03Records.add(yakanR03Record2);
            }
        }

        // ****************
        // 医療テーブル処理
        // ****************
        if(iryou>0){
            int iryou_db = iryou;
            switch(iryou){
            case 41:
                iryou_db =4;
                break;
            case 42:
                iryou_db =5;
                break;
            case 43:
                iryou_db =6;
                break;
            case 6:
                iryou_db = 14;
            }

            JissekiRecord iryouRecord = new JissekiRecord(user.no, user.cityNo, dateStr.replaceAll("/","-"), iryou_db);
            iryouRecords.add(iryouRecord);

            jis |= k<<2;  // 医療連携体制加算
        }

        // The accepted date goes into the first empty slot of tiikiikouNyuusyo1 and 2 and is
        // passed to CalendarEditDialog.setTiikiikou at once; these in-memory fields are not
        // restored by load's rollback paths.
        if(tiikiStr==1){
            // 算定日を記録
            dateList3.add(dateStr);

            Calendar cal3 = Calendar.getInstance();
            cal3.clear();
            cal3.set(year,month-1,date);

            if(user.tiikiikouNyuusyo1==null){
                user.tiikiikouNyuusyo1 = cal3;
            }
            else if(user.tiikiikouNyuusyo2==null){
                user.tiikiikouNyuusyo2 = cal3;
            }
            CalendarEditDialog.setTiikiikou(user, db); // DBに登録
        }

        // *********************
        // 備考テーブル処理
        // *********************
        if(bikou.length()>0){
            // 備考欄から以下を抜き出し
            // 長期入院時支援特別加算
            // 長期帰宅時支援加算
            // 居宅介護
            // 体験利用
            if(bikou.contains("長期入院時支援特別加算")){
                jis |= k<<26;
            }
            if(bikou.contains("長期帰宅時支援加算")){
                jis |= k<<27;
            }
            if(bikou.contains("居宅介護")){
                jis |= k<<14;
            }
            if(bikou.contains("体験利用")){
                jis = (jis==k<<16) ? k<<10 : jis | k<<10;
            }

            BikouRecord bikouRecord = new BikouRecord(user.no, user.cityNo, dateStr.replaceAll("/","-"), bikou);
            bikouRecords.add(bikouRecord);
        }
        
        // Queued last because the remark and medical steps above still change the value.
        JissekiRecord jissekiRecord = new JissekiRecord(user.no, user.cityNo, dateStr.replaceAll("/","-"), jis);
        jissekiRecords.add(jissekiRecord);

        return 1;
    }

    int load47(){
        String str;
        j=1;

        // **********
        // 年月日
        // **********
        if(getDateStr()<0) return -1;


        // **********
        // 利用者
        // **********
        KyuhuMeisai meisai1=meisai;
        // Same sub-entry choice by date as for codes 22 and 41 to 46.
        if(user.serviceSyuruiCode1>0){
            meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);

            if(user.isMultiServiceUser(office)){
                switch(user.chkEndedBefore(year, month, date, office)){
                case 0:
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);
                    break;
                case 1:
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                    break;
                }
            }
            else{ // 複数利用ではない場合は、2番目のサービスの開始日で切り替える
                Calendar cal2 = Calendar.getInstance();
                cal2.clear();
                cal2.set(year,month-1,date);
                if(cal2.compareTo(user.service1StartDate)>=0){
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                }
            }
        }
        int syuruiCode = meisai.serviceSyuruiCode;


        // **********
        // 算定日数
        // **********
        int santei = getInt();
        if(santei<0 || santei>1){
            message += rowNo +"行目：「算定日数」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }

        // **********
        // 特別地域加算
        // **********
        int tiiki = getInt();
        if(tiiki<0 || tiiki>1){
            message += rowNo +"行目：「特別地域加算」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }

        // **********
        // 定着支援連携促進加算
        // **********
        int sokusin47 = getInt();
        if(sokusin47<0 || sokusin47>1){
            message += rowNo +"行目：「定着支援連携促進加算」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }

        // **********
        // 備考
        // **********
        String bikou = record.get(j++);

        // Month key example: month 7 of year Y gives Y*100+7. A day stored for that month, either
        // from this import or from CalendarEditDialog.chkSokusin47Month, rejects any other day,
        // while the same day passes again.
        if(sokusin47==1){
            // 対象月の算定日チェック
            HashMap<Integer,Integer> map47 = sokusin47Map.get(user);
            if(map47==null){
                map47=new HashMap<Integer,Integer>();
                sokusin47Map.put(user, map47);
            }

            int key = year * 100 + month;
            Integer mapDate = map47.get(key);

            if(mapDate==null){
                mapDate = CalendarEditDialog.chkSokusin47Month(user, year, month, db);
            }
            if(mapDate>0 && mapDate!=date){
                message += rowNo +"行目：定着支援連携促進加算は1月につき1回が限度です。"+month+"月は "+mapDate+"日に算定しています。\n";
                return -1;
            }

            // 対象年の算定日チェック
            str = CalendarEditDialog.chkSokusin47Year(user, year, month, date, db);
            if(str.length()>0){
                message += rowNo +"行目：定着支援連携促進加算は1年につき４回が限度です。\n"
                +"以下の日に算定しています。\n"
                + str + "\n";
                return -1;
            }

            // 対象月の算定日情報を追加
            map47.put(key, date);
        }

        // **********
        // 実績値
        // **********
        int k=1;
        // Any of the three marks sets bit 0; "特別地域加算" adds bit 18 and "定着支援連携促進加算" bit 19, so a
        // row with only the second column gives 1 | 262144 = 262145.
        int jis = 0;
        if(santei==1) jis |= k<<0; // 算定実施
        if(tiiki==1) jis |= k<<0 | k<<18; // 算定実施,特別地域加算
        if(sokusin47==1) jis |= k<<0 | k<<19; // 算定実施,定着支援連携促進加算

        // *********************
        // 実績テーブル処理
        // *********************
        JissekiRecord jissekiRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), jis);
        jissekiRecords.add(jissekiRecord);

        // *********************
        // 備考テーブル処理
        // *********************
        if(bikou.length()>0){
            BikouRecord bikouRecord = new BikouRecord(
                meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), bikou);
            bikouRecords.add(bikouRecord);
        }

        return 1;
    }
    
    // ********************************************************************************
    // 実績CSVデータの１行読み込み
    // （実績、時間、児童実績、種類実績、送迎、医療、備考各テーブルに新データを登録する）
    // 61, 63
    // ********************************************************************************
    int load613(){
        j=1;

        // **********
        // 年月日
        // **********
        if(getDateStr()<0) return -1;

        // 0-based index into the calendar's per-day arrays; day 1 reads slot 0.
        int DayKey = date-1;

        // Captured before the sub-entry switch below, so the per-day arrays always come from the
        // entry matched by name.
        CalendarRowItem row1 = meisai.calRowItem;

        // **********
        // 利用者
        // **********
        boolean ok=true;
        boolean find=false;

        KyuhuMeisai meisai1=meisai;
        // Only users for which is613User holds and whose service has ended switch to entry 1, and
        // only for dates strictly after serviceEndDate.
        if(user.serviceSyuruiCode1>0){
            meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);
            if(user.is613User()){                               // 対象ユーザなら要確認
                Calendar cal1 = Calendar.getInstance();
                cal1.clear();
                cal1.set(year,month-1,date);

                if(user.serviceEnd==1 && cal1.compareTo(user.serviceEndDate)>0){
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                }
            }
        }
        int syuruiCode = meisai.serviceSyuruiCode;

        // The kind record comes from the calendar, not from the CSV, and may be changed below for
        // users with a code 64.
        int syuruiJisseki = row1.syuruiJisseki[DayKey];            // 種類実績記録


        // **********
        // サービス提供の状況
        // **********
        if(getJoukyou()<0) return -1;

        // **********
        // 提供形態
        // **********
        String str_keitai="";
        int i_keitai=0;
        // Only code 63 has "提供形態" here, accepting "1" or "2".
        if(syuruiCode==63){
            str_keitai = record.get(j++);
            if(str_keitai.length()>0){
                boolean rtn1=false;
                try{
                    i_keitai = Integer.parseInt(str_keitai);
                }
                catch(NumberFormatException nfe1){
                    rtn1=true;
                }

                if(i_keitai>0 && (i_keitai!=1 && i_keitai!=2)){
                    rtn1=true;
                }
                if(rtn1){
                    message += rowNo +"行目：「提供形態」欄に、「1」「2」以外の文字が記載されています。\n";
                    return -1;
                }
            }
        }

        // **********
        // 時間
        // **********
        if(getTimeStr()<0) return -1;

        // **********
        // 送迎 往復
        // **********
        if(getSougei()<0) return -1;

        // **********
        // 家庭連携加算 時間数
        // **********
        String jikanStr = record.get(j++);
        if(jikanStr.length()>0){
            try{
                Float.parseFloat(jikanStr);
            }
            catch(Exception nfe1){
                message += rowNo +"行目：「家庭連携加算 時間数」欄を、ご確認ください。\n";
                return -1;
            }
        }

        // **********
        // 食事提供加算
        // **********
        syokujiStr="";
        if(syuruiCode==61){
            if(getSyokujiStr()<0) return -1;
        }

        // **********
        // 事業所内相談支援加算
        // **********
        String jimushoStr = record.get(j++);
        if(jimushoStr.length()>0 && !jimushoStr.equals("1")){
            message += rowNo +"行目：「事業所内相談支援加算」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }

        // **********
        // 医療連携体制加算
        // **********
        if(getIryou(syuruiCode)<0) return -1;

        // **********
        // 備考
        // **********
        String bikou = record.get(j++);

        // **********
        // おやつ
        // **********
        String oyatu = "";
        // Read only when the office uses this column and the row is long enough, so shorter rows
        // are accepted.
        if(office.oyatu){
            if(record.size()>j){
                oyatu=record.get(j++);
                if(oyatu.length()>0 && !oyatu.equals("1")){
                    message += rowNo +"行目：「おやつ」欄に、「1」以外の文字が記載されています。\n";
                    return -1;
                }
            }
        }


        // ******************************
        // データチェック
        // ******************************
        String chkStr1, chkStr2;
        String chkStr3;
        int jissekiJ=0;

        chkStr2="";
        chkStr3="";
        // ******************************
        // データチェック（家庭連携加算 時刻チェック）
        // ******************************
        if(jikanStr.length()>0){
            chkStr1="家庭連携加算";
            String[] strs = new String[2];
            if(getBikouTimeStr(bikou,strs,chkStr1)<0) return -1;

            chkStr2 = strs[0];
            chkStr3 = strs[1];
            jissekiJ = 1;
        }
        // ******************************
        // データチェック（事業所内相談支援加算 時刻チェック）
        // ******************************
        else if(jimushoStr.length()>0){
            chkStr1="事業所内相談支援加算";
            String[] strs = new String[2];
            if(getBikouTimeStr(bikou,strs,chkStr1)<0) return -1;

            chkStr2 = strs[0];
            chkStr3 = strs[1];
            jissekiJ = 2;

            if(bikou.contains("ペアトレーニング")){
                jissekiJ = 3;
            }
        }

        // ******************************
        // 利用者実績テーブルV41処理
        // ******************************
        int k=1;
        int jis;

        // Absence stores -1, or -2 for code 63 when the remark contains both "欠席時対応加算" and "Ⅱ";
        // clearing bits 16 to 18 from -1 gives -458753, which stays negative and still reads as
        // absent.
        if(joukyou.equals("欠席")){    // 欠席
            jis = -1;
            if(syuruiCode==63 && bikou.contains("欠席時対応加算") && bikou.contains("Ⅱ")){
                jis = -2;
            }

            if(syuruiJisseki>0){
                jis &= ~(k<<16|k<<17|k<<18);
            }
        }
        else if(sTimeStr.length()==0 && eTimeStr.length()==0){
            jis = 0;
        }
        else{
            jis = 1; // 利用
            if(i_keitai==2) jis |= k<<14;
            if(syokujiStr.length()>0) jis |= k<<13;
            if(oyatu.length()>0) jis |= k<<12;
            if(ou>0) jis |= k<<8; // 送迎往
            if(hk>0) jis |= k<<9; // 送迎復
            if(iryou>0) jis |= k<<2;  // 医療連携体制加算
        }

        // For users with a code 64, bits 16 to 18 of the day's existing calendar value are kept;
        // with kind 1, old bits 0 and 1 first move to 16 and 17 and the kind becomes 2, so an old
        // value of 3 contributes 196608.
        if(user.serviceSyuruiCode1==64 || user.serviceSyuruiCode2==64){
            if(syuruiJisseki>0){
                int jissekiOld = row1.jisseki[DayKey];
                if(syuruiJisseki==1){
                    if((jissekiOld & k<<0)==k<<0) jissekiOld |= k<<16;
                    if((jissekiOld & k<<1)==k<<1) jissekiOld |= k<<17;
                    jissekiOld &= ~(k<<0 | k<<1);
                    syuruiJisseki=2;
                }
                if(syuruiJisseki==2){
                    jissekiOld &= (k<<16|k<<17|k<<18);
                    jis |= jissekiOld;
                }
            }
        }
                
        JissekiRecord jissekiRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), jis);
        jissekiRecords.add(jissekiRecord);

        // ****************
        // 時間テーブル処理
        // ****************
        if(sTimeStr.length()>0){
            JikanRecord jikanRecord = new JikanRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), sTimeStr, eTimeStr);
            jikanRecords.add(jikanRecord);
        }

        // ********************
        // 児童実績テーブル処理
        // ********************
        if(jissekiJ>0){
            JissekiJRecord jissekiJRecord = new JissekiJRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), chkStr2, chkStr3, jissekiJ);
            jissekiJRecords.add(jissekiJRecord);
        }

        // ********************
        // 種類実績テーブル処理
        // ********************
        if(syuruiJisseki>0){
            JissekiRecord syuruiJissekiRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), syuruiJisseki);
            syuruiRecords.add(syuruiJissekiRecord);
        }

        // ****************
        // 送迎テーブル処理
        // ****************
        if(ou>0 || hk>0){
            SougeiRecord sougeiRecord = new SougeiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), ou, hk);
            sougeiRecords.add(sougeiRecord);
        }

        // ****************
        // 医療テーブル処理
        // ****************
        if(iryou>0){
            int iryou_db = iryou;
            switch(iryou){
            case 5:
                iryou_db = 7;
                break;
            case 7:
                iryou_db = 14;
                break;
            case 41:
                iryou_db = 4;
                break;
            case 42:
                iryou_db = 5;
                break;
            case 43:
                iryou_db = 6;
                break;
            case 51:
                iryou_db = 7;
                break;
            case 52:
                iryou_db = 8;
                break;
            case 53:
                iryou_db = 9;
                break;
            }

            JissekiRecord iryouRecord = new JissekiRecord(meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), iryou_db);
            iryouRecords.add(iryouRecord);
        }

        // *********************
        // 備考テーブル処理
        // *********************
        if(bikou.length()>0){
            BikouRecord bikouRecord = new BikouRecord(
                meisai.user.no, meisai.user.cityNo, dateStr.replaceAll("/","-"), bikou);
            bikouRecords.add(bikouRecord);
        }


        return 1;
    }

    // ********************
    // 年/月/日
    // ********************
    int getDateStr(){
        // Also the date that the remaining checks and records use, so every loader calls this
        // first.
        dateStr = record.get(j++);

        // Exactly three parts are needed; split drops trailing empty strings, so a cell ending in
        // "/" has two parts and is rejected.
        String[] aries=dateStr.split("/");
        if(aries.length!=3){
            message += rowNo +"行目：「年/月/日」欄をご確認ください。\n";
            return -1;
        }
        else{
            try{
                // year, month and date are overwritten before the range test, so a rejected row
                // still leaves its numbers in these fields.
                year = Integer.parseInt(aries[0]);
                month = Integer.parseInt(aries[1]);
                date = Integer.parseInt(aries[2]);
            }
            catch(NumberFormatException nfe1){
                message += rowNo +"行目：「年/月/日」欄をご確認ください。\n";
                return -1;
            }

            // The day is only checked against 1 to 31, not against the month's length, so day 31
            // of a 30-day month passes here.
            if(!(1<=month && month<=12 && 1<=date && date<=31)){
                message += rowNo +"行目：「年/月/日」欄をご確認ください。\n";
                return -1;
            }

            ArrayList<String> dateList = dateMap.get(user);
            if(dateList==null){
                dateList = new ArrayList<String>();
                dateMap.put(user, dateList);
            }

            // The date is recorded before the loader's other checks, so a row that fails later
            // still blocks another row with the same date text for that user.
            if(dateList.contains(dateStr)){
                message += rowNo + "行目：" + user.name+"さんの"+dateStr +"の行が複数あります。\n";
                return -1;
            }

            dateList.add(dateStr);
        }

        return 1;
    }

    // ********************
    // サービス提供の状況
    // ********************
    int getJoukyou(){
        // Only blank or "欠席" is accepted; other status texts belong to code 33 and are checked by
        // getJoukyou33.
        joukyou = record.get(j++);
        if(joukyou.length()>0 && !joukyou.equals("欠席")){
            message += rowNo +"行目：「サービス提供の状況」欄に、「欠席」以外の文字列が記載されています。\n";
            return -1;
        }

        return 1;
    }


    // ********************
    // サービス提供の状況(33)
    // ********************
    int getJoukyou33(){
        // Accepts blank or one of the exact texts that load33 maps to status bits; any other text,
        // including one with extra spaces inside, is rejected.
        joukyou = record.get(j++);
        if(joukyou.length()>0){
            switch(joukyou){
                case "":
                case "(入院":
                case "入院":
                case "入院)":
                case "(外泊":
                case "外泊":
                case "外泊)":
                case "入院→外泊":
                case "外泊→入院":
                case "入院→共同生活住居に戻る→外泊":
                case "外泊→共同生活住居に戻る→入院":
                    break;
                default:
                    message += rowNo +"行目：「サービス提供の状況」欄に、「(入院」「入院」「入院)」\n"
                    +"「(外泊」「外泊」「外泊)」\n"
                    +"「入院→外泊」\n"
                    +"「外泊→入院」\n"
                    +"「入院→共同生活住居に戻る→外泊」\n"
                    +"「外泊→共同生活住居に戻る→入院」\n"
                    +"以外の文字列が記載されています。\n";
                    return -1;
            }
        }

        return 1;
    }

    // ********************
    // 時間読み込み
    // ********************
    int getTimeStr(){
        // Reads the start and end columns together and checks them with no label prefix in the
        // messages.
        sTimeStr = record.get(j++);
        eTimeStr = record.get(j++);

        if(chkTimeStr(sTimeStr,eTimeStr,"") < 0) return -1;

        return 1;
    }

    // ********************
    // 時間チェック（空欄・時・分）
    // ********************
    int chkTimeStr(String sTimeStr, String eTimeStr, String chkStr1){
        // 開始終了整合性チェック
        if(sTimeStr.length()==0 && eTimeStr.length()>0){
            message += rowNo + "行目：" + chkStr1 +"開始時間をご確認ください。\n";
            return -1;
        }
        if(sTimeStr.length()>0 && eTimeStr.length()==0){
            message += rowNo + "行目：" + chkStr1 +"終了時間をご確認ください。\n";
            return -1;
        }

        int sTimeLong=0;
        if(sTimeStr.length()>0){
            try{
                // The colon is removed and the rest read as HHMM: "9:30" gives 930, hour 9 and
                // minute 30, while "24:00" gives 2400 and fails the hour test, and "0930" without
                // a colon is also accepted.
                sTimeLong = Integer.parseInt(sTimeStr.replaceAll(":",""));
            }
            catch(NumberFormatException nfe1){
                message += rowNo + "行目：" + chkStr1 +"開始時間をご確認ください。\n";
                return -1;
            }

            if(sTimeLong/100>23 || sTimeLong%100>59){
                message += rowNo + "行目：" + chkStr1 +"開始時間をご確認ください。\n";
                return -1;
            }
        }

        int eTimeLong=0;
        if(eTimeStr.length()>0){
            try{
                eTimeLong = Integer.parseInt(eTimeStr.replaceAll(":",""));
            }
            catch(NumberFormatException nfe1){
                message += rowNo + "行目：" + chkStr1 +"終了時間をご確認ください。\n";
                return -1;
            }

            if(eTimeLong/100>23 || eTimeLong%100>59){
                message += rowNo + "行目：" + chkStr1 +"終了時間をご確認ください。\n";
                return -1;
            }

            // The end must be strictly later, so "10:00" to "10:00" fails, and a span past
            // midnight cannot be expressed.
            if(sTimeLong>=eTimeLong){
                message += rowNo + "行目：" + chkStr1 +"終了時間が開始時間以前です。\n";
                return -1;
            }
        }

        return 1;
    }
    
    // ********************
    // 時刻文字列（備考欄用）
    // 分は5分単位に切り捨てる
    // ********************
    int getBikouTimeStr(String bikou, String[] strs, String chkStr1){
        boolean error=false;

        // The do-while(false) block is a breakable scope: each break jumps to the shared "write
        // times in the remark" message, while return -1 leaves with the more specific message
        // already added.
        do{
            if(!bikou.contains(chkStr1)) {error=true; break;}

            // Only text after the first occurrence of the label is searched, so times written
            // before the label are ignored.
            String bikou1 = bikou.substring(bikou.indexOf(chkStr1)+chkStr1.length());

            // Matches one or two hour digits, the first of them 0 to 2, then minutes 00 to 59;
            // hours such as 29 still match here and are rejected later by chkTimeStr.
            Pattern p1 = Pattern.compile("[0-2]{0,1}[0-9]:[0-5][0-9]");
            Matcher m1 = p1.matcher(bikou1);

            if(m1.find()){
                strs[0] = getFormattedJikanStr(m1.group(),chkStr1,"開始時間");
                if(strs[0].length()==0) return -1;
            }
            else{
                error=true;
                break;
            }
            if(m1.find()){
                strs[1] = getFormattedJikanStr(m1.group(),chkStr1,"終了時間");
                if(strs[1].length()==0) return -1;
            }
            else{
                error=true;
                break;
            }

            // The label plus "の" prefixes any time-check message, so the user sees which support's
            // times failed.
            if(chkTimeStr(strs[0],strs[1],chkStr1+"の") < 0) return -1;

        } while(false);

        if(error){
            message += rowNo + "行目：" + chkStr1 +"の開始時間及び終了時間を備考に記載してください。\n";
            return -1;
        }

        return 1;
    }

    /**
     * Splits h:mm and rounds the minutes down to a multiple of five; "09:07" becomes "9:05", and
     * the hour is printed without padding.
     */
    String getFormattedJikanStr(String src1, String chkStr1, String chkStr2){
        String[] aries1 = src1.split(":");
        Formatter formatter = new Formatter();
        try{
            int hour = Integer.parseInt(aries1[0]);
            int minute = Integer.parseInt(aries1[1]);
            minute = (minute/5)*5;
            formatter.format("%d:%02d",hour,minute);
        }
        catch(Exception e1){
            message += rowNo + "行目：" + chkStr1 +"の" + chkStr2 + "をご確認ください。\n";
            return "";
        }

        return formatter.toString();
    }

    // ********************
    // 送迎往復
    // ********************
    int getSougei(){
        // Any integer is accepted, including 0; loaders act on the values only when they are above
        // 0, and a blank cell leaves 0.
        String ouStr = record.get(j++);
        ou=0;
        if(ouStr.length()>0){
            try{
                ou = Integer.parseInt(ouStr);
            }
            catch(Exception nfe1){
                message += rowNo +"行目：「送迎加算 往」欄には、整数を記載してください。\n";
                return -1;
            }
        }

        String hkStr = record.get(j++);
        hk=0;
        if(hkStr.length()>0){
            try{
                hk = Integer.parseInt(hkStr);
            }
            catch(Exception nfe1){
                message += rowNo +"行目：「送迎加算 復」欄には、整数を記載してください。\n";
                return -1;
            }
        }
        return 1;
    }

    // ********************
    // 食事提供加算
    // ********************
    int getSyokujiStr(){
        // Blank or "1" only; the field keeps the cell text, and callers test only whether it is
        // blank.
        syokujiStr = record.get(j++);
        if(syokujiStr.length()>0 && !syokujiStr.equals("1")){
            message += rowNo +"行目：「食事提供加算」欄に、「1」以外の文字が記載されています。\n";
            return -1;
        }

        return 1;
    }

    // ********************
    // 医療連携体制加算
    // ********************
    int getIryou(int syuruiCode){
        // Values 1 to 4 and 41 to 43 are accepted for every code; "6" also for 33, 42 and 43 to
        // 46; "5", "51" to "53" and "7" also for 61 and 63. Because && binds tighter than ||, each
        // code condition applies only to its own value test.
        String iryouStr = record.get(j++);
        iryou=0;
        boolean rtn2=false;
        if(iryouStr.length()>0){
            if(!(iryouStr.equals("1") || iryouStr.equals("2") || iryouStr.equals("3") || iryouStr.equals("4") || iryouStr.equals("41") || iryouStr.equals("42") || iryouStr.equals("43")
              || (syuruiCode==33 || syuruiCode==42 || (43<=syuruiCode&&syuruiCode<=46))&&iryouStr.equals("6")
              || (syuruiCode==61 || syuruiCode==63)&&iryouStr.equals("5")
              || (syuruiCode==61 || syuruiCode==63)&&(iryouStr.equals("51") || iryouStr.equals("52") || iryouStr.equals("53") || iryouStr.equals("7"))
            )){
                rtn2=true;
            }
            if(!rtn2){
                try{
                    iryou = Integer.parseInt(iryouStr);
                }
                catch(Exception nfe1){
                    rtn2=true;
                }
            }

            // The message lists the values allowed for the caller's code group; the caller has
            // already skipped this column for codes 22 and 41.
            if(rtn2){
                message += rowNo +"行目：「医療連携体制加算」欄に、";
                if(syuruiCode==33 || syuruiCode==42 || (43<=syuruiCode&&syuruiCode<=46)){
                    message += "「1」「2」「3」「4」「41」「42」「43」「6」";
                }
                else if(syuruiCode==61 || syuruiCode==63){
                    message += "「1」「2」「3」「4」「41」「42」「43」「5」「51」「52」「53」「7」";
                }
                message += "以外の文字が記載されています。\n";
                return -1;
            }
        }

        return 1;
    }

    // ********************
    // 整数読み込み（空欄は0、整数以外は-1）
    // ********************
    int getInt(){
        // A blank cell gives 0 and a non-integer gives -1; a negative integer is returned as it
        // is, which the callers' range tests also reject.
        String str="";
        int num=0;
        str = record.get(j++);
        if(str.length()>0){
            try{
                num = Integer.parseInt(str);
            }
            catch(NumberFormatException nfe1){
                return -1;
            }
        }
        return num;
    }


    // **************************************************************
    // 実績CSVデータ書き出し処理
    // **************************************************************
    void save(File file){
        // Runs on the calling thread and shows its dialogs directly rather than through
        // invokeLater as load does.
        message="";

        int cntSave=0;
        // Closing the printer in try-with-resources flushes and closes the FileWriter, which
        // encodes with the platform default charset.
        try(CSVPrinter printer = new CSVPrinter(new FileWriter(file), CSVFormat.EXCEL)){
            for(int index1=0;index1<meisais.size();index1++){
                // Assumes main.selectUsers has one entry per meisai in the same order.
                boolean selected=this.main.selectUsers.get(index1);

                if(!selected) continue;

                meisai=meisais.get(index1);
                user=meisai.user;
                int syuruiCode = user.serviceSyuruiCode;
                int syuruiCode1 = user.serviceSyuruiCode1;
                // Same code filter as load, so any file written here uses only layouts that load
                // can read.
                if(syuruiCode!=22 && syuruiCode!=33
                && !(41<=syuruiCode && syuruiCode<=47)
                && !(41<=syuruiCode1 && syuruiCode1<=46)
                && syuruiCode!=61 && syuruiCode!=63 && syuruiCode1!=63){
                    message += user.name +" さんのサービス種類は、実績CSVデータの読み書きに対応していません。\n";
                    continue;
                }

                // Same dispatch order as load, so each user's rows get the layout its loader
                // expects.
                if(syuruiCode==22 || (41<=syuruiCode && syuruiCode<=46)
                || (41<=syuruiCode1 && syuruiCode1<=46)){
                    save22414243456(printer); // 22, 41〜46
                }
                else if(syuruiCode==33){
                    save33(printer);
                }
                else if(syuruiCode==47){
                    save47(printer);
                }
                else if(syuruiCode==61 || syuruiCode==63 || syuruiCode1==63){
                    save613(printer); // 61, 63
                }

                cntSave++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            message = "実績CSVデータの書き出しでエラーが発生しました:"+e.getMessage();
            JOptionPane.showMessageDialog(frame, message,"",JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // *************************************
        // 実績CSVデータ書き出し完了
        // *************************************
        if(cntSave>0){
            if(message.length()>0){
                message += "\n";
            }
            message += "実績CSVデータの書き出しが完了しました。";
        }
        JOptionPane.showMessageDialog(frame, message,"",JOptionPane.INFORMATION_MESSAGE);
    }

    // ********************
    // テーブルヘッダー書き出し
    // ********************
    void printHeader(CSVPrinter printer, int syuruiCode) throws IOException{
        // Codes without a case print no header row.
        switch(syuruiCode){
            case 22:
                printer.printRecord(header22);
                break;
            case 33:
                printer.printRecord(header33);
                break;
            case 41:
                printer.printRecord(header41);
                break;
            case 42:
                printer.printRecord(header42);
                break;
            case 43:
            case 44:
                printer.printRecord(header434);
                break;
            case 45:
            case 46:
                printer.printRecord(header456);
                break;
            case 47:
                printer.printRecord(header47);
                break;
            case 61:
                printer.printRecord(header61);
                break;
            case 63:
                printer.printRecord(header63);
                break;
        }
    }

    // ********************
    // 22, 41〜46
    // ********************
    void save22414243456(CSVPrinter printer) throws IOException{
        int k=1;
        // Counts trial days met so far in this month; added to meisai.oldTaikenCount, the first 5
        // give "1" and the next 10 give "2". With a previous count of 3, the month's first two
        // trial days give "1", the next ten "2", and later ones blank.
        int oldTaikenType=0;   // 当月の体験利用回数
        CalendarRowItem row1 = meisai.calRowItem;

        // **********
        // 利用者
        // **********
        KyuhuMeisai meisai1=meisai;
        // The two end flags mark a switch between sub-entries during this month, and chk72 makes
        // sure that switch and its extra header happen once.
        boolean endThisMonth=false, end1ThisMonth=false, chk72=true;
        if(user.serviceSyuruiCode1>0){
            meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);
            if(user.isMultiServiceUser(office)){
                // Day 1 is passed so the sub-entry in force at the start of the month is chosen.
                switch(user.chkEndedBefore(year, month, 1, office)){
                case 0:
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);
                    break;
                case 1:
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                    break;
                }

                // An end of the first service in this month later switches to entry 1, and an end
                // of the second service switches to entry 0; the else-if lets only one of them be
                // marked.
                if(user.serviceEnd==1 && user.serviceEndDate.get(Calendar.YEAR)==year && user.serviceEndDate.get(Calendar.MONTH)+1==month){
                    endThisMonth=true;
                }
                else if(user.service1End==1 && user.service1EndDate.get(Calendar.YEAR)==year && user.service1EndDate.get(Calendar.MONTH)+1==month){
                    end1ThisMonth=true;
                }
            }
            else{ // 複数利用ではない場合は、2番目のサービスの開始日で切り替える
                // Without multi-service, a second service that started before this month is used
                // for the whole month, and one that starts during it sets endThisMonth so the
                // start-day branch below makes the switch.
                if(user.service1StartDate.get(Calendar.YEAR)<year
                || user.service1StartDate.get(Calendar.YEAR)==year && user.service1StartDate.get(Calendar.MONTH)+1<month){
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                }
                else if(user.service1StartDate.get(Calendar.YEAR)==year && user.service1StartDate.get(Calendar.MONTH)+1==month){
                    endThisMonth=true;
                }
            }
        }

        int syuruiCode = meisai.serviceSyuruiCode;

        // The starting code's header comes first; a second header is printed at the switch day, so
        // a single exported file can hold two layouts.
        printHeader(printer, syuruiCode);
        for(int day4=0; day4<row1.jisseki.length;day4++){
            date=day4+1;

            // 月途中でサービスが切り替わる場合は、切替後のヘッダーを出力する
            if((endThisMonth||end1ThisMonth) && chk72){
                // The switch happens on the first day after the end day, or on the second
                // service's start day: with an end on day 15, day 16 and onward use the other
                // entry and its header.
                if(endThisMonth&&user.serviceEndDate!=null&&user.serviceEndDate.get(Calendar.DATE)<date){
                    chk72=false;
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                    syuruiCode = meisai.serviceSyuruiCode;
                    printHeader(printer, syuruiCode);
                }
                else if(end1ThisMonth&&user.service1EndDate!=null&&user.service1EndDate.get(Calendar.DATE)<date){
                    chk72=false;
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);
                    syuruiCode = meisai.serviceSyuruiCode;
                    printHeader(printer, syuruiCode);
                }
                else if(endThisMonth&&user.service1StartDate!=null&&user.service1StartDate.get(Calendar.DATE)<=date){
                    chk72=false;
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                    syuruiCode = meisai.serviceSyuruiCode;
                    printHeader(printer, syuruiCode);
                }
            }

            // Days whose active code has no layout here are skipped.
            if(syuruiCode!=22 && syuruiCode!=41 && syuruiCode!=42
            && !(43<=syuruiCode&&syuruiCode<=46)) continue;

            JissekiUtil jissekiUtil = new JissekiUtil(meisai);

            int jis = row1.jisseki[day4];
            int josandan = row1.jissekiJ[day4];

            String bikou = jissekiUtil.getBikou(date);


            // ****************
            // 備考欄継続の場合は処理しない
            // ****************
            if(jissekiUtil.isContinueBikou(jis, josandan, date)) continue;

            // ****************
            // 欠席の場合の処理
            // ****************
            if(jis<0){
                switch(syuruiCode){
                case 22:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "欠席",
                    "","","","","","","","",bikou);
                    break;
                case 41:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "欠席",
                    "","","","","","","",bikou);
                    break;
                case 42:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "欠席",
                    "","","","","","","","","",bikou);
                    break;
                case 43:
                case 44:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "欠席",
                    "","","","","","","","","","","",bikou);
                    break;
                case 45:
                case 46:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "欠席",
                    "","","","","","","","","","",bikou);
                    break;
                }
            }
            else{
                String sTimeStr, eTimeStr;

                // 提供形態
                String keitaiStr = "";

                // Mirrors the import: bit 3 gives "2", bit 5 gives "3", and any other row except a
                // trial day gives "1".
                if(syuruiCode==41 || syuruiCode==42){
                    if((jis & k<<3)==k<<3){
                        keitaiStr = "2";
                    }
                    else if((jis & k<<5)==k<<5){
                        keitaiStr = "3";
                    }
                    else if((jis & k<<10)!=k<<10){   // 体験時以外
                        keitaiStr = "1";
                    }
                }

                // Times come from the calendar's per-day maps, keyed by day number, and fall back
                // to the office defaults.
                Calendar sTime_Date = row1.sTime.get(date);
                if(sTime_Date==null){
                    sTime_Date = office.startTime;
                }
                Calendar eTime_Date = row1.eTime.get(date);
                if(eTime_Date==null){
                    eTime_Date = office.endTime;
                }
                sTimeStr="";
                eTimeStr="";
                // Times are left blank where the import sets no times: a value of 0, bit 4, bit
                // 10, or for 43 and 44 a value of exactly bit 19.
                if(jis!=0 && (jis & (k<<4))!=k<<4 && (jis & k<<10)!=k<<10
                && !((syuruiCode==43 || syuruiCode==44) && jis==(k<<19))){

                    int hour = sTime_Date.get(Calendar.HOUR_OF_DAY);
                    int minute = sTime_Date.get(Calendar.MINUTE);
                    Formatter formatter = new Formatter();
                    // Hours are zero-padded here, and chkTimeStr removes the colon on import, so
                    // "09:05" reads back as 905.
                    formatter.format("%02d:%02d",hour,minute);
                    sTimeStr = formatter.toString();

                    // 終了日時をセット
                    hour = eTime_Date.get(Calendar.HOUR_OF_DAY);
                    minute = eTime_Date.get(Calendar.MINUTE);
                    formatter = new Formatter();
                    formatter.format("%02d:%02d",hour,minute);
                    eTimeStr = formatter.toString();
                }

                // 送迎往復
                int ou_total0=0;
                // With bit 8 set, the stored count is used with 0 treated as 1, and sougeiD is
                // always added; bit 8, a stored 0 and a sougeiD of 1 give 2.
                if((jis & (k<<8))==k<<8){
                    ou_total0 = row1.sougei[0][day4];
                    ou_total0 = (ou_total0==0) ? 1 : ou_total0;
                }
                int ou_total = ou_total0 + row1.sougeiD[0][day4];

                int hk_total0=0;
                if((jis & (k<<9))==k<<9){
                    hk_total0 = row1.sougei[1][day4];
                    hk_total0 = (hk_total0==0) ? 1 : hk_total0;
                }
                int hk_total = hk_total0 + row1.sougeiD[1][day4];

                // ** 訪問支援特別加算 時間数
                String jikanStr="";
                if((jis & (k<<3))==k<<3){
                    // The helper's second value adds half an hour, so {2, 1} is written as "2.5".
                    int[] ints = jissekiUtil.getHoumonJikan(sTime_Date, eTime_Date);
                    int jikan1=ints[0];
                    int jikanHan=ints[1];
                    jikanStr = Integer.toString(jikan1);
                    if(jikanHan>0) jikanStr+=".5";
                }

                // ** 医療連携体制加算
                int nyuuinNo = row1.iryou[day4];
                int iryou = jissekiUtil.getIryouNo(date,jis,syuruiCode,nyuuinNo);
                // A result of 4 is split by the calendar's stored code, 5 and 6 giving 42 and 43,
                // which reverses the mapping on import.
                if(iryou==4){
                    switch(nyuuinNo){
                    case 5:
                        iryou = 42;
                        break;
                    case 6:
                        iryou = 43;
                        break;
                    }
                }
                
                // 体験利用支援加算
                String taikenStr="";
                if((jis & (k<<10))==k<<10){
                    if(meisai.oldTaikenCount+oldTaikenType<5){
                        taikenStr="1";
                    }
                    else if(meisai.oldTaikenCount+oldTaikenType<5+10){
                        taikenStr="2";
                    }
                    oldTaikenType++;
                }

                // 重度22
                String juudoStr="";
                int juudo = row1.juudo22Jisseki[day4];
                if(jissekiUtil.isJuudo(date,jis,juudo)){
                    juudoStr = "1";
                }

                // 支援計画会議実施加算
                String kaigiStr = "";
                if(syuruiCode==43 || syuruiCode==44){
                    if((jis & k<<19)==k<<19) kaigiStr = "1";
                }

                // 地域協働加算
                String chiikiStr = "";
                // This column is filled only for code 46 when office.shokuinhaitiB is above 2,
                // although the import reads it for 45 as well.
                if(syuruiCode==46 && office.shokuinhaitiB>2){
                    if((jis & k<<20)==k<<20) chiikiStr = "1";
                }

                // Each case lists cells in its header's order: bit 1 becomes the meal "1", bit 4
                // the "移行準備支援体制加算" or "施設外支援" "1", and the placeholder columns are written blank.
                switch(syuruiCode){
                case 22:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "",
                        sTimeStr, eTimeStr, (ou_total>0)?ou_total:"", (hk_total>0)?hk_total:"",
                        jikanStr, ((jis & (k<<1))==k<<1)?"1":"", taikenStr, juudoStr, bikou);
                    break;
                case 41:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "", keitaiStr,
                        sTimeStr, eTimeStr, (ou_total>0)?ou_total:"", (hk_total>0)?hk_total:"",
                        ((jis & (k<<1))==k<<1)?"1":"", taikenStr, bikou);
                    break;
                case 42:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "", keitaiStr,
                        sTimeStr, eTimeStr, (ou_total>0)?ou_total:"", (hk_total>0)?hk_total:"",
                        "", ((jis & (k<<1))==k<<1)?"1":"",
                        (iryou>0)?iryou:"", taikenStr, bikou);
                    break;
                case 43:
                case 44:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "",
                        sTimeStr, eTimeStr, (ou_total>0)?ou_total:"", (hk_total>0)?hk_total:"",
                        jikanStr, ((jis & (k<<1))==k<<1)?"1":"",
                        (iryou>0)?iryou:"","", // 通勤訓練加算
                        taikenStr, kaigiStr, ((jis & k<<4)==k<<4)?"1":"", bikou);
                    break;
                case 45:
                case 46:
                    printer.printRecord(user.name, year+"/"+month+"/"+date, "",
                        sTimeStr, eTimeStr, (ou_total>0)?ou_total:"", (hk_total>0)?hk_total:"",
                        jikanStr, ((jis & (k<<1))==k<<1)?"1":"",
                        (iryou>0)?iryou:"", taikenStr, chiikiStr, ((jis & k<<4)==k<<4)?"1":"", bikou);
                    break;
                }
            }
        }
    }
    
    // ********************
    // 33
    // ********************
    void save33(CSVPrinter printer) throws IOException{
        int k=1;
        int iryou;

        // **********
        // 利用者
        // **********
        CalendarRowItem row1 = meisai.calRowItem;
        // Code 33 always uses one header, with no sub-entry switch during the month.
        printHeader(printer, 33);
        for(int day4=0; day4<row1.jisseki.length;day4++){
            date=day4+1;

            JissekiUtil jissekiUtil = new JissekiUtil(meisai);

            int jis = row1.jisseki[day4];
            int josandan = row1.jissekiJ[day4];

            String bikou = jissekiUtil.getBikou(date);

            // ****************
            // 備考欄継続の場合は処理しない
            // ****************
            if(jissekiUtil.isContinueBikou(jis, josandan, date)) continue;

            // 住居外利用
            String houkatuStr;
            // The "住居外利用" mark is written only when office.houkatu is 2 and bit 23 is set.
            if(office.houkatu==2 && (jis & (k<<23))==k<<23){
                houkatuStr = "1";
            }
            else{
                houkatuStr = "";
            }

            // *************
            // 夜間支援等体制加算
            // *************
            String yakanStr = "";
            // For single-setting offices a stored 0 counts as present unless the day is in
            // office.noYakanDays, and 1 counts as present; the kind written is the only entry's
            // kind, or the first kind other than 1. A stored -2 writes kind 1, so with kinds [1,2]
            // a 1 gives "2" and -2 gives "1".
            if(office.isYakanOnlyOne()){
                int jissekiKey3 = meisai.calRowItem.yakanJisseki[date-1];
                boolean ok=false;
                if(jissekiKey3==0){
                    if(!(office.noYakanDays.size()>0 && office.noYakanDays.contains(date))){
                        ok=true;
                    }
                }
                else if(jissekiKey3==1){
                    ok=true;
                }
                if(ok){
                    int yakanType=0;
                    if(office.yakanR03s.size()!=1){
                        for(Integer[] yakanR03 : office.yakanR03s){
                            yakanType = yakanR03[0];
                            if(yakanType==1) continue;
                            break;
                        }
                    }
                    else{
                        yakanType = office.yakanR03s.get(0)[0];
                    }
                    yakanStr = Integer.toString(yakanType);
                }

                if(jissekiKey3==-2){
                    for(Integer[] yakanR03 : office.yakanR03s){
                        int yakanType = yakanR03[0];
                        if(yakanType==1){
                            yakanStr = Integer.toString(yakanType);
                            break;
                        }
                    }
                }
            }
            else{
                // The last kind with people that day wins; kind 3 is written bare, kinds 1 and 2
                // as kind*100+people, and kinds 4 to 6 as kind*100 plus kind 1's people. Kind 1
                // with 5 and kind 4 with 15 give "405", which the import splits back into 5 and
                // 15.
                int ninzuu1=0; // 種類1の人数
                for(int kasanType=1;kasanType<=6;kasanType++){
                    int ninzuu = meisai.calRowItem.yakanR03[kasanType][date-1];
                    if(ninzuu>0){
                        if(kasanType==1){
                            ninzuu1=ninzuu;
                        }
                        int yakanType=kasanType;
                        if(kasanType!=3){
                            if(kasanType>=4){
                                yakanType=kasanType*100+ninzuu1;
                            }
                            else{
                                yakanType=kasanType*100+ninzuu;
                            }
                        }

                        yakanStr = Integer.toString(yakanType);
                    }
                }
            }

            // 16～18ビット：状況、19～20ビット：「(」「)」
            int syokumu = jis>>16 & 7;
            int syokumu2 = jis>>19 & 3;

            String joukyouStr="";
            switch(syokumu){
            case 2:
                joukyouStr="入院";
                // For 入院 and 外泊 the night column is blanked unless only the ")" bit is set, and it
                // is always blanked for the four combined statuses.
                if(syokumu2!=2){
                    yakanStr = "";
                }
                if(syokumu2==1){
                    joukyouStr="(入院";
                }
                else if(syokumu2==2){
                    joukyouStr="入院)";
                }
                break;
            case 3:
                joukyouStr="外泊";
                if(syokumu2!=2){
                    yakanStr = "";
                }
                if(syokumu2==1){
                    joukyouStr="(外泊";
                }
                else if(syokumu2==2){
                    joukyouStr="外泊)";
                }
                break;
            case 4:
                joukyouStr="入院→外泊";
                yakanStr = "";
                break;
            case 5:
                joukyouStr="外泊→入院";
                yakanStr = "";
                break;
            case 6:
                joukyouStr="入院→共同生活住居に戻る→外泊";
                yakanStr = "";
                break;
            case 7:
                joukyouStr="外泊→共同生活住居に戻る→入院";
                yakanStr = "";
                break;
            }

            // 入院時支援特別加算
            String teiyouStr = ((jis & (k<<24))==k<<24) ? "1" : "";
            // 帰宅時支援加算
            String kitakuStr="";
            // The flag is written only if bit 25 is set and, with main.kitakuOption on,
            // user.kitakujisien is above 0, or otherwise meisai.kitakuKikan is at least 3.
            if((jis & (k<<25))==k<<25){
                if(meisai.calBox.main.kitakuOption){
                    if(meisai.user.kitakujisien>0) kitakuStr="1";
                }
                else if(meisai.kitakuKikan>=3){
                    kitakuStr="1";
                }
            }

            // 日中支援加算
            String nitchuuStr = ((jis & (k<<29))==k<<29) ? "1" : ((jis & (k<<30))==k<<30) ? "2" : "";

            int iryouNo2 = row1.iryou[day4];
            // Uses the overnight variant of the helper, with the same split of 4 into 42 or 43 by
            // the stored code.
            iryou = jissekiUtil.getIryouNoSyukuhaku(date,jis,iryouNo2);
            if(iryou==4){
                switch(iryouNo2){
                case 5:
                    iryou = 42;
                    break;
                case 6:
                    iryou = 43;
                    break;
                }
            }
            String iryouStr = (iryou>0) ? Integer.toString(iryou) : "";

            // 自立生活支援加算
            String tiikiStr="";
            // Bit 28 is read here; the import records this column through the user's date fields
            // rather than as a bit.
            if((jis & (k<<28))==k<<28){
                tiikiStr="1";
            }

            // Cells follow header33's order exactly, so a file written here reads back column for
            // column in load33.
            String[] datas1 = {
                user.name,
                year+"/"+month+"/"+date, // 年月日
                joukyouStr, // サービス提供の状況
                houkatuStr, // 住居外利用
                yakanStr,   // 夜間支援等体制加算
                teiyouStr,  // 入院時支援特別加算
                kitakuStr,  // 帰宅時支援加算
                nitchuuStr, // 日中支援加算
                iryouStr,   // 医療連携体制加算
                tiikiStr,   // 自立生活支援加算
                bikou
            };


            printer.printRecord(datas1);
        }
    }

    void save47(CSVPrinter printer) throws IOException{
        int k=1;

        // **********
        // 利用者
        // **********
        CalendarRowItem row1 = meisai.calRowItem;
        // Bits 0, 18 and 19 become the three flag columns, the reverse of load47.
        printHeader(printer, 47);
        for(int day4=0; day4<row1.jisseki.length;day4++){
            date=day4+1;

            JissekiUtil jissekiUtil = new JissekiUtil(meisai);

            int jis = row1.jisseki[day4];
            int josandan = row1.jissekiJ[day4];

            String bikou = jissekiUtil.getBikou(date);

            // ****************
            // 備考欄継続の場合は処理しない
            // ****************
            if(jissekiUtil.isContinueBikou(jis, josandan, date)) continue;

            String teiyouStr = ((jis & (k<<0))==k<<0) ? "1" : "";
            String tiikiStr = ((jis & (k<<18))==k<<18) ? "1" : "";
            String sokushinStr = ((jis & (k<<19))==k<<19) ? "1" : "";

            String[] datas1 = {
                user.name,
                year+"/"+month+"/"+date, // 年月日
                teiyouStr,  // 算定日数
                tiikiStr,   // 特別地域加算
                sokushinStr,  // 定着支援連携促進加算
                bikou
            };

            printer.printRecord(datas1);
        }
    }

    void save613(CSVPrinter printer) throws IOException{
        int k=1;

        CalendarRowItem row1 = meisai.calRowItem;

        // **********
        // 利用者
        // **********
        KyuhuMeisai meisai1=meisai;
        boolean endThisMonth=false, chk72=true;
        if(user.serviceSyuruiCode1>0){
            meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(0);
            // A service that ended before this month uses entry 1 from day 1; one ending this
            // month switches after its end day.
            if(user.is613User()){                               // 対象ユーザなら要確認
                if(user.serviceEnd==1&&(user.serviceEndDate.get(Calendar.YEAR)<year||user.serviceEndDate.get(Calendar.YEAR)==year&&user.serviceEndDate.get(Calendar.MONTH)+1<month)){
                    meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                }
                else if(user.serviceEnd==1&&user.serviceEndDate.get(Calendar.YEAR)==year&&user.serviceEndDate.get(Calendar.MONTH)+1==month){
                    endThisMonth=true;
                }
            }
        }
        int syuruiCode = meisai.serviceSyuruiCode;
        printHeader(printer, syuruiCode);

        for(int day4=0; day4<row1.jisseki.length;day4++){
            int syuruiJisseki = row1.syuruiJisseki[day4];
            // For users with a code 64, days whose kind record is 1 are skipped, so they never
            // appear in the file.
            if((user.serviceSyuruiCode1==64 || user.serviceSyuruiCode2==64) && syuruiJisseki==1) continue;

            date=day4+1;

            // 月途中でサービスが終了する場合は、切替後のヘッダーを出力する
            if(endThisMonth&&chk72&&user.serviceEndDate.get(Calendar.DATE)<date){
                chk72=false;
                meisai=((KyuhuMeisaiMulti)meisai1).meisais.get(1);
                syuruiCode = meisai.serviceSyuruiCode;
                printHeader(printer, syuruiCode);
            }
            JissekiUtil jissekiUtil = new JissekiUtil(meisai);

            int jis = row1.jisseki[day4];
            int josandan = row1.jissekiJ[day4];

            String bikou = jissekiUtil.getBikou(date);

            // With kind 2, bits 16 to 18 are removed from present rows, while an absent row keeps
            // them so it stays negative; a value of exactly 65536 becomes 0 and is written as a
            // blank row.
            if(syuruiJisseki==2){
                jis &= ~(k<<16|k<<17|k<<18);
                if(jis<0) jis |= k<<16|k<<17|k<<18;
            }

            // ****************
            // 備考欄継続の場合は処理しない
            // ****************
            if(!jissekiUtil.isContinueBikou(jis, josandan, date)){
                // ****************
                // 61,63共通の処理
                // ****************
                String sTimeStr = "";
                String eTimeStr = "";
                Calendar sTime_Date = row1.sTime.get(date);
                if(sTime_Date==null){
                    sTime_Date = office.startTime;
                }
                Calendar eTime_Date = row1.eTime.get(date);
                if(eTime_Date==null){
                    eTime_Date = office.endTime;
                }

                // Times are formatted for any non-zero value, but only the present-row branch
                // writes them.
                if(jis!=0){
                    int hour = sTime_Date.get(Calendar.HOUR_OF_DAY);
                    int minute = sTime_Date.get(Calendar.MINUTE);
                    Formatter formatter = new Formatter();
                    formatter.format("%02d:%02d",hour,minute);
                    sTimeStr = formatter.toString();

                    // 終了日時をセット
                    hour = eTime_Date.get(Calendar.HOUR_OF_DAY);
                    minute = eTime_Date.get(Calendar.MINUTE);
                    formatter = new Formatter();
                    formatter.format("%02d:%02d",hour,minute);
                    eTimeStr = formatter.toString();
                }

                Calendar sTime_Date_J = row1.sTimeJ.get(date);
                if(sTime_Date_J==null){
                    sTime_Date_J = office.startTime;
                }
                Calendar eTime_Date_J = row1.eTimeJ.get(date);
                if(eTime_Date_J==null){
                    eTime_Date_J = office.endTime;
                }
                String sTimeJStr = "";
                String eTimeJStr = "";
                int hour = sTime_Date_J.get(Calendar.HOUR_OF_DAY);
                int minute = sTime_Date_J.get(Calendar.MINUTE);
                Formatter formatter = new Formatter();
                formatter.format("%02d:%02d",hour,minute);
                sTimeJStr = formatter.toString();

                // 終了日時をセット
                hour = eTime_Date_J.get(Calendar.HOUR_OF_DAY);
                minute = eTime_Date_J.get(Calendar.MINUTE);
                formatter = new Formatter();
                formatter.format("%02d:%02d",hour,minute);
                eTimeJStr = formatter.toString();

                // ** 家庭連携加算時間数
                String jikanStr="";
                // Kind 1 writes an hour count from the separate extra-support times, and kinds 2
                // and 3 write a "1" for "事業所内相談支援加算", matching what load613 reads back from the
                // remark.
                if(josandan==1){
                    int[] ints = jissekiUtil.getHoumonJikan(sTime_Date_J, eTime_Date_J);
                    int jikan=ints[0];
                    int jikanHan=ints[1];
                    jikanStr=Integer.toString(jikan);
                    if(jikanHan>0) jikanStr+=".5";
                }
                String jimushoStr = (josandan==2 || josandan==3) ? "1" : "";

                // ****************
                // 欠席の場合の処理
                // ****************
                if(jis<0){
                    // Both layouts are built side by side and the code picks one; dh adds the
                    // "提供形態" blank and dk the meal blank, so each matches its header at 12 cells,
                    // or 13 with the snack column.
                    ArrayList<String> dk = new ArrayList<String>();
                    ArrayList<String> dh = new ArrayList<String>();

                    dk.add(user.name);
                    dh.add(user.name);

                    dk.add(year+"/"+month+"/"+date);
                    dh.add(year+"/"+month+"/"+date);

                    dk.add("欠席");
                    dh.add("欠席");

                    // 提供形態
                    dh.add("");

                    // 開始終了時間
                    dk.add("");
                    dh.add("");
                    dk.add("");
                    dh.add("");

                    // 送迎 往復
                    dk.add("");
                    dh.add("");
                    dk.add("");
                    dh.add("");

                    // 家庭連携加算時間数
                    dk.add(jikanStr);
                    dh.add(jikanStr);

                    // 食事提供加算
                    dk.add("");

                    // 事業所内相談支援加算
                    dk.add(jimushoStr);
                    dh.add(jimushoStr);

                    // 医療連携体制加算
                    dk.add("");
                    dh.add("");

                    dk.add(bikou);
                    dh.add(bikou);

                    if(office.oyatu){
                        dk.add("");
                        dh.add("");
                    }

                    switch(syuruiCode){
                    case 61:
                        printer.printRecord(dk);
                        break;
                    case 63:
                        printer.printRecord(dh);
                        break;
                    }
                }
                else{

                    ArrayList<String> dk = new ArrayList<String>();
                    ArrayList<String> dh = new ArrayList<String>();

                    dk.add(user.name);
                    dh.add(user.name);

                    dk.add(year+"/"+month+"/"+date);
                    dh.add(year+"/"+month+"/"+date);

                    // サービス提供の状況
                    dk.add("");
                    dh.add("");

                    // 提供形態
                    String keitai="";
                    // Bit 14 gives "2", otherwise bit 0 gives "1"; the cell is added only for code
                    // 63.
                    if(syuruiCode==63){
                        if((jis & k<<14)==k<<14){
                            keitai = "2";
                        }
                        else if((jis & k<<0)==k<<0){
                            keitai = "1";
                        }
                        dh.add(keitai);
                    }

                    dk.add(sTimeStr);
                    dh.add(sTimeStr);

                    dk.add(eTimeStr);
                    dh.add(eTimeStr);


                    // Same pickup rule as for codes 22 and 41 to 46: with the bit set a stored 0
                    // counts as 1, and sougeiD is always added.
                    int sougei=0;
                    if((jis & k<<8)==k<<8){
                        sougei = row1.sougei[0][day4];
                        sougei = (sougei==0) ? 1 : sougei;
                    }
                    sougei += row1.sougeiD[0][day4];

                    dk.add((sougei>0)?Integer.toString(sougei):"");
                    dh.add((sougei>0)?Integer.toString(sougei):"");

                    sougei=0;
                    if((jis & k<<9)==k<<9){
                        sougei = row1.sougei[1][day4];
                        sougei = (sougei==0) ? 1 : sougei;
                    }
                    sougei += row1.sougeiD[1][day4];

                    dk.add((sougei>0)?Integer.toString(sougei):"");
                    dh.add((sougei>0)?Integer.toString(sougei):"");

                    dk.add(jikanStr);
                    dh.add(jikanStr);

                    // 食事提供加算
                    String syokuji = "";
                    // Only code 61 has a meal cell, filled from bit 13.
                    if(syuruiCode==61){
                        if((jis & k<<13)==k<<13) syokuji = "1";
                        dk.add(syokuji);
                    }

                    dk.add(jimushoStr);
                    dh.add(jimushoStr);

                    int iryouCode2 = row1.iryou[day4];
                    int iryou_n2 = jissekiUtil.getIryouNo(date,jis,syuruiCode,iryouCode2);
                    // A result of 4 splits into 42 or 43 by the stored code 5 or 6, and a result
                    // of 5 into 52 or 53 by stored code 8 or 9, reversing the import's mapping.
                    if(iryou_n2==4){
                        switch(iryouCode2){
                        case 5:
                            iryou_n2 = 42;
                            break;
                        case 6:
                            iryou_n2 = 43;
                            break;
                        }
                    }
                    else if(iryou_n2==5){
                        switch(iryouCode2){
                        case 8:
                            iryou_n2 = 52;
                            break;
                        case 9:
                            iryou_n2 = 53;
                            break;
                        }
                    }


                    dk.add((iryou_n2>0)?Integer.toString(iryou_n2):"");
                    dh.add((iryou_n2>0)?Integer.toString(iryou_n2):"");

                    dk.add(bikou);
                    dh.add(bikou);

                    String oyatu="";
                    // The snack cell, from bit 12, is appended to both lists only when the office
                    // uses that column, matching the header.
                    if(office.oyatu){
                        if((jis & (k<<12))==k<<12) oyatu = "1";
                        dk.add(oyatu);
                        dh.add(oyatu);
                    }

                    // The row is written only for codes 61 and 63, and other codes write nothing
                    // for the day.
                    switch(syuruiCode){
                    case 61:
                        printer.printRecord(dk);
                        break;
                    case 63:
                        printer.printRecord(dh);
                        break;
                    }
                }
            }
        }
    }
}
