package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class UserEditDialog implements ActionListener, ItemListener, FocusListener {
	/** 事業所 */
	private final Office office;
	int year;
	int month;

	/** 本サービスの開始日 */
	Calendar serviceStartCal;

	/** サービス種類ごとのデータ */
	HashMap<Integer, ServiceSyuruiData> serviceSyuruiDataMap = new HashMap<>();
	/** 決定コードごとの契約情報 */
	HashMap<String, KeiyakuData> keiyakuDataMap = new HashMap<>();

	JPanel syogaiPanel = new JPanel();
	JPanel ketteiPanel22 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JPanel ketteiPanel41 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	/** ﾘﾊﾋﾞﾘﾃｰｼｮﾝ加算1 */
	JCheckBox rehabiliCheck1 = new JCheckBox("リハビリテーション加算1");
	/** ﾘﾊﾋﾞﾘﾃｰｼｮﾝ加算 */
	JCheckBox rehabiliCheck = new JCheckBox("リハビリテーション加算");

	Calendar service1StartCal;
	int code1 = -1;
	/** サービス種類 */
	int code = 100;

	/** 契約情報[同行援護]の決定コード */
	String ketteiCode15 = "153000";

	private final User user;

	/** 初期加算チェックボックス */
	JCheckBox syokiKasanCheck = new JCheckBox("初期加算");
	JCheckBox syokiKasan1Check = new JCheckBox("初期加算");

	/** サービス種類ごとのパネル */
	HashMap<Integer, ServiceSyuruiDataPanel> serviceSyuruiDataPanelMap = new HashMap<>();

	/** 契約情報[居宅介護] */
	KeiyakuDataPanel[] keiyaku11Panels = new KeiyakuDataPanel[5];

	/** 契約情報[重度訪問介護] */
	KeiyakuDataPanel[] keiyaku12Panels = new KeiyakuDataPanel[4];

	/** 契約情報[行動援護] */
	KeiyakuDataPanel[] keiyaku13Panels = new KeiyakuDataPanel[1];

	/** 契約情報[同行援護] */
	KeiyakuDataPanel[] keiyaku15Panels = new KeiyakuDataPanel[1];

	private void initServiceDatePanel(int serviceCode, JPanel servicePanel, JLabel label0, Calendar serviceStartCal,
			JLabel serviceStartLabel, JButton serviceStartButton, boolean nenrei64, JCheckBox syokiChk,
			JCheckBox endCheck, JLabel serviceEndLabel, JButton serviceEndButton, int shiteisa, Calendar serviceEndCal) {
		servicePanel.add(label0);

		/** サービス開始日 */
		int year = serviceStartCal.get(Calendar.YEAR);
		int month = serviceStartCal.get(Calendar.MONTH) + 1;
		int day = serviceStartCal.get(Calendar.DAY_OF_MONTH);
		Formatter f = new Formatter();
		f.format("%d-%02d-%02d", year, month, day);
		serviceStartLabel.setText(f.toString());
		servicePanel.add(serviceStartLabel);
		servicePanel.add(serviceStartButton);
		serviceStartButton.addActionListener(this);

		if (syokiChk != null) {
			//事業所のサービス種類に以下のいずれも含まれない場合のみ、初期加算を表示する。
			if (!office.syuruis.contains(11) && !office.syuruis.contains(12) && !office.syuruis.contains(13)
					&& !office.syuruis.contains(15) && !office.syuruis.contains(52) && !office.syuruis.contains(53)&& !office.syuruis.contains(54)
					&& !office.syuruis.contains(55)&& !office.syuruis.contains(35)&& !office.syuruis.contains(61)
					&& !office.syuruis.contains(63)&& !office.syuruis.contains(64)
					&&!(office.syuruis.contains(33)&& office.syuruis.size()==1)) {			
				servicePanel.add(syokiChk);
				if (serviceCode == 24) {
					syokiChk.setText("短期利用加算");
				} else {
					syokiChk.setText("初期加算");
				}
			}

			if (user != null) {
				updateSyokiKasanCheck(syokiChk, serviceStartCal, nenrei64);
			} else {
				syokiChk.setSelected(true);
			}
		}

		endCheck.addActionListener(this);
		servicePanel.add(endCheck);

		servicePanel.add(serviceEndLabel);
		serviceEndButton.addActionListener(this);
		servicePanel.add(serviceEndButton);
		serviceEndLabel.setVisible(false);
		serviceEndButton.setEnabled(false);

		/** サービス終了年月日 */
		if (user != null && shiteisa > 0) {
			endCheck.setSelected(true);
			calCheckChanged(serviceEndCal, endCheck, serviceEndLabel, serviceEndButton);
		}
	}

	/**
	 * サービス種類ごとのパネルを作成
	 */
	private void initServiceSyuruiDatePanelMap() {
		final int[] serviceSyuruiCodes = new int[] { 11, 12, 13, 15 };
		for (int i = 0; i < serviceSyuruiCodes.length; ++i) {
			int serviceSyuruiCode = serviceSyuruiCodes[i];
			ServiceSyuruiData serviceSyuruiData = serviceSyuruiDataMap.get(serviceSyuruiCode);
			if (serviceSyuruiData == null) {
				serviceSyuruiData = new ServiceSyuruiData();
				serviceSyuruiData.code = serviceSyuruiCode;
				serviceSyuruiData.startDate.clear();
				serviceSyuruiData.startDate.set(year, month - 1, 1);
				serviceSyuruiData.endDate = Calendar.getInstance();
				serviceSyuruiData.endDate.clear();
				serviceSyuruiData.endDate.set(year, month - 1, 1);
				serviceSyuruiData.endDate.set(Calendar.DATE, CalendarBox.getGetumatu(serviceSyuruiData.endDate));
			}
			ServiceSyuruiDataPanel serviceSyuruiDataPanel = new ServiceSyuruiDataPanel(serviceSyuruiData, this);
			serviceSyuruiDataPanelMap.put(serviceSyuruiCode, serviceSyuruiDataPanel);
		}
	}

	/**
	 * 契約情報[居宅介護]
	 */
	private void initKeiyaku11Panels() {
		final String[] keiyakuKetteiCodes = new String[] { "111000", "112000", "113000", "114000", "115000" };
		final String[] keiyakuKetteiTitles = new String[] { "身体介護決定", "家事援助決定", "通院介助(身体介護伴う)決定",
				"通院介助(身体介護伴わない)決定", "通院等乗降介助決定" };
		for (int i = 0; i < keiyaku11Panels.length; ++i) {
			KeiyakuDataPanel panel = getKeiyakuDataPanel(keiyakuKetteiCodes[i], keiyakuKetteiTitles[i]);
			keiyaku11Panels[i] = panel;
		}
	}

	/**
	 * 契約情報[重度訪問介護]
	 */
	private void initKeiyaku12Panels() {
		final String[] keiyakuKetteiCodes = new String[] { "121000", "122000", "123000", "120901" };
		final String[] keiyakuKetteiTitles = new String[] { "重度障害者等包括支援対象者決定", "障害支援区分６該当者決定", "その他決定",
				"加算移動介護" };
		for (int i = 0; i < keiyaku12Panels.length; ++i) {
			KeiyakuDataPanel panel = getKeiyakuDataPanel(keiyakuKetteiCodes[i], keiyakuKetteiTitles[i]);
			keiyaku12Panels[i] = panel;
		}
	}

	/**
	 * 契約情報[行動援護]
	 */
	private void initKeiyaku13Panels() {
		final String keiyakuKetteiCode = "131000";
		final String keiyakuKetteiTitle = "行動援護";
		KeiyakuDataPanel panel = getKeiyakuDataPanel(keiyakuKetteiCode, keiyakuKetteiTitle);
		keiyaku13Panels[0] = panel;
	}

	/**
	 * 契約情報[同行援護]
	 */
	private void initKeiyaku15Panels() {
		final String keiyakuKetteiCode = ketteiCode15;
		final String keiyakuKetteiTitle = "同行援護";
		KeiyakuDataPanel panel = getKeiyakuDataPanel(keiyakuKetteiCode, keiyakuKetteiTitle);
		keiyaku15Panels[0] = panel;
	}

	/**
	 * 決定コードに対応する契約パネルを作成（契約情報がなければ当月分を新規作成）
	 */
	KeiyakuDataPanel getKeiyakuDataPanel(String keiyakuKetteiCode, String keiyakuKetteiTitle) {
		KeiyakuData keiyakuData = keiyakuDataMap.get(keiyakuKetteiCode);
		if (keiyakuData == null) {
			keiyakuData = new KeiyakuData();
			keiyakuData.ketteiCode = keiyakuKetteiCode;
			keiyakuData.startDate.clear();
			keiyakuData.startDate.set(year, month - 1, 1);
			keiyakuData.endDate = Calendar.getInstance();
			keiyakuData.endDate.clear();
			keiyakuData.endDate.set(year, month - 1, 1);
			keiyakuData.endDate.set(Calendar.DATE, CalendarBox.getGetumatu(keiyakuData.endDate));
			keiyakuData.gensoku = 0;
			if (keiyakuKetteiCode.equals("115000") == false) {
				keiyakuData.ryou = 100;
			}
		}
		KeiyakuDataPanel keiyakuDataPanel = new KeiyakuDataPanel(keiyakuData, this);
		keiyakuDataPanel.setBorder(
				new CompoundBorder(new TitledBorder(null, "契約情報(" + keiyakuKetteiTitle + ")", TitledBorder.LEFT, TitledBorder.TOP),
						new EmptyBorder(5,  5, 5, 5)));
		return keiyakuDataPanel;
	}

	private void initKeiyakuPanel(JPanel keiyakuPanel, JRadioButton keiyakuGensokuRadio, JRadioButton keiyakuRyouRadio,
			JFormattedTextField keiyakuGensokuRyouField, NumberTextField keiyakuNoField, JLabel keiyakuStartLabel,
			JButton keiyakuStartButton, JCheckBox keiyakuEndChecl, JLabel keiyakuEndLabel, JButton keiyakuEndButton,
			int gensokuNo, Calendar keiyakuStartCal, Calendar keiyakuEndCal) {
		/** 契約情報を縦に並べる */
		Box bbox1 = new Box(BoxLayout.Y_AXIS);
		keiyakuPanel.add(bbox1);
		JPanel keiyaku1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
		bbox1.add(keiyaku1Panel);
		ButtonGroup bg1 = new ButtonGroup();
		keiyakuGensokuRadio.addActionListener(this);
		keiyakuRyouRadio.addActionListener(this);
		bg1.add(keiyakuGensokuRadio);
		bg1.add(keiyakuRyouRadio);

		keiyaku1Panel.add(keiyakuGensokuRadio);
		keiyaku1Panel.add(keiyakuRyouRadio);
		keiyakuGensokuRyouField.setHorizontalAlignment(SwingConstants.RIGHT);
		keiyakuGensokuRyouField.setColumns(3);
		// text領域でのIME対応
		keiyakuGensokuRyouField.enableInputMethods(false);
		keiyaku1Panel.add(keiyakuGensokuRyouField);
		keiyaku1Panel.add(new JLabel("日"));

		if (user != null) {
			int gensoku = 1;
			int ryou = 0;
			if (gensokuNo == 0) {
				gensoku = user.keiyakuGensoku;
				ryou = user.keiyakuRyou;
			} else if (gensokuNo == 1) {
				gensoku = user.keiyaku1Gensoku;
				ryou = user.keiyaku1Ryou;
			} else if (gensokuNo == 2) {
				gensoku = user.keiyaku2Gensoku;
				ryou = user.keiyaku2Ryou;
			}
			if (gensoku > 0) {
				keiyakuGensokuRadio.setSelected(true);
				keiyakuGensokuRyouField.setEnabled(false);
			} else {
				keiyakuRyouRadio.setSelected(true);
				keiyakuGensokuRyouField.setText(Integer.toString(ryou));
			}
		} else {
			keiyakuGensokuRadio.setSelected(true);
			keiyakuGensokuRyouField.setEnabled(false);
		}

		commonInitKeiyakuPanel(bbox1, keiyaku1Panel, keiyakuNoField, keiyakuStartLabel, keiyakuStartButton, keiyakuEndChecl,
				keiyakuEndLabel, keiyakuEndButton, gensokuNo, keiyakuStartCal, keiyakuEndCal);
	}

	private void commonInitKeiyakuPanel(Box bbox1, JPanel keiyaku1Panel, NumberTextField keiyakuNoField,
			JLabel keiyakuStartLabel, JButton keiyakuStartButton, JCheckBox keiyakuEndChecl, JLabel keiyakuEndLabel,
			JButton keiyakuEndButton, int gensokuNo, Calendar keiyakuStartCal, Calendar keiyakuEndCal) {
		JPanel keiyaku2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
		bbox1.add(keiyaku2Panel);
		keiyaku1Panel.add(new JLabel("事業者記入欄番号"));
		keiyakuNoField.setHorizontalAlignment(SwingConstants.RIGHT);
		keiyakuNoField.setColumns(3);
		// text領域でのIME対応
		keiyakuNoField.enableInputMethods(false);
		keiyaku1Panel.add(keiyakuNoField);
		keiyaku2Panel.add(new JLabel("契約開始年月日："));
		keiyaku2Panel.add(keiyakuStartLabel);
		keiyakuStartButton.addActionListener(this);
		keiyaku2Panel.add(keiyakuStartButton);
		keiyakuEndChecl.addActionListener(this);
		keiyaku2Panel.add(keiyakuEndChecl);
		keiyaku2Panel.add(keiyakuEndLabel);
		keiyakuEndButton.addActionListener(this);
		keiyaku2Panel.add(keiyakuEndButton);

		if (user != null) {
			int no = 1;
			int end = 0;
			if (gensokuNo == 0) {
				no = user.keiyakuNo;
				end = user.keiyakuEnd;
			} else if (gensokuNo == 1) {
				no = user.keiyaku1No;
				end = user.keiyaku1End;
			} else if (gensokuNo == 2) {
				no = user.keiyaku2No;
				end = user.keiyaku2End;
			}
			keiyakuNoField.setText(Integer.toString(no));
			if (end > 0) {
				keiyakuEndChecl.setSelected(true);
			}
		}
		int year = keiyakuStartCal.get(Calendar.YEAR);
		int month = keiyakuStartCal.get(Calendar.MONTH) + 1;
		int day = keiyakuStartCal.get(Calendar.DAY_OF_MONTH);
		Formatter f = new Formatter();
		f.format("%d-%02d-%02d", year, month, day);
		keiyakuStartLabel.setText(f.toString());

		calCheckChanged(keiyakuEndCal, keiyakuEndChecl, keiyakuEndLabel, keiyakuEndButton);
	}

	/**
	 * 本サービスへの変更があれば開始日の選択を止め、変更日を表示する
	 */
	@SuppressWarnings("null")
	private boolean chkServiceHenkougo() {
		boolean f = false;
		if (user != null) {
			if (!(code1 >= 0) && user.service1StartDate != null) {
				service1StartCal = Calendar.getInstance();
				service1StartCal.clear();
				service1StartCal.set(year, month - 1, 1);
				service1StartCal.set(Calendar.DATE, CalendarBox.getGetumatu(service1StartCal));
				f = true;
			}
			if (code1 > 0) {
				// 登録済みのサービス開始日より後なら変更ありとする
				String labelName = "サービス開始年月日";
				String where = " WHERE 受給者証番号=" + user.no + " AND 市町村番号=" + user.cityNo;
				String sql = "SELECT " + labelName + " FROM 利用者テーブルV41" + where;
				try {
					ResultSet rs = Main.db.s.executeQuery(sql);
					if (rs.next()) {
						Calendar cal = Calendar.getInstance();
						cal.clear();
						cal.setTime(rs.getDate(labelName));
						if (user.serviceStartDate.after(cal)) {
							f = true;
						}
					}
					rs.close();
				} catch (Exception ex) {
					System.err.println(sql);
					ex.printStackTrace();
				}
			}
		}
		if (f == true) {
			serviceStartButton.setEnabled(false);
			Calendar sNew = serviceStartCal;
			int year = sNew.get(Calendar.YEAR);
			int month = sNew.get(Calendar.MONTH) + 1;
			int day = sNew.get(Calendar.DAY_OF_MONTH);
			Formatter f1 = new Formatter();
			f1.format("%d-%02d-%02d", year, month, day);
			JLabel label = new JLabel(f1.toString() + "に本サービスへ変更");
			servicePanel1.add(label);
			return true;
		}
		return false;
	}

	/**
	 * サービス種類22用の表示を切り替える
	 * @param b 表示するかどうか
	 */
	void set22Visible(boolean b) {
		if (b == true) {
			if (office.kasans.contains(225787)) {
				kasanH30Check.setText("重度障害者支援加算");
				kasanH30Check.setVisible(true);
			} else {
				kasanH30Check.setVisible(false);
			}

			syogaiPanel.setVisible(true);

			if (after(2018)) {
				rehabiliCheck1.setVisible(true);
			}
			rehabiliCheck.setVisible(true);

			ketteiPanel22.setVisible(true);
		} else {
			kasanH30Check.setVisible(false);
			syogaiPanel.setVisible(false);
			rehabiliCheck1.setVisible(false);
			rehabiliCheck.setVisible(false);

			ketteiPanel22.setVisible(false);
		}
	}

	/** 短期入所 */
	JRadioButton tanki18ijou = new JRadioButton("18歳以上");
	/** 短期入所 */
	JRadioButton tankiJidou = new JRadioButton("障害児");

	/**
	 * 短期入所の表示を切り替える
	 * @param b 表示するかどうか
	 */
	void set24Visible(boolean b) {
		if (b == true) {
			syogaiPanel.setVisible(true);

			tanki18ijou.setVisible(true);
			tankiJidou.setVisible(true);
		} else {
			syogaiPanel.setVisible(false);

			tanki18ijou.setVisible(false);
			tankiJidou.setVisible(false);
		}

		// 短期入所では初期加算の代わりに短期利用加算
		if (code == 24) {
			syokiKasanCheck.setText("短期利用加算");
		} else {
			syokiKasanCheck.setText("初期加算");
		}
		if (code1 == 24) {
			syokiKasan1Check.setText("短期利用加算");
		} else {
			syokiKasan1Check.setText("初期加算");
		}
	}

	/**
	 * サービス種類41用の表示を切り替える
	 * @param b 表示するかどうか
	 */
	void set41Visible(boolean b) {
		if (b == true) {
			// 表示あり
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible(true);

			if (after(2018)) {
				rehabiliCheck1.setVisible(true);
			}
			rehabiliCheck.setVisible(true);

			ketteiPanel41.setVisible(true);
		} else {
			// 表示なし
			kasanH30Check.setVisible(false);
			rehabiliCheck1.setVisible(false);
			rehabiliCheck.setVisible(false);

			ketteiPanel41.setVisible(false);
		}
	}
	/**
	 * サービス種類42用の表示を切り替える
	 * @param b 表示するかどうか
	 */
	void set42Visible(boolean b) {
		if (b == true) {
			// 表示あり
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible(true);

			if (office.kasans.contains(425450)) {
				kobetukeikakuCheck.setVisible(true);
				if (kobetukeikaku)
					kobetukeikakuCheck.setSelected(true);
				else
					kobetukeikakuCheck.setSelected(false);
			}

		} else {
			// 表示なし
			kasanH30Check.setVisible(false);
			kobetukeikakuCheck.setVisible(false);
		}
	}

	/** 個別計画訓練支援加算 */
	JCheckBox kobetukeikakuCheck = new JCheckBox("個別計画訓練支援加算");
	boolean kobetukeikaku = true;
	JPanel keikakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JPanel servicePanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JLabel serviceStartLabel0 = new JLabel("サービス開始年月日：");
	JLabel serviceStartLabel = new JLabel();
	JButton serviceStartButton = new JButton("日付の選択");

	/** 上限額管理事業所 */
	JCheckBox jougenCheck = new JCheckBox("上限額管理事業所有");
	/** 上限額管理事業所 */
	JPanel jougenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));

	JPanel syotokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	JCheckBox check52 = new JCheckBox("計画相談支援");
	JCheckBox check53 = new JCheckBox("地域移行支援");
	JCheckBox check54 = new JCheckBox("地域定着支援");
	JRadioButton radio55 = new JRadioButton("障害児相談支援");

	JCheckBox kasanH30Check = new JCheckBox("社会生活支援特別加算");

	/** 相談支援の選択に応じて表示を切り替え、サービス種類を設定 */
	void keikakuSetVisible() {
		if (check52.isSelected()) {
			serviceStartLabel0.setVisible(false);
			serviceStartLabel.setVisible(false);
			serviceStartButton.setVisible(false);

			keikakuPanel.setVisible(true);
			jougenPanel.setVisible(true);
			if (jougenCheck.isSelected()) {
				syotokuPanel.setVisible(true);
			} else {
				syotokuPanel.setVisible(false);
			}
		} else if (radio55.isSelected()) {
			serviceStartLabel0.setVisible(false);
			serviceStartLabel.setVisible(false);
			serviceStartButton.setVisible(false);

			keikakuPanel.setVisible(true);
			jougenPanel.setVisible(true);
			if (jougenCheck.isSelected()) {
				syotokuPanel.setVisible(true);
			} else {
				syotokuPanel.setVisible(false);
			}
		} else {
			keikakuPanel.setVisible(false);
		}

		if (check53.isSelected() || check54.isSelected()) {
			serviceStartLabel0.setVisible(true);
			serviceStartLabel.setVisible(true);
			serviceStartButton.setVisible(true);
		}
		if (check52.isSelected()) {
			code = 52;
		}
		if (check53.isSelected()) {
			code = 53;
		}
		if (check54.isSelected()) {
			code = 54;
		}

		dialogPack();

	}
}
