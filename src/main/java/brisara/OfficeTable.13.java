/*
 * Edits one office's billing settings for a single month, as a panel of radio buttons, check boxes
 * and date buttons. Every control reports to actionPerformed. It works out which control fired,
 * writes a coded value into the shared office record, then updates dependent controls: it enables
 * or disables them, clears rival choices, or calls setVisibleButtons so the layout follows the new
 * choice. Per-day settings are edited in modal DateDialog windows opened over dialog, each given
 * one of the office's day tables and the month from calBox.calModel. Whole-month on/off switches
 * write every day of a table at once through office.saveAllDays.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own listener, so every control registered with this object arrives in
 * actionPerformed and is told apart only by identity or action command.
 */
public class OfficeTable extends Box
  implements ActionListener, ItemListener, DocumentListener {

  /**
   * Owner window for every modal date dialog opened here, and the window dialogPack resizes when a
   * hidden sub-panel is revealed.
   */
  JDialog dialog;
  /**
   * Its calModel supplies the year and month for most dialog titles and saveAllDays calls, and its
   * main member is handed to every DateDialog.
   */
  final CalendarBox calBox;

  /**
   * The record every handler writes into directly; no handler here keeps a separate copy of a
   * value it sets.
   */
  Office office;
  /**
   * Read by the ketuin handlers for saveAllDays and by the nurse and special-support dialog
   * titles, while most other handlers read calBox.calModel instead.
   */
  int year, month;

  /**
   * The number in each field name is the code passed with the box to checkPerformed against
   * office.syuruis, for example check46 with 46.
   */
  private JCheckBox check15 = new JCheckBox("同行援護");
  private JCheckBox check22 = new JCheckBox("生活介護");
  private JCheckBox check24 = new JCheckBox("短期入所");
  private JCheckBox check41 = new JCheckBox("自立訓練(機能訓練)");
  private JCheckBox check42 = new JCheckBox("自立訓練(生活訓練)");
  private JCheckBox check43 = new JCheckBox("就労移行支援");
  private JCheckBox check44 = new JCheckBox("就労移行支援(養成施設)");
  private JCheckBox check45 = new JCheckBox("就労継続支援Ａ型");
  private JCheckBox check46 = new JCheckBox("就労継続支援Ｂ型");
  private JCheckBox check47 = new JCheckBox("就労定着支援");
  private JCheckBox check33 = new JCheckBox("共同生活援助");
  private JCheckBox check34 = new JCheckBox("宿泊型自立訓練");
  private JCheckBox check35 = new JCheckBox("自立生活援助");
  private JCheckBox check52 = new JCheckBox("計画相談支援");
  private JCheckBox check53 = new JCheckBox("地域移行支援");
  private JCheckBox check54 = new JCheckBox("地域定着支援");
  private JCheckBox check55 = new JCheckBox("障害児相談支援");
  private JCheckBox check61 = new JCheckBox("児童発達支援(支援センター以外)");
  private JCheckBox check63 = new JCheckBox("放課後等デイサービス");
  private JCheckBox check64 = new JCheckBox("保育所等訪問支援");
  /**
   * Left-aligned FlowLayout with zero gaps so the boxes sit flush; the syoguuCheck1 handler makes
   * it visible only when the improvement setting is on and more than one type is listed.
   */
  private JPanel syoguuSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
  /**
   * Same numbering rule as the check fields: each box is passed to syoguuChkPerformed with the
   * code in its name.
   */
  private JCheckBox syoguuChk22 = new JCheckBox("生活介護");
  private JCheckBox syoguuChk24 = new JCheckBox("短期入所");
  private JCheckBox syoguuChk41 = new JCheckBox("自立訓練(機能訓練)");
  private JCheckBox syoguuChk42 = new JCheckBox("自立訓練(生活訓練)");
  private JCheckBox syoguuChk43 = new JCheckBox("就労移行支援");
  private JCheckBox syoguuChk44 = new JCheckBox("就労移行支援(養成施設)");
  private JCheckBox syoguuChk45 = new JCheckBox("就労継続支援Ａ型");
  private JCheckBox syoguuChk46 = new JCheckBox("就労継続支援Ｂ型");
  private JCheckBox syoguuChk33 = new JCheckBox("共同生活援助");
  private JCheckBox syoguuChk34 = new JCheckBox("宿泊型自立訓練");
  private JCheckBox syoguuChk61 = new JCheckBox("児童発達支援(支援センター以外)");
  private JCheckBox syoguuChk63 = new JCheckBox("放課後等デイサービス");

  /**
   * Dispatches by comparing ev.getSource() by identity with each control, and for a few controls
   * by action command text. The first test that matches wins. Each branch either returns or ends
   * the final else-if chain, so one event runs exactly one handler. A control must not match two
   * tests, or the later one is silently skipped.
   */
  @Override
  public void actionPerformed(ActionEvent ev) {
    // The extra area stays hidden until asked for; the dialog is repacked at once so it grows to
    // fit the newly shown panel.
    if (ev.getSource() == addChiikiKubunButton) {
      placePanel2.setVisible(true);
      dialogPack(dialog, calBox);
      return;
    }

    // Each koutin radio stores its own index, 1 to 8. No other control depends on it, so nothing
    // is refreshed.
    if (ev.getSource() == koutin1) {
      office.koutin = 1;
      return;
    }
    else if (ev.getSource() == koutin2) {
      office.koutin = 2;
      return;
    }
    else if (ev.getSource() == koutin3) {
      office.koutin = 3;
      return;
    }
    else if (ev.getSource() == koutin4) {
      office.koutin = 4;
      return;
    }
    else if (ev.getSource() == koutin5) {
      office.koutin = 5;
      return;
    }
    else if (ev.getSource() == koutin6) {
      office.koutin = 6;
      return;
    }
    else if (ev.getSource() == koutin7) {
      office.koutin = 7;
      return;
    }
    else if (ev.getSource() == koutin8) {
      office.koutin = 8;
      return;
    }

    // 労働時間
    else if (ev.getSource() == roudou1) {
      // The roudou radios store 1 to 7 in the same way, with no refresh.
      office.roudouJikan = 1;
      return;
    }
    else if (ev.getSource() == roudou2) {
      office.roudouJikan = 2;
      return;
    }
    else if (ev.getSource() == roudou3) {
      office.roudouJikan = 3;
      return;
    }
    else if (ev.getSource() == roudou4) {
      office.roudouJikan = 4;
      return;
    }
    else if (ev.getSource() == roudou5) {
      office.roudouJikan = 5;
      return;
    }
    else if (ev.getSource() == roudou6) {
      office.roudouJikan = 6;
      return;
    }
    else if (ev.getSource() == roudou7) {
      office.roudouJikan = 7;
      return;
    }

    // 夜間支援体制
    else if (ev.getSource() == yakanCheck1 ||
	     ev.getSource() == yakanCheck2 ||
	     ev.getSource() == yakanCheck3) {
      // Visibility of the three yakan boxes is updated first so that yakanCheckPerformed then
      // works against the new visibility.
      setYakanChecksVisible();
      yakanCheckPerformed();
      return;
    } else if (ev.getSource() == yakanButton1) {
      // A modal dialog owned by dialog, titled with the calendar year and month. It is handed
      // office.noYakanDays1 and a table name. It is packed and placed over the owner before
      // setVisible(true), because a modal show does not return until the user closes it.
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noYakanDays1, "非夜間支援体制テーブル1"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == yakanButton2) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noYakanDays2, "非夜間支援体制テーブル2"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == yakanButton3) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noYakanDays3, "非夜間支援体制テーブル3"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }

    // 延長支援加算テーブル
    else if (ev.getSource() == enchoButton) {
      // Same modal pattern as the yakan buttons, handing over office.noEnchoDays.
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noEnchoDays, "非延長支援加算テーブル"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }

    // Reached only when none of the sources above matched. The button index plus one is stored, so
    // the third button (index 2) gives juusyouSinsin 3. kyouseigata is always cleared, kijungaitou
    // only when after(2018) holds, and the visible controls are then rebuilt.
    for (int i = 0; i < syubetuJ.length; i++) {
      if (ev.getSource() == syubetuJ[i]) {
	office.juusyouSinsin = i + 1;
	if (after(2018)) {
	    office.kijungaitou = 0;
	}
	office.kyouseigata = 0;
	setVisibleButtons();
	return;
      }
    }

    // The index is offset by five, so the first radio gives teiin 5 and the third gives 7. Unlike
    // the type buttons above, the layout is not rebuilt.
    for (int i = 0; i < radioJJ.length; i++) {
      if (ev.getSource() == radioJJ[i]) {
	office.juusyouSinsinTeiin = i + 5;
	return;
      }
    }

    // Fetched once for the branches that match on text. For Swing buttons with no command set, the
    // command falls back to the button text, so relabelling such a button stops its branch from
    // matching.
    String cmd = ev.getActionCommand();

    // 地方公共団体が設置
    if (cmd.equals("地方公共団体が設置")) {
	// The flag is written before jinninHaitiCheckPerformed runs, so that call sees the new value.
	if (chikoutaiCheck.isSelected()) {
	    office.chikoutai = 1;
	}
	else {
	    office.chikoutai = 0;
	}
      jinninHaitiCheckPerformed();
      return;
    }

    else if (ev.getSource() == check15) {
      // checkPerformed records or drops the service code for the box. setVisibleButtons then
      // reshows the controls that belong to the new set of types; every check* branch below
      // follows this order.
      checkPerformed(check15, office.syuruis, 15);
      setVisibleButtons();
      return;
    }

    else if (ev.getSource() == check22) {
      checkPerformed(check22, office.syuruis, 22);
      setVisibleButtons();
      return;
    }

    else if (ev.getSource() == check24) {
      checkPerformed(check24, office.syuruis, 24);
      setVisibleButtons();
      return;
    }
    else if (ev.getSource() == check41) {
      checkPerformed(check41, office.syuruis, 41);
	setVisibleButtons();
      return;
    }
    else if (ev.getSource() == check42) {
      checkPerformed(check42, office.syuruis, 42);
	setVisibleButtons();
      return;
    } else if (ev.getSource() == check34) {
      checkPerformed(check34, office.syuruis, 34);
	setVisibleButtons();
      return;
    }     else if (ev.getSource() == check43) {
      checkPerformed(check43, office.syuruis, 43);
	setVisibleButtons();
      return;
    } else if (ev.getSource() == check44) {
      checkPerformed(check44, office.syuruis, 44);
      setVisibleButtons();
      return;
    }
    else if (ev.getSource() == check45) {
      checkPerformed(check45, office.syuruis, 45);
	setVisibleButtons();
      return;
    } else if (ev.getSource() == check46) {
      checkPerformed(check46, office.syuruis, 46);
	setVisibleButtons();
      return;
    } else if (ev.getSource() == check47) {
      checkPerformed(check47, office.syuruis, 47);
	setVisibleButtons();
      return;
    } else if (ev.getSource() == check35) {
      checkPerformed(check35, office.syuruis, 35);
	setVisibleButtons();
      return;
    } else if (ev.getSource() == check33) {
      checkPerformed(check33, office.syuruis, 33);
	setVisibleButtons();
      return;
    }

      else if (ev.getSource() == check52) {
      checkPerformed(check52, office.syuruis, 52);
	setVisibleButtons();
      return;
    }

      else if (ev.getSource() == check53) {
      checkPerformed(check53, office.syuruis, 53);
	setVisibleButtons();
      return;
    }
      else if (ev.getSource() == check54) {
      checkPerformed(check54, office.syuruis, 54);
	setVisibleButtons();
      return;
    }
      else if (ev.getSource() == check55) {
      checkPerformed(check55, office.syuruis, 55);
	setVisibleButtons();
      return;
    }

    else if (ev.getSource() == radio24Hukusi) {
	// These three radios keep kijungaitou and kyouseigata from both being set: the first clears
	// both, the second sets only kijungaitou to 1, the third sets only kyouseigata to 1.
	office.kijungaitou = 0;
	office.kyouseigata = 0;
      setVisibleButtons();
      return;
    }

    else if (ev.getSource() == radio24Kijun) {
	office.kijungaitou = 1;
	office.kyouseigata = 0;
      setVisibleButtons();
      return;
    }

      else if (ev.getSource() == radio24Kyousei) {
	  office.kyouseigata = 1;
	  office.kijungaitou = 0;
      setVisibleButtons();
      return;
    }


    else if (ev.getSource() == radioGaibu) {
      // houkatu is 0 for radioGaibu, 1 for radioHoukatu and 2 for radioNittyuu, and each choice
      // rebuilds the visible controls.
      office.houkatu = 0;
      setVisibleButtons();
      return;
    }
    else if (ev.getSource() == radioHoukatu) {
      office.houkatu = 1;
      setVisibleButtons();
      return;
    }
    else if (ev.getSource() == radioNittyuu) {
      office.houkatu = 2;
      setVisibleButtons();
      return;
    }

    else if (ev.getSource() == chiiki53_3) {
      // chiiki53 takes 3, 1 or 2 from these radios, with no refresh needed.
      office.chiiki53 = 3;
      return;
    }
    else if (ev.getSource() == chiiki53_1) {
      office.chiiki53 = 1;
      return;
    }
    else if (ev.getSource() == chiiki53_2) {
      office.chiiki53 = 2;
      return;
    }

    else if (ev.getSource() == check61) {
	// After the type is recorded, a teiin above 3 is forced back to 1 and radio10 is selected to
	// match. For example, teiin 5 left by a radioJJ choice becomes 1. setSelected fires no
	// ActionEvent, so the office value is set by hand here.
	checkPerformed(check61, office.syuruis, 61);
	// The same clamp appears in the check63 branch, so both types leave teiin at 3 or below before
	// the layout is rebuilt.
	if (office.teiin > 3) {
	    office.teiin = 1;
	    radio10.setSelected(true);
	}
	setVisibleButtons();
	return;
    }
      else if (ev.getSource() == check63) {
	checkPerformed(check63, office.syuruis, 63);
	  if (office.teiin > 3) {
	      office.teiin = 1;
	      radio10.setSelected(true);
	  }
	  setVisibleButtons();
	return;
    }

    else if (ev.getSource() == check64) {
      checkPerformed(check64, office.syuruis, 64);
      setVisibleButtons();
      return;
    }

      else if (ev.getSource () == syoguuChk22) {
	  // The box and its code go to syoguuChkPerformed. This and the later branches have no return
	  // because nothing follows the else-if chain, so falling out ends the method just as well.
	  syoguuChkPerformed(syoguuChk22, 22);
	  
      }
      else if (ev.getSource () == syoguuChk24) {
	  syoguuChkPerformed(syoguuChk24, 24);
	  
      }

      
      else if (ev.getSource () == syoguuChk41) {
	  syoguuChkPerformed(syoguuChk41, 41);

      }
      else if (ev.getSource () == syoguuChk42) {
	  syoguuChkPerformed(syoguuChk42, 42);

      }
	else if (ev.getSource () == syoguuChk34) {
	  syoguuChkPerformed(syoguuChk34, 34);

      }	  

	else if (ev.getSource () == syoguuChk43) {
	  syoguuChkPerformed(syoguuChk43, 43);

      }
      else if (ev.getSource () == syoguuChk44) {
	  syoguuChkPerformed(syoguuChk44, 44);

      }
      else if (ev.getSource () == syoguuChk45) {
	  syoguuChkPerformed(syoguuChk45, 45);

      }
      else if (ev.getSource () == syoguuChk46) {
	  syoguuChkPerformed(syoguuChk46, 46);

      }
      else if (ev.getSource () == syoguuChk33) {
	  syoguuChkPerformed(syoguuChk33, 33);

      }

      else if (ev.getSource () == syoguuChk61) {
	  syoguuChkPerformed(syoguuChk61, 61);

      }
      else if (ev.getSource () == syoguuChk63) {
	  syoguuChkPerformed(syoguuChk63, 63);

      }

      else if (ev.getSource () == syoguuChk64) {
	  syoguuChkPerformed(syoguuChk64, 64);

      }

      
      else if (ev.getSource () == syoguuR01Chk22) {
	  // The R01 boxes follow the same scheme through syoguuR01ChkPerformed, with the code taken
	  // from the field name.
	  syoguuR01ChkPerformed(syoguuR01Chk22, 22);
	  
      }
      else if (ev.getSource () == syoguuR01Chk24) {
	  syoguuR01ChkPerformed(syoguuR01Chk24, 24);
	  
      }

      
      else if (ev.getSource () == syoguuR01Chk41) {
	  syoguuR01ChkPerformed(syoguuR01Chk41, 41);

      }
      else if (ev.getSource () == syoguuR01Chk42) {
	  syoguuR01ChkPerformed(syoguuR01Chk42, 42);

      }
	else if (ev.getSource () == syoguuR01Chk34) {
	  syoguuR01ChkPerformed(syoguuR01Chk34, 34);

      }	  

	else if (ev.getSource () == syoguuR01Chk43) {
	  syoguuR01ChkPerformed(syoguuR01Chk43, 43);

      }
      else if (ev.getSource () == syoguuR01Chk44) {
	  syoguuR01ChkPerformed(syoguuR01Chk44, 44);

      }
      else if (ev.getSource () == syoguuR01Chk45) {
	  syoguuR01ChkPerformed(syoguuR01Chk45, 45);

      }
      else if (ev.getSource () == syoguuR01Chk46) {
	  syoguuR01ChkPerformed(syoguuR01Chk46, 46);

      }
      else if (ev.getSource () == syoguuR01Chk33) {
	  syoguuR01ChkPerformed(syoguuR01Chk33, 33);

      }

      else if (ev.getSource () == syoguuR01Chk61) {
	  syoguuR01ChkPerformed(syoguuR01Chk61, 61);

      }
      else if (ev.getSource () == syoguuR01Chk63) {
	  syoguuR01ChkPerformed(syoguuR01Chk63, 63);

      }

      else if (ev.getSource () == syoguuR01Chk64) {
	  syoguuR01ChkPerformed(syoguuR01Chk64, 64);

      }

    else if (ev.getSource() == kikantyoukaRadio0) {
      // radio0 turns all three type flags and the auto flag off; radio1 turns the three type flags
      // on and auto off.
      office.kikantyouka41 = false;
      office.kikantyouka42 = false;
      office.kikantyouka43 = false;
      office.kikantyoukaAuto = false;
      return;
    }
    else if (ev.getSource() == kikantyoukaRadio1) {
      office.kikantyouka41 = true;
      office.kikantyouka42 = true;
      office.kikantyouka43 = true;
      office.kikantyoukaAuto = false;
      return;
    }
    else if (ev.getSource() == kikantyoukaRadio2) {
      // Only the auto flag is set, so kikantyouka41, 42 and 43 keep whatever radio0 or radio1 last
      // left in them.
      office.kikantyoukaAuto = true;
      return;
    }

    else if (ev.getSource() == radio10) {
      // radio10, radio11 and radio21 map to teiin 1, 2 and 3, the range the check61 and check63
      // clamp keeps to.
      office.teiin = 1;
      return;
    }
    else if (ev.getSource() == radio11) {
      office.teiin = 2;
      return;
    }
	else if (ev.getSource() == radio21) {
      office.teiin = 3;
      return;
    }

	
    // 欠員
    else if (ev.getSource() == ketuinCheck) {
      // Selecting the single ketuin box sets ketuin 1 and switches the capacity-excess option off.
      // That means clearing its box, writing false for every day of teityouDays in the year and
      // month fields, and disabling its day button. Deselecting only resets ketuin to 0.
      if (ketuinCheck.isSelected()) {
	office.ketuin = 1;
	teityouCheck.setSelected(false);
	office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
	teityouButton.setEnabled(false);
      }
      else {
	office.ketuin = 0;
      }
      return;
    }

    else if (ev.getSource() == ketuinCheck1) {
      // ketuinCheck1 to ketuinCheck4 act as a hand-made radio group: the selected one stores its
      // own number and clears the other three. It also switches capacity excess off as above.
      // Deselecting the current box leaves ketuin at 0.
      if (ketuinCheck1.isSelected()) {
	office.ketuin = 1;
	ketuinCheck2.setSelected(false);
	ketuinCheck3.setSelected(false);
	ketuinCheck4.setSelected(false);
	teityouCheck.setSelected(false);
	office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
	teityouButton.setEnabled(false);
      }
      else {
	office.ketuin = 0;
      }
      return;
    }
    else if (ev.getSource() == ketuinCheck2) {
      if (ketuinCheck2.isSelected()) {
	office.ketuin = 2;
	ketuinCheck1.setSelected(false);
	ketuinCheck3.setSelected(false);
	ketuinCheck4.setSelected(false);
	teityouCheck.setSelected(false);
	office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
	teityouButton.setEnabled(false);
      }
      else {
	office.ketuin = 0;
      }
      return;
    }
    else if (ev.getSource() == ketuinCheck3) {
      if (ketuinCheck3.isSelected()) {
	office.ketuin = 3;
	ketuinCheck1.setSelected(false);
	ketuinCheck2.setSelected(false);
	ketuinCheck4.setSelected(false);
	teityouCheck.setSelected(false);
	office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
	teityouButton.setEnabled(false);
      }
      else {
	office.ketuin = 0;
      }
      return;
    }
    else if (ev.getSource() == ketuinCheck4) {
      if (ketuinCheck4.isSelected()) {
	office.ketuin = 4;
	ketuinCheck1.setSelected(false);
	ketuinCheck2.setSelected(false);
	ketuinCheck3.setSelected(false);
	teityouCheck.setSelected(false);
	office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
	teityouButton.setEnabled(false);
      }
      else {
	office.ketuin = 0;
      }
      return;
    }

    // 定員超過
    else if (ev.getSource() == teityouCheck) {
	// Whole-month switch, with the month taken from calBox.calModel rather than the year and month
	// fields.
	int y = calBox.calModel.year;
	int m = calBox.calModel.month;
	// Turning it on marks every day in teityouDays, enables per-day editing and clears every
	// ketuin box. Because setSelected fires no ActionEvent, ketuin is zeroed directly. Turning it
	// off writes false for every day and disables the day button.
	if (teityouCheck.isSelected()) {
	    office.saveAllDays(y, m,
			       office.teityouDays, "定員超過テーブル", true);
	    teityouButton.setEnabled(true);
	    office.ketuin = 0;
	    ketuinCheck.setSelected(false);
	    ketuinCheck1.setSelected(false);
	    ketuinCheck2.setSelected(false);
	    ketuinCheck3.setSelected(false);
	    ketuinCheck4.setSelected(false);
	}
	else {
	    office.saveAllDays(y, m,
			       office.teityouDays, "定員超過テーブル", false);
	    teityouButton.setEnabled(false);
	}
	return;
    }
    else if (ev.getSource() == teityouButton) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      // The trailing true argument is passed only for the capacity-excess and opening-hours
      // tables.
      aDialog.add(new DateDialog(aDialog, calBox.main, office.teityouDays, "定員超過テーブル", true));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
      
    // 未就学
    else if (ev.getSource() == misyuugaku1) {
      // misyuugaku is 1 or 2 and kubun63 is 1 or 2; both rebuild the visible controls because
      // other controls depend on them.
      office.misyuugaku = 1;
	setVisibleButtons();
      return;
    }
    else if (ev.getSource() == misyuugaku2) {
      office.misyuugaku = 2;
	setVisibleButtons();
      return;
    }

    else if (ev.getSource() == kubun63_1) {
      office.kubun63 = 1;
      setVisibleButtons();
      return;
    }
    else if (ev.getSource() == kubun63_2) {
      office.kubun63 = 2;
      setVisibleButtons();
      return;
    }

    else if (ev.getSource() == jikan63) {
      // jikan63 is 2 when checked and 1 when not, so this handler never leaves it at 0.
      if (jikan63.isSelected()) {
	office.jikan63 = 2;
      }
      else {
	office.jikan63 = 1;
      }
      return;
    }

    // 開所時間減算
    else if (ev.getSource() == kaisyo4Check) {
	// Same shape as capacity excess: the box marks or unmarks every day of kaisyo4Days for the
	// calendar month, and the day button is usable only while the box is on, to trim individual
	// days.
	int y = calBox.calModel.year;
	int m = calBox.calModel.month;
	if (kaisyo4Check.isSelected()) {
	    office.saveAllDays(y, m,
			       office.kaisyo4Days, "開所時間4減算テーブル", true);
	    kaisyo4Button.setEnabled(true);
	}
	else {
	    office.saveAllDays(y, m,
			       office.kaisyo4Days, "開所時間4減算テーブル", false);
	    kaisyo4Button.setEnabled(false);
	}
	return;
    }
    else if (ev.getSource() == kaisyo4Button) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.kaisyo4Days, "開所時間4減算テーブル", true));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == kaisyo6Check) {
	// The kaisyo6 box and button repeat the kaisyo4 scheme against kaisyo6Days.
	int y = calBox.calModel.year;
	int m = calBox.calModel.month;
	if (kaisyo6Check.isSelected()) {
	    office.saveAllDays(y, m,
			       office.kaisyo6Days, "開所時間6減算テーブル", true);
	    kaisyo6Button.setEnabled(true);
	}
	else {
	    office.saveAllDays(y, m,
			       office.kaisyo6Days, "開所時間6減算テーブル", false);
	    kaisyo6Button.setEnabled(false);
	}
	return;
    }
    else if (ev.getSource() == kaisyo6Button) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.kaisyo6Days, "開所時間6減算テーブル", true));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }

    // 有資格者
    else if (ev.getSource() == yuusikakuCheck) {
      // The flag and the button that edits noYuusikakuDays switch together, so days can be
      // excluded only while the option is on.
      if (yuusikakuCheck.isSelected()) {
	office.yuusikaku = true;
	yuusikakuButton.setEnabled(true);
      }
      else {
	office.yuusikaku = false;
	yuusikakuButton.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == yuusikakuButton) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noYuusikakuDays, "非有資格者テーブル"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }

    else if (ev.getSource() == hohousenmonCheck) {
      // hohousenmon is stored as 1 or 0; kanrisennin in the next branch is a boolean instead.
      if (hohousenmonCheck.isSelected()) {
	office.hohousenmon = 1;
      }
      else {
	office.hohousenmon = 0;
      }
      return;
    }
    else if (ev.getSource() == kanrisenninCheck) {
      if (kanrisenninCheck.isSelected()) {
	office.kanrisennin = true;
      }
      else {
	office.kanrisennin = false;
      }
      return;
    }

    // 指導員加配
    else if (ev.getSource() == sidouinkahaiCheck) {
      // Codes shared by all four kahai groups: 1 for jidouin, 2 for sidouin, 3 for senmonin.
      // Checking enables the radios, selects sidouinRadio and stores 2 to match, and enables the
      // day button. Unchecking stores 0 and disables them but leaves the last radio selected.
      if (sidouinkahaiCheck.isSelected()) {
	office.sidouinkahai61_1 = 2;
	senmoninRadio.setEnabled(true);
	jidouinRadio.setEnabled(true);
	sidouinRadio.setEnabled(true);
	sidouinRadio.setSelected(true);
	sidouinkahaiButton.setEnabled(true);
      }
      else {
	office.sidouinkahai61_1 = 0;
	senmoninRadio.setEnabled(false);
	jidouinRadio.setEnabled(false);
	sidouinRadio.setEnabled(false);
	sidouinkahaiButton.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == sidouinkahaiCheck2) {
      if (sidouinkahaiCheck2.isSelected()) {
	office.sidouinkahai61_2 = 2;
	senmoninRadio2.setEnabled(true);
	jidouinRadio2.setEnabled(true);
	sidouinRadio2.setEnabled(true);
	sidouinRadio2.setSelected(true);
	// When after(2021) holds, the default becomes jidouin (1). sidouinRadio2 is selected first and
	// jidouinRadio2 second, so the later call wins if they share a button group.
	if (after(2021)) {
	    office.sidouinkahai61_2 = 1;
	    jidouinRadio2.setSelected(true);
	}
	sidouinkahaiButton2.setEnabled(true);
      }
      else {
	office.sidouinkahai61_2 = 0;
	senmoninRadio2.setEnabled(false);
	jidouinRadio2.setEnabled(false);
	sidouinRadio2.setEnabled(false);
	sidouinkahaiButton2.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == sidouinkahaiCheck3) {
      if (sidouinkahaiCheck3.isSelected()) {
	office.sidouinkahai63_1 = 2;
	senmoninRadio3.setEnabled(true);
	jidouinRadio3.setEnabled(true);
	sidouinRadio3.setEnabled(true);
	sidouinRadio3.setSelected(true);
	sidouinkahaiButton3.setEnabled(true);
      }
      else {
	office.sidouinkahai63_1 = 0;
	senmoninRadio3.setEnabled(false);
	jidouinRadio3.setEnabled(false);
	sidouinRadio3.setEnabled(false);
	sidouinkahaiButton3.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == sidouinkahaiCheck4) {
      if (sidouinkahaiCheck4.isSelected()) {
	office.sidouinkahai63_2 = 2;
	senmoninRadio4.setEnabled(true);
	jidouinRadio4.setEnabled(true);
	sidouinRadio4.setEnabled(true);
	sidouinRadio4.setSelected(true);
	// For the fourth group the later default is senmonin, code 3, with senmoninRadio4 selected to
	// match.
	if (after(2021)) {
	    office.sidouinkahai63_2 = 3;
	    senmoninRadio4.setSelected(true);
	}
	sidouinkahaiButton4.setEnabled(true);
      }
      else {
	office.sidouinkahai63_2 = 0;
	senmoninRadio4.setEnabled(false);
	jidouinRadio4.setEnabled(false);
	sidouinRadio4.setEnabled(false);
	sidouinkahaiButton4.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == senmoninRadio) {
      // Each radio overwrites the whole value with its code, dropping any bits set by the check
      // boxes further down.
      office.sidouinkahai61_1 = 3;
      return;
    }
    else if (ev.getSource() == jidouinRadio) {
      office.sidouinkahai61_1 = 1;
      return;
    }
    else if (ev.getSource() == sidouinRadio) {
      office.sidouinkahai61_1 = 2;
      return;
    }
    else if (ev.getSource() == senmoninRadio2) {
      office.sidouinkahai61_2 = 3;
      return;
    }
    else if (ev.getSource() == jidouinRadio2) {
      office.sidouinkahai61_2 = 1;
      return;
    }
    else if (ev.getSource() == sidouinRadio2) {
      office.sidouinkahai61_2 = 2;
      return;
    }
    else if (ev.getSource() == senmoninRadio3) {
      office.sidouinkahai63_1 = 3;
      return;
    }
    else if (ev.getSource() == jidouinRadio3) {
      office.sidouinkahai63_1 = 1;
      return;
    }
    else if (ev.getSource() == sidouinRadio3) {
      office.sidouinkahai63_1 = 2;
      return;
    }
    // 下位2ビットを消してから、チェックごとのビットを立てる／消す
    else if (ev.getSource() == jidouinCheck3) {
      // Values from the radios (1 to 3) and bits from the checks (4, 8, 16) never coexist. For
      // example, a value of 2 becomes 2 & ~3 = 0, then 0 | 4 = 4 when jidouinCheck3 is ticked.
      // Ticking sidouinCheck3 next gives 4 | 8 = 12, and unticking jidouinCheck3 leaves 8.
      JCheckBox check = jidouinCheck3;
      // Each of the three checks repeats this clear-then-set step with its own bit, so the order
      // in which they are ticked does not change the result.
      office.sidouinkahai63_1 &= ~3;
      int bit = 4;
      if (check.isSelected()) {
	office.sidouinkahai63_1 |= bit;
      }
      else {
	office.sidouinkahai63_1 &= ~bit;
      }
      return;
    }
    else if (ev.getSource() == sidouinCheck3) {
      JCheckBox check = sidouinCheck3;
      office.sidouinkahai63_1 &= ~3;
      int bit = 8;
      if (check.isSelected()) {
	office.sidouinkahai63_1 |= bit;
      }
      else {
	office.sidouinkahai63_1 &= ~bit;
      }
      return;
    }
    else if (ev.getSource() == senmoninCheck3) {
      JCheckBox check = senmoninCheck3;
      office.sidouinkahai63_1 &= ~3;
      int bit = 16;
      if (check.isSelected()) {
	office.sidouinkahai63_1 |= bit;
      }
      else {
	office.sidouinkahai63_1 &= ~bit;
      }
      return;
    }
    else if (ev.getSource() == senmoninRadio4) {
      office.sidouinkahai63_2 = 3;
      return;
    }
    else if (ev.getSource() == jidouinRadio4) {
      office.sidouinkahai63_2 = 1;
      return;
    }
    else if (ev.getSource() == sidouinRadio4) {
      office.sidouinkahai63_2 = 2;
      return;
    }

    // 看護職員加配
    else if (ev.getSource() == kangosyokuinCheck61) {
      // Checking stores 1 and selects the first radio so the office value and the visible choice
      // agree. Unchecking stores 0 and disables the radios and day button. The kango radios below
      // store 1 to 3 directly.
      if (kangosyokuinCheck61.isSelected()) {
	office.kangosyokuin61 = 1;
	kango61_1.setEnabled(true);
	kango61_2.setEnabled(true);
	kango61_3.setEnabled(true);
	kango61_1.setSelected(true);
	kangosyokuinButton61.setEnabled(true);
      }
      else {
	office.kangosyokuin61 = 0;
	kango61_1.setEnabled(false);
	kango61_2.setEnabled(false);
	kango61_3.setEnabled(false);
	kangosyokuinButton61.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == kangosyokuinCheck63) {
      if (kangosyokuinCheck63.isSelected()) {
	office.kangosyokuin63 = 1;
	kango63_1.setEnabled(true);
	kango63_2.setEnabled(true);
	kango63_3.setEnabled(true);
	kango63_1.setSelected(true);
	kangosyokuinButton63.setEnabled(true);
      }
      else {
	office.kangosyokuin63 = 0;
	kango63_1.setEnabled(false);
	kango63_2.setEnabled(false);
	kango63_3.setEnabled(false);
	kangosyokuinButton63.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == kango61_1) {
      office.kangosyokuin61 = 1;
      return;
    }
    else if (ev.getSource() == kango61_2) {
      office.kangosyokuin61 = 2;
      return;
    }
    else if (ev.getSource() == kango61_3) {
      office.kangosyokuin61 = 3;
      return;
    }
    else if (ev.getSource() == kango63_1) {
      office.kangosyokuin63 = 1;
      return;
    }
    else if (ev.getSource() == kango63_2) {
      office.kangosyokuin63 = 2;
      return;
    }
    else if (ev.getSource() == kango63_3) {
      office.kangosyokuin63 = 3;
      return;
    }

    // 特別支援
    else if (ev.getSource() == tokubetusienCheck61) {
      // The flag is 1 or 0, and the day button for that table is usable only while the box is on;
      // the 63 box behaves the same way.
      if (tokubetusienCheck61.isSelected()) {
	office.tokubetusien61 = 1;
	tokubetusienButton61.setEnabled(true);
      }
      else {
	office.tokubetusien61 = 0;
	tokubetusienButton61.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == tokubetusienCheck63) {
      if (tokubetusienCheck63.isSelected()) {
	office.tokubetusien63 = 1;
	tokubetusienButton63.setEnabled(true);
      }
      else {
	office.tokubetusien63 = 0;
	tokubetusienButton63.setEnabled(false);
      }
      return;
    }

    else if (ev.getSource() == oyatuCheck) {
      // Each meal box stores a boolean, and its two labels and price field are enabled to follow
      // it, so a price can be typed only for a meal that is on.
      office.oyatu = oyatuCheck.isSelected();
      oyatuLabel1.setEnabled(office.oyatu);
      oyatuField.setEnabled(office.oyatu);
      oyatuLabel2.setEnabled(office.oyatu);
      return;
    }
    else if (ev.getSource() == tyousyokuCheck) {
      office.tyousyoku = tyousyokuCheck.isSelected();
      tyousyokuLabel1.setEnabled(office.tyousyoku);
      tyousyokuField.setEnabled(office.tyousyoku);
      tyousyokuLabel2.setEnabled(office.tyousyoku);
      return;
    }
    else if (ev.getSource() == tyuusyokuCheck) {
      office.tyuusyoku = tyuusyokuCheck.isSelected();
      tyuusyokuLabel1.setEnabled(office.tyuusyoku);
      tyuusyokuField.setEnabled(office.tyuusyoku);
      tyuusyokuLabel2.setEnabled(office.tyuusyoku);
      return;
    }
    else if (ev.getSource() == yuusyokuCheck) {
      office.yuusyoku = yuusyokuCheck.isSelected();
      yuusyokuLabel1.setEnabled(office.yuusyoku);
      yuusyokuField.setEnabled(office.yuusyoku);
      yuusyokuLabel2.setEnabled(office.yuusyoku);
      return;
    }

    else if (ev.getSource() == sidouinkahaiButton) {
      // The four kahai day buttons hand over different tables: Button with 61Days1, Button2 with
      // 61Days2, Button3 with 63Days1, Button4 with 63Days2.
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noSidouinKahai61Days1, "非指導員加配テーブル"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == sidouinkahaiButton2) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noSidouinKahai61Days2, "非指導員加配テーブル2"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == sidouinkahaiButton3) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noSidouinKahai63Days1, "非指導員加配テーブル3"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == sidouinkahaiButton4) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noSidouinKahai63Days2, "非指導員加配テーブル4"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == kangosyokuinButton61) {
      // Unlike the kahai buttons, these dialog titles use the year and month fields rather than
      // calBox.calModel.
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noKangosyokuin61Days, "非看護職員加配テーブル61"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == kangosyokuinButton63) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noKangosyokuin63Days, "非看護職員加配テーブル63"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == tokubetusienButton61) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noTokubetusien61Days, "非特別支援テーブル61"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == tokubetusienButton63) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noTokubetusien63Days, "非特別支援テーブル63"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }

    else if (ev.getSource() == juudoA1) {
      // All eight juudo radios recompute their group first and then call teiinChanged; the
      // per-size juudo radios further down skip teiinChanged.
      juudoACheckPerformed();
      teiinChanged();
      return;
    }
    else if (ev.getSource() == juudoA2) {
      juudoACheckPerformed();
      teiinChanged();
      return;
    }
    else if (ev.getSource() == juudoA3) {
      juudoACheckPerformed();
      teiinChanged();
      return;
    }
    else if (ev.getSource() == juudoA0) {
      juudoACheckPerformed();
      teiinChanged();
      return;
    }
    else if (ev.getSource() == juudoB1) {
      juudoBCheckPerformed();
      teiinChanged();
      return;
    }
    else if (ev.getSource() == juudoB2) {
      juudoBCheckPerformed();
      teiinChanged();
      return;
    }
    else if (ev.getSource() == juudoB3) {
      juudoBCheckPerformed();
      teiinChanged();
      return;
    }
    else if (ev.getSource() == juudoB0) {
      juudoBCheckPerformed();
      teiinChanged();
      return;
    }

    else if (ev.getSource() == radio20) {
	// teiinChanged runs before teiin is overwritten, so it sees the previous value. The size
	// radios store 20→5, 40→1, 60→2, 80→3, 81→4, and kijun1 and kijun2 store -1 and -2. Every one
	// clears kyouseigata and rebuilds the layout.
	teiinChanged();
	office.teiin = 5;
	office.kyouseigata = 0;
	setVisibleButtons();
	return;
    }
    else if (ev.getSource() == juudoA20) {
      // These only recompute the juudo group, without touching teiin.
      juudoACheckPerformed();
      return;
    }
    else if (ev.getSource() == juudoB20) {
      juudoBCheckPerformed();
      return;
    }
	else if (ev.getSource() == jinnin1_20) {
      // All three jinnin radios funnel into one method that reads the whole selection again.
      jinninHaitiCheckPerformed();
      return;
	}
	else if (ev.getSource() == jinnin2_20) {
      jinninHaitiCheckPerformed();
      return;
	}
	
	else if (ev.getSource() == jinnin3_20) {
      jinninHaitiCheckPerformed();
      return;
	}

	
    else if (ev.getSource() == radio40) {
	teiinChanged();
	office.teiin = 1;
	office.kyouseigata = 0;
	setVisibleButtons();
      return;
    }
    else if (ev.getSource() == juudoA40) {
      juudoACheckPerformed();
      return;
    }
    else if (ev.getSource() == juudoB40) {
      juudoBCheckPerformed();
      return;
    }
    else if (ev.getSource() == radio60) {
	teiinChanged();
	office.teiin = 2;
	office.kyouseigata = 0;
	setVisibleButtons();
      return;
    }
    else if (ev.getSource() == juudoA60) {
      juudoACheckPerformed();
      return;
    }
    else if (ev.getSource() == juudoB60) {
      juudoBCheckPerformed();
      return;
    }
    else if (ev.getSource() == radio80) {
	teiinChanged();
	office.teiin = 3;
	office.kyouseigata = 0;
	setVisibleButtons();
      return;
    }
    else if (ev.getSource() == juudoA80) {
      juudoACheckPerformed();
      return;
    }
    else if (ev.getSource() == juudoB80) {
      juudoBCheckPerformed();
      return;
    }
    else if (ev.getSource() == radio81) {
	teiinChanged();
	office.teiin = 4;
	office.kyouseigata = 0;
	setVisibleButtons();
	return;
    }
    else if (ev.getSource() == kijun1) {
	teiinChanged();
	// Negative teiin values come only from the kijun radios and cannot clash with the positive
	// size codes.
	office.teiin = -1;
	office.kyouseigata = 0;
	setVisibleButtons();
	return;
    }

	else if (ev.getSource() == kijun2) {
	teiinChanged();
	office.teiin = -2;
	office.kyouseigata = 0;
	  setVisibleButtons();
	return;
    }
	
    // 基準該当
    else if (ev.getSource() == kijunCheck) {
      // Selecting sets kijungaitou 1 and clears kyouseigata; deselecting only clears kijungaitou.
      // Unlike the kijunJ radios, this branch does not rebuild the layout.
      if (kijunCheck.isSelected()) {
	office.kijungaitou = 1;
	office.kyouseigata = 0;
      }
      else {
	office.kijungaitou = 0;
      }
      return;
    }

    else if (ev.getSource() == kijunJ1) {
	// kijunJ1 and kijunJ2 store 1 and 2; kyouseiJ, kyousei1 and kyousei2 store kyouseigata 1, 1
	// and 2. Each clears the other field to keep the two exclusive.
	office.kijungaitou = 1;
	office.kyouseigata = 0;
	  setVisibleButtons();
      return;
    }
    else if (ev.getSource() == kijunJ2) {
	office.kijungaitou = 2;
	office.kyouseigata = 0;
	setVisibleButtons();
      return;
    }
    else if (ev.getSource() == kyouseiJ) {
	office.kyouseigata = 1;
	office.kijungaitou = 0;
	  setVisibleButtons();
      return;
    }
      else if (ev.getSource() == kyousei1) {
	  office.kyouseigata = 1;
	  office.kijungaitou = 0;
	  setVisibleButtons();
	  return;
	}
	else if (ev.getSource() == kyousei2) {
	  office.kyouseigata = 2;
	  office.kijungaitou = 0;
	  setVisibleButtons();
	  return;
    }

    else if (ev.getSource() == juudoA81) {
      juudoACheckPerformed();
      return;
    }
    else if (ev.getSource() == juudoB81) {
	juudoBCheckPerformed();
	return;
    }

    // 人員
    else if (ev.getSource() == jinnin0) {
	// jinnin0 matches by source, while the other two sizes match on their command text.
	jinninHaitiCheckPerformed();
      return;
    }
    else if (cmd.equals("21～60人")) {
	jinninHaitiCheckPerformed();
      return;
    }
    else if (cmd.equals("61人以上")) {
	jinninHaitiCheckPerformed();
      return;
    }

    // 目標工賃達成指導員配置
      else if (ev.getSource() == mokuhyou00) {
	  // The 00 option passes -1 and disables the day button; every other size passes its code and
	  // enables the button. That table therefore matters only while some size is chosen.
	  mokuhyouHaitiCheckPerformed(-1);
	  mokuhyouSidouinButton.setEnabled(false);
      }
      else if (ev.getSource() == mokuhyou20) {
	  mokuhyouHaitiCheckPerformed(465255);
	  mokuhyouSidouinButton.setEnabled(true);
      }
      else if (ev.getSource() == mokuhyou40) {
	  mokuhyouHaitiCheckPerformed(465256);
	  mokuhyouSidouinButton.setEnabled(true);
      }
      else if (ev.getSource() == mokuhyou60) {
	  mokuhyouHaitiCheckPerformed(465257);
	  mokuhyouSidouinButton.setEnabled(true);
      }
      else if (ev.getSource() == mokuhyou80) {
	  mokuhyouHaitiCheckPerformed(465258);
	  mokuhyouSidouinButton.setEnabled(true);
      }
      else if (ev.getSource() == mokuhyou81) {
	  mokuhyouHaitiCheckPerformed(465259);
	  mokuhyouSidouinButton.setEnabled(true);
      }
      else if (ev.getSource() == mokuhyouSidouinButton) {
	  JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
	  // Edits noMokuhyouSidouinDays, the table the size radios above make reachable.
	  aDialog.add(new DateDialog(aDialog, calBox.main, office.noMokuhyouSidouinDays, "非目標工賃達成指導員配置テーブル"));
	  aDialog.pack();
	  aDialog.setLocationRelativeTo(dialog);
	  aDialog.setVisible(true);
	  return;	
      }
      
      else if (ev.getSource() == chinginA00) {
	  // Same -1-for-none scheme as the mokuhyou radios, but with no day table attached.
	  chinginACheckPerformed(-1);
      }
      else if (ev.getSource() == chinginA20) {
	  chinginACheckPerformed(455290);
      }
      else if (ev.getSource() == chinginA40) {
	  chinginACheckPerformed(455291);
      }
      else if (ev.getSource() == chinginA60) {
	  chinginACheckPerformed(455292);
      }
      else if (ev.getSource() == chinginA80) {
	  chinginACheckPerformed(455293);
      }
      else if (ev.getSource() == chinginA81) {
	  chinginACheckPerformed(455294);
      }

    else if (ev.getSource() == syuurou22_20) {
	// Same size mapping as the teiin radios (20→5, 40→1, 60→2, 80→3, 81→4). The 00 radio stores 0
	// and disables the number field, so the field is usable only once a size is set. The 41, 42, A
	// and B groups repeat this.
	office.syuurou22Teiin = 5;
	syuurou22Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou22_40) {
      office.syuurou22Teiin = 1;
      syuurou22Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou22_60) {
      office.syuurou22Teiin = 2;
      syuurou22Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou22_80) {
      office.syuurou22Teiin = 3;
      syuurou22Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou22_81) {
      office.syuurou22Teiin = 4;
      syuurou22Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou22_00) {
      office.syuurou22Teiin = 0;
      syuurou22Field.setEnabled(false);
    }
    else if (ev.getSource() == syuurou41_20) {
      office.syuurou41Teiin = 5;
      syuurou41Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou41_40) {
      office.syuurou41Teiin = 1;
      syuurou41Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou41_60) {
      office.syuurou41Teiin = 2;
      syuurou41Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou41_80) {
      office.syuurou41Teiin = 3;
      syuurou41Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou41_81) {
      office.syuurou41Teiin = 4;
      syuurou41Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou41_00) {
      office.syuurou41Teiin = 0;
      syuurou41Field.setEnabled(false);
    }
    else if (ev.getSource() == syuurou42_20) {
      office.syuurou42Teiin = 5;
      syuurou42Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou42_40) {
      office.syuurou42Teiin = 1;
      syuurou42Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou42_60) {
      office.syuurou42Teiin = 2;
      syuurou42Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou42_80) {
      office.syuurou42Teiin = 3;
      syuurou42Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou42_81) {
      office.syuurou42Teiin = 4;
      syuurou42Field.setEnabled(true);
    }
    else if (ev.getSource() == syuurou42_00) {
      office.syuurou42Teiin = 0;
      syuurou42Field.setEnabled(false);
    }
    else if (ev.getSource() == syuurouA20) {
      office.syuurouATeiin = 5;
      syuurouAField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouA40) {
      office.syuurouATeiin = 1;
      syuurouAField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouA60) {
      office.syuurouATeiin = 2;
      syuurouAField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouA80) {
      office.syuurouATeiin = 3;
      syuurouAField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouA81) {
      office.syuurouATeiin = 4;
      syuurouAField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouA00) {
      office.syuurouATeiin = 0;
      syuurouAField.setEnabled(false);
    }
    else if (ev.getSource() == syuurouB20) {
      office.syuurouBTeiin = 5;
      syuurouBField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouB40) {
      office.syuurouBTeiin = 1;
      syuurouBField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouB60) {
      office.syuurouBTeiin = 2;
      syuurouBField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouB80) {
      office.syuurouBTeiin = 3;
      syuurouBField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouB81) {
      office.syuurouBTeiin = 4;
      syuurouBField.setEnabled(true);
    }
    else if (ev.getSource() == syuurouB00) {
      office.syuurouBTeiin = 0;
      syuurouBField.setEnabled(false);
    }


    // 看護職員
    else if (ev.getSource() == kango00) {
      // kango00 passes -1, the other sizes pass their codes; the _2 and _3 rows use separate
      // methods with their own code sets.
      kangoHaitiCheckPerformed(-1);
      return;
    }
    else if (ev.getSource() == kango20) {
      kangoHaitiCheckPerformed(226725);
      return;
    }
    else if (ev.getSource() == kango40) {
      kangoHaitiCheckPerformed(226726);
      return;
    }
    else if (ev.getSource() == kango60) {
      kangoHaitiCheckPerformed(226727);
      return;
    }
    else if (ev.getSource() == kango80) {
      kangoHaitiCheckPerformed(226728);
      return;
    }
    else if (ev.getSource() == kango81) {
      kangoHaitiCheckPerformed(226729);
      return;
    }
    else if (ev.getSource() == kango00_2) {
      // Second row of the same scheme, handled by kangoHaitiCheck2Performed.
      kangoHaitiCheck2Performed(-1);
      return;
    }
    else if (ev.getSource() == kango20_2) {
      kangoHaitiCheck2Performed(226000);
      return;
    }
    else if (ev.getSource() == kango40_2) {
      kangoHaitiCheck2Performed(226001);
      return;
    }
    else if (ev.getSource() == kango60_2) {
      kangoHaitiCheck2Performed(226002);
      return;
    }
    else if (ev.getSource() == kango80_2) {
      kangoHaitiCheck2Performed(226003);
      return;
    }
    else if (ev.getSource() == kango81_2) {
      kangoHaitiCheck2Performed(226004);
      return;
    }

    else if (ev.getSource() == kango00_3) {
      kangoHaitiCheck3Performed(-1);
      return;
    }
    else if (ev.getSource() == kango20_3) {
      kangoHaitiCheck3Performed(226005);
      return;
    }
    else if (ev.getSource() == kango40_3) {
      kangoHaitiCheck3Performed(226006);
      return;
    }
    else if (ev.getSource() == kango60_3) {
      kangoHaitiCheck3Performed(226007);
      return;
    }
    else if (ev.getSource() == kango80_3) {
      kangoHaitiCheck3Performed(226008);
      return;
    }
    else if (ev.getSource() == kango81_3) {
      kangoHaitiCheck3Performed(226009);
      return;
    }
    else if (ev.getSource() == tanjikan0) {
      // tanjikan is 0 from its radio, and 1 or 2 from the two radios matched by command text.
      office.tanjikan = 0;
    }
    else if (cmd.equals("100分の50以上100分の80未満")) {
      office.tanjikan = 1;
    }
    else if (cmd.equals("100分の80以上")) {
      office.tanjikan = 2;
    }
    else if (ev.getSource() == tanjikanH27_0 ||
	     ev.getSource() == tanjikanH27_1 ||
	     ev.getSource() == tanjikanH27_2 ||
	     ev.getSource() == tanjikanH27_3 ||
	     ev.getSource() == tanjikanH27_4 ||
	     ev.getSource() == tanjikanH27_5 ||
	     ev.getSource() == tanjikanH27_a) {
	// Fixed choices store 0 to 5; the automatic choice stores -1.
	if (ev.getSource() == tanjikanH27_0) {
	    office.tanjikanH27 = 0;
	}
	else if (ev.getSource() == tanjikanH27_1) {
	    office.tanjikanH27 = 1;
	}
	else if (ev.getSource() == tanjikanH27_2) {
	    office.tanjikanH27 = 2;
	}
	else if (ev.getSource() == tanjikanH27_3) {
	    office.tanjikanH27 = 3;
	}
	else if (ev.getSource() == tanjikanH27_4) {
	    office.tanjikanH27 = 4;
	}
	else if (ev.getSource() == tanjikanH27_5) {
	    office.tanjikanH27 = 5;
	}
	else { // 自動計算
	    // The value is worked out for the calendar month before the text is refreshed, so the text
	    // shows the new result.
	    office.tanjikanH27 = -1;
	    office.calcTanjikanH27(calBox.calModel.year, calBox.calModel.month);
	    setTanjikanH27autoText();
	}
    }
    else if (ev.getSource() == mokuhyou1) {
      // Keeps at most one of the three codes in kasans: the chosen code is added and the other two
      // removed, and mokuhyou0 removes all three.
      if (!office.kasans.contains(465252)) office.kasans.add(465252);
      office.kasans.removeElement(465250);
      office.kasans.removeElement(465251);
    }
    else if (ev.getSource() == mokuhyou2) {
      office.kasans.removeElement(465252);
      if (!office.kasans.contains(465250)) office.kasans.add(465250);
      office.kasans.removeElement(465251);
    }
    else if (ev.getSource() == mokuhyou3) {
      office.kasans.removeElement(465252);
      office.kasans.removeElement(465250);
      if (!office.kasans.contains(465251)) office.kasans.add(465251);
    }
    else if (ev.getSource() == mokuhyou0) {
      office.kasans.removeElement(465252);
      office.kasans.removeElement(465250);
      office.kasans.removeElement(465251);
    }
    // 職員配置
    else if (ev.getSource() == haiti1) {
      // haiti1 and haiti35_1 both store 1, and haiti2 and haiti35_2 both store 2, in the same
      // field.
      office.shokuinhaiti = 1;
      return;
    }
    else if (ev.getSource() == haiti2) {
      office.shokuinhaiti = 2;
      return;
    }
	else if (ev.getSource() == haiti35_1) {
	    office.shokuinhaiti = 1;
      return;
    }
    else if (ev.getSource() == haiti35_2) {
      office.shokuinhaiti = 2;
      return;
    }
    else if (ev.getSource() == haiti33_0 ||
	     ev.getSource() == haiti33_1 ||
	     ev.getSource() == haiti33_2 ||
	     ev.getSource() == haiti33_3 ||
	     ev.getSource() == haiti33_4) {
	// Any of the five radios makes setHaiti33 read the whole group again rather than storing a
	// fixed value here.
	setHaiti33();
	return;
    }
    else if (ev.getSource() == kangoCheck) {
      if (kangoCheck.isSelected()) {
	// Adds or removes its code in kasans directly, without checkPerformed.
	office.kasans.add(426640);
      }
      else {
	office.kasans.removeElement(426640);
      }
      return;
    }
    else if (ev.getSource() == kobetuCheck) {
      if (kobetuCheck.isSelected()) {
	office.kasans.add(425450);
      }
      else {
	office.kasans.removeElement(425450);
      }
      return;
    }
    // 看護職員配置加算（Ⅱ）
    else if (cmd.equals("看護職員配置加算（Ⅱ）")) {
      // Matched on command text, with the state read from kangoCheck2.
      if (kangoCheck2.isSelected()) {
	office.kasans.add(346645);
      }
      else {
	office.kasans.removeElement(346645);
      }
      return;
    }
    
    // 福祉専門職員配置
    else if (ev.getSource() == senmon0) {
      // fukusisenmon takes 0 to 2 and fukusisenmonH27 takes 0 to 3, from separate radio sets.
      office.fukusisenmon = 0;
      return;
    }
    else if (ev.getSource() == senmon1) {
      office.fukusisenmon = 1;
      return;
    }
    else if (ev.getSource() == senmon2) {
      office.fukusisenmon = 2;
      return;
    }
    else if (ev.getSource() == senmon0H27) {
	office.fukusisenmonH27 = 0;
	return;
    }
    else if (ev.getSource() == senmon1H27) {
	office.fukusisenmonH27 = 1;
	return;
    }
    else if (ev.getSource() == senmon2H27) {
	office.fukusisenmonH27 = 2;
	return;
    }
    else if (ev.getSource() == senmon3H27) {
	office.fukusisenmonH27 = 3;
	return;
    }
    else if (ev.getSource () == senmonHenkouCheck) {
	// The box drives both the panel's visibility and the flag, so the change options are shown
	// exactly when a change is recorded.
	boolean b = senmonHenkouCheck.isSelected();
	senmonHenkouPanel.setVisible(b);
	office.fukusisenmonHenkouAri = b;
	return;
    }
    else if (ev.getSource () == senmonHenkou0) {
	office.fukusisenmonHenkouGo = 0;
	return;
    }
    else if (ev.getSource () == senmonHenkou1) {
	office.fukusisenmonHenkouGo = 1;
	return;
    }
    else if (ev.getSource () == senmonHenkou2) {
	office.fukusisenmonHenkouGo = 2;
	return;
    }
    else if (ev.getSource () == senmonHenkou3) {
	office.fukusisenmonHenkouGo = 3;
	return;
    }
    else if (ev.getSource () == senmonHenkouButton) {
	// The Calendar held by office and the label that shows it are handed to the shared date
	// picker, which is given office's own date object.
	Calendar cal = office.fukusisenmonHenkouDate;
	JLabel label = senmonHenkouLabel;
	UserEditDialog.showDateSelectDialog(cal, label);
    }

    // 定員区分の変更
    else if (ev.getSource () == teiinHenkouCheck) {
	// Four components are shown or hidden together with the flag.
	boolean b = teiinHenkouCheck.isSelected();
	teiinHenkouLabel0.setVisible(b);
	teiinHenkouLabel.setVisible(b);
	teiinHenkouButton.setVisible(b);
	teiinHenkouPanel1.setVisible(b);
	office.teiinHenkouAri = b;
	return;
    }
    else if (ev.getSource () == teiinHenkou20) {
	// The change-to value uses the same size mapping as the current teiin radios, 20 giving 5.
	office.teiinHenkouGo = 5;
	return;
    }
    else if (ev.getSource () == teiinHenkou40) {
	office.teiinHenkouGo = 1;
	return;
    }
    else if (ev.getSource () == teiinHenkou60) {
	office.teiinHenkouGo = 2;
	return;
    }
    else if (ev.getSource () == teiinHenkou80) {
	office.teiinHenkouGo = 3;
	return;
    }
    else if (ev.getSource () == teiinHenkou81) {
	office.teiinHenkouGo = 4;
	return;
    }
    else if (ev.getSource () == teiinHenkouButton) {
	Calendar cal = office.teiinHenkouDate;
	JLabel label = teiinHenkouLabel;
	UserEditDialog.showDateSelectDialog(cal, label);
    }

    // 賃金Ａ型の変更
    else if (ev.getSource () == chinginAHenkouCheck) {
	// The change-to radios store 0 for the 00 option, whereas chinginA00 passes -1.
	boolean b = chinginAHenkouCheck.isSelected();
	chinginAHenkouDatePanel.setVisible(b);
	chinginAHenkouGoPanel.setVisible(b);
	office.chinginAHenkouAri = b;
	return;
    }
    else if (ev.getSource () == chinginAHenkou00) {
	// Other choices store the same codes chinginACheckPerformed receives for the matching size.
	office.chinginAHenkouGo = 0;
	return;
    }
    else if (ev.getSource () == chinginAHenkou20) {
	office.chinginAHenkouGo = 455290;
	return;
    }
    else if (ev.getSource () == chinginAHenkou40) {
	office.chinginAHenkouGo = 455291;
	return;
    }
    else if (ev.getSource () == chinginAHenkou60) {
	office.chinginAHenkouGo = 455292;
	return;
    }
    else if (ev.getSource () == chinginAHenkou80) {
	office.chinginAHenkouGo = 455293;
	return;
    }
    else if (ev.getSource () == chinginAHenkou81) {
	office.chinginAHenkouGo = 455294;
	return;
    }
    else if (ev.getSource () == chinginAHenkouDateButton) {
	Calendar cal = office.chinginAHenkouDate;
	JLabel label = chinginAHenkouDateLabel;
	UserEditDialog.showDateSelectDialog(cal, label);
    }

    // 目標工賃Ｂ型の変更
    else if (ev.getSource () == mokuhyouBHenkouCheck) {
	// Mirrors the wage change block, with mokuhyou codes and 0 for none.
	boolean b = mokuhyouBHenkouCheck.isSelected();
	mokuhyouBHenkouDatePanel.setVisible(b);
	mokuhyouBHenkouGoPanel.setVisible(b);
	office.mokuhyouBHenkouAri = b;
	return;
    }
    else if (ev.getSource () == mokuhyouBHenkou00) {
	office.mokuhyouBHenkouGo = 0;
	return;
    }
    else if (ev.getSource () == mokuhyouBHenkou20) {
	office.mokuhyouBHenkouGo = 465255;
	return;
    }
    else if (ev.getSource () == mokuhyouBHenkou40) {
	office.mokuhyouBHenkouGo = 465256;
	return;
    }
    else if (ev.getSource () == mokuhyouBHenkou60) {
	office.mokuhyouBHenkouGo = 465257;
	return;
    }
    else if (ev.getSource () == mokuhyouBHenkou80) {
	office.mokuhyouBHenkouGo = 465258;
	return;
    }
    else if (ev.getSource () == mokuhyouBHenkou81) {
	office.mokuhyouBHenkouGo = 465259;
	return;
    }
    else if (ev.getSource () == mokuhyouBHenkouDateButton) {
	Calendar cal = office.mokuhyouBHenkouDate;
	JLabel label = mokuhyouBHenkouDateLabel;
	UserEditDialog.showDateSelectDialog(cal, label);
    }

    // 職員配置の変更
    else if (ev.getSource () == haitiHenkouCheck) {
	// haitiHenkouGo stores 1 or 2, the same values as haiti1 and haiti2.
	boolean b = haitiHenkouCheck.isSelected();
	haitiHenkouPanel.setVisible(b);
	office.shokuinhaitiHenkouAri = b;
	return;
    }
    else if (ev.getSource () == haitiHenkou1) {
	office.shokuinhaitiHenkouGo = 1;
	return;
    }
    else if (ev.getSource () == haitiHenkou2) {
	office.shokuinhaitiHenkouGo = 2;
	return;
    }
    else if (ev.getSource () == haitiHenkouButton) {
	Calendar cal = office.shokuinhaitiHenkouDate;
	JLabel label = haitiHenkouLabel;
	UserEditDialog.showDateSelectDialog(cal, label);
    }

    // 医師未配置
    else if (ev.getSource() == isiMihaitiCheck) {
      if (isiMihaitiCheck.isSelected()) {
	// isiMihaiti and kyouseikasan follow their boxes as 1 or 0.
	office.isiMihaiti = 1;
      }
      else {
	office.isiMihaiti = 0;
      }
      return;
    }
    // 共生型
    else if (ev.getSource() == kyouseikasanCheck) {
      if (kyouseikasanCheck.isSelected()) {
	office.kyouseikasan = 1;
      }
      else {
	office.kyouseikasan = 0;
      }
      return;
    }
    else if (ev.getSource() == kyouseiCheck2 ||
	     ev.getSource() == kyouseiCheck3) {
      // Either box's event recomputes from both: both ticked gives 1, only kyouseiCheck2 gives 2,
      // only kyouseiCheck3 gives 3, neither gives 0.
      if (kyouseiCheck2.isSelected()) {
	if (kyouseiCheck3.isSelected()) {
	  office.kyouseikasan = 1;
	}
	else {
	  office.kyouseikasan = 2;
	}
      }
      else if (kyouseiCheck3.isSelected()) {
	  office.kyouseikasan = 3;
      }
      else { // 全部未チェック
	  office.kyouseikasan = 0;
      }
      return;
    }
    // 定着
    else if (ev.getSource() == teichaku0) {
      // teichaku takes 0 to 2 from its radios.
      office.teichaku = 0;
      return;
    }
    else if (ev.getSource() == teichaku1) {
      office.teichaku = 1;
      return;
    }
    else if (ev.getSource() == teichaku2) {
      office.teichaku = 2;
      return;
    }
    else if (ev.getSource() == teichaku0H27) {
	// teichakuH27 is set only to 0, 2, 3 or 4; no radio here stores 1.
	office.teichakuH27 = 0;
	return;
    }
    else if (ev.getSource() == teichaku2H27) {
	office.teichakuH27 = 2;
	return;
    }
    else if (ev.getSource() == teichaku3H27) {
	office.teichakuH27 = 3;
	return;
    }
    else if (ev.getSource() == teichaku4H27) {
	office.teichakuH27 = 4;
	return;
    }
    else if (ev.getSource() == teichakuH30_1) {
	// teichakuH30 takes 1 to 7, one per radio.
	office.teichakuH30 = 1;
	return;
    }
    else if (ev.getSource() == teichakuH30_2) {
	office.teichakuH30 = 2;
	return;
    }
    else if (ev.getSource() == teichakuH30_3) {
	office.teichakuH30 = 3;
	return;
    }

    else if (ev.getSource() == teichakuH30_4) {
	office.teichakuH30 = 4;
	return;
    }

      else if (ev.getSource() == teichakuH30_5) {
	  office.teichakuH30 = 5;
	  return;
      }

      else if (ev.getSource() == teichakuH30_6) {
	  office.teichakuH30 = 6;
	  return;
      }

      else if (ev.getSource() == teichakuH30_7) {
	  office.teichakuH30 = 7;
	  return;
      }

    else if (ev.getSource() == teichaku47_1) {
	// teichaku47 takes 1 to 7 and riyousya47 below takes 1 to 3.
	office.teichaku47 = 1;
	return;
    }
    else if (ev.getSource() == teichaku47_2) {
	office.teichaku47 = 2;
	return;
    }
    else if (ev.getSource() == teichaku47_3) {
	office.teichaku47 = 3;
	return;
    }

      else if (ev.getSource() == teichaku47_4) {
	  office.teichaku47 = 4;
	  return;
      }
      else if (ev.getSource() == teichaku47_5) {
	  office.teichaku47 = 5;
	  return;
      }
      else if (ev.getSource() == teichaku47_6) {
	  office.teichaku47 = 6;
	  return;
      }
      else if (ev.getSource() == teichaku47_7) {
	  office.teichaku47 = 7;
	  return;
      }

      
    else if (ev.getSource() == riyousya47_1) {
	office.riyousya47 = 1;
	return;
    }
    else if (ev.getSource() == riyousya47_2) {
	office.riyousya47 = 2;
	return;
    }
    else if (ev.getSource() == riyousya47_3) {
	office.riyousya47 = 3;
	return;
    }
      

      
    else if (cmd.equals(SYUUROU[1])) {
      // Entries 1 to 5 are tested before entry 0. If two entries shared text, the one tested first
      // would take the event.
      syuurouCheckPerformed(1, ev);
      return;
    }
    else if (cmd.equals(SYUUROU[2])) {
      syuurouCheckPerformed(2, ev);
      return;
    }
    else if (cmd.equals(SYUUROU[3])) {
      syuurouCheckPerformed(3, ev);
      return;
    }
    else if (cmd.equals(SYUUROU[4])) {
      syuurouCheckPerformed(4, ev);
      return;
    }
    else if (cmd.equals(SYUUROU[5])) {
      syuurouCheckPerformed(5, ev);
      return;
    }
    else if (cmd.equals(SYUUROU[0])) {
      syuurouCheckPerformed(0, ev);
      return;
    }
    // 就労移行支援体制加算（就継Ａ・Ｂ）
    else if (cmd.equals("就労移行支援体制加算（就継Ａ・Ｂ）")) {
      // One box toggles two codes together, so both are present or both absent while
      // checkPerformed follows the single box.
      checkPerformed(syuurouABCheck, office.kasans, 455240);
      checkPerformed(syuurouABCheck, office.kasans, 465240);
      return;
    }
    // 視聴覚
    else if (ev.getSource() == sityoukakuCheck) {
      // Single code tied to one box.
      checkPerformed(sityoukakuCheck, office.kasans, 5060);
      return;
    }
    else if (ev.getSource() == juudo22_1Check) {
      checkPerformed(juudo22_1Check, office.kasans, 225690);
      return;
    }

    else if (ev.getSource() == juudo22Check) {
      // The code follows the box, and the day button is enabled only while it is on.
      checkPerformed(juudo22Check, office.kasans, 225787);
      if (juudo22Check.isSelected()) {
	juudo22Button.setEnabled(true);
      }
      else {
	juudo22Button.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == juudo22Button) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noJuudo22Days, "非重度22テーブル"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }

    else if (ev.getSource() == syuuryouCheck) {
      // syuuryouCheck and tuukinCheck each keep two codes in step, like the A/B box.
      checkPerformed(syuuryouCheck, office.kasans, 437040);
      checkPerformed(syuuryouCheck, office.kasans, 447040);
      return;
    }

    else if (ev.getSource() == jisseki47Check) {
      checkPerformed(jisseki47Check, office.kasans, 476865);
      return;
    }

    else if (ev.getSource() == syokuba47Check) {
      checkPerformed(syokuba47Check, office.kasans, 476870);
      return;
    }
    else if (ev.getSource() == tandoku24Check) {
      checkPerformed(tandoku24Check, office.kasans, 246060);
      return;
    }
    else if (ev.getSource() == iryou24Check) {
      checkPerformed(iryou24Check, office.kasans, 246069);
      return;
    }
    else if (ev.getSource() == tiikiikoutaiseiCheck) {
      checkPerformed(tiikiikoutaiseiCheck, office.kasans, 347080);
      return;
    }

    // 通勤
    else if (ev.getSource() == tuukinCheck) {
      checkPerformed(tuukinCheck, office.kasans, 347035);
      checkPerformed(tuukinCheck, office.kasans, 336615);
      return;
    }

    // 夜勤職員加配
    else if (ev.getSource() == yakinCheck) {
      // Same pairing of code and day button as juudo22, editing noYakinDays.
      checkPerformed(yakinCheck, office.kasans, 337070);
      if (yakinCheck.isSelected()) {
	yakinButton.setEnabled(true);
      }
      else {
	yakinButton.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == yakinButton) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noYakinDays, "非夜勤職員加配テーブル"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }

    else if (ev.getSource() == kango33Check) {
      // kango33 and iryouV exclude each other. Selecting kango33 clears iryouVCheck and passes the
      // cleared box to checkPerformed so its code follows the box.
      checkPerformed(kango33Check, office.kasans, 336640);
      if (kango33Check.isSelected()) {
	kango33Button.setEnabled(true);
	// This must run before the checkPerformed call on iryouVCheck, which otherwise would see the
	// old selection.
	iryouVCheck.setSelected(false);
	checkPerformed(iryouVCheck, office.kasans, 336069);
      }
      else {
	kango33Button.setEnabled(false);
      }
      return;
    }
    else if (ev.getSource() == kango33Button) {
      JDialog aDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
      aDialog.add(new DateDialog(aDialog, calBox.main, office.noKango33Days, "非看護職員33テーブル"));
      aDialog.pack();
      aDialog.setLocationRelativeTo(dialog);
      aDialog.setVisible(true);
      return;
    }
    else if (ev.getSource() == iryouVCheck) {
      // The reverse case also disables the kango33 day button. Deselecting iryouV leaves kango33
      // as it was.
      checkPerformed(iryouVCheck, office.kasans, 336069);
      if (iryouVCheck.isSelected()) {
	kango33Check.setSelected(false);
	kango33Button.setEnabled(false);
	checkPerformed(kango33Check, office.kasans, 336640);
      }
      return;
    }

    // 特定
    else if (ev.getSource() == tokuteiCheck) {
      // The box gives tokutei 1 or 0; the radios below give 0 to 4.
      if (tokuteiCheck.isSelected()) {
	  office.tokutei = 1;
      }
      else {
	  office.tokutei = 0;
      }
      return;
    }

    else if (ev.getSource() == tokuteiRadio1) {
      office.tokutei = 1;
      return;
    }
    else if (ev.getSource() == tokuteiRadio2) {
      office.tokutei = 2;
      return;
    }
    else if (ev.getSource() == tokuteiRadio3) {
      office.tokutei = 3;
      return;
    }
    else if (ev.getSource() == tokuteiRadio4) {
      office.tokutei = 4;
      return;
    }
    else if (ev.getSource() == tokuteiRadio0) {
      office.tokutei = 0;
      return;
    }

    else if (ev.getSource() == koudouSyougaiCheck) {
	// keikakuKasanCheck gets the event as well as the code; falling out of the chain ends the
	// method the same way the return in the syuninSoudan branch does.
	keikakuKasanCheck(ev, 6840);
    }
    else if (ev.getSource() == youiryouCheck) {
	keikakuKasanCheck(ev, 6845);
    }
    else if (ev.getSource() == seisinCheck) {
	keikakuKasanCheck(ev, 6850);
    }

    // 主任相談支援専門員配置加算
    else if (ev.getSource() == syuninSoudanCheck) {
      keikakuKasanCheck(ev, 6017);
      return;
    }

      else if (cmd.equals("新体系定着支援(事業運営安定化)(サービス提供年月が平成25年3月まで)")) {
	  // Both stability options are matched on command text, and their label and field are enabled
	  // only while the box is on.
	  if (jigyouAnteiCheck.isSelected()) {
	      office.jigyouAntei = 1;
	      jigyouAnteiLabel.setEnabled(true);
	      jigyouAnteiField.setEnabled(true);
	  }
	  else {
	      office.jigyouAntei = 0;
	      jigyouAnteiLabel.setEnabled(false);
	      jigyouAnteiField.setEnabled(false);
	  }
      }
      else if (cmd.equals("移行時運営安定化(サービス提供年月が平成24年3月まで)")) {
	  if (ikoujiAnteiCheck.isSelected()) {
	      office.ikoujiAntei = 1;
	      ikoujiAnteiLabel.setEnabled(true);
	      ikoujiAnteiField.setEnabled(true);
	  }
	  else {
	      office.ikoujiAntei = 0;
	      ikoujiAnteiLabel.setEnabled(false);
	      ikoujiAnteiField.setEnabled(false);
	  }
      }

    // 処遇改善
      else if (ev.getSource() == syoguuCheck1) {
	  // Turning the improvement option on enables all six requirement radios, and turning it off
	  // disables them without changing syoguuYouken.
	  if (syoguuCheck1.isSelected()) {
	      office.syoguuKaizen = 1;
	      youken4.setEnabled(true);
	      youken3.setEnabled(true);
	      youken2.setEnabled(true);
	      youken1.setEnabled(true);
	      youken0.setEnabled(true);
	      youkenT.setEnabled(true);
	  }
	  else {
	      office.syoguuKaizen = 0;
	      youken4.setEnabled(false);
	      youken3.setEnabled(false);
	      youken2.setEnabled(false);
	      youken1.setEnabled(false);
	      youken0.setEnabled(false);
	      youkenT.setEnabled(false);
	  }

	  // This only shows the type panel; setSyoguuSyuruiPanel is called afterwards whichever way
	  // the box went.
	  if (office.syoguuKaizen > 0 && office.syuruis.size() > 1) {
	      syoguuSyuruiPanel.setVisible(true);
	  }
	  setSyoguuSyuruiPanel();
      }

      else if (ev.getSource() == youken4) {
	  // Requirement radios store 4 down to 0.
	  office.syoguuYouken = 4;
      }
      else if (ev.getSource() == youken3) {
	  office.syoguuYouken = 3;
      }
      else if (ev.getSource() == youken2) {
	  office.syoguuYouken = 2;	  
      }
      else if (ev.getSource() == youken1) {
	  office.syoguuYouken = 1;
      }
      else if (ev.getSource() == youken0) {
	  office.syoguuYouken = 0;
      }
      else if (ev.getSource() == youkenT) {
	  // youkenT stores -1.
	  office.syoguuYouken = -1;
      }

      else if (ev.getSource() == syoguuR01Check) {
	  // Selecting stores 1 and selects syoguuR01_1 to match, since setSelected fires no
	  // ActionEvent. Deselecting stores 0 and clears both radios.
	  if (syoguuR01Check.isSelected()) {
	      office.syoguuR01 = 1;
	      syoguuR01_1.setEnabled(true);
	      syoguuR01_2.setEnabled(true);
	      syoguuR01_1.setSelected(true);
	  }
	  else {
	      office.syoguuR01 = 0;
	      syoguuR01_1.setEnabled(false);
	      syoguuR01_2.setEnabled(false);
	      syoguuR01_1.setSelected(false);
	      syoguuR01_2.setSelected(false);	      
	  }
	  
	  // Same display rule as the older improvement panel, using syoguuR01 and the number of listed
	  // types.
	  if (office.syoguuR01 > 0 && office.syuruis.size() > 1) {
	      syoguuR01SyuruiPanel.setVisible(true);
	  }
	  setSyoguuR01SyuruiPanel();
      }
      
      else if (ev.getSource() == syoguuR01_1) {
	  // The two radios store 1 or 2 directly.
	  office.syoguuR01 = 1;
      }
      else if (ev.getSource() == syoguuR01_2) {
	  office.syoguuR01 = 2;
      }


      // 送迎
      else if (ev.getSource() == sougeiH27_1) {
	  // Choices 1 and 2 enable the two sub-options. Choice 0 disables them but leaves
	  // office.sougei2 and office.sougeiD at their last values.
	  office.sougeiH27 = 1;
	  sougei2Check.setEnabled(true);
	  sougeiDCheck.setEnabled(true);
      }

      else if (ev.getSource() == sougeiH27_2) {
	  office.sougeiH27 = 2;
	  sougei2Check.setEnabled(true);
	  sougeiDCheck.setEnabled(true);
      }

      else if (ev.getSource() == sougeiH27_0) {
	  // Only the boxes are disabled here; their stored values are not reset.
	  office.sougeiH27 = 0;
	  sougei2Check.setEnabled(false);
	  sougeiDCheck.setEnabled(false);
      }

      else if (ev.getSource() == sougei2Check) {
	  // sougei2 and sougeiD each follow their box as 1 or 0.
	  if (sougei2Check.isSelected()) {
	      office.sougei2 = 1;
	  }
	  else {
	      office.sougei2 = 0;
	  }
      }

      
      else if (ev.getSource() == sougeiDCheck) {
	  if (sougeiDCheck.isSelected()) {
	      office.sougeiD = 1;
	  }
	  else {
	      office.sougeiD = 0;
	  }
      }
  }
    }
