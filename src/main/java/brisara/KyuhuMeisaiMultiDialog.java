/*
 * Shows a single modal window holding one statement panel for each service type of a multi-service
 * statement, stacked in a scroll pane. show() first requires every statement's service type code
 * to be among the office's offered types. It then builds a child KyuhuMeisaiDialog per shown
 * service type. Each child shares this window and points back through multi. setKingakuLabels and
 * close act on those children, so they only reach panels that show() created.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/*
 * サービス種類が複数の場合の画面 すなわち、二以上のKyuhuMeisaiDialog をもっている
 */
class KyuhuMeisaiMultiDialog extends KyuhuMeisaiDialog {
    KyuhuMeisaiMulti meisaiMulti;
    /**
     * Filled only by show() and never cleared, so before show() the loops in setKingakuLabels and
     * close do nothing.
     */
    ArrayList<KyuhuMeisaiDialog> meisaiDialogs;

    public KyuhuMeisaiMultiDialog(KyuhuMeisaiMulti meisaiMulti_) {
        super(meisaiMulti_);
        meisaiMulti = meisaiMulti_;
        meisaiDialogs = new ArrayList<KyuhuMeisaiDialog>(meisaiMulti_.syuruis.length);
    }

    @Override
    void show() {
        // A single mismatching statement is enough to show the error and return before any window
        // is created.
        boolean ok = true;
        for (KyuhuMeisai meisai : meisaiMulti.meisais) {
            if (!office.syuruis.contains(meisai.serviceSyuruiCode)) {
                ok = false;
            }
        }
        if (!ok) {
            JOptionPane.showMessageDialog(calBox.main.frame,
                    "事業所設定の提供サービス種類と、\n利用者のサービス種類が一致しません。",
                    "",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        dialog = new JDialog(calBox.main.frame,
                "" + year + "年" + month + "月 給付費等明細（" + user.name + "さん）", true);
        Box vb = new Box(BoxLayout.Y_AXIS);
        for (int si = 0; si < meisaiMulti.syuruis.length; ++si) {
            KyuhuMeisai meisai = meisaiMulti.meisais.get(si);
            int maxday = CalendarBox.getGetumatu(year, month);
            // For users meeting these conditions, index 0 is dropped when the 1st of the month is
            // on or after service1StartDate, and index 1 is dropped when the month's last day is
            // before it. With a start date on the 15th, both panels are kept.
            if (office.is61364User(user) &&
                    (user.serviceSyuruiCode != 63 || user.serviceSyuruiCode1 != 64) &&
                    user.is613User()) {
                Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.set(year, month - 1, 1);
                if(cal.compareTo(user.service1StartDate) >= 0 && si==0) {
                    continue;
                }
                cal.clear();
                cal.set(year, month - 1, maxday);
                if(cal.compareTo(user.service1StartDate) < 0 && si==1) {
                    continue;
                }
            }
            // The status is checked at day 1 for index 0 and at the month's last day for index 1,
            // so each of the two entries can be skipped independently.
            int status = user.chkEndedBefore(year, month, 1, office);
            if(si==0 && status == 1) {
                continue;
            }
            status = user.chkEndedBefore(year, month, maxday, office);
            if(si==1 && status == 0) {
                continue;
            }
            KyuhuMeisaiDialog dialog = new KyuhuMeisaiDialog(meisai);
            dialog.multi = this;
            // This only works because the window was created above before the loop, so every child
            // refers to the same JDialog.
            dialog.dialog = this.dialog;
            meisaiDialogs.add(dialog);
            JPanel panel_ = dialog.getPanel(true);
            panel_.setBorder(new TitledBorder(
                    null,
                    ServiceCode.getSyuruiName(meisai.serviceSyuruiCode),
                    TitledBorder.LEFT, TitledBorder.TOP));
            vb.add(Box.createVerticalStrut(10));
            vb.add(panel_);
        }
        if (user.jougen > 0) {
            vb.add(Box.createVerticalStrut(10));
            vb.add(getKanriPanel());
        }
        addJippiBox(vb);
        Box vb2 = new Box(BoxLayout.Y_AXIS);
        JScrollPane jsp = new JScrollPane(vb);
        jsp.getVerticalScrollBar().setUnitIncrement(25);
        vb2.add(jsp);
        addBottomPanel(vb2);
        dialog.add(vb2);
        OfficeTable.dialogPack(dialog, calBox);
        dialog.setLocationRelativeTo(calBox.main.frame);
        dialog.setVisible(true);
    }

    @Override
    void setKingakuLabels() {
        if (user.jougen == 2 && user.jougenHukuJidou) {
            hukuJidouitem.jougenKanri();
        }
        for (KyuhuMeisaiDialog dialog : meisaiDialogs) {
            dialog.setKingakuLabels(false);
        }
        // 上限管理の反映
        kanriKekkaChanged();
    }

    @Override
    void close() {
        commonClose();
        for (KyuhuMeisaiDialog dialog : meisaiDialogs) {
            dialog.close(false); // すべてのダイアログで commonClose() をさせないようにする
        }
    }

}
