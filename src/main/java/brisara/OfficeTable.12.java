/*
 * Builds a vertical Swing box for editing one office's monthly settings. It holds a growable list
 * of rent rows, a list of dated panels built from year and month, a titled radio-button panel with
 * an employee count, and a location panel with prefecture and city combos. Rent rows are kept in
 * three parallel structures (yachinPanels, yachinFields and the children of yachinBox), and every
 * insert or removal touches all three at the same index. Each button finds its own row by looking
 * up its parent panel. After a row change, dialogPack is called with dialog and calBox.
 */
package brisara;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;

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

public class OfficeTable extends Box
								implements ActionListener, ItemListener,
								DocumentListener{

	JDialog dialog;
	final CalendarBox calBox;
	Office office;
	int year;
	int month;
	Box innerBox = new Box(BoxLayout.Y_AXIS);
	Box yachinBox = new Box(BoxLayout.Y_AXIS);
	ArrayList<JPanel> yachinPanels = new ArrayList<JPanel>();
	ArrayList<NumberTextField> yachinFields = new ArrayList<NumberTextField>();
	private Box iryouKakutanBox = new Box(BoxLayout.Y_AXIS);
	ArrayList<IryouKakutanPanel> iryouKakutanPanels = new ArrayList<IryouKakutanPanel>();


	/**
	 * Inserts one rent row at idx into all three parallel structures. A zero or negative initValue
	 * leaves the field empty. Only a row created with idx 0 lacks a remove button, so that row
	 * can't be deleted; rows added later through the add button always get idx of at least 1.
	 */
	void createYachinPanel(int idx, int initValue){
		JPanel yachinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
		JLabel yachinLabel1 = new JLabel("家賃(月額)：");
		yachinPanel.add(yachinLabel1);
		final NumberTextField yachinField = new NumberTextField(5);
		yachinField.enableInputMethods(false);
		if (initValue > 0){
			yachinField.setText(String.valueOf(initValue));
		}
		yachinPanel.add(yachinField);
		JLabel yachinLabel2 = new JLabel("円");
		yachinPanel.add(yachinLabel2);
		JButton addButton = new JButton("追加");
		addButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The index is looked up at click time rather than captured from idx, because
				// earlier inserts and removals shift positions. For example, clicking add on the
				// row at index 1 inserts the new row at index 2.
				int idx1 = yachinPanels.indexOf(((JButton)e.getSource()).getParent());
				createYachinPanel(idx1+1, 0);
				dialogPack(dialog, calBox);
			}
		});
		yachinPanel.add(addButton);
		if (idx > 0){
			JButton removeButton = new JButton("削除");
			removeButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					int idx2 = yachinPanels.indexOf(((JButton)e.getSource()).getParent());
					// All three removals use the same index, so the lists stay aligned with the
					// box's children.
					yachinPanels.remove(idx2);
					yachinFields.remove(idx2);
					yachinBox.remove(idx2);
					dialogPack(dialog, calBox);
				}
			});
			yachinPanel.add(removeButton);
		}
		yachinPanels.add(idx, yachinPanel);
		yachinFields.add(idx, yachinField);
		yachinBox.add(yachinPanel, idx);
	}


	/**
	 * The year and month fields must already be set. Month is 1-based here and is reduced by one
	 * for Calendar. clear() zeroes the time fields, so year 2021, month 4, day 10 gives midnight
	 * of 10 April 2021.
	 */
	void addIryouKakutanPanel(int idx, int day, int initValue){
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month-1, day);
		IryouKakutanPanel panel = new IryouKakutanPanel(cal, initValue, this);
		iryouKakutanPanels.add(idx, panel);
		iryouKakutanBox.add(panel, idx);
	}


	/**
	 * Removes the panel at the same index from both the list and the box, so the two stay
	 * parallel.
	 */
	void removeIryouKakutanPanel(int idx){
		iryouKakutanPanels.remove(idx);
		iryouKakutanBox.remove(idx);
	}


	void addSyuurouPanel(JPanel syuurouPanel, String title, int Radio100,
					JRadioButton type200, JRadioButton type202, JRadioButton type204, JRadioButton type206,
					JRadioButton type208, JRadioButton type210, JFormattedTextField numberOfEmployees,
					int syuurouValue){
		syuurouPanel.setBorder(new TitledBorder(null, title,
												TitledBorder.LEFT,
												TitledBorder.TOP));
		Box syuurouBox = new Box(BoxLayout.Y_AXIS);
		JPanel radioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		JPanel rodosyaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		ButtonGroup syuurouGroup = new ButtonGroup();

		// Values 1 to 4 select type202 to type208, and 5 selects type200. Any other value,
		// including 0, selects type210.
		switch(Radio100){
		case 1:
			type202.setSelected(true);
			break;
		case 2:
			type204.setSelected(true);
			break;
		case 3:
			type206.setSelected(true);
			break;
		case 4:
			type208.setSelected(true);
			break;
		case 5:
			type200.setSelected(true);
			break;
		default:
			type210.setSelected(true);
			break;
		}
		addRadioButton(type200, syuurouGroup, radioPanel);
		addRadioButton(type202, syuurouGroup, radioPanel);
		addRadioButton(type204, syuurouGroup, radioPanel);
		addRadioButton(type206, syuurouGroup, radioPanel);
		addRadioButton(type208, syuurouGroup, radioPanel);
		addRadioButton(type210, syuurouGroup, radioPanel);
		rodosyaPanel.add(new JLabel("前年度実績"));
		numberOfEmployees.setColumns(2);
		// The document is replaced before setText, so the initial count goes into the
		// IntegerDocument.
		numberOfEmployees.setDocument(new IntegerDocument());
		numberOfEmployees.setText(Integer.toString(syuurouValue));
		rodosyaPanel.add(numberOfEmployees);
		rodosyaPanel.add(new JLabel("人"));
		syuurouBox.add(radioPanel);
		syuurouBox.add(rodosyaPanel);
		syuurouPanel.add(syuurouBox);
		innerBox.add(syuurouPanel);
	}


	private void addComboOnPlacePanel(City city,
									JPanel onPlacePanel,
									JComboBox<String> kenComboBox,
									JComboBox<String> cityComboBox,
									JLabel chiikiKubunCodeLabel){
		/***** add kenComboBox *****/
		int kenSelected = 0;
		// If no prefecture equals office.ken, kenSelected stays 0 and the city list comes from the
		// first prefecture.
		for (int i=0; i<City.kens.length; i++){
			String ken = City.kens[i];
			kenComboBox.addItem(ken);
			if (ken.equals(office.ken)){
				kenComboBox.setSelectedIndex(i);
				kenSelected = i;
			}
		}
		// The listener is attached only after filling and selecting, so the initial selection
		// doesn't reach this object's item handler.
		kenComboBox.addItemListener(this);
		onPlacePanel.add(kenComboBox);
		int y = office.year;
		int m = office.month;
		String[][][] chiikiKubun = city.chiikiKubunR03;
		// 2018年4月より前は chiikiKubun24 を使う
		if (y < 2018 || y == 2018 && m < 4){
			chiikiKubun = city.chiikiKubun24;
		}
		// before(2021) の場合は chiikiKubun30 を使う
		if (before(2021)){
			chiikiKubun = city.chiikiKubun30;
		}
		// Tables are indexed [prefecture][row][column], with the city name in column 0.
		int len = chiikiKubun[kenSelected].length;

		/***** add cityComboBox *****/
		boolean citySelected = false;
		for (int i=0; i<len; i++){
			String cityStr = chiikiKubun[kenSelected][i][0];
			cityComboBox.addItem(cityStr);
			if (cityStr.equals(office.city)){
				cityComboBox.setSelectedIndex(i);
				citySelected = true;
			}
		}
		// When no city matches office.city, the last row of the selected prefecture is chosen.
		if (!citySelected){
			cityComboBox.setSelectedIndex(len-1);	// 最後の項目を選択状態に
		}
		cityComboBox.addItemListener(this);
		onPlacePanel.add(cityComboBox);

		// 所在地の選択コンボボックス内の文字列の長さの違いを調整する
		Dimension sizeKen = kenComboBox.getPreferredSize();
		// Both combos take the prefecture combo's preferred size plus 5 pixels of width, so the
		// two line up.
		sizeKen.width += 5;
		kenComboBox.setPreferredSize(sizeKen);
		cityComboBox.setPreferredSize(sizeKen);
		// 地域区分コードを表示
		chiikiKubunCodeLabel.setText("　（"+city.getChiikiKubunCodeLabel(office)+"）");
		onPlacePanel.add(chiikiKubunCodeLabel);
	}


}
