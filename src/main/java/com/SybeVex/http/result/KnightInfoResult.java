/*
 * Bundles images, knightInfo and videos, three separate HttpResult wrappers around a Data list of
 * KnightInfoItemResult, plus one KnightInfoItemResult in the upper-case field Knight. Each list is
 * reached through its wrapper and then Data.getList.
 */
package com.SybeVex.http.result;

public class KnightInfoResult {

    public HttpResult<Data<KnightInfoItemResult>> images;
    public HttpResult<Data<KnightInfoItemResult>> knightInfo;
    public HttpResult<Data<KnightInfoItemResult>> videos;
    public KnightInfoItemResult Knight;

    public HttpResult<Data<KnightInfoItemResult>> getImages() {
        return images;
    }

    public HttpResult<Data<KnightInfoItemResult>> getKnightInfo() {
        return knightInfo;
    }

    public HttpResult<Data<KnightInfoItemResult>> getVideos() {
        return videos;
    }

    public KnightInfoItemResult getKnight() {
        return Knight;
    }
}
