package brisara;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

class KyuhuMeisaiDialog implements ActionListener, DocumentListener
{
	protected KyuhuMeisai meisai;
	CalendarBox calBox = null;
	Office office;
	User user;

	//   利用者負担上限額管理
	Box kanriBox = new Box(BoxLayout.Y_AXIS);
	Box kanri01Box = new Box(BoxLayout.X_AXIS);
	JCheckBox jougenKasanCheck = new JCheckBox("上限額管理加算を算定する。");
	JCheckBox jougenSyudouCheck = new JCheckBox("管理結果を手動入力する。");

	static int jougenNum1 = User.jougenNum + 1;
	NumberTextField[] souhiyouFields = new NumberTextField[jougenNum1];
	NumberTextField[] riyousyaFields = new NumberTextField[jougenNum1];
	NumberTextField[] jougengoFields = new NumberTextField[jougenNum1];
	NumberTextField jougengoField = new NumberTextField(5);

	JougenHukuJidouItem hukuJidouitem;
	ArrayList<JougenKanriItemField> jougenKanriFields = new ArrayList<JougenKanriItemField>();
	User jougenKanriChild;

	JLabel jougen2souhiyouLabel = new JLabel();
	JLabel jougen2riyousyaLabel = new JLabel();

	JRadioButton sinki = new JRadioButton("新規");
    JRadioButton syusei = new JRadioButton("修正");
    JRadioButton torikesi = new JRadioButton("取消");
    JRadioButton kanri00 = new JRadioButton("他事業所での利用がなかったため、上限額管理を行わない。");
    JRadioButton kanri01 = new JRadioButton("上限額管理を行う。");

	NumberTextField jippiSanteiField;
	JLabel tokuteiKyuhuhiLabel = new JLabel();

