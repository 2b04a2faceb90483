/*
 * Builds and runs a modal dialog for a multi-kind benefit statement that stacks one child
 * statement panel per service kind and, when the user has an upper-limit setting, adds a section
 * for managing the user's upper charge limit. show checks the office's service kinds, builds the
 * children, wires the radio buttons and fields, and blocks until the dialog closes.
 * actionPerformed and kanriKekkaChanged keep meisaiMulti's creation type and management result in
 * step with the buttons and fields. close writes the edits back to meisaiMulti and then closes
 * each child dialog.
 */
package brisara;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

class KyuhuMeisaiMultiDialog extends KyuhuMeisaiDialog {
	/**
	 * The multi-kind statement being edited; the constructor also stores it in the inherited
	 * meisai field, so inherited helpers work on the same object.
	 */
	KyuhuMeisaiMulti meisaiMulti;
	/**
	 * Child dialogs, one per kind actually shown; close relies on this list to save each of them.
	 */
	ArrayList<KyuhuMeisaiDialog> meisaiDialogs;

	/**
	 * Copies the calendar, year, month, office and user from the statement into the inherited
	 * fields, because show and close read them from there rather than from meisaiMulti.
	 */
	public KyuhuMeisaiMultiDialog(KyuhuMeisaiMulti aMeisai) {
		meisaiMulti = aMeisai;
		meisai = meisaiMulti;
		meisaiDialogs = new ArrayList<KyuhuMeisaiDialog>(meisaiMulti.syuruis.length);
		calBox = meisaiMulti.calBox;
		year = meisaiMulti.year;
		month = meisaiMulti.month;
		office = meisaiMulti.office;
		user = meisaiMulti.user;
	}

	@Override
	void show() {
		// Every statement's service kind must be one the office provides; a single mismatch shows
		// an error and returns before any dialog is built.
		boolean found = true;
		for (KyuhuMeisai meisai : meisaiMulti.meisais) {
			if (!office.syuruis.contains(meisai.serviceSyuruiCode))
				found = false;
		}
		if (!found) {
			JOptionPane.showMessageDialog(calBox.main.frame,
					"事業所設定の提供サービス種類と、\n" +
					"利用者のサービス種類が一致しません。",
					"",JOptionPane.ERROR_MESSAGE);
			return;
		}
		dialog = new JDialog(calBox.main.frame,
				year+"年"+month+"月 給付費等明細（"+
						user.name+"さん）",true);

		Box box = new Box(BoxLayout.Y_AXIS);
		Component topStrut = Box.createVerticalStrut(10);
		// syuruis and meisais are indexed together, so the index picks both the kind and its
		// statement.
		for (int syuruiNo=0;syuruiNo<meisaiMulti.syuruis.length;syuruiNo++) {
			KyuhuMeisai meisai = meisaiMulti.meisais.get(syuruiNo);
			// 月初・月末時点の終了状況により、種類ごとの明細を省く。
			int endedBefore = user.chkEndedBefore(year, month, 1, office);
			// Index 0 is dropped when the check on day 1 returns 1, and index 1 is dropped when
			// the check on the last day of the month returns 0, so a kind can be absent from both
			// the dialog and meisaiDialogs.
			if (syuruiNo == 0 && endedBefore == 1)
				continue;
			int getumatu = CalendarBox.getGetumatu(year, month);
			endedBefore = user.chkEndedBefore(year, month, getumatu, office);
			if (syuruiNo == 1 && endedBefore == 0)
				continue;

			KyuhuMeisaiDialog meisaiDialog = new KyuhuMeisaiDialog(meisai);
			meisaiDialogs.add(meisaiDialog);

			// The child builds only its panel here; the panel is embedded under a titled border
			// naming the service kind instead of opening a dialog of its own.
			JPanel panel = meisaiDialog.getPanel(false);
			panel.setBorder(new CompoundBorder(new TitledBorder(null,
					ServiceCode.getSyuruiName(meisai.serviceSyuruiCode),
					TitledBorder.LEFT,TitledBorder.TOP),
					new EmptyBorder(5,5,5,5)));

			topStrut = Box.createVerticalStrut(10);
			box.add(topStrut);
			box.add(panel);
		}

		// The limit section appears only when jougen is positive; 1 and 2 build different controls
		// below.
		if (user.jougen > 0) {
			JPanel kanriPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
			CompoundBorder compoBorder = new CompoundBorder(new EmptyBorder(0,0,0,0),
					new TitledBorder(null,"利用者負担上限額管理",
							TitledBorder.LEFT,TitledBorder.TOP));
			kanriPanel.setBorder(compoBorder);

			Box kanriBox = new Box(BoxLayout.Y_AXIS);
			kanriPanel.add(kanriBox);
			JPanel kanriPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,3,2));
			Box kanriKekkaBox = new Box(BoxLayout.Y_AXIS);
			// When jougen is 2, the section also gets the new/modify/cancel choice and the
			// kanri00/kanri01 pair, and kanri1 to kanri3 start disabled.
			if (user.jougen == 2) {
				JPanel sinkiPanel =
						new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
				// 新規・修正・取消のradioButtonのボタングループ。
				ButtonGroup sinkiGroup = new ButtonGroup();
				sinki.addActionListener(this);
				syusei.addActionListener(this);
				torikesi.addActionListener(this);
				sinkiGroup.add(sinki);
				sinkiGroup.add(syusei);
				sinkiGroup.add(torikesi);
				sinkiPanel.add(sinki);
				sinkiPanel.add(syusei);
				sinkiPanel.add(torikesi);
				kanriBox.add(sinkiPanel);
				// A sakuseiKubun other than 1, 2 or 3 leaves none of the three buttons selected.
				switch (meisaiMulti.sakuseiKubun) {
					case 1:
						sinki.setSelected(true);break;
					case 2:
						syusei.setSelected(true);break;
					case 3:
						torikesi.setSelected(true);break;
				}

				ButtonGroup kanriGroup0 = new ButtonGroup();
				kanriGroup0.add(kanri00);
				kanriGroup0.add(kanri01);
				kanri00.setMargin(new Insets(0,0,0,0));
				kanri01.setMargin(new Insets(0,0,5,0));
				kanriKekkaBox.add(kanri00);
				kanriKekkaBox.add(kanri01);

				// Without a license the kanri00/kanri01 choice cannot be changed.
				if (!calBox.main.licensed) {
					kanri00.setEnabled(false);
					kanri01.setEnabled(false);
				}

				kanri1.setEnabled(false);
				kanri2.setEnabled(false);
				kanri3.setEnabled(false);
			}
			ButtonGroup kanriGroup = new ButtonGroup();
			kanri1.addActionListener(this);
			kanri2.addActionListener(this);
			kanri3.addActionListener(this);
			kanriGroup.add(kanri1);
			kanriGroup.add(kanri2);
			kanriGroup.add(kanri3);
			kanri1.setMargin(new Insets(0,0,0,0));
			kanri2.setMargin(new Insets(0,0,0,0));
			kanri3.setMargin(new Insets(0,0,0,0));
			kanriKekkaBox.add(kanri1);
			kanriKekkaBox.add(kanri2);
			kanriKekkaBox.add(kanri3);

