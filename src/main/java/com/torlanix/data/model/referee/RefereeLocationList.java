package com.torlanix.data.model.referee;

import com.torlanix.data.model.php.PhpLocationItem;

import java.util.ArrayList;

/** The locations a referee can be chosen from (RefereeFragment.locationResult), under "Data". */
public class RefereeLocationList {
    private String ReturnCode;
    private String Message;
    private Datum Data;

    public RefereeLocationList() {
    }

    public RefereeLocationList(ArrayList<PhpLocationItem> locations) {
        Data = new Datum();
        Data.LocationList = locations;
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Datum getDatum() {
        return Data;
    }

    public static class Datum {
        public ArrayList<PhpLocationItem> LocationList;
    }
}
