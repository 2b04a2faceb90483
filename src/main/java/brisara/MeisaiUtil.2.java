/*
 * Turns one KyuhuMeisai into billing line items and hands them, in order, to the owning MeisaiIF;
 * each item is a name, a code, an optional unit count and a count. The constructor takes the
 * meisai from meisaiIF and caches its service type, year, month, office and user. serviceNaiyou
 * then reads counts, codes and flags from the meisai, the Office and the User. Types 47, 53 and 54
 * each build their own list and return early, while every other type walks one long chain of
 * sections gated by type, date and settings, so section order is item order. Every item passes
 * through the addServiceCode overloads, which fill in names via ServiceCode when none is given,
 * and some sections change office.yuusikaku and office.kaisyo around those name lookups.
 */
package brisara;

/**
 * 明細計算の実処理部分
 */
public class MeisaiUtil {
    //ローマ数字
    private String[] romaNo = {"Ⅰ","Ⅱ","Ⅲ","Ⅳ","Ⅴ"};

    //私を使う親オブジェクト
    MeisaiIF meisaiIF;
    /**
     * Fetched once in the constructor; serviceNaiyou reads nearly all counts, codes and flags from
     * it, and it is passed to every ServiceCode lookup.
     */
    KyuhuMeisai meisai;

    /**
     * Copied from meisai at construction. serviceNaiyou tests this copy in most places but
     * meisai.serviceSyuruiCode in others, so both are expected to hold the same value while it
     * runs.
     */
    int serviceSyuruiCode;
    /**
     * Billing year and month, copied at construction. Date gates mix these with
     * meisai.after/meisai.before and, in two places, office.year and office.month. The explicit
     * tests take the form year >= Y && !(year == Y && month < 4), which holds from April of year Y
     * onward.
     */
    int year;
    int month;
    /**
     * The same object as meisai.office when constructed, so the temporary writes serviceNaiyou
     * makes through meisai.office (yuusikaku, kaisyo) are seen here too. kasans is the set of int
     * codes that many sections test by membership before adding an item.
     */
    Office office;
    /**
     * The same object as meisai.user when constructed; a few checks read this field and the rest
     * read meisai.user.
     */
    User user;

    /**
     * meisaiIF.getMeisai() must return a meisai whose office and user are already set, because
     * serviceNaiyou dereferences all three without checks. Type, year and month are copied here
     * once, so a MeisaiUtil should be built only after the meisai is filled in.
     */
    public MeisaiUtil(MeisaiIF meisaiIF) {
        this.meisaiIF = meisaiIF;
        this.meisai = meisaiIF.getMeisai();
        this.serviceSyuruiCode = meisai.serviceSyuruiCode;
        this.year = meisai.year;
        this.month = meisai.month;
        this.office = meisai.office;
        this.user = meisai.user;
    }

    //明細計算を行う
    void serviceNaiyou() {
        // name, code and count are scratch values reused by every section, so a section must set
        // each one it passes; otherwise a value left over from an earlier section is carried into
        // the next call.
        String name = "";
        int code = 0;
        int count = 0;
        // Type 47 bills its own set of items and returns before the shared path. count is set to 1
        // here and kept for every add-on in this branch until the jougen item, so those add-ons
        // are each billed once, not per day.
        if (serviceSyuruiCode == 47) {
            count = 1;
            if (meisai.santei47Count > 0) {
                // meisai.serviceCode is a String, so this takes the String overload, which looks
                // the name up and forwards the item with no zero check.
                addServiceCode(meisai.serviceCode,count);
                // The zanteiR03 item applies only from April to September 2021, and only after the
                // base item was added; it carries its own unit count, zanteiR03Tani, through the
                // four-argument overload.
                if (year == 2021 && month >= 4 && month <= 9) {
                    String service1Code = meisai.zanteiR03Code;
                    name = ServiceCode.getName(service1Code, meisai);
                    int service1Tani = meisai.zanteiR03Tani;
                    count = 1;
                    addServiceCode(name, service1Code, service1Tani, count);
                }
            }
            // Each add-on below follows one pattern: load its code, then add it only when its
            // count is positive or its flag is set. The int-code overload still drops the item if
            // the code itself is 0.
            code = meisai.tokuti47Code;
            if (meisai.tokuti47Count > 0) {
                addServiceCode(code,count);
            }
            code = meisai.renkei47Code;
            if (meisai.renkei47) {
                addServiceCode(code,count);
            }

            code = meisai.sokusin47Code;
            if (meisai.sokusin47Count > 0) {
                addServiceCode(code,count);
            }
            code = meisai.syokiCode;
            if (meisai.syokiCount > 0) {
                addServiceCode(code,count);
            }
            // These two codes are literals checked for membership in office.kasans, and the
            // literal is also the code that gets billed.
            code = 476865;
            if (office.kasans.contains(code)) {
                addServiceCode(code,count);
            }
            code = 476870;
            if (office.kasans.contains(code)) {
                addServiceCode(code,count);
            }
            // The jougen item is the only one in this branch billed with its own count,
            // jougenCount, and it needs user.jougen to be exactly 2.
            code = meisai.jougenCode;
            count = meisai.jougenCount;
            if (meisai.user.jougen == 2 && count > 0) {
                addServiceCode(code,count);
            }
            
            // Returning keeps type 47 out of the shared path, whose jougen check near the end
            // would otherwise add the same jougen item a second time.
            return;
        }
        // Type 53 gates its base item, the zanteiR03 item and the tokuti53 item on santei53Count >
        // 0, so a month without that count bills only the add-ons that follow.
        if (serviceSyuruiCode == 53) {
            if (meisai.santei53Count > 0) {
                code = meisai.service53Code;
                count = 1;
                addServiceCode(code,count);
                if (year == 2021 && month >= 4 && month <= 9) {
                    String service1Code = meisai.zanteiR03Code;
                    name = ServiceCode.getName(service1Code, meisai);
                    int service1Tani = meisai.zanteiR03Tani;
                    count = 1;
                    addServiceCode(name, service1Code, service1Tani, count);
                }
                // The tokuti53 item is billed once with its own unit count, tokuti53Tani, and
                // needs the user's tokubetutiiki flag.
                if (meisai.user.tokubetutiiki) {
                    code = meisai.tokuti53Code;
                    name = ServiceCode.getName(code, meisai);
                    int tokutiTani = meisai.tokuti53Tani;
                    count = 1;
                    addServiceCode(name, code, tokutiTani, count);
                }
            }
            // syokai53 is billed once when its count is positive, whatever the size of that count,
            // and syutyu53 is billed once when its flag is set.
            if (meisai.syokai53Count > 0) {
                code = meisai.syokai53Code;
                count = 1;
                addServiceCode(code,count);
            }
            if (meisai.syutyu53) {
                code = meisai.syutyu53Code;
                count = 1;
                addServiceCode(code,count);
            }
            // taiin53Code is the default; it is replaced by taiin53CodeR03 when both
            // meisai.after(2021) and nyuin53 hold. Either code is billed once.
            if (meisai.taiin53) {
                code = meisai.taiin53Code;
                //令和３年度以降で入院加算が算定された場合
                if (meisai.after(2021) && meisai.nyuin53) {
                    code = meisai.taiin53CodeR03;
                }
                count = 1;
                addServiceCode(code,count);
            }
            // The taiken53 items are added without guards: the int overload filters out a 0 count
            // or a 0 code, and that is what leaves an unused one out. Items come in the order _1,
            // _4, RCodeC, _2, _3, SCodeC.
            code = meisai.taiken53_1Code;
            count = meisai.taiken53_1Count;
            addServiceCode(code,count);
            code = meisai.taiken53_4Code;
            count = meisai.taiken53_4Count;
            addServiceCode(code,count);
            // The C variants are added only when office.chiikiSeikatu is exactly 1, each with its
            // own count.
            if (office.chiikiSeikatu == 1) {
                code = meisai.taiken53_RCodeC;
                count = meisai.taiken53_RCountC;
                addServiceCode(code,count);
            }
            code = meisai.taiken53_2Code;
            count = meisai.taiken53_2Count;
            addServiceCode(code,count);
            code = meisai.taiken53_3Code;
            count = meisai.taiken53_3Count;
            addServiceCode(code,count);
            if (office.chiikiSeikatu == 1) {
                code = meisai.taiken53_SCodeC;
                count = meisai.taiken53_SCountC;
                addServiceCode(code,count);
            }
            // When meisai.after(2021) holds, these are billed once each. peerSupport and
            // kyojuuSien need santei53Count > 0 and the office flag equal to 1, while chiikiKyojuu
            // needs only its own count to be positive.
            if (meisai.after(2021)) {
                count = 1;
                if (meisai.santei53Count > 0) {
                    if (office.peerSupport == 1) {
                        code = meisai.peerSupportCode;
                        addServiceCode(code,count);
                    }
                    if (office.kyojuuSien == 1) {
                        code = meisai.kyojuuSienCode;
                        addServiceCode(code,count);
                    }
                }
                if (meisai.chiikiKyojuuCount > 0) {
                    code = meisai.chiikiKyojuuCode;
                    addServiceCode(code,count);
                }
            }
            // Type 53 ends here and never reaches the shared sections.
            return;
        }
        // Type 54 adds taisei54Code once with no usage check; it is left out only if the code is
        // 0.
        if (serviceSyuruiCode == 54) {
            code = meisai.taisei54Code;
            count = 1;
            addServiceCode(code,count);
            code = meisai.kinkyu54Code;
            count = meisai.kinkyu54Count;
            addServiceCode(code,count);
            // kinkyu54Count is reused for the C variant. When meisai.after(2021) holds and
            // chiikiSeikatu is 1, both kinkyu54Code and kinkyu54CodeC are billed with the same
            // count.
            if (meisai.after(2021)) {
                if (office.chiikiSeikatu == 1) {
                    code = meisai.kinkyu54CodeC;
                    count = meisai.kinkyu54Count;
                    addServiceCode(code,count);
                }
            }
            // kinkyu54Code2 carries its own count, kinkyu54Count2, and is added when
            // meisai.after(2018) holds.
            if (meisai.after(2018)) {
                code = meisai.kinkyu54Code2;
                count = meisai.kinkyu54Count2;
                addServiceCode(code,count);
            }
            // Unlike types 47 and 53, type 54 adds the April–September 2021 zanteiR03 item without
            // checking any usage count.
            if (year == 2021 && month >= 4 && month <= 9) {
                String service1Code = meisai.zanteiR03Code;
                name = ServiceCode.getName(service1Code, meisai);
                int service1Tani = meisai.zanteiR03Tani;
                count = 1;
                addServiceCode(name, service1Code, service1Tani, count);
            }
            // The tokuti54 item is billed once with its own unit count whenever the user has
            // tokubetutiiki.
            if (meisai.user.tokubetutiiki) {
                code = meisai.tokuti54Code;
                name = ServiceCode.getName(code, meisai);
                int service1Tani = meisai.tokuti54Tani;
                count = 1;
                addServiceCode(name, code, service1Tani, count);
            }
            // Here peerSupport and kyojuuSien depend only on the office flags, not on a usage
            // count as in type 53. nichijouSeikatu and chiikiKyojuu need their counts to be
            // positive.
            if (meisai.after(2021)) {
                count = 1;
                if (office.peerSupport == 1) {
                    code = meisai.peerSupportCode;
                    addServiceCode(code,count);
                }
                if (meisai.nichijouSeikatuCount > 0) {
                    code = meisai.nichijouSeikatuCode;
                    addServiceCode(code,count);
                }
                if (office.kyojuuSien == 1) {
                    code = meisai.kyojuuSienCode;
                    addServiceCode(code,count);
                }
                if (meisai.chiikiKyojuuCount > 0) {
                    code = meisai.chiikiKyojuuCode;
                    addServiceCode(code,count);
                }
            }
            // Type 54 ends here.
            return;
        }

        // Every other type continues below. The base item uses meisai.serviceCode, a String, and
        // its name is resolved once up front.
        String codeStr = meisai.serviceCode;
        name = ServiceCode.getName(codeStr, meisai);
        // The base count removes days that are billed under other codes: the 8-variant days, and
        // the shokuinhaitiHenkou days net of their 8 share, so a day in both groups comes off only
        // once. Example: riyouCount 20, riyou8Count 3 and shokuinhaitiHenkouCount 5, of which 2
        // are 8-days, gives 20 - 3 - 3 = 14.
        count = meisai.riyouCount
                 - meisai.riyou8Count
                 - (meisai.shokuinhaitiHenkouCount
                    - meisai.shokuinhaitiHenkou8Count);
        // teiinHenkou days are removed the same way; with teiinHenkouCount 4 and teiinHenkou8Count
        // 1, the example drops from 14 to 11.
        count -= meisai.teiinHenkouCount - meisai.teiinHenkou8Count;
        //居宅と重介護は訪問件数を差し引く
        if (serviceSyuruiCode == 41 || serviceSyuruiCode == 42) {
            // These three houmon counts are billed later under houmon1Code to houmon3Code, in the
            // 41/42 section.
            count -= meisai.houmon1Count
                     + meisai.houmon2Count
                     + meisai.houmon3Count;
        } else if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
            // For 61 and 63, riyouCount11 days leave the base count; the meisai.before(2021)
            // section bills them under serviceCode11 and service8Code11.
            count -= meisai.riyouCount11;
        } else if (meisai.serviceSyuruiCode == 64) {
            // For 64, hukusuu64Count days leave the base count and are billed under hukusuu64Code
            // further down.
            count -= meisai.hukusuu64Count;
        } else if ((serviceSyuruiCode == 22 || serviceSyuruiCode == 33) &&
                    meisai.user.syogaiKubun1 >= 0 &&
                    meisai.serviceCode.equals(meisai.serviceCode2)) {
            //サービスコードが同じ場合に合成
            count += meisai.riyouCount2 - meisai.riyou8Count2;
            // Merge rule used throughout: for 22 or 33 with syogaiKubun1 >= 0 and serviceCode
            // equal to serviceCode2, the second-period days join the base item here, and the
            // serviceCode2 item is later zeroed. For 33 under houkatu 2, the second-period jkg
            // days are removed as well.
            if (meisai.serviceSyuruiCode == 33 &&
                office.houkatu == 2) {
                count -= meisai.jkgCount2;
            }
        }
        // Type 33 under houkatu 2 moves jkgCount days off the base item; they are billed under
        // serviceCodeJKG just below.
        if (meisai.serviceSyuruiCode == 33 &&
            office.houkatu == 2) {
            count -= meisai.jkgCount;
        }
        if (serviceSyuruiCode == 22 || serviceSyuruiCode == 61) {
            // For 22 and 61, the riyouCount4 and riyouCount6 days belong to the kaisyo 4 and 6
            // items further down, so they leave the base count.
            count -= meisai.riyouCount4 + meisai.riyouCount6;
            //サービスコードが同じ場合に合成
            if (serviceSyuruiCode == 22 &&
                    meisai.user.syogaiKubun1 >= 0 &&
                    meisai.serviceCode.equals(meisai.serviceCode2)) {
                // If the second code was merged in, its own 4 and 6 days (riyouCount42,
                // riyouCount62) must come off too, or they would be billed twice.
                count -= meisai.riyouCount42 + meisai.riyouCount62;
            }
        }
        // Type 35 bills its base item once per month, so the day count computed above is replaced
        // by 1.
        if (meisai.serviceSyuruiCode == 35) {
            count = 1;
        }
        // This String path forwards count as it stands, including 0.
        addServiceCode(name, codeStr, count);

