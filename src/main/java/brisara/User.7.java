/*
 * Persists and removes user records, keyed by the pair no and cityNo, across many tables through a
 * DataBase object's shared Statement s and Connection con. updateUserDBNo rekeys one table: it
 * first deletes rows already under the new key, then moves the old rows onto it. delUser deletes a
 * user from every listed table inside one transaction. It can then shift the 行番号 of later rows in
 * 利用者テーブルV41 down by one and mirror that shift in db.rowNoHash. The save methods replace a user's
 * dated rows for one period by deleting and then inserting.
 */
package brisara;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Enumeration;

/**
 * Instances are identified by the pair (no, cityNo), and every query here filters on both.
 */
public class User implements Serializable{

    long no;
    /**
     * Together with no this forms the row key, and rowNoHash keys are built as no, a space, then
     * cityNo.
     */
    int cityNo;

    /**
       関係機関連携日1
    */
    java.util.Calendar kankeiKikanRenkei1Date;
    
    /**
       関係機関連携日2
    */
    java.util.Calendar kankeiKikanRenkei2Date;
    
    /**
       就労移行連携日
    */
    java.util.Calendar syuurouIkouRenkeiDate;


    
    /**
     * Returns at once when both key parts are unchanged, so nothing is deleted.
     */
    static void updateUserDBNo(DataBase db, User selectUser, User editUser, String syubetu) throws Exception{
	if (selectUser.no == editUser.no && selectUser.cityNo == editUser.cityNo){
	    return;
	}
	
	String set =
	    "受給者証番号 = " + editUser.no + " ,"
	    + "市町村番号   = " + editUser.cityNo + " ";
	
	
	String idWhere = 
	    " WHERE 受給者証番号=" + selectUser.no + " AND 市町村番号=" + selectUser.cityNo;
	String idWhereNew = 
	    " WHERE 受給者証番号=" + editUser.no + " AND 市町村番号=" + editUser.cityNo;
	// Declared outside the try so the catch can print whichever statement failed before
	// rethrowing.
	String sql = "";
	try{
	    // Rows already holding the new key are dropped before the UPDATE, so old and new rows
	    // never end up merged under one key; e.g. moving 100/5 to 200/5 first removes any 200/5
	    // rows in syubetu.
	    sql = "DELETE FROM " + syubetu + idWhereNew;
	    db.s.executeUpdate(sql);
	    sql = "UPDATE " + syubetu + " SET " + set + idWhere;
	    db.s.executeUpdate(sql);
	}catch(Exception ex){
	    System.err.println(sql);
	    throw ex;
	}
    }


    
    /**
       DBから利用者を削除(1件のみ)
    */
    static int delUser(DataBase db, User delUser) {
	// Defaults compressUserTable to true and returns the same 0 or -1 as the three-argument form.
	return delUser(db, delUser, true);
    }
    

    
    /**
       DBから利用者を削除(1件のみ)
       例外発生時にはロールバック
    */
    static int delUser(DataBase db, User delUser, boolean compressUserTable) {
	// 削除対象の利用者を指定する条件
	String where = 
	    " WHERE 受給者証番号=" + delUser.no + " AND 市町村番号=" + delUser.cityNo;
	
	// Each table here is cleared for the user's key, and a table left out of this list keeps the
	// user's rows.
	String[] table = {
	    "利用者テーブルV41",
	    "非初期加算テーブル",
	    "サービス種類更新テーブル",
	    "契約更新テーブル",
	    "障害程度区分テーブルV41",
	    "障害程度区分更新テーブル",
	    "大規模住居減算利用者テーブル",
	    "大規模住居減算利用者更新テーブル",
	    "宿泊型利用者H30テーブル",
	    "夜間支援1更新テーブル",
	    "宿泊型利用者テーブル",
	    "宿泊型利用者テーブル2",
	    "地域生活テーブル",
	    "精神強度テーブル",
	    "宿泊型利用者テーブルR03",
	    "居宅介護利用者テーブル",
	    "家賃利用者テーブル",
	    "非夜間支援利用者テーブル1",
	    "非夜間支援利用者テーブル2",
	    "非夜間支援利用者テーブル3",
	    "関係機関連携1テーブル",
	    "関係機関連携2テーブル",
	    "関係機関連携1H30テーブル",
	    "関係機関連携2H30テーブル",
	    "就労移行連携テーブル",
	    "帰宅時支援加算テーブル",
	    "利用者加算H30テーブル",
	    "個別サポート加算テーブル",
	    "児童事業所H30利用者テーブル",
	    "在宅利用者テーブル",
	    "上限額被管理事業所テーブルR01",
	    "カナテーブル",
	    "保護者テーブル",
	    "カスタム上限テーブル",
	    "多子軽減テーブル",
	    "重症心身障害児テーブル",
	    "一般2食事提供加算テーブル",
	    "複数児童上限額管理テーブル",
	    "リハビリテーション加算テーブルV41",
	    "非雇用契約テーブル",
	    "短期入所テーブル",
	    "医療的ケアテーブル",
	    "退所等年月日テーブル",
	    "誕生日テーブル",
	    "利用者備考テーブル",
	    "決定サービスコードテーブルV41",
	    "計画相談支援テーブル",
	    "非特別支援利用者テーブル",
	    "非個別計画利用者テーブル",
	    "実績テーブルV41",
	    "児童実績テーブル",
	    "時間テーブルV41",
	    "居宅介護時間テーブル",
	    "同行援護時間テーブル",
	    "送迎テーブル",
	    "送迎テーブル1",
	    "送迎Dテーブル",
	    "送迎Dテーブル1",
	    "上限額管理テーブルV41",
	    "上限額管理テーブル2V41",
	    "上限額管理テーブル3",
	    "複数児童上限額管理加算テーブル",
	    "施設外差分テーブルV41",
	    "未計画テーブルV41",
	    "未計画テーブル2",
	    "自治体助成額テーブル",
	    "利用者負担額テーブル",
	    "調整後負担額テーブル",
	    "上限後負担額テーブル",
	    "計画相談支援テーブル1",
	    "計画相談支援テーブル2",
	    "計画相談支援テーブルH30",
	    "計画相談加算テーブル", 
	    "レポート47テーブル",
	    "地域移行支援テーブル",
	    "地域移行支援テーブル2",
	    "地域定着支援テーブル",
	    "備考テーブル",
	    "夜間支援実績テーブル1",
	    "夜間支援実績テーブル2",
	    "夜間支援実績テーブル3",
	    "特別支援実績テーブル",
	    "強度行動実績テーブル",
	    "延長支援実績テーブル",
	    "重度22実績テーブル",
	    "種類実績テーブル",
	    "実費算定額テーブル",
	    "実費利用者テーブル"
	};
	try{
	    // Auto-commit is off so all deletes and the row renumbering commit or roll back together.
	    db.con.setAutoCommit(false);
	    // 関連テーブルから削除
	    for(String query : table){
		db.s.executeUpdate("DELETE FROM " +query + where);
	    }
	    if (compressUserTable){
		// 行番号を詰める
		
		// 削除対象行より、後の行の受給者証番号
		int rowNo = db.rowNoHash.get(Long.toString(delUser.no) + " "+  Long.toString(delUser.cityNo)).intValue();
		ResultSet rs = db.s.executeQuery("SELECT * FROM 利用者テーブルV41 WHERE 行番号 > " + rowNo);
		// 別にStatementを持つ(行を返しながらDB操作)
		Statement s2 = db.con.createStatement();
		while(rs.next()){
		    long no = rs.getLong("受給者証番号");
		    int cityNo = rs.getInt("市町村番号");
		    // Each later row moves up by one; e.g. deleting row 3 turns rows 4 and 5 into 3 and 4,
		    // leaving no gap.
		    int no2 = rs.getInt("行番号")-1;
		    String query = 
			"UPDATE 利用者テーブルV41 SET " +
			"行番号=" + no2+" " +
			"WHERE " +
			"受給者証番号=" + no + " AND   市町村番号=" + cityNo;
		    
		    s2.executeUpdate(query)	;			    			
		}
		s2.close();
		rs.close();
	    }
	    // Auto-commit is restored only after the commit succeeds; on failure the catch restores it
	    // after rollback.
	    db.con.commit();
	    db.con.setAutoCommit(true);
	}catch(Exception ex){
	    ex.printStackTrace();
	    try{
		db.con.rollback();
		db.con.setAutoCommit(true);
	    }catch (Exception ex2){
		ex2.printStackTrace();
	    }
	    // On this path rowNoHash and MetaMain.changed are left untouched, matching the rolled-back
	    // tables.
	    return -1;
	}
	
	// The map is adjusted only after a successful commit and with the same minus-one shift as the
	// SQL, so it stays in step with 利用者テーブルV41.
	if (compressUserTable){
	    // Mapから受給者証番号を削除し、後ろの行番号を詰める
	    int rowNo = db.rowNoHash.get(Long.toString(delUser.no) + " "+ Long.toString(delUser.cityNo)).intValue();
	    db.rowNoHash.remove(Long.toString(delUser.no) + " " + Long.toString(delUser.cityNo));
	    Enumeration<String> noSequence = db.rowNoHash.keys();
	    while(noSequence.hasMoreElements()){
		String key = noSequence.nextElement();
		int no = db.rowNoHash.get(key).intValue();
		if (no > rowNo){
		    db.rowNoHash.put(key, no-1);
		}
	    }
	}
	// Set after every successful deletion, including when compressUserTable is false.
	MetaMain.changed = true;

	return 0;
    }

    



    
    /**
       DBに保存
       @param nendo 保存する年度
    */
    void saveKankeiKikanRenkeiDates(DataBase db, int nendo) throws Exception {
	// Scoping by 年度 as well as the key leaves other years' dates in place.
	String extWhere = " AND 年度=" + nendo;
	// 関係機関連携1日付
	String where = 
	    " WHERE 受給者証番号=" + no + " AND 市町村番号=" + cityNo +
	    extWhere;
	
	String sql = "DELETE FROM 関係機関連携1テーブル" + where;
	db.s.executeUpdate(sql);
	// Delete-then-insert replaces the date, and a null Calendar simply leaves the year with no
	// row.
	if (kankeiKikanRenkei1Date != null) {
	    sql = "INSERT INTO 関係機関連携1テーブル VALUES ("
		+ no + "," + cityNo + "," + nendo
		+ ",'" + kankeiKikanRenkei1Date.get(Calendar.YEAR) + "-" + (kankeiKikanRenkei1Date.get(Calendar.MONTH)+1)
		+ "-" + kankeiKikanRenkei1Date.get(Calendar.DATE) + "')";
	    db.s.executeUpdate(sql);    
	}
	sql = "DELETE FROM 関係機関連携2テーブル" + where;
	db.s.executeUpdate(sql);
	if (kankeiKikanRenkei2Date != null) {
	    sql = "INSERT INTO 関係機関連携2テーブル VALUES ("
		+ no + "," + cityNo + "," + nendo
		+ ",'" + kankeiKikanRenkei2Date.get(Calendar.YEAR) + "-" + (kankeiKikanRenkei2Date.get(Calendar.MONTH)+1)
		+ "-" + kankeiKikanRenkei2Date.get(Calendar.DATE) + "')";
	    db.s.executeUpdate(sql);    
	}
    }


    
    /**
       DBに保存
       @param strNendo 保存する年月
    */
    void saveKankeiKikanRenkeiDates(DataBase db, String strNendo) throws Exception {
	// Unlike the int overload, this version targets the H30 tables and binds the 年月 value as a
	// string parameter.
	String extWhere = " AND 年月=?";
	// 関係機関連携1日付
	String where = 
	    " WHERE 受給者証番号=" + no + " AND 市町村番号=" + cityNo +
	    extWhere;
	
	String sql = "DELETE FROM 関係機関連携1H30テーブル" + where;
	PreparedStatement ps = db.con.prepareStatement(sql);
	// Each statement has a single ?, so strNendo is always bound at index 1; in the INSERT it
	// fills the third column.
	ps.setString(1, strNendo);
	ps.executeUpdate();
	ps.close();
	if (kankeiKikanRenkei1Date != null) {
	    sql = "INSERT INTO 関係機関連携1H30テーブル VALUES ("
		+ no + "," + cityNo + 
		",?" +
		",'" + kankeiKikanRenkei1Date.get(Calendar.YEAR) + "-" + (kankeiKikanRenkei1Date.get(Calendar.MONTH)+1)
		+ "-" + kankeiKikanRenkei1Date.get(Calendar.DATE) + "')";
	    ps = db.con.prepareStatement(sql);
	    ps.setString(1, strNendo);
	    ps.executeUpdate();
	    ps.close();
	}
	sql = "DELETE FROM 関係機関連携2H30テーブル" + where;
	ps = db.con.prepareStatement(sql);
	ps.setString(1, strNendo);
	ps.executeUpdate();
	ps.close();
	if (kankeiKikanRenkei2Date != null) {
	    sql = "INSERT INTO 関係機関連携2H30テーブル VALUES ("
		+ no + "," + cityNo + 
		",?" +
		",'" + kankeiKikanRenkei2Date.get(Calendar.YEAR) + "-" + (kankeiKikanRenkei2Date.get(Calendar.MONTH)+1)
		+ "-" + kankeiKikanRenkei2Date.get(Calendar.DATE) + "')";
	    ps = db.con.prepareStatement(sql);
	    ps.setString(1, strNendo);
	    ps.executeUpdate();
	    ps.close();
	}
    }

    



