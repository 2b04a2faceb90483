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

class KyuhuMeisaiDialog
implements ActionListener, DocumentListener {

KyuhuMeisaiMultiDialog multi;

GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();
Box kanriBox = new Box(BoxLayout.Y_AXIS);
Box kanri01Box = new Box(BoxLayout.X_AXIS);

JPanel getPanel() {
    return getPanel(false);
}

protected KyuhuMeisai meisai;
CalendarBox calBox = null;
int year;
int month;
Office office;
User user;

JDialog dialog;

/*
 *  constructor 
 */

public KyuhuMeisaiDialog(){
}
public KyuhuMeisaiDialog(KyuhuMeisai m){
    meisai = m;
    this.calBox = meisai.calBox;
    this.year = meisai.year;
    this.month = meisai.month;
    this.office = meisai.office;
    this.user = meisai.user;
    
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
    if(! office.syuruis.contains(meisai.serviceSyuruiCode)){
        JOptionPane.showMessageDialog(calBox.main.frame,"事業所設定の提供サービス種類と、\n利用者のサービス種類が一致しません。","",JOptionPane.ERROR_MESSAGE);
        return;
    }
    
    dialog = new JDialog(calBox.main.frame,year+"年"+month+"月 給付費等明細（"+user.name+"さん）",true);
    
    Box box = new Box(BoxLayout.Y_AXIS);
    box.add(Box.createVerticalStrut(10));
    
    if (meisai.serviceSyuruiCode != 52 &&
        meisai.serviceSyuruiCode != 53 &&
        meisai.serviceSyuruiCode != 54 &&
        meisai.serviceSyuruiCode != 55 &&
        ! user.noJiJigyousyo){
        box.add(getPanel());
    }

    addKeikakuBox(box);
    
    if (meisai.serviceSyuruiCode == 53) {
        addChiiki53Box(box);
    }
    if (meisai.serviceSyuruiCode == 54){
        addChiiki54Box(box);
    }
    if (user.jougen > 0){
        box.add(Box.createVerticalStrut(10));
        box.add(getKanriPanel());
    }
    addTokuteiBox(box);
    addJippiBox(box);

    
    Box box1 = new Box(BoxLayout.Y_AXIS);
    JScrollPane pane = new JScrollPane(box);
    pane.getVerticalScrollBar().setUnitIncrement(25);
    box1.add(pane);
    addBottomPanel(box1);
    dialog.add(box1);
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
static final String SYUSEI = "修正";
static final String TORIKESI = "取消";

static final String KANRI00 = "他事業所での利用がなかったため、上限額管理を行わない。";
static final String KANRI01 = "上限額管理を行う。";
static final String KANRI1 = "1 管理事業所で利用者負担額を充当したため、他事業所の利用者負担は発生しない。";
static final String KANRI2 = "2 利用者負担額の合計が、負担上限額以下のため、調整事務は行わない。";
static final String KANRI3 = "3 利用者負担額の合計が、負担上限額を超過するため、下記のとおり調整した。";

static final String[] maru = {"0","①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩","⑪","⑫","⑬","⑭","⑮","⑯","⑰","⑱","⑲","⑳"}; 

static int jougenNum1 = User.jougenNum + 1;

/* 上限額管理対象事業所*/
JCheckBox jougenKasanCheck = new JCheckBox("上限額管理加算を算定する。");
JCheckBox jougenSyudouCheck = new JCheckBox("管理結果を手動入力する。");

NumberTextField jougengoField = new NumberTextField(5);

NumberTextField[] souhiyouFields = new NumberTextField[jougenNum1];
NumberTextField[] riyousyaFields = new NumberTextField[jougenNum1];
NumberTextField[] jougengoFields = new NumberTextField[jougenNum1];

JougenHukuJidouItem hukuJidouitem;

ArrayList<JougenKanriItemField> jougenKanriFields = new ArrayList<JougenKanriItemField>();

User jougenKanriChild;



String jougenMaruNo = "";

JLabel jougenKasanLabel;
JLabel jougenTaniLabel;
JLabel jougenCountLabel0;
JLabel jougenCountLabel;
JLabel souHiyougakuLabel = new JLabel();
JLabel souHiyougakuLabel1 = new JLabel();
JLabel jougenChouseigakuLabel = new JLabel();
JLabel jougen2souhiyouLabel = new JLabel();
JLabel jougen2riyousyaLabel = new JLabel();
JLabel jigyouAnteiHiLabel = new JLabel();
JLabel ikoujiAnteiHiLabel = new JLabel();
JLabel tokubetuHiLabel = new JLabel();
JLabel syoguuKaizenLabel = new JLabel();
JLabel zanteiR03Label = new JLabel();


NumberTextField genmenrituField = new NumberTextField(3);
NumberTextField joseirituField = new NumberTextField(3);


JCheckBox hutanMaru2Check = new JCheckBox("直接入力する");
NumberTextField hutanMaru2Field = new NumberTextField(5);
JLabel hutanMaru2Label = new JLabel();
JLabel tyouseigoHutanLabel = new JLabel();
JLabel jougengoHutanLabel = new JLabel();
JLabel ketteiRiyousyaHutanLabel = new JLabel();

JCheckBox joseigakuCheck = new JCheckBox("自治体助成額を直接入力する");

NumberTextField joseigakuField = new NumberTextField(5);
JLabel genmengakuLabel = new JLabel();
JLabel genmengoHutanLabel = new JLabel();
JLabel joseigakuLabel = new JLabel();
JLabel joseigakuLabel1 = new JLabel();
JLabel riyousyaHutanLabel = new JLabel();

JRadioButton sinki = new JRadioButton(SINKI);
JRadioButton syusei = new JRadioButton(SYUSEI);
JRadioButton torikesi = new JRadioButton(TORIKESI);
JRadioButton kanri00 = new JRadioButton(KANRI00);
JRadioButton kanri01 = new JRadioButton(KANRI01);
JRadioButton kanri1 = new JRadioButton(KANRI1);
JRadioButton kanri2 = new JRadioButton(KANRI2);
JRadioButton kanri3 = new JRadioButton(KANRI3);

/*未計画*/
String MIKEIKAKU = "未計画";
JCheckBox mikeikakuCheck = new JCheckBox(MIKEIKAKU);
JCheckBox mikeikakuCheck2 = new JCheckBox("未計画２");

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

ArrayList<JLabel[]> koudouServiceLabelsArray = new ArrayList<JLabel[]>();

JCheckBox kankeiKikanRenkei1Check =  new JCheckBox("関係機関連携加算Ⅰ");
JCheckBox kankeiKikanRenkei2Check =  new JCheckBox("関係機関連携加算Ⅱ");

JLabel[] kankeiKikanRenkei1Labels;
JLabel[] kankeiKikanRenkei2Labels;

JCheckBox syuurouIkouRenkeiCheck = new JCheckBox("就労移行連携加算");
JLabel[] syuurouIkouRenkeiLabels;

JCheckBox kitaku1Check = new JCheckBox("帰宅時支援加算１");
JCheckBox kitaku2Check = new JCheckBox("帰宅時支援加算２");
JLabel[] kitaku1Labels;
JLabel[] kitaku2Labels;

JLabel syoguuTaniLabel = new JLabel();
JLabel syoguuR01TaniLabel = new JLabel();
JLabel syoguuR04TaniLabel = new JLabel();

NumberTextField jippiSanteiField;

JLabel tokuteiKyuhuhiLabel = new JLabel();

JRadioButton keikaku1 = new JRadioButton("支援Ⅰ");
JRadioButton keikaku2 = new JRadioButton("支援Ⅱ");

JCheckBox keikatekiCheck = new JCheckBox("経過的");
JCheckBox riyousienCheck = new JCheckBox("サービス利用支援費");
JCheckBox keizokusienCheck = new JCheckBox("継続サービス利用支援費");

JCheckBox keikakuSyokaiCheck = new JCheckBox("初回加算");
JCheckBox keikakuNyuuin1Check = new JCheckBox("入院時情報連携加算Ⅰ");
JCheckBox keikakuNyuuin2Check = new JCheckBox("入院時情報連携加算Ⅱ");
JCheckBox keikakuTaiinCheck = new JCheckBox("退院・退所加算");

JRadioButton keikakuTaiin1 = new JRadioButton("1回");
JRadioButton keikakuTaiin2 = new JRadioButton("2回");
JRadioButton keikakuTaiin3 = new JRadioButton("3回");

JCheckBox keikakuKyotakuKaigoCheck = new JCheckBox("居宅介護支援事業所等連携加算");

JCheckBox keikakuIryouHoikuCheck = new JCheckBox("医療・保育・教育機関等連携加算");

JCheckBox[] keikakuKyotakuKaigoChecks = new JCheckBox[2];
JCheckBox[] keikakuSyuutyuuChecks = new JCheckBox[3];

JCheckBox keikakuTantouKaigiCheck = new JCheckBox("サービス担当者会議実施加算");

JCheckBox keikakuMonitoringCheck = new JCheckBox("サービス提供時モニタリング加算");

JCheckBox keikakuChiikiSeikatuCheck = new JCheckBox("地域生活支援拠点等相談強化加算");
JRadioButton keikakuChiikiSeikatu1 = new JRadioButton("1回");
JRadioButton keikakuChiikiSeikatu2 = new JRadioButton("2回");
JRadioButton keikakuChiikiSeikatu3 = new JRadioButton("3回");
JRadioButton keikakuChiikiSeikatu4 = new JRadioButton("4回");

JCheckBox keikakuChiikiTaiseiCheck = new JCheckBox("地域体制強化共同支援加算");

JPanel keikakuPanel2 = new JPanel( new FlowLayout( FlowLayout.LEFT,10,5));

JButton keikakuDateButton = new JButton("日付の選択");
JLabel keikakuDateLabel = new JLabel();

JLabel keikakuhiLabel = new JLabel();

JCheckBox syutyu53Check = new JCheckBox("集中支援加算");
JLabel syutyu53Label = new JLabel();

JCheckBox taiin53Check = new JCheckBox("退院・退所月加算");
JLabel taiin53Label = new JLabel();

JPanel taiin53Panel = new JPanel(gridbag);

JButton taiin53Button = new JButton("日付の選択");
JLabel taiin53DateLabel = new JLabel();
JButton nyuin53Button = new JButton("日付の選択");
JLabel nyuin53DateLabel = new JLabel();
JLabel taiin53TaniR03Label = new JLabel();
JLabel taiin53NameR03Label = new JLabel();

private ArrayList<JippiPanel> jippiPanels = new ArrayList<JippiPanel>();

Box jippiBox = new Box(BoxLayout.Y_AXIS);

}
