/*
 * Holds a city for an indexable list, keeping a display name, a pinyin value and an integer code.
 * The name doubles as the index field, so the list library reads and writes the name through the
 * index methods.
 */
package com.SybeVex.bean;

import me.yokeyword.indexablerv.IndexableEntity;

public class CityEntity implements IndexableEntity {
    private String name;
    private String pinyin;

    private int code;

    public CityEntity(String name,int code) {
        this.name = name;
        this.code=code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Replaces the display name, so getName returns whatever value the index was last set to.
        this.name=indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // The pinyin is stored here but no getter exposes it.
        this.pinyin=pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

}
