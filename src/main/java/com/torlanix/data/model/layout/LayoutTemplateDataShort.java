package com.torlanix.data.model.layout;

/** Short layout template selector of request 201; the app only ever passes null. */
public class LayoutTemplateDataShort {}
