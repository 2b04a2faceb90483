package brisara;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class CalendarEditDialog extends Box implements ActionListener, ItemListener, DocumentListener {
    // 多機能利用者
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
    String TUUSYO = "○：通所";
    static String IKOUJUNBI1 = "外：移行準備支援Ⅰ";
    static String KESSEKI = "欠：欠席時対応";
    static String SERVICE1 = "〇：サービス費Ⅰ";
    static String SERVICE2 = "◎：サービス費Ⅱ";

	CalendarBox calBox;
	int col;

    boolean kesseki2 = false; // 欠席時対応加算Ⅱも表示する
    JRadioButton radio0 = new JRadioButton("利用なし");
    JRadioButton radio10 = new JRadioButton("利用なし");
    
	// 就学前児童
	JCheckBox kyuugyouCheck = new JCheckBox("◎：休業日");
    JCheckBox syokujiCheck = new JCheckBox("食事提供加算");
    JCheckBox iryouCheck = new JCheckBox("医：医療連携体制加算ⅠⅡ");
    JCheckBox iryou4Check = new JCheckBox("医：医療連携体制加算Ⅳ");
    // 医療連携２０２１
    JPanel iryouPanel = new JPanel();
    JCheckBox[] iryouChecks = new JCheckBox[8];
    JRadioButton[] iryouRadios = new JRadioButton[3];
    JCheckBox oyatuCheck = new JCheckBox("おやつ");
    // 食事提供
    JCheckBox tyousyokuCheck = new JCheckBox("朝食");
    JCheckBox tyuusyokuCheck = new JCheckBox("昼食");
    JCheckBox yuusyokuCheck = new JCheckBox("夕食");
    JPanel syokuhiPanel = new JPanel();
    JCheckBox zaitakuCheck = new JCheckBox("在宅時生活支援サービス加算");
    boolean zaitakuUser = false; // 就労系の在宅利用者

    // 施設訓練等支援加算
    JCheckBox syokujiCheck1 = new JCheckBox("食事提供加算");
    JCheckBox iryouCheck1 = new JCheckBox("医：医療連携体制加算ⅠⅡ");
    
    JCheckBox nittyuuCheck = new JCheckBox("日中支援あり");
    JCheckBox nyuuinCheck = new JCheckBox("入院時支援あり");
    JCheckBox kitakuCheck = new JCheckBox("帰宅時支援あり");
    JCheckBox tyoukiNyuuinCheck = new JCheckBox("長期入院時支援特別加算");
    JCheckBox tyoukiKitakuCheck = new JCheckBox("長期帰宅時支援加算");
    JCheckBox tiikiikouCheck = new JCheckBox("地：地域移行加算");
    JCheckBox jkgCheck = new JCheckBox("住居外利用");

    boolean taisyo = false; // 終了日より後の日は地域移行等だけ表示する
    
    private void init(){   
        Component s = Box.createVerticalStrut(10);
        add(s);
        
        // 多機能利用者の種類選択
        ButtonGroup syuruiGroup = new ButtonGroup();
        if (office.is2246User(user) || office.is22456User(user)) {
            syuruiGroup.add(radio22);
            syuruiGroup.add(radio46);
            initMultiServiceUser(radio22, radio46);
        }
        if (office.is4346User(user)) { // 就労移行・就労継続Ｂ
            syuruiGroup.add(radio43);
            syuruiGroup.add(radio46);
            initMultiServiceUser(radio43, radio46);
        }
        if (office.is4246User(user)) { // 生活訓練・就労継続Ｂ
            syuruiGroup.add(radio42);
            syuruiGroup.add(radio46);
            initMultiServiceUser(radio42, radio46);
        }
        if (office.is61364User(user)) {
        	JCheckBox btn = check61;
        	switch (multiCode0) {
        	case 61:
        		btn = check61;
        		break;
        	case 63: 
        		btn = check63;
        		break;
        	}
            initMultiServiceUser(btn, check64);
        }
        if (office.is22424User(user)) { // 生活介護・生活訓練と短期入所
            JCheckBox btn = check22;
            switch (user.serviceSyuruiCode) {
	        case 22:
	        	btn = check22;
	        	break;
	        case 42: 
	        	btn = check42;
	        	break;
            }
            initMultiServiceUser(btn, check24);
        }
        
        taisyo = false;
        taisyoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
        taisyoPanel.add(new JLabel(" ")); // 左余白
        if (!( (office.is61364() && (serviceSyuruiCode == 64)))) {
            if (((serviceSyuruiCode == 33) || (serviceSyuruiCode == 34)
                    || (serviceSyuruiCode == 61) || (serviceSyuruiCode==63) || (serviceSyuruiCode==614)||(serviceSyuruiCode==634)) && (end0==1)) {
                // 終了日より後の日は対象
                Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.set(year, month-1, col);
                if (cal.compareTo(endDate0) > 0) {
                	taisyo = true;
                }
            }
        }
        
        // メニュー追加
        JPanel jissekiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5)); // 実績
        JPanel jissekiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        JPanel jissekiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        JPanel jissekiPanel3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        JPanel jissekiPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        JPanel jissekiPanel5 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0)); // 実績
        
        String[] JISSEKI = {};
        String[] JISSEKI1 = {};
        
        // 共通
        SERVICE1 = "〇：サービス費Ⅰ";
        SERVICE2 = "◎：サービス費Ⅱ";
        if (((serviceSyuruiCode == 43) || (serviceSyuruiCode == 44) || (serviceSyuruiCode == 45) || (serviceSyuruiCode == 46))
                && user.zaitaku) {
            TUUSYO = "○：通所/在宅";
            this.zaitakuUser = true;
        }
        kesseki2 = (office.after(2021))
                && ((serviceSyuruiCode == 63) || (serviceSyuruiCode == 634));
        switch(serviceSyuruiCode){
        case 22:
        	JISSEKI = new String[5];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	JISSEKI[3] = "体：体験利用";
        	JISSEKI[4] = KESSEKI;
            break;
        case 24:
            if (office.kijungaitou == 0 && user.tanki == 1) {
                SERVICE1 = "〇：サービス費Ⅲ";
                SERVICE2 = "◎：サービス費Ⅳ";
            }
        	JISSEKI = new String[3];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = SERVICE1;
        	JISSEKI[2] = SERVICE2;
            break;
        case 33:
            JISSEKI1 = new String[13];
            JISSEKI1[0] = "利用なし";
            JISSEKI1[1] = "○：宿泊";
            JISSEKI1[2] = "体：体験利用";
            JISSEKI1[3] = "入：入院の初日";
            JISSEKI1[4] = "入：入院の中日";
            JISSEKI1[5] = "入：入院から共同生活住居に戻った日";
            JISSEKI1[6] = "外：外泊の初日";
            JISSEKI1[7] = "外：外泊の中日";
            JISSEKI1[8] = "外：外泊から共同生活住居に戻った日";
            JISSEKI1[9] = "４：入院→外泊";
            JISSEKI1[10] = "５：外泊→入院";
            JISSEKI1[11] = "６：入院→共同生活住居に戻る→外泊";
            JISSEKI1[12] = "７：外泊→共同生活住居に戻る→入院";
            break;
        case 34:
            JISSEKI1 = new String[12];
            JISSEKI1[0] = "利用なし";
            JISSEKI1[1] = "○：宿泊";
            JISSEKI1[2] = "入：入院の初日";
            JISSEKI1[3] = "入：入院の中日";
            JISSEKI1[4] = "入：入院から共同生活住居に戻った日";
            JISSEKI1[5] = "外：外泊の初日";
            JISSEKI1[6] = "外：外泊の中日";
            JISSEKI1[7] = "外：外泊から共同生活住居に戻った日";
            JISSEKI1[8] = "４：入院→外泊";
            JISSEKI1[9] = "５：外泊→入院";
            JISSEKI1[10] = "６：入院→共同生活住居に戻る→外泊";
            JISSEKI1[11] = "７：外泊→共同生活住居に戻る→入院";
        	break;
        case 41: case 42:
        	JISSEKI = new String[6];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	JISSEKI[3] = "視：訪問(視覚)";
        	JISSEKI[4] = "体：体験利用";
            JISSEKI[5] = KESSEKI;
            break;    
        case 43:
        	JISSEKI = new String[7];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	if (meisai.after(2021)) { IKOUJUNBI1 = "外：移行準備支援"; }
            if ((year < 2012) || ((year== 2012) && (month < 4))) {
            	JISSEKI[3] = "外：施設外支援";
            	JISSEKI[4] = "就：施設外就労";   
            } else {
            	JISSEKI[3] = IKOUJUNBI1;
            	JISSEKI[4] = "就：移行準備支援Ⅱ";
            }
        	JISSEKI[5] = "体：体験利用";
            JISSEKI[6] = KESSEKI;
            break;
        case 44:
        	JISSEKI = new String[6];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	if (office.before(2012)) { JISSEKI[3] = "外：施設外支援"; } 
        	 else { JISSEKI[3] = IKOUJUNBI1; }
        	JISSEKI[4] = "体：体験利用";
            JISSEKI[5] = KESSEKI;
            break;
        case 47: case 53: case 54:
        	JISSEKI = new String[0];
        	break;
        case 614: case 634:
        case 61: case 63: 
            if (kesseki2) {
                JISSEKI = new String[5];
                KESSEKI = "欠：欠席時対応加算(Ⅰ)";
            } else {
                JISSEKI = new String[4];
            }            
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問"; 
        	JISSEKI[3] = KESSEKI; // 欠席時対応
        	if (kesseki2) {
                JISSEKI[4] = "欠：欠席時対応加算Ⅱ";        	    
        	}
        	break;
        default:
        	JISSEKI = new String[7];
        	JISSEKI[0] = "利用なし";
        	JISSEKI[1] = TUUSYO;
        	JISSEKI[2] = "訪：訪問";
        	JISSEKI[3] = "外：施設外支援";
        	JISSEKI[4] = "就：施設外就労";                
        	JISSEKI[5] = "体：体験利用";
            JISSEKI[6] = KESSEKI;
            break;
        }
                
        JRadioButton[] radio = new JRadioButton[JISSEKI.length];
        JRadioButton[] radio1 = new JRadioButton[JISSEKI1.length];
        ButtonGroup jissekiGroup = new ButtonGroup();
        ButtonGroup jissekiGroup1 = new ButtonGroup(); // Radio

        if ((serviceSyuruiCode == 33) || (serviceSyuruiCode == 34) ) {
            int i = 0;
            radio1[i] = radio10;
            radio1[i].addActionListener(this);
            jissekiGroup1.add(radio1[i]);
            jissekiPanel1.add(radio1[i]);
            i++;

            // 宿泊・入院・外泊の区分
            int i17 = (value >> 16) & 7;
            int i20 = (value >> 19) & 3;
            if (serviceSyuruiCode == 33) {
                for (; i < 3; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel1.add(radio1[i]);
                }
                for (; i < 6; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel2.add(radio1[i]);
                }
                for (; i < 9; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel3.add(radio1[i]);
                }
                for (; i < 11; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel4.add(radio1[i]);
                }

                for (; i < JISSEKI1.length; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel5.add(radio1[i]);
                }
                
                // 体験利用は 0x400
                if ((value & 1024) == 1024) {
                    radio1[2].setSelected(true);
                } else {            
                    switch (i17) {
                    case 0: radio1[0].setSelected(true); break;
                    case 1: radio1[1].setSelected(true); break;
                    case 2: // 入院
                        switch (i20) {
                        case 0: radio1[4].setSelected(true); break;
                        case 1: radio1[3].setSelected(true); break;
                        case 2: radio1[5].setSelected(true); break;
                        }
                        break;
                    case 3: // 外泊
                        switch (i20) {
                        case 0: radio1[7].setSelected(true); break;
                        case 1: radio1[6].setSelected(true); break;
                        case 2: radio1[8].setSelected(true); break;
                        }
                        break;
                    case 4: radio1[9].setSelected(true); break;
                    case 5: radio1[10].setSelected(true); break;
                    case 6: radio1[11].setSelected(true); break;
                    case 7: radio1[12].setSelected(true); break;
                    }
                }
            }
            
            if (serviceSyuruiCode == 34) {
                for (; i < 2; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel1.add(radio1[i]);
                }
                for (; i < 5; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel2.add(radio1[i]);
                }
                for (; i < 8; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel3.add(radio1[i]);
                }
                for (; i < 10; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel4.add(radio1[i]);
                }

                for (; i < JISSEKI1.length; i++) {
                    radio1[i] = new JRadioButton(JISSEKI1[i]);
                    radio1[i].addActionListener(this);
                    jissekiGroup1.add(radio1[i]);
                    jissekiPanel5.add(radio1[i]);
                }
                
                // デフォルト設定
                switch (i17) {
                case 0: radio1[0].setSelected(true); break;
                case 1: radio1[1].setSelected(true); break;
                case 2: // 入院
                    switch (i20) {
                    case 0: radio1[3].setSelected(true); break;
                    case 1: radio1[2].setSelected(true); break;
                    case 2: radio1[4].setSelected(true); break;
                    }
                    break;
                case 3: // 外泊
                    switch (i20) {
                    case 0: radio1[6].setSelected(true); break;
                    case 1: radio1[5].setSelected(true); break;
                    case 2: radio1[7].setSelected(true); break;
                    }
                    break;
                case 4: radio1[8].setSelected(true); break;
                case 5: radio1[9].setSelected(true); break;
                case 6: radio1[10].setSelected(true); break;
                case 7: radio1[11].setSelected(true); break;
                }
            }
            
        }

        if ((serviceSyuruiCode == 33) || (serviceSyuruiCode == 34) 
        		|| (serviceSyuruiCode == 35)|| (serviceSyuruiCode == 47)
        		|| (serviceSyuruiCode == 53)|| (serviceSyuruiCode == 54)
                || (serviceSyuruiCode == 64)) {
            // パスする
        } else {
        int i = 0;
        radio[i] = radio0;
        radio[i].addActionListener(this); 
        jissekiGroup.add(radio[i]);
        jissekiPanel.add(radio[i]);
        i++;
        for (; i < JISSEKI.length; i++) {
            radio[i] = new JRadioButton(JISSEKI[i]);
            radio[i].addActionListener(this);
            jissekiGroup.add(radio[i]);
            // 2021以降、児童の[2]と就労移行の[4]は非表示
            boolean kyoudai61 = ((serviceSyuruiCode == 61) || (serviceSyuruiCode == 63) 
                    || (serviceSyuruiCode == 614) || (serviceSyuruiCode == 634))
                    && (meisai.after(2021) && (i == 2));
            boolean ikoujunbi = ((serviceSyuruiCode == 43)
                    && (meisai.after(2021) && (i == 4)));
            if (!kyoudai61 && !ikoujunbi) {
                jissekiPanel.add(radio[i]);
            }
        }

        if (serviceSyuruiCode == 24) {
            if ((value & 1) == 1) {        	
            	int bit = 16384;
                if ((value & bit) == bit) {
            		radio[2].setSelected(true);
            	} else {
            		radio[1].setSelected(true);
            	}
            } else {
            	radio[0].setSelected(true); // 利用なし            	
            }                
        } else {
            if (value < 0) {
                if (kesseki2) {
                    if ((value | 0x70000)==-2) { radio[JISSEKI.length-1].setSelected(true); }
                    if ((value | 0x70000)==-1) { radio[JISSEKI.length-2].setSelected(true); }
                } else {
                    radio[JISSEKI.length-1].setSelected(true);
                }
            } else {
                if (((value & 2) == 2) || ((value & 4) == 4)) { value |= 1; }
                if ((value & 0xffff) == 0) {        	
                    radio[0].setSelected(true); // 利用なし
                } else {
                    if ((value & 8) == 8) {
                	    radio[2].setSelected(true);
                    } else if ((value & 16) == 16) {
                        radio[3].setSelected(true);
                    } else if ((value & 32) == 32) {
                        radio[3].setSelected(true);
                    } else if ((value & 64) == 64) {
                        radio[4].setSelected(true);
                    } else if ((value & 1024) == 1024) {
                        radio[JISSEKI.length-2].setSelected(true);
                    } else if ((value & 1) == 1) {
                        radio[1].setSelected(true);
                    }
                }
            }
        }
        }
    
        optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5)); // 実績
        // 追加行
        optionPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0)); // 実績
        optionPanel0.add(new JLabel(" "));

        optionPanel24 = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 5)); // 実績
        optionPanel24.add(new JLabel(" "));
        
        // 入院時支援
        nyuuinPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0)); // 実績
        nyuuinPanel.add(new JLabel(" "));
        // 帰宅時支援
        kitakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0)); // 実績
        kitakuPanel.add(new JLabel(" "));
                
        // 対象の日は移行支援加算だけ表示
        if (((serviceSyuruiCode == 61) || (serviceSyuruiCode==63) 
        		|| (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)) && (taisyo)) {
            tiikiikouCheck.setText("移：保育・教育等移行支援加算");
            taisyoPanel.add(tiikiikouCheck);
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, month-1, col);
            if ((user.tiikiikouTaisyo != null) && (cal.compareTo(user.tiikiikouTaisyo)==0)) {
                tiikiikouCheck.setSelected(true);
            }
            tiikiikouCheck.addActionListener(this);

            add(taisyoPanel);
        }
        
        // 宿泊系
        if ((serviceSyuruiCode == 34) || (serviceSyuruiCode == 33)) {
            syokujiCheck1.addActionListener(this);
            tiikiikouCheck.addActionListener(this);
            iryouCheck1.addActionListener(this);
            iryou4Check.addActionListener(this);
            nyuuinCheck.addActionListener(this);
            kitakuCheck.addActionListener(this);
            tyoukiNyuuinCheck.addActionListener(this);
            tyoukiKitakuCheck.addActionListener(this);
            nittyuuCheck.addActionListener(this);
            nittyuuCheck1.addActionListener(this);
            nittyuuCheck2.addActionListener(this);
            jkgCheck.addActionListener(this);

            syokuhiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
            syokuhiPanel.add(new JLabel(" "));
            tyousyokuCheck.addActionListener(this);
            tyuusyokuCheck.addActionListener(this);
            yuusyokuCheck.addActionListener(this);
            if (office.tyousyoku) { syokuhiPanel.add(tyousyokuCheck); }
            if (office.tyuusyoku) { syokuhiPanel.add(tyuusyokuCheck); }
            if (office.yuusyoku) { syokuhiPanel.add(yuusyokuCheck); }
            
            if (taisyo) { 
                add(taisyoPanel);
            } else {
            add(jissekiPanel1);
            add(jissekiPanel2);
            add(jissekiPanel3);
            add(jissekiPanel4);
            add(jissekiPanel5);
            add(optionPanel0);
            }
            
            if (serviceSyuruiCode == 34) {
                if ((user.syotokuKubun != 5) || user.ippan2Syokuji
                		|| ((value & 0x200000) == 0x200000)) 
                	{ optionPanel0.add(syokujiCheck1); }
                optionPanel0.add(nittyuuCheck);
                if (taisyo) { taisyoPanel.add(tiikiikouCheck); 
                } else { optionPanel0.add(tiikiikouCheck); }
                yakan34Panel = initYakan34Panel();
            }
            if (serviceSyuruiCode == 33) {
                if (office.houkatu == 2) { optionPanel0.add(jkgCheck); }                
                optionPanel0.add(nittyuuCheck1);
                optionPanel0.add(nittyuuCheck2);

                tiikiikouCheck.setText("自：自立生活支援加算");
                if (taisyo) { taisyoPanel.add(tiikiikouCheck); 
                } else { optionPanel0.add(tiikiikouCheck); }
                yakanPanel = initYakanPanel();
                // 居宅介護
                if ((office.houkatu == 0) && user.kyotaku) {
                    kyotakuPanel0.add(new JLabel(" "));
                    kyotakuCheck.addActionListener(this);
                    kyotakuPanel0.add(kyotakuCheck);
                    add(kyotakuPanel0);
                    ArrayList<KyotakuTime> kyotakuTimes = calRowItem.kyotakuTimes[col-1];
                    if ((kyotakuTimes != null) && !kyotakuTimes.isEmpty()) {
                        kyotakuCheck.setSelected(true);
                        for (int j = 0; j < kyotakuTimes.size(); j++ ) {
                            KyotakuTime kyotakuTime = kyotakuTimes.get(j);
                            createKyotakuTimePanel(j, kyotakuTime);
                        }
                    }
                    kyotakuPanel1.add(kyotakuBox);
                    add(kyotakuPanel1);
                }
            }
            // 医療連携Ⅰ・Ⅱの表示判定
            boolean iryou1Visible = true;
            if (office.after(2018) && office.kasans.contains(336640)
                    && ((office.noKango33Days.size() <= 0) || !office.noKango33Days.contains(col))) {
                iryou1Visible = false;
            }
            if (office.before(2021)) {
                if (iryou1Visible) { optionPanel0.add(iryouCheck1); }
                optionPanel0.add(iryou4Check);
            } else {
                iryouPanel = initIryouPanel(serviceSyuruiCode, iryouChecks, iryouRadios);
                if ((serviceSyuruiCode != 33) || (user.iryouCare33 != 1)) {
                    add(iryouPanel);
                }
            }
            if ((serviceSyuruiCode == 33) && (office.tyousyoku || office.tyuusyoku || office.yuusyoku)) {
                add(syokuhiPanel);
            }
            nyuuinPanel.add(nyuuinCheck);
            nyuuinPanel.add(tyoukiNyuuinCheck);
            kitakuPanel.add(kitakuCheck);
            kitakuPanel.add(tyoukiKitakuCheck);
            if (!taisyo) {
                add(nyuuinPanel);
                add(kitakuPanel);
            }
            setSyukuhakuOptions();
        }
                
        if ((serviceSyuruiCode == 33) || (serviceSyuruiCode == 34) 
        		|| (serviceSyuruiCode == 35)|| (serviceSyuruiCode == 47)
        		|| (serviceSyuruiCode == 53)|| (serviceSyuruiCode == 54)
                || (serviceSyuruiCode == 64)) {
            // パスする
        } else {
        if (!taisyo) { // 対象の日はスキップ
        add(jissekiPanel);
        add(optionPanel);
        
        // 就学前児童の選択肢
        if (serviceSyuruiCode == 63 || serviceSyuruiCode == 61 || serviceSyuruiCode == 614 || serviceSyuruiCode == 634) {
            kyuugyouCheck.addActionListener(this);
            optionPanel.add(kyuugyouCheck);
            tokubetusienCheck.addActionListener(this);
            optionPanel.add(tokubetusienCheck);
            tokubetusienCheck.setVisible(false);
            // 事業所、利用者ともに特別支援ありのときだけ表示
            if (((serviceSyuruiCode == 61) && (office.tokubetusien61 > 0))
 				|| ((serviceSyuruiCode == 63) && (office.tokubetusien63 > 0))
				|| ((serviceSyuruiCode == 614) && (office.tokubetusien61 > 0))
				|| ((serviceSyuruiCode == 634) && (office.tokubetusien63 > 0))
				) {
                if (user.tokubetusien) {
                    tokubetusienCheck.setVisible(true);
                    this.tokubetusien = true;
                }
            }

            // 強度行動
            if ((office.after(2018)) && (user.kasanH30)) {
                kyoudokoudouValue = calRowItem.kyoudokoudouJisseki[col-1];
                final JCheckBox check = kyoudokoudouCheck;
                if (kyoudokoudouValue == 0) {
                    check.setSelected(true);
                } else if (kyoudokoudouValue == 1) {
                    check.setSelected(true);
                } else if (kyoudokoudouValue == -1) {
                    check.setSelected(false);
                }
                check.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ev) {
                        if (check.isSelected()) {
                            kyoudokoudouValue = 1;
                            setDefaultBikouField();
                        } else {
                            kyoudokoudouValue = -1;
                            setDefaultBikouField();
                        }
                    }                                
                });
                optionPanel.add(check);
            }
        }
            
            if ((serviceSyuruiCode == 63) || (serviceSyuruiCode == 634)) {
                // 放課後等デイサービスは食事提供加算なし
            } else {
                if ((user.syotokuKubun != 5) || user.ippan2Syokuji 
                        || 
                        ((serviceSyuruiCode != 61) && (serviceSyuruiCode != 614) &&((value & 2) == 2))
                        || 
                        (((serviceSyuruiCode == 61) || (serviceSyuruiCode == 614)) && ((value & 8192) == 8192))
                        ) { 
                    syokujiCheck.addActionListener(this);
                    optionPanel.add(syokujiCheck);
                }
            } 
            if (serviceSyuruiCode == 22) {
                juudo22Check.addActionListener(this);
                optionPanel.add(juudo22Check);
                juudo22Check.setVisible(false);
                if (office.kasans.contains(225787)) {
                    if (user.kasanH30) { juudo22Check.setVisible(true); } 
                }
            }
            switch(serviceSyuruiCode){
            case 22: case 41: break;
            default:
                if (meisai.before(2021)) {
                    iryouCheck.addActionListener(this);
                    iryou4Check.addActionListener(this);
                    optionPanel.add(iryouCheck);
                    optionPanel.add(iryou4Check);
                    if ((value & 4) == 4) { iryouCheck.setSelected(true); }
                    int bit = 32768;
                    if ((value & bit) == bit) { iryou4Check.setSelected(true); }
                } else {
                    int serviceSyuruiCode1 = serviceSyuruiCode;
                    if (serviceSyuruiCode==614) { serviceSyuruiCode1=61; }
                    if (serviceSyuruiCode==634) {serviceSyuruiCode1=63; }
                    iryouPanel = initIryouPanel(serviceSyuruiCode1, iryouChecks, iryouRadios);
                    add(iryouPanel);
                }
            }
            if ((serviceSyuruiCode == 43) || (serviceSyuruiCode == 44)) {
                if (meisai.after(2021)) {
                    final JCheckBox check = keikakuKaigiCheck;
                    check.addActionListener(this);
                    if (value > 0) {
                        if ((value & 0x80000) == 0x80000 ) { check.setSelected(true); } 
                    }
                    jissekiPanel.add(check);
                    // 欠席時は非表示
                    if (value <0) { check.setVisible(false); }
               }
            }
            if ((serviceSyuruiCode == 46) && (office.shokuinhaitiB > 2) && meisai.after(2021)) {
                JCheckBox check = chiikiKyoudouCheck;
                if ((value & 0x100000)==0x100000) { check.setSelected(true); }
                check.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent ev) {
						int bit = 0x100000;
						if (chiikiKyoudouCheck.isSelected()) { 
							value |= bit; }
						else { value &= ~bit; }
					}
                });
                optionPanel.add(check);
                
                check = peerSupportCheck;
                if ((value & 0x200000)==0x200000) { check.setSelected(true); }
                check.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent ev) {
						int bit = 0x200000;
						if (peerSupportCheck.isSelected()) { 
							value |= bit; }
						else { value &= ~bit; }
                        setDefaultBikouField();
					}
                });
                optionPanel.add(check);
            }
            initSougeiPanel();
                
            // おやつ
            if ((serviceSyuruiCode == 61) || (serviceSyuruiCode==63)
            		|| (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)
            		|| (serviceSyuruiCode == 22)) {
                if (office.oyatu) {
                    oyatuCheck.addActionListener(this);
                    optionPanel.add(oyatuCheck);
                }
            }
            if (zaitakuUser) {
                zaitakuCheck.addActionListener(this);
                optionPanel.add(zaitakuCheck);
            }
            
            if (serviceSyuruiCode == 24) {
                kinkyuu24Check.addActionListener(this);
                optionPanel24.add(kinkyuu24Check);
                if (office.kasans.contains(246060)) {
                    tandoku24Check.addActionListener(this);
                    // サービス費Ⅱが選択されたときに有効にする
                    tandoku24Check.setEnabled(false);
                    optionPanel24.add(tandoku24Check); 
                }
                add(optionPanel24);
            }

            setOptionsEnabled(false);
            setSougeiEnabled(false);
                        
            if (tokubetusien) {
                ArrayList<Integer> noTokubetusienDays = office.noTokubetusien61Days;
                if ((serviceSyuruiCode == 63) || (serviceSyuruiCode == 634)) {
                    noTokubetusienDays = office.noTokubetusien63Days;
                }
                int tokubetusienValue = calRowItem.tokubetusienJisseki[col-1];
                if (tokubetusienValue == 0) {
                    if (((noTokubetusienDays.size() > 0) && noTokubetusienDays.contains(col))) {
                        this.tokubetusienCheck.setSelected(false);
                    } else {
                        this.tokubetusienCheck.setSelected(true);
                    }
                } else if (tokubetusienValue == 1) {
                    tokubetusienChecked = true;
                    this.tokubetusienCheck.setSelected(true);
                } else if (tokubetusienValue == -1) {
                    tokubetusienChecked = true;
                    this.tokubetusienCheck.setSelected(false);
                }        
            }

            ArrayList<Integer> noJuudo22Days = office.noJuudo22Days; 
            
            juudo22Value = calRowItem.juudo22Jisseki[col-1];
            if (juudo22Value == 0) {
                if (((noJuudo22Days.size() > 0) && noJuudo22Days.contains(col))) {
                    this.juudo22Check.setSelected(false);
                } else {
                    this.juudo22Check.setSelected(true);
                }
            } else if (juudo22Value == 1) {
                this.juudo22Check.setSelected(true);
            } else if (juudo22Value == -1) {
                this.juudo22Check.setSelected(false);
            }
            
            if (radio[1].isSelected() || ((serviceSyuruiCode == 24) && radio[2].isSelected())) {
                setOptionsEnabled(true);
                setSougeiEnabled(true);
                if ((serviceSyuruiCode != 61) && (serviceSyuruiCode != 614) && ((value & 2) == 2)) {
                    syokujiCheck.setSelected(true);
                }
                
                if (serviceSyuruiCode== 24) {
                    kinkyuu24Check.setEnabled(true);
                    int bit = 1024;
                    if ((value & bit) == bit) {
                        kinkyuu24Check.setSelected(true);
                    }
                    if (radio[2].isSelected()) { // サービス費Ⅱ
                        tandoku24Check.setEnabled(true);
                        bit = 2048;
                        if ((value & bit) == bit) {
                            tandoku24Check.setSelected(true);
                        }
                    } else { tandoku24Check.setEnabled(false); }
                }
                if (zaitakuUser) {
                    zaitakuCheck.setEnabled(true);
                    int bit = 1073741824;
                    if ((value & bit) == bit) {
                        zaitakuCheck.setSelected(true);
                    }
                }
                
                if (((serviceSyuruiCode == 61) || (serviceSyuruiCode==614)) && ((value & 8192) == 8192)) {
                    syokujiCheck.setSelected(true);
                }
                
                if ((serviceSyuruiCode == 61) || (serviceSyuruiCode==63) 
                		|| (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)
                		|| ((serviceSyuruiCode == 22))) { 
                    if ((value & 4096) == 4096) {
                        oyatuCheck.setSelected(true);
                    }
                    int bit = 16384; // 休業日
                    if ((value & bit) == bit) {
                        kyuugyouCheck.setSelected(true);
                    }
                }
            }
            
            // 簡単なパターンのみ
            if ((serviceSyuruiCode != 61) && (serviceSyuruiCode != 614) && ((value == 2) || (value == 6))) {
                radio[1].setSelected(true);
                setOptionsEnabled(true);
                setSougeiEnabled(true);
                syokujiCheck.setSelected(true);
            }
            if ((value == 4) || (value == 6)) {
                radio[1].setSelected(true);
                setOptionsEnabled(true);
                setSougeiEnabled(true);
                iryouCheck.setSelected(true);
            }
            
            switch(serviceSyuruiCode) {
            case 43: case 45: case 46:
                if (radio[3].isSelected() || radio[4].isSelected()) {
		            setOptionsEnabled(true);
		            setSougeiEnabled(true);
		            syokujiCheck.setEnabled(true);
		            if ((value & 2) == 2) { syokujiCheck.setSelected(true); }
		            iryouCheck.setEnabled(true);
		            iryou4Check.setEnabled(true);
                }
                break; 
            case 44:
                if (radio[3].isSelected()) {
                    setOptionsEnabled(true);
                    setSougeiEnabled(true);
                    syokujiCheck.setEnabled(true);
                    if ((value & 2) == 2) { syokujiCheck.setSelected(true); }
                    iryouCheck.setEnabled(true);
                    iryou4Check.setEnabled(true);
                }
                break; 
            }
                 
	        if (serviceSyuruiCode != 24) {
		        initTimePanel();
		        add(timePanel);
	        }
        }
        }
        
	    if (serviceSyuruiCode == 35) {
            santei35Check.setSelected(false);
            doukou35Check.setSelected(false);
            syokai35Check.setSelected(false);
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(santei35Check);
            santeiPanel.add(doukou35Check);
            santeiPanel.add(syokai35Check);
            if ((year > 2021) || ((year == 2021) && (month >=4))) {
                santeiPanel.add(kinkyu35Check1);
                santeiPanel.add(kinkyu35Check2);
                santeiPanel.add(chiikiKyojuuCheck);
                santeiPanel.add(nichijouSeikatuCheck);
            }
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);

            // 値の更新
            if ((value & 1) == 1) { santei35Check.setSelected(true); }
            if ((value & 2) == 2) { doukou35Check.setSelected(true); }
            if ((value & 262144) == 262144) { syokai35Check.setSelected(true); }
            if ((value & 4) == 4) { kinkyu35Check1.setSelected(true); }
            if ((value & 8) == 8) { kinkyu35Check2.setSelected(true); }
            if ((value & 0x100000) == 0x100000) { chiikiKyojuuCheck.setSelected(true); }            
            if ((value & 0x200000) == 0x200000) { nichijouSeikatuCheck.setSelected(true); }            
            
            santei35Check.addActionListener(this);
            doukou35Check.addActionListener(this);
            syokai35Check.addActionListener(this);
            kinkyu35Check1.addActionListener(this);
            kinkyu35Check2.addActionListener(this);
            chiikiKyojuuCheck.addActionListener(this);
            nichijouSeikatuCheck.addActionListener(this);

        }
        if (serviceSyuruiCode == 53) {
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(santei53Check);
            santeiPanel.add(syokai53Check);
            if ((year > 2021) || ((year == 2021) && (month >=4))) {
                santeiPanel.add(chiikiKyojuuCheck);
            }
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);
            if ((value & 1) == 1) { santei53Check.setSelected(true); }
            if ((value & 262144) == 262144) { syokai53Check.setSelected(true); }
            if ((value & 0x100000) == 0x100000) { chiikiKyojuuCheck.setSelected(true); }            
            
            santei53Check.addActionListener(this);
            syokai53Check.addActionListener(this);
            chiikiKyojuuCheck.addActionListener(this);

            JPanel taikenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); 
            ButtonGroup taikenGroup = new ButtonGroup();
            taikenPanel.add(new JLabel(" "));
            taikenPanel.add(radio53_1);
            taikenPanel.add(radio53_4);
            taikenPanel.add(radio53_2);
            taikenPanel.add(radio53_3);
            taikenPanel.add(radio53_0);

            taikenPanel.add(new JLabel("　 "));
            taikenGroup.add(radio53_1);
            taikenGroup.add(radio53_4);
            taikenGroup.add(radio53_2);
            taikenGroup.add(radio53_3);
            taikenGroup.add(radio53_0);
            
            add(taikenPanel);
            int taikenValue = (value >> 16) & 3;
            switch (taikenValue) {
            case 0: radio53_0.setSelected(true); break;
            case 1: radio53_1.setSelected(true); break;
            case 2: radio53_2.setSelected(true); break;
            case 3: radio53_3.setSelected(true); break;
            }
            if (((value >> 19) & 1) == 1) {
                radio53_4.setSelected(true);
            }
            radio53_0.addActionListener(this);
            radio53_1.addActionListener(this);
            radio53_2.addActionListener(this);
            radio53_3.addActionListener(this);
            radio53_4.addActionListener(this);
        } else if (serviceSyuruiCode == 54) {
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(kinkyu54Check);
            if ((value & 1) == 1) { kinkyu54Check.setSelected(true); }            
            kinkyu54Check.addActionListener(this);
            if ((year >= 2018) && ((year != 2018) || (month >= 4))) {
                kinkyu54Check.setText("緊急時支援Ⅰ");
                santeiPanel.add(kinkyu54Check2);
                if ((value & 2) == 2) { kinkyu54Check2.setSelected(true); }            
                kinkyu54Check2.addActionListener(this);
            }
            if ((year > 2021) || ((year == 2021) && (month >=4))) {
                santeiPanel.add(chiikiKyojuuCheck);
                santeiPanel.add(nichijouSeikatuCheck);
                if ((value & 0x100000) == 0x100000) { chiikiKyojuuCheck.setSelected(true); }
                if ((value & 0x200000) == 0x200000) { nichijouSeikatuCheck.setSelected(true); }
                chiikiKyojuuCheck.addActionListener(this);
                nichijouSeikatuCheck.addActionListener(this);
            }
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);
        } else if (serviceSyuruiCode == 47) {
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(santei47Check);
            santeiPanel.add(tokuti47Check);
            if ((year > 2021) || ((year == 2021) && (month >=4))) {
                santeiPanel.add(sokusin47Check);
            }
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);
            if ((value & 1) == 1) { santei47Check.setSelected(true); }
            if ((value & 262144) == 262144) { tokuti47Check.setSelected(true); }
            if ((value & 524288) == 524288) { sokusin47Check.setSelected(true); }
            
            santei47Check.addActionListener(this);
            tokuti47Check.addActionListener(this);
            sokusin47Check.addActionListener(this);
        } else if ((serviceSyuruiCode == 64) || (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)) {
            santei64Check.setSelected(false);
            hukusu64Check.setSelected(false);
            syokai64Check.setSelected(false);
            JPanel santeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3)); // 実績
            santeiPanel.add(new JLabel(" "));
            santeiPanel.add(santei64Check);
            santeiPanel.add(hukusu64Check);
            santeiPanel.add(syokai64Check);
            santeiPanel.add(new JLabel("　 "));
            add(santeiPanel);
            // 値の更新
            if ((serviceSyuruiCode==614)||(serviceSyuruiCode==634)) {
                if ((value & 65536) == 65536) {
                    santei64Check.setSelected(true);         
                    if ((value & 131072) == 131072) { hukusu64Check.setSelected(true); }
                    if ((value & 262144) == 262144) { syokai64Check.setSelected(true); }
                } else {
                    hukusu64Check.setEnabled(false);
                    syokai64Check.setEnabled(false);                
                }
            } else {
                if ((value & 1) == 1) {
                    santei64Check.setSelected(true);         
                    if ((value & 2) == 2) { hukusu64Check.setSelected(true); }
                    if ((value & 262144) == 262144) { syokai64Check.setSelected(true); }
                } else {
                    value = 0;
                    hukusu64Check.setEnabled(false);
                    syokai64Check.setEnabled(false);                
                }
            }
            santei64Check.addActionListener(this);
            syokai64Check.addActionListener(this);
            hukusu64Check.addActionListener(this);
        }
        
        if ((((serviceSyuruiCode == 61) && (!taisyo)) || ((serviceSyuruiCode == 63) && (!taisyo)) 
        		|| (serviceSyuruiCode == 64)|| (serviceSyuruiCode==614)|| (serviceSyuruiCode==634))) {        
            JPanel optionPanelJ = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 5));
            optionPanelJ.add(new JLabel(" "));
            optionPanelJ.add(kateiRenkeiCheck);
            if ((serviceSyuruiCode == 61) || (serviceSyuruiCode == 63) 
            		|| ((serviceSyuruiCode==614) && (!taisyo))|| ((serviceSyuruiCode==634) && (!taisyo))) {
                optionPanelJ.add(jigyousyonaiSoudanCheck);
                if (office.after(2021)) {
                    jigyousyonaiSoudanCheck.setText("事業所内相談支援加算Ⅰ");
                    optionPanelJ.add(jigyousyonaiSoudanCheck2);
                }
            }
            
            switch (valueJ) {
            case 1: kateiRenkeiCheck.setSelected(true); break;
            case 2: jigyousyonaiSoudanCheck.setSelected(true); break;
            case 3: jigyousyonaiSoudanCheck2.setSelected(true); break;
            }

            kateiRenkeiCheck.addActionListener(this);
            jigyousyonaiSoudanCheck.addActionListener(this);
            jigyousyonaiSoudanCheck2.addActionListener(this);
            // 時間選択を付与　
            Calendar sTimeJ = office.startTime;
            Calendar eTimeJ = office.endTime;
            if (valueJ > 0) {
                sTimeJ = calRowItem.sTimeJ.get(col);
                eTimeJ = calRowItem.eTimeJ.get(col);
            }
            if (sTimeJ == null) { sTimeJ = office.startTime; }
            if (eTimeJ == null) { eTimeJ = office.endTime; }

            int sHourJ = sTimeJ.get(Calendar.HOUR_OF_DAY);
            int sMinJ = sTimeJ.get(Calendar.MINUTE);
            int eHourJ = eTimeJ.get(Calendar.HOUR_OF_DAY);
            int eMinJ = eTimeJ.get(Calendar.MINUTE);
                        
            sHourComboJ = new JComboBox<String>();
            eHourComboJ = new JComboBox<String>();
            // 分をコンボボックスにする
            sMinComboJ = new JComboBox<String>();
            eMinComboJ = new JComboBox<String>();
            int i;
            int istart = calBox.main.comboHourMin;
            int iend = calBox.main.comboHourMax;
            for (i = istart; i <= iend; i++) {
                Formatter f = new Formatter();
                f.format("%02d", i);
                String item = f.toString();
                sHourComboJ.addItem(item);
                eHourComboJ.addItem(item);
                if (sHourJ == i) { sHourComboJ.setSelectedItem(item); }
                if (eHourJ == i) { eHourComboJ.setSelectedItem(item); }
            }
            for (i = 0; i < 60; i += 5) {
                Formatter f = new Formatter();
                f.format("%02d", i);
                String item = f.toString();
                sMinComboJ.addItem(item);
                eMinComboJ.addItem(item);
                if (sMinJ == i) { sMinComboJ.setSelectedItem(item); }
                if (eMinJ == i) { eMinComboJ.setSelectedItem(item); }
            }
            sHourComboJ.addItemListener(this);
            eHourComboJ.addItemListener(this);
            sMinComboJ.addItemListener(this);
            eMinComboJ.addItemListener(this);
            
            // size
            sHourComboJ.setMaximumRowCount(24);
            eHourComboJ.setMaximumRowCount(24);
            sMinComboJ.setMaximumRowCount(12);
            eMinComboJ.setMaximumRowCount(12);

            optionPanelJ.add(sTimeLabelJ);
            optionPanelJ.add(sHourComboJ);
            optionPanelJ.add(sColonJ);
            optionPanelJ.add(sMinComboJ);
            optionPanelJ.add(eTimeLabelJ);
            optionPanelJ.add(eHourComboJ);
            optionPanelJ.add(eColonJ);
            optionPanelJ.add(eMinComboJ);
            optionPanelJ.add(new JLabel(" "));
            add(optionPanelJ);
            
            setOptionsJ();
        }
        
        initBikouPanel();
        
        // 児童の対象の日は備考を表示しない
        if (!taisyo || (serviceSyuruiCode == 64) || (serviceSyuruiCode==614)|| (serviceSyuruiCode==634)) {
        	add(bikouPanel);
        }

        addBottomPanel();
    }
    
    
}
