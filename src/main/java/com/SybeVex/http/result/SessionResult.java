/*
 * Holds a session `id` and an `AttrValue` that carries `start_time` and `stock` as strings.
 */
package com.SybeVex.http.result;

public class SessionResult {

    public AttrValue attr_values;
    public String id;

    public AttrValue getAttr_values() {
        return attr_values;
    }

    public String getId() {
        return id;
    }

    /**
     * A non-static inner class, so building one outside needs an enclosing instance, as in
     * `session.new AttrValue()`.
     */
    public class AttrValue {

        public String start_time;
        public String stock;

        public String getStart_time() {
            return start_time;
        }

        public String getStock() {
            return stock;
        }
    }
}
