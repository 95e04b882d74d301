package app.core;

/** Service slot of SharedService (set by whoever provides it; may be null). */
public interface ServiceHelper {
}
