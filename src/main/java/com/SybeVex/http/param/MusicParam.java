/*
 * Wraps a song string, readable directly or through getSong.
 */
package com.SybeVex.http.param;

/**
 * 类描述：获取歌曲接口入参
 */
public class MusicParam {

    /**
     * song
     */
    public String song;

    public MusicParam(String song) {
        this.song = song;
    }

    public String getSong() {
        return song;
    }
}
