/*
 * Shows one user's monthly service record as a modal Swing dialog. The per-day packed flags in the
 * row's CalendarRowItem and the totals in the KyuhuMeisai become HTML tables inside JLabels, each
 * followed by panels of summary counts. show() checks the user's service codes against the office,
 * then chooses between one table, one table per service code with nonzero cost, a paired table for
 * the kyotaku case, or a separate table layout for code 15. The cumulative counter fields,
 * tmpTaikenCount and util are shared across successive getJissekiBox calls. For codes 43–46 an
 * editable cumulative count is read when the dialog closes, turned into a delta by fieldChanged
 * and written through DataBase by saveSisetugaiDelta.
 */
package brisara;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Built for one row of a CalendarTableModel, then shown with show(). It is registered as the
 * DocumentListener of sisetugaiField, but its three callbacks are empty, so the field's text is
 * read only when the dialog closes.
 */
class JissekiDialog implements DocumentListener  {

	final CalendarTableModel model;
	final CalendarBox calBox;
	final Main main;
	final DataBase db;
	final Office office;
	final User user;
	final KyuhuMeisai meisai;
	final CalendarRowItem calRowItem;
	/**
	 * Replaced with a new JissekiUtil for every getJissekiBox call, so after a multi-service
	 * show() it refers to the meisai of the last table built.
	 */
	JissekiUtil util;
	/**
	 * Copied from the model. Some summary blocks in getJissekiBox declare local year/month
	 * variables that hide these fields inside those blocks only.
	 */
	int year;
	int month;

	/**
	 * A single component shared by every table in the dialog. It is placed in a panel only on the
	 * non-flag path for codes 43–46. saveSisetugaiDelta checks getParent() to see whether it was
	 * placed. Swing lets a component have only one parent, so a second placement moves it.
	 */
	JTextField sisetugaiField = new JTextField();

	//施設外支援 累計
	int sisetugaiSienRuikei = 0;
	//施設外支援 累計増減 入力された累計と本年度分合計との差
	int sisetugaiSienDelta = 0;
	/**
	 * Not reset between getJissekiBox calls, so the count carries from one table to the next. Each
	 * day with bit 0x400 set adds one after its cell is written. The cell shows "1" while
	 * oldTaikenCount plus this count is below 5, "2" below 15, and stays blank after that. For
	 * example, with oldTaikenCount 3 the flagged days show 1, 1, 2, and so on.
	 */
	int tmpTaikenCount = 0;

	/**
	 * The row index selects matching entries from three parallel lists on the model: users,
	 * meisais and calRowItems. The row must be valid for all three, or ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	public JissekiDialog(CalendarTableModel model , int row){
		this.model = model;
		this.calBox = model.calBox;
		this.main = model.main;
		this.db = model.db;
		this.office = model.office;
		this.year = model.year;
		this.month = model.month;


		ArrayList<User> users = model.users;
		ArrayList<KyuhuMeisai> meisais = model.meisais;
		ArrayList<CalendarRowItem> calRowItems = model.calRowItems;

		this.user = users.get(row);
		this.meisai = meisais.get(row);
		this.calRowItem = calRowItems.get(row);
	}

	 /**
	  * Checks service types first, builds the content box for the user's case, adds a close bar
	  * and then blocks in the modal setVisible call until the dialog is disposed.
	  */
	 void show(){
		boolean found = true;
		// When serviceSyuruiCode1 is positive, the meisai must be a KyuhuMeisaiMulti, or the cast
		// throws ClassCastException. The same holds in saveSisetugaiDelta.
		if( user.serviceSyuruiCode1 > 0 ){
			KyuhuMeisai meisaiMulti = meisai;
			for( KyuhuMeisai subMeisai : ((KyuhuMeisaiMulti)meisaiMulti).meisais ){
				// A single sub-meisai whose code the office does not offer is enough to reject the
				// whole dialog.
				if( ! office.syuruis.contains(subMeisai.serviceSyuruiCode) ){
					found = false;
				}
			}
		}else if( ! office.syuruis.contains(user.serviceSyuruiCode) ){
			found = false;
		}

		if( ! found ){
			JOptionPane.showMessageDialog( calBox.main.frame,
					"事業所設定の提供サービス種類と、\n利用者のサービス種類が一致しません。" ,
					"" , JOptionPane.ERROR_MESSAGE );
			// Returns before any dialog or close listener exists, so nothing is saved on this
			// path.
			return;
		}


		// The third argument makes the dialog modal, which is why the code after setVisible(true)
		// waits until the dialog is disposed.
		final JDialog dialog = new JDialog(main.frame,
				year + "年" + month + "月 実績記録票（"+user.name+"さん）",true);

		// Used as an exclusive index bound for the day loop in getJissekiBox, where index i means
		// day i+1. So endI = getumatu covers day 1 through day getumatu.
		int getumatu = model.getGetumatu();

		Box box;
		if( user.serviceSyuruiCode1 > 0 ){
			box = new Box(BoxLayout.Y_AXIS);

			KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti)meisai;
			KyuhuMeisai meisai0 = meisaiMulti.meisais.get(0);
			// Assumes the multi meisai holds at least two sub-meisais.
			KyuhuMeisai meisai1 = meisaiMulti.meisais.get(1);
			if( ( meisai0.serviceSyuruiCode == 45 ||
					meisai0.serviceSyuruiCode == 46 ) &&
					( meisai1.serviceSyuruiCode == 45 ||
					meisai1.serviceSyuruiCode == 46 ) ){
				//45 46複数支給の場合
				int startI = 0 , endI = getumatu;
				// Renders the combined KyuhuMeisaiMulti itself, not the two sub-meisais, as one
				// table over the whole month. The Box created just above is discarded.
				box = getJissekiBox(meisai,startI,endI,false);
			}else{
				//複数支給の場合

				int startI=0,endI=0;
				// Passed to getJissekiBox as its flag. When true, the 施設外支援 cumulative count is
				// read from the database and shown as text instead of as the editable field.
				boolean flag = false;
				// startI and endI keep their values from one iteration to the next, so a later
				// service code can start where the previous range ended. Entries with zero
				// souHiyou are skipped entirely and get no panel.
				for( int syuruiNo = 0 ; syuruiNo < meisaiMulti.syuruis.length ; syuruiNo++ ){
					KyuhuMeisai meisai = meisaiMulti.meisais.get(syuruiNo);
					if( meisai.souHiyou != 0 ){

						// For a user where is613User() is true, index 2 always covers the whole
						// month. Other indexes chain ranges: each starts at the previous endI and
						// ends at meisaiMulti.endIs for that index.
						if( user.is613User() ){
							//6-13
							if( syuruiNo == 2 ){
								startI = 0;
								endI = getumatu;
							}else{
								startI = endI ;
								endI = meisaiMulti.endIs[syuruiNo];
							}
						}else if( user.isMultiServiceUser(office) ){

							startI = 0;
							endI = getumatu;
						}else if( syuruiNo == 0 ){
							startI = 0;
							endI = user.service1StartDate.get(Calendar.DAY_OF_MONTH) - 1;
							flag = false;
						}else if( syuruiNo == 1 ){
							startI = endI;
							endI = getumatu;
							flag = true;
						}

						addMultiPanel(box,meisai,startI,endI,flag);
					}
				}

			}

		}else{
			//単一サービス種類の場合

			if( user.serviceSyuruiCode == 33 &&
					office.houkatu == 0 && user.kyotaku ){
				//所特 + 居宅支援
				int startI=0,endI=getumatu;
				// Builds two stacked titled panels. The second panel, holding the kyotaku time
				// table, is added only when meisai.kyotakuCodeCounts is not empty.
				box = new Box(BoxLayout.Y_AXIS);
				Box box0 = getJissekiBox(meisai,startI,endI,false);
				Box box1 = getKyotakuJissekiBox(meisai);

				JPanel panel0 = new JPanel();
				JPanel panel1 = new JPanel();

				panel0.setBackground(Color.white);
				panel1.setBackground(Color.white);

				panel0.setBorder(new CompoundBorder(new TitledBorder(null,"（様式18-1）",TitledBorder.LEFT,TitledBorder.TOP),
						new EmptyBorder(5,5,5,5))
				);
				panel1.setBorder(new CompoundBorder(new TitledBorder(null,"（様式18-2）",TitledBorder.LEFT,TitledBorder.TOP),
						new EmptyBorder(5,5,5,5))
				);

				panel0.add(box0);
				panel1.add(box1);
				box.add(panel0);
				if( ! meisai.kyotakuCodeCounts.isEmpty() )
					box.add(panel1);

			}else if( user.serviceSyuruiCode == 15 ){
				//同行支援の場合

				box = getDoukouJissekiBox(meisai);
			}else{
				//単一サービス種類単独支給の場合

				int startI=0,endI=getumatu;
				box = getJissekiBox(meisai,startI,endI,false);
			}
		}

