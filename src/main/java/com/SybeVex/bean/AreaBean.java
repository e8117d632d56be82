/*
 * Holds a three-level region tree of provinces, cities and counties, in which each node's cityPid
 * equals its parent's cityId. AreaBean is the top level and implements IPickerViewData, so a
 * picker shows its cityName. None of the three classes has a setter or a constructor that takes
 * values. Their private fields can therefore only be filled by writing them directly, for example
 * by reflection.
 */
package com.SybeVex.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class AreaBean implements IPickerViewData {


    /**
     * cityId : 17000
     * cityName : 安徽
     * cityPid : 0
     * children : [{"cityId":17100,"cityName":"合肥市","cityPid":17000,"children":null},{"cityId":17101,"cityName":"芜湖市","cityPid":17000,"children":null},{"cityId":17102,"cityName":"蚌埠市","cityPid":17000,"children":null},{"cityId":17103,"cityName":"淮南市","cityPid":17000,"children":null},{"cityId":17104,"cityName":"马鞍山市","cityPid":17000,"children":null},{"cityId":17105,"cityName":"淮北市","cityPid":17000,"children":null},{"cityId":17106,"cityName":"铜陵市","cityPid":17000,"children":null},{"cityId":17107,"cityName":"安庆市","cityPid":17000,"children":null},{"cityId":17108,"cityName":"黄山市","cityPid":17000,"children":null},{"cityId":17109,"cityName":"滁州市","cityPid":17000,"children":null},{"cityId":17110,"cityName":"阜阳市","cityPid":17000,"children":null},{"cityId":17111,"cityName":"宿州市","cityPid":17000,"children":null},{"cityId":17112,"cityName":"六安市","cityPid":17000,"children":null},{"cityId":17113,"cityName":"亳州市","cityPid":17000,"children":null},{"cityId":17114,"cityName":"池州市","cityPid":17000,"children":null},{"cityId":17115,"cityName":"宣城市","cityPid":17000,"children":null}]
     */

    public int cityId;
    private String cityName;
    /**
     * Holds the parent id; the sample gives 0 for a province, and each of its cities carries
     * 17000, the province's cityId.
     */
    public int cityPid;
    /**
     * The list can be null; the sample shows cities whose own children field is null, so callers
     * must check before iterating.
     */
    private List<CityBean> children;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityPid() {
        return cityPid;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    /**
     * The picker row text is the raw cityName, which is null if the data had no name.
     */
    @Override
    public String getPickerViewText() {
        return this.cityName;
    }


    public static class CityBean {


        /**
         * cityId : 17100
         * cityName : 合肥市
         * cityPid : 17000
         * children : null
         */

        public int cityId;
        private String cityName;
        public int cityPid;
        private List<CountyBean> children;

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getCityPid() {
            return cityPid;
        }

        public List<CountyBean> getChildren() {
            return children;
        }

        /**
         * CountyBean is the leaf level and has no children field, so the tree ends here.
         */
        public static class CountyBean {

            /**
             * cityId : 10100
             * cityName : 蜀山区
             * cityPid : 10000
             */

            public int cityId;
            private String cityName;
            public int cityPid;

            public int getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public int getCityPid() {
                return cityPid;
            }
        }
    }

    /**
     * CityBean does not override toString, so each child in the list prints as the default
     * class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "AreaBean{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", cityPid=" + cityPid +
                ", children=" + children +
                '}';
    }
}
