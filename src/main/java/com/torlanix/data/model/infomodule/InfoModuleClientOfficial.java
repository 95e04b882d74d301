package com.torlanix.data.model.infomodule;

/** One info module the home layout asks for (JSON body of request 206). */
public class InfoModuleClientOfficial {
    public int InfoModuleId;
    public String InfoModuleType;
    public int Order;
}
