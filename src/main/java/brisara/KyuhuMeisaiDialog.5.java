package brisara;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

class KyuhuMeisaiDialog implements ActionListener, DocumentListener {
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  JLabel souHiyougakuLabel = new JLabel();

  JCheckBox syutyu53Check = new JCheckBox("集中支援加算");
  JLabel syutyu53Label = new JLabel();
  JCheckBox taiin53Check = new JCheckBox("退院・退所月加算");
  JLabel taiin53Label = new JLabel();
  JPanel taiin53Panel = new JPanel(gridbag);
  JButton taiin53Button = new JButton("日付の選択");
  JLabel taiin53DateLabel = new JLabel();
  JButton nyuin53Button = new JButton("日付の選択");
  JLabel nyuin53DateLabel = new JLabel();

  private ArrayList<JippiPanel> jippiPanels = new ArrayList<>();
  Box jippiBox = new Box(BoxLayout.Y_AXIS);

  protected KyuhuMeisai meisai;
  CalendarBox calBox = null;
  int year;
  int month;
  Office office;
  User user;

  void addJippiBox(Box box) {
    boolean oyatu = (meisai.serviceSyuruiCode == 61 || meisai.serviceSyuruiCode == 63
        || meisai.serviceSyuruiCode == 22) && office.oyatu;
    if ( meisai.user.serviceSyuruiCode1 > 0 )
      oyatu = office.oyatu;

    boolean jippi = meisai.calBox.main.jippiAri;
    boolean syokuji = (meisai.serviceSyuruiCode == 33)
        && (office.tyousyoku || office.tyuusyoku || office.yuusyoku);

    if (!oyatu && !jippi && !syokuji)
      return;

    Box jippiOutBox = new Box(BoxLayout.Y_AXIS);
    TitledBorder titledBorder = new TitledBorder(null, "実費負担分", TitledBorder.LEFT,
        TitledBorder.TOP);
    EmptyBorder emptyBorder = new EmptyBorder(0, 5, 5, 5);
    CompoundBorder compoundBorder = new CompoundBorder(emptyBorder, titledBorder);
    jippiOutBox.setBorder(compoundBorder);

    if (oyatu) {
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
      panel.add(new JLabel("おやつ代" + "（" + meisai.office.oyatuTanka + "円×" + meisai.oyatuCount +
          "回）"));  //おやつ代
      Formatter formatter = new Formatter();
      formatter.format("%,d 円", meisai.oyatuDai);
      panel.add(new JLabel(formatter.toString(), JLabel.RIGHT));

      jippiOutBox.add(panel);
    }

    if (syokuji) {
      if ( office.tyousyoku ) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        panel.add(new JLabel("朝食代" + "（" + meisai.office.tyousyokuTanka + "円×" + meisai.tyousyokuCount +
                "回）"));  //朝食代
        Formatter formatter = new Formatter();
        formatter.format("%,d 円", meisai.tyousyokuDai);
        panel.add(new JLabel(formatter.toString(), JLabel.RIGHT));

        jippiOutBox.add(panel);
      }

      if ( office.tyuusyoku ) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        panel.add(new JLabel("昼食代" + "（" + meisai.office.tyuusyokuTanka + "円×" + meisai.tyuusyokuCount +
                "回）"));  //昼食代
        Formatter formatter = new Formatter();
        formatter.format("%,d 円", meisai.tyuusyokuDai);
        panel.add(new JLabel(formatter.toString(), JLabel.RIGHT));

        jippiOutBox.add(panel);
      }

      if ( office.yuusyoku ) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
        panel.add(new JLabel("夕食代" + "（" + meisai.office.yuusyokuTanka + "円×" + meisai.yuusyokuCount +
                "回）"));  //夕食代
        Formatter formatter = new Formatter();
        formatter.format("%,d 円", meisai.yuusyokuDai);
        panel.add(new JLabel(formatter.toString(), JLabel.RIGHT));

