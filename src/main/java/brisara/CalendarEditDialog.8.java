package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

public class CalendarEditDialog extends Box 
				implements ActionListener, ItemListener , DocumentListener { 

	int col;
	
	JPanel yakanPanel = new JPanel();
	boolean yakan1 = false;
	boolean yakan2 = false;
	boolean yakan3 = false;
	boolean yakanChecked = false;
	JCheckBox[] yakanCheck1s = new JCheckBox[11];
	JCheckBox[] yakanCheck2s = new JCheckBox[11];
	JCheckBox yakanCheckOnlyOne;
	JCheckBox yakanCheckOnlyOne456;
	JCheckBox yakanCheck1 = new JCheckBox("夜間支援等体制加算Ⅰ");
	JCheckBox yakanCheck2 = new JCheckBox("夜間支援等体制加算Ⅰ");
	JCheckBox yakanCheck3 = new JCheckBox("夜間支援等体制加算Ⅲ");
	JCheckBox[][] yakanNinzuuR03 = new JCheckBox[7][31];
	
	Office office;
	User user;
	CalendarRowItem calRowItem;
	
	/** 令和3年度以前*/
	JPanel initYakanPanel() {

		//2021年以降は令和3年度版の加算パネル
		if ( office.after( 2021 ) ) return initYakanR03Panel();
		
		//夜間支援等体制加算の初期化
		yakanPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 3, 0 ) );
		yakanPanel.add( new JLabel( " " ) );
		for ( int i=0; i<11; i++ ) {
			yakanCheck1s[i] = new JCheckBox();
			yakanCheck2s[i] = new JCheckBox();
			yakanCheck1s[i].setVisible( false );
			yakanCheck2s[i].setVisible( false );
			yakanCheck1s[i].addActionListener( this );
			yakanCheck2s[i].addActionListener( this );
			yakanPanel.add( yakanCheck1s[i] );
		}
		for( int i=0; i<11; i++ ) {
			yakanPanel.add( yakanCheck2s[i] );
		}
		yakanCheck3.setVisible( false );
		yakanCheck3.addActionListener( this );
		yakanPanel.add( yakanCheck3 );
		yakanCheck1s[0].setText( "夜間支援等体制加算Ⅰ ～2人" );
		yakanCheck1s[1].setText( "夜間支援等体制加算Ⅰ 3人" );
		yakanCheck1s[2].setText( "夜間支援等体制加算Ⅰ 4人" );
		yakanCheck1s[3].setText( "夜間支援等体制加算Ⅰ 5人" );
		yakanCheck1s[4].setText( "夜間支援等体制加算Ⅰ 6人" );
		yakanCheck1s[5].setText( "夜間支援等体制加算Ⅰ 7人" );
		yakanCheck1s[6].setText( "夜間支援等体制加算Ⅰ 8～10人" );
		yakanCheck1s[7].setText( "夜間支援等体制加算Ⅰ 11～13人" );
		yakanCheck1s[8].setText( "夜間支援等体制加算Ⅰ 14～16人" );
		yakanCheck1s[9].setText( "夜間支援等体制加算Ⅰ 17～20人" );
		yakanCheck1s[10].setText( "夜間支援等体制加算Ⅰ 21～30人" );
		yakanCheck2s[2].setText( "夜間支援等体制加算Ⅱ ～4人" );
		yakanCheck2s[3].setText( "夜間支援等体制加算Ⅱ 5人" );
		yakanCheck2s[4].setText( "夜間支援等体制加算Ⅱ 6人" );
		yakanCheck2s[5].setText( "夜間支援等体制加算Ⅱ 7人" );
		yakanCheck2s[6].setText( "夜間支援等体制加算Ⅱ 8～10人" );
		yakanCheck2s[7].setText( "夜間支援等体制加算Ⅱ 11～13人" );
		yakanCheck2s[8].setText( "夜間支援等体制加算Ⅱ 14～16人" );
		yakanCheck2s[9].setText( "夜間支援等体制加算Ⅱ 17～20人" );
		yakanCheck2s[10].setText( "夜間支援等体制加算Ⅱ 21～30人" );
		int yakanCode1 = user.yakanCode1;
		if ( user.yakanCode11 >= 0 ) {
			if ( col >= user.yakanCode11Date.get( Calendar.DAY_OF_MONTH ) )
				yakanCode1 = user.yakanCode11;
		}
		for ( int i=0; i<9; i++ ) {
			int code = 335620+i;
			if ( office.kasans.contains( code ) ) {
				JCheckBox check = yakanCheck1s[i+2];
				if ( user.yakan1 && yakanCode1==code ) {
					check.setVisible( true );
					yakanCheck1 = check;
					yakan1 = true; 
				}
			}
			code = 335630+i;
			if ( office.kasans.contains( code ) ) {
				JCheckBox check = yakanCheck2s[i+2];
				if ( user.yakan2 && user.yakanCode2==code ) {
					check.setVisible( true );
					yakanCheck2 = check;
					yakan2 = true; 
				}
			}
		}
		for ( int i=0; i<2; i++ ) {
			int code = 335641+i;
			if ( office.kasans.contains( code ) ) {
				JCheckBox check = yakanCheck1s[i];
				if ( user.yakan1 && yakanCode1==code ) {
					check.setVisible( true );
					yakanCheck1 = check;
					yakan1 = true; 
				}
			}
		}
		if ( office.kasans.contains( 335640 ) && user.yakan3 ) {
			yakanCheck3.setVisible( true );
			yakan3 = true; 
		}
		
		//夜間支援等体制加算の初期化
		if ( yakan1 || yakan2 || yakan3 ) {
			add( yakanPanel );
			for ( int index=0; index<3; index++ ) {
				boolean yakan = yakan1;
				JCheckBox yakanCheck = yakanCheck1;
				ArrayList<Integer> noYakanDays = office.noYakanDays1;
				switch ( index ) {
				case 0:
					yakan = yakan1;
					yakanCheck = yakanCheck1;
					noYakanDays = office.noYakanDays1;
					break;
				case 1:
					yakan = yakan2;
					yakanCheck = yakanCheck2;
					noYakanDays = office.noYakanDays2;
					break;
				case 2:
					yakan = yakan3;
					yakanCheck = yakanCheck3;
					noYakanDays = office.noYakanDays3;
					break;
				}
				if ( yakan ) {
					int yakanValue = calRowItem.yakanJisseki123[index][col-1];
					if ( yakanValue==0 ) {
						if (noYakanDays.size()>0 && noYakanDays.contains(col))
							yakanCheck.setSelected(false);
						else
							yakanCheck.setSelected(true);
					}
					else if ( yakanValue==1 ) {
						yakanChecked = true;
						yakanCheck.setSelected(true);
					}
					else if ( yakanValue==-1 ) {
						yakanChecked = true;
						yakanCheck.setSelected(false);
					}
				}
			}
			if ( yakanCheck1.isSelected() ) {
				yakanCheck2.setSelected(false);
				yakanCheck3.setSelected(false);
			}
			else if ( yakanCheck2.isSelected() ) {
				yakanCheck3.setSelected(false);
			}
		}
		
		return yakanPanel;
	}
	

	
	/** 令和3年度以降の夜間支援等体制加算 */
	JPanel initYakanR03Panel() {

		yakanPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		yakanPanel.setBorder( new TitledBorder( null, 
				"夜間支援等体制加算", 
				TitledBorder.LEFT, TitledBorder.TOP ) );
		String[] romaNos = { "0", "Ⅰ", "Ⅱ",  "Ⅲ",  "Ⅳ", "Ⅴ", "Ⅵ" };
		if ( office.isYakanOnlyOne() ) {
			String label = "";
			String label456 = "";
			boolean label456ari = false;
			if ( office.yakanR03s.size()==1 ) {
				Integer[] pair = office.yakanR03s.get(0);
				int kasan = pair[0];
				int ninzuu = pair[1];
				label = "加算" + romaNos[kasan];
				String ninzuuStr = Integer.toString(ninzuu) + "人";
				if ( kasan==1 && ninzuu==2 ) 
					ninzuuStr = "～2人";
				if ( kasan==2 && ninzuu==4 ) 
					ninzuuStr = "～4人";
				if ( kasan==3 ) 
					ninzuuStr = "";
				label += ninzuuStr;
			}
			else {
				String label1 = "";
				for ( Integer[] pair : office.yakanR03s ) {
					int kasan = pair[0];
					int ninzuu = pair[1];
					if ( kasan ==  1 ) {
						label1 = "加算" + romaNos[kasan];
						String ninzuuStr = Integer.toString(ninzuu) + "人";
						if ( ninzuu==2 ) ninzuuStr = "～2人";
						label1 += ninzuuStr;
					}
					else {
						label456 = " 加算" + romaNos[kasan];
						String ninzuuStr = Integer.toString(ninzuu) + "人";
						if ( ninzuu==15 ) ninzuuStr = "～15人";
						label456 += ninzuuStr;
					}
				}
				label = label1;
				label456ari = true;
			}
			yakanCheckOnlyOne = new JCheckBox( label );
			yakanCheckOnlyOne456 = new JCheckBox( label456 );
			yakanCheckOnlyOne.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent ev ) { 
					if ( !yakanCheckOnlyOne.isSelected() )
						yakanCheckOnlyOne456.setSelected( false );
					yakanChecked = true;
				}
			});
			yakanCheckOnlyOne456.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent ev ) { 
					if ( yakanCheckOnlyOne456.isSelected() )
						yakanCheckOnlyOne.setSelected( true );
					yakanChecked = true;
				}
			});
			ArrayList<Integer> noYakanDays = office.noYakanDays;
			int yakanValue = calRowItem.yakanJisseki[col-1];
			if ( yakanValue==0 ) {
				if (noYakanDays.size()>0 && noYakanDays.contains(col)) {
					yakanCheckOnlyOne.setSelected( false );
					yakanCheckOnlyOne456.setSelected( false );
				}
				else {
					yakanCheckOnlyOne.setSelected( true );
					yakanCheckOnlyOne456.setSelected( true );
				}
				yakanChecked = false;
			}
			else if ( yakanValue==1 ) {
				yakanCheckOnlyOne.setSelected( true );
				yakanCheckOnlyOne456.setSelected( true );
				yakanChecked = true;
			}
			else if ( yakanValue==-1 ) {
				yakanCheckOnlyOne.setSelected( false );
				yakanCheckOnlyOne456.setSelected( false );
				yakanChecked = true;
			}
			else if ( yakanValue==-2 ) {
				yakanCheckOnlyOne.setSelected( true );
				yakanCheckOnlyOne456.setSelected( false );
				yakanChecked = true;
			}
			JPanel kasanPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
			kasanPanel.add( yakanCheckOnlyOne );
			if ( label456ari ) kasanPanel.add( yakanCheckOnlyOne456 );	
			yakanPanel.add( kasanPanel );
			add( yakanPanel );
			return yakanPanel;
		}
		
		Box yakanBox = new Box( BoxLayout.Y_AXIS );
		yakanPanel.add( yakanBox );
		JPanel kasanPanel[] = new JPanel[2];
		for ( int i=0; i<kasanPanel.length; i++ )
			kasanPanel[i] = new JPanel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );

		JLabel labels[] = new JLabel[7];
		for ( int kasan=1; kasan<=6; kasan++ ) {
			JPanel panel = kasanPanel[(kasan-1)/3];
			panel.setVisible( false );
			yakanBox.add( panel );
			JCheckBox[] ninzuuCheck = yakanNinzuuR03[kasan];
			for ( int ninzuu=1; ninzuu<=30; ninzuu++ ) {
				ninzuuCheck[ninzuu] = new JCheckBox( Integer.toString(ninzuu) + "人" );
				JCheckBox check = ninzuuCheck[ninzuu];
				check.setVisible( false );
				int theKasan = kasan;
				check.addActionListener( new ActionListener() {
					public void actionPerformed( ActionEvent ev ) { 
						yakanNinzuuR03Performed( check, theKasan );
					}
				});
			}
			labels[kasan] = new JLabel( "加算" + romaNos[kasan] );
			JLabel label = labels[kasan];
			label.setVisible( false );
			if ( kasan==3 ) {
				int ninzuu = 1;
				JCheckBox check = ninzuuCheck[ninzuu];
				check.setText( "加算" + romaNos[kasan] + "" );
				panel.add( check );
				yakanBox.add( panel );
				continue;
			}
			else 
				panel.add( label );
			for ( int ninzuu=1; ninzuu<=30; ninzuu++ ) {
				JCheckBox check = ninzuuCheck[ninzuu];
				if ( (kasan==1 && ninzuu<2) ) continue;
				if ( (kasan==2 && ninzuu<4) ) continue;
				if ( (kasan>=4 && ninzuu<15) ) continue;
				panel.add( check );
			}
			if ( kasan==1 ) 
				ninzuuCheck[2].setText( "～2人" );
			if ( kasan==2 ) 
				ninzuuCheck[4].setText( "～4人" );
			if ( kasan>=4 ) 
				ninzuuCheck[15].setText( "～15人" );
			yakanBox.add( panel );
		}
		
		boolean result = false;
		boolean kasan1 = false;
		for ( Integer[] pair : office.yakanR03s ) {
			int kasan = pair[0];
			int ninzuu = pair[1];
			JLabel label = labels[kasan];
			JCheckBox check = yakanNinzuuR03[kasan][ninzuu];
			label.setVisible( true );
			if ( calRowItem.yakanR03[kasan][col-1]==ninzuu ) {
				check.setSelected( true );
				if ( kasan==1 ) kasan1 = true;
			}
			check.setVisible( true );
			kasanPanel[(kasan-1)/3].setVisible( true );
			result = true;
		}
		if ( kasan1 )
			yakan456Enabled( true );
		else
			clearYakan456();
		if ( result ) add( yakanPanel );
		
		return yakanPanel;
	}

}
