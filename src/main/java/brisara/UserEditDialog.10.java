package brisara;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/*
 * Dialog for registering and editing a user record.
 * actionPerformed handles the action events from the form's controls: it updates the
 * selected state, shows or hides panels, and validates and saves the entered data.
 */
public class UserEditDialog implements ActionListener, ItemListener, FocusListener {

	// 氏名
	JLabel nameLabel = new JLabel("氏名：");
	Box pNameLabelBox = new Box(BoxLayout.Y_AXIS);
	Box pNameFieldBox = new Box(BoxLayout.Y_AXIS);

	// 所得区分
	JRadioButton[] syotokuRadio = new JRadioButton[7];
	JRadioButton[] syotoku1Radio = new JRadioButton[7];
	NumberTextField syotoku6Field;
	NumberTextField syotoku6Field1;

	// 所得区分の変更
	JCheckBox syotoku1Check = new JCheckBox("所得区分を変更する");

	// 居宅
	ButtonGroup serviceGroup = new ButtonGroup();
	JCheckBox check11 = new JCheckBox("居宅介護");
	JCheckBox check12 = new JCheckBox("重度訪問介護");

	// 行動援護、同行援護
	JCheckBox check13 = new JCheckBox("行動援護");
	JCheckBox check15 = new JCheckBox("同行援護");

	// 自立支援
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
	JRadioButton radio22_1 = new JRadioButton("生活介護");
	JRadioButton radio42_1 = new JRadioButton("自立訓練(生活訓練)");
	JRadioButton radio43_1 = new JRadioButton("就労移行支援");
	JRadioButton radio45_1 = new JRadioButton("就労継続支援Ａ型");
	JRadioButton radio46_1 = new JRadioButton("就労継続支援Ｂ型");
	JRadioButton radio47_1 = new JRadioButton("就労定着支援");

	// 複数サービス選択用
	JCheckBox check22 = new JCheckBox("生活介護");
	JCheckBox check43 = new JCheckBox("就労移行支援");
	JCheckBox check46 = new JCheckBox("就労継続支援Ｂ型");
	JCheckBox check24 = new JCheckBox("短期入所");
	JCheckBox check42 = new JCheckBox("自立訓練(生活訓練)");

	JRadioButton tanki18ijou = new JRadioButton("18歳以上");
	JRadioButton tankiJidou = new JRadioButton("障害児");
	JCheckBox jidouCheck = new JCheckBox("児童");
	JRadioButton radio33 = new JRadioButton("共同生活援助");

	JCheckBox kyotakuCheck = new JCheckBox("受託居宅介護あり");
	JCheckBox tokureiCheck = new JCheckBox("個人単位で居宅介護等を利用する場合(特例)");
	JRadioButton radio35 = new JRadioButton("自立生活援助");

	// iryouKakutan を変更したか
	boolean iryouKakutanChanged = false;
	int year;

