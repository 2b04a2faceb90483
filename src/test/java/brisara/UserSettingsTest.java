package brisara;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

// 利用者設定: the users' table (UserTable) and the edit form (UserEditDialog), driven as Main opens them.
public class UserSettingsTest extends AppTest {

  static UserTable userTable;

  @Test
  public void addEditDeleteAndCsvRoundTrip() throws Exception {
    Main m = Main.calBox.main;
    // The office offers 46 (as 事業所設定 saves it); 利用者設定 opened as Main opens it.
    openUserTable(46);
    int before = m.users.size();

    // 追加: an empty 受給者証番号 is refused by the form, then the filled form is saved.
    UserEditDialog ued = open(userTable.addButton, "利用者の追加", UserEditDialog.class);
    onEdt(() -> {
      ued.nameField.setText("テスト 太郎");
      ued.radio46.doClick();
      ued.okButton.doClick();
    });
    waitMessage("受給者証番号を入力してください。");
    onEdt(() -> {
      assertTrue(ued.dialog.isShowing());
      ued.numberField.setText("1234567890");
      // フリガナ leaves its field in 半角カナ, the long vowel mark included
      ued.kanaField.setText("テスト タロー");
      ued.focusLost(new FocusEvent(ued.kanaField, FocusEvent.FOCUS_LOST));
      assertEquals("ﾃｽﾄ ﾀﾛｰ", ued.kanaField.getText());
      ued.syotokuRadio[2].doClick();
      ued.serviceStartCal.clear();
      ued.serviceStartCal.set(2026, Calendar.NOVEMBER, 5);
      ued.okButton.doClick();
    });
    waitClosed(ued.dialog);
    onEdt(() -> {
      assertEquals(before + 1, m.users.size());
      assertEquals(before + 1, table().getRowCount());
      assertEquals(before + 1, Main.calBox.calModel.getRowCount());
      assertEquals("テスト 太郎", Main.calBox.calModel.getValueAt(before, 0));
    });
    User added = m.users.get(before);
    assertEquals(1234567890L, added.no);
    assertEquals(132209, added.cityNo);
    assertEquals(46, added.serviceSyuruiCode);
    assertEquals(2, added.syotokuKubun);

    // 編集: the name changes in the table, the calendar and the database.
    selectRow(before);
    UserEditDialog ued2 = open(userTable.editButton, "利用者の編集", UserEditDialog.class);
    onEdt(() -> {
      ued2.nameField.setText("テスト 次郎");
      ued2.okButton.doClick();
    });
    waitClosed(ued2.dialog);
    onEdt(() -> assertEquals("テスト 次郎", Main.calBox.calModel.getValueAt(before, 0)));

    // CSV書出, then every user deleted, then CSV読込 brings them back.
    File csv = new File(dataDir, "users.csv");
    chooseFile(userTable.saveButton, csv);
    assertTrue(new String(Files.readAllBytes(csv.toPath()), "MS932").contains("テスト 次郎"));
    while (m.users.size() > 0) {
      selectRow(0);
      onEdt(() -> userTable.delButton.doClick());
    }
    onEdt(() -> assertEquals(0, Main.calBox.calModel.getRowCount()));
    chooseFile(userTable.loadButton, csv);
    // 読込 ends in a restart: a new Main reads the users back from the database.
    for (int i = 0; i < 100 && (MetaMain.main == null || MetaMain.main.users.size() < before + 1); i++) {
      Thread.sleep(200);
    }
    onEdt(() -> {});
    Main restarted = MetaMain.main;
    assertEquals(before + 1, restarted.users.size());
    assertEquals(before + 1, Main.calBox.calModel.getRowCount());
    User back = restarted.users.get(before);
    assertEquals("テスト 次郎", back.name);
    assertEquals(1234567890L, back.no);
    assertEquals(132209, back.cityNo);
    assertEquals(46, back.serviceSyuruiCode);
    assertEquals(2, back.syotokuKubun);
    assertEquals(5, back.serviceStartDate.get(Calendar.DATE));
  }