		final JPanel bottomPanel
		= new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 10));
		bottomPanel.setBackground(Color.WHITE);
		final JButton closeButton = new JButton("閉じる");
		// Closing by button or by the window's close box both save the 施設外支援 delta before dispose.
		// Without the save, an edited cumulative count would be lost.
		closeButton.addActionListener
		(new ActionListener(){
			public void actionPerformed( ActionEvent ev ){
				saveSisetugaiDelta();
				dialog.dispose();
			}
		});
		dialog.addWindowListener
		(new WindowAdapter(){
			public void windowClosing(WindowEvent ev){
				saveSisetugaiDelta();
				dialog.dispose();
			}
		});
		bottomPanel.add(closeButton);

		Box outerBox = new Box(BoxLayout.Y_AXIS);
		JScrollPane scrollPane = new JScrollPane(box);
		// Sets the scroll step to 25 pixels so the long daily tables scroll at a usable speed.
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		outerBox.add(scrollPane);
		outerBox.add(bottomPanel);
		dialog.add(outerBox);
		OfficeTable.dialogPack(dialog,calBox);
		dialog.setLocationRelativeTo(main.frame);

		// Posted before setVisible blocks. The modal event loop runs it once the dialog is up, so
		// keyboard focus starts on the close button.
		SwingUtilities.invokeLater
		(new Runnable(){
			public void run(){
				closeButton.requestFocusInWindow();
			}
		});
		dialog.setVisible(true);
	}

	/**
	 * Wraps one service code's table in a white panel titled with the name from
	 * ServiceCode.getSyuruiName, then appends it to the shared vertical box.
	 */
	private void addMultiPanel(Box box,KyuhuMeisai meisai,int startI,int endI,boolean flag){
		Box box0 = getJissekiBox(meisai,startI,endI,flag);
		JPanel panel0 = new JPanel();
		panel0.setBackground(Color.white);
		panel0.setBorder(new CompoundBorder(new TitledBorder(null,
				ServiceCode.getSyuruiName(meisai.serviceSyuruiCode),
				TitledBorder.LEFT,TitledBorder.TOP),
				new EmptyBorder(5,5,5,5))
		);
		panel0.add(box0);
		box.add(panel0);
	}

	/**
	 * Builds the header cells, then one row per day from startI (inclusive) to the end index
	 * (exclusive), then summary panels. The header columns vary by service code and by year/month
	 * thresholds. Each day row must append cells in the same order and number as the header, so
	 * adding a column means changing both places.
	 */
	private Box getJissekiBox(KyuhuMeisai meisai,int startI
			,int endI,boolean flag){

		int  serviceSyurui = meisai.serviceSyuruiCode;
		// A fresh util is bound to this meisai. The day rows use it for remarks, visit hours,
		// medical numbers and the heavy-support check.
		util = new JissekiUtil(meisai);
		Box box = new Box( BoxLayout.Y_AXIS );

		JPanel topPanel = new JPanel();
		topPanel.setBackground(Color.white);
		JLabel label = new JLabel();
		StringBuffer sb = new StringBuffer();
		sb.append("<html><body");

		sb.append( "<table border=1 cellspacing=0 cellpadding=2 " );
		sb.append( "width=100%>" );
		sb.append( "<tr align=center><td rowspan=2>日<br>付</td>"
				+"<td rowspan=2>曜<br>日</td>" );

		// Most date tests below use two shapes. year > 2021 || (year == 2021 && month >= 4) means
		// April 2021 onward. year >= 2018 && (year != 2018 || month >= 4) means April 2018 onward.
		// For example, 2018/3 fails the second test and 2018/4 passes it.
		if( serviceSyurui == 35 ){
			sb.append( "<td rowspan=2>算定日数</td>" );
			sb.append( "<td rowspan=2>同行支援加算</td>" );
			sb.append( "<td rowspan=2>初回加算</td>" );
			if( year > 2021 || ( year == 2021 && month >= 4 ) ){
				sb.append( "<td rowspan=2>緊急時<br>支援加算</td>" );
				sb.append( "<td rowspan=2>地域居住支援<br>体制強化推進加算</td>" );
				sb.append( "<td rowspan=2>日常生活支援<br>情報提供加算</td>" );
			}
		}
		if( serviceSyurui == 47 ){
			sb.append( "<td rowspan=2>算定日数</td>" );
			sb.append( "<td rowspan=2>特別地域加算</td>" );
			if( year > 2021 || ( year == 2021 && month >= 4 ) )
				sb.append( "<td rowspan=2>定着支援連携<br>促進加算</td>" );
		}

		if( serviceSyurui == 24 || serviceSyurui == 53 || serviceSyurui == 64 ){
			sb.append( "<td rowspan=2>算定日数</td>" );
		}

		// The status column (サービス提供の状況) appears for every code except 24, 35, 47 and 64. Code 24
		// gets it from April 2021 onward.
		if( ( serviceSyurui != 24 && serviceSyurui != 35 &&
				serviceSyurui != 47 && serviceSyurui != 64 ) ||
				( serviceSyurui == 24 &&
				( year > 2021 || ( year == 2021 && month >= 4 ) ) ) ){
			sb.append( "<td rowspan=2><font size=-1>サービス提供"
					+"<br>の状況</font></td>" );
		}

		if( serviceSyurui == 64 )
			sb.append( "<td rowspan=2><font size=-1>家庭連携"
					+"<br>時間数</font></td>" );

		if( ( serviceSyurui == 53 || serviceSyurui == 64 ) &&
				( year >= 2018 && ( year != 2018 || month >= 4 ) ) )
			sb.append( "<td rowspan=2>初回加算</td>" );

		if( year > 2021 || ( year == 2021 && month >= 4 ) ){
			if( serviceSyurui == 53 || serviceSyurui == 54 )
				sb.append( "<td rowspan=2>地域居住支援"
						+ "<br>体制強化推進加算</td>" );
			if( serviceSyurui == 54 )
				sb.append( "<td rowspan=2>日常生活支援"
						+ "<br>情報提供加算</td>" );
		}

		// This block holds the header for every code except 35, 47, 53, 54 and 64, which already
		// received their full header above.
		if( serviceSyurui != 35 && serviceSyurui != 47 &&
				serviceSyurui != 53 && serviceSyurui != 54 &&
				serviceSyurui != 64 ){
			if( serviceSyurui == 34 ){
				sb.append("<td rowspan=2><font size=-1>夜間支援等"
						+ "<br>体制加算</font></td>" );
			}else if( serviceSyurui == 33 ){
				if(  year >= 2018 && ( year != 2018 || month >= 4 ) ){
					sb.append("<td rowspan=2>").append("<font size=-1>住居外"
							+ "<br>利用</font></td>" );
				}
				sb.append("<td rowspan=2><font size=-1>夜間支援等"
						+ "<br>体制加算</font></td>" );
			}else{
				if( serviceSyurui == 41 ||
						serviceSyurui == 42 || serviceSyurui == 63 )
					sb.append( "<td rowspan=2>提供形態</td>" );

				if( serviceSyurui != 24 ){
					sb.append( "<td rowspan=2>開始時間</td>"
							+ "<td rowspan=2>終了時間</td>" );
				}
				// This two-column header is completed by the second header row, which supplies the
				// 往 and 復 sub-cells only from April 2012 onward.
				if( year > 2012 || ( year == 2012 && month >= 4 ) )
					sb.append( "<td colspan=2><font size=-1>送迎加算</font></td>" );
				if( serviceSyurui == 42 )
					sb.append( "<td rowspan=2><font size=-1>短期滞在"
							+ "<br>加算</font></td>" );

				if( serviceSyurui == 61 || serviceSyurui == 63 ){
					sb.append( "<td rowspan=2><font size=-1>家庭連携"
							+ "<br>時間数</font></td>" );
					if( year < 2021 || ( year == 2021 && month < 4 ) )
						sb.append( "<td rowspan=2><font size=-1>訪問支援"
								+ "<br>時間数</font></td>" );
				}
				if( serviceSyurui == 22  || ( 43 <= serviceSyurui && serviceSyurui <= 46 ) ){

					sb.append( "<td rowspan=2><font size=-1>訪問支援"
							+ "<br>時間数</font></td>" );
				}
			}
			// Every code in this block except 33 and 63 gets the 食事提供 column. For 34 the day rows
			// fill it from bit 0x200000, and for the others from bit 0x0002 (0x2000 for 61).
			if( serviceSyurui != 33 && serviceSyurui != 63 ){
				sb.append( "<td rowspan=2><font size=-1>食事提供"
						+ "<br>加算</font></td>" );
			}

			if( serviceSyurui == 33 || serviceSyurui == 34 ){
				sb.append( "<td rowspan=2><font size=-1>入院時支援"
						+ "<br>特別加算</font></td>" );
				sb.append( "<td rowspan=2><font size=-1>帰宅時支援"
						+ "<br>加算</font></td>" );

				if( ( year < 2014 || ( year == 2014 && month < 4 ) )
						&& serviceSyurui == 33 ){
					sb.append( "<td rowspan=2><font size=-1>自立生活"
							+ "<br>支援加算</font></td>" );
				}
				sb.append( "<td rowspan=2><font size=-1>日中支援"
						+ "<br>加算</font></td>" );

				if( year >= 2018 && ( year != 2018 || month >= 4 ) ){
					sb.append( "<td rowspan=2><font size=-1>医療連携"
							+ "<br>体制加算</font></td>" );
					if( serviceSyurui == 34 ){
						sb.append( "<td rowspan=2><font size=-1>地域移行"
								+ "<br>加算</font></td>" );
					}else if( serviceSyurui == 33 ){
						sb.append( "<td rowspan=2><font size=-1>自立生活"
								+ "<br>支援加算</font></td>" );
					}
				}
			}

			if( ( serviceSyurui == 61 || serviceSyurui == 63 ) &&
					( year >= 2018 && ( year != 2018 || month >= 4 ) ) ){
				sb.append( "<td rowspan=2>"
						+ "<font size=-1>事業所内"
						+ "<br>相談支援"
						+"<br>加算</font></td>" );
			}


			// From April 2018 onward, codes 24, 42–46, 61 and 63 get a 医療連携 column. Codes 33 and
			// 34 get their own 医療連携 column in the block above.
			if( ( 42 <= serviceSyurui && serviceSyurui <= 46 ||
						serviceSyurui == 24 || serviceSyurui == 61 ||
						serviceSyurui == 63 ) &&
					( year >= 2018 && ( year != 2018 || month >= 4 ) ) ){
				sb.append( "<td rowspan=2><font size=-1>医療連携"
						+ "<br>体制加算</font></td>" );
			}



			if( serviceSyurui == 24 ){
				sb.append( "<td rowspan=2><font size=-1>緊急短期入"
					+ "<br>所受入加算</font></td>" );
				if( year > 2021 || ( year == 2021 && month >= 4 ) )
					sb.append( "<td rowspan=2><font size=-1>重度障害者支援"
							+ "<br>加算(研修修了者)</font></td>" );
				sb.append( "<td rowspan=2><font size=-1>定員超過"
						+ "<br>特例加算</font></td>" );
			}

			if( ( 43 <= serviceSyurui && serviceSyurui <= 44 ) &&
					( year >= 2018 && ( year != 2018 || month >= 4 ) ) ){

				sb.append( "<td rowspan=2><font size=-1>通勤訓練"
						+ "<br>加算</font></td>" );
			}


			if( ( 22 == serviceSyurui || 41 <= serviceSyurui && serviceSyurui <= 46 ) &&
					( year >= 2018 && ( year != 2018 || month >= 4 ) ) ){

				sb.append( "<td rowspan=2><font size=-1>体験利用"
						+ "<br>支援加算</font></td>" );
			}

			if( serviceSyurui == 22 &&
					( year > 2021 || ( year == 2021 && month >= 4 ) ) ){
				sb.append( "<td rowspan=2><font size=-1>重度障害者支援"
						+ "<br>加算(研修修了者)</font></td>" );
			}

			// For codes 43–44, the 移行準備支援 label replaces 施設外支援 from April 2012 onward. It sits in
			// the same column that the day rows fill from bits 0x10 and 0x40.
			if( ( 43 <= serviceSyurui && serviceSyurui <= 44 ) ){
				if( year > 2021 || ( year == 2021 && month >= 4 ) )
					sb.append( "<td rowspan=2><font size=-1>支援計画会議"
							+ "<br>実施加算</font></td>" );
				if( year >= 2012 && ( year != 2012 || month >= 4 ) )
					sb.append( "<td rowspan=2><font size=-1>移行準備"
							+ "<br>支援</font></td>" );
				else
					sb.append( "<td rowspan=2><font size=-1>施設外"
							+ "<br>支援</font></td>" );
			}
			if( ( 45 <= serviceSyurui && serviceSyurui <= 46 ) ){
				if( year > 2021 || ( year == 2021 && month >= 4 ) )
					sb.append( "<td rowspan=2><font size=-1>地域協働"
							+ "<br>加算</font></td>" );
				sb.append( "<td rowspan=2><font size=-1>施設外"
							+ "<br>支援</font></td>" );
			}
		}

		// The remarks column is present for every code. The おやつ and 食費 columns after it depend on
		// office settings, and the same booleans later decide whether each day row adds those
		// cells.
		sb.append( "<td rowspan=2>備考</td>" );
		boolean oyatu = ( serviceSyurui == 61 || serviceSyurui == 63 ||
				serviceSyurui == 22 ) && office.oyatu;
		if( oyatu )
			sb.append( "<td rowspan=2>おやつ</td>" );
		boolean syokuhi = serviceSyurui == 33 && ( office.tyousyoku ||
				office.tyuusyoku || office.yuusyoku );
		if( syokuhi ){
			sb.append( "<td rowspan=2>食費</td>" );
		}
		sb.append( "</tr>" );


		// Codes whose header cells all span both rows get an empty second row. From April 2012
		// onward the others get the 往/復 sub-cells. Before April 2012 there is no 送迎 header, so the
		// second row is empty as well.
		if( serviceSyurui == 33 || serviceSyurui == 34  || serviceSyurui == 35  || serviceSyurui == 47
				|| serviceSyurui == 53 || serviceSyurui == 54 || serviceSyurui == 64 ){
			sb.append("<tr></tr>");
		}else if( year <= 2012 && ( year != 2012 || month < 4 ) ){
			sb.append("<tr></tr>");
		}else{
			sb.append("<tr align=center><td><font size=-1>往</font></td>"
					+ "<td><font size=-1>復</font></td></tr>" );
		}

		Calendar now = Calendar.getInstance();


		// Used only to find the weekday. The year and month are fixed here, and the day is set in
		// each iteration before DAY_OF_WEEK is read.
		Calendar tmpCal = (Calendar)now.clone();
		tmpCal.set( Calendar.YEAR , year );
		tmpCal.set( Calendar.MONTH , month - 1 );

		// Counted only for codes 41–42 on days rendered with provision form "1". It is shown later
		// in the 通所型 summary.
		int tuusyoCount = 0;
		int aEndI = endI;

		// For users whose own code is 33 or 34 and whose service has ended, rows after the end
		// date are dropped. An end in an earlier month gives zero rows. An end on day 20 of this
		// month gives aEndI 20, so days 1–20. An end in a later month leaves endI unchanged.
		if( (user.serviceSyuruiCode == 33 || user.serviceSyuruiCode==34 ) &&
				user.serviceEnd == 1 ){
			if( user.serviceEndDate.get(Calendar.YEAR) < year ){
				aEndI = 0;
			}else if( user.serviceEndDate.get( Calendar.YEAR ) ==
					year && user.serviceEndDate.get(
							Calendar.MONTH) + 1 < month ){
				aEndI = 0;
			}else if( user.serviceEndDate.get( Calendar.YEAR ) ==
					year && user.serviceEndDate.get(
							Calendar.MONTH) + 1 == month ){
				aEndI = user.serviceEndDate.get(Calendar.DAY_OF_MONTH);
			}
		}

		int serviceSyuruiCode = serviceSyurui;

		for( int i = startI ; i < aEndI ; i++ ){
			int date = i + 1;
			// The per-day arrays are indexed 0-based by i, while the time lookups below use the
			// 1-based date.
			int value = calRowItem.jisseki[i];
			int valueJ = calRowItem.jissekiJ[i];
			int syurui = calRowItem.syuruiJisseki[i];
			int juudo22Value = calRowItem.juudo22Jisseki[i];
			int iryou = calRowItem.iryou[i];

			// For a multi-service user, syuruiJisseki marks each day: 0 for the primary code, 1
			// for the secondary code, 2 for shared. A non-negative result from chkEndedBefore
			// overrides the day's marker. Days whose marker belongs to the other code are skipped,
			// so each table lists only its own days. Shared days pass this check and are split in
			// the next block.
			if( user.isMultiServiceUser(office) ){
				int endedBefore =
						user.chkEndedBefore(year,month,date,office);

				if( endedBefore >= 0 )
					syurui = endedBefore;
				int multiCode0 = user.serviceSyuruiCode;
				int multiCode1 = user.serviceSyuruiCode1;
				// For a user where is613User() is true and whose third code is 64, slot 1 is
				// compared against 64. Slot 0 becomes 63 while 63 is being rendered.
				if( user.is613User() &&	user.serviceSyuruiCode2 == 64 ){
					multiCode1 = user.serviceSyuruiCode2;
					if( serviceSyuruiCode == 63 )
						multiCode0 = 63;
				}

				if( syurui == 0 && serviceSyuruiCode != multiCode0 ||
					syurui == 1 && serviceSyuruiCode != multiCode1 ){
					continue;
				}
			}

			if( syurui == 2 ){
				if( office.is61364User(user) ){
					if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
						// For codes 61/63 on shared days, bits 16–18 are cleared. A value that
						// stays negative (the sign bit is untouched, and negative values are shown
						// as absent below) gets all three bits set again.
						value &= ~0x70000;
						if( value < 0 )
							value |= 0x70000;
					}else if( serviceSyuruiCode == 64 ){
						// For code 64 only bits 16–18 are kept. Bit 16 is copied to bit 0 and bit
						// 17 to bit 1, then bits 16–17 are cleared and valueJ is zeroed. For
						// example, 0x30005 becomes 0x30000, then 0x30003, then 0x3.
						value &= 0x70000;
						if( ( value & 0x10000 ) == 0x10000 )
							value |= 0x0001;

						if( ( value & 0x20000 ) == 0x20000 )
							value |= 0x0002;
						value &= ~0x30000;
						valueJ = 0;
					}
				}else if( office.is22424User(user) ){
					if( serviceSyuruiCode == user.serviceSyuruiCode ){
						value = CalendarEditDialog22424.clearHigh24Values(value);
					}else if( serviceSyuruiCode == user.serviceSyuruiCode1 ){
						value = CalendarEditDialog22424.move24ValuesToLow(value);
						iryou = calRowItem.iryou1[i];
					}
				}
			}

			// Days for which util.isContinueBikou returns true get no row at all.
			if( util.isContinueBikou( value , valueJ , date ) )
				continue;

			// Days with no stored start or end time fall back to the office's default times. Those
			// defaults are what the time cells and visit-hour calculations then use.
			Calendar sCal = calRowItem.sTime.get(date);
			if( sCal == null )
				sCal = office.startTime;
			Calendar eCal = calRowItem.eTime.get(date);
			if( eCal == null )
				eCal = office.endTime;

			Calendar sCalJ = calRowItem.sTimeJ.get(date);
			if( sCalJ == null )
				sCalJ = office.startTime;
			Calendar eCalJ = calRowItem.eTimeJ.get(date);
			if( eCalJ == null )
				eCalJ = office.endTime;


			// Bits 16–18 give a status from 0 to 7. Only the code 33/34 branch uses it, to choose
			// the 入院/外泊 label.
			int statusBits = ( value >> 16) & 0x7;

			tmpCal.set( Calendar.DAY_OF_MONTH , date );
			int dayOfWeek = tmpCal.get(Calendar.DAY_OF_WEEK);

			sb.append("<tr align=center>");
			// model.youbi is indexed by Calendar.DAY_OF_WEEK, whose values run 1 (Sunday) to 7
			// (Saturday).
			sb.append("<td>" + date + "</td><td>"
					+ model.youbi[dayOfWeek] + "</td>" );

			// Code 24 shows bit 0 in its 算定日数 cell. From April 2021 onward it also shows bit
			// 0x4000 as "他サービス併給" in the status column added to the header in that period.
			if( serviceSyurui == 24 ){
				String str = "";
				if( ( value & 0x0001 ) ==  0x0001 )
					str = "1";
				sb.append("<td>" + str + "</td>" );
				if( year > 2021 || ( year == 2021 && month >= 4 ) ){
					str = "";
					int bit = 0x4000;
					if( ( value & bit ) == bit )
						str = "他サービス併給";
					sb.append("<td>" + str + "</td>" );
				}
			}

			if( serviceSyurui == 35 ){
				String str = "";
				if( ( value & 0x0001 ) ==  0x0001 )
					str = "1";
				sb.append("<td>" + str + "</td>" );
				str = "";
				if( ( value & 0x0002 ) ==  0x0002 )
					str = "1";
				sb.append("<td>" + str + "</td>" );
				str = "";
				if( ( value & 0x40000 ) ==  0x40000 )
					str = "1";
				sb.append("<td>" + str + "</td>" );

				if( year > 2021 || ( year == 2021 && month >= 4 ) ){
					str = "";
					// Bit 2 takes precedence over bit 3. When both are set, the cell shows "1".
					if( ( value & 0x0004 ) ==  0x0004 )
						str = "1";
					else if( ( value & 0x0008 ) ==  0x0008 )
						str = "2";
					sb.append("<td>" + str + "</td>" );

					str = "";
					if( ( value & 0x100000 ) ==  0x100000 )
						str = "1";
					sb.append("<td>" + str + "</td>" );

					str = "";
					if( ( value & 0x200000 ) ==  0x200000 )
						str = "1";
					sb.append("<td>" + str + "</td>" );

				}
			}else if( serviceSyurui == 47 ){
				String str = "";
				if( ( value & 0x0001 ) ==  0x0001 )
					str = "1";
				sb.append("<td>" + str + "</td>" );
				str = "";
				if( ( value & 0x40000 ) ==  0x40000 )
					str = "1";
				sb.append("<td>" + str + "</td>" );

				if( year > 2021 || ( year == 2021 && month >= 4 ) ){
					str = "";
					if( ( value & 0x80000 ) ==  0x80000 )
						str = "1";
					sb.append("<td>" + str + "</td>" );
				}
			}else if( serviceSyurui == 53 ){
				String str = "";
				if( ( value & 0x0001 ) ==  0x0001 )
					str = "1";
				sb.append("<td>" + str + "</td>" );
				// Bits 16–17 pick the label, and bit 19 then overrides it. For example, 0x10000
				// shows "体験利用Ⅰ" from April 2018 onward, but 0x90000 shows "体験利用Ⅱ".
				int taikenValue = (value >> 16 ) & 0x3;
				switch( taikenValue ){
				case 0:
					str = "";
					break;
				case 1:
					if( year >= 2018 && ( year != 2018 || month >= 4 ) )
						str = "体験利用Ⅰ";
					else
						str = "体験利用";
					break;
				case 2:
					str = "体験宿泊Ⅰ";
					break;
				case 3:
					str = "体験宿泊Ⅱ";
					break;
				}

				if( ( ( value >> 19 ) & 0x1 ) ==  0x1 )
					str = "体験利用Ⅱ";
				sb.append("<td>" + str + "</td>" );

				if( year >= 2018 && ( year != 2018 || month >= 4 ) ){
					str = "";
					if( ( value & 0x40000 ) ==  0x40000 )
						str = "1";
					sb.append("<td>" + str + "</td>" );
				}

				if( year > 2021 || ( year == 2021 && month >= 4 ) ){
					str = "";
					if( ( value & 0x100000 ) ==  0x100000 )
						str = "1";
					sb.append("<td>" + str + "</td>" );
				}
			}else if( serviceSyurui == 54 ){
				String str = "";
				if( year >= 2018 && ( year != 2018 || month >= 4 ) ){
					if( ( value & 0x0001 ) ==  0x0001 )
						str = "緊急時支援Ⅰ";
					else if( ( value & 0x0002 ) ==  0x0002 )
						str = "緊急時支援Ⅱ";
				}else{
					if( ( value & 0x0001 ) ==  0x0001 )
						str = "緊急時支援";
				}
				sb.append("<td>" + str + "</td>" );

				if( year > 2021 || ( year == 2021 && month >= 4 ) ){
					str = "";
					if( ( value & 0x100000 ) ==  0x100000 )
						str = "1";
					sb.append("<td>" + str + "</td>" );

					str = "";
					if( ( value & 0x200000 ) ==  0x200000 )
						str = "1";
					sb.append("<td>" + str + "</td>" );
				}
			}else if( serviceSyurui == 64 ){
				String str = "";
				if( ( value & 0x0001 ) ==  0x0001 )
					str = "1";
				sb.append("<td>" + str + "</td>" );

				// Any nonzero minute part is printed as ".5". A result of {2,30} shows "2.5", and
				// so would {2,15}.
				if( valueJ == 1 ){
					int[] result = util.getHoumonJikan(sCalJ,eCalJ);
					int hour = result[0];
					int min = result[1];
					sb.append("<td>"+hour);
					if( min == 0)
						sb.append("</td>");
					else
						sb.append(".5</td>");
				}else
					sb.append("<td></td>");

				str = "";
				if( ( value & 0x40000 ) ==  0x40000 )
					str = "1";
				sb.append("<td>" + str + "</td>" );
			}else if( serviceSyurui == 33 || serviceSyurui == 34 ){
				String yakanStr = "";

				// Pre-2021 multi-type counting looks at each of the three types enabled on the
				// meisai. A day counts when its stored value is 0 and the date is not one of the
				// office's excluded days, or when the stored value is 1. Any other stored value
				// does not count. The label is the first type, in the order 1, 2, 3, whose count
				// is 1.
				if( serviceSyurui == 33 &&
						meisai.before(2021) && ! office.isYakanOnlyOne() ){

					int[] yakanCounts = new int[3];

					for( int index = 0 ; index < 3 ; index++ ){

						boolean yakan = meisai.yakan1;
						ArrayList<Integer> noYakanDays = office.noYakanDays1;

						switch( index ){
						case 0:
							yakan = meisai.yakan1;
							noYakanDays = office.noYakanDays1;
							break;
						case 1:
							yakan = meisai.yakan2;
							noYakanDays = office.noYakanDays2;
							break;
						case 2:
							yakan = meisai.yakan3;
							noYakanDays = office.noYakanDays3;
							break;
						}

						if( yakan ){
							int yakanValue =
									meisai.calRowItem.yakanJisseki123[index][date-1];

							if( yakanValue == 0 ){
								// 通常どおり

								if( noYakanDays.size()<= 0 || ! noYakanDays.contains(date) ){
									yakanCounts[index] += 1;
								}
							}else if( yakanValue == 1 ){
								yakanCounts[index] += 1;
							}
						}
					}

					if( yakanCounts[0] == 1 ){
						yakanStr = "1";
					}else if( yakanCounts[1] == 1 ){
						yakanStr = "2";
					}else if( yakanCounts[2] == 1 ){
						yakanStr = "3";
					}
				}


				if( serviceSyurui == 33 &&
						meisai.after(2021) && ! office.isYakanOnlyOne() ){
					// Levels 1–6 are scanned in ascending order, so the highest level with a
					// positive head count wins. If levels 2 and 5 both have people, the cell shows
					// "5".
					for( int kasan = 1 ; kasan <= 6 ; kasan++ ){
						int ninzuu = meisai.calRowItem.yakanR03[kasan][date-1];
						if( ninzuu > 0 )
							yakanStr = Integer.toString(kasan);
					}
				}

				// The same rule applies for code 34 over indexes 0–2, shown plus one, so index 2
				// displays "3".
				if( serviceSyurui == 34 && ! office.isYakanOnlyOne() ){
					for( int kasan = 0 ; kasan < 3 ; kasan++ ){
						int ninzuu = meisai.calRowItem.yakan34[kasan][date-1];
						if( ninzuu > 0 )
							yakanStr = Integer.toString(kasan+1);
					}
				}

				// 夜間実績のみ1種類
				if( ( serviceSyuruiCode == 33 && office.after(2021) ||
					serviceSyuruiCode == 34 ) &&
						office.isYakanOnlyOne() ){

					// do/while(false) runs the body exactly once.
					do{
						ArrayList<Integer> noYakanDays = office.noYakanDays;

						int yakanValue = meisai.calRowItem.yakanJisseki[date-1];

						boolean doCount = false;
						if( yakanValue == 0 ){
							// 通常どおり

							if( noYakanDays.size()<= 0 || ! noYakanDays.contains(date) ){
								doCount = true;
							}
						}else if( yakanValue == 1 ){
							doCount = true;
						}

						if( doCount ){
							if( serviceSyuruiCode == 33 && office.after(2021) ){
								int kasan = 0;
								// With more than one office pair, the first pair whose level is
								// not 1 is used. If every pair is level 1, the last pair's level
								// is used. An empty list skips the loop and leaves kasan at 0.
								if( office.yakanR03s.size() != 1 ){
									for( Integer[] pair : office.yakanR03s ){
										kasan = pair[0];
										if( kasan != 1 )
											break;
									}
								}else{
									Integer[] pair = office.yakanR03s.get(0);
									kasan = pair[0];
								}
								yakanStr = Integer.toString(kasan);
							}

							// Reads the first pair of office.yakan34s, so for code 34 the list
							// must not be empty on counted days, or get(0) throws.
							if( serviceSyuruiCode == 34 ){
								Integer[] pair = office.yakan34s.get(0);
								int kasan = pair[0];
								yakanStr = Integer.toString(kasan+1);
							}
						}

						// A stored value of -2 for code 33 from 2021 selects level 1, and only if
						// the office has a level-1 pair. This overrides anything set above.
						if( yakanValue == -2 && serviceSyuruiCode == 33 && office.after(2021) ){
							for( Integer[] pair : office.yakanR03s ){
								int kasan = pair[0];
								if( kasan == 1 ){
									yakanStr = Integer.toString(kasan);
									break;
								}
							}
						}
					}while( false );
				}

				// The 住居外 mark, from bit 23, is read only when office.houkatu is 2. Otherwise the
				// cell is blank.
				String jkg = "";
				if( serviceSyurui == 33 && office.houkatu == 2 ){
					if( ( value & 0x800000 ) == 0x800000 )
						jkg = "1";
				}

				// Bits 19–20. A value of 2 lets the 夜間 label appear on 入院 and 外泊 days. For
				// statuses 4–7 the 夜間 cell is always blank.
				int yakanBits = ( value >> 19 ) & 3;
				switch( statusBits ){
				case 0: case 1:
					sb.append("<td></td>");
					if( meisai.after(2018) && serviceSyurui == 33 )
						sb.append("<td>" + jkg + "</td>");
					sb.append("<td>" + yakanStr + "</td>");
					break;
				case 2:
					sb.append("<td>入院</td>");
					if( meisai.after(2018) && serviceSyurui == 33 )
						sb.append("<td>" + jkg + "</td>");
					if( yakanBits == 2 )
						sb.append("<td>" + yakanStr + "</td>");
					else
						sb.append("<td></td>");
					break;
				case 3:
					sb.append("<td>外泊</td>");
					if( meisai.after(2018) && serviceSyurui == 33 )
						sb.append("<td>" + jkg + "</td>");
					if( yakanBits == 2 )
						sb.append("<td>" + yakanStr + "</td>");
					else
						sb.append("<td></td>");
					break;
				case 4:
					sb.append("<td>入院→外泊</td>");
					if( meisai.after(2018) && serviceSyurui == 33 )
						sb.append("<td>" + jkg + "</td>");
					sb.append("<td></td>");
					break;
				case 5:
					sb.append("<td>外泊→入院</td>");
					if( meisai.after(2018) && serviceSyurui == 33 )
						sb.append("<td>" + jkg + "</td>");
					sb.append("<td></td>");
					break;
				case 6:
					sb.append("<td><font size=1>" +
							"入院→共同生活<br>住居に戻る→外泊"
							+ "</font></td>");
					if( meisai.after(2018) && serviceSyurui == 33 )
						sb.append("<td>" + jkg + "</td>");
					sb.append("<td></td>");
					break;
				case 7:
					sb.append("<td><font size=1>" +
							"外泊→共同生活<br>住居に戻る→入院"
							+ "</font></td>");
					if( meisai.after(2018) && serviceSyurui == 33 )
						sb.append("<td>" + jkg + "</td>");
					sb.append("<td></td>");
					break;
				default:
					sb.append("<td></td>");
					if( meisai.after(2018) && serviceSyurui == 33 )
						sb.append("<td>" + jkg + "</td>");
					sb.append("<td></td>");
					break;
				}

				// From here the cells follow the 33/34 header order: 食事提供 (34 only), 入院時支援, 帰宅時支援,
				// the pre-2014 自立生活 blank, 日中支援, then 医療連携 and the 地域移行/自立生活 column.
				if( serviceSyurui == 34 ){
					if( ( value & 0x200000 ) == 0x200000 )
						sb.append( "<td>1</td>" );
					else
						sb.append( "<td></td>" );
				}

				if( ( value & 0x1000000 ) == 0x1000000 ){
					sb.append( "<td>1</td>" );
				}else{
					sb.append( "<td></td>" );
				}

				// Bit 0x2000000 alone does not show "1". With kitakuOption on, the user's
				// kitakujisien must also be positive. Otherwise the meisai's kitakuKikan must be
				// at least 3.
				if( ( value & 0x2000000 ) == 0x2000000 ){
					if( meisai.calBox.main.kitakuOption ){
						if( meisai.user.kitakujisien > 0 )
							sb.append( "<td>1</td>" );
						else
							sb.append( "<td></td>" );
					}else{
						if( meisai.kitakuKikan >= 3 )
							sb.append( "<td>1</td>" );
						else
							sb.append( "<td></td>" );
					}
				}else
					sb.append( "<td></td>" );

				if( ( year < 2014 || ( year == 2014 && month < 4 ) )
						&& serviceSyurui == 33 )
					sb.append( "<td></td>" );

				// In the 日中支援 column, bit 23 wins for code 34. Otherwise bit 29 shows "1", and bit
				// 30 shows "2" when bit 29 is clear.
				if( serviceSyurui == 34 &&
						( value & 0x800000 ) == 0x800000 ){
					sb.append( "<td>1</td>" );
				}else if( ( value & 0x20000000 ) == 0x20000000 ){
					sb.append( "<td>1</td>" );
				}else if( ( value & 0x40000000 ) == 0x40000000 ){
					sb.append( "<td>2</td>" );
				}else
					sb.append( "<td></td>" );

				if( year >= 2018 && ( year != 2018 || month >= 4 ) ){
					int iryouNo = util.getIryouNoSyukuhaku(date,value,iryou);
					if( iryouNo > 0 )
						sb.append("<td>" + Integer.toString( iryouNo )
								+ "</td>" );
					else
						sb.append("<td></td>" );

					boolean tiikiikou = false;

					if( ( value & 0x10000000 ) == 0x10000000 )
						tiikiikou = true;

					if( serviceSyurui == 34 ){
						if( tiikiikou )
							sb.append("<td>1</td>" );
						else
							sb.append("<td></td>" );
					}else if( serviceSyurui == 33 ){
						if( tiikiikou )
							sb.append("<td>1</td>" );
						else
							sb.append("<td></td>" );
					}
				}
			}else{
				// A negative value means 欠席. The row is filled with blank cells matching the
				// header, except 家庭連携 hours and 事業所内相談 marks, which still come from valueJ. It
				// then gets its own remark cell and ends early through continue.
				if( value < 0 ){
					sb.append("<td>欠席</td>");

					if( serviceSyurui == 41 ||
							serviceSyurui == 42 || serviceSyurui == 63 ){
						sb.append("<td></td>");
					}

					sb.append("<td></td><td></td><td></td><td></td>");

					if( serviceSyurui == 42 )
						sb.append("<td></td>");

					if( serviceSyurui == 61 || serviceSyurui == 63 ){
						if( valueJ == 1 ){
							int[] result = util.getHoumonJikan(sCalJ,eCalJ);
							int hour = result[0];
							int min = result[1];
							sb.append("<td>"+hour);
							if( min == 0)
								sb.append("</td>");
							else
								sb.append(".5</td>");
						}else
							sb.append("<td></td>");

						if( year < 2021 || ( year == 2021 && month < 4 ) )
							sb.append("<td></td>");
					}

					if( serviceSyurui == 22  || ( 43 <= serviceSyurui && serviceSyurui <= 46 ) )
						sb.append("<td></td>");

					if( serviceSyurui != 63 )
						sb.append("<td></td>");

					if( ( year >= 2018 && ( year != 2018 || month >= 4 ) ) &&
							( serviceSyuruiCode == 61
						 	|| serviceSyuruiCode == 63 ) ){
						if( valueJ == 2 || valueJ == 3 )
							sb.append("<td>1</td>");
						else
							sb.append("<td></td>");
					}

					if( ( year >= 2018 && ( year != 2018 || month >= 4 ) ) &&
							( 42 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ||
							 	serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ) ){

						sb.append("<td></td>");
					}


					if( year >= 2018 && ( year != 2018 || month >= 4 ) ){
						if( ( 43 <= serviceSyuruiCode && serviceSyuruiCode <= 44 ) )
							sb.append("<td></td>");
					}



					if( ( year >= 2018 && ( year != 2018 || month >= 4 ) ) &&
							( 22 == serviceSyuruiCode || 41 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ) ){
						sb.append( "<td></td>" );
					}

					if( serviceSyurui == 22 &&
							( year > 2021 || ( year == 2021 && month >= 4 ) ) ){
						sb.append( "<td></td>" );
					}

					if( ( 43 <= serviceSyurui && serviceSyurui <= 46 ) ){
						if( meisai.after(2021) )
							sb.append("<td></td>");
						sb.append("<td></td>");
					}

					// The remark that equals JissekiUtil.tandoku24Bikou is kept only for code 24.
					String bikou = util.getBikou(date);
					if( serviceSyuruiCode != 24 &&
							bikou.equals( JissekiUtil.tandoku24Bikou ) )
						bikou = "";
					sb.append("<td>").append(bikou)
						.append("</td>");

					sb.append("</tr>");
					continue;
				}

				// This blank fills the status column for every code except 24. Code 24 wrote its
				// own status cell earlier.
				if( serviceSyurui != 24 ){
					sb.append("<td></td>");
				}

				// The provision form for 41/42 is checked in this order: bit 3 gives "2", bit 5
				// gives "3", bit 10 gives a blank, and anything else gives "1" and counts as a 通所
				// day. Bit 3 also enables the visit-hour cell further on.
				if( serviceSyurui == 41 || serviceSyurui == 42 ){

					if( ( value & 0x8 ) == 0x8 ){
						sb.append("<td>2</td>");
					}else if( ( value & 0x20 ) == 0x20 ){
						sb.append("<td>3</td>");
					}else if( ( value & 0x400 ) == 0x400 ){
						sb.append("<td></td>");
					}else{
						sb.append("<td>1</td>");
						tuusyoCount++;
					}
				}else if( serviceSyurui == 63 ){
					int bit = 0x4000;
					if( ( value & bit ) == bit ){
						sb.append("<td>2</td>");
					}else if( ( value & 0x1 ) == 0x1 ){
						sb.append("<td>1</td>");
					}else {
						sb.append("<td></td>");
					}
				}

				// The start and end cells stay blank for bit 4, for bit 6 on code 43 from April
				// 2012, for a zero value, for bit 10 on codes 22 and 41–46, and for 43/44 when the
				// value is exactly 0x80000. Otherwise both times are printed zero-padded, so 9:05
				// becomes "09:05".
				if( serviceSyurui != 24 ){
					if( ( value & 0x10 ) == 0x10 ){
						sb.append("<td></td><td></td>");
					}else if( ( value & 0x40 ) == 0x40 &&
							serviceSyurui == 43 &&
							( year > 2012 || ( year == 2012 && month >= 4 ) ) ){
						sb.append("<td></td><td></td>");
					}else if( value == 0 ){
						sb.append("<td></td><td></td>");
					}else if( ( value & 0x400 ) == 0x400 &&
							( 22 == serviceSyuruiCode || 41 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ) ){
						sb.append("<td></td><td></td>");
					}else if( ( ( 43 == serviceSyuruiCode ||serviceSyuruiCode == 44
							) && value == 0x80000 ) ){
						sb.append("<td></td><td></td>");
					}else {
						int hour = sCal.get( Calendar.HOUR_OF_DAY );
						int min = sCal.get( Calendar.MINUTE );
						Formatter formatter = new Formatter();
						formatter.format("%02d:%02d" , hour , min );
						sb.append("<td>" + formatter.toString()+ "</td>" );

						hour = eCal.get( Calendar.HOUR_OF_DAY );
						min = eCal.get( Calendar.MINUTE );
						formatter = new Formatter();
						formatter.format("%02d:%02d" , hour , min );
						sb.append("<td>" + formatter.toString()+ "</td>" );
					}
				}


				if(  year > 2012 || ( year == 2012 && month >= 4 ) ){
					//送迎加算
					long userNo = user.no;
					int cityNo = user.cityNo;

					int ou = 0;

					// Bit 8 takes the stored 往 count, or 1 if nothing is stored. The sougeiD count
					// is then added whether or not the bit is set, so bit set, stored 0 and
					// sougeiD 1 gives 2. A total of zero leaves the cell blank. The 22424
					// secondary code reads the "1" arrays instead.
					if( ( value & 0x100 ) == 0x100 ){
						if( office.is22424User(user) &&
								serviceSyuruiCode == user.serviceSyuruiCode1 ){
							ou = calRowItem.sougei1[0][i];
						}else{
							ou = calRowItem.sougei[0][i];
						}
						if( ou == 0 )
							ou = 1;
					}

					if( office.is22424User(user) &&
							serviceSyuruiCode == user.serviceSyuruiCode1 ){
						ou += calRowItem.sougeiD1[0][i];
					}else{
						ou += calRowItem.sougeiD[0][i];
					}

					if( ou > 0 )
						sb.append("<td>" + ou + "</td>" );
					else
						sb.append("<td></td>" );

					int hk = 0;
					// Same rule for the 復 cell, using bit 9 and index 1 of the same arrays.
					if( ( value & 0x200 ) == 0x200 ){
						if( office.is22424User(user) &&
								serviceSyuruiCode == user.serviceSyuruiCode1 ){
							hk = calRowItem.sougei1[1][i];
						}else{
							hk = calRowItem.sougei[1][i];
						}
						if( hk == 0 )
							hk = 1;
					}

					if( office.is22424User(user) &&
							serviceSyuruiCode == user.serviceSyuruiCode1 ){
						hk += calRowItem.sougeiD1[1][i];
					}else{
						hk += calRowItem.sougeiD[1][i];
					}

					if( hk > 0 )
						sb.append("<td>" + hk + "</td>" );
					else
						sb.append("<td></td>" );
				}

				if( serviceSyurui == 42 ){
					sb.append("<td></td>");
				}

				if( serviceSyurui == 61 || serviceSyurui == 63 ){
					if( valueJ == 1 ){
						int[] result = util.getHoumonJikan(sCalJ,eCalJ);
						int hour = result[0];
						int min = result[1];
						sb.append("<td>"+hour);
						if( min == 0)
							sb.append("</td>");
						else
							sb.append(".5</td>");
					}else
						sb.append("<td></td>");
				}

				// The visit-hour column exists for 22 and 43–46, and for 61/63 only before April
				// 2021. It is filled only when bit 3 is set, from the day's start and end times.
				if( serviceSyurui == 22 || ( 43 <= serviceSyurui && serviceSyurui <= 46 ) ||
						( ( ( serviceSyuruiCode == 61
						 || serviceSyuruiCode == 63 ) &&
						 	( year < 2021 ||
						 			( year == 2021 && month < 4 ) ) ) ) ){
					if( ( value & 0x8 ) == 0x8 ){
						int [] result = util.getHoumonJikan(sCal,eCal);
						int houmonHour = result[0];
						int houmonMin = result[1];
						sb.append("<td>" + houmonHour);
						if( houmonMin == 0)
							sb.append("</td>");
						else
							sb.append(".5</td>");
					}else
						sb.append("<td></td>");
				}

				// 食事提供 is bit 1 for most codes but bit 13 for 61. Code 63 has no such column.
				if( serviceSyurui != 63 ){
					int bit = 0x0002;
					if( serviceSyurui == 61 ){
						bit = 0x2000;
					}
					if( ( value & bit ) == bit ){
						sb.append("<td>1</td>");
					}else{
						sb.append("<td></td>");
					}
				}

				// valueJ values 2 and 3 both mark 事業所内相談支援 for 61/63. Value 1 instead drives the
				// 家庭連携 hours.
				if( ( year >= 2018 && ( year != 2018 || month >= 4 ) ) &&
						( serviceSyuruiCode == 61
						 	|| serviceSyuruiCode == 63 ) ){
					if( valueJ == 2 || valueJ == 3 )
						sb.append("<td>1</td>");
					else
						sb.append("<td></td>");
				}

				if( ( year >= 2018 && ( year != 2018 || month >= 4 ) ) &&
						( 42 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ||
						 	serviceSyuruiCode == 24 || serviceSyuruiCode == 61
									|| serviceSyuruiCode == 63 ) ){
					int iryouNo = util.getIryouNo(date,value,serviceSyuruiCode,iryou);
					if( iryouNo > 0 )
						sb.append( "<td>"
								+ Integer.toString(iryouNo)
								+ "</td>");
					else
						sb.append( "<td></td>" );
				}


				// Code 24 writes 緊急短期入所 from bit 10, then the blank cells for 重度障害者支援 (from April
				// 2021) and 定員超過.
				if( serviceSyuruiCode == 24 ){
					if( ( value & 0x400 ) == 0x400 )
						sb.append("<td>1</td>");
					else
						sb.append("<td></td>");

					if( year > 2021 || ( year == 2021 && month >= 4 ) )
						sb.append("<td></td>");
					sb.append("<td></td>");
				}


				if( year >= 2018 && ( year != 2018 || month >= 4 ) ){
					if( 43 <= serviceSyuruiCode &&
							serviceSyuruiCode <= 44 ){
						sb.append("<td></td>");
					}
				}

				if( ( year >= 2018 && ( year != 2018 || month >= 4 ) ) &&
						( 22 == serviceSyuruiCode ||
								41 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ) ){
					// Uses tmpTaikenCount, which keeps counting across every table built in this
					// dialog.
					if( ( value & 0x400) == 0x400 ){
						if( meisai.oldTaikenCount + tmpTaikenCount < 5 ){
							sb.append("<td>1</td>");
						}else if( meisai.oldTaikenCount + tmpTaikenCount < 15 ){
							sb.append("<td>2</td>");
						}else{
							sb.append("<td></td>");
						}
						tmpTaikenCount++;
					}else{
						sb.append( "<td></td>" );
					}
				}

				if( 22 == serviceSyuruiCode &&
						( year > 2021 || ( year == 2021 && month >= 4 ) ) ){
					if( util.isJuudo(date,value,juudo22Value) ){
						sb.append("<td>1</td>");
					}else{
						sb.append( "<td></td>" );
					}
				}

				if( ( ( 43 <= serviceSyurui && serviceSyurui <= 44 ) ) &&
						( year > 2021 || ( year == 2021 && month >= 4 ) ) ){
					String str = "";
					if( ( value & 0x80000 ) ==  0x80000 )
						str = "1";
					sb.append("<td>" + str + "</td>" );
				}

				// The 地域協働 cell exists only when the meisai is after 2021. It shows "1" only for
				// code 46 with the office's shokuinhaitiB above 2 and bit 20 set.
				if( ( ( 45 <= serviceSyurui && serviceSyurui <= 46 ) ) ){
					String str = "";
					if( meisai.after(2021) ){
						if( serviceSyuruiCode == 46 &&
								office.shokuinhaitiB > 2 &&
								( value & 0x100000 ) ==  0x100000 ){
							str = "1";
						}
						sb.append("<td>" + str + "</td>" );
					}
				}

				// The last 43–46 column gives "1" for bit 4, or "2" for bit 6 on code 43 from
				// April 2012.
				if( ( ( 43 <= serviceSyurui && serviceSyurui <= 46 ) ) ){
					if( ( value & 0x10 ) ==  0x10 ){
						sb.append("<td>1</td>" );
					}else if( ( value & 0x40 ) ==  0x40 &&
							serviceSyurui == 43 &&
							( year > 2012 || ( year == 2012 && month >= 4 ) ) ){
						sb.append("<td>2</td>" );
					}else{
						sb.append("<td></td>" );
					}
				}
			}

			String bikou = util.getBikou(date);
			if( serviceSyuruiCode != 24 &&
					bikou.equals( JissekiUtil.tandoku24Bikou ) )
				bikou = "";
			// Code 64 rows on shared days show no remark, so the remark shown with the other
			// code's row is not repeated.
			if(calRowItem.syuruiJisseki[i] == 2 && serviceSyuruiCode == 64 )
				bikou = "";

			// Before April 2018 code 53 has no 初回加算 column, so bit 18 is shown by appending text
			// to the remark instead.
			if( serviceSyurui == 53 &&
					( year < 2018 || ( year == 2018 && month < 4 ) ) &&
					( value & 0x040000 ) ==  0x040000 )
				bikou += "、初回加算";

			sb.append("<td>").append(bikou).append("</td>");

			if( oyatu ){
				sb.append( "<td>" );
				// おやつ uses bit 12. 食費 reads bits 11–13 as 朝, 昼 and 夕, and several can combine:
				// 0x3800 shows "朝昼夕". The two columns never meet, because おやつ applies to 22/61/63
				// and 食費 only to 33.
				if( ( value & 0x1000 ) == 0x1000 )
					sb.append( "○" );
				sb.append( "</td>" );
			}

			if( syokuhi ){
				sb.append( "<td>" );
				if( ( value & 0x0800 ) == 0x800 )
					sb.append( "朝" );
				if( ( value & 0x1000 ) == 0x1000 )
					sb.append( "昼" );
				if( ( value & 0x2000 ) == 0x2000 )
					sb.append( "夕" );
				sb.append( "</td>" );
			}
			sb.append("</tr>");

		}//for i

		sb.append("</table>");
		sb.append("</body></html>");
		// The whole table is one HTML string in a single JLabel, so no cell can be edited or
		// selected.
		label.setText(sb.toString());
		topPanel.add(label);
		box.add(topPanel);

		JPanel middlePanel1
		= new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		middlePanel1.setBackground(Color.WHITE);

		String goukeiStr = "合計 利用日数：";

		if( serviceSyurui == 24 || serviceSyurui == 35 || serviceSyurui == 47
				|| serviceSyurui == 53 || serviceSyurui == 64 ){
			goukeiStr = "合計 算定日数：";
		}

		// The day total defaults to hontaiRiyouNissuu, with separate counters for 47 and 53. Code
		// 54 shows no day total, but the panel is still added for its later labels.
		int count = meisai.hontaiRiyouNissuu;

		if( serviceSyurui == 47 )
			count = meisai.santei47Count;
		if( serviceSyurui == 53 )
			count = meisai.santei53Count;

		if( serviceSyurui != 54 ){
			middlePanel1.add( new JLabel(goukeiStr + count + " 日 ") );
		}
		box.add(middlePanel1);


		// Codes 24, 35, 54, 64 and 53 return at the end of their own summary. The 施設外支援, 初期加算 and
		// 移行 panels further down are never reached for them.
		if( serviceSyurui == 24 ){

			count = meisai.sougeiCount + meisai.sougeiDCount;
			if( count > 0 )
			middlePanel1.add( new JLabel("送迎加算："
					+ count + " 回") );
			count = meisai.syokujiCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("食事提供："
						+ count + " 回") );

			count = meisai.iryouCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("医療連携："
						+ count + " 回") );

			if( meisai.kinkyuu24Count > 0 )
				middlePanel1.add( new JLabel("緊急短期入所："
						+ meisai.kinkyuu24Count + " 回") );

			return box;
		}else if( serviceSyurui == 35 ){

			count = meisai.doukou35Count;
			if( count > 0 )
			middlePanel1.add( new JLabel("同行支援："
					+ count + " 回") );

			count = meisai.syokai35Count;
			if( count > 0 )
				middlePanel1.add( new JLabel("初回加算："
			+ meisai.syokai35Count + " 回") );

			count = meisai.kinkyu35Count1 + meisai.kinkyu35Count2;
			if( count > 0 )
				middlePanel1.add( new JLabel("緊急時支援："
			+ ( meisai.kinkyu35Count1 + meisai.kinkyu35Count2 ) + " 回") );


			count = meisai.chiikiKyojuuCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("地域居住支援体制強化推進加算："
	+ count + " 回") );

			count = meisai.nichijouSeikatuCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("日常生活支援情報提供加算："
	+ count + " 回") );

			return box;
		}else if( serviceSyurui == 54 ){

			count = meisai.chiikiKyojuuCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("地域居住支援体制強化推進加算："
	+ count + " 回") );

			count = meisai.nichijouSeikatuCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("日常生活支援情報提供加算："
	+ count + " 回") );


			return box;
		}else if( serviceSyurui == 64 ){
			count = meisai.kateiRenkeiJissekiCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("家庭連携加算："
			+ meisai.kateiRenkeiJissekiCount + " 回") );

			count = meisai.syokai64Count;

			if( count > 0 )
				middlePanel1.add( new JLabel("初回加算："
			+ meisai.syokai64Count + " 回") );

			return box;
		}else if( serviceSyurui == 53 ){
			count = meisai.syokai53Count;
			if( count > 0 )
			middlePanel1.add( new JLabel("初回加算："
					+ count + " 回") );

			count = meisai.chiikiKyojuuCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("地域居住支援体制強化推進加算："
	+ count + " 回") );

			if( meisai.taiin53 ){
				JPanel middlePanel2
				= new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
				middlePanel2.setBackground(Color.WHITE);
				box.add(middlePanel2);

				// Here year, month and date are locals read from the meisai's Calendar objects.
				// They hide the dialog's year/month only inside this block.
				if( meisai.after(2021) ){
					Calendar cal = meisai.nyuin53Cal;
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH) + 1;
					int date = cal.get(Calendar.DAY_OF_MONTH);

					Formatter formatter = new Formatter();
					formatter.format("入院開始日：%d年%d月%d日　",
							year,month,date);

					middlePanel2.add(
							new JLabel( formatter.toString() ) );
				}


				Calendar cal = meisai.taiin53Cal;
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH) + 1;
				int date = cal.get(Calendar.DAY_OF_MONTH);

				Formatter formatter = new Formatter();
				formatter.format("退院・退所日：%d年%d月%d日",
						year,month,date);

				middlePanel2.add(
						new JLabel( formatter.toString() ) );
			}
			return box;
		}else if( serviceSyurui == 61 ){

			count = meisai.sougeiCount + meisai.sougeiDCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("送迎加算："
				+ count + " 回") );

			count = meisai.kateiRenkeiJissekiCount;
	 if( count > 0 )
		middlePanel1.add( new JLabel("家庭連携加算："
	+ meisai.kateiRenkeiJissekiCount + " 回") );

			count = meisai.houmonJissekiCount;

	 if( count > 0 )
		middlePanel1.add( new JLabel("訪問支援："
			+ meisai.houmonJissekiCount + " 回") );

	 count = meisai.syokujiCount;
	 if( count > 0 )
		 middlePanel1.add( new JLabel("食事提供："
		 + meisai.syokujiCount + " 回") );

	 count = meisai.jigyousyonaiCount + meisai.jigyousyonai2Count;
	 if( count > 0 )
		 middlePanel1.add( new JLabel("事業所内相談支援加算："
	+ count + " 回") );
	 count = meisai.iryouCount;
	 if( count > 0 )
		 middlePanel1.add( new JLabel("医療連携："
	+ meisai.iryouCount + " 回") );
		}

		if( serviceSyurui == 63 ){

			count = meisai.sougeiCount + meisai.sougeiDCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("送迎加算："
				+ count + " 回") );

			count = meisai.kateiRenkeiJissekiCount;
	 if( count > 0 )
		middlePanel1.add( new JLabel("家庭連携加算："
	+ count + " 回") );

			count = meisai.houmonJissekiCount;

	 if( count > 0 )
		middlePanel1.add( new JLabel("訪問支援："
			+ count + " 回") );

	 count = meisai.jigyousyonaiCount + meisai.jigyousyonai2Count;
	 if( count > 0 )
		 middlePanel1.add( new JLabel("事業所内相談支援加算："
	+ count + " 回") );

	 count = meisai.iryouCount;
	 if( count > 0 )
		 middlePanel1.add( new JLabel("医療連携："
	+ count + " 回") );
		}


		// Codes 61 and 63 skip this block. After their own summary they go straight to the 移行
		// panel at the end.
		if(  serviceSyurui != 61 && serviceSyurui != 63 ){

			if( serviceSyurui == 22 ){
				count = meisai.sougeiCount + meisai.sougeiDCount;
				if( count > 0 )
					middlePanel1.add( new JLabel("送迎加算："
				+ count + " 回") );

				count = meisai.houmonJissekiCount;
				if( count > 0 )
					middlePanel1.add( new JLabel("訪問支援："
					+ count + " 回") );

				count = meisai.syokujiCount;
				if( count > 0 )
					middlePanel1.add( new JLabel("食事提供："
					+ count + " 回") );

				count = meisai.taikenCount + meisai.taiken2Count;
				if( count > 0 )
					middlePanel1.add( new JLabel("体験利用："
						+ count + " 回") );

				count = meisai.juudo22_2Count;
				if( count > 0 )
					middlePanel1.add( new JLabel("重度障害者支援加算："
						+ count + " 回") );
			}


			if( serviceSyuruiCode == 33 || serviceSyuruiCode == 34 ){

				// panelAddLabel drops zero counts, so every label from here appears only when its
				// count is positive.
				count = meisai.jkgCount + meisai.jkgCount2 +
					meisai.jkgTaikenCount + meisai.jkgTaiken2Count;

				String str = "住居外利用";
				panelAddLabel( middlePanel1, str, count );

				count = 0;
				str = "夜間支援等体制加算";

				// Before 2021 the 夜間 total adds only the per-type counts whose flag is set on the
				// user. Type 1 contributes two counters. From 2021 onward a single counter is
				// used.
				if( meisai.before(2021) ){
					if( meisai.user.yakan1 ){
						count += meisai.yakanCount1;
						count += meisai.yakanCount11;
					}
					if( meisai.user.yakan2 ){
						count += meisai.yakanCount2;
					}
					if( meisai.user.yakan3 ){
						count += meisai.yakanCount3;
					}
				}else{
					count = meisai.yakanR03Count;
				}
				panelAddLabel( middlePanel1, str, count );

				if( serviceSyuruiCode == 34 ){
					count = meisai.syokujiCount;
					str = "食事提供";
					panelAddLabel( middlePanel1, str, count );
				}

				count = meisai.nyuuinJissekiCount;
				str = "入院時支援特別加算";
				panelAddLabel( middlePanel1, str, count );

				count = meisai.kitakuJissekiCount;
				str = "帰宅時支援加算";
				panelAddLabel( middlePanel1, str, count );

				str = "日中支援加算";
				count = 0;
				if( serviceSyuruiCode == 34 ){
					count = meisai.nittyuuJissekiCount;
				}
				if( serviceSyuruiCode == 33 ){
					count = meisai.nittyuu1Count + meisai.nittyuu2JissekiCount;
				}
				panelAddLabel( middlePanel1, str, count );

				str = "医療連携体制加算";
				count = meisai.iryouCount;
				panelAddLabel( middlePanel1, str, count );

				// When the user's tiikiikouTaisyo falls in the displayed month, one is taken off
				// the count. A count of 3 then shows 2, and a count of 1 drops the label.
				count = meisai.tiikiikouCount;
				if( user.tiikiikouTaisyo != null &&
						user.tiikiikouTaisyo.get(Calendar.YEAR) == year &&
						user.tiikiikouTaisyo.get(Calendar.MONTH) + 1 == month ){
					count--;
				}
				if( serviceSyuruiCode == 34 ){
					str = "地域移行加算";
				}else if( serviceSyuruiCode == 33 ){
					str = "自立生活支援加算";
				}
				panelAddLabel( middlePanel1, str, count );
			}

			// The 通所型 count comes from the day loop above. The rows must therefore be built before
			// this label, which is always shown even at zero.
			if( 41 <= serviceSyurui && serviceSyurui <= 42 ){
				middlePanel1.add( new JLabel("通所型："
						+ tuusyoCount
						+ " 回 訪問型 1時間未満："
						+ meisai.houmon1Count
						+ " 回 1時間以上："
						+ meisai.houmon2Count + " 回") );

				JPanel middlePanel2
				= new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
				middlePanel2.setBackground(Color.WHITE);

				box.add(middlePanel2);
				count = meisai.sougeiCount + meisai.sougeiDCount;
				if( count > 0 )
					middlePanel2.add( new JLabel("送迎加算："
				+ count + " 回") );

				count = meisai.syokujiCount;
				if( count > 0 )
					middlePanel2.add( new JLabel("食事提供："
				+ meisai.syokujiCount + " 回") );

				count = meisai.iryouCount;
				if( count > 0 )
					middlePanel2.add( new JLabel("医療連携："
						+ meisai.iryouCount + " 回") );

				count = meisai.taikenCount + meisai.taiken2Count;
				if( count > 0 )
					middlePanel2.add( new JLabel("体験利用："
						+ count + " 回") );
			}


			if( serviceSyurui == 47 ){
				if( meisai.tokuti47Count > 0 )
					middlePanel1.add( new JLabel("特別地域加算："
				+ meisai.tokuti47Count + " 回") );

				if( meisai.sokusin47Count > 0 )
					middlePanel1.add( new JLabel("定着支援連携促進加算："
                + meisai.sokusin47Count + " 回") );

			}



			if( 43 <= serviceSyurui && serviceSyurui <= 46 ){

			count = meisai.sougeiCount + meisai.sougeiDCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("送迎加算："
				+ count + " 回") );

			count = meisai.houmonJissekiCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("訪問支援："
				+ meisai.houmonJissekiCount + " 回") );

			count = meisai.syokujiCount;
			if( count > 0 )
				middlePanel1.add( new JLabel("食事提供："
				+ meisai.syokujiCount + " 回") );

			if( 43 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ){
				count = meisai.iryouCount;
				String str = "医療連携体制加算";
				JPanel panel = middlePanel1;
				panelAddLabel( panel, str, count );
			}

			if( 43 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ){
				count = meisai.taikenCount + meisai.taiken2Count;
				String str = "体験利用支援加算";
				JPanel panel = middlePanel1;
				panelAddLabel( panel, str, count );
			}

			if( 43 <= serviceSyuruiCode && serviceSyuruiCode <= 44 ){
				count = meisai.keikakuKaigiCount;
				String str = "支援計画会議実施加算";
				JPanel panel = middlePanel1;
				panelAddLabel( panel, str, count );
			}

			if( 45 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ){
				count = meisai.chiikiKyoudouCount;
				String str = "地域協働加算";
				JPanel panel = middlePanel1;
				panelAddLabel( panel, str, count );
			}

			}

			// With flag true, the cumulative count is read from the database and only displayed.
			// Otherwise the base cumulative count and the stored delta go into the dialog's
			// fields, and the field shows their sum, so base 40 and delta 5 show 45. Whatever is
			// in the field on close is saved as a new delta.
			if( 43 <= serviceSyurui && serviceSyurui <= 46 ){

				int flagRuikei = 0;

				if( flag ){
					flagRuikei =
							db.getSisetugaiSienRuikei(user,year,month,flag);
				}else{
					sisetugaiSienRuikei =
							db.getSisetugaiSienRuikei(user,year,month,flag);

					sisetugaiSienDelta =
							db.getSisetugaiSienDelta(user.no,user.cityNo,year,month);
				}

				String sisetugai = "施設外支援";
				count = meisai.gaiSienCount;

				// For 43/44 the label and counter switch to 移行準備支援 from April 2012, and the Ⅰ
				// suffix is dropped from April 2021.
				if( serviceSyurui == 43 || serviceSyurui == 44 ){
					if( year > 2012 || ( year == 2012 && month  >= 4 ) ){
						sisetugai = "移行準備支援Ⅰ";
						if( year > 2021 || ( year == 2021 && month  >= 4 ) )
							sisetugai = "移行準備支援";
						count = meisai.ikoujunbi1Count;
					}
				}

				JPanel middlePanel2
				= new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
				middlePanel2.setBackground(Color.WHITE);
				box.add(middlePanel2);
				middlePanel2.add( new JLabel(sisetugai
			+" 当月：" + count + " 日　累計 ") );

				if( flag ){
					middlePanel2.add( new JLabel(
							Integer.toString( flagRuikei )  ) );
				}else{
					sisetugaiField.setColumns(3);
					sisetugaiField.setHorizontalAlignment(SwingConstants.RIGHT);
					sisetugaiField.enableInputMethods(false);
					sisetugaiField.setText(Integer.toString(
							sisetugaiSienRuikei + sisetugaiSienDelta));
					// Registers this dialog again on every non-flag call. Its callbacks do
					// nothing, so edits are only read when the dialog closes.
					sisetugaiField.getDocument().addDocumentListener(this);

					middlePanel2.add( sisetugaiField );
				}
				middlePanel2.add( new JLabel("日／180日") );

				String str = "施設外就労";
				count = meisai.gaiSyuurouCount;

				if( serviceSyurui == 43 || serviceSyurui == 44 ){
					str = "移行準備支援Ⅱ";
					count = meisai.ikoujunbi2Count;
				}

				JPanel panel = middlePanel2;
				panelAddLabel( panel, str, count );
			}

			// The 初期加算 panel needs a code other than 33, noSyoki unset, a positive office teiin
			// and a positive syokiCount. Code 47 shows only the start date. Other codes add the
			// 30th-day date and this month's count, with month and day zero-padded.
			if( serviceSyurui != 33 &&
					! meisai.noSyoki && office.teiin > 0 &&
					meisai.syokiCount > 0 ){

				JPanel middlePanel2
				= new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));


				middlePanel2.setBackground(Color.WHITE);

				int year = meisai.serviceStartCal.get(Calendar.YEAR);
				int month = meisai.serviceStartCal.get(Calendar.MONTH) + 1;
				int date = meisai.serviceStartCal.get(Calendar.DAY_OF_MONTH);

				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",year,month,date);

				String labelStr = "初期加算　利用開始日：" + formatter.toString();

				if( serviceSyurui != 47 ){
					year = meisai.syokiGendo30.get(Calendar.YEAR);
					month = meisai.syokiGendo30.get(Calendar.MONTH) + 1;
					date = meisai.syokiGendo30.get(Calendar.DAY_OF_MONTH);
					count = meisai.syokiCount;
					formatter = new Formatter();
					formatter.format("%d-%02d-%02d",year,month,date);


					labelStr +=
							"　30日目：" + formatter.toString() +
							"　当月算定日数：" +  count + " 日";
				}

				middlePanel2.add( new JLabel(labelStr) );
				box.add(middlePanel2);
			}

			if( serviceSyurui == 47 ){
				if( meisai.after(2021) ){
					JPanel middlePanel3
					= new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
					middlePanel3.setBackground(Color.WHITE);

					final Calendar cal = meisai.report47Cal;
					final JLabel calLabel = new JLabel();


					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH) + 1;
					int date = cal.get(Calendar.DAY_OF_MONTH);

					Formatter formatter = new Formatter();
					formatter.format("%d-%02d-%02d",year,month,date);
					calLabel.setText( formatter.toString() );

					middlePanel3.add( new JLabel("支援レポート共有日：") );
					middlePanel3.add( calLabel );

					JButton dateButton = new JButton("日付の選択");
					middlePanel3.add(dateButton);

					// The listener holds the meisai's report47Cal and the date label. After the
					// date-selection dialog call, it writes the meisai through db.setReport47.
					dateButton.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent ev){
							UserEditDialog.showDateSelectDialog(cal,calLabel);

							db.setReport47( meisai );
						}
					});
					box.add(middlePanel3);
				}

	return box;
}
		}

