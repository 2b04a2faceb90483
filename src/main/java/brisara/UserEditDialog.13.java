/*
 * Builds parts of a user edit form and switches which controls are shown for the selected service
 * code. The form is driven by the edited user (null while a new user is being entered), the
 * office's sets of kinds (syuruis) and add-ons (kasans), the year and month being edited, and the
 * service codes code and code1. The init methods lay out date and contract rows and register this
 * object as the action listener on their buttons and checks. The setNNVisible methods are called
 * with true to show one code's controls and with false to hide them. chkServiceHenkougo decides
 * whether to show a switch to the changed service.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class UserEditDialog implements
        ActionListener, ItemListener, FocusListener {
	/**
	 * These two radio buttons are shown and hidden together, only through set24Visible.
	 */
	JRadioButton tanki18ijou = new JRadioButton("18歳以上");
	JRadioButton tankiJidou = new JRadioButton("障害児");
	
	// 社会生活支援特別加算
	JCheckBox kasanH30Check = new JCheckBox("社会生活支援特別加算");

	/**
	 * A null user is treated as a new entry: checks and radio buttons fall back to default
	 * selections instead of stored values.
	 */
	private final User user;
	private final Office office;
	/**
	 * month is 1-based; chkServiceHenkougo subtracts 1 before handing it to Calendar.
	 */
	private int year;
	private int month;
	/**
	 * code1 below zero means no changed service and above zero means one to look up in the
	 * database; either code equal to 24 switches the initial-addition label to the short-term
	 * text.
	 */
	int code = 100;
	int code1 = -1;
	/**
	 * set42Visible copies this flag into kobetukeikakuCheck's selection each time it shows that
	 * check.
	 */
	boolean kobetukeikaku = true;

	/**
	 * chkServiceHenkougo reads this calendar's fields when it returns true, so it must be set
	 * before that call.
	 */
	Calendar serviceStartCal;
	Calendar service1StartCal;

	JPanel syogaiPanel = new JPanel();
	JPanel ketteiPanel22 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JPanel ketteiPanel41 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JCheckBox rehabiliCheck1 = new JCheckBox("リハビリテーション加算1");
	JCheckBox rehabiliCheck = new JCheckBox("リハビリテーション加算");
	JCheckBox kobetukeikakuCheck = new JCheckBox("個別計画訓練支援加算");
	JPanel servicePanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JButton serviceStartButton = new JButton("日付の選択");
	JCheckBox syokiKasanCheck = new JCheckBox("初期加算");
	JCheckBox syokiKasan1Check = new JCheckBox("初期加算");

    /**
     * Returns true, disables the start button and appends a change label to servicePanel1 when
     * either branch below sets result; code1 equal to 0, or a null user, always gives false.
     */
    private boolean chkServiceHenkougo() {
		boolean result = false;
		if (user != null) {
			if (code1 < 0 && user.service1StartDate != null) {
				// 変更後サービスの開始日を当月末とする
				service1StartCal = Calendar.getInstance();
				// clear() drops the time fields, so only the year, month and day set next remain.
				service1StartCal.clear();
				service1StartCal.set(year, month-1, 1);
				service1StartCal.set(Calendar.DATE, CalendarBox.getGetumatu(service1StartCal));
				result = true;
			}
			// Reads the stored start date for this user's number and city number; only the first
			// row is compared.
			if (code1 > 0) {
				String startDateStr = "サービス開始年月日";
				String whereClause = " WHERE 受給者証番号=? AND 市町村番号=?";
				String query = "SELECT " + startDateStr + " FROM 利用者テーブルV41" + whereClause;
				try (PreparedStatement ps = Main.db.s.getConnection().prepareStatement(query)) {
					ps.setObject(1, user.no);
					ps.setObject(2, user.cityNo);
					ResultSet rs = ps.executeQuery();
					if (rs.next()) {
						Calendar cal = Calendar.getInstance();
						cal.clear();
						cal.setTime(rs.getDate(startDateStr));
						// result becomes true only when the user's start date is strictly later
						// than the stored one; an equal date gives false.
						if (user.serviceStartDate.after(cal)) {
							result = true;
						}
					}
					rs.close();
					ps.close();
				} catch (Exception e) {
					System.err.println(query);
					e.printStackTrace();
				}
			}
		}
		// Each call that returns true adds another label, so repeated calls leave several labels
		// in servicePanel1.
		if (result) {
			serviceStartButton.setEnabled(false);

			Calendar cal = serviceStartCal;
			int syear = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so 5 April 2024 formats as "2024-04-05".
			int smonth = cal.get(Calendar.MONTH) + 1;
			int sdate = cal.get(Calendar.DATE);
			Formatter formatter = new Formatter();
			formatter.format("%d-%02d-%02d", syear, smonth, sdate);

			JLabel label = new JLabel(formatter.toString() + "に本サービスへ変更");
			servicePanel1.add(label);
			return true;
		} else {
			return false;
		}
    }
    
    /**
     * Lays out one service date row: the formatted start date with its picker button, an optional
     * initial-addition check, and an end check with its label and button.
     */
    private void initServiceDatePanel(
    		int code,
    		JPanel serviceDatePanel,
    		JLabel serviceStartLabel0,
    		Calendar serviceStartCal,
    		JLabel serviceStartLabel,
    		JButton serviceStartButton,
    		boolean noSyoki,
    		JCheckBox syokiKasanCheck,
    		JCheckBox serviceEndCheck,
    		JLabel serviceEndLabel,
    		JButton serviceEndButton,
    		int serviceEnd,
    		Calendar serviceEndCal) {
    	
        serviceDatePanel.add(serviceStartLabel0);
        int sYear = serviceStartCal.get(Calendar.YEAR);
        int sMonth = serviceStartCal.get(Calendar.MONTH) + 1;
        int sDate = serviceStartCal.get(Calendar.DATE);
        Formatter formatter = new Formatter();
        formatter.format("%d-%02d-%02d", sYear, sMonth, sDate);
        serviceStartLabel.setText(formatter.toString());
        serviceDatePanel.add(serviceStartLabel);
        serviceDatePanel.add(serviceStartButton);
        serviceStartButton.addActionListener(this);
        if (syokiKasanCheck != null) {
            // The check is placed on the panel only when the office has none of the listed kinds
            // and is not an office whose only kind is 33; for example {33} hides it while {33, 22}
            // shows it. Its text and selection are still set even when it is not placed.
            if (!(office.syuruis.contains(15) || office.syuruis.contains(52)
            		|| office.syuruis.contains(53) || office.syuruis.contains(54)
            		|| office.syuruis.contains(55) || office.syuruis.contains(35)
                    || office.syuruis.contains(61) || office.syuruis.contains(63)
                    || office.syuruis.contains(64) || 
                    	(office.syuruis.contains(33) && office.syuruis.size() == 1))) {
                serviceDatePanel.add(syokiKasanCheck);
                if (code == 24) {
                    syokiKasanCheck.setText("短期利用加算");
                } else {
                    syokiKasanCheck.setText("初期加算");
                }
            }
            // For an existing user, the selection is decided by updateSyokiKasanCheck using the
            // start date and noSyoki; a new user starts with it checked.
            if (user != null) {
            	updateSyokiKasanCheck(syokiKasanCheck, serviceStartCal, noSyoki);
            }
            else {
                syokiKasanCheck.setSelected(true);
            }
        }
        serviceEndCheck.addActionListener(this);
        serviceDatePanel.add(serviceEndCheck);
        serviceDatePanel.add(serviceEndLabel);
        serviceEndButton.addActionListener(this);
        serviceDatePanel.add(serviceEndButton);
        // The end label and button start hidden and disabled; only an existing user with
        // serviceEnd above zero gets the end check selected and passed to calCheckChanged.
        serviceEndLabel.setVisible(false);
        serviceEndButton.setEnabled(false);
        if (user != null && serviceEnd > 0) {
            serviceEndCheck.setSelected(true);
            calCheckChanged(serviceEndCal, serviceEndCheck, serviceEndLabel, serviceEndButton);
        }
    }
    
    /**
     * Variant of the contract panel whose amount is entered in hours in a plain text field; the
     * rest of the layout comes from commonInitKeiyakuPanel.
     */
    private void initKeiyaku15Panel(
    		JPanel keiyakuPanel,
    		JTextField keiyakuRyou15Field,
    		NumberTextField keiyakuNoField,
    		JLabel keiyakuStartLabel,
    		JButton keiyakuStartButton,
    		JCheckBox keiyakuEndCheck,
    		JLabel keiyakuEndLabel,
    		JButton keiyakuEndButton,
    		int no,
    		Calendar keiyakuStartCal,
    		Calendar keiyakuEndCal) {

        Box keiyakuBox = new Box(BoxLayout.Y_AXIS);
        keiyakuPanel.add(keiyakuBox);

        // ★ 行１
        JPanel keiyakuPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
        keiyakuBox.add(keiyakuPanel1);

        keiyakuPanel1.add(new JLabel("契約支給量"));
        keiyakuRyou15Field.setHorizontalAlignment(JTextField.RIGHT);
        keiyakuRyou15Field.setColumns(3);
        keiyakuRyou15Field.enableInputMethods(false);
        keiyakuPanel1.add(keiyakuRyou15Field);
        keiyakuPanel1.add(new JLabel("時間"));
        
        if (user != null) {
            // The text always comes from user.keiyakuRyou, whatever value no holds.
            keiyakuRyou15Field.setText(DoukouTime.getSanteiStr(user.keiyakuRyou));
        }

        commonInitKeiyakuPanel(keiyakuBox, keiyakuPanel1, keiyakuNoField, 
        		keiyakuStartLabel, keiyakuStartButton, keiyakuEndCheck, 
        		keiyakuEndLabel, keiyakuEndButton, no, keiyakuStartCal, keiyakuEndCal);
    }

    /**
     * Contract panel measured in days; no picks which of the user's three contract slots (0, 1 or
     * 2) fills the controls.
     */
    private void initKeiyakuPanel(
    		JPanel keiyakuPanel,
    		JRadioButton gensoku,
    		JRadioButton keiyaku,
    		JFormattedTextField keiyakuRyouField,
    		NumberTextField keiyakuNoField,
    		JLabel keiyakuStartLabel,
    		JButton keiyakuStartButton,
    		JCheckBox keiyakuEndCheck,
    		JLabel keiyakuEndLabel,
    		JButton keiyakuEndButton,
    		int no,
    		Calendar keiyakuStartCal,
    		Calendar keiyakuEndCal) {

        Box keiyakuBox = new Box(BoxLayout.Y_AXIS);
        keiyakuPanel.add(keiyakuBox);

        // ★ 行１
        JPanel keiyakuPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
        keiyakuBox.add(keiyakuPanel1);

        // The group makes the two radio buttons exclusive, and both report clicks to this object.
        ButtonGroup keiyakuGroup = new ButtonGroup();
        gensoku.addActionListener(this);
        keiyaku.addActionListener(this);
        keiyakuGroup.add(gensoku);
        keiyakuGroup.add(keiyaku);
        keiyakuPanel1.add(gensoku);
        keiyakuPanel1.add(keiyaku);
        keiyakuRyouField.setHorizontalAlignment(JTextField.RIGHT);
        keiyakuRyouField.setColumns(3);
        keiyakuRyouField.enableInputMethods(false);
        keiyakuPanel1.add(keiyakuRyouField);
        keiyakuPanel1.add(new JLabel("日"));
        if (user != null) {
        	// These defaults are kept when no is not 0, 1 or 2, which selects gensoku and disables
        	// the amount field.
        	int keiyakuGensoku = 1;
        	int keiyakuRyou = 0;
        	if (no == 0) {
        		keiyakuGensoku = user.keiyakuGensoku;
        		keiyakuRyou = user.keiyakuRyou;
        	} else if (no == 1) {
        		keiyakuGensoku = user.keiyaku1Gensoku;
        		keiyakuRyou = user.keiyaku1Ryou;
        	} else if (no == 2) {
        		keiyakuGensoku = user.keiyaku2Gensoku;
        		keiyakuRyou = user.keiyaku2Ryou;
        	}
        	// A positive gensoku value selects gensoku and disables the amount field; otherwise
        	// keiyaku is selected and the stored amount is shown, e.g. 0 with amount 8 shows "8".
        	if (keiyakuGensoku > 0) {
        		gensoku.setSelected(true);
        		keiyakuRyouField.setEnabled(false);
        	} else {
        		keiyaku.setSelected(true);
        		keiyakuRyouField.setText(Integer.toString(keiyakuRyou));
        	}
        } else {
    		gensoku.setSelected(true);
    		keiyakuRyouField.setEnabled(false);
        }
        commonInitKeiyakuPanel(keiyakuBox, keiyakuPanel1, keiyakuNoField, 
        		keiyakuStartLabel, keiyakuStartButton, keiyakuEndCheck, 
        		keiyakuEndLabel, keiyakuEndButton, no, keiyakuStartCal, keiyakuEndCal);
    }

    /**
     * Adds the fields shared by both contract variants: the number field on the first row, and the
     * start date and end controls on a second row.
     */
    private void commonInitKeiyakuPanel(
    		Box keiyakuBox,
    		JPanel keiyakuPanel1,
    		NumberTextField keiyakuNoField,
    		JLabel keiyakuStartLabel,
    		JButton keiyakuStartButton,
    		JCheckBox keiyakuEndCheck,
    		JLabel keiyakuEndLabel,
    		JButton keiyakuEndButton,
    		int no,
    		Calendar keiyakuStartCal,
    		Calendar keiyakuEndCal) {

        JPanel keiyakuPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
        keiyakuBox.add(keiyakuPanel2);

        keiyakuPanel1.add(new JLabel("事業者記入欄番号"));
        keiyakuNoField.setHorizontalAlignment(JTextField.RIGHT);
        keiyakuNoField.setColumns(3);
        keiyakuNoField.enableInputMethods(false);
        keiyakuPanel1.add(keiyakuNoField);
        
        keiyakuPanel2.add(new JLabel("契約開始年月日："));
        keiyakuPanel2.add(keiyakuStartLabel);
        keiyakuStartButton.addActionListener(this);
        keiyakuPanel2.add(keiyakuStartButton);
        keiyakuEndCheck.addActionListener(this);
        keiyakuPanel2.add(keiyakuEndCheck);
        keiyakuPanel2.add(keiyakuEndLabel);
        keiyakuEndButton.addActionListener(this);
        keiyakuPanel2.add(keiyakuEndButton);

        if (user != null) {
        	// The number defaults to 1 and the end flag to 0 when no is outside 0..2.
        	int keiyakuNo = 1;
        	int keiyakuEnd = 0;
        	if (no == 0) {
        		keiyakuNo = user.keiyakuNo;
        		keiyakuEnd = user.keiyakuEnd;
        	} else if (no == 1) {
        		keiyakuNo = user.keiyaku1No;
        		keiyakuEnd = user.keiyaku1End;
        	} else if (no == 2) {
        		keiyakuNo = user.keiyaku2No;
        		keiyakuEnd = user.keiyaku2End;
        	}
    		keiyakuNoField.setText(Integer.toString(keiyakuNo));
    		if (keiyakuEnd > 0) {
        		keiyakuEndCheck.setSelected(true);
        	}
        }

        // The start label is filled for new and existing users alike, so keiyakuStartCal must be
        // non-null.
        int kyear = keiyakuStartCal.get(Calendar.YEAR);
        int kmonth = keiyakuStartCal.get(Calendar.MONTH) + 1;
        int kdate = keiyakuStartCal.get(Calendar.DATE);
        Formatter formatter = new Formatter();
        formatter.format("%d-%02d-%02d", kyear, kmonth, kdate);
        keiyakuStartLabel.setText(formatter.toString());

        // Unlike initServiceDatePanel, calCheckChanged runs on every call, so the end controls
        // follow the check's state even when it is unselected.
        calCheckChanged(keiyakuEndCal, keiyakuEndCheck, keiyakuEndLabel, keiyakuEndButton);
    }

	/**
	 * Shows or hides the controls for code 22; kasanH30Check appears, relabeled, only when the
	 * office has add-on 225787.
	 */
	void set22Visible(boolean flag) {
		if (flag) {
			if (office.kasans.contains(225787)) {
				kasanH30Check.setText("重度障害者支援加算");
				kasanH30Check.setVisible(true);
			} else {
				kasanH30Check.setVisible(false);
			}
			syogaiPanel.setVisible(true);
			// rehabiliCheck1 is shown only when after(2018) holds; when it does not, its
			// visibility is left as it was, while false hides it unconditionally.
			if (after(2018)) {
				rehabiliCheck1.setVisible(true);
			}
			rehabiliCheck.setVisible(true);
			ketteiPanel22.setVisible(true);
		} else {
			kasanH30Check.setVisible(false);
			syogaiPanel.setVisible(false);
			rehabiliCheck1.setVisible(false);
			rehabiliCheck.setVisible(false);
			ketteiPanel22.setVisible(false);
		}
	}

	/**
	 * Shows or hides the code 24 controls; the label updates below run whatever flag is passed,
	 * for both code and code1.
	 */
	void set24Visible(boolean flag) {
		if (flag) {
			syogaiPanel.setVisible(true);
			tanki18ijou.setVisible(true);
			tankiJidou.setVisible(true);
		} else {
			syogaiPanel.setVisible(false);
			tanki18ijou.setVisible(false);
			tankiJidou.setVisible(false);
		}
		if (code == 24) {
			syokiKasanCheck.setText("短期利用加算");
		} else {
			syokiKasanCheck.setText("初期加算");
		}
		if (code1 == 24) {
			syokiKasan1Check.setText("短期利用加算");
		} else {
			syokiKasan1Check.setText("初期加算");
		}
	}

	/**
	 * Shows or hides the code 41 controls, restoring kasanH30Check's default text in case
	 * set22Visible changed it.
	 */
	void set41Visible(boolean flag) {
		if (flag) {
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible(true);
			if (after(2018)) {
				rehabiliCheck1.setVisible(true);
			}
			rehabiliCheck.setVisible(true);
			ketteiPanel41.setVisible(true);
		} else {
			kasanH30Check.setVisible(false);
			rehabiliCheck1.setVisible(false);
			rehabiliCheck.setVisible(false);
			ketteiPanel41.setVisible(false);
		}
	}

	void set42Visible(boolean flag) {
		if (flag) {
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible(true);
			// Without add-on 425450, kobetukeikakuCheck's visibility is left unchanged when
			// showing.
			if (office.kasans.contains(425450)) {
				kobetukeikakuCheck.setVisible(true);
				if (kobetukeikaku) {
					kobetukeikakuCheck.setSelected(true);
				} else {
					kobetukeikakuCheck.setSelected(false);
				}
			}
		} else {
			kasanH30Check.setVisible(false);
			kobetukeikakuCheck.setVisible(false);
		}
	}

	/**
	 * set43Visible and set44Visible have the same body; both call setZaitakuCheck whether showing
	 * or hiding.
	 */
	void set43Visible(boolean flag) {
		if (flag) {
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible(true);
		} else {
			kasanH30Check.setVisible(false);
		}
		setZaitakuCheck();
	}

	void set44Visible(boolean flag) {
		if (flag) {
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible(true);
		} else {
			kasanH30Check.setVisible(false);
		}
		setZaitakuCheck();
	}
}
