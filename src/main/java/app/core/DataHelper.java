package app.core;

/** Service slot of SharedHolder (set by whoever provides it; may be null). */
public interface DataHelper {
}