  // A 居宅介護 user: the contract (KeiyakuDataPanel) and service period (ServiceSyuruiDataPanel) the form saves
  // come back from the database when the month is read again, and show again in the edit form.
  @Test
  public void houmonContractsSurviveReload() throws Exception {
    Main m = Main.calBox.main;
    openUserTable(11);
    UserEditDialog ued = open(userTable.addButton, "利用者の追加", UserEditDialog.class);
    onEdt(() -> {
      ued.check11.doClick();
      ued.numberField.setText("2222222222");
      ued.nameField.setText("ほうもん 花子");
      ued.check111000.doClick();
      KeiyakuDataPanel k = ued.keiyaku11Panels[0];
      k.jikanField.setText("10");
      k.hunField.setText("30");
      k.noField.setText("2");
      ued.serviceSyuruiDataPanelMap.get(11).startCal.set(Calendar.DATE, 7);
      ued.okButton.doClick();
    });
    waitClosed(ued.dialog);
    int y = Main.calBox.calModel.year, mo = Main.calBox.calModel.month;
    onEdt(() -> Main.calBox.setCalendar(y, mo));
    User back = null;
    for (User u : m.users) if (u.no == 2222222222L) back = u;
    assertEquals(11, back.serviceSyuruiCode);
    KeiyakuData k = back.keiyakuDataMap.get("111000");
    assertEquals(1050, k.ryou);
    assertEquals(2, k.no);
    assertEquals(mo - 1, k.startDate.get(Calendar.MONTH));
    assertEquals(7, back.serviceSyuruiDataMap.get(11).startDate.get(Calendar.DATE));

    selectRow(m.users.indexOf(back));
    UserEditDialog ued2 = open(userTable.editButton, "利用者の編集", UserEditDialog.class);
    onEdt(() -> {
      assertTrue(ued2.check111000.isSelected());
      assertEquals("10", ued2.keiyaku11Panels[0].jikanField.getText());
      assertEquals("30", ued2.keiyaku11Panels[0].hunField.getText());
      ued2.cancelButton.doClick();
    });
  }

  // 児童 ticked (the 一般1 radio then reads 4,600円), then 一般1 chosen: the user is saved with 一般1.
  @Test
  public void ippan1AfterJidouIsSaved() throws Exception {
    Main m = Main.calBox.main;
    openUserTable(11);
    UserEditDialog ued = open(userTable.addButton, "利用者の追加", UserEditDialog.class);
    onEdt(() -> {
      ued.check11.doClick();
      ued.numberField.setText("4444444444");
      ued.nameField.setText("じどう 一郎");
      ued.check111000.doClick();
      KeiyakuDataPanel k = ued.keiyaku11Panels[0];
      k.jikanField.setText("10");
      k.hunField.setText("0");
      k.noField.setText("1");
      ued.jidouCheck.doClick();
      ued.syotokuRadio[4].doClick();
      ued.okButton.doClick();
    });
    waitClosed(ued.dialog);
    User added = null;
    for (User u : m.users) if (u.no == 4444444444L) added = u;
    assertEquals(4, added.syotokuKubun);
  }

