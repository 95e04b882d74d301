package com.torlanix.data.model.php;

import java.util.ArrayList;

/** The shop's locations; store_sort tells whether they may be sorted by distance. */
public class PhpLocationList {
    public ArrayList<PhpLocationItem> feed;
    public boolean store_sort;
}
