/*
 * Collects birth details (bornDay, bornMonth, bornYear, bornTime, bornEarth), a city, a nick and
 * an isDaylight flag, all as Strings set by one constructor.
 */
package com.SybeVex.http.param;

public class AstrolabeParam {

    /**
     * bornDay : 1
     * bornEarth : string
     * bornMonth : 1
     * bornTime : string
     * bornYear : string
     * city : string
     * nick : string
     */

    public String bornDay;
    public String bornEarth;
    public String bornMonth;
    public String bornTime;
    public String bornYear;
    public String city;
    public String nick;
    /**
     * Stored as a String, not a boolean, so its text form is whatever the caller passes.
     */
    public String isDaylight;

    public AstrolabeParam(String bornDay, String bornEarth, String bornMonth, String bornTime, String bornYear, String city, String nick, String isDaylight) {
        this.bornDay = bornDay;
        this.bornEarth = bornEarth;
        this.bornMonth = bornMonth;
        this.bornTime = bornTime;
        this.bornYear = bornYear;
        this.city = city;
        this.nick = nick;
        this.isDaylight = isDaylight;
    }
}
