/*
 * Works out how a shared limit on the riyousya amounts is split across the users in childs and
 * across the offices each user is linked to. init marks which children take part and builds two
 * lists: first-table entries for Main.office and second-table entries loaded per child.
 * jougenKanri reads each child's KyuhuMeisai through getMeisai, sorts both lists by descending
 * souhiyou, and picks the managing child. It then hands out riyousyaJougen over the entries in
 * order and writes the results back into the meisai objects, which saveJougenKanriKekka persists.
 * Call init before jougenKanri, and jougenKanri before saving.
 */
package brisara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings("serial")
public class JougenHukuJidouItem implements Serializable {
  /**
   * Must be set before init; every loop below walks it in this order.
   */
  ArrayList<User> childs;

  /** 複数事業所みなし時 第一表対象の事業所 */
  ArrayList<JougenKanriItem> jougenJiHukuJidouItems = new ArrayList<JougenKanriItem>();
  /** 複数事業所みなし時 第二表対象の事業所 */
  ArrayList<JougenKanriItem> jougenTaHukuJidouItems = new ArrayList<JougenKanriItem>();
  /** 複数事業所みなし時 第一表と第二表 対象の事業所 */
  ArrayList<JougenKanriItem> allItems = new ArrayList<JougenKanriItem>();

  /**
   * Set in jougenKanri; its meisai supplies riyousyaJougen and may receive jougenCount 1.
   */
  User jougenKanriChild;;
  int riyousyaJougen = 0;
  /**
   * Last value given to setKanriKekka: 1, 2 or 3.
   */
  int kanriKekka = 0;

  /**
   * Rebuilds both entry lists and sets each child's jougenHukuJidou flag; allItems is only rebuilt
   * in jougenKanri.
   */
  void init() {
    jougenJiHukuJidouItems = new ArrayList<JougenKanriItem>();
    jougenTaHukuJidouItems = new ArrayList<JougenKanriItem>();

    // A lone child whose jougenHukuJidouInt is not 1 leaves both lists empty and its flag
    // unchanged.
    if (childs.size() == 1 && childs.get(0).jougenHukuJidouInt != 1) {
      return;
    }

    for (User child : childs) {
      if (child.ken.equals("岐阜県")) {
        child.jougenHukuJidou = false;
        continue;
      }
      // Only children with jougen 2 and a non-negative jougenHukuJidouInt take part.
      if (!(child.jougen == 2 && child.jougenHukuJidouInt >= 0)) {
        child.jougenHukuJidou = false;
        continue;
      }

      child.jougenHukuJidou = true;

      /* 第一表のエントリ */
      if (!child.noJiJigyousyo) {
        JougenKanriItem jougenKanriItem = new JougenKanriItem();
        jougenKanriItem.user = child;
        jougenKanriItem.officeNo = Main.office.no;
        jougenKanriItem.officeName = Main.office.name;
        jougenJiHukuJidouItems.add(jougenKanriItem);
      }

      /* 第2表のエントリ */
      ArrayList<JougenKanriItem> entries = JougenKanriItem.loadJougenKanriItems(child);
      // One second-table entry per office number listed on the child.
      jougenTaHukuJidouItems.addAll(entries);
    }
  }

  /**
   * True as soon as at least one child is flagged.
   */
  boolean isHukuJidou() {
    int cnt = 0;
    for (User child : childs) {
      if (child.jougenHukuJidou) cnt++;
    }
    if (cnt > 0) return true;
    return false;
  }

