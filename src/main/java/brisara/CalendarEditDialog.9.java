package brisara;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

public class CalendarEditDialog extends Box implements ActionListener, ItemListener, DocumentListener {

	JPanel syuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	int syurui = 0;
	JDialog dialog;
	int col;
	int[] iryou = new int[1];
	int[] iryou1 = new int[1];
	int value;	//提供内容
	CalendarRowItem calRowItem;
	Office office;
	User user;
	int year;
	int month;
	int serviceSyuruiCode;
	int multiCode0 = 0;
	int multiCode1 = 0;

	private void yakanNinzuuR03Performed(JCheckBox theCheck, int theKasan) {
		JCheckBox check;
		JCheckBox[] ninzuuCheck;

		if (theCheck.isSelected() && theKasan <= 3) {	//夜間支援等体制加算３まで一つだけ算定
			for (int kasan = 1; kasan <= 3; kasan++) {
				ninzuuCheck = yakanNinzuuR03[kasan];
				for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
					check = ninzuuCheck[ninzuu];
					if (check != theCheck) {	//選んだものではないものを解除
						check.setSelected(false);
					}
				}
			}
			if (theKasan == 1) {	//夜間支援等体制加算Ⅰ４～６から
				yakan456Enabled(true);
			}
			if (theKasan == 2 || theKasan == 3) {
				clearYakan456();
			}
		}
		if (!theCheck.isSelected() && theKasan == 1) {	//夜間支援等体制加算Ⅰ解除の場合は、４～６の解除にもなる
			clearYakan456();
		}
		if (theCheck.isSelected() && theKasan >= 4) {	//夜間支援等体制加算４～６のうち１つだけにする
			for (int kasan = 4; kasan <= 6; kasan++) {
				ninzuuCheck = yakanNinzuuR03[kasan];
				for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
					check = ninzuuCheck[ninzuu];
					if (check != theCheck) {	//選んだものではないものを解除
						check.setSelected(false);
					}
				}
			}
		}
	}

	private void yakan456Enabled(boolean enabled) {
		JCheckBox check;
		JCheckBox[] ninzuuCheck;
		for (int kasan = 4; kasan <= 6; kasan++) {
			ninzuuCheck = yakanNinzuuR03[kasan];
			for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
				check = ninzuuCheck[ninzuu];
				check.setEnabled(enabled);
			}
		}
	}

	private void clearYakan456() {
		JCheckBox check;
		JCheckBox[] ninzuuCheck;
		for (int kasan = 4; kasan <= 6; kasan++) {
			ninzuuCheck = yakanNinzuuR03[kasan];
			for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
				check = ninzuuCheck[ninzuu];
				check.setSelected(false);
				check.setEnabled(false);
			}
		}
	}

	JCheckBox yakanCheckOnlyOne;
	JCheckBox[][] yakanNinzuuR03 = new JCheckBox[7][31];	// 夜間支援等(加算R03)、添字0は使わない
	JCheckBox[][] yakanNinzuu34 = new JCheckBox[3][10];	// 夜間支援等(加算R03以前＋加算Ⅲ）
	JPanel yakan34Panel = new JPanel();
	boolean yakanChecked = false;

	JPanel initYakan34Panel() {
		yakan34Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		yakan34Panel.setBorder(new TitledBorder(null, "夜間支援等体制加算", TitledBorder.LEFT, TitledBorder.TOP));
		JPanel panel = yakan34Panel;
		JLabel[] labels = new JLabel[2];
		String[] romaNos = { "Ⅰ", "Ⅱ", "Ⅲ" };

		int kasan, ninzuu;
		for (kasan = 0; kasan < 2; kasan++) {	// Ｒ０３年以前は"3人以下","6人以下",・・・,"30人以下"
			labels[kasan] = new JLabel("加算" + romaNos[kasan]);
			JLabel label = labels[kasan];
			label.setVisible(false);
			JCheckBox[] ninzuuCheck = yakanNinzuu34[kasan];
			for (ninzuu = 0; ninzuu < 10; ninzuu++) {
				ninzuuCheck[ninzuu] = new JCheckBox(Integer.toString((ninzuu + 1) * 3) + "人以下");
				final JCheckBox theCheck = ninzuuCheck[ninzuu];
				theCheck.setVisible(false);
				final int theKasan = kasan;
				theCheck.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						yakanNinzuu34Performed(theCheck, theKasan);
					}
				});
			}
			panel.add(label);
			for (ninzuu = 0; ninzuu < 10; ninzuu++) {
				JCheckBox check = ninzuuCheck[ninzuu];
				panel.add(check);
			}
		}
		{	//	Ｒ０３年以前の｢加算Ⅲ」「夜間支援等体制加算」
			JCheckBox[] ninzuuCheck = yakanNinzuu34[kasan];
			ninzuu = 0;
			ninzuuCheck[ninzuu] = new JCheckBox("加算" + romaNos[kasan]);
			final JCheckBox theCheck = ninzuuCheck[ninzuu];
			theCheck.setVisible(false);
			final int theKasan = kasan;
			theCheck.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					yakanNinzuu34Performed(theCheck, theKasan);
				}
			});
			panel.add(theCheck);
		}

		boolean result = false;
		Integer[] pair;
		for (Iterator<Integer[]> it = office.yakan34s.iterator(); it.hasNext();) {
			pair = it.next();
			kasan = pair[0].intValue();
			ninzuu = pair[1].intValue();
			if (kasan < 2) {
				labels[kasan].setVisible(true);
			}
			JCheckBox check = yakanNinzuu34[kasan][ninzuu];
			if (calRowItem.yakan34[kasan][col - 1] == (ninzuu + 1)) {
				check.setSelected(true);
			}
			check.setVisible(true);
			result = true;
		}
		if (result) {
			add(panel);
			if (office.isYakanOnlyOne()) {
				//	1つの場合
				pair = office.yakan34s.get(0);
				kasan = pair[0].intValue();
				ninzuu = pair[1].intValue();
				yakanCheckOnlyOne = yakanNinzuu34[kasan][ninzuu];
				yakanCheckOnlyOne.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						yakanChecked = true;
					}
				});
				ArrayList<Integer> noYakanDays = office.noYakanDays;
				int yakanValue = calRowItem.yakanJisseki[col - 1];
				if (yakanValue == 0) {
					if (noYakanDays.size() > 0 && noYakanDays.contains(col)) {
						yakanCheckOnlyOne.setSelected(false);
					} else {
						yakanCheckOnlyOne.setSelected(true);
					}
				} else if (yakanValue == 1) {
					yakanChecked = true;
					yakanCheckOnlyOne.setSelected(true);
				} else if (yakanValue == -1) {
					yakanChecked = true;
					yakanCheckOnlyOne.setSelected(false);
				}
			}
		}
		return panel;
	}

	private void yakanNinzuu34Performed(JCheckBox theCheck, int theKasan) {
		JCheckBox check;
		JCheckBox[] ninzuuCheck;
		if (theCheck.isSelected()) {
			for (int kasan = 0; kasan < 2; kasan++) {
				ninzuuCheck = yakanNinzuu34[kasan];
				for (int ninzuu = 0; ninzuu < 10; ninzuu++) {
					check = ninzuuCheck[ninzuu];
					if (check != theCheck) {	//選んだものではないものを解除
						check.setSelected(false);
					}
				}
			}
			//	Ｒ０３年以前の｢加算Ⅲ」「夜間支援等体制加算」
			ninzuuCheck = yakanNinzuu34[2];
			int ninzuu = 0;
			check = ninzuuCheck[ninzuu];
			if (check != theCheck) {	//選んだものではないものを解除
				check.setSelected(false);
			}
		}
	}


	JPanel initIryouPanel(int aServiceSyuruiCode, final JCheckBox[] aIryouChecks, final JRadioButton[] aIryouRadios) {
		JPanel aIryouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		aIryouPanel.setBorder(new TitledBorder(null, "医療連携体制加算", TitledBorder.LEFT, TitledBorder.TOP));
		boolean is224 = syurui==2 && aServiceSyuruiCode==24;
		final int iryouBit = is224? 0x400000: 0x4;
		final int iryouBit4 = is224? 0x800000: 0x08000;
		final int[] iryouValue = is224? iryou1: iryou;

		final ButtonGroup iryouGroup = new ButtonGroup();

		for(int i=0;i<aIryouChecks.length;i++){
			final int idx = i;
			aIryouChecks[idx] = new JCheckBox();

			if(idx < 6){
				aIryouPanel.add(aIryouChecks[idx]);
			}

			aIryouChecks[idx].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if(aIryouChecks[idx].isSelected()){
						for(int ii=0;ii<aIryouChecks.length;ii++){
							if(ii != idx){
								aIryouChecks[ii].setSelected(false);
							}
						}
						value |= iryouBit;
						if(idx < 3){
							if(user.iryouCare==0){
								iryouValue[0] = idx+1;
								iryouGroup.clearSelection();
							}
						} else if(idx < 6){
							if(user.iryouCare>0){
								boolean radioSelected = false;
								for(int ii=0;ii<aIryouRadios.length;ii++){
									aIryouRadios[ii].setEnabled(true);
									if(aIryouRadios[ii].isSelected()) radioSelected = true;
								}
								if(!radioSelected) aIryouRadios[0].setSelected(true);	// いずれも選択されていない場合は1名にしておく

								for(int ii=0;ii<aIryouRadios.length;ii++){
									if(aIryouRadios[ii].isSelected()){
										iryouValue[0] = 3*(idx-2)+ii+1;
									}
								}
							}
						} else {
							iryouValue[0] = 12 + (idx - 5);
							iryouGroup.clearSelection();
							for(int ii=0;ii<aIryouRadios.length;ii++){
								aIryouRadios[ii].setEnabled(false);
							}
						}
					} else {
						value &= ~iryouBit;
						iryouValue[0] = 0;
						iryouGroup.clearSelection();
						if(user.iryouCare>0){
							for(int ii=0;ii<aIryouRadios.length;ii++){
								aIryouRadios[ii].setEnabled(false);
							}
						}
					}
				}
			});
		}
		aIryouChecks[0].setText("(Ⅰ)1時間未満");
		aIryouChecks[1].setText("(Ⅱ)1時間以上2時間未満");
		aIryouChecks[2].setText("(Ⅲ)2時間以上");
		aIryouChecks[3].setText("(Ⅳ)");
		aIryouChecks[4].setText("(Ⅴ)4時間以上");
		aIryouChecks[5].setText("(Ⅵ)8時間以上");
		aIryouChecks[6].setText("(Ⅶ)");
		aIryouChecks[7].setText("(Ⅷ)");
		if(aServiceSyuruiCode != 24){
			aIryouChecks[5].setVisible(false);
			aIryouChecks[6].setText("(Ⅵ)");
			aIryouChecks[7].setText("(Ⅶ)");
			if(aServiceSyuruiCode !=61 && aServiceSyuruiCode!=63){
				aIryouChecks[4].setVisible(false);
				aIryouChecks[6].setText("(Ⅴ)");
				aIryouChecks[7].setText("(Ⅵ)");
			}
		}
		if(user.iryouCare>0){
			aIryouChecks[0].setVisible(false);
			aIryouChecks[1].setVisible(false);
			aIryouChecks[2].setVisible(false);
			aIryouChecks[6].setVisible(false);
			for(int i=0;i<aIryouRadios.length;i++){
				final int idx = i;
				aIryouRadios[idx] = new JRadioButton();
				iryouGroup.add(aIryouRadios[idx]);
				aIryouPanel.add(aIryouRadios[idx]);
				aIryouRadios[idx].addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							for(int ii=3;ii<=5;ii++){
								if(aIryouChecks[ii].isSelected()){	// (Ⅳ)～(Ⅵ)のいずれか
									iryouValue[0] = 3*(ii-2)+idx+1;
								}
							}
						}
					});
			}
			aIryouRadios[0].setText("1名");
			aIryouRadios[1].setText("2名");
			aIryouRadios[2].setText("3～8名");
			aIryouPanel.add(aIryouChecks[7]);
		} else {
			aIryouChecks[3].setVisible(false);
			aIryouChecks[4].setVisible(false);
			aIryouChecks[5].setVisible(false);
			aIryouChecks[6].setVisible(false);
			aIryouPanel.add(aIryouChecks[7]);
		}
		if(aServiceSyuruiCode==33 && office.after(2018) && office.kasans.contains(336640)
				&& !(office.noKango33Days.size()>0 && office.noKango33Days.contains(col))){
			for(int i=0;i<7;i++){
				aIryouChecks[i].setVisible(false);
			}
			if(user.iryouCare>0){
				for(int i=0;i<aIryouRadios.length;i++){
					aIryouRadios[i].setVisible(false);
				}
			}
		}

		if(value>0 && (value & iryouBit)==iryouBit){
			if(iryouValue[0]==0) iryouValue[0] = 1;
			if(iryouValue[0]<=3){
				if(user.iryouCare==0){
					aIryouChecks[iryouValue[0]-1].setSelected(true);
				} else {
					value &= ~iryouBit;
					iryouValue[0] = 0;
					iryouGroup.clearSelection();
					for(int ii=0;ii<aIryouRadios.length;ii++){
						aIryouRadios[ii].setEnabled(false);
					}
				}
			} else if(iryouValue[0]<=12){
				if(user.iryouCare>0){
					aIryouChecks[2+(iryouValue[0]-1)/3].setSelected(true);
					aIryouRadios[(iryouValue[0]-1)%3].setSelected(true);	// 1名，2名，3～8名の区分
				} else {
					value &= ~iryouBit;
					iryouValue[0] = 0;
				}
			} else {	// 13以上の場合
				aIryouChecks[5+(iryouValue[0]-12)].setSelected(true);
				iryouGroup.clearSelection();
				if(user.iryouCare>0){
					for(int ii=0;ii<aIryouRadios.length;ii++){
						aIryouRadios[ii].setEnabled(false);
					}
				}
			}
		} else if(value>0 && (value & iryouBit4)==iryouBit4){
			value &= ~iryouBit4;
			value |= iryouBit;
			iryouValue[0] = 14;
			aIryouChecks[7].setSelected(true);
		} else {
			iryouGroup.clearSelection();
			if(user.iryouCare>0){
				for(int ii=0;ii<aIryouRadios.length;ii++){
					aIryouRadios[ii].setEnabled(false);
				}
			}
		}
		return aIryouPanel;
	}

	void initMultiServiceUser(JToggleButton btn, JToggleButton btn1) {
		int endedBefore = user.chkEndedBefore(year, month, col, office);
		if (user.is613User()) {
			if (user.serviceSyuruiCode2 < 0)
				endedBefore = 0;	// 未終了にする
		}
		switch (endedBefore) {
		case 0:	// 第１サービス
			serviceSyuruiCode = multiCode0;
			btn.setSelected(true);
			break;
		case 1: // 第２サービス
			serviceSyuruiCode = multiCode1;
			btn1.setSelected(true);
			break;
		default:	// 両方に掛かっている
			{
				syuruiPanel.add(btn);
				syuruiPanel.add(btn1);
				if (serviceSyuruiCode == multiCode0) {
					btn.setSelected(true);
				} else if (serviceSyuruiCode == multiCode1) {
					btn1.setSelected(true);
				} else {
					btn.setSelected(true);
					btn1.setSelected(true);
				}

				add(syuruiPanel);
			}
			break;
		}
	}

	void dialogPack() {
		dialog.pack();
		Point point = dialog.getLocation();
		Dimension dsize = dialog.getSize();
		GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle ssize = genv.getMaximumWindowBounds();
		int xmargin = ssize.width - (point.x + dsize.width);
		if (xmargin < 0)
			point.translate(xmargin, 0);
		int ymargin = ssize.height - (point.y + dsize.height);
		if (ymargin < 0)
			point.translate(0, ymargin);
		dialog.setLocation(point);
	}
}
