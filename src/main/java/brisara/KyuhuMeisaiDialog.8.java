package brisara;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Formatter;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class KyuhuMeisaiDialog implements ActionListener, DocumentListener {

        static int jougenNum1 = User.jougenNum + 1;

        JDialog dialog;
	KyuhuMeisaiMultiDialog multi;
        JougenHukuJidouItem hukuJidouitem;
	String jougenMaruNo = "";
	JLabel[] serviceTaniLabels;
	JLabel[] serviceTaniLabel2s;
	JLabel[] service8TaniLabels;
	JLabel[] service8TaniLabel2s;
	JLabel[] serviceTaniLabel4s;
	JLabel[] serviceTaniLabel6s;
	JLabel[] serviceTaniLabel64Hukus;
	JLabel[] houmonTaniLabel1s;
	JLabel[] houmonTaniLabel2s;
	JLabel[] houmonTaniLabel3s;
	JLabel[] serviceJKGLabels;
	ArrayList<JLabel[]> koudouServiceLabelsArray = new ArrayList<>();
	JLabel syoguuTaniLabel = new JLabel();
	JLabel syoguuR01TaniLabel = new JLabel();
	JLabel syoguuR04TaniLabel = new JLabel();
	JLabel jougenKasanLabel;
	JLabel jougenCountLabel0;
	JLabel jougenCountLabel;
	JLabel jougenTaniLabel;
	JLabel souHiyougakuLabel = new JLabel();
	JLabel jougenChouseigakuLabel = new JLabel();
	NumberTextField hutanMaru2Field = new NumberTextField(5);
	JLabel hutanMaru2Label = new JLabel();
        NumberTextField jougengoField = new NumberTextField(5);
	NumberTextField[] souhiyouFields = new NumberTextField[jougenNum1];
	NumberTextField[] riyousyaFields = new NumberTextField[jougenNum1];
	NumberTextField[] jougengoFields = new NumberTextField[jougenNum1];
	JLabel tyouseigoHutanLabel = new JLabel();
	JLabel jougengoHutanLabel = new JLabel();
	JLabel ketteiRiyousyaHutanLabel = new JLabel();
	JLabel jigyouAnteiHiLabel = new JLabel();
	JLabel ikoujiAnteiHiLabel = new JLabel();
	JLabel tokubetuHiLabel = new JLabel();
	JLabel syoguuKaizenLabel = new JLabel();
	JLabel zanteiR03Label = new JLabel();
	NumberTextField genmenrituField = new NumberTextField(3);
	NumberTextField joseirituField = new NumberTextField(3);
	NumberTextField joseigakuField = new NumberTextField(5);
	JLabel genmengakuLabel = new JLabel();
	JLabel genmengoHutanLabel = new JLabel();
	JLabel joseigakuLabel = new JLabel();
	JLabel riyousyaHutanLabel = new JLabel();
	JLabel tokuteiKyuhuhiLabel = new JLabel();
	JCheckBox taiin53Check = new JCheckBox("退院・退所月加算");
	JLabel taiin53Label = new JLabel();
	NumberTextField jippiSanteiField;

	protected KyuhuMeisai meisai;
	CalendarBox calBox = null;
	Office office;
	User user;

	void updateChiiki53() {
        	meisai.updateChiiki53hi();
                String title = "退院・退所月加算";
                int codeTanisuu;
                if (meisai.after(2021) && meisai.nyuin53) {
                    title = ServiceCode.getName(meisai.taiin53CodeR03, meisai);
                    codeTanisuu = meisai.taiin53TaniR03;
                } else {
                    title = ServiceCode.getName(meisai.taiin53Code, meisai);
                    codeTanisuu = meisai.taiin53Tani;
                }
                taiin53Check.setText(title);
                
		Formatter fm = new Formatter();
		fm.format("%,d 単位", codeTanisuu);
		taiin53Label.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.souHiyou);
		souHiyougakuLabel.setText(fm.toString());
		OfficeTable.dialogPack(dialog, calBox);
		dialogSetSize();
	}

	void keikakuKasanCheck(ActionEvent ev, int key) {
		JCheckBox check = (JCheckBox)ev.getSource();
		if (office.syuruis.contains(52)) {
			key = 520000 + key;
		} else if (office.syuruis.contains(55)) {
			key = 550000 + key;
		}
		if (check.isSelected()) meisai.keikakuKasans.add(key);
		else meisai.keikakuKasans.removeElement(key);
		updateKeikakuhiLabel();
		OfficeTable.dialogPack(dialog, calBox);
		dialogSetSize();
	}

	void setKingakuLabels() {
		setKingakuLabels(true);
	}

	void setKingakuLabels(boolean pack) {
		if (pack && user.jougen == 2 && user.jougenHukuJidou) {
			hukuJidouitem.jougenKanri();
		}
		Formatter fm = new Formatter();
		String str = "";
		if (serviceTaniLabels != null) {
			int codeTani = meisai.serviceTani;
			serviceTaniLabels[1].setText(Integer.toString(codeTani));
			str = serviceTaniLabels[0].getText().substring(0,2) +
				ServiceCode.getName(meisai.serviceCode, meisai);
			serviceTaniLabels[0].setText(str);
		}
		if (serviceTaniLabel2s != null) {
			int codeTani = meisai.serviceTani2;
			serviceTaniLabel2s[1].setText(Integer.toString(codeTani));
			str = serviceTaniLabel2s[0].getText().substring(0,2) +
				ServiceCode.getName(meisai.serviceCode2, meisai);
			serviceTaniLabel2s[0].setText(str);
		}
		if (service8TaniLabels != null) {
			int codeTani = meisai.service8Tani;
			service8TaniLabels[1].setText(Integer.toString(codeTani));
			str = service8TaniLabels[0].getText().substring(0,2) +
				ServiceCode.getName(meisai.service8Code, meisai);
			service8TaniLabels[0].setText(str);
		}
		if (service8TaniLabel2s != null) {
			int codeTani = meisai.service8Tani2;
			service8TaniLabel2s[1].setText(Integer.toString(codeTani));
			str = service8TaniLabel2s[0].getText().substring(0,2) +
				ServiceCode.getName(meisai.service8Code2, meisai);
			service8TaniLabel2s[0].setText(str);
		}
		if (serviceTaniLabel4s != null) {
			int codeTani = meisai.serviceTani4;
			serviceTaniLabel4s[1].setText(Integer.toString(codeTani));
			str = serviceTaniLabel4s[0].getText().substring(0,2) +
				ServiceCode.getName(meisai.serviceCode4, meisai);
			serviceTaniLabel4s[0].setText(str);
		}
		if (serviceTaniLabel6s != null) {
			int codeTani = meisai.serviceTani6;
			serviceTaniLabel6s[1].setText(Integer.toString(codeTani));
			str = serviceTaniLabel6s[0].getText().substring(0,2) +
				ServiceCode.getName(meisai.serviceCode6, meisai);
			serviceTaniLabel6s[0].setText(str);
		}
		if (serviceTaniLabel64Hukus != null) {
			int codeTani = meisai.hukusuu64Tani;
			int code = meisai.hukusuu64Code;
			serviceTaniLabel64Hukus[1].setText(Integer.toString(codeTani));
			str = serviceTaniLabel64Hukus[0].getText().substring(0,2) +
				ServiceCode.getName(code, meisai);
			serviceTaniLabel64Hukus[0].setText(str);
		}
		if (houmonTaniLabel1s != null) {
			int codeTani = meisai.houmon1Tani;
			int code = meisai.houmon1Code;
			houmonTaniLabel1s[1].setText(Integer.toString(codeTani));
			str = houmonTaniLabel1s[0].getText().substring(0,2) +
				ServiceCode.getName(code, meisai);
			houmonTaniLabel1s[0].setText(str);
		}
		if (houmonTaniLabel2s != null) {
			int codeTani = meisai.houmon2Tani;
			int code = meisai.houmon2Code;
			houmonTaniLabel2s[1].setText(Integer.toString(codeTani));
			str = houmonTaniLabel2s[0].getText().substring(0,2) +
				ServiceCode.getName(code, meisai);
			houmonTaniLabel2s[0].setText(str);
		}
		if (houmonTaniLabel3s != null) {
			int codeTani = meisai.houmon3Tani;
			int code = meisai.houmon3Code;
			houmonTaniLabel3s[1].setText(Integer.toString(codeTani));
			str = houmonTaniLabel3s[0].getText().substring(0,2) +
				ServiceCode.getName(code, meisai);
			houmonTaniLabel3s[0].setText(str);
		}
		if (serviceJKGLabels != null) {
			int codeTani = meisai.serviceTaniJKG;
			String code = meisai.serviceCodeJKG;
			serviceJKGLabels[1].setText(Integer.toString(codeTani));
			str = serviceJKGLabels[0].getText().substring(0,2) +
				ServiceCode.getName(code, meisai);
			serviceJKGLabels[0].setText(str);
		}
		int index = 0;
		for (String code:meisai.koudouCodeCounts.keySet()) {
			String name = ServiceCode.getName(code, meisai);
			int codeTani = ServiceCode.getTanisuu(code, meisai);
			JLabel[] labels = koudouServiceLabelsArray.get(index);
			labels[1].setText(Integer.toString(codeTani));
			str = labels[0].getText().substring(0,2) + name;
			labels[0].setText(str);
			index++;
		}
		zanteiR03Label.setText(Integer.toString(meisai.zanteiR03Tani));
		if (jougenCountLabel != null) {
			if (meisai.jougenCount == 0) {
				jougenKasanLabel.setText(jougenMaruNo +
					"\u3000上限額管理加算なし");
				jougenTaniLabel.setText("");
				jougenCountLabel0.setText("");
				jougenCountLabel.setText("");
			} else {
				jougenKasanLabel.setText(jougenMaruNo +
					"\u3000上限額管理加算");
				jougenTaniLabel.setText(
					Integer.toString(meisai.jougenTani));
				jougenCountLabel0.setText(
					"当月算定回数（月1回限度）");
				jougenCountLabel.setText(
					"1 回");
			}
		}
		syoguuTaniLabel.setText(Integer.toString(meisai.syoguuTani));
		syoguuR01TaniLabel.setText(
			Integer.toString(meisai.syoguuR01Tani));
		syoguuR04TaniLabel.setText(
			Integer.toString(meisai.syoguuR04Tani));
		fm = new Formatter();
		fm.format("%,d 円", meisai.souHiyou);
		souHiyougakuLabel.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.jougenChousei);
		jougenChouseigakuLabel.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.riyousyaHutanMaru2);
		hutanMaru2Label.setText(fm.toString());
		// Do not overwrite the field the user is currently editing
		if (currentDocument != hutanMaru2Field.getDocument()) {
			hutanMaru2Field.getDocument().
				removeDocumentListener(this);
			hutanMaru2Field.setText(
				Integer.toString(meisai.riyousyaHutanMaru2));
			hutanMaru2Field.getDocument().
				addDocumentListener(this);
		}
		fm = new Formatter();
		fm.format("%,d 円", meisai.genmengaku);
		genmengakuLabel.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.genmengoHutan);
		genmengoHutanLabel.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.tyouseigoHutan);
		tyouseigoHutanLabel.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.jougengoHutan);
		jougengoHutanLabel.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.ketteiRiyousyaHutan);
		ketteiRiyousyaHutanLabel.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.joseigaku);
		joseigakuLabel.setText(fm.toString());
		fm = new Formatter();
		fm.format("%,d 円", meisai.riyousyaHutan);
		riyousyaHutanLabel.setText(fm.toString());
		jigyouAnteiHiLabel.setText(
				meisai.jigyouAnteiHi + " 円");
		ikoujiAnteiHiLabel.setText(
				meisai.ikoujiAnteiHi  + " 円");
		tokubetuHiLabel.setText(
				meisai.tokubetuHi + " 円");
		syoguuKaizenLabel.setText(
				meisai.syoguuKaizen + " 円");
		if (pack) kanriKekkaChanged();
		dialogPack();
	}

	Document currentDocument;
	public void insertUpdate(DocumentEvent e){
		fieldChanged(e);
	}
	public void removeUpdate(DocumentEvent e){
		fieldChanged(e);
	}
	public void changedUpdate(DocumentEvent e) {}    
	protected void fieldChanged(DocumentEvent e) {
		MetaMain.changed = true;
		if (e.getDocument() == hutanMaru2Field.getDocument()) {
			try {
				String text =
				hutanMaru2Field.getText().replaceAll(",", "");
				meisai.riyousyaHutanMaru2 = Integer.parseInt(text);
			} catch (NumberFormatException nfe) {
			}
			if (meisai.riyousyaHutanMaru2 < 0 ||
			    meisai.riyousyaHutanMaru2 > meisai.souHiyou) {
				meisai.riyousyaHutanMaru2 = 0;
			}
		} else if (e.getDocument() == genmenrituField.getDocument()) {
			if (meisai.joseiritu < 100) {
				try {
					meisai.genmenritu = Integer.parseInt(
					genmenrituField.getText());
				} catch (NumberFormatException nfe) {
					meisai.genmenritu = 0;
				}
				if (meisai.genmenritu < 0 ||
				    meisai.genmenritu > 100) {
					meisai.genmenritu = 0;
				}
			}
		} else if (e.getDocument() == joseirituField.getDocument()) {
			try {
				meisai.joseiritu = Integer.parseInt(
					joseirituField.getText());
			} catch (NumberFormatException nfe) {
				meisai.joseiritu = 0;
			}
			if (meisai.joseiritu < 0 ||
			    meisai.joseiritu > 100) {
				meisai.joseiritu = 0;
			}
		} else if (e.getDocument() == joseigakuField.getDocument()) {
			try {
				String text =
					joseigakuField.getText().replaceAll(
									",", "");
				meisai.joseigaku = Integer.parseInt(text);
			} catch (NumberFormatException nfe) {
				meisai.joseigaku = 0;
			}
			if (meisai.joseigaku < 0 ||
			    meisai.joseigaku > meisai.souHiyou) {
				meisai.joseigaku = 0;
			}
		} else if (jippiSanteiField != null && e.getDocument() == jippiSanteiField.getDocument()) {
			try {
				String text = jippiSanteiField.getText().replaceAll(",", "");
				meisai.jippiSanteigaku = Integer.parseInt(text);
			} catch (NumberFormatException nfe) {
				meisai.jippiSanteigaku = 0;
			}
			if (meisai.jippiSanteigaku < 0) {
				meisai.jippiSanteigaku = 0;
			}
			meisai.tokuteiKyuhuhi =
				(meisai.jippiSanteigaku < 10000 ? meisai.jippiSanteigaku : 10000);
			Formatter fm = new Formatter();
			fm.format("%,d", meisai.tokuteiKyuhuhi);
			tokuteiKyuhuhiLabel.setText(fm.toString());
		} else if (user.jougen == 1) {
			if (e.getDocument() == jougengoField.getDocument()) {
				try {
					String text =
					jougengoField.getText();
					meisai.jougengoHutan = Integer.parseInt(text);
				} catch (NumberFormatException nfe) {
					meisai.jougengoHutan = 0;
				}
				meisai.calcKingaku();
				setKingakuLabels(false);
				return;
			}
		} else if (user.jougen == 2) {
			if (!Main.jougenJiKanri1 && !user.jougenSyudou &&
			    meisai.genmengoHutan == meisai.riyousyaJougen) {
				return;
			}
			if (user.jougenSyudou &&
			    e.getDocument() == jougengoFields[0].getDocument()) {
				try {
					String text =
					jougengoFields[0].getText();
					meisai.jougengoHutan = Integer.parseInt(text);
				} catch (NumberFormatException nfe) {
					meisai.jougengoHutan = 0;
				}
				meisai.calcKingaku();
				setKingakuLabels(false);
				return;
			}
			for (int i = 1; i < jougenNum1; i++) {
				if (user.jougenNos[i-1] <= 0) break;
				if (e.getDocument() == souhiyouFields[i].getDocument()) {
					int souhiyou = 0;
					try {
						souhiyou = Integer.parseInt(
						souhiyouFields[i].getText());
					} catch (NumberFormatException nfe) {
						souhiyou = 0;
					}
					meisai.jougenKanriItems.get(i-1).souhiyou =
					souhiyou;
					if (souhiyou == 0) {
						riyousyaFields[i].setText("");
					} else {
						try {
							riyousyaFields[i].setText(
							Integer.toString(souhiyou / 10));
						} catch (NumberFormatException nfe) {
							riyousyaFields[i].setText("");
						}
					}
					return;
				} else if (e.getDocument() == riyousyaFields[i].getDocument()) {
					int riyousya = 0;
					try {
						riyousya = Integer.parseInt(
						riyousyaFields[i].getText());
					} catch (NumberFormatException nfe) {
						riyousya = 0;
					}
					meisai.jougenKanriItems.get(i-1).riyousya =
					riyousya;
					if (!user.jougenSyudou) {
						meisai.decideKanriKekka();
						kanriKekkaChanged();
					}
					return;
				}
			}
		}
		meisai.calcKingaku();
		if (user.jougenHukuJidou) {
			if (hukuJidouitem == null) {
				hukuJidouitem = multi.hukuJidouitem;
			}
			hukuJidouitem.jougenKanri();
		}
		currentDocument = e.getDocument();
		setKingakuLabels();
	}
}
