package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

class KyuhuMeisaiDialog implements ActionListener, DocumentListener {

	Office office;
	User user;
	JDialog dialog;

	protected KyuhuMeisai meisai;

	CalendarBox calBox = null;

	//計画相談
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
	JCheckBox keikakuKyotakuKaigoChecks[] = new JCheckBox[2];
	JCheckBox keikakuSyuutyuuChecks[] = new JCheckBox[3];
	JCheckBox keikakuTantouKaigiCheck = new JCheckBox("サービス担当者会議実施加算"); 
	JCheckBox keikakuMonitoringCheck = new JCheckBox("サービス提供時モニタリング加算"); 
	JCheckBox keikakuChiikiSeikatuCheck = new JCheckBox("地域生活支援拠点等相談強化加算");
	JRadioButton keikakuChiikiSeikatu1 = new JRadioButton("1回");
	JRadioButton keikakuChiikiSeikatu2 = new JRadioButton("2回");
	JRadioButton keikakuChiikiSeikatu3 = new JRadioButton("3回");
	JRadioButton keikakuChiikiSeikatu4 = new JRadioButton("4回");
	JCheckBox keikakuChiikiTaiseiCheck = new JCheckBox("地域体制強化共同支援加算");

	JPanel keikakuPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));

	JButton keikakuDateButton = new JButton("日付の選択");
	JLabel keikakuDateLabel = new JLabel();

	
	void addKeikakuBox(Box vbox) {
		//初期化
		for(int i = 0; i<keikakuKyotakuKaigoChecks.length; i++)
			keikakuKyotakuKaigoChecks[i] = new JCheckBox();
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
					for(int i = 0; i<keikakuKyotakuKaigoChecks.length; i++)
						keikakuKyotakuKaigoChecks[i].setEnabled(false);
					for(int i = 0; i<keikakuSyuutyuuChecks.length; i++)
						keikakuSyuutyuuChecks[i].setEnabled(false);
				}

				//取扱件数40以上
				if(meisai.after(2021)) {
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

		if(meisai.keikakuService==0)
			keikakuPanel2.setVisible(false);

		
		//計画費
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		panel.add(updateKeikakuhiLabel());
		
		box.add(panel);

		vbox.add(kenpuPanel);

	}

}