			kanriPanel1.add(kanriKekkaBox);
			kanriBox.add(kanriPanel1);

			// With jougen 1 there is a single editable result amount, preloaded from
			// jougengoHutan; IntegerDocument controls what text the field accepts.
			if (user.jougen == 1) {
				JPanel kanriPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
				JLabel label91 = new JLabel("管理結果額　");
				kanriPanel2.add(label91);
				jougengoField.setColumns(4);
				jougengoField.setHorizontalAlignment(JTextField.RIGHT);
				jougengoField.enableInputMethods(false);
				int hutan = meisaiMulti.jougengoHutan;
				jougengoField.setDocument(new IntegerDocument());
				jougengoField.setText(Integer.toString(hutan));
				kanriPanel2.add(jougengoField);
				JLabel label92 = new JLabel("円");
				kanriPanel2.add(label92);
				kanriBox.add(kanriPanel2);
			}
			if (user.jougen == 2) {
				jougengoLabels[0] = new JLabel();
				// Slots 1 to 4 hold the other offices' controls; slot 0 of jougengoLabels belongs
				// to this office's own entry.
				for (int i = 1; i < 5; i++) {
					souhiyouFields[i] = new JFormattedTextField(df5);
					souhiyouFields[i].setHorizontalAlignment(JTextField.RIGHT);
					souhiyouFields[i].enableInputMethods(false);
					souhiyouFields[i].setDocument(new IntegerDocument());
					riyousyaFields[i] = new JFormattedTextField(df5);
					riyousyaFields[i].setDocument(new IntegerDocument());
					riyousyaFields[i].setHorizontalAlignment(JTextField.RIGHT);
					riyousyaFields[i].enableInputMethods(false);
					jougengoLabels[i] = new JLabel();
					jougengoLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);
				}
				kanriBox.add(Box.createVerticalStrut(5));
				GridBagLayout gbl = new GridBagLayout();
				JPanel kanriJiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
				JPanel kanriJiGridBag = new JPanel(gbl);
				// gbAdd places the header labels at first index 0, this office at 1 and each other
				// office at i+1.
				gbAdd(kanriJiGridBag,new JLabel("事業所番号",SwingConstants.CENTER),0,0);
				gbAdd(kanriJiGridBag,new JLabel("事業所名称",SwingConstants.CENTER),0,1);
				gbAdd(kanriJiGridBag,new JLabel("総費用額",SwingConstants.CENTER),0,2);
				gbAdd(kanriJiGridBag,new JLabel("利用者負担額",SwingConstants.CENTER),0,3);
				gbAdd(kanriJiGridBag,new JLabel("<html><font size=-2><center>管理結果後<br>利用者負担額</center></font></html>"
						,SwingConstants.CENTER),0,4);

