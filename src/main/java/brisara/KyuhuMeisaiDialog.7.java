package brisara;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Formatter;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

class KyuhuMeisaiDialog implements ActionListener, DocumentListener {

	//関係機関連携加算Ⅰ・Ⅱ
	JCheckBox kankeiKikanRenkei1Check = new JCheckBox("関係機関連携加算Ⅰ");
	JCheckBox kankeiKikanRenkei2Check = new JCheckBox("関係機関連携加算Ⅱ");
	JLabel[] kankeiKikanRenkei1Labels;
	JLabel[] kankeiKikanRenkei2Labels;
	
	//帰宅時支援加算
	JCheckBox kitaku1Check = new JCheckBox("帰宅時支援加算１");
	JCheckBox kitaku2Check = new JCheckBox("帰宅時支援加算２");
	JLabel[] kitaku1Labels;
	JLabel[] kitaku2Labels;

	//計画費／未計画
	JRadioButton keikaku1 = new JRadioButton("支援Ⅰ");
	JRadioButton keikaku2 = new JRadioButton("支援Ⅱ");
	JCheckBox mikeikakuCheck = new JCheckBox(MIKEIKAKU);
	JCheckBox mikeikakuCheck2 = new JCheckBox("未計画２");

	// 計画費の算定項目と加算
	JCheckBox keikatekiCheck = new JCheckBox("経過的");
	JCheckBox riyousienCheck = new JCheckBox("サービス利用支援費");
	JCheckBox keizokusienCheck = new JCheckBox("継続サービス利用支援費");
	JCheckBox keikakuSyokaiCheck = new JCheckBox("初回加算");
	JCheckBox keikakuNyuuin1Check = new JCheckBox("入院時情報連携加算Ⅰ");
	JCheckBox keikakuNyuuin2Check = new JCheckBox("入院時情報連携加算Ⅱ");
	JCheckBox keikakuTaiinCheck = new JCheckBox("退院・退所加算");
	//退院・退所加算の回数
	JRadioButton keikakuTaiin1 = new JRadioButton("1回");
	JRadioButton keikakuTaiin2 = new JRadioButton("2回");
	JRadioButton keikakuTaiin3 = new JRadioButton("3回");
	JCheckBox keikakuKyotakuKaigoCheck = new JCheckBox("居宅介護支援事業所等連携加算");
	JCheckBox keikakuIryouHoikuCheck = new JCheckBox("医療・保育・教育機関等連携加算");
	JLabel keikakuDateLabel = new JLabel();

	//合計
	JLabel souHiyougakuLabel = new JLabel();

	//上限額管理加算
	JCheckBox jougenKasanCheck = new JCheckBox("上限額管理加算を算定する。");
	JCheckBox jougenSyudouCheck = new JCheckBox("管理結果を手動入力する。");
	static int jougenNum1 = User.jougenNum + 1;
	NumberTextField[] jougengoFields = new NumberTextField[jougenNum1];
	
	//利用者負担額・自治体助成
	NumberTextField joseirituField = new NumberTextField(3);
	JCheckBox hutanMaru2Check = new JCheckBox("直接入力する");
	NumberTextField hutanMaru2Field = new NumberTextField(5);
	JCheckBox joseigakuCheck = new JCheckBox("自治体助成額を直接入力する");
	NumberTextField joseigakuField = new NumberTextField(5);
	JLabel joseigakuLabel = new JLabel();
	
	//上限額管理の結果
	//上限額管理を行わない
	JRadioButton kanri00 = new JRadioButton("他事業所での利用がなかったため、上限額管理を行わない。");
	//上限額管理を行う
	JRadioButton kanri01 = new JRadioButton("上限額管理を行う。");

	//ダイアログ
	JDialog dialog;

