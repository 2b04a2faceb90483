/*
 * Holds one office entry for a user (office number and name plus souhiyou, riyousya and kanrigo
 * amounts). It loads these entries from 上限額管理テーブル2V41 and 上限額管理テーブル2手動 and saves them back. Rows
 * are keyed by the user's no and cityNo with Main.year and Main.month. Loading starts from the
 * office numbers on the User and then fills in amounts from matching rows. Saving replaces each
 * user's rows in one transaction.
 */
package brisara;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@SuppressWarnings("serial")
public class JougenKanriItem implements Serializable {

  User user;
  long officeNo;
  String officeName;
  int souhiyou;
  int riyousya;
  int kanrigo;

  /**
   * Entries follow user.jougenNos up to User.jougenNum or the first non-positive number. A
   * repeated number maps to its last entry, so earlier copies stay at zero.
   */
  static ArrayList<JougenKanriItem> loadJougenKanriItems(User user) {
    ArrayList<JougenKanriItem> items = new ArrayList<JougenKanriItem>();
    Map<Long, JougenKanriItem> lookUp = new HashMap<Long, JougenKanriItem>();

    /* まず、空の項目リストを作る */
    for (int i = 0; i < User.jougenNum; i++) {
      if (user.jougenNos[i] <= 0) break;
      JougenKanriItem item = new JougenKanriItem();
      item.user = user;
      item.officeNo = user.jougenNos[i];
      item.officeName = user.jougenNames[i];
      items.add(item);
      lookUp.put(item.officeNo, item);
    }

    String where = " WHERE 受給者証番号=" + user.no + " AND 市町村番号=" + user.cityNo + " AND 年=" + Main.year + " AND 月=" + Main.month;

    /* いったん登録内容をロードする */
    String sql1 = "SELECT 事業所番号,総費用額,利用者負担額 FROM 上限額管理テーブル2V41";
    sql1 += where;

    try {
      ResultSet rs = Main.db.s.executeQuery(sql1);
      while (rs.next()) {
        JougenKanriItem item = lookUp.get(rs.getLong("事業所番号"));
        // Rows for offices not on the user are skipped.
        if (item == null) {
          continue;
        }
        item.souhiyou = rs.getInt("総費用額");
        item.riyousya = rs.getInt("利用者負担額");
      }
      rs.close();
    } catch (SQLException e) {
      // On an SQL error the entries keep whatever was loaded, zero otherwise.
      e.printStackTrace();
    }

    // Without jougenSyudou, kanrigo stays 0.
    if (user.jougenSyudou) {
      /* 手動設定されている場合だけロードする */
      String sql2 = "SELECT 事業所番号,管理結果額 FROM 上限額管理テーブル2手動";
      sql2 += where;

      try {
        ResultSet rs = Main.db.s.executeQuery(sql2);
        while (rs.next()) {
          JougenKanriItem item = lookUp.get(rs.getLong("事業所番号"));
          if (item == null) {
            continue;
          }
          item.kanrigo = rs.getInt("管理結果額");
        }
        rs.close();
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }

    return items;
  }

  /**
   * Deletes, then inserts, for each user found in items, all in one transaction. Any SQLException
   * rolls back, and the previous auto-commit setting is restored in finally.
   */
  static void saveJougenKanriItems(ArrayList<JougenKanriItem> items) {
    Connection con = null;
    boolean autoCommit = true;
    try {
      con = Main.db.s.getConnection();
      autoCommit = con.getAutoCommit();
      con.setAutoCommit(false);
      /* いったん既存の行を削除しておく */
      HashSet<User> users = new HashSet<User>();
      for (JougenKanriItem item : items) {
        users.add(item.user);
      }
      for (User user : users) {
        String where = " WHERE 受給者証番号=" + user.no + " AND 市町村番号=" + user.cityNo + " AND 年=" + Main.year + " AND 月=" + Main.month;

        String sql = "DELETE FROM 上限額管理テーブル2V41" + where;
        Main.db.s.executeUpdate(sql);

        if (user.jougenSyudou) {
          sql = "DELETE FROM 上限額管理テーブル2手動" + where;
          Main.db.s.executeUpdate(sql);
        }
      }

      for (JougenKanriItem item : items) {
        // Values are positional: no, cityNo, year, month, officeNo, souhiyou, riyousya.
        String sql = "INSERT INTO 上限額管理テーブル2V41 VALUES (" + item.user.no + "," + item.user.cityNo + "," + Main.year + "," + Main.month + "," + item.officeNo
            + "," + item.souhiyou + "," + item.riyousya + ")";
        Main.db.s.executeUpdate(sql);

        if (item.user.jougenSyudou) {
          sql = "INSERT INTO 上限額管理テーブル2手動 VALUES (" + item.user.no + "," + item.user.cityNo + "," + Main.year + "," + Main.month + ","
              + item.officeNo + "," + item.kanrigo + ")";
          Main.db.s.executeUpdate(sql);
        }
      }
      con.commit();
    } catch (SQLException e) {
      e.printStackTrace();
      if (con != null) {
        try {
          con.rollback();
        } catch (SQLException e2) {
          e2.printStackTrace();
        }
      }
    } finally {
      if (con != null) {
        try {
          con.setAutoCommit(autoCommit);
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