if( serviceSyurui == 33 || serviceSyurui == 34 ){

	JPanel panel = new JPanel();
	panel.setBackground(Color.WHITE);
	String taisyobi = "";
	String taisyogoSanteibi = "";

	// The end date is shown once the displayed month is the end month or later. The panel itself
	// is added only when tiikiikouTaisyo falls in the meisai's own year and month.
	if( user.serviceEnd == 1 ){
		int eYear = user.serviceEndDate.get( Calendar.YEAR );
		int eMonth = user.serviceEndDate.get( Calendar.MONTH ) + 1;
		int eDate = user.serviceEndDate.get( Calendar.DAY_OF_MONTH );
		if( year >= eYear && ( year != eYear
				|| month >= eMonth ) ){
			taisyobi =
					eYear + "年" + eMonth + "月" + eDate + "日";
		}
	}

	if( user.tiikiikouTaisyo != null ){
		int tYear = meisai.user.tiikiikouTaisyo.get(Calendar.YEAR);
		int tMonth = meisai.user.tiikiikouTaisyo.get(Calendar.MONTH) + 1;
		int tDate = meisai.user.tiikiikouTaisyo.get(Calendar.DAY_OF_MONTH);

		if( meisai.year == tYear && meisai.month == tMonth ){

			taisyogoSanteibi =
					tYear + "年" + tMonth + "月" + tDate + "日";
			String kasan = "地域移行加算";
			String taisyo = "退所";

			if( serviceSyurui == 33 ){
				kasan = "自立生活支援加算";
				taisyo = "退居";
			}


			// Reuses the local label variable. The table's JLabel was already added to topPanel,
			// so only this new label goes into the panel.
			label = new JLabel(kasan + "　" + taisyo + "日：" + taisyobi + "　" +
					taisyo + "後算定日：" + taisyogoSanteibi );

			panel.add(label);
			box.add(panel);
		}
	}
	return box;
}

