/*
 * A Swing Box that edits an Office record in place, copying each edit into office as soon as it
 * happens rather than on a save step. Text edits arrive through DocumentListener and are routed by
 * comparing the event's Document with the stored Document fields. Combo box selections arrive
 * through ItemListener; the prefecture and city combos, in a City pair and a CityJ pair, choose a
 * regional class that setChiikiKubun writes into office and shows in a label and a row of
 * checkboxes. The before and after checks, keyed to an April start, pick which period's tables and
 * office fields apply, and dialogPack keeps the owning dialog on screen.
 */
package brisara;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener {

    JDialog dialog;
    /**
     * Holds the object whose main.connectButton width dialogPack uses to decide how much extra
     * width to add.
     */
    final CalendarBox calBox;
    Office office;
    /**
     * Read by before and after to choose the period rules; the local year and month copies in the
     * handlers are not what those checks read.
     */
    int year;
    int month;

    JFormattedTextField numberField;
    JTextField nameField;
    JTextArea juusyoArea;
    JTextField telField;
    JTextField simeiField;

    /**
     * saveTextField tells documents apart by identity, so each of these must be the very Document
     * of its matching field or that field's edits are dropped.
     */
    Document numberDoc;
    Document nameDoc;
    Document juusyoDoc;
    Document telDoc;
    Document simeiDoc;
    Document jigyouAnteiDoc;
    Document ikoujiAnteiDoc;
    Document oyatuDoc;
    Document tyousyokuDoc;
    Document tyuusyokuDoc;
    Document yuusyokuDoc;

    /**
     * For each time combo, the selected index is used directly as the hour, or times five as the
     * minute, so the items must start at zero and run in steady order.
     */
    JComboBox sHourCombo = new JComboBox<Integer>();
    JComboBox eHourCombo = new JComboBox<Integer>();
    JComboBox sMinCombo = new JComboBox<Integer>();
    JComboBox eMinCombo = new JComboBox<Integer>();

    JComboBox sHourCombo2 = new JComboBox<Integer>();
    JComboBox eHourCombo2 = new JComboBox<Integer>();
    JComboBox sMinCombo2 = new JComboBox<Integer>();
    JComboBox eMinCombo2 = new JComboBox<Integer>();

    // 都道府県
    JComboBox kenCombo = new JComboBox<String>();
    JComboBox cityCombo = new JComboBox<String>();
    JLabel chiikiKubunLabel = new JLabel();

    JPanel placePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    /**
     * Index i stands for regional class i + 1, except index 7, which stands for class 20.
     */
    JCheckBox[] chiikiKubuns = new JCheckBox[8];
    
    // 都道府県（CityJ）
    JComboBox kenComboJ = new JComboBox<String>();
    JComboBox cityComboJ = new JComboBox<String>();
    JLabel chiikiKubunLabelJ = new JLabel();

    // 職員配置
    private JCheckBox haiti33_0 = new JCheckBox("（Ⅰ）3 : 1");
    private JCheckBox haiti33_1 = new JCheckBox("（Ⅰ）4 : 1");
    private JCheckBox haiti33_2 = new JCheckBox("（Ⅱ）5 : 1");
    private JCheckBox haiti33_3 = new JCheckBox("（Ⅲ）6 : 1");
    private JCheckBox haiti33_4 = new JCheckBox("（Ⅳ）10 : 1");

    private JRadioButton tanjikanH27_a = new JRadioButton("自動計算");
    
    private JFormattedTextField jigyouAnteiField;
    private JFormattedTextField ikoujiAnteiField;
    private JTextField oyatuField;
    private JTextField tyousyokuField;
    private JTextField tyuusyokuField;
    private JTextField yuusyokuField;
    
    /**
     * Both insert and remove re-read the whole field text, so every keystroke rewrites the
     * matching office value.
     */
    public void insertUpdate(DocumentEvent ev) {
        saveTextField(ev.getDocument());
    }

    public void removeUpdate(DocumentEvent ev) {
        saveTextField(ev.getDocument());
    }

    /**
     * Left empty: only inserts and removals change the text being saved.
     */
    public void changedUpdate(DocumentEvent ev) {
    }

    /**
     * Text that fails to parse, such as an empty field or a half-typed number, is silently ignored
     * and office keeps its last good value.
     */
    private void saveTextField(Document doc) {
        if (doc == numberDoc) {
            try {
                String noStr = numberField.getText();
                office.no = Long.parseLong(noStr);
                // The buttons are updated only when the number reaches exactly ten characters;
                // shorter or longer text is still stored but changes nothing else.
                if (noStr.length()==10) {
                    setVisibleButtons();
                }
            } catch (NumberFormatException e) {
            }
        } else if (doc == nameDoc) {
            office.name = nameField.getText();
        } else if (doc == juusyoDoc) {
            office.juusyo = juusyoArea.getText();
        } else if (doc == telDoc) {
            office.tel = telField.getText();
        } else if (doc == simeiDoc) {
            office.simei = simeiField.getText();
        } else if (doc == jigyouAnteiDoc) {
            try {
                String jigyouAnteiStr = jigyouAnteiField.getText();
                office.jigyouAnteiHosyouTani = Integer.parseInt(jigyouAnteiStr);
            } catch (NumberFormatException e) {
            }
        } else if (doc == ikoujiAnteiDoc) {
            try {
                String ikoujiAnteiStr = ikoujiAnteiField.getText();
                office.ikoujiAnteiHosyouTani = Integer.parseInt(ikoujiAnteiStr);
            } catch (NumberFormatException e) {
            }
        } else if (doc == oyatuDoc) {
            try {
                String oyatuStr = oyatuField.getText();
                // Commas are removed before parsing, so "1,200" is stored as 1200.
                oyatuStr = oyatuStr.replaceAll(",", "");
                office.oyatuTanka = Integer.parseInt(oyatuStr);
            } catch (NumberFormatException e) {
            }
            // A negative price such as "-50" parses without error, so it is clamped to 0 here; the
            // same clamp follows each price below.
            if (office.oyatuTanka < 0) {
                office.oyatuTanka = 0;
            }
        } else if (doc == tyousyokuDoc) {
            try {
                String tyousyokuStr = tyousyokuField.getText();
                tyousyokuStr = tyousyokuStr.replaceAll(",", "");
                office.tyousyokuTanka = Integer.parseInt(tyousyokuStr);
            } catch (NumberFormatException e) {
            }
            if (office.tyousyokuTanka < 0) {
                office.tyousyokuTanka = 0;
            }
        } else if (doc == tyuusyokuDoc) {
            try {
                String tyuusyokuStr = tyuusyokuField.getText();
                tyuusyokuStr = tyuusyokuStr.replaceAll(",", "");
                office.tyuusyokuTanka = Integer.parseInt(tyuusyokuStr);
            } catch (NumberFormatException e) {
            }
            if (office.tyuusyokuTanka < 0) {
                office.tyuusyokuTanka = 0;
            }
        } else if (doc == yuusyokuDoc) {
            try {
                String yuusyokuStr = yuusyokuField.getText();
                yuusyokuStr = yuusyokuStr.replaceAll(",", "");
                office.yuusyokuTanka = Integer.parseInt(yuusyokuStr);
            } catch (NumberFormatException e) {
            }
            if (office.yuusyokuTanka < 0) {
                office.yuusyokuTanka = 0;
            }
        }
    }

    public void itemStateChanged(ItemEvent ev) {
        if (ev.getItemSelectable() == kenCombo) {
            // A new City or CityJ is built on every event, and it selects which set of tables the
            // shared handlers read.
            kenComboStateChanged(new City(), kenCombo, cityCombo, chiikiKubunLabel);
        } else if (ev.getItemSelectable() == cityCombo) {
            cityComboStateChanged(new City(), kenCombo, cityCombo, chiikiKubunLabel);
        } else if (ev.getItemSelectable() == kenComboJ) {
            kenComboStateChanged(new CityJ(), kenComboJ, cityComboJ, chiikiKubunLabelJ);
        } else if (ev.getItemSelectable() == cityComboJ) {
            cityComboStateChanged(new CityJ(), kenComboJ, cityComboJ, chiikiKubunLabelJ);
        } else if(ev.getItemSelectable() == sHourCombo) {
            int sHour = sHourCombo.getSelectedIndex();
            office.startTime.set(Calendar.HOUR_OF_DAY, sHour);
        } else if (ev.getItemSelectable() == sMinCombo) {
            // Minutes move in steps of five: index 3 gives 15 and index 11 gives 55.
            int sMinute = sMinCombo.getSelectedIndex() * 5;
            office.startTime.set(Calendar.MINUTE, sMinute);
        } else if (ev.getItemSelectable() == eHourCombo) {
            int eHour = eHourCombo.getSelectedIndex();
            office.endTime.set(Calendar.HOUR_OF_DAY, eHour);
        } else if (ev.getItemSelectable() == eMinCombo) {
            int eMinute = eMinCombo.getSelectedIndex() * 5;
            office.endTime.set(Calendar.MINUTE, eMinute);
        } else if(ev.getItemSelectable() == sHourCombo2) {
            int sHour2 = sHourCombo2.getSelectedIndex();
            office.startTime2.set(Calendar.HOUR_OF_DAY, sHour2);
        } else if (ev.getItemSelectable() == sMinCombo2) {
            int sMinute2 = sMinCombo2.getSelectedIndex() * 5;
            office.startTime2.set(Calendar.MINUTE, sMinute2);
        } else if (ev.getItemSelectable() == eHourCombo2) {
            int eHour2 = eHourCombo2.getSelectedIndex();
            office.endTime2.set(Calendar.HOUR_OF_DAY, eHour2);
        } else if (ev.getItemSelectable() == eMinCombo2) {
            int eMinute2 = eMinCombo2.getSelectedIndex() * 5;
            office.endTime2.set(Calendar.MINUTE, eMinute2);
        }
    }

    /**
     * 都道府県コンボの処理
     */
    public void kenComboStateChanged(City city, JComboBox kenCombo, JComboBox cityCombo, JLabel chiikiKubunLabel) {
        // Clearing the city list fires item events on cityCombo; cityComboStateChanged ignores
        // them because the selected index is then -1.
        cityCombo.removeAllItems();
        int idx = kenCombo.getSelectedIndex();
        office.ken = City.kens[idx];
        office.kenNo = City.getKenNo(office.ken);
        int year = office.year;
        int month = office.month;
        String[][][] chiikiKubun = city.chiikiKubunR03;
        // This default, and the "8"/"88" overrides below, are used only when the prefecture has no
        // cities; otherwise the first city's class replaces it.
        String chiikiKubunStr = "20";
        if (before(2018))
        {
            chiikiKubun = city.chiikiKubun24;
            chiikiKubunStr = "21";
        } else if (before(2021)) {
            chiikiKubun = city.chiikiKubun30;
        }
        // When office.syuruis holds 61, 63, 64 or 55, the fallback class becomes 8, or 88 before
        // the 2018 period.
        if (office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64) || office.syuruis.contains(55)) {
        	chiikiKubunStr = "8";            // 地域区分8     
        	// 2018年度より前は88
            if(before(2018)) {
            	chiikiKubunStr = "88";
            }
        }
        int length = chiikiKubun[idx].length;
        if (length > 0) {
            cityCombo.setEnabled(true);
            for (int i=0;i<length;i++) {
                cityCombo.addItem(chiikiKubun[idx][i][0]);
            }
            // The first city is selected and its name and class are written at once, so office
            // never keeps a city from the previous prefecture.
            cityCombo.setSelectedIndex(0);
            office.city = chiikiKubun[idx][0][0];
            chiikiKubunStr = chiikiKubun[idx][0][1];
        } else {
            cityCombo.setEnabled(false);
            office.city = "";
        }
        // 地域区分を設定
        setChiikiKubun(city, chiikiKubunStr, chiikiKubunLabel);
    }

    public void cityComboStateChanged(City city, JComboBox kenCombo, JComboBox cityCombo, JLabel chiikiKubunLabel) {
        int year = office.year;
        int month = office.month;
        String[][][] chiikiKubun = city.chiikiKubunR03;
        if (before(2018)) {
            chiikiKubun = city.chiikiKubun24;
        } else if (before(2021)) {
            chiikiKubun = city.chiikiKubun30;
        }
        // The index is -1 while the list is being cleared or refilled, and the update is skipped
        // then.
        int j = cityCombo.getSelectedIndex();
        if ( j >= 0) {
            int i = kenCombo.getSelectedIndex();
            office.city = chiikiKubun[i][j][0];
            setChiikiKubun(city, chiikiKubun[i][j][1], chiikiKubunLabel);
        }
    }

    /**
     * Stores the parsed class in every period field that applies, then syncs the label and
     * checkboxes. The string must be a whole number or parseInt throws.
     */
    private void setChiikiKubun(City city, String chiikiKubunStr, JLabel chiikiKubunLabel) {
        int year = office.year;
        int month = office.month;
        int chiikiKubun = Integer.parseInt(chiikiKubunStr);
        // Before 2018 the older fields are also filled, with 23 and 27 converted through city, so
        // pre-2018 records carry all of them.
        if (before(2018)) {
            office.chiikiKubun23 = city.getChiikiKubun23(chiikiKubun);
            office.chiikiKubun24 = chiikiKubun;
            office.chiikiKubun27 = city.getChiikiKubun27(chiikiKubun);
        }
        if (before(2021)) {
            office.chiikiKubun30 = chiikiKubun;
        }
        office.chiikiKubunR03 = chiikiKubun;
        String chiikiKubunText = city.getChiikiKubunCodeLabel(office);
        chiikiKubunLabel.setText("　（" + chiikiKubunText + "）");

        // The current class's box is checked and locked. For class 20, kubun reaches 20 at i = 7,
        // so chiikiKubuns[7] is checked and disabled. A class such as 88 matches no box, so none
        // is locked.
        for (int i=0;i<8;i++) {
            int kubun = i + 1;
            if (kubun  == 8){
                kubun  = 20;
            }
            if (kubun  == chiikiKubun) {
                chiikiKubuns[i].setSelected(true);
                chiikiKubuns[i].setEnabled(false);
            } else {
                chiikiKubuns[i].setEnabled(true);
                // While placePanel2 is visible, other checks the user made are kept; while it is
                // hidden, they are cleared.
                if( ! placePanel2.isVisible() ) {
                    chiikiKubuns[i].setSelected(false);
                }
            }
        }
    }

    private void setTanjikanH27autoText() {
        // Values 0 to 5 get a label; any other value leaves the previous text in place.
        switch(office.tanjikanH27auto) {
        case 0:     tanjikanH27_a.setText("自動計算(減算なし)");break;
        case 1:     tanjikanH27_a.setText("自動計算(1h未満)");break;
        case 2:     tanjikanH27_a.setText("自動計算(1h以上2h未満)");break;
        case 3:     tanjikanH27_a.setText("自動計算(2h以上3h未満)");break;
        case 4:     tanjikanH27_a.setText("自動計算(3h以上4h未満)");break;
        case 5:     tanjikanH27_a.setText("自動計算(4h以上5h未満)");break;
        default:    break;
        }
        // The label text changes length, so the dialog is packed again to fit it.
        dialogPack(dialog, calBox);
    }

    private void setHaiti33() {
        // The list is rebuilt from the checkboxes on every call. The fourth and fifth boxes add 4
        // and 5, so the value 3 is never added.
        office.shokuinhaitis.clear();
        if (haiti33_0.isSelected()) {
            office.shokuinhaitis.add(0);
        }
        if (haiti33_1.isSelected()) {
            office.shokuinhaitis.add(1);
        }
        if (haiti33_2.isSelected()) {
            office.shokuinhaitis.add(2);
        }
        if (haiti33_3.isSelected()) {
            office.shokuinhaitis.add(4);
        }
        if (haiti33_4.isSelected()) {
            office.shokuinhaitis.add(5);
        }
        // With nothing checked, the second box is checked again and 1 becomes the default, so at
        // least one option always stays on.
        if(office.shokuinhaitis.size() == 0) { 
            haiti33_1.setSelected(true);
            office.shokuinhaiti  = 1;
        } else if (office.shokuinhaitis.size() == 1) { 
            // With a single choice the value moves to shokuinhaiti and the list is emptied, so the
            // list holds entries only when two or more are checked; shokuinhaiti then takes the
            // first checked value.
            office.shokuinhaiti = office.shokuinhaitis.firstElement();
            office.shokuinhaitis.clear(); 
        } else  { 
            office.shokuinhaiti = office.shokuinhaitis.firstElement();
        } 
    }

    static void dialogPack(JDialog dialog, CalendarBox calBox) {
        // 画面サイズにより高さを制限
        dialog.pack();
        Dimension sDimension = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dDimension = dialog.getSize();
        // On a screen 1080 pixels high the cap is 972. A dialog taller than that is cut to 972 and
        // widened by 20 pixels, or by 25 or 30 when the connect button is wider than 260 or 300,
        // which leaves room for a scrollbar.
        int maxH = (int)(sDimension.height * 0.9);
        if(dDimension.height > maxH){
            int width = 20;
            int conButtonSize = calBox.main.connectButton.getPreferredSize().width;
            if(conButtonSize > 300){
                // The compound assignment narrows back to int, so 20 becomes 30 here and 25 below.
                width *= 1.5;
            }else if(conButtonSize > 260){
                width *= 1.25;
            }
            dDimension.height = maxH;
            dDimension.width += width;
            dialog.setSize(dDimension);
        }
        // 外側にはみ出す場合は、内側に移動
        Point point = dialog.getLocation();
        Dimension dsize = dialog.getSize();
        GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle ssize = genv.getMaximumWindowBounds();
        // A negative margin is how far the dialog overflows the usable area returned by
        // getMaximumWindowBounds, and shifting by it moves the dialog back inside. The right and
        // bottom edges are checked, but not the left or top.
        int xmargin = ssize.width - (point.x + dsize.width);
        if (xmargin < 0) {
            point.translate(xmargin, 0);
        }
        int ymargin = ssize.height - (point.y + dsize.height);
        if (ymargin < 0) {
            point.translate(0, ymargin);
        }
        dialog.setLocation(point);
    }

    private void addRadioButton(JRadioButton button, ButtonGroup group, JComponent compo) {
        // The button's actions go to this object's actionPerformed, and the group keeps only one
        // of its buttons selected at a time.
        button.addActionListener(this);
        group.add(button);
        compo.add(button);
    }

    /**
     * The period runs from April: with year 2018, month 3 is before(2018) but month 4 is not. The
     * check reads the fields year and month, not office.
     */
    boolean before(int nendo) {
        return year < nendo || (year == nendo && month < 4);
    }

    /**
     * This is the exact opposite of before for the same nendo: 2018 with month 4 or later, or any
     * later year, counts as after(2018).
     */
    boolean after(int nendo) {
        return year > nendo || (year == nendo && month >= 4);
    }
}