    /**
       就労移行連携日付をDBに保存
       @param strNendo 保存する年月
    */
    void saveSyuurouIkouRenkeiDate(DataBase db, String strNendo) throws Exception {
	String extWhere = " AND 年月=?";
	// 就労移行連携テーブルは1日しか登録しない
	String where = 
	    " WHERE 受給者証番号=" + no + " AND 市町村番号=" + cityNo +
	    extWhere;
	
	// Deleting before inserting keeps at most one date per key and 年月, and a null
	// syuurouIkouRenkeiDate just clears it.
	String sql = "DELETE FROM 就労移行連携テーブル" + where;
	PreparedStatement ps = db.con.prepareStatement(sql);
	ps.setString(1, strNendo);
	ps.executeUpdate();
	ps.close();

	if (syuurouIkouRenkeiDate  != null) {
	    sql = "INSERT INTO 就労移行連携テーブル VALUES ("
		+ no + "," + cityNo + 
		",?" +
		",'" + syuurouIkouRenkeiDate.get(Calendar.YEAR) + "-" + (syuurouIkouRenkeiDate.get(Calendar.MONTH)+1)
		+ "-" + syuurouIkouRenkeiDate.get(Calendar.DATE) + "')";
	    ps = db.con.prepareStatement(sql);
	    ps.setString(1, strNendo);
	    ps.executeUpdate();
	    ps.close();
	}
    }

}
