package brisara;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class CalendarEditDialog extends Box
implements ActionListener, ItemListener,
DocumentListener{

	/*--------------------*
	 * フィールド
	 */
	CalendarBox calBox;

	int row;
	int col;

	JCheckBox kyuugyouCheck = new JCheckBox("\u25ce\uff1a\u4f11\u696d\u65e5");
	JCheckBox syokujiCheck = new JCheckBox("\u98df\u4e8b\u63d0\u4f9b\u52a0\u7b97");
	JCheckBox iryouCheck = new JCheckBox("\u533b\uff1a\u533b\u7642\u9023\u643a\u4f53\u5236\u52a0\u7b97\u2160\u2161");
	int kyoudokoudouValue = 0;
	int juudo22Value = 0;
	JComboBox<Integer> sougeiOuCombo = new JComboBox<>();
	JComboBox<Integer> sougeiHkCombo = new JComboBox<>();
	JComboBox<Integer> sougeiDOuCombo = new JComboBox<>();
	JComboBox<Integer> sougeiDHkCombo = new JComboBox<>();

	boolean timePanelJInited = false;
	JComboBox<String> sHourCombo = new JComboBox<>();
	JComboBox<String> eHourCombo = new JComboBox<>();
	JComboBox<String> sMinCombo = new JComboBox<>();
	JComboBox<String> eMinCombo = new JComboBox<>();
	JFormattedTextField sMinField = new JFormattedTextField();
	JFormattedTextField eMinField = new JFormattedTextField();
	JCheckBox enchoCheck = new JCheckBox("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97");
	int officeStartTime=0; // 分に変換
	int officeEndTime=0;   // 分に変換
	JCheckBox kateiRenkeiCheck = new JCheckBox("\u5bb6\u5ead\u9023\u643a\u52a0\u7b97");
	JCheckBox jigyousyonaiSoudanCheck = new JCheckBox("\u4e8b\u696d\u6240\u5185\u76f8\u8ac7\u652f\u63f4\u52a0\u7b97");
	JCheckBox jigyousyonaiSoudanCheck2 = new JCheckBox("\u4e8b\u696d\u6240\u5185\u76f8\u8ac7\u652f\u63f4\u52a0\u7b97\u2161");

	JComboBox<String> sHourComboJ = new JComboBox<>();
	JComboBox<String> eHourComboJ = new JComboBox<>();
	JComboBox<String> sMinComboJ = new JComboBox<>();
	JComboBox<String> eMinComboJ = new JComboBox<>();

	JTextField bikouField;
	JButton bikouButton = new JButton("\u7de8\u96c6");

	int year;
	int month;
	int serviceSyuruiCode;
	int value;
	int valueJ;
	int ou=0;
	int hk=0;
	int ouD=0;
	int hkD=0;
	Calendar sCal = Calendar.getInstance();
	Calendar eCal = Calendar.getInstance();
	Calendar sCalJ = Calendar.getInstance();
	Calendar eCalJ = Calendar.getInstance();
	String bikou;

	private JissekiUtil util;

	/**
	 * 「備考」欄の更新
	 */
	void setBikou(){
		bikou = bikouField.getText();
		String dBikou = util.getDefaultBikou(col, value, valueJ,
				juudo22Value, kyoudokoudouValue, sCalJ, eCalJ);
		if (bikou.equals(dBikou)){
			bikou = "";
		}
		if ((year < 2018 || (year == 2018 && month < 4)) && iryouCheck.isSelected()){
			bikou = "";	// 2018年4月より前の場合
		}
	}

	/**
	 * 変数「value」等の計算
	 */
	void calcValue(){
		ou=0; hk=0;
		ouD=0; hkD=0;
		if (value > 0){
			ou = sougeiOuCombo.getSelectedIndex();
			hk = sougeiHkCombo.getSelectedIndex();
			ouD = sougeiDOuCombo.getSelectedIndex();
			hkD = sougeiDHkCombo.getSelectedIndex();
			if (ou < 0){ ou=0;}
			if (hk < 0){ hk=0;}
			if (ouD < 0){ ouD=0;}
			if (hkD < 0){ hkD=0;}
			if (ou > 0){
				value = value | 256;
			} else {
				value = value & (~256);
			}
			if (hk > 0){
				value = value | 512;
			} else {
				value = value & (~512);
			}
		}
		int sHour=0, eHour=0;
		try {
			sHour = Integer.parseInt((String) sHourCombo.getSelectedItem());
			eHour = Integer.parseInt((String) eHourCombo.getSelectedItem());
		} catch (NumberFormatException e){
		}
		int sMinute=0, eMinute=0;
		if (calBox.main.minute1){
			try {
				sMinute = Integer.parseInt(sMinField.getText());
				eMinute = Integer.parseInt(eMinField.getText());
			} catch (NumberFormatException e){
			}
		} else {
			sMinute = sMinCombo.getSelectedIndex()*5;
			eMinute = eMinCombo.getSelectedIndex()*5;
		}
		sCal = Calendar.getInstance();
		eCal = (Calendar)sCal.clone();
		sCal.set(Calendar.HOUR_OF_DAY, sHour);
		sCal.set(Calendar.MINUTE,sMinute);
		eCal.set(Calendar.HOUR_OF_DAY,eHour);
		eCal.set(Calendar.MINUTE,eMinute);
		sCalJ = Calendar.getInstance();
		eCalJ = (Calendar)sCal.clone();
		if (serviceSyuruiCode==61||serviceSyuruiCode==63||
				serviceSyuruiCode==614||serviceSyuruiCode==634||serviceSyuruiCode==64){
			//	valueJ：0(なし)，1(家庭連携加算)，2(事業所内相談支援加算)，3(事業所内相談支援加算Ⅱ)
			if (kateiRenkeiCheck.isSelected()){
				valueJ = 1;
			} else if (jigyousyonaiSoudanCheck.isSelected()){
				valueJ = 2;
			} else if (jigyousyonaiSoudanCheck2.isSelected()){
				valueJ = 3;
			} else {
				valueJ = 0;
			}
			if (valueJ > 0){
				int sHourJ=0, eHourJ=0;
				sHourJ = Integer.parseInt((String)sHourComboJ.getSelectedItem());
				eHourJ = Integer.parseInt((String)eHourComboJ.getSelectedItem());
				int sMinuteJ=0, eMinuteJ=0;
				sMinuteJ = sMinComboJ.getSelectedIndex()*5;
				eMinuteJ = eMinComboJ.getSelectedIndex()*5;
				sCalJ.set(Calendar.HOUR_OF_DAY, sHourJ);
				sCalJ.set(Calendar.MINUTE, sMinuteJ);
				eCalJ.set(Calendar.HOUR_OF_DAY, eHourJ);
				eCalJ.set(Calendar.MINUTE, eMinuteJ);
				timePanelJInited = true;
			} else {
				timePanelJInited = false;
			}
		}
	}

	/**
	 * デフォルト備考データを、bikouFieldに入れるメソッド
	 */
	protected void setDefaultBikouField(){
		calcValue();
		bikou = util.getDefaultBikou(col, value, valueJ,
				juudo22Value, kyoudokoudouValue, sCalJ, eCalJ);
		bikouField.setText(bikou);
	}

    public void itemStateChanged(ItemEvent ev) {
    	if (serviceSyuruiCode==61||serviceSyuruiCode==63||
    			serviceSyuruiCode==614||serviceSyuruiCode==634||serviceSyuruiCode==64){
			if (ev.getItemSelectable() == sHourCombo ||
					ev.getItemSelectable() == eHourCombo ||
					ev.getItemSelectable() == sMinCombo ||
					ev.getItemSelectable() == eMinCombo){
				setEnchoLabel();
				dialogPack();
			} else if (ev.getItemSelectable() == sHourComboJ ||
					ev.getItemSelectable() == eHourComboJ ||
					ev.getItemSelectable() == sMinComboJ ||
					ev.getItemSelectable() == eMinComboJ){
				setDefaultBikouField();
				bikouField.setEnabled(false);
				bikouButton.setEnabled(true);
			}
    	} else if (serviceSyuruiCode == 22){
			setEnchoLabel();
			dialogPack();
    	}
    }
    /**
     * 延長支援加算のラベル設定
     */
    private void setEnchoLabel(){
    	if (officeEndTime - officeStartTime < 8*60){
    		enchoCheck.setVisible(false);
    		return;
    	}
		int sHour=0, eHour=0;
		sHour = Integer.parseInt((String) sHourCombo.getSelectedItem());
		eHour = Integer.parseInt((String) eHourCombo.getSelectedItem());
		int sMinute=0, eMinute=0;
		if (calBox.main.minute1){
			try {
				sMinute = Integer.parseInt(sMinField.getText());
				eMinute = Integer.parseInt(eMinField.getText());
			} catch (NumberFormatException e){
			}
		} else {
			sMinute = sMinCombo.getSelectedIndex()*5;
			eMinute = eMinCombo.getSelectedIndex()*5;
		}
		int startTime = sHour*60+sMinute;
		int endTime = eHour*60+eMinute;
		int delta = 0;
		if (startTime < officeStartTime){
			delta += officeStartTime - startTime;
		}
		if (officeEndTime < endTime){
			delta += endTime - officeEndTime;
		}
		boolean jidou = true;
		if (serviceSyuruiCode == 22){
			jidou = false;
		}
		if (jidou && delta >= 120){
			enchoCheck.setVisible(true);
			enchoCheck.setText("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97 2\u6642\u9593\u4ee5\u4e0a");
		} else if (jidou && delta >= 60){
			enchoCheck.setVisible(true);
			enchoCheck.setText("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97 1\u6642\u9593\u4ee5\u4e0a2\u6642\u9593\u672a\u6e80");
		} else if (delta >= 60){
			enchoCheck.setVisible(true);
			enchoCheck.setText("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97 1\u6642\u9593\u4ee5\u4e0a");
		} else if (delta > 0){
			enchoCheck.setVisible(true);
			enchoCheck.setText("\u5ef6\u9577\u652f\u63f4\u52a0\u7b97 1\u6642\u9593\u672a\u6e80");
		} else {
			enchoCheck.setVisible(false);
		}
    }

    /*------------------------*
     * メソッド
     */
    /**
     * 事業所の時間を取得し，時刻コンボに表示
     */
    private void setDefaultTime(){
		Calendar sTime = calBox.calModel.office.startTime;
		Calendar eTime = calBox.calModel.office.endTime;
		if (kyuugyouCheck.isSelected()){
			sTime = calBox.calModel.office.startTime2;
			eTime = calBox.calModel.office.endTime2;
		}
		officeStartTime = sTime.get(Calendar.HOUR_OF_DAY)*60+sTime.get(Calendar.MINUTE);
		officeEndTime = eTime.get(Calendar.HOUR_OF_DAY)*60+eTime.get(Calendar.MINUTE);
		int sHour = sTime.get(Calendar.HOUR_OF_DAY);
		int sMin = sTime.get(Calendar.MINUTE);
		int eHour = eTime.get(Calendar.HOUR_OF_DAY);
		int eMin = eTime.get(Calendar.MINUTE);
		Formatter sHFormatter = new Formatter();
		Formatter eHFormatter = new Formatter();
		sHFormatter.format("%02d",sHour);
		eHFormatter.format("%02d",eHour);
		Formatter sMFormatter = new Formatter();
		Formatter eMFormatter = new Formatter();
		sMFormatter.format("%02d",sMin);
		eMFormatter.format("%02d",eMin);
		if (calBox.calModel.calRowItems.get(row).sTime.get(col)==null){
			sHourCombo.setSelectedItem(sHFormatter.toString());
			eHourCombo.setSelectedItem(eHFormatter.toString());
			if (calBox.main.minute1){
				sMinField.setText(sMFormatter.toString());
				eMinField.setText(eMFormatter.toString());
			} else {
				sMinCombo.setSelectedItem(sMFormatter.toString());
				eMinCombo.setSelectedItem(eMFormatter.toString());
			}
		}
		if (calBox.calModel.calRowItems.get(row).sTimeJ.get(col)==null){
			sHourComboJ.setSelectedItem(sHFormatter.toString());
			eHourComboJ.setSelectedItem(eHFormatter.toString());
			sMinComboJ.setSelectedItem(sMFormatter.toString());
			eMinComboJ.setSelectedItem(eMFormatter.toString());
		}
    }

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent ev) {
		chkTextField();
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent ev) {
		chkTextField();
	}

	/* (非 Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent ev) {
	}

	private void chkTextField(){
		int sMin=-1;
		int eMin=-1;
		try {
			sMin = Integer.parseInt(sMinField.getText());
			eMin = Integer.parseInt(eMinField.getText());
		} catch (NumberFormatException e){
		}
		if (sMin >= 60){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					sMinField.setText("59");
				}
			});
		}
		if (eMin >= 60){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					eMinField.setText("59");
				}
			});
		}
		if (serviceSyuruiCode==61||serviceSyuruiCode==63||
				serviceSyuruiCode==614||serviceSyuruiCode==634||
				serviceSyuruiCode==22){
			setEnchoLabel();
		}
	}

	int calcOptions(){
		int aValue=0;
		if (syokujiCheck.isSelected()){
			if (serviceSyuruiCode == 61 || serviceSyuruiCode==614){
				aValue += 8192;
			} else {
				aValue += 2;
			}
		}
		if (iryouCheck.isSelected()){
			aValue += 4;
		}
		return aValue;
	}

	int calcSougei(){
		int aValue=0;
		if (sougeiOuCombo.getSelectedIndex()>0) aValue+=256;
		if (sougeiHkCombo.getSelectedIndex()>0) aValue+=512;
		return aValue;
	}


}