        // The 8-variant base item takes riyou8Count minus the 8-variant henkou days; for example,
        // riyou8Count 3 with shokuinhaitiHenkou8Count 2 and teiinHenkou8Count 1 gives 0.
        codeStr = meisai.service8Code;
        count = meisai.riyou8Count
                - meisai.shokuinhaitiHenkou8Count
                - meisai.teiinHenkou8Count;
        //サービスコードが同じ場合に合成
        if ((serviceSyuruiCode == 22 || serviceSyuruiCode == 33) &&
                    meisai.user.syogaiKubun1 >= 0 &&
                    meisai.serviceCode.equals(meisai.serviceCode2)) {
            // Merged second-period 8-days join here under the same test as for the base item.
            count += meisai.riyou8Count2;
        }
        addServiceCode(codeStr, count);
        // Type 33 under houkatu 2 bills the jkg days removed above under serviceCodeJKG. It also
        // takes jkgCount2 when both JKG codes match and syogaiKubun1 >= 0.
        if (meisai.serviceSyuruiCode == 33 &&
            office.houkatu == 2) {
            codeStr = meisai.serviceCodeJKG;
            count = meisai.jkgCount;
            if (meisai.user.syogaiKubun1 >= 0 &&
                meisai.serviceCodeJKG.equals(meisai.serviceCode2JKG)) {
                count += meisai.jkgCount2;
            }
            addServiceCode(codeStr, count);
        }

        // Type 33 without houkatu, for a kyotaku user, bills one item per kyotakuCodeCounts entry,
        // in the order its keySet yields, with the map value as the count.
        if (meisai.serviceSyuruiCode == 33 &&
            office.houkatu == 0 &&
            user.kyotaku
            ) {
            for (Integer itemCode : meisai.kyotakuCodeCounts.keySet()) {
                count = meisai.kyotakuCodeCounts.get(itemCode);
                addServiceCode(itemCode.intValue(), count);
            }
        }
        // Type 15 bills one item per doukouCodeCounts entry; the String keys take the String
        // overload.
        if (meisai.serviceSyuruiCode == 15) {
            for (String itemCode : meisai.doukouCodeCounts.keySet()) {
                count = meisai.doukouCodeCounts.get(itemCode);
                addServiceCode(itemCode, count);
            }
        }

        // Bills the hukusuu64 days that were taken off the base count above.
        if (meisai.serviceSyuruiCode == 64) {
            code = meisai.hukusuu64Code;
            count = meisai.hukusuu64Count;
            addServiceCode(code, count);
        }

        //職員配置変更がある場合
        if (office.shokuinhaitiHenkouAri) {
            // Henkou days are split into the non-8 part (total minus the 8 share) and the 8 part.
            // This matches what was taken off the two base items, so those days appear under these
            // codes instead.
            codeStr = meisai.shokuinhaitiHenkouCode;
            count = meisai.shokuinhaitiHenkouCount - meisai.shokuinhaitiHenkou8Count;
            addServiceCode(codeStr,count);
            codeStr = meisai.shokuinhaitiHenkou8Code;
            count = meisai.shokuinhaitiHenkou8Count;
            addServiceCode(codeStr,count);
        }

        //定員変更がある場合
        if (office.teiinHenkouAri) {
            // teiinHenkou follows the same split; for example, teiinHenkouCount 4 with
            // teiinHenkou8Count 1 gives items of 3 and 1.
            codeStr = meisai.teiinHenkouCode;
            count = meisai.teiinHenkouCount - meisai.teiinHenkou8Count;
            addServiceCode(codeStr,count);
            codeStr = meisai.teiinHenkou8Code;
            count = meisai.teiinHenkou8Count;
            addServiceCode(codeStr,count);
        }

