package com.torlanix.data.model.referee;

import com.torlanix.data.model.php.PhpLocationItem;

import java.util.ArrayList;

/** The locations a referee can be chosen from (RefereeFragment.locationResult), under "Data". */
public class RefereeLocationList {
    private Datum Data = new Datum();

    public RefereeLocationList(ArrayList<PhpLocationItem> locations) {
        Data.LocationList = locations;
    }

    public Datum getDatum() { return Data; }

    public static class Datum {
        public ArrayList<PhpLocationItem> LocationList;
    }
}