if(  serviceSyurui == 61 || serviceSyurui == 63 ){
	JPanel panel = new JPanel();
	panel.setBackground(Color.WHITE);


	//移行日 と 移行後算定日
	String ikoubiStr = "";
	String ikougoSanteibi = "";

	if( user.tiikiikouTaisyo != null &&
			user.tiikiikouTaisyo.get(Calendar.YEAR) == year &&
			user.tiikiikouTaisyo.get(Calendar.MONTH) + 1 == month ){

		boolean tiikiikou = false;
		Calendar serviceEndDate = user.serviceEndDate;

		// For a user where is613User() is true, 61 uses serviceEnd only when it falls before
		// tiikiikouTaisyo and service 1 starts after it. 63 uses service1End when it falls before
		// tiikiikouTaisyo. For other users any ended service qualifies.
		if( user.is613User() ){
			if( user.serviceEnd == 1 &&
					user.serviceEndDate.compareTo(user.tiikiikouTaisyo) < 0 &&
					user.service1StartDate.compareTo(user.tiikiikouTaisyo) > 0 &&
					serviceSyurui == 61 ){

				tiikiikou = true;
				serviceEndDate = user.serviceEndDate;

			}else if( user.service1End == 1 &&
					user.service1EndDate.compareTo(user.tiikiikouTaisyo) < 0 &&
					serviceSyurui == 63 ){

				tiikiikou = true;
				serviceEndDate = user.service1EndDate;
			}
		}else if( user.serviceEnd == 1 ){
			tiikiikou = true;
			serviceEndDate = user.serviceEndDate;
		}

		if( tiikiikou ){

			Calendar ikoubi = (Calendar)serviceEndDate.clone();
			// The 移行日 is the day after the chosen end date. Calendar.add rolls over months, so an
			// end on the last day of a month gives the first of the next. Both dates are written
			// with Main.getGengou and Main.getNen.
			ikoubi.add(Calendar.DAY_OF_MONTH,1);

			int nYear = ikoubi.get(Calendar.YEAR);
			int nMonth = ikoubi.get(Calendar.MONTH) + 1;
			int nDate = ikoubi.get(Calendar.DAY_OF_MONTH);
			ikoubiStr =
					Main.getGengou(nYear,nMonth)
			+ Main.getNen(nYear,nMonth) + "年"+ nMonth + "月" + nDate + "日";

			nYear = user.tiikiikouTaisyo.get(Calendar.YEAR);
			nMonth = user.tiikiikouTaisyo.get(Calendar.MONTH) + 1;
			nDate = user.tiikiikouTaisyo.get(Calendar.DAY_OF_MONTH);
			ikougoSanteibi =
					Main.getGengou(nYear,nMonth)
			+ Main.getNen(nYear,nMonth) + "年"+ nMonth + "月" + nDate + "日";

			label = new JLabel("保育・教育等移行支援加算　移行日：" + ikoubiStr + "　移行後算定日：" +
					ikougoSanteibi  );

			panel.add(label);
			box.add(panel);
		}
	}
}

