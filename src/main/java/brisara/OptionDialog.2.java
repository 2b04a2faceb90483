/*
 * Builds the options panel shown inside a given dialog, filling each control from the current
 * settings on main (some held on the instance, some static on Main) and writing them back only
 * when OK is pressed. The class is the one ActionListener for its radio buttons, check boxes and
 * OK/Cancel, and also for row buttons whose action command is ADD or DEL. The jippiPanels list and
 * the rows of jippiBox must stay in step, because each row sits in the box at its list index plus
 * 2. After rows are added or removed, or the box is shown or hidden, dialogPack re-sizes the
 * dialog and keeps it on screen. If OK changes the font choice, the main frame is disposed and the
 * program restarts.
 */
package brisara;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class OptionDialog extends Box
  implements ActionListener {
  /**
   * Owning dialog; it is packed and resized by dialogPack and disposed by OK and Cancel.
   */
  private final JDialog dialog;
  private final Main main;
  private JRadioButton minute5 = new JRadioButton("5分間隔");
  private JRadioButton minute1 = new JRadioButton("1分間隔");
  /**
   * Both combos get 24 items, "00" to "23", so a selected index is also the hour stored back into
   * main.
   */
  private JComboBox sHourCombo = new JComboBox();
  private JComboBox eHourCombo = new JComboBox();
  private JLabel sMinLabel = new JLabel("00");
  /**
   * The end-minute text is 55 in 5-minute mode and 59 in 1-minute mode; the constructor and the
   * radio handlers keep it matched to the selected interval.
   */
  private JLabel eMinLabel = new JLabel("55");
  private JCheckBox jippiCheck = new JCheckBox("実費負担分を自由記述する");
  private Box jippiBox = new Box(BoxLayout.Y_AXIS);
  /**
   * Kept in the same order as the row panels in jippiBox, so an index found here also locates the
   * row in the box.
   */
  private ArrayList<JippiPanel> jippiPanels = new ArrayList<JippiPanel>();   //実費項目
  /**
   * Compared against an event's action command in actionPerformed; the event's source is cast to
   * JButton and its parent is looked up in jippiPanels.
   */
  final static String ADD = "追加";
  final static String DEL = "削除";
  private JCheckBox seikyuuNissuuCheck = new JCheckBox("利用日数が0日でも実費負担分の請求書を発行する");
  private JCheckBox ryousyuuHidukeCheck = new JCheckBox("領収書の日付欄を印字しない");
  private JCheckBox jougenJiKanri1 = new JCheckBox("自事業所が管理事業所で、管理結果番号が1でも他事業所の金額を入力する");
  private JCheckBox jougenTaKanri1 = new JCheckBox("他事業所が管理事業所で、管理結果番号が1でも上限額管理結果後利用者負担額を入力する");
  private JCheckBox kakuninin1 = new JCheckBox("実績記録票の利用者確認欄を一カ所にする");
  private JCheckBox zeroenPdf = new JCheckBox("請求額が0円でもPDF出力をする");
  private JCheckBox mloadOption = new JCheckBox("「利用なし」も上書きする");
  private JRadioButton jis2004 = new JRadioButton("JIS2004");
  private JRadioButton jis90  = new JRadioButton("JIS90");
  private JCheckBox gaiSyuurou = new JCheckBox("施設外就労の日数を確認する");
  private JCheckBox kitakuOption = new JCheckBox("外泊期間を自動カウントしない");
  /**
   * Holds every section and is wrapped by the scroll pane, so a long dialog can scroll while the
   * OK/Cancel row stays below it.
   */
  Box innerBox = new Box(BoxLayout.Y_AXIS);
  JButton okButton = new JButton("OK");
  JButton cancelButton = new JButton("キャンセル");

  public OptionDialog(JDialog dialog,Main main){
    super(BoxLayout.Y_AXIS);
    this.dialog = dialog;
    this.main = main;
    //時間帯
    Component topStrut = Box.createVerticalStrut(10);
    innerBox.add(topStrut);
    JPanel minutePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    minutePanel.setBorder(new TitledBorder(null,"開始時間/終了時間の入力",TitledBorder.LEFT,TitledBorder.TOP));
    Box minuteBox = new Box(BoxLayout.Y_AXIS);
      //時間の表示間隔
      JPanel minutePanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
      // The initial radio choice comes from main.minute1, and the end label is set to 59 for
      // 1-minute mode because its declared default is 55.
      if(main.minute1){
        minute1.setSelected(true);
        eMinLabel.setText("59");
      }else{
        minute5.setSelected(true);
      }
      ButtonGroup minuteGroup = new ButtonGroup();
      minuteGroup.add(minute5);
      minuteGroup.add(minute1);
      minutePanel1.add(minute5);
      minutePanel1.add(minute1);
      minute1.addActionListener(this);
      minute5.addActionListener(this);
      minuteBox.add(minutePanel1);
      //ドロップダウンに表示する時間の範囲
      JPanel minutePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
      minutePanel2.add(new JLabel("プルダウンで表示される時間の範囲"));
      minuteBox.add(minutePanel2);
      JPanel minutePanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
      minutePanel3.add(new JLabel(" "));
      // A fresh Formatter per hour gives the two-digit text. A combo is selected only when the
      // stored hour equals the index; for a stored value outside 0 to 23 the combo keeps its first
      // item, "00".
      for(int i=0 ; i<24 ; i++){
        Formatter formatter = new Formatter();
        formatter.format("%02d",i);
        sHourCombo.addItem(formatter.toString());
        eHourCombo.addItem(formatter.toString());
        if(main.comboHourMin==i) sHourCombo.setSelectedIndex(i);
        if(main.comboHourMax==i) eHourCombo.setSelectedIndex(i);
      }
      sHourCombo.setMaximumRowCount(24);
      eHourCombo.setMaximumRowCount(24);
      minutePanel3.add(sHourCombo);
      minutePanel3.add(new JLabel(":"));
      minutePanel3.add(sMinLabel);
      minutePanel3.add(new JLabel("～"));
      minutePanel3.add(eHourCombo);
      minutePanel3.add(new JLabel(":"));
      minutePanel3.add(eMinLabel);
      minuteBox.add(minutePanel3);
    minutePanel.add(minuteBox);
    innerBox.add(minutePanel);
    //施設利用料請求書・領収書
    JPanel riyouryouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
    riyouryouPanel.setBorder(new TitledBorder(null,"施設利用料請求書・領収書",TitledBorder.LEFT,TitledBorder.TOP));
    Box riyouryouBox = new Box(BoxLayout.Y_AXIS);
      //実費負担分１
      JPanel jippiPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      jippiCheck.addActionListener(this);
      if(main.jippiAri) jippiCheck.setSelected(true);
      jippiPanel0.add(jippiCheck);
      riyouryouBox.add(jippiPanel0);
      //実費負担分２
      JPanel jippiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      jippiPanel1.add(new JLabel("実費負担分のデフォルト値を入力してください。"));
      //実費負担分３
      JPanel jippiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      jippiPanel2.add(new JLabel("(メイン画面の「表示・編集」で利用者毎に再編集可能です。)"));
      // These two label panels take box positions 0 and 1, which is why row panels are inserted at
      // idx+2.
      jippiBox.add(jippiPanel1);
      jippiBox.add(jippiPanel2);
      //実費負担分の項目
      if(main.jippiList.size()==0){
        addJippiPanel(0,new Jippi());
      }else{
        for(int i=0 ; i<main.jippiList.size() ; i++) addJippiPanel(i,main.jippiList.get(i));
      }
      //利用日数が0日の場合・実費負担分の請求書を発行する
      JPanel seikyuuNissuuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      seikyuuNissuuCheck.addActionListener(this);
      if(Main.seikyuuNissuu0) seikyuuNissuuCheck.setSelected(true);
      seikyuuNissuuPanel.add(seikyuuNissuuCheck);
      // Added after the rows, so it stays last: a row inserted at list index size lands at box
      // position size+2, just before this panel.
      jippiBox.add(seikyuuNissuuPanel);
      riyouryouBox.add(jippiBox);
      // The box is built even when the option is off, so ticking the check box only has to make it
      // visible.
      if(!main.jippiAri)jippiBox.setVisible(false);
      //領収書の日付欄を非表示
      JPanel ryousyuuHidukePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      ryousyuuHidukeCheck.addActionListener(this);
      if(Main.ryousyuuHidukeNasi) ryousyuuHidukeCheck.setSelected(true);
      ryousyuuHidukePanel.add(ryousyuuHidukeCheck);
      riyouryouBox.add(ryousyuuHidukePanel);
    riyouryouPanel.add(riyouryouBox);
    innerBox.add(riyouryouPanel);
    //上限額管理
    JPanel jougenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
    jougenPanel.setBorder(new TitledBorder(null,"上限額管理",TitledBorder.LEFT,TitledBorder.TOP));
    Box jougenBox = new Box(BoxLayout.Y_AXIS);
      //自事業所が管理事業所で、管理結果番号が１の時の他事業所の金額の入力
      JPanel jougenPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      if(Main.jougenJiKanri1) jougenJiKanri1.setSelected(true);
      jougenPanel0.add(jougenJiKanri1);
      jougenBox.add(jougenPanel0);
      //他事業所が管理事業所で、管理結果番号が１の時の利用者負担額の入力
      JPanel jougenPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      if(Main.jougenTaKanri1) jougenTaKanri1.setSelected(true);
      jougenPanel1.add(jougenTaKanri1);
      jougenBox.add(jougenPanel1);
      jougenPanel.add(jougenBox);
    innerBox.add(jougenPanel);
    //請求書・明細書・実績記録票
    JPanel jissekiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
    jissekiPanel.setBorder(new TitledBorder(null,"請求書・明細書・実績記録票",TitledBorder.LEFT,TitledBorder.TOP));
    Box jissekiBox = new Box(BoxLayout.Y_AXIS);
      //実績記録票
      JPanel jissekiPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      // The check box text changes when the office's syuruis contains 61 or 63, or, failing both,
      // contains 64; otherwise the declared text is kept.
      if(!main.office.syuruis.contains(61) && !main.office.syuruis.contains(63)){
        if(main.office.syuruis.contains(64))
          kakuninin1.setText("実績記録票の保護者等確認欄を一カ所にする");
      }else
        kakuninin1.setText("実績記録票の保護者等確認欄を一カ所にする");
      if(main.kakuninin1) kakuninin1.setSelected(true);
      jissekiPanel0.add(kakuninin1);
      jissekiBox.add(jissekiPanel0);
      JPanel jissekiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      if(Main.zeroenPdf) zeroenPdf.setSelected(true);
      jissekiPanel1.add(zeroenPdf);
      jissekiBox.add(jissekiPanel1);
      jissekiPanel.add(jissekiBox);
    innerBox.add(jissekiPanel);
    //MLOADパネルのオプション
    JPanel mloadPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
    mloadPanel.setBorder(new TitledBorder(null,"月データのマージ",TitledBorder.LEFT,TitledBorder.TOP));
    Box mloadBox = new Box(BoxLayout.Y_AXIS);
      //「利用なし」も上書きするかどうかのチェック
      JPanel mloadPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      if(main.mloadOption) mloadOption.setSelected(true);
      mloadPanel0.add(mloadOption);
      mloadBox.add(mloadPanel0);
    mloadPanel.add(mloadBox);
    innerBox.add(mloadPanel);
    //JIS2004・JIS90選択
    JPanel jisPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
    jisPanel.setBorder(new TitledBorder(null,"フォント",TitledBorder.LEFT,TitledBorder.TOP));
    if(main.jis90) jis90.setSelected(true);
    else jis2004.setSelected(true);
    ButtonGroup jisGroup = new ButtonGroup();
    jisGroup.add(jis2004);
    jisGroup.add(jis90);
    jisPanel.add(jis2004);
    jisPanel.add(jis90);
    innerBox.add(jisPanel);
    //施設外就労の日数を確認するかのオプション
    JPanel gaiSyuurouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
    gaiSyuurouPanel.setBorder(new TitledBorder(null,"施設外就労",TitledBorder.LEFT,TitledBorder.TOP));
    Box gaiSyuurouBox = new Box(BoxLayout.Y_AXIS);
      //施設外就労の日数を確認するかどうかのチェック
      JPanel gaiSyuurouPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      if(main.gaiSyuurouCheck) gaiSyuurou.setSelected(true);
      gaiSyuurouPanel0.add(gaiSyuurou);
      gaiSyuurouBox.add(gaiSyuurouPanel0);
    gaiSyuurouPanel.add(gaiSyuurouBox);
    innerBox.add(gaiSyuurouPanel);
    //帰宅時支援加算のオプション
    JPanel kitakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
    kitakuPanel.setBorder(new TitledBorder(null,"帰宅時支援加算",TitledBorder.LEFT,TitledBorder.TOP));
    Box kitakuBox = new Box(BoxLayout.Y_AXIS);
      //外泊期間を自動カウントしないかのチェック
      JPanel kitakuPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
      if(main.kitakuOption) kitakuOption.setSelected(true);
      kitakuPanel0.add(kitakuOption);
      kitakuBox.add(kitakuPanel0);
    kitakuPanel.add(kitakuBox);
    innerBox.add(kitakuPanel);
    //OK・キャンセルボタン
    JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,20,10));
    okButton.setPreferredSize(new Dimension(100,30));
    okButton.addActionListener(this);
    cancelButton.setPreferredSize(new Dimension(100,30));
    cancelButton.addActionListener(this);
    bottomPanel.add(okButton);
    bottomPanel.add(cancelButton);
    // Each step of the scroll bar moves 25 pixels.
    JScrollPane scrollPane = new JScrollPane(innerBox);
    scrollPane.getVerticalScrollBar().setUnitIncrement(25);
    add(scrollPane);
    add(bottomPanel);
    // Focus is requested after the current event work finishes, so Cancel gets focus once the
    // dialog is on screen and not while it is being built.
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        cancelButton.requestFocusInWindow();
      }
    });
  }

  /**
   * Inserts at idx in both the list and the box; idx must lie between 0 and the list size. An ADD
   * click passes null for jippi.
   */
  void addJippiPanel(int idx,Jippi jippi){
    JippiPanel jippiPanel = new JippiPanel(jippi,this);
    jippiPanels.add(idx,jippiPanel);
    jippiBox.add(jippiPanel,idx+2);
  }

  /**
   * Removes the same position from both containers; the box index is offset by the two label
   * panels.
   */
  void removeJippiPanel(int idx){
      jippiPanels.remove(idx);
      jippiBox.remove(idx+2);
  }

  public void actionPerformed(ActionEvent e){
    String actionC = e.getActionCommand();
    // The new row goes just below the clicked one: clicking the row at list index 1 inserts at
    // index 2, which is box position 4.
    if(actionC.equals(ADD)){
      JButton srcButton = (JButton)e.getSource();
      int idx = jippiPanels.indexOf(srcButton.getParent());
      addJippiPanel(idx+1,null);
      dialogPack();
    }else if(actionC.equals(DEL)){
      // The last remaining row is never removed; deleting it turns the feature off by unticking
      // the check box and hiding the box, and the row stays for the next time the box is shown.
      if(jippiPanels.size()==1){
        jippiCheck.setSelected(false);
        jippiBox.setVisible(false);
        dialogPack();
      }else{
        JButton srcButton = (JButton)e.getSource();
        int idx = jippiPanels.indexOf(srcButton.getParent());
        removeJippiPanel(idx);
        dialogPack();
      }
    }else if(e.getSource()==jippiCheck){
      // Makes sure a row exists before the box is shown when the feature is switched on.
      if(jippiCheck.isSelected() && jippiPanels.size()==0) addJippiPanel(0,new Jippi());
      jippiBox.setVisible(jippiCheck.isSelected());
      dialogPack();
    }else if(e.getSource()==minute1){
      eMinLabel.setText("59");
    }else if(e.getSource()==minute5){
      eMinLabel.setText("55");
    }else if(e.getSource()==okButton){
      // Every setting below is copied back to main or Main only on OK; Cancel just disposes the
      // dialog and leaves all stored values as they were.
      if(minute1.isSelected())
        main.minute1 = true;
      else
        main.minute1 = false;
      main.setFileMenu();
      main.comboHourMin = sHourCombo.getSelectedIndex();
      main.comboHourMax = eHourCombo.getSelectedIndex();
      // The end hour is raised to the start hour if it is earlier: start 9, end 6 gives 9 to 9.
      if(main.comboHourMax<main.comboHourMin) main.comboHourMax=main.comboHourMin;
      // The stored list is rebuilt only when the feature is ticked, and rows with a null or empty
      // naiyou are dropped. When it is unticked, only the flag is cleared and main.jippiList keeps
      // its old items.
      if(jippiCheck.isSelected()){
        main.jippiAri = true;
        main.jippiList.clear();
        for(int i=0 ; i<jippiPanels.size() ; i++){
          JippiPanel jippiPanel = jippiPanels.get(i);
          Jippi jippi = jippiPanel.getJippi();
          if(jippi.naiyou!=null && jippi.naiyou.length()>0)
            main.jippiList.add(jippi);
        }
      }else{
        main.jippiAri = false;
      }
      if(seikyuuNissuuCheck.isSelected()) Main.seikyuuNissuu0 = true;
      else Main.seikyuuNissuu0 = false;
      if(ryousyuuHidukeCheck.isSelected()) Main.ryousyuuHidukeNasi = true;
      else Main.ryousyuuHidukeNasi = false;
      if(gaiSyuurou.isSelected()) main.gaiSyuurouCheck = true;
      else main.gaiSyuurouCheck = false;
      if(jougenJiKanri1.isSelected()) Main.jougenJiKanri1 = true;
      else Main.jougenJiKanri1 = false;
      if(jougenTaKanri1.isSelected()) Main.jougenTaKanri1 = true;
      else Main.jougenTaKanri1 = false;
      if(kakuninin1.isSelected()) main.kakuninin1 = true;
      else main.kakuninin1 = false;
      if(zeroenPdf.isSelected()) Main.zeroenPdf = true;
      else Main.zeroenPdf = false;
      if(mloadOption.isSelected()) main.mloadOption = true;
      else main.mloadOption = false;
      if(kitakuOption.isSelected()) main.kitakuOption = true;
      else main.kitakuOption = false;
      // fontChanged is set only when the radio choice differs from the stored main.jis90, so
      // pressing OK without changing the font does not restart.
      boolean fontChanged = false;
      if(jis90.isSelected()){
        if(!main.jis90){
          main.jis90 = true;
          fontChanged = true;
        }
      }else{
        if(main.jis90){
          main.jis90 = false;
          fontChanged = true;
        }
      }
      // Redraws the calendar for its current year and month so the new settings show at once.
      Main.calBox.setCalendar(Main.calBox.calModel.year,Main.calBox.calModel.month);
      // Options are saved and the dialog disposed before any restart, so the new font choice has
      // been saved by the time MetaMain.restart runs.
      main.saveOption();
      dialog.dispose();
      if(fontChanged){
        main.frame.dispose();
        MetaMain.restart();
      }
    }else if(e.getSource()==cancelButton){
      dialog.dispose();
    }
  }

  //ダイアログを詰めて画面内に収める
  void dialogPack(){
    // After packing, the height is capped at 90% of the screen. When the cap applies, the width
    // grows by 20, or 30 if connectButton's preferred width is over 300, or 25 if it is over 260.
    // The int compound assignment truncates 20*1.5 to 30 and 20*1.25 to 25.
    dialog.pack();
    Dimension sDimension = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dDimension = dialog.getSize();
    int maxH = (int)(sDimension.height*0.9);
    if(dDimension.height>maxH){
      int width = 20;
      int conButtonSize = main.connectButton.getPreferredSize().width;
      if(conButtonSize>300){
        width *= 1.5;
      }else if(conButtonSize>260){
        width *= 1.25;
      }
      dDimension.height = maxH;
      dDimension.width += width;
      dialog.setSize(dDimension);
    }

    // The dialog is moved back inside the maximum window bounds. With bounds width 1920, x 1500
    // and width 600, the margin is -180 and x becomes 1320; height is handled the same way, and a
    // positive margin leaves the point unchanged.
    Point point = dialog.getLocation();
    Dimension dsize = dialog.getSize();
    GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Rectangle ssize = genv.getMaximumWindowBounds();
    int xmargin = ssize.width - (point.x+dsize.width);
    if(xmargin<0) point.translate(xmargin,0);
    int ymargin = ssize.height - (point.y+dsize.height);
    if(ymargin<0) point.translate(0,ymargin);
    dialog.setLocation(point);
  }
}