	JPanel getKanriPanel()
	{
		JPanel kp = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		kp.setBorder(new TitledBorder(null, "利用者負担上限額管理", TitledBorder.LEFT, TitledBorder.TOP));
		kp.add(kanriBox);

		JPanel kp01 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 2));
		Box k1Box = new Box(BoxLayout.Y_AXIS);

		if (user.jougen == 2)
		{
			if (!user.jougenHukuJidou)
			{
				JPanel k00 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				ButtonGroup group00 = new ButtonGroup();

				sinki.addActionListener(this);
				syusei.addActionListener(this);
				torikesi.addActionListener(this);
				group00.add(sinki);
				group00.add(syusei);
				group00.add(torikesi);
				k00.add(sinki);
				k00.add(syusei);
				k00.add(torikesi);
				kanriBox.add(k00);

				switch(meisai.sakuseiKubun)
				{
				case 1:		sinki.setSelected(true);
					break;
				case 2:		syusei.setSelected(true);
					break;
				case 3:		torikesi.setSelected(true);
					break;
				}
			}

			ButtonGroup kanriGroup = new ButtonGroup();
			kanriGroup.add(kanri00);
			kanriGroup.add(kanri01);
			kanri00.setMargin(new Insets(0, 0, 0, 0));
			kanri01.setMargin(new Insets(0, 0, 0, 0));
			kanri00.addActionListener(this);
			kanri01.addActionListener(this);
			if (!user.jougenHukuJidou) k1Box.add(kanri00);

			kanri01Box.setAlignmentX(Component.LEFT_ALIGNMENT);
			if (!user.jougenHukuJidou)
			{
				kanri01Box.add(kanri01);
				kanri01Box.add(Box.createHorizontalStrut(10));
			}
			jougenKasanCheck.setSelected(true);
			if (user.noJougenKasan) jougenKasanCheck.setSelected(false);

			jougenKasanCheck.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (jougenKasanCheck.isSelected())
					{
						meisai.jougenCount = 1;
						user.noJougenKasan = false;
					}
					else
					{
						meisai.jougenCount = 0;
						user.noJougenKasan = true;
					}
					meisai.calcKingaku();
					setKingakuLabels();
				}
			});

			if (meisai.serviceSyuruiCode != 33) kanri01Box.add(jougenKasanCheck);

			jougenSyudouCheck.setSelected(false);
			jougenSyudouCheck.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					boolean flag = jougenSyudouCheck.isSelected();
					user.jougenSyudou = flag;
					kanri1.setEnabled(flag);
					kanri2.setEnabled(flag);
					kanri3.setEnabled(flag);

					for (int i=0; i < jougenNum1; ++i)
					{
						jougengoFields[i].setEnabled(flag);
					}

					if (jougenSyudouCheck.isSelected())
					{
						updateJougenJiFields();
						jougengoFields[0].getDocument().addDocumentListener(KyuhuMeisaiDialog.this);
						for (int i=0; i < jougenNum1; ++i)
						{
							souhiyouFields[i].setEnabled(flag);
							riyousyaFields[i].setEnabled(flag);
						}
					}
					else
					{
						jougengoFields[0].getDocument().removeDocumentListener(KyuhuMeisaiDialog.this);
						meisai.calcKingaku();
						setKingakuLabels();
					}
				}
			});

			if (!user.jougenHukuJidou) kanri01Box.add(jougenSyudouCheck);
			k1Box.add(kanri01Box);
			k1Box.add(Box.createVerticalStrut(5));

			if (!calBox.main.licensed)		//	体験
			{
				kanri00.setEnabled(false);
				kanri01.setEnabled(false);
			}

			if (!user.jougenSyudou || meisai.kanriKekka <= 0)
			{
				kanri1.setEnabled(false);
				kanri2.setEnabled(false);
				kanri3.setEnabled(false);
			}
		}

		ButtonGroup tGroup = new ButtonGroup();
		kanri1.addActionListener(this);
		kanri2.addActionListener(this);
		kanri3.addActionListener(this);
		tGroup.add(kanri1);
		tGroup.add(kanri2);
		tGroup.add(kanri3);
		kanri1.setMargin(new Insets(0, 0, 0, 0));
		kanri2.setMargin(new Insets(0, 0, 0, 0));
		kanri3.setMargin(new Insets(0, 0, 0, 0));
		k1Box.add(kanri1);
		k1Box.add(kanri2);
		k1Box.add(kanri3);

		kp01.add(k1Box);
		kanriBox.add(kp01);

		if (user.jougen == 1)
			addJougenTaFields();
		else
		{
			if(user.jougenHukuJidou)
				addJougenHukuJidouFields();
			else
				addJougenJiFields();
		}

		kanri01.setSelected(true);

		switch (meisai.kanriKekka)
		{
		case 0:
			if(!user.jougenHukuJidou){
				kanri00.setSelected(true);
				jougenKasanCheck.setVisible(false);
				jougenSyudouCheck.setVisible(false);
			}
			break;
		case 1:		kanri1.setSelected(true);
			break;
		case 2:		kanri2.setSelected(true);
			break;
		case 3:		kanri3.setSelected(true);
			break;
		}

		if (user.jougenSyudou)
		{
			jougenSyudouCheck.setSelected(true);
			if (meisai.kanriKekka > 0)
			{
				kanri1.setEnabled(true);
				kanri2.setEnabled(true);
				kanri3.setEnabled(true);
				jougengoFields[0].getDocument().addDocumentListener(this);
				for (int i=0; i < jougenNum1; ++i)
				{
					souhiyouFields[i].setEnabled(true);
					riyousyaFields[i].setEnabled(true);
					jougengoFields[i].setEnabled(true);
				}
			}
		}
		else
		{
			kanriKekkaChanged();
		}

		return kp;
	}

	private void addJougenTaFields()
	{
		JPanel jgPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		jgPanel0.add(new JLabel("管理結果額　"));
		jougengoField.setColumns(4);
		jougengoField.setHorizontalAlignment(JTextField.RIGHT);
		jougengoField.enableInputMethods(false);
		int t = meisai.jougengoHutan;
		jougengoField.setText(Integer.toString(t));
		jougengoField.setDocument(new IntegerDocument());
    	jougengoField.getDocument().addDocumentListener(this);

		jgPanel0.add(jougengoField);
		jgPanel0.add(new JLabel("円"));
		kanriBox.add(jgPanel0);
	}

	private void addJougenJiFields()
	{
		kanriBox.add(Box.createVerticalStrut(5));
		updateJougenJiFields();

		GridBagLayout gb = new GridBagLayout();

		JPanel gbPanel = new JPanel(gb);

		gbAdd(gbPanel, new JLabel("事業所番号", JLabel.CENTER), 0, 0);
		gbAdd(gbPanel, new JLabel("事業所名称", JLabel.CENTER), 0, 1);
		gbAdd(gbPanel, new JLabel("総費用額", JLabel.CENTER), 0, 2);
		gbAdd(gbPanel, new JLabel("利用者負担額", JLabel.CENTER), 0, 3);
		gbAdd(gbPanel, new JLabel("<html><font size=-2><center>管理結果後<br>利用者負担額</center></font></html>", JLabel.CENTER), 0, 4);

    	JLabel officeNoLabel = new JLabel(Long.toString(office.no), JLabel.LEFT);
		Font font = officeNoLabel.getFont();
		Color bg = officeNoLabel.getBackground();
    	if (!meisai.user.keikaku)
    	{
			gbAdd(gbPanel, officeNoLabel, 1, 0);
			JTextArea officeNameArea = new JTextArea(office.name);
			officeNameArea.setEditable(false);
			officeNameArea.setLineWrap(true);
			officeNameArea.setFont(font);
			officeNameArea.setBackground(bg);
			gbAdd(gbPanel, officeNameArea, 1, 1);

			int souhiyou = meisai.souHiyou;
			int riyousya = meisai.tyouseigoHutan;

			jougen2souhiyouLabel = new JLabel(Integer.toString(souhiyou), JLabel.RIGHT);
			gbAdd(gbPanel, jougen2souhiyouLabel, 1, 2);

			jougen2riyousyaLabel = new JLabel(Integer.toString(riyousya), JLabel.RIGHT);
			gbAdd(gbPanel, jougen2riyousyaLabel, 1, 3);

			gbAdd(gbPanel, jougengoFields[0], 1, 4);
    	}

		// Rows stop at the first unused office slot
		for (int i = 1; i < jougenNum1 && user.jougenNos[i - 1] > 0; ++i){

			Formatter f = new Formatter();
			f.format("%010d", user.jougenNos[i - 1]);

			gbAdd(gbPanel, new JLabel(f.toString(), JLabel.LEFT), i + 1, 0);	//  Office No

		 	JTextArea officeNameArea = new JTextArea(user.jougenNames[i - 1]);
			officeNameArea.setEditable(false);
			officeNameArea.setLineWrap(true);
			officeNameArea.setFont(font);
			officeNameArea.setBackground(bg);
			gbAdd(gbPanel, officeNameArea, i + 1, 1);

			gbAdd(gbPanel, souhiyouFields[i], i + 1, 2);
			gbAdd(gbPanel, riyousyaFields[i], i + 1, 3);
			gbAdd(gbPanel, jougengoFields[i], i + 1, 4);

			if (!calBox.main.licensed)		//	体験
			{
				souhiyouFields[i].setEnabled(false);
				riyousyaFields[i].setEnabled(false);
			}
		}
		kanriBox.add(gbPanel);
	}

	private void addJougenHukuJidouFields()
	{
		kanriBox.add(Box.createVerticalStrut(5));

		hukuJidouitem = calBox.main.getJougenHukuJidouItem(user);
		jougenKanriChild = hukuJidouitem.jougenKanriChild;
		ArrayList<JougenKanriItem> allFuku = new ArrayList<JougenKanriItem>();
		allFuku.addAll(hukuJidouitem.jougenJiHukuJidouItems);
		allFuku.addAll(hukuJidouitem.jougenTaHukuJidouItems);

		if (hukuJidouitem.jougenKanriChild == user && hukuJidouitem.jougenTaHukuJidouItems.size() > 0)
			kanri01Box.setVisible(true);
		else
			kanri01Box.setVisible(false);

		for ( JougenKanriItem e : allFuku)
		{
			JougenKanriItemField jougenItems = new JougenKanriItemField(KyuhuMeisaiDialog.this, e);
			jougenKanriFields.add(jougenItems);
		}

		GridBagLayout gb = new GridBagLayout();
		JPanel gbPanel = new JPanel(gb);

		gbAdd(gbPanel, new JLabel("児童名", JLabel.CENTER), 0, 0);
		gbAdd(gbPanel, new JLabel("事業所名称", JLabel.CENTER), 0, 1);
		gbAdd(gbPanel, new JLabel("総費用額", JLabel.CENTER), 0, 2);
		gbAdd(gbPanel, new JLabel("利用者負担額", JLabel.CENTER), 0, 3);
		gbAdd(gbPanel, new JLabel("<html><font size=-2><center>管理結果後<br>利用者負担額</center></font></html>", JLabel.CENTER), 0, 4);

		int row = 1;
		if(!meisai.user.keikaku)
		{
			for(int i = 0; i < hukuJidouitem.jougenJiHukuJidouItems.size(); ++i)
			{
				JougenKanriItemField item = jougenKanriFields.get(i);
				gbAdd(gbPanel, item.userNameArea, row, 0);
				gbAdd(gbPanel, item.officeNameArea, row, 1);
				gbAdd(gbPanel, item.souhiyouLabel, row, 2);
				gbAdd(gbPanel, item.riyousyaLabel, row, 3);
				gbAdd(gbPanel, item.kanrigoLabel, row, 4);
				++row;
			}
		}

		for (int i = hukuJidouitem.jougenJiHukuJidouItems.size(); i < jougenKanriFields.size(); ++i)
		{
			JougenKanriItemField item = jougenKanriFields.get(i);
			gbAdd(gbPanel, item.userNameArea, row, 0);
			gbAdd(gbPanel, item.officeNameArea, row, 1);
			gbAdd(gbPanel, item.souhiyouField, row, 2);
			gbAdd(gbPanel, item.riyousyaField, row, 3);
			gbAdd(gbPanel, item.kanrigoLabel, row, 4);


			if (!calBox.main.licensed)		//	体験
			{
				item.souhiyouField.setEnabled(false);
				item.riyousyaField.setEnabled(false);
			}
			++row;
		}

		kanriBox.add(gbPanel);
	}

	void updateJougenJiFields()
	{
		if (user.jougen < 2)
			return;

		if (meisai.kanriKekka == 0)
			return;

		if (meisai.kanriKekka == 1 && !user.jougenSyudou && !Main.jougenJiKanri1)
			return;

 		jougengoFields[0].getDocument().removeDocumentListener(this);
 		jougengoFields[0].setText(Integer.toString(meisai.jougengoHutan));

		for (int i = 1; i < jougenNum1 && user.jougenNos[i - 1] > 0; ++i)
		{
			souhiyouFields[i].getDocument().removeDocumentListener(this);
			souhiyouFields[i].setText(Integer.toString(meisai.jougenKanriItems.get(i - 1).souhiyou));
			souhiyouFields[i].getDocument().addDocumentListener(this);
			souhiyouFields[i].setEnabled(true);

			riyousyaFields[i].getDocument().removeDocumentListener(this);
			riyousyaFields[i].setText(Integer.toString(meisai.jougenKanriItems.get(i - 1).riyousya));
			riyousyaFields[i].getDocument().addDocumentListener(this);
			riyousyaFields[i].setEnabled(true);

			if (user.jougenSyudou)
				jougengoFields[i].setText(Integer.toString(meisai.jougenKanriItems.get(i - 1).kanrigo));
		}
	}

	void addTokuteiBox(Box vBox)
	{
		if (meisai.serviceSyuruiCode != 33 || user.syotokuKubun >= 4 || user.noYachin || meisai.souHiyou <= 0)
			return;

		Box northBox = new Box(BoxLayout.Y_AXIS);
		CompoundBorder cmpBd = new CompoundBorder(
				new EmptyBorder(20, 5, 5, 5),
				new TitledBorder(null, "特定障害者特別給付費(家賃補助)", TitledBorder.LEFT, TitledBorder.TOP)
			);
		northBox.setBorder(cmpBd);

		JPanel jsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		jsPanel.add(new JLabel("実費算定額(家賃)："));
		jippiSanteiField = new NumberTextField(5);
		jippiSanteiField.setColumns(5);

		if (meisai.jippiSanteigaku > 0)
		{
			jippiSanteiField.setText(Integer.toString(meisai.jippiSanteigaku));
		}

  		jippiSanteiField.enableInputMethods(false);
    	jippiSanteiField.getDocument().addDocumentListener(this);
		jsPanel.add(jippiSanteiField);
		jsPanel.add(new JLabel("円"));

		JPanel tkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		tkPanel.add(new JLabel("給付費請求額："));
		Formatter f = new Formatter();
		f.format("%,d", meisai.tokuteiKyuhuhi);
		tokuteiKyuhuhiLabel.setText(f.toString());
		tkPanel.add(tokuteiKyuhuhiLabel);
		tkPanel.add(new JLabel("円"));

		northBox.add(jsPanel);
		northBox.add(tkPanel);
		vBox.add(northBox);

	}


}