        jippiOutBox.add(panel);
      }
    }

    if (jippi) {
      if ( meisai.jippiList.size() == 0 )
        addJippiPanel(0, new Jippi());
      else
        for (int i = 0; i < meisai.jippiList.size(); i++)
          addJippiPanel(i, meisai.jippiList.get(i));

      jippiOutBox.add(jippiBox);

      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
      JButton button = new JButton("デフォルト値に戻す");
      button.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          MetaMain.changed = true;
          jippiPanels.clear();
          jippiBox.removeAll();
          if (calBox.main.jippiList.size() == 0)
            addJippiPanel(0, new Jippi());
          else {
            for (int i = 0; i < calBox.main.jippiList.size(); i++)
              addJippiPanel(i, calBox.main.jippiList.get(i));
          }
          dialogPack();
        }
      });
      panel.add(button);
      jippiOutBox.add(panel);
    }
    box.add(jippiOutBox);
  }

  void addJippiPanel(int idx, Jippi jippi) {
    JippiPanel jippiPanel = new JippiPanel(jippi, this);
    jippiPanels.add(idx, jippiPanel);
    jippiBox.add(jippiPanel, idx);
  }

  void removeJippiPanel(int idx) {
    jippiPanels.remove(idx);
    jippiBox.remove(idx);
  }

  void addChiiki53Box(Box box) {
    Box outChiikiBox = new Box(BoxLayout.Y_AXIS);
    CompoundBorder compoundBorder = new CompoundBorder(new EmptyBorder(20, 5, 5, 5),
        new TitledBorder(null, "地域移行支援", TitledBorder.LEFT, TitledBorder.TOP));
    JPanel outPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    outPanel.add(outChiikiBox);
    outPanel.setBorder(compoundBorder);

    JPanel panel = new JPanel(gridbag);
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(2, 15, 2, 15);
    c.weightx = 1;

    //  基本報酬
    if (meisai.santei53Count > 0) {
      addChiikiLabel(panel, meisai.service53Code);
      if (year == 2021 && month >= 4 && month <= 9) //臨時特例加算
        addChiikiLabel(panel, ServiceCode.getName(meisai.zanteiR03Code, meisai),
                meisai.zanteiR03Tani);
      if (meisai.user.tokubetutiiki) {
        int code = meisai.tokuti53Code;
        int tani = meisai.tokuti53Tani;
        addChiikiLabel(panel, ServiceCode.getName(code, meisai), tani);
      }
    }
    if (meisai.syokai53Count > 0)
      addChiikiLabel(panel, meisai.syokai53Code);
    addChiikiLabel(panel, meisai.taiken53_1Code, meisai.taiken53_1Count);
    addChiikiLabel(panel, meisai.taiken53_4Code, meisai.taiken53_4Count);
    if (office.chiikiSeikatu == 1)
      addChiikiLabel(panel, meisai.taiken53_RCodeC, meisai.taiken53_RCountC);
    addChiikiLabel(panel, meisai.taiken53_2Code, meisai.taiken53_2Count);
    addChiikiLabel(panel, meisai.taiken53_3Code, meisai.taiken53_3Count);
    if (office.chiikiSeikatu == 1)
      addChiikiLabel(panel, meisai.taiken53_SCodeC, meisai.taiken53_SCountC);

    if( meisai.after(2021) ) {
      if (meisai.santei53Count > 0) {
        if (office.peerSupport == 1)
          addChiikiLabel(panel, meisai.peerSupportCode);
        if ( office.kyojuuSien == 1 )
          addChiikiLabel(panel, meisai.kyojuuSienCode);
      }
      if ( meisai.chiikiKyojuuCount > 0 )
        addChiikiLabel(panel, meisai.chiikiKyojuuCode);  // 地域居住支援加算
    }
    Insets margin = new Insets(-2, -2, -2, -2);
    syutyu53Check.setMargin(margin);
    taiin53Check.setMargin(margin);

    if (meisai.syutyu53)
      syutyu53Check.setSelected(true);
    if (meisai.taiin53)
      taiin53Check.setSelected(true);

    syutyu53Check.addActionListener(this);
    taiin53Check.addActionListener(this);

    syutyu53Label = addChiikiLabel(panel, syutyu53Check, meisai.syutyu53Tani);
    taiin53Label = addChiikiLabel(panel, taiin53Check, meisai.taiin53Tani);
    if( meisai.after(2021) ) {
      if( meisai.nyuin53 == true ) {
        String taiinCode = ServiceCode.getName( meisai.taiin53CodeR03, meisai );
        int taiinTani = meisai.taiin53TaniR03;
        taiin53Check.setText(taiinCode);
        Formatter formatter = new Formatter();
        formatter.format("%,d 単位", taiinTani);
        taiin53Label.setText( formatter.toString() );
      }
    }
    if (!meisai.syutyu53)
      syutyu53Label.setText("");
    if (!meisai.taiin53)
      taiin53Label.setText("");

    c.gridwidth = 2;
    JLabel label = new JLabel("単位数単価");
    gridbag.setConstraints(label, c);
    panel.add(label);
    c.gridwidth = GridBagConstraints.REMAINDER;
    label = new JLabel(meisai.tanisuuTanka + " 円", SwingConstants.RIGHT);
    gridbag.setConstraints(label, c);
    panel.add(label);

    c.weightx = 0;
    JSeparator separater = new JSeparator();
    gridbag.setConstraints(separater, c);
    panel.add(separater);

    c.gridwidth = 2;
    label = new JLabel("総費用額");
    gridbag.setConstraints(label, c);
    panel.add(label);
    Formatter formatter = new Formatter();
    formatter.format("%,d 円", meisai.souHiyou);
    c.gridwidth = GridBagConstraints.REMAINDER;
    souHiyougakuLabel = new JLabel(formatter.toString(), SwingConstants.RIGHT);
    gridbag.setConstraints(souHiyougakuLabel, c);
    panel.add(souHiyougakuLabel);

    outChiikiBox.add(panel);

    if (meisai.after(2021)) {
      c.gridwidth = 1;
      JLabel label1 = new JLabel("入院開始日：");
      gridbag.setConstraints(label1, c);
      taiin53Panel.add(label1);

      int year = meisai.nyuin53Cal.get(Calendar.YEAR);
      int month = meisai.nyuin53Cal.get(Calendar.MONTH) + 1;
      int day = meisai.nyuin53Cal.get(Calendar.DATE);
      Formatter formatter1 = new Formatter();
      formatter1.format("%d-%02d-%02d", year, month, day);
      nyuin53DateLabel.setText(formatter1.toString());
      gridbag.setConstraints(nyuin53DateLabel, c);
      taiin53Panel.add(nyuin53DateLabel);

      c.gridwidth = GridBagConstraints.REMAINDER;
      gridbag.setConstraints(nyuin53Button, c);
      taiin53Panel.add(nyuin53Button);
      nyuin53Button.addActionListener(this);
    }
    c.gridwidth = 1;
    JLabel label1 = new JLabel("退院・退所日：");
    gridbag.setConstraints(label1, c);
    taiin53Panel.add(label1);

    int year = meisai.taiin53Cal.get(Calendar.YEAR);
    int month = meisai.taiin53Cal.get(Calendar.MONTH) + 1;
    int day = meisai.taiin53Cal.get(Calendar.DATE);
    Formatter formatter1 = new Formatter();
    formatter1.format("%d-%02d-%02d", year, month, day);
    taiin53DateLabel.setText(formatter1.toString());
    gridbag.setConstraints(taiin53DateLabel, c);
    taiin53Panel.add(taiin53DateLabel);

    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(taiin53Button, c);
    taiin53Panel.add(taiin53Button);
    taiin53Button.addActionListener(this);
    outChiikiBox.add(taiin53Panel);
    if (meisai.taiin53 == false)
      taiin53Panel.setVisible(false);

    box.add(outPanel);
  }

  void addChiiki54Box(Box box) {
    Box outChiikiBox = new Box(BoxLayout.Y_AXIS);
    CompoundBorder compoundBorder = new CompoundBorder(new EmptyBorder(20, 5, 5, 5),
        new TitledBorder(null, "地域定着支援", TitledBorder.LEFT, TitledBorder.TOP));
    JPanel outPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    outPanel.add(outChiikiBox);
    outPanel.setBorder(compoundBorder);

    JPanel panel = new JPanel(gridbag);
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(2, 15, 2, 15);
    c.weightx = 1;

    //  基本報酬
    addChiikiLabel(panel, meisai.taisei54Code);
    addChiikiLabel(panel, meisai.kinkyu54Code, meisai.kinkyu54Count);

    if( meisai.after(2021) ) {
      if ( office.chiikiSeikatu == 1 )
        addChiikiLabel(panel, meisai.kinkyu54CodeC, meisai.kinkyu54Count);
    }
    //緊急時支援加算Ⅱ
    if (meisai.after(2018))
      addChiikiLabel(panel, meisai.kinkyu54Code2, meisai.kinkyu54Count2);

    if (year == 2021 && month >= 4 && month <= 9) //臨時特例加算
      addChiikiLabel(panel, ServiceCode.getName(meisai.zanteiR03Code, meisai), meisai.zanteiR03Tani);

    //特別な地域加算
    if (meisai.user.tokubetutiiki) {
      int code = meisai.tokuti54Code;
      int tani = meisai.tokuti54Tani;
      addChiikiLabel(panel, ServiceCode.getName(code, meisai), tani);
    }

    if( meisai.after(2021) ) {
      if (office.peerSupport == 1)
        addChiikiLabel(panel, meisai.peerSupportCode);
      if ( meisai.nichijouSeikatuCount > 0 )
        addChiikiLabel(panel, meisai.nichijouSeikatuCode);
      if ( office.kyojuuSien == 1 )
        addChiikiLabel(panel, meisai.kyojuuSienCode);
      if ( meisai.chiikiKyojuuCount > 0 )
        addChiikiLabel(panel, meisai.chiikiKyojuuCode);  // 地域居住支援加算
    }

    c.gridwidth = 2;
    JLabel label1 = new JLabel("単位数単価");
    gridbag.setConstraints(label1, c);
    panel.add(label1);
    c.gridwidth = GridBagConstraints.REMAINDER;
    JLabel label = new JLabel(meisai.tanisuuTanka + " 円", SwingConstants.RIGHT);
    gridbag.setConstraints(label, c);
    panel.add(label);

    c.weightx = 0;
    JSeparator separater = new JSeparator();
    gridbag.setConstraints(separater, c);
    panel.add(separater);

    c.gridwidth = 2;
    label = new JLabel("総費用額");
    gridbag.setConstraints(label, c);
    panel.add(label);
    Formatter formatter = new Formatter();
    formatter.format("%,d 円", meisai.souHiyou);
    c.gridwidth = GridBagConstraints.REMAINDER;
    souHiyougakuLabel = new JLabel(formatter.toString(), SwingConstants.RIGHT);
    gridbag.setConstraints(souHiyougakuLabel, c);
    panel.add(souHiyougakuLabel);

    outChiikiBox.add(panel);

    box.add(outPanel);
  }

  JLabel addChiikiLabel(JPanel panel, int code) {
    return addChiikiLabel(panel, ServiceCode.getName(code, meisai), ServiceCode.getTanisuu(code, meisai));
  }

  JLabel addChiikiLabel(JPanel panel, String name, int tanisu) {
    Formatter formatter = new Formatter();
    formatter.format("%,d 単位", tanisu);
    return commonAddChiikiLabel(panel, name, new JLabel(formatter.toString(), SwingConstants.RIGHT));
  }

  void addChiikiLabel(JPanel panel, int code, int count) {
    addChiikiLabel(panel, ServiceCode.getName(code, meisai), ServiceCode.getTanisuu(code, meisai),
        count);
  }

  void addChiikiLabel(JPanel panel, String name, int tanisu, int count) {
    if (count == 0)
      return;
    commonAddChiikiLabel(panel, name,
        new JLabel(Integer.toString(tanisu) + " 単位" + " × " + Integer.toString(count) + " 日",
            SwingConstants.RIGHT));
  }

  JLabel addChiikiLabel(JPanel panel, Component com, int tanisu) {
    Formatter formatter = new Formatter();
    formatter.format("%,d 単位", tanisu);
    return commonAddChiikiLabel(panel, com, new JLabel(formatter.toString(), SwingConstants.RIGHT));
  }

  JLabel commonAddChiikiLabel(JPanel panel, String name, JLabel label) {
    return commonAddChiikiLabel(panel, new JLabel(name), label);
  }

  JLabel commonAddChiikiLabel(JPanel panel, Component com, JLabel label) {
    c.gridwidth = 1;
    gridbag.setConstraints(com, c);
    panel.add(com);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(label, c);
    panel.add(label);
    return label;
  }

}