	@Override
	public void actionPerformed(ActionEvent ev) {
		MetaMain.changed = true;
		String cmd = ev.getActionCommand();

		if (cmd.equals("追加")) {
			int idx = jippiPanels.indexOf(((JButton)ev.getSource()).getParent());
			addJippiPanel(idx + 1, null);
			dialogPack();
			return;
		}
		else if (cmd.equals("削除")) {
			//本パネルを消す
			if (jippiPanels.size() == 1) {
				dialogPack();
				return;
			}
			int idx = jippiPanels.indexOf(((JButton)ev.getSource()).getParent());
			removeJippiPanel(idx);
			dialogPack();
			return;
		}
		else if (cmd.equals("新規")) {
			meisai.sakuseiKubun = 1;
			return;
		}
		else if (cmd.equals("修正")) {
			meisai.sakuseiKubun = 2;
			return;
		}
		else if (cmd.equals("取消")) {
			meisai.sakuseiKubun = 3;
			return;
		}

		//上限額管理の結果
		else if (ev.getSource() == kanri00) {
			jougenKasanCheck.setVisible(false);
			user.jougenSyudou = false;
			jougenSyudouCheck.setVisible(false);
			jougenSyudouCheck.setSelected(false);
			jougengoFields[0].getDocument().removeDocumentListener(this);
			kanri1.setEnabled(false);
			kanri2.setEnabled(false);
			kanri3.setEnabled(false);
			for (int i = 0; i < jougenNum1; i++) {
				jougengoFields[i].setEnabled(false);
			}
			meisai.jougenCount = 0;
			meisai.kanriKekka = 0;
			if (user.keikaku) {
				updateKeikakuhiLabel();
				meisai.calcJougenKanrigo();
				kanriKekkaChanged();
			} else {
				meisai.calcKingaku();
				setKingakuLabels();
			}
			return;
		}

		else if (ev.getSource() == kanri01) {
			jougenKasanCheck.setVisible(true);
			jougenSyudouCheck.setVisible(true);
			meisai.jougenCount = 1;
			meisai.kanriKekka = 4;
			user.noJougenKasan = false;
			jougenKasanCheck.setSelected(true);
			if (user.keikaku) {
				updateKeikakuhiLabel();
				meisai.calcJougenKanrigo();
				updateJougenJiFields();
				kanriKekkaChanged();
				return;
			}
			meisai.calcKingaku();
			updateJougenJiFields();
			setKingakuLabels();
			return;
		}
		else if (ev.getSource() == kanri1) {
			meisai.kanriKekka = 1;
			return;
		}
		else if (ev.getSource() == kanri2) {
			meisai.kanriKekka = 2;
			return;
		}
		else if (ev.getSource() == kanri3) {
			meisai.kanriKekka = 3;
			return;
		}

		else if (ev.getSource() == mikeikakuCheck) {
			if (mikeikakuCheck.isSelected()) {
				mikeikakuCheck2.setSelected(false);
				meisai.mikeikaku = 1;
			} else {
				meisai.mikeikaku = 0;
			}
			meisai.setCodesAndTanis();
			if (meisai.serviceSyuruiCode == 13) {
				meisai.calc13hi();
				meisai.update13hi();
			} else {
				meisai.calcKingaku();
			}
			KyuhuMeisai.db.setMikeikaku(user.no, user.cityNo, year, month, meisai.mikeikaku);
			int idx = calBox.main.users.indexOf(this.user);
			calBox.calModel.calRowItems.get(idx).mikeikaku = meisai.mikeikaku;
			calBox.userUpdated(user);
			setKingakuLabels();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}

		else if (ev.getSource() == mikeikakuCheck2) {
			if (mikeikakuCheck2.isSelected()) {
				mikeikakuCheck.setSelected(false);
				meisai.mikeikaku = 2;
			} else {
				meisai.mikeikaku = 0;
			}
			meisai.setCodesAndTanis();
			meisai.calcKingaku();
			KyuhuMeisai.db.setMikeikaku(user.no, user.cityNo, year, month, meisai.mikeikaku);
			int idx = calBox.main.users.indexOf(this.user);
			calBox.calModel.calRowItems.get(idx).mikeikaku = meisai.mikeikaku;
			calBox.userUpdated(user);
			setKingakuLabels();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}

		else if (ev.getSource() == kankeiKikanRenkei1Check) {
			if (kankeiKikanRenkei1Check.isSelected()) {
				user.kankeiKikanRenkei1Date = Calendar.getInstance();
				user.kankeiKikanRenkei1Date.set(year, month - 1, 1);
			} else {
				user.kankeiKikanRenkei1Date = null;
			}
			String str = year + "-" + month + "-1";
			try {
				user.saveKankeiKikanRenkeiDates(KyuhuMeisai.db, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			meisai.calcKingaku();
			if (kankeiKikanRenkei1Check.isSelected()) {
				kankeiKikanRenkei1Labels[0].setText(Integer.toString(meisai.kankeiKikanRenkei1Tani));
				kankeiKikanRenkei1Labels[1].setText("回数（月1回限度）");
				kankeiKikanRenkei1Labels[2].setText(meisai.kankeiKikanRenkei1Count + " 回");
			} else {
				for (JLabel label: kankeiKikanRenkei1Labels) {
					label.setText("");
				}
			}
			setKingakuLabels();
			calBox.userUpdated(user);
		}

		else if (ev.getSource() == kankeiKikanRenkei2Check) {
			if (kankeiKikanRenkei2Check.isSelected()) {
				user.kankeiKikanRenkei2Date = Calendar.getInstance();
				user.kankeiKikanRenkei2Date.set(year, month - 1, 1);
			} else {
				user.kankeiKikanRenkei2Date = null;
			}
			String str = year + "-" + month + "-1";
			try {
				user.saveKankeiKikanRenkeiDates(KyuhuMeisai.db, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			meisai.calcKingaku();
			if (kankeiKikanRenkei2Check.isSelected()) {
				kankeiKikanRenkei2Labels[0].setText(Integer.toString(meisai.kankeiKikanRenkei2Tani));
				kankeiKikanRenkei2Labels[1].setText("回数（月1回限度）");
				kankeiKikanRenkei2Labels[2].setText(meisai.kankeiKikanRenkei2Count + " 回");
			} else {
				for (JLabel label: kankeiKikanRenkei2Labels) {
					label.setText("");
				}
			}
			setKingakuLabels();
			calBox.userUpdated(user);
		}

		else if (ev.getSource() == kitaku1Check) {
			if (kitaku1Check.isSelected()) {
				kitaku2Check.setSelected(false);
				user.kitakujisien = 1;
			} else {
				user.kitakujisien = 0;
			}
			String str = year + "-" + month + "-1";
			try {
				user.saveKitakujisien(KyuhuMeisai.db, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			meisai.calcKingaku();
			if (kitaku1Check.isSelected()) {
				for (JLabel label: kitaku2Labels) {
					label.setText("");
				}
				kitaku1Labels[0].setText(Integer.toString(meisai.kitaku1Tani));
				kitaku1Labels[1].setText("算定回数（月1回限度）");
				kitaku1Labels[2].setText("1 回");
			} else {
				for (JLabel label: kitaku1Labels) {
					label.setText("");
				}
			}
			setKingakuLabels();
			calBox.userUpdated(user);
		}

		else if (ev.getSource() == kitaku2Check) {
			if (kitaku2Check.isSelected()) {
				kitaku1Check.setSelected(false);
				user.kitakujisien = 2;
			} else {
				user.kitakujisien = 0;
			}
			String str = year + "-" + month + "-1";
			try {
				user.saveKitakujisien(KyuhuMeisai.db, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			meisai.calcKingaku();
			if (kitaku2Check.isSelected()) {
				for (JLabel label: kitaku1Labels) {
					label.setText("");
				}
				kitaku2Labels[0].setText(Integer.toString(meisai.kitaku2Tani));
				kitaku2Labels[1].setText("算定回数（月1回限度）");
				kitaku2Labels[2].setText("1 回");
			} else {
				for (JLabel label: kitaku2Labels) {
					label.setText("");
				}
			}
			setKingakuLabels();
			calBox.userUpdated(user);
		}

		else if (ev.getSource() == joseigakuCheck) {
			if (joseigakuCheck.isSelected()) {
				joseigakuField.setEnabled(true);
				joseirituField.setEnabled(false);
				joseirituField.setText("");
				joseigakuLabel.setText("");
				meisai.joseiritu = -1;
			} else {
				joseigakuField.setEnabled(false);
				joseigakuField.setText("");
				joseirituField.setEnabled(true);
				joseirituField.setText("");
				joseigakuLabel.setText("0 円");
				meisai.joseiritu = 0;
				meisai.joseigaku = 0;
			}
		}

		else if (ev.getSource() == hutanMaru2Check) {
			if (hutanMaru2Check.isSelected()) {
				meisai.customHutanMaru2 = true;
				hutanMaru2Field.setEnabled(true);
			} else {
				meisai.customHutanMaru2 = false;
				meisai.calcJougenChousei();
				hutanMaru2Field.setText(Integer.toString(meisai.riyousyaHutanMaru2));
				hutanMaru2Field.setEnabled(false);
			}
		}
		
		// 計画費
		else if (ev.getSource() == keikaku1) {
			meisai.keikakuSienhiNo = 1;
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}
		else if (ev.getSource() == keikaku2) {
			meisai.keikakuSienhiNo = 2;
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}
		else if (ev.getSource() == keikatekiCheck) {
			if (keikatekiCheck.isSelected()) {
				meisai.keikakuKeikateki = true;
				meisai.keikakuSyokai = 0;
				keikakuSyokaiCheck.setSelected(false);
				keikakuSyokaiCheck.setEnabled(false);
			} else {
				meisai.keikakuKeikateki = false;
				keikakuSyokaiCheck.setEnabled(true);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}
		else if (ev.getSource() == riyousienCheck || ev.getSource() == keizokusienCheck) {
			meisai.keikakuService = 0;
			if (riyousienCheck.isSelected()) {
				meisai.keikakuService += 1;
			}
			if (keizokusienCheck.isSelected()) {
				meisai.keikakuService += 2;
			}
			if (meisai.keikakuService == 0) {
				keikakuPanel2.setVisible(false);
			} else {
				keikakuPanel2.setVisible(true);
			}
			if (meisai.keikakuService > 0) {
				for (int i = 0; i < keikakuKyotakuKaigoChecks.length; i++) {
					keikakuKyotakuKaigoChecks[i].setEnabled(false);
				}
				for (int i = 0; i < keikakuSyuutyuuChecks.length; i++) {
					keikakuSyuutyuuChecks[i].setEnabled(false);
				}
			} else {
				//初回加算を選択していない場合のみ、居宅介護支援事業所等連携加算を選択可
				if (keikakuSyokaiCheck.isSelected() == false) {
					keikakuKyotakuKaigoChecks[0].setEnabled(true);
					keikakuKyotakuKaigoChecks[1].setEnabled(true);
				}
				keikakuSyuutyuuChecks[0].setEnabled(true);
				keikakuSyuutyuuChecks[1].setEnabled(true);
				if (keikakuNyuuin1Check.isSelected() == false && keikakuTaiinCheck.isSelected() == false) {
					keikakuSyuutyuuChecks[2].setEnabled(true);
				}
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuSyokaiCheck) {
			if (keikakuSyokaiCheck.isSelected()) {
				meisai.keikakuSyokai = 1;
				keikakuTaiinCheck.setEnabled(false);
				keikakuTaiin1.setEnabled(false);
				keikakuTaiin2.setEnabled(false);
				keikakuTaiin3.setEnabled(false);
				keikakuKyotakuKaigoChecks[0].setEnabled(false);
				keikakuKyotakuKaigoChecks[1].setEnabled(false);
			} else {
				meisai.keikakuSyokai = 0;
				boolean tmpflg = true;
				if (keikakuSyokaiCheck.isSelected()) tmpflg = false;
				if (keikakuSyuutyuuChecks[2].isSelected()) tmpflg = false;
				keikakuTaiinCheck.setEnabled(tmpflg);
				keikakuTaiin1.setEnabled(tmpflg);
				keikakuTaiin2.setEnabled(tmpflg);
				keikakuTaiin3.setEnabled(tmpflg);
				if (meisai.keikakuService == 0) {
					keikakuKyotakuKaigoChecks[0].setEnabled(true);
					keikakuKyotakuKaigoChecks[1].setEnabled(true);
				}
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuNyuuin1Check) {
			JCheckBox cbox2 = keikakuNyuuin2Check;
			if (((JCheckBox)ev.getSource()).isSelected()) {
				cbox2.setEnabled(false);
			} else {
				cbox2.setEnabled(true);
			}
			if (((JCheckBox)ev.getSource()).isSelected()) {
				keikakuSyuutyuuChecks[2].setEnabled(false);
			}
			if (meisai.keikakuService == 0 && keikakuNyuuin1Check.isSelected() == false && keikakuTaiinCheck.isSelected() == false) {
				keikakuSyuutyuuChecks[2].setEnabled(true);
			}
			keikakuKasanCheck(ev, 6810);
		}
		else if (ev.getSource() == keikakuNyuuin2Check) {
			JCheckBox cbox2 = keikakuNyuuin1Check;
			if (((JCheckBox)ev.getSource()).isSelected()) {
				cbox2.setEnabled(false);
			} else {
				cbox2.setEnabled(true);
			}
			if (meisai.keikakuService == 0 && keikakuNyuuin1Check.isSelected() == false && keikakuTaiinCheck.isSelected() == false) {
				keikakuSyuutyuuChecks[2].setEnabled(true);
			}
			keikakuKasanCheck(ev, 6811);
		}
		else if (ev.getSource() == keikakuTaiinCheck) {
			JCheckBox cbox = (JCheckBox)ev.getSource();
			int k0 = 5268200;	//退院・退所加算
			if (office.syuruis.contains(55)) {
				k0 = 5568200;	//退院・退所加算
			}
			if (cbox.isSelected() == true) {
				meisai.keikakuSyokai = 0;
				keikakuSyokaiCheck.setSelected(false);
				keikakuSyuutyuuChecks[2].setEnabled(false);
				//回数が３段階なのでこの処理を分岐させる
				if (keikakuTaiin3.isSelected()) {
					meisai.keikakuKasans.add(k0 + 3);
				} else if (keikakuTaiin2.isSelected()) {
					meisai.keikakuKasans.add(k0 + 2);
				} else {
					meisai.keikakuKasans.add(k0 + 1);
				}
			} else {
				meisai.keikakuKasans.removeElement(k0 + 3);
				meisai.keikakuKasans.removeElement(k0 + 2);
				meisai.keikakuKasans.removeElement(k0 + 1);
			}
			if (keikakuTaiinCheck.isSelected() == false && keikakuKyotakuKaigoChecks[0].isSelected() == false && keikakuKyotakuKaigoChecks[1].isSelected() == false) {
				keikakuSyokaiCheck.setEnabled(true);
			}
			if (meisai.keikakuService == 0 && keikakuNyuuin1Check.isSelected() == false && keikakuTaiinCheck.isSelected() == false) {
				keikakuSyuutyuuChecks[2].setEnabled(true);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuTaiin1) {
			int k0 = 5268200;	//退院・退所加算
			if (office.syuruis.contains(55)) {
				k0 = 5568200;	//退院・退所加算
			}
			//3つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 1);
			meisai.keikakuSyokai = 0;
			keikakuSyokaiCheck.setSelected(false);
			keikakuSyokaiCheck.setEnabled(false);
			keikakuSyuutyuuChecks[2].setEnabled(false);
			keikakuTaiinCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuTaiin2) {
			int k0 = 5268200;	//退院・退所加算
			if (office.syuruis.contains(55)) {
				k0 = 5568200;	//退院・退所加算
			}
			//3つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 2);
			meisai.keikakuSyokai = 0;
			keikakuSyokaiCheck.setSelected(false);
			keikakuSyokaiCheck.setEnabled(false);
			keikakuSyuutyuuChecks[2].setEnabled(false);
			keikakuTaiinCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuTaiin3) {
			int k0 = 5268200;	//退院・退所加算
			if (office.syuruis.contains(55)) {
				k0 = 5568200;	//退院・退所加算
			}
			//3つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 3);
			meisai.keikakuSyokai = 0;
			keikakuSyokaiCheck.setSelected(false);
			keikakuSyokaiCheck.setEnabled(false);
			keikakuSyuutyuuChecks[2].setEnabled(false);
			keikakuTaiinCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		
		else if (ev.getSource() == keikakuChiikiSeikatuCheck) {
			JCheckBox cbox = (JCheckBox)ev.getSource();
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			if (cbox.isSelected() == true) {
				//単位が４段階なのでこの処理を分岐させる
				if (keikakuChiikiSeikatu4.isSelected()) {
					meisai.keikakuKasans.add(k0 + 4);
				} else if (keikakuChiikiSeikatu3.isSelected()) {
					meisai.keikakuKasans.add(k0 + 3);
				} else if (keikakuChiikiSeikatu2.isSelected()) {
					meisai.keikakuKasans.add(k0 + 2);
				} else {
					meisai.keikakuKasans.add(k0 + 1);
				}
			} else {
				//4つとも削除する
				meisai.keikakuKasans.removeElement(k0 + 4);
				meisai.keikakuKasans.removeElement(k0 + 3);
				meisai.keikakuKasans.removeElement(k0 + 2);
				meisai.keikakuKasans.removeElement(k0 + 1);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuChiikiSeikatu1) {
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			//4つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 4);
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 1);
			keikakuChiikiSeikatuCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuChiikiSeikatu2) {
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			//4つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 4);
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 2);
			keikakuChiikiSeikatuCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuChiikiSeikatu3) {
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			//4つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 4);
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 3);
			keikakuChiikiSeikatuCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuChiikiSeikatu4) {
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			//4つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 4);
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 4);
			keikakuChiikiSeikatuCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}

		else if (ev.getSource() == keikakuTantouKaigiCheck) {
			int k0 = 526825;	//担当者会議実施加算
			if (office.syuruis.contains(52)) {
				k0 = 526825;	//担当者会議実施加算
			}
			else if (office.syuruis.contains(55)) {
				k0 = 556825;	//担当者会議実施加算
			}
			if (keikakuTantouKaigiCheck.isSelected() == true) {
				meisai.keikakuKasans.add(Integer.valueOf(k0));
			} else {
				meisai.keikakuKasans.removeElement(k0);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuMonitoringCheck) {
			int k0 = 526830;	//モニタリング加算
			if (office.syuruis.contains(52)) {
				k0 = 526830;	//モニタリング加算
			}
			else if (office.syuruis.contains(55)) {
				k0 = 556830;	//モニタリング加算
			}
			if (keikakuMonitoringCheck.isSelected() == true) {
				meisai.keikakuKasans.add(Integer.valueOf(k0));
			} else {
				meisai.keikakuKasans.removeElement(k0);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}

		else if (ev.getSource() == keikakuKyotakuKaigoCheck) {
			keikakuKasanCheck(ev, 6815);
		}
		else if (ev.getSource() == keikakuIryouHoikuCheck) {
			keikakuKasanCheck(ev, 6835);
		}
		else if (ev.getSource() == keikakuChiikiTaiseiCheck) {
			keikakuKasanCheck(ev, 6860);
		}

		else if (ev.getSource() == keikakuDateButton) {
			UserEditDialog.showDateSelectDialog(meisai.keikakuCal, keikakuDateLabel);
		}
		else if (ev.getSource() == syutyu53Check) {
			if (syutyu53Check.isSelected()) {
				meisai.syutyu53 = true;
				syutyu53Label.setText(Integer.toString(meisai.syutyu53Tani) + " 単位");
			} else {
				meisai.syutyu53 = false;
				syutyu53Label.setText("");
			}
			meisai.updateChiiki53hi();
			Formatter fmt = new Formatter();
			fmt.format("%,d 円", meisai.souHiyou);
			souHiyougakuLabel.setText(fmt.toString());
		}

		else if (ev.getSource() == taiin53Check) {
			if (taiin53Check.isSelected()) {
				meisai.taiin53 = true;
				Formatter fmt = new Formatter();
				fmt.format("%,d 単位", meisai.taiin53Tani);
				taiin53Label.setText(fmt.toString());
				taiin53Panel.setVisible(true);
			} else {
				meisai.taiin53 = false;
				taiin53Label.setText("");
				taiin53Panel.setVisible(false);
			}
			updateChiiki53();
		}
		else if (ev.getSource() == taiin53Button) {
			UserEditDialog.showDateSelectDialog(meisai.taiin53Cal, taiin53DateLabel);
			updateChiiki53();
		}
		else if (ev.getSource() == nyuin53Button) {
			UserEditDialog.showDateSelectDialog(meisai.nyuin53Cal, nyuin53DateLabel);
			updateChiiki53();
		}
	}

}