				JLabel label = new JLabel(Long.toString(office.no),SwingConstants.LEFT);
				gbAdd(kanriJiGridBag,label,1,0);
				// Office names go in read-only wrapping text areas that use the label's font and
				// background, so long names wrap but still look like labels.
				JTextArea textArea = new JTextArea(office.name);
				textArea.setEditable(false);
				textArea.setLineWrap(true);
				Font font = label.getFont();
				Color color = label.getBackground();
				textArea.setFont(font);
				textArea.setBackground(color);
				gbAdd(kanriJiGridBag,textArea,1,1);
				int hiyou = meisaiMulti.souHiyou;
				int genmen = meisaiMulti.genmengoHutan;
				int kanri = meisaiMulti.jougengoHutan;
				jougen2souhiyouLabel = new JLabel(Integer.toString(hiyou),SwingConstants.RIGHT);
				gbAdd(kanriJiGridBag,jougen2souhiyouLabel,1,2);
				jougen2riyousyaLabel = new JLabel(Integer.toString(genmen),SwingConstants.RIGHT);
				gbAdd(kanriJiGridBag,jougen2riyousyaLabel,1,3);
				jougengoLabels[0].setHorizontalAlignment(SwingConstants.RIGHT);
				jougengoLabels[0].setText(Integer.toString(kanri));
				gbAdd(kanriJiGridBag,jougengoLabels[0],1,4);
				for (int i = 1; i < 5; i++) {
					// Other offices are read in order and the loop stops at the first number that
					// is zero or negative, so at most four rows follow and any entries after a gap
					// are never shown.
					if (user.jougenNos[i-1] <= 0L)
						break;
					Formatter formatter = new Formatter();
					// Office numbers are zero-padded to ten digits, so 123 is shown as 0000000123.
					formatter.format("%010d", user.jougenNos[i-1]);
					gbAdd(kanriJiGridBag,new JLabel(formatter.toString(),SwingConstants.LEFT),i+1,0);
					JTextArea textAreai = new JTextArea(user.jougenNames[i-1]);
					textAreai.setEditable(false);
					textAreai.setLineWrap(true);
					textAreai.setFont(font);
					textAreai.setBackground(color);
					gbAdd(kanriJiGridBag,textAreai,i+1,1);
					gbAdd(kanriJiGridBag,souhiyouFields[i],i+1,2);
					gbAdd(kanriJiGridBag,riyousyaFields[i],i+1,3);
					gbAdd(kanriJiGridBag,jougengoLabels[i],i+1,4);
					if (!calBox.main.licensed) {
						souhiyouFields[i].setEnabled(false);
						riyousyaFields[i].setEnabled(false);
					}
				}
				kanriJiPanel.add(kanriJiGridBag);
				kanriBox.add(kanriJiPanel);
			}
			// kanri01 is the default, and a stored result of 0 to 3 then overrides it; any other
			// value keeps kanri01 with none of kanri1 to kanri3 selected.
			kanri01.setSelected(true);
			switch (meisaiMulti.kanriKekka) {
				case 0: kanri00.setSelected(true); break;
				case 1: kanri1.setSelected(true); break;
				case 2: kanri2.setSelected(true); break;
				case 3: kanri3.setSelected(true); break;
			}
			// Only the unselected one of kanri00/kanri01 gets the listener, so clicking the button
			// already selected does nothing; actionPerformed swaps the listener on each change.
			if (kanri00.isSelected())
				kanri01.addActionListener(this);
			else
				kanri00.addActionListener(this);
			// Runs once so the fields' enabled state and contents match the preselected result
			// before the dialog appears.
			kanriKekkaChanged();
			box.add(kanriPanel);
		}

		addJippiBox(box);

		Box outerBox = new Box(BoxLayout.Y_AXIS);
		JScrollPane scrollPane = new JScrollPane(box);
		// Scrolls 25 pixels per wheel or arrow step instead of the default, because the stacked
		// panels can be tall.
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		outerBox.add(scrollPane);
		addBottomPanel(outerBox);

		dialog.add(outerBox);
		OfficeTable.dialogPack(dialog, calBox);
		dialog.setLocationRelativeTo(calBox.main.frame);
		// The dialog is modal, so this call returns only after the dialog closes.
		dialog.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		String command = ev.getActionCommand();
		// Buttons are told apart by their action command text, so changing a button label breaks
		// the match unless the same string is changed here.
		if (command.equals("新規")) {
			meisaiMulti.sakuseiKubun = 1;
		}
		else if (command.equals("修正")) {
			meisaiMulti.sakuseiKubun = 2;
		}
		else if (command.equals("取消")) {
			meisaiMulti.sakuseiKubun = 3;
		}
		else if (ev.getSource() == kanri00) {
			// Moving the listener to the other button keeps a single listener on the pair, and
			// only on the button not selected.
			kanri00.removeActionListener(this);
			kanri01.addActionListener(this);
			meisaiMulti.kanriKekka = 0;
			kanriKekkaChanged();
		}
		else if (ev.getSource() == kanri01) {
			kanri00.addActionListener(this);
			kanri01.removeActionListener(this);
			// 4 is stored first, so whatever decideKanriKekka leaves in kanriKekka is what the
			// refresh shows; if it stays 4, kanriKekkaChanged has no case for it and changes
			// nothing.
			meisaiMulti.kanriKekka = 4;
			meisaiMulti.decideKanriKekka();
			kanriKekkaChanged();
		}
		else if (command.equals(
				"管理事業所で利用者負担額を充当したため、他事業所の利用者負担は発生しない。")) {
			meisaiMulti.kanriKekka = 1;
			kanriKekkaChanged();
		}
		else if (command.equals(
				"利用者負担額の合計が、負担上限額以下のため、調整事務は行わない。")) {
			meisaiMulti.kanriKekka = 2;
			kanriKekkaChanged();
		}
		else if (command.equals(
				"利用者負担額の合計が、負担上限額を超過するため、下記のとおり調整した。")) {
			meisaiMulti.kanriKekka = 3;
			kanriKekkaChanged();
		}
	}

	@Override
	protected void kanriKekkaChanged() {
		// Keeps the fields in step with kanriKekka; it is called from button clicks and, given the
		// currentDocumentEvent checks, also while a document event is being handled.
		switch (meisaiMulti.kanriKekka) {
			case 0: {
				// Result 0 clears the stored amounts for each listed office as well as their
				// fields, and disables them.
				for (int i = 1; i < 5; i++) {
					if (user.jougenNos[i-1] <= 0L)
						break;
					meisaiMulti.jougenSouhiyous[i-1] = 0;
					meisaiMulti.jougenRiyousyas[i-1] = 0;
					meisaiMulti.jougenKanrigos[i-1] = 0;
					// The document listener is removed while the text is reset, so clearing a
					// field does not send document events back into this dialog, and it is added
					// again afterwards.
					souhiyouFields[i].getDocument().removeDocumentListener(this);
					souhiyouFields[i].setText("");
					souhiyouFields[i].getDocument().addDocumentListener(this);
					souhiyouFields[i].setEnabled(false);
					riyousyaFields[i].getDocument().removeDocumentListener(this);
					riyousyaFields[i].setText("");
					riyousyaFields[i].getDocument().addDocumentListener(this);
					riyousyaFields[i].setEnabled(false);
					jougengoLabels[i].setText("");
				}
			}
			break;
			case 1: {
				// Result 1 means the other offices bear no charge: the single amount is forced to
				// 0 for jougen 1, while for jougen 2 the rows show 0 but the stored arrays are
				// kept.
				if (user.jougen == 1) {
					jougengoField.setEnabled(false);
					jougengoField.setText(Integer.toString(0));
					meisaiMulti.jougengoHutan = 0;
				}
				else if (user.jougen == 2) {
					// Selecting kanri1 here keeps the radio button correct when the result was set
					// by decideKanriKekka rather than by a click.
					kanri1.setSelected(true);
					for (int i = 1; i < 5; i++) {
						if (user.jougenNos[i-1] <= 0L)
							break;
						souhiyouFields[i].getDocument().removeDocumentListener(this);
						souhiyouFields[i].setText("");
						souhiyouFields[i].getDocument().addDocumentListener(this);
						souhiyouFields[i].setEnabled(false);
						riyousyaFields[i].getDocument().removeDocumentListener(this);
						riyousyaFields[i].setText("");
						riyousyaFields[i].getDocument().addDocumentListener(this);
						riyousyaFields[i].setEnabled(false);
						jougengoLabels[i].setText("0");
					}
				}
				break;
			}
			case 2: {
				if (user.jougen == 1) {
					jougengoField.setEnabled(false);
					// Result 2 means no adjustment, so the amount after adjustment becomes the
					// managed amount and cannot be edited.
					int hutan = meisaiMulti.tyouseigoHutan;
					jougengoField.setText(Integer.toString(hutan));
					meisaiMulti.jougengoHutan = meisaiMulti.tyouseigoHutan;
				}
				else if (user.jougen == 2) {
					kanri2.setSelected(true);
					for (int i = 1; i < 5; i++) {
						if (user.jougenNos[i-1] <= 0L)
							break;
						// The field whose document is firing the current event is not rewritten,
						// because Swing documents do not allow changes during their own
						// notification and the user's typing must stay as typed.
						if (currentDocumentEvent == null ||
								currentDocumentEvent.getDocument() != souhiyouFields[i].getDocument()) {
							souhiyouFields[i].getDocument().removeDocumentListener(this);
							souhiyouFields[i].setText(Integer.toString(
									meisaiMulti.jougenSouhiyous[i-1]));
							souhiyouFields[i].getDocument().addDocumentListener(this);
						}
						if (currentDocumentEvent == null ||
								currentDocumentEvent.getDocument() != riyousyaFields[i].getDocument()) {
							riyousyaFields[i].getDocument().removeDocumentListener(this);
							riyousyaFields[i].setText(Integer.toString(
									meisaiMulti.jougenRiyousyas[i-1]));
							riyousyaFields[i].getDocument().addDocumentListener(this);
						}
						souhiyouFields[i].setEnabled(true);
						riyousyaFields[i].setEnabled(true);
						// With no adjustment each office's result shows its own user charge
						// unchanged.
						jougengoLabels[i].setText(Integer.toString(meisaiMulti.jougenRiyousyas[i-1]));
					}
				}
				break;
			}
			case 3: {
				if (user.jougen == 1) {
					// Result 3 lets the user type the adjusted amount for jougen 1, starting from
					// the stored jougengoHutan.
					jougengoField.setEnabled(true);
					int hutan = meisaiMulti.jougengoHutan;
					jougengoField.setText(Integer.toString(hutan));
				}
				else if (user.jougen == 2) {
					kanri3.setSelected(true);
					for (int i = 1; i < 5; i++) {
						if (user.jougenNos[i-1] <= 0L)
							break;
						if (currentDocumentEvent == null ||
								currentDocumentEvent.getDocument() != souhiyouFields[i].getDocument()) {
							souhiyouFields[i].getDocument().removeDocumentListener(this);
							souhiyouFields[i].setText(Integer.toString(meisaiMulti.jougenSouhiyous[i-1]));
							souhiyouFields[i].getDocument().addDocumentListener(this);
						}
						if (currentDocumentEvent == null ||
								currentDocumentEvent.getDocument() != riyousyaFields[i].getDocument()) {
							riyousyaFields[i].getDocument().removeDocumentListener(this);
							riyousyaFields[i].setText(Integer.toString(meisaiMulti.jougenRiyousyas[i-1]));
							riyousyaFields[i].getDocument().addDocumentListener(this);
						}
						souhiyouFields[i].setEnabled(true);
						riyousyaFields[i].setEnabled(true);
						// When adjusted, each row shows the stored managed amount instead of the
						// raw user charge.
						jougengoLabels[i].setText(Integer.toString(meisaiMulti.jougenKanrigos[i-1]));
					}
				}
				break;
			}
		}
	}

	@Override
	void close() {
		// Saves the actual-cost part first, then the limit data, then each child statement.
		saveJippi();
		if (user.jougen > 0) {
			if (user.jougen == 1) {
				try {
					// Text that does not parse, such as an empty field, is ignored and the
					// previous jougengoHutan is kept.
					meisaiMulti.jougengoHutan = Integer.parseInt(jougengoField.getText());
				}
				catch (NumberFormatException ignore) {
				}
			}
			meisaiMulti.saveJougen();
		}
		for (KyuhuMeisaiDialog meisaiDialog : meisaiDialogs) {
			// Only the kinds shown in show are in this list, so a kind skipped there is not saved
			// here.
			meisaiDialog.close(false);
		}
	}
}
