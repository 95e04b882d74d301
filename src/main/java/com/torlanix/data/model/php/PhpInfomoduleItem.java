package com.torlanix.data.model.php;

import java.util.ArrayList;

/** An info-module article of the PHP feed: id, title, shop and its content elements. */
public class PhpInfomoduleItem {
    public int id;
    public String title;
    public Shop shop;
    public ArrayList<PhpInfomoduleItemElement> elements;

    public static class Shop {
        public String title;
    }
}
