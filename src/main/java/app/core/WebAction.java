package app.core;

/** Marker created by the web view clients before handing a URL to the URL handler. */
public class WebAction {
}
