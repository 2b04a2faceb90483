package brisara;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

/**
 * 画面上での給付管理情報の表示と変更
 */
class KyuhuMeisaiDialog implements ActionListener, DocumentListener {
	//	共通

	JDialog dialog;		//	親ダイアログ
	Office office;		//	事業所
	User user;		//	利用者
	protected KyuhuMeisai meisai;	//	給付管理情報

	//	上限額管理パネル

	//	上限額管理加算の算定有無
	JCheckBox jougenKasanCheck = new JCheckBox("上限額管理加算を算定する。");

	//	①②などの丸数字
	static final String[] maru = {
		"0", "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨", "⑩", "⑪", "⑫", "⑬", "⑭", "⑮", "⑯", "⑰", "⑱", "⑲", "⑳",
	};

	//	上限管理結果作成用項目
	NumberTextField jougengoField = new NumberTextField(5);	//	上限管理後負担額入力欄
	static int jougenNum1 = User.jougenNum + 1;	//	上限管理のサービス利用者数分(＋第１利用者分)
	NumberTextField[] souhiyouFields = new NumberTextField[KyuhuMeisaiDialog.jougenNum1];	//	総費用入力欄
	NumberTextField[] riyousyaFields = new NumberTextField[KyuhuMeisaiDialog.jougenNum1];	//	利用者負担額入力欄
	NumberTextField[] jougengoFields = new NumberTextField[KyuhuMeisaiDialog.jougenNum1];	//	限度額計算後負担額入力欄

	//	複数事業利用者の上限額管理結果作成用項目
	JougenHukuJidouItem hukuJidouitem;
	ArrayList<JougenKanriItemField> jougenKanriFields = new ArrayList<>();
	//	合算対象の給付管理情報の利用者
	User jougenKanriChild;

	//	上限額管理の総費用額・利用者負担額の表示ラベル
	JLabel jougen2souhiyouLabel = new JLabel();
	JLabel jougen2riyousyaLabel = new JLabel();

	//	そのほかのメソッド