return box;
	}

/**
 * Adds a "label：n 回" line to the panel only for a positive count, so zero or negative counts leave
 * no trace.
 */
private void panelAddLabel( JPanel panel , String str , int count ){
	if( count > 0 )
		panel.add( new JLabel( str + "："
	+ count + " 回") );
}

/**
 * Lists every KyotakuTime of every day as its own row, skipping days whose list is null or empty.
 * The number of days comes from the length of the kyotakuTimes array.
 */
private Box getKyotakuJissekiBox(KyuhuMeisai meisai){

	Box box = new Box( BoxLayout.Y_AXIS );

	JPanel topPanel = new JPanel();
	topPanel.setBackground(Color.white);
	JLabel label = new JLabel();
	StringBuffer sb = new StringBuffer();
	sb.append("<html><body");

	sb.append( "<table border=1 cellspacing=0 cellpadding=2 width=100%>" );
	sb.append( "<tr align=center>" );

	sb.append("<td>日<br>付</td><td>曜<br>日</td>");

	sb.append("<td>開始時間</td><td>終了時間</td>");



	sb.append( "<td>算定時間数</td>" );
	sb.append( "<td>利用人数</td>" );

	sb.append( "</tr>" );

	Calendar now = Calendar.getInstance();


	Calendar tmpCal = (Calendar)now.clone();
	// Cleared first so that only year, month and day take part in the weekday calculation.
	tmpCal.clear();
	tmpCal.set( Calendar.YEAR , year );
	tmpCal.set( Calendar.MONTH , month - 1 );

	for( int idx = 0 ; idx < meisai.calRowItem.kyotakuTimes.length ; idx++ ){
		int date = idx + 1;

		tmpCal.set(Calendar.DAY_OF_MONTH , date);
		int dayOfWeek = tmpCal.get(Calendar.DAY_OF_WEEK);

		ArrayList<KyotakuTime> kyotakuTimes = meisai.calRowItem.kyotakuTimes[idx];

		if( kyotakuTimes == null || kyotakuTimes.isEmpty() )
			continue;

		for( int j = 0 ; j < kyotakuTimes.size() ; j++ ){
			KyotakuTime kyotakuTime = kyotakuTimes.get(j);

			sb.append("<tr align=center>");
			sb.append("<td>" + date + "</td><td>"
					+ model.youbi[dayOfWeek] + "</td>" );

			int hour = kyotakuTime.sCal.get( Calendar.HOUR_OF_DAY );
			int min = kyotakuTime.sCal.get( Calendar.MINUTE );


			Formatter formatter = new Formatter();
			formatter.format("%02d:%02d" , hour , min );
			sb.append("<td>" + formatter.toString()+ "</td>" );

			hour = kyotakuTime.eCal.get( Calendar.HOUR_OF_DAY );
			min = kyotakuTime.eCal.get( Calendar.MINUTE );
			formatter = new Formatter();
			formatter.format("%02d:%02d" , hour , min );
			sb.append("<td>" + formatter.toString()+ "</td>" );
			// A santei of zero is shown as a blank cell rather than "0".
			if(  kyotakuTime.santei == 0 ){
				sb.append("<td></td>");
			}else{
				sb.append("<td>" + kyotakuTime.santei + "</td>" );
			}

			sb.append("<td>" + kyotakuTime.ninzuu + "</td>");

			sb.append("</tr>");
		}

	}



	sb.append("</table>");
	sb.append("</body></html>");
	label.setText(sb.toString());
	topPanel.add(label);
	box.add(topPanel);

	return box;
}


