package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

public class CalendarEditDialog extends Box
				implements ActionListener, ItemListener, DocumentListener {

	CalendarBox calBox;
	int row, col;

	//オプションボタン図の表示
	JCheckBox iryou4Check = new JCheckBox("医：医療連携体制加算Ⅳ");
	JPanel iryouPanel = new JPanel();
	int[] iryou = new int[1];
	//朝・昼・夕
	JCheckBox tyousyokuCheck = new JCheckBox("朝食");
	JCheckBox tyuusyokuCheck = new JCheckBox("昼食");
	JCheckBox yuusyokuCheck = new JCheckBox("夕食");
	JPanel syokuhiPanel = new JPanel();

	JCheckBox syokujiCheck1 = new JCheckBox("食事提供加算");
	JCheckBox iryouCheck1 = new JCheckBox("医：医療連携体制加算ⅠⅡ");
	JCheckBox nittyuuCheck = new JCheckBox("日中支援あり");
	JCheckBox nyuuinCheck = new JCheckBox("入院時支援あり");
	JCheckBox kitakuCheck = new JCheckBox("帰宅時支援あり");
	JCheckBox tyoukiNyuuinCheck = new JCheckBox("長期入院時支援特別加算");
	JCheckBox tyoukiKitakuCheck = new JCheckBox("長期帰宅時支援加算");
	JCheckBox tiikiikouCheck = new JCheckBox("地：地域移行加算");
	//住居外利用 jkg
	JCheckBox jkgCheck = new JCheckBox("住居外利用");
	//日中支援Ⅰ有り・日中支援Ⅱ有り
	JCheckBox nittyuuCheck1 = new JCheckBox("日中支援Ⅰあり");
	JCheckBox nittyuuCheck2 = new JCheckBox("日中支援Ⅱあり");

	JPanel kyotakuPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,3,0));
	JCheckBox kyotakuCheck = new JCheckBox("受託居宅介護");
	JPanel kyotakuPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

	JPanel yakanPanel = new JPanel();
	//生活支援夜間支援等体制加算Ⅲ・Ⅳ
	JPanel yakan34Panel = new JPanel();

	JPanel optionPanel0 = new JPanel();
	JPanel nyuuinPanel = new JPanel();
	JPanel kitakuPanel = new JPanel();


	JLabel sTimeLabel = new JLabel("　 開始時間 ");
	JLabel eTimeLabel = new JLabel("　 終了時間 ");

	JComboBox<String> sHourCombo = new JComboBox<>();
	JComboBox<String> eHourCombo = new JComboBox<>();
	JComboBox<String> sMinCombo = new JComboBox<>();
	JComboBox<String> eMinCombo = new JComboBox<>();

	JFormattedTextField sMinField = new JFormattedTextField();
	JFormattedTextField eMinField = new JFormattedTextField();

	JCheckBox kateiRenkeiCheck = new JCheckBox("家庭連携加算");
	// 事業所内相談支援加算
	JCheckBox jigyousyonaiSoudanCheck  = new JCheckBox("事業所内相談支援加算");
	JCheckBox jigyousyonaiSoudanCheck2 = new JCheckBox("事業所内相談支援加算Ⅱ");

	JLabel sTimeLabelJ = new JLabel("　 開始時間 ");
	JLabel eTimeLabelJ = new JLabel("　 終了時間 ");
	JLabel sColonJ = new JLabel("：");
	JLabel eColonJ = new JLabel("：");

	JComboBox<String> sHourComboJ = new JComboBox<>();
	JComboBox<String> eHourComboJ = new JComboBox<>();
	JComboBox<String> sMinComboJ = new JComboBox<>();
	JComboBox<String> eMinComboJ = new JComboBox<>();

	Office office;
	int serviceSyuruiCode;
	int value;

	
	/* オプションボタンチェック */
	private void setOptionsJ(){
		this.setTimeJEnabled(false);
		if(this.kateiRenkeiCheck.isSelected() ||
			 this.jigyousyonaiSoudanCheck.isSelected() ||
			 this.jigyousyonaiSoudanCheck2.isSelected()){
			this.setTimeJEnabled(true);
		}
	}

	void setTimeEnabled(boolean b){
		sTimeLabel.setEnabled(b);
		eTimeLabel.setEnabled(b);
		sHourCombo.setEnabled(b);
		eHourCombo.setEnabled(b);
		sMinCombo.setEnabled(b);
		eMinCombo.setEnabled(b);
		sMinField.setEnabled(b);
		eMinField.setEnabled(b);
	}

	private void setTimeJEnabled(boolean b){
		sTimeLabelJ.setEnabled(b);
		eTimeLabelJ.setEnabled(b);
		sColonJ.setEnabled(b);
		eColonJ.setEnabled(b);
		sHourComboJ.setEnabled(b);
		eHourComboJ.setEnabled(b);
		sMinComboJ.setEnabled(b);
		eMinComboJ.setEnabled(b);
	}

	// 宿泊サービス
	private void setSyukuhakuOptions(){
		syokujiCheck1.setEnabled(false);
		iryouCheck1.setEnabled(false);
		iryou4Check.setEnabled(false);
		iryouPanel.setVisible(false);
		nyuuinCheck.setEnabled(false);
		kitakuCheck.setEnabled(false);
		tyoukiNyuuinCheck.setEnabled(false);
		tyoukiKitakuCheck.setEnabled(false);
		tiikiikouCheck.setEnabled(true);
		nittyuuCheck.setEnabled(false);
		nittyuuCheck1.setEnabled(false);
		nittyuuCheck2.setEnabled(false);
		yakanPanel.setVisible(false);
		yakan34Panel.setVisible(false);
		jkgCheck.setEnabled(false);
		int kubun = (value >> 16)&7; //支援区分
		int kangoYakan = (value >> 19)&3; // 看護・夜間支援

		if( kubun==1
			||kubun==6
			||kubun==7
			||(value&(1<<10))==(1<<10)
			||( ( kubun==2&&kangoYakan!=0)
			||( kubun==3&&kangoYakan!=0) ) )
		{ 
         optionPanel0.setVisible(true);
         syokujiCheck1.setEnabled(true);
         if((value&(1<<21))==(1<<21)) syokujiCheck1.setSelected(true);
         //食費
         syokuhiPanel.setVisible(true);
         if((value&(1<<11))==(1<<11)) tyousyokuCheck.setSelected(true);
         if((value&(1<<12))==(1<<12)) tyuusyokuCheck.setSelected(true);
         if((value&(1<<13))==(1<<13)) yuusyokuCheck.setSelected(true);

			if(office.before(2021)){
				iryouCheck1.setEnabled(true);
				if((value&(1<<22))==(1<<22)) iryouCheck1.setSelected(true);
				iryou4Check.setEnabled(true);
				int flags=1<<15;
				if((value&flags)==flags) iryou4Check.setSelected(true);
			}
			else {
				// 2021年以降
				iryouPanel.setVisible(true);

			}
			if(serviceSyuruiCode==33&&office.houkatu==2){
				jkgCheck.setEnabled(true);
				if((value&(1<<23))==(1<<23)) jkgCheck.setSelected(true);
				else jkgCheck.setSelected(false);
			}
			if(serviceSyuruiCode==34){
				// 日中
				nittyuuCheck.setEnabled(true);
				if((value&(1<<23))==(1<<23)) nittyuuCheck.setSelected(true);
			}
			nittyuuCheck1.setEnabled(true);
			if((value&(1<<29)) == (1<<29))
				nittyuuCheck1.setSelected(true);
			nittyuuCheck2.setEnabled(true);
			if((value & ( 1<<30))==(1<<30))
				nittyuuCheck2.setSelected(true);
			// 受託居宅介護
			kyotakuPanel0.setVisible(true);
			if(kyotakuCheck.isSelected()){
				kyotakuPanel1.setVisible(true);
			}
		}else{
         //看護ケア加算系を使用しない記録の場合
		   optionPanel0.setVisible(false);
				syokujiCheck1.setSelected(false);
				iryouCheck1.setSelected(false);
				iryou4Check.setSelected(false);
				nittyuuCheck.setSelected(false);
				jkgCheck.setSelected(false);
				nittyuuCheck1.setEnabled(false);
				nittyuuCheck2.setEnabled(false);
				kyotakuPanel0.setVisible(false);
				kyotakuPanel1.setVisible(false);

				value &= ~(1<<2);
				iryou[0]=0;
				value &= ~(1<<21);
				value &= ~(1<<22);
				value &= ~(1<<15);
				value &= ~(1<<23);
				// 日中支援Ⅰ・Ⅱのビットを落とす
				value &= ~(1<<29);
				value &= ~(1<<30);
				//食費
				syokuhiPanel.setVisible(false);
				value &= ~(1 << 11);
				value &= ~(1 << 12);
				value &= ~(1 << 13);				
		}
		
		if(kubun==2){
			nyuuinPanel.setVisible(true);
			nyuuinCheck.setEnabled(true);
			tyoukiNyuuinCheck.setEnabled(true);
			if((value&(1<<24))==(1<<24)) nyuuinCheck.setSelected(true);
			if((value&(1<<26))==(1<<26)) tyoukiNyuuinCheck.setSelected(true);
		}else{
			nyuuinPanel.setVisible(false);
			nyuuinCheck.setSelected(false);
			tyoukiNyuuinCheck.setSelected(false);
			value &= ~(1<<24);
			value &= ~(1<<26);
		}
		if(kubun==3){
			kitakuPanel.setVisible(true);
			kitakuCheck.setEnabled(true);
			tyoukiKitakuCheck.setEnabled(true);
			if((value&(1<<25))==(1<<25)) kitakuCheck.setSelected(true);
			if((value&(1<<27))==(1<<27)) tyoukiKitakuCheck.setSelected(true);
		}else{
			kitakuPanel.setVisible(false);
			kitakuCheck.setSelected(false);
			tyoukiKitakuCheck.setSelected(false);
			value &= ~(1<<25);
			value &= ~(1<<27);
		}
		//オプションの入力状況に応じた画面表示		
		User user=calBox.calModel.users.get(row);
		int year =calBox.calModel.year;
		int month=calBox.calModel.month;
		int date =col;

		if((value&(1<<10))==(1<<10) 
				||(kubun==1)||kangoYakan==2){
			if(serviceSyuruiCode==33) {
				yakanPanel.setVisible(true);
			}
			if( serviceSyuruiCode==34){
				yakan34Panel.setVisible(true);
			}
		}
		Calendar c=Calendar.getInstance();
		c.clear();
		c.set(year,month-1,date);
		if(  ((user.tiikiikouNyuusyo1!=null)
				&&(c.compareTo(user.tiikiikouNyuusyo1)==0))
		   ||((user.tiikiikouNyuusyo2!=null)
				&&(c.compareTo(user.tiikiikouNyuusyo2)==0))
		   ||((user.tiikiikouTaisyo!=null)
				&&(c.compareTo(user.tiikiikouTaisyo)==0)) ){
			tiikiikouCheck.setSelected(true);
		}
		dialogPack();
	}

}
