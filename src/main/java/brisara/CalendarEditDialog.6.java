package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

//予定編集ダイアログ
public
class CalendarEditDialog extends Box implements ActionListener,ItemListener,
							 DocumentListener{
    int syurui=0;
    JDialog dialog;
    JRadioButton radio22=new JRadioButton("生活介護");
    JRadioButton radio42=new JRadioButton("生活訓練");
    JRadioButton radio43=new JRadioButton("就労移行");
    JRadioButton radio46=new JRadioButton("就労継続Ｂ");
    JCheckBox check61=new JCheckBox("児童発達支援");
    JCheckBox check63=new JCheckBox("放課後等デイサービス");
    JCheckBox check64=new JCheckBox("保育所等訪問支援");
    String TUUSYO="○：通所";
    static String IKOUJUNBI1="外：移行準備支援Ⅰ";
    static String KESSEKI="欠：欠席時対応";
    static String SERVICE1="〇：サービス費Ⅰ";
    static String SERVICE2="◎：サービス費Ⅱ";
    CalendarBox calBox;
    int row;
    int col;
    JRadioButton radio0=new JRadioButton("利用なし");
    JRadioButton radio10=new JRadioButton("利用なし");
    JCheckBox kyuugyouCheck=new JCheckBox("◎：休業日");
    JCheckBox syokujiCheck=new JCheckBox("食事提供加算");
    JCheckBox iryouCheck=new JCheckBox("医：医療連携体制加算ⅠⅡ");
    JCheckBox iryou4Check=new JCheckBox("医：医療連携体制加算Ⅳ");
    int[] iryou=new int[1];
    JCheckBox oyatuCheck=new JCheckBox("おやつ");
    JCheckBox tyousyokuCheck=new JCheckBox("朝食");
    JCheckBox tyuusyokuCheck=new JCheckBox("昼食");
    JCheckBox yuusyokuCheck=new JCheckBox("夕食");
    JCheckBox zaitakuCheck=new JCheckBox("在宅時生活支援サービス加算");
    JCheckBox syokujiCheck1=new JCheckBox("食事提供加算");
    JCheckBox iryouCheck1=new JCheckBox("医：医療連携体制加算ⅠⅡ");
    JCheckBox nittyuuCheck=new JCheckBox("日中支援あり");
    JCheckBox nyuuinCheck=new JCheckBox("入院時支援あり");
    JCheckBox kitakuCheck=new JCheckBox("帰宅時支援あり");
    JCheckBox tyoukiNyuuinCheck=new JCheckBox("長期入院時支援特別加算");
    JCheckBox tyoukiKitakuCheck=new JCheckBox("長期帰宅時支援加算");
    JCheckBox tiikiikouCheck=new JCheckBox("地：地域移行加算");
    JCheckBox jkgCheck=new JCheckBox("住居外利用");
    JCheckBox nittyuuCheck1=new JCheckBox("日中支援Ⅰあり");
    JCheckBox nittyuuCheck2=new JCheckBox("日中支援Ⅱあり");
    JCheckBox kyotakuCheck=new JCheckBox("受託居宅介護");

    JPanel kyotakuPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

    public void actionPerformed(ActionEvent ev){
	String name=ev.getActionCommand();
	if(name.equals("追加")){
	    int i=kyotakuTimePanels.indexOf
		(((JButton)ev.getSource()).getParent());
	    createKyotakuTimePanel(i+1,null);
	    dialogPack();
	    return;
	}
	else if(name.equals("削除")){
	    if(kyotakuTimePanels.size()==1){
		kyotakuCheck.setSelected(false);
		kyotakuPanel1.setVisible(false);
		dialogPack();
		return;
	    }
	    int i=kyotakuTimePanels.indexOf
		(((JButton)ev.getSource()).getParent());
	    sHourComboKs.remove(i);
	    eHourComboKs.remove(i);
	    sMinComboKs.remove(i);
	    eMinComboKs.remove(i);
	    kyotakuTimePanels.remove(i);
	    ninzuuFieldKs.remove(i);
	    kyotakuBox.remove(i);
	    dialogPack();
	    return;
	}
	else if(ev.getSource()==radio22){
	    serviceSyuruiCode=22;
	    syurui=0;
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	else if(ev.getSource()==radio42){
	    serviceSyuruiCode=42;
	    syurui=0;
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	else if(ev.getSource()==radio43){
	    serviceSyuruiCode=43;
	    syurui=0;
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	else if(ev.getSource()==radio46){
	    serviceSyuruiCode=46;
	    syurui=1;
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	//児童発達支援
	else if(ev.getSource()==check61){
	    if(check61.isSelected()){
		if(check64.isSelected()){
		    serviceSyuruiCode=614;
		    syurui=2;
		    if((value&1)==1) value|=1<<16;
		    if((value&2)==2) value|=1<<17;
		    value&=~(3);
		}
		else{
		    serviceSyuruiCode=61;
		    syurui=0;
		}
	    }
	    else{
		if(check64.isSelected()){
		    serviceSyuruiCode=64;
		    syurui=1;
		    value&=(0x7<<16);
		    if((value&(1<<16))==(1<<16)) value|=1;
		    if((value&(2<<16))==(2<<16)) value|=2;
		    value&=~(3<<16);
		}
		else{
		    check61.setSelected(true);
		    serviceSyuruiCode=61;
		    syurui=0;
		}
	    }
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	//放課後等デイサービス
	else if(ev.getSource()==check63){
	    if(check63.isSelected()){
		if(check64.isSelected()){
		    serviceSyuruiCode=634;
		    syurui=2;
		    if((value&1)==1) value|=1<<16;
		    if((value&2)==2) value|=1<<17;
		    value&=~(3);
		}
		else{
		    serviceSyuruiCode=63;
		    syurui=0;
		}
	    }
	    else{
		if(check64.isSelected()){
		    serviceSyuruiCode=64;
		    syurui=1;
		    value&=(0x7<<16);
		    if((value&(1<<16))==(1<<16)) value|=1;
		    if((value&(2<<16))==(2<<16)) value|=2;
		    value&=~(3<<16);
		}
		else{
		    check63.setSelected(true);
		    serviceSyuruiCode=63;
		    syurui=0;
		}
	    }
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	//保育所等訪問支援
	else if(ev.getSource()==check64){
	    JCheckBox check=check61;
	    if(multiCode0==63) check=check63;
	    if(check.isSelected()){
		value&=~(0x7<<16);
		if(check64.isSelected()){
		    serviceSyuruiCode=614;
		    if(multiCode0==63)
			serviceSyuruiCode=634;
		    syurui=2;
		}
		else{
		    if(value<0) value|=(0x7<<16);
		    serviceSyuruiCode=multiCode0;
		    syurui=0;
		}
	    }
	    else{
		if(check64.isSelected()){
		    serviceSyuruiCode=64;
		    syurui=1;
		}
		else{
		    value=0;
		    check.setSelected(true);
		    serviceSyuruiCode=multiCode0;
		    syurui=0;
		}
	    }
	    removeAll();
	    init();
	    dialogPack();
	    return;
	}
	//利用なし
	else if(name.equals("利用なし")){
	    if(ev.getSource()==radio0){
		if(serviceSyuruiCode==614 ||
		   serviceSyuruiCode==634){
		    value&=0x7<<16;
		}
		else value=0;
		if(serviceSyuruiCode==43 ||
		   serviceSyuruiCode==44){
		    keikakuKaigiCheck.setVisible(true);
		    if(keikakuKaigiCheck.isSelected())
			value|=(1<<19);
		}
		setOptionsEnabled(false);
		tandoku24Check.setEnabled(false);
		tandoku24Check.setSelected(false);
		setSougeiEnabled(false);
		setTimeEnabled(false);
	    }
	    else if(ev.getSource()==radio10){
		value=0;
		setSyukuhakuOptions();
	    }
	}
	//通所
	else if(name.equals(TUUSYO)){
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634){
		value&=0x7<<16;
		value|=1;
	    }
	    else value=1;
	    value+=calcOptions();
	    value+=calcSougei();
	    if(serviceSyuruiCode==43 ||
	       serviceSyuruiCode==44){
		keikakuKaigiCheck.setVisible(true);
		if(keikakuKaigiCheck.isSelected())
		    value|=(1<<19);
	    }
	    setOptionsEnabled(true);
	    setSougeiEnabled(true);
	    setTimeEnabled(true);
	}
	//サービス費Ⅰ
	else if(name.equals(SERVICE1)){
	    value=1;
	    value+=calcOptions();
	    value&=~(1<<14);
	    setOptionsEnabled(true);
	    tandoku24Check.setEnabled(false);
	    tandoku24Check.setSelected(false);
	    setSougeiEnabled(true);
	}
	//サービス費Ⅱ
	else if(name.equals(SERVICE2)){
	    value=1;
	    value+=calcOptions();
	    value|=(1<<14);
	    setOptionsEnabled(true);
	    tandoku24Check.setEnabled(true);
	    setSougeiEnabled(true);
	}
	//訪問
	else if(name.equals("訪：訪問")){
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634){
		value&=0x7<<16;
		value|=8;
	    }
	    else value=8;
	    if(serviceSyuruiCode==43 ||
	       serviceSyuruiCode==44){
		keikakuKaigiCheck.setVisible(true);
		if(keikakuKaigiCheck.isSelected())
		    value|=(1<<19);
	    }
	    setOptionsEnabled(false);
	    setSougeiEnabled(false);
	    setTimeEnabled(true);
	}
	//視訪
	else if(name.equals("視：訪問(視覚)")){
	    value=32;
	    setOptionsEnabled(false);
	    setSougeiEnabled(false);
	    setTimeEnabled(true);
	}
	//施設外支援
	else if(name.equals("外：施設外支援")||
		name.equals(IKOUJUNBI1)){
	    if(value>0){
		value&=~1;
		value&=~(1<<3);
		value&=~(1<<6);
		value&=~(1<<10);
	    }
	    else value=0;
	    value|=(1<<4);
	    setOptionsEnabled(true);
	    setSougeiEnabled(true);
	    setTimeEnabled(true);
	}
	//施設外就労
	else if(name.equals("就：施設外就労")||name.equals("就：移行準備支援Ⅱ")){
	    if(value>0){
		value&=~1;
		value&=~(1<<3);
		value&=~(1<<4);
		value&=~(1<<10);
	    }
	    else value=0;
	    value|=(1<<6);
	    setOptionsEnabled(true);
	    setSougeiEnabled(true);
	    setTimeEnabled(true);
	}
	//体験利用
	else if(name.equals("体：体験利用")){
	    value=(1<<10);
	    if(serviceSyuruiCode==43 ||
	       serviceSyuruiCode==44){
		keikakuKaigiCheck.setVisible(true);
		if(keikakuKaigiCheck.isSelected())
		    value|=(1<<19);
	    }
	    if(serviceSyuruiCode==33) setSyukuhakuOptions();
	    else{
		setOptionsEnabled(false);
		setSougeiEnabled(false);
		setTimeEnabled(false);
	    }
	    juudo22Check.setEnabled(true);
	}
	//欠席
	else if(name.equals(KESSEKI)){
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634){
		int kessekiCode=((1<<18)|(1<<17)|(1<<16));
		value|=(~0)&(~kessekiCode);
	    }
	    else if(serviceSyuruiCode==43 ||
		    serviceSyuruiCode==44){
		keikakuKaigiCheck.setVisible(false);
		value=-1;
	    }
	    else value=-1;
	    setOptionsEnabled(false);
	    setSougeiEnabled(false);
	    setTimeEnabled(false);
	}
	//欠席時対応加算Ⅱ
	else if(name.equals("欠：欠席時対応加算Ⅱ")){
	    if(serviceSyuruiCode==634){
		int kessekiCode=((1<<18)|(1<<17)|(1<<16));
		value|=(~1)&(~kessekiCode);
	    }
	    else value=-2;
	    setOptionsEnabled(false);
	    setSougeiEnabled(false);
	    setTimeEnabled(false);
	    setOptionsJ();
	    bikouLabel.setText("<html>　 開始時間及び終了時間<br>　 利用中止の理由を記載してください　</html>");
	    setDefaultBikouField();
	    bikouField.setEnabled(true);
	    bikouButton.setEnabled(false);
	    SwingUtilities.invokeLater(new Runnable(){
		    public void run(){
			bikouField.requestFocusInWindow();
		    }
		});
	    return;
	}
	//休業
	else if(ev.getSource()==kyuugyouCheck){
	    int kyuugyou=(1<<14);
	    if(kyuugyouCheck.isSelected())
		value|=kyuugyou;
	    else value&=~kyuugyou;
	    setDefaultTime();
	    setEnchoLabel();
	}
	//食事
	else if(name.equals("食事提供加算")){
	    if(ev.getSource()==syokujiCheck){
		if(serviceSyuruiCode==61 ||
		   serviceSyuruiCode==614){
		    int value0=(1<<13);
		    if(syokujiCheck.isSelected())
			value|=value0;
		    else value&=~value0;
		}
		else{
		    if(syokujiCheck.isSelected())
			value+=2;
		    else value-=2;
		}
	    }
	    else if(ev.getSource()==syokujiCheck1){
		int value0=(1<<21);
		if(syokujiCheck1.isSelected())
		    value+=value0;
		else value-=value0;
	    }
	}
	//医療連携
	else if(ev.getSource()==iryouCheck){
	    if(iryouCheck.isSelected()){
		value|=4;
		iryou4Check.setSelected(false);
		value&=~(1<<15);
	    }
	    else value&=~4;
	}
	//医療連携
	else if(ev.getSource()==iryouCheck1){
	    int iryou=(1<<22);
	    if(iryouCheck1.isSelected()){
		value|=iryou;
		iryou4Check.setSelected(false);
		value&=~(1<<15);
	    }
	    else value&=~iryou;
	}
	//医療連携Ⅳ
	else if(ev.getSource()==iryou4Check){
	    if(iryou4Check.isSelected()){
		value|=(1<<15);
		iryouCheck.setSelected(false);
		iryouCheck1.setSelected(false);
		value&=~4;
		value&=~(1<<22);
	    }
	    else value&=~(1<<15);
	}
	//緊急２４
	else if(ev.getSource()==kinkyuu24Check){
	    int kinkyu24=(1<<10);
	    if(kinkyuu24Check.isSelected())
		value|=kinkyu24;
	    else value&=~kinkyu24;
	}
	//単独２４
	else if(ev.getSource()==tandoku24Check){
	    int tandoku24=(1<<11);
	    if(tandoku24Check.isSelected())
		value|=tandoku24;
	    else value&=~tandoku24;
	}
	//在宅
	else if(ev.getSource()==zaitakuCheck){
	    int zaitaku=(1<<30);
	    if(zaitakuCheck.isSelected())
		value|=zaitaku;
	    else value&=~zaitaku;
	}
	//夜間支援
	else if(ev.getSource()==yakanCheck1){
	    yakanChecked=true;
	    if(yakanCheck1.isSelected()){
		yakanCheck2.setSelected(false);
		yakanCheck3.setSelected(false);
	    }
	}
	//夜間支援
	else if(ev.getSource()==yakanCheck2){
	    yakanChecked=true;
	    if(yakanCheck2.isSelected()){
		yakanCheck1.setSelected(false);
		yakanCheck3.setSelected(false);
	    }
	}
	//夜間支援
	else if(ev.getSource()==yakanCheck3){
	    yakanChecked=true;
	    if(yakanCheck3.isSelected()){
		yakanCheck2.setSelected(false);
		yakanCheck1.setSelected(false);
	    }
	}
	//特別支援
	else if(ev.getSource()==tokubetusienCheck){
	    tokubetusienChecked=true;
	}
	//重度２２
	else if(ev.getSource()==juudo22Check){
	    if(juudo22Check.isSelected()){
		juudo22Value=1;
	    }
	    else{
		juudo22Value=-1;
	    }
	}
	//宿泊
	else if(name.equals("○：宿泊")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(1<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//初日
	else if(name.equals("入：入院の初日")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(2<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=(1<<19);
	    setSyukuhakuOptions();
	}
	//中日
	else if(name.equals("入：入院の中日")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(2<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//帰り
	else if(name.equals("入：入院から共同生活住居に戻った日")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(2<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=(1<<20);
	    setSyukuhakuOptions();
	}
	//外泊初日
	else if(name.equals("外：外泊の初日")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(3<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=(1<<19);
	    setSyukuhakuOptions();
	}
	//外泊中日
	else if(name.equals("外：外泊の中日")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(3<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//外泊帰り
	else if(name.equals("外：外泊から共同生活住居に戻った日")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(3<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=(1<<20);
	    setSyukuhakuOptions();
	}
	//入院から外泊
	else if(name.equals("４：入院→外泊")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(4<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//外泊から入院
	else if(name.equals("５：外泊→入院")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(5<<16);
	    value&=~((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//入院から共同生活住居に戻る→外泊
	else if(name.equals("６：入院→共同生活住居に戻る→外泊")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(6<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//外泊から共同生活住居に戻る→入院
	else if(name.equals("７：外泊→共同生活住居に戻る→入院")){
	    if((value&(1<<10))==(1<<10)) value=0;
	    value&=~(0x7<<16);
	    value|=(7<<16);
	    value&=~((1<<19)|(1<<20));
	    value|=((1<<19)|(1<<20));
	    setSyukuhakuOptions();
	}
	//日中支援
	else if(name.equals("日中支援あり")){
	    int nittyuu=(1<<23);
	    if(nittyuuCheck.isSelected())
		value|=nittyuu;
	    else value&=~nittyuu;
	}
	//住居外利用
	else if(ev.getSource()==jkgCheck){
	    int jkg=(1<<23);
	    if(jkgCheck.isSelected())
		value|=jkg;
	    else value&=~jkg;
	}
	//日中支援Ⅰ
	else if(name.equals("日中支援Ⅰあり")){
	    int nittyuu=(1<<29);
	    if(nittyuuCheck1.isSelected()){
		value|=nittyuu;
		nittyuuCheck2.setSelected(false);
		value&=~(1<<30);
	    }
	    else value&=~nittyuu;
	}
	//日中支援Ⅱ
	else if(name.equals("日中支援Ⅱあり")){
	    int nittyuu=(1<<30);
	    if(nittyuuCheck2.isSelected()){
		value|=nittyuu;
		nittyuuCheck1.setSelected(false);
		value&=~(1<<29);
	    }
	    else value&=~nittyuu;
	}
	//入院時支援
	else if(name.equals("入院時支援あり")){
	    int nyuuin=(1<<24);
	    if(nyuuinCheck.isSelected()){
		value|=nyuuin;
		tyoukiNyuuinCheck.setSelected(false);
		value&=0xfbffffff;
	    }
	    else value&=~nyuuin;
	}
	//帰宅時支援
	else if(name.equals("帰宅時支援あり")){
	    int kitaku=(1<<25);
	    if(kitakuCheck.isSelected()){
		value|=kitaku;
		tyoukiKitakuCheck.setSelected(false);
		value&=0xf7ffffff;
	    }
	    else value&=~kitaku;
	}
	//長期入院時
	else if(name.equals("長期入院時支援特別加算")){
	    int nyuuin=(1<<26);
	    if(tyoukiNyuuinCheck.isSelected()){
		value|=nyuuin;
		nyuuinCheck.setSelected(false);
		value&=0xfeffffff;
	    }
	    else value&=~nyuuin;
	}
	//長期帰宅時
	else if(name.equals("長期帰宅時支援加算")){
	    int kitaku=(1<<27);
	    if(tyoukiKitakuCheck.isSelected()){
		value|=kitaku;
		kitakuCheck.setSelected(false);
		value&=0xfdffffff;
	    }
	    else value&=~kitaku;
	}
	//受託居宅介護
	else if(ev.getSource()==kyotakuCheck){
	    if(kyotakuCheck.isSelected()){
		if(kyotakuTimePanels.size()==0){
		    createKyotakuTimePanel(0,null);
		}
		kyotakuPanel1.setVisible(true);
	    }
	    else kyotakuPanel1.setVisible(false);
	    dialogPack();
	}
	//地域移行
	else if(ev.getSource()==tiikiikouCheck){
	    User user=calBox.calModel.users.get(row);
	    int year=calBox.calModel.year;
	    int month=calBox.calModel.month;
	    int date=col;
	    Calendar cal=Calendar.getInstance();
	    cal.clear();
	    cal.set(year,month-1,date);
	    int tiikiikou=(1<<28);
	    if(tiikiikouCheck.isSelected()){
		if(taisyo){
		    if(user.tiikiikouTaisyo!=null){
			int year1=user.tiikiikouTaisyo.get(Calendar.YEAR);
			int month1=user.tiikiikouTaisyo.get
			    (Calendar.MONTH)+1;
			int date1=user.tiikiikouTaisyo.get
			    (Calendar.DAY_OF_MONTH);
			JOptionPane.showMessageDialog
			    (dialog,
			     year1+"年"+month1+"月"+date1+"日に加算済です。",
			     "",JOptionPane.INFORMATION_MESSAGE);
			tiikiikouCheck.setSelected(false);
			return;
		    }
		    user.tiikiikouTaisyo=cal;
		}
		else{
		    if(user.tiikiikouNyuusyo1==null){
			user.tiikiikouNyuusyo1=cal;
		    }
		    else{
			if(user.tiikiikouNyuusyo2!=null){
			    int year1=user.tiikiikouNyuusyo1.get
				(Calendar.YEAR);
			    int month1=user.tiikiikouNyuusyo1.get
				(Calendar.MONTH)+1;
			    int date1=user.tiikiikouNyuusyo1.get
				(Calendar.DAY_OF_MONTH);
			    int year2=user.tiikiikouNyuusyo2.get
				(Calendar.YEAR);
			    int month2=user.tiikiikouNyuusyo2.get
				(Calendar.MONTH)+1;
			    int date2=user.tiikiikouNyuusyo2.get
				(Calendar.DAY_OF_MONTH);
			    JOptionPane.showMessageDialog
				(dialog,
				 year1+"年"+month1+"月"+date1
				 +"日と\n"+year2+"年"+month2+"月"+date2+"日に加算済です。",
				 "",JOptionPane.INFORMATION_MESSAGE);
			    tiikiikouCheck.setSelected(false);
			    return;
			}
			user.tiikiikouNyuusyo2=cal;
		    }
		}
		value|=tiikiikou;
	    }
	    else{
		if(user.tiikiikouNyuusyo1!=null &&
		   cal.compareTo(user.tiikiikouNyuusyo1)==0){
		    user.tiikiikouNyuusyo1=null;
		}
		else if(user.tiikiikouNyuusyo2!=null &&
		   cal.compareTo(user.tiikiikouNyuusyo2)==0){
		    user.tiikiikouNyuusyo2=null;
		}
		else if(user.tiikiikouTaisyo!=null &&
		   cal.compareTo(user.tiikiikouTaisyo)==0){
		    user.tiikiikouTaisyo=null;
		}
		value&=~tiikiikou;
	    }
	    String tiikiikouNyuusyo1="null";
	    if(user.tiikiikouNyuusyo1!=null){
		tiikiikouNyuusyo1="'"+user.tiikiikouNyuusyo1.get(Calendar.YEAR)+
		    "-"+(user.tiikiikouNyuusyo1.get(Calendar.MONTH)+1)
		    +"-"+user.tiikiikouNyuusyo1.get(Calendar.DAY_OF_MONTH)+"'";
	    }
	    String tiikiikouNyuusyo2="null";
	    if(user.tiikiikouNyuusyo2!=null){
		tiikiikouNyuusyo2="'"+user.tiikiikouNyuusyo2.get(Calendar.YEAR)+
		    "-"+(user.tiikiikouNyuusyo2.get(Calendar.MONTH)+1)
		    +"-"+user.tiikiikouNyuusyo2.get(Calendar.DAY_OF_MONTH)+"'";
	    }
	    String tiikiikouTaisyo="null";
	    if(user.tiikiikouTaisyo!=null){
		tiikiikouTaisyo="'"+user.tiikiikouTaisyo.get(Calendar.YEAR)+
		    "-"+(user.tiikiikouTaisyo.get(Calendar.MONTH)+1)
		    +"-"+user.tiikiikouTaisyo.get(Calendar.DAY_OF_MONTH)+"'";
	    }
	    String where=" WHERE 受給者証番号=?"
		+" AND 市町村番号=?";
	    String query="UPDATE 宿泊型利用者テーブル SET 入所中算定日="
		+tiikiikouNyuusyo1+","
		+"     退所後算定日="+
		tiikiikouTaisyo+where;
	    String query2="UPDATE 宿泊型利用者H30テーブル SET 入所中算定日="
		+tiikiikouNyuusyo2+where;
	    try{
		PreparedStatement ps=prepareUserStatement
		    (calBox.main.db.s,query,user);
		ps.executeUpdate();
		ps.close();
		ps=prepareUserStatement(calBox.main.db.s,query2,user);
		ps.executeUpdate();
		ps.close();
	    }
	    catch(Exception ex){
		ex.printStackTrace();
		System.err.println(query);
	    }
	    calBox.calModel.init(year,month);
	}
	//家庭連携
	else if(ev.getSource()==kateiRenkeiCheck){
	    if(kateiRenkeiCheck.isSelected()){
		jigyousyonaiSoudanCheck.setSelected(false);
		jigyousyonaiSoudanCheck2.setSelected(false);
	    }
	}
	//事業所内相談
	else if(ev.getSource()==jigyousyonaiSoudanCheck){
	    if(jigyousyonaiSoudanCheck.isSelected()){
		kateiRenkeiCheck.setSelected(false);
		jigyousyonaiSoudanCheck2.setSelected(false);
	    }
	}
	//事業所内相談
	else if(ev.getSource()==jigyousyonaiSoudanCheck2){
	    if(jigyousyonaiSoudanCheck2.isSelected()){
		kateiRenkeiCheck.setSelected(false);
		jigyousyonaiSoudanCheck.setSelected(false);
	    }
	}
	//おやつ
	else if(ev.getSource()==oyatuCheck){
	    int oyatu=(1<<12);
	    if(oyatuCheck.isSelected())
		value|=oyatu;
	    else value&=~oyatu;
	}
	//朝食
	else if(ev.getSource()==tyousyokuCheck){
	    int syokuji=(1<<11);
	    if(tyousyokuCheck.isSelected())
		value|=syokuji;
	    else value&=~syokuji;
	}
	//昼食
	else if(ev.getSource()==tyuusyokuCheck){
	    int syokuji=(1<<12);
	    if(tyuusyokuCheck.isSelected())
		value|=syokuji;
	    else value&=~syokuji;
	}
	//夕食
	else if(ev.getSource()==yuusyokuCheck){
	    int syokuji=(1<<13);
	    if(yuusyokuCheck.isSelected())
		value|=syokuji;
	    else value&=~syokuji;
	}
	//延長
	else if(ev.getSource()==enchoCheck){
	    enchoChecked=true;
	}
	else if(ev.getSource()==santei53Check){
	    int santei=1;
	    if(santei53Check.isSelected()){
		value|=santei;
		bikouPanel.setVisible(true);
		bikouField.setEnabled(true);
		dialogPack();
	    }
	    else{
		value&=~santei;
		bikouPanel.setVisible(false);
		dialogPack();
	    }
	}
	else if(ev.getSource()==syokai53Check){
	    int syokai=(1<<18);
	    if(syokai53Check.isSelected()) value|=syokai;
	    else value&=~syokai;
	}
	else if(ev.getSource()==radio53_0){
	    value&=~(0x3<<16); //0
	    value&=~(1<<19);
	}
	else if(ev.getSource()==radio53_1){
	    value&=~(0x3<<16);
	    value|=(1<<16); //1
	    value&=~(1<<19);
	}
	else if(ev.getSource()==radio53_2){
	    value&=~(0x3<<16);
	    value|=(2<<16); //2
	    value&=~(1<<19);
	}
	else if(ev.getSource()==radio53_3){
	    value&=~(0x3<<16);
	    value|=(3<<16); //3
	    value&=~(1<<19);
	}
	else if(ev.getSource()==radio53_4){
	    value&=~(0x3<<16);
	    value|=(1<<19);
	}
	//緊急１
	else if(ev.getSource()==kinkyu54Check){
	    int kinkyu=1;
	    if(kinkyu54Check.isSelected()){
		value|=kinkyu;
		kinkyu=2;
		kinkyu54Check2.setSelected(false);
		value&=~kinkyu;
	    }
	    else value&=~kinkyu;
	}
	//緊急２
	else if(ev.getSource()==kinkyu54Check2){
	    int kinkyu=2;
	    if(kinkyu54Check2.isSelected()){
		value|=kinkyu;
		kinkyu=1;
		kinkyu54Check.setSelected(false);
		value&=~kinkyu;
	    }
	    else value&=~kinkyu;
	}
	//算定
	else if(ev.getSource()==santei35Check){
	    int santei=1;
	    if(santei35Check.isSelected()) value|=santei;
	    else value&=~santei;
	}
	//同行
	else if(ev.getSource()==doukou35Check){
	    int doukou=2;
	    if(doukou35Check.isSelected()) value|=doukou;
	    else value&=~doukou;
	}
	//初回
	else if(ev.getSource()==syokai35Check){
	    int syokai=(1<<18);
	    if(syokai35Check.isSelected()) value|=syokai;
	    else value&=~syokai;
	}
	//緊急１
	else if(ev.getSource()==kinkyu35Check1){
	    int kinkyu=4;
	    if(kinkyu35Check1.isSelected()){
		value|=kinkyu;
		kinkyu=8;
		kinkyu35Check2.setSelected(false);
		value&=~kinkyu;
	    }
	    else value&=~kinkyu;
	}
	//緊急２
	else if(ev.getSource()==kinkyu35Check2){
	    int kinkyu=8;
	    if(kinkyu35Check2.isSelected()){
		value|=kinkyu;
		kinkyu=4;
		kinkyu35Check1.setSelected(false);
		value&=~kinkyu;
	    }
	    else value&=~kinkyu;
	}
	//地域居住チェック
	else if(ev.getSource()==chiikiKyojuuCheck){
	    int chiikiKyojuu=(1<<20);
	    if(chiikiKyojuuCheck.isSelected())
		value|=chiikiKyojuu;
	    else value&=~chiikiKyojuu;
	}
	//日常生活チェック
	else if(ev.getSource()==nichijouSeikatuCheck){
	    int nichijouSeikatu=(1<<21);
	    if(nichijouSeikatuCheck.isSelected())
		value|=nichijouSeikatu;
	    else value&=~nichijouSeikatu;
	}
	//算定
	else if(ev.getSource()==santei47Check){
	    int santei=1;
	    if(santei47Check.isSelected()) value|=santei;
	    else{
		tokuti47Check.setSelected(false);
		sokusin47Check.setSelected(false);
		value=0;
	    }
	}
	else if(ev.getSource()==tokuti47Check){
	    int tokuti=(1<<18);
	    if(tokuti47Check.isSelected()){
		if(!santei47Check.isSelected()){
		    santei47Check.setSelected(true);
		    value=1;
		}
		value|=tokuti;
	    }
	    else value&=~tokuti;
	}
	//定着支援連携促進
	else if(ev.getSource()==sokusin47Check){
	    int sokusin=(1<<19);
	    if(sokusin47Check.isSelected()){
		String query0="SELECT 日付 FROM 実績テーブルV41 WHERE 受給者証番号=?"+
		    " AND 市町村番号=?"+
		    " AND mod(値/"+(1<<19)+",2)=1";
		try{
		    //1か月に1回のチェック
		    String query=query0+" AND YEAR(日付)="+year+
			" AND MONTH(日付)="+month;
		    PreparedStatement ps=prepareUserStatement(db.s,query,user);
		    ps.closeOnCompletion();
		    ResultSet rs=ps.executeQuery();
		    //同じ月に算定されていないかチェック
		    if(rs.next()){
			//同じ月に算定されていた場合
			Calendar cal=Calendar.getInstance();
			cal.setTime(rs.getDate("日付"));
			int theDay=cal.get(Calendar.DAY_OF_MONTH);
			JOptionPane.showMessageDialog
			    (dialog,
			     "定着支援連携促進加算は1月につき1回が限度です。\n"+month+"月は "+theDay+"日に算定しています。",
			     ""
			     ,JOptionPane.INFORMATION_MESSAGE);
			rs.close();
			sokusin47Check.setSelected(false);
			return;
		    }
		    rs.close();
		    //1年に4回のチェック
		    int nendo=year;
		    if(month<4) nendo--;//年度
		    String theDate1=nendo+"-04-01";//年度初め
		    String theDate2=Integer.toString(nendo+1)+"-03-31";//年度末
		    query=query0+" AND 日付 >= DATE('"+theDate1+"') AND 日付 <= DATE('"+theDate2+"')";
		    ps=prepareUserStatement(db.s,query,user);
		    ps.closeOnCompletion();
		    rs=ps.executeQuery();
		    int j=0;
		    String days="";
		    while(rs.next()){
			days+=rs.getDate("日付").toString()+"\n";
			j++;
		    }
		    rs.close();
		    if(j>=4){
			//同じ年度に4回以上の場合
			JOptionPane.showMessageDialog
			    (dialog,
			     "定着支援連携促進加算は1年につき４回が限度です。\n"+
			     nendo+"年度は以下の日に算定しています。\n"+
			     days,
			     ""
			     ,JOptionPane.INFORMATION_MESSAGE);
			sokusin47Check.setSelected(false);
			return;
		    }
		}
		catch(Exception ex){
		    ex.printStackTrace();
		}
		if(!santei47Check.isSelected()){
		    santei47Check.setSelected(true);
		    value=1;
		}
		value|=sokusin;
	    }
	    else value&=~sokusin;
	}
	//支援計画会議
	else if(ev.getSource()==keikakuKaigiCheck){
	    JCheckBox check=(JCheckBox)ev.getSource();
	    int sokusin=(1<<19);
	    if(check.isSelected()){
		String query0="SELECT 日付 FROM 実績テーブルV41 WHERE 受給者証番号=?"+
		    " AND 市町村番号=?"+
		    " AND mod(値/"+(1<<19)+",2)=1";
		try{
		    //1か月に1回のチェック
		    String query=query0+" AND YEAR(日付)="+year+
			" AND MONTH(日付)="+month;
		    PreparedStatement ps=prepareUserStatement(db.s,query,user);
		    ps.closeOnCompletion();
		    ResultSet rs=ps.executeQuery();
		    //同じ月に算定されていないかチェック
		    if(rs.next()){
			//同じ月に算定されていた場合
			Calendar cal=Calendar.getInstance();
			cal.setTime(rs.getDate("日付"));
			int theDay=cal.get(Calendar.DAY_OF_MONTH);
			JOptionPane.showMessageDialog
			    (dialog,
			     "支援計画会議実施加算は1月につき1回が限度です。\n"+month+"月は "+theDay+"日に算定しています。",
			     ""
			     ,JOptionPane.INFORMATION_MESSAGE);
			rs.close();
			check.setSelected(false);
			return;
		    }
		    rs.close();
		    //1年に4回のチェック
		    int nendo=year;
		    if(month<4) nendo--;//年度
		    String theDate1=nendo+"-04-01";//年度初め
		    String theDate2=Integer.toString(nendo+1)+"-03-31";//年度末
		    query=query0+" AND 日付 >= DATE('"+theDate1+"') AND 日付 <= DATE('"+theDate2+"')";
		    ps=prepareUserStatement(db.s,query,user);
		    ps.closeOnCompletion();
		    rs=ps.executeQuery();
		    int j=0;
		    String days="";
		    while(rs.next()){
			days+=rs.getDate("日付").toString()+"\n";
			j++;
		    }
		    rs.close();
		    if(j>=4){
			//同じ年度に4回以上の場合
			JOptionPane.showMessageDialog
			    (dialog,
			     "支援計画会議実施加算は1年につき４回が限度です。\n"+
			     nendo+"年度は以下の日に算定しています。\n"+
			     days,
			     ""
			     ,JOptionPane.INFORMATION_MESSAGE);
			check.setSelected(false);
			return;
		    }
		}
		catch(Exception ex){
		    ex.printStackTrace();
		}
		value|=sokusin;
	    }
	    else value&=~sokusin;
	}
	else if(ev.getSource()==santei64Check){
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634){
		if(santei64Check.isSelected()){
		    value=(value&(~(0x7<<16)))|(1<<16);
		    syokai64Check.setSelected(false);
		    hukusu64Check.setSelected(false);
		    syokai64Check.setEnabled(true);
		    hukusu64Check.setEnabled(true);
		}
		else{
		    value&=~(0x7<<16);
		    syokai64Check.setSelected(false);
		    hukusu64Check.setSelected(false);
		    syokai64Check.setEnabled(false);
		    hukusu64Check.setEnabled(false);
		}
	    }
	    else{
		if(santei64Check.isSelected()){
		    value=1;
		    syokai64Check.setSelected(false);
		    hukusu64Check.setSelected(false);
		    syokai64Check.setEnabled(true);
		    hukusu64Check.setEnabled(true);
		}
		else{
		    value=0;
		    syokai64Check.setSelected(false);
		    hukusu64Check.setSelected(false);
		    syokai64Check.setEnabled(false);
		    hukusu64Check.setEnabled(false);
		}
	    }
	}
	//初回
	else if(ev.getSource()==syokai64Check){
	    int syokai=(1<<18);
	    if(syokai64Check.isSelected()) value|=syokai;
	    else value&=~syokai;
	}
	//複数
	else if(ev.getSource()==hukusu64Check){
	    int hukusuu=2;
	    if(serviceSyuruiCode==614 ||
	       serviceSyuruiCode==634)
		hukusuu=(1<<17);
	    if(hukusu64Check.isSelected()) value|=hukusuu;
	    else value&=~hukusuu;
	}
	//OK
	else if(ev.getSource()==okButton){
	    calcValue();
	    if((value&(1<<4))==(1<<4)){
		int r=0;
		r=db.getSisetugaiSienRuikei(user,year,month,false);
		int delta=db.getSisetugaiSienDelta
		    (user.no,user.cityNo,year,month);
		if(r+delta>=180){
		    String shisetsugai="施設外支援";
		    if((serviceSyuruiCode==43||serviceSyuruiCode==44) &&
		       (year>2012||(year==2012&&month>=4)))
		    {
			shisetsugai="移行準備支援Ⅰ";
			if(year>2021||(year==2021&&month>=4))
			    shisetsugai="移行準備支援";
		    }
		    JOptionPane.showMessageDialog
			(dialog,
			 shisetsugai+"の累計が180日を超えます。",
			 "",JOptionPane.ERROR_MESSAGE); 
		    return;
		}
	    }
	    if(timePanelInited && eCal.compareTo(sCal)<=0){
		JOptionPane.showMessageDialog
		    (dialog,"終了時間が開始時間以前です。",
		     "",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    if(timePanelJInited && eCalJ.compareTo(sCalJ)<=0){
		JOptionPane.showMessageDialog
		    (dialog,"加算対象の終了時間が開始時間以前です。",
		     "",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    setBikou();
	    if(bikou.length()>100){
		JOptionPane.showMessageDialog(dialog,"備考は100文字以内にしてください。","",JOptionPane.ERROR_MESSAGE);
		return;
	    }
	    int[] yakans=new int[3];
	    int encho=0;
	    int tokubetusienValue=0;
	    if(serviceSyuruiCode==33&&office.before(2021)&&yakanChecked)
	    {
		for(int i=0;i<3;i++){
		    JCheckBox yakanCheck=yakanCheck1;
		    switch(i){
		    case 0:
			yakanCheck=yakanCheck1;
			break;
		    case 1:
			yakanCheck=yakanCheck2;
			break;
		    case 2:
			yakanCheck=yakanCheck3;
			break;
		    }
		    int yakanValue=0;
		    if(yakanCheck.isSelected()) yakanValue=1;
		    else yakanValue=-1;
		    yakans[i]=yakanValue;
		}
	    }
	    if(tokubetusienChecked){
		if(tokubetusienCheck.isSelected()) tokubetusienValue=1;
		else tokubetusienValue=-1;
	    }
	    if(enchoChecked){
		if(enchoCheck.isSelected())
		    encho=1;
		else encho=-1;
	    }
	    if(kyotakuCheck.isSelected()){
		kyotakuTimes=new ArrayList<KyotakuTime>();
		for(int i=0;i<sHourComboKs.size();i++){
		    JComboBox<String> sHourComboK=sHourComboKs.get(i);
		    JComboBox<String> eHourComboK=eHourComboKs.get(i);
		    JComboBox<String> sMinComboK=sMinComboKs.get(i);
		    JComboBox<String> eMinComboK=eMinComboKs.get(i);
		    NumberTextField ninzuuFieldK=ninzuuFieldKs.get(i);
		    int sHourK=0;
		    int eHourK=0;
		    try{
			sHourK=Integer.parseInt
			    ((String)sHourComboK.getSelectedItem());
			eHourK=Integer.parseInt
			    ((String)eHourComboK.getSelectedItem());
		    }
		    catch(NumberFormatException ex){
		    }
		    int sMinuteK=0;
		    int eMinuteK=0;
		    sMinuteK=sMinComboK.getSelectedIndex()*15;
		    eMinuteK=eMinComboK.getSelectedIndex()*15;
		    Calendar sCalK=Calendar.getInstance();
		    sCalK.clear();
		    Calendar eCalK=(Calendar)sCalK.clone();
		    sCalK.set(Calendar.HOUR_OF_DAY,sHourK);
		    sCalK.set(Calendar.MINUTE,sMinuteK);
		    eCalK.set(Calendar.HOUR_OF_DAY,eHourK);
		    eCalK.set(Calendar.MINUTE,eMinuteK);
		    for(KyotakuTime kyotakuTime:kyotakuTimes){
			if(kyotakuTime.sCal.compareTo(sCalK)==0){
			    JOptionPane.showMessageDialog
				(dialog,"受託居宅介護の開始時間が重複しています。",
			     "",JOptionPane.ERROR_MESSAGE);
			    return;
			}
		    }
		    if(eCalK.compareTo(sCalK)<=0){
			JOptionPane.showMessageDialog
			    (dialog,"受託居宅介護の終了時間が開始時間以前です。",
			     "",JOptionPane.ERROR_MESSAGE);
			return;
		    }
		    int ninzuuK=1;
		    try{
			ninzuuK=Integer.parseInt(ninzuuFieldK.getText());
		    }
		    catch(NumberFormatException ex){
		    }
		    if(ninzuuK<1) ninzuuK=0;
		    KyotakuTime kyotakuTime=new KyotakuTime();
		    kyotakuTime.sCal=sCalK;
		    kyotakuTime.eCal=eCalK;
		    kyotakuTime.ninzuu=ninzuuK;
		    kyotakuTimes.add(kyotakuTime);
		}
		Collections.sort(kyotakuTimes,new KyotakuTimeComparator());
	    }
	    else kyotakuTimes=null;
	    CalendarRowItem newCalRowItem=new CalendarRowItem(1);
	    //新しい予定
	    newCalRowItem.jisseki[0]=value;
	    newCalRowItem.jissekiJ[0]=valueJ;
	    newCalRowItem.iryou[0]=iryou[0];
	    newCalRowItem.bikous[0]=bikou;
	    newCalRowItem.syuruiJisseki[0]=syurui;
	    newCalRowItem.enchoJisseki[0]=encho;
	    newCalRowItem.juudo22Jisseki[0]=juudo22Value;
	    newCalRowItem.tokubetusienJisseki[0]=tokubetusienValue;
	    newCalRowItem.kyoudokoudouJisseki[0]=kyoudokoudouValue;
	    newCalRowItem.yakanJisseki123[0][0]=yakans[0];
	    newCalRowItem.yakanJisseki123[1][0]=yakans[1];
	    newCalRowItem.yakanJisseki123[2][0]=yakans[2];
	    newCalRowItem.kyotakuTimes[0]=kyotakuTimes;
	    //夜間支援の人数
	    if(serviceSyuruiCode==33&&office.after(2021)&&
	       !office.isYakanOnlyOne())
	    {
		for(int kasan=1;kasan<=6;kasan++){
		    JCheckBox[] ninzuuCheck=yakanNinzuuR03[kasan];
		    for(int ninzuu=1;ninzuu<=30;ninzuu++){
			JCheckBox check=ninzuuCheck[ninzuu];
			if(check.isSelected()){
			    newCalRowItem.yakanR03[kasan][0]=ninzuu;
			}
		    }
		}
	    }
	    if(serviceSyuruiCode==34&&!office.isYakanOnlyOne()){
		int kasan=0;
		for(kasan=0;kasan<2;kasan++){
		    JCheckBox[] ninzuuCheck=yakanNinzuu34[kasan];
		    for(int ninzuu=0;ninzuu<10;ninzuu++){
			JCheckBox check=ninzuuCheck[ninzuu];
			if(check.isSelected()){
			    newCalRowItem.yakan34[kasan][0]=ninzuu+1;
			}
		    }
		}
		JCheckBox[] ninzuuCheck=yakanNinzuu34[kasan];
		int ninzuu=0;
		JCheckBox check=ninzuuCheck[ninzuu];
		if(check.isSelected()){
		    newCalRowItem.yakan34[kasan][0]=ninzuu+1;
		}
	    }
	    //夜間支援が単一の場合
	    if(((serviceSyuruiCode==33&&office.after(2021))
		|| serviceSyuruiCode==34)
	       && office.isYakanOnlyOne() && yakanChecked){
		int yakanValue=0;
		if(yakanCheckOnlyOne.isSelected()
		   && !yakanCheckOnlyOne456.isSelected())
		    yakanValue=-2;
		else if(yakanCheckOnlyOne.isSelected())
		    yakanValue=1;
		else yakanValue=-1;
		newCalRowItem.yakanJisseki[0]=yakanValue;
	    }
	    newCalRowItem.sougei[0][0]=ou;
	    newCalRowItem.sougei[1][0]=hk;
	    newCalRowItem.sougeiD[0][0]=ouD;
	    newCalRowItem.sougeiD[1][0]=hkD;
	    calBox.calModel.setValueAt
		(newCalRowItem,sCal,eCal,sCalJ,eCalJ,row,col);
	    MetaMain.changed=true;
	    dialog.dispose();
	}
	else if(name.equals("キャンセル")){
	    dialog.dispose();
	}

	if(serviceSyuruiCode==61 ||
	   serviceSyuruiCode==63 ||
	   serviceSyuruiCode==614 ||
	   serviceSyuruiCode==634 ||
	   serviceSyuruiCode==64){
	    setOptionsJ();
	}

	if(serviceSyuruiCode!=53&&
	   serviceSyuruiCode!=54){
	    bikouLabel.setText(defaultBikouLabelText);

	    if(ev.getSource()==bikouButton){
		bikouField.setEnabled(true);
		bikouButton.setEnabled(false);
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
			    bikouField.requestFocusInWindow();
			}
		    });
	    }
	    else{
		setDefaultBikouField();
		bikouField.setEnabled(false);
		bikouButton.setEnabled(true);
	    }
	}
    }

    private PreparedStatement prepareUserStatement(Statement s,String query,
						   User user)
	throws SQLException{
	PreparedStatement ps=s.getConnection().prepareStatement(query);
	ps.setObject(1,user.no);
	ps.setObject(2,user.cityNo);
	return ps;
    }

}