	//	下部のボタンパネルを作成する
	void addBottomPanel(Box box) {
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 10));
		final JButton closeButton = new JButton("閉じる");
		closeButton.setPreferredSize(new Dimension(100, 30));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				close();
				dialog.dispose();
			}
		});
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				closeButton.requestFocusInWindow();
			}
		});
		bottomPanel.add(closeButton);
		box.add(bottomPanel);
	}

	//	パネルにGridBagLayout用の座標を指定して部品を追加する
	protected void gbAdd(JPanel parent, JComponent child, int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.insets = new Insets(1, 1, 1, 1);	//	枠間の隙間をわずかにあけておく
		GridBagLayout gbl = (GridBagLayout)parent.getLayout();
		gbl.setConstraints(child, gbc);
		parent.add(child);
	}

	//	丸数字を文字列として返す
	private String maru(int i) {
		if(i < maru.length)
			return maru[i];
		return Integer.toString(i);
	}

	//	ラベルを制約付きでパネルに追加する
	private void addLabel(JPanel panel, GridBagConstraints constraints, JLabel label) {
		((GridBagLayout)panel.getLayout()).setConstraints(label, constraints);
		panel.add(label);
	}

	//	ｉ回目のラベルを作成して項目を追加する(サービスコードの名称を使う)
	private void addLabel(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i) {
		addLabel(panel, constraints, serviceCode, i, ServiceCode.getName(serviceCode, meisai));
	}
	//	ｉ回目のラベルを作成して項目を追加する(利用日数を表示)
	private void addLabel(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i, String name) {
		int riyouDays = meisai.riyouCount + meisai.riyouCount2;
		if((meisai.serviceSyuruiCode) == 33)
			riyouDays = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count; //体験利用の日数も含める
		commonAddLabel(panel, constraints, serviceCode, i, name, riyouDays);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabel(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i, int riyouCount) {
		commonAddLabelCode(panel, constraints, serviceCode, i,
			ServiceCode.getName(serviceCode, meisai), "利用日数", "日", riyouCount);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabel(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i,
			String kasanName, int riyouCount) {
		commonAddLabelCode(panel, constraints, serviceCode, i, kasanName, "利用日数", riyouCount);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			int serviceCode, KyuhuMeisai meisai, int[] i, String countName,
			String countUnit, int count) {
		commonAddLabelCode(panel, constraints, serviceCode, i,
			ServiceCode.getName(serviceCode, meisai), countName, countUnit, count);
	}

	//	ｉ回目のラベルを作成して項目を追加する(事業所の加算に含まれるコードのみ)
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i, String name, String countName,
			int riyouCount) {
		int counted = serviceCode;
		int[] mCode = new int[1];
		mCode[0] = counted;
		if (office.kasans.contains(counted)) {
			//	サービス種類コードを付けた完全なコードに変換する
			if (!meisai.getFullCode(mCode, meisai.serviceSyuruiCode))
				return;
			commonAddLabelCode(panel, constraints, mCode[0], i, name, countName, "日", riyouCount);
		}
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i, String name, String countName,
			String countUnit, int riyouCount) {
		commonAddLabelCode(panel, constraints, String.valueOf(serviceCode), i, name, countName,
			countUnit, riyouCount);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			String serviceCode, KyuhuMeisai meisai, int[] i, String countName,
			String countUnit, int count) {
		commonAddLabelCode(panel, constraints, serviceCode, i,
			ServiceCode.getName(serviceCode, meisai), countName, countUnit, count);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			String serviceCode, int[] i, String name, String countName,
			String countUnit, int riyouCount) {
		if (riyouCount <= 0)
			return;
		int tanisuu = ServiceCode.getTanisuu(serviceCode, meisai);
		if (tanisuu == 0)
			return;
		GridBagLayout gba = (GridBagLayout)panel.getLayout();
		//	名前
		constraints.gridwidth = 1;
		JLabel nameLabel = new JLabel(maru(i[0]++) + "　" + name);
		JLabel tanisuuLabel = new JLabel(Integer.toString(tanisuu), SwingConstants.RIGHT);
		gba.setConstraints(nameLabel, constraints);
		panel.add(nameLabel);
		gba.setConstraints(tanisuuLabel, constraints);
		panel.add(tanisuuLabel);
		JLabel countNameLabel = new JLabel(countName);
		gba.setConstraints(countNameLabel, constraints);
		panel.add(countNameLabel);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		JLabel countLabel = new JLabel(riyouCount + " " + countUnit, SwingConstants.RIGHT);
		gba.setConstraints(countLabel, constraints);
		panel.add(countLabel);
	}

	//	ｉ回目のラベルを作成して項目を追加する(日数でなく単位数を表示する)
	private JLabel[] commonAddLabelTani(JPanel panel, GridBagConstraints constraints,
			int tanisuu, int[] i, String name, String countName, int riyouCount) {
		return commonAddLabelTani(panel, constraints, tanisuu, i, name, countName,
				"日", riyouCount);
	}

	//	ｉ回目のラベルを作成して項目を追加する(日数でなく単位数を表示する)
	private JLabel[] commonAddLabelTani(JPanel panel, GridBagConstraints constraints,
			int tanisuu, int[] i, String name, String countName, String countUnit, int riyouCount) {
		if (tanisuu == 0 || riyouCount == 0)
			return null;
		GridBagLayout gba = (GridBagLayout)panel.getLayout();
		//	名前
		constraints.gridwidth = 1;
		JLabel nameLabel = new JLabel(maru(i[0]++) + "　" + name);
		gba.setConstraints(nameLabel, constraints);
		panel.add(nameLabel);
		JLabel tanisuuLabel = new JLabel(Integer.toString(tanisuu), SwingConstants.RIGHT);
		gba.setConstraints(tanisuuLabel, constraints);
		panel.add(tanisuuLabel);
		JLabel countNameLabel = new JLabel(countName);
		gba.setConstraints(countNameLabel, constraints);
		panel.add(countNameLabel);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		JLabel countLabel = new JLabel(riyouCount + " " + countUnit, SwingConstants.RIGHT);
		gba.setConstraints(countLabel, constraints);
		panel.add(countLabel);
		JLabel[] label = new JLabel[2];
		label[0] = nameLabel;
		label[1] = tanisuuLabel;
		return label;
	}

	//	ｉ回目のラベルを作成して項目を追加する(日数でなく単位数を表示し、名前の代わりにチェックボックスを置く)
	private JLabel[] commonAddLabelTani(JPanel panel, GridBagConstraints constraints,
			int tanisuu, int[] i, JCheckBox countNameLabel,
			String countName, String countUnit, int riyouCount) {
		GridBagLayout gba = (GridBagLayout)panel.getLayout();
		//	名前
		constraints.gridwidth = 1;
		JLabel nameLabel = new JLabel(maru(i[0]++));
		JPanel label = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		label.add(nameLabel);
		label.add(countNameLabel);
		gba.setConstraints(label, constraints);
		panel.add(label);
		JLabel tanisuuLabel = new JLabel(Integer.toString(tanisuu), SwingConstants.RIGHT);
		gba.setConstraints(tanisuuLabel, constraints);
		panel.add(tanisuuLabel);
		JLabel countUnitNameLabel = new JLabel(countName);
		gba.setConstraints(countUnitNameLabel, constraints);
		panel.add(countUnitNameLabel);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		JLabel countLabel = new JLabel(riyouCount + " " + countUnit, SwingConstants.RIGHT);
		gba.setConstraints(countLabel, constraints);
		panel.add(countLabel);
		if (riyouCount > 0)
			countNameLabel.setSelected(true);
		else
			countNameLabel.setSelected(false);
		JLabel[] labels = new JLabel[3];
		labels[0] = tanisuuLabel;
		labels[1] = countUnitNameLabel;
		labels[2] = countLabel;
		return labels;
	}

	//	上限額管理結果が変更されたとき、その値を入力欄に表示する
	void kanriKekkaChanged() {
		//	値を変更する前に、DocumentListenerを外して自動更新されないようにしておく
		if (user.jougen == 0)
			return;	//	上限額管理対象外
		if (user.jougenSyudou)
			return;	//	手動管理の場合はこの処理を行わない
		if (user.jougen == 1) {
			switch(meisai.kanriKekka) {
				case 0:
					return;
				case 1:
					if(Main.jougenTaKanri1) {
						int riyousya = meisai.jougengoHutan;
						jougengoField.setEnabled(true);
						jougengoField.getDocument().removeDocumentListener(this);
						jougengoField.setText(Integer.toString(riyousya));
						jougengoField.getDocument().addDocumentListener(this);
					} else {
						jougengoField.setEnabled(false);
						jougengoField.getDocument().removeDocumentListener(this);
						jougengoField.setText(Integer.toString(0));
					}
					break;
				case 2:
					int riyousya = meisai.tyouseigoHutan;
					jougengoField.setEnabled(false);
					jougengoField.getDocument().removeDocumentListener(this);
					jougengoField.setText(Integer.toString(riyousya));
					break;
				case 3:
					riyousya = meisai.jougengoHutan;
					jougengoField.setEnabled(true);
					jougengoField.getDocument().removeDocumentListener(this);
					jougengoField.setText(Integer.toString(riyousya));
					jougengoField.getDocument().addDocumentListener(this);
					break;
			}
		} else {
			if (user.jougenHukuJidou) {
				//
				//	複数事業者の上限額管理対象者の場合
				switch (hukuJidouitem.kanriKekka) {
					case 1:
						kanri1.setSelected(true);
						break;
					case 2:
						kanri2.setSelected(true);
						break;
					case 3:
						kanri3.setSelected(true);
						break;
				}
				for (JougenKanriItemField i : jougenKanriFields) {
					//	他事業所の項目にも連動させる
					i.updateLabels(hukuJidouitem.kanriKekka);
				}
				if (jougenKanriChild == user) {
					//	上限額管理加算のチェックを給付管理情報に合わせる
					jougenKasanCheck.setSelected(meisai.jougenCount > 0);
					jougenKasanCheck.setEnabled(true);
					if (((hukuJidouitem.kanriKekka != 1) || Main.jougenJiKanri1)
							&& hukuJidouitem.getSouhiyouSum(hukuJidouitem.jougenTaHukuJidouItems) == 0)
						//	総費用額なし
						jougenKasanCheck.setEnabled(false);
				}
			} else {
				jougen2souhiyouLabel.setText(
					Integer.toString(meisai.souHiyou));	//	総費用額欄
				jougen2riyousyaLabel.setText(
					Integer.toString(meisai.genmengoHutan));	//	利用者負担額欄
				//	限度額計算後負担額欄
				jougengoFields[0].getDocument().removeDocumentListener(this); // 無用の書き換えを行わないように
				jougengoFields[0].setText(Integer.toString(meisai.jougengoHutan));
				if (meisai.jougenKanriItems.size() == 0)
					return;
				switch(meisai.kanriKekka) {
					case 0:
						for (int i = 1; i < jougenNum1; i++) {
							if (user.jougenNos[i - 1] <= 0)
								break;
							souhiyouFields[i].getDocument().removeDocumentListener(this);
							souhiyouFields[i].setText("");
							souhiyouFields[i].setEnabled(false);
							riyousyaFields[i].getDocument().removeDocumentListener(this);
							riyousyaFields[i].setText("");
							riyousyaFields[i].setEnabled(false);
							jougengoFields[i].setText("");
						}
						break;
					case 1:
						kanri1.setSelected(true);
						for (int i = 1; i < jougenNum1; i++) {
							if (user.jougenNos[i - 1] <= 0)
								break;
							if (!Main.jougenJiKanri1) {
								souhiyouFields[i].getDocument().removeDocumentListener(this);
								souhiyouFields[i].setText("");
								souhiyouFields[i].setEnabled(false);
								riyousyaFields[i].getDocument().removeDocumentListener(this);
								riyousyaFields[i].setText("");
								riyousyaFields[i].setEnabled(false);
							}
							jougengoFields[i].setText("0");
						}
						break;
					case 2:
						kanri2.setSelected(true);
						for (int i = 1; i < jougenNum1; i++) {
							if (user.jougenNos[i - 1] <= 0)
								break;
							jougengoFields[i].setText(
									Integer.toString(
									meisai.jougenKanriItems.get(i - 1).riyousya));
						}
						break;
					case 3:
						kanri3.setSelected(true);
						for (int i = 1; i < jougenNum1; i++) {
							if (user.jougenNos[i - 1] <= 0)
								break;
							jougengoFields[i].setText(
									Integer.toString(meisai.jougenKanriItems.get(i - 1).kanrigo));
						}
						break;
				}
			}
		}
	}
}
