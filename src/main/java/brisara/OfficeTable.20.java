/*
 * Builds a Swing editor for one office's per-service-type settings: pay-improvement checkboxes,
 * and radio-button rows for the vacancy, specialist, tokutei, syoguuR01 and syoguuR04 levels. Each
 * set...Panels method sorts office.syuruis in place, empties its box and panel list, then calls
 * its create...Panel method once per type. That method reads the stored level from a map on office
 * keyed by type code, selects the matching button, and attaches listeners that write the new level
 * back into that map on every click. All these methods read the office field, so it must be
 * assigned before any of them runs.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener {

	/**
	 * The shared model: every rebuild reads office.syuruis and the level maps from it, and every
	 * radio-button listener writes straight into it.
	 */
	Office office;

	/**
	 * Its state at the moment a syoguuR01 row is built decides whether that row shows the Ⅱ
	 * button. It is a separate component from syoguuChk24.
	 */
	private JCheckBox check24 = new JCheckBox("短期入所");

	/**
	 * Each syoguuChk field is paired in setSyoguuSyuruiPanel with the type code in its name, so
	 * syoguuChk22 follows type 22.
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
	private JCheckBox syoguuChk64 = new JCheckBox("保育所等訪問支援");

	// 欠員
	Box ketuinBox = new Box(BoxLayout.Y_AXIS);
	/**
	 * Holds the same panels as ketuinBox, in the same order. Both are replaced or emptied together
	 * on each rebuild.
	 */
	ArrayList<JPanel> ketuinPanels = new ArrayList<>();
	private Box senmonBox = new Box(BoxLayout.Y_AXIS);
	ArrayList<JPanel> senmonSyuruiPanels = new ArrayList<>();

	ArrayList<JPanel> tokuteiPanels = new ArrayList<>();
	Box tokuteiBox = new Box(BoxLayout.Y_AXIS);

	/**
	 * Its selected state is read once per setSyoguuSyuruiPanel call to enable or disable every
	 * visible syoguu checkbox.
	 */
	private JCheckBox syoguuCheck1 = new JCheckBox("請求する");
	private Box syoguuR01Box = new Box(BoxLayout.Y_AXIS);
	private ArrayList<JPanel> syoguuR01SyuruiPanels = new ArrayList<>();
	private Box syoguuR04Box = new Box(BoxLayout.Y_AXIS);
	private ArrayList<JPanel> syoguuR04SyuruiPanels = new ArrayList<>();


	// Removes every yakan (night) kasan code from the office
	private void yakanRemoveAll() {

		// The three removals here and after the loop cover 335640, 335641 and 335642, which the
		// loop's two ranges do not reach.
		office.kasans.removeElement(335641);
		office.kasans.removeElement(335642);

		// i runs 0 to 8, so this removes 335620–335628 and 335630–335638. Codes ending in 9 in
		// either range are not touched.
		for (int i = 0; i < 9; i++) {
			office.kasans.removeElement(335620 + i);
			office.kasans.removeElement(335630 + i);
		}
		office.kasans.removeElement(335640);
	}

	/**
	 * Refreshes all thirteen type checkboxes from office. Call it again after syuruis,
	 * syoguuSyuruis or syoguuCheck1 changes, because nothing here listens for those changes.
	 */
	private void setSyoguuSyuruiPanel() {

		boolean enabled = syoguuCheck1.isSelected();

		setSyoguuChk(22, syoguuChk22, enabled);
		setSyoguuChk(24, syoguuChk24, enabled);
		setSyoguuChk(41, syoguuChk41, enabled);
		setSyoguuChk(42, syoguuChk42, enabled);
		setSyoguuChk(34, syoguuChk34, enabled);
		setSyoguuChk(43, syoguuChk43, enabled);
		setSyoguuChk(44, syoguuChk44, enabled);
		setSyoguuChk(45, syoguuChk45, enabled);
		setSyoguuChk(46, syoguuChk46, enabled);
		setSyoguuChk(33, syoguuChk33, enabled);
		setSyoguuChk(61, syoguuChk61, enabled);
		setSyoguuChk(63, syoguuChk63, enabled);
		setSyoguuChk(64, syoguuChk64, enabled);
	}

	/**
	 * A checkbox is shown only when office offers its type, and it is enabled only when enabled is
	 * true. A hidden checkbox keeps whatever selected state it had before.
	 */
	private void setSyoguuChk(int syurui, JCheckBox chk, boolean enabled) {

		if (office.syuruis.contains(syurui)) {
			chk.setVisible(true);
			chk.setEnabled(enabled);
			// An empty syoguuSyuruis means no choice has been stored yet, so every offered type
			// starts checked. Once the list has entries, only the listed types are checked. For
			// example, with syuruis [22, 46] and syoguuSyuruis [46], box 22 is unchecked and box
			// 46 is checked.
			if (office.syoguuSyuruis.size() == 0) {
				chk.setSelected(true);
			} else {
				if (office.syoguuSyuruis.contains(syurui)) {
					chk.setSelected(true);
				} else {
					chk.setSelected(false);
				}
			}
		} else {
			chk.setVisible(false);
		}
	}

	private void setSyoguuR01SyuruiPanels() {

		// A fresh list is created and the box is emptied before rows are added. Together with the
		// loop below, this makes each index equal the current size, so add(index, …) on both the
		// list and the box appends.
		syoguuR01SyuruiPanels = new ArrayList<>();
		syoguuR01Box.removeAll();
		// The sort reorders office's own list, not a copy, so rows appear in ascending type order.
		// For example, [46, 22] becomes [22, 46], and type 22 gets row 0.
		Collections.sort(office.syuruis);
		for(int i =0;i<office.syuruis.size();i++) {
			createSyoguuR01SyuruiPanel(i, office.syuruis.get(i));
		}

	}

	/**
	 * index must not exceed the current size of syoguuR01SyuruiPanels or the number of children in
	 * syoguuR01Box. A larger index makes the insert calls at the end throw.
	 */
	void createSyoguuR01SyuruiPanel(int index, int syurui) {

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();
		JRadioButton syoguuR01_1 = new JRadioButton("加算Ⅰ");
		JRadioButton syoguuR01_2 = new JRadioButton("加算Ⅱ");
		JRadioButton syoguuR01_0 = new JRadioButton("なし");

		group.add(syoguuR01_1);
		group.add(syoguuR01_2);
		group.add(syoguuR01_0);

		syoguuR01_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR01_1.isSelected()) {
					// The effect is that the map holds exactly one entry for this type, with the
					// level of the clicked button: 1 here, 2 and 0 in the listeners below.
					office.syoguuR01s.remove(syurui);
					office.syoguuR01s.put(syurui, 1);
				}
			}
		});

		syoguuR01_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR01_2.isSelected()) {
					office.syoguuR01s.remove(syurui);
					office.syoguuR01s.put(syurui, 2);
				}
			}
		});

		syoguuR01_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR01_0.isSelected()) {
					office.syoguuR01s.remove(syurui);
					office.syoguuR01s.put(syurui, 0);
				}
			}
		});

		// A type with no stored entry shows as なし. A stored value outside 0–2 matches no case, so
		// no button in the group is selected.
		int type = 0;
		if(office.syoguuR01s.containsKey(syurui)) {
			type = office.syoguuR01s.get(syurui);
		}

		switch(type) {
		case 0: syoguuR01_0.setSelected(true); break;
		case 1: syoguuR01_1.setSelected(true); break;
		case 2: syoguuR01_2.setSelected(true); break;
		}

		box.add(syoguuR01_1);
		// With exactly one type, check24 selected and after(2021) true, the Ⅱ button is left out
		// of the row and button 1 is relabeled 加算. The Ⅱ button stays in the group with its
		// listener, so a stored 2 selects a button that is not displayed.
		if(office.syuruis.size()==1&&check24.isSelected()&&after(2021)) {
			syoguuR01_1.setText("加算");
		}else {
			box.add(syoguuR01_2);
		}
		box.add(syoguuR01_0);

		// The list and the box receive the panel at the same index so that they stay in step.
		syoguuR01SyuruiPanels.add(index, panel);
		syoguuR01Box.add(panel, index);
	}

	/**
	 * Builds one two-way row per offered type, using the same clear, sort and append pattern as
	 * setSyoguuR01SyuruiPanels. Levels are read from and written to office.syoguuR04s.
	 */
	private void setSyoguuR04SyuruiPanels() {

		syoguuR04SyuruiPanels = new ArrayList<>();
		syoguuR04Box.removeAll();

		Collections.sort(office.syuruis);

		for(int i =0;i<office.syuruis.size();i++) {
			createSyoguuR04SyuruiPanel(i, office.syuruis.get(i));
		}

	}

	void createSyoguuR04SyuruiPanel(int index, int syurui) {

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();
		JRadioButton syoguuR04_1 = new JRadioButton("加算");
		JRadioButton syoguuR04_0 = new JRadioButton("なし");

		group.add(syoguuR04_1);
		group.add(syoguuR04_0);

		syoguuR04_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR04_1.isSelected()) {
					office.syoguuR04s.remove(syurui);
					office.syoguuR04s.put(syurui, 1);
				}
			}
		});

		syoguuR04_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if (syoguuR04_0.isSelected()) {
					office.syoguuR04s.remove(syurui);
					office.syoguuR04s.put(syurui, 0);
				}
			}
		});

		// A missing entry shows as なし. Any stored value other than 0 or 1 leaves both buttons
		// unselected.
		int type = 0;
		if(office.syoguuR04s.containsKey(syurui)) {
			type = office.syoguuR04s.get(syurui);
		}

		switch(type) {
		case 0: syoguuR04_0.setSelected(true); break;
		case 1: syoguuR04_1.setSelected(true); break;
		}

		box.add(syoguuR04_1);
		box.add(syoguuR04_0);

		syoguuR04SyuruiPanels.add(index, panel);
		syoguuR04Box.add(panel, index);
	}

	/**
	 * Rebuilds the vacancy rows, one per offered type in ascending order. Each row's buttons read
	 * and write office.ketuins.
	 */
	private void setKetuinPanels() {

		ketuinPanels = new ArrayList<>();
		ketuinBox.removeAll();

		Collections.sort(office.syuruis);

		for(int i =0;i<office.syuruis.size();i++) {
			createKetuinSyuruiPanel(i, office.syuruis.get(i));
		}

	}

	/**
	 * Stored levels map to buttons as follows: 1 人欠１, 2 人欠２, 3 責欠１, 4 責欠２, 0 欠員なし. The listeners
	 * write the same numbers back into office.ketuins.
	 */
	void createKetuinSyuruiPanel(int index, final int syurui) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();

		JRadioButton ketuin_1 = new JRadioButton("人欠１");
		JRadioButton ketuin_2 = new JRadioButton("人欠２");
		JRadioButton ketuin_3 = new JRadioButton("責欠１");
		JRadioButton ketuin_4 = new JRadioButton("責欠２");
		JRadioButton ketuin_0 = new JRadioButton("欠員なし");

		group.add(ketuin_1);
		group.add(ketuin_2);
		group.add(ketuin_3);
		group.add(ketuin_4);
		group.add(ketuin_0);

		ketuin_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_1.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 1);
				}
			}
		});

		ketuin_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_2.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 2);
				}
			}
		});

		ketuin_3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_3.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 3);
				}
			}
		});

		ketuin_4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_4.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 4);
				}
			}
		});

		ketuin_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(ketuin_0.isSelected()) {
					office.ketuins.remove(syurui);
					office.ketuins.put(syurui, 0);
				}
			}
		});


		int type = 0;
		if(office.ketuins.containsKey(syurui)) {
			type = office.ketuins.get(syurui);
		}

		switch(type) {
			case 0: ketuin_0.setSelected(true); break;
			case 1: ketuin_1.setSelected(true); break;
			case 2: ketuin_2.setSelected(true); break;
			case 3: ketuin_3.setSelected(true); break;
			case 4: ketuin_4.setSelected(true); break;
		}

		// Which buttons are added depends on the type. Types 35 and 64 leave out the 人欠 pair, and
		// type 24 leaves out the 責欠 pair. So type 24 shows 人欠１, 人欠２ and 欠員なし, and type 64 shows
		// 責欠１, 責欠２ and 欠員なし. Omitted buttons stay in the group, so they can still be the selected
		// button while not displayed.
		if(syurui != 35 && syurui != 64) {
			box.add(ketuin_1);
			box.add(ketuin_2);
		}

		if (syurui!=24) {
			box.add(ketuin_3);
			box.add(ketuin_4);
		}

		box.add(ketuin_0);

		ketuinPanels.add(index, panel);
		ketuinBox.add(panel, index);
	}

	/**
	 * Unlike the other rebuilds, this one creates rows only for offered types that are in
	 * tokuteiSyuruis. Offered types outside that list get no tokutei row.
	 */
	private void setTokuteiPanels() {

		tokuteiPanels = new ArrayList<>();
		tokuteiBox.removeAll();

		Collections.sort(office.syuruis);

		int[] tokuteiSyuruis = { 11, 12, 13, 15, 52, 55 };
		List<Integer> tokuteiList = new ArrayList<>(tokuteiSyuruis.length);
		for (int tokuteiSyurui : tokuteiSyuruis) {
			tokuteiList.add(tokuteiSyurui);
		}

		// This loop walks the sorted syuruis, so a type list of [11, 22, 52] yields row 0 for 11
		// and row 1 for 52, with 22 skipped.
		for (int i = 0; i < office.syuruis.size(); i++) {
			int syurui = office.syuruis.get(i);
			if (tokuteiList.contains(syurui)) {
				// only matching syuruis get a panel, so the next free slot is the panel count
				createTokuteiSyuruiPanel(tokuteiPanels.size(), syurui);
			}
		}
	}

	/**
	 * The levels are 1 to 4 plus 0 for なし, stored in office.tokuteis. The switch below selects the
	 * button for the stored level and defaults to なし when the type has no entry.
	 */
	void createTokuteiSyuruiPanel(int index, final int syurui) {

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();
		JRadioButton tokutei_1 = new JRadioButton("Ⅰ");
		JRadioButton tokutei_2 = new JRadioButton("Ⅱ");
		JRadioButton tokutei_3 = new JRadioButton("Ⅲ");
		JRadioButton tokutei_4 = new JRadioButton("Ⅳ");
		JRadioButton tokutei_0 = new JRadioButton("なし");

		group.add(tokutei_1);
		group.add(tokutei_2);
		group.add(tokutei_3);
		group.add(tokutei_4);
		group.add(tokutei_0);

		tokutei_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_1.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 1);
				}
			}
		});

		tokutei_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_2.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 2);
				}
			}
		});

		tokutei_3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_3.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 3);
				}
			}
		});

		tokutei_4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_4.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 4);
				}
			}
		});

		tokutei_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(tokutei_0.isSelected()) {
					office.tokuteis.remove(syurui);
					office.tokuteis.put(syurui, 0);
				}
			}
		});

		int type = 0;
		if(office.tokuteis.containsKey(syurui)) {
			type = office.tokuteis.get(syurui);
		}

		switch(type) {
			case 0: tokutei_0.setSelected(true); break;
			case 1: tokutei_1.setSelected(true); break;
			case 2: tokutei_2.setSelected(true); break;
			case 3: tokutei_3.setSelected(true); break;
			case 4: tokutei_4.setSelected(true); break;
		}

		box.add(tokutei_1);
		box.add(tokutei_2);
		box.add(tokutei_3);

		// Type 12 rows leave out the Ⅳ button. Because that button is still in the group, a stored
		// 4 for type 12 selects a button that is not shown.
		if (syurui != 12) {
			box.add(tokutei_4);
		}

		box.add(tokutei_0);

		tokuteiPanels.add(index, panel);
		tokuteiBox.add(panel, index);
	}

	/**
	 * Rebuilds one specialist row per offered type, in ascending order, using the same
	 * clear-then-append pattern as the other rebuilds.
	 */
	private void setSenmonSyuruiPanels() {

		senmonSyuruiPanels = new ArrayList<>();
		senmonBox.removeAll();

		Collections.sort(office.syuruis);

		for(int i =0;i<office.syuruis.size();i++) {
			createSenmonSyuruiPanel(i, office.syuruis.get(i));
		}
	}

	/**
	 * There are three levels plus 0 for なし, stored in office.fukusisenmons. All four buttons are
	 * always added to the row, whatever the type.
	 */
	void createSenmonSyuruiPanel(int index, final int syurui) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Box box = new Box(BoxLayout.X_AXIS);
		panel.add(box);

		box.add(Box.createHorizontalStrut(3));
		box.add(new JLabel(ServiceCode.getSyuruiName(syurui)));
		box.add(Box.createHorizontalStrut(8));

		ButtonGroup group = new ButtonGroup();
		JRadioButton fukusisenmon_1 = new JRadioButton("（Ⅰ）");
		JRadioButton fukusisenmon_2 = new JRadioButton("（Ⅱ）");
		JRadioButton fukusisenmon_3 = new JRadioButton("（Ⅲ）");
		JRadioButton fukusisenmon_0 = new JRadioButton("なし");

		group.add(fukusisenmon_1);
		group.add(fukusisenmon_2);
		group.add(fukusisenmon_3);
		group.add(fukusisenmon_0);

		fukusisenmon_1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(fukusisenmon_1.isSelected()) {
					office.fukusisenmons.remove(syurui);
					office.fukusisenmons.put(syurui, 1);
				}
			}
		});

		fukusisenmon_2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(fukusisenmon_2.isSelected()) {
					office.fukusisenmons.remove(syurui);
					office.fukusisenmons.put(syurui, 2);
				}
			}
		});

		fukusisenmon_3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(fukusisenmon_3.isSelected()) {
					office.fukusisenmons.remove(syurui);
					office.fukusisenmons.put(syurui, 3);
				}
			}
		});

		fukusisenmon_0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				if(fukusisenmon_0.isSelected()) {
					office.fukusisenmons.remove(syurui);
					office.fukusisenmons.put(syurui, 0);
				}
			}
		});


		// A missing entry shows as なし. A stored value above 3 matches no case, so no button is
		// selected.
		int type = 0;
		if(office.fukusisenmons.containsKey(syurui)) {
			type = office.fukusisenmons.get(syurui);
		}

		switch(type) {
			case 0: fukusisenmon_0.setSelected(true); break;
			case 1: fukusisenmon_1.setSelected(true); break;
			case 2: fukusisenmon_2.setSelected(true); break;
			case 3: fukusisenmon_3.setSelected(true); break;
		}

		box.add(fukusisenmon_1);
		box.add(fukusisenmon_2);
		box.add(fukusisenmon_3);
		box.add(fukusisenmon_0);

		// The list and the box are updated at the same index so that senmonSyuruiPanels.get(i) is
		// the panel for the i-th sorted type.
		senmonSyuruiPanels.add(index, panel);
		senmonBox.add(panel, index);
	}

}
