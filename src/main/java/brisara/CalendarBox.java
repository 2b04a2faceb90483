/*
 * Builds the monthly service-record screen: a calendar JTable with one row per user (name in
 * column 0, one column per day, then amount columns and two button columns) above a one-row
 * summary JTable whose SumTableModel is built on the same CalendarTableModel. Mouse and key
 * listeners on the calendar send right-click menus, double clicks and Ctrl shortcuts through
 * actionPerformed to openEditDialog, copy, paste and delete, and the last three act on the current
 * rectangular selection. copy() fills the copied* fields as an in-panel clipboard that
 * isPasteEnabled and paste read later, and paste ends with calModel.updateMeisais. init() must run
 * after both tables exist, because it sets widths, renderers and editors on both and hides columns
 * according to the office's service codes.
 */
package brisara;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CalendarBox extends JPanel implements ActionListener, EdittableUserTable {
	/**
	 * Days per month in a common year, indexed by month minus one; February's 28 is replaced by
	 * the leap-year rule in getGetumatu.
	 */
	final static int[] monthday = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
	/**
	 * Reads year and month from the Calendar, adding one because Calendar.MONTH counts January as
	 * 0, then defers to the int version.
	 */
	static int getGetumatu(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		return getGetumatu(year, month);
	}
	/**
	 * Returns the last day of a month given as 1 to 12; for example (2024, 2) gives 29, (1900, 2)
	 * gives 28 and (2023, 4) gives 30. A month outside 1 to 12 throws
	 * ArrayIndexOutOfBoundsException from the table lookup.
	 */
	static int getGetumatu(int year, int month) {
		int getumatu;
		if (month != 2) {
			getumatu = monthday[month - 1];
		}
		else {
			if (isLeapyear(year)) {
				getumatu = 29;
			}
			else {
				getumatu = 28;
			}
		}
		return getumatu;
	}
	private static boolean isLeapyear(int year) {
		// Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so 2000 is a leap
		// year and 1900 is not.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * Background for even-numbered rows in the striped renderers below.
	 */
	static final Color evenColor = new Color(245, 245, 245);
	final Main main;

	/**
	 * Holds the users, the per-row CalendarRowItem data and the per-row statements (meisais);
	 * every table action below reads and writes through it.
	 */
	CalendarTableModel calModel = null;
	JTable calTable = null;
	SumTableModel sumModel = null;
	private JTable sumTable = null;
	private JLabel sumLabel2 = new JLabel();

	final static String EDIT = "編集(E)";
	final static String COPY = "コピー(C)";
	final static String PASTE = "貼り付け(P)";
	final static String FIND = "検索(F)";
	/**
	 * In-panel clipboard filled by copy(): one CalendarRowItem slice per copied row and, per
	 * [row][column], a start and end time plus a second J pair. Null until the first copy, which
	 * isPasteEnabled checks before anything else.
	 */
	private CalendarRowItem[] copiedCalRowItems = null;
	private Calendar[][] copiedSCals = null;
	private Calendar[][] copiedECals = null;
	private Calendar[][] copiedSCalJs = null;
	private Calendar[][] copiedECalJs = null;
	public CalendarBox(Main aMain) {
		setLayout(new BorderLayout());
		setBackground(Main.YELLOW);
		main = aMain;

		// The model gets the main window's year and month before any table or summary model is
		// built on it.
		calModel = new CalendarTableModel(this, main);
		calModel.init(main.year, main.month);

		// The shared ToolTipManager is global, so these zero delays apply to every tooltip in the
		// application, not only to this table.
		ToolTipManager tp = ToolTipManager.sharedInstance();
		tp.setInitialDelay(0);
		tp.setReshowDelay(0);
		calTable = new JTable(calModel) {
			// Once a selection spans more than one row or column, column selection is switched on
			// so the selection becomes a rectangle of cells; the mouse listener below switches it
			// off again for a single-cell left press.
			public void columnSelectionChanged(ListSelectionEvent e) {
				super.columnSelectionChanged(e);
				int rowCount = getSelectedRowCount();
				int colCount = getSelectedColumnCount();
				if (rowCount > 1 || colCount > 1) {
					setColumnSelectionAllowed(true);
				}
			}
			// Same rule for row selection changes, so both selection models keep the rectangular
			// mode in step.
			public void valueChanged(ListSelectionEvent e) {
				super.valueChanged(e);
				int rowCount = getSelectedRowCount();
				int colCount = getSelectedColumnCount();
				if (rowCount > 1 || colCount > 1) {
					setColumnSelectionAllowed(true);
				}
			}

			/* (非 Javadoc)
			 * @see javax.swing.JTable#getToolTipText(java.awt.event.MouseEvent)
			 */
			public String getToolTipText(MouseEvent e) {
				// Builds tooltip text only for day columns, from 1 up to the column count minus
				// five; column 0 and the last four columns get none. Each day cell value is an int
				// array whose first element is a set of bit flags.
				int row = rowAtPoint(e.getPoint());
				int col = columnAtPoint(e.getPoint());
				if (0 < col && col < calModel.getColumnCount() - 4) {
					int value = ((int[])calModel.getValueAt(row,col))[0];
					int valueJ = ((int[])calModel.getValueAt(row,col))[1];

					Formatter formatter = new Formatter();

					// Users under code 15 get no tooltip. For a user whose second code is 64, the
					// per-day syuruiJisseki entry picks the code for this day: 1 switches to 64, 2
					// maps 61 to 614 and 63 to 634, and any other value keeps the base code.
					User user = calModel.users.get(row);
					CalendarRowItem calRowItem = calModel.calRowItems.get(row);
					int serviceSyuruiCode = user.serviceSyuruiCode;
					if (serviceSyuruiCode == 15) {
						return null;
					}
					else if (user.serviceSyuruiCode1 == 64) {
						switch (calRowItem.syuruiJisseki[col - 1]) {
						case 1:
							serviceSyuruiCode = 64;
							break;
						case 2:
							if (serviceSyuruiCode == 61) {
								serviceSyuruiCode = 614;
							}
							else if (serviceSyuruiCode == 63) {
								serviceSyuruiCode = 634;
							}
							break;
						default:
						}
					}
					// A negative value carries no flags; only codes 63 and 634 under an office
					// after 2021 turn -1 or -2 into a roman numeral, and any other negative value
					// gives no tooltip. A zero value falls through to the final return null.
					if (value < 0) {
						if (main.office.after(2021)
									&& (serviceSyuruiCode == 63 || serviceSyuruiCode == 634)
									) {
								if (value == -1) {
									formatter.format("Ⅰ");
								}
								if (value == -2) {
									formatter.format("Ⅱ");
								}
								return formatter.toString();
							}

						return null;
					}
					else if (value > 0) {
						// From here each branch tests single bits of value; for example value
						// 0x200000 with syotokuKubun 3 shows 食事提供加算, while the same bit with
						// syotokuKubun 5 shows nothing.
						if (serviceSyuruiCode == 33 ||
									serviceSyuruiCode == 34) {
							if ((value & 0x200000) == 0x200000
															&& user.syotokuKubun != 5) {
								formatter.format(" 食事提供加算");
							}

							if ((value & 0x20000000) == 0x20000000) {
								formatter.format(" 日中支援Ⅰあり");
							}
							if ((value & 0x40000000) == 0x40000000) {
								formatter.format(" 日中支援Ⅱあり");
							}

							if ((value & 0x10000000) == 0x10000000) {
								formatter.format(" 自立生活支援加算");
							}
							if ((value & 0x400000) == 0x400000) {
								formatter.format(" 医療連携加算");
							}
							// Bit 4 gives the same label by a second route, but only when the
							// office is after 2021.
							if (main.office.after(2021) && (value & 4) == 4) {
								formatter.format(" 医療連携加算");
							}

							// Bit 0x800000 reads differently by code: for 34 it prints 日中支援あり, for
							// 33 it prints 住居外利用 only when office.houkatu is 2, and otherwise
							// nothing.
							if ((value & 0x800000) == 0x800000) {
								if (serviceSyuruiCode == 34) {
									formatter.format(" 日中支援あり");
								}
								else if (main.office.houkatu == 2) {
									formatter.format(" 住居外利用");
								}
							}

							if ((value & 0x1000000) == 0x1000000) {
								formatter.format(" 入院時支援あり");
							}

							if ((value & 0x2000000) == 0x2000000) {
								formatter.format(" 帰宅時支援あり");
							}
							if ((value & 0x4000000) == 0x4000000) {
								formatter.format(" 長期入院時支援特別加算");
							}
							if ((value & 0x8000000) == 0x8000000) {
								formatter.format(" 長期帰宅時支援加算");
							}
						}
						else if (serviceSyuruiCode == 47) {
							if ((value & 0x40000) == 0x40000) {
								formatter.format(" 特別地域加算");
							}
						}
						else if (serviceSyuruiCode == 35
								|| serviceSyuruiCode == 52
								|| serviceSyuruiCode == 53) {
							// 表示する加算なし
						}
						else if (serviceSyuruiCode == 54) {
							if ((value & 1) == 1) {
								int year = calModel.year;
								int month = calModel.month;
								// April 2018 onward uses the newer label: 2018-03 prints 緊急時支援
								// while 2018-04 and 2019-01 print 緊急時支援Ⅰ.
								if (year >= 2018 && (year != 2018 || month >= 4)) {
									formatter.format(" 緊急時支援Ⅰ");
								}
								else {
									formatter.format(" 緊急時支援");
								}
							}
							if ((value & 2) == 2) {
								formatter.format(" 緊急時支援Ⅱ");
							}
						}
						else if (serviceSyuruiCode == 55
								|| serviceSyuruiCode == 64) {
							// 表示する加算なし
						}
						else {
							// Times are looked up by the table column itself, whereas
							// syuruiJisseki and sougeiD use column minus one; a time range is
							// printed only when both ends exist and the code is not 24.
							Calendar sCal = calModel.calRowItems.get(row).sTime.get(col);
							Calendar eCal = calModel.calRowItems.get(row).eTime.get(col);
							if (serviceSyuruiCode != 24
										&& (sCal != null && eCal != null)) {
								int sHour = sCal.get(Calendar.HOUR_OF_DAY);
								int sMinute = sCal.get(Calendar.MINUTE);
								int eHour = eCal.get(Calendar.HOUR_OF_DAY);
								int eMinute = eCal.get(Calendar.MINUTE);
								formatter.format("%02d:%02d-%02d:%02d", sHour, sMinute, eHour, eMinute);
							}

							if ((value & 2) == 2
										&& user.syotokuKubun != 5
										&& serviceSyuruiCode != 614
										&& serviceSyuruiCode != 634) {
								formatter.format(" 食事提供加算");
							}
							if ((serviceSyuruiCode == 61
										|| serviceSyuruiCode == 614)
										&& (value & 0x2000) == 0x2000
										&& user.syotokuKubun != 5) {
								formatter.format(" 食事提供加算");
							}

							if ((serviceSyuruiCode == 61
										|| serviceSyuruiCode == 63
										|| serviceSyuruiCode == 22
										|| serviceSyuruiCode == 614
										|| serviceSyuruiCode == 634)
										&& (value & 0x1000) == 0x1000) {
								formatter.format(" おやつ");
							}

							// Bits 0x100 and 0x200 mark the outbound and return legs: 0x300 prints
							// 往復, 0x100 alone 往, 0x200 alone 復.
							if ((value & 0x100) == 0x100 &&
										(value & 0x200) == 0x200) {
								formatter.format(" 送迎加算 往復");
							}
							else if ((value & 0x100) == 0x100) {
								formatter.format(" 送迎加算 往");
							}
							else if ((value & 0x200) == 0x200) {
								formatter.format(" 送迎加算 復");
							}

							// sougeiD holds two per-day arrays, index 0 for the outbound leg and 1
							// for the return, indexed by day minus one; a positive entry on either
							// adds the 同一敷地 note with the same 往/復/往復 choice.
							int ouD = calModel.calRowItems.get(row).sougeiD[0][col - 1];
							int hkD = calModel.calRowItems.get(row).sougeiD[1][col - 1];
							if (ouD > 0 && hkD > 0) {
								formatter.format(" (同一敷地) 往復");
							}
							else if (ouD > 0) {
								formatter.format(" (同一敷地) 往");
							}
							else if (hkD > 0) {
								formatter.format(" (同一敷地) 復");
							}

							if ((serviceSyuruiCode >= 43
									&& serviceSyuruiCode <= 46)
									&& (value & 0x40000000) == 0x40000000) {
								formatter.format(" 在宅時生活支援加算");
							}

							// Code 46 shows these two flags only when shokuinhaitiB exceeds 2 and
							// the office is after 2021.
							if (serviceSyuruiCode == 46) {
								if (main.office.shokuinhaitiB > 2 && main.office.after(2021)) {
									if ((value & 0x100000) == 0x100000) {
										formatter.format(" 地域協働加算");
									}
									if ((value & 0x200000) == 0x200000) {
										formatter.format(" ピアサポート実施加算");
									}
								}
							}
						}
						// An empty result becomes null so Swing shows no tooltip at all rather
						// than an empty box.
						String result = formatter.toString();
						if (result.length() == 0) {
							result = null;
						}
						return result;
					}
				}
				return null;
			}
		};

    	// Kept because inside the anonymous listeners below, this refers to the adapter, not the
    	// panel.
    	CalendarBox calBox = this;
    	calTable.addMouseListener(new MouseAdapter() {
    		public void mousePressed(MouseEvent me) {
    			// A left press sets the selection mode: a multi-cell selection keeps column
    			// selection on, a single cell turns it off so the click selects whole rows.
    			switch (me.getButton()) {
    			case MouseEvent.BUTTON1:
    				int rowCount = calTable.getSelectedRowCount();
    				int colCount = calTable.getSelectedColumnCount();
    				if (rowCount > 1 || colCount > 1) {
    					calTable.setColumnSelectionAllowed(true);
    				}
    				else {
    					calTable.setColumnSelectionAllowed(false);
    				}
    				break;
    			default:
    				break;
				}
    		}
    		public void mouseReleased(MouseEvent me) {
    			switch (me.getButton()) {
    			// Release fires before mouseClicked, so the selection that mouseClicked sets up
    			// for the popup is a cell rectangle rather than whole rows.
    			case MouseEvent.BUTTON3:
    				calTable.setColumnSelectionAllowed(true);
    				break;
    			default:
    				break;
				}
    		}
			public void mouseClicked(MouseEvent me) {
				int row = calTable.rowAtPoint(me.getPoint());
				int col = calTable.columnAtPoint(me.getPoint());

				// A left double click opens the editor for the current selection; openEditDialog
				// itself ignores anything but a single cell.
				if (me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 2) {
					calBox.openEditDialog();
					return;
				}
				else if (col == 0) {
					// A right click on the name column offers edit and find, both routed back
					// through actionPerformed by their text.
					if (me.getButton() == MouseEvent.BUTTON3) {
	        			JPopupMenu popup = new JPopupMenu();
	        			JMenuItem editMenu = new JMenuItem(EDIT);
	        			JMenuItem findMenu = new JMenuItem(FIND);
	        			editMenu.setMnemonic(KeyEvent.VK_E);
	        			findMenu.setMnemonic(KeyEvent.VK_F);
	        			editMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, java.awt.Event.CTRL_MASK));
	        			findMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.Event.CTRL_MASK));
	        			editMenu.addActionListener(calBox);
	        			findMenu.addActionListener(calBox);
	        			popup.add(editMenu);
	        			popup.addSeparator();
	        			popup.add(findMenu);
	        			popup.show(me.getComponent(), me.getX(), me.getY());
						return;
					}
				}
				else if (0 < col && col < calTable.getColumnCount() - 4) {
					// Day cells respond only when the office offers the user's base service code;
					// otherwise any click other than a left double click shows an error dialog.
					User user = calModel.users.get(row);
					if (main.office.syuruis.contains(user.serviceSyuruiCode)) {
						if (me.getButton() == MouseEvent.BUTTON3) {
							int[] rows = calTable.getSelectedRows();
							int[] cols = calTable.getSelectedColumns();
							// A selection reaching column 0 or past the last day column gets no
							// menu, since copy and paste work only on day cells.
							if (cols.length > 0) {
								if (cols[0] < 1) {
									return;
								}
								else if (cols[cols.length - 1] > calModel.getColumnCount() - 5) {
									return;
								}
							}
			    			// Right-clicking outside the current selection first moves the
			    			// selection to the clicked cell, so the menu acts on what was clicked;
			    			// inside it, the existing block is kept.
			    			if (rows.length == 0 || cols.length == 0
									|| row < rows[0] || row > rows[rows.length - 1]
									|| col < cols[0] || col > cols[cols.length - 1]) {
			    				calTable.setRowSelectionInterval(row, row);
			    				calTable.setColumnSelectionInterval(col, col);
			    			}

			    			JPopupMenu popup = new JPopupMenu();
			    			JMenuItem editMenu = new JMenuItem(EDIT);
			    			JMenuItem copyMenu = new JMenuItem(COPY);
			    			JMenuItem pasteMenu = new JMenuItem(PASTE);
			    			editMenu.setMnemonic(KeyEvent.VK_E);
			    			copyMenu.setMnemonic(KeyEvent.VK_C);
			    			pasteMenu.setMnemonic(KeyEvent.VK_P);
			    			editMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, java.awt.Event.CTRL_MASK));
			    			copyMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
			    			pasteMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, java.awt.Event.CTRL_MASK));
			    			editMenu.addActionListener(calBox);
			    			copyMenu.addActionListener(calBox);
			    			pasteMenu.addActionListener(calBox);
			    			popup.add(editMenu);
			    			popup.addSeparator();
			    			popup.add(copyMenu);
			    			popup.add(pasteMenu);

			    			// Editing needs exactly one cell, and paste is offered only when the
			    			// clipboard's shape fits the selection (see isPasteEnabled).
			    			if (rows.length > 1 || cols.length > 1) {
			    				editMenu.setEnabled(false);
			    			}
			    			if (calBox.isPasteEnabled() == false) {
			    				pasteMenu.setEnabled(false);
			    			}
			    			popup.show(me.getComponent(), me.getX(), me.getY());
			    			return;
						}
					}
					else {
						JOptionPane.showMessageDialog(main.frame,
						"事業所設定の提供サービス種類と、\n利用者のサービス種類が一致しません。"
						, "", JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			}
    	});
    	calTable.addKeyListener(new KeyAdapter() {
    		public void keyPressed(KeyEvent ev) {
    			// Holding Shift turns column selection on so extending by keyboard builds a cell
    			// rectangle.
    			if (ev.getKeyCode() == KeyEvent.VK_SHIFT) {
        			calTable.setColumnSelectionAllowed(true);
    			}
    		}
    		public void keyReleased(KeyEvent ev) {
    			if (ev.getKeyCode() == KeyEvent.VK_DELETE) {
    				calBox.delete();
    			}
    			// getModifiers must equal CTRL_MASK exactly, so Ctrl together with Shift or Alt
    			// triggers none of these; the Delete check above runs whatever the modifiers.
    			switch (ev.getModifiers()) {
				case InputEvent.CTRL_MASK:
					switch (ev.getKeyCode()) {
					case KeyEvent.VK_E:
						calBox.openEditDialog();
						break;
					case KeyEvent.VK_C:
						calBox.copy();
						break;
					case KeyEvent.VK_V:
						calBox.paste();
						break;
					case KeyEvent.VK_F:
						calBox.main.find();
						break;
					}
					break;
				default:
				}
    		}
    	});
    	// Single-interval selection keeps the selected rows and columns contiguous, which copy and
    	// paste rely on when they offset from the first selected row and column.
    	calTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    	calTable.setRowSelectionAllowed(true);

    	JTableHeader calTableHeader = calTable.getTableHeader();
		calTableHeader.setReorderingAllowed(false);
    	calTableHeader.setResizingAllowed(false);
    	// The cast assumes the look and feel's default header renderer is a JLabel.
    	JLabel calHeaderRenderer = (JLabel)calTableHeader.getDefaultRenderer();
    	calHeaderRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		JScrollPane calScrollPane = new JScrollPane(calTable);
		calScrollPane.getViewport().setBackground(Color.WHITE);
		// The vertical scrollbar is always shown so the calendar's usable width stays constant;
		// init pads sumLabel2 by the scrollbar width to keep the summary columns aligned under it.
		calScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		calScrollPane.getVerticalScrollBar().setUnitIncrement(25);

    	JPanel sumPanel = new JPanel(new BorderLayout(0, 0));
    	sumPanel.setBackground(Main.YELLOW);

    	Box sumWestBox = new Box(BoxLayout.X_AXIS);
    	JPanel swPanel0 = new JPanel();
		swPanel0.setBackground(Main.YELLOW);
    	sumWestBox.add(swPanel0);
    	JPanel swPanel1 = new JPanel();
    	sumPanel.add("West", sumWestBox);

    	// The summary model reads from the calendar model, and the calendar model is given a
    	// reference back to it.
    	sumModel = new SumTableModel(calModel);
    	calModel.setSumModel(sumModel);
		sumTable = new JTable(sumModel);
		// The connect button's preferred width serves as a scale cue: above 300 or above 260
		// pixels the rows are made taller, matching the wider columns chosen in init.
		sumTable.setRowHeight(sumTable.getRowHeight() * 2);
		if (main.connectButton.getPreferredSize().width > 300) {
			calTable.setRowHeight(calTable.getRowHeight() + 4);
			sumTable.setRowHeight(sumTable.getRowHeight() + 8);
		}
		else if (main.connectButton.getPreferredSize().width > 260) {
			calTable.setRowHeight(calTable.getRowHeight() + 2);
			sumTable.setRowHeight(sumTable.getRowHeight() + 4);
		}
		sumTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		sumTable.setRowSelectionAllowed(true);
		sumTable.setColumnSelectionAllowed(true);

    	JTableHeader sumTableHeader = sumTable.getTableHeader();
		sumTableHeader.setReorderingAllowed(false);
    	sumTableHeader.setResizingAllowed(false);
    	JLabel sumHeaderRenderer = (JLabel)sumTableHeader.getDefaultRenderer();
    	sumHeaderRenderer.setHorizontalAlignment(SwingConstants.CENTER);
    	sumTable.setBorder(new MyBorder());
    	sumPanel.add("Center", sumTable);
    	sumPanel.add("East", sumLabel2);

    	// init configures both tables' column models, so it runs only after both tables exist.
    	init();

    	add(calScrollPane, BorderLayout.CENTER);
    	add(sumPanel, BorderLayout.SOUTH);

    	// Empty 10-pixel labels act as left and right margins.
    	JLabel eastLabel = new JLabel();
    	JLabel westLabel = new JLabel();
    	eastLabel.setPreferredSize(new Dimension(10, 1));
    	westLabel.setPreferredSize(new Dimension(10, 1));
    	add(eastLabel, BorderLayout.EAST);
    	add(westLabel, BorderLayout.WEST);
	}
	/**
	 * Column layout by model index: 0 is the name, 1 up to count minus columnNames2.length minus
	 * one are days, then amount columns up to count minus three, then two button columns. The
	 * summary gets matching widths and renderers for the same indexes, except the last button
	 * column.
	 */
	void init() {
		TableColumnModel calColModel = calTable.getColumnModel();
		TableColumnModel sumColModel = sumTable.getColumnModel();

		int i;
		// Name column width is 80, 100 or 120 pixels by the same scale cue; the summary's first
		// column is one pixel wider.
		int width = 80;
		if (main.connectButton.getPreferredSize().width > 300) {
			width = 120;
		}
		else if (main.connectButton.getPreferredSize().width > 260) {
			width = 100;
		}
		i = 0;
		TableColumn column = calColModel.getColumn(i);
		column.setMinWidth(width);
		DefaultTableCellRenderer renderer = getNameCellRenderer();
		column.setCellRenderer(renderer);

		column = sumColModel.getColumn(i);
		column.setMinWidth(width + 1);
		renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		column.setCellRenderer(renderer);

		for (i = 1; i < calColModel.getColumnCount() - calModel.columnNames2.length; i++) {
			column = calColModel.getColumn(i);
			setDateCellEditor(column);

			column = sumColModel.getColumn(i);
			column.setCellRenderer(renderer);
		}
		// Compound assignment truncates: 78 becomes 117 at the largest scale and 97 (from 97.5) at
		// the middle one.
		width = 78;
		if (main.connectButton.getPreferredSize().width > 300) {
			width *= 1.5;
		}
		else if (main.connectButton.getPreferredSize().width > 260) {
			width *= 1.25;
		}
		// Only the first amount column is narrowed to 80 percent, e.g. 78 to 62.
		boolean riyousyaHutan = true;
		for (; i < calColModel.getColumnCount() - 2; i++) {
			int colWidth = width;
			if (riyousyaHutan) {
				riyousyaHutan = false;
				colWidth *= 0.8;
			}
			column = calColModel.getColumn(i);
			column.setMinWidth(colWidth);
			// The calendar gets striped amount cells while the summary keeps plain backgrounds.
			renderer = getKingakuCellRenderer(true);
			column.setCellRenderer(renderer);
			column = sumColModel.getColumn(i);
			column.setMinWidth(colWidth);
			renderer = getKingakuCellRenderer(false);
			column.setCellRenderer(renderer);
		}

		/* 実績合計欄を表示・編集ボタンに */
		column = calColModel.getColumn(i);
		column.setMinWidth(width);
		ButtonColumn viewRenderer = new ButtonColumn("表示・編集");
		column.setCellRenderer(viewRenderer);
		column.setCellEditor(viewRenderer);

		column = sumColModel.getColumn(i);
		column.setMinWidth(width);
		ButtonColumn viewRendererSum = new ButtonColumn("表示");
		column.setCellRenderer(viewRendererSum);
		column.setCellEditor(viewRendererSum);

		i++;
		// Seventy percent of width, e.g. 54 from 78, fixed by equal minimum and maximum.
		int jissekiWidth = (int)(width * 0.7);
		column = calColModel.getColumn(i);
		column.setMinWidth(jissekiWidth);
		column.setMaxWidth(jissekiWidth);
		ButtonColumn viewRenderer2 = new ButtonColumn("表示");
		column.setCellRenderer(viewRenderer2);
		column.setCellEditor(viewRenderer2);

		i++;
		// Padding for the label beside the summary row: a JLabel's base preferred size plus the
		// scrollbar width plus 11 pixels, plus the last button column's width when that column
		// stays visible.
		Dimension size = new JLabel().getPreferredSize();
		JScrollBar scrollBar = new JScrollBar();
		size.width += scrollBar.getPreferredSize().width + 10 + 1;
		// For an office offering only code 52 or only code 55, columns are hidden from the view
		// (the model keeps them). Each pass removes view index 1, so i minus 4 passes strip the
		// days and all amount columns but the last, leaving name, last amount and the two buttons;
		// then view index 3, the final 表示 column, goes too.
		if (main.office.syuruis.size() == 1 &&
      	      (main.office.syuruis.contains(52)
      	    || main.office.syuruis.contains(55))) {
    		for (int j = 1; j < i - 3; j++) {
    			column = calColModel.getColumn(1);
    			calTable.removeColumn(column);
    			column = sumColModel.getColumn(1);
    			sumTable.removeColumn(column);
    		}
			column = calColModel.getColumn(3);
			calTable.removeColumn(column);
		}
		else {
			size.width += jissekiWidth;
		}

		// When code 53 or 54 is offered, the view column fourth from the end is hidden in both
		// tables. This never combines with the removal above, which needs a single offered code of
		// 52 or 55.
		if (main.office.syuruis.contains(53)
      	      || main.office.syuruis.contains(54)) {
			int colCount = calColModel.getColumnCount();
			column = calColModel.getColumn(colCount - 4);
			calTable.removeColumn(column);

			column = sumColModel.getColumn(colCount - 4);
			sumTable.removeColumn(column);
		}
		sumLabel2.setPreferredSize(size);
	}
	/**
	 * Despite the name, installs only a renderer. The cell value is an int array of flag value,
	 * companion value, service code and remark length, which Main.getJissekiStrValue turns into
	 * the cell text.
	 */
	private void setDateCellEditor(TableColumn column) {
		Color bc = calTable.getSelectionBackground();
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			protected void setValue(Object value) {
				int value0 = ((int[])value)[0];
				int valueJ = ((int[])value)[1];
				int serviceSyuruiCode = ((int[])value)[2];
				int bikouLen = ((int[])value)[3];
				String strValue = Main.getJissekiStrValue(value0, valueJ, serviceSyuruiCode, bikouLen);
				super.setValue(strValue);
			}
			public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				int serviceSyuruiCode = ((int[])value)[2];
				// Codes 52 and 55 are painted light gray even when selected, and the early return
				// skips striping and focus colouring.
				if (serviceSyuruiCode == 52
							|| serviceSyuruiCode == 55) {
					setBackground(Color.LIGHT_GRAY);
					return this;
				}

				if (isSelected == false) {
					// Unselected rows are striped; a focused cell takes a darker shade of the
					// selection colour, overriding both.
					setBackground(((row % 2 == 0) ? CalendarBox.evenColor : table.getBackground()));
				}
				if (hasFocus) {
					setBackground(bc.darker());
				}
				return this;
			}
		};
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		column.setCellRenderer(renderer);
	}
	/**
	 * Same striping and focus colouring as the day cells, for the name column with its default
	 * text.
	 */
	private DefaultTableCellRenderer getNameCellRenderer() {
		Color bc = calTable.getSelectionBackground();
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				if (isSelected == false) {
					setBackground(((row % 2 == 0) ? CalendarBox.evenColor : table.getBackground()));
				}
				if (hasFocus) {
					setBackground(bc.darker());
				}
				return this;
			}
		};
		return renderer;
	}
	/**
	 * Right-aligned amounts with grouping separators, e.g. 12345 becomes 12,345; colorChange turns
	 * striping on for the calendar and off for the summary row.
	 */
	private DefaultTableCellRenderer getKingakuCellRenderer(final boolean colorChange) {
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			protected void setValue(Object value) {
				if (value instanceof Integer) {
					Formatter formatter = new Formatter();
					formatter.format("%,d", (Integer)value);
					// formatter.out() is the StringBuilder it wrote into; setValue shows its
					// toString text.
					super.setValue(formatter.out());
				}
				else {
					super.setValue(value);
				}
			}
			public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column) {
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				if (colorChange) {
					if (isSelected == false) {
						setBackground(((row % 2 == 0) ? CalendarBox.evenColor : table.getBackground()));
					}
				}
				return this;
			}
		};
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		return renderer;
	}
	/**
	 * One object serves as both renderer and editor for a button column: it paints a static
	 * button, and a click on the editor button stops editing, after which JTable writes
	 * getCellEditorValue, the label, into the model through setValueAt.
	 */
	class ButtonColumn extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
		private final String label;
		private final JButton renderButton;
		private final JButton editorButton;

		public ButtonColumn(String aLabel) {
			label = aLabel;
			renderButton = new JButton(label);
			editorButton = new JButton(new AbstractAction(label) {
				public void actionPerformed(ActionEvent e) {
					fireEditingStopped();
				}
			});
    		editorButton.setBorder(BorderFactory.createEmptyBorder());
    		renderButton.setBorder(BorderFactory.createEmptyBorder());
    		editorButton.setFocusPainted(false);
    		editorButton.setRolloverEnabled(false);
		}
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {
			return renderButton;
		}
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
					boolean isSelected, int row, int column) {
			return editorButton;
		}
		@Override
		public Object getCellEditorValue() {
			return label;
		}
	}
	/**
	 * Draws a one-pixel gray line on the left edge; top, right and bottom insets are zero, so
	 * those three fills draw nothing.
	 */
	class MyBorder implements Border {
		public Insets getBorderInsets(Component c) {
			return new Insets(0, 1, 0, 0);
		}
		public boolean isBorderOpaque() {
			return false;
		}
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Insets insets = getBorderInsets(c);
			g.setColor(Color.gray);
			g.fillRect(x, y, insets.left, height);
			g.fillRect(x, y, width, insets.top);
			g.fillRect(x + width - insets.right, y, insets.right, height);
			g.fillRect(x, y + height - insets.bottom, width, insets.bottom);
		}
	}
	Calendar getCalendar() {
		return calModel.getCalendar();
	}
	/**
	 * Switching months resets the daytime-support toggle, reloads the model for the new month,
	 * refreshes the main label and stores the month in the database, in that order.
	 */
	void setCalendar(int year, int month) {
		main.nittyuuButton.setSelected(false); // 日中支援加算の人数は通常の数え方に戻す
		calModel.setCalendar(year, month);
		main.setNLabel();
		main.db.saveMainYearMonth(year, month);
	}
	/**
	   選択している「日にち」を取得します。
	   選択している列がない場合は-1を返します。
	*/
	int getDate() {
		// Day columns start at view index 1, so in the standard layout the column index equals the
		// day of the month.
		return calTable.getSelectedColumn();
	}
	void userAdded() {
		calModel.userAdded();
	}
	void userDeleted(int row) {
		calModel.userDeleted(row);
	}
	public int addUser(User user) {
		return -1;
	}
	public int updateUser(User user, User dbUser) {
		return User.updateUser(main.db, user, dbUser, calModel.year, calModel.month);
	}
	public void userUpdated(User user) {
		// Finds the user's position in main.users with indexOf and uses it as the calendar row.
		int row = main.users.indexOf(user);
		calModel.userUpdated(row);
	}
	public Main getMain() {
		return main;
	}
	void selectedUserUpdated() {
		// Refreshes the selected row; with no selection getSelectedRow gives -1, which is passed
		// on unchanged.
		calModel.userUpdated(calTable.getSelectedRow());
	}
	void genmenUpdated() {
		calModel.genmenUpdated();
	}
	void joseiUpdated(int cityNo) {
		calModel.joseiUpdated(cityNo);
	}
	/**
	   契約支給量のチェック（オプション「契約支給量の超過をチェックする」）。
	   当月の利用が利用者の契約支給量を超えていれば知らせます。
	   超えていなければ（続けてよければ）true を返します。
	*/
	boolean chkKeiyakuRyou(int row) {
		// With the option off the check passes at once.
		if (!Main.chkKeiyakuRyouOption) return true;
		User user = calModel.users.get(row);
		KyuhuMeisai meisai = calModel.meisais.get(row);
		String msg = "";
		// Only users with contract entries are checked; with an empty map msg stays empty and the
		// method returns true.
		if (user.keiyakuDataMap.size() > 0) {
			// 訪問系：決定サービスコードごとの算定時間数（通院等乗降介助は回数）
			HashMap<String,Integer> sums = new HashMap<String,Integer>();
			ArrayList<KyuhuMeisai> list = new ArrayList<KyuhuMeisai>();
			// A multi-service statement is split into its parts so all of them count toward the
			// same totals.
			if (meisai instanceof KyuhuMeisaiMulti) {
				list.addAll(((KyuhuMeisaiMulti) meisai).meisais);
			} else {
				list.add(meisai);
			}
			for (KyuhuMeisai m : list) {
				for (ArrayList[] days : new ArrayList[][] {m.kyotaku11TimePairsDays, m.juudoTimePairsDays, m.koudouTimePairsDays, m.doukouTimePairsDays}) {
					for (ArrayList pairs : days) {
						if (pairs == null) continue;
						for (Object pair : pairs) {
							if (!(pair instanceof Kyotaku11Time[])) continue;
							for (Kyotaku11Time t : (Kyotaku11Time[]) pair) {
								if (t == null) continue;
								// Entries with code 115000 count one each; all others add their
								// santei amount. Totals are keyed by ketteiCode across all four
								// per-day lists.
								int n = t.ketteiCode.equals("115000") ? 1 : t.santei;
								sums.put(t.ketteiCode, sums.getOrDefault(t.ketteiCode, 0) + n);
							}
						}
					}
				}
			}
			for (KeiyakuData data : user.keiyakuDataMap.values()) {
				int sum = sums.getOrDefault(data.ketteiCode, 0);
				// Entries without a positive contract amount are skipped, as are totals at or
				// under it; e.g. ryou 10 with sum 12 is reported, sum 10 is not.
				if (data.ryou <= 0 || sum <= data.ryou) continue;
				String name = Kyotaku11Time.getKetteiName(data.ketteiCode);
				if (name.length() == 0) name = data.ketteiCode;
				if (data.ketteiCode.equals("115000")) {
					msg += name + "　契約支給量：" + data.ryou + "回　利用：" + sum + "回\n";
				} else {
					msg += name + "　契約支給量：" + Kyotaku11Time.getSanteiStr(data.ryou) + "時間　利用："
						+ Kyotaku11Time.getSanteiStr(sum) + "時間\n";
				}
			}
		}
		// Any over-limit lines produce one warning listing all of them, and false is returned so
		// the caller can stop.
		if (msg.length() == 0) return true;
		JOptionPane.showMessageDialog(main.frame, user.name + " 様の利用が契約支給量を超えています。\n" + msg,
			"契約支給量", JOptionPane.WARNING_MESSAGE);
		return false;
	}
	public void actionPerformed(ActionEvent ev) {
		// A JMenuItem's action command defaults to its text, so the EDIT, COPY, PASTE and FIND
		// labels double as command keys.
		String command = ev.getActionCommand();
		if (command.equals(EDIT)) {
			openEditDialog();
		}
		else if (command.equals(COPY)) {
			copy();
		}
		else if (command.equals(PASTE)) {
			paste();
		}
		else if (command.equals(FIND)) {
			main.find();
		}
	}

	private void openEditDialog() {
		int[] rows = calTable.getSelectedRows();
		int[] cols = calTable.getSelectedColumns();
		// Only a single selected cell can be edited; a larger block returns silently.
		if (rows.length != 1 || cols.length != 1) {
			return;
		}
		int row = rows[0];
		int col = cols[0];

		Office office = main.office;
		User user = calModel.users.get(row);

		CalendarRowItem calRowItem = calModel.calRowItems.get(row);
		// Column 0 opens the modal user editor instead of a day editor.
		if (col == 0) {
	    	JDialog eDialog = new JDialog(main.frame, "利用者の編集", true);
	   		new UserEditDialog(eDialog, this, user).show();
			return;
		}
		int serviceSyuruiCode = user.serviceSyuruiCode;
		// When a second service code starts mid-month, days on or after its start date use it;
		// e.g. a start on the 15th makes column 20 use serviceSyuruiCode1 and column 10 the base
		// code.
		if (user.serviceSyuruiCode1 > 0) {
			int date = user.service1StartDate.get(Calendar.DATE);
			if (date <= col) {
				serviceSyuruiCode = user.serviceSyuruiCode1;
			}
		}
		if (0 < col && col < calModel.getColumnCount() - 4) {
			// Users of codes 52 and 55 get no per-day editor, matching the gray cells in the
			// renderer.
			if (user.serviceSyuruiCode == 52
          	      || user.serviceSyuruiCode == 55) {
				return;
			}
			int value = ((int[])calModel.getValueAt(row,col))[0];

			Calendar cal = Calendar.getInstance();
			// clear() drops the current time fields so DAY_OF_WEEK is computed for the chosen date
			// alone; the month is zero-based, hence minus one, and youbi is indexed by
			// DAY_OF_WEEK, which runs from 1 (Sunday) to 7.
			cal.clear();
			cal.set(calModel.year, calModel.month - 1, col);
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			String title = calModel.year + "年" + calModel.month + "月" + col + "日(" +
						calModel.youbi[dayOfWeek] + ")　" +
						calModel.users.get(row).name + " さん　(";
			if (user.isMultiServiceUser(office)) {
				int year = calModel.year;
				int month = calModel.month;
				int code0 = user.serviceSyuruiCode;
				int code1 = user.serviceSyuruiCode1;
				// For a 613 user the second name comes from serviceSyuruiCode2, and the first
				// becomes serviceSyuruiCode1 from service1StartDate on.
				if (user.is613User()) {
					code1 = user.serviceSyuruiCode2;
    				cal.clear();
    				cal.set(year, month - 1, col);
					if (cal.compareTo(user.service1StartDate) >= 0) {
						code0 = user.serviceSyuruiCode1;
					}
				}

	    		// chkEndedBefore picks the title: 0 names the first code, 1 the second, any other
	    		// result both; a 613 user with a negative serviceSyuruiCode2 is forced to 0.
	    		int endedBefore = user.chkEndedBefore(year, month, col, office);
	    		if (user.is613User() && user.serviceSyuruiCode2 < 0) {
	    			endedBefore = 0;
	    		}
	    		switch (endedBefore) {
				case 0:
					title += ServiceCode.getShortName(code0) + ")";
					break;
				case 1:
					title += ServiceCode.getShortName(code1) + ")";
					break;
				default:
					title += ServiceCode.getShortName(code0) + "・" + ServiceCode.getShortName(code1) + ")";
				}
			}
			else {
				title += ServiceCode.getShortName(serviceSyuruiCode) + ")";
			}

   			JDialog dialog = new JDialog(main.frame, title, true);
   			CalendarEditDialog calEdDiag = null;
          	// Editor choice in priority order: the 22424 variant, then the code-15 variant, then
          	// the general editor.
          	if (office.is22424User(user)) {
          		calEdDiag = new CalendarEditDialog22424(dialog, this, row, col);
			}
			else if (serviceSyuruiCode == 15) {
				calEdDiag = new CalendarEditDialog15(dialog, this, row, col);
			}
			else {
				calEdDiag = new CalendarEditDialog(dialog, this, row, col);
			}
   			dialog.add(calEdDiag);
   			dialog.pack();

			PointerInfo pointerInfo;
			Point point;
   				// Places the dialog's corner 10 pixels left of and 10 below the mouse pointer.
   				pointerInfo = MouseInfo.getPointerInfo();
   				point = pointerInfo.getLocation();
   				point.translate(-10, 10);

  			// ScreenSizeの取得
			Dimension dsize = dialog.getSize();
   			GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
	   		Rectangle ssize = genv.getMaximumWindowBounds();

			// Shifts the dialog back when it would run past the usable screen area; e.g. width
			// 1920, pointer x 1800 and a dialog 400 wide give margin -280, so x becomes 1520.
			int xmargin = ssize.width - (point.x + dsize.width);
			if (xmargin < 0) point.translate(xmargin, 0);
			int ymargin = ssize.height - (point.y + dsize.height);
			if (ymargin < 0) point.translate(0, ymargin);
   			dialog.setLocation(point);
   			// The dialog is modal, so this call returns only after it closes.
   			dialog.setVisible(true);
		}
	}

	/**
	 * Copy needs a selection within the day columns, 1 to the column count minus five; with 40
	 * columns a selection ending at 36 is refused.
	 */
	boolean isCopyEnabled() {
		int[] cols = calTable.getSelectedColumns();
		if (cols.length == 0) {
			return false;
		}
		if (cols[0] < 1) {
			return false;
		}
		else if (cols[cols.length - 1] > calModel.getColumnCount() - 5) {
			return false;
		}
		return true;
	}
	boolean copy() {
		if (isCopyEnabled() == false) {
			return false;
		}
		Office office = calModel.office;

		// Column selection is forced on so the copied block stays highlighted as cells rather than
		// whole rows.
		calTable.setColumnSelectionAllowed(true);

		int rowCount = calTable.getSelectedRowCount();
		int colCount = calTable.getSelectedColumnCount();
		copiedSCals = new Calendar[rowCount][colCount];
		copiedECals = new Calendar[rowCount][colCount];
		copiedSCalJs = new Calendar[rowCount][colCount];
		copiedECalJs = new Calendar[rowCount][colCount];
		copiedCalRowItems = new CalendarRowItem[rowCount];
		for (int i = 0; i < rowCount; i++) {
			int row = calTable.getSelectedRows()[i];
			User user = calModel.users.get(row);
			CalendarRowItem calRowItem = calModel.calRowItems.get(row);
			int idx0 = calTable.getSelectedColumns()[0];
			// Takes colCount days starting at the zero-based day of the first selected column.
			copiedCalRowItems[i] = calRowItem.copy(idx0 - 1, colCount);
			for (int j = 0; j < colCount; j++) {
				int col = calTable.getSelectedColumns()[j];

				int value = calRowItem.jisseki[col - 1];
				Calendar sCal = calRowItem.sTime.get(col);
				Calendar eCal = calRowItem.eTime.get(col);
				// Blank days are copied with the office's default start and end times.
				if (sCal == null) {
					sCal = office.startTime;
				}
				if (eCal == null) {
					eCal = office.endTime;
				}
				Calendar sCalJ = calRowItem.sTimeJ.get(col);
				Calendar eCalJ = calRowItem.eTimeJ.get(col);
				if (sCalJ == null) {
					sCalJ = office.startTime;
				}
				if (eCalJ == null) {
					eCalJ = office.endTime;
				}
				copiedSCals[i][j] = sCal;
				copiedECals[i][j] = eCal;
				copiedSCalJs[i][j] = sCalJ;
				copiedECalJs[i][j] = eCalJ;
			}
		}
		return true;
	}
	/**
	 * Shape check for pasting: one copied cell fits any selection; one copied row fits a selection
	 * of equal width or a single column; one copied column fits equal height or a single row; a
	 * block fits a single anchor cell or the same shape. E.g. a 2 by 3 block pastes into 2 by 3 or
	 * 1 by 1, but not 2 by 2.
	 */
	boolean isPasteEnabled() {
		if (copiedCalRowItems == null) {
			return false;
		}
		int[] rows = calTable.getSelectedRows();
		int[] cols = calTable.getSelectedColumns();
		if (cols.length == 0) {
			return false;
		}
		if (cols[0] < 1) {
			return false;
		}
		else if (cols[cols.length - 1] > calModel.getColumnCount() - 5) {
			return false;
		}
		if (copiedCalRowItems.length == 1 && copiedCalRowItems[0].jisseki.length == 1) {
			return true;
		}
		if (copiedCalRowItems.length == 1) {
			if (cols.length == copiedCalRowItems[0].jisseki.length || cols.length == 1) {
				return true;
			}
		}
		else if (copiedCalRowItems[0].jisseki.length == 1) {
			if (rows.length == copiedCalRowItems.length || rows.length == 1) {
				return true;
			}
		}
		else if (rows.length == 1 && cols.length == 1) {
			return true;
		}
		else if (copiedCalRowItems.length == rows.length
			  && copiedCalRowItems[0].jisseki.length == cols.length) {
			return true;
		}
		return false;
	}
	boolean paste() {
		if (isPasteEnabled() == false) {
			return false;
		}
		calTable.setColumnSelectionAllowed(true);
		int[] selectedRows = calTable.getSelectedRows();
		int[] selectedCols = calTable.getSelectedColumns();
		// One copied cell is written into every selected cell at once.
		if (copiedCalRowItems.length == 1 && copiedCalRowItems[0].jisseki.length == 1) {
			int i = 0, j = 0;
			Calendar sCal = copiedSCals[i][j];
			Calendar eCal = copiedECals[i][j];
			Calendar sCalJ = copiedSCalJs[i][j];
			Calendar eCalJ = copiedECalJs[i][j];
			calModel.setValueAt(copiedCalRowItems[i], sCal, eCal, sCalJ, eCalJ
						, selectedRows, selectedCols);
		}
		else if (copiedCalRowItems.length == 1) {
			int i = 0;
			int j = copiedCalRowItems[i].jisseki.length;

			calModel.setValueAt(copiedCalRowItems[i], copiedSCals[i], copiedECals[i]
						, copiedSCalJs[i], copiedECalJs[i]
						, selectedRows, selectedCols[0]);
			calTable.setColumnSelectionInterval(selectedCols[0], Math.min(selectedCols[0] + j - 1, calModel.getColumnCount() - 5));
		}
		else if (copiedCalRowItems[0].jisseki.length == 1) {
			int i, j = 0;
			for (i = 0; i < copiedCalRowItems.length; i++) {
				Calendar sCal = copiedSCals[i][j];
				Calendar eCal = copiedECals[i][j];
				Calendar sCalJ = copiedSCalJs[i][j];
				Calendar eCalJ = copiedECalJs[i][j];
				int[] rows = {selectedRows[0] + i};
				calModel.setValueAt(copiedCalRowItems[i], sCal, eCal, sCalJ, eCalJ
							, rows, selectedCols);
			}
			calTable.setRowSelectionInterval(selectedRows[0], Math.min(selectedRows[0] + i - 1, calTable.getRowCount() - 1));
		}
		else {
			int i = 0;
			int j = copiedCalRowItems[i].jisseki.length;
			for (; i < copiedCalRowItems.length; i++) {
				calModel.setValueAt(copiedCalRowItems[i], copiedSCals[i], copiedECals[i]
							, copiedSCalJs[i], copiedECalJs[i]
							, selectedRows[0] + i, selectedCols[0]);
			}
			calTable.setRowSelectionInterval(selectedRows[0], Math.min(selectedRows[0] + i - 1, calTable.getRowCount() - 1));
			calTable.setColumnSelectionInterval(selectedCols[0], Math.min(selectedCols[0] + j - 1, calModel.getColumnCount() - 5));
		}
		// Recomputes the statements after all cells have been written.
		calModel.updateMeisais();
		return true;
	}
	/**
	 * Clears the selection by writing a fresh one-day CalendarRowItem with the office's default
	 * times into every selected cell, the same model call a single-cell paste uses.
	 */
	private boolean delete() {
		int[] selectedRows = calTable.getSelectedRows();
		int[] selectedCols = calTable.getSelectedColumns();
		Calendar sCal = calModel.office.startTime;
		Calendar eCal = calModel.office.endTime;
		Calendar sCalJ = calModel.office.startTime;
		Calendar eCalJ = calModel.office.endTime;
		CalendarRowItem calRowItem = new CalendarRowItem(1);
		calModel.setValueAt(calRowItem, sCal, eCal, sCalJ, eCalJ
					, selectedRows, selectedCols);
		return true;
	}
}
