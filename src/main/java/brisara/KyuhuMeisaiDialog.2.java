package brisara;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.DocumentListener;

class KyuhuMeisaiDialog implements ActionListener, DocumentListener
{
	static final String[] maru = {
			"0", "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨",
			"⑩", "⑪", "⑫", "⑬", "⑭", "⑮", "⑯", "⑰", "⑱", "⑲", "⑳"
	};
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	String jougenMaruNo = "";
	JLabel jougenKasanLabel;
	JLabel jougenTaniLabel;
	JLabel jougenCountLabel0;
	JLabel jougenCountLabel;
	JLabel souHiyougakuLabel = new JLabel();
	JLabel jougenChouseigakuLabel = new JLabel();
	JLabel jigyouAnteiHiLabel = new JLabel();
	JLabel ikoujiAnteiHiLabel = new JLabel();
	JLabel tokubetuHiLabel = new JLabel();
	JLabel syoguuKaizenLabel = new JLabel();
	JLabel zanteiR03Label = new JLabel();
	NumberTextField genmenrituField = new NumberTextField(3);
	NumberTextField joseirituField = new NumberTextField(3);
	JCheckBox hutanMaru2Check = new JCheckBox("直接入力する");
	NumberTextField hutanMaru2Field  = new NumberTextField(5);
	JLabel hutanMaru2Label = new JLabel();
	JLabel tyouseigoHutanLabel = new JLabel();
	JLabel jougengoHutanLabel = new JLabel();
	JLabel ketteiRiyousyaHutanLabel = new JLabel();
	JCheckBox joseigakuCheck = new JCheckBox("自治体助成額を直接入力する");
	NumberTextField joseigakuField  = new NumberTextField(5);
	JLabel genmengakuLabel = new JLabel();
	JLabel genmengoHutanLabel = new JLabel();
	JLabel joseigakuLabel = new JLabel();
	JLabel joseigakuLabel1 = new JLabel();
	JLabel riyousyaHutanLabel = new JLabel();

	JCheckBox mikeikakuCheck = new JCheckBox(MIKEIKAKU);
	JCheckBox mikeikakuCheck2 = new JCheckBox("未計画２");
	JLabel[] serviceTaniLabels, serviceTaniLabel2s, service8TaniLabels, service8TaniLabel2s, taikenTaniLabels,
		serviceTaniLabel4s, serviceTaniLabel6s, serviceTaniLabel64Hukus, houmonTaniLabel1s, houmonTaniLabel2s,
		houmonTaniLabel3s, serviceJKGLabels;
	ArrayList<JLabel[]> koudouServiceLabelsArray = new ArrayList<JLabel[]>();
	JCheckBox kankeiKikanRenkei1Check = new JCheckBox("関係機関連携加算Ⅰ");
	JCheckBox kankeiKikanRenkei2Check = new JCheckBox("関係機関連携加算Ⅱ");
	JLabel[] kankeiKikanRenkei1Labels, kankeiKikanRenkei2Labels;
	JCheckBox syuurouIkouRenkeiCheck = new JCheckBox("就労移行連携加算");
	JLabel[] syuurouIkouRenkeiLabels;
	JCheckBox kitaku1Check = new JCheckBox("帰宅時支援加算１");
	JCheckBox kitaku2Check = new JCheckBox("帰宅時支援加算２");
	JLabel[] kitaku1Labels, kitaku2Labels;
	JLabel syoguuTaniLabel = new JLabel();
	JLabel syoguuR01TaniLabel = new JLabel();
	JLabel syoguuR04TaniLabel = new JLabel();

	protected KyuhuMeisai meisai;
	CalendarBox calBox = null;
	JDialog dialog;
	int year;
	int month;
	Office office;
	User user;

