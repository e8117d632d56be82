/*
 * Groups four lists: huandeng holds BannerResult entries, while hudong, juben and yizhi all hold
 * AdventureItemResult, so the same item type is read from three separately named lists.
 */
package com.SybeVex.http.result;

import java.util.List;

public class AdventureResult {
    public List<BannerResult> huandeng;
    public List<AdventureItemResult> hudong;
    public List<AdventureItemResult> juben;
    public List<AdventureItemResult> yizhi;

    public List<BannerResult> getHuandeng() {
        return huandeng;
    }

    public List<AdventureItemResult> getHudong() {
        return hudong;
    }

    public List<AdventureItemResult> getJuben() {
        return juben;
    }

    public List<AdventureItemResult> getYizhi() {
        return yizhi;
    }
}
