/*
 * Builds the list of billing line items for one KyuhuMeisai. The constructor reads the service
 * type code, year, month, office and user out of the record that the given MeisaiIF returns.
 * serviceNaiyou then runs a long chain of branches keyed on that type code, the billing period,
 * and office and user settings. Each branch computes a count, and sometimes a tani, for one code
 * and hands it to an addServiceCode overload, and every overload ends in a call back on the same
 * MeisaiIF, so items reach it in the order serviceNaiyou calls them. Some branches briefly
 * overwrite office.yuusikaku and office.kaisyo, fields that ServiceCode.getName can see through
 * meisai, and restore or reset them afterwards.
 */
package brisara;

/**
 * The int fields are read once in the constructor and are not refreshed, so later changes to the
 * record's year, month or type code do not reach the checks that use these fields.
 */
public class MeisaiUtil {

    /**
     * Indexed by loop counters in serviceNaiyou to suffix kasan names. 就労移行支援体制加算 uses indexes 0
     * to 4, and 目標工賃達成加算 uses i or i + 1 with i at most 1. An index above 4 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] romaNo = {"Ⅰ","Ⅱ","Ⅲ","Ⅳ","Ⅴ"};


    /**
     * Sink for every line item: all six addServiceCode overloads end in a call on this object, and
     * the constructor also takes the record from it.
     */
    MeisaiIF meisaiIF;
    /**
     * Record from meisaiIF.getMeisai(). serviceNaiyou reads its counts and codes, and writes
     * yuusikaku and kaisyo on meisai.office while looking up names.
     */
    KyuhuMeisai meisai;

    /**
     * Copied at construction. Most checks use this field, but several read
     * meisai.serviceSyuruiCode directly; the two agree as long as the record's value is not
     * changed after construction.
     */
    int serviceSyuruiCode;
    /**
     * Billing period used by serviceNaiyou's date cutoffs, such as April 2012 or April to
     * September 2021. The three-argument int addServiceCode reads meisai.year and meisai.month
     * instead.
     */
    int year;
    int month;
    /**
     * Holds the same object reference as meisai.office at construction, so flag changes made
     * through meisai.office in serviceNaiyou are visible here too.
     */
    Office office;
    User user;

    /**
     * Calls getMeisai() exactly once; a null record would fail with NullPointerException on the
     * next line, before any field is set.
     */
    public MeisaiUtil( MeisaiIF meisaiIF ){
        this.meisaiIF = meisaiIF;
        meisai = this.meisaiIF.getMeisai();
        serviceSyuruiCode = meisai.serviceSyuruiCode;
        year = meisai.year;
        month = meisai.month;
        office = meisai.office;
        user = meisai.user;
    }

    //サービス内容を求める
    void serviceNaiyou(){
        // name, code, codeInt, tani and count are reused for each item in turn, so every block
        // sets the ones it passes before calling addServiceCode. Types 47, 53 and 54 are handled
        // in their own blocks and return early. Every other type falls through the common path:
        // basic service codes first, then each kasan in a fixed order down to the pre-2013 items.
        String name;
        String code;
        int codeInt;
        int tani = 0, count = 0;
        // Each item here is billed with count 1 whenever its own condition holds; only the jougen
        // item at the end passes a real count.
        if( serviceSyuruiCode == 47 ){
            count = 1 ;
            if( meisai.santei47Count > 0 ){
                code = meisai.serviceCode;
                addServiceCode(code, count);
                // April to September 2021 only. The item goes through the four-argument overload,
                // so zanteiR03Tani travels as an explicit tani with count 1.
                if( year == 2021 && month >= 4 && month <= 9 ){	    // 2021年4月～2021年9月
                    code = meisai.zanteiR03Code;
                    name = ServiceCode.getName(code, meisai);
                    tani = meisai.zanteiR03Tani;
                    addServiceCode(name, code, tani, count);
                }
            }
            // tokuti47, sokusin47 and syoki test their counts only for being positive. A
            // syokiCount of 3 still bills a single item.
            codeInt = meisai.tokuti47Code;
            if( meisai.tokuti47Count > 0 ){
                addServiceCode(codeInt, count);
            }
            codeInt = meisai.renkei47Code;
            if( meisai.renkei47 ){
                addServiceCode(codeInt, count);
            }
            codeInt = meisai.sokusin47Code;
            if( meisai.sokusin47Count > 0 ){
                addServiceCode(codeInt, count);
            }
            codeInt = meisai.syokiCode;
            if( meisai.syokiCount > 0 ){
                addServiceCode(codeInt, count) ;
            }
            // 476865 and 476870 are billed once each, only when that exact code is in the office's
            // kasans set.
            codeInt = 476865;
            if( office.kasans.contains(codeInt) ){
                addServiceCode(codeInt, count);
            }

            codeInt = 476870;
            if( office.kasans.contains(codeInt) ){
                addServiceCode(codeInt, count);
            }
            //利用者負担上限額管理
            if( meisai.user.jougen == 2 && meisai.jougenCount > 0 ){
                addServiceCode(meisai.jougenCode, meisai.jougenCount);
            }
            return;
        }
        // The basic 53 code, the zanteiR03 item and the tokuti53 item all require santei53Count >
        // 0. The syokai, syutyu and taiin items are checked independently of it.
        if( serviceSyuruiCode == 53 ){
            count = 1 ;
            if( meisai.santei53Count > 0 ){
                addServiceCode(meisai.service53Code, count);
                if( year == 2021 && month >= 4 && month <= 9 ){
                    code = meisai.zanteiR03Code;
                    name = ServiceCode.getName(code, meisai);
                    tani = meisai.zanteiR03Tani;
                    addServiceCode(name, code, tani, count);
                }
                // Uses the four-argument overload with tokuti53Tani. Unlike later tokuti items in
                // the common path, there is no tani > 0 check here.
                if( meisai.user.tokubetutiiki ){
                    codeInt = meisai.tokuti53Code;
                    tani = meisai.tokuti53Tani;
                    name = ServiceCode.getName(codeInt, meisai);
                    addServiceCode(name, codeInt, tani, count);	//特別地域加算
                }
            }
            // syokai53 bills a single item when its count is positive, however large that count
            // is.
            if( meisai.syokai53Count > 0 ){
                addServiceCode(meisai.syokai53Code, count);	//初回加算
            }
            if( meisai.syutyu53 ){
                addServiceCode(meisai.syutyu53Code, count);
            }
            // When meisai.after(2021) and nyuin53 both hold, taiin53CodeR03 replaces taiin53Code;
            // only one of the two is ever billed.
            if( meisai.taiin53 ){
                codeInt = meisai.taiin53Code;
                if( meisai.after(2021) && meisai.nyuin53 ){
                    codeInt = meisai.taiin53CodeR03;
                }
                addServiceCode(codeInt, count);
            }
            // The four taiken53 items pass their stored counts straight through instead of 1.
            addServiceCode(meisai.taiken53_1Code, meisai.taiken53_1Count);
            addServiceCode(meisai.taiken53_4Code, meisai.taiken53_4Count);
            // The R and S C-variants are billed in addition to the base taiken53 items, not
            // instead of them, when office.chiikiSeikatu is 1.
            if( office.chiikiSeikatu == 1 ){
                addServiceCode(meisai.taiken53_RCodeC, meisai.taiken53_RCountC);
            }
            addServiceCode(meisai.taiken53_2Code, meisai.taiken53_2Count);
            addServiceCode(meisai.taiken53_3Code, meisai.taiken53_3Count);
            if( office.chiikiSeikatu == 1 ){
                addServiceCode(meisai.taiken53_SCodeC, meisai.taiken53_SCountC);
            }
            // Peer support and kyojuuSien need santei53Count > 0 here, while chiikiKyojuu needs
            // only its own count to be positive.
            if( meisai.after(2021) ){
                count = 1 ;
                if( meisai.santei53Count > 0 ){
                    if( office.peerSupport == 1 ){
                        //ピアサポート体制加算
                        addServiceCode(meisai.peerSupportCode, count);
                    }
                    if( office.kyojuuSien == 1 ){
                        //居住支援体制加算
                        addServiceCode(meisai.kyojuuSienCode, count);
                    }
                }
                if( meisai.chiikiKyojuuCount > 0 ){
                    addServiceCode(meisai.chiikiKyojuuCode, count);
                }
            }
            return;
        }
        // taisei54Code is offered with count 1 without any count check, unlike the santei53Count
        // gate used by type 53.
        if( serviceSyuruiCode == 54 ){
            count = 1 ;
            addServiceCode(meisai.taisei54Code, count);
            // kinkyu54Count is used for both kinkyu54Code and, under the chiikiSeikatu condition
            // below, kinkyu54CodeC, so both codes carry the same count.
            addServiceCode(meisai.kinkyu54Code, meisai.kinkyu54Count);
            if( meisai.after(2021) && office.chiikiSeikatu == 1 ){
                addServiceCode(meisai.kinkyu54CodeC, meisai.kinkyu54Count);
            }
            // kinkyu54Code2 has its own count and only appears when meisai.after(2018) holds.
            if( meisai.after(2018) ){
                addServiceCode(meisai.kinkyu54Code2, meisai.kinkyu54Count2);
            }
            if( year == 2021 && month >= 4 && month <= 9 ){
                code = meisai.zanteiR03Code;
                name = ServiceCode.getName(code, meisai);
                tani = meisai.zanteiR03Tani;
                addServiceCode(name, code, tani, count);
            }
            // Billed once with tokuti54Tani through the four-argument overload, with no tani
            // check.
            if( meisai.user.tokubetutiiki ){
                tani = meisai.tokuti54Tani;
                codeInt = meisai.tokuti54Code;
                name = ServiceCode.getName(codeInt, meisai);
                addServiceCode(name, codeInt, tani, count);	//特別地域加算
            }
            // Unlike type 53, none of these post-2021 items depends on a basic-service count.
            if( meisai.after(2021) ){
                count = 1 ;
                if( office.peerSupport == 1 ){
                    //ピアサポート体制加算
                    addServiceCode(meisai.peerSupportCode, count);
                }
                if( meisai.nichijouSeikatuCount > 0 ){
                    addServiceCode(meisai.nichijouSeikatuCode, count);
                }
                if( office.kyojuuSien == 1 ){
                    //居住支援体制加算
                    addServiceCode(meisai.kyojuuSienCode, count);
                }
                if( meisai.chiikiKyojuuCount > 0 ){
                    addServiceCode(meisai.chiikiKyojuuCode, count);
                }
            }
            return;
        }
        //サービスコード（単位数）
        code = meisai.serviceCode;
        name = ServiceCode.getName(code, meisai);
        // Days billed under other codes later are taken out: riyou8Count under service8Code, and
        // the non-8 parts of the shokuinhaiti and teiin henkou counts under their own codes.
        // Example: riyouCount 20, riyou8Count 3, shokuinhaitiHenkouCount 5 with 1 of them 8, teiin
        // counts 0 gives 20 - 3 - (5 - 1) - 0 = 13.
        count = meisai.riyouCount -
            meisai.riyou8Count - (meisai.shokuinhaitiHenkouCount - meisai.shokuinhaitiHenkou8Count) -
            (meisai.teiinHenkouCount - meisai.teiinHenkou8Count);

        // For 41 and 42, houmon days move to the houmon codes billed below. For 61 and 63,
        // riyouCount11 moves to serviceCode11, and for 64, hukusuu64Count moves to hukusuu64Code.
        // For 22 or 33 with syogaiKubun1 >= 0 and equal first and second codes, the second kind is
        // merged in instead: riyouCount2 6 with riyou8Count2 1 adds 5, and the second-kind items
        // below are then forced to 0.
        if( serviceSyuruiCode == 41 || serviceSyuruiCode == 42 ){
            count -= meisai.houmon1Count + meisai.houmon2Count + meisai.houmon3Count;
        }
        else if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
            count -= meisai.riyouCount11;
        }
        else if( meisai.serviceSyuruiCode == 64 ){
            count -= meisai.hukusuu64Count;
        }
        else if( ( serviceSyuruiCode == 22 || serviceSyuruiCode == 33 ) && (meisai.user.syogaiKubun1 >= 0 && meisai.serviceCode.equals(meisai.serviceCode2)) ){
            //第一種と第二種のサービスコードが同じときは合算する
            count += meisai.riyouCount2 - meisai.riyou8Count2;
            if( meisai.serviceSyuruiCode == 33 && office.houkatu == 2 ){
                count -= meisai.jkgCount2;
            }
        }
        // Under houkatu 2 the jkg days leave the basic count because serviceCodeJKG bills them
        // below. Any houkatu above 0 also removes tokurei33Count, which tokurei33Code bills later.
        if( meisai.serviceSyuruiCode == 33 && office.houkatu == 2 ){
            count -= meisai.jkgCount;
        }
        if( meisai.serviceSyuruiCode == 33 && office.houkatu > 0 ){
            count -= meisai.tokurei33Count;
        }
        // riyouCount4 and riyouCount6 are billed under the serviceCode4 and serviceCode6 groups
        // further down. For 22, the merged second-kind 42 and 62 days come out as well.
        if( serviceSyuruiCode == 22 || serviceSyuruiCode == 61 ){
            count -= meisai.riyouCount4 + meisai.riyouCount6;
            if( serviceSyuruiCode == 22 ){
                if( meisai.user.syogaiKubun1 >= 0 && meisai.serviceCode.equals(meisai.serviceCode2) ){
                    count -= meisai.riyouCount42 + meisai.riyouCount62;
                }
            }
        }
        // Type 35 bills its basic code exactly once, overriding every adjustment above.
        if( meisai.serviceSyuruiCode == 35 ){
            count = 1;
        }
        addServiceCode(name, code, count);

