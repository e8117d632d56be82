/*
 * Holds a url, four String fields and a list of Unscramble entries. Desc, Asce, Nadi and Midh are
 * declared with a capital first letter, so each field name differs in case from the part of its
 * getter name.
 */
package com.SybeVex.http.result;

import java.util.List;

public class AstrolabeResult {

    public String url;
    public String Desc;
    public String Asce;
    public String Nadi;
    public String Midh;
    public List<Unscramble> unscramble;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return Desc;
    }

    public String getAsce() {
        return Asce;
    }

    public String getNadi() {
        return Nadi;
    }

    public String getMidh() {
        return Midh;
    }

    public List<Unscramble> getUnscramble() {
        return unscramble;
    }

}