        // Second-period items for 34, 33, 22, 24 and 63: serviceCode2 gets riyouCount2 minus its
        // 8-days, and service8Code2 gets the 8-days.
        if (serviceSyuruiCode == 34 || serviceSyuruiCode == 33
                || serviceSyuruiCode == 22 || serviceSyuruiCode == 24
                || serviceSyuruiCode == 63) {
            codeStr = meisai.serviceCode2;
            count = meisai.riyouCount2 - meisai.riyou8Count2;
            if (serviceSyuruiCode == 63) {
                // For 63, riyouCount21 is billed under serviceCode21 in the meisai.before(2021)
                // section, and the 4 and 6 days under the kaisyo items, so all of them come off
                // here.
                count -= meisai.riyouCount21;
                count -= meisai.riyouCount4 + meisai.riyouCount6;
            } else if (meisai.serviceSyuruiCode == 22 || meisai.serviceSyuruiCode == 33) {
                if (serviceSyuruiCode == 22) {
                    // For 22, the second-period 4 and 6 days go to serviceCode42 and serviceCode62
                    // further down.
                    count -= meisai.riyouCount42 + meisai.riyouCount62;
                }
                if (meisai.serviceSyuruiCode == 33 &&
                    office.houkatu == 2) {
                    count -= meisai.jkgCount2;
                }
                if (meisai.user.syogaiKubun1 >= 0 && meisai.serviceCode.equals(meisai.serviceCode2)) {
                    // The days were already merged into the base item, so this item is zeroed to
                    // keep them from being billed twice.
                    count = 0;
                }
            }
            addServiceCode(codeStr, count);
            codeStr = meisai.service8Code2;
            count = meisai.riyou8Count2;
            if ((serviceSyuruiCode == 22 || serviceSyuruiCode == 33) &&
                meisai.user.syogaiKubun1 >= 0 &&
                meisai.serviceCode.equals(meisai.serviceCode2)) {
                // Zeroed under the same merge test, since riyou8Count2 was added to the 8-variant
                // base item.
                count = 0;
            }
            addServiceCode(codeStr, count);
            // Second-period jkg days under houkatu 2; zeroed when the two JKG codes match, because
            // they were merged above.
            if (meisai.serviceSyuruiCode == 33 &&
                office.houkatu == 2) {
                codeStr = meisai.serviceCode2JKG;
                count = meisai.jkgCount2;
                if (meisai.user.syogaiKubun1 >= 0 &&
                    meisai.serviceCodeJKG.equals(meisai.serviceCode2JKG)) {
                    count = 0;
                }
                addServiceCode(codeStr, count);
            }
        }
        // Type 33 taiken items follow the same merge rule: when taikenCode equals taiken2Code and
        // syogaiKubun1 >= 0, all taiken days go on taikenCode and taiken2Code gets 0. Under
        // houkatu 2, jkgTaikenCount and jkgTaiken2Count move off these items onto the JKG taiken
        // codes. Example without a merge or houkatu: taikenCount 2 and taiken2Count 1 give items
        // of 2 and 1.
        if (serviceSyuruiCode == 33) {
            codeStr = meisai.taikenCode;
            count = meisai.taikenCount;
            if (office.houkatu == 2) {
                count -= meisai.jkgTaikenCount;
            }
            if (meisai.user.syogaiKubun1 >= 0 && meisai.taikenCode.equals(meisai.taiken2Code)) {
                count += meisai.taiken2Count;
                if (office.houkatu == 2) {
                    count -= meisai.jkgTaiken2Count;
                }
            }
            addServiceCode(codeStr, count);
            codeStr = meisai.taiken2Code;
            count = meisai.taiken2Count;
            if (office.houkatu == 2) {
                count -= meisai.jkgTaiken2Count;
            }
            if (meisai.user.syogaiKubun1 >= 0 && meisai.taikenCode.equals(meisai.taiken2Code)) {
                count = 0;
            }
            addServiceCode(codeStr, count);
            // The JKG taiken pair uses its own match test, on taikenCodeJKG and taiken2CodeJKG.
            if (office.houkatu == 2) {
                    codeStr = meisai.taikenCodeJKG;
                    count = meisai.jkgTaikenCount;
                    if (meisai.user.syogaiKubun1 >= 0 &&
                        meisai.taikenCodeJKG.equals(meisai.taiken2CodeJKG)) {
                        count += meisai.jkgTaiken2Count;
                    }
                    addServiceCode(codeStr, count);
                    codeStr = meisai.taiken2CodeJKG;
                    count = meisai.jkgTaiken2Count;
                    if (meisai.user.syogaiKubun1 >= 0 &&
                        meisai.taikenCodeJKG.equals(meisai.taiken2CodeJKG)) {
                        count = 0;
                    }
                    addServiceCode(codeStr, count);
            }
        }
        // When meisai.before(2021) holds, 61 and 63 bill the 11 and 21 groups, each split into a
        // non-8 item and an 8 item; for example, riyouCount11 5 with riyou8Count11 2 gives items
        // of 3 and 2.
        if (meisai.before(2021) && ((serviceSyuruiCode == 61) || (serviceSyuruiCode == 63))) {
            //有資格を一時的に外して名称を取得する
            boolean oldYuusikaku = meisai.office.yuusikaku;
            // yuusikaku stays false for all four getName calls and is put back to the saved value
            // once they are done.
            meisai.office.yuusikaku = false;
            count = meisai.riyouCount11 - meisai.riyou8Count11;
            codeStr = meisai.serviceCode11;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyou8Count11;
            codeStr = meisai.service8Code11;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyouCount21 - meisai.riyou8Count21;
            codeStr = meisai.serviceCode21;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyou8Count21;
            codeStr = meisai.service8Code21;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            meisai.office.yuusikaku = oldYuusikaku;
        }
        if (serviceSyuruiCode == 22 || serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
            //名称取得のため kaisyo と yuusikaku を一時的に切り替える
            meisai.office.kaisyo = 4;
            // For 22, 61 and 63, each of the 4 and 6 groups yields six items: the plain item, the
            // 41/61 subgroup, their 8 variants, and the second-period 42/62 pair. Example for
            // group 4: riyouCount4 10, riyouCount41 3, riyou8Count4 2 and riyou8Count41 1 give
            // serviceCode4 5, serviceCode41 2, service8Code41 1 and service8Code4 2.
            count = meisai.riyouCount4 - meisai.riyouCount41 - meisai.riyou8Count4;
            codeStr = meisai.serviceCode4;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            boolean oldYuusikaku = meisai.office.yuusikaku;
            // yuusikaku is saved once and cleared for the 41 subgroup. It is restored after the 41
            // items and again after the 61 items, both times to this saved value.
            meisai.office.yuusikaku = false;
            count = meisai.riyouCount41 - meisai.riyou8Count41;
            codeStr = meisai.serviceCode41;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyou8Count41;
            codeStr = meisai.service8Code41;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            meisai.office.yuusikaku = oldYuusikaku;
            count = meisai.riyou8Count4;
            codeStr = meisai.service8Code4;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyouCount42 - meisai.riyou8Count42;
            codeStr = meisai.serviceCode42;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyou8Count42;
            codeStr = meisai.service8Code42;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            // kaisyo is 6 while the 6 group's names are looked up, mirroring the 4 group.
            meisai.office.kaisyo = 6;
            count = meisai.riyouCount6 - meisai.riyouCount61 - meisai.riyou8Count6;
            codeStr = meisai.serviceCode6;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            // Cleared again for the 61 subgroup, after the restore above.
            meisai.office.yuusikaku = false;
            count = meisai.riyouCount61 - meisai.riyou8Count61;
            codeStr = meisai.serviceCode61;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyou8Count61;
            codeStr = meisai.service8Code61;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            meisai.office.yuusikaku = oldYuusikaku;
            count = meisai.riyou8Count6;
            codeStr = meisai.service8Code6;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyouCount62 - meisai.riyou8Count62;
            codeStr = meisai.serviceCode62;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            count = meisai.riyou8Count62;
            codeStr = meisai.service8Code62;
            name = ServiceCode.getName(codeStr, meisai);
            addServiceCode(name, codeStr, count);
            // kaisyo is left at 0 after the block, not at the value it held before.
            meisai.office.kaisyo = 0;
        }
        if (serviceSyuruiCode == 41 || serviceSyuruiCode == 42) {
            // Bills the three houmon counts that were removed from the base count for 41 and 42.
            count = meisai.houmon1Count;
            code = meisai.houmon1Code;
            addServiceCode(code,count);
            count = meisai.houmon2Count;
            code = meisai.houmon2Code;
            addServiceCode(code,count);
            count = meisai.houmon3Count;
            code = meisai.houmon3Code;
            addServiceCode(code,count);
        }
        // On the shared path, the April–September 2021 zanteiR03 item needs hontaiRiyouNissuu > 0.
        if ((meisai.hontaiRiyouNissuu > 0) && year == 2021 && month >= 4 && month <= 9) {
            String service1Code = meisai.zanteiR03Code;
            name = ServiceCode.getName(service1Code, meisai);
            int service1Tani = meisai.zanteiR03Tani;
            count = 1;
            addServiceCode(name, service1Code, service1Tani, count);
        }
        // When meisai.after(2021) holds and office.kousokugen is 1, kousokugen items are added.
        // For 41 and 42 they need kyouseigata or teiin above 0, and the days are split into
        // non-visit and visit parts: riyouCount 12 with houmon counts 2, 1 and 0 gives 9 on
        // kousokugenCode and 3 on kousokugenCode2.
        if (meisai.after(2021) && office.kousokugen == 1) { 
            if ((meisai.serviceSyuruiCode == 41) ||
                (meisai.serviceSyuruiCode == 42)) {
                if (office.kyouseigata > 0 || office.teiin > 0) {
                    codeStr = meisai.kousokugenCode; 
                    int houmonCount = meisai.houmon1Count
                                        + meisai.houmon2Count
                                        + meisai.houmon3Count;
                    count = meisai.riyouCount - houmonCount;
                    addServiceCode(codeStr, count);
                    codeStr = meisai.kousokugenCode2; 
                    count = houmonCount;
                    addServiceCode(codeStr, count);
                }
            } else if ((meisai.serviceSyuruiCode == 24)
                    || (meisai.serviceSyuruiCode == 61)
                    || (meisai.serviceSyuruiCode == 63)) {
                // For 24, 61 and 63, the item needs kijungaitou to be 0 and counts both periods'
                // days.
                if (office.kijungaitou == 0) {
                    codeStr = meisai.kousokugenCode; 
                    count = meisai.riyouCount + meisai.riyouCount2;
                    addServiceCode(codeStr, count);
                }
            } else {
                // All other shared types count both periods' days, and type 33 also adds both
                // taiken counts.
                codeStr = meisai.kousokugenCode; 
                count = meisai.riyouCount + meisai.riyouCount2;
                if (meisai.serviceSyuruiCode == 33) {
                    count += meisai.taikenCount + meisai.taiken2Count;
                }
                addServiceCode(codeStr, count);
            }
        }
        // The tokuti item for 41 and 42 is billed once with its own unit count, and only when that
        // unit count is positive.
        if (((meisai.serviceSyuruiCode == 41)
            || (meisai.serviceSyuruiCode == 42)) &&
            meisai.user.tokubetutiiki) {
            code = meisai.tokutiCode;
            int taniSuu = meisai.tokutiTani;
            name = ServiceCode.getName(code, meisai);
            count = 1;
            if (taniSuu > 0) {
                addServiceCode(name, code, taniSuu, count);
            }
        }
        // Type 64 follows the same rule, using tokuti64Tani.
        if (meisai.serviceSyuruiCode == 64 &&
            meisai.user.tokubetutiiki) {
            code = meisai.tokuti64Code;
            int taniSuu = meisai.tokuti64Tani;
            name = ServiceCode.getName(code, meisai);
            count = 1;
            if (taniSuu > 0) {
                addServiceCode(name, code, taniSuu, count);
            }
        }
        // Type 15 add-ons: tokutei15 needs office.tokutei > 0 and a positive unit count; tokuchi15
        // needs the user's tokubetutiiki and a positive unit count.
        if (meisai.serviceSyuruiCode == 15) {
            if (office.tokutei > 0) {
                code = meisai.tokutei15Code;
                int taniSuu = meisai.tokutei15Tani;
                name = ServiceCode.getName(code, meisai);
                count = 1;
                if (taniSuu > 0) {
                    addServiceCode(name, code, taniSuu, count);
                }
            }
            if (this.user.tokubetutiiki) {
                code = meisai.tokuchi15Code;
                int taniSuu = meisai.tokuchi15Tani;
                name = ServiceCode.getName(code, meisai);
                count = 1;
                if (taniSuu > 0) {
                    addServiceCode(name, code, taniSuu, count);
                }
            }
            // kinkyuu15Count is billed under kinkyuu15CodeC only when meisai.after(2021) holds and
            // chiikiSeikatu is 1; otherwise it goes under kinkyuu15Code.
            count = meisai.kinkyuu15Count;
            if (meisai.after(2021)) {
                if (office.chiikiSeikatu == 1) {
                    code = meisai.kinkyuu15CodeC;
                }
                else {
                    code = meisai.kinkyuu15Code;
                }
            } else {
                code = meisai.kinkyuu15Code;
            }
            addServiceCode(code, count);
            code = meisai.kakutan15Code;
            count = meisai.kakutan15Count;
            addServiceCode(code, count);
            code = meisai.syokai15Code;
            count = meisai.syokai15Count;
            addServiceCode(code, count);
        }
        // Type 35 add-ons are billed once each; tokuti35 and peerSupport also need
        // hontaiRiyouNissuu > 0.
        if (serviceSyuruiCode == 35) {
            count = 1;
            if (meisai.hontaiRiyouNissuu > 0) {
                code = meisai.tokuti35Code;
                if (meisai.user.tokubetutiiki) {
                    addServiceCode(code,count);
                }
                if (meisai.after(2021)) {
                    if (office.peerSupport == 1) {
                        code = meisai.peerSupportCode;
                        addServiceCode(code, count);
                    }
                }
            }
            code = meisai.syokai35Code;
            // syokai35 and doukou35 are each billed once when their counts are positive, not once
            // per count.
            if (meisai.syokai35Count > 0) {
                addServiceCode(code,count);
            }
            code = meisai.doukou35Code;
            if (meisai.doukou35Count > 0) {
                addServiceCode(code,count);
            }
            // When meisai.after(2021) holds, kinkyu35Count1 goes on kinkyu35CodeC if chiikiSeikatu
            // is 1, and on kinkyu35Code1 otherwise.
            if (meisai.after(2021)) {
                if (office.chiikiSeikatu == 1) {
                    code = meisai.kinkyu35CodeC;
                    count = meisai.kinkyu35Count1;
                    addServiceCode(code,count);
                } else {
                    code = meisai.kinkyu35Code1;
                    count = meisai.kinkyu35Count1;
                    addServiceCode(code,count);
                }
            }
            if (meisai.after(2021)) {
                code = meisai.kinkyu35Code2;
                count = meisai.kinkyu35Count2;
                addServiceCode(code,count);
                // count goes back to 1 because nichijouSeikatu, kyojuuSien and chiikiKyojuu are
                // each billed once.
                count = 1;
                if (meisai.nichijouSeikatuCount > 0) {
                    code = meisai.nichijouSeikatuCode;
                    addServiceCode(code,count);
                }
                if (meisai.hontaiRiyouNissuu > 0) {
                    if (office.kyojuuSien == 1) {
                        code = meisai.kyojuuSienCode;
                        addServiceCode(code,count);
                    }
                }
                if (meisai.chiikiKyojuuCount > 0) {
                    code = meisai.chiikiKyojuuCode;
                    addServiceCode(code,count);
                }
            }
        }
        // Types 61 and 63 add staffing items for each period; the meisai.before(2018) branch and
        // the other branch use different code sets.
        if ((serviceSyuruiCode == 61) || (serviceSyuruiCode == 63)) {
            if (meisai.before(2018)) {
                // kanrisennin names come from ServiceCode27; there is one item per period,
                // counting that period's days.
                if (meisai.office.kanrisennin) {
                    count = meisai.riyouCount;
                    code = meisai.kanrisenninCode;
                    name = ServiceCode27.getKanrisenninName(code, meisai);
                    addServiceCode(name, code, count);
                    count = meisai.riyouCount2;
                    code = meisai.kanrisenninCode2;
                    name = ServiceCode27.getKanrisenninName(code, meisai);
                    addServiceCode(name, code, count);
                }
                // These items are skipped only for type 61 when office.juusyouSinsin is 2 and the
                // user is juusyouSinsin; type 63 passes whenever sidouinkahai61_1 > 0.
                if (meisai.office.sidouinkahai61_1 > 0 &&
                    (serviceSyuruiCode != 61 || office.juusyouSinsin != 2 ||
                        !meisai.user.juusyouSinsin)) {
                    count = meisai.riyouCount - meisai.riyouCount12;
                    code = meisai.sidouinkahaiCode;
                    name = ServiceCode.getSidouinkahaiName(code, meisai);
                    addServiceCode(name, code, count);
                    count = meisai.riyouCount2 - meisai.riyouCount22;
                    code = meisai.sidouinkahaiCode2;
                    name = ServiceCode.getSidouinkahaiName(code, meisai);
                    addServiceCode(name, code, count);
                }
            } else {
                //指導員加配加算
                count = meisai.riyouCount - meisai.riyouCount12;
                // Indexes 0 and 1 of sidouinkahaiCodes and sidouinkahaiCodes2 are read, so each
                // array needs at least two entries. Each item counts its period's days minus its
                // own exclusion count: riyouCount12, riyouCount122, riyouCount22 and
                // riyouCount222.
                code = meisai.sidouinkahaiCodes[0];
                name = ServiceCode.getSidouinkahaiName(code, meisai);
                addServiceCode(name, code, count);
                count = meisai.riyouCount - meisai.riyouCount122;
                code = meisai.sidouinkahaiCodes[1];
                name = ServiceCode.getSidouinkahaiName(code, meisai);
                addServiceCode(name, code, count);
                count = meisai.riyouCount2 - meisai.riyouCount22;
                code = meisai.sidouinkahaiCodes2[0];
                name = ServiceCode.getSidouinkahaiName(code, meisai);
                addServiceCode(name, code, count);
                count = meisai.riyouCount2 - meisai.riyouCount222;
                code = meisai.sidouinkahaiCodes2[1];
                name = ServiceCode.getSidouinkahaiName(code, meisai);
                addServiceCode(name, code, count);
                //看護職員加配加算
                count = meisai.riyouCount - meisai.riyouCount123;
                // The kangosyokuin items likewise subtract riyouCount123 and riyouCount223 from
                // each period's days.
                code = meisai.kangosyokuinCode;
                name = ServiceCode.getName(code, meisai);
                addServiceCode(name, code, count);
                count = meisai.riyouCount2 - meisai.riyouCount223;
                code = meisai.kangosyokuinCode2;
                name = ServiceCode.getName(code, meisai);
                addServiceCode(name, code, count);
            }
            // tokubetusien is added for 61 and 63 in every year.
            count = meisai.tokubetusienCount;
            code = meisai.tokubetusienCode;
            name = ServiceCode.getName(code, meisai);
            addServiceCode(name, code, count);
            // Here the user's kasanH30 item counts kyoudokoudouCount.
            if (meisai.user.kasanH30) {
                count = meisai.kyoudokoudouCount;
                code = meisai.userKasanH30Code;
                addServiceCode(code, count);
            }
            if (meisai.after(2021)) {
                // When meisai.after(2021) holds, both kobetuSupport items get all days of both
                // periods.
                count = meisai.riyouCount+meisai.riyouCount2;
                code = meisai.kobetuSupport1Code;
                addServiceCode(code, count);
                count = meisai.riyouCount+meisai.riyouCount2;
                code = meisai.kobetuSupport2Code;
                addServiceCode(code, count);
            }        
        }
        // This total gates the add-ons below: both periods' days, plus both taiken counts for 33
        // and 34. Nothing in the block is added when the total is 0.
        count = meisai.riyouCount + meisai.riyouCount2;
        if (serviceSyuruiCode == 34 || serviceSyuruiCode == 33) {
            count = meisai.riyouCount + meisai.riyouCount2
                        + meisai.taikenCount + meisai.taiken2Count;
        }
        if (count > 0) {
            if (serviceSyuruiCode == 22) {
                // Scans serviceSyuruiCode*10000 + 7050 to + 7061 and bills only the first code
                // found in kasans. The name suffix is i/4 + 1, so i = 5 gives code 227055 with
                // suffix 2.
                for (int i = 0; i < 12; i++) {
                    name = "人員配置体制加算" + Integer.toString((int)i / 4 + 1);
                    code = serviceSyuruiCode * 10000 + 7050 + i;
                    if (meisai.office.kasans.contains(code)) {
                        addServiceCode(name, code, count);
                        break;
                    }
                }
                // A second scan over + 7062 to + 7067, also first match only, with name suffix i/2
                // + 1; i = 3 gives 227065 with suffix 2. Before April 2012, the int overload maps
                // these six codes to older ones.
                for (int i = 0; i < 6; i++) {
                    name = "人員配置体制加算" + Integer.toString((int)i / 2 + 1);
                    code = serviceSyuruiCode * 10000 + 7062 + i;
                    if (meisai.office.kasans.contains(code)) {
                        addServiceCode(name, code, count);
                        break;
                    }
                }
            }
            // kyouseikasanCode is added for every shared type that has days; a 0 code is dropped
            // by the int overload.
            code = meisai.kyouseikasanCode;
            name = ServiceCode.getName(code, meisai);
            addServiceCode(name, code, count);
            // From here on, type 35 bills its add-ons once rather than per day.
            if (meisai.serviceSyuruiCode == 35) {
                count = 1;
            }

            //福祉専門職員配置等加算
            if (year >= 2015 && !(year == 2015 && month < 4)) {
                if (meisai.office.fukusisenmonH27 > 0) {
                    switch (meisai.office.fukusisenmonH27) {
                        case 1:
                            name = "福祉専門職員配置等加算Ⅰ";
                            break;
                        case 2:
                            name = "福祉専門職員配置等加算Ⅱ";
                            break;
                        case 3:
                            name = "福祉専門職員配置等加算Ⅲ";
                            break;
                        default: break;
                    }
                    code = meisai.fukusisenmonCode;
                    addServiceCode(name, code,
                                    count - meisai.fukusisenmonHenkouCount);
                }
            } else if (meisai.office.fukusisenmon > 0) {
                switch (meisai.office.fukusisenmon) {
                    case 1:
                        name = "福祉専門職員配置等加算Ⅰ";
                        break;
                    case 2:
                        name = "福祉専門職員配置等加算Ⅱ";
                        break;
                    default: break;
                }
                code = meisai.fukusisenmonCode;
                addServiceCode(name, code, count);
            }
            // The henkou item's name follows fukusisenmonHenkouGo, and the item has its own count.
            if (meisai.office.fukusisenmonHenkouAri) {
                switch (meisai.office.fukusisenmonHenkouGo) {
                    case 1:
                        name = "福祉専門職員配置等加算Ⅰ";
                        break;
                    case 2:
                        name = "福祉専門職員配置等加算Ⅱ";
                        break;
                    case 3:
                        name = "福祉専門職員配置等加算Ⅲ";
                        break;
                    default: break;
                }
                code = meisai.fukusisenmonHenkouCode;
                addServiceCode(name, code,
                                meisai.fukusisenmonHenkouCount);
            }
            name = "視覚聴覚言語支援体制加算";
            code = 5060;
            // kasans stores 5060 without a type prefix, and the billed code gains the prefix: for
            // type 46, 5060 becomes 465060.
            if (meisai.office.kasans.contains(code)) {
                code = code + serviceSyuruiCode * 10000;
                addServiceCode(name, code, count);
            }
            // Type 22 scans three code ranges by date: 226725–226729, 226000–226004 and
            // 226005–226009, gated by meisai.after for 2015, 2018 and 2021. Unlike the scans
            // above, every code found in kasans is billed.
            if (serviceSyuruiCode == 22) {
                if (meisai.after(2015)){
                    for (int ii = 5; ii <= 9; ii++) {
                        code = 226720 + ii;
                        if (meisai.office.kasans.contains(code)){
                            addServiceCode(code, count);
                        }
                    }
                }
                if (meisai.after(2018)){
                    for (int ii = 0; ii <= 4; ii++) {
                        code = 226000 + ii;
                        if (meisai.office.kasans.contains(code)){
                            addServiceCode(code, count);
                        }
                    }
                }
                if (meisai.after(2021)){
                    for (int ii = 5; ii <= 9; ii++) {
                        code = 226000 + ii;
                        if (meisai.office.kasans.contains(code)){
                            addServiceCode(code, count);
                        }
                    }
                }
            }
            // One code per type, for example 437040 for type 43, billed with the full count when
            // it is in kasans.
            if (serviceSyuruiCode == 43 || serviceSyuruiCode == 44) {
                name = "就労支援関係研修修了加算";
                code = serviceSyuruiCode * 10000 + 7040;
                if (meisai.office.kasans.contains(code)){
                    addServiceCode(name,
                                    code,
                                    count);
                }
            }
            if (serviceSyuruiCode == 34) {
                name = "地域移行支援体制強化加算";
                code = serviceSyuruiCode * 10000 + 7080;
                if (meisai.office.kasans.contains(code)){
                    addServiceCode(name,
                                    code,
                                    count);
                }
            }

            // Type 22 extras: 225690 when meisai.after(2021) holds. When meisai.after(2018) holds,
            // 225787 counts days minus noJuudo22_1Count, and a kasanH30 user adds userKasanH30Code
            // with juudo22_2Count, plus 225786 with juudo22_3Count if that count is positive.
            if (serviceSyuruiCode == 22) {
                if (meisai.after(2021)) {
                    if (office.kasans.contains(225690)) {
                        code = 225690;
                        addServiceCode(code, count);
                    }
                }
                if (meisai.after(2018)) {
                    code = 225787;
                    if (meisai.office.kasans.contains(code)) {
                        name = ServiceCode.getName(code, meisai);
                        addServiceCode(name, code, count-meisai.noJuudo22_1Count);
                    }
                    if (meisai.user.kasanH30) {
                        code = meisai.userKasanH30Code;
                        name = ServiceCode.getName(code, meisai);
                        addServiceCode(name, code, meisai.juudo22_2Count);
                        if (meisai.juudo22_3Count > 0) {
                            code = 225786;
                            name = ServiceCode.getName(code, meisai);
                            addServiceCode(name, code, meisai.juudo22_3Count);
                        }
                    }
                }
            }
            //重度者支援体制加算
            if (serviceSyuruiCode == 45 ||
                    serviceSyuruiCode == 46) {
                // Types 45 and 46 scan five codes per level and bill only the first match: + 5810
                // to 5814, + 5815 to 5819, and, only before April 2015, + 5820 to 5824. For
                // example, type 45 with ii = 2 in the first scan gives 455812 with suffix 3.
                for (int ii = 0; ii <= 4; ii++) {
                    name = "重度者支援体制加算Ⅰ" + Integer.toString(ii + 1);
                    code = serviceSyuruiCode * 10000 + 5810 + ii;
                    if (meisai.office.kasans.contains(code)) {
                        addServiceCode(name,
                                        code,
                                        count);
                        break;
                    }
                }
                for (int ii = 0; ii <= 4; ii++) {
                    name = "重度者支援体制加算Ⅱ" + Integer.toString(ii + 1);
                    code = serviceSyuruiCode * 10000 + 5815 + ii;
                    if (meisai.office.kasans.contains(code)) {
                        addServiceCode(name,
                                        code,
                                        count);
                        break;
                    }
                }
                if (year < 2015 || year == 2015 && month < 4) {
                    for (int ii = 0; ii <= 4; ii++) {
                        name = "重度者支援体制加算Ⅲ" + Integer.toString(ii + 1);
                        code = serviceSyuruiCode * 10000 + 5820 + ii;
                        if (meisai.office.kasans.contains(code)) {
                            addServiceCode(name,
                                            code,
                                            count);
                            break;
                        }
                    }
                }
            }
        }

