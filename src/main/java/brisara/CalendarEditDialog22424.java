/*
 * Provides the calendar-cell edit dialog for a user who may use service 22 or 42, service 24, or
 * both on one day. The day's state is one int bitmask, `value`: with 24 alone its flags sit in the
 * low bits (b0–b15), and when both services are used (syurui 2) they move to b16–b27 while the
 * 22/42 flags keep the low bits. The constructor picks syurui from the day's syuruiJisseki, and
 * init builds one panel per active service from the bits of `value`. actionPerformed sets or
 * clears single bits per control, and a service checkbox toggle moves the 24 flags between low and
 * high positions, then rebuilds the whole dialog with removeAll, init and dialogPack. The OK
 * button runs calcValue and writes a new one-column CalendarRowItem into the calendar model.
 */
package brisara;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class CalendarEditDialog22424 extends CalendarEditDialog {

	/**
	 * Outbound and return counts for the 24-hour panel; they equal the combo indices 0–9, are
	 * reset and re-read by calcValue, and the OK handler stores them in sougei1[0] and sougei1[1].
	 */
	int ou1=0;
	int hk1=0;

	JLabel sougeiLabel01 = new JLabel("　 送迎加算　往");
	JLabel sougeiLabel11 = new JLabel("回　復");
	JLabel sougeiLabel21 = new JLabel("回");
	JComboBox<Integer> sougeiOuCombo1 = new JComboBox<Integer>();
	JComboBox<Integer> sougeiHkCombo1 = new JComboBox<Integer>();
	/**
	 * These first instances are replaced each time init builds the 24-hour panel;
	 * setOptionsEnabled1 shows or hides both together.
	 */
	JPanel optionPanel1 = new JPanel();
	JPanel optionPanel24_1 = new JPanel();

	//医療連携(２４時間側)
	JPanel iryouPanel1;
	/**
	 * Filled by initIryouPanel(24, ...) only for statements from 2021 on; iryouPanel1 stays null
	 * otherwise, which setOptionsEnabled1 checks.
	 */
	JCheckBox[] iryouChecks1 = new JCheckBox[8];
	JRadioButton[] iryouRadios1 = new JRadioButton[3];

	public CalendarEditDialog22424(JDialog aDialog, CalendarBox aBox, int aRow, int aCol) {

		super(1);

		// Runs before any line below reads user, office, calRowItem or col.
		commonSetVars(aDialog,aBox,aRow,aCol);

		// サービス種類を仮決めする
		serviceSyuruiCode = user.serviceSyuruiCode;

		// 22,42と24の両方の利用者だったら、サービス種類のチェックボックスを使う
		if (office.is22424User(user)) {
			multiCode0 = user.serviceSyuruiCode;  //This is same as serviceSyuruiCode above
			multiCode1 = user.serviceSyuruiCode1;

			// Combined code: 224 by default, 424 for a 42 user; a primary code other than 22 or 42
			// keeps 224.
			multiCode2 = 224;
			if (user.serviceSyuruiCode == 22) {
				multiCode2 = 224;
			} else if (user.serviceSyuruiCode == 42) {
				multiCode2 = 424;
			}

			//サービスを適用(syuruiJissekiをserviceSyuruiCodeより優先)
			switch(calRowItem.syuruiJisseki[col-1]) {
			case 0:
				serviceSyuruiCode = user.serviceSyuruiCode;
				syurui = 0;
				break;
			case 1:
				serviceSyuruiCode = user.serviceSyuruiCode1;
				syurui = 1;
				break;
			case 2:
				serviceSyuruiCode = multiCode2;
				syurui = 2;
				break;
			}

			// 22,42と２４時間
			check22.addActionListener(this);
			check42.addActionListener(this);
			check24.addActionListener(this);
		}

		init();
	}

	/**
	 * Runs from the constructor and again after each service toggle, following removeAll; the
	 * 22/42 panel is built when syurui is not 1 and the 24 panel when syurui is not 0, so syurui 2
	 * shows both.
	 */
	private void init() {

		Component topStrut = Box.createVerticalStrut(10);
  	add(topStrut);

		//checkPanel対応
		if (office.is22424User(user)) {

			// Falls back to check22 when the primary code is neither 22 nor 42.
			JCheckBox btn = check22;
			switch(user.serviceSyuruiCode) {
			case 22:
				btn = check22;
				break;
			case 42:
				btn = check42;
				break;
			}

			initMultiServiceUser(btn, check24);
		}

    //サービス種類22,42の時
		if (syurui != 1) {
    	//サービス種類パネル
    	JPanel panel0 = new JPanel();
    	panel0.setLayout(new BoxLayout(panel0, BoxLayout.Y_AXIS));
    	panel0.setBorder(new TitledBorder(null, ServiceCode.getShortName( user.serviceSyuruiCode ), TitledBorder.LEFT, TitledBorder.TOP));
    	add(panel0);


    	//実績パネル　JRadioButton
    	JPanel jissekiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));

    	// Radios are read by position below: 0 none, 1 day service, 2 visit, 3 visual visit,
    	// length-2 trial, length-1 absence.
    	KESSEKI = "欠：欠席時対応";
    	final String[] JISSEKI = {"利用なし", TUUSYO, "訪：訪問", "視：訪問(視覚)", "体：体験利用", KESSEKI};
    	JRadioButton[] radio = new JRadioButton[JISSEKI.length];
    	ButtonGroup jissekiGroup = new ButtonGroup();
    	int i=0;
    	radio[i] = radio0;
    	radio[i].addActionListener(this);
    	jissekiGroup.add(radio[i]);
    	jissekiPanel.add(radio[i]);


    	i++;
    	for (; i<JISSEKI.length; i++) {
    		radio[i] = new JRadioButton(JISSEKI[i]);
    		radio[i].addActionListener(this);
    		jissekiGroup.add( radio[i] );
    		jissekiPanel.add(radio[i]);
    	}



    	// A negative value means absence; the KESSEKI handler sets -1, or in syurui 2 sets b31 as
    	// well. Bits are tested in this order, so value 9 (b0 and b3) selects visit rather than
    	// day service.
    	if (value<0) {
    		radio[JISSEKI.length-1].setSelected(true);
    	} else if ( ( value & (1 << 3) ) == (1 << 3) ) {  //8 訪問
    		radio[2].setSelected(true);
    	} else if ( ( value & (1 << 5) ) == (1 << 5) ) { //32 訪問(視覚)
    		radio[3].setSelected(true);
    	} else if ( ( value & (1 << 10) ) == (1 << 10) ) {  //1024  体験利用
    		radio[JISSEKI.length-2].setSelected(true);
    	} else if ( ( value & 1 ) == 1 ) {
    		radio[1].setSelected(true);
    	} else {
    		radio[0].setSelected(true);
    	}

    	panel0.add(jissekiPanel);

    	//オプションパネル
    	optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 5));
    	optionPanel.add(new JLabel(" "));

    	// Meal check is left out when syotokuKubun is 5; removing the listener before adding keeps
    	// one registration across repeated init calls.
    	if (user.syotokuKubun!=5) {
    		syokujiCheck.removeActionListener(this);
    		syokujiCheck.addActionListener(this);
    		optionPanel.add(syokujiCheck);
    	}

    	panel0.add(optionPanel);

			// For a 22 user the visual-visit radio is hidden, and juudo22Check is shown only when
			// the office has kasan 225787 and user.kasanH30 is set.
			if (user.serviceSyuruiCode == 22) {
    		radio[3].setVisible(false);

    		//中重度加算
    		juudo22Check.addActionListener(this);
    		optionPanel.add(juudo22Check);
    		juudo22Check.setVisible(false);
    		if (office.kasans.contains(225787)) {
    			if (user.kasanH30) {
    				juudo22Check.setVisible(true);
    			}
    		}

    		if (office.oyatu) {
    			//おやつ
    			oyatuCheck.addActionListener(this);
    			optionPanel.add(oyatuCheck);
    		}
    	}

    	if (user.serviceSyuruiCode == 42) {

    		// Older statements use two plain checkboxes; from 2021 the panel comes from
    		// initIryouPanel.
    		if (meisai.before(2021)) {
    			iryouCheck.addActionListener(this);
    			iryou4Check.addActionListener(this);
    			optionPanel.add(iryouCheck);
    			optionPanel.add(iryou4Check);

    		} else {
    			iryouPanel = initIryouPanel(42, iryouChecks, iryouRadios);
        	panel0.add(iryouPanel);
    		}
    	}

    	//送迎加算
    	initSougeiPanel();


    	// Everything starts disabled; only a selected day-service radio turns options and
    	// transport back on below.
    	setOptionsEnabled(false);
    	setSougeiEnabled(false);

    	//中重度加算の初期値
    	ArrayList<Integer> noJuudo22Days = office.noJuudo22Days;
    	// 0 means unset, so the check defaults to on unless this day is in noJuudo22Days; 1 forces
    	// it on and -1 forces it off.
    	juudo22Value = calRowItem.juudo22Jisseki[col-1];
    	if (juudo22Value == 0) {
    		if (noJuudo22Days.size()  >0 && noJuudo22Days.contains(col)) {
    			juudo22Check.setSelected(false);
    		} else {
    			juudo22Check.setSelected(true);
    		}
    	} else if (juudo22Value == 1) {
    		juudo22Check.setSelected(true);
    	} else if (juudo22Value == -1) {
    		juudo22Check.setSelected(false);
    	}

    	//通所のみ　オプション表示
    	if (radio[1].isSelected()) {
    		setOptionsEnabled(true);
    		setSougeiEnabled(true);

    		if ( ( value & (1 << 1) ) ==  (1 << 1) ) {
    			syokujiCheck.setSelected(true);
    		}
    		if ( ( value & (1 << 2) ) ==  (1 << 2) ) {
    			iryouCheck.setSelected(true);
    		}

       	int bit = (1 << 15);
        if ( ( value & bit) == bit ) {
        	iryou4Check.setSelected(true);
        }
    		if ( user.serviceSyuruiCode == 22 &&  ( value & (1 << 12) ) ==  (1 << 12) ) {
    			oyatuCheck.setSelected(true);
    		}
    	}

    	//時間パネル
    	initTimePanel();
    	panel0.add(timePanel);


		}

		//サービス種類２４時間の時
		if (syurui != 0) {

    	//サービス種類パネル
    	JPanel panel1 = new JPanel();
    	panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
    	panel1.setBorder(new TitledBorder(null, ServiceCode.getSyuruiName( 24 ), TitledBorder.LEFT, TitledBorder.TOP));
    	add(panel1);



    	//実績パネル　JRadioButton
    	JPanel jissekiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));

    	// SERVICE1 and SERVICE2 sit at indices 1 and 2, which the bit checks below rely on.
    	final String[] JISSEKI1 = {"利用なし", SERVICE1, SERVICE2};
    	JRadioButton[] radio1 = new JRadioButton[JISSEKI1.length];
    	ButtonGroup jissekiGroup1 = new ButtonGroup();
    	int i=0;
    	radio1[i] = radio10;
    	radio1[i].addActionListener(this);
    	jissekiGroup1.add(radio1[i]);
    	jissekiPanel1.add(radio1[i]);


    	i++;
    	for (; i<JISSEKI1.length; i++) {
    		radio1[i] = new JRadioButton(JISSEKI1[i]);
    		radio1[i].addActionListener(this);
    		jissekiGroup1.add( radio1[i] );
    		jissekiPanel1.add(radio1[i]);
    	}

    	//24のみの時は下位bit、22,42と併用の時は上位bitを見る
    	switch(syurui) {
    	case 1:
    		if ( (value & 1) == 1) {
    			if ( (value & (1 << 14) ) == (1 << 14) ) {  //2通所
    				radio1[2].setSelected(true);
    			} else {
    				radio1[1].setSelected(true);
    			}
    		} else {
    			radio1[0].setSelected(true);
    		}
    		break;
    	case 2:
    		if ( (value & (1 << 16)) == (1 << 16) ) {
    			if ( (value & (1 << 17)) == (1 << 17) ) {
    				radio1[2].setSelected(true);
    			} else {
    				radio1[1].setSelected(true);
    			}
    		} else {
    			radio1[0].setSelected(true);
    		}
    		break;
    	}

    	panel1.add(jissekiPanel1);

    	//オプションパネル
    	optionPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));

    	optionPanel1.add(new JLabel(" "));


    	// Second row for the emergency and tandoku checks, shown and hidden with optionPanel1.
    	optionPanel24_1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
    	optionPanel24_1.add(new JLabel(" "));

    	panel1.add(optionPanel1);

    	if (user.syotokuKubun!=5) {
    		syokujiCheck1.addActionListener(this);
    		optionPanel1.add(syokujiCheck1);
    	}

    	if (meisai.before(2021)) {
    		iryouCheck1.addActionListener(this);
    		iryou4Check1.addActionListener(this);
    		optionPanel1.add(iryouCheck1);
    		optionPanel1.add(iryou4Check1);
    	} else {

    		iryouPanel1 = initIryouPanel(24, iryouChecks1, iryouRadios1);
    		panel1.add(iryouPanel1);

    	}



    	initSougeiPanel1();

    	//緊急短期入所受入加算
    	kinkyuu24Check.addActionListener(this);
    	optionPanel24_1.add(kinkyuu24Check);

    	// The tandoku check exists only when the office has kasan 246060 and starts disabled; it
    	// is enabled only while SERVICE2 is selected.
    	if (office.kasans.contains(246060)) {
    		//個室対応加算
    		tandoku24Check.addActionListener(this);
    		tandoku24Check.setEnabled(false);
    		optionPanel24_1.add(tandoku24Check);
    	}

    	panel1.add(optionPanel24_1);

    	setOptionsEnabled1(false);
    	setSougeiEnabled1(false);

    	if (radio1[1].isSelected() || radio1[2].isSelected()) {
    		setOptionsEnabled1(true);
    		setSougeiEnabled1(true);
    		// Bit positions follow the same low-to-high mapping as move24ValuesToHigh: b1, b2,
    		// b15, b10, b11 for syurui 1 against b21, b22, b23, b26, b27 for syurui 2.
    		switch(syurui) {

    		case 1:
    			if ( (value & (1 << 1) ) ==  (1 << 1) ) {     //2 食事
    				syokujiCheck1.setSelected(true);
    			}
    			if ( (value & (1 << 2) ) ==  (1 << 2) ) {    //4
    				iryouCheck1.setSelected(true);
    			}
    			if ( (value & (1 << 15) ) ==  (1 << 15) ) {  //32768
    				iryou4Check1.setSelected(true);
    			}
    			if ( (value & (1 << 10) ) ==  (1 << 10) ) {  //1024　緊急短期入所受入加算
    				kinkyuu24Check.setSelected(true);
    			}
    			if (radio1[2].isSelected()) {
    				tandoku24Check.setEnabled(true);
    				if ( (value & (1 << 11) ) ==  (1 << 11) ) {  //2048
    					tandoku24Check.setSelected(true);
    				}
    			} else {
    				tandoku24Check.setEnabled(false);
    			}
    			break;
    		case 2:
    			if ( ( value & (1 << 21) ) ==  (1 << 21) ) {    //2097152 食事
    				syokujiCheck1.setSelected(true);
    			}
    			if ( ( value & (1 << 22) ) ==  (1 << 22) ) {    //4194304
    				iryouCheck1.setSelected(true);
    			}
    			if ( ( value & ( 1 << 23) ) ==  (1 << 23) ) {   //8388608
    				iryou4Check1.setSelected(true);
    			}
    			if ( ( value & ( 1 << 26) ) ==  (1 << 26) ) {  //67108864 緊急短期入所受入加算
    				kinkyuu24Check.setSelected(true);
    			}

    			if (radio1[2].isSelected()) {
    				tandoku24Check.setEnabled(true);
    				if ( ( value & (1 << 27) ) ==  (1 << 27) ) {     //134217728
    					tandoku24Check.setSelected(true);
    				}
    			} else {
    				tandoku24Check.setEnabled(false);
    			}
    			break;
    		}
    	}

		}

  	// Remarks and bottom panels are added last, after whichever service panels were built.
  	initBikouPanel();
  	add(bikouPanel);

  	addBottomPanel();
	}

	/**
	 * Builds new combos on every init call; items 0–9 make the selected index equal to the count.
	 */
	void initSougeiPanel1() {
		sougeiOuCombo1 = new JComboBox<Integer>();
		sougeiHkCombo1 = new JComboBox<Integer>();


		for (int i=0; i<=9; i++) {
			sougeiOuCombo1.addItem(i);
			sougeiHkCombo1.addItem(i);
		}

		//初期値設定
		if (this.value > 0) {
			long userNo = user.no;
			int cityNo = user.cityNo;
			int day = col;

			// Outbound uses b8 for 24 alone and b24 when combined; return likewise uses b9 or b25.
			int sougeiBit = (1 << 8);
			if (syurui == 2) {
				sougeiBit = (1 << 24);
			}
			if ((value & sougeiBit) == sougeiBit) {
				ou1 = calRowItem.sougei1[0][col-1];
				if (ou1 == 0) {
					ou1 = 1;
				}
				sougeiOuCombo1.setSelectedIndex(ou1);
			}

			sougeiBit = (1 << 9);
			if (syurui == 2) {
				sougeiBit = (1 << 25);
			}
			if ((value & sougeiBit) == sougeiBit) {
				hk1 = calRowItem.sougei1[1][col-1];
				if (hk1 == 0) {
					hk1 = 1;
				}
				sougeiHkCombo1.setSelectedIndex(hk1);
			}
		}

		optionPanel1.add(sougeiLabel01);
		optionPanel1.add(sougeiOuCombo1);
		optionPanel1.add(sougeiLabel11);
		optionPanel1.add(sougeiHkCombo1);
		optionPanel1.add(sougeiLabel21);
	}



	/**
	 * Runs the base calculation first, then recomputes the 24-hour transport bits from the combos.
	 */
	@Override
	void calcValue() {

		super.calcValue();

		// Reset so that syurui 0, or no active 24 bit, stores counts of 0.
		ou1 = 0;
		hk1 = 0;

		//２４時間のサービスが無い時は送迎を計算しない
		if (syurui == 0) {
			return;
		}

		int value24 = this.value;
		int sougeiOuBit = (1 << 8);
		int sougeiHkBit = (1 << 9);

		if (syurui == 2) {
			// Mask ((1<<10)-1)<<16 is 0x03FF0000, b16–b25, so only 24-hour flags decide. Example:
			// value 0x10001 gives 0x10000 > 0, and an outbound combo of 2 sets b24 with ou1 2.
			value24 = this.value & (((1 << 10) - 1) << 16);
			sougeiOuBit = (1 << 24);
			sougeiHkBit = (1 << 25);
		}

		if (value24 > 0) {
			ou1 = sougeiOuCombo1.getSelectedIndex();
			hk1 = sougeiHkCombo1.getSelectedIndex();

			if (ou1>0) {
				value |= sougeiOuBit;
			} else {
				value &= ~sougeiOuBit;
			}
			if (hk1>0) {
				value |= sougeiHkBit;
			} else {
				value &= ~sougeiHkBit;
			}
		}
	}

	//oValueの下位bitの２４時間の値を上位bitに移す
	static int move24ValuesToHigh(int oValue) {
		int aValue = oValue;

		aValue &= (1 << 16) - 1;
		//b0 : 1 通所
		if ( (aValue & 1) == 1) {
			aValue |= (1 << 16);  //通所
		}
		//b14 2通所
		if ( (aValue & (1 << 14)) == (1 << 14)) {
			aValue |= (1 <<17);  //通所
		}
		//b1 : 1 食事
		if ( (aValue & 2) == 2) {
			aValue |= (1 << 21);
		}
		//b2
		if ( (aValue & 4) == 4) {
			aValue |= (1 << 22);
		}
		//b15
		if ( (aValue & (1 << 15)) == (1 << 15)) {
			aValue |= (1 << 23);
		}
		//b8  : 1 送迎加算（往）
		if ( (aValue & (1 << 8)) == (1 << 8)) {
			aValue |= (1 << 24);
		}
		//b9  : 1 送迎加算（復）
		if ( (aValue & (1 << 9)) == (1 << 9)) {
			aValue |= (1 << 25);
		}
		//b10 : 1 緊急短期入所受入加算
		if ( (aValue & (1 << 10)) == (1 << 10)) {
			aValue |= (1 << 26);
		}
		//b11 : 1 個室対応加算
		if ( (aValue & (1 << 11)) == (1 << 11)) {
			aValue |= (1 << 27);
		}
		//下位16bitをOFF
		aValue &= ~((1 << 16) - 1);
		return aValue;
	}

	//oValueの上位bitの２４時間の値を下位bitに移す
	static int move24ValuesToLow(int oValue) {


		int aValue = oValue;

		//b16-b30のみ残す
		aValue &= ((1 << 31) - 1) - ((1 << 16) - 1);

		//b16 : 1 通所
		if ( (aValue & (1 << 16)) == (1 << 16)) {
			aValue |= 1;
		}

		if ( (aValue & (1 << 17)) == (1 << 17)) {
			aValue |= (1 << 14);  //通所
		}

		//b21 : 1 食事
		if ( (aValue & (1 << 21)) == (1 << 21)) {
			aValue |= (1 << 1);
		}
		//b22
		if ( (aValue & (1 << 22)) == (1 << 22)) {
			aValue |= (1 << 2);
		}
		//b23
		if ( (aValue & (1 << 23)) == (1 << 23)) {
			aValue |= (1 << 15);
		}
		//b24 : 1 送迎加算(往)
		if ( (aValue & (1 << 24)) == (1 << 24)) {
			aValue |= (1 << 8);
		}
		//b25 : 1 送迎加算(復)
		if ( (aValue & (1 << 25)) == (1 << 25)) {
			aValue |= (1 << 9);
		}
		//b26 : 1 緊急短期入所受入加算
		if ( (aValue & (1 << 26)) == (1 << 26)) {
			aValue |= (1 << 10);
		}
		//b27 : 1 個室対応加算
		if ( (aValue & (1 << 27)) == (1 << 27)) {
			aValue |= (1 << 11);
		}


		//上位bitをOFF
		aValue = clearHigh24Values(aValue);
		return aValue;

	}

	//b16-b30を全て0にする
	static int clearHigh24Values(int oValue) {
		int aValue = oValue;
		aValue &= 0x8000ffff;
		return aValue;

	}



	@Override
	public void actionPerformed(ActionEvent ev) {
		String command = ev.getActionCommand();

		if (ev.getSource() == check22) {
			//24時間を追加・又は削除する
			if (check22.isSelected()) {
				// Turning 22 on while 24 is on moves the 24 flags high and carries iryou[0] into
				// iryou1[0], the 24-hour slot in the combined layout.
				if (check24.isSelected()) {
					serviceSyuruiCode = 224;
					syurui = 2;
					value = move24ValuesToHigh(value);
					//医療連携
					iryou1[0] = iryou[0];
					iryou[0] = 0;
				} else {
					serviceSyuruiCode = 22;
					syurui = 0;

				}
			} else {
				// Dropping 22 while 24 stays on moves the 24 flags back low and returns the iryou
				// value to iryou[0]; with both off, 22 is selected again so one service always
				// remains.
				if (check24.isSelected()) {
					serviceSyuruiCode = 24;
					syurui = 1;
					value = move24ValuesToLow(value);
					//医療連携
					iryou[0] = iryou1[0];
					iryou1[0] = 0;
				} else {

					//サービス種類のチェックボタンが全てOFFの時は２２を選択する
					check22.setSelected(true);
					serviceSyuruiCode = 22;
					syurui = 0;
				}
			}

			// Rebuild the dialog so the panels match the new syurui.
			removeAll();
			init();
			dialogPack();
			return;

		} else if (ev.getSource() == check42) {
			//24時間を追加・又は削除する
			if (check42.isSelected()) {
				if (check24.isSelected()) {
					serviceSyuruiCode = 424;
					syurui = 2;
					value = move24ValuesToHigh(value);
					//医療連携
					iryou1[0] = iryou[0];
					iryou[0] = 0;
				} else {
					serviceSyuruiCode = 42;
					syurui = 0;

				}
			} else {
				if (check24.isSelected()) {
					serviceSyuruiCode = 24;
					syurui = 1;
					value = move24ValuesToLow(value);
					//医療連携
					iryou[0] = iryou1[0];
					iryou1[0] = 0;
				} else {

					//サービス種類のチェックボタンが全てOFFの時は４２を選択する
					check42.setSelected(true);
					serviceSyuruiCode = 42;
					syurui = 0;
				}
			}

			removeAll();
			init();
			dialogPack();
			return;

		} else if (ev.getSource() == check24) {
			//24時間を追加・又は削除する

			//22,42のオンオフにより分岐
			JCheckBox check = check22;
			if (user.serviceSyuruiCode==42) {
				check = check42;
			}

			// Adding 24 next to 22/42 leaves value untouched because no 24 flags exist yet;
			// removing it clears b16–b30 and the 24 checks.
			if (check.isSelected()) {
				if (check24.isSelected()) {
					serviceSyuruiCode = 224;
					if (user.serviceSyuruiCode==42) {
						serviceSyuruiCode = 424;
					}
					syurui = 2;



				} else {
					value = clearHigh24Values(value);

					clearOptions1();

					serviceSyuruiCode = user.serviceSyuruiCode;
					syurui = 0;
				}
			} else {
				if (check24.isSelected()) {
					serviceSyuruiCode = 24;
					syurui = 1;



				} else {
					// With every service off, the day is reset and the primary service is selected
					// again.
					value = 0;

					clearOptions1();
					//サービス種類のチェックボタンが全てOFFの時は利用者のサービス(22,42)を選択する
					check.setSelected(true);
					serviceSyuruiCode = user.serviceSyuruiCode;
					syurui = 0;
				}
			}

			removeAll();
			init();
			dialogPack();
			return;

		} else if (command.equals("利用なし")) {
			if (ev.getSource() == radio0) {

				if (syurui == 2) {
					//22,42の値を削除し、24の値(b16-b27)を残す
					value = (value & (((1 << 12) - 1) << 16));
				} else {
					value = 0;

					tandoku24Check.setEnabled(false);
					tandoku24Check.setSelected(false);
				}

				setOptionsEnabled(false);

				setSougeiEnabled(false);
				setTimeEnabled(false);

			} else if (ev.getSource() == radio10) {

				if (syurui == 2) {
					//22,42の値は削除せず、24の値(b16-b27)だけを削除
					value = (value & ~(((1 << 12) - 1) << 16));
				} else {
					value = 0;
				}

				clearOptions1();

				setOptionsEnabled1(false);
				setSougeiEnabled1(false);

			}


		} else if (command.equals(TUUSYO)) {
			// Keeps the 24-hour range in syurui 2, then sets b0 and adds the option and transport
			// bits from calcOptions and calcSougei.
			if (syurui == 2) {
				value = (value & (((1 << 12) - 1) << 16));
				value |= 1;
			} else {
				value = 1;
			}



			value += calcOptions();
			value += calcSougei();

			setOptionsEnabled(true);
			setSougeiEnabled(true);
			setTimeEnabled(true);

		} else if (command.equals(SERVICE1)) {
			if (syurui == 2) {
				// SERVICE1 clears b17 and b27, since tandoku is only offered with SERVICE2.
				value |= (1 << 16);
				value &= ~(1 << 17);
				value &= ~(1 << 27);
			} else {
				value = 1;
      	value += calcOptions();
				value &= ~(1 << 14);
			}

			setOptionsEnabled1(true);
			setSougeiEnabled1(true);

			tandoku24Check.setEnabled(false);
			tandoku24Check.setSelected(false);

		} else if (command.equals(SERVICE2)) {
			if (syurui == 2) {
				value |= (1 << 16);
				value |= (1 << 17);
			} else {
				value = 1;
				value |= (1 << 14);
			}

			setOptionsEnabled1(true);
			setSougeiEnabled1(true);

			tandoku24Check.setEnabled(true);


		} else if (command.equals("訪：訪問")) {
			if (syurui == 2) {
				value = (value & (((1 << 12) - 1) << 16));
				value |= (1 << 3);
			} else {
				value = (1 << 3);
			}

			setOptionsEnabled(false);
			setSougeiEnabled(false);
			setTimeEnabled(true);

		} else if (command.equals("視：訪問(視覚)")) {

			if (syurui == 2) {
				value = (value & (((1 << 12) - 1) << 16));
				value |= (1 << 5);
			} else {
				value = (1 << 5);
			}

			setOptionsEnabled(false);
			setSougeiEnabled(false);
			setTimeEnabled(true);

		} else if (command.equals("体：体験利用")) {

			if (syurui == 2) {
				value = (value & (((1 << 12) - 1) << 16));
				value |= (1 << 10);
			} else {
				value = (1 << 10);
			}

			setOptionsEnabled(false);
			setSougeiEnabled(false);
			setTimeEnabled(true);

		} else if (command.equals(KESSEKI)) {

			if (syurui == 2) {
				//24の値(b16-b27)以外を全てONにする
				int bit = (1 << 12) - 1;
				bit <<= 16;
				int minus = 0xffffffff;
				minus = minus & ~bit;
				value |= minus;
			} else {
				value = -1;
			}

			setOptionsEnabled(false);
			setSougeiEnabled(false);
			setTimeEnabled(false);

		} else if (ev.getSource() == syokujiCheck1) {

			int syokujiBit1 = (1 << 1);
			if (syurui == 2) {
				syokujiBit1 = (1 << 21);
			}

			if (syokujiCheck1.isSelected()) {
				value |= syokujiBit1;
			} else {
				value &= ~syokujiBit1;
			}

		} else if (ev.getSource() == iryouCheck1) {

			int iryouBit1 = (1 << 2);
			int iryouBit4 = (1 << 15);

			if (syurui == 2) {
				iryouBit1 = (1 << 22);
				iryouBit4 = (1 << 23);
			}

			// iryouCheck1 and iryou4Check1 exclude each other, so checking one clears the other
			// box and its bit.
			if (iryouCheck1.isSelected()) {
				value |= iryouBit1;
				iryou4Check1.setSelected(false);
				value &= ~iryouBit4;
			} else {
				value &= ~iryouBit1;
			}

		} else if (ev.getSource() == iryou4Check1) {

			int iryouBit1 = (1 << 2);
			int iryouBit4 = (1 << 15);

			if (syurui == 2) {
				iryouBit1 = (1 << 22);
				iryouBit4 = (1 << 23);
			}

			if (iryou4Check1.isSelected()) {
				value |= iryouBit4;
				iryouCheck1.setSelected(false);
				value &= ~iryouBit1;
			} else {
				value &= ~iryouBit4;
			}

		} else if (ev.getSource() == kinkyuu24Check) {


			int bit = (1 << 10);

			if (syurui == 2) {
				bit = (1 << 26);
			}

			if (kinkyuu24Check.isSelected()) {
				value |= bit;
			} else {
				value &= ~bit;
			}


		} else if (ev.getSource() == tandoku24Check) {

			int bit = (1 << 11);

			if (syurui == 2) {
				bit = (1 << 27);
			}

			if (tandoku24Check.isSelected()) {
				value |= bit;
			} else {
				value &= ~bit;
			}

			setDefaultBikouField();

		} else if (ev.getSource() == okButton) {

			//値を計算
			calcValue();
			setBikou();

			//その他準備
			int encho = 0;
			// encho stays 0 unless enchoChecked is set; then 1 or -1 follows the check.
			if (this.enchoChecked) {
				if (enchoCheck.isSelected()) {
					encho = 1;
				} else {
					encho = -1;
				}
			}


			// A one-column row carries this day's results; setValueAt places it at row and col in
			// the model.
			CalendarRowItem newCalRowItem = new CalendarRowItem(1);
			newCalRowItem.jisseki[0] = value;
			newCalRowItem.iryou[0] = iryou[0];
			newCalRowItem.iryou1[0] = iryou1[0];
			newCalRowItem.bikous[0] = bikou;
			newCalRowItem.syuruiJisseki[0] = syurui;
			newCalRowItem.enchoJisseki[0] = encho;
			newCalRowItem.juudo22Jisseki[0] = juudo22Value;
			newCalRowItem.sougei1[0][0] = ou1;  //0はOu 1はHk
			newCalRowItem.sougei1[1][0] = hk1;  //0はOu 1はHk

			//セルに設定
			calBox.calModel.setValueAt(newCalRowItem, sCal, eCal, sCalJ, eCalJ, row, col);
			MetaMain.changed = true;

			//画面を閉じる
			dialog.dispose();
			return;

		} else {
			super.actionPerformed(ev);
		}
	}

	/**
	 * Packs the dialog after each change so its size follows the shown panels.
	 */
	private void setOptionsEnabled1(boolean b) {

		optionPanel1.setVisible(b);
		optionPanel24_1.setVisible(b);

		//2021年より前の明細ではiryouPanel1は作られない
		if (iryouPanel1 != null) {
			iryouPanel1.setVisible(b);
		}

		dialogPack();

	}

	private void setSougeiEnabled1(boolean b) {

		sougeiLabel01.setEnabled(b);
		sougeiLabel11.setEnabled(b);
		sougeiLabel21.setEnabled(b);

		sougeiOuCombo1.setEnabled(b);
		sougeiHkCombo1.setEnabled(b);

	}

	/**
	 * Unchecks boxes only; callers clear the matching bits in value themselves, and tandoku24Check
	 * is not touched here.
	 */
	private void clearOptions1() {
		syokujiCheck1.setSelected(false);
		iryouCheck1.setSelected(false);
		iryou4Check1.setSelected(false);
		kinkyuu24Check.setSelected(false);
	}
}
