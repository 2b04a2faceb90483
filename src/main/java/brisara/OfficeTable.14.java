/*
 * Edits one office's billing settings for the month shown in calBox. The class is a Box of check
 * boxes, radio buttons and date buttons, and one action handler turns each click into a write on
 * the shared office object. The handler compares the event source, or for a few controls the
 * button caption, against each control in turn. It then stores a code, flag or mode in office and
 * often calls setVisibleButtons so the panels shown follow the new state. Service type codes go
 * into office.syuruis and addition codes into office.kasans. Buttons that mark exceptions by day
 * open a modal DateDialog over dialog, which is handed one of office's day tables.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

/**
 * Listens to its own controls; a control has no effect on office until actionPerformed has a
 * branch comparing the event source with it.
 */
public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener {

	/**
	 * Owner of every modal date picker opened below; also the window passed to dialogPack when a
	 * hidden panel is revealed.
	 */
	JDialog dialog;
	/**
	 * Source of the month being edited: calModel.year and calModel.month label most date pickers
	 * and are passed to saveAllDays and calcTanjikanH27, and main is handed to every DateDialog.
	 */
	final CalendarBox calBox;
	/**
	 * Settings object written by every branch of actionPerformed; apart from these fields and the
	 * controls, the handler keeps no state of its own.
	 */
	Office office;
	/**
	 * Month fields read by the ketuin branches when they call saveAllDays, and by the kangosyokuin
	 * and tokubetusien picker titles; the other date branches read calBox.calModel instead.
	 */
	int year, month;
	/**
	 * Service type boxes. The digits in each name are the code that actionPerformed passes with
	 * the box to checkPerformed for office.syuruis, e.g. check41 toggles code 41 and check63
	 * toggles 63.
	 */
	private JCheckBox check11 = new JCheckBox("居宅介護"), check12 = new JCheckBox("重度訪問介護"), check13 = new JCheckBox("行動援護"), check15 = new JCheckBox("同行援護"), check22 = new JCheckBox("生活介護"), check24
			= new JCheckBox("短期入所"), check41 = new JCheckBox("自立訓練(機能訓練)"), check42 = new JCheckBox("自立訓練(生活訓練)"), check43 = new JCheckBox("就労移行支援"), check44
			= new JCheckBox("就労移行支援(養成施設)"), check45 = new JCheckBox("就労継続支援Ａ型"), check46 = new JCheckBox("就労継続支援Ｂ型"), check47 = new JCheckBox("就労定着支援"), check33
			= new JCheckBox("共同生活援助"), check34 = new JCheckBox("宿泊型自立訓練"), check35 = new JCheckBox("自立生活援助"), check52 = new JCheckBox("計画相談支援"), check53
			= new JCheckBox("地域移行支援"), check54 = new JCheckBox("地域定着支援"), check55 = new JCheckBox("障害児相談支援"), check61
			= new JCheckBox("児童発達支援(支援センター以外)"), check63 = new JCheckBox("放課後等デイサービス"), check64 = new JCheckBox("保育所等訪問支援");

	/**
	 * Row of per-type boxes for the syoguu addition, laid out from the left with no gaps; it is
	 * made visible only when syoguuKaizen is on and more than one service type is registered.
	 */
	private JPanel syoguuSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Per-type boxes for the syoguu addition. Each is sent to syoguuChkPerformed with the same
	 * code as its checkNN counterpart, e.g. syoguuChk46 with 46.
	 */
	private JCheckBox syoguuChk22 = new JCheckBox("生活介護"), syoguuChk24 = new JCheckBox("短期入所"), syoguuChk41 = new JCheckBox("自立訓練(機能訓練)"), syoguuChk42
			= new JCheckBox("自立訓練(生活訓練)"), syoguuChk43 = new JCheckBox("就労移行支援"), syoguuChk44 = new JCheckBox("就労移行支援(養成施設)"), syoguuChk45
			= new JCheckBox("就労継続支援Ａ型"), syoguuChk46 = new JCheckBox("就労継続支援Ｂ型"), syoguuChk33 = new JCheckBox("共同生活援助"), syoguuChk34
			= new JCheckBox("宿泊型自立訓練");
	/**
	 * One of the three chiiki53 radios; selecting it stores 3 in office.chiiki53, while chiiki53_1
	 * and chiiki53_2 store 1 and 2.
	 */
	private JRadioButton chiiki53_3 = new JRadioButton("Ⅰ");


	/**
	 * Single dispatcher for every control in the box: it finds the branch whose control is the
	 * event source and writes the matching value to office, so each control must match exactly one
	 * branch. The order of tests matters. The koutin radios return first, then the roudou and
	 * yakan chain is tried, and only when nothing there matched does the final else run the
	 * syubetuJ and radioJJ loops and then the long chain. A few branches in that chain match by
	 * caption rather than by source.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Reveals the extra area panel, then calls dialogPack on dialog and calBox so the window
		// is laid out again with the panel shown, and returns before any other test.
		if (e.getSource() == addChiikiKubunButton) {
			placePanel2.setVisible(true);
			dialogPack(dialog, calBox);
			return;
		}

		// The koutin radios store 1 to 8 in office.koutin and return at once, so neither the
		// caption lookup nor any later branch runs for them.
		if (e.getSource() == koutin1) {
			office.koutin = 1;
			return;
		}
		if (e.getSource() == koutin2) {
			office.koutin = 2;
			return;
		}
		if (e.getSource() == koutin3) {
			office.koutin = 3;
			return;
		}
		if (e.getSource() == koutin4) {
			office.koutin = 4;
			return;
		}
		if (e.getSource() == koutin5) {
			office.koutin = 5;
			return;
		}
		if (e.getSource() == koutin6) {
			office.koutin = 6;
			return;
		}
		if (e.getSource() == koutin7) {
			office.koutin = 7;
			return;
		}
		if (e.getSource() == koutin8) {
			office.koutin = 8;
			return;
		}

		// A button's action command defaults to its text, so the branches that compare com with a
		// string match the control by its caption; a changed caption without the same change here
		// leaves that control with no handler.
		String com = e.getActionCommand();

		// roudou1 to roudou7 store 1 to 7 in office.roudouJikan. Because this chain ends in an
		// else, a match here skips every later test in the method.
		if (e.getSource() == roudou1) {
			office.roudouJikan = 1;
		} else if (e.getSource() == roudou2) {
			office.roudouJikan = 2;
		} else if (e.getSource() == roudou3) {
			office.roudouJikan = 3;
		} else if (e.getSource() == roudou4) {
			office.roudouJikan = 4;
		} else if (e.getSource() == roudou5) {
			office.roudouJikan = 5;
		} else if (e.getSource() == roudou6) {
			office.roudouJikan = 6;
		} else if (e.getSource() == roudou7) {
			office.roudouJikan = 7;
		} else if (e.getSource() == yakanCheck1 || e.getSource() == yakanCheck2 || e.getSource() == yakanCheck3) {
			setYakanChecksVisible();
			yakanCheckPerformed();
		} else if (e.getSource() == yakanButton1) {
			// The title carries the year and month from calBox.calModel; the picker gets
			// calBox.main, office.noYakanDays1 and the table name as its arguments.
			JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
			dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYakanDays1, "非夜間支援体制テーブル1"));
			dateDialog.pack();
			dateDialog.setLocationRelativeTo(dialog);
			dateDialog.setVisible(true);
		} else if (e.getSource() == yakanButton2) {
			JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
			dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYakanDays2, "非夜間支援体制テーブル2"));
			dateDialog.pack();
			dateDialog.setLocationRelativeTo(dialog);
			dateDialog.setVisible(true);
		} else if (e.getSource() == yakanButton3) {
			JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
			dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYakanDays3, "非夜間支援体制テーブル3"));
			dateDialog.pack();
			dateDialog.setLocationRelativeTo(dialog);
			dateDialog.setVisible(true);
		} else if (e.getSource() == enchoButton) {
			JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
			dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noEnchoDays, "非延長支援加算テーブル"));
			dateDialog.pack();
			dateDialog.setLocationRelativeTo(dialog);
			dateDialog.setVisible(true);
		} else {
			// syubetuJ buttons select the severity type by position: the button at index i stores
			// i + 1, so index 0 stores 1 and index 2 stores 3. Choosing a type also zeroes
			// kyouseigata, zeroes kijungaitou when after(2018) holds, refreshes the panels and
			// returns, so the long chain below is not searched.
			for (int i = 0; i < syubetuJ.length; i++) {
				if (e.getSource() == syubetuJ[i]) {
					office.juusyouSinsin = i + 1;
					int year = office.year;
					int month = office.month;
					if (after(2018)) {
						office.kijungaitou = 0;
					}
					office.kyouseigata = 0;
					setVisibleButtons();
					return;
				}
			}

			// radioJJ buttons store their index plus 5 in juusyouSinsinTeiin, so index 0 gives 5
			// and index 2 gives 7, then return.
			for (int i = 0; i < radioJJ.length; i++) {
				if (e.getSource() == radioJJ[i]) {
					office.juusyouSinsinTeiin = i + 5;
					return;
				}
			}

			// Matched by caption: the public-body box stores 1 when ticked and 0 when not, then
			// jinninHaitiCheckPerformed runs with the new value in place.
			if (com.equals("地方公共団体が設置")) {
				if (chikoutaiCheck.isSelected()) {
					office.chikoutai = 1;
				} else {
					office.chikoutai = 0;
				}
				jinninHaitiCheckPerformed();
			} else if (e.getSource() == check11) {
				checkPerformed(check11, office.syuruis, 11);
				setVisibleButtons();
			} else if (e.getSource() == check12) {
				checkPerformed(check12, office.syuruis, 12);
				setVisibleButtons();
			} else if (e.getSource() == check13) {
				checkPerformed(check13, office.syuruis, 13);
				setVisibleButtons();
			} else if (e.getSource() == check15) {
				checkPerformed(check15, office.syuruis, 15);
				setVisibleButtons();
			} else if (e.getSource() == check22) {
				checkPerformed(check22, office.syuruis, 22);
				setVisibleButtons();
			} else if (e.getSource() == check24) {
				checkPerformed(check24, office.syuruis, 24);
				setVisibleButtons();
			} else if (e.getSource() == check41) {
				checkPerformed(check41, office.syuruis, 41);
				setVisibleButtons();
			} else if (e.getSource() == check42) {
				checkPerformed(check42, office.syuruis, 42);
				setVisibleButtons();
			} else if (e.getSource() == check34) {
				checkPerformed(check34, office.syuruis, 34);
				setVisibleButtons();
			} else if (e.getSource() == check43) {
				checkPerformed(check43, office.syuruis, 43);
				setVisibleButtons();
			} else if (e.getSource() == check44) {
				checkPerformed(check44, office.syuruis, 44);
				setVisibleButtons();
			} else if (e.getSource() == check45) {
				checkPerformed(check45, office.syuruis, 45);
				setVisibleButtons();
			} else if (e.getSource() == check46) {
				checkPerformed(check46, office.syuruis, 46);
				setVisibleButtons();
			} else if (e.getSource() == check47) {
				checkPerformed(check47, office.syuruis, 47);
				setVisibleButtons();
			} else if (e.getSource() == check35) {
				checkPerformed(check35, office.syuruis, 35);
				setVisibleButtons();
			} else if (e.getSource() == check33) {
				checkPerformed(check33, office.syuruis, 33);
				setVisibleButtons();
			} else if (e.getSource() == check52) {
				checkPerformed(check52, office.syuruis, 52);
				setVisibleButtons();
			} else if (e.getSource() == check53) {
				checkPerformed(check53, office.syuruis, 53);
				setVisibleButtons();
			} else if (e.getSource() == check54) {
				checkPerformed(check54, office.syuruis, 54);
				setVisibleButtons();
			} else if (e.getSource() == check55) {
				checkPerformed(check55, office.syuruis, 55);
				setVisibleButtons();
			} else if (e.getSource() == radio24Hukusi) {
				office.kijungaitou = 0;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == radio24Kijun) {
				office.kijungaitou = 1;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == radio24Kyousei) {
				office.kyouseigata = 1;
				office.kijungaitou = 0;
				setVisibleButtons();
			} else if (e.getSource() == radioGaibu) {
				office.houkatu = 0;
				setVisibleButtons();
			} else if (e.getSource() == radioHoukatu) {
				office.houkatu = 1;
				setVisibleButtons();
			} else if (e.getSource() == radioNittyuu) {
				office.houkatu = 2;
				setVisibleButtons();
			} else if (e.getSource() == chiiki53_3) {
				office.chiiki53 = 3;
			} else if (e.getSource() == chiiki53_1) {
				office.chiiki53 = 1;
			} else if (e.getSource() == chiiki53_2) {
				office.chiiki53 = 2;
			} else if (e.getSource() == check61) {
				checkPerformed(check61, office.syuruis, 61);
				if (office.teiin > 3) {
					office.teiin = 1;
					radio10.setSelected(true);
				}
				setVisibleButtons();
			} else if (e.getSource() == check63) {
				checkPerformed(check63, office.syuruis, 63);
				if (office.teiin > 3) {
					office.teiin = 1;
					radio10.setSelected(true);
				}
				setVisibleButtons();
			} else if (e.getSource() == check64) {
				checkPerformed(check64, office.syuruis, 64);
				setVisibleButtons();
			} else if (e.getSource() == syoguuChk22) {
				syoguuChkPerformed(syoguuChk22, 22);
			} else if (e.getSource() == syoguuChk24) {
				syoguuChkPerformed(syoguuChk24, 24);
			} else if (e.getSource() == syoguuChk41) {
				syoguuChkPerformed(syoguuChk41, 41);
			} else if (e.getSource() == syoguuChk42) {
				syoguuChkPerformed(syoguuChk42, 42);
			} else if (e.getSource() == syoguuChk34) {
				syoguuChkPerformed(syoguuChk34, 34);
			} else if (e.getSource() == syoguuChk43) {
				syoguuChkPerformed(syoguuChk43, 43);
			} else if (e.getSource() == syoguuChk44) {
				syoguuChkPerformed(syoguuChk44, 44);
			} else if (e.getSource() == syoguuChk45) {
				syoguuChkPerformed(syoguuChk45, 45);
			} else if (e.getSource() == syoguuChk46) {
				syoguuChkPerformed(syoguuChk46, 46);
			} else if (e.getSource() == syoguuChk33) {
				syoguuChkPerformed(syoguuChk33, 33);
			} else if (e.getSource() == syoguuChk61) {
				syoguuChkPerformed(syoguuChk61, 61);
			} else if (e.getSource() == syoguuChk63) {
				syoguuChkPerformed(syoguuChk63, 63);
			} else if (e.getSource() == syoguuChk64) {
				syoguuChkPerformed(syoguuChk64, 64);
			} else if (e.getSource() == kikantyoukaRadio0) {
				office.kikantyouka41 = false;
				office.kikantyouka42 = false;
				office.kikantyouka43 = false;
				office.kikantyoukaAuto = false;
			} else if (e.getSource() == kikantyoukaRadio1) {
				office.kikantyouka41 = true;
				office.kikantyouka42 = true;
				office.kikantyouka43 = true;
				office.kikantyoukaAuto = false;
			} else if (e.getSource() == kikantyoukaRadio2) {
				office.kikantyoukaAuto = true;
			} else if (e.getSource() == radio10) {
				office.teiin = 1;
			} else if (e.getSource() == radio11) {
				office.teiin = 2;
			} else if (e.getSource() == radio21) {
				office.teiin = 3;
			} else if (e.getSource() == ketuinCheck) {
				if (ketuinCheck.isSelected()) {
					office.ketuin = 1;
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == ketuinCheck1) {
				if (ketuinCheck1.isSelected()) {
					office.ketuin = 1;
					ketuinCheck2.setSelected(false);
					ketuinCheck3.setSelected(false);
					ketuinCheck4.setSelected(false);
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == ketuinCheck2) {
				if (ketuinCheck2.isSelected()) {
					office.ketuin = 2;
					ketuinCheck1.setSelected(false);
					ketuinCheck3.setSelected(false);
					ketuinCheck4.setSelected(false);
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == ketuinCheck3) {
				if (ketuinCheck3.isSelected()) {
					office.ketuin = 3;
					ketuinCheck1.setSelected(false);
					ketuinCheck2.setSelected(false);
					ketuinCheck4.setSelected(false);
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == ketuinCheck4) {
				if (ketuinCheck4.isSelected()) {
					office.ketuin = 4;
					ketuinCheck1.setSelected(false);
					ketuinCheck2.setSelected(false);
					ketuinCheck3.setSelected(false);
					teityouCheck.setSelected(false);
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				} else {
					office.ketuin = 0;
				}
			} else if (e.getSource() == teityouCheck) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (teityouCheck.isSelected()) {
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", true);
					teityouButton.setEnabled(true);
					office.ketuin = 0;
					ketuinCheck.setSelected(false);
					ketuinCheck1.setSelected(false);
					ketuinCheck2.setSelected(false);
					ketuinCheck3.setSelected(false);
					ketuinCheck4.setSelected(false);
				} else {
					office.saveAllDays(year, month, office.teityouDays, "定員超過テーブル", false);
					teityouButton.setEnabled(false);
				}
			} else if (e.getSource() == teityouButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.teityouDays, "定員超過テーブル", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == misyuugaku1) {
				office.misyuugaku = 1;
				setVisibleButtons();
			} else if (e.getSource() == misyuugaku2) {
				office.misyuugaku = 2;
				setVisibleButtons();
			} else if (e.getSource() == kubun63_1) {
				office.kubun63 = 1;
				setVisibleButtons();
			} else if (e.getSource() == kubun63_2) {
				office.kubun63 = 2;
				setVisibleButtons();
			} else if (e.getSource() == jikan63) {
				if (jikan63.isSelected()) {
					office.jikan63 = 2;
				} else {
					office.jikan63 = 1;
				}
			} else if (e.getSource() == kaisyo4Check) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo4Check.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo4Days, "開所時間4減算テーブル", true);
					kaisyo4Button.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo4Days, "開所時間4減算テーブル", false);
					kaisyo4Button.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo4Button) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo4Days, "開所時間4減算テーブル", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo6Check) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo6Check.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo6Days, "開所時間6減算テーブル", true);
					kaisyo6Button.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo6Days, "開所時間6減算テーブル", false);
					kaisyo6Button.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo6Button) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo6Days, "開所時間6減算テーブル", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo4Check61) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo4Check61.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo4Days61, "開所時間4減算テーブル61", true);
					kaisyo4Button61.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo4Days61, "開所時間4減算テーブル61", false);
					kaisyo4Button61.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo4Button61) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo4Days61, "開所時間4減算テーブル61", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo6Check61) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo6Check61.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo6Days61, "開所時間6減算テーブル61", true);
					kaisyo6Button61.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo6Days61, "開所時間6減算テーブル61", false);
					kaisyo6Button61.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo6Button61) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo6Days61, "開所時間6減算テーブル61", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo4Check63) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo4Check63.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo4Days63, "開所時間4減算テーブル63", true);
					kaisyo4Button63.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo4Days63, "開所時間4減算テーブル63", false);
					kaisyo4Button63.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo4Button63) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo4Days63, "開所時間4減算テーブル63", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kaisyo6Check63) {
				int year = calBox.calModel.year;
				int month = calBox.calModel.month;
				if (kaisyo6Check63.isSelected()) {
					office.saveAllDays(year, month, office.kaisyo6Days63, "開所時間6減算テーブル63", true);
					kaisyo6Button63.setEnabled(true);
				} else {
					office.saveAllDays(year, month, office.kaisyo6Days63, "開所時間6減算テーブル63", false);
					kaisyo6Button63.setEnabled(false);
				}
			} else if (e.getSource() == kaisyo6Button63) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.kaisyo6Days63, "開所時間6減算テーブル63", true));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == yuusikakuCheck) {
				if (yuusikakuCheck.isSelected()) {
					office.yuusikaku = true;
					yuusikakuButton.setEnabled(true);
				} else {
					office.yuusikaku = false;
					yuusikakuButton.setEnabled(false);
				}
			} else if (e.getSource() == yuusikakuButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYuusikakuDays, "非有資格者テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == hohousenmonCheck) {
				if (hohousenmonCheck.isSelected()) {
					office.hohousenmon = 1;
				} else {
					office.hohousenmon = 0;
				}
			} else if (e.getSource() == kanrisenninCheck) {
				if (kanrisenninCheck.isSelected()) {
					office.kanrisennin = true;
				} else {
					office.kanrisennin = false;
				}
			} else if (e.getSource() == sidouinkahaiCheck) {
				if (sidouinkahaiCheck.isSelected()) {
					office.sidouinkahai61_1 = 2;
					senmoninRadio.setEnabled(true);
					jidouinRadio.setEnabled(true);
					sidouinRadio.setEnabled(true);
					sidouinRadio.setSelected(true);
					sidouinkahaiButton.setEnabled(true);
				} else {
					office.sidouinkahai61_1 = 0;
					senmoninRadio.setEnabled(false);
					jidouinRadio.setEnabled(false);
					sidouinRadio.setEnabled(false);
					sidouinkahaiButton.setEnabled(false);
				}
			} else if (e.getSource() == sidouinkahaiCheck2) {
				if (sidouinkahaiCheck2.isSelected()) {
					office.sidouinkahai61_2 = 2;
					senmoninRadio2.setEnabled(true);
					jidouinRadio2.setEnabled(true);
					sidouinRadio2.setEnabled(true);
					sidouinRadio2.setSelected(true);
					// For the second 61 box, when after(2021) holds, the 2 just stored is replaced
					// by 1 and jidouinRadio2 is selected, so the stored value still matches the
					// selected radio.
					if (after(2021)) {
						office.sidouinkahai61_2 = 1;
						jidouinRadio2.setSelected(true);
					}
					sidouinkahaiButton2.setEnabled(true);
				} else {
					office.sidouinkahai61_2 = 0;
					senmoninRadio2.setEnabled(false);
					jidouinRadio2.setEnabled(false);
					sidouinRadio2.setEnabled(false);
					sidouinkahaiButton2.setEnabled(false);
				}
			} else if (e.getSource() == sidouinkahaiCheck3) {
				if (sidouinkahaiCheck3.isSelected()) {
					office.sidouinkahai63_1 = 2;
					senmoninRadio3.setEnabled(true);
					jidouinRadio3.setEnabled(true);
					sidouinRadio3.setEnabled(true);
					sidouinRadio3.setSelected(true);
					sidouinkahaiButton3.setEnabled(true);
				} else {
					office.sidouinkahai63_1 = 0;
					senmoninRadio3.setEnabled(false);
					jidouinRadio3.setEnabled(false);
					sidouinRadio3.setEnabled(false);
					sidouinkahaiButton3.setEnabled(false);
				}
			} else if (e.getSource() == sidouinkahaiCheck4) {
				if (sidouinkahaiCheck4.isSelected()) {
					office.sidouinkahai63_2 = 2;
					senmoninRadio4.setEnabled(true);
					jidouinRadio4.setEnabled(true);
					sidouinRadio4.setEnabled(true);
					sidouinRadio4.setSelected(true);
					// For the second 63 box, when after(2021) holds, the default 2 is replaced by
					// 3 and senmoninRadio4 is selected.
					if (after(2021)) {
						office.sidouinkahai63_2 = 3;
						senmoninRadio4.setSelected(true);
					}
					sidouinkahaiButton4.setEnabled(true);
				} else {
					office.sidouinkahai63_2 = 0;
					senmoninRadio4.setEnabled(false);
					jidouinRadio4.setEnabled(false);
					sidouinRadio4.setEnabled(false);
					sidouinkahaiButton4.setEnabled(false);
				}
			} else if (e.getSource() == senmoninRadio) {
				office.sidouinkahai61_1 = 3;
			} else if (e.getSource() == jidouinRadio) {
				office.sidouinkahai61_1 = 1;
			} else if (e.getSource() == sidouinRadio) {
				office.sidouinkahai61_1 = 2;
			} else if (e.getSource() == senmoninRadio2) {
				office.sidouinkahai61_2 = 3;
			} else if (e.getSource() == jidouinRadio2) {
				office.sidouinkahai61_2 = 1;
			} else if (e.getSource() == sidouinRadio2) {
				office.sidouinkahai61_2 = 2;
			} else if (e.getSource() == senmoninRadio3) {
				office.sidouinkahai63_1 = 3;
			} else if (e.getSource() == jidouinRadio3) {
				office.sidouinkahai63_1 = 1;
			} else if (e.getSource() == sidouinRadio3) {
				office.sidouinkahai63_1 = 2;
			} else if (e.getSource() == jidouinCheck3) {
				JCheckBox check = (JCheckBox) e.getSource();
				office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b11; // 下位2ビットをクリア
				if (check.isSelected()) {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 | 0b100;
				} else {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b100;
				}
			} else if (e.getSource() == sidouinCheck3) {
				JCheckBox check = (JCheckBox) e.getSource();
				office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b11; // 下位2ビットをクリア
				if (check.isSelected()) {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 | 0b1000;
				} else {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b1000;
				}
			} else if (e.getSource() == senmoninCheck3) {
				JCheckBox check = (JCheckBox) e.getSource();
				office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b11; // 下位2ビットをクリア
				if (check.isSelected()) {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 | 0b10000;
				} else {
					office.sidouinkahai63_1 = office.sidouinkahai63_1 & ~0b10000;
				}
			} else if (e.getSource() == senmoninRadio4) {
				office.sidouinkahai63_2 = 3;
			} else if (e.getSource() == jidouinRadio4) {
				office.sidouinkahai63_2 = 1;
			} else if (e.getSource() == sidouinRadio4) {
				office.sidouinkahai63_2 = 2;
			} else if (e.getSource() == kangosyokuinCheck61) {
				if (kangosyokuinCheck61.isSelected()) {
					office.kangosyokuin61 = 1;
					kango61_1.setEnabled(true);
					kango61_2.setEnabled(true);
					kango61_3.setEnabled(true);
					kango61_1.setSelected(true);
					kangosyokuinButton61.setEnabled(true);
				} else {
					office.kangosyokuin61 = 0;
					kango61_1.setEnabled(false);
					kango61_2.setEnabled(false);
					kango61_3.setEnabled(false);
					kangosyokuinButton61.setEnabled(false);
				}
			} else if (e.getSource() == kangosyokuinCheck63) {
				if (kangosyokuinCheck63.isSelected()) {
					office.kangosyokuin63 = 1;
					kango63_1.setEnabled(true);
					kango63_2.setEnabled(true);
					kango63_3.setEnabled(true);
					kango63_1.setSelected(true);
					kangosyokuinButton63.setEnabled(true);
				} else {
					office.kangosyokuin63 = 0;
					kango63_1.setEnabled(false);
					kango63_2.setEnabled(false);
					kango63_3.setEnabled(false);
					kangosyokuinButton63.setEnabled(false);
				}
			} else if (e.getSource() == kango61_1) {
				office.kangosyokuin61 = 1;
			} else if (e.getSource() == kango61_2) {
				office.kangosyokuin61 = 2;
			} else if (e.getSource() == kango61_3) {
				office.kangosyokuin61 = 3;
			} else if (e.getSource() == kango63_1) {
				office.kangosyokuin63 = 1;
			} else if (e.getSource() == kango63_2) {
				office.kangosyokuin63 = 2;
			} else if (e.getSource() == kango63_3) {
				office.kangosyokuin63 = 3;
			} else if (e.getSource() == tokubetusienCheck61) {
				if (tokubetusienCheck61.isSelected()) {
					office.tokubetusien61 = 1;
					tokubetusienButton61.setEnabled(true);
				} else {
					office.tokubetusien61 = 0;
					tokubetusienButton61.setEnabled(false);
				}
			} else if (e.getSource() == tokubetusienCheck63) {
				if (tokubetusienCheck63.isSelected()) {
					office.tokubetusien63 = 1;
					tokubetusienButton63.setEnabled(true);
				} else {
					office.tokubetusien63 = 0;
					tokubetusienButton63.setEnabled(false);
				}
			} else if (e.getSource() == oyatuCheck) {
				office.oyatu = oyatuCheck.isSelected();
				oyatuLabel1.setEnabled(office.oyatu);
				oyatuField.setEnabled(office.oyatu);
				oyatuLabel2.setEnabled(office.oyatu);
			} else if (e.getSource() == tyousyokuCheck) {
				office.tyousyoku = tyousyokuCheck.isSelected();
				tyousyokuLabel1.setEnabled(office.tyousyoku);
				tyousyokuField.setEnabled(office.tyousyoku);
				tyousyokuLabel2.setEnabled(office.tyousyoku);
			} else if (e.getSource() == tyuusyokuCheck) {
				office.tyuusyoku = tyuusyokuCheck.isSelected();
				tyuusyokuLabel1.setEnabled(office.tyuusyoku);
				tyuusyokuField.setEnabled(office.tyuusyoku);
				tyuusyokuLabel2.setEnabled(office.tyuusyoku);
			} else if (e.getSource() == yuusyokuCheck) {
				office.yuusyoku = yuusyokuCheck.isSelected();
				yuusyokuLabel1.setEnabled(office.yuusyoku);
				yuusyokuField.setEnabled(office.yuusyoku);
				yuusyokuLabel2.setEnabled(office.yuusyoku);
			} else if (e.getSource() == sidouinkahaiButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSidouinKahai61Days1, "非指導員加配テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == sidouinkahaiButton2) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSidouinKahai61Days2, "非指導員加配テーブル2"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == sidouinkahaiButton3) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSidouinKahai63Days1, "非指導員加配テーブル3"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == sidouinkahaiButton4) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSidouinKahai63Days2, "非指導員加配テーブル4"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kangosyokuinButton61) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noKangosyokuin61Days, "非看護職員加配テーブル61"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kangosyokuinButton63) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noKangosyokuin63Days, "非看護職員加配テーブル63"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == tokubetusienButton61) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noTokubetusien61Days, "非特別支援テーブル61"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == tokubetusienButton63) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + year + "年" + month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noTokubetusien63Days, "非特別支援テーブル63"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == juudoA1) {
				juudoACheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoA2) {
				juudoACheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoA3) {
				juudoACheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoA0) {
				juudoACheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoB1) {
				juudoBCheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoB2) {
				juudoBCheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoB3) {
				juudoBCheckPerformed();
				teiinChanged();
			} else if (e.getSource() == juudoB0) {
				juudoBCheckPerformed();
				teiinChanged();
			} else if (e.getSource() == radio20) {
				teiinChanged();
				office.teiin = 5;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA20) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB20) {
				juudoBCheckPerformed();
			} else if (e.getSource() == jinnin1_20 || e.getSource() == jinnin2_20 || e.getSource() == jinnin3_20) {
				jinninHaitiCheckPerformed();
			} else if (e.getSource() == radio40) {
				teiinChanged();
				office.teiin = 1;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA40) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB40) {
				juudoBCheckPerformed();
			} else if (e.getSource() == radio60) {
				teiinChanged();
				office.teiin = 2;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA60) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB60) {
				juudoBCheckPerformed();
			} else if (e.getSource() == radio80) {
				teiinChanged();
				office.teiin = 3;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA80) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB80) {
				juudoBCheckPerformed();
			} else if (e.getSource() == radio81) {
				teiinChanged();
				office.teiin = 4;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kijun1) {
				teiinChanged();
				office.teiin = -1;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kijun2) {
				teiinChanged();
				office.teiin = -2;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kijunCheck) {
				if (kijunCheck.isSelected()) {
					office.kijungaitou = 1;
					office.kyouseigata = 0;
				} else {
					office.kijungaitou = 0;
				}
			} else if (e.getSource() == kijunJ1) {
				office.kijungaitou = 1;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kijunJ2) {
				office.kijungaitou = 2;
				office.kyouseigata = 0;
				setVisibleButtons();
			} else if (e.getSource() == kyouseiJ) {
				office.kyouseigata = 1;
				office.kijungaitou = 0;
				setVisibleButtons();
			} else if (e.getSource() == kyousei1) {
				office.kyouseigata = 1;
				office.kijungaitou = 0;
				setVisibleButtons();
			} else if (e.getSource() == kyousei2) {
				office.kyouseigata = 2;
				office.kijungaitou = 0;
				setVisibleButtons();
			} else if (e.getSource() == juudoA81) {
				juudoACheckPerformed();
			} else if (e.getSource() == juudoB81) {
				juudoBCheckPerformed();
			} else if (e.getSource() == jinnin0) {
				jinninHaitiCheckPerformed();
			} else if (com.equals("21～60人") || com.equals("61人以上")) {
				jinninHaitiCheckPerformed();
			} else if (e.getSource() == mokuhyou00) {
				mokuhyouHaitiCheckPerformed(-1);
				mokuhyouSidouinButton.setEnabled(false);
			} else if (e.getSource() == mokuhyou20) {
				mokuhyouHaitiCheckPerformed(465255);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyou40) {
				mokuhyouHaitiCheckPerformed(465256);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyou60) {
				mokuhyouHaitiCheckPerformed(465257);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyou80) {
				mokuhyouHaitiCheckPerformed(465258);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyou81) {
				mokuhyouHaitiCheckPerformed(465259);
				mokuhyouSidouinButton.setEnabled(true);
			} else if (e.getSource() == mokuhyouSidouinButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noMokuhyouSidouinDays, "非目標工賃達成指導員配置テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == chinginA00) {
				chinginACheckPerformed(-1);
			} else if (e.getSource() == chinginA20) {
				chinginACheckPerformed(455290);
			} else if (e.getSource() == chinginA40) {
				chinginACheckPerformed(455291);
			} else if (e.getSource() == chinginA60) {
				chinginACheckPerformed(455292);
			} else if (e.getSource() == chinginA80) {
				chinginACheckPerformed(455293);
			} else if (e.getSource() == chinginA81) {
				chinginACheckPerformed(455294);
			} else if (e.getSource() == syuurou22_20) {
				office.syuurou22Teiin = 5;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_40) {
				office.syuurou22Teiin = 1;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_60) {
				office.syuurou22Teiin = 2;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_80) {
				office.syuurou22Teiin = 3;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_81) {
				office.syuurou22Teiin = 4;
				syuurou22Field.setEnabled(true);
			} else if (e.getSource() == syuurou22_00) {
				office.syuurou22Teiin = 0;
				syuurou22Field.setEnabled(false);
			} else if (e.getSource() == syuurou41_20) {
				office.syuurou41Teiin = 5;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_40) {
				office.syuurou41Teiin = 1;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_60) {
				office.syuurou41Teiin = 2;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_80) {
				office.syuurou41Teiin = 3;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_81) {
				office.syuurou41Teiin = 4;
				syuurou41Field.setEnabled(true);
			} else if (e.getSource() == syuurou41_00) {
				office.syuurou41Teiin = 0;
				syuurou41Field.setEnabled(false);
			} else if (e.getSource() == syuurou42_20) {
				office.syuurou42Teiin = 5;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_40) {
				office.syuurou42Teiin = 1;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_60) {
				office.syuurou42Teiin = 2;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_80) {
				office.syuurou42Teiin = 3;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_81) {
				office.syuurou42Teiin = 4;
				syuurou42Field.setEnabled(true);
			} else if (e.getSource() == syuurou42_00) {
				office.syuurou42Teiin = 0;
				syuurou42Field.setEnabled(false);
			} else if (e.getSource() == syuurouA20) {
				office.syuurouATeiin = 5;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA40) {
				office.syuurouATeiin = 1;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA60) {
				office.syuurouATeiin = 2;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA80) {
				office.syuurouATeiin = 3;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA81) {
				office.syuurouATeiin = 4;
				syuurouAField.setEnabled(true);
			} else if (e.getSource() == syuurouA00) {
				office.syuurouATeiin = 0;
				syuurouAField.setEnabled(false);
			} else if (e.getSource() == syuurouB20) {
				office.syuurouBTeiin = 5;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB40) {
				office.syuurouBTeiin = 1;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB60) {
				office.syuurouBTeiin = 2;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB80) {
				office.syuurouBTeiin = 3;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB81) {
				office.syuurouBTeiin = 4;
				syuurouBField.setEnabled(true);
			} else if (e.getSource() == syuurouB00) {
				office.syuurouBTeiin = 0;
				syuurouBField.setEnabled(false);
			} else if (e.getSource() == kango00) {
				kangoHaitiCheckPerformed(-1);
			} else if (e.getSource() == kango20) {
				kangoHaitiCheckPerformed(226725);
			} else if (e.getSource() == kango40) {
				kangoHaitiCheckPerformed(226726);
			} else if (e.getSource() == kango60) {
				kangoHaitiCheckPerformed(226727);
			} else if (e.getSource() == kango80) {
				kangoHaitiCheckPerformed(226728);
			} else if (e.getSource() == kango81) {
				kangoHaitiCheckPerformed(226729);
			} else if (e.getSource() == kango00_2) {
				kangoHaitiCheck2Performed(-1);
			} else if (e.getSource() == kango20_2) {
				kangoHaitiCheck2Performed(226000);
			} else if (e.getSource() == kango40_2) {
				kangoHaitiCheck2Performed(226001);
			} else if (e.getSource() == kango60_2) {
				kangoHaitiCheck2Performed(226002);
			} else if (e.getSource() == kango80_2) {
				kangoHaitiCheck2Performed(226003);
			} else if (e.getSource() == kango81_2) {
				kangoHaitiCheck2Performed(226004);
			} else if (e.getSource() == kango00_3) {
				kangoHaitiCheck3Performed(-1);
			} else if (e.getSource() == kango20_3) {
				kangoHaitiCheck3Performed(226005);
			} else if (e.getSource() == kango40_3) {
				kangoHaitiCheck3Performed(226006);
			} else if (e.getSource() == kango60_3) {
				kangoHaitiCheck3Performed(226007);
			} else if (e.getSource() == kango80_3) {
				kangoHaitiCheck3Performed(226008);
			} else if (e.getSource() == kango81_3) {
				kangoHaitiCheck3Performed(226009);
			} else if (e.getSource() == tanjikan0) {
				office.tanjikan = 0;
			} else if (com.equals("100分の50以上100分の80未満")) {
				office.tanjikan = 1;
			} else if (com.equals("100分の80以上")) {
				office.tanjikan = 2;
			} else if (e.getSource() == tanjikanH27_0) {
				office.tanjikanH27 = 0;
			} else if (e.getSource() == tanjikanH27_1) {
				office.tanjikanH27 = 1;
			} else if (e.getSource() == tanjikanH27_2) {
				office.tanjikanH27 = 2;
			} else if (e.getSource() == tanjikanH27_3) {
				office.tanjikanH27 = 3;
			} else if (e.getSource() == tanjikanH27_4) {
				office.tanjikanH27 = 4;
			} else if (e.getSource() == tanjikanH27_5) {
				office.tanjikanH27 = 5;
			} else if (e.getSource() == tanjikanH27_a) {
				office.tanjikanH27 = -1;
				office.calcTanjikanH27(calBox.calModel.year, calBox.calModel.month);
				setTanjikanH27autoText();
			} else if (e.getSource() == mokuhyou1) {
				office.kasans.add(465252);
				office.kasans.removeElement(465250);
				office.kasans.removeElement(465251);
			} else if (e.getSource() == mokuhyou2) {
				office.kasans.removeElement(465252);
				office.kasans.add(465250);
				office.kasans.removeElement(465251);
			} else if (e.getSource() == mokuhyou3) {
				office.kasans.removeElement(465252);
				office.kasans.removeElement(465250);
				office.kasans.add(465251);
			} else if (e.getSource() == mokuhyou0) {
				office.kasans.removeElement(465252);
				office.kasans.removeElement(465250);
				office.kasans.removeElement(465251);
			} else if (e.getSource() == haiti1) {
				office.shokuinhaiti = 1;
			} else if (e.getSource() == haiti2) {
				office.shokuinhaiti = 2;
			} else if (e.getSource() == haiti35_1) {
				office.shokuinhaiti = 1;
			} else if (e.getSource() == haiti35_2) {
				office.shokuinhaiti = 2;
			} else if (e.getSource() == haiti33_0 || e.getSource() == haiti33_1 || e.getSource() == haiti33_2 || e.getSource() == haiti33_3 || e.getSource() == haiti33_4) {
				setHaiti33();
			} else if (e.getSource() == kangoCheck) {
				if (kangoCheck.isSelected()) {
					office.kasans.add(426640);
				} else {
					office.kasans.removeElement(426640);
				}
			} else if (e.getSource() == kobetuCheck) {
				if (kobetuCheck.isSelected()) {
					office.kasans.add(425450);
				} else {
					office.kasans.removeElement(425450);
				}
			} else if (com.equals("看護職員配置加算（Ⅱ）")) {
				if (kangoCheck2.isSelected()) {
					office.kasans.add(346645);
				} else {
					office.kasans.removeElement(346645);
				}
			} else if (e.getSource() == senmon0) {
				office.fukusisenmon = 0;
			} else if (e.getSource() == senmon1) {
				office.fukusisenmon = 1;
			} else if (e.getSource() == senmon2) {
				office.fukusisenmon = 2;
			} else if (e.getSource() == senmon0H27) {
				office.fukusisenmonH27 = 0;
			} else if (e.getSource() == senmon1H27) {
				office.fukusisenmonH27 = 1;
			} else if (e.getSource() == senmon2H27) {
				office.fukusisenmonH27 = 2;
			} else if (e.getSource() == senmon3H27) {
				office.fukusisenmonH27 = 3;
			} else if (e.getSource() == senmonHenkouCheck) {
				boolean b = senmonHenkouCheck.isSelected();
				senmonHenkouPanel.setVisible(b);
				office.fukusisenmonHenkouAri = b;
			} else if (e.getSource() == senmonHenkou0) {
				office.fukusisenmonHenkouGo = 0;
			} else if (e.getSource() == senmonHenkou1) {
				office.fukusisenmonHenkouGo = 1;
			} else if (e.getSource() == senmonHenkou2) {
				office.fukusisenmonHenkouGo = 2;
			} else if (e.getSource() == senmonHenkou3) {
				office.fukusisenmonHenkouGo = 3;
			} else if (e.getSource() == senmonHenkouButton) {
				UserEditDialog.showDateSelectDialog(office.fukusisenmonHenkouDate, senmonHenkouLabel);
			} else if (e.getSource() == senmon61_0) {
				office.fukusisenmon61 = 0;
			} else if (e.getSource() == senmon61_1) {
				office.fukusisenmon61 = 1;
			} else if (e.getSource() == senmon61_2) {
				office.fukusisenmon61 = 2;
			} else if (e.getSource() == senmon61_3) {
				office.fukusisenmon61 = 3;
			} else if (e.getSource() == senmon63_0) {
				office.fukusisenmon63 = 0;
			} else if (e.getSource() == senmon63_1) {
				office.fukusisenmon63 = 1;
			} else if (e.getSource() == senmon63_2) {
				office.fukusisenmon63 = 2;
			} else if (e.getSource() == senmon63_3) {
				office.fukusisenmon63 = 3;
			} else if (e.getSource() == teiinHenkouCheck) {
				boolean b = teiinHenkouCheck.isSelected();
				teiinHenkouLabel0.setVisible(b);
				teiinHenkouLabel.setVisible(b);
				teiinHenkouButton.setVisible(b);
				teiinHenkouPanel1.setVisible(b);
				office.teiinHenkouAri = b;
			} else if (e.getSource() == teiinHenkou20) {
				office.teiinHenkouGo = 5;
			} else if (e.getSource() == teiinHenkou40) {
				office.teiinHenkouGo = 1;
			} else if (e.getSource() == teiinHenkou60) {
				office.teiinHenkouGo = 2;
			} else if (e.getSource() == teiinHenkou80) {
				office.teiinHenkouGo = 3;
			} else if (e.getSource() == teiinHenkou81) {
				office.teiinHenkouGo = 4;
			} else if (e.getSource() == teiinHenkouButton) {
				UserEditDialog.showDateSelectDialog(office.teiinHenkouDate, teiinHenkouLabel);
			} else if (e.getSource() == chinginAHenkouCheck) {
				boolean b = chinginAHenkouCheck.isSelected();
				chinginAHenkouDatePanel.setVisible(b);
				chinginAHenkouGoPanel.setVisible(b);
				office.chinginAHenkouAri = b;
			} else if (e.getSource() == chinginAHenkou00) {
				office.chinginAHenkouGo = 0;
			} else if (e.getSource() == chinginAHenkou20) {
				office.chinginAHenkouGo = 455290;
			} else if (e.getSource() == chinginAHenkou40) {
				office.chinginAHenkouGo = 455291;
			} else if (e.getSource() == chinginAHenkou60) {
				office.chinginAHenkouGo = 455292;
			} else if (e.getSource() == chinginAHenkou80) {
				office.chinginAHenkouGo = 455293;
			} else if (e.getSource() == chinginAHenkou81) {
				office.chinginAHenkouGo = 455294;
			} else if (e.getSource() == chinginAHenkouDateButton) {
				UserEditDialog.showDateSelectDialog(office.chinginAHenkouDate, chinginAHenkouDateLabel);
			} else if (e.getSource() == mokuhyouBHenkouCheck) {
				boolean b = mokuhyouBHenkouCheck.isSelected();
				mokuhyouBHenkouDatePanel.setVisible(b);
				mokuhyouBHenkouGoPanel.setVisible(b);
				office.mokuhyouBHenkouAri = b;
			} else if (e.getSource() == mokuhyouBHenkou00) {
				office.mokuhyouBHenkouGo = 0;
			} else if (e.getSource() == mokuhyouBHenkou20) {
				office.mokuhyouBHenkouGo = 465255;
			} else if (e.getSource() == mokuhyouBHenkou40) {
				office.mokuhyouBHenkouGo = 465256;
			} else if (e.getSource() == mokuhyouBHenkou60) {
				office.mokuhyouBHenkouGo = 465257;
			} else if (e.getSource() == mokuhyouBHenkou80) {
				office.mokuhyouBHenkouGo = 465258;
			} else if (e.getSource() == mokuhyouBHenkou81) {
				office.mokuhyouBHenkouGo = 465259;
			} else if (e.getSource() == mokuhyouBHenkouDateButton) {
				UserEditDialog.showDateSelectDialog(office.mokuhyouBHenkouDate, mokuhyouBHenkouDateLabel);
			} else if (e.getSource() == kango22_1HenkouCheck) {
				boolean b = kango22_1HenkouCheck.isSelected();
				kango22_1HenkouDatePanel.setVisible(b);
				kango22_1HenkouGoPanel.setVisible(b);
				office.kango22_1HenkouAri = b;
			} else if (e.getSource() == kango22_1Henkou00) {
				office.kango22_1HenkouGo = 0;
			} else if (e.getSource() == kango22_1Henkou20) {
				office.kango22_1HenkouGo = 226725;
			} else if (e.getSource() == kango22_1Henkou40) {
				office.kango22_1HenkouGo = 226726;
			} else if (e.getSource() == kango22_1Henkou60) {
				office.kango22_1HenkouGo = 226727;
			} else if (e.getSource() == kango22_1Henkou80) {
				office.kango22_1HenkouGo = 226728;
			} else if (e.getSource() == kango22_1Henkou81) {
				office.kango22_1HenkouGo = 226729;
			} else if (e.getSource() == kango22_1HenkouDateButton) {
				UserEditDialog.showDateSelectDialog(office.kango22_1HenkouDate, kango22_1HenkouDateLabel);
			} else if (e.getSource() == haitiHenkouCheck) {
				boolean b = haitiHenkouCheck.isSelected();
				haitiHenkouPanel.setVisible(b);
				office.shokuinhaitiHenkouAri = b;
			} else if (e.getSource() == haitiHenkou1) {
				office.shokuinhaitiHenkouGo = 1;
			} else if (e.getSource() == haitiHenkou2) {
				office.shokuinhaitiHenkouGo = 2;
			} else if (e.getSource() == haitiHenkouButton) {
				UserEditDialog.showDateSelectDialog(office.shokuinhaitiHenkouDate, haitiHenkouLabel);
			} else if (e.getSource() == isiMihaitiCheck) {
				if (isiMihaitiCheck.isSelected()) {
					office.isiMihaiti = 1;
				} else {
					office.isiMihaiti = 0;
				}
			} else if (e.getSource() == kyouseikasanCheck) {
				if (kyouseikasanCheck.isSelected()) {
					office.kyouseikasan = 1;
				} else {
					office.kyouseikasan = 0;
				}
			} else if (e.getSource() == kyouseiCheck2 || e.getSource() == kyouseiCheck3) {
				if (kyouseiCheck2.isSelected()) {
					if (kyouseiCheck3.isSelected()) {
						office.kyouseikasan = 1;
					} else {
						office.kyouseikasan = 2;
					}
				} else if (kyouseiCheck3.isSelected()) {
					office.kyouseikasan = 3;
				} else {
					office.kyouseikasan = 0;
				}
			} else if (e.getSource() == teichaku0) {
				office.teichaku = 0;
			} else if (e.getSource() == teichaku1) {
				office.teichaku = 1;
			} else if (e.getSource() == teichaku2) {
				office.teichaku = 2;
			} else if (e.getSource() == teichaku0H27) {
				office.teichakuH27 = 0;
			} else if (e.getSource() == teichaku2H27) {
				office.teichakuH27 = 2;
			} else if (e.getSource() == teichaku3H27) {
				office.teichakuH27 = 3;
			} else if (e.getSource() == teichaku4H27) {
				office.teichakuH27 = 4;
			} else if (e.getSource() == teichakuH30_1) {
				office.teichakuH30 = 1;
			} else if (e.getSource() == teichakuH30_2) {
				office.teichakuH30 = 2;
			} else if (e.getSource() == teichakuH30_3) {
				office.teichakuH30 = 3;
			} else if (e.getSource() == teichakuH30_4) {
				office.teichakuH30 = 4;
			} else if (e.getSource() == teichakuH30_5) {
				office.teichakuH30 = 5;
			} else if (e.getSource() == teichakuH30_6) {
				office.teichakuH30 = 6;
			} else if (e.getSource() == teichakuH30_7) {
				office.teichakuH30 = 7;
			} else if (e.getSource() == teichaku47_1) {
				office.teichaku47 = 1;
			} else if (e.getSource() == teichaku47_2) {
				office.teichaku47 = 2;
			} else if (e.getSource() == teichaku47_3) {
				office.teichaku47 = 3;
			} else if (e.getSource() == teichaku47_4) {
				office.teichaku47 = 4;
			} else if (e.getSource() == teichaku47_5) {
				office.teichaku47 = 5;
			} else if (e.getSource() == teichaku47_6) {
				office.teichaku47 = 6;
			} else if (e.getSource() == teichaku47_7) {
				office.teichaku47 = 7;
			} else if (e.getSource() == riyousya47_1) {
				office.riyousya47 = 1;
			} else if (e.getSource() == riyousya47_2) {
				office.riyousya47 = 2;
			} else if (e.getSource() == riyousya47_3) {
				office.riyousya47 = 3;
			} else if (com.equals(SYUUROU[1])) {
				syuurouCheckPerformed(1, e);
			} else if (com.equals(SYUUROU[2])) {
				syuurouCheckPerformed(2, e);
			} else if (com.equals(SYUUROU[3])) {
				syuurouCheckPerformed(3, e);
			} else if (com.equals(SYUUROU[4])) {
				syuurouCheckPerformed(4, e);
			} else if (com.equals(SYUUROU[5])) {
				syuurouCheckPerformed(5, e);
			} else if (com.equals(SYUUROU[0])) {
				syuurouCheckPerformed(0, e);
			} else if (com.equals("就労移行支援体制加算（就継Ａ・Ｂ）")) {
				checkPerformed(syuurouABCheck, office.kasans, 455240);
				checkPerformed(syuurouABCheck, office.kasans, 465240);
			} else if (e.getSource() == sityoukakuCheck) {
				checkPerformed(sityoukakuCheck, office.kasans, 5060);
			} else if (e.getSource() == juudo22_1Check) {
				checkPerformed(juudo22_1Check, office.kasans, 225690);
			} else if (e.getSource() == juudo22Check) {
				checkPerformed(juudo22Check, office.kasans, 225787);
				if (juudo22Check.isSelected()) {
					juudo22Button.setEnabled(true);
				} else {
					juudo22Button.setEnabled(false);
				}
			} else if (e.getSource() == juudo22Button) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noJuudo22Days, "非重度22テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == seisinsyougaiButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noSeisinsyougaiDays, "非精神障害テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == syuuryouCheck) {
				checkPerformed(syuuryouCheck, office.kasans, 437040);
				checkPerformed(syuuryouCheck, office.kasans, 447040);
			} else if (e.getSource() == jisseki47Check) {
				checkPerformed(jisseki47Check, office.kasans, 476865);
			} else if (e.getSource() == syokuba47Check) {
				checkPerformed(syokuba47Check, office.kasans, 476870);
			} else if (e.getSource() == tandoku24Check) {
				checkPerformed(tandoku24Check, office.kasans, 246060);
			} else if (e.getSource() == iryou24Check) {
				checkPerformed(iryou24Check, office.kasans, 246069);
			} else if (e.getSource() == tiikiikoutaiseiCheck) {
				checkPerformed(tiikiikoutaiseiCheck, office.kasans, 347080);
			} else if (e.getSource() == tuukinCheck) {
				checkPerformed(tuukinCheck, office.kasans, 347035);
				checkPerformed(tuukinCheck, office.kasans, 336615);
			} else if (e.getSource() == yakinCheck) {
				checkPerformed(yakinCheck, office.kasans, 337070);
				if (yakinCheck.isSelected()) {
					yakinButton.setEnabled(true);
				} else {
					yakinButton.setEnabled(false);
				}
			} else if (e.getSource() == yakinButton) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noYakinDays, "非夜勤職員加配テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == kango33Check) {
				checkPerformed(kango33Check, office.kasans, 336640);
				if (kango33Check.isSelected()) {
					kango33Button.setEnabled(true);
					iryouVCheck.setSelected(false);
					checkPerformed(iryouVCheck, office.kasans, 336069);
				} else {
					kango33Button.setEnabled(false);
				}
			} else if (e.getSource() == kango33Button) {
				JDialog dateDialog = new JDialog(dialog, "日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）", true);
				dateDialog.add(new DateDialog(dateDialog, calBox.main, office.noKango33Days, "非看護職員33テーブル"));
				dateDialog.pack();
				dateDialog.setLocationRelativeTo(dialog);
				dateDialog.setVisible(true);
			} else if (e.getSource() == iryouVCheck) {
				checkPerformed(iryouVCheck, office.kasans, 336069);
				if (iryouVCheck.isSelected()) {
					kango33Check.setSelected(false);
					kango33Button.setEnabled(false);
					checkPerformed(kango33Check, office.kasans, 336640);
				}
			} else if (e.getSource() == tokuteiCheck) {
				int value;
				if (tokuteiCheck.isSelected()) {
					value = 1;
				} else {
					value = 0;
				}
				office.tokuteis.clear();
				for (int i : office.syuruis) {
					office.tokuteis.put(i, value);
				}
			} else if (e.getSource() == koudouSyougaiCheck) {
				keikakuKasanCheck(e, 6840);
			} else if (e.getSource() == youiryouCheck) {
				keikakuKasanCheck(e, 6845);
			} else if (e.getSource() == seisinCheck) {
				keikakuKasanCheck(e, 6850);
			} else if (e.getSource() == syuninSoudanCheck) {
				keikakuKasanCheck(e, 6017);
			} else if (com.equals("新体系定着支援(事業運営安定化)(サービス提供年月が平成25年3月まで)")) {
				if (jigyouAnteiCheck.isSelected()) {
					office.jigyouAntei = 1;
					jigyouAnteiLabel.setEnabled(true);
					jigyouAnteiField.setEnabled(true);
				} else {
					office.jigyouAntei = 0;
					jigyouAnteiLabel.setEnabled(false);
					jigyouAnteiField.setEnabled(false);
				}
			} else if (com.equals("移行時運営安定化(サービス提供年月が平成24年3月まで)")) {
				if (ikoujiAnteiCheck.isSelected()) {
					office.ikoujiAntei = 1;
					ikoujiAnteiLabel.setEnabled(true);
					ikoujiAnteiField.setEnabled(true);
				} else {
					office.ikoujiAntei = 0;
					ikoujiAnteiLabel.setEnabled(false);
					ikoujiAnteiField.setEnabled(false);
				}
			} else if (e.getSource() == syoguuCheck1) {
				if (syoguuCheck1.isSelected()) {
					office.syoguuKaizen = 1;
					youken4.setEnabled(true);
					youken3.setEnabled(true);
					youken2.setEnabled(true);
					youken1.setEnabled(true);
					youken0.setEnabled(true);
					youkenT.setEnabled(true);
				} else {
					office.syoguuKaizen = 0;
					youken4.setEnabled(false);
					youken3.setEnabled(false);
					youken2.setEnabled(false);
					youken1.setEnabled(false);
					youken0.setEnabled(false);
					youkenT.setEnabled(false);
				}
				if (office.syoguuKaizen > 0 && office.syuruis.size() > 1) { // 加算が有効な場合、種類ごとの判定を可能に
					syoguuSyuruiPanel.setVisible(true);
				}
				setSyoguuSyuruiPanel();
			} else if (e.getSource() == youken4) {
				office.syoguuYouken = 4;
			} else if (e.getSource() == youken3) {
				office.syoguuYouken = 3;
			} else if (e.getSource() == youken2) {
				office.syoguuYouken = 2;
			} else if (e.getSource() == youken1) {
				office.syoguuYouken = 1;
			} else if (e.getSource() == youken0) {
				office.syoguuYouken = 0;
			} else if (e.getSource() == youkenT) {
				office.syoguuYouken = -1;
			} else if (e.getSource() == sougeiH27_1) {
				office.sougeiH27 = 1;
				sougei2Check.setEnabled(true);
				sougeiDCheck.setEnabled(true);
			} else if (e.getSource() == sougeiH27_2) {
				office.sougeiH27 = 2;
				sougei2Check.setEnabled(true);
				sougeiDCheck.setEnabled(true);
			} else if (e.getSource() == sougeiH27_0) {
				office.sougeiH27 = 0;
				sougei2Check.setEnabled(false);
				sougeiDCheck.setEnabled(false);
			} else if (e.getSource() == sougei2Check) {
				if (sougei2Check.isSelected()) {
					office.sougei2 = 1;
				} else {
					office.sougei2 = 0;
				}
			} else if (e.getSource() == sougeiDCheck) {
				if (sougeiDCheck.isSelected()) {
					office.sougeiD = 1;
				} else {
					office.sougeiD = 0;
				}
			}
		}
	}

}
