/*
 * Holds one category node. `childs` nests further `ShopClassResult` nodes to any depth, and
 * `childsList` holds `ProductResult` entries. The class is `Serializable`, so a whole tree can be
 * passed in one piece, provided the nested product entries serialize too.
 */
package com.SybeVex.http.result;

import java.io.Serializable;
import java.util.List;

public class ShopClassResult implements Serializable {

    /**
     * A recursive list; walking it needs a null check at each level, because an unset list is
     * null.
     */
    public List<ShopClassResult> childs;
    public List<ProductResult> childsList;
    public int classifyId;
    public String classifyImage;
    public int classifyLevel;
    public String classifyName;
    public int classifyPid;
    public int sort;

    public List<ShopClassResult> getChilds() {
        return childs;
    }

    public List<ProductResult> getChildsList() {
        return childsList;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyImage() {
        return classifyImage;
    }

    public int getClassifyLevel() {
        return classifyLevel;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getClassifyPid() {
        return classifyPid;
    }

    public int getSort() {
        return sort;
    }
}
