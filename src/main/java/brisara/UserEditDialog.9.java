/*
 * Handles every action event of a Swing dialog that creates or edits one service user's record.
 * Radio buttons and check boxes are translated into shared integer codes and flags such as code,
 * code1, code2, syotoku, syogai, the yakan codes and daikibo. Each choice also shows or hides the
 * panels that the selected service needs, and the dialog is repacked afterwards. When OK is
 * pressed the method validates numbers, date ranges and text length, builds a new User from the
 * collected state, and passes it to table.addUser when no user was supplied or to table.updateUser
 * otherwise. The result code then decides between closing, a duplicate warning read back from the
 * database, or a failure message.
 */
package brisara;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * Implements the action, item and focus listener interfaces so one object can receive events from
 * the dialog's controls. actionPerformed tells sources apart by comparing references against its
 * component fields. For some buttons it matches the action command text instead.
 */
public class UserEditDialog implements ActionListener, ItemListener,
		FocusListener {
	/**
	 * Income-category radios indexed so that index n pairs with SYOTOKU[n]. Index 4 has its text
	 * rewritten by the tanki18ijou and tankiJidou handlers.
	 */
	JRadioButton[] syotokuRadio = new JRadioButton[7];
	/**
	 * Label switched between the plain name caption and the child-name caption when the short-stay
	 * age radios are chosen.
	 */
	JLabel nameLabel = new JLabel("氏名：");
	/**
	 * Parent-name label and field columns; they are made visible only by tankiJidou and hidden
	 * again by tanki18ijou.
	 */
	Box pNameLabelBox = new Box(BoxLayout.Y_AXIS);
	Box pNameFieldBox = new Box(BoxLayout.Y_AXIS);
	/**
	 * Button group that is cleared in is22456 mode when check22 or check46 is ticked, so radio45
	 * no longer appears selected once a check-box service is chosen.
	 */
	ButtonGroup serviceGroup = new ButtonGroup();
	/**
	 * Single-service radios; each handler stores the number in its name as code, for example
	 * radio41 sets code = 41.
	 */
	JRadioButton radio15 = new JRadioButton("同行援護");
	JRadioButton radio22 = new JRadioButton("生活介護");
	JRadioButton radio24 = new JRadioButton("短期入所");
	JRadioButton radio41 = new JRadioButton("自立訓練(機能訓練)");
	JRadioButton radio34 = new JRadioButton("宿泊型自立訓練");
	JRadioButton radio42 = new JRadioButton("自立訓練(生活訓練)");
	JRadioButton radio43 = new JRadioButton("就労移行支援");
	JRadioButton radio44 = new JRadioButton("就労移行支援(養成施設)");
	JRadioButton radio45 = new JRadioButton("就労継続支援Ａ型");
	JRadioButton radio46 = new JRadioButton("就労継続支援Ｂ型");
	JRadioButton radio47 = new JRadioButton("就労定着支援");
	/**
	 * Second-service radios; each handler sets code1 rather than code, for example radio45_1 sets
	 * code1 = 45.
	 */
	JRadioButton radio22_1 = new JRadioButton("生活介護");
	JRadioButton radio42_1 = new JRadioButton("自立訓練(生活訓練)");
	JRadioButton radio43_1 = new JRadioButton("就労移行支援");
	JRadioButton radio45_1 = new JRadioButton("就労継続支援Ａ型");
	JRadioButton radio46_1 = new JRadioButton("就労継続支援Ｂ型");
	JRadioButton radio47_1 = new JRadioButton("就労定着支援");
	/**
	 * Check boxes used by offices that combine services. Their handlers decide which checked
	 * service becomes code and which becomes code1.
	 */
	JCheckBox check22 = new JCheckBox("生活介護");
	JCheckBox check43 = new JCheckBox("就労移行支援");
	JCheckBox check46 = new JCheckBox("就労継続支援Ｂ型");
	JCheckBox check24 = new JCheckBox("短期入所");
	JCheckBox check42 = new JCheckBox("自立訓練(生活訓練)");
	/**
	 * Short-stay age radios; they set tanki to 0 (18ijou) or 1 (Jidou), and that value is passed
	 * to User.getKetteiCode on OK.
	 */
	JRadioButton tanki18ijou = new JRadioButton("18歳以上");
	JRadioButton tankiJidou = new JRadioButton("障害児");
	JRadioButton radio33 = new JRadioButton("共同生活援助");
	/**
	 * Mirrors into the kyotaku flag, which is copied onto the saved User.
	 */
	JCheckBox kyotakuCheck = new JCheckBox("受託居宅介護あり");
	JRadioButton radio35 = new JRadioButton("自立生活援助");
	/**
	 * check53 and check54 exclude each other, while check52 can be combined with either; check52
	 * or radio55 being selected sets dbUser.keikaku.
	 */
	JCheckBox check52 = new JCheckBox("計画相談支援");
	JCheckBox check53 = new JCheckBox("地域移行支援");
	JCheckBox check54 = new JCheckBox("地域定着支援");
	JRadioButton radio55 = new JRadioButton("障害児相談支援");
	JRadioButton radio61 = new JRadioButton("児童発達支援");
	JRadioButton radio63 = new JRadioButton("放課後等デイサービス");
	JRadioButton radio64 = new JRadioButton("保育所等訪問支援");
	/**
	 * Mutually exclusive with juusyouCheck; selecting either one unticks the other and clears its
	 * flag.
	 */
	JCheckBox nantyouCheck = new JCheckBox("難聴児");
	/**
	 * Record being edited, or null for a new one. It decides add versus update on OK, gates the
	 * syoki-kasan refresh after date selection, and chooses where the default kasanH30Date is
	 * copied from.
	 */
	private final User user;

	/**
	 * Single dispatcher for all action events. Source-based loops for the yakan and region
	 * controls run first and return. The command string is then read, and a long if-else chain
	 * matches either the source reference or the command text. Most branches update a code or
	 * flag, adjust panel visibility and call dialogPack; the okButton branch validates and saves,
	 * and the cancel command disposes the dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		// The 11 yakanCheck1s boxes act like a radio group that may also be fully off. Index 0
		// gives 335641, index 1 gives 335642, and index i >= 2 gives 335620 + i - 2, so i = 5
		// gives 335623 and i = 10 gives 335628.
		for (int i = 0; i < 11; i++) {
			if (ev.getSource() == yakanCheck1s[i]) {
				if (yakanCheck1s[i].isSelected()) {
					yakan1 = true;
					if (i == 0)
						yakanCode1 = 335641;
					else if (i == 1)
						yakanCode1 = 335642;
					else
						yakanCode1 = 335620 + i - 2;
					// Unticks every other box so at most one stays selected. setSelected does not
					// fire an ActionEvent, so this loop does not re-enter actionPerformed.
					for (int j = 0; j < 11; j++) {
						if (i != j)
							yakanCheck1s[j].setSelected(false);
					}
				} else {
					// Unticking the active box clears the flag and resets the code to 0, the
					// no-selection value saved into dbUser.yakanCode1.
					yakan1 = false;
					yakanCode1 = 0;
				}
				// Returning here stops the event from also reaching the command-based chain
				// further down.
				return;
			}
		}
		// Second yakan group using the same index-to-code mapping, but stored in yakanCode11. It
		// is saved only with its own effective date.
		for (int i = 0; i < 11; i++) {
			if (ev.getSource() == yakanCheck11s[i]) {
				if (yakanCheck11s[i].isSelected()) {
					yakan1 = true;
					if (i == 0)
						yakanCode11 = 335641;
					else if (i == 1)
						yakanCode11 = 335642;
					else
						yakanCode11 = 335620 + i - 2;
					for (int j = 0; j < 11; j++) {
						if (i != j)
							yakanCheck11s[j].setSelected(false);
					}
				} else {
					yakanCode11 = -1;
				}
				return;
			}
		}

		// Only elements 2 through 10 of yakanCheck2s are handled. Loop index i maps to 335630 + i,
		// so yakanCheck2s[4] (i = 2) yields 335632.
		for (int i = 0; i < 9; i++) {
			if (ev.getSource() == yakanCheck2s[i + 2]) {
				if (yakanCheck2s[i + 2].isSelected()) {
					yakan2 = true;
					yakanCode2 = 335630 + i;
					// Keeps a single selection among elements 2..10; elements 0 and 1 are not
					// touched.
					for (int j = 0; j < 9; j++) {
						if (i != j)
							yakanCheck2s[j + 2].setSelected(false);
					}
				} else {
					yakan2 = false;
					yakanCode2 = 0;
				}
				return;
			}
		}

		// The single third yakan box carries a fixed code and is cleared to 0 when unticked.
		if (ev.getSource() == yakanCheck3) {
			if (yakanCheck3.isSelected()) {
				yakan3 = true;
				yakanCode3 = 335640;
			} else {
				yakan3 = false;
				yakanCode3 = 0;
			}
			return;
		}
		if (ev.getSource() == tokubetusienCheck) {
			if (tokubetusienCheck.isSelected()) {
				tokubetusien = true;
			} else {
				tokubetusien = false;
			}
			return;
		}
		if (ev.getSource() == kobetukeikakuCheck) {
			if (kobetukeikakuCheck.isSelected()) {
				kobetukeikaku = true;
			} else {
				kobetukeikaku = false;
			}
			return;
		}
		// Eight region radios; index i gives kubun i + 1, except that the last one (i = 7) is
		// remapped from 8 to 20.
		for (int i = 0; i < 8; i++) {
			if (ev.getSource() == chiikiKubuns[i]) {
				int kubun = i + 1;
				if (kubun == 8)
					kubun = 20;
				chiikiKubun = kubun;
				return;
			}
		}

		// Read once here; everything above matched by source only, and from here on some branches
		// compare this text instead.
		String command = ev.getActionCommand();
		// The six income branches store the SYOTOKU index in syotoku. Only index 6 enables
		// syotoku6Field, whose text OK later parses into customJougen. Every branch then refreshes
		// the limit panel and the ippan2 meal visibility.
		if (command.equals(SYOTOKU[1])) {
			syotoku = 1;
			syotoku6Field.setEnabled(false);
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
		} else if (command.equals(SYOTOKU[2])) {
			syotoku = 2;
			syotoku6Field.setEnabled(false);
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
		} else if (command.equals(SYOTOKU[3])) {
			syotoku = 3;
			syotoku6Field.setEnabled(false);
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
		} else if (command.equals(SYOTOKU[4])) {
			syotoku = 4;
			syotoku6Field.setEnabled(false);
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
		} else if (command.equals(SYOTOKU[5])) {
			syotoku = 5;
			syotoku6Field.setEnabled(false);
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
		} else if (command.equals(SYOTOKU[6])) {
			syotoku = 6;
			syotoku6Field.setEnabled(true);
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
		} else if (ev.getSource() == tasiRadio[0]) {
			tasi = 0;
		} else if (ev.getSource() == tasiRadio[1]) {
			tasi = 1;
		} else if (ev.getSource() == tasiRadio[2]) {
			tasi = 2;
		} else if (ev.getSource() == syogaiRadio[0]) {
			syogai = 0;
		} else if (ev.getSource() == syogaiRadio[1]) {
			syogai = 1;
		} else if (ev.getSource() == syogaiRadio[2]) {
			syogai = 2;
		} else if (ev.getSource() == syogaiRadio[3]) {
			syogai = 3;
		} else if (ev.getSource() == syogaiRadio[4]) {
			syogai = 4;
		} else if (ev.getSource() == syogaiRadio[5]) {
			syogai = 5;
		} else if (ev.getSource() == syogaiRadio[6]) {
			syogai = 6;
		} else if (ev.getSource() == syogai1Check) {
			if (syogai1Check.isSelected()) {
				if (syogai1 >= 0) syogai1Check.setSelected(true);
				else {
					syogai1Radio[0].setSelected(true);
					syogai1 = 0;
				}
				syogai1Label0.setVisible(true);
				syogai1Label.setVisible(true);
				syogai1Button.setVisible(true);
				syogaiPanel2.setVisible(true);
				// Calendar.MONTH is zero-based, so 1 is added. Month index 0 and day 7 therefore
				// print as "-01-07" in the yyyy-MM-dd label.
				Calendar cal = syogai1Cal;
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH) + 1;
				int date = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",
						Integer.valueOf(year),
						Integer.valueOf(month),
						Integer.valueOf(date));
				syogai1Label.setText(formatter.toString());
			} else {
				syogai1Label0.setVisible(false);
				syogai1Label.setText("");
				syogai1Label.setVisible(false);
				syogai1Button.setVisible(false);
				syogaiPanel2.setVisible(false);
			}
			// Repacks so the dialog resizes to the controls that were just shown or hidden.
			dialogPack();
			return;
		} else if (ev.getSource() == syogai1Radio[0]) {
			syogai1 = 0;
		} else if (ev.getSource() == syogai1Radio[1]) {
			syogai1 = 1;
		} else if (ev.getSource() == syogai1Radio[2]) {
			syogai1 = 2;
		} else if (ev.getSource() == syogai1Radio[3]) {
			syogai1 = 3;
		} else if (ev.getSource() == syogai1Radio[4]) {
			syogai1 = 4;
		} else if (ev.getSource() == syogai1Radio[5]) {
			syogai1 = 5;
		} else if (ev.getSource() == syogai1Radio[6]) {
			syogai1 = 6;
		} else if (ev.getSource() == radio15) {
			code = 15;
			panelsSetVisibleFalse();
			syogaiPanel.setVisible(true);
			ketteiPanel15.setVisible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == radio22) {
			code = 22;
			panelsSetVisibleFalse();
			set22Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == check22) {
			if (office.is22456()) {
				// In is22456 mode, ticking 22 makes it the primary service, with 46 as code1 if
				// check46 is ticked and -1 otherwise. It also clears the radio group and hides the
				// 45 panels and the service1 extras.
				if (check22.isSelected()) {
					code = 22;
					code1 = -1;
					if (check46.isSelected()) code1 = 46;
					serviceGroup.clearSelection();
					set45Visible(false);
					serviceDatePanel.setVisible(false);
					keiyakuPanel.setVisible(false);

					service1Check.setVisible(false);
					service1Box.setVisible(false);
					keiyaku1Panel.setVisible(false);

				} else if (check46.isSelected()) {
					code = 46;
					service1Check.setVisible(true);
					if (service1Check.isSelected()) {
						code1 = 45;
						service1Box.setVisible(true);
						keiyaku1Panel.setVisible(true);
					} else {
						code1 = -1;
						service1Box.setVisible(false);
						keiyaku1Panel.setVisible(false);
					}
				}
				// The per-service date and contract panels for 22 simply follow the box.
				service22DatePanel.setVisible(check22.isSelected());
				keiyaku22Panel.setVisible(check22.isSelected());

				// The two setters run in opposite order depending on check22, so the call for 22
				// runs last when 22 is ticked and first when it is not. Any component both touch
				// ends in the state given by the later call.
				if (check22.isSelected()) {
					set46Visible(check46.isSelected());
					set22Visible(check22.isSelected());
				}
				else {
					set22Visible(check22.isSelected());
					set46Visible(check46.isSelected());
				}
				ippan2SyokujiVisible();
				dialogPack();
				return;
			} else {
				// Other offices: ticking 22 makes it primary. In is22424 offices 22 and 42 exclude
				// each other, so 42 is unticked and hidden. As second service, 46 takes precedence
				// over 24.
				if (check22.isSelected()) {
					code = 22;
					if ( office.is22424() ) {
						check42.setSelected(false);
						set42Visible(false);
					}
					if (check46.isSelected()) {
						code1 = 46;
						set46Visible(true);
					} else if (check24.isSelected()) {
						code1 = 24;
						set24Visible(true);
					} else {
						code1 = -1;
					}
					// A positive code1 means two services. swapStartEndDate is called, and the
					// start-date labels and the contract title get suffixes naming each service.
					if (code1 > 0) {
						swapStartEndDate();
						serviceStartLabel0.setText("サービス開始年月日(生介)：");
						switch(code1) {
							case 24:
								service1StartLabel0.setText("サービス開始年月日(短入)：");
								break;
							case 46:
								service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
								break;
						}
						keiyakuTitle.setTitle("契約支給量(生介)");
						service1DatePanel.setVisible(true);
						keiyaku1Panel.setVisible(true);
					} else {
						service1DatePanel.setVisible(false);
						keiyaku1Panel.setVisible(false);
					}
					set22Visible(true);
				} else {
					set22Visible(false);
					if (office.is2246()) {
						code = 46;
						check46.setSelected(true);
						set46Visible(true);
					}
					// This test reads code1 before it is reset to -1 a few lines below; reversing
					// that order would lose a 24 second service.
					if (code1 == 24) {
						code = 24;
						set24Visible(true);
					}
					// swapStartEndDate runs only when the primary code actually moved away from
					// 22.
					if (code != 22)
						swapStartEndDate();
					code1 = -1;
					serviceStartLabel0.setText("サービス開始年月日：");
					keiyakuTitle.setTitle("契約支給量");
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				ippan2SyokujiVisible();
				dialogPack();
				return;	
			}
		} else if (ev.getSource() == radio24) {
			code = 24;
			panelsSetVisibleFalse();
			set24Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == check24) {
			if (check24.isSelected()) {
				if (check22.isSelected()) {
					code = 22;
					code1 = 24;
					serviceStartLabel0.setText("サービス開始年月日(生介)：");
					keiyakuTitle.setTitle("契約支給量(生介)");
				} 
				else if (check42.isSelected()) {
					code = 42;
					code1 = 24;
					serviceStartLabel0.setText("サービス開始年月日(生訓)：");
					keiyakuTitle.setTitle("契約支給量(生訓)");
				} 
				else {
					code = 24;
					code1 = -1;
					set22Visible(false);
					set42Visible(false);

				}
				if (code1 == 24) {
					service1StartLabel0.setText("サービス開始年月日(短入)：");
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else if (code1 == -1) {
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set24Visible(true);
			} else {
				code1 = -1;
				set24Visible(false);
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約支給量");
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
				if (check22.isSelected()) {
					set22Visible(true);
				}
				if (check42.isSelected()) {
					set42Visible(true);
				}

			}
			ippan2SyokujiVisible();
			dialogPack();
			return;

		} else if (ev.getSource() == radio41) {
			code = 41;
			panelsSetVisibleFalse();
			set41Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio42){
			code = 42;
			panelsSetVisibleFalse();
			set42Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio42_1);
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == check42) {
			if (check42.isSelected()) {
				code = 42;
				if ( office.is22424() ) {
					check22.setSelected(false);
					set22Visible(false);
				}
				if (check24.isSelected()) {
					code1 = 24;
					set24Visible(true);
				} else if (check46.isSelected()) {
					code1 = 46;
					set46Visible(true);
				} else {
					code1 = -1;
				}
				if (code1 > 0) {
					swapStartEndDate();
					serviceStartLabel0.setText("サービス開始年月日(生訓)：");
					switch(code1) {
						case 24:
							service1StartLabel0.setText("サービス開始年月日(短入)：");
							break;
						case 46:
							service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
							break;
					}
					keiyakuTitle.setTitle("契約支給量(生訓)");
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set42Visible(true);
			} else {
				set42Visible(false);
				if (code1 == 24) {
					code = 24;
					set24Visible(true);
				} else if (code1 == 46) {
					code = 46;
					set46Visible(true);
				}
				// The start/end swap happens only when the primary moved to another service. If no
				// second service existed, code stays 42 and nothing is swapped.
				if (code != 42)
					swapStartEndDate();
				code1 = -1;
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約支給量");
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
			}
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == radio34) {
			code = 34;
			panelsSetVisibleFalse();
			tyoukikanPanel.setVisible(true);
			tiikiseikatuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio43) {
			code = 43;
			panelsSetVisibleFalse();
			set43Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio43_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == check43) {
			if (check43.isSelected()) {
				code = 43;
				if (check46.isSelected()) {
					code1 = 46;
					swapStartEndDate();
					serviceStartLabel0.setText("サービス開始年月日(就移)：");
					service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
					keiyakuTitle.setTitle("契約支給量(就移)");
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					code1 = -1;
					set46Visible(false);
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set43Visible(true);
			} else {
				code = 46;
				code1 = -1;
				set43Visible(false);
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約支給量");
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
				if (!check46.isSelected())
					check46.setSelected(true);
				else
					swapStartEndDate();
				set46Visible(true);
			}
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == radio44) {
			code = 44;
			panelsSetVisibleFalse();
			set44Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == radio45) {
			code = 45;
			panelsSetVisibleFalse();
			if (office.is22456()) {
				check22.setSelected(false);
				check46.setSelected(false);

				service22DatePanel.setVisible(false);
				keiyaku22Panel.setVisible(false);

				service46DatePanel.setVisible(false);
				keiyaku46Panel.setVisible(false);

				keiyakuTitle.setTitle("契約支給量(就Ａ)");
				keiyaku1Title.setTitle("契約支給量(就Ｂ)");
				serviceDatePanel.setVisible(true);

				service1Check.setVisible(true);
				if (service1Check.isSelected()) {
					code1 = 46;
					service1Box.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					code1 = -1;
					service1Box.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				radio46_1.setEnabled(true);
				radio46_1.setSelected(true);
				radio46_1.setVisible(true);
				radio45_1.setVisible(false);
			} 
			set45Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio45_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == radio46){
			code = 46;
			panelsSetVisibleFalse();
			set46Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio46_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == check46) {
			if (office.is22456()) {
				if (check46.isSelected()) {
					serviceGroup.clearSelection();
					set45Visible(false);
					serviceDatePanel.setVisible(false);
					keiyakuPanel.setVisible(false);
					radio45_1.setEnabled(true);
					radio45_1.setSelected(true);
					radio45_1.setVisible(true);
					radio46_1.setVisible(false);
					keiyaku1Title.setTitle("契約支給量(就Ａ)");
					if (check22.isSelected()) {
						code = 22;
						code1 = 46;
					} else {
						code = 46;
						service1Check.setVisible(true);

						if (service1Check.isSelected()) {
							code1 = 45;
							service1Box.setVisible(true);
							keiyaku1Panel.setVisible(true);
						} else {
							code1 = -1;
							service1Box.setVisible(false);
							keiyaku1Panel.setVisible(false);
						}
					}
				} else {
					// Unticking 46 hides the service1 controls but leaves code and code1
					// untouched; OK recomputes them from the boxes in this mode.
					service1Check.setVisible(false);
					service1Box.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				service46DatePanel.setVisible(check46.isSelected());
				keiyaku46Panel.setVisible(check46.isSelected());

				if (check22.isSelected()) {
					set46Visible(check46.isSelected());
					set22Visible(check22.isSelected());
				}
				else {
					set22Visible(check22.isSelected());
					set46Visible(check46.isSelected());
				}
				ippan2SyokujiVisible();
				dialogPack();
				return;
			} else {
				if (check46.isSelected()) { 
					if (office.is2246()) {
						if (check22.isSelected()) {
							code = 22;
							code1 = 46;
							serviceStartLabel0.setText("サービス開始年月日(生介)：");
							keiyakuTitle.setTitle("契約支給量(生介)");
						} else {
							code = 46;
							code1 = -1;
							set22Visible(false);
						}
					} else if (office.is4246()) {
						if (check42.isSelected()) {
							code = 42;
							code1 = 46;
							serviceStartLabel0.setText("サービス開始年月日(生訓)：");
							keiyakuTitle.setTitle("契約支給量(生訓)");
						} else {
							code = 46;
							code1 = -1;
							set42Visible(false);
						}
					} else if (office.is4346()) {
						if (check43.isSelected()) {
							code = 43;
							code1 = 46;
							serviceStartLabel0.setText("サービス開始年月日(就移)：");
							keiyakuTitle.setTitle("契約支給量(就移)");
						} else {
							code = 46;
							code1 = -1;
							set43Visible(false);
						}
					}
					if (code1 == 46) {
						service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
						service1DatePanel.setVisible(true);
						keiyaku1Panel.setVisible(true);
					} else if (code1 == -1) {
						service1DatePanel.setVisible(false);
						keiyaku1Panel.setVisible(false);
					}
					set46Visible(true);
				} else {
					set46Visible(false);
					if (office.is2246()) {
						code = 22;
						code1 = -1;
						check22.setSelected(true);
						set22Visible(true);
					} else if (office.is4246()) {
						code = 42;
						code1 = -1;
						check42.setSelected(true);
						set42Visible(true);
					} else if (office.is4346()) {
						code = 43;
						code1 = -1;
						check43.setSelected(true);
						set43Visible(true);
					}
					serviceStartLabel0.setText("サービス開始年月日：");
					keiyakuTitle.setTitle("契約支給量");
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				ippan2SyokujiVisible();
				dialogPack();
				return;
			}
		} else if (ev.getSource() == radio47) {
			code = 47;
			panelsSetVisibleFalse();
			keiyakuPanel.setVisible(false);
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio35) {
			code = 35;
			panelsSetVisibleFalse();
			taisyoDatePanel.setVisible(true);
			keiyakuPanel.setVisible(false);
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == service1Check) {
			if (service1Check.isSelected()) {
				service1Box.setVisible(true);
				keiyaku1Panel.setVisible(true);
			} else {
				service1Box.setVisible(false);
				keiyaku1Panel.setVisible(false);
			}
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio22_1) {
			code1 = 22;
			panels1SetVisibleFalse();
			syogaiPanel.setVisible(true);
			if (after(2018)) rehabiliCheck1.setVisible(true);
			rehabiliCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio42_1) {
			code1 = 42;
			panels1SetVisibleFalse();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio43_1) {
			code1 = 43;
			panels1SetVisibleFalse();
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio45_1) {
			code1 = 45;
			panels1SetVisibleFalse();
			hikoyou1Panel.setVisible(true);
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio46_1) {
			code1 = 46;
			panels1SetVisibleFalse();
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio47_1) {
			code1 = 47;
			panels1SetVisibleFalse();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (ev.getSource() == radio33) {
			code = 33;
			panelsSetVisibleFalse();
			syogaiPanel.setVisible(true);
			tiikiseikatuPanel.setVisible(true);
			yakanPanel.setVisible(true);
			yakanPanel1.setVisible(true);
			if (yakanCode11 >= 0) {
				yakanPanel2.setVisible(true);
			}
			daikiboPanel.setVisible(true);
			if (office.shokuinhaitis.size() > 1) {
				shokuinhaitiBox.setVisible(true);
			}
			if (office.chiikiKubuns.size() > 1) {
				chiikiKubunBox.setVisible(true);
			}
			if (office.yachins.size() > 1) {
				yachinBox.setVisible(true);
			}
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == check52) {
			keikakuSetVisible();
			return;
		} else if (ev.getSource() == check53) {
			// Ticking 53 or 54 sets code and unticks the other; unticking leaves code as it was.
			if (check53.isSelected()) {
				code = 53;
				check54.setSelected(false);
			}
			keikakuSetVisible();
			return;
		} else if (ev.getSource() == check54) {
			if (check54.isSelected()) {
				code = 54;
				check53.setSelected(false);
			}
			keikakuSetVisible();
			return;
		} else if (ev.getSource() == radio55) {
			code = 55;
			keikakuSetVisible();
			return;
		} else if (ev.getSource() == radio61) {
			code = 61;
			panelsSetVisibleFalse();
			set63Visible(false);
			set61Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == check61) {
			service61DatePanel.setVisible(check61.isSelected());
			keiyaku61Panel.setVisible(check61.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == radio63) {
			code = 63;
			panelsSetVisibleFalse();
			set61Visible(false);
			set63Visible(true);
			keiyakuPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == check63) {
			service63DatePanel.setVisible(check63.isSelected());
			keiyaku63Panel.setVisible(check63.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == radio64) {
			code = 64;
			panelsSetVisibleFalse();
			kasanH30Check.setVisible(false);
			keiyakuPanel.setVisible(true);
			birthdayPanel.setVisible(true);
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == check64) {
			service64DatePanel.setVisible(check64.isSelected());
			keiyaku64Panel.setVisible(check64.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (ev.getSource() == juusyouCheck) {
			if (juusyouCheck.isSelected()) {
				juusyouSinsin = true;
				nantyouCheck.setSelected(false);
				nantyou = false;
			} else {
				juusyouSinsin = false;
			}
			return;
		} else if (ev.getSource() == nantyouCheck) {
			if (nantyouCheck.isSelected()) {
				nantyou = true;
				juusyouCheck.setSelected(false);
				juusyouSinsin = false;
			} else {
				nantyou = false;
			}
			return;
		} else if (ev.getSource() == kasanH30Check) {
			if (kasanH30Check.isSelected()) {
				kasanH30 = true;
				// When no date exists yet, the default is copied from the service start date: from
				// the edited user if any, otherwise from the dialog's calendar. When code1 is 22,
				// the second-service start is used instead.
				if (is22()) {
					if (kasanH30Date == null) {
						// clone gives kasanH30Date its own Calendar, so later changes made through
						// its date button do not alter the start-date object it came from.
						kasanH30Date = (Calendar) (user != null ? user.serviceStartDate : serviceStartCal).clone();
						if (code1 == 22)
							kasanH30Date = (Calendar) (user != null ? user.service1StartDate : service1StartCal).clone();
					}
					int kYear = kasanH30Date.get(Calendar.YEAR);
					int kMonth = kasanH30Date.get(Calendar.MONTH) + 1;
					int kDate = kasanH30Date.get(Calendar.DATE);
					Formatter formatter = new Formatter();
					formatter.format("%d-%02d-%02d",
							Integer.valueOf(kYear),
							Integer.valueOf(kMonth),
							Integer.valueOf(kDate));
					kasanH30Label.setText(formatter.toString());
					kasanH30Label0.setVisible(true);
					kasanH30Label.setVisible(true);
					kasanH30Button.setVisible(true);
				}
			} else {
				kasanH30 = false;
				kasanH30Label0.setVisible(false);
				kasanH30Label.setVisible(false);
				kasanH30Button.setVisible(false);
			}
			dialogPack();
			return;
		} else if (ev.getSource() ==  zaitakuCheck) {
			zaitaku = zaitakuCheck.isSelected();
		} else if (ev.getSource() == tanki18ijou) {
			tanki = 0;
			SYOTOKU[4] = "一般1(9,300円)";
			syotokuRadio[4].setText("一般1(9,300円)");
			nameLabel.setText("氏名：");
			pNameLabelBox.setVisible(false);
			pNameFieldBox.setVisible(false);
		} else if (ev.getSource() == tankiJidou) {
			tanki = 1;
			SYOTOKU[4] = "一般1(4,600円)";
			syotokuRadio[4].setText("一般1(4,600円)");
			nameLabel.setText("障害児氏名：");
			pNameLabelBox.setVisible(true);
			pNameFieldBox.setVisible(true);
		} else if (ev.getSource() == radio221000) {
			ketteiCode22 = "221000";
		} else if (ev.getSource() == radio222000) {
			ketteiCode22 = "222000";
		} else if (ev.getSource() == radio411000) {
			ketteiCode41 = "411000";
		} else if (ev.getSource() == radio412000) {
			ketteiCode41 = "412000";
		} else if (ev.getSource() == radio153000) {
			ketteiCode15 = "153000";
		} else if (ev.getSource() == radio154000) {
			ketteiCode15 = "154000";
		}else if (ev.getSource() == rehabiliCheck1){
			if(rehabiliCheck1.isSelected()) {
				rehabiliCheck.setSelected(false);
				rehabili = 10;
			} else
				rehabili = 0;
			return;
		} else if (ev.getSource() == rehabiliCheck) {
			if (rehabiliCheck.isSelected()) {
				rehabiliCheck1.setSelected(false);
				rehabili = 20;
			} else
				rehabili = 0;
			return;
		}

		else if (command.equals("長期間の支援が必要")) {
			if (tyoukikanCheck.isSelected())
				tyoukikan = true;
			else
				tyoukikan = false;
			return;
		} else if (ev.getSource() == tiikiseikatuCheck) {
			if (tiikiseikatuCheck.isSelected())
				tiikiseikatu = true;
			else
				tiikiseikatu = false;
			return;
		} else if (ev.getSource() == seisinsyougaiCheck) {
			if (seisinsyougaiCheck.isSelected())
				seisinsyougai = true;
			else
				seisinsyougai = false;
			return;
		} else if (ev.getSource() == kyoudokoudouCheck) {
			if (kyoudokoudouCheck.isSelected())
				kyoudokoudou = true;
			else
				kyoudokoudou = false;
			return;
		} else if (ev.getSource() == kyotakuCheck) {
			if (kyotakuCheck.isSelected())
				kyotaku = true;
			else
				kyotaku = false;
			return;
		} else if (ev.getSource() == juudo33Check1) {
			if (juudo33Check1.isSelected()) {
				juudo33 = 1;
				juudo33Check2.setSelected(false);
				iryouCare33 = 0;
				iryouCare33Check.setSelected(false);
			} else
				juudo33 = 0;
		} else if (ev.getSource() == juudo33Check2) {
			if (juudo33Check2.isSelected()) {
				juudo33 = 2;
				juudo33Check1.setSelected(false);
			} else
				juudo33 = 0;
		} else if (ev.getSource() == iryouCare33Check) {
			// Ticking medical care 33 also sets iryouCare and ticks iryouCareCheck, and it clears
			// juudo33 level 1 only. Level 2 can stay together with it.
			if (iryouCare33Check.isSelected()) {
				iryouCare33 = 1;
				iryouCare = 1;
				iryouCareCheck.setSelected(true);
				juudo33 = 0;
				juudo33Check1.setSelected(false);
			} else
				iryouCare33 = 0;
		} else if (ev.getSource() == kyoukouTaikenCheck) {
			if (kyoukouTaikenCheck.isSelected())
				kyoukouTaiken = 1;
			else
				kyoukouTaiken = 0;
		} else if (ev.getSource() == daikibo00) {
			daikibo = 0;
			return;
		} else if (ev.getSource() == daikibo01) {
			daikibo = 1;
			return;
		} else if (ev.getSource() == daikibo02) {
			daikibo = 2;
			return;
		} else if (ev.getSource() == daikibo03) {
			daikibo = 3;
			return;
		} else if (ev.getSource() == daikibo1Check) {
			if (daikibo1Check.isSelected()) {
				switch(daikibo1) {
				case 0:
					daikibo10.setSelected(true);
					break;
				case 1:
					daikibo11.setSelected(true);
					break;
				case 2:
					daikibo12.setSelected(true);
					break;
				case 3:
					daikibo13.setSelected(true);
					break;
				}
				daikibo1Label0.setVisible(true);
				daikibo1Label.setVisible(true);
				daikibo1Button.setVisible(true);
				daikiboPanel2.setVisible(true);
				Calendar cal = daikibo1Cal;
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH) + 1;
				int date = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",
						Integer.valueOf(year),
						Integer.valueOf(month),
						Integer.valueOf(date));
				daikibo1Label.setText(formatter.toString());
			} else {
				daikibo1Label0.setVisible(false);
				daikibo1Label.setText("");
				daikibo1Label.setVisible(false);
				daikibo1Button.setVisible(false);
				daikiboPanel2.setVisible(false);
			}
			dialogPack();
		} else if (ev.getSource() == daikibo10) {
			daikibo1 = 0;
			return;
		} else if (ev.getSource() == daikibo11) {
			daikibo1 = 1;
			return;
		} else if (ev.getSource() == daikibo12) {
			daikibo1 = 2;
			return;
		} else if (ev.getSource() == daikibo13) {
			daikibo1 = 3;
			return;
		} else if (ev.getSource() == yakan11Check) {
			if (yakan11Check.isSelected()) {
				yakan11Label0.setVisible(true);
				yakan11Label.setVisible(true);
				yakan11Button.setVisible(true);
				yakanPanel2.setVisible(true);
				Calendar cal = yakan11Cal;
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH) + 1;
				int date = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",
						Integer.valueOf(year),
						Integer.valueOf(month),
						Integer.valueOf(date));
				yakan11Label.setText(formatter.toString());
			} else {
				yakan11Label0.setVisible(false);
				yakan11Label.setText("");
				yakan11Label.setVisible(false);
				yakan11Button.setVisible(false);
				yakanPanel2.setVisible(false);
			}
			dialogPack();
			return;
		} else if (ev.getSource() == haiti33_0) {
			shokuinhaiti = 0;
			return;
		} else if (ev.getSource() == haiti33_1) {
			shokuinhaiti = 1;
			return;
		} else if (ev.getSource() == haiti33_2) {
			shokuinhaiti = 2;
			return;
		} else if (ev.getSource() == haiti33_3) {
			shokuinhaiti = 4;
			return;
		} else if (ev.getSource() == haiti33_4) {
			shokuinhaiti = 5;
			return;
		} else if (ev.getSource() == hikoyouCheck) {
			if (hikoyouCheck.isSelected()) {
				hikoyou = true;
			} else {
				hikoyou = false;
			}
			return;
		} else if (ev.getSource() == hikoyou1Check) {
			if (hikoyou1Check.isSelected()) {
				hikoyou = true;
			} else {
				hikoyou = false;
			}
			return;
		} else if (command.equals("上限額管理事業所有")) {
			jougenStateChanged();
		} else if (command.equals("自事業所が上限額を管理")) {
			jougenStateChanged();
		} else if (command.equals("他事業所が上限額を管理")) {
			jougenStateChanged();
		} else if (ev.getSource() == jougenHukuJidouCheck) {
			jougenStateChanged();
		} else if (ev.getSource() == keiyaku) {
			keiyakuRyouField.setEnabled(true);
		} else if (ev.getSource() == keiyaku1) {
			keiyaku1RyouField.setEnabled(true);
		} else if (ev.getSource() == keiyaku22) {
			keiyaku22RyouField.setEnabled(true);
		} else if (ev.getSource() == keiyaku46) {
			keiyaku46RyouField.setEnabled(true);
		} else if (ev.getSource() == keiyaku61) {
			keiyaku61RyouField.setEnabled(true);
		} else if (ev.getSource() == keiyaku63) {
			keiyaku63RyouField.setEnabled(true);
		} else if (ev.getSource() == keiyaku64) {
			keiyaku64RyouField.setEnabled(true);
		} else if (ev.getSource() == gensoku) {
			keiyakuRyouField.setEnabled(false);
		} else if (ev.getSource() == gensoku1) {
			keiyaku1RyouField.setEnabled(false);
		} else if (ev.getSource() == gensoku22) {
			keiyaku22RyouField.setEnabled(false);
		} else if (ev.getSource() == gensoku46) {
			keiyaku46RyouField.setEnabled(false);
		} else if (ev.getSource() == gensoku61) {
			keiyaku61RyouField.setEnabled(false);
		} else if (ev.getSource() == gensoku63) {
			keiyaku63RyouField.setEnabled(false);
		} else if (ev.getSource() == gensoku64) {
			keiyaku64RyouField.setEnabled(false);
		} else if (ev.getSource() == serviceEndCheck) {
			Calendar cal = serviceEndCal;
			JCheckBox check = serviceEndCheck;
			JLabel label = serviceEndLabel;
			JButton button = serviceEndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == service1EndCheck) {
			Calendar cal = service1EndCal;
			JCheckBox check = service1EndCheck;
			JLabel label = service1EndLabel;
			JButton button = service1EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == service22EndCheck) {
			Calendar cal = service22EndCal;
			JCheckBox check = service22EndCheck;
			JLabel label = service22EndLabel;
			JButton button = service22EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == service46EndCheck) {
			Calendar cal = service46EndCal;
			JCheckBox check = service46EndCheck;
			JLabel label = service46EndLabel;
			JButton button = service46EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == service61EndCheck) {
			Calendar cal = service61EndCal;
			JCheckBox check = service61EndCheck;
			JLabel label = service61EndLabel;
			JButton button = service61EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == service63EndCheck) {
			Calendar cal = service63EndCal;
			JCheckBox check = service63EndCheck;
			JLabel label = service63EndLabel;
			JButton button = service63EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == service64EndCheck) {
			Calendar cal = service64EndCal;
			JCheckBox check = service64EndCheck;
			JLabel label = service64EndLabel;
			JButton button = service64EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == keiyakuEndCheck) {
			Calendar cal = keiyakuEndCal;
			JCheckBox check = keiyakuEndCheck;
			JLabel label = keiyakuEndLabel;
			JButton button = keiyakuEndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == keiyaku1EndCheck) {
			Calendar cal = keiyaku1EndCal;
			JCheckBox check = keiyaku1EndCheck;
			JLabel label = keiyaku1EndLabel;
			JButton button = keiyaku1EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == keiyaku22EndCheck) {
			Calendar cal = keiyaku22EndCal;
			JCheckBox check = keiyaku22EndCheck;
			JLabel label = keiyaku22EndLabel;
			JButton button = keiyaku22EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == keiyaku46EndCheck) {
			Calendar cal = keiyaku46EndCal;
			JCheckBox check = keiyaku46EndCheck;
			JLabel label = keiyaku46EndLabel;
			JButton button = keiyaku46EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == keiyaku61EndCheck) {
			Calendar cal = keiyaku61EndCal;
			JCheckBox check = keiyaku61EndCheck;
			JLabel label = keiyaku61EndLabel;
			JButton button = keiyaku61EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == keiyaku63EndCheck) {
			Calendar cal = keiyaku63EndCal;
			JCheckBox check = keiyaku63EndCheck;
			JLabel label = keiyaku63EndLabel;
			JButton button = keiyaku63EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == keiyaku64EndCheck) {
			Calendar cal = keiyaku64EndCal;
			JCheckBox check = keiyaku64EndCheck;
			JLabel label = keiyaku64EndLabel;
			JButton button = keiyaku64EndButton;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == kankeiKikanRenkei1Check) {
			Calendar cal = kankeiKikanRenkei1Cal;
			JLabel label = kankeiKikanRenkei1Label;
			JButton button = kankeiKikanRenkei1Button;
			JCheckBox check = kankeiKikanRenkei1Check;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (ev.getSource() == kankeiKikanRenkei2Check) {
			Calendar cal = kankeiKikanRenkei2Cal;
			JLabel label = kankeiKikanRenkei2Label;
			JButton button = kankeiKikanRenkei2Button;
			JCheckBox check = kankeiKikanRenkei2Check;
			calCheckChanged(cal, check, label, button);
			dialogPack();
			return;
		} else if (command.equals("日付の選択")) {
			Calendar cal;
			JLabel label;
			if (ev.getSource() == serviceStartButton) {
				cal = serviceStartCal;
				label = serviceStartLabel;
			} else if (ev.getSource() == serviceEndButton) {
				cal = serviceEndCal;
				label = serviceEndLabel;
			} else if (ev.getSource() == service1StartButton) {
				cal = service1StartCal;
				label = service1StartLabel;
			} else if (ev.getSource() == service1EndButton) {
				cal = service1EndCal;
				label = service1EndLabel;
			} else if (ev.getSource() == service22StartButton) {
				cal = service22StartCal;
				label = service22StartLabel;
			} else if (ev.getSource() == service22EndButton) {
				cal = service22EndCal;
				label = service22EndLabel;
			} else if (ev.getSource() == service46StartButton) {
				cal = service46StartCal;
				label = service46StartLabel;
			} else if (ev.getSource() == service46EndButton) {
				cal = service46EndCal;
				label = service46EndLabel;
			} else if (ev.getSource() == service61StartButton) {
				cal = service61StartCal;
				label = service61StartLabel;
			} else if (ev.getSource() == service61EndButton) {
				cal = service61EndCal;
				label = service61EndLabel;
			} else if (ev.getSource() == service63StartButton) {
				cal = service63StartCal;
				label = service63StartLabel;
			} else if (ev.getSource() == service63EndButton) {
				cal = service63EndCal;
				label = service63EndLabel;
			} else if (ev.getSource() == service64StartButton) {
				cal = service64StartCal;
				label = service64StartLabel;
			} else if (ev.getSource() == service64EndButton) {
				cal = service64EndCal;
				label = service64EndLabel;
			} else if (ev.getSource() == keiyakuStartButton) {
				cal = keiyakuStartCal;
				label = keiyakuStartLabel;
			} else if (ev.getSource() == keiyakuEndButton) {
				cal = keiyakuEndCal;
				label = keiyakuEndLabel;
			} else if (ev.getSource() == keiyaku1StartButton) {
				cal = keiyaku1StartCal;
				label = keiyaku1StartLabel;
			} else if (ev.getSource() == keiyaku1EndButton) {
				cal = keiyaku1EndCal;
				label = keiyaku1EndLabel;
			} else if (ev.getSource() == keiyaku22StartButton) {
				cal = keiyaku22StartCal;
				label = keiyaku22StartLabel;
			} else if (ev.getSource() == keiyaku22EndButton) {
				cal = keiyaku22EndCal;
				label = keiyaku22EndLabel;
			} else if (ev.getSource() == keiyaku46StartButton) {
				cal = keiyaku46StartCal;
				label = keiyaku46StartLabel;
			} else if (ev.getSource() == keiyaku46EndButton) {
				cal = keiyaku46EndCal;
				label = keiyaku46EndLabel;
			} else if (ev.getSource() == keiyaku61StartButton) {
				cal = keiyaku61StartCal;
				label = keiyaku61StartLabel;
			} else if (ev.getSource() == keiyaku61EndButton) {
				cal = keiyaku61EndCal;
				label = keiyaku61EndLabel;
			} else if (ev.getSource() == keiyaku63StartButton) {
				cal = keiyaku63StartCal;
				label = keiyaku63StartLabel;
			} else if (ev.getSource() == keiyaku63EndButton) {
				cal = keiyaku63EndCal;
				label = keiyaku63EndLabel;
			} else if (ev.getSource() == keiyaku64StartButton) {
				cal = keiyaku64StartCal;
				label = keiyaku64StartLabel;
			} else if (ev.getSource() == keiyaku64EndButton) {
				cal = keiyaku64EndCal;
				label = keiyaku64EndLabel;
			} else if (ev.getSource() == taisyoDateButton) {
				cal = taisyoCal;
				label = taisyoDateLabel;
			} else if (ev.getSource() == birthdayButton) {
				// Without a stored birthday, a fresh calendar set to day 1 of the current month is
				// offered. It is kept only if the date dialog result is not -1.
				if (birthday == null) {
					cal = Calendar.getInstance();
					cal.set(Calendar.DATE, 1);
				} else
					cal = birthday;
				label = birthdayLabel;
			} else if (ev.getSource() == kankeiKikanRenkei1Button) {
				cal = kankeiKikanRenkei1Cal;
				label = kankeiKikanRenkei1Label;
			} else if (ev.getSource() == kankeiKikanRenkei2Button) {
				cal = kankeiKikanRenkei2Cal;
				label = kankeiKikanRenkei2Label;
			} else if (ev.getSource() == syogai1Button) {
				cal = syogai1Cal;
				label = syogai1Label;
			} else if (ev.getSource() == daikibo1Button) {
				cal = daikibo1Cal;
				label = daikibo1Label;
			} else if (ev.getSource() == yakan11Button) {
				cal = yakan11Cal;
				label = yakan11Label;
			} else if (ev.getSource() == kasanH30Button) {
				cal = kasanH30Date;
				label = kasanH30Label;
			} else {
				return;
			}
			int result = showDateSelectDialog(cal, label);
			// After any date change to an existing user, the initial-addition check boxes are
			// refreshed from the current start calendars. In is22456 offices this also covers the
			// 22 and 46 ones.
			if (user != null) {
				updateSyokiKasanCheck(syokiKasanCheck, serviceStartCal, user.noSyoki);
				updateSyokiKasanCheck(syokiKasan1Check, service1StartCal, user.noSyoki1);
				if (office.is22456()) {
					updateSyokiKasanCheck(syokiKasan22Check,
							service22StartCal, noSyoki22);
					updateSyokiKasanCheck(syokiKasan46Check,
							service46StartCal, noSyoki46);
				}
			}
			if (ev.getSource() == birthdayButton) {
				if (birthday == null) {
					if (result == -1) return;
					birthday = cal;
				}
				setMusyoukaKikanLabel();
			}
			return;
		} else if (ev.getSource() == okButton) {
			// Defaults for the parsed values. A NumberFormatException stops the rest of the try
			// block, leaving later values at these defaults, and the checks below report the first
			// bad one.
			long number = -1;
			int cityNo = 0;
			int jougen = 0;
			long jougenNo = 0;
			String jougenName = "";
			boolean jougenHukuJidou = false;
			try {
				number = Long.parseLong(numberField.getText());
				cityNo = Integer.parseInt(cityNoLabel.getText());
				if (jougenCheck.isSelected()) {
					if (jougenTa.isSelected()) {
						jougen = 1;
						jougenNo = Long.parseLong(jougenNoField.getText());
						jougenName = jougenNameField.getText();
					} else if (jougenJi.isSelected()) {
						jougen = 2;
						jougenNo = office.no;
						jougenName = office.name;
						if (jougenHukuJidouCheck.isSelected())
							jougenHukuJidou = true;
					}
				}
			} catch (NumberFormatException e) { }
			// Checks run in a fixed order: certificate number, city number, external limit office
			// number, then name. Each failure shows a message and returns, leaving the dialog open
			// for correction.
			if (number <= 0) {
				JOptionPane.showMessageDialog(dialog,
						"受給者証番号を入力してください。",
						"",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (cityNo <= 0) {
				JOptionPane.showMessageDialog(dialog,
						"市町村番号を確認してください。",
						"",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (jougen == 1 && jougenNo <= 0) {
				JOptionPane.showMessageDialog(dialog,
						"上限額管理事業所番号を入力してください。",
						"",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			String name = nameField.getText();
			if (name.equals("")) {
				JOptionPane.showMessageDialog(dialog,
						"氏名を入力してください。",
						"",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// jougenNos takes its values from fields 1 to jougenNum; field 0 is not read here. An
			// unparsable number stays 0, and names are trimmed.
			long[] jougenNos = new long[User.jougenNum];
			String[] jougenNames = new String[User.jougenNum];
			for (int i = 0; i < User.jougenNum; i++) {
				try {
					jougenNos[i] = Long.parseLong(jougenNoFields[i + 1].getText());
				} catch (NumberFormatException e) { }
				jougenNames[i] = jougenNameFields[i + 1].getText().trim();
			}
			// The linkage dates are passed on only when their boxes are ticked, otherwise null.
			Calendar kkr1Cal = null;
			Calendar kkr2Cal = null;
			if (kankeiKikanRenkei1Check.isSelected()) kkr1Cal = kankeiKikanRenkei1Cal;
			if (kankeiKikanRenkei2Check.isSelected()) kkr2Cal = kankeiKikanRenkei2Cal;

			// Defaults that point at the generic second and 64 end checks; the service branches
			// below may repoint them at the check boxes of the services actually chosen.
			JCheckBox s1EndCheck = service1EndCheck;
			JCheckBox s2EndCheck = service64EndCheck;
			JCheckBox k1EndCheck = keiyaku1EndCheck;
			JCheckBox k2EndCheck = keiyaku64EndCheck;

			// Contract defaults: amount 0, number 1, and gensoku 1 until a keiyaku radio is found
			// selected.
			int keiyakuRyou = 0;
			int keiyakuNo = 1;
			int keiyaku1Ryou = 0;
			int keiyaku1No = 1;
			int keiyaku2Ryou = 0;
			int keiyaku2No = 1;
			Calendar seCal = null;
			Calendar ksCal = keiyakuStartCal;
			Calendar ks1Cal = keiyaku1StartCal;
			Calendar ks2Cal = null;
			Calendar keCal = null;
			Calendar ke1Cal = null;
			Calendar ke2Cal = null;
			int keiyakuGensoku = 1;
			int keiyaku1Gensoku = 1;
			int keiyaku2Gensoku = 1;
			boolean noSyoki = false;
			boolean noSyoki1 = false;
			// Codes are derived from the ticked boxes in order 61, 63, 64. With 63 and 64 ticked,
			// code = 63, code1 = 64 and code2 = -1; with all three ticked, code = 61, code1 = 63
			// and code2 = 64.
			if (office.is61364()) {
					if (check61.isSelected()) {
						code = 61;
						if (check63.isSelected()) {
							code1 = 63;
							if (check64.isSelected()) code2 = 64;
							else code2 = -1;
						} else if (check64.isSelected()) {
							code1 = 64;
							code2 = -1;
						} else {
							code1 = -1;
							code2 = -1;
						}
					} else if (check63.isSelected()) {
						code = 63;
						if (check64.isSelected()) code1 = 64;
						else code1 = -1;
						code2 = -1;
					} else if (check64.isSelected()) {
						code = 64;
						code1 = -1;
						code2 = -1;
					} else {
						JOptionPane.showMessageDialog(dialog,
								"サービス種類を選択してください。",
								"",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					// These assignments replace the dialog's serviceStartCal field itself, so
					// after OK it refers to the chosen service's start calendar object.
					switch(code) {
					case 61:
						serviceStartCal = service61StartCal;
						ksCal = keiyaku61StartCal;
						if(service61EndCheck.isSelected())
							seCal = service61EndCal;
						if(keiyaku61EndCheck.isSelected())
							keCal = keiyaku61EndCal;
						if (keiyaku61.isSelected())
							keiyakuGensoku = 0;
						keiyakuRyou = parseField(0, keiyaku61RyouField);
						keiyakuNo = parseField(1, keiyaku61NoField);
						if (errKeiyakuRyou(keiyaku61, keiyakuRyou)) return;
						if (errKeiyakuNo(keiyakuNo)) return;
						break;
					case 63:
						serviceStartCal = service63StartCal;
						ksCal = keiyaku63StartCal;
						if(service63EndCheck.isSelected())
							seCal = service63EndCal;
						if(keiyaku63EndCheck.isSelected())
							keCal = keiyaku63EndCal;
						if (keiyaku63.isSelected())
							keiyakuGensoku = 0;
						keiyakuRyou = parseField(0, keiyaku63RyouField);
						keiyakuNo = parseField(1, keiyaku63NoField);
						if (errKeiyakuRyou(keiyaku63, keiyakuRyou)) return;
						if (errKeiyakuNo(keiyakuNo)) return;
						break;
					case 64:
						serviceStartCal = service64StartCal;
						ksCal = keiyaku64StartCal;
						if(service64EndCheck.isSelected())
							seCal = service64EndCal;
						if(keiyaku64EndCheck.isSelected())
							keCal = keiyaku64EndCal;

						if(keiyaku64.isSelected())
							keiyakuGensoku = 0;
						keiyakuRyou = parseField(0, keiyaku64RyouField);
						keiyakuNo = parseField(1, keiyaku64NoField);
						if (errKeiyakuRyou(keiyaku64, keiyakuRyou)) return;
						if (errKeiyakuNo(keiyakuNo)) return;
						break;
					}
					switch(code1) {
					case 63:
						service1StartCal = service63StartCal;
						s1EndCheck = service63EndCheck;
						service1EndCal = service63EndCal;
						ks1Cal = keiyaku63StartCal;
						k1EndCheck = keiyaku63EndCheck;
						if(keiyaku63EndCheck.isSelected())
							ke1Cal = keiyaku63EndCal;
						if(keiyaku63.isSelected())
							keiyaku1Gensoku = 0;
						keiyaku1Ryou = parseField(0, keiyaku63RyouField);
						keiyaku1No = parseField(1, keiyaku63NoField);
						if (errKeiyakuRyou(keiyaku63, keiyaku1Ryou)) return;
						if (errKeiyakuNo(keiyaku1No)) return;
						break;
					case 64:
						service1StartCal = service64StartCal;
						s1EndCheck = service64EndCheck;
						service1EndCal = service64EndCal;
						ks1Cal = keiyaku64StartCal;
						k1EndCheck = keiyaku64EndCheck;
						if(keiyaku64EndCheck.isSelected())
							ke1Cal = keiyaku64EndCal;
						if(keiyaku64.isSelected())
							keiyaku1Gensoku = 0;
						keiyaku1Ryou = parseField(0, keiyaku64RyouField);
						keiyaku1No = parseField(1, keiyaku64NoField);
						if (errKeiyakuRyou(keiyaku64, keiyaku1Ryou)) return;
						if (errKeiyakuNo(keiyaku1No)) return;
						break;
					}
					switch(code2) {
					case 64:
						service2StartCal = service64StartCal;
						s2EndCheck = service64EndCheck;
						service2EndCal = service64EndCal;
						ks2Cal = keiyaku64StartCal;
						k2EndCheck = keiyaku64EndCheck;
						if(keiyaku64EndCheck.isSelected())
							ke2Cal = keiyaku64EndCal;
						if(keiyaku64.isSelected())
							keiyaku2Gensoku = 0;
						keiyaku2Ryou = parseField(0, keiyaku64RyouField);
						keiyaku2No = parseField(1, keiyaku64NoField);
						if (errKeiyakuRyou(keiyaku64, keiyaku2Ryou)) return;
						if (errKeiyakuNo(keiyaku2No)) return;
						break;
					}
					// For the 61 plus 63 pair, 61 must have both service and contract end dates,
					// and 63's start must fall strictly after each. An equal date compares as 0
					// and is rejected.
					if (code == 61 && code1 == 63) {
						if (seCal == null || service1StartCal.compareTo(seCal) <= 0) {
							JOptionPane.showMessageDialog(dialog,
									"放課後等デイサービスのサービス開始年月日は、\n"+
											"児童発達支援のサービス終了年月日より後の日付にしてください。",
											"",
											JOptionPane.ERROR_MESSAGE);
							return;
						}
						if (keCal == null || ks1Cal.compareTo(keCal) <= 0) {
							JOptionPane.showMessageDialog(dialog,
									"放課後等デイサービスの契約開始年月日は、\n"+
											"児童発達支援の契約終了年月日より後の日付にしてください。",
											"",
											JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
			} else if (office.is22456()) {
				if (radio45.isSelected())
					code = 45;
				else if (check22.isSelected())
					code = 22;
				else if (check46.isSelected())
					code = 46;
				else {
					JOptionPane.showMessageDialog(dialog,
							"サービス種類を選択してください。",
							"",
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				// code1 is recomputed from the boxes: 45 pairs with 46 through service1Check, 46
				// pairs with 45 the same way, and 22 pairs with 46 when check46 is ticked.
				if (code == 45) {
					code1 = -1;
					if (service1Check.isSelected())
						code1 = 46;
				}
				else if (code == 46) {
					code1 = -1;
					if (service1Check.isSelected())
						code1 = 45;
				}
				else if (code == 22) {
					code1 = -1;
					if( check46.isSelected() )
						code1 = 46;
				}

				switch(code) {
				case 22:
					serviceStartCal = service22StartCal;
					ksCal = keiyaku22StartCal;
					noSyoki = !syokiKasan22Check.isSelected();
					if (service22EndCheck.isSelected())
						seCal = service22EndCal;
					if(keiyaku22EndCheck.isSelected())
						keCal = keiyaku22EndCal;
					if (keiyaku22.isSelected())
						keiyakuGensoku = 0;
					keiyakuRyou = parseField(0, keiyaku22RyouField);
					keiyakuNo = parseField(1, keiyaku22NoField);
					if (errKeiyakuRyou(keiyaku22, keiyakuRyou)) return;
					if (errKeiyakuNo(keiyakuNo)) return;
					break;

				case 45:
					noSyoki = !syokiKasanCheck.isSelected();
					if (serviceEndCheck.isSelected())
						seCal = serviceEndCal;
					if(keiyakuEndCheck.isSelected())
						keCal = keiyakuEndCal;
					if (keiyaku.isSelected())
						keiyakuGensoku = 0;
					keiyakuRyou = parseField(0, keiyakuRyouField);
					keiyakuNo = parseField(1, keiyakuNoField);
					if (errKeiyakuRyou(keiyaku, keiyakuRyou)) return;
					if (errKeiyakuNo(keiyakuNo)) return;
					break;

				case 46:
					serviceStartCal = service46StartCal;
					ksCal = keiyaku46StartCal;
					noSyoki = !syokiKasan46Check.isSelected();
					if (service46EndCheck.isSelected())
						seCal = service46EndCal;
					if(keiyaku46EndCheck.isSelected())
						keCal = keiyaku46EndCal;
					if (keiyaku46.isSelected())
						keiyakuGensoku = 0;
					keiyakuRyou = parseField(0, keiyaku46RyouField);
					keiyakuNo = parseField(1, keiyaku46NoField);
					if (errKeiyakuRyou(keiyaku46, keiyakuRyou)) return;
					if (errKeiyakuNo(keiyakuNo)) return;
					break;
				}

				// The 45/46 pairs use the generic second-contract fields, while 22 with 46 takes
				// every second-service value from the 46-specific fields.
				if(code1 == 45 || (code == 45 && code1 == 46)) {
					noSyoki1 = !syokiKasan1Check.isSelected();
					if(keiyaku1EndCheck.isSelected())
						ke1Cal = keiyaku1EndCal;
					if (keiyaku1.isSelected())
						keiyaku1Gensoku = 0;
					keiyaku1Ryou = parseField(0, keiyaku1RyouField);
					keiyaku1No = parseField(1, keiyaku1NoField);
					if (errKeiyakuRyou(keiyaku1, keiyaku1Ryou)) return;
					if (errKeiyakuNo(keiyaku1No)) return;
				} else if(code == 22 && code1 == 46) {
					service1StartCal = service46StartCal;
					s1EndCheck = service46EndCheck;
					service1EndCal = service46EndCal;
					ks1Cal = keiyaku46StartCal;
					k1EndCheck = keiyaku46EndCheck;
					noSyoki1 = !syokiKasan46Check.isSelected();
					if(keiyaku46EndCheck.isSelected())
						ke1Cal = keiyaku46EndCal;
					if (keiyaku46.isSelected())
						keiyaku1Gensoku = 0;
					keiyaku1Ryou = parseField(0, keiyaku46RyouField);
					keiyaku1No = parseField(1, keiyaku46NoField);
					if (errKeiyakuRyou(keiyaku46, keiyaku1Ryou)) return;
					if (errKeiyakuNo(keiyaku1No)) return;
				}
			} else {
					// In ordinary offices the initial-addition flags are the negation of the two
					// generic syoki check boxes.
					noSyoki = !syokiKasanCheck.isSelected();
					noSyoki1 = !syokiKasan1Check.isSelected();

				if (serviceEndCheck.isSelected())
					seCal = serviceEndCal;
				// Codes 33, 34 and 52 to 55 skip contract parsing, so their amounts stay 0 and
				// their numbers stay 1.
				if (code != 33 && code != 34 && code != 52 &&
						code != 53 && code != 54 && code != 55) {
					if (code == 15) {
						keiyakuRyou = 0;
						keiyakuGensoku = 0;
						try {
							// The 15 amount is read as a decimal and multiplied by 100 with
							// truncation: "12.5" becomes 1250, and "0.004" becomes 0, which
							// triggers the error below just like non-numeric text.
							keiyakuRyou = (int) (Float
									.parseFloat(keiyakuRyou15Field
											.getText()) * 100);
						} catch (NumberFormatException e) {
						}
						if (keiyakuRyou == 0) {
							JOptionPane.showMessageDialog(
									dialog,
									"契約支給量をご確認ください。",
									"契約支給量エラー",
									JOptionPane.ERROR_MESSAGE);
							return;
						}
					} else {
						if (keiyaku.isSelected())
							keiyakuGensoku = 0;
						if (keiyaku1.isSelected())
							keiyaku1Gensoku = 0;
						keiyakuRyou	= parseField(0, keiyakuRyouField);
						keiyaku1Ryou	= parseField(0, keiyaku1RyouField);
						if (errKeiyakuRyou(keiyaku, keiyakuRyou)) return;
						if (errKeiyakuRyou(keiyaku1, keiyaku1Ryou)) return;

					}
					keiyakuNo	= parseField(1, keiyakuNoField);	
					keiyaku1No	= parseField(1, keiyaku1NoField);
					if (errKeiyakuNo(keiyakuNo)) return;
					if (errKeiyakuNo(keiyaku1No)) return;
					
					if(keiyakuEndCheck.isSelected())
					keCal = keiyakuEndCal;
					if(keiyaku1EndCheck.isSelected())
					ke1Cal = keiyaku1EndCal;
					}
			}
			// An end date equal to its start passes; only a start strictly after the end is
			// rejected. Checks on the second and third services apply only when their codes are
			// positive and their end boxes are ticked.
			if (seCal != null && serviceStartCal.after(seCal) ||
					(code1 > 0 && s1EndCheck.isSelected() && service1StartCal.after(service1EndCal)) ||
					(code2 > 0 && s2EndCheck.isSelected() && service2StartCal.after(service2EndCal))) {
				JOptionPane.showMessageDialog(dialog,
						"サービス終了年月日は、サービス開始年月日より後の日付にしてください。",
						"",
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (
					(keCal != null && ksCal.after(keCal)) ||
					(code1 > 0 && k1EndCheck.isSelected() && ks1Cal.after(ke1Cal)) ||
					(code2 > 0 && k2EndCheck.isSelected() && ks2Cal.after(ke2Cal))) {
				JOptionPane.showMessageDialog(dialog,
						"契約終了年月日は、契約開始年月日より後の日付にしてください。",
						"",
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			bikou = bikouArea.getText();
			// The remarks text is limited to 300 characters, counted as String length.
			if (bikou.length() > 300) {
				JOptionPane.showMessageDialog(dialog,
						"備考は300文字以内にしてください。",
						"",
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The required fields go through the constructor; the remaining state is copied onto
			// the new object field by field below.
			User dbUser = new User(
					number,
					name,
					(String)kenCombo.getSelectedItem(),
					(String)cityCombo.getSelectedItem(),
					cityNo,
					syotoku,
					code,
					serviceStartCal,
					seCal,
					ksCal,
					keCal,
					keiyakuRyou,
					keiyakuNo,
					jougen,
					jougenNo,
					jougenName,
					jougenNos,
					jougenNames);
			dbUser.keiyakuGensoku	= keiyakuGensoku;
			dbUser.rehabili 		= rehabili;
			dbUser.tyoukikan		= tyoukikan;
			dbUser.tiikiseikatu		= tiikiseikatu;
			dbUser.seisinsyougai	= seisinsyougai;
			dbUser.kyoudokoudou		= kyoudokoudou;
			dbUser.kyotaku			= kyotaku;
			dbUser.juudo33			= juudo33;
			dbUser.iryouCare33		= iryouCare33;
			dbUser.kyoukouTaiken	= kyoukouTaiken;
			dbUser.yakan1			= yakan1;
			dbUser.yakan2			= yakan2;
			dbUser.yakan3			= yakan3;
			dbUser.yakanCode1		= yakanCode1;
			dbUser.yakanCode2		= yakanCode2;
			dbUser.yakanCode3		= yakanCode3;
			dbUser.tokubetusien 	= tokubetusien;
			dbUser.kobetukeikaku 	= kobetukeikaku;
			dbUser.daikibo			= daikibo;
			dbUser.chiikiKubun		= chiikiKubun;
			dbUser.shokuinhaiti		= shokuinhaiti;
			dbUser.yachin			= yachin;
			dbUser.hikoyou			= hikoyou;
			dbUser.kana				= kanaField.getText();
			dbUser.parentName		= pNameField.getText();
			dbUser.parentKana		= pKanaField.getText();
			dbUser.kankeiKikanRenkei1Date = kkr1Cal;
			dbUser.kankeiKikanRenkei2Date = kkr2Cal;
			dbUser.jougenHukuJidou	= jougenHukuJidou;
			dbUser.syogaiKubun		= syogai;
			// Each dated optional value is stored only when its box is ticked, and for daikibo1
			// and yakanCode11 only when a value is set.
			if (syogai1Check.isSelected()) {
				dbUser.syogaiKubun1 = syogai1;
				dbUser.syogaiKubun1Date	= syogai1Cal;
			}
			if (daikibo1Check.isSelected() && daikibo1 >= 0) {
				dbUser.daikibo1 = daikibo1;
				dbUser.daikibo1Date	= daikibo1Cal;
			}
			if (yakan11Check.isSelected() && yakanCode11 >= 0) {
				dbUser.yakanCode11 = yakanCode11;
				dbUser.yakanCode11Date	= yakan11Cal;
			}
			// Second and third service data are stored in combined modes or when a second service
			// is active. serviceSyuruiCode1 is written even when code1 is -1, but the dates and
			// contract values only when it is positive.
			if (service1Check.isSelected() || office.is22456() || office.is61364() ||
					(check22.isSelected() && check46.isSelected()) ||
					(check42.isSelected() && check46.isSelected()) ||
					(check43.isSelected() && check46.isSelected()) ||
					(check22.isSelected() && check24.isSelected()) ||
					(check42.isSelected() && check24.isSelected())) {
				dbUser.serviceSyuruiCode1	= code1;
				if (code1 >0) {
					dbUser.service1StartDate		= service1StartCal;
					if (s1EndCheck.isSelected()) {
						dbUser.service1End			= 1;
						dbUser.service1EndDate		= service1EndCal;
					}
					dbUser.keiyaku1Gensoku			= keiyaku1Gensoku;
					dbUser.keiyaku1Ryou			= keiyaku1Ryou;
					dbUser.keiyaku1No			= keiyaku1No;
					dbUser.keiyaku1StartDate		= ks1Cal;
					if (k1EndCheck.isSelected()) {
						dbUser.keiyaku1End		= 1;
						dbUser.keiyaku1EndDate		= ke1Cal;
					}
				}
				if (code2 > 0) {
					dbUser.serviceSyuruiCode2	= code2;
					dbUser.service2StartDate		= service2StartCal;
					if (s2EndCheck.isSelected()) {
						dbUser.service2End			= 1;
						dbUser.service2EndDate		= service2EndCal;
					}
					dbUser.keiyaku2Gensoku			= keiyaku2Gensoku;
					dbUser.keiyaku2Ryou			= keiyaku2Ryou;
					dbUser.keiyaku2No			= keiyaku2No;
					dbUser.keiyaku2StartDate		= ks2Cal;
					if (k2EndCheck.isSelected()) {
						dbUser.keiyaku2End		= 1;
						dbUser.keiyaku2EndDate		= ke2Cal;
					}
				}
			}
			// A custom limit must parse as an integer; otherwise an error is shown and the method
			// returns before anything reaches the table.
			if (syotoku == 6) {
				try {
					dbUser.customJougen = Integer.parseInt(syotoku6Field.getText());
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(dialog,
							"上限額を確認してください。",
							"",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			dbUser.tasiKeigen		= tasi;
			dbUser.birthday			= birthday;
			dbUser.juusyouSinsin	= juusyouSinsin;
			dbUser.nantyou			= nantyou;
			dbUser.ippan2Syokuji	= ippan2Syokuji;
			dbUser.kasanH30			= kasanH30;
			// A ticked kasanH30 without a date gets a cleared Calendar, with all fields unset,
			// instead of null.
			if (kasanH30) {
				if (kasanH30Date == null) {
					kasanH30Date = Calendar.getInstance();
					kasanH30Date.clear();
				}
				dbUser.kasanH30Date	= kasanH30Date;
			}
			dbUser.kobetuSupport	= kobetuSupport;
			dbUser.sidouinkahai63_1	= sidouinkahai63_1;
			dbUser.zaitaku			= zaitaku;
			dbUser.tanki			= tanki;
			dbUser.iryouCare		= iryouCare;
			dbUser.taisyoDate		= taisyoCal;
			// The decision code comes from the radio strings for 22, 41 and 15. Any other code
			// uses User.getKetteiCode with jSinsin 1 for juusyouSinsin, 2 for nantyou, and 0 for
			// neither.
			if (code == 22)
				dbUser.ketteiCode	= ketteiCode22;
			else if (code == 41)
				dbUser.ketteiCode	= ketteiCode41;
			else if (code == 15)
				dbUser.ketteiCode	= ketteiCode15;
			else {
				int jSinsin = 0;
				if (juusyouSinsin) jSinsin = 1;
				else if (nantyou) jSinsin = 2;
				dbUser.ketteiCode	= User.getKetteiCode(code, jSinsin, tanki, iryouCare);
			}

			dbUser.keikaku =  check52.isSelected() || radio55.isSelected();
			dbUser.tokubetutiiki = tokubetutiikiCheck.isSelected();
			// The reduction radios map to 1, 2 and 3, and to 0 when none is selected.
			if (kyotaku1.isSelected()) {
				dbUser.keikakuGensan = 1;
			} else if (kyotaku2.isSelected()) {
				dbUser.keikakuGensan = 2;
			} else if (kaigoyobou.isSelected()) {
				dbUser.keikakuGensan = 3;
			} else {
				dbUser.keikakuGensan = 0;
			}
			dbUser.noSyoki = noSyoki;
			dbUser.noSyoki1 = noSyoki1;
			dbUser.bikou = bikou;
			// A new record is added and an existing one updated. Result 0 means success, 1 means a
			// duplicate record, and any other value means failure.
			int result = -1;
			if (user == null)
				result = table.addUser(dbUser);
			else 
				result = table.updateUser(user, dbUser);
			switch (result) {
			case 0:
				// On success the edited User object is updated in place and the table is notified.
				// If before(2018) holds, the office recalculates using this.year and this.month,
				// and then the dialog closes.
				if(user != null) {
					user.update(dbUser);
					table.userUpdated(user);
				}

				if(before(2018))
					office.calcTanjikanH27( this.year, this.month );
				dialog.dispose();
				break;
			// For a duplicate, the existing row with the same certificate and city numbers is read
			// for its name and end date. Any exception leaves the name empty and no end date.
			case 1:
				String name0 = "";
				int serviceEnd0 = 0;
				Calendar serviceEndCal0 = null;

				String whereClause = " WHERE 受給者証番号=" + number
						+ " AND 市町村番号=" + cityNo;
				String query = "SELECT 氏名, サービス終了, サービス終了年月日 FROM 利用者テーブルV41"
						+ whereClause;
				try {
					table.getMain();
					ResultSet rs = Main.db.s.executeQuery(query);
					if (rs.next()) {
						name0 = rs.getString("氏名");
						serviceEnd0 = rs.getInt("サービス終了");
						if (serviceEnd0 == 1) {
							serviceEndCal0 = Calendar.getInstance();
							serviceEndCal0.setTime(rs.getDate("サービス終了年月日"));
						}
						rs.close();
					}
				} catch (Exception e) { }
				Formatter formatter = new Formatter();
				// The certificate number is zero-padded to 10 digits in the warning, so 12345
				// appears as 0000012345.
				formatter.format("%010d", Long.valueOf(number));
				String message = "受給者証番号："
						+ formatter.toString() + "\n氏名："
						+ name0 + " さん が、既に登録されています。";
				// The end date is appended only when the existing row has its end flag set to 1.
				// The dialog stays open after the warning.
				if (serviceEnd0 > 0) {
					int sYear0 = serviceEndCal0.get(Calendar.YEAR);
					int sMonth0 = serviceEndCal0.get(Calendar.MONTH) + 1;
					int date0 = serviceEndCal0.get(Calendar.DATE);
					formatter = new Formatter();
					formatter.format("%d-%02d-%02d",
							Integer.valueOf(sYear0),
							Integer.valueOf(sMonth0),
							Integer.valueOf(date0));
					message += "\nサービス終了年月日：" + formatter.toString();
				}
				JOptionPane.showMessageDialog(dialog,
						message,
						"",
								JOptionPane.WARNING_MESSAGE);
				break;
			default:
				JOptionPane.showMessageDialog(dialog,
						"データベースに、\n登録できませんでした。",
						"",
								JOptionPane.WARNING_MESSAGE);
				break;
			}
		} else if (command.equals("キャンセル")) {
			dialog.dispose();
		}
	}

}