        // syoki sits outside the day-count gate and is added for every shared type.
        code = meisai.syokiCode;
        count = meisai.syokiCount;
        addServiceCode(code,count);

        if ((serviceSyuruiCode == 61) || (serviceSyuruiCode == 63) || (serviceSyuruiCode == 64)) {
            // Types 61, 63 and 64 bill kateiRenkei with their counts, while each jigyousyonai item
            // is billed once whenever its count is positive.
            code = meisai.kateiRenkei1Code;
            count = meisai.kateiRenkei1Count;
            addServiceCode(code,count);

            code = meisai.kateiRenkei2Code;
            count = meisai.kateiRenkei2Count;
            addServiceCode(code,count);

            code = meisai.jigyousyonaiCode;
            count = 0;
            if (meisai.jigyousyonaiCount > 0) {
                count = 1;
            }
            addServiceCode(code,count);
            code = meisai.jigyousyonai2Code;
            count = 0;
            if (meisai.jigyousyonai2Count > 0) {
                count = 1;
            }
            addServiceCode(code,count);
        }
        if (meisai.serviceSyuruiCode == 64) {
            code = meisai.syokai64Code;
            count = meisai.syokai64Count;
            addServiceCode(code,count);
        }
        // 41 and 42 already billed houmon1 to houmon3 above, so only other types add houmon1 and
        // houmon2 here.
        if (serviceSyuruiCode == 41 ||
            serviceSyuruiCode == 42) {
            ;
        } else {
            count = meisai.houmon1Count;
            code = meisai.houmon1Code;
            addServiceCode(code,count);
            count = meisai.houmon2Count;
            code = meisai.houmon2Code;
            addServiceCode(code,count);
        }
        // kesseki items are added for every shared type.
        count = meisai.kessekiCount;
        code = meisai.kessekiCode;
        addServiceCode(code,count);
        count = meisai.kesseki2Count;
        code = meisai.kesseki2Code;
        addServiceCode(code,count);
        // The same two-period day total as before, used as both the gate and the count for the
        // add-ons below.
        count = meisai.riyouCount + meisai.riyouCount2;
        if (count > 0) {
            //リハビリテーション加算
            if ((serviceSyuruiCode == 22 ||
                serviceSyuruiCode == 41) &&
                meisai.user.rehabili > 0) {
                // From April 2018 the name comes from ServiceCode; earlier, a fixed name is used.
                code = meisai.rehabiliCode;
                if (year >= 2018 && !(year == 2018 && month < 4)) {
                    name = ServiceCode.getName(code, meisai);
                } else {
                    name = "リハビリテーション加算";
                }
                addServiceCode(name, code, count);
            }
            if (serviceSyuruiCode == 43 || serviceSyuruiCode == 44) {
                // Before April 2015, types 43 and 44 bill the first match among + 5240 to + 5244,
                // named with romaNo entries 0 to 4.
                if (year < 2015 || year == 2015 && month < 4) {
                    for (int ii = 0; ii <= 4; ii++) {
                        name = "就労移行支援体制加算" + romaNo[ii];
                        code = serviceSyuruiCode * 10000 + 5240 + ii;
                        if (meisai.office.kasans.contains(code)) {
                            addServiceCode(name,
                                            code,
                                            count);
                            break;
                        }
                    }
                } else if (year < 2018 || year == 2018 && month < 10) {
                    // From April 2015 to September 2018, jj runs over 60, 70 and 80 and ii over 0
                    // to 4, and every match is billed; iii counts 1 to 15 across both loops. For
                    // type 43, jj = 70 and ii = 2 give 435272 with suffix 8.
                    int ii = 0;
                    int iii = 1;
                    for (int jj = 60; jj <= 80; jj = jj + 10) {
                        for (ii = 0; ii < 5; ii++) {
                            name = "就労定着支援体制加算" + iii;
                            code = serviceSyuruiCode * 10000 + 5200 + jj + ii;
                            if (meisai.office.kasans.contains(code)) {
                                addServiceCode(name,
                                                code,
                                                count);
                            }
                            iii++;
                        }
                    }
                }
            }
            // This gate reads office.year and office.month instead of the meisai's date. From
            // April 2018, the syuurou item carries its own unit count for the listed types;
            // earlier, 45 and 46 bill + 5240 if it is in kasans.
            if (office.year >= 2018 && !(office.year == 2018 && office.month < 4)) {
                if ((serviceSyuruiCode == 22||
                     serviceSyuruiCode == 41 ||
                     serviceSyuruiCode == 42 ||
                     serviceSyuruiCode == 45 ||
                     serviceSyuruiCode == 46
                     ) && meisai.syuurouTani > 0) {

                    code = meisai.syuurouCode;
                    name = ServiceCode.getName(code, meisai);
                    int taniSuu = meisai.syuurouTani;
                    addServiceCode(name, code, taniSuu, count);
                }
            } else {
                if (serviceSyuruiCode == 45 ||
                    serviceSyuruiCode == 46) {
                    name = "就労移行支援体制加算";
                    code = serviceSyuruiCode * 10000 + 5240;
                    if (meisai.office.kasans.contains(code)) {
                        addServiceCode(name,
                                        code,
                                        count);
                    }
                }
            }
            if (year >= 2018 && !(year == 2018 && month < 4)) {
                if (serviceSyuruiCode == 45) {
                        // Type 45 from April 2018: the first of 455290 to 455294 found in kasans
                        // is billed with days minus chinginAHenkouCount, then the henkou code is
                        // billed with that count. The henkou item is added even when no code
                        // matched.
                        for (code = 455290; code <= 455294; code++) {
                            if (office.kasans.contains(code)){
                                addServiceCode(code,
                                        count - meisai.chinginAHenkouCount);
                                break;
                            }
                        }
                        addServiceCode(meisai.chinginAHenkouCode,
                                                    meisai.chinginAHenkouCount);
                }
            }
            if (serviceSyuruiCode == 46) {
                // Type 46, before April 2018 by the office's date, scans + 5250 and + 5251 for a
                // first match. From April 2015 the names shift by one romaNo entry, so ii = 0
                // gives the Ⅱ name, and 465252 is checked separately under the Ⅰ name.
                if (office.year < 2018 || office.year == 2018 && office.month < 4) {
                    for (int ii = 0; ii <= 1; ii++) {
                        if (year >= 2015 && !(year == 2015 && month < 4)) {
                            name = "目標工賃達成加算" + romaNo[ii + 1];
                        } else {
                            name = "目標工賃達成加算" + romaNo[ii];
                        }
                        code = serviceSyuruiCode * 10000 + 5250 + ii;
                        if (meisai.office.kasans.contains(code)) {
                            addServiceCode(name,
                                            code,
                                            count);
                            break;
                        }
                    }
                    if (year >= 2015 && !(year == 2015 && month < 4)) {
                        name = "目標工賃達成加算Ⅰ";
                        code = 465252;
                        if (meisai.office.kasans.contains(code)) {
                            addServiceCode(name,
                                            code,
                                            count);
                        }
                    }
                }
                // Takes the first match among + 5255 to + 5259. count is reduced in place by
                // mokuhyouBHenkouCount when office.mokuhyouBHenkouAri is set, and by
                // noMokuhyouSidouinCount otherwise; count is not used again in this block.
                for (int ii = 0; ii <= 4; ii++) {
                    name = "目標工賃達成指導員配置加算" + Integer.toString(ii + 1);
                    code = serviceSyuruiCode * 10000 + 5255 + ii;
                    if (meisai.office.kasans.contains(code)) {
                        if (office.mokuhyouBHenkouAri) {
                            count -= meisai.mokuhyouBHenkouCount;
                        } else {
                            count -= meisai.noMokuhyouSidouinCount;
                        }
                        addServiceCode(code,
                                        count);
                        break;
                    }
                }
                // The henkou item is added for type 46 whenever its code and count are non-zero.
                addServiceCode(meisai.mokuhyouBHenkouCode,
                                meisai.mokuhyouBHenkouCount);
            }
        }
        // gaiSyuurou applies only when meisai.before(2021) holds.
        if (meisai.before(2021)) {
            count = meisai.gaiSyuurouCount;
            code = meisai.gaiSyuurouCode;
            addServiceCode(code,count);
        }