  void jougenKanri() {

    /* 第一表の総費用、利用者負担額の読み込み */
    for (JougenKanriItem x : jougenJiHukuJidouItems) {
      KyuhuMeisai kyuhuMeisai = getMeisai(x.user);
      x.souhiyou = kyuhuMeisai.souHiyou;
      x.riyousya = kyuhuMeisai.tyouseigoHutan; // 調整後利用者負担
    }

    /* 第一表の事業所リストで 並び替え */
    JougenKanriItemComparator comp = new JougenKanriItemComparator();
    // Descending souhiyou puts the highest-cost first-table entry at index 0.
    Collections.sort(jougenJiHukuJidouItems, comp);
    Collections.sort(jougenTaHukuJidouItems, comp);

    /* 上限管理対象受給者 */
    if (jougenJiHukuJidouItems.size() > 0) {
      jougenKanriChild = jougenJiHukuJidouItems.get(0).user;
    } else {
      // With no first-table entries, the first flagged child in childs order is used.
      for (User child : childs) {
        if (child.jougenHukuJidou) {
          jougenKanriChild = child;
          break;
        }
      }
    }

    riyousyaJougen = getMeisai(jougenKanriChild).riyousyaJougen;

    /* 上限管理初期化 */
    for (User child : childs) {
      if (child.jougenHukuJidou) {
        // Clears every flagged child so that only the managing child can get jougenCount 1 below.
        getMeisai(child).jougenCount = 0;
      }
    }

    /* 上限管理加算判定 複数事業所みなし時は第1表の人だけをみている点に注意 */
    boolean noKasan = false;

    /* 上位1事業所の利用者負担額が利用者負担額上限と等しい場合 */
    if (getMeisai(jougenKanriChild).tyouseigoHutan == riyousyaJougen) {
      setKanriKekka(1);
    }
    /* 事業所総数の利用者負担額が利用者負担額上限以上の場合 */
    if (getRiyousyaSum(jougenJiHukuJidouItems) >= riyousyaJougen) {
      setKanriKekka(1);
    }

    // No second-table entries, or a zero second-table souhiyou total when kanriKekka is not 1 or
    // Main.jougenJiKanri1 is set, means no jougenCount.
    if (jougenTaHukuJidouItems.size() == 0) noKasan = true; // 第2表に対象なし
    if((kanriKekka != 1) || Main.jougenJiKanri1) {
      /* 事業所総数の総費用が0円の場合 */
      if (getSouhiyouSum(jougenTaHukuJidouItems) == 0) noKasan = true;
    }

    /* 上限管理加算設定 */
    if (noKasan == false && !jougenKanriChild.noJougenKasan) {
      getMeisai(jougenKanriChild).jougenCount = 1;
    }

    /* 金額計算 */
    for (User child : childs) {
      if (child.jougenHukuJidou) {
        // calcKingaku can change souHiyou and tyouseigoHutan, so the entries are read again
        // afterwards.
        getMeisai(child).calcKingaku();
      }
    }

    /* 第一表の総費用、利用者負担額の再読み込み */
    for (JougenKanriItem x : jougenJiHukuJidouItems) {
      KyuhuMeisai kyuhuMeisai = getMeisai(x.user);
      x.souhiyou = kyuhuMeisai.souHiyou;
      x.riyousya = kyuhuMeisai.tyouseigoHutan; // 調整後利用者負担
    }

    /* 複数事業所みなし時 第一表と第二表 対象の事業所 */
    allItems = new ArrayList<JougenKanriItem>();
    allItems.addAll(jougenJiHukuJidouItems);
    // First-table entries come first, so any index below jougenJiHukuJidouItems.size() is a
    // first-table entry.
    allItems.addAll(jougenTaHukuJidouItems);

    /* 上位1事業所の利用者負担額が利用者負担額上限と等しい場合 */
    if (getMeisai(jougenKanriChild).tyouseigoHutan == riyousyaJougen) {
      // The managing child keeps its own amount; every other entry gets 0 and other flagged
      // children are recalculated with 0.
      setKanriKekka(1);

      for (JougenKanriItem x : jougenJiHukuJidouItems) {
        if (x.user == jougenKanriChild) {
          x.kanrigo = x.riyousya;
        } else {
          x.kanrigo = 0;
        }
      }
      for (JougenKanriItem x : jougenTaHukuJidouItems) {
        x.kanrigo = 0;
      }

      for (User child : childs) {
        if (!child.jougenHukuJidou) continue;
        if (child == jougenKanriChild) continue;
        calcKyuhuhi(child, 0);
      }

      return;
    }

    /* 全事業所の利用者負担額合計が利用者負担額上限以下の場合 */
    if (getRiyousyaSum() <= riyousyaJougen) {
      // All entries fit under the limit, so each keeps its riyousya and no meisai is recalculated.
      setKanriKekka(2);

      for (JougenKanriItem x : allItems) {
        x.kanrigo = x.riyousya;
      }

      return;
    }

    /* 上記以外の場合 */
    setKanriKekka(3);

    /* 事業所総数の利用者負担額が利用者負担額上限以上の場合 */
    if (getRiyousyaSum(jougenJiHukuJidouItems) >= riyousyaJougen) {
      setKanriKekka(1);
    }

    int sum = 0;

    // Amounts are taken greedily in list order until the limit is used up. Example: limit 4600,
    // riyousya 3000, 2000, 1000 gives kanrigo 3000, 1600, 0.
    for (int i = 0; i < allItems.size(); i++) {
      JougenKanriItem x = allItems.get(i);

      if (sum + x.riyousya <= riyousyaJougen) {
        x.kanrigo = x.riyousya;
        sum += x.riyousya;
        continue;
      }

      /** この事業所で上限を超える */
      x.kanrigo = riyousyaJougen - sum;

      /* 管理後再計算は本体を変更して同じルートで計算 */
      if (i < jougenJiHukuJidouItems.size()) {
        // Only first-table entries have a meisai to recalculate; second-table entries just keep
        // kanrigo.
        calcKyuhuhi(x.user, x.kanrigo);
      }

      /** その後の事業所の管理後利用者負担額=0 */
      for (i = i + 1; i < allItems.size(); i++) {
        x = allItems.get(i);

        x.kanrigo = 0;

        if (i < jougenJiHukuJidouItems.size()) {
          calcKyuhuhi(x.user, x.kanrigo);
        }
      }
      break;
    }
  }

