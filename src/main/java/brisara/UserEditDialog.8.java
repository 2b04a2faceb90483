package brisara;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class UserEditDialog implements ActionListener, ItemListener, FocusListener {
    JLabel nameLabel = new JLabel("氏名：");
    Box pNameLabelBox = new Box(BoxLayout.Y_AXIS);
    Box pNameFieldBox = new Box(BoxLayout.Y_AXIS);

    JPanel syotokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    JPanel syotokuPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
    JPanel syotokuPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

    JPanel syotokuPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
    JRadioButton[] syotokuRadio = new JRadioButton[7];
    JRadioButton[] syotoku1Radio = new JRadioButton[7];
    NumberTextField syotoku6Field;
    NumberTextField syotoku6Field1;
    JCheckBox syotoku1Check = new JCheckBox("所得区分を変更する");

    JLabel syotokuLabel = new JLabel();
    JLabel syotokuLabel1 = new JLabel();

    static final String[] SYOGAI= {"なし",
                                        "区分1","区分2","区分3","区分4","区分5","区分6"};

    ButtonGroup serviceGroup = new ButtonGroup();

    JCheckBox check11 = new JCheckBox("居宅介護");
    JCheckBox check12 = new JCheckBox("重度訪問介護");
    JCheckBox check13 = new JCheckBox("行動援護");
    JCheckBox check15 = new JCheckBox("同行援護");

    JRadioButton radio22 = new JRadioButton("生活介護");
    JRadioButton radio24 = new JRadioButton("短期入所");
    JRadioButton radio41 = new JRadioButton("自立訓練(機能訓練)");
    JRadioButton radio34 = new JRadioButton("宿泊型自立訓練");
    JRadioButton radio42 = new JRadioButton("自立訓練(生活訓練)");
    JRadioButton radio43 = new JRadioButton("就労移行支援");
    JRadioButton radio44 = new JRadioButton("就労移行支援(養成施設)");
    JRadioButton radio45 = new JRadioButton("就労継続支援Ａ型");
    JRadioButton radio46 = new JRadioButton("就労継続支援Ｂ型");
    JRadioButton radio47 = new JRadioButton("就労定着支援");

    JRadioButton radio22_1 = new JRadioButton("生活介護");
    JRadioButton radio42_1 = new JRadioButton("自立訓練(生活訓練)");
    JRadioButton radio43_1 = new JRadioButton("就労移行支援");
    JRadioButton radio45_1 = new JRadioButton("就労継続支援Ａ型");
    JRadioButton radio46_1 = new JRadioButton("就労継続支援Ｂ型");
    JRadioButton radio47_1 = new JRadioButton("就労定着支援");

    JCheckBox check22 = new JCheckBox("生活介護");
    JCheckBox check43 = new JCheckBox("就労移行支援");
    JCheckBox check46 = new JCheckBox("就労継続支援Ｂ型");
    JCheckBox check24 = new JCheckBox("短期入所");
    JCheckBox check42 = new JCheckBox("自立訓練(生活訓練)");
    JRadioButton tanki18ijou = new JRadioButton("18歳以上");
    JRadioButton tankiJidou = new JRadioButton("障害児");

    JCheckBox jidouCheck = new JCheckBox("児童");
    JLabel kakkoLabel = new JLabel("(");

    NumberTextField numberField;
    JTextField kanaField;
    JTextField pKanaField;

    JComboBox<String> kenCombo = new JComboBox<String>();
    JComboBox<String> cityCombo = new JComboBox<String>();
    JCheckBox jougenHukuJidouCheck = new JCheckBox("同一世帯内で複数児童の利用あり");

    void show() {
        calBox = Main.calBox;
        box = new Box(BoxLayout.Y_AXIS);

        year = table.getMain().calBox.calModel.year;
        month = table.getMain().calBox.calModel.month;

        if (this.service1StartCal == null) {
            this.service1StartCal = Calendar.getInstance();
            this.service1StartCal.clear();
            this.service1StartCal.set(year, month-1, 1);
            this.service1StartCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.service1StartCal));
        }

        if (this.service2StartCal == null) {
            this.service2StartCal = Calendar.getInstance();
            this.service2StartCal.clear();
            this.service2StartCal.set(year, month-1, 1);
            this.service2StartCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.service2StartCal));
        }

        if (this.serviceEndCal == null) {
            this.serviceEndCal = Calendar.getInstance();
            this.serviceEndCal.clear();
            this.serviceEndCal.set(year, month-1, 1);
            this.serviceEndCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.serviceEndCal));
        }

        if (this.service1EndCal == null) {
            this.service1EndCal = Calendar.getInstance();
            this.service1EndCal.clear();
            this.service1EndCal.set(year, month-1, 1);
            this.service1EndCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.service1EndCal));
        }

        if (this.service2EndCal == null) {
            this.service2EndCal = Calendar.getInstance();
            this.service2EndCal.clear();
            this.service2EndCal.set(year, month-1, 1);
            this.service2EndCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.service2EndCal));
        }

        if (this.keiyakuStartCal == null) {
            this.keiyakuStartCal = Calendar.getInstance();
            this.keiyakuStartCal.clear();
            this.keiyakuStartCal.set(year, month-1, 1);
        }

        if (this.keiyakuEndCal == null) {
            this.keiyakuEndCal = Calendar.getInstance();
            this.keiyakuEndCal.clear();
            this.keiyakuEndCal.set(year, month-1, 1);
            this.keiyakuEndCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.keiyakuEndCal));
        }

        if (this.keiyaku1StartCal == null) {
            this.keiyaku1StartCal = (Calendar) this.service1StartCal.clone();
        }
        if (this.keiyaku1EndCal == null) {
            this.keiyaku1EndCal = (Calendar) this.service1EndCal.clone();
        }

        if (this.keiyaku2StartCal == null) {
            this.keiyaku2StartCal = (Calendar) this.service2StartCal.clone();
        }
        if (this.keiyaku2EndCal == null) {
            this.keiyaku2EndCal = (Calendar) this.service2EndCal.clone();
        }

        if (this.kankeiKikanRenkei1Cal == null) {
            this.kankeiKikanRenkei1Cal = Calendar.getInstance();
            this.kankeiKikanRenkei1Cal.set(year, month-1, 1);
        }
        if (this.kankeiKikanRenkei2Cal == null) {
            this.kankeiKikanRenkei2Cal = Calendar.getInstance();
            this.kankeiKikanRenkei2Cal.set(year, month-1, 1);
        }

        if (year < 2014) {
            if (year > 2010 || (year == 2010 && month >= 4)) {
                SYOTOKU[2] = "低所得1(0円)";
                SYOTOKU[3] = "低所得2(0円)";
            }
            else {
                SYOTOKU[2] = "低所得1(1,500円)";
                SYOTOKU[3] = "低所得2(1,500円)";
            }
        }

        if (isJidou()) {
            SYOTOKU[4] = "一般1(4,600円)";
        }

        Component strut = Box.createVerticalStrut(10);
        box.add(strut);

        JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));

        numberPanel.add(new JLabel("受給者証番号："));

        numberField = new NumberTextField(15);
        numberField.setColumns(9);
        numberField.enableInputMethods(false);
        numberField.addFocusListener(this);

        numberPanel.add(numberField);

        Box boxA = new Box(BoxLayout.Y_AXIS);
        Box boxB = new Box(BoxLayout.Y_AXIS);

        boxA.add(new JLabel("半角ｶﾅ(任意)："));
        if (isJidou()) {
            nameLabel.setText("障害児氏名：");
        }
        boxA.add(nameLabel);

        nameField = new JTextField(15);

        kanaField = new JTextField(15);
        kanaField.addFocusListener(this);

        boxB.add(kanaField);
        boxB.add(nameField);

        numberPanel.add(boxA);
        numberPanel.add(boxB);

        pNameLabelBox.add(new JLabel("半角ｶﾅ(任意)："));
        pNameLabelBox.add(new JLabel("保護者氏名："));

        pNameField = new JTextField(15);

        pKanaField = new JTextField(15);
        pKanaField.addFocusListener(this);

        pNameFieldBox.add(pKanaField);
        pNameFieldBox.add(pNameField);

        numberPanel.add(pNameLabelBox);
        numberPanel.add(pNameFieldBox);

        pNameLabelBox.setVisible(false);
        pNameFieldBox.setVisible(false);
        if (isJidou()) {
            pNameLabelBox.setVisible(true);
            pNameFieldBox.setVisible(true);
        }

        if (user != null) {
            Formatter f = new Formatter();
            f.format("%010d", user.no);
            numberField.setText(f.toString());
            nameField.setText(user.name);
            kanaField.setText(user.kana);
            pNameField.setText(user.parentName);
            pKanaField.setText(user.parentKana);
        }

        box.add(numberPanel);

        JPanel cityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));

        cityPanel.add(new JLabel("市町村番号："));
        int kenI = 0;

        for (int j = 0; j < City.kens.length; j++) {
            String ken = City.kens[j];
            kenCombo.addItem(ken);
            if (user == null) {
                if (ken.equals(office.ken)) {
                    kenI = j;
                    kenCombo.setSelectedIndex(j);
                }
            }
            else {
                if (ken.equals(user.ken)) {
                    kenI = j;
                    kenCombo.setSelectedIndex(j);
                }
            }
        }
        kenCombo.setPreferredSize(new Dimension(100,25));
        kenCombo.addItemListener(this);

        cityPanel.add(kenCombo);

        for (int j = 0; j < City.cityNos[kenI].length; j++) {
            String city = City.cityNos[kenI][j][0];
            cityCombo.addItem(city);
            if (user == null) {
                if (city.equals(office.city)) {
                    cityCombo.setSelectedIndex(j);
                }
            }
            else {
                if (city.equals(user.city)) {
                    cityCombo.setSelectedIndex(j);
                }
            }
        }
        cityCombo.setPreferredSize(new Dimension(100,25));
        cityCombo.addItemListener(this);

        cityPanel.add(cityCombo);

        int cityIndex = cityCombo.getSelectedIndex();

        setCityNo(City.cityNos[kenI][cityIndex][1]);

        cityPanel.add(cityNoLabel);

        box.add(cityPanel);

        JPanel bikou = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

        bikou.add(new JLabel("備考(任意)："));

        bikouArea.setFont(nameField.getFont());
        bikouArea.setBorder(nameField.getBorder());
        bikouArea.setLineWrap(true);
        bikouArea.setText(this.bikou);

        bikou.add(bikouArea);

        box.add(bikou);

        // 所得区分

        syotokuPanel.setBorder(new TitledBorder(null,
                "所得区分(上限月額)", TitledBorder.LEFT, TitledBorder.TOP));

        Box syotokuBox = new Box(BoxLayout.Y_AXIS);

        if (year >= 2014) {
            if (this.syotoku == 3) {
                this.syotoku = 2;
            }
            if (this.syotoku0 == 3) {
                this.syotoku0 = 2;
            }
        }

        int syoki_syotoku = this.syotoku;
        Calendar syoki_syotokuKubunDate = this.syotokuKubunDate;
        int syoki_customJougen = 0;

        if (user != null) {
            syoki_customJougen = user.customJougen;
            if (this.syotoku0 > 0) {
                syoki_syotoku = this.syotoku0;
                syoki_syotokuKubunDate = this.syotokuKubun0Date;
                syoki_customJougen = user.customJougen0;
            }
        }

        ButtonGroup syotokuGroup = new ButtonGroup();

        for (int i = 1; i < syotokuRadio.length; i++) {
            syotokuRadio[i] = new JRadioButton(SYOTOKU[i]);
            syotokuRadio[i].addActionListener(this);
            syotokuGroup.add(syotokuRadio[i]);
            if (!SYOTOKU[i].equals("")) {
                syotokuPanel0.add(syotokuRadio[i]);
            }
            if (this.syotoku0 > 0 || syoki_syotokuKubunDate != null) {
                syotokuRadio[i].setEnabled(false);
            }
        }
        syotoku6Field = new NumberTextField(4);
        syotoku6Field.enableInputMethods(false);

        syotokuPanel0.add(syotoku6Field);
        syotokuPanel0.add(new JLabel("円"));

        syotokuRadio[syoki_syotoku].setSelected(true);
        syotoku6Field.setEnabled(false);
        if (syoki_syotoku == 6) {
            if (syoki_syotokuKubunDate == null && syotoku0 < 0) {
                syotoku6Field.setEnabled(true);
            }
            syotoku6Field.setText(String.valueOf(syoki_customJougen));
        }

        syotokuPanel0.add(syotokuLabel);

        int startY = year;
        int startM = month;

        Calendar yesterday = Calendar.getInstance();
        yesterday.clear();
        yesterday.set(year, month-1, 1);
        yesterday.add(Calendar.MONTH, -1);

        int prevY = yesterday.get(Calendar.YEAR);
        int prevM = yesterday.get(Calendar.MONTH) + 1;

        if (syoki_syotokuKubunDate != null) {
            startY = syoki_syotokuKubunDate.get(Calendar.YEAR);
            startM = syoki_syotokuKubunDate.get(Calendar.MONTH) + 1;

            if (syotoku0 > 0) {
                syotokuLabel.setText(startY + "/" + startM + "～" + prevY + "/" + prevM);
            }
            else {
                syotokuLabel.setText(startY + "/" + startM + "～");
            }
        }
        else {
            if (syotoku0 > 0) {
                syotokuLabel.setText("～" + prevY + "/" + prevM);
            }
        }

        syotokuBox.add(syotokuPanel0);

        int syoki_syotoku1 = syoki_syotoku;
        int syoki_customJougen1 = syoki_customJougen;
        Calendar syoki_syotokuKubunDate1 = syoki_syotokuKubunDate;
        int syoki_y1 = startY;
        int syoki_m1 = startM;

        syotokuPanel2.add(syotoku1Check);
        syotoku1Check.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                syotokuRadio[syoki_syotoku1].setSelected(true);

                if (syoki_syotoku1 == 6) {
                    syotoku6Field.setText(String.valueOf(syoki_customJougen1));
                }

                if (syotoku1Check.isSelected()) {
                    syotokuPanel1.setVisible(true);
                    for (int i = 1; i < syotokuRadio.length; i++) {
                        syotokuRadio[i].setEnabled(false);
                    }
                    syotoku6Field.setEnabled(false);

                    if (syoki_syotokuKubunDate1 == null) {
                        syotokuLabel.setText("～" + prevY + "/" + prevM);
                    }
                    else {
                        syotokuLabel.setText(syoki_y1 + "/" + syoki_m1 + "～" + prevY + "/" + prevM);
                    }
                }
                else {
                    syotokuPanel1.setVisible(false);
                    syotoku = syoki_syotoku1;
                    syotoku1Radio[syotoku].setSelected(true);
                    syotoku6Field1.setEnabled(syotoku == 6);

                    if (syoki_syotokuKubunDate1 == null) {
                        for (int i = 1; i < syotokuRadio.length; i++) {
                            syotokuRadio[i].setEnabled(true);
                        }
                        syotoku6Field.setEnabled(syoki_syotoku1 == 6);
                        syotokuLabel.setText("");
                    }
                    else {
                        syotokuLabel.setText(syoki_y1 + "/" + syoki_m1 + "～");
                    }
                }
                dialogPack();
            }
        });
        if (this.syotoku0 > 0) {
            syotoku1Check.setSelected(true);
        }

        syotokuBox.add(syotokuPanel2);

        // 所得区分変更

        ButtonGroup syotokuGroup1 = new ButtonGroup();

        for (int i = 1; i < 7; i++) {
            syotoku1Radio[i] = new JRadioButton(SYOTOKU[i]);
            syotoku1Radio[i].addActionListener(this);
            syotokuGroup1.add(syotoku1Radio[i]);
            if (!SYOTOKU[i].equals("")) {
                syotokuPanel1.add(syotoku1Radio[i]);
            }
        }

        syotoku6Field1 = new NumberTextField(4);
        syotoku6Field1.enableInputMethods(false);

        syotokuPanel1.add(syotoku6Field1);

        syotokuPanel1.add(new JLabel("円"));

        if (syotoku == 6) {
            syotoku6Field1.setEnabled(true);
            syotoku6Field1.setText(String.valueOf(user.customJougen));
        }
        else {
            syotoku6Field1.setEnabled(false);
        }
        syotoku1Radio[syotoku].setSelected(true);
        syotokuLabel1.setText(year + "/" + month + "～");
        syotokuPanel1.add(syotokuLabel1);

        syotokuPanel1.setVisible(syotoku1Check.isSelected());

        syotokuBox.add(syotokuPanel1);
        syotokuPanel.add(syotokuBox);

        box.add(syotokuPanel);

        if (office.syuruis.contains(52)
        ||  office.syuruis.contains(53)
        ||  office.syuruis.contains(54)
        ||  office.syuruis.contains(55)) {
            syotokuPanel.setVisible(false);
        }

        // 多子軽減

        tasiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

        tasiPanel.setBorder(new TitledBorder(null,
                "多子軽減対象区分", TitledBorder.LEFT, TitledBorder.TOP));

        ButtonGroup tasiGroup = new ButtonGroup();
        tasiRadio[0] = new JRadioButton("対象外");
        tasiRadio[1] = new JRadioButton("第２子軽減対象児童");
        tasiRadio[2] = new JRadioButton("第３子以降軽減対象児童");

        for (int i = 0; i < 3; i++) {
            tasiRadio[i].addActionListener(this);
            tasiGroup.add(tasiRadio[i]);
            tasiPanel.add(tasiRadio[i]);
        }
        tasiRadio[tasi].setSelected(true);

        if (office.syuruis.contains(61)) {
            box.add(tasiPanel);
            if (code != 61) {
                tasiPanel.setVisible(false);
            }
        }

        // 無償化

        if (office.syuruis.contains(61)
        ||  office.syuruis.contains(64)) {
            birthdayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

            birthdayPanel.setBorder(new TitledBorder(null,
                    "児童発達支援等の無償化", TitledBorder.LEFT, TitledBorder.TOP));

            JLabel birthdayLabel0 = new JLabel("生年月日：");
            birthdayPanel.add(birthdayLabel0);

            if (birthday != null) {
                int y3 = birthday.get(Calendar.YEAR);
                int m3 = birthday.get(Calendar.MONTH) + 1;
                int d3 = birthday.get(Calendar.DAY_OF_MONTH);

                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y3, m3, d3);
                birthdayLabel.setText(f.toString());
            }
            birthdayPanel.add(birthdayLabel);

            birthdayButton.addActionListener(this);
            birthdayPanel.add(birthdayButton);

            JLabel musyoukaKikanLabel0 = new JLabel("無償化対象期間：");
            birthdayPanel.add(musyoukaKikanLabel0);

            setMusyoukaKikanLabel();
            birthdayPanel.add(musyoukaKikanLabel);

            box.add(birthdayPanel);
            if (code != 61
            &&  code != 64
            &&  code1 != 64
            &&  code2 != 64) {
                birthdayPanel.setVisible(false);
            }
        }

        // 障害

        if (office.syuruis.contains(15)
        ||  office.syuruis.contains(22)
        ||  office.syuruis.contains(24)
        ||  office.syuruis.contains(33)) {

            syogaiPanel.setLayout(new BoxLayout(syogaiPanel,
                    BoxLayout.Y_AXIS));

            syogaiPanel.setBorder(new TitledBorder(null,
                    "障害支援区分", TitledBorder.LEFT, TitledBorder.TOP));

            if (user != null) {
                syogai1 = user.syogaiKubun1;
                syogai1Cal = user.syogaiKubun1Date;
            }
            boolean disable1 = false;
            if (syogai1 < 0 && syogai1Cal != null) {
                disable1 = true; //変更後の障害支援区分が下りることが確定しているとき
            }
            if (syogai1Cal == null) {
                syogai1Cal = Calendar.getInstance();
                syogai1Cal.set(year, month-1, 1);
                syogai1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(syogai1Cal));
            }

            ButtonGroup syogaiGroup = new ButtonGroup();
            for (int i = 0; i < 7; i++) {
                syogaiRadio[i] = new JRadioButton(SYOGAI[i]);
                syogaiRadio[i].addActionListener(this);
                if (disable1) {
                    syogaiRadio[i].setEnabled(false);
                }
                syogaiGroup.add(syogaiRadio[i]);

                syogaiPanel0.add(syogaiRadio[i]);
            }
            syogaiRadio[syogai].setSelected(true);

            if (disable1) {
                Calendar cal1 = syogai1Cal;
                int y1 = cal1.get(Calendar.YEAR);
                int m1 = cal1.get(Calendar.MONTH) + 1;
                int d1 = cal1.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y1, m1, d1);

                JLabel syogai1Label0 = new JLabel(f.toString() + "に本区分へ変更");
                syogaiPanel0.add(syogai1Label0);

                syogai1Cal = Calendar.getInstance();
                syogai1Cal.set(year, month-1, 1);
                syogai1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(syogai1Cal));
            }
            syogaiPanel.add(syogaiPanel0);

            syogaiPanel1.add(syogai1Check);
            syogaiPanel1.add(syogai1Label0);
            syogaiPanel1.add(syogai1Label);
            syogaiPanel1.add(syogai1Button);
            syogai1Check.addActionListener(this);
            syogai1Button.addActionListener(this);
            syogaiPanel.add(syogaiPanel1);
            if (office.syuruis.contains(15)) {
                syogaiPanel1.setVisible(false);
            }

            ButtonGroup syogai1Group = new ButtonGroup();
            for (int i = 0; i < 7; i++) {
                syogai1Radio[i] = new JRadioButton(SYOGAI[i]);
                syogai1Radio[i].addActionListener(this);
                syogai1Group.add(syogai1Radio[i]);

                syogaiPanel2.add(syogai1Radio[i]);
            }
            syogaiPanel.add(syogaiPanel2);

            if (syogai1 >= 0) {
                syogai1Check.setSelected(true);
                Calendar cal = syogai1Cal;
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y, m, d);

                syogai1Label.setText(f.toString());
                syogai1Radio[syogai1].setSelected(true);
            }
            else {
                syogai1Label0.setVisible(false);
                syogai1Label.setVisible(false);
                syogai1Button.setVisible(false);
                syogaiPanel2.setVisible(false);
            }
            box.add(syogaiPanel);
        }

        // サービス種類の項

        JPanel servicePanel = new JPanel();
        servicePanel.setLayout(new BoxLayout(servicePanel, BoxLayout.Y_AXIS));
        servicePanel.setBorder(new TitledBorder(null, "サービス種類", TitledBorder.LEFT,
                TitledBorder.TOP));

        box.add(servicePanel);

        Box box0 = new Box(BoxLayout.Y_AXIS);
        servicePanel.add(box0);

        box0.add(servicePanel1);

        box0.add(kasanPanel);

        if (after(2021)
        && (office.syuruis.contains(61)
        ||  office.syuruis.contains(63))) {
            box0.add(kobetuSupportUpdatePanel);
        }

        switch (office.houkatu) {
        case 0:
            radio33.setText("外部サービス利用型共同生活援助");
            break;
        case 1:
            radio33.setText("共同生活援助");
            break;
        case 2:
            radio33.setText("日中サービス支援型共同生活援助");
            break;
        }

        check11.addActionListener(this);
        check12.addActionListener(this);
        check13.addActionListener(this);
        check15.addActionListener(this);

        radio22.addActionListener(this);
        radio24.addActionListener(this);
        radio41.addActionListener(this);
        radio42.addActionListener(this);
        radio34.addActionListener(this);
        radio43.addActionListener(this);
        radio44.addActionListener(this);
        radio45.addActionListener(this);
        radio46.addActionListener(this);
        radio47.addActionListener(this);

        radio35.addActionListener(this);
        radio33.addActionListener(this);
        check52.addActionListener(this);
        check53.addActionListener(this);
        check54.addActionListener(this);
        radio55.addActionListener(this);

        radio61.addActionListener(this);
        radio63.addActionListener(this);
        radio64.addActionListener(this);

        serviceGroup.add(radio22);
        serviceGroup.add(radio24);
        serviceGroup.add(radio41);
        serviceGroup.add(radio42);
        serviceGroup.add(radio34);
        serviceGroup.add(radio43);
        serviceGroup.add(radio44);
        serviceGroup.add(radio45);
        serviceGroup.add(radio46);
        serviceGroup.add(radio47);
        serviceGroup.add(radio35);
        serviceGroup.add(radio33);

        serviceGroup.add(radio55);

        serviceGroup.add(radio61);
        serviceGroup.add(radio63);
        serviceGroup.add(radio64);

        check22.addActionListener(this);
        check43.addActionListener(this);
        check46.addActionListener(this);

        check24.addActionListener(this);
        check42.addActionListener(this);
        check61.addActionListener(this);
        check63.addActionListener(this);
        check64.addActionListener(this);

        if (office.syuruis.contains(11)) {
            servicePanel1.add(check11);
        }
        if (office.syuruis.contains(12)) {
            servicePanel1.add(check12);
        }
        if (office.syuruis.contains(13)) {
            servicePanel1.add(check13);
        }
        if (office.syuruis.contains(15)) {
            servicePanel1.add(check15);
        }

        if (office.is22424()) {
            if (office.syuruis.contains(22)) {
                servicePanel1.add(check22);
            }
            if (office.syuruis.contains(42)) {
                servicePanel1.add(check42);
            }
            if (office.syuruis.contains(24)) {
                servicePanel1.add(check24);
            }
        }

        if (office.is2246()
        ||  office.is22456()) {
            servicePanel1.add(check22);
            servicePanel1.add(check46);
        }

        if (!office.is22424()
        &&  !office.is2246()
        &&  !office.is22456()) {
            if (office.syuruis.contains(22)) {
                servicePanel1.add(radio22);
            }
        }

        if (office.syuruis.contains(41)) {
            servicePanel1.add(radio41);
        }

        if (!office.is22424()
        &&  !office.is4246()) {
            if (office.syuruis.contains(42)) {
                servicePanel1.add(radio42);
            }
        }
        if (office.syuruis.contains(34)) {
            servicePanel1.add(radio34);
        }

        if (!office.is22424()) {
            if (office.syuruis.contains(24)) {
                servicePanel1.add(radio24);
            }
        }

        if (office.syuruis.contains(24)) {
            ButtonGroup tankiGrup = new ButtonGroup();
            switch (tanki) {
            case 0:
                tanki18ijou.setSelected(true);
                break;
            case 1:
                tankiJidou.setSelected(true);
                break;
            default:
                tanki18ijou.setSelected(true);
            }
            tanki18ijou.addActionListener(this);
            tankiJidou.addActionListener(this);
            tankiGrup.add(tanki18ijou);
            tankiGrup.add(tankiJidou);

            servicePanel1.add(tanki18ijou);
            servicePanel1.add(tankiJidou);
        }
        if (office.syuruis.contains(11)
        ||  office.syuruis.contains(13)
        ||  office.syuruis.contains(15)) {
            servicePanel1.add(kakkoLabel);
            if (jidou == 1) {
                jidouCheck.setSelected(true);
            }
            else {
                jidouCheck.setSelected(false);
            }
            jidouCheck.addActionListener(this);
            servicePanel1.add(jidouCheck);
        }
        if (office.is4246()) {
            servicePanel1.add(check42);
            servicePanel1.add(check46);
        }
        if (office.is4346()) {
            servicePanel1.add(check43);
            servicePanel1.add(check46);
        }
        else if (office.syuruis.contains(43)) {
            servicePanel1.add(radio43);
        }

        if (office.syuruis.contains(44)) {
            servicePanel1.add(radio44);
        }

        if (!office.is22456()) {
            if (office.syuruis.contains(45)) {
                servicePanel1.add(radio45);
            }
        }

        if (!office.is2246()
        &&  !office.is22456()
        &&  !office.is4246()
        &&  !office.is4346()) {
            if (office.syuruis.contains(46)) {
                servicePanel1.add(radio46);
            }
        }

        if (office.is22456()) {
            if (office.syuruis.contains(45)) {
                servicePanel1.add(radio45);
            }
        }

        if (office.syuruis.contains(47)) {
            servicePanel1.add(radio47);
        }
        if (office.syuruis.contains(35)) {
            servicePanel1.add(radio35);
        }
        if (office.syuruis.contains(33)) {
            servicePanel1.add(radio33);
            if (office.houkatu == 0) {
                if (kyotaku) {
                    kyotakuCheck.setSelected(true);
                }
                kyotakuCheck.addActionListener(this);
                servicePanel1.add(kyotakuCheck);
            }
            else {
                if (tokurei) {
                    tokureiCheck.setSelected(true);
                }
                tokureiCheck.addActionListener(this);
                servicePanel1.add(tokureiCheck);
            }
        }
        if (office.syuruis.contains(52)) {
            servicePanel1.add(check52);
        }
        if (office.syuruis.contains(53)) {
            servicePanel1.add(check53);
        }
        if (office.syuruis.contains(54)) {
            servicePanel1.add(check54);
        }
        if (office.syuruis.contains(55)) {
            servicePanel1.add(radio55);
        }

        if (office.is61364()) {
            if (office.syuruis.contains(61)) {
                servicePanel1.add(check61);
            }
            if (office.syuruis.contains(63)) {
                servicePanel1.add(check63);
            }
            if (office.syuruis.contains(64)) {
                servicePanel1.add(check64);
            }
        }
        else {
            if (office.syuruis.contains(61)) {
                servicePanel1.add(radio61);
            }
            if (office.syuruis.contains(63)) {
                servicePanel1.add(radio63);
            }
            if (office.syuruis.contains(64)) {
                servicePanel1.add(radio64);
            }
        }
        if (office.isMultiServiceOffice()) {
            servicePanel1.add(kakkoLabel);
        }

        if (office.syuruis.contains(42)) {
            servicePanel1.add(kobetukeikakuCheck);

            kobetukeikakuCheck.addActionListener(this);
            kobetukeikakuCheck.setVisible(false);

            if ((code == 42 || code1 == 42 || code2 == 42)
            &&  office.kasans.contains(425450)) {
                kobetukeikakuCheck.setVisible(true);
                if (kobetukeikaku) {
                    kobetukeikakuCheck.setSelected(true);
                }
            }
        }

        if (office.syuruis.contains(61)
        ||  office.syuruis.contains(63)) {
            servicePanel1.add(juusyouCheck);
            juusyouCheck.addActionListener(this);
            juusyouCheck.setSelected(juusyouSinsin);
        }

        if (office.syuruis.contains(61)) {
            servicePanel1.add(nantyouCheck);
            nantyouCheck.addActionListener(this);
            nantyouCheck.setSelected(nantyou);
            if (code == 63) {
                nantyou = false;
                nantyouCheck.setSelected(false);
                nantyouCheck.setVisible(false);
            }
        }

        servicePanel1.add(ippan2SyokujiCheck);
        ippan2SyokujiCheck.setSelected(this.ippan2Syokuji);
        ippan2SyokujiVisible();
        ippan2SyokujiCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ippan2SyokujiCheck.isSelected()) {
                    ippan2Syokuji = true;
                }
                else {
                    ippan2Syokuji = false;
                }
            }
        });

        if (after(2021)
        && (office.syuruis.contains(61) || office.syuruis.contains(63))) {

            servicePanel1.add(iryouCareCheck1);
            servicePanel1.add(iryouCareCheck2);
            servicePanel1.add(iryouCareCheck3);
            servicePanel1.add(iryouCareCheck4);

            switch (iryouCare) {
            case 1:
                iryouCareCheck1.setSelected(true);
                break;
            case 2:
                iryouCareCheck2.setSelected(true);
                break;
            case 3:
                iryouCareCheck3.setSelected(true);
                break;
            case 4:
                iryouCareCheck4.setSelected(true);
                break;
            }
            iryouCareCheck1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck1.isSelected()) {
                        iryouCare = 1;
                        iryouCareCheck2.setSelected(false);
                        iryouCareCheck3.setSelected(false);
                        iryouCareCheck4.setSelected(false);
                    }
                    else {
                        iryouCare = 0;
                    }
                }
            });
            iryouCareCheck2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck2.isSelected()) {
                        iryouCareCheck1.setSelected(false);
                        iryouCare = 2;
                        iryouCareCheck3.setSelected(false);
                        iryouCareCheck4.setSelected(false);
                    }
                    else {
                        iryouCare = 0;
                    }
                }
            });
            iryouCareCheck3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck3.isSelected()) {
                        iryouCareCheck1.setSelected(false);
                        iryouCareCheck2.setSelected(false);
                        iryouCare = 3;
                        iryouCareCheck4.setSelected(false);
                    }
                    else {
                        iryouCare = 0;
                    }
                }
            });
            iryouCareCheck4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck4.isSelected()) {
                        iryouCareCheck1.setSelected(false);
                        iryouCareCheck2.setSelected(false);
                        iryouCareCheck3.setSelected(false);
                        iryouCare = 4;
                    }
                    else {
                        iryouCare = 0;
                    }
                }
            });
        }

        if (office.syuruis.contains(61)
        ||  office.syuruis.contains(63)) {

            kasanPanel.add(tokubetusienCheck);

            tokubetusienCheck.addActionListener(this);
            tokubetusienCheck.setVisible(false);

            if ((code == 61 && office.tokubetusien61 > 0)
            ||  (code == 63 && office.tokubetusien63 > 0)
            ||  (code1 == 63 && office.tokubetusien63 > 0)) { //code2 == 63 や code2 == 61 には対応しない
                tokubetusienCheck.setVisible(true);
                if (tokubetusien) {
                    tokubetusienCheck.setSelected(true);
                }
            }
        }

        // 重度障害者支援加算

        if (after(2018)) {
            if (office.syuruis.contains(22)) {
                String kasanH30Str = "重度障害者支援加算";
                if (after(2021)) {
                    kasanH30Str = "重度障害者支援加算Ⅱ";
                }
                kasanH30Check.setText(kasanH30Str);
                kasanH30Check.addActionListener(this);
                kasanH30Check.setSelected(kasanH30);

                kasanH30Button.addActionListener(this);

                servicePanel1.add(kasanH30Check);
                if (office.kasans.contains(225787)) {
                    servicePanel1.add(kasanH30Label0);
                    servicePanel1.add(kasanH30Label);
                    servicePanel1.add(kasanH30Button);
                }
                else {
                    kasanH30Check.setVisible(false);
                }
                if (kasanH30) {
                    int y1 = kasanH30Date.get(Calendar.YEAR);
                    int m1 = kasanH30Date.get(Calendar.MONTH) + 1;
                    int d1 = kasanH30Date.get(Calendar.DAY_OF_MONTH);
                    Formatter f = new Formatter();
                    f.format("%d-%02d-%02d", y1, m1, d1);
                    kasanH30Label.setText(f.toString());
                }
                else {
                    kasanH30Label0.setVisible(false);
                    kasanH30Label.setVisible(false);
                    kasanH30Button.setVisible(false);
                }
            }

            if ((office.syuruis.contains(41)
            ||   office.syuruis.contains(42)
            ||   office.syuruis.contains(43)
            ||   office.syuruis.contains(44)
            ||   office.syuruis.contains(45)
            ||   office.syuruis.contains(46))
            && !is22()) {
                kasanH30Check.setText("社会生活支援特別加算");
                kasanH30Check.setVisible(true);
                kasanH30Check.addActionListener(this);
                kasanH30Check.setSelected(kasanH30);
                servicePanel1.add(kasanH30Check);
            }

            if (office.syuruis.contains(43)
            ||  office.syuruis.contains(44)
            ||  office.syuruis.contains(45)
            ||  office.syuruis.contains(46)) {
                zaitakuCheck.addActionListener(this);
                zaitakuCheck.setSelected(zaitaku);
                servicePanel1.add(zaitakuCheck);
                setZaitakuCheck();
            }

            if (office.syuruis.contains(61)
            ||  office.syuruis.contains(63)) {
                kasanH30Check.setText("強度行動障害児支援加算");
                kasanH30Check.addActionListener(this);
                kasanH30Check.setSelected(kasanH30);

                kasanPanel.add(kasanH30Check);

                if (after(2021)) {
                    kasanPanel.add(kobetuSupport1Check);
                    kasanPanel.add(kobetuSupport2Check);

                    switch (kobetuSupport) {
                    case 1:
                        kobetuSupport1Check.setSelected(true);
                        break;
                    case 2:
                        kobetuSupport2Check.setSelected(true);
                        break;
                    case 3:
                        kobetuSupport1Check.setSelected(true);
                        kobetuSupport2Check.setSelected(true);
                        break;
                    }
                    kobetuSupport1Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (kobetuSupport1Check.isSelected()) {
                                kobetuSupport = kobetuSupport | 1;
                            }
                            else {
                                kobetuSupport = kobetuSupport & ~1;
                            }
                        }
                    });

                    kobetuSupport2Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (kobetuSupport2Check.isSelected()) {
                                kobetuSupport = kobetuSupport | 2;
                            }
                            else {
                                kobetuSupport = kobetuSupport & ~2;
                            }
                        }
                    });
                    boolean disable1 = false;
                    if (kobetuSupport1 < 0 && kobetuSupport1Cal != null) {
                        disable1 = true; //変更後の区分が下りることが確定しているとき
                    }
                    if (kobetuSupport1Cal == null) {
                        kobetuSupport1Cal = Calendar.getInstance();
                        kobetuSupport1Cal.set(year, month-1, 1);
                        kobetuSupport1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(kobetuSupport1Cal));
                    }
                    if (disable1) {
                        kobetuSupport1Check.setEnabled(false);
                        kobetuSupport2Check.setEnabled(false);
                        Calendar cal1 = kobetuSupport1Cal;
                        int y1 = cal1.get(Calendar.YEAR);
                        int m1 = cal1.get(Calendar.MONTH) + 1;
                        int d1 = cal1.get(Calendar.DAY_OF_MONTH);
                        Formatter f = new Formatter();
                        f.format("%d-%02d-%02d", y1, m1, d1);
                        JLabel label1 = new JLabel(f.toString() + "に変更");
                        kasanPanel.add(label1);
                        kobetuSupport1Cal = Calendar.getInstance();
                        kobetuSupport1Cal.set(year, month-1, 1);
                        kobetuSupport1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(kobetuSupport1Cal));
                    }

                    kobetuSupportUpdatePanel.add(kobetuSupportUpdateCheck);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdateLabel0);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdateLabel);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdateButton);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdate1Check);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdate2Check);

                    switch (kobetuSupport1) {
                    case 1:
                        kobetuSupportUpdate1Check.setSelected(true);
                        break;
                    case 2:
                        kobetuSupportUpdate2Check.setSelected(true);
                        break;
                    case 3:
                        kobetuSupportUpdate1Check.setSelected(true);
                        kobetuSupportUpdate2Check.setSelected(true);
                        break;
                    }
                    kobetuSupportUpdate1Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (kobetuSupportUpdate1Check.isSelected()) {
                                kobetuSupport1 = kobetuSupport1 | 1;
                            }
                            else {
                                kobetuSupport1 = kobetuSupport1 & ~1;
                            }
                        }
                    });

                    kobetuSupportUpdate2Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (kobetuSupportUpdate2Check.isSelected()) {
                                kobetuSupport1 = kobetuSupport1 | 2;
                            }
                            else {
                                kobetuSupport1 = kobetuSupport1 & ~2;
                            }
                        }
                    });

                    kobetuSupportUpdateCheck.addActionListener(this);
                    kobetuSupportUpdateButton.addActionListener(this);

                    if (kobetuSupport1 >= 0) {
                        kobetuSupportUpdateCheck.setSelected(true);
                        Calendar cal1 = kobetuSupport1Cal;
                        int y = cal1.get(Calendar.YEAR);
                        int m = cal1.get(Calendar.MONTH) + 1;
                        int d = cal1.get(Calendar.DAY_OF_MONTH);
                        Formatter f = new Formatter();
                        f.format("%d-%02d-%02d", y, m, d);
                        kobetuSupportUpdateLabel.setText(f.toString());
                    }
                    else {
                        kobetuSupportUpdateLabel0.setVisible(false);
                        kobetuSupportUpdateLabel.setVisible(false);
                        kobetuSupportUpdateButton.setVisible(false);
                        kobetuSupportUpdate1Check.setVisible(false);
                        kobetuSupportUpdate2Check.setVisible(false);
                        kobetuSupportUpdateLabel.setText("");
                    }
                }
                if (office.isMultiUnit()) {
                    JPanel sidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
                    box0.add(sidouPanel);

                    sidouPanel.add(new JLabel("児童指導員等加配加算"));
                    ButtonGroup sidouGroup = new ButtonGroup();
                    final JRadioButton sidouRadio = new JRadioButton("(1)専門職員");
                    final JRadioButton sidouRadio1 = new JRadioButton("(2)児童指導員等");
                    final JRadioButton sidouRadio2 = new JRadioButton("(3)その他");
                    final JRadioButton sidouRadio3 = new JRadioButton("なし");

                    sidouGroup.add(sidouRadio);
                    sidouGroup.add(sidouRadio1);
                    sidouGroup.add(sidouRadio2);
                    sidouGroup.add(sidouRadio3);
                    sidouPanel.add(sidouRadio);
                    sidouPanel.add(sidouRadio1);
                    sidouPanel.add(sidouRadio2);
                    sidouPanel.add(sidouRadio3);

                    sidouRadio.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            sidouinkahai63_1 = 3;
                        }
                    });
                    sidouRadio1.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            sidouinkahai63_1 = 1;
                        }
                    });
                    sidouRadio2.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            sidouinkahai63_1 = 2;
                        }
                    });
                    sidouRadio3.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            sidouinkahai63_1 = -1;
                        }
                    });
                    if (office.sidouinkahai63_1 < 4) {
                        sidouPanel.setVisible(false);
                    }
                    if ((office.sidouinkahai63_1 & 4) != 4) {
                        sidouRadio1.setVisible(false);
                    }
                    if ((office.sidouinkahai63_1 & 8) != 8) {
                        sidouRadio2.setVisible(false);
                    }
                    if ((office.sidouinkahai63_1 & 16) != 16) {
                        sidouRadio.setVisible(false);
                    }
                    if (sidouinkahai63_1 == 0) {
                        sidouinkahai63_1 = office.sidouinkahai63_1;
                        if (sidouinkahai63_1 == 0) {
                            sidouinkahai63_1 = -1; //sidouinkahai63_1とoffice.sidouinkahai63_1のルールが異なる
                        }
                        switch (sidouinkahai63_1) {
                        case 4:
                            sidouinkahai63_1 = 1;
                            break;
                        case 8:
                            sidouinkahai63_1 = 2;
                            break;
                        case 16:
                            sidouinkahai63_1 = 3;
                            break;
                        default:
                            break;
                        }
                    }
                    switch (sidouinkahai63_1) {
                    case 1:
                        sidouRadio1.setSelected(true);
                        break;
                    case 2:
                        sidouRadio2.setSelected(true);
                        break;
                    case 3:
                        sidouRadio.setSelected(true);
                        break;
                    default:
                        sidouRadio3.setSelected(true);
                    }

                    JPanel sidouinkahai63_2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
                    box0.add(sidouinkahai63_2Panel);
                    final JCheckBox sidouinkahai63_2Check = new JCheckBox("専門的支援加算");
                    sidouinkahai63_2Panel.add(sidouinkahai63_2Check);

                    sidouinkahai63_2Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (sidouinkahai63_2Check.isSelected()) {
                                sidouinkahai63_2 = 3;
                            }
                            else {
                                sidouinkahai63_2 = -1; //sidouinkahai63_2とoffice.sidouinkahai63_2のルールが異なる
                            }
                        }
                    });
                    if (sidouinkahai63_2 == 0) {
                        sidouinkahai63_2 = office.sidouinkahai63_2;
                        if (sidouinkahai63_2 == 0) {
                            sidouinkahai63_2 = -1;
                        }
                    }
                    if (office.sidouinkahai63_2 < 3) {
                        sidouinkahai63_2Panel.setVisible(false);
                    }
                    if (sidouinkahai63_2 == 3) {
                        sidouinkahai63_2Check.setSelected(true);
                    }
                    else {
                        sidouinkahai63_2Check.setSelected(false);
                    }
                }
            }
        }

        syogaiPanel.setVisible(false);

        //サービス加減算項目
        rehabiliPanel.setVisible(false);
        rehabiliCheck1.setVisible(false);
        rehabiliCheck.setVisible(false);
        tyoukikanPanel.setVisible(false);
        tiikiseikatuPanel.setVisible(false);
        iryouCare33Panel.setVisible(false);
        juudo33Panel.setVisible(false);

        yakanPanel.setVisible(false);
        yakanPanel1.setVisible(false);
        yakanPanel2.setVisible(false);

        daikiboPanel.setVisible(false);
        chiikiKubunBox.setVisible(false);
        shokuinhaitiBox.setVisible(false);
        yachinBox.setVisible(false);

        hikoyouPanel.setVisible(false);

        ketteiPanel11.setVisible(false);
        ketteiPanel12.setVisible(false);
        ketteiPanel15.setVisible(false);
        ketteiPanel22.setVisible(false);
        ketteiPanel41.setVisible(false);

        //短期、児童切替
        tanki18ijou.setVisible(false);
        tankiJidou.setVisible(false);
        jidouCheck.setVisible(false);

        for (Integer syurui : serviceSyuruiDataMap.keySet()) {
            switch (syurui) {
            case 11:
                check11.setSelected(true);
                jidouCheck.setVisible(true);
                ketteiPanel11.setVisible(true);
                break;
            case 12:
                check12.setSelected(true);
                ketteiPanel12.setVisible(true);
                break;
            case 13:
                check13.setSelected(true);
                jidouCheck.setVisible(true);
                break;
            case 15:
                check15.setSelected(true);
                jidouCheck.setVisible(true);
                syogaiPanel.setVisible(true);
                ketteiPanel15.setVisible(true);
                break;
            }
        }

        switch (code) {
        case 22:
            radio22.setSelected(true);
            check22.setSelected(true);
            syogaiPanel.setVisible(true);
            rehabiliPanel.setVisible(true);
            if (after(2018)) {
                rehabiliCheck1.setVisible(true);
            }
            rehabiliCheck.setVisible(true);
            ketteiPanel22.setVisible(true);
            break;
        case 24:
            radio24.setSelected(true);
            check24.setSelected(true);
            syogaiPanel.setVisible(true);
            tanki18ijou.setVisible(true);
            tankiJidou.setVisible(true);
            break;
        case 33:
            radio33.setSelected(true);
            syogaiPanel.setVisible(true);
            tiikiseikatuPanel.setVisible(true);
            iryouCare33Panel.setVisible(true);
            juudo33Panel.setVisible(true);
            if (before(2021)) {
                yakanPanel.setVisible(true);
                yakanPanel1.setVisible(true);
                yakanPanel2.setVisible(true);
            }
            daikiboPanel.setVisible(true);
            if (office.shokuinhaitis.size() > 1) {
                shokuinhaitiBox.setVisible(true);
            }
            if (office.chiikiKubuns.size() > 1) {
                chiikiKubunBox.setVisible(true);
            }
            if (office.yachins.size() > 1) {
                yachinBox.setVisible(true);
            }
            break;
        case 34:
            radio34.setSelected(true);
            tyoukikanPanel.setVisible(true);
            tiikiseikatuPanel.setVisible(true);
            break;
        case 35:
            radio35.setSelected(true);
            break;
        case 41:
            radio41.setSelected(true);
            rehabiliPanel.setVisible(true);
            if (after(2018)) {
                rehabiliCheck1.setVisible(true);
            }
            rehabiliCheck.setVisible(true);
            ketteiPanel41.setVisible(true);
            break;
        case 42:
            radio42.setSelected(true);
            check42.setSelected(true);
            break;
        case 43:
            radio43.setSelected(true);
            check43.setSelected(true);
            break;
        case 44:
            radio44.setSelected(true);
            break;
        case 45:
            radio45.setSelected(true);
            hikoyouPanel.setVisible(true);
            break;
        case 46:
            radio46.setSelected(true);
            check46.setSelected(true);
            break;
        case 47:
            radio47.setSelected(true);
            break;
        case 53:
            check53.setSelected(true);
            break;
        case 54:
            check54.setSelected(true);
            break;
        case 55:
            radio55.setSelected(true);
            break;
        case 61:
            radio61.setSelected(true);
            check61.setSelected(true);
            juusyouCheck.setVisible(true);
            nantyouCheck.setVisible(true);
            iryouCareCheck1.setVisible(true);
            iryouCareCheck2.setVisible(true);
            iryouCareCheck3.setVisible(true);
            iryouCareCheck4.setVisible(true);
            kasanH30Check.setVisible(true);
            break;
        case 63:
            radio63.setSelected(true);
            check63.setSelected(true);
            juusyouCheck.setVisible(true);
            nantyouCheck.setVisible(false);
            iryouCareCheck1.setVisible(true);
            iryouCareCheck2.setVisible(true);
            iryouCareCheck3.setVisible(true);
            iryouCareCheck4.setVisible(true);
            kasanH30Check.setVisible(true);
            break;
        case 64:
            radio64.setSelected(true);
            check64.setSelected(true);
            juusyouCheck.setVisible(false);
            nantyouCheck.setVisible(false);
            iryouCareCheck1.setVisible(false);
            iryouCareCheck2.setVisible(false);
            iryouCareCheck3.setVisible(false);
            iryouCareCheck4.setVisible(false);
            kasanH30Check.setVisible(false);
            break;
        default:
        }

        if (user != null) {
            if (user.keikaku) {
                if (office.syuruis.contains(52)) {
                    check52.setSelected(true);
                }
                else if (office.syuruis.contains(55)) {
                    radio55.setSelected(true);
                }
            }
        }

        // 居宅介護

        ketteiPanel11.add(new JLabel("決定サービス："));
        ketteiPanel11.add(check111000);
        ketteiPanel11.add(check112000);
        ketteiPanel11.add(check113000);
        ketteiPanel11.add(check114000);
        ketteiPanel11.add(check115000);

        check111000.addActionListener(this);
        check112000.addActionListener(this);
        check113000.addActionListener(this);
        check114000.addActionListener(this);
        check115000.addActionListener(this);

        if (office.syuruis.contains(11)) {
            box0.add(ketteiPanel11);
        }

        for (KeiyakuData data : keiyakuDataMap.values()) {
            switch (data.ketteiCode) {
            case "111000":
                check111000.setSelected(true);
                break;
            case "112000":
                check112000.setSelected(true);
                break;
            case "113000":
                check113000.setSelected(true);
                break;
            case "114000":
                check114000.setSelected(true);
                break;
            case "115000":
                check115000.setSelected(true);
                break;
            }
        }

        // 重度訪問介護

        ButtonGroup kettei12Group = new ButtonGroup();

        radio121000.addActionListener(this);
        radio122000.addActionListener(this);
        radio123000.addActionListener(this);
        check120901.addActionListener(this);

        kettei12Group.add(radio121000);
        kettei12Group.add(radio122000);
        kettei12Group.add(radio123000);

        ketteiPanel12.add(new JLabel("決定サービス："));
        ketteiPanel12.add(radio121000);
        ketteiPanel12.add(radio122000);
        ketteiPanel12.add(radio123000);
        ketteiPanel12.add(check120901);

        if (office.syuruis.contains(12)) {
            box0.add(ketteiPanel12);
        }

        for (KeiyakuData data : keiyakuDataMap.values()) {
            switch (data.ketteiCode) {
            case "121000":
                radio121000.setSelected(true);
                break;
            case "122000":
                radio122000.setSelected(true);
                break;
            case "123000":
                radio123000.setSelected(true);
                break;
            case "120901":
                check120901.setSelected(true);
                break;
            }
        }

        // 同行援護

        ButtonGroup kettei15Group = new ButtonGroup();

        radio153000.addActionListener(this);
        radio154000.addActionListener(this);

        kettei15Group.add(radio153000);
        kettei15Group.add(radio154000);

        ketteiPanel15.add(new JLabel("決定サービス："));
        ketteiPanel15.add(radio153000);
        ketteiPanel15.add(radio154000);

        if (office.syuruis.contains(15)) {
            box0.add(ketteiPanel15);
        }

        switch (ketteiCode15) {
        case "153000":
            radio153000.setSelected(true);
            break;
        case "154000":
            radio154000.setSelected(true);
            break;
        default:
            radio153000.setSelected(true);
        }

        // 生活介護・自立訓練

        ButtonGroup kettei22Group = new ButtonGroup();
        radio221000.addActionListener(this);
        radio222000.addActionListener(this);

        kettei22Group.add(radio221000);
        kettei22Group.add(radio222000);

        ketteiPanel22.add(new JLabel("決定サービス(生介)："));
        ketteiPanel22.add(radio221000);
        ketteiPanel22.add(radio222000);

        ButtonGroup kettei41Group = new ButtonGroup();
        radio411000.addActionListener(this);
        radio412000.addActionListener(this);

        kettei41Group.add(radio411000);
        kettei41Group.add(radio412000);

        ketteiPanel41.add(new JLabel("決定サービス(機訓)："));
        ketteiPanel41.add(radio411000);
        ketteiPanel41.add(radio412000);

        if (office.syuruis.contains(22)) {
            box0.add(ketteiPanel22);
        }
        if (office.syuruis.contains(41)) {
            box0.add(ketteiPanel41);
        }
        switch (ketteiCode22) {
        case "221000":
            radio221000.setSelected(true);
            break;
        case "222000":
            radio222000.setSelected(true);
            break;
        }
        switch (ketteiCode41) {
        case "411000":
            radio411000.setSelected(true);
            break;
        case "412000":
            radio412000.setSelected(true);
            break;
        }

        // リハビリテーション加算

        if (office.syuruis.contains(22)
        ||  office.syuruis.contains(41)) {
            if (before(2018)) {
                if (rehabili > 0) {
                    rehabiliCheck.setSelected(true);
                }
                rehabiliCheck.addActionListener(this);
                rehabiliPanel.add(rehabiliCheck);
                box0.add(rehabiliPanel);
            }
            else {
                switch (rehabili) {
                case 0:
                    break;
                case 1:
                    rehabiliCheck.setSelected(true);
                    break;
                case 10:
                    rehabiliCheck1.setSelected(true);
                    break;
                case 20:
                    rehabiliCheck.setSelected(true);
                    break;
                }

                rehabiliCheck1.addActionListener(this);
                rehabiliCheck.addActionListener(this);

                rehabiliCheck1.setText("リハビリテーション加算1");
                rehabiliCheck.setText("リハビリテーション加算2");

                servicePanel1.add(rehabiliCheck1);
                servicePanel1.add(rehabiliCheck);
            }
        }

        // 長期入院時支援特別加算

        if (office.syuruis.contains(34)) {

            if (tyoukikan) {
                tyoukikanCheck.setSelected(true);
            }
            tyoukikanCheck.addActionListener(this);

            tyoukikanPanel.add(tyoukikanCheck);
            box0.add(tyoukikanPanel);
        }

        // 医療連携体制加算

        if (after(2021)
        && (office.syuruis.contains(24)
        ||  office.syuruis.contains(33)
        ||  office.syuruis.contains(34)
        ||  office.syuruis.contains(42)
        ||  office.syuruis.contains(43)
        ||  office.syuruis.contains(44)
        ||  office.syuruis.contains(45)
        ||  office.syuruis.contains(46))) {

            if (iryouCare > 0) {
                iryouCareCheck.setSelected(true);
            }

            servicePanel1.add(iryouCareCheck);
            iryouCareCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck.isSelected()) {
                        iryouCare = 1;
                        iryouv = false;
                        iryouvCheck.setSelected(iryouv);
                    }
                    else {
                        iryouCare = 0;
                        iryouCare33 = 0;
                        iryouCare33Check.setSelected(false);
                        iryouv = true;
                        iryouvCheck.setSelected(iryouv);
                    }
                }
            });
        }

        if (office.isIryouKakutan()) {

            servicePanel1.add(iryouKakutanCheck);

            iryouKakutanCheck.setVisible(false);
            if (code == 24
            ||  code == 33
            ||  code == 34
            ||  code == 42
            || (code >= 43 && code <= 46)
            ||  code == 61
            ||  code == 63) {
                iryouKakutanCheck.setVisible(true);
                if (iryouKakutan) {
                    iryouKakutanCheck.setSelected(true);
                }
            }
            iryouKakutanCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    iryouKakutanChanged = true;
                    if (iryouKakutanCheck.isSelected()) {
                        iryouKakutan = true;
                    }
                    else {
                        iryouKakutan = false;
                    }
                }
            });
        }

        if (office.syuruis.contains(33)) {

            servicePanel1.add(iryouvCheck);

            iryouvCheck.setVisible(false);
            if (code == 33 && office.kasans.contains(336069)) {
                iryouvCheck.setVisible(true);
                if (iryouCare > 0) { //医療連携体制(短期・共同)とは両立しない
                    iryouv = false;
                }
                if (iryouv) {
                    iryouvCheck.setSelected(true);
                }
            }
            iryouvCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouvCheck.isSelected()) {
                        iryouv = true;
                        iryouCare = 0;
                        iryouCare33 = 0;
                        iryouCareCheck.setSelected(false);
                        iryouCare33Check.setSelected(false);
                    }
                    else {
                        iryouv = false;
                    }
                }
            });
        }

        // 大規模住居等減算

        if (office.syuruis.contains(33)) {

            daikiboPanel.setLayout(new BoxLayout(daikiboPanel, BoxLayout.Y_AXIS));

            yachinBox.setBorder(new CompoundBorder(
                    new TitledBorder(null,
                    "家賃(月額)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            ButtonGroup yachinGroup = new ButtonGroup();

            if (office.yachins.size() > 1 && yachin == 0) {
                yachin = office.yachin;
            }
            yachins = new JRadioButton[office.yachins.size()];

            for (int i = 0; i < office.yachins.size(); i++) {
                final int theYachin = office.yachins.get(i);

                Formatter f = new Formatter();
                f.format("%,d", theYachin);
                yachins[i] = new JRadioButton(f.toString() + " 円");
                yachinBox.add(yachins[i]);
                yachinGroup.add(yachins[i]);
                yachins[i].addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        yachin = theYachin;
                    }
                });
                if (yachin == theYachin) {
                    yachins[i].setSelected(true);
                }
            }

            yachinPanel.add(yachinBox);

            if (noYachin) {
                yachinCheck.setSelected(false);
            }
            else {
                yachinCheck.setSelected(true);
            }
            yachinCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (yachinCheck.isSelected()) {
                        noYachin = false;
                    }
                    else {
                        noYachin = true;
                    }
                }
            });
            yachinPanel.add(Box.createHorizontalStrut(10));
            yachinPanel.add(yachinCheck);

            daikiboPanel.add(yachinPanel);

            if (syotoku > 3) {
                yachinPanel.setVisible(false);
            }

            chiikiKubunBox.setBorder(new CompoundBorder(
                    new TitledBorder(null, "地域区分", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            ButtonGroup chiikikubunGroup = new ButtonGroup();

            if (office.chiikiKubuns.size() > 0 && chiikiKubun == 0) {
                chiikiKubun = office.chiikiKubuns.firstElement();
            }

            for (int i = 0; i < 8; i++) {

                int x = i + 1;
                if (x == 8) {
                    x = 20; //その他
                    chiikiKubuns[i] = new JRadioButton("その他");
                }
                else {
                    chiikiKubuns[i] = new JRadioButton(x + "級地");
                }
                if (x == chiikiKubun) {
                    chiikiKubuns[i].setSelected(true);
                }
                if (office.chiikiKubuns.contains(x)) {
                    chiikiKubunBox.add(chiikiKubuns[i]);
                }
                chiikiKubuns[i].addActionListener(this);
                chiikikubunGroup.add(chiikiKubuns[i]);
            }

            chiikiKubunPanel.add(chiikiKubunBox);

            shokuinhaitiBox.setBorder(new CompoundBorder(
                new TitledBorder(null, "職員配置", TitledBorder.LEFT, TitledBorder.TOP),
                new EmptyBorder(0,5,0,5)));

            ButtonGroup shokuinhaitiGroup = new ButtonGroup();

            if (office.shokuinhaitis.size() > 0 && shokuinhaiti == 0) {
                shokuinhaiti = office.shokuinhaitis.firstElement();
            }

            if (office.houkatu == 2) {
                haiti33_0.setVisible(true);
                haiti33_1.setText("（Ⅱ）4 : 1");
                haiti33_2.setText("（Ⅲ）5 : 1");
            }
            else {
                haiti33_0.setVisible(false);
                haiti33_1.setText("（Ⅰ）4 : 1");
                haiti33_2.setText("（Ⅱ）5 : 1");
            }
            haiti33_1.setVisible(true);
            haiti33_2.setVisible(true);
            if (office.houkatu == 2) {
                haiti33_3.setVisible(false);
            }
            else {
                haiti33_3.setVisible(true);
            }
            if (office.houkatu == 0) {
                haiti33_4.setVisible(true);
            }
            else {
                haiti33_4.setVisible(false);
            }
            switch (shokuinhaiti) {
            case 0:
                haiti33_0.setSelected(true);
                break;
            case 1:
                haiti33_1.setSelected(true);
                break;
            case 2:
                haiti33_2.setSelected(true);
                break;
            case 4:
                haiti33_3.setSelected(true);
                break;
            case 5:
                haiti33_4.setSelected(true);
                break;
            }
            haiti33_0.addActionListener(this);
            haiti33_1.addActionListener(this);
            haiti33_2.addActionListener(this);
            haiti33_3.addActionListener(this);
            haiti33_4.addActionListener(this);

            shokuinhaitiGroup.add(haiti33_0);
            shokuinhaitiGroup.add(haiti33_1);
            shokuinhaitiGroup.add(haiti33_2);
            shokuinhaitiGroup.add(haiti33_3);
            shokuinhaitiGroup.add(haiti33_4);

            if (office.shokuinhaitis.contains(0)) {
                shokuinhaitiBox.add(haiti33_0);
            }
            if (office.shokuinhaitis.contains(1)) {
                shokuinhaitiBox.add(haiti33_1);
            }
            if (office.shokuinhaitis.contains(2)) {
                shokuinhaitiBox.add(haiti33_2);
            }
            if (office.shokuinhaitis.contains(4)) {
                shokuinhaitiBox.add(haiti33_3);
            }
            if (office.shokuinhaitis.contains(5)) {
                shokuinhaitiBox.add(haiti33_4);
            }

            chiikiKubunPanel.add(shokuinhaitiBox);

            daikiboPanel.add(chiikiKubunPanel);

            // 変更前大規模

            Box daikibo0Box = new Box(BoxLayout.X_AXIS);
            daikibo0Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "大規模住居等減算", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            if (office.houkatu == 2) {
                daikibo01.setVisible(false);
                daikibo11.setVisible(false);
            }
            else {
                daikibo01.setVisible(true);
                daikibo11.setVisible(true);
            }
            if (office.houkatu == 0) {
                daikibo03.setVisible(false);
                daikibo13.setVisible(false);
            }
            else {
                daikibo03.setVisible(true);
                daikibo13.setVisible(true);
            }
            ButtonGroup daikibo0Group = new ButtonGroup();
            switch (daikibo) {
            case 0:
                daikibo00.setSelected(true);
                break;
            case 1:
                daikibo01.setSelected(true);
                break;
            case 2:
                daikibo02.setSelected(true);
                break;
            case 3:
                daikibo03.setSelected(true);
                break;
            }

            daikibo00.addActionListener(this);
            daikibo01.addActionListener(this);
            daikibo02.addActionListener(this);
            daikibo03.addActionListener(this);

            daikibo0Group.add(daikibo00);
            daikibo0Group.add(daikibo01);
            daikibo0Group.add(daikibo02);
            daikibo0Group.add(daikibo03);

            daikibo0Box.add(daikibo01);
            daikibo0Box.add(daikibo02);
            daikibo0Box.add(daikibo03);
            daikibo0Box.add(daikibo00);

            daikiboPanel0.add(daikibo0Box);

            daikiboPanel.add(daikiboPanel0);

            // 変更後大規模

            if (user != null) {
                daikibo1 = user.daikibo1;
                daikibo1Cal = user.daikibo1Date;
            }
            boolean disable1 = false;
            if (daikibo1 < 0 && daikibo1Cal != null) {
                disable1 = true; //変更後の大規模要件が下りることが確定しているとき
            }
            if (daikibo1Cal == null) {
                daikibo1Cal = Calendar.getInstance();
                daikibo1Cal.set(year, month-1, 1);
                daikibo1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(daikibo1Cal));
            }
            if (disable1) {
                daikibo00.setEnabled(false);
                daikibo01.setEnabled(false);
                daikibo02.setEnabled(false);
                daikibo03.setEnabled(false);
                Calendar cal1 = daikibo1Cal;
                int y1 = cal1.get(Calendar.YEAR);
                int m1 = cal1.get(Calendar.MONTH) + 1;
                int d1 = cal1.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y1, m1, d1);
                daikibo0Box.add(new JLabel(f.toString() + "に変更"));
                daikibo1Cal = Calendar.getInstance();
                daikibo1Cal.set(year, month-1, 1);
                daikibo1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(daikibo1Cal));
            }

            daikiboPanel1.add(daikibo1Check);
            daikiboPanel1.add(daikibo1Label0);
            daikiboPanel1.add(daikibo1Label);
            daikiboPanel1.add(daikibo1Button);
            daikibo1Check.addActionListener(this);
            daikibo1Button.addActionListener(this);

            daikiboPanel.add(daikiboPanel1);

            Box daikibo1Box = new Box(BoxLayout.X_AXIS);
            daikibo1Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "変更後大規模住居等減算", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            ButtonGroup daikibo1Group = new ButtonGroup();

            switch (daikibo1) {
            case 0:
                daikibo10.setSelected(true);
                break;
            case 1:
                daikibo11.setSelected(true);
                break;
            case 2:
                daikibo12.setSelected(true);
                break;
            case 3:
                daikibo13.setSelected(true);
                break;
            }

            daikibo10.addActionListener(this);
            daikibo11.addActionListener(this);
            daikibo12.addActionListener(this);

            daikibo1Group.add(daikibo10);
            daikibo1Group.add(daikibo11);
            daikibo1Group.add(daikibo12);
            daikibo1Group.add(daikibo13);

            daikibo1Box.add(daikibo11);
            daikibo1Box.add(daikibo12);
            daikibo1Box.add(daikibo13);
            daikibo1Box.add(daikibo10);

            daikiboPanel2.add(daikibo1Box);

            daikiboPanel.add(daikiboPanel2);

            if (daikibo1 >= 0) {
                daikibo1Check.setSelected(true);
                Calendar cal = daikibo1Cal;
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y, m, d);

                daikibo1Label.setText(f.toString());
            }
            else {
                daikibo1Label0.setVisible(false);
                daikibo1Label.setVisible(false);
                daikibo1Button.setVisible(false);
                daikiboPanel2.setVisible(false);
            }
            box0.add(daikiboPanel);
        }

        if (office.syuruis.contains(33)
        ||  office.syuruis.contains(34)) {
            if (tiikiseikatu) {
                tiikiseikatuCheck.setSelected(true);
            }
            tiikiseikatuCheck.addActionListener(this);
            tiikiseikatuPanel.add(tiikiseikatuCheck);

            if (seisinsyougai) {
                seisinsyougaiCheck.setSelected(true);
            }
            seisinsyougaiCheck.addActionListener(this);
            tiikiseikatuPanel.add(seisinsyougaiCheck);

            if (kyoudokoudou) {
                kyoudokoudouCheck.setSelected(true);
            }
            kyoudokoudouCheck.addActionListener(this);

            tiikiseikatuPanel.add(kyoudokoudouCheck);

            box0.add(tiikiseikatuPanel);
        }

        // 共同生活援助重度障害者等支援加算

        if (office.syuruis.contains(33)
        &&  office.after(2021)) {

            if (iryouCare33 == 1) {
                iryouCare33Check.setSelected(true);
            }

            iryouCare33Check.addActionListener(this);

            iryouCare33Panel.add(iryouCare33Check);

            if (kyoukouTaiken == 1) {
                kyoukouTaikenCheck.setSelected(true);
            }

            kyoukouTaikenCheck.addActionListener(this);

            iryouCare33Panel.add(kyoukouTaikenCheck);

            box0.add(iryouCare33Panel);

            juudo33Panel.setLayout(new BoxLayout(juudo33Panel, BoxLayout.Y_AXIS));

            juudo33Panel.add(juudo33Panel0);

            Box juudo33Box = new Box(BoxLayout.X_AXIS);
            juudo33Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "重度障害者支援加算", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));
            juudo33Panel0.add(juudo33Box);

            ButtonGroup juudo33Group = new ButtonGroup();
            switch (juudo33) {
            case 0:
                juudo33Radio0.setSelected(true);
                break;
            case 1:
                juudo33Radio1.setSelected(true);
                break;
            case 2:
                juudo33Radio2.setSelected(true);
                break;
            }

            juudo33Radio0.addActionListener(this);
            juudo33Radio1.addActionListener(this);
            juudo33Radio2.addActionListener(this);

            juudo33Group.add(juudo33Radio0);
            juudo33Group.add(juudo33Radio1);
            juudo33Group.add(juudo33Radio2);

            juudo33Box.add(juudo33Radio1);
            juudo33Box.add(juudo33Radio2);
            juudo33Box.add(juudo33Radio0);

            if (user != null) {
                juudo33_1 = user.juudo33_1;
                juudo33_1Date = user.juudo33_1Date;
            }
            boolean disable1 = false;
            if (juudo33_1 < 0 && juudo33_1Date != null) {
                disable1 = true; //変更後の区分が下りることが確定しているとき
            }
            if (juudo33_1Date == null) {
                juudo33_1Date = Calendar.getInstance();
                juudo33_1Date.set(year, month-1, 1);
                juudo33_1Date.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(juudo33_1Date));
            }
            if (disable1) {
                juudo33Radio0.setEnabled(false);
                juudo33Radio1.setEnabled(false);
                juudo33Radio2.setEnabled(false);
                Calendar cal1 = juudo33_1Date;
                int y1 = cal1.get(Calendar.YEAR);
                int m1 = cal1.get(Calendar.MONTH) + 1;
                int d1 = cal1.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y1, m1, d1);
                juudo33Box.add(new JLabel(f.toString() + "に変更"));
                juudo33_1Date = Calendar.getInstance();
                juudo33_1Date.set(year, month-1, 1);
                juudo33_1Date.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(juudo33_1Date));
            }

            juudo33Panel.add(juudo33Panel1);

            juudo33Panel1.add(juudo33_1Check);
            juudo33Panel1.add(juudo33_1Label0);
            juudo33Panel1.add(juudo33_1Label);
            juudo33Panel1.add(juudo33_1Button);
            juudo33_1Check.addActionListener(this);
            juudo33_1Button.addActionListener(this);

            juudo33Panel.add(juudo33Panel2);

            Box juudo331Box = new Box(BoxLayout.X_AXIS);
            juudo331Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "変更後重度障害者支援加算", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));
            juudo33Panel2.add(juudo331Box);

            ButtonGroup juudo33_1Group = new ButtonGroup();

            switch (juudo33_1) {
            case 0:
                juudo33_1Radio0.setSelected(true);
                break;
            case 1:
                juudo33_1Radio1.setSelected(true);
                break;
            case 2:
                juudo33_1Radio2.setSelected(true);
                break;
            }

            juudo33_1Radio0.addActionListener(this);
            juudo33_1Radio1.addActionListener(this);
            juudo33_1Radio2.addActionListener(this);

            juudo33_1Group.add(juudo33_1Radio0);
            juudo33_1Group.add(juudo33_1Radio1);
            juudo33_1Group.add(juudo33_1Radio2);

            juudo331Box.add(juudo33_1Radio1);
            juudo331Box.add(juudo33_1Radio2);
            juudo331Box.add(juudo33_1Radio0);

            if (juudo33_1 >= 0) {
                juudo33_1Check.setSelected(true);
                Calendar cal = juudo33_1Date;
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y, m, d);

                juudo33_1Label.setText(f.toString());
            }
            else {
                juudo33_1Label0.setVisible(false);
                juudo33_1Label.setVisible(false);
                juudo33_1Button.setVisible(false);
                juudo33Panel2.setVisible(false);
            }
            box0.add(juudo33Panel);
        }

        // 夜間支援加算

        if (office.syuruis.contains(33)
        &&  before(2021)) {

            for (int j = 0; j < 11; j++) {
                yakanCheck1s[j] = new JCheckBox();
                yakanCheck2s[j] = new JCheckBox();
                yakanCheck1s[j].setVisible(false);
                yakanCheck2s[j].setVisible(false);
                yakanCheck1s[j].addActionListener(this);
                yakanCheck2s[j].addActionListener(this);

                yakanCheck11s[j] = new JCheckBox();
                yakanCheck11s[j].setVisible(false);
                yakanCheck11s[j].addActionListener(this);

                yakanPanel.add(yakanCheck1s[j]);
            }
            for (int j = 0; j < 11; j++) {
                yakanPanel.add(yakanCheck2s[j]);
            }
            yakanCheck3.setVisible(false);
            yakanCheck3.addActionListener(this);

            yakanPanel.add(yakanCheck3);

            yakanCheck1s[0].setText("夜間支援等体制加算Ⅰ ～2人");
            yakanCheck1s[1].setText("夜間支援等体制加算Ⅰ 3人");
            yakanCheck1s[2].setText("夜間支援等体制加算Ⅰ 4人");
            yakanCheck1s[3].setText("夜間支援等体制加算Ⅰ 5人");
            yakanCheck1s[4].setText("夜間支援等体制加算Ⅰ 6人");
            yakanCheck1s[5].setText("夜間支援等体制加算Ⅰ 7人");
            yakanCheck1s[6].setText("夜間支援等体制加算Ⅰ 8～10人");
            yakanCheck1s[7].setText("夜間支援等体制加算Ⅰ 11～13人");
            yakanCheck1s[8].setText("夜間支援等体制加算Ⅰ 14～16人");
            yakanCheck1s[9].setText("夜間支援等体制加算Ⅰ 17～20人");
            yakanCheck1s[10].setText("夜間支援等体制加算Ⅰ 21～30人");

            yakanCheck11s[0].setText("夜間支援等体制加算Ⅰ ～2人");
            yakanCheck11s[1].setText("夜間支援等体制加算Ⅰ 3人");
            yakanCheck11s[2].setText("夜間支援等体制加算Ⅰ 4人");
            yakanCheck11s[3].setText("夜間支援等体制加算Ⅰ 5人");
            yakanCheck11s[4].setText("夜間支援等体制加算Ⅰ 6人");
            yakanCheck11s[5].setText("夜間支援等体制加算Ⅰ 7人");
            yakanCheck11s[6].setText("夜間支援等体制加算Ⅰ 8～10人");
            yakanCheck11s[7].setText("夜間支援等体制加算Ⅰ 11～13人");
            yakanCheck11s[8].setText("夜間支援等体制加算Ⅰ 14～16人");
            yakanCheck11s[9].setText("夜間支援等体制加算Ⅰ 17～20人");
            yakanCheck11s[10].setText("夜間支援等体制加算Ⅰ 21～30人");

            yakanCheck2s[2].setText("夜間支援等体制加算Ⅱ ～4人");
            yakanCheck2s[3].setText("夜間支援等体制加算Ⅱ 5人");
            yakanCheck2s[4].setText("夜間支援等体制加算Ⅱ 6人");
            yakanCheck2s[5].setText("夜間支援等体制加算Ⅱ 7人");
            yakanCheck2s[6].setText("夜間支援等体制加算Ⅱ 8～10人");
            yakanCheck2s[7].setText("夜間支援等体制加算Ⅱ 11～13人");
            yakanCheck2s[8].setText("夜間支援等体制加算Ⅱ 14～16人");
            yakanCheck2s[9].setText("夜間支援等体制加算Ⅱ 17～20人");
            yakanCheck2s[10].setText("夜間支援等体制加算Ⅱ 21～30人");

            for (int j = 0; j < 9; j++) {
                int c = 335620 + j;
                if (office.kasans.contains(c)) {
                    JCheckBox check1 = yakanCheck1s[j + 2];
                    check1.setVisible(true);
                    if (yakan1 && yakanCode1 == c) {
                        check1.setSelected(true);
                    }
                    JCheckBox check11 = yakanCheck11s[j + 2];
                    check11.setVisible(true);
                    if (yakan1 && yakanCode11 == c) {
                        check11.setSelected(true);
                    }
                }
                c = 335630 + j;
                if (office.kasans.contains(c)) {
                    JCheckBox check2 = yakanCheck2s[j + 2];
                    check2.setVisible(true);
                    if (yakan2 && yakanCode2 == c) {
                        check2.setSelected(true);
                    }
                }
            }
            for (int j = 0; j < 2; j++) {
                int c = 335641 + j;
                if (office.kasans.contains(c)) {
                    JCheckBox check1 = yakanCheck1s[j];
                    check1.setVisible(true);
                    if (yakan1 && yakanCode1 == c) {
                        check1.setSelected(true);
                    }
                    JCheckBox check11 = yakanCheck11s[j];
                    check11.setVisible(true);
                    if (yakan1 && yakanCode11 == c) {
                        check11.setSelected(true);
                    }
                }
            }
            int c = 335640;
            if (office.kasans.contains(c)) {
                yakanCheck3.setVisible(true);
                if (yakan3) {
                    yakanCheck3.setSelected(true);
                }
            }
            box0.add(yakanPanel);

            // 変更前夜間体制

            if (user != null) {
                yakanCode11 = user.yakanCode11;
                yakan11Cal = user.yakanCode11Date;
            }
            boolean disable2 = false;
            if (yakanCode11 < 0 && yakan11Cal != null) {
                disable2 = true; //変更後の夜間体制が下りることが確定しているとき
            }
            if (yakan11Cal == null) {
                yakan11Cal = Calendar.getInstance();
                yakan11Cal.set(year, month-1, 1);
                yakan11Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(yakan11Cal));
            }
            if (disable2) {
                for (int j = 0; j < 11; j++) {
                    yakanCheck1s[j].setEnabled(false);
                }
                Calendar cal2 = yakan11Cal;
                int y2 = cal2.get(Calendar.YEAR);
                int m2 = cal2.get(Calendar.MONTH) + 1;
                int d2 = cal2.get(Calendar.DAY_OF_MONTH);
                Formatter f2 = new Formatter();
                f2.format("%d-%02d-%02d", y2, m2, d2);
                JLabel label2 = new JLabel(f2.toString() + "に夜間支援等体制加算Ⅰを変更");
                yakanPanel.add(label2);
                yakan11Cal = Calendar.getInstance();
                yakan11Cal.set(year, month-1, 1);
                yakan11Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(yakan11Cal));
            }

            if (office.isYakan1()) {
                yakanPanel1.add(yakan11Check);
                yakanPanel1.add(yakan11Label0);
                yakanPanel1.add(yakan11Label);
                yakanPanel1.add(yakan11Button);
                yakan11Check.addActionListener(this);
                yakan11Button.addActionListener(this);
                box0.add(yakanPanel1);
            }

            // 変更後夜間体制

            Box yakan11Box = new Box(BoxLayout.X_AXIS);
            yakan11Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "変更後夜間支援等体制加算Ⅰ", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            for (int j = 0; j < 11; j++) {
                yakan11Box.add(yakanCheck11s[j]);
            }
            yakanPanel2.add(yakan11Box);
            box0.add(yakanPanel2);

            if (yakanCode11 >= 0) {
                yakan11Check.setSelected(true);
                Calendar cal = yakan11Cal;
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y, m, d);

                yakan11Label.setText(f.toString());
            }
            else {
                yakan11Label0.setVisible(false);
                yakan11Label.setVisible(false);
                yakan11Button.setVisible(false);
                yakanPanel2.setVisible(false);
            }
        }

        if (office.syuruis.contains(45)) {
            if (hikoyou) {
                hikoyouCheck.setSelected(true);
            }
            hikoyouCheck.addActionListener(this);
            hikoyouPanel.add(hikoyouCheck);

            box0.add(hikoyouPanel);
        }

        if (office.syuruis.contains(52)) {
            ButtonGroup kyotakuGroup = new ButtonGroup();
            kyotaku1.addActionListener(this);
            kyotaku2.addActionListener(this);
            kaigoyobou.addActionListener(this);
            gensannasi.addActionListener(this);

            kyotakuGroup.add(kyotaku1);
            kyotakuGroup.add(kyotaku2);
            kyotakuGroup.add(kaigoyobou);
            kyotakuGroup.add(gensannasi);

            keikakuPanel.add(kyotaku1);
            keikakuPanel.add(kyotaku2);
            keikakuPanel.add(kaigoyobou);
            keikakuPanel.add(gensannasi);

            box0.add(keikakuPanel);

            if (user != null) {
                if (user.keikaku) {
                    check52.setSelected(true);
                    keikakuPanel.setVisible(true);
                }
                else {
                    check52.setSelected(false);
                    keikakuPanel.setVisible(false);
                }

                switch (user.keikakuGensan) {
                case 0:
                    gensannasi.setSelected(true);
                    break;
                case 1:
                    kyotaku1.setSelected(true);
                    break;
                case 2:
                    kyotaku2.setSelected(true);
                    break;
                case 3:
                    kaigoyobou.setSelected(true);
                    break;
                }
            }
            else {
                if (office.syuruis.contains(52) && office.syuruis.size() == 1) {
                        check52.setSelected(true);
                        keikakuPanel.setVisible(true);
                }
                else {
                    check52.setSelected(false);
                    keikakuPanel.setVisible(false);
                }
            }
        }

        if (office.syuruis.contains(55)) {
            box0.add(keikakuPanel);

            if (user != null) {
                if (user.keikaku) {
                    radio55.setSelected(true);
                    keikakuPanel.setVisible(true);
                }
                else {
                    keikakuPanel.setVisible(false);
                }
            }
            else {
                if (office.syuruis.contains(55) && office.syuruis.size() == 1) {
                        radio55.setSelected(true);
                        keikakuPanel.setVisible(true);
                }
                else {
                    keikakuPanel.setVisible(false);
                }
            }
        }

        if (office.syuruis.contains(11)
        ||  office.syuruis.contains(12)
        ||  office.syuruis.contains(13)
        ||  office.syuruis.contains(15)
        ||  office.syuruis.contains(35)
        ||  office.syuruis.contains(41)
        ||  office.syuruis.contains(42)
        ||  office.syuruis.contains(52)
        ||  office.syuruis.contains(53)
        ||  office.syuruis.contains(54)
        ||  office.syuruis.contains(55)
        ||  office.syuruis.contains(64)) {

            if (office.syuruis.contains(52)
            ||  office.syuruis.contains(53)
            ||  office.syuruis.contains(54)) {
                servicePanel1.add(kakkoLabel);
            }
            servicePanel1.add(tokubetutiikiCheck);
            if (office.syuruis.contains(52)
            ||  office.syuruis.contains(53)
            ||  office.syuruis.contains(54)) {
                servicePanel1.add(kokkaLabel);
            }
            if (user != null) {
                if (user.tokubetutiiki) {
                    tokubetutiikiCheck.setSelected(true);
                }
                else {
                    tokubetutiikiCheck.setSelected(false);
                }
            }
            tokubetutiikiCheck.addActionListener(this);
        }

        if (office.syuruis.contains(11)
        ||  office.syuruis.contains(13)
        ||  office.syuruis.contains(15)) {
            servicePanel1.add(kokkaLabel);
        }

        if (office.isMultiServiceOffice()) {
            servicePanel1.add(kokkaLabel);
        }

        if (office.syuruis.contains(35)) {
            if (office.after(2021)) {
                taisyoDateLabel0.setText("退所等年月日又は単身生活開始日：");
            }
            taisyoDatePanel.add(taisyoDateLabel0);

            int y = taisyoCal.get(Calendar.YEAR);
            int m = taisyoCal.get(Calendar.MONTH) + 1;
            int d = taisyoCal.get(Calendar.DAY_OF_MONTH);
            Formatter f = new Formatter();
            f.format("%d-%02d-%02d", y, m, d);
            taisyoDateLabel.setText(f.toString());
            taisyoDatePanel.add(taisyoDateLabel);
            taisyoDateButton.addActionListener(this);
            taisyoDatePanel.add(taisyoDateButton);

            box0.add(taisyoDatePanel);
        }

        if ((year < 2018 || (year == 2018 && month < 4))
        &&  (office.syuruis.contains(61)
        ||   office.syuruis.contains(63))) {
            int year2 = year;
            if (month < 4) {
                year2 = year - 1;
            }
            kankeiKikanRenkei1Check.setText("(H" + (year2 - 1988) + "年度)関係機関連携加算(Ⅰ)");

            kankeiKikanRenkei1Check.addActionListener(this);
            kankeiKikanRenkei1Button.addActionListener(this);

            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Check);
            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Label);
            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Button);

            kankeiKikanRenkei2Check.setText("(H" + (year2 - 1988) + "年度)関係機関連携加算(Ⅱ)");

            kankeiKikanRenkei2Check.addActionListener(this);
            kankeiKikanRenkei2Button.addActionListener(this);

            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Check);
            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Label);
            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Button);

            if (user != null) {
                if (user.kankeiKikanRenkei1Date != null) {
                    kankeiKikanRenkei1Check.setSelected(true);
                    int y = kankeiKikanRenkei1Cal.get(Calendar.YEAR);
                    int m = kankeiKikanRenkei1Cal.get(Calendar.MONTH) + 1;
                    int d = kankeiKikanRenkei1Cal.get(Calendar.DAY_OF_MONTH);
                    Formatter f = new Formatter();
                    f.format("%d-%02d-%02d", y, m, d);
                    kankeiKikanRenkei1Label.setText(f.toString());
                }
                if (user.kankeiKikanRenkei2Date != null) {
                    kankeiKikanRenkei2Check.setSelected(true);
                    int y = kankeiKikanRenkei2Cal.get(Calendar.YEAR);
                    int m = kankeiKikanRenkei2Cal.get(Calendar.MONTH) + 1;
                    int d = kankeiKikanRenkei2Cal.get(Calendar.DAY_OF_MONTH);
                    Formatter f = new Formatter();
                    f.format("%d-%02d-%02d", y, m, d);
                    kankeiKikanRenkei2Label.setText(f.toString());
                }
            }
            if (!kankeiKikanRenkei1Check.isSelected()) {
                kankeiKikanRenkei1Button.setVisible(false);
            }
            if (!kankeiKikanRenkei2Check.isSelected()) {
                kankeiKikanRenkei2Button.setVisible(false);
            }

            box0.add(kankeiKikanRenkeiPanel);
        }

        // サービス期間

        boolean syoki_noSyoki = false;
        int syoki_serviceEnd = 0;

        if (user != null) {
            syoki_noSyoki = user.noSyoki;
            syoki_serviceEnd = user.serviceEnd;
        }

        initServiceDatePanel(code, serviceDatePanel,
            serviceStartLabel0, serviceStartCal, serviceStartLabel, serviceStartButton, syoki_noSyoki,
            syokiKasanCheck, serviceEndCheck, serviceEndLabel, serviceEndButton, syoki_serviceEnd, serviceEndCal);

        if ((office.syuruis.contains(52)
        ||   office.syuruis.contains(55))
        && office.syuruis.size() == 1) {
            serviceStartLabel0.setVisible(false);
            serviceStartLabel.setVisible(false);
            serviceStartButton.setVisible(false);
        }
        box0.add(serviceDatePanel);

        if (office.syuruis.contains(11)
        ||  office.syuruis.contains(12)
        ||  office.syuruis.contains(13)
        ||  office.syuruis.contains(15)) {
            serviceDatePanel.setVisible(false);

            initServiceSyuruiDatePanelMap();

            int [] kaigoNos = { 11, 12, 13, 15 };

            for (int i = 0; i < kaigoNos.length; i++) {
                int code = kaigoNos[i];
                ServiceSyuruiDataPanel serviceSyuruiDataPanel = serviceSyuruiDataPanelMap.get(code);

                box0.add(serviceSyuruiDataPanel);

                serviceSyuruiDataPanel.setVisible(false);

                if (serviceSyuruiDataMap.keySet().contains(code)) {
                    serviceSyuruiDataPanel.setVisible(true);
                }
            }
        }

        boolean syoki_noSyoki1 = false;
        int syoki_serviceEnd1 = 0;

        if (user != null) {
            syoki_noSyoki1 = user.noSyoki1;
            syoki_serviceEnd1 = user.service1End;
        }

        initServiceDatePanel(code1, service1DatePanel,
            service1StartLabel0, service1StartCal, service1StartLabel, service1StartButton, syoki_noSyoki1,
            syokiKasan1Check, service1EndCheck, service1EndLabel, service1EndButton, syoki_serviceEnd1, service1EndCal);

        if (office.is61364()) {
            Calendar start1 = Calendar.getInstance();
            start1.clear();
            start1.set(year, month-1, 1);

            Calendar end1 = (Calendar) start1.clone();
            end1.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(start1));

            service61StartCal = (Calendar) start1.clone();
            service61EndCal = (Calendar) end1.clone();

            service63StartCal = (Calendar) start1.clone();
            service63EndCal = (Calendar) end1.clone();

            service64StartCal = (Calendar) start1.clone();
            service64EndCal = (Calendar) end1.clone();

            int syoki_serviceEnd61 = 0;
            int syoki_serviceEnd63 = 0;
            int syoki_serviceEnd64 = 0;

            switch (code) {
            case 61:
                service61StartCal = serviceStartCal;
                if (user != null) {
                    syoki_serviceEnd61 = user.serviceEnd;
                }
                service61EndCal = serviceEndCal;
                break;
            case 63:
                service63StartCal = serviceStartCal;
                if (user != null) {
                    syoki_serviceEnd63 = user.serviceEnd;
                }
                service63EndCal = serviceEndCal;
                break;
            case 64:
                service64StartCal = serviceStartCal;
                if (user != null) {
                    syoki_serviceEnd64 = user.serviceEnd;
                }
                service64EndCal = serviceEndCal;
                break;
            }

            switch (code1) {
            case 63:
                service63StartCal = service1StartCal;
                if (user != null) {
                    syoki_serviceEnd63 = user.service1End;
                }
                service63EndCal = service1EndCal;
                break;
            case 64:
                service64StartCal = service1StartCal;
                if (user != null) {
                    syoki_serviceEnd64 = user.service1End;
                }
                service64EndCal = service1EndCal;
                break;
            }

            switch (code2) {
            case 64:
                service64StartCal = service2StartCal;
                if (user != null) {
                    syoki_serviceEnd64 = user.service2End;
                }
                service64EndCal = service2EndCal;
                break;
            }

            initServiceDatePanel(61, service61DatePanel,
                    service61StartLabel0, service61StartCal, service61StartLabel, service61StartButton, false,
                    null, service61EndCheck, service61EndLabel, service61EndButton, syoki_serviceEnd61, service61EndCal);

            initServiceDatePanel(63, service63DatePanel,
                    service63StartLabel0, service63StartCal, service63StartLabel, service63StartButton, false,
                    null, service63EndCheck, service63EndLabel, service63EndButton, syoki_serviceEnd63, service63EndCal);

            initServiceDatePanel(64, service64DatePanel,
                    service64StartLabel0, service64StartCal, service64StartLabel, service64StartButton, false,
                    null, service64EndCheck, service64EndLabel, service64EndButton, syoki_serviceEnd64, service64EndCal);
        }

        if (office.is22456()) {
            Calendar start1 = Calendar.getInstance();
            start1.clear();
            start1.set(year, month-1, 1);

            Calendar end1 = (Calendar) start1.clone();
            end1.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(start1));

            service22StartCal = (Calendar) start1.clone();
            service22EndCal = (Calendar) end1.clone();

            service46StartCal = (Calendar) start1.clone();
            service46EndCal = (Calendar) end1.clone();

            int syoki_serviceEnd22 = 0;
            int syoki_serviceEnd46 = 0;
            switch (code) {
            case 22:
                service22StartCal = serviceStartCal;
                service22EndCal = serviceEndCal;
                if (user != null) {
                    syoki_serviceEnd22 = user.serviceEnd;
                    noSyoki22 = user.noSyoki;
                }
                break;
            case 46:
                service46StartCal = serviceStartCal;
                service46EndCal = serviceEndCal;
                if (user != null) {
                    syoki_serviceEnd46 = user.serviceEnd;
                    noSyoki46 = user.noSyoki;
                }
                break;
            }

            switch (code1) {
            case 22:
                service22StartCal = service1StartCal;
                service22EndCal = service1EndCal;
                if (user != null) {
                    syoki_serviceEnd22 = user.service1End;
                    noSyoki22 = user.noSyoki1;
                }
                break;
            case 46:
                service46StartCal = service1StartCal;
                service46EndCal = service1EndCal;
                if (user != null) {
                    syoki_serviceEnd46 = user.service1End;
                    noSyoki46 = user.noSyoki1;
                }
                break;
            }

            initServiceDatePanel(22, service22DatePanel,
                service22StartLabel0, service22StartCal, service22StartLabel, service22StartButton, noSyoki22,
                syokiKasan22Check, service22EndCheck, service22EndLabel, service22EndButton, syoki_serviceEnd22, service22EndCal);

            initServiceDatePanel(46, service46DatePanel,
                service46StartLabel0, service46StartCal, service46StartLabel, service46StartButton, noSyoki46,
                syokiKasan46Check, service46EndCheck, service46EndLabel, service46EndButton, syoki_serviceEnd46, service46EndCal);
        }

        if (office.is2246()) {
            box0.add(service1DatePanel);

            if (code == 22 && code1 == 46) {
                check46.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(生介)：");
                service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
            }
            else {
                service1DatePanel.setVisible(false);
            }
        }
        if (office.is22424()) {
            box0.add(service1DatePanel);

            if (code == 22 && code1 == 24) {
                check24.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(生介)：");
                service1StartLabel0.setText("サービス開始年月日(短入)：");
            }
            else if (code == 42 && code1 == 24) {
                check24.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(生訓)：");
                service1StartLabel0.setText("サービス開始年月日(短入)：");
            }
            else {
                service1DatePanel.setVisible(false);
            }
        }
        if (office.is4246()) {
            box0.add(service1DatePanel);

            if (code == 42 && code1 == 46) {
                check46.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(生訓)：");
                service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
            }
            else {
                service1DatePanel.setVisible(false);
            }
        }
        if (office.is4346()) {
            box0.add(service1DatePanel);

            if (code == 43 && code1 == 46) {
                check46.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(就移)：");
                service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
            }
            else {
                service1DatePanel.setVisible(false);
            }
        }
        if (office.is61364()) {

            serviceDatePanel.setVisible(false);

            box0.add(service61DatePanel);
            box0.add(service63DatePanel);
            box0.add(service64DatePanel);

            service61DatePanel.setVisible(false);
            service63DatePanel.setVisible(false);
            service64DatePanel.setVisible(false);

            if (code == 61) {
                check61.setSelected(true);
                service61DatePanel.setVisible(true);
            }
            if (code == 63 || code1 == 63) {
                check63.setSelected(true);
                service63DatePanel.setVisible(true);
            }
            if (code == 64 || code1 == 64 || code2 == 64) {
                check64.setSelected(true);
                service64DatePanel.setVisible(true);
            }
        }
        if (office.is22456()) {
            box0.add(service22DatePanel);
            box0.add(service46DatePanel);
            serviceDatePanel.setVisible(false);
            service22DatePanel.setVisible(false);
            service46DatePanel.setVisible(false);

            JPanel service1CheckPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            service1CheckPanel.add(service1Check);
            servicePanel.add(service1CheckPanel);
            service1Check.addActionListener(this);
            servicePanel.add(service1Box);

            JPanel servicePanelB = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            service1Box.add(servicePanelB);
            ButtonGroup hoshuchiiGroup = new ButtonGroup();
            radio45_1.addActionListener(this);
            radio46_1.addActionListener(this);
            hoshuchiiGroup.add(radio45_1);
            hoshuchiiGroup.add(radio46_1);
            servicePanelB.add(radio45_1);
            servicePanelB.add(radio46_1);

            if (hikoyou) {
                hikoyou1Check.setSelected(true);
            }
            hikoyou1Check.addActionListener(this);
            hikoyou1Panel.add(hikoyou1Check);
            hikoyou1Panel.setVisible(false);
            service1Box.add(hikoyou1Panel);

            service1Box.add(service1DatePanel);
            service1Check.setSelected(false);
            service1Box.setVisible(false);
            radio45_1.setVisible(false);
            radio46_1.setVisible(false);

            if (code == 45) {
                radio45.setSelected(true);
                this.serviceDatePanel.setVisible(true);
                if (chkServiceHenkougo()) {
                    check22.setEnabled(false);
                    check46.setEnabled(false);
                }
                radio46_1.setVisible(true);
                radio46_1.setSelected(true);
                if (code1 == 46) {
                    service1Check.setSelected(true);
                    service1Checked();
                    service1Box.setVisible(true);
                }
            }
            else {
                if (code == 22 || code1 == 22) {
                    check22.setSelected(true);
                    service22DatePanel.setVisible(true);
                    service1Check.setVisible(false);
                    service1Box.setVisible(false);
                }
                if (code == 46 || code1 == 46) {
                    check46.setSelected(true);
                    service46DatePanel.setVisible(true);
                }
            }

            if (code == 46 && code1 != 22) {
                if (chkServiceHenkougo()) {
                    service46StartButton.setEnabled(false);
                    check22.setEnabled(false);
                    check46.setEnabled(false);
                    radio45.setEnabled(false);
                }
                radio45_1.setVisible(true);
                radio45_1.setSelected(true);
                hikoyou1Panel.setVisible(true);
                if (code1 == 45) {
                    service1Check.setSelected(true);
                    service1Checked();
                    service1Box.setVisible(true);
                    keiyaku1Panel.setVisible(true);
                }
            }
        }

        if (!office.isMultiServiceOffice()
        && (office.syuruis.contains(22) && office.syuruis.contains(42)
        || office.syuruis.contains(22) && office.syuruis.contains(43)
        || office.syuruis.contains(22) && office.syuruis.contains(46)
        || office.syuruis.contains(42) && office.syuruis.contains(43)
        || office.syuruis.contains(42) && office.syuruis.contains(45)
        || office.syuruis.contains(42) && office.syuruis.contains(46)
        || office.syuruis.contains(43) && office.syuruis.contains(45)
        || office.syuruis.contains(43) && office.syuruis.contains(46)
        || office.syuruis.contains(43) && office.syuruis.contains(47)
        || office.syuruis.contains(45) && office.syuruis.contains(46)
        || office.syuruis.contains(45) && office.syuruis.contains(47)
        || office.syuruis.contains(46) && office.syuruis.contains(47)
        )) {
            if (chkServiceHenkougo()) {
                radio22.setEnabled(false);
                radio42.setEnabled(false);
                radio43.setEnabled(false);
                radio45.setEnabled(false);
                radio46.setEnabled(false);
                radio47.setEnabled(false);
            }
            JPanel service1CheckPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            if (code1 > 0) {
                service1Check.setSelected(true);
                service1Checked();
            }
            service1CheckPanel.add(service1Check);
            servicePanel.add(service1CheckPanel);
            service1Check.addActionListener(this);
            servicePanel.add(service1Box);

            JPanel servicePanelB = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            service1Box.add(servicePanelB);
            ButtonGroup hoshuchiiGroup = new ButtonGroup();
            radio22_1.addActionListener(this);
            radio42_1.addActionListener(this);
            radio43_1.addActionListener(this);
            radio45_1.addActionListener(this);
            radio46_1.addActionListener(this);
            radio47_1.addActionListener(this);
            hoshuchiiGroup.add(radio22_1);
            hoshuchiiGroup.add(radio42_1);
            hoshuchiiGroup.add(radio43_1);
            hoshuchiiGroup.add(radio45_1);
            hoshuchiiGroup.add(radio46_1);
            hoshuchiiGroup.add(radio47_1);

            if (office.syuruis.contains(22)) {
                servicePanelB.add(radio22_1);
            }
            if (office.syuruis.contains(42)) {
                servicePanelB.add(radio42_1);
            }
            if (office.syuruis.contains(43)) {
                servicePanelB.add(radio43_1);
            }
            if (office.syuruis.contains(45)) {
                servicePanelB.add(radio45_1);
            }
            if (office.syuruis.contains(46)) {
                servicePanelB.add(radio46_1);
            }
            if (office.syuruis.contains(47)) {
                servicePanelB.add(radio47_1);
            }
            if (office.syuruis.contains(45)) {
                if (hikoyou) {
                    hikoyou1Check.setSelected(true);
                }
                hikoyou1Check.addActionListener(this);
                hikoyou1Panel.add(hikoyou1Check);
                service1Box.add(hikoyou1Panel);
            }
            hikoyou1Panel.setVisible(false);

            service1Box.add(service1DatePanel);
        }
        switch (code1) {
        case 0:
            break;
        case 22:
            radio22_1.setSelected(true);
            syogaiPanel.setVisible(true);
            rehabiliPanel.setVisible(true);
            if (after(2018)) {
                rehabiliCheck1.setVisible(true);
            }
            rehabiliCheck.setVisible(true);
            break;
        case 42:
            radio42_1.setSelected(true);
            break;
        case 43:
            radio43_1.setSelected(true);
            break;
        case 45:
            radio45_1.setSelected(true);
            hikoyou1Panel.setVisible(true);
            break;
        case 46:
            radio46_1.setSelected(true);
            break;
        case 47:
            radio47_1.setSelected(true);
            break;
        }
        switch (code) {
        case 22:
            radio22_1.setEnabled(false);
            break;
        case 42:
            radio42_1.setEnabled(false);
            break;
        case 43:
            radio43_1.setEnabled(false);
            break;
        case 45:
            radio45_1.setEnabled(false);
            hikoyou1Panel.setEnabled(false);
            break;
        case 46:
            radio46_1.setEnabled(false);
            break;
        case 47:
            radio47_1.setEnabled(false);
            break;
        }
        if (code1 > 0) {
            service1Check.setSelected(true);
            service1Checked();
        }
        else {
            service1Box.setVisible(false);
        }

        // 契約情報

        keiyakuPanel.setBorder(new CompoundBorder(keiyakuTitle,
                new EmptyBorder(5,5,5,5)));

        keiyaku1Panel.setBorder(new CompoundBorder(keiyaku1Title,
                new EmptyBorder(5,5,5,5)));

        DecimalFormat nf = new DecimalFormat("##");
        nf.setMaximumIntegerDigits(2);
        keiyakuRyouField = new JFormattedTextField(nf);
        keiyaku1RyouField = new JFormattedTextField(nf);

        keiyakuNoField = new NumberTextField(3);
        keiyaku1NoField = new NumberTextField(3);

        if (office.syuruis.contains(11)) {
            initKeiyaku11Panels();
        }
        if (office.syuruis.contains(12)) {
            initKeiyaku12Panels();
        }
        if (office.syuruis.contains(13)) {
            initKeiyaku13Panels();
        }
        if (office.syuruis.contains(15)) {
            initKeiyaku15Panels();
        }

        initKeiyakuPanel(keiyakuPanel, gensoku, keiyaku,
                keiyakuRyouField, keiyakuNoField,
                keiyakuStartLabel, keiyakuStartButton,
                keiyakuEndCheck, keiyakuEndLabel, keiyakuEndButton,
                0, keiyakuStartCal, keiyakuEndCal);

        initKeiyakuPanel(keiyaku1Panel, gensoku1, keiyaku1,
                keiyaku1RyouField, keiyaku1NoField,
                keiyaku1StartLabel, keiyaku1StartButton,
                keiyaku1EndCheck, keiyaku1EndLabel, keiyaku1EndButton,
                1, keiyaku1StartCal, keiyaku1EndCal);

        if (office.is61364()) {

            Calendar start1 = Calendar.getInstance();
            start1.clear();
            start1.set(year, month-1, 1);

            Calendar end1 = (Calendar) start1.clone();
            end1.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(start1));

            keiyaku61StartCal = (Calendar) start1.clone();
            keiyaku61EndCal = (Calendar) end1.clone();

            keiyaku63StartCal = (Calendar) start1.clone();
            keiyaku63EndCal = (Calendar) end1.clone();

            keiyaku64StartCal = (Calendar) start1.clone();
            keiyaku64EndCal = (Calendar) end1.clone();

            int index61 = -1;
            int index63 = -1;
            int index64 = -1;

            switch (code) {
            case 61:
                index61 = 0;
                keiyaku61StartCal = keiyakuStartCal;
                keiyaku61EndCal = keiyakuEndCal;
                break;
            case 63:
                index63 = 0;
                keiyaku63StartCal = keiyakuStartCal;
                keiyaku63EndCal = keiyakuEndCal;
                break;
            case 64:
                index64 = 0;
                keiyaku64StartCal = keiyakuStartCal;
                keiyaku64EndCal = keiyakuEndCal;
                break;
            }

            switch (code1) {
            case 63:
                index63 = 1;
                keiyaku63StartCal = keiyaku1StartCal;
                keiyaku63EndCal = keiyaku1EndCal;
                break;
            case 64:
                index64 = 1;
                keiyaku64StartCal = keiyaku1StartCal;
                keiyaku64EndCal = keiyaku1EndCal;
                break;
            }

            switch (code2) {
            case 64:
                index64 = 2;
                keiyaku64StartCal = keiyaku2StartCal;
                keiyaku64EndCal = keiyaku2EndCal;
                break;
            }

            keiyaku61RyouField = new JFormattedTextField(nf);
            keiyaku63RyouField = new JFormattedTextField(nf);
            keiyaku64RyouField = new JFormattedTextField(nf);

            keiyaku61NoField = new NumberTextField(3);
            keiyaku63NoField = new NumberTextField(3);
            keiyaku64NoField = new NumberTextField(3);

            initKeiyakuPanel(keiyaku61Panel, gensoku61, keiyaku61,
                    keiyaku61RyouField, keiyaku61NoField,
                    keiyaku61StartLabel, keiyaku61StartButton,
                    keiyaku61EndCheck, keiyaku61EndLabel, keiyaku61EndButton,
                    index61, keiyaku61StartCal, keiyaku61EndCal);

            initKeiyakuPanel(keiyaku63Panel, gensoku63, keiyaku63,
                    keiyaku63RyouField, keiyaku63NoField,
                    keiyaku63StartLabel, keiyaku63StartButton,
                    keiyaku63EndCheck, keiyaku63EndLabel, keiyaku63EndButton,
                    index63, keiyaku63StartCal, keiyaku63EndCal);

            initKeiyakuPanel(keiyaku64Panel, gensoku64, keiyaku64,
                    keiyaku64RyouField, keiyaku64NoField,
                    keiyaku64StartLabel, keiyaku64StartButton,
                    keiyaku64EndCheck, keiyaku64EndLabel, keiyaku64EndButton,
                    index64, keiyaku64StartCal, keiyaku64EndCal);
        }
        if (office.is22456()) {

            Calendar start1 = Calendar.getInstance();
            start1.clear();
            start1.set(year, month-1, 1);

            Calendar end1 = (Calendar) start1.clone();
            end1.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(start1));

            keiyaku22StartCal = (Calendar) start1.clone();
            keiyaku22EndCal = (Calendar) end1.clone();

            keiyaku46StartCal = (Calendar) start1.clone();
            keiyaku46EndCal = (Calendar) end1.clone();

            int index22 = -1;
            int index46 = -1;

            switch (code) {
            case 22:
                index22 = 0;
                keiyaku22StartCal = keiyakuStartCal;
                keiyaku22EndCal = keiyakuEndCal;
                break;
            case 46:
                index46 = 0;
                keiyaku46StartCal = keiyakuStartCal;
                keiyaku46EndCal = keiyakuEndCal;
                break;
            }

            switch (code1) {
            case 22:
                index22 = 1;
                keiyaku22StartCal = keiyaku1StartCal;
                keiyaku22EndCal = keiyaku1EndCal;
                break;
            case 46:
                index46 = 1;
                keiyaku46StartCal = keiyaku1StartCal;
                keiyaku46EndCal = keiyaku1EndCal;
                break;
            }

            keiyaku22RyouField = new JFormattedTextField(nf);
            keiyaku46RyouField = new JFormattedTextField(nf);

            keiyaku22NoField = new NumberTextField(3);
            keiyaku46NoField = new NumberTextField(3);

            initKeiyakuPanel(keiyaku22Panel, gensoku22, keiyaku22,
                    keiyaku22RyouField, keiyaku22NoField,
                    keiyaku22StartLabel, keiyaku22StartButton,
                    keiyaku22EndCheck, keiyaku22EndLabel, keiyaku22EndButton,
                    index22, keiyaku22StartCal, keiyaku22EndCal);

            initKeiyakuPanel(keiyaku46Panel, gensoku46, keiyaku46,
                    keiyaku46RyouField, keiyaku46NoField,
                    keiyaku46StartLabel, keiyaku46StartButton,
                    keiyaku46EndCheck, keiyaku46EndLabel, keiyaku46EndButton,
                    index46, keiyaku46StartCal, keiyaku46EndCal);
        }

        box.add(keiyakuPanel);

        if (code == 11
        ||  code == 12
        ||  code == 13
        ||  code == 15
        ||  code == 33
        ||  code == 34
        ||  code == 35
        ||  code == 47
        ||  code == 52
        ||  code == 53
        ||  code == 54
        ||  code == 55) {
            keiyakuPanel.setVisible(false);
        }

        if (keiyakuDataMap.size() > 0) {
            keiyakuPanel.setVisible(false);
        }

        if (office.syuruis.contains(11)) {

            for (KeiyakuDataPanel kaigoDataPanel : this.keiyaku11Panels) {
                kaigoDataPanel.setVisible(false);
                box.add(kaigoDataPanel);
                KeiyakuData data = kaigoDataPanel.keiyakuData;

                if (serviceSyuruiDataMap.keySet().contains(11)
                &&  keiyakuDataMap.keySet().contains(data.ketteiCode)) {
                    kaigoDataPanel.setVisible(true);
                }
            }
        }
        if (office.syuruis.contains(12)) {

            for (KeiyakuDataPanel kaigoDataPanel : this.keiyaku12Panels) {
                kaigoDataPanel.setVisible(false);
                box.add(kaigoDataPanel);
                KeiyakuData data = kaigoDataPanel.keiyakuData;

                if (serviceSyuruiDataMap.keySet().contains(12)
                &&  keiyakuDataMap.keySet().contains(data.ketteiCode)) {
                    kaigoDataPanel.setVisible(true);
                }
            }
        }
        if (office.syuruis.contains(13)) {

            KeiyakuDataPanel kaigoDataPanel = keiyaku13Panels[0];
            box.add(kaigoDataPanel);
            kaigoDataPanel.setVisible(false);

            if (serviceSyuruiDataMap.keySet().contains(13)) {
                kaigoDataPanel.setVisible(true);
            }
        }
        if (office.syuruis.contains(15)) {

            KeiyakuDataPanel kaigoDataPanel = keiyaku15Panels[0];
            box.add(kaigoDataPanel);
            kaigoDataPanel.setVisible(false);

            if (serviceSyuruiDataMap.keySet().contains(15)) {
                kaigoDataPanel.setVisible(true);
            }
        }

        //サービスに応じたタイトルと項目

        if (office.is2246()) {
            this.keiyaku1Title.setTitle("契約情報(就Ｂ)");
            box.add(keiyaku1Panel);
            if (code == 22 && code1 == 46) {
                this.keiyakuTitle.setTitle("契約情報(生介)");
            }
            else {
                keiyaku1Panel.setVisible(false);
            }
        }
        else if (office.is22424()) {
            this.keiyaku1Title.setTitle("契約情報(短入)");
            box.add(keiyaku1Panel);
            if (code == 22 && code1 == 24) {
                this.keiyakuTitle.setTitle("契約情報(生介)");
            }
            else if (code == 42 && code1 == 24) {
                this.keiyakuTitle.setTitle("契約情報(生訓)");
            }
            else {
                keiyaku1Panel.setVisible(false);
            }
        }
        else if (office.is4346()) {
            this.keiyaku1Title.setTitle("契約情報(就Ｂ)");
            box.add(keiyaku1Panel);
            if (code == 43 && code1 == 46) {
                this.keiyakuTitle.setTitle("契約情報(就移)");
            }
            else {
                keiyaku1Panel.setVisible(false);
            }
        }
        else if (office.is4246()) {
            this.keiyaku1Title.setTitle("契約情報(就Ｂ)");
            box.add(keiyaku1Panel);
            if (code == 42 && code1 == 46) {
                this.keiyakuTitle.setTitle("契約情報(生訓)");
            }
            else {
                keiyaku1Panel.setVisible(false);
            }
        }
        else if (office.is61364()) {
            keiyakuPanel.setVisible(false);
            keiyaku1Panel.setVisible(false);

            keiyaku61Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(児発)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            keiyaku63Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(放デイ)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            keiyaku64Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(保訪)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            box.add(keiyaku61Panel);
            keiyaku61Panel.setVisible(false);

            box.add(keiyaku63Panel);
            keiyaku63Panel.setVisible(false);

            box.add(keiyaku64Panel);
            keiyaku64Panel.setVisible(false);

            if (code == 61) {
                keiyaku61Panel.setVisible(true);
            }
            if (code == 63 || code1 == 63) {
                keiyaku63Panel.setVisible(true);
            }
            if (code == 64 || code1 == 64 || code2 == 64) {
                keiyaku64Panel.setVisible(true);
            }
        }
        else if (office.is22456()) {
            this.keiyakuTitle.setTitle("契約情報(就Ａ)");

            keiyaku22Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(生介)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            keiyaku46Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(就Ｂ)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            keiyakuPanel.setVisible(false);

            box.add(keiyaku22Panel);
            keiyaku22Panel.setVisible(false);

            box.add(keiyaku46Panel);
            keiyaku46Panel.setVisible(false);

            box.add(keiyaku1Panel);
            keiyaku1Panel.setVisible(false);

            if (code == 45) {
                keiyakuPanel.setVisible(true);
                if (code1 == 46) {
                    this.keiyaku1Title.setTitle("契約情報(就Ｂ)");
                    keiyaku1Panel.setVisible(true);
                }
            }
            else {
                if (code == 22 || code1 == 22) {
                    keiyaku22Panel.setVisible(true);
                }
                if (code == 46 || code1 == 46) {
                    keiyaku46Panel.setVisible(true);
                }
                if (code1 == 45) {
                    this.keiyaku1Title.setTitle("契約情報(就Ａ)");
                    keiyaku1Panel.setVisible(true);
                }
            }
        }
        else {
            this.keiyaku1Title.setTitle("変更後契約情報");
            box.add(keiyaku1Panel);
            if (code1 < 0) {
                keiyaku1Panel.setVisible(false);
            }
        }

        // 上限額作成部分

        jougenCheck.addActionListener(this);
        jougenPanel.add(jougenCheck);
        box.add(jougenPanel);

        ButtonGroup jougenButtonGroup = new ButtonGroup();

        if (table.getMain().licensed) {
            jougenJi.setEnabled(true);
            jougenJi.addActionListener(this);
        }
        else {
            jougenJi.setEnabled(false);
        }
        jougenTa.addActionListener(this);
        jougenButtonGroup.add(jougenJi);
        jougenButtonGroup.add(jougenTa);
        jougenPanel1.add(jougenJi);
        jougenPanel1.add(jougenTa);
        if (office.syuruis.contains(52)
        ||  office.syuruis.contains(53)
        ||  office.syuruis.contains(54)
        ||  office.syuruis.contains(55)) {
            jougenJi.setSelected(true);
            jougenJi.setVisible(false);
            jougenTa.setVisible(false);
        }
        box.add(jougenPanel1);

        if (user != null) {
            if (user.jougenHukuJidou) {
                jougenHukuJidouCheck.setSelected(true);
            }
        }
        jougenHukuJidouCheck.addActionListener(this);
        jougenHukuJidouPanel.add(jougenHukuJidouCheck);

        if (user != null) {
            if (user.ken.equals("岐阜県")) {
                jougenHukuJidouCheck.setVisible(false);
            }
        }

        this.jiJigyousyoCheck.setSelected(true);
        if (user != null) {
            if (user.noJiJigyousyo) {
                this.jiJigyousyoCheck.setSelected(false);
            }
        }
        this.jiJigyousyoCheck.addActionListener(this);
        jougenHukuJidouPanel.add(jiJigyousyoCheck);

        box.add(jougenHukuJidouPanel);

        for (int j = 0; j < User.jougenNum + 1; j++) {
            JPanel shisiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,1));
            shisiPanel.add(new JLabel("事業所番号" + (j + 1) + "："));
            jougenNoFields[j] = new JTextField();
            jougenNoFields[j].setDocument(new LongDocument());
            jougenNoFields[j].setColumns(9);
            jougenNoFields[j].enableInputMethods(false);
            shisiPanel.add(jougenNoFields[j]);
            shisiPanel.add(new JLabel("名称："));
            jougenNameFields[j] = new JTextField(20);

            shisiPanel.add(jougenNameFields[j]);

            jougenPanelJi.add(shisiPanel);
            if (table.getMain().licensed) {
                jougenNoFields[j].setEnabled(true);
                jougenNameFields[j].setEnabled(true);
            }
            else {
                jougenNoFields[j].setEnabled(false);
                jougenNameFields[j].setEnabled(false);
            }
        }

        Formatter f = new Formatter();
        f.format("%010d", office.no);
        jougenNoFields[0].setText(f.toString());

        jougenNameFields[0].setText(office.name);
        jougenNoFields[0].setEnabled(false);
        jougenNameFields[0].setEnabled(false);

        box.add(jougenPanelJi);

        jougenPanelTa.add(new JLabel("上限額管理事業所番号："));
        jougenNoField = new NumberTextField(15);
        jougenNoField.setColumns(9);
        jougenNoField.enableInputMethods(false);
        jougenPanelTa.add(jougenNoField);
        jougenPanelTa.add(new JLabel("名称："));
        jougenNameField = new JTextField(20);
        jougenPanelTa.add(jougenNameField);

        box.add(jougenPanelTa);

        if (user != null) {
            if (user.jougen > 0) {
                jougenCheck.setSelected(true);
                if (user.jougen == 1) {
                    jougenTa.setSelected(true);
                }
                else if (user.jougen == 2) {
                    jougenJi.setSelected(true);
                }
            }

            f = new Formatter();
            f.format("%010d", user.jougenNo);
            jougenNoField.setText(f.toString());

            jougenNameField.setText(user.jougenName);

            for (int i = 0; i < User.jougenNum; i++) {
                if (user.jougenNos[i] > 0) {
                    f = new Formatter();
                    f.format("%010d", user.jougenNos[i]);
                    jougenNoFields[i + 1].setText(f.toString());
                }
                jougenNameFields[i + 1].setText(user.jougenNames[i]);
            }
        }
        else {
            jougenNoField.setText("0000000000");
            jougenNameField.setText("");
        }
        jougenStateChanged();
        jougenPanelSetVisible();
        if (office.syuruis.contains(52)
        ||  office.syuruis.contains(55)) {
            keikakuSetVisible();
        }

        // ok、cancelボタン

        JPanel makePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,20,10));
        okButton.setPreferredSize(new Dimension(100,30));
        okButton.addActionListener(this);
        makePanel.add(okButton);

        cancelButton.setPreferredSize(new Dimension(100,30));
        cancelButton.addActionListener(this);
        makePanel.add(cancelButton);

        Box box1 = new Box(BoxLayout.Y_AXIS);

        JScrollPane scrollPane = new JScrollPane(box);

        scrollPane.getVerticalScrollBar().setUnitIncrement(25);

        box1.add(scrollPane);
        box1.add(makePanel);

        dialog.add(box1);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                cancelButton.requestFocusInWindow();
            }
        });


        dialogPack();
        dialog.setLocationRelativeTo(calBox.main.frame);
        dialog.setVisible(true);
    }

    public void focusGained(FocusEvent ev) {}

    public void focusLost(FocusEvent ev) {
        if (ev.getSource() == kanaField) {
            kanaField.setText(zenToHan(kanaField.getText()).trim());
        }
        else if (ev.getSource() == pKanaField) {
            pKanaField.setText(zenToHan(pKanaField.getText()).trim());
        }
        else if (ev.getSource() == numberField) {
            numberField.setText(numberField.getText().trim());
        }
    }

    public void itemStateChanged(ItemEvent ev) {
        if (ev.getItemSelectable() == kenCombo) {
            if (kenCombo.getSelectedItem().equals("岐阜県")) {
                jougenHukuJidouCheck.setVisible(false);
            }
            else {
                jougenHukuJidouCheck.setVisible(true);
            }

            cityCombo.removeAllItems();

            int index = kenCombo.getSelectedIndex();
            String cityNo = "";

            int m = City.cityNos[index].length;

            if (m > 0) {
                cityCombo.setEnabled(true);
                for (int i = 0; i < m; i++) {
                    cityCombo.addItem(City.cityNos[index][i][0]);
                }
                cityCombo.setSelectedIndex(0);
                cityNo = City.cityNos[index][0][1];
            }
            else {
                cityCombo.setEnabled(false);
            }
            setCityNo(cityNo);
            jougenStateChanged();
        }
        else if (ev.getItemSelectable() == cityCombo) {
            int index2 = cityCombo.getSelectedIndex();
            if (index2 >= 0) {
                int index1 = kenCombo.getSelectedIndex();
                setCityNo(City.cityNos[index1][index2][1]);
            }
            jougenStateChanged();
        }
    }
}