        if (meisai.serviceSyuruiCode == 24) {
            // chiikiSeikatu24 is billed once, only in the month matching serviceStartYear and
            // serviceStartMonth. It also needs meisai.after(2021), chiikiSeikatu equal to 1, and
            // at least one day.
            if (meisai.after(2021)
                    && office.chiikiSeikatu == 1
                    && meisai.serviceStartYear == year
                    && meisai.serviceStartMonth == month
                    && meisai.riyouCount + meisai.riyouCount2 > 0) {
                code = meisai.chiikiSeikatu24Code;
                count = 1;
                addServiceCode(code, count);
            }
            if (serviceSyuruiCode == 24) {
                // 246060 here and 246069 further down each bill both periods' days when they are
                // in kasans.
                code = 246060;
                if (office.kasans.contains(code)) {
                    count = meisai.riyouCount + meisai.riyouCount2;
                    addServiceCode(code,count);
                }
                code = meisai.tandoku24Code;
                count = meisai.tandoku24Count;
                addServiceCode(code, count);
            }
        }

        // When meisai.before(2021) holds, three fixed iryou codes are billed; otherwise the codes
        // are built from iryouCounts.
        if (meisai.before(2021)) {
            code = meisai.iryou1Code;
            count = meisai.iryou1Count;
            addServiceCode(code,count);
            code = meisai.iryou2Code;
            count = meisai.iryou2Count;
            addServiceCode(code,count);
            code = meisai.iryou4Code;
            count = meisai.iryou4Count;
            addServiceCode(code,count);
        } else {
            int i = 0;
            // Indexes 0–2 map to + 6065 to + 6067 (+ 6230 to + 6232 for 61 and 63), indexes 3–11
            // to + 6080 to + 6088 (+ 6280 to + 6288), and index 13 to + 6068 (+ 6233), so
            // iryouCounts needs at least 14 entries. Example: type 22, index 4 gives 226081.
            for (i = 0; i < 3; i++) {
                count = meisai.iryouCounts[i];
                if (count > 0) {
                    code = meisai.serviceSyuruiCode * 10000 + 6065 + i;
                    if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
                        code = serviceSyuruiCode * 10000 + 6230 + i;
                    }
                    addServiceCode(code, count);
                }
            }
            for (i = 3; i < 12; i++) {
                count = meisai.iryouCounts[i];
                if (count > 0) {
                    code = meisai.serviceSyuruiCode * 10000 + 6080 + (i - 3);
                    if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
                        code = serviceSyuruiCode * 10000 + 6280 + (i - 3);
                    }
                    addServiceCode(code, count);
                }
            }
            i = 13;
            count = meisai.iryouCounts[i];
            if (count > 0) {
                code = meisai.serviceSyuruiCode * 10000 + 6068;
                if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
                    code = serviceSyuruiCode * 10000 + 6233;
                }
                addServiceCode(code, count);
            }
        }
        if (serviceSyuruiCode == 24) {
            code = 246069;
            if (meisai.office.kasans.contains(code)) {
                count = meisai.riyouCount + meisai.riyouCount2;
                addServiceCode(code, count);
            }
        }
        
        // 336069 is billed only when the user's iryouCare33 is 0; when meisai.after(2021) holds, a
        // value of 1 bills iryouCare33Code in a later section.
        if (serviceSyuruiCode == 33) {
            code = 336069;
            if (meisai.office.kasans.contains(code) && this.user.iryouCare33 == 0) {
                count = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;
                addServiceCode(code, count);
            }
        }
        
        // kinkyuu24 is added for every shared type.
        code = meisai.kinkyuu24Code;
        count = meisai.kinkyuu24Count;
        addServiceCode(code,count);

        // 425450 needs type 42, presence in kasans and the user's kobetukeikaku flag, and counts
        // first-period days only.
        code = 425450;
        if (meisai.office.kasans.contains(code)) {
            if (serviceSyuruiCode == 42 && meisai.user.kobetukeikaku == true){
                count = meisai.riyouCount;
                addServiceCode(code, count);
            }
        }

        //上限管理対応の場合
        count = meisai.jougenCount;
        // The shared-path jougen item, with a fixed name; it needs user.jougen == 2 and a positive
        // count.
        if (meisai.user.jougen == 2 && count > 0) {
            name = "利用者負担上限額管理加算";
            code = meisai.jougenCode;
            addServiceCode(name, code, count);
        }

        if (serviceSyuruiCode == 33) {
            int count33 = meisai.riyouCount+meisai.riyouCount2+meisai.taikenCount+meisai.taiken2Count;
            // Type 33 staffing items, each only if the code is in kasans: 336640 counts
            // kango33Count when meisai.after(2018) holds, and 337070 counts yakinCount.
            if(meisai.after(2018)){
                code = 336640;
                if (meisai.office.kasans.contains(code)) {
                    count = meisai.kango33Count;
                    addServiceCode(code, count);
                }
            }

            code = 337070;
            if (meisai.office.kasans.contains(code)) {
                count = meisai.yakinCount;
                addServiceCode(code, count);
            }

            // When meisai.before(2021) holds, a yakan code is billed only if it is in kasans and
            // equals the user's chosen code. 335641–335642 and 335620–335628 match yakanCode1
            // (with yakanCount1) or yakanCode11 (with yakanCount11), 335630–335638 match
            // yakanCode2, and 335640 matches yakanCode3.
            if (meisai.before(2021)){
                User user = meisai.user;
                for (int ii = 1; ii <= 2; ii++) {
                    code = 335640 + ii;
                    count = meisai.yakanCount1;
                    if (meisai.office.kasans.contains(code)) {

                        if (user.yakanCode1 == code) {
                            addServiceCode(code, count);
                        }
                        if (user.yakanCode11 == code) {
                            addServiceCode(code, meisai.yakanCount11);
                        }
                    }
                }
                count = meisai.yakanCount1;
                for (int ii = 0; ii < 9; ii++) {
                    code = 335620 + ii;
                    count = meisai.yakanCount1;
                    if (meisai.office.kasans.contains(code)) {
                        if (user.yakanCode1 == code) {
                            addServiceCode(code, count);
                        }
                        if (user.yakanCode11 == code) {
                            addServiceCode(code, meisai.yakanCount11);
                        }
                    }
                    code = 335630 + ii;
                    count = meisai.yakanCount2;
                    if (meisai.office.kasans.contains(code)) {
                        if (user.yakanCode2 == code) {
                            addServiceCode(code, count);
                        }
                    }
                }
                code = 335640;
                count = meisai.yakanCount3;
                if (meisai.office.kasans.contains(code)) {
                    if (user.yakanCode3 == code) {
                        addServiceCode(code, count);
                    }
                }
            }
            // When meisai.after(2021) holds, yakanR03Counts is read for kasan 1–6 and ninzuu 1–30,
            // so it needs at least 7 rows of 31. For kasan 1 with yakanR03kubun1Count > 0 and a
            // different kubun code, the count is split: 10 with a kubun1 count of 4 gives 6 on the
            // first code and 4 on the second. When the codes are equal, all 10 go on one code.
            if (meisai.after(2021)){
                for (int kasan = 1; kasan <= 6; kasan++) {
                    for (int ninzuu = 1; ninzuu <= 30; ninzuu++) {
                        count = meisai.yakanR03Counts[kasan][ninzuu];
                        if (count > 0) {
                            code = ServiceCode.getYakanR03Code(kasan, ninzuu, meisai, false);
                            if (kasan == 1) {
                                if (meisai.yakanR03kubun1Count > 0) {
                                    int code1 = ServiceCode.getYakanR03Code(kasan, ninzuu, meisai, true);
                                    if (code != code1) {
                                        count = count - meisai.yakanR03kubun1Count;
                                        addServiceCode(code, count);
                                        count = meisai.yakanR03kubun1Count;
                                        code = code1;
                                        addServiceCode(code, count);
                                    } else {
                                        addServiceCode(code, count);
                                    }
                                } else {
                                    addServiceCode(code, count);
                                }
                            } else {
                                addServiceCode(code, count);
                            }
                        }
                    }
                }
            }

            // Once nittyuu1Count is positive, 335110 and 335111 are billed with the two ninzuu
            // counts.
            if (meisai.nittyuu1Count > 0) {
                code = 335110;
                count = meisai.nittyuu1ninzuu1Count;
                addServiceCode(code, count);
                code = 335111;
                count = meisai.nittyuu1ninzuu2Count;
                addServiceCode(code, count);
            }
            // Needs nittyuu2JissekiCount above 2. The base code 335112 becomes 335113 when
            // syogaiKubun is 3 or less, and the second ninzuu code is 2 higher: syogaiKubun 2
            // gives 335113 and 335115, while syogaiKubun 4 gives 335112 and 335114. The second
            // period repeats this using syogaiKubun1.
            if (meisai.nittyuu2JissekiCount > 2) {
                code = 335112;
                if (meisai.user.syogaiKubun <= 3) {
                        code++;
                }
                count = meisai.ninzuu1Count;
                addServiceCode(code, count);
                code = code + 2;
                count = meisai.ninzuu2Count;
                addServiceCode(code, count);
                code = 335112;
                if (meisai.user.syogaiKubun1 <= 3) {
                        code++;
                }
                count = meisai.ninzuu1Count2;
                addServiceCode(code, count);
                code = code + 2;
                count = meisai.ninzuu2Count2;
                addServiceCode(code, count);
            }
        }
        if (serviceSyuruiCode == 34) {
            int kasan;
            // yakan34Counts is read at kasan 0–1 with ninzuu 0–9, then at row 2 with ninzuu 0, so
            // it needs at least three rows.
            for (kasan = 0; kasan < 2; kasan++) {
                for (int ninzuu = 0; ninzuu < 10; ninzuu++) {
                    count = meisai.yakan34Counts[kasan][ninzuu];
                    if (count > 0) {
                        code = ServiceCode.getYakan34Code(kasan, ninzuu, meisai);
                        addServiceCode(code, count);
                    }
                }
            }
            //ループ後の kasan (2) の区分
            int ninzuu = 0;
            count = meisai.yakan34Counts[kasan][ninzuu];
            if (count > 0) {
                code = ServiceCode.getYakan34Code(kasan, ninzuu, meisai);
                addServiceCode(code, count);
            }
        }

        // From April 2012, type 42 bills 426640 with first-period days when it is in kasans.
        if (year > 2012 || year == 2012 && month >= 4) {
            count = meisai.riyouCount;
            if (serviceSyuruiCode == 42) {
                name = "看護職員配置加算Ⅰ";
                code = serviceSyuruiCode * 10000 + 6640;
                if (meisai.office.kasans.contains(code)) {
                    addServiceCode(name, code, count);
                }
            }
        }

        if (serviceSyuruiCode == 34 || serviceSyuruiCode == 33) {
            // Types 33 and 34 share this run. The nittyuu item counts nittyuuSanteiCount; the next
            // item uses 347035 for 34 and 336615 for 33 and counts both periods' days plus the
            // taiken days.
            count = meisai.nittyuuSanteiCount;
            name = "日中支援加算";
            code = meisai.nittyuuCode;
            addServiceCode(name, code, count);

            count = meisai.riyouCount + meisai.riyouCount2
                        + meisai.taikenCount + meisai.taiken2Count;
            name = "通勤者生活支援加算";
            code = 347035;
            if (serviceSyuruiCode == 33) {
                code = 336615;
            }
            if (meisai.office.kasans.contains(code)) {
                addServiceCode(name, code, count);
            }

            // nyuuinKikan picks the item: below 3 nothing is added, 3 to 6 gives the nyuuin1Code
            // pair, and 7 or more gives the nyuuin2Code pair, both counting nyuuinSanteiCount.
            count = meisai.nyuuinSanteiCount;
            if (meisai.nyuuinKikan >= 3) {
                name = "入院時支援特別加算１";
                code = meisai.nyuuin1Code;
                if (meisai.nyuuinKikan >= 7) {
                    name = "入院時支援特別加算２";
                    code = meisai.nyuuin2Code;
                }
                addServiceCode(name, code, count);
            }
            if (meisai.serviceSyuruiCode == 33 ||
                meisai.serviceSyuruiCode == 34) {
                // count starts at 0 so that, when no case matches, the int overload's zero check
                // drops the item, even though name and code hold leftover values. With
                // calBox.main.kitakuOption set, user.kitakujisien 1 or 2 bills once; otherwise a
                // kitakuKikan of 3 or more bills kitakuSanteiCount, switching to the second pair
                // from 7.
                count = 0;
                if (meisai.calBox.main.kitakuOption) {
                    switch (meisai.user.kitakujisien) {
                        case 1:
                            count = 1;
                            name = "帰宅時支援加算１";
                            code = meisai.kitaku1Code;
                            break;
                        case 2:
                            count = 1;
                            name = "帰宅時支援加算２";
                            code = meisai.kitaku2Code;
                            break;
                        default: break;
                    }

                } else {
                    if (meisai.kitakuKikan >= 3) {
                        count = meisai.kitakuSanteiCount;
                        name = "帰宅時支援加算１";
                        code = meisai.kitaku1Code;
                        if (meisai.kitakuKikan >= 7) {
                                name = "帰宅時支援加算２";
                                code = meisai.kitaku2Code;
                        }
                    }
                }
                addServiceCode(name, code, count);
            }
            // tyoukiNyuuin and tyoukiKitaku are passed as they are; zero counts are dropped.
            count = meisai.tyoukiNyuuinCount;
            name = "長期入院時支援特別加算";
            code = meisai.tyoukiNyuuinCode;
            addServiceCode(name, code, count);
            count = meisai.tyoukiKitakuCount;
            name = "長期帰宅時支援加算";
            code = meisai.tyoukiKitakuCode;
            addServiceCode(name, code, count);

            // From April 2018 the name comes from ServiceCode; earlier, a fixed name is used for
            // type 34 and another for type 33.
            count = meisai.tiikiikouCount;
            code = meisai.tiikiikouCode;
            if (year >= 2018 && !(year == 2018 && month < 4)) {
                name = ServiceCode.getName(code, meisai);
            } else if (serviceSyuruiCode == 34) {
                name = "地域移行加算";
            } else if (serviceSyuruiCode == 33) {
                name = "自立生活支援加算";
            }
            addServiceCode(name, code, count);

            // tiikiseikatu, seisinsyougai and kyoudokoudou are passed with their own counts, and
            // their names are looked up from their codes.
            count = meisai.tiikiseikatuCount;
            code = meisai.tiikiseikatuCode;
            addServiceCode(code, count);

            count = meisai.seisinsyougaiCount;
            code = meisai.seisinsyougaiCode;
            addServiceCode(code, count);
            count = meisai.kyoudokoudouCount;
            code = meisai.kyoudokoudouCode;
            addServiceCode(code, count);
        }

        if (meisai.serviceSyuruiCode == 33 && meisai.after(2021)) {
            // When meisai.after(2021) holds, type 33 bills juudo33Code1 or juudo33Code2 according
            // to user.juudo33, plus iryouCare33Code, all counting days plus taiken days;
            // kyoukouTaiken counts taiken days only.
            count = meisai.riyouCount+meisai.riyouCount2+meisai.taikenCount+meisai.taiken2Count;
            if (this.user.juudo33 == 1) {
                code = meisai.juudo33Code1;
                addServiceCode(code, count);
            }

            if (this.user.juudo33 == 2) {
                code = meisai.juudo33Code2;
                addServiceCode(code, count);
            }

            if (this.user.iryouCare33 == 1) {
                code = meisai.iryouCare33Code;
                addServiceCode(code, count);
            }

            if (this.user.kyoukouTaiken == 1) {
                code = meisai.kyoukouTaikenCode;
                count = meisai.taikenCount + meisai.taiken2Count; 
                addServiceCode(code, count);
            }
        }

        if (serviceSyuruiCode == 61 ||
            serviceSyuruiCode == 63) {
            // 61 and 63 bill tiikiikou with its own count, and the name comes from ServiceCode.
            count = meisai.tiikiikouCount;
            code = meisai.tiikiikouCode;
            addServiceCode(code,count);
        }
        // syokuji is added for every shared type. The default fixed name is replaced for 42
        // according to the code (425070 or 425071), and for 61 according to whether syotokuKubun
        // is above 3.
        code = meisai.syokujiCode;
        count = meisai.syokujiCount;
        name = "食事提供体制加算";
        if (serviceSyuruiCode == 42) {
            switch (code) {
                case 425070:
                    name = "食事提供体制加算Ⅰ";
                    break;
                case 425071:
                    name = "食事提供体制加算Ⅱ";
                    break;
                default: break;
            }
        }
        if (serviceSyuruiCode == 61) {
            if (meisai.user.syotokuKubun > 3) {
                name = "食事提供加算Ⅰ";
            } else {
                name = "食事提供加算Ⅱ";
            }
        }
        addServiceCode(name, code, count);

        if (serviceSyuruiCode == 34) {
            count = meisai.riyouCount + meisai.riyouCount2;
            name = "看護職員配置加算Ⅱ";
            // Type 34 bills 346645 with both periods' days when it is in kasans.
            code = 346645;
            if (meisai.office.kasans.contains(code)) {
                addServiceCode(name, code, count);
            }
        }

        //移行準備支援体制加算
        count = meisai.ikoujunbi1Count;
        // ikoujunbi1 is billed in every year; ikoujunbi2 only when meisai.before(2021) holds.
        name = "移行準備支援体制加算Ⅰ";
        code = meisai.ikoujunbi1Code;
        addServiceCode(name, code, count);
        if (meisai.before(2021)) {
            count = meisai.ikoujunbi2Count;
            name = "移行準備支援体制加算Ⅱ";
            code = meisai.ikoujunbi2Code;
            addServiceCode(name, code, count);
        }

        // sougei items are added for every shared type; type 22 with sougei2 above 0 also bills
        // sougei2Code with both sougei counts added together.
        count = meisai.sougeiCount;
        code = meisai.sougeiCode;
        addServiceCode(code,count);
        count = meisai.sougeiDCount;
        code = meisai.sougeiDCode;
        addServiceCode(code,count);
        if (serviceSyuruiCode == 22 && office.sougei2 > 0) {
            code = meisai.sougei2Code;
            count = meisai.sougeiCount + meisai.sougeiDCount;
            addServiceCode(code,count);
        }

        // Types 33 and 34 handled taiken in their own sections, so only other types bill the two
        // taiken codes here. When meisai.after(2018) holds and chiikiSeikatu is 1, taikenCodeC
        // gets their sum.
        if (!(serviceSyuruiCode == 33 || serviceSyuruiCode == 34)) {
            count = meisai.taikenCount;
            codeStr = meisai.taikenCode;
            addServiceCode(codeStr, count);
            count = meisai.taiken2Count;
            codeStr = meisai.taiken2Code;
            addServiceCode(codeStr, count);
            if (meisai.after(2018) && office.chiikiSeikatu == 1) {
                count = meisai.taikenCount + meisai.taiken2Count;
                codeStr = meisai.taikenCodeC;
                addServiceCode(codeStr, count);
            }
        }
        if (serviceSyuruiCode == 22) {
            // Type 22 encho names come from ServiceCode.
            count = meisai.encho1Count;
            code = meisai.encho1Code;
            name = ServiceCode.getName(code, meisai);
            addServiceCode(name, code, count);
            count = meisai.encho2Count;
            code = meisai.encho2Code;
            name = ServiceCode.getName(code, meisai);
            addServiceCode(name, code, count);
        }
        if (serviceSyuruiCode == 61 ||
            serviceSyuruiCode == 63) {
            // For 61 and 63, each encho name switches from 1/2/3 to 4/5/6 when
            // office.juusyouSinsin is 2 and the user is juusyouSinsin; the codes and counts stay
            // the same.
            name = "延長支援加算１";
            if (meisai.office.juusyouSinsin == 2 && meisai.user.juusyouSinsin) {
                name = "延長支援加算４";
            }
            code = meisai.encho1Code;
            count = meisai.encho1Count;
            addServiceCode(name, code, count);
            name = "延長支援加算２";
            if (meisai.office.juusyouSinsin == 2 && meisai.user.juusyouSinsin) {
                name = "延長支援加算５";
            }
            code = meisai.encho2Code;
            count = meisai.encho2Count;
            addServiceCode(name, code, count);
            name = "延長支援加算３";
            if (meisai.office.juusyouSinsin == 2 && meisai.user.juusyouSinsin) {
                name = "延長支援加算６";
            }
            code = meisai.encho3Code;
            count = meisai.encho3Count;
            addServiceCode(name, code, count);
            // The two kankeiKikanRenkei items carry fixed names and their own counts; a zero count
            // drops either one.
            name = "関係機関連携加算Ⅰ";
            code = meisai.kankeiKikanRenkei1Code;
            count = meisai.kankeiKikanRenkei1Count;
            addServiceCode(name, code, count);
            name = "関係機関連携加算Ⅱ";
            code = meisai.kankeiKikanRenkei2Code;
            count = meisai.kankeiKikanRenkei2Count;
            addServiceCode(name, code, count);
        }

        // When meisai.after(2018) holds, types 43 to 46 with a zaitaku user bill zaitakuCount.
        if (meisai.after(2018) && 
            43 <= serviceSyuruiCode && 
            serviceSyuruiCode <= 46 &&
            meisai.user.zaitaku) {
            count = meisai.zaitakuCount;
            code = meisai.zaitakuCode;
            addServiceCode(code, count);
        }
    
        // Under the same date test, types 41 to 46 with a kasanH30 user bill userKasanH30Code with
        // both periods' days.
        if (meisai.after(2018) &&
            41 <= serviceSyuruiCode && 
            serviceSyuruiCode <= 46 &&
            meisai.user.kasanH30)
        {
            count = meisai.riyouCount + meisai.riyouCount2; 
            code = meisai.userKasanH30Code;
            addServiceCode(code, count);
        }
        if (43 <= meisai.serviceSyuruiCode &&
            meisai.serviceSyuruiCode <= 44 &&
            meisai.after(2021)) {
            // keikakuKaigi is billed for 43 and 44 when meisai.after(2021) holds.
            code = meisai.keikakuKaigiCode;
            count = meisai.keikakuKaigiCount;
            addServiceCode(code, count);
        }
        if (meisai.serviceSyuruiCode == 46 &&
            office.shokuinhaitiB > 2 &&
            meisai.after(2021)) {
            // Type 46 with shokuinhaitiB above 2, when meisai.after(2021) holds, bills
            // chiikiKyoudou by its count and peerSupport at most once.
            code = meisai.chiikiKyoudouCode;
            count = meisai.chiikiKyoudouCount;
            addServiceCode(code, count);
            code = meisai.peerSupportCode;
            count = meisai.peerSupportCount > 0 ? 1 : 0;
            addServiceCode(code, count);
        }
        if ((meisai.serviceSyuruiCode == 45 || 
            meisai.serviceSyuruiCode == 46)
            && meisai.after(2021)) {
            // syuurouIkouRenkei is billed for 45 and 46 when meisai.after(2021) holds.
            code = meisai.syuurouIkouRenkeiCode;
            count = meisai.syuurouIkouRenkeiCount;
            addServiceCode(code, count);
        }

        //処遇改善加算
        if (year > 2012 || year == 2012 && month >= 4) {
            // From April 2012, a positive syoguuTani yields one item with count 1 and that unit
            // count. code starts as serviceSyuruiCode * 10000 and gains an offset chosen by era
            // (meisai.before 2015, before 2017, later), type, houkatu and office.syoguuYouken,
            // while sb collects the name. An unlisted syoguuYouken leaves only the prefix.
            int taniSuu = meisai.syoguuTani;
            if (taniSuu > 0) {
                code = serviceSyuruiCode * 10000;
                StringBuffer sb = new StringBuffer();
                // syoguuKaizen 2 prefixes the name here, and for most types it also adds 1 to the
                // code at the end.
                if (office.syoguuKaizen == 2) {
                    sb.append("障害者支援施設");
                }
                sb.append("処遇改善");
                // Earliest era: syoguuYouken 2 and 3 share one offset and one name, and type 33
                // uses a second set of offsets when houkatu is not 0.
                if (meisai.before(2015)) {
                    if (serviceSyuruiCode == 33) {
                        if (office.houkatu == 0) {
                            switch (office.syoguuYouken) {
                                case -1:
                                    code = code + 6685;
                                    sb.append("特別加算");
                                    break;
                                case 0:
                                    code = code + 6675;
                                    sb.append("加算Ⅲ");
                                    break;
                                case 1:
                                    code = code + 6670;
                                    sb.append("加算Ⅱ");
                                    break;
                                case 2:
                                case 3:
                                    code = code + 6665;
                                    sb.append("加算Ⅰ");
                                    break;
                                default: break;
                            }
                        } else {
                            switch (office.syoguuYouken) {
                                case -1:
                                    code = code + 6687;
                                    sb.append("特別加算");
                                    break;
                                case 0:
                                    code = code + 6677;
                                    sb.append("加算Ⅲ");
                                    break;
                                case 1:
                                    code = code + 6672;
                                    sb.append("加算Ⅱ");
                                    break;
                                case 2:
                                case 3:
                                    code = code + 6667;
                                    sb.append("加算Ⅰ");
                                    break;
                                default: break;
                            }
                        }
                    } else {
                        switch (office.syoguuYouken) {
                            case -1:
                                code = code + 6685;
                                sb.append("特別加算");
                                break;
                            case 0:
                                code = code + 6675;
                                sb.append("加算Ⅲ");
                                break;
                            case 1:
                                code = code + 6670;
                                sb.append("加算Ⅱ");
                                break;
                            case 2:
                            case 3:
                                code = code + 6665;
                                sb.append("加算Ⅰ");
                                break;
                            default: break;
                        }
                    }
                } else if (meisai.before(2017)) {
                    // Middle era: level 3 gets its own offset, and 61 and 63 use their own
                    // offsets.
                    if (serviceSyuruiCode == 33) {
                        if (office.houkatu == 0) {
                            switch (office.syoguuYouken) {
                                case -1:
                                    code = code + 6685;
                                    sb.append("特別加算");
                                    break;
                                case 0:
                                    code = code + 6675;
                                    sb.append("加算Ⅳ");
                                    break;
                                case 1:
                                    code = code + 6670;
                                    sb.append("加算Ⅲ");
                                    break;
                                case 2:
                                    code = code + 6665;
                                    sb.append("加算Ⅱ");
                                    break;
                                case 3:
                                    code = code + 6715;
                                    sb.append("加算Ⅰ");
                                    break;
                                default: break;
                            }
                        } else {
                            switch (office.syoguuYouken) {
                                case -1:
                                    code = code + 6687;
                                    sb.append("特別加算");
                                    break;
                                case 0:
                                    code = code + 6677;
                                    sb.append("加算Ⅳ");
                                    break;
                                case 1:
                                    code = code + 6672;
                                    sb.append("加算Ⅲ");
                                    break;
                                case 2:
                                    code = code + 6667;
                                    sb.append("加算Ⅱ");
                                    break;
                                case 3:
                                    code = code + 6710;
                                    sb.append("加算Ⅰ");
                                    break;
                                default: break;
                            }
                        }
                    } else if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
                        switch (office.syoguuYouken) {
                            case -1:
                                code = code + 6611;
                                sb.append("特別加算");
                                break;
                            case 0:
                                code = code + 6606;
                                sb.append("加算Ⅳ");
                                break;
                            case 1:
                                code = code + 6601;
                                sb.append("加算Ⅲ");
                                break;
                            case 2:
                                code = code + 6596;
                                sb.append("加算Ⅱ");
                                break;
                            case 3:
                                code = code + 6616;
                                sb.append("加算Ⅰ");
                                break;
                            default: break;
                        }
                    } else {
                        switch (office.syoguuYouken) {
                            case -1:
                                code = code + 6685;
                                sb.append("特別加算");
                                break;
                            case 0:
                                code = code + 6675;
                                sb.append("加算Ⅳ");
                                break;
                            case 1:
                                code = code + 6670;
                                sb.append("加算Ⅲ");
                                break;
                            case 2:
                                code = code + 6665;
                                sb.append("加算Ⅱ");
                                break;
                            case 3:
                                code = code + 6710;
                                sb.append("加算Ⅰ");
                                break;
                            default: break;
                        }
                    }
                } else {
                    // The latest era adds level 4. Type 33 picks its offsets by houkatu 0, 1 or 2;
                    // for example, type 33 with houkatu 1 and level 3 gives 330000 + 6710 =
                    // 336710.
                    if (serviceSyuruiCode == 33) {
                        if (office.houkatu == 0) {
                            switch (office.syoguuYouken) {
                                case -1:
                                    code = code + 6685;
                                    sb.append("特別加算");
                                    break;
                                case 0:
                                    code = code + 6675;
                                    sb.append("加算Ⅴ");
                                    break;
                                case 1:
                                    code = code + 6670;
                                    sb.append("加算Ⅳ");
                                    break;
                                case 2:
                                    code = code + 6665;
                                    sb.append("加算Ⅲ");
                                    break;
                                case 3:
                                    code = code + 6715;
                                    sb.append("加算Ⅱ");
                                    break;
                                case 4:
                                    code = code + 6725;
                                    sb.append("加算Ⅰ");
                                    break;
                                default: break;
                            }
                        } else if (office.houkatu == 1) {
                            switch (office.syoguuYouken) {
                                case -1:
                                    code = code + 6687;
                                    sb.append("特別加算");
                                    break;
                                case 0:
                                    code = code + 6677;
                                    sb.append("加算Ⅴ");
                                    break;
                                case 1:
                                    code = code + 6672;
                                    sb.append("加算Ⅳ");
                                    break;
                                case 2:
                                    code = code + 6667;
                                    sb.append("加算Ⅲ");
                                    break;
                                case 3:
                                    code = code + 6710;
                                    sb.append("加算Ⅱ");
                                    break;
                                case 4:
                                    code = code + 6720;
                                    sb.append("加算Ⅰ");
                                    break;
                                default: break;
                            }
                        } else if (office.houkatu == 2) {
                            switch (office.syoguuYouken) {
                                case -1:
                                    code = code + 6424;
                                    sb.append("特別加算");
                                    break;
                                case 0:
                                    code = code + 6704;
                                    sb.append("加算Ⅴ");
                                    break;
                                case 1:
                                    code = code + 6699;
                                    sb.append("加算Ⅳ");
                                    break;
                                case 2:
                                    code = code + 6694;
                                    sb.append("加算Ⅲ");
                                    break;
                                case 3:
                                    code = code + 6719;
                                    sb.append("加算Ⅱ");
                                    break;
                                case 4:
                                    code = code + 6729;
                                    sb.append("加算Ⅰ");
                                    break;
                                default: break;
                            }
                        }
                    } else if (serviceSyuruiCode == 61 ||
                               serviceSyuruiCode == 63 ||
                               serviceSyuruiCode == 64) {
                        // 61, 63 and 64 share one set of offsets.
                        switch (office.syoguuYouken) {
                            case -1:
                                code = code + 6611;
                                sb.append("特別加算");
                                break;
                            case 0:
                                code = code + 6606;
                                sb.append("加算Ⅴ");
                                break;
                            case 1:
                                code = code + 6601;
                                sb.append("加算Ⅳ");
                                break;
                            case 2:
                                code = code + 6596;
                                sb.append("加算Ⅲ");
                                break;
                            case 3:
                                code = code + 6616;
                                sb.append("加算Ⅱ");
                                break;
                            case 4:
                                code = code + 6621;
                                sb.append("加算Ⅰ");
                                break;
                            default: break;
                        }
                    } else if (serviceSyuruiCode == 24) {
                        //名称はサービスコードから取得する
                        sb = new StringBuffer();
                        // Type 24 restarts sb, dropping the syoguuKaizen prefix, and takes its
                        // name from ServiceCode. When meisai.after(2021) holds the offsets are
                        // fixed; otherwise they depend on whether office.syuruis contains 33
                        // (checked first, then split by houkatu) or 34.
                        if (meisai.after(2021)) {
                            switch (office.syoguuYouken) {
                                case -1:
                                    code = code + 6685;
                                    break;
                                case 0:
                                    code = code + 6675;
                                    break;
                                case 1:
                                    code = code + 6670;
                                    break;
                                case 2:
                                    code = code + 6665;
                                    break;
                                case 3:
                                    code = code + 6710;
                                    break;
                                case 4:
                                    code = code + 6720;
                                    break;
                                default: break;
                            }
                        } else {
                            if (office.syuruis.contains(33)) {
                                if (office.houkatu == 0) {
                                    switch (office.syoguuYouken) {
                                        case -1:
                                            code = code + 6705;
                                            break;
                                        case 0:
                                            code = code + 6700;
                                            break;
                                        case 1:
                                            code = code + 6695;
                                            break;
                                        case 2:
                                            code = code + 6690;
                                            break;
                                        case 3:
                                            code = code + 6715;
                                            break;
                                        case 4:
                                            code = code + 6725;
                                            break;
                                        default: break;
                                    }
                                } else if (office.houkatu == 1) {
                                    switch (office.syoguuYouken) {
                                        case -1:
                                            code = code + 6707;
                                            break;
                                        case 0:
                                            code = code + 6702;
                                            break;
                                        case 1:
                                            code = code + 6697;
                                            break;
                                        case 2:
                                            code = code + 6692;
                                            break;
                                        case 3:
                                            code = code + 6717;
                                            break;
                                        case 4:
                                            code = code + 6727;
                                            break;
                                        default: break;
                                    }
                                } else if (office.houkatu == 2) {
                                    switch (office.syoguuYouken) {
                                        case -1:
                                            code = code + 6709;
                                            break;
                                        case 0:
                                            code = code + 6704;
                                            break;
                                        case 1:
                                            code = code + 6699;
                                            break;
                                        case 2:
                                            code = code + 6694;
                                            break;
                                        case 3:
                                            code = code + 6719;
                                            break;
                                        case 4:
                                            code = code + 6729;
                                            break;
                                        default: break;
                                    }
                                }
                            } else if (office.syuruis.contains(34)) {
                                switch (office.syoguuYouken) {
                                        case -1:
                                            code = code + 6706;
                                            break;
                                        case 0:
                                            code = code + 6701;
                                            break;
                                        case 1:
                                            code = code + 6696;
                                            break;
                                        case 2:
                                            code = code + 6691;
                                            break;
                                        case 3:
                                            code = code + 6716;
                                            break;
                                        case 4:
                                            code = code + 6726;
                                            break;
                                        default: break;
                                    }
                            } else {
                                switch (office.syoguuYouken) {
                                    case -1:
                                        code = code + 6708;
                                        break;
                                    case 0:
                                        code = code + 6703;
                                        break;
                                    case 1:
                                        code = code + 6698;
                                        break;
                                    case 2:
                                        code = code + 6693;
                                        break;
                                    case 3:
                                        code = code + 6718;
                                        break;
                                    case 4:
                                        code = code + 6728;
                                        break;
                                    default: break;
                                }
                            }
                        }
                        sb.append(ServiceCode.getName(code, meisai));
                    } else {
                        // Other types in the latest era; for example, type 22 at level 4 gives
                        // 226715.
                        switch (office.syoguuYouken) {
                            case -1:
                                code = code + 6685;
                                sb.append("特別加算");
                                break;
                            case 0:
                                code = code + 6675;
                                sb.append("加算Ⅴ");
                                break;
                            case 1:
                                code = code + 6670;
                                sb.append("加算Ⅳ");
                                break;
                            case 2:
                                code = code + 6665;
                                sb.append("加算Ⅲ");
                                break;
                            case 3:
                                code = code + 6710;
                                sb.append("加算Ⅱ");
                                break;
                            case 4:
                                code = code + 6715;
                                sb.append("加算Ⅰ");
                                break;
                            default: break;
                        }
                    }
                }
                // The +1 applies to all types except 61, 63 and 64, so 226715 becomes 226716.
                if (serviceSyuruiCode != 61 &&
                    serviceSyuruiCode != 63 &&
                    serviceSyuruiCode != 64 &&
                    office.syoguuKaizen == 2) {
                    code++;
                }
                // count is 1, and the unit count syoguuTani carries the amount.
                addServiceCode(sb.toString(), code, taniSuu, 1);
            }
        }

        //特定処遇改善加算
        if (year > 2019 || year == 2019 && month >= 10) {
            // From October 2019, a positive syoguuR01Tani yields one item with count 1. The offset
            // depends on the type and on office.syoguuR01 (1 or 2), and an unlisted value leaves
            // only the prefix. Example: type 22 with syoguuR01 2 gives 226773.
            int taniSuu = meisai.syoguuR01Tani;
            if (taniSuu > 0) {
                StringBuffer sb = new StringBuffer();
                sb.append("特定処遇改善");
                code = serviceSyuruiCode * 10000;
                if (serviceSyuruiCode == 33) {
                    // Type 33 picks its offsets by houkatu when meisai.before(2021) holds, and
                    // uses the houkatu 1 pair otherwise.
                    if (meisai.before(2021)) {
                        if (office.houkatu == 1) {
                            switch (office.syoguuR01) {
                                case 1:
                                    code = code + 6786;
                                    sb.append("加算Ⅰ");
                                    break;
                                case 2:
                                    code = code + 6787;
                                    sb.append("加算Ⅱ");
                                    break;
                                default: break;
                            }
                        } else if(office.houkatu == 2) {
                            switch (office.syoguuR01) {
                                case 1:
                                    code = code + 6788;
                                    sb.append("加算Ⅰ");
                                    break;
                                case 2:
                                    code = code + 6789;
                                    sb.append("加算Ⅱ");
                                    break;
                                default: break;
                            }
                        } else if(office.houkatu == 0) {
                            switch (office.syoguuR01) {
                                case 1:
                                    code = code + 6790;
                                    sb.append("加算Ⅰ");
                                    break;
                                case 2:
                                    code = code + 6791;
                                    sb.append("加算Ⅱ");
                                    break;
                                default: break;
                            }
                        }
                        
                    } else {
                        switch(office.syoguuR01) {
                            case 1:
                                code = code + 6786;
                                sb.append("加算Ⅰ");
                                break;
                            case 2:
                                code = code + 6787;
                                sb.append("加算Ⅱ");
                                break;
                            default: break;
                        }
                    }
                } 
                else if (serviceSyuruiCode == 64) {   
                    // Type 64 uses one offset whatever syoguuR01 is.
                    code = code + 6771;
                    sb.append("加算");
                    }
                else if (serviceSyuruiCode == 24) {
                    // Type 24 restarts sb and names the item from ServiceCode. The offset is fixed
                    // when meisai.after(2021) holds; otherwise it is chosen from office.syuruis
                    // and houkatu, as in the section above.
                    sb = new StringBuffer();
                    if (meisai.after(2021)) {
                        code = code + 6771;
                    }
                    else if (office.syuruis.contains(33)) {
                        if (office.houkatu == 0) {
                            switch (office.syoguuR01) {
                                case 1:
                                    code = code + 6776;
                                    break;
                                case 2:
                                    code = code + 6777;
                                    break;
                                default: break;
                            }
                        } else if(office.houkatu == 1) {
                            switch (office.syoguuR01) {
                                case 1:
                                    code = code + 6780;
                                    break;
                                case 2:
                                    code = code + 6781;
                                    break;
                                default: break;
                            }
                        } else if(office.houkatu == 2) {
                            switch (office.syoguuR01) {
                                case 1:
                                    code = code + 6782;
                                    break;
                                case 2:
                                    code = code + 6783;
                                    break;
                                default: break;
                            }
                        }
                    } else if (office.syuruis.contains(34)) {
                        switch (office.syoguuR01) {
                            case 1:
                                code = code + 6778;
                                break;
                            case 2:
                                code = code + 6779;
                                break;
                            default: break;
                        }
                        
                    } else { 
                        switch(office.syoguuR01) {
                            case 1:
                                code = code + 6771;
                                break;
                            case 2:
                                code = code + 6784;
                                break;
                            default: break;
                        }
                    }
                    sb.append(ServiceCode.getName(code, meisai));
                    
                } else {
                    // Other types: 6772 for level 1 and 6773 for level 2.
                    switch(office.syoguuR01) {
                        case 1:
                            code = code + 6772;
                            sb.append("加算Ⅰ");
                            break;
                        case 2:
                            code = code + 6773;
                            sb.append("加算Ⅱ");
                            break;
                        default: break;
                    }
                }
                addServiceCode(sb.toString(), code, taniSuu, 1);
            }
        }

        //2013年3月以前の運営安定化
        if (year < 2013 || year == 2013 && month < 4) {
            // Before April 2013, and only when there are first-period days, the office unit counts
            // add + 9990 and + 9991 items, each with that unit count and riyouCount as the count.
            // The + 9990 name changes from April 2012.
            int taniSuu = 0;
            count = meisai.riyouCount;
            if (count > 0) {
                if (meisai.office.jigyouAnteiTani > 0) {
                    if (year >= 2012 && !(year == 2012 && month < 4)) {
                        name = "新体系定着支援";
                    } else {
                        name = "事業運営安定化";
                    }
                    code = serviceSyuruiCode * 10000 + 9990;
                    taniSuu = meisai.office.jigyouAnteiTani;
                    addServiceCode(name, code, taniSuu, count);
                }
                if (meisai.office.ikoujiAnteiTani > 0) {
                    name = "移行時運営安定化";
                    code = serviceSyuruiCode * 10000 + 9991;
                    taniSuu = meisai.office.ikoujiAnteiTani;
                    addServiceCode(name, code, taniSuu, count);
                }
            }
        }
    }

    /**
     * Resolves the name from the int code, then takes the filtering overload below.
     */
    void addServiceCode(int code, int count) {
        String name = ServiceCode.getName(code, meisai);
        addServiceCode(name,code,count);
    }

    /**
     * Resolves the name from the String code and forwards the item; this path has no zero-code or
     * zero-count check.
     */
    void addServiceCode(String codeStr, int count) {
        String name = ServiceCode.getName(codeStr, meisai);
        addServiceCode(name,codeStr,count);
    }
    void addServiceCode(String name, int code, int count) {
        // Only a code or count of exactly 0 is dropped; any other count, negative included, is
        // forwarded.
        if (code == 0 || count == 0) return;

        //2012年3月以前は旧コードに置き換える
        int code2 = code;
        // Before April 2012, the six codes from the second type 22 scan are swapped for older ones
        // (for example, 227063 becomes 227051); the name passed in is kept.
        if (meisai.year < 2012 || meisai.year == 2012 && meisai.month < 4) {
            if (code2 == 227062) {
                code2 = 227050;
            } else if (code2 == 227063) {
                code2 = 227051;
            } else if (code2 == 227064) {
                code2 = 227054;
            } else if (code2 == 227065) {
                code2 = 227055;
            } else if (code2 == 227066) {
                code2 = 227058;
            } else if (code2 == 227067) {
                code2 = 227059;
            }
        }

        // The code is sent as its decimal string.
        meisaiIF.addServiceCode(name, Integer.toString(code2), count);
    }

    void addServiceCode(String name, int code, int tanisuu, int count) {
        // The unit-count overloads forward without any zero check, so the callers in serviceNaiyou
        // decide when to add these items.
        meisaiIF.addServiceCode(name, Integer.toString(code), tanisuu, count);
    }

    void addServiceCode(String name, String code, int count) {
        meisaiIF.addServiceCode(name, code, count);
    }

    void addServiceCode(String name, String code, int tanisuu, int count) {
        meisaiIF.addServiceCode(name, code, tanisuu, count);
    }


}