        // The 8 item gets riyou8Count less the 8 shares of shokuinhaiti and teiin henkou, which
        // have their own 8 codes below. This mirrors what was subtracted from the basic item.
        code = meisai.service8Code;
        count = meisai.riyou8Count -
            meisai.shokuinhaitiHenkou8Count - meisai.teiinHenkou8Count;
        // Same merge condition as for the basic code, so the merged second kind's 8 days join this
        // item and service8Code2 later gets 0.
        if( (serviceSyuruiCode == 22 || serviceSyuruiCode == 33) && (meisai.user.syogaiKubun1 >= 0 && meisai.serviceCode.equals(meisai.serviceCode2)) ){
            count += meisai.riyou8Count2;
        }
        addServiceCode(code, count);
        // The JKG item takes the days removed from the basic count; jkgCount2 is merged only when
        // the first and second JKG codes are equal.
        if( meisai.serviceSyuruiCode == 33 && office.houkatu == 2 ){
            code = meisai.serviceCodeJKG;
            count = meisai.jkgCount;
            if( meisai.user.syogaiKubun1 >= 0 && meisai.serviceCodeJKG.equals(meisai.serviceCode2JKG) ){
                count += meisai.jkgCount2;
            }
            addServiceCode(code, count);
        }
        if( meisai.serviceSyuruiCode == 33 && office.houkatu > 0 ){
            addServiceCode(meisai.tokurei33Code, meisai.tokurei33Count);
        }
        // Only offices with houkatu 0 and kyotaku users reach this. Integer keys unbox into the
        // int overload, so zero codes or counts are dropped; items arrive in the map's own key
        // order.
        if( meisai.serviceSyuruiCode == 33 && office.houkatu == 0 && user.kyotaku ){
            //居宅介護
            for( Integer ccode : meisai.kyotakuCodeCounts.keySet() ){
                count = meisai.kyotakuCodeCounts.get(ccode);
                addServiceCode(ccode, count);
            }
        }
        // String keys for 11, 12, 13 and 15 use the String overload, so each stored count, zero
        // included, is passed to meisaiIF.
        if( meisai.serviceSyuruiCode == 11 ){
            for( String ccode : meisai.kyotaku11CodeCounts.keySet() ){
                code = ccode;
                count = meisai.kyotaku11CodeCounts.get(ccode);
                addServiceCode(code, count);
            }
        }
        if( meisai.serviceSyuruiCode == 12 ){
            for( String ccode : meisai.juudoCodeCounts.keySet() ){
                code = ccode;
                count = meisai.juudoCodeCounts.get(ccode);
                addServiceCode(code, count);
            }
        }
        if( meisai.serviceSyuruiCode == 13 ){
            //行動援護コードごと
            for( String ccode : meisai.koudouCodeCounts.keySet() ){
                code = ccode;
                count = meisai.koudouCodeCounts.get(ccode);
                addServiceCode(code, count);
            }
        }
        if( meisai.serviceSyuruiCode == 15 ){
            //同行援護コードごと
            for( String ccode : meisai.doukouCodeCounts.keySet() ){
                code = ccode;
                count = meisai.doukouCodeCounts.get(ccode);
                addServiceCode(code, count);
            }
        }
        // Bills the hukusuu64Count that was subtracted from the basic count for type 64.
        if( meisai.serviceSyuruiCode == 64 ){
            addServiceCode(meisai.hukusuu64Code, meisai.hukusuu64Count);
        }

