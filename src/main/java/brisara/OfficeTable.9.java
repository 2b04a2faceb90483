/*
 * Builds a scrollable Swing form that shows and edits one office's settings for the month held in
 * office.year and office.month. The constructor adds titled panels to innerBox in a fixed order.
 * It seeds each check box, radio button and combo box from Office fields, or from whether a code
 * is in office.kasans or office.syuruis. Some small anonymous listeners write straight into Office
 * on each click; the other controls report to this object's listener methods. The OK handler
 * collects the remaining list and text values, calls office.save(), notifies the main window and
 * disposes the dialog.
 */
package brisara;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.LinkedHashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A vertical Box that is itself the dialog's content. It implements action, item and document
 * listener interfaces so that one object can receive events from most of the controls the
 * constructor builds. The controls without such a link use small anonymous listeners that write
 * one Office field each.
 */
public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener {
    //各種オブジェクト
    Office office;
    /**
     * Final because many anonymous listeners created in the constructor read calBox.calModel and
     * calBox.main long after construction. calBox.main.licensed also decides whether the address,
     * phone and name fields are created at all.
     */
    final CalendarBox calBox;

    //引き継いだパラメータ
    int year, month;

    //Components
    JDialog dialog;
    /**
     * Shows office.no padded to ten digits. Its Document is stored in numberDoc, and this object
     * is registered as that Document's listener.
     */
    JFormattedTextField numberField;
    JTextField nameField;
    /**
     * Created only when calBox.main.licensed is true. On unlicensed runs it stays null, and so do
     * juusyoDoc, telField, simeiField, telDoc and simeiDoc.
     */
    JTextArea juusyoArea;

    /**
     * Phone and title-name fields, built only on the licensed path and stacked beside the address
     * area.
     */
    JTextField telField, simeiField;

    //Document
    Document numberDoc,nameDoc,juusyoDoc,telDoc,simeiDoc,jigyouAnteiDoc,ikoujiAnteiDoc;
    /**
     * Documents of the four meal-price fields, assigned near the end of the constructor when those
     * fields are created. jigyouAnteiDoc and ikoujiAnteiDoc, declared just above, are only
     * assigned when office.before(2014) holds.
     */
    Document oyatuDoc,tyousyokuDoc,tyuusyokuDoc,yuusyokuDoc;
    /**
     * Holds every settings section in the order the constructor adds them. It is wrapped in a
     * JScrollPane at the end, so moving an innerBox.add call changes where that section appears on
     * screen.
     */
    Box innerBox = new Box(BoxLayout.Y_AXIS);

    /**
     * Left-aligned holder for yachinBox. The constructor places it in innerBox after the region
     * sections.
     */
    JPanel yachinPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,3));
    /**
     * Vertical stack of rent rows. The constructor makes at least one row, or one row per stored
     * rent, by calling createYachinPanel.
     */
    Box yachinBox = new Box(BoxLayout.Y_AXIS);
    /**
     * One field per rent row. The OK handler reads every entry, strips commas, keeps only positive
     * values, removes duplicates while keeping their order, and stores the result in
     * office.yachins.
     */
    ArrayList<NumberTextField> yachinFields = new ArrayList<>();

    /**
     * Holds the start and end hour/minute combos, labelled 始業時刻 and 終業時刻, seeded from
     * office.startTime and office.endTime.
     */
    private JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,1,5));
    /**
     * Hour combos receive 24 items, "00" to "23", so item index equals the hour and
     * setSelectedIndex(hour) selects the matching entry.
     */
    JComboBox sHourCombo = new JComboBox();
    JComboBox eHourCombo = new JComboBox();
    /**
     * Minute combos receive 12 items in steps of five, "00" to "55". A stored minute that is not a
     * multiple of five matches no item and leaves the combo on "00", which addItem selected first.
     */
    JComboBox sMinCombo = new JComboBox();
    JComboBox eMinCombo = new JComboBox();

    /**
     * A second, identical set of hour/minute combos, seeded from office.startTime2 and
     * office.endTime2. Both of its labels read 休業日.
     */
    private JPanel timePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,1,5));
    JComboBox sHourCombo2 = new JComboBox();
    JComboBox eHourCombo2 = new JComboBox();
    JComboBox sMinCombo2 = new JComboBox();
    JComboBox eMinCombo2 = new JComboBox();

    /**
     * Service-type check boxes. The number in each field name is the code looked up in
     * office.syuruis to decide the box's starting state.
     */
    private JCheckBox check15 = new JCheckBox("同行援護");
    private JCheckBox check22 = new JCheckBox("生活介護");
    private JCheckBox check24 = new JCheckBox("短期入所");
    private JCheckBox check41 = new JCheckBox("自立訓練(機能訓練)");
    private JCheckBox check42 = new JCheckBox("自立訓練(生活訓練)");
    private JCheckBox check43 = new JCheckBox("就労移行支援");
    private JCheckBox check44 = new JCheckBox("就労移行支援(養成施設)");
    private JCheckBox check45 = new JCheckBox("就労継続支援Ａ型");
    private JCheckBox check46 = new JCheckBox("就労継続支援Ｂ型");
    private JCheckBox check47 = new JCheckBox("就労定着支援");
    private JCheckBox check33 = new JCheckBox("共同生活援助");
    private JCheckBox check34 = new JCheckBox("宿泊型自立訓練");
    private JCheckBox check35 = new JCheckBox("自立生活援助");
    private JCheckBox check52 = new JCheckBox("計画相談支援");
    private JCheckBox check53 = new JCheckBox("地域移行支援");
    private JCheckBox check54 = new JCheckBox("地域定着支援");
    private JCheckBox check55 = new JCheckBox("障害児相談支援");
    private JCheckBox check61 = new JCheckBox("児童発達支援(支援センター以外)");
    private JCheckBox check63 = new JCheckBox("放課後等デイサービス");
    private JCheckBox check64 = new JCheckBox("保育所等訪問支援");
    /**
     * Holds the per-service check boxes of the 処遇改善加算 section, which the constructor lays out in
     * one horizontal box.
     */
    private JPanel syoguuSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    /**
     * Per-service boxes for the 処遇改善加算 section. They are laid out with the other syoguuChk fields
     * in syoguuSyuruiBox and all report to this object's actionPerformed.
     */
    private JCheckBox syoguuChk22 = new JCheckBox("生活介護");
    private JCheckBox syoguuChk24 = new JCheckBox("短期入所");
    private JCheckBox syoguuChk41 = new JCheckBox("自立訓練(機能訓練)");
    private JCheckBox syoguuChk43 = new JCheckBox("就労移行支援");

    /**
     * Builds the whole form from aOffice, edits that object in place, and uses aCalBox for the
     * main window and the calendar month. aDialog must be the dialog that will contain this panel,
     * because every handler disposes it or uses it as the owner of child dialogs. Some anonymous
     * listeners change Office fields as soon as a box is clicked, and the cancel handler does not
     * undo those changes.
     */
    public OfficeTable(Office aOffice, CalendarBox aCalBox, JDialog aDialog){
        super(BoxLayout.Y_AXIS);
        office = aOffice;
        calBox = aCalBox;
        dialog = aDialog;

        // The edited month comes from office here. Several later sections instead test
        // calBox.calModel.year and month, so the two sources should describe the same month or
        // different sections would follow different date rules.
        year = office.year;
        month = office.month;

        // Both buttons name the month being edited. Reset starts disabled and is only enabled
        // further down, once an earlier saved month is found.
        okButton.setText(year + "年" + month + "月の設定として保存する");
        resetButton.setText(year + "年" + month + "月の設定をリセットする");
        resetButton.setEnabled(false);

        // Looks for an earlier month to reset to, but only when the settings on screen were loaded
        // for this very month (loadYear/loadMonth). Otherwise the reset button stays disabled.
        if((year == office.loadYear)&&(month == office.loadMonth)){
            String tableName = "事業所テーブル年月";
            //SQL文の実行
            String queryString = "SELECT * FROM " + tableName + " AS T1";
            queryString += " INNER JOIN (";
            queryString += "   SELECT MAX(年月) AS MAX年月";
            queryString += "   FROM " + tableName;
            queryString += "   WHERE 年月 < '" + year + "-" + month + "-1') AS T2 ON T2.MAX年月=T1.年月";
            try (ResultSet rs = office.db.s.executeQuery(queryString)) {
                if (rs.next()) {
                    // 年月 arrives as a java.sql.Date. It is moved into a Calendar to split it into
                    // year and month.
                    Date loadDate = rs.getDate("年月");
                    Calendar loadCal = Calendar.getInstance();
                    loadCal.setTime(loadDate);
                    resetYear = loadCal.get(Calendar.YEAR);
                    // Calendar.MONTH counts from zero, so 1 is added to match the 1-based month
                    // that the confirm message shows.
                    resetMonth = loadCal.get(Calendar.MONTH) + 1;
                    resetButton.setEnabled(true);
                }
            }  catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // A 10-pixel gap at the top of the scrolling content, before the number and name row.
        Component topStrut = Box.createVerticalStrut(10);
        innerBox.add(topStrut);

        JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
        namePanel.add(new JLabel("事業所番号："));
        // "%010d" pads office.no with leading zeros to ten digits, so 123 becomes "0000000123".
        // The DecimalFormat built from ten zeros applies the same padding when the formatted field
        // commits a value.
        Formatter formatter = new Formatter();
        formatter.format("%010d", office.no);
        String format0 ="0000000000";
        DecimalFormat df = new DecimalFormat(format0);
        numberField = new JFormattedTextField(df);
        numberField.setColumns(9);
        numberField.setText(formatter.toString());
        // Input methods are switched off so the office number is typed as plain digits instead of
        // going through IME composition.
        numberField.enableInputMethods(false);
        numberDoc = numberField.getDocument();
        numberDoc.addDocumentListener(this);
        namePanel.add(numberField);
        namePanel.add(new JLabel("名称："));
        // The name field starts with office.name, 30 columns wide. Like the number field, its
        // Document is registered with this object.
        nameField = new JTextField(office.name,30);
        nameDoc = nameField.getDocument();
        nameDoc.addDocumentListener(this);
        namePanel.add(nameField);
        innerBox.add(namePanel);

        // The address, phone and title-name inputs exist only for licensed runs. Their Documents
        // get this object as listener only on this path.
        if(calBox.main.licensed){
            JPanel juusyoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
            juusyoPanel.add(new JLabel("住所："));
            juusyoArea = new JTextArea(office.juusyo,3,20);
            // The text area borrows the name field's font and border so it looks like the other
            // fields. Line wrap keeps a long address inside its three rows.
            juusyoArea.setFont(nameField.getFont());
            juusyoArea.setBorder(nameField.getBorder());
            juusyoArea.setLineWrap(true);

            juusyoDoc = juusyoArea.getDocument();
            juusyoDoc.addDocumentListener(this);


            juusyoPanel.add(juusyoArea);

            Box telsimeiBox = new Box(BoxLayout.Y_AXIS);
            JPanel telPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
            JPanel simeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
            JLabel telLabel = new JLabel("電話番号：");
            telPanel.add(telLabel);
            JLabel simeiLabel = new JLabel("職・氏名：");
            // The shorter label is given the phone label's preferred size so the two text fields
            // start at the same x position.
            simeiLabel.setPreferredSize(telLabel.getPreferredSize());
            simeiPanel.add(simeiLabel);
            telField = new JTextField(office.tel,20);
            simeiField = new JTextField(office.simei,20);
            telDoc = telField.getDocument();
            telDoc.addDocumentListener(this);
            telPanel.add(telField);
            simeiDoc = simeiField.getDocument();
            simeiDoc.addDocumentListener(this);
            simeiPanel.add(simeiField);
            telsimeiBox.add(telPanel);
            telsimeiBox.add(simeiPanel);
            juusyoPanel.add(telsimeiBox);
            innerBox.add(juusyoPanel);
        }

        //サービス種類
        JPanel syuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

        Box syuruiBox = new Box(BoxLayout.Y_AXIS);
        // Every service row sits inside one titled group. The empty inner border adds no padding.
        syuruiPanel.setBorder(new CompoundBorder(new TitledBorder(null,"提供サービス種類",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));

        JPanel syuruiPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel syuruiPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel syuruiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel syuruiPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel syuruiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel syuruiPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel syuruiPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

        syuruiPanel0.add(check15);
        syuruiPanel0.add(check22);

        syuruiPanel0.add(check24);
        // Exactly one of the three short-term-stay radios is pre-selected. kijungaitou == 1 takes
        // priority, then any positive kyouseigata; otherwise the first option, radio24Hukusi, is
        // used.
        ButtonGroup radio24Group = new ButtonGroup();
        if(office.kijungaitou == 1) {
            radio24Kijun.setSelected(true);
        } else if(office.kyouseigata > 0) {
            radio24Kyousei.setSelected(true);
        } else {
            radio24Hukusi.setSelected(true);
        }
        radio24Hukusi.addActionListener(this);
        radio24Kijun.addActionListener(this);
        radio24Kyousei.addActionListener(this);
        radio24Group.add(radio24Hukusi);
        radio24Group.add(radio24Kijun);
        radio24Group.add(radio24Kyousei);
        syuruiPanel0.add(radio24Hukusi);
        syuruiPanel0.add(radio24Kijun);
        syuruiPanel0.add(radio24Kyousei);

        syuruiPanel6.add(check41);
        syuruiPanel6.add(check42);
        syuruiPanel6.add(check34);
        syuruiPanel1.add(check43);
        syuruiPanel1.add(check44);
        syuruiPanel1.add(check45);
        syuruiPanel1.add(check46);
        syuruiPanel5.add(check47);
        syuruiPanel5.add(check35);

        syuruiPanel2.add(check33);
        ButtonGroup houkatuGroup = new ButtonGroup();
        // houkatu 0, 1 and 2 select the external, inclusive and daytime radios. Any other stored
        // value leaves the group with nothing selected.
        switch (office.houkatu){
            case 0:
                radioGaibu.setSelected(true);
                break;
            case 1:
                radioHoukatu.setSelected(true);
                break;
            case 2:
                radioNittyuu.setSelected(true);
                break;
            default:
                break;
        }

        radioGaibu.addActionListener(this);
        radioHoukatu.addActionListener(this);
        radioNittyuu.addActionListener(this);
        houkatuGroup.add(radioGaibu);
        houkatuGroup.add(radioHoukatu);
        houkatuGroup.add(radioNittyuu);
        syuruiPanel2.add(radioHoukatu);
        syuruiPanel2.add(radioNittyuu);
        syuruiPanel2.add(radioGaibu);

        syuruiPanel3.add(check52);
        syuruiPanel3.add(check53);
        ButtonGroup chiiki53Group = new ButtonGroup();
        // Before the 2021 rules only two options exist, relabelled Ⅰ and Ⅱ, and any stored value
        // other than 2 falls back to option 1. Otherwise a third option is available and also
        // serves as the fallback for 0 or unknown values.
        if(before(2021)) {
            chiiki53_1.setText("Ⅰ");
            chiiki53_2.setText("Ⅱ");
            switch (office.chiiki53) {
                case 1:
                    chiiki53_1.setSelected(true);
                    break;
                case 2:
                    chiiki53_2.setSelected(true);
                    break;
                default:
                    chiiki53_1.setSelected(true);
                    break;
            }
        } else {
            switch (office.chiiki53) {
                case 1:
                    chiiki53_1.setSelected(true);
                    break;
                case 2:
                    chiiki53_2.setSelected(true);
                    break;
                case 3:
                    chiiki53_3.setSelected(true);
                    break;
                default:
                    chiiki53_3.setSelected(true);
                    break;
            }
        }
        chiiki53_3.addActionListener(this);
        chiiki53_1.addActionListener(this);
        chiiki53_2.addActionListener(this);
        // chiiki53_3 joins the group and the panel only when after(2021) holds. On earlier months
        // it is never shown, although it still has this object as listener.
        if(after(2021)) chiiki53Group.add(chiiki53_3);
        chiiki53Group.add(chiiki53_1);
        chiiki53Group.add(chiiki53_2);

        if(after(2021)) syuruiPanel3.add(chiiki53_3);
        syuruiPanel3.add(chiiki53_1);
        syuruiPanel3.add(chiiki53_2);
        syuruiPanel3.add(check54);
        syuruiPanel3.add(check55);

        syuruiPanel4.add(check61);
        syuruiPanel4.add(check63);
        syuruiPanel4.add(check64);

        // Each service box starts selected when its code is in office.syuruis. Codes in the set
        // that have no box here are ignored.
        if(office.syuruis.contains(15)) check15.setSelected(true);
        if(office.syuruis.contains(22)) check22.setSelected(true);
        if(office.syuruis.contains(24)) check24.setSelected(true);
        if(office.syuruis.contains(41)) check41.setSelected(true);
        if(office.syuruis.contains(42)) check42.setSelected(true);
        if(office.syuruis.contains(43)) check43.setSelected(true);
        if(office.syuruis.contains(44)) check44.setSelected(true);
        if(office.syuruis.contains(45)) check45.setSelected(true);
        if(office.syuruis.contains(46)) check46.setSelected(true);
        if(office.syuruis.contains(47)) check47.setSelected(true);
        if(office.syuruis.contains(33)) check33.setSelected(true);
        if(office.syuruis.contains(34)) check34.setSelected(true);
        if(office.syuruis.contains(35)) check35.setSelected(true);
        if(office.syuruis.contains(52)) check52.setSelected(true);
        if(office.syuruis.contains(53)) check53.setSelected(true);
        if(office.syuruis.contains(54)) check54.setSelected(true);
        if(office.syuruis.contains(55)) check55.setSelected(true);
        if(office.syuruis.contains(61)) check61.setSelected(true);
        if(office.syuruis.contains(63)) check63.setSelected(true);
        if(office.syuruis.contains(64)) check64.setSelected(true);

        // Every service box reports to actionPerformed. JToggleButton.setSelected does not fire
        // action events, so the seeding above does not run that handler.
        check15.addActionListener(this);
        check22.addActionListener(this);
        check24.addActionListener(this);
        check41.addActionListener(this);
        check42.addActionListener(this);
        check34.addActionListener(this);
        check43.addActionListener(this);
        check44.addActionListener(this);
        check45.addActionListener(this);
        check46.addActionListener(this);
        check47.addActionListener(this);
        check35.addActionListener(this);
        check33.addActionListener(this);
        check52.addActionListener(this);
        check53.addActionListener(this);
        check54.addActionListener(this);
        check55.addActionListener(this);
        check61.addActionListener(this);
        check63.addActionListener(this);
        check64.addActionListener(this);

        // Service rows are stacked in this order. It is not numeric code order, because rows group
        // related services.
        syuruiBox.add(syuruiPanel0);
        syuruiBox.add(syuruiPanel6);
        syuruiBox.add(syuruiPanel1);
        syuruiBox.add(syuruiPanel5);
        syuruiBox.add(syuruiPanel2);
        syuruiBox.add(syuruiPanel3);
        syuruiBox.add(syuruiPanel4);
        syuruiPanel.add(syuruiBox);
        innerBox.add(syuruiPanel);


        // The adult and child region selectors are built by the same helper, one from City and one
        // from CityJ. Each has its own prefecture combo, city combo and result label.
        placePanel.add(new JLabel("地域区分："));
        placePanelJ.add(new JLabel("地域区分（障害児）："));
        this.addComboOnPlacePanel(new City(), placePanel, kenCombo, cityCombo, chiikiKubunLabel);
        this.addComboOnPlacePanel(new CityJ(), placePanelJ, kenComboJ, cityComboJ, chiikiKubunLabelJ);
        addChiikiKubunButton.addActionListener(this);
        placePanel.add(addChiikiKubunButton);
        innerBox.add(placePanel);
        innerBox.add(placePanelJ);

        // Eight grade boxes. Indexes 0–6 stand for grades 1–7, and index 7 stands for grade 20,
        // labelled その他. A box matching the current grade is selected and disabled: chiikiKubunR03
        // when after(2021) holds, otherwise chiikiKubun30, and because of the else-if a box equal
        // to chiikiKubun30 is also locked when it differs from chiikiKubunR03. Any grade found in
        // office.chiikiKubuns is selected as well. Example: i = 7 gives kubun 20, so it is
        // selected if chiikiKubuns contains 20.
        for(int i = 0; i < 8; i++){
            int kubun = i + 1;
            if(kubun == 8){
                kubun = 20;
                chiikiKubuns[i] = new JCheckBox("その他");
            } else {
                chiikiKubuns[i] = new JCheckBox(kubun + "級地");
            }
            if(after(2021) && (kubun == office.chiikiKubunR03)) {
                chiikiKubuns[i].setSelected(true);
                chiikiKubuns[i].setEnabled(false);
            } else if(kubun == office.chiikiKubun30){
                chiikiKubuns[i].setSelected(true);
                chiikiKubuns[i].setEnabled(false);
            }
            if(office.chiikiKubuns.contains(kubun)) chiikiKubuns[i].setSelected(true);
            chiikiKubuns[i].addActionListener(this);
            placePanel2.add(chiikiKubuns[i]);
        }
        innerBox.add(placePanel2);
        // The grade row is hidden unless group housing (33) is selected and more than one grade is
        // stored. The OK handler only reads these boxes while the row is visible, so a hidden row
        // saves an empty chiikiKubuns.
        placePanel2.setVisible(false);
        if(check33.isSelected() && office.chiikiKubuns.size() > 1) placePanel2.setVisible(true);


        // With no stored rents, one row is created with index 0 and value 0. Otherwise one row is
        // created per stored rent, in list order, using its list index.
        if(office.yachins.size() == 0){
            createYachinPanel(0,0);
        } else {
            for(int i = 0; i < office.yachins.size(); i++){
                int yachin = office.yachins.get(i);
                createYachinPanel(i,yachin);
            }
        }
        yachinPanel0.add(yachinBox);
        innerBox.add(yachinPanel0);

        // The four hour/minute values are read before the combos are filled, so the fill loops can
        // compare each item against them.
        int sHour = office.startTime.get(Calendar.HOUR_OF_DAY);
        int sMin = office.startTime.get(Calendar.MINUTE);
        int eHour = office.endTime.get(Calendar.HOUR_OF_DAY);
        int eMin = office.endTime.get(Calendar.MINUTE);

        // Listeners are attached before the items exist, so itemStateChanged on this object runs
        // during filling. The first addItem on an empty combo auto-selects "00", and each matching
        // setSelectedIndex or setSelectedItem fires again.
        sHourCombo.addItemListener(this);
        eHourCombo.addItemListener(this);
        sMinCombo.addItemListener(this);
        eMinCombo.addItemListener(this);

        // Row counts equal the item counts (24 hours, 12 minute steps), so each popup shows its
        // whole list without scrolling.
        sHourCombo.setMaximumRowCount(24);
        eHourCombo.setMaximumRowCount(24);
        sMinCombo.setMaximumRowCount(12);
        eMinCombo.setMaximumRowCount(12);

        for(int i = 0;i < 24;i++){
            // A fresh Formatter is made for every item because a Formatter keeps appending to its
            // buffer. Reusing one would turn the second item into "0001" instead of "01".
            formatter = new Formatter();
            formatter.format("%02d",i);
            sHourCombo.addItem(formatter.toString());
            eHourCombo.addItem(formatter.toString());
            // A stored hour of 9 matches at i = 9, and since index equals hour this selects "09".
            // An hour outside 0–23 never matches and leaves "00" selected.
            if(sHour == i)sHourCombo.setSelectedIndex(i);
            if(eHour == i)eHourCombo.setSelectedIndex(i);
        }
        for(int i = 0;i < 60;i += 5){
            formatter = new Formatter();
            formatter.format("%02d",i);
            String item = formatter.toString();
            sMinCombo.addItem(item);
            eMinCombo.addItem(item);
            // Minutes are matched by string equality with the padded item. A stored 30 selects
            // "30" at i = 30, while a stored 32 matches nothing.
            if(sMin == i)sMinCombo.setSelectedItem(item);
            if(eMin == i)eMinCombo.setSelectedItem(item);
        }

        // All four combos get the hour combo's preferred size plus five pixels, so the hour and
        // minute boxes line up at one width.
        Dimension size = sHourCombo.getPreferredSize();
        size.width += 5;
        sHourCombo.setPreferredSize(size);
        sMinCombo.setPreferredSize(size);
        eHourCombo.setPreferredSize(size);
        eMinCombo.setPreferredSize(size);

        timePanel.add(new JLabel("　始業時刻 "));
        timePanel.add(sHourCombo);
        timePanel.add(new JLabel("："));
        timePanel.add(sMinCombo);
        timePanel.add(new JLabel("　　終業時刻 "));
        timePanel.add(eHourCombo);
        timePanel.add(new JLabel("："));
        timePanel.add(eMinCombo);
        innerBox.add(timePanel);


        // Same build as the first pair, but fed from startTime2 and endTime2 and attached to the
        // second set of combos.
        int sHour2 = office.startTime2.get(Calendar.HOUR_OF_DAY);
        int sMin2 = office.startTime2.get(Calendar.MINUTE);
        int eHour2 = office.endTime2.get(Calendar.HOUR_OF_DAY);
        int eMin2 = office.endTime2.get(Calendar.MINUTE);

        sHourCombo2.addItemListener(this);
        eHourCombo2.addItemListener(this);
        sMinCombo2.addItemListener(this);
        eMinCombo2.addItemListener(this);

        sHourCombo2.setMaximumRowCount(24);
        eHourCombo2.setMaximumRowCount(24);
        sMinCombo2.setMaximumRowCount(12);
        eMinCombo2.setMaximumRowCount(12);

        for(int i = 0;i < 24;i++){
            formatter = new Formatter();
            formatter.format("%02d",i);
            sHourCombo2.addItem(formatter.toString());
            eHourCombo2.addItem(formatter.toString());
            // As in the first loop, the index equals the hour, so a stored 17 selects "17".
            if(sHour2 == i)sHourCombo2.setSelectedIndex(i);
            if(eHour2 == i)eHourCombo2.setSelectedIndex(i);
        }
        for(int i = 0;i < 60;i += 5){
            formatter = new Formatter();
            formatter.format("%02d",i);
            String item = formatter.toString();
            sMinCombo2.addItem(item);
            eMinCombo2.addItem(item);
            if(sMin2 == i)sMinCombo2.setSelectedItem(item);
            if(eMin2 == i)eMinCombo2.setSelectedItem(item);
        }

        // The second row gets the same 5-pixel widening, measured from its own hour combo.
        size = sHourCombo2.getPreferredSize();
        size.width += 5;
        sHourCombo2.setPreferredSize(size);
        sMinCombo2.setPreferredSize(size);
        eHourCombo2.setPreferredSize(size);
        eMinCombo2.setPreferredSize(size);

        timePanel2.add(new JLabel("　休業日： "));
        timePanel2.add(sHourCombo2);
        timePanel2.add(new JLabel("："));
        timePanel2.add(sMinCombo2);
        timePanel2.add(new JLabel("　　休業日： "));
        timePanel2.add(eHourCombo2);
        timePanel2.add(new JLabel("："));
        timePanel2.add(eMinCombo2);
        innerBox.add(timePanel2);

        // A single button that reports to this object. No stored state is read here.
        timePanel4.add(new JLabel("延長支援した場合にデフォルトで加算をつける日"));
        timePanel4.add(enchoButton);
        enchoButton.addActionListener(this);
        innerBox.add(timePanel4);


        // From 2015 on, the 特定事業所加算 setting is shown. Before 2018 it is one check box that is on
        // when tokutei == 1. From 2018 it is five radios, where tokutei 0–4 select options 0–4 and
        // unknown values fall back to option 0.
        if(!office.before(2015)){
            if(office.before(2018)){
                tokuteiCheck.addActionListener(this);
                tokuteiPanel.add(tokuteiCheck);
                if(office.tokutei == 1) {
                    tokuteiCheck.setSelected(true);
                }
                innerBox.add(tokuteiPanel);
            } else {
                String tokuteiLabelText = "特定事業所加算";
                // After 2021, an office offering planning support (52) sees the heading 機能強化
                // instead of 特定事業所加算.
                if(office.after(2021) && office.syuruis.contains(52)) {
                    tokuteiLabelText = "機能強化";
                }
                tokuteiPanel.add(new JLabel(tokuteiLabelText));
                ButtonGroup group = new ButtonGroup();
                addRadioButton(tokuteiRadio1, group, tokuteiPanel);
                addRadioButton(tokuteiRadio2, group, tokuteiPanel);
                addRadioButton(tokuteiRadio3, group, tokuteiPanel);
                addRadioButton(tokuteiRadio4, group, tokuteiPanel);
                // The 'none' option is added last, so on screen it follows options 1–4 even though
                // it stands for value 0.
                addRadioButton(tokuteiRadio0, group, tokuteiPanel);
                switch(office.tokutei){
                    case 0:
                        tokuteiRadio0.setSelected(true);
                        break;
                    case 1:
                        tokuteiRadio1.setSelected(true);
                        break;
                    case 2:
                        tokuteiRadio2.setSelected(true);
                        break;
                    case 3:
                        tokuteiRadio3.setSelected(true);
                        break;
                    case 4:
                        tokuteiRadio4.setSelected(true);
                        break;
                    default:
                        tokuteiRadio0.setSelected(true);
                        break;
                }

                innerBox.add(tokuteiPanel);


                // Planning-support kasan codes are a base plus a fixed offset. The base is 520000,
                // or 550000 whenever service 55 is offered, even if 52 is offered too. For
                // example, offset 6840 gives 526840 or 556840, and the box starts selected when
                // that code is in office.kasans.
                int addCode = 520000;
                if(office.syuruis.contains(55)) addCode = 550000;

                // syuninSoudanCheck is only built and shown when after(2021) holds. It uses the
                // same base with offset 6017.
                if(office.after(2021)) {
                    int code = addCode + 6017;
                    JCheckBox check = syuninSoudanCheck;
                    if(office.kasans.contains(code))check.setSelected(true);
                    keikakuTaiseiPanel.add(check);
                    check.addActionListener(this);
                }

                // The same check variable is reused for three codes in turn. Each box is selected
                // only when its own offset code (6840, 6845 or 6850) is stored.
                int code = addCode + 6840;
                JCheckBox check = koudouSyougaiCheck;
                if(office.kasans.contains(code))check.setSelected(true);
                code = addCode + 6845;
                check = youiryouCheck;
                if(office.kasans.contains(code))check.setSelected(true);
                code = addCode + 6850;
                check = seisinCheck;
                if(office.kasans.contains(code))check.setSelected(true);
                keikakuTaiseiPanel.add(koudouSyougaiCheck);
                keikakuTaiseiPanel.add(youiryouCheck);
                keikakuTaiseiPanel.add(seisinCheck);

                koudouSyougaiCheck.addActionListener(this);
                youiryouCheck.addActionListener(this);
                seisinCheck.addActionListener(this);
                innerBox.add(keikakuTaiseiPanel);
            }
        }

        // chiikiSeikatu, peerSupport, kyojuuSien and similar flags are stored as 1 or 0, and their
        // anonymous listeners write to office as soon as a box is clicked.
        if(office.chiikiSeikatu == 1){
            chiikiSeikatuCheck.setSelected(true);
        }
        chiikiSeikatuPanel.add(chiikiSeikatuCheck);
        // This listener writes straight into office instead of going through actionPerformed. The
        // change therefore stays on the Office object even if the dialog is later cancelled.
        chiikiSeikatuCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if(chiikiSeikatuCheck.isSelected()){
                    office.chiikiSeikatu = 1;
                }else{
                    office.chiikiSeikatu = 0;
                }
            }
        });

        if(office.peerSupport == 1){
            peerSupportCheck.setSelected(true);
        }
        chiikiSeikatuPanel.add(peerSupportCheck);
        // Works like the chiikiSeikatu listener above: each click stores 1 or 0 in
        // office.peerSupport right away.
        peerSupportCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if(peerSupportCheck.isSelected()){
                    office.peerSupport = 1;
                }else{
                    office.peerSupport = 0;
                }
            }
        });

        if(office.kyojuuSien == 1){
            kyojuuSienCheck.setSelected(true);
        }
        chiikiSeikatuPanel.add(kyojuuSienCheck);
        // Stores 1 or 0 in office.kyojuuSien on every click.
        kyojuuSienCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if(kyojuuSienCheck.isSelected()){
                    office.kyojuuSien = 1;
                }else{
                    office.kyojuuSien = 0;
                }
            }
        });


        // Any positive kyouseikasan turns this box on. The same field also decides the two
        // child-service boxes further down.
        if(office.kyouseikasan > 0){
            kyouseikasanCheck.setSelected(true);
        }
        kyouseikasanCheck.addActionListener(this);
        chiikiSeikatuPanel.add(kyouseikasanCheck);
        innerBox.add(chiikiSeikatuPanel);



        // Radio i is selected when juusyouSinsin equals i + 1. So 1 selects the first label, and 0
        // or a value beyond the array selects none.
        syubetuJPanel.setBorder(new CompoundBorder(new TitledBorder(null,"主たる障害種別",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));
        ButtonGroup syubetuJGroup = new ButtonGroup();
        for(int i = 0; i < syubetuJ.length; i++) {
            syubetuJ[i] = new JRadioButton(syubetuJLabels[i]);
            if(i == office.juusyouSinsin - 1) syubetuJ[i].setSelected(true);
            syubetuJ[i].addActionListener(this);
            syubetuJGroup.add(syubetuJ[i]);
            syubetuJPanel.add(syubetuJ[i]);
        }
        // True for every month from April 2018 on. Later years pass outright, and 2018 passes only
        // for month 4 or higher. On this path the kijun and kyousei radios join the
        // disability-type group, so choosing one clears any disability type.
        if((year >= 2018) && (!(year == 2018) || !(month < 4))) {
            syubetuJGroup.add(kijunJ1);
            syubetuJGroup.add(kijunJ2);
            syubetuJPanel.add(kijunJ1);
            syubetuJPanel.add(kijunJ2);
            kijunJ1.addActionListener(this);
            kijunJ2.addActionListener(this);
            // kijungaitou 1 and 2 select the two kijun options. Other values leave the
            // disability-type choice made above.
            switch(office.kijungaitou){
                case 1:
                    kijunJ1.setSelected(true);
                    break;
                case 2:
                    kijunJ2.setSelected(true);
                    break;
                default:
                    break;
            }
            syubetuJGroup.add(kyouseiJ);
            // kyouseigata is set here as well as in the short-term-stay row, and a positive value
            // selects kyouseiJ. Because kyouseiJ shares the group, it replaces any disability-type
            // radio selected above.
            if(office.kyouseigata > 0) kyouseiJ.setSelected(true);
            kyouseiJ.addActionListener(this);
            syubetuJPanel.add(kyouseiJ);

        } else {
            // Before April 2018 the 基準該当 choice is one independent check box, on for any positive
            // kijungaitou.
            if(office.kijungaitou > 0) kijunCheck.setSelected(true);
            kijunCheck.addActionListener(this);
            syubetuJPanel.add(kijunCheck);
        }
        innerBox.add(syubetuJPanel);

        kyouseikasanPanel.setBorder(new CompoundBorder(new TitledBorder(null,"共生型サービス体制強化加算",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));
        // Only offices offering child services 61 or 63 with a positive kyouseigata get their
        // boxes set from kyouseikasan. 1 selects both boxes, 2 selects only kyouseiCheck2, 3
        // selects only kyouseiCheck3, and any other value clears both. Otherwise both keep their
        // starting state.
        if((office.syuruis.contains(61) || office.syuruis.contains(63)) && (office.kyouseigata > 0)){
            switch(office.kyouseikasan){
                case 1:
                    kyouseiCheck2.setSelected(true);
                    kyouseiCheck3.setSelected(true);
                    break;
                case 2:
                    kyouseiCheck2.setSelected(true);
                    kyouseiCheck3.setSelected(false);
                    break;
                case 3:
                    kyouseiCheck2.setSelected(false);
                    kyouseiCheck3.setSelected(true);
                    break;
                default:
                    kyouseiCheck2.setSelected(false);
                    kyouseiCheck3.setSelected(false);
                    break;
            }

        }
        kyouseiCheck2.addActionListener(this);
        kyouseiCheck3.addActionListener(this);
        kyouseikasanPanel.add(kyouseiCheck2);
        kyouseikasanPanel.add(kyouseiCheck3);
        innerBox.add(kyouseikasanPanel);


        teiinJPanel.setBorder(new CompoundBorder(new TitledBorder(null,"定員（重症心身障害児以外の場合）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));
        ButtonGroup teiinJGroup = new ButtonGroup();
        // teiin 1–3 select the three child-capacity radios here. The same field drives the 定員
        // panel further down with a different mapping, where 1 selects radio40, so one stored
        // value can mark a button in both groups.
        switch (office.teiin) {
            case 1:
                radio10.setSelected(true);
                break;
            case 2:
                radio11.setSelected(true);
                break;
            case 3:
                radio21.setSelected(true);
                break;
            default:
                break;
        }
        radio10.addActionListener(this);
        radio11.addActionListener(this);
        radio21.addActionListener(this);
        teiinJGroup.add(radio10);
        teiinJGroup.add(radio11);
        teiinJGroup.add(radio21);
        teiinJPanel.add(radio10);
        teiinJPanel.add(radio11);
        teiinJPanel.add(radio21);
        innerBox.add(teiinJPanel);

        teiinJJPanel.setBorder(new CompoundBorder(new TitledBorder(null,"定員（重症心身障害児の場合）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));
        ButtonGroup teiinJJGroup = new ButtonGroup();
        // Button i stands for juusyouSinsinTeiin = i + 5, so index 0 is value 5. Stored values
        // below 5 select nothing.
        for(int i = 0; i < radioJJ.length; i++) {
            radioJJ[i] = new JRadioButton(radioJJLabels[i]);
            if(i == office.juusyouSinsinTeiin - 5) radioJJ[i].setSelected(true);
            radioJJ[i].addActionListener(this);
            teiinJJGroup.add(radioJJ[i]);
            teiinJJPanel.add(radioJJ[i]);
        }
        innerBox.add(teiinJJPanel);




        // The sections for services 61 and 63 only exist after the 2018 gate. misyuugaku 1 and 2
        // select the two options, and any other value leaves both clear.
        if(after(2018)) {
            switch(office.misyuugaku){
                case 1:
                    misyuugaku1.setSelected(true);
                    break;
                case 2:
                    misyuugaku2.setSelected(true);
                    break;
                default:
                    break;
            }
            ButtonGroup misyuugakuGroup = new ButtonGroup();
            addRadioButton(misyuugaku1,misyuugakuGroup, h30Panel61);
            addRadioButton(misyuugaku2,misyuugakuGroup, h30Panel61);
            h30Panel61.add(new JLabel("(児童発達支援 重症心身障害児以外の場合)"));
            innerBox.add(h30Panel61);

            // The two kubun63 options are only built before the 2021 rules. jikan63 is added on
            // both sides of that gate.
            if(before(2021)){
                switch(office.kubun63){
                    case 1:
                        kubun63_1.setSelected(true);
                        break;
                    case 2:
                        kubun63_2.setSelected(true);
                        break;
                    default:
                        break;
                }
                ButtonGroup kubun63Group = new ButtonGroup();
                addRadioButton(kubun63_1,kubun63Group, h30Panel63);
                addRadioButton(kubun63_2,kubun63Group, h30Panel63);
            }
            // jikan63 is stored as 2 when on. Any other value, including 1, leaves the box clear.
            if(office.jikan63 == 2) jikan63.setSelected(true);
            jikan63.addActionListener(this);
            h30Panel63.add(jikan63);
            h30Panel63.add(new JLabel("(放課後等デイサービス)"));
            innerBox.add(h30Panel63);
        }

        // The 保育・訪問専門 box is on only when hohousenmon is exactly 1.
        JPanel hohouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
        if(office.hohousenmon == 1) {
            hohousenmonCheck.setSelected(true);
        }
        hohousenmonCheck.addActionListener(this);
        hohouPanel.add(hohousenmonCheck);
        innerBox.add(hohouPanel);

        //　開所時間減算
        timePanel3.add(new JLabel("開所時間減算"));
        // Each opening-hours reduction has a check box and a date button. The button is enabled,
        // and the box selected, only when dates for that reduction are already stored.
        timePanel3.add(kaisyo4Check);
        timePanel3.add(kaisyo4Button);
        timePanel3.add(kaisyo6Check);
        timePanel3.add(kaisyo6Button);
        if(office.kaisyo4Days.size() > 0){
            kaisyo4Check.setSelected(true);
            kaisyo4Button.setEnabled(true);
        } else {
            kaisyo4Button.setEnabled(false);
        }
        kaisyo4Check.addActionListener(this);
        kaisyo4Button.addActionListener(this);
        if(office.kaisyo6Days.size() > 0){
            kaisyo6Check.setSelected(true);
            kaisyo6Button.setEnabled(true);
        } else {
            kaisyo6Button.setEnabled(false);
        }
        kaisyo6Check.addActionListener(this);
        kaisyo6Button.addActionListener(this);

        innerBox.add(timePanel3);


        // Any positive chikoutai turns the box on. Its clicks go to actionPerformed.
        if(office.chikoutai > 0){
            chikoutaiCheck.setSelected(true);
        }
        chikoutaiCheck.addActionListener(this);
        chikoutaiPanel.add(chikoutaiCheck);

        chikoutaiPanel.add(mikouhyouCheck);
        if(office.mikouhyou == 1){
            mikouhyouCheck.setSelected(true);
        }
        // Writes 1 or 0 to office.mikouhyou on every click, without waiting for OK.
        mikouhyouCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if(mikouhyouCheck.isSelected()){
                    office.mikouhyou = 1;
                }else{
                    office.mikouhyou = 0;
                }
            }
        });

        chikoutaiPanel.add(teityouCheck);
        chikoutaiPanel.add(teityouButton);
        // As with the opening-hours reductions, the date button is enabled only when teityouDays
        // already holds dates.
        if(office.teityouDays.size() > 0){
            teityouCheck.setSelected(true);
            teityouButton.setEnabled(true);
        } else {
            teityouButton.setEnabled(false);
        }
        teityouCheck.addActionListener(this);
        teityouButton.addActionListener(this);

        // Any positive ketuin turns on the main vacancy box. A specific sub-box 1–4 is also
        // selected, but only after the 2018 gate and only when at least one of the listed services
        // is offered.
        if(office.ketuin > 0){
            ketuinCheck.setSelected(true);
        }
        if(after(2018) && (
                office.syuruis.contains(22) || office.syuruis.contains(24) || office.syuruis.contains(33) ||
                office.syuruis.contains(34) || office.syuruis.contains(35) || office.syuruis.contains(41) ||
                office.syuruis.contains(42) || office.syuruis.contains(43) || office.syuruis.contains(44) ||
                office.syuruis.contains(45) || office.syuruis.contains(46) || office.syuruis.contains(47) ||
                office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64))) {
            switch(office.ketuin){
                case 1:
                    ketuinCheck1.setSelected(true);
                    break;
                case 2:
                    ketuinCheck2.setSelected(true);
                    break;
                case 3:
                    ketuinCheck3.setSelected(true);
                    break;
                case 4:
                    ketuinCheck4.setSelected(true);
                    break;
                default:
                    break;
            }
        }
        ketuinCheck.addActionListener(this);
        ketuinCheck1.addActionListener(this);
        ketuinCheck2.addActionListener(this);
        ketuinCheck3.addActionListener(this);
        ketuinCheck4.addActionListener(this);
        chikoutaiPanel.add(ketuinCheck);
        chikoutaiPanel.add(ketuinCheck1);
        chikoutaiPanel.add(ketuinCheck2);
        chikoutaiPanel.add(ketuinCheck3);
        chikoutaiPanel.add(ketuinCheck4);

        // Child services 61 and 63 relabel the vacancy box for guidance staff or nursery staff.
        // Only the text changes; the stored field is still ketuin.
        if (office.syuruis.contains(61) || office.syuruis.contains(63)) {
            ketuinCheck.setText("指導員又は保育士欠員");
        }

        // Any positive isiMihaiti selects the box.
        if(office.isiMihaiti > 0){
            isiMihaitiCheck.setSelected(true);
        }
        isiMihaitiCheck.addActionListener(this);
        chikoutaiPanel.add(isiMihaitiCheck);


        // yuusikaku is a boolean. When false, the date button is disabled from the start.
        if(office.yuusikaku){
            yuusikakuCheck.setSelected(true);
        } else {
            yuusikakuButton.setEnabled(false);
        }
        yuusikakuCheck.addActionListener(this);
        yuusikakuButton.addActionListener(this);
        chikoutaiPanel.add(yuusikakuCheck);
        chikoutaiPanel.add(yuusikakuButton);


        // kousokugen exists only under after(2021). Like the other anonymous listeners, it writes
        // 1 or 0 to office on each click.
        if(after(2021)){
            if(office.kousokugen == 1){
                kousokugenCheck.setSelected(true);
            }
            chikoutaiPanel.add(kousokugenCheck);
            kousokugenCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if(kousokugenCheck.isSelected()){
                        office.kousokugen = 1;
                    }else{
                        office.kousokugen = 0;
                    }
                }
            });
        }


        innerBox.add(chikoutaiPanel);



        // The automatic option takes priority over kikantyouka43, and with neither set, option 0
        // is chosen. All three radios are added through addRadioButton with one shared group.
        ButtonGroup kikantyoukaGroup = new ButtonGroup();
        kikantyoukaPanel.add(kikantyoukaLabel);
        addRadioButton(kikantyoukaRadio0,kikantyoukaGroup, kikantyoukaPanel);
        addRadioButton(kikantyoukaRadio1,kikantyoukaGroup, kikantyoukaPanel);
        addRadioButton(kikantyoukaRadio2,kikantyoukaGroup, kikantyoukaPanel);
        if(office.kikantyoukaAuto){
            kikantyoukaRadio2.setSelected(true);
        } else if(office.kikantyouka43){
            kikantyoukaRadio1.setSelected(true);
        } else {
            kikantyoukaRadio0.setSelected(true);
        }
        innerBox.add(kikantyoukaPanel);



        // Before the 2018 rules, jidouPanel also carries the kanrisennin box and uses 10-pixel
        // gaps. From 2018 on, it has no such box and tighter spacing.
        if(before(2018)){
            jidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
            if(office.kanrisennin){
                kanrisenninCheck.setSelected(true);
            }
            kanrisenninCheck.addActionListener(this);
            jidouPanel.add(kanrisenninCheck);
        } else {
            jidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        }
        sidouinkahaiCheck.addActionListener(this);
        jidouPanel.add(sidouinkahaiCheck);

        ButtonGroup sidouinGroup = new ButtonGroup();
        ButtonGroup sidouinGroup2 = new ButtonGroup();
        ButtonGroup sidouinGroup3 = new ButtonGroup();
        ButtonGroup sidouinGroup4 = new ButtonGroup();

        // From 2018 the first row is relabelled as 加配加算Ⅰ and gains a 専門員 option. After 2021 four
        // rows are relabelled, splitting into 児童指導員等加配加算 and 専門的支援加算 for services 61 and 63.
        if(after(2018)) {
            sidouinkahaiCheck.setText("児童指導員等加配加算Ⅰ");
            jidouinRadio.setText("(2)児童指導員等");
            sidouinRadio.setText("(3)その他");
            if(after(2021)){
                sidouinkahaiCheck.setText("児童指導員等加配加算");
                sidouinkahaiCheck2.setText("専門的支援加算");
                sidouinkahaiCheck3.setText("児童指導員等加配加算");
                sidouinkahaiCheck4.setText("専門的支援加算");
                senmoninRadio2.setText("(1)理学療法士等");
                jidouinRadio2.setText("(2)児童指導員");
            }

            // senmoninRadio is only added to the first row here, on the 2018 path. On older months
            // it is never shown, although the seeding below may still select it.
            addRadioButton(senmoninRadio, sidouinGroup, jidouPanel);

            sidouinkahaiCheck2.addActionListener(this);
            jidouPanel2.add(sidouinkahaiCheck2);
            addRadioButton(senmoninRadio2, sidouinGroup2, jidouPanel2);
            addRadioButton(jidouinRadio2, sidouinGroup2, jidouPanel2);
            // The third option of row 2 and all three options of row 4 are only added before the
            // 2021 rules.
            if(before(2021)) addRadioButton(sidouinRadio2, sidouinGroup2, jidouPanel2);
            sidouinkahaiButton2.addActionListener(this);
            jidouPanel2.add(sidouinkahaiButton2);

            sidouinkahaiCheck3.addActionListener(this);
            jidouPanel3.add(sidouinkahaiCheck3);
            addRadioButton(senmoninRadio3, sidouinGroup3, jidouPanel3);
            addRadioButton(jidouinRadio3, sidouinGroup3, jidouPanel3);
            addRadioButton(sidouinRadio3, sidouinGroup3, jidouPanel3);
            sidouinkahaiButton3.addActionListener(this);
            // For service 63 the row also holds a label and three independent check boxes. These
            // are set from bit flags on multi-unit offices.
            jidouPanel3.add(sidouinkahaiLabel3);
            jidouPanel3.add(senmoninCheck3);
            jidouPanel3.add(jidouinCheck3);
            jidouPanel3.add(sidouinCheck3);
            senmoninCheck3.addActionListener(this);
            jidouinCheck3.addActionListener(this);
            sidouinCheck3.addActionListener(this);
            jidouPanel3.add(sidouinkahaiButton3);

            sidouinkahaiCheck4.addActionListener(this);
            jidouPanel4.add(sidouinkahaiCheck4);
            if(before(2021)) {
                addRadioButton(senmoninRadio4, sidouinGroup4, jidouPanel4);
                addRadioButton(jidouinRadio4, sidouinGroup4, jidouPanel4);
                addRadioButton(sidouinRadio4, sidouinGroup4, jidouPanel4);
            }
            sidouinkahaiButton4.addActionListener(this);
            jidouPanel4.add(sidouinkahaiButton4);
        }

        // These two radios are added to the first row on every path. From 2018 on they follow
        // senmoninRadio, giving the order 専門員, 児童指導員, その他.
        addRadioButton(jidouinRadio, sidouinGroup, jidouPanel);
        addRadioButton(sidouinRadio, sidouinGroup, jidouPanel);
        sidouinkahaiButton.addActionListener(this);
        jidouPanel.add(sidouinkahaiButton);
        // sidouinkahai61_1 maps 1 to jidouinRadio, 2 to sidouinRadio and 3 to senmoninRadio. A
        // value of zero or below clears the box and disables the radios and the date button, so
        // the user has to tick the box first.
        if(office.sidouinkahai61_1 > 0){
            sidouinkahaiCheck.setSelected(true);
            switch(office.sidouinkahai61_1){
                case 1:
                    jidouinRadio.setSelected(true);
                    break;
                case 2:
                    sidouinRadio.setSelected(true);
                    break;
                case 3:
                    senmoninRadio.setSelected(true);
                    break;
                default:
                    break;
            }
            sidouinkahaiButton.setEnabled(true);
        } else {
            sidouinkahaiCheck.setSelected(false);
            jidouinRadio.setEnabled(false);
            sidouinRadio.setEnabled(false);
            senmoninRadio.setEnabled(false);
            sidouinkahaiButton.setEnabled(false);
        }
        if(office.sidouinkahai61_2 > 0){
            sidouinkahaiCheck2.setSelected(true);
            switch(office.sidouinkahai61_2){
                case 1:
                    jidouinRadio2.setSelected(true);
                    break;
                case 2:
                    sidouinRadio2.setSelected(true);
                    // Under after(2021), a stored 2 still selects the 'other' radio but leaves the
                    // 専門的支援 box unticked.
                    if(after(2021)) sidouinkahaiCheck2.setSelected(false);
                    break;
                case 3:
                    senmoninRadio2.setSelected(true);
                    break;
                default:
                    break;
            }
            sidouinkahaiButton2.setEnabled(true);
        } else {
            sidouinkahaiCheck2.setSelected(false);
            jidouinRadio2.setEnabled(false);
            sidouinRadio2.setEnabled(false);
            senmoninRadio2.setEnabled(false);
            sidouinkahaiButton2.setEnabled(false);
        }
        if(office.sidouinkahai63_1 > 0){
            sidouinkahaiCheck3.setSelected(true);
            switch(office.sidouinkahai63_1){
                case 1:
                    jidouinRadio3.setSelected(true);
                    break;
                case 2:
                    sidouinRadio3.setSelected(true);
                    break;
                case 3:
                    senmoninRadio3.setSelected(true);
                    break;
                default:
                    break;
            }
            sidouinkahaiButton3.setEnabled(true);

            // For multi-unit offices, the single-choice value is converted in place to a bit flag:
            // 1 becomes 4, 2 becomes 8 and 3 becomes 16. Each set bit then ticks its box. A stored
            // 12 (4 | 8) ticks jidouinCheck3 and sidouinCheck3. This write happens on office
            // before the user touches anything.
            if(office.isMultiUnit()){
                if(office.sidouinkahai63_1 == 1) office.sidouinkahai63_1 = 4;
                if(office.sidouinkahai63_1 == 2) office.sidouinkahai63_1 = 8;
                if(office.sidouinkahai63_1 == 3) office.sidouinkahai63_1 = 16;
                if((office.sidouinkahai63_1 & 4) == 4) jidouinCheck3.setSelected(true);
                if((office.sidouinkahai63_1 & 8) == 8) sidouinCheck3.setSelected(true);
                if((office.sidouinkahai63_1 & 16) == 16) senmoninCheck3.setSelected(true);
            }
        } else {
            sidouinkahaiCheck3.setSelected(false);
            jidouinRadio3.setEnabled(false);
            sidouinRadio3.setEnabled(false);
            senmoninRadio3.setEnabled(false);
            sidouinkahaiButton3.setEnabled(false);
        }
        if(office.sidouinkahai63_2 > 0){
            sidouinkahaiCheck4.setSelected(true);
            switch(office.sidouinkahai63_2){
                case 1:
                    jidouinRadio4.setSelected(true);
                    // Under after(2021), a stored 1 or 2 selects a radio but leaves the 専門的支援 box
                    // unticked. Those radios are only placed in the panel before the 2021 rules.
                    if(after(2021)) sidouinkahaiCheck4.setSelected(false);
                    break;
                case 2:
                    sidouinRadio4.setSelected(true);
                    if(after(2021)) sidouinkahaiCheck4.setSelected(false);
                    break;
                case 3:
                    senmoninRadio4.setSelected(true);
                    break;
                default:
                    break;
            }
            sidouinkahaiButton4.setEnabled(true);
        } else {
            sidouinkahaiCheck4.setSelected(false);
            jidouinRadio4.setEnabled(false);
            sidouinRadio4.setEnabled(false);
            senmoninRadio4.setEnabled(false);
            sidouinkahaiButton4.setEnabled(false);
        }
        // From April 2018, the first two and last two rows are stacked under titled borders for
        // services 61 and 63. Before that, only the single jidouPanel row is added.
        if((year >= 2018) && (!(year == 2018) || !(month < 4))) {
            sidouinkahai61Panel.setBorder(new CompoundBorder(new TitledBorder(null,"指導員等加配(児童発達支援)",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));
            sidouinkahai63Panel.setBorder(new CompoundBorder(new TitledBorder(null,"指導員等加配(放課後等デイサービス)",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));

            Box box61 = new Box(BoxLayout.Y_AXIS);
            Box box63 = new Box(BoxLayout.Y_AXIS);

            box61.add(jidouPanel);
            box61.add(jidouPanel2);
            box63.add(jidouPanel3);
            box63.add(jidouPanel4);
            sidouinkahai61Panel.add(box61);
            sidouinkahai63Panel.add(box63);

            innerBox.add(sidouinkahai61Panel);
            innerBox.add(sidouinkahai63Panel);
        } else {
            innerBox.add(jidouPanel);
        }

        // Nursing staff rows for services 61 and 63 appear only after the 2018 gate. The seeding
        // below runs either way, so on older months it sets buttons that are never displayed.
        ButtonGroup kangoGroup61 = new ButtonGroup();
        ButtonGroup kangoGroup63 = new ButtonGroup();
        if(after(2018)) {
            //　看護職員加配加算
            kangosyokuinCheck61.addActionListener(this);
            kangosyokuinCheck63.addActionListener(this);

            jidouPanel5.add(kangosyokuinCheck61);

            jidouPanel6.add(kangosyokuinCheck63);
            addRadioButton(kango61_1, kangoGroup61, jidouPanel5);
            addRadioButton(kango61_2, kangoGroup61, jidouPanel5);
            // The third grade is offered only before the 2021 rules.
            if(before(2021)) addRadioButton(kango61_3, kangoGroup61, jidouPanel5);
            kangosyokuinButton61.addActionListener(this);
            jidouPanel5.add(kangosyokuinButton61);

            addRadioButton(kango63_1, kangoGroup63, jidouPanel6);
            addRadioButton(kango63_2, kangoGroup63, jidouPanel6);
            if(before(2021))addRadioButton(kango63_3, kangoGroup63, jidouPanel6);
            kangosyokuinButton63.addActionListener(this);
            jidouPanel6.add(kangosyokuinButton63);

            innerBox.add(jidouPanel5);
            innerBox.add(jidouPanel6);
        }
        if(office.kangosyokuin61 > 0){
            kangosyokuinCheck61.setSelected(true);
            switch(office.kangosyokuin61){
                case 1:
                    kango61_1.setSelected(true);
                    break;
                case 2:
                    kango61_2.setSelected(true);
                    break;
                case 3:
                    kango61_3.setSelected(true);
                    // Under after(2021), a stored 3 also selects kango61_2, which is the option on
                    // screen because kango61_3 is only added to the panel before the 2021 rules.
                    if(after(2021)) kango61_2.setSelected(true);
                    break;
                default:
                    break;
            }
            kangosyokuinButton61.setEnabled(true);
        } else {
            kangosyokuinCheck61.setSelected(false);
            kango61_1.setEnabled(false);
            kango61_2.setEnabled(false);
            kango61_3.setEnabled(false);
            kangosyokuinButton61.setEnabled(false);
        }
        if(office.kangosyokuin63 > 0){
            kangosyokuinCheck63.setSelected(true);
            switch(office.kangosyokuin63){
                case 1:
                    kango63_1.setSelected(true);
                    break;
                case 2:
                    kango63_2.setSelected(true);
                    break;
                case 3:
                    kango63_3.setSelected(true);
                    // Same treatment for service 63: a stored 3 also selects the second grade
                    // under after(2021).
                    if(after(2021)) kango63_2.setSelected(true);
                    break;
                default:
                    break;
            }
            kangosyokuinButton63.setEnabled(true);
        } else {
            kangosyokuinCheck63.setSelected(false);
            kango63_1.setEnabled(false);
            kango63_2.setEnabled(false);
            kango63_3.setEnabled(false);
            kangosyokuinButton63.setEnabled(false);
        }

        //　特別支援加算
        tokubetusienCheck61.addActionListener(this);
        tokubetusienCheck63.addActionListener(this);

        jidouPanel7.add(tokubetusienCheck61);
        jidouPanel8.add(tokubetusienCheck63);

        tokubetusienButton61.addActionListener(this);
        tokubetusienButton63.addActionListener(this);
        jidouPanel7.add(tokubetusienButton61);
        jidouPanel8.add(tokubetusienButton63);
        innerBox.add(jidouPanel7);
        innerBox.add(jidouPanel8);
        // Special-support rows are always added. Each date button is enabled only while its
        // tokubetusien value is positive.
        if(office.tokubetusien61 > 0){
            tokubetusienCheck61.setSelected(true);
            tokubetusienButton61.setEnabled(true);
        } else {
            tokubetusienCheck61.setSelected(false);
            tokubetusienButton61.setEnabled(false);
        }
        if(office.tokubetusien63 > 0){
            tokubetusienCheck63.setSelected(true);
            tokubetusienButton63.setEnabled(true);
        } else {
            tokubetusienCheck63.setSelected(false);
            tokubetusienButton63.setEnabled(false);
        }

        haitiPanel.setBorder(haitiPanelTitle);
        Box haitiBox = new Box(BoxLayout.Y_AXIS);
        JPanel haitiPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        ButtonGroup haitiGroup = new ButtonGroup();
        // office.shokuinhaiti feeds three separate controls. Value 1 or 2 selects a radio in both
        // the haiti and haiti35 groups, and it also feeds the haiti33 buttons when no list is
        // stored.
        switch(office.shokuinhaiti){
            case 1:
                haiti1.setSelected(true);
                break;
            case 2:
                haiti2.setSelected(true);
                break;
            default:
                break;
        }
        haiti1.addActionListener(this);
        haiti2.addActionListener(this);
        haitiGroup.add(haiti1);
        haitiGroup.add(haiti2);
        haitiPanel0.add(haiti1);
        haitiPanel0.add(haiti2);

        ButtonGroup haiti35Group = new ButtonGroup();
        switch(office.shokuinhaiti){
            case 1:
                haiti35_1.setSelected(true);
                break;
            case 2:
                haiti35_2.setSelected(true);
                break;
            default:
                break;
        }
        haiti35_1.addActionListener(this);
        haiti35_2.addActionListener(this);
        haiti35Group.add(haiti35_1);
        haiti35Group.add(haiti35_2);
        haitiPanel0.add(haiti35_1);
        haitiPanel0.add(haiti35_2);

        // A non-empty shokuinhaitis list selects one haiti33 button per entry: 0, 1 and 2 select
        // the matching buttons, 4 selects haiti33_3 and 5 selects haiti33_4. A 3 has no button.
        // Only when the list is empty does the single shokuinhaiti value choose a button, with the
        // same mapping.
        if(office.shokuinhaitis.size() > 0){
            for(int shokuinhaiti:office.shokuinhaitis){
                switch(shokuinhaiti){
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
            }
        } else {
            switch(office.shokuinhaiti){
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
                default:
                    break;
            }
        }

        haiti33_0.addActionListener(this);
        haiti33_1.addActionListener(this);
        haiti33_2.addActionListener(this);
        haiti33_3.addActionListener(this);
        haiti33_4.addActionListener(this);
        haitiPanel0.add(haiti33_0);
        haitiPanel0.add(haiti33_1);
        haitiPanel0.add(haiti33_2);
        haitiPanel0.add(haiti33_3);
        haitiPanel0.add(haiti33_4);


        // The change-date panel is visible only while shokuinhaitiHenkouAri is true. The check box
        // stays visible and reports to actionPerformed.
        haitiHenkouCheck.setSelected(office.shokuinhaitiHenkouAri);
        haitiHenkouCheck.addActionListener(this);
        haitiPanelH.add(haitiHenkouCheck);
        haitiHenkouPanel.setVisible(office.shokuinhaitiHenkouAri);
        haitiHenkouPanel.add(haitiHenkouLabel0);
        // With no stored change date, one is created for the edited month. MONTH is zero-based,
        // hence month - 1, and DATE is then set from CalendarBox.getGetumatu for that calendar.
        // The new Calendar is written into office, so it is kept even if the dialog is cancelled.
        if (office.shokuinhaitiHenkouDate == null) {
            office.shokuinhaitiHenkouDate = Calendar.getInstance();
            office.shokuinhaitiHenkouDate.set(Calendar.YEAR, year);
            office.shokuinhaitiHenkouDate.set(Calendar.MONTH, month - 1);
            office.shokuinhaitiHenkouDate.set(Calendar.DATE, CalendarBox.getGetumatu(office.shokuinhaitiHenkouDate));
        }
        Calendar cal = office.shokuinhaitiHenkouDate;
        int haitiHenkouYear = cal.get(Calendar.YEAR);
        int haitiHenkouMonth = cal.get(Calendar.MONTH) + 1;
        int haitiHenkouDate = cal.get(Calendar.DATE);
        formatter = new Formatter();
        // The label shows the date as year-month-day with a two-digit month and day. Month 3 and
        // day 5 appear as -03-05 after the year.
        formatter.format("%d-%02d-%02d", haitiHenkouYear, haitiHenkouMonth, haitiHenkouDate);
        haitiHenkouLabel.setText(formatter.toString());
        haitiHenkouPanel.add(haitiHenkouLabel);
        haitiHenkouButton.addActionListener(this);
        haitiHenkouPanel.add(haitiHenkouButton);

        ButtonGroup haitiGroupH = new ButtonGroup();
        // shokuinhaitiHenkouGo 1 and 2 select the two post-change options. Any other value leaves
        // both clear.
        switch(office.shokuinhaitiHenkouGo){
            case 1:
                haitiHenkou1.setSelected(true);
                break;
            case 2:
                haitiHenkou2.setSelected(true);
                break;
            default:
                break;
        }
        addRadioButton(haitiHenkou1, haitiGroupH, haitiHenkouPanel);
        addRadioButton(haitiHenkou2, haitiGroupH, haitiHenkouPanel);
        haitiPanelH.add(haitiHenkouPanel);

        haitiBox.add(haitiPanel0);
        haitiBox.add(haitiPanelH);

        haitiPanel.add(haitiBox);

        innerBox.add(haitiPanel);


        JPanel haitiBPanel12 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel haitiBPanel34 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        haitiBPanel12.setBorder(new TitledBorder(null,"平均工賃月額に応じた報酬体系（就継Ｂ）",TitledBorder.LEFT,TitledBorder.TOP));
        haitiBPanel34.setBorder(new TitledBorder(null,"利用者の就労や生産活動等への参加等をもって一律に評価する報酬体系（就継Ｂ）",TitledBorder.LEFT,TitledBorder.TOP));
        ButtonGroup haitiBGroup = new ButtonGroup();
        // Four radios, two per titled panel. Button i stands for shokuinhaitiB = i + 1. Its own
        // listener stores that value at once and calls setVisibleButtons, so sections that depend
        // on it update immediately. idx is a new final local in each pass, which is what lets each
        // anonymous listener keep its own value.
        for(int i = 0;i < haitiBs.length;i++){
            JRadioButton haitiB = new JRadioButton();
            haitiBs[i] = haitiB;
            switch (i){
                case 0:
                    haitiB.setText("（Ⅰ）7.5 : 1");
                    haitiBPanel12.add(haitiB);
                    break;
                case 1:
                    haitiB.setText("（Ⅱ）10 : 1");
                    haitiBPanel12.add(haitiB);
                    break;
                case 2:
                    haitiB.setText("（Ⅲ）7.5 : 1");
                    haitiBPanel34.add(haitiB);
                    break;
                case 3:
                    haitiB.setText("（Ⅳ）10 : 1");
                    haitiBPanel34.add(haitiB);
                    break;
                default:
                    break;
            }
            int idx = i + 1;
            if(idx == office.shokuinhaitiB) haitiB.setSelected(true);
            haitiBGroup.add(haitiB);
            haitiB.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    office.shokuinhaitiB = idx;
                    setVisibleButtons();
                }
            });
        }
        // A 200-pixel strut widens the second panel, so the longer title on its border has room.
        haitiBPanel34.add(Box.createHorizontalStrut(200));
        haitiBPanel.add(haitiBPanel12);
        haitiBPanel.add(haitiBPanel34);

        innerBox.add(haitiBPanel);



        teiinPanel.setBorder(new TitledBorder(null,"定員",TitledBorder.LEFT,TitledBorder.TOP));
        boolean flag;
        ButtonGroup teiinGroup = new ButtonGroup();
        // An office offering 22, 41 or 42 with a positive kyouseigata gets a kyousei button chosen
        // from kyouseigata, and office.teiin is ignored here. Otherwise teiin -2 and -1 select the
        // kijun buttons, 1–4 select radio40 to radio81, and 5 selects radio20.
        if((office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42)) && (office.kyouseigata > 0)) {
            switch (office.kyouseigata) {
                case 1:
                    kyousei1.setSelected(true);
                    break;
                case 2:
                    kyousei2.setSelected(true);
                    break;
                default:
                    break;
            }
        } else {
            switch (office.teiin) {
                case -2:
                    kijun2.setSelected(true);
                    break;
                case -1:
                    kijun1.setSelected(true);
                    break;
                case 1:
                    radio40.setSelected(true);
                    break;
                case 2:
                    radio60.setSelected(true);
                    break;
                case 3:
                    radio80.setSelected(true);
                    break;
                case 4:
                    radio81.setSelected(true);
                    break;
                case 5:
                    radio20.setSelected(true);
                    break;
                default:
                    break;
            }
        }
        JPanel teiinPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        addRadioButton(radio20, teiinGroup, teiinPanel1);
        addRadioButton(radio40, teiinGroup, teiinPanel1);
        addRadioButton(radio60, teiinGroup, teiinPanel1);
        addRadioButton(radio80, teiinGroup, teiinPanel1);
        addRadioButton(radio81, teiinGroup, teiinPanel1);

        // All nine buttons share teiinGroup, so a kijun or kyousei choice excludes every capacity
        // radio.
        addRadioButton(kijun1, teiinGroup, teiinPanel1);
        addRadioButton(kijun2, teiinGroup, teiinPanel1);
        addRadioButton(kyousei1, teiinGroup, teiinPanel1);
        addRadioButton(kyousei2, teiinGroup, teiinPanel1);
        teiinPanel.add(teiinPanel1);


        teiinHenkouCheck.setSelected(office.teiinHenkouAri);
        teiinHenkouCheck.addActionListener(this);
        teiinHenkouPanel.add(teiinHenkouCheck);
        teiinHenkouPanel.add(teiinHenkouLabel0);

        // A missing capacity change date defaults to the calendar month end. This one is clear()ed
        // first, so its time of day is midnight, while the other default change dates keep the
        // current time from getInstance.
        if(office.teiinHenkouDate == null){
            office.teiinHenkouDate = Calendar.getInstance();
            office.teiinHenkouDate.clear();
            office.teiinHenkouDate.set(Calendar.YEAR,calBox.calModel.year);
            office.teiinHenkouDate.set(Calendar.MONTH,calBox.calModel.month - 1);
            office.teiinHenkouDate.set(Calendar.DATE,CalendarBox.getGetumatu(office.teiinHenkouDate));
        }
        cal = office.teiinHenkouDate;
        int henkouYear = cal.get(Calendar.YEAR);
        int henkouMonth = cal.get(Calendar.MONTH) + 1;
        int henkouDate = cal.get(Calendar.DATE);
        formatter = new Formatter();
        formatter.format("%d-%02d-%02d",henkouYear,henkouMonth,henkouDate);
        teiinHenkouLabel.setText(formatter.toString());
        teiinHenkouPanel.add(teiinHenkouLabel);
        teiinHenkouButton.addActionListener(this);
        teiinHenkouPanel.add(teiinHenkouButton);

        teiinPanel.add(teiinHenkouPanel);

        ButtonGroup teiinHenkouGroup = new ButtonGroup();
        addRadioButton(teiinHenkou20, teiinHenkouGroup, teiinHenkouPanel1);
        addRadioButton(teiinHenkou40, teiinHenkouGroup, teiinHenkouPanel1);
        addRadioButton(teiinHenkou60, teiinHenkouGroup, teiinHenkouPanel1);
        addRadioButton(teiinHenkou80, teiinHenkouGroup, teiinHenkouPanel1);
        addRadioButton(teiinHenkou81, teiinHenkouGroup, teiinHenkouPanel1);
        // teiinHenkouGo uses the same numbering as teiin: 1–4 are 40 to 81, and 5 is 20. Any other
        // value leaves every post-change option clear.
        switch (office.teiinHenkouGo){
            case 1:
                teiinHenkou40.setSelected(true);
                break;
            case 2:
                teiinHenkou60.setSelected(true);
                break;
            case 3:
                teiinHenkou80.setSelected(true);
                break;
            case 4:
                teiinHenkou81.setSelected(true);
                break;
            case 5:
                teiinHenkou20.setSelected(true);
                break;
            default :
                break;
        }
        // When there is no capacity change, the date label, button and post-change options are
        // hidden, but the check box that can turn them back on stays visible.
        flag = office.teiinHenkouAri;
        teiinHenkouLabel0.setVisible(flag);
        teiinHenkouLabel.setVisible(flag);
        teiinHenkouButton.setVisible(flag);
        teiinHenkouPanel1.setVisible(flag);
        teiinPanel.add(teiinHenkouPanel1);
        innerBox.add(teiinPanel);

        riyousya47Panel.setBorder(new CompoundBorder(new TitledBorder(null,"利用者数（就労定着支援）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));
        ButtonGroup riyousya47Group = new ButtonGroup();
        // riyousya47 1–3 select the three user-count bands. Other values leave none selected.
        switch (office.riyousya47){
            case 1:
                riyousya47_1.setSelected(true);
                break;
            case 2:
                riyousya47_2.setSelected(true);
                break;
            case 3:
                riyousya47_3.setSelected(true);
                break;
            default:
                break;
        }
        addRadioButton(riyousya47_1, riyousya47Group, riyousya47Panel);
        addRadioButton(riyousya47_2, riyousya47Group, riyousya47Panel);
        addRadioButton(riyousya47_3, riyousya47Group, riyousya47Panel);
        innerBox.add(riyousya47Panel);


        Box teichakuBox;
        ButtonGroup teichakuGroup = new ButtonGroup();
        // The employment-retention panel follows three rule periods. From April 2018 it shows
        // teichakuH30 options 1–7. From April 2015 to March 2018 it shows teichakuH27, where
        // values 0, 2, 3 and 4 have buttons and 1 matches nothing. Before April 2015 it shows
        // teichaku 0–2.
        if((year >= 2015) && (!(year == 2015) || !(month < 4))) {

            if((year >= 2018) && (!(year == 2018) || !(month < 4))){
                teichakuBox = new Box(BoxLayout.X_AXIS);
                teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null,"就職後6月以上定着率（就移・就移養成）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
                switch (office.teichakuH30) {
                    case 1:
                        teichakuH30_1.setSelected(true);
                        break;
                    case 2:
                        teichakuH30_2.setSelected(true);
                        break;
                    case 3:
                        teichakuH30_3.setSelected(true);
                        break;
                    case 4:
                        teichakuH30_4.setSelected(true);
                        break;
                    case 5:
                        teichakuH30_5.setSelected(true);
                        break;
                    case 6:
                        teichakuH30_6.setSelected(true);
                        break;
                    case 7:
                        teichakuH30_7.setSelected(true);
                        break;
                    default:
                        break;
                }
                // Seven options in a 2×4 grid leave the last cell empty.
                JPanel teichakuPanel1 = new JPanel(new GridLayout(2, 4));
                addRadioButton(teichakuH30_1, teichakuGroup, teichakuPanel1);
                addRadioButton(teichakuH30_2, teichakuGroup, teichakuPanel1);
                addRadioButton(teichakuH30_3, teichakuGroup, teichakuPanel1);
                addRadioButton(teichakuH30_4, teichakuGroup, teichakuPanel1);
                addRadioButton(teichakuH30_5, teichakuGroup, teichakuPanel1);
                addRadioButton(teichakuH30_6, teichakuGroup, teichakuPanel1);
                addRadioButton(teichakuH30_7, teichakuGroup, teichakuPanel1);
                teichakuBox.add(teichakuPanel1);
            } else {
                teichakuBox = new Box(BoxLayout.X_AXIS);
                teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null,"就労移行又は定着実績（就移・就移養成）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
                // In the H27 period the 'none' option, value 0, is added after the three grades on
                // screen.
                switch (office.teichakuH27) {
                    case 0:
                        teichaku0H27.setSelected(true);
                        break;
                    case 2:
                        teichaku2H27.setSelected(true);
                        break;
                    case 3:
                        teichaku3H27.setSelected(true);
                        break;
                    case 4:
                        teichaku4H27.setSelected(true);
                        break;
                    default:
                        break;
                }
                teichaku0H27.addActionListener(this);
                teichaku2H27.addActionListener(this);
                teichaku3H27.addActionListener(this);
                teichaku4H27.addActionListener(this);
                teichakuGroup.add(teichaku0H27);
                teichakuGroup.add(teichaku2H27);
                teichakuGroup.add(teichaku3H27);
                teichakuGroup.add(teichaku4H27);

                teichakuBox.add(teichaku2H27);
                teichakuBox.add(teichaku3H27);
                teichakuBox.add(teichaku4H27);
                teichakuBox.add(teichaku0H27);
            }
        } else {
            teichakuBox = new Box(BoxLayout.X_AXIS);
            teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null,"就労定着実績（就移・就移養成）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
            // Before April 2015 the 'none' option, value 0, is likewise placed after the two
            // grades.
            switch (office.teichaku){
                case 0:
                    teichaku0.setSelected(true);
                    break;
                case 1:
                    teichaku1.setSelected(true);
                    break;
                case 2:
                    teichaku2.setSelected(true);
                    break;
                default:
                    break;
            }
            teichaku0.addActionListener(this);
            teichaku1.addActionListener(this);
            teichaku2.addActionListener(this);
            teichakuGroup.add(teichaku0);
            teichakuGroup.add(teichaku1);
            teichakuGroup.add(teichaku2);

            teichakuBox.add(teichaku1);
            teichakuBox.add(teichaku2);
            teichakuBox.add(teichaku0);
        }
        teichakuPanel.add(teichakuBox);
        innerBox.add(teichakuPanel);


        ButtonGroup teichaku47Group = new ButtonGroup();
        Box teichaku47Box = new Box(BoxLayout.X_AXIS);
        teichaku47Panel.setBorder(new CompoundBorder(new TitledBorder(null,"就労定着率（就労定着支援）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        // Under after(2021), the seven retention bands are relabelled with the newer percentage
        // ranges. The stored numbers 1–7 keep their position.
        if(after(2021)){
            teichaku47_1.setText("(1)9割5分以上");
            teichaku47_2.setText("(2)9割以上9割5分未満");
            teichaku47_3.setText("(3)8割以上9割未満");
            teichaku47_4.setText("(4)7割以上8割未満");
            teichaku47_5.setText("(5)5割以上7割未満");
            teichaku47_6.setText("(6)3割以上5割未満");
            teichaku47_7.setText("(7)3割未満");
        }
        switch (office.teichaku47){
            case 1:
                teichaku47_1.setSelected(true);
                break;
            case 2:
                teichaku47_2.setSelected(true);
                break;
            case 3:
                teichaku47_3.setSelected(true);
                break;
            case 4:
                teichaku47_4.setSelected(true);
                break;
            case 5:
                teichaku47_5.setSelected(true);
                break;
            case 6:
                teichaku47_6.setSelected(true);
                break;
            case 7:
                teichaku47_7.setSelected(true);
                break;
            default:
                break;
        }
        JPanel teichaku47Panel1 = new JPanel(new GridLayout(2, 4));
        addRadioButton(teichaku47_1, teichaku47Group, teichaku47Panel1);
        addRadioButton(teichaku47_2, teichaku47Group, teichaku47Panel1);
        addRadioButton(teichaku47_3, teichaku47Group, teichaku47Panel1);
        addRadioButton(teichaku47_4, teichaku47Group, teichaku47Panel1);
        addRadioButton(teichaku47_5, teichaku47Group, teichaku47Panel1);
        addRadioButton(teichaku47_6, teichaku47Group, teichaku47Panel1);
        addRadioButton(teichaku47_7, teichaku47Group, teichaku47Panel1);
        teichaku47Box.add(teichaku47Panel1);
        teichaku47Panel.add(teichaku47Box);
        innerBox.add(teichaku47Panel);

        String roudouTitle = "平均労働時間（就継Ａ）";
        // Under after(2021), the panel title and its seven options switch from average working
        // hours to score bands. roudouJikan still selects by position 1–7.
        if(after(2021)) {
            roudouTitle = "スコア合計点（就継Ａ）";
            roudou1.setText("(一)170点以上");
            roudou2.setText("(二)150点以上170点未満");
            roudou3.setText("(三)130点以上150点未満");
            roudou4.setText("(四)105点以上130点未満");
            roudou5.setText("(五)80点以上105点未満");
            roudou6.setText("(六)60点以上80点未満");
            roudou7.setText("(七)60点未満");
        }
        roudouPanel.setBorder(new TitledBorder(null,roudouTitle,TitledBorder.LEFT,TitledBorder.TOP));
        switch (office.roudouJikan){
            case 1:
                roudou1.setSelected(true);
                break;
            case 2:
                roudou2.setSelected(true);
                break;
            case 3:
                roudou3.setSelected(true);
                break;
            case 4:
                roudou4.setSelected(true);
                break;
            case 5:
                roudou5.setSelected(true);
                break;
            case 6:
                roudou6.setSelected(true);
                break;
            case 7:
                roudou7.setSelected(true);
                break;
            default:
                break;
        }
        Box roudouBox = new Box(BoxLayout.Y_AXIS);
        JPanel roudouPanel1 = new JPanel(new GridLayout(2,4));
        ButtonGroup roudouGroup = new ButtonGroup();
        addRadioButton(roudou1, roudouGroup, roudouPanel1);
        addRadioButton(roudou2, roudouGroup, roudouPanel1);
        addRadioButton(roudou3, roudouGroup, roudouPanel1);
        addRadioButton(roudou4, roudouGroup, roudouPanel1);
        addRadioButton(roudou5, roudouGroup, roudouPanel1);
        addRadioButton(roudou6, roudouGroup, roudouPanel1);
        addRadioButton(roudou7, roudouGroup, roudouPanel1);

        roudouBox.add(roudouPanel1);
        roudouPanel.add(roudouBox);
        innerBox.add(roudouPanel);

        koutinPanel.setBorder(new TitledBorder(null,"平均工賃月額（就継Ｂ）",TitledBorder.LEFT,TitledBorder.TOP));
        // Under after(2021), the wage bands are relabelled and an eighth band appears. A stored 8
        // selects koutin8 on any month, but that button is only added to the panel under
        // after(2021).
        if(after(2021)){
            koutin1.setText("(一)4.5万以上");
            koutin2.setText("(二)3.5万以上4.5万未満");
            koutin3.setText("(三)3万以上3.5万未満");
            koutin4.setText("(四)2.5万以上3万未満");
            koutin5.setText("(五)2万以上2.5万未満");
            koutin6.setText("(六)1.5万以上2万未満");
            koutin7.setText("(七)1万以上1.5万未満");
            koutin8.setText("(八)1万未満");
        }
        switch (office.koutin){
            case 1:
                koutin1.setSelected(true);
                break;
            case 2:
                koutin2.setSelected(true);
                break;
            case 3:
                koutin3.setSelected(true);
                break;
            case 4:
                koutin4.setSelected(true);
                break;
            case 5:
                koutin5.setSelected(true);
                break;
            case 6:
                koutin6.setSelected(true);
                break;
            case 7:
                koutin7.setSelected(true);
                break;
            case 8:
                koutin8.setSelected(true);
                break;
            default:
                break;
        }
        Box koutinBox = new Box(BoxLayout.Y_AXIS);
        JPanel koutinPanel1 = new JPanel(new GridLayout(2,4));
        ButtonGroup koutinGroup = new ButtonGroup();
        addRadioButton(koutin1, koutinGroup, koutinPanel1);
        addRadioButton(koutin2, koutinGroup, koutinPanel1);
        addRadioButton(koutin3, koutinGroup, koutinPanel1);
        addRadioButton(koutin4, koutinGroup, koutinPanel1);
        addRadioButton(koutin5, koutinGroup, koutinPanel1);
        addRadioButton(koutin6, koutinGroup, koutinPanel1);
        addRadioButton(koutin7, koutinGroup, koutinPanel1);
        if(after(2021)) addRadioButton(koutin8, koutinGroup, koutinPanel1);

        koutinBox.add(koutinPanel1);
        koutinPanel.add(koutinBox);
        innerBox.add(koutinPanel);


        Box jinninBox1 = new Box(BoxLayout.X_AXIS);
        jinninBox1.setBorder(new CompoundBorder(new TitledBorder(null,"人員配置体制加算Ⅰ（生介）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        Box jinninBox2 = new Box(BoxLayout.X_AXIS);
        jinninBox2.setBorder(new CompoundBorder(new TitledBorder(null,"人員配置体制加算Ⅱ（生介）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        Box jinninBox3 = new Box(BoxLayout.X_AXIS);
        jinninBox3.setBorder(new CompoundBorder(new TitledBorder(null,"人員配置体制加算Ⅲ（生介）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        Box jinninBox0 = new Box(BoxLayout.X_AXIS);
        jinninBox0.setBorder(new EmptyBorder(13,5,0,5));

        // All ten staffing radios share jinninGroup, so at most one stays selected. Each tier's
        // options are tested against pairs of codes in office.kasans.
        ButtonGroup jinninGroup = new ButtonGroup();
        if(office.kasans.contains(227062) || office.kasans.contains(227063)) jinnin1_20.setSelected(true);
        if(office.kasans.contains(227050) || office.kasans.contains(227051)) jinnin1_60.setSelected(true);
        else if(office.kasans.contains(227052) || office.kasans.contains(227053)) jinnin1_61.setSelected(true);

        if(office.kasans.contains(227064) || office.kasans.contains(227065)) jinnin2_20.setSelected(true);
        else if(office.kasans.contains(227054) || office.kasans.contains(227055)) jinnin2_60.setSelected(true);
        else if(office.kasans.contains(227056) || office.kasans.contains(227057)) jinnin2_61.setSelected(true);

        if(office.kasans.contains(227066) || office.kasans.contains(227067)) jinnin3_20.setSelected(true);
        else if(office.kasans.contains(227058) || office.kasans.contains(227059)) jinnin3_60.setSelected(true);
        else if(office.kasans.contains(227060) || office.kasans.contains(227061)) jinnin3_61.setSelected(true);
        else jinnin0.setSelected(true);

        jinnin1_20.addActionListener(this);
        jinnin1_60.addActionListener(this);
        jinnin1_61.addActionListener(this);
        jinnin2_20.addActionListener(this);
        jinnin2_60.addActionListener(this);
        jinnin2_61.addActionListener(this);
        jinnin3_20.addActionListener(this);
        jinnin3_60.addActionListener(this);
        jinnin3_61.addActionListener(this);
        jinnin0.addActionListener(this);
        jinninGroup.add(jinnin1_20);
        jinninGroup.add(jinnin1_60);
        jinninGroup.add(jinnin1_61);
        jinninGroup.add(jinnin2_20);
        jinninGroup.add(jinnin2_60);
        jinninGroup.add(jinnin2_61);
        jinninGroup.add(jinnin3_20);
        jinninGroup.add(jinnin3_60);
        jinninGroup.add(jinnin3_61);
        jinninGroup.add(jinnin0);

        jinninBox1.add(jinnin1_20);
        jinninBox1.add(jinnin1_60);
        jinninBox1.add(jinnin1_61);

        jinninBox2.add(jinnin2_20);
        jinninBox2.add(jinnin2_60);
        jinninBox2.add(jinnin2_61);

        jinninBox3.add(jinnin3_20);
        jinninBox3.add(jinnin3_60);
        jinninBox3.add(jinnin3_61);

        jinninBox0.add(jinnin0);

        jinninPanel.add(jinninBox1);
        jinninPanel.add(jinninBox2);
        jinninPanel.add(jinninBox3);
        jinninPanel.add(jinninBox0);

        innerBox.add(jinninPanel);


        Box senmonBox = new Box(BoxLayout.Y_AXIS);
        ButtonGroup senmonGroup = new ButtonGroup();
        // Before 2015 the 福祉専門職員 setting is a single three-way choice without a change date. From
        // 2015 it has four options plus an optional mid-month change with its own date and
        // post-change option.
        if (before(2015)) {
            senmonBox.setBorder(new TitledBorder(null,"福祉専門職員配置等加算(H27.3以前)",TitledBorder.LEFT,TitledBorder.TOP));
            switch (office.fukusisenmon) {
                case 0:
                    senmon0.setSelected(true);
                    break;
                case 1:
                    senmon1.setSelected(true);
                    break;
                case 2:
                    senmon2.setSelected(true);
                    break;
                default:
                    break;
            }
            senmon0.addActionListener(this);
            senmon1.addActionListener(this);
            senmon2.addActionListener(this);
            senmonGroup.add(senmon0);
            senmonGroup.add(senmon1);
            senmonGroup.add(senmon2);
            senmonBox.add(senmon1);
            senmonBox.add(senmon2);
            senmonBox.add(senmon0);
        } else {
            switch (office.fukusisenmonH27) {
                case 0:
                    senmon0H27.setSelected(true);
                    break;
                case 1:
                    senmon1H27.setSelected(true);
                    break;
                case 2:
                    senmon2H27.setSelected(true);
                    break;
                case 3:
                    senmon3H27.setSelected(true);
                    break;
                default:
                    break;
            }
            senmon0H27.addActionListener(this);
            senmon1H27.addActionListener(this);
            senmon2H27.addActionListener(this);
            senmon3H27.addActionListener(this);
            senmonGroup.add(senmon0H27);
            senmonGroup.add(senmon1H27);
            senmonGroup.add(senmon2H27);
            senmonGroup.add(senmon3H27);

            senmonPanel.setBorder(new TitledBorder(null,"福祉専門職員配置等加算",TitledBorder.LEFT,TitledBorder.TOP));
            JPanel senmonPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
            JPanel senmonPanelH = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
            senmonPanel1.add(senmon1H27);
            senmonPanel1.add(senmon2H27);
            senmonPanel1.add(senmon3H27);
            senmonPanel1.add(senmon0H27);

            // The change-date panel starts visible only when fukusisenmonHenkouAri is true. The
            // check box that toggles it stays visible.
            senmonHenkouCheck.setSelected(office.fukusisenmonHenkouAri);
            senmonHenkouCheck.addActionListener(this);
            senmonPanelH.add(senmonHenkouCheck);
            senmonHenkouPanel.setVisible(office.fukusisenmonHenkouAri);
            senmonHenkouPanel.add(senmonHenkouLabel0);

            // A missing change date defaults to the calendar month end, as for the other change
            // dates, but without clear(), so it keeps the current time of day.
            if(office.fukusisenmonHenkouDate == null){
                office.fukusisenmonHenkouDate = Calendar.getInstance();
                office.fukusisenmonHenkouDate.set(Calendar.YEAR,calBox.calModel.year);
                office.fukusisenmonHenkouDate.set(Calendar.MONTH,calBox.calModel.month - 1);
                office.fukusisenmonHenkouDate.set(Calendar.DATE,CalendarBox.getGetumatu(office.fukusisenmonHenkouDate));
            }
            cal = office.fukusisenmonHenkouDate;
            henkouYear = cal.get(Calendar.YEAR);
            henkouMonth = cal.get(Calendar.MONTH) + 1;
            henkouDate = cal.get(Calendar.DATE);
            formatter = new Formatter();
            formatter.format("%d-%02d-%02d",henkouYear,henkouMonth,henkouDate);
            senmonHenkouLabel.setText(formatter.toString());
            senmonHenkouPanel.add(senmonHenkouLabel);
            senmonHenkouButton.addActionListener(this);
            senmonHenkouPanel.add(senmonHenkouButton);

            ButtonGroup senmonGroupH = new ButtonGroup();
            senmonGroupH.add(senmonHenkou1);
            senmonGroupH.add(senmonHenkou2);
            senmonGroupH.add(senmonHenkou3);
            senmonGroupH.add(senmonHenkou0);
            // fukusisenmonHenkouGo 0–3 select the matching post-change option, and unknown values
            // select none.
            switch (office.fukusisenmonHenkouGo){
                case 0:
                    senmonHenkou0.setSelected(true);
                    break;
                case 1:
                    senmonHenkou1.setSelected(true);
                    break;
                case 2:
                    senmonHenkou2.setSelected(true);
                    break;
                case 3:
                    senmonHenkou3.setSelected(true);
                    break;
                default:
                    break;
            }
            senmonHenkou1.addActionListener(this);
            senmonHenkou2.addActionListener(this);
            senmonHenkou3.addActionListener(this);
            senmonHenkou0.addActionListener(this);
            senmonHenkouPanel.add(senmonHenkou1);
            senmonHenkouPanel.add(senmonHenkou2);
            senmonHenkouPanel.add(senmonHenkou3);
            senmonHenkouPanel.add(senmonHenkou0);

            senmonPanelH.add(senmonHenkouPanel);
            senmonBox.add(senmonPanel1);
            senmonBox.add(senmonPanelH);
        }
        senmonPanel.add(senmonBox);
        innerBox.add(senmonPanel);

        // The first nursing-placement panel appears after the 2015 gate and is titled Ⅰ after the
        // 2018 gate. Each option matches one code in office.kasans, tested in order so the first
        // match wins. No match selects kango00.
        if(after(2015)) {
            String title = "常勤看護職員等配置加算（生介）";
            if (after(2018)) title = "常勤看護職員等配置加算Ⅰ（生介）";
            kangoHaitiPanel.setBorder(new TitledBorder(null, title, TitledBorder.LEFT,TitledBorder.TOP ));
            if(office.kasans.contains(226725)) kango20.setSelected(true);
            else if(office.kasans.contains(226726)) kango40.setSelected(true);
            else if(office.kasans.contains(226727)) kango60.setSelected(true);
            else if(office.kasans.contains(226728)) kango80.setSelected(true);
            else if(office.kasans.contains(226729)) kango81.setSelected(true);
            else kango00.setSelected(true);

            ButtonGroup kangoHaitiGroup = new ButtonGroup();
            addRadioButton(kango20,kangoHaitiGroup, kangoHaitiPanel);
            addRadioButton(kango40,kangoHaitiGroup, kangoHaitiPanel);
            addRadioButton(kango60,kangoHaitiGroup, kangoHaitiPanel);
            addRadioButton(kango80,kangoHaitiGroup, kangoHaitiPanel);
            addRadioButton(kango81,kangoHaitiGroup, kangoHaitiPanel);
            addRadioButton(kango00,kangoHaitiGroup, kangoHaitiPanel);

            innerBox.add(kangoHaitiPanel);
        }

        // Placement Ⅱ, shown after the 2018 gate, follows the same first-match rule over its own
        // five codes and falls back to kango00_2.
        if(after(2018)) {
            String title = "常勤看護職員等配置加算Ⅱ（生介）";
            kangoHaitiPanel2.setBorder(new TitledBorder(null, title, TitledBorder.LEFT,TitledBorder.TOP ));
            if(office.kasans.contains(226000)) kango20_2.setSelected(true);
            else if(office.kasans.contains(226001)) kango40_2.setSelected(true);
            else if(office.kasans.contains(226002)) kango60_2.setSelected(true);
            else if(office.kasans.contains(226003)) kango80_2.setSelected(true);
            else if(office.kasans.contains(226004)) kango81_2.setSelected(true);
            else kango00_2.setSelected(true);

            ButtonGroup kangoHaitiGroup2 = new ButtonGroup();
            addRadioButton(kango20_2,kangoHaitiGroup2, kangoHaitiPanel2);
            addRadioButton(kango40_2,kangoHaitiGroup2, kangoHaitiPanel2);
            addRadioButton(kango60_2,kangoHaitiGroup2, kangoHaitiPanel2);
            addRadioButton(kango80_2,kangoHaitiGroup2, kangoHaitiPanel2);
            addRadioButton(kango81_2,kangoHaitiGroup2, kangoHaitiPanel2);
            addRadioButton(kango00_2,kangoHaitiGroup2, kangoHaitiPanel2);
            innerBox.add(kangoHaitiPanel2);
        }

        // Placement Ⅲ, shown only under after(2021), follows the same pattern and falls back to
        // kango00_3.
        if(after(2021)) {
            String title = "常勤看護職員等配置加算Ⅲ（生介）";
            kangoHaitiPanel3.setBorder(new TitledBorder(null, title, TitledBorder.LEFT,TitledBorder.TOP ));
            if(office.kasans.contains(226005)) kango20_3.setSelected(true);
            else if(office.kasans.contains(226006)) kango40_3.setSelected(true);
            else if(office.kasans.contains(226007)) kango60_3.setSelected(true);
            else if(office.kasans.contains(226008)) kango80_3.setSelected(true);
            else if(office.kasans.contains(226009)) kango81_3.setSelected(true);
            else kango00_3.setSelected(true);

            ButtonGroup kangoHaitiGroup3 = new ButtonGroup();
            addRadioButton(kango20_3,kangoHaitiGroup3, kangoHaitiPanel3);
            addRadioButton(kango40_3,kangoHaitiGroup3, kangoHaitiPanel3);
            addRadioButton(kango60_3,kangoHaitiGroup3, kangoHaitiPanel3);
            addRadioButton(kango80_3,kangoHaitiGroup3, kangoHaitiPanel3);
            addRadioButton(kango81_3,kangoHaitiGroup3, kangoHaitiPanel3);
            addRadioButton(kango00_3,kangoHaitiGroup3, kangoHaitiPanel3);
            innerBox.add(kangoHaitiPanel3);
        }


        Box tanjikanBox = new Box(BoxLayout.X_AXIS);
        ButtonGroup tanjikanGroup = new ButtonGroup();
        // Three rule periods. Before October 2015 a two-option 短時間利用者 choice is shown. From
        // October 2015 to March 2018 the 平均利用時間減算 options appear, including an automatic option
        // stored as -1. From April 2018 the box stays empty and untitled.
        if ((year >= 2015) && (!(year == 2015) || !(month < 10))) {
            if((year < 2018) || ((year == 2018) && (month < 4))) {
                tanjikanBox.setBorder(new CompoundBorder(new TitledBorder(null, "平均利用時間減算（就継Ａ）(H27.10-H30.3)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0, 5, 0, 5)));
                switch (office.tanjikanH27) {
                    case -1:
                        tanjikanH27_a.setSelected(true);
                        // The automatic option, tanjikanH27 == -1, also runs
                        // setTanjikanH27autoText to fill in that option's text.
                        setTanjikanH27autoText();
                        break;
                    case 0:
                        tanjikanH27_0.setSelected(true);
                        break;
                    case 1:
                        tanjikanH27_1.setSelected(true);
                        break;
                    case 2:
                        tanjikanH27_2.setSelected(true);
                        break;
                    case 3:
                        tanjikanH27_3.setSelected(true);
                        break;
                    case 4:
                        tanjikanH27_4.setSelected(true);
                        break;
                    case 5:
                        tanjikanH27_5.setSelected(true);
                        break;
                    default:
                        break;
                }
                tanjikanH27_0.addActionListener(this);
                tanjikanH27_1.addActionListener(this);
                tanjikanH27_2.addActionListener(this);
                tanjikanH27_3.addActionListener(this);
                tanjikanH27_4.addActionListener(this);
                tanjikanH27_5.addActionListener(this);
                tanjikanH27_a.addActionListener(this);
                tanjikanGroup.add(tanjikanH27_0);
                tanjikanGroup.add(tanjikanH27_1);
                tanjikanGroup.add(tanjikanH27_2);
                tanjikanGroup.add(tanjikanH27_3);
                tanjikanGroup.add(tanjikanH27_4);
                tanjikanGroup.add(tanjikanH27_5);
                tanjikanGroup.add(tanjikanH27_a);

                // Reduction grades 1–5 come first on screen, followed by 'none' (0) and the
                // automatic option.
                tanjikanBox.add(tanjikanH27_1);
                tanjikanBox.add(tanjikanH27_2);
                tanjikanBox.add(tanjikanH27_3);
                tanjikanBox.add(tanjikanH27_4);
                tanjikanBox.add(tanjikanH27_5);
                tanjikanBox.add(tanjikanH27_0);
                tanjikanBox.add(tanjikanH27_a);
            }
        } else {
            tanjikanBox.setBorder(new CompoundBorder(new TitledBorder(null,"短時間利用者（就継Ａ）(H27.9まで)",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
            // Both grade buttons are locals, so apart from the group and listener registration
            // nothing keeps a reference to them once the constructor ends.
            JRadioButton tanjikan1 = new JRadioButton("100分の50以上100分の80未満");
            JRadioButton tanjikan2 = new JRadioButton("100分の80以上");

            switch (office.tanjikan){
                case 0:
                    tanjikan0.setSelected(true);
                    break;
                case 1:
                    tanjikan1.setSelected(true);
                    break;
                case 2:
                    tanjikan2.setSelected(true);
                    break;
                default:
                    break;
            }
            tanjikan0.addActionListener(this);
            tanjikan1.addActionListener(this);
            tanjikan2.addActionListener(this);
            tanjikanGroup.add(tanjikan0);
            tanjikanGroup.add(tanjikan1);
            tanjikanGroup.add(tanjikan2);

            tanjikanBox.add(tanjikan1);
            tanjikanBox.add(tanjikan2);
            tanjikanBox.add(tanjikan0);
        }
        tanjikanPanel.add(tanjikanBox);
        innerBox.add(tanjikanPanel);

        juudoPanelA.setBorder(new CompoundBorder(new TitledBorder(null,"重度者支援体制加算（就継Ａ）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));
        Box juudoBoxA = new Box(BoxLayout.Y_AXIS);
        JPanel juudoPanelA0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel juudoPanelA1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        ButtonGroup juudoGroupA123 = new ButtonGroup();
        ButtonGroup juudoGroupA = new ButtonGroup();
        // Fifteen codes in one run encode the tier and the ratio together. Each block of five
        // picks juudoA1, A2 or A3, and the position inside the block picks the 20, 40, 60, 80 or
        // 81 radio. The eighth code in the run selects juudoA2 with juudoA60, and no match selects
        // juudoA0 while leaving every ratio clear.
        if(office.kasans.contains(455810)) {
            juudoA1.setSelected(true);
            juudoA20.setSelected(true);
        } else if(office.kasans.contains(455811)) {
            juudoA1.setSelected(true);
            juudoA40.setSelected(true);
        } else if(office.kasans.contains(455812)) {
            juudoA1.setSelected(true);
            juudoA60.setSelected(true);
        } else if(office.kasans.contains(455813)) {
            juudoA1.setSelected(true);
            juudoA80.setSelected(true);
        } else if(office.kasans.contains(455814)) {
            juudoA1.setSelected(true);
            juudoA81.setSelected(true);
        } else if(office.kasans.contains(455815)) {
            juudoA2.setSelected(true);
            juudoA20.setSelected(true);
        } else if(office.kasans.contains(455816)) {
            juudoA2.setSelected(true);
            juudoA40.setSelected(true);
        } else if(office.kasans.contains(455817)) {
            juudoA2.setSelected(true);
            juudoA60.setSelected(true);
        } else if(office.kasans.contains(455818)) {
            juudoA2.setSelected(true);
            juudoA80.setSelected(true);
        } else if(office.kasans.contains(455819)) {
            juudoA2.setSelected(true);
            juudoA81.setSelected(true);
        } else if(office.kasans.contains(455820)) {
            juudoA3.setSelected(true);
            juudoA20.setSelected(true);
        } else if(office.kasans.contains(455821)) {
            juudoA3.setSelected(true);
            juudoA40.setSelected(true);
        } else if(office.kasans.contains(455822)) {
            juudoA3.setSelected(true);
            juudoA60.setSelected(true);
        } else if(office.kasans.contains(455823)) {
            juudoA3.setSelected(true);
            juudoA80.setSelected(true);
        } else if(office.kasans.contains(455824)) {
            juudoA3.setSelected(true);
            juudoA81.setSelected(true);
        } else {
            juudoA0.setSelected(true);
        }
        juudoA1.addActionListener(this);
        juudoA2.addActionListener(this);
        juudoA3.addActionListener(this);
        juudoA0.addActionListener(this);
        juudoA20.addActionListener(this);
        juudoA40.addActionListener(this);
        juudoA60.addActionListener(this);
        juudoA80.addActionListener(this);
        juudoA81.addActionListener(this);

        // Tier and ratio are two separate groups, so one tier and one ratio can be selected
        // together.
        juudoGroupA123.add(juudoA1);
        juudoGroupA123.add(juudoA2);
        juudoGroupA123.add(juudoA3);
        juudoGroupA123.add(juudoA0);
        juudoGroupA.add(juudoA20);
        juudoGroupA.add(juudoA40);
        juudoGroupA.add(juudoA60);
        juudoGroupA.add(juudoA80);
        juudoGroupA.add(juudoA81);
        juudoPanelA0.add(juudoA1);
        juudoPanelA0.add(juudoA2);

        // The third tier is only placed in the panel for calendar months before April 2015. Its
        // stored codes can still select juudoA3 on later months, but it is not shown.
        if( (calBox.calModel.year < 2015) ||
                ((calBox.calModel.year == 2015) && (calBox.calModel.month < 4))){
            juudoPanelA0.add(juudoA3);
        }


        juudoPanelA0.add(juudoA0);
        juudoPanelA1.add(juudoA20);
        juudoPanelA1.add(juudoA40);
        juudoPanelA1.add(juudoA60);
        juudoPanelA1.add(juudoA80);
        juudoPanelA1.add(juudoA81);
        juudoBoxA.add(juudoPanelA0);
        juudoBoxA.add(juudoPanelA1);
        juudoPanelA.add(juudoBoxA);
        innerBox.add(juudoPanelA);

        juudoPanelB.setBorder(new CompoundBorder(new TitledBorder(null,"重度者支援体制加算（就継Ｂ）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,0,0,0)));
        Box juudoBoxB = new Box(BoxLayout.Y_AXIS);
        JPanel juudoPanelB0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        JPanel juudoPanelB1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        ButtonGroup juudoGroupB123 = new ButtonGroup();
        ButtonGroup juudoGroupB = new ButtonGroup();
        // Same two-level encoding as for service 45, using the 4658xx run of codes and the juudoB
        // buttons.
        if(office.kasans.contains(465810)) {
            juudoB1.setSelected(true);
            juudoB20.setSelected(true);
        } else if(office.kasans.contains(465811)) {
            juudoB1.setSelected(true);
            juudoB40.setSelected(true);
        } else if(office.kasans.contains(465812)) {
            juudoB1.setSelected(true);
            juudoB60.setSelected(true);
        } else if(office.kasans.contains(465813)) {
            juudoB1.setSelected(true);
            juudoB80.setSelected(true);
        } else if(office.kasans.contains(465814)) {
            juudoB1.setSelected(true);
            juudoB81.setSelected(true);
        } else if(office.kasans.contains(465815)) {
            juudoB2.setSelected(true);
            juudoB20.setSelected(true);
        } else if(office.kasans.contains(465816)) {
            juudoB2.setSelected(true);
            juudoB40.setSelected(true);
        } else if(office.kasans.contains(465817)) {
            juudoB2.setSelected(true);
            juudoB60.setSelected(true);
        } else if(office.kasans.contains(465818)) {
            juudoB2.setSelected(true);
            juudoB80.setSelected(true);
        } else if(office.kasans.contains(465819)) {
            juudoB2.setSelected(true);
            juudoB81.setSelected(true);
        } else if(office.kasans.contains(465820)) {
            juudoB3.setSelected(true);
            juudoB20.setSelected(true);
        } else if(office.kasans.contains(465821)) {
            juudoB3.setSelected(true);
            juudoB40.setSelected(true);
        } else if(office.kasans.contains(465822)) {
            juudoB3.setSelected(true);
            juudoB60.setSelected(true);
        } else if(office.kasans.contains(465823)) {
            juudoB3.setSelected(true);
            juudoB80.setSelected(true);
        } else if(office.kasans.contains(465824)) {
            juudoB3.setSelected(true);
            juudoB81.setSelected(true);
        } else {
            juudoB0.setSelected(true);
        }

        juudoB1.addActionListener(this);
        juudoB2.addActionListener(this);
        juudoB3.addActionListener(this);
        juudoB0.addActionListener(this);
        juudoB20.addActionListener(this);
        juudoB40.addActionListener(this);
        juudoB60.addActionListener(this);
        juudoB80.addActionListener(this);
        juudoB81.addActionListener(this);

        juudoGroupB123.add(juudoB1);
        juudoGroupB123.add(juudoB2);
        juudoGroupB123.add(juudoB3);
        juudoGroupB123.add(juudoB0);
        juudoGroupB.add(juudoB20);
        juudoGroupB.add(juudoB40);
        juudoGroupB.add(juudoB60);
        juudoGroupB.add(juudoB80);
        juudoGroupB.add(juudoB81);
        juudoPanelB0.add(juudoB1);
        juudoPanelB0.add(juudoB2);

        // As for service 45, juudoB3 is shown only for months before April 2015.
        if( (calBox.calModel.year < 2015) ||
                ((calBox.calModel.year == 2015) && (calBox.calModel.month < 4))){

            juudoPanelB0.add(juudoB3);
        }


        juudoPanelB0.add(juudoB0);
        juudoPanelB1.add(juudoB20);
        juudoPanelB1.add(juudoB40);
        juudoPanelB1.add(juudoB60);
        juudoPanelB1.add(juudoB80);
        juudoPanelB1.add(juudoB81);
        juudoBoxB.add(juudoPanelB0);
        juudoBoxB.add(juudoPanelB1);
        juudoPanelB.add(juudoBoxB);
        innerBox.add(juudoPanelB);



        Box yakanBox = new Box(BoxLayout.Y_AXIS);
        yakanPanel.setBorder(new TitledBorder(null,"夜間支援等体制加算",TitledBorder.LEFT,TitledBorder.TOP));
        // Night-support layout before the 2021 rules: three check boxes with date buttons, plus
        // two rows of user-count boxes built from 11-slot arrays.
        if (before(2021)) {
            JPanel yakanPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            JPanel yakanPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            JPanel yakanPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            yakanCheck1.addActionListener(this);
            yakanCheck2.addActionListener(this);
            yakanCheck3.addActionListener(this);
            yakanButton1.addActionListener(this);
            yakanButton2.addActionListener(this);
            yakanButton3.addActionListener(this);
            yakanPanel1.add(yakanCheck1);
            yakanPanel1.add(yakanButton1);
            yakanPanel2.add(yakanCheck2);
            yakanPanel2.add(yakanButton2);
            yakanPanel3.add(yakanCheck3);
            yakanPanel3.add(yakanButton3);

            // Both arrays get 11 boxes, but the second row leaves indexes 0 and 1 without text and
            // out of the panel, so that row starts at '～4人'.
            for (int i = 0; i < 11; i++) {
                yakanCheck1s[i] = new JCheckBox();
                yakanCheck2s[i] = new JCheckBox();
            }

            yakanCheck1s[0].setText("～2人");
            yakanCheck1s[1].setText("3人");
            yakanCheck1s[2].setText("4人");
            yakanCheck1s[3].setText("5人");
            yakanCheck1s[4].setText("6人");
            yakanCheck1s[5].setText("7人");
            yakanCheck1s[6].setText("8～10人");
            yakanCheck1s[7].setText("11～13人");
            yakanCheck1s[8].setText("14～16人");
            yakanCheck1s[9].setText("17～20人");
            yakanCheck1s[10].setText("21～30人");

            yakanCheck2s[2].setText("～4人");
            yakanCheck2s[3].setText("5人");
            yakanCheck2s[4].setText("6人");
            yakanCheck2s[5].setText("7人");
            yakanCheck2s[6].setText("8～10人");
            yakanCheck2s[7].setText("11～13人");
            yakanCheck2s[8].setText("14～16人");
            yakanCheck2s[9].setText("17～20人");
            yakanCheck2s[10].setText("21～30人");

            yakanPanel11.add(new JLabel("　"));
            yakanPanel21.add(new JLabel("　"));
            for (int i = 0; i < 11; i++) {
                // Every count box, shown or not, calls setYakanSelected when clicked.
                yakanCheck1s[i].addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        setYakanSelected();
                    }
                });
                yakanCheck2s[i].addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        setYakanSelected();
                    }
                });
                yakanPanel11.add(yakanCheck1s[i]);
                if (i > 1) yakanPanel21.add(yakanCheck2s[i]);
            }

            yakanBox.add(yakanPanel1);
            yakanBox.add(yakanPanel11);
            yakanBox.add(yakanPanel2);
            yakanBox.add(yakanPanel21);
            yakanBox.add(yakanPanel3);
        }

        // Night-support layout under after(2021). Tiers 1–6 use array indexes 1–6, and the '0'
        // entry in romaNos only pads index 0. Tiers 4–6 are created disabled. Tiers 1–3 get a date
        // button that starts hidden, and every tier except 3 gets a hidden row of user counts.
        if(after(2021)){
            JPanel [] kasanPanel = new JPanel[7];
            String [] romaNos = {"0","Ⅰ","Ⅱ","Ⅲ","Ⅳ","Ⅴ","Ⅵ"};
            for(int kasan = 1; kasan <= 6; kasan++){
                kasanPanel[kasan] = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
                JPanel panel = kasanPanel[kasan];
                yakanKasanR03[kasan] = new JCheckBox("夜間支援等体制加算" + romaNos[kasan]);
                JCheckBox kasanCheck = yakanKasanR03[kasan];
                kasanCheck.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        setYakanR03Selected();
                    }
                });
                if(kasan >= 4) kasanCheck.setEnabled(false);
                panel.add(kasanCheck);
                if(kasan <= 3){
                    yakanButton33s[kasan - 1] = new JButton("日付を選択");
                    JButton yakanButton = yakanButton33s[kasan - 1];
                    yakanButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            // A modal date picker over this dialog for the edited calendar month.
                            // DateDialog receives office.noYakanDays and the table name to read
                            // and write those days.
                            JDialog aDialog = new JDialog(dialog,"日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）",true);
                            aDialog.add(new DateDialog(aDialog, calBox.main, office.noYakanDays,"非夜間支援体制テーブル"));
                            aDialog.pack();
                            aDialog.setLocationRelativeTo(dialog);
                            aDialog.setVisible(true);
                        }
                    });
                    yakanButton.setVisible(false);
                    panel.add(yakanButton);
                }
                yakanBox.add(panel);
                if(kasan != 3){
                    yakanPanelR03[kasan] = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
                    panel = yakanPanelR03[kasan];
                    panel.add(new JLabel("　人数 "));
                    JCheckBox [] ninzuuCheck = yakanNinzuuR03[kasan];
                    // Count boxes 1–30 are always created, but only those at or above the tier
                    // minimum get a listener and a place in the panel: 2 for tier 1, 4 for tier 2
                    // and 15 for tiers 4–6. The lowest shown box is relabelled as an open range,
                    // such as '～2'.
                    for(int ninzuu = 1; ninzuu <= 30; ninzuu++){
                        ninzuuCheck[ninzuu] = new JCheckBox(Integer.toString(ninzuu));
                        if((kasan == 1) && (ninzuu < 2)) continue;
                        if((kasan == 2) && (ninzuu < 4)) continue;
                        if((kasan >= 4) && (ninzuu < 15)) continue;
                        JCheckBox check = ninzuuCheck[ninzuu];
                        check.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent ev) {
                                setYakanNinzuuR03Selected();
                            }
                        });
                        panel.add(check);
                    }
                    if(kasan == 1) ninzuuCheck[2].setText("～2");
                    if(kasan == 2) ninzuuCheck[4].setText("～4");
                    if(kasan >= 4) ninzuuCheck[15].setText("～15");
                    panel.setVisible(false);
                    yakanBox.add(panel);
                }
            }
        }
        // Runs after both layouts are built, so the initial visibility and selection come from
        // whichever arrays the active path filled.
        setYakanSelected();
        yakanPanel.add(yakanBox);
        innerBox.add(yakanPanel);

        Box yakan34Box = new Box(BoxLayout.Y_AXIS);
        yakan34Panel.setBorder(new TitledBorder(null,"夜間支援等体制加算",TitledBorder.LEFT,TitledBorder.TOP));

        // Night-support rows for service 34. Each of the three tiers gets a check box, a hidden
        // date button and a hidden panel of ten count boxes.
        String [] romaNos = {"Ⅰ","Ⅱ","Ⅲ"};
        for(int kasan = 0; kasan < 3; kasan++){


            JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
            yakanKasan34[kasan] = new JCheckBox("夜間支援等体制加算" + romaNos[kasan]);
            JCheckBox kasanCheck = yakanKasan34[kasan];
            kasanCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    setYakan34Selected();
                }
            });
            panel.add(kasanCheck);

            yakanButton34s[kasan] = new JButton("日付を選択");
            JButton yakanButton = yakanButton34s[kasan];
            yakanButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    JDialog aDialog = new JDialog(dialog,"日付の選択（" + calBox.calModel.year + "年" + calBox.calModel.month + "月）",true);
                    aDialog.add(new DateDialog(aDialog, calBox.main, office.noYakanDays,"非夜間支援体制テーブル"));
                    aDialog.pack();
                    aDialog.setLocationRelativeTo(dialog);
                    aDialog.setVisible(true);
                }
            });
            yakanButton.setVisible(false);
            panel.add(yakanButton);

            yakan34Box.add(panel);
            if(kasan != 3){
                yakan34Panels[kasan] = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
                panel = yakan34Panels[kasan];
                panel.add(new JLabel("　人数 "));
                JCheckBox [] ninzuuCheck = yakanNinzuu34[kasan];
                for(int ninzuu = 0; ninzuu < 10; ninzuu++){
                    // Count index n is labelled (n + 1) × 3 人以下: index 0 reads 3人以下 and index 9
                    // reads 30人以下. The OK handler stores the index, not the number of people.
                    ninzuuCheck[ninzuu] = new JCheckBox(Integer.toString((ninzuu + 1) * 3) + "人以下");
                    JCheckBox check = ninzuuCheck[ninzuu];
                    check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            setYakanNinzuu34Selected();
                        }
                    });
                    panel.add(check);
                }
                panel.setVisible(false);
                yakan34Box.add(panel);
            }
        }

        // Sets the starting state of the service-34 rows once all three tiers exist.
        setYakan34Selected();
        yakan34Panel.add(yakan34Box);
        innerBox.add(yakan34Panel);


        // Four rows of six radios are created up front. Row 0 is used for the pre-2015 layout and
        // rows 1–3 for the later ones, with column 0 standing for 'none'.
        for(int i = 0;i < 4;i++){
            for(int j = 0;j < 6;j++){
                syuurou[i][j] = new JRadioButton(SYUUROU[j]);
            }
        }
        if(before(2015)){
            Box syuurouBox2 = new Box(BoxLayout.X_AXIS);
            syuurouBox2.setBorder(new TitledBorder(null,"就労移行支援体制加算（就移・就移養成）(2015.3まで)",TitledBorder.LEFT,TitledBorder.TOP));
            Box syuurouBox21 = new Box(BoxLayout.Y_AXIS);
            Box syuurouBox22 = new Box(BoxLayout.Y_AXIS);
            ButtonGroup syuurouGroup = new ButtonGroup();

            // Pre-2015 codes run from 435240 for column 1 to 435244 for column 5.
            int i = 0;

            // Column 0 is selected first, then any stored code selects its column. Column 0 is
            // added to the group last on purpose: ButtonGroup.add deselects a newly added selected
            // button when the group already has a selection, so 'none' survives only when no code
            // matched.
            syuurou[i][0].setSelected(true);
            for(int j = 1;j < 6;j++){
                int code = 435240 + (j - 1);
                if(office.kasans.contains(code)) syuurou[i][j].setSelected(true);
                syuurou[i][j].addActionListener(this);
                syuurouGroup.add(syuurou[i][j]);
            }
            syuurou[i][0].addActionListener(this);
            syuurouGroup.add(syuurou[i][0]);
            syuurouBox21.add(syuurou[i][1]);
            syuurouBox21.add(syuurou[i][3]);
            syuurouBox21.add(syuurou[i][5]);
            syuurouBox22.add(syuurou[i][2]);
            syuurouBox22.add(syuurou[i][4]);
            syuurouBox22.add(syuurou[i][0]);
            syuurouBox2.add(syuurouBox21);
            syuurouBox2.add(syuurouBox22);
            syuurouPanel2.add(syuurouBox2);
        } else {
            Box syuurouBoxH27 = new Box(BoxLayout.Y_AXIS);

            // From 2015 there are three period rows, イ, ロ and ハ, each its own group.
            for (int i = 1; i < 4; i++) {
                String title = "就労定着支援体制加算";
                switch (i) {
                    case 1:
                        title += " (イ) 6月以上12月未満";
                        break;
                    case 2:
                        title += " (ロ) 12月以上24月未満";
                        break;
                    case 3:
                        title += " (ハ) 24月以上36月未満";
                        break;
                    default:
                        break;
                }
                Box syuurouBox2 = new Box(BoxLayout.X_AXIS);
                syuurouBox2.setBorder(new TitledBorder(null, title, TitledBorder.LEFT, TitledBorder.TOP));
                Box syuurouBox21 = new Box(BoxLayout.Y_AXIS);
                Box syuurouBox22 = new Box(BoxLayout.Y_AXIS);
                ButtonGroup syuurouGroup = new ButtonGroup();

                syuurou[i][0].setSelected(true);
                for (int j = 1; j < 6; j++) {
                    // Row i, column j checks code 435200 + (5 + i) × 10 + (j - 1). Row 1 covers
                    // 435260–435264, row 2 covers 435270–435274 and row 3 covers 435280–435284.
                    // For i = 2 and j = 3 that is 435272.
                    int code = 435200 + (5 + i) * 10 + (j - 1);
                    if (office.kasans.contains(code)) syuurou[i][j].setSelected(true);
                    syuurou[i][j].addActionListener(this);
                    syuurouGroup.add(syuurou[i][j]);
                }
                syuurou[i][0].addActionListener(this);
                syuurouGroup.add(syuurou[i][0]);
                syuurouBox21.add(syuurou[i][1]);
                syuurouBox21.add(syuurou[i][3]);
                syuurouBox21.add(syuurou[i][5]);
                syuurouBox22.add(syuurou[i][2]);
                syuurouBox22.add(syuurou[i][4]);
                syuurouBox22.add(syuurou[i][0]);
                syuurouBox2.add(syuurouBox21);
                syuurouBox2.add(syuurouBox22);
                syuurouBoxH27.add(syuurouBox2);
            }
            syuurouPanel2.add(syuurouBoxH27);
        }

        innerBox.add(syuurouPanel2);
        // The five 就労移行支援体制加算 panels share one helper. Each passes its stored capacity, six option
        // radios, the count field and the stored count; the OK handler later reads the count field
        // back.
        addSyuurouPanel(syuurou22Panel,"就労移行支援体制加算（生介）",office.syuurou22Teiin,syuurou22_20,syuurou22_40,syuurou22_60,syuurou22_80,syuurou22_81,syuurou22_00,syuurou22Field,office.syuurou22Ninzuu);
        addSyuurouPanel(syuurou41Panel,"就労移行支援体制加算（機能訓練）",office.syuurou41Teiin,syuurou41_20,syuurou41_40,syuurou41_60,syuurou41_80,syuurou41_81,syuurou41_00,syuurou41Field,office.syuurou41Ninzuu);
        addSyuurouPanel(syuurou42Panel,"就労移行支援体制加算（生活訓練）",office.syuurou42Teiin,syuurou42_20,syuurou42_40,syuurou42_60,syuurou42_80,syuurou42_81,syuurou42_00,syuurou42Field,office.syuurou42Ninzuu);
        addSyuurouPanel(syuurouAPanel,"就労移行支援体制加算（就継Ａ）",office.syuurouATeiin,syuurouA20,syuurouA40,syuurouA60,syuurouA80,syuurouA81,syuurouA00,syuurouAField,office.syuurouANinzuu);
        addSyuurouPanel(syuurouBPanel,"就労移行支援体制加算（就継Ｂ）",office.syuurouBTeiin,syuurouB20,syuurouB40,syuurouB60,syuurouB80,syuurouB81,syuurouB00,syuurouBField,office.syuurouBNinzuu);



        chinginPanelA.setBorder(new TitledBorder(null,"賃金向上達成指導員配置加算（就継Ａ）",TitledBorder.LEFT,TitledBorder.TOP));
        Box chinginBoxA = new Box(BoxLayout.Y_AXIS);
        JPanel chinginPanelA1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        ButtonGroup chinginGroupA = new ButtonGroup();
        // Service-45 wage-guidance staffing: the first matching code of five selects a ratio, and
        // no match selects chinginA00.
        if(office.kasans.contains(455290)) chinginA20.setSelected(true);
        else if(office.kasans.contains(455291)) chinginA40.setSelected(true);
        else if(office.kasans.contains(455292)) chinginA60.setSelected(true);
        else if(office.kasans.contains(455293)) chinginA80.setSelected(true);
        else if(office.kasans.contains(455294)) chinginA81.setSelected(true);
        else chinginA00.setSelected(true);
        addRadioButton(chinginA20, chinginGroupA, chinginPanelA1);
        addRadioButton(chinginA40, chinginGroupA, chinginPanelA1);
        addRadioButton(chinginA60, chinginGroupA, chinginPanelA1);
        addRadioButton(chinginA80, chinginGroupA, chinginPanelA1);
        addRadioButton(chinginA81, chinginGroupA, chinginPanelA1);
        addRadioButton(chinginA00, chinginGroupA, chinginPanelA1);

        chinginBoxA.add(chinginPanelA1);

        JPanel chinginPanelA2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        chinginAHenkouCheck.setSelected(office.chinginAHenkouAri);
        chinginAHenkouCheck.addActionListener(this);
        chinginPanelA2.add(chinginAHenkouCheck);
        chinginAHenkouDatePanel.add(chinginAHenkouDateLabel0);
        // A missing change date defaults to the calendar month end, as for the other change dates.
        if (office.chinginAHenkouDate == null) {
            office.chinginAHenkouDate = Calendar.getInstance();
            office.chinginAHenkouDate.set(Calendar.YEAR, year);
            office.chinginAHenkouDate.set(Calendar.MONTH, month - 1);
            office.chinginAHenkouDate.set(Calendar.DATE, CalendarBox.getGetumatu(office.chinginAHenkouDate));
        }
        Calendar chinginAHenkouCal = office.chinginAHenkouDate;
        int chinginAHenkouYear = chinginAHenkouCal.get(Calendar.YEAR);
        int chinginAHenkouMonth = chinginAHenkouCal.get(Calendar.MONTH) + 1;
        int chinginAHenkouDate = chinginAHenkouCal.get(Calendar.DATE);
        formatter = new Formatter();
        formatter.format("%d-%02d-%02d", chinginAHenkouYear, chinginAHenkouMonth, chinginAHenkouDate);
        chinginAHenkouDateLabel.setText(formatter.toString());
        chinginAHenkouDatePanel.add(chinginAHenkouDateLabel);
        chinginAHenkouDateButton.addActionListener(this);
        chinginAHenkouDatePanel.add(chinginAHenkouDateButton);
        chinginPanelA2.add(chinginAHenkouDatePanel);

        chinginBoxA.add(chinginPanelA2);

        // The date row and the post-change options are hidden unless chinginAHenkouAri is true.
        chinginAHenkouDatePanel.setVisible(office.chinginAHenkouAri);

        ButtonGroup chinginAHenkouGroup = new ButtonGroup();
        // chinginAHenkouGo stores the kasan code itself, not an index. Each of the five codes
        // selects its ratio, and anything else, including 0, selects chinginAHenkou00.
        switch (office.chinginAHenkouGo){
            case 455290:
                chinginAHenkou20.setSelected(true);
                break;
            case 455291:
                chinginAHenkou40.setSelected(true);
                break;
            case 455292:
                chinginAHenkou60.setSelected(true);
                break;
            case 455293:
                chinginAHenkou80.setSelected(true);
                break;
            case 455294:
                chinginAHenkou81.setSelected(true);
                break;
            default:
                chinginAHenkou00.setSelected(true);
                break;
        }
        addRadioButton(chinginAHenkou20, chinginAHenkouGroup, chinginAHenkouGoPanel);
        addRadioButton(chinginAHenkou40, chinginAHenkouGroup, chinginAHenkouGoPanel);
        addRadioButton(chinginAHenkou60, chinginAHenkouGroup, chinginAHenkouGoPanel);
        addRadioButton(chinginAHenkou80, chinginAHenkouGroup, chinginAHenkouGoPanel);
        addRadioButton(chinginAHenkou81, chinginAHenkouGroup, chinginAHenkouGoPanel);
        addRadioButton(chinginAHenkou00, chinginAHenkouGroup, chinginAHenkouGoPanel);

        chinginBoxA.add(chinginAHenkouGoPanel);
        chinginAHenkouGoPanel.setVisible(office.chinginAHenkouAri);

        chinginPanelA.add(chinginBoxA);

        innerBox.add(chinginPanelA);


        Box mokuhyouBox = new Box(BoxLayout.X_AXIS);
        // The panel title depends on whether the calendar month is before April 2015.
        if ((calBox.calModel.year >= 2015) && (!(calBox.calModel.year == 2015) || !(calBox.calModel.month < 4))) {
            mokuhyouBox.setBorder(new CompoundBorder(new TitledBorder(null,"目標工賃達成加算（就継Ｂ）",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        } else {
            mokuhyouBox.setBorder(new CompoundBorder(new TitledBorder(null,"目標工賃達成加算（就継Ｂ）(H27.3以前)",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        }
        ButtonGroup mokuhyouGroup = new ButtonGroup();

        // Codes are tested in this order, so 465252 for mokuhyou1 wins over the other two. No
        // match selects mokuhyou0.
        if(office.kasans.contains(465252)) mokuhyou1.setSelected(true);
        else if(office.kasans.contains(465250)) mokuhyou2.setSelected(true);
        else if(office.kasans.contains(465251)) mokuhyou3.setSelected(true);
        else mokuhyou0.setSelected(true);
        mokuhyou1.addActionListener(this);
        mokuhyou2.addActionListener(this);
        mokuhyou3.addActionListener(this);
        mokuhyou0.addActionListener(this);
        mokuhyouGroup.add(mokuhyou1);
        mokuhyouGroup.add(mokuhyou2);
        mokuhyouGroup.add(mokuhyou3);
        mokuhyouGroup.add(mokuhyou0);
        // From April 2015 all four options are shown. Before that, mokuhyou1 stays off screen and
        // the other two show their old labels with the new equivalents.
        if ((calBox.calModel.year >= 2015) && (!(calBox.calModel.year == 2015) || !(calBox.calModel.month < 4))) {
            mokuhyouBox.add(mokuhyou1);
        } else {
            mokuhyou2.setText("旧加算Ⅰ(新加算Ⅱ)");
            mokuhyou3.setText("旧加算Ⅱ(新加算Ⅲ)");
        }
        mokuhyouBox.add(mokuhyou2);
        mokuhyouBox.add(mokuhyou3);
        mokuhyouBox.add(mokuhyou0);
        mokuhyouPanel.add(mokuhyouBox);
        innerBox.add(mokuhyouPanel);

        mokuhyouHaitiPanel.setBorder(new TitledBorder(null,"目標工賃達成指導員配置加算（就継Ｂ）",TitledBorder.LEFT,TitledBorder.TOP));
        Box mokuhyouHaitiBox = new Box(BoxLayout.Y_AXIS);
        JPanel mokuhyouHaitiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        ButtonGroup mokuhyouHaitiGroup = new ButtonGroup();

        // Service-46 target-wage staffing follows the same first-match pattern over the
        // 465255–465259 run, falling back to mokuhyou00.
        if(office.kasans.contains(465255)) mokuhyou20.setSelected(true);
        else if(office.kasans.contains(465256)) mokuhyou40.setSelected(true);
        else if(office.kasans.contains(465257)) mokuhyou60.setSelected(true);
        else if(office.kasans.contains(465258)) mokuhyou80.setSelected(true);
        else if(office.kasans.contains(465259)) mokuhyou81.setSelected(true);
        else mokuhyou00.setSelected(true);

        addRadioButton(mokuhyou20, mokuhyouHaitiGroup, mokuhyouHaitiPanel1);
        addRadioButton(mokuhyou40, mokuhyouHaitiGroup, mokuhyouHaitiPanel1);
        addRadioButton(mokuhyou60, mokuhyouHaitiGroup, mokuhyouHaitiPanel1);
        addRadioButton(mokuhyou80, mokuhyouHaitiGroup, mokuhyouHaitiPanel1);
        addRadioButton(mokuhyou81, mokuhyouHaitiGroup, mokuhyouHaitiPanel1);
        addRadioButton(mokuhyou00, mokuhyouHaitiGroup, mokuhyouHaitiPanel1);
        mokuhyouHaitiBox.add(mokuhyouHaitiPanel1);

        JPanel mokuhyouHaitiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
        mokuhyouBHenkouCheck.setSelected(office.mokuhyouBHenkouAri);
        mokuhyouBHenkouCheck.addActionListener(this);
        mokuhyouHaitiPanel2.add(mokuhyouBHenkouCheck);
        mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateLabel0);
        // A missing change date defaults to the calendar month end of the edited month.
        if (office.mokuhyouBHenkouDate == null) {
            office.mokuhyouBHenkouDate = Calendar.getInstance();
            office.mokuhyouBHenkouDate.set(Calendar.YEAR, year);
            office.mokuhyouBHenkouDate.set(Calendar.MONTH, month - 1);
            office.mokuhyouBHenkouDate.set(Calendar.DATE, CalendarBox.getGetumatu(office.mokuhyouBHenkouDate));
        }
        Calendar mokuhyouBHenkouCal = office.mokuhyouBHenkouDate;
        int mokuhyouBHenkouYear = mokuhyouBHenkouCal.get(Calendar.YEAR);
        int mokuhyouBHenkouMonth = mokuhyouBHenkouCal.get(Calendar.MONTH) + 1;
        int mokuhyouBHenkouDate = mokuhyouBHenkouCal.get(Calendar.DATE);
        formatter = new Formatter();
        formatter.format("%d-%02d-%02d", mokuhyouBHenkouYear, mokuhyouBHenkouMonth, mokuhyouBHenkouDate);
        mokuhyouBHenkouDateLabel.setText(formatter.toString());
        mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateLabel);
        mokuhyouBHenkouDateButton.addActionListener(this);
        mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateButton);
        mokuhyouHaitiPanel2.add(mokuhyouBHenkouDatePanel);

        mokuhyouHaitiBox.add(mokuhyouHaitiPanel2);
        mokuhyouBHenkouDatePanel.setVisible(office.mokuhyouBHenkouAri);

        ButtonGroup mokuhyouBHenkouGroup = new ButtonGroup();
        // mokuhyouBHenkouGo likewise stores a kasan code directly. Unknown values, including 0,
        // select mokuhyouBHenkou00.
        switch (office.mokuhyouBHenkouGo){
            case 465255:
                mokuhyouBHenkou20.setSelected(true);
                break;
            case 465256:
                mokuhyouBHenkou40.setSelected(true);
                break;
            case 465257:
                mokuhyouBHenkou60.setSelected(true);
                break;
            case 465258:
                mokuhyouBHenkou80.setSelected(true);
                break;
            case 465259:
                mokuhyouBHenkou81.setSelected(true);
                break;
            default:
                mokuhyouBHenkou00.setSelected(true);
                break;
        }
        addRadioButton(mokuhyouBHenkou20,mokuhyouBHenkouGroup,mokuhyouBHenkouGoPanel);
        addRadioButton(mokuhyouBHenkou40,mokuhyouBHenkouGroup,mokuhyouBHenkouGoPanel);
        addRadioButton(mokuhyouBHenkou60,mokuhyouBHenkouGroup,mokuhyouBHenkouGoPanel);
        addRadioButton(mokuhyouBHenkou80,mokuhyouBHenkouGroup,mokuhyouBHenkouGoPanel);
        addRadioButton(mokuhyouBHenkou81,mokuhyouBHenkouGroup,mokuhyouBHenkouGoPanel);
        addRadioButton(mokuhyouBHenkou00,mokuhyouBHenkouGroup,mokuhyouBHenkouGoPanel);

        mokuhyouHaitiBox.add(mokuhyouBHenkouGoPanel);

        mokuhyouBHenkouGoPanel.setVisible(office.mokuhyouBHenkouAri);

        mokuhyouHaitiPanel.add(mokuhyouHaitiBox);
        innerBox.add(mokuhyouHaitiPanel);


        // 体制加算
        JPanel taiseiPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
        taiseiPanel3.add(sityoukakuCheck);

        // Under after(2021), a separate box for code 225690 is added before the existing one,
        // which is renamed 重度障害者支援加算Ⅱ１.
        if(after(2021)){
            taiseiPanel3.add(juudo22_1Check);
            juudo22_1Check.addActionListener(this);
            if(office.kasans.contains(225690)) juudo22_1Check.setSelected(true);
            juudo22Check.setText("重度障害者支援加算Ⅱ１");
        }

        taiseiPanel3.add(juudo22Check);
        taiseiPanel3.add(juudo22Button);
        taiseiPanel3.add(syuurouABCheck);
        taiseiPanel3.add(syuuryouCheck);
        taiseiPanel3.add(jisseki47Check);
        taiseiPanel3.add(syokuba47Check);
        taiseiPanel3.add(tandoku24Check);

        // The same box stands for code 246069 in both periods; only its label changes at the 2021
        // gate.
        if(before(2021)){
            iryou24Check.setText("医療連携体制加算Ⅴ");
        } else {
            iryou24Check.setText("医療連携体制加算Ⅸ");
        }
        taiseiPanel3.add(iryou24Check);


        sityoukakuCheck.addActionListener(this);
        juudo22Check.addActionListener(this);
        juudo22Button.addActionListener(this);

        syuurouABCheck.addActionListener(this);
        syuuryouCheck.addActionListener(this);
        jisseki47Check.addActionListener(this);
        syokuba47Check.addActionListener(this);
        tandoku24Check.addActionListener(this);
        iryou24Check.addActionListener(this);

        // Each system-kasan box is on when its single code is in office.kasans. The juudo22 date
        // button is enabled only when its code is present.
        if(office.kasans.contains(5060)) sityoukakuCheck.setSelected(true);
        if(office.kasans.contains(225787)) {
            juudo22Check.setSelected(true);
            juudo22Button.setEnabled(true);
        } else {
            juudo22Button.setEnabled(false);
        }
        if(office.kasans.contains(465240)) syuurouABCheck.setSelected(true);

        if(office.kasans.contains(437040)) syuuryouCheck.setSelected(true);
        if(office.kasans.contains(476865)) jisseki47Check.setSelected(true);
        if(office.kasans.contains(476870)) syokuba47Check.setSelected(true);
        if(office.kasans.contains(246060)) tandoku24Check.setSelected(true);
        if(office.kasans.contains(246069)) iryou24Check.setSelected(true);

        innerBox.add(taiseiPanel3);

        syukuhakuPanel1.add(yakinCheck);
        syukuhakuPanel1.add(yakinButton);
        // The night-duty date button starts disabled and is enabled together with the box when
        // code 337070 is stored.
        yakinButton.setEnabled(false);
        if(office.kasans.contains(337070)) {
            yakinCheck.setSelected(true);
            yakinButton.setEnabled(true);
        }
        yakinCheck.addActionListener(this);
        yakinButton.addActionListener(this);

        syukuhakuPanel1.add(tiikiikoutaiseiCheck);
        syukuhakuPanel1.add(tuukinCheck);

        tiikiikoutaiseiCheck.addActionListener(this);
        tuukinCheck.addActionListener(this);
        if(office.kasans.contains(347080)) tiikiikoutaiseiCheck.setSelected(true);
        // Either of two codes turns on the commuting box.
        if(office.kasans.contains(347035) || office.kasans.contains(336615)) tuukinCheck.setSelected(true);

        innerBox.add(syukuhakuPanel1);


        // The service-33 nursing box and its date button exist only after the 2018 gate. The
        // button is enabled only when code 336640 is stored.
        if(after(2018)) {
            iryouVPanel.add(kango33Check);
            iryouVPanel.add(kango33Button);
            kango33Button.setEnabled(false);
            if(office.kasans.contains(336640)) {
                kango33Check.setSelected(true);
                kango33Button.setEnabled(true);
            }
            kango33Check.addActionListener(this);
            kango33Button.addActionListener(this);
        }


        iryouVPanel.add(iryouVCheck);
        // Under after(2021), only the label changes; the box still tracks code 336069.
        if(after(2021)) iryouVCheck.setText("医療連携体制加算Ⅶ");

        if(office.kasans.contains(336069)) {
            iryouVCheck.setSelected(true);
        }
        iryouVCheck.addActionListener(this);

        innerBox.add(iryouVPanel);


        sougeiH27Panel.add(sougeiH27_1);
        sougeiH27Panel.add(sougeiH27_2);
        sougeiH27Panel.add(sougeiH27_0);
        sougeiH27_1.addActionListener(this);
        sougeiH27_2.addActionListener(this);
        sougeiH27_0.addActionListener(this);
        ButtonGroup sougeiH27Group = new ButtonGroup();
        sougeiH27Group.add(sougeiH27_1);
        sougeiH27Group.add(sougeiH27_2);
        sougeiH27Group.add(sougeiH27_0);
        // sougeiH27 1 and 2 select their grades. Any other value selects 'none' and disables the
        // two extra transport boxes.
        switch(office.sougeiH27){
            case 1:
                sougeiH27_1.setSelected(true);
                break;
            case 2:
                sougeiH27_2.setSelected(true);
                break;
            default:
                sougeiH27_0.setSelected(true);
                sougei2Check.setEnabled(false);
                sougeiDCheck.setEnabled(false);
                break;
        }
        innerBox.add(sougeiH27Panel);


        sougei2Panel.add(sougei2Check);
        sougei2Panel.add(sougeiDCheck);
        sougei2Check.addActionListener(this);
        sougeiDCheck.addActionListener(this);
        if(office.sougei2 > 0){
            sougei2Check.setSelected(true);
        }
        if(office.sougeiD > 0){
            sougeiDCheck.setSelected(true);
        }
        innerBox.add(sougei2Panel);


        // Before April 2015, the second transport box is labelled for 生活介護 only.
        if((calBox.calModel.year < 2015) ||
                ((calBox.calModel.year == 2015) && (calBox.calModel.month < 4))){
            sougei2Check.setText("送迎加算２（生介）");
        }

        // Three independent nursing and support boxes, each on when its own code is stored.
        if(office.kasans.contains(426640)) kangoCheck.setSelected(true);
        kangoCheck.addActionListener(this);
        kangoPanel.add(kangoCheck);
        if(office.kasans.contains(425450)) kobetuCheck.setSelected(true);
        kobetuCheck.addActionListener(this);
        kangoPanel.add(kobetuCheck);
        if(office.kasans.contains(346645)) kangoCheck2.setSelected(true);
        kangoCheck2.addActionListener(this);
        kangoPanel.add(kangoCheck2);
        innerBox.add(kangoPanel);


        // The stability-subsidy rows exist only when office.before(2014) holds. The two fields and
        // their labels are enabled only while their amount is positive, and a stored guaranteed
        // unit count appears only when it is above zero.
        if(office.before(2014)){

            JPanel anteiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            JPanel anteiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            // '########' formats whole numbers without grouping separators, so the fields show
            // plain digits.
            df = new DecimalFormat("########");
            jigyouAnteiField = new JFormattedTextField(df);
            jigyouAnteiField.setColumns(7);
            jigyouAnteiField.enableInputMethods(false);
            jigyouAnteiDoc = jigyouAnteiField.getDocument();
            jigyouAnteiDoc.addDocumentListener(this);
            ikoujiAnteiField = new JFormattedTextField(df);
            ikoujiAnteiField.setColumns(7);
            ikoujiAnteiField.enableInputMethods(false);
            ikoujiAnteiDoc = ikoujiAnteiField.getDocument();
            ikoujiAnteiDoc.addDocumentListener(this);
            anteiPanel.add(jigyouAnteiCheck);
            anteiPanel.add(jigyouAnteiLabel);
            anteiPanel.add(jigyouAnteiField);
            anteiPanel2.add(ikoujiAnteiCheck);
            anteiPanel2.add(ikoujiAnteiLabel);
            anteiPanel2.add(ikoujiAnteiField);

            // The migration row is disabled first, then re-enabled just below when ikoujiAntei is
            // positive.
            ikoujiAnteiLabel.setEnabled(false);
            ikoujiAnteiField.setEnabled(false);
            jigyouAnteiCheck.addActionListener(this);
            ikoujiAnteiCheck.addActionListener(this);

            if(office.jigyouAntei > 0) {
                jigyouAnteiCheck.setSelected(true);
                jigyouAnteiLabel.setEnabled(true);
                jigyouAnteiField.setEnabled(true);
            } else {
                jigyouAnteiLabel.setEnabled(false);
                jigyouAnteiField.setEnabled(false);
            }
            if(office.jigyouAnteiHosyouTani > 0){
                jigyouAnteiField.setText(Integer.toString(office.jigyouAnteiHosyouTani));
            }


            if(office.ikoujiAntei > 0) {
                ikoujiAnteiCheck.setSelected(true);
                ikoujiAnteiLabel.setEnabled(true);
                ikoujiAnteiField.setEnabled(true);
            } else {
                ikoujiAnteiLabel.setEnabled(false);
                ikoujiAnteiField.setEnabled(false);
            }
            if(office.ikoujiAnteiHosyouTani > 0){
                ikoujiAnteiField.setText(Integer.toString(office.ikoujiAnteiHosyouTani));
            }



            innerBox.add(anteiPanel);
            innerBox.add(anteiPanel2);
        }



        // The title of the 処遇改善加算 section depends on whether the calendar month is before April
        // 2015.
        Box syoguuBox = new Box(BoxLayout.Y_AXIS);
        if ((calBox.calModel.year >= 2015) && (!(calBox.calModel.year == 2015) || !(calBox.calModel.month < 4))) {
            syoguuBox.setBorder(new CompoundBorder(new TitledBorder(null,"処遇改善加算",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        } else {
            syoguuBox.setBorder(new CompoundBorder(new TitledBorder(null,"処遇改善加算(H27.3以前)",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        }
        JPanel syoguuPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        Box syoguuBox0 = new Box(BoxLayout.X_AXIS);
        syoguuBox0.add(syoguuCheck1);
        syoguuCheck1.addActionListener(this);
        syoguuPanel0.add(syoguuBox0);
        syoguuBox.add(syoguuPanel0);


        JPanel youkenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        Box youkenBox = new Box(BoxLayout.X_AXIS);
        ButtonGroup youkenGroup = new ButtonGroup();
        youken4.addActionListener(this);
        youken3.addActionListener(this);
        youken2.addActionListener(this);
        youken1.addActionListener(this);
        youken0.addActionListener(this);
        youkenT.addActionListener(this);
        youkenGroup.add(youken4);
        youkenGroup.add(youken3);
        youkenGroup.add(youken2);
        youkenGroup.add(youken1);
        youkenGroup.add(youken0);
        youkenGroup.add(youkenT);
        // Labels and the number of grade buttons follow the rule period. From April 2017 five
        // grades are shown, with youken4 first. From April 2015 to March 2017, youken3 to youken0
        // are relabelled 加算Ⅰ to 加算Ⅳ. Before April 2015, only youken2 to youken0 are shown, as Ⅰ to
        // Ⅲ. youkenT is always last.
        if ((calBox.calModel.year >= 2015) && (!(calBox.calModel.year == 2015) || !(calBox.calModel.month < 4))) {
            if ((calBox.calModel.year >= 2017) && (!(calBox.calModel.year == 2017) || !(calBox.calModel.month < 4))) {
                youkenBox.add(youken4);
            } else {
                youken3.setText("加算Ⅰ");
                youken2.setText("加算Ⅱ");
                youken1.setText("加算Ⅲ");
                youken0.setText("加算Ⅳ");
            }
            youkenBox.add(youken3);
        } else {
            youken2.setText("加算Ⅰ");
            youken1.setText("加算Ⅱ");
            youken0.setText("加算Ⅲ");
        }
        youkenBox.add(youken2);
        youkenBox.add(youken1);
        youkenBox.add(youken0);
        youkenBox.add(youkenT);
        youkenPanel.add(youkenBox);
        syoguuBox.add(youkenPanel);
        // With syoguuKaizen at 0 every grade radio starts disabled. Any other value ticks the
        // master box and leaves them enabled.
        if(office.syoguuKaizen == 0){
            youken4.setEnabled(false);
            youken3.setEnabled(false);
            youken2.setEnabled(false);
            youken1.setEnabled(false);
            youken0.setEnabled(false);
            youkenT.setEnabled(false);
        } else {
            syoguuCheck1.setSelected(true);
        }
        // syoguuYouken -1 selects youkenT and 0–4 select youken0 to youken4. Other values select
        // nothing.
        switch (office.syoguuYouken){
            case -1:
                youkenT.setSelected(true);
                break;
            case 0:
                youken0.setSelected(true);
                break;
            case 1:
                youken1.setSelected(true);
                break;
            case 2:
                youken2.setSelected(true);
                break;
            case 3:
                youken3.setSelected(true);
                break;
            case 4:
                youken4.setSelected(true);
                break;
            default:
                break;
        }

        // Before April 2015 youken3 is not on screen, so a stored 3 is shown as youken2; that
        // later setSelected replaces youken3 in the shared group.
        if ((calBox.calModel.year < 2015) || ((calBox.calModel.year == 2015) && (calBox.calModel.month < 4))) {
            if(office.syoguuYouken == 3) {
                youken2.setSelected(true);
            }
        }


        // Thirteen per-service boxes are placed in one row. They start with no stored state here,
        // and all report to actionPerformed.
        Box syoguuSyuruiBox = new Box(BoxLayout.X_AXIS);
        syoguuSyuruiBox.add(syoguuChk22);
        syoguuSyuruiBox.add(syoguuChk24);
        syoguuSyuruiBox.add(syoguuChk41);
        syoguuSyuruiBox.add(syoguuChk42);
        syoguuSyuruiBox.add(syoguuChk34);
        syoguuSyuruiBox.add(syoguuChk43);
        syoguuSyuruiBox.add(syoguuChk44);
        syoguuSyuruiBox.add(syoguuChk45);
        syoguuSyuruiBox.add(syoguuChk46);
        syoguuSyuruiBox.add(syoguuChk33);
        syoguuSyuruiBox.add(syoguuChk61);
        syoguuSyuruiBox.add(syoguuChk63);
        syoguuSyuruiBox.add(syoguuChk64);
        syoguuChk22.addActionListener(this);
        syoguuChk24.addActionListener(this);
        syoguuChk41.addActionListener(this);
        syoguuChk42.addActionListener(this);
        syoguuChk34.addActionListener(this);
        syoguuChk43.addActionListener(this);
        syoguuChk44.addActionListener(this);
        syoguuChk45.addActionListener(this);
        syoguuChk46.addActionListener(this);
        syoguuChk33.addActionListener(this);
        syoguuChk61.addActionListener(this);
        syoguuChk63.addActionListener(this);
        syoguuChk64.addActionListener(this);
        syoguuSyuruiPanel.add(syoguuSyuruiBox);

        syoguuBox.add(syoguuSyuruiPanel);
        syoguuPanel.add(syoguuBox);

        innerBox.add(syoguuPanel);


        Box syoguuR01Box = new Box(BoxLayout.Y_AXIS);
        syoguuR01Box.setBorder(new CompoundBorder(new TitledBorder(null,"特定処遇改善加算",TitledBorder.LEFT,TitledBorder.TOP),new EmptyBorder(0,5,0,5)));
        JPanel syoguuR01Panel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        Box syoguuR01Box0 = new Box(BoxLayout.X_AXIS);
        syoguuR01Box0.add(syoguuR01Check);
        syoguuR01Check.addActionListener(this);
        syoguuR01Panel0.add(syoguuR01Box0);
        syoguuR01Box.add(syoguuR01Panel0);


        Box youkenR01Box = new Box(BoxLayout.X_AXIS);
        ButtonGroup youkenR01Group = new ButtonGroup();

        syoguuR01_1.addActionListener(this);
        syoguuR01_2.addActionListener(this);
        youkenR01Group.add(syoguuR01_1);
        youkenR01Group.add(syoguuR01_2);
        youkenR01Box.add(syoguuR01_1);
        youkenR01Box.add(syoguuR01_2);
        youkenR01Panel.add(youkenR01Box);
        syoguuR01Box.add(youkenR01Panel);
        // A zero syoguuR01 disables both grade radios. Any other value ticks the master box, and 1
        // or 2 then selects its grade.
        if(office.syoguuR01 == 0){
            syoguuR01_1.setEnabled(false);
            syoguuR01_2.setEnabled(false);
        } else {
            syoguuR01Check.setSelected(true);
        }
        switch (office.syoguuR01){
            case 1:
                syoguuR01_1.setSelected(true);
                break;
            case 2:
                syoguuR01_2.setSelected(true);
                break;
            default:
                break;
        }

        Box syoguuR01SyuruiBox = new Box(BoxLayout.X_AXIS);
        syoguuR01SyuruiBox.add(syoguuR01Chk22);
        syoguuR01SyuruiBox.add(syoguuR01Chk24);
        syoguuR01SyuruiBox.add(syoguuR01Chk41);
        syoguuR01SyuruiBox.add(syoguuR01Chk42);
        syoguuR01SyuruiBox.add(syoguuR01Chk34);
        syoguuR01SyuruiBox.add(syoguuR01Chk43);
        syoguuR01SyuruiBox.add(syoguuR01Chk44);
        syoguuR01SyuruiBox.add(syoguuR01Chk45);
        syoguuR01SyuruiBox.add(syoguuR01Chk46);
        syoguuR01SyuruiBox.add(syoguuR01Chk33);
        syoguuR01SyuruiBox.add(syoguuR01Chk61);
        syoguuR01SyuruiBox.add(syoguuR01Chk63);
        syoguuR01SyuruiBox.add(syoguuR01Chk64);
        syoguuR01Chk22.addActionListener(this);
        syoguuR01Chk24.addActionListener(this);
        syoguuR01Chk41.addActionListener(this);
        syoguuR01Chk42.addActionListener(this);
        syoguuR01Chk34.addActionListener(this);
        syoguuR01Chk43.addActionListener(this);
        syoguuR01Chk44.addActionListener(this);
        syoguuR01Chk45.addActionListener(this);
        syoguuR01Chk46.addActionListener(this);
        syoguuR01Chk33.addActionListener(this);
        syoguuR01Chk61.addActionListener(this);
        syoguuR01Chk63.addActionListener(this);
        syoguuR01Chk64.addActionListener(this);
        syoguuR01SyuruiPanel.add(syoguuR01SyuruiBox);

        syoguuR01Box.add(syoguuR01SyuruiPanel);
        syoguuR01Panel.add(syoguuR01Box);


        // The 特定処遇改善加算 section is added only for calendar months from October 2019. Earlier months
        // build it but never show it.
        if((calBox.calModel.year >= 2019) && (!(calBox.calModel.year == 2019) || !(calBox.calModel.month < 10))) {
            innerBox.add(syoguuR01Panel);
        }




        // A default DecimalFormat is shared by the four meal-price fields. Each field shows its
        // stored unit price and is enabled only while its meal flag is on.
        DecimalFormat dfy = new DecimalFormat();
        oyatuCheck.addActionListener(this);
        oyatuPanel.add(oyatuCheck);
        oyatuPanel.add(oyatuLabel1);
        oyatuField = new JFormattedTextField(dfy);
        oyatuField.setColumns(5);
        // The initial text is plain Integer.toString output, so a stored 1500 first appears
        // without a separator.
        oyatuField.setText(Integer.toString(office.oyatuTanka));
        oyatuDoc = oyatuField.getDocument();
        oyatuDoc.addDocumentListener(this);
        oyatuPanel.add(oyatuField);
        oyatuPanel.add(oyatuLabel2);
        oyatuCheck.setSelected(office.oyatu);
        oyatuLabel1.setEnabled(office.oyatu);
        oyatuField.setEnabled(office.oyatu);
        oyatuLabel2.setEnabled(office.oyatu);
        innerBox.add(oyatuPanel);

        tyousyokuCheck.addActionListener(this);
        tyousyokuPanel.add(tyousyokuCheck);
        tyousyokuPanel.add(tyousyokuLabel1);
        tyousyokuField = new JFormattedTextField(dfy);
        tyousyokuField.setColumns(5);
        tyousyokuField.setText(Integer.toString(office.tyousyokuTanka));
        tyousyokuDoc = tyousyokuField.getDocument();
        tyousyokuDoc.addDocumentListener(this);
        tyousyokuPanel.add(tyousyokuField);
        tyousyokuPanel.add(tyousyokuLabel2);
        tyousyokuCheck.setSelected(office.tyousyoku);
        tyousyokuLabel1.setEnabled(office.tyousyoku);
        tyousyokuField.setEnabled(office.tyousyoku);
        tyousyokuLabel2.setEnabled(office.tyousyoku);
        innerBox.add(tyousyokuPanel);

        tyuusyokuCheck.addActionListener(this);
        tyuusyokuPanel.add(tyuusyokuCheck);
        tyuusyokuPanel.add(tyuusyokuLabel1);
        tyuusyokuField = new JFormattedTextField(dfy);
        tyuusyokuField.setColumns(5);
        tyuusyokuField.setText(Integer.toString(office.tyuusyokuTanka));
        tyuusyokuDoc = tyuusyokuField.getDocument();
        tyuusyokuDoc.addDocumentListener(this);
        tyuusyokuPanel.add(tyuusyokuField);
        tyuusyokuPanel.add(tyuusyokuLabel2);
        tyuusyokuCheck.setSelected(office.tyuusyoku);
        tyuusyokuLabel1.setEnabled(office.tyuusyoku);
        tyuusyokuField.setEnabled(office.tyuusyoku);
        tyuusyokuLabel2.setEnabled(office.tyuusyoku);
        innerBox.add(tyuusyokuPanel);

        yuusyokuCheck.addActionListener(this);
        yuusyokuPanel.add(yuusyokuCheck);
        yuusyokuPanel.add(yuusyokuLabel1);
        yuusyokuField = new JFormattedTextField(dfy);
        yuusyokuField.setColumns(5);
        yuusyokuField.setText(Integer.toString(office.yuusyokuTanka));
        yuusyokuDoc = yuusyokuField.getDocument();
        yuusyokuDoc.addDocumentListener(this);
        yuusyokuPanel.add(yuusyokuField);
        yuusyokuPanel.add(yuusyokuLabel2);
        yuusyokuCheck.setSelected(office.yuusyoku);
        yuusyokuLabel1.setEnabled(office.yuusyoku);
        yuusyokuField.setEnabled(office.yuusyoku);
        yuusyokuLabel2.setEnabled(office.yuusyoku);
        innerBox.add(yuusyokuPanel);


        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,20,10));

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // A count field is only read when its capacity is positive. Text that does not
                // parse, such as an empty field, stores 0 instead of raising an error.
                if(office.syuurou22Teiin > 0) {
                    try{
                        office.syuurou22Ninzuu = Integer.parseInt(syuurou22Field.getText());
                    }catch(NumberFormatException ex){
                        office.syuurou22Ninzuu = 0;
                    }
                }
                if(office.syuurou41Teiin > 0) {
                    try{
                        office.syuurou41Ninzuu = Integer.parseInt(syuurou41Field.getText());
                    }catch(NumberFormatException ex){
                        office.syuurou41Ninzuu = 0;
                    }
                }
                if(office.syuurou42Teiin > 0){
                    try{
                        office.syuurou42Ninzuu = Integer.parseInt(syuurou42Field.getText());
                    }catch(NumberFormatException ex){
                        office.syuurou42Ninzuu = 0;
                    }
                }
                if(office.syuurouATeiin > 0){
                    try{
                        office.syuurouANinzuu = Integer.parseInt(syuurouAField.getText());
                    }catch(NumberFormatException ex){
                        office.syuurouANinzuu = 0;
                    }
                }
                if(office.syuurouBTeiin > 0){
                    try{
                        office.syuurouBNinzuu = Integer.parseInt(syuurouBField.getText());
                    }catch(NumberFormatException ex){
                        office.syuurouBNinzuu = 0;
                    }
                }

                // chiikiKubuns is cleared and refilled only from a visible grade row, using the
                // same index-to-grade mapping as the constructor: index 7 becomes grade 20.
                office.chiikiKubuns.clear();
                if(placePanel2.isVisible()){
                    for(int i = 0; i < 8; i++){
                        int kubun = i + 1;
                        if(kubun == 8) kubun = 20;
                        if(chiikiKubuns[i].isSelected()) office.chiikiKubuns.add(kubun);
                    }
                }

                // Each rent field has its commas removed before parsing, so '1,200' becomes 1200.
                // Blank, non-numeric or non-positive values are skipped.
                office.yachins.clear();
                for(int i = 0; i < yachinFields.size(); i++) {
                    int yachin = 0;
                    try{
                        String yachinStr = yachinFields.get(i).getText();
                        yachinStr = yachinStr.replaceAll(",","");
                        yachin = Integer.parseInt(yachinStr);
                    }catch(NumberFormatException ex){
                        yachin = 0;
                    }
                    if(yachin > 0) office.yachins.add(yachin);
                }
                // 重複を除き、入力順を保つ
                office.yachins = new ArrayList<>(new LinkedHashSet(office.yachins));
                // office.yachin takes the first remaining rent. When every field was empty, it
                // keeps its previous value. For example, entries 50000, 30000, 50000 become the
                // list [50000, 30000] and set yachin to 50000.
                if(office.yachins.size() > 0) office.yachin = office.yachins.get(0);


                // Under after(2021), the night-support selections are rebuilt as [tier, count]
                // pairs after setKasanR03Kihon runs. Tier 3 has no count row and is stored as [3,
                // 1]. Any other ticked tier adds one pair per ticked count, so tier 1 with counts
                // 2 and 5 ticked yields [1, 2] and [1, 5].
                if(after(2021)){
                    OfficeTable.this.setKasanR03Kihon();
                    office.yakanR03s.clear();
                    for(int kasan = 1; kasan <= 6; kasan++){
                        if(yakanKasanR03[kasan].isSelected()){
                            if(kasan == 3){
                                Integer [] pair = new Integer[2];
                                pair[0] = kasan;
                                pair[1] = 1;
                                office.yakanR03s.add(pair);
                            } else {
                                JCheckBox [] checks = yakanNinzuuR03[kasan];
                                for(int ninzuu = 1;ninzuu < checks.length; ninzuu++){
                                    if(checks[ninzuu].isSelected()){
                                        Integer [] pair = new Integer[2];
                                        pair[0] = kasan;
                                        pair[1] = ninzuu;
                                        office.yakanR03s.add(pair);
                                    }
                                }
                            }
                        }
                    }
                }
                // The service-34 list is rebuilt only while check34 is ticked; otherwise the
                // stored list is left untouched. Tiers 0 and 1 store the count index, where 0
                // means 3人以下, and tier 2 is stored as [2, 0] without counts.
                if(check34.isSelected()){
                    int kasan;
                    office.yakan34s.clear();
                    for(kasan = 0;kasan < 2; kasan++){
                        if(yakanKasan34[kasan].isSelected()){
                            JCheckBox [] checks = yakanNinzuu34[kasan];
                            for(int ninzuu = 0;ninzuu < checks.length; ninzuu++){
                                if(checks[ninzuu].isSelected()){
                                    Integer [] pair = new Integer[2];
                                    pair[0] = kasan;
                                    pair[1] = ninzuu;
                                    office.yakan34s.add(pair);
                                }
                            }
                        }
                    }
                    kasan = 2;
                    if(yakanKasan34[kasan].isSelected()){
                        Integer [] pair = new Integer[2];
                        pair[0] = kasan;
                        pair[1] = 0;
                        office.yakan34s.add(pair);
                    }
                }


                // The order matters: save first, then let the main window refresh its service
                // types from the saved office, and only then dispose the dialog.
                office.save();
                calBox.main.serviceSyuruiChanged();
                dialog.dispose();


            }
        });

        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // The message names the earlier month found by the constructor query. A result of
                // 0 is JOptionPane.OK_OPTION.
                int result = JOptionPane.showConfirmDialog(calBox.main.frame, year + "年" + month + "月の設定をリセットして、\n" + resetYear + "年" + resetMonth + "月時点の設定を読み込みます。", "", JOptionPane.OK_CANCEL_OPTION);
                if(result == 0){
                    // The old dialog's position and size are read before it is disposed, so the
                    // rebuilt dialog opens in the same place and at the same size.
                    Point point = dialog.getLocation();
                    int w = dialog.getWidth();
                    int h = dialog.getHeight();
                    office.reset();
                    calBox.main.serviceSyuruiChanged();
                    dialog.dispose();
                    // After office.reset(), this panel switches to the static Main.office, builds
                    // a new modal dialog and a new OfficeTable from it. setVisible on the new
                    // modal dialog blocks this handler until that dialog closes.
                    office = Main.office;
                    String oTableTitle = "　事業所設定　" + calBox.calModel.year + "年" + calBox.calModel.month + "月 ";
                    // A positive loadYear means the settings were read for a particular month,
                    // which the title then names. Otherwise the title says settings from an older
                    // version were loaded.
                    if(office.loadYear > 0){
                        oTableTitle += "（" + office.loadYear + "年" + office.loadMonth + "月時点の設定を読込済）";
                    } else {
                        oTableTitle += "（旧バージョンの設定を読込済）";
                    }
                    dialog = new JDialog(calBox.main.frame,oTableTitle, true);
                    OfficeTable oTable = new OfficeTable(office,calBox,dialog);
                    dialog.add(oTable);
                    dialog.setSize(w,h);
                    dialog.setLocation(point);
                    dialog.setVisible(true);
                }

            }
        });
        // Cancel does not call save(), but edits already written into office by the direct
        // listeners stay there. The main window is still told to refresh.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                calBox.main.serviceSyuruiChanged();
                dialog.dispose();
            }
        });
        // Closing the window also refreshes the main window, matching the cancel button.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent ev) {
                calBox.main.serviceSyuruiChanged();
            }
        });

        bottomPanel.add(okButton);
        bottomPanel.add(resetButton);
        bottomPanel.add(cancelButton);


        // A unit increment of 25 makes mouse-wheel and arrow scrolling move at a usable speed
        // through the long form.
        JScrollPane scrollPane = new JScrollPane(innerBox);
        scrollPane.getVerticalScrollBar().setUnitIncrement(25);
        this.add(scrollPane);
        this.add(bottomPanel);

        // These run last because they show or hide panels built throughout the constructor, based
        // on the selections just seeded.
        teiinChanged();
        setVisibleButtons();

        // Focus is requested later on the event queue, because the panel is not yet in a visible
        // window while the constructor runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                nameField.requestFocusInWindow();
            }
        });
    }




}
