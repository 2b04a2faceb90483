/*
 * Edits a service office's record (an Office instance) through Swing controls in a Box and writes
 * every change straight back into that Office. Text edits reach saveTextField through the
 * DocumentListener methods, and combo selections reach itemStateChanged. Prefecture and city
 * choices look up area-code tables chosen by the year and month fields, then setChiikiKubun stores
 * the codes and updates the label and checkboxes. The office, the chiikiKubuns array and the
 * documents must be assigned before any listener fires, because the handlers dereference them
 * without checks.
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

public class OfficeTable extends Box
implements ActionListener, ItemListener, DocumentListener {
    /**
     * Dialog that holds this panel; setTanjikanH27autoText repacks it through dialogPack.
     */
    JDialog dialog;
    final CalendarBox calBox;
    Office office;
    /**
     * Year and month compared by before and after to pick the area-code tables; month 4 starts a
     * new fiscal year.
     */
    int year;
    int month;

    JFormattedTextField numberField;
    JTextField nameField;
    JTextArea juusyoArea;
    JTextField telField;
    JTextField simeiField;

    /**
     * Compared by identity in saveTextField, so each must be the exact Document of its matching
     * field or edits go nowhere.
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
     * Hour combos map selected index directly to hour of day, and minute combos map index times
     * five to minutes, so items must be listed in that order starting at zero.
     */
    JComboBox<String> sHourCombo = new JComboBox<>();
    JComboBox<String> eHourCombo = new JComboBox<>();
    JComboBox<String> sMinCombo = new JComboBox<>();
    JComboBox<String> eMinCombo = new JComboBox<>();

    JComboBox<String> sHourCombo2 = new JComboBox<>();
    JComboBox<String> eHourCombo2 = new JComboBox<>();
    JComboBox<String> sMinCombo2 = new JComboBox<>();
    JComboBox<String> eMinCombo2 = new JComboBox<>();

    // 市区町村
    JComboBox<String> kenCombo = new JComboBox<>();
    JComboBox<String> cityCombo = new JComboBox<>();
    JLabel chiikiKubunLabel = new JLabel();

    // 地域区分チェックボックス
    JPanel placePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    /**
     * Index i stands for area code i+1, except index 7, which stands for code 20; see
     * setChiikiKubun.
     */
    JCheckBox[] chiikiKubuns = new JCheckBox[8];

    // 就業場所
    JComboBox<String> kenComboJ = new JComboBox<>();
    JComboBox<String> cityComboJ = new JComboBox<>();
    JLabel chiikiKubunLabelJ = new JLabel();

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
     * Insert and remove both re-read the whole field text, so each keystroke rewrites the office
     * value from scratch.
     */
    public void insertUpdate(DocumentEvent ev) {
        saveTextField(ev.getDocument());
    }

    public void removeUpdate(DocumentEvent ev) {
        saveTextField(ev.getDocument());
    }

    public void changedUpdate(DocumentEvent ev) { }

    /**
     * Dispatches on which document changed and copies the parsed text into the matching office
     * field. Text that fails to parse, such as an empty field while typing, leaves the previous
     * office value in place.
     */
    private void saveTextField(Document doc) {
        if (doc == numberDoc) {
            try {
                String numberText = numberField.getText();
                this.office.no = Long.parseLong(numberText);
                // The buttons are refreshed only once the text is exactly 10 characters long and
                // parses as a number.
                if (numberText.length() == 10) {
                    setVisibleButtons();
                }
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
        } else if (doc == nameDoc) {
            this.office.name = nameField.getText();
        } else if (doc == juusyoDoc) {
            this.office.juusyo = juusyoArea.getText();
        } else if (doc == telDoc) {
            this.office.tel = telField.getText();
        } else if (doc == simeiDoc) {
            this.office.simei = simeiField.getText();
        } else if (doc == jigyouAnteiDoc) {
            try {
                String anteiText = jigyouAnteiField.getText();
                office.jigyouAnteiHosyouTani = Integer.parseInt(anteiText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
        } else if (doc == ikoujiAnteiDoc) {
            try {
                String anteiText = ikoujiAnteiField.getText();
                office.ikoujiAnteiHosyouTani = Integer.parseInt(anteiText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
        } else if (doc == oyatuDoc) {
            try {
                // Commas are stripped so formatted amounts parse: "1,200" becomes 1200. Negative
                // results are then clamped to 0.
                String tankaText = oyatuField.getText().replaceAll(",", "");
                office.oyatuTanka = Integer.parseInt(tankaText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
            if (office.oyatuTanka < 0) {
                office.oyatuTanka = 0;
            }
        } else if (doc == tyousyokuDoc) {
            try {
                String tankaText = tyousyokuField.getText().replaceAll(",", "");
                office.tyousyokuTanka = Integer.parseInt(tankaText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
            if (office.tyousyokuTanka < 0) {
                office.tyousyokuTanka = 0;
            }
        } else if (doc == tyuusyokuDoc) {
            try {
                String tankaText = tyuusyokuField.getText().replaceAll(",", "");
                office.tyuusyokuTanka = Integer.parseInt(tankaText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
            if (office.tyuusyokuTanka < 0) {
                office.tyuusyokuTanka = 0;
            }
        } else if (doc == yuusyokuDoc) {
            try {
                String tankaText = yuusyokuField.getText().replaceAll(",", "");
                office.yuusyokuTanka = Integer.parseInt(tankaText);
            } catch (NumberFormatException nfe) {
                // 何もしない
            }
            if (office.yuusyokuTanka < 0) {
                office.yuusyokuTanka = 0;
            }
        }
    }

    /**
     * Routes each combo's item event. The home-address and workplace pairs share the same handlers
     * and differ only in the table object (City or CityJ) and the widgets passed. Item events fire
     * on both deselect and select, but the handlers only read the current selection, so running
     * twice gives the same result.
     */
    public void itemStateChanged(ItemEvent ev) {
        if (ev.getItemSelectable() == kenCombo) {
            // 都道府県を選択したときの動作
            kenComboStateChanged(new City(), kenCombo, cityCombo, chiikiKubunLabel);
        } else if (ev.getItemSelectable() == cityCombo) {
            // 市区町村を選択したときの動作
            cityComboStateChanged(new City(), kenCombo, cityCombo, chiikiKubunLabel);

        // 就業場所
        } else if (ev.getItemSelectable() == kenComboJ) {
            // 都道府県を選択したときの動作
            kenComboStateChanged(new CityJ(), kenComboJ, cityComboJ, chiikiKubunLabelJ);
        } else if (ev.getItemSelectable() == cityComboJ) {
            // 市区町村を選択したときの動作
            cityComboStateChanged(new CityJ(), kenComboJ, cityComboJ, chiikiKubunLabelJ);
        } else if (ev.getItemSelectable() == sHourCombo) {
            int hour = sHourCombo.getSelectedIndex();
            office.startTime.set(Calendar.HOUR_OF_DAY, hour);
        } else if (ev.getItemSelectable() == sMinCombo) {
            // Index 3, for example, gives 3 * 5 = 15 minutes.
            int min = sMinCombo.getSelectedIndex() * 5;
            office.startTime.set(Calendar.MINUTE, min);
        } else if (ev.getItemSelectable() == eHourCombo) {
            int hour = eHourCombo.getSelectedIndex();
            office.endTime.set(Calendar.HOUR_OF_DAY, hour);
        } else if (ev.getItemSelectable() == eMinCombo) {
            int min = eMinCombo.getSelectedIndex() * 5;
            office.endTime.set(Calendar.MINUTE, min);
        } else if (ev.getItemSelectable() == sHourCombo2) {
            int hour = sHourCombo2.getSelectedIndex();
            office.startTime2.set(Calendar.HOUR_OF_DAY, hour);
        } else if (ev.getItemSelectable() == sMinCombo2) {
            int min = sMinCombo2.getSelectedIndex() * 5;
            office.startTime2.set(Calendar.MINUTE, min);
        } else if (ev.getItemSelectable() == eHourCombo2) {
            int hour = eHourCombo2.getSelectedIndex();
            office.endTime2.set(Calendar.HOUR_OF_DAY, hour);
        } else if (ev.getItemSelectable() == eMinCombo2) {
            int min = eMinCombo2.getSelectedIndex() * 5;
            office.endTime2.set(Calendar.MINUTE, min);
        }
    }
    /**
     * @param city 地域区分のテーブルを持つインスタンス
     * @param kenCombo 都道府県の一覧ボックス
     * @param cityCombo 指定する都道府県の市区町村の一覧ボックス
     */
    public void kenComboStateChanged(City city, JComboBox<String> kenCombo,
            JComboBox<String> cityCombo, JLabel chiikiKubunLabel) {
        // Clearing first keeps cities from the previous prefecture out of the list. While the list
        // is emptied, cityComboStateChanged can see index -1, which its guard skips.
        cityCombo.removeAllItems();

        // 選択された都道府県を取得
        int kenNo = kenCombo.getSelectedIndex();
        office.ken = City.kens[kenNo];
        office.kenNo = City.getKenNo(office.ken);

        int y = office.year;
        int m = office.month;

        String[][][] c = city.chiikiKubunR03;
        // This default code is only used when the prefecture has no cities; otherwise the first
        // city's code replaces it.
        String defaultKu = "20";

        if (before(2018)) {
            c = city.chiikiKubun24;
            defaultKu = "21";
        }
        // 令和3年4月より前
        if (before(2021)) {
            c = city.chiikiKubun30;
        }

        // Offices whose syuruis include 61, 63, 64 or 55 get default code 8, or 88 before fiscal
        // 2018.
        if (office.syuruis.contains(61) || office.syuruis.contains(63)
                || office.syuruis.contains(64) || office.syuruis.contains(55)) {
            defaultKu = "8";
            if (before(2018)) {
                defaultKu = "88";
            }
        }
        int size = c[kenNo].length;
        if (size > 0) {
            cityCombo.setEnabled(true);
            for (int i = 0; i < size; i++) {
                cityCombo.addItem(c[kenNo][i][0]);
            }
            // Selecting index 0 makes the office city agree with what the combo shows.
            cityCombo.setSelectedIndex(0);

            office.city = c[kenNo][0][0];
            defaultKu = c[kenNo][0][1];  // 地域区分
        } else {
            cityCombo.setEnabled(false);
            office.city = ""; // 市区町村がない場合はクリアーする
        }
        setChiikiKubun(city, defaultKu, chiikiKubunLabel);
    }

    /**
     * @param city 地域区分のテーブルを持つインスタンス
     * @param kenCombo 都道府県の一覧ボックス
     * @param cityCombo 指定する都道府県の市区町村の一覧ボックス
     */
    public void cityComboStateChanged(City city, JComboBox<String> kenCombo,
            JComboBox<String> cityCombo, JLabel chiikiKubunLabel) {
        int y = office.year;
        int m = office.month;

        String[][][] c = city.chiikiKubunR03;
        // 平成30年度より前のテーブル
        if (before(2018)) {
            c = city.chiikiKubun24;
        }

        // 平成３３年４月１日以降はテーブル変更
        if (before(2021)) {
            c = city.chiikiKubun30;
        }

        int index = cityCombo.getSelectedIndex();
        // An index of -1 means nothing is selected, for example while the list is being cleared or
        // refilled.
        if (index >= 0) {
            int kenNo = kenCombo.getSelectedIndex();
            office.city = c[kenNo][index][0];

            String str = c[kenNo][index][1]; // 地域区分
            setChiikiKubun(city, str, chiikiKubunLabel);
        }
    }
    /**
     * 市区町村の地域区分コードをセットする
     * @param str 地域区分コードの文字列
     */
    private void setChiikiKubun(City city, String str, JLabel chiikiKubunLabel) {
        int y = office.year;
        int m = office.month;

        int chiiki = Integer.parseInt(str);

        // 平成30年度より前
        if (before(2018)) {
            office.chiikiKubun23 = city.getChiikiKubun23(chiiki);
            office.chiikiKubun24 = chiiki;
            office.chiikiKubun27 = city.getChiikiKubun27(chiiki);
        }
        // 平成３３年４月１日以降はテーブル変更
        if (before(2021)) {
            office.chiikiKubun30 = chiiki;
        }
        office.chiikiKubunR03 = chiiki;

        chiikiKubunLabel.setText("　（" + city.getChiikiKubunCodeLabel(office) + "）");

        // 今の地域区分と同じものは選択不可
        for (int i = 0; i < 8; i++) {
            int use = i + 1;
            if (use == 8) {
                use = 20;
            }
            if (use == chiiki) {
                chiikiKubuns[i].setSelected(true);
                chiikiKubuns[i].setEnabled(false);
            } else {
                chiikiKubuns[i].setEnabled(true);
                if (!placePanel2.isVisible()) {
                    chiikiKubuns[i].setSelected(false);  // 選択をクリアーする
                }
            }
        }
    }

    /**
     * 時間短縮の自動計算の場合のテキストを変更する
     */
    private void setTanjikanH27autoText() {
        switch (office.tanjikanH27auto) {
        case 0:
            tanjikanH27_a.setText("自動計算(減算なし)");
            break;
        case 1:
            tanjikanH27_a.setText("自動計算(1h未満)");
            break;
        case 2:
            tanjikanH27_a.setText("自動計算(1h以上2h未満)");
            break;
        case 3:
            tanjikanH27_a.setText("自動計算(2h以上3h未満)");
            break;
        case 4:
            tanjikanH27_a.setText("自動計算(3h以上4h未満)");
            break;
        case 5:
            tanjikanH27_a.setText("自動計算(4h以上5h未満)");
            break;
        default:
        }
        dialogPack(this.dialog, this.calBox);
    }

    /** 職員配置のチェックボックスの選択を事業所に設定する */
    private void setHaiti33() {
        this.office.shokuinhaitis.clear();
        if (haiti33_0.isSelected()) {
            this.office.shokuinhaitis.add(0);
        }
        if (haiti33_1.isSelected()) {
            this.office.shokuinhaitis.add(1);
        }
        if (haiti33_2.isSelected()) {
            this.office.shokuinhaitis.add(2);
        }
        if (haiti33_3.isSelected()) {
            this.office.shokuinhaitis.add(4);
        }
        if (haiti33_4.isSelected()) {
            this.office.shokuinhaitis.add(5);
        }

        if (this.office.shokuinhaitis.size() == 0) {
            this.haiti33_1.setSelected(true);   // ４：１
            this.office.shokuinhaiti = 1;
        } else if (this.office.shokuinhaitis.size() == 1) {
            this.office.shokuinhaiti = this.office.shokuinhaitis.firstElement();
        } else {
            this.office.shokuinhaiti = this.office.shokuinhaitis.firstElement();
        }
    }

    /**
     * ダイアログの大きさと位置を画面に収まるように調整する
     */
    static void dialogPack(JDialog dialog, CalendarBox calBox) {
        dialog.pack();
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension screen = kit.getScreenSize();
        Dimension size = dialog.getSize();
        // On a 1080-pixel-high screen, max is 972.
        int max = (int) (screen.height * 0.9);
        if (size.height > max) {
            // The width is widened by 20 pixels, by 25 when the connect button is wider than 260,
            // or by 30 when it is wider than 300.
            int plus = 20;
            int width = calBox.main.connectButton.getPreferredSize().width;
            if (width > 300) {
                plus = (int) (plus * 1.5);
            } else if (width > 260) {
                plus = (int) (plus * 1.25);
            }
            size.height = max;
            size.width += plus;
            dialog.setSize(size);
        }

        // 画面外にはみ出さないように位置を調整する
        Point p = dialog.getLocation();
        Dimension ds = dialog.getSize();
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle r = env.getMaximumWindowBounds();
        // Overflow past the right or bottom edge shifts the dialog back by that amount. With a
        // usable width of 1920, x = 1500 and width 500, diffWidth is -80, so the dialog moves to x
        // = 1420.
        int diffWidth = r.width - (p.x + ds.width);
        if (diffWidth < 0) {
            p.translate(diffWidth, 0);
        }
        int diffHeight = r.height - (p.y + ds.height);
        if (diffHeight < 0) {
            p.translate(0, diffHeight);
        }
        dialog.setLocation(p);
    }

    /**
     * Registers this table as the button's action listener, adds the button to the group so only
     * one in the group is selected at a time, and places it in the container.
     */
    private void addRadioButton(JRadioButton button, ButtonGroup group, JComponent c) {
        button.addActionListener(this);
        group.add(button);
        c.add(button);

    }

    /**
     * 指定年度（4月始まり）より前かどうか
     */
    boolean before(int heiseiY) {
        return year < heiseiY || year == heiseiY && month < 4;
    }

    /**
     * Exact complement of before for the same argument: true from April of that year onward.
     */
    boolean after(int heiseiY) {
        return year > heiseiY || year == heiseiY && month >= 4;
    }

}