	JPanel getPanel(boolean readOnly)
	{
		JPanel panel = new JPanel(gridbag);
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(2, 15, 2, 15);
		c.weightx = 1.0;
		int maruCounter = 1;
		// 丸番号は各行の追加ごとに maruBase[0] が進む。
		int[] maruBase = new int[1];
		maruBase[0] = maruCounter;
		if (!office.syuruis.contains(meisai.serviceSyuruiCode))
		{
			return panel;
		}

		// 令和3年度報酬に未対応のサービスは案内のみ表示する。
		if (meisai.after(2021) && ServiceCodeR03.isMitaiou(meisai.serviceSyuruiCode))
		{
			String message = "只今、令和3年度報酬に対応中です。少々お待ちください。";
			GridBagLayout gridBagLayout = (GridBagLayout)panel.getLayout();
			c.gridwidth = GridBagConstraints.REMAINDER;
			JLabel mitouLabel = new JLabel(message);
			gridBagLayout.setConstraints(mitouLabel, c);
			panel.add(mitouLabel);
			return panel;
		}

		int tani = meisai.serviceTani;
		// 基本サービス。集計結果から8回以上分、変更分などを差し引く。
		int riyouCount = meisai.riyouCount - meisai.riyou8Count
				- (meisai.shokuinhaitiHenkouCount - meisai.shokuinhaitiHenkou8Count)
				- (meisai.teiinHenkouCount - meisai.teiinHenkou8Count);
		String serviceName = ServiceCode.getName(meisai.serviceCode, meisai);
		String caption = "利用日数";
		if (meisai.serviceSyuruiCode == 41
				|| meisai.serviceSyuruiCode == 42)
		{
			riyouCount -= meisai.houmon1Count + meisai.houmon2Count + meisai.houmon3Count;
		}
		else if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			riyouCount -= meisai.riyouCount11;
		}
		else if (meisai.serviceSyuruiCode == 64)
		{
			riyouCount -= meisai.hukusuu64Count;
		}
		else if ((meisai.serviceSyuruiCode == 22
					|| meisai.serviceSyuruiCode == 33)
				&& user.syogaiKubun1 >= 0
				&& meisai.serviceCode.equals(meisai.serviceCode2))
		{
			riyouCount += meisai.riyouCount2 - meisai.riyou8Count2;
			if (meisai.serviceSyuruiCode == 33
					&& office.houkatu == 2)
			{
				riyouCount -= meisai.jkgCount2;
			}
		}
		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu == 2)
		{
			riyouCount -= meisai.jkgCount;
		}
		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu > 0)
		{
			riyouCount -= meisai.tokurei33Count;
		}
		if (meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 61)
		{
			riyouCount -= meisai.riyouCount4 + meisai.riyouCount6;
			if (meisai.serviceSyuruiCode == 22
					&& user.syogaiKubun1 >= 0
					&& meisai.serviceCode.equals(meisai.serviceCode2))
			{
				riyouCount -= meisai.riyouCount42 + meisai.riyouCount62;
			}
		}
		if (meisai.serviceSyuruiCode == 47)
		{
			int count = 1;
			if (meisai.santei47Count > 0)
			{
				serviceTaniLabels = commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, "1月につき", "回", count);
			}
		}
		else if (meisai.serviceSyuruiCode == 35)
		{
			int count = 1;
			if (meisai.hontaiRiyouNissuu > 0)
			{
				serviceTaniLabels = commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, "1月につき", "回", count);
			}
		}
		else
		{
			serviceTaniLabels = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		serviceName = ServiceCode.getName(meisai.service8Code, meisai);
		tani = meisai.service8Tani;
		riyouCount = meisai.riyou8Count - meisai.shokuinhaitiHenkou8Count - meisai.teiinHenkou8Count;
		if ((meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 33)
				&& meisai.user.syogaiKubun1 >= 0
				&& meisai.serviceCode.equals(meisai.serviceCode2))
		{
			riyouCount += meisai.riyou8Count2;
		}
		service8TaniLabels = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu == 2)
		{
			serviceName = ServiceCode.getName(meisai.serviceCodeJKG, meisai);
			tani = meisai.serviceTaniJKG;
			int count = meisai.jkgCount;
			if (meisai.user.syogaiKubun1 >= 0
					&& meisai.serviceCodeJKG.equals(meisai.serviceCode2JKG))
			{
				count += meisai.jkgCount2;
			}
			serviceJKGLabels = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, count);
		}

		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu > 0)
		{
			serviceName = ServiceCode.getName(meisai.tokurei33Code, meisai);
			tani = meisai.tokurei33Tani;
			riyouCount = meisai.tokurei33Count;
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		if (meisai.serviceSyuruiCode == 64)
		{
			tani = meisai.hukusuu64Tani;
			riyouCount = meisai.hukusuu64Count;
			serviceName = ServiceCode.getName(meisai.hukusuu64Code, meisai);
			serviceTaniLabel64Hukus = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		if (office.shokuinhaitiHenkouAri)
		{
			String code = meisai.shokuinhaitiHenkouCode;
			tani = meisai.shokuinhaitiHenkouTani;
			riyouCount = meisai.shokuinhaitiHenkouCount - meisai.shokuinhaitiHenkou8Count;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c, tani, maruBase,
				serviceName, caption, riyouCount);
			code = meisai.shokuinhaitiHenkou8Code;
			tani = meisai.shokuinhaitiHenkou8Tani;
			riyouCount = meisai.shokuinhaitiHenkou8Count;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c, tani, maruBase,
				serviceName, caption, riyouCount);
		}
		if (office.teiinHenkouAri)
		{
			String code = meisai.teiinHenkouCode;
			tani = meisai.teiinHenkouTani;
			riyouCount = meisai.teiinHenkouCount - meisai.teiinHenkou8Count;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c, tani, maruBase,
				serviceName, caption, riyouCount);
			code = meisai.teiinHenkou8Code;
			tani = meisai.teiinHenkou8Tani;
			riyouCount = meisai.teiinHenkou8Count;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c, tani, maruBase,
				serviceName, caption, riyouCount);
		}

		// 2つ目のサービス
		if (meisai.serviceSyuruiCode == 22
			|| meisai.serviceSyuruiCode == 24
			|| meisai.serviceSyuruiCode == 33
			|| meisai.serviceSyuruiCode == 34
			|| meisai.serviceSyuruiCode == 63
			)
		{
			tani = meisai.serviceTani2;
			riyouCount = meisai.riyouCount2 - meisai.riyou8Count2;
			if (meisai.serviceSyuruiCode == 63)
			{
				riyouCount =
					riyouCount - meisai.riyouCount21 - (meisai.riyouCount4 + meisai.riyouCount6);
			}
			else if (meisai.serviceSyuruiCode == 22
					|| meisai.serviceSyuruiCode == 33)
			{
				if (meisai.serviceSyuruiCode == 22)
				{
					riyouCount -= meisai.riyouCount42 + meisai.riyouCount62;
				}
				if (meisai.serviceSyuruiCode == 33
						&& office.houkatu == 2)
				{
					riyouCount -= meisai.jkgCount2;
				}
				if (user.syogaiKubun1 >= 0
						&& meisai.serviceCode.equals(meisai.serviceCode2))
				{
					riyouCount = 0;
				}
			}
			serviceName = ServiceCode.getName(meisai.serviceCode2, meisai);
			caption = "利用日数";
			serviceTaniLabel2s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			tani = meisai.service8Tani2;
			riyouCount = meisai.riyou8Count2;
			if ((meisai.serviceSyuruiCode == 22 
					|| meisai.serviceSyuruiCode == 33)
					&& meisai.user.syogaiKubun1 >= 0
					&& meisai.serviceCode.equals(meisai.serviceCode2))
			{
				riyouCount = 0;
			}
			serviceName = ServiceCode.getName(meisai.service8Code2, meisai);
			service8TaniLabel2s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			if (meisai.serviceSyuruiCode == 33
					&& office.houkatu == 2)
			{
				serviceName = ServiceCode.getName(meisai.serviceCode2JKG, meisai);
				tani = meisai.serviceTani2JKG;
				int count = meisai.jkgCount2;
				if (meisai.user.syogaiKubun1 >= 0
						&& meisai.serviceCodeJKG.equals(meisai.serviceCode2JKG))
				{
					count = 0;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, count);
			}
		}

		// 体験利用
		if (meisai.serviceSyuruiCode == 33)
		{
			tani = meisai.taikenTani;
			int taikenNissuu = meisai.taikenCount;
			if (office.houkatu == 2)
			{
				taikenNissuu = taikenNissuu - meisai.jkgTaikenCount;
			}
			if (user.syogaiKubun1 >= 0
					&& meisai.taikenCode.equals(meisai.taiken2Code))
			{
				taikenNissuu = taikenNissuu + meisai.taiken2Count;
				if (office.houkatu == 2)
				{
					taikenNissuu -= meisai.jkgTaiken2Count;
				}
			}
			serviceName = ServiceCode.getName(meisai.taikenCode, meisai);
			caption = "体験日数";
			taikenTaniLabels = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, taikenNissuu);
			tani = meisai.taiken2Tani;
			int taiken2Nissuu = meisai.taiken2Count;
			if (office.houkatu == 2)
			{
				taiken2Nissuu -= meisai.jkgTaiken2Count;
			}
			if (meisai.user.syogaiKubun1 >= 0
					&& meisai.taikenCode.equals(meisai.taiken2Code))
			{
				taiken2Nissuu = 0;
			}
			serviceName = ServiceCode.getName(meisai.taiken2Code, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, taiken2Nissuu);
			if (office.houkatu == 2)
			{
				serviceName = ServiceCode.getName(meisai.taikenCodeJKG, meisai);
				tani = meisai.taikenTaniJKG;
				int count = meisai.jkgTaikenCount;
				if (meisai.user.syogaiKubun1 >= 0
						&& meisai.taikenCodeJKG.equals(meisai.taiken2CodeJKG))
				{
					count += meisai.jkgTaiken2Count;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, count);
				serviceName = ServiceCode.getName(meisai.taiken2CodeJKG, meisai);
				tani = meisai.taiken2TaniJKG;
				count = meisai.jkgTaiken2Count;
				if (meisai.user.syogaiKubun1 >= 0
						&& meisai.taikenCodeJKG.equals(meisai.taiken2CodeJKG))
				{
					count = 0;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, count);
			}
		}

		if ((meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
				&& (meisai.before(2021)
					|| (meisai.after(2021) && meisai.isIryouCareJiKango())))
		{
			// 有資格者の設定を一時的に外して名称を取得する。
			boolean yuusikaku = meisai.office.yuusikaku;
			meisai.office.yuusikaku = false;
			caption = "利用日数";
			riyouCount = meisai.riyouCount11 - meisai.riyou8Count11;
			tani = meisai.serviceTani11;
			serviceName = ServiceCode.getName(meisai.serviceCode11, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count11;
			tani = meisai.service8Tani11;
			serviceName = ServiceCode.getName(meisai.service8Code11, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyouCount21 - meisai.riyou8Count21;
			tani = meisai.serviceTani21;
			serviceName = ServiceCode.getName(meisai.serviceCode21, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count21;
			tani = meisai.service8Tani21;
			serviceName = ServiceCode.getName(meisai.service8Code21, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			meisai.office.yuusikaku = yuusikaku;
		}
		if (meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			// 名称取得のため kaisyo を一時的に切り替え、最後に戻す。
			meisai.office.kaisyo = 4;
			riyouCount = meisai.riyouCount4 - meisai.riyouCount41 - meisai.riyou8Count4;
			tani = meisai.serviceTani4;
			serviceName = ServiceCode.getName(meisai.serviceCode4, meisai);
			serviceTaniLabel4s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			boolean yuusikaku = meisai.office.yuusikaku;
			meisai.office.yuusikaku = false;
			riyouCount = meisai.riyouCount41 - meisai.riyou8Count41;
			tani = meisai.serviceTani41;
			serviceName = ServiceCode.getName(meisai.serviceCode41, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count41;
			tani = meisai.service8Tani41;
			serviceName = ServiceCode.getName(meisai.service8Code41, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			meisai.office.yuusikaku = yuusikaku;
			riyouCount = meisai.riyou8Count4;
			tani = meisai.service8Tani4;
			serviceName = ServiceCode.getName(meisai.service8Code4, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

			riyouCount = meisai.riyouCount42 - meisai.riyou8Count42;
			tani = meisai.serviceTani42;
			serviceName = ServiceCode.getName(meisai.serviceCode42, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count42;
			tani = meisai.service8Tani42;
			serviceName = ServiceCode.getName(meisai.service8Code42, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

			meisai.office.kaisyo = 6;
			riyouCount = meisai.riyouCount6 - meisai.riyouCount61 - meisai.riyou8Count6;
			tani = meisai.serviceTani6;
			serviceName = ServiceCode.getName(meisai.serviceCode6, meisai);
			serviceTaniLabel6s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			meisai.office.yuusikaku = false;
			riyouCount = meisai.riyouCount61 - meisai.riyou8Count61;
			tani = meisai.serviceTani61;
			serviceName = ServiceCode.getName(meisai.serviceCode61, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count61;
			tani = meisai.service8Tani61;
			serviceName = ServiceCode.getName(meisai.service8Code61, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			meisai.office.yuusikaku = yuusikaku;
			riyouCount = meisai.riyou8Count6;
			tani = meisai.service8Tani6;
			serviceName = ServiceCode.getName(meisai.service8Code6, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

			riyouCount = meisai.riyouCount62 - meisai.riyou8Count62;
			tani = meisai.serviceTani62;
			serviceName = ServiceCode.getName(meisai.serviceCode62, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			riyouCount = meisai.riyou8Count62;
			tani = meisai.service8Tani62;
			serviceName = ServiceCode.getName(meisai.service8Code62, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);

			meisai.office.kaisyo = 0;
		}

		if (meisai.serviceSyuruiCode == 41
				|| meisai.serviceSyuruiCode == 42)
		{
			tani = meisai.houmon1Tani;
			riyouCount = meisai.houmon1Count;
			serviceName = ServiceCode.getName(meisai.houmon1Code, meisai);
			houmonTaniLabel1s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, "１時間未満 日数", riyouCount);

			tani = meisai.houmon2Tani;
			riyouCount = meisai.houmon2Count;
			serviceName = ServiceCode.getName(meisai.houmon2Code, meisai);
			houmonTaniLabel2s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, "１時間以上 日数", riyouCount);

			tani = meisai.houmon3Tani;
			riyouCount = meisai.houmon3Count;
			serviceName = ServiceCode.getName(meisai.houmon3Code, meisai);
			caption = "視覚障害者に対する専門的訓練 日数";
			houmonTaniLabel3s = commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		if (meisai.serviceSyuruiCode == 11)
		{
			for (String code : meisai.kyotaku11CodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code, meisai);
				tani = ServiceCode.getTanisuu(code, meisai);
				riyouCount = meisai.kyotaku11CodeCounts.get(code);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
			}
		}

		if (meisai.serviceSyuruiCode == 12)
		{
			for (String code : meisai.juudoCodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code, meisai);
				tani = ServiceCode.getTanisuu(code, meisai);
				riyouCount = meisai.juudoCodeCounts.get(code);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
			}
		}

		if (meisai.serviceSyuruiCode == 13)
		{
			for (String code : meisai.koudouCodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code, meisai);
				tani = ServiceCode.getTanisuu(code, meisai);
				riyouCount = meisai.koudouCodeCounts.get(code);
				JLabel[] serviceKoudous = commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
				koudouServiceLabelsArray.add(serviceKoudous);
			}
		}

		if (meisai.serviceSyuruiCode == 15)
		{
			for (String code : meisai.doukouCodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code, meisai);
				tani = ServiceCode.getTanisuu(code, meisai);
				riyouCount = meisai.doukouCodeCounts.get(code);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
			}
		}

		// 未計画チェックを表示するかどうか
		boolean mikeikakuFlag = false;
		if (meisai.serviceSyuruiCode == 13)
		{
			mikeikakuCheck.setText("支援計画シート等未作成");
			mikeikakuFlag = true;
		}
		if (meisai.hontaiRiyouNissuu > 0)
		{
			mikeikakuFlag = true;
		}
		if (meisai.serviceSyuruiCode != 33
				&& meisai.hontaiRiyouNissuu == meisai.taikenCount + meisai.taiken2Count)	// 体験のみ
		{
			mikeikakuFlag = false;
		}
		if (meisai.serviceSyuruiCode == 24)
		{
			mikeikakuFlag = false;
		}
		if ((meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 41
				|| meisai.serviceSyuruiCode == 42)
				&& (meisai.office.teiin < 0
					|| meisai.office.kyouseigata > 0))
		{
			mikeikakuFlag = false;
		}
		if ((meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
				&& (meisai.office.kijungaitou == 2
					|| meisai.office.kyouseigata > 0))
		{
			mikeikakuFlag = false;
		}
		if (meisai.serviceSyuruiCode == 47
				&& meisai.souHiyou <= 0)
		{
			mikeikakuFlag = false;
		}
		if (office.ketuin > 2)
		{
			mikeikakuFlag = false;
		}

		if (meisai.serviceSyuruiCode == 13
				|| meisai.serviceSyuruiCode == 22
				|| meisai.serviceSyuruiCode == 33
				|| meisai.serviceSyuruiCode == 34
				|| meisai.serviceSyuruiCode == 35
				|| meisai.serviceSyuruiCode == 41
				|| meisai.serviceSyuruiCode == 42
				|| meisai.serviceSyuruiCode == 43
				|| meisai.serviceSyuruiCode == 44
				|| meisai.serviceSyuruiCode == 45
				|| meisai.serviceSyuruiCode == 46
				|| meisai.serviceSyuruiCode == 47
				|| meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63
				|| meisai.serviceSyuruiCode == 64)
		{
			JPanel panelMikeikaku = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
			if (mikeikakuFlag)
			{
				c.weightx = 0.0;
				this.mikeikakuCheck.setSelected(meisai.mikeikaku == 1);
				this.mikeikakuCheck.addActionListener(this);
				panelMikeikaku.add(mikeikakuCheck);
				if (meisai.after(2018)
						&& meisai.serviceSyuruiCode != 13)
				{
					this.mikeikakuCheck2.setSelected(meisai.mikeikaku == 2);
					this.mikeikakuCheck2.addActionListener(this);
					panelMikeikaku.add(mikeikakuCheck2);
				}
				gridbag.setConstraints(panelMikeikaku, c);
				panel.add(panelMikeikaku);
			}
		}

		if (meisai.serviceSyuruiCode == 33
				&& office.houkatu == 0
				&& user.kyotaku)
		{
			for (Integer code : meisai.kyotakuCodeCounts.keySet())
			{
				serviceName = ServiceCode.getName(code.intValue(), meisai);
				tani = ServiceCode.getTanisuu(code.intValue(), meisai);
				riyouCount = meisai.kyotakuCodeCounts.get(code);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用回数", "回", riyouCount);
			}
		}

		if (meisai.hontaiRiyouNissuu > 0
				&& this.year == 2021 && this.month >= 4 && this.month <= 9)
		{
			serviceName = ServiceCode.getName(meisai.zanteiR03Code, meisai);
			tani = meisai.zanteiR03Tani;
			riyouCount = 1;
			if (tani > 0)
			{
				this.zanteiR03Label =
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName,
						"回数", "回", riyouCount)[1];
			}
		}

		// 同一建物減算
		if (meisai.serviceSyuruiCode == 11
				&& office.douituTatemonoGen > 0)
		{
			String code = meisai.douitu11Code;
			tani = meisai.douitu11Tani;
			serviceName = ServiceCode.getName(code, meisai);
			riyouCount = 1;
			if (tani != 0)
			{
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName,
					"回数", "回", riyouCount);
			}
		}

		if (meisai.after(2021)
				&& office.kousokugen == 1)
		{
			if (meisai.serviceSyuruiCode == 41
					|| meisai.serviceSyuruiCode == 42)
			{
				if (office.kyouseigata > 0
						|| office.teiin > 0)
				{
					riyouCount
						= meisai.houmon1Count + meisai.houmon2Count + meisai.houmon3Count;
					String code = meisai.kousokugenCode;
					int count = meisai.riyouCount - riyouCount;
					commonAddLabelCode(panel, c,
						code, meisai, maruBase,
						"日数", "日", count);
					code = meisai.kousokugenCode2;
					commonAddLabelCode(panel, c,
						code, meisai, maruBase,
						"日数", "日", riyouCount);
				}
			}
			else if (meisai.serviceSyuruiCode == 24
					|| meisai.serviceSyuruiCode == 61
					|| meisai.serviceSyuruiCode == 63)
			{
				if (office.kijungaitou == 0)
				{
					String code = meisai.kousokugenCode;
					int count = meisai.riyouCount + meisai.riyouCount2;
					commonAddLabelCode(panel, c, code, meisai, maruBase,
						"日数", "日", count);
				}
			}
			else
			{
				String code = meisai.kousokugenCode;
				int count = meisai.riyouCount + meisai.riyouCount2;
				if (meisai.serviceSyuruiCode == 33)
				{
					count += meisai.taikenCount + meisai.taiken2Count;
				}
				commonAddLabelCode(panel, c, code, meisai, maruBase,
					"日数", "日", count);
			}
		}

		if ((meisai.serviceSyuruiCode == 41
					|| meisai.serviceSyuruiCode == 42)
			&& meisai.user.tokubetutiiki)
		{
			int code = meisai.tokutiCode;
			tani = meisai.tokutiTani;
			serviceName = ServiceCode.getName(code, meisai);
			if (tani > 0)
			{
				commonAddLabelTani(panel, c, tani, maruBase,
					serviceName, "回数", "回", 1);
			}
		}

		if (meisai.serviceSyuruiCode == 64
					&& meisai.user.tokubetutiiki)
		{
			int code = meisai.tokuti64Code;
			tani = meisai.tokuti64Tani;
			serviceName = ServiceCode.getName(code, meisai);
			if (tani > 0)
			{
				commonAddLabelTani(panel, c, tani, maruBase,
					serviceName, "回数", "回", 1);
			}
		}

		if (meisai.serviceSyuruiCode == 11)
		{
			if (office.getTokutei(11) > 0)
			{
				int code = meisai.tokutei11Code;
				tani = meisai.tokutei11Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			if (user.tokubetutiiki)
			{
				int code = meisai.tokuchi11Code;
				tani = meisai.tokuchi11Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			int kinkyuuCount = meisai.kinkyuu11Count;
			int code = (meisai.after(2021) && office.chiikiSeikatu == 1) ? meisai.kinkyuu11CodeC : meisai.kinkyuu11Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月2回限度", "回", kinkyuuCount);
			riyouCount = meisai.kakutan11Count;
			code = meisai.kakutan11Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", riyouCount);
			int syokaiCount = meisai.syokai11Count;
			code = meisai.syokai11Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月1回限度", "回", syokaiCount);
			int renkeiCount = meisai.renkei11Count;
			code = meisai.renkei11Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "90日の間、3回を限度", "回", renkeiCount);
		}

		if (meisai.serviceSyuruiCode == 12)
		{
			if (office.getTokutei(12) > 0)
			{
				int code = meisai.tokutei12Code;
				tani = meisai.tokutei12Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			if (user.tokubetutiiki)
			{
				int code = meisai.tokuchi12Code;
				tani = meisai.tokuchi12Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			int kinkyuuCount = meisai.kinkyuu12Count;
			int code = (meisai.after(2021) && office.chiikiSeikatu == 1) ? meisai.kinkyuu12CodeC : meisai.kinkyuu12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月2回限度", "回", kinkyuuCount);
			riyouCount = meisai.kakutan12Count;
			code = meisai.kakutan12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", riyouCount);
			int syokaiCount = meisai.syokai12Count;
			code = meisai.syokai12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月1回限度", "回", syokaiCount);

			int renkeiCount = meisai.renkei12Count;
			code = meisai.renkei12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "30日の間、1回を限度", "回", renkeiCount);

			int idokyuuCount = meisai.idokyuu12Count;
			code = meisai.idokyuu12Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", idokyuuCount);
		}

		if (meisai.serviceSyuruiCode == 13)
		{
			if (office.getTokutei(13) > 0)
			{
				int code = meisai.tokutei13Code;
				tani = meisai.tokutei13Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			if (user.tokubetutiiki)
			{
				int code = meisai.tokuchi13Code;
				tani = meisai.tokuchi13Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			int kinkyuuCount = meisai.kinkyuu13Count;
			int code = (meisai.after(2021) && office.chiikiSeikatu == 1) ? meisai.kinkyuu13CodeC : meisai.kinkyuu13Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月2回限度", "回", kinkyuuCount);
			riyouCount = meisai.kakutan13Count;
			code = meisai.kakutan13Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", riyouCount);
			int syokaiCount = meisai.syokai13Count;
			code = meisai.syokai13Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月1回限度", "回", syokaiCount);

			int renkeiCount = meisai.renkei13Count;
			code = meisai.renkei13Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase,
				"移行する日の属する月につき1回を限度", "回", renkeiCount);
		}

		if (meisai.serviceSyuruiCode == 15)
		{
			if (office.getTokutei(15) > 0)
			{
				int code = meisai.tokutei15Code;
				tani = meisai.tokutei15Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			if (user.tokubetutiiki)
			{
				int code = meisai.tokuchi15Code;
				tani = meisai.tokuchi15Tani;
				serviceName = ServiceCode.getName(code, meisai);
				if (tani > 0)
				{
					commonAddLabelTani(panel, c, tani, maruBase,
						serviceName, "回数", "回", 1);
				}
			}

			int kinkyuuCount = meisai.kinkyuu15Count;
			int code = (meisai.after(2021) && office.chiikiSeikatu == 1) ? meisai.kinkyuu15CodeC : meisai.kinkyuu15Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月2回限度", "回", kinkyuuCount);
			riyouCount = meisai.kakutan15Count;
			code = meisai.kakutan15Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "利用日数", "日", riyouCount);
			int syokaiCount = meisai.syokai15Count;
			code = meisai.syokai15Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "月1回限度", "回", syokaiCount);
		}

		if (meisai.serviceSyuruiCode == 35)
		{
			int count01 = 1;
			if (meisai.hontaiRiyouNissuu > 0)
			{
				if (meisai.user.tokubetutiiki)
				{
					commonAddLabelCode(panel, c,
						meisai.tokuti35Code, meisai, maruBase,
						"1月につき", "回", count01);
				}
				if (meisai.after(2021)
						&& office.peerSupport == 1)
				{
					commonAddLabelCode(panel, c,
						meisai.peerSupportCode, meisai, maruBase,
						"1月につき", "回", count01);
				}
			}
			if (meisai.syokai35Count > 0)
			{
				commonAddLabelCode(panel, c,
					meisai.syokai35Code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			if (meisai.doukou35Count > 0)
			{
				if (meisai.before(2021))
				{
					commonAddLabelCode(panel, c,
						meisai.doukou35Code, meisai, maruBase,
						"1月につき", "回", count01);
				}
				else
				{
					commonAddLabelCode(panel, c,
						meisai.doukou35Code, meisai, maruBase,
						"(同行支援回数は" + meisai.doukou35Count + "回)", "回", count01);
				}
			}
			if (meisai.after(2021))
			{
				if (office.chiikiSeikatu == 1)
				{
					commonAddLabelCode(panel, c,
						meisai.kinkyu35CodeC, meisai, maruBase,
						"支援日数", "日", meisai.kinkyu35Count1);
				}
				else
				{
					commonAddLabelCode(panel, c,
						meisai.kinkyu35Code1, meisai, maruBase,
						"支援日数", "日", meisai.kinkyu35Count1);
				}
				commonAddLabelCode(panel, c,
					meisai.kinkyu35Code2, meisai, maruBase,
					"支援日数", "日", meisai.kinkyu35Count2);
				count01 = 1;
				if (meisai.nichijouSeikatuCount > 0)
				{
					commonAddLabelCode(panel, c,
						meisai.nichijouSeikatuCode, meisai, maruBase,
						"月1回限度", "回", count01);
				}
				if (meisai.hontaiRiyouNissuu > 0
						&& office.kyojuuSien == 1)
				{
					commonAddLabelCode(panel, c,
						meisai.kyojuuSienCode, meisai, maruBase,
						"1月につき", "回", count01);
				}
				if (meisai.chiikiKyojuuCount > 0)
				{
					commonAddLabelCode(panel, c,
						meisai.chiikiKyojuuCode, meisai, maruBase,
						"月1回限度", "回", count01);
				}
			}
		}

		if (meisai.serviceSyuruiCode == 47)
		{
			int count01 = 1;
			if (meisai.tokuti47Count > 0)
			{
				commonAddLabelCode(panel, c,
					meisai.tokuti47Code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			if (meisai.renkei47)
			{
				commonAddLabelCode(panel, c,
					meisai.renkei47Code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			if (meisai.sokusin47Count > 0)
			{
				commonAddLabelCode(panel, c,
					meisai.sokusin47Code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			if (meisai.syokiCount > 0)
			{
				commonAddLabelCode(panel, c,
					meisai.syokiCode, meisai, maruBase,
					"1回限り", "回", count01);
			}
			int code = 476865;
			if (office.kasans.contains(code))
			{
				commonAddLabelCode(panel, c,
					code, meisai, maruBase,
					"1月につき", "回", count01);
			}
			code = 476870;
			if (office.kasans.contains(code))
			{
				commonAddLabelCode(panel, c,
					code, meisai, maruBase,
					"1月につき", "回", count01);
			}
		}

		if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			if (meisai.before(2018))
			{
				if (meisai.office.kanrisennin)
				{
					tani = meisai.kanrisenninTani;
					riyouCount = meisai.riyouCount;
					serviceName = ServiceCode27.getKanrisenninName(meisai.kanrisenninCode, meisai);
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, "利用日数", riyouCount);
					tani = meisai.kanrisenninTani2;
					riyouCount = meisai.riyouCount2;
					serviceName = ServiceCode27.getKanrisenninName(meisai.kanrisenninCode2, meisai);
					caption = "利用日数";
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, caption, riyouCount);
				}
				if (meisai.office.sidouinkahai61_1 > 0
						&& !(meisai.serviceSyuruiCode == 61
							&& office.juusyouSinsin == 2
							&& user.juusyouSinsin))
				{
					tani = meisai.sidouinkahaiTani;
					riyouCount = meisai.riyouCount - meisai.riyouCount12;
					serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCode, meisai);
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, "日数", riyouCount);
					tani = meisai.sidouinkahaiTani2;
					riyouCount = meisai.riyouCount2 - meisai.riyouCount22;
					serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCode2, meisai);
					caption = "日数";
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, caption, riyouCount);
				}
			}
			else
			{
				caption = "日数";
				riyouCount = meisai.riyouCount - meisai.riyouCount12;
				tani = meisai.sidouinkahaiTanis[0];
				serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCodes[0], meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
				riyouCount = meisai.riyouCount - meisai.riyouCount122;
				tani = meisai.sidouinkahaiTanis[1];
				serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCodes[1], meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
				riyouCount = meisai.riyouCount2 - meisai.riyouCount22;
				tani = meisai.sidouinkahaiTanis2[0];
				serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCodes2[0], meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
				riyouCount = meisai.riyouCount2 - meisai.riyouCount222;
				tani = meisai.sidouinkahaiTanis2[1];
				serviceName = ServiceCode.getSidouinkahaiName(meisai.sidouinkahaiCodes2[1], meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);

				riyouCount = meisai.riyouCount - meisai.riyouCount123;
				tani = meisai.kangosyokuinTani;
				serviceName = ServiceCode.getName(meisai.kangosyokuinCode, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
				riyouCount = meisai.riyouCount2 - meisai.riyouCount223;
				tani = meisai.kangosyokuinTani2;
				serviceName = ServiceCode.getName(meisai.kangosyokuinCode2, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
			}
			riyouCount = meisai.tokubetusienCount;
			tani = meisai.tokubetusienTani;
			serviceName = ServiceCode.getName(meisai.tokubetusienCode, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			if (user.kasanH30)
			{
				riyouCount = meisai.kyoudokoudouCount;
				commonAddLabelCode(panel, c,
					meisai.userKasanH30Code, meisai, maruBase, "日数", "日", riyouCount);
			}

			if (meisai.after(2021))
			{
				riyouCount = meisai.riyouCount + meisai.riyouCount2 - meisai.kobetuSupportCount1;
				commonAddLabelCode(panel, c,
					meisai.kobetuSupport1Code, meisai, maruBase, "日数", "日", riyouCount);
				riyouCount = meisai.riyouCount + meisai.riyouCount2 - meisai.kobetuSupportCount1;
				commonAddLabelCode(panel, c,
					meisai.kobetuSupport2Code, meisai, maruBase, "日数", "日", riyouCount);
				riyouCount = meisai.kobetuSupportCount1;
				commonAddLabelCode(panel, c,
					meisai.kobetuSupport1Code1, meisai, maruBase, "日数", "日", riyouCount);
				riyouCount = meisai.kobetuSupportCount1;
				commonAddLabelCode(panel, c,
					meisai.kobetuSupport2Code1, meisai, maruBase, "日数", "日", riyouCount);
			}
		}
		if (meisai.serviceSyuruiCode == 22)
		{
			String keikakuKasanCaption = "人員配置体制加算Ⅰ";
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7062, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7063, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7050, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7051, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7052, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7053, maruBase, keikakuKasanCaption);

			keikakuKasanCaption = "人員配置体制加算Ⅱ";
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7064, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7065, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7054, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7055, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7056, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7057, maruBase, keikakuKasanCaption);

			keikakuKasanCaption = "人員配置体制加算Ⅲ";
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7066, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7067, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7058, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7059, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7060, maruBase, keikakuKasanCaption);
			addLabel(panel, c, meisai.serviceSyuruiCode * 10000 + 7061, maruBase, keikakuKasanCaption);
		}

		// 共生加算
		riyouCount = meisai.riyouCount + meisai.riyouCount2;
		tani = meisai.kyouseikasanTani;
		serviceName = ServiceCode.getName(meisai.kyouseikasanCode, meisai);
		commonAddLabelTani(panel, c,
			tani, maruBase, serviceName, "利用日数", riyouCount);

		// 福祉専門職員配置等加算
		if (meisai.serviceSyuruiCode == 34
				||  meisai.serviceSyuruiCode == 33)
		{
			riyouCount = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;
		}
		riyouCount = riyouCount - meisai.fukusisenmonHenkouCount;

		caption = "利用日数";
		String text = "日";
		if (meisai.serviceSyuruiCode == 35)
		{
			riyouCount = 1;
			caption = "1月につき";
			text = "回";
		}
		tani = meisai.fukusisenmonTani;

		if (this.year >= 2015 && (this.year != 2015 || this.month >= 4))
		{
			if (office.fukusisenmons.size() > 0)
			{
				int level = 0;
				if (office.fukusisenmons.containsKey(meisai.serviceSyuruiCode))
				{
					level = office.fukusisenmons.get(meisai.serviceSyuruiCode).intValue();
				}
				if (level > 0)
				{
					switch (level)
					{
						case 1:
							serviceName = "福祉専門職員配置等加算Ⅰ";
							break;
						case 2:
							serviceName = "福祉専門職員配置等加算Ⅱ";
							break;
						case 3:
							serviceName = "福祉専門職員配置等加算Ⅲ";
							break;
						default:
							break;
					}
					commonAddLabelTani(panel, c,
						tani, maruBase, serviceName, caption, text, riyouCount);
				}
			}
			else if (Main.fukusisenmon613Option
						&& (meisai.serviceSyuruiCode == 61
							|| meisai.serviceSyuruiCode == 63))
			{
				serviceName = ServiceCode.getName(meisai.fukusisenmonCode, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, text, riyouCount);
			}
			else if (office.fukusisenmonH27 > 0)
			{
				switch (office.fukusisenmonH27)
				{
					case 1:
						serviceName = "福祉専門職員配置等加算Ⅰ";
						break;
					case 2:
						serviceName = "福祉専門職員配置等加算Ⅱ";
						break;
					case 3:
						serviceName = "福祉専門職員配置等加算Ⅲ";
						break;
					default:
						break;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, text, riyouCount - meisai.fukusisenmonHenkouCount);
			}
		}
		else if (office.fukusisenmon > 0)
		{
			switch (office.fukusisenmon)
			{
				case 1:
					serviceName = "福祉専門職員配置等加算Ⅰ";
					break;
				case 2:
					serviceName = "福祉専門職員配置等加算Ⅱ";
					break;
				default:
					break;
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
		}

		if (office.fukusisenmonHenkouAri)
		{
			riyouCount = meisai.fukusisenmonHenkouCount;
			caption = "利用日数";
			tani = meisai.fukusisenmonHenkouTani;
			if (office.fukusisenmonHenkouGo > 0)
			{
				switch (office.fukusisenmonHenkouGo)
				{
					case 1:
						serviceName = "福祉専門職員配置等加算Ⅰ";
						break;
					case 2:
						serviceName = "福祉専門職員配置等加算Ⅱ";
						break;
					case 3:
						serviceName = "福祉専門職員配置等加算Ⅲ";
						break;
					default:
						break;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
			}
		}

		addLabel(panel, c, 5060, maruBase, "視覚・聴覚言語支援体制加算");
		{
			int code = 336640;
			String text2 = ServiceCode.getName(code, meisai);
			caption = "加算日数";
			riyouCount = meisai.kango33Count;
			commonAddLabelCode(panel, c, code, maruBase,
				text2, caption, riyouCount);
		}
		{
			int code = 337070;
			String text2 = ServiceCode.getName(code, meisai);
			caption = "加算日数";
			riyouCount = meisai.yakinCount;
			commonAddLabelCode(panel, c, code, maruBase,
				text2, caption, riyouCount);
		}

		// 夜間支援等体制加算
		if (meisai.before(2021))
		{
			riyouCount = meisai.yakanCount1;
			caption = "加算日数";
			for (int i = 1; i <= 2; i++)
			{
				int code = 335640 + i;
				serviceName = "夜間支援等体制加算Ⅰ" + Integer.toString(i);
				if (user.yakanCode1 == code)
				{
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, riyouCount);
				}
				if (user.yakanCode11 == code)
				{
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, meisai.yakanCount11);
				}
			}
			for (int i = 0; i < 9; i++)
			{
				int code = 335620 + i;
				serviceName = "夜間支援等体制加算Ⅰ" + Integer.toString(i + 3);
				if (user.yakanCode1 == code)
				{
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, riyouCount);
				}
				if (user.yakanCode11 == code)
				{
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, meisai.yakanCount11);
				}
			}
			riyouCount = meisai.yakanCount2;
			for (int i = 0; i < 9; i++)
			{
				int code = 335630 + i;
				if (user.yakanCode2 == code)
				{
					serviceName = "夜間支援等体制加算Ⅱ" + Integer.toString(i + 1);
					commonAddLabelCode(panel, c, code, maruBase,
						serviceName, caption, riyouCount);
				}
			}
			riyouCount = meisai.yakanCount3;
			int code = 335640;
			if (user.yakanCode3 == code)
			{
				commonAddLabelCode(panel, c, code, maruBase,
					"夜間支援等体制加算Ⅲ", caption, riyouCount);
			}
		}
		if (meisai.serviceSyuruiCode == 33
				&& meisai.after(2021))
		{
			for (int r = 1; r <= 6; r++)
			{
				for (int c1 = 1; c1 <= 30; c1++)
				{
					int count  = meisai.yakanR03Counts[r][c1];
					if (count > 0)
					{
						int code = ServiceCode.getYakanR03Code(r, c1, meisai, false);
						if (r == 1)
						{
							if (meisai.yakanR03kubun1Count > 0)
							{
								int code1 = ServiceCode.getYakanR03Code(r, c1, meisai, true);
								if (code != code1)
								{
									int count2 = count - meisai.yakanR03kubun1Count;
									commonAddLabelCode(panel, c, code,
										meisai, maruBase, "回数", "回", count2);
									count2 = meisai.yakanR03kubun1Count;
									commonAddLabelCode(panel, c, code1,
										meisai, maruBase, "回数", "回", count2);
								}
								else
								{
									commonAddLabelCode(panel, c, code,
										meisai, maruBase, "回数", "回", count);
								}
							}
							else
							{
								commonAddLabelCode(panel, c, code,
									meisai, maruBase, "回数", "回", count);
							}
						}
						else
						{
							commonAddLabelCode(panel, c, code,
								meisai, maruBase, "回数", "回", count);
						}
					}
				}
			}
		}

		if (meisai.serviceSyuruiCode == 34)
		{
			int r;
			for (r = 0; r < 2; r++)
			{
				for (int c1 = 0; c1 < 10; c1++)
				{
					int count  = meisai.yakan34Counts[r][c1];
					if (count > 0)
					{
						int code = ServiceCode.getYakan34Code(r, c1, meisai);
						commonAddLabelCode(panel, c, code,
							meisai, maruBase, "回数", "回", count);
					}
				}
			}
			// ループ後の行（r == 2）の先頭分
			int c1 = 0;
			int count  = meisai.yakan34Counts[r][c1];
			if (count > 0)
			{
				int code = ServiceCode.getYakan34Code(r, c1, meisai);
				commonAddLabelCode(panel, c, code,
					meisai, maruBase, "回数", "回", count);
			}
		}

		if (meisai.serviceSyuruiCode == 22)
		{
			if (meisai.after(2015))
			{
				for (int i = 5; i <= 9; i++)
				{
					int code = 226720 + i;
					if (meisai.office.kasans.contains(code))
					{
						commonAddLabel(panel, c, code, maruBase,
							meisai.riyouCount + meisai.riyouCount2 - meisai.kango22_1HenkouCount);
					}
				}
				int code = meisai.kango22_1HenkouCode;
				riyouCount = meisai.kango22_1HenkouCount;
				if (meisai.office.kasans.contains(code))
				{
					commonAddLabel(panel, c, code, maruBase, riyouCount);
				}
			}
			if (meisai.after(2018))
			{
				for (int i = 0; i <= 4; i++)
				{
					addLabel(panel, c, 226000 + i, maruBase);
				}
			}
			if (meisai.after(2021))
			{
				for (int i = 5; i <= 9; i++)
				{
					addLabel(panel, c, 226000 + i, maruBase);
				}
			}
		}

		if (meisai.serviceSyuruiCode == 43
				|| meisai.serviceSyuruiCode == 44)
		{
			int code = meisai.serviceSyuruiCode * 10000 + 7040;
			addLabel(panel, c, code, maruBase, "就労支援関係研修修了加算");
		}

		if (meisai.after(2021))
		{
			addLabel(panel, c, 225690, maruBase);
		}
		{
			int code = 225787;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabel(panel, c, code, maruBase, serviceName,
				meisai.riyouCount + meisai.riyouCount2 - meisai.noJuudo22_1Count);
		}
		if (meisai.serviceSyuruiCode == 22
				&& this.year >= 2018 && (this.year != 2018 || this.month >= 4)
				&& user.kasanH30)
		{
			riyouCount = meisai.juudo22_2Count;
			int code = meisai.userKasanH30Code;
			tani = meisai.userKasanH30Tani;
			serviceName = ServiceCode.getName(code, meisai);
			caption = "利用日数";
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, caption, riyouCount);
			if (meisai.juudo22_3Count > 0)
			{
				riyouCount = meisai.juudo22_3Count;
				code = 225786;
				tani = ServiceCode.getTanisuu(code, meisai);
				serviceName = ServiceCode.getName(code, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, caption, riyouCount);
			}
		}

		if (meisai.serviceSyuruiCode == 45
				|| meisai.serviceSyuruiCode == 46)
		{
			for (int i = 0; i <= 4; i++)
			{
				int code = meisai.serviceSyuruiCode * 10000 + 5810 + i;
				serviceName = "重度者支援体制加算Ⅰ" + Integer.toString(i+1);
				addLabel(panel, c, code, maruBase, serviceName);
			}
			for (int i = 0; i <= 4; i++)
			{
				int code = meisai.serviceSyuruiCode * 10000 + 5815 + i;
				serviceName = "重度者支援体制加算Ⅱ" + Integer.toString(i+1);
				addLabel(panel, c, code, maruBase, serviceName);
			}
			for (int i = 0; i <= 4; i++)
			{
				int code = meisai.serviceSyuruiCode * 10000 + 5820 + i;
				serviceName = "重度者支援体制加算Ⅲ" + Integer.toString(i+1);
				addLabel(panel, c, code, maruBase, serviceName);
			}
		}

		addLabel(panel, c, 347080, maruBase, "地域移行支援体制強化加算");

		// 初期加算
		if (meisai.serviceSyuruiCode != 47)
		{
			riyouCount = meisai.syokiCount;
			tani = meisai.syokiTani;
			caption = "初期加算";
			if (meisai.serviceSyuruiCode == 24)
			{
				caption = "短期利用加算";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, "当月算定日数（利用開始日から30日限度）", riyouCount);
		}

		if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63
				|| meisai.serviceSyuruiCode == 64)
		{
			int renkei = 2;
			if (meisai.after(2021))
			{
				renkei = 4;
			}
			riyouCount = meisai.kateiRenkei1Count;
			tani = meisai.kateiRenkei1Tani;
			caption = "家庭連携加算１";
			text = "１時間未満 日数（月" + renkei + "回限度）";
			maruCounter = maruBase[0];
			if (riyouCount > 0 && meisai.kateiRenkei2Count > 0)
			{
				text = "１時間未満 日数（" + maru(maruCounter + 1) + "と合わせて月" + renkei + "回限度）";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, text, riyouCount);

			riyouCount = meisai.kateiRenkei2Count;
			tani = meisai.kateiRenkei2Tani;
			caption = "家庭連携加算２";
			text = "１時間以上 日数（月" + renkei + "回限度）";
			maruCounter = maruBase[0];
			if (riyouCount > 0 && meisai.kateiRenkei1Count > 0)
			{
				text = "１時間以上 日数（" + maru(maruCounter - 1) + "と合わせて月" + renkei + "回限度）";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, text, riyouCount);
		}
		if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			int count = 0;
			if (meisai.jigyousyonaiCount > 0)
			{
				count = 1;
			}
			int code = meisai.jigyousyonaiCode;
			commonAddLabelCode(panel, c, code, meisai, maruBase,
				"回数（月1回限度）", "回", count);

			count = 0;
			if (meisai.jigyousyonai2Count > 0)
			{
				count = 1;
			}
			code = meisai.jigyousyonai2Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase,
				"回数（月1回限度）", "回", count);
		}

		if (meisai.serviceSyuruiCode == 64)
		{
			int count = meisai.syokai64Count;
			int code = meisai.syokai64Code;
			tani = meisai.syokai64Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "初回加算", "", "回", count);
		}

		// 訪問支援特別加算
		if (meisai.serviceSyuruiCode != 41
				&& meisai.serviceSyuruiCode != 42)
		{
			riyouCount = meisai.houmon1Count;
			tani = meisai.houmon1Tani;
			caption = "訪問支援特別加算１";
			text = "１時間未満 日数（月2回限度）";
			maruCounter = maruBase[0];
			if (riyouCount > 0 && meisai.houmon2Count > 0)
			{
				text = "１時間未満 日数（" + maru(maruCounter + 1) + "と合わせて月2回限度）";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, text, riyouCount);

			riyouCount = meisai.houmon2Count;
			tani = meisai.houmon2Tani;
			caption = "訪問支援特別加算２";
			text = "１時間以上 日数（月2回限度）";
			maruCounter = maruBase[0];
			if (riyouCount > 0 && meisai.houmon1Count > 0)
			{
				text = "１時間以上 日数（" + maru(maruCounter - 1) + "と合わせて月2回限度）";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, text, riyouCount);
		}

		// 欠席
		int kessekiCode = meisai.kessekiCode;
		int maxKesseki = 4;
		if (   (meisai.serviceSyuruiCode == 61
					|| meisai.serviceSyuruiCode == 63)
				&& office.juusyouSinsin == 2
				&& user.juusyouSinsin)
		{
			maxKesseki = 8;
		}
		caption = "欠席日数（月" + maxKesseki + "日限度）";
		commonAddLabelCode(panel, c, kessekiCode, meisai, maruBase, caption, "日", meisai.kessekiCount);

		commonAddLabelCode(panel, c, meisai.kesseki2Code, meisai, maruBase, "日数", "日", meisai.kesseki2Count);

		if (meisai.serviceSyuruiCode == 43
				|| meisai.serviceSyuruiCode == 44)
		{
			if (this.year >= 2015 && (this.year != 2015 || this.month >= 4))
			{
				if (this.year < 2018 || (this.year == 2018 && this.month < 10))
				{
					int index = 1;
					for (int i = 60; i <= 80; i += 10)
					{
						for (int j = 0; j < 5; j++)
						{
							int code = meisai.serviceSyuruiCode * 10000 + 5200 + i + j;
							serviceName = "就労定着支援体制加算" + index;
							addLabel(panel, c, code, maruBase, serviceName);
							index++;
						}
					}
				}
			}
			else
			{
				String[] setu = {"Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ"};
				for (int i = 0; i < 5; i++)
				{
					int code = meisai.serviceSyuruiCode * 10000 + 5240 + i;
					serviceName = "就労移行支援体制加算" + setu[i];
					addLabel(panel, c, code, maruBase, serviceName);
				}
			}
		}
		if (this.year >= 2018 && (this.year != 2018 || this.month >= 4))
		{
			if ((meisai.serviceSyuruiCode == 22
						|| meisai.serviceSyuruiCode == 41
						|| meisai.serviceSyuruiCode == 42
						|| meisai.serviceSyuruiCode == 45
						|| meisai.serviceSyuruiCode == 46)
					&& meisai.syuurouTani > 0)
			{
				int code = meisai.syuurouCode;
				tani = meisai.syuurouTani;
				riyouCount = meisai.riyouCount + meisai.riyouCount2;
				serviceName = ServiceCode.getName(code, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "利用日数", riyouCount);
			}
		}
		else if (meisai.serviceSyuruiCode == 45
				|| meisai.serviceSyuruiCode == 46)
		{
			int code = meisai.serviceSyuruiCode * 10000 + 5240;
			addLabel(panel, c, code, maruBase, "就労移行支援体制加算");
		}

		if (this.year >= 2018 && (this.year != 2018 || this.month >= 4)
				&& meisai.serviceSyuruiCode == 45)
		{
			for (int i = 455290; i <= 455294; i++)
			{
				if (this.office.kasans.contains(i))
				{
					int count = meisai.riyouCount + meisai.riyouCount2 - meisai.chinginAHenkouCount;
					commonAddLabel(panel, c, i, maruBase, count);
					break;
				}
			}
			commonAddLabel(panel, c,
				meisai.chinginAHenkouCode, maruBase, meisai.chinginAHenkouCount);
		}

		// 目標工賃達成加算
		if (meisai.year >= 2015 && (meisai.year != 2015 || meisai.month >= 4))
		{
			if (meisai.year < 2018 || (meisai.year == 2018 && meisai.month < 4))
			{
				addLabel(panel, c, 465252, maruBase, "目標工賃達成加算Ⅰ");
				addLabel(panel, c, 465250, maruBase, "目標工賃達成加算Ⅱ");
				addLabel(panel, c, 465251, maruBase, "目標工賃達成加算Ⅲ");
			}
		}
		else
		{
			addLabel(panel, c, 465250, maruBase, "目標工賃達成加算Ⅰ");
			addLabel(panel, c, 465251, maruBase, "目標工賃達成加算Ⅱ");
		}

		if (meisai.serviceSyuruiCode == 46)
		{
			for (int i = 0; i <= 4; i++)
			{
				int code = meisai.serviceSyuruiCode * 10000 + 5255 + i;
				serviceName = "目標工賃達成指導員配置加算" + Integer.toString(i+1);
				if (meisai.office.kasans.contains(code))
				{
					if (this.office.mokuhyouBHenkouAri)
					{
						commonAddLabel(panel, c, code, maruBase,
							meisai.riyouCount + meisai.riyouCount2 - meisai.mokuhyouBHenkouCount);
					}
					else
					{
						commonAddLabel(panel, c, code, maruBase,
							meisai.riyouCount + meisai.riyouCount2 - meisai.noMokuhyouSidouinCount);
					}
				}
			}
			commonAddLabel(panel, c,
				meisai.mokuhyouBHenkouCode, maruBase, meisai.mokuhyouBHenkouCount);
		}

		// リハビリ加算
		if ((meisai.serviceSyuruiCode == 22
					|| meisai.serviceSyuruiCode == 41)
				&& user.rehabili > 0)
		{
			int code = meisai.rehabiliCode;
			tani = meisai.rehabiliTani;
			riyouCount = meisai.riyouCount + meisai.riyouCount2;
			if (this.year >= 2018 && (this.year != 2018 || this.month >= 4))
			{
				serviceName = ServiceCode.getName(code, meisai);
			}
			else
			{
				serviceName = "リハビリテーション加算";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName,
				"利用日数", riyouCount);
		}

		// 施設外就労
		if (meisai.before(2021))
		{
			riyouCount = meisai.gaiSyuurouCount;
			tani = meisai.gaiSyuurouTani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "施設外就労加算",
				"施設外就労日数", riyouCount);
		}

		// 日中支援加算
		riyouCount = meisai.nittyuuSanteiCount;
		tani = meisai.nittyuuTani;
		commonAddLabelTani(panel, c,
			tani, maruBase, "日中支援加算",
			"日中支援算定日数", riyouCount);
		if (meisai.nittyuu1Count > 0)
		{
			int code = 335110;
			riyouCount = meisai.nittyuu1ninzuu1Count;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);
			code = 335111;
			riyouCount = meisai.nittyuu1ninzuu2Count;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);
		}
		if (meisai.nittyuu2JissekiCount > 2)
		{
			int code = 335112;
			if (user.syogaiKubun <= 3)
			{
				code += 1;
			}
			riyouCount = meisai.ninzuu1Count;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);

			code += 2;
			riyouCount = meisai.ninzuu2Count;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);

			code = 335112;
			if (user.syogaiKubun1 <= 3)
			{
				code += 1;
			}
			riyouCount = meisai.ninzuu1Count2;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);
			code += 2;
			riyouCount = meisai.ninzuu2Count2;
			commonAddLabelCode(panel, c,
				code, meisai, maruBase, "日数", "日", riyouCount);
		}
		// 入院時支援特別加算
		riyouCount = meisai.nyuuinSanteiCount;
		if (meisai.nyuuinKikan >= 7 && meisai.nyuuinJissekiCount > 1)
		{
			caption = "入院時支援特別加算２";
			tani = meisai.nyuuin2Tani;
		}
		else if (meisai.nyuuinKikan >= 3)
		{
			caption = "入院時支援特別加算１";
			tani = meisai.nyuuin1Tani;
		}
		else
		{
			riyouCount = 0;
			caption = "入院時支援特別加算１";
			tani = meisai.nyuuin1Tani;
		}
		commonAddLabelTani(panel, c,
			tani, maruBase, caption,
			"算定回数(月1回限度)", "回", riyouCount);
		// 帰宅時支援加算
		if (meisai.serviceSyuruiCode == 33
				|| meisai.serviceSyuruiCode == 34)
		{
			if (calBox.main.kitakuOption)
			{
				int count = 1;
				if (user.kitakujisien != 1)
				{
					count = 0;
				}
				int tani1 = meisai.kitaku1Tani;
				caption = "算定回数（月1回限度）";
				this.kitaku1Labels =
					commonAddLabelTani(panel, c,
						tani1, maruBase, this.kitaku1Check, caption, "回", count);
				if (user.kitakujisien != 1)
				{
					for (JLabel label1 : this.kitaku1Labels)
					{
						label1.setText("");
					}
				}
				count = 1;
				if (user.kitakujisien != 2)
				{
					count = 0;
				}
				tani1 = meisai.kitaku2Tani;
				this.kitaku2Labels =
					commonAddLabelTani(panel, c,
						tani1, maruBase, this.kitaku2Check, caption, "回", count);
				if (user.kitakujisien != 2)
				{
					for (JLabel label1 : this.kitaku2Labels)
					{
						label1.setText("");
					}
				}
				this.kitaku1Check.addActionListener(this);
				this.kitaku2Check.addActionListener(this);
			}
			else
			{
				riyouCount = meisai.kitakuSanteiCount;
				if (meisai.kitakuKikan >= 7)
				{
					caption = "帰宅時支援加算２";
					tani = meisai.kitaku2Tani;
				}
				else if (meisai.kitakuKikan >= 3)
				{
					caption = "帰宅時支援加算１";
					tani = meisai.kitaku1Tani;
				}
				else
				{
					riyouCount = 0;
					caption = "帰宅時支援加算１";
					tani = meisai.kitaku1Tani;
				}
				commonAddLabelTani(panel, c,
					tani, maruBase, caption,
					"算定回数(月1回限度)", "回", riyouCount);
			}
		}

		// 長期入院時支援特別加算
		riyouCount = meisai.tyoukiNyuuinCount;
		tani = meisai.tyoukiNyuuinTani;
		commonAddLabelTani(panel, c,
			tani, maruBase, "長期入院時支援特別加算",
			"長期入院時支援日数", riyouCount);
		// 長期帰宅時支援加算
		riyouCount = meisai.tyoukiKitakuCount;
		tani = meisai.tyoukiKitakuTani;
		commonAddLabelTani(panel, c,
			tani, maruBase, "長期帰宅時支援加算",
			"長期帰宅時支援日数", riyouCount);

		if (meisai.serviceSyuruiCode == 24)
		{
			if (meisai.after(2021)
					&& office.chiikiSeikatu == 1)
			{
				if (meisai.chiikiSeikatu24Count == 0)
				{
					// 利用開始月で利用がある場合は1日として表示する。
					if (meisai.serviceStartYear == this.year
							&& meisai.serviceStartMonth == this.month
							&& meisai.riyouCount + meisai.riyouCount2 > 0)
					{
						commonAddLabelCode(panel, c, meisai.chiikiSeikatu24Code,
							meisai, maruBase, "日数", "日", 1);
					}
				}
				else
				{
					commonAddLabelCode(panel, c, meisai.chiikiSeikatu24Code,
						meisai, maruBase, "日数", "日", meisai.chiikiSeikatu24Count);
				}
			}

			addLabel(panel, c, 246060, maruBase);
			riyouCount = meisai.tandoku24Count;
			int code = meisai.tandoku24Code;
			tani = meisai.tandoku24Tani;
			serviceName = ServiceCode.getName(code, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName,
				"日数", riyouCount);
		}

		// 医療連携体制加算
		if (meisai.before(2021))
		{
			riyouCount = meisai.iryou1Count;
			tani = meisai.iryou1Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "医療連携体制加算Ⅰ",
				"利用者１人 日数", riyouCount);
			riyouCount = meisai.iryou2Count;
			tani = meisai.iryou2Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "医療連携体制加算Ⅱ",
				"利用者２人以上 日数", riyouCount);
			riyouCount = meisai.iryou4Count;
			tani = meisai.iryou4Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase, "医療連携体制加算Ⅳ",
				"日数", riyouCount);
		}
		else
		{
			for (int i = 0; i < 3; i++)
			{
				int count = meisai.iryouCounts[i];
				if (count > 0)
				{
					int codeBase = 6065;
					if (meisai.serviceSyuruiCode == 61
							|| meisai.serviceSyuruiCode == 63)
					{
						codeBase = 6230;
					}
					int code1 = meisai.serviceSyuruiCode * 10000 + codeBase + i;
					commonAddLabelCode(panel, c,
						code1, meisai, maruBase, "日数", "日", count);
				}
			}
			for (int i = 3; i < 12; i++)
			{
				int count = meisai.iryouCounts[i];
				if (count > 0)
				{
					int codeBase = 6080;
					if (meisai.serviceSyuruiCode == 61
							|| meisai.serviceSyuruiCode == 63)
					{
						codeBase = 6280;
					}
					int code1 = meisai.serviceSyuruiCode * 10000 + codeBase + (i - 3);
					commonAddLabelCode(panel, c,
						code1, meisai, maruBase, "日数", "日", count);
				}
			}
			int count = meisai.iryouCounts[13];
			if (count > 0)
			{
				int codeBase = 6068;
				if (meisai.serviceSyuruiCode == 61
						|| meisai.serviceSyuruiCode == 63)
				{
					codeBase = 6233;
				}
				int code1 = meisai.serviceSyuruiCode * 10000 + codeBase;
				commonAddLabelCode(panel, c,
					code1, meisai, maruBase, "日数", "日", count);
			}
			if (office.isIryouKakutan() && user.iryouKakutan)
			{
				int code = meisai.iryouKakutanCode;
				tani = meisai.iryouKakutanTani;
				serviceName =  ServiceCode.getName(code, meisai);
				commonAddLabelTani(panel, c,
					tani, maruBase, serviceName, "", "月", 1);
			}
		}

		addLabel(panel, c, 246069, maruBase);

		if (user.iryouCare33 == 0 && user.iryouv)
		{
			addLabel(panel, c, 336069, maruBase);
		}

		addLabel(panel, c, 245150, maruBase);
		addLabel(panel, c, 245160, maruBase);

		int kinkyuu24Code = meisai.kinkyuu24Code;
		riyouCount = meisai.kinkyuu24Count;
		tani = meisai.kinkyuu24Tani;
		serviceName = ServiceCode.getName(kinkyuu24Code, meisai);
		caption = "日数";
		commonAddLabelTani(panel, c,
			tani, maruBase, serviceName, caption, riyouCount);

		if (meisai.serviceSyuruiCode == 42)
		{
			int code = 425450;
			serviceName = ServiceCode.getName(code, meisai);
			if (user.kobetukeikaku)
			{
				addLabel(panel, c,
					code, maruBase, serviceName);
			}
		}

		// 地域移行加算等（名称未設定の場合は直前の名称のまま）
		riyouCount = meisai.tiikiikouCount;
		tani = meisai.tiikiikouTani;
		if (this.year >= 2018 && (this.year != 2018 || this.month >= 4))
		{
			serviceName = ServiceCode.getName(meisai.tiikiikouCode, meisai);
		}
		else if (meisai.serviceSyuruiCode == 34)
		{
			serviceName = "地域移行加算";
		}
		else if (meisai.serviceSyuruiCode == 33)
		{
			serviceName = "自立生活支援加算";
		}
		if (meisai.serviceSyuruiCode == 34)
		{
			caption = "回数（利用中２回、退所後１回を限度）";
		}
		else if (meisai.serviceSyuruiCode == 33)
		{
			caption = "回数（入居中２回、退居後１回を限度）";
		}
		else if (meisai.serviceSyuruiCode == 61
			|| meisai.serviceSyuruiCode == 63)
		{
			caption = "回数（１回限度）";
		}
		commonAddLabelTani(panel, c,
			tani, maruBase, serviceName, caption, "回", riyouCount);

		riyouCount = meisai.tiikiseikatuCount;
		tani = meisai.tiikiseikatuTani;
		commonAddLabelTani(panel, c,
			tani, maruBase, "地域生活移行個別支援特別加算",
			"日数", "日", riyouCount);

		int kasanCode = 347035;
		if (meisai.serviceSyuruiCode == 33)
		{
			kasanCode = 336615;
		}
		serviceName = ServiceCode.getName(kasanCode, meisai);
		addLabel(panel, c, kasanCode, maruBase, serviceName);

		commonAddLabelCode(panel, c,
			meisai.seisinsyougaiCode, meisai, maruBase, "日数", "日", meisai.seisinsyougaiCount);

		commonAddLabelCode(panel, c,
			meisai.kyoudokoudouCode, meisai, maruBase, "日数", "日", meisai.kyoudokoudouCount);

		if (meisai.serviceSyuruiCode == 33
				&& meisai.after(2021))
		{
			int count1 = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;
			if (user.juudo33 == 1)
			{
				commonAddLabelCode(panel, c,
					meisai.juudo33Code1, meisai, maruBase, "日数", "日", count1  - meisai.juudo33_1Count);
			}
			if (user.juudo33 == 2)
			{
				commonAddLabelCode(panel, c,
					meisai.juudo33Code2, meisai, maruBase, "日数", "日", count1  - meisai.juudo33_1Count);
			}
			if (user.juudo33_1 == 1)
			{
				commonAddLabelCode(panel, c,
					meisai.juudo33Code1, meisai, maruBase, "日数", "日", meisai.juudo33_1Count);
			}
			if (user.juudo33_1 == 2)
			{
				commonAddLabelCode(panel, c,
					meisai.juudo33Code2, meisai, maruBase, "日数", "日", meisai.juudo33_1Count);
			}
			if (user.iryouCare33 == 1)
			{
				commonAddLabelCode(panel, c,
					meisai.iryouCare33Code, meisai, maruBase, "日数", "日", count1);
			}
			if (user.kyoukouTaiken == 1)
			{
				commonAddLabelCode(panel, c,
					meisai.kyoukouTaikenCode, meisai, maruBase, "日数", "日",
					meisai.taikenCount + meisai.taiken2Count);
			}
		}

		// 上限額管理加算
		maruCounter = maruBase[0];
		if (user.jougen == 2
				&& meisai.jougenTani > 0
				&& !user.keikaku)
		{
			if (calBox.main.licensed)
			{
				c.gridwidth = 1;
				jougenMaruNo = maru(maruCounter++);
				jougenKasanLabel = new JLabel(jougenMaruNo + "　上限額管理加算");
				jougenTaniLabel = new JLabel(Integer.toString(meisai.jougenTani), JLabel.RIGHT);
				jougenCountLabel0 = new JLabel("当月算定回数（月1回限度）");
	
				addLabel(panel, c, jougenKasanLabel);
				addLabel(panel, c, jougenTaniLabel);
				addLabel(panel, c, jougenCountLabel0);
	
				c.gridwidth = GridBagConstraints.REMAINDER;
				jougenCountLabel = new JLabel(meisai.jougenCount + " 回", JLabel.RIGHT);
				gridbag.setConstraints(jougenCountLabel, c);
				panel.add(jougenCountLabel);
				if (meisai.jougenCount == 0)
				{
					jougenKasanLabel.setText(jougenMaruNo + "　上限額管理加算なし");

					jougenTaniLabel.setText("");
					jougenCountLabel0.setText("");
					jougenCountLabel.setText("");
				}
			}
			else
			{
				meisai.kanriKekka = 0;
			}
		}
		maruBase[0] = maruCounter;

		// 食事提供体制加算
		riyouCount = meisai.syokujiCount;
		tani = meisai.syokujiTani;
		caption = "食事提供体制加算";
		if (meisai.serviceSyuruiCode == 61)
		{
			if (meisai.user.syotokuKubun > 3)
			{
				caption = "食事提供加算Ⅰ";
			}
			else
			{
				caption = "食事提供加算Ⅱ";
			}
		}
		commonAddLabelTani(panel, c,
			tani, maruBase, caption, "食事提供日数", riyouCount);

		addLabel(panel, c,  426640,
			maruBase, "看護職員配置加算Ⅰ");
		addLabel(panel, c, 346645,
			maruBase, "看護職員配置加算Ⅱ");
		riyouCount = meisai.ikoujunbi1Count;
		tani = meisai.ikoujunbi1Tani;
		commonAddLabelTani(panel, c,
			tani, maruBase,
			"移行準備支援体制加算Ⅰ", "移行準備支援Ⅰ日数", riyouCount);
		if (meisai.before(2021))
		{
			riyouCount = meisai.ikoujunbi2Count;
			tani = meisai.ikoujunbi2Tani;
			commonAddLabelTani(panel, c,
				tani, maruBase,
				"移行準備支援体制加算Ⅱ", "移行準備支援Ⅱ日数", riyouCount);
		}

		// 送迎
		commonAddLabelCode(panel, c,
			meisai.sougeiCode, meisai, maruBase, "送迎回数", "回", meisai.sougeiCount);
		commonAddLabelCode(panel, c,
			meisai.sougeiDCode, meisai, maruBase, "送迎回数", "回", meisai.sougeiDCount);
		if (meisai.serviceSyuruiCode == 22
				&& office.sougei2 > 0)
		{
			riyouCount = meisai.sougeiCount + meisai.sougeiDCount;
			commonAddLabelCode(panel, c,
				meisai.sougei2Code, meisai, maruBase, "送迎回数", "回", riyouCount);
		}

		// 体験利用
		if (meisai.serviceSyuruiCode != 33
				&& meisai.serviceSyuruiCode != 34)
		{
			String code = meisai.taikenCode;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "日数", "日", meisai.taikenCount);

			code = meisai.taiken2Code;
			commonAddLabelCode(panel, c, code, meisai, maruBase, "日数", "日", meisai.taiken2Count);

			if (meisai.after(2018)
					&& office.chiikiSeikatu == 1)
			{
				riyouCount = meisai.taikenCount + meisai.taiken2Count;
				code = meisai.taikenCodeC;
				commonAddLabelCode(panel, c, code, meisai, maruBase, "日数", "日", riyouCount);
			}
		}

		// 延長支援加算
		if (meisai.serviceSyuruiCode == 22)
		{
			riyouCount = meisai.encho1Count;
			tani = meisai.encho1Tani;
			serviceName = ServiceCode.getName(meisai.encho1Code, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, "回数", riyouCount);

			riyouCount = meisai.encho2Count;
			tani = meisai.encho2Tani;
			serviceName = ServiceCode.getName(meisai.encho2Code, meisai);
			commonAddLabelTani(panel, c,
				tani, maruBase, serviceName, "回数", riyouCount);
		}

		if (meisai.serviceSyuruiCode == 61
				|| meisai.serviceSyuruiCode == 63)
		{
			riyouCount = meisai.encho1Count;
			tani = meisai.encho1Tani;
			caption = "延長支援加算１";
			if (office.juusyouSinsin == 2
					&& user.juusyouSinsin)
			{
				caption = "延長支援加算４";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, "回数", riyouCount);

			riyouCount = meisai.encho2Count;
			tani = meisai.encho2Tani;
			caption = "延長支援加算２";
			if (office.juusyouSinsin == 2
					&& user.juusyouSinsin)
			{
				caption = "延長支援加算５";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, "回数", riyouCount);

			riyouCount = meisai.encho3Count;
			tani = meisai.encho3Tani;
			caption = "延長支援加算３";
			if (office.juusyouSinsin == 2
					&& user.juusyouSinsin)
			{
				caption = "延長支援加算６";
			}
			commonAddLabelTani(panel, c,
				tani, maruBase, caption, "回数", riyouCount);

			// 関係機関連携加算
			if (this.year >= 2018 && (this.year != 2018 || this.month >= 4))
			{
				riyouCount = meisai.kankeiKikanRenkei1Count;
				tani = meisai.kankeiKikanRenkei1Tani;
				caption = "回数（月1回限度）";
				this.kankeiKikanRenkei1Labels =
					commonAddLabelTani(panel, c,
						tani, maruBase, kankeiKikanRenkei1Check, caption, "回", riyouCount);
				if (riyouCount == 0)
				{
					for (JLabel label : this.kankeiKikanRenkei1Labels)
					{
						label.setText("");
					}
				}
				riyouCount = meisai.kankeiKikanRenkei2Count;
				tani = meisai.kankeiKikanRenkei2Tani;
				this.kankeiKikanRenkei2Labels =
					commonAddLabelTani(panel, c,
						tani, maruBase, kankeiKikanRenkei2Check, caption, "回", riyouCount);
				if (riyouCount == 0)
				{
					for (JLabel label : this.kankeiKikanRenkei2Labels)
					{
						label.setText("");
					}
				}
				this.kankeiKikanRenkei1Check.addActionListener(this);
				this.kankeiKikanRenkei2Check.addActionListener(this);
			}
			else
			{
				riyouCount = meisai.kankeiKikanRenkei1Count;
				tani = meisai.kankeiKikanRenkei1Tani;
				caption = "関係機関連携加算Ⅰ";
				text = "回数（年1回限度）";
				commonAddLabelTani(panel, c,
					tani, maruBase, caption, text, "回", riyouCount);

				riyouCount = meisai.kankeiKikanRenkei2Count;
				tani = meisai.kankeiKikanRenkei2Tani;
				commonAddLabelTani(panel, c,
					tani, maruBase, "関係機関連携加算Ⅱ", text, "回", riyouCount);
			}
		}

		if (43 <= meisai.serviceSyuruiCode && meisai.serviceSyuruiCode <= 46
				&& meisai.after(2018)
				&& user.zaitaku)
		{
			commonAddLabelCode(panel, c, meisai.zaitakuCode, meisai, maruBase, "日数", "日", meisai.zaitakuCount);
		}

		if (41 <= meisai.serviceSyuruiCode && meisai.serviceSyuruiCode <= 46
				&& meisai.after(2018)
				&& user.kasanH30)
		{
			riyouCount = meisai.riyouCount + meisai.riyouCount2;
			commonAddLabelCode(panel, c, meisai.userKasanH30Code, meisai, maruBase, "日数", "日", riyouCount);
		}

		if (43 <= meisai.serviceSyuruiCode && meisai.serviceSyuruiCode <= 44
				&& meisai.after(2021))
		{
			commonAddLabelCode(panel, c, meisai.keikakuKaigiCode, meisai, maruBase, "回数", "回", meisai.keikakuKaigiCount);
		}

		if (meisai.serviceSyuruiCode == 46
				&& office.shokuinhaitiB > 2
				&& meisai.after(2021))
		{
			commonAddLabelCode(panel, c, meisai.chiikiKyoudouCode, meisai, maruBase, "日数", "日", meisai.chiikiKyoudouCount);

			int count = 0;
			if (meisai.peerSupportCount > 0)
			{
				count = 1;
			}
			commonAddLabelCode(panel, c, meisai.peerSupportCode, meisai, maruBase, "回数（月1回限度）", "回", count);
		}

		// 就労移行連携加算
		if ((meisai.serviceSyuruiCode == 45
				|| meisai.serviceSyuruiCode == 46)
				&& meisai.after(2021))
		{
			tani = meisai.syuurouIkouRenkeiTani;
			riyouCount = meisai.syuurouIkouRenkeiCount;
			this.syuurouIkouRenkeiLabels =
				commonAddLabelTani(panel, c,
					tani, maruBase,
					this.syuurouIkouRenkeiCheck, "回数（1回限度）", "回", riyouCount);
			if (riyouCount == 0)
			{
				for (JLabel label : this.syuurouIkouRenkeiLabels)
				{
					label.setText("");
				}
			}

			this.syuurouIkouRenkeiCheck.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					MetaMain.changed = true;
					if (syuurouIkouRenkeiCheck.isSelected())
					{
						user.syuurouIkouRenkeiDate = Calendar.getInstance();
						user.syuurouIkouRenkeiDate.set(year, month - 1, 1);
					}
					else
					{
						user.syuurouIkouRenkeiDate = null;
					}
					String dateText = year + "-" + month + "-1";
					try
					{
						user.saveSyuurouIkouRenkeiDate(KyuhuMeisai.db, dateText);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					meisai.calcKingaku();
					if (syuurouIkouRenkeiCheck.isSelected())
					{
						syuurouIkouRenkeiLabels[0].setText(Integer.toString(meisai.syuurouIkouRenkeiTani));
						syuurouIkouRenkeiLabels[1].setText("回数（1回限度）");
						syuurouIkouRenkeiLabels[2].setText(meisai.syuurouIkouRenkeiCount + " 回");
					}
					else
					{
						for (JLabel label1 : syuurouIkouRenkeiLabels)
						{
							label1.setText("");
						}
					}
					setKingakuLabels();
					calBox.userUpdated(user);

					dialog.pack();
				}
			});
		}

		// 処遇改善加算
		int syoguuTani = meisai.syoguuTani;
		if (syoguuTani > 0)
		{
			c.gridwidth = 1;
			StringBuffer sb = new StringBuffer();
			if (this.office.syoguuKaizen == 2)
			{
				sb.append("障害者支援施設");
			}
			sb.append("処遇改善");
			if (calBox.calModel.year >= 2015 && (calBox.calModel.year != 2015 || calBox.calModel.month >= 4))
			{
				if (calBox.calModel.year >= 2017 && (calBox.calModel.year != 2017 || calBox.calModel.month >= 4))
				{
					switch (this.office.syoguuYouken)
					{
						case -1:
							sb.append("特別加算");
							break;
						case 0:
							sb.append("加算Ⅴ");
							break;
						case 1:
							sb.append("加算Ⅳ");
							break;
						case 2:
							sb.append("加算Ⅲ");
							break;
						case 3:
							sb.append("加算Ⅱ");
							break;
						case 4:
							sb.append("加算Ⅰ");
							break;
						default:
							break;
					}
				}
				else
				{
					switch (this.office.syoguuYouken)
					{
						case -1:
							sb.append("特別加算");
							break;
						case 0:
							sb.append("加算Ⅳ");
							break;
						case 1:
							sb.append("加算Ⅲ");
							break;
						case 2:
							sb.append("加算Ⅱ");
							break;
						case 3:
							sb.append("加算Ⅰ");
							break;
						default:
							break;
					}
				}
			}
			else
			{
				switch (this.office.syoguuYouken)
				{
					case -1:
						sb.append("特別加算");
						break;
					case 0:
						sb.append("加算Ⅲ");
						break;
					case 1:
						sb.append("加算Ⅱ");
						break;
					case 2:
					case 3:
						sb.append("加算Ⅰ");
						break;
					default:
						break;
				}
			}
			caption = sb.toString();
			this.syoguuTaniLabel = 
				commonAddLabelTani(panel, c,
					syoguuTani, maruBase, caption, "回数", "回", 1)[1];
		}
		// 特定処遇改善加算
		int syoguuR01Tani = meisai.syoguuR01Tani;
		if (syoguuR01Tani > 0)
		{
			c.gridwidth = 1;
			StringBuffer sb = new StringBuffer();
			sb.append("特定処遇改善");
			if (meisai.serviceSyuruiCode == 24
					&& meisai.after(2021))
			{
				sb.append("加算");
			}
			else
			{
				int level = 0;
				int serviceSyuruiCode = this.meisai.serviceSyuruiCode;
				if (office.syoguuR01s.containsKey(serviceSyuruiCode))
				{
					level = office.syoguuR01s.get(serviceSyuruiCode).intValue();
				}
				switch (level)
				{
					case 1:
						sb.append("加算Ⅰ");
						break;
					case 2:
						sb.append("加算Ⅱ");
						break;
					default:
						break;
				}
			}
			caption = sb.toString();
			this.syoguuR01TaniLabel =
				commonAddLabelTani(panel, c,
					syoguuR01Tani, maruBase, caption, "回数", "回", 1)[1];
		}

		// ベースアップ等支援加算
		int syoguuR04Tani = meisai.syoguuR04Tani;
		if (syoguuR04Tani > 0)
		{
			c.gridwidth = 1;
			StringBuffer sb = new StringBuffer();
			sb.append("ベースアップ等支援加算");
			caption = sb.toString();
			this.syoguuR04TaniLabel =
				commonAddLabelTani(panel, c,
					syoguuR04Tani, maruBase, caption, "回数", "回", 1)[1];
		}

		int maruNext = maruBase[0];

		// 単位数単価
		c.gridwidth = 2;
		JLabel label = new JLabel(maru(maruNext++) + "　単位数単価");
		gridbag.setConstraints(label, c);
		panel.add(label);

		c.gridwidth = GridBagConstraints.REMAINDER;
		label = new JLabel(meisai.tanisuuTanka + " 円", JLabel.RIGHT);
		gridbag.setConstraints(label, c);
		panel.add(label);

		c.weightx = 0.0;
		JSeparator sep = new JSeparator();
		gridbag.setConstraints(sep, c);
		panel.add(sep);

		c.gridwidth = 2;
		int souHiyouMaru = maruNext;
		label = new JLabel(maru(maruNext++) + "　総費用額");
		gridbag.setConstraints(label, c);
		panel.add(label);

		Formatter f = new Formatter();
		f.format("%,d 円", meisai.souHiyou);
		c.gridwidth = GridBagConstraints.REMAINDER;
		souHiyougakuLabel = new JLabel(f.toString(), JLabel.RIGHT);
		gridbag.setConstraints(souHiyougakuLabel, c);
		panel.add(souHiyougakuLabel);

		c.weightx = 0.0;
		label = new JLabel(" ");
		gridbag.setConstraints(label, c);
		panel.add(label);

		c.gridwidth = 3;
		label = new JLabel(maru(maruNext++) + "　利用者負担上限月額①");
		gridbag.setConstraints(label, c);
		panel.add(label);

		f = new Formatter();
		f.format("%,d 円", meisai.riyousyaJougen);
		c.gridwidth = GridBagConstraints.REMAINDER;
		label = new JLabel(f.toString(), JLabel.RIGHT);
		gridbag.setConstraints(label, c);
		panel.add(label);

		c.gridwidth = 1;
		label = new JLabel(maru(maruNext++) + "　利用者負担額②");
		gridbag.setConstraints(label, c);
		panel.add(label);

		JPanel riyousyaPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		if (readOnly)
		{
			f = new Formatter();
			f.format("%,d 円", meisai.riyousyaHutanMaru2);
			hutanMaru2Label.setText(f.toString());
			hutanMaru2Label.setHorizontalAlignment(JLabel.RIGHT);
			riyousyaPanel.add(hutanMaru2Label);
		}
		else
		{
			hutanMaru2Check.addActionListener(this);
			if (meisai.customHutanMaru2)
			{
				hutanMaru2Check.setSelected(true);
			}
			else
			{
				hutanMaru2Check.setSelected(false);
				hutanMaru2Field.setEnabled(false);
			}
			riyousyaPanel.add(hutanMaru2Check);

			hutanMaru2Field.setText(Integer.toString(meisai.riyousyaHutanMaru2));
			hutanMaru2Field.setColumns(4);
			hutanMaru2Field.setHorizontalAlignment(JLabel.RIGHT);
			hutanMaru2Field.enableInputMethods(false);
			hutanMaru2Field.getDocument().addDocumentListener(this);
			riyousyaPanel.add(hutanMaru2Field);
			riyousyaPanel.add(new JLabel(" 円"));
		}
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(riyousyaPanel, c);
		panel.add(riyousyaPanel);

		c.gridwidth = 3;
		caption = maru(maruNext++) + "　上限月額調整(①②の内少ない数)";
		JLabel jougenLabel = new JLabel(caption);
		gridbag.setConstraints(jougenLabel, c);
		panel.add(jougenLabel);

		f = new Formatter();
		f.format("%,d 円", meisai.jougenChousei);
		c.gridwidth = GridBagConstraints.REMAINDER;
		jougenChouseigakuLabel = new JLabel(f.toString(), JLabel.RIGHT);
		gridbag.setConstraints(jougenChouseigakuLabel, c);
		panel.add(jougenChouseigakuLabel);

		if (meisai.serviceSyuruiCode == 45)
		{
			JPanel genmenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			c.gridwidth = 3;
			gridbag.setConstraints(genmenPanel, c);
			genmenPanel.add(new JLabel(maru(maruNext++) + "　Ａ型減免　"));
			genmenrituField.setColumns(3);
			genmenrituField.setHorizontalAlignment(JLabel.RIGHT);
			genmenrituField.enableInputMethods(false);
			genmenrituField.setDocument(new IntegerDocument());
			if (meisai.genmenritu > 0)
			{
				if (meisai.joseiritu < 100)
				{
					genmenrituField.setText(Integer.toString(meisai.genmenritu));
				}
				else
				{
					genmenrituField.setEnabled(false);
				}
			}
			genmenrituField.getDocument().addDocumentListener(this);
			genmenPanel.add(genmenrituField);
			genmenPanel.add(new JLabel("％軽減　　　事業者減免額（" + maru(maruNext - 2) + "×軽減率）"));
			panel.add(genmenPanel);

			genmengakuLabel.setHorizontalAlignment(JLabel.RIGHT);
			genmengakuLabel.setText(Integer.toString(meisai.genmengaku) + " 円");
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(genmengakuLabel, c);
			panel.add(genmengakuLabel);

			label = new JLabel(maru(maruNext++) + "　Ａ型減免後利用者負担額（" +
					maru(maruNext - 3) + "-" + maru(maruNext - 2) + "）　　");
			c.gridwidth = 3;
			gridbag.setConstraints(label, c);
			panel.add(label);
			genmengoHutanLabel.setHorizontalAlignment(JLabel.RIGHT);

			f = new Formatter();
			f.format("%,d 円", meisai.genmengoHutan);
			genmengoHutanLabel.setText(f.toString());

			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(genmengoHutanLabel, c);
			panel.add(genmengoHutanLabel);
		}

		if (user.serviceSyuruiCode1 > 0
				|| (office.isHoumon() && user.serviceSyuruiDataMap.size() > 1))
		{
			c.gridwidth = 1;
			label = new JLabel(maru(maruNext++) + "　調整後利用者負担額");
			gridbag.setConstraints(label, c);
			panel.add(label);
			JPanel tyouseigoPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			f = new Formatter();
			f.format("%,d 円", meisai.tyouseigoHutan);
			tyouseigoHutanLabel.setHorizontalAlignment(JLabel.RIGHT);
			tyouseigoHutanLabel.setText(f.toString());
			tyouseigoPanel.add(tyouseigoHutanLabel);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(tyouseigoPanel, c);
			panel.add(tyouseigoPanel);
		}

		if (user.jougen > 0)
		{
			c.gridwidth = 1;
			label = new JLabel(maru(maruNext++) + "　上限額管理後利用者負担額");
			gridbag.setConstraints(label, c);
			panel.add(label);
			JPanel jougengoPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			f = new Formatter();
			f.format("%,d 円", meisai.jougengoHutan);
			jougengoHutanLabel.setText(f.toString());
			jougengoHutanLabel.setHorizontalAlignment(JLabel.RIGHT);
			jougengoPanel.add(jougengoHutanLabel);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(jougengoPanel, c);
			panel.add(jougengoPanel);
		}

		c.gridwidth = 1;
		label = new JLabel(maru(maruNext++) + "　決定利用者負担額");
		gridbag.setConstraints(label, c);
		panel.add(label);
		JPanel ketteiPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		f = new Formatter();
		f.format("%,d 円", meisai.ketteiRiyousyaHutan);
		ketteiRiyousyaHutanLabel.setText(f.toString());
		ketteiRiyousyaHutanLabel.setHorizontalAlignment(JLabel.RIGHT);
		ketteiPanel.add(ketteiRiyousyaHutanLabel);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(ketteiPanel, c);
		panel.add(ketteiPanel);

		JPanel joseirituPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		label = new JLabel(maru(maruNext++) + "　自治体助成率（" + user.city
				+ "：" + ServiceCode.getShortName(meisai.serviceSyuruiCode) + "）");
		joseirituField.setColumns(3);
		joseirituField.setHorizontalAlignment(JLabel.RIGHT);
		joseirituField.enableInputMethods(false);
		joseirituField.setDocument(new IntegerDocument());
		if (meisai.joseiritu > 0)
		{
			joseirituField.setText(Integer.toString(meisai.joseiritu));
		}
		joseirituField.getDocument().addDocumentListener(this);
		JLabel label1 = new JLabel("％　　　自治体助成分請求額（" + maru(maruNext - 2) + "×助成率）");
		joseirituPanel.add(label);
		joseirituPanel.add(joseirituField);
		joseirituPanel.add(label1);

		c.gridwidth = 3;
		gridbag.setConstraints(joseirituPanel, c);
		panel.add(joseirituPanel);

		f  = new Formatter();
		f.format("%,d 円", meisai.joseigaku);
		joseigakuLabel.setText(f.toString());
		joseigakuLabel.setHorizontalAlignment(JLabel.RIGHT);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(joseigakuLabel, c);
		panel.add(joseigakuLabel);

		JLabel spacerLabel = new JLabel();
		c.gridwidth = 1;
		gridbag.setConstraints(spacerLabel, c);
		panel.add(spacerLabel);

		JPanel panelJoseigaku = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		joseigakuCheck.addActionListener(this);
		if (meisai.joseiritu == -1)
		{
			joseigakuCheck.setSelected(true);
			joseigakuField.setText(Integer.toString(meisai.joseigaku));
			joseirituField.setEnabled(false);
			joseirituField.setText("");
			joseigakuLabel.setText("");
		}
		else
		{
			joseigakuField.setEnabled(false);
			joseigakuField.setText("");
		}
		panelJoseigaku.add(joseigakuCheck);
		panelJoseigaku.add(new JLabel("　　自治体助成額　"));
		joseigakuField.setColumns(4);
		joseigakuField.setHorizontalAlignment(JLabel.RIGHT);
		joseigakuField.enableInputMethods(false);
		joseigakuField.getDocument().addDocumentListener(this);
		panelJoseigaku.add(joseigakuField);
		joseigakuLabel1.setText(" 円");
		joseigakuLabel1.setHorizontalAlignment(JLabel.RIGHT);
		panelJoseigaku.add(joseigakuLabel1);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(panelJoseigaku, c);
		panel.add(panelJoseigaku);

		JLabel riyousyaHutanLabel2 = new JLabel(maru(maruNext++) + "　自治体助成後利用者負担額（" +
				maru(maruNext - 3) + "-" + maru(maruNext - 2) + "）　　");
		c.gridwidth = 3;
		gridbag.setConstraints(riyousyaHutanLabel2, c);
		panel.add(riyousyaHutanLabel2);
		f = new Formatter();
		f.format("%,d 円", meisai.riyousyaHutan);
		riyousyaHutanLabel.setText(f.toString());
		riyousyaHutanLabel.setHorizontalAlignment(JLabel.RIGHT);
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(riyousyaHutanLabel, c);
		panel.add(riyousyaHutanLabel);

		if (meisai.before(2013))
		{
			int tokubetuHiMaru = 0;
			if (office.jigyouAnteiTani > 0 || office.ikoujiAnteiTani > 0)
			{
				c.weightx = 0.0;
				label = new JLabel(" ");
				gridbag.setConstraints(label, c);
				panel.add(label);

				if (office.jigyouAnteiTani > 0)
				{
					String kasan = "事業運営安定化";
					if (year > 2012 || (year == 2012 && month >= 4))
					{
						kasan = "新体系定着支援";
					}
					label = new JLabel(maru(maruNext++) + "　" + kasan + "（"
							+ office.jigyouAnteiTani + "単位×利用日数"
							+ meisai.riyouCount + "日×" + maru(souHiyouMaru - 1) + "）");
					c.gridwidth = 3;
					gridbag.setConstraints(label, c);
					panel.add(label);
					f = new Formatter();
					f.format("%,d 円", meisai.jigyouAnteiHi);
					jigyouAnteiHiLabel.setText(f.toString());
					jigyouAnteiHiLabel.setHorizontalAlignment(JLabel.RIGHT);
					c.gridwidth = GridBagConstraints.REMAINDER;
					gridbag.setConstraints(jigyouAnteiHiLabel, c);
					panel.add(jigyouAnteiHiLabel);
				}
				c.weightx = 0.0;
				if (office.ikoujiAnteiTani > 0)
				{
					label = new JLabel(maru(maruNext++) + "　移行時運営安定化（"
							+ office.ikoujiAnteiTani + "単位×利用日数"
							+ meisai.riyouCount + "日×" + maru(souHiyouMaru - 1) + "）");
					c.gridwidth = 3;
					gridbag.setConstraints(label, c);
					panel.add(label);
					f = new Formatter();
					f.format("%,d 円", meisai.ikoujiAnteiHi);
					ikoujiAnteiHiLabel.setText(f.toString());
					ikoujiAnteiHiLabel.setHorizontalAlignment(JLabel.RIGHT);
					c.gridwidth = GridBagConstraints.REMAINDER;
					gridbag.setConstraints(ikoujiAnteiHiLabel, c);
					panel.add(ikoujiAnteiHiLabel);
				}

				c.weightx = 0.0;
				sep = new JSeparator();
				gridbag.setConstraints(sep, c);
				panel.add(sep);

				tokubetuHiMaru = maruNext++;
				label = new JLabel(maru(tokubetuHiMaru) + "　特別対策費計");
				c.gridwidth = 3;
				gridbag.setConstraints(label, c);
				panel.add(label);
				f = new Formatter();
				f.format("%,d 円", meisai.tokubetuHi);
				tokubetuHiLabel.setText(f.toString());
				tokubetuHiLabel.setHorizontalAlignment(JLabel.RIGHT);
				c.gridwidth = GridBagConstraints.REMAINDER;
				gridbag.setConstraints(tokubetuHiLabel, c);
				panel.add(tokubetuHiLabel);
			}
			if (office.syoguuKaizen > 0
					&& (this.year < 2012 || (this.year == 2012 && this.month < 4)))
			{
				c.weightx = 0.0;
				label = new JLabel(" ");
				gridbag.setConstraints(label, c);
				panel.add(label);

				String maruText = maru(souHiyouMaru);
				if (tokubetuHiMaru > 0)
				{
					maruText = "(" + maru(souHiyouMaru) + "+" + maru(tokubetuHiMaru) + ")";
				}
				float syoguuRitu = meisai.syoguuRitu / 10.0f;
				if (year >= 2011
					|| (year >= 2010 && month >= 10))
				{
					switch (office.syoguuYouken)
					{
						case 0:
							syoguuRitu *= 0.8;
							break;
						case 1:
							syoguuRitu *= 0.9;
							break;
						default:
							break;
					}
				}
				label = new JLabel(maru(maruNext++) + "　処遇改善助成金（" + maruText +
						"×" + syoguuRitu + "%）");
				c.gridwidth = 3;
				gridbag.setConstraints(label, c);
				panel.add(label);
				syoguuKaizenLabel.setText(Integer.toString(meisai.syoguuKaizen) + " 円");
				syoguuKaizenLabel.setHorizontalAlignment(JLabel.RIGHT);
				c.gridwidth = GridBagConstraints.REMAINDER;
				gridbag.setConstraints(syoguuKaizenLabel, c);
				panel.add(syoguuKaizenLabel);
			}
		}
		return panel;
	}
}
