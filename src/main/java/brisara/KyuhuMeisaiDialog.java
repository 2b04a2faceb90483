package brisara;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Formatter;
import javax.swing.JSeparator;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.ButtonGroup;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.border.Border;
import javax.swing.SwingConstants;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.sql.PreparedStatement;

/**
 * 画面上での給付管理情報の表示と変更
 */
class KyuhuMeisaiDialog
implements ActionListener, DocumentListener {

/**
 * Read only by fieldChanged, and only when this dialog's own hukuJidouitem is still null; in that
 * case multi must already be set before an edit reaches the shared-children path.
 */
KyuhuMeisaiMultiDialog multi;

/**
 * One layout instance serves the main itemization panel, the area-support panels and taiin53Panel.
 * GridBagLayout keeps constraints per component, so a single instance can be shared by several
 * containers as long as each component gets its constraints before it is added.
 */
GridBagLayout gridbag = new GridBagLayout();
/**
 * Shared, mutable constraints reused by every row-adding helper. GridBagLayout.setConstraints
 * stores a copy, so changing c later does not move rows already added. A gridwidth or weightx
 * value left by one helper does carry into the next row unless that helper resets it.
 */
GridBagConstraints c = new GridBagConstraints();
/**
 * Vertical column that getKanriPanel and the jougen helpers fill with the sakusei radio row, the
 * management choices and the per-office table. It is a field so every helper appends to the same
 * column.
 */
Box kanriBox = new Box(BoxLayout.Y_AXIS);
/**
 * Row holding kanri01 together with the add-on and manual-entry checkboxes.
 * addJougenHukuJidouFields shows or hides this whole row at once.
 */
Box kanri01Box = new Box(BoxLayout.X_AXIS);

/**
 * Editable variant used by show(). getPanel(true) replaces the burden ② checkbox and field with a
 * plain amount label.
 */
JPanel getPanel() {
    return getPanel(false);
}

/**
 * The itemization being shown and edited. Almost every displayed value is read from it, and every
 * edit writes back into it before a recalculation.
 */
protected KyuhuMeisai meisai;
/**
 * calBox, year, month, office and user are copied from meisai in the one-argument constructor. The
 * no-argument constructor leaves them null, so show() and getPanel need the other constructor.
 */
CalendarBox calBox = null;
int year;
int month;
Office office;
User user;

/**
 * Created in show(). The helpers that repack or resize it assume show() has already run.
 */
JDialog dialog;

/*
 *  constructor 
 */

public KyuhuMeisaiDialog(){
}
/**
 * Copies meisai's context fields and prepares the per-office number fields used for upper-limit
 * management. Index 0 stands for this office; indexes 1 to jougenNum1-1 stand for the other
 * offices in user.jougenNos.
 */
public KyuhuMeisaiDialog(KyuhuMeisai m){
    meisai = m;
    this.calBox = meisai.calBox;
    this.year = meisai.year;
    this.month = meisai.month;
    this.office = meisai.office;
    this.user = meisai.user;
    
    // Each field gets an IntegerDocument, right alignment and disabled input methods, so only
    // plain typed digits reach it. The result-amount fields start disabled and are switched on
    // later, when manual entry is chosen.
    for(int i=0; i < jougenNum1; i++){
        souhiyouFields[i] = new NumberTextField(5);
        souhiyouFields[i].setDocument(new IntegerDocument());
        souhiyouFields[i].setHorizontalAlignment(JTextField.RIGHT);
        souhiyouFields[i].enableInputMethods(false);
        riyousyaFields[i] = new NumberTextField(5);
        riyousyaFields[i].setDocument(new IntegerDocument());
        riyousyaFields[i].setHorizontalAlignment(JTextField.RIGHT);
        riyousyaFields[i].enableInputMethods(false);
        jougengoFields[i] = new NumberTextField(5);
        jougengoFields[i].setDocument(new IntegerDocument());
        jougengoFields[i].setHorizontalAlignment(JTextField.RIGHT);
        jougengoFields[i].enableInputMethods(false);
        jougengoFields[i].setEnabled(false);
    }
}

void show(){
    // When the office's configured service types do not include the user's type, an error message
    // is shown and the method stops. No dialog is created in that case, and dialog stays null.
    if(! office.syuruis.contains(meisai.serviceSyuruiCode)){
        JOptionPane.showMessageDialog(calBox.main.frame,"事業所設定の提供サービス種類と、\n利用者のサービス種類が一致しません。","",JOptionPane.ERROR_MESSAGE);
        return;
    }
    
    // The dialog is modal, so setVisible(true) at the end blocks until the dialog is hidden or
    // disposed. The title combines year, month and the user's name.
    dialog = new JDialog(calBox.main.frame,year+"年"+month+"月 給付費等明細（"+user.name+"さん）",true);
    
    Box box = new Box(BoxLayout.Y_AXIS);
    box.add(Box.createVerticalStrut(10));
    
    // The itemization panel is skipped for service types 52 to 55 and for users flagged
    // noJiJigyousyo. Those cases show only the sections added below.
    if (meisai.serviceSyuruiCode != 52 &&
        meisai.serviceSyuruiCode != 53 &&
        meisai.serviceSyuruiCode != 54 &&
        meisai.serviceSyuruiCode != 55 &&
        ! user.noJiJigyousyo){
        box.add(getPanel());
    }

    // addKeikakuBox always runs, because it also fills the plan checkbox arrays; it returns early
    // for users who are not keikaku.
    addKeikakuBox(box);
    
    if (meisai.serviceSyuruiCode == 53) {
        addChiiki53Box(box);
    }
    if (meisai.serviceSyuruiCode == 54){
        addChiiki54Box(box);
    }
    // The management block appears for any positive user.jougen. getKanriPanel then branches
    // between the single-field form (value 1) and the table forms.
    if (user.jougen > 0){
        box.add(Box.createVerticalStrut(10));
        box.add(getKanriPanel());
    }
    addTokuteiBox(box);
    addJippiBox(box);

    
    Box box1 = new Box(BoxLayout.Y_AXIS);
    JScrollPane pane = new JScrollPane(box);
    // Scroll step of 25 pixels per arrow click or wheel notch.
    pane.getVerticalScrollBar().setUnitIncrement(25);
    box1.add(pane);
    addBottomPanel(box1);
    dialog.add(box1);
    // OfficeTable.dialogPack sizes the dialog before it is positioned, and dialogSetSize then adds
    // its few pixels. The order matters: another pack afterwards would return the dialog to its
    // preferred width and drop the extra pixels.
    OfficeTable.dialogPack(dialog, calBox);
    dialog.setLocationRelativeTo(calBox.main.frame);
    dialogSetSize();
    dialog.setVisible(true);
}

/**
 * Widens the packed dialog by a few pixels.
 */
void dialogSetSize() {
  Dimension size = dialog.getSize();
  size.width = size.width + 5;
  dialog.setSize(size);
}

// INSTANCE VARIABLES
Document currentDocument;

// 上限管理
static final String SINKI = "新規";
/**
 * These three texts label the sakusei radio buttons. A button's action command defaults to its
 * text, so actionPerformed matches these literal strings to set meisai.sakuseiKubun to 1, 2 or 3.
 */
static final String SYUSEI = "修正";
static final String TORIKESI = "取消";

/**
 * Captions for the management radios. KANRI00 and KANRI01 decide whether management is done at
 * all; KANRI1 to KANRI3 record which of three results applied, stored as meisai.kanriKekka 1 to 3.
 */
static final String KANRI00 = "他事業所での利用がなかったため、上限額管理を行わない。";
static final String KANRI01 = "上限額管理を行う。";
static final String KANRI1 = "1 管理事業所で利用者負担額を充当したため、他事業所の利用者負担は発生しない。";
static final String KANRI2 = "2 利用者負担額の合計が、負担上限額以下のため、調整事務は行わない。";
static final String KANRI3 = "3 利用者負担額の合計が、負担上限額を超過するため、下記のとおり調整した。";

/**
 * Circled numbers used as row prefixes. Index 0 is a plain "0" and indexes 1 to 20 give ① to ⑳, so
 * maru() falls back to decimal text from 21 on.
 */
static final String[] maru = {"0","①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩","⑪","⑫","⑬","⑭","⑮","⑯","⑰","⑱","⑲","⑳"}; 

/**
 * One slot for this office plus User.jougenNum slots for other offices. This value sizes the three
 * field arrays below and bounds every per-office loop.
 */
static int jougenNum1 = User.jougenNum + 1;

/* 上限額管理対象事業所*/
JCheckBox jougenKasanCheck = new JCheckBox("上限額管理加算を算定する。");
/**
 * When checked, user.jougenSyudou is set, and the kanri1 to kanri3 choices and all result fields
 * become editable instead of being derived.
 */
JCheckBox jougenSyudouCheck = new JCheckBox("管理結果を手動入力する。");

/**
 * Single result-amount field used when user.jougen is 1. addJougenTaFields gives it an
 * IntegerDocument and the current jougengoHutan.
 */
NumberTextField jougengoField = new NumberTextField(5);

/**
 * Per-office fields for total cost, user burden and burden after management. Slot 0 of the cost
 * and burden arrays is never placed on screen, because this office's own values are shown as
 * labels.
 */
NumberTextField[] souhiyouFields = new NumberTextField[jougenNum1];
NumberTextField[] riyousyaFields = new NumberTextField[jougenNum1];
NumberTextField[] jougengoFields = new NumberTextField[jougenNum1];

/**
 * Filled by addJougenHukuJidouFields from calBox.main for users whose management is shared across
 * several children. It stays null otherwise, until fieldChanged copies it from multi.
 */
JougenHukuJidouItem hukuJidouitem;

/**
 * One JougenKanriItemField per item: first the Ji items, then the Ta items, in the order
 * addJougenHukuJidouFields adds them. The row loops there rely on that order.
 */
ArrayList<JougenKanriItemField> jougenKanriFields = new ArrayList<JougenKanriItemField>();

/**
 * Compared with user by reference. When they are the same object, this dialog owns the add-on
 * checkbox in the shared-children case.
 */
User jougenKanriChild;



/**
 * Circled number given to the upper-limit add-on row, kept so setKingakuLabels can rebuild that
 * row's caption. It stays empty when the row was never built.
 */
String jougenMaruNo = "";

/**
 * These four labels exist only when getPanel built the upper-limit add-on row. setKingakuLabels
 * tests jougenCountLabel for null before touching any of them.
 */
JLabel jougenKasanLabel;
JLabel jougenTaniLabel;
JLabel jougenCountLabel0;
JLabel jougenCountLabel;
/**
 * Replaced by getPanel or by the area-support builders with the total label actually placed on
 * screen. The initial instance lets refreshes set text even when no total row was built.
 */
JLabel souHiyougakuLabel = new JLabel();
JLabel souHiyougakuLabel1 = new JLabel();
JLabel jougenChouseigakuLabel = new JLabel();
JLabel jougen2souhiyouLabel = new JLabel();
JLabel jougen2riyousyaLabel = new JLabel();
JLabel jigyouAnteiHiLabel = new JLabel();
JLabel ikoujiAnteiHiLabel = new JLabel();
JLabel tokubetuHiLabel = new JLabel();
JLabel syoguuKaizenLabel = new JLabel();
/**
 * Starts as an unplaced label and is swapped for the units label of the 2021 temporary row when
 * that row is built. Either way setKingakuLabels can set its text.
 */
JLabel zanteiR03Label = new JLabel();


/**
 * Reduction-rate percentage field, shown only for service type 45. fieldChanged accepts 0 to 100
 * and ignores edits while joseiritu is 100 or more.
 */
NumberTextField genmenrituField = new NumberTextField(3);
NumberTextField joseirituField = new NumberTextField(3);


/**
 * Switches user burden ② between the computed value and a typed one, stored as
 * meisai.customHutanMaru2.
 */
JCheckBox hutanMaru2Check = new JCheckBox("直接入力する");
NumberTextField hutanMaru2Field = new NumberTextField(5);
JLabel hutanMaru2Label = new JLabel();
JLabel tyouseigoHutanLabel = new JLabel();
JLabel jougengoHutanLabel = new JLabel();
JLabel ketteiRiyousyaHutanLabel = new JLabel();

/**
 * When selected, meisai.joseiritu is set to -1 as a marker that the subsidy is an entered amount
 * rather than a rate.
 */
JCheckBox joseigakuCheck = new JCheckBox("自治体助成額を直接入力する");

NumberTextField joseigakuField = new NumberTextField(5);
JLabel genmengakuLabel = new JLabel();
JLabel genmengoHutanLabel = new JLabel();
JLabel joseigakuLabel = new JLabel();
JLabel joseigakuLabel1 = new JLabel();
JLabel riyousyaHutanLabel = new JLabel();

/**
 * The action commands equal these labels, so actionPerformed recognizes the three buttons by text
 * rather than by source.
 */
JRadioButton sinki = new JRadioButton(SINKI);
JRadioButton syusei = new JRadioButton(SYUSEI);
JRadioButton torikesi = new JRadioButton(TORIKESI);
/**
 * kanri00 and kanri01 share one ButtonGroup, and kanri1 to kanri3 share another. A result can
 * therefore stay selected while kanri01 is on.
 */
JRadioButton kanri00 = new JRadioButton(KANRI00);
JRadioButton kanri01 = new JRadioButton(KANRI01);
JRadioButton kanri1 = new JRadioButton(KANRI1);
JRadioButton kanri2 = new JRadioButton(KANRI2);
JRadioButton kanri3 = new JRadioButton(KANRI3);

/*未計画*/
String MIKEIKAKU = "未計画";
/**
 * mikeikakuCheck and mikeikakuCheck2 act as exclusive options backed by meisai.mikeikaku 1 and 2.
 * Unchecking either one sets the value to 0.
 */
JCheckBox mikeikakuCheck = new JCheckBox(MIKEIKAKU);
JCheckBox mikeikakuCheck2 = new JCheckBox("未計画２");

/**
 * Label pairs {name, units} returned by commonAddLabelTani for rows whose code can change after an
 * edit. A pair is null when its row was skipped for zero units or a zero count, and
 * setKingakuLabels checks for that.
 */
JLabel[] serviceTaniLabels;
JLabel[] serviceTaniLabel2s;

JLabel[] service8TaniLabels;
JLabel[] service8TaniLabel2s;

JLabel[] taikenTaniLabels;

JLabel[] serviceTaniLabel4s;

JLabel[] serviceTaniLabel6s;

JLabel[] serviceTaniLabel64Hukus;

JLabel[] houmonTaniLabel1s;

JLabel[] houmonTaniLabel2s;

JLabel[] houmonTaniLabel3s;

JLabel[] serviceJKGLabels;

/**
 * One label pair per entry of meisai.koudouCodeCounts, in the map's iteration order.
 * setKingakuLabels walks the map again and matches entries to pairs by position.
 */
ArrayList<JLabel[]> koudouServiceLabelsArray = new ArrayList<JLabel[]>();

/**
 * Checkbox-led rows for liaison add-ons that are switched on per month. Their label triples are
 * blanked while the box is unchecked.
 */
JCheckBox kankeiKikanRenkei1Check =  new JCheckBox("関係機関連携加算Ⅰ");
JCheckBox kankeiKikanRenkei2Check =  new JCheckBox("関係機関連携加算Ⅱ");

/**
 * Triples {units, caption, count} from the checkbox overload of commonAddLabelTani. Unlike the
 * other overload, that one never returns null once called.
 */
JLabel[] kankeiKikanRenkei1Labels;
JLabel[] kankeiKikanRenkei2Labels;

JCheckBox syuurouIkouRenkeiCheck = new JCheckBox("就労移行連携加算");
JLabel[] syuurouIkouRenkeiLabels;

/**
 * Used only when calBox.main.kitakuOption is on. The two boxes act as exclusive choices stored in
 * user.kitakujisien as 1 or 2, with 0 for neither.
 */
JCheckBox kitaku1Check = new JCheckBox("帰宅時支援加算１");
JCheckBox kitaku2Check = new JCheckBox("帰宅時支援加算２");
JLabel[] kitaku1Labels;
JLabel[] kitaku2Labels;

/**
 * Placeholders that are replaced by the units labels of the treatment-improvement rows when those
 * rows are built, so refreshes can always write to them.
 */
JLabel syoguuTaniLabel = new JLabel();
JLabel syoguuR01TaniLabel = new JLabel();
JLabel syoguuR04TaniLabel = new JLabel();

/**
 * Created only by addTokuteiBox. fieldChanged tests it for null before comparing documents.
 */
NumberTextField jippiSanteiField;

JLabel tokuteiKyuhuhiLabel = new JLabel();

/**
 * Shown only from 2018 to before 2021. Selecting one sets meisai.keikakuSienhiNo to 1 or 2.
 */
JRadioButton keikaku1 = new JRadioButton("支援Ⅰ");
JRadioButton keikaku2 = new JRadioButton("支援Ⅱ");

JCheckBox keikatekiCheck = new JCheckBox("経過的");
/**
 * Together these encode meisai.keikakuService as a bit sum: riyousien adds 1 and keizokusien adds
 * 2, so both checked gives 3.
 */
JCheckBox riyousienCheck = new JCheckBox("サービス利用支援費");
JCheckBox keizokusienCheck = new JCheckBox("継続サービス利用支援費");

JCheckBox keikakuSyokaiCheck = new JCheckBox("初回加算");
JCheckBox keikakuNyuuin1Check = new JCheckBox("入院時情報連携加算Ⅰ");
JCheckBox keikakuNyuuin2Check = new JCheckBox("入院時情報連携加算Ⅱ");
JCheckBox keikakuTaiinCheck = new JCheckBox("退院・退所加算");

/**
 * Count choices for the discharge add-on. The chosen count becomes the last digit of a seven-digit
 * code stored in meisai.keikakuKasans.
 */
JRadioButton keikakuTaiin1 = new JRadioButton("1回");
JRadioButton keikakuTaiin2 = new JRadioButton("2回");
JRadioButton keikakuTaiin3 = new JRadioButton("3回");

JCheckBox keikakuKyotakuKaigoCheck = new JCheckBox("居宅介護支援事業所等連携加算");

JCheckBox keikakuIryouHoikuCheck = new JCheckBox("医療・保育・教育機関等連携加算");

/**
 * Allocated with null slots. addKeikakuBox fills them with fresh checkboxes before anything else,
 * so later enable and disable calls never meet a null element.
 */
JCheckBox[] keikakuKyotakuKaigoChecks = new JCheckBox[2];
JCheckBox[] keikakuSyuutyuuChecks = new JCheckBox[3];

JCheckBox keikakuTantouKaigiCheck = new JCheckBox("サービス担当者会議実施加算");

JCheckBox keikakuMonitoringCheck = new JCheckBox("サービス提供時モニタリング加算");

JCheckBox keikakuChiikiSeikatuCheck = new JCheckBox("地域生活支援拠点等相談強化加算");
/**
 * Count choices 1 to 4 for the regional-life add-on, encoded like the discharge counts as the last
 * digit of a seven-digit code.
 */
JRadioButton keikakuChiikiSeikatu1 = new JRadioButton("1回");
JRadioButton keikakuChiikiSeikatu2 = new JRadioButton("2回");
JRadioButton keikakuChiikiSeikatu3 = new JRadioButton("3回");
JRadioButton keikakuChiikiSeikatu4 = new JRadioButton("4回");

JCheckBox keikakuChiikiTaiseiCheck = new JCheckBox("地域体制強化共同支援加算");

/**
 * Holds the plan-date row. It is hidden whenever meisai.keikakuService is 0.
 */
JPanel keikakuPanel2 = new JPanel( new FlowLayout( FlowLayout.LEFT,10,5));

JButton keikakuDateButton = new JButton("日付の選択");
JLabel keikakuDateLabel = new JLabel();

/**
 * Text rebuilt by updateKeikakuhiLabel after each plan-related change.
 */
JLabel keikakuhiLabel = new JLabel();

/**
 * Add-on toggles for service type 53. Their units labels are cleared while unchecked.
 */
JCheckBox syutyu53Check = new JCheckBox("集中支援加算");
JLabel syutyu53Label = new JLabel();

JCheckBox taiin53Check = new JCheckBox("退院・退所月加算");
JLabel taiin53Label = new JLabel();

/**
 * Date-picker rows for the discharge add-on, shown only while taiin53Check is selected.
 */
JPanel taiin53Panel = new JPanel(gridbag);

JButton taiin53Button = new JButton("日付の選択");
JLabel taiin53DateLabel = new JLabel();
JButton nyuin53Button = new JButton("日付の選択");
JLabel nyuin53DateLabel = new JLabel();
JLabel taiin53TaniR03Label = new JLabel();
JLabel taiin53NameR03Label = new JLabel();

/**
 * Kept index-aligned with the children of jippiBox. addJippiPanel and removeJippiPanel change both
 * at the same position.
 */
private ArrayList<JippiPanel> jippiPanels = new ArrayList<JippiPanel>();

Box jippiBox = new Box(BoxLayout.Y_AXIS);


	/**
	 * Rows are added in a fixed order and numbered through maruBase as they go. Each helper skips
	 * rows with zero units or a zero count without using a number, so the numbering has no gaps.
	 * readOnly affects only how burden ② is shown.
	 */
	JPanel getPanel(boolean readOnly)
	{
		JPanel panel = new JPanel(gridbag);
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(2, 15, 2, 15);
		c.weightx = 1.0;
		// maruCounter is a local copy used where a caption must cite a neighbouring row's number;
		// maruBase is the counter the helpers advance.
		int maruCounter = 1;
		// 丸番号は各行の追加ごとに maruBase[0] が進む。
		int[] maruBase = new int[1];
		maruBase[0] = maruCounter;
		// Repeats the check made in show(), so a direct caller also gets an empty panel for an
		// unsupported service type.
		if (!office.syuruis.contains(meisai.serviceSyuruiCode))
		{
			return panel;
		}

		// 令和3年度報酬に未対応のサービスは案内のみ表示する。
		if (meisai.after(2021) && ServiceCodeR03.isMitaiou(meisai.serviceSyuruiCode))
		{
			// Service types not yet supported for 2021 and later show only this notice, and none
			// of the rows below are built.
			String message = "只今、令和3年度報酬に対応中です。少々お待ちください。";
			GridBagLayout gridBagLayout = (GridBagLayout)panel.getLayout();
			c.gridwidth = GridBagConstraints.REMAINDER;
			JLabel mitouLabel = new JLabel(message);
			gridBagLayout.setConstraints(mitouLabel, c);
			panel.add(mitouLabel);
			return panel;
		}

		// The base-service day count computed next removes days that are billed on other rows.
		// Example: 20 days, 3 of them on the 8-count code, and 4 staff-change days of which 1 is
		// 8-count, give 20-3-(4-1)-0 = 14. The later rows then show 2, 3 and 1, so all 20 days are
		// accounted for.
		int tani = meisai.serviceTani;
		// 基本サービス。集計結果から8回以上分、変更分などを差し引く。
		int riyouCount = meisai.riyouCount - meisai.riyou8Count
				- (meisai.shokuinhaitiHenkouCount - meisai.shokuinhaitiHenkou8Count)
				- (meisai.teiinHenkouCount - meisai.teiinHenkou8Count);
		String serviceName = ServiceCode.getName(meisai.serviceCode, meisai);
		String caption = "利用日数";
		// Types 41 and 42 bill visit days on the houmon rows, 61 and 63 on the riyouCount11 rows,
		// and 64 on the hukusuu64 row, so those days leave the base count.
		if (meisai.serviceSyuruiCode == 41
				|| meisai.serviceSyuruiCode == 42)
		{
			riyouCount -= meisai.houmon1Count + meisai.houmon2Count + meisai.houmon3Count;
		}
		else if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			riyouCount -= meisai.riyouCount11;
		}
		else if (meisai.serviceSyuruiCode == 64)
		{
			riyouCount -= meisai.hukusuu64Count;
		}
		else if ((meisai.serviceSyuruiCode == 22
					|| meisai.serviceSyuruiCode == 33)
				&& user.syogaiKubun1 >= 0
				&& meisai.serviceCode.equals(meisai.serviceCode2))
		{
			// For types 22 and 33, when syogaiKubun1 is set and the second service code equals the
			// first, second-service days are folded into this row. The second-service rows later
			// show 0 and are skipped.
			riyouCount += meisai.riyouCount2 - meisai.riyou8Count2;
			if (meisai.serviceSyuruiCode == 33
					&& office.houkatu == 2)
			{
				riyouCount -= meisai.jkgCount2;
			}
		}
		// With houkatu 2, type 33 days billed on the JKG code are taken out. Any positive houkatu
		// also removes the special-case days, which get their own row.
		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu == 2)
		{
			riyouCount -= meisai.jkgCount;
		}
		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu > 0)
		{
			riyouCount -= meisai.tokurei33Count;
		}
		// Types 22 and 61 bill their kaisyo 4 and 6 days on separate rows further down.
		if (meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 61)
		{
			riyouCount -= meisai.riyouCount4 + meisai.riyouCount6;
			if (meisai.serviceSyuruiCode == 22
					&& user.syogaiKubun1 >= 0
					&& meisai.serviceCode.equals(meisai.serviceCode2))
			{
				riyouCount -= meisai.riyouCount42 + meisai.riyouCount62;
			}
		}
		// Types 47 and 35 are monthly: a single row with count 1 appears only when the month has
		// billable use, and a month without use shows no base row.
		if (meisai.serviceSyuruiCode == 47)
		{
			int count = 1;
			if (meisai.santei47Count > 0)
			{
				serviceTaniLabels = commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, "1月につき", "回", count);
			}
		}
		else if (meisai.serviceSyuruiCode == 35)
		{
			int count = 1;
			if (meisai.hontaiRiyouNissuu > 0)
			{
				serviceTaniLabels = commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, "1月につき", "回", count);
			}
		}
		else
		{
			serviceTaniLabels = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		// 8-count row: the days counted separately from the base row, less the staff-change and
		// capacity-change days that have 8-count rows of their own.
		serviceName = ServiceCode.getName(meisai.service8Code, meisai);
		tani = meisai.service8Tani;
		riyouCount = meisai.riyou8Count - meisai.shokuinhaitiHenkou8Count - meisai.teiinHenkou8Count;
		if ((meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 33)
				&& meisai.user.syogaiKubun1 >= 0
				&& meisai.serviceCode.equals(meisai.serviceCode2))
		{
			riyouCount += meisai.riyou8Count2;
		}
		service8TaniLabels = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

		// JKG rows exist only for type 33 with houkatu 2. When the second service shares the JKG
		// code, its days are merged here and set to zero on the second row.
		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu == 2)
		{
			serviceName = ServiceCode.getName(meisai.serviceCodeJKG, meisai);
			tani = meisai.serviceTaniJKG;
			int count = meisai.jkgCount;
			if (meisai.user.syogaiKubun1 >= 0
					&& meisai.serviceCodeJKG.equals(meisai.serviceCode2JKG))
			{
				count += meisai.jkgCount2;
			}
			serviceJKGLabels = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, count);
		}

		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu > 0)
		{
			serviceName = ServiceCode.getName(meisai.tokurei33Code, meisai);
			tani = meisai.tokurei33Tani;
			riyouCount = meisai.tokurei33Count;
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		if (meisai.serviceSyuruiCode == 64)
		{
			tani = meisai.hukusuu64Tani;
			riyouCount = meisai.hukusuu64Count;
			serviceName = ServiceCode.getName(meisai.hukusuu64Code, meisai);
			serviceTaniLabel64Hukus = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		// Staff-change and capacity-change rows come in pairs: normal days (the count minus its
		// 8-count days), then the 8-count days.
		if (office.shokuinhaitiHenkouAri)
		{
			String code = meisai.shokuinhaitiHenkouCode;
			tani = meisai.shokuinhaitiHenkouTani;
			riyouCount = meisai.shokuinhaitiHenkouCount - meisai.shokuinhaitiHenkou8Count;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c, tani, maruBase,
				serviceName, caption, riyouCount);
			code = meisai.shokuinhaitiHenkou8Code;
			tani = meisai.shokuinhaitiHenkou8Tani;
			riyouCount = meisai.shokuinhaitiHenkou8Count;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c, tani, maruBase,
				serviceName, caption, riyouCount);
		}
		if (office.teiinHenkouAri)
		{
			String code = meisai.teiinHenkouCode;
			tani = meisai.teiinHenkouTani;
			riyouCount = meisai.teiinHenkouCount - meisai.teiinHenkou8Count;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c, tani, maruBase,
				serviceName, caption, riyouCount);
			code = meisai.teiinHenkou8Code;
			tani = meisai.teiinHenkou8Tani;
			riyouCount = meisai.teiinHenkou8Count;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c, tani, maruBase,
				serviceName, caption, riyouCount);
		}

		// 2つ目のサービス
		if (meisai.serviceSyuruiCode == 22
			|| meisai.serviceSyuruiCode == 24
			|| meisai.serviceSyuruiCode == 33
			|| meisai.serviceSyuruiCode == 34
			|| meisai.serviceSyuruiCode == 63
			)
		{
			// Second-service rows repeat the base and 8-count split for riyouCount2, with the same
			// deductions for visits, kaisyo days and JKG days.
			tani = meisai.serviceTani2;
			riyouCount = meisai.riyouCount2 - meisai.riyou8Count2;
			if (meisai.serviceSyuruiCode == 63)
			{
				riyouCount =
					riyouCount - meisai.riyouCount21 - (meisai.riyouCount4 + meisai.riyouCount6);
			}
			else if (meisai.serviceSyuruiCode == 22
					|| meisai.serviceSyuruiCode == 33)
			{
				if (meisai.serviceSyuruiCode == 22)
				{
					riyouCount -= meisai.riyouCount42 + meisai.riyouCount62;
				}
				if (meisai.serviceSyuruiCode == 33
						&& office.houkatu == 2)
				{
					riyouCount -= meisai.jkgCount2;
				}
				if (user.syogaiKubun1 >= 0
						&& meisai.serviceCode.equals(meisai.serviceCode2))
				{
					// These days were already merged into the first row, so zero here keeps the
					// row from being added.
					riyouCount = 0;
				}
			}
			serviceName = ServiceCode.getName(meisai.serviceCode2, meisai);
			caption = "利用日数";
			serviceTaniLabel2s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			tani = meisai.service8Tani2;
			riyouCount = meisai.riyou8Count2;
			if ((meisai.serviceSyuruiCode == 22 
					|| meisai.serviceSyuruiCode == 33)
					&& meisai.user.syogaiKubun1 >= 0
					&& meisai.serviceCode.equals(meisai.serviceCode2))
			{
				riyouCount = 0;
			}
			serviceName = ServiceCode.getName(meisai.service8Code2, meisai);
			service8TaniLabel2s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			if (meisai.serviceSyuruiCode == 33
					&& office.houkatu == 2)
			{
				serviceName = ServiceCode.getName(meisai.serviceCode2JKG, meisai);
				tani = meisai.serviceTani2JKG;
				int count = meisai.jkgCount2;
				if (meisai.user.syogaiKubun1 >= 0
						&& meisai.serviceCodeJKG.equals(meisai.serviceCode2JKG))
				{
					count = 0;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, count);
			}
		}

		// 体験利用
		if (meisai.serviceSyuruiCode == 33)
		{
			// Trial-stay rows for type 33 mirror the main rows: JKG days are removed for houkatu
			// 2, and the second trial code is merged into the first when both codes match.
			tani = meisai.taikenTani;
			int taikenNissuu = meisai.taikenCount;
			if (office.houkatu == 2)
			{
				taikenNissuu = taikenNissuu - meisai.jkgTaikenCount;
			}
			if (user.syogaiKubun1 >= 0
					&& meisai.taikenCode.equals(meisai.taiken2Code))
			{
				taikenNissuu = taikenNissuu + meisai.taiken2Count;
				if (office.houkatu == 2)
				{
					taikenNissuu -= meisai.jkgTaiken2Count;
				}
			}
			serviceName = ServiceCode.getName(meisai.taikenCode, meisai);
			caption = "体験日数";
			taikenTaniLabels = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, taikenNissuu);
			tani = meisai.taiken2Tani;
			int taiken2Nissuu = meisai.taiken2Count;
			if (office.houkatu == 2)
			{
				taiken2Nissuu -= meisai.jkgTaiken2Count;
			}
			if (meisai.user.syogaiKubun1 >= 0
					&& meisai.taikenCode.equals(meisai.taiken2Code))
			{
				taiken2Nissuu = 0;
			}
			serviceName = ServiceCode.getName(meisai.taiken2Code, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, taiken2Nissuu);
			if (office.houkatu == 2)
			{
				serviceName = ServiceCode.getName(meisai.taikenCodeJKG, meisai);
				tani = meisai.taikenTaniJKG;
				int count = meisai.jkgTaikenCount;
				if (meisai.user.syogaiKubun1 >= 0
						&& meisai.taikenCodeJKG.equals(meisai.taiken2CodeJKG))
				{
					count += meisai.jkgTaiken2Count;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, count);
				serviceName = ServiceCode.getName(meisai.taiken2CodeJKG, meisai);
				tani = meisai.taiken2TaniJKG;
				count = meisai.jkgTaiken2Count;
				if (meisai.user.syogaiKubun1 >= 0
						&& meisai.taikenCodeJKG.equals(meisai.taiken2CodeJKG))
				{
					count = 0;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, count);
			}
		}

		// Shown before 2021, or from 2021 when meisai.isIryouCareJiKango() holds.
		if ((meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
				&& (meisai.before(2021)
					|| (meisai.after(2021) && meisai.isIryouCareJiKango())))
		{
			// 有資格者の設定を一時的に外して名称を取得する。
			boolean yuusikaku = meisai.office.yuusikaku;
			// The names for these four rows are read with office.yuusikaku forced to false. The
			// saved value is restored right after, so later rows see the original setting.
			meisai.office.yuusikaku = false;
			caption = "利用日数";
			riyouCount = meisai.riyouCount11 - meisai.riyou8Count11;
			tani = meisai.serviceTani11;
			serviceName = ServiceCode.getName(meisai.serviceCode11, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count11;
			tani = meisai.service8Tani11;
			serviceName = ServiceCode.getName(meisai.service8Code11, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyouCount21 - meisai.riyou8Count21;
			tani = meisai.serviceTani21;
			serviceName = ServiceCode.getName(meisai.serviceCode21, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count21;
			tani = meisai.service8Tani21;
			serviceName = ServiceCode.getName(meisai.service8Code21, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			meisai.office.yuusikaku = yuusikaku;
		}
		if (meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			// 名称取得のため kaisyo を一時的に切り替え、最後に戻す。
			meisai.office.kaisyo = 4;
			// office.kaisyo is set to 4 for this block and to 6 for the next, and the block ends
			// by setting it to 0 whatever it held before. Day math here: kaisyo-4 days less their
			// riyouCount41 part and their 8-count days.
			riyouCount = meisai.riyouCount4 - meisai.riyouCount41 - meisai.riyou8Count4;
			tani = meisai.serviceTani4;
			serviceName = ServiceCode.getName(meisai.serviceCode4, meisai);
			serviceTaniLabel4s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			boolean yuusikaku = meisai.office.yuusikaku;
			meisai.office.yuusikaku = false;
			riyouCount = meisai.riyouCount41 - meisai.riyou8Count41;
			tani = meisai.serviceTani41;
			serviceName = ServiceCode.getName(meisai.serviceCode41, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count41;
			tani = meisai.service8Tani41;
			serviceName = ServiceCode.getName(meisai.service8Code41, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			meisai.office.yuusikaku = yuusikaku;
			riyouCount = meisai.riyou8Count4;
			tani = meisai.service8Tani4;
			serviceName = ServiceCode.getName(meisai.service8Code4, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

			riyouCount = meisai.riyouCount42 - meisai.riyou8Count42;
			tani = meisai.serviceTani42;
			serviceName = ServiceCode.getName(meisai.serviceCode42, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count42;
			tani = meisai.service8Tani42;
			serviceName = ServiceCode.getName(meisai.service8Code42, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

			// Second block, under kaisyo 6. It follows the same order as the first: main row, the
			// yuusikaku-off rows, the 8-count row, and then the 62 pair.
			meisai.office.kaisyo = 6;
			riyouCount = meisai.riyouCount6 - meisai.riyouCount61 - meisai.riyou8Count6;
			tani = meisai.serviceTani6;
			serviceName = ServiceCode.getName(meisai.serviceCode6, meisai);
			serviceTaniLabel6s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			meisai.office.yuusikaku = false;
			riyouCount = meisai.riyouCount61 - meisai.riyou8Count61;
			tani = meisai.serviceTani61;
			serviceName = ServiceCode.getName(meisai.serviceCode61, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count61;
			tani = meisai.service8Tani61;
			serviceName = ServiceCode.getName(meisai.service8Code61, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			meisai.office.yuusikaku = yuusikaku;
			riyouCount = meisai.riyou8Count6;
			tani = meisai.service8Tani6;
			serviceName = ServiceCode.getName(meisai.service8Code6, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

			riyouCount = meisai.riyouCount62 - meisai.riyou8Count62;
			tani = meisai.serviceTani62;
			serviceName = ServiceCode.getName(meisai.serviceCode62, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count62;
			tani = meisai.service8Tani62;
			serviceName = ServiceCode.getName(meisai.service8Code62, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

			meisai.office.kaisyo = 0;
		}

		if (meisai.serviceSyuruiCode == 41
				|| meisai.serviceSyuruiCode == 42)
		{
			// Visit rows for types 41 and 42, with count captions for visits under one hour, one
			// hour or more, and specialist training.
			tani = meisai.houmon1Tani;
			riyouCount = meisai.houmon1Count;
			serviceName = ServiceCode.getName(meisai.houmon1Code, meisai);
			houmonTaniLabel1s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, "１時間未満 日数", riyouCount);

			tani = meisai.houmon2Tani;
			riyouCount = meisai.houmon2Count;
			serviceName = ServiceCode.getName(meisai.houmon2Code, meisai);
			houmonTaniLabel2s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, "１時間以上 日数", riyouCount);

			tani = meisai.houmon3Tani;
			riyouCount = meisai.houmon3Count;
			serviceName = ServiceCode.getName(meisai.houmon3Code, meisai);
			caption = "視覚障害者に対する専門的訓練 日数";
			houmonTaniLabel3s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		if (meisai.serviceSyuruiCode == 11)
		{
			// One row per code in the map, in the map's iteration order, counted in times (回)
			// rather than days.
			for (String code : meisai.kyotaku11CodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code, meisai);
				tani = ServiceCode.getTanisuu(code, meisai);
				riyouCount = meisai.kyotaku11CodeCounts.get(code);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
			}
		}

		if (meisai.serviceSyuruiCode == 12)
		{
			for (String code : meisai.juudoCodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code, meisai);
				tani = ServiceCode.getTanisuu(code, meisai);
				riyouCount = meisai.juudoCodeCounts.get(code);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
			}
		}

		if (meisai.serviceSyuruiCode == 13)
		{
			for (String code : meisai.koudouCodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code, meisai);
				tani = ServiceCode.getTanisuu(code, meisai);
				riyouCount = meisai.koudouCodeCounts.get(code);
				JLabel[] serviceKoudous = commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
				// Kept so setKingakuLabels can refresh each behaviour-support row by position.
				koudouServiceLabelsArray.add(serviceKoudous);
			}
		}

		if (meisai.serviceSyuruiCode == 15)
		{
			for (String code : meisai.doukouCodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code, meisai);
				tani = ServiceCode.getTanisuu(code, meisai);
				riyouCount = meisai.doukouCodeCounts.get(code);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
			}
		}

		// 未計画チェックを表示するかどうか
		boolean mikeikakuFlag = false;
		// Decides whether the unplanned checkboxes appear. Type 13 and any month with body use
		// start true; the later tests clear it for trial-only months, type 24, some office setups,
		// type 47 without cost, and ketuin above 2.
		if (meisai.serviceSyuruiCode == 13)
		{
			mikeikakuCheck.setText("支援計画シート等未作成");
			mikeikakuFlag = true;
		}
		if (meisai.hontaiRiyouNissuu > 0)
		{
			mikeikakuFlag = true;
		}
		// For types other than 33, a month whose use days all equal trial days counts as
		// trial-only.
		if (meisai.serviceSyuruiCode != 33
				&& meisai.hontaiRiyouNissuu == meisai.taikenCount + meisai.taiken2Count)	// 体験のみ
		{
			mikeikakuFlag = false;
		}
		if (meisai.serviceSyuruiCode == 24)
		{
			mikeikakuFlag = false;
		}
		if ((meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 41
				|| meisai.serviceSyuruiCode == 42)
				&& (meisai.office.teiin < 0
					|| meisai.office.kyouseigata > 0))
		{
			mikeikakuFlag = false;
		}
		if ((meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
				&& (meisai.office.kijungaitou == 2
					|| meisai.office.kyouseigata > 0))
		{
			mikeikakuFlag = false;
		}
		if (meisai.serviceSyuruiCode == 47
				&& meisai.souHiyou <= 0)
		{
			mikeikakuFlag = false;
		}
		if (office.ketuin > 2)
		{
			mikeikakuFlag = false;
		}

		// The checkbox panel is added only when the flag survived. c.weightx is set to 0 here and
		// stays 0 for every later row, because c is shared.
		if (meisai.serviceSyuruiCode == 13
				|| meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 33
				|| meisai.serviceSyuruiCode == 34
				|| meisai.serviceSyuruiCode == 35
				|| meisai.serviceSyuruiCode == 41
				|| meisai.serviceSyuruiCode == 42
				|| meisai.serviceSyuruiCode == 43
				|| meisai.serviceSyuruiCode == 44
				|| meisai.serviceSyuruiCode == 45
				|| meisai.serviceSyuruiCode == 46
				|| meisai.serviceSyuruiCode == 47
				|| meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63
				|| meisai.serviceSyuruiCode == 64)
		{
			JPanel panelMikeikaku = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
			if (mikeikakuFlag)
			{
				c.weightx = 0.0;
				this.mikeikakuCheck.setSelected(meisai.mikeikaku == 1);
				this.mikeikakuCheck.addActionListener(this);
				panelMikeikaku.add(mikeikakuCheck);
				// The second unplanned option exists only after 2018 and never for type 13.
				if (meisai.after(2018)
						&& meisai.serviceSyuruiCode != 13)
				{
					this.mikeikakuCheck2.setSelected(meisai.mikeikaku == 2);
					this.mikeikakuCheck2.addActionListener(this);
					panelMikeikaku.add(mikeikakuCheck2);
				}
				gridbag.setConstraints(panelMikeikaku, c);
				panel.add(panelMikeikaku);
			}
		}

		// Home-care rows for type 33 users flagged kyotaku when the office's houkatu is 0.
		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu == 0
				&& user.kyotaku)
		{
			for (Integer code : meisai.kyotakuCodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code.intValue(), meisai);
				tani = ServiceCode.getTanisuu(code.intValue(), meisai);
				riyouCount = meisai.kyotakuCodeCounts.get(code);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
			}
		}

		// Temporary row for April to September 2021 with count 1. It is built only when its units
		// are positive, so the returned pair is never null and index [1] is always valid.
		if (meisai.hontaiRiyouNissuu > 0
				&& this.year == 2021 && this.month >= 4 && this.month <= 9)
		{
			serviceName = ServiceCode.getName(meisai.zanteiR03Code, meisai);
			tani = meisai.zanteiR03Tani;
			riyouCount = 1;
			if (tani > 0)
			{
				this.zanteiR03Label =
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName,
						"回数", "回", riyouCount)[1];
			}
		}

		// 同一建物減算
		if (meisai.serviceSyuruiCode == 11
				&& office.douituTatemonoGen > 0)
		{
			// Same-building reduction appears only when the office has it set and the stored units
			// are non-zero; negative units still produce a row.
			String code = meisai.douitu11Code;
			tani = meisai.douitu11Tani;
			serviceName = ServiceCode.getName(code, meisai);
			riyouCount = 1;
			if (tani != 0)
			{
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName,
					"回数", "回", riyouCount);
			}
		}

		// From 2021 with kousokugen 1, a reduction row counts days. For 41 and 42 it splits into
		// non-visit days on kousokugenCode and visit days on kousokugenCode2; for example 12 use
		// days with 5 visits give 7 and 5.
		if (meisai.after(2021)
				&& office.kousokugen == 1)
		{
			if (meisai.serviceSyuruiCode == 41
					|| meisai.serviceSyuruiCode == 42)
			{
				if (office.kyouseigata > 0
						|| office.teiin > 0)
				{
					riyouCount
						= meisai.houmon1Count + meisai.houmon2Count + meisai.houmon3Count;
					String code = meisai.kousokugenCode;
					int count = meisai.riyouCount - riyouCount;
					commonAddLabelCode(panel, c,
						code, meisai, maruBase,
						"日数", "日", count);
					code = meisai.kousokugenCode2;
					commonAddLabelCode(panel, c,
						code, meisai, maruBase,
						"日数", "日", riyouCount);
				}
			}
			else if (meisai.serviceSyuruiCode == 24
					|| meisai.serviceSyuruiCode == 61
					|| meisai.serviceSyuruiCode == 63)
			{
				if (office.kijungaitou == 0)
				{
					String code = meisai.kousokugenCode;
					// Types 24, 61 and 63 show the row only when kijungaitou is 0. Other types
					// always show it, and type 33 adds its trial days.
					int count = meisai.riyouCount + meisai.riyouCount2;
					commonAddLabelCode(panel, c, code, meisai, maruBase,
						"日数", "日", count);
				}
			}
			else
			{
				String code = meisai.kousokugenCode;
				int count = meisai.riyouCount + meisai.riyouCount2;
				if (meisai.serviceSyuruiCode == 33)
				{
					count += meisai.taikenCount + meisai.taiken2Count;
				}
				commonAddLabelCode(panel, c, code, meisai, maruBase,
					"日数", "日", count);
			}
		}

		// Special-area rows use count 1 and are skipped when their units are not positive.
		if ((meisai.serviceSyuruiCode == 41
					|| meisai.serviceSyuruiCode == 42)
			&& meisai.user.tokubetutiiki)
		{
			int code = meisai.tokutiCode;
			tani = meisai.tokutiTani;
			serviceName = ServiceCode.getName(code, meisai);
			if (tani > 0)
			{
				commonAddLabelTani(panel, c, tani, maruBase,
					serviceName, "回数", "回", 1);
			}
		}

		if (meisai.serviceSyuruiCode == 64
					&& meisai.user.tokubetutiiki)
		{
			int code = meisai.tokuti64Code;
			tani = meisai.tokuti64Tani;
			serviceName = ServiceCode.getName(code, meisai);
			if (tani > 0)
			{
				commonAddLabelTani(panel, c, tani, maruBase,
					serviceName, "回数", "回", 1);
			}
		}

		// Types 11, 12, 13 and 15 share one pattern: optional specific-office and special-area
		// rows, then emergency, short-stay, first-visit and liaison rows, with the legal limit
		// given in each caption.
		if (meisai.serviceSyuruiCode == 11)
		{
			if (office.getTokutei(11) > 0)
			{
				int code = meisai.tokutei11Code;
				tani = meisai.tokutei11Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			if (user.tokubetutiiki)
			{
				int code = meisai.tokuchi11Code;
				tani = meisai.tokuchi11Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			int kinkyuuCount = meisai.kinkyuu11Count;
			// From 2021, offices with chiikiSeikatu 1 bill emergency visits on the C variant of
			// the code.
			int code = (meisai.after(2021) && office.chiikiSeikatu == 1) ? meisai.kinkyuu11CodeC : meisai.kinkyuu11Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月2回限度", "回", kinkyuuCount);
			riyouCount = meisai.kakutan11Count;
			code = meisai.kakutan11Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", riyouCount);
			int syokaiCount = meisai.syokai11Count;
			code = meisai.syokai11Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月1回限度", "回", syokaiCount);
			int renkeiCount = meisai.renkei11Count;
			code = meisai.renkei11Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "90日の間、3回を限度", "回", renkeiCount);
		}

		if (meisai.serviceSyuruiCode == 12)
		{
			if (office.getTokutei(12) > 0)
			{
				int code = meisai.tokutei12Code;
				tani = meisai.tokutei12Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			if (user.tokubetutiiki)
			{
				int code = meisai.tokuchi12Code;
				tani = meisai.tokuchi12Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			int kinkyuuCount = meisai.kinkyuu12Count;
			int code = (meisai.after(2021) && office.chiikiSeikatu == 1) ? meisai.kinkyuu12CodeC : meisai.kinkyuu12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月2回限度", "回", kinkyuuCount);
			riyouCount = meisai.kakutan12Count;
			code = meisai.kakutan12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", riyouCount);
			int syokaiCount = meisai.syokai12Count;
			code = meisai.syokai12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月1回限度", "回", syokaiCount);

			int renkeiCount = meisai.renkei12Count;
			code = meisai.renkei12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "30日の間、1回を限度", "回", renkeiCount);

			// Type 12 also lists idokyuu days. Like the other rows here, it is skipped when the
			// count is not positive or the code has no units.
			int idokyuuCount = meisai.idokyuu12Count;
			code = meisai.idokyuu12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", idokyuuCount);
		}

		if (meisai.serviceSyuruiCode == 13)
		{
			if (office.getTokutei(13) > 0)
			{
				int code = meisai.tokutei13Code;
				tani = meisai.tokutei13Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			if (user.tokubetutiiki)
			{
				int code = meisai.tokuchi13Code;
				tani = meisai.tokuchi13Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			int kinkyuuCount = meisai.kinkyuu13Count;
			int code = (meisai.after(2021) && office.chiikiSeikatu == 1) ? meisai.kinkyuu13CodeC : meisai.kinkyuu13Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月2回限度", "回", kinkyuuCount);
			riyouCount = meisai.kakutan13Count;
			code = meisai.kakutan13Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", riyouCount);
			int syokaiCount = meisai.syokai13Count;
			code = meisai.syokai13Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月1回限度", "回", syokaiCount);

			int renkeiCount = meisai.renkei13Count;
			code = meisai.renkei13Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase,
				"移行する日の属する月につき1回を限度", "回", renkeiCount);
		}

		if (meisai.serviceSyuruiCode == 15)
		{
			if (office.getTokutei(15) > 0)
			{
				int code = meisai.tokutei15Code;
				tani = meisai.tokutei15Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			if (user.tokubetutiiki)
			{
				int code = meisai.tokuchi15Code;
				tani = meisai.tokuchi15Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			int kinkyuuCount = meisai.kinkyuu15Count;
			int code = (meisai.after(2021) && office.chiikiSeikatu == 1) ? meisai.kinkyuu15CodeC : meisai.kinkyuu15Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月2回限度", "回", kinkyuuCount);
			riyouCount = meisai.kakutan15Count;
			code = meisai.kakutan15Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", riyouCount);
			int syokaiCount = meisai.syokai15Count;
			code = meisai.syokai15Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月1回限度", "回", syokaiCount);
		}

		// Type 35 monthly add-ons: each appears once with count 1 when its trigger count or office
		// flag is set.
		if (meisai.serviceSyuruiCode == 35)
		{
			int count01 = 1;
			if (meisai.hontaiRiyouNissuu > 0)
			{
				if (meisai.user.tokubetutiiki)
				{
					commonAddLabelCode(panel, c,
						meisai.tokuti35Code, meisai, maruBase,
						"1月につき", "回", count01);
				}
				if (meisai.after(2021)
						&& office.peerSupport == 1)
				{
					commonAddLabelCode(panel, c,
						meisai.peerSupportCode, meisai, maruBase,
						"1月につき", "回", count01);
				}
			}
			if (meisai.syokai35Count > 0)
			{
				commonAddLabelCode(panel, c,
					meisai.syokai35Code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			if (meisai.doukou35Count > 0)
			{
				if (meisai.before(2021))
				{
					commonAddLabelCode(panel, c,
						meisai.doukou35Code, meisai, maruBase,
						"1月につき", "回", count01);
				}
				else
				{
					// From 2021 the accompanying-support row still counts once, and the real
					// number of visits is given in the caption.
					commonAddLabelCode(panel, c,
						meisai.doukou35Code, meisai, maruBase,
						"(同行支援回数は" + meisai.doukou35Count + "回)", "回", count01);
				}
			}
			// From 2021 the emergency row uses the C code when chiikiSeikatu is 1; the second
			// emergency code always follows with its own day count.
			if (meisai.after(2021))
			{
				if (office.chiikiSeikatu == 1)
				{
					commonAddLabelCode(panel, c,
						meisai.kinkyu35CodeC, meisai, maruBase,
						"支援日数", "日", meisai.kinkyu35Count1);
				}
				else
				{
					commonAddLabelCode(panel, c,
						meisai.kinkyu35Code1, meisai, maruBase,
						"支援日数", "日", meisai.kinkyu35Count1);
				}
				commonAddLabelCode(panel, c,
					meisai.kinkyu35Code2, meisai, maruBase,
					"支援日数", "日", meisai.kinkyu35Count2);
				count01 = 1;
				if (meisai.nichijouSeikatuCount > 0)
				{
					commonAddLabelCode(panel, c,
						meisai.nichijouSeikatuCode, meisai, maruBase,
						"月1回限度", "回", count01);
				}
				if (meisai.hontaiRiyouNissuu > 0
						&& office.kyojuuSien == 1)
				{
					commonAddLabelCode(panel, c,
						meisai.kyojuuSienCode, meisai, maruBase,
						"1月につき", "回", count01);
				}
				if (meisai.chiikiKyojuuCount > 0)
				{
					commonAddLabelCode(panel, c,
						meisai.chiikiKyojuuCode, meisai, maruBase,
						"月1回限度", "回", count01);
				}
			}
		}

		if (meisai.serviceSyuruiCode == 47)
		{
			int count01 = 1;
			if (meisai.tokuti47Count > 0)
			{
				commonAddLabelCode(panel, c,
					meisai.tokuti47Code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			if (meisai.renkei47)
			{
				commonAddLabelCode(panel, c,
					meisai.renkei47Code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			if (meisai.sokusin47Count > 0)
			{
				commonAddLabelCode(panel, c,
					meisai.sokusin47Code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			if (meisai.syokiCount > 0)
			{
				commonAddLabelCode(panel, c,
					meisai.syokiCode, meisai, maruBase,
					"1回限り", "回", count01);
			}
			// Two fixed type 47 codes, shown only when the office's add-on list holds them.
			int code = 476865;
			if (office.kasans.contains(code))
			{
				commonAddLabelCode(panel, c,
					code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			code = 476870;
			if (office.kasans.contains(code))
			{
				commonAddLabelCode(panel, c,
					code, meisai, maruBase,
					"1月につき", "回", count01);
			}
		}

		if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			// Before 2018 the staff-addition rows depend on office flags. From 2018 both variants
			// of each are listed, and rows with a zero count drop out inside commonAddLabelTani.
			if (meisai.before(2018))
			{
				if (meisai.office.kanrisennin)
				{
					tani = meisai.kanrisenninTani;
					riyouCount = meisai.riyouCount;
					serviceName = ServiceCode27.getKanrisenninName(meisai.kanrisenninCode, meisai);
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, "利用日数", riyouCount);
					tani = meisai.kanrisenninTani2;
					riyouCount = meisai.riyouCount2;
					serviceName = ServiceCode27.getKanrisenninName(meisai.kanrisenninCode2, meisai);
					caption = "利用日数";
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, caption, riyouCount);
				}
				// Skipped for type 61 when both the office and the user are flagged for severe
				// disability.
				if (meisai.office.sidouinkahai61_1 > 0
						&& !(meisai.serviceSyuruiCode == 61
							&& office.juusyouSinsin == 2
							&& user.juusyouSinsin))
				{
					tani = meisai.sidouinkahaiTani;
					riyouCount = meisai.riyouCount - meisai.riyouCount12;
					serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCode, meisai);
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, "日数", riyouCount);
					tani = meisai.sidouinkahaiTani2;
					riyouCount = meisai.riyouCount2 - meisai.riyouCount22;
					serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCode2, meisai);
					caption = "日数";
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, caption, riyouCount);
				}
			}
			else
			{
				caption = "日数";
				riyouCount = meisai.riyouCount - meisai.riyouCount12;
				// sidouinkahaiTanis and sidouinkahaiCodes hold two variants per service. Each row
				// subtracts the days counted under riyouCount12, riyouCount122 or riyouCount123,
				// or under their second-service equivalents.
				tani = meisai.sidouinkahaiTanis[0];
				serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCodes[0], meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
				riyouCount = meisai.riyouCount - meisai.riyouCount122;
				tani = meisai.sidouinkahaiTanis[1];
				serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCodes[1], meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
				riyouCount = meisai.riyouCount2 - meisai.riyouCount22;
				tani = meisai.sidouinkahaiTanis2[0];
				serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCodes2[0], meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
				riyouCount = meisai.riyouCount2 - meisai.riyouCount222;
				tani = meisai.sidouinkahaiTanis2[1];
				serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCodes2[1], meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);

				riyouCount = meisai.riyouCount - meisai.riyouCount123;
				tani = meisai.kangosyokuinTani;
				serviceName = ServiceCode.getName(meisai.kangosyokuinCode, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
				riyouCount = meisai.riyouCount2 - meisai.riyouCount223;
				tani = meisai.kangosyokuinTani2;
				serviceName = ServiceCode.getName(meisai.kangosyokuinCode2, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
			}
			// Special-support row, using whichever caption is current at this point, which is 日数
			// when the 2018 branch ran.
			riyouCount = meisai.tokubetusienCount;
			tani = meisai.tokubetusienTani;
			serviceName = ServiceCode.getName(meisai.tokubetusienCode, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			if (user.kasanH30)
			{
				riyouCount = meisai.kyoudokoudouCount;
				commonAddLabelCode(panel, c,
					meisai.userKasanH30Code, meisai, maruBase, "日数", "日", riyouCount);
			}

			if (meisai.after(2021))
			{
				// From 2021, individual-support rows: days outside kobetuSupportCount1 go on the
				// first code pair, and the counted days go on the second pair.
				riyouCount = meisai.riyouCount + meisai.riyouCount2 - meisai.kobetuSupportCount1;
				commonAddLabelCode(panel, c,
					meisai.kobetuSupport1Code, meisai, maruBase, "日数", "日", riyouCount);
				riyouCount = meisai.riyouCount + meisai.riyouCount2 - meisai.kobetuSupportCount1;
				commonAddLabelCode(panel, c,
					meisai.kobetuSupport2Code, meisai, maruBase, "日数", "日", riyouCount);
				riyouCount = meisai.kobetuSupportCount1;
				commonAddLabelCode(panel, c,
					meisai.kobetuSupport1Code1, meisai, maruBase, "日数", "日", riyouCount);
				riyouCount = meisai.kobetuSupportCount1;
				commonAddLabelCode(panel, c,
					meisai.kobetuSupport2Code1, meisai, maruBase, "日数", "日", riyouCount);
			}
		}
		if (meisai.serviceSyuruiCode == 22)
		{
			String keikakuKasanCaption = "人員配置体制加算Ⅰ";
			// Codes are built as type×10000 plus a suffix, for example 22×10000+7062 = 227062.
			// addLabel shows each one only when office.kasans holds it.
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7062, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7063, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7050, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7051, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7052, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7053, maruBase, keikakuKasanCaption);

			keikakuKasanCaption = "人員配置体制加算Ⅱ";
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7064, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7065, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7054, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7055, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7056, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7057, maruBase, keikakuKasanCaption);

			keikakuKasanCaption = "人員配置体制加算Ⅲ";
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7066, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7067, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7058, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7059, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7060, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7061, maruBase, keikakuKasanCaption);
		}

		// 共生加算
		riyouCount = meisai.riyouCount + meisai.riyouCount2;
		// The coexistence add-on counts all use days of both services, summed just above from
		// riyouCount and riyouCount2.
		tani = meisai.kyouseikasanTani;
		serviceName = ServiceCode.getName(meisai.kyouseikasanCode, meisai);
		commonAddLabelTani(panel, c,
			tani, maruBase, serviceName, "利用日数", riyouCount);

		// 福祉専門職員配置等加算
		if (meisai.serviceSyuruiCode == 34
				||  meisai.serviceSyuruiCode == 33)
		{
			// The welfare-professional add-on reuses that count, types 33 and 34 add trial days,
			// and days billed after a level change are removed. Example: 18 and 2 use days plus 3
			// trial days with 4 changed days give 23-4 = 19.
			riyouCount = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;
		}
		riyouCount = riyouCount - meisai.fukusisenmonHenkouCount;

		caption = "利用日数";
		String text = "日";
		if (meisai.serviceSyuruiCode == 35)
		{
			// Type 35 bills this once a month, so the count becomes 1 and the caption and unit
			// switch to a monthly form.
			riyouCount = 1;
			caption = "1月につき";
			text = "回";
		}
		tani = meisai.fukusisenmonTani;

		// From April 2015 the level comes from office.fukusisenmons per service type when that map
		// has entries, otherwise from the fukusisenmon613 option or office.fukusisenmonH27.
		// Earlier months use office.fukusisenmon with two levels.
		if (this.year >= 2015 && (this.year != 2015 || this.month >= 4))
		{
			// A level of 0, which includes a type missing from the map, adds no row.
			if (office.fukusisenmons.size() > 0)
			{
				int level = 0;
				if (office.fukusisenmons.containsKey(meisai.serviceSyuruiCode))
				{
					level = office.fukusisenmons.get(meisai.serviceSyuruiCode).intValue();
				}
				if (level > 0)
				{
					switch (level)
					{
						case 1:
							serviceName = "福祉専門職員配置等加算Ⅰ";
							break;
						case 2:
							serviceName = "福祉専門職員配置等加算Ⅱ";
							break;
						case 3:
							serviceName = "福祉専門職員配置等加算Ⅲ";
							break;
						default:
							break;
					}
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, caption, text, riyouCount);
				}
			}
			else if (Main.fukusisenmon613Option
						&& (meisai.serviceSyuruiCode == 61
							|| meisai.serviceSyuruiCode == 63))
			{
				serviceName = ServiceCode.getName(meisai.fukusisenmonCode, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, text, riyouCount);
			}
			else if (office.fukusisenmonH27 > 0)
			{
				switch (office.fukusisenmonH27)
				{
					case 1:
						serviceName = "福祉専門職員配置等加算Ⅰ";
						break;
					case 2:
						serviceName = "福祉専門職員配置等加算Ⅱ";
						break;
					case 3:
						serviceName = "福祉専門職員配置等加算Ⅲ";
						break;
					default:
						break;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, text, riyouCount);
			}
		}
		else if (office.fukusisenmon > 0)
		{
			switch (office.fukusisenmon)
			{
				case 1:
					serviceName = "福祉専門職員配置等加算Ⅰ";
					break;
				case 2:
					serviceName = "福祉専門職員配置等加算Ⅱ";
					break;
				default:
					break;
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		// Days after a level change are billed on their own row under the new level,
		// office.fukusisenmonHenkouGo.
		if (office.fukusisenmonHenkouAri)
		{
			riyouCount = meisai.fukusisenmonHenkouCount;
			caption = "利用日数";
			tani = meisai.fukusisenmonHenkouTani;
			if (office.fukusisenmonHenkouGo > 0)
			{
				switch (office.fukusisenmonHenkouGo)
				{
					case 1:
						serviceName = "福祉専門職員配置等加算Ⅰ";
						break;
					case 2:
						serviceName = "福祉専門職員配置等加算Ⅱ";
						break;
					case 3:
						serviceName = "福祉専門職員配置等加算Ⅲ";
						break;
					default:
						break;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
			}
		}

		// Fixed add-on codes that appear only when office.kasans holds them. The helper passes
		// each code through meisai.getFullCode before looking up its units.
		addLabel(panel, c, 5060, maruBase, "視覚・聴覚言語支援体制加算");
		{
			// Type 33 nursing and night-staff rows, again shown only when the office has the code,
			// with their own day counts.
			int code = 336640;
			String text2 = ServiceCode.getName(code, meisai);
			caption = "加算日数";
			riyouCount = meisai.kango33Count;
			commonAddLabelCode(panel, c, code, maruBase,
				text2, caption, riyouCount);
		}
		{
			int code = 337070;
			String text2 = ServiceCode.getName(code, meisai);
			caption = "加算日数";
			riyouCount = meisai.yakinCount;
			commonAddLabelCode(panel, c, code, maruBase,
				text2, caption, riyouCount);
		}

		// 夜間支援等体制加算
		if (meisai.before(2021))
		{
			// Night-support rows before 2021: the user's chosen codes (yakanCode1, yakanCode11,
			// yakanCode2, yakanCode3) decide which of the fixed codes get a row, each still
			// subject to office.kasans. Ⅰ1 and Ⅰ2 are 335641 and 335642; Ⅰ3 to Ⅰ11 are 335620 to
			// 335628.
			riyouCount = meisai.yakanCount1;
			caption = "加算日数";
			for (int i = 1; i <= 2; i++)
			{
				int code = 335640 + i;
				serviceName = "夜間支援等体制加算Ⅰ" + Integer.toString(i);
				if (user.yakanCode1 == code)
				{
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, riyouCount);
				}
				// yakanCode11 uses the same code range but its own count, yakanCount11, so a user
				// can carry two Ⅰ rows.
				if (user.yakanCode11 == code)
				{
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, meisai.yakanCount11);
				}
			}
			for (int i = 0; i < 9; i++)
			{
				int code = 335620 + i;
				serviceName = "夜間支援等体制加算Ⅰ" + Integer.toString(i + 3);
				if (user.yakanCode1 == code)
				{
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, riyouCount);
				}
				if (user.yakanCode11 == code)
				{
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, meisai.yakanCount11);
				}
			}
			riyouCount = meisai.yakanCount2;
			for (int i = 0; i < 9; i++)
			{
				// Ⅱ1 to Ⅱ9 map to 335630 to 335638, all counted with yakanCount2.
				int code = 335630 + i;
				if (user.yakanCode2 == code)
				{
					serviceName = "夜間支援等体制加算Ⅱ" + Integer.toString(i + 1);
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, riyouCount);
				}
			}
			riyouCount = meisai.yakanCount3;
			int code = 335640;
			if (user.yakanCode3 == code)
			{
				commonAddLabelCode(panel, c, code, maruBase,
					"夜間支援等体制加算Ⅲ", caption, riyouCount);
			}
		}
		if (meisai.serviceSyuruiCode == 33
				&& meisai.after(2021))
		{
			// yakanR03Counts is indexed [1..6][1..30]; row 0 and column 0 are not read here.
			for (int r = 1; r <= 6; r++)
			{
				for (int c1 = 1; c1 <= 30; c1++)
				{
					int count  = meisai.yakanR03Counts[r][c1];
					if (count > 0)
					{
						int code = ServiceCode.getYakanR03Code(r, c1, meisai, false);
						if (r == 1)
						{
							if (meisai.yakanR03kubun1Count > 0)
							{
								int code1 = ServiceCode.getYakanR03Code(r, c1, meisai, true);
								if (code != code1)
								{
									// When part of row 1 falls under a different code for kubun 1,
									// the count is split. Example: 10 nights with
									// yakanR03kubun1Count 3 give 7 on code and 3 on code1.
									int count2 = count - meisai.yakanR03kubun1Count;
									commonAddLabelCode(panel, c, code,
										meisai, maruBase, "回数", "回", count2);
									count2 = meisai.yakanR03kubun1Count;
									commonAddLabelCode(panel, c, code1,
										meisai, maruBase, "回数", "回", count2);
								}
								else
								{
									commonAddLabelCode(panel, c, code,
										meisai, maruBase, "回数", "回", count);
								}
							}
							else
							{
								commonAddLabelCode(panel, c, code,
									meisai, maruBase, "回数", "回", count);
							}
						}
						else
						{
							commonAddLabelCode(panel, c, code,
								meisai, maruBase, "回数", "回", count);
						}
					}
				}
			}
		}

		if (meisai.serviceSyuruiCode == 34)
		{
			int r;
			// Reads rows 0 and 1, ten columns each, then only column 0 of row 2, using r as the
			// loop leaves it.
			for (r = 0; r < 2; r++)
			{
				for (int c1 = 0; c1 < 10; c1++)
				{
					int count  = meisai.yakan34Counts[r][c1];
					if (count > 0)
					{
						int code = ServiceCode.getYakan34Code(r, c1, meisai);
						commonAddLabelCode(panel, c, code,
							meisai, maruBase, "回数", "回", count);
					}
				}
			}
			// ループ後の行（r == 2）の先頭分
			int c1 = 0;
			int count  = meisai.yakan34Counts[r][c1];
			if (count > 0)
			{
				int code = ServiceCode.getYakan34Code(r, c1, meisai);
				commonAddLabelCode(panel, c, code,
					meisai, maruBase, "回数", "回", count);
			}
		}

		if (meisai.serviceSyuruiCode == 22)
		{
			if (meisai.after(2015))
			{
				// From 2015, codes 226725 to 226729 appear for the add-ons the office has,
				// counting use days less the kango change days; the change days get a row of their
				// own.
				for (int i = 5; i <= 9; i++)
				{
					int code = 226720 + i;
					if (meisai.office.kasans.contains(code))
					{
						commonAddLabel(panel, c, code, maruBase,
							meisai.riyouCount + meisai.riyouCount2 - meisai.kango22_1HenkouCount);
					}
				}
				int code = meisai.kango22_1HenkouCode;
				riyouCount = meisai.kango22_1HenkouCount;
				if (meisai.office.kasans.contains(code))
				{
					commonAddLabel(panel, c, code, maruBase, riyouCount);
				}
			}
			if (meisai.after(2018))
			{
				// From 2018, codes 226000 to 226004 are offered, and from 2021 also 226005 to
				// 226009. addLabel shows only those the office has.
				for (int i = 0; i <= 4; i++)
				{
					addLabel(panel, c, 226000 + i, maruBase);
				}
			}
			if (meisai.after(2021))
			{
				for (int i = 5; i <= 9; i++)
				{
					addLabel(panel, c, 226000 + i, maruBase);
				}
			}
		}

		if (meisai.serviceSyuruiCode == 43
				|| meisai.serviceSyuruiCode == 44)
		{
			int code = meisai.serviceSyuruiCode * 10000 + 7040;
			addLabel(panel, c, code, maruBase, "就労支援関係研修修了加算");
		}

		if (meisai.after(2021))
		{
			addLabel(panel, c, 225690, maruBase);
		}
		{
			int code = 225787;
			serviceName = ServiceCode.getName(code, meisai);
			// Passes through the add-on check, so code 225787 appears only when the office has it;
			// days without the severe flag are subtracted.
			commonAddLabel(panel, c, code, maruBase, serviceName,
				meisai.riyouCount + meisai.riyouCount2 - meisai.noJuudo22_1Count);
		}
		// From April 2018, for type 22 users with kasanH30. A second row at 225786 covers
		// juudo22_3Count days when there are any.
		if (meisai.serviceSyuruiCode == 22
				&& this.year >= 2018 && (this.year != 2018 || this.month >= 4)
				&& user.kasanH30)
		{
			riyouCount = meisai.juudo22_2Count;
			int code = meisai.userKasanH30Code;
			tani = meisai.userKasanH30Tani;
			serviceName = ServiceCode.getName(code, meisai);
			caption = "利用日数";
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			if (meisai.juudo22_3Count > 0)
			{
				riyouCount = meisai.juudo22_3Count;
				code = 225786;
				tani = ServiceCode.getTanisuu(code, meisai);
				serviceName = ServiceCode.getName(code, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
			}
		}

		if (meisai.serviceSyuruiCode == 45
				|| meisai.serviceSyuruiCode == 46)
		{
			// Three sets of five codes. For type 45 these are 455810 to 455814 named Ⅰ1 to Ⅰ5,
			// 455815 to 455819 for Ⅱ, and 455820 to 455824 for Ⅲ.
			for (int i = 0; i <= 4; i++)
			{
				int code = meisai.serviceSyuruiCode * 10000 + 5810 + i;
				serviceName = "重度者支援体制加算Ⅰ" + Integer.toString(i+1);
				addLabel(panel, c, code, maruBase, serviceName);
			}
			for (int i = 0; i <= 4; i++)
			{
				int code = meisai.serviceSyuruiCode * 10000 + 5815 + i;
				serviceName = "重度者支援体制加算Ⅱ" + Integer.toString(i+1);
				addLabel(panel, c, code, maruBase, serviceName);
			}
			for (int i = 0; i <= 4; i++)
			{
				int code = meisai.serviceSyuruiCode * 10000 + 5820 + i;
				serviceName = "重度者支援体制加算Ⅲ" + Integer.toString(i+1);
				addLabel(panel, c, code, maruBase, serviceName);
			}
		}

		addLabel(panel, c, 347080, maruBase, "地域移行支援体制強化加算");

		// 初期加算
		if (meisai.serviceSyuruiCode != 47)
		{
			// The initial add-on row, captioned as short-term use for type 24; type 47 skips it
			// here because its own initial row was listed above.
			riyouCount = meisai.syokiCount;
			tani = meisai.syokiTani;
			caption = "初期加算";
			if (meisai.serviceSyuruiCode == 24)
			{
				caption = "短期利用加算";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, "当月算定日数（利用開始日から30日限度）", riyouCount);
		}

		if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63
				|| meisai.serviceSyuruiCode == 64)
		{
			// The monthly limit stated in the caption is 2 before 2021 and 4 from 2021.
			int renkei = 2;
			if (meisai.after(2021))
			{
				renkei = 4;
			}
			riyouCount = meisai.kateiRenkei1Count;
			tani = meisai.kateiRenkei1Tani;
			caption = "家庭連携加算１";
			text = "１時間未満 日数（月" + renkei + "回限度）";
			maruCounter = maruBase[0];
			if (riyouCount > 0 && meisai.kateiRenkei2Count > 0)
			{
				// When both rows will appear, each caption cites the other by number: the first
				// refers to the next number and the second to the previous one. Example: with
				// maruBase at 9, the first row is ⑨ and mentions ⑩, and the second is ⑩ and
				// mentions ⑨.
				text = "１時間未満 日数（" + maru(maruCounter + 1) + "と合わせて月" + renkei + "回限度）";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, text, riyouCount);

			riyouCount = meisai.kateiRenkei2Count;
			tani = meisai.kateiRenkei2Tani;
			caption = "家庭連携加算２";
			text = "１時間以上 日数（月" + renkei + "回限度）";
			maruCounter = maruBase[0];
			if (riyouCount > 0 && meisai.kateiRenkei1Count > 0)
			{
				text = "１時間以上 日数（" + maru(maruCounter - 1) + "と合わせて月" + renkei + "回限度）";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, text, riyouCount);
		}
		if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			int count = 0;
			if (meisai.jigyousyonaiCount > 0)
			{
				count = 1;
			}
			int code = meisai.jigyousyonaiCode;
			commonAddLabelCode(panel, c, code, meisai, maruBase,
				"回数（月1回限度）", "回", count);

			count = 0;
			if (meisai.jigyousyonai2Count > 0)
			{
				count = 1;
			}
			code = meisai.jigyousyonai2Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase,
				"回数（月1回限度）", "回", count);
		}

		if (meisai.serviceSyuruiCode == 64)
		{
			int count = meisai.syokai64Count;
			int code = meisai.syokai64Code;
			tani = meisai.syokai64Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "初回加算", "", "回", count);
		}

		// 訪問支援特別加算
		if (meisai.serviceSyuruiCode != 41
				&& meisai.serviceSyuruiCode != 42)
		{
			riyouCount = meisai.houmon1Count;
			tani = meisai.houmon1Tani;
			caption = "訪問支援特別加算１";
			text = "１時間未満 日数（月2回限度）";
			// Same cross-reference as the family-link rows. Types 41 and 42 are excluded because
			// their visit rows were already listed above.
			maruCounter = maruBase[0];
			if (riyouCount > 0 && meisai.houmon2Count > 0)
			{
				text = "１時間未満 日数（" + maru(maruCounter + 1) + "と合わせて月2回限度）";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, text, riyouCount);

			riyouCount = meisai.houmon2Count;
			tani = meisai.houmon2Tani;
			caption = "訪問支援特別加算２";
			text = "１時間以上 日数（月2回限度）";
			maruCounter = maruBase[0];
			if (riyouCount > 0 && meisai.houmon1Count > 0)
			{
				text = "１時間以上 日数（" + maru(maruCounter - 1) + "と合わせて月2回限度）";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, text, riyouCount);
		}

		// 欠席
		int kessekiCode = meisai.kessekiCode;
		// The absence limit is 4 days, or 8 for types 61 and 63 when both the office and the user
		// are flagged for severe disability.
		int maxKesseki = 4;
		if (   (meisai.serviceSyuruiCode == 61
					|| meisai.serviceSyuruiCode == 63)
				&& office.juusyouSinsin == 2
				&& user.juusyouSinsin)
		{
			maxKesseki = 8;
		}
		caption = "欠席日数（月" + maxKesseki + "日限度）";
		commonAddLabelCode(panel, c, kessekiCode, meisai, maruBase, caption, "日", meisai.kessekiCount);

		commonAddLabelCode(panel, c, meisai.kesseki2Code, meisai, maruBase, "日数", "日", meisai.kesseki2Count);

		if (meisai.serviceSyuruiCode == 43
				|| meisai.serviceSyuruiCode == 44)
		{
			if (this.year >= 2015 && (this.year != 2015 || this.month >= 4))
			{
				if (this.year < 2018 || (this.year == 2018 && this.month < 10))
				{
					// April 2015 to September 2018: fifteen codes, type×10000 plus 5260–5264,
					// 5270–5274 and 5280–5284, named 1 to 15. For type 43 the first is 435260.
					int index = 1;
					for (int i = 60; i <= 80; i += 10)
					{
						for (int j = 0; j < 5; j++)
						{
							int code = meisai.serviceSyuruiCode * 10000 + 5200 + i + j;
							serviceName = "就労定着支援体制加算" + index;
							addLabel(panel, c, code, maruBase, serviceName);
							index++;
						}
					}
				}
			}
			else
			{
				// This else belongs to the April 2015 check, so these five codes, suffixes 5240 to
				// 5244 named Ⅰ to Ⅴ, apply only before April 2015.
				String[] setu = {"Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ"};
				for (int i = 0; i < 5; i++)
				{
					int code = meisai.serviceSyuruiCode * 10000 + 5240 + i;
					serviceName = "就労移行支援体制加算" + setu[i];
					addLabel(panel, c, code, maruBase, serviceName);
				}
			}
		}
		// From April 2018 the employment add-on row uses meisai's stored code and units for the
		// listed types. Before that, types 45 and 46 use one fixed code through addLabel.
		if (this.year >= 2018 && (this.year != 2018 || this.month >= 4))
		{
			if ((meisai.serviceSyuruiCode == 22
						|| meisai.serviceSyuruiCode == 41
						|| meisai.serviceSyuruiCode == 42
						|| meisai.serviceSyuruiCode == 45
						|| meisai.serviceSyuruiCode == 46)
					&& meisai.syuurouTani > 0)
			{
				int code = meisai.syuurouCode;
				tani = meisai.syuurouTani;
				riyouCount = meisai.riyouCount + meisai.riyouCount2;
				serviceName = ServiceCode.getName(code, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用日数", riyouCount);
			}
		}
		else if (meisai.serviceSyuruiCode == 45
				|| meisai.serviceSyuruiCode == 46)
		{
			int code = meisai.serviceSyuruiCode * 10000 + 5240;
			addLabel(panel, c, code, maruBase, "就労移行支援体制加算");
		}

		if (this.year >= 2018 && (this.year != 2018 || this.month >= 4)
				&& meisai.serviceSyuruiCode == 45)
		{
			// The break shows only the first of 455290 to 455294 found in the office's add-ons,
			// counting use days less the change days; the change row follows.
			for (int i = 455290; i <= 455294; i++)
			{
				if (this.office.kasans.contains(i))
				{
					int count = meisai.riyouCount + meisai.riyouCount2 - meisai.chinginAHenkouCount;
					commonAddLabel(panel, c, i, maruBase, count);
					break;
				}
			}
			commonAddLabel(panel, c,
				meisai.chinginAHenkouCode, maruBase, meisai.chinginAHenkouCount);
		}

		// 目標工賃達成加算
		if (meisai.year >= 2015 && (meisai.year != 2015 || meisai.month >= 4))
		{
			// April 2015 to March 2018 lists three wage-target codes, earlier months list two, and
			// from April 2018 none are listed here.
			if (meisai.year < 2018 || (meisai.year == 2018 && meisai.month < 4))
			{
				addLabel(panel, c, 465252, maruBase, "目標工賃達成加算Ⅰ");
				addLabel(panel, c, 465250, maruBase, "目標工賃達成加算Ⅱ");
				addLabel(panel, c, 465251, maruBase, "目標工賃達成加算Ⅲ");
			}
		}
		else
		{
			addLabel(panel, c, 465250, maruBase, "目標工賃達成加算Ⅰ");
			addLabel(panel, c, 465251, maruBase, "目標工賃達成加算Ⅱ");
		}

		if (meisai.serviceSyuruiCode == 46)
		{
			for (int i = 0; i <= 4; i++)
			{
				// Type 46 staffing codes 465255 to 465259. The day count subtracts
				// mokuhyouBHenkouCount when a change exists, otherwise noMokuhyouSidouinCount.
				int code = meisai.serviceSyuruiCode * 10000 + 5255 + i;
				serviceName = "目標工賃達成指導員配置加算" + Integer.toString(i+1);
				if (meisai.office.kasans.contains(code))
				{
					if (this.office.mokuhyouBHenkouAri)
					{
						commonAddLabel(panel, c, code, maruBase,
							meisai.riyouCount + meisai.riyouCount2 - meisai.mokuhyouBHenkouCount);
					}
					else
					{
						commonAddLabel(panel, c, code, maruBase,
							meisai.riyouCount + meisai.riyouCount2 - meisai.noMokuhyouSidouinCount);
					}
				}
			}
			commonAddLabel(panel, c,
				meisai.mokuhyouBHenkouCode, maruBase, meisai.mokuhyouBHenkouCount);
		}

		// リハビリ加算
		if ((meisai.serviceSyuruiCode == 22
					|| meisai.serviceSyuruiCode == 41)
				&& user.rehabili > 0)
		{
			int code = meisai.rehabiliCode;
			tani = meisai.rehabiliTani;
			riyouCount = meisai.riyouCount + meisai.riyouCount2;
			// From April 2018 the name comes from the code; earlier months use a fixed caption.
			if (this.year >= 2018 && (this.year != 2018 || this.month >= 4))
			{
				serviceName = ServiceCode.getName(code, meisai);
			}
			else
			{
				serviceName = "リハビリテーション加算";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName,
				"利用日数", riyouCount);
		}

		// 施設外就労
		if (meisai.before(2021))
		{
			// The outside-work row exists only before 2021.
			riyouCount = meisai.gaiSyuurouCount;
			tani = meisai.gaiSyuurouTani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "施設外就労加算",
				"施設外就労日数", riyouCount);
		}

		// 日中支援加算
		riyouCount = meisai.nittyuuSanteiCount;
		tani = meisai.nittyuuTani;
		commonAddLabelTani(panel, c,
			tani, maruBase, "日中支援加算",
			"日中支援算定日数", riyouCount);
		// Headcount rows at 335110 and 335111 appear only when nittyuu1Count is positive.
		if (meisai.nittyuu1Count > 0)
		{
			int code = 335110;
			riyouCount = meisai.nittyuu1ninzuu1Count;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);
			code = 335111;
			riyouCount = meisai.nittyuu1ninzuu2Count;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);
		}
		// These rows appear only when more than 2 days are recorded. Code 335112 becomes 335113
		// when the support class is 3 or less, and adding 2 gives the second headcount row; class
		// 2 therefore yields 335113, then 335115.
		if (meisai.nittyuu2JissekiCount > 2)
		{
			int code = 335112;
			if (user.syogaiKubun <= 3)
			{
				code += 1;
			}
			riyouCount = meisai.ninzuu1Count;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);

			code += 2;
			riyouCount = meisai.ninzuu2Count;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);

			// The same two rows are repeated for the second support class, syogaiKubun1, with the
			// second-service headcounts.
			code = 335112;
			if (user.syogaiKubun1 <= 3)
			{
				code += 1;
			}
			riyouCount = meisai.ninzuu1Count2;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);
			code += 2;
			riyouCount = meisai.ninzuu2Count2;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);
		}
		// 入院時支援特別加算
		riyouCount = meisai.nyuuinSanteiCount;
		// Hospitalisation add-on: 7 or more days with more than one record uses ②, 3 or more days
		// uses ①, and shorter stays zero the count so no row appears.
		if (meisai.nyuuinKikan >= 7 && meisai.nyuuinJissekiCount > 1)
		{
			caption = "入院時支援特別加算２";
			tani = meisai.nyuuin2Tani;
		}
		else if (meisai.nyuuinKikan >= 3)
		{
			caption = "入院時支援特別加算１";
			tani = meisai.nyuuin1Tani;
		}
		else
		{
			riyouCount = 0;
			caption = "入院時支援特別加算１";
			tani = meisai.nyuuin1Tani;
		}
		commonAddLabelTani(panel, c,
			tani, maruBase, caption,
			"算定回数(月1回限度)", "回", riyouCount);
		// 帰宅時支援加算
		if (meisai.serviceSyuruiCode == 33
				|| meisai.serviceSyuruiCode == 34)
		{
			// With kitakuOption on, both return-home rows are always built as checkbox rows. The
			// row not matching user.kitakujisien is blanked, and its count of 0 leaves its box
			// unchecked.
			if (calBox.main.kitakuOption)
			{
				int count = 1;
				if (user.kitakujisien != 1)
				{
					count = 0;
				}
				int tani1 = meisai.kitaku1Tani;
				caption = "算定回数（月1回限度）";
				this.kitaku1Labels =
					commonAddLabelTani(panel, c,
						tani1, maruBase, this.kitaku1Check, caption, "回", count);
				if (user.kitakujisien != 1)
				{
					for (JLabel label1 : this.kitaku1Labels)
					{
						label1.setText("");
					}
				}
				count = 1;
				if (user.kitakujisien != 2)
				{
					count = 0;
				}
				tani1 = meisai.kitaku2Tani;
				this.kitaku2Labels =
					commonAddLabelTani(panel, c,
						tani1, maruBase, this.kitaku2Check, caption, "回", count);
				if (user.kitakujisien != 2)
				{
					for (JLabel label1 : this.kitaku2Labels)
					{
						label1.setText("");
					}
				}
				// Listeners are added after the rows are built; the rows' setSelected calls do not
				// raise ActionEvents in any case.
				this.kitaku1Check.addActionListener(this);
				this.kitaku2Check.addActionListener(this);
			}
			else
			{
				riyouCount = meisai.kitakuSanteiCount;
				// Without the option, the period picks the row as for hospitalisation: 7 or more
				// days gives ②, 3 or more gives ①, and anything shorter shows nothing.
				if (meisai.kitakuKikan >= 7)
				{
					caption = "帰宅時支援加算２";
					tani = meisai.kitaku2Tani;
				}
				else if (meisai.kitakuKikan >= 3)
				{
					caption = "帰宅時支援加算１";
					tani = meisai.kitaku1Tani;
				}
				else
				{
					riyouCount = 0;
					caption = "帰宅時支援加算１";
					tani = meisai.kitaku1Tani;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, caption,
					"算定回数(月1回限度)", "回", riyouCount);
			}
		}

		// 長期入院時支援特別加算
		riyouCount = meisai.tyoukiNyuuinCount;
		tani = meisai.tyoukiNyuuinTani;
		commonAddLabelTani(panel, c,
			tani, maruBase, "長期入院時支援特別加算",
			"長期入院時支援日数", riyouCount);
		// 長期帰宅時支援加算
		riyouCount = meisai.tyoukiKitakuCount;
		tani = meisai.tyoukiKitakuTani;
		commonAddLabelTani(panel, c,
			tani, maruBase, "長期帰宅時支援加算",
			"長期帰宅時支援日数", riyouCount);

		if (meisai.serviceSyuruiCode == 24)
		{
			if (meisai.after(2021)
					&& office.chiikiSeikatu == 1)
			{
				// From 2021 with chiikiSeikatu 1, a month with no counted days still shows 1 day
				// when it is the service start month and has use.
				if (meisai.chiikiSeikatu24Count == 0)
				{
					// 利用開始月で利用がある場合は1日として表示する。
					if (meisai.serviceStartYear == this.year
							&& meisai.serviceStartMonth == this.month
							&& meisai.riyouCount + meisai.riyouCount2 > 0)
					{
						commonAddLabelCode(panel, c, meisai.chiikiSeikatu24Code,
							meisai, maruBase, "日数", "日", 1);
					}
				}
				else
				{
					commonAddLabelCode(panel, c, meisai.chiikiSeikatu24Code,
						meisai, maruBase, "日数", "日", meisai.chiikiSeikatu24Count);
				}
			}

			// Fixed code 246060 via addLabel, followed by the single-person row with its own
			// count.
			addLabel(panel, c, 246060, maruBase);
			riyouCount = meisai.tandoku24Count;
			int code = meisai.tandoku24Code;
			tani = meisai.tandoku24Tani;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName,
				"日数", riyouCount);
		}

		// 医療連携体制加算
		if (meisai.before(2021))
		{
			// Before 2021 three medical-link rows use fixed captions and their own counts.
			riyouCount = meisai.iryou1Count;
			tani = meisai.iryou1Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "医療連携体制加算Ⅰ",
				"利用者１人 日数", riyouCount);
			riyouCount = meisai.iryou2Count;
			tani = meisai.iryou2Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "医療連携体制加算Ⅱ",
				"利用者２人以上 日数", riyouCount);
			riyouCount = meisai.iryou4Count;
			tani = meisai.iryou4Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "医療連携体制加算Ⅳ",
				"日数", riyouCount);
		}
		else
		{
			for (int i = 0; i < 3; i++)
			{
				int count = meisai.iryouCounts[i];
				if (count > 0)
				{
					// From 2021 the medical-link counts are an array. Indexes 0 to 2 use suffix
					// 6065+i (6230+i for 61/63), indexes 3 to 11 use 6080+(i-3) (6280+ for 61/63),
					// and index 13 uses 6068 (6233); index 12 is not read here. Example: type 22,
					// index 4 gives 226081.
					int codeBase = 6065;
					if (meisai.serviceSyuruiCode == 61
							|| meisai.serviceSyuruiCode == 63)
					{
						codeBase = 6230;
					}
					int code1 = meisai.serviceSyuruiCode * 10000 + codeBase + i;
					commonAddLabelCode(panel, c,
						code1, meisai, maruBase, "日数", "日", count);
				}
			}
			for (int i = 3; i < 12; i++)
			{
				int count = meisai.iryouCounts[i];
				if (count > 0)
				{
					int codeBase = 6080;
					if (meisai.serviceSyuruiCode == 61
							|| meisai.serviceSyuruiCode == 63)
					{
						codeBase = 6280;
					}
					int code1 = meisai.serviceSyuruiCode * 10000 + codeBase + (i - 3);
					commonAddLabelCode(panel, c,
						code1, meisai, maruBase, "日数", "日", count);
				}
			}
			int count = meisai.iryouCounts[13];
			if (count > 0)
			{
				int codeBase = 6068;
				if (meisai.serviceSyuruiCode == 61
						|| meisai.serviceSyuruiCode == 63)
				{
					codeBase = 6233;
				}
				int code1 = meisai.serviceSyuruiCode * 10000 + codeBase;
				commonAddLabelCode(panel, c,
					code1, meisai, maruBase, "日数", "日", count);
			}
			// Extra monthly medical row, shown when both the office and the user qualify.
			if (office.isIryouKakutan() && user.iryouKakutan)
			{
				int code = meisai.iryouKakutanCode;
				tani = meisai.iryouKakutanTani;
				serviceName =  ServiceCode.getName(code, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "", "月", 1);
			}
		}

		addLabel(panel, c, 246069, maruBase);

		// Code 336069 only for users without iryouCare33 who have the iryouv flag.
		if (user.iryouCare33 == 0 && user.iryouv)
		{
			addLabel(panel, c, 336069, maruBase);
		}

		addLabel(panel, c, 245150, maruBase);
		addLabel(panel, c, 245160, maruBase);

		// The emergency short-stay row is listed for every type; it drops out when its count or
		// units are zero.
		int kinkyuu24Code = meisai.kinkyuu24Code;
		riyouCount = meisai.kinkyuu24Count;
		tani = meisai.kinkyuu24Tani;
		serviceName = ServiceCode.getName(kinkyuu24Code, meisai);
		caption = "日数";
		commonAddLabelTani(panel, c,
			tani, maruBase, serviceName, caption, riyouCount);

		if (meisai.serviceSyuruiCode == 42)
		{
			int code = 425450;
			serviceName = ServiceCode.getName(code, meisai);
			// Type 42 individual-plan code only for users flagged kobetukeikaku.
			if (user.kobetukeikaku)
			{
				addLabel(panel, c,
					code, maruBase, serviceName);
			}
		}

		// 地域移行加算等（名称未設定の場合は直前の名称のまま）
		riyouCount = meisai.tiikiikouCount;
		tani = meisai.tiikiikouTani;
		if (this.year >= 2018 && (this.year != 2018 || this.month >= 4))
		{
			serviceName = ServiceCode.getName(meisai.tiikiikouCode, meisai);
		}
		else if (meisai.serviceSyuruiCode == 34)
		{
			serviceName = "地域移行加算";
		}
		else if (meisai.serviceSyuruiCode == 33)
		{
			serviceName = "自立生活支援加算";
		}
		if (meisai.serviceSyuruiCode == 34)
		{
			// Captions for types 34, 33 and 61/63 state their limits. Other types keep whatever
			// caption was left by earlier rows.
			caption = "回数（利用中２回、退所後１回を限度）";
		}
		else if (meisai.serviceSyuruiCode == 33)
		{
			caption = "回数（入居中２回、退居後１回を限度）";
		}
		else if (meisai.serviceSyuruiCode == 61
			|| meisai.serviceSyuruiCode == 63)
		{
			caption = "回数（１回限度）";
		}
		commonAddLabelTani(panel, c,
			tani, maruBase, serviceName, caption, "回", riyouCount);

		riyouCount = meisai.tiikiseikatuCount;
		tani = meisai.tiikiseikatuTani;
		commonAddLabelTani(panel, c,
			tani, maruBase, "地域生活移行個別支援特別加算",
			"日数", "日", riyouCount);

		// Code 347035 for most types and 336615 for type 33. addLabel shows it only when the
		// office has that add-on.
		int kasanCode = 347035;
		if (meisai.serviceSyuruiCode == 33)
		{
			kasanCode = 336615;
		}
		serviceName = ServiceCode.getName(kasanCode, meisai);
		addLabel(panel, c, kasanCode, maruBase, serviceName);

		// Mental-disability and behaviour-support rows; each drops out when its count or units are
		// zero.
		commonAddLabelCode(panel, c,
			meisai.seisinsyougaiCode, meisai, maruBase, "日数", "日", meisai.seisinsyougaiCount);

		commonAddLabelCode(panel, c,
			meisai.kyoudokoudouCode, meisai, maruBase, "日数", "日", meisai.kyoudokoudouCount);

		if (meisai.serviceSyuruiCode == 33
				&& meisai.after(2021))
		{
			// From 2021, type 33 severe-support rows count all use and trial days. juudo33 covers
			// the days outside juudo33_1Count, and juudo33_1 covers those days; for example 25
			// days with 5 counted give 20 and 5.
			int count1 = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;
			if (user.juudo33 == 1)
			{
				commonAddLabelCode(panel, c,
					meisai.juudo33Code1, meisai, maruBase, "日数", "日", count1  - meisai.juudo33_1Count);
			}
			if (user.juudo33 == 2)
			{
				commonAddLabelCode(panel, c,
					meisai.juudo33Code2, meisai, maruBase, "日数", "日", count1  - meisai.juudo33_1Count);
			}
			if (user.juudo33_1 == 1)
			{
				commonAddLabelCode(panel, c,
					meisai.juudo33Code1, meisai, maruBase, "日数", "日", meisai.juudo33_1Count);
			}
			if (user.juudo33_1 == 2)
			{
				commonAddLabelCode(panel, c,
					meisai.juudo33Code2, meisai, maruBase, "日数", "日", meisai.juudo33_1Count);
			}
			if (user.iryouCare33 == 1)
			{
				commonAddLabelCode(panel, c,
					meisai.iryouCare33Code, meisai, maruBase, "日数", "日", count1);
			}
			if (user.kyoukouTaiken == 1)
			{
				commonAddLabelCode(panel, c,
					meisai.kyoukouTaikenCode, meisai, maruBase, "日数", "日",
					meisai.taikenCount + meisai.taiken2Count);
			}
		}

		// 上限額管理加算
		maruCounter = maruBase[0];
		// The upper-limit add-on row is built by hand rather than through a helper. It uses and
		// advances maruCounter, and maruBase[0] is written back afterwards so later rows continue
		// the numbering.
		if (user.jougen == 2
				&& meisai.jougenTani > 0
				&& !user.keikaku)
		{
			// Unlicensed copies get no row, and meisai.kanriKekka is reset to 0.
			if (calBox.main.licensed)
			{
				c.gridwidth = 1;
				jougenMaruNo = maru(maruCounter++);
				jougenKasanLabel = new JLabel(jougenMaruNo + "　上限額管理加算");
				jougenTaniLabel = new JLabel(Integer.toString(meisai.jougenTani), JLabel.RIGHT);
				jougenCountLabel0 = new JLabel("当月算定回数（月1回限度）");
	
				addLabel(panel, c, jougenKasanLabel);
				addLabel(panel, c, jougenTaniLabel);
				addLabel(panel, c, jougenCountLabel0);
	
				c.gridwidth = GridBagConstraints.REMAINDER;
				jougenCountLabel = new JLabel(meisai.jougenCount + " 回", JLabel.RIGHT);
				gridbag.setConstraints(jougenCountLabel, c);
				panel.add(jougenCountLabel);
				// A zero count keeps the row but blanks it to read "none", so setKingakuLabels can
				// refill it when the add-on is switched on.
				if (meisai.jougenCount == 0)
				{
					jougenKasanLabel.setText(jougenMaruNo + "　上限額管理加算なし");

					jougenTaniLabel.setText("");
					jougenCountLabel0.setText("");
					jougenCountLabel.setText("");
				}
			}
			else
			{
				meisai.kanriKekka = 0;
			}
		}
		maruBase[0] = maruCounter;

		// 食事提供体制加算
		riyouCount = meisai.syokujiCount;
		tani = meisai.syokujiTani;
		caption = "食事提供体制加算";
		// Type 61 names the meal add-on by income class: syotokuKubun above 3 gives Ⅰ, otherwise
		// Ⅱ.
		if (meisai.serviceSyuruiCode == 61)
		{
			if (meisai.user.syotokuKubun > 3)
			{
				caption = "食事提供加算Ⅰ";
			}
			else
			{
				caption = "食事提供加算Ⅱ";
			}
		}
		commonAddLabelTani(panel, c,
			tani, maruBase, caption, "食事提供日数", riyouCount);

		addLabel(panel, c,  426640,
			maruBase, "看護職員配置加算Ⅰ");
		addLabel(panel, c, 346645,
			maruBase, "看護職員配置加算Ⅱ");
		riyouCount = meisai.ikoujunbi1Count;
		tani = meisai.ikoujunbi1Tani;
		commonAddLabelTani(panel, c,
			tani, maruBase,
			"移行準備支援体制加算Ⅰ", "移行準備支援Ⅰ日数", riyouCount);
		// The second transition-preparation row exists only before 2021.
		if (meisai.before(2021))
		{
			riyouCount = meisai.ikoujunbi2Count;
			tani = meisai.ikoujunbi2Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase,
				"移行準備支援体制加算Ⅱ", "移行準備支援Ⅱ日数", riyouCount);
		}

		// 送迎
		commonAddLabelCode(panel, c,
			meisai.sougeiCode, meisai, maruBase, "送迎回数", "回", meisai.sougeiCount);
		commonAddLabelCode(panel, c,
			meisai.sougeiDCode, meisai, maruBase, "送迎回数", "回", meisai.sougeiDCount);
		if (meisai.serviceSyuruiCode == 22
				&& office.sougei2 > 0)
		{
			// Type 22 with sougei2 adds a row whose count is the sum of both transport counts.
			riyouCount = meisai.sougeiCount + meisai.sougeiDCount;
			commonAddLabelCode(panel, c,
				meisai.sougei2Code, meisai, maruBase, "送迎回数", "回", riyouCount);
		}

		// 体験利用
		if (meisai.serviceSyuruiCode != 33
				&& meisai.serviceSyuruiCode != 34)
		{
			String code = meisai.taikenCode;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "日数", "日", meisai.taikenCount);

			code = meisai.taiken2Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "日数", "日", meisai.taiken2Count);

			// Types other than 33 and 34 list trial days here. From 2018, offices with
			// chiikiSeikatu 1 add a C-code row that sums both trial counts.
			if (meisai.after(2018)
					&& office.chiikiSeikatu == 1)
			{
				riyouCount = meisai.taikenCount + meisai.taiken2Count;
				code = meisai.taikenCodeC;
				commonAddLabelCode(panel, c, code, meisai, maruBase, "日数", "日", riyouCount);
			}
		}

		// 延長支援加算
		if (meisai.serviceSyuruiCode == 22)
		{
			riyouCount = meisai.encho1Count;
			tani = meisai.encho1Tani;
			serviceName = ServiceCode.getName(meisai.encho1Code, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, "回数", riyouCount);

			riyouCount = meisai.encho2Count;
			tani = meisai.encho2Tani;
			serviceName = ServiceCode.getName(meisai.encho2Code, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, "回数", riyouCount);
		}

		if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			riyouCount = meisai.encho1Count;
			tani = meisai.encho1Tani;
			caption = "延長支援加算１";
			// When both the office and the user are flagged for severe disability, the three
			// extension captions become 4, 5 and 6.
			if (office.juusyouSinsin == 2
					&& user.juusyouSinsin)
			{
				caption = "延長支援加算４";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, "回数", riyouCount);

			riyouCount = meisai.encho2Count;
			tani = meisai.encho2Tani;
			caption = "延長支援加算２";
			if (office.juusyouSinsin == 2
					&& user.juusyouSinsin)
			{
				caption = "延長支援加算５";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, "回数", riyouCount);

			riyouCount = meisai.encho3Count;
			tani = meisai.encho3Tani;
			caption = "延長支援加算３";
			if (office.juusyouSinsin == 2
					&& user.juusyouSinsin)
			{
				caption = "延長支援加算６";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, "回数", riyouCount);

			// 関係機関連携加算
			if (this.year >= 2018 && (this.year != 2018 || this.month >= 4))
			{
				// From April 2018 the two liaison add-ons are checkbox rows driven by user dates.
				// A zero count blanks the row but keeps the checkbox, and actionPerformed fills
				// the row again when it is checked.
				riyouCount = meisai.kankeiKikanRenkei1Count;
				tani = meisai.kankeiKikanRenkei1Tani;
				caption = "回数（月1回限度）";
				this.kankeiKikanRenkei1Labels =
					commonAddLabelTani(panel, c,
						tani, maruBase, kankeiKikanRenkei1Check, caption, "回", riyouCount);
				if (riyouCount == 0)
				{
					for (JLabel label : this.kankeiKikanRenkei1Labels)
					{
						label.setText("");
					}
				}
				riyouCount = meisai.kankeiKikanRenkei2Count;
				tani = meisai.kankeiKikanRenkei2Tani;
				this.kankeiKikanRenkei2Labels =
					commonAddLabelTani(panel, c,
						tani, maruBase, kankeiKikanRenkei2Check, caption, "回", riyouCount);
				if (riyouCount == 0)
				{
					for (JLabel label : this.kankeiKikanRenkei2Labels)
					{
						label.setText("");
					}
				}
				this.kankeiKikanRenkei1Check.addActionListener(this);
				this.kankeiKikanRenkei2Check.addActionListener(this);
			}
			else
			{
				riyouCount = meisai.kankeiKikanRenkei1Count;
				tani = meisai.kankeiKikanRenkei1Tani;
				caption = "関係機関連携加算Ⅰ";
				text = "回数（年1回限度）";
				commonAddLabelTani(panel, c,
					tani, maruBase, caption, text, "回", riyouCount);

				riyouCount = meisai.kankeiKikanRenkei2Count;
				tani = meisai.kankeiKikanRenkei2Tani;
				commonAddLabelTani(panel, c,
					tani, maruBase, "関係機関連携加算Ⅱ", text, "回", riyouCount);
			}
		}

		// From 2018, types 43 to 46 with zaitaku users get a day-count row.
		if (43 <= meisai.serviceSyuruiCode && meisai.serviceSyuruiCode <= 46
				&& meisai.after(2018)
				&& user.zaitaku)
		{
			commonAddLabelCode(panel, c, meisai.zaitakuCode, meisai, maruBase, "日数", "日", meisai.zaitakuCount);
		}

		if (41 <= meisai.serviceSyuruiCode && meisai.serviceSyuruiCode <= 46
				&& meisai.after(2018)
				&& user.kasanH30)
		{
			riyouCount = meisai.riyouCount + meisai.riyouCount2;
			commonAddLabelCode(panel, c, meisai.userKasanH30Code, meisai, maruBase, "日数", "日", riyouCount);
		}

		// From 2021, types 43 and 44 list planning meetings by count.
		if (43 <= meisai.serviceSyuruiCode && meisai.serviceSyuruiCode <= 44
				&& meisai.after(2021))
		{
			commonAddLabelCode(panel, c, meisai.keikakuKaigiCode, meisai, maruBase, "回数", "回", meisai.keikakuKaigiCount);
		}

		if (meisai.serviceSyuruiCode == 46
				&& office.shokuinhaitiB > 2
				&& meisai.after(2021))
		{
			commonAddLabelCode(panel, c, meisai.chiikiKyoudouCode, meisai, maruBase, "日数", "日", meisai.chiikiKyoudouCount);

			// Peer support counts at most once a month, so any positive count becomes 1.
			int count = 0;
			if (meisai.peerSupportCount > 0)
			{
				count = 1;
			}
			commonAddLabelCode(panel, c, meisai.peerSupportCode, meisai, maruBase, "回数（月1回限度）", "回", count);
		}

		// 就労移行連携加算
		if ((meisai.serviceSyuruiCode == 45
				|| meisai.serviceSyuruiCode == 46)
				&& meisai.after(2021))
		{
			// From 2021, for types 45 and 46, a one-time checkbox row whose label triple is
			// blanked while the count is 0.
			tani = meisai.syuurouIkouRenkeiTani;
			riyouCount = meisai.syuurouIkouRenkeiCount;
			this.syuurouIkouRenkeiLabels =
				commonAddLabelTani(panel, c,
					tani, maruBase,
					this.syuurouIkouRenkeiCheck, "回数（1回限度）", "回", riyouCount);
			if (riyouCount == 0)
			{
				for (JLabel label : this.syuurouIkouRenkeiLabels)
				{
					label.setText("");
				}
			}

			// Checking stores the first day of this month in user.syuurouIkouRenkeiDate; Calendar
			// months start at 0, hence month - 1. The date is saved, meisai is recalculated, the
			// row is refilled or blanked, calBox.userUpdated is told, and the dialog is repacked.
			this.syuurouIkouRenkeiCheck.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					MetaMain.changed = true;
					if (syuurouIkouRenkeiCheck.isSelected())
					{
						user.syuurouIkouRenkeiDate = Calendar.getInstance();
						user.syuurouIkouRenkeiDate.set(year, month - 1, 1);
					}
					else
					{
						user.syuurouIkouRenkeiDate = null;
					}
					// The save receives text such as 2022-4-1, without zero padding.
					String dateText = year + "-" + month + "-1";
					try
					{
						user.saveSyuurouIkouRenkeiDate(KyuhuMeisai.db, dateText);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					meisai.calcKingaku();
					if (syuurouIkouRenkeiCheck.isSelected())
					{
						syuurouIkouRenkeiLabels[0].setText(Integer.toString(meisai.syuurouIkouRenkeiTani));
						syuurouIkouRenkeiLabels[1].setText("回数（1回限度）");
						syuurouIkouRenkeiLabels[2].setText(meisai.syuurouIkouRenkeiCount + " 回");
					}
					else
					{
						for (JLabel label1 : syuurouIkouRenkeiLabels)
						{
							label1.setText("");
						}
					}
					setKingakuLabels();
					calBox.userUpdated(user);

					dialog.pack();
				}
			});
		}

		// 処遇改善加算
		int syoguuTani = meisai.syoguuTani;
		// Treatment-improvement caption: office.syoguuYouken picks the level, and the level names
		// shift with the period. Example: youken 2 reads 加算Ⅲ from April 2017, 加算Ⅱ from April 2015
		// and 加算Ⅰ before that; youken -1 is always 特別加算.
		if (syoguuTani > 0)
		{
			c.gridwidth = 1;
			StringBuffer sb = new StringBuffer();
			if (this.office.syoguuKaizen == 2)
			{
				sb.append("障害者支援施設");
			}
			sb.append("処遇改善");
			if (calBox.calModel.year >= 2015 && (calBox.calModel.year != 2015 || calBox.calModel.month >= 4))
			{
				if (calBox.calModel.year >= 2017 && (calBox.calModel.year != 2017 || calBox.calModel.month >= 4))
				{
					switch (this.office.syoguuYouken)
					{
						case -1:
							sb.append("特別加算");
							break;
						case 0:
							sb.append("加算Ⅴ");
							break;
						case 1:
							sb.append("加算Ⅳ");
							break;
						case 2:
							sb.append("加算Ⅲ");
							break;
						case 3:
							sb.append("加算Ⅱ");
							break;
						case 4:
							sb.append("加算Ⅰ");
							break;
						default:
							break;
					}
				}
				else
				{
					switch (this.office.syoguuYouken)
					{
						case -1:
							sb.append("特別加算");
							break;
						case 0:
							sb.append("加算Ⅳ");
							break;
						case 1:
							sb.append("加算Ⅲ");
							break;
						case 2:
							sb.append("加算Ⅱ");
							break;
						case 3:
							sb.append("加算Ⅰ");
							break;
						default:
							break;
					}
				}
			}
			else
			{
				switch (this.office.syoguuYouken)
				{
					case -1:
						sb.append("特別加算");
						break;
					case 0:
						sb.append("加算Ⅲ");
						break;
					case 1:
						sb.append("加算Ⅱ");
						break;
					case 2:
					case 3:
						sb.append("加算Ⅰ");
						break;
					default:
						break;
				}
			}
			caption = sb.toString();
			this.syoguuTaniLabel = 
				commonAddLabelTani(panel, c,
					syoguuTani, maruBase, caption, "回数", "回", 1)[1];
		}
		// 特定処遇改善加算
		int syoguuR01Tani = meisai.syoguuR01Tani;
		if (syoguuR01Tani > 0)
		{
			c.gridwidth = 1;
			StringBuffer sb = new StringBuffer();
			sb.append("特定処遇改善");
			// Specific treatment improvement: type 24 from 2021 has no level. Otherwise
			// office.syoguuR01s gives level 1 or 2 per service type, and any other level adds no
			// suffix.
			if (meisai.serviceSyuruiCode == 24
					&& meisai.after(2021))
			{
				sb.append("加算");
			}
			else
			{
				int level = 0;
				int serviceSyuruiCode = this.meisai.serviceSyuruiCode;
				if (office.syoguuR01s.containsKey(serviceSyuruiCode))
				{
					level = office.syoguuR01s.get(serviceSyuruiCode).intValue();
				}
				switch (level)
				{
					case 1:
						sb.append("加算Ⅰ");
						break;
					case 2:
						sb.append("加算Ⅱ");
						break;
					default:
						break;
				}
			}
			caption = sb.toString();
			this.syoguuR01TaniLabel =
				commonAddLabelTani(panel, c,
					syoguuR01Tani, maruBase, caption, "回数", "回", 1)[1];
		}

		// ベースアップ等支援加算
		int syoguuR04Tani = meisai.syoguuR04Tani;
		// The base-up row is added only when its units are positive, so the returned pair is never
		// null.
		if (syoguuR04Tani > 0)
		{
			c.gridwidth = 1;
			StringBuffer sb = new StringBuffer();
			sb.append("ベースアップ等支援加算");
			caption = sb.toString();
			this.syoguuR04TaniLabel =
				commonAddLabelTani(panel, c,
					syoguuR04Tani, maruBase, caption, "回数", "回", 1)[1];
		}

		// The totals start after the last add-on row. Example: maruBase at 6 numbers the unit
		// price ⑥, total cost ⑦, cap ⑧, burden ⑨ and adjusted cap ⑩. The ① and ② inside the
		// captions are literal labels, not row numbers.
		int maruNext = maruBase[0];

		// 単位数単価
		c.gridwidth = 2;
		JLabel label = new JLabel(maru(maruNext++) + "　単位数単価");
		gridbag.setConstraints(label, c);
		panel.add(label);

		c.gridwidth = GridBagConstraints.REMAINDER;
		label = new JLabel(meisai.tanisuuTanka + " 円", JLabel.RIGHT);
		gridbag.setConstraints(label, c);
		panel.add(label);

		c.weightx = 0.0;
		JSeparator sep = new JSeparator();
		gridbag.setConstraints(sep, c);
		panel.add(sep);

		c.gridwidth = 2;
		// Kept so the pre-2013 rows can cite the unit-price row as souHiyouMaru - 1.
		int souHiyouMaru = maruNext;
		label = new JLabel(maru(maruNext++) + "　総費用額");
		gridbag.setConstraints(label, c);
		panel.add(label);

		// %,d groups thousands, so 123456 becomes "123,456 円".
		Formatter f = new Formatter();
		f.format("%,d 円", meisai.souHiyou);
		c.gridwidth = GridBagConstraints.REMAINDER;
		souHiyougakuLabel = new JLabel(f.toString(), JLabel.RIGHT);
		gridbag.setConstraints(souHiyougakuLabel, c);
		panel.add(souHiyougakuLabel);

		c.weightx = 0.0;
		label = new JLabel(" ");
		gridbag.setConstraints(label, c);
		panel.add(label);

		c.gridwidth = 3;
		label = new JLabel(maru(maruNext++) + "　利用者負担上限月額①");
		gridbag.setConstraints(label, c);
		panel.add(label);

		f = new Formatter();
		f.format("%,d 円", meisai.riyousyaJougen);
		c.gridwidth = GridBagConstraints.REMAINDER;
		label = new JLabel(f.toString(), JLabel.RIGHT);
		gridbag.setConstraints(label, c);
		panel.add(label);

		c.gridwidth = 1;
		label = new JLabel(maru(maruNext++) + "　利用者負担額②");
		gridbag.setConstraints(label, c);
		panel.add(label);

		JPanel riyousyaPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		// Read-only mode shows the amount as text. Otherwise the checkbox decides whether the
		// field is editable, and the field's document listener sends each edit to fieldChanged.
		if (readOnly)
		{
			f = new Formatter();
			f.format("%,d 円", meisai.riyousyaHutanMaru2);
			hutanMaru2Label.setText(f.toString());
			hutanMaru2Label.setHorizontalAlignment(JLabel.RIGHT);
			riyousyaPanel.add(hutanMaru2Label);
		}
		else
		{
			hutanMaru2Check.addActionListener(this);
			if (meisai.customHutanMaru2)
			{
				hutanMaru2Check.setSelected(true);
			}
			else
			{
				hutanMaru2Check.setSelected(false);
				hutanMaru2Field.setEnabled(false);
			}
			riyousyaPanel.add(hutanMaru2Check);

			hutanMaru2Field.setText(Integer.toString(meisai.riyousyaHutanMaru2));
			hutanMaru2Field.setColumns(4);
			hutanMaru2Field.setHorizontalAlignment(JLabel.RIGHT);
			hutanMaru2Field.enableInputMethods(false);
			hutanMaru2Field.getDocument().addDocumentListener(this);
			riyousyaPanel.add(hutanMaru2Field);
			riyousyaPanel.add(new JLabel(" 円"));
		}
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(riyousyaPanel, c);
		panel.add(riyousyaPanel);

		c.gridwidth = 3;
		// maru(maruNext++) numbers this row and advances the counter, so rows added after it
		// continue the sequence.
		caption = maru(maruNext++) + "　上限月額調整(①②の内少ない数)";
		JLabel jougenLabel = new JLabel(caption);
		gridbag.setConstraints(jougenLabel, c);
		panel.add(jougenLabel);

		f = new Formatter();
		f.format("%,d 円", meisai.jougenChousei);
		c.gridwidth = GridBagConstraints.REMAINDER;
		jougenChouseigakuLabel = new JLabel(f.toString(), JLabel.RIGHT);
		gridbag.setConstraints(jougenChouseigakuLabel, c);
		panel.add(jougenChouseigakuLabel);

		// Type 45 reduction rows. After the Ａ型減免 row takes its number, maruNext - 2 is the
		// adjusted cap row; for example ⑪ cites ⑩, and the next row ⑫ reads ⑩ minus ⑪.
		if (meisai.serviceSyuruiCode == 45)
		{
			JPanel genmenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			c.gridwidth = 3;
			gridbag.setConstraints(genmenPanel, c);
			genmenPanel.add(new JLabel(maru(maruNext++) + "　Ａ型減免　"));
			genmenrituField.setColumns(3);
			genmenrituField.setHorizontalAlignment(JLabel.RIGHT);
			genmenrituField.enableInputMethods(false);
			genmenrituField.setDocument(new IntegerDocument());
			// The rate field is filled only when a positive rate exists and joseiritu is under
			// 100. At 100 or more it is disabled and left empty.
			if (meisai.genmenritu > 0)
			{
				if (meisai.joseiritu < 100)
				{
					genmenrituField.setText(Integer.toString(meisai.genmenritu));
				}
				else
				{
					genmenrituField.setEnabled(false);
				}
			}
			genmenrituField.getDocument().addDocumentListener(this);
			genmenPanel.add(genmenrituField);
			genmenPanel.add(new JLabel("％軽減　　　事業者減免額（" + maru(maruNext - 2) + "×軽減率）"));
			panel.add(genmenPanel);

			genmengakuLabel.setHorizontalAlignment(JLabel.RIGHT);
			genmengakuLabel.setText(Integer.toString(meisai.genmengaku) + " 円");
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(genmengakuLabel, c);
			panel.add(genmengakuLabel);

			label = new JLabel(maru(maruNext++) + "　Ａ型減免後利用者負担額（" +
					maru(maruNext - 3) + "-" + maru(maruNext - 2) + "）　　");
			c.gridwidth = 3;
			gridbag.setConstraints(label, c);
			panel.add(label);
			genmengoHutanLabel.setHorizontalAlignment(JLabel.RIGHT);

			f = new Formatter();
			f.format("%,d 円", meisai.genmengoHutan);
			genmengoHutanLabel.setText(f.toString());

			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(genmengoHutanLabel, c);
			panel.add(genmengoHutanLabel);
		}

		// The adjusted burden row appears when the user has a second service type, or when the
		// office is a visit type and the user has more than one service entry.
		if (user.serviceSyuruiCode1 > 0
				|| (office.isHoumon() && user.serviceSyuruiDataMap.size() > 1))
		{
			c.gridwidth = 1;
			label = new JLabel(maru(maruNext++) + "　調整後利用者負担額");
			gridbag.setConstraints(label, c);
			panel.add(label);
			JPanel tyouseigoPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			f = new Formatter();
			f.format("%,d 円", meisai.tyouseigoHutan);
			tyouseigoHutanLabel.setHorizontalAlignment(JLabel.RIGHT);
			tyouseigoHutanLabel.setText(f.toString());
			tyouseigoPanel.add(tyouseigoHutanLabel);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(tyouseigoPanel, c);
			panel.add(tyouseigoPanel);
		}

		// The post-management burden row appears for any positive user.jougen.
		if (user.jougen > 0)
		{
			c.gridwidth = 1;
			label = new JLabel(maru(maruNext++) + "　上限額管理後利用者負担額");
			gridbag.setConstraints(label, c);
			panel.add(label);
			JPanel jougengoPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			f = new Formatter();
			f.format("%,d 円", meisai.jougengoHutan);
			jougengoHutanLabel.setText(f.toString());
			jougengoHutanLabel.setHorizontalAlignment(JLabel.RIGHT);
			jougengoPanel.add(jougengoHutanLabel);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(jougengoPanel, c);
			panel.add(jougengoPanel);
		}

		c.gridwidth = 1;
		label = new JLabel(maru(maruNext++) + "　決定利用者負担額");
		gridbag.setConstraints(label, c);
		panel.add(label);
		JPanel ketteiPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		f = new Formatter();
		f.format("%,d 円", meisai.ketteiRiyousyaHutan);
		ketteiRiyousyaHutanLabel.setText(f.toString());
		ketteiRiyousyaHutanLabel.setHorizontalAlignment(JLabel.RIGHT);
		ketteiPanel.add(ketteiRiyousyaHutanLabel);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ketteiPanel, c);
		panel.add(ketteiPanel);

		// The subsidy-rate row cites maruNext - 2, the decided burden. Example: decided burden ⑬
		// and rate ⑭; the after-subsidy row is then ⑮ and reads ⑬-⑭.
		JPanel joseirituPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		label = new JLabel(maru(maruNext++) + "　自治体助成率（" + user.city
				+ "：" + ServiceCode.getShortName(meisai.serviceSyuruiCode) + "）");
		joseirituField.setColumns(3);
		joseirituField.setHorizontalAlignment(JLabel.RIGHT);
		joseirituField.enableInputMethods(false);
		joseirituField.setDocument(new IntegerDocument());
		if (meisai.joseiritu > 0)
		{
			joseirituField.setText(Integer.toString(meisai.joseiritu));
		}
		joseirituField.getDocument().addDocumentListener(this);
		JLabel label1 = new JLabel("％　　　自治体助成分請求額（" + maru(maruNext - 2) + "×助成率）");
		joseirituPanel.add(label);
		joseirituPanel.add(joseirituField);
		joseirituPanel.add(label1);

		c.gridwidth = 3;
		gridbag.setConstraints(joseirituPanel, c);
		panel.add(joseirituPanel);

		f  = new Formatter();
		f.format("%,d 円", meisai.joseigaku);
		joseigakuLabel.setText(f.toString());
		joseigakuLabel.setHorizontalAlignment(JLabel.RIGHT);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(joseigakuLabel, c);
		panel.add(joseigakuLabel);

		// An empty label fills the first cell, so the entered-amount panel lines up under the rate
		// row.
		JLabel spacerLabel = new JLabel();
		c.gridwidth = 1;
		gridbag.setConstraints(spacerLabel, c);
		panel.add(spacerLabel);

		JPanel panelJoseigaku = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		joseigakuCheck.addActionListener(this);
		// joseiritu -1 marks an entered subsidy amount: the amount field is filled, and the rate
		// field and the computed label are cleared.
		if (meisai.joseiritu == -1)
		{
			joseigakuCheck.setSelected(true);
			joseigakuField.setText(Integer.toString(meisai.joseigaku));
			joseirituField.setEnabled(false);
			joseirituField.setText("");
			joseigakuLabel.setText("");
		}
		else
		{
			joseigakuField.setEnabled(false);
			joseigakuField.setText("");
		}
		panelJoseigaku.add(joseigakuCheck);
		panelJoseigaku.add(new JLabel("　　自治体助成額　"));
		joseigakuField.setColumns(4);
		joseigakuField.setHorizontalAlignment(JLabel.RIGHT);
		joseigakuField.enableInputMethods(false);
		joseigakuField.getDocument().addDocumentListener(this);
		panelJoseigaku.add(joseigakuField);
		joseigakuLabel1.setText(" 円");
		joseigakuLabel1.setHorizontalAlignment(JLabel.RIGHT);
		panelJoseigaku.add(joseigakuLabel1);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(panelJoseigaku, c);
		panel.add(panelJoseigaku);

		JLabel riyousyaHutanLabel2 = new JLabel(maru(maruNext++) + "　自治体助成後利用者負担額（" +
				maru(maruNext - 3) + "-" + maru(maruNext - 2) + "）　　");
		c.gridwidth = 3;
		gridbag.setConstraints(riyousyaHutanLabel2, c);
		panel.add(riyousyaHutanLabel2);
		f = new Formatter();
		f.format("%,d 円", meisai.riyousyaHutan);
		riyousyaHutanLabel.setText(f.toString());
		riyousyaHutanLabel.setHorizontalAlignment(JLabel.RIGHT);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(riyousyaHutanLabel, c);
		panel.add(riyousyaHutanLabel);

		// Rows for months before 2013 only: special measures and the treatment subsidy, each
		// citing the row numbers saved above.
		if (meisai.before(2013))
		{
			int tokubetuHiMaru = 0;
			if (office.jigyouAnteiTani > 0 || office.ikoujiAnteiTani > 0)
			{
				c.weightx = 0.0;
				label = new JLabel(" ");
				gridbag.setConstraints(label, c);
				panel.add(label);

				if (office.jigyouAnteiTani > 0)
				{
					String kasan = "事業運営安定化";
					// From April 2012 the first measure is captioned 新体系定着支援.
					if (year > 2012 || (year == 2012 && month >= 4))
					{
						kasan = "新体系定着支援";
					}
					label = new JLabel(maru(maruNext++) + "　" + kasan + "（"
							+ office.jigyouAnteiTani + "単位×利用日数"
							+ meisai.riyouCount + "日×" + maru(souHiyouMaru - 1) + "）");
					c.gridwidth = 3;
					gridbag.setConstraints(label, c);
					panel.add(label);
					f = new Formatter();
					f.format("%,d 円", meisai.jigyouAnteiHi);
					jigyouAnteiHiLabel.setText(f.toString());
					jigyouAnteiHiLabel.setHorizontalAlignment(JLabel.RIGHT);
					c.gridwidth = GridBagConstraints.REMAINDER;
					gridbag.setConstraints(jigyouAnteiHiLabel, c);
					panel.add(jigyouAnteiHiLabel);
				}
				c.weightx = 0.0;
				if (office.ikoujiAnteiTani > 0)
				{
					label = new JLabel(maru(maruNext++) + "　移行時運営安定化（"
							+ office.ikoujiAnteiTani + "単位×利用日数"
							+ meisai.riyouCount + "日×" + maru(souHiyouMaru - 1) + "）");
					c.gridwidth = 3;
					gridbag.setConstraints(label, c);
					panel.add(label);
					f = new Formatter();
					f.format("%,d 円", meisai.ikoujiAnteiHi);
					ikoujiAnteiHiLabel.setText(f.toString());
					ikoujiAnteiHiLabel.setHorizontalAlignment(JLabel.RIGHT);
					c.gridwidth = GridBagConstraints.REMAINDER;
					gridbag.setConstraints(ikoujiAnteiHiLabel, c);
					panel.add(ikoujiAnteiHiLabel);
				}

				c.weightx = 0.0;
				sep = new JSeparator();
				gridbag.setConstraints(sep, c);
				panel.add(sep);

				// The running number of this total is kept so the treatment row below can cite it
				// together with the total cost.
				tokubetuHiMaru = maruNext++;
				label = new JLabel(maru(tokubetuHiMaru) + "　特別対策費計");
				c.gridwidth = 3;
				gridbag.setConstraints(label, c);
				panel.add(label);
				f = new Formatter();
				f.format("%,d 円", meisai.tokubetuHi);
				tokubetuHiLabel.setText(f.toString());
				tokubetuHiLabel.setHorizontalAlignment(JLabel.RIGHT);
				c.gridwidth = GridBagConstraints.REMAINDER;
				gridbag.setConstraints(tokubetuHiLabel, c);
				panel.add(tokubetuHiLabel);
			}
			if (office.syoguuKaizen > 0
					&& (this.year < 2012 || (this.year == 2012 && this.month < 4)))
			{
				c.weightx = 0.0;
				label = new JLabel(" ");
				gridbag.setConstraints(label, c);
				panel.add(label);

				// The base cited is the total cost, or the total cost plus special measures when
				// those rows were added.
				String maruText = maru(souHiyouMaru);
				if (tokubetuHiMaru > 0)
				{
					maruText = "(" + maru(souHiyouMaru) + "+" + maru(tokubetuHiMaru) + ")";
				}
				// syoguuRitu is stored in tenths of a percent. From October 2010, youken 0 scales
				// it by 0.8 and youken 1 by 0.9; for example 42 gives 4.2%, which becomes about
				// 3.36% for youken 0.
				float syoguuRitu = meisai.syoguuRitu / 10.0f;
				if (year >= 2011
					|| (year >= 2010 && month >= 10))
				{
					switch (office.syoguuYouken)
					{
						case 0:
							syoguuRitu *= 0.8;
							break;
						case 1:
							syoguuRitu *= 0.9;
							break;
						default:
							break;
					}
				}
				label = new JLabel(maru(maruNext++) + "　処遇改善助成金（" + maruText +
						"×" + syoguuRitu + "%）");
				c.gridwidth = 3;
				gridbag.setConstraints(label, c);
				panel.add(label);
				syoguuKaizenLabel.setText(Integer.toString(meisai.syoguuKaizen) + " 円");
				syoguuKaizenLabel.setHorizontalAlignment(JLabel.RIGHT);
				c.gridwidth = GridBagConstraints.REMAINDER;
				gridbag.setConstraints(syoguuKaizenLabel, c);
				panel.add(syoguuKaizenLabel);
			}
		}
		return panel;
	}

	/**
	 * Builds the management box. jougen 2 adds the sakusei and do/don't choices, most of them
	 * hidden for jougenHukuJidou users, followed by a per-office table; jougen 1 adds a single
	 * result field. The method ends by selecting choices from meisai.kanriKekka and then either
	 * enabling the manual fields or calling kanriKekkaChanged.
	 */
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

				// Programmatic setSelected does not raise ActionEvents, so restoring the saved
				// kubun does not write back to meisai.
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
			// Shared-children users never see the do-not-manage choice or kanri01 itself.
			if (!user.jougenHukuJidou) k1Box.add(kanri00);

			kanri01Box.setAlignmentX(Component.LEFT_ALIGNMENT);
			if (!user.jougenHukuJidou)
			{
				kanri01Box.add(kanri01);
				kanri01Box.add(Box.createHorizontalStrut(10));
			}
			// Checked by default and unchecked only for users flagged noJougenKasan.
			jougenKasanCheck.setSelected(true);
			if (user.noJougenKasan) jougenKasanCheck.setSelected(false);

			// Toggling sets meisai.jougenCount to 1 or 0 and remembers the choice in
			// user.noJougenKasan, then recomputes and refreshes.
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

			// Type 33 never gets the add-on checkbox.
			if (meisai.serviceSyuruiCode != 33) kanri01Box.add(jougenKasanCheck);

			jougenSyudouCheck.setSelected(false);
			// Manual mode enables the result choices and every result field. Turning it on first
			// loads the fields from meisai and then listens to field 0; turning it off stops
			// listening and recomputes.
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

			// Unlicensed copies keep the do and don't choices disabled.
			if (!calBox.main.licensed)		//	体験
			{
				kanri00.setEnabled(false);
				kanri01.setEnabled(false);
			}

			// The result choices stay disabled unless manual mode is on and a result above 0
			// exists.
			if (!user.jougenSyudou || meisai.kanriKekka <= 0)
			{
				kanri1.setEnabled(false);
				kanri2.setEnabled(false);
				kanri3.setEnabled(false);
			}
		}

		// The three result radios are wired and placed for every jougen value, even though only
		// jougen 2 ever enables or disables them above.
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

		// jougen 1 shows a single result amount; other values show the table, in its
		// shared-children form or its per-office form.
		if (user.jougen == 1)
			addJougenTaFields();
		else
		{
			if(user.jougenHukuJidou)
				addJougenHukuJidouFields();
			else
				addJougenJiFields();
		}

		// kanri01 starts selected; kanriKekka 0 switches to kanri00 and hides the add-on and
		// manual checkboxes. Values 1 to 3 select a result in the other group and leave kanri01
		// on.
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

		// Manual mode re-enables everything only when a result exists. Otherwise kanriKekkaChanged
		// fills the fields from meisai.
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
		// setDocument replaces any earlier document, so the listener goes on the new one after the
		// text is set, and this setText does not reach fieldChanged.
		jougengoField.setDocument(new IntegerDocument());
		jougengoField.setText(Integer.toString(t));
    	jougengoField.getDocument().addDocumentListener(this);

		jgPanel0.add(jougengoField);
		jgPanel0.add(new JLabel("円"));
		kanriBox.add(jgPanel0);
	}

	/**
	 * Table of offices for management. gbAdd takes the column first, then the row, so the headers
	 * run down column 0 and each office fills its own column: column 1 for this office (left out
	 * for keikaku users), column i+1 for other office i.
	 */
	private void addJougenJiFields()
	{
		kanriBox.add(Box.createVerticalStrut(5));
		// Values are loaded from meisai before the fields are placed.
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
			// This office's burden column starts at tyouseigoHutan. kanriKekkaChanged, when it
			// runs for this table, replaces it with genmengoHutan.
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
			// Other office numbers are shown zero-padded to ten digits, so 1234567 appears as
			// 0001234567.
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

			// Unlicensed copies cannot edit the other offices' figures.
			if (!calBox.main.licensed)		//	体験
			{
				souhiyouFields[i].setEnabled(false);
				riyousyaFields[i].setEnabled(false);
			}
		}
		kanriBox.add(gbPanel);
	}

	/**
	 * Shared-children management: this office's items come first as read-only rows, and other
	 * offices' items follow with editable fields. kanri01Box is shown only when this user is the
	 * management child and there are other-office items.
	 */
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

		// For keikaku users the first group is skipped, but the second loop still starts at the
		// first group's size, so indexes into jougenKanriFields stay aligned.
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

	/**
	 * Loads the per-office table from meisai. The listener on field 0 is removed and not added
	 * back here; callers that want edits from that field add it again, as the manual checkbox
	 * does.
	 */
	void updateJougenJiFields()
	{
		if (user.jougen < 2)
			return;

		if (meisai.kanriKekka == 0)
			return;

		// Result 1 without manual mode fills nothing unless Main.jougenJiKanri1 is set.
		if (meisai.kanriKekka == 1 && !user.jougenSyudou && !Main.jougenJiKanri1)
			return;

 		jougengoFields[0].getDocument().removeDocumentListener(this);
 		jougengoFields[0].setText(Integer.toString(meisai.jougengoHutan));

		for (int i = 1; i < jougenNum1 && user.jougenNos[i - 1] > 0; ++i)
		{
			// Removing the listener before setting the text keeps the write from re-entering
			// fieldChanged. Re-adding it afterwards leaves exactly one registration, even when
			// this method runs repeatedly.
			souhiyouFields[i].getDocument().removeDocumentListener(this);
			souhiyouFields[i].setText(Integer.toString(meisai.jougenKanriItems.get(i - 1).souhiyou));
			souhiyouFields[i].getDocument().addDocumentListener(this);
			souhiyouFields[i].setEnabled(true);

			riyousyaFields[i].getDocument().removeDocumentListener(this);
			riyousyaFields[i].setText(Integer.toString(meisai.jougenKanriItems.get(i - 1).riyousya));
			riyousyaFields[i].getDocument().addDocumentListener(this);
			riyousyaFields[i].setEnabled(true);

			// The result amounts are copied only in manual mode.
			if (user.jougenSyudou)
				jougengoFields[i].setText(Integer.toString(meisai.jougenKanriItems.get(i - 1).kanrigo));
		}
	}

	void addTokuteiBox(Box vBox)
	{
		// The rent-subsidy box is shown only for type 33, income class below 4, users without
		// noYachin, and a positive total.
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
		// No IntegerDocument here; fieldChanged strips commas and treats unparsable text as 0.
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

	/**
	 * Plan-consultation box. Its layout varies with the period (2018 to 2021, from 2018, from
	 * 2021) and with office type 52 or 55. Checkbox states are restored from meisai.keikakuKasans,
	 * and enable rules keep exclusive add-ons apart. Each change rewrites keikakuKasans and
	 * refreshes keikakuhiLabel.
	 */
	void addKeikakuBox(Box vbox) {
		//初期化
		for(int i = 0; i<keikakuKyotakuKaigoChecks.length; i++)
			keikakuKyotakuKaigoChecks[i] = new JCheckBox();
		// Both checkbox arrays are filled even for users who get no box, so no element is null
		// whichever branch runs later.
		for(int i = 0; i<keikakuSyuutyuuChecks.length; i++)
			keikakuSyuutyuuChecks[i] = new JCheckBox();

		
		if(!user.keikaku)
			return;

		String kansou = "計画相談支援";
		
		if(meisai.serviceSyuruiCode==55)
			kansou = "障害児相談支援";
		
		
		Box box = new Box(BoxLayout.Y_AXIS);

		Border wakuBorder = null;

		wakuBorder = new TitledBorder(null, kansou, TitledBorder.LEFT, TitledBorder.TOP);
		JPanel kenpuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		kenpuPanel.add(box);

		kenpuPanel.setBorder(wakuBorder);
		
		//張り付け
		{
			//支援
			if(meisai.after(2018) && meisai.before(2021)) {
				JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			
				//支援
				ButtonGroup bg = new ButtonGroup();
				bg.add(keikaku1);
				bg.add(keikaku2);
				// Any value other than 1 or 2 selects 支援Ⅰ on screen without changing
				// keikakuSienhiNo.
				switch(meisai.keikakuSienhiNo){
				case 1:
					keikaku1.setSelected(true);

				break;
				case 2:
					keikaku2.setSelected(true);
					break;
				default:
					keikaku1.setSelected(true);
					break;
				}
				
				keikaku1.addActionListener(this);
				keikaku2.addActionListener(this);
		
				panel.add(keikaku1);
				panel.add(keikaku2);
				
				//経過的
				if(meisai.before(2019) && meisai.office.syuruis.contains(52)) {
					// While the transitional flag is set, the first-visit checkbox is disabled.
					if(meisai.keikakuKeikateki){
						keikatekiCheck.setSelected(true);
						keikakuSyokaiCheck.setEnabled(false);
					}
					else
						keikatekiCheck.setSelected(false);
					keikatekiCheck.addActionListener(this);
	
					panel.add(keikatekiCheck);
				}
				
				box.add(panel);
			}
			
			//サービス利用支援費
			{
				JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

				mainPanel.add(new JLabel(" 基本報酬 "));

				//サービス利用支援費
				if(meisai.serviceSyuruiCode==55){
					riyousienCheck.setText("障害児支援利用援助費");
					keizokusienCheck.setText("継続障害児支援利用援助費");
				}
				mainPanel.add(riyousienCheck);
				mainPanel.add(keizokusienCheck);
				// Restores the two checks from the bit sum; for example 2 checks only the
				// continuation box.
				switch(meisai.keikakuService){
				case 0:
					riyousienCheck.setSelected(false);
					keizokusienCheck.setSelected(false);
				break;
				case 1:
					riyousienCheck.setSelected(true);
					keizokusienCheck.setSelected(false);
					break;
				case 2:
					riyousienCheck.setSelected(false);
					keizokusienCheck.setSelected(true);
					break;
				case 3:
					riyousienCheck.setSelected(true);
					keizokusienCheck.setSelected(true);
					break;
				}
				
				riyousienCheck.addActionListener(this);
				keizokusienCheck.addActionListener(this);

				//居宅と集中を無効化
				if(meisai.keikakuService>0){
					// Choosing any basic fee disables the liaison and intensive checkboxes.
					for(int i = 0; i<keikakuKyotakuKaigoChecks.length; i++)
						keikakuKyotakuKaigoChecks[i].setEnabled(false);
					for(int i = 0; i<keikakuSyuutyuuChecks.length; i++)
						keikakuSyuutyuuChecks[i].setEnabled(false);
				}

				//取扱件数40以上
				if(meisai.after(2021)) {
					// From 2021 this checkbox maps to keikakuSienhiNo 2 when checked and 1 when
					// not, and each change repacks the dialog.
					JCheckBox b =new JCheckBox("取扱件数が40以上の部分");
					if(meisai.keikakuSienhiNo == 2)
						b.setSelected(true);
					b.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent arg0) {
							MetaMain.changed = true;

							if(b.isSelected()) {
								meisai.keikakuSienhiNo = 2;
								updateKeikakuhiLabel();
								OfficeTable.dialogPack(dialog, calBox);
								dialogSetSize();
							}
							else {
								meisai.keikakuSienhiNo = 1;
								updateKeikakuhiLabel();
								OfficeTable.dialogPack(dialog, calBox);
								dialogSetSize();
							}
						}});


					mainPanel.add(b);
				}
					
				box.add(mainPanel);
			}

			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			// Offices with type 55, and from 2018 offices with type 52, get the first-visit box. A
			// saved first visit disables the discharge and liaison options.
			if(office.syuruis.contains(55)){
				{
					panel.add(keikakuSyokaiCheck);
					if(meisai.keikakuSyokai==1){
						keikakuSyokaiCheck.setSelected(true);
						keikakuTaiinCheck.setEnabled(false);
						keikakuTaiin1.setEnabled(false);
						keikakuTaiin2.setEnabled(false);
						keikakuTaiin3.setEnabled(false);
						keikakuKyotakuKaigoChecks[0].setEnabled(false);
						keikakuKyotakuKaigoChecks[1].setEnabled(false);
					}
					keikakuSyokaiCheck.addActionListener(this);
				
				}
			}
			if(meisai.after(2018) && office.syuruis.contains(52)){
				{
					panel.add(keikakuSyokaiCheck);
					if(meisai.keikakuSyokai==1){
						keikakuSyokaiCheck.setSelected(true);
						keikakuTaiinCheck.setEnabled(false);
						keikakuTaiin1.setEnabled(false);
						keikakuTaiin2.setEnabled(false);
						keikakuTaiin3.setEnabled(false);
						keikakuKyotakuKaigoChecks[0].setEnabled(false);
						keikakuKyotakuKaigoChecks[1].setEnabled(false);
					}
					keikakuSyokaiCheck.addActionListener(this);
				
				}
			}
			box.add(panel);

			if(meisai.after(2018)){
				//入院時情報連携
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				{
					JCheckBox b = keikakuNyuuin1Check;
					// The code is 526810, or 556810 for type 55. Either inpatient add-on being set
					// disables the other one, and Ⅰ also disables the third intensive box.
					int i = 526810;
					if(office.syuruis.contains(55))
						i = 556810;
					if(meisai.keikakuKasans.contains(i)){
						b.setSelected(true);
						keikakuNyuuin2Check.setEnabled(false);
						keikakuSyuutyuuChecks[2].setEnabled(false);
					}
					b.addActionListener(this);
					panel.add(b);

					b = keikakuNyuuin2Check;
					i = 526811;
					if(office.syuruis.contains(55))
						i = 556811;
					if(meisai.keikakuKasans.contains(i)){
						b.setSelected(true);
						keikakuNyuuin1Check.setEnabled(false);
					}
					b.addActionListener(this);
					panel.add(b);
				}

				box.add(panel);
				
				//退院退所
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				{
					JCheckBox b = keikakuTaiinCheck;
					b.addActionListener(this);
					panel.add(b);

					ButtonGroup bg = new ButtonGroup();
					addRadioButton(keikakuTaiin1, bg, panel);
					addRadioButton(keikakuTaiin2, bg, panel);
					addRadioButton(keikakuTaiin3, bg, panel);
					// Discharge codes are 5268200+n (5568200+n for type 55), with n the count 1 to
					// 3; the highest stored n wins. A stored code selects that count and disables
					// first visit and the third intensive box.
					int c = 5268200;
					if(office.syuruis.contains(55))
						c = 5568200;
					if(meisai.keikakuKasans.contains(c+3)){
						b.setSelected(true);
						keikakuTaiin3.setSelected(true);
						keikakuSyokaiCheck.setEnabled(false);
						keikakuSyuutyuuChecks[2].setEnabled(false);
					}else if(meisai.keikakuKasans.contains(c+2)){
						b.setSelected(true);
						keikakuTaiin2.setSelected(true);
						keikakuSyokaiCheck.setEnabled(false);
						keikakuSyuutyuuChecks[2].setEnabled(false);
					}else if(meisai.keikakuKasans.contains(c+1)){
						b.setSelected(true);
						keikakuTaiin1.setSelected(true);
						keikakuSyokaiCheck.setEnabled(false);
						keikakuSyuutyuuChecks[2].setEnabled(false);
					}else{
						// With no code stored, the count defaults to 1, so checking the box later
						// adds base+1.
						b.setSelected(false);
						keikakuTaiin1.setSelected(true);
					}
				}
	
				box.add(panel);

				//居宅介護支援事業所等連携
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				if(meisai.before(2021)){
					{
						JCheckBox b = keikakuKyotakuKaigoCheck;
						// Before 2021, only type 52 offices show the single liaison checkbox, code
						// 526815.
						int i = 526815;
						if(office.syuruis.contains(55))
							{} //ない
						else{
							if(meisai.keikakuKasans.contains(i) )
							{
							b.setSelected(true);
							}
							b.addActionListener(this);
							panel.add(b);
						}
					}
				}else{
					{
						String s = " 居宅介護支援事業所等連携加算 ";
						if(office.syuruis.contains(55))
							s = " 保育・教育等移行支援加算 ";
						
						panel.add(new JLabel(s));
						keikakuKyotakuKaigoChecks[0].setText("訪問、会議参加");
						keikakuKyotakuKaigoChecks[1].setText("情報提供");
						// From 2021 the two liaison checkboxes map to codes 526018 and 526019, on
						// the 550000 base for type 55. Their listener disables the basic fees and
						// first visit while checked. It then re-enables the basic fees only if no
						// liaison or intensive box is still checked, and first visit only if
						// discharge and both liaison boxes are clear.
						int c = 520000;
	
						int c2 = 6018;
						if(office.syuruis.contains(55))
							c = 550000;
						
						for(int i = 0; i<keikakuKyotakuKaigoChecks.length; i++){
							final int theCode = c2+i;
							final JCheckBox theCheck = keikakuKyotakuKaigoChecks[i]; 
							panel.add(theCheck);
							if(meisai.keikakuKasans.contains(c+theCode)){
								theCheck.setSelected(true);
								riyousienCheck.setEnabled(false);
								keizokusienCheck.setEnabled(false);
								keikakuSyokaiCheck.setEnabled(false);
							}
							
							theCheck.addActionListener(new ActionListener(){
								@Override
								public void actionPerformed(ActionEvent arg0) {
									MetaMain.changed = true;

									if(theCheck.isSelected()){
										riyousienCheck.setEnabled(false);
										keizokusienCheck.setEnabled(false);
										keikakuSyokaiCheck.setEnabled(false);
									}
									
									boolean b = true;
									for(int i = 0; i<keikakuKyotakuKaigoChecks.length; i++){
										if(keikakuKyotakuKaigoChecks[i].isSelected()){
											b = false;
											break;
										}
									}
									for(int i = 0; i<keikakuSyuutyuuChecks.length; i++){
										if(keikakuSyuutyuuChecks[i].isSelected()){
											b = false;
											break;
										}
									}
									riyousienCheck.setEnabled(b);
									keizokusienCheck.setEnabled(b);
									
									b = true;
									if(keikakuTaiinCheck.isSelected())
										b = false;
									for(int i = 0; i<keikakuKyotakuKaigoChecks.length; i++){
										if(keikakuKyotakuKaigoChecks[i].isSelected()){
											b = false;
											break;
										}
									}
									keikakuSyokaiCheck.setEnabled(b);

									// keikakuKasanCheck adds or removes the code under the 52 or
									// 55 prefix and repacks the dialog.
									keikakuKasanCheck(arg0, theCode);
								}});
						}
					}
				}

				box.add(panel);

				//医療、保育
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				{
					JCheckBox b = keikakuIryouHoikuCheck;
					int i = 526835;
					if(office.syuruis.contains(55))
						i = 556835;
					if(meisai.keikakuKasans.contains(i))
						b.setSelected(true);
					b.addActionListener(this);
					panel.add(b);
				}
				
				box.add(panel);

				//集中支援
				if(meisai.after(2021)){
					panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
					{
						panel.add(new JLabel(" 集中支援加算 "));

						keikakuSyuutyuuChecks[0].setText("訪問");
						keikakuSyuutyuuChecks[1].setText("会議開催");
						keikakuSyuutyuuChecks[2].setText("会議参加");
						int c = 520000;

						int c2 = 6021;
						if(office.syuruis.contains(55))
							c = 550000;
						
						for(int i = 0; i<keikakuSyuutyuuChecks.length; i++){
							// x is a copy of i captured for the listener. The intensive codes are
							// 526021 to 526023 (550000 base for type 55), and the third box (x ==
							// 2, meeting participation) excludes inpatient Ⅰ and discharge.
							int x = i;
							final int theCode = c2+x;
							final JCheckBox theCheck = keikakuSyuutyuuChecks[x]; 
							panel.add(theCheck);
							if(meisai.keikakuKasans.contains(c+theCode)){
								theCheck.setSelected(true);
								riyousienCheck.setEnabled(false);
								keizokusienCheck.setEnabled(false);
								if(x==2){
									keikakuNyuuin1Check.setEnabled(false);
									keikakuTaiinCheck.setEnabled(false);
								}
							}
							
							theCheck.addActionListener(new ActionListener(){
								@Override
								public void actionPerformed(ActionEvent arg0) {
									MetaMain.changed = true;

									if(theCheck.isSelected()){
										riyousienCheck.setEnabled(false);
										keizokusienCheck.setEnabled(false);
										if(x==2){
											keikakuNyuuin1Check.setEnabled(false);
											keikakuTaiinCheck.setEnabled(false);
										}
									}else{
										if(x==2){
											keikakuNyuuin1Check.setEnabled(true);
										}
									}
									
									boolean b = true;
									for(int i = 0; i<keikakuKyotakuKaigoChecks.length; i++){
										if(keikakuKyotakuKaigoChecks[i].isSelected()){
											b = false;
											break;
										}
									}
									for(int i = 0; i<keikakuSyuutyuuChecks.length; i++){
										if(keikakuSyuutyuuChecks[i].isSelected()){
											b = false;
											break;
										}
									}
									riyousienCheck.setEnabled(b);
									keizokusienCheck.setEnabled(b);
									
									// Discharge is re-enabled only when first visit and the third
									// intensive box are both clear.
									if(x==2){
										b = true;
										if(keikakuSyokaiCheck.isSelected())
											b = false;
										if(keikakuSyuutyuuChecks[2].isSelected())
											b = false;
										
										keikakuTaiinCheck.setEnabled(b);
										keikakuTaiin1.setEnabled(b);
										keikakuTaiin2.setEnabled(b);
										keikakuTaiin3.setEnabled(b);
									}
									
									keikakuKasanCheck(arg0, theCode);
								}});
						}
					}
					box.add(panel);
				}
				
				//担当者会議・モニタリング
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				{
					// Meeting and monitoring codes are 526825 and 526830, or 556825 and 556830 for
					// type 55.
					int c = 526825;
					if(office.syuruis.contains(55))
						c = 556825;

					int c2 = 526830;
					if(office.syuruis.contains(55))
						c2 = 556830;
					
					if(meisai.keikakuKasans.contains(c))
						keikakuTantouKaigiCheck.setSelected(true);
					if(meisai.keikakuKasans.contains(c2))
						keikakuMonitoringCheck.setSelected(true);
					
					panel.add(keikakuTantouKaigiCheck);
					panel.add(keikakuMonitoringCheck);
					keikakuTantouKaigiCheck.addActionListener(this);
					keikakuMonitoringCheck.addActionListener(this);
				}
				box.add(panel);

				//地域生活
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				{
					JCheckBox b = keikakuChiikiSeikatuCheck;
					b.addActionListener(this);
					panel.add(b);

					ButtonGroup bg = new ButtonGroup();
					addRadioButton(keikakuChiikiSeikatu1, bg, panel);
					addRadioButton(keikakuChiikiSeikatu2, bg, panel);
					addRadioButton(keikakuChiikiSeikatu3, bg, panel);
					addRadioButton(keikakuChiikiSeikatu4, bg, panel);
					// Regional-life codes are 5268550+n with n from 1 to 4, and the highest stored
					// n wins; with none stored the box is unchecked and the count defaults to 1.
					int c = 5268550;
					if(office.syuruis.contains(55))
						c = 5568550;
					if(meisai.keikakuKasans.contains(c+4)){
						b.setSelected(true);
						keikakuChiikiSeikatu4.setSelected(true);
					}else if(meisai.keikakuKasans.contains(c+3)){
						b.setSelected(true);
						keikakuChiikiSeikatu3.setSelected(true);
					}else if(meisai.keikakuKasans.contains(c+2)){
						b.setSelected(true);
						keikakuChiikiSeikatu2.setSelected(true);
					}else if(meisai.keikakuKasans.contains(c+1)){
						b.setSelected(true);
						keikakuChiikiSeikatu1.setSelected(true);
					}else{
						b.setSelected(false);
						keikakuChiikiSeikatu1.setSelected(true);
					}
				}
	
				box.add(panel);

				//地域体制強化
				panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				{
					JCheckBox b = keikakuChiikiTaiseiCheck;
					int i = 526860;
					if(office.syuruis.contains(55))
						i = 556860;
					if(meisai.keikakuKasans.contains(i))
						b.setSelected(true);
					b.addActionListener(this);
					panel.add(b);
				}
						
				box.add(panel);
			}
		}

		//計画作成日
		keikakuPanel2.add(new JLabel("計画作成日/モニタリング日："));
		{
			// keikakuCal supplies the date, shown as yyyy-MM-dd with the month converted from
			// Calendar's 0-based value, for example 2022-04-05.
			int y = meisai.keikakuCal.get(Calendar.YEAR);
			int mm = meisai.keikakuCal.get(Calendar.MONTH)+1;
			int dd = meisai.keikakuCal.get(Calendar.DATE);
		    Formatter formatter = new Formatter();
		    String s = formatter.format("%d-%02d-%02d", y,mm, dd ).toString();
			keikakuDateLabel.setText(s);
		}
		keikakuPanel2.add(keikakuDateLabel);
		keikakuPanel2.add(keikakuDateButton);
		keikakuDateButton.addActionListener(this);
		box.add(keikakuPanel2);

		// Hidden while no basic fee is chosen.
		if(meisai.keikakuService==0)
			keikakuPanel2.setVisible(false);

		
		//計画費
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		// updateKeikakuhiLabel recomputes through meisai.updateKeikakuhi and returns the label it
		// filled.
		panel.add(updateKeikakuhiLabel());
		
		box.add(panel);

		vbox.add(kenpuPanel);

	}

  /**
   * Actual-cost box. Snack cost applies to types 61, 63 and 22 with office.oyatu, or to any type
   * when the user has a second service type. Meals apply to type 33 when any meal flag is set, and
   * editable rows apply when calBox.main.jippiAri is on. When none of these apply, nothing is
   * added.
   */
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
      // Each caption shows the unit price and the count, and meisai.oyatuDai is shown beside it as
      // the amount.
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
      // At least one editable row is always shown: a blank Jippi when meisai has none.
      if ( meisai.jippiList.size() == 0 )
        addJippiPanel(0, new Jippi());
      else
        for (int i = 0; i < meisai.jippiList.size(); i++)
          addJippiPanel(i, meisai.jippiList.get(i));

      jippiOutBox.add(jippiBox);

      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
      JButton button = new JButton("デフォルト値に戻す");
      // Rebuilds the rows from calBox.main.jippiList rather than from meisai's list, and marks the
      // data as changed.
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
    // Inserts at idx in both the list and the box, so indexOf on a panel also gives its position
    // in jippiBox.
    jippiPanels.add(idx, jippiPanel);
    jippiBox.add(jippiPanel, idx);
  }

  /**
   * Removes the same position from both holders; actionPerformed never calls this while only one
   * row remains.
   */
  void removeJippiPanel(int idx) {
    jippiPanels.remove(idx);
    jippiBox.remove(idx);
  }

  /**
   * Type 53 box: rows for the base fee and the add-ons with their units, the two toggles, the
   * totals and the date rows. It reuses gridbag and c, resetting fill, insets and weightx first.
   */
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
      // April to September 2021 only.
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
    // Count-based rows are skipped when their count is 0.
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
    // Negative margins shrink the checkboxes' padding by 2 pixels on each side.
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
    // From 2021, a set nyuin53 flag swaps the discharge caption and units to the R03 code.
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
    // Unchecked toggles keep their rows but blank the units.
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

    // From 2021 a hospital-entry date row comes before the discharge date row. Both sit in
    // taiin53Panel, which stays hidden while taiin53 is off.
    if (meisai.after(2021)) {
      c.gridwidth = 1;
      JLabel label1 = new JLabel("入院開始日：");
      gridbag.setConstraints(label1, c);
      taiin53Panel.add(label1);

      // These locals shadow the year and month fields inside this method.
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

  /**
   * Type 54 box, built the same way as the type 53 box but without toggles or date rows.
   */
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
    // Emergency rows are skipped when their counts are 0. From 2021, chiikiSeikatu 1 adds the
    // C-code row with the same count.
    addChiikiLabel(panel, meisai.kinkyu54Code, meisai.kinkyu54Count);

    if( meisai.after(2021) ) {
      if ( office.chiikiSeikatu == 1 )
        addChiikiLabel(panel, meisai.kinkyu54CodeC, meisai.kinkyu54Count);
    }
    //緊急時支援加算Ⅱ
    if (meisai.after(2018))
      addChiikiLabel(panel, meisai.kinkyu54Code2, meisai.kinkyu54Count2);

    // April to September 2021 only.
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

  /**
   * Code overloads look up the name and units from ServiceCode. Without a count the row shows
   * units grouped, such as "1,234 単位".
   */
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

  /**
   * Zero counts add nothing. Units and count are printed without grouping; for example 300 units
   * over 4 days shows "300 単位 × 4 日".
   */
  void addChiikiLabel(JPanel panel, String name, int tanisu, int count) {
    if (count == 0)
      return;
    commonAddChiikiLabel(panel, name,
        new JLabel(Integer.toString(tanisu) + " 単位" + " × " + Integer.toString(count) + " 日",
            SwingConstants.RIGHT));
  }

  /**
   * Same as the name form but with a component, such as a checkbox, in the first cell; returns the
   * units label so a toggle can blank or refill it.
   */
  JLabel addChiikiLabel(JPanel panel, Component com, int tanisu) {
    Formatter formatter = new Formatter();
    formatter.format("%,d 単位", tanisu);
    return commonAddChiikiLabel(panel, com, new JLabel(formatter.toString(), SwingConstants.RIGHT));
  }

  JLabel commonAddChiikiLabel(JPanel panel, String name, JLabel label) {
    return commonAddChiikiLabel(panel, new JLabel(name), label);
  }

  /**
   * Two-cell row: the caption or component, then the value label that ends the row. The value
   * label is returned so callers can update it.
   */
  JLabel commonAddChiikiLabel(JPanel panel, Component com, JLabel label) {
    c.gridwidth = 1;
    gridbag.setConstraints(com, c);
    panel.add(com);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(label, c);
    panel.add(label);
    return label;
  }

	//	そのほかのメソッド

	//	下部のボタンパネルを作成する
	void addBottomPanel(Box box) {
		// The close button calls close() and then disposes the dialog. The window's own close
		// calls close() only, and a JDialog's default close operation hides it.
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 10));
		final JButton closeButton = new JButton("閉じる");
		closeButton.setPreferredSize(new Dimension(100, 30));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				close();
				dialog.dispose();
			}
		});
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		// Queued so focus goes to the close button once the dialog is displaying.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				closeButton.requestFocusInWindow();
			}
		});
		bottomPanel.add(closeButton);
		box.add(bottomPanel);
	}

	//	パネルにGridBagLayout用の座標を指定して部品を追加する
	protected void gbAdd(JPanel parent, JComponent child, int x, int y) {
		// A fresh constraints object per call, so this never disturbs the shared c; x is the
		// column and y the row.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.insets = new Insets(1, 1, 1, 1);	//	枠間の隙間をわずかにあけておく
		GridBagLayout gbl = (GridBagLayout)parent.getLayout();
		gbl.setConstraints(child, gbc);
		parent.add(child);
	}

	//	丸数字を文字列として返す
	private String maru(int i) {
		// For non-negative numbers: 1 to 20 give circled digits, 0 gives "0", and larger numbers
		// give plain digits, so 21 gives "21".
		if(i < maru.length)
			return maru[i];
		return Integer.toString(i);
	}

	//	ラベルを制約付きでパネルに追加する
	private void addLabel(JPanel panel, GridBagConstraints constraints, JLabel label) {
		((GridBagLayout)panel.getLayout()).setConstraints(label, constraints);
		panel.add(label);
	}

	//	ｉ回目のラベルを作成して項目を追加する(サービスコードの名称を使う)
	private void addLabel(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i) {
		// The caption is the code's name from ServiceCode.
		addLabel(panel, constraints, serviceCode, i, ServiceCode.getName(serviceCode, meisai));
	}
	//	ｉ回目のラベルを作成して項目を追加する(利用日数を表示)
	private void addLabel(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i, String name) {
		// The day count for fixed add-ons is all use days of both services, plus trial days for
		// type 33.
		int riyouDays = meisai.riyouCount + meisai.riyouCount2;
		if((meisai.serviceSyuruiCode) == 33)
			riyouDays = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count; //体験利用の日数も含める
		commonAddLabel(panel, constraints, serviceCode, i, name, riyouDays);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabel(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i, int riyouCount) {
		// No office add-on check on this path: any row with a positive count and non-zero units is
		// shown.
		commonAddLabelCode(panel, constraints, serviceCode, i,
			ServiceCode.getName(serviceCode, meisai), "利用日数", "日", riyouCount);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabel(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i,
			String kasanName, int riyouCount) {
		// Goes through the overload that shows the row only for codes found in office.kasans.
		commonAddLabelCode(panel, constraints, serviceCode, i, kasanName, "利用日数", riyouCount);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			int serviceCode, KyuhuMeisai meisai, int[] i, String countName,
			String countUnit, int count) {
		commonAddLabelCode(panel, constraints, serviceCode, i,
			ServiceCode.getName(serviceCode, meisai), countName, countUnit, count);
	}

	//	ｉ回目のラベルを作成して項目を追加する(事業所の加算に含まれるコードのみ)
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i, String name, String countName,
			int riyouCount) {
		// Shows the row only when office.kasans holds the code. meisai.getFullCode may rewrite the
		// code in mCode[0], and a false result skips the row. The count unit is fixed to 日.
		int counted = serviceCode;
		int[] mCode = new int[1];
		mCode[0] = counted;
		if (office.kasans.contains(counted)) {
			//	サービス種類コードを付けた完全なコードに変換する
			if (!meisai.getFullCode(mCode, meisai.serviceSyuruiCode))
				return;
			commonAddLabelCode(panel, constraints, mCode[0], i, name, countName, "日", riyouCount);
		}
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			int serviceCode, int[] i, String name, String countName,
			String countUnit, int riyouCount) {
		// Int codes are turned into decimal strings, so 225787 becomes "225787", and looked up by
		// string.
		commonAddLabelCode(panel, constraints, String.valueOf(serviceCode), i, name, countName,
			countUnit, riyouCount);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			String serviceCode, KyuhuMeisai meisai, int[] i, String countName,
			String countUnit, int count) {
		commonAddLabelCode(panel, constraints, serviceCode, i,
			ServiceCode.getName(serviceCode, meisai), countName, countUnit, count);
	}

	//	ｉ回目のラベルを作成して項目を追加する
	private void commonAddLabelCode(JPanel panel, GridBagConstraints constraints,
			String serviceCode, int[] i, String name, String countName,
			String countUnit, int riyouCount) {
		// Rows with no count or zero units are skipped and use no number; negative units still
		// appear.
		if (riyouCount <= 0)
			return;
		int tanisuu = ServiceCode.getTanisuu(serviceCode, meisai);
		if (tanisuu == 0)
			return;
		GridBagLayout gba = (GridBagLayout)panel.getLayout();
		//	名前
		constraints.gridwidth = 1;
		// Four cells per row: the numbered name, the units, the count caption, and the count,
		// which ends the row.
		JLabel nameLabel = new JLabel(maru(i[0]++) + "　" + name);
		JLabel tanisuuLabel = new JLabel(Integer.toString(tanisuu), SwingConstants.RIGHT);
		gba.setConstraints(nameLabel, constraints);
		panel.add(nameLabel);
		gba.setConstraints(tanisuuLabel, constraints);
		panel.add(tanisuuLabel);
		JLabel countNameLabel = new JLabel(countName);
		gba.setConstraints(countNameLabel, constraints);
		panel.add(countNameLabel);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		JLabel countLabel = new JLabel(riyouCount + " " + countUnit, SwingConstants.RIGHT);
		gba.setConstraints(countLabel, constraints);
		panel.add(countLabel);
	}

	//	ｉ回目のラベルを作成して項目を追加する(日数でなく単位数を表示する)
	private JLabel[] commonAddLabelTani(JPanel panel, GridBagConstraints constraints,
			int tanisuu, int[] i, String name, String countName, int riyouCount) {
		return commonAddLabelTani(panel, constraints, tanisuu, i, name, countName,
				"日", riyouCount);
	}

	//	ｉ回目のラベルを作成して項目を追加する(日数でなく単位数を表示する)
	private JLabel[] commonAddLabelTani(JPanel panel, GridBagConstraints constraints,
			int tanisuu, int[] i, String name, String countName, String countUnit, int riyouCount) {
		// Returns null instead of building a row when the units or the count is 0, which callers
		// that keep the result must allow for; negative values still build a row.
		if (tanisuu == 0 || riyouCount == 0)
			return null;
		GridBagLayout gba = (GridBagLayout)panel.getLayout();
		//	名前
		constraints.gridwidth = 1;
		JLabel nameLabel = new JLabel(maru(i[0]++) + "　" + name);
		gba.setConstraints(nameLabel, constraints);
		panel.add(nameLabel);
		JLabel tanisuuLabel = new JLabel(Integer.toString(tanisuu), SwingConstants.RIGHT);
		gba.setConstraints(tanisuuLabel, constraints);
		panel.add(tanisuuLabel);
		JLabel countNameLabel = new JLabel(countName);
		gba.setConstraints(countNameLabel, constraints);
		panel.add(countNameLabel);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		JLabel countLabel = new JLabel(riyouCount + " " + countUnit, SwingConstants.RIGHT);
		gba.setConstraints(countLabel, constraints);
		panel.add(countLabel);
		// Returns {name label, units label}; setKingakuLabels rewrites both.
		JLabel[] label = new JLabel[2];
		label[0] = nameLabel;
		label[1] = tanisuuLabel;
		return label;
	}

	//	ｉ回目のラベルを作成して項目を追加する(日数でなく単位数を表示し、名前の代わりにチェックボックスを置く)
	private JLabel[] commonAddLabelTani(JPanel panel, GridBagConstraints constraints,
			int tanisuu, int[] i, JCheckBox countNameLabel,
			String countName, String countUnit, int riyouCount) {
		// Checkbox variant: always builds the row, puts the number and the checkbox together in
		// the first cell, and returns the {units, caption, count} labels so callers can blank or
		// refill them.
		GridBagLayout gba = (GridBagLayout)panel.getLayout();
		//	名前
		constraints.gridwidth = 1;
		JLabel nameLabel = new JLabel(maru(i[0]++));
		JPanel label = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		label.add(nameLabel);
		label.add(countNameLabel);
		gba.setConstraints(label, constraints);
		panel.add(label);
		JLabel tanisuuLabel = new JLabel(Integer.toString(tanisuu), SwingConstants.RIGHT);
		gba.setConstraints(tanisuuLabel, constraints);
		panel.add(tanisuuLabel);
		JLabel countUnitNameLabel = new JLabel(countName);
		gba.setConstraints(countUnitNameLabel, constraints);
		panel.add(countUnitNameLabel);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		JLabel countLabel = new JLabel(riyouCount + " " + countUnit, SwingConstants.RIGHT);
		gba.setConstraints(countLabel, constraints);
		panel.add(countLabel);
		// The checkbox is selected exactly when the count is positive; this setSelected raises no
		// ActionEvent.
		if (riyouCount > 0)
			countNameLabel.setSelected(true);
		else
			countNameLabel.setSelected(false);
		JLabel[] labels = new JLabel[3];
		labels[0] = tanisuuLabel;
		labels[1] = countUnitNameLabel;
		labels[2] = countLabel;
		return labels;
	}

	//	上限額管理結果が変更されたとき、その値を入力欄に表示する
	void kanriKekkaChanged() {
		//	値を変更する前に、DocumentListenerを外して自動更新されないようにしておく
		if (user.jougen == 0)
			return;	//	上限額管理対象外
		// For jougen 1: result 1 shows jougengoHutan editable when Main.jougenTaKanri1 is set and
		// 0 disabled otherwise, result 2 shows tyouseigoHutan disabled, and result 3 shows
		// jougengoHutan editable. The listener is attached again only where the field stays
		// editable.
		if (user.jougenSyudou)
			return;	//	手動管理の場合はこの処理を行わない
		if (user.jougen == 1) {
			switch(meisai.kanriKekka) {
				case 0:
					return;
				case 1:
					if(Main.jougenTaKanri1) {
						int riyousya = meisai.jougengoHutan;
						jougengoField.setEnabled(true);
						jougengoField.getDocument().removeDocumentListener(this);
						jougengoField.setText(Integer.toString(riyousya));
						jougengoField.getDocument().addDocumentListener(this);
					} else {
						jougengoField.setEnabled(false);
						jougengoField.getDocument().removeDocumentListener(this);
						jougengoField.setText(Integer.toString(0));
					}
					break;
				case 2:
					int riyousya = meisai.tyouseigoHutan;
					jougengoField.setEnabled(false);
					jougengoField.getDocument().removeDocumentListener(this);
					jougengoField.setText(Integer.toString(riyousya));
					break;
				case 3:
					riyousya = meisai.jougengoHutan;
					jougengoField.setEnabled(true);
					jougengoField.getDocument().removeDocumentListener(this);
					jougengoField.setText(Integer.toString(riyousya));
					jougengoField.getDocument().addDocumentListener(this);
					break;
			}
		} else {
			// Shared-children: the radio follows hukuJidouitem.kanriKekka, and every row field
			// refreshes from that same value.
			if (user.jougenHukuJidou) {
				//
				//	複数事業者の上限額管理対象者の場合
				switch (hukuJidouitem.kanriKekka) {
					case 1:
						kanri1.setSelected(true);
						break;
					case 2:
						kanri2.setSelected(true);
						break;
					case 3:
						kanri3.setSelected(true);
						break;
				}
				for (JougenKanriItemField i : jougenKanriFields) {
					//	他事業所の項目にも連動させる
					i.updateLabels(hukuJidouitem.kanriKekka);
				}
				if (jougenKanriChild == user) {
					//	上限額管理加算のチェックを給付管理情報に合わせる
					jougenKasanCheck.setSelected(meisai.jougenCount > 0);
					jougenKasanCheck.setEnabled(true);
					// The add-on box is disabled when the other offices total no cost, except when
					// result 1 applies and Main.jougenJiKanri1 is off.
					if (((hukuJidouitem.kanriKekka != 1) || Main.jougenJiKanri1)
							&& hukuJidouitem.getSouhiyouSum(hukuJidouitem.jougenTaHukuJidouItems) == 0)
						//	総費用額なし
						jougenKasanCheck.setEnabled(false);
				}
			} else {
				// Per-office table: this office's column shows the total cost and the reduced
				// burden. The listener on field 0 is removed before writing and is not restored
				// here.
				jougen2souhiyouLabel.setText(
					Integer.toString(meisai.souHiyou));	//	総費用額欄
				jougen2riyousyaLabel.setText(
					Integer.toString(meisai.genmengoHutan));	//	利用者負担額欄
				//	限度額計算後負担額欄
				jougengoFields[0].getDocument().removeDocumentListener(this); // 無用の書き換えを行わないように
				jougengoFields[0].setText(Integer.toString(meisai.jougengoHutan));
				// Without other-office items nothing more is written.
				if (meisai.jougenKanriItems.size() == 0)
					return;
				switch(meisai.kanriKekka) {
					// Result 0 clears and disables the other columns. Result 1 writes 0 as their
					// result, and also clears their inputs unless Main.jougenJiKanri1 is set.
					// Result 2 copies each burden, and result 3 copies each kanrigo.
					case 0:
						for (int i = 1; i < jougenNum1; i++) {
							if (user.jougenNos[i - 1] <= 0)
								break;
							souhiyouFields[i].getDocument().removeDocumentListener(this);
							souhiyouFields[i].setText("");
							souhiyouFields[i].setEnabled(false);
							riyousyaFields[i].getDocument().removeDocumentListener(this);
							riyousyaFields[i].setText("");
							riyousyaFields[i].setEnabled(false);
							jougengoFields[i].setText("");
						}
						break;
					case 1:
						kanri1.setSelected(true);
						for (int i = 1; i < jougenNum1; i++) {
							if (user.jougenNos[i - 1] <= 0)
								break;
							if (!Main.jougenJiKanri1) {
								souhiyouFields[i].getDocument().removeDocumentListener(this);
								souhiyouFields[i].setText("");
								souhiyouFields[i].setEnabled(false);
								riyousyaFields[i].getDocument().removeDocumentListener(this);
								riyousyaFields[i].setText("");
								riyousyaFields[i].setEnabled(false);
							}
							jougengoFields[i].setText("0");
						}
						break;
					case 2:
						kanri2.setSelected(true);
						for (int i = 1; i < jougenNum1; i++) {
							if (user.jougenNos[i - 1] <= 0)
								break;
							jougengoFields[i].setText(
									Integer.toString(
									meisai.jougenKanriItems.get(i - 1).riyousya));
						}
						break;
					case 3:
						kanri3.setSelected(true);
						for (int i = 1; i < jougenNum1; i++) {
							if (user.jougenNos[i - 1] <= 0)
								break;
							jougengoFields[i].setText(
									Integer.toString(meisai.jougenKanriItems.get(i - 1).kanrigo));
						}
						break;
				}
			}
		}
	}

	/**
	 * Handles every button and checkbox event registered with this object. Each event first sets
	 * MetaMain.changed; the branches then update meisai or user, rerun the matching calculation
	 * and refresh the labels. Text commands are tested before sources, so the actual-cost buttons
	 * and the sakusei radios are matched by label.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		MetaMain.changed = true;
		String cmd = ev.getActionCommand();

		if (cmd.equals("追加")) {
			// The button's parent is its JippiPanel, and the new empty row is inserted right after
			// it with a null Jippi.
			int idx = jippiPanels.indexOf(((JButton)ev.getSource()).getParent());
			addJippiPanel(idx + 1, null);
			dialogPack();
			return;
		}
		else if (cmd.equals("削除")) {
			//本パネルを消す
			if (jippiPanels.size() == 1) {
				// The last row is never removed; only a repack happens.
				dialogPack();
				return;
			}
			int idx = jippiPanels.indexOf(((JButton)ev.getSource()).getParent());
			removeJippiPanel(idx);
			dialogPack();
			return;
		}
		else if (cmd.equals("新規")) {
			// The sakusei radios only store their kubun; nothing is recalculated.
			meisai.sakuseiKubun = 1;
			return;
		}
		else if (cmd.equals("修正")) {
			meisai.sakuseiKubun = 2;
			return;
		}
		else if (cmd.equals("取消")) {
			meisai.sakuseiKubun = 3;
			return;
		}

		//上限額管理の結果
		else if (ev.getSource() == kanri00) {
			// Choosing no management turns manual mode off, disables the result choices and
			// fields, and sets jougenCount and kanriKekka to 0. Plan users recompute through
			// calcJougenKanrigo, and others through calcKingaku.
			jougenKasanCheck.setVisible(false);
			user.jougenSyudou = false;
			jougenSyudouCheck.setVisible(false);
			jougenSyudouCheck.setSelected(false);
			jougengoFields[0].getDocument().removeDocumentListener(this);
			kanri1.setEnabled(false);
			kanri2.setEnabled(false);
			kanri3.setEnabled(false);
			for (int i = 0; i < jougenNum1; i++) {
				jougengoFields[i].setEnabled(false);
			}
			meisai.jougenCount = 0;
			meisai.kanriKekka = 0;
			if (user.keikaku) {
				updateKeikakuhiLabel();
				meisai.calcJougenKanrigo();
				kanriKekkaChanged();
			} else {
				meisai.calcKingaku();
				setKingakuLabels();
			}
			return;
		}

		else if (ev.getSource() == kanri01) {
			jougenKasanCheck.setVisible(true);
			jougenSyudouCheck.setVisible(true);
			meisai.jougenCount = 1;
			// Choosing management sets kanriKekka to 4, a value that none of kanri1 to kanri3 use,
			// and counts and checks the add-on.
			meisai.kanriKekka = 4;
			user.noJougenKasan = false;
			jougenKasanCheck.setSelected(true);
			if (user.keikaku) {
				updateKeikakuhiLabel();
				meisai.calcJougenKanrigo();
				updateJougenJiFields();
				kanriKekkaChanged();
				return;
			}
			meisai.calcKingaku();
			updateJougenJiFields();
			setKingakuLabels();
			return;
		}
		else if (ev.getSource() == kanri1) {
			// The result choices only store their value; nothing is recomputed until another
			// change.
			meisai.kanriKekka = 1;
			return;
		}
		else if (ev.getSource() == kanri2) {
			meisai.kanriKekka = 2;
			return;
		}
		else if (ev.getSource() == kanri3) {
			meisai.kanriKekka = 3;
			return;
		}

		else if (ev.getSource() == mikeikakuCheck) {
			// Checking one unplanned box clears the other, since only one value can be stored.
			if (mikeikakuCheck.isSelected()) {
				mikeikakuCheck2.setSelected(false);
				meisai.mikeikaku = 1;
			} else {
				meisai.mikeikaku = 0;
			}
			// Codes and units depend on the unplanned flag, so setCodesAndTanis runs before the
			// amounts are computed. Type 13 uses its own pair of calculations.
			meisai.setCodesAndTanis();
			if (meisai.serviceSyuruiCode == 13) {
				meisai.calc13hi();
				meisai.update13hi();
			} else {
				meisai.calcKingaku();
			}
			// The flag is written to the database immediately, not at close.
			KyuhuMeisai.db.setMikeikaku(user.no, user.cityNo, year, month, meisai.mikeikaku);
			// calRowItems is indexed like calBox.main.users, so the user's position in that list
			// finds the row to update.
			int idx = calBox.main.users.indexOf(this.user);
			calBox.calModel.calRowItems.get(idx).mikeikaku = meisai.mikeikaku;
			calBox.userUpdated(user);
			setKingakuLabels();
			// Repacks through OfficeTable and then adds the small extra width.
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}

		else if (ev.getSource() == mikeikakuCheck2) {
			if (mikeikakuCheck2.isSelected()) {
				mikeikakuCheck.setSelected(false);
				meisai.mikeikaku = 2;
			} else {
				meisai.mikeikaku = 0;
			}
			meisai.setCodesAndTanis();
			meisai.calcKingaku();
			KyuhuMeisai.db.setMikeikaku(user.no, user.cityNo, year, month, meisai.mikeikaku);
			int idx = calBox.main.users.indexOf(this.user);
			calBox.calModel.calRowItems.get(idx).mikeikaku = meisai.mikeikaku;
			calBox.userUpdated(user);
			setKingakuLabels();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}

		else if (ev.getSource() == kankeiKikanRenkei1Check) {
			if (kankeiKikanRenkei1Check.isSelected()) {
				user.kankeiKikanRenkei1Date = Calendar.getInstance();
				// Example: year 2022, month 4 stores 2022-04-01, and the save is given "2022-4-1".
				user.kankeiKikanRenkei1Date.set(year, month - 1, 1);
			} else {
				user.kankeiKikanRenkei1Date = null;
			}
			String str = year + "-" + month + "-1";
			try {
				user.saveKankeiKikanRenkeiDates(KyuhuMeisai.db, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Recalculates before refilling, because the row reads its units and count back from
			// meisai.
			meisai.calcKingaku();
			if (kankeiKikanRenkei1Check.isSelected()) {
				kankeiKikanRenkei1Labels[0].setText(Integer.toString(meisai.kankeiKikanRenkei1Tani));
				kankeiKikanRenkei1Labels[1].setText("回数（月1回限度）");
				kankeiKikanRenkei1Labels[2].setText(meisai.kankeiKikanRenkei1Count + " 回");
			} else {
				for (JLabel label: kankeiKikanRenkei1Labels) {
					label.setText("");
				}
			}
			setKingakuLabels();
			calBox.userUpdated(user);
		}

		else if (ev.getSource() == kankeiKikanRenkei2Check) {
			if (kankeiKikanRenkei2Check.isSelected()) {
				user.kankeiKikanRenkei2Date = Calendar.getInstance();
				user.kankeiKikanRenkei2Date.set(year, month - 1, 1);
			} else {
				user.kankeiKikanRenkei2Date = null;
			}
			String str = year + "-" + month + "-1";
			try {
				user.saveKankeiKikanRenkeiDates(KyuhuMeisai.db, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			meisai.calcKingaku();
			if (kankeiKikanRenkei2Check.isSelected()) {
				kankeiKikanRenkei2Labels[0].setText(Integer.toString(meisai.kankeiKikanRenkei2Tani));
				kankeiKikanRenkei2Labels[1].setText("回数（月1回限度）");
				kankeiKikanRenkei2Labels[2].setText(meisai.kankeiKikanRenkei2Count + " 回");
			} else {
				for (JLabel label: kankeiKikanRenkei2Labels) {
					label.setText("");
				}
			}
			setKingakuLabels();
			calBox.userUpdated(user);
		}

		else if (ev.getSource() == kitaku1Check) {
			// The two return-home boxes exclude each other in code: checking one clears the other
			// and blanks its row.
			if (kitaku1Check.isSelected()) {
				kitaku2Check.setSelected(false);
				user.kitakujisien = 1;
			} else {
				user.kitakujisien = 0;
			}
			String str = year + "-" + month + "-1";
			try {
				user.saveKitakujisien(KyuhuMeisai.db, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			meisai.calcKingaku();
			if (kitaku1Check.isSelected()) {
				for (JLabel label: kitaku2Labels) {
					label.setText("");
				}
				kitaku1Labels[0].setText(Integer.toString(meisai.kitaku1Tani));
				kitaku1Labels[1].setText("算定回数（月1回限度）");
				kitaku1Labels[2].setText("1 回");
			} else {
				for (JLabel label: kitaku1Labels) {
					label.setText("");
				}
			}
			setKingakuLabels();
			calBox.userUpdated(user);
		}

		else if (ev.getSource() == kitaku2Check) {
			if (kitaku2Check.isSelected()) {
				kitaku1Check.setSelected(false);
				user.kitakujisien = 2;
			} else {
				user.kitakujisien = 0;
			}
			String str = year + "-" + month + "-1";
			try {
				user.saveKitakujisien(KyuhuMeisai.db, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			meisai.calcKingaku();
			if (kitaku2Check.isSelected()) {
				for (JLabel label: kitaku1Labels) {
					label.setText("");
				}
				kitaku2Labels[0].setText(Integer.toString(meisai.kitaku2Tani));
				kitaku2Labels[1].setText("算定回数（月1回限度）");
				kitaku2Labels[2].setText("1 回");
			} else {
				for (JLabel label: kitaku2Labels) {
					label.setText("");
				}
			}
			setKingakuLabels();
			calBox.userUpdated(user);
		}

		else if (ev.getSource() == joseigakuCheck) {
			// Entered-amount mode sets the rate to -1 and clears the rate field. Leaving it resets
			// the rate and the amount to 0 and shows "0 円". No recalculation happens until another
			// edit.
			if (joseigakuCheck.isSelected()) {
				joseigakuField.setEnabled(true);
				joseirituField.setEnabled(false);
				joseirituField.setText("");
				joseigakuLabel.setText("");
				meisai.joseiritu = -1;
			} else {
				joseigakuField.setEnabled(false);
				joseigakuField.setText("");
				joseirituField.setEnabled(true);
				joseirituField.setText("");
				joseigakuLabel.setText("0 円");
				meisai.joseiritu = 0;
				meisai.joseigaku = 0;
			}
		}

		else if (ev.getSource() == hutanMaru2Check) {
			// Turning off the custom burden ② recomputes it with calcJougenChousei and shows the
			// value in the disabled field. The field's listener is still attached, so this write
			// also passes through fieldChanged.
			if (hutanMaru2Check.isSelected()) {
				meisai.customHutanMaru2 = true;
				hutanMaru2Field.setEnabled(true);
			} else {
				meisai.customHutanMaru2 = false;
				meisai.calcJougenChousei();
				hutanMaru2Field.setText(Integer.toString(meisai.riyousyaHutanMaru2));
				hutanMaru2Field.setEnabled(false);
			}
		}
		
		// 計画費
		else if (ev.getSource() == keikaku1) {
			// Each fee-tier choice stores its number, rebuilds the plan-fee text and repacks.
			meisai.keikakuSienhiNo = 1;
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}
		else if (ev.getSource() == keikaku2) {
			meisai.keikakuSienhiNo = 2;
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}
		else if (ev.getSource() == keikatekiCheck) {
			// While the transitional flag is on, first visit is cleared, stored as 0 and disabled.
			if (keikatekiCheck.isSelected()) {
				meisai.keikakuKeikateki = true;
				meisai.keikakuSyokai = 0;
				keikakuSyokaiCheck.setSelected(false);
				keikakuSyokaiCheck.setEnabled(false);
			} else {
				meisai.keikakuKeikateki = false;
				keikakuSyokaiCheck.setEnabled(true);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
			return;
		}
		else if (ev.getSource() == riyousienCheck || ev.getSource() == keizokusienCheck) {
			// Rebuilds the bit sum from both boxes; both checked gives 3.
			meisai.keikakuService = 0;
			if (riyousienCheck.isSelected()) {
				meisai.keikakuService += 1;
			}
			if (keizokusienCheck.isSelected()) {
				meisai.keikakuService += 2;
			}
			if (meisai.keikakuService == 0) {
				keikakuPanel2.setVisible(false);
			} else {
				keikakuPanel2.setVisible(true);
			}
			if (meisai.keikakuService > 0) {
				for (int i = 0; i < keikakuKyotakuKaigoChecks.length; i++) {
					keikakuKyotakuKaigoChecks[i].setEnabled(false);
				}
				for (int i = 0; i < keikakuSyuutyuuChecks.length; i++) {
					keikakuSyuutyuuChecks[i].setEnabled(false);
				}
			} else {
				//初回加算を選択していない場合のみ、居宅介護支援事業所等連携加算を選択可
				if (keikakuSyokaiCheck.isSelected() == false) {
					// With no basic fee chosen, the liaison boxes return only when first visit is
					// clear, and the third intensive box only when inpatient Ⅰ and discharge are
					// both clear.
					keikakuKyotakuKaigoChecks[0].setEnabled(true);
					keikakuKyotakuKaigoChecks[1].setEnabled(true);
				}
				keikakuSyuutyuuChecks[0].setEnabled(true);
				keikakuSyuutyuuChecks[1].setEnabled(true);
				if (keikakuNyuuin1Check.isSelected() == false && keikakuTaiinCheck.isSelected() == false) {
					keikakuSyuutyuuChecks[2].setEnabled(true);
				}
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuSyokaiCheck) {
			// Choosing first visit disables discharge with its counts and both liaison boxes.
			if (keikakuSyokaiCheck.isSelected()) {
				meisai.keikakuSyokai = 1;
				keikakuTaiinCheck.setEnabled(false);
				keikakuTaiin1.setEnabled(false);
				keikakuTaiin2.setEnabled(false);
				keikakuTaiin3.setEnabled(false);
				keikakuKyotakuKaigoChecks[0].setEnabled(false);
				keikakuKyotakuKaigoChecks[1].setEnabled(false);
			} else {
				meisai.keikakuSyokai = 0;
				// Discharge and its counts are re-enabled unless the third intensive box is
				// checked.
				boolean tmpflg = true;
				if (keikakuSyokaiCheck.isSelected()) tmpflg = false;
				if (keikakuSyuutyuuChecks[2].isSelected()) tmpflg = false;
				keikakuTaiinCheck.setEnabled(tmpflg);
				keikakuTaiin1.setEnabled(tmpflg);
				keikakuTaiin2.setEnabled(tmpflg);
				keikakuTaiin3.setEnabled(tmpflg);
				if (meisai.keikakuService == 0) {
					keikakuKyotakuKaigoChecks[0].setEnabled(true);
					keikakuKyotakuKaigoChecks[1].setEnabled(true);
				}
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuNyuuin1Check) {
			// Inpatient Ⅰ and Ⅱ exclude each other; Ⅰ also excludes the third intensive box.
			JCheckBox cbox2 = keikakuNyuuin2Check;
			if (((JCheckBox)ev.getSource()).isSelected()) {
				cbox2.setEnabled(false);
			} else {
				cbox2.setEnabled(true);
			}
			if (((JCheckBox)ev.getSource()).isSelected()) {
				keikakuSyuutyuuChecks[2].setEnabled(false);
			}
			if (meisai.keikakuService == 0 && keikakuNyuuin1Check.isSelected() == false && keikakuTaiinCheck.isSelected() == false) {
				keikakuSyuutyuuChecks[2].setEnabled(true);
			}
			// 6810 becomes 526810 or 556810 inside keikakuKasanCheck.
			keikakuKasanCheck(ev, 6810);
		}
		else if (ev.getSource() == keikakuNyuuin2Check) {
			JCheckBox cbox2 = keikakuNyuuin1Check;
			if (((JCheckBox)ev.getSource()).isSelected()) {
				cbox2.setEnabled(false);
			} else {
				cbox2.setEnabled(true);
			}
			if (meisai.keikakuService == 0 && keikakuNyuuin1Check.isSelected() == false && keikakuTaiinCheck.isSelected() == false) {
				keikakuSyuutyuuChecks[2].setEnabled(true);
			}
			keikakuKasanCheck(ev, 6811);
		}
		else if (ev.getSource() == keikakuTaiinCheck) {
			JCheckBox cbox = (JCheckBox)ev.getSource();
			// Discharge codes are base 5268200 (5568200 for type 55) plus the selected count.
			// Unchecking removes all three possible codes.
			int k0 = 5268200;	//退院・退所加算
			if (office.syuruis.contains(55)) {
				k0 = 5568200;	//退院・退所加算
			}
			if (cbox.isSelected() == true) {
				meisai.keikakuSyokai = 0;
				keikakuSyokaiCheck.setSelected(false);
				keikakuSyuutyuuChecks[2].setEnabled(false);
				//回数が３段階なのでこの処理を分岐させる
				if (keikakuTaiin3.isSelected()) {
					meisai.keikakuKasans.add(k0 + 3);
				} else if (keikakuTaiin2.isSelected()) {
					meisai.keikakuKasans.add(k0 + 2);
				} else {
					meisai.keikakuKasans.add(k0 + 1);
				}
			} else {
				meisai.keikakuKasans.removeElement(k0 + 3);
				meisai.keikakuKasans.removeElement(k0 + 2);
				meisai.keikakuKasans.removeElement(k0 + 1);
			}
			if (keikakuTaiinCheck.isSelected() == false && keikakuKyotakuKaigoChecks[0].isSelected() == false && keikakuKyotakuKaigoChecks[1].isSelected() == false) {
				keikakuSyokaiCheck.setEnabled(true);
			}
			if (meisai.keikakuService == 0 && keikakuNyuuin1Check.isSelected() == false && keikakuTaiinCheck.isSelected() == false) {
				keikakuSyuutyuuChecks[2].setEnabled(true);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuTaiin1) {
			// Choosing a count replaces any stored discharge code with base+1 and checks the box,
			// even if it was unchecked. On a type 52 office, choosing the 2回 radio in the next
			// branch stores 5268202 the same way.
			int k0 = 5268200;	//退院・退所加算
			if (office.syuruis.contains(55)) {
				k0 = 5568200;	//退院・退所加算
			}
			//3つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 1);
			meisai.keikakuSyokai = 0;
			keikakuSyokaiCheck.setSelected(false);
			keikakuSyokaiCheck.setEnabled(false);
			keikakuSyuutyuuChecks[2].setEnabled(false);
			keikakuTaiinCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuTaiin2) {
			int k0 = 5268200;	//退院・退所加算
			if (office.syuruis.contains(55)) {
				k0 = 5568200;	//退院・退所加算
			}
			//3つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 2);
			meisai.keikakuSyokai = 0;
			keikakuSyokaiCheck.setSelected(false);
			keikakuSyokaiCheck.setEnabled(false);
			keikakuSyuutyuuChecks[2].setEnabled(false);
			keikakuTaiinCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuTaiin3) {
			int k0 = 5268200;	//退院・退所加算
			if (office.syuruis.contains(55)) {
				k0 = 5568200;	//退院・退所加算
			}
			//3つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 3);
			meisai.keikakuSyokai = 0;
			keikakuSyokaiCheck.setSelected(false);
			keikakuSyokaiCheck.setEnabled(false);
			keikakuSyuutyuuChecks[2].setEnabled(false);
			keikakuTaiinCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		
		else if (ev.getSource() == keikakuChiikiSeikatuCheck) {
			// Regional-life codes are base 5268550 (5568550 for type 55) plus the selected count 1
			// to 4. Unchecking removes all four possible codes.
			JCheckBox cbox = (JCheckBox)ev.getSource();
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			if (cbox.isSelected() == true) {
				//単位が４段階なのでこの処理を分岐させる
				if (keikakuChiikiSeikatu4.isSelected()) {
					meisai.keikakuKasans.add(k0 + 4);
				} else if (keikakuChiikiSeikatu3.isSelected()) {
					meisai.keikakuKasans.add(k0 + 3);
				} else if (keikakuChiikiSeikatu2.isSelected()) {
					meisai.keikakuKasans.add(k0 + 2);
				} else {
					meisai.keikakuKasans.add(k0 + 1);
				}
			} else {
				//4つとも削除する
				meisai.keikakuKasans.removeElement(k0 + 4);
				meisai.keikakuKasans.removeElement(k0 + 3);
				meisai.keikakuKasans.removeElement(k0 + 2);
				meisai.keikakuKasans.removeElement(k0 + 1);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuChiikiSeikatu1) {
			// Choosing a count replaces any stored regional-life code and checks the box.
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			//4つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 4);
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 1);
			keikakuChiikiSeikatuCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuChiikiSeikatu2) {
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			//4つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 4);
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 2);
			keikakuChiikiSeikatuCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuChiikiSeikatu3) {
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			//4つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 4);
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 3);
			keikakuChiikiSeikatuCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuChiikiSeikatu4) {
			int k0 = 5268550;	//地域生活支援加算
			if (office.syuruis.contains(55)) {
				k0 = 5568550;	//地域生活支援加算
			}
			//4つとも削除する
			meisai.keikakuKasans.removeElement(k0 + 4);
			meisai.keikakuKasans.removeElement(k0 + 3);
			meisai.keikakuKasans.removeElement(k0 + 2);
			meisai.keikakuKasans.removeElement(k0 + 1);
			meisai.keikakuKasans.add(k0 + 4);
			keikakuChiikiSeikatuCheck.setSelected(true);
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}

		else if (ev.getSource() == keikakuTantouKaigiCheck) {
			// 52 and 55 offices differ only in the prefix, and an office with both types uses
			// 526825.
			int k0 = 526825;	//担当者会議実施加算
			if (office.syuruis.contains(52)) {
				k0 = 526825;	//担当者会議実施加算
			}
			else if (office.syuruis.contains(55)) {
				k0 = 556825;	//担当者会議実施加算
			}
			if (keikakuTantouKaigiCheck.isSelected() == true) {
				// removeElement on the other path drops the first Integer equal to the code.
				meisai.keikakuKasans.add(Integer.valueOf(k0));
			} else {
				meisai.keikakuKasans.removeElement(k0);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}
		else if (ev.getSource() == keikakuMonitoringCheck) {
			int k0 = 526830;	//モニタリング加算
			if (office.syuruis.contains(52)) {
				k0 = 526830;	//モニタリング加算
			}
			else if (office.syuruis.contains(55)) {
				k0 = 556830;	//モニタリング加算
			}
			if (keikakuMonitoringCheck.isSelected() == true) {
				meisai.keikakuKasans.add(Integer.valueOf(k0));
			} else {
				meisai.keikakuKasans.removeElement(k0);
			}
			updateKeikakuhiLabel();
			OfficeTable.dialogPack(dialog, calBox);
			dialogSetSize();
		}

		else if (ev.getSource() == keikakuKyotakuKaigoCheck) {
			// These three add-ons go through keikakuKasanCheck with their four-digit suffixes.
			keikakuKasanCheck(ev, 6815);
		}
		else if (ev.getSource() == keikakuIryouHoikuCheck) {
			keikakuKasanCheck(ev, 6835);
		}
		else if (ev.getSource() == keikakuChiikiTaiseiCheck) {
			keikakuKasanCheck(ev, 6860);
		}

		else if (ev.getSource() == keikakuDateButton) {
			// The picker writes into meisai.keikakuCal and into the label; nothing is recalculated
			// here.
			UserEditDialog.showDateSelectDialog(meisai.keikakuCal, keikakuDateLabel);
		}
		else if (ev.getSource() == syutyu53Check) {
			// The toggle recomputes the type 53 amounts with updateChiiki53hi and refreshes only
			// the total label.
			if (syutyu53Check.isSelected()) {
				meisai.syutyu53 = true;
				syutyu53Label.setText(Integer.toString(meisai.syutyu53Tani) + " 単位");
			} else {
				meisai.syutyu53 = false;
				syutyu53Label.setText("");
			}
			meisai.updateChiiki53hi();
			Formatter fmt = new Formatter();
			fmt.format("%,d 円", meisai.souHiyou);
			souHiyougakuLabel.setText(fmt.toString());
		}

		else if (ev.getSource() == taiin53Check) {
			if (taiin53Check.isSelected()) {
				meisai.taiin53 = true;
				Formatter fmt = new Formatter();
				fmt.format("%,d 単位", meisai.taiin53Tani);
				taiin53Label.setText(fmt.toString());
				taiin53Panel.setVisible(true);
			} else {
				meisai.taiin53 = false;
				taiin53Label.setText("");
				taiin53Panel.setVisible(false);
			}
			updateChiiki53();
		}
		else if (ev.getSource() == taiin53Button) {
			// Date changes recompute through updateChiiki53, which can switch the caption between
			// the older and the R03 discharge codes.
			UserEditDialog.showDateSelectDialog(meisai.taiin53Cal, taiin53DateLabel);
			updateChiiki53();
		}
		else if (ev.getSource() == nyuin53Button) {
			UserEditDialog.showDateSelectDialog(meisai.nyuin53Cal, nyuin53DateLabel);
			updateChiiki53();
		}
	}

	/**
	 * Recomputes the type 53 fees and picks the R03 code when after 2021 with nyuin53 set. It
	 * writes the name and units onto the checkbox row and refreshes the total before repacking.
	 * The units label is filled even while taiin53 is unchecked.
	 */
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
		// Prefix 52 wins over 55, and an office with neither keeps the bare key. Example: 6810
		// becomes 526810.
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

	/**
	 * Refreshes every amount and refreshable row from meisai. When pack is true, shared-children
	 * management runs first and kanriKekka is mirrored at the end. fieldChanged passes false for
	 * the single-result fields, which keeps kanriKekkaChanged from writing into a document whose
	 * notification is still running.
	 */
	void setKingakuLabels(boolean pack) {
		if (pack && user.jougen == 2 && user.jougenHukuJidou) {
			hukuJidouitem.jougenKanri();
		}
		Formatter fm = new Formatter();
		String str = "";
		if (serviceTaniLabels != null) {
			int codeTani = meisai.serviceTani;
			serviceTaniLabels[1].setText(Integer.toString(codeTani));
			// The first two characters keep the row number and the full-width space for numbers 1
			// to 20. The name is read again because the code may have changed after the edit.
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
		// Positions in koudouServiceLabelsArray follow the map's iteration order at the time
		// getPanel ran; entries beyond the array's end are skipped.
		int index = 0;
		for (String code:meisai.koudouCodeCounts.keySet()) {
			String name = ServiceCode.getName(code, meisai);
			int codeTani = ServiceCode.getTanisuu(code, meisai);
			JLabel[] labels = index < koudouServiceLabelsArray.size() ? koudouServiceLabelsArray.get(index) : null;
			index++;
			if (labels == null) continue;
			labels[1].setText(Integer.toString(codeTani));
			str = labels[0].getText().substring(0,2) + name;
			labels[0].setText(str);
		}
		// Works with or without the 2021 row, since zanteiR03Label starts out as an unplaced
		// label.
		zanteiR03Label.setText(Integer.toString(meisai.zanteiR03Tani));
		// The add-on row is rebuilt from jougenCount: 0 blanks it and shows "none"; otherwise it
		// shows the units and 1 回.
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
			// Swing refuses to change a document from inside its own listener notification.
			// fieldChanged sets currentDocument before calling this method, so the field being
			// typed in is left alone.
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
		// dialogPack runs on every refresh, limiting the height and keeping the dialog on screen.
		dialogPack();
	}

	/**
	 * Inserts and removals both route to fieldChanged; attribute changes are ignored. A setText
	 * produces a removal followed by an insertion, so a single write can arrive twice.
	 */
	public void insertUpdate(DocumentEvent e){
		fieldChanged(e);
	}
	public void removeUpdate(DocumentEvent e){
		fieldChanged(e);
	}
	public void changedUpdate(DocumentEvent e) {}    
	/**
	 * Parses the edited field into meisai, bounds the value, recomputes and refreshes. Several
	 * branches return early after their own refresh; the rest fall through to calcKingaku,
	 * shared-children management and setKingakuLabels. Unparsable text generally becomes 0, but
	 * burden ② keeps its previous value.
	 */
	protected void fieldChanged(DocumentEvent e) {
		MetaMain.changed = true;
		if (e.getDocument() == hutanMaru2Field.getDocument()) {
			try {
				String text =
				hutanMaru2Field.getText().replaceAll(",", "");
				meisai.riyousyaHutanMaru2 = Integer.parseInt(text);
			} catch (NumberFormatException nfe) {
			}
			// An out-of-range burden ②, negative or above the total cost, becomes 0. Example: a
			// total of 50000 with 60000 typed gives 0.
			if (meisai.riyousyaHutanMaru2 < 0 ||
			    meisai.riyousyaHutanMaru2 > meisai.souHiyou) {
				meisai.riyousyaHutanMaru2 = 0;
			}
		} else if (e.getDocument() == genmenrituField.getDocument()) {
			// The reduction rate is ignored while the subsidy rate is 100 or more.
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
			// Rates outside 0 to 100 become 0, so 120 is stored as 0.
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
			// An entered subsidy above the total cost becomes 0.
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
			// The special benefit is the rent capped at 10,000: 8000 gives 8000, and 12000 gives
			// 10000.
			meisai.tokuteiKyuhuhi =
				(meisai.jippiSanteigaku < 10000 ? meisai.jippiSanteigaku : 10000);
			Formatter fm = new Formatter();
			fm.format("%,d", meisai.tokuteiKyuhuhi);
			tokuteiKyuhuhiLabel.setText(fm.toString());
		} else if (user.jougen == 1) {
			// The single result field recomputes with pack false and returns before the shared
			// steps below.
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
			// Edits are ignored when results are derived, the option is off, and the reduced
			// burden already equals the cap.
			if (!Main.jougenJiKanri1 && !user.jougenSyudou &&
			    meisai.genmengoHutan == meisai.riyousyaJougen) {
				return;
			}
			// A manual result for this office recomputes at once with pack false.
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
					// Typing a cost fills the burden field with a tenth of it, so 37200 gives
					// 3720. That write fires the burden field's own listener, which stores the
					// value.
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
					// Returns without recomputing this office's amounts. The burden branch below
					// decides the result unless manual mode is on.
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
					// Outside manual mode, each burden edit lets meisai decide the result and
					// mirrors it into the fields.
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
		// Recorded before the refresh so setKingakuLabels can skip rewriting the document being
		// edited.
		currentDocument = e.getDocument();
		setKingakuLabels();
	}

	/**
	 * Replaces this month's actual-cost rows for the user: deletes them all, keeps the panels
	 * whose content text is not empty, and inserts them with their position as the order number.
	 * Any failure is printed, and the remaining steps are skipped.
	 */
	void saveJippi(){
		try {
			if(calBox.main.jippiAri) {
				String sql = "DELETE FROM 実費利用者テーブル WHERE 受給者証番号=" +
					user.no + " AND 市町村番号=" + user.cityNo +
					" AND 年=" + year + " AND 月=" + month;
				meisai.db.s.executeUpdate(sql);
				meisai.jippiList.clear();
				for(int i=0; i<jippiPanels.size(); ++i) {
					Jippi jippi = jippiPanels.get(i).getJippi();
					// Rows without content text are dropped, so the indexes stored later count
					// only the kept rows.
					if(jippi.naiyou != null && jippi.naiyou.length() > 0) {
						meisai.jippiList.add(jippi);
					}
				}
				for(int i=0; i<meisai.jippiList.size(); ++i) {
					Jippi jippi = meisai.jippiList.get(i);
					String insertJippiSql = "INSERT INTO 実費利用者テーブル VALUES (" +
						user.no + ", " + user.cityNo + ", " + year + ", " + month + ", "
						+ i + "," + "?,"+ jippi.hutangaku + "," + jippi.tax + ")";
					PreparedStatement ps = meisai.db.con.prepareStatement(insertJippiSql);
					ps.setString(1, jippi.naiyou);
					ps.execute();
					ps.close();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Saves the actual-cost rows, then the management results. Shared-children results go through
	 * hukuJidouitem; otherwise manual results are first copied from the fields into meisai
	 * (unparsable text gives 0) and then saved through meisai.
	 */
	void commonClose() {
		saveJippi();
		// 複数人同条件自動設定をする場合
		if (user.jougen == 2 && user.jougenHukuJidou) {
			hukuJidouitem.saveJougenKanriKekka();
		// 上限管理をする場合
		} else if (user.jougen > 0) {
			//手動で上限管理金を入力の場合
			if (user.jougenSyudou){
				//入力欄の管理後金額を各上限管理項目に反映する
				for (int i = 1; i < jougenNum1 && user.jougenNos[i-1] > 0; ++i) {
					int kanrigo = 0;
					try {
						kanrigo = Integer.parseInt(jougengoFields[i].getText());
					} catch (NumberFormatException nfe) {
					}
					meisai.jougenKanriItems.get(i-1).kanrigo = kanrigo;
				}
			}
			//上限管理結果を保存する
			meisai.saveJougenKanriKekka();
		}
	}

	void close() {
		close(true);
	}

	/**
	 * Writes back what differs from the old* copies and tells calBox which parts to refresh.
	 * saveJougenSaman false skips the actual-cost and management saves.
	 */
	void close(boolean saveJougenSaman) {
		if (saveJougenSaman) {
			commonClose();
		}

		if (meisai.genmenritu != meisai.oldGenmenritu) {
			meisai.db.setGenmenritu(meisai.genmenritu);
			calBox.genmenUpdated();
		}
		if (meisai.joseiritu != meisai.oldJoseiritu) {
			meisai.db.setJoseiritu(
				user.cityNo, meisai.serviceSyuruiCode, meisai.joseiritu);
			calBox.joseiUpdated(user.cityNo);

			// A rate of -1, meaning an entered amount, skips this refresh; the amount itself is
			// written below while its checkbox is selected.
			if (meisai.joseiritu != -1) {
				calBox.selectedUserUpdated();
			}
		}
		// The entered subsidy amount is saved on every close while its box is checked, whether or
		// not it changed.
		if (joseigakuCheck.isSelected()) {
			meisai.db.setJoseigaku(meisai);
			calBox.selectedUserUpdated();
		}
		if (meisai.riyousyaHutanMaru2 != meisai.oldRiyousyaHutanMaru2
			|| meisai.customHutanMaru2 != meisai.oldCustomHutanMaru2) {
			meisai.db.setHutanMaru2(meisai);
			// calRowItem.hutanMaru2 holds -1 when there is no custom value.
			if (meisai.customHutanMaru2) {
				meisai.calRowItem.hutanMaru2 = meisai.riyousyaHutanMaru2;
			} else {
				meisai.calRowItem.hutanMaru2 = -1;
			}
			calBox.selectedUserUpdated();
		}

		/*計画単価フィールドがある場合*/
		if (user.keikaku) {
			// Plan data is always saved for keikaku users.
			meisai.db.setKeikaku(user, year, month, meisai.calRowItem);
			calBox.selectedUserUpdated();
		}

		if (user.jougen > 0 || user.keikaku) {
			calBox.selectedUserUpdated();
		}

		// 実費算定額
		if (meisai.jippiSanteigaku != meisai.oldJippiSanteigaku) {
			// The rent is saved when it changed; the view refreshes only when the capped benefit
			// changed too.
			meisai.db.setJippiSanteigaku(office, user, meisai.jippiSanteigaku);
			if (meisai.tokuteiKyuhuhi != meisai.oldTokuteiKyuhuhi) {
				calBox.selectedUserUpdated();
			}
		}
		if (meisai.serviceSyuruiCode==53) {
			/* 地域加算の内容をDB保存し、計算結果を反映する */
			meisai.db.setChiiki53(meisai);
			calBox.selectedUserUpdated();
		} else if (meisai.serviceSyuruiCode==54) {
			meisai.db.setChiiki54(meisai);
			calBox.selectedUserUpdated();
		}
	}

	/**
	 * Builds the plan-fee text. Before 2018 it is one line of tags and totals. From 2018 it is an
	 * HTML table of each code and add-on with its units, followed by the totals, or empty text
	 * when keikakuhi is 0.
	 */
	JLabel updateKeikakuhiLabel() {
		meisai.updateKeikakuhi();
		StringBuffer sb = new StringBuffer();
		if (meisai.before(2018)) {
			/* 障害福祉サービスの計画単価表示 */
			
			/*  1	利用支援
				2	継続支援
				3	利用/継続支援
				0	表示なし  */
			switch(meisai.keikakuService) {
			case 1: sb.append("利用支援"); break;
			case 2: sb.append("継続支援"); break;
			case 3: sb.append("利用/継続支援"); break;
			default: break;
			}
			// Parts are joined with "・", and a separator is added only when something precedes it.
			if (meisai.keikakuService!=0 && user.keikakuGensan!=0) { sb.append("・"); }
			/*
				1	I
				2	II
				3	予防
				0	表示なし*/
			switch(user.keikakuGensan) {
			case 1: sb.append("居宅減算Ⅰ"); break;
			case 2: sb.append("居宅減算Ⅱ"); break;
			case 3: sb.append("予防減算"); break;
			default: break;
			}
			if (user.tokubetutiiki) {
				if(sb.length()>0){ sb.append("・"); }
				sb.append("特地加算");
			}
			if (meisai.jougenCount>0) {
				if(sb.length()>0){ sb.append("・"); }
				sb.append("上限額加算"); // 計画費上限額加算
			}
			if (meisai.keikakuSyokai>0 && meisai.keikakuService!=2) {
				if(sb.length()>0){ sb.append("・"); }
				sb.append("初回加算");
			}
			int firstCode = 0;// 事業所の種類コード(52 または 55)
			if(office.syuruis.contains(52)) { firstCode = 52; }
			else if ( office.syuruis.contains(55) ) { firstCode = 55; }
			if (office.getTokutei(firstCode) > 0) {
				if(sb.length()>0){ sb.append("・"); }
				sb.append("特事加算");
			}
			/* 単位数合計がある場合 */
			if (meisai.keikakuCode>0) {
				Formatter main = new Formatter();
				// keikakuTanka is held in thousandths of a yen, so 10270 prints as 10.27.
				main.format(" %,d 単位　単位数単価：%.2f 円　請求額：%,d 円",
					meisai.keikakuTani,
					meisai.keikakuTanka/1000f,
					meisai.keikakuhi);
				sb.append(main.toString());
			}
			keikakuhiLabel.setText(sb.toString());
		} else {
			/* 2018年度以降の計画単価表示 */
			
			if(meisai.keikakuhi>0) {
				sb.append("<html>");
				sb.append("<table>");
				boolean zanteiFlag = false;
				boolean tokutiFlag = false;
				for (int code : meisai.keikakuCodes) {
					/* R03暫定の計画コードの行を一度だけ追加 */
					if(!zanteiFlag && code%10000/1000!=1) {
						// The temporary and special-area rows are inserted once, before the first
						// code whose thousands digit is not 1: code 526840 triggers it (6840/1000
						// = 6), while 521111 does not.
						appendZanteiR03(sb);
						zanteiFlag = true;
					}
					/* 特地コードの行を一度だけ追加 */
					if(!tokutiFlag && code%10000/1000!=1) {
						appendTokuti(sb);
						tokutiFlag = true;
					}
					String name = ServiceCode.getName(code, meisai);
					int tani = ServiceCode.getTanisuu(code, meisai);
					int sakujo = code%10000;
					// Codes ending in 6840, 6845 or 6850 count twice when both basic fees are
					// chosen (keikakuService 3).
					if ( sakujo==6840 || sakujo==6845 || sakujo==6850 ) {
						int mainService = 1;
						if ( meisai.keikakuService==3 ) { mainService = 2; } // 利用/継続支援の場合は2人分加算を付ける
						tani *= mainService;
					}
					sb.append("<tr><td>");
					sb.append(name).append("</td>");
					sb.append("<td align=right>").append(tani).append(" 単位");
					sb.append("</td></tr>");
				}
				
				/* ループで追加されなかった場合はここで追加する */
				if( !zanteiFlag ) { appendZanteiR03(sb); }
				if( !tokutiFlag ) { appendTokuti(sb); }
				
				// 事業所の種類コードで対象の加算を絞り込む
				int officeKind = 52;
				// Only add-ons for this office's type are listed. Seven-digit codes compare
				// code/100000 and six-digit ones code/10000, so 5268203 gives 52 and 556810 gives
				// 55.
				if (office.syuruis.contains(55)) {
					officeKind = 55;
				}
				for (int code : meisai.keikakuKasans) {
					// 桁数に応じて事業所種類コードを判定する
					if ((code >1000000)?( code/100000!= officeKind) : (code/10000 != officeKind) ){
						continue;
					}
					String name = "";
					int tani = 0;// 計算結果の単位数
					// sakujo isolates the four digits ahead of a count digit: 5268203 gives
					// 68203/10 = 6820, so the units of base code 526820 are multiplied by 3.
					int sakujo = code%100000/10;// 人数付きコードの判定用
					
					// 末尾1桁が人数のコード
					if ( sakujo==6820 || sakujo==6855 ) {
						int baseCode = code / 10;
						name = ServiceCode.getName(baseCode, meisai);
						tani = ServiceCode.getTanisuu(baseCode, meisai) * (code%10);// 加算の人数分の単位を取得
					}
					else {
						name = ServiceCode.getName(code, meisai);
						tani = ServiceCode.getTanisuu(code, meisai);
					}
					sb.append("<tr><td>");
					sb.append(name).append("</td>");
					sb.append("<td align=right>").append(tani).append(" 単位");
					sb.append("</td></tr>");
				}
				sb.append("</table><br>");
				
				Formatter main = new Formatter();// 合計の単位数、単価、請求額
				// Totals line shown below the table; the unit price uses the same thousandths
				// scale as before 2018.
				main.format("合計 %,d 単位　単位数単価：%.2f 円　請求額：%,d 円",
						meisai.keikakuTani,
						meisai.keikakuTanka/1000f,
						meisai.keikakuhi);
				sb.append(main.toString());
				sb.append("</html>");
			}
			String result = sb.toString();
			keikakuhiLabel.setText(result);
		}
		return keikakuhiLabel;
	}

	/* R03暫定の計画コードの単位数があれば説明文に行を追加する */
	private void appendZanteiR03(StringBuffer sb) {
		// Adds a row only when the temporary plan code has positive units.
		String name = ServiceCode.getName(meisai.zanteiR03KeikakuCode, meisai);
		int tani = meisai.zanteiR03KeikakuTani;
		if(tani > 0) {
			sb.append("<tr><td>");
			sb.append(name).append("</td>");
			sb.append("<td align=right>").append(tani).append(" 単位");
			sb.append("</td></tr>");
		}
	}

	/* 特地コードの単位数があれば説明文に行を追加する */
	private void appendTokuti(StringBuffer sb) {
		// Adds a row only when the special-area code has positive units.
		String name = ServiceCode.getName(meisai.tokutiCode, meisai);
		int tani = meisai.tokutiTani;
		if(tani > 0) {
			sb.append("<tr><td>");
			sb.append(name).append("</td>");
			sb.append("<td align=right>").append(tani).append(" 単位");
			sb.append("</td></tr>");
		}
	}

	/**
	 * Registers the listener, joins the group and places the button, in that order.
	 */
	private void addRadioButton(JRadioButton button, ButtonGroup group, JPanel panel) {
		button.addActionListener(this);
		group.add(button);
		panel.add(button);
	}

	/**
	 * Packs the dialog, limits the height to 90% of the screen and widens it by 20 px, or 25 px
	 * when the connect button is wider than 260 px and 30 px when it is wider than 300.
	 */
	void dialogPack(){
		dialog.pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = dialog.getSize();
		if(size.height > screen.height * 0.9) {
			int plus = 20;
			int with = calBox.main.connectButton.getPreferredSize().width;
			if (with > 300) {
				plus = (int)(plus * 1.5);
			} else if(with > 260) {
				plus = (int)(plus * 1.25);
			}
			
			size.height = (int)(screen.height * 0.9);
			size.width += plus;
			dialog.setSize(size);
		}
		// Moves the dialog left or up by any overflow past the maximum window bounds. Example: x
		// 1500 with width 600 on an area 1920 wide moves the dialog to x 1320.
		Point p = dialog.getLocation();
		Dimension invis = dialog.getSize();
		// 右端がスクリーンの外にあるなら寄せる
		Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment()
                      					.getMaximumWindowBounds();
		int extraX = r.width-(p.x+invis.width);
		if (extraX<0) {
			p.translate(extraX,0);
		}
		// 下側の場合
		int extraY = r.height-(p.y+invis.height);
		if (extraY<0) {
			p.translate(0,extraY);
		}
		dialog.setLocation(p);
	}
}
