package com.torlanix.data.model.apirequest;

import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;

import java.util.ArrayList;

/** JSON body of request 206: the info modules the home layout asks for. */
public class InfoModuleOfficialValues {
    public int shopId;
    public ArrayList<InfoModuleClientOfficial> infoModuleClients = new ArrayList<InfoModuleClientOfficial>();
}
