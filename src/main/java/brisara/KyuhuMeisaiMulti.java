/*
 * Builds one KyuhuMeisai per entry in syuruis and accumulates their counts and amounts into this
 * object, which then stands for the whole set. The constructor runs each child's calculations over
 * its own slice of calRowItem.jisseki, in service order. It passes running totals forward so that
 * the combined tyouseigoHutan never exceeds riyousyaJougen. Under kanriKekka 3, it hands out a
 * single jougengoHutan budget across the children. calcKingaku repeats the amount stage on the
 * existing children, and calcKyuhuhiJosei sums their final values.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;

class KyuhuMeisaiMulti extends KyuhuMeisai {

    /**
     * Parallel arrays indexed by service number. The constructor reads index syuruiNo of each
     * array for every entry of syuruis, so every array must be at least syuruis.length long.
     */
    int[] syuruis;
    int[] endIs;
    Calendar[] sCals;
    Calendar[] eCals;
    Calendar[] skCals;
    Calendar[] ekCals;

    /**
     * Children in the same order as syuruis; index 0 is special, because its hontaiRiyouNissuu
     * decides whether later children receive jougenCount.
     */
    ArrayList<KyuhuMeisai> meisais;

    /**
     * Takes nittyuuOld but forwards every other argument unchanged, so the flag has no effect on
     * the result.
     */
    public KyuhuMeisaiMulti(final DataBase db, final int year, final int month, final Office office, final User user,
                            final CalendarRowItem calRowItem, final int[] nittyuuNinzuu, final boolean nittyuuOld,
                            final CalendarBox calBox, final int[] syuruis, final int[] endIs,
                            final Calendar[] sCals, final Calendar[] eCals,
                            final Calendar[] skCals, final Calendar[] ekCals) {
        this(db, year, month, office, user, calRowItem, nittyuuNinzuu, calBox, syuruis, endIs,
                sCals, eCals, skCals, ekCals);
    }

    public KyuhuMeisaiMulti(final DataBase db, final int year, final int month, final Office office, final User user,
                            final CalendarRowItem calRowItem, final int[] nittyuuNinzuu, final CalendarBox calBox,
                            final int[] syuruis, final int[] endIs,
                            final Calendar[] sCals, final Calendar[] eCals,
                            final Calendar[] skCals, final Calendar[] ekCals) {
        this.db = db;
        this.year = year;
        this.month = month;
        this.office = office;
        this.user = user;
        this.calBox = calBox;
        this.syuruis = syuruis;
        this.endIs = endIs;
        this.sCals = sCals;
        this.eCals = eCals;
        this.skCals = skCals;
        this.ekCals = ekCals;
        this.calRowItem = calRowItem;

        // Sized to the service count, since exactly one child is added per loop pass.
        meisais = new ArrayList<KyuhuMeisai>(this.syuruis.length);

        // When jippiAri is set and getJippiUser returns false, the list shared by the main
        // calendar is copied in instead.
        if (this.calBox.main.jippiAri
                && !this.db.getJippiUser(this.user, this.year, this.month, this.jippiList)) {
            for (int i = 0; i < this.calBox.main.jippiList.size(); i++) {
                this.jippiList.add(this.calBox.main.jippiList.get(i));
            }
        }

        this.riyousyaJougen = this.user.getJougen(this.year, this.month);

        // Runs before the loop because this.kanriKekka and this.jougenCount are copied into each
        // child there, and this.jougengoHutan seeds the case 3 budget.
        this.loadJougenKanriKekka();

        // Remaining budget for kanriKekka 3; each child takes what it can, and the rest passes on
        // to the next one.
        int tmpJougengoHutan = this.jougengoHutan;

        int startI = 0;
        int endI = 0;
        for (int syuruiNo = 0; syuruiNo < this.syuruis.length; syuruiNo++) {

            final int syuruiCode = this.syuruis[syuruiNo];
            final Calendar sCal = this.sCals[syuruiNo];
            final Calendar eCal = this.eCals[syuruiNo];
            final Calendar skCal = this.skCals[syuruiNo];
            final Calendar ekCal = this.ekCals[syuruiNo];

            // nantyou is checked last, so it gives 2 even when juusyouSinsin is also set.
            int juusyouSinsin = 0;
            if (this.user.juusyouSinsin) {
                juusyouSinsin = 1;
            }
            if (this.user.nantyou) {
                juusyouSinsin = 2;
            }

            String ketteiCode = User.getKetteiCode(syuruiCode, juusyouSinsin, user.tanki, user.iryouCare);
            // The first service keeps the code stored on the user instead of the derived one.
            if (syuruiNo == 0) {
                ketteiCode = this.user.ketteiCode;
            }

            final KyuhuMeisai meisai = new KyuhuMeisai(this.db, this.year, this.month,
                    this.office, this.user, this.calRowItem, nittyuuNinzuu, this.calBox,
                    syuruiCode, sCal, eCal, skCal, ekCal, ketteiCode);
            this.meisais.add(meisai);
            // Children share the parent's kanriKekka and hold a back-reference to it in multi.
            meisai.kanriKekka = this.kanriKekka;
            meisai.multi = this;
            if (syuruiNo == 0) {
                meisai.noSyoki = this.user.noSyoki;
            }
            if (syuruiNo == 1) {
                meisai.noSyoki = this.user.noSyoki1;
            }
            // Index 0 has already been fully calculated when later children are built, so its
            // hontaiRiyouNissuu is final here; later children get jougenCount only if the first
            // has zero days.
            if (syuruiNo == 0) {
                meisai.jougenCount = this.jougenCount;
            } else if (this.meisais.get(0).hontaiRiyouNissuu == 0) {
                meisai.jougenCount = this.jougenCount;
            }

            // Picks the jisseki range. In the plain case the ranges are consecutive: with endIs
            // {10, 31}, service 0 uses 0..10 and service 1 uses 10..31. Multi-service users give
            // every service the full range, and for 613 users only service 2 does.
            if (this.user.is613User()) {
                if (syuruiNo == 2) {
                    startI = 0;
                    endI = this.calRowItem.jisseki.length;
                } else {
                    startI = endI;
                    endI = this.endIs[syuruiNo];
                }
            } else if (this.user.isMultiServiceUser(this.office)) {
                startI = 0;
                endI = this.calRowItem.jisseki.length;
            } else {
                startI = endI;
                endI = this.endIs[syuruiNo];
            }

            // Codes 47 and 64 compute their own amounts, so the loop later reads their souHiyou,
            // jougenChousei and genmengoHutan directly instead of calling the calc methods.
            if (meisai.serviceSyuruiCode == 47) {
                meisai.calc47hi(startI, endI);
                meisai.commonUpdate47hi();
            } else if (meisai.serviceSyuruiCode == 64) {
                meisai.calc64hi(startI, endI);
                meisai.commonUpdate64hi();
            } else {
                meisai.doLoop(startI, endI);

                meisai.countSougei(startI, endI);
                // countSyoki is skipped for multi-service users.
                if (this.user.isMultiServiceUser(this.office)) {
                } else {
                    meisai.countSyoki(startI, endI);
                }

                // Applies only when both user service codes are 45 or 46. Counts are then summed
                // into this object, which copies the time and jisseki data of the latest child.
                if ((this.user.serviceSyuruiCode == 45 || this.user.serviceSyuruiCode == 46)
                        && (this.user.serviceSyuruiCode1 == 45 || this.user.serviceSyuruiCode1 == 46)) {
                    this.serviceSyuruiCode = meisai.serviceSyuruiCode;
                    this.jisseki = meisai.jisseki;
                    this.jissekiJ = meisai.jissekiJ;
                    this.sTime = meisai.sTime;
                    this.eTime = meisai.eTime;
                    this.sTimeJ = meisai.sTimeJ;
                    this.eTimeJ = meisai.eTimeJ;
                    this.sougeiCount += meisai.sougeiCount;
                    this.syokujiCount += meisai.syokujiCount;
                    this.houmonJissekiCount += meisai.houmonJissekiCount;
                    this.houmonSanteiCount += meisai.houmonSanteiCount;
                    // The combined houmonSanteiCount is capped at 2, and the excess is removed
                    // from the current child. For example, totals 2 then +1 give 3, so delta is 1:
                    // the last houmonSanteis entry is dropped and houmon1Count is lowered first,
                    // otherwise houmon2Count.
                    if (this.houmonSanteiCount > 2) {
                        int delta = this.houmonSanteiCount - 2;
                        meisai.houmonSanteiCount -= delta;
                        this.houmonSanteiCount -= delta;
                        for (int i = 0; i < delta; i++) {
                            meisai.houmonSanteis.remove(meisai.houmonSanteis.lastElement());
                            if (meisai.houmon1Count > 0) {
                                meisai.houmon1Count--;
                            } else {
                                meisai.houmon2Count--;
                            }
                        }
                    }
                    this.gaiSienCount += meisai.gaiSienCount;
                    this.syokiCount += meisai.syokiCount;
                    // These values come only from the last service.
                    if (syuruiNo == this.syuruis.length - 1) {
                        this.noSyoki = meisai.noSyoki;
                        this.serviceStartCal = meisai.serviceStartCal;
                        this.syokiGendo30 = meisai.syokiGendo30;
                    }
                    this.iryou1Count += meisai.iryou1Count;
                    this.iryou2Count += meisai.iryou2Count;
                    this.iryou4Count += meisai.iryou4Count;
                }

                meisai.calcRiyouNissuu();
                // A child with no hontaiRiyouNissuu loses its jougenCount before its units are
                // calculated.
                if (meisai.hontaiRiyouNissuu == 0) {
                    meisai.jougenCount = 0;
                }

                meisai.calcKyuhuTanisuu();
                this.errMessage += meisai.errMessage;
                meisai.calcSyoguuKaizen();
                meisai.calcSyoguuR01();
                meisai.calcOyatuDai();
            }

            this.oyatuCount += meisai.oyatuCount;
            this.oyatuDai += meisai.oyatuDai;
            this.kyuhuTanisuu += meisai.kyuhuTanisuu;
            // A child with zero units adds nothing to any amount total, and its tyouseigoHutan and
            // ketteiRiyousyaHutan are not set here.
            if (meisai.kyuhuTanisuu != 0) {
                if (meisai.serviceSyuruiCode == 47 || meisai.serviceSyuruiCode == 64) {
                    this.souHiyou += meisai.souHiyou;
                    this.jougenChousei += meisai.jougenChousei;
                    this.genmengoHutan += meisai.genmengoHutan;
                } else {
                    this.souHiyou += meisai.calcSouHiyou();
                    this.jougenChousei += meisai.calcJougenChousei();
                    this.genmengoHutan += meisai.calcGenmengo();
                }
                this.genmengaku += meisai.genmengaku;

                // Caps the running total at riyousyaJougen. With a cap of 4600, a previous total
                // of 3000 and genmengoHutan of 2000, this child gets 1600 and the total becomes
                // 4600.
                if (this.tyouseigoHutan + meisai.genmengoHutan > meisai.riyousyaJougen) {
                    meisai.tyouseigoHutan = meisai.riyousyaJougen - this.tyouseigoHutan;
                } else {
                    meisai.tyouseigoHutan = meisai.genmengoHutan;
                }
                this.tyouseigoHutan += meisai.tyouseigoHutan;

                if (this.user.jougen > 0) {
                    if (this.user.jougen == 1) {
                        // Case 0 leaves the child's jougengoHutan untouched, case 1 zeroes it, and
                        // case 2 takes the full tyouseigoHutan and adds it to the total.
                        switch (this.kanriKekka) {
                            case 0:
                                break;
                            case 1:
                                meisai.jougengoHutan = 0;
                                break;
                            case 2:
                                meisai.jougengoHutan = meisai.tyouseigoHutan;
                                this.jougengoHutan += meisai.jougengoHutan;
                                break;
                            case 3:
                                // With a budget of 3000, a child owing 2000 gets 2000 and leaves
                                // 1000; the next child owing 1500 gets only 1000, and the budget
                                // becomes 0.
                                if (meisai.tyouseigoHutan < tmpJougengoHutan) {
                                    meisai.jougengoHutan = meisai.tyouseigoHutan;
                                    tmpJougengoHutan -= meisai.jougengoHutan;
                                } else {
                                    meisai.jougengoHutan = tmpJougengoHutan;
                                    tmpJougengoHutan = 0;
                                }
                                break;
                        }
                    } else {
                        if (this.user.jougen == 2) {
                            meisai.jougengoHutan = meisai.tyouseigoHutan;
                        }
                    }
                    // With any jougen set, the decided burden is jougengoHutan; otherwise it is
                    // tyouseigoHutan.
                    meisai.ketteiRiyousyaHutan = meisai.jougengoHutan;
                } else {
                    meisai.ketteiRiyousyaHutan = meisai.tyouseigoHutan;
                }
                this.ketteiRiyousyaHutan += meisai.ketteiRiyousyaHutan;

                this.kyuhuhi += meisai.calcKyuhuhi();
                this.joseigaku += meisai.calcJosei();
                this.riyousyaHutan += meisai.riyousyaHutan;
            }
        }

        // For jougen 2, the total comes from the summed tyouseigoHutan. Only after the loop is
        // kanriKekka decided, and when the result is 3 the children's jougengoHutan is spread
        // again in service order.
        if (this.user.jougen == 2) {
            this.jougengoHutan = this.tyouseigoHutan;
            tmpJougengoHutan = this.jougengoHutan;

            if (this.kanriKekka != 0) {
                this.decideKanriKekka();
                for (int syuruiNo = 0; syuruiNo < this.syuruis.length; syuruiNo++) {
                    final KyuhuMeisai meisai = this.meisais.get(syuruiNo);

                    switch (this.kanriKekka) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            if (meisai.tyouseigoHutan < tmpJougengoHutan) {
                                meisai.jougengoHutan = meisai.tyouseigoHutan;
                                tmpJougengoHutan -= meisai.jougengoHutan;
                            } else {
                                meisai.jougengoHutan = tmpJougengoHutan;
                                tmpJougengoHutan = 0;
                            }
                            break;
                    }
                }
            }
        }
    }

    /** 各サービスの単位数から負担額までを計算し直す（上限額管理の変更後） */
    @Override
    void calcKingaku() {
        // Totals are reset because every child is summed again from scratch.
        this.kyuhuTanisuu = 0;
        this.souHiyou = 0;
        this.jougenChousei = 0;
        this.genmengoHutan = 0;
        this.genmengaku = 0;
        this.tyouseigoHutan = 0;
        for (int syuruiNo = 0; syuruiNo < this.meisais.size(); syuruiNo++) {
            final KyuhuMeisai meisai = this.meisais.get(syuruiNo);
            meisai.kanriKekka = this.kanriKekka;
            // The same jougenCount rule as in the constructor, except that a child with zero
            // hontaiRiyouNissuu gets 0 at once.
            if (syuruiNo == 0 || this.meisais.get(0).hontaiRiyouNissuu == 0) {
                meisai.jougenCount = meisai.hontaiRiyouNissuu == 0 ? 0 : this.jougenCount;
            }
            meisai.calcKyuhuTanisuu();
            meisai.calcSyoguuKaizen();
            meisai.calcSyoguuR01();
            this.kyuhuTanisuu += meisai.kyuhuTanisuu;
            // Zero-unit children add their units (0) but no amounts, and their tyouseigoHutan
            // keeps its earlier value.
            if (meisai.kyuhuTanisuu == 0) {
                continue;
            }
            this.souHiyou += meisai.calcSouHiyou();
            this.jougenChousei += meisai.calcJougenChousei();
            this.genmengoHutan += meisai.calcGenmengo();
            this.genmengaku += meisai.genmengaku;
            if (this.tyouseigoHutan + meisai.genmengoHutan > meisai.riyousyaJougen) {
                meisai.tyouseigoHutan = meisai.riyousyaJougen - this.tyouseigoHutan;
            } else {
                meisai.tyouseigoHutan = meisai.genmengoHutan;
            }
            this.tyouseigoHutan += meisai.tyouseigoHutan;
        }
        // For jougen 1 with kanriKekka 3, jougengoHutan keeps its existing value; case 1 gives 0,
        // and cases 0 and 2 take the full tyouseigoHutan.
        if (this.user.jougen == 2) {
            this.jougengoHutan = this.tyouseigoHutan;
            if (this.kanriKekka != 0) {
                this.decideKanriKekka();
            }
        } else if (this.user.jougen == 1 && this.kanriKekka != 3) {
            this.jougengoHutan = this.kanriKekka == 1 ? 0 : this.tyouseigoHutan;
        }
        // Without jougen, each child's decided burden is its own tyouseigoHutan and its kyuhuhi is
        // recomputed here. With jougen, that work is left to calcJougenKanrigoTyousei.
        if (this.user.jougen > 0) {
            this.ketteiRiyousyaHutan = this.jougengoHutan;
            this.calcJougenKanrigoTyousei();
        } else {
            this.ketteiRiyousyaHutan = this.tyouseigoHutan;
            for (KyuhuMeisai meisai : this.meisais) {
                meisai.ketteiRiyousyaHutan = meisai.tyouseigoHutan;
                meisai.calcKyuhuhiJosei();
            }
        }
        // Resolves to the override below, so the totals are rebuilt from the children.
        this.calcKyuhuhiJosei();
    }

    /** 給付費・助成額・負担額は各サービスの合計 */
    @Override
    void calcKyuhuhiJosei() {
        // Pure sums: each child must already hold its final kyuhuhi, joseigaku and riyousyaHutan,
        // and an empty list gives 0 for all three.
        this.kyuhuhi = 0;
        this.joseigaku = 0;
        this.riyousyaHutan = 0;
        for (KyuhuMeisai meisai : this.meisais) {
            this.kyuhuhi += meisai.kyuhuhi;
            this.joseigaku += meisai.joseigaku;
            this.riyousyaHutan += meisai.riyousyaHutan;
        }
    }

}