  // A 共同生活援助 user with a 大規模住居等減算 change set for next month moves to another city: the edit is saved.
  @Test
  public void cityChangeWithADaikiboChangeAhead() throws Exception {
    Main m = Main.calBox.main;
    int y = Main.calBox.calModel.year, mo = Main.calBox.calModel.month;
    onEdt(() -> {
      Main.office.syuruis.clear();
      Main.office.syuruis.add(33);
      Main.office.save();
      m.serviceSyuruiChanged();
      Calendar start = Calendar.getInstance();
      start.clear();
      start.set(y - 1, 3, 1);
      User.addUser(Main.db, new User(3333333333L, "だいきぼ 一郎", "東京都", "東大和市", 132209, 4, 33, start, null,
          null, null, 0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]));
      Main.calBox.setCalendar(y, mo);
      JDialog dialog = new JDialog(m.frame, "利用者設定", true);
      userTable = new UserTable(Main.db, m.users, Main.office, Main.calBox, dialog);
      dialog.add(userTable);
    });
    int row = -1;
    for (int i = 0; i < m.users.size(); i++) if (m.users.get(i).no == 3333333333L) row = i;
    selectRow(row);
    UserEditDialog ued = open(userTable.editButton, "利用者の編集", UserEditDialog.class);
    onEdt(() -> {
      ued.daikibo1Check.doClick();
      ued.daikibo1 = 2; // 変更後 21人以上
      ued.daikibo1Cal.clear();
      ued.daikibo1Cal.set(y, mo, 10); // the 10th of next month
      ued.okButton.doClick();
    });
    waitClosed(ued.dialog);
    selectRow(row);
    UserEditDialog ued2 = open(userTable.editButton, "利用者の編集", UserEditDialog.class);
    String[] cityNo = {null};
    onEdt(() -> {
      ued2.cityCombo.setSelectedIndex(ued2.cityCombo.getSelectedIndex() == 0 ? 1 : 0);
      cityNo[0] = ued2.cityNoLabel.getText();
      ued2.okButton.doClick();
    });
    waitClosed(ued2.dialog);
    onEdt(() -> Main.calBox.setCalendar(y, mo));
    User back = null;
    for (User u : m.users) if (u.no == 3333333333L) back = u;
    assertEquals(Integer.parseInt(cityNo[0]), back.cityNo);
  }

  // A CSV row whose 受給者証番号 is not a number is reported and left out, not stored as -1.
  @Test
  public void csvRowWithABadNumberIsLeftOut() throws Exception {
    Main m = Main.calBox.main;
    openUserTable(46);
    File csv = new File(dataDir, "bad-number.csv");
    Files.write(csv.toPath(), "ばんごう 一郎,,123456789O,132209,一般1,46,2020/04/01,,,,\r\n".getBytes("MS932"));
    chooseFile(userTable.loadButton, csv);
    for (int i = 0; i < 100 && (MetaMain.main == null || MetaMain.main == m); i++) Thread.sleep(200);
    Thread.sleep(500);
    onEdt(() -> {});
    waitMessage("ばんごう 一郎 様の受給者証番号をご確認ください。\n");
    for (User u : MetaMain.main.users) assertNotEquals(-1L, u.no);
  }

  // A CSV row gives a user another 市町村番号: the user's other rows (カナ, 実績) move with the user.
  @Test
  public void csvCityChangeMovesTheUsersRows() throws Exception {
    Main m = Main.calBox.main;
    int y = Main.calBox.calModel.year, mo = Main.calBox.calModel.month;
    onEdt(() -> {
      Calendar start = Calendar.getInstance();
      start.clear();
      start.set(2020, 3, 1);
      User u = new User(5555555555L, "いどう 一郎", "東京都", "東大和市", 132209, 4, 46, start, null,
          null, null, 0, 0, 0, 0, "", new long[User.jougenNum], new String[User.jougenNum]);
      u.kana = "ｲﾄﾞｳ ｲﾁﾛｳ";
      assertEquals(0, User.addUser(Main.db, u));
      m.users.add(u);
      Main.db.setJisseki(u.no, u.cityNo, y, mo, 3, 1);
    });
    openUserTable(46);
    File csv = new File(dataDir, "city-change.csv");
    Files.write(csv.toPath(), "いどう 一郎,,5555555555,131016,,,,,,,\r\n".getBytes("MS932"));
    chooseFile(userTable.loadButton, csv);
    for (int i = 0; i < 100 && (MetaMain.main == null || MetaMain.main == m); i++) Thread.sleep(200);
    Thread.sleep(500);
    onEdt(() -> {});
    int row = -1;
    for (int i = 0; i < MetaMain.main.users.size(); i++) if (MetaMain.main.users.get(i).no == 5555555555L) row = i;
    User moved = MetaMain.main.users.get(row);
    assertEquals(131016, moved.cityNo);
    assertEquals("ｲﾄﾞｳ ｲﾁﾛｳ", moved.kana);
    assertEquals(1, Main.calBox.calModel.calRowItems.get(row).jisseki[2]);
  }

  // 事業所設定 offers only the given service, and 利用者設定 is opened on it.
  static void openUserTable(int syurui) throws Exception {
    Main m = Main.calBox.main;
    onEdt(() -> {
      Main.office.syuruis.clear();
      Main.office.syuruis.add(syurui);
      Main.office.save();
      m.serviceSyuruiChanged();
      JDialog dialog = new JDialog(m.frame, "利用者設定", true);
      userTable = new UserTable(Main.db, m.users, Main.office, Main.calBox, dialog);
      dialog.add(userTable);
    });
  }

  // A click on a row, as the user makes it: selects the row and enables 編集/削除.
  static void selectRow(int row) throws Exception {
    onEdt(() -> {
      JTable t = table();
      t.setRowSelectionInterval(row, row);
      t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    });
  }

  static JTable table() {
    return find(userTable, JTable.class);
  }

  // Clicks `button` on the EDT, where the modal dialog it opens blocks, and returns the object
  // (listener or component) of type `type` in the dialog titled `title`.
  static <T> T open(AbstractButton button, String title, Class<T> type) throws Exception {
    SwingUtilities.invokeLater(button::doClick);
    for (int i = 0; i < 100; i++) {
      Thread.sleep(100);
      List<T> found = new ArrayList<>();
      onEdt(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing() && (title == null || title.equals(((JDialog)w).getTitle()))) {
            T t = find(w, type);
            if (t != null) found.add(t);
          }
        }
      });
      if (!found.isEmpty()) return found.get(0);
    }
    throw new AssertionError("no dialog " + title);
  }

  @SuppressWarnings("unchecked")
  static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) return (T)c;
    if (c instanceof AbstractButton) {
      for (ActionListener l : ((AbstractButton)c).getActionListeners()) {
        if (type.isInstance(l)) return (T)l;
      }
    }
    if (c instanceof Container) {
      for (Component ch : ((Container)c).getComponents()) {
        T t = find(ch, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  static void chooseFile(AbstractButton button, File file) throws Exception {
    JFileChooser chooser = open(button, null, JFileChooser.class);
    onEdt(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    Thread.sleep(1000);
    onEdt(() -> {});
  }

  static void waitMessage(String text) throws Exception {
    for (int i = 0; i < 50; i++) {
      synchronized (messages) {
        if (messages.contains(text)) return;
      }
      Thread.sleep(100);
    }
    fail("no message " + text + " in " + messages);
  }

  static void waitClosed(Window w) throws Exception {
    for (int i = 0; i < 50 && w.isShowing(); i++) Thread.sleep(100);
    assertFalse(w.isShowing());
  }
}