	@Override
	public void actionPerformed(ActionEvent e) {
		// 夜間支援
		for (int i = 0; i < 11; i++) {
			if (e.getSource() == yakanCheck1s[i]) {
				if (yakanCheck1s[i].isSelected()) {
					yakan1  = true;
					if (i == 0) {
						yakanCode1 = 335641;
					} else if (i == 1) {
						yakanCode1 = 335642;
					} else {
						yakanCode1 = 335620 + i - 2;
					}
					for (int k = 0; k < 11; k++) {
						if (i != k) {
							yakanCheck1s[k].setSelected(false);
						}
					}
				} else {
					yakan1  = false;
					yakanCode1 = 0;
				}
				return;
			}
		}

		// 夜間支援(変更後)
		for (int i = 0; i < 11; i++) {
			if (e.getSource() == yakanCheck11s[i]) {
				if (yakanCheck11s[i].isSelected()) {
					yakan1  = true;
					if (i == 0) {
						yakanCode11 = 335641;
					} else if (i == 1) {
						yakanCode11 = 335642;
					} else {
						yakanCode11 = 335620 + i - 2;
					}
					for (int k = 0; k < 11; k++) {
						if (i != k) {
							yakanCheck11s[k].setSelected(false);
						}
					}
				} else {
					yakanCode11 = -1;
				}
				return;
			}
		}

		// 夜間支援(2)
		for (int i = 0; i < 9; i++) {
			if (e.getSource() == yakanCheck2s[i + 2]) {
				if (yakanCheck2s[i + 2].isSelected()) {
					yakan2  = true;
					yakanCode2 = 335630 + i;
					for (int k = 0; k < 9; k++) {
						if (i != k) {
							yakanCheck2s[k + 2].setSelected(false);
						}
					}
				} else {
					yakan2  = false;
					yakanCode2 = 0;
				}
				return;
			}
		}

		// 夜間支援(3)
		if (e.getSource() == yakanCheck3) {
			if (yakanCheck3.isSelected()) {
				yakan3  = true;
				yakanCode3 = 335640;
			} else {
				yakan3  = false;
				yakanCode3 = 0;
			}
			return;
		}

		// 特別支援
		if (e.getSource() == tokubetusienCheck) {
			if (tokubetusienCheck.isSelected()) {
				tokubetusien = true;
			} else {
				tokubetusien = false;
			}
			return;
		}

		// 個別支援計画
		if (e.getSource() == kobetukeikakuCheck) {
			if (kobetukeikakuCheck.isSelected()) {
				kobetukeikaku = true;
			} else {
				kobetukeikaku = false;
			}
			return;
		}

		// 地域区分
		for (int i = 0; i < 8; i++) {
			if (e.getSource() == chiikiKubuns[i]) {
				int code = i + 1;
				if (code == 8) code = 20;
				chiikiKubun = code;
				return;
			}
		}

		String ac = e.getActionCommand();

		for (int i = 1; i < SYOTOKU.length; i++) {
			if (ac.equals(SYOTOKU[i])) {
				syotoku = i;

				// 上限額
				NumberTextField f = syotoku6Field;
				if (syotoku1Check.isSelected()) {
					f = syotoku6Field1;
				}
				f.setEnabled(i == 6);
				if (!syotoku1Check.isSelected()) {
					syotoku1Radio[i].setSelected(true);
					syotoku6Field1.setEnabled(i == 6);
				}
				jougenPanelSetVisible();

				// 食事負担・居住費負担
				ippan2SyokujiVisible();

				// 所得区分によって家賃パネルを表示・非表示
				if (syotoku > 3) {
					yachinPanel.setVisible(false);
				} else {
					yachinPanel.setVisible(true);
				}
				return;
			}
		}

		// 多子軽減
		if (e.getSource() == tasiRadio[0]) {
			tasi = 0;
		} else if (e.getSource() == tasiRadio[1]) {
			tasi = 1;
		} else if (e.getSource() == tasiRadio[2]) {
			tasi = 2;

		// 障害区分
		} else if (e.getSource() == syogaiRadio[0]) {
			syogai = 0;
		} else if (e.getSource() == syogaiRadio[1]) {
			syogai = 1;
		} else if (e.getSource() == syogaiRadio[2]) {
			syogai = 2;
		} else if (e.getSource() == syogaiRadio[3]) {
			syogai = 3;
		} else if (e.getSource() == syogaiRadio[4]) {
			syogai = 4;
		} else if (e.getSource() == syogaiRadio[5]) {
			syogai = 5;
		} else if (e.getSource() == syogaiRadio[6]) {
			syogai = 6;

		// 障害区分の変更チェック
		} else if (e.getSource() == syogai1Check) {
			if (syogai1Check.isSelected()) {
				if (syogai1 >= 0) {
					syogai1Check.setSelected(true);
				} else {
					syogai1Radio[0].setSelected(true);	// 設定してなかったら一番上を選択
					syogai1 = 0;
				}
				syogai1Label0.setVisible(true);
				syogai1Label.setVisible(true);
				syogai1Button.setVisible(true);
				syogaiPanel2.setVisible(true);
				// 日付
				int year = syogai1Cal.get(Calendar.YEAR);
				int month = syogai1Cal.get(Calendar.MONTH) + 1;
				int day = syogai1Cal.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				syogai1Label.setText(f.toString());
			} else {
				syogai1Label0.setVisible(false);
				syogai1Label.setText("");
				syogai1Label.setVisible(false);
				syogai1Button.setVisible(false);
				syogaiPanel2.setVisible(false);
			}
			dialogPack();
			return;

		// 変更後の障害区分
		} else if (e.getSource() == syogai1Radio[0]) {
			syogai1 = 0;
		} else if (e.getSource() == syogai1Radio[1]) {
			syogai1 = 1;
		} else if (e.getSource() == syogai1Radio[2]) {
			syogai1 = 2;
		} else if (e.getSource() == syogai1Radio[3]) {
			syogai1 = 3;
		} else if (e.getSource() == syogai1Radio[4]) {
			syogai1 = 4;
		} else if (e.getSource() == syogai1Radio[5]) {
			syogai1 = 5;
		} else if (e.getSource() == syogai1Radio[6]) {
			syogai1 = 6;

		// 個別支援計画のチェック
		} else if (e.getSource() == kobetuSupportUpdateCheck) {
			if (kobetuSupportUpdateCheck.isSelected()) {
				if (kobetuSupport1 < 0) kobetuSupport1 = 0;
				// Visible
				kobetuSupportUpdateLabel0.setVisible(true);
				kobetuSupportUpdateLabel.setVisible(true);
				kobetuSupportUpdateButton.setVisible(true);
				kobetuSupportUpdate1Check.setVisible(true);
				kobetuSupportUpdate2Check.setVisible(true);
				// 日付
				int year = kobetuSupport1Cal.get(Calendar.YEAR);
				int month = kobetuSupport1Cal.get(Calendar.MONTH) + 1;
				int day = kobetuSupport1Cal.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				kobetuSupportUpdateLabel.setText(f.toString());
			} else {
				// Not visible
				kobetuSupportUpdateLabel0.setVisible(false);
				kobetuSupportUpdateLabel.setVisible(false);
				kobetuSupportUpdateButton.setVisible(false);
				kobetuSupportUpdate1Check.setVisible(false);
				kobetuSupportUpdate2Check.setVisible(false);
				// 日付表示を消す
				kobetuSupportUpdateLabel.setText("");
			}
			dialogPack();
			return;

		// 居宅介護
		} else if (e.getSource() == check11) {
			if (isLastCheck(check11)) return;
			// 契約画面
			if (check11.isSelected()) {
				ketteiPanel11.setVisible(true);
				serviceSyuruiDataPanelMap.get(11).setVisible(true);
				keiyaku11Panels[0].setVisible(check111000.isSelected());
				keiyaku11Panels[1].setVisible(check112000.isSelected());
				keiyaku11Panels[2].setVisible(check113000.isSelected());
				keiyaku11Panels[3].setVisible(check114000.isSelected());
				keiyaku11Panels[4].setVisible(check115000.isSelected());
			} else {
				ketteiPanel11.setVisible(false);
				serviceSyuruiDataPanelMap.get(11).setVisible(false);
				for (int i = 0; i < 5; i++) {
					keiyaku11Panels[i].setVisible(false);
				}
			}
			// 児童チェックの表示切替
			jidouCheckSetVisible();
			// 上限額関係
			jougenStateChanged();
			jougenPanelSetVisible();
			// パックし直し
			dialogPack();
			return;
		// 重度訪問介護
		} else if (e.getSource() == check12) {
			if (isLastCheck(check12)) return;
			// 契約画面
			if (check12.isSelected()) {
				ketteiPanel12.setVisible(true);
				serviceSyuruiDataPanelMap.get(12).setVisible(true);
				keiyaku12Panels[0].setVisible(radio121000.isSelected());
				keiyaku12Panels[1].setVisible(radio122000.isSelected());
				keiyaku12Panels[2].setVisible(radio123000.isSelected());
				keiyaku12Panels[3].setVisible(check120901.isSelected());
			} else {
				ketteiPanel12.setVisible(false);
				serviceSyuruiDataPanelMap.get(12).setVisible(false);
				for (int i = 0; i < 4; i++) {
					keiyaku12Panels[i].setVisible(false);
				}
			}
			// 児童チェックの表示切替
			jidouCheckSetVisible();
			// 上限額関係
			jougenStateChanged();
			jougenPanelSetVisible();
			// パックし直し
			dialogPack();
			return;
		// 行動援護
		} else if (e.getSource() == check13) {
			if (isLastCheck(check13)) return;
			// 契約画面
			if (check13.isSelected()) {
				keiyaku13Panels[0].setVisible(true);
				serviceSyuruiDataPanelMap.get(13).setVisible(true);
			} else {
				keiyaku13Panels[0].setVisible(false);
				serviceSyuruiDataPanelMap.get(13).setVisible(false);
			}
			// 児童チェックの表示切替
			jidouCheckSetVisible();
			// 上限額関係
			jougenStateChanged();
			jougenPanelSetVisible();
			// パックし直し
			dialogPack();
			return;
		// 同行援護
		} else if (e.getSource() == check15) {
			if (isLastCheck(check15)) return;
			// 契約画面
			if (check15.isSelected()) {
				syogaiPanel.setVisible(true);
				ketteiPanel15.setVisible(true);
				serviceSyuruiDataPanelMap.get(15).setVisible(true);
				keiyaku15Panels[0].setVisible(true);
			} else {
				syogaiPanel.setVisible(false);
				ketteiPanel15.setVisible(false);
				serviceSyuruiDataPanelMap.get(15).setVisible(false);
				keiyaku15Panels[0].setVisible(false);
			}
			// 児童チェックの表示切替
			jidouCheckSetVisible();
			// 上限額関係
			jougenStateChanged();
			jougenPanelSetVisible();
			// パックし直し
			dialogPack();
			return;

		// 事業種類の変更。それによってパネルの表示を変える。
		} else if (e.getSource() == radio22) {
			code = 22;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set22Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// チェック選択の場合
		} else if (e.getSource() == check22) {
			// 生活介護・就Ａ・就Ｂの事業所
			if (office.is22456()) {
				if (check22.isSelected()) {
					code = 22;
					code1 = -1;
					if (check46.isSelected()) {
						code1 = 46;
					}
					serviceGroup.clearSelection();
					set45Visible(false);
					// serviceDatePanel
					serviceDatePanel.setVisible(false);
					// keiyakuPanel
					keiyakuPanel.setVisible(false);
					// service1Check
					service1Check.setVisible(false);
					// service1Box
					service1Box.setVisible(false);
					keiyaku1Panel.setVisible(false);
				} else {
					if (check46.isSelected()) {
						code = 46;
						// service1Check
						service1Check.setVisible(true);
						if (service1Check.isSelected()) {
							code1 = 45;
							// service1Box
							service1Box.setVisible(true);
							keiyaku1Panel.setVisible(true);
						} else {
							code1 = -1;
							// service1Box
							service1Box.setVisible(false);
							keiyaku1Panel.setVisible(false);
						}
					}
				}
				service22DatePanel.setVisible(check22.isSelected());
				keiyaku22Panel.setVisible(check22.isSelected());
				// 自立支援給付の設定
				if (check22.isSelected()) {
					set46Visible(check46.isSelected());
					set22Visible(check22.isSelected());
				} else {
					set22Visible(check22.isSelected());
					set46Visible(check46.isSelected());
				}
				// 食事負担・居住費負担
				ippan2SyokujiVisible();
				dialogPack();
				return;
			}
			// その他の事業所
			if (check22.isSelected()) {
				code = 22;
				if (office.is22424()) {
					// 生活介護と自立訓練(生活訓練)は同時に選択できない。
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
				if (code1 > 0) {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
					// ラベルを変更
					serviceStartLabel0.setText("サービス開始年月日(生介)：");
					switch (code1) {
					case 24:
						service1StartLabel0.setText("サービス開始年月日(短入)：");
						break;
					case 46:
						service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
						break;
					default:
						break;
					}
					keiyakuTitle.setTitle("契約情報(生介)");
					// Panel
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set22Visible(true);
			} else {
				// set22
				set22Visible(false);
				if (office.is2246()) {
					code = 46;
					check46.setSelected(true);
					set46Visible(true);
				}
				if (code1 == 24) {
					code = 24;
					set24Visible(true);
				}
				if (code != 22) {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
				}

				code1 = -1;
				// ラベルを元に戻す
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");
				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
			}
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio24) {
			code = 24;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set24Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
		} else if (e.getSource() == check24) {
			if (check24.isSelected()) {
				if (check22.isSelected()) {
					code = 22;
					code1 = 24;
					// View変更
					serviceStartLabel0.setText("サービス開始年月日(生介)：");
					keiyakuTitle.setTitle("契約情報(生介)");
				} else if (check42.isSelected()) {
					code = 42;
					code1 = 24;
					// View変更
					serviceStartLabel0.setText("サービス開始年月日(生訓)：");
					keiyakuTitle.setTitle("契約情報(生訓)");
				} else {
					code = 24;
					code1 = -1;
					set22Visible(false);
					set42Visible(false);
				}
				// Panel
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
				// 短期入所削除
				code1 = -1;
				set24Visible(false);
				// View変更
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");
				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
				// 自立支援給付の設定
				if (check22.isSelected()) {
					set22Visible(true);
				}
				if (check42.isSelected()) {
					set42Visible(true);
				}
			}
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio41) {
			code = 41;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set41Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();

		} else if (e.getSource() == radio42) {
			code = 42;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set42Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio42_1);
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();

		// チェック選択の場合
		} else if (e.getSource() == check42) {
			if (check42.isSelected()) {
				code = 42;
				if (office.is22424()) {
					// 生活介護と自立訓練(生活訓練)は同時に選択できない。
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
					// 開始日、終了日を入れ替え
					swapStartEndDate();
					// ラベルを変更
					serviceStartLabel0.setText("サービス開始年月日(生訓)：");
					switch (code1) {
					case 24:
						service1StartLabel0.setText("サービス開始年月日(短入)：");
						break;
					case 46:
						service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
						break;
					default:
						break;
					}
					keiyakuTitle.setTitle("契約情報(生訓)");
					// Panel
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
				if (code != 42) {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
				}

				code1 = -1;
				// ラベルを元に戻す
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");
				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
			}
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio34) {
			code = 34;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			tyoukikanPanel.setVisible(true);
			// 地域生活パネルも表示
			tiikiseikatuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (e.getSource() == radio43) {
			code = 43;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set43Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio43_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// チェック選択の場合
		} else if (e.getSource() == check43) {
			if (check43.isSelected()) {
				code = 43;
				if (check46.isSelected()) {
					code1 = 46;
					// 開始日、終了日を入れ替え
					swapStartEndDate();
					// ラベルを変更
					serviceStartLabel0.setText("サービス開始年月日(就移)：");
					service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
					keiyakuTitle.setTitle("契約情報(就移)");
					// Panel
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					code1 = -1;
					// 就B、Panel
					set46Visible(false);
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set43Visible(true);
			} else {
				code = 46;
				code1 = -1;
				set43Visible(false);
				// ラベルを元に戻す
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");
				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
				if (!check46.isSelected()) {
					check46.setSelected(true);
				} else {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
				}
				set46Visible(true);
			}
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio44) {
			code = 44;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set44Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio45) {
			code = 45;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			// 生活介護・就Ａ・就Ｂの事業所
			if (office.is22456()) {
				// 生活介護、就Ｂ
				check22.setSelected(false);
				check46.setSelected(false);
				service22DatePanel.setVisible(false);
				keiyaku22Panel.setVisible(false);
				service46DatePanel.setVisible(false);
				keiyaku46Panel.setVisible(false);
				keiyakuTitle.setTitle("契約情報(就Ａ)");
				keiyaku1Title.setTitle("契約情報(就Ｂ)");
				// serviceDatePanel
				serviceDatePanel.setVisible(true);
				// 就Ｂを同時に提供するか否か
				service1Check.setVisible(true);
				if (service1Check.isSelected()) {
					code1 = 46;
					// service1Box
					service1Box.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					code1 = -1;
					// service1Box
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
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio45_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio46) {
			code = 46;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set46Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio46_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// チェック選択の場合
		} else if (e.getSource() == check46) {
			// 生活介護・就Ａ・就Ｂの事業所
			if (office.is22456()) {
				if (check46.isSelected()) {
					serviceGroup.clearSelection();
					set45Visible(false);
					// serviceDatePanel
					serviceDatePanel.setVisible(false);
					// keiyakuPanel
					keiyakuPanel.setVisible(false);
					radio45_1.setEnabled(true);
					radio45_1.setSelected(true);
					radio45_1.setVisible(true);
					radio46_1.setVisible(false);
					keiyaku1Title.setTitle("契約情報(就Ａ)");
					if (check22.isSelected()) {
						code = 22;
						code1 = 46;
					} else {
						code = 46;
						// service1Check
						service1Check.setVisible(true);
						if (service1Check.isSelected()) {
							code1 = 45;
							// service1Box
							service1Box.setVisible(true);
							keiyaku1Panel.setVisible(true);
						} else {
							code1 = -1;
							// service1Box
							service1Box.setVisible(false);
							keiyaku1Panel.setVisible(false);
						}
					}
				} else {
					service1Check.setVisible(false);
					// service1Box
					service1Box.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				service46DatePanel.setVisible(check46.isSelected());
				keiyaku46Panel.setVisible(check46.isSelected());
				// 自立支援給付の設定
				if (check22.isSelected()) {
					set46Visible(check46.isSelected());
					set22Visible(check22.isSelected());
				} else {
					set22Visible(check22.isSelected());
					set46Visible(check46.isSelected());
				}
				// 食事負担・居住費負担
				ippan2SyokujiVisible();
				dialogPack();
				return;
			}
			// その他の事業所
			if (check46.isSelected()) {
				if (office.is2246()) {
					if (check22.isSelected()) {
						code = 22;
						code1 = 46;
						// View変更
						serviceStartLabel0.setText("サービス開始年月日(生介)：");
						keiyakuTitle.setTitle("契約情報(生介)");
					} else {
						code = 46;
						code1 = -1;
						set22Visible(false);
					}
				} else if (office.is4246()) {
					if (check42.isSelected()) {
						code = 42;
						code1 = 46;
						// View変更
						serviceStartLabel0.setText("サービス開始年月日(生訓)：");
						keiyakuTitle.setTitle("契約情報(生訓)");
					} else {
						code = 46;
						code1 = -1;
						set42Visible(false);
					}
				} else if (office.is4346()) {
					if (check43.isSelected()) {
						code = 43;
						code1 = 46;
						// View変更
						serviceStartLabel0.setText("サービス開始年月日(就移)：");
						keiyakuTitle.setTitle("契約情報(就移)");
					} else {
						code = 46;
						code1 = -1;
						set43Visible(false);
					}
				}
				// Panel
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

				// View変更
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");

				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
			}
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;

		} else if (e.getSource() == radio47) {
			code = 47;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			keiyakuPanel.setVisible(false);
			// 減免などのパネルを表示させる
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio35) {
			code = 35;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			taisyoDatePanel.setVisible(true);
			keiyakuPanel.setVisible(false);
			// 減免などのパネルを表示させる
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		// 2つ目のサービスを提供
		} else if (e.getSource() == service1Check) {
			service1Checked();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		// 2つ目のサービスの種類
		} else if (e.getSource() == radio22_1) {
			code1 = 22;
			panels1SetVisibleFalse();
			syogaiPanel.setVisible(true);
			// 平成30年以降 リハビリテーション加算
			if (after(2018)) {
				rehabiliCheck1.setVisible(true);
			}
			rehabiliCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio42_1) {
			code1 = 42;
			panels1SetVisibleFalse();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio43_1) {
			code1 = 43;
			panels1SetVisibleFalse();
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio45_1) {
			code1 = 45;
			panels1SetVisibleFalse();
			hikoyou1Panel.setVisible(true);
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio46_1) {
			code1 = 46;
			panels1SetVisibleFalse();
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio47_1) {
			code1 = 47;
			panels1SetVisibleFalse();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		// 共同生活援助
		} else if (e.getSource() == radio33) {
			code = 33;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			syogaiPanel.setVisible(true);
			tiikiseikatuPanel.setVisible(true);
			iryouCare33Panel.setVisible(true);
			juudo33Panel.setVisible(true);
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
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		} else if (e.getSource() == check52) {
			keikakuSetVisible();
			return;

		// 53と54はどちらか一方だけ
		} else if (e.getSource() == check53) {
			if (check53.isSelected()) {
				code = 53;
				check54.setSelected(false);
			}
			keikakuSetVisible();
			return;

		} else if (e.getSource() == check54) {
			if (check54.isSelected()) {
				code = 54;
				check53.setSelected(false);
			}
			keikakuSetVisible();
			return;

		} else if (e.getSource() == radio55) {
			code = 55;
			keikakuSetVisible();
			return;

		// 児童発達支援
		} else if (e.getSource() == radio61) {
			code = 61;
			panelsSetVisibleFalse();
			set63Visible(false);
			set61Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// 児童発達支援
		} else if (e.getSource() == check61) {
			service61DatePanel.setVisible(check61.isSelected());
			keiyaku61Panel.setVisible(check61.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// 放課後等デイサービス
		} else if (e.getSource() == radio63) {
			code = 63;
			panelsSetVisibleFalse();
			set61Visible(false);
			set63Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// 放課後等デイサービス
		} else if (e.getSource() == check63) {
			service63DatePanel.setVisible(check63.isSelected());
			keiyaku63Panel.setVisible(check63.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		} else if (e.getSource() == radio64) {
			code = 64;
			panelsSetVisibleFalse();
			kasanH30Check.setVisible(false);
			keiyakuPanel.setVisible(true);
			birthdayPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == check64) {
			service64DatePanel.setVisible(check64.isSelected());
			keiyaku64Panel.setVisible(check64.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		// 重症心身障害児
		} else if (e.getSource() == juusyouCheck) {
			if (juusyouCheck.isSelected()) {
				juusyouSinsin = true;
				nantyouCheck.setSelected(false);
				nantyou = false;
			} else {
				juusyouSinsin = false;
			}
			return;
		// 難聴
		} else if (e.getSource() == nantyouCheck) {
			if (nantyouCheck.isSelected()) {
				nantyou = true;
				juusyouCheck.setSelected(false);
				juusyouSinsin = false;
			} else {
				nantyou = false;
			}
			return;

		// 平成30年加算
		} else if (e.getSource() == kasanH30Check) {
			if (kasanH30Check.isSelected()) {
				kasanH30 = true;
				if (is22()) {
					// 日付が未設定なら、サービス開始年月日
					if (kasanH30Date == null) {
						kasanH30Date = (Calendar) user.serviceStartDate.clone();
						if (code1 == 22) {
							kasanH30Date = (Calendar) user.service1StartDate.clone();
						}
					}
					int year = kasanH30Date.get(Calendar.YEAR);
					int month = kasanH30Date.get(Calendar.MONTH) + 1;
					int day = kasanH30Date.get(Calendar.DATE);
					Formatter f = new Formatter();
					f.format("%d-%02d-%02d", year, month, day);
					kasanH30Label.setText(f.toString());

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

		// 在宅
		} else if (e.getSource() == zaitakuCheck) {
			zaitaku = zaitakuCheck.isSelected();

		// 18歳以上
		} else if (e.getSource() == tanki18ijou) {
			tanki = 0;

			// 所得区分変更
			syotokuRadio[4].setText("一般1(9,300円)");
			syotoku1Radio[4].setText("一般1(9,300円)");

			nameLabel.setText("氏名：");

			pNameLabelBox.setVisible(false);
			pNameFieldBox.setVisible(false);

		// 障害児
		} else if (e.getSource() == tankiJidou) {
			tanki = 1;
			// 所得区分変更
			syotokuRadio[4].setText("一般1(4,600円)");
			syotoku1Radio[4].setText("一般1(4,600円)");
			nameLabel.setText("障害児氏名：");
			pNameLabelBox.setVisible(true);
			pNameFieldBox.setVisible(true);

		} else if (e.getSource() == jidouCheck) {
			if (jidouCheck.isSelected()) {
				jidou = 1;
				// 所得区分変更
				syotokuRadio[4].setText("一般1(4,600円)");
				syotoku1Radio[4].setText("一般1(4,600円)");
				nameLabel.setText("障害児氏名：");
				pNameLabelBox.setVisible(true);
				pNameFieldBox.setVisible(true);
			} else {
				jidou = 0;
				// 所得区分変更
				syotokuRadio[4].setText("一般1(9,300円)");
				syotoku1Radio[4].setText("一般1(9,300円)");
				nameLabel.setText("氏名：");
				pNameLabelBox.setVisible(false);
				pNameFieldBox.setVisible(false);
			}

		// 決定コード
		// 生活介護
		} else if (e.getSource() == radio221000) {
			ketteiCode22 = "221000";
		} else if (e.getSource() == radio222000) {
			ketteiCode22 = "222000";

		// 自立訓練
		} else if (e.getSource() == radio411000) {
			ketteiCode41 = "411000";
		} else if (e.getSource() == radio412000) {
			ketteiCode41 = "412000";

		// サービス種類別契約
		// 居宅介護
		} else if (e.getSource() == check111000) {
			KeiyakuDataPanel panel = keiyaku11Panels[0];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("111000", data);
			dialogPack();
			return;
		} else if (e.getSource() == check112000) {
			KeiyakuDataPanel panel = keiyaku11Panels[1];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("112000", data);
			dialogPack();
			return;
		} else if (e.getSource() == check113000) {
			KeiyakuDataPanel panel = keiyaku11Panels[2];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("113000", data);
			dialogPack();
			return;
		} else if (e.getSource() == check114000) {
			KeiyakuDataPanel panel = keiyaku11Panels[3];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("114000", data);
			dialogPack();
			return;
		} else if (e.getSource() == check115000) {
			KeiyakuDataPanel panel = keiyaku11Panels[4];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("115000", data);
			dialogPack();
			return;

		// 重度訪問介護
		} else if (e.getSource() == radio121000) {
			KeiyakuData data = keiyaku12Panels[0].keiyakuData;
			keiyakuDataMap.put("121000", data);
			keiyaku12Panels[0].setVisible(true);
			keiyaku12Panels[1].setVisible(false);
			keiyaku12Panels[2].setVisible(false);
			dialogPack();
			return;
		} else if (e.getSource() == radio122000) {
			KeiyakuData data = keiyaku12Panels[1].keiyakuData;
			keiyakuDataMap.put("122000", data);
			keiyaku12Panels[0].setVisible(false);
			keiyaku12Panels[1].setVisible(true);
			keiyaku12Panels[2].setVisible(false);
			dialogPack();
			return;
		} else if (e.getSource() == radio123000) {
			KeiyakuData data = keiyaku12Panels[2].keiyakuData;
			keiyakuDataMap.put("123000", data);
			keiyaku12Panels[0].setVisible(false);
			keiyaku12Panels[1].setVisible(false);
			keiyaku12Panels[2].setVisible(true);
			dialogPack();
			return;
		} else if (e.getSource() == check120901) {
			KeiyakuDataPanel panel = keiyaku12Panels[3];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("120901", data);
			dialogPack();
			return;

		// 同行援護の決定コード
		} else if (e.getSource() == radio153000) {
			ketteiCode15 = "153000";
		} else if (e.getSource() == radio154000) {
			ketteiCode15 = "154000";

		// リハビリテーション加算
		} else if (e.getSource() == rehabiliCheck1) {
			if (rehabiliCheck1.isSelected()) {
				rehabiliCheck.setSelected(false);
				rehabili = 10;
			} else {
				rehabili = 0;
			}
			return;
		} else if (e.getSource() == rehabiliCheck) {
			if (rehabiliCheck.isSelected()) {
				rehabiliCheck1.setSelected(false);
				rehabili = 20;
			} else {
				rehabili = 0;
			}
			return;

		// 長期間
		} else if (ac.equals("長期間の支援が必要")) {
			if (tyoukikanCheck.isSelected()) {
				tyoukikan = true;
			} else {
				tyoukikan = false;
			}
			return;

		// 地域生活
		} else if (e.getSource() == tiikiseikatuCheck) {
			if (tiikiseikatuCheck.isSelected()) {
				tiikiseikatu = true;
			} else {
				tiikiseikatu = false;
			}
			return;

		// 精神障害
		} else if (e.getSource() == seisinsyougaiCheck) {
			if (seisinsyougaiCheck.isSelected()) {
				seisinsyougai = true;
			} else {
				seisinsyougai = false;
			}
			return;

		// 強度行動障害
		} else if (e.getSource() == kyoudokoudouCheck) {
			if (kyoudokoudouCheck.isSelected()) {
				kyoudokoudou = true;
			} else {
				kyoudokoudou = false;
			}
			return;

		// 受託居宅介護あり
		} else if (e.getSource() == kyotakuCheck) {
			if (kyotakuCheck.isSelected()) {
				kyotaku = true;
			} else {
				kyotaku = false;
			}
			return;

		// 個人単位で居宅介護等を利用する場合(特例)
		} else if (e.getSource() == tokureiCheck) {
			if (tokureiCheck.isSelected()) {
				tokurei = true;
			} else {
				tokurei = false;
			}
			return;

		// 重度（共同生活援助）
		} else if (e.getSource() == juudo33Check1) {
			if (juudo33Check1.isSelected()) {
				juudo33 = 1;
				juudo33Check2.setSelected(false);
				iryouCare33 = 0;
				iryouCare33Check.setSelected(false);
			} else {
				juudo33 = 0;
			}
			return;
		} else if (e.getSource() == juudo33Check2) {
			if (juudo33Check2.isSelected()) {
				juudo33 = 2;
				juudo33Check1.setSelected(false);
			} else {
				juudo33 = 0;
			}
			return;
		} else if (e.getSource() == juudo33Radio1) {
			juudo33 = 1;
			iryouCare33 = 0;
			iryouCare33Check.setSelected(false);
			return;
		} else if (e.getSource() == juudo33Radio2) {
			juudo33 = 2;
			return;
		} else if (e.getSource() == juudo33Radio0) {
			juudo33 = 0;
			return;

		// 医療的ケア（共同生活援助）
		} else if (e.getSource() == iryouCare33Check) {
			if (iryouCare33Check.isSelected()) {
				iryouCare33 = 1;
				iryouCare = 1;
				iryouCareCheck.setSelected(true);
				if (juudo33 == 1) {
					juudo33 = 0;
					juudo33Check1.setSelected(false);
					juudo33Radio0.setSelected(true);
				}
				iryouv = false;
				iryouvCheck.setSelected(iryouv);
			} else {
				iryouCare33 = 0;
			}
			return;
		} else if (e.getSource() == kyoukouTaikenCheck) {
			if (kyoukouTaikenCheck.isSelected()) {
				kyoukouTaiken = 1;
			} else {
				kyoukouTaiken = 0;
			}

		// 重度の変更
		} else if (e.getSource() == juudo33_1Check) {
			if (juudo33_1Check.isSelected()) {
				switch (juudo33_1) {
					case 0: juudo33_1Radio0.setSelected(true); break;
					case 1: juudo33_1Radio1.setSelected(true); break;
					case 2: juudo33_1Radio2.setSelected(true); break;
					default: break;
				}

				juudo33_1Label0.setVisible(true);
				juudo33_1Label.setVisible(true);
				juudo33_1Button.setVisible(true);
				juudo33Panel2.setVisible(true);
				// 日付
				int year = juudo33_1Date.get(Calendar.YEAR);
				int month = juudo33_1Date.get(Calendar.MONTH) + 1;
				int day = juudo33_1Date.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				juudo33_1Label.setText(f.toString());
			} else {
				juudo33_1Label0.setVisible(false);
				juudo33_1Label.setText("");
				juudo33_1Label.setVisible(false);
				juudo33_1Button.setVisible(false);
				juudo33Panel2.setVisible(false);
			}
			dialogPack();
			return;
		// 変更後の重度
		} else if (e.getSource() == juudo33_1Radio1) {
			juudo33_1 = 1;
		} else if (e.getSource() == juudo33_1Radio2) {
			juudo33_1 = 2;
		} else if (e.getSource() == juudo33_1Radio0) {
			juudo33_1 = 0;

		// 大規模
		} else if (e.getSource() == daikibo00) {
			daikibo = 0;
		} else if (e.getSource() == daikibo01) {
			daikibo = 1;
		} else if (e.getSource() == daikibo02) {
			daikibo = 2;
		} else if (e.getSource() == daikibo03) {
			daikibo = 3;
		} else if (e.getSource() == daikibo1Check) {
			if (daikibo1Check.isSelected()) {
				switch (daikibo1) {
					case 0: daikibo10.setSelected(true); break;
					case 1: daikibo11.setSelected(true); break;
					case 2: daikibo12.setSelected(true); break;
					case 3: daikibo13.setSelected(true); break;
					default: break;
				}
				daikibo1Label0.setVisible(true);
				daikibo1Label.setVisible(true);
				daikibo1Button.setVisible(true);
				daikiboPanel2.setVisible(true);
				// 日付
				int year = daikibo1Cal.get(Calendar.YEAR);
				int month = daikibo1Cal.get(Calendar.MONTH) + 1;
				int day = daikibo1Cal.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				daikibo1Label.setText(f.toString());
			} else {
				daikibo1Label0.setVisible(false);
				daikibo1Label.setText("");
				daikibo1Label.setVisible(false);
				daikibo1Button.setVisible(false);
				daikiboPanel2.setVisible(false);
			}
			dialogPack();
			return;
		// 変更後の大規模
		} else if (e.getSource() == daikibo10) {
			daikibo1 = 0;
		} else if (e.getSource() == daikibo11) {
			daikibo1 = 1;
		} else if (e.getSource() == daikibo12) {
			daikibo1 = 2;
		} else if (e.getSource() == daikibo13) {
			daikibo1 = 3;

		} else if (e.getSource() == yakan11Check) {
			if (yakan11Check.isSelected()) {
				yakan11Label0.setVisible(true);
				yakan11Label.setVisible(true);
				yakan11Button.setVisible(true);
				yakanPanel2.setVisible(true);

				// 日付
				int year = yakan11Cal.get(Calendar.YEAR);
				int month = yakan11Cal.get(Calendar.MONTH) + 1;
				int day = yakan11Cal.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				yakan11Label.setText(f.toString());
			} else {
				yakan11Label0.setVisible(false);
				yakan11Label.setText("");
				yakan11Label.setVisible(false);
				yakan11Button.setVisible(false);
				yakanPanel2.setVisible(false);
			}
			dialogPack();
			return;

		// 職員配置
		} else if (e.getSource() == haiti33_0) {
			shokuinhaiti = 0;
		} else if (e.getSource() == haiti33_1) {
			shokuinhaiti = 1;
		} else if (e.getSource() == haiti33_2) {
			shokuinhaiti = 2;
		} else if (e.getSource() == haiti33_3) {
			shokuinhaiti = 4;
		} else if (e.getSource() == haiti33_4) {
			shokuinhaiti = 5;

		} else if (e.getSource() == hikoyouCheck) {
			if (hikoyouCheck.isSelected()) {
				hikoyou = true;
			} else {
				hikoyou = false;
			}
			return;

		} else if (e.getSource() == hikoyou1Check) {
			if (hikoyou1Check.isSelected()) {
				hikoyou = true;
			} else {
				hikoyou = false;
			}
			return;

		// 上限額管理
		} else if (ac.equals("上限額管理事業所有")) {
			jougenStateChanged();
		} else if (ac.equals("自事業所が上限額を管理")) {
			jougenStateChanged();
		} else if (ac.equals("他事業所が上限額を管理")) {
			jougenStateChanged();

		} else if (e.getSource() == jougenHukuJidouCheck) {
			if (jougenHukuJidouCheck.isSelected()) {
				jougenHukuJidouInt = 1;
			} else {
				jougenHukuJidouInt = -1;
			}
			jougenStateChanged();

		// 自事業所への請求がある
		} else if (e.getSource() == jiJigyousyoCheck) {
			if (jiJigyousyoCheck.isSelected()) {
				noJiJigyousyo = false;
			} else {
				noJiJigyousyo = true;
			}

		// 契約量を入力する
		} else if (e.getSource() == keiyaku) {
			keiyakuRyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku1) {
			keiyaku1RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku22) {
			keiyaku22RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku46) {
			keiyaku46RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku61) {
			keiyaku61RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku63) {
			keiyaku63RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku64) {
			keiyaku64RyouField.setEnabled(true);

		// 原則の場合は契約量を入力しない
		} else if (e.getSource() == gensoku) {
			keiyakuRyouField.setEnabled(false);
		} else if (e.getSource() == gensoku1) {
			keiyaku1RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku22) {
			keiyaku22RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku46) {
			keiyaku46RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku61) {
			keiyaku61RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku63) {
			keiyaku63RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku64) {
			keiyaku64RyouField.setEnabled(false);

		// サービス終了チェック
		} else if (e.getSource() == serviceEndCheck) {
			calCheckChanged(serviceEndCal, serviceEndCheck, serviceEndLabel, serviceEndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service1EndCheck) {
			calCheckChanged(service1EndCal, service1EndCheck, service1EndLabel, service1EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service22EndCheck) {
			calCheckChanged(service22EndCal, service22EndCheck, service22EndLabel, service22EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service46EndCheck) {
			calCheckChanged(service46EndCal, service46EndCheck, service46EndLabel, service46EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service61EndCheck) {
			calCheckChanged(service61EndCal, service61EndCheck, service61EndLabel, service61EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service63EndCheck) {
			calCheckChanged(service63EndCal, service63EndCheck, service63EndLabel, service63EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service64EndCheck) {
			calCheckChanged(service64EndCal, service64EndCheck, service64EndLabel, service64EndButton);
			dialogPack();
			return;

		// 契約終了チェック
		} else if (e.getSource() == keiyakuEndCheck) {
			calCheckChanged(keiyakuEndCal, keiyakuEndCheck, keiyakuEndLabel, keiyakuEndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku1EndCheck) {
			calCheckChanged(keiyaku1EndCal, keiyaku1EndCheck, keiyaku1EndLabel, keiyaku1EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku22EndCheck) {
			calCheckChanged(keiyaku22EndCal, keiyaku22EndCheck, keiyaku22EndLabel, keiyaku22EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku46EndCheck) {
			calCheckChanged(keiyaku46EndCal, keiyaku46EndCheck, keiyaku46EndLabel, keiyaku46EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku61EndCheck) {
			calCheckChanged(keiyaku61EndCal, keiyaku61EndCheck, keiyaku61EndLabel, keiyaku61EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku63EndCheck) {
			calCheckChanged(keiyaku63EndCal, keiyaku63EndCheck, keiyaku63EndLabel, keiyaku63EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku64EndCheck) {
			calCheckChanged(keiyaku64EndCal, keiyaku64EndCheck, keiyaku64EndLabel, keiyaku64EndButton);
			dialogPack();
			return;


		// 関係機関連携１
		} else if (e.getSource() == kankeiKikanRenkei1Check) {
			calCheckChanged(kankeiKikanRenkei1Cal, kankeiKikanRenkei1Check, kankeiKikanRenkei1Label, kankeiKikanRenkei1Button);
			dialogPack();
			return;
		// 関係機関連携２
		} else if (e.getSource() == kankeiKikanRenkei2Check) {
			calCheckChanged(kankeiKikanRenkei2Cal, kankeiKikanRenkei2Check, kankeiKikanRenkei2Label, kankeiKikanRenkei2Button);
			dialogPack();
			return;

		// 日付選択（サービス開始など）
		} else if (ac.equals("日付の選択")) {
			Calendar cal;
			JLabel label;
			if (e.getSource() == serviceStartButton) {
				cal = serviceStartCal;
				label = serviceStartLabel;
			} else if (e.getSource() == serviceEndButton) {
				cal = serviceEndCal;
				label = serviceEndLabel;
			} else if (e.getSource() == service1StartButton) {
				cal = service1StartCal;
				label = service1StartLabel;
			} else if (e.getSource() == service1EndButton) {
				cal = service1EndCal;
				label = service1EndLabel;
			} else if (e.getSource() == service22StartButton) {
				cal = service22StartCal;
				label = service22StartLabel;
			} else if (e.getSource() == service22EndButton) {
				cal = service22EndCal;
				label = service22EndLabel;
			} else if (e.getSource() == service46StartButton) {
				cal = service46StartCal;
				label = service46StartLabel;
			} else if (e.getSource() == service46EndButton) {
				cal = service46EndCal;
				label = service46EndLabel;
			} else if (e.getSource() == service61StartButton) {
				cal = service61StartCal;
				label = service61StartLabel;
			} else if (e.getSource() == service61EndButton) {
				cal = service61EndCal;
				label = service61EndLabel;
			} else if (e.getSource() == service63StartButton) {
				cal = service63StartCal;
				label = service63StartLabel;
			} else if (e.getSource() == service63EndButton) {
				cal = service63EndCal;
				label = service63EndLabel;
			} else if (e.getSource() == service64StartButton) {
				cal = service64StartCal;
				label = service64StartLabel;
			} else if (e.getSource() == service64EndButton) {
				cal = service64EndCal;
				label = service64EndLabel;
			} else if (e.getSource() == keiyakuStartButton) {
				cal = keiyakuStartCal;
				label = keiyakuStartLabel;
			} else if (e.getSource() == keiyakuEndButton) {
				cal = keiyakuEndCal;
				label = keiyakuEndLabel;
			} else if (e.getSource() == keiyaku1StartButton) {
				cal = keiyaku1StartCal;
				label = keiyaku1StartLabel;
			} else if (e.getSource() == keiyaku1EndButton) {
				cal = keiyaku1EndCal;
				label = keiyaku1EndLabel;
			} else if (e.getSource() == keiyaku22StartButton) {
				cal = keiyaku22StartCal;
				label = keiyaku22StartLabel;
			} else if (e.getSource() == keiyaku22EndButton) {
				cal = keiyaku22EndCal;
				label = keiyaku22EndLabel;
			} else if (e.getSource() == keiyaku46StartButton) {
				cal = keiyaku46StartCal;
				label = keiyaku46StartLabel;
			} else if (e.getSource() == keiyaku46EndButton) {
				cal = keiyaku46EndCal;
				label = keiyaku46EndLabel;
			} else if (e.getSource() == keiyaku61StartButton) {
				cal = keiyaku61StartCal;
				label = keiyaku61StartLabel;
			} else if (e.getSource() == keiyaku61EndButton) {
				cal = keiyaku61EndCal;
				label = keiyaku61EndLabel;
			} else if (e.getSource() == keiyaku63StartButton) {
				cal = keiyaku63StartCal;
				label = keiyaku63StartLabel;
			} else if (e.getSource() == keiyaku63EndButton) {
				cal = keiyaku63EndCal;
				label = keiyaku63EndLabel;
			} else if (e.getSource() == keiyaku64StartButton) {
				cal = keiyaku64StartCal;
				label = keiyaku64StartLabel;
			} else if (e.getSource() == keiyaku64EndButton) {
				cal = keiyaku64EndCal;
				label = keiyaku64EndLabel;
			} else if (e.getSource() == taisyoDateButton) {
				cal = taisyoCal;
				label = taisyoDateLabel;
			} else if (e.getSource() == birthdayButton) {
				cal = birthday;
				if (birthday == null) {
					cal = Calendar.getInstance();
					cal.set(Calendar.DATE, 1);
				}
				label = birthdayLabel;
			} else if (e.getSource() == kankeiKikanRenkei1Button) {
				cal = kankeiKikanRenkei1Cal;
				label = kankeiKikanRenkei1Label;
			} else if (e.getSource() == kankeiKikanRenkei2Button) {
				cal = kankeiKikanRenkei2Cal;
				label = kankeiKikanRenkei2Label;
			} else if (e.getSource() == syogai1Button) {
				cal = syogai1Cal;
				label = syogai1Label;
			} else if (e.getSource() == kobetuSupportUpdateButton) {
				cal = kobetuSupport1Cal;
				label = kobetuSupportUpdateLabel;
			} else if (e.getSource() == daikibo1Button) {
				cal = daikibo1Cal;
				label = daikibo1Label;
			} else if (e.getSource() == juudo33_1Button) {
				cal = juudo33_1Date;
				label = juudo33_1Label;
			} else if (e.getSource() == yakan11Button) {
				cal = yakan11Cal;
				label = yakan11Label;
			} else if (e.getSource() == kasanH30Button) {
				cal = kasanH30Date;
				label = kasanH30Label;
			} else {
				return;
			}
			int val = showDateSelectDialog(cal,label);
			// 初期加算チェックを更新
			if (user != null) {
				updateSyokiKasanCheck(syokiKasanCheck, serviceStartCal, user.noSyoki);
				updateSyokiKasanCheck(syokiKasan1Check, service1StartCal, user.noSyoki1);
				if (office.is22456()) {
					updateSyokiKasanCheck(syokiKasan22Check, service22StartCal, noSyoki22);
					updateSyokiKasanCheck(syokiKasan46Check, service46StartCal, noSyoki46);
				}
			}
			if (e.getSource() == birthdayButton) {
				if (birthday == null) {
					if (val == -1) {
						return;
					}
					birthday = cal;
				}
				setMusyoukaKikanLabel();
			}
			return;

		// 決定
		} else if (e.getSource() == okButton) {
			long no = -1;
			int cityNo = 0;
			int jougenNum = 0;
			long jougenNo = 0;
			String jougenName = "";
			boolean jougenHukuJidou = false;
			try {
				no = Long.parseLong(numberField.getText());
				cityNo = Integer.parseInt(cityNoLabel.getText());

				// 上限額管理の有無
				if (jougenCheck.isSelected()) {
					if (jougenTa.isSelected()) {
						jougenNum = 1;
						jougenNo = Long.parseLong(jougenNoField.getText());
						jougenName = jougenNameField.getText();
					} else if (jougenJi.isSelected()) {
						jougenNum = 2;
						jougenNo = office.no;
						jougenName = office.name;

						if (jougenHukuJidouCheck.isSelected()) {
							jougenHukuJidou = true;
						}
					}
				}

			} catch (NumberFormatException ne) {}
			// 受給者証番号をチェック
			if (no <= 0) {
				JOptionPane.showMessageDialog(dialog,"受給者証番号を入力してください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}
			// 名前をチェック
			String name = nameField.getText().strip();
			if (name.equals("")) {
				JOptionPane.showMessageDialog(dialog,"氏名を入力してください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}

			// 上限額管理事業所
			long[] jougenNos = new long[User.jougenNum];
			String[] jougenNames = new String[User.jougenNum];
			for (int i = 0; i < User.jougenNum; i++) {
				try {
					jougenNos[i] = Long.parseLong(jougenNoFields[i + 1].getText());
				} catch (NumberFormatException ne) {}
				jougenNames[i] = jougenNameFields[i + 1].getText().trim();
			}

			// 関係機関連携
			Calendar kankeiKikanRenkei1Date = null;
			Calendar kankeiKikanRenkei2Date = null;
			if (kankeiKikanRenkei1Check.isSelected()) {
				kankeiKikanRenkei1Date = kankeiKikanRenkei1Cal;
			}
			if (kankeiKikanRenkei2Check.isSelected()) {
				kankeiKikanRenkei2Date = kankeiKikanRenkei2Cal;
			}

			JCheckBox service1EndCheck0 = service1EndCheck;
			JCheckBox service64EndCheck0 = service64EndCheck;
			JCheckBox keiyaku1EndCheck0 = keiyaku1EndCheck;
			JCheckBox keiyaku64EndCheck0 = keiyaku64EndCheck;

			// 契約量、契約番号
			int keiyakuRyou = 0;
			int keiyakuNo = 1;
			int keiyaku1Ryou = 0;
			int keiyaku1No = 1;
			int keiyaku2Ryou = 0;
			int keiyaku2No = 1;
			// 日付
			Calendar serviceEndDate = null;
			Calendar keiyakuStartDate = keiyakuStartCal;
			Calendar keiyaku1StartDate = keiyaku1StartCal;
			Calendar keiyaku2StartDate = null;
			Calendar keiyakuEndDate = null;
			Calendar keiyaku1EndDate = null;
			Calendar keiyaku2EndDate = null;
			// 原則(1)か契約量指定(0)か
			int keiyakuGensoku0 = 1;
			int keiyaku1Gensoku0 = 1;
			int keiyaku2Gensoku0 = 1;

			// 初期加算なし
			boolean serviceSyoki = false;
			boolean serviceSyoki1 = false;

			// 障害児通所支援の事業所
			if (office.is61364()) {
				if (check61.isSelected()) {
					code = 61;
					if (check63.isSelected()) {
						code1 = 63;
						if (check64.isSelected()) {
							code2 = 64;
						} else {
							code2 = -1;
						}
					} else if (check64.isSelected()) {
						code1 = 64;
						code2 = -1;
					} else {
						code1 = -1;
						code2 = -1;
					}
				} else if (check63.isSelected()) {
					code = 63;
					if (check64.isSelected()) {
						code1 = 64;
					} else {
						code1 = -1;
					}
					code2 = -1;
				} else if (check64.isSelected()) {
					code = 64;
					code1 = -1;
					code2 = -1;
				} else {
					JOptionPane.showMessageDialog(dialog,"サービス種類を選択してください。","",JOptionPane.ERROR_MESSAGE);
					return;
				}

				switch (code) {
				case 61:
					serviceStartCal = service61StartCal;
					keiyakuStartDate = keiyaku61StartCal;
					if (service61EndCheck.isSelected()) {
						serviceEndDate = service61EndCal;
					}
					if (keiyaku61EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku61EndCal;
					}
					if (keiyaku61.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku61RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku61NoField);
					if (errKeiyakuRyou(keiyaku61, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				case 63:
					serviceStartCal = service63StartCal;
					keiyakuStartDate = keiyaku63StartCal;
					if (service63EndCheck.isSelected()) {
						serviceEndDate = service63EndCal;
					}
					if (keiyaku63EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku63EndCal;
					}
					if (keiyaku63.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku63RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku63NoField);
					if (errKeiyakuRyou(keiyaku63, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				case 64:
					serviceStartCal = service64StartCal;
					keiyakuStartDate = keiyaku64StartCal;
					if (service64EndCheck.isSelected()) {
						serviceEndDate = service64EndCal;
					}
					if (keiyaku64EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku64EndCal;
					}
					if (keiyaku64.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku64RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku64NoField);
					if (errKeiyakuRyou(keiyaku64, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				default:
					break;
				}
				switch (code1) {
				case 63:
					service1StartCal = service63StartCal;
					service1EndCheck0 = service63EndCheck;
					service1EndCal = service63EndCal;
					keiyaku1StartDate = keiyaku63StartCal;
					keiyaku1EndCheck0 = keiyaku63EndCheck;
					if (keiyaku63EndCheck.isSelected()) {
						keiyaku1EndDate = keiyaku63EndCal;
					}
					if (keiyaku63.isSelected()) {	// 契約量を指定
						keiyaku1Gensoku0 = 0;
					}
					keiyaku1Ryou = parseField(0, keiyaku63RyouField);	// 契約量
					keiyaku1No = parseField(1, keiyaku63NoField);
					if (errKeiyakuRyou(keiyaku63, keiyaku1Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku1No)) {
						return;
					}
					break;
				case 64:
					service1StartCal = service64StartCal;
					service1EndCheck0 = service64EndCheck;
					service1EndCal = service64EndCal;
					keiyaku1StartDate = keiyaku64StartCal;
					keiyaku1EndCheck0 = keiyaku64EndCheck;
					if (keiyaku64EndCheck.isSelected()) {
						keiyaku1EndDate = keiyaku64EndCal;
					}
					if (keiyaku64.isSelected()) {	// 契約量を指定
						keiyaku1Gensoku0 = 0;
					}
					keiyaku1Ryou = parseField(0, keiyaku64RyouField);	// 契約量
					keiyaku1No = parseField(1, keiyaku64NoField);
					if (errKeiyakuRyou(keiyaku64, keiyaku1Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku1No)) {
						return;
					}
					break;
				default:
					break;
				}
				switch (code2) {
				case 64:
					service2StartCal = service64StartCal;
					service64EndCheck0 = service64EndCheck;
					service2EndCal = service64EndCal;
					keiyaku2StartDate = keiyaku64StartCal;
					keiyaku64EndCheck0 = keiyaku64EndCheck;
					if (keiyaku64EndCheck.isSelected()) {
						keiyaku2EndDate = keiyaku64EndCal;
					}
					if (keiyaku64.isSelected()) {	// 契約量を指定
						keiyaku2Gensoku0 = 0;
					}
					keiyaku2Ryou = parseField(0, keiyaku64RyouField);	// 契約量
					keiyaku2No = parseField(1, keiyaku64NoField);
					if (errKeiyakuRyou(keiyaku64, keiyaku2Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku2No)) {
						return;
					}
					break;
				default:
					break;
				}

				if (code == 61 && code1 == 63) {
					// 放課後等デイサービスは児童発達支援の終了後でなければならない
					if (serviceEndDate == null || service1StartCal.compareTo(serviceEndDate) <= 0) {
						JOptionPane.showMessageDialog(dialog,"放課後等デイサービスの"
								+ "サービス開始年月日は、\n"
								+ "児童発達支援のサービス終了年月日より後の日付にしてください。",
								"",JOptionPane.ERROR_MESSAGE);
						return;
					}
					if (keiyakuEndDate == null || keiyaku1StartDate.compareTo(keiyakuEndDate) <= 0) {
						JOptionPane.showMessageDialog(dialog,"放課後等デイサービスの"
								+ "契約開始年月日は、\n"
								+ "児童発達支援の契約終了年月日より後の日付にしてください。",
								"",JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			// 生活介護・就Ａ・就Ｂの事業所
			} else if (office.is22456()) {
				if (radio45.isSelected()) {
					code = 45;
					code1 = -1;
					if (service1Check.isSelected()) {
						code1 = 46;
					}
				} else if (check22.isSelected()) {
					code = 22;
					code1 = -1;
					if (check46.isSelected()) {
						code1 = 46;
					}
				} else if (check46.isSelected()) {
					code = 46;
					code1 = -1;
					if (service1Check.isSelected()) {
						code1 = 45;
					}
				} else {
					JOptionPane.showMessageDialog(dialog,"サービス種類を選択してください。","",JOptionPane.ERROR_MESSAGE);
					return;
				}

				switch (code) {
				case 22:
					serviceStartCal = service22StartCal;
					keiyakuStartDate = keiyaku22StartCal;
					serviceSyoki = !syokiKasan22Check.isSelected();
					if (service22EndCheck.isSelected()) {
						serviceEndDate = service22EndCal;
					}
					if (keiyaku22EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku22EndCal;
					}
					if (keiyaku22.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku22RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku22NoField);
					if (errKeiyakuRyou(keiyaku22, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				case 45:
					serviceSyoki = !syokiKasanCheck.isSelected();
					if (serviceEndCheck.isSelected()) {
						serviceEndDate = serviceEndCal;
					}
					if (keiyakuEndCheck.isSelected()) {
						keiyakuEndDate = keiyakuEndCal;
					}
					if (keiyaku.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyakuRyouField);	// 契約量
					keiyakuNo = parseField(1, keiyakuNoField);
					if (errKeiyakuRyou(keiyaku, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				case 46:
					serviceStartCal = service46StartCal;
					keiyakuStartDate = keiyaku46StartCal;
					serviceSyoki = !syokiKasan46Check.isSelected();
					if (service46EndCheck.isSelected()) {
						serviceEndDate = service46EndCal;
					}
					if (keiyaku46EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku46EndCal;
					}
					if (keiyaku46.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku46RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku46NoField);
					if (errKeiyakuRyou(keiyaku46, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				default:
					break;
				}
				if (code1 == 45 || (code == 45 && code1 == 46)) {
					serviceSyoki1 = !syokiKasan1Check.isSelected();
					if (keiyaku1EndCheck.isSelected()) {
						keiyaku1EndDate = keiyaku1EndCal;
					}
					if (keiyaku1.isSelected()) {	// 契約量を指定
						keiyaku1Gensoku0 = 0;
					}
					keiyaku1Ryou = parseField(0, keiyaku1RyouField);	// 契約量
					keiyaku1No = parseField(1, keiyaku1NoField);
					if (errKeiyakuRyou(keiyaku1, keiyaku1Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku1No)) {
						return;
					}
				} else if (code == 22 && code1 == 46) {
					service1StartCal = service46StartCal;
					service1EndCheck0 = service46EndCheck;
					service1EndCal = service46EndCal;
					keiyaku1StartDate = keiyaku46StartCal;
					keiyaku1EndCheck0 = keiyaku46EndCheck;
					serviceSyoki1 = !syokiKasan46Check.isSelected();
					if (keiyaku46EndCheck.isSelected()) {
						keiyaku1EndDate = keiyaku46EndCal;
					}
					if (keiyaku46.isSelected()) {	// 契約量を指定
						keiyaku1Gensoku0 = 0;
					}
					keiyaku1Ryou = parseField(0, keiyaku46RyouField);	// 契約量
					keiyaku1No = parseField(1, keiyaku46NoField);
					if (errKeiyakuRyou(keiyaku46, keiyaku1Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku1No)) {
						return;
					}
				}
			} else {
				// その他の事業所
				serviceSyoki = !syokiKasanCheck.isSelected();
				serviceSyoki1 = !syokiKasan1Check.isSelected();
				if (serviceEndCheck.isSelected()) {
					serviceEndDate = serviceEndCal;
				}

				if (code != 33 && code != 34 && code != 52 && code != 53 && code != 54 && code != 55) {
					if (office.isHoumon()) {
						updateServiceSyuruiData();
						keiyakuDataMap.clear();
						Set<?> cdset = serviceSyuruiDataMap.keySet();
						if (cdset.contains(11)) {
							if (chkKeiyakuData(keiyaku11Panels)) return;
						}
						if (cdset.contains(12)) {
							if (chkKeiyakuData(keiyaku12Panels)) return;
						}
						if (cdset.contains(13)) {
							if (chkKeiyakuData(keiyaku13Panels)) return;
						}
						if (cdset.contains(15)) {
							if (chkKeiyakuData(keiyaku15Panels)) return;
						}

					} else {
						// 契約量を指定
						if (keiyaku.isSelected()) {
							keiyakuGensoku0 = 0;
						}
						// 契約量を指定
						if (keiyaku1.isSelected()) {
							keiyaku1Gensoku0 = 0;
						}

						keiyakuRyou = parseField(0, keiyakuRyouField);	// 契約量
						keiyaku1Ryou = parseField(0, keiyaku1RyouField);	// 契約量
						if (errKeiyakuRyou(keiyaku, keiyakuRyou)) {
							return;
						}
						if (errKeiyakuRyou(keiyaku1, keiyaku1Ryou)) {
							return;
						}

						keiyakuNo = parseField(1, keiyakuNoField);
						keiyaku1No = parseField(1, keiyaku1NoField);
						if (errKeiyakuNo(keiyakuNo)) {
							return;
						}
						if (errKeiyakuNo(keiyaku1No)) {
							return;
						}

						if (keiyakuEndCheck.isSelected()) {
							keiyakuEndDate = keiyakuEndCal;
						}
						if (keiyaku1EndCheck.isSelected()) {
							keiyaku1EndDate = keiyaku1EndCal;
						}
					}
				}
			}

			// 日付をチェック
			if ((serviceEndDate != null && serviceStartCal.after(serviceEndDate)) ||
					(code1 > 0 && service1EndCheck0.isSelected()
							&& service1StartCal.after(service1EndCal)) ||
					(code2 > 0 && service64EndCheck0.isSelected()
							&& service2StartCal.after(service2EndCal))) {
				JOptionPane.showMessageDialog(dialog,"サービス終了年月日は、サービス開始年月日より後の日付にしてください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}
			if ((keiyakuEndDate != null && keiyakuStartDate.after(keiyakuEndDate)) ||
					(code1 > 0 && keiyaku1EndCheck0.isSelected()
							&& keiyaku1StartDate.after(keiyaku1EndDate)) ||
					(code2 > 0 && keiyaku64EndCheck0.isSelected()
							&& keiyaku2StartDate.after(keiyaku2EndDate))) {
				JOptionPane.showMessageDialog(dialog,"契約終了年月日は、契約開始年月日より後の日付にしてください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}

			// 備考
			bikou = bikouArea.getText();
			if (bikou.length() > 300) {
				JOptionPane.showMessageDialog(dialog,"備考は300文字以内にしてください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}

			User user2 = new User(
					no,
					name,
					(String) kenCombo.getSelectedItem(),
					(String) cityCombo.getSelectedItem(),
					cityNo,
					syotoku,
					code,
					serviceStartCal,
					serviceEndDate,
					keiyakuStartDate,
					keiyakuEndDate,
					keiyakuRyou,
					keiyakuNo,
					jougenNum,
					jougenNo,
					jougenName,
					jougenNos,
					jougenNames
			);

			// 手入力上限額
			if (syotoku == 6) {
				try {
					NumberTextField f = syotoku6Field;
					if (syotoku1Check.isSelected()) {
						f = syotoku6Field1;
					}
					user2.customJougen = Integer.parseInt(f.getText());
				} catch (NumberFormatException ne) {}
			}

			// 所得区分変更（編集のとき）
			if (user != null) {
				if (syotoku1Check.isSelected()) {
					// 変更は当月1日から
					Calendar syotokuKubunDate = Calendar.getInstance();
					syotokuKubunDate.clear();
					syotokuKubunDate.set(year, month - 1, 1);
					user2.syotokuKubunDate = syotokuKubunDate;
					// 変更前の値を残す
					if (user.syotokuKubun0 > 0) {
						user2.syotokuKubun0 = user.syotokuKubun0;
						user2.syotokuKubun0Date = user.syotokuKubun0Date;
						user2.customJougen0 = user.customJougen0;
					} else {
						user2.syotokuKubun0 = user.syotokuKubun;
						user2.syotokuKubun0Date = user.syotokuKubunDate;
						user2.customJougen0 = user.customJougen;
					}
				} else {
					if (user.syotokuKubun0 > 0) {
						user2.syotokuKubunDate = user.syotokuKubun0Date;
					} else {
						// 変更前の値を設定する
						user2.syotokuKubunDate = user.syotokuKubunDate;
					}
				}
			}

			user2.keiyakuGensoku = keiyakuGensoku0;
			// リハビリテーション加算
			user2.rehabili = rehabili;
			user2.tyoukikan = tyoukikan;
			user2.tiikiseikatu = tiikiseikatu;
			user2.seisinsyougai = seisinsyougai;
			user2.kyoudokoudou = kyoudokoudou;
			user2.kyotaku = kyotaku;
			user2.tokurei = tokurei;

			user2.juudo33 = juudo33;
			user2.iryouCare33 = iryouCare33;
			user2.kyoukouTaiken = kyoukouTaiken;
			// 夜間支援
			user2.yakan1 = yakan1;
			user2.yakan2 = yakan2;
			user2.yakan3 = yakan3;
			user2.yakanCode1 = yakanCode1;
			user2.yakanCode2 = yakanCode2;
			user2.yakanCode3 = yakanCode3;
			// 特別支援
			user2.tokubetusien = tokubetusien;
			// 個別支援計画
			user2.kobetukeikaku = kobetukeikaku;
			user2.iryouv = iryouv;
			user2.iryouKakutan = iryouKakutan;
			user2.daikibo = daikibo;
			user2.chiikiKubun = chiikiKubun;
			// 職員配置
			user2.shokuinhaiti = shokuinhaiti;
			// 家賃
			user2.yachin = yachin;
			user2.noYachin = noYachin;
			user2.hikoyou = hikoyou;

			user2.kana = kanaField.getText().strip();
			user2.parentName = pNameField.getText().strip();
			user2.parentKana = pKanaField.getText().strip();
			user2.kankeiKikanRenkei1Date = kankeiKikanRenkei1Date;
			user2.kankeiKikanRenkei2Date = kankeiKikanRenkei2Date;
			user2.jougenHukuJidouInt = jougenHukuJidouInt;
			user2.jougenHukuJidou = jougenHukuJidou;
			if (jougenNum == 2) {
				user2.noJiJigyousyo = noJiJigyousyo;
			}

			// 障害区分
			user2.syogaiKubun = syogai;
			if (syogai1Check.isSelected()) {
				user2.syogaiKubun1 = syogai1;
				user2.syogaiKubun1Date = syogai1Cal;
			}
			// 個別支援計画の更新
			if (kobetuSupportUpdateCheck.isSelected()) {
				user2.kobetuSupport1 = kobetuSupport1;
				user2.kobetuSupport1Date = kobetuSupport1Cal;
			}
			// 大規模の変更
			if (daikibo1Check.isSelected() && daikibo1 >= 0) {
				user2.daikibo1 = daikibo1;
				user2.daikibo1Date = daikibo1Cal;
			}
			// 重度の変更
			if (juudo33_1Check.isSelected() && juudo33_1 >= 0) {
				user2.juudo33_1 = juudo33_1;
				user2.juudo33_1Date = juudo33_1Date;
			}
			// 夜間支援の変更
			if (yakan11Check.isSelected() && yakanCode11 >= 0) {
				user2.yakanCode11 = yakanCode11;
				user2.yakanCode11Date = yakan11Cal;
			}
			// 2つ目以降のサービス
			if (service1Check.isSelected() || office.is22456() || office.is61364()
					|| (check22.isSelected() && check46.isSelected())
					|| (check42.isSelected() && check46.isSelected())
					|| (check43.isSelected() && check46.isSelected())
					|| (check22.isSelected() && check24.isSelected())
					|| (check42.isSelected() && check24.isSelected())	) {
				user2.serviceSyuruiCode1 = code1;
				if (code1 > 0) {
					user2.service1StartDate = service1StartCal;
					// 終了のチェックがある時だけ終了年月日を設定する
					if (service1EndCheck0.isSelected()) {
						user2.service1End = 1;
						user2.service1EndDate = service1EndCal;
					}

					user2.keiyaku1Gensoku = keiyaku1Gensoku0;
					user2.keiyaku1Ryou = keiyaku1Ryou;
					user2.keiyaku1No = keiyaku1No;
					user2.keiyaku1StartDate = keiyaku1StartDate;
					// 終了のチェックがある時だけ終了年月日を設定する
					if (keiyaku1EndCheck0.isSelected()) {
						user2.keiyaku1End = 1;
						user2.keiyaku1EndDate = keiyaku1EndDate;
					}
				}
				if (code2 > 0) {
					user2.serviceSyuruiCode2 = code2;
					user2.service2StartDate = service2StartCal;
					// 終了のチェックがある時だけ終了年月日を設定する
					if (service64EndCheck0.isSelected()) {
						user2.service2End = 1;
						user2.service2EndDate = service2EndCal;
					}

					user2.keiyaku2Gensoku = keiyaku2Gensoku0;
					user2.keiyaku2Ryou = keiyaku2Ryou;
					user2.keiyaku2No = keiyaku2No;
					user2.keiyaku2StartDate = keiyaku2StartDate;
					// 終了のチェックがある時だけ終了年月日を設定する
					if (keiyaku64EndCheck0.isSelected()) {
						user2.keiyaku2End = 1;
						user2.keiyaku2EndDate = keiyaku2EndDate;
					}
				}
			}
			// サービス種類別データ
			if (serviceSyuruiDataMap.size() > 0) {
				user2.serviceSyuruiDataMap = serviceSyuruiDataMap;
				user2.keiyakuDataMap = keiyakuDataMap;
			}

			// 多子軽減
			user2.tasiKeigen = tasi;
			user2.birthday = birthday;

			// 重症心身障害児
			user2.juusyouSinsin = juusyouSinsin;
			// 難聴
			user2.nantyou = nantyou;

			// 食事負担
			user2.ippan2Syokuji = ippan2Syokuji;

			// 平成30年加算
			user2.kasanH30 = kasanH30;
			if (kasanH30) {
				if (kasanH30Date == null) {
					kasanH30Date = Calendar.getInstance();
					kasanH30Date.clear();
				}
				user2.kasanH30Date = kasanH30Date;
			}

			user2.kobetuSupport = kobetuSupport;
			user2.sidouinkahai63_1 = sidouinkahai63_1;
			user2.sidouinkahai63_2 = sidouinkahai63_2;

			// 在宅
			user2.zaitaku = zaitaku;
			// 短期入所
			user2.tanki = tanki;
			user2.jidou = jidou;
			// 医療的ケア
			user2.iryouCare = iryouCare;

			// 対象年月日
			user2.taisyoDate = taisyoCal;
			// 決定コード
			if (code == 22) {
				user2.ketteiCode = ketteiCode22;
			} else if (code == 41) {
				user2.ketteiCode = ketteiCode41;
			} else if (code == 11 || code == 12) {
				user2.keiyakuDataMap = keiyakuDataMap;
			} else if (code == 15) {
				if (radio153000.isSelected()) {
					ketteiCode15 = "153000";
				} else if (radio154000.isSelected()) {
					ketteiCode15 = "154000";
				}
				user2.ketteiCode = ketteiCode15;
			} else {
				int nantyouType = 0;
				if (juusyouSinsin) {
					nantyouType = 1;
				} else if (nantyou) {
					nantyouType = 2;
				}

				user2.ketteiCode = User.getKetteiCode(code, nantyouType, tanki, iryouCare);
			}
			user2.keikaku = (check52.isSelected() || radio55.isSelected());
			// 特別地域加算
			user2.tokubetutiiki = (tokubetutiikiCheck.isSelected());

			if (kyotaku1.isSelected()) {
				user2.keikakuGensan = 1;
			} else if (kyotaku2.isSelected()) {
				user2.keikakuGensan = 2;
			} else if (kaigoyobou.isSelected()) {
				user2.keikakuGensan = 3;
			} else {
				user2.keikakuGensan = 0;
			}

			// 初期加算なし
			user2.noSyoki = serviceSyoki;
			user2.noSyoki1 = serviceSyoki1;

			user2.bikou = bikou;

			int rt = -1;
			if (user == null) {	// 登録
				rt = table.addUser(user2);
			} else {			// 編集
				rt = table.updateUser(user, user2);
			}
			switch (rt) {
			case 0:	// 登録成功 or 編集成功
				if (user != null) {
					user.update(user2);
					table.userUpdated(user);
				}
				if (before(2018)) {
					office.calcTanjikanH27(year, month);
				}

				// iryouKakutan の利用者数を数え直す
				if (iryouKakutanChanged) {
					office.iryouKakutanRiyousyaSuu = 0;
					CalendarTableModel calModel = calBox.calModel;	// カレンダーモデル
					for (User user3 : calModel.users) {
						if (user3.iryouKakutan) {
							office.iryouKakutanRiyousyaSuu++;
						}
					}
					calModel.updateMeisais();
					calModel.fireTableRowsUpdated(0,calModel.users.size());
				}
				dialog.dispose();
				break;
			case 1:	// 既に登録されている
				{
					String name2 = "";
					int taisyou = 0;
					Calendar end = null;
					String sql2 = "WHERE 受給者証番号=" + no + " AND 市町村番号=" + cityNo;
					String sql1 = "SELECT 氏名, サービス終了, サービス終了年月日 FROM 利用者テーブルV41 " + sql2;
					try {
						table.getMain();
						ResultSet result = Main.db.s.executeQuery(sql1);
						if (result.next()) {
							name2 = result.getString("氏名");
							taisyou = result.getInt("サービス終了");
							if (taisyou == 1) {
								end = Calendar.getInstance();
								end.setTime(result.getDate("サービス終了年月日"));
							}
							result.close();
						}
					} catch (Exception e2) {}
					Formatter f = new Formatter();
					f.format("%010d", no);
					String message = "受給者証番号：" + f.toString() +
							"\n氏名：" + name2 + " さん が、既に登録されています。";
					if (taisyou > 0) {
						int year = end.get(Calendar.YEAR);
						int month = end.get(Calendar.MONTH) + 1;
						int day = end.get(Calendar.DATE);
						Formatter f2 = new Formatter();
						f2.format("%d-%02d-%02d", year, month, day);
						message += "\nサービス終了年月日：" + f2.toString();
					}
					JOptionPane.showMessageDialog(dialog,message,"",JOptionPane.WARNING_MESSAGE);
				}
				break;
			default:	// 登録失敗または編集失敗
				JOptionPane.showMessageDialog(dialog,"データベースに、\n登録できませんでした。","",JOptionPane.WARNING_MESSAGE);
				break;
			}
			return;

		// キャンセル
		} else if (ac.equals("キャンセル")) {
			dialog.dispose();
			return;
		}
	}
}