/**
 * Each day holds a list of DoukouTime pairs, where index 0 is the ① entry and index 1 the optional
 * ② entry. The ① marker column is filled only when a pair has a ② entry. Totals from the meisai
 * follow the table.
 */
private Box getDoukouJissekiBox(KyuhuMeisai meisai){

	Box box = new Box( BoxLayout.Y_AXIS );

	JPanel topPanel = new JPanel();
	topPanel.setBackground(Color.white);
	JLabel label = new JLabel();
	StringBuffer sb = new StringBuffer();
	sb.append("<html><body");

	sb.append( "<table border=1 cellspacing=0 cellpadding=2 width=100%>" );
	sb.append( "<tr align=center>" );

	sb.append("<td rowspan=2>日<br>付</td>");
	sb.append("<td rowspan=2>曜<br>日</td>");

	sb.append("<td rowspan=2></td>");
	sb.append("<td rowspan=2>サービス<br>内容</td>");

	sb.append("<td colspan=3>同行援護計画</td>");
	sb.append("<td colspan=2>サービス提供時間</td>");
	sb.append("<td rowspan=2>算定時間</td>");
	sb.append("<td rowspan=2>派遣人数</td>");
	sb.append("<td rowspan=2>初回加算</td>");
	sb.append("<td rowspan=2>緊急時<br>対応<br>加算</td>");
	sb.append("<td rowspan=2>備考</td>");

	sb.append("</tr>");

	sb.append("<tr align=center>");

	sb.append("<td>開始時間</td><td>終了時間</td>");
	sb.append("<td>計画時間数</td>");
	sb.append("<td>開始時間</td><td>終了時間</td>");

	sb.append("</tr>");

	Calendar tmpCal = Calendar.getInstance();
	tmpCal.clear();
	tmpCal.set( Calendar.YEAR , year );
	tmpCal.set( Calendar.MONTH , month - 1 );

	for( int idx = 0 ; idx < meisai.doukouTimeResultsArray.length ; idx++ ){
		int date = idx + 1;

		tmpCal.set( Calendar.DAY_OF_MONTH , date );
		String youbi = model.youbi[tmpCal.get(Calendar.DAY_OF_WEEK)];
		ArrayList<DoukouTime[]> doukouTimeResults =
				meisai.doukouTimeResultsArray[idx];

		if( doukouTimeResults == null || doukouTimeResults.isEmpty() )
			continue;

		for( int j = 0 ; j < doukouTimeResults.size() ; j++ ){
			DoukouTime[] doukouTimePair = doukouTimeResults.get(j);
			DoukouTime doukouTime0 = doukouTimePair[0];
			DoukouTime doukouTime1 = doukouTimePair[1];

			sb.append("<tr align=center>");
			sb.append("<td>" + date + "</td><td>"
					+ youbi + "</td>" );

			sb.append("<td>" + ( doukouTime1 == null ? "" : "①" ) + "</td>" );

			// A first entry with positive santei gets its own full row, plus a ② row when present.
			// Otherwise consecutive entries are merged by appendDoukouTimeStr2hMiman, and j jumps
			// to where the merge stopped, so the loop's j++ resumes after the merged entries.
			if( doukouTime0.santei > 0 ){

				appendDoukouTimeStr2hIjou(doukouTime0, sb);
				sb.append("</tr>");

				if( doukouTime1 != null ){
					sb.append("<tr align=center>");
					sb.append("<td>" + date + "</td><td>"
							+ youbi + "</td><td>②</td>" );

					appendDoukouTimeStr2hIjou(doukouTime1, sb);
					sb.append("</tr>");
				}
			}else{

				int startJ = j;

				j = appendDoukouTimeStr2hMiman( sb , doukouTimeResults , startJ , 0 );
				sb.append("</tr>");

				if( doukouTime1 != null ){
					sb.append("<tr align=center>");
					sb.append("<td>" + date + "</td><td>"
							+ youbi + "</td><td>②</td>" );
					// The ② merge starts from the same startJ and scans index 1 of the same pairs.
					// Its return value replaces j from the ① merge.
					j = appendDoukouTimeStr2hMiman( sb , doukouTimeResults , startJ , 1 );
					sb.append("</tr>");
				}
			}
		}

	}

	sb.append("</table>");
	sb.append("</body></html>");
	label.setText(sb.toString());
	topPanel.add(label);
	box.add(topPanel);



	JPanel bottomPanel
	= new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
	bottomPanel.setBackground(Color.WHITE);
	String goukeiStr = "計画時間数計：" + DoukouTime.getSanteiStr(meisai.doukouKeikakuSum);
	goukeiStr += " 算定時間数計：" + DoukouTime.getSanteiStr(meisai.doukouSanteiSum);

	goukeiStr +=
			" (内訳 100%:" + DoukouTime.getSanteiStr(meisai.doukouSantei100Sum);
	goukeiStr +=
			" 90%:" + DoukouTime.getSanteiStr(meisai.doukouSantei90Sum) + ")";

	if( meisai.syokai15Count > 0 )
		goukeiStr += " 初回加算：" + meisai.syokai15Count + " 回";

	if( meisai.kinkyuu15Count > 0 )
		goukeiStr += " 緊急時対応加算：" + meisai.kinkyuu15Count + " 回";

	bottomPanel.add(	new JLabel( goukeiStr ) );
	box.add(bottomPanel);


	return box;
}


