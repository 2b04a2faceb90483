package brisara;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Formatter;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

class KyuhuMeisaiDialog implements ActionListener,DocumentListener{
	//上限管理の入力欄
	static int jougenNum1 = User.jougenNum + 1;
	NumberTextField[] jougengoFields = new NumberTextField[jougenNum1];

	//上限管理の複数自動設定用
	JougenHukuJidouItem hukuJidouitem;

	/*自治体助成額を直接入力するチェックボックス*/
	JCheckBox joseigakuCheck = new JCheckBox("自治体助成額を直接入力する");

	JLabel keikakuhiLabel = new JLabel();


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

			if (meisai.joseiritu != -1) {
				calBox.selectedUserUpdated();
			}
		}
		if (joseigakuCheck.isSelected()) {
			meisai.db.setJoseigaku(meisai);
			calBox.selectedUserUpdated();
		}
		if (meisai.riyousyaHutanMaru2 != meisai.oldRiyousyaHutanMaru2
			|| meisai.customHutanMaru2 != meisai.oldCustomHutanMaru2) {
			meisai.db.setHutanMaru2(meisai);
			if (meisai.customHutanMaru2) {
				meisai.calRowItem.hutanMaru2 = meisai.riyousyaHutanMaru2;
			} else {
				meisai.calRowItem.hutanMaru2 = -1;
			}
			calBox.selectedUserUpdated();
		}

		/*計画単価フィールドがある場合*/
		if (user.keikaku) {
			meisai.db.setKeikaku(user, year, month, meisai.calRowItem);
			calBox.selectedUserUpdated();
		}

		if (user.jougen > 0 || user.keikaku) {
			calBox.selectedUserUpdated();
		}

		// 実費算定額
		if (meisai.jippiSanteigaku != meisai.oldJippiSanteigaku) {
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
		String name = ServiceCode.getName(meisai.tokutiCode, meisai);
		int tani = meisai.tokutiTani;
		if(tani > 0) {
			sb.append("<tr><td>");
			sb.append(name).append("</td>");
			sb.append("<td align=right>").append(tani).append(" 単位");
			sb.append("</td></tr>");
		}
	}

	private void addRadioButton(JRadioButton button, ButtonGroup group, JPanel panel) {
		button.addActionListener(this);
		group.add(button);
		panel.add(button);
	}

	protected KyuhuMeisai meisai;
	CalendarBox calBox = null;
	JDialog dialog;
	private ArrayList<JippiPanel> jippiPanels = new ArrayList<JippiPanel>();
	int year, month;
	Office office;
	User user;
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
