/*
 * Holds one label entry as public fields. Only label, num and pic have getters, so id, pid,
 * cateName, sort and isShow are read from the fields directly.
 */
package com.SybeVex.http.result;

public class LabelResult{

    public int id;

    public String label;
    public int pid;
    public int num;
    public String pic;
    public String cateName;
    public int sort;
    public int isShow;
    public String getLabel() {
        return this.label;
    }
    public int getNum() {
        return this.num;
    }
    public String getPic() {
        return this.pic;
    }
}
