/*
 * Builds the Swing form for editing an Office. It holds monthly-rent rows that can be added and
 * removed, and titled panels that each pair a radio group with a previous-year count. It also
 * holds prefecture and city combo boxes with a label for the area classification. The three rent
 * collections stay index-aligned, so a row's panel, its field and its place in yachinBox share one
 * index. Each row change repacks the dialog through dialogPack, and this box acts as item and
 * document listener for its controls.
 */
package brisara;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class OfficeTable extends Box implements ActionListener, ItemListener
												, DocumentListener{
	JDialog dialog;
	final CalendarBox calBox;

	Office office;

	Box innerBox = new Box(BoxLayout.Y_AXIS);
	Box yachinBox = new Box(BoxLayout.Y_AXIS);

	/**
	 * Parallel to yachinFields and to the children of yachinBox; all three must be changed
	 * together at the same index.
	 */
	ArrayList<JPanel> yachinPanels = new ArrayList<JPanel>();
	ArrayList<NumberTextField> yachinFields = new ArrayList<NumberTextField>();

	/**
	 * Inserts one row at idx in all three rent collections; a yachin of zero or less leaves the
	 * field empty.
	 */
	void createYachinPanel(int idx, int yachin){
		JPanel yachinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
		yachinPanel.add(new JLabel("家賃(月額)："));

		NumberTextField yachinField = new NumberTextField(5);
		yachinField.enableInputMethods(false);

		if (yachin > 0){
			yachinField.setText(String.valueOf(yachin));
		}

		yachinPanel.add(yachinField);

		yachinPanel.add(new JLabel("円"));

		JButton addButton = new JButton("追加");
		addButton.addActionListener(new ActionListener() {@
			Override
			public void actionPerformed(ActionEvent ev) {
				// The row's index is looked up at click time because inserts and deletes shift
				// rows. For rows A, B and C, clicking add on B finds 1 and inserts the new row at
				// 2, pushing C to 3.
				int idx = yachinPanels.indexOf(((JButton)ev.getSource()).getParent());
				createYachinPanel(idx+1, 0);
				OfficeTable.dialogPack(dialog, calBox);
			}});
		yachinPanel.add(addButton);
		// The row created at index zero never gets a delete button, so that first row always
		// remains.
		if (idx > 0){
			JButton delButton = new JButton("削除");
			delButton.addActionListener(new ActionListener() {@
				Override
				public void actionPerformed(ActionEvent ev) {
					int idx = yachinPanels.indexOf(((JButton)ev.getSource()).getParent());
					yachinPanels.remove(idx);
					yachinFields.remove(idx);
					yachinBox.remove(idx);
					OfficeTable.dialogPack(dialog, calBox);
				}});
			yachinPanel.add(delButton);
		}

		yachinPanels.add(idx, yachinPanel);
		yachinFields.add(idx, yachinField);
		yachinBox.add(yachinPanel, idx);
	}

	void addSyuurouPanel(JPanel panel, String name, int teiinId, JRadioButton r20, JRadioButton r40,
			JRadioButton r60, JRadioButton r80,
			JRadioButton r81, JRadioButton r00,
			JFormattedTextField field, int value){
		panel.setBorder(new TitledBorder(null, name, TitledBorder.LEFT, TitledBorder.TOP));
		Box box = new Box(BoxLayout.Y_AXIS);
		JPanel teiinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		JPanel jissekiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		ButtonGroup group = new ButtonGroup();
		// Ids do not follow button order: 5 selects r20, 1 to 4 select r40 through r81, and any
		// other id, zero included, selects r00.
		switch(teiinId){
			case 1: r40.setSelected(true); break;
			case 2: r60.setSelected(true); break;
			case 3: r80.setSelected(true); break;
			case 4: r81.setSelected(true); break;
			case 5: r20.setSelected(true); break;
			default: r00.setSelected(true); break;
		}
		addRadioButton(r20,group,teiinPanel);
		addRadioButton(r40,group,teiinPanel);
		addRadioButton(r60,group,teiinPanel);
		addRadioButton(r80,group,teiinPanel);
		addRadioButton(r81,group,teiinPanel);
		addRadioButton(r00,group,teiinPanel);
		jissekiPanel.add(new JLabel("前年度実績"));
		field.setColumns(2);
		// The document is replaced before the text is set, so the initial value goes into the
		// IntegerDocument.
		field.setDocument(new IntegerDocument());
		field.setText(Integer.toString(value));
		jissekiPanel.add(field);
		jissekiPanel.add(new JLabel("人"));
		box.add(teiinPanel);
		box.add(jissekiPanel);
		panel.add(box);
		innerBox.add(panel);
	}

	private void addComboOnPlacePanel(City city, JPanel placePanel
			, JComboBox kenCombo, JComboBox cityCombo, JLabel chiikiKubunLabel){
		int selectedKenIndex = 0;
		for (int i = 0; i < City.kens.length; i++){
			String kenStr = City.kens[i];
			kenCombo.addItem(kenStr);
			if (kenStr.equals(office.ken)){
				kenCombo.setSelectedIndex(i);
				selectedKenIndex = i;
			}
		}
		// The listener is attached only after the items are filled and the stored prefecture is
		// selected, so loading the combo does not reach itemStateChanged; the city combo follows
		// the same order.
		kenCombo.addItemListener(this);
		placePanel.add(kenCombo);

		// pick the area classification table that applies to the office's date
		int year = office.year;
		int month = office.month;
		String[][][] chiikiKubun = city.chiikiKubunR03;
		if (year < 2018 || year == 2018 && month < 4){
			chiikiKubun = city.chiikiKubun24;
		} else if (before(2021)){
			chiikiKubun = city.chiikiKubun30;
		}

		// Cities come from the selected prefecture's row of the chosen table, with the first
		// string of each city record used as its name.
		int maxi = chiikiKubun[selectedKenIndex].length;
		boolean selected = false;
		for (int i = 0; i < maxi; i++){
			String cityStr = chiikiKubun[selectedKenIndex][i][0];
			cityCombo.addItem(cityStr);
			if (cityStr.equals(office.city)){
				cityCombo.setSelectedIndex(i);
				selected = true;
			}
		}
		// When the stored city is not in the list, the last entry is selected instead.
		if (!selected){
			cityCombo.setSelectedIndex(maxi-1);
		}
		cityCombo.addItemListener(this);
		placePanel.add(cityCombo);

		// Both combos get the prefecture combo's preferred width plus five pixels, so the two line
		// up at one width.
		Dimension size = kenCombo.getPreferredSize();
		size.width += 5;
		kenCombo.setPreferredSize(size);
		cityCombo.setPreferredSize(size);

		// The label text comes from the office itself rather than from the combo selections,
		// wrapped in full-width brackets.
		String chiikiKubunText = city.getChiikiKubunCodeLabel(office);
		chiikiKubunLabel.setText("　（" + chiikiKubunText + "）");
		placePanel.add(chiikiKubunLabel);
	}
}