  /**
   * Copies the result to each flagged child's meisai, and to every sub-meisai when
   * serviceSyuruiCode1 > 0 makes it a KyuhuMeisaiMulti.
   */
  private void setKanriKekka(int kekka) {
    kanriKekka = kekka;

    for (User child : childs) {
      if (!child.jougenHukuJidou) continue;
      KyuhuMeisai kyuhuMeisai = getMeisai(child);
      kyuhuMeisai.kanriKekka = kanriKekka;
      if(child.serviceSyuruiCode1 > 0) {
        for(KyuhuMeisai km : ((KyuhuMeisaiMulti) kyuhuMeisai).meisais) {
          km.kanriKekka = kanriKekka;
        }
      }
    }
  }

  KyuhuMeisai getMeisai(User child) {
    // Key is no and cityNo joined by a space, e.g. 123 and 45 give "123 45".
    String key = Long.toString(child.no) + " " + Long.toString(child.cityNo);
    int meisaiRowNo = Main.db.rowNoHash.get(key);
    KyuhuMeisai kyuhuMeisai = Main.meisais.get(meisaiRowNo);
    return kyuhuMeisai;
  }

  void saveJougenKanriKekka() {
    for (User child : childs) {
      if (!child.jougenHukuJidou) continue;
      KyuhuMeisai kyuhuMeisai = getMeisai(child);
      kyuhuMeisai.saveJougenKanriKekka();
    }
    // Second-table entries are saved once for the whole group.
    JougenKanriItem.saveJougenKanriItems(jougenTaHukuJidouItems);
  }

  /**
   * Sets both the capped and the decided amount to riyousya, adjusts a multi meisai first, then
   * recomputes the amounts.
   */
  void calcKyuhuhi(User user, int riyousya) {
    KyuhuMeisai kyuhuMeisai = getMeisai(user);
    kyuhuMeisai.jougengoHutan = riyousya;
    kyuhuMeisai.ketteiRiyousyaHutan = kyuhuMeisai.jougengoHutan;
    if(user.serviceSyuruiCode1 > 0) {
      KyuhuMeisaiMulti km = (KyuhuMeisaiMulti) kyuhuMeisai;
      km.calcJougenKanrigoTyousei();
    }
    kyuhuMeisai.calcKyuhuhiJosei();
  }

  /* 合計計算 */
  int getRiyousyaSum() {
    return getRiyousyaSum(jougenJiHukuJidouItems) + getRiyousyaSum(jougenTaHukuJidouItems);
  }

  int getRiyousyaSum(ArrayList<JougenKanriItem> items) {
    int sum = 0;
    for (JougenKanriItem x : items) {
      sum += x.riyousya;
    }
    return sum;
  }

  int getSouhiyouSum() {
    return getSouhiyouSum(jougenJiHukuJidouItems) + getSouhiyouSum(jougenTaHukuJidouItems);
  }

  int getSouhiyouSum(ArrayList<JougenKanriItem> items) {
    int sum = 0;
    for (JougenKanriItem x : items) {
      sum += x.souhiyou;
    }
    return sum;
  }


  /* 管理後利用者負担額 合計を計算する */
  int getJougengoSum() {
    return getJougengoSum(jougenJiHukuJidouItems) + getJougengoSum(jougenTaHukuJidouItems);
  }

  int getJougengoSum(ArrayList<JougenKanriItem> items) {
    int sum = 0;
    for (JougenKanriItem x : items) {
      sum += x.kanrigo;
    }
    return sum;
  }
}