/**
 * Fills the cells after the marker column for one entry, in header order. When kakutan is
 * positive, its label is appended to the entry's own remark.
 */
private void appendDoukouTimeStr2hIjou(DoukouTime doukouTime, StringBuffer sb) {
	sb.append("<td>" + doukouTime.getSikakuStr("<br>") + "</td>");


	sb.append("<td>" + doukouTime.getKsStr() + "</td>");
	sb.append("<td>" + doukouTime.getKeStr() + "</td>");
	sb.append("<td>" + doukouTime.getKeikakuStr() + "</td>");
	sb.append("<td>" + doukouTime.getJsStr() + "</td>");
	sb.append("<td>" + doukouTime.getJeStr() + "</td>");
	sb.append("<td>" + doukouTime.getSanteiStr() + "</td>");
	sb.append("<td>" + doukouTime.ninzuu + "</td>");
	sb.append("<td>" + (doukouTime.syokai > 0 ? "1" : "") + "</td>");
	sb.append("<td>" + (doukouTime.kinkyuu > 0 ? "1" : "") + "</td>");

	String bikou = doukouTime.bikou;
	if( doukouTime.kakutan > 0 )
		bikou += "喀痰吸引等支援体制加算";

	sb.append("<td>" + bikou + "</td>");

}

/**
 * Scans pairs from startJ using index j2. The first entry with a start before its end supplies the
 * start-side cells. Each zero-santei entry adds its end time plus "から" to the remark, and the next
 * entry appends its start time, recording the gaps. For entries A (santei 0) and B (santei
 * positive), the row shows A's start and B's end, with remark "空き時間" + A's end + "から" + B's start.
 */
