package me.yokeyword.indexablerv;

/**
 * Stand-in for IndexableRecyclerView's entry (not served): the text it is indexed and sorted by.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
