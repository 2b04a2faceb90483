package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class CalendarEditDialog extends Box
implements ActionListener,ItemListener,DocumentListener{

  JPanel syuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT , 10, 0));
  int syurui = 0;

  JRadioButton radio22 = new JRadioButton("生活介護");
  JRadioButton radio42 = new JRadioButton("生活訓練");
  JRadioButton radio43 = new JRadioButton("就労移行");
  JRadioButton radio46 = new JRadioButton("就労継続Ｂ");
  JCheckBox check61 = new JCheckBox("児童発達支援");
  JCheckBox check63 = new JCheckBox("放課後等デイサービス");
  JCheckBox check64 = new JCheckBox("保育所等訪問支援");
  JCheckBox check22 = new JCheckBox("生活介護");
  JCheckBox check42 = new JCheckBox("生活訓練");
  JCheckBox check24 = new JCheckBox("短期入所");

  static final String NONE = "利用なし";
  String TUUSYO = "○：通所";
  static final String HOUMON = "訪：訪問";
  static final String SIKAKU = "視：訪問(視覚)";
  static final String GAISIEN = "外：施設外支援";
  static final String GAISYUUROU = "就：施設外就労";
  static String IKOUJUNBI1 = "外：移行準備支援Ⅰ";
  static final String IKOUJUNBI2 = "就：移行準備支援Ⅱ";
  static final String TAIKEN = "体：体験利用";
  static String KESSEKI = "欠：欠席時対応";
  static final String KESSEKI2 = "欠：欠席時対応加算Ⅱ";

  static final String SYOKUJI = "食事提供加算";
  static final String IRYOU = "医：医療連携体制加算ⅠⅡ";
  static final String IRYOU4 = "医：医療連携体制加算Ⅳ";

  static String SERVICE1 = "〇：サービス費Ⅰ";
  static String SERVICE2 = "◎：サービス費Ⅱ";

  // 入院等
  static final String SYUKUHAKU = "○：宿泊";
  static final String NYUUIN0 = "入：入院の初日";
  static final String NYUUIN1 = "入：入院の中日";
  static final String NYUUIN2 = "入：入院から共同生活住居に戻った日";

  static final String GAIHAKU0 = "外：外泊の初日";
  static final String GAIHAKU1 = "外：外泊の中日";
  static final String GAIHAKU2 = "外：外泊から共同生活住居に戻った日";

  static final String NYUUGAI = "４：入院→外泊";
  static final String GAINYUU = "５：外泊→入院";

  static final String NYUUKYOUGAI = "６：入院→共同生活住居に戻る→外泊";
  static final String GAIKYOUNYUU = "７：外泊→共同生活住居に戻る→入院";

  static final String NITTYUU = "日中支援あり";
  static final String NYUUIN = "入院時支援あり";
  static final String KITAKU = "帰宅時支援あり";
  static final String TYOUKINYUUIN = "長期入院時支援特別加算";
  static final String TYOUKIKITAKU = "長期帰宅時支援加算";
  static final String TIIKIIKOU = "地：地域移行加算";
  static final String NITTYUU1 = "日中支援Ⅰあり";
  static final String NITTYUU2 = "日中支援Ⅱあり";
  static final String YAKAN1 = "夜間支援等体制加算Ⅰ";
  static final String YAKAN2 = "夜間支援等体制加算Ⅱ";
  static final String YAKAN3 = "夜間支援等体制加算Ⅲ";
  static final String SOUGEIOU = "往";
  static final String SOUGEIHK = "復";

  static final String ADD = "追加";
  static final String DEL = "削除";

  JDialog dialog;
  CalendarBox calBox;
  int row,col;

  boolean kesseki2 = false;

  JRadioButton radio0 = new JRadioButton(NONE);

  JRadioButton radio10 = new JRadioButton(NONE);

  JCheckBox kyuugyouCheck = new JCheckBox("◎：休業日");

  JCheckBox syokujiCheck = new JCheckBox("食事提供加算");
  JCheckBox iryouCheck = new JCheckBox("医：医療連携体制加算ⅠⅡ");
  JCheckBox iryou4Check = new JCheckBox("医：医療連携体制加算Ⅳ");
  JPanel iryouPanel = new JPanel();
  JCheckBox[] iryouChecks = new JCheckBox[8];
  JRadioButton[] iryouRadios = new JRadioButton[3];
  int[] iryou = new int[1];
  int[] iryou1 = new int[1];

  JCheckBox oyatuCheck = new JCheckBox("おやつ");
  JCheckBox tyousyokuCheck = new JCheckBox("朝食");
  JCheckBox tyuusyokuCheck = new JCheckBox("昼食");
  JCheckBox yuusyokuCheck = new JCheckBox("夕食");
  JPanel syokuhiPanel = new JPanel();


  JCheckBox zaitakuCheck = new JCheckBox("在宅時生活支援サービス加算");
  boolean zaitakuUser = false;

  JCheckBox syokujiCheck1 = new JCheckBox("食事提供加算");
  JCheckBox iryouCheck1 = new JCheckBox("医：医療連携体制加算ⅠⅡ");
  JCheckBox iryou4Check1 = new JCheckBox("医：医療連携体制加算Ⅳ");



  JCheckBox nittyuuCheck = new JCheckBox(NITTYUU);
  JCheckBox nyuuinCheck = new JCheckBox(NYUUIN);
  JCheckBox kitakuCheck = new JCheckBox(KITAKU);
  JCheckBox tyoukiNyuuinCheck = new JCheckBox(TYOUKINYUUIN);
  JCheckBox tyoukiKitakuCheck = new JCheckBox(TYOUKIKITAKU);
  JCheckBox tiikiikouCheck = new JCheckBox(TIIKIIKOU);
  JCheckBox jkgCheck = new JCheckBox("住居外利用");
  JCheckBox nittyuuCheck1 = new JCheckBox(NITTYUU1);
  JCheckBox nittyuuCheck2 = new JCheckBox(NITTYUU2);

  JPanel kyotakuPanel0 = new JPanel(new FlowLayout(0,3,0));
  JCheckBox kyotakuCheck = new JCheckBox("受託居宅介護");
  JPanel kyotakuPanel1 = new JPanel(new FlowLayout(0,0,0));
  Box kyotakuBox = new Box(BoxLayout.Y_AXIS);
  ArrayList<JPanel> kyotakuTimePanels = new ArrayList<JPanel>();
  ArrayList<JComboBox<String>> sHourComboKs = new ArrayList<JComboBox<String>>();
  ArrayList<JComboBox<String>> eHourComboKs = new ArrayList<JComboBox<String>>();
  ArrayList<JComboBox<String>> sMinComboKs = new ArrayList<JComboBox<String>>();
  ArrayList<JComboBox<String>> eMinComboKs = new ArrayList<JComboBox<String>>();
  ArrayList<NumberTextField> ninzuuFieldKs = new ArrayList<NumberTextField>();

  JCheckBox santei53Check = new JCheckBox("算定日(本体報酬及び集中支援加算の対象)");
  JCheckBox syokai53Check = new JCheckBox("初回加算");
  JCheckBox kinkyu54Check = new JCheckBox("緊急時支援");
  JCheckBox kinkyu54Check2 = new JCheckBox("緊急時支援Ⅱ");
  JRadioButton radio53_0 = new JRadioButton("体験なし");
  JRadioButton radio53_1 = new JRadioButton("体験利用Ⅰ");
  JRadioButton radio53_4 = new JRadioButton("体験利用Ⅱ");
  JRadioButton radio53_2 = new JRadioButton("体験宿泊Ⅰ");
  JRadioButton radio53_3 = new JRadioButton("体験宿泊Ⅱ");

  JCheckBox santei35Check = new JCheckBox("算定日");
  JCheckBox doukou35Check = new JCheckBox("同行支援加算");
  JCheckBox syokai35Check = new JCheckBox("初回加算");
  JCheckBox kinkyu35Check1 = new JCheckBox("緊急時支援Ⅰ");
  JCheckBox kinkyu35Check2 = new JCheckBox("緊急時支援Ⅱ");

  JCheckBox chiikiKyojuuCheck = new JCheckBox("地域居住支援体制強化推進加算");
  JCheckBox nichijouSeikatuCheck = new JCheckBox("日常生活支援情報提供加算");

  JCheckBox santei47Check = new JCheckBox("算定日(本体報酬の対象となる支援を実施)");
  JCheckBox tokuti47Check = new JCheckBox("特別地域加算");
  JCheckBox sokusin47Check = new JCheckBox("定着支援連携促進加算");
  JCheckBox keikakuKaigiCheck = new JCheckBox("支援計画会議実施加算");
  JCheckBox chiikiKyoudouCheck = new JCheckBox("地域協働加算");
  JCheckBox peerSupportCheck = new JCheckBox("ピアサポート実施加算");

  JCheckBox santei64Check = new JCheckBox("算定日");
  JCheckBox hukusu64Check = new JCheckBox("複数支援");
  JCheckBox syokai64Check = new JCheckBox("初回加算");

  JCheckBox kinkyuu24Check = new JCheckBox("緊急短期入所受入加算");
  JCheckBox tandoku24Check = new JCheckBox("単独型加算（長時間）");

  JPanel yakanPanel = new JPanel();
  JPanel yakan34Panel = new JPanel();
  boolean yakan1 = false;
  boolean yakan2 = false;
  boolean yakan3 = false;
  boolean yakanChecked = false;
  JCheckBox[] yakanCheck1s = new JCheckBox[11];
  JCheckBox[] yakanCheck2s = new JCheckBox[11];
  JCheckBox yakanCheckOnlyOne;
  JCheckBox yakanCheckOnlyOne456;
  JCheckBox yakanCheck1 = new JCheckBox(YAKAN1);
  JCheckBox yakanCheck2 = new JCheckBox(YAKAN1);
  JCheckBox yakanCheck3 = new JCheckBox(YAKAN3);
  JCheckBox[][] yakanNinzuuR03 = new JCheckBox[7][31];
  JCheckBox[][] yakanNinzuu34 = new JCheckBox[3][10];

  JPanel optionPanel =  new JPanel();
  JPanel optionPanel0 =  new JPanel();
  JPanel optionPanel24 = new JPanel();
  JPanel nyuuinPanel = new JPanel();
  JPanel kitakuPanel = new JPanel();
  JPanel taisyoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT , 3, 3));

  boolean taisyo = false;

  boolean tokubetusien = false;
  boolean tokubetusienChecked = false;
  JCheckBox tokubetusienCheck = new JCheckBox("特別支援加算");

} // class CalendarEditDialog
