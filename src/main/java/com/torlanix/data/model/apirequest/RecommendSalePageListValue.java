package com.torlanix.data.model.apirequest;

import java.util.ArrayList;

/** JSON body of request 207: one page of recommended sale pages for the given categories. */
public class RecommendSalePageListValue {
    public int shopId;
    public String orderby;
    public int startIndex, maxCount;
    public ArrayList cidList = new ArrayList();
}