        // Splits shokuinhaitiHenkouCount the same way it was subtracted above: the non-8 part
        // under shokuinhaitiHenkouCode and the 8 part under shokuinhaitiHenkou8Code, so the two
        // items sum to the full count.
        if( office.shokuinhaitiHenkouAri ){
            count = meisai.shokuinhaitiHenkouCount - meisai.shokuinhaitiHenkou8Count;
            addServiceCode(meisai.shokuinhaitiHenkouCode, count);

            count = meisai.shokuinhaitiHenkou8Count;
            addServiceCode(meisai.shokuinhaitiHenkou8Code, count);
        }
        // Same split for teiin henkou. Example: teiinHenkouCount 4 with 1 of them 8 gives 3 and 1.
        if( office.teiinHenkouAri ){
            count = meisai.teiinHenkouCount - meisai.teiinHenkou8Count;
            addServiceCode(meisai.teiinHenkouCode, count);

            count = meisai.teiinHenkou8Count;
            addServiceCode(meisai.teiinHenkou8Code, count);
        }
        // The second kind starts from riyouCount2 - riyou8Count2 and removes the same categories
        // as the first kind. When it was already merged into the first kind, the count is set to 0
        // and passed through the String overload as 0.
        if( serviceSyuruiCode == 34 || serviceSyuruiCode == 33 || serviceSyuruiCode == 22 || serviceSyuruiCode == 24 || serviceSyuruiCode == 63 ){
            //サービスコード（単位数）（第二種）
            code = meisai.serviceCode2;
            count = meisai.riyouCount2 - meisai.riyou8Count2;
            // For 63, riyouCount21 goes to serviceCode21, and riyouCount4 plus riyouCount6 go to
            // the 4 and 6 groups below.
            if( serviceSyuruiCode == 63 ){
                count -= meisai.riyouCount21;
                count -= meisai.riyouCount4 + meisai.riyouCount6;
            }
            else if( meisai.serviceSyuruiCode == 22 || meisai.serviceSyuruiCode == 33 ){
                if( serviceSyuruiCode == 22 ){
                    count -= meisai.riyouCount42 + meisai.riyouCount62;
                }
                if( meisai.serviceSyuruiCode == 33 && office.houkatu == 2 ){
                    count -= meisai.jkgCount2;
                }
                // Zeroed after the subtractions, so the merge rule wins whatever the other counts
                // were.
                if(meisai.user.syogaiKubun1 >= 0 && meisai.serviceCode.equals(meisai.serviceCode2) ){
                    //第一種に合算済み
                    count = 0;
                }
            }
            addServiceCode(code, count);

            // The second-kind 8 item carries riyou8Count2 unless it was merged into service8Code
            // above.
            code = meisai.service8Code2;
            count = meisai.riyou8Count2;
            if( (serviceSyuruiCode == 22 || serviceSyuruiCode == 33) && (meisai.user.syogaiKubun1 >= 0 && meisai.serviceCode.equals(meisai.serviceCode2)) ){
                //第一種に合算済み
                count = 0;
            }
            addServiceCode(code, count);
            // Second-kind JKG item under houkatu 2; it gets 0 when the JKG codes are equal,
            // because jkgCount2 was already added to serviceCodeJKG.
            if( meisai.serviceSyuruiCode == 33 && office.houkatu == 2 ){
                code = meisai.serviceCode2JKG;
                count = meisai.jkgCount2;
                if( meisai.user.syogaiKubun1 >= 0 && meisai.serviceCodeJKG.equals(meisai.serviceCode2JKG) ){
                    //第一種に合算済み
                    count = 0;
                }
                addServiceCode(code, count);
            }
        }
        // Taiken days follow the same merge pattern. Example with houkatu 2 and equal codes:
        // taikenCount 4, jkgTaikenCount 1, taiken2Count 2, jkgTaiken2Count 0 gives 4 - 1 + 2 - 0 =
        // 5 under taikenCode, and 0 under taiken2Code.
        if( serviceSyuruiCode == 33 ){
            code = meisai.taikenCode;
            count = meisai.taikenCount;
            if( office.houkatu == 2 ){
                count -= meisai.jkgTaikenCount;
            }
            // The merge needs syogaiKubun1 >= 0 and equal taiken codes. Otherwise each code keeps
            // its own count less its own jkg taiken days.
            if( meisai.user.syogaiKubun1 >= 0 && meisai.taikenCode.equals(meisai.taiken2Code) ){
                count += meisai.taiken2Count;
                if( office.houkatu == 2 ){
                    count -= meisai.jkgTaiken2Count;
                }
            }
            addServiceCode(code, count);
            code = meisai.taiken2Code;
            count = meisai.taiken2Count;
            if( office.houkatu == 2 ){
                count -= meisai.jkgTaiken2Count;
            }
            if( meisai.user.syogaiKubun1 >= 0 && meisai.taikenCode.equals(meisai.taiken2Code) ){
                count = 0;
            }
            addServiceCode(code, count);
            // The JKG taiken items bill exactly the jkg taiken days removed above, merged into
            // taikenCodeJKG when the two JKG codes are equal.
            if( office.houkatu == 2 ){
                code = meisai.taikenCodeJKG;
                count = meisai.jkgTaikenCount;
                if( meisai.user.syogaiKubun1 >= 0 && meisai.taikenCodeJKG.equals(meisai.taiken2CodeJKG) ){
                    count += meisai.jkgTaiken2Count;
                }
                addServiceCode(code, count);
                code = meisai.taiken2CodeJKG;
                count = meisai.jkgTaiken2Count;
                if( meisai.user.syogaiKubun1 >= 0 && meisai.taikenCodeJKG.equals(meisai.taiken2CodeJKG) ){
                    count = 0;
                }
                addServiceCode(code, count);
            }
        }
        // Runs when meisai.before(2021) holds, or when meisai.after(2021) holds and
        // isIryouCareJiKango() is true.
        if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
            if( meisai.before(2021) || (meisai.after(2021) && meisai.isIryouCareJiKango()) ){
                // ServiceCode.getName receives meisai, so it can see this flag. It is forced to
                // false while the four 11 and 21 names are looked up, and the office's own value
                // is put back afterwards.
                boolean yuusikaku = meisai.office.yuusikaku;
                meisai.office.yuusikaku =false;
                //第一種基本
                count = meisai.riyouCount11;
                // Each of the 11 and 21 codes is split into a non-8 item and an 8 item whose
                // counts add up to riyouCount11 or riyouCount21. Example: riyouCount11 5 with
                // riyou8Count11 2 gives 3 and 2.
                count -= meisai.riyou8Count11;
                code = meisai.serviceCode11;
                addServiceCode(ServiceCode.getName(code, meisai), code, count);
                //第一種８％
                count = meisai.riyou8Count11;
                code = meisai.service8Code11;
                addServiceCode(ServiceCode.getName(code, meisai), code, count);
                //第二種基本
                count = meisai.riyouCount21;
                count -= meisai.riyou8Count21;
                code = meisai.serviceCode21;
                addServiceCode(ServiceCode.getName(code, meisai), code, count);
                //第二種８％
                count = meisai.riyou8Count21;
                code = meisai.service8Code21;
                addServiceCode(ServiceCode.getName(code, meisai), code, count);
                // Restored before any later getName call, so later items see the office's real
                // yuusikaku.
                meisai.office.yuusikaku = yuusikaku;
            }
        }
        if( serviceSyuruiCode == 22 || serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
            // getName runs while kaisyo holds 4 for the first-kind group and 6 for the second-kind
            // group. The field is set to 0 at the end regardless of what it held before this
            // block.
            meisai.office.kaisyo = 4;
            //第一種基本
            count = meisai.riyouCount4;
            // riyouCount4 is split three ways: riyouCount41 days go to the 41 codes, riyou8Count4
            // to service8Code4, and the rest here. Example: 10, 3 and 2 leave 5 for serviceCode4.
            count -= meisai.riyouCount41;
            count -= meisai.riyou8Count4;
            code = meisai.serviceCode4;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);

            //第一種有資格者
            boolean yuusikaku = meisai.office.yuusikaku;
            // yuusikaku is false only for the two 41 items and is restored before service8Code4,
            // so the base 4 items are named with the office's own flag.
            meisai.office.yuusikaku =false;
            count = meisai.riyouCount41;
            count -= meisai.riyou8Count41;
            code = meisai.serviceCode41;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);
            //第一種有資格者　８％
            count = meisai.riyou8Count41;
            code = meisai.service8Code41;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);
            meisai.office.yuusikaku = yuusikaku;
            //第一種基本　８％
            count = meisai.riyou8Count4;
            code = meisai.service8Code4;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);

            //サービスコード（単位数）
            count = meisai.riyouCount42 - meisai.riyou8Count42;
            // The 42 days were removed from the basic count above for type 22 when the codes
            // merged; here they are split into a non-8 item and an 8 item.
            code = meisai.serviceCode42;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);
            //サービスコード（単位数）
            count = meisai.riyou8Count42;
            code = meisai.service8Code42;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);

            //第二種
            //サービスコード（単位数）
            meisai.office.kaisyo = 6;
            // The second-kind group repeats the split with the 6, 61 and 62 counts under kaisyo 6.
            count = meisai.riyouCount6 ;
            count -= meisai.riyouCount61;
            count -= meisai.riyou8Count6;
            code = meisai.serviceCode6;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);
            //第二種有資格者
            meisai.office.yuusikaku =false;
            // The same local saved flag is restored after the 61 items, so both groups end with
            // the office's original yuusikaku.
            count  = meisai.riyouCount61;
            count -= meisai.riyou8Count61;
            code = meisai.serviceCode61;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);
            //第二種有資格者　８％
            count = meisai.riyou8Count61;
            code = meisai.service8Code61;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);
            meisai.office.yuusikaku = yuusikaku;
            //第二種基本　８％
            count = meisai.riyou8Count6 ;
            code = meisai.service8Code6;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);

            //サービスコード（単位数）
            count = meisai.riyouCount62 - meisai.riyou8Count62;
            code = meisai.serviceCode62;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);
            //サービスコード（単位数）
            count = meisai.riyou8Count62;
            code = meisai.service8Code62;
            addServiceCode(ServiceCode.getName(code, meisai), code, count);
            // Leaves kaisyo at 0 for every later lookup.
            meisai.office.kaisyo = 0;
        }
        // Bills the three houmon counts that were subtracted from the basic count for 41 and 42.
        // houmon3 is billed only here.
        if( serviceSyuruiCode == 41 || serviceSyuruiCode == 42 ){
            count = meisai.houmon1Count;
            addServiceCode(meisai.houmon1Code, count);
            count = meisai.houmon2Count;
            addServiceCode(meisai.houmon2Code, count);
            count = meisai.houmon3Count;
            addServiceCode(meisai.houmon3Code, count);
        }
        // For the types that reach the common path, the April to September 2021 zanteiR03 item
        // needs hontaiRiyouNissuu > 0 and is billed once.
        if( meisai.hontaiRiyouNissuu > 0 ){
            if( year == 2021 && month >= 4 && month <= 9 ){
                count = 1;
                code = meisai.zanteiR03Code;
                name = ServiceCode.getName(code, meisai);
                tani = meisai.zanteiR03Tani;
                addServiceCode(name, code, tani, count);
            }
        }
        if( meisai.serviceSyuruiCode == 11 ){
            if( office.douituTatemonoGen > 0 ){
                code = meisai.douitu11Code;
                tani = meisai.douitu11Tani;
                name = ServiceCode.getName(code, meisai);
                // A zero douitu11Tani skips the item; any nonzero tani, negative included, is
                // billed once through the four-argument overload.
                if( tani != 0 ){
                    count = 1;
                    addServiceCode(name, code, tani, count);	//同一建物に係る減算
                }
            }
        }

        String kasanName;
        int kasanCode;
        // Applies only when meisai.after(2021) holds and office.kousokugen is 1; the count each
        // type uses differs by branch.
        if( meisai.after(2021) && office.kousokugen == 1 ){
            if( meisai.serviceSyuruiCode == 41 || meisai.serviceSyuruiCode == 42 ){
                if( office.kyouseigata > 0 || office.teiin > 0 ){
                    count = meisai.houmon1Count + meisai.houmon2Count + meisai.houmon3Count;
                    // Example: riyouCount 15 with houmon counts 2, 1 and 0 gives 12 under
                    // kousokugenCode and 3 under kousokugenCode2, and only when kyouseigata or
                    // teiin is positive.
                    addServiceCode(meisai.kousokugenCode, meisai.riyouCount - count );
                    addServiceCode(meisai.kousokugenCode2, count );
                }
            }
            else if( meisai.serviceSyuruiCode == 24 || meisai.serviceSyuruiCode == 61 || meisai.serviceSyuruiCode == 63 ){
                // For 24, 61 and 63, a single item covers both kinds and is billed only when
                // kijungaitou is 0.
                if( office.kijungaitou == 0 ){
                    addServiceCode(meisai.kousokugenCode, meisai.riyouCount + meisai.riyouCount2 );
                }
            }
            else{
                // All other types add both kinds, and type 33 adds both taiken counts as well.
                count = meisai.riyouCount + meisai.riyouCount2;
                if( meisai.serviceSyuruiCode == 33 ){
                    count += meisai.taikenCount + meisai.taiken2Count;
                }
                addServiceCode(meisai.kousokugenCode, count);
            }
        }
        if( (meisai.serviceSyuruiCode == 41 || meisai.serviceSyuruiCode == 42) && meisai.user.tokubetutiiki ){
            //特別地域加算の報酬を求める
            codeInt = meisai.tokutiCode;
            tani = meisai.tokutiTani;
            name = ServiceCode.getName(codeInt, meisai);
            // Only a positive tokutiTani is billed, once, with that tani.
            if( tani > 0 ){
                count = 1 ;
                addServiceCode(name, codeInt, tani, count);
            }
        }
        if( (meisai.serviceSyuruiCode == 64) && meisai.user.tokubetutiiki ){
            //特別地域加算の報酬を求める
            codeInt = meisai.tokuti64Code;
            tani = meisai.tokuti64Tani;
            name = ServiceCode.getName(codeInt, meisai);
            if( tani > 0 ){
                count = 1 ;
                addServiceCode(name, codeInt, tani, count);
            }
        }
        // Types 11, 12, 13 and 15 share a pattern. tokutei and tokuchi items are billed once with
        // their tani when it is positive; then kinkyuu, kakutan, syokai and, except for 15, renkei
        // follow with their stored counts.
        if( meisai.serviceSyuruiCode == 11 ){
            // The tokutei item needs office.getTokutei for this type to be positive, as well as a
            // positive tani.
            if( office.getTokutei(11) > 0 ){
                codeInt = meisai.tokutei11Code;
                tani = meisai.tokutei11Tani;
                name = ServiceCode.getName(codeInt, meisai);
                if( tani > 0 ){
                    count = 1;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
            //特別地域加算
            if( user.tokubetutiiki ){
                codeInt = meisai.tokuchi11Code;
                tani = meisai.tokuchi11Tani;
                name = ServiceCode.getName(codeInt, meisai);
                if( tani > 0 ){
                    count = 1;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
            count = meisai.kinkyuu11Count;
            codeInt = meisai.kinkyuu11Code;
            // The C code replaces kinkyuu11Code rather than being added next to it, unlike type 54
            // where both codes are billed.
            if( meisai.after(2021) && office.chiikiSeikatu == 1 ){
                //緊急時対応加算
                codeInt = meisai.kinkyuu11CodeC;
            }
            addServiceCode(codeInt, count);
            addServiceCode(meisai.kakutan11Code, meisai.kakutan11Count);
            addServiceCode(meisai.syokai11Code, meisai.syokai11Count);
            addServiceCode(meisai.renkei11Code, meisai.renkei11Count);
        }
        // Type 12 also bills idokyuu12 with its own count after renkei.
        if( meisai.serviceSyuruiCode == 12 ){
            if( office.getTokutei(12) > 0 ){
                codeInt = meisai.tokutei12Code;
                tani = meisai.tokutei12Tani;
                name = ServiceCode.getName(codeInt, meisai);
                if( tani > 0 ){
                    count = 1;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
            //特別地域加算
            if( user.tokubetutiiki ){
                codeInt = meisai.tokuchi12Code;
                tani = meisai.tokuchi12Tani;
                name = ServiceCode.getName(codeInt, meisai);
                if( tani > 0 ){
                    count = 1;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
            count = meisai.kinkyuu12Count;
            codeInt = meisai.kinkyuu12Code;
            if( meisai.after(2021) && office.chiikiSeikatu == 1 ){
                //緊急時対応加算
                codeInt = meisai.kinkyuu12CodeC;
            }
            addServiceCode(codeInt, count);
            addServiceCode(meisai.kakutan12Code, meisai.kakutan12Count);
            addServiceCode(meisai.syokai12Code, meisai.syokai12Count);
            addServiceCode(meisai.renkei12Code, meisai.renkei12Count);
            addServiceCode(meisai.idokyuu12Code, meisai.idokyuu12Count);
        }
        // Same pattern for type 13.
        if( meisai.serviceSyuruiCode == 13 ){
            if( office.getTokutei(13) > 0 ){
                codeInt = meisai.tokutei13Code;
                tani = meisai.tokutei13Tani;
                name = ServiceCode.getName(codeInt, meisai);
                if( tani > 0 ){
                    count = 1;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
            //特別地域加算
            if( user.tokubetutiiki ){
                codeInt = meisai.tokuchi13Code;
                tani = meisai.tokuchi13Tani;
                name = ServiceCode.getName(codeInt, meisai);
                if( tani > 0 ){
                    count = 1;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
            count = meisai.kinkyuu13Count;
            codeInt = meisai.kinkyuu13Code;
            if( meisai.after(2021) && office.chiikiSeikatu == 1 ){
                //緊急時対応加算
                codeInt = meisai.kinkyuu13CodeC;
            }
            addServiceCode(codeInt, count);
            addServiceCode(meisai.kakutan13Code, meisai.kakutan13Count);
            addServiceCode(meisai.syokai13Code, meisai.syokai13Count);
            addServiceCode(meisai.renkei13Code, meisai.renkei13Count);
        }
        // Same pattern for type 15, which has no renkei item.
        if( meisai.serviceSyuruiCode == 15 ){
            if( office.getTokutei(15) > 0 ){
                codeInt = meisai.tokutei15Code;
                tani = meisai.tokutei15Tani;
                name = ServiceCode.getName(codeInt, meisai);
                if( tani > 0 ){
                    count = 1;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
            //特別地域加算
            if( user.tokubetutiiki ){
                codeInt = meisai.tokuchi15Code;
                tani = meisai.tokuchi15Tani;
                name = ServiceCode.getName(codeInt, meisai);
                if( tani > 0 ){
                    count = 1;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
            count = meisai.kinkyuu15Count;
            codeInt = meisai.kinkyuu15Code;
            if( meisai.after(2021) && office.chiikiSeikatu == 1 ){
                //緊急時対応加算
                codeInt = meisai.kinkyuu15CodeC;
            }
            addServiceCode(codeInt, count);
            addServiceCode(meisai.kakutan15Code, meisai.kakutan15Count);
            addServiceCode(meisai.syokai15Code, meisai.syokai15Count);
        }
        if( serviceSyuruiCode == 35 ){
            count = 1 ;
            // tokuti35 and peer support are billed once, only when hontaiRiyouNissuu > 0. syokai35
            // and doukou35 bill 1 whenever their counts are positive.
            if( meisai.hontaiRiyouNissuu > 0 ){
                codeInt = meisai.tokuti35Code;
                if( meisai.user.tokubetutiiki ){
                    addServiceCode(codeInt, count);	//特別地域加算
                }

                if( meisai.after(2021) && office.peerSupport == 1 ){
                    //ピアサポート体制加算
                    addServiceCode(meisai.peerSupportCode, count);
                }
            }
            codeInt = meisai.syokai35Code;
            if( meisai.syokai35Count > 0 ){
                addServiceCode(codeInt, count);
            }
            codeInt = meisai.doukou35Code;
            if( meisai.doukou35Count > 0 ){
                addServiceCode(codeInt, count);
            }
            // kinkyu35Count1 goes under either kinkyu35CodeC or kinkyu35Code1, never both.
            // kinkyu35Code2 keeps its own count.
            if( meisai.after(2021) ){
                if( office.chiikiSeikatu == 1 ){
                    addServiceCode(meisai.kinkyu35CodeC, meisai.kinkyu35Count1);
                }
                else{
                    addServiceCode(meisai.kinkyu35Code1, meisai.kinkyu35Count1);
                }
                addServiceCode(meisai.kinkyu35Code2, meisai.kinkyu35Count2);
                count = 1;
                if( meisai.nichijouSeikatuCount > 0 ){
                    addServiceCode(meisai.nichijouSeikatuCode, count);
                }
                if( meisai.hontaiRiyouNissuu > 0 && office.kyojuuSien == 1 ){
                    //居住支援体制加算
                    addServiceCode(meisai.kyojuuSienCode, count);
                }
                if( meisai.chiikiKyojuuCount > 0 ){
                    addServiceCode(meisai.chiikiKyojuuCode, count);
                }
            }
        }
        if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
            // When meisai.before(2018) holds, one kanrisennin code and one sidouinkahai code are
            // used per kind. Otherwise two sidouinkahai codes per kind come from the arrays, plus
            // kangosyokuin, and each needs its own exclusion count.
            if( meisai.before(2018) ){
                if( meisai.office.kanrisennin ){
                    count = meisai.riyouCount;
                    codeInt = meisai.kanrisenninCode ;
                    addServiceCode(ServiceCode27.getKanrisenninName(codeInt, meisai), codeInt, count);
                    //第二種
                    count = meisai.riyouCount2;
                    codeInt = meisai.kanrisenninCode2;
                    addServiceCode(ServiceCode27.getKanrisenninName(codeInt, meisai), codeInt, count);
                }
                if( meisai.office.sidouinkahai61_1 > 0 ){
                    // Skipped only when the type is 61, office.juusyouSinsin is 2 and the user has
                    // juusyouSinsin set.
                    if( serviceSyuruiCode != 61 || office.juusyouSinsin != 2 || !meisai.user.juusyouSinsin ){
                        count = meisai.riyouCount - meisai.riyouCount12;
                        codeInt = meisai.sidouinkahaiCode ;
                        addServiceCode(ServiceCode.getSidouinkahaiName(codeInt, meisai), codeInt, count);
                        //第二種
                        count = meisai.riyouCount2 - meisai.riyouCount22;
                        codeInt = meisai.sidouinkahaiCode2;
                        addServiceCode(ServiceCode.getSidouinkahaiName(codeInt, meisai), codeInt, count);
                    }
                }
            }
            else{
                // Example: riyouCount 20 with riyouCount12 4 gives 16 under sidouinkahaiCodes[0].
                // riyouCount122 and riyouCount123 are subtracted in the same way for the second
                // code and kangosyokuinCode. Both arrays need at least two entries.
                count = meisai.riyouCount - meisai.riyouCount12;
                codeInt = meisai.sidouinkahaiCodes[0] ;
                addServiceCode(ServiceCode.getSidouinkahaiName(codeInt, meisai), codeInt, count);
                count = meisai.riyouCount - meisai.riyouCount122;
                codeInt = meisai.sidouinkahaiCodes[1] ;
                addServiceCode(ServiceCode.getSidouinkahaiName(codeInt, meisai), codeInt, count);
                //第二種
                count = meisai.riyouCount2 - meisai.riyouCount22;
                codeInt = meisai.sidouinkahaiCodes2[0];
                addServiceCode(ServiceCode.getSidouinkahaiName(codeInt, meisai), codeInt, count);
                //第二種
                count = meisai.riyouCount2 - meisai.riyouCount222;
                codeInt = meisai.sidouinkahaiCodes2[1];
                addServiceCode(ServiceCode.getSidouinkahaiName(codeInt, meisai), codeInt, count);

                count = meisai.riyouCount - meisai.riyouCount123;
                codeInt = meisai.kangosyokuinCode ;
                addServiceCode(ServiceCode.getName(codeInt, meisai), codeInt, count);
                //第二種
                count = meisai.riyouCount2 - meisai.riyouCount223;
                codeInt = meisai.kangosyokuinCode2;
                addServiceCode(ServiceCode.getName(codeInt, meisai), codeInt, count);
            }

            // tokubetusien is billed with its own count under its looked-up name.
            codeInt = meisai.tokubetusienCode;
            count = meisai.tokubetusienCount;
            addServiceCode(ServiceCode.getName(codeInt, meisai), codeInt, count);
            codeInt = meisai.userKasanH30Code;
            count = meisai.kyoudokoudouCount;
            // The kasanH30 code for 61 and 63 is billed with kyoudokoudouCount, not with a day
            // count.
            if( meisai.user.kasanH30 ){
                addServiceCode(codeInt, count);
            }
            if( meisai.after(2021) ){
                // Both kinds' days less kobetuSupportCount1 go to the 1 and 2 codes, and
                // kobetuSupportCount1 itself to their 1-suffixed variants, so each pair sums to
                // riyouCount + riyouCount2. Example: 18 and 4 gives 14 and 4.
                count = meisai.riyouCount + meisai.riyouCount2;
                count -= meisai.kobetuSupportCount1;
                addServiceCode(meisai.kobetuSupport1Code, count);
                count = meisai.riyouCount + meisai.riyouCount2;
                count -= meisai.kobetuSupportCount1;
                addServiceCode(meisai.kobetuSupport2Code, count);
                count = meisai.kobetuSupportCount1;
                addServiceCode(meisai.kobetuSupport1Code1, count);
                count = meisai.kobetuSupportCount1;
                addServiceCode(meisai.kobetuSupport2Code1, count);

            }
        }

        //算定されるサービスの回数を求める
        int riyouTotal = meisai.riyouCount + meisai.riyouCount2;
        // For 33 and 34, taiken days also count. Every kasan in the block below is skipped when
        // the total is 0.
        if( serviceSyuruiCode == 34 || serviceSyuruiCode == 33 ){
            riyouTotal = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;
        }
        if( riyouTotal > 0 ){
            if( serviceSyuruiCode == 22 ){
                // Probes 227050 to 227061 (22 × 10000 + 7050 + i) and bills only the first code
                // the office has, with name suffix i / 4 + 1. For example, i = 5 gives 227055 and
                // 人員配置体制加算2.
                for( int i=0; i < 12; i++ ){
                    kasanCode = serviceSyuruiCode * 10000 + 7050 + i;
                    kasanName = "人員配置体制加算" + Integer.toString(i / 4 + 1);
                    if( meisai.office.kasans.contains(kasanCode) ){
                        addServiceCode(kasanName, kasanCode, riyouTotal);
                        break;
                    }
                }
                // The second group is 227062 to 227067 with suffix i / 2 + 1; before April 2012
                // the three-argument overload sends these as older codes.
                for( int i = 0; i < 6; i ++ ){
                    kasanCode = serviceSyuruiCode * 10000 + 7062 + i;
                    kasanName = "人員配置体制加算" + Integer.toString(i / 2 + 1);
                    if( meisai.office.kasans.contains(kasanCode) ){
                        addServiceCode(kasanName, kasanCode, riyouTotal);
                        break;
                    }
                }
            }
            // Billed with riyouTotal for every type that reaches this block.
            codeInt = meisai.kyouseikasanCode;
            name = ServiceCode.getName(codeInt, meisai);
            addServiceCode(name, codeInt, riyouTotal);
            // From here to the end of the block, type 35 bills each remaining item once.
            if( meisai.serviceSyuruiCode == 35 ){
                riyouTotal = 1 ;
            }
            // From April 2015, a per-type level in fukusisenmons takes priority. If that map is
            // empty, the option flag for 61 and 63 bills fukusisenmonCode under its looked-up
            // name; otherwise fukusisenmonH27 picks the name. Before April 2015, only levels 1 and
            // 2 have names.
            if( year >= 2015 && (year != 2015 || month >= 4) ){
                // A non-empty map with no entry for this type, or a level of 0, bills nothing here
                // and does not fall back to the later branches.
                if( office.fukusisenmons.size() > 0 ){
                    int fukusisenmon = 0;
                    if( office.fukusisenmons.containsKey(meisai.serviceSyuruiCode) ){
                        fukusisenmon = office.fukusisenmons.get(meisai.serviceSyuruiCode);
                    }
                    if( fukusisenmon > 0 ){
                        switch( fukusisenmon ){
                            case 1:	name = "福祉専門職員配置等加算Ⅰ";	break;
                            case 2:	name = "福祉専門職員配置等加算Ⅱ";	break;
                            case 3: name = "福祉専門職員配置等加算Ⅲ";	break;
                        }
                        addServiceCode( name, meisai.fukusisenmonCode, riyouTotal);
                    }
                }else if( Main.fukusisenmon613Option && (meisai.serviceSyuruiCode == 61 || meisai.serviceSyuruiCode == 63) ){
                    // The two-argument form is used, so the name comes from ServiceCode.getName
                    // rather than from a level switch.
                    addServiceCode( meisai.fukusisenmonCode, riyouTotal);
                }else{
                    if( meisai.office.fukusisenmonH27 > 0 ){
                        switch( meisai.office.fukusisenmonH27 ){
                            case 1:	name = "福祉専門職員配置等加算Ⅰ";	break;
                            case 2:	name = "福祉専門職員配置等加算Ⅱ";	break;
                            case 3: name = "福祉専門職員配置等加算Ⅲ";	break;
                        }
                        // Days billed under fukusisenmonHenkouCode below are left out. Example: 20
                        // days with 5 henkou days gives 15 here and 5 there.
                        addServiceCode( name, meisai.fukusisenmonCode, riyouTotal - meisai.fukusisenmonHenkouCount);
                    }
                }
            }
            else{
                if( meisai.office.fukusisenmon > 0 ){
                    switch( meisai.office.fukusisenmon ){
                        case 1:	name = "福祉専門職員配置等加算Ⅰ";	break;
                        case 2:	name = "福祉専門職員配置等加算Ⅱ";	break;
                    }
                    addServiceCode(name, meisai.fukusisenmonCode, riyouTotal);
                }
            }
            // Added whenever the office flag is set, independent of which branch above ran;
            // fukusisenmonHenkouGo picks the name.
            if( meisai.office.fukusisenmonHenkouAri ){
                switch( meisai.office.fukusisenmonHenkouGo ){
                    case 1:	name = "福祉専門職員配置等加算Ⅰ";	break;
                    case 2:	name = "福祉専門職員配置等加算Ⅱ";	break;
                    case 3: name = "福祉専門職員配置等加算Ⅲ";	break;
                }
                addServiceCode( name, meisai.fukusisenmonHenkouCode, meisai.fukusisenmonHenkouCount);
            }
            //視覚・聴覚・言語支援体制加算
            kasanName = "視覚聴覚言語支援体制加算";
            // The office set is probed with the bare 5060, while the item is billed as type ×
            // 10000 + 5060, for example 225060 for type 22.
            kasanCode = 5060;
            if( meisai.office.kasans.contains(kasanCode) ){
                addServiceCode(kasanName, kasanCode + serviceSyuruiCode * 10000, riyouTotal);
            }
            // When meisai.after(2015) holds, every code from 226725 to 226729 that the office has
            // is billed, not just the first, each less kango22_1HenkouCount, which goes under
            // kango22_1HenkouCode.
            if( serviceSyuruiCode == 22 ){
                if( meisai.after(2015) ){
                    for( int i=5; i <= 9; i++ ){
                        kasanCode = 226720 + i;
                        if( meisai.office.kasans.contains(kasanCode) ){
                            addServiceCode(kasanCode, riyouTotal - meisai.kango22_1HenkouCount);
                        }
                    }
                    kasanCode = meisai.kango22_1HenkouCode;
                    if( meisai.office.kasans.contains(kasanCode) ){
                        addServiceCode(kasanCode, meisai.kango22_1HenkouCount);
                    }
                }

                // 226000 to 226004 when meisai.after(2018) holds, and 226005 to 226009 when
                // meisai.after(2021) holds; every matching code is billed.
                if( meisai.after(2018) ){
                    for( int i=0; i <= 4; i++ ){
                        kasanCode = 226000 + i;
                        if( meisai.office.kasans.contains(kasanCode) ){
                            addServiceCode(kasanCode, riyouTotal);
                        }
                    }
                }
                if( meisai.after(2021) ){
                    for( int i=5; i <= 9; i++ ){
                        kasanCode = 226000 + i;
                        if( meisai.office.kasans.contains(kasanCode) ){
                            addServiceCode(kasanCode, riyouTotal);
                        }
                    }
                }

            }
            // The code is type × 10000 + 7040, so 437040 or 447040.
            if( serviceSyuruiCode == 43 || serviceSyuruiCode == 44 ){
                //研修修了加算
                kasanName = "就労支援関係研修修了加算";
                kasanCode = serviceSyuruiCode * 10000 + 7040;
                if( meisai.office.kasans.contains(kasanCode) ){
                    addServiceCode(kasanName, kasanCode, riyouTotal);
                }
            }
            // Only 347080 is probed, for type 34.
            if( serviceSyuruiCode == 34 ){
                //地域移行支援体制強化加算
                kasanName = "地域移行支援体制強化加算";
                kasanCode = serviceSyuruiCode * 10000 + 7080;
                if( meisai.office.kasans.contains(kasanCode) ){
                    addServiceCode(kasanName, kasanCode, riyouTotal);
                }
            }
            if( serviceSyuruiCode == 22 ){
                // 225690 is billed with riyouTotal when meisai.after(2021) holds and the office
                // has it.
                if( meisai.after(2021) && office.kasans.contains(225690) ){
                    addServiceCode(225690, riyouTotal);
                }
                if( meisai.after(2018) ){
                    kasanCode = 225787;
                    if( meisai.office.kasans.contains(kasanCode) ){
                        // 225787 gets riyouTotal less noJuudo22_1Count. With kasanH30, the user's
                        // code takes juudo22_2Count and 225786 takes juudo22_3Count.
                        addServiceCode(ServiceCode.getName(kasanCode, meisai), kasanCode, riyouTotal - meisai.noJuudo22_1Count);
                    }
                    if( meisai.user.kasanH30 ){
                        codeInt = meisai.userKasanH30Code;
                        name = ServiceCode.getName(codeInt, meisai);
                        addServiceCode(name, codeInt, meisai.juudo22_2Count);
                        if( meisai.juudo22_3Count > 0 ){
                            codeInt = 225786;
                            name = ServiceCode.getName(codeInt, meisai);
                            addServiceCode(name, codeInt, meisai.juudo22_3Count);
                        }
                    }
                }
            }
            if( serviceSyuruiCode == 45 || serviceSyuruiCode == 46 ){
                // Each of the three groups bills only the first of its five codes that the office
                // has. For example, type 46 matching at i = 2 gives 465812, named 重度者支援体制加算Ⅰ3.
                // Group Ⅲ applies only before April 2015.
                for( int i=0; i <= 4; i++ ){
                    //重度者支援体制加算Ⅰ
                    kasanName = "重度者支援体制加算Ⅰ" + Integer.toString(i + 1);
                    kasanCode = serviceSyuruiCode * 10000 + 5810 + i;
                    if( meisai.office.kasans.contains(kasanCode) ){
                        addServiceCode(kasanName, kasanCode, riyouTotal);
                        break;
                    }
                }
                for( int i=0; i <= 4; i++ ){
                    //重度者支援体制加算Ⅱ
                    kasanName = "重度者支援体制加算Ⅱ" + Integer.toString(i + 1);
                    kasanCode = serviceSyuruiCode * 10000 + 5815 + i;
                    if( meisai.office.kasans.contains(kasanCode) ){
                        addServiceCode(kasanName, kasanCode, riyouTotal);
                        break;
                    }
                }
                if( year < 2015 || (year == 2015 && month < 4) ){
                    for( int i=0; i <= 4; i++ ){
                        //重度者支援体制加算Ⅲ
                        kasanName = "重度者支援体制加算Ⅲ" + Integer.toString(i + 1);
                        kasanCode = serviceSyuruiCode * 10000 + 5820 + i;
                        if( meisai.office.kasans.contains(kasanCode) ){
                            addServiceCode(kasanName, kasanCode, riyouTotal);
                            break;
                        }
                    }
                }
            }
        }
        // Sits outside the riyouTotal check, so types with no days still pass syoki through.
        addServiceCode(meisai.syokiCode, meisai.syokiCount);

        // kateiRenkei items pass their stored counts; each jigyousyonai item is billed once
        // whenever its count is positive.
        if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 64 ){
            addServiceCode(meisai.kateiRenkei1Code, meisai.kateiRenkei1Count);
            addServiceCode(meisai.kateiRenkei2Code, meisai.kateiRenkei2Count);

            codeInt = meisai.jigyousyonaiCode;
            count = 0;
            if( meisai.jigyousyonaiCount > 0 ){
                count = 1 ;
            }
            addServiceCode(codeInt, count);
            codeInt = meisai.jigyousyonai2Code;
            count = 0;
            if( meisai.jigyousyonai2Count > 0 ){
                count = 1 ;
            }
            addServiceCode(codeInt, count);
        }
        // syokai64 applies only to type 64 and uses its own count.
        if( meisai.serviceSyuruiCode == 64 ){
            addServiceCode(meisai.syokai64Code, meisai.syokai64Count);
        }

        // Types other than 41 and 42 bill houmon1 and houmon2 here; 41 and 42 already billed all
        // three houmon codes above.
        if( (serviceSyuruiCode != 41 && serviceSyuruiCode != 42) ){
            count = meisai.houmon1Count;
            addServiceCode(meisai.houmon1Code, count);
            count = meisai.houmon2Count;
            addServiceCode(meisai.houmon2Code, count);
        }
        // kesseki items are passed for every type reaching this point, each with its own count.
        count = meisai.kessekiCount;
        addServiceCode(meisai.kessekiCode, count);
        count = meisai.kesseki2Count;
        addServiceCode(meisai.kesseki2Code, count);

        // Recomputed without taiken days, so 33 and 34 use a smaller total in the block below than
        // in the kasan block above.
        riyouTotal = meisai.riyouCount + meisai.riyouCount2;	//算定されるサービス数
        if( riyouTotal > 0 ){
            //リハビリテーション加算
            if( (serviceSyuruiCode == 22 || serviceSyuruiCode == 41)  && meisai.user.rehabili > 0 ){
                // From April 2018 the name comes from the code lookup; before that a fixed name is
                // used.
                codeInt = meisai.rehabiliCode;
                if( year >= 2018 && (year != 2018 || month >= 4) ){
                    name = ServiceCode.getName(codeInt, meisai);
                }
                else{
                    name = "リハビリテーション加算";
                }
                addServiceCode(name, codeInt, riyouTotal);
            }
            // Before April 2015, the first of 5240 to 5244 that the office has is billed with a
            // Roman suffix. From April 2015 up to September 2018, every matching code among
            // fifteen is billed.
            if( serviceSyuruiCode == 43 || serviceSyuruiCode == 44 ){
                if( year < 2015 || (year == 2015 && month < 4) ){
                    for( int i=0; i <= 4; i++ ){
                        kasanName = "就労移行支援体制加算" + romaNo[i];
                        kasanCode = serviceSyuruiCode * 10000 + 5240 + i;
                        if( meisai.office.kasans.contains(kasanCode) ){
                            addServiceCode(kasanName, kasanCode, riyouTotal);
                            break;
                        }
                    }
                }
                else if( year < 2018 || (year == 2018 && month < 10) ){
                    // number runs 1 to 15 across offsets 5260 to 5264, 5270 to 5274 and 5280 to
                    // 5284. For example, i = 70 and j = 2 give offset 5272 and 就労定着支援体制加算8.
                    int number = 1 ;
                    for( int i=60; i <= 80; i += 10 ){
                        for( int j=0; j < 5; j++ ){
                            kasanName = "就労定着支援体制加算" + number;
                            kasanCode = serviceSyuruiCode * 10000 + 5200 + i + j;
                            if( meisai.office.kasans.contains(kasanCode) ){
                                addServiceCode(kasanName, kasanCode, riyouTotal);
                            }
                            number ++ ;
                        }
                    }
                }
            }
            // This cutoff reads office.year and office.month rather than the billing period.
            if( office.year >= 2018 && (office.year != 2018 || office.month >= 4) ){
                // From that date, a positive syuurouTani bills syuurouCode with that tani, once
                // per day of riyouTotal.
                if( ( serviceSyuruiCode == 22 || serviceSyuruiCode == 41 || serviceSyuruiCode == 42 || serviceSyuruiCode == 45 || serviceSyuruiCode == 46 )
                    && meisai.syuurouTani > 0 ){
                    codeInt = meisai.syuurouCode;
                    name = ServiceCode.getName(codeInt, meisai);
                    tani = meisai.syuurouTani;
                    addServiceCode(name, codeInt, tani, riyouTotal);
                }
            }
            else{
                // Before the cutoff, 45 and 46 instead bill the 5240 code if the office has it.
                if( serviceSyuruiCode == 45 || serviceSyuruiCode == 46 ){
                    kasanName = "就労移行支援体制加算";
                    kasanCode = serviceSyuruiCode * 10000 + 5240;
                    if( meisai.office.kasans.contains(kasanCode) ){
                        addServiceCode(kasanName, kasanCode, riyouTotal);
                    }
                }
            }
            // The first of 455290 to 455294 the office has is billed, less chinginAHenkouCount.
            if( ( year >= 2018 && (year != 2018 || month >= 4) ) && serviceSyuruiCode == 45 ){
                for( int i = 455290; i <= 455294; i ++ ){
                    if( office.kasans.contains(i) ){
                        addServiceCode(i, riyouTotal - meisai.chinginAHenkouCount);
                        break;
                    }
                }

                // Added after the loop even when no code matched.
                addServiceCode(meisai.chinginAHenkouCode, meisai.chinginAHenkouCount);
            }

            if( serviceSyuruiCode == 46 ){
                // Before April 2018 (office dates), the first of 465250 and 465251 the office has
                // is billed. From April 2015 (billing dates) the suffix shifts by one, so 465250
                // reads Ⅱ, and 465252 is then billed separately as Ⅰ.
                if( office.year < 2018 || (office.year == 2018 && office.month < 4) ){
                    for( int i = 0; i <= 1; i ++ ){
                        //目標工賃達成加算
                        if( year >= 2015 && (year != 2015 || month >= 4) ){
                            kasanName = "目標工賃達成加算" + romaNo[i + 1];
                        }
                        else{
                            kasanName = "目標工賃達成加算" + romaNo[i];
                        }
                        kasanCode = serviceSyuruiCode * 10000 + 5250 + i;
                        if( meisai.office.kasans.contains(kasanCode) ){
                            addServiceCode(kasanName, kasanCode, riyouTotal);
                            break;
                        }
                    }
                    if( year >= 2015 && (year != 2015 || month >= 4) ){
                        //目標工賃達成加算Ⅰ
                        kasanName = "目標工賃達成加算Ⅰ";
                        kasanCode = 465252;
                        if( meisai.office.kasans.contains(kasanCode) ){
                            addServiceCode(kasanName, kasanCode, riyouTotal);
                        }
                    }
                }
                // The first of 465255 to 465259 the office has is billed, less
                // mokuhyouBHenkouCount when the office's henkou flag is set, or less
                // noMokuhyouSidouinCount otherwise.
                for( int i = 0; i <= 4; i ++ ){
                    //目標工賃達成指導員配置加算
                    kasanName = "目標工賃達成指導員配置加算" + Integer.toString(i + 1);
                    kasanCode = serviceSyuruiCode * 10000 + 5255 + i;
                    if( meisai.office.kasans.contains(kasanCode) ){
                        if( office.mokuhyouBHenkouAri ){
                            addServiceCode(kasanCode, riyouTotal - meisai.mokuhyouBHenkouCount);
                        }else{
                            addServiceCode(kasanCode, riyouTotal - meisai.noMokuhyouSidouinCount);
                        }
                        break;
                    }
                }
                // The henkou item is passed whether or not a code matched above.
                addServiceCode(meisai.mokuhyouBHenkouCode, meisai.mokuhyouBHenkouCount);
            }
        }

        // gaiSyuurou applies only while meisai.before(2021) holds.
        if( meisai.before(2021) ){
            count = meisai.gaiSyuurouCount;
            addServiceCode(meisai.gaiSyuurouCode, count);
        }

        if( meisai.serviceSyuruiCode == 24 ){
            if( meisai.after(2021) && office.chiikiSeikatu == 1 ){
                // With a stored count of 0, one item is billed only in the month the service
                // started and only if either kind has days; a positive stored count is billed as
                // it stands.
                if( meisai.chiikiSeikatu24Count == 0 ){
                    if(meisai.serviceStartYear == year
                            && meisai.serviceStartMonth == month
                            && (meisai.riyouCount + meisai.riyouCount2) > 0 ){
                        addServiceCode(meisai.chiikiSeikatu24Code, 1);
                    }
                }
                else{
                    addServiceCode(meisai.chiikiSeikatu24Code, meisai.chiikiSeikatu24Count);
                }
            }
            if( this.serviceSyuruiCode == 24 ){
                codeInt = 246060;
                if( office.kasans.contains(codeInt) ){
                    count = meisai.riyouCount + meisai.riyouCount2;
                    addServiceCode(codeInt, count);

                }
                // tandoku24 passes its own count, whether or not the office has 246060.
                addServiceCode(meisai.tandoku24Code, meisai.tandoku24Count);
            }
        }
        // Before 2021, three fixed codes are used; otherwise iryouCounts drives the codes.
        if( meisai.before(2021) ){
            addServiceCode(meisai.iryou1Code, meisai.iryou1Count);
            addServiceCode(meisai.iryou2Code, meisai.iryou2Count);
            addServiceCode(meisai.iryou4Code, meisai.iryou4Count);
        }else{
            // Indexes 0 to 2 map to offset 6065 + i, 3 to 11 to 6080 + (i - 3), and 13 to 6068; 61
            // and 63 use 6230, 6280 and 6233 instead. For example, type 22 with i = 5 gives
            // 226082. Index 12 is never read, and the array needs at least 14 entries.
            for( int i=0; i < 3; i++ ){
                count = meisai.iryouCounts[i];
                if( count > 0 ){
                    codeInt = meisai.serviceSyuruiCode * 10000 + 6065 + i;
                    if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
                        codeInt = serviceSyuruiCode * 10000 + 6230 + i;
                    }
                    addServiceCode(codeInt, count);
                }
            }
            for( int i=3; i <12; i++ ){
                count = meisai.iryouCounts[i];
                if( count > 0 ){
                    codeInt = meisai.serviceSyuruiCode * 10000 + 6080 + (i-3) ;
                    if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
                        codeInt = serviceSyuruiCode * 10000 + 6280 + (i-3);
                    }
                    addServiceCode(codeInt, count);
                }
            }
            count = meisai.iryouCounts[13];
            if( count > 0 ){
                codeInt = meisai.serviceSyuruiCode * 10000 + 6068 ;
                if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
                    codeInt = serviceSyuruiCode * 10000 + 6233;
                }
                addServiceCode(codeInt, count);
            }

            // Billed once with iryouKakutanTani, only when both the office check and the user flag
            // hold.
            if( office.isIryouKakutan() ){
                if( user.iryouKakutan ){
                    codeInt = meisai.iryouKakutanCode;
                    tani = meisai.iryouKakutanTani;
                    name = ServiceCode.getName(codeInt, meisai);
                    count = 1 ;
                    addServiceCode(name, codeInt, tani, count);
                }
            }
        }

        // 246069 for type 24 is billed with both kinds' days.
        if( serviceSyuruiCode == 24 ){
            codeInt = 246069;
            if( office.kasans.contains(codeInt) ){
                count = meisai.riyouCount + meisai.riyouCount2;
                addServiceCode(codeInt, count);
            }
        }
        if( serviceSyuruiCode == 33 ){
            codeInt = 336069;
            if( office.kasans.contains(codeInt) ){
                // Needs user.iryouCare33 to be 0 and user.iryouv set; taiken days are included in
                // the count.
                if( user.iryouCare33 == 0 && user.iryouv ){
                    count = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;
                    addServiceCode(codeInt, count);
                }
            }
        }

        // 245150 and 245160 are each billed with both kinds' days when the office has them.
        if( serviceSyuruiCode == 24 ){
            int sum = meisai.riyouCount + meisai.riyouCount2;
            codeInt = 245150;
            if( office.kasans.contains(codeInt) ){
                count = sum;
                addServiceCode(codeInt, count);
            }
            codeInt = 245160;
            if( office.kasans.contains(codeInt) ){
                count = sum;
                addServiceCode(codeInt, count);
            }
        }

        // kinkyuu24 is passed for every type reaching this point.
        count = meisai.kinkyuu24Count;
        addServiceCode(meisai.kinkyuu24Code, count);

        // 425450 applies only to type 42 with kobetukeikaku, and counts riyouCount alone, without
        // the second kind.
        codeInt = 425450;
        if( meisai.office.kasans.contains(codeInt) ){
            if( serviceSyuruiCode == 42 ){
                if( meisai.user.kobetukeikaku ){
                    count = meisai.riyouCount;
                    addServiceCode(codeInt, count);
                }
            }
        }

        // Bills jougenCount under a fixed name when positive. Type 47 returned before reaching
        // this point and billed its own jougen item.
        if( meisai.user.jougen == 2 ){
            count = meisai.jougenCount;
            if( count > 0 ){
                name = "利用者負担上限額管理加算";
                codeInt = meisai.jougenCode;
                addServiceCode(name, codeInt, count);
            }
        }
        if( serviceSyuruiCode == 33 ){
            riyouTotal = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;	//算定されるサービス数
            // 336640 is billed with kango33Count, and 337070 (below) with yakinCount.
            if( meisai.after(2018) ){
                codeInt = 336640;
                if( meisai.office.kasans.contains(codeInt) ){
                    addServiceCode(codeInt, meisai.kango33Count);
                }
            }
            codeInt = 337070;
            if( meisai.office.kasans.contains(codeInt) ){
                addServiceCode(codeInt, meisai.yakinCount);
            }
            if( meisai.before(2021) ){
                User userX = meisai.user;
                // An item is billed only when the office has the code and the user's matching
                // yakanCode equals it. yakanCode11 matches take yakanCount11 instead of
                // yakanCount1. Codes probed are 335641 and 335642 here, then 335620 to 335628 and
                // 335630 to 335638, then 335640.
                for( int i=1; i <= 2; i++ ){
                    codeInt = 335640 + i;
                    count = meisai.yakanCount1;
                    if( meisai.office.kasans.contains(codeInt) ){
                        if( userX.yakanCode1 == codeInt ){
                            addServiceCode(codeInt, count);
                        }
                        if( userX.yakanCode11 == codeInt ){
                            addServiceCode(codeInt, meisai.yakanCount11);
                        }
                    }
                }
                count = meisai.yakanCount1;
                for( int i=0; i < 9; i++ ){
                    codeInt = 335620 + i;
                    count = meisai.yakanCount1;
                    if( meisai.office.kasans.contains(codeInt) ){
                        if( userX.yakanCode1 == codeInt ){
                            addServiceCode(codeInt, count);
                        }
                        if( userX.yakanCode11 == codeInt ){
                            addServiceCode(codeInt, meisai.yakanCount11);
                        }
                    }
                    codeInt = 335630 + i;
                    count = meisai.yakanCount2;
                    if( meisai.office.kasans.contains(codeInt) ){
                        if(userX.yakanCode2 == codeInt ){
                            addServiceCode(codeInt, count);
                        }
                    }
                }
                codeInt = 335640;
                count = meisai.yakanCount3;
                if( meisai.office.kasans.contains(codeInt) ){
                    if( userX.yakanCode3 == codeInt ){
                        addServiceCode(codeInt, count);
                    }
                }
            }
            // yakanR03Counts is read at [1..6][1..30], so it needs at least 7 rows of 31.
            if( meisai.after(2021) ){
                for( int i=1; i <= 6; i++ ){
                    for( int j=1; j <= 30; j++ ){
                        count = meisai.yakanR03Counts[i][j];
                        if( count > 0 ){
                            codeInt = ServiceCode.getYakanR03Code(i, j, meisai, false );
                            if( i == 1 ){
                                // In row 1, the yakanR03kubun1Count share goes to the code that
                                // getYakanR03Code returns with true, when that code differs. For
                                // example, count 10 with kubun1 3 gives 7 and 3.
                                if( meisai.yakanR03kubun1Count > 0 ){
                                    int code1 = ServiceCode.getYakanR03Code(i, j, meisai, true );
                                    if( codeInt != code1 ){
                                        addServiceCode(codeInt, count -meisai.yakanR03kubun1Count );
                                        addServiceCode(code1, meisai.yakanR03kubun1Count );
                                    }else{
                                        addServiceCode(codeInt, count);
                                    }
                                }else{
                                    addServiceCode(codeInt, count);
                                }
                            }else{
                                addServiceCode(codeInt, count);
                            }
                        }
                    }
                }
            }
            // Both ninzuu items pass their stored counts when nittyuu1Count is positive.
            if( meisai.nittyuu1Count > 0 ){
                addServiceCode(335110, meisai.nittyuu1ninzuu1Count );
                addServiceCode(335111, meisai.nittyuu1ninzuu2Count );
            }
            // Only when nittyuu2JissekiCount exceeds 2. For example, syogaiKubun 2 gives 335113
            // for ninzuu1Count and 335115 for ninzuu2Count.
            if( meisai.nittyuu2JissekiCount > 2 ){
                codeInt = 335112;
                if( meisai.user.syogaiKubun <= 3 ){
                    codeInt ++ ;
                }
                addServiceCode(codeInt, meisai.ninzuu1Count );
                codeInt += 2	;
                addServiceCode(codeInt, meisai.ninzuu2Count );
                codeInt = 335112	;
                // The second pair repeats the choice using syogaiKubun1 and the counts ending in
                // 2.
                if( meisai.user.syogaiKubun1 <= 3 ){
                    codeInt ++ ;
                }
                addServiceCode(codeInt, meisai.ninzuu1Count2 );
                codeInt += 2 ;
                addServiceCode(codeInt, meisai.ninzuu2Count2 );
            }
        }

        // Rows 0 and 1 are read across ten columns, and row 2 only at column 0, so yakan34Counts
        // needs at least three rows.
        if( serviceSyuruiCode == 34 ){
            for( int i=0; i < 2; i++ ){
                for( int j=0; j < 10; j++ ){
                    count = meisai.yakan34Counts[i][j];
                    if( count > 0 ){
                        codeInt = ServiceCode.getYakan34Code(i, j, meisai );
                        addServiceCode(codeInt, count);
                    }
                }
            }
            int i=2;
            int j=0;
            count = meisai.yakan34Counts[i][j];
            if( count > 0 ){
                codeInt = ServiceCode.getYakan34Code(i, j, meisai );
                addServiceCode(codeInt, count);
            }
        }
        if( year > 2012 || (year == 2012 && month >= 4 ) ){

            count = meisai.riyouCount;
            // From April 2012, type 42 bills 426640 with riyouCount alone.
            if( serviceSyuruiCode == 42 ){
                //看護職員配置加算
                kasanName = "看護職員配置加算Ⅰ";
                kasanCode = serviceSyuruiCode * 10000 + 6640;
                if( meisai.office.kasans.contains(kasanCode) ){
                    addServiceCode(kasanName, kasanCode, count);
                }
            }
        }

        if( serviceSyuruiCode == 34 || serviceSyuruiCode == 33 ){
            //日中支援加算
            count = meisai.nittyuuSanteiCount;
            // nittyuuSanteiCount is passed for both 33 and 34.
            addServiceCode("日中支援加算", meisai.nittyuuCode, count);

            riyouTotal = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;	//算定されるサービス数
            // 347035 for 34 and 336615 for 33, billed with the taiken-inclusive total.
            kasanName = "通勤者生活支援加算";
            kasanCode = 347035;
            if( serviceSyuruiCode == 33 ){
                kasanCode = 336615;
            }
            if( meisai.office.kasans.contains(kasanCode) ){
                addServiceCode(kasanName, kasanCode, riyouTotal);
            }

            //入院時支援特別加算
            riyouTotal = meisai.nyuuinSanteiCount ;
            name = "入院時支援特別加算１";
            codeInt = meisai.nyuuin1Code;
            // Billed only when nyuuinKikan >= 3. The second code needs both nyuuinKikan >= 7 and
            // nyuuinJissekiCount > 1; for example, kikan 8 with jisseki 1 still bills the first
            // code.
            if( meisai.nyuuinKikan >= 3 ){
                if( meisai.nyuuinKikan >= 7 ){
                    if( meisai.nyuuinJissekiCount > 1 ){
                        name = "入院時支援特別加算２";
                        codeInt = meisai.nyuuin2Code;
                    }
                }
                count = riyouTotal;
                addServiceCode(name, codeInt, count);
            }
            if( meisai.serviceSyuruiCode == 33 || meisai.serviceSyuruiCode == 34 ){
                //帰宅時支援加算
                riyouTotal = 0;
                // With kitakuOption set, the user's kitakujisien value of 1 or 2 bills once. Any
                // other value passes count 0, which the three-argument int overload drops.
                if( meisai.calBox.main.kitakuOption ){
                    switch( meisai.user.kitakujisien ){
                        case 1:
                            riyouTotal = 1;
                            name = "帰宅時支援加算１";
                            codeInt = meisai.kitaku1Code;
                            break;
                        case 2:
                            riyouTotal = 1;
                            name = "帰宅時支援加算２";
                            codeInt = meisai.kitaku2Code;
                            break;
                    }
                    count = riyouTotal;
                    addServiceCode(name, codeInt, count);
                }
                else{
                    // Without the option, kitakuKikan >= 3 bills kitakuSanteiCount under the first
                    // code, and >= 7 under the second.
                    if( meisai.kitakuKikan >= 3 ){
                        riyouTotal = meisai.kitakuSanteiCount;
                        name = "帰宅時支援加算１";
                        codeInt = meisai.kitaku1Code;
                        if( meisai.kitakuKikan >= 7 ){
                            name = "帰宅時支援加算２";
                            codeInt = meisai.kitaku2Code;
                        }
                        count = riyouTotal;
                        addServiceCode(name, codeInt, count);
                    }
                }
            }
            //長期入院時支援特別加算
            riyouTotal = meisai.tyoukiNyuuinCount ;
            // The tyoukiNyuuin and tyoukiKitaku items pass their stored counts.
            addServiceCode("長期入院時支援特別加算", meisai.tyoukiNyuuinCode, riyouTotal);
            //長期帰宅時支援加算
            riyouTotal = meisai.tyoukiKitakuCount;
            name = "長期帰宅時支援加算";
            addServiceCode(name, meisai.tyoukiKitakuCode, riyouTotal);
            riyouTotal = meisai.tiikiikouCount;
            codeInt = meisai.tiikiikouCode;
            // From April 2018 the name comes from the code lookup; before that a fixed name is
            // chosen for 34 or 33.
            if( year >= 2018 && (year != 2018 || month >= 4) ){
                name = ServiceCode.getName(codeInt, meisai);
            }else{
                if( this.serviceSyuruiCode == 34){
                    name = "地域移行加算";
                }else if( this.serviceSyuruiCode == 33){
                    name = "自立生活支援加算";
                }
            }
            addServiceCode(name, codeInt, riyouTotal);
            // tiikiseikatu, seisinsyougai and kyoudokoudou each pass their own counts.
            riyouTotal = meisai.tiikiseikatuCount;
            addServiceCode(meisai.tiikiseikatuCode, riyouTotal);
            riyouTotal = meisai.seisinsyougaiCount;
            addServiceCode(meisai.seisinsyougaiCode, riyouTotal);
            riyouTotal = meisai.kyoudokoudouCount;
            addServiceCode(meisai.kyoudokoudouCode, riyouTotal);
        }
        if( serviceSyuruiCode == 33 && meisai.after(2021) ){
            int total = meisai.riyouCount + meisai.riyouCount2 + meisai.taikenCount + meisai.taiken2Count;
            // Days are split between two levels. The user's juudo33 level takes total less
            // juudo33_1Count, and the juudo33_1 level takes juudo33_1Count. For example, total 30,
            // juudo33_1Count 10, juudo33 1 and juudo33_1 2 give 20 under Code1 and 10 under Code2.
            if( user.juudo33 == 1 ){
                addServiceCode(meisai.juudo33Code1, total - meisai.juudo33_1Count);
            }
            if( user.juudo33 == 2 ){
                addServiceCode(meisai.juudo33Code2, total - meisai.juudo33_1Count);
            }
            if( user.juudo33_1 == 1 ){
                addServiceCode(meisai.juudo33Code1, meisai.juudo33_1Count);
            }
            if( user.juudo33_1 == 2 ){
                addServiceCode(meisai.juudo33Code2, meisai.juudo33_1Count);
            }
            if( user.iryouCare33 == 1 ){
                addServiceCode(meisai.iryouCare33Code, total);
            }
            // kyoukouTaiken counts only the two taiken counts.
            if( user.kyoukouTaiken == 1 ){
                count = meisai.taikenCount + meisai.taiken2Count;
                addServiceCode(meisai.kyoukouTaikenCode, count);
            }
        }
        // 61 and 63 bill tiikiikou under its looked-up name, with no name override.
        if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
            codeInt = meisai.tiikiikouCode;
            count = meisai.tiikiikouCount;
            addServiceCode(codeInt, count);
        }

        //食事提供体制加算
        count = meisai.syokujiCount;
        // The count is always syokujiCount; only the name varies. 42 picks Ⅰ or Ⅱ from the two
        // listed codes, and 61 picks by syotokuKubun above 3.
        codeInt = meisai.syokujiCode;
        kasanName = "食事提供体制加算";

        if( serviceSyuruiCode == 42 ){
            switch( codeInt ){
                case 425070:
                    kasanName = "食事提供体制加算Ⅰ";
                    break;
                case 425071:
                    kasanName = "食事提供体制加算Ⅱ";
                    break;
            }
        }
        if( serviceSyuruiCode == 61 ){
            if( meisai.user.syotokuKubun > 3 ){
                kasanName = "食事提供加算Ⅰ";
            }
            else{
                kasanName = "食事提供加算Ⅱ";
            }
        }
        addServiceCode(kasanName, codeInt, count);
        // 346645 is billed for type 34 with both kinds' days.
        if( this.serviceSyuruiCode == 34 ){
            //看護職員配置加算
            riyouTotal = meisai.riyouCount + meisai.riyouCount2;	//算定されるサービス数
            kasanName = "看護職員配置加算Ⅱ";
            kasanCode = 346645;
            if( meisai.office.kasans.contains(kasanCode) ){
                addServiceCode(kasanName, kasanCode, riyouTotal);
            }
        }
        //移行準備支援体制加算
        count = meisai.ikoujunbi1Count;
        // ikoujunbi1 is passed for every type; ikoujunbi2 applies only while meisai.before(2021)
        // holds.
        kasanName = "移行準備支援体制加算Ⅰ";
        addServiceCode(kasanName, meisai.ikoujunbi1Code, count);
        if( meisai.before(2021) ){
            count = meisai.ikoujunbi2Count;
            kasanName = "移行準備支援体制加算Ⅱ";
            addServiceCode(kasanName, meisai.ikoujunbi2Code, count);
        }
        //送迎加算
        addServiceCode(meisai.sougeiCode, meisai.sougeiCount);
        // For type 22 with office.sougei2 set, one extra code covers both sougei counts together.
        addServiceCode(meisai.sougeiDCode, meisai.sougeiDCount);
        if( serviceSyuruiCode == 22 ){
            if( office.sougei2 > 0 ){
                count = meisai.sougeiCount + meisai.sougeiDCount;
                addServiceCode(meisai.sougei2Code, count);
            }
        }
        //体験利用

        if( this.serviceSyuruiCode != 33 && this.serviceSyuruiCode != 34 ){
            // For types other than 33 and 34, each kind is billed under its own taiken code. When
            // meisai.after(2018) holds and chiikiSeikatu is 1, one C code also carries the sum.
            count = meisai.taikenCount;
            code = meisai.taikenCode;
            addServiceCode(code, count);

            count = meisai.taiken2Count;
            code = meisai.taiken2Code;
            addServiceCode(code, count);
            if( meisai.after(2018) && office.chiikiSeikatu == 1 ){
                count = meisai.taikenCount + meisai.taiken2Count;
                addServiceCode(meisai.taikenCodeC, count);
            }
        }
        // Type 22 names the encho items from their codes.
        if( serviceSyuruiCode == 22 ){
            count = meisai.encho1Count;
            codeInt = meisai.encho1Code;
            name = ServiceCode.getName(codeInt, meisai);
            addServiceCode(name, codeInt, count);

            count = meisai.encho2Count;
            codeInt = meisai.encho2Code;
            name = ServiceCode.getName(codeInt, meisai);
            addServiceCode(name, codeInt, count);
        }
        if( serviceSyuruiCode == 61 || serviceSyuruiCode == 63 ){
            name = "延長支援加算１";
            // When office.juusyouSinsin is 2 and the user has juusyouSinsin, the names switch to
            // 4, 5 and 6 while the codes stay the same.
            if( office.juusyouSinsin == 2 && meisai.user.juusyouSinsin ){
                name = "延長支援加算４";
            }
            addServiceCode(name, meisai.encho1Code, meisai.encho1Count);

            name = "延長支援加算２";
            if( office.juusyouSinsin == 2 && meisai.user.juusyouSinsin ){
                name = "延長支援加算５";
            }
            addServiceCode(name, meisai.encho2Code, meisai.encho2Count);

            name = "延長支援加算３";
            if( office.juusyouSinsin == 2 && meisai.user.juusyouSinsin ){
                name = "延長支援加算６";
            }
            addServiceCode(name, meisai.encho3Code, meisai.encho3Count);

            // Both kankeiKikanRenkei items pass their own counts.
            name = "関係機関連携加算Ⅰ";
            addServiceCode(name, meisai.kankeiKikanRenkei1Code, meisai.kankeiKikanRenkei1Count);
            name = "関係機関連携加算Ⅱ";
            addServiceCode(name, meisai.kankeiKikanRenkei2Code, meisai.kankeiKikanRenkei2Count);
        }
        if( meisai.after(2018) ){
            // zaitaku applies to 43 to 46 for zaitaku users, and the kasanH30 code to 41 to 46
            // with both kinds' days.
            if( 43 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ){
                if( meisai.user.zaitaku ){
                    count = meisai.zaitakuCount;
                    addServiceCode(meisai.zaitakuCode, count);
                }
            }
            if( 41 <= serviceSyuruiCode && serviceSyuruiCode <= 46 ){
                if( meisai.user.kasanH30 ){
                    count = meisai.riyouCount + meisai.riyouCount2;
                    codeInt = meisai.userKasanH30Code;
                    addServiceCode(codeInt, count);
                }
            }
        }
        // keikakuKaigi applies to 43 and 44 when meisai.after(2021) holds.
        if( 43 <= meisai.serviceSyuruiCode && meisai.serviceSyuruiCode <= 44 && meisai.after(2021) ){
            addServiceCode(meisai.keikakuKaigiCode, meisai.keikakuKaigiCount);

        }
        if( meisai.serviceSyuruiCode == 46 && office.shokuinhaitiB > 2 && meisai.after(2021) ){
            //地域協働加算
            addServiceCode(meisai.chiikiKyoudouCode, meisai.chiikiKyoudouCount);
            //ピアサポート体制加算
            count = meisai.peerSupportCount > 0 ? 1 : 0;
            // Peer support is reduced to 0 or 1 here, whatever peerSupportCount holds.
            addServiceCode(meisai.peerSupportCode, count);

        }
        // syuurouIkouRenkei applies to 45 and 46 and passes its own count.
        if( (meisai.serviceSyuruiCode == 45 || meisai.serviceSyuruiCode == 46) && meisai.after(2021) ){
            addServiceCode(meisai.syuurouIkouRenkeiCode, meisai.syuurouIkouRenkeiCount);
        }

        if( (year > 2012 || (year == 2012 && month >= 4 )) ){
            //処遇改善加算
            count = meisai.syoguuTani;
            // syoguuTani becomes the tani, with count 1. The code is type × 10000 plus an offset
            // chosen by period, type, houkatu and syoguuYouken, and the name is built alongside
            // it.
            if( count > 0 ){
                int serviceCodeInt;
                StringBuffer name_temp = new StringBuffer();
                // The 障害者支援施設 prefix goes with syoguuKaizen 2, which also adds 1 to the code
                // further down for most types.
                if( office.syoguuKaizen == 2 ){
                    name_temp.append("障害者支援施設");
                }
                name_temp.append("処遇改善");
                serviceCodeInt = serviceSyuruiCode * 10000;
                // In this period, levels 2 and 3 share both a code and a name.
                if( meisai.before(2015) ){
                    if( this.serviceSyuruiCode == 33 ){
                        if( office.houkatu == 0 ){
                            switch( office.syoguuYouken ){
                                case -1:	serviceCodeInt += 6685;	name_temp.append("特別加算");	break;
                                case  0:	serviceCodeInt += 6675;	name_temp.append("加算Ⅲ");	break;
                                case  1:	serviceCodeInt += 6670;	name_temp.append("加算Ⅱ");	break;
                                case  2:	serviceCodeInt += 6665;	name_temp.append("加算Ⅰ");	break;
                                case  3:	serviceCodeInt += 6665;	name_temp.append("加算Ⅰ");	break;
                            }
                        }
                        else{
                            switch( office.syoguuYouken ){
                                case -1:	serviceCodeInt += 6687;	name_temp.append("特別加算");	break;
                                case  0:	serviceCodeInt += 6677;	name_temp.append("加算Ⅲ");	break;
                                case  1:	serviceCodeInt += 6672;	name_temp.append("加算Ⅱ");	break;
                                case  2:	serviceCodeInt += 6667;	name_temp.append("加算Ⅰ");	break;
                                case  3:	serviceCodeInt += 6667;	name_temp.append("加算Ⅰ");	break;
                            }
                        }
                    }
                    else{
                        switch( office.syoguuYouken ){
                            case -1:	serviceCodeInt += 6685;	name_temp.append("特別加算");	break;
                            case  0:	serviceCodeInt += 6675;	name_temp.append("加算Ⅲ");	break;
                            case  1:	serviceCodeInt += 6670;	name_temp.append("加算Ⅱ");	break;
                            case  2:	serviceCodeInt += 6665;	name_temp.append("加算Ⅰ");	break;
                            case  3:	serviceCodeInt += 6665;	name_temp.append("加算Ⅰ");	break;
                        }
                    }
                }
                else if( meisai.before(2017) ){
                    // Between the 2015 and 2017 cutoffs, level 3 gets its own code and the Roman
                    // numerals shift by one.
                    if( this.serviceSyuruiCode == 33 ){
                        if( office.houkatu == 0 ){
                            switch( office.syoguuYouken ){
                                case -1:	serviceCodeInt += 6685;	name_temp.append("特別加算");	break;
                                case  0:	serviceCodeInt += 6675;	name_temp.append("加算Ⅳ");	break;
                                case  1:	serviceCodeInt += 6670;	name_temp.append("加算Ⅲ");	break;
                                case  2:	serviceCodeInt += 6665;	name_temp.append("加算Ⅱ");	break;
                                case  3:	serviceCodeInt += 6715;	name_temp.append("加算Ⅰ");	break;
                            }
                        }
                        else{
                            switch( office.syoguuYouken ){
                                case -1:	serviceCodeInt += 6687;	name_temp.append("特別加算");	break;
                                case  0:	serviceCodeInt += 6677;	name_temp.append("加算Ⅳ");	break;
                                case  1:	serviceCodeInt += 6672;	name_temp.append("加算Ⅲ");	break;
                                case  2:	serviceCodeInt += 6667;	name_temp.append("加算Ⅱ");	break;
                                case  3:	serviceCodeInt += 6710;	name_temp.append("加算Ⅰ");	break;
                            }
                        }
                    }
                    else if( this.serviceSyuruiCode == 61 || this.serviceSyuruiCode == 63){
                        switch( office.syoguuYouken ){
                            case -1:	serviceCodeInt += 6611;	name_temp.append("特別加算");	break;
                            case  0:	serviceCodeInt += 6606;	name_temp.append("加算Ⅳ");	break;
                            case  1:	serviceCodeInt += 6601;	name_temp.append("加算Ⅲ");	break;
                            case  2:	serviceCodeInt += 6596;	name_temp.append("加算Ⅱ");	break;
                            case  3:	serviceCodeInt += 6616;	name_temp.append("加算Ⅰ");	break;
                        }
                    }
                    else{
                        switch( office.syoguuYouken ){
                            case -1:	serviceCodeInt += 6685;	name_temp.append("特別加算");	break;
                            case  0:	serviceCodeInt += 6675;	name_temp.append("加算Ⅳ");	break;
                            case  1:	serviceCodeInt += 6670;	name_temp.append("加算Ⅲ");	break;
                            case  2:	serviceCodeInt += 6665;	name_temp.append("加算Ⅱ");	break;
                            case  3:	serviceCodeInt += 6710; name_temp.append("加算Ⅰ");	break;
                        }
                    }
                }
                else{
                    // After both cutoffs, level 4 is added. Type 33 offsets depend on houkatu 0, 1
                    // or 2.
                    if( this.serviceSyuruiCode == 33 ){
                        if( office.houkatu == 0 ){
                            switch( office.syoguuYouken ){
                                case -1:	serviceCodeInt += 6685;	name_temp.append("特別加算");	break;
                                case  0:	serviceCodeInt += 6675;	name_temp.append("加算Ⅴ");	break;
                                case  1:	serviceCodeInt += 6670;	name_temp.append("加算Ⅳ");	break;
                                case  2:	serviceCodeInt += 6665;	name_temp.append("加算Ⅲ");	break;
                                case  3:	serviceCodeInt += 6715;	name_temp.append("加算Ⅱ");	break;
                                case  4:	serviceCodeInt += 6725;	name_temp.append("加算Ⅰ");	break;
                            }
                        }
                        else if( office.houkatu == 1 ){
                            switch( office.syoguuYouken ){
                                case -1:	serviceCodeInt += 6687;	name_temp.append("特別加算");	break;
                                case  0:	serviceCodeInt += 6677;	name_temp.append("加算Ⅴ");	break;
                                case  1:	serviceCodeInt += 6672;	name_temp.append("加算Ⅳ");	break;
                                case  2:	serviceCodeInt += 6667;	name_temp.append("加算Ⅲ");	break;
                                case  3:	serviceCodeInt += 6710;	name_temp.append("加算Ⅱ");	break;
                                case  4:	serviceCodeInt += 6720;	name_temp.append("加算Ⅰ");	break;
                            }
                        }
                        else if( office.houkatu == 2 ){
                            switch( office.syoguuYouken ){
                                case -1:	serviceCodeInt += 6424;	name_temp.append("特別加算");	break;
                                case  0:	serviceCodeInt += 6704;	name_temp.append("加算Ⅴ");	break;
                                case  1:	serviceCodeInt += 6699;	name_temp.append("加算Ⅳ");	break;
                                case  2:	serviceCodeInt += 6694;	name_temp.append("加算Ⅲ");	break;
                                case  3:	serviceCodeInt += 6719;	name_temp.append("加算Ⅱ");	break;
                                case  4:	serviceCodeInt += 6729;	name_temp.append("加算Ⅰ");	break;
                            }
                        }
                    }
                    else if( this.serviceSyuruiCode == 61 || this.serviceSyuruiCode == 63 || this.serviceSyuruiCode == 64 ){
                        // 61, 63 and 64 share their own offsets and are excluded from the
                        // syoguuKaizen + 1 step.
                        switch( office.syoguuYouken ){
                            case -1:	serviceCodeInt += 6611;	name_temp.append("特別加算");	break;
                            case  0:	serviceCodeInt += 6606;	name_temp.append("加算Ⅴ");	break;
                            case  1:	serviceCodeInt += 6601;	name_temp.append("加算Ⅳ");	break;
                            case  2:	serviceCodeInt += 6596;	name_temp.append("加算Ⅲ");	break;
                            case  3:	serviceCodeInt += 6616;	name_temp.append("加算Ⅱ");	break;
                            case  4:	serviceCodeInt += 6621;	name_temp.append("加算Ⅰ");	break;
                        }
                    }
                    else if( this.serviceSyuruiCode == 24 ){
                        // For type 24, the name is replaced by the looked-up name of the final
                        // code, which drops any prefix. Before 2021 the offset depends on whether
                        // office.syuruis also holds 33 or 34, and for 33 on houkatu.
                        name_temp = new StringBuffer();
                        if( meisai.after(2021) ){
                            switch( office.syoguuYouken ){
                                case -1:	serviceCodeInt += 6685;	break;
                                case  0:	serviceCodeInt += 6675;	break;
                                case  1:	serviceCodeInt += 6670;	break;
                                case  2:	serviceCodeInt += 6665;	break;
                                case  3:	serviceCodeInt += 6710;	break;
                                case  4:	serviceCodeInt += 6720;	break;
                            }
                        }else{
                            if( office.syuruis.contains(33) ){
                                if( office.houkatu == 0 ){
                                    switch( office.syoguuYouken ){
                                        case -1:	serviceCodeInt += 6705;	break;
                                        case  0:	serviceCodeInt += 6700;	break;
                                        case  1:	serviceCodeInt += 6695;	break;
                                        case  2:	serviceCodeInt += 6690;	break;
                                        case  3:	serviceCodeInt += 6715;	break;
                                        case  4:	serviceCodeInt += 6725;	break;
                                    }
                                }
                                else if( office.houkatu == 1 ){
                                    switch( office.syoguuYouken ){
                                        case -1:	serviceCodeInt += 6707;	break;
                                        case  0:	serviceCodeInt += 6702;	break;
                                        case  1:	serviceCodeInt += 6697;	break;
                                        case  2:	serviceCodeInt += 6692;	break;
                                        case  3:	serviceCodeInt += 6717;	break;
                                        case  4:	serviceCodeInt += 6727;	break;
                                    }
                                }
                                else if( office.houkatu == 2 ){
                                    switch( office.syoguuYouken ){
                                        case -1:	serviceCodeInt += 6709;	break;
                                        case  0:	serviceCodeInt += 6704;	break;
                                        case  1:	serviceCodeInt += 6699;	break;
                                        case  2:	serviceCodeInt += 6694;	break;
                                        case  3:	serviceCodeInt += 6719;	break;
                                        case  4:	serviceCodeInt += 6729;	break;
                                    }
                                }
                            }else if( office.syuruis.contains(34) ){
                                switch( office.syoguuYouken ){
                                    case -1:	serviceCodeInt += 6706;	break;
                                    case  0:	serviceCodeInt += 6701;	break;
                                    case  1:	serviceCodeInt += 6696;	break;
                                    case  2:	serviceCodeInt += 6691;	break;
                                    case  3:	serviceCodeInt += 6716;	break;
                                    case  4:	serviceCodeInt += 6726;	break;
                                }
                            }else{
                                switch( office.syoguuYouken ){
                                    case -1:	serviceCodeInt += 6708;	break;
                                    case  0:	serviceCodeInt += 6703;	break;
                                    case  1:	serviceCodeInt += 6698;	break;
                                    case  2:	serviceCodeInt += 6693;	break;
                                    case  3:	serviceCodeInt += 6718;	break;
                                    case  4:	serviceCodeInt += 6728;	break;
                                }
                            }
                        }
                        name_temp.append(ServiceCode.getName(serviceCodeInt, meisai));
                    }
                    else{
                        // Example: type 42 in this period with syoguuYouken 3 gives 426710, named
                        // 処遇改善加算Ⅱ.
                        switch( office.syoguuYouken ){
                            case -1:	serviceCodeInt += 6685;	name_temp.append("特別加算");	break;
                            case  0:	serviceCodeInt += 6675;	name_temp.append("加算Ⅴ");	break;
                            case  1:	serviceCodeInt += 6670;	name_temp.append("加算Ⅳ");	break;
                            case  2:	serviceCodeInt += 6665;	name_temp.append("加算Ⅲ");	break;
                            case  3:	serviceCodeInt += 6710;	name_temp.append("加算Ⅱ");	break;
                            case  4:	serviceCodeInt += 6715;	name_temp.append("加算Ⅰ");	break;
                        }
                    }
                }
                // The + 1 applies to every type except 61, 63 and 64, after the offset is chosen.
                // For example, 426710 becomes 426711.
                if( ( this.serviceSyuruiCode == 61 || this.serviceSyuruiCode == 63 || this.serviceSyuruiCode == 64)  == false ){
                	if( office.syoguuKaizen == 2 ){
                		serviceCodeInt ++;
                	}
                }
                name = name_temp.toString();
                // The tani value travels as tani with a single count.
                tani = count;
                count = 1;
                addServiceCode(name, serviceCodeInt, tani, count);
            }
        }
        if( year > 2019 || (year == 2019 && month >= 10) ){
            //特定処遇改善加算
            count = meisai.syoguuR01Tani;
            // kyu is the per-type level from office.syoguuR01s, 1 or 2.
            int kyu = 0;
            int tmpServiceCode = this.serviceSyuruiCode;
            if( office.syoguuR01s.containsKey(tmpServiceCode) ){
                kyu = office.syoguuR01s.get(tmpServiceCode);
            }
            if( count > 0 ){
                int serviceCodeInt;
                StringBuffer name_temp = new StringBuffer();
                name_temp.append("特定処遇改善");
                serviceCodeInt = serviceSyuruiCode * 10000;
                // Type 33 uses houkatu-dependent offsets while meisai.before(2021) holds, and 6786
                // or 6787 after that.
                if( this.serviceSyuruiCode == 33 ){
                	if( meisai.before(2021) ){
                		if( office.houkatu == 1 ){
                			switch( kyu ){
                			case 1:	serviceCodeInt += 6786;	name_temp.append("加算Ⅰ");	break;
                			case 2:	serviceCodeInt += 6787;	name_temp.append("加算Ⅱ");	break;
                			}
                		}
                		else if( office.houkatu == 2 ){
                			switch( kyu ){
                			case 1:	serviceCodeInt += 6788;	name_temp.append("加算Ⅰ");	break;
                			case 2:	serviceCodeInt += 6789;	name_temp.append("加算Ⅱ");	break;
                			}
                		}
                		else if( office.houkatu == 0 ){
                			switch( kyu ){
                			case 1:	serviceCodeInt += 6790;	name_temp.append("加算Ⅰ");	break;
                			case 2:	serviceCodeInt += 6791;	name_temp.append("加算Ⅱ");	break;
                			}
                		}
                	}else{
                		switch( kyu ){
                		case 1:	serviceCodeInt += 6786;	name_temp.append("加算Ⅰ");	break;
                		case 2:	serviceCodeInt += 6787;	name_temp.append("加算Ⅱ");	break;
                		}
                	}
                }
                else if( this.serviceSyuruiCode == 64 ){
                    // Type 64 uses offset 6771 whatever kyu is.
                    serviceCodeInt += 6771;
                    name_temp.append("加算");
                }
                else if( this.serviceSyuruiCode == 24 ){
                    // Type 24 takes the looked-up name of the final code. Before 2021 the offset
                    // depends on office.syuruis and houkatu, as in the previous 24 block.
                    name_temp = new StringBuffer();
                    if( meisai.after(2021) ){
                    	serviceCodeInt += 6771;
                    }else{
                    	if( office.syuruis.contains(33) ){
                    		if( office.houkatu == 0 ){
                    			switch( kyu ){
                    			case 1:	serviceCodeInt += 6776;break;
                    			case 2:	serviceCodeInt += 6777;break;
                    			}
                    		}
                    		else if( office.houkatu == 1 ){
                    			switch( kyu ){
                    			case 1:	serviceCodeInt += 6780;break;
                    			case 2:	serviceCodeInt += 6781;break;
                    			}
                    		}
                    		else if( office.houkatu == 2 ){
                    			switch( kyu ){
                    			case 1:	serviceCodeInt += 6782;break;
                    			case 2:	serviceCodeInt += 6783;break;
                    			}
                    		}
                    	}else if( office.syuruis.contains(34) ){
                    		switch( kyu ){
                    		case 1:	serviceCodeInt += 6778;break;
                    		case 2:	serviceCodeInt += 6779;break;
                    		}
                    	}else{
                    		switch( kyu ){
                    		case 1:	serviceCodeInt += 6771;break;
                    		case 2:	serviceCodeInt += 6784;break;
                    		}
                    	}
                    }
                    name_temp.append(ServiceCode.getName(serviceCodeInt, meisai));
                }
                else{
                    // Example: type 22 with kyu 2 gives 226773, named 特定処遇改善加算Ⅱ.
                    switch( kyu ){
                    case 1:	serviceCodeInt += 6772;	name_temp.append("加算Ⅰ");	break;
                    case 2:	serviceCodeInt += 6773;	name_temp.append("加算Ⅱ");	break;
                    }
                }
                name = name_temp.toString();
                tani = count;
                count = 1;
                addServiceCode(name, serviceCodeInt, tani, count);
            }
        }
        if( year > 2022 || (year == 2022 && month >= 10) ){
            //ベースアップ等支援加算
            count = meisai.syoguuR04Tani;
            // From October 2022, a fixed offset of 6766 is used, so 226766 for type 22, with
            // syoguuR04Tani as tani and count 1.
            if( count > 0 ){
                int serviceCodeInt;
                StringBuffer name_temp = new StringBuffer();
                name_temp.append("ベースアップ等支援加算");
                serviceCodeInt = serviceSyuruiCode * 10000;
                serviceCodeInt += 6766;
                name = name_temp.toString();
                tani = count;
                count = 1;
                addServiceCode(name, serviceCodeInt, tani, count);
            }
        }
        if( (year < 2013) || (year == 2013 && month < 4 ) ){
            // Before April 2013, both items use the office's tani and riyouCount as the count. The
            // codes are type × 10000 + 9990 and + 9991.
            count = 0;
            count = meisai.riyouCount;
            if( count > 0 ){
                //事業運営安定化
                if( meisai.office.jigyouAnteiTani > 0 ){
                    // The first item's name changes from April 2012.
                    if( year >= 2012 && (year != 2012 || month >= 4 ) ){
                        name = "新体系定着支援";
                    }
                    else{
                        name = "事業運営安定化";
                    }
                    codeInt = 9990 + serviceSyuruiCode * 10000;
                    tani = meisai.office.jigyouAnteiTani;
                    addServiceCode(name, codeInt, tani, count );
                }
                //移行時運営安定化
                if( meisai.office.ikoujiAnteiTani > 0 ){
                    name = "移行時運営安定化";
                    codeInt = 9991 + serviceSyuruiCode * 10000;
                    tani = meisai.office.ikoujiAnteiTani;
                    addServiceCode(name, codeInt, tani, count );
                }
            }
        }
    }


    /**
     * サービスコードを追加する
     * @param serviceCodeInt サービスコード
     * @param count 回数
     */
    void addServiceCode( int serviceCodeInt, int count ){
        // Looks up the name from the original code, then delegates to the three-argument int
        // overload, so the zero check and the pre-2012 remap apply.
        String serviceName = ServiceCode.getName(serviceCodeInt, meisai);
        addServiceCode( serviceName, serviceCodeInt , count );
    }

    /**
     * Looks the name up from the String code and goes straight to meisaiIF, with no zero check or
     * remap.
     */
    void addServiceCode( String serviceCode, int count ){
        addServiceCode( ServiceCode.getName(serviceCode, meisai), serviceCode , count );
    }

    void addServiceCode( String name, int serviceCodeInt, int count ){
        // Returns without adding anything when the code or count is 0. Negative counts are passed
        // on.
        if( serviceCodeInt == 0 || count == 0 ){
            return;
        }
        int code = serviceCodeInt;
        //2012年4月より前は旧コードに読み替える
        if( meisai.year < 2012 || (meisai.year == 2012 && meisai.month < 4) ){
            if( code == 227062 ){
                code = 227050;
            }
            else if( code == 227063 ){
                code = 227051;
            }
            else if( code == 227064 ){
                code = 227054;
            }
            else if( code == 227065 ){
                code = 227055;
            }
            else if( code == 227066 ){
                code = 227058;
            }
            else if( code == 227067 ){
                code = 227059;
            }
        }
        // The name was looked up before the remap, so it belongs to the original code. The code is
        // sent as its decimal string.
        meisaiIF.addServiceCode( name, Integer.toString(code), count );
    }

    /**
     * Explicit tani, with no zero check and no remap; callers gate on tani themselves where they
     * need to.
     */
    void addServiceCode( String name, int serviceCodeInt, int tani, int count ){
        meisaiIF.addServiceCode( name, Integer.toString(serviceCodeInt), tani, count );
    }

    /**
     * Pass-through; a zero count reaches meisaiIF unchanged.
     */
    void addServiceCode( String name, String serviceCode, int count ){
        meisaiIF.addServiceCode(name, serviceCode, count);
    }

    /**
     * Pass-through that carries tani as well as the count.
     */
    void addServiceCode( String name, String serviceCode, int tani, int count ){
        meisaiIF.addServiceCode( name, serviceCode, tani, count );
    }
}