private int appendDoukouTimeStr2hMiman( StringBuffer sb ,
		ArrayList<DoukouTime[]> doukouTimeResults , int startJ , int j2 ){

	String sikakuStr="",ksStr="",jsStr="",ninzuu="",syokai="",kinkyuu="",bikou="";
	boolean kakutan = false;
	int j;

	for( j = startJ ; j < doukouTimeResults.size() ; j++ ){
		DoukouTime[] doukouTimePair = doukouTimeResults.get(j);
		DoukouTime aDoukouTime = doukouTimePair[j2];

		if( aDoukouTime.jsCal.compareTo( aDoukouTime.jeCal ) < 0 ){

			if( bikou.length() > 0 ){
				bikou += aDoukouTime.getJsStr();
			}else{
				sikakuStr = aDoukouTime.getSikakuStr("<br>");

				ksStr = aDoukouTime.getKsStr();
				jsStr = aDoukouTime.getJsStr();

				ninzuu = Integer.toString( aDoukouTime.ninzuu );
				syokai = aDoukouTime.syokai > 0 ? "1" : "";
				kinkyuu = aDoukouTime.kinkyuu > 0 ? "1" : "";
			}
		}

		// The first entry with positive santei ends the merge. It supplies the end, plan and
		// santei cells, and the method returns its index.
		if( aDoukouTime.santei > 0 ){



			if( bikou.length() > 0 )
				bikou = "空き時間" + bikou;
			if( kakutan )
				bikou += " 喀痰吸引等支援体制加算";

			sb.append("<td>" + sikakuStr + "</td>");

			sb.append("<td>" + ksStr + "</td>");
			sb.append("<td>" + aDoukouTime.getKeStr() + "</td>");
			sb.append("<td>" + aDoukouTime.getKeikakuStr() + "</td>");

			sb.append("<td>" + jsStr + "</td>");
			sb.append("<td>" + aDoukouTime.getJeStr() + "</td>");
			sb.append("<td>" + aDoukouTime.getSanteiStr() + "</td>");
			sb.append("<td>" + ninzuu + "</td>");
			sb.append("<td>" + syokai + "</td>");
			sb.append("<td>" + kinkyuu + "</td>");
			sb.append("<td>" + bikou + "</td>");

			return j;
		}else if( aDoukouTime.jsCal.compareTo( aDoukouTime.jeCal ) < 0 ){
			if( bikou.length() > 0 )
				bikou += "/";

			// kakutan is collected only from the zero-santei entries passed over. It adds the 喀痰吸引
			// text when the merged row is written.
			if( aDoukouTime.kakutan > 0 )
				kakutan = true;

			bikou += aDoukouTime.getJeStr() + "から";

		}
	}

	// Reached only if no entry had positive santei. No cells are appended, and the list size is
	// returned, which ends the caller's loop.
	return j;
}

/**
 * These three DocumentListener callbacks are empty. The field's value is taken only in
 * saveSisetugaiDelta, when the dialog closes.
 */
@Override
public void insertUpdate(DocumentEvent ev) {}

@Override
public void removeUpdate(DocumentEvent ev) {}

@Override
public void changedUpdate(DocumentEvent ev) {}

private void fieldChanged(){
	// Sets the global changed flag every time it runs, including a close with the field untouched.
	MetaMain.changed = true;

	try{
		int sisetugaiGoukei = Integer.parseInt( sisetugaiField.getText() );

		// The delta is the typed total minus the base cumulative count: base 40 and typed 50 give
		// 10. A typed 30 would give −10, so a message is shown and the delta is reset to 0.
		// Non-numeric text also resets it to 0.
		sisetugaiSienDelta = sisetugaiGoukei - sisetugaiSienRuikei;
		if( sisetugaiSienDelta < 0 ){

			JOptionPane.showMessageDialog
			( calBox.main.frame,
					"施設外支援累計が、本年度分合計より少ないため初期値に戻します。" , "" , JOptionPane.INFORMATION_MESSAGE );

			sisetugaiSienDelta = 0;
		}
	}catch( NumberFormatException exc ){
		JOptionPane.showMessageDialog
		( calBox.main.frame,
				"施設外支援累計を初期値に戻します。" , "" , JOptionPane.INFORMATION_MESSAGE );
		sisetugaiSienDelta = 0;
	}
}

void saveSisetugaiDelta(){
	boolean gaitou = false;
	// Saving applies when the single code is 43–46, or when any sub-meisai with nonzero cost has
	// such a code. This mirrors which tables could contain the field.
	if( user.serviceSyuruiCode1 > 0 ){
		KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti)meisai;
		for( int syuruiNo = 0 ; syuruiNo < meisaiMulti.syuruis.length ; syuruiNo++ ){
			KyuhuMeisai meisai = meisaiMulti.meisais.get(syuruiNo);
			if( meisai.souHiyou != 0 ){
				int code = meisai.serviceSyuruiCode;
				if( 43 <= code && code <= 46 ){
					gaitou = true;
					break;
				}
			}
		}
	}else{
		int code = user.serviceSyuruiCode;
		gaitou = 43 <= code && code <= 46;
	}

	// getParent() is non-null only if getJissekiBox placed the field on the non-flag path. Tables
	// that showed a read-only cumulative count therefore write nothing.
	if( gaitou && sisetugaiField.getParent() != null ){
		fieldChanged();

		db.setSisetugaiSienDelta(
				user.no, user.cityNo, year, month, sisetugaiSienDelta);
	}
}

}
